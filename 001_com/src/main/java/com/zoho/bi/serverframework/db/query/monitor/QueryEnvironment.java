package com.zoho.bi.serverframework.db.query.monitor;

/**
 * The Interface QueryEnvironment.
 */
public interface QueryEnvironment 
{
	
	/**
	 * Adds the connection for monitoring.
	 *
	 * @param connDetObj the conn det obj
	 */
	void addConnectionForMonitoring(ConnectionDetails connDetObj);
	
	/**
	 * Removes the connection from monitoring.
	 *
	 * @param connId the conn id
	 * @param hostName the host name
	 */
	void removeConnectionFromMonitoring(String connId,String hostName);
}
