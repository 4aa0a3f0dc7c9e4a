/*
 * Scheduled task that starts the connector's sync for a connection, for either a regular schedule
 * or a sync-now request, unless sync is disabled for the user and service. The ISSYNCNOWSCH
 * variable decides which kind of run is passed to initiateSyncProcess.
 */
package com.zoho.reports.connector.zohocrm;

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

/**
 * <PRE>
 * This will start the Sync process of Zoho CRM.
 *
 * This class is set to schedule as ZRTask.
 * </PRE>
 */
public class ZRZohoCRMSyncSchTask extends ZRTask implements ConnectorConstants{
	
	private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMSyncSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Both the scheduled and the sync-now variable names are passed for the connection id;
		// parseLong throws if the resolved value is null or not numeric.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMSYNCCONNDBID","ZCRMSYNCNOWCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZohoCRMSyncSchTask", ZDBSecurityAPI.getZUID());
		
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact string true selects a sync-now run; the log line shows the raw value,
		// null included.
		if("true".equals(isSyncNowSch)){
			isScheduled = false;
		}
		RequestLogUtil.addToAddtnlLogParams(req, "ZRZohoCRMSyncSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId+" ::: Is SyncNow -- "+isSyncNowSch);
		try{
			ZRZohoCRMConnector conn = new ZRZohoCRMConnector(connDBInfoId, req, true);
			// When sync is disabled for this user and service, the task ends after one log line,
			// before any mode is set or sync started.
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Zoho CRM Sync Process return");
				return;
			}
			conn.setMode(5);
			// The argument is true for a sync-now run and false for a scheduled one.
			conn.initiateSyncProcess(!isScheduled);
		}
		catch (Exception e) {
			
		}
	}

}
