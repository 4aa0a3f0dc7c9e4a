/*
 * Holds the named update that writes a LONG LASTSUCCESSFULTIME onto the OPMDBInfo row for one
 * CONNDBINFOID, with ARGS naming both placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class SETOPMCONNLASTSUCCESSFULTIME
{
	public static final String QUERY_NAME = "SetOPMConnLastSuccessfulTime";
	/**
	 * Both values are unquoted numeric literals; the dummy fills each with 1 to give a concrete
	 * form of the statement.
	 */
	public static final String TEMPLATE_QUERY = "update OPMDBInfo set LASTSUCCESSFULTIME=${LASTSUCCESSFULTIME:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update OPMDBInfo set LASTSUCCESSFULTIME=1 where CONNDBINFOID=1";
	/** The ARGS for SetOPMConnLastSuccessfulTime template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String LASTSUCCESSFULTIME = "LASTSUCCESSFULTIME";
		public static final String LASTSUCCESSFULTIME_TYPE = "LONG";
	}
}
