/*
 * Holds a DELETE that removes one named mobile BI property of one user. PROPNAME sits inside
 * single quotes in the template, so it is matched as a SQL string, while USER_ZUID is an unquoted
 * LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEMOBILEBIUSERPROPS
{
	public static final String QUERY_NAME = "ZRDeleteMobileBIUserProps";
	public static final String TEMPLATE_QUERY = "delete from ZRMobileBIUserProps where PROPNAME = '${PROPNAME:STRING}' and USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRMobileBIUserProps where PROPNAME = 'STRING_PROPNAME' and USER_ZUID=1";
	
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}
}
