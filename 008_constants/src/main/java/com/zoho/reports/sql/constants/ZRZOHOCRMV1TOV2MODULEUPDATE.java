/*
 * Holds a named UPDATE that renames a module identifier in ConnectorModuleInfo from OLDMODID to
 * NEWMODID for one CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2MODULEUPDATE
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2ModuleUpdate";

	/**
	 * Matching on the old identifier as well as the id leaves alone any row that already holds a
	 * different identifier, and a second run changes nothing.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set MODULEIDENTIFIER = '${NEWMODID:STRING}' where MODULEIDENTIFIER = '${OLDMODID:STRING}' and CONNMODINFOID = ${CONNMODID:LONG}";

	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set MODULEIDENTIFIER = 'STRING_NEWMODID' where MODULEIDENTIFIER = 'STRING_OLDMODID' and CONNMODINFOID = 1";

	public static class ARGS
	{
		public static final String CONNMODID = "CONNMODID";
		public static final String CONNMODID_TYPE = "LONG";
		public static final String OLDMODID = "OLDMODID";
		public static final String OLDMODID_TYPE = "STRING";
		public static final String NEWMODID = "NEWMODID";
		public static final String NEWMODID_TYPE = "STRING";
	}
}
