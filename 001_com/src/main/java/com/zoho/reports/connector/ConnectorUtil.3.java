package com.zoho.reports.connector;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName()); 
    public static final Map<String, String[]> INTEG_MAIL_MAP;

    public static final List<String> FAILURE_MAILS_LIST;

    /**
     * Equality and hash use only connDBInfoId, so holders for the same connector info count as
     * duplicates in sets and maps whatever their service, dbId or views. connDBInfoId must be
     * non-null, and equals expects another ConnDetsHolder.
     */
    public static class ConnDetsHolder
    {
        int connectorId;
        String service;
        Long dbId;
        public Long connDBInfoId;
        public List<Long> viewsList = null;

        public ConnDetsHolder(String service, Long dbId, Long connDBInfoId, List<Long> viewsList)
        {
            this.service = service;
            this.dbId = dbId;
            this.connDBInfoId = connDBInfoId;
            this.viewsList = viewsList;
        }

        public boolean equals(Object obj)
        {
            return (((ConnDetsHolder)obj).connDBInfoId.equals(this.connDBInfoId));
        }
        
        public int hashCode()
        {
            return connDBInfoId.hashCode();
        }
    }
    public static void updateActivitiesInvolved(String parentTblId, String childTblId, String childUpdColId, String parentLookUpColId, String childLookUpColId, String criteria) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdActivitiesInvolvedInfo", new Object[][]{{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId}, {"CHILDUPDCOLID", childUpdColId},{"CHILDLOOKUPCOLID", childLookUpColId},{"PARENTLOOKUPCOLID", parentLookUpColId}, {"CRITERIA", criteria}}, null, true);
    	
    }
    
    public static void updateActivitiesInvolvedFalse(long dbId, String parentTblId, String childTblId, String childUpdColId, String parentLookUpColId, String childLookUpColId,String parentIdCol,ArrayList<String> list) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("ZDBUpdActivitiesInvolvedFalse", new Object[][]{{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId}, {"CHILDUPDCOLID", childUpdColId},{"CHILDLOOKUPCOLID", childLookUpColId},{"PARENTLOOKUPCOLID", parentLookUpColId},{"PARENTIDCOL", parentIdCol},{"PARENTTBLIDLIST", list}}, true);
    	SQLQueryAPI.executeUpdate(sql,null);
    	
    }
    
    public static void updateTotalActInvolvedInfo(String tableId, String actColId, String taskColId,String eventColId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdTotalActivitiesInvolvedInfo", new Object[][]{{"TABLEID",tableId},{"ACTIVITYCOLID",actColId}, {"TASKCOLID", taskColId},{"EVENTCOLID",eventColId}}, null, true);
    }
    
    /**
     * The audit row is written in a new transaction that suspends any current one, so it persists
     * even if the caller rolls back. The row holds id, module id, type, dfsId, current epoch
     * millis, record count and last entity, in that order.
     */
    public static void insConnModDFSList(Long connModId, Long dfsId, int type, Integer recCnt, String lastEntity) throws Exception 
    {
        List<Object[]> crmDFSInfo = new ArrayList<Object[]>();
        long crmModDFSId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleDataFetchAudit.ID");
        crmDFSInfo.add(new Object[]{crmModDFSId, connModId, type, dfsId, System.currentTimeMillis(), recCnt, lastEntity});

        SQLQueryAPI.executeUpdate("ZDBInsConnModuleDFSIDs", new Object[][]{{"CRMCONNMODDFSINFO", crmDFSInfo}},
                new RptSQLAdapter(connModId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void renameModuleIdentifier(String newModuleIdentifier, long connModInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZRUpdateModIdentifier", new Object[][] { {"MODID", newModuleIdentifier}, { "CONNMODINFOID", connModInfoId } } );
        // Joins the caller's transaction when there is one, so the rename commits or rolls back
        // with it.
        SQLQueryAPI.execute(sql, new RptSQLAdapter(Long.valueOf(connModInfoId)).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static List<String> getChildEntitiesForParent(String idCol, String table, String fkCol, List<String> parentEntities) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("GetChildTableEntitiesForParentEntities", new Object[][] {{"IDCOL", idCol},{"TABLE", table},{"PARENTIDCOL", fkCol},{"ENTITIES", parentEntities}});
        return SQLQueryAPI.getAsList(sql, 1, null);
    }
    
    /**
     * Errors after the skip check are logged, not thrown, so a failed mail never fails the caller.
     * The skip lookup itself can still throw. With a null or empty service the per-service skip
     * check is not made.
     */
    public static void sendMailForIntegUsers(String mailToBeSent, String toAddress, ZDBRequest req, String service, Object...args) throws Exception
    {
        if(service == null || service.equals("")) {
            // Without a service, mails are not skipped
        } else {
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
            if(info.isSkipMailToUser(req, service)) {
                return;
            }
        }
        try
        {
            boolean isPlugin = false;
            ZDBDomainMap defDm = null;
            Long zsoid = null;
            try
            {
                defDm = ZDBDomainAPI.getDomainMapFromZAID(IAMUtil.getCurrentUser().getZaid());
                isPlugin = defDm.isPluginDomain();
                defDm = isPlugin ? defDm:ZDBDomainAPI.getDefaultInst(req);
                zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(IAMUtil.getCurrentUser().getZUID());
            }
            catch(Exception ex)
            {
                isPlugin = false;
                zsoid = null;
                defDm = ZDBDomainAPI.getDefaultInst(req);
            }
            String domainName = defDm.getDomainName();
            
            // mailToBeSent must be a key of INTEG_MAIL_MAP, whose value holds the subject template
            // at 0 and the body template at 1. An unknown key fails here and is only logged, so no
            // mail goes out.
            String[] mail = INTEG_MAIL_MAP.get(mailToBeSent);
            String subject = mail[0];
            String message = mail[1];
            subject = defDm.getMailContent(req, subject, args);
            String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm,req);
            message = defDm.getMailContent(req, message, args);
            String fromAddress = supportMailId;
            String replyTo = supportMailId;
            String eMailSuffix = defDm.getEMailSuffix(req);
            // Plugin domains get no footer. Other domains get the rebranded or standard footer
            // with the product name.
            String footer = isPlugin ? "" : I18NAPI.get(req).f((ZDBDomainAPI.isRebranded(req) ? "zrpt.conn.mail.footer.rebranded" : "zrpt.conn.mail.footer"), ZDBDomainAPI.getProductName(req));
            String[] bccList = null;
            Boolean qaMode = Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode"));
            // Support is copied in only for failure mails on a SAS build outside QA and
            // development mode.
            if(FAILURE_MAILS_LIST.contains(mailToBeSent) && !qaMode && !ZDBGeneralUtil.isDevelopmentMode() && ZDBUtil.IS_SAS_BUILD)
            {
                bccList = new String[] {defDm.getSupportMailId(req)};
            }
            message = message + footer;
            ZDBMailUtil.send(subject, message, toAddress, replyTo, fromAddress, true,true,eMailSuffix,bccList,"system_generated",domainName,zsoid);   
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE, "Stack Trace : ",e);
        }
    }
    
    /**
     * Unlike sendMailForIntegUsers, errors here reach the caller. The process name doubles as the
     * subject.
     */
    public static void sendFailureMailToTeam(String process, Long dbId, String module, Exception ex, ZDBRequest req) throws Exception 
    {
        ZDBDomainMap defDm = ZDBDomainAPI.getDefaultInst(req);
        String msg = getErrorMailTxt(process, req.getZUID(), dbId, module, ex, req);
        String toAdd = defDm.getIntegAuditMailId(req);
        String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm,req);
        ZDBMailUtil.send(process, msg, toAdd, supportMailId, supportMailId, true,false,defDm.getEMailSuffix(req),"system_generated",null,null);
    }
    
    public static String getErrorMailTxt(String process, long zuId, Long dbId, String module, Exception ex, ZDBRequest req) throws Exception
    {
        StringBuilder str = new StringBuilder(500);
        str.append("process :: "+process+"\n\n");
        str.append("username :: "+ZDBSecurityAPI.getEmailId()+"\n\n");
        str.append("zuid :: "+zuId+"\n\n");
        if(dbId != null)
        {
            str.append("dbid :: "+ dbId+"\n\n");
        }
        if(module != null)
        {
            str.append("module :: "+module+"\n\n");
        }
        if(ex != null)
        {
            str.append("errorcode :: "+ex.getMessage()+"\n\n");
            str.append("erromsg :: "+RequestLogUtil.logException(req, ex, true).getMsgForLogging(req)+"\n\n");
        }
        str.append("From Server :: "+ZDBGeneralUtil.hostAddr)
        .append("_")
        .append(ZDBGeneralUtil.hostInstanceName);
        return str.toString();
    }
    
    public static Long getObjIdForEntityName(String name, Long dbId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetObjIdForName", new Object[][] { {"DBID",dbId}, {"MODULE", name} });
        return (Long)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
   
    /**
     * If an entity name appears in more than one row, the later row's column wins.
     */
    public static HashMap<String, String> getEntityVsFKColMap(long connDBInfoID, String fieldName) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetFKColDetails", new Object[][] {{"CONNDBINFOID",connDBInfoID},{"FIELDNAME", fieldName}});
        HashMap<String, String> entityVsFKColName = new HashMap<String, String>();
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql, null);
        for(int i=0,j=list.size();i<j;i++) 
        {
            Object[] entityDet = list.get(i);
            entityVsFKColName.put((String)entityDet[0], (String)entityDet[1]);
        }
        return entityVsFKColName;
    }
   
    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. It uses a
     * 12-hour clock with AM/PM and a zone, in the JVM's default zone and locale.
     */
    public static String getTimeInStr(long time)
    {
        return (new SimpleDateFormat("dd MMM yyyy hh:mm:ss a z")).format(new Date(time));
    }
    
    /**
     * This runs in its own new transaction, like the audit insert, and is unaffected by a rollback
     * of the caller's work.
     */
    public static void updateSyncNowCount(int count, long connDBInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnSyncNowCount", new Object[][] { {"CONNDBINFOID", connDBInfoId}, {"SYNCNOWCOUNT",  count}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(Long.valueOf(connDBInfoId)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Parts are joined with no separator added, so for dbId 42 the result is alias URL + context
     * name + "/workspace/42".
     */
    public static String getDBURL(ZDBRequest req, long dbId) throws Exception
    {
        ZDBDomainMap dm = req.getDomainMap();
        String serverURL = dm.getServerAliasURL(req);
        return serverURL+req.getReportsContextName()+"/workspace/"+dbId;
    }
   
    public static List<Long> deleteDependViews(ArrayList<Long> tableIds, long dbId,ZDBRequest req) throws Exception
    {
        ArrayList<Long> viewIds = ZDBCopyReportUtil.getAllDependentViews(tableIds, dbId, req);
        return deleteDependViews(tableIds, dbId, req, viewIds);
    }
   
    /**
     * With empty tableIds nothing is deleted and viewIds is returned as given.
     */
    public static List<Long> deleteDependViews(ArrayList<Long> tableIds, long dbId,ZDBRequest req, List<Long> viewIds) throws Exception
    {
        RequestLogUtil.addToAddtnlLogParams(req, "Deleted View Ids: " + tableIds);
        LOGGER.log(Level.INFO, "Deleted View Ids: " + tableIds);
        if(tableIds.isEmpty()){
            return viewIds;
        }
        for(int i=0;i<tableIds.size();i++)
        {
            Long viewId = tableIds.get(i);
            ZDBMetaDataAPI.deleteView(viewId,Boolean.TRUE,req,true,false,true);
        }
        return tableIds;
    }
    
    /**
     * Deletions run before restores.
     */
    public static void handleConnUpgradeNDowngrade(Long zuId, ZDBRequest req, ArrayList<ConnDetsHolder> delConnDets, ArrayList<ConnDetsHolder> restoredConnDets) throws Exception
    {
        deleteAllConnectors(req, delConnDets);
        restoreAllConnectors(req, restoredConnDets);
    }
    
    /**
     * Views already deleted by an earlier connector are left out of viewsToDel for later ones.
     * Each connector still receives its full viewsList alongside that filtered list. Null or empty
     * input does nothing.
     */
    public static void deleteAllConnectors(ZDBRequest req, ArrayList<ConnDetsHolder> delConnDets) throws Exception
    {
        if(delConnDets == null || delConnDets.isEmpty()){
            return;
        }
        ArrayList<Long> delViews = new ArrayList<Long>();
        for(int i=0;i<delConnDets.size();i++)
        {
            delViews.addAll(delConnDets.get(i).viewsList);
        }
        ArrayList<Long> viewsDeleted = new ArrayList<Long>();
        for(int i=0;i<delConnDets.size();i++)
        {
            ArrayList<Long> viewsToDel = new ArrayList<Long>();
            for(Long objId: delConnDets.get(i).viewsList)
            {
                if(!viewsDeleted.contains(objId)){
                    viewsToDel.add(objId);
                }
            }
            Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(delConnDets.get(i).service).getGroup(), delConnDets.get(i).connDBInfoId, req);
            ConnDetsHolder holder = conn.deleteConnector(2, req, delConnDets.get(i).viewsList, viewsToDel);
            // The ids the connector returns as deleted, not the ids requested, decide what later
            // connectors skip.
            viewsDeleted.addAll(holder.viewsList);
        }
    }
    
    /**
     * Query tables are restored for every workspace before any connector is enabled, so a
     * connector never starts syncing while its query tables are still missing. Null or empty input
     * does nothing.
     */
    public static void restoreAllConnectors(ZDBRequest req, ArrayList<ConnDetsHolder> restoredConnDets) throws Exception
    {
        if(restoredConnDets == null || restoredConnDets.isEmpty()){
            return;
        }
        ArrayList<Long> resTables = new ArrayList<Long>();
        HashMap<Long,ArrayList<Long>> dbQtblMap = new HashMap<Long,ArrayList<Long>>();
        List<Long> qTblsList = new ArrayList<Long>();
        for(int i=0;i<restoredConnDets.size();i++)
        {
            resTables.addAll(restoredConnDets.get(i).viewsList);
            // Several connectors may share one workspace, so their audited query tables are
            // appended to that workspace's existing list.
            ArrayList<Long> list = dbQtblMap.get(restoredConnDets.get(i).dbId);
            if(list==null){
                list = new ArrayList<Long>();
            }
            List<Long> connQTbls = getConnDelViewsByTypeFromAudit(restoredConnDets.get(i).connDBInfoId, 6);
            list.addAll(connQTbls);
            dbQtblMap.put(restoredConnDets.get(i).dbId, list);
            qTblsList.addAll(connQTbls);
        }
        for(Long dbId : dbQtblMap.keySet())
        {
            // A workspace with no audited query tables of type 6 gets no restore call.
            if(dbQtblMap.get(dbId).isEmpty()){
                continue;
            }
            ConnectorUtil.restoreConnQTblsAlone(dbQtblMap.get(dbId), dbId, req);
        }
        for(int i=0;i<restoredConnDets.size();i++)
        {
            Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(restoredConnDets.get(i).service).getGroup(), restoredConnDets.get(i).connDBInfoId, req);
            conn.enableConnector(req);   
        }
    }
    
    /**
     * Status codes 0 to 4 map to i18n labels. Any other value returns null.
     */
    public static String getModuleStatus(ZDBRequest req,int status){
        String str = null;
        switch (status){
            case 0: str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
                                           break;
            case 1: str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
                                       break;
            case 2:    str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
                                       break;
            case 3:    str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
                                       break;
            case 4:    str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
                                       break;
        }
        return str;
    }
    
    public static Integer getDBStatus(Long dbId, int cntrType) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ConnectorDBStatus", new Object[][] { { "DBID", dbId } });
        return (Integer) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
    
    public static Long getConnDBIdForDBId(long dbId, String service) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdFromDBId", new Object[][] { { "DBID", dbId }, { "SERVICE", service } });
        return (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(Long.valueOf(dbId)));
    }
    
    /**
     * The workspace is deleted in a separate transaction from the caller's. If no workspace of
     * that name exists for the user, nothing happens.
     */
    public static void deleteDBInNewTxnOnSetupFailure(final ZDBRequest req,final String dbName) throws Exception
    {
        final Long dbId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, req.getZUID(),false);
        if(dbId != null)
        {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    ZDBMetaDataAPI.deleteDB(dbId, req, false, false);
                    return true;
                }
    
                }, null);
        }
    }
    
    public static final HashMap<Long,ZDBTemplateDBHandler> INTEG_TEMPLATE_DB_MAP = new HashMap<Long,ZDBTemplateDBHandler>();
    /**
     * Handlers are cached per dbId and reused only if fetched strictly after the template's
     * recorded modification time. Otherwise a new handler replaces the cached one. When the
     * property is absent a fixed fallback time is compared instead.
     */
    public static ZDBTemplateDBHandler getTemplateDBHandler(long dbId,ZDBRequest req) throws Exception
    {
        ZDBTemplateDBHandler template = INTEG_TEMPLATE_DB_MAP.get(dbId);
        DBConfig dbCong = ZDBCacheAPI.getDBConfig(dbId, req);
        Long templateModTime = dbCong.getDBProp("template.modifiedtime") == null ? 3244l : Long.parseLong(dbCong.getDBProp("template.modifiedtime"));
        // Reuse the cached template only if it was fetched after the template's last modification
        if(template!=null && template.fetchTime>templateModTime)
        {
            return template;
        }
        ZDBTemplateDBHandler newTemplate = new ZDBTemplateDBHandler(dbId, req);
        INTEG_TEMPLATE_DB_MAP.put(dbId, newTemplate);
        return newTemplate;
    }
    
    /**
     * On a duplicate name the next free name from getNextViewName is tried once. Any other error,
     * or a failure of that retry, reaches the caller.
     */
    public static void renameObjWithProperSuffix(ZDBRequest req,String viewName, long dbId, long viewId) throws Exception
    {
        try
        {
            MetaDataAction.renameObject(viewId, viewName, null,System.currentTimeMillis(),req,false);
        }
        catch(ZDBException ex)
        {
            if(ex.isInstanceOf(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED))
            {
                viewName = ZDBCopyReportUtil.getNextViewName(viewName, dbId, req);
                MetaDataAction.renameObject(viewId, viewName, null,System.currentTimeMillis(),req,false);
            }
            else
            {
                throw ex;
            }
        }
    }
    
    /**
     * Proxy settings are applied only when the proxy is enabled. With AuthScope.ANY the
     * credentials are offered for any proxy host, port and realm.
     */
    public static void setProxyForLocalDBExtConnection(HttpClient client)
    {
      if(ProxySettings.isproxyenabled())
      {
          Credentials creds = new UsernamePasswordCredentials(ProxySettings.getUsername(), ProxySettings.getPassword()); 
          client.getHostConfiguration().setProxy(ProxySettings.getHost(), ProxySettings.getPort());
          client.getState().setProxyCredentials(AuthScope.ANY, creds);
      } 
    }
}
