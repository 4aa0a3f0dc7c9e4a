/*
 * Selects the key and value columns from a caller-named table, like ZDBADMINPROPGETQUERY, but
 * keeps only rows whose key column equals GETKEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPGETQUERYSPECIFIC {

    /**
     * KEY fills both the selected column and the where column, so it must name a column whose text
     * can be compared with the quoted GETKEY.
     */
    public static final String TEMPLATE_QUERY = "select ${KEY:IDENTIFIER} , ${VALUE:IDENTIFIER}  from ${TABLE:IDENTIFIER} where ${KEY:IDENTIFIER} = '${GETKEY:STRING}'";

    public static final String DUMMY_QUERY = "select T_1 , T_1  from T_1 where T_1 = 'STRING_GETKEY'";

    public static final String QUERY_NAME = "ZDBAdminPropGetQuerySpecific";

    /**
     * Index 0 is the KEY column and index 1 the VALUE column, in select order.
     */
    public static final int T_1 = 0;
    public static final String T_1_KEY = "T_1";
    public static final int T_1_3 = 1;
    public static final String T_1_3_KEY = "T_1_3";

    public static class ARGS {
        public static final String TABLE = "TABLE";
        public static final String TABLE_TYPE = "IDENTIFIER";
        /**
         * GETKEY is the key text searched for, while KEY names the column it is compared against.
         */
        public static final String GETKEY = "GETKEY";
        public static final String GETKEY_TYPE = "STRING";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "IDENTIFIER";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "IDENTIFIER";
    }


}
