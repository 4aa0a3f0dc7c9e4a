/*
 * Holds a query that returns the CONNDBINFOID of connections with DELETESTATUS 0 in one DBID. Only
 * connections linked through ZRStripeConnDBInfo to a given STRIPEACCOUNTID are returned.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNSINSIDEDBFORSTRIPEACCOUNT 
{
	public static final String QUERY_NAME = "ZDBGetConnsInsideDBForStripeAccount";
	
	/**
	 * The using (CONNDBINFOID) join requires a column with exactly that name in both tables.
	 * DELETESTATUS=0 is fixed in the SQL text, so rows with any other DELETESTATUS are never
	 * returned.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRStripeConnDBInfo zdi using (CONNDBINFOID) "
												+ "where cdi.DBID=${DBID:LONG} and "
												+ "zdi.STRIPEACCOUNTID = '${STRIPEACCOUNTID:STRING}' and "
												+ "cdi.DELETESTATUS=0";
	
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRStripeConnDBInfo zdi using (CONNDBINFOID) "
												+ "where cdi.DBID=1 and "
												+ "zdi.STRIPEACCOUNTID = 'STRING_STRIPEACCOUNTID' and "
												+ "cdi.DELETESTATUS=0";

	public static class ARGS
	{
	
		public static final String STRIPEACCOUNTID = "STRIPEACCOUNTID";
		public static final String STRIPEACCOUNTID_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	
}
