/*
 * Named multi-table update that sets EMAIL and AUTHTOKENSTATUS on the GADConnectorExtn rows joined
 * through CONNDBINFOID to the ConnectorDBInfo rows of one DBID.
 */
package com.zoho.reports.sql.constants;

public class UPDAUTHTKNSTATUS{
	public static final String QUERY_NAME = "UpdAuthTknStatus";
	/**
	 * The STATUS argument fills the AUTHTOKENSTATUS column, and the inner join means
	 * GADConnectorExtn rows without a matching ConnectorDBInfo row are never touched.
	 */
	public static final String TEMPLATE_QUERY = "update GADConnectorExtn gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) set EMAIL = '${EMAIL:STRING}', AUTHTOKENSTATUS = ${STATUS:LONG} where cdi.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "update GADConnectorExtn gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) set EMAIL = 'STRING_EMAIL', AUTHTOKENSTATUS = 1 where cdi.DBID = 1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAIL = "EMAIL";
		public static final String EMAIL_TYPE = "STRING";
	}
}
