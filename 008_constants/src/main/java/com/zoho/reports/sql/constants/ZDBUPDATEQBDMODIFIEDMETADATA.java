/*
 * Adds the current batch count to DATARECORDSFETCHED of the QBDesktopModRecordCount row given by
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBDMODIFIEDMETADATA
{
  public static final String QUERY_NAME="ZDBUpdateQBDModifiedMetaData" ;  
  /**
   * This is a cumulative increment. A batch of 200 applied twice adds 400 to the stored value.
   */
  public static final String TEMPLATE_QUERY="update QBDesktopModRecordCount set DATARECORDSFETCHED = DATARECORDSFETCHED+ ${CURRENTBATCHCOUNT:LONG} where  CONNMODINFOID = ${CONNMODINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update QBDesktopModRecordCount set DATARECORDSFETCHED = DATARECORDSFETCHED+ 1 where  CONNMODINFOID = 1" ;
  
  public static class ARGS
  {
    public static final String CURRENTBATCHCOUNT="CURRENTBATCHCOUNT";
    public static final String CURRENTBATCHCOUNT_TYPE="LONG";
    
    public static final String CONNMODINFOID="CONNMODINFOID";
    public static final String CONNMODINFOID_TYPE="LONG";
  }
}
