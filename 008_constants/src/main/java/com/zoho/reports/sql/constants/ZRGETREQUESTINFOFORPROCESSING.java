/*
 * Defines a query that picks waiting rows from ZRSARRequest: those with STATUS 0, oldest
 * REQUESTEDTIME first, capped by the PROCESSLIMIT placeholder. With PROCESSLIMIT 10, at most ten
 * rows come back, and DUMMY_QUERY uses a limit of 1. The result gives ID, SEARCHKEY and
 * ONLYCHARSEARCH at positions 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREQUESTINFOFORPROCESSING
{
    public static final String QUERY_NAME = "ZRGetRequestInfoForProcessing";
    public static final String TEMPLATE_QUERY = "select ID,SEARCHKEY,ONLYCHARSEARCH from ZRSARRequest where STATUS = 0 order by REQUESTEDTIME asc limit ${PROCESSLIMIT:LONG}";
    public static final String DUMMY_QUERY = "select ID,SEARCHKEY,ONLYCHARSEARCH from ZRSARRequest where STATUS = 0 order by REQUESTEDTIME asc limit 1";

    public static final int ID=0;
    public static final String ID_KEY="ID";
    public static final int SEARCHKEY=1;
    public static final String SEARCHKEY_KEY="SEARCHKEY";
    public static final int ONLYCHARSEARCH=2;
    public static final String ONLYCHARSEARCH_KEY="ONLYCHARSEARCH";

    public static class ARGS
    {
        public static final String PROCESSLIMIT = "PROCESSLIMIT";
        public static final String PROCESSLIMIT_TYPE = "LONG";

    }
}
