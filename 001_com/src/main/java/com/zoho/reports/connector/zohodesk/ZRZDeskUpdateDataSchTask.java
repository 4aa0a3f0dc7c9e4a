/*
 * Scheduler task that runs the data-update sync for a stored Zoho Desk connector. It sets mode 2
 * and calls syncProcess only when checkFetchStatus returns true, otherwise handing over to
 * checkAndThrowIfTimeout. The connector id may come from the update key or the sync-now key.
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

public class ZRZDeskUpdateDataSchTask extends ZRTask implements ConnectorConstants, ZRZDeskConstants
{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// A non-numeric id throws before the try, so neither the logging nor the finally block
		// runs.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZDESKSYNCUPDATECONNDBID", "ZDESKSYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		if("true".equals(isSyncNowSch))
		{
			isScheduled = false;
		}
		
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZDeskUpdateDataSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
		ZRZDeskConnector conn = null;
		try
		{
			conn = new ZRZDeskConnector(connDBInfoId, req);
			conn.setMode(req, 2);
			if(conn.checkFetchStatus(150,0))
			{
				conn.syncProcess(req);
			}
			else
			{
				conn.checkAndThrowIfTimeout(req, 2);
			}
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally
		{
			// Runs after success or failure: for a regular scheduled run, not a sync-now one, 0 is
			// passed to updateSyncNowCount for this connector.
			if(isScheduled)
			{
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
