/*
 * Defines the SQL text, argument names and result positions for reading every group owned by a
 * ZUID, with seven columns each.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPDETAILS
{
	public static final String QUERY_NAME="GetGroupDetails";
	
	/**
	 * Unlike GETGLOBALGROUPNAMES there is no ISGLOBAL filter, so groups with ISGLOBAL false come
	 * back too.
	 */
	public static final String TEMPLATE_QUERY="select GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ISGLOBAL,ADDEDTIME from ZDBDBGroup where OWNERZUID=${OWNERZUID:LONG}"; 
	public static final String DUMMY_QUERY="select GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ISGLOBAL,ADDEDTIME from ZDBDBGroup where OWNERZUID=1"; 
	

	public static class ARGS
	{
		public static final String OWNERZUID="OWNERZUID";
		public static final String OWNERZUID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int GROUPID=0;
	public static final String GROUPID_KEY="GROUPID";
	public static final int GROUPNAME=1;
	public static final String GROUPNAME_KEY="GROUPNAME";
	public static final int OWNERZUID=2;
	public static final String OWNERZUID_KEY="OWNERZUID";
	public static final int GROUPDESC=3;
	public static final String GROUPDESC_KEY="GROUPDESC";
	public static final int DBID=4;
	public static final String DBID_KEY="DBID";
	public static final int ISGLOBAL=5;
	public static final String ISGLOBAL_KEY="ISGLOBAL";
	public static final int ADDEDTIME=6;
	public static final String ADDEDTIME_KEY="ADDEDTIME";
}
