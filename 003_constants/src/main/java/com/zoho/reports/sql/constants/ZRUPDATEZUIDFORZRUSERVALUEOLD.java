/*
 * Holds the same email-matched ZUID update as ZRUPDATEZUIDFORZRUSERVALUE, aimed at the ZUID column
 * of ZRUserValue instead of ZRVariableValue.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEZUIDFORZRUSERVALUEOLD {

    public static final String QUERY_NAME = "ZRUpdateZUIDForZRUserValueOld";
    public static class ARGS{
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";
    }
    /**
     * Only rows whose ZUID is still -10 are changed. ZAID_CRITERIA, with no type tag, is added as
     * it stands after that test, and EMAILID is already quoted by the template.
     */
    public static final String TEMPLATE_QUERY = "update ZRUserValue set ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND ZUID=-10 ${ZAID_CRITERIA}";

    public static final String DUMMY_QUERY = "update ZRUserValue set ZUID=1 where EMAILID='STRING_EMAILID' AND ZUID=-10 UNVALIDATED_ZAID_CRITERIA";



}
