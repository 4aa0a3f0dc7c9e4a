/*
 * Names a query that returns the DATA value of each ZACSData row for one CSID, read at index 0
 * through zad_DATA. It has no order by clause, so the row order is not fixed.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETDATALIST
    {
        public static final String QUERY_NAME = "ZACSGetDataList";
        public static final String TEMPLATE_QUERY = "select zad.DATA from ZACSData zad where zad.CSID = ${CSID:LONG}";
        public static final String DUMMY_QUERY = "select zad.DATA from ZACSData zad where zad.CSID = 1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
        }
        public static final int zad_DATA = 0;
        public static final String zad_DATA_KEY = "zad_DATA";
        
    }
