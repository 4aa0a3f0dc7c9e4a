/*
 * Holds an SQL template that stores a NEXTTOKEN value on the ConnectorModuleInfo row with the
 * given CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNMODNEXTTOKEN
{
	public static final String QUERY_NAME = "ZDBUpdateConnModNextToken";
	/**
	 * NEXTTOKEN carries the QUOTED_STRING tag and has no quotes in the template; DUMMY_QUERY shows
	 * that tag rendered as a quoted literal.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set NEXTTOKEN=${NEXTTOKEN:QUOTED_STRING} where CONNMODINFOID=${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set NEXTTOKEN='''QUOTED_STRING_NEXTTOKEN''' where CONNMODINFOID=1";
	public static class ARGS
	{
		public static final String NEXTTOKEN = "NEXTTOKEN";
		public static final String NEXTTOKEN_TYPE = "QUOTED_STRING";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
