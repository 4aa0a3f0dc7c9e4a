/*
 * Describes a query that looks up a column default in information_schema.columns for a named
 * table, keeping only defaults that contain a given autonumber column id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSEQUENCENAME
{
	public static final String QUERY_NAME = "ZDBGetSequenceName";

	public static final String DUMMY_QUERY  = "SELECT column_default from information_schema.columns where table_name='STRING_TABLENAME' and column_default is not null and column_default like '%1%'";

	/**
	 * The id is wrapped in % wildcards, so any non-null default whose text contains those digits
	 * matches. TABLENAME sits inside quotes that the template supplies itself.
	 */
	public static final String TEMPLATE_QUERY  = "SELECT column_default from information_schema.columns where table_name='${TABLENAME:STRING}' and column_default is not null and column_default like '%${AUTONUMBERCOLUMNID:LONG}%'";

	public static final int column_default = 0;
	public static final String column_default_KEY = "column_default";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String AUTONUMBERCOLUMNID = "AUTONUMBERCOLUMNID";
		public static final String AUTONUMBERCOLUMNID_TYPE = "LONG";

	}

}
