/*
 * Names a query that joins ZDBQueryTable to ZDBDBObject on ID and returns each ID and CONVQUERY
 * whose object has the given DBID and STATUS 1. The index and key constants locate the two result
 * columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONVQUERYFROMQUERYTABLE
{
	public static final String QUERY_NAME = "ZDBGetConvQueryFromQueryTable";
	public static final String TEMPLATE_QUERY = "select qt.ID,qt.CONVQUERY from ZDBQueryTable qt inner join ZDBDBObject dbobj on qt.ID = dbobj.ID where dbobj.DBID =${DBID:LONG} and dbobj.STATUS=1";
	public static final String DUMMY_QUERY = "select qt.ID,qt.CONVQUERY from ZDBQueryTable qt inner join ZDBDBObject dbobj on qt.ID = dbobj.ID where dbobj.DBID =1 and dbobj.STATUS=1";

	public static final int qt_ID = 0;
	/**
	 * Each key is the select expression with its dot turned into an underscore, so qt.ID becomes
	 * qt_ID.
	 */
	public static final String qt_ID_KEY = "qt_ID";
	public static final int qt_CONVQUERY = 1;
	public static final String qt_CONVQUERY_KEY = "qt_CONVQUERY";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
