/*
 * A scheduled sync for one TW connection. It builds an internal request for the current user and
 * stops early if sync is disabled for the user and service. Otherwise it refreshes the stored
 * client name from the subdomain of the base URL. When the connection's migration status is 1, it
 * reruns the initial setup and clears that status. In every other case it runs a normal doSync.
 * Failures are passed to the connector's error handler rather than rethrown.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TWSyncTask extends ZRTask implements TWConstants {
    private static final Logger LOGGER = Logger.getLogger(TWSyncTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        long connDBInfoId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "TW_SYNC_VALUE", "TW_SYNC_NOW_VALUE"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getUserDisplayName(), emailId, "TWSyncTask", ZDBSecurityAPI.getZUID().longValue());
        // This flag is kept as a string and only used in the finally block, where any value other
        // than "true" (ignoring case) counts as a regular schedule.
        String isSyncNowSch = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ISSYNCNOWSCH");

        LOGGER.log(Level.INFO,  "{0} Sync Process Started for ConnDBInfoId {1}", new Object[]{"TW ::: ", connDBInfoId});
        TWConnector connector = new TWConnector(connDBInfoId, req);
        try {
            // Returning here still runs the finally block, so a skipped sync also resets the
            // sync-now count on regular schedules.
            if(connector.info.isSyncDisable(req.getZUID(), ConnectorService.TW.getService()))
            {
                LOGGER.log(Level.INFO, "{0} Sync Process disabled. Return", "TW ::: ");
                return;
            }
            TWDBInfo twDBInfo = (TWDBInfo) connector.dbInfo;
            ConnectorUtil.updateClientNameInNewTxn(connDBInfoId, TWUtil.getSubDomain(twDBInfo.getBaseURL()));

            // The setup and the reset of the migration status to 0 run in the same transaction
            // callback, so the status is only cleared together with the re-setup.
            if(twDBInfo.getConnMigrationStatus()==1){
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object opaque) throws Exception {
                        connector.reInitialSetupFromAdmin(req, false);
                        twDBInfo.updateConnectorMigration(0);
                        return true;
                    }
                }, null);

            } else{
                connector.doSync(false);
            }
        } catch(Exception e){
            LOGGER.log(Level.SEVERE, "{1} Sync Process failed for ConnDBInfoId {0}", new Object[]{connDBInfoId,"TW ::: "});
            // The exception is consumed here; the scheduler sees a normal completion.
            connector.handleConnErrorOnSync(req,e);
        } finally {
            // Runs after success, early return or failure alike, setting the sync-now count back
            // to 0 for all but sync-now schedules.
            if(!"true".equalsIgnoreCase(isSyncNowSch) && connector !=null)
            {
                ConnectorUtil.updateSyncNowCount(0, connDBInfoId);
            }

        }
    }
}
