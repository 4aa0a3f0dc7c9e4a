/*
 * Describes a table's columns with desc, taking the table name as TABLENAME. No result column
 * constants are defined.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFIELDSNAME {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetFieldsName";
    public static final String TEMPLATE_QUERY = "desc ${TABLENAME:STRING}";
    public static final String DUMMY_QUERY = "desc STRING_TABLENAME";
}
