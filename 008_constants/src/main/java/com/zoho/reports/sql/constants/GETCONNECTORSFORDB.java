/*
 * Names a query that returns the connector column of each ConnectorDbInfo row for one DBID whose
 * DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class GETCONNECTORSFORDB {

	public static final String QUERY_NAME = "GetConnectorsForDB";//No I18N
	public static final String TEMPLATE_QUERY = "Select connector from ConnectorDbInfo where DBID=${DBID:LONG} and DELETESTATUS = 0";//No I18N
	public static final String DUMMY_QUERY = "Select connector from ConnectorDbInfo where DBID=1 and DELETESTATUS = 0";//No I18N
	/**
	 * The index and the key use the lowercase column name exactly as written in the select.
	 */
	public static final int connector = 0;
	public static final String connector_KEY = "connector"; //No I18N

	public static class ARGS{
		public static final String DBID = "DBID"; //No I18N
		public static final String DBID_TYPE = "LONG"; //No I18N
	}
}
