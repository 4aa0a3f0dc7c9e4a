/*
 * Scheduled task that runs the initial import for one survey connection. It reads the connection
 * id from the scheduler variable, builds an internal request for the current user and hands off to
 * ZRSMConnector.initialProcess. Failures are logged with the request and then rethrown so the
 * scheduler still sees them.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRSMInitialSchTask extends ZRTask implements ZRSMConstants {

	private static final Logger LOGGER = Logger.getLogger(ZRSMInitialSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// Parsed before the try, so a missing or non-numeric value throws without passing through
		// the request log.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, INITIAL_SCH_VAR_NAME));
		String emailId = ZDBSecurityAPI.getEmailId();		
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSMInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);
		try {
			ZRSMConnector conn = new ZRSMConnector(connDBInfoId.longValue(), req);
			conn.initialProcess(req);			
		}
		catch(Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
