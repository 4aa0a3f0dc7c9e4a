/*
 * Scheduler task that runs a YouTube connector sync for the connector db id taken from the
 * schedule variables. It builds an internal request for the current user and returns early when
 * sync is disabled for that user and service. Otherwise it runs doSyncProcess and then lets
 * ConnectorUtil adjust the hourly schedule. The sync-now count is reset only when ISSYNCNOWSCH is
 * not "true".
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRYoutubeSyncSchTask extends ZRTask implements ZRYoutubeConstants,ConnectorConstants 
{
	public void executeTask(TaskContext taskContext) throws Exception 
	{
		// Long.parseLong throws if the variable is missing or not numeric, before any request or
		// connector is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"YOUTUBESYNCFETCHCONNDBID", "YOUTUBESYNCNOWCONNDBID"));//No I18N
		boolean isScheduled  = true;
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");//No I18N
		if("true".equals(isSyncNowSch))//No I18N
		{
			isScheduled = false; 
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRYoutubeSyncFetchSchTask", ZDBSecurityAPI.getZUID());//No I18N
		RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::" + ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId );//No I18N
		ZRYoutubeConnector conn = new ZRYoutubeConnector(connDBInfoId,req);
		try 
		{
			if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName()))
			{
				return;
			}
			conn.doSyncProcess(req);
			ConnectorUtil.updateHourlyToEveryDaySch(conn,req);		
		} 
		catch (Exception ex) 
		{			
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
		finally
		{
			// Also runs after the early return for a disabled sync and after an exception.
			if(isScheduled && conn != null)
			{
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}

}
