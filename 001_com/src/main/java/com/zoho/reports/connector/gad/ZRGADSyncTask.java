/*
 * Scheduled task that syncs one AdWords connection. It reads the connection id from its schedule
 * variable and builds an internal request for the current user. It stops early when sync is
 * disabled for that user and the service, and otherwise runs ZRGADConnector.sync.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRGADSyncTask extends ZRTask implements ZRGADConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRGADInitFetchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext tc) throws Exception
    {
        // As in the initial fetch, parsing happens outside the try block, so a bad schedule
        // variable is thrown to the scheduler.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(tc, GAD_SYNC_SCH_TASK));
        String emailId = ZDBSecurityAPI.getEmailId();
        long zuId = ZDBSecurityAPI.getZUID();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, ZRGAD_SYNC_TASK, zuId);
        
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + zuId + " :: CONNDBINFOID :: " + connDBInfoId);
        LOGGER.log(Level.INFO, "{0} Sync Started for ConnDBInfoId :: {1}",new Object[] { LOG_STRING, connDBInfoId });
        try
		{
            // The common info is looked up through the factory by the service group.
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.GAD.getGroup());
            // Returns before any connector is created, so a disabled sync makes no connector
            // calls.
            if(ci.isSyncDisable(req.getZUID(), ConnectorService.GAD.getService())){
                LOGGER.log(Level.INFO, "Google Adwords Sync Process return");
                return;
            }
            ZRGADConnector conn = new ZRGADConnector(connDBInfoId, req);
            conn.sync(req);
		}
		catch (Exception e)
		{
		    // Failures are logged at INFO without the exception and swallowed, so the scheduler
		    // sees a normal finish.
		    LOGGER.log(Level.INFO, "{0} Sync failed for ConnDBInfoId :: {1}",new Object[] { LOG_STRING, connDBInfoId });
		}
    }
}
