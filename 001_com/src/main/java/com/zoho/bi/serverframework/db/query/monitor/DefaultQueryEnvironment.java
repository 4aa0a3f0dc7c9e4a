package com.zoho.bi.serverframework.db.query.monitor;

/**
 * The Class DefaultQueryEnvironment.
 */
public class DefaultQueryEnvironment implements QueryEnvironment
{
	
	/** The Constant INST. */
	private static final DefaultQueryEnvironment INST = new DefaultQueryEnvironment();
	
	/**
	 * Gets the single instance of DefaultQueryEnvironment.
	 *
	 * @return single instance of DefaultQueryEnvironment
	 */
	public static QueryEnvironment getInstance()
	{
		// Holds no state, so one shared instance serves every caller.
		return INST;
	}
	
	/**
	 * Adds the connection for monitoring.
	 *
	 * @param connDetObj the conn det obj
	 */
	@Override
	public void addConnectionForMonitoring(ConnectionDetails connDetObj) 
	{
		// Delegates to the single MonitorSlowQueries instance, which also records the entry in
		// Redis when a namespace is set.
		MonitorSlowQueries.getInstance().addConnectionToMonitor(connDetObj);
	}

	/**
	 * Removes the connection from monitoring.
	 *
	 * @param connId the conn id
	 * @param hostName the host name
	 */
	@Override
	public void removeConnectionFromMonitoring(String connId, String hostName) 
	{
		MonitorSlowQueries.getInstance().removeConnectionFromMonitor(connId, hostName);
	}
}
