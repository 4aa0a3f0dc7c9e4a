/*
 * Sets the MODULEIDENTIFIER of the ConnectorModuleInfo rows whose CONNMODINFOID matches the
 * argument.
 */
package com.zoho.reports.sql.constants;

public class CONNECTORUPDATEMODULEIDENTIFIER {
	public static final String QUERY_NAME = "ConnectorUpdateModuleIdentifier";
	/**
	 * MODULENAME already sits inside single quotes in the template, so it is passed without
	 * quotes. CONNMODID fills CONNMODINFOID as an unquoted LONG.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnectorModuleInfo SET MODULEIDENTIFIER = '${MODULENAME:STRING}' WHERE CONNMODINFOID = ${CONNMODID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ConnectorModuleInfo SET MODULEIDENTIFIER = 'STRING_MODULENAME' WHERE CONNMODINFOID = 1";

	public static class ARGS {
		public static final String MODULENAME = "MODULENAME";
		public static final String MODULENAME_TYPE = "STRING";
		public static final String CONNMODID = "CONNMODID";
		public static final String CONNMODID_TYPE = "LONG";
	}

}
