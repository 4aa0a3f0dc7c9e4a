/*
 * Scheduler task that runs the Site24x7 new-attribute sync for one connection. It reads the
 * connection id and whether this is a sync-now run, and builds an internal request. It then calls
 * newAttributeSyncProcess when checkNewAttributeStatus(800) passes, and checkAndThrowIfTimeout
 * otherwise. Unlike the initial task, it has no sync-disabled check.
 */
package com.zoho.reports.connector.site24x7;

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

public class ZASite24x7NewAttributeSynTask extends ZRTask implements ConnectorConstants, ZASite24x7Constants {
	private static final Logger LOGGER = Logger.getLogger(ZASite24x7NewAttributeSynTask.class.getName());

	public void executeTask(TaskContext taskContext) throws Exception {
		Long connDBInfoId = Long.parseLong(
				ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZASITE24X7SYNCNEWATTRIBUTE", "ZASITE24X7SYNCNOWCONNDBID"));

		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact string "true" marks a sync-now run; null, an empty value or "TRUE" leave
		// isScheduled true.
		if ("true".equals(isSyncNowSch)) {
			isScheduled = false;
		}

		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,
				"ZASite24x7NewAttributeSynTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		ZASite24x7Connector conn = null;
		try {
			conn = new ZASite24x7Connector(connDBInfoId, req);
			// new attribute status 800; schedule type 4 is the new attribute sync
			if (conn.checkNewAttributeStatus(800)) {
				// The third argument is !isScheduled, which is true only for a sync-now run.
				conn.newAttributeSyncProcess(req, 4 , !isScheduled);
			} else {
				conn.checkAndThrowIfTimeout(req, 4);
				LOGGER.log(Level.INFO, "ZASite24x7NewAttributeSynTask :: Skipped");
			}
		} catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally {
			// The finally block runs after success, after a skip and after an exception, including
			// one from the constructor. It resets the sync-now count to 0 only for scheduled runs;
			// a sync-now run leaves the count as it is.
			if(isScheduled) {
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
