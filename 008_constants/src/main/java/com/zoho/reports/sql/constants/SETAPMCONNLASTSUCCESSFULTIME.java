/*
 * Holds the named update that writes a LONG LASTSUCCESSFULTIME onto the APMDBInfo row with the
 * given CONNDBINFOID, with ARGS naming both placeholders.
 */
package com.zoho.reports.sql.constants;

public class SETAPMCONNLASTSUCCESSFULTIME
{
	public static final String QUERY_NAME = "SetAPMConnLastSuccessfulTime";
	/**
	 * Both placeholders are unquoted, so the values go in as numeric literals; a CONNDBINFOID with
	 * no row updates nothing.
	 */
	public static final String TEMPLATE_QUERY = "update APMDBInfo set LASTSUCCESSFULTIME=${LASTSUCCESSFULTIME:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update APMDBInfo set LASTSUCCESSFULTIME=1 where CONNDBINFOID=1";
	/** The ARGS for SetAPMConnLastSuccessfulTime template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String LASTSUCCESSFULTIME = "LASTSUCCESSFULTIME";
		public static final String LASTSUCCESSFULTIME_TYPE = "LONG";
	}
}
