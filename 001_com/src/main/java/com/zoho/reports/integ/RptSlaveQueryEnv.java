/*
 * Singleton query environment for slave connections that registers and removes monitored
 * connections on the slave instance of MonitorSlowQueries. Because the constructor is private, the
 * only instance comes from getSlaveQueryEnvInst.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.ConnectionDetails;
import com.zoho.reports.framework.query.QueryEnvironment;

public class RptSlaveQueryEnv implements QueryEnvironment {

    private static RptSlaveQueryEnv instance = new RptSlaveQueryEnv();

    private RptSlaveQueryEnv() {
    }

    @Override
    public void addConnectionForMonitoring(ConnectionDetails connectionDetails) {
        MonitorSlowQueries.getSlaveInstance().addConnectionId(connectionDetails);
    }

    @Override
    public Adapter getDefaultAdapter() {
        // Each call builds a new namespace-less adapter, so per-instance state such as convNeeded
        // or txnOpt is never shared between callers.
        return new RptSQLAdapter();
    }

    @Override
    public void removeConnectionFromMonitoring(String connId, String hostName) {
        MonitorSlowQueries.getSlaveInstance().removeConnectionId(connId, hostName);
    }

    public static RptSlaveQueryEnv getSlaveQueryEnvInst() {
        return instance;
    }
}
