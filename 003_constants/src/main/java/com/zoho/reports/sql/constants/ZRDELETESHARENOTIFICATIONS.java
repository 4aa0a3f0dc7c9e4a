/*
 * Prunes ZRGlobalShareNotifications using two TIME cutoffs supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETESHARENOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteShareNotifications";
	/**
	 * A row goes if it is read and older than BEFORE_ONE_MONTH, or older than BEFORE_TWO_MONTH
	 * whatever its IS_READ; both comparisons are strict, so a TIME equal to a cutoff survives.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where (TIME < ${BEFORE_ONE_MONTH:LONG} and IS_READ=1) or (TIME < ${BEFORE_TWO_MONTH:LONG})";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where (TIME < 1 and IS_READ=1) or (TIME < 1)";

	public static class ARGS
	{
		public static final String BEFORE_ONE_MONTH = "BEFORE_ONE_MONTH";
		public static final String BEFORE_ONE_MONTH_TYPE = "LONG";
		public static final String BEFORE_TWO_MONTH = "BEFORE_TWO_MONTH";
		public static final String BEFORE_TWO_MONTH_TYPE = "LONG";
	}

	
}
