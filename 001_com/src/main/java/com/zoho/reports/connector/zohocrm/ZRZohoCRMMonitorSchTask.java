/*
 * Scheduled task that runs the connector's new-column import for the connection whose id is held
 * in the ZCRMNEWCOLCONNDBID task variable. It builds an internal request for the current user and
 * tags the log with the user and connection ids. It then sets the mode and runs the timeout check
 * before importing.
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

/**
 * <PRE>
 * This will start the new column import process of Zoho CRM.
 *
 * This class is set to schedule as ZRTask.
 * </PRE>
 */
public class ZRZohoCRMMonitorSchTask extends ZRTask implements ZRZohoCRMConstants, ConnectorConstants{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		
		// A missing or non-numeric id makes parseLong throw before the request is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMNEWCOLCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "CRMMonitorSchTask", ZDBSecurityAPI.getZUID());
		
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
		
		try{
			ZRZohoCRMConnector conn = new ZRZohoCRMConnector(connDBInfoId, req, true);
			conn.setMode(3);
			// Mode 3 and timeout argument 3 are applied before doNewColImportProcess; any
			// exception from these steps is logged on the request and rethrown.
			conn.checkAndThrowIfTimeout(3);
			conn.doNewColImportProcess();
		}
		catch(Exception ex){
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}

}
