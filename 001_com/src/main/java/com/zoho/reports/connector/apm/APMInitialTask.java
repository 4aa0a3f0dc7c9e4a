/*
 * Runs the first data load for one APM connection as a scheduled task. It reads the connection DB
 * id from the schedule variables and builds an internal request from the current user's identity.
 * It then calls initialProcess on a new APMConnector.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class APMInitialTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(APMInitialTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // This parse is outside the try block, so a missing or non-numeric variable fails the
        // whole task.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "APMINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "APMInitialTask", ZDBSecurityAPI.getZUID());
        LOGGER.info("Initial Task:: email ::" + emailId + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            APMConnector conn = new APMConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
            LOGGER.severe("Exception in APMInitialTask: " + ex.toString());
        }
    }
}
