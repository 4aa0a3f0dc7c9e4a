/*
 * Returns each distinct FORMULA_ID in ZDBInvVariablesInAggFormula that references the given
 * VAR_ID.
 */
package com.zoho.reports.sql.constants;

public class ZRVARINALLAGGFORM{
	public static final String QUERY_NAME="ZRVarInAllAggForm";
	/**
	 * Unlike ZRVarInAggForm, there is no join to ZDBFormulaColumn, so formulas of any STATUS are
	 * returned.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT FORMULA_ID from ZDBInvVariablesInAggFormula where VARIABLE_ID=${VAR_ID:LONG};";
	public static final String DUMMY_QUERY="select DISTINCT FORMULA_ID from ZDBInvVariablesInAggFormula where VARIABLE_ID=1;";
	public static final int FORMULA_ID=0;
	public static final String FORMULA_ID_KEY="FORMULA_ID";
	public static class ARGS{
		public static final String VAR_ID="VAR_ID";
		public static final String VAR_ID_TYPE="LONG";
	}
}
