/*
 * Lists IDs of objects of TYPE 0 or 6 in databases owned by OWNER_ZUID whose LASTDESIGNMODTIME is
 * at or before TIMEPERIOD.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESLISTFORUSER
{
   public static final String QUERY_NAME = "ZDBGetTablesListForUser";
   /**
    * The inner join drops objects whose DBID has no ZDBDatabase row, and no STATUS condition is
    * applied, so objects of any status match.
    */
   public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE in (0,6) and zd.OWNER_ZUID=${OWNER_ZUID:LONG} and zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";
  public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo inner join ZDBDatabase zd on zo.DBID=zd.ID where zo.TYPE in (0,6) and zd.OWNER_ZUID=1 and zo.LASTDESIGNMODTIME <= 1";
  public static final int zo_ID = 0;
  public static final String zo_ID_KEY = "zo_ID";
  

    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
      public static final String OWNER_ZUID_TYPE = "LONG";
      public static final String TIMEPERIOD = "TIMEPERIOD";
	  public static final String TIMEPERIOD_TYPE = "LONG";
      
    }

}
