/*
 * Holds a query over ZDBDashboardConfig that returns the distinct ids of ZDBDBObject rows of TYPE
 * 8 placed on any of the given dashboards.
 */
package com.zoho.reports.sql.constants;

/**
 * This query is used to get deleted widget's id for the given dashboards id
 */
public class GETDELETEDDEPENDENTWIDGETSFORDASHBOARD 
{
    public static final String QUERY_NAME = "GetDeletedDependentwidgetsForDashboard";
    /**
     * DISTINCT turns an object placed on several of the given dashboards, or placed twice, into
     * one row. TYPE 8 is written into the SQL and is not an argument, so ARGS has only OBJIDS.
     */
    public static final String TEMPLATE_QUERY = "select distinct(dbobj.ID) from  ZDBDashboardConfig dc inner join ZDBDBObject dbobj on dc.VIEWID =  dbobj.ID  where DASHBOARDID IN (${OBJIDS:NUMBER_ARRAY}) and dbobj.TYPE = 8";
    public static final String DUMMY_QUERY = "select distinct(dbobj.ID) from  ZDBDashboardConfig dc inner join ZDBDBObject dbobj on dc.VIEWID =  dbobj.ID  where DASHBOARDID IN (1,2,3) and dbobj.TYPE = 8";
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}
