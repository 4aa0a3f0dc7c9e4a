package com.zoho.reports.sql.constants;

/**
 * Query Name : ZDBGetColIdByFormulaId;
 * Query Description : Gets the distinct column IDs referred by the given formula ID.
 * Query (Template query) : select distinct REFERREDCOL from ZDBInvFormulaCols where FORMULA_ID = ${FORMULAIDS:LONG}
 * Query (Dummy query) : select distinct REFERREDCOL from ZDBInvFormulaCols where FORMULA_ID = 1
**/
public class ZDBGETCOLIDBYFORMULAID
{
	public static final String QUERY_NAME = "ZDBGetColIdByFormulaId";
	/**
	 * FORMULAIDS is typed LONG and compared with =, so each call covers exactly one formula.
	 * DISTINCT collapses repeated references to the same column.
	 */
	public static final String TEMPLATE_QUERY = "select distinct REFERREDCOL from ZDBInvFormulaCols where FORMULA_ID = ${FORMULAIDS:LONG}";
	public static final String DUMMY_QUERY = "select distinct REFERREDCOL from ZDBInvFormulaCols where FORMULA_ID = 1";
	public static final int REFERREDCOL=0;
	public static final String REFERREDCOL_KEY="REFERREDCOL";
	public static class ARGS
	{
		public static final String FORMULAIDS="FORMULAIDS";
		public static final String FORMULAIDS_TYPE="LONG";
	}
	
}
