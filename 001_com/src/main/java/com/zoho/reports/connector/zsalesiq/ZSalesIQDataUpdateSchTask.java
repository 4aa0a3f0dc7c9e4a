/*
 * Scheduled task that continues a sync once the remote exports have reported back. It rebuilds the
 * connector for the stored record id and stops early if sync is disabled for the user. When all
 * watched modules have reached a notified state it runs the sync; otherwise it checks whether the
 * wait has timed out. Failures are logged and rethrown, and regular scheduled runs reset the
 * sync-now counter afterwards.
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

public class ZSalesIQDataUpdateSchTask extends ZRTask implements ZSalesIQConstants, ConnectorConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZSalesIQDataUpdateSchTask.class.getName());

    @Override
    public void executeTask(final TaskContext taskContext) throws Exception 
    {
        // The connector record id is stored as a schedule variable; it is looked up using the
        // data-update and sync-now variable names.
        final String val = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZSalesIQConstants.DATA_UPDATE_SCH_VAR_NAME, ZSalesIQConstants.SYNCNOW_SCH_VAR_NAME);
        final String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run; a missing value counts as a regular
        // scheduled run.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        // Parsed before the try, so a missing or non-numeric value throws here without the logging
        // below and without reaching the finally block.
        Long connDBInfoId = Long.parseLong(val);
        String emailID = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailID, ZSalesIQSyncSchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID().longValue());
        ZSalesIQConnector conn = null;
        try 
        {
            conn = new ZSalesIQConnector(connDBInfoId, req);
            // The early return still runs the finally block, so a scheduled run resets the
            // sync-now counter even when sync is disabled.
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process disabled. Hence exiting for ZUID :: {0}", req.getZUID());
                return;
            }
            RequestLogUtil.addToAddtnlLogParams(req, "Zoho SalesIQ Sync Process for :: CONNDBINFOID - " + connDBInfoId + "has been started");
            LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process for :: CONNDBINFOID - {0} has been started", connDBInfoId);
            // Sync starts only once modules have reported one of the ready, empty or failed
            // states; otherwise the wait continues.
            if(conn.isModulesNotified(MOD_READY_TO_DOWNLOAD_BULK, MOD_READY_TO_DOWNLOAD_SYNC, MOD_EMPTY_DATA, MOD_FETCH_FAILED)){
                conn.syncProcess(req);
            }
            else{
                // While modules are still pending, this check raises an error once the wait limit
                // is passed, so a missing callback cannot leave the sync waiting forever.
                conn.checkAndThrowErrorIfTimeout(req, 2);
            }
        }
        catch (Exception ex) 
        {
            LOGGER.log(Level.INFO, "Zoho SalesIQ Sync Process failed for :: CONNDBINFOID - {0} :: Reason - {1}", new Object[] { connDBInfoId, ex.getMessage() });
            RequestLogUtil.logException(req, ex, true);
            // The exception is logged with the record id and then rethrown, so the scheduler still
            // sees the failure.
            throw ex;
        }
        finally 
        {
            // conn is null when the connector could not be built, and in that case the counter is
            // left unchanged; sync-now runs never reset it.
            if (isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0, conn.dbInfo.getConnectorDBInfoId());
            }
        }
    }
}
