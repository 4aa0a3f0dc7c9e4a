/*
 * Returns, for one view object, each sharing entry in ZDBViewPermission together with the columns
 * shared through it, skipping entries whose SHAREDBY is -1. Each result row carries the email,
 * SHAREDTO, the ISGROUP flag and one column ID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERVSSHAREDCOLUMNSFORVIEW{
	
	public static final String QUERY_NAME="ZRGetUserVsSharedColumnsForView";
	
	/**
	 * The CASE uses AGGCOLUMNID only when COLUMNID is NULL, so the fourth slot falls back to it;
	 * the inner join drops permissions that have no ZRSharedColumns row.
	 */
	public static final String TEMPLATE_QUERY="select ZDBViewPermission.EMAILID, ZDBViewPermission.SHAREDTO, ZDBViewPermission.ISGROUP, case when ZRSharedColumns.COLUMNID is NULL then ZRSharedColumns.AGGCOLUMNID else ZRSharedColumns.COLUMNID end from ZDBViewPermission join ZRSharedColumns on ZRSharedColumns.PERMISSIONID = ZDBViewPermission.ID where ZDBViewPermission.OBJID=${OBJID:LONG} AND ZDBViewPermission.SHAREDBY != -1";
	
	public static final String DUMMY_QUERY="select ZDBViewPermission.EMAILID, ZDBViewPermission.SHAREDTO, ZDBViewPermission.ISGROUP, case when ZRSharedColumns.COLUMNID is NULL then ZRSharedColumns.AGGCOLUMNID else ZRSharedColumns.COLUMNID end from ZDBViewPermission join ZRSharedColumns on ZRSharedColumns.PERMISSIONID = ZDBViewPermission.ID where ZDBViewPermission.OBJID=1 AND ZDBViewPermission.SHAREDBY != -1";
	
	public static final String ZDBViewPermission_EMAILID_KEY="ZDBViewPermission_EMAILID";
	
	public static final String ZDBViewPermission_SHAREDTO_KEY="ZDBViewPermission_SHAREDTO";
	
	public static final String ZDBViewPermission_ISGROUP_KEY="ZDBViewPermission_ISGROUP";
	
	/**
	 * LENGTHY_COL1 names that CASE column at index 3.
	 */
	public static final String LENGTHY_COL1_KEY="LENGTHY_COL1";
	
	public static final int ZDBViewPermission_EMAILID=0;
	
	public static final int ZDBViewPermission_SHAREDTO=1;
	
	public static final int ZDBViewPermission_ISGROUP=2;
	
	public static final int LENGTHY_COL1=3;
	
	public static class ARGS{
	 
		public static final String OBJID="OBJID";
	 
		public static final String OBJID_TYPE="LONG";
	 
	}
}
