/*
 * Gives a named, argument-free SQL query that reads every ID and DISPLAYVALUE from ZAMonth, with
 * select positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZAMONTHFETCH
{

	public static final String QUERY_NAME ="ZAMonthFetch";
	public static final String TEMPLATE_QUERY ="select  ID ,  DISPLAYVALUE from ZAMonth";
	public static final String DUMMY_QUERY ="select  ID ,  DISPLAYVALUE from ZAMonth";

	public static class ARGS
	{
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DISPLAYVALUE = 1;
	public static final String DISPLAYVALUE_KEY = "DISPLAYVALUE";

}
