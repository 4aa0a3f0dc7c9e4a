/*
 * Defines an unfiltered select of every key/value pair in a caller-named table, plus result column
 * positions for reading the rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPGETQUERY {

    public static final String TEMPLATE_QUERY = "select ${KEY:IDENTIFIER} , ${VALUE:IDENTIFIER}  from ${TABLE:IDENTIFIER}";

    public static final String DUMMY_QUERY = "select T_1 , T_1  from T_1";

    public static final String QUERY_NAME = "ZDBAdminPropGetQuery";

    /**
     * Positions follow select order: the KEY column is at 0 and the VALUE column at 1.
     */
    public static final int T_1 = 0;
    public static final String T_1_KEY = "T_1";
    /**
     * Both selected columns read T_1 in the dummy query, so these constant names do not say which
     * column is which; the index does, with 0 for key and 1 for value.
     */
    public static final int T_1_3 = 1;
    public static final String T_1_3_KEY = "T_1_3";

    public static class ARGS {
        public static final String TABLE = "TABLE";
        public static final String TABLE_TYPE = "IDENTIFIER";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "IDENTIFIER";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "IDENTIFIER";
    }


}
