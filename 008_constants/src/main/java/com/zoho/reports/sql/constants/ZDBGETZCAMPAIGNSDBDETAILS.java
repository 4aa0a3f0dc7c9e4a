/*
 * Names a single-table SELECT on ZCampaignsConnDBInfo for one CONNDBINFOID, with a literal-1
 * variant and index/key pairs for its three columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZCAMPAIGNSDBDETAILS {

    public static final String QUERY_NAME = "ZDBGetZCampaignsDBDetails";
    public static final String TEMPLATE_QUERY = "select ORGID,AUTO_SYNC,REFRESHTOKEN from ZCampaignsConnDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	/**
	 * Same text as TEMPLATE_QUERY with the placeholder replaced by 1.
	 */
	public static final String DUMMY_QUERY = "select ORGID,AUTO_SYNC,REFRESHTOKEN from ZCampaignsConnDBInfo where CONNDBINFOID = 1";
	
	/**
	 * The columns have no alias, so each key equals the bare column name. Indexes 0 to 2 follow
	 * the SELECT order.
	 */
	public static final int ORGID = 0;
	public static final String ORGID_KEY = "ORGID";
	public static final int AUTO_SYNC = 1;
	public static final String AUTO_SYNC_KEY = "AUTO_SYNC";
	public static final int REFRESHTOKEN = 2;
	public static final String REFRESHTOKEN_KEY = "REFRESHTOKEN";
}
