/*
 * Scheduled job that reruns a Twitter connector's fetch through its retry path. It reads the
 * connector id from the schedule's variables and builds an internal request under the current
 * security identity. It then tags the request log with the ZUID and connector id and calls
 * doRetryFetchProcess.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

/**
 * This class is the Scheduler class for Twitter Incremental Fetch to complete retry process
 */
public class ZRTwitterIncFetchSchTask extends ZRTask
{
	private static final Logger  LOGGER = Logger.getLogger(ZRTwitterIncFetchSchTask.class.getName()); 
	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		// Long.parseLong throws NumberFormatException when the variable is missing or not numeric,
		// which stops the run before any request is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERAPILIMITSCHEDULE"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRTwitterIncFetchSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		try
		{
			ZRTwitterConnector conn = new ZRTwitterConnector(connDBInfoId,req);
			conn.doRetryFetchProcess(req);
		}
		catch(Exception ex)
		{
			// Logged against the request, then rethrown so that the scheduler still sees the
			// failure.
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}
}
