/*
 * Scheduled task that runs one sync for a connector. It reads the connector id from the schedule
 * variables and builds an internal-thread request for the current user. It then skips the run if
 * sync is disabled for this user and service, and otherwise runs doSyncProcess and then
 * updateHourlyToEveryDaySch. Failures are logged on the request and rethrown.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Logger;

public class ZRBingAdsSyncSchTask extends ZRTask implements ZRBingAdsConstants,ConnectorConstants{
	private static final Logger LOGGER = Logger.getLogger(ZRBingAdsSyncSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception{
    	
 
        // Uses the value that getVarValueForSchedule resolves for either variable name; a missing
        // or non-numeric value makes Long.parseLong throw NumberFormatException.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,new String[]{"BINGADSSYNCFETCHCONNDBID","BINGADSSYNCNOWCONNDBID" }));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, new String[]{"ISSYNCNOWSCH"});
        
        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run; null or any other value leaves the
        // run treated as scheduled.
        if("true".equals(isSyncNowSch)){
        	isScheduled = false;
        }
        
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req  = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRBingAdsSyncFetchSchTask",ZDBSecurityAPI.getZUID());
        // Adds the user and connector id to the request's log parameters, so the logged exception
        // below can be traced to them.
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZRBingAdsConnector conn  = new ZRBingAdsConnector(connDBInfoId,req);

		try {
			if ( conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName()) )
			{
				// Returning here still runs the finally block.
				return;
			}
			
	        conn.doSyncProcess(req);
	        
	        ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch( Exception ex )
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}	
		finally {
			// conn is already built before the try, so the check depends on isScheduled; scheduled
			// runs reset the sync-now count to 0 after success, failure or skip.
			if( isScheduled && conn!=null ){
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
		
    }
}
