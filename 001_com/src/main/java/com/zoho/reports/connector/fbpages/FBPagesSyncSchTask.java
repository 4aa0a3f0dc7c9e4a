/*
 * Scheduled job that runs the incremental sync for one connector. It serves both regular schedules
 * and sync-now runs, which FBPagesCommonInfo registers with the same class but different variable
 * names. It loads the connector, returns early when sync is disabled for the user and service, and
 * otherwise calls syncProcess.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FBPagesSyncSchTask extends ZRTask implements ConnectorConstants, FBPagesConstants {

	private static final Logger LOGGER = Logger.getLogger(FBPagesSyncSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

		// Both variable names are passed so that either kind of schedule yields the connector id;
		// the value is parsed outside the try, so a bad value is never written to the request log.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, SYNC_SCH_VAR_NAME, SYNCNOW_SCH_VAR_NAME));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// A run counts as scheduled only when the ISSYNCNOWSCH variable is absent; any value at
		// all marks a sync-now run.
		boolean isScheduled = (isSyncNowSch != null) ? false : true;
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), FBPagesSyncSchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID());
		FBPagesConnector conn = null;
		try {
			LOGGER.log(Level.INFO, "Facebook Pages Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID());
			RequestLogUtil.addToAddtnlLogParams(req, "Facebook Pages Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID() + " :: CONNDBINFOID = " + connDBInfoId);
			conn = new FBPagesConnector(connDBInfoId, req);
			if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
				LOGGER.log(Level.INFO, "Facebook Pages Sync Process return for ZUID :: " + req.getZUID());
				return;
			}
			conn.syncProcess();
		}
		catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally {
			// For scheduled runs that got as far as building the connector, the sync-now count is
			// reset to 0 on every exit, including the early return when sync is disabled and a
			// thrown exception.
			if (isScheduled && conn != null) {
				ConnectorUtil.updateSyncNowCount(0, conn.dbInfo.getConnectorDBInfoId());
			}
		}
	}
}
