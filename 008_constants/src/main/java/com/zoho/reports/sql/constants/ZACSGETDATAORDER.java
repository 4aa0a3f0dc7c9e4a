/*
 * Names a query that returns DATA and RANK for one CSID's ZACSData rows, sorted by RANK ascending.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETDATAORDER
    {
        public static final String QUERY_NAME = "ZACSGetDataOrder";
        public static final String TEMPLATE_QUERY = "select zad.DATA, zad.RANK from ZACSData zad where zad.CSID = ${CSID:LONG} order by zad.RANK";
        public static final String DUMMY_QUERY = "select zad.DATA, zad.RANK from ZACSData zad where zad.CSID = 1 order by zad.RANK";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
        }
        /**
         * DATA sits at index 0 and RANK at 1 in the select list, so reordering the template's
         * columns means changing these values too.
         */
        public static final int zad_DATA = 0;
        public static final String zad_DATA_KEY = "zad_DATA";
        public static final int zad_RANK = 1;
        public static final String zad_RANK_KEY = "zad_RANK";
        
    }
