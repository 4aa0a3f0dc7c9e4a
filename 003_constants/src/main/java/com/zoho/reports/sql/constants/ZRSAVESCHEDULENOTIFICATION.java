/*
 * Holds the query name, argument names and SQL for a batch insert of schedule notification rows.
 * Each row of the ROWS 2D array fills the eight listed columns in order.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESCHEDULENOTIFICATION {

    public static final String QUERY_NAME = "ZRSaveScheduleNotification";
    public static class ARGS{
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
    }
    /**
     * There is no conflict clause, so a row that breaks a unique key makes the statement fail
     * rather than update.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRGlobalScheduleNotifications(TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA, ID) values ${ROWS:OBJECT_2D_ARRAY}";

    public static final String DUMMY_QUERY = "insert into ZRGlobalScheduleNotifications(TIME, TOZUID, DBID, TYPE, IS_SUCCESS, IS_READ, METADATA, ID) values (1,'one'),(2,'two')";



}
