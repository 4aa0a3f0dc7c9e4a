/*
 * Keeps the SQL text, argument names and result position for looking up group ids by exact group
 * name.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPID
{
	public static final String QUERY_NAME="GetGroupID";
	
	/**
	 * Matches on the name alone, so a name used by several groups returns several ids.
	 */
	public static final String TEMPLATE_QUERY="select GROUPID from ZDBDBGroup where GROUPNAME='${GROUPNAME:STRING}'"; 
	public static final String DUMMY_QUERY="select GROUPID from ZDBDBGroup where GROUPNAME='STRING_GROUPNAME'"; 
	

	public static class ARGS
	{
		public static final String GROUPNAME="GROUPNAME";
		public static final String GROUPNAME_TYPE="STRING";
	} 
	
	/* Select field names */
	
	public static final int GROUPID=0;
	public static final String GROUPID_KEY="GROUPID";
}
