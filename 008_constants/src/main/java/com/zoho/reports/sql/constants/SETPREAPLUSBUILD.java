/*
 * Holds the named update that stores a LONG PREAPLUSBUILDNUMBER on the APMDBInfo row for one
 * CONNDBINFOID, with ARGS naming both placeholders.
 */
package com.zoho.reports.sql.constants;

public class SETPREAPLUSBUILD
{
	public static final String QUERY_NAME = "SetPreAPlusBuild";
	/**
	 * It touches the same table and key as SetAPMConnLastSuccessfulTime but a different column, so
	 * the two updates do not overwrite each other's value.
	 */
	public static final String TEMPLATE_QUERY = "update APMDBInfo set PREAPLUSBUILDNUMBER=${PREAPLUSBUILDNUMBER:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update APMDBInfo set PREAPLUSBUILDNUMBER=1 where CONNDBINFOID=1";
	/** The ARGS for SetPreAPlusBuild template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String PREAPLUSBUILDNUMBER = "PREAPLUSBUILDNUMBER";
		public static final String PREAPLUSBUILDNUMBER_TYPE = "LONG";
	}
}
