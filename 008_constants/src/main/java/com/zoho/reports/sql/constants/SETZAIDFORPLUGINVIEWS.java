/*
 * Multi-table MySQL update for every object in a DBID: it stamps LASTCONFIGMODTIME with the
 * current time in milliseconds and sets SHAREDTOZAID on the object's ZDBViewPermission rows.
 */
package com.zoho.reports.sql.constants;

public class SETZAIDFORPLUGINVIEWS
{
    public final static String QUERY_NAME = "SetZaidForPluginViews";
    /**
     * Because of the inner join, an object with no permission row gets neither change, not even
     * the new timestamp.
     */
    public final static String TEMPLATE_QUERY = "update ZDBDBObject a inner join ZDBViewPermission b on a.ID=b.OBJID set a.LASTCONFIGMODTIME=unix_timestamp()*1000,b.SHAREDTOZAID=${ZAID:LONG} where a.DBID=${DBID:LONG}";
    public final static String DUMMY_QUERY = "update ZDBDBObject a inner join ZDBViewPermission b on a.ID=b.OBJID set a.LASTCONFIGMODTIME=unix_timestamp()*1000,b.SHAREDTOZAID=1 where a.DBID=1";

    public static class ARGS
    {
        public final static String DBID = "DBID";
        public final static String DBID_TYPE = "LONG";
        public final static String ZAID = "ZAID";
        public final static String ZAID_TYPE = "LONG";
    }

}
