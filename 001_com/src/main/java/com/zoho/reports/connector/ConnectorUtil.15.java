package com.zoho.reports.connector;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants
{
	public static void updateZDBISCTicket(Long iscZUID,String iscScope) throws Exception
	{
            // The ZUID must resolve to an org id. A null result fails at toString before the
            // update runs.
            Long iscZsoid = ZDBServiceOrgAPI.getIfZsoIdExist(iscZUID);
            // Clears the configured ZUID and encrypted key. The new transaction suspends any
            // caller transaction, so the reset commits on its own.
            SQLQueryAPI.executeUpdate("ResetISCTICKET",new Object[][]{{"ISCZUID",iscZUID},{"ISCSCOPE",iscScope},{"CONFIGUREDZUID",TemplateAPI.NULL_OBJECT},{"ENCRYPTED_ZSCKEY",TemplateAPI.NULL_OBJECT}},new RptSQLAdapter(iscZsoid.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
           
        public static void deleteZDBISCTicket(long iscZUID,String iscScope) throws Exception
	{
            Long iscZsoid = ZDBServiceOrgAPI.getIfZsoIdExist(iscZUID);
            SQLQueryAPI.executeUpdate("DeleteISCTicket",new Object[][]{{"ISCZUID",iscZUID},{"ISCSCOPE",iscScope}},new RptSQLAdapter(iscZsoid.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
        
        /**
         * Marks every table and report in the database as template objects by wrapping their names
         * in "$$". Column names are rewritten from the connector column details. Everything runs
         * in one transaction.
         */
        public static void renameSampleDBToTemplate(final long dbId,final ZDBRequestHttpImpl req) throws Exception{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception{
                    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds",new Object[][]{{"DBID",dbId}});
                    List<Long> viewList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                    
                    // One timestamp is shared by every rename in this transaction, while each
                    // modifyTable call takes its own current time.
                    long time = System.currentTimeMillis();
                    for (Long viewId : viewList) {
                        ViewConfig vc = ZDBCacheAPI.getConfig(viewId,req);
                        Map<Long,String> connCol = vc.getConnColDetails();
                        
                        StringBuffer modColXml = new StringBuffer("<data>");
                        for(Map.Entry<Long,String> entry : connCol.entrySet()){
                            modColXml.append("<T FIELDID=\"").append(entry.getKey());
                            // Names are XML-escaped so quotes, ampersands or angle brackets in a
                            // column name cannot break the attribute or the document.
                            modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(entry.getValue()));
                            modColXml.append("\" ___oper=\"").append(2).append("\" />");
                        }
                        modColXml.append("</data>");
                        InputSource source = new InputSource(new StringReader(modColXml.toString()));
                        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source,"placeOfCall",req);
                        DesignViewController.modifyTable(req,null,System.currentTimeMillis(),viewId,doc,true,true);
                        // The table is wrapped as "$$name$$". renameDBObjectsUsingMap with mode 1
                        // or 2 removes these markers again.
                        MetaDataAction.renameObject(viewId, "$$"+vc.getDisplayName()+"$$", null, time, req,false);

                    }
                    
                    // Object types 1 to 7 are listed, and index 3 of each row holds the view id
                    // that is renamed.
                    ArrayList<Object[]> reportsViewDets = ZDBMetaDataAPI.getTableAndViewForDB(dbId,new Integer[]{1,2,3,4,5,6,7});
                    for (Object[] viewDets : reportsViewDets) {
                        ViewConfig vc = ZDBCacheAPI.getConfig((Long)viewDets[3],req);
                        MetaDataAction.renameObject((Long)viewDets[3], "$$"+vc.getDisplayName()+"$$", null, time, req,false);
                    }
                    return true;
                }
            },null);
        }
        
        public static void renameDBBasedOnMode(long dbId,ZDBRequestHttpImpl req,String service,int mode,File uploadFile) throws Exception{
            LinkedHashMap<String,JSONDefaultLoader.Module> MOD_DETAILS = null; 
            Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = null;
            
            // Mode 1 reads module and field details from the registered connector. Every other
            // mode loads them from the uploaded JSON file for this service only.
            if(mode == 1){
                ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
                MOD_DETAILS = ci.getModuleDetails(service);
                MOD_VS_DEFAULT_COLS_DUMMY = ci.getModVsFldDet(service);
            }
            else{
                JSONDefaultLoader loadJSON = new JSONDefaultLoader(uploadFile,service,new ArrayList<String>(Arrays.asList(new String[]{service})));
                MOD_DETAILS = loadJSON.getModIdVsModDetails(service);
                MOD_VS_DEFAULT_COLS_DUMMY = loadJSON.getModIdVsFieldDetsmap(service);
            }
            
            HashMap<String, String> tempTableNameVsDispNameMap = new HashMap<String, String>();
            HashMap<String, HashMap<String, String>> tempFieldNameVsDispNameMap = new HashMap<String, HashMap<String, String>>();
            
            HashMap<String, String> tempFieldNameVsDispNameMapforModule = new HashMap<String, String>();
            for (String module : MOD_DETAILS.keySet()) {
                tempFieldNameVsDispNameMapforModule = new HashMap<String, String>();
                // Every module key in MOD_DETAILS needs an entry here, or fieldInfo is null and
                // the loop throws. In mode 3, two fields or modules with the same display name
                // collapse into one entry, and the later one wins.
                LinkedHashMap<String,JSONDefaultLoader.Field> fieldInfo = MOD_VS_DEFAULT_COLS_DUMMY.get(module);
                for (String fieldName : fieldInfo.keySet()) {
                    // Mode 3 builds the reverse maps (display name to template name) so renamed
                    // objects go back to template names. Modes 1 and 2 map template name to
                    // display name. Any other mode leaves both maps empty, so no table is renamed
                    // but report names still lose their '$' characters.
                    if(mode == 3){
                        tempFieldNameVsDispNameMapforModule.put(fieldInfo.get(fieldName).getStringVal("displayName"), fieldName);
                    }else if(mode == 1 || mode == 2){
                        tempFieldNameVsDispNameMapforModule.put(fieldName, fieldInfo.get(fieldName).getStringVal("displayName"));
                    }
                }
                if(mode == 3){
                    tempFieldNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("displayName"),tempFieldNameVsDispNameMapforModule);
                    tempTableNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("displayName"), MOD_DETAILS.get(module).getStringVal("templateName"));
                }else if(mode == 1 || mode == 2){
                    tempFieldNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("templateName"),tempFieldNameVsDispNameMapforModule);
                    tempTableNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("templateName"), MOD_DETAILS.get(module).getStringVal("displayName"));
                }
            }
            renameDBObjectsUsingMap(dbId, req, tempTableNameVsDispNameMap,tempFieldNameVsDispNameMap,mode);
        }
        
        public static void renameDBObjectsUsingMap(final Long dbId,final ZDBRequestHttpImpl req,final HashMap<String,String> tempTableNameVsDispNameMap,final HashMap<String,HashMap<String,String>> tempFieldNameVsDispNameMap,final int mode) throws Exception{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception{
                    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds",new Object[][]{{"DBID",dbId}});
                    List<Long> viewList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                    
                    long time = System.currentTimeMillis();
                    for (Long viewId : viewList) {
                        ViewConfig vc = ZDBCacheAPI.getConfig(viewId,req);
                        // Tables are matched by their current display name, so a table already
                        // renamed or not listed in the map is left untouched.
                        if(!tempTableNameVsDispNameMap.containsKey(vc.getDisplayName())){
                            continue;
                        }
                        HashMap<String, String> fieldNamesMap = tempFieldNameVsDispNameMap.get(vc.getDisplayName());
                        Map<Long,Object[]> colDets = vc.getViewColMap();
                        
                        StringBuffer modColXml = new StringBuffer("<data>");
                        for(Map.Entry<Long,Object[]> entry : colDets.entrySet()){
                            Object[] colDet = entry.getValue();
                            String columnName = (String) colDet[2];
                            if(columnName.equals("__ZDBID")){
                                continue;
                            }
                            // Only columns whose entry at index 19 is null and whose name is in
                            // the module's field map are renamed. The internal __ZDBID column
                            // above is never renamed.
                            if(colDet[19]==null && fieldNamesMap.containsKey(columnName)){
                                modColXml.append("<T FIELDID=\"").append(entry.getKey());
                                modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(fieldNamesMap.get(columnName)));
                                modColXml.append("\" ___oper=\"").append(2).append("\" />");
                            }
                        }
                        // When no column matches, "<data></data>" is still parsed and passed to
                        // modifyTable.
                        modColXml.append("</data>");
                        InputSource source = new InputSource(new StringReader(modColXml.toString()));
                        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source,"placeOfCall",req);
                        DesignViewController.modifyTable(req,null,System.currentTimeMillis(),viewId,doc,true,true);
                        MetaDataAction.renameObject(viewId, tempTableNameVsDispNameMap.get(vc.getDisplayName()), null, time, req,false);
                    }
                    
                    ArrayList<Object[]> reportsViewDets = ZDBMetaDataAPI.getTableAndViewForDB(dbId,new Integer[]{1,2,3,4,5,6,7});
                    for (Object[] viewDets : reportsViewDets) {
                        ViewConfig vc = ZDBCacheAPI.getConfig((Long)viewDets[3],req);
                        if(mode == 3){
                            MetaDataAction.renameObject((Long)viewDets[3], "$$"+vc.getDisplayName()+"$$", null, time, req,false);
                        }else{
                            // Strips every '$' in the report name, not only the wrapping pairs, so
                            // "$$Sales$$" becomes "Sales" and a name that had its own '$' loses it
                            // too.
                            MetaDataAction.renameObject((Long)viewDets[3], vc.getDisplayName().replace("$", ""), null, time, req,false);
                        }
                    }
                    return true;
                }
            },null);
        }
        
        public static void insConnectorHistory(long connDBInfoId,int status,Object errorCode,String message, long startTime,long endTime, int mode) throws Exception{
            // The ID comes from the sequence before the insert. The separate transaction keeps the
            // history row even if the caller's transaction rolls back.
            long connhistoryId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorHistory.ID");
            String sql = SQLQueryAPI.getSQLString("ZDBInsConnectorHistory",new Object[][]{{"ID",connhistoryId},{"CONNDBINFOID",connDBInfoId},{"STATUS",status},{"ERRORCODE",errorCode},{"MESSAGE",message},{"STARTTIME",startTime},{"ENDTIME",endTime},{"MODE",mode}});
            SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        public static ArrayList<Object[]> getConnectorHistory(Long connDBInfoId) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBGetConnectorHistory", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
            return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
        }
        
        public static String getAccRegexForCommonRedirection() throws Exception{
            if(ZDBGeneralUtil.isDevelopmentMode()){
                // Each pattern is anchored at the start and checks only the scheme, host and
                // "/connector/" prefix, which group 1 captures. Anything after that prefix is
                // accepted.
                return "^(https\\:\\/\\/[a-zA-Z0-9-]*\\.devzone\\.corp\\.example:[0-9]{4}\\/connector\\/).*";
            }else if(ZDBGeneralUtil.isLocalZoho()){
                return "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.staging\\.example\\/(reports|analytics\\/)?connector\\/).*";
            } else{
                return "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.vendor\\.(com|eu|in|com.au)\\.example\\/(reports|analytics\\/)?connector\\/).*";
            }
        }
        
        public static void updateConnectorDBInfoTable(String updatedColumnName,String updatedColumnValue,long connDBInfoId) throws Exception{
            // The column to update is passed by name. validateUpdateColumnValue checks such a name
            // and value against a table definition.
            SQLQueryAPI.executeUpdate("ZDBUpdateConnectorDBInfoTable",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"UPDATEDCOLUMN",updatedColumnName},{"UPDATEDVALUE",updatedColumnValue}},new RptSQLAdapter(connDBInfoId));
        }
        
        public static void updateConnectorModuleInfoTable(String updatedColumnName,String updatedColumnValue,long connModID) throws Exception{
            SQLQueryAPI.executeUpdate("ZDBUpdConnectorModuleTables",new Object[][]{{"CONNMODINFOID",connModID},{"UPDATEDCOLUMN",updatedColumnName},{"UPDATEDVALUE",updatedColumnValue}},new RptSQLAdapter(connModID));
        }
        
        /**
         * Throws INVALID_CONNECTOR_COLUMNNAME when the column is not in the table definition. Only
         * BIGINT and INTEGER values are checked: "2147483648" fails for INTEGER but passes for
         * BIGINT, a null value fails both, and values for any other type pass unchecked.
         */
        public static void validateUpdateColumnValue(String tableName, String columnName, String value) throws Exception{            
            TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
            int index = td.getColumnIndex(columnName);          
            if(index == -1){
                throw new ZDBException(ConnectorErrorCodes.INVALID_CONNECTOR_COLUMNNAME,new Object[]{columnName,tableName},null);
            }
            String columnType = td.getColumnType(index);
            try{
                switch(columnType){
                    case "BIGINT":
                        Long.parseLong(value);
                        break;
                    case "INTEGER":
                        Integer.parseInt(value);
                        break;
                }
            }
            catch(Exception ex){
                throw new ZDBException(ConnectorErrorCodes.INVALID_CONNECTOR_VALUE,new Object[]{value},null);
            }    
        }
        
        public static void updConnModWebhookID(long connModInfoID, Object webhookID) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnModWebhookID", new Object[][]{{"CONNMODINFOID",connModInfoID},{"WEBHOOKID",webhookID}});
            // Runs in its own transaction so the webhook id is stored whatever happens to the
            // caller's transaction. The next-token update below does the same.
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        public static void updConnModNextToken(long connModInfoID, Object nextToken) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnModNextToken", new Object[][]{{"CONNMODINFOID",connModInfoID},{"NEXTTOKEN",nextToken}});
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        /**
         * Appends "_1", "_2", ... to the original suffix until no existing suffix matches. With
         * "sales" and "sales_1" already present, this returns "sales_2". Null stored suffixes are
         * compared as the string "null".
         */
        public static String getNewConnSuffixIfAlreadyPresent(Long dbID, String connSuffix,String clientName,String service) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBGetInsideDBConnSuffixes",new Object[][]{{"DBID",dbID},{"CLIENTNAME",clientName},{"SERVICE",service}});
            ArrayList<Object[]> connSuffixesData = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbID));
            ArrayList<String> connSuffixes = new ArrayList<String>();
            for(Object[] data:connSuffixesData){
                connSuffixes.add(String.valueOf(data[0]));
            }
            int count = 1;
            String newSuffix = connSuffix;
            while(true){
                if(connSuffixes.contains(newSuffix)){
                    newSuffix = connSuffix+"_"+count;
                    count++;
                }else{
                    break;
                }
            }
            return newSuffix;
        }
        
        /**
         * Returns, per module, the display names of fields whose boolean attribute is true. A
         * missing attribute counts as false. Modules with no such field are left out rather than
         * mapped to an empty array.
         */
        public static HashMap<String, String[]> getModVsBooleanFieldDispNameAttrMap(Map<String, LinkedHashMap<String,JSONDefaultLoader.Field>> modVsDetails,String fieldAttribute) throws Exception{
            HashMap<String, String[]> modVsFieldAttr = new HashMap<String, String[]>();
            for(String module : modVsDetails.keySet()){
                LinkedHashMap<String,JSONDefaultLoader.Field> fieldDetails = modVsDetails.get(module);
                ArrayList<String> fieldAttrArr = new ArrayList<String>();
                for(String fieldName : fieldDetails.keySet()){
                    JSONDefaultLoader.Field f = fieldDetails.get(fieldName);
                    if (f.getBooleanVal(fieldAttribute,false))
                        fieldAttrArr.add(f.getStringVal("displayName"));
                }
                if(fieldAttrArr.size() > 0 ){
                    String[] arr = new String[fieldAttrArr.size()];
                    modVsFieldAttr.put(module, fieldAttrArr.toArray(arr));
                }
            }
            return modVsFieldAttr;
        }
     
        public static void throwIfConnectionExists(String clientName, long zuid) throws Exception{
            Long dbId = getDBIDFromClientName(clientName, zuid);
            // Throws only when a database already exists for the client and the global setting,
            // which defaults to "false", does not allow multiple instances.
            if(dbId != null && (!Boolean.parseBoolean(ZDBGlobalSettings.get("zrpt.conn.allow.multiinstance.integration", "false")))){
                String dbName = String.valueOf(getDBNameAndStatusForId(dbId)[0]);
                throw new ZDBException(ConnectorErrorCodes.CONNECTION_ALREADY_EXISTS,new Object[]{dbName},null);
            }            
        }
}
