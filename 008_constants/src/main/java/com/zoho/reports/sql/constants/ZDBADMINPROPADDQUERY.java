/*
 * Defines a generic key/value property upsert in which the table and both column names are
 * placeholders too, so one statement serves any two-column property table. On a duplicate key, the
 * value column is rewritten with the new PROPVALUE.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPADDQUERY {

    /**
     * VALUE and PROPVALUE each appear twice under the same argument name, so the inserted value
     * and the value written on update come from one argument.
     */
    public static final String TEMPLATE_QUERY = "insert into ${TABLE:IDENTIFIER} (${KEY:IDENTIFIER},${VALUE:IDENTIFIER})  values ('${PROPKEY:STRING}','${PROPVALUE:STRING}')  ON DUPLICATE KEY UPDATE ${VALUE:IDENTIFIER}='${PROPVALUE:STRING}'";

    /**
     * Every IDENTIFIER placeholder shows as T_1 in the dummy, so the table and both columns
     * collapse to the same token there.
     */
    public static final String DUMMY_QUERY = "insert into T_1 (T_1,T_1)  values ('STRING_PROPKEY','STRING_PROPVALUE')  ON DUPLICATE KEY UPDATE T_1='STRING_PROPVALUE'";

    public static final String QUERY_NAME = "ZDBAdminPropAddQuery";

    public static class ARGS {
        public static final String TABLE = "TABLE";
        public static final String TABLE_TYPE = "IDENTIFIER";
        public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
        public static final String PROPVALUE = "PROPVALUE";
        public static final String PROPVALUE_TYPE = "STRING";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "IDENTIFIER";
        public static final String KEY = "KEY";
        public static final String KEY_TYPE = "IDENTIFIER";
    }


}
