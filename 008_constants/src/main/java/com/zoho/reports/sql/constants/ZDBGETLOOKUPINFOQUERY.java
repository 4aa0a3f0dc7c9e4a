/*
 * Keeps the SQL of a named query reading subtype and table_id for two column ids, with result
 * column positions, keys and both arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOOKUPINFOQUERY
{
	public static final String QUERY_NAME = "ZDBGetLookupInfoQuery";
	/**
	 * QRCOL and RELCOL are typed STRING yet sit unquoted in the IN list, unlike the quoted STRING
	 * arguments in other queries, and the DUMMY_QUERY shows them bare. Up to two rows come back,
	 * matched by zc.id.
	 */
	public static final String TEMPLATE_QUERY = "select zc.subtype,cd.table_id,zc.id from ColumnDetails cd inner join ZDBColumn zc on cd.column_id = zc.id where zc.id in (${QRCOL:STRING},${RELCOL:STRING})";
	public static final String DUMMY_QUERY = "select zc.subtype,cd.table_id,zc.id from ColumnDetails cd inner join ZDBColumn zc on cd.column_id = zc.id where zc.id in (STRING_QRCOL,STRING_RELCOL)";

	public static final int zc_subtype = 0;
	public static final String zc_subtype_KEY = "zc_subtype";
	public static final int cd_table_id = 1;
	public static final String cd_table_id_KEY = "cd_table_id";
	public static final int zc_id = 2;
	public static final String zc_id_KEY = "zc_id";

	public static class ARGS
	{
		public static final String QRCOL = "QRCOL";
		public static final String QRCOL_TYPE = "STRING";
		public static final String RELCOL = "RELCOL";
		public static final String RELCOL_TYPE = "STRING";
	}

}
