/*
 * Named SQL and argument names for finding CONNMODINFOID in ConnectorModuleInfo by a
 * MODULEIDENTIFIER string and a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWDWEHOOKMODINFOID
{
	public static final String QUERY_NAME = "ZDBGetTWDWehookModInfoId";
	public static final String TEMPLATE_QUERY = "select CONNMODINFOID from ConnectorModuleInfo where MODULEIDENTIFIER ='${MODULEIDENTIFIER:STRING}' and CONNDBINFOID =${CONNDBINFOID:LONG}";
	/**
	 * This is the template with each marker written as a literal: STRING_ followed by the argument
	 * name for a STRING, and 1 for a LONG.
	 */
	public static final String DUMMY_QUERY = "select CONNMODINFOID from ConnectorModuleInfo where MODULEIDENTIFIER ='STRING_MODULEIDENTIFIER' and CONNDBINFOID =1";
	public static final int CONNMODINFOID = 0;
	public static final String CONNMODINFOID_KEY = "CONNMODINFOID";

	public static class ARGS
	{
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER";
		public static final String MODULEIDENTIFIER_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
