/*
 * Runs one ServiceNow data sync for the connector DB info id stored in the schedule's variables,
 * either as a regular scheduled run or as a sync-now run. It builds an internal request for the
 * current security user and returns early if sync is disabled for that user. For plugin domains it
 * first probes the instance and drops the sync schedule when the instance reports that the
 * endpoint does not exist. It then syncs and adjusts the schedule. Failures are logged and
 * rethrown, and a scheduled run that got as far as building the connector always resets the
 * sync-now count.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class SNowTaskSubsequentSync extends ZRTask{
	
	private static final Logger LOGGER = Logger.getLogger(SNowTaskSubsequentSync.class.getName());
	
	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		LOGGER.log(Level.INFO,"scheduled/syncnow sync started for SNow started @",System.currentTimeMillis());
		// The id is looked up under either the scheduled or the sync-now variable name. This parse
		// sits outside the try, so a bad value throws before the finally block can reset any
		// count.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SNCONNSYNCDBID","SNCONNSYNCNOWDBID"));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		// Only the exact string "true" marks a sync-now run; a missing or different value is
		// treated as scheduled.
		boolean isScheduled = true;
		if("true".equals(isSyncNowSch)){
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();
		// The same request carries the user identity into logging, the connector and the schedule
		// updates below.
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "SNowTaskSubsequentSync",ZDBSecurityAPI.getZUID().longValue());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
		SNowConnector conn = null;
		try {
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SNOW.getGroup());
			// Returning here leaves conn null, so the finally block skips the sync-now count
			// reset.
			if(ci.isSyncDisable(req.getZUID(),ConnectorService.SNOW.getService())){
                LOGGER.log(Level.INFO, "ServiceNow Sync Process return for ZUID: {0}",ZDBSecurityAPI.getZUID());
                return;
			}
			conn = new SNowConnector(connDBInfoId.longValue(), req);
			ZDBDomainMap dm = ZDBDomainAPI.getDomainMapFromZAID(ZDBZIDUtil.getIamUser(ZDBSecurityAPI.getZUID()).getZaid());	
			if(dm != null && dm.isPluginDomain()) {	
				// Drop the sync schedule when the instance no longer has the analytics app endpoint
				TargetURL post = new TargetURL(new SNowDBInfo(connDBInfoId.longValue()).getInstanceUrl()+"/api/x_manen_analytics/update/checkSession", TargetURL.Method.POST);			
				// A POST to the instance's checkSession path; only the status and error body are
				// inspected.
				int status = post.execute();
				// Only a 400 whose error message contains that exact text removes the schedule;
				// any other status falls through to the sync unchanged.
				if (status == 400) {
					JSONObject resp = post.getResponseAsJSONObject();
					if (resp.has("error") && resp.getJSONObject("error").getString("message").contains("Requested URI does not represent any resource")) {
						// Removing the schedule does not stop this run; doSyncNow still executes
						// below.
						conn.removeSyncSch();
					}
				}				
			}	
			conn.doSyncNow(req);
			// This is reached only after a successful sync, so a failed sync leaves the hourly
			// schedule as it was.
			ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
			LOGGER.log(Level.INFO,"scheduled/syncnow sync completed for SNow.");
		} catch (Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			LOGGER.log(Level.INFO,"scheduled/syncnow sync failed for SNow due to: ",ex.getMessage());
			// Rethrowing lets the scheduler see the failure; the finally block still runs first.
			throw ex;
		} finally {
			// conn is non-null once the constructor succeeded, so the reset happens on success or
			// on a later failure, but only for scheduled runs.
			if (isScheduled && conn!=null) {
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}

}
