/*
 * Holds a named query that returns the email ID and ZUID of each member of one group, selected by
 * a LONG GROUPID.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHGROUPMEMBERS{
	
	public static final String QUERY_NAME = "ZDBFetchGroupMembers";
	public static final String TEMPLATE_QUERY = "select EMAILID,ZUID from ZDBGroupMembers where GROUPID=${GROUPID:LONG}";

	public static class ARGS
	{
		public static final String GROUPID = "GROUPID" ;
		public static final String GROUPID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "select EMAILID,ZUID from ZDBGroupMembers where GROUPID=1";
	/**
	 * Indexes follow the select order: EMAILID is 0 and ZUID is 1.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";

}
