/*
 * Holds a named SELECT that lists the CONNSELMODID and MODULEIDENTIFIER of every ConnSelModules
 * row for one CONNDBINFOID. Each CONNSELMODID returned is the value the sel-fields queries and
 * ZRZOHOCRMV1TOV2UPDATESELMODULES take as their parameter.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2SELMODULES
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2SelModules";

	public static final String TEMPLATE_QUERY = "select CONNSELMODID,MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID=${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select CONNSELMODID,MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID=1";

	/**
	 * Positions follow the select list, with CONNSELMODID at 0 and MODULEIDENTIFIER at 1.
	 */
	public static final int CONNSELMODID = 0;
	public static final String CONNSELMODID_KEY = "CONNSELMODID";
	public static final int MODULEIDENTIFIER = 1;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
