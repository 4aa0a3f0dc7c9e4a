/*
 * Scheduled task that reads a connection id from the task's variables and builds an internal
 * request for the current user. It then runs the connector's initial process, logging and
 * rethrowing any failure.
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
 * This will start the initial process of Zoho CRM.
 *
 * This class is set to schedule as ZRTask.
 * </PRE>
 */
public class ZRZohoCRMInitialSchTask extends ZRTask implements ConnectorConstants,ZRZohoCRMConstants{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Long.parseLong throws NumberFormatException when the variable is absent or not numeric,
		// before any request exists.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZohoCRMInitialSchTask", ZDBSecurityAPI.getZUID());
		
		String isNewModSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISNEWMODSCH");
		// Only the exact string true in ISNEWMODSCH marks a non-initial run; a null value keeps
		// isInitial true.
		boolean isInitial = true;
		if("true".equals(isNewModSch)){
			isInitial = false;
		}
		RequestLogUtil.addToAddtnlLogParams(req, "ZRZohoCRMInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId+" ::: Is Initial -- "+isInitial);
		
		try{
			ZRZohoCRMConnector conn = new ZRZohoCRMConnector(connDBInfoId, req,true);
			// The mode is set before the timeout check, which receives 1 for an initial run and 4
			// otherwise.
			int mode = 1;
			conn.setMode(mode);
			conn.checkAndThrowIfTimeout(isInitial ? 1 : 4);
			conn.initialProcess(true);
		}
		catch(Exception ex){
			// The exception is logged against this request and rethrown, so the scheduler still
			// sees the failure.
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}

}
