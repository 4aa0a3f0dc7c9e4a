/*
 * Scheduled task that runs an incremental fetch for one connection. The connection id comes from
 * the TW_INC_VALUE scheduler variable, an internal request is built for the current user, and
 * TWConnector.incFetch does the work. On failure the error goes to both the request log and the
 * logger, and is then rethrown.
 */
package com.zoho.reports.connector.teamwork;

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

public class TWIncFetchTask extends ZRTask implements ConnectorConstants, TWConstants{
	private static final Logger LOGGER = Logger.getLogger(TWIncFetchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
    	// Parsed before the try, so a missing or bad value throws without the failure logging
    	// below.
    	Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TW_INC_VALUE"));
    	String emailId = ZDBSecurityAPI.getEmailId();       
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "TWIncFetchTask", ZDBSecurityAPI.getZUID().longValue());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::"+connDBInfoId);
        try {
        	LOGGER.log(Level.INFO, "Incremental fetch schedule Started for CONNECTORDBINFO {0}", new Object[]{connDBInfoId});
            TWConnector conn = new  TWConnector(connDBInfoId.longValue(), req);
            conn.incFetch();
        }
        catch(Exception ex) {
            RequestLogUtil.logException(req, ex,true);
            LOGGER.log(Level.INFO, "Incremental fetch schedule failed for CONNECTORDBINFO {0}", new Object[]{connDBInfoId});
            // Rethrown so the scheduler also sees the failure, not only the logs.
            throw (ex);
        }
    }
}
