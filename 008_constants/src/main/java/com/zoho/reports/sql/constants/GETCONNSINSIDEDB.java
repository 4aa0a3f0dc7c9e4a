/*
 * Names a query that returns the CONNDBINFOID of each connector in one database with DELETESTATUS
 * 0 whose joined connection-info row has the given BUSINESSID.
 */
package com.zoho.reports.sql.constants;

public class GETCONNSINSIDEDB {

	public static final String QUERY_NAME = "GetConnsInsideDB";//No I18N
	/**
	 * BUSINESSID is substituted inside single quotes as a STRING, and DBID is substituted bare as
	 * a LONG. The join keeps only connectors that have a row in both tables.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join SageConnInfo sci using (CONNDBINFOID) "+
												"where cdi.DBID=${DBID:LONG} and sci.BUSINESSID = '${BUSINESSID:STRING}' and cdi.DELETESTATUS=0";//No I18N
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join SageConnInfo sci using (CONNDBINFOID) "+
												"where cdi.DBID=1 and sci.BUSINESSID = 'STRING_BUSINESSID' and cdi.DELETESTATUS=0";//No I18N
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";//No I18N

	public static class ARGS{
		public static final String DBID = "DBID";//No I18N
		public static final String DBID_TYPE = "LONG"; //NO I18N
		public static final String BUSINESSID = "BUSINESSID";//No I18N
		public static final String BUSINESSID_TYPE = "STRING"; //NO I18N
	}
}
