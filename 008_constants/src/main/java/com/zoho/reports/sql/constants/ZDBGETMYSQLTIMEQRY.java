/*
 * Describes a query with no arguments that reads the Time column of mysql.TimeTable, so the
 * template and dummy text are identical and ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMYSQLTIMEQRY
{
	public static final String QUERY_NAME = "ZDBGetMysqlTimeQry";
	public static final String TEMPLATE_QUERY = "select Time from mysql.TimeTable";
	public static final String DUMMY_QUERY = "select Time from mysql.TimeTable";
	public static final int Time = 0;
	public static final String Time_KEY = "Time";

	public static class ARGS
	{
	}
}
