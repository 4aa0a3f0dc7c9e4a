/*
 * Runs the initial data fetch for one LinkedIn Ads connection as a scheduled task. The task reads
 * the connDBInfoId from its schedule variable and builds an internal request for the current
 * security-context user. It then runs the connector's initialProcess and logs any failure before
 * rethrowing it, so the scheduler also sees the failure.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class ZRLinkedinAdsInitialSchTask extends ZRTask implements ConnectorConstants, ZRLinkedinAdsConstants {

    public void executeTask(TaskContext taskContext) throws Exception
    {
        // A missing or non-numeric schedule variable makes Long.parseLong throw before any request
        // is built.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRLinkedinAdsInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
        // Adds the ZUID and connection id to the request log, so log lines from this run can be
        // traced.
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+ connDBInfoId);
        try
        {
            ZRLinkedinAdsConnector conn = new ZRLinkedinAdsConnector(connDBInfoId, req);
            conn.initialProcess(req);
        }
        catch (Exception ex)
        {
            //log the exception
            RequestLogUtil.logException(req, ex, true);
            // Rethrowing after logging keeps the failure visible to the scheduler.
            throw ex;
        }
    }
}
