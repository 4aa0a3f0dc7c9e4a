/*
 * Runs a connector's first-time processing as a scheduled task. It reads the connection id from
 * the schedule's INITIALCONNDBID variable and builds an internal request carrying the current
 * user's name, email and ZUID. It then resolves the connector through the service name and its
 * group, and calls initialProcess. Failures during lookup or processing are logged and not
 * rethrown, so the task itself ends normally.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JIRAInitialTask extends ZRTask {

	private static final Logger LOGGER = Logger.getLogger(JIRAInitialTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {

		// A missing or non-numeric variable makes parseLong throw here, outside the try, so that
		// error does reach the scheduler.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "INITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();

		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "JIRAInitialTask", ZDBSecurityAPI.getZUID().longValue());

		LOGGER.log(Level.INFO, "Jira Initial Task:: email :: {0} :: CONNDBINFOID :: {1}", new Object[]
			{
				emailId, connDBInfoId
			});
		try
		{
			JIRAConnector conn = (JIRAConnector) ZRConnectorFactory.getConnector(ConnectorService.getByService(ConnectorUtil.getServiceName(connDBInfoId)).getGroup(), connDBInfoId, req);
			conn.initialProcess(req);
		}
		catch(Exception ex)
		{
			LOGGER.log(Level.SEVERE, "Jira exception in JIRAConnInitialTask: {0}", new Object[]
				{
					ex.toString()
				});
		}

	}
}
