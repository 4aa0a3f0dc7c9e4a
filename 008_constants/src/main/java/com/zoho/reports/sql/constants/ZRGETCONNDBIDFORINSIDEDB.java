/*
 * Holds constants for a query that finds the ConnectorDBInfo id for a database and an ORGID held
 * in ZREventBriteDBInfo, joining the two tables on their shared CONNDBINFOID column. It takes a
 * LONG DBID and a STRING ORGID. The filter cdi.DELETESTATUS=0 drops all other rows, and the one
 * selected column is read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNDBIDFORINSIDEDB {
	public static final String QUERY_NAME = "ZRGetConnDBIdForInsideDB";
	public static class ARGS {
		public static final String ORGID = "ORGID";
		public static final String ORGID_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZREventBriteDBInfo ebi using (CONNDBINFOID) where cdi.DBID=${DBID:LONG} and ebi.ORGID = '${ORGID:STRING}' and cdi.DELETESTATUS=0";
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZREventBriteDBInfo ebi using (CONNDBINFOID) where cdi.DBID=1 and ebi.ORGID = 'STRING_ORGID' and cdi.DELETESTATUS=0";
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
}
