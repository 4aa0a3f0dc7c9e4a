/*
 * Holds a query for one user's stored property value, filtered by a LONG user id and a STRING
 * property name. The ARGS name USER differs from the column it binds, USER_ZUID. The name
 * placeholder sits inside single quotes in the template, so DUMMY_QUERY shows it as
 * 'STRING_PROPNAME'.
 */
package com.zoho.reports.sql.constants;

public class ZRGETMOBILEBIUSERPROPVALUE
{
	public static final String QUERY_NAME = "ZRGetMobileBIUserPropValue";
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ZRMobileBIUserProps where USER_ZUID=${USER:LONG} and PROPNAME='${PROPNAME:STRING}'";
	public static final String DUMMY_QUERY = "select PROPVALUE from ZRMobileBIUserProps where USER_ZUID=1 and PROPNAME='STRING_PROPNAME'";

	public static final int PROPVALUE = 0;
	public static final String PROPVALUE_KEY = "PROPVALUE";


	public static class ARGS 
	{
		public static final String USER = "USER";
		public static final String USER_TYPE = "LONG";

		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";


	}


}
