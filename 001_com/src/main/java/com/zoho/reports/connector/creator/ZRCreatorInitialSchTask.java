/*
 * Runs the initial fetch for one Creator connection from a scheduler task. It reads the connection
 * id from the schedule, builds an internal-thread request that carries the current user's name,
 * email and ZUID, and adds the ZUID and id to the request log. It then passes both to
 * ZRCreatorConnector.initialProcess.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRCreatorInitialSchTask extends ZRTask {

	private static final Logger LOGGER = Logger.getLogger(ZRCreatorInitialSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		 // A value that is not a decimal long makes Long.parseLong throw NumberFormatException
		 // here, before any request or log context exists.
		 Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCINITIALCONNDBID"));
         String emailId = ZDBSecurityAPI.getEmailId();
         ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZCInitialSchTask", ZDBSecurityAPI.getZUID());
         RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
         try
        {
        	ZRCreatorConnector conn = new ZRCreatorConnector(connDBInfoId, req);
            conn.initialProcess(req);
        }
        catch (Exception ex)
        {
        	// The failure is logged against the request and then rethrown, so the scheduler still
        	// sees the task fail.
        	RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
	}
}
