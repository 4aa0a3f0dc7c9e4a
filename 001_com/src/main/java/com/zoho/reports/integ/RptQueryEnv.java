/*
 * Registers and unregisters connections with the slow-query monitor instance chosen by isSlave,
 * and supplies a plain RptSQLAdapter as the default adapter.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.ConnectionDetails;
import com.zoho.reports.framework.query.QueryEnvironment;

public class RptQueryEnv implements QueryEnvironment
{
    /**
     * Defaults to false. The public constructor sets it, and it picks which MonitorSlowQueries
     * instance every add and remove goes to.
     */
    boolean isSlave = false;
    private RptQueryEnv() {
    }
    public RptQueryEnv(boolean isSlave) {
        this.isSlave = isSlave;
    }

    @Override
    public void addConnectionForMonitoring(ConnectionDetails connDetObj) 
    {
        MonitorSlowQueries.getInstance(isSlave).addConnectionId(connDetObj);
    }
    
    @Override
    public void removeConnectionFromMonitoring(String connectionId, String hostName) 
    {
        MonitorSlowQueries.getInstance(isSlave).removeConnectionId(connectionId,hostName);
    }

    @Override
    public Adapter getDefaultAdapter() 
    {
        return new RptSQLAdapter();
    }  
}
