/*
 * Holds a named UPDATE that sets MODULEIDENTIFIER on the ConnSelModules row with a given
 * CONNSELMODID, the rows that ZRZOHOCRMV1TOV2SELMODULES lists.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2UPDATESELMODULES
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2UpdateSelModules";

	/**
	 * Unlike ZRZOHOCRMV1TOV2MODULEUPDATE, this query does not check the old identifier, so the
	 * value is overwritten whatever it held.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelModules set MODULEIDENTIFIER='${MODULEIDENTIFIER:STRING}' where CONNSELMODID=${CONNSELMODID:LONG}";

	public static final String DUMMY_QUERY = "update ConnSelModules set MODULEIDENTIFIER='STRING_MODULEIDENTIFIER' where CONNSELMODID=1";

	public static class ARGS
	{
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER";
		public static final String MODULEIDENTIFIER_TYPE = "STRING";
		public static final String CONNSELMODID = "CONNSELMODID";
		public static final String CONNSELMODID_TYPE = "LONG";
	}
}
