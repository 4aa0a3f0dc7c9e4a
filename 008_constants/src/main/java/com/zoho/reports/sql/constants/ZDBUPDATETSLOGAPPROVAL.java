/*
 * Marks every still-unapproved entry of a named timesheet table as approved. Rows whose approval
 * column is null get 'Approved' there and '-' in both the approved-by and approved-by-id columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETSLOGAPPROVAL {
    /**
     * ISAPPROVEDCOL appears twice, in SET and in WHERE, and both places receive the same column
     * name. Rows that already hold any non-null approval value stay as they are.
     */
    public static final String TEMPLATE_QUERY = "update ${TIMESHEETTABLE:STRING}  set ${ISAPPROVEDCOL:STRING} = 'Approved', ${APPROVEDBY:STRING}='-',${APPROVEDBYID:STRING}='-'  where ${ISAPPROVEDCOL:STRING} is null";
    public static final String DUMMY_QUERY = "update STRING_TIMESHEETTABLE  set STRING_ISAPPROVEDCOL = 'Approved', STRING_APPROVEDBY='-',STRING_APPROVEDBYID='-'  where STRING_ISAPPROVEDCOL is null";
    public static final String QUERY_NAME = "ZDBUpdateTSLogApproval";

    public static class ARGS {
       public static final String TIMESHEETTABLE = "TIMESHEETTABLE";
        public static final String TIMESHEETTABLE_TYPE = "STRING";
        public static final String ISAPPROVEDCOL = "ISAPPROVEDCOL";
        public static final String ISAPPROVEDCOL_TYPE = "STRING";
        public static final String APPROVEDBYID = "APPROVEDBYID";
        public static final String APPROVEDBYID_TYPE = "STRING";
        public static final String APPROVEDBY = "APPROVEDBY";
        public static final String APPROVEDBY_TYPE = "STRING";
    }
}
