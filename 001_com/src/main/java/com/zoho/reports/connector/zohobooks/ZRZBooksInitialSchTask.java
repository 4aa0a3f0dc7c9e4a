/*
 * Runs as a scheduled task for one connection whose id comes from the schedule variable
 * ZBOOKSINITIALCONNDBID. It builds an internal request for the current user, then creates the
 * connector and stops early if sync is disabled for this user and service. Otherwise it sets mode
 * 1 and checks the fetch status. If that check passes, it runs initialProcess; if not, it calls
 * checkAndThrowIfTimeout. The ISNEWMODSCH variable chooses between the initial run and the
 * new-module run, and that choice reaches both the processing and the timeout code. When the
 * connector cannot be built, the schedule instance is deleted before the exception is rethrown.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZBooksInitialSchTask extends ZRTask implements  ConnectorConstants, ZRZBooksConstants{
    private static final Logger LOGGER = Logger.getLogger(ZRZBooksInitialSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        
        // Parsing happens before the try block, so a missing or non-numeric variable propagates
        // without the schedule cleanup below.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZBOOKSINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRZBooksInitialSchTask",ZDBSecurityAPI.getZUID().longValue());
        String isNewModSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISNEWMODSCH");
        boolean isInitial = true;
        // Only the exact string "true" marks a new-module run; a null or any other value keeps the
        // initial path.
        if("true".equals(isNewModSch)) {
            isInitial = false;
        }
        LOGGER.log(Level.INFO, "ZRZBooksInitialSchTask :: ConnDBInfoid : "+connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req, "ZRZBooksInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId + " ::: Is Initial -- "+isInitial);
        ZRZBooksConnector conn = null;
        try
        {
            conn = new ZRZBooksConnector(connDBInfoId.longValue(),req,false);
            // Returning here ends the run normally, so nothing is thrown and the schedule is left
            // in place.
            if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())){
                LOGGER.log(Level.INFO,"Zoho Books Initial Process return");
                return;
            }
            int  mode =1 ;
            conn.setMode(mode);
            // Only when this check returns true does the initial or new-module processing start;
            // otherwise the timeout handler receives 1 for an initial run and 4 for a new-module
            // run.
            if(conn.checkFetchStatus(50, 300, 200)) {
                LOGGER.log(Level.INFO, "ZRZBooksInitialSchTask :: ALL ZBooks Modules notified Successfully");
                conn.initialProcess(isInitial);
            }else{
                conn.checkAndThrowIfTimeout(isInitial?1:4);
            }
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            // A null conn means the constructor itself failed, so this scheduled instance is
            // removed; failures after construction keep the schedule. The exception is rethrown in
            // both cases so the scheduler sees the failure.
            if(conn == null)
            {
                ZRZBooksUtil.deleteSchedulerForBooksConn(taskContext.getInstanceId());
            }
            throw ex;
        }
    }

}
