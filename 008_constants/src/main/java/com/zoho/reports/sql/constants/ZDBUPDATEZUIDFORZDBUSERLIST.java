/*
 * Fills in USER_ZUID for ZDBUserList rows matched by EMAILID whose USER_ZUID is still -10. The
 * ZAID_CRITERIA text follows as extra conditions.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBUSERLIST{
    public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBUserList";
    /**
     * The argument is named ZUID, but it writes the USER_ZUID column. The same column is also the
     * one checked against -10.
     */
    public static final String TEMPLATE_QUERY = "update ZDBUserList set USER_ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND USER_ZUID=-10 ${ZAID_CRITERIA}";
    public static final String DUMMY_QUERY = "update ZDBUserList set USER_ZUID=1 where EMAILID='STRING_EMAILID' AND USER_ZUID=-10 UNVALIDATED_ZAID_CRITERIA";

    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";

    }
}
