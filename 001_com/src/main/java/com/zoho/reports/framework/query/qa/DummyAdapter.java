/*
 * Adapter for SQLQueryAPI that opens plain JDBC connections using URL, driver, user, password and
 * database name read from application properties when the class loads. Each getConnection call
 * opens a new connection through DriverManager at READ_COMMITTED isolation, and finished only
 * logs. Transactions go through the shared DummyQueryTransHandler, which runs tasks directly. Kill
 * support runs a kill statement through SQLQueryAPI using getMetaActionsAdapter, which is this
 * same adapter, so each such call opens another new connection.
 */
package com.zoho.reports.framework.query.qa;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.QueryEnvironment;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.sas.container.AppResources;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DummyAdapter implements Adapter,Serializable
{

    private static final Logger LOGGER=Logger.getLogger(DummyAdapter.class.getName());

    private static final String URL=AppResources.getProperty("com.zoho.reports.framework.query.qa.url");
    private static final String DRIVER= AppResources.getProperty("com.zoho.reports.framework.query.qa.driver");
    private static final String USER_NAME= AppResources.getProperty("com.zoho.reports.framework.query.qa.username");
    private static final String PASSWORD= AppResources.getProperty("com.zoho.reports.framework.query.qa.password");
    /**
     * When set, init skips loading the driver.
     */
    private static boolean initialized;
    private static final String DBNAME= AppResources.getProperty("com.zoho.reports.framework.query.qa.dbname");

    /**
     * Chosen at construction and returned unchanged by getTransactionOption.
     */
    private final TransactionOption txnOpt;
   private static void init() throws Exception
   {
       if(initialized)
       {
           return;
       }
       // Loading and instantiating the driver class named by the property lets DriverManager find
       // it before the first getConnection.
       Class.forName(DRIVER).newInstance();
   }

    public String getModuleName()
    {
        return null;
    }

    public DummyAdapter() throws Exception
    {
        // Defaults to TXN_OPTIONAL.
        this(TransactionOption.TXN_OPTIONAL);
    }
    public DummyAdapter(TransactionOption txnOpt) throws Exception
    {
         init();
         this.txnOpt=txnOpt;
    }

    public Connection getConnection() throws Exception {
        return getConn();
    }
    public static Connection getConn() throws Exception
    {
        
       // The database name is appended straight onto the URL property, so the URL must end where
       // the name begins. The caller owns the returned connection and must close it.
       Connection con=DriverManager.getConnection(URL+DBNAME, USER_NAME, PASSWORD);
        con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        return con;
    }

    public void finished()
    {
          LOGGER.log(Level.FINER," Finished called ");
              
    }


    public void handleException(SQLException ex, String sql) throws Exception
    {
      // Rethrows the original SQLException unchanged, so callers see the driver's error.
      throw ex;
    }

    public TransactionOption getTransactionOption()
    {
        return txnOpt;
    }


   /**
    * -1 means no time limit: isKillable is false and getMaxTime returns -1.
    */
   long killTime=-1;

    public boolean isKillable()
    {
       return killTime!=-1;
    }

    public Long getMaxTime()
    {
       return killTime;
    }

    public boolean isKillViaMonitor()
    {
       return false;
    }

    public TransactionHandler getTransactionHandler()
    {
        // Every instance shares the one stateless handler.
        return DummyQueryTransHandler.INST;
    }

    public Connection getConnectionForKillQry() throws Exception
    {
       return getConnection();
    }
    
     public String getConvertedSql(String sql) throws Exception
     {
         return sql;
     }

    public QueryEnvironment getQueryEnvironment()
    {
        return null;
    }

    public String getConnIdQry() throws Exception {
        // Returns the connection id, host name and current database in one row.
        return "select connection_id(),@@hostname,database()";
    }

    public Adapter getMetaActionsAdapter() throws Exception {
        return this;
    }

    public void killConnection(String connId, String hostName) throws Exception 
    {
        // connId is placed into the statement text as given.
        String sql = "kill "+connId;
               try
               {
                  SQLQueryAPI.execute(sql, getMetaActionsAdapter(), false);
               }
               catch(SQLException se)
               {
                  int err_code = se.getErrorCode();
                  // Error code 1094 is swallowed silently; any other SQL error is logged as SEVERE
                  // and not rethrown.
                  if(err_code != 1094)
                  {
                        LOGGER.log(Level.SEVERE,"Stack Trace : ",se);
                  }
               }
    }

    public ArrayList<Object[]> getFullProcesslist() throws Exception
    {
        String sql = null;
        // The query name used for the process list depends on ZDBGeneralUtil.isPGBuild().
        if(ZDBGeneralUtil.isPGBuild())
        {
           sql = SQLQueryAPI.getSQLString("PostgresqlFullProcessList9_5");
        }
        else
        {
           sql = SQLQueryAPI.getSQLString("ZDBGetFullProcListQry");
        }
        return SQLQueryAPI.getAsListOfArray(sql, getMetaActionsAdapter());
    }

    public Integer getFetchSize() {
       // Reports Integer.MIN_VALUE as the fetch size to callers that ask for one.
       return Integer.MIN_VALUE;
    }


}
