/*
 * Holds the named SQL that deletes the ConnectorDBInfo rows for one CONNDBINFOID, passed as a
 * LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDBINFO {
	public static final String QUERY_NAME = "ZDBRemoveConnDBInfo";

	public static final String TEMPLATE_QUERY = "delete from ConnectorDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	/**
	 * The LONG slot is written here as the literal 1.
	 */
	public static final String DUMMY_QUERY = "delete from ConnectorDBInfo where CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
