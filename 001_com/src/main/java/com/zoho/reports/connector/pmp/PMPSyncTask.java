/*
 * Runs a scheduled or sync-now refresh for one connection. The id may sit under either the
 * scheduled or the sync-now variable key, and ISSYNCNOWSCH set to true marks a sync-now run. The
 * connector is resolved as in the initial task, and a per-user disable switch can stop the run.
 * After syncProcess the schedule may move from hourly to daily, and scheduled runs end by
 * resetting the sync-now count.
 */
package com.zoho.reports.connector.pmp;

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

public class PMPSyncTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(PMPSyncTask.class.getName());

     @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Both keys are passed because PMPCommonInfo stores the id under a different key for each
        // schedule type.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, PMPConstants.TASK_SCH_SYNC, PMPConstants.TASK_SYNC_NOW));
        LOGGER.log(Level.INFO, "Scheduled/Syncnow sync started for {0} at {1}", new Object[] {connDBInfoId, System.currentTimeMillis()});
        
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Any value other than the exact string true, including null, leaves the run counted as
        // scheduled.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "PMPSyncTask", ZDBSecurityAPI.getZUID());
        
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        PMPConnector conn = null;
        try {
            String serviceName = ConnectorUtil.getServiceName(connDBInfoId);
            ConnectorService cs = ConnectorService.getByService(serviceName);
            conn = (PMPConnector) ZRConnectorFactory.getConnector(cs.getGroup(), connDBInfoId, req);
            // The disable check always uses the Password Manager Pro group's common info, for
            // PAM360 connections too.
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.PASSWORDMANAGERPRO.getGroup());
            if (ci.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "#{0}# service Sync Process is disabled for ZUID: {1}", new Object[]{conn.dbInfo.getConnServiceName(), ZDBSecurityAPI.getZUID()});
                return;
            }
            conn.syncProcess(req);
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
            LOGGER.log(Level.INFO, "#{0}# Scheduled/Syncnow sync completed for the service.", new Object[] {conn.dbInfo.getConnServiceName()});
        }
        catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            LOGGER.log(Level.INFO, "#{0}# Scheduled/Syncnow sync failed for the service - {0} due to: {1} ", new Object[] {conn != null ? conn.dbInfo.getConnServiceName() : connDBInfoId, ex.getMessage()});
            throw ex;
        }
        finally {
            // Runs after success, after failure and after the disabled return, but only for
            // scheduled runs and only if the connector was obtained; a failed lookup leaves the
            // count untouched.
            if (isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }

        }
    }
}
