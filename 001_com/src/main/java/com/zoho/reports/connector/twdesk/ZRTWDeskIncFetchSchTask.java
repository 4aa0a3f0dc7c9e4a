/*
 * Scheduler entry point for incremental fetch. It reads the connection id and failure count from
 * the schedule variables. It then builds an internal request for the current security user and
 * runs ZRTWDeskConnector.doIncFetch.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRTWDeskIncFetchSchTask extends ZRTask {

	private static final Logger LOGGER = Logger.getLogger(ZRTWDeskIncFetchSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The variable name equals INCFETCH_SCH_VAR_NAME; a missing or non-numeric value makes
		// parseLong throw before any fetching starts.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWDESKINCFETCHCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, ZRTWDeskIncFetchSchTask.class.getSimpleName(),ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId ); //No i18n
		// Read before the connector is built and set on it before doIncFetch, so the fetch sees
		// how many failures came before.
		Long exceptionCount = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"FailureCount"));
		try {
			ZRTWDeskConnector conn = new ZRTWDeskConnector(connDBInfoId, req);
			conn.setExceptionCount(exceptionCount);
			conn.doIncFetch(req);	
		} catch (Exception ex) {
			// Logged against the request and then rethrown, so the scheduler still sees the run as
			// failed.
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		} 
	}

}
