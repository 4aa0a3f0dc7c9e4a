/*
 * Runs a survey connector's data sync for both periodic schedules and sync-now runs. The
 * ISSYNCNOWSCH variable decides which kind of run this is. After building an internal request for
 * the current user, the task stops early if sync is disabled for that user and service. Otherwise
 * a ZRSurveyConnector performs doSyncProcess.
 */
package com.zoho.reports.connector.survey;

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

public class ZRSurveySyncSchTask extends ZRTask implements ZRSurveyConstants, ConnectorConstants {

  private static final Logger LOGGER = Logger.getLogger(ZRSurveySyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Both variable names are passed because regular and sync-now schedules store the id under
        // different names.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, SYNC_SCH_VAR_NAME, SYNC_SCHNOW_VAR_NAME));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Only the exact string true marks a sync-now run; null or any other value, such as TRUE,
        // leaves it treated as scheduled.
        if("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSurveySyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        try {
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SURVEY.getGroup());
            // Checked before the connector is built, so a disabled sync does no work and also
            // skips the count reset.
            if(ci.isSyncDisable(req.getZUID(), ConnectorService.SURVEY.getService())) {
                LOGGER.log(Level.INFO, "Zoho Survey Sync Process return for ZUID: " + ZDBSecurityAPI.getZUID());
                return;
            }
            ZRSurveyConnector conn = new ZRSurveyConnector(connDBInfoId, req);
            conn.doSyncProcess(req);
            // The sync-now count is reset to zero only after a scheduled sync finishes without
            // exception; sync-now runs leave it unchanged.
            if(isScheduled) {
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
            }
        } catch (Exception ex) {
          RequestLogUtil.logException(req,ex, true);
          throw ex;
        }
    }
}
