/*
 * Scheduler entry point for regular and sync-now runs. It resolves the connector DB info id, skips
 * the run when sync is disabled for the user and service, runs the sync, and then adjusts the
 * schedule. Scheduled runs always reset the sync-now counter when they finish; sync-now runs leave
 * it alone.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

public class SageSyncSchTask extends ZRTask implements SageConstants,ConnectorConstants {

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

		// The id is read under either of two variable names, so the same task serves both schedule
		// kinds.
		Long connDBInfoId = Long.parseLong(
				ZDBSchedulerUtil.getVarValueForSchedule(taskContext, SYNC_SCH_VAR_NAME, SYNCNOW_SCH_VAR_NAME));
		
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// Only the exact value "true" marks a sync-now run. A missing value counts as a scheduled
		// run.
		boolean isScheduled = true;

		if ("true".equals(isSyncNowSch)) {
			
			isScheduled = false;
		}

		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "SageSyncSchTask",ZDBSecurityAPI.getZUID());
				
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);

		// The connector is built outside the try, so a failure here is not logged by the block
		// below and the counter reset is skipped.
		SageConnector conn = new SageConnector(connDBInfoId, req);
		try {

			if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {

				// The finally block still runs on this early return, so a disabled scheduled run
				// still resets the counter.
				return;
			}

			conn.doSyncProcess();			

			// Reached only after doSyncProcess finishes without throwing.
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);

		} catch (Exception ex) {

			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}

		finally {

			// Runs after success, failure or a skip, but only for scheduled runs, so the sync-now
			// count survives sync-now runs.
			if (isScheduled) {

				if (conn != null) {
					
					// reset the sync now count
					ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
				}
			}
		}
	}
}
