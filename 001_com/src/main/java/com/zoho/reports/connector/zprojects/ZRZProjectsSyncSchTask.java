/*
 * Runs one incremental sync for a connector database when its monitor schedule fires, reading the
 * id from the schedule variable named by PROJECTS_SYNC_SCH_MONITOR_DETS[2]. If the fetch status
 * check passes, it clears old downloads and syncs the data. It then uses one new transaction to
 * record the running status and last fetch time, remove the monitor schedule and run the
 * post-success updates. Otherwise it waits for a later run or, past the service's wait interval,
 * fails with ZOHO_PROJECTS_DELAY_IN_NOTIFY.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZProjectsSyncSchTask extends ZRTask implements ZRZProjectsConstants,ZRZProjectsErrorCodes,ConnectorConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRZProjectsSyncSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        Long zuid = ZDBSecurityAPI.getZUID();
        final Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,ZRZProjectsCommonInfo.PROJECTS_SYNC_SCH_MONITOR_DETS[2]));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),ZDBSecurityAPI.getEmailId(),"ZPZRSYNCSCHEDULER",zuid.longValue());
        // The connector is built before the try, so a constructor failure skips both the error
        // handler and the final file cleanup.
        ZRZProjectsConnector conn = new ZRZProjectsConnector(connDBInfoId,req);
        final ZRZProjectsDBInfo zpi= (ZRZProjectsDBInfo) conn.dbInfo;
        try
        {
            // Unlike the initial task, this check is given two status values, 200 and 700.
            if(zpi.checkFetchStatus(200,700))
            {
                LOGGER.log(Level.INFO, "Zoho Projects Sync Started for CONNDBINFOID {0}", new Object[]{connDBInfoId});
                conn.setMode(200);
                // Files left by an earlier run are cleared first with the true flag; the finally
                // block calls the same method with false on every path that reaches the try.
                conn.deleteAllDownloadedFiles(req, true);
                conn.syncZPData();
                
                // These steps run only after syncZPData returns, so a failed sync never advances
                // the stored last fetch time or removes the monitor schedule.
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
                {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception
                    {
                        // The anonymous class captures zpi, connDBInfoId and conn, which is why
                        // they are final or never reassigned.
                        ConnectorUtil.updateRunningModStatusAndLastfetchedTime(connDBInfoId,900,zpi.getLastFetchTime());
                        ZRZProjectsCommonInfo zci = (ZRZProjectsCommonInfo) conn.info;
                        zci.removeSyncMonitorSch(connDBInfoId+"");
                        conn.doPostSchedulerSuccessOperations(req,2);
                        ZRZProjectsUtil.updateProjectsUserName(req, conn);
                        ZRZProjectsUtil.updateProjRateInUserRate(req, conn);
                        LOGGER.log(Level.INFO, "Zoho Projects Sync Successfull for CONNDBINFOID {0}", new Object[]{connDBInfoId});
                        return true;
                    }
                }, null);
            }
            else
            {
                if( zpi.getLastFetchTime() + conn.info.getSyncWaitTimeInterval(zpi.getConnServiceName()) < System.currentTimeMillis())
                {
                    LOGGER.log(Level.INFO, "Zoho Projects Sync Fetch notification is not completed more than 2 hours for CONNDBINFOID {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PROJECTS_DELAY_IN_NOTIFY, new Object[]{"Sync",connDBInfoId}, null);
                }
                else
                {
                    LOGGER.log(Level.INFO,"ZOHO PROJECTS SYNC SKIPPED FOR CONNECTORDBINFOID :: " + connDBInfoId);
                }
            }
        }
        catch (Exception ex)
        {
            LOGGER.log(Level.INFO, "Zoho Projects Sync Error for CONNDBINFOID {0}, ZUID {1}", new Object[]{connDBInfoId ,zuid});
            conn.handleConnErrorOnSync(req, ex);
            throw ex;
        }
        finally 
        {
            conn.deleteAllDownloadedFiles(req, false);
        }
    }

}
