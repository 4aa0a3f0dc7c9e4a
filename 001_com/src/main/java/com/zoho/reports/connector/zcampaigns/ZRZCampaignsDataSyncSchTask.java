/*
 * Runs an incremental data import for one connection once the fetch has been notified. It reads
 * the connection id and fetch start time from schedule variables, builds an internal request for
 * the current user and opens the connector. Without a notification, it does nothing until the wait
 * interval since the last fetch has passed, then fails with a timeout. After the connector exists,
 * any failure is recorded on the connection and the data sync schedule is removed, then the
 * exception is logged and rethrown.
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

public class ZRZCampaignsDataSyncSchTask extends ZRTask implements ConnectorConstants, ZCampaignsConstants, ZCampaignsErrorCodes {
    private static final Logger LOGGER = Logger.getLogger(ZRZCampaignsDataSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        // Both variables are parsed before the try, so a missing or non-numeric value is thrown
        // without the error handling or schedule removal below.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZCAMPAIGNSDATASYNCCONNDBID"));
        Long fetchInitiatedTime = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZCAMPAIGNSINITIATEDTIME"));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "ZCampaignsDataSyncSchTask"
                , ZDBSecurityAPI.getZUID());
        ZCampaignsConnector zcc = null;

        try {
            LOGGER.log(Level.INFO, "ZCampaigns Integration Logs :: Entered Data Sync Scheduler for ZUID :: " + req.getZUID());

            zcc = new ZCampaignsConnector(connDBInfoId, req, true);

            long lastFetchTime = zcc.dbInfo.getLastFetchTime();
            if (ZCampaignsUtil.isFetchNotified(zcc)) {
                zcc.dataSyncImport(fetchInitiatedTime);
            }
            else if ((lastFetchTime + ZCampaignsUtil.getSyncWaitTimeInterval()) <= System.currentTimeMillis()) {
                throw new ZDBException(ZCAMPAIGNS_INITIAL_TIMEOUT, new Object[]{ZDBDomainAPI.getProductName(req)}, null, zcc.dbInfo.getConnectorDBInfoId());
            }
        } catch (Exception ex) {
            if(zcc != null){
                zcc.handleConnErrorOnSync(req, ex);
                zcc.removeDataSyncSch();
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
