/*
 * Holds the SQL text, argument names and result positions for listing the groups of a database
 * together with the global groups of an owner, each with its members. Member columns come from a
 * left join, so one row is returned per member.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPDETAILSMEMBERS
{
	public static final String QUERY_NAME="GetGroupDetailsMembers";
	
	/**
	 * A group with no members still yields one row, with null ZUID and EMAILID, and the
	 * parentheses tie the ISGLOBAL test to the owner condition only.
	 */
	public static final String TEMPLATE_QUERY="select G.GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ISGLOBAL,G.ADDEDTIME,ZUID,EMAILID,G.ZAID from ZDBDBGroup G left join ZDBGroupMembers GM on G.GROUPID=GM.GROUPID WHERE DBID=${DBID:LONG} or (OWNERZUID=${OWNERZUID:LONG} and ISGLOBAL=true)"; 
	public static final String DUMMY_QUERY="select G.GROUPID,GROUPNAME,OWNERZUID,GROUPDESC,DBID,ISGLOBAL,G.ADDEDTIME,ZUID,EMAILID,G.ZAID from ZDBDBGroup G left join ZDBGroupMembers GM on G.GROUPID=GM.GROUPID WHERE DBID=1 or (OWNERZUID=1 and ISGLOBAL=true)"; 
	

	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String OWNERZUID="OWNERZUID";
		public static final String OWNERZUID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int G_GROUPID=0;
	public static final String G_GROUPID_KEY="G_GROUPID";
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
	public static final int G_ADDEDTIME=6;
	public static final String G_ADDEDTIME_KEY="G_ADDEDTIME";
	public static final int ZUID=7;
	public static final String ZUID_KEY="ZUID";
	public static final int EMAILID=8;
	public static final String EMAILID_KEY="EMAILID";
	public static final int G_ZAID=9;
	public static final String G_ZAID_KEY="G_ZAID";
}
