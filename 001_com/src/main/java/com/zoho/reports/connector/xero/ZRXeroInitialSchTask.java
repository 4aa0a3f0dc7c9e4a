/*
 * Runs as a scheduled task that reads the connection id from its schedule variable and builds an
 * internal request for the current security-context user. It then runs the connector's initial
 * import. Failures during the import are logged against that request and rethrown to the
 * scheduler.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class ZRXeroInitialSchTask extends ZRTask {
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // parseLong throws NumberFormatException for a missing or non-numeric value. This happens
        // before the try block, so that failure skips RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRXeroConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "XeroInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            ZRXeroConnector conn = new ZRXeroConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
