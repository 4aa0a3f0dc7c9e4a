/*
 * Rewrites the stored PASSWORD and EMAILID of the ZRERPLYConnInfo row picked by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRERPLYUPDATECONNINFO
{
	public static final String QUERY_NAME = "ZRERPLYUpdateConnInfo";
	public static final String TEMPLATE_QUERY = "UPDATE ZRERPLYConnInfo SET PASSWORD = '${PASSWORD:STRING}', EMAILID = '${EMAIL:STRING}' WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZRERPLYConnInfo SET PASSWORD = 'STRING_PASSWORD', EMAILID = 'STRING_EMAIL' WHERE CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String PASSWORD = "PASSWORD";
		public static final String PASSWORD_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		/**
		 * The argument is named EMAIL though the column it sets is EMAILID; both string
		 * placeholders already sit inside quotes in the template.
		 */
		public static final String EMAIL = "EMAIL";
		public static final String EMAIL_TYPE = "STRING";
	}

	
}
