/*
 * Holds a named query that reads CYCLESTARTTIME, STARTINGRESID and CYCLECOMPSTATUS from
 * APMScriptModInfo for one CONNMODINFOID and QUERYID pair. The index constants follow the select
 * order, from 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class GETAPMSCRIPTMNTRMODINFO
{
	public static final String QUERY_NAME = "GetAPMScriptMntrModInfo";

	public static final String DUMMY_QUERY = "select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMScriptModInfo where CONNMODINFOID = 1 and QUERYID = 1";

	/**
	 * Both markers are LONG and unquoted. If no row has that pair, the result is empty.
	 */
	public static final String TEMPLATE_QUERY = "select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMScriptModInfo where CONNMODINFOID = ${CONNMODINFOID:LONG} and QUERYID = ${QUERYID:LONG}";
 
	public static final String CYCLESTARTTIME_KEY = "CYCLESTARTTIME";
	public static final int CYCLESTARTTIME = 0;

	public static final String STARTINGRESID_KEY = "STARTINGRESID";
	public static final int STARTINGRESID = 1;

	public static final String CYCLECOMPSTATUS_KEY = "CYCLECOMPSTATUS";
	public static final int CYCLECOMPSTATUS = 2;


	/**
	 * ARGS lists QUERYID before CONNMODINFOID, the reverse of their order in the WHERE clause.
	 */
	public static class ARGS 
	{
		public static final String QUERYID="QUERYID";
		public static final String QUERYID_TYPE="LONG";

		public static final String CONNMODINFOID="CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE="LONG";

	}
}
