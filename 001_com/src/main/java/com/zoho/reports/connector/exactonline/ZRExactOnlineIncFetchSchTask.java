/*
 * Runs the scheduled incremental fetch for one Exact Online connection. The connection id is read
 * from the schedule variable INCFETCH_SCH_VAR_NAME, and an internal request is built for the user
 * in the current security context. A ZRExactOnlineConnector then runs incFetch; any failure is
 * logged against the request and rethrown.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class ZRExactOnlineIncFetchSchTask extends ZRTask implements ConnectorConstants, ZRExactOnlineConstants {


    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The schedule variable must hold a numeric connection id, or Long.parseLong throws before
        // any request is built.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, INCFETCH_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRExactOnlineIncFetchSchTask", ZDBSecurityAPI.getZUID());
        // The ZUID and connection id are added to the log params so that failures can be traced to
        // one connection.
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            ZRExactOnlineConnector connector = new ZRExactOnlineConnector(connDBInfoId, req);
            connector.incFetch(req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
