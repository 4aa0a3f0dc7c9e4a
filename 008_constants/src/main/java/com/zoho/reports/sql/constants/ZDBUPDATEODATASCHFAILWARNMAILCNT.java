/*
 * Sets the schedule-failure warning mail count on the ZRODataDataSource row for one connection id,
 * kept as a named template whose markers are listed with their types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEODATASCHFAILWARNMAILCNT {
    public final static String QUERY_NAME = "ZDBUpdateODataSchFailWarnMailCnt";
    /**
     * The STRING marker is not wrapped in quotes here, so its text lands in the SQL exactly as
     * given: a value of 3 sets the count to 3.
     */
    public final static String TEMPLATE_QUERY = "update ZRODataDataSource set SCHEDULEFAILUREWARNMAILCOUNT = ${SCHEDULEFAILUREWARNMAILCOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
    public final static String DUMMY_QUERY = "update ZRODataDataSource set SCHEDULEFAILUREWARNMAILCOUNT = STRING_SCHEDULEFAILUREWARNMAILCOUNT where CONNECTIONID=1;";

    public static class ARGS {
        public static final String SCHEDULEFAILUREWARNMAILCOUNT = "SCHEDULEFAILUREWARNMAILCOUNT";
        public static final String SCHEDULEFAILUREWARNMAILCOUNT_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }
}
