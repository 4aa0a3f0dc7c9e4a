/*
 * Scheduled job that syncs a Twitter connector, both for regular schedules and for sync-now runs.
 * When sync is disabled for the user's Twitter service it does nothing. Otherwise it builds the
 * connector, runs doSyncProcess and then updateHourlyToEveryDaySch. For regular runs it finally
 * resets the connector's sync-now count to zero.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRTwitterSyncSchTask extends ZRTask
{
	private static final Logger  LOGGER = Logger.getLogger(ZRTwitterSyncSchTask.class.getName()); 
	@Override
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		// The id is looked up under both the regular and the sync-now variable names, because
		// either kind of schedule may start this task.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERSYNCCONNDBID", "TWITTERSYNCNOWCONNDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact text true marks a sync-now run; a missing variable or any other value
		// counts as a regular run.
		if("true".equals(isSyncNowSch)){
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRTwitterSyncSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
		ZRTwitterConnector conn = null;
		try
		{
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.TWITTER.getGroup());
			if(ci.isSyncDisable(req.getZUID(), ConnectorService.TWITTER.getService())){
				LOGGER.log(Level.INFO, "Twitter Sync Process return for ZUID: " + ZDBSecurityAPI.getZUID());
				// Returns before the connector is built, so conn stays null and the finally block
				// leaves the sync-now count untouched.
				return;
			}
			conn = new ZRTwitterConnector(connDBInfoId,req);
			conn.doSyncProcess(req);
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
		finally
		{
			// Runs even when the sync throws, but only for regular runs in which the connector was
			// created.
			if(isScheduled && conn != null){
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}	
		}
	}
}
