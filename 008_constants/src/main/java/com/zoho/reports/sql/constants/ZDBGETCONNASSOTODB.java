/*
 * Defines a check query that returns CONNDBINFOID from ConnectorDBInfo only when that id and the
 * given DBID occur on the same row. An empty result therefore means the entry is not tied to that
 * database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNASSOTODB
{
	public static final String QUERY_NAME = "ZDBGetConnAssoToDB";

	public static final String TEMPLATE_QUERY = "SELECT CONNDBINFOID FROM ConnectorDBInfo  WHERE CONNDBINFOID = ${CONNDBINFOID:LONG} AND DBID = ${DBID:LONG}";

	public static final String DUMMY_QUERY = "SELECT CONNDBINFOID FROM ConnectorDBInfo  WHERE CONNDBINFOID = 1 AND DBID = 1";

	/**
	 * Two LONG arguments, one for each marker in the template, declared in the opposite order from
	 * their use.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String CONNDBINFOID="CONNDBINFOID";

		public static final String CONNDBINFOID_TYPE="LONG";

	}

	public static final int CONNDBINFOID = 0;

	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

}
