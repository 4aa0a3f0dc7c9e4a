/*
 * Scheduled job that runs an incremental CRM sync. It loads the connector for the stored
 * connection id and returns early when sync is disabled for the user and service. Only when
 * checkFetchStatus returns true does it set mode 2 and call syncProcess. Failures are logged with
 * the request context and rethrown.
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

public class CRMUpdateDataSchTask extends ZRTask implements ConnectorConstants, CRMConstants {

    private static final Logger LOGGER = Logger.getLogger(CRMUpdateDataSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The id is parsed outside the try block, so a missing or non-numeric id throws
        // NumberFormatException without the request log entry.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZCRMSYNCUPDATECONNDBID", "ZCRMSYNCUPDATECONNDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "CRMSyncSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        CRMConnector conn = null;
        try {
            conn = new CRMConnector(connDBInfoId, req);
            if (conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())) {
                LOGGER.log(Level.INFO, "Zoho CRM Sync Process return");
                return;
            }            
            // When this returns false the task ends with nothing logged and no sync done.
            if(conn.checkFetchStatus(150, 0, 110, 400, 200)) { 
                conn.setMode(2);
                conn.syncProcess();
            }
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
