/*
 * Counts the ZRPermalink rows with no arguments; the single result column is read at index 0 under
 * the key count.
 */
package com.zoho.reports.sql.constants;

public class ZRPERMALINKRC {
	public static final String QUERY_NAME = "ZRPermalinkRC";
	public static final String TEMPLATE_QUERY = "select count(*) from ZRPermalink";

	public static final String DUMMY_QUERY = "select count(*) from ZRPermalink";
	public static class ARGS {
	}

	public static final int count = 0;
	public static final String count_KEY = "count";
}
