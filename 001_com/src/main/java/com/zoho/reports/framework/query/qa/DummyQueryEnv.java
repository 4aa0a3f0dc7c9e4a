/*
 * QueryEnvironment whose every method throws UnsupportedOperationException, so connection
 * monitoring and default adapter lookup are not available through it;
 * DummyAdapter.getQueryEnvironment returns null instead of an instance.
 */
package com.zoho.reports.framework.query.qa;

import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.ConnectionDetails;
import com.zoho.reports.framework.query.QueryEnvironment;

public class DummyQueryEnv implements QueryEnvironment
{
    public void addConnectionForMonitoring(ConnectionDetails connDetObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removeConnectionFromMonitoring(String connId, String hostName)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Adapter getDefaultAdapter()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
