/*
 * Reads the connector id and whether the run is a sync-now, builds an internal request, gets the
 * RESTAPIConnector for the id's service from ZRConnectorFactory and, unless sync is disabled for
 * the user, runs syncProcess. The finally block resets the sync-now count for scheduled runs once
 * a connector was obtained.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Periodic or sync-now run of a REST API connector (SYNCCONNDBID or SYNCNOWCONNDBID). A run is
 * skipped while sync is disabled for the user; scheduled runs reset the sync-now count afterwards.
 */
public class RESTAPIConnSyncTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(RESTAPIConnSyncTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SYNCCONNDBID", "SYNCNOWCONNDBID"));
		// Only the exact string "true" marks a sync-now run; a missing variable counts as
		// scheduled.
		boolean isScheduled = !"true".equals(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH"));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "RESTAPIConnSyncTask", ZDBSecurityAPI.getZUID());
		RESTAPIConnector conn = null;
		try
		{
			conn = (RESTAPIConnector) ZRConnectorFactory.getConnectorFromServiceName(req, connDBInfoId, ConnectorUtil.getServiceName(connDBInfoId));
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "REST API Sync disabled for ZUID :: {0}", req.getZUID());
				// Returning here still runs the finally block, so a skipped scheduled run also
				// resets the count.
				return;
			}
			conn.syncProcess(req);
		}
		finally
		{
			// If the factory or the cast threw, conn is still null and the count is left alone.
			if(isScheduled && conn != null)
			{
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
