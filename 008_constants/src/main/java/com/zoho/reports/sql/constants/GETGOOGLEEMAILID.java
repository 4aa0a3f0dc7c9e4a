/*
 * Gives the SQL text, argument names and result position for reading EMAIL from GADConnectorExtn
 * for a given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class GETGOOGLEEMAILID
{
	public static final String QUERY_NAME="GetGoogleEmailId";
	
	/**
	 * Returns one row per matching connector row, or none if the id is absent.
	 */
	public static final String TEMPLATE_QUERY="Select EMAIL from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}"; 
	public static final String DUMMY_QUERY="Select EMAIL from GADConnectorExtn where CONNDBINFOID = 1"; 
	

	public static class ARGS
	{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int EMAIL=0;
	public static final String EMAIL_KEY="EMAIL";
}
