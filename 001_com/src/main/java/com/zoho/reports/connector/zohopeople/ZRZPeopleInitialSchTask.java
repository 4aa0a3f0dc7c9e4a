/*
 * Scheduled job that starts a connection's initial full fetch once Zoho People has notified every
 * running module. It builds an internal request for the current user and loads the connector by
 * the id stored in the schedule. It then runs initialProcess, fails when a module reports initial
 * failure or the notify interval has passed, or logs a skip and waits for a later run. Any
 * exception removes the initial schedule, is recorded on the connection and is rethrown.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRZPeopleInitialSchTask extends ZRTask implements ZRZPeopleConstants, ConnectorConstants, ZRZPeopleErrorCodes{
    private static final Logger LOGGER = Logger.getLogger(ZRZPeopleInitialSchTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The variable name matches INITIAL_SCH_VAR_NAME; parsing happens before the try block, so
        // a non-numeric value skips the cleanup below.
        Long connDBInfoId= Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "ZPPLINITIALDBID"));
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ZPPLInitialSchTask", ZDBSecurityAPI.getZUID());
        RequestLogUtil.addToAddtnlLogParams(req, ":: ZUID ::" + ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId);
        ZRZPeopleConnector conn = new ZRZPeopleConnector(connDBInfoId, req);
        try {
            ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) conn.dbInfo;
            // Every module must be notified (200) or already done (400); a mix such as 200 and 100
            // falls to the else branch.
            if (zpi.checkFetchStatus(MOD_NOTIFIED_STATUS, MOD_INITIAL_SUCCESS)) {
                LOGGER.log(Level.INFO, "ZRZPeopleInitialSchTask :: Initial Full fetch Started for connDBInfoId {0}", connDBInfoId);
                conn.initialProcess(req);
            } else {
                // One module at 300 fails the whole initial fetch.
                if(zpi.checkAtleastOneModHasGivenSatus(MOD_INITIAL_FAILURE)){
                    LOGGER.log(Level.INFO, "ZRZPeopleInitialSchTask :: Initial fetch failure as one of the Modules has a failure Notification from people for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_NOTIFICATION_FAILURE);
                }
                // This check runs after the failure test, so a reported failure takes precedence
                // over a late notification.
                if (conn.isNotifyIntervalExceeds(zpi.getLastFetchTime())){
                    LOGGER.log(Level.INFO, "Zoho People Initial Fetch notification is not completed more than 2 hours for connDBInfoId {0}", connDBInfoId);
                    throw new ZDBException(ZOHO_PEOPLE_DELAY_IN_NOTIFY, null, null, "Initial",connDBInfoId);
                }
                LOGGER.log(Level.INFO, "ZRZPeopleInitialSchTask :: Skipped for CONNECTORDBINFOID ::" + connDBInfoId);
            }
        }catch(Exception ex){
            LOGGER.log(Level.INFO, "ZRZPeopleInitialSchTask :: Error for CONNECTORDBINFOID ::" + connDBInfoId);
            // The schedule is removed before the error is handled, so no further initial runs fire
            // for this connection.
            conn.removeInitialSch();
            conn.handleConnErrorOnInitial(req,ex);
            throw ex;
        }
    }
}
