/*
 * Fetches the names of all active folders in one database, with FOLDERNAME as the only result
 * column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBFOLDERNAMEFETCH {
	public static final String QUERY_NAME = "ZDBFolderNameFetch";
	/**
	 * Rows come back in no set order, as the statement has no ORDER BY.
	 */
	public static final String TEMPLATE_QUERY = "select FOLDERNAME from ZDBFolder where DBID=${DBID:LONG} and FOLDERSTATUS=1";
	public static final String DUMMY_QUERY = "select FOLDERNAME from ZDBFolder where DBID=1 and FOLDERSTATUS=1";
	public static final int FOLDERNAME = 0;
	public static final java.lang.String FOLDERNAME_KEY = "FOLDERNAME";
	public static class ARGS {
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";
	}
}
