package com.zoho.reports.sql.constants;

/**
 * Holds a MySQL-style upsert that sets NO_OF_SCH_ALERTS for many databases in one statement;
 * VALUES takes a 2D array, one (DBID, count) row each.
 */
public class ZRUPDATEALERTSCHCOUNT{
  public static final String QUERY_NAME="ZRUpdateAlertSchCount";
  /**
   * On a duplicate key, VALUES(NO_OF_SCH_ALERTS) takes the count from the incoming row rather than
   * failing the insert.
   */
  public static final String TEMPLATE_QUERY="INSERT INTO ZRDBResource (DBID,NO_OF_SCH_ALERTS) VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE NO_OF_SCH_ALERTS=VALUES(NO_OF_SCH_ALERTS)";

  public static class ARGS{
    public static final String VALUES = "VALUES";
    public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
  }
  public static final String DUMMY_QUERY= "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_ALERTS) VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE NO_OF_SCH_ALERTS=VALUES(NO_OF_SCH_ALERTS)";
  
}
