/*
 * Scheduled task that runs a later sync for one SF connector database, for both regular schedules
 * and sync-now runs. ISSYNCNOWSCH set to "true" marks a sync-now run. The connector is built
 * first, and the sync is skipped if it is disabled for the user and service; otherwise syncProcess
 * runs. Errors are logged against the request and rethrown. For scheduled runs only, the finally
 * block resets the connector record's sync-now count to 0, whether the sync ran, was skipped or
 * failed.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSFSyncSchTask extends ZRTask
{
    private static final Logger LOGGER = Logger.getLogger(ZDBSFSyncSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext)  throws Exception
    {
        // Looks up the database id under both variable names, CONNSYNCDBID and CONNSYNCNOWDBID, so
        // one task class serves both kinds of schedule.
        String val = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "CONNSYNCDBID","CONNSYNCNOWDBID");
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");
        // Only the exact string "true" marks a sync-now run. Null, "TRUE" or any other value
        // leaves isScheduled true.
        boolean isScheduled = true;
        if("true".equals(isSyncNowSch)){
            isScheduled = false;
        }
        // A missing or non-numeric id throws here, before the try, so neither the request log nor
        // the finally reset is reached.
        Long dbId = Long.parseLong(val);
        String emailId = ZDBSecurityAPI.getEmailId();
        long zuId=ZDBSecurityAPI.getZUID();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "SFSyncSchTask", zuId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: DBID ::"+dbId);
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::"+zuId);
        LOGGER.log(Level.INFO,"SF Sync Process Started for {0} , ZUID {1}", new Object[] {dbId, zuId});
        // Declared outside the try so the finally block can read it. It stays null if the
        // SFConnector constructor throws, and then the count reset is skipped.
        SFConnector sf = null;
   	    try
        {
            sf = new SFConnector(dbId,true,req);
            if(sf.info.isSyncDisable(zuId,sf.dbInfo.getConnServiceName())){
                LOGGER.log(Level.INFO,"SF sync skipped for {0}",dbId);
                // This return still runs the finally block, so a skipped scheduled sync also
                // resets the sync-now count.
                return;
            }
            sf.syncProcess(req);
        }
        catch(Exception ex) 
        {
            RequestLogUtil.logException(req, ex, true);
            throw ex;
        }
        finally{
            if(isScheduled && sf != null){
                // The count is reset by connector record id, not by dbId. Example: a scheduled run
                // on any outcome with a built connector writes 0 for
                // sf.dbInfo.getConnectorDBInfoId().
                ConnectorUtil.updateSyncNowCount(0, sf.dbInfo.getConnectorDBInfoId());
            }
        }
    }
}
