/*
 * Runs a scheduled or sync-now Recruit sync for one connector DB. It builds an internal request
 * for the current user and returns early when sync is disabled for that user and service.
 * Otherwise it runs the pre-sync steps and the sync inside one new transaction with a configurable
 * timeout, then moves the schedule on through ConnectorUtil.updateHourlyToEveryDaySch. Failures
 * are logged against the request and rethrown.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRRecruitSyncSchTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRRecruitSyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// Long.parseLong throws NumberFormatException when the schedule variables give no numeric
		// value, so the task fails before any request is built.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "RECRUITSYNCCONNDBID", "RECRUITSYNCNOWCONNDBID"));

		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// The task counts as scheduled only when ISSYNCNOWSCH is absent; any value, even "false",
		// marks it as a sync-now run.
		boolean isScheduled = isSyncNowSch != null ? false : true;
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "RecruitSyncSchTask", ZDBSecurityAPI.getZUID());
		RecruitConnector rc = new RecruitConnector(connDBInfoId, req, false, false);
		if (rc.info.isSyncDisable(req.getZUID(), rc.dbInfo.getConnServiceName()))
		{
			LOGGER.log(Level.INFO, "Recruit Integration - Sync Process disabled for this User - Return :: ZUID :: " + req.getZUID());
			// This return sits outside the try, so the finally block below does not reset the
			// sync-now count for a disabled user.
			return;
		}
		try
		{
			// The default is "1800" when the setting is unset, and Integer.valueOf throws on a
			// non-numeric setting.
			int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
        	ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        	{
				@Override
				public boolean executeCode(Object callBackData) throws Exception
				{
					// The pre-sync operations and the sync run in the same new transaction, so
					// both must finish before the schedule update below.
					rc.doPreSyncOperations(req);
					rc.syncProcess();
					return true;
				}
			}, null, recruitTimeOut);
			// This is reached only when the transaction call returned without throwing.
			ConnectorUtil.updateHourlyToEveryDaySch(rc, req);
		}
		catch (Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally
		{
			if (isScheduled && (rc != null))
			{
				ConnectorUtil.updateSyncNowCount(0, rc.dbInfo.getConnectorDBInfoId());
			}
		}
	}

}
