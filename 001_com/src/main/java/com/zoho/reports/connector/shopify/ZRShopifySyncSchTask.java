/*
 * Runs a data sync for one connection, serving both scheduled and sync-now runs. It builds an
 * internal request for the current user, creates the connector in mode 2, and returns quietly if
 * sync is disabled. Otherwise it runs syncProcess and then adjusts the schedule frequency. For
 * scheduled runs, the sync-now count is reset afterwards, whatever the outcome.
 */
package com.zoho.reports.connector.shopify;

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

//SyncNow + Scheduled
public class ZRShopifySyncSchTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRShopifySyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		
		// Both variable names are passed because one task class serves both kinds of schedule.
		Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SHOPIFYSYNCCONNDBID", "SHOPIFYSYNCNOWCONNDBID"));
		
		String emailId = ZDBSecurityAPI.getEmailId();	
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ZRShopifySyncSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, "ZRShopifySyncSchTask :: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" +connDBInfoId + " ::: Is Initial -- true");
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// Anything other than the exact string "true", including a null value, counts as a
		// scheduled run.
		boolean isScheduled = !"true".equals(isSyncNowSch);
		ZRShopifyConnector conn=null;

		try
		{
			conn = new ZRShopifyConnector(connDBInfoId, req);
			conn.setMode(2);

			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Shopify Sync Now Error Return");
				return;
			}
			conn.syncProcess();
			// Runs only after syncProcess returns normally, not after a disabled-sync return or an
			// exception.
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch (Exception e)
		{
			RequestLogUtil.logException(req, e, true);
			throw e;
		}
		finally
		{
			// The reset also happens after an exception or a disabled-sync return; it is skipped
			// only when the connector could not be constructed.
			if(isScheduled && conn != null)
			{
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
