/*
 * Same shape as the cloud query, but reads SCHEDULEFAILUREWARNMAILCOUNT from
 * ZRLocalFileDataSource. The query texts, the column index and key, and the ARGS pair together
 * describe one single-column lookup by connection id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHFAILWARNMAILCNTFORLOCALFILE
{
	public static final String QUERY_NAME = "ZDBGetSchFailWarnMailCntForLocalFile";

	public static final String DUMMY_QUERY  = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRLocalFileDataSource where CONNECTIONID = 1;";

	public static final String TEMPLATE_QUERY  = "select SCHEDULEFAILUREWARNMAILCOUNT from ZRLocalFileDataSource where CONNECTIONID = ${CONNECTIONID:LONG};";

	public static final int SCHEDULEFAILUREWARNMAILCOUNT = 0;
	public static final String SCHEDULEFAILUREWARNMAILCOUNT_KEY = "SCHEDULEFAILUREWARNMAILCOUNT";

	public static class ARGS
	{
		/**
		 * Matches the name and type written inside ${CONNECTIONID:LONG} in TEMPLATE_QUERY.
		 */
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";

	}

}
