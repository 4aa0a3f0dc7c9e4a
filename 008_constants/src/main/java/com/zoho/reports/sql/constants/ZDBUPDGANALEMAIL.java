/*
 * Sets EMAIL on the GAnalConnDBInfo row for one CONNDBINFOID. EMAIL is a quoted STRING placeholder
 * and the key an unquoted LONG, and the dummy form fills them with 'STRING_EMAIL' and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDGANALEMAIL{
	public static final String QUERY_NAME = "ZDBUpdGAnalEmail";
	public static final String TEMPLATE_QUERY = "update GAnalConnDBInfo set EMAIL= '${EMAIL:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update GAnalConnDBInfo set EMAIL= 'STRING_EMAIL' where CONNDBINFOID=1";

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String EMAIL = "EMAIL";
		public static final String EMAIL_TYPE = "STRING";
	}

}
