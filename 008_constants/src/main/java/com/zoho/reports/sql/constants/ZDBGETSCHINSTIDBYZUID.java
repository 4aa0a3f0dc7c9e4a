/*
 * Describes a query that lists the mail schedule instance ids of one user within a set of database
 * ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHINSTIDBYZUID
{
	public static final String QUERY_NAME = "ZDBGetSchInstIdByZUID";

	public static final String DUMMY_QUERY  = "select INSTANCE_ID from ZDBMailSchedule where DBID in (1,2,3) and ZUID=1";

	/**
	 * DBIDS is a NUMBER_ARRAY placed inside IN ( ), as the sample shows with 1,2,3, while ZUID
	 * fills a single LONG.
	 */
	public static final String TEMPLATE_QUERY  = "select INSTANCE_ID from ZDBMailSchedule where DBID in (${DBIDS:NUMBER_ARRAY}) and ZUID=${ZUID:LONG}";

	public static final int INSTANCE_ID = 0;
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

	public static class ARGS
	{
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}

}
