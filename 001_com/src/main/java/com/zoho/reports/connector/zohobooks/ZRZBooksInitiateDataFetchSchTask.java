/*
 * Runs as a scheduled task that starts data fetching for one connection whose id comes from the
 * schedule variable ZBOOKSDATAFETCHCONNDBID. It builds an internal request for the current user,
 * creates the connector with true as its third argument, and calls doInitiateDataFetch. As in the
 * initial task, a failure to build the connector removes the schedule instance before the
 * exception is logged and rethrown.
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

public class ZRZBooksInitiateDataFetchSchTask extends ZRTask implements  ConnectorConstants, ZRZBooksConstants{
    private static final Logger LOGGER = Logger.getLogger(ZRZBooksInitiateDataFetchSchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        
        // The parse runs outside the try block, so a bad or missing id does not trigger the
        // schedule removal.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZBOOKSDATAFETCHCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRZBooksInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
        LOGGER.log(Level.INFO, "ZRZBooksInitiateDataSchTask :: ConnDBInfoid : "+connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req,"ZRZBooksInitiateDataFetchSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);
        ZRZBooksConnector conn = null;
        try
        {
            conn = new ZRZBooksConnector(connDBInfoId.longValue(),req,true);
            conn.doInitiateDataFetch();
        } 
        catch(Exception ex)
        {
            // Only a failed construction deletes the schedule; an exception from
            // doInitiateDataFetch leaves it in place for later runs.
            if(conn == null)
            {
                ZRZBooksUtil.deleteSchedulerForBooksConn(taskContext.getInstanceId());
            }
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
