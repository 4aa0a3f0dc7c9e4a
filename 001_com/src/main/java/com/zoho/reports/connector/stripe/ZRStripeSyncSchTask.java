/*
 * Scheduler task that runs an incremental sync for one Stripe connection, for regular schedules
 * and for sync-now requests. It reads the connection id using both the sync and sync-now variable
 * names, opens a ZRStripeConnector in mode 2 and, unless sync is disabled, calls syncProcess and
 * then ConnectorUtil.updateHourlyToEveryDaySch. A finally block resets the sync-now count after
 * scheduled runs.
 */
package com.zoho.reports.connector.stripe;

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

public class ZRStripeSyncSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRStripeSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRStripeConstants.SYNC_SCH_VAR_NAME,ZRStripeConstants.SYNC_SCHNOW_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRStripeSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, "ZRStripeSyncSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId+" ::: Is Initial -- true");

        // Only the exact string "true" marks a sync-now run; a missing or other value leaves
        // isScheduled true.
        String isSyncNowSch =ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled=true;
        if("true".equals(isSyncNowSch)){
            isScheduled=false;
        }
        // Declared outside the try so the finally block can tell whether the connector was
        // created.
        ZRStripeConnector conn = null;
        try {
            conn = new ZRStripeConnector(connDBInfoId, req);
            conn.setMode(2);
            if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())){
                LOGGER.log(Level.INFO,"Stripe Sync Process return");
                return;
            }
            conn.syncProcess();
            ConnectorUtil.updateHourlyToEveryDaySch(conn,req);
        }catch(Exception ex){
            RequestLogUtil.logException(req,ex,true);
            throw ex;
        }finally{
            // For scheduled runs whose connector was created, the count is reset to 0 even when
            // the sync failed or was skipped as disabled; sync-now runs and failures while
            // creating the connector leave it unchanged.
            if(isScheduled && conn != null)
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
        }
    }
}
