/*
 * Holds the named lookup of SELECTOR, DOMAIN_NAME and FAILURE_COUNT from ZRDKIMRecordConfig for
 * one record ID, passed as the LONG argument DKIM_RECORDID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDKIMDETAILSTOVERIFY 
{
	public static final String QUERY_NAME = "ZRGetDKIMDetailsToVerify";
	public static final String TEMPLATE_QUERY = "select SELECTOR,DOMAIN_NAME,FAILURE_COUNT    from ZRDKIMRecordConfig where ID= ${DKIM_RECORDID:LONG}";
	public static final String DUMMY_QUERY = "select SELECTOR,DOMAIN_NAME,FAILURE_COUNT    from ZRDKIMRecordConfig where ID= 1";
	public static class ARGS
	{
		/**
		 * The argument name DKIM_RECORDID differs from the column ID it is compared with, and it
		 * is this name that fills the placeholder.
		 */
		public static final String DKIM_RECORDID = "DKIM_RECORDID"; 
		public static final String DKIM_RECORDID_TYPE = "LONG"; 
	}
	public static final int SELECTOR = 0; 
	public static final String SELECTOR_KEY = "SELECTOR"; 
	public static final int DOMAIN_NAME = 1; 
	public static final String DOMAIN_NAME_KEY = "DOMAIN_NAME"; 
	public static final int FAILURE_COUNT = 2; 
	public static final String FAILURE_COUNT_KEY = "FAILURE_COUNT"; 
}
