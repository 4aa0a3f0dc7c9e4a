/*
 * Query definition with no arguments that reads DBID and DELETEDTIME from every row of ZDBDFSToDB.
 * Its ARGS class is empty, and the template and dummy texts are identical because there is nothing
 * to substitute.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDDATABASESWITHBACKUP
{
    public static final String QUERY_NAME = "ZDBGetDeletedDatabasesWithBackup";
	public static final String TEMPLATE_QUERY = "select DBID,DELETEDTIME from ZDBDFSToDB";
	public static final String DUMMY_QUERY = "select DBID,DELETEDTIME from ZDBDFSToDB";

    public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

    public static final int DELETEDTIME = 1;
	public static final String DELETEDTIME_KEY = "DELETEDTIME";

    public static class ARGS  {}
}
