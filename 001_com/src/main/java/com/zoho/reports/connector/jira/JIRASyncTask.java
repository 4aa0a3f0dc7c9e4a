/*
 * Runs a scheduled or sync-now sync for one connection. It resolves the connector from the
 * schedule variables and stops early when sync is disabled for the user's ZUID and service.
 * Otherwise it runs syncProcess and, for a sync-now run, adds a recurring schedule if none is
 * enabled yet. Unlike the initial task, failures are logged and then rethrown.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JIRASyncTask extends ZRTask {

	private static final Logger LOGGER = Logger.getLogger(JIRASyncTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The id may come from either SYNCCONNDBID or SYNCNOWCONNDBID, as resolved by
		// getVarValueForSchedule.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SYNCCONNDBID", "SYNCNOWCONNDBID"));

		String emailId = ZDBSecurityAPI.getEmailId();

		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "JIRASyncTask", ZDBSecurityAPI.getZUID().longValue());

		LOGGER.log(Level.INFO, "Jira connector Sync task started :: {0}", new Object[]
			{
				connDBInfoId
			});

		String isSyncNow = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// Only the exact lowercase string "true" counts; null, "TRUE" or any other value gives
		// false.
		Boolean isSyncNowSch = isSyncNow != null && isSyncNow.equals("true") ? true : false;
		JIRAConnector conn = null;

		try
		{
			conn = (JIRAConnector) ZRConnectorFactory.getConnector(ConnectorService.getByService(ConnectorUtil.getServiceName(connDBInfoId)).getGroup(), connDBInfoId, req);

			if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Jira Connector Sync Process disabled for ZUID :: {0}", new Object[]
					{
						req.getZUID()
					});
				return;
			}

			conn.syncProcess(req);

			// Reached only after syncProcess returns without throwing, so a failed sync-now run
			// never adds the schedule.
			if (isSyncNowSch && !conn.isSyncScheduleEnabled())
			{
				LOGGER.log(Level.SEVERE, "Schedule is being enabled now: {0}", new Object[]
					{
						connDBInfoId
					});
				conn.addSyncSch(req, true);
			}
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, "Exception while executing Sync Task:: {0} -- Exception: {1}", new Object[]
				{
					connDBInfoId, ex.toString()
				});
			throw ex;
		}
		finally
		{
			// The finally block also runs on the early return and on failure; conn is still null
			// here if getConnector threw.
			if (ZDBUtil.IS_ONPREMISE_BUILD && APIFactoryProvider.getZRGeneralUtil().isFreeEd())
			{
				ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
			}
		}
	}
}
