/*
 * Defines a query that loads one Bing Ads connector setup by CONNDBINFOID, joining the connector
 * row, its Bing Ads account row and the owning database. Each int constant is a column position in
 * the result and each _KEY string names that column, prefixed by the table alias it comes from.
 * Readers fetch values from a result row by these positions.
 */
package com.zoho.reports.sql.constants;

public class ZRBINGADSDBINFO 
{
   
    /**
     * Positions run from 0 to 16 in the order of the select list, so adding or reordering a column
     * in TEMPLATE_QUERY shifts every later index.
     */
    public static final int cdi_CONNDBINFOID = 0;
    
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	
	public static final int cdi_DBID = 1;
	
	public static final String cdi_DBID_KEY = "cdi_DBID";
	
	public static final int db_OWNER_ZUID = 2;
	
	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";
	
	public static final int cdi_STATUS = 3;
	
	public static final String cdi_STATUS_KEY = "cdi_STATUS";
	
	public static final int cdi_TIMEZONE = 4;
	
	public static final String cdi_TIMEZONE_KEY = "cdi_TIMEZONE";
	
	public static final int cdi_SCHTIME = 5;
	
	public static final String cdi_SCHTIME_KEY = "cdi_SCHTIME";
	
	public static final int cdi_DELETESTATUS = 6;
	
	public static final String cdi_DELETESTATUS_KEY = "cdi_DELETESTATUS";
	
	public static final int cdi_SYNCNOWCOUNT = 7;
	
	public static final String cdi_SYNCNOWCOUNT_KEY = "cdi_SYNCNOWCOUNT";
	
	public static final int cdi_FAILURECOUNT = 8;
	
	public static final String cdi_FAILURECOUNT_KEY = "cdi_FAILURECOUNT";
	
	public static final int cdi_LASTFETCHTIME = 9;
	
	public static final String cdi_LASTFETCHTIME_KEY = "cdi_LASTFETCHTIME";
	
	public static final int bai_USERNAME = 10;
	
	public static final String bai_USERNAME_KEY = "bai_USERNAME";
	
	public static final int bai_USERID = 11;
	
	public static final String bai_USERID_KEY = "bai_USERID";
	
	public static final int bai_REFRESHTOKEN = 12;
	
	public static final String bai_REFRESHTOKEN_KEY = "bai_REFRESHTOKEN";
	
	public static final int cdi_CLIENTNAME = 13;
	
	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";
	
	public static final int cdi_CLEANUPMONTHS = 14;
	
	public static final String cdi_CLEANUPMONTHS_KEY = "cdi_CLEANUPMONTHS";
	
	public static final int bai_ACCOUNTID = 15;
	
	public static final String bai_ACCOUNTID_KEY = "bai_ACCOUNTID";
	
	/**
	 * bai.USERID appears twice in the select list, at positions 11 and 16, and this constant names
	 * the second occurrence.
	 */
	public static final int bai_USERID_3 = 16;
	
	public static final String bai_USERID_3_KEY = "bai_USERID_3";
    
    public static final String QUERY_NAME = "ZRBingAdsDBInfo";

    /**
     * Because all joins are inner joins, the query returns nothing unless the connector row has
     * both a ZRBingAdsConnInfo row and a ZDBDatabase row. CONNDBINFOID is the only placeholder.
     */
    public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID,cdi.DBID," +
			"db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,cdi.SCHTIME,cdi.DELETESTATUS," +
			"cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME, " +
			"bai.USERNAME,bai.USERID,bai.REFRESHTOKEN,cdi.CLIENTNAME,cdi.CLEANUPMONTHS,bai.ACCOUNTID,bai.USERID from  " +
			"ZRBingAdsConnInfo bai inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = " +
			"bai.CONNDBINFOID inner join ZDBDatabase db on db.ID = cdi.DBID  where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID,cdi.DBID," +
			"db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,cdi.SCHTIME,cdi.DELETESTATUS," +
			"cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME, " +
			"bai.USERNAME,bai.USERID,bai.REFRESHTOKEN,cdi.CLIENTNAME,cdi.CLEANUPMONTHS,bai.ACCOUNTID,bai.USERID from  " +
			"ZRBingAdsConnInfo bai inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = " +
			"bai.CONNDBINFOID inner join ZDBDatabase db on db.ID = cdi.DBID  where cdi.CONNDBINFOID = 1";
    
    /**
     * ARGS names that single placeholder, and its LONG type matches the :LONG suffix in the
     * template.
     */
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
       
    }
}
