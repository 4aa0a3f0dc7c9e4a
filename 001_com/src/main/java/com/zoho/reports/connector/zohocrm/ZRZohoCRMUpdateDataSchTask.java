/*
 * Scheduled task that runs the connector's data sync for the connection id held in the
 * ZCRMSYNCUPDATECONNDBID task variable. It returns early when sync is disabled for the user and
 * service. Otherwise it sets mode 2, runs the timeout check with 2 and calls syncProcess, logging
 * and rethrowing any failure.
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
 * This will run the data sync process of Zoho CRM, unless sync is disabled.
 * </PRE>
 */
public class ZRZohoCRMUpdateDataSchTask extends ZRTask implements ConnectorConstants, ZRZohoCRMConstants{
	
	private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMUpdateDataSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The same variable name is passed twice; a missing or non-numeric value makes parseLong
		// throw.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMSYNCUPDATECONNDBID","ZCRMSYNCUPDATECONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "CRMSyncSchTask", ZDBSecurityAPI.getZUID());
		
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
		ZRZohoCRMConnector conn = null;
		try{
			conn = new ZRZohoCRMConnector(connDBInfoId, req, true);
			// The disabled check comes before setMode, so a disabled connection returns without
			// any mode being set or timeout checked.
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Zoho CRM Sync Process return");
				return;
			}
			conn.setMode(2);
			conn.checkAndThrowIfTimeout(2);
			conn.syncProcess();
		}
		catch(Exception ex){
			// The exception is logged with the request, which carries the user and connection ids
			// added above, then rethrown to the scheduler.
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}

}
