/*
 * Names an update that sets MODULEIDENTIFIER on one ConnSelModules row keyed by CONNSELMODID; the
 * CONNSELMODID values returned by ZDBGAnalMigGetSelModDetArr fit this key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALMIGRENSELMOD {

	public static final String QUERY_NAME = "ZDBGAnalMigRenSelMod";

	public static final String TEMPLATE_QUERY = "update ConnSelModules set MODULEIDENTIFIER = '${MODID:STRING}' where CONNSELMODID = ${CONNSELMODID:LONG}";

	public static final String DUMMY_QUERY = "update ConnSelModules set MODULEIDENTIFIER = 'STRING_MODID' where CONNSELMODID = 1";

	public static class ARGS {
		public static final String MODID = "MODID";
		public static final String MODID_TYPE = "STRING";
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
	}

}
