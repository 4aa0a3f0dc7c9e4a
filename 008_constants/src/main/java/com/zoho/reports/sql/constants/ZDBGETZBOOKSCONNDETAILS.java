/*
 * Names a SELECT that reads one connection's settings from ZRZBooksConnInfo by CONNDBINFOID. It
 * also holds a copy of that query with the parameter fixed to 1, and index/key pairs that name
 * each selected column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZBOOKSCONNDETAILS {

    public static final String QUERY_NAME = "ZDBGetZBooksConnDetails";
    /**
     * The ${CONNDBINFOID:LONG} placeholder uses the same name and LONG type token as the ARGS
     * constants, so the two must change together.
     */
    public static final String TEMPLATE_QUERY = "select    zbc.ZBOOKSORGID,  zbc.SERVICE,   zbc.ISMULTIORG,   zbc.DEL_DFSID,   zbc.FINANCESERVICE,   zbc.REFRESHTOKEN from   ZRZBooksConnInfo zbc  where   zbc.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	/**
	 * Same text as TEMPLATE_QUERY with the placeholder replaced by the literal 1.
	 */
	public static final String DUMMY_QUERY = "select    zbc.ZBOOKSORGID,  zbc.SERVICE,   zbc.ISMULTIORG,   zbc.DEL_DFSID,   zbc.FINANCESERVICE,   zbc.REFRESHTOKEN from   ZRZBooksConnInfo zbc  where   zbc.CONNDBINFOID = 1";
	
	/**
	 * Indexes run from 0 to 5 in SELECT order. Each key is the table alias zbc joined to the
	 * column name with an underscore, for example zbc_SERVICE at index 1.
	 */
	public static final int zbc_ZBOOKSORGID = 0;
	public static final String zbc_ZBOOKSORGID_KEY = "zbc_ZBOOKSORGID";
	public static final int zbc_SERVICE = 1;
	public static final String zbc_SERVICE_KEY = "zbc_SERVICE";
	public static final int zbc_ISMULTIORG = 2;
	public static final String zbc_ISMULTIORG_KEY = "zbc_ISMULTIORG";
	public static final int zbc_DEL_DFSID = 3;
	public static final String zbc_DEL_DFSID_KEY = "zbc_DEL_DFSID";
	public static final int zbc_FINANCESERVICE = 4;
	public static final String zbc_FINANCESERVICE_KEY = "zbc_FINANCESERVICE";
	public static final int zbc_REFRESHTOKEN = 5;
	public static final String zbc_REFRESHTOKEN_KEY = "zbc_REFRESHTOKEN";
}
