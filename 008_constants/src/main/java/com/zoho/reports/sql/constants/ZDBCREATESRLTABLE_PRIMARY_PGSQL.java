/*
 * Holds a named statement that creates a three-column table with no key or index. Its text is the
 * same as ZDBCREATESRLTABLE's template under another QUERY_NAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARY_PGSQL {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primary_pgsql";

    public static final String TEMPLATE_QUERY = "create table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint)";

    public static final String DUMMY_QUERY = "create table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint)";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
