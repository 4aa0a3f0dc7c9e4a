/*
 * Holds the named SQL that rewrites join_data on one ZDBTableRelInfo row as the text COL1=COL2,
 * with all three arguments typed STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELTABLEINFOUPDATE {
	public static final String QUERY_NAME = "ZDBRelTableInfoUpdate";

	/**
	 * COL1 and COL2 sit inside one quoted literal, so columns a and b give join_data 'a=b';
	 * RELATIONID has no quotes around it in the template.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBTableRelInfo set join_data = '${COL1:STRING}=${COL2:STRING}' where id = ${RELATIONID:STRING}";

	public static final String DUMMY_QUERY = "update ZDBTableRelInfo set join_data = 'STRING_COL1=STRING_COL2' where id = STRING_RELATIONID";

	public static class ARGS {
		public static final String RELATIONID = "RELATIONID";
		public static final String RELATIONID_TYPE = "STRING";
		public static final String COL2 = "COL2";
		public static final String COL2_TYPE = "STRING";
		public static final String COL1 = "COL1";
		public static final String COL1_TYPE = "STRING";
	}
}
