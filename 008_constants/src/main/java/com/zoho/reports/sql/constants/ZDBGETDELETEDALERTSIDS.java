/*
 * Holds a template listing up to ROWS alert IDs with STATUS 0 that were last modified at or before
 * TIMEPERIOD, plus both arguments and the column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDELETEDALERTSIDS
{
	public static final String QUERY_NAME = "ZDBGetDeletedAlertsIds";
	/**
	 * There is no ORDER BY, so with ROWS at 100 and 250 matching alerts, one run returns 100 of
	 * them in no set order.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ALERTID FROM ZRAlert WHERE MODIFIEDTIME <= ${TIMEPERIOD:LONG} AND STATUS = 0 LIMIT ${ROWS:LONG}";
	public static final String DUMMY_QUERY = "SELECT ALERTID FROM ZRAlert WHERE MODIFIEDTIME <= 1 AND STATUS = 0 LIMIT 1";
	public static class ARGS
			{
			public static final String TIMEPERIOD = "TIMEPERIOD";
			public static final String TIMEPERIOD_TYPE = "LONG";
			public static final String ROWS = "ROWS";
			public static final String ROWS_TYPE = "LONG";
			}
	public static final int ALERTID=0;
 	public static final String ALERTID_KEY="ALERTID";

}
