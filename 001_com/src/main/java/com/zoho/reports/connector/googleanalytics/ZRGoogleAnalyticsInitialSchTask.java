/*
 * Runs the first data fetch for one Google Analytics connection when the scheduler starts this
 * task. It reads the connection id from the GANALINITIALCONNDBID variable, builds an internal
 * request for the current security context, and hands the work to
 * GoogleAnalyticsConnector.initialProcess. A failure is logged with the request and then thrown
 * again.
 */
package com.zoho.reports.connector.googleanalytics;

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

public class ZRGoogleAnalyticsInitialSchTask extends ZRTask implements ConnectorConstants, GoogleAnalyticsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRGoogleAnalyticsInitialSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // If the variable is missing or not a number, Long.parseLong throws NumberFormatException
        // before the try block, so that failure is not logged here.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "GANALINITIALCONNDBID"));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "GoogleAnalyticsInitialSchTask", ZDBSecurityAPI.getZUID());
        GoogleAnalyticsConnector gac = null;
        try
        {
            LOGGER.log(Level.INFO, "Google Analytics Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID());
            RequestLogUtil.addToAddtnlLogParams(req,"Google Analytics Integration Logs :: Entered Initial Scheduler for ZUID :: " + req.getZUID() + " :: " + "CONNDBINFOID = " +connDBInfoId);
            gac = new GoogleAnalyticsConnector(connDBInfoId, req);
            gac.initialProcess();
        }
        catch(Exception ex)
        {
            // The exception is logged against the request and then thrown again, so the scheduler
            // still sees the run as failed.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        } 
    }
    
}
