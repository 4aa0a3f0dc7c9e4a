/*
 * Scheduled task that runs the first full fetch for one Zendesk connection. It takes the connector
 * DB info id from the ZENDESKINITIALCONNDBID schedule variable and builds an internal request for
 * the current user. The log line carries the ZUID and the id. initialProcess then runs on a
 * freshly loaded connector. Exceptions are logged on the request and rethrown.
 */
package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRZendeskInitialSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRZendeskInitialSchTask.class.getName());

    public void executeTask(TaskContext taskContext) throws Exception {
        // A missing or non-numeric variable makes parseLong throw before the request exists.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZENDESKINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZendeskInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        try{
            ZRZendeskConnector conn = new ZRZendeskConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch(Exception ex){
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
