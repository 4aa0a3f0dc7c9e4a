/*
 * Runs one query through the inherited streaming statement and passes the result set and its own
 * callback data to the handler. An optional statement can run before the query and another after
 * it. The after statement sits in a finally block, so it runs even when the before statement, the
 * query or the handler throws.
 */
package com.zoho.reports.framework.query;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionDefinedStreamedExecutor extends StreamedExecutor {
    private static final Logger LOGGER = Logger.getLogger(SessionDefinedStreamedExecutor.class.getName());
    final SQLQueryAPI.ResultSetHandler handler;
    final String preSqlQuery;
    final String postSqlQuery;
    final String sqlQuery;

    Object callBackData = null;

    SessionDefinedStreamedExecutor(Adapter adapter, String sqlQuery, String preSqlQuery, String postQLQuery, SQLQueryAPI.ResultSetHandler handler, Object callBackData) {
        // The superclass gets null callback data; handleResult below receives this class's
        // callBackData field instead.
        super(adapter, sqlQuery, handler, null);
        this.handler = handler;
        this.sqlQuery = sqlQuery;
        this.postSqlQuery = postQLQuery;
        this.preSqlQuery = preSqlQuery;
        this.callBackData = callBackData;
    }

    @Override
    protected Object executeTask() throws Exception {
        try {
            if (preSqlQuery != null) {
                executeStmt(preSqlQuery);
                LOGGER.log(Level.INFO, "Setting preQuery::{0} Con Obj::{1} Statement Obj::{2}", new Object[]{preSqlQuery, con.toString(), st.toString()});
            }
            executeQuery(sqlQuery);
            return handler.handleResult(rs, callBackData);
        } finally {
            if (postSqlQuery != null) {
                executeStmt(postSqlQuery);
                LOGGER.log(Level.INFO, "Setting postQuery::{0} Con Obj::{1} Statement Obj::{2}", new Object[]{postSqlQuery, con.toString(), st.toString()});
            }
        }
    }
}
