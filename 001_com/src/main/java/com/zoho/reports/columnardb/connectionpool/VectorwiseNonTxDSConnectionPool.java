/*
 * Supplies the Vectorwise settings that the inherited NonTxDSConnectionPool works from: Ingres
 * JDBC driver and URL, exception sorter, and pool limits read from ZDBGlobalSettings with fixed
 * defaults. The constructor is private, so callers reach the one shared pool only through
 * getNonTxDSConnection.
 */
package com.zoho.reports.columnardb.connectionpool;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import java.sql.Connection;

/**
 * The pool of Vectorwise (Ingres JDBC) connections taken outside transactions, keyed by node IP
 * and database name.
 */
public class VectorwiseNonTxDSConnectionPool extends NonTxDSConnectionPool
{
  private static VectorwiseNonTxDSConnectionPool conPool = new VectorwiseNonTxDSConnectionPool();

  private VectorwiseNonTxDSConnectionPool()
  {
  }

  public boolean isNonTxDSEnabled()
  {
    // Boolean.valueOf gives true only for "true" in any letter case, so any other value leaves the
    // pool off.
    return Boolean.valueOf(ZDBGlobalSettings.get("vw.use.nonsas.connectionpool", "false")).booleanValue();
  }

  public String getConnectionURL(String connectionIp, String dbName)
  {
    return "jdbc:ingres://" + connectionIp + ":V97/" + dbName;
  }

  public String getDriver()
  {
    return "com.ingres.jdbc.IngresDriver";
  }

  public String getConnectionBlockingTime()
  {
    return ZDBGlobalSettings.get("vw.nonsas.connectionpool.block.timeout.in.secs", "60");
  }

  public String getConnectionIdleTime()
  {
    return ZDBGlobalSettings.get("vw.nonsas.connectionpool.idle.timeout.in.secs", "1800");
  }

  public String getNumberOfConnections()
  {
    return ZDBGlobalSettings.get("vw.nonsas.connectionpool.total.connections", "100");
  }

  public String getExceptionSorterClass()
  {
    return "com.zoho.reports.columnardb.connectionpool.VectorwiseNonTxDSConnectionExceptionSorter";
  }

  public static Connection getNonTxDSConnection(String connectionIp, String dbName) throws Exception
  {
    // Every call goes to the same static pool, keyed by the IP and database name passed in.
    return conPool.getConnection(connectionIp, dbName);
  }

  public String getCallType()
  {
    return "VECTORWISE";
  }
}
