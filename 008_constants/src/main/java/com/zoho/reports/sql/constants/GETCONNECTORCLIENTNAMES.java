/*
 * Names a query that lists the CLIENTNAME of each connector with DELETESTATUS 0 whose database is
 * owned by the given OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class GETCONNECTORCLIENTNAMES {

	public static final String QUERY_NAME = "GetConnectorClientNames";//No I18N
	/**
	 * The inner join drops connectors whose DBID has no ZDBDatabase row. There is no DISTINCT, so
	 * a repeated client name comes back once per connector.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CLIENTNAME from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID   " +//No I18N
												" where cdi.DELETESTATUS=0 and zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";//No I18N
	public static final String DUMMY_QUERY = "select cdi.CLIENTNAME from ConnectorDBInfo cdi inner join ZDBDatabase zdb on cdi.DBID=zdb.ID   " +//No I18N
												" where cdi.DELETESTATUS=0 and zdb.OWNER_ZUID = 1";//No I18N
	public static final int cdi_CLIENTNAME = 0;
	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";//No I18N

	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";//No I18N
		public static final String OWNER_ZUID_TYPE = "LONG"; //NO I18N
	}
}
