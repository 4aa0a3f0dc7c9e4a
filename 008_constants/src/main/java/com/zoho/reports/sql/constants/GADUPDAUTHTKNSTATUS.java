/*
 * Holds a named MySQL update that sets EMAIL and AUTHTOKENSTATUS on the GADConnectorExtn row
 * joined through CONNDBINFOID to one ConnectorDBInfo row, with the names and types of its three
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class GADUPDAUTHTKNSTATUS {
		public static final String QUERY_NAME = "GADUpdAuthTknStatus";
	/**
	 * The EMAIL placeholder has no type after a colon, so ARGS lists it as NOT_DEFINED and the
	 * sample form writes it as UNVALIDATED_EMAIL, still inside its quotes.
	 */
	public static final String TEMPLATE_QUERY = "update GADConnectorExtn gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) set EMAIL = '${EMAIL}', AUTHTOKENSTATUS = ${STATUS:LONG} where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update GADConnectorExtn gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) set EMAIL = 'UNVALIDATED_EMAIL', AUTHTOKENSTATUS = 1 where cdi.CONNDBINFOID = 1";
	public static class ARGS {
		 public static final String STATUS = "STATUS";
		 public static final String STATUS_TYPE = "LONG";
		 public static final String CONNDBINFOID = "CONNDBINFOID";
		 public static final String CONNDBINFOID_TYPE = "LONG";
		 public static final String EMAIL = "EMAIL";
		 public static final String EMAIL_TYPE = "NOT_DEFINED";
	}
}
