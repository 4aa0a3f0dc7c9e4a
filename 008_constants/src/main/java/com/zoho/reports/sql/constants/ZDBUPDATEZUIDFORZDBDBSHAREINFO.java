/*
 * Fills in the ZUID for ZDBDBShareInfo rows matched by EMAILID whose ZUID is still -10. The
 * ZAID_CRITERIA text is appended after the -10 condition to narrow the match.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBDBSHAREINFO{
    public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBDBShareInfo";
    public static final String TEMPLATE_QUERY = "update ZDBDBShareInfo set ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND ZUID=-10 ${ZAID_CRITERIA}";
    public static final String DUMMY_QUERY = "update ZDBDBShareInfo set ZUID=1 where EMAILID='STRING_EMAILID' AND ZUID=-10 UNVALIDATED_ZAID_CRITERIA";

    /**
     * ZAID_CRITERIA has type NOT_DEFINED and, unlike EMAILID, sits outside any quotes in the
     * template.
     */
    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";

    }
}
