/*
 * Scheduler task that runs a sync for a stored Zoho Desk connector, either on its regular schedule
 * or as a sync-now run when ISSYNCNOWSCH is true. After the sync it calls
 * ConnectorUtil.updateHourlyToEveryDaySch for the connector.
 */
package com.zoho.reports.connector.zohodesk;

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

public class ZRZDeskSyncSchTask extends ZRTask implements ConnectorConstants, ZRZDeskConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRZDeskSyncSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// Both the scheduled and the sync-now keys are read, matching the two descriptors in
		// ZRZDeskCommonInfo that point at this class.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZDESKSYNCCONNDBID", "ZDESKSYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		if("true".equals(isSyncNowSch))
		{
			isScheduled = false;
		}
		
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZDeskSyncSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
		ZRZDeskConnector conn = null;
		try
		{
			conn = new ZRZDeskConnector(connDBInfoId, req);
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Zoho Desk Sync Process return");
				return;
			}
			conn.setMode(req, 2);
			// The flag passed is true for a sync-now run.
			conn.initiateSyncProcess(!isScheduled, req);
			// Not reached when sync is disabled or initiateSyncProcess throws.
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch(Exception ex)
		{
			// The exception is logged against the request and rethrown to the caller.
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
