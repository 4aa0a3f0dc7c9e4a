package com.zoho.reports.sql.constants;

/**
 * Sets one column of every row of a sign-in table to the given value (the on-premise first start
 * stores the system time zone and country code of its users).
 */
public class UPDATEIAMUSERDETAILS
{
	public static final String QUERY_NAME = "UpdateIamUserDetails";
	public static final String TEMPLATE_QUERY = "update ${TABLENAME:IDENTIFIER} set ${COLUMNNAME:IDENTIFIER} = '${VALUE:STRING}'";
	public static final String DUMMY_QUERY = "update T_1 set T_1 = 'STRING_VALUE'";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "IDENTIFIER";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "STRING";
	}
}
