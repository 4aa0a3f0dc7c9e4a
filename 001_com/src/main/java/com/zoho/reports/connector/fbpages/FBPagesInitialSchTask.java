/*
 * Scheduled job that runs a connector's first data fetch. It reads the connector id stored under
 * INITIAL_SCH_VAR_NAME and builds an internal request for the current security identity. It then
 * calls doPreInitialFetchOperations before initialProcess on a new FBPagesConnector.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FBPagesInitialSchTask extends ZRTask implements FBPagesConstants {

	private static final Logger LOGGER = Logger.getLogger(FBPagesInitialSchTask.class.getName());
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

		// Parsed outside the try, so a missing or non-numeric value throws without being written
		// to the request log.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, INITIAL_SCH_VAR_NAME));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), FBPagesInitialSchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID());
		FBPagesConnector conn = null;
		try {
			LOGGER.log(Level.INFO,"Facebook Pages Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID());
			RequestLogUtil.addToAddtnlLogParams(req, "Facebook Pages Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID() + " :: CONNDBINFOID = " + connDBInfoId);
			conn = new FBPagesConnector(connDBInfoId, req);
			conn.doPreInitialFetchOperations(req);
			conn.initialProcess();
		} catch (Exception ex) {
			// The failure is logged against the request and then rethrown, so the scheduler still
			// sees the task fail.
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
