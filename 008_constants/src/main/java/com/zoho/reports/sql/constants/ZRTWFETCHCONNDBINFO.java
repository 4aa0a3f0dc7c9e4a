package com.zoho.reports.sql.constants;

/**
 * Holds a select that reads three columns of TWConnectorExtn for one CONNDBINFOID, passed as a
 * LONG. Each int constant is its column's 0-based position in the select list and each _KEY its
 * column name, so reordering the select list means renumbering these constants.
 */
public class ZRTWFETCHCONNDBINFO{
  public static final String QUERY_NAME="ZRTWFetchConnDBInfo";
  public static final String TEMPLATE_QUERY="Select ENCRYPTED_APIKEY, BASEURL, NEW_AUTO_SYNC from TWConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}";
  public static final int ENCRYPTED_APIKEY = 0;
  public static final String ENCRYPTED_APIKEY_KEY = "ENCRYPTED_APIKEY"; 
  public static final int BASEURL = 1;
  public static final String BASEURL_KEY = "BASEURL"; 
  public static final int NEW_AUTO_SYNC = 2;
  public static final String NEW_AUTO_SYNC_KEY = "NEW_AUTO_SYNC"; 

  public static class ARGS{
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "Select ENCRYPTED_APIKEY, BASEURL, NEW_AUTO_SYNC from TWConnectorExtn where CONNDBINFOID = 1";
  
}
