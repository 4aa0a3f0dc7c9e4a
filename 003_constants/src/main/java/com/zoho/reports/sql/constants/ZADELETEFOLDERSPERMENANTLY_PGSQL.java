/*
 * Deletes ZDBFolder rows with FOLDERSTATUS 0 whose LASTMODIFIEDTIME is at or before TIMEPERIOD.
 * The bound is inclusive, so a cutoff of 100 removes a folder modified at 100.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEFOLDERSPERMENANTLY_PGSQL
{
	public static final String QUERY_NAME = "ZADeleteFoldersPermenantly_pgsql";

	public static final String TEMPLATE_QUERY = "delete from ZDBFolder where FOLDERSTATUS=0 and LASTMODIFIEDTIME <= ${TIMEPERIOD:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBFolder where FOLDERSTATUS=0 and LASTMODIFIEDTIME <= 1";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
	}

}
