/*
 * Keeps the SQL of a named query reading LEAD_STATUS from ZDBFreshUserInfo, with its result column
 * position, key and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLEADSTATUS
{
	public static final String QUERY_NAME = "ZDBGetLeadStatus";
	/**
	 * The argument is named ZUID but fills the filter on the USER_ZUID column.
	 */
	public static final String TEMPLATE_QUERY = "SELECT LEAD_STATUS FROM ZDBFreshUserInfo WHERE USER_ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT LEAD_STATUS FROM ZDBFreshUserInfo WHERE USER_ZUID=1";

	public static final int LEAD_STATUS = 0;
	public static final String LEAD_STATUS_KEY = "LEAD_STATUS";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
