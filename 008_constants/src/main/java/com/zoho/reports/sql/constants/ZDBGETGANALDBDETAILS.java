/*
 * Holds a named query that reads PROFILEID, EMAIL and STARTDATE from GAnalConnDBInfo for one
 * CONNDBINFOID, with their 0-based select-list positions and key names.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGANALDBDETAILS
{
	public static final String QUERY_NAME ="ZDBGetGAnalDBDetails";
	
	public static final int PROFILEID =0   ;
	public static final int EMAIL =1   ;
	public static final int STARTDATE =2   ;
	
	public static final String PROFILEID_KEY = "PROFILEID" ; 
	public static final String EMAIL_KEY = "EMAIL" ; 
	public static final String STARTDATE_KEY = "STARTDATE" ; 
	
	public static final String TEMPLATE_QUERY = "select PROFILEID, EMAIL, STARTDATEfrom GAnalConnDBInfowhere CONNDBINFOID = ${CONNDBINFOID:LONG}" ;
	public static final String DUMMY_QUERY = "select PROFILEID, EMAIL, STARTDATEfrom GAnalConnDBInfowhere CONNDBINFOID = 1" ;
	
	public static class ARGS 
	{
		/**
		 * The argument name matches the token ${CONNDBINFOID:LONG} in TEMPLATE_QUERY, and
		 * DUMMY_QUERY writes that token as 1.
		 */
		public static final String CONNDBINFOID="CONNDBINFOID" ;
		public static final String CONNDBINFOID_TYPE="LONG" ;
	
	
	}
	
	
}
