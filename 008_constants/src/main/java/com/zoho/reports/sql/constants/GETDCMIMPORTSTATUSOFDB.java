/*
 * Holds a query that reads the STATUS of the ZDBDCMImport row with the given import id.
 * DUMMY_QUERY sets the ${DCMIMPORTID:LONG} placeholder to 1, and STATUS is result column 0.
 */
package com.zoho.reports.sql.constants;

public class GETDCMIMPORTSTATUSOFDB 
{
    public static final String QUERY_NAME = "GetDCMImportStatusOfDB";
    public static final String TEMPLATE_QUERY = "select STATUS from ZDBDCMImport where DCMIMPORTID = ${DCMIMPORTID:LONG}";
    public static final String DUMMY_QUERY = "select STATUS from ZDBDCMImport where DCMIMPORTID = 1";
    public static final int STATUS = 0;
    public static final String STATUS_KEY = "STATUS";

    public static class ARGS {
        public static final String DCMIMPORTID = "DCMIMPORTID";
        public static final String DCMIMPORTID_TYPE = "LONG";
    }
}
