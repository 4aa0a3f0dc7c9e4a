/*
 * Supplies PostgreSQL-driver settings for the CSTORE non-transactional pool to
 * NonTxDSConnectionPool, reading timeouts and pool size from global settings with defaults. One
 * private instance backs the static getNonTxDSConnection, so every caller shares the same per-host
 * data-source map.
 */
package com.zoho.reports.columnardb.connectionpool;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import java.sql.Connection;

public class CStoreNonTxDSConnectionPool extends NonTxDSConnectionPool
{
  private static CStoreNonTxDSConnectionPool conPool = new CStoreNonTxDSConnectionPool();
  
  private CStoreNonTxDSConnectionPool()
  {
  }

  public boolean isNonTxDSEnabled()
  {
    // Defaults to false, so pooling stays off unless the setting is true.
    return Boolean.valueOf(ZDBGlobalSettings.get("cstore.use.nonsas.connectionpool", "false")).booleanValue();
  }

  public String getConnectionURL(String connectionIp, String dbName)
  {
    return "jdbc:postgresql://" + connectionIp + ":5432/" + dbName + "?OpenSourceSubProtocolOverride=true";
  }

  public String getDriver()
  {
    return "org.postgresql.Driver";
  }

  public String getConnectionBlockingTime()
  {
    return ZDBGlobalSettings.get("cstore.nonsas.connectionpool.block.timeout.in.secs", "60");
  }

  public String getConnectionIdleTime()
  {
    return ZDBGlobalSettings.get("cstore.nonsas.connectionpool.idle.timeout.in.secs", "1800");
  }

  public String getNumberOfConnections()
  {
    return ZDBGlobalSettings.get("cstore.nonsas.connectionpool.total.connections", "100");
  }

  public String getExceptionSorterClass()
  {
    // Passed into the pool properties under exceptionsorterclassname.
    return "com.zoho.reports.columnardb.connectionpool.CStoreNonTxDSConnectionExceptionSorter";
  }

  public static Connection getNonTxDSConnection(String connectionIp, String dbName) throws Exception 
  {
    return conPool.getConnection(connectionIp, dbName);
  }

  public String getCallType()
  {
    return "CSTORE";
  }
}
