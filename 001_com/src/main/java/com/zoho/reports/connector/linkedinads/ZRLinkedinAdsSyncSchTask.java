/*
 * Runs one LinkedIn Ads sync for a connector record when the scheduler fires, either as the
 * recurring job or as a sync-now job. It reads the connector DB id and the sync-now flag from the
 * schedule variables and builds an internal request for the current user. It then skips the work
 * if sync is disabled for that user and service, or else syncs and lets ConnectorUtil adjust the
 * schedule. Failures are logged against the request and rethrown.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRLinkedinAdsSyncSchTask extends ZRTask implements ZRLinkedinAdsConstants,  ConnectorConstants {

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id comes from whichever of the two schedule variables is set, so one task class
        // serves both the recurring and the sync-now schedule.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"LINKEDINADSSYNCFETCHCONNDBID", "LINKEDINADSSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run; a missing or any other value counts
        // as a recurring run.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }

        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRLinkedinAdsSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        ZRLinkedinAdsConnector conn = new ZRLinkedinAdsConnector(connDBInfoId,req);
        try {
            // Returning here still runs the finally block, so a recurring run resets the sync-now
            // count even when sync is disabled.
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                return;
            }
            conn.doSyncProcess(req);
            ConnectorUtil.updateHourlyToEveryDaySch(conn,req);
        }
        catch (Exception ex){
            RequestLogUtil.logException(req,ex,true);
            throw ex;
        }
        finally {
            if(isScheduled && conn!=null){
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
