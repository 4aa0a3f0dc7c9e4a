/*
 * Defines a query that counts active alerts attached to active objects of the given databases. It
 * returns a single count, which is read at position COUNT_ZRAlert_ALERTID.
 */
package com.zoho.reports.sql.constants;

public class ZRALERTLIVECOUNTQUERY 
{
    
	public static final int COUNT_ZRAlert_ALERTID = 0;
	public static final String COUNT_ZRAlert_ALERTID_KEY = "COUNT_ZRAlert_ALERTID";
       
    public static final String QUERY_NAME = "ZRAlertLiveCountQuery";

    /**
     * DBIDS is an OBJECT_ARRAY, which DUMMY_QUERY shows as quoted values. An alert is counted only
     * when both its ZDBDBObject row and its ZRAlert row have STATUS 1.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(ZRAlert.ALERTID) FROM ZDBDBObject INNER JOIN ZRAlert ON ZDBDBObject.ID = ZRAlert.VIEWID WHERE ZDBDBObject.DBID in (${DBIDS:OBJECT_ARRAY}) AND ZDBDBObject.STATUS = 1 AND ZRAlert.STATUS = 1";
    
    public static final String DUMMY_QUERY = "SELECT COUNT(ZRAlert.ALERTID) FROM ZDBDBObject INNER JOIN ZRAlert ON ZDBDBObject.ID = ZRAlert.VIEWID WHERE ZDBDBObject.DBID in (\"1\",\"2\",\"3\") AND ZDBDBObject.STATUS = 1 AND ZRAlert.STATUS = 1";
    
    public static class ARGS
    {
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "OBJECT_ARRAY";
       
    }
}
