/*
 * Scheduled task that runs the new-organization data import for one Zoho Books connection in mode
 * 5, logging any failure on the request and rethrowing it. Unlike the new-column task, the timeout
 * check runs on every run before the status check, and the import starts only if the fetch-status
 * check then passes.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

public class ZRZBooksNewOrgMonitorTask extends ZRTask implements ZRZBooksConstants {

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId  = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZBOOKSNEWORGSYNCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ZRZBooksNewOrgMonitorTask",ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);

        try {
            ZRZBooksConnector conn = new ZRZBooksConnector(connDBInfoId, req, false);
            // new organization sync mode
            conn.setMode(5);
            // Placed before the status check, so a timed-out wait throws here and the import is
            // never attempted.
            conn.checkAndThrowIfTimeout(5);

            if(conn.checkFetchStatus(350)) {
                conn.newOrgsDataImportProcess();
            }
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
