package com.adventnet.zoho.db.qa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.ConnectionDetails;
import com.zoho.reports.framework.query.SQLQueryAPI;

/**
 * Watches the queries of killable adapters (one monitor for the master database, one for the
 * slaves): a daemon thread looks every zr.monitor.slow.queries.interval.secs seconds (default 10)
 * and kills the connection of a query that has run longer than its adapter's time limit. Slow and
 * killed queries are logged by append.
 */
public class MonitorSlowQueries
{
	private static final Logger LOGGER = Logger.getLogger(MonitorSlowQueries.class.getName());

	/** The time limit in seconds of read queries (setting zdb.read.query.maxtime). */
	public static final long READ_MAXTIME = Long.parseLong(ZDBGlobalSettings.get("zdb.read.query.maxtime", "300"));

	/** The time limit in seconds of the queries that save query tables (setting zdb.sqltable.save.maxtime). */
	public static final long SQLTABLESAVE_MAXTIME = Long.parseLong(ZDBGlobalSettings.get("zdb.sqltable.save.maxtime", "600"));

	private static final MonitorSlowQueries MASTER = new MonitorSlowQueries("Master");
	private static final MonitorSlowQueries SLAVE = new MonitorSlowQueries("Slave");

	private final String name;
	private final Map<String, ConnectionDetails> connections = new ConcurrentHashMap<String, ConnectionDetails>();
	private ScheduledExecutorService monitor;

	private MonitorSlowQueries(String name)
	{
		this.name = name;
	}

	public static MonitorSlowQueries getInstance(boolean isSlave)
	{
		return isSlave ? SLAVE : MASTER;
	}

	public static MonitorSlowQueries getSlaveInstance()
	{
		return SLAVE;
	}

	public void addConnectionId(ConnectionDetails connDet)
	{
		connections.put(connDet.getHostName() + "_" + connDet.getConnId(), connDet);
		startMonitor();
	}

	public void removeConnectionId(String connId, String hostName)
	{
		connections.remove(hostName + "_" + connId);
	}

	private synchronized void startMonitor()
	{
		if(monitor != null)
		{
			return;
		}
		monitor = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "MonitorSlowQueries-" + name);
			t.setDaemon(true);
			return t;
		});
		long interval = Long.parseLong(ZDBGlobalSettings.get("zr.monitor.slow.queries.interval.secs", "10"));
		monitor.scheduleWithFixedDelay(this::killLongQueries, interval, interval, TimeUnit.SECONDS);
	}

	private void killLongQueries()
	{
		long now = System.currentTimeMillis();
		for(ConnectionDetails connDet : connections.values())
		{
			Long maxTime = connDet.getAdapter().getMaxTime();
			long runSecs = (now - connDet.getQueryStartTime()) / 1000;
			if(connDet.isKilled() || maxTime == null || !connDet.getAdapter().isKillable() || runSecs <= maxTime)
			{
				continue;
			}
			try
			{
				connDet.toggleToKilledState();
				SQLQueryAPI.killConn(connDet.getConnId(), connDet.getHostName(), connDet.getAdapter(), true, String.valueOf(connDet.getdbMasterID()), String.valueOf(connDet.getOwnerZuid()), connDet.getQuery());
				append(now, connDet.getConnId(), connDet.getOwnerZuid(), ZDBGeneralUtil.hostAddr + "_" + ZDBGeneralUtil.hostInstanceName, connDet.getHostName() + "_" + connDet.getDBSchema(), connDet.getSasCustomerId(), runSecs, null, connDet.getQuery(), 1, null, connDet.getAdapter().getModuleName(), connDet.getAdapter().getClass().getName());
			}
			catch(Exception e)
			{
				LOGGER.log(Level.SEVERE, "Could not kill the query of connection " + connDet.getConnId() + " on " + connDet.getHostName(), e);
			}
			finally
			{
				removeConnectionId(connDet.getConnId(), connDet.getHostName());
			}
		}
	}

	/**
	 * Logs a slow (killed = 0) or killed (killed = 1) query with where it ran, for whom and how
	 * long it took.
	 */
	public static void append(long time, String connId, Object ownerZuid, String appServer, String dbServer, Object customerId, long durationSecs, Object dbId, String query, int killed, Object requestInfo, String moduleName, String adapterType)
	{
		LOGGER.log(Level.WARNING, "{0} query :: TIME {1} :: CONNID {2} :: OWNER {3} :: APPSERVER {4} :: DBSERVER {5} :: CUSTOMER {6} :: DURATION {7} s :: DBID {8} :: REQUEST {9} :: MODULE {10} :: ADAPTER {11} :: QUERY {12}", new Object[]{killed == 1 ? "Killed" : "Slow", time, connId, ownerZuid, appServer, dbServer, customerId, durationSecs, dbId, requestInfo, moduleName, adapterType, query});
	}
}
