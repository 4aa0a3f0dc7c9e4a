/*
 * Holds a named query that lists, in ascending order, the distinct ids of ZDBDBObject rows with
 * TYPE 7 that have no ZRDashboardLayout row.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDASHBOARDIDSFORALLDB {
	public static final String QUERY_NAME = "ZDBFetchDashboardIdsForAllDB";

	/**
	 * The left join plus the IS NULL test keeps only objects with no layout row. The query has no
	 * placeholders, so ARGS is empty and the sample query equals the template.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT(ZDBDBObject.ID) from ZDBDBObject left join ZRDashboardLayout on ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID"
			+ " where ZDBDBObject.TYPE = 7"
			+ " AND ZRDashboardLayout.DASHBOARDID IS NULL"
			+ " order by ZDBDBObject.ID";
    public static final String DUMMY_QUERY = "select DISTINCT(ZDBDBObject.ID) from ZDBDBObject left join ZRDashboardLayout on ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID"
			+ " where ZDBDBObject.TYPE = 7"
			+ " AND ZRDashboardLayout.DASHBOARDID IS NULL"
			+ " order by ZDBDBObject.ID";
    
    public static class ARGS {
    }
 
    /**
     * Index 0 and this key name the single selected column, ZDBDBObject.ID.
     */
    public static final int ZDBDBObject_ID = 0;
    public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";

}
