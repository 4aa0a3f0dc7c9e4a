/*
 * Holds constants for a query that looks up CONNECTIONID in ZRLocalFileDataSource for a given
 * AGENTID and DBID, both LONG arguments. The single result column is at index 0, and its key is
 * the bare column name because no table alias is used.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNIDFROMAGENTIDANDDBID {
	public static final String QUERY_NAME = "ZRGetConnIdFromAgentIdAndDbId";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select CONNECTIONID  from ZRLocalFileDataSource where AGENTID = ${AGENTID:LONG} and DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY = "select CONNECTIONID  from ZRLocalFileDataSource where AGENTID = 1 and DBID = 1;";
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
}
