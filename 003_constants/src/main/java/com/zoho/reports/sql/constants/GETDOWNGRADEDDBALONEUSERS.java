package com.zoho.reports.sql.constants;

public class GETDOWNGRADEDDBALONEUSERS { public static class ARGS {
	public static final String STATUS_FLAG = "STATUS_FLAG";
	public static final String STATUS_FLAG_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetDowngradedDBAloneUsers";
	public static final String TEMPLATE_QUERY = "select DBID,ZUID, DEFAULT_NODE_ID, FALLBACK_NODE_ID from ColDBConfiguredDatabases where STATUS_FLAG=${STATUS_FLAG:LONG}";
	public static final String DUMMY_QUERY = "select DBID,ZUID, DEFAULT_NODE_ID, FALLBACK_NODE_ID from ColDBConfiguredDatabases where STATUS_FLAG=1";
	/**
	 * Indices follow SELECT order, so DBID is column 0 and FALLBACK_NODE_ID is column 3.
	 */
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
	public static final int DEFAULT_NODE_ID = 2;
	public static final String DEFAULT_NODE_ID_KEY = "DEFAULT_NODE_ID";
	public static final int FALLBACK_NODE_ID = 3;
	public static final String FALLBACK_NODE_ID_KEY = "FALLBACK_NODE_ID";
}
