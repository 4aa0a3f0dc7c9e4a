/*
 * Runs one sync of an Exact Online connection, whether it comes from the regular sync schedule or
 * from a sync-now run. A successful doSyncProcess is followed by
 * ConnectorUtil.updateHourlyToEveryDaySch. A regular scheduled run always ends by resetting the
 * connection's sync-now count to 0.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRExactOnlineSyncSchTask extends ZRTask implements ZRExactOnlineConstants,ConnectorConstants {

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        ZRExactOnlineConnector conn=null;
        // The id is read by passing both the sync-fetch and the sync-now variable names to
        // getVarValueForSchedule.
        Long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "EXACTONLINESYNCFETCHCONNDBID", "EXACTONLINESYNCNOWCONNDBID"));
        // Boolean.parseBoolean gives false when ISSYNCNOWSCH is absent or holds anything other
        // than "true", so such runs count as scheduled.
        boolean isSyncNowSch = Boolean.parseBoolean(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH")) ;
        boolean isScheduled=true;
        if(isSyncNowSch)
        {
            isScheduled=false;
        }
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZRExactOnlineSyncFetchSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID()+":: CONNDBINFOID ::"+connDBInfoId);
        // The connector is built before the try, so a constructor failure skips logException and
        // never reaches the finally block.
        conn = new ZRExactOnlineConnector(connDBInfoId.longValue(),req);
        try
        {
            if(conn.info.isSyncDisable(req.getZUID(), conn.dbInfo.getConnServiceName()))  
            {
                return;
            }
            conn.doSyncProcess(req);
            ConnectorUtil.updateHourlyToEveryDaySch(conn, req);       
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally
        {
            // This also runs after an early return for disabled sync and after a failed sync,
            // while sync-now runs leave the count alone.
            if(isScheduled&&(conn!=null))
            {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }
        }
    }
}
