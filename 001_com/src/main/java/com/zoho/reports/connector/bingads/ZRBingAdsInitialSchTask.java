/*
 * Scheduled task that runs one import pass for a Bing Ads connection: the initial import when
 * isInitialMode is exactly "true", otherwise a sync import. It hands the connector the exception
 * count stored in the schedule before starting either pass, and it logs and rethrows any failure
 * raised inside the try block.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Logger;

public class ZRBingAdsInitialSchTask extends ZRTask implements ConnectorConstants, ZRBingAdsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRBingAdsInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "BINGADSINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRBingAdsInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isInitialMode");
        // 1 = initial import, 2 = sync
        int mode = 2;
        if("true".equals(isInitialMode)) {
            mode = 1;
        }
        // exceptionCount must be present and numeric. It is parsed outside the try block, so a bad
        // value fails before the connector is built and is not logged through RequestLogUtil.
        Long exceptionCount = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "exceptionCount"));
        try {
            ZRBingAdsConnector conn = new ZRBingAdsConnector(connDBInfoId, req);
            // The count is set before either process runs, so both the initial and the sync path
            // see it.
            conn.setExceptionCount(exceptionCount);
            if(mode == 1) {
                conn.initialProcess(req);
            } else {
                conn.doSyncImportProcess(req);
            }
        } catch(Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw(ex);
        }
    }
}
