/*
 * Reads the USERNAME, USERID, ACCESSTOKEN and ACCOUNTID stored in ZRFBAdsConnInfo for one
 * CONNDBINFOID, keeping the template, its dummy form and the name and type of the single argument.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsDBInfo</p>
 * <p>Sql => select  USERNAME,USERID,ACCESSTOKEN,ACCOUNTID from  ZRFBAdsConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}</p> <br/>
 */
public class ZRFBADSDBINFO { 
	public static final String QUERY_NAME = "ZRFBAdsDBInfo"; 
	
	public static final String TEMPLATE_QUERY="select  USERNAME,USERID,ACCESSTOKEN,ACCOUNTID from  ZRFBAdsConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="select  USERNAME,USERID,ACCESSTOKEN,ACCOUNTID from  ZRFBAdsConnInfo where CONNDBINFOID = 1"; 
	
	public static class ARGS { 
		public static final String CONNDBINFOID = "CONNDBINFOID";public static final String CONNDBINFOID_TYPE ="LONG";
		} 
	
	/**
	 * Indexes follow the order of the select list, 0 to 3, and each _KEY string is the matching
	 * column name, so a row can be read by position or by name.
	 */
	public static final int USERNAME = 0;
	public static final String USERNAME_KEY = "USERNAME";
	public static final int USERID = 1;
	public static final String USERID_KEY = "USERID";
	public static final int ACCESSTOKEN = 2;
	public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN";
	public static final int ACCOUNTID = 3;
	public static final String ACCOUNTID_KEY = "ACCOUNTID";
}
