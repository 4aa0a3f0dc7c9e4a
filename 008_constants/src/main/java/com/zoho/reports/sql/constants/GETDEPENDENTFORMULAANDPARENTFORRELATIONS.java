/*
 * Holds a query that lists formula column ids with their parent view ids for the given relation
 * ids. It filters by formula STATUS and SYSTEMDELETED values, and each is passed as a number list.
 */
package com.zoho.reports.sql.constants;

/**
 * Get the dependent formula ids and their parent viewIds for the given relation ids.
 */
public class GETDEPENDENTFORMULAANDPARENTFORRELATIONS
{
    public static final String QUERY_NAME = "GetDependentFormulaAndParentForRelations";
    /**
     * Inner joins drop a formula that has no ZDBInvFormulaRels row or no ZDBFCRef row. There is no
     * DISTINCT, so a formula tied to two of the given relations with one ZDBFCRef row comes back
     * as two identical rows. Column 0 is the formula id and column 1 the parent view id.
     */
    public static final String TEMPLATE_QUERY = "select zfc.ID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc " +
            "  inner join ZDBInvFormulaRels  invrel on zfc.ID = invrel.FORMULA_ID " +
            "  inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  " +
            "  where invrel.RELATIONID IN ( ${RELIDS:NUMBER_ARRAY} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
    public static final String DUMMY_QUERY = "select zfc.ID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc " +
            "  inner join ZDBInvFormulaRels  invrel on zfc.ID = invrel.FORMULA_ID " +
            "  inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  " +
            "  where invrel.RELATIONID IN ( 1,2,3 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";
    public static final int zfc_ID = 0;
    public static final String zfc_ID_KEY = "zfc_ID";
    public static final int fcref_PARENTVIEWID = 1;
    public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";

    public static class ARGS {
        public static final String RELIDS = "RELIDS";
        public static final String RELIDS_TYPE = "NUMBER_ARRAY";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "NUMBER_ARRAY";
        public static final String SYSTEMDELETED = "SYSTEMDELETED";
        public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";
    }
}
