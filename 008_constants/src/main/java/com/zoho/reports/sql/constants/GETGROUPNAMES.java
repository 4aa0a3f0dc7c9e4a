/*
 * Defines the SQL text, argument names and result position for listing group names that are tied
 * to a database or are global for an owner.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPNAMES
{
	public static final String QUERY_NAME="GetGroupNames";
	
	/**
	 * Without parentheses AND binds first, so this reads as a DBID match OR (an owner match AND
	 * global), giving the same rows as GETGROUPDETAILSMEMBERS' grouped form.
	 */
	public static final String TEMPLATE_QUERY="select GroupName from ZDBDBGroup where DBID=${DBID:LONG} or OWNERZUID=${OWNERZUID:LONG} and ISGLOBAL=true"; 
	public static final String DUMMY_QUERY="select GroupName from ZDBDBGroup where DBID=1 or OWNERZUID=1 and ISGLOBAL=true"; 
	

	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String OWNERZUID="OWNERZUID";
		public static final String OWNERZUID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int GroupName=0;
	public static final String GroupName_KEY="GroupName";
}
