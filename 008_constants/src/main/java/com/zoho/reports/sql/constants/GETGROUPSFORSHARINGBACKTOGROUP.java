/*
 * Supplies the SQL text, argument names and result positions for finding the distinct groups that
 * contain a given member ZUID and are shared any of a set of objects in a database.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPSFORSHARINGBACKTOGROUP
{
	public static final String QUERY_NAME="GETGROUPSFORSHARINGBACKTOGROUP";
	
	/**
	 * OBJID is a NUMBER_ARRAY placed inside IN (...), and DISTINCT returns a group once even when
	 * it is shared several of the listed objects.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT SHAREDTO from ZDBViewPermission a inner join ZDBGroupMembers b on a.SHAREDTO=b.GROUPID inner join ZDBDBObject c on c.ID=a.OBJID and ZUID=${MemberZUID:LONG} and DBID=${DBID:LONG} and ISGROUP=true and OBJID in (${OBJID:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY="select DISTINCT SHAREDTO from ZDBViewPermission a inner join ZDBGroupMembers b on a.SHAREDTO=b.GROUPID inner join ZDBDBObject c on c.ID=a.OBJID and ZUID=1 and DBID=1 and ISGROUP=true and OBJID in (1,2,3)"; 
	

	public static class ARGS
	{
		public static final String MemberZUID="MemberZUID";
		public static final String MemberZUID_TYPE="LONG";
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="NUMBER_ARRAY";
	} 
	
	/* Select field names */
	
	public static final int SHAREDTO=0;
	public static final String SHAREDTO_KEY="SHAREDTO";
}
