/*
 * Holds a named statement that creates the same four-column keyed table as
 * ZDBCREATESRLTABLE_PRIMARY_WITHTIME, but with no COLLATE clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLTABLE_PRIMARY_WITHTIME_PGSQL {

    public static final String QUERY_NAME = "ZDBCreateSRLTable_primary_withTime_pgsql";

    /**
     * Without COLLATE, UNIQUEVALS comparisons follow the database default. A repeated set of the
     * four key values is rejected.
     */
    public static final String TEMPLATE_QUERY = "create table if not exists ${TABNAME:STRING}(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME))";

    public static final String DUMMY_QUERY = "create table if not exists STRING_TABNAME(UNIQUEVALS varchar(100), COLID bigint, TABLE_ID bigint, RECORDCREATEDTIME bigint, PRIMARY KEY(UNIQUEVALS,COLID,TABLE_ID,RECORDCREATEDTIME))";

    public static class ARGS {

        public static final String TABNAME = "TABNAME";
        public static final String TABNAME_TYPE = "STRING";
    }

}
