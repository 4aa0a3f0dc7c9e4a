/*
 * Scheduler task that runs the first full data fetch for one Stripe connection. It reads the
 * connection id from the INITIAL_SCH_VAR_NAME schedule variable, builds an internal request for
 * the current user, opens a ZRStripeConnector in mode 1 and calls initialProcess unless sync is
 * disabled for that user and service.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRStripeInitialSchTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(ZRStripeInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {

        // Long.parseLong throws NumberFormatException if the variable is missing or not numeric,
        // so no request is built in that case.
        Long connDBInfoId =Long.parseLong( ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ZRStripeConstants.INITIAL_SCH_VAR_NAME));

        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRStripeInitialSchTask", ZDBSecurityAPI.getZUID());

        RequestLogUtil.addToAddtnlLogParams(req, "ZRStripeInitialSchTask :: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId+" ::: Is Initial -- true");
        try {
            ZRStripeConnector conn = new ZRStripeConnector(connDBInfoId, req);
            // The mode is set before the disabled check and before initialProcess runs.
            conn.setMode(1);
            if(conn.info.isSyncDisable(req.getZUID(),conn.dbInfo.getConnServiceName())){
                LOGGER.log(Level.INFO,"Stripe Initial Process return");
                return;
            }
            conn.initialProcess();
        } catch (Exception ex) {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
    }
}
