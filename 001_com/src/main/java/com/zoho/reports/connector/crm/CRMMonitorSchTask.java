/*
 * Scheduled job that imports newly added columns for a CRM connection. It builds an internal
 * request for the current user and loads the connector for the id stored under ZCRMNEWCOLCONNDBID.
 * It then sets mode 3, runs the timeout check, and calls doNewColImportProcess only when
 * checkFetchStatus returns true. Unlike the initial, sync and update tasks, it does not check
 * whether sync is disabled.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class CRMMonitorSchTask extends ZRTask implements ConnectorConstants, CRMConstants {

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id is parsed outside the try block, so a bad or missing value fails before any
        // request logging.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMNEWCOLCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "CRMMonitorSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            CRMConnector conn = new CRMConnector(connDBInfoId, req);        
            conn.setMode(3);
            conn.checkAndThrowIfTimeout(3);
            if (conn.checkFetchStatus(250, 0, 100, 200, 400)) {
                conn.doNewColImportProcess();
            }
        } catch (Exception ex) {
            // The exception is logged with the request context, then rethrown so the failure
            // reaches the scheduler.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }

    }

}
