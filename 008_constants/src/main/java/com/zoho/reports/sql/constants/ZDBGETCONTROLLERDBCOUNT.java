/*
 * Holds a named SQL template that counts, for each of two node ids, the distinct DBID values
 * ColDBConfiguredDatabases lists under it. It also defines the positions and keys of the two
 * result columns and the names and types of both arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONTROLLERDBCOUNT
{
	public static final String QUERY_NAME = "ZDBGetControllerDBCount";
	/**
	 * Both node ids are STRING tokens inside one IN list, so passing the same id twice still
	 * returns a single row for it.
	 */
	public static final String TEMPLATE_QUERY = "select DEFAULT_NODE_ID, count(distinct(DBID)) from ColDBConfiguredDatabases where DEFAULT_NODE_ID in (${DEFAULT_NODEID:STRING}, ${FALLBACK_NODEID:STRING}) GROUP BY DEFAULT_NODE_ID";
	public static final String DUMMY_QUERY = "select DEFAULT_NODE_ID, count(distinct(DBID)) from ColDBConfiguredDatabases where DEFAULT_NODE_ID in (STRING_DEFAULT_NODEID, STRING_FALLBACK_NODEID) GROUP BY DEFAULT_NODE_ID";

	public static final int DEFAULT_NODE_ID = 0;
	public static final String DEFAULT_NODE_ID_KEY = "DEFAULT_NODE_ID";
	/**
	 * An id with no matching rows yields no row at all, since GROUP BY only emits groups that
	 * exist; callers may get zero, one or two rows.
	 */
	public static final int count_DISTINCT_DBID = 1;
	public static final String count_DISTINCT_DBID_KEY = "count_DISTINCT_DBID";

	public static class ARGS
	{
		public static final String DEFAULT_NODEID = "DEFAULT_NODEID";
		public static final String DEFAULT_NODEID_TYPE = "STRING";
		public static final String FALLBACK_NODEID = "FALLBACK_NODEID";
		public static final String FALLBACK_NODEID_TYPE = "STRING";
	}

}
