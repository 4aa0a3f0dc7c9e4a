/*
 * Scheduler task shared by scheduled syncs and sync-now runs for a SurveyGizmo connection. The
 * connection id is read from whichever of the two sync variables the schedule carries, and
 * ISSYNCNOWSCH tells the two kinds of run apart. The sync is skipped when syncing is disabled for
 * this user and service. After a successful sync, ConnectorUtil.updateHourlyToEveryDaySch is
 * called with the connector.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Logger;

public class ZRSurveyGizmoSyncSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRSurveyGizmoSyncSchTask.class.getName());
    @Override
    /**
     * Invoked from Scheduler, Used to initiate the Fetch for the Connector.
     * 
     * @param taskContext
     * 
     * @throws Exception
     */
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SURVEYGIZMOSYNCFETCHCONNDBID","SURVEYGIZMOSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run; a missing or other value counts as
        // scheduled.
        if("true".equals(isSyncNowSch)){
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSurveygizmoSyncFetchSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        // The connector is built outside the try, so a failure here is neither logged by this task
        // nor reaches the finally block.
        ZRSurveyGizmoConnector conn = new ZRSurveyGizmoConnector(connDBInfoId, req);
        try {
            if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
                return;
            }
            conn.doSyncProcess(req);
            // Runs only after doSyncProcess returns without throwing.
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
            // For scheduled runs the sync-now count is reset to 0 even when the sync was skipped
            // as disabled or failed.
            if (isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
