/*
 * Deletes old change-data-capture rows for a workspace's tables in repeated batches. pregenerate
 * reads a JSON job with DBID, TableIDList and ZUID, looks up each table's minimum sync timestamp
 * across grids, and for every listed table that has one deletes rows older than that timestamp
 * minus 30 minutes. Each batch commits in its own transaction, and batches repeat while they come
 * back full, up to a configured cap. The thread-local is switched to the workspace for the job and
 * restored afterwards.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Timestamp;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CDCTableRecordCleanupThread extends PregenerationThread{

    private static final Logger LOGGER = Logger.getLogger(CDCTableRecordCleanupThread.class.getName());

    public CDCTableRecordCleanupThread(String clusterID,long startTime,int type){
        super(clusterID,startTime,type);
    }

    @Override
    public void initInputParams() {
        // Sets the inherited relStartTime to one hour, 3,600,000 ms.
        relStartTime = 1 * 60 * 60 * 1000L;
    }

    @Override
    public boolean canProcess() {
        return true;
    }

    @Override
    public void pregenerate(String job) throws Exception {
        // Saved so the finally block can restore the caller's thread-local after the try switches
        // it to this workspace.
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        JSONObject json = new JSONObject(job);
        long dbId = json.getLong("DBID");
        JSONArray tableIds = json.getJSONArray("TableIDList");
        long zuId = json.getLong("ZUID");
        try{
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(dbId);
            // Maps table ID to its minimum synced time in epoch milliseconds; listed tables
            // missing from the map are skipped, and a null or empty map ends the job with nothing
            // deleted.
            Map<Long,Long> tableVsMinTimestampMap=ColDBAdminUtil.getDBSpecificTablesSyncMetaDataAcrossAllGrids(zuId, dbId, req);
            if(tableVsMinTimestampMap==null || tableVsMinTimestampMap.isEmpty()){
                LOGGER.log(Level.INFO, "Skipping CDC Table Cleanup operation for workspace {0} - as it is yet to be synced at columnar end.",dbId);
                return;
            }
            for(int i=0;i<tableIds.length();i++){
                Long tableId = tableIds.getLong(i);
                if(tableVsMinTimestampMap.containsKey(tableId)){
                    // Example: a minimum of 10:00:00 gives a cutoff of 09:30:00, so the half hour
                    // before the oldest sync point is kept.
                    Timestamp minTimestamp = new Timestamp(tableVsMinTimestampMap.get(tableId));
                    // 30 mins
                    Timestamp cleanUpTimestamp = new Timestamp(minTimestamp.getTime()-30 * 60 * 1000L);
                    boolean continueDelete = true;
                    // Some Local variables for batch delete
                    int maxIterations = Integer.parseInt(ZDBGeneralUtil.getPropFromConfiguration("coldb.cdc.max.iterations","0"));
                    boolean iterateWithoutLimit = maxIterations == 0;
                    int totalDeletedRows = 0;
                    int num_iterations = 0;
                    try {
                        while (continueDelete) {
                            int deletedRows = deleteRowsFromCDCTableInNewTransaction(tableId, dbId, cleanUpTimestamp);
                            totalDeletedRows = totalDeletedRows + deletedRows;
                            num_iterations++;
                            // Repeats only when a batch deleted exactly 500,000 rows and the cap
                            // allows; with a cap of 3 and three full batches the loop stops after
                            // 1,500,000 rows.
                            continueDelete = deletedRows == 500_000 && (iterateWithoutLimit || num_iterations < (maxIterations));
                        }
                    }catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Exception while deleting the records of the cdc table "+tableId, e);
                    }
                    LOGGER.log(Level.INFO, "CDC table T_{0}_dml_cdc clean up - timestamp :: {1} - rows count :: {2}",new Object[]{String.valueOf(tableId), cleanUpTimestamp.toString(), totalDeletedRows});
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception Occurred while cleaning up cdc records in workspace: "+dbId, e);
        }finally {
            APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
        }
    }

    @Override
    public void doIntermediateWorks() {

    }

    /**
     * Runs one bounded delete in a fresh transaction and returns the count the update reported.
     * The one-element array lets the lambda hand the count back. Batch size comes from
     * configuration, default 500000, and goes into the CdcTableRecordCleanup query with the cutoff
     * as a string.
     */
    private int deleteRowsFromCDCTableInNewTransaction(long tableId, long dbId, Timestamp cleanUpTimestamp) throws Exception {
        int[] deletedRowCount = new int[1];
        long batchSize = Long.parseLong(ZDBGeneralUtil.getPropFromConfiguration("coldb.cdc.delete.batch.size", "500000"));
        TransactionUtil.invokeInNewTransaction(callBackData -> {
            deletedRowCount[0] = SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("CdcTableRecordCleanup"
                    , new Object[][]{{"TIMESTAMP",cleanUpTimestamp.toString()},{"TABLE_ID",tableId},{"BATCH_SIZE",batchSize}}), new RptSQLAdapter(dbId));
            return true;
        }, null);
        return deletedRowCount[0];
    }
}
