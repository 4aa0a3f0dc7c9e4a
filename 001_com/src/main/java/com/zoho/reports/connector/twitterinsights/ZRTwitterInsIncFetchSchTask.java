/*
 * Scheduled task that retries the data fetch for one Twitter insights connector. It takes the
 * connector database id from the schedule variable TWITTERINSIGHTSAPILIMITSCHEDULE and builds an
 * internal request for the current user. It tags the request log with the user id and connector
 * id, then runs doRetryFetchProcess. Any failure is logged on the request and rethrown, so the
 * scheduler still sees it.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class ZRTwitterInsIncFetchSchTask extends ZRTask {
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// A missing or non-numeric variable makes parseLong throw NumberFormatException here,
		// before the try block, so that error is not logged on the request.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERINSIGHTSAPILIMITSCHEDULE")); 
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRTwitterInsIncFetchSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() +":: CONNDBINFOID ::"+connDBInfoId);
		try{
			ZRTwitterInsConnector conn = new ZRTwitterInsConnector(connDBInfoId, req);
			conn.doRetryFetchProcess(req);
		}catch(Exception ex){
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}

}
