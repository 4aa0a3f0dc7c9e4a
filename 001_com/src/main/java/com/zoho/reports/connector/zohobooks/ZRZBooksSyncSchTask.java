/*
 * Scheduled task that runs the regular data sync for one Zoho Books connection, serving both
 * periodic runs and sync-now runs. It resolves the connector DB id, decides from a schedule
 * variable whether this is a sync now, and builds a request tagged with the ZUID and that id. Once
 * the connector is built it returns early if sync is disabled for the user's service; otherwise it
 * sets mode 2, starts the sync and then calls the hourly-to-daily schedule update. Failures are
 * logged and rethrown, deleting the schedule only when the connector could not be built.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZBooksSyncSchTask extends ZRTask implements ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZBooksSyncSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        // Both the scheduled-sync and sync-now variable names are passed to the lookup; a null or
        // non-numeric result throws before the try.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZBOOKSSYNCCONNDBID", "ZBOOKSSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Comparing from the literal keeps a missing variable null-safe: only the exact string
        // "true" makes a sync now, anything else counts as scheduled.
        if("true".equals(isSyncNowSch)){ 
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZBooksSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        LOGGER.log(Level.INFO, "ZBooks Sync started for :: ZUID :: {0} :: CONNDBINFOID :: {1}", new Object[]{ZDBSecurityAPI.getZUID(), connDBInfoId});
        ZRZBooksConnector conn = null;
        try {
            conn = new ZRZBooksConnector(connDBInfoId, req, false);
            if (conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho Books Sync Process return");
                return;
            }
            // sync mode
            conn.setMode(2);
            // Receives the inverse of isScheduled, e.g. ISSYNCNOWSCH = "true" gives isScheduled
            // false and passes true.
            conn.initiateSyncProcess(!isScheduled);
            ConnectorUtil.updateHourlyToEveryDaySch(conn,req);
        } catch (Exception ex) {
            if (conn == null) {
                LOGGER.log(Level.INFO, "ZBooks Sync failed on initialization :: ZUID :: {0} :: CONNDBINFOID :: {1}", new Object[]{ZDBSecurityAPI.getZUID(), connDBInfoId});
                ZRZBooksUtil.deleteSchedulerForBooksConn(taskContext.getInstanceId());
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } 
    }
}
