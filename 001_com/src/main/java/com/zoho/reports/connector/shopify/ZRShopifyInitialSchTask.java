/*
 * Scheduled task for a connection's first data load. It builds an internal request for the current
 * user, creates the connector in mode 1, and stops quietly if sync is disabled for this user and
 * service. Otherwise it runs initialProcess. Exceptions are logged against the request and
 * rethrown.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRShopifyInitialSchTask extends ZRTask implements ConnectorConstants, ZRShopifyConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRShopifyInitialSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SHOPIFYINITIALCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId,"ZRShopifyInitialSchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::" +connDBInfoId);
		try		
		{
			ZRShopifyConnector conn = new ZRShopifyConnector(connDBInfoId, req);
			// The mode is set before the disabled check and before initialProcess runs; the
			// regular sync task uses 2 instead.
			conn.setMode(1);
			
			// A disabled sync is treated as a normal outcome: the method returns without an
			// exception, so the scheduler records no failure.
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
			{
				LOGGER.log(Level.INFO, "Shopify Initial Process return");
				return;
			}
			conn.initialProcess(false);
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
