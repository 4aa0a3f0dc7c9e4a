/*
 * Scheduled task that runs an incremental fetch for one Shopify connection. It reads the
 * connection id from the schedule, builds an internal request under the current user's identity,
 * tags that request's log with the user and id, and hands both to a new connector's incFetch. Any
 * failure is logged against the request and rethrown so the scheduler also sees it.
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

import java.util.logging.Logger;

public class ZRShopifyIncFetchTask extends ZRTask implements ConnectorConstants, ZRShopifyConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRShopifyIncFetchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// A missing or non-numeric schedule variable throws NumberFormatException here, before the
		// request exists, so that failure is not logged through RequestLogUtil.
		Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SHOPIFYINCFETCHCONNDBID"));
		String emailId = ZDBSecurityAPI.getEmailId();	
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ZRShopifyIncFetchTask",ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" +connDBInfoId);
		try		
		{
			ZRShopifyConnector conn=new ZRShopifyConnector(connDBInfoId,req);
			conn.incFetch();
		}
		catch(Exception ex)
		{
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
	}
}
