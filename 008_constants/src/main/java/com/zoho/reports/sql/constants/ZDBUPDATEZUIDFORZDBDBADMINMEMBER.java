/*
 * Fills in the ZUID for ZDBDBAdminMembers rows found by EMAILID whose ZUID is still -10. The
 * ZAID_CRITERIA slot, typed NOT_DEFINED, is appended after these conditions as further SQL text.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBDBADMINMEMBER{
    public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBDBAdminMember";
    public static final String TEMPLATE_QUERY = "update ZDBDBAdminMembers set ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}'  AND ZUID=-10 ${ZAID_CRITERIA}";
    /**
     * In the dummy, the criteria slot is replaced by the bare token UNVALIDATED_ZAID_CRITERIA
     * instead of a typed value.
     */
    public static final String DUMMY_QUERY = "update ZDBDBAdminMembers set ZUID=1 where EMAILID='STRING_EMAILID'  AND ZUID=-10 UNVALIDATED_ZAID_CRITERIA";

    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";

    }
}
