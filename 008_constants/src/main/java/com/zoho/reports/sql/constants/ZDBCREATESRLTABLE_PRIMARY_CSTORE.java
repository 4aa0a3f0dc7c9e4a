/*
 * Holds a named statement that creates a foreign table on the server cstore_server, with the same
 * three columns as ZDBCREATESRLTABLE and no key or index.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARY_CSTORE {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primary_cstore";

    /**
     * The server cstore_server must already exist for this statement to succeed.
     */
    public static final String TEMPLATE_QUERY = "create foreign table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint) server cstore_server";

    public static final String DUMMY_QUERY = "create foreign table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint) server cstore_server";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
