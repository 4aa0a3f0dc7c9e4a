/*
 * Renames formula columns in ZDBFormulaColumn and stamps LASTMODIFIEDTIME, using a STRING name, a
 * LONG time and a LONG id.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEAGGFORMULACOLUMNNAME {
	public static final String QUERY_NAME = "ZDBChangeAggFormulaColumnName";

	public static class ARGS//no i18n
	{
		public static final String FORMULANAME = "FORMULANAME";
		public static final String FORMULANAME_TYPE = "STRING";
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String FORMULAID = "FORMULAID";
		public static final String FORMULAID_TYPE = "LONG";
	};

	/**
	 * The name sits between single quotes, so it becomes a SQL string literal. FORMULAID is typed
	 * LONG, so the IN list holds one id: for example, FORMULAID 42 gives ID IN ( 42 ).
	 */
	public static final String TEMPLATE_QUERY = "update ZDBFormulaColumn set COLUMNNAME = '${FORMULANAME:STRING}', LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG}where ID IN ( ${FORMULAID:LONG} )";

	public static final String DUMMY_QUERY = "update ZDBFormulaColumn set COLUMNNAME = 'STRING_FORMULANAME', LASTMODIFIEDTIME=1where ID IN ( 1 )";
}
