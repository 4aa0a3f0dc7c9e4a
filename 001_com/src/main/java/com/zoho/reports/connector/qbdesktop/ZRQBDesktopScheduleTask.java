/*
 * Scheduled job that checks how far a QuickBooks Desktop data fetch has got for one connection and
 * acts on the result. It reads the connection id from a schedule variable, builds an internal
 * request for the current user and loads the connector. It then returns early if sync is disabled,
 * runs the schedule process when the status is 26 or 27, fails the fetch once the wait interval
 * since the last request has passed, or otherwise logs that the fetch is in progress. Each outcome
 * is appended to auditDet, which the finally block writes as a handshake audit.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRQBDesktopScheduleTask extends ZRTask implements ZRQBDesktopConstants, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRQBDesktopScheduleTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // This parse runs before the try block, so a missing or non-numeric variable throws
        // without writing an audit or resetting the sync-now count.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "QBDSCHCONNDBINFOID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRQBDesktopScheduleTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        LOGGER.log(Level.INFO, "QuickBooks Desktop Sync triggered ConndbInfoId :: {0}, zuId: {1}", new Object[]{connDBInfoId,req.getZUID()});
        ZRQBDesktopConnector conn = null;
        // Markers separated by "@@" are appended at each step; the finally block stores the whole
        // string even on an early return or an exception.
        String auditDet = "InstanceID:" + taskContext.getInstanceId() + "  @@@ Schedule Time:" + new Date().toString();
        try {
            conn = new ZRQBDesktopConnector(connDBInfoId, req);
            ZDBCacheAPI.getDBConfig(conn.dbInfo.getDBID(), req);
            // A null stored request time falls back to the last fetch time inside
            // getLastRequestTime.
            long lastRequestTime = ((ZRQBDesktopDBInfo) conn.dbInfo).getLastRequestTime();
            auditDet += " @@ lastRequestTime:" + lastRequestTime;
            if (conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) {
                auditDet += " @@ SyncDisabled";
                LOGGER.log(Level.INFO, "QuickBooks Desktop Sync Process return for ZUID :: {0}", req.getZUID());
                // The return still runs the finally block, so the SyncDisabled marker is audited.
                return;
            }
            // DB status 26 / 27: XML data fetch finished, with or without records
            if (conn.dbInfo.getDBStatus() == 26 || conn.dbInfo.getDBStatus() == 27) {
                auditDet += " @@ All_Data_Fetched";
                LOGGER.log(Level.INFO, "QuickBooks Desktop Data Fetch Completed\t for ConnDBInfoID: {0}, DB Status :: {1}", new Object[]{connDBInfoId, conn.dbInfo.getDBStatus()});
                // Status 26 selects mode 1 and status 27 selects mode 2 before the schedule
                // process runs.
                conn.setMode(conn.dbInfo.getDBStatus() == 26 ? 1 : 2);
                conn.doScheduleProcess(req);
                // The monitor is removed only after doScheduleProcess returns; if that throws,
                // control goes to the catch block and this call is skipped.
                conn.removeMonitorSchedule();
            } else {
                long incompleteSyncWaitingTime = conn.info.getSyncWaitTimeInterval(conn.dbInfo.getConnServiceName());
                // For example, with lastRequestTime 1,000,000 ms and a wait of 600,000 ms, the
                // fetch is declared incomplete once the current time passes 1,600,000 ms; until
                // then the code falls through to the in-progress branch.
                if((lastRequestTime + incompleteSyncWaitingTime) < System.currentTimeMillis()){
                    auditDet += " @@ Incomplete_Data_Fetch ";
                    LOGGER.log(Level.INFO, "QuickBooks Desktop XML Import Fetch is incomplete state for CONNDBINFOID :: {0}, DB Status :: {1}, Last Request Time: {2}", new Object[]{connDBInfoId, conn.dbInfo.getDBStatus(), lastRequestTime});
                    // The monitor is removed before throwing, so the catch block receives the
                    // error after the monitor is already gone.
                    conn.removeMonitorSchedule();
                    throw new ZDBException(ZRQBDesktopErrorCodes.ZR_QBD_INCOMPLETE_DATA_FETCH, new Object[]{connDBInfoId,conn.dbInfo.getDBStatus()},null);
                }
                auditDet  += " @@ DataFetch_In_Progress ";
                LOGGER.log(Level.INFO, "QuickBooks Desktop Sync Skipped for CONNECTORDBINFOID :: " + connDBInfoId);
            }
        } catch (Exception ex) {
            auditDet += " @@ Err:" + ex.toString();
            // conn is null when the connector constructor failed; the error is then rethrown
            // without handleException being called.
            if (conn != null) {
                conn.handleException(req, ex);
            }
            throw ex;
        } finally {
            ZRQBDesktopUtil.insertQBDHandShakeAudit(connDBInfoId,"","ScheduleTrigger",auditDet);
            // Runs on every path that entered the try block, after the audit row is written.
            ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
        }
    }
}
