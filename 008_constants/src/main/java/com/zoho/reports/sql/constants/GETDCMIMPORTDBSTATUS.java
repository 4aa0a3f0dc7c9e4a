/*
 * Holds a query for the STATUS of a ZDBDCMImport row, picked by import user info id and database
 * name.
 */
package com.zoho.reports.sql.constants;

public class GETDCMIMPORTDBSTATUS 
{
    public static final String QUERY_NAME = "GetDCMImportDBStatus";
    /**
     * The DBNAME placeholder sits inside single quotes, so its value becomes a SQL string literal;
     * DUMMY_QUERY shows this with 'STRING_DBNAME'. The LONG id needs no quotes.
     */
    public static final String TEMPLATE_QUERY = "select STATUS from ZDBDCMImport where DCMIMPORTUSERINFOID = ${DCMIMPORTUSERINFOID:LONG} and DBNAME ='${DBNAME:STRING}'";
    public static final String DUMMY_QUERY = "select STATUS from ZDBDCMImport where DCMIMPORTUSERINFOID = 1 and DBNAME ='STRING_DBNAME'";
    public static final int STATUS = 0;
    public static final String STATUS_KEY = "STATUS";

    public static class ARGS {
        public static final String DCMIMPORTUSERINFOID = "DCMIMPORTUSERINFOID";
        public static final String DCMIMPORTUSERINFOID_TYPE = "LONG";
        public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";
    }
}
