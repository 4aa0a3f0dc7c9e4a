/*
 * Tracks running database connections per host and kills those whose queries run past their
 * allowed time, both from an in-memory map and from a Redis sorted set shared across nodes.
 * Callers register a ConnectionDetails with addConnectionToMonitor and drop it with
 * removeConnectionFromMonitor, and each change is mirrored into Redis when a default namespace
 * exists. A background thread started by startMonitoring calls handleSlowQueriesWithSystemTime
 * repeatedly. Each pass checks local entries, then, on the leader node only, sweeps older Redis
 * entries that were serialized with connectionDetailsToString and rebuilt with
 * stringToConnectionDetails.
 */
package com.zoho.bi.serverframework.db.query.monitor;

import com.zoho.bi.serverframework.common.CommonUtil;
import com.zoho.bi.serverframework.config.SFWConfiguration;
import com.zoho.bi.serverframework.config.SFWProps;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.bi.serverframework.db.PhysicalAdapter;
import com.zoho.bi.serverframework.db.query.QueryType;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.util.DBUtil;
import com.zoho.bi.serverframework.factory.SFWFactory;
import com.zoho.bi.serverframework.redis.RedisUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.bi.serverframework.redis.sync.RedisSyncUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class MonitorSlowQueries.
 */
public class MonitorSlowQueries 
{
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(MonitorSlowQueries.class.getName());
	
	/** The Constant SEPARATOR_CONST. */
	private static final String SEPARATOR_CONST = "__DELIMITER__"; 

	/** The Constant INST. */
	private static final MonitorSlowQueries INST = new MonitorSlowQueries("Master");
	
	/** The host details. */
	private Map<String,Map<String,ConnectionDetails>> hostDetails=new ConcurrentHashMap<>();
	
	/** The name. */
	private String name;
	
	/**
	 * Instantiates a new monitor slow queries.
	 *
	 * @param name the name
	 */
	public MonitorSlowQueries(String name) 
	{
		this.name = name;
	}

	/**
	 * Gets the single instance of MonitorSlowQueries.
	 *
	 * @return single instance of MonitorSlowQueries
	 */
	public static MonitorSlowQueries getInstance() {
		return INST;
	}

	/**
	 * Adds the connection to monitor.
	 *
	 * @param connDetObj the conn det obj
	 */
	public void addConnectionToMonitor(ConnectionDetails connDetObj)
	{
		String hostName=connDetObj.getHostName();

		// Creates the per-host connection map the first time a host is seen.
		if(!hostDetails.containsKey(hostName)){
			hostDetails.put(hostName, new ConcurrentHashMap<>());
		}
		String connId= connDetObj.getConnId();
		hostDetails.get(hostName).put(connId,connDetObj);
		// The Redis entry is scored by query start time in milliseconds, so the leader's sweep can
		// select old entries by score range.
		storeConnectionDetailsInRedis(connDetObj);
		LOGGER.log(Level.INFO,"ConnectionId : {0} in Host : {1} are added to map and redis successfully", new Object[]{connId,hostName});	
	}
	
	/**
	 * Removes the connection from monitor.
	 *
	 * @param connId the conn id
	 * @param hostName the host name
	 */
	public void removeConnectionFromMonitor(String connId,String hostName)
	{
		if(hostDetails.containsKey(hostName)) {
			ConnectionDetails connDet = hostDetails.get(hostName).get(connId);
			if(connDet != null) {
				hostDetails.get(hostName).remove(connId);
				// Redis removal only matches if connectionDetailsToString rebuilds exactly the
				// member string that was stored.
				removeConnectionDetailsFromRedis(connDet);
			}
		}
	}
	
	/**
	 * Gets the configured key.
	 *
	 * @return the configured key
	 */
	public static String getConfiguredKey() 
	{
		// Every node reads this key from configuration, so all of them share one sorted set.
		return SFWConfiguration.DBConfig.getMonitoringSlowQueries().getString("SlowQueriesKey");
	}

	/**
	 * Store connection details in redis.
	 *
	 * @param connDet the conn det
	 */
	public static void storeConnectionDetailsInRedis(ConnectionDetails connDet)
	{
		// With no default namespace, Redis tracking is skipped and only the in-memory map is used.
		if(RedisUtil.getDefaultRedisNameSpace() != null) {
			RedisAPI.zadd(RedisUtil.getDefaultRedisNameSpace(), getConfiguredKey(), connectionDetailsToString(connDet), connDet.getQueryStartTime());
		}
	}
	
	/**
	 * Removes the connection details from redis.
	 *
	 * @param connDet the conn det
	 */
	public static void removeConnectionDetailsFromRedis(ConnectionDetails connDet) 
	{
		if(RedisUtil.getDefaultRedisNameSpace() != null) {
			RedisAPI.zrem(RedisUtil.getDefaultRedisNameSpace(), getConfiguredKey(), connectionDetailsToString(connDet));
		}
	}	
	
	/**
	 * Handle slow queries with system time.
	 *
	 * @throws Exception the exception
	 */
	public void handleSlowQueriesWithSystemTime() throws Exception
	{
		Set<String> allHosts=hostDetails.keySet();
		for(String hostName:allHosts)
		{
			Set<String> allConnections=hostDetails.get(hostName).keySet();
			for(String connectionId :allConnections)
			{
				ConnectionDetails connDet=hostDetails.get(hostName).get(connectionId);
				// The entry may have been removed by another thread since the keys were read, so
				// null is skipped.
				if(connDet == null) {
					continue;
				}
				// Integer division in seconds: a start of 1,000,000 ms checked at 1,045,500 ms
				// gives 45, so a max time of 30 kills the connection, while a max time of 60 falls
				// to the slow-query check below.
				long timeElapsed=(System.currentTimeMillis()-connDet.getQueryStartTime())/1000;
				if(timeElapsed> connDet.getAdapter().getMaxTime())
				{
					// The thread-local value is saved so it can be restored after killConnection
					// runs under the connection's customer id.
					Object oldThreadLocalValue = SFWFactory.getThreadLocalAPI().getThreadLocal();
					try {
						if(connDet.getSasCustomerId() != null) {
							SFWFactory.getThreadLocalAPI().setThreadLocal(connDet.getSasCustomerId());
						}
						SQLQueryAPI.killConnection(connectionId,connDet.getAdapter(),connDet.getHostName(),connDet.getQuery(),false);
						// The entry is removed only after killConnection returns, so a failed kill
						// leaves it in place for the next pass.
						removeConnectionFromMonitor(connectionId, hostName);
					}
					catch(Throwable e) {
						// Throwable is caught so that one failing kill does not stop the scan of
						// the remaining connections.
						LOGGER.log(Level.SEVERE, "Error while killing Connection : {0} HostName : {1} SasUserId : {2} \nError : {3}", new Object[] {connDet.getConnId(), hostName, connDet.getSasUserId(), e});
					}
					finally {
						SFWFactory.getThreadLocalAPI().setThreadLocal(oldThreadLocalValue);
					}
				}
				else if(timeElapsed > SFWProps.getLong("sfw.slow.query.log.time.in.sec", 10)){
					DBUtil.handleQueries(hostName, QueryType.SLOW,connDet.getQuery());
				}
			}
		}
		
		// Only the node that reports itself as leader sweeps Redis, and the sweep can be turned
		// off with the property.
		if(RedisUtil.getDefaultRedisNameSpace() != null 
				&& SFWProps.getBoolean("kill.query.with.redis.app.server.restart",true) 
				&& RedisSyncUtil.isLeader())
		{
			long redisBufferTime = SFWProps.getLong("monitor.slow.queries.redis.poll.buffer.time", 10 * 60 * 1000); // 10 minutes
			// Only entries whose start time is at least the buffer (default 600,000 ms) before now
			// are fetched, so entries still being tracked in memory by their own nodes are not
			// picked up right away.
			Map<String, Double> runningQueriesMap = RedisAPI.zrangeByScoreWithScores(RedisUtil.getDefaultRedisNameSpace(),
										getConfiguredKey(), 0, System.currentTimeMillis() - redisBufferTime);
			if(runningQueriesMap == null || runningQueriesMap.isEmpty())
			{
				// Returning here is safe because the Redis sweep is the last step of the pass.
				return;
			}
			Set<String> connDetailSet = runningQueriesMap.keySet();
			for (String connDetStr : connDetailSet) {
				long queryStartTime = runningQueriesMap.get(connDetStr).longValue();
				ConnectionDetails connDet =stringToConnectionDetails(connDetStr, queryStartTime);
				try {
					// The stored max time is in seconds, as in the in-memory check above
					if (connDet.getMaxTime() != -1 && (System.currentTimeMillis() - queryStartTime) / 1000 > connDet.getMaxTime())
					{
						Adapter adapter = connDet.getAdapter();
						if (adapter == null) {
							// Without an adapter, kill the connection by hostname using a physical connection
							LOGGER.log(Level.INFO, "Adapter object is null. Proceeding to kill the connection with hostname with a physical connection. Hostname : {0}, ConnID : {1}, sasCustomerId : {2}",
									new Object[] {connDet.getHostName(), connDet.getConnId(), connDet.getSasCustomerId()});
							// With no adapter, a PhysicalAdapter is built from the credentials
							// held for the host name.
							SQLQueryAPI.killConnection(connDet.getConnId(),new PhysicalAdapter(DBUtil.getCredForIP(connDet.getHostName())) ,connDet.getHostName(),
									connDet.getQuery(), false);
							LOGGER.log(Level.INFO, "::KILLED VIA REDIS::Killed the connection with hostname with a physical connection. Hostname : {0}, ConnID : {1}, sasCustomerId : {2}",
									new Object[] {connDet.getHostName(), connDet.getConnId(), connDet.getSasCustomerId()});
						}
						else {
							Object prvsThreadLocalObj = SFWFactory.getThreadLocalAPI().getThreadLocal();
							try {
								if (connDet.getSasCustomerId() != null) {
									// The rebuilt customer id is a String taken from the stored
									// text, so it is parsed back into a Long before being set.
									SFWFactory.getThreadLocalAPI()
											.setThreadLocal(Long.parseLong(connDet.getSasCustomerId().toString()));
								}

								SQLQueryAPI.killConnection(connDet.getConnId(), adapter, connDet.getHostName(),
										connDet.getQuery(), false);
								LOGGER.log(Level.INFO,
										"::KILLED VIA REDIS::Killed the connection with adapter. Hostname : {0}, ConnID : {1}, sasCustomerId : {2}",
										new Object[] { connDet.getHostName(), connDet.getConnId(),
												connDet.getSasCustomerId() });
							} catch (Exception e) {
								LOGGER.log(Level.SEVERE, "Failed to kill the connection", e);
							} finally {
								SFWFactory.getThreadLocalAPI().setThreadLocal(prvsThreadLocalObj);
							}
						}
						// In the adapter branch the inner catch absorbs kill failures, so the
						// entry is removed from Redis even if the kill failed. In the null-adapter
						// branch, a failure skips this line and is logged below.
						removeConnectionDetailsFromRedis(connDet);
					}
				}
				catch(Throwable th) {
					LOGGER.log(Level.SEVERE, "Failed to kill the connection {0} in the host- {1} Cause :\n {2}",
							new Object[] {connDet.getConnId(), connDet.getHostName(), th});
				}
			}
		}
	}

	/**
	 * Connection details to string.
	 *
	 * @param connDet the conn det
	 * @return the string
	 */
	private static String connectionDetailsToString(ConnectionDetails connDet) 
	{
		Adapter adapter = connDet.getAdapter();
		// The adapter is stored as Base64 text so that it fits inside the delimited member string.
		String adapterString = CommonUtil.objectToBase64String(adapter);
		StringBuilder sb = new StringBuilder();
		sb.append(connDet.getHostName());
		sb.append(SEPARATOR_CONST).append(connDet.getConnId());
		sb.append(SEPARATOR_CONST).append(adapterString);
		sb.append(SEPARATOR_CONST).append(connDet.getdbMasterID());
		sb.append(SEPARATOR_CONST).append(connDet.getSasUserId());
		sb.append(SEPARATOR_CONST).append(connDet.getSasCustomerId());
		// The adapter's current max time is stored so the Redis sweep can apply a limit without
		// the live adapter.
		sb.append(SEPARATOR_CONST).append(adapter.getMaxTime());
		sb.append(SEPARATOR_CONST).append(connDet.getDBSchema());
		return sb.toString();
	}
	
	private static ConnectionDetails stringToConnectionDetails(String connDetStr, long queryStartTime) {
		String[] st = connDetStr.split(SEPARATOR_CONST);
		// Field indices follow the append order in connectionDetailsToString: 0 host, 1 connection
		// id, 2 adapter, 3 master id, 4 user id, 5 customer id, 6 max time, 7 schema. The query is
		// not stored, so it comes back null.
		return new ConnectionDetails(queryStartTime, (Adapter) CommonUtil.base64StringToObject(st[2]), st[1], st[0], Long.parseLong(st[3]), Long.parseLong(st[4]), null, st[7], st[5], Long.parseLong(st[6]));
	}
	
	/**
	 * Start monitoring.
	 */
	public static void startMonitoring() {
		(new Thread(new SlowQueryKillingJob(), "SlowQueryKiller")).start();
	}

	/**
	 * The Class SlowQueryKillingJob.
	 */
	static class SlowQueryKillingJob implements Runnable {
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			LOGGER.log(Level.INFO, "SlowQueryKillingJob started");
			while (true) {
				try {
					// The interval property (default 5000 ms) is read on every pass, and the loop
					// sleeps before each scan.
					CommonUtil.sleepFor(SFWProps.getLong("sfw.monitor.slow.query.frequency.in.millis", 5000));
					MonitorSlowQueries.getInstance().handleSlowQueriesWithSystemTime();
				} catch (Exception e) {
					// Exceptions are logged and the loop continues with the next cycle.
					LOGGER.log(Level.SEVERE, "Failed to kill the queries :: Fix immediately ::", e);
				} catch (Error error) {
					LOGGER.log(Level.SEVERE, "Unexpected error", error);
					// Errors are rethrown, which ends the monitoring thread.
					throw error;
				}
			}
		}
	}
}
