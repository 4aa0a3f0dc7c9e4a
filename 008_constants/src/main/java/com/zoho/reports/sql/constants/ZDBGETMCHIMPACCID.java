/*
 * Reads the ACCOUNTID stored for one connector database info row, identified by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMCHIMPACCID 
{

	public static final String QUERY_NAME = "ZDBGetMChimpAccID";
	
	public static final String TEMPLATE_QUERY = "select ACCOUNTID from MChimpConnDBInfo where CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "select ACCOUNTID from MChimpConnDBInfo where CONNDBINFOID=1";
	
	public static final int ACCOUNTID = 0;
	
	public static final String ACCOUNTID_KEY = "ACCOUNTID";

	
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
