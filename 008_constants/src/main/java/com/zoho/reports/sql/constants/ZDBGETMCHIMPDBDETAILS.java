/*
 * Holds the SQL text, the column positions and the argument names for one named query, which reads
 * a connection's encrypted access token, data centre, account id and auto-sync flag by
 * CONNDBINFOID. Callers can read a result column by its int index or by the matching _KEY string.
 * If no MChimpConnDBInfo row has that id, the query returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMCHIMPDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetMChimpDBDetails";
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_ACCESS_TOKEN,DATACENTRE,ACCOUNTID,AUTO_SYNC from MChimpConnDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select ENCRYPTED_ACCESS_TOKEN,DATACENTRE,ACCOUNTID,AUTO_SYNC from MChimpConnDBInfo where CONNDBINFOID = 1";
	public static final int ENCRYPTED_ACCESS_TOKEN = 0;
	public static final String ENCRYPTED_ACCESS_TOKEN_KEY = "ENCRYPTED_ACCESS_TOKEN";
	public static final int DATACENTRE = 1;
	public static final String DATACENTRE_KEY = "DATACENTRE";
	public static final int ACCOUNTID = 2;
	public static final String ACCOUNTID_KEY = "ACCOUNTID";
	public static final int AUTO_SYNC = 3;
	public static final String AUTO_SYNC_KEY = "AUTO_SYNC";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
