/*
 * Fills in SHAREDTO for ZDBViewPermission rows matched by EMAILID whose SHAREDTO is still -10,
 * with optional ZAID_CRITERIA text appended.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBVIEWPERMISSION{
    public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBViewPermission";
    /**
     * The ZUID argument lands in SHAREDTO here, not in a ZUID column. The match on -10 uses
     * SHAREDTO too.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewPermission set SHAREDTO=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND SHAREDTO=-10 ${ZAID_CRITERIA}";
    public static final String DUMMY_QUERY = "update ZDBViewPermission set SHAREDTO=1 where EMAILID='STRING_EMAILID' AND SHAREDTO=-10 UNVALIDATED_ZAID_CRITERIA";

    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";

    }
}
