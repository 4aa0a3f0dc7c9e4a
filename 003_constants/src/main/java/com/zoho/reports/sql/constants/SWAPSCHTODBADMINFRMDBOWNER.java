/*
 * Moves mail schedules in ZDBMailSchedule from one user to another for a set of databases, leaving
 * temporary schedules untouched.
 */
package com.zoho.reports.sql.constants;

public class SWAPSCHTODBADMINFRMDBOWNER
{
	public static final String QUERY_NAME = "SwapSchToDBAdminFrmDBOwner";

	/**
	 * Only rows whose ZUID equals the ZUID argument, whose DBID is in the DBIDS list and that are
	 * not temporary get OWNER_ZUID; DUMMY_QUERY shows the list written as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule set ZUID=${OWNER_ZUID:LONG} where ZUID=${ZUID:LONG} and DBID in (${DBIDS:NUMBER_ARRAY}) and IS_TEMPORARY_SCH = false";

	public static final String DUMMY_QUERY = "update ZDBMailSchedule set ZUID=1 where ZUID=1 and DBID in (1,2,3) and IS_TEMPORARY_SCH = false";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";

		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
