/*
 * A scheduled task that syncs one connection. The connection id comes from schedule variables, and
 * an internal request is built for the current user. Nothing is synced when sync is disabled for
 * this user and connector service. Otherwise it runs doSyncProcess and then
 * updateHourlyToEveryDaySch. Regular scheduled runs also reset the sync-now count afterwards,
 * whatever the outcome.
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
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Logger;

public class ZRTwitterAdsSyncSchTask extends ZRTask implements ZRTwitterAdsConstants,ConnectorConstants
{
    private static final Logger LOGGER;
    
    static {
        LOGGER = Logger.getLogger(ZRTwitterAdsSyncSchTask.class.getName());
    }
    
    @Override
    public void executeTask(final TaskContext taskContext) throws Exception {
        // The id is looked up under two variable names. The result must parse as a long, or the
        // task fails before the connector is built.
        final Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TWITTERADSSYNCFETCHCONNDBID", "TWITTERADSSYNCNOWCONNDBID"));
        final String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // The run counts as scheduled unless ISSYNCNOWSCH is exactly "true".
        boolean isScheduled = true;
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        final String emailId = ZDBSecurityAPI.getEmailId();
        final ZDBRequest req = (ZDBRequest)new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRTwitterAdsSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        // The connector is built outside the try, so a failure here is neither logged by
        // logException nor followed by the finally block.
        final ZRTwitterAdsConnector conn = new ZRTwitterAdsConnector(connDBInfoId, req);
        try {
            // The early return still runs the finally block, so a skipped scheduled run also
            // resets the sync-now count.
            if (conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())) {
                return;
            }
            conn.doSyncProcess(req, true);
            // This is reached only after doSyncProcess completes without throwing.
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
        }
        catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally {
            // For scheduled runs this resets the count after success, failure or skip, while
            // sync-now runs leave it unchanged.
            if (isScheduled && conn != null) {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
