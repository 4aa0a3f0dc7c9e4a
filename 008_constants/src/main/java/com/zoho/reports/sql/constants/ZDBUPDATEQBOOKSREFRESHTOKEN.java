/*
 * Replaces the stored token pair and its creation time on the QuickBooksOnlineDBInfo row for one
 * CONNDBINFOID. All three columns change in one statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBOOKSREFRESHTOKEN
{
  public static final String QUERY_NAME="ZDBUpdateQBooksRefreshToken" ;  
  /**
   * TOKENCREATEDTIME, ENCRYPTED_ACCESSTOKEN and ENCRYPTED_REFRESHTOKEN are set together. The
   * refresh-token column takes its value from the ENCRYPTED_ACCESSTOKENSECRET placeholder.
   */
  public static final String TEMPLATE_QUERY="update  QuickBooksOnlineDBInfo set TOKENCREATEDTIME=${TOKENCREATEDTIME:LONG}, ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}', ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_ACCESSTOKENSECRET:STRING}'where CONNDBINFOID=${CONNDBINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update  QuickBooksOnlineDBInfo set TOKENCREATEDTIME=1, ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN', ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_ACCESSTOKENSECRET'where CONNDBINFOID=1" ;
  
  public static class ARGS
  {
    public static final String TOKENCREATEDTIME="TOKENCREATEDTIME";
    public static final String TOKENCREATEDTIME_TYPE="LONG";
    
    /**
     * This key's value is written to the ENCRYPTED_REFRESHTOKEN column, not to a column with a
     * matching name.
     */
    public static final String ENCRYPTED_ACCESSTOKENSECRET="ENCRYPTED_ACCESSTOKENSECRET";
    public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE="STRING";

    public static final String ENCRYPTED_ACCESSTOKEN="ENCRYPTED_ACCESSTOKEN";
    public static final String ENCRYPTED_ACCESSTOKEN_TYPE="STRING";

    public static final String CONNDBINFOID="CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE="LONG";
  }
}
