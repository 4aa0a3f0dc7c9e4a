/*
 * Deletes each ZATransferOwnership row whose TIME is strictly below the TIME argument; a row
 * exactly at the cutoff is kept, so a cutoff of 100 removes 99 but not 100.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEACCOUNTTAKEOVERDETSFORCLEANUP
{
	public static final String QUERY_NAME = "ZADeleteAccountTakeOverDetsForCleanup";

	public static final String TEMPLATE_QUERY = "delete from ZATransferOwnership where TIME < ${TIME:LONG}";

	public static final String DUMMY_QUERY = "delete from ZATransferOwnership where TIME < 1";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}

}
