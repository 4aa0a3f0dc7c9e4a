/*
 * Scheduler task that loads a stored Zoho Desk connector and runs its first full import, or a
 * new-module import when the schedule sets ISNEWMODSCH to true. It builds an internal request
 * under the current user's identity and returns early if sync is disabled for the service. It
 * starts the import only when checkFetchStatus returns true; otherwise checkAndThrowIfTimeout
 * decides whether the run fails.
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

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZDeskInitialSchTask extends ZRTask implements ConnectorConstants, ZRZDeskConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRZDeskInitialSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// A non-numeric connector id throws here, before the try block, so that failure is not
		// recorded through RequestLogUtil.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZDESKINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZDeskInitialSchTask", ZDBSecurityAPI.getZUID());
		String isNewModSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISNEWMODSCH");
		boolean isInitial = true;
		// Any value other than the exact string true keeps this an initial run.
		if("true".equals(isNewModSch))
		{
			isInitial = false;
		}
		RequestLogUtil.addToAddtnlLogParams(req, "ZRZDeskInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId + " ::: Is Initial -- "+isInitial);
	
		try
		{
			ZRZDeskConnector conn = new ZRZDeskConnector(connDBInfoId, req);
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Zoho Desk Initial Process return");
				return;
			}
			conn.setMode(req, 1);
			if(conn.checkFetchStatus(50, 300, 200))
			{
				LOGGER.log(Level.INFO, "ZRZDeskInitialSchTask :: ALL ZDesk Modules notified Successfully");
				conn.initialProcess(req, isInitial);
			}
			else
			{
				// Passes 1 for an initial run and 4 for a new-module run.
				conn.checkAndThrowIfTimeout(req, isInitial ? 1 : 4);
				LOGGER.log(Level.INFO, "ZRZDeskInitialSchTask :: Skipped");
			}
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
