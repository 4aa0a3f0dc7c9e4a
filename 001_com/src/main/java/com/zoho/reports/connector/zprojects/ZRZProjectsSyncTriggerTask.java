/*
 * Starts a sync for one connector database, either from its regular schedule or from a one-off
 * sync-now schedule. It builds an internal request, checks the user, refreshes the portal name,
 * and hands off to initiateSyncProcess unless sync is disabled for the service. Afterwards a
 * one-off schedule deletes itself, while a regular run resets the sync-now count.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZProjectsSyncTriggerTask extends ZRTask implements ConnectorConstants,ZRZProjectsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRZProjectsSyncTriggerTask.class.getName());
    

    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // The id is read from ZPSYNCDBID or ZPSYNCNOWDBID; parsing happens before the try, so a
        // bad value also skips the finally block.
        Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZPSYNCDBID","ZPSYNCNOWDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISSYNCNOWSCH");
        boolean isScheduled=true;
        // Only the exact string true marks a sync-now run; null or any other value is treated as
        // scheduled.
        if("true".equals(isSyncNowSch))
        {
            isScheduled=false;
        }
        String emailId=ZDBSecurityAPI.getEmailId();
        Long zuid=ZDBSecurityAPI.getZUID();
        ZDBRequest req=new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId,"ZRZProjectsSyncTriggerTask",zuid.longValue());
        ZRZProjectsConnector conn=null;
        try
        {
            LOGGER.log(Level.INFO, "ZRZProjectsSyncTriggerTask :: Synctrigger started for CONNDBINFOID {0}", connDBInfoId);
            conn= new ZRZProjectsConnector(connDBInfoId,req);
            conn.checkIfClosedUser(req);
            ZRZProjectsUtil.updatePortalNameIfChanged((ZRZProjectsDBInfo)conn.dbInfo,zuid,req);
            if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName()))
            {
                LOGGER.log(Level.INFO, "Zoho Projects Sync Process return for ZUID :: "+req.getZUID());
                // Returning here still runs the finally block, so the schedule is deleted or the
                // count reset even when sync is disabled.
                return;
            }
            conn.initiateSyncProcess();
        }
        catch (Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            // conn is null if the constructor failed, and then the error is only logged and
            // rethrown.
            if(conn != null)
            {
                conn.handleConnErrorOnSync(req, ex);
            }
            throw ex;
        }
        finally
        {
            if(!isScheduled)
            {
                ZDBSchedulerUtil.deleteSchedule(taskContext.getInstanceId());
            }
            else
            {
                ConnectorUtil.updateSyncNowCount(0,connDBInfoId);
            }
        }
    }
}
