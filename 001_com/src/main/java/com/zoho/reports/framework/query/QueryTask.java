/*
 * Base for one database job. A subclass writes executeTask using executeQuery, executeUpdate or
 * executeStmt. These open one connection and one reused statement per task on first use, and
 * record each SQL text in query. _executeTask runs the job, passes any SQLException to the
 * adapter, returns defaultVal in that case and always calls close. close releases the result set,
 * statement and connection, drops monitoring and tells the adapter the task is finished.
 * executeBasedOnOpt either runs the job through the adapter's transaction handler in the calling
 * thread, or runs it on a worker thread that is waited on for the adapter's max time and killed if
 * still busy.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.grid.ResultSetWrapper;
import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.columnardb.CStoreAdapter;
import com.zoho.reports.columnardb.ColDBAdapter;
import com.zoho.bi.serverframework.common.Task;
import com.zoho.reports.integ.LoadBalancedMySQLAdapter;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class QueryTask {

    static final Logger LOGGER = Logger.getLogger(QueryTask.class.getName());
    /**
     * Returned by _executeTask when a SQLException is handed to the adapter instead of being
     * thrown.
     */
    final Object defaultVal;
    /**
     * Turned into a string and passed to handleException as context; the subclasses shown pass the
     * SQL text.
     */
    final Object infoForError;
    final Adapter adapter;
    /**
     * con, st and rs are created on first use and shared by every execute call of the task; close
     * releases them.
     */
    Connection con;
    Statement st;
    ResultSet rs;
    /**
     * Filled once from the adapter's connection-id query. It stays null when the adapter is not
     * killable or the query returns no row, and then monitoring registration, removal and kill by
     * id are all skipped.
     */
    String connId;
    String hostname;
    String dbSchema;
    /**
     * Set when a query fails with what looks like a server-side disconnect before max time; close
     * then leaves the connection registered with monitoring.
     */
    Boolean queryKilledDueToTransTimeout = Boolean.FALSE;

    /**
     * Every SQL text in call order, before conversion. Its toString form is what monitoring,
     * slow-query stats and the kill call receive.
     */
    ArrayList<String> query = new ArrayList<String>();


    QueryTask(Adapter adapter, Object infoForError, Object defaultVal) {
        // A null adapter falls back to the query environment's default adapter.
        this.adapter = (adapter == null) ? SQLQueryAPI.qEnv.getDefaultAdapter() : adapter;
        this.defaultVal = defaultVal;
        this.infoForError = infoForError;
    }

    ResultSet executeQuery(String sql) throws Exception {
        SQLQueryAPI.LOGGER.log(Level.FINEST, "SQL Query is {0}", sql);
        // The statement is reused, so the previous result set is closed first, including one a
        // caller may still hold.
        closeRS();
        final String convQuery = adapter.getConvertedSql(sql);
        query.add(sql);
        // Creates the statement and connection if needed, because the next line locks on con.
        getStmtForExec();
        // Locking on con serialises this call with the connection-id query, which locks the same
        // object.
        synchronized (con) {
            Long queryStartTime = System.currentTimeMillis();
            try {
                // PG builds wrap the driver's result set; other builds return it as is.
                if (ZDBGeneralUtil.isPGBuild())
                    rs = new ResultSetWrapper(st.executeQuery(convQuery));
                else
                    rs = st.executeQuery(convQuery);
            } catch (SQLException sqe) {
                /*
                A connection closed before the max time elapsed is treated as killed due to transaction time out
                 */
                Long timeTaken = (System.currentTimeMillis() - queryStartTime) / 1000;
                // With max time 300, a failure after 12 seconds with code 1053 and state 08S01 (or
                // code 0 and state 08006) is flagged as a transaction timeout. A failure at 300
                // seconds or later is not flagged.
                if (timeTaken < adapter.getMaxTime() && (sqe.getErrorCode() == 1053 || sqe.getErrorCode() == 0) &&  ("08S01".equals(sqe.getSQLState()) || "08006".equals(sqe.getSQLState()))) {
                    LOGGER.log(Level.INFO, "Connection closed due to transaction time out", sqe);
                    LOGGER.log(Level.INFO, "Connection closed. Time Taken::{0} ConnId::{1} Hostname::{2}", new Object[] {timeTaken, connId, hostname});
                    queryKilledDueToTransTimeout = Boolean.TRUE;
                }
                // The exception is always rethrown; the flag only changes how close treats
                // monitoring.
                throw sqe;
            }
        }
        return rs;
    }

    int executeUpdate(String sql) throws Exception {
        SQLQueryAPI.LOGGER.log(Level.FINEST, "SQL Query is {0}", sql);
        closeRS();
        final String convQuery = adapter.getConvertedSql(sql);
        query.add(sql);
        getStmtForExec();
        synchronized (con) {
            return st.executeUpdate(convQuery);
        }
    }

    Object[] executeUpdate(String sql, boolean needWarnings) throws Exception {
        // Slot 0 holds the update count and slot 1 holds the warnings, or null when they were not
        // asked for.
        Object[] updateCntAndWarningsObj = new Object[]{0, null};
        updateCntAndWarningsObj[0] = executeUpdate(sql);
        if (needWarnings) {
            // Warnings are read from the shared statement, so they belong to the update just run.
            updateCntAndWarningsObj[1] = st.getWarnings();
        }
        return updateCntAndWarningsObj;
    }

    boolean executeStmt(String sql) throws Exception {
        SQLQueryAPI.LOGGER.log(Level.FINEST, "SQL Query is {0}", sql);
        query.add(sql);
        closeRS();
        getStmtForExec();
        synchronized (con) {
            // Unlike executeQuery and executeUpdate, this sends the raw SQL without the adapter's
            // conversion.
            return st.execute(sql);
        }
    }

    Statement getStmtForExec() throws Exception {
        // The statement is made once per task. setConnectionOption runs first and opens the
        // connection through getConnection.
        if (st == null) {
            setConnectionOption();
            st = getConnection().createStatement();
        }
        return st;
    }

    void setConnectionOption() throws Exception {
        if (adapter instanceof CStoreAdapter && ZDBGlobalSettings.get("coldb.cstore.codegen.disabled", "false").equalsIgnoreCase("true")) {
            // For column-store adapters with the setting on, code generation is turned off for the
            // session before the task's statement exists.
            getConnection().createStatement().execute("set cstore_fdw.enable_codegen=0");
        }
    }

    final Connection getConnection() throws Exception {
        // connId survives closeCon, so if the connection is reopened it is not registered again.
        if (con == null) {
            con = adapter.getConnection();
            if (connId == null) {
                addConnForMonitoring();
            }
            // con is already assigned here, so the nested executeQuery inside the check reuses the
            // connection instead of opening another.
            if (ZDBGlobalSettings.get("need_sql_log_bin_check_for_each_connection", "false").equalsIgnoreCase("true")) {
                checkSQLLogBinValAndThrowExIfNot("1");
            }
        }
        return con;
    }

    private void addConnForMonitoring() throws Exception {
        // Non-killable adapters are never registered, and connId stays null.
        if (!adapter.isKillable()) {
            return;
        }
        // Only the first row is used; columns 1 to 3 hold the connection id, host name and schema.
        String conStr = adapter.getConnIdQry();

        ResultSet crs = null;
        Statement cst = null;
        try {
            cst = con.createStatement();
            synchronized (con) {
                crs = cst.executeQuery(conStr);
                while (crs.next()) {
                    connId = crs.getObject(1).toString(); //No I18N
                    hostname = crs.getObject(2).toString(); //No I18N
                    dbSchema = crs.getObject(3).toString();
                    break;
                }
            }
        } finally {
            // Close failures here are ignored, so they cannot hide the outcome of the id query.
            if (crs != null) {
                try {
                    crs.close();
                } catch (Exception e) {
                }
            }
            if (cst != null) {
                try {
                    cst.close();
                } catch (Exception e) {
                }
            }
        }
        // Only adapters killed through the monitor are registered with the query environment.
        if (connId != null && adapter.isKillViaMonitor()) {
            QueryEnvironment qv = adapter.getQueryEnvironment();
            if (qv == null) {
                qv = SQLQueryAPI.qEnv;
            }

            Long ownerZuid = -1L;

            // The -1 default above is always replaced by this value.
            ownerZuid = ZDBGeneralUtil.getZuidFromSASUserId();

            Object sasCustomerId = null;
            // A customer id is sent only for adapters that are not load-balanced and have no
            // namespace. Any other adapter reaching this cast must be an RptSQLAdapter, or the
            // cast throws.
            if (!(adapter instanceof LoadBalancedMySQLAdapter) && ((RptSQLAdapter) adapter).getNameSapce() == null) {
                sasCustomerId = APIFactoryProvider.getThreadLocalAPI().getCustomerId();
            }

            // The property defaults to "true". At this point query already holds the SQL that
            // triggered the connection, because query.add runs before getStmtForExec.
            if (AppResources.getProperty("zr.monitor.slow.queries.enabled","true").equals("true")) {
                RedisStats.storeSlowQueryStats(1, APIFactoryProvider.getThreadLocalAPI().getDBMasterId().toString(), ownerZuid.toString());
                qv.addConnectionForMonitoring(new ConnectionDetails(adapter, connId, hostname, APIFactoryProvider.getThreadLocalAPI().getDBMasterId(), ownerZuid, query.toString(), dbSchema, sasCustomerId));
            }
        }
    }

    /**
     * rs is set to null only if close succeeds; a failed close is logged and the reference is
     * kept. closeStmt and closeCon follow the same rule.
     */
    void closeRS() {
        if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (Exception e) {
                SQLQueryAPI.LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
            }
        }
    }

    void closeStmt() {
        if (st != null) {
            try {
                st.close();
                st = null;
            } catch (Exception e) {
                SQLQueryAPI.LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
            }
        }
    }

    void closeCon() {
        if (con != null) {
            try {
                con.close();
                con = null;
            } catch (Exception e) {
                SQLQueryAPI.LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
            }
        }
    }

    /**
     * Closes in dependency order: result set, then statement (where subclass overrides run), then
     * connection.
     */
    void close() throws Exception {
        closeRS();
        closeStmt();
        closeCon();

        QueryEnvironment qv = adapter.getQueryEnvironment();
        if (qv == null) {
            qv = SQLQueryAPI.qEnv;
        }
        if (AppResources.getProperty("zr.monitor.slow.queries.enabled", "true").equals("true") && connId != null && adapter.isKillViaMonitor()) {
            // A connection flagged as killed by transaction timeout stays registered and is only
            // logged.
            if (!queryKilledDueToTransTimeout) {
                qv.removeConnectionFromMonitoring(connId, hostname);
            } else {
                LOGGER.log(Level.INFO, "Connection not removed from monitoring as the connection is closed due to transaction time out. CONNID::{0} Hostname::{1}", new Object[]{connId, hostname});
            }
        }
        // The adapter is told the task is done after all resources and monitoring are handled.
        adapter.finished();
    }

    /**
     * Throws if the connection's sql_log_bin value differs from the expected one.
     */
    public void checkSQLLogBinValAndThrowExIfNot(String sql_log_bin_val_to_be) throws Exception {

        ResultSet rset = null;
        try {
            String getSQLLogBinQry = SQLQueryAPI.getSQLString("ZDBGetSQLLogBinVal_ConnID_Host");
            // Runs through executeQuery, so it replaces and closes any result set the task held.
            rset = executeQuery(getSQLLogBinQry);
            if (rset.next() == false) {
                // No row means there is nothing to compare, and the check passes silently.
                return;
            }
            String sql_log_bin_val = rset.getString(1);
            // The comparison ignores case. Columns 2 and 3 give the connection id and host for the
            // message.
            if (sql_log_bin_val.equalsIgnoreCase(sql_log_bin_val_to_be) == false) {
                String conId = rset.getString(2);
                String hostName = rset.getString(3);
                throw new RuntimeException(
                        "Problem Severe :: with the Connection ID :: " + conId + " in the host :: " + hostName + " Somewhere variable sql_log_bin is not set/reset properly ::  current_sql_log_bin_val :: " + sql_log_bin_val);
            }

        } finally {
            try {
                if (rset != null) {
                    rset.close();
                    rset = null;
                }
            } catch (Exception ex) {
                SQLQueryAPI.LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
            }
        }

    }

    /**
     * Returns the value that was replaced so the caller can restore it later. It returns null when
     * the variable already had the wanted value and nothing was changed.
     */
    public String getOrigVarValAndSetNewSessionVarVal(String variableName, String variableValue) throws Exception {
        ResultSet rset = null;
        try {
            String getSQLModeStr = SQLQueryAPI.getSQLString("ZDBGetVariableVal", new Object[][]{{"VARNAME", variableName}});//No I18N
            String origVarValue = null;
            rset = executeQuery(getSQLModeStr);
            if (rset.next() == false) {
                throw new RuntimeException("Some thing wrong with get SQL_Mode String query");
            }
            // Column 2 of the variable query holds the current value.
            origVarValue = rset.getString(2);
            if (origVarValue.equals(variableValue)) {
                return null;
            }
            setSessionVariableValue(variableName, variableValue);
            LOGGER.log(Level.INFO, "Old variable::{0} value ::{1} New variable value ::{2} . Updated successfully.", new Object[]{variableName, origVarValue, variableValue});
            return origVarValue;
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                    rset = null;
                }
            } catch (Exception ex) {
                SQLQueryAPI.LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
            }
        }
    }


    public void setSessionVariableValue(String varName, String varVal) throws Exception {
        // A null value means there is nothing to set, which lets the result of
        // getOrigVarValAndSetNewSessionVarVal be passed back here directly.
        if (varVal == null) {
            return;
        }
        String query = "";
        // Only SQL_MODE and GROUP_CONCAT_MAX_LEN map to a statement template.
        if (varName.equalsIgnoreCase("SQL_MODE")) {
            query = SQLQueryAPI.getSQLString("ZDBSetSQLMode", new Object[][]{{"SQLMODE", varVal}});//No I18N
        } else if (varName.equalsIgnoreCase("GROUP_CONCAT_MAX_LEN")) {
            query = SQLQueryAPI.getSQLString("ZDBSetVariableVal", new Object[][]{{"VARNAME", varName}, {"VARVALUE", varVal}});//No I18N
        }
        executeUpdate(query);
        LOGGER.log(Level.INFO, "Session variable ::{0} updated to Var Value::{1} successfully", new Object[]{varName, varVal});
    }

    /**
     * A SQLException goes to the adapter's handleException; if that returns normally, defaultVal
     * is returned. Other exceptions propagate, and close always runs.
     */
    public Object _executeTask() throws Exception {
        try {
            return executeTask();
        } catch (SQLException ex) {
            adapter.handleException(ex, String.valueOf(infoForError));
        } finally {
            close();
        }
        return defaultVal;
    }

    protected abstract Object executeTask() throws Exception;

    /**
     * Adapts the task to the transaction handler's Task interface; the callback data is ignored.
     */
    private class TaskImpl implements Task {

        @Override
        public Object execute(Object callBackData) throws Exception {
            return _executeTask();
        }
    }

    public final Object executeBasedOnOpt() throws Exception {

        // Killable adapters not handled by the monitor run on a worker thread with a timed wait.
        // All others go through the transaction handler on this thread.
        if (adapter.isKillable() && !adapter.isKillViaMonitor()) {
            return executeForSameThreadKillOpt();
        } else {
            return adapter.getTransactionHandler().invoke(new TaskImpl(), null, adapter.getTransactionOption());
        }
    }

    private class RunImpl implements Runnable {

        /**
         * 0 means still running, 1 means result set, 2 means exception caught. It is volatile so
         * the waiting thread sees the worker's write.
         */
        private volatile int state = 0;
        private Throwable thrownEx = null;
        private Object result = null;

        @Override
        public void run() {
            try {
                result = adapter.getTransactionHandler().invoke(new TaskImpl(), null, adapter.getTransactionOption());
                state = 1;
            } catch (final Throwable exp) {
                thrownEx = exp;
                state = 2;
            } finally {
                // The caller holds this lock from thread start until it enters wait, so this
                // notify cannot arrive before the caller is waiting.
                synchronized (this) {
                    this.notify();
                }
            }
        }
    }

    private final Object executeForSameThreadKillOpt() throws Exception {
        RunImpl rImpl = new RunImpl();
        // Threshold in seconds, compared against the elapsed wait time below.
        long slowQueryLogTime = Long.parseLong(ZDBGlobalSettings.get("slow.query.log.time"));
        boolean slow = false;
        long startTime = 0;
        long endTime = 0;
        String adapType = adapter.getClass().getName();
        String dbMasterId = APIFactoryProvider.getThreadLocalAPI().getDBMasterId().toString();
        // Column-store adapters are labelled "Vectorwise" in stats instead of by master id.
        if(adapter instanceof ColDBAdapter){
            dbMasterId = "Vectorwise";
        }
        String ownerZuid = ZDBGeneralUtil.getZuidFromSASUserId().toString();

        // This method is only reached for killable adapters, so a start is always counted.
        if(adapter.isKillable()){
            RedisStats.storeSlowQueryStats(1, dbMasterId, ownerZuid);
        }
        Thread t;
        synchronized (rImpl) {
            t = new Thread(rImpl);
            t.start();
            startTime = System.currentTimeMillis();
            // The wait is bounded by max time in seconds; for example, a max time of 600 waits at
            // most 600000 ms. A notify from the worker ends it early.
            rImpl.wait(adapter.getMaxTime().longValue() * 1000L);
        }
        endTime = System.currentTimeMillis();
        // Integer division: with a threshold of 10, 10999 ms gives 10 and is not slow, while 11000
        // ms gives 11 and is slow.
        if((endTime - startTime)/1000 > slowQueryLogTime) {
            slow = true;
            String sql = null;
            if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.redis.store.slow.queries","false"))){
                sql = query.toString();
            }
            RedisStats.storeSlowQueryStats(2, dbMasterId, ownerZuid, sql);
        }
        // The worker is still running after the wait, so the server connection is killed by its id
        // and logged as killed. A synthetic 1053/08S01 error is then raised, the same code and
        // state executeQuery treats as a disconnect.
        if (rImpl.state == 0) {
            // A killed query is logged once as killed, not again as slow.
            slow = false;
            SQLQueryAPI.killConn(connId, hostname, adapter, true, dbMasterId, ownerZuid, query.toString());
            MonitorSlowQueries.append(System.currentTimeMillis(), connId, null, ZDBGeneralUtil.hostAddr+"_"+ZDBGeneralUtil.hostInstanceName, hostname+"_"+dbSchema, null, (endTime - startTime)/1000, null, query.toString(), 1, null, adapter.getModuleName(), adapType);
            SQLException se = new SQLException("ERROR 1053 (08S01) at line 1: Server shutdown in progress", "08S01", 1053);
            // By default this does not wait for the worker. With thread join on, it waits for the
            // worker to end and reports the kill only if the worker still never finished.
            if (!ZDBGlobalSettings.get("zdb.querytask.threadjoin", "false").equalsIgnoreCase("true")) {
                adapter.handleException(se, String.valueOf(infoForError));
                return null;
            } else {
                t.join();
                if (rImpl.state == 0) {
                    adapter.handleException(se, String.valueOf(infoForError));
                    return null;
                }
            }
        }
        if(slow)
            MonitorSlowQueries.append(System.currentTimeMillis(), connId, null, ZDBGeneralUtil.hostAddr+"_"+ZDBGeneralUtil.hostInstanceName, hostname+"_"+dbSchema, null, (endTime - startTime)/1000, null, query.toString(), 0, null, adapter.getModuleName(), adapType);
        // The worker's failure is rethrown on the calling thread with its original type where
        // possible.
        if (rImpl.state == 2) {
            if (rImpl.thrownEx instanceof Exception) {
                throw (Exception) rImpl.thrownEx;
            } else if (rImpl.thrownEx instanceof Error) {
                throw (Error) rImpl.thrownEx;
            } else {
                throw new RuntimeException(rImpl.thrownEx);
            }
        }
        return rImpl.result;
    }
}
