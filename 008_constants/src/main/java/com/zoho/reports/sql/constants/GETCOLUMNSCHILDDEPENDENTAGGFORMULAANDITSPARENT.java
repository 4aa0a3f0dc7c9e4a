/*
 * Extends the GETCOLUMNSCHILDDEPENDENTAGGFORMULA query with a further join to ZDBFCRef. It returns
 * each matching formula ID together with its PARENTVIEWID, under the same three IN-list filters.
 */
package com.zoho.reports.sql.constants;

public class GETCOLUMNSCHILDDEPENDENTAGGFORMULAANDITSPARENT{

	public static final String QUERY_NAME = "GetColumnsChildDependentAggFormulaAndItsParent";
	/**
	 * The parentheses wrap only the first column, but DISTINCT applies to the whole row. A formula
	 * with two parent views therefore gives two rows, and a formula with no ZDBFCRef row is
	 * dropped by the inner join.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(zifc.FORMULA_ID),fcref.PARENTVIEWID from ZDBInvFormulaCols zifc "+//No I18N
												"inner join ZDBFormulaColumn zfc on zfc.ID = zifc.FORMULA_ID "+//No I18N
												"inner join ZDBFCRef fcref on fcref.FORMULA_ID  = zfc.ID "+//No I18N
												"where REFERREDCOL IN ( ${COLIDS:NUMBER_ARRAY} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";//No I18N
	public static final String DUMMY_QUERY = "select distinct(zifc.FORMULA_ID),fcref.PARENTVIEWID from ZDBInvFormulaCols zifc "+//No I18N
											"inner join ZDBFormulaColumn zfc on zfc.ID = zifc.FORMULA_ID "+//No I18N
											"inner join ZDBFCRef fcref on fcref.FORMULA_ID  = zfc.ID "+//No I18N
											"where REFERREDCOL IN ( 1,2,3 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";//No I18N
	/**
	 * Positions 0 and 1 follow the select order, and each key prefixes its column with the table
	 * alias.
	 */
	public static final int zifc_FORMULA_ID = 0;
	public static final String zifc_FORMULA_ID_KEY = "zifc_FORMULA_ID";
	public static final int fcref_PARENTVIEWID = 1;
	public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";

	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String SYSTEMDELETED = "SYSTEMDELETED";//No I18N
		public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";//No I18N
		public static final String STATUS = "STATUS";//No I18N
		public static final String STATUS_TYPE = "NUMBER_ARRAY";//No I18N
	}
}
