/*
 * Holds the delete that removes members from one group in ZDBGroupMembers, matching each member
 * either by email or by ZUID.
 */
package com.zoho.reports.sql.constants;

public class DELETEGROUPMEMBER {

    public static final String QUERY_NAME = "DeleteGroupMember";

    /**
     * A row matches when its EMAILID is in EMAILIDS with ZUID -10, or when its ZUID is in ZUIDS,
     * and in both cases GROUPID must match; ZAID_CRITERIA, untyped, follows the GROUPID test as
     * is.
     */
    public static final String TEMPLATE_QUERY = "DELETE  FROM ZDBGroupMembers  WHERE ((EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND ZUID=-10) OR ZUID IN (${ZUIDS:NUMBER_ARRAY})) and GROUPID=${GROUPID:LONG} ${ZAID_CRITERIA}";

    public static final String DUMMY_QUERY = "DELETE  FROM ZDBGroupMembers  WHERE ((EMAILID IN ('1','2','3') AND ZUID=-10) OR ZUID IN (1,2,3)) and GROUPID=1 UNVALIDATED_ZAID_CRITERIA";

    public static class ARGS{
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String GROUPID = "GROUPID";
        public static final String GROUPID_TYPE = "LONG";
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
    }
}
