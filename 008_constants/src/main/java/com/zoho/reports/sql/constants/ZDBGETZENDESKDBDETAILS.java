/*
 * Names a four-column SELECT on ZendeskDBInfo for one CONNDBINFOID. It also holds a copy with the
 * argument set to 1 and index/key pairs whose keys are the bare column names.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZENDESKDBDETAILS {

    public static final String QUERY_NAME = "ZDBGetZendeskDBDetails";
    /**
     * ENCRYPTED_ACCESSTOKEN is returned as stored in the table, since this class holds only query
     * text.
     */
    public static final String TEMPLATE_QUERY = "select SUBDOMAIN,ENCRYPTED_ACCESSTOKEN,ERRORCOUNT,EMAILID from  ZendeskDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select SUBDOMAIN,ENCRYPTED_ACCESSTOKEN,ERRORCOUNT,EMAILID from  ZendeskDBInfo where CONNDBINFOID = 1";
	
	/**
	 * Indexes 0 to 3 match the SELECT order.
	 */
	public static final int SUBDOMAIN = 0;
	public static final String SUBDOMAIN_KEY = "SUBDOMAIN";
	public static final int ENCRYPTED_ACCESSTOKEN = 1;
	public static final String ENCRYPTED_ACCESSTOKEN_KEY = "ENCRYPTED_ACCESSTOKEN";
	public static final int ERRORCOUNT = 2;
	public static final String ERRORCOUNT_KEY = "ERRORCOUNT";
	public static final int EMAILID = 3;
	public static final String EMAILID_KEY = "EMAILID";
}
