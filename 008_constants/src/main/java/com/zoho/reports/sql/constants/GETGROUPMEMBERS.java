/*
 * Gives the SQL text, argument names and result positions for listing the email id and ZUID of
 * each member of one group.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPMEMBERS
{
	public static final String QUERY_NAME="GetGroupMembers";
	
	public static final String TEMPLATE_QUERY="select EMAILID,ZUID from ZDBGroupMembers where GROUPID=${GROUPID:LONG}"; 
	public static final String DUMMY_QUERY="select EMAILID,ZUID from ZDBGroupMembers where GROUPID=1"; 
	

	public static class ARGS
	{
		public static final String GROUPID="GROUPID";
		public static final String GROUPID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int EMAILID=0;
	public static final String EMAILID_KEY="EMAILID";
	/**
	 * ZUID is the second select column, so its index is 1, after EMAILID.
	 */
	public static final int ZUID=1;
	public static final String ZUID_KEY="ZUID";
}
