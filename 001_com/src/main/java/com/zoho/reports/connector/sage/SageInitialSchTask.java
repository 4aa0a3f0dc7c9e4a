/*
 * Scheduler entry point for the first load of a Sage connection. It reads the connector DB info id
 * from the schedule, builds an internal request for the current user, and runs initialProcess.
 * Errors are logged against the request and then rethrown so the scheduler records the failure.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class SageInitialSchTask extends ZRTask {

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		
		// This literal must stay equal to SageConstants.INITIAL_SCH_VAR_NAME. A missing value
		// throws NumberFormatException outside the try block.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"SAGEINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "SageInitialSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		
		try {
			
			SageConnector conn = new SageConnector(connDBInfoId, req);
			conn.initialProcess();
		} catch (Exception ex) {

			RequestLogUtil.logException(req, ex,true);
			throw ex;
		}
	}
}
