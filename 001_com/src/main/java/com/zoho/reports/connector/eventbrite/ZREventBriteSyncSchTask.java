/*
 * Scheduler task that runs a data sync for one Eventbrite connection, for both periodic and
 * sync-now schedules. It resolves the connection id, builds an internal request and a connector,
 * and logs and returns early when sync is disabled for this user and service. Otherwise it calls
 * doSyncProcess. Errors are logged against the request and rethrown. For periodic runs the finally
 * block then resets the connection's sync-now count.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZREventBriteSyncSchTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZREventBriteSyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Both the periodic and the sync-now variable names are passed, so one task class serves
		// either kind of schedule.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "EVENTBRITESYNCFETCHCONNDBID", "EVENTBRITESYNCNOWCONNDBID")); // NO I18N
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH"); // NO I18N
		// Anything other than the exact string "true", null included, is treated as a periodic
		// run.
		boolean isScheduled = true;
		if ("true".equals(isSyncNowSch)) { // NO I18N
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZREventBriteSyncFetchSchTask", ZDBSecurityAPI.getZUID()); //NO I18N
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId); // NO I18N
		// The connector is built before the try, so a failure here is neither logged through
		// RequestLogUtil nor followed by the count reset in finally.
		ZREventBriteConnector conn = new ZREventBriteConnector(connDBInfoId, req);
		try {
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
				LOGGER.log(Level.INFO, "Eventbrite Sync Scheduler skipped for ConnDBInfoId :: {0} and ZUID :: {1}", new Object[] {connDBInfoId, ZDBSecurityAPI.getZUID()});
				return;
			}
				LOGGER.log(Level.INFO, "Eventbrite Sync Scheduler triggered for ConnDBInfoId :: {0} and ZUID :: {1}", new Object[] {connDBInfoId, ZDBSecurityAPI.getZUID()});
				conn.doSyncProcess(req);
			}
		catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally {
			// This runs after a completed sync, a skipped one or a failed one, but only for
			// periodic runs.
			if(isScheduled && conn!=null) {
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
