/*
 * Defines a query that lists the ZRGlobalScheduleNotifications rows whose TOZUID equals the ZUID
 * placeholder. Rows sort by IS_READ first, then DBID, TYPE, IS_SUCCESS and TIME. Within one
 * IS_READ value, rows with the same database and type therefore come together, ordered by
 * IS_SUCCESS and then TIME.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSCHEDULENOTIFICATIONSOFUSER
{
    public static final String QUERY_NAME = "ZRGetScheduleNotificationsOfUser";
    public static final String TEMPLATE_QUERY = "select TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA from ZRGlobalScheduleNotifications where TOZUID = ${ZUID:LONG} order by IS_READ, DBID, TYPE, IS_SUCCESS,TIME";
    public static final String DUMMY_QUERY = "select TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA from ZRGlobalScheduleNotifications where TOZUID = 1 order by IS_READ, DBID, TYPE, IS_SUCCESS,TIME";

    public static final int TIME=0;
    public static final String TIME_KEY="TIME";
    public static final int TOZUID=1;
    public static final String TOZUID_KEY="TOZUID";
    public static final int DBID=2;
    public static final String DBID_KEY="DBID";
    public static final int TYPE=3;
    public static final String TYPE_KEY="TYPE";
    public static final int IS_SUCCESS=4;
    public static final String IS_SUCCESS_KEY="IS_SUCCESS";
    public static final int IS_READ=5;
    public static final String IS_READ_KEY="IS_READ";
    public static final int METADATA=6;
    public static final String METADATA_KEY="METADATA";

    public static class ARGS
    {
        /**
         * The argument is named ZUID even though the filtered column is TOZUID, and TOZUID is also
         * returned at index 1.
         */
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
