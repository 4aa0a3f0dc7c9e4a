/*
 * For a set of variable ids, returns the formula id and parent view id of each ZDBFCRef formula
 * linked to those variables through ZDBInvVariablesInAggFormula.
 */
package com.zoho.reports.sql.constants;

public class ZRDGETVARINVAGGFORMANDTABLES
{
	public static final String QUERY_NAME = "ZRDGetVarInvAggFormAndTables";
	/**
	 * The inner join drops formulas with no link to the given variables. There is no DISTINCT, so
	 * a formula linked to several of the listed variables comes back once per link.
	 */
	public static final String TEMPLATE_QUERY = "Select FCR.FORMULA_ID, FCR.PARENTVIEWID from ZDBFCRef FCR inner join ZDBInvVariablesInAggFormula ZDBInvVar on FCR.FORMULA_ID = ZDBInvVar.FORMULA_ID where ZDBInvVar.VARIABLE_ID in (${VARIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "Select FCR.FORMULA_ID, FCR.PARENTVIEWID from ZDBFCRef FCR inner join ZDBInvVariablesInAggFormula ZDBInvVar on FCR.FORMULA_ID = ZDBInvVar.FORMULA_ID where ZDBInvVar.VARIABLE_ID in (1,2,3)";
	/**
	 * Result indexes are zero-based positions in the select list. Each index is paired with a KEY
	 * made of the alias, an underscore and the column name.
	 */
	public static final int FCR_FORMULA_ID = 0;
	public static final String FCR_FORMULA_ID_KEY = "FCR_FORMULA_ID";
	public static final int FCR_PARENTVIEWID = 1;
	public static final String FCR_PARENTVIEWID_KEY = "FCR_PARENTVIEWID";
	public static class ARGS
	{
		public static final String VARIDS = "VARIDS";
		public static final String VARIDS_TYPE = "NUMBER_ARRAY";
	}
}
