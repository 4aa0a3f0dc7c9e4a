/*
 * Runs a Mailchimp sync for one connector and serves both the recurring schedule and the sync-now
 * requests that MChimpCommonInfo registers for this class. It returns early when sync is disabled
 * for the user and service. Otherwise it syncs, then lets ConnectorUtil adjust the schedule
 * frequency. Failures are logged and rethrown.
 */
package com.zoho.reports.connector.mailchimp;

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

public class ZRMChimpSyncSchTask extends ZRTask implements MChimpConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRMChimpSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "MCHIMPSYNCCONNDBID", "MCHIMPSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled;
        // Any value in ISSYNCNOWSCH marks a sync-now run, not just "true".
        if (isSyncNowSch != null) {
            isScheduled = false;
        } else {
            isScheduled = true;
        }
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "MChimpSyncSchTask", ZDBSecurityAPI.getZUID());
        MChimpConnector mc = new MChimpConnector(connDBInfoId, req, false);
        // This check sits before the try block, so a disabled sync returns without resetting the
        // sync-now count.
        if(mc.info.isSyncDisable(req.getZUID(), mc.dbInfo.getConnServiceName())){
            LOGGER.log(Level.INFO, "MailChimp Integration - Sync Process disabled for this User - Return :: ZUID :: "+req.getZUID());
            return ;
        }

        try {
            mc.syncProcess();
            ConnectorUtil.updateHourlyToEveryDaySch(mc,req);
        }
        catch (Exception ex){
            RequestLogUtil.logException(req,ex,true);
            throw ex;
        }
        finally {
            // A recurring run resets the sync-now count to zero whether the sync succeeds or
            // fails; a sync-now run leaves the count unchanged.
            if(isScheduled && mc!=null){
                ConnectorUtil.updateSyncNowCount(0,mc.dbInfo.getConnectorDBInfoId());
            }
        }
    }
}
