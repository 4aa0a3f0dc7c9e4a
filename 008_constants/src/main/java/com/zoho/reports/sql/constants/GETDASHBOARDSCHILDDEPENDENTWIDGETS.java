/*
 * Holds a query that returns the ids of TYPE 8 objects that ZDBDashboardConfig links, through
 * VIEWID, to any of the given dashboard ids. OBJIDS is a NUMBER_ARRAY expanded inside IN (...),
 * which DUMMY_QUERY writes as 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class GETDASHBOARDSCHILDDEPENDENTWIDGETS
{
	public static final String QUERY_NAME = "GetDashboardsChildDependentwidgets";
	public static final String TEMPLATE_QUERY = "select distinct(dbobj.ID) from  ZDBDashboardConfig dc inner join ZDBDBObject dbobj on dc.VIEWID =  dbobj.ID where DASHBOARDID IN (${OBJIDS:NUMBER_ARRAY}) and dbobj.TYPE = 8";
	public static final String DUMMY_QUERY = "select distinct(dbobj.ID) from  ZDBDashboardConfig dc inner join ZDBDBObject dbobj on dc.VIEWID =  dbobj.ID where DASHBOARDID IN (1,2,3) and dbobj.TYPE = 8";

	public static class ARGS
	{
		public static final String OBJIDS  = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

	}

	public static final int dbobj_ID  = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";

}
