/*
 * Builds CSV import jobs for tables fed by local files and sends them to an on-premise agent. The
 * task input picks one of three cases. A scheduled-import key or a sync-now key holds a connection
 * id for all of its tables; otherwise CONNECTIONID and OBJID name a single table. Each table
 * becomes a FileModule holding its decrypted file path and batch import parameters. Before
 * sending, the tables are checked to belong to the connection's database and the user is checked
 * for permission to send agent tasks. If that check fails, every table's audit and sync details
 * are set to status 2.
 */
package com.zoho.reports.agent.importutil;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.TxnTask;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.agent.datasource.file.FileModule;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentDBTaskAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRLocalFileImportScheduleTask extends TxnTask {

    private static final Logger LOGGER = Logger.getLogger(ZRLocalFileImportScheduleTask.class.getName());

    private static final String ZRLOCALFILEIMPORTSCHEDULETASK = "ZRLocalFileImportScheduleTask";
    private static final String ZRLOCALFILEIMPORTSCHEDULETASKCLASS = "com.zoho.reports.agent.importutil.ZRLocalFileImportScheduleTask";
    /**
     * Serves both as the task-input key for scheduled runs and as the name passed to the internal
     * request.
     */
    private static final String ZRLOCALFILE_IMP_SCHEDULE_DETAILS = "LOCALFILE_IMP_SCHEDULE_DETAILS";
    private static final String ZRLOCALFILE_SYNC_NOW_DETAILS = "LOCALFILE_SYNC_NOW_DETAILS";

    /**
     * Task name, task class and input key; this whole array is passed to updateSchedule when the
     * schedule is cancelled.
     */
    public static final String[] LOCALFILE_IMP_SCHEDULE_DETAILS = { ZRLOCALFILEIMPORTSCHEDULETASK, ZRLOCALFILEIMPORTSCHEDULETASKCLASS, ZRLOCALFILE_IMP_SCHEDULE_DETAILS };

    public static final String[] LOCALFILE_SYNC_NOW_DETAILS = { ZRLOCALFILEIMPORTSCHEDULETASK, ZRLOCALFILEIMPORTSCHEDULETASKCLASS, ZRLOCALFILE_SYNC_NOW_DETAILS };

    @Override
    public void executeTaskInTxn(TaskContext taskContext) throws Exception {

        LOGGER.log(Level.INFO, "Local DB scheduled import started....");
        User user = IAMUtil.getCurrentUser();
        Long zuId = user.getZUID();
        // Internal request built for the current user; it is used for permission checks, config
        // lookups and audit rows.
        ZDBRequest req = new ZDBRequestInternalThreadImpl(user.getFullName(), user.getPrimaryEmail(), ZRLOCALFILE_IMP_SCHEDULE_DETAILS, zuId);
        HashMap<String, String> varValMap = taskContext.getZRDefTaskInputsVarValMap();
        if (varValMap.isEmpty()) {
            throw new RuntimeException("Default_Task_Inputs should not be empty here");
        } else {
            Long connId = null;
            Long objId = null;
            Boolean isSyncNow = false;
            // The scheduled key is checked first, so if both keys are present the run is treated
            // as scheduled and isSyncNow stays false.
            if (varValMap.get(ZRLOCALFILE_IMP_SCHEDULE_DETAILS) != null) {
                connId = Long.parseLong(varValMap.get(ZRLOCALFILE_IMP_SCHEDULE_DETAILS));
            } else if (varValMap.get(ZRLOCALFILE_SYNC_NOW_DETAILS) != null) {
                connId = Long.parseLong(varValMap.get(ZRLOCALFILE_SYNC_NOW_DETAILS));
                isSyncNow = true;
            }

            // Neither key was given, so this is the single-table case; Long.parseLong throws
            // NumberFormatException if CONNECTIONID or OBJID is absent or not numeric.
            if (connId == null) {
                connId = Long.parseLong(varValMap.get("CONNECTIONID"));
                if (connId == null) {
                    throw new RuntimeException("Specify valid connId to sync with datasource");
                }
                objId = Long.parseLong(varValMap.get("OBJID"));
                if (objId == null) {
                    throw new RuntimeException("Specify valid objId to sync with datasource");
                }
                // The table's sync status is reset to 0 before validation; if validation fails,
                // that status is overwritten with 2.
                ZROnPremiseImportAPI.updateZRLocalFileSyncDetailsTable(objId, 0);
                JSONArray objIdArr = new JSONArray();
                objIdArr.put(objId);
                validateOrgUserToSendAgentTask(connId, objIdArr, req);
                ZRAgentDBTaskAPI.sendFileDataCollectionTaskToAgentFromFileTask(createFileModuleForSingleTable(connId, objId, req), connId);
            } else {
                List objIdList = new ArrayList();
                objIdList = ZRCloudDBAPI.getZRTableList(connId);
                // With no table list or a closed account, the schedule is set to "none" and the
                // task ends without contacting the agent.
                if (objIdList == null || ZDBZIDUtil.isClosedUser(zuId)) {
                    ZDBSchedulerUtil.updateSchedule(Long.toString(connId), "none", LOCALFILE_IMP_SCHEDULE_DETAILS, true, zuId);
                    LOGGER.log(Level.INFO, "Local DB import schedule cancelled for user::" + zuId);
                    return;
                }
                JSONArray objIdArr = new JSONArray(objIdList);
                ArrayList<FileModule> fileModules = new ArrayList<FileModule>();
                for (int i = 0; i < objIdArr.length(); i++) {
                    objId = objIdArr.getLong(i);
                    // A sync-now run leaves each table's sync status as it is; only scheduled runs
                    // reset it to 0.
                    if(!isSyncNow){
                    ZROnPremiseImportAPI.updateZRLocalFileSyncDetailsTable(objId, 0);
                    }
                    fileModules.add(createFileModuleForSingleTable(connId, objId, req));
                }
                // Validation runs after every module is built and before the send, so a failure
                // sends nothing for any table.
                validateOrgUserToSendAgentTask(connId, objIdArr, req);
                ZRAgentDBTaskAPI.sendFileDataCollectionTaskToAgentFromFileTask(fileModules, connId);
                LOGGER.log(Level.INFO, "Local DB import schedule started and task sent to agent....");
            }
        }
    }

    /**
     * Reads the table's encrypted file path with a named query and decrypts it. It then adds
     * FILEPATH, REPORTSTABLENAME and OBJID to the batch import parameters, plus TABLECONFIG from
     * the request when that is present. The module type is always CSV.
     */
    public static FileModule createFileModuleForSingleTable(Long connId, Long objId, ZDBRequest req) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZRGetFileDetFrmImpProp", new Object[][] { { "OBJID", objId } });
        String filePath = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(objId));
        filePath = EARUtil.decrypt(filePath);
        JSONObject params = ZROnPremiseImportAPI.setFileBatchImpParams(connId, objId, req);
        ArrayList<Long> objIdArr = new ArrayList<Long>();
        objIdArr.add(objId);
        String moduleType = "CSV";
        params.put("FILEPATH", filePath);
        params.put("REPORTSTABLENAME", ZRAgentUtil.getTableNameFromObjId(objId));
        params.put("OBJID", objId);
        String tableConfig = req.getParameter("TABLECONFIG");
        if(tableConfig != null) {
            params.put("ZOHO_LOCAL_TABLE_CONFIG", tableConfig);
        }
        FileModule fileModule = new FileModule(FileModule.ModuleType.valueOf(moduleType), params);
        return fileModule;
    }

    /**
     * Copies tbparams through a toString round trip so that adding REPORTSTABLENAME and OBJID
     * leaves the caller's object unchanged; FILEPATH must already be in tbparams.
     */
    public static FileModule createFileModuleForSingleTable(Long objId, JSONObject tbparams) throws Exception {
        JSONObject params = new JSONObject(tbparams.toString());
    	String moduleType = "CSV";
        params.put("REPORTSTABLENAME", ZRAgentUtil.getTableNameFromObjId(objId));
        params.put("OBJID", objId);
        FileModule fileModule = new FileModule(FileModule.ModuleType.valueOf(moduleType), params);
        return fileModule;
    }

     /**
      * Only ZDBException leads to the per-table failure marking; other exceptions propagate
      * without touching audit or sync details.
      */
     public static void validateOrgUserToSendAgentTask(Long connId, JSONArray objIdArr, ZDBRequest req) throws Exception {
        try {
            Long agentId = ZROnPremiseImportAPI.getAgentIdFromConnId(connId);
            Long dbId = ZROnPremiseImportAPI.getDbIdFromConnId(connId);

            for (int i = 0; i < objIdArr.length(); i++) {
                Long objId = objIdArr.getLong(i);
                ZDBSecurityAPI.validateIfObjIdBelongsToSameDB(objId, dbId, req);
            }

            ZRAgentAPI.validateOrgUserToSendAgentTask(agentId, dbId, req);
        } catch (ZDBException ex) {
            // Mark every table's import as failed before rethrowing
            for (int i = 0; i < objIdArr.length(); i++) {
                Long objId = objIdArr.getLong(i);
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                Object[] importProps = vc.getScheduleSet();
                // The import type is taken from index 4 of the table's schedule set.
                String importType = (String) importProps[4];
                // The exception is logged once per table, and its client message is stored as that
                // table's audit error.
                String errorMsg = RequestLogUtil.logException(req, ex, true).getMsgForClient(req);

                ZROnPremiseImportAPI.updateImportAudit(objId, errorMsg, (String) null, 2, importType, req);
                ZROnPremiseImportAPI.updateLocalFileSyncDetailsTable(connId, objId, 2, System.currentTimeMillis());
            }

            // Rethrows the original exception after all tables are marked, so the caller still
            // fails.
            throw ex;
        }
    }

}
