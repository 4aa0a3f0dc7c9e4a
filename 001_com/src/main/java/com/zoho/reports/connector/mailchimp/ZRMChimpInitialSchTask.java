/*
 * Runs the initial Mailchimp fetch for a connector when its initial schedule fires. The connector
 * DB id comes from the MCHIMPINITIALCONNDBID variable, which MChimpCommonInfo names in its initial
 * schedule details. The work runs under an internal request built for the current user.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class ZRMChimpInitialSchTask extends ZRTask implements MChimpConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRMChimpInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "MCHIMPINITIALCONNDBID"));
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "MChimpInitialMonitorTask", ZDBSecurityAPI.getZUID());
        MChimpConnector mc = null;
        try {
            mc = new MChimpConnector(connDBInfoId, req, true);
            mc.initialProcess();
        } catch (Exception ex) {
            // Logging before the rethrow records the failure against this request while still
            // letting the scheduler see it.
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
