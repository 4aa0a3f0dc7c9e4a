/*
 * Given a list of column IDs, returns the sharing details recorded for them. The link runs from
 * ZRSharedColumns through PERMISSIONID to ZDBViewPermission, and from there to the shared object's
 * DISPLAYNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOLREFFORSHARE
{
	public static final String QUERY_NAME = "ZDBGetColRefForShare";
	/**
	 * A column linked to several permissions gives one row per permission. Columns with no
	 * ZRSharedColumns row give no rows.
	 */
	public static final String TEMPLATE_QUERY = "select zv.SHAREDTO,zv.SHAREDBY,zv.ISGROUP,zv.SHAREDTOZAID,zv.SHAREDBYZAID,zdb.DISPLAYNAME from ZRSharedColumns zrs inner join ZDBViewPermission zv on zrs.PERMISSIONID=zv.ID inner join ZDBDBObject zdb on zv.OBJID=zdb.ID where zrs.COLUMNID in (${COLIDS:NUMBER_ARRAY})";
	/**
	 * This is the template SQL with the COLIDS array set to 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select zv.SHAREDTO,zv.SHAREDBY,zv.ISGROUP,zv.SHAREDTOZAID,zv.SHAREDBYZAID,zdb.DISPLAYNAME from ZRSharedColumns zrs inner join ZDBViewPermission zv on zrs.PERMISSIONID=zv.ID inner join ZDBDBObject zdb on zv.OBJID=zdb.ID where zrs.COLUMNID in (1,2,3)";
	/**
	 * The indexes 0 to 5 follow the select-list order.
	 */
	public static final int zv_SHAREDTO=0;
	public static final int zv_SHAREDBY=1;
	public static final int zv_ISGROUP=2;
	public static final int zv_SHAREDTOZAID=3;
	public static final int zv_SHAREDBYZAID=4;
	public static final int zdb_DISPLAYNAME=5;
	public static final String zv_SHAREDTO_KEY="zv_SHAREDTO";
	public static final String zv_SHAREDBY_KEY="zv_SHAREDBY";
	public static final String zv_ISGROUP_KEY="zv_ISGROUP";
	public static final String zv_SHAREDTOZAID_KEY="zv_SHAREDTOZAID";
	public static final String zv_SHAREDBYZAID_KEY="zv_SHAREDBYZAID";
	public static final String zdb_DISPLAYNAME_KEY="zdb_DISPLAYNAME";
	public static class ARGS
	{
		public static final String COLIDS="COLIDS";
		public static final String COLIDS_TYPE="NUMBER_ARRAY";
	}
	
}
