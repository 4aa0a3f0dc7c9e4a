/*
 * Holds a query that lists the export id, database id and DFSID of each ZDBDCMExport row for one
 * export user info id, returning one row per matching record.
 */
package com.zoho.reports.sql.constants;

public class GETDCMEXPORTDBDETAILS 
{
    public static final String QUERY_NAME = "GetDCMExportDBDetails";
    /**
     * The result columns follow this select order, which matches the constants DCMEXPORTID 0, DBID
     * 1 and DFSID 2. DUMMY_QUERY sets the placeholder to 1.
     */
    public static final String TEMPLATE_QUERY = "select DCMEXPORTID,DBID,DFSID from ZDBDCMExport where DCMEXPORTUSERINFOID = ${DCMEXPORTUSERINFOID:LONG}";
    public static final String DUMMY_QUERY = "select DCMEXPORTID,DBID,DFSID from ZDBDCMExport where DCMEXPORTUSERINFOID = 1";
    public static final int DCMEXPORTID = 0;
    public static final String DCMEXPORTID_KEY = "DCMEXPORTID";
    public static final int DBID = 1;
    public static final String DBID_KEY = "DBID";
    public static final int DFSID = 2;
    public static final String DFSID_KEY = "DFSID";

    public static class ARGS {
        public static final String DCMEXPORTUSERINFOID = "DCMEXPORTUSERINFOID";
        public static final String DCMEXPORTUSERINFOID_TYPE = "LONG";
    }
}
