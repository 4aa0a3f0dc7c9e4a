/*
 * Adds the current batch count to NEWCOLSRECORDSFETCHED of the QBDesktopModRecordCount row
 * selected by CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBDNEWCOLDATAFETCHED
{
  public static final String QUERY_NAME="ZDBUpdateQBDNewColDataFetched" ;  
  /**
   * The column grows by CURRENTBATCHCOUNT on each call rather than being replaced. For example, 30
   * then 20 adds 50.
   */
  public static final String TEMPLATE_QUERY="update QBDesktopModRecordCount set NEWCOLSRECORDSFETCHED = NEWCOLSRECORDSFETCHED+ ${CURRENTBATCHCOUNT:LONG} where  CONNMODINFOID = ${CONNMODINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update QBDesktopModRecordCount set NEWCOLSRECORDSFETCHED = NEWCOLSRECORDSFETCHED+ 1 where  CONNMODINFOID = 1" ;
  
  public static class ARGS
  {
    public static final String CURRENTBATCHCOUNT="CURRENTBATCHCOUNT";
    public static final String CURRENTBATCHCOUNT_TYPE="LONG";
    
    public static final String CONNMODINFOID="CONNMODINFOID";
    public static final String CONNMODINFOID_TYPE="LONG";
  }
}
