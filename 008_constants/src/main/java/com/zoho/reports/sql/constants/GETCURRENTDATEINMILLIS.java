/*
 * Holds a query that returns the current date as epoch seconds times 1000, read at index 0 under a
 * key built from the select expression.
 */
package com.zoho.reports.sql.constants;

public class GETCURRENTDATEINMILLIS
{
	public static final String QUERY_NAME = "GetCurrentDateInMillis";
	public static final String TEMPLATE_QUERY = "select unix_timestamp(current_date())*1000";
	public static final String DUMMY_QUERY = "select unix_timestamp(current_date())*1000";

	public static class ARGS
	{

	}

	public static final int unix_timestamp_current_date_1000  = 0;
	public static final String unix_timestamp_current_date_1000_KEY = "unix_timestamp_current_date_1000";

}
