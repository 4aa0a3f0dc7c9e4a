/*
 * Lets query tasks register and drop monitored connections, and supplies the default adapter.
 */
package com.zoho.reports.framework.query;

public interface QueryEnvironment {
	void addConnectionForMonitoring(ConnectionDetails adapter);	
	void removeConnectionFromMonitoring(String connId, String hostname);
	Adapter getDefaultAdapter();
}
