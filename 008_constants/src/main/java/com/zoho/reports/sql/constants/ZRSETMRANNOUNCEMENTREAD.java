/*
 * MySQL-style upsert that marks a must-read message as read for users in
 * ZRNotificationsAccessedTime. Each ROW tuple inserts a new per-user row. When the key is a
 * duplicate, MESSAGEID is appended to that user's MUSTREADMSGIDS list instead.
 */
package com.zoho.reports.sql.constants;

public class ZRSETMRANNOUNCEMENTREAD {

    public static final String QUERY_NAME = "ZRSetMRAnnouncementRead";

    public static class ARGS {
        public static final String MESSAGEID = "MESSAGEID";
        public static final String MESSAGEID_TYPE = "LONG";
        public static final String ROW = "ROW";
        public static final String ROW_TYPE = "OBJECT_2D_ARRAY";
    }

    /**
     * The list is '#'-delimited. A NULL list with id 42 becomes '#42#', and then id 57 turns it
     * into '#42#57#', so every id sits between two '#' marks.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME,MUSTREADMSGIDS) VALUES ${ROW:OBJECT_2D_ARRAY} "+
            "    ON DUPLICATE KEY UPDATE MUSTREADMSGIDS=IF(ISNULL(MUSTREADMSGIDS), CONCAT(\'#\',${MESSAGEID:LONG},\'#\') , CONCAT(MUSTREADMSGIDS,${MESSAGEID:LONG},\'#\'))";

    public static final String DUMMY_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME,MUSTREADMSGIDS) VALUES (1,\'one\'),(2,\'two\') "+
            "    ON DUPLICATE KEY UPDATE MUSTREADMSGIDS=IF(ISNULL(MUSTREADMSGIDS), CONCAT(\'#\',1,\'#\') , CONCAT(MUSTREADMSGIDS,1,\'#\'))";
}
