/*
 * Runs a survey connector's initial import as a scheduled task. It reads the connector DB info id
 * from the schedule variable and builds an internal request for the current security context's
 * user. It tags the request log with that ZUID and the id, then calls initialProcess on a new
 * ZRSurveyConnector.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRSurveyInitialSchTask extends ZRTask implements ZRSurveyConstants {

  private static final Logger LOGGER = Logger.getLogger(ZRSurveyInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Long.parseLong throws if the variable is missing or not numeric; this happens before the
        // request exists, so that failure is not logged through RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRSurveyInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        try {
            ZRSurveyConnector conn = new ZRSurveyConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
          // Logged against the request, then rethrown so the scheduler still sees the failure.
          RequestLogUtil.logException(req,ex, true);
          throw ex;
        }
    }
}
