/*
 * Scheduled job that fetches newly added columns once every running module has reached a ready
 * status. It builds an internal request for the current user and loads the connector by the id in
 * the schedule variable. It then runs newColSync, fails on a module error or an exceeded notify
 * interval, or logs a skip and waits for a later run. Any exception removes the new-column monitor
 * schedule, goes through the sync error handling and is rethrown.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZPeopleNewColMonitorTask extends ZRTask implements ZRZPeopleConstants, ZRZPeopleErrorCodes,ConnectorConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRZPeopleNewColMonitorTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The variable name matches NEW_COL_VAR_NAME; parsing sits outside the try, so a bad value
        // bypasses the cleanup.
        Long connDBInfoId= Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZPPLNEWCOLCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZPPLNewColSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZRZPeopleConnector conn = new ZRZPeopleConnector(connDBInfoId, req);
        try {
            ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) conn.dbInfo;
            // Runs when each module is at 900, 850 or 400; a module still at 800 sends control to
            // the checks below.
            if (zpi.checkFetchStatus(ZRZPeopleConstants.MOD_SYNC_SUCCESS, MOD_NEW_COL_NOTIFIED, MOD_INITIAL_SUCCESS)) {
                LOGGER.log(Level.INFO, "ZRZPeopleNewColFetch :: NewColumn fetch Started for connDBInfoId {0}", connDBInfoId);
                conn.newColSync(req);
            } else {
                // Any module at 950 fails the task instead of waiting further.
                if(zpi.checkAtleastOneModHasGivenSatus(MOD_SYNC_ERROR_STATUS)){
                    LOGGER.log(Level.INFO, "ZRZPeopleNewColFetch :: New Column fetch failure as one of the Modules has a failure Notification from people for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_NOTIFICATION_FAILURE);
                }
                if (conn.isNotifyIntervalExceeds(zpi.getLastFetchTime())){
                    LOGGER.log(Level.INFO, "Zoho People NewColumn fetch notification is not completed more than 2 hours for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_DELAY_IN_NOTIFY, null, null, "Initial",connDBInfoId);
                }
                LOGGER.log(Level.INFO, "ZRZPeopleNewColFetch :: Skipped for CONNECTORDBINFOID ::" + connDBInfoId);
            }
        }catch(Exception ex){
            LOGGER.log(Level.INFO, "ZRZPeopleNewColFetch :: NewColumn fetch Failed for connDBInfoId {0}", connDBInfoId);
            // Unlike the initial task, errors here go through the sync error handler after the
            // monitor schedule is removed.
            conn.removeNewColMonitorSch();
            conn.handleConnErrorOnSync(req,ex);
            throw ex;
        }
    }
}
