/*
 * Writes PUBLICPERMLEVEL for many ZDBDBObject rows in one multi-row upsert. It also stamps
 * LASTCONFIGMODTIME on rows that already exist.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPUBLICSETTINGS 
{
  public static final String QUERY_NAME="ZDBUpdatePublicSettings";
  /**
   * PERMINFO goes straight after VALUES with no quotes. It therefore has to be the complete tuple
   * list, such as (id,level),(id,level). values(PUBLICPERMLEVEL) reuses each tuple's level on a
   * duplicate key.
   */
  public static final String TEMPLATE_QUERY = "insert into ZDBDBObject (ID,PUBLICPERMLEVEL) values ${PERMINFO} on duplicate key update PUBLICPERMLEVEL=values(PUBLICPERMLEVEL),LASTCONFIGMODTIME=${MODTIME:LONG}";
  public static final String DUMMY_QUERY = "insert into ZDBDBObject (ID,PUBLICPERMLEVEL) values UNVALIDATED_PERMINFO on duplicate key update PUBLICPERMLEVEL=values(PUBLICPERMLEVEL),LASTCONFIGMODTIME=1";

  public static class ARGS
  {
    public static final String PERMINFO = "PERMINFO";
    /**
     * NOT_DEFINED has no typed sample, so DUMMY_QUERY holds a bare token in this spot.
     */
    public static final String PERMINFO_TYPE = "NOT_DEFINED";

    public static final String MODTIME = "MODTIME";
    public static final String MODTIME_TYPE = "LONG";
  }
}
