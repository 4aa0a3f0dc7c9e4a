/*
 * Scheduled task that resets a local-file connection's sync-now count to 0. The connection id
 * comes from the task input under the key at LOCALFILE_SYNCNOWUPDATE_DETAILS[2]. For a closed
 * account the schedule is set to "none" first, and the reset still runs on this pass. A failed
 * update is logged and rethrown.
 */
package com.zoho.reports.agent.importutil;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.TxnTask;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRLocalFileUpdateSyncNowCountTask extends TxnTask {

    private static final Logger LOGGER = Logger.getLogger(ZRLocalFileUpdateSyncNowCountTask.class.getName());

    /**
     * Task name, task class and input key; index 2 is read for the input, and the whole array is
     * passed to updateSchedule.
     */
    public static final String[] LOCALFILE_SYNCNOWUPDATE_DETAILS = { "ZRLocalFileUpdateSyncNowCountTask", "com.zoho.reports.agent.importutil.ZRLocalFileUpdateSyncNowCountTask", "LOCALFILE_SYNCNOWUPDATE_DETAILS" };

    @Override
    public void executeTaskInTxn(TaskContext taskContext) throws Exception {
        User user = IAMUtil.getCurrentUser();
        Long zuId = user.getZUID();
        HashMap<String, String> varValMap = taskContext.getZRDefTaskInputsVarValMap();
        if (varValMap.isEmpty()) {
            throw new RuntimeException("Default_Task_Inputs should not be empty here");
        }
        // Long.parseLong throws NumberFormatException when the key is absent or not numeric.
        Long connId = Long.parseLong(varValMap.get(LOCALFILE_SYNCNOWUPDATE_DETAILS[2]));
        if (connId == null) {
            throw new RuntimeException("Default_Task_Inputs should not be empty here");
        } else {
            // Turning off the schedule does not return, so the count is still reset on this run.
            if (ZDBZIDUtil.isClosedUser(zuId)) {
                ZDBSchedulerUtil.updateSchedule(connId.toString(), "none", LOCALFILE_SYNCNOWUPDATE_DETAILS, zuId);
                LOGGER.log(Level.INFO, "ZRLocalFileUpdateSyncNowCount disabled for user::" + zuId);
            }
            try {
                // The named update gets the connection id and a count of 0 as parameters, and
                // RptSQLAdapter is built from the connection id.
                SQLQueryAPI.executeUpdate("ZRUpdateSyncNowCountForLocalFile", new Object[][] { { "CONNECTIONID", connId }, { "SYNCNOWCOUNT", Integer.valueOf(0) } }, new RptSQLAdapter(connId));
                LOGGER.log(Level.INFO, "update Local file sync now count to 0 for connectionid" + connId);
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "update local file sync now count for connectionid" + connId + "failed");
                // Rethrown after logging so that the failure reaches the task framework.
                throw e;
            }

        }
    }

}
