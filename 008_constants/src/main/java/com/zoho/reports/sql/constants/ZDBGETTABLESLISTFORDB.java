/*
 * Selects the IDs of status 0 objects of TYPE 0 or 6 in one database whose LASTDESIGNMODTIME is at
 * or before TIMEPERIOD.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESLISTFORDB
{
   public static final String QUERY_NAME = "ZDBGetTablesListForDB";
  public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID=${DBID:LONG} and status=0 and TYPE in (0,6) and LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";
  public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID=1 and status=0 and TYPE in (0,6) and LASTDESIGNMODTIME <= 1";
  public static final int ID = 0;
  public static final String ID_KEY = "ID";
  

    /**
     * Each key matches a ${NAME:LONG} placeholder in TEMPLATE_QUERY by name. DBID comes first in
     * the query text even though it is declared second here.
     */
    public static class ARGS
    {
      public static final String TIMEPERIOD = "TIMEPERIOD";
      public static final String TIMEPERIOD_TYPE = "LONG";
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
