/*
 * Holds a query that finds view ids tied to any of the given column ids through ZAViewColInst,
 * ZACriteria or ZAVMFilters. It keeps only ZDBDBObject rows whose STATUS is in the given list.
 */
package com.zoho.reports.sql.constants;

/**
 * Get the analysis view ids for the given column ids, limited to views having any one of the given statuses.
 */
public class GETDEPENDENTANALYSISVIEWFORCOL
{

    public static final String QUERY_NAME = "GetDependentAnalysisViewForCol";
    /**
     * COLIDS and STATUS each appear once per branch, three times in all, under the same names, so
     * ARGS lists each only once. UNION removes ids found by more than one branch. The fragments
     * are joined with no added space; ")union" still parses because the parenthesis ends the
     * token, so keep a separator if a fragment is changed to end in a word.
     */
    public static final String TEMPLATE_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAViewColInst zavci on zdo.ID = zavci.VIEWID where zavci.COLUMN_ID IN ( ${COLIDS:NUMBER_ARRAY} ) " +
                        " and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )" +
                        "union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZACriteria zac on zdo.ID = zac.VIEWID where zac.COLUMN_ID IN ( ${COLIDS:NUMBER_ARRAY} )  " +
                        "  and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )" +
                        "union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAVMFilters zav on zdo.ID = zav.VIEWID where zav.COLUMN_ID IN ( ${COLIDS:NUMBER_ARRAY} ) and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";
    public static final String DUMMY_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAViewColInst zavci on zdo.ID = zavci.VIEWID where zavci.COLUMN_ID IN ( 1,2,3 ) " +
            " and zdo.STATUS IN ( 1,2,3 )" +
            "union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZACriteria zac on zdo.ID = zac.VIEWID where zac.COLUMN_ID IN ( 1,2,3 )  " +
            "  and zdo.STATUS IN ( 1,2,3 )" +
            "union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAVMFilters zav on zdo.ID = zav.VIEWID where zav.COLUMN_ID IN ( 1,2,3 ) and zdo.STATUS IN ( 1,2,3 )";
    public static final int zdo_ID = 0;
    public static final String zdo_ID_KEY = "zdo_ID";

    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "NUMBER_ARRAY";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
