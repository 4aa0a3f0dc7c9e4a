/*
 * Sets the boolean FGBMODE on the ZDBQueryTable row with the given ID. The single placeholder pair
 * is described in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQUERYFORFBG{
  public static final String QUERY_NAME="ZDBUpdateQueryForFBG" ;  
  public static final String TEMPLATE_QUERY="Update ZDBQueryTable set FGBMODE=${FGBMODE:BOOLEAN} where ID=${ID:LONG}" ;
  public static final String DUMMY_QUERY="Update ZDBQueryTable set FGBMODE=true where ID=1" ;

  public static class ARGS
  {
    public static final String FGBMODE="FGBMODE";
    public static final String FGBMODE_TYPE="BOOLEAN";

    public static final String ID="ID";
    public static final String ID_TYPE="LONG";
  }
}
