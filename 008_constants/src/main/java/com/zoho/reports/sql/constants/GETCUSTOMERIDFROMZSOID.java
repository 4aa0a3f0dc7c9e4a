/*
 * Holds a query that finds ud.customerid for the account whose loginname equals ZSOID, joining
 * SASAccounts to UserDomains on id.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMERIDFROMZSOID
{
	public static final String QUERY_NAME = "GetCustomeridFromzsoid";
	/**
	 * The LONG value sits inside quotes, so it reaches the database as a string literal, as the
	 * '1' in DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "select ud.customerid from jbossdb.SASAccounts sa join jbossdb.UserDomains ud on sa.id = ud.id where sa.loginname = '${ZSOID:LONG}'";
	public static final String DUMMY_QUERY = "select ud.customerid from jbossdb.SASAccounts sa join jbossdb.UserDomains ud on sa.id = ud.id where sa.loginname = '1'";

	public static class ARGS
	{
		public static final String ZSOID  = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

	public static final int ud_customerid  = 0;
	public static final String ud_customerid_KEY = "ud_customerid";

}
