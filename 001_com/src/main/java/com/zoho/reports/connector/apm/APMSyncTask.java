/*
 * Runs an APM data sync, either from the regular schedule or from a sync-now request; both kinds
 * share this code. It loads the connector and stops early if sync is disabled for the user and
 * service. Otherwise it runs syncProcess and adjusts an hourly schedule to a daily one. For
 * sync-now runs it also turns the schedule on if it is off. Errors are logged and rethrown. Runs
 * marked scheduled reset the sync-now counter in the finally block.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class APMSyncTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(APMSyncTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The connection id may come from either the scheduled or the sync-now variable name.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "APMSYNCCONNDBID", "APMSYNCNOWCONNDBID"));
        String isSyncNowSch  = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled=true;
        // Only the exact string "true" marks the run as sync-now; a missing or other value keeps
        // it scheduled.
        if("true".equals(isSyncNowSch)){
            isScheduled=false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "APMSyncTask", ZDBSecurityAPI.getZUID());
        LOGGER.info("APM Sync ::" + connDBInfoId);
        APMConnector conn = null;
        try {
            conn = new APMConnector(connDBInfoId, req);
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "APM Sync Process disabled for ZUID :: {0}", req.getZUID());
                return;
            }
            conn.syncProcess(req);
            ConnectorUtil.updateHourlyToEveryDaySch(conn,req);
            // The schedule is added only for a sync-now run when the connector reports its sync
            // schedule as off.
            if(!(isScheduled || conn.isSyncScheduleEnabled())){
                LOGGER.info("Schedule is being enabled now: "+ connDBInfoId);
                conn.addSyncSch(req,true);
            }
        } catch (Exception ex) {
            LOGGER.severe("Exception while executing APM Sync Task::" + connDBInfoId + " -- Exception:" + ex.toString());
            throw ex;
        } finally {
            // The counter reset applies only to scheduled runs whose connector was constructed. It
            // runs on success, failure and the disabled early return alike.
            if(isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
            }
        }
    }

}
