/*
 * Holds a named query that finds the tables whose columns are referred to by the given formulas.
 * Each ZDBInvFormulaCols row for a listed FORMULA_ID is joined on REFERREDCOL to its column's
 * TABLE_ID. DISTINCT collapses tables that are referred to more than once, so three formulas over
 * one table give a single row.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTABIDBYFORMULAID
{

	public static final String QUERY_NAME ="ZAGetTabIdByFormulaId";
	
	public static final String TEMPLATE_QUERY ="select distinct(cd.TABLE_ID) from ZDBInvFormulaCols fci inner join ColumnDetails cd on cd.COLUMN_ID=fci.REFERREDCOL where fci.FORMULA_ID IN (${FORMULAIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY ="select distinct(cd.TABLE_ID) from ZDBInvFormulaCols fci inner join ColumnDetails cd on cd.COLUMN_ID=fci.REFERREDCOL where fci.FORMULA_ID IN (1,2,3)";
	public static final int cd_TABLE_ID=0;
	public static final String cd_TABLE_ID_KEY ="cd_TABLE_ID";
	public static class ARGS
	{
		public static final String FORMULAIDS="FORMULAIDS";
		public static final String FORMULAIDS_TYPE="NUMBER_ARRAY";
	}

}
