/*
 * Names a query that returns the distinct formula IDs whose ZDBInvFormulaCols entries refer to any
 * of the given columns, narrowed by the formula's STATUS and SYSTEMDELETED values.
 */
package com.zoho.reports.sql.constants;

public class GETCOLUMNSCHILDDEPENDENTAGGFORMULA{

	public static final String QUERY_NAME = "GetColumnsChildDependentAggFormula";
	/**
	 * All three filters are IN lists, so a caller that wants one status passes a one-element
	 * array. The placeholders COLIDS, STATUS and SYSTEMDELETED match the ARGS names.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(zifc.FORMULA_ID) from ZDBInvFormulaCols zifc "+//No I18N
												"inner join ZDBFormulaColumn zfc on zfc.ID = zifc.FORMULA_ID "+//No I18N
												"where REFERREDCOL IN ( ${COLIDS:NUMBER_ARRAY} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";//No I18N
	public static final String DUMMY_QUERY = "select distinct(zifc.FORMULA_ID) from ZDBInvFormulaCols zifc "+//No I18N
											"inner join ZDBFormulaColumn zfc on zfc.ID = zifc.FORMULA_ID "+//No I18N
											"where REFERREDCOL IN ( 1,2,3 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";//No I18N
	/**
	 * The key zifc_FORMULA_ID joins the alias and the column name with an underscore, following
	 * the select expression.
	 */
	public static final int zifc_FORMULA_ID = 0;
	public static final String zifc_FORMULA_ID_KEY = "zifc_FORMULA_ID";

	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String SYSTEMDELETED = "SYSTEMDELETED";//No I18N
		public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";//No I18N
		public static final String STATUS = "STATUS";//No I18N
		public static final String STATUS_TYPE = "NUMBER_ARRAY";//No I18N
	}
}
