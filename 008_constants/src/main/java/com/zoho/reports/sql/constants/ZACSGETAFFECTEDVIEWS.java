/*
 * Names a query that returns ZAAnalysisView IDs reached from one CSID through ZAViewColInst and
 * ZACSToView; the zav_ID constants read them back.
 */
package com.zoho.reports.sql.constants;

public class ZACSGETAFFECTEDVIEWS
    {
        public static final String QUERY_NAME = "ZACSGetAffectedViews";
        /**
         * Because the filter is on zacsv.CSID, only views with a column instance linked to that
         * CSID appear. There is no DISTINCT, so a view with two such links comes back twice.
         */
        public static final String TEMPLATE_QUERY = "select zav.ID from ZAAnalysisView zav left join ZAViewColInst zavc on zav.ID = zavc.VIEWID left join ZACSToView zacsv on zavc.ID = zacsv.VIEWCOLID where zacsv.CSID = ${CSID:LONG}";
        public static final String DUMMY_QUERY = "select zav.ID from ZAAnalysisView zav left join ZAViewColInst zavc on zav.ID = zavc.VIEWID left join ZACSToView zacsv on zavc.ID = zacsv.VIEWCOLID where zacsv.CSID = 1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
        }
        public static final int zav_ID = 0;
        public static final String zav_ID_KEY = "zav_ID";
        
    }
