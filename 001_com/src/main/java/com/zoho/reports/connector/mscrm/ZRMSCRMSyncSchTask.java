/*
 * Runs an incremental sync for one MSCRM connection, for both regular scheduled runs and sync-now
 * runs. It reads the connection id, decides which kind of run this is from ISSYNCNOWSCH, and
 * builds an internal request under the current identity. Unless sync is disabled for the user and
 * service, it syncs through ZRMSCRMConnector, and it always resets the sync-now count after a
 * scheduled run.
 */
package com.zoho.reports.connector.mscrm;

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

public class ZRMSCRMSyncSchTask extends ZRTask implements ConnectorConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRMSCRMSyncSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Both the scheduled-sync and sync-now variable names are passed, because the two
        // descriptors share this task class and differ only in the variable that holds the id.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRMSCRMConstants.SYNC_SCH_VAR_NAME, ZRMSCRMConstants.SYNC_SCHNOW_VAR_NAME));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = Boolean.TRUE;
        // Only the exact string "true" marks a sync-now run; a missing value or any other value is
        // treated as a scheduled run.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = Boolean.FALSE;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "MSCRMSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID :: " + connDBInfoId + " :: SYNCNOW :: " + !isScheduled);
        ZRMSCRMConnector conn = null;
        try {
            conn = new ZRMSCRMConnector(connDBInfoId, req);
            if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                // Returning here skips the sync, but the finally block still runs, so a disabled
                // scheduled run also resets the count.
                return;
            }
            conn.setMode(2);
            LOGGER.log(Level.INFO , "MSCRM Sync process started CONNDBINFOID ::"+ connDBInfoId );
            conn.syncProcess();
        } catch (Exception ex) {
            LOGGER.log(Level.INFO , "MSCRM Sync process error CONNDBINFOID ::"+ connDBInfoId );
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
            // For scheduled runs, the sync-now count is reset to 0 whether the sync succeeded,
            // failed or was skipped. Sync-now runs leave the count unchanged.
            if (isScheduled) {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
        LOGGER.log(Level.INFO , "MSCRM Sync process completed CONNDBINFOID ::"+ connDBInfoId);
    }
}
