/*
 * Holds one named insert into ZRGlobalGenericNotifications, plus the name and type strings a
 * caller uses to bind its only argument. The whole VALUES list comes from the single ROWS
 * placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVEGENERICNOTIFICATION{
    public static final String QUERY_NAME = "ZRSaveGenericNotification";
    /**
     * Each inner row of the ROWS array supplies values in column-list order: TIME, TOZUID,
     * FROMZUID, TYPE, METADATA, IS_READ.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalGenericNotifications(TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ) values ${ROWS:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY ="insert into ZRGlobalGenericNotifications(TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ) values (1,'one'),(2,'two')";
    public static class ARGS{
        //-- START ZRSAVEGENERICNOTIFICATION GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVEGENERICNOTIFICATION GLOBAL_PLACEHOLDER
    }
}
