/*
 * Variant of the report adapter that gets connections from a supplied server credential instead of
 * a namespace, runs tasks through SlaveTxnHandler, and reports that queries are not killed through
 * the monitor.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.framework.query.TransactionHandler;

import java.sql.Connection;

public class RptSlaveAdapter extends RptSQLAdapter {

    public DBServerIpCred credForGetConn = null;

    public RptSlaveAdapter(DBServerIpCred credForGetConn, boolean killableQuery, String killMessage, long maxTime, String moduleName) {
        super(null, killableQuery, killMessage, maxTime, moduleName);
        this.credForGetConn = credForGetConn;
    }

    public RptSlaveAdapter(DBServerIpCred credForGetConn) {
        super(null);
        this.credForGetConn = credForGetConn;
    }

    @Override
    public Connection getConnection() throws Exception {
        // credForGetConn must be non-null by now, or this call throws a NullPointerException.
        return credForGetConn.getConnection();
    }

    @Override
    public TransactionHandler getTransactionHandler() {
        return SlaveTxnHandler.INST;
    }

    @Override
    public boolean isKillViaMonitor() {
        return false;
    }
}
