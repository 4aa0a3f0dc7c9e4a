/*
 * Describes a query that counts ZDBDBShareInfo rows by DBID for a user matched either by ZUID or
 * by email id together with ZUID -10.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDDBCOUNTFORUSER
{
	public static final String QUERY_NAME = "ZDBGetSharedDBCountForUser";

	public static final String DUMMY_QUERY  = "select count(DBID) from ZDBDBShareInfo where ZUID=1 OR (EMAILID='STRING_EMAILID' AND ZUID=-10) AND STATUS=true";

	public static final String TEMPLATE_QUERY  = "select count(DBID) from ZDBDBShareInfo where ZUID=${ZUID:LONG} OR (EMAILID='${EMAILID:STRING}' AND ZUID=-10) AND STATUS=true";

	public static final int count_DBID = 0;
	public static final String count_DBID_KEY = "count_DBID";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		/**
		 * A STRING argument, which the template places inside single quotes itself.
		 */
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";

	}

}
