/*
 * Names a SQL template that reads five stored fields for one CONNDBINFOID: ENCRYPTED_ACCESSTOKEN,
 * ENCRYPTED_ACCESSTOKENSECRET, ORGSHORTCODE, ENCRYPTED_SESSIONHANDLE and IMPFROMDATE, plus its
 * argument and column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETXEROCONNDETAILS {
	
	public static final String QUERY_NAME = "ZDBGetXeroConnDetails";
	/**
	 * Three of the selected columns are stored encrypted; the query returns them as stored and
	 * does nothing to decode them.
	 */
	public static final String TEMPLATE_QUERY = "select  xero.ENCRYPTED_ACCESSTOKEN,xero.ENCRYPTED_ACCESSTOKENSECRET,xero.ORGSHORTCODE,xero.ENCRYPTED_SESSIONHANDLE,xero.IMPFROMDATE from  XeroDBInfo xero where xero.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select  xero.ENCRYPTED_ACCESSTOKEN,xero.ENCRYPTED_ACCESSTOKENSECRET,xero.ORGSHORTCODE,xero.ENCRYPTED_SESSIONHANDLE,xero.IMPFROMDATE from  XeroDBInfo xero where xero.CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	
	/**
	 * Each key is the column name prefixed with the table alias and an underscore, matching the
	 * alias.column form in the select list; the indexes run from 0 to 4 in select order.
	 */
	public static final int xero_ENCRYPTED_ACCESSTOKEN = 0;
	public static final String xero_ENCRYPTED_ACCESSTOKEN_KEY = "xero_ENCRYPTED_ACCESSTOKEN";
	public static final int xero_ENCRYPTED_ACCESSTOKENSECRET = 1;
	public static final String xero_ENCRYPTED_ACCESSTOKENSECRET_KEY = "xero_ENCRYPTED_ACCESSTOKENSECRET";
	public static final int xero_ORGSHORTCODE = 2;
	public static final String xero_ORGSHORTCODE_KEY = "xero_ORGSHORTCODE";
	public static final int xero_ENCRYPTED_SESSIONHANDLE = 3;
	public static final String xero_ENCRYPTED_SESSIONHANDLE_KEY = "xero_ENCRYPTED_SESSIONHANDLE";
	public static final int xero_IMPFROMDATE = 4;
	public static final String xero_IMPFROMDATE_KEY = "xero_IMPFROMDATE";
}
