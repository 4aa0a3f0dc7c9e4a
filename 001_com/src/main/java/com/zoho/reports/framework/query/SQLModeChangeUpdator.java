/*
 * Runs one update statement with the session SQL mode emptied. On non-PG builds, executeTask reads
 * the current mode and, if it is not empty, sets the mode to empty before running the query.
 * closeStmt then restores the saved mode on the same statement before the base class closes it. An
 * empty saved mode means nothing was changed, and nothing is restored.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

import java.sql.Connection;

class SQLModeChangeUpdator extends QueryTask {

    final String sqlQuery;
    String sql_mode = "";

    SQLModeChangeUpdator(Adapter adapter, String sqlQuery) {
        super(adapter, sqlQuery, -1);
        this.sqlQuery = sqlQuery;
    }

    @Override
    public Object executeTask() throws Exception {
        SQLQueryAPI.checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);
        if (!ZDBGeneralUtil.isPGBuild()) {
            String getSQLModeStr = SQLQueryAPI.getSQLString("ZDBGetSQLMode", new Object[][]{{}});
            // The mode is read by a separate SQLQueryAPI call with the same adapter. Index 1 of
            // the first row holds the mode, and a null value counts as empty.
            Object[] temp = SQLQueryAPI.getFirstResultAsArray(getSQLModeStr, adapter);
            if (temp != null) {
                sql_mode = temp[1] != null ? (String) temp[1] : "";
            }

            if (!sql_mode.equals("")) {
                String reSetSQLMode = "";
                // The template is filled with an empty string, which clears the session SQL mode.
                String setSQLModeStr = SQLQueryAPI.getSQLString("ZDBSetSQLMode", new Object[][]{{"SQLMODE", reSetSQLMode}});
                executeUpdate(setSQLModeStr);
            }
        }
        return executeUpdate(sqlQuery);
    }


    @Override
    void closeStmt() {
        Connection savedCon = con;
        con = null;
        try {
            // An empty saved mode means executeTask never changed the session, so there is nothing
            // to restore.
            if (st != null && savedCon != null && sql_mode != null && (!sql_mode.equals(""))) {
                String setSQLModeStr = SQLQueryAPI.getSQLString("ZDBSetSQLMode", new Object[][]{{"SQLMODE", sql_mode}});
                st.executeUpdate(setSQLModeStr);
            }
            con = savedCon;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            super.closeStmt();
        }
    }

}
