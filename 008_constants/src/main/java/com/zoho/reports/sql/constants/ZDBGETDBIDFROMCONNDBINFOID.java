/*
 * Maps a ConnectorDBInfo CONNDBINFOID, passed as a LONG, to the DBID stored on that row. The
 * result key is plain DBID because the select list has no alias prefix.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMCONNDBINFOID {
	public static final String QUERY_NAME = "ZDBGetDBIDFromConnDBInfoId";

	public static final String TEMPLATE_QUERY = "select DBID from ConnectorDBInfo where CONNDBINFOID=${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select DBID from ConnectorDBInfo where CONNDBINFOID=1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID"; 
		public static final String CONNDBINFOID_TYPE= "LONG"; 
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
