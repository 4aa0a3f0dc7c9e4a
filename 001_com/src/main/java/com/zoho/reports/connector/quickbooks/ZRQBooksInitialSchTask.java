/*
 * Scheduled task that runs the first data import for one QuickBooks connection. It reads the
 * connection id from the scheduler variable and builds an internal request for the current
 * security user. If sync is disabled for that user and service, it stops; otherwise it calls
 * initialProcess.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRQBooksInitialSchTask extends ZRTask   {
    private static final Logger LOGGER = Logger.getLogger(ZRQBooksInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
       // parseLong throws if the variable is missing or not a number, before any request is built
       // or logged.
       Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRQBooksConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRQBooksInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);

        try {
            ZRQBooksConnector conn = new ZRQBooksConnector(connDBInfoId.longValue(), req);
            if( conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                    LOGGER.log(Level.INFO, "QuickBooks Initial Process return");
                  return;
            }
            conn.initialProcess(req);
        } catch (Exception ex) {
            // The exception is logged against the request, then rethrown so the scheduler also
            // sees the run fail.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
