/*
 * Fetches the TABLE_NAME values from TableDetails for one TABLE_ID given as the LONG argument
 * TABID. Every matching row is returned, each with the name at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABNAMESFORTABID
{
   public static final String QUERY_NAME = "ZDBGetTabNamesForTabId";
  public static final String TEMPLATE_QUERY = "select TABLE_NAME from TableDetails where TABLE_ID=${TABID:LONG}";
  public static final String DUMMY_QUERY = "select TABLE_NAME from TableDetails where TABLE_ID=1";
  public static final int TABLE_NAME = 0;
  public static final String TABLE_NAME_KEY = "TABLE_NAME";
  

    public static class ARGS
    {
      public static final String TABID = "TABID";
      public static final String TABID_TYPE = "LONG";
      
    }

}
