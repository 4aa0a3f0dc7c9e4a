/*
 * Supplies forward-only, read-only statements that fetch rows in batches of the adapter's fetch
 * size, and undoes the connection changes made for them once the result set is closed.
 * getStmtForExec builds the statement once and caches it in st, so later calls reuse it. closeRS
 * restores autocommit and, on the CStore path, the codegen setting that getStatement turned off.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.columnardb.CStoreAdapter;
import com.zoho.reports.columnardb.ColDBAdapter;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

class StreamedExecutor extends DefaultQueryTasks.ResultSetHandlerTask {
    private static final Logger LOGGER = Logger.getLogger(StreamedExecutor.class.getName());

    StreamedExecutor(Adapter adapter, String sqlQuery, SQLQueryAPI.ResultSetHandler handler, Object callBackData) {
        super(adapter, sqlQuery, handler, callBackData);
    }

    @Override
    Statement getStmtForExec() throws Exception {
        if (st == null) {
            if (adapter instanceof ColDBAdapter) {
                st = getStatement();
                return st;
            }
            st = getConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // On PostgreSQL builds autocommit is switched off, because that driver only streams by
            // fetch size inside a transaction; closeRS switches it back on.
            if (ZDBGeneralUtil.isPGBuild()) {
                con.setAutoCommit(false); //No I18N
            }
            st.setFetchSize(adapter.getFetchSize());
        }
        return st;
    }

    @Override
    void closeRS() {
        if (rs != null) {
            try {
                rs.close();
                rs = null;
                // Runs only after a successful close; if rs.close throws, rs stays set and the
                // connection options are left as they were.
                resetConnectionOptions();
                if (ZDBGeneralUtil.isPGBuild()) {
                    con.setAutoCommit(true);
                }
            } catch (Exception ex) {
                String exName = ex.getClass().getName();
                // Any failure is logged, not rethrown; for a MySQL communications exception the
                // connection reference is also dropped.
                if (exName.equalsIgnoreCase("com.mysql.jdbc.CommunicationsException")
                    || exName.equalsIgnoreCase("com.mysql.jdbc.exceptions.jdbc4.CommunicationsException")) {
                    con = null;
                }
                LOGGER.log(Level.SEVERE, "Stack Trace : ",ex);
            }
        }
    }

    private Statement getStatement() throws Exception {
        // With the streaming setting on (default true), autocommit is turned off. Unless the
        // codegen setting is false, cstore_fdw codegen is also disabled through a separate
        // statement. Otherwise a plain default statement is returned with no fetch size.
        if (adapter instanceof CStoreAdapter && Boolean.parseBoolean(ZDBGlobalSettings.get("cstore.use.streaming.resultsets", "true"))) { //No I18N
            getConnection().setAutoCommit(false);
            if (ZDBGlobalSettings.get("coldb.cstore.codegen.disabled.streaming.connection", "true").equalsIgnoreCase("true")) { //No I18N
                getConnection().createStatement().execute("set cstore_fdw.enable_codegen=0"); //No I18N
            }
            Statement state = getConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
            state.setFetchSize(adapter.getFetchSize());
            return state;
        }
        return getConnection().createStatement();
    }

    private void resetConnectionOptions() throws Exception {
        // Mirrors getStatement with the same two settings, re-enabling codegen and then
        // autocommit.
        if (adapter instanceof CStoreAdapter && Boolean.parseBoolean(ZDBGlobalSettings.get("cstore.use.streaming.resultsets", "true"))) { //No I18N
            if (ZDBGlobalSettings.get("coldb.cstore.codegen.disabled.streaming.connection", "true").equalsIgnoreCase("true")) { //No I18N
                getConnection().createStatement().execute("set cstore_fdw.enable_codegen=1"); //No I18N
            }
            getConnection().setAutoCommit(true);
        }
    }
}
