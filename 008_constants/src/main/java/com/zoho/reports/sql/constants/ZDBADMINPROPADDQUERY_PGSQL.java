/*
 * PostgreSQL form of the generic property upsert, with the same placeholders and ARGS as
 * ZDBADMINPROPADDQUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBADMINPROPADDQUERY_PGSQL {

    /**
     * The conflict target is the literal column PROPKEY, not ${KEY}. ON CONFLICT requires a unique
     * index on that column, so whatever KEY names, the target table must have a unique column
     * literally called PROPKEY.
     */
    public static final String TEMPLATE_QUERY = "insert into ${TABLE:IDENTIFIER} (${KEY:IDENTIFIER},${VALUE:IDENTIFIER})  values ('${PROPKEY:STRING}','${PROPVALUE:STRING}')  ON CONFLICT (PROPKEY) DO UPDATE SET ${VALUE:IDENTIFIER}='${PROPVALUE:STRING}'";

    public static final String DUMMY_QUERY = "insert into T_1 (T_1,T_1)  values ('STRING_PROPKEY','STRING_PROPVALUE')  ON CONFLICT (PROPKEY) DO UPDATE SET T_1='STRING_PROPVALUE'";

    public static final String QUERY_NAME = "ZDBAdminPropAddQuery_pgsql";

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
