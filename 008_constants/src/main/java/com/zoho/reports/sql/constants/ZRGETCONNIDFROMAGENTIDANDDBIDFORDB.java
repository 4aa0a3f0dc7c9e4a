/*
 * Holds constants for a query that returns CONNECTIONID from ZRCloudDBDataSource. AGENTID is
 * matched in ZRCloudDBDataSource_ext, which is joined on CONNECTIONID, while DBID is matched in
 * the base table. A connection with no _ext row is never returned, and the result key carries the
 * a_ alias prefix.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNIDFROMAGENTIDANDDBIDFORDB {
	public static final String QUERY_NAME = "ZRGetConnIdFromAgentIdAndDbIdForDB";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select a.CONNECTIONID  from ZRCloudDBDataSource a inner join ZRCloudDBDataSource_ext b on a.CONNECTIONID = b.CONNECTIONID where b.AGENTID = ${AGENTID:LONG} and a.DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY = "select a.CONNECTIONID  from ZRCloudDBDataSource a inner join ZRCloudDBDataSource_ext b on a.CONNECTIONID = b.CONNECTIONID where b.AGENTID = 1 and a.DBID = 1;";
	public static final int a_CONNECTIONID = 0;
	public static final String a_CONNECTIONID_KEY = "a_CONNECTIONID";
}
