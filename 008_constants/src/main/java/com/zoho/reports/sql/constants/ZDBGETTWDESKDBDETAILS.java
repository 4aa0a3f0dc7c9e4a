/*
 * Named SQL, argument name and result positions for reading SUBDOMAIN, ENCRYPTED_APIKEY, EMAILID
 * and WEBHOOK_ID from one TWDeskDBInfo row by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWDESKDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetTWDeskDBDetails";
	public static final String TEMPLATE_QUERY = "select SUBDOMAIN,ENCRYPTED_APIKEY,EMAILID,WEBHOOK_ID  from  TWDeskDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select SUBDOMAIN,ENCRYPTED_APIKEY,EMAILID,WEBHOOK_ID  from  TWDeskDBInfo where CONNDBINFOID = 1";
	/**
	 * Each int is the zero-based position of its column in the select list and each _KEY string is
	 * that column's name, so SUBDOMAIN is 0 and WEBHOOK_ID is 3.
	 */
	public static final int SUBDOMAIN = 0;
	public static final String SUBDOMAIN_KEY = "SUBDOMAIN";
	public static final int ENCRYPTED_APIKEY = 1;
	public static final String ENCRYPTED_APIKEY_KEY = "ENCRYPTED_APIKEY";
	public static final int EMAILID = 2;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int WEBHOOK_ID = 3;
	public static final String WEBHOOK_ID_KEY = "WEBHOOK_ID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
