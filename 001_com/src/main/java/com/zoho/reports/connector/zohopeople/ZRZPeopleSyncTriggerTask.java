/*
 * Runs one sync pass for a stored People connection when a scheduler fires this task, whether from
 * a recurring schedule or a one-off sync-now schedule. It rebuilds the connection, stops if the
 * account may not sync, refreshes the org name and date format from the remote org, then starts
 * the connector's sync. Failures are logged, passed to the connector's error handler and rethrown.
 * Cleanup depends on the schedule kind: a one-off schedule instance is deleted, while a recurring
 * run resets the connection's sync-now count to zero.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZPeopleSyncTriggerTask extends ZRTask implements ConnectorConstants, ZRZPeopleConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZPeopleSyncTriggerTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id is read from whichever of the two schedule variables is present. Parsing happens
        // before the try, so a missing or non-numeric value throws NumberFormatException and skips
        // both the error handling and the finally cleanup.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZPPLSYNCDBID", "ZPPLSYNCNOWDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // Only the exact string "true" marks a one-off sync-now run. Null or any other value
        // leaves the run treated as scheduled.
        boolean isScheduled = true;
        if("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        Long zuid = ZDBSecurityAPI.getZUID();
        // The request is built from the current security context. The same request is passed to
        // every connector and util call below and is used to log any exception.
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZPeopleSyncTriggerTask", zuid);
        // Kept null until construction succeeds, so the catch block can tell whether there is a
        // connector to report the error to.
        ZRZPeopleConnector conn = null;
        try {
            LOGGER.log(Level.INFO, "ZRZPeopleSyncTriggerTask :: Synctrigger started for CONNDBINFOID {0}", connDBInfoId);
            conn = new ZRZPeopleConnector(connDBInfoId, req);
            conn.checkIfClosedUser(req);
            conn.checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho People Sync Process return for ZUID :: {0}", req.getZUID());
                // Returning here still runs the finally block, so a disabled connection still gets
                // its schedule cleanup.
                return;
            }
            // The access token is fetched first because the org lookup on the next line needs it.
            String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, req.getZUID(), ZRZPeopleUtil.getZPeopleServiceName(), conn.info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()), ((ZRZPeopleDBInfo)conn.dbInfo).getRefreshToken());
            // orgDets is final because the anonymous transaction callback below reads it. Element
            // 1 is passed as the org name and element 3 is stored as DATEFORMAT.
            final String[] orgDets = ZRZPeopleUtil.getOrgDets(req, ((ZRZPeopleDBInfo)conn.dbInfo).getOrgId().toString(), userOAuthToken);
            ZRZPeopleUtil.changeIfOrgNameChanged(orgDets[1], conn);
            // The date format update runs through invokeInNewTransaction, in its own transaction,
            // before the sync starts.
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    ZRZPeopleUtil.updatePeopleConnInfo(connDBInfoId, "DATEFORMAT", orgDets[3]);
                    return true;
                }
            }, null);
            conn.initiateSyncProcess();
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Zoho People Sync Trigger Process Failed for connDBInfoId :: " + connDBInfoId);
            RequestLogUtil.logException(req, ex, true);
            if (conn != null) {
                conn.handleConnErrorOnSync(req, ex);
            }
            // Rethrown so the scheduler also sees the failure.
            throw ex;
        } finally {
            if(!isScheduled) {
                ZDBSchedulerUtil.deleteSchedule(taskContext.getInstanceId());
            }
            else {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }        
    }
}
