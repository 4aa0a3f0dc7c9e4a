/*
 * Runs either a periodic sync or a sync-now for one Google Analytics connection, because both
 * schedules point at this class. The connection id is read from whichever of the two variable
 * names is set, and the ISSYNCNOWSCH variable tells the two kinds apart. If sync is disabled for
 * the user and service, it returns without fetching. Otherwise it calls
 * GoogleAnalyticsConnector.syncProcess. A periodic run resets the stored sync-now count
 * afterwards.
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
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRGoogleAnalyticsSyncSchTask extends ZRTask implements ConnectorConstants, GoogleAnalyticsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRGoogleAnalyticsSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        // Both variable names are given because the periodic and the sync-now schedules each store
        // the id under their own name.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "GANALSYNCCONNDBID", "GANALSSYNCNOWCONNDBID"));
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // A run counts as periodic only when ISSYNCNOWSCH is absent; any value, even "false",
        // marks it as sync-now.
        boolean isScheduled = (isSyncNowSch != null) ? false : true ;
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "GoogleAnalyticsSyncSchTask", ZDBSecurityAPI.getZUID());
        GoogleAnalyticsConnector gac = null;
        try
        {
            LOGGER.log(Level.INFO, "Google Analytics Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID());
            RequestLogUtil.addToAddtnlLogParams(req,"Google Analytics Integration Logs :: Entered Sync Scheduler for ZUID :: " + req.getZUID() + " :: " + "CONNDBINFOID = " +connDBInfoId);
            gac = new GoogleAnalyticsConnector(connDBInfoId, req);
            // Returning here still runs the finally block, so a periodic run resets the count even
            // when no sync happened.
            if(gac.info.isSyncDisable(req.getZUID(), gac.dbInfo.getConnServiceName()))
            {
                LOGGER.log(Level.INFO, "Google Analytics Sync Process return for ZUID :: " + req.getZUID());
                return;
            }
            gac.syncProcess();
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally
        {
            // gac is still null if the connector constructor threw, so the reset is skipped then;
            // sync-now runs never reset the count.
            if (isScheduled == true && gac != null)
            {
                ConnectorUtil.updateSyncNowCount(0, gac.dbInfo.getConnectorDBInfoId());
            }
        }
    }
    
}
