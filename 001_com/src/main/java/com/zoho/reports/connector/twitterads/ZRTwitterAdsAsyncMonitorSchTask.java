/*
 * Scheduled job for a Twitter Ads connector's asynchronous jobs, with its role chosen by the
 * isMonitorSch variable. As a starter it runs the initial process and starts the async jobs, and
 * if that succeeds it adds the monitor and download schedulers. As a monitor it checks the jobs'
 * status and removes the monitor fetch schedule once they are done. If they are not done, it
 * checks for a timeout unless it is in initial mode.
 */
package com.zoho.reports.connector.twitterads;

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

public class ZRTwitterAdsAsyncMonitorSchTask extends ZRTask implements ConnectorConstants, ZRTwitterAdsConstants, ZRTwitterAdsErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRTwitterAdsAsyncMonitorSchTask.class.getName()); 
	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERADSASYNCMONITORCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRTwitterAdsAsyncMonitorSchTask",ZDBSecurityAPI.getZUID());
		String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isInitialMode");
		String isMonitorSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isMonitorSch");
		// The mode is 1 only when isInitialMode is exactly true, and 2 otherwise, including when
		// the variable is missing.
		int mode = 2;
		if("true".equals(isInitialMode)){
			mode = 1;
		}
		LOGGER.log(Level.INFO, "Twitter Ads :: ZRTwitterAdsAsyncMonitorSchTask stated for ConnDBInfoid :: {0} in mode :: {1}  ", new Object[]{connDBInfoId, mode});
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		try
		{
			ZRTwitterAdsConnector conn = new ZRTwitterAdsConnector(connDBInfoId,req);
			// Only the exact text false selects the starting branch; a missing variable or any
			// other value runs the monitor branch.
			if("false".equals(isMonitorSch)){
				conn.initialProcess(req, true);
				boolean jobsInitiated = conn.initiateAsyncJobs(req, 1);
				if(jobsInitiated){
					conn.addAsyncJobsMonitorNDownloadSchedulers(false, mode);
				}
			}else{
				if(conn.checkAsyncJobStatus(req)){
					conn.removeAsyncJobsMonitorFetchSch();
				}else{
					// In mode 1 an unfinished job is left for the next monitor run with no timeout
					// check. For example, with isInitialMode true and a pending job, this run does
					// nothing.
					if(mode != 1){
						conn.checkAndThrowIfTimeout(req, mode);
					}
				}
			}
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}
}
