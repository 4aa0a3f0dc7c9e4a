/*
 * Scheduled job that runs a connection's incremental sync once every running module is in a ready
 * status. It builds an internal request for the current user and loads the connector by the id in
 * the schedule variable. It then calls syncProcess, fails on a module error or an exceeded notify
 * interval, or logs a skip for a later run. Any exception removes this connection's sync monitor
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

public class ZRZPeopleSyncSchTask extends ZRTask implements ZRZPeopleConstants, ZRZPeopleErrorCodes, ConnectorConstants{
    private static final Logger LOGGER = Logger.getLogger(ZRZPeopleSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long zuid = ZDBSecurityAPI.getZUID();
        // The schedule variable name is taken from slot 2 of
        // ZRZPeopleCommonInfo.ZPEOPLE_SYNC_SCH_MONITOR_DETS, and parsing happens before the try
        // block.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRZPeopleCommonInfo.ZPEOPLE_SYNC_SCH_MONITOR_DETS[2]));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "ZPPLSYNCSCHEDULER", zuid);
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZRZPeopleConnector conn = new ZRZPeopleConnector(connDBInfoId, req);
        try {
            ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) conn.dbInfo;
            // Modules at 700 and 900 proceed, while a single module at 600 sends control to the
            // checks below.
            if(zpi.checkFetchStatus(MOD_NOTIFIED_STATUS,MOD_SYNC_NOTIFIED,ZRZPeopleConstants.MOD_SYNC_SUCCESS)){
                LOGGER.log(Level.INFO, "ZRZPeopleSyncSchTask :: Sync fetch Started for connDBInfoId {0}", connDBInfoId);
                conn.syncProcess();
            }else{
                // Any module at 950 fails the sync at once.
                if(zpi.checkAtleastOneModHasGivenSatus(MOD_SYNC_ERROR_STATUS)){
                    LOGGER.log(Level.INFO, "ZRZPeopleSyncSchTask :: Sync fetch failure as one of the Modules has a failure Notification from people for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_NOTIFICATION_FAILURE);
                }
                if (conn.isNotifyIntervalExceeds(zpi.getLastFetchTime())) {
                    LOGGER.log(Level.INFO, "Zoho People Sync Fetch notification is not completed more than 2 hours for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_DELAY_IN_NOTIFY, null, null, "Initial", connDBInfoId);
                }
                LOGGER.log(Level.INFO, "ZRZPeopleSyncSchTask :: Skipped for CONNECTORDBINFOID ::" + connDBInfoId);
            }
        }catch(Exception ex){
            LOGGER.log(Level.INFO, "ZRZPeopleSyncSchTask :: Error for CONNECTORDBINFOID ::" + connDBInfoId);
            // The id is passed as text to remove this connection's monitor schedule, then the
            // error is recorded and rethrown to the caller.
            conn.removeSyncMonitorSch(connDBInfoId + "");
            conn.handleConnErrorOnSync(req,ex);
            throw ex;
        }
    }
}
