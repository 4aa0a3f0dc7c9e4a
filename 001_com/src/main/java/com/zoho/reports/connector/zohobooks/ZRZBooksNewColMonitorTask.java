/*
 * Scheduled task that, for one Zoho Books connection, runs the new-column import or checks whether
 * waiting for module notifications has timed out. It reads the connector DB id from the schedule
 * variable and builds an internal-thread request from the current security context, tagged with
 * the ZUID and that id. The connector is put into mode 3 before the fetch-status check, and any
 * failure is logged on the request and rethrown to the scheduler.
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

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZBooksNewColMonitorTask extends ZRTask implements ConnectorConstants, ZRZBooksConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZBooksNewColMonitorTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Parsed outside the try, so a missing or non-numeric value throws NumberFormatException
        // before any request logging or scheduler cleanup.
        Long connDBInfoId  = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZBOOKSNEWCOLCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ZRZBooksNewColMonitorTask",ZDBSecurityAPI.getZUID());
        LOGGER.log(Level.INFO, "ZRZBooksNewColMonitorTask :: ConnDBInfoid : " + connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        ZRZBooksConnector conn = null;
        try {
            conn = new ZRZBooksConnector(connDBInfoId, req, false);
            // new column mode
            conn.setMode(3);
            if(conn.checkFetchStatus(250, 0, 100, 200)) {
                conn.doNewColImportProcess();
            }
            else{
                LOGGER.log(Level.INFO, "ZRZBooksNewColMonitorTask :: ZBooks Modules are yet to be notified, checking notification timeout");
                conn.checkAndThrowIfTimeout(3);
            }
        } catch (Exception ex) {
            // conn is still null only when the connector constructor threw; only then is this
            // task's scheduler instance deleted, while later failures keep the schedule.
            if(conn==null){
                ZRZBooksUtil.deleteSchedulerForBooksConn(taskContext.getInstanceId());
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
