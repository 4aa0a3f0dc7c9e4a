/*
 * Runs the first full data fetch for one connector database, identified by the schedule variable
 * ZPINITIALDBID. It loads the connector under an internal request for the current user and starts
 * the fetch in mode 100 only when the stored fetch status allows it. Otherwise it waits for a
 * later run or, once the service's wait interval has passed, fails with
 * ZOHO_PROJECTS_DELAY_IN_NOTIFY. Any failure removes the initial schedule, goes to the connector's
 * error handler and is rethrown.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZProjectsInitialSchTask extends ZRTask implements ZRZProjectsConstants,ZRZProjectsErrorCodes,ZDBMetaDataErrorCodes
{
    private static final Logger LOGGER = Logger.getLogger(ZRZProjectsInitialSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // Parsing happens outside the try, so a missing or non-numeric ZPINITIALDBID throws before
        // any schedule cleanup.
        Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ZPINITIALDBID"));
        String emailId=ZDBSecurityAPI.getEmailId();
        ZDBRequest req=new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId,"ZRZProjectsInitialSchTask",ZDBSecurityAPI.getZUID().longValue());
        RequestLogUtil.addToAddtnlLogParams(req,"ZRZProjectsInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        ZRZProjectsConnector conn = null;
        try
        {
            conn=new ZRZProjectsConnector(connDBInfoId,req);
            ZRZProjectsDBInfo zpi= (ZRZProjectsDBInfo) conn.dbInfo;
            
            if(zpi.checkFetchStatus(200))
            {
                LOGGER.log(Level.INFO, "ZRZProjectsInitialSchTask :: Initial Full fetch Started for connDBInfoId {0}", connDBInfoId);
                conn.setMode(100);
                conn.initialProcess();
            }
            else
            {
                // Example: a last fetch at 1,000 ms plus a 500 ms interval gives 1,500, which is
                // before a current time of 1,600, so the task throws; at 1,400 it only logs and
                // skips.
                if( zpi.getLastFetchTime() + conn.info.getSyncWaitTimeInterval(zpi.getConnServiceName()) < System.currentTimeMillis())
                {
                    LOGGER.log(Level.INFO, "Zoho Projects Initial Fetch notification is not completed more than 2 hours for connDBInfoId {0}", connDBInfoId);
                    // The catch below handles this exception like any other, so the initial
                    // schedule is also removed and the error reported.
                    throw new ZDBException(ZOHO_PROJECTS_DELAY_IN_NOTIFY, new Object[]{"Initial",connDBInfoId}, null);
                }
                else
                {
                    LOGGER.log(Level.INFO,"ZRZProjectsInitialSchTask :: Skipped for CONNECTORDBINFOID ::" + connDBInfoId);
                }
            }
        }
        catch(Exception e)
        {
            // conn stays null when the connector constructor fails, so cleanup and error handling
            // are skipped and only the log and rethrow run.
            if(conn != null)
            {
                conn.removeInitialSch();
            }
            LOGGER.log(Level.INFO, "ZRZProjectsInitialSchTask :: Initial Fetch Failed for CONNDBINFOID {0}", connDBInfoId);
            if(conn != null)
            {
                conn.handleConnErrorOnInitial(req,e );
            }
            RequestLogUtil.logException(req, e, true);
            throw e;
        }
    }
}
