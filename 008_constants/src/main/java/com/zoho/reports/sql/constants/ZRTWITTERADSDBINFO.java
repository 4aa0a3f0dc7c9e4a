package com.zoho.reports.sql.constants;

/**
 * Holds a select that reads five connection columns of ZRTwitterAdsConnInfo for one CONNDBINFOID,
 * passed as a LONG through ARGS.
 */
public class ZRTWITTERADSDBINFO{
  public static final String QUERY_NAME="ZRTwitterAdsDBInfo";
  public static final String TEMPLATE_QUERY="select  USERNAME,USERID,ACCESSTOKEN,ACCESSTOKENSECRET,ACCOUNTID from  ZRTwitterAdsConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
  /**
   * The int constants follow the select list's order from 0, USERNAME 0 through ACCOUNTID 4, and
   * each _KEY holds the matching column name, so reordering the select list means renumbering
   * these constants.
   */
  public static final int USERNAME = 0;
  public static final String USERNAME_KEY = "USERNAME"; 
  public static final int USERID = 1;
  public static final String USERID_KEY = "USERID"; 
  public static final int ACCESSTOKEN = 2;
  public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN"; 
  public static final int ACCESSTOKENSECRET = 3;
  public static final String ACCESSTOKENSECRET_KEY = "ACCESSTOKENSECRET"; 
  public static final int ACCOUNTID = 4;
  public static final String ACCOUNTID_KEY = "ACCOUNTID"; 

  public static class ARGS{
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
  }
  /**
   * Same statement with the LONG placeholder filled as 1.
   */
  public static final String DUMMY_QUERY= "select  USERNAME,USERID,ACCESSTOKEN,ACCESSTOKENSECRET,ACCOUNTID from  ZRTwitterAdsConnInfo where CONNDBINFOID = 1";
  
}
