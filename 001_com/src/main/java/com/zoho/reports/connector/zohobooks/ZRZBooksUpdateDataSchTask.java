/*
 * Scheduled task that syncs updates for one Zoho Books connection when its fetch status and
 * isDelDFSFileReady both allow it, and otherwise checks whether the notification wait has timed
 * out. It reads the connector DB id under the update or sync-now variable name and sets mode 2
 * before checking. Failures are logged on the request, the schedule is deleted if the connector
 * could not be built, and the exception is rethrown.
 */
package com.zoho.reports.connector.zohobooks;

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

public class ZRZBooksUpdateDataSchTask extends ZRTask implements ConnectorConstants, ZRZBooksConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZBooksUpdateDataSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZBOOKSSYNCUPDATECONNDBID", "ZBOOKSSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        if("true".equals(isSyncNowSch)){ 
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZBooksUpdateDataSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZRZBooksConnector conn = null;
        LOGGER.log(Level.INFO, "ZRZBooksUpdateDataSchTask :: ConnDBInfoid : " + connDBInfoId);

        try {
            conn = new ZRZBooksConnector(connDBInfoId, req, false);
            // sync mode
            conn.setMode(2);
            // Short-circuit: isDelDFSFileReady is called only after the fetch-status check passes;
            // if either returns false, the run goes to the timeout check instead of syncing.
            if(conn.checkFetchStatus(150, 0, 120) && conn.isDelDFSFileReady()) {
                conn.syncProcess();
            }
            else
            {
                LOGGER.log(Level.INFO, "ZRZBooksUpdateDataSchTask :: ZBooks Modules are yet to be notified, checking notification timeout");
                conn.checkAndThrowIfTimeout(2);
            }
        }
        catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            if (conn == null) {
                ZRZBooksUtil.deleteSchedulerForBooksConn(taskContext.getInstanceId());
            }
            throw ex;
        } finally {
            // Runs after success and after a rethrown failure alike; scheduled runs reset this
            // connection's sync-now count to 0, while sync-now runs leave it unchanged.
            if(isScheduled)
            {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
