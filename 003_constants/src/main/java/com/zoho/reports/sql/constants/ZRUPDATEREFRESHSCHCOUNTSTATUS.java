/*
 * Holds an update that sets the REFRESH_SCHMAIL_COUNT flag on a list of database resources, with a
 * BOOLEAN argument and a NUMBER_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEREFRESHSCHCOUNTSTATUS {

    public static final String QUERY_NAME = "ZRUpdateRefreshSchCountStatus";
    public static class ARGS{
        public static final String REFRESH_SCHMAIL_COUNT = "REFRESH_SCHMAIL_COUNT";
        public static final String REFRESH_SCHMAIL_COUNT_TYPE = "BOOLEAN";
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
    }
    /**
     * DBIDS expands into the IN list as numbers, so one call gives every listed database the same
     * flag value. ZRSETREFRESHEDMAILSCHCOUNT clears the flag again for one database at a time.
     */
    public static final String TEMPLATE_QUERY = "update ZRDBResource set REFRESH_SCHMAIL_COUNT = ${REFRESH_SCHMAIL_COUNT:BOOLEAN}        where DBID in (${DBIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "update ZRDBResource set REFRESH_SCHMAIL_COUNT = true        where DBID in (1,2,3)";



}
