/*
 * Runs queries against an external database identified by a Long dbId. It loads that database's
 * connection-map details from RemoteDBAPI and opens one cached connection from them. The database
 * type stored in those details selects the connection-id query, fetch size, SQL dialect conversion
 * through SwisSQLAPI, and the kill and process-list statements. SQL errors are turned into ZDB
 * exceptions. Meta actions run on a copy that shares the details but opens its own connection.
 */
package com.zoho.reports.integ;

import com.adventnet.swissqlapi.SwisSQLAPI;
import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.clouddb.DbTypeUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.rdb.RemoteDBErrorCodes;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.sas.ZDBSQLWarning;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;

public class RptRemoteDBAdapter extends RptSQLAdapter 
{
    static final Logger LOGGER = Logger.getLogger(RptRemoteDBAdapter.class.getName());
    
    /**
     * Opened on the first getConnection call and returned by every later call.
     */
    private Connection conn = null;
    private Long dbId = null;
    private Integer dbtype = null;
    private Integer servicename = null;
    /**
     * Index 6 holds the service name and index 7 the database type. The other indices are only
     * passed on to RemoteDBAPI.
     */
    private Object[] conDet = null;
    
    public RptRemoteDBAdapter(Object nameSpace,boolean killableQuery,String killMessage,long maxTime,String moduleName) throws Exception
    {
        super(nameSpace,killableQuery,killMessage,maxTime,moduleName);
        // nameSpace must be a Long, or this cast throws ClassCastException.
        dbId = (Long) nameSpace ;
        conDet = RemoteDBAPI.getDBConnectionMapDetails(dbId);
        dbtype = (Integer) conDet[7];
        servicename = (Integer) conDet[6];
    }
    
    public RptRemoteDBAdapter(Object nameSpace,boolean killableQuery,String killMessage,String moduleName) throws Exception
    {
        // Unlike the first constructor, this one leaves dbtype and servicename null, so getDBType
        // returns null. getConnIdQry still works because it reads the type straight from conDet.
        super(nameSpace,killableQuery,killMessage,moduleName);
        dbId = (Long) nameSpace ;
        conDet = RemoteDBAPI.getDBConnectionMapDetails(dbId);
    }

    public RptRemoteDBAdapter(Object nameSpace) throws Exception
    {
        // Defaults to not killable, no kill message, a maxTime of -1 and no module name.
        this(nameSpace, false, null, -1, null);
    }
    
    public RptRemoteDBAdapter(RptRemoteDBAdapter rpt) throws Exception
    {
        // The copy shares the conDet array and type but not conn, so it opens its own connection.
        // servicename is not copied.
        super(rpt.dbId, false, null, -1, null);
        this.dbId       = rpt.dbId;
        this.dbtype     = rpt.dbtype;
        this.conDet     = rpt.conDet;
    }

    @Override
    public Connection getConnection() throws Exception 
    {
        // The connection is opened once, lazily. After that the cached object is returned without
        // further checks.
        if(conn == null)
        {
            conn = getConnection(dbId);
        }
        return conn;
    }
    
    public Integer getDBType()
    {
        return dbtype;
    }
    
    public Connection getConnection(Long dbId) throws Exception 
    {
        // Each call builds a fetcher from conDet and opens a new connection, whatever dbId is
        // passed.
        RemoteDBAPI mdf = RemoteDBAPI.getRemoteMetaDataFetcherObject(conDet);
        return mdf.getConnection();
    }

    public boolean isKillViaMonitor() {
        return false;
    }
    
    @Override
    public String getConnIdQry() throws Exception {
        // This local copy is read from conDet, not from the field, so it is set even after the
        // shorter constructor.
        Integer dbtype = (Integer) conDet[7];
        
        // Each query returns the connection id, host and database name, in that order. A type in
        // none of the lists falls back to the superclass query.
        if (CloudDBConstants.POSTGRESLIST.contains(dbtype)) {
            return "select pg_backend_pid(), coalesce(cast(inet_server_addr() as text ),'addr'), current_database()";
        }
        if (CloudDBConstants.SQLSERVERLIST.contains(dbtype)) {
            return "select connection_id, HOST_NAME(), DB_NAME() from sys.dm_exec_connections where session_id = @@SPID";
        }
        if (CloudDBConstants.ORACLEIST.contains(dbtype)) {
            return "select SYS_CONTEXT( 'userenv', 'SID' ), SYS_CONTEXT( 'userenv', 'SERVER_HOST' ),SYS_CONTEXT('userenv','db_name') from dual";
        }
        if (CloudDBConstants.MYSQLLIST.contains(dbtype)) {
            return "select connection_id(),@@hostname,database()";
        }  
        
        return super.getConnIdQry();
    }

    
    
    @Override
    public Integer getFetchSize()
    {
        // The value comes from a global setting with a default of 5000. A non-integer setting
        // makes parseInt throw NumberFormatException.
        Integer fetchSize = Integer.parseInt(ZDBGlobalSettings.get("zr.live.connect.fetch.size", "5000"));
        try {
            // When the type's JSON flag equals "TRUE", Integer.MIN_VALUE is used instead. If the
            // key is missing, getString throws JSONException, which is logged, and the setting
            // value is kept.
            if (DbTypeUtil.getDBTypeObj(dbtype).getString("SET_FETCHSIZE_AS_INTEGER_MIN_VALUE").equals("TRUE")) {
                fetchSize = Integer.MIN_VALUE;
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, "Stack Exception :", e);
        }
        return fetchSize;
    }
    
    
    @Override
    public String getConvertedSql(String sql) throws Exception
    {
            if(ZDBUtil.IS_ONPREMISE_BUILD){
                // For example, with dbId 42 the marker "$#_42" becomes "$#", so the quoting steps
                // below see one form.
                sql = sql.replaceAll("\\$\\#_"+dbId, "\\$\\#");
            }
            SwisSQLAPI obj = new SwisSQLAPI();
            if(CloudDBConstants.MYSQLLIST.contains(dbtype)) {
                LOGGER.log(Level.INFO, "mysql before conversion sql = {0}", sql);
                // MySQL only swaps the "$#" marker for backticks and skips SwisSQL conversion.
                sql = sql.replaceAll("\\$\\#", "`");
            } else if(CloudDBConstants.POSTGRESLIST.contains(dbtype)) {
                // For example, "$#s__SEPARATOR__t$#" becomes "\"s\".\"t\"": quotes replace the
                // markers, then the separator closes and reopens them around the dot.
                sql = sql.replaceAll("\\$\\#", "\"").replaceAll("__SEPARATOR__", "\".\"");
                LOGGER.log(Level.INFO, "pgsql before conversion sql = " + sql);
                obj.setAmazonRedShiftFlag(true);
                obj.setSQLString(sql);
                // The Redshift flag is set before converting. Types in none of the four lists
                // return the SQL unchanged apart from the on-premise step.
                sql = obj.convert(4, false, true);
            } else if(CloudDBConstants.SQLSERVERLIST.contains(dbtype)) {
                sql = sql.replaceAll("\\$\\#", "\"").replaceAll("__SEPARATOR__", "\".\"");
                LOGGER.log(Level.INFO, "sql server before conversion sql = " + sql);
                obj.setSQLString(sql);
                sql = obj.convert(2);
            } else if(CloudDBConstants.ORACLEIST.contains(dbtype)) {
                sql = sql.replaceAll("\\$\\#", "\"").replaceAll("__SEPARATOR__", "\".\"");
                LOGGER.log(Level.INFO, "oracle server before conversion sql = {0}", sql);
                obj.setOracleLiveFlag(true);
                obj.setSQLString(sql);
                sql = obj.convert(1);
            }
 
            LOGGER.log(Level.INFO, "Converted Sql = " + sql);
            return sql;
    }
       
    @Override
    public void handleException(SQLException ex, String sql) throws Exception
        {
        // DataTruncation is skipped when ignoreDataTruncError is set
        if (ex instanceof DataTruncation)
        {
            if(!ignoreDataTruncError)
            {
                throw ex;
            }
            LOGGER.log(Level.INFO,"Skipping DataTruncation Error in executeUpdateInTxn "+ex.getMessage());
        }
        else
        {
            // Unless the threadjoin setting is "true", an error carrying the time-limit kill
            // message, code 1053 or 0 and state 08S01 is logged and swallowed. The query then ends
            // without an error.
            if(!ZDBGlobalSettings.get("zdb.querytask.threadjoin", "false").equalsIgnoreCase("true"))
            {
                if(ex instanceof SQLException && this.killMessage != null && this.killMessage.equals("Processing time exceeded the allowed time limit.")  
                    &&  (ex.getErrorCode() == 1053 || ex.getErrorCode() == 0) && ("08S01".equals(ex.getSQLState())))
                {
                    LOGGER.log(Level.INFO,"ROW_COUNT_ERROR:: "+ex.getMessage());
                    return;
                }
            }
            if(ex instanceof SQLException)
            {
                // Any other error is rethrown as RDB_QUERY_ERROR with the driver's localized
                // message.
                throw new ZDBException(RemoteDBErrorCodes.RDB_QUERY_ERROR, new Object[]{ex.getLocalizedMessage()}, null);
            }
            else if(ex instanceof SQLWarning)
            {
                throw new ZDBSQLWarning(sql,(SQLWarning)ex);
            }
            else
            {
                if(killableQuery && (ex.getErrorCode() == 1053 ||  ex.getErrorCode() == 0) && ("08S01".equals(ex.getSQLState())))
                {
                    throw new ZDBSQLException(sql,ex,killableQuery,killMessage);
                }
                else
                {
                    throw new ZDBSQLException(sql,ex,false,null);
                }
            }
        }
    }
    
    @Override
    public Adapter getMetaActionsAdapter()throws Exception
    {
        // Kill and process-list statements run through this copy, so they do not use this
        // adapter's cached connection.
        return new RptRemoteDBAdapter(this);
    } 
    
    @Override
    public void killConnection(String connId, String hostName) throws Exception 
    {
        String sql =null;
        try
        {
            if(connId !=null) 
            {
                // Type 0 gets a "kill <id>" statement, and types 1 and 3 get
                // pg_terminate_backend(id). A null connId issues nothing.
                if(dbtype.equals(0)) {
                    sql = "kill "+connId;
                } else if((dbtype.equals(3) || dbtype.equals(1))) {
                    sql = "select pg_terminate_backend("+connId+")";
                }
                SQLQueryAPI.execute(sql, getMetaActionsAdapter(), false);
            }
        } 
        catch (SQLException se) 
        {
            // Every SQLException is swallowed here, and only error code 1094 skips the log.
            // Exceptions that are not SQLExceptions still propagate.
            if(se.getErrorCode() != 1094)
            {
                LOGGER.log(Level.SEVERE,"Stack Trace : ",se);
            }
        }
    }
    
    @Override
    public  ArrayList<Object[]> getFullProcesslist() throws Exception
    {
        String sql = null;
        // The same type mapping picks MySQL's process list or pg_stat_activity, and the rows are
        // returned as arrays.
        if(dbtype.equals(0)) {
            sql = "Show full Processlist";
        } else if((dbtype.equals(3) || dbtype.equals(1))) {
            sql = "select * from pg_stat_activity";
        }
        return SQLQueryAPI.getAsListOfArray(sql, getMetaActionsAdapter());
    }
    
}
