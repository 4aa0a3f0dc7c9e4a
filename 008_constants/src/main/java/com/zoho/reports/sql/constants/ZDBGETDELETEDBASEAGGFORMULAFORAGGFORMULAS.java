/*
 * Holds the text and metadata for a named query that takes a set of formula IDs and returns the
 * formulas they refer to whose STATUS is 0, together with the parent view of each referring
 * formula. The template carries typed placeholders. The ARGS class names each placeholder and its
 * type. The index and key constants locate the two result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDBASEAGGFORMULAFORAGGFORMULAS
{
    public static final String QUERY_NAME = "ZDBGetDeletedBaseAggformulaForAggformulas";
	/**
	 * The formula table is joined twice: zfc is filtered by the given IDs, and zfc2 supplies the
	 * STATUS of the referred formula.
	 */
	public static final String TEMPLATE_QUERY = "select zifc.REFERREDFORMULAID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc inner join ZDBInvAggFormulaCols zifc on zfc.ID  = zifc.FORMULA_ID "+
"inner join ZDBFCRef fcref on zifc.FORMULA_ID = fcref.FORMULA_ID inner join ZDBFormulaColumn zfc2 on zifc.REFERREDFORMULAID = zfc2.ID "+
"where zfc.ID IN (${FORMULAIDS:NUMBER_ARRAY}) and zfc2.STATUS = 0";
	/**
	 * This is the same SQL with the array placeholder replaced by the literal list 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select zifc.REFERREDFORMULAID,fcref.PARENTVIEWID from ZDBFormulaColumn zfc inner join ZDBInvAggFormulaCols zifc on zfc.ID  = zifc.FORMULA_ID "+
"inner join ZDBFCRef fcref on zifc.FORMULA_ID = fcref.FORMULA_ID inner join ZDBFormulaColumn zfc2 on zifc.REFERREDFORMULAID = zfc2.ID "+
"where zfc.ID IN (1,2,3) and zfc2.STATUS = 0";

    /**
     * Index 0 matches REFERREDFORMULAID because it is first in the select list; the key joins the
     * table alias and the column name with an underscore.
     */
    public static final int zifc_REFERREDFORMULAID = 0;
	public static final String zifc_REFERREDFORMULAID_KEY = "zifc_REFERREDFORMULAID";

    public static final int fcref_PARENTVIEWID = 1;
	public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";

    public static class ARGS  {
        public static final String FORMULAIDS = "FORMULAIDS";
        
        public static final String FORMULAIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
