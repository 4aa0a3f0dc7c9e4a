/*
 * Lists the ID and display name of objects of TYPE 0 with STATUS 1 in the database given by DBID,
 * at indexes 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTBLNAMESANDOBJIDS
{
   public static final String QUERY_NAME = "ZDBGetTblNamesAndObjIds";
  /**
   * Unlike the neighbouring table queries, TYPE 6 is not included here.
   */
  public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID = ${DBID:LONG} and STATUS=1 and TYPE=0";
  public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID = 1 and STATUS=1 and TYPE=0";
  public static final int ID = 0;
  public static final String ID_KEY = "ID";
  public static final int DISPLAYNAME = 1;
  public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
  

    public static class ARGS
    {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
