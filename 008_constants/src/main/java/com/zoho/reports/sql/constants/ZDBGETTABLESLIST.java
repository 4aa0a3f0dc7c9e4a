/*
 * Selects IDs of ZDBDBObject rows with status 0 and TYPE 0 or 6, capped at ROWS results, and takes
 * TIMEPERIOD and ROWS as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESLIST
{
 
  public static final String QUERY_NAME = "ZDBGetTablesList";
  /**
   * The CASE picks the rule for each row. With no matching ZDBDeleteUserDataAudit entry, the
   * object passes when LASTDESIGNMODTIME <= TIMEPERIOD: TIMEPERIOD 1000 keeps 900 and drops 1100.
   * Otherwise it passes only when CAN_DELETE is 1, whatever its time.
   */
  public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.status=0 and zo.TYPE in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end)=1 Limit ${ROWS:LONG}";
  public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.status=0 and zo.TYPE in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= 1 else ua.CAN_DELETE=1 end)=1 Limit 1";
  public static final int zo_ID = 0;
  public static final String zo_ID_KEY = "zo_ID";
  

    public static class ARGS
    {
      public static final String TIMEPERIOD = "TIMEPERIOD";
      public static final String TIMEPERIOD_TYPE = "LONG";
      public static final String ROWS = "ROWS";
      public static final String ROWS_TYPE = "LONG";
      
    }

}
