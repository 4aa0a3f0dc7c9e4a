/*
 * Connects the analytics database to Desktop Central, Patch Manager Plus (on-premise or cloud) and
 * Mobile Device Manager servers, then pulls their report tables into local views.
 * checkDetailsAndProcess validates credentials and product before setup. create then builds or
 * reuses a database, registers connector and module rows, and schedules fetches. Each fetch,
 * initial or scheduled, reads the field list, pages each table's rows from the server API into
 * per-module CSV files, and imports those files in one transaction. modFieldsMap, filled by
 * processFieldList, must be built before importModData reads it. dbInfo, set by the base class or
 * storeInitialInfo, holds the connection's modules, URL and encrypted token.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.FilesListUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRDCConnector extends Connector implements ZRDCConstants
{
    /**
     * Request kept by the two-argument constructor; setToImportModules and
     * sendDetailsAboutAPlusToMdm use it instead of a passed request.
     */
    ZDBRequest req;
    /**
     * Import mode read by setToImportModules: 1 is the initial fetch and 2 a scheduled sync,
     * matching the mode values passed through the fetch methods.
     */
    int mode;
    /**
     * Module id to its field and column details, rebuilt on each processFieldList call;
     * importModData and getModuleInfo read it, so it must be filled before import.
     */
    HashMap<String,ZRDCModuleInfo> modFieldsMap;
    /**
     * Per-module flag that syncProcess resets to false for every selected module at the start of a
     * sync.
     */
    private HashMap<String, Boolean> moduleState = new HashMap<String,Boolean>();
    /**
     * Modules chosen for import by setToImportModules; the shown code only adds to it, so repeated
     * setMode calls keep earlier entries.
     */
    ArrayList<String> toImportModules = new ArrayList<String>();

    private static Logger logger = Logger.getLogger(FilesListUtil.class.getName());


    /**
     * Builds an unbound connector for the on-premise Desktop Central service group, used before a
     * connection row exists.
     */
    public ZRDCConnector() throws Exception{
        super(ConnectorService.DESKTOP_CENTRAL_OP.getGroup());
    }

    /**
     * Calls the server's consent endpoint with the given token and returns the raw body.
     * On-premise builds take the server from the validated ACCOUNT parameter and cloud builds use
     * the shared base URL. The cloud branch of checkDetailsAndProcess treats an empty string
     * result as missing admin rights.
     */
    public static String enableConsentInDc(ZDBRequest req, String authToken) throws Exception{
        String address = (ZDBUtil.IS_ONPREMISE_BUILD ? ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT")) : ZRDCUtil.getBaseURL()) + ENABLE_CONSENT;
        String apiResponse = ZRDCUtil.getResponseFromURL(address,authToken, String.valueOf(req.getAttribute("connector")));
        return apiResponse;
    }

    /**
     * Validates the user's server details for the chosen service and returns a JSON result with
     * STATUS and, on success, the token. Auth and product mismatches become ZDBException with
     * codes 37001 to 37003 and HTTP 401. For re-authentication, the service stored for the
     * connection replaces the passed one and the new token is encrypted and saved.
     */
    public static JSONObject checkDetailsAndProcess(ZDBRequest req, String service) throws Exception{

        ZDBErrorCode MDM_AUTH_FAIL = new ZDBErrorCode( 37001, "MDM_AUTH_FAIL", "zrpt.connector.zrdc.js.auth.failure", 401 );
        ZDBErrorCode PMP_URL_PROVIDED = new ZDBErrorCode( 37002, "MDM_AUTH_FAIL", "zrpt.connector.zrdc.js.pmpurlprovided", 401 );
        ZDBErrorCode DC_URL_PROVIDED = new ZDBErrorCode( 37003, "MDM_AUTH_FAIL", "zrpt.connector.zrdc.js.dcurlprovided", 401 );

        JSONObject jsonResp = new JSONObject();
        // The UI can send the literal text "undefined" for a missing id, so that value counts as a
        // first-time setup, not a re-authentication.
        boolean isReauth = (req.getParameter("CONNDBINFOID") != null && !req.getParameter("CONNDBINFOID").equals("undefined"));

        if(isReauth)
        {
            Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBDCConnDetails",Long.valueOf(req.getParameter("CONNDBINFOID")));
            // Index 4 of the stored connection details is the service name, the same slot
            // downloadCSVData reads as the sub-service.
            service = (String)connDBInfoDetails[4];
        }

        if(service.equals("desktopcentralop") || service.equals("patchmanagerplusop")){
            jsonResp = ZRDCUtil.getAccessToken(req, isReauth, service);

            // An error replaces the generic failure key: a "No API response" status gets a
            // product-specific key, and an "Unsupported version" type passes the server's message
            // through as the key.
            if(jsonResp.getString("STATUS").equals("error")) {
                if (jsonResp.getString("STATUS_MESSAGE").equals("No API response")) {
                    String errKey = service.equals("desktopcentralop") ? "zrpt.zrdc.dc.noapiresponse" : "zrpt.zrdc.pmp.noapiresponse";
                    MDM_AUTH_FAIL = new ZDBErrorCode(37001, "MDM_AUTH_FAIL", errKey, 401);
                } else if (jsonResp.getString("MESSAGE_TYPE").equals("Unsupported version")) {
                    MDM_AUTH_FAIL = new ZDBErrorCode(37001, "MDM_AUTH_FAIL", jsonResp.getString("STATUS_MESSAGE"), 401);
                }
                throw new ZDBException(MDM_AUTH_FAIL);
            }

            // Checks that the given server matches the selected product (DC or PMP)
            String verifyIntegrationAuthenticity = jsonResp.getString("account") + "/dcapi/productMeta";
            JSONObject receivedResponse = new JSONObject(ZRDCUtil.getResponseFromURL(verifyIntegrationAuthenticity, jsonResp.getString("access_token")));
            // A DCEE code means a Desktop Central server and PMP a Patch Manager Plus server;
            // choosing one product with the other's URL fails with a dedicated error.
            String productCode = receivedResponse.getString("productCode");
            if(productCode.equals("DCEE") && service.equals("patchmanagerplusop")) throw new ZDBException(DC_URL_PROVIDED);
            if(productCode.equals("PMP") && service.equals("desktopcentralop")) throw new ZDBException(PMP_URL_PROVIDED);

            if(isReauth) {
                long connDBInfoId = Long.parseLong(req.getParameter("CONNDBINFOID"));
                // The token is encrypted once and the same value goes to dbInfo, the stored row
                // and the response, so all three match.
                String authToken = EARUtil.encrypt((String) jsonResp.get("access_token"));
                ZRDCConnector connector = new ZRDCConnector(connDBInfoId, req);
                ZRDCDBInfo info = (ZRDCDBInfo) connector.dbInfo;
                info.setAuthToken(authToken);
                jsonResp.put("AUTHTOKEN", authToken);
                jsonResp.put("CONNDBINFOID", connDBInfoId);
                try
                {
                    // The update runs in its own new transaction, so the stored token is written
                    // apart from any transaction the caller is in.
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){

                        @Override
                        public boolean executeCode(Object callBackData) throws Exception
                        {
                            ZRDCUtil.updateAuthToken(connDBInfoId, authToken);
                            return true;
                        }
                    },null,-1);
                }catch(Exception ex){
                    throw ex;
                }
            }

            // Consent is enabled only on first setup; a re-authenticated connection already has
            // it.
            if(!jsonResp.getString("STATUS").equals("error") && !isReauth){
                enableConsentInDc(req, jsonResp.getString("access_token"));
            }
        } else if(service.equals("patchmanagerpluscloud")) {
            ZRDCCommonInfo dcci = ZRDCCommonInfo.getInstance();
            // Cloud requests send a one-hour OAuth token for the user with the "Zoho-oauthtoken "
            // prefix, and that full header value is returned as AUTHTOKEN.
            String oAuthToken = "Zoho-oauthtoken " + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(),
                    "PatchManagerPlusCloud", dcci.getConsumerKey(service), SCOPE);
            String isEnabled = enableConsentInDc(req, oAuthToken);
            if (isEnabled.equals("")) {
                jsonResp.put("STATUS_MESSAGE", "Unable to perform integration, please make sure that you have administrator privilege in Desktop Central.");
                jsonResp.put("MESSAGE_TYPE","No Authtoken received");
                jsonResp.put("STATUS", "error");
            }
            else {
                jsonResp.put("STATUS", "success");
                jsonResp.put("AUTHTOKEN", oAuthToken);
            }
        } else if(service.equals("mobiledevicemanagerop")) {
            // For Mobile Device Manager, the build version and credentials are checked by
            // ZRDCUtil. A non-success status's message becomes the error key of the thrown 37001
            // error.
            jsonResp = ZRDCUtil.checkBuildVersionAndValidity(req,service);
            if (isReauth) jsonResp.put("CONNDBINFOID", Long.parseLong(req.getParameter("CONNDBINFOID")));
            if(!jsonResp.get("STATUS").equals("success")) {
                String errorKey = (String) jsonResp.get("STATUS_MESSAGE");
                MDM_AUTH_FAIL = new ZDBErrorCode(37001, "MDM_AUTH_FAIL", errorKey, 401);
                throw new ZDBException(MDM_AUTH_FAIL, null, null);
            }
        }

        return jsonResp;
    }

    /**
     * Runs the first full fetch. Files left from earlier runs are cleared first, then data is
     * imported, a success mail sent, the sync schedule enabled and the status set to 1. Any
     * failure goes to handleConnErrorOnInitial instead of propagating. Downloaded files and the
     * one-time initial schedule are removed whether or not the fetch succeeded.
     */
    public void initialProcess() throws Exception
    {
        try
        {
            doPreInitialFetchOperations(req);
            deleteAllDownloadedFiles(req, true);
            doInitialProcess(req);
            sendInitialSuccessMail(req);
            changeSyncSchStatus(true);
            updateConnectorDBStatus(1);
        }
        catch(Exception ex)
        {
            handleConnErrorOnInitial(req, ex);
        }
        finally
        {

            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * The order matters: processFieldList fills modFieldsMap, which processInitialImport needs,
     * and downloadCSVData writes the files the import reads.
     */
    public void doInitialProcess(ZDBRequest req) throws Exception
    {
        processFieldList(req, 1);
        downloadCSVData(req, 1);
        processInitialImport(req, 1);
    }

    /**
     * Rebuilds modFieldsMap from the static field definitions for every selected module, after
     * transpose tables are dropped from the selection. Only modules already in the running-modules
     * map have their selected fields processed. The mode argument is set to 1 before use, so both
     * fetch paths take that route.
     */
    public void processFieldList(ZDBRequest req, int mode) throws Exception{
        modFieldsMap = new HashMap<String, ZRDCModuleInfo>();
        removeMDMRestrictedTablesIfPresent();
        for(int k=0; k < dbInfo.selModules.size();k++)
        {
            String modId = dbInfo.selModules.get(k);
            mode = 1;
            LinkedHashMap< String, JSONDefaultLoader.Field> fieldsInfo = ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId);
            // The field names come from the key set of a LinkedHashMap, so the column order
            // matches the CSV header that writeCSVFile writes from the same map.
            List moduleFieldsMap = new ArrayList( ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId).keySet() );
            ZRDCModuleInfo dcMod = new ZRDCModuleInfo(dbInfo.getDBID(), (ArrayList<String>) moduleFieldsMap, dbInfo.getModDetsArr(modId), fieldsInfo, req);
            dcMod.logModuleInfo();
            ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId);

            if(dbInfo.getRunningModsMap().containsKey(modId))
            {
                dcMod.processSelectedFields(mode);
            }
            modFieldsMap.put(modId, dcMod);
        }
    }

    /**
     * Removes Mobile Device Manager transpose tables from the selected modules, since those tables
     * are fetched under the Restrictions module.
     */
    private void removeMDMRestrictedTablesIfPresent()
    {
        for (int k = 0; k < dbInfo.selModules.size(); k++) {
            // After a removal, k is stepped back so the next element, now moved into slot k, is
            // still checked; for the list [A, T, T, B], where T is a transpose table, both Ts are
            // removed.
            if(Arrays.asList(MDM_TRANSPOSE_TABLES).contains(dbInfo.selModules.get(k)))
                dbInfo.selModules.remove(k--);

        }
    }

    /**
     * Imports every running module in one transaction. On success a module's status becomes 4 in
     * mode 1 or 1 in mode 2, and its last fetch time becomes the connector's start time. On
     * failure the status becomes 5 or 2 and the error is reported and rethrown, so modules after
     * it in the loop are not imported.
     */
    private void processInitialImport(ZDBRequest req, final int mode) throws Exception
    {

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override public boolean executeCode(Object callBackData) throws Exception
            {
                HashMap<String,Object[]> runningModDetails = dbInfo.getRunningModsMap();
                Iterator<Map.Entry<String, Object[]>> it = runningModDetails.entrySet().iterator();

                while(it.hasNext())
                {
                    int dummyMode = mode;
                    Map.Entry<String, Object[]> entry = it.next();
                    String mod = entry.getKey();
                    Object[] modDetails = entry.getValue();
                    // Index 2 of a running module's details is the table's object id and index 0
                    // is its connector module row id.
                    long objId = (Long)modDetails[2];
                    long connModId = (Long)modDetails[0];
                    try
                    {
                        importModData(mod,objId,dummyMode,modDetails, req);
                        int status = dummyMode == 1 ? 4 : 1;
                        ConnectorUtil.updConnModStatus(connModId,status);
                        ConnectorUtil.updConnModLastFetchTime(connModId,startTime);
                    }
                    catch(Exception e)
                    {
                        int status = dummyMode == 1 ? 5 : 2;
                        ConnectorUtil.updConnModStatus(connModId,status);
                        handleConnErrorOnInitial(req, e);
                        throw e;
                    }
                }
                return true;
            }
        },null);
    }

    /**
     * Imports one module's CSV files from its data directory into the table with id objId. The
     * object id goes into the request attributes for the import code. In mode 2, existing views
     * also get the module's field map as ZDBEXCOLLIST. After import, the view config is marked
     * modified and the module's column details are saved.
     */
    private void importModData(String modId, long objId, int mode, Object[] modDetails, ZDBRequest req) throws Exception
    {
        req.setAttribute("OBJID",objId);
        File dir = getModuleDataDir(modId, mode);
        // The directory listing is taken before the checks below, so a missing directory yields
        // null here.
        String[] impFileList = dir.list();
        File modDir = getModuleDataDir(modId, mode);

        if(!modDir.isDirectory() && (modDir.length() == 0))
        {
            return;
        }

        ZRDCModuleInfo modInfo = modFieldsMap.get(modId);
        ImportConfig ic = getImpConfig(modDir, modInfo);
        // Module status 0 marks a view that has not been imported yet.
        boolean isNewView = (modInfo.getModuleStatus() == 0);
        if(mode == 2 && !isNewView)
        {
            req.setAttribute("ZDBEXCOLLIST", ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId));
        }
        existImportForTable(req, ic, objId, impFileList, mode, modId);
        ZDBCacheAPI.setConfigModified(Long.valueOf(objId), req);
        modInfo.updateColDetailsInfoInDB();
    }

    /**
     * Writes one CSV per selected module. The table-name-to-id map is fetched once and shared by
     * all modules. The stored service decides which API paths are used.
     */
    private void downloadCSVData(ZDBRequest req, int mode  )throws Exception{
        createDownloadDir();
        Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBDCConnDetails",dbInfo.connectorDBInfoId);
        String subService = (String)connDBInfoDetails[4];
        HashMap<String, String> tableVsId = loadModVsID(mode, subService);
        for(int k=0; k < dbInfo.selModules.size();k++)
        {
            String modId = dbInfo.selModules.get(k);
            writeCSVFile(req, modId, mode, tableVsId, subService);
        }
    }

    /**
     * Builds a map from table name to table id by reading the modules API, which nests a
     * tableDetails array inside each module. Any failure is printed and the map built so far,
     * possibly empty, is returned. A table missing from the map leaves writeCSVFile with a null
     * id.
     */
    private HashMap<String, String> loadModVsID(int mode, String subService){
        HashMap<String, String> tableVsId = new HashMap<String, String>();
        try {
            ZRDCDBInfo info = (ZRDCDBInfo) dbInfo;
            ZRDCCommonInfo dcci = ZRDCCommonInfo.getInstance();
            String address = (ZDBUtil.IS_ONPREMISE_BUILD ? info.getInstanceURL() : ZRDCUtil.getBaseURL()) +  (subService.equals("mobiledevicemanagerop")  ?  "/api/v1/mdm/reports/modules" : MODULES_API);
            // On cloud builds a new one-hour OAuth token is fetched and stored, encrypted, with
            // the base URL on dbInfo before the request, and writeCSVFile then uses them too.
            if (!ZDBUtil.IS_ONPREMISE_BUILD) {
                info.setInstanceURL(ZRDCUtil.getBaseURL());
                info.setAuthToken(EARUtil.encrypt("Zoho-oauthtoken " + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(),
                        "PatchManagerPlusCloud", dcci.getConsumerKey(subService), SCOPE)));
            }
            String apiResponse = ZRDCUtil.getResponseFromURL(address, info.getAuthToken());
            JSONObject receivedResponse = new JSONObject(apiResponse);
            JSONArray receivedModules = receivedResponse.getJSONObject("message_response").getJSONArray("modules");
            for (int i = 0; i < receivedModules.length(); i++) {
                JSONArray receivedTableDetails = receivedModules.getJSONObject(i).getJSONArray("tableDetails");
                for (int j = 0; j < receivedTableDetails.length(); j++) {
                    JSONObject tableDetails = receivedTableDetails.getJSONObject(j);
                    String tableName = tableDetails.getString("tableName");
                    String tableID = tableDetails.getString("tableID");
                    tableVsId.put(tableName, tableID);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return tableVsId;
    }

    /**
     * Pages one table's rows into a new temp CSV in the module's data directory. The header is the
     * module's field names. Each page requests offset and rowcount: with the default user prop of
     * 500 rows, the first pages ask for offset 0, 500 and 1000. Paging stops when the server
     * reports nextSyncRowsAvailable false. The writer is closed in the finally block even when a
     * request fails.
     */
    private void  writeCSVFile(ZDBRequest req, String modId, int impMode, HashMap<String,String> tableVsId , String subService) throws Exception
    {
        File modDir = createAndGetModDataDir(modId, impMode);
        File file = File.createTempFile(modId, "_.csv", modDir);
        BufferedWriter fw = null;
        fw = new BufferedWriter(new FileWriter(file));
        CSVPrinter csvOut = new CSVPrinter(fw);
        boolean hasNextBatchToSync = true;
        long offSet = 0;
        long rowCount = Long.parseLong(ZDBUserProps.getUserProp("dc.integ.rowCount",req,Long.valueOf(req.getZUID()),"500"));
        String tableId = "";
        int mdmRestrictionTablesIterator = 0;
        // For the Restrictions module, this index walks MDM_TRANSPOSE_TABLES: it starts on entry 0
        // and is already 1 after the first table id is looked up.
        String mdmRestrictedTableName = MDM_TRANSPOSE_TABLES[mdmRestrictionTablesIterator];
        tableId =  (modId.equals("Restrictions") ? tableVsId.get(MDM_TRANSPOSE_TABLES[mdmRestrictionTablesIterator++]) : tableVsId.get(modId));
        try{

            String tableAPI = subService.equals("mobiledevicemanagerop") ? "/api/v1/mdm/reports/sync?tableid=" : TABLE_API ;
            csvOut.println(ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId).keySet().toArray(new String[0]));
            while(hasNextBatchToSync){
                String params = "&offset="+offSet+"&rowcount="+rowCount;
                offSet+=rowCount;
                ZRDCDBInfo info = (ZRDCDBInfo) dbInfo;
                String address = info.getInstanceURL() + tableAPI + tableId + params;
                String apiResponse = ZRDCUtil.getResponseFromURL(address, info.getAuthToken());
                JSONObject receivedResponse = new JSONObject(apiResponse);
                JSONArray receivedData = receivedResponse.getJSONObject("message_response").getJSONObject("sync").getJSONArray("data");
                hasNextBatchToSync = receivedResponse.getJSONObject("message_response").getJSONObject("sync").getBoolean("nextSyncRowsAvailable");
                // Restrictions tables are written in transposed form: for each device row, one CSV
                // line per column other than Device ID, holding the device id, column name, value
                // and the first word of the table name.
                if(modId.equals("Restrictions")) {
                    String tableName = mdmRestrictedTableName.split(" ")[0];
                    for (int i = 0; i < receivedData.length(); i++) {
                        JSONObject objectInsideArray = receivedData.getJSONObject(i);
                        String deviceId = objectInsideArray.getString("Device ID");
                        Iterator keys = ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(mdmRestrictedTableName).keySet().iterator();
                        while(keys.hasNext())
                        {
                            String columnName = (String)keys.next();
                            if(!columnName.equals("Device ID")){
                                csvOut.print(deviceId);
                                csvOut.print(columnName);
                                csvOut.print(objectInsideArray.getString(columnName));
                                csvOut.print(tableName);
                                csvOut.println();
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < receivedData.length(); i++) {
                        JSONObject objectInsideArray = receivedData.getJSONObject(i);
                        Iterator keys = ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId).keySet().iterator();
                        while (keys.hasNext()) {
                            String value = (String) keys.next();
                            // Fields typed dateFormat arrive as epoch milliseconds and are
                            // formatted as "dd MMM yyyy, hh:mm:ss a" in the JVM default time zone.
                            // An empty value or -1 is written as an empty cell.
                            if(ZRDCUtil.DC_MODULEID_FIELDS_MAP.get(modId).get(value).getValue("serviceDataType").equals("dateFormat")){
                                String date = objectInsideArray.getString(value);
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a");
                                if (!date.equals("") && !date.equals("-1")) {
                                    date = sdf.format(new Date(Long.parseLong(date)));
                                } else {
                                    date = "";
                                }
                                csvOut.print(date);
                            }
                            else
                                csvOut.print(objectInsideArray.getString(value));
                        }
                        csvOut.println();
                    }
                }
                // When one Restrictions table runs out of pages, the next transpose table is
                // loaded and paging restarts at offset 0. This continues while the index is below
                // 3, so entries 0, 1 and 2 are fetched in turn.
                if(!hasNextBatchToSync && modId.equals("Restrictions") && (mdmRestrictionTablesIterator < 3)) {
                    mdmRestrictedTableName = MDM_TRANSPOSE_TABLES[mdmRestrictionTablesIterator];
                    tableId = tableVsId.get(MDM_TRANSPOSE_TABLES[mdmRestrictionTablesIterator++]);
                    hasNextBatchToSync = true;
                    offSet = 0;
                }
            }
        }
        catch(Exception e){
            throw e;
        }
        finally
        {
            if(fw != null)
                fw.close();
        }
    }


    /**
     * Binds the connector to an existing connection row; the base class loads dbInfo, and the
     * request is kept for later calls.
     */
    public ZRDCConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(ConnectorService.DESKTOP_CENTRAL_OP.getGroup(), connDBInfoId, req);
        this.req = req;
    }

    /**
     * The mode must be set before the module list is built, since setToImportModules switches on
     * it.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        setToImportModules();
    }

    public void setToImportModules()
    {
        switch(mode)
        {
            case 1:
                for(String module : dbInfo.getRunningModsList())
                {
                    toImportModules.add(module);
                }

            // Adds running modules whose details slot 1 is non-zero and that are still selected.
            case 2:
                for(String module : dbInfo.getRunningModsList())
                {
                    if((Integer)dbInfo.getModDetsArr(module)[1] != 0 && dbInfo.getSelModList().contains(module))
                    {
                        toImportModules.add(module);
                    }
                }
                break;
        }
        // Logs the chosen modules on the request's extra log parameters.
        RequestLogUtil.addToAddtnlLogParams(req, "StripeConnector :: toImportModules ::: "+toImportModules);
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
        // A null dbId means a new database, so on cloud builds its name is checked for the user
        // before anything is created.
        if(!ZDBUtil.IS_ONPREMISE_BUILD && dbId == null)
        {
            ZDBMetaDataUtil.validateDBName(req.getParameter("DATABASENAME"), ZDBSecurityAPI.getZUID());
        }
        dbId = setupProcess(req, dbId != null ? false : true, service, dbId);
        if(service.equals("mobiledevicemanagerop")) sendDetailsAboutAPlusToMdm(req, dbId, false);
    }

    private void sendDetailsAboutAPlusToMdm(ZDBRequest req, Long dbId, Boolean isDeleteRequest) {
        try {
            String response = "";
            int status = 0;

            ZDBDomainMap dm = req.getDomainMap();
            String serverURL = dm.getServerAliasURL(this.req);
            URL aplusURL = new URL(serverURL);
            String hostUrl = isDeleteRequest ? ((ZRDCDBInfo)dbInfo).getInstanceURL() : ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT"));
            String authToken = isDeleteRequest ? ((ZRDCDBInfo)dbInfo).getAuthToken() : req.getParameter("TOKEN");
            String UrlToExecute = hostUrl + "/api/v1/mdm/integrations/analytics";

            TargetURL turl = new TargetURL(UrlToExecute, TargetURL.Method.POST);
            turl.addHeader("Authorization", authToken, true, false);

            //payload
            String postContent = "{\n    \"server\": \"" + aplusURL.getHost() + "\",\n    \"port\": \"" + aplusURL.getPort() + "\",\n    \"protocol\": \"" + aplusURL.getProtocol();
            if(!isDeleteRequest) {
                postContent += "\",\n    \"analytic_db_id\" :  \"" + dbId;
            }
            postContent +=  "\"\n" + "}";
            StringEntity entity = new StringEntity(postContent);
            turl.setEntity(entity);

            status = turl.execute(true);

            if(status == 200) {
                response = turl.getResponseAsString();
                logger.log(Level.INFO, "Detail about Analytics Plus integration is sent to MDM, response as follows: " , response);
            }

        } catch(Exception e) {
            logger.log(Level.SEVERE,  "Exception when sending details about Analytics Plus integration to MDM ",e);
        }
    }

    /**
     * Turns the JSON array in ZOHO_SELECTED_MODULES into the module list. For Mobile Device
     * Manager, transpose tables are left out, since Restrictions covers them. A new database is
     * copied from the templates; an existing one gets the module tables copied into it, and the
     * resulting module-to-table-name map is passed on. Returns the database id used.
     */
    public Long setupProcess(ZDBRequest req, Boolean isNewDb, String service, Long dbId) throws Exception
    {
        ArrayList<String> selMods = new ArrayList<String>();
        JSONArray selModsJsonArray = new JSONArray(req.getParameter("ZOHO_SELECTED_MODULES")) ;
        if(selModsJsonArray != null) {
            for(int i = 0; i< selModsJsonArray.length(); i++){
                if(!Arrays.asList(MDM_TRANSPOSE_TABLES).contains(selModsJsonArray.getString(i)) || !service.equals("mobiledevicemanagerop")){
                    selMods.add(selModsJsonArray.getString(i));
                }
            }
        }
        HashMap<String,String> modVsTableName = null;
        HashMap<String,Object> hm = new HashMap<String,Object>();
        if(!isNewDb)
        {
            modVsTableName = copyInSameDB(req, ZRDCUtil.getTempSelModsList(selMods), req.getParam("ADDRESS"), dbId, service);
            hm.put("DBNAME",req.getParameter("DATABASENAME"));
        }
        else
        {
            dbId = copyDatabase(req, ZRDCUtil.getTempSelModsList(selMods), false, service);
        }
        storeInitialInfo(dbId, selMods, req,modVsTableName, !isNewDb, service);
        return dbId;
    }

    /**
     * Registers the connection. It allocates a connector row id, inserts the connector and service
     * detail rows, reloads dbInfo from them, then adds module rows and columns. It then marks the
     * database as a system table, renames the copied views and sets up the initial and sync
     * schedules. Cloud builds store the base URL and the user's time zone; on-premise builds store
     * ACCOUNT and GMT. For an import into an existing database, the instance URL replaces the "$$"
     * marker in names; for a new one it is replaced by an empty string.
     */
    private void storeInitialInfo(long dbId, ArrayList<String> selModStrList, ZDBRequest req, HashMap<String,String> modVsTableName, boolean isExistImport, String service) throws Exception{
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long lastFetchTime = System.currentTimeMillis();
        String instanceURL = ZDBUtil.IS_ONPREMISE_BUILD ? req.getParameter("ACCOUNT") : ZRDCUtil.getBaseURL();
        String timeZone = ZDBUtil.IS_ONPREMISE_BUILD ? "GMT" : ZDBZIDUtil.getUserTimeZone( req.getEmailId());
        String connName = "";
        String connSuffix = getConnSuffixForSetupCreation(req, service, (isExistImport ? 1 : 0) , connName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId,dbId,0,timeZone,req.getParam("SCHEDULETIME"),0,lastFetchTime,0,instanceURL, (isExistImport ? 1 : 0),connSuffix,req.getZUID(),0,service,TemplateAPI.NULL_OBJECT,0);
        ZRDCUtil.insDCConnDetails(connDBInfoId,dbId,req, service);
        dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
        dbInfo.setSchTime(req.getParam("SCHEDULETIME"));
        storeModIfo(selModStrList,dbId,req, service);
        AdminAction.addDBProps("zdb.system.table", "true", dbId, req);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(),req,"$$",!isExistImport ? "" : instanceURL,dbInfo.getDBID());
        handleTableNameCapitalisation(holder.viewsList.toArray(), req);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    /**
     * Renames each view whose display name is a key of modNamesVsDisplayName to the mapped display
     * name and marks it as a system table. A failure on one view is logged and the rest are still
     * handled.
     */
    private void handleTableNameCapitalisation(Object[] objIds, ZDBRequest req){
        if (objIds.length == 0) return;
        for(Object objId : objIds) {
            try {
                ViewConfig vc = ZDBCacheAPI.getConfig((Long) objId, req);
                String objName = vc.getDisplayName();
                if (ZRDCUtil.modNamesVsDisplayName.keySet().contains(objName)) {
                    AdminAction.addViewProps("zdb.system.table", "true", (Long) objId, req);
                    objName = ZRDCUtil.modNamesVsDisplayName.get(objName);
                    MetaDataAction.renameObject((Long) objId, objName, null, Long.valueOf(System.currentTimeMillis()), req, false);
                }
            } catch (Exception e){
                logger.log(Level.SEVERE,"Exception in EMS integration while renaming tables to capitalised form : ", e);
            }
        }
    }

    /**
     * Applies module selection changes during sync in one transaction. Running modules no longer
     * selected are split off and deleted. Each selected module that is not running has its
     * template name queued for copying, or "$$id$$" when it has no module details. Copied tables
     * are renamed with the connection suffix and capitalised like those from setup.
     */
    public void handleModuleSelDeSelEMS(final ZDBRequest req, final Connector connector, final Map<String,JSONDefaultLoader.Module> modvsDetails, final HashMap<String,String> modIdVsDispNameMap, final Object copyGObj, final boolean restoreMods) throws Exception
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction(){

            @Override public boolean executeCode(Object callBackData) throws Exception
            {
                Iterator<Map.Entry<String,Object[]>> curModsItr = runningStdMods().entrySet().iterator();

                ArrayList<String> newModNames = new ArrayList<String>();
                ArrayList<String> newModIds = new ArrayList<String>();
                HashMap<Long,Long> srcVsDest = new HashMap<Long,Long>();

                ArrayList<String> existingMods = splitNDelModules(req, curModsItr, modvsDetails, restoreMods);
                Iterator<Map.Entry<String, ArrayList<String>>> iterator = getSelModFieldsMap().entrySet().iterator();
                while(iterator.hasNext()) {
                    String mod = iterator.next().getKey();
                    if (!dbInfo.getRunningModsList().contains(mod)) {
                        addNewAndDependentModules(newModNames, modvsDetails.containsKey(mod) ? modvsDetails.get(mod).getStringVal("templateName") : "$$" + mod + "$$");
                        // Transpose tables are copied as templates but get no module id of their
                        // own.
                        if (!Arrays.asList(ZRDCConstants.MDM_TRANSPOSE_TABLES).contains(mod)) newModIds.add(mod);
                    }
                }

                String connName = dbInfo.getConnSuffix();

                newModules = copyNewModulesFromTemplate(newModNames, newModIds, existingMods, modvsDetails, req, srcVsDest, connName, modIdVsDispNameMap);

                ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(),req, "$" ,connName,dbInfo.getDBID());
                handleTableNameCapitalisation(srcVsDest.values().toArray(), req);
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(iit,null);
    }

    /**
     * Inserts one connector module row per selected module with status 0, the view's object id
     * found by template name, and a shared creation time. dbInfo's module details are then
     * reloaded so insertSelCols sees the new rows.
     */
    private void storeModIfo(ArrayList<String> selModStrList, long dbId, ZDBRequest req, String service) throws Exception
    {
        ArrayList<Object[]> connModInfo = new ArrayList<Object[]>();
        long initTime = System.currentTimeMillis();
        for(int i=0;i < selModStrList.size();i++)
        {
            String modIdent = selModStrList.get(i);
            long objId = ConnectorUtil.getObjIdForEntityName(ZRDCUtil.getAttrVal(modIdent,"templateName"), dbId);
            Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            Object[] connModInfoArr = {connModInfoId,dbInfo.getConnectorDBInfoId(),0,objId,initTime,modIdent};
            connModInfo.add(connModInfoArr);
        }
        ConnectorUtil.insConnectorModInfo(connModInfo);
        dbInfo.loadModDetails();
        insertSelCols(req, service);

        RequestLogUtil.addToAddtnlLogParams(req,  "Desktop Central Integration Logs:: Modules successfully created::" +selModStrList+"For Connector DB ::" +dbInfo.getConnectorDBInfoId());
    }

    @Override
    public ConnectorUtil.ConnDetsHolder deleteConnector(int deleteStatus,ZDBRequest req) throws Exception
    {
        // With a DBID, the database loses its system-table mark and, for Mobile Device Manager,
        // the server is told of the removal before the base class deletes the connector.
        Long dbId = req.getLongParam("DBID",null);
        if (dbId != null) {
            AdminAction.addDBProps("zdb.system.table", "false", dbId, req);
            if(dbInfo.getConnServiceName().equals("mobiledevicemanagerop")) {
                sendDetailsAboutAPlusToMdm(req, dbId, true);
            }
        }
        return super.deleteConnector(deleteStatus,req);
    }

    /**
     * Runs a scheduled sync in mode 2. Selection changes are applied before downloading so new
     * modules get files, and the field list is rebuilt before import. Success resets the status to
     * 1 and the failure count to 0. Failures go to handleConnErrorOnSync, and downloaded files are
     * deleted afterwards in every case.
     */
    public void syncProcess(ZDBRequest req) throws Exception
    {

        try
        {
            doPreSyncOperations(req);

            for(String module : dbInfo.selModules)
            {
                moduleState.put(module,false);
            }

            handleModuleSelDeSelEMS(req,this,ZRDCUtil.DC_MOD_DETAILS_MAP,ZRDCUtil.modNamesVsDisplayName,null,false);
            downloadCSVData(req, 2);
            processFieldList(req, 2);

            processInitialImport(req, 2);
            updateConnectorDBStatus(1);
            updateConnectorDBFailureCount(0);
        }
        catch(Exception ex)
        {
            handleConnErrorOnSync(req, ex);
        }
        finally
        {
            deleteAllDownloadedFiles(req, true);
        }

    }

    /**
     * Records a sync failure with status 3 and increments the failure count. Reaching the
     * service's maximum removes the sync schedule and resets the count to 0. A mail is sent once
     * the new count is 2 or more; for example, a second failure in a row sends it.
     */
    public void handleErrorOnSync(ZDBRequest req, Exception ex) throws Exception
    {
        RequestLogUtil.logException(req,ex,true);
        updateConnectorDBStatus(3);
        int newFailureCount = dbInfo.getFailureCount()+1;

        if(newFailureCount >= info.getMaxFailureCnt(dbInfo.getConnServiceName()))
        {
            removeSyncSch();
            updateConnectorDBFailureCount(0);
        }
        else
        {
            updateConnectorDBFailureCount(newFailureCount);
        }
        ConnectorUtil.storeConnFailure(req,dbInfo.getDBID(),dbInfo.getConnectorDBInfoId(),"ZRDESKTOPCENTRAL NOTIFICATION: DESKTOP CENTRAL INITIAL SYNC PROCESS",ex,0,dbInfo.getConnServiceName());

        if(newFailureCount >= 2)
        {
            sendSyncFailureMail(req,ex);
        }
    }

    /**
     * A row-limit payment error sends the row-count mail with the plan limit taken from the
     * exception's first replacement value; any other error sends the generic sync failure mail
     * with the database name and support address.
     */
    public void sendSyncFailureMail(ZDBRequest req, Exception ex) throws Exception
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT))
        {
            ZDBException rowContEx = (ZDBException)ex;
            Long rowLimit = (Long)rowContEx.valsToReplace[0];
            ConnectorUtil.sendMailForIntegUsers("DC_ROWCOUNT_EXCEEDED_MAIL",req .getEmailId(),req ,dbInfo.getConnServiceName(),info.getDisplayName(req, dbInfo.getConnServiceName()),dateString, rowLimit, ZDBDomainAPI.getProductName(req));
        }
        else
        {
            ConnectorUtil.sendMailForIntegUsers("DC_SYNC_FAILURE_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req, dbInfo.getConnServiceName()),dbConfig.getDBName(),dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req));
        }
    }

    /**
     * Returns null before processFieldList has run or for a module it did not load.
     */
    public ZRDCModuleInfo getModuleInfo(String modId)
    {
        return modFieldsMap.get(modId);
    }

    /**
     * Initial fetches replace table contents. Syncs append only for "Patch scan summary" and
     * replace every other table; any other mode returns null.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod)
    {
        switch(importMode)
        {
            case 1:
                return "TRUNCATEADD";
            case 2:
                return mod.equals("Patch scan summary") ? "APPEND" : "TRUNCATEADD";
        }
        return null;
    }

    /**
     * Cloud builds use the base class's handling. On-premise builds encrypt the TOKEN parameter
     * and save it in a new transaction. returnValues gets "confirmed" true only when that save did
     * not throw; a failure is logged, not rethrown.
     */
    @Override
    public void updateAuthDetails(final ZDBRequest req , JSONObject returnValues) throws Exception
    {
        if(!ZDBUtil.IS_ONPREMISE_BUILD)
        {
            super.updateAuthDetails(req,returnValues);
        }
        else
        {
            final long connDBInfoId = Long.parseLong(req.getParameter("CONNDBINFOID"));
            final String authToken = EARUtil.encrypt(req.getParameter("TOKEN"));
            Boolean columnUpdated = false;
            try
            {
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        ZRDCUtil.updateAuthToken(connDBInfoId,authToken);
                        return true;
                    }
                },null,-1);
                columnUpdated = true;
            }
            catch(Exception ex)
            {
                logger.log(Level.SEVERE,"Error while updating DC credentials during Re-authenticate",ex);
            }

            if(columnUpdated)
            {
                returnValues.put("confirmed",true);
            }
            else
            {
                returnValues.put("confirmed",false);
            }
        }
    }

    /**
     * After re-auth and read-only mode checks, fetches a new OAuth refresh token for the user with
     * the connection's consumer key and scopes, then turns the sync schedule back on.
     */
    @Override
    public void internalReauthenticate(ZDBRequest req) throws Exception
    {
        checkifReAuthAllowed();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        ConnectorUtil.getOAuthRefreshTokenForUser(req, info.getConsumerKey(dbInfo.getConnServiceName()),"PatchManagerPlusCloud", ConnectorUtil.getFullOAuthAPIScopes(SCOPE,"PatchManagerPlusCloud"), req.getZUID());
        changeSyncSchStatus(true);
    }
}
