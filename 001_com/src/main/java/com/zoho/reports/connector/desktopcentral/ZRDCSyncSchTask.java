/*
 * Scheduled task that runs a sync for one connector. It reads the connector id by passing both the
 * regular and the sync-now variable names, loads the connector in mode 2, and returns early when
 * sync is disabled; otherwise it calls syncProcess. Errors are logged against the request and
 * rethrown.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRDCSyncSchTask extends ZRTask
{
    private static final Logger LOGGER = Logger.getLogger(ZRDCSyncSchTask.class.getName());
        

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
    {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRDCConstants.SYNC_SCH_VAR_NAME, ZRDCConstants.SYNC_SCHNOW_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"DCSyncSchTask", ZDBSecurityAPI.getZUID().longValue()); //No I18N
        RequestLogUtil.addToAddtnlLogParams(req, ":: ConnDBInfoID ::"+ connDBInfoId);
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID());
		// Tells whether this run came from a sync-now schedule. Only the exact string true counts,
		// so a missing variable is treated as a regular run.
		String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISSYNCNOWSCH");
        ZRDCConnector dc = null;
        try
        {
            dc = new ZRDCConnector(connDBInfoId, req);
            dc.setMode(2);
			
			if(dc.info.isSyncDisable(req.getZUID(), dc.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Desktop Central Sync Process return");
				return;
			}
		    dc.syncProcess(req);
			
			// After a successful regular sync, the sync-now count is set back to INITIAL_COUNT,
			// which is 0. Sync-now runs leave the count unchanged, and a sync that throws never
			// reaches this line.
			if(!"true".equals(isSyncNowSch))
			{
				ConnectorUtil.updateSyncNowCount(ZRDCConstants.INITIAL_COUNT, connDBInfoId);
			}
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
    
}
