/*
 * Runs one update statement with foreign-key checks switched off for the session. executeTask sets
 * the session option to 0 and then runs the query, and both go through the same statement and
 * connection. closeStmt later sets the option back to 1 and reads it back. It puts the connection
 * field back only when the read-back value is 1, and then lets the base class close the statement.
 */
package com.zoho.reports.framework.query;

import com.zoho.reports.framework.common.CodedException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

class FKDisabledUpdator extends QueryTask {

    private static final Logger LOGGER = Logger.getLogger(FKDisabledUpdator.class.getName());
    final String sqlQuery;

    FKDisabledUpdator(Adapter adapter, String sqlQuery) {
        // The query text is also the error info, and -1 is what _executeTask returns when a
        // SQLException is passed to the adapter.
        super(adapter, sqlQuery, -1);
        this.sqlQuery = sqlQuery;
    }

    @Override
    public Object executeTask() throws Exception {
        // This check runs before the session change, so if it throws, foreign-key checks were
        // never switched off.
        SQLQueryAPI.checkTxnOptAndThrowExp(TransactionOption.TXN_SHOULD_EXIST, adapter);

        String sessionStr = SQLQueryAPI.getSQLString("ZDBSetFKSession", new Object[][]{{"OPTION", 0}});
        // executeUpdate reuses the task's single statement, so the session setting is still in
        // effect for the query on the next line.
        executeUpdate(sessionStr);
        return executeUpdate(sqlQuery);
    }

    /*
     * Re-enables foreign key checks on the connection and verifies they are on
     * before the statement is closed.
     */
    @Override
    void closeStmt() {
        // con is cleared before the restore and put back only after the check passes. If
        // re-enabling fails, or the check fails, con stays null for the rest of the close
        // sequence.
        Connection savedCon = con;
        con = null;
        try {
            // If no statement was ever created, the option was never switched off, so nothing is
            // re-enabled.
            if (st != null && savedCon != null) {
                String sessionStr = SQLQueryAPI.getSQLString("ZDBSetFKSession", new Object[][]{{"OPTION", 1}});
                st.executeUpdate(sessionStr);

                String fkCheck = SQLQueryAPI.getSQLString("ZDBFK_Checks");

                ResultSet fkrs = null;
                try {
                    fkrs = st.executeQuery(fkCheck);
                    fkrs.next();
                    // The first column is read as a Number and must equal 1; any other value
                    // raises the coded exception.
                    final int foreign_key_checks = ((Number) fkrs.getObject(1)).intValue();
                    if (foreign_key_checks != 1) {
                        throw new CodedException("FOREIGN_KEY_UNCHECK_FAILURE", "Foreign Key Check is not enabled in the connection after executing the query: " + infoForError);
                    }
                    con = savedCon;
                } finally {
                    if (fkrs != null) {
                        try {
                            fkrs.close();
                        } catch (Exception e) {
                            LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            // closeStmt declares no checked exceptions, so failures are wrapped; the finally block
            // still closes the statement.
            throw new RuntimeException(ex);
        } finally {
            super.closeStmt();
        }
    }
}
