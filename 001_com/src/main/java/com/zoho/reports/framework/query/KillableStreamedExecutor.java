package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.columnardb.ColDBAdapter;

import java.sql.Statement;

/**
 * Same as StreamedExecutor except that, for columnar DB adapters, a query
 * timeout is set on the statement when enabled in the settings.
 */

class KillableStreamedExecutor extends StreamedExecutor {

    /**
     * In seconds, as setQueryTimeout expects.
     */
    private int timeout;

    KillableStreamedExecutor(Adapter adapter, final String sqlQuery, final SQLQueryAPI.ResultSetHandler handler, final Object callBackData, int timeout) {
        super(adapter, sqlQuery, handler, callBackData);
        this.timeout = timeout;
    }

    @Override
    Statement getStmtForExec() throws Exception {
        // The base method creates the statement only once. The timeout is applied on every call,
        // and is on by default.
        super.getStmtForExec();
        if (adapter instanceof ColDBAdapter && Boolean.parseBoolean(ZDBGlobalSettings.get("stream.executor.enable.timeout", "true"))) {
            st.setQueryTimeout(timeout);
        }
        return st;
    }
}
