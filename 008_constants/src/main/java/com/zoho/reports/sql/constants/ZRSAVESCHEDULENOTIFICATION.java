/*
 * Holds a named plain insert of ROWS into ZRGlobalScheduleNotifications.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESCHEDULENOTIFICATION{
    public static final String QUERY_NAME = "ZRSaveScheduleNotification";
    /**
     * This insert has no conflict clause, unlike the group and share inserts. If the table has a
     * unique key, a clashing row raises an error instead of updating the stored row.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalScheduleNotifications(TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA) values ${ROWS:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY ="insert into ZRGlobalScheduleNotifications(TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA) values (1,'one'),(2,'two')";
    public static class ARGS{
        //-- START ZRSAVESCHEDULENOTIFICATION GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVESCHEDULENOTIFICATION GLOBAL_PLACEHOLDER
    }
}
