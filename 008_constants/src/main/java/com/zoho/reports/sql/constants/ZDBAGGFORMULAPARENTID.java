/*
 * Maps each of several formula column ids to its parent view id by joining ZDBFormulaColumn to
 * ZDBFCRef, with no STATUS filter.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGFORMULAPARENTID {

    /**
     * The inner join drops ids with no ZDBFCRef row, and an id with several refs yields several
     * rows, so the result can be shorter or longer than FORMULAIDS.
     */
    public static final String TEMPLATE_QUERY = "select zfc.ID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  where zfc.ID IN ( ${FORMULAIDS:NUMBER_ARRAY} )";

    public static final String DUMMY_QUERY = "select zfc.ID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  where zfc.ID IN ( 1,2,3 )";

    public static final String QUERY_NAME = "ZDBAggFormulaParentId";

    /**
     * zfc_ID at 0 and fcref_PARENTVIEWID at 1 follow select order.
     */
    public static final int zfc_ID = 0;
    public static final String zfc_ID_KEY = "zfc_ID";
    public static final int fcref_PARENTVIEWID = 1;
    public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";

    public static class ARGS {
        public static final String FORMULAIDS = "FORMULAIDS";
        public static final String FORMULAIDS_TYPE = "NUMBER_ARRAY";
    }


}
