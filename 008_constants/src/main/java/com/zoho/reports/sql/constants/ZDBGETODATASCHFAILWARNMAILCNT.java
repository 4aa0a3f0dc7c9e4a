/*
 * Constants for a lookup of SCHEDULEFAILUREWARNMAILCOUNT in ZRODataDataSource for one
 * CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETODATASCHFAILWARNMAILCNT {
    public static final String QUERY_NAME = "ZDBGetODataSchFailWarnMailCnt";

    /**
     * This column is spelt SCHEDULEFAILUREWARNMAILCOUNT, whereas ZDBGETODATAIMPORTPROPS reads
     * SCHFAILUREWARNMAILCOUNT; each key must match its own query's spelling.
     */
    public static final String TEMPLATE_QUERY = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRODataDataSource where CONNECTIONID = ${CONNECTIONID:LONG};";

    public static final String DUMMY_QUERY = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRODataDataSource where CONNECTIONID = 1;";

    public static class ARGS {
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }

    public static final int SCHEDULEFAILUREWARNMAILCOUNT = 0;
    public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";

}
