package com.zoho.reports.sql.constants;

/**
 * Holds a query that reads the stored connection details for one connector database info ID: user
 * name, user ID, refresh token, account ID and access token. Their column positions run from 0 to
 * 4 in select order.
 */
public class ZRLINKEDINADSDBINFO  {
    public static final String QUERY_NAME = "ZRLinkedInAdsDBInfo";
    /**
     * The query adds no limit, so every row sharing the CONNDBINFOID is returned.
     */
    public static final String TEMPLATE_QUERY="select USERNAME,USERID,REFRESHTOKEN,ACCOUNTID,ACCESSTOKEN from  ZRLinkedInAdsConnInfo  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
public static final String DUMMY_QUERY="select USERNAME,USERID,REFRESHTOKEN,ACCOUNTID,ACCESSTOKEN from  ZRLinkedInAdsConnInfo  where CONNDBINFOID = 1";
public static final int USERNAME = 0;
    public static final String USERNAME_KEY = "USERNAME";
public static final int USERID = 1;
    public static final String USERID_KEY = "USERID";
public static final int REFRESHTOKEN = 2;
    public static final String REFRESHTOKEN_KEY = "REFRESHTOKEN";
public static final int ACCOUNTID = 3;
    public static final String ACCOUNTID_KEY = "ACCOUNTID";
public static final int ACCESSTOKEN = 4;
    public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN";
public static class ARGS{
 public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
}
}
