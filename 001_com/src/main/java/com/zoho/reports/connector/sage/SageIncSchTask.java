/*
 * Scheduler entry point for an incremental fetch. It reads the connector DB info id from the
 * schedule, builds an internal request for the current user, and runs incFetch on a connector
 * built with the extra true flag. Errors are logged against the request and then rethrown, so the
 * scheduler sees the failure.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class SageIncSchTask extends ZRTask implements SageConstants {

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		
		// A missing or non-numeric variable throws a NumberFormatException here, before the try,
		// so that error skips the request-level logging below.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,INC_SCH_VAR_NAME));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "SageIncSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		
		try {

			SageConnector conn = new SageConnector(connDBInfoId, req, true);
			conn.incFetch();
		} catch (Exception ex) {

			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}

	}
}
