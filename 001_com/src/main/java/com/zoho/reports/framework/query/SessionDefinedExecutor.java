package com.zoho.reports.framework.query;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the SQL Query with setting and unsetting a session Query
 * before and after the execution of the actual data Query.
 */

public class SessionDefinedExecutor extends QueryTask {
    private static final Logger LOGGER = Logger.getLogger(StreamedExecutor.class.getName());
    final SQLQueryAPI.ResultSetHandler handler;
    final String preSqlQuery;
    final String postSqlQuery;
    final String sqlQuery;
    Object callBackData = null;

    /**
     * Creates a new SessionDefinedExecutor instance
     *
     * @param adapter      DB adapter used
     * @param sqlQuery     Data Query
     * @param preSqlQuery  Session Setup Query
     * @param postQLQuery  Session Unsetting Query
     * @param handler      ResultSetHandler implementation
     * @param callBackData data passed to the handler
     */
    SessionDefinedExecutor(final Adapter adapter, final String sqlQuery, final String preSqlQuery, final String postQLQuery, final SQLQueryAPI.ResultSetHandler handler, final Object callBackData) {
        // The default value is null, so a SQLException handled by the adapter yields null.
        super(adapter, sqlQuery, null);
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
                // The pre and post statements run unconverted on the same statement and connection
                // as the data query, so their session settings apply to it.
                executeStmt(preSqlQuery);
                LOGGER.log(Level.INFO, "Setting preQuery::{0} Con Obj::{1} Statement Obj::{2}", new Object[] {preSqlQuery, con.toString(), st.toString() });
            }

            executeQuery(sqlQuery);
            // The handler must consume rs before returning, because executeStmt for the post query
            // closes it first.
            return handler.handleResult(rs, callBackData);

        }finally {
            // Runs even when the pre or data query throws. An exception thrown here replaces the
            // original one.
            if (postSqlQuery != null) {
                executeStmt(postSqlQuery);
                LOGGER.log(Level.INFO, "Setting postQuery::{0} Con Obj::{1} Statement Obj::{2}", new Object[] {postSqlQuery, con.toString(), st.toString()});
            }
        }

    }
}
