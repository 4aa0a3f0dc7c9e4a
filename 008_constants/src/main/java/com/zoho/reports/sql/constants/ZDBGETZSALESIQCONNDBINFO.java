/*
 * Names a SELECT that reads SCREENNAME and REFRESHTOKEN from ZSalesIQConnDBInfo for one
 * CONNDBINFOID. It also holds a copy bound to 1 and index/key pairs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZSALESIQCONNDBINFO {

    public static final String QUERY_NAME = "ZDBGetZSalesIQConnDBInfo";
    public static final String TEMPLATE_QUERY = "select     SCREENNAME,    REFRESHTOKEN  from     ZSalesIQConnDBInfo  where     CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	/**
	 * The whitespace inside this text matches TEMPLATE_QUERY, and only the bound value differs.
	 */
	public static final String DUMMY_QUERY = "select     SCREENNAME,    REFRESHTOKEN  from     ZSalesIQConnDBInfo  where     CONNDBINFOID = 1";
	
	/**
	 * Indexes 0 and 1 follow the SELECT order.
	 */
	public static final int SCREENNAME = 0;
	public static final String SCREENNAME_KEY = "SCREENNAME";
	public static final int REFRESHTOKEN = 1;
	public static final String REFRESHTOKEN_KEY = "REFRESHTOKEN";
}
