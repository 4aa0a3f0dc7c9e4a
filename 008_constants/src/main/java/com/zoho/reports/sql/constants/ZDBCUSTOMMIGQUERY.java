/*
 * Sets the DISP_FORMULA text of one ZDBColumn row chosen by ID. The STRING value goes between
 * single quotes, and an unknown ID updates no row.
 */
package com.zoho.reports.sql.constants;

public class ZDBCUSTOMMIGQUERY{
	public static final String QUERY_NAME = "ZDBCustomMigQuery";
	public static final String TEMPLATE_QUERY = "update ZDBColumn set DISP_FORMULA ='${DISP_FORMULA:STRING}' where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBColumn set DISP_FORMULA ='STRING_DISP_FORMULA' where ID=1";
	public static class ARGS{
		public static final String DISP_FORMULA = "DISP_FORMULA";
		public static final String DISP_FORMULA_TYPE = "STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
