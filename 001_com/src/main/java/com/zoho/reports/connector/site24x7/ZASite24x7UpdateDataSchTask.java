/*
 * Scheduler task that runs the Site24x7 data update for one connection. It reads the connection id
 * and the sync-now flag, and builds an internal request. It runs syncProcess when
 * checkFetchStatus(600, 730, 999) passes, and checkAndThrowIfTimeout otherwise. Any exception is
 * logged and rethrown, and scheduled runs reset the sync-now count in every outcome inside the
 * try.
 */
package com.zoho.reports.connector.site24x7;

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

public class ZASite24x7UpdateDataSchTask extends ZRTask implements ConnectorConstants, ZASite24x7Constants {

    private static final Logger LOGGER = Logger.getLogger(ZASite24x7UpdateDataSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id is read with two variable names. parseLong throws NumberFormatException if the
        // value found is null or not numeric. That throw comes before the try, so the finally
        // reset does not run for it.
        Long connDBInfoId = Long.parseLong(
                ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZASITE24X7SYNCUPDATECONNDBID", "ZASITE24X7SYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Example: an ISSYNCNOWSCH of "true" gives isScheduled false, so syncProcess below
        // receives true and the finally block skips the count reset. Any other value gives the
        // reverse.
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,
                "ZASite24x7UpdateDataSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZASite24x7Connector conn = null;
        try {
            conn = new ZASite24x7Connector(connDBInfoId, req);
            // fetch status codes 600, 730 and 999; schedule type 2 is the sync
            if (conn.checkFetchStatus(600, 730, 999)) {
                conn.syncProcess(req, 2, !isScheduled);
            } else {
                // This call uses the same schedule type 2 as syncProcess. Any exception it throws
                // is logged and rethrown by the catch below.
                conn.checkAndThrowIfTimeout(req, 2);
                LOGGER.log(Level.INFO, "ZASite24x7InitialSchTask :: Skipped");
            }
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
        	if(isScheduled) {
                  ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
