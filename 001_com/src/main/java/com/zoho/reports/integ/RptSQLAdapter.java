/*
 * Supplies the query framework with what it needs to run SQL against one namespace: connections,
 * fetch size, dialect-specific statements, error translation and the transaction handler. Most
 * behaviour branches on ZDBGeneralUtil.isPGBuild(), choosing PostgreSQL or MySQL-style SQL. After
 * construction, the chainable dteFlag and txnOpt setters configure an instance, and the public
 * convNeeded flag arms a one-shot rewrite that the next getConvertedSql call consumes.
 * getConnIdQry, killConnection and getFullProcesslist all run through getMetaActionsAdapter, which
 * is this same adapter. A static map shared by all instances caches database credentials per host.
 */
package com.zoho.reports.integ;

import com.adventnet.persistence.Persistence;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.sas.ZDBSQLWarning;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.QueryEnvironment;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.framework.query.TransactionOption;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RptSQLAdapter implements ZDBSecurityConstants, Adapter, Serializable {
    /**
     * Shared by every adapter in the JVM: maps a host name to the full credential row for that
     * host, and getCredForIP fills it in bulk.
     */
    private static ConcurrentHashMap<String, Object[]> ipCredMap = new ConcurrentHashMap<String, Object[]>();
    /**
     * Lock for reloading the cache, so only one thread at a time runs the credential query.
     */
    private static final Integer SYNCINT = new Integer(1);

    private static final Logger LOGGER = Logger.getLogger(RptSQLAdapter.class.getName());
    private static final long serialVersionUID = 1234567890L;
    /**
     * Passed to ZDBPersistenceUtil to obtain connections; it is null when the adapter is built
     * with the no-argument constructor.
     */
    final Object nameSpace;
    final boolean killableQuery;

    final String killMessage;
    /**
     * Reported through getMaxTime; the namespace-only constructors set -1, and the four-argument
     * constructor uses MonitorSlowQueries.READ_MAXTIME.
     */
    final long maxTime;
    boolean ignoreDataTruncError = false;

    final String moduleName;

    int queryType;
    /**
     * One-shot switch: set it before calling getConvertedSql on a PostgreSQL build to have that
     * one statement rewritten.
     */
    public boolean convNeeded = false;
    /**
     * The default TXN_OPTIONAL makes RptTransactionHandler run the task directly, without checking
     * for or starting a transaction.
     */
    TransactionOption txnOpt = TransactionOption.TXN_OPTIONAL;

    public RptSQLAdapter(Object nameSpace, boolean killableQuery, String killMessage, long maxTime, String moduleName) {
        this.nameSpace = nameSpace;
        this.killableQuery = killableQuery;
        this.killMessage = killMessage;
        this.maxTime = maxTime;
        this.moduleName = moduleName;
    }

    public RptSQLAdapter(Object nameSpace, boolean killableQuery, String killMessage, String moduleName) {
        this(nameSpace, killableQuery, killMessage, MonitorSlowQueries.READ_MAXTIME, moduleName);
    }

    public RptSQLAdapter(Object nameSpace) {
        this(nameSpace, false, null, -1L, null);
    }

    public RptSQLAdapter() {
        this(null);
    }

    /**
     * Returns this so calls can be chained, e.g. new RptSQLAdapter(ns).dteFlag(true).txnOpt(opt).
     */
    public RptSQLAdapter dteFlag(boolean ignoreDataTruncError) {
        this.ignoreDataTruncError = ignoreDataTruncError;
        return this;
    }

    public RptSQLAdapter txnOpt(TransactionOption txnOpt) {
        this.txnOpt = txnOpt;
        return this;
    }

    public Object getNameSapce() {
        return nameSpace;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public Connection getConnection() throws Exception {
        Connection conn = ZDBPersistenceUtil.getZDBPersistence(nameSpace).getConnection();
        return conn;
    }

    @Override
    public Integer getFetchSize() {
        // PostgreSQL builds fetch 5000 rows at a time; other builds hand the caller the sentinel
        // Integer.MIN_VALUE unchanged.
        if (ZDBGeneralUtil.isPGBuild()) {
            return 5000;
        }
        return Integer.MIN_VALUE;
    }

    private Persistence getPersistenceForConfig() throws Exception {
        return ZDBPersistenceUtil.getPurePersistence(SHAREINFONAMESPACE);
    }

    /**
     * Checks run in order, and DataTruncation is a subclass of SQLWarning, so it must be tested
     * first; otherwise a truncation would be wrapped as ZDBSQLWarning and could never be skipped.
     */
    @Override
    public void handleException(SQLException ex, String sql) throws Exception {
        if (ex instanceof DataTruncation) {
            // When the error is skipped the method returns normally, so the caller carries on as
            // if the statement had succeeded.
            if (ignoreDataTruncError) {
                LOGGER.log(Level.INFO, "Skipping DataTruncation Error in executeUpdateInTxn " + ex.getMessage());
            } else {
                throw ex;
            }
        } else if (ex instanceof SQLWarning) {
            throw new ZDBSQLWarning(sql, (SQLWarning) ex);
        } else if (killableQuery && (ex.getErrorCode() == 1053 || ex.getErrorCode() == 0) && "08S01".equals(ex.getSQLState())) {
            throw new ZDBSQLException(sql, ex, killableQuery, killMessage);
        } else if (ZDBGeneralUtil.isPGBuild() && "22003".equals(ex.getSQLState())) {
            throw new ZDBException(ZDBMetaDataErrorCodes.POSTGRES_BIGINT_OUT_OF_RANGE, new Object[]{""}, ex);
        } else {
            throw new ZDBSQLException(sql, ex, false, null);
        }
    }

    @Override
    public void finished() throws Exception

    {
    }

    @Override
    public TransactionOption getTransactionOption() {
        return txnOpt;
    }

    @Override
    public boolean isKillable() {
        return killableQuery;
    }

    @Override
    public Long getMaxTime() {
        return maxTime;
    }

    @Override
    public boolean isKillViaMonitor() {
        return true;
    }

    @Override
    public TransactionHandler getTransactionHandler() {
        return com.zoho.reports.integ.RptTransactionHandler.INST;
    }

    @Override
    public String getConvertedSql(String sql) throws Exception {
        // The rewrite runs only on a PostgreSQL build with convNeeded set; a statement starting
        // with insert, in any letter case, is returned unchanged and leaves convNeeded still set
        // for the next call.
        if (ZDBGeneralUtil.isPGBuild() && convNeeded && !sql.toLowerCase().startsWith("insert")) {
            try {
                com.adventnet.swissqlapi.SwisSQLAPI obj = new com.adventnet.swissqlapi.SwisSQLAPI();
                obj.setCanUseUDFFunctionsForStrToDate(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.udffunction.strtodate", "true")));
                LOGGER.log(Level.SEVERE, "SQL ::" + sql);
                // Example: $#_1t$#__SEPARATOR__$#_2c$# becomes "t"."c", because each $#_ plus its
                // digits and each bare $# becomes a double quote, and the separator becomes ".".
                sql = sql.replaceAll("\\$\\#_[0-9]*|\\$\\#", "\"").replaceAll("__SEPARATOR__", "\".\"");
                obj.setSQLString(sql);
                sql = obj.convert(4);
                // replaceAll removes every NULLS FIRST in the statement, not only the one after
                // the __zdbid sort key.
                if (sql.contains("ORDER BY __zdbid") && sql.contains("NULLS FIRST")) {
                    LOGGER.log(Level.SEVERE, "Removing NULL constraints from primary key");
                    sql = sql.replaceAll("NULLS FIRST", "");
                }
                LOGGER.log(Level.SEVERE, "CONVERTED PGSQL ::" + sql);
            } finally {
                convNeeded = false;
            }
        }
        return sql;
    }

    @Override
    public QueryEnvironment getQueryEnvironment() {
        return null;
    }

    /**
     * Both dialects return three columns in the same order: the connection or backend id, the
     * server host or address, and the database name.
     */
    @Override
    public String getConnIdQry() throws Exception {
        if (ZDBGeneralUtil.isPGBuild()) {
            return "select pg_backend_pid(), inet_server_addr(), current_database()";
        } else {
            return "select connection_id(),@@hostname,database()";
        }
    }

    /**
     * Returns this adapter, so kill and process-list statements run on the same namespace and with
     * the same settings.
     */
    @Override
    public Adapter getMetaActionsAdapter() throws Exception {
        return this;
    }

    /**
     * connId is placed into the statement text as is, so it must be a bare id; hostName is not
     * used, and the statement runs wherever this adapter's connection leads.
     */
    @Override
    public void killConnection(String connId, String hostName) throws Exception {
        if (ZDBGeneralUtil.isPGBuild()) {
            final String sql = "select pg_terminate_backend(" + connId + ")";
            try {
                SQLQueryAPI.execute(sql, getMetaActionsAdapter(), false);
            } catch (SQLException se) {
                LOGGER.log(Level.SEVERE, "Stack Trace : ", se);
            }
        } else {
            final String sql = "kill " + connId;
            try {
                SQLQueryAPI.execute(sql, getMetaActionsAdapter(), false);
            } catch (SQLException se) {
                // Error code 1094 is dropped silently; any other code is logged.
                if (se.getErrorCode() != 1094) {
                    LOGGER.log(Level.SEVERE, "Stack Trace : ", se);
                }
            }
        }
    }

    @Override
    public ArrayList<Object[]> getFullProcesslist() throws Exception {
        // PostgreSQL builds and on-premise builds each load a named statement through
        // SQLQueryAPI.getSQLString; all other builds run Show full Processlist directly.
        String sql = null;
        if (ZDBGeneralUtil.isPGBuild()) {
            sql = SQLQueryAPI.getSQLString("PostgresqlFullProcessList9_5");
        } else if (ZDBUtil.IS_ONPREMISE_BUILD) {
            sql = SQLQueryAPI.getSQLString("PostgresqlFullProcessList9_6");
        } else {
            sql = "Show full Processlist";
        }
        return SQLQueryAPI.getAsListOfArray(sql, this.getMetaActionsAdapter());
    }

    /*
     * Key - host, Val - the credential row for that host (first column is the host)
     */
    public static Object[] getCredForIP(String hostName) throws Exception {
        // Double-checked lookup: the first read takes no lock, and on a miss the read is repeated
        // under SYNCINT, so threads that were waiting do not run the query again.
        Object[] ipCred = ipCredMap.get(hostName);
        if (ipCred == null) {
            synchronized (SYNCINT) {
                ipCred = ipCredMap.get(hostName);
                if (ipCred == null) {
                    String sql = SQLQueryAPI.getSQLString("ZDBQryToGetMysqlCred");
                    // Loads every credential row through the JBoss database adapter and caches
                    // each under its first column; a later row for the same host replaces an
                    // earlier one.
                    Iterator<Object[]> ite = SQLQueryAPI.getAsListOfArray(sql, SQLQueryAPI.getJbossDBAdapter()).iterator();
                    while (ite.hasNext()) {
                        ipCred = ite.next();
                        ipCredMap.put((String) ipCred[0], ipCred);
                    }
                    // Null when the host is still absent after the reload, and that host then
                    // triggers the full query again on each call.
                    ipCred = ipCredMap.get(hostName);
                }
            }
        }
        return ipCred;
    }
}
