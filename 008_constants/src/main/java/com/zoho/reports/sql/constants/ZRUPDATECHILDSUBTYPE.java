package com.zoho.reports.sql.constants;

/**
 * Holds an update that sets SUBTYPE on the ZDBColumn rows whose ID equals COL_ID, both passed as
 * LONG; an unknown ID changes no rows.
 */
public class ZRUPDATECHILDSUBTYPE{
  public static final String QUERY_NAME="ZRUpdateChildSubtype";
  public static final String TEMPLATE_QUERY="update ZDBColumn set SUBTYPE=${SUBTYPE:LONG} where ID=${COL_ID:LONG}";

  public static class ARGS{
    public static final String SUBTYPE = "SUBTYPE";
    public static final String SUBTYPE_TYPE = "LONG";
    public static final String COL_ID = "COL_ID";
    public static final String COL_ID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "update ZDBColumn set SUBTYPE=1 where ID=1";
  
}
