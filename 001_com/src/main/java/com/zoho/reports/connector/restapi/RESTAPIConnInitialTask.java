/*
 * Reads the connector id from the schedule, builds an internal request for the current user, and
 * asks ZRConnectorFactory for the connector that matches the id's stored service name. The result
 * is cast to RESTAPIConnector before initialProcess runs, so a service whose connector is of
 * another type fails here with a ClassCastException.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Logger;

/**
 * Initial fetch of a REST API connector, scheduled with the INITIALCONNDBID variable. The
 * connector is built from its stored service; initialProcess handles and records its own failures.
 */
public class RESTAPIConnInitialTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(RESTAPIConnInitialTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// A missing or non-numeric INITIALCONNDBID makes parseLong throw before any connector is
		// built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "INITIALCONNDBID"));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "RESTAPIConnInitialTask", ZDBSecurityAPI.getZUID());
		LOGGER.info("REST API Initial Task :: CONNDBINFOID ::" + connDBInfoId);
		RESTAPIConnector conn = (RESTAPIConnector) ZRConnectorFactory.getConnectorFromServiceName(req, connDBInfoId, ConnectorUtil.getServiceName(connDBInfoId));
		// Exceptions that escape initialProcess reach the scheduler.
		conn.initialProcess(req);
	}
}
