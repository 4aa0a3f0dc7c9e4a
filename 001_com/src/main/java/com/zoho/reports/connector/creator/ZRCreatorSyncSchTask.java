/*
 * Runs a Creator sync for one connection, either on a recurring schedule or from a sync-now
 * trigger. It returns early for old-model connectors and when sync is disabled for the user's
 * ZUID. Otherwise it builds an internal request, runs ZRCreatorConnector.syncProcess, then calls
 * ConnectorUtil.updateHourlyToEveryDaySch. Any exception is logged and rethrown.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRCreatorSyncSchTask extends ZRTask {

	private static final Logger LOGGER = Logger.getLogger(ZRCreatorSyncSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Both the scheduled variable name and the sync-now variable name go to the lookup, so
		// this one task reads the connection id for either kind of run.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCSYNCCONNDBID",  "ZCSYNCNOWCONNDBID"));
		if(ZRCreatorUtil.isOldModelConnector(connDBInfoId)) {
			LOGGER.log(Level.INFO, "Zoho Creator Sync Process return for old model connector: " + connDBInfoId + ",ZUID: " + ZDBSecurityAPI.getZUID());
			// This return comes before the try block, so the finally step below does not run for
			// old-model connectors.
			return;
		}
		// Only the exact string "true" marks a sync-now run; null or any other value leaves
		// isScheduled true.
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		if("true".equals(isSyncNowSch))
		{
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZCSyncSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		ZRCreatorConnector conn = null;
		try
		{
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.CREATOR.getGroup());
			if(ci.isSyncDisable(req.getZUID(), ConnectorService.CREATOR.getService()))
			{
				LOGGER.log(Level.INFO, "Zoho Creator Sync Process return for ZUID: " + ZDBSecurityAPI.getZUID());
				return;
			}
			conn = new ZRCreatorConnector(connDBInfoId, req);
			conn.syncProcess(req);
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch (Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally
		{
			// The count is reset only on scheduled runs whose connector was built. A run that
			// returned early because sync was disabled, or that failed in the constructor, leaves
			// it unchanged. Because this sits in finally, it also runs after syncProcess or the
			// schedule update throws.
			if(isScheduled && conn != null) 
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
		}
	}
}
