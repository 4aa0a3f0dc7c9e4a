/*
 * Scheduled job that syncs one Xero connector database. It reads the connector DB id from the
 * schedule variables and builds an internal request for the current security context's user,
 * tagging the request log with that user's ZUID and the id. It then creates the connector and
 * returns early when sync is disabled for the user and service. Otherwise it runs syncProcess and
 * then updateHourlyToEveryDaySch. Exceptions are logged and rethrown, and a finally block resets
 * the sync-now count for scheduled runs.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRXeroSyncSchTask extends ZRTask implements ZRXeroConstants, ConnectorConstants
{
  @Override
  public void executeTask(TaskContext taskContext) throws Exception
  {
    // The id may come from either of two variable names. Long.parseLong throws
    // NumberFormatException if the value is missing or not numeric, before any request is built.
    Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "XEROSYNCCONNDBID", "XEROSYNCNOWCONNDBID"));
    String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
    boolean isScheduled = true;
    // Only the exact string "true" marks a sync-now run; a missing or different value leaves the
    // run treated as scheduled.
    if("true".equals(isSyncNowSch))
    {
      isScheduled = false;
    }
    String emailId = ZDBSecurityAPI.getEmailId();
    ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRXeroSyncSchTask", ZDBSecurityAPI.getZUID().longValue());
    RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
    ZRXeroConnector conn = null;
    try
    {
      conn = new ZRXeroConnector(connDBInfoId, req);
      if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName())) 
      {
        // Returning here still runs the finally block, so a skipped scheduled run also resets the
        // count.
        return ;
      }
      conn.syncProcess(req);
      ConnectorUtil.updateHourlyToEveryDaySch(conn, req);
    }
    
    catch (Exception ex)
    {
      RequestLogUtil.logException(req, ex, true);
      throw ex;
    }
    finally
    {
      // The reset happens only for scheduled runs whose connector was built, whether the sync
      // succeeded, failed or was skipped. A failure in the connector constructor leaves conn null
      // and skips the reset.
      if(isScheduled && conn != null)
      {
        ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
      }
    }
  }
}
