/*
 * Scheduler entry point for the first full import. It reads the connection id from the
 * TWDESKINITIALCONNDBID variable and builds an internal request for the current security user. It
 * then runs ZRTWDeskConnector.initialProcess, logging any failure before rethrowing it.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRTWDeskInitialSchTask extends ZRTask {
	private static final Logger LOGGER = Logger.getLogger(ZRTWDeskInitialSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Matches INITIAL_SCH_VAR_NAME; a missing or non-numeric value makes parseLong throw
		// before a connector is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWDESKINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, ZRTWDeskInitialSchTask.class.getSimpleName(),ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId ); //No i18n
		try {
			ZRTWDeskConnector conn = new ZRTWDeskConnector(connDBInfoId, req);
			conn.initialProcess(req);	
		} catch (Exception ex) {
			// Rethrown after logging so the scheduler records the failed run.
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		} 
	}
}
