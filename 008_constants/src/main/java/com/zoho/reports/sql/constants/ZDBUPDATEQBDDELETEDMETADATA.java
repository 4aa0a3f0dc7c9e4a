/*
 * Adds the size of the current batch to the DELETEDRECORDSFETCHED running total of one
 * QBDesktopModRecordCount row, found by CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBDDELETEDMETADATA
{
  public static final String QUERY_NAME="ZDBUpdateQBDDeletedMetaData" ;  
  /**
   * The column is incremented rather than set, so repeated calls add up. For example, batches of
   * 100 and 50 raise it by 150.
   */
  public static final String TEMPLATE_QUERY="update QBDesktopModRecordCount set DELETEDRECORDSFETCHED = DELETEDRECORDSFETCHED+ ${CURRENTBATCHCOUNT:LONG} where  CONNMODINFOID = ${CONNMODINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update QBDesktopModRecordCount set DELETEDRECORDSFETCHED = DELETEDRECORDSFETCHED+ 1 where  CONNMODINFOID = 1" ;
  
  public static class ARGS
  {
    public static final String CURRENTBATCHCOUNT="CURRENTBATCHCOUNT";
    public static final String CURRENTBATCHCOUNT_TYPE="LONG";
    
    public static final String CONNMODINFOID="CONNMODINFOID";
    public static final String CONNMODINFOID_TYPE="LONG";
  }
}
