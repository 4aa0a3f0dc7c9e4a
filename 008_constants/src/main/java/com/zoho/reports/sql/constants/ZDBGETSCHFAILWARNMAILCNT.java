/*
 * Names one SQL query that reads SCHEDULEFAILUREWARNMAILCOUNT from ZRCloudDBDataSource for a
 * connection id. TEMPLATE_QUERY carries the typed placeholder, and DUMMY_QUERY is the same text
 * with 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHFAILWARNMAILCNT
{
	public static final String QUERY_NAME = "ZDBGetSchFailWarnMailCnt";

	public static final String DUMMY_QUERY  = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRCloudDBDataSource where CONNECTIONID = 1;";

	public static final String TEMPLATE_QUERY  = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRCloudDBDataSource where CONNECTIONID = ${CONNECTIONID:LONG};";

	/**
	 * Zero-based position of the only selected column.
	 */
	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 0;
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";

	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

	}

}
