/*
 * Holds a delete template for one ZDBDATABASE row. Both the ID (ZDB_DBID) and OWNER_ZUID must
 * match, so a row with a different owner is left untouched.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETETEMPLATEDATABASE {

    public static final String QUERY_NAME="ZDBDeleteTemplateDatabase";
    public static final String TEMPLATE_QUERY="delete from ZDBDATABASE where ID=${ZDB_DBID:LONG} AND OWNER_ZUID = ${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBDATABASE where ID=1 AND OWNER_ZUID = 1";
    public static class ARGS {     
        public static final String OWNER_ZUID="OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE="LONG";
        public static final String ZDB_DBID="ZDB_DBID";
        public static final String ZDB_DBID_TYPE="LONG";

    }
}
