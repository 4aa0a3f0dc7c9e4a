package com.zoho.reports.sql.constants;

/**
 * PostgreSQL counterpart of ZRUPDATEALERTSCHCOUNT that upserts one (DBID, count) row per entry of
 * the VALUES 2D array.
 */
public class ZRUPDATEALERTSCHCOUNT_PGSQL{
  public static final String QUERY_NAME="ZRUpdateAlertSchCount_pgsql";
  /**
   * ON CONFLICT (DBID) needs a unique constraint or index on DBID; EXCLUDED refers to the row that
   * was about to be inserted.
   */
  public static final String TEMPLATE_QUERY="INSERT INTO ZRDBResource (DBID,NO_OF_SCH_ALERTS) VALUES ${VALUES:OBJECT_2D_ARRAY}        ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_ALERTS=EXCLUDED.NO_OF_SCH_ALERTS";

  public static class ARGS{
    public static final String VALUES = "VALUES";
    public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
  }
  public static final String DUMMY_QUERY= "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_ALERTS) VALUES (1,'one'),(2,'two')        ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_ALERTS=EXCLUDED.NO_OF_SCH_ALERTS";
  
}
