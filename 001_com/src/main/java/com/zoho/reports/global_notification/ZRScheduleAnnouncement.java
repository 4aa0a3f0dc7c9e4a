/*
 * A scheduler task that runs when an announcement schedule fires. It reads its task inputs, then
 * within one new transaction updates that schedule instance's time to the current moment and
 * removes the announcement's id. Finally, it logs the completion.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRScheduleAnnouncement extends ZRTask {
  private static final Logger LOGGER = Logger.getLogger(ZRScheduleAnnouncement.class.getName());
  @Override
  public void executeTask(TaskContext taskContext) throws Exception {
    Long instanceId = taskContext.getInstanceId();
    // Captured once, so the stored schedule time and the log line carry the same value.
    Long now = System.currentTimeMillis();
    HashMap<String,String> defTaskInput = taskContext.getZRDefTaskInputsVarValMap();
    // The id is the text before the first underscore in ANNMTSCHVAR, wrapped in '#'. For example,
    // "42_abc" gives "#42#", and a value with no underscore is wrapped whole. A missing key throws
    // before any update runs.
    String announcementID = "#"+defTaskInput.get("ANNMTSCHVAR").split("_")[0]+"#";
    // Both updates run in a fresh transaction, so the schedule time change and the id removal
    // commit or fail together.
    ZDBPackageAccessUtil.invokeInNewTransaction( callBackData -> {
        String sql = SQLQueryAPI.getSQLString("ZRUpdateAnnouncementScheduleTime", new Object[][] {{"SID" , instanceId},{"NOW", now}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
        sql = SQLQueryAPI.getSQLString("ZRRemoveAnnouncementID", new Object[][] {{"ID" , announcementID}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
        return true;
    },null);
    LOGGER.log(Level.INFO,"Announcement schedule "+instanceId +" completed at"+now);
  }
}
