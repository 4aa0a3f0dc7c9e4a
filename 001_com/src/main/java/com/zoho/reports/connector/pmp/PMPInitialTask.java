/*
 * Runs the first data load for one connection when the scheduler fires it. The connection id comes
 * from the TASK_INITIAL_SYNC schedule variable. An internal request is built from the current
 * security identity, the service name stored for that id picks the connector group, and the
 * factory's connector then runs initialProcess. Failures are logged on the request and rethrown to
 * the scheduler.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PMPInitialTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(PMPInitialTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // A missing or non-numeric variable makes Long.parseLong throw before anything is logged.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, PMPConstants.TASK_INITIAL_SYNC));
		
        LOGGER.log(Level.INFO, "Initial Sync started for {0} at {1}.", new Object[] {connDBInfoId, System.currentTimeMillis()});
        
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "PMPInitialTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        PMPConnector conn = null;
        try {
            String serviceName = ConnectorUtil.getServiceName(connDBInfoId);
            ConnectorService cs = ConnectorService.getByService(serviceName);
            // The cast assumes the group's connector is a PMPConnector.
            conn = (PMPConnector) ZRConnectorFactory.getConnector(cs.getGroup(), connDBInfoId, req);
            conn.initialProcess();
            LOGGER.log(Level.INFO, "#{0}# Initial Sync completed for the service.", new Object[] {conn.dbInfo.getConnServiceName()});
        }
        catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            // conn is still null when the lookup itself failed, so the id is logged in place of
            // the service name.
            LOGGER.log(Level.INFO, "#{0}# Initial sync failed for the service - {0} due to: {1} ", new Object[] {conn != null ? conn.dbInfo.getConnServiceName() : connDBInfoId, ex.getMessage()});
            // Rethrown so the scheduler sees the failure.
            throw ex;
        }
    }
}
