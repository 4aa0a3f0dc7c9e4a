/*
 * Holds a named select that lists the DBID of each status-1 database owned by a given ZUID that
 * also has a ConnectorDBInfo row, with its one argument and its result column.
 */
package com.zoho.reports.sql.constants;

public class GETACTIVECONNECTORDBLIST {
		public static final String QUERY_NAME = "GetActiveConnectorDBList";
	public static final String TEMPLATE_QUERY = "select DBID from ZDBDatabase zdb   inner join ConnectorDBInfo cdi on cdi.DBID = zdb.ID   where zdb.OWNER_ZUID = ${ZUID:LONG} AND zdb.STATUS = 1";
	public static final String DUMMY_QUERY = "select DBID from ZDBDatabase zdb   inner join ConnectorDBInfo cdi on cdi.DBID = zdb.ID   where zdb.OWNER_ZUID = 1 AND zdb.STATUS = 1";
	public static class ARGS {
		 public static final String ZUID = "ZUID";
		 public static final String ZUID_TYPE = "LONG";
	}
	/**
	 * DBID is the only result column, at index 0.
	 */
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
}
