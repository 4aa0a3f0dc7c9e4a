/*
 * Runs the initial fetch of a Recruit connector: the bulk exports of the selected modules are
 * downloaded and imported; the connector handles its own failure and removes this schedule.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRRecruitInitialSchTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRRecruitInitialSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "RECRUITINITIALCONNDBID"));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "RecruitInitialMonitorTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + req.getZUID() + " :: CONNDBINFOID :: " + connDBInfoId);
		LOGGER.log(Level.INFO, "Recruit Integration - RecruitInitialMonitorTask started for ConnDBInfoId :: {0}", connDBInfoId);
		RecruitConnector rc = new RecruitConnector(connDBInfoId, req, false, false);
		rc.initialProcess();
	}
}
