/*
 * Holds the named update that sets the schedule-failure warning mail count on one ZDBAccessDBInfo
 * row, keyed by MSACCESSDBID, along with a sample-filled copy and the argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMSACCESSSCHFAILWARNMAILCNT {
    public static final String QUERY_NAME = "ZDBUpdateMSAccessSchFailWarnMailCnt";
    public static final String TEMPLATE_QUERY = "update ZDBAccessDBInfo set SCHFAILUREWARNMAILCOUNT = ${SCHEDULEFAILUREWARNMAILCOUNT:STRING} where MSACCESSDBID=${MSACCESSDBID:LONG};";
    public static final String DUMMY_QUERY = "update ZDBAccessDBInfo set SCHFAILUREWARNMAILCOUNT = STRING_SCHEDULEFAILUREWARNMAILCOUNT where MSACCESSDBID=1;";

    /**
     * Each constant names a placeholder in TEMPLATE_QUERY, and its _TYPE twin repeats the type
     * written after the colon.
     */
    public static class ARGS {
        public static final String MSACCESSDBID = "MSACCESSDBID";
        public static final String MSACCESSDBID_TYPE = "LONG";
        public static final String SCHEDULEFAILUREWARNMAILCOUNT = "SCHEDULEFAILUREWARNMAILCOUNT";
        public static final String SCHEDULEFAILUREWARNMAILCOUNT_TYPE = "STRING";

    }
}
