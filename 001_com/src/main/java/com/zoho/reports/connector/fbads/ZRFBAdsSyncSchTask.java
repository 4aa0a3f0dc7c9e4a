/*
 * Runs a scheduled or on-demand sync for one connection. It reads the connection id from the
 * schedule variables, builds an internal request and a ZRFBAdsConnector, and returns early if sync
 * is disabled for the user and service. A connection flagged for migration reruns its initial
 * setup and has the flag cleared, all in a new transaction; any other connection runs
 * doSyncProcess. Both paths then call updateHourlyToEveryDaySch. The finally block resets the
 * sync-now count for scheduled runs, including early returns and failures.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Logger;

public class ZRFBAdsSyncSchTask extends ZRTask implements ConnectorConstants, ZRFBAdsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRFBAdsSyncSchTask.class.getName());
    @Override
    public void executeTask(final TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long
                .parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRFBAdsConstants.SYNCFETCH_SCH_VAR_NAME, ZRFBAdsConstants.SYNC_SCHNOW_VAR_NAME));
        // Only the exact string "true" marks a sync-now run. That run leaves the sync-now count
        // untouched in the finally block.
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,
                "ZRFBAdsSyncFetchSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,
                ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        // The connector is built outside the try, so if the constructor fails, both the exception
        // logging and the count reset below are skipped.
        ZRFBAdsConnector conn = new ZRFBAdsConnector(connDBInfoId, req);
        try {
            // Returning here still runs the finally block, so a scheduled run resets the sync-now
            // count even when sync is disabled.
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                return;
            }
            // For migration status 1, the setup call and the reset of the flag to 0 run inside the
            // same new-transaction callback, with the flag cleared only after the setup returns.
            if(conn.dbInfo.getConnMigrationStatus() == 1){
                ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                    conn.reInitialSetupFromAdmin(req, false);
                    ((ZRFBAdsConnector) conn).dbInfo.updateConnectorMigration(0);
                    return true;
                }, null);
            }
            else {
                conn.doSyncProcess(req);
            }
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
        } catch (final Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally {
            if (isScheduled && conn!=null) {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }

}
