/*
 * Holds the SQL that totals ROWCOUNT over all ZRTableResource rows for one DBID, with the index
 * and key of its one result column.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETROWCOUNTOFDISABLEDDB
{
    public static final String QUERY_NAME= "ZROPGetRowCountOfDisabledDB";

    /**
     * SUM gives NULL when no rows match, and COALESCE turns that into 0, so a DBID with no table
     * rows yields 0 rather than NULL.
     */
    public static final String TEMPLATE_QUERY= "SELECT COALESCE(SUM(tr.ROWCOUNT),0) from ZRTableResource tr where tr.DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY= "SELECT COALESCE(SUM(tr.ROWCOUNT),0) from ZRTableResource tr where tr.DBID=1";

    public static final int COALESCE_SUM_tr_ROWCOUNT_0 = 0;
    public static final String COALESCE_SUM_tr_ROWCOUNT_0_KEY = "COALESCE_SUM_tr_ROWCOUNT_0";

    public static  class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
