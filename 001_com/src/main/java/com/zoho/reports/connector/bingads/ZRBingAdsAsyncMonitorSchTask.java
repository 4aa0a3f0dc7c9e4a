/*
 * Scheduled task that drives the asynchronous report jobs of one Bing Ads connection in two
 * phases, chosen by the isMonitorSch schedule variable. When that variable is "false", the task
 * asks the connector to start jobs for every selected module. Only if all of them started does it
 * register a monitor schedule and a download schedule in one new transaction. Any other value,
 * including a missing variable, makes the run a monitor pass: it checks job status and removes the
 * monitor schedule once the connector reports true. The connection id and both flags come from
 * variables stored with the schedule.
 */
package com.zoho.reports.connector.bingads;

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

public class ZRBingAdsAsyncMonitorSchTask extends ZRTask implements ConnectorConstants, ZRBingAdsConstants {
    
    private static final Logger LOGGER = Logger.getLogger(ZRBingAdsAsyncMonitorSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Long.parseLong throws if the variable is missing or not numeric. This read and the other
        // variable reads happen before the try block, so such failures leave the method without
        // being logged through RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "BINGADSASYNCMONITORCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRBingAdsAsyncMonitorSchTask", ZDBSecurityAPI.getZUID());
        String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isInitialMode");
        String isMonitorSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isMonitorSch");
        // 1 = initial import, 2 = sync
        int mode = 2;
        // A missing or different isInitialMode value leaves mode at 2, so only the exact string
        // "true" selects the initial path.
        if("true".equals(isInitialMode)) {
            mode = 1;
        }
        
        LOGGER.log(Level.INFO, "BingAds :: ConnDBInfoid : "+connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        try {
            ZRBingAdsConnector conn = new ZRBingAdsConnector(connDBInfoId, req);
            if("false".equals(isMonitorSch)) {
                boolean isAllModsInitiated = conn.initiateAsyncJobs(req, conn.dbInfo.selModules);
                if(isAllModsInitiated) {
                    // Both schedules are added inside the same new transaction. The anonymous
                    // class can use conn and req because neither is reassigned after creation.
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object arg) throws Exception {
                            LOGGER.log(Level.INFO, "BingAds: Async Job Initiation completed  and adding fetch N monitor scheduler for ConnectorDBInfoId : {0}", new Object[] {conn.dbInfo.connectorDBInfoId});
                            conn.addAsyncJobsMonitorSch(req, 1, false);
                            conn.addDownloadSch(req, 1, 0l);
                            return true;
                        }
                    }, null);
                }
            } else {
                // The connection details are cast to ZRBingAdsDBInfo here, which
                // getConnectorDBInfo in the common info class always creates for this connector.
                if(conn.checkAsyncJobStatus(req, connDBInfoId, mode, (ZRBingAdsDBInfo)conn.dbInfo)) {
                    conn.removeAsyncJobsMonitorFetchSch();
                }
            }
        } catch(Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            // The exception is rethrown after logging, so it still propagates out of executeTask.
            throw(ex);
        }
    }
}
