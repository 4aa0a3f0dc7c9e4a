/*
 * Sets AUTHMODE on one ConnectorDBInfo row. AUTHMODE is a quoted STRING placeholder and
 * CONNDBINFOID an unquoted LONG, and the dummy form mirrors them as 'STRING_AUTHMODE' and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNUSERAUTHMODE{
	public static final String QUERY_NAME = "ZDBUpdConnUserAuthMode";
	public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set AUTHMODE='${AUTHMODE:STRING}'  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Update ConnectorDBInfo set AUTHMODE='STRING_AUTHMODE'  where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String AUTHMODE = "AUTHMODE";
		public static final String AUTHMODE_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
