/*
 * A scheduled task that runs either the initial load or a sync for one connection. It reads the
 * connection id and the mode flag from schedule variables. It builds an internal request for the
 * current user and tags it with the user id and connection id for logging. It then hands the
 * request to a new connector.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class ZRTwitterAdsInitialSchTask extends ZRTask implements ConnectorConstants,ZRTwitterAdsConstants,ZRTwitterAdsErrorCodes
{
    @Override
    public void executeTask(final TaskContext taskContext) throws Exception {
        // parseLong throws NumberFormatException when the variable is missing or not numeric,
        // before any request is built.
        final Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERADSINITIALCONNDBID"));
        final String emailId = ZDBSecurityAPI.getEmailId();
        final ZDBRequest req = (ZDBRequest)new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRTwitterAdsInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        final String isInitialMode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "isInitialMode");
        // Mode 2 (sync) is the default. Only the exact string "true" selects mode 1 (initial);
        // null, "TRUE" and anything else fall through to sync.
        int mode = 2;
        if ("true".equals(isInitialMode)) {
            mode = 1;
        }
        try {
            final ZRTwitterAdsConnector conn = new ZRTwitterAdsConnector(connDBInfoId, req);
            if (mode == 1) {
                // Both branches pass false, whereas the regular sync task passes true to
                // doSyncProcess.
                conn.initialProcess(req, false);
            }
            else {
                conn.doSyncProcess(req, false);
            }
        }
        catch (Exception ex) {
            // The failure is logged against the request and then rethrown, so the scheduler still
            // sees the task fail.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
