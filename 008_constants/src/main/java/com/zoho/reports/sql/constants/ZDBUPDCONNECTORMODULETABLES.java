/*
 * Provides an update on ConnectorModuleInfo in which the caller chooses both the column and its
 * new value for the one row matching CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNECTORMODULETABLES{
	public static final String QUERY_NAME = "ZDBUpdConnectorModuleTables";
	/**
	 * UPDATEDCOLUMN is typed STRING but stands unquoted before '=', so its value becomes a column
	 * name, while the quoted UPDATEDVALUE becomes a text literal. For example, MODULEIDENTIFIER
	 * and abc give "set MODULEIDENTIFIER= 'abc'".
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set ${UPDATEDCOLUMN:STRING}= '${UPDATEDVALUE:STRING}' where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set STRING_UPDATEDCOLUMN= 'STRING_UPDATEDVALUE' where CONNMODINFOID = 1";

	public static class ARGS{
		public static final String UPDATEDCOLUMN = "UPDATEDCOLUMN";
		public static final String UPDATEDCOLUMN_TYPE = "STRING";
		
		public static final String UPDATEDVALUE = "UPDATEDVALUE";
		public static final String UPDATEDVALUE_TYPE = "STRING";
		
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}

}
