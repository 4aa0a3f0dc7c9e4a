/*
 * Holds a named statement that creates a table keyed on all four of its columns, UNIQUEVALS,
 * COLID, TABLE_ID and RECORDCREATEDTIME, with a binary collation.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARY_WITHTIME {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primary_withTime";

    /**
     * With utf8mb4_bin, values that differ only in case are distinct keys. So 'a' and 'A' can both
     * be stored for the same COLID, TABLE_ID and time.
     */
    public static final String TEMPLATE_QUERY = "create table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME)) COLLATE utf8mb4_bin";

    public static final String DUMMY_QUERY = "create table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME)) COLLATE utf8mb4_bin";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
