/*
 * Drives Facebook Ads asynchronous report jobs for one connection from a scheduled task. When the
 * isMonitorSch variable is "false", it starts jobs for all selected modules. Once every module has
 * started, it adds the monitor schedule and the download schedule inside one new transaction.
 * Otherwise it polls job status, removes the monitor fetch schedule once the jobs are done and,
 * outside initial mode, lets the connector throw on timeout.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRFBAdsAsyncMonitorSchTask extends ZRTask implements ConnectorConstants, ZRFBAdsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRFBAdsAsyncMonitorSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskcontext) throws Exception {

        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskcontext, "FBADSASYNCMONITORCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRFBAdsAsyncMonitorSchTask", ZDBSecurityAPI.getZUID());
        String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskcontext, "isInitialMode");
        String isMonitorSch = ZDBSchedulerUtil.getVarValueForSchedule(taskcontext, "isMonitorSch");
        // Mode 1 means initial mode and mode 2 covers everything else; for example, isInitialMode
        // "TRUE" or an absent variable gives 2, because the match is exact and case-sensitive.
        int mode = 2;
        if("true".equals(isInitialMode)){
            mode = 1;
        }
        LOGGER.log(Level.INFO, "FBAds :: ConnDBInfoid : "+connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
            ZRFBAdsConnector conn = new ZRFBAdsConnector(connDBInfoId, req);
            // An absent isMonitorSch variable does not equal "false", so it falls into the
            // monitoring branch.
            if("false".equals(isMonitorSch)){
                boolean isAllModsInitiated = conn.initiateAsyncJobs(req, conn.dbInfo.selModules);
                // If not every module started, no schedules are added on this run.
                if(isAllModsInitiated) {
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData)
                                throws Exception
                        {
                            LOGGER.log(Level.INFO, "FBAds: Async Job Initiation completed  and adding fetch N monitor scheduler for ConnectorDBInfoId : {0}", new Object[] {conn.dbInfo.connectorDBInfoId} );
                            conn.addAsyncJobsMonitorSch(req,1,false);
                            conn.addDownloadSch(req, 1, 0L);
                            return true;
                        }
                    }, null);
                }
            } else{
                if(conn.checkAsyncJobStatus(req, connDBInfoId, mode, (ZRFBAdsDBInfo) conn.dbInfo)){
                    conn.removeAsyncJobsMonitorFetchSch();
                } else{
                    // In initial mode an unfinished job gets no timeout check.
                    if(mode != 1){
                        conn.checkAndThrowIfTimeout(req, mode);
                    }
                }
            }
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
