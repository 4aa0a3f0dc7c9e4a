/*
 * Counts all ZDBDatabase rows. With no placeholders, ARGS is empty and both query strings are
 * identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBCOUNT {
	public static final String QUERY_NAME = "ZDBGetDBCount";

	public static final String TEMPLATE_QUERY = "select count(*) from ZDBDatabase";

	public static final String DUMMY_QUERY = "select count(*) from ZDBDatabase";

	public static class ARGS {
	}

	public static final int count = 0;
	public static final String count_KEY = "count";

}
