/*
 * Scheduler task that starts the Site24x7 data sync for one connection. After the sync it calls
 * ConnectorUtil.updateHourlyToEveryDaySch on the same connector. The sync-now flag comes from
 * ISSYNCNOWSCH, and its negation is passed as the first argument to initiateSyncProcess.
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

public class ZASite24x7SyncSchTask extends ZRTask implements ConnectorConstants, ZASite24x7Constants 
{
	private static final Logger LOGGER = Logger.getLogger(ZASite24x7SyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		// Two variable names are given for the connection id. parseLong throws if the value found
		// is absent or not numeric.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZASITE24X7SYNCCONNDBID",
				"ZASITE24X7SYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		if ("true".equals(isSyncNowSch)) {
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZASite24x7SyncSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);
		ZASite24x7Connector conn = null;
		try
		{
			conn = new ZASite24x7Connector(connDBInfoId, req);
			// Returning here skips both the sync and the schedule update.
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Site24x7 Sync Process Skiped");
				return;
			}
			// schedule type 2 is the sync
			conn.initiateSyncProcess(!isScheduled,2,req);
			// This line is reached only when initiateSyncProcess returns normally; an exception
			// skips it and goes to the logging and rethrow below.
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
