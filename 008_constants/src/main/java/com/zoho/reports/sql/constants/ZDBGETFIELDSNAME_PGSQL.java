/*
 * Lists each column's name and data type for a table from information_schema.columns, matching
 * table_name against TABLENAME inside quotes. The constants keep the lower-case labels column_name
 * and data_type at positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFIELDSNAME_PGSQL {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetFieldsName_pgsql";
    public static final String TEMPLATE_QUERY = "select column_name, data_type from information_schema.columns where table_name='${TABLENAME:STRING}'";
    public static final String DUMMY_QUERY = "select column_name, data_type from information_schema.columns where table_name='STRING_TABLENAME'";
    public static final int column_name = 0;
    public static final String column_name_KEY = "column_name";
    public static final int data_type = 1;
    public static final String data_type_KEY = "data_type";
}
