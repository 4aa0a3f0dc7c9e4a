/*
 * Scheduler task that runs one incremental fetch for a stored SurveyGizmo connection. It reads the
 * connection id from the schedule variable SURVEYGIZMOINCFETCHCONNDBID and builds an internal
 * request for the current security context's user. That request is tagged with the user and
 * connection ids for logging, and any failure is logged and rethrown to the scheduler.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRSurveyGizmoIncSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRSurveyGizmoIncSchTask.class.getName());
    @Override
    /**
     * Invoked from Scheduler, Used to initiate the Fetch for the Connector.
     * 
     * @param taskContext
     * 
     * @throws Exception
     */
    public void executeTask(TaskContext taskContext) throws Exception {
        // Long.parseLong throws NumberFormatException if the variable is missing or not a number,
        // before any request exists to log it.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SURVEYGIZMOINCFETCHCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSurveyGizmoIncFetchSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            ZRSurveyGizmoConnector conn = new ZRSurveyGizmoConnector(connDBInfoId, req);
            // The timeout check runs before the fetch, so a thrown timeout keeps the fetch from
            // starting.
            conn.checkAndThrowIfTimeout(req, 2);
            conn.doIncFetch(req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
