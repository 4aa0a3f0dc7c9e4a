/*
 * Holds a one-row update that stores a new scheduled-mail count for one database resource. It
 * clears that resource's REFRESH_SCHMAIL_COUNT flag in the same statement.
 */
package com.zoho.reports.sql.constants;

public class ZRSETREFRESHEDMAILSCHCOUNT {

    public static final String QUERY_NAME = "ZRSetRefreshedMailSchCount";
    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String SCHMAIL_COUNT = "SCHMAIL_COUNT";
        public static final String SCHMAIL_COUNT_TYPE = "LONG";
    }
    /**
     * Both values are bound as LONG. A DBID with no ZRDBResource row updates zero rows instead of
     * failing.
     */
    public static final String TEMPLATE_QUERY = "update ZRDBResource set NO_OF_SCH_MAILS= ${SCHMAIL_COUNT:LONG} , REFRESH_SCHMAIL_COUNT= false        where DBID= ${DBID:LONG}";

    public static final String DUMMY_QUERY = "update ZRDBResource set NO_OF_SCH_MAILS= 1 , REFRESH_SCHMAIL_COUNT= false        where DBID= 1";



}
