/*
 * Runs a QuickBooks sync for one connector DB info id read from the schedule variables, under an
 * internal request built for the current user. If sync is disabled for that user and service, it
 * returns early. Otherwise it syncs and then calls ConnectorUtil to update the schedule. Failures
 * are logged against the request and rethrown.
 */
package com.zoho.reports.connector.quickbooks;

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

public class ZRQBooksSyncSchTask extends ZRTask implements ConnectorConstants {

	private static final Logger LOGGER= Logger. getLogger(ZRQBooksSyncSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

		// parseLong throws NumberFormatException if the value is null or not numeric, so the task
		// fails before any request is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "QBOOKSSYNCCONNDBID", "QCSYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// Only the exact string "true" marks a sync-now run; null or any other value leaves
		// isScheduled true.
		boolean isScheduled = true;
		if("true".equals(isSyncNowSch)) {
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRQBooksSyncSchTask",
				ZDBSecurityAPI.getZUID()); // No I18N
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId); //No I18N

		ZRQBooksConnector conn = null;
		try {			
			conn = new ZRQBooksConnector(connDBInfoId, req);
			if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
				LOGGER.log(Level.INFO,"QuickBooks Sync Process return for ZUID :: {0}",req.getZUID()); //NO I18N
				return;
			}
			conn.syncProcess(req);

			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);

		} catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			// Rethrown after logging so the scheduler still sees the failure.
			throw ex;
		}
		finally {
 			// Because this runs in finally, the sync-now count is reset to 0 after the early
 			// return and after failures too, but only for scheduled runs where the connector was
 			// built.
 			if(isScheduled && conn != null) {
  				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
 			}
		}


	}

}
