/*
 * Holds a named statement that creates a three-column table with a FULLTEXT index ftidx on
 * UNIQUEVALS and no primary key.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARY {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primary";

    /**
     * An existing table of that name is left as it is, whether or not it has ftidx.
     */
    public static final String TEMPLATE_QUERY = "create table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, FULLTEXT ftidx(UNIQUEVALS))";

    public static final String DUMMY_QUERY = "create table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, FULLTEXT ftidx(UNIQUEVALS))";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
