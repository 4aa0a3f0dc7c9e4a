/*
 * Scheduled task that syncs one survey connection, for both regular schedules and sync-now runs.
 * It reads the connection id, uses ISSYNCNOWSCH to decide which kind of run this is, and skips the
 * work when sync is disabled for the user. Otherwise it calls ZRSMConnector.doSyncProcess; errors
 * are logged and rethrown.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRSMSyncSchTask extends ZRTask implements ZRSMConstants, ConnectorConstants {
	private static final Logger LOGGER = Logger.getLogger(ZRSMSyncSchTask.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception {
		// The id may be stored under either the scheduled or the sync-now variable name, since
		// both schedules point at this class.
		Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, SYNC_SCH_VAR_NAME, SYNC_SCHNOW_VAR_NAME));
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
		boolean isScheduled = true;
		// Only the exact string "true" marks a sync-now run; null or any other value counts as a
		// scheduled run.
		if("true".equals(isSyncNowSch)) {
			isScheduled = false;
		}
		String emailId = ZDBSecurityAPI.getEmailId();		
		ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSMSyncSchTask", ZDBSecurityAPI.getZUID().longValue());
		RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);
		ZRSMConnector conn = null;
		try {
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SURVEYMONKEY.getGroup());
			if (ci.isSyncDisable(req.getZUID(), ConnectorService.SURVEYMONKEY.getService())) {
				LOGGER.log(Level.INFO, "SurveyMonkey Sync Process return for ZUID: " + ZDBSecurityAPI.getZUID());
				return;
			}
			conn = new ZRSMConnector(connDBInfoId.longValue(), req);
			conn.doSyncProcess(req);			
		}
		catch(Exception ex) {
			RequestLogUtil.logException(req, ex, true);
			throw ex;
		}
		finally {
			// Resets the sync-now count after a scheduled run, even one that threw. The reset is
			// skipped when sync was disabled or the connector failed to build, since conn is still
			// null in those cases.
			if (isScheduled && (conn != null)) {
				ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
			}
		}
	}
}
