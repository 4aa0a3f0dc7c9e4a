/*
 * Holds a named query that lists, in ascending order, the distinct ids of ZDBDBObject rows of TYPE
 * 7 with the given DBID that have no ZRDashboardLayout row.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDASHBOARDIDSFORDB {
	public static final String QUERY_NAME = "ZDBFetchDashboardIdsForDB";

	/**
	 * DBID is the only placeholder and is typed LONG in ARGS. The left join with IS NULL drops
	 * objects that already have a layout row.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT(ZDBDBObject.ID) from ZDBDBObject left join ZRDashboardLayout on ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID"
			+ " where ZDBDBObject.TYPE = 7"
			+ " AND ZDBDBObject.DBID=${DBID:LONG}"
			+ " AND ZRDashboardLayout.DASHBOARDID IS NULL"
			+ " order by ZDBDBObject.ID";
    /**
     * Sample form, with DBID set to 1.
     */
    public static final String DUMMY_QUERY = "select DISTINCT(ZDBDBObject.ID) from ZDBDBObject left join ZRDashboardLayout on ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID"
			+ " where ZDBDBObject.TYPE = 7"
			+ " AND ZDBDBObject.DBID=1"
			+ " AND ZRDashboardLayout.DASHBOARDID IS NULL"
			+ " order by ZDBDBObject.ID";
    
    public static class ARGS {
  	public static final String DBID = "DBID";
  	public static final String DBID_TYPE = "LONG";
    }
 
    /**
     * Index 0 and this key name the single selected column, ZDBDBObject.ID.
     */
    public static final int ZDBDBObject_ID = 0;
    public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";

}
