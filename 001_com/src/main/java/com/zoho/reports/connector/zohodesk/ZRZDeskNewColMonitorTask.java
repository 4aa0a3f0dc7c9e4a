/*
 * Scheduler task that looks for new Zoho Desk fields on a stored connector and imports them. It
 * sets mode 3, lets checkAndThrowIfTimeout fail the run first if needed, and calls
 * doNewColImportProcess only when checkFetchStatus returns true; otherwise it ends quietly.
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

public class ZRZDeskNewColMonitorTask extends ZRTask implements ConnectorConstants, ZRZDeskConstants
{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZDESKNEWCOLCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZDeskNewColMonitorTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);

		try
		{
			ZRZDeskConnector conn = new ZRZDeskConnector(connDBInfoId, req);
			conn.setMode(req, 3);
			conn.checkAndThrowIfTimeout(req, 3);
			// This task has no sync-disabled check, and its timeout check runs before the fetch
			// status check rather than only when that check fails.
			if(conn.checkFetchStatus(250, 0, 100, 200))
			{
				conn.doNewColImportProcess(req);
			}
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
