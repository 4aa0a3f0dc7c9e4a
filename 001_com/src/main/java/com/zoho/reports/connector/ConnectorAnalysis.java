/*
 * Runs two named analysis queries across all schemas for the server's data-center grid and writes
 * their rows into one CSV file. The file is stored in DFS for the running user, and its id is kept
 * under the Redis key CONNECTOR_ANALYSIS. The DFS file that key held before is then removed. The
 * local file is deleted whatever the outcome, and when the task fails a mail goes out to the
 * support address before the error is rethrown.
 */
package com.zoho.reports.connector;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.sas.query.QueryAllSchema;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;

public class ConnectorAnalysis extends ZRTask {
    
    private static final Logger LOGGER = Logger.getLogger(ConnectorAnalysis.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        String emailId = ZDBSecurityAPI.getEmailId();
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId, "ConnectorAnalysis", ZDBSecurityAPI.getZUID());
            
        try
        {
            ConnectorAnalysis ca = new ConnectorAnalysis();
            ca.getConnectorAnalysisPropsAndQueryAll(req);
        }
        catch(Exception e)
        {
            // The failure mail uses the support address of the default domain instance; the
            // exception is still rethrown afterwards.
            String supportMailId = ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req);
            ConnectorUtil.sendMailForIntegUsers("CONNECTORANALYSIS_FAILURE_MAIL", req.getEmailId(),req,"",supportMailId,ZDBDomainAPI.getProductName(req));
            throw e;
        }
    }
    
    void getConnectorAnalysisPropsAndQueryAll(ZDBRequest req) throws Exception 
    {
        // Each pair gives a model label used only in the log, then the named SQL query to run.
        String[][] details = {{"connector_model_analysis", "ZDBConnectorAnalysis"}, {"sdpandother_model_analysis", "ZDBSDPAnalysis"} };
        String zrGrid = null;
        ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
        // Chooses the grid value passed to the queries; servers outside US, EU or IN get "Other".
        if(dm.isZohoUS()) {
            zrGrid = "US";
        } else if(dm.isZohoEU()) {
            zrGrid = "EU";
        } else if(dm.isZohoIN()) {
            zrGrid = "IN";
        } else {
            zrGrid = "Other";
        }
        File fileObj = null;
        try
        {
            String fileName = "conn_analysis_"+req.getZUID()+"_"+ System.currentTimeMillis();
            // One file collects the rows of both queries, and each later write appends to it.
            fileObj = ZDBFileUtil.createPermanFile(fileName, ".csv", ZDBImportUtil.IMPORTED_FILE_DIR);
            for(int i=0; i<details.length;i++) {
                String[] det = details[i];
                String model = det[0];
                String sqlQuery = det[1];
                String connSQLQuery = SQLQueryAPI.getSQLString(sqlQuery, new Object[][]{{"GRID", zrGrid}});

                ArrayList<Object[]> data = new ArrayList<Object[]>();
                new QueryAllSchema(req,connSQLQuery, data);
                if(!data.isEmpty()) {
                    // The first query's rows are written from index 0; for the second query index
                    // 0 is dropped, so its leading row is left out.
                    createCSVFromListOfObjectArray(fileObj, data, i==0);//first time header, in next loops add only data, not header
                    LOGGER.log(Level.INFO,"Conn Analysis: model = {0}, sqlQueryName = {1}, Grid = {2}, data size: {3}, file: {4}", new Object[] {model, sqlQuery, zrGrid, data.size(), fileObj});
                }
            }
            
            long zuId = req.getZUID();
            Long namespace = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            // The old id is read before the key is overwritten, so the file it points to can still
            // be found and deleted after the new id is stored.
            String oldDFSId = RedisAPI.get(RedisConstants.GENERAL,  "CONNECTOR_ANALYSIS");
            // A null namespace is passed as the text "null", by string concatenation.
            Long dfsId = DFSUtil.writeForUsersInNamespace(fileObj, "CONNECTOR_ANALYSIS", "csv", zuId, namespace+"");
            String redisResposne = RedisAPI.set(RedisConstants.GENERAL,  "CONNECTOR_ANALYSIS", dfsId+""); 
            deleteOldDFSData(oldDFSId, namespace+"");
            LOGGER.log(Level.INFO,"Connector Analysis File stored in DFS. CSV file: {0}, DFS Id: {1}, RedisKey: {2}, Redis Response: {3}, oldDFSId deleted", new Object[] {fileObj, dfsId, "CONNECTOR_ANALYSIS", redisResposne, oldDFSId});
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally {
            // Runs after success or failure, so once the upload has happened only the DFS copy
            // remains.
            if(fileObj!=null && fileObj.isFile()) {
                try
                {
                    fileObj.delete();
                }
                catch(Exception e)
                {
                    LOGGER.log(Level.INFO,"Error in File Deletion: {0}, Error: {1}", new Object[] {fileObj, e});
                }
            }
        }
    }
    
    public void deleteOldDFSData(String dfsId, String namespace) throws Exception
    {
        // A missing or empty id means nothing was stored before, so no delete is tried.
        if (dfsId == null || dfsId.equals(""))
        {
            return;
        }
        // Deletes the DFS file in its own transaction
        ZDBPackageAccessUtil.invokeInNewTransaction(new  ZDBPackageAccessUtil.InvokeInsideTransaction()
        {

            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                DFSUtil.delUserDFSFile(dfsId, namespace);
                return true;
            }
        },null);
    }
    
    /**
     * Appends rows to the file in the order given, printing each value's toString and writing the
     * text "null" for null cells.
     */
    public static void createCSVFromListOfObjectArray(File fileObj, ArrayList<Object[]> data, boolean writeFirstRow) throws Exception{
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fileObj,true));
            CSVPrinter writer = new CSVPrinter(bw);
            int noOfCols =0;
            // Example: with three rows and writeFirstRow false, rows 1 and 2 are written and row 0
            // is skipped.
            for(int i=writeFirstRow ? 0 : 1; i<data.size();i++) {
                Object[] arr = data.get(i);
                noOfCols = arr.length;
                for(int j=0; j<noOfCols; j++) {
                    if(arr[j]!=null) {
                        writer.print(arr[j].toString());
                    }
                    else {
                        writer.print("null");
                    }
                }
                writer.println();
            }
        }
        finally {
            // The writer is closed in every case; an error from close is printed and rethrown.
            if(bw != null) try {
                bw.close();
            }catch(Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
