/*
 * Named update taking the same three arguments as UpdAuthTknStatus, written in the UPDATE ... FROM
 * form, with the join placed in the FROM clause instead of beside UPDATE.
 */
package com.zoho.reports.sql.constants;

public class UPDAUTHTKNSTATUS_PGSQL{
	public static final String QUERY_NAME = "UpdAuthTknStatus_pgsql";
	/**
	 * EMAIL is wrapped in quotes by the template while STATUS and DBID go in as bare numbers, so
	 * an EMAIL of STRING_EMAIL with STATUS 1 and DBID 1 renders exactly as DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "update GADConnectorExtn set EMAIL='${EMAIL:STRING}', AUTHTOKENSTATUS = ${STATUS:LONG} from GADConnectorExtn as gad INNER JOIN ConnectorDBInfo as cdi using (CONNDBINFOID) where cdi.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "update GADConnectorExtn set EMAIL='STRING_EMAIL', AUTHTOKENSTATUS = 1 from GADConnectorExtn as gad INNER JOIN ConnectorDBInfo as cdi using (CONNDBINFOID) where cdi.DBID = 1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAIL = "EMAIL";
		public static final String EMAIL_TYPE = "STRING";
	}
}
