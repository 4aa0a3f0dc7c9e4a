/*
 * Scheduler task for incremental sync, shared by periodic and sync-now schedules. It reads the
 * database id from whichever of the two schedule variables is set and builds an internal request.
 * It returns early when sync is disabled for the user and service; otherwise it runs
 * HSConnector.syncProcess.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HSSyncSchTask extends ZRTask{
	private static Logger logger =Logger.getLogger(HSInitialSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

	  // The id comes from either the periodic or the sync-now variable. ISSYNCNOWSCH equal to
	  // "true" marks a sync-now run; any other value, or none, counts as scheduled.
	  String val = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,HSConstants.SYNC_SCH_VAR_NAME,HSConstants.SYNC_SCHNOW_VAR_NAME);
	  String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISSYNCNOWSCH");
	  boolean isScheduled=true;
	  if("true".equals(isSyncNowSch)){
	  	isScheduled= false;
	  }
	  Long dbID = Long.parseLong(val);
	  String emailID = ZDBSecurityAPI.getEmailId();
	  
	  ZDBRequest req =  new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailID,"HubSpotSyncSchTask",ZDBSecurityAPI.getZUID());
	  RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID());
	  logger.log(Level.INFO,":: ZUID ::"+ZDBSecurityAPI.getZUID());
	  RequestLogUtil.addToAddtnlLogParams(req,":: DBID ::"+dbID);
	  logger.log(Level.INFO,":: DBID ::"+dbID);
	  HSConnector hs = null;
	  try{
		hs =  new HSConnector(dbID,req);
		if (hs.info.isSyncDisable(req.getZUID(), hs.dbInfo.getConnServiceName())) {
				logger.log(Level.INFO,"HubSpot Sync Process return for ZUID :: " + req.getZUID());
				return;
		}
		hs.syncProcess(req);
	  }catch(Exception ex){
		 RequestLogUtil.logException(req, ex, true);
	  } finally{
			if(isScheduled && hs != null) {
			ConnectorUtil.updateSyncNowCount(0, hs.dbInfo.getConnectorDBInfoId());
			}
		}
	}

}
