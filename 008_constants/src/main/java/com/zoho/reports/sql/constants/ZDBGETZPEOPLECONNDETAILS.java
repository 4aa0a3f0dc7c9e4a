/*
 * Names a SELECT that reads ORGID, DATEFORMAT and OAUTH_REFRESHTOKEN from ZRZPeopleConnInfo for
 * one CONNDBINFOID. It also holds a copy bound to 1 and matching index/key pairs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZPEOPLECONNDETAILS {

    public static final String QUERY_NAME = "ZDBGetZPeopleConnDetails";
    public static final String TEMPLATE_QUERY = "select ORGID,DATEFORMAT,OAUTH_REFRESHTOKEN from ZRZPeopleConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	/**
	 * Differs from TEMPLATE_QUERY only in the literal 1 after CONNDBINFOID =.
	 */
	public static final String DUMMY_QUERY = "select ORGID,DATEFORMAT,OAUTH_REFRESHTOKEN from ZRZPeopleConnInfo where CONNDBINFOID = 1";
	
	/**
	 * Indexes 0 to 2 follow the SELECT list.
	 */
	public static final int ORGID = 0;
	public static final String ORGID_KEY = "ORGID";
	public static final int DATEFORMAT = 1;
	public static final String DATEFORMAT_KEY = "DATEFORMAT";
	public static final int OAUTH_REFRESHTOKEN = 2;
	public static final String OAUTH_REFRESHTOKEN_KEY = "OAUTH_REFRESHTOKEN";
}
