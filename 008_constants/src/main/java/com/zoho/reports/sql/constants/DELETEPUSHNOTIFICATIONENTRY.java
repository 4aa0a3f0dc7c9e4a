/*
 * Holds the delete named DeletePushNotificationEntry, which removes ZDBGDrivePushNotificationInfo
 * rows for one VIEWID, with the VIEWID key and LONG type in ARGS matching the template's
 * placeholder.
 */
package com.zoho.reports.sql.constants;

public class DELETEPUSHNOTIFICATIONENTRY {

    public static final String QUERY_NAME = "DeletePushNotificationEntry";

    public static final String TEMPLATE_QUERY = "delete from ZDBGDrivePushNotificationInfo where VIEWID = ${VIEWID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBGDrivePushNotificationInfo where VIEWID = 1";

    public static class ARGS{

        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }

}
