/*
 * Scheduled job that continues a throttled Xero fetch for one connector database. It reads the id
 * and a MODE variable and builds an internal request for the current user. It then calls
 * throttleFetchProcess with 1 for an initial fetch or 2 for a sync fetch. Failures are logged with
 * the request and rethrown to the scheduler.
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

public class ZRXeroThrottleSchTask extends ZRTask implements ConnectorConstants
{
  @Override
  public void executeTask(TaskContext taskContext) throws Exception
  {
    // The id may come from either of two variable names; a missing or non-numeric value fails
    // parsing before anything is logged.
    Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "XEROTHROTTLECONNDBID", "XEROTHROTSYNCCONNDBID"));
    // mode.equals throws NullPointerException if MODE is absent. Any value other than exactly
    // "INIT", including "init", selects sync mode 2.
    String mode = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "MODE");
    // 1 = initial fetch, 2 = sync fetch
    int importMode = mode.equals("INIT")?1:2;
    String emailId = ZDBSecurityAPI.getEmailId();
    ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRXeroThrottleSchTask", ZDBSecurityAPI.getZUID().longValue());
    RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
    ZRXeroConnector conn = null;
    try
    {
      conn = new ZRXeroConnector(connDBInfoId, req);
      conn.throttleFetchProcess(req, importMode);
    }
    catch (Exception ex)
    {
      RequestLogUtil.logException(req, ex, true);
      throw ex;
    }
  }
}
