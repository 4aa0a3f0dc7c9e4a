/*
 * Holds the named SQL that deletes ConnectorDBInfo rows whose CONNDBINFOID is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDBINFOIDS {
	public static final String QUERY_NAME = "ZDBRemoveConnDBInfoIds";

	/**
	 * The argument is an OBJECT_ARRAY, which DUMMY_QUERY writes as quoted items "1","2","3" rather
	 * than bare numbers.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnectorDBInfo where CONNDBINFOID in (${CONNDBINFOID:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ConnectorDBInfo where CONNDBINFOID in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "OBJECT_ARRAY";
	}
}
