/*
 * Starts the initial fetch for one SalesIQ connector database as a scheduled task. It reads the
 * connector id from the "ZSalesIQInitiateDataFetch" schedule variable, builds an internal request
 * named after this class, and calls initiateInitialFetch on a new connector. Exceptions from
 * building the connector or from the fetch are only written to the request log, not rethrown, so
 * executeTask returns normally after them.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZSalesIQInitiateFetchTask extends ZRTask implements ZSalesIQConstants, ConnectorConstants {
    
    private static final Logger LOGGER = Logger.getLogger(ZSalesIQInitiateFetchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // This parse sits outside the try, so a bad or absent id is the one failure that escapes
        // executeTask.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZSalesIQInitiateDataFetch"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, ZSalesIQInitiateFetchTask.class.getSimpleName(), ZDBSecurityAPI.getZUID());
        LOGGER.log(Level.INFO, "Initiating ZSalesIQInitiateFetchTask for CONNDBINFOID - {0}", connDBInfoId);
        // The ZUID is read again from the security API here, not from req.
        RequestLogUtil.addToAddtnlLogParams(req, MessageFormat.format("ZSalesIQInitiateFetchTask started :: ZUID = {0} :: CONNDBINFOID = {1}", ZDBSecurityAPI.getZUID(), connDBInfoId));
        ZSalesIQConnector conn = null;
        try {
            conn = new ZSalesIQConnector(connDBInfoId, req);
            conn.initiateInitialFetch();
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
        }
    }
}
