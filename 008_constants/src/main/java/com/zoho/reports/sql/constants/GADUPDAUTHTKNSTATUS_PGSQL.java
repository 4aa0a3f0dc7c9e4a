/*
 * PostgreSQL form of the auth-token status update, which sets EMAIL and AUTHTOKENSTATUS through
 * UPDATE ... FROM with the join because PostgreSQL has no UPDATE ... JOIN syntax. Its argument
 * names and types match the other form.
 */
package com.zoho.reports.sql.constants;

public class GADUPDAUTHTKNSTATUS_PGSQL {
		public static final String QUERY_NAME = "GADUpdAuthTknStatus_pgsql";
	public static final String TEMPLATE_QUERY = "update GADConnectorExtn set EMAIL = '${EMAIL}', AUTHTOKENSTATUS = ${STATUS:LONG}  from GADConnectorExtn as gad INNER JOIN ConnectorDBInfo as cdi using (CONNDBINFOID) where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update GADConnectorExtn set EMAIL = 'UNVALIDATED_EMAIL', AUTHTOKENSTATUS = 1  from GADConnectorExtn as gad INNER JOIN ConnectorDBInfo as cdi using (CONNDBINFOID) where cdi.CONNDBINFOID = 1";
	public static class ARGS {
		 public static final String STATUS = "STATUS";
		 public static final String STATUS_TYPE = "LONG";
		 public static final String CONNDBINFOID = "CONNDBINFOID";
		 public static final String CONNDBINFOID_TYPE = "LONG";
		 /**
		  * EMAIL is typed NOT_DEFINED because its placeholder carries no type suffix, and its
		  * sample value is UNVALIDATED_EMAIL.
		  */
		 public static final String EMAIL = "EMAIL";
		 public static final String EMAIL_TYPE = "NOT_DEFINED";
	}
}
