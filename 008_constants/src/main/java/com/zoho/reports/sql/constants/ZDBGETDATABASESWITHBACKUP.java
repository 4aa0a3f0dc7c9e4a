/*
 * Narrows a NUMBER_ARRAY of database ids to those that have a ZDBDFSToDB row whose DELETEDTIME is
 * -1. Distinct makes each id appear at most once, at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDATABASESWITHBACKUP {
	public static final String QUERY_NAME = "ZDBGetDatabasesWithBackup";

	public static final String TEMPLATE_QUERY = "select distinct(DBID) from ZDBDFSToDB where DBID IN (${DBIDS:NUMBER_ARRAY}) and DELETEDTIME = -1";

	public static final String DUMMY_QUERY = "select distinct(DBID) from ZDBDFSToDB where DBID IN (1,2,3) and DELETEDTIME = -1";

	public static class ARGS {
		public static final String DBIDS = "DBIDS"; 
		public static final String DBIDS_TYPE= "NUMBER_ARRAY"; 
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
