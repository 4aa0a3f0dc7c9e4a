/*
 * Deletes the ConnectorModuleInfo rows of one CONNDBINFOID whose STATUS is below a given value.
 */
package com.zoho.reports.sql.constants;

public class DELCONNMODULEWITHSTSCRITERIA {
	public static final String QUERY_NAME = "DelConnModuleWithStsCriteria";
	/**
	 * The comparison is strict. With STATUS 3, rows at 0, 1 and 2 are deleted, while rows at 3 or
	 * above stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnectorModuleInfo where CONNDBINFOID = ${CONNDBINFOID:LONG} and STATUS < ${STATUS:LONG}";
	public static final String DUMMY_QUERY = "delete from ConnectorModuleInfo where CONNDBINFOID = 1 and STATUS < 1";

	public static class ARGS {
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
