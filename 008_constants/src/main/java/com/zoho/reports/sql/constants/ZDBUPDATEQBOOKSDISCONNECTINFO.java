/*
 * Writes the DISCONNECTED value, typed LONG, on the QuickBooksOnlineDBInfo row for one
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBOOKSDISCONNECTINFO
{
  public static final String QUERY_NAME="ZDBUpdateQBooksDisconnectInfo" ;  
  /**
   * DISCONNECTED is substituted as a number, not quoted.
   */
  public static final String TEMPLATE_QUERY="update  QuickBooksOnlineDBInfo set DISCONNECTED=${DISCONNECTED:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update  QuickBooksOnlineDBInfo set DISCONNECTED=1 where CONNDBINFOID=1" ;
  
  public static class ARGS
  {
    public static final String DISCONNECTED="DISCONNECTED";
    public static final String DISCONNECTED_TYPE="LONG";
    
    public static final String CONNDBINFOID="CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE="LONG";
  }
}
