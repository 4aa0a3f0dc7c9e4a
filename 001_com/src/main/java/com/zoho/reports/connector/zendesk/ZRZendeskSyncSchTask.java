/*
 * Scheduled task that syncs one Zendesk connection, either on its regular schedule or as a
 * sync-now run. It first returns early if sync is disabled for the user and service. Otherwise it
 * loads the connector and syncs. It then calls updateHourlyToEveryDaySch with the connector. The
 * finally block calls updateSyncNowCount with 0, but only for scheduled runs that got as far as
 * building the connector.
 */
package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZendeskSyncSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRZendeskSyncSchTask.class.getName());

    public void executeTask(TaskContext taskContext) throws Exception {
        // Accepts either variable name, so the regular sync and the sync-now details, which name
        // this same class, both work.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZENDESKSYNCCONNDBID","ZENDESKSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISSYNCNOWSCH");
        boolean isScheduled = true;
        // Only the exact string "true" marks a sync-now run; a missing variable returns null, and
        // the run then counts as scheduled.
        if("true".equals(isSyncNowSch)){
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZendeskSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        ZRZendeskConnector conn = null;
        try{

            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZENDESK.getGroup());
            // When sync is disabled the method returns before conn is set, so the finally block
            // skips the count update.
            if(ci.isSyncDisable(req.getZUID(), ConnectorService.ZENDESK.getService())) {
                LOGGER.log(Level.INFO, "Zendesk Sync Process return for ZUID: "+ ZDBSecurityAPI.getZUID());
                return;
            }
            conn = new ZRZendeskConnector(connDBInfoId, req);
            conn.doSyncProcess(req);
            // Runs only after doSyncProcess returns normally; an exception skips it.
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
        } catch(Exception ex){
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } finally {
            // Also runs when the sync throws, as long as the connector was created. Example: a
            // scheduled run with ISSYNCNOWSCH absent whose doSyncProcess fails still calls
            // updateSyncNowCount(0, id).
            if(isScheduled && conn != null){
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
            }
        }
    }
}
