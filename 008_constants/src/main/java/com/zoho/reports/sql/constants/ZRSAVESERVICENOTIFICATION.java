/*
 * Holds a named insert of rows into ZRServiceNotifications.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESERVICENOTIFICATION{
    public static final String QUERY_NAME = "ZRSaveServiceNotification";
    /**
     * The placeholder is named NOTIFICATION rather than ROWS. Each inner row must carry all ten
     * listed columns in order, starting with ID, so the caller supplies the ID.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRServiceNotifications(ID,MESSAGE,CREATEDTIME,CREATEDBY,TYPE,TOIDLIST,MUSTREAD,MUSTREADTIMEPERIOD,SCHEDULEID,LASTSCHEDULETIME) values ${NOTIFICATION:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY ="insert into ZRServiceNotifications(ID,MESSAGE,CREATEDTIME,CREATEDBY,TYPE,TOIDLIST,MUSTREAD,MUSTREADTIMEPERIOD,SCHEDULEID,LASTSCHEDULETIME) values (1,'one'),(2,'two')";
    public static class ARGS{
        //-- START ZRSAVESERVICENOTIFICATION GLOBAL_PLACEHOLDER
        public static final String NOTIFICATION = "NOTIFICATION"; 
        public static final String NOTIFICATION_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVESERVICENOTIFICATION GLOBAL_PLACEHOLDER
    }
}
