/*
 * Defines a delete of property rows from a caller-named table, matching rows on the key column and
 * the key text.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPDELQUERY {

    /**
     * With KEY set to NAME and PROPKEY set to x, every row of TABLE whose NAME equals 'x' is
     * removed. If no row matches, nothing is deleted.
     */
    public static final String TEMPLATE_QUERY = "delete from ${TABLE:IDENTIFIER} where ${KEY:IDENTIFIER}='${PROPKEY:STRING}'";

    public static final String DUMMY_QUERY = "delete from T_1 where T_1='STRING_PROPKEY'";

    public static final String QUERY_NAME = "ZDBAdminPropDelQuery";

    public static class ARGS {
        public static final String TABLE = "TABLE";
        public static final String TABLE_TYPE = "IDENTIFIER";
        public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "IDENTIFIER";
    }


}
