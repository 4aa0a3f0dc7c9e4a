/*
 * Scheduled sync of one older-connector Google Analytics connection: the connection id comes from
 * the schedule variable, a request is built for the current security user, and the sync runs
 * unless the user's sync is disabled for the service.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.persistence.ZDBPackageAccessUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Periodic sync of the older Google Analytics connector (GANALSYNCDBID). A failure marks the
 * modules failed in its own transaction, as the initial task does; the downloaded files are always
 * removed.
 */
public class ZRGAnalyticsSyncSchTask extends ZRTask implements ZRGAnalyticsConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRGAnalyticsSyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// Parsing and connector construction both happen before the try, so a missing or
		// non-numeric variable or a failed connector load ends the task with no error handling and
		// no file cleanup.
		long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, GANALSYNCDBID));
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getUserDisplayName(), ZDBSecurityAPI.getEmailId(), "ZRGAnalyticsSyncSchTask", ZDBSecurityAPI.getZUID().longValue());
		final ZRGAnalyticsConnector connector = new ZRGAnalyticsConnector(connDBInfoId, req);
		try
		{
			// Returning here still runs the finally block, so downloaded files are removed even
			// when the sync is skipped.
			if(connector.info.isSyncDisable(req.getZUID(), connector.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Google Analytics Sync disabled for ZUID {0}", req.getZUID());
				return;
			}
			connector.doSyncProcess(req);
		}
		catch(final Exception ex)
		{
			LOGGER.log(Level.INFO, "Google Analytics Sync Process Error for CONNDBINFOID {0}, {1}", new Object[]{connDBInfoId, ex.getMessage()});
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				@Override
				public boolean executeCode(Object callBackData) throws Exception
				{
					// Sets the sync-failed status on every selected module, then records the
					// error; the exception is not rethrown, so the task itself ends normally.
					connector.handleError(GANAL_SYNC_MODE, ex, req);
					return true;
				}
			}, null);
		}
		finally
		{
			connector.deleteAllDownloadedFiles(req, true);
		}
	}
}
