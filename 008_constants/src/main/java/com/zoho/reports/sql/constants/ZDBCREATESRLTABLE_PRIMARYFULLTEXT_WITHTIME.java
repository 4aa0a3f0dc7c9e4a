/*
 * Holds a named statement that creates a table with a RECORDCREATEDTIME column, a FULLTEXT index
 * on UNIQUEVALS and a four-column primary key.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARYFULLTEXT_WITHTIME {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primaryFullText_withTime";

    /**
     * utf8mb4_bin compares bytes, so 'abc' and 'ABC' are distinct key values. Inserting the same
     * four values twice is rejected as a duplicate key.
     */
    public static final String TEMPLATE_QUERY = "create table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, FULLTEXT ftidx(UNIQUEVALS) ,PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME)) COLLATE utf8mb4_bin";

    public static final String DUMMY_QUERY = "create table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, FULLTEXT ftidx(UNIQUEVALS) ,PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME)) COLLATE utf8mb4_bin";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
