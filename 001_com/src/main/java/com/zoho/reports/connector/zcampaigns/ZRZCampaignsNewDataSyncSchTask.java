/*
 * Imports newly added campaigns for one connection once the fetch has been notified. The fetch
 * start time is optional: the literal text "null" in its schedule variable leaves it null, and
 * that null is passed on to syncNewCampaigns. Otherwise the task opens the connector and imports
 * on notification, or raises a timeout once the wait interval since the last fetch has elapsed.
 * Failures after the connector exists go through the sync error handler and remove the
 * new-campaign import schedule before being logged and rethrown.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZCampaignsNewDataSyncSchTask extends ZRTask implements ConnectorConstants, ZCampaignsConstants, ZCampaignsErrorCodes {
    private static final Logger LOGGER = Logger.getLogger(ZRZCampaignsNewDataSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCAMPAIGNSNEWDATACONNDBID"));
        String fetchInitiateTimeStr = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCAMPAIGNSINITIATEDTIME");
        Long fetchInitiatedTime  = null;
        // Any other text must parse as a long, or the task fails before reaching the try block.
        if (!fetchInitiateTimeStr.equals("null")) {
            fetchInitiatedTime = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCAMPAIGNSINITIATEDTIME"));
        }
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "ZCampaignsNewDataSyncSchTask"
                , ZDBSecurityAPI.getZUID());
        ZCampaignsConnector zcc = null;

        try {
            LOGGER.log(Level.INFO, "ZCampaigns Integration Logs :: Entered New Campaigns Sync Scheduler for ZUID :: " + req.getZUID());

            // Opened with false, as in the initial task, unlike the data sync task.
            zcc = new ZCampaignsConnector(connDBInfoId, req, false);

            long lastFetchTime = zcc.dbInfo.getLastFetchTime();
            if (ZCampaignsUtil.isFetchNotified(zcc)) {
                zcc.syncNewCampaigns(fetchInitiatedTime);
            }
            else if ((lastFetchTime + ZCampaignsUtil.getSyncWaitTimeInterval()) <= System.currentTimeMillis()) {
                throw new ZDBException(ZCAMPAIGNS_INITIAL_TIMEOUT, new Object[]{ZDBDomainAPI.getProductName(req)}, null, zcc.dbInfo.getConnectorDBInfoId());
            }
        }
        catch (Exception ex) {
            if(zcc != null){
                zcc.handleConnErrorOnSync(req, ex);
                zcc.removeNewCampaignImportSch();
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
