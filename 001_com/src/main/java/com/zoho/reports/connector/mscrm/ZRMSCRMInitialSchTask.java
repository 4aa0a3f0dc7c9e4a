/*
 * Runs the first full fetch for one MSCRM connection as a scheduled task. It reads the connector
 * DB info id from the schedule variable named by INITIAL_SCH_VAR_NAME. It then builds an
 * internal-thread request under the current security identity, tags the request log with the user
 * and connection, and hands off to ZRMSCRMConnector.initialProcess.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRMSCRMInitialSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRMSCRMInitialSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // A missing or non-numeric variable makes parseLong throw here, before the try block, so
        // that failure is not written to the request log.
        Long connDbInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRMSCRMConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "MSCRMInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::" + ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: connDbInfoId ::" + connDbInfoId);
        try {
            LOGGER.log(Level.INFO , "MSCRM initial process started for CONNDBINFOID : "+ connDbInfoId);
            ZRMSCRMConnector conn = new ZRMSCRMConnector(connDbInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            LOGGER.log(Level.INFO , "MSCRM initial process error for CONNDBINFOID : "+ connDbInfoId , ex);
            // The exception is rethrown after logging so the scheduler still records the run as
            // failed; the completion message is therefore logged only on success.
            throw ex;
        }
        LOGGER.log(Level.INFO , "MSCRM initial process completed for CONNDBINFOID : "+ connDbInfoId);
    }
}
