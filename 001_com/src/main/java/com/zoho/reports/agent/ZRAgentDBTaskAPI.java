/*
 * Builds tasks for an on-premise agent and hands them to the agent task handler. These tasks ask
 * the agent to collect sample rows, table lists or full data from a SQL database or a local CSV
 * file. Module builders turn request or JSON parameters into DBModule or FileModule JSON. Data
 * source builders wrap the modules with credentials keyed on a connection id, where -1 means no
 * saved connection. Each send method sets a response handler class name, dispatches the task and
 * returns its task id. If dispatching a full-data task throws ZDBException, a failure response
 * marking each module with status 2 is passed to the task's response handler; for SQL tasks,
 * sync-monitor schedules tied to the connection are also deleted.
 */
package com.zoho.reports.agent;

import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.clouddb.ZRLocalDBSyncMonitorScheduleTask;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.zoho.agent.credential.ZRCredential;
import com.zoho.agent.datasource.file.FileDataSource;
import com.zoho.agent.datasource.file.FileModule;
import com.zoho.agent.datasource.file.credential.FileCredential;
import com.zoho.agent.datasource.file.task.AbstractFileTask;
import com.zoho.agent.datasource.file.task.GetSampleFileCSVTask;
import com.zoho.agent.datasource.file.task.UploadFileCSVTask;
import com.zoho.agent.datasource.sql.DBDataSource;
import com.zoho.agent.datasource.sql.DBModule;
import com.zoho.agent.datasource.sql.credential.SQLCredential;
import com.zoho.agent.datasource.sql.task.AbstractSQLTask;
import com.zoho.agent.datasource.sql.task.ExecuteQueryAndUploadCSVTask;
import com.zoho.agent.datasource.sql.task.GetSampleCSVTask;
import com.zoho.agent.datasource.sql.task.GetTablesTask;
import com.zoho.agent.exception.ZRAgentException;
import com.zoho.agent.exception.errorcode.ZRAgentErrorCodes;
import com.zoho.agent.task.FailureTaskResponse;
import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.reports.agent.importutil.ZROnPremiseImportAPI;
import com.zoho.reports.agent.response.handler.ConnectorTaskResponseHandler;
import com.zoho.reports.agent.response.handler.FileImportAgentTaskResponceHandler;
import com.zoho.reports.agent.response.handler.UserAgentTaskResponseHandler;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRAgentDBTaskAPI {
    /**
     * Used only to log stack traces on the failure paths below.
     */
    static Logger LOGGER= Logger.getLogger("ZRAgentDBTaskAPI");
    /**
     * Reports database name used in place of a real lookup whenever the connection id is -1.
     */
    private static final String DUMMY_DB = "DB" ;

    /**
     * org.json getString throws JSONException if FILEPATH or REPORTSTABLENAME is absent, so both
     * keys are required here.
     */
    public static FileModule creatFileModuleForSampleCollection(JSONObject dataSource) throws Exception {
        String filepath= dataSource.getString("FILEPATH");
        String reportstablename= dataSource.getString("REPORTSTABLENAME");
        return  creatFileModuleForSampleCollection(filepath,reportstablename);
    }
    /**
     * Request variant of the builder above; a parameter missing from the request passes through to
     * the shared builder as whatever getParameter returns.
     */
    public static FileModule creatFileModuleForSampleCollection(ZDBRequest req) throws Exception {
        String filepath= req.getParameter("FILEPATH");
        String reportstablename= req.getParameter("REPORTSTABLENAME");
        return  creatFileModuleForSampleCollection(filepath,reportstablename);
    }
    /**
     * The module type is fixed to CSV, whichever overload is used.
     */
    public static FileModule creatFileModuleForSampleCollection(String filepath,String reportstablename) throws Exception {
        FileModule.ModuleType moduleType=FileModule.ModuleType.CSV;
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("FILEPATH",filepath);
        jsonObject.put("REPORTSTABLENAME",reportstablename);
        FileModule fileModule=new FileModule(moduleType,jsonObject);
        return fileModule;
    }

    /**
     * Chooses between a table and a custom query. If TABLENAME is present it becomes the source
     * with query type 1. Otherwise CUSTOMQUERY is validated as a select and used with query type
     * 2. A SCHEMANAME equal to the literal text "null" is treated as no schema.
     */
    public static DBModule createDBModuleForSampleCollection(int dbtype, String databasename , ZDBRequest req) throws Exception{
		String tblName = req.getParameter("TABLENAME");
		String schemaName = "null".equals(req.getParameter("SCHEMANAME"))? null: req.getParameter("SCHEMANAME");

		String onpremiseTblorQry = "";
        int queryType = 1;
        if(tblName == null){
            String query = req.getParameter("CUSTOMQUERY");
			// Validation runs before the query is stored as the text the agent will execute.
			ZRCloudDBAPI.validateSelectQuery(req, query);
            onpremiseTblorQry = query;
            queryType = 2;
        }
        else{
            onpremiseTblorQry = tblName;
        }
        // tblName is passed as the reports table name, so in the custom-query case it is null and
        // REPORTSTABLENAME is left out of the module JSON.
        return createDBModuleForSampleCollection(dbtype, databasename, onpremiseTblorQry, tblName, schemaName,queryType, req);
    }

    /**
     * tabletype 2 gives a QUERY module and every other value gives a TABLE module. For example,
     * sendSampleCSVTaskForMultipleTables passes 1 and so always builds TABLE modules.
     * CLOUDSOURCETABLENAME holds the table name or the raw query text.
     */
    public static DBModule createDBModuleForSampleCollection(int dbtype, String databasename,  String onpremiseTblorQry,String reportsTblName,String schemaName,int tabletype ,ZDBRequest req) throws Exception{
        DBModule.ModuleType moduleType=DBModule.ModuleType.TABLE;
        if(tabletype == 2){
            moduleType=DBModule.ModuleType.QUERY;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("CLOUDSOURCETABLENAME",onpremiseTblorQry);
        if(reportsTblName != null) {
            jsonObject.put("REPORTSTABLENAME", reportsTblName);
        }
        if(schemaName != null) {
            jsonObject.put("CLOUDSOURCESCHEMANAME", schemaName);
        }
        // TABLE modules get a generated sample query for the table, while QUERY modules run the
        // caller's query text unchanged.
        if(moduleType==DBModule.ModuleType.TABLE) {
        	String query = ZRCloudDBAPI.getSampleQuery(dbtype,onpremiseTblorQry , schemaName , databasename);
			// this database type needs its literals replaced per the user's property
			if(dbtype == 28) {
				String prop = ZDBUserProps.getUserProp("databridge.query.literal", req, "");
				query = ZRAgentUtil.replaceLiterals(query, prop);
			}
            jsonObject.put("QUERYTOEXECUTE", query);
        }else if(moduleType==DBModule.ModuleType.QUERY){
            jsonObject.put("QUERYTOEXECUTE", onpremiseTblorQry);
        }
        DBModule dbmodule=new DBModule(moduleType,jsonObject);
        return dbmodule;
    }

    /**
     * connId is unboxed for the -1 comparison, so a null id throws NullPointerException. With -1
     * the reports database name is "DB" instead of one looked up for the connection. The
     * reports-side credential is tagged LOCALDB.
     */
    public static DBDataSource getDBDataSource(Long connId , JSONObject dataSource,ZDBRequest req) throws Exception {
        String reportsDbName =  connId != -1 ? ZRAgentUtil.getDataBaseName(connId) : DUMMY_DB ;
        SQLCredential sqlCredential= ZRAgentUtil.formSQLCredObjFromReq(dataSource,req);
        ZRCredential zrCredential=ZRAgentUtil.formZRCredObjFromReq(reportsDbName ,"LOCALDB",connId);
        DBDataSource dbDataSource=new DBDataSource(connId,sqlCredential,zrCredential);
		return dbDataSource;
    }
    /**
     * File counterpart of getDBDataSource. The file credential is built without any request input,
     * and the reports-side credential is tagged LOCALFILE.
     */
    public static FileDataSource getFileDataSource(Long connId) throws Exception{
        String reportsDbName =  connId != -1 ? ZRAgentUtil.getDataBaseNameForLocalFile(connId) : DUMMY_DB ;
        FileCredential fileCredential= ZRAgentUtil.formFileCredObjFromReq();
        ZRCredential zrCredential=ZRAgentUtil.formZRCredObjFromReq(reportsDbName ,"LOCALFILE",connId);
        FileDataSource fileDataSource=new FileDataSource(connId,fileCredential,zrCredential);
        return fileDataSource;
    }

    /**
     * Convenience overload that wraps one module in a list.
     */
    public static String sendSampleDataCollectionTask(Long connId, JSONObject connDetails, DBModule dbmodule ,ZDBRequest req) throws Exception{
        ArrayList<DBModule> dbModules=new ArrayList<>();
        dbModules.add(dbmodule);
        return sendSampleDataCollectionTask(connId,connDetails,dbModules,req);
    }

    /**
     * Sends a sample-collection task whose reply goes to UserAgentTaskResponseHandler. The agent
     * id comes from the connection JSON, not from connId.
     */
    public static String sendSampleDataCollectionTask(Long connId, JSONObject connDetails, ArrayList<DBModule> dbModules ,ZDBRequest req) throws Exception{
        DBDataSource dbDataSource=getDBDataSource(connId,connDetails,req);
        dbDataSource.setDbModules(dbModules);
        // AGENTID is stored as a string; Long.parseLong throws NumberFormatException if it is not
        // numeric.
        Long agentId= Long.parseLong(connDetails.getString("AGENTID"));
        GetSampleCSVTask getSampleCSVTask=new GetSampleCSVTask(agentId,dbDataSource);
        getSampleCSVTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
        // The modules must be set on the data source before this call, because the task carries
        // that data source when it is dispatched.
        APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(getSampleCSVTask);
        return getSampleCSVTask.getTaskId();
    }

    public static String sendSampleDataCollectionFromFileTask(Long connId, JSONObject connDetails, FileModule filemodule )  throws Exception{
        ArrayList<FileModule> fileModules=new ArrayList<>();
        fileModules.add(filemodule);
        return sendSampleDataCollectionFromFileTask(connId,connDetails,fileModules);
    }
    /**
     * Same flow as the SQL sample task, but with file modules and a GetSampleFileCSVTask.
     */
    public static String sendSampleDataCollectionFromFileTask(Long connId, JSONObject connDetails, ArrayList<FileModule> fileModules )  throws Exception{
        FileDataSource fileDataSource=getFileDataSource(connId);
        fileDataSource.setFileModules(fileModules);
        Long agentId= Long.parseLong(connDetails.getString("AGENTID"));
        GetSampleFileCSVTask getSampleFileCSVTask=new GetSampleFileCSVTask(agentId,fileDataSource);
        getSampleFileCSVTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
        APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(getSampleFileCSVTask);
        return getSampleFileCSVTask.getTaskId();
    }

    /**
     * The task id returned by the list overload is discarded here.
     */
    public static void sendDBDataCollectionTaskToAgent(DBModule dbmodule, Long connId ,ZDBRequest req) throws Exception{
        ArrayList<DBModule> dbModules=new ArrayList<>();
        dbModules.add(dbmodule);
        sendDBDataCollectionTaskToAgent(dbModules,connId,req);
    }
    /**
     * Full data collection for a saved connection. Connection details are loaded by id and turned
     * into data source JSON. Element 20 of the details array is cast to Long and passed where the
     * other tasks take the agent id. Replies go to ConnectorTaskResponseHandler.
     */
    public static String sendDBDataCollectionTaskToAgent(List<DBModule> dbModules, Long connId ,ZDBRequest req) throws Exception{
        Object[] connDetails = ZRCloudDBAPI.getCloudDBDataSourceDetails(connId);
        JSONObject dataSource = ZRAgentUtil.constructDataSourceJson(connDetails);
        DBDataSource dbDataSource = getDBDataSource(connId, dataSource, req);
        dbDataSource.setDbModules(dbModules);
        ExecuteQueryAndUploadCSVTask executeQueryAndUploadCSVTask = new ExecuteQueryAndUploadCSVTask((Long)connDetails[20],dbDataSource);
        executeQueryAndUploadCSVTask.setAgentTaskResponseHandler(ConnectorTaskResponseHandler.class.getCanonicalName());
        // Only ZDBException from dispatch is caught. It is turned into a failure response, and the
        // task id is still returned, so the caller sees no exception. Other exceptions propagate.
        try{
            APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(executeQueryAndUploadCSVTask);
            return executeQueryAndUploadCSVTask.getTaskId();
        }catch (ZDBException zdbex){
            handleExceptionDuringDataCollection(executeQueryAndUploadCSVTask, zdbex);
            return executeQueryAndUploadCSVTask.getTaskId();
        }
    }

    public static String sendFileDataCollectionTaskToAgentFromFileTask(FileModule filemodule , Long connId) throws Exception{
        ArrayList<FileModule> fileModules=new ArrayList<>();
        fileModules.add(filemodule);
        return sendFileDataCollectionTaskToAgentFromFileTask(fileModules,connId);
    }
    /**
     * The agent id is resolved from the connection id through the import API, not from request or
     * JSON input. Replies go to FileImportAgentTaskResponceHandler.
     */
    public static String sendFileDataCollectionTaskToAgentFromFileTask(List<FileModule> fileModules , Long connId) throws Exception{
        Long AgentId = ZROnPremiseImportAPI.getAgentIdFromConnId(connId);
        FileDataSource fileDataSource = getFileDataSource(connId);
        fileDataSource.setFileModules(fileModules);
        UploadFileCSVTask uploadFileCSVTask = new UploadFileCSVTask(AgentId,fileDataSource);
        uploadFileCSVTask.setAgentTaskResponseHandler(FileImportAgentTaskResponceHandler.class.getCanonicalName());
        // As in the SQL variant, a ZDBException from dispatch is handled locally and the task id
        // is still returned.
        try {
            APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(uploadFileCSVTask);
            return uploadFileCSVTask.getTaskId();
        }catch(ZDBException zdbex){
            handleExceptionDuringDataCollectionForLocalFile(uploadFileCSVTask, zdbex);
            return uploadFileCSVTask.getTaskId();
        }
    }

	/**
	 * Each MULTIPLETABLE entry needs ONPREMISETBNAME and ZOHOREPORTSTBNAME and may give
	 * ONPREMISESCHEMA. The database type and database name are read from the data source at label
	 * indexes 3 and 10. All modules go out in one sample task.
	 */
	public static String sendSampleCSVTaskForMultipleTables(JSONObject dataSource, JSONObject tableDetails, ZDBRequest req)throws Exception{
        JSONArray multipleTbl = new JSONArray();
        multipleTbl = (JSONArray) tableDetails.get("MULTIPLETABLE");
        JSONObject singleTbl = new JSONObject();
        ArrayList<DBModule> dbModules=new ArrayList<>();
        for(int i =0 ; i < multipleTbl.length(); i++){
            singleTbl = multipleTbl.getJSONObject(i);
            // The casts to Integer and String throw ClassCastException if the data source holds
            // those labels as other types.
            dbModules.add(ZRAgentDBTaskAPI.createDBModuleForSampleCollection((Integer) dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(3)), (String)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(10)), singleTbl.getString("ONPREMISETBNAME"), singleTbl.getString("ZOHOREPORTSTBNAME"), singleTbl.has("ONPREMISESCHEMA")? singleTbl.getString("ONPREMISESCHEMA"): null,1,req));
        }
        // Connection id -1 makes the data source use the "DB" placeholder name.
        return ZRAgentDBTaskAPI.sendSampleDataCollectionTask(-1l,dataSource,dbModules,req);
    }

    /**
     * Asks the agent for the list of tables. The data source is built with connection id -1 and no
     * modules are attached.
     */
    public static String sendCollectTablesAgentTask(JSONObject dataSource ,  ZDBRequest req) throws Exception
        {
        Long agentId = Long.parseLong(dataSource.getString("AGENTID"));
        DBDataSource dbDataSource = getDBDataSource(-1l, dataSource , req);
        GetTablesTask getTablesTask = new GetTablesTask(agentId, dbDataSource);
        getTablesTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
        APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(getTablesTask);
        return getTablesTask.getTaskId();

    }

    /**
     * Builds a failure response for a SQL task whose dispatch failed. Each module gets STATUS 2
     * and the exception's message key as REASON. If replacement values exist they become VALS via
     * Arrays.toString, so {"a","b"} becomes "[a, b]". The wrapper always carries
     * ERROR_REACHING_AGENT, whatever code the exception had. Any exception, including a failed
     * cast to AbstractSQLTask, is logged and null is returned.
     */
    private static AgentTaskResponse constructAgentTaskResponse(AgentTask agentTask, ZDBException ex) {
        AgentTaskResponse failureTaskResponse = null;
        JSONObject resJsonObject = new JSONObject();
        try {
            AbstractSQLTask abstractSQLTask = (AbstractSQLTask) agentTask;
            DBDataSource dbDataSource = abstractSQLTask.getDBDataSource();
            JSONArray outputArray = new JSONArray() ;
            for(DBModule dbModule : dbDataSource.getDbModules()) {
                JSONObject dbModObject = new JSONObject() ;
                dbModObject.put("OBJID", dbModule.getModuleId());
                dbModObject.put("IMPORTTYPE", dbModule.getImportType());
                dbModObject.put("STATUS", 2);
                dbModObject.put("REASON", ex.errCode.errorMsgKey);
                if(ex.valsToReplace != null){
                    dbModObject.put("VALS", Arrays.toString(ex.valsToReplace));
                }
                outputArray.put(dbModObject);
            }
            resJsonObject.put("RESULT", outputArray);
            resJsonObject.put("CONNECTIONID",dbDataSource.getConnectionId());
            failureTaskResponse = new FailureTaskResponse(agentTask, new ZRAgentException(ZRAgentErrorCodes.ERROR_REACHING_AGENT, null, null));
            failureTaskResponse.setResponse(resJsonObject);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", e);
            return null ;
        }
        return failureTaskResponse;
    }

    /**
     * File counterpart of constructAgentTaskResponse. Here each module object is nested under a
     * FILESTATUS key before it goes into RESULT. A failed cast to AbstractFileTask or any other
     * exception logs and returns null.
     */
    private static AgentTaskResponse constructAgentTaskResponseForLocalFile(AgentTask agentTask, ZDBException ex) {
        AgentTaskResponse failureTaskResponse = null;
        JSONObject resJsonObject = new JSONObject();
        try {
            AbstractFileTask abstractFileTask = (AbstractFileTask) agentTask;
            FileDataSource fileDataSource = abstractFileTask.getFileDataSource();
            JSONArray outputArray = new JSONArray() ;
            for(FileModule fileModule : fileDataSource.getFileModules()) {
                JSONObject fileStatusObj = new JSONObject() ;
                JSONObject fileModObject = new JSONObject() ;
                fileModObject.put("OBJID", fileModule.getModuleId());
                fileModObject.put("IMPORTTYPE", fileModule.getImportType());
                fileModObject.put("STATUS", 2);
                fileModObject.put("REASON", ex.errCode.errorMsgKey);
                if(ex.valsToReplace != null){
                    fileModObject.put("VALS", Arrays.toString(ex.valsToReplace));
                }
                fileStatusObj.put("FILESTATUS",fileModObject);
                outputArray.put(fileStatusObj);
            }
            resJsonObject.put("RESULT", outputArray);
            resJsonObject.put("CONNECTIONID",fileDataSource.getConnectionId());
            failureTaskResponse = new FailureTaskResponse(agentTask, new ZRAgentException(ZRAgentErrorCodes.ERROR_REACHING_AGENT, null, null));
            failureTaskResponse.setResponse(resJsonObject);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", e);
            return null ;
        }
        return failureTaskResponse;

    }

    /**
     * The failure response is processed by the handler recorded on the task itself. If the
     * response could not be built, the null causes an exception that is caught and logged here, so
     * nothing reaches the caller.
     */
    public static final void handleExceptionDuringDataCollection(AgentTask agentTask, ZDBException zdbex){
        try {
            AgentTaskResponse agentTaskResponse = constructAgentTaskResponse(agentTask, zdbex);
            agentTaskResponse.getResponseHandler().processAgentTaskResponse(agentTaskResponse);
            // The connection id is read back from the response JSON set in
            // constructAgentTaskResponse.
            Long connid = agentTaskResponse.getResponse().getLong("CONNECTIONID");
            // Finds scheduler instances whose sync-monitor variable equals this connection id and
            // deletes each one. With no match, nothing is deleted.
            List instanceIdList = ZDBImportSchedule.getSchIdListFromVarNameAndVal(ZRLocalDBSyncMonitorScheduleTask.LOCALDB_SYNCMONITOR_DETAILS[2] , connid);
            if(!instanceIdList.isEmpty()){
                for(Object instanceid : instanceIdList){
                    ZDBSchedulerUtil.deleteSchedule((Long)instanceid);
                }
            }
        } catch (Exception ex){
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", ex);
        }

    }

    /**
     * Unlike the SQL variant, only the failure response is processed; no schedules are looked up
     * or deleted.
     */
    public static final void handleExceptionDuringDataCollectionForLocalFile(AgentTask agentTask, ZDBException zdbex){
        try {
            AgentTaskResponse agentTaskResponse = constructAgentTaskResponseForLocalFile(agentTask, zdbex);
            agentTaskResponse.getResponseHandler().processAgentTaskResponse(agentTaskResponse);

        } catch (Exception ex){
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", ex);
        }

    }

}
