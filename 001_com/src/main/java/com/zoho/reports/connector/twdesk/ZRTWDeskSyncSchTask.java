/*
 * Runs both periodic syncs and sync-now syncs, since both descriptors point to this task. The
 * ISSYNCNOWSCH variable tells the two apart. The task skips work when sync is disabled, and
 * otherwise runs doSyncProcess and then updates the schedule frequency. For scheduled runs, it
 * always resets the sync-now count afterwards.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Logger;

public class ZRTWDeskSyncSchTask extends ZRTask{
	private static final Logger LOGGER = Logger.getLogger(ZRTWDeskSyncSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The id may come from either variable name, because the periodic and sync-now descriptors
		// differ only in that name.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWDESKSYNCFETCHCONNDBID", "TWDESKSYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact string "true" marks a sync-now run; null or any other value counts as
		// scheduled.
		if ("true".equals(isSyncNowSch)) {
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ZRTWDeskSyncFetchSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId ); //No i18n
		// Built before the try block, so if construction fails, no logging or count reset happens
		// here.
		ZRTWDeskConnector conn = new ZRTWDeskConnector(connDBInfoId, req);
		try {
			// The early return still passes through finally, so a scheduled run resets the count
			// even when sync is disabled.
			if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())){
				return;
			}
			conn.doSyncProcess(req);
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		} catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		} finally {
			// For scheduled runs the sync-now count is set back to 0 after success, failure or
			// skip; sync-now runs leave it unchanged.
			if (isScheduled && conn != null) {
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
