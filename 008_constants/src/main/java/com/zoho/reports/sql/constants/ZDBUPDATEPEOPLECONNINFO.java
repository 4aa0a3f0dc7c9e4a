/*
 * Updates one column, chosen by name at call time, on the ZRZPeopleConnInfo row with the given
 * CONNDBINFOID, setting it to a string value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPEOPLECONNINFO {
    public final static String QUERY_NAME = "ZDBUpdatePeopleConnInfo";
    /**
     * FIELDNAME has no :TYPE suffix, so its text becomes the column name as it stands; FIELDVALUE
     * is quoted inside the template and CONNDBINFOID goes in bare.
     */
    public final static String TEMPLATE_QUERY = "Update ZRZPeopleConnInfo set ${FIELDNAME} = '${FIELDVALUE:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public final static String DUMMY_QUERY = "Update ZRZPeopleConnInfo set UNVALIDATED_FIELDNAME = 'STRING_FIELDVALUE' where CONNDBINFOID = 1";

    public static class ARGS {
        public static final String FIELDVALUE = "FIELDVALUE";
        public static final String FIELDVALUE_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String FIELDNAME = "FIELDNAME";
        /**
         * NOT_DEFINED mirrors the missing type suffix on the FIELDNAME marker in TEMPLATE_QUERY.
         */
        public static final String FIELDNAME_TYPE = "NOT_DEFINED";
    }
}
