/*
 * Imports the sync exports a Recruit sync asked for, once they are ready; the time the sync was
 * started comes with the schedule (RECRUITINIAITEDTIME), and the connector removes the schedule.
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

/**
 * A stateless scheduler task; the connector id and the sync start time both come from the
 * schedule.
 */
public class ZRRecruitSyncOnlySchTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRRecruitSyncOnlySchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "RECRUITSYNCONLYCONNDBID"));
		// Both variables are parsed before anything else, so if either is missing or not numeric
		// parseLong throws and no connector is built; the start time is a primitive long and
		// cannot be null when passed on.
		long initiatedTime = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "RECRUITINIAITEDTIME"));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "RecruitSyncOnlySchTask", ZDBSecurityAPI.getZUID());
		// Adds ZUID and connector id to the request's log parameters, so the run's log lines can
		// be matched to this connector.
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + req.getZUID() + " :: CONNDBINFOID :: " + connDBInfoId);
		LOGGER.log(Level.INFO, "Recruit Integration - RecruitSyncOnlySchTask started for ConnDBInfoId :: {0}", connDBInfoId);
		RecruitConnector rc = new RecruitConnector(connDBInfoId, req, false, false);
		// The start time read above is passed through unchanged, and failures propagate to the
		// scheduler.
		rc.doSynProcessOnly(initiatedTime);
	}
}
