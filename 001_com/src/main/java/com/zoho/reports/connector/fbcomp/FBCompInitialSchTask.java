/*
 * Runs the first data fetch for a Facebook Competitive Analytics connection when the scheduler
 * fires. It reads the connection id from the schedule variables, builds an internal request for
 * the current user, then has FBCompConnector prepare and run the initial fetch. Any failure is
 * logged against the request and rethrown, so the scheduler sees the task fail.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.fbpages.FBPagesInitialSchTask;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FBCompInitialSchTask extends ZRTask implements FBCompConstants {

    private static final Logger LOGGER = Logger.getLogger(FBCompInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {

        // parseLong throws NumberFormatException on a null or non-numeric value, and because this
        // runs before the try, such a failure is not recorded through RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "FBCOMPINITIALCONNDBID"));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), FBPagesInitialSchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID());
        FBCompConnector conn = null;
        try {
            LOGGER.log(Level.INFO, "Facebook Competitive Analytics Integration Logs :: Entered Initial Scheduler for ZUID :: {0}", req.getZUID());
            RequestLogUtil.addToAddtnlLogParams(req, "Facebook Competitive Analytics Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID() + " :: CONNDBINFOID = " + connDBInfoId);
            conn = new FBCompConnector(connDBInfoId, req);
            // Pre-fetch operations run before initialProcess, and an exception from either skips
            // the remaining steps.
            conn.doPreInitialFetchOperations(req);
            conn.initialProcess();
        } catch (Exception ex) {
            // The exception is rethrown after logging so the task still ends in failure.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
