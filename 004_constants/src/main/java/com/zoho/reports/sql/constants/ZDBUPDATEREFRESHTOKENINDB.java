/*
 * Holds one named SQL update that stores a new REFRESHTOKEN string on the CRMConnDBInfo row with
 * the given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEREFRESHTOKENINDB
{
	public static final String QUERY_NAME = "ZDBUpdateRefreshTokenInDB";

	/**
	 * The token is wrapped in single quotes, so the value goes in as a string literal. No other
	 * column is touched.
	 */
	public static final String TEMPLATE_QUERY  = "UPDATE CRMConnDBInfo SET REFRESHTOKEN = '${REFRESHTOKEN:STRING}' WHERE  CONNDBINFOID =  ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY  = "UPDATE CRMConnDBInfo SET REFRESHTOKEN = 'STRING_REFRESHTOKEN' WHERE  CONNDBINFOID =  1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String REFRESHTOKEN = "REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE = "STRING";
	}
}
