/*
 * Named SQL and argument names for reading CREATIONTIME from jbossdb.SASAccounts joined to
 * jbossdb.UserDomains on ID, for a LOGINNAME matched with LIKE against a quoted STRING argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERACCOUNTCREATEDTIME
{
	public static final String QUERY_NAME = "ZDBGetUserAccountCreatedTime";
	public static final String TEMPLATE_QUERY = "select CREATIONTIME from jbossdb.SASAccounts a inner join jbossdb.UserDomains b on a.ID = b.ID where LOGINNAME like '${LOGIN_NAME:STRING}'";
	public static final String DUMMY_QUERY = "select CREATIONTIME from jbossdb.SASAccounts a inner join jbossdb.UserDomains b on a.ID = b.ID where LOGINNAME like 'STRING_LOGIN_NAME'";
	public static final int CREATIONTIME = 0;
	public static final String CREATIONTIME_KEY = "CREATIONTIME";

	public static class ARGS
	{
		/**
		 * The argument name keeps its underscore, and DUMMY_QUERY writes it as STRING_LOGIN_NAME.
		 */
		public static final String LOGIN_NAME = "LOGIN_NAME";
		public static final String LOGIN_NAME_TYPE = "STRING";
	}
}
