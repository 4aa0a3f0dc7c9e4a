/*
 * Names a query that finds the CONNDBINFOID of connectors whose GADConnectorExtn EMAIL, database
 * STATUS and SERVICENAME equal the given values. It joins the database on DBID and the extension
 * table on the shared CONNDBINFOID column.
 */
package com.zoho.reports.sql.constants;

public class GETCONNECTORDBOFEMAIL {

	public static final String QUERY_NAME = "GetConnectorDBOfEmail"; //No I18N
	/**
	 * EMAIL and SERVICE sit inside single quotes in the template, while STATUS does not. The EMAIL
	 * placeholder carries no type tag, which EMAIL_TYPE records as NOT_DEFINED.
	 */
	public static final String TEMPLATE_QUERY = "Select CONNDBINFOID from ConnectorDBInfo cdi "+
												"  inner join ZDBDatabase zdb on zdb.ID = cdi.DBID "+
												"  inner join GADConnectorExtn gad  using (CONNDBINFOID) "+
												"        where gad.EMAIL = '${EMAIL}' AND zdb.STATUS = ${STATUS:LONG} AND cdi.SERVICENAME = '${SERVICE:STRING}'"; //No I18N
	public static final String DUMMY_QUERY = "Select CONNDBINFOID from ConnectorDBInfo cdi "+
												"  inner join ZDBDatabase zdb on zdb.ID = cdi.DBID "+
												"  inner join GADConnectorExtn gad  using (CONNDBINFOID) "+
												"        where gad.EMAIL = 'UNVALIDATED_EMAIL' AND zdb.STATUS = 1 AND cdi.SERVICENAME = 'STRING_SERVICE'"; //No I18N
	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID"; //No I18N

	public static class ARGS{
		public static final String EMAIL = "EMAIL"; //No I18N
		public static final String EMAIL_TYPE = "NOT_DEFINED"; //No I18N
		public static final String STATUS = "STATUS"; //No I18N
		public static final String STATUS_TYPE = "LONG"; //No I18N
		public static final String SERVICE = "SERVICE"; //No I18N
		public static final String SERVICE_TYPE = "STRING"; //No I18N
	}
}
