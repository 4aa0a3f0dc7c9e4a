/*
 * Pairs a delete on ZDBDataBaseProps with ARGS naming its two placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes one property of a workspace.
 */
public class ZDBDBPROPSDEL
{
	public static final String QUERY_NAME = "ZDBDBPropsDel";
	/**
	 * The template supplies the quotes around KEY, so the caller passes the bare key; every row
	 * with that DBID and key is removed.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDataBaseProps where DBID = ${DBID:LONG} and PROPKEY = '${KEY:STRING}'";
	public static final String DUMMY_QUERY = "delete from ZDBDataBaseProps where DBID = 1 and PROPKEY = 'STRING_KEY'";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";
	}
}
