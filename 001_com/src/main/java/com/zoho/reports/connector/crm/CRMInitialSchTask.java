/*
 * Runs the first data import for a CRM connection from a scheduled job. When the schedule's
 * ISNEWMODSCH variable is "true", it runs a module-addition pass instead. It builds an internal
 * request for the current user, loads a CRMConnector for the stored connection id, and stops early
 * when sync is disabled for that user and service. Otherwise it sets the mode and runs the timeout
 * check. It calls initialProcess only when checkFetchStatus returns true.
 */
package com.zoho.reports.connector.crm;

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

public class CRMInitialSchTask extends ZRTask implements ConnectorConstants, CRMConstants {

    private static final Logger LOGGER = Logger.getLogger(CRMInitialSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id is parsed before the try block, so a missing or non-numeric value throws without
        // being logged through RequestLogUtil.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMINITIALCONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "CRMInitialSchTask", ZDBSecurityAPI.getZUID());
        String isNewModSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"ISNEWMODSCH");
        boolean isInitial=true;
        
        // Any value other than exactly "true", including null, keeps this an initial run.
        if("true".equals(isNewModSch)) {
            isInitial=false;
        }
        
        RequestLogUtil.addToAddtnlLogParams(req, "CRMInitialSchTask :: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId+" ::: Is Initial -- "+isInitial);
        try {
            CRMConnector conn = new CRMConnector(connDBInfoId, req);
            if (conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho CRM Initial Process return");
                return;
            }
            int mode = 1;
            conn.setMode(mode);
            // Initial runs pass 1 here and new-module runs pass 4.
            conn.checkAndThrowIfTimeout(isInitial?1:4);
            if(conn.checkFetchStatus(50, 300, 200, 400)) {
                LOGGER.log(Level.INFO, "CRMInitialSchTask :: ALL CRM Modules notified Successfully");
                conn.initialProcess(isInitial);
            } else {
                LOGGER.log(Level.INFO, "CRMInitialSchTask :: Skipped");
            }
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            // The exception is rethrown after logging so the scheduler sees the task fail.
            throw ex;
        }
    }

}
