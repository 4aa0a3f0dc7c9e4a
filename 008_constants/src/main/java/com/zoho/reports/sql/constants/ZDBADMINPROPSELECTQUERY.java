/*
 * Looks up the stored PROPVALUE for one PROPKEY in the fixed ZDBSysProp table.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPSELECTQUERY {

    public static final String TEMPLATE_QUERY = "select PROPVALUE  from ZDBSysProp where PROPKEY='${PROPKEY:STRING}'";

    public static final String DUMMY_QUERY = "select PROPVALUE  from ZDBSysProp where PROPKEY='STRING_PROPKEY'";

    public static final String QUERY_NAME = "ZDBAdminPropSelectQuery";

    /**
     * PROPVALUE at index 0 is the single result column; no row means the key is not stored.
     */
    public static final int PROPVALUE = 0;
    public static final String PROPVALUE_KEY = "PROPVALUE";

    public static class ARGS {
        /**
         * PROPKEY is quoted in the template, so it is bound as a STRING.
         */
        public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
    }


}
