/*
 * Reads the stored fields of GADConnectorExtn for one CONNDBINFOID. Each of the nine returned
 * columns gets an index and a key name, so callers can read a row by position or by name.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRGAExtnDetails</p>
 * <p>Sql => Select CONNDBINFOID, CLIENTID, CLIENTNAME, ENDDATE, STDATE, EMAIL, ACCOUNTID, WEBPROPID, AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}</p> <br/>
 */
public class ZRGAEXTNDETAILS { 
	public static final String QUERY_NAME = "ZRGAExtnDetails"; 
	
	public static final String TEMPLATE_QUERY="Select CONNDBINFOID, CLIENTID, CLIENTNAME, ENDDATE, STDATE, EMAIL, ACCOUNTID, WEBPROPID, AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="Select CONNDBINFOID, CLIENTID, CLIENTNAME, ENDDATE, STDATE, EMAIL, ACCOUNTID, WEBPROPID, AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = 1"; 
	
	/**
	 * CONNDBINFOID is both the LONG argument here and result column 0, because the query selects
	 * the same column it filters on.
	 */
	public static class ARGS { 
		public static final String CONNDBINFOID = "CONNDBINFOID";public static final String CONNDBINFOID_TYPE ="LONG";
	} 
	
	/**
	 * Indexes 0 to 8 follow the select list, where ENDDATE comes before STDATE, so ENDDATE is 3
	 * and STDATE is 4.
	 */
	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
	public static final int CLIENTID = 1;
	public static final String CLIENTID_KEY = "CLIENTID";
	public static final int CLIENTNAME = 2;
	public static final String CLIENTNAME_KEY = "CLIENTNAME";
	public static final int ENDDATE = 3;
	public static final String ENDDATE_KEY = "ENDDATE";
	public static final int STDATE = 4;
	public static final String STDATE_KEY = "STDATE";
	public static final int EMAIL = 5;
	public static final String EMAIL_KEY = "EMAIL";
	public static final int ACCOUNTID = 6;
	public static final String ACCOUNTID_KEY = "ACCOUNTID";
	public static final int WEBPROPID = 7;
	public static final String WEBPROPID_KEY = "WEBPROPID";
	public static final int AUTHTOKENSTATUS = 8;
	public static final String AUTHTOKENSTATUS_KEY = "AUTHTOKENSTATUS";
}
