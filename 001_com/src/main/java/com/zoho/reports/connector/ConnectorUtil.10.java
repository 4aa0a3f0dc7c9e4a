package com.zoho.reports.connector;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
    
    public static void insertIntoConnFailure(Long connDBInfoId,Long dbId,long zuid,String emailId,int failureCount,String failureMsg,String exCode,String exMsg,String ip,long currentTimeMillis,String extra,String service) throws Exception{
       // The failure row is written in its own transaction, so it stays even if the caller's
       // transaction rolls back.
       SQLQueryAPI.executeUpdate("ZDBInsConnFailures", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"DBID", dbId},{"ZUID",zuid},{"EMAILID",emailId},{"FAILUREMSG",failureMsg},{"ERRORCODE",exCode},{"ERRORMSG",exMsg},{"EXTRA",extra},{"IP",ip},{"FAILURECOUNT",failureCount},{"TIME",currentTimeMillis},{"SERVICENAME",service}},new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static ArrayList<Object[]> getAllConnFailures() throws Exception{
        String sql =   SQLQueryAPI.getSQLString("ZDBGetAllConnFailures");
        ArrayList<Object[]> failuresList = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
        return failuresList;
    }
    
    public static void flushConnFailures() throws Exception{
         String sql =   SQLQueryAPI.getSQLString("ZDBDeleteConnFailures");
         // Joins the caller's transaction when one exists, so the delete rolls back with it.
         SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void flushFailuresForConnector(String service) throws Exception{
        String sql =   SQLQueryAPI.getSQLString("ZDBDeleteFailuresForConnector",new Object[][]{{"SERVICENAME",service}});
        // Joins the caller's transaction when one exists, so the delete rolls back with it.
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static HashMap<String,ArrayList<Object[]>> groupFailuresByConnectorService(ArrayList<Object[]> failuresList){
       HashMap<String,ArrayList<Object[]>> connFailMap= new HashMap<String,ArrayList<Object[]>>();
       for(Object[] failureDets : failuresList){
           // Rows are grouped by the element at index 11, cast to String, so every row needs at
           // least 12 elements. A null service becomes its own key, and rows keep their list order
           // within each group.
           String service = (String)failureDets[11];
           if(!connFailMap.containsKey(service)){
               ArrayList<Object[]> failureList= new ArrayList<Object[]>();
               failureList.add(failureDets);
               connFailMap.put(service,failureList);
           }else{
               connFailMap.get(service).add(failureDets);
           }
       }
       return connFailMap;
    }
    
    public static void storeConnInstantMsg(String service,Long connDBInfoId,String encodedStr,long createdTime) throws Exception{
       // The id is taken from the sequence before the insert, so a failed insert leaves a gap in
       // the sequence.
       long id = ZDBMetaDataUtil.getNextSeqGenValue("ConnInstantMsgs.ID");
       String sql = SQLQueryAPI.getSQLString("ZDBStoreConnInstantMsgs",new Object[][]{{"ID",id},{"CONNDBINFOID",connDBInfoId},{"SERVICE",service},{"MSG",encodedStr},{"CREATEDTIME",createdTime}});
       SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void addInstantScheduler(final Long zuId) throws Exception{
        // Runs in a new transaction, apart from any transaction the caller holds.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
        public boolean executeCode(Object callBackData) throws Exception
          {
            String[] task_name_class={"ZRINSTSYNCMONITOR","com.zoho.reports.connector.instantsync.ZRInstantSyncMonitor"};
            HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
            addtnlParamsMap.put("ZUID", new String[]{String.valueOf(zuId), "java.lang.Long"});
            // The schedule is keyed by the zuid string and runs every minute on the connector
            // thread pool.
            ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(zuId),"java.lang.Long","1_Minutes",task_name_class,true,null,addtnlParamsMap,false,null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            return true;
          }
        }, null);
    }
    public static ArrayList<Object[]> getConnInstantMsgByService(String service) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnInstantMsgsByService",new Object[][]{{"SERVICE",service}});
        return SQLQueryAPI.getAsListOfArray(sql, null);
    }
    
    public static ArrayList<Object[]> getConnInstantMsgByConnDBId(Long connDBInfoId) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnInstantMsgsByConnDBID",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }
    
    public static void deleteConnInstantMsg(Long id) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBDeleteConnInstantMsgs",new Object[][]{{"ID",id}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static Object getZDBColumnDet(String colName,ArrayList<Object[]> viewCols,int detIdx) throws Exception{
        Object[] viewCol;
        // Compares against element 2 case-insensitively. The first match wins, and null means no
        // match. A null colName throws.
        for(int i=0,j=viewCols.size();i<j;i++){
            viewCol =  viewCols.get(i);
            if(colName.equalsIgnoreCase((String) viewCol[2])){
                 return viewCol[detIdx];
             }
         }
         return null;
    }
    
    public static void storeConnUpgradeDowngradeMsg(Long zuId,String encodedStr,int status,long createdTime) throws Exception{
        // zsoId must be non-null, or toString below throws.
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        long id = ZDBMetaDataUtil.getNextSeqGenValue("ConnUpgradeDowngradeInfo.ID");
        String sql = SQLQueryAPI.getSQLString("ZDBStoreConnUpgradeDowngradeInfo",new Object[][]{{"ID",id},{"ZUID",zuId},{"MSG",encodedStr},{"STATUS",status},{"CREATEDTIME",createdTime}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(zsoId.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static ArrayList<Object[]> getConnUpgradeDowngradeMsg(Long zuId) throws Exception{
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql= SQLQueryAPI.getSQLString("ZDBGetConnUpgradeDowngradeMsg",new Object[][]{{"ZUID",zuId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
    }
    
    public static void deleteConnUpgradeDowngradeMsg(Long zuId,Long id) throws Exception{
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZDBDeleteUpgradeDowngradeMsg",new Object[][]{{"ID",id}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(zsoId.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void updateConnUpgradeDowngradeMsg(Long id,int status) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateUpgradeDowngradeStatus",new Object[][]{{"ID",id},{"STATUS",status}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(id).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    
    public static ArrayList getRelInfoForObjId(long objId) throws Exception{
       String sql = SQLQueryAPI.getSQLString("ZDBGetRelInfoForObjId",new Object[][]{{"OBJID",objId}});
       return SQLQueryAPI.getAsList(sql,1,null);
    }
    
    public static void changeSchedulerStatus(long dbId,String varName,boolean status) throws Exception{
         Long instanceId = ZDBSchedulerUtil.getInstanceId(dbId,String.valueOf(dbId),varName);
         // With no schedule instance for this variable, the call does nothing.
         if(instanceId != null){
            ZDBSchedulerUtil.enableOrDisableSchedule(instanceId,status);
         }
    }
    
    public static void throwIfConnNotAssoToDB(Long connDBInfoId,Long dbId) throws Exception{
        Object count = SQLQueryAPI.getFirstValue("ZDBGetConnAssoToDB", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"DBID", dbId}}, new RptSQLAdapter(dbId));
        // A null first value means no association row, so the exception carries both ids.
        if(count == null) {
            throw new ZDBException(ConnectorErrorCodes.CONN_NOT_ASSOCIATED_TO_DB,new Object[]{connDBInfoId,dbId},null);            
        }
    }
    
    public static String getStringFrmJSONObj(JSONObject jObject,String key)throws JSONException{
        // A null object or a missing key yields "" rather than an exception.
        return (jObject != null && jObject.has(key)) ? jObject.getString(key):"";
    }
    
    public static String getStringFrmJSONObjWithdef(JSONObject jObject,String key,String def)throws JSONException{
         // A key holding JSON null yields def rather than a string. A null object or a missing key
         // also yields def.
         return (jObject != null && jObject.has(key)) ? (jObject.isNull(key))?def:jObject.getString(key):def;
    }
    
    public static boolean isJson(String str) {
        try {
            // Only a JSON object counts. Array text, malformed input and null all end in the catch
            // and return false.
            new JSONObject(str);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
    
    public static HashMap<String, String> getActualDisplayNameMapFromColumnName(
            Long connDBInfoId, String moduleName) throws Exception {
        // module names may carry a connector prefix separated by "$$"
        String[] modNameStr = moduleName.split("\\$\\$");
        // For "Sales$$Leads" the lookup uses "Leads". A name without "$$" is used whole, and any
        // parts after the second are ignored.
        if (modNameStr.length > 1) {
            moduleName = modNameStr[1];
        }
        Object[] modDets = getConnectorModDets(connDBInfoId, moduleName);
        if (modDets != null) {
            // Element 2 of the module details is the view's object id. A null there would fail on
            // unboxing.
            long objId = (Long) modDets[2];
            return getCols(objId);
        }
        return null;
    }

    public static HashMap<String, String> getColumnDispNameMap(
            HashMap<String, Long> connMap, String moduleName) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        // split always yields at least one element, so index 0 is safe. With no "$$" it is the
        // whole name. A leading "$$" gives an empty prefix, and the result is then null.
        if (modNameStr[0] != null && !modNameStr[0].isEmpty()) {
            // A prefix missing from connMap gives a null id, which makes the lookup below return
            // null instead of throwing.
            Long connDBInfoId = connMap.get(modNameStr[0]);
            return getActualDisplayNameMapFromColumnName(connDBInfoId, moduleName);
        }
        return null;
    }

    public static Object[] getConnectorModDets(Long connDBInfoId, String moduleName) throws Exception {
        // A null id or name returns null without loading anything.
        if (connDBInfoId != null && moduleName != null) {
            // Overrides only the query name, so the module details load through
            // "ZDBGetConnDBDetails".
            ConnectorDBInfo dbInfo = new ConnectorDBInfo(connDBInfoId) {
                @Override
                public String getDBInfoQuery() {
                    return "ZDBGetConnDBDetails";
                }
            };
            dbInfo.loadModDetails();
            return dbInfo.getModDetsArr(moduleName);
        }
        return null;
    }

    public static String getActualDisplayNameFromModuleName(Long connDBInfoId, String moduleName, ZDBRequest req) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr.length > 1) {
            moduleName = modNameStr[1];
        }
        Object[] modDets = getConnectorModDets(connDBInfoId, moduleName);
        // An unknown module yields null rather than an exception.
        if (modDets == null) {
            return null;
        }
        long objId = (Long) modDets[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return (String) vc.viewDet[1];
    }

    public static String getActualDispNameForMultiConn(HashMap<String, Long> connMap, String moduleName, ZDBRequest req) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr[0] != null && !modNameStr[0].isEmpty()) {
            Long connDBInfoId = connMap.get(modNameStr[0]);
            return getActualDisplayNameFromModuleName(connDBInfoId, moduleName, req);
        }
        return null;
    }

    public static void copyFormulasAndReportsForMultiConn(ZDBRequest req, HashMap<String, Long> viewTemplateNameToObjIDMap,
                                                          String suffix, Long destDBId, HashMap<String, Long> connectorsInvolved, Object copyGObj) throws Exception {
        ZDBCacheAPI.getDBConfig(destDBId, req);
        try {
            // A missing or non-numeric setting throws here, so the whole copy is skipped through
            // the catch below.
            long templateDBId = Long.parseLong(ZDBGlobalSettings.get("conn.multiconn.template.dbid"));
            ZDBTemplateDBHandler tempDBHandler = getTemplateDBHandler(templateDBId, req);
            HashMap<String, Long> selObjIdsFromTemplate = tempDBHandler.getDispNameToViewIdMap(viewTemplateNameToObjIDMap.keySet());

            ArrayList<Long> srcViewsToBeCopied = tempDBHandler.getDepViewsForSelectedTables(new ArrayList<String>(viewTemplateNameToObjIDMap.keySet()), false, true);
            // Only the dependent views remain in this list. The selected tables themselves are
            // carried by the id map built below.
            srcViewsToBeCopied.removeAll(selObjIdsFromTemplate.values());

            ArrayList<Long> tableList = new ArrayList<Long>();
            Long objId;
            HashMap<Long, Long> srcModToDestModIdMap = new HashMap<Long, Long>();
            ViewConfig vc;

            for (String modTemplateName : viewTemplateNameToObjIDMap.keySet()) {
                objId = viewTemplateNameToObjIDMap.get(modTemplateName);
                vc = tempDBHandler.getViewConfigForModule(modTemplateName);
                // Modules with no view in the template are neither added to tableList nor mapped,
                // so they get no copied reports.
                if (vc == null) {
                    continue;
                }
                tableList.add((Long) vc.viewDet[4]);
                // Maps a template view id to the destination object id. The key is null if the
                // template has no view with that display name.
                srcModToDestModIdMap.put(selObjIdsFromTemplate.get(modTemplateName), objId);
            }
            ZDBCopyReportUtil.copyMultiConnReports(templateDBId, destDBId, srcModToDestModIdMap, srcViewsToBeCopied, req, tableList, suffix, connectorsInvolved, copyGObj);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "WARNING : Error while copying views for multi-conn DB !!!!" + e.getMessage());
            RequestLogUtil.addToAddtnlLogParams(req, "MULTICONN COPY REPORTS ERROR :  "+e.getMessage());
            e.printStackTrace();
        }
    }
    
}
