/*
 * Scheduler task that runs the first-time processing for a SurveyGizmo connection. The connection
 * id comes from the schedule variable SURVEYGIZMOINITIALCONNDBID, which ZRSurveyGizmoCommonInfo
 * lists as this task's variable. An internal request is built for the current security context's
 * user and tagged with the user and connection ids for logging.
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

public class ZRSurveyGizmoInitialSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRSurveyGizmoInitialSchTask.class.getName());

    @Override
    /**
     * Invoked from Scheduler, Used to initiate the Fetch for the Connector.
     * 
     * @param taskContext
     * 
     * @throws Exception
     */
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "SURVEYGIZMOINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSurveyGizmoInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        // Connector construction sits inside the try, so a failure loading the stored connection
        // is logged and rethrown just like a failure during initial processing.
        try {
            ZRSurveyGizmoConnector conn = new ZRSurveyGizmoConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
