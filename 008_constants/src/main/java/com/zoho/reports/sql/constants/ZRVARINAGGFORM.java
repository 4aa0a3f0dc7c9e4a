/*
 * Finds the distinct names of formula columns with STATUS=1 whose aggregate formula refers to a
 * given variable, joining ZDBFormulaColumn to ZDBInvVariablesInAggFormula on the formula ID.
 */
package com.zoho.reports.sql.constants;

public class ZRVARINAGGFORM{
	public static final String QUERY_NAME="ZRVarInAggForm";
	/**
	 * DISTINCT collapses a name shared by several matching formula rows into one result row.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT FormCol.COLUMNNAME from ZDBFormulaColumn FormCol inner join ZDBInvVariablesInAggFormula VarInAgg on FormCol.ID = VarInAgg.FORMULA_ID where VarInAgg.VARIABLE_ID=${VAR_ID:LONG} and FormCol.STATUS=1;";
	public static final String DUMMY_QUERY="select DISTINCT FormCol.COLUMNNAME from ZDBFormulaColumn FormCol inner join ZDBInvVariablesInAggFormula VarInAgg on FormCol.ID = VarInAgg.FORMULA_ID where VarInAgg.VARIABLE_ID=1 and FormCol.STATUS=1;";
	/**
	 * Position 0 holds COLUMNNAME.
	 */
	public static final int FormCol_COLUMNNAME=0;
	public static final String FormCol_COLUMNNAME_KEY="FormCol_COLUMNNAME";
	public static class ARGS{
		public static final String VAR_ID="VAR_ID";
		public static final String VAR_ID_TYPE="LONG";
	}
}
