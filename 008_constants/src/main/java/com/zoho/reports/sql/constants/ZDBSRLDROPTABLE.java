/*
 * Holds a statement that drops the table named by TABNAME; IF EXISTS makes it do nothing, instead
 * of failing, when that table is absent.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLDROPTABLE
{
	public static final String QUERY_NAME="ZDBSRLDropTable";
	public static final String TEMPLATE_QUERY="drop table if exists ${TABNAME:STRING}";
	public static final String DUMMY_QUERY="drop table if exists STRING_TABNAME";

	public static class ARGS
	{
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
	}
}
