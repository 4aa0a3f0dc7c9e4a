/*
 * Replaces MODULEIDENTIFIER on the one ConnectorModuleInfo row chosen by CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDGANALCONNMODINFO{
	public static final String QUERY_NAME = "ZDBUpdGAnalConnModInfo";
	/**
	 * The new identifier is a quoted STRING stored as text, and the row key is an unquoted LONG
	 * shown as 1 in the dummy form.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set MODULEIDENTIFIER = '${MODULEIDENTIFIER:STRING}' where CONNMODINFOID=${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set MODULEIDENTIFIER = 'STRING_MODULEIDENTIFIER' where CONNMODINFOID=1";

	public static class ARGS{
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER";
		public static final String MODULEIDENTIFIER_TYPE = "STRING";
		
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}

}
