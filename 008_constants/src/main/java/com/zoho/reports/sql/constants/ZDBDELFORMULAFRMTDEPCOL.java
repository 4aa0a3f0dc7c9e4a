/*
 * Deletes all ZDBFormulaFrmtDepCol rows of one formula, keyed by the LONG FORMULA_ID; every row
 * carrying that ID is removed.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELFORMULAFRMTDEPCOL {

	public static final String QUERY_NAME = "ZDBDelFormulaFrmtDepCol";
	public static final String TEMPLATE_QUERY = "Delete from ZDBFormulaFrmtDepCol where FORMULA_ID = ${FORMULA_ID:LONG}";
	public static final String DUMMY_QUERY = "Delete from ZDBFormulaFrmtDepCol where FORMULA_ID = 1";

	public static class ARGS {
		public static final String FORMULA_ID = "FORMULA_ID";
		public static final String FORMULA_ID_TYPE = "LONG";
	}

}
