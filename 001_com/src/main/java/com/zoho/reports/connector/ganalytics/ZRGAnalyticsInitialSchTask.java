/*
 * Scheduled job that runs the first data fetch for one Google Analytics connection. It reads the
 * connection id from the schedule variable GANALINITIALDBID and builds an internal-thread request
 * for the current security user. It then loads the target database's config and runs
 * doInitialFetchProcess. A failure in those steps is logged, handled through handleError in a new
 * transaction, and the task returns normally. Downloaded files are deleted on every path. Failures
 * outside that block are logged and rethrown, wrapped with the connection id.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRGAnalyticsInitialSchTask extends ZRTask implements ZRGAnalyticsConstants, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRGAnalyticsInitialSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        String varVal = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "GANALINITIALDBID");
        // A missing or non-numeric variable throws NumberFormatException here, before either try,
        // so it bypasses RequestLogUtil and the wrapping below.
        long connDBInfoId = Long.parseLong(varVal);
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getUserDisplayName(), emailId, "ZRGAnalyticsInitialSchTask", ZDBSecurityAPI.getZUID().longValue());
        try{

        ZRGAnalyticsConnector connector = new ZRGAnalyticsConnector(connDBInfoId, req);
        LOGGER.log(Level.INFO, "Google Analytics Initial Process Started for {0}", connDBInfoId);
        // Any exception from the config lookup or from the fetch reaches the catch below, so a
        // database problem is handled the same way as a failed fetch.
        try {
            //Table validation
            ZDBCacheAPI.getDBConfig(connector.dbInfo.getDBID(), req);
            //Fetch Process
            connector.doInitialFetchProcess(req);
        }
        catch (Exception ex) {
            //Database error handling
            LOGGER.log(Level.INFO, "Google Analytics Initial Process Error for CONNDBINFOID {0}, {1}", new Object[]{connDBInfoId, ex.getMessage()});
            RequestLogUtil.logException(req, ex, true);
                        // ex, req and connector are effectively final, which lets the anonymous
                        // callback capture them. handleError runs in its own transaction through
                        // invokeInNewTransaction.
                        ZDBPackageAccessUtil.invokeInNewTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    connector.handleError(1, ex, req);
                    return true;
                }
            }, null);
            // Returning here keeps the handled failure from reaching the outer catch, so the
            // scheduler sees no exception; the finally block still runs first.
            return;

        }
        finally{
            // Runs after success, after error handling, and before the early return. An exception
            // thrown here escapes to the outer catch.
            connector.deleteAllDownloadedFiles(req, true);
        }
        }
        catch(Exception ex)
        {
            RequestLogUtil.logException(req, ex, true);
            // Reached only by failures outside the inner error handling: building the connector,
            // handleError's transaction, or the file cleanup. The connection id is added to the
            // message so the log shows which schedule failed.
            throw new Exception("Google Analytics Scheduler for Initial Import process for ConnInfoDBId : "+connDBInfoId, ex);
        }

    }
}
