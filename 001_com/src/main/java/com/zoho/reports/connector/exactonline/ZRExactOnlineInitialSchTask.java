/*
 * Runs the first data fetch for one Exact Online connection as a scheduled task. It reads the
 * connector DB id from the EXACTONLINEINITIALCONNDBID schedule variable and builds an internal
 * request for the current user. It then passes both to ZRExactOnlineConnector.initialProcess,
 * unless sync is disabled for that user and service.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class ZRExactOnlineInitialSchTask extends ZRTask implements ZRExactOnlineConstants{

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoID = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "EXACTONLINEINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRExactOnlineInitialSchTask", ZDBSecurityAPI.getZUID());               
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoID);
        try {
            ZRExactOnlineConnector connector = new ZRExactOnlineConnector(connDBInfoID.longValue(),req);
            // When sync is disabled for this ZUID and service, the task ends without fetching
            // anything.
            if(connector.info.isSyncDisable(req.getZUID(), connector.dbInfo.getConnServiceName()))  
            {
                return;
            }
            connector.initialProcess(req);
        } catch (Exception ex) {
            // Failures are logged against the request and rethrown, so the scheduler sees the task
            // fail.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
