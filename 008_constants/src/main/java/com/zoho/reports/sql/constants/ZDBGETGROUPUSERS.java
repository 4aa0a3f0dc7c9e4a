/*
 * Names a SQL read of ZUID, EMAILID and ZAID for every ZDBDBGroupMember row of one database, bound
 * by a single LONG DBID. ZUID_KEY through ZAID_KEY label result columns 0 to 2 in select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGROUPUSERS
{
	public static final String ZUID_KEY = "ZUID";
	
	public static final int ZUID = 0;
	
	public static final String EMAILID_KEY = "EMAILID";
	
	public static final int EMAILID = 1;
	
	public static final String ZAID_KEY = "ZAID";
	
	public static final int ZAID = 2;
	
	public static final String QUERY_NAME = "ZDBGetGroupUsers";
	
	public static final String TEMPLATE_QUERY = "select ZUID,EMAILID,ZAID from ZDBDBGroupMember where DBID=${DBID:LONG}";
	
	public static final String DUMMY_QUERY = "select ZUID,EMAILID,ZAID from ZDBDBGroupMember where DBID=1";
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";
	}
}
