/*
 * Scheduler task that runs the Site24x7 initial import for one connection. It reads the connection
 * id from the schedule, builds an internal request for the current user and loads the connector.
 * If sync is disabled for this service, it returns. Otherwise it runs initialProcess when the
 * fetch status check passes, and calls the timeout check when it does not.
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

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZASite24x7InitialSchTask extends ZRTask implements ConnectorConstants, ZASite24x7Constants 
{
	private static final Logger LOGGER = Logger.getLogger(ZASite24x7InitialSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		// parseLong throws NumberFormatException when the variable is absent or not numeric. That
		// happens before any request is created or logged.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZASITE24X7INITIALCONNDBID"));
		
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZASite24x7InitialSchTask", ZDBSecurityAPI.getZUID());
		boolean isInitial = true;
		RequestLogUtil.addToAddtnlLogParams(req, "ZASite24x7InitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId + " ::: Is Initial -- "+ isInitial); 
		try
		{
			ZASite24x7Connector conn = new ZASite24x7Connector(connDBInfoId, req);
			
			// Returning here skips both the status check and the timeout check.
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Site24x7 Initial Process return");
				return;
			}
			// fetch status codes 200 and 999; schedule type 1 is the initial process
			if(conn.checkFetchStatus(200, 999)) {
				LOGGER.log(Level.INFO, "ZASite24x7InitialSchTask :: ALL Site24x7 Modules notified Successfully");
				conn.initialProcess(req, 1);
			}
			else {
				conn.checkAndThrowIfTimeout(req, 1);
				LOGGER.log(Level.INFO, "ZASite24x7InitialSchTask :: Skipped");
			}
		}
		catch(Exception ex)
		{
			// The exception is logged against req with the flag true and then rethrown, so the
			// scheduler still sees the failure.
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
