/*
 * Describes a query that, in one database, finds each pair of a dashboard and a view configured in
 * it where the two have different owners and no ZDBViewPermission row shares the view with the
 * dashboard's owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMODDASHBOARDSONACCESSCHANGE
{
	public static final String QUERY_NAME = "ZDBGetModDashboardsOnAccessChange";
	/**
	 * The left join combined with vp.SHAREDTO is null keeps only the pairs that have no matching
	 * permission. For example, a dashboard owned by user 5 that holds a view owned by user 7 is
	 * returned unless a permission row has SHAREDTO 5 and OBJID equal to that view's id.
	 */
	public static final String TEMPLATE_QUERY = "select dashObj.ID,childObj.ID from ZDBDBObject dashObj inner join  ZDBDashboardConfig dashConf on dashObj.ID=dashConf.DASHBOARDID inner join ZDBDBObject childObj on childObj.ID=dashConf.VIEWID and childObj.OWNER_ZUID != dashObj.OWNER_ZUID left join ZDBViewPermission vp on vp.SHAREDTO = dashObj.OWNER_ZUID and vp.OBJID=childObj.ID where vp.SHAREDTO is null and dashObj.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select dashObj.ID,childObj.ID from ZDBDBObject dashObj inner join  ZDBDashboardConfig dashConf on dashObj.ID=dashConf.DASHBOARDID inner join ZDBDBObject childObj on childObj.ID=dashConf.VIEWID and childObj.OWNER_ZUID != dashObj.OWNER_ZUID left join ZDBViewPermission vp on vp.SHAREDTO = dashObj.OWNER_ZUID and vp.OBJID=childObj.ID where vp.SHAREDTO is null and dashObj.DBID=1";
	public static final int dashObj_ID = 0;
	public static final String dashObj_ID_KEY = "dashObj_ID";
	public static final int childObj_ID = 1;
	public static final String childObj_ID_KEY = "childObj_ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
