/*
 * Runs one scheduled import for a connection. It reads the connection id, the mode flag and the
 * exception count from the schedule's variables. It then builds an internal request tagged with
 * the user's ZUID and the connection id for logging, and hands the work to ZRFBAdsConnector.
 * Initial mode runs initialProcess and any other mode runs doSyncImportProcess. A failure is
 * logged on the request and rethrown to the scheduler.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Logger;

public class ZRFBAdsInitialSchTask extends ZRTask implements ConnectorConstants, ZRFBAdsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRFBAdsInitialSchTask.class.getName());

    @Override
    public void executeTask(final TaskContext taskContext) throws Exception {
        // parseLong throws on a missing or non-numeric value before the request exists, so that
        // failure is not logged through RequestLogUtil.
        Long connDBInfoId = Long
                .parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRFBAdsConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,
                "ZRFBAdsInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,
                ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRFBAdsConstants.ISINITIALMODE);
        // Only the exact string "true" selects initial mode 1. A null, "TRUE" or any other value
        // falls back to sync import mode 2.
        int mode = 2;
        if ("true".equals(isInitialMode)) {
            mode = 1;
        }
        Long exceptionCount = Long
                .parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRFBAdsConstants.EXCEPTIONCOUNT));
        try {
            ZRFBAdsConnector conn = new ZRFBAdsConnector(connDBInfoId, req);
            // The count carried by the schedule is set on the connector before either process
            // starts, so both processes see it.
            conn.setExceptionCount(exceptionCount);
            if (mode == 1) {
                conn.initialProcess(req);
            } else {
                conn.doSyncImportProcess(req);
            }
        } catch (final Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }

}
