/*
 * Scheduled task that starts the initial fetch of an OPM connection. It reads the connection id
 * from the schedule variable, builds an internal request for the current user, and calls
 * initialProcess on a new OPMConnector.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import java.util.logging.Logger;

public class OPMInitialTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(OPMInitialTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // This parse runs outside the try, so a missing or non-numeric variable leaves executeTask
        // with an exception instead of being logged.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, OPMConstants.INITIAL_SCH_VAR_NAME));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "OPMInitialTask", ZDBSecurityAPI.getZUID());
        LOGGER.info("Initial Task:: email ::" + emailId + ":: CONNDBINFOID ::" + connDBInfoId);
        try {
        	OPMConnector conn = new OPMConnector(connDBInfoId, req);
            conn.initialProcess(req);
        } catch (Exception ex) {
            LOGGER.severe("Exception in OPMInitialTask: " + ex.toString());
        }
    }
}
