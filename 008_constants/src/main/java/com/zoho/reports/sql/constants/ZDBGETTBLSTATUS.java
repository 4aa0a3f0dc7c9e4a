/*
 * Reads one object's STATUS by ID, but only when its LASTDESIGNMODTIME is at or before TIMEPERIOD.
 * With TIMEPERIOD 500, an object last changed at 600 returns no row at all.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTBLSTATUS
{
   public static final String QUERY_NAME = "ZDBGetTblStatus";
  public static final String TEMPLATE_QUERY = "select STATUS from ZDBDBObject where ID=${TABLEID:LONG} and LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";
  public static final String DUMMY_QUERY = "select STATUS from ZDBDBObject where ID=1 and LASTDESIGNMODTIME <= 1";
  public static final int STATUS = 0;
  public static final String STATUS_KEY = "STATUS";
  

    public static class ARGS
    {
      public static final String TABLEID = "TABLEID";
      public static final String TABLEID_TYPE = "LONG";
      public static final String TIMEPERIOD = "TIMEPERIOD";
      public static final String TIMEPERIOD_TYPE = "LONG";
      
    }

}
