/*
 * Removes the ZDBFormulaType rows for one FORMULA_ID; it takes the same single LONG argument as
 * ZDBDelFormulaFrmtDepCol.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELFORMULATYPE {

	public static final String QUERY_NAME = "ZDBDelFormulaType";
	public static final String TEMPLATE_QUERY = "delete from ZDBFormulaType where FORMULA_ID=${FORMULA_ID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBFormulaType where FORMULA_ID=1";

	public static class ARGS {
		public static final String FORMULA_ID = "FORMULA_ID";
		public static final String FORMULA_ID_TYPE = "LONG";
	}

}
