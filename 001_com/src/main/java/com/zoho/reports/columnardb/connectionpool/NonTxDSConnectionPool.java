/*
 * Hands out JDBC connections to a database host, either from a pooled DataSource kept per host or
 * straight from DriverManager. Subclasses supply the URL, driver, timeouts, pool size, sorter
 * class and call type. getConnectionProperties bundles these with the credentials into the
 * Properties used to build a data source. Pooling is used only in a SAS build with
 * isNonTxDSEnabled true. Otherwise, or when no data source is created, each call opens a new
 * DriverManager connection.
 */
package com.zoho.reports.columnardb.connectionpool;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.sqltable.AppSerToDBSerSsh;
import com.adventnet.zoho.db.util.ZDBUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public abstract class NonTxDSConnectionPool
{
  private static final Logger LOGGER = Logger.getLogger(NonTxDSConnectionPool.class.getName());
  private final Object lock = new Object();

  /**
   * Holds one DataSource per host IP; dbName is not part of the key, so the first database
   * requested for a host fixes that host's data source.
   */
  private Map<String, DataSource> dataSourceMap = new HashMap();

  public abstract boolean isNonTxDSEnabled();

  public abstract String getConnectionURL(String connectionIp, String dbName);

  public abstract String getDriver();

  public abstract String getConnectionBlockingTime();

  public abstract String getConnectionIdleTime();

  public abstract String getNumberOfConnections();

  public abstract String getExceptionSorterClass();

  public abstract String getCallType();

  public Properties getConnectionProperties(String connectionIp, String dbName)
  {
    Properties dbProps = new Properties();
    dbProps.put("url", getConnectionURL(connectionIp, dbName));
    dbProps.put("blockingtimeout", getConnectionBlockingTime());
    dbProps.put("username", getUsername());
    dbProps.put("password", getPassword());
    dbProps.put("drivername", getDriver());
    dbProps.put("host", connectionIp);
    dbProps.put("idletimeout", getConnectionIdleTime());
    dbProps.put("maxsize", getNumberOfConnections());
    dbProps.put("exceptionsorterclassname", getExceptionSorterClass());
    dbProps.put("mi.callType", getCallType());

    return dbProps;
  }

  public DataSource getDataSource(String connectionIp, String dbName)
  {
    return (DataSource)APIFactoryProvider.getZRColDBDataSourceAPI().getDataSource(getConnectionProperties(connectionIp, dbName));
  }

  private String getUsername() {
    // On-premise builds read credentials from global settings, and other builds take them from
    // AppSerToDBSerSsh.
    return ZDBUtil.IS_ONPREMISE_BUILD ? ZDBGlobalSettings.get("zdb.coldb.vw.username", "vector") : AppSerToDBSerSsh.getUsername();
  }
  private String getPassword() {
    return ZDBUtil.IS_ONPREMISE_BUILD ? ZDBGlobalSettings.get("zdb.coldb.vw.password", "actian") : AppSerToDBSerSsh.getPassword();
  }

  public Connection getConnection(String connectionIp, String dbName) throws Exception
  {
    if (ZDBUtil.IS_SAS_BUILD && isNonTxDSEnabled()) {
      DataSource dataSource = null;
      // This first lookup runs without the lock, so hosts already cached skip synchronization.
      if (this.dataSourceMap.containsKey(connectionIp)) {
        dataSource = (DataSource)this.dataSourceMap.get(connectionIp);
        LOGGER.log(Level.INFO, "Connection for {0} is from datasource map {1}", new Object[] { connectionIp, dataSource.toString() });
        return dataSource.getConnection();
      }

      synchronized (this.lock) {
        // Checked again under the lock so that threads racing on a new host create only one data
        // source.
        if (this.dataSourceMap.containsKey(connectionIp)) {
          dataSource = (DataSource)this.dataSourceMap.get(connectionIp);
          return dataSource.getConnection();
        }

        dataSource = getDataSource(connectionIp, dbName);
        // A null data source is not cached, so the next call tries to build it again, and this
        // call falls through to DriverManager.
        if (dataSource != null) {
          this.dataSourceMap.put(connectionIp, dataSource);
          LOGGER.log(Level.INFO, "Connection for {0} is from datasource {1}", new Object[] { connectionIp, dataSource.toString() });
          return dataSource.getConnection();
        }

      }

    }

    LOGGER.log(Level.INFO, "Connection from DriverManager class {0}", connectionIp);
    // Opens a fresh, unpooled connection on every call, which the caller must close.
    return DriverManager.getConnection(getConnectionURL(connectionIp, dbName), getUsername(), getPassword());
  }
}
