/*
 * Scheduled job for the initial YouTube fetch. It reads the connector DB id from the initial-fetch
 * schedule variable and builds an internal request for the current user. It tags the request log
 * with that user's ZUID and the id, then runs initialProcess on a new connector. Exceptions are
 * logged and rethrown.
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class ZRYoutubeInitialSchTask extends ZRTask implements ConnectorConstants,ZRYoutubeConstants
{
  @Override
  public void executeTask(TaskContext taskContext) throws Exception
  {
    // A missing or non-numeric variable fails here with NumberFormatException before the request
    // exists, so that failure is not logged through RequestLogUtil.
    Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, INITIAL_SCH_VAR_NAME));
    String emailId = ZDBSecurityAPI.getEmailId();
    ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRYoutubeInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
    RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
    
    try
    {
      // The connector is built inside the try, so construction failures are logged along with
      // fetch failures.
      ZRYoutubeConnector conn = new ZRYoutubeConnector(connDBInfoId, req);
      conn.initialProcess(req);
    }
    
    catch (Exception ex)
    {
      RequestLogUtil.logException(req, ex, true);
      throw ex;
    }
  }
}
