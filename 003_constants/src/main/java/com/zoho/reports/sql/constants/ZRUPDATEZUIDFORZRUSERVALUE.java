/*
 * Holds an update that fills in the ZUIDGROUPID of ZRVariableValue rows matched by email, with an
 * extra criteria fragment. It lists three arguments, each with its type tag.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEZUIDFORZRUSERVALUE {

    public static final String QUERY_NAME = "ZRUpdateZUIDForZRUserValue";
    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";
    }
    /**
     * EMAILID is already inside quotes in the template. ZAID_CRITERIA has no type tag, matching
     * NOT_DEFINED, and its text is added after the AND clause as it stands. Only rows whose
     * ZUIDGROUPID is still -10 change, so running it twice does not overwrite a ZUID that is
     * already set.
     */
    public static final String TEMPLATE_QUERY = "update ZRVariableValue set ZUIDGROUPID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND ZUIDGROUPID=-10 ${ZAID_CRITERIA}";

    public static final String DUMMY_QUERY = "update ZRVariableValue set ZUIDGROUPID=1 where EMAILID='STRING_EMAILID' AND ZUIDGROUPID=-10 UNVALIDATED_ZAID_CRITERIA";



}
