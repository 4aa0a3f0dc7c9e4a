/*
 * Supplies the SQL text, argument names and result positions for finding the distinct groups that
 * one object of a database is shared to and that include a given member ZUID.
 */
package com.zoho.reports.sql.constants;

public class GETGROUPDETAILSFORSHAREDUSER
{
	public static final String QUERY_NAME="GETGROUPDETAILSFORSHAREDUSER";
	
	/**
	 * The filters sit in the ON clause of inner joins, which yields the same rows as a where
	 * clause, and DISTINCT collapses a group that several permission rows list.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT SHAREDTO from ZDBViewPermission a inner join ZDBGroupMembers b on a.SHAREDTO=b.GROUPID inner join ZDBDBObject c on c.ID=a.OBJID and ZUID=${MemberZUID:LONG} and DBID=${DBID:LONG} and ISGROUP=true and OBJID=${OBJID:LONG}"; 
	public static final String DUMMY_QUERY="select DISTINCT SHAREDTO from ZDBViewPermission a inner join ZDBGroupMembers b on a.SHAREDTO=b.GROUPID inner join ZDBDBObject c on c.ID=a.OBJID and ZUID=1 and DBID=1 and ISGROUP=true and OBJID=1"; 
	

	public static class ARGS
	{
		public static final String MemberZUID="MemberZUID";
		public static final String MemberZUID_TYPE="LONG";
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int SHAREDTO=0;
	public static final String SHAREDTO_KEY="SHAREDTO";
}
