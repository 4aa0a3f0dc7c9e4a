/*
 * Holds the named SQL that deletes ConnectorModuleInfo rows for one connector whose
 * MODULEIDENTIFIER is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNMODINFO {
	public static final String QUERY_NAME = "ZDBRemoveConnModInfo";

	/**
	 * Both conditions must hold, so modules with the same identifier under other CONNDBINFOIDs are
	 * kept. MODULEID is an OBJECT_ARRAY and CONNDBINFOID is a LONG.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnectorModuleInfo where CONNDBINFOID = ${CONNDBINFOID:LONG} and MODULEIDENTIFIER in (${MODULEID:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ConnectorModuleInfo where CONNDBINFOID = 1 and MODULEIDENTIFIER in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String MODULEID = "MODULEID";
		public static final String MODULEID_TYPE = "OBJECT_ARRAY";

		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
