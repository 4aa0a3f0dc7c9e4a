/*
 * Scheduled task that starts the first data load for one SF connector database. It reads the
 * database id from the schedule variable CONNINITIALDBID and builds an internal request for the
 * current user. The ZUID and DBID are added to the request log, and the request is passed to
 * SFConnector.intialProcess. That call is skipped when sync is disabled for this user and
 * connector service. Failures are logged against the request and then rethrown to the scheduler.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSFInitialSchTask extends ZRTask
{
    private static final Logger LOGGER = Logger.getLogger(ZDBSFInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext)  throws Exception
    {
        // Long.parseLong throws NumberFormatException if the variable is absent or not numeric.
        // This line sits outside the try, so that exception reaches the scheduler without going
        // through RequestLogUtil.logException.
        Long dbId = Long.parseLong((ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "CONNINITIALDBID")));
        String emailId = ZDBSecurityAPI.getEmailId();
        long zuId=ZDBSecurityAPI.getZUID();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "SFInitialSchTask", zuId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+zuId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: DBID ::"+dbId);
        LOGGER.log(Level.INFO,"SF Initial Schedule started for {0} ZUID {1}", new Object[] {dbId,zuId});
        try
	    {
            SFConnector conn = new SFConnector(dbId,true, req);
            if(conn.info.isSyncDisable(zuId,conn.dbInfo.getConnServiceName())){
                LOGGER.log(Level.INFO,"SF sync skipped for {0}",dbId);
                return;
            }
            // intialProcess gets the same req whose log parameters were set above, so its logging
            // carries the ZUID and DBID.
            conn.intialProcess(req);
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            // Rethrowing after logging lets the scheduler record the task as failed instead of
            // finished.
            throw ex;
        }
    }
}
