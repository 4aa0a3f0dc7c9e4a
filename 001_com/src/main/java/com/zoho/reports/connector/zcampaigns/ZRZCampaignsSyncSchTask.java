/*
 * Runs a connection's regular sync, either from its schedule or as a sync-now request. It skips
 * the run when sync is disabled for the user and service. Otherwise it runs the pre-sync
 * operations, the sync itself and a schedule adjustment, in that order. On scheduled runs it
 * resets the sync-now count to zero afterward, whether or not the sync failed.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZCampaignsSyncSchTask extends ZRTask implements ZCampaignsConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRZCampaignsSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCAMPAIGNSSYNCCONNDBID", "ZCAMPAIGNSSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // A run counts as scheduled only when ISSYNCNOWSCH is absent; any value, even an empty
        // one, marks it as sync-now.
        boolean isScheduled = isSyncNowSch != null ? false : true;
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "ZCampaignsSyncSchTask"
                , ZDBSecurityAPI.getZUID());
        // Built outside the try, so a construction failure propagates without being logged here.
        ZCampaignsConnector zcc = new ZCampaignsConnector(connDBInfoId, req, true);

        if (zcc.info.isSyncDisable(req.getZUID(), zcc.dbInfo.getConnServiceName())) {
            LOGGER.log(Level.INFO, "Zoho Campaigns Integration - Sync Process disabled for this User - Return :: ZUID :: " + req.getZUID());
            // This return comes before the try, so the finally block and its count reset do not
            // run.
            return;
        }

        try {
            LOGGER.log(Level.INFO, "ZCampaigns Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID());

            zcc.doPreSyncOperations(req);
            zcc.doSyncProcess();
            ConnectorUtil.updateHourlyToEveryDaySch(zcc, req);
        }
        catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally {
            if (isScheduled && zcc != null) {
                ConnectorUtil.updateSyncNowCount(0, zcc.dbInfo.getConnectorDBInfoId());
            }
        }
    }
}
