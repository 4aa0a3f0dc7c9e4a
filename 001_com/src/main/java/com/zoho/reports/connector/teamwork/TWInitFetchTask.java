/*
 * A scheduled task that starts the first data fetch for one TW connection. It reads the connection
 * id from the schedule variable TW_INIT_VALUE and builds an internal request for the current user.
 * It then hands that request to a TWConnector, whose doInit(false) does the fetch.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TWInitFetchTask extends ZRTask implements TWConstants{
    private static final Logger LOGGER = Logger.getLogger(TWInitFetchTask.class.getName());
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Long.parseLong throws NumberFormatException if the variable is absent or not numeric, so
        // the task fails before any request is built.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TW_INIT_VALUE"));
        String emailId = ZDBSecurityAPI.getEmailId();
        long zuId = ZDBSecurityAPI.getZUID();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "TWInitFetchTask", zuId);
        // Tags the request's log parameters with the ZUID and connection id, so later log lines
        // from this run can be traced to the connection.
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + zuId + " :: CONNDBINFOID :: "+ connDBInfoId);

        LOGGER.log(Level.INFO, "{0} Initial Fetch Started for ConnDBInfoId :: {1}", new Object[]{"TW ::: ", connDBInfoId});
        TWConnector conn = new TWConnector(connDBInfoId, req);
        conn.doInit(false);
    }
}
