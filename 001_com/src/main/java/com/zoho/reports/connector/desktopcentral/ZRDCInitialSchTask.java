/*
 * Scheduled task that runs a connector's initial data load. It reads the connector DB info id from
 * the schedule variable and builds an internal request for the current user. It then loads the
 * connector in mode 1 and returns early when sync is disabled for that user and service; otherwise
 * it calls initialProcess.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRDCInitialSchTask extends ZRTask
{
    private static final Logger LOGGER = Logger.getLogger(ZRDCInitialSchTask.class.getName());
    
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
    {
        // Long.parseLong throws NumberFormatException if the variable is missing or not numeric.
        // This happens before the try, so that failure is not logged through RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRDCConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId,"ZRDCInitialSchTask", ZDBSecurityAPI.getZUID().longValue()); //No I18N
        RequestLogUtil.addToAddtnlLogParams(req, "ZRDCInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+ connDBInfoId+" ::: Is Initial -- true"); //No I18N
        try
        {
            ZRDCConnector conn = new ZRDCConnector(connDBInfoId, req);
			conn.setMode(1);
			
			if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())){
				LOGGER.log(Level.INFO, "Desktop Central Initial Process return");
				return;
			}
		    conn.initialProcess();
        }
        catch(Exception ex)
        {
            // The exception is logged against the request, then rethrown so the scheduler still
            // sees the failure.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
    
}
