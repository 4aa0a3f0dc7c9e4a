/*
 * Fills in the ZUID for ZDBGroupMembers rows matched by EMAILID whose ZUID is still -10. Extra
 * conditions can be added through the ZAID_CRITERIA slot at the end of the WHERE clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBGROUPMEMBERS{
    public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBGroupMembers";
    public static final String TEMPLATE_QUERY = "update ZDBGroupMembers set ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND ZUID=-10 ${ZAID_CRITERIA}";
    public static final String DUMMY_QUERY = "update ZDBGroupMembers set ZUID=1 where EMAILID='STRING_EMAILID' AND ZUID=-10 UNVALIDATED_ZAID_CRITERIA";

    /**
     * EMAILID is a quoted STRING, ZUID a bare LONG, and ZAID_CRITERIA a NOT_DEFINED slot placed as
     * raw text.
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
