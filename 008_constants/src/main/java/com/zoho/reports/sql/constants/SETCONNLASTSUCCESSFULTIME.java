/*
 * Holds the named update that stores a LONG LASTSUCCESSFULTIME on the ConnectorDBInfo row with the
 * given CONNDBINFOID, with ARGS naming both placeholders.
 */
package com.zoho.reports.sql.constants;

public class SETCONNLASTSUCCESSFULTIME
{
	public static final String QUERY_NAME = "SetConnLastSuccessfulTime";
	/**
	 * This has the same shape as the APMDBInfo and OPMDBInfo updates and only the table differs,
	 * so the ARGS name strings match across the three.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set LASTSUCCESSFULTIME=${LASTSUCCESSFULTIME:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set LASTSUCCESSFULTIME=1 where CONNDBINFOID=1";
	/** The ARGS for SetConnLastSuccessfulTime template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String LASTSUCCESSFULTIME = "LASTSUCCESSFULTIME";
		public static final String LASTSUCCESSFULTIME_TYPE = "LONG";
	}
}
