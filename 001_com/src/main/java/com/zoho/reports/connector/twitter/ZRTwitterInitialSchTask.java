/*
 * Scheduled job that starts a Twitter connector's initial process. The connector id comes from the
 * TWITTERINITIALCONNDBID schedule variable. An internal request is built from the current security
 * identity and its log is tagged with the ZUID and connector id, and then initialProcess runs.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class ZRTwitterInitialSchTask extends ZRTask
{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRTwitterInitialSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		try
		{
			ZRTwitterConnector conn = new ZRTwitterConnector(connDBInfoId,req);
			conn.initialProcess(req);
		}
		catch(Exception ex)
		{
			// Failures are logged on the request and rethrown, so the job still ends in error.
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}
}
