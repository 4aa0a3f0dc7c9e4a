/*
 * Scheduler task that runs the first full import for one connected database. It reads the database
 * id from the HUBSPOTCONNINITIALDBID schedule variable, builds an internal request for the current
 * security user, and hands the work to HSConnector.initialProcess.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HSInitialSchTask extends ZRTask {
	private static Logger logger =Logger.getLogger(HSInitialSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Long.parseLong throws if the variable is not numeric, before any logging happens.
		Long dbId =  Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,HSConstants.INITIAL_SCH_VAR_NAME));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req =  new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId,"HubSpotInitialSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID());
		logger.log(Level.INFO,":: ZUID ::"+ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req,":: DBID ::"+dbId);
		logger.log(Level.INFO,":: DBID ::"+dbId);
	  	try {
			HSConnector conn = new HSConnector(dbId,req);
			conn.initialProcess(req);
		} catch (Exception ex) {
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}
}
