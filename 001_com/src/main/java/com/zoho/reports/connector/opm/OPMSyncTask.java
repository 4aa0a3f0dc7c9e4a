/*
 * Scheduler task that runs one OPM connector sync as the current security user: it reads the
 * connector id from the schedule variables, stops early if sync is disabled for the user,
 * otherwise runs syncProcess and adjusts the schedule, then resets the sync-now count for
 * scheduled runs.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class OPMSyncTask extends ZRTask
{
    private static final Logger LOGGER = Logger.getLogger(OPMSyncTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // Both variable names are passed, so the same task class serves regular and sync-now
        // schedules.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "OPMSYNCCONNDBID", "OPMSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // Only an ISSYNCNOWSCH value of exactly "true" marks a sync-now run; a missing or other
        // value counts as scheduled.
        boolean isScheduled = true;        
        if ("true".equals(isSyncNowSch)) {
            isScheduled = false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "OPMSyncTask", ZDBSecurityAPI.getZUID());
        LOGGER.info("OPM Sync ::" + connDBInfoId);
        OPMConnector conn = null;
        try
        {
            conn = new OPMConnector(connDBInfoId, req);            
            if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))
            {
                LOGGER.log(Level.INFO, "OPM Sync Process disabled for ZUID :: {0}", req.getZUID());
                return;
            }
            conn.syncProcess(req);
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
            // A manual sync-now run on a connector whose schedule is off turns the regular
            // schedule on afterwards.
            if(!isScheduled && !conn.isSyncScheduleEnabled())
            {
                LOGGER.info("Schedule is being enabled now: "+ connDBInfoId);
                conn.addSyncSch(req, true);
            }
        }
        catch(Exception ex)
        {
            LOGGER.severe("Exception while executing OPM Sync Task::"+ connDBInfoId +" -- Exception:"+ ex.toString());
            // Rethrown so the scheduler sees the failure; the finally block still runs first.
            throw ex;
        }
        finally
        {
            // Also runs after the disabled-sync early return, but not when the OPMConnector
            // constructor itself failed.
            if(isScheduled && conn != null)
            {
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
            }
        }
    }
    
}
