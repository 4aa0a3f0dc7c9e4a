/*
 * Syncs one SalesIQ connector database, both for regular schedules and for on-demand sync-now
 * runs. The connector id comes from a schedule variable, and the ISSYNCNOWSCH variable decides
 * which kind of run this is. The task exits early when sync is disabled for the user and service,
 * and otherwise calls initiateSync. After a scheduled run the connector's sync-now count is reset
 * to 0, whether the run succeeded, failed or exited early, as long as the connector was built.
 */
package com.zoho.reports.connector.zsalesiq;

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

public class ZSalesIQSyncSchTask extends ZRTask implements ZSalesIQConstants, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZSalesIQDataUpdateSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        String val = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZSalesIQSyncSchTask", "ZSalesIQSyncNowSchTask");
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");

        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run. Null or any other value, including
        // "TRUE", leaves isScheduled true.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }

        // Parsed before the try, so a non-numeric id throws without being logged or triggering the
        // finally reset.
        Long connDBInfoId = Long.parseLong(val);
        String emailID = ZDBSecurityAPI.getEmailId();

        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailID, "ZSalesIQSyncSchTask", ZDBSecurityAPI.getZUID());
        ZSalesIQConnector conn = null;
        try {
            conn = new ZSalesIQConnector(connDBInfoId, req);

            // This return still runs the finally block, so a disabled scheduled sync still resets
            // the count.
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process disabled. Hence exiting for ZUID :: {0}", req.getZUID());
                return;
            }

            RequestLogUtil.addToAddtnlLogParams(req, "Zoho SalesIQ Sync Process for :: CONNDBINFOID - " + connDBInfoId + "has been started");
            LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process for :: CONNDBINFOID - {0} has been started", connDBInfoId);

            // The flag is true for sync-now runs and false for scheduled ones.
            conn.initiateSync(!isScheduled);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process failed for :: CONNDBINFOID - {0} :: Reason - {1}", new Object[]{connDBInfoId, ex.getMessage()});
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
            // conn stays null when the constructor threw, and in that case no reset is attempted.
            if (isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0, conn.dbInfo.getConnectorDBInfoId());
            }
        }
    }
}
