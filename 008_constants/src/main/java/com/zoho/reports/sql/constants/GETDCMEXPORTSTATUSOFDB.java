/*
 * Holds a query that reads the STATUS of the ZDBDCMExport row with the given export id. ARGS names
 * the ${DCMEXPORTID:LONG} placeholder, which DUMMY_QUERY sets to 1, and STATUS is result column 0.
 */
package com.zoho.reports.sql.constants;

public class GETDCMEXPORTSTATUSOFDB 
{
    public static final String QUERY_NAME = "GetDCMExportStatusOfDB";
    public static final String TEMPLATE_QUERY = "select STATUS from ZDBDCMExport where DCMEXPORTID = ${DCMEXPORTID:LONG}";
    public static final String DUMMY_QUERY = "select STATUS from ZDBDCMExport where DCMEXPORTID = 1";
    public static final int STATUS = 0;
    public static final String STATUS_KEY = "STATUS";

    public static class ARGS {
        public static final String DCMEXPORTID = "DCMEXPORTID";
        public static final String DCMEXPORTID_TYPE = "LONG";
    }
}
