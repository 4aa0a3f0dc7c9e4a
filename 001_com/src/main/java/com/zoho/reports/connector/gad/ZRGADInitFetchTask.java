/*
 * Scheduled task that runs the first data fetch for one AdWords connection. It reads the
 * connection id from the schedule variable, builds an internal request for the user of the current
 * security context, and hands control to ZRGADConnector.initialProcess.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRGADInitFetchTask extends ZRTask implements ZRGADConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRGADInitFetchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // Parsed outside the try block, so a missing or non-numeric variable throws
        // NumberFormatException to the scheduler.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, GAD_INIT_SCH_TASK));
        String emailId = ZDBSecurityAPI.getEmailId();
        long zuId = ZDBSecurityAPI.getZUID();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, ZRGAD_INITFETCH_TASK, zuId);
        
        // Tags the request's log lines with the user and connection id.
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + zuId + " :: CONNDBINFOID :: " + connDBInfoId);
        LOGGER.log(Level.INFO, "{0} Initial Fetch Started for ConnDBInfoId :: {1}",new Object[] { LOG_STRING, connDBInfoId});
        try
		{
            ZRGADConnector conn = new ZRGADConnector(connDBInfoId, req);
            conn.initialProcess(req);
		}
		catch (Exception e)
		{
		    // Any failure is logged at INFO without the exception itself and not rethrown, so the
		    // task ends normally.
		    LOGGER.log(Level.INFO, "{0} Initial Fetch Failed for ConnDBInfoId :: {1}",new Object[] { LOG_STRING, connDBInfoId});
		}
    }
}
