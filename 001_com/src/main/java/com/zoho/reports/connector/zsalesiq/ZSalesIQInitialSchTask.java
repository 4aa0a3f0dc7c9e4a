/*
 * Runs the initial data load for one SalesIQ connector database as a scheduled task. It reads the
 * connector id from the schedule variable and builds an internal request under the current user's
 * name, email and ZUID. If modules have been notified it runs the initial process, and otherwise
 * it runs the timeout check. Any failure is written to the request log and then rethrown.
 */
package com.zoho.reports.connector.zsalesiq;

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

public class ZSalesIQInitialSchTask extends ZRTask implements ZSalesIQConstants, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZSalesIQInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Parsing happens before the try block, so a missing or non-numeric value throws from here
        // without reaching the request log.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZSalesIQInitialSchTask"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZSalesIQInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, "Initial Process for :: CONNDBINFOID - " + connDBInfoId + "has been started");
        LOGGER.log(Level.INFO, "Initial Process for :: CONNDBINFOID - {0} has been started", connDBInfoId);
        try {
            ZSalesIQConnector conn = new ZSalesIQConnector(connDBInfoId, req);
            // The three numbers are passed unchanged to isModulesNotified. Exactly one branch
            // runs: initialProcess when it returns true, and checkAndThrowErrorIfTimeout with 1
            // when it returns false.
            if (conn.isModulesNotified(50, 40, 10)) {
                conn.initialProcess(req);
            }else {
                conn.checkAndThrowErrorIfTimeout(req, 1);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Zoho SalesIQ Initial Fetch failed for :: CONNDBINFOID - {0} :: Reason - {1}", new Object[]{connDBInfoId, ex.getMessage()});
            RequestLogUtil.logException(req, ex, true);
            // Rethrowing after logging lets the exception propagate out of executeTask instead of
            // the run ending normally.
            throw ex;
        }
    }
}
