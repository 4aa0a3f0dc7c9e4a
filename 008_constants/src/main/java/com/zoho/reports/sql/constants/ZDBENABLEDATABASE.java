/*
 * Holds an UPDATE that sets one ZDBDatabase row's STATUS to 1 and stamps MODTIME, but only if its
 * current STATUS is one of the given STATUS values.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDATABASE {
	public static final String QUERY_NAME = "ZDBEnableDatabase";
	/**
	 * For STATUS ("0","2"), a row at status 2 is updated, while a row already at 1 keeps its old
	 * LASTCONFIGMODTIME. As DUMMY_QUERY shows, the OBJECT_ARRAY values are double-quoted.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDatabase set STATUS=1,LASTCONFIGMODTIME=${MODTIME:LONG} where ID=${DBID:LONG} and STATUS in(${STATUS:OBJECT_ARRAY})"; 
	public static final String DUMMY_QUERY="update ZDBDatabase set STATUS=1,LASTCONFIGMODTIME=1 where ID=1 and STATUS in(\"1\",\"2\",\"3\")"; 
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "OBJECT_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
