/*
 * Holds a query that lists the DBID of each ZDBDCMImport row for one import user info id whose
 * STATUS equals 2.
 */
package com.zoho.reports.sql.constants;

public class GETDCMIMPORTEDDBIDLIST 
{
    public static final String QUERY_NAME = "getDCMImportedDbIdList";
    /**
     * The 2 is written into both queries rather than passed in, so ARGS holds only the user info
     * id.
     */
    public static final String TEMPLATE_QUERY = "select DBID from ZDBDCMImport where STATUS = 2 and DCMIMPORTUSERINFOID = ${DCMIMPORTUSERINFOID:LONG}";
    public static final String DUMMY_QUERY = "select DBID from ZDBDCMImport where STATUS = 2 and DCMIMPORTUSERINFOID = 1";
    public static final int DBID = 0;
    public static final String DBID_KEY = "DBID";

    public static class ARGS {
        public static final String DCMIMPORTUSERINFOID = "DCMIMPORTUSERINFOID";
        public static final String DCMIMPORTUSERINFOID_TYPE = "LONG";
    }
}
