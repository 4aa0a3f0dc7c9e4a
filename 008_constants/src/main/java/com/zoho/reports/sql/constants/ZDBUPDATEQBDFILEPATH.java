/*
 * Stores FILEPATH into ENCRYPTED_FILEPATH of the QBDesktopDBInfo row chosen by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBDFILEPATH
{
  public static final String QUERY_NAME="ZDBUpdateQBDFilePath" ;  
  /**
   * FILEPATH is wrapped in single quotes in the template.
   */
  public static final String TEMPLATE_QUERY="update QBDesktopDBInfo set ENCRYPTED_FILEPATH='${FILEPATH:STRING}' where  CONNDBINFOID = ${CONNDBINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update QBDesktopDBInfo set ENCRYPTED_FILEPATH='STRING_FILEPATH' where  CONNDBINFOID = 1" ;
  
  public static class ARGS
  {
    public static final String CONNDBINFOID="CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE="LONG";
    
    public static final String FILEPATH="FILEPATH";
    public static final String FILEPATH_TYPE="STRING";
  }
}
