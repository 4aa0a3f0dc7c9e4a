/*
 * Scheduled task that runs a connector's first full sync. It reads the connection info id from the
 * task variables, builds an internal request for the current user, and passes both to
 * SNowConnector.doInitialSync.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SNowTaskForInitialSync extends ZRTask {

    private static final Logger LOGGER = Logger.getLogger(SNowTaskForInitialSync.class.getName());

    public SNowTaskForInitialSync() {
    }

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        LOGGER.log(Level.INFO, "Initial Sync started for SNow..");
        // The id is stored as text under TASK_INITIAL_SYNC; a missing or non-numeric value throws
        // before any request is built.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, SNowConstants.TASK_INITIAL_SYNC));

        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "SNowTaskForInitialSync", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);

        SNowConnector conn = null;
        try {
            conn = new SNowConnector(connDBInfoId, req);
            conn.doInitialSync(req);
            LOGGER.log(Level.INFO, "Initial Sync completed for SNow.");
        } catch (Exception ex) {
            // The failure is recorded in the request log and then rethrown, so the exception still
            // leaves executeTask.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
