/*
 * Connects the reporting database to a password-management service's REST API. Setup copies
 * template tables into a new or an existing database, records the connection and its module rows,
 * renames objects, adds schedules and, for one service, posts the integration details back to the
 * instance. The initial and sync runs share one pipeline: build per-module field info into
 * modFieldsMap, page through each module's API into a temporary CSV file, then import those files
 * inside one transaction while updating each module's status and last-fetch time. Audit modules
 * are fetched from the last saved audit ID and appended; other modules are reloaded in full.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PMPConnector extends Connector implements PMPConstants {
    private static final Logger LOGGER = Logger.getLogger(PMPConnector.class.getName());
    /**
     * Request captured by the two-argument constructor; initialProcess and deleteRecords use this
     * field because they take no request parameter.
     */
    ZDBRequest req;
    /**
     * Per-module field info keyed by module name. processFieldList rebuilds it on every run, and
     * importModData and getImportType read it, so processFieldList must run before either of them.
     */
    HashMap<String, PMPModuleInfo> modFieldsMap;
    /**
     * Binds only the connector group, with no stored connection, so the setup path (create) can
     * run before any connector DB info row exists.
     */
    public PMPConnector() throws Exception {
        super(ConnectorService.PASSWORDMANAGERPRO.getGroup());
    }

    /**
     * Loads the existing connection identified by connDBInfoId, as the scheduled initial and sync
     * runs need, and keeps the request for methods that take none.
     */
    public PMPConnector(long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.PASSWORDMANAGERPRO.getGroup(), connDBInfoId, req);
        this.req = req;
    }

    @Override
    public String getClientName() {
        // Delegates to the connection loaded by the superclass, so it needs a constructor that
        // sets dbInfo.
        return dbInfo.getClientName();
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }

    /**
     * To Copy Database and Insert Details in Tables
     * <br>
     * @param req
     * @param dbId
     * @throws Exception
     */

    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
    	
        // The selected module identifiers drive both the table copy, through their template list,
        // and the per-module rows stored afterwards.
        ArrayList<String> selMods = getSelectedModList(req, service);
        ArrayList<String> tempSelModList = PMPUtil.getTempSelModsList(selMods);
        String connName = req.getParam("ACCOUNT");
        boolean isNewDB = (dbId == null);
        HashMap<String, String> modVsTableName = null;
        // An existing dbId means the module tables are copied into that database under a
        // connection suffix, and their new names are returned. Without a dbId a whole new database
        // is copied and its id replaces the null, so modVsTableName stays null in that case.
        if(!isNewDB){
        	String connSuffix =  getConnSuffixForSetupCreation(req,service,1,connName,dbId);
            modVsTableName = copyInSameDB(req, tempSelModList,connSuffix, dbId,service);
        }else{
            dbId = copyDatabase(req, tempSelModList, false, service);            
        }
        // Runs after the copy, because storeInitialInfo looks up each module's table by template
        // name inside dbId.
        storeInitialInfo(dbId,selMods,req,modVsTableName,isNewDB, service);
    }


    /**
     * To store the Basic PMP Details and the app token in the connectordbinfo table
     * <br>
     * @param dbId
     * @param req
     * @throws Exception
     */
    private void storeInitialInfo(long dbId,ArrayList<String> selModStrList,ZDBRequest req,HashMap<String,String> modVsTableName,boolean isNewDB, String service) throws Exception {
        // The new connection id is taken from the sequence before anything is inserted, because
        // both the connection row and the service details row are keyed on it.
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        LOGGER.log(Level.INFO,"#storeInitialInfo# for {0} is started",new Object[]{connDBInfoId});
        long initTime = System.currentTimeMillis();
        String instanceURL = req.getParameter("ACCOUNT");
        String appToken = req.getParameter("TOKEN");
        String connName = "";
        // The mode flag is 1 for a new database and 0 for an existing one; connName is passed
        // empty here.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 1 : 0, connName, dbId);
        String databaseName = "";
        Object[] dbDet = ConnectorUtil.getDBNameAndStatusForId(dbId);
        if (dbDet != null) {
            databaseName = (String) dbDet[0];
        }
        // The key token is the encryption of the database id followed directly by its name, for
        // example id 42 and name Sales gives the text 42Sales. It is stored with the connection
        // and also sent to the service.
        String keyToken = EARUtil.encrypt(dbId + databaseName);
        // The fetch window defaults to 3 months. getPMPApi treats a stored value of 99 as no date
        // limit.
        int fetchFromMonths = req.getIntParam("FETCHFROMMONTHS", 3);
        URL pmpUrl = new URL(instanceURL);
        // The sync type is stored as 0 for a new database and 1 for an existing one, the timezone
        // as GMT, and the cleanup months default to 0.
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId,0,"GMT",req.getParam("SCHEDULETIME"),0,initTime,req.getIntParam("CLEANUPMONTHS",0),instanceURL,isNewDB ? 0 : 1, connSuffix,req.getZUID(),0,service,fetchFromMonths,0);
        // Host, port and protocol are split out of the instance URL. java.net.URL.getPort returns
        // -1 when the URL has no explicit port, so that case is stored as "-1". The token is
        // passed on as received.
        PMPUtil.insPMPConnDetails(connDBInfoId,pmpUrl.getHost(),String.valueOf(pmpUrl.getPort()),pmpUrl.getProtocol(),appToken,keyToken);
        // The connection is reloaded here so that the module loading, column insertion and
        // renaming below work on the freshly inserted rows.
        dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
        ArrayList<Object[]> connModInfo = new ArrayList<>();
        //Adding table info and Initial Status to connmodinfo
        for(int i=0;i<selModStrList.size();i++){
            String modIdent = selModStrList.get(i);
            // Each module's table is found by the templateName attribute in its identifier, within
            // the target database.
            long objId = ConnectorUtil.getObjIdForEntityName(PMPUtil.getAttrVal(modIdent, "templateName"),dbId);
            Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            Object[] connModInfoArr = new Object[]{connModInfoId,connDBInfoId,0,objId,initTime,modIdent};
            // Each module table is flagged through the zdb.system.table view property as it is
            // registered.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            connModInfo.add(connModInfoArr);
        }
        ConnectorUtil.insConnectorModInfo(connModInfo);
        // The module rows must be inserted before loadModDetails, or the reloaded connection would
        // have no modules for insertSelCols and the schedules.
        dbInfo.loadModDetails();
        insertSelCols(req,service);
        RequestLogUtil.addToAddtnlLogParams(req, dbInfo.getConnServiceName() + " Integration Logs:: Modules successfully created::" + selModStrList + "For Connector DB ::" + dbInfo.connectorDBInfoId);
        //Renaming Tables
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        // Dependent views get the "$$" placeholder replaced. The replacement is empty for a new
        // database and the instance URL for an existing one, which keeps names distinct when a
        // database holds more than one connection.
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(),req,"$$",isNewDB ? "" : instanceURL,dbInfo.getDBID());
        addInitialSch(req);
        addSyncSch(req, false);
        // The stored token is decrypted only for this outgoing call. Any failure inside
        // sendDetailsToPAM is logged and not thrown, so setup still completes.
        sendDetailsToPAM(req, instanceURL, EARUtil.decrypt(appToken), keyToken, databaseName, dbId, connDBInfoId, service);
        LOGGER.log(Level.INFO,"#{0}# storeInitialInfo for {1} is ended.",new Object[]{dbInfo.getConnServiceName(),connDBInfoId});
    }
    
    /**
     * Runs only for the PAM360 service value and does nothing for other services. It needs both a
     * reporting auth token and the current user's email; a failure in either lookup leaves it
     * empty and the post is skipped.
     */
    private void sendDetailsToPAM(ZDBRequest req, String instanceURL, String appToken, String keyToken, String databaseName, long dbId, long connDBInfoId, String service) {
        LOGGER.log(Level.INFO,"#{0}# Going to send the Integration details sent to {0} Application.",new Object[]{dbInfo.getConnServiceName()});
        String authToken = "";
        String emailId = "";
        if (service.equals(ConnectorService.PAM360.getService())) {
            try {
                authToken = getAuthToken(((ZDBRequestHttpImpl) req).request);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE,"#{0}# Error while sending integration details to {0} Application. Couldn't get the authToken. Error: {1} ",new Object[]{dbInfo.getConnServiceName(),e.getMessage()});
            }
            try {
                emailId = IAMUtil.getCurrentUser().getPrimaryEmail();
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE,"#{0}# Error while sending integration details to {0} Application. Error while getting emailId. Error: {1} ",new Object[]{dbInfo.getConnServiceName(),e.getMessage()});
            }
            try {
                // Both values start as empty strings and stay empty when their lookup throws, so
                // this check also covers the failed cases.
                if (!authToken.isEmpty() && !emailId.isEmpty()) {
                    ZDBDomainMap dm = req.getDomainMap();
                    String serverURL = dm.getServerAliasURL(req);
                    // The reporting server's own host and port are sent so the service can call
                    // back. The port is -1 when the alias URL has no explicit port.
                    URL aplusURL = new URL(serverURL);
                    JSONObject params = new JSONObject();
                    params.put("DBID",dbId+"");
                    params.put("DBNAME", databaseName);
                    params.put("MAILID", emailId);
                    params.put("ANALYTICS_AUTHTOKEN", authToken);
                    params.put("ANALYTICS_KEYTOKEN", keyToken);
                    params.put("ANALYTICS_SERVICENAME", service);
                    params.put("ANALYTICS_CONNDBINFOID",connDBInfoId+"");
                    params.put("ANALYTICS_HOSTNAME", aplusURL.getHost());
                    params.put("ANALYTICS_PORT", aplusURL.getPort());                    
                    JSONObject details = new JSONObject();
                    details.put("Details",params);
                    JSONObject operationJson = new JSONObject();
                    operationJson.put("operation",details);
                    // The payload nests the details under operation.Details and is sent as the
                    // value of a single INPUT_DATA field.
                    String data = "INPUT_DATA=" + operationJson.toString();
                    // Only the database and connection ids are logged, which keeps the auth and
                    // key tokens out of the log.
                    LOGGER.log(Level.INFO,"#{0}# Integration details that sent to {0} Application is: {1}",new Object[]{dbInfo.getConnServiceName(),"DBID=" + dbId + ", CONNDBINFOID=" + connDBInfoId});
                    byte[] postData       = data.getBytes( StandardCharsets.UTF_8 );
                    int    postDataLength = postData.length;
                    URL url = new URL(instanceURL + "/restapi/json/v1/analytics/updateAnalyticsPlusDetails" + "?APP_AUTHTOKEN=" + appToken);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();           
                    conn.setDoOutput( true );
                    conn.setRequestMethod( "POST" );
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    conn.setUseCaches( false );
                    try( DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
                       wr.write( postData );
                    }
                    int responseCode = conn.getResponseCode();
                    LOGGER.log(Level.INFO,"#{0}# Sending post request to {0}. POST Response Code :: {1}",new Object[]{dbInfo.getConnServiceName(),responseCode});
                    // Only a 200 response is read. Its body must contain operation.result with
                    // status and message, or the JSON lookups throw and the outer catch logs the
                    // error.
                    if (responseCode == 200) { 
                         BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                         String inputLine;
                         StringBuffer resp = new StringBuffer();
                         while ((inputLine = in.readLine()) != null) {
                            resp.append(inputLine);
                         }
                         in.close();
                         if(resp != null && !resp.toString().equals("")){
                             JSONObject json = new JSONObject(resp.toString());
                             String status,message;
                             status = json.getJSONObject("operation").getJSONObject("result").get("status").toString();
                             message = json.getJSONObject("operation").getJSONObject("result").get("message").toString();
                             // Any status text other than Success is logged as an error; nothing
                             // is retried.
                             if(status.equals("Success")){                    
                                LOGGER.log(Level.INFO,"#{0}# Integration details sent to {0} Application. Status: {1}, Message: {2}",new Object[]{dbInfo.getConnServiceName(),status,message});
                             }else {                    
                                LOGGER.log(Level.SEVERE,"#{0}# Error while sending integration details to {0} Application. Status: {1}, Message: {2}",new Object[]{dbInfo.getConnServiceName(),status,message});
                             }
                         }else {
                            LOGGER.log(Level.SEVERE,"#{0}# Response is empty while sending integration details to {0} Application. Response: {1}",new Object[]{dbInfo.getConnServiceName(),resp});                   
                         } 
                    } else {
                        LOGGER.log(Level.SEVERE,"#{0}# Error response while sending integration details to {0} Application. Response Code: {1}",new Object[]{dbInfo.getConnServiceName(),responseCode});                   
                    }            
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE,"#{0}# Error while sending integration details to {0} Application. Error: {1}",new Object[]{dbInfo.getConnServiceName(),e.getMessage()});
            }
        }
    }

    // Import mode 1 is the initial import, 2 is the sync
    public void initialProcess() throws Exception {
        try {
            // startTime is set outside this method and is also used as each module's last fetch
            // time.
            LOGGER.log(Level.INFO,"#{0}# Initial Process for {1}- STARTED at {2} for selected modules: {3}",new Object[]{dbInfo.getConnServiceName(),dbInfo.getConnectorDBInfoId(),startTime,dbInfo.selModules});            
            doPreInitialFetchOperations(req);            
            // Files left from an earlier run are removed first, so the import only sees this run's
            // CSV files.
            deleteAllDownloadedFiles(req, true);                  
            // The steps run in a fixed order: field info, then download, then import, because
            // importModData and getImportType read the field info and the import reads the files
            // that the download writes.
            processFieldList(req, 1);            
            downloadCSVData(req, 1);            
            processInitialImport(req, 1);            
            sendInitialSuccessMail(req);
            // The sync schedule is turned on only after the initial import and the success mail
            // complete.
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req, 1);            
            LOGGER.log(Level.INFO, "#{0}# Initial process for - ENDED with duration: {1} seconds.", new Object[]{dbInfo.getConnServiceName(),(System.currentTimeMillis()-startTime)/1000});
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "#{0}# Initial Process for {1} - FAILED due to {2}",new Object[]{dbInfo.getConnServiceName(),dbInfo.connectorDBInfoId,ex.getMessage()});
            // Any failure in the steps above ends up here. processInitialImport has already marked
            // the failing module's status before rethrowing.
            handleConnErrorOnInitial(req, ex);
        } finally {
            // The finally block always deletes the downloaded files and removes the one-off
            // initial schedule, whether the run passed or failed.
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    public void syncProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO,"#{0}# sync Process for {1}- STARTED at {2} for selected modules: {3}",new Object[]{dbInfo.getConnServiceName(),dbInfo.getConnectorDBInfoId(),startTime,dbInfo.selModules});
            doPreSyncOperations(req);
            // Module selection changes are applied before fields are processed and data is
            // downloaded. Modules recorded in newModules are later imported as in mode 1.
            handleModSelDeSel(req, this, PMPUtil.PMP_MOD_DETAILS_MAP, null);                 
            processFieldList(req, 2);            
            downloadCSVData(req, 2);            
            processInitialImport(req, 2);
            doPostSchedulerSuccessOperations(req, 2);
            LOGGER.log(Level.INFO, "#{0}# sync process - ENDED with duration: {1} seconds.", new Object[]{dbInfo.getConnServiceName(),(System.currentTimeMillis()-startTime)/1000});
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "#{0}# Sync Process for {1}- FAILED due to {2}",new Object[]{dbInfo.getConnServiceName(),dbInfo.connectorDBInfoId,ex.getMessage()});
            // Sync errors take the sync error path; the sync schedule is left in place.
            handleConnErrorOnSync(req, ex);            
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }
    
    /**
     * Asks the IAM server for a token in the reports API scope, using the current ticket. The log
     * line leaves out the ticket. It returns an empty string on any exception, on a null response,
     * or when RESULT is not TRUE, and callers test for that empty string.
     */
    private String getAuthToken(HttpServletRequest httprequest) {
        try {
            String iam_url = ZDBUtil.getIAMServerURL(true, false);
            String iamAgentTicket = IAMUtil.getCurrentTicket();
            String url = iam_url + "/apiauthtoken/create?SCOPE=ZROP/reportsapi&ticket=" + iamAgentTicket;
            LOGGER.log(Level.INFO,"[getAuthToken] authTokenUrl : {0}",new Object[]{iam_url + "/apiauthtoken/create?SCOPE=ZROP/reportsapi"});
            Properties resp = ConnectorUtil.getPropertiesOnServerRequest(url);
            LOGGER.log(Level.INFO,"[getAuthToken] authTokenProps : {0}",new Object[]{resp == null ? null : resp.getProperty("RESULT")});
            if (resp == null || !resp.getProperty("RESULT").equals("TRUE")) return "";
            return resp.getProperty("AUTHTOKEN");
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"#Couldn't create AuthToken. Exception occurred - {0}",new Object[]{e});
        }
        return "";
    }
    
    private String getIAMAgentTicket(HttpServletRequest httprequest) {
        Properties p = new Properties();
        String str = httprequest.getHeader("cookie");
        if(str!= null && str.split(";")!= null)
        {
            List<String> cookieList = Arrays.asList(str.split(";"));
            for (String s : cookieList) {
                try{
                    p.load(new StringReader(s));
                }catch(IOException e){
                    LOGGER.log(Level.SEVERE,"#Couldn't get IAMAgentTicket from Cookies#");
                }
            }
            return p.getProperty("IAMAGENTTICKET");
        }
        return null;
    }
    
    /**
     * To get only the selected modules, fields from UI.
     * And storing the whole selected fields info for each table.
     *
     * @param req
     * @param mode
     * @throws Exception
     */
    public void processFieldList(ZDBRequest req, int mode) throws Exception {
        // A new map on each call, so modules dropped since the last run leave no stale entries.
        modFieldsMap = new HashMap<>();
        for (int k = 0; k < dbInfo.selModules.size(); k++)
        {
            String moduleName = dbInfo.selModules.get(k);
            LinkedHashMap<String, NamedNodeMap> fieldsInfo = PMPUtil.PMP_MODULEID_FIELDS_MAP.get(moduleName);
            // The field names are the keys of the module's field map in its insertion order;
            // writeCSVFile writes its header and values in this same order.
            ArrayList<String> fields = new ArrayList<>(PMPUtil.PMP_MODULEID_FIELDS_MAP.get(moduleName).keySet());            
            PMPModuleInfo pmpMod = new PMPModuleInfo(dbInfo.getDBID(), fields, dbInfo.getModDetsArr(moduleName),fieldsInfo, req);
            // An audit module is refetched in full only when both saved audit IDs are -1; see
            // isRefetchModule.
            boolean isRefetchTable = isRefetchModule(moduleName);
            pmpMod.setFullFetch(isRefetchTable);
            // Every selected module gets an entry, but selected fields are processed only for
            // modules in the running map, which is the set that processInitialImport imports.
            if(dbInfo.getRunningModsMap().containsKey(moduleName))
                pmpMod.processSelectedFields(mode);
            modFieldsMap.put(moduleName, pmpMod);
            LOGGER.log(Level.INFO, "#{0}# :: Fields processed for the module : {1} , list of fields {2}",new Object[]{dbInfo.getConnServiceName(),moduleName,fields});
        }
    }
    
    private void processInitialImport(ZDBRequest req, int mode) throws Exception {
        // All running modules import inside one transaction. An exception from any module is
        // rethrown out of the callback, which stops the remaining modules.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                HashMap<String, Object[]> runningModDetails = dbInfo.getRunningModsMap();
                for (Iterator<Map.Entry<String, Object[]>> it = runningModDetails.entrySet().iterator(); it.hasNext(); ) {
                    int dummyMode = mode;
                    Map.Entry<String, Object[]> entry = it.next();
                    String mod = entry.getKey();
                    Object[] modDetails = entry.getValue();
                    // The module details array holds the connection module id at index 0 and the
                    // table object id at index 2.
                    long objId = (long) modDetails[2];
                    long connModId = (long) modDetails[0];
                    // Newly added modules are imported as on creation
                    if (newModules != null && newModules.containsKey(mod)) {
                        dummyMode = 1;
                    }
                    try {
                        importModData(mod, objId, dummyMode, modDetails, req);
                        // Success status is 4 for a mode 1 import and 1 for a sync import. On
                        // failure the catch below uses 5 and 2 in the same way.
                        int status = (dummyMode == 1) ? 4 : 1;
                        ConnectorUtil.updConnModStatus(connModId, status);
                        ConnectorUtil.updConnModLastFetchTime(connModId, startTime);
                        // After a sync import of an audit module, old rows are cleaned up using
                        // the column whose lower-case display name is "time stamp"; index 1 of
                        // that map entry is passed to the cleanup call.
                        if((mode == 2) && (mod.equals("Resource Audit") || mod.equals("User Audit"))) {
                            LOGGER.log(Level.INFO, "#{0}# Cleanup Existing Data module :: {1}",new Object[]{dbInfo.getConnServiceName(),mod});
                            ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
                            ConnectorUtil.doModuleCleanup(vc, String.valueOf(vc.allViewColLCaseDispNameMap.get("time stamp")[1]), dbInfo, req, false);
                        }
                    } catch (Exception e) {
                        int status = (dummyMode == 1) ? 5 : 2;
                        ConnectorUtil.updConnModStatus(connModId,status);
                        // The error handler runs here before the rethrow, so the failure is
                        // reported while the module status is already updated. The caller's catch
                        // then handles it again.
                        handleConnErrorOnInitial(req, e);
                        throw e;
                    }
                }
                return true;
            }
        }, null);
    }

    private void importModData(String moduleName, long objId, int mode, Object[] modDetails, ZDBRequest req) throws Exception {
        // Reads the directory that writeCSVFile filled for this module and mode, so both must be
        // called with the same mode.
        File dir = getModuleDataDir(moduleName, mode);        
        LOGGER.log(Level.INFO,"#{0}# importDataInTable: {1} of objId :{2} of importMode:{3} started for modDataDir: {4}",new Object[]{dbInfo.getConnServiceName(),moduleName,objId,mode,dir.getAbsolutePath()});
        // OBJID tells the shared import code which table to load into.
        req.setAttribute("OBJID", objId);
        String[] impFileList = dir.list();
        PMPModuleInfo modInfo = modFieldsMap.get(moduleName);
        ImportConfig ic = getImpConfig(dir, modInfo);
        // A module status of 0 marks a view that has not been imported before.
        boolean isNewView = modInfo.getModuleStatus()==0;
        // Match columns are only set for a sync into an existing view, so audit rows can be
        // matched during an append; a first import has nothing to match against.
        if(mode==2 && !isNewView){
            req.setAttribute("ZDBEXCOLLIST", PMPUtil.MOD_VS_MATCHCOLS.get(moduleName));
        }
        existImportForTable(req, ic, objId, impFileList, mode, moduleName);
        ZDBCacheAPI.setConfigModified(objId,req);
        // Column details are written back after the import, so column info that the import changes
        // is saved.
        modInfo.updateColDetailsInfoInDB();
    }

    private void downloadCSVData(ZDBRequest req, int mode) throws Exception {
        // The download directory must exist before any module directory or temporary file is
        // created under it.
        createDownloadDir();
        for (int k = 0; k < dbInfo.selModules.size(); k++) {
            String moduleName = dbInfo.selModules.get(k);
            writeCSVFile(moduleName, mode);
        }
    }
    
    /**
     * Builds the GET URL for one page of a module. Audit modules page by audit ID, User Account
     * Access pages by offset, and every other module uses the fixed URL with no paging parameters.
     * The auth token is always appended last, which lets the error logs cut it off.
     */
    private String getPMPApi(String moduleName, int impMode, long auditId, boolean isGetShareAPIExpCase) throws Exception
    {
        String addtnParams = "";
        if (moduleName.equals("Resource Audit") || moduleName.equals("User Audit"))
        {
            // Java groups this as (impMode == 1 && auditId == 0) || auditId == -1, so a date-based
            // fetch is used on an initial import with no saved ID, and whenever the saved ID is
            // -1, in either mode.
            if (impMode == 1 && auditId == 0 || auditId == -1)
            {
                long months = dbInfo.getDataFetchFromTime();
                // A fetch window of 99 months means no date filter: the first page of all audit
                // rows is requested.
                if (months == 99)
                {
                    addtnParams = "&STARTINDEX=0&LIMIT=" + FETCH_ROWS_LIMIT;
                }
                else
                {
                    // For a 3-month window this sends the current local time minus 3 months in
                    // yyyy-MM-dd HH:mm:ss form, URL-encoded because of the space and colons.
                    String date = LocalDateTime.now().minusMonths(months).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    addtnParams = "&DATE=" + URLEncoder.encode(date, "UTF-8") + "&STARTINDEX=0&LIMIT=" + FETCH_ROWS_LIMIT;
                }
            }
            else
            {
                // With a saved ID, paging continues from that audit ID, for example AUDITID=5000
                // after a run whose largest audit ID was 5000.
                addtnParams = "&AUDITID=" + auditId + "&STARTINDEX=0&LIMIT=" + FETCH_ROWS_LIMIT;
            }
        }
        else if (moduleName.equals("User Account Access"))
        {
            // Here auditId carries the row offset, starting at 1. For the build-specific case no
            // paging is added and one request returns the data.
            addtnParams = (isGetShareAPIExpCase ? "" : ("&OFFSET=" + auditId + "&LIMIT=" + FETCH_ROWS_LIMIT));
            
        }
        String url = ((PMPDBInfo) dbInfo).getBaseURL() + PMPUtil.MOD_VS_URLS.get(moduleName) + addtnParams + "&APP_AUTHTOKEN=" + ((PMPDBInfo) dbInfo).getAppToken();
        return url;
    }

    private void writeCSVFile(String moduleName, int impMode) throws Exception
    {
        File modDir = createAndGetModDataDir(moduleName, impMode);
        // Each module gets a new temporary file whose name starts with the module name and ends in
        // _.csv, inside the module's own directory for this mode.
        File file = File.createTempFile(moduleName, "_.csv", modDir);
        BufferedWriter fw = null;
        fw = new BufferedWriter(new FileWriter(file));
        CSVPrinter csvOut = new CSVPrinter(fw);
        String service = dbInfo.getConnServiceName();
        // maxID starts from the saved last audit ID for audit modules, from 1 as the offset for
        // User Account Access, and from 0 otherwise.
        long maxID = getModuleMaxId(moduleName);
        boolean isAuditModule = moduleName.equals("Resource Audit") || moduleName.equals("User Audit");
        boolean isUserAccountAccessModule = moduleName.equals("User Account Access");
        int buildNo = ((PMPCommonInfo)info).getBuildNumber(((PMPDBInfo) dbInfo).getBaseURL());
        // For one service value and build numbers 10301 or 10302 only, User Account Access is
        // fetched with a single request instead of paging.
        boolean isGetShareAPIExpCase =  ( service.equals(ConnectorService.PASSWORDMANAGERPRO.getService()) )&& (buildNo == 10301 || buildNo == 10302);
        // Only audit modules and the paged User Account Access case loop; every other module makes
        // exactly one request.
        boolean isLoopNeeded = isAuditModule || (isUserAccountAccessModule && !isGetShareAPIExpCase);
        int totalRows = 0;
        try {
            // The header row uses the module's field names in map order, and each data row below
            // iterates the same keys, so the columns line up.
            csvOut.println(PMPUtil.PMP_MODULEID_FIELDS_MAP.get(moduleName).keySet().toArray(new String[0]));
            while (true) 
            {
                String url = getPMPApi(moduleName, impMode, maxID, isGetShareAPIExpCase);
                String resp = PMPUtil.doApiCall(url, TargetURL.Method.GET);
                if (resp == null || resp.isEmpty())
                {
                    // The URL is cut at the auth token parameter before logging, so the token is
                    // not written to the log.
                    LOGGER.log(Level.SEVERE, "#{0}# :: writeCSVFile failed for module: {1} for url: {2} response::{3} ", new Object[]{service, moduleName, url.split("&APP_AUTHTOKEN=")[0], resp});
                    throw new Exception("#" + service + "# :: api response is empty for the module: " + moduleName);
                }
                JSONObject receivedResponse = new JSONObject(resp);
                JSONObject result = receivedResponse.getJSONObject("operation").getJSONObject("result");
                // totalRows is read only on a Success status and is 0 otherwise. It is the count
                // the loop compares with the page limit.
                totalRows = result.get("status").equals("Success") ? Integer.parseInt(receivedResponse.getJSONObject("operation").get("totalRows").toString()) : 0;
                if ((result.get("status").equals("Success")) && (totalRows > 0))
                {
                    JSONArray receivedData = receivedResponse.getJSONObject("operation").getJSONArray("Details");
                    for (int i = 0; i < receivedData.length(); i++)
                    {
                        JSONObject objectInsideArray = receivedData.getJSONObject(i);
                        for (Iterator<String> keys = PMPUtil.PMP_MODULEID_FIELDS_MAP.get(moduleName).keySet().iterator(); keys.hasNext(); )
                        {
                            String colValue = keys.next();
                            // org.json getString throws when a configured field is missing from a
                            // record, which fails the whole module.
                            String objValue = objectInsideArray.getString(colValue);
                            Node isDateFormat = PMPUtil.PMP_MODULEID_FIELDS_MAP.get(moduleName).get(colValue).getNamedItem("isDateTime");
                            if ((isDateFormat != null) && (Boolean.parseBoolean(isDateFormat.getNodeValue())))
                            {
                                String date = objValue;
                                // Values containing a slash are parsed as MM/dd/yyyy and others as
                                // yyyy-MM-dd HH:mm:ss.SSS. Both are rewritten as dd MMM yyyy,
                                // hh:mm:ss a.
                                SimpleDateFormat sdf = date.contains("/") ? new SimpleDateFormat("MM/dd/yyyy") : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                // Empty, "-" and "-1" values become empty cells instead of parse
                                // errors.
                                if(date.equals("") || date.equals("-") || date.equals("-1"))
                                    date="";
                                else{
                                    try {
                                    Date dt = sdf.parse(date);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a");
                                    date = sdf2.format(dt);
                                } catch (ParseException e) {
                                    // An unparseable date becomes an empty cell and is logged, so
                                    // one bad value does not stop the download.
                                    date = "";
                                    LOGGER.log(Level.SEVERE, "#{0}# ::writeCSVFile Error in module:{1} Parse exception for the date:{2} ",new Object[]{service,moduleName,objValue});
                                }
                                }                               
                                csvOut.print(date);
                            }
                            else
                            {
                                // The largest Audit ID seen is tracked, so the next page and the
                                // next sync start after it; a non-numeric Audit ID throws
                                // NumberFormatException.
                                if (isAuditModule && colValue.equals("Audit ID") && (Long.parseLong(objValue) > maxID))
                                {
                                    maxID = Long.parseLong(objValue);
                                }
                                csvOut.print(objValue);
                            }
                        }
                        csvOut.println();
                    }
                    if (isUserAccountAccessModule)
                    {
                        // The offset moves forward by one page, so with a limit of 500 the
                        // requests use offsets 1, 501, 1001 and so on.
                        maxID += FETCH_ROWS_LIMIT;
                    }
                }
                else if (!result.get("status").equals("Success"))
                {
                    LOGGER.log(Level.SEVERE, "#{0}# :: writeCSVFile failed for module: {1} for url: {2} response::{3} ", new Object[]{service, moduleName, url.split("&APP_AUTHTOKEN=")[0], receivedResponse});
                    // A non-Success status is reported as an invalid app token error, which
                    // getTokenValidity also checks for.
                    throw new ZDBException(PMPErrorCodes.PMP_APPTOKEN_INVALID, new Object[]{info.getDisplayName(req, service)}, null, "#ERROR: " + info.getDisplayName(req, service) + " API response status is not success.");
                }
                // A full page means more rows may follow, so the loop asks again. A shorter page,
                // including an empty Success page, ends the loop.
                if ((isLoopNeeded) && (totalRows == FETCH_ROWS_LIMIT))
                    continue;
                // The new last audit ID is saved only once paging ends; if an earlier page throws,
                // the saved ID keeps its old value.
                if (moduleName.equals("Resource Audit")) {
                    ((PMPDBInfo)dbInfo).setLastResourceAuditId(dbInfo.connectorDBInfoId, maxID);
                } else if (moduleName.equals("User Audit")) {
                    ((PMPDBInfo)dbInfo).setLastUserAuditId(dbInfo.connectorDBInfoId, maxID);
                }
                break;
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "#{0}# :: writeCSVFile failed for module: {1}", new Object[]{service, moduleName});
            throw e;
        } finally {
            if (fw != null) {
                // Only the underlying writer is closed; the CSV printer wraps it and holds no
                // other resource here.
                fw.close();
            }
        }
    }
    
    private long getModuleMaxId(String moduleName){
        switch(moduleName){
            case "Resource Audit":
                return ((PMPDBInfo)dbInfo).getLastResourceAuditId();
            case "User Audit":
                return ((PMPDBInfo)dbInfo).getLastUserAuditId();
            case "User Account Access":
                // User Account Access uses this value as the first offset for its paging.
                return 1;
            default:
            return 0;
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String moduleName) {
        // A mode 1 import always replaces table data. In mode 2, audit modules append new rows
        // unless a full refetch was flagged, and all other modules are replaced. Any other mode
        // returns null.
        switch (importMode) {
            case 1:
                return "TRUNCATEADD";
            case 2:
                if (moduleName.equals("Resource Audit") || moduleName.equals("User Audit"))
                {
                    // Reads the flag that processFieldList set, so it needs modFieldsMap to be
                    // built for this run.
                    if(modFieldsMap.get(moduleName).getFullFetch() == Boolean.TRUE)
                        return "TRUNCATEADD";
                    else
                        return "APPEND";
                }
                else
                {
                    return "TRUNCATEADD";
                }
            default:
                return null;
        }
    }
    
    private boolean isRefetchModule(String moduleName){
        if (moduleName.equals("Resource Audit") || moduleName.equals("User Audit"))
        {
            // A full refetch is flagged for either audit module only when both the resource and
            // user last audit IDs are -1.
            if(((PMPDBInfo) dbInfo).getLastResourceAuditId() == -1 && ((PMPDBInfo) dbInfo).getLastUserAuditId() == -1)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }
    
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception { 
        // Starts as the active message and is switched to revoked only when validation reports an
        // invalid token.
        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
        try {
            ((PMPCommonInfo) info).validateAppToken(((PMPDBInfo) dbInfo).getBaseURL(), ((PMPDBInfo) dbInfo).getAppToken(), 
                info.getDisplayName(req, dbInfo.getConnServiceName()));
        } catch (Exception e) {
            if ((e instanceof ZDBException) && (((ZDBException) e).isInstanceOf(PMPErrorCodes.PMP_APPTOKEN_INVALID))) {
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
            } else {
                // Other errors, such as network failures, are thrown to the caller instead of
                // being reported as a revoked token.
                throw e;
            }
        }
        return validity;
    }
    
    @Override
    public void additionalFetchFromOperation(ZDBRequest req) throws Exception {
        long oldFetchFrom = dbInfo.getDataFetchFromTime();
        long newFetchFrom = req.getLongParam("FETCHFROMMONTHS", 3L);
        // A wider window, for example 3 to 6 months, resets the audit IDs so the next sync fetches
        // everything again; a narrower one deletes rows older than the new window. An unchanged
        // value does nothing.
        if((oldFetchFrom != newFetchFrom) && (oldFetchFrom < newFetchFrom)) {  
            LOGGER.log(Level.INFO,"#{0}# Fetch option has been changed from {1} to {2}. For next sync process full data fetch will be done.",new Object[]{dbInfo.getConnServiceName(),oldFetchFrom,newFetchFrom});
            PMPUtil.UpdateAuditIdForRefetch(dbInfo.connectorDBInfoId);
        } else if((oldFetchFrom != newFetchFrom) && (oldFetchFrom > newFetchFrom)) {
            LOGGER.log(Level.INFO,"#{0}# Fetch option has been changed from {1} to {2}, going to delete older rows.",new Object[]{dbInfo.getConnServiceName(),oldFetchFrom,newFetchFrom});
            // The deletion runs in a separate transaction from the caller's.
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    deleteRecords((int) newFetchFrom);
                    return true;
                }
            }, null);
        }
    }
    
    /**
     * Deletes audit rows older than the given number of months. Each module's failure is logged
     * and the loop goes on, so one table's error does not stop the other.
     */
    private void deleteRecords(int months) {
        HashMap<String, Object[]> runningModDetails = dbInfo.getRunningModsMap();
        for (Iterator<Map.Entry<String, Object[]>> it = runningModDetails.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object[]> entry = it.next();
            String mod = entry.getKey();
            if(!(mod.equals("Resource Audit") || mod.equals("User Audit"))) {
                continue;
            }
            try {
            Object[] modDetails = entry.getValue();
            long objId = (long) modDetails[2];
            TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
            // The cutoff is the current time minus the window, in the connection's timezone; with
            // 3 months it is three calendar months before now.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(tz);
            cal.add(Calendar.MONTH,months*-1);
            long time = cal.getTimeInMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr = df.format(cal.getTime());            
            ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
            // Index 0 of the "time stamp" entry is the column id, and the stored column name is C_
            // followed by that id.
            long columnId = (long) vc.allViewColLCaseDispNameMap.get("time stamp")[0];
            String columnName = "C_" + columnId;
            int deletedRowCount;
            // The column's type, at index 17, decides the cutoff format: date-typed columns get
            // the formatted text and others get epoch milliseconds.
            if (((Long) vc.viewColsMap.get(columnId)[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
                deletedRowCount = ConnectorUtil.delRecordsUpdRowCount(dbInfo, vc, req, false, columnName, timeStr, false);
            } else {
                deletedRowCount = ConnectorUtil.delRecordsUpdRowCount(dbInfo, vc, req, false, columnName, time, false);
            }            
            LOGGER.log(Level.SEVERE, "#{0}# :: Successfully deleted records as fetch timeperiod is changed. No.of rows deleted: {1}",new Object[]{dbInfo.getConnServiceName(),deletedRowCount});
            } catch(Exception e) {
                LOGGER.log(Level.SEVERE, "#{0}# :: Error while deleting rows when fetch timeperiod is changed.",new Object[]{dbInfo.getConnServiceName()});
            }
        }
    }
    
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception
    {
        // The new token is required and is stored without checking it against the service; the
        // reply reports it as active.
        String appToken = req.getRequiredParam("TOKEN");
        ((PMPDBInfo)dbInfo).setAppToken(dbInfo.connectorDBInfoId, appToken);
        returnValues.put("confirmed", true);
        returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
        LOGGER.log(Level.INFO, "#{0}# Auth details has been updated.", new Object[]{dbInfo.getConnServiceName()});
    }
    
}
