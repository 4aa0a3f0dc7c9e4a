/*
 * Holds a named insert that adds one ZDBSRLTable row for a DBID, storing the TIME argument as
 * CREATEDTIME and setting SRLINPROCESS to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESRLMETA {

    public static final String QUERY_NAME = "ZDBCreateSRLMeta";

    /**
     * Both arguments are LONG and are written unquoted as numbers.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBSRLTable(DBID,CREATEDTIME,SRLINPROCESS) values (${DBID:LONG}, ${TIME:LONG},1)";

    public static final String DUMMY_QUERY = "insert into ZDBSRLTable(DBID,CREATEDTIME,SRLINPROCESS) values (1, 1,1)";

    public static class ARGS {

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String TIME = "TIME";
        public static final String TIME_TYPE = "LONG";
    }

}
