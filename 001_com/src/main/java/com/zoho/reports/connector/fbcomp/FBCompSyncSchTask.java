/*
 * Runs a Facebook Competitive Analytics sync for one connection, either on its regular schedule or
 * as an on-demand sync now. The connection id comes from one of two schedule variables, and the
 * presence of ISSYNCNOWSCH marks the run as on-demand. After the connector is built, the run stops
 * early when sync is disabled for the user's service; otherwise syncProcess does the work. For
 * scheduled runs, the finally block resets the connection's sync-now count.
 */
package com.zoho.reports.connector.fbcomp;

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

public class FBCompSyncSchTask extends ZRTask implements FBCompConstants {

    private static final Logger LOGGER = Logger.getLogger(FBCompSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        // Two variable names are passed so the id can come from either the scheduled or the
        // sync-now schedule. A null or non-numeric result makes parseLong throw before the try.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "FBCOMPSYNCCONNDBID", "FBCOMPSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled;
        // Only the presence of ISSYNCNOWSCH matters, not its value, so any non-null string makes
        // this a sync-now run.
        if(isSyncNowSch != null){
            isScheduled = false;
        } else {
            isScheduled = true;
        }
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), FBCompSyncSchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID());
        FBCompConnector conn = null;
        
        try {
            LOGGER.log(Level.INFO, "Facebook Competitive Analytics Integration Logs :: Entered Sync Scheduler for ZUID :: {0}", req.getZUID());
            RequestLogUtil.addToAddtnlLogParams(req, "Facebook Competitive Analytics Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID() + " :: CONNDBINFOID = " + connDBInfoId);
            conn = new FBCompConnector(connDBInfoId, req);
            // The early return still passes through the finally block, so a scheduled run resets
            // the count even when nothing is synced.
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Facebook Competitive Analytics sync disabled for ZUID :: {0}", req.getZUID());
                return;
            }
            conn.syncProcess();
            
        } catch (Exception ex) {
            // The exception is rethrown after logging so the scheduler records the failure.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
        	// conn stays null when the FBCompConnector constructor throws, and then the reset is
        	// skipped. Otherwise scheduled runs reset the count after success, early return or
        	// failure alike, and sync-now runs never do.
        	if(isScheduled && conn!=null) {
        		ConnectorUtil.updateSyncNowCount(0, conn.dbInfo.getConnectorDBInfoId());
        	}
        }
    }
}
