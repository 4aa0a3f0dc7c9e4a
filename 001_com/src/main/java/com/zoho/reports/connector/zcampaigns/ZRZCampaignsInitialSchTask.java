/*
 * Starts the first import for one connection after the fetch has been notified. It uses the same
 * wait-or-timeout check as the data sync task, but opens the connector with false and calls
 * initialProcess. After the connector exists, failures go through the initial-phase error handler
 * and the initial schedule is removed, then the exception is logged and rethrown.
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

public class ZRZCampaignsInitialSchTask extends ZRTask implements ConnectorConstants, ZCampaignsConstants, ZCampaignsErrorCodes {
    private static final Logger LOGGER = Logger.getLogger(ZRZCampaignsInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCAMPAIGNSINITIALCONNDBID"));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "ZCampaignsInitialMonitorTask"
                , ZDBSecurityAPI.getZUID());
        ZCampaignsConnector zcc = null;

        try {
            LOGGER.log(Level.INFO, "ZCampaigns Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID());

            // If construction fails, zcc stays null, so the catch only logs and rethrows and the
            // initial schedule is left in place.
            zcc = new ZCampaignsConnector(connDBInfoId, req, false);

            long lastFetchTime = zcc.dbInfo.getLastFetchTime();
            if (ZCampaignsUtil.isFetchNotified(zcc)) {
                zcc.initialProcess();
            }
            else if ((lastFetchTime + ZCampaignsUtil.getSyncWaitTimeInterval()) <= System.currentTimeMillis()) {
                throw new ZDBException(ZCAMPAIGNS_INITIAL_TIMEOUT, new Object[]{ZDBDomainAPI.getProductName(req)}, null, zcc.dbInfo.getConnectorDBInfoId());
            }
        } catch (Exception ex) {
            if(zcc != null){
                zcc.handleConnErrorOnInitial(req, ex);
                zcc.removeInitialSch();
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
