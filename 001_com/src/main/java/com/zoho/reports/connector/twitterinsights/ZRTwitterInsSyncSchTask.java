/*
 * Scheduled task that runs a data sync for one Twitter insights connector. It takes the connector
 * database id from either of two schedule variables and uses ISSYNCNOWSCH to tell a sync-now run
 * from a regular one. It stops early when sync is disabled for the user on this service. Otherwise
 * it runs doSyncProcess, then ConnectorUtil.updateHourlyToEveryDaySch on the same connector.
 * Failures are logged on the request and rethrown.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRTwitterInsSyncSchTask extends ZRTask {
	private static final Logger LOGGER = Logger.getLogger(ZRTwitterInsSyncSchTask.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The id may come from the regular sync variable or the sync-now variable; parseLong
		// throws if neither yields a number.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERINSIGHTSSYNCCONNDBID", "TWITTERINSIGHTSSYNCNOWCONNDBID")); 
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact string "true" marks a sync-now run; null or any other value leaves
		// isScheduled true.
		if("true".equals(isSyncNowSch)){
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRTwitterInsSyncSchTask", ZDBSecurityAPI.getZUID());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() +":: CONNDBINFOID ::"+connDBInfoId);
		ZRTwitterInsConnector conn = null;
		try{
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.TWITTER_INSIGHTS.getGroup());
			// The disable check runs before the connector is built, so a disabled user leaves conn
			// null.
			if(ci.isSyncDisable(req.getZUID(), ConnectorService.TWITTER_INSIGHTS.getService())){
				LOGGER.log(Level.INFO, "Twitter Sync Process return for ZUID: "+ZDBSecurityAPI.getZUID()); //No I18N
				return;
			}
			conn = new ZRTwitterInsConnector(connDBInfoId, req);
			conn.doSyncProcess(req);
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
		}
		catch(Exception ex){
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		} finally {
			// The sync-now count is reset to zero only for regular scheduled runs that got as far
			// as creating the connector. The reset also happens when the sync then failed, because
			// it sits in finally. An early return for disabled sync skips it, because conn is
			// still null.
			if(isScheduled && conn != null){
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}

}
