/*
 * Fetches the ConnectorDBInfo STATUS for one DBID. A row comes back only when the joined
 * ZDBDatabase row has STATUS = 1.
 */
package com.zoho.reports.sql.constants;

public class CONNECTORDBSTATUS {
	public static final String QUERY_NAME = "ConnectorDBStatus";
	public static final String TEMPLATE_QUERY = "select cdi.STATUS from ConnectorDBInfo cdi inner join ZDBDatabase zdb on zdb.ID = cdi.DBID where zdb.STATUS = 1 and DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select cdi.STATUS from ConnectorDBInfo cdi inner join ZDBDatabase zdb on zdb.ID = cdi.DBID where zdb.STATUS = 1 and DBID = 1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	/**
	 * The key carries the cdi_ prefix of the aliased column in the SELECT.
	 */
	public static final int cdi_STATUS = 0;
	public static final String cdi_STATUS_KEY = "cdi_STATUS";

}
