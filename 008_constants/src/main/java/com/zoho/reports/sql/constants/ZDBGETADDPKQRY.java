/*
 * Names a DDL statement that adds a primary key on the __ZDBID column of the named table.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETADDPKQRY {

	public static final String QUERY_NAME = "ZDBGetADDPKQry";

	/**
	 * TABLENAME is an identifier, so unlike the other STRING slots it sits without quotes.
	 */
	public static final String TEMPLATE_QUERY = "alter table ${TABLENAME:STRING} ADD primary key (__ZDBID)";

	public static final String DUMMY_QUERY = "alter table STRING_TABLENAME ADD primary key (__ZDBID)";

	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
	}

}
