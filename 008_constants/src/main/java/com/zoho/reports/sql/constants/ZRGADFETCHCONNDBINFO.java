/*
 * Fetches ACCOUNTID, ISMCC and EMAIL from ZRGADConnInfo for one CONNDBINFOID, with the template, a
 * dummy form that uses 1, and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRGADFetchConnDBInfo</p>
 * <p>Sql => Select ACCOUNTID, ISMCC, EMAIL from ZRGADConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}</p> <br/>
 */
public class ZRGADFETCHCONNDBINFO { 
	public static final String QUERY_NAME = "ZRGADFetchConnDBInfo"; 
	
	public static final String TEMPLATE_QUERY="Select ACCOUNTID, ISMCC, EMAIL from ZRGADConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="Select ACCOUNTID, ISMCC, EMAIL from ZRGADConnInfo where CONNDBINFOID = 1"; 
	
	public static class ARGS { 
		public static final String CONNDBINFOID = "CONNDBINFOID";public static final String CONNDBINFOID_TYPE ="LONG";
		} 
	
	/**
	 * Result indexes 0 to 2 follow the select list, and each _KEY string names the same column.
	 */
	public static final int ACCOUNTID = 0;
	public static final String ACCOUNTID_KEY = "ACCOUNTID";
	public static final int ISMCC = 1;
	public static final String ISMCC_KEY = "ISMCC";
	public static final int EMAIL = 2;
	public static final String EMAIL_KEY = "EMAIL";
}
