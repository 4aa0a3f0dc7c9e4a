/*
 * Replaces one module identifier with another in the ConnSelModules rows of a given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class CONNECTORUPDATESELMODULEIDENTIFIER {
	public static final String QUERY_NAME = "ConnectorUpdateSelModuleIdentifier";
	/**
	 * MODULEID is the identifier to match and MODULENAME is the new one. For example, MODULEID 'A'
	 * and MODULENAME 'B' rewrite only rows under that CONNDBINFOID that still hold 'A'. Both
	 * values go inside quotes the template provides.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnSelModules SET MODULEIDENTIFIER = '${MODULENAME:STRING}' WHERE CONNDBINFOID = ${CONNDBINFOID:LONG} AND MODULEIDENTIFIER = '${MODULEID:STRING}'";
	public static final String DUMMY_QUERY = "UPDATE ConnSelModules SET MODULEIDENTIFIER = 'STRING_MODULENAME' WHERE CONNDBINFOID = 1 AND MODULEIDENTIFIER = 'STRING_MODULEID'";

	public static class ARGS {
		public static final String MODULENAME = "MODULENAME";
		public static final String MODULENAME_TYPE = "STRING";
		public static final String MODULEID = "MODULEID";
		public static final String MODULEID_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
