/*
 * Holds a query that reads seven ConnectorModuleInfo columns for rows matching both a CONNDBINFOID
 * and a DELETESTATUS. It also holds the two LONG arguments and an index and key for each returned
 * column. The ${NAME:TYPE} placeholders in TEMPLATE_QUERY use the same names and types as the ARGS
 * constants, and DUMMY_QUERY is the same text with both values set to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODULEDETAILS 
{
	public static final String QUERY_NAME = "ZDBGetConnModuleDetails";
	
	/**
	 * The query has no ORDER BY, so the database decides the row order.
	 */
	public static final String TEMPLATE_QUERY = "select CONNMODINFOID,STATUS,OBJID,LASTFETCHTIME,MODULEIDENTIFIER,WEBHOOKID,NEXTTOKEN from ConnectorModuleInfo where CONNDBINFOID = ${CONNDBINFOID:LONG} and DELETESTATUS= ${DELETESTATUS:LONG}";
	
	public static final String DUMMY_QUERY = "select CONNMODINFOID,STATUS,OBJID,LASTFETCHTIME,MODULEIDENTIFIER,WEBHOOKID,NEXTTOKEN from ConnectorModuleInfo where CONNDBINFOID = 1 and DELETESTATUS= 1";

	public static class ARGS
	{
	
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String DELETESTATUS = "DELETESTATUS";
		public static final String DELETESTATUS_TYPE = "LONG";
	}
	/**
	 * Indexes 0 to 6 must stay in step with the select list; adding or moving a column there
	 * shifts every index after it.
	 */
	public static final int CONNMODINFOID = 0;
	public static final String CONNMODINFOID_KEY = "CONNMODINFOID";
	
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	
	public static final int OBJID = 2;
	public static final String OBJID_KEY = "OBJID";
	
	public static final int LASTFETCHTIME = 3;
	public static final String LASTFETCHTIME_KEY = "LASTFETCHTIME";
	
	public static final int MODULEIDENTIFIER = 4;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";
	
	public static final int WEBHOOKID = 5;
	public static final String WEBHOOKID_KEY = "WEBHOOKID";
	
	public static final int NEXTTOKEN = 6;
	public static final String NEXTTOKEN_KEY = "NEXTTOKEN";
	
}
