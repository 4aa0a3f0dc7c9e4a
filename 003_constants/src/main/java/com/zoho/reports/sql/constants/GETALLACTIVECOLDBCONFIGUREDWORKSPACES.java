/*
 * Holds a fixed query listing DBID and ZUID of ColDBConfiguredDatabases rows whose STATUS_FLAG is
 * neither 6 nor 7, with the positions and keys of both result columns.
 */
package com.zoho.reports.sql.constants;

public class GETALLACTIVECOLDBCONFIGUREDWORKSPACES {
	
	public static final String QUERY_NAME = "GetAllActiveColDBConfiguredWorkspaces";
	/*
	 *select DBID,ZUID from ColDBConfiguredDatabases where STATUS_FLAG NOT IN (6,7)
	 */
	public final static String TEMPLATE_QUERY = "select DBID,ZUID from ColDBConfiguredDatabases where STATUS_FLAG NOT IN (6,7)";
	
	/**
	 * Same text as the template because the query has no placeholders to fill.
	 */
	public final static String DUMMY_QUERY = "select DBID,ZUID from ColDBConfiguredDatabases where STATUS_FLAG NOT IN (6,7)";
	
	public static class ARGS {
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
}
