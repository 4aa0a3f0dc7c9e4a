/*
 * Copies modules from a remote help-desk portal into report tables and keeps them in step. Setup
 * creates or reuses a database, records connector and module rows, and asks the portal to start a
 * bulk export for each module. Later scheduled runs download each module's zipped CSV export,
 * reconcile table columns, import rows, apply deleted-row lists and rebuild lookups. The instance
 * carries shared state (portalId, mode, toImportModules, moduleFieldsMap) that must be filled in
 * order: setMode picks the modules, downloadZDeskData writes their files, parseAndProcessFields
 * builds moduleFieldsMap, and only then can the import methods run. Per-module progress is kept as
 * numeric status codes in dbInfo, and one-minute monitor schedules are added before a fetch and
 * removed after it.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.data.ZDBDataAPI;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVParser;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connector for one portal. It implements the constant and error-code interfaces so that scopes,
 * service names and error codes are used unqualified.
 */
public class ZRZDeskConnector extends Connector implements ZRZDeskConstants,ZRZDeskErrorCodes,ZDBSecurityErrorCodes
{
    private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(ZRZDeskConnector.class.getName());
    /**
     * Per-module field processing keyed by module id. It is replaced wholesale by
     * parseAndProcessFields or processFieldListAlone, and the import, column and lookup methods
     * read it, so it stays null until one of those two has run.
     */
    public HashMap<String,ZRZDeskModuleInfo> moduleFieldsMap;
    /**
     * Set from dbInfo by the loading constructor, or from the ORGID request parameter during
     * setup; it is the unique client id and is passed to every portal call.
     */
    public Long portalId;
    /**
     * Import mode: 1 initial, 2 sync, 3 new-column data, as used by setToImportModules. It is also
     * the import mode passed to the import step and picks the module data directories; at its
     * default 0 no module is chosen.
     */
    int mode ;
    /**
     * Filled by setToImportModules and never cleared here, so a second setMode call on the same
     * instance appends the same modules again.
     */
    ArrayList<String> toImportModules = new ArrayList<>();
    /**
     * Empty until fetchPortalDets reads the organization name from the portal;
     * getConnNameSuffixForMails falls back to the client name while it is still empty.
     */
    String portalName = "";
    String connName = "";
    /**
     * Field list cache used only by checkIfMatchingFieldDeselected, loaded on its first call;
     * parseAndProcessFields keeps its own local list of the same name.
     */
    LinkedHashMap<String,JSONArray> modFields = null;
    /**
     * Auth details from TargetURL.getISCAuth. Each flow refreshes them at its start and also
     * stores them on the request as ZDISCOBJ, where the portal calls read them.
     */
    Object[] iscDetails = null;
    /**
     * Builds an instance with only the service group: no dbInfo and a null portalId. It suits the
     * create flow, which sets both during setup.
     */
    public ZRZDeskConnector() throws Exception {
        super(ConnectorService.ZOHODESK.getGroup());
    }

    /**
     * Loads an existing connector by its id. The superclass must have loaded a ZRZDeskDBInfo,
     * because the portal id is read through that cast.
     */
    public ZRZDeskConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(ConnectorService.ZOHODESK.getGroup(),connDBInfoId, req);
        portalId = ( (ZRZDeskDBInfo) dbInfo).getPortalId();
        connName = dbInfo.getClientName();
    }

    /**
     * Must run before any flow that walks toImportModules, since it fills that list from the
     * module statuses that match the new mode.
     */
    public void setMode(ZDBRequest req, int mode){
        this.mode=mode;
        setToImportModules(req);
    }
    
    @Override
    public String getClientName() {
        return connName;
    }

    /**
     * A null portalId comes back as the text "null" through String.valueOf.
     */
    public String getPortalId() {
        return String.valueOf(portalId);
    }

    @Override
    public String getUniqueClientId(){
        return getPortalId();
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
    	boolean needCRMLookup = req.getBooleanParam("NEEDCROSSCONNECTORLOOKUP", false);
        setupProcess(req, dbId, needCRMLookup);
        connName = portalName;
    }
    
    /**
     * Each step depends on the one before it: the auth ticket must be stored before getISCAuth,
     * portalName must be fetched before the setup permission check, and dbInfo must be stored
     * before the data fetch can find the running modules.
     */
    public void setupProcess(ZDBRequest req, Long dbId, boolean isCrmLookupNeeded) throws Exception {
    	String service = ConnectorService.ZOHODESK.getService();
        // Field-count limits are checked first, so an oversize selection fails before any ticket,
        // table or schedule is created.
        preCheckFieldsCount(req, service);

       	ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZDESK_INTEG_SCOPE, ZDESK_SERVICE_NAME);    

        // getRequiredLongParam fails when ORGID is missing, which stops setup before any database
        // work.
        portalId = req.getRequiredLongParam("ORGID");

        iscDetails = TargetURL.getISCAuth(req.getZUID(),ZDESK_INTEG_SCOPE);
        req.setAttribute("ZDISCOBJ", iscDetails);
        
        fetchPortalDets(req);
        // The permission check is labelled with ORGNAME when given, otherwise with the word
        // "portal".
        ConnectorUtil.checkIfUserCanSetup(req, service, (req.getParam("ORGNAME") != null? req.getParam("ORGNAME"): "portal"), portalName, portalId+"");
        
        ArrayList<String> selModList = getSelectedModList(req, service);
        // A null dbId means a new database (setupMode 0); a given dbId means the modules are
        // copied into that existing database (setupMode 1).
        int setupMode = (dbId==null)? 0 : 1;

        HashMap<String, String> modVsDispName = null;
        ArrayList<String> tempSelModList = ZRZDeskUtil.getTempSelModsList(selModList);
        if( setupMode == 1 ) { 
        	String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.ZOHODESK.getService(), 1, portalName, dbId);
            // Copying into an existing database returns module-to-display-name pairs, and the
            // connector suffix keeps the copied table names apart from what is already there.
            modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, ConnectorService.ZOHODESK.getService());
        }
        else {
            // For a new database, copyDatabase returns the new database id, which replaces the
            // null dbId for the rest of setup.
            dbId = copyDatabase(req, tempSelModList, false, service);
        }
        storeInitialInfo(req, selModList, dbId, modVsDispName, setupMode==0, isCrmLookupNeeded, service);	
        // Adds the initial and sync schedules before the fetch starts, so the initial monitor
        // exists by the time the portal begins exporting.
        addInitialSch(req);
        addSyncSch(req, false);
        // Runs last because it reads dbInfo.getRunningModsMap, which only holds the new modules
        // after storeInitialInfo reloaded dbInfo; a module missing from that map would fail on the
        // array lookup.
        initiateDataFetchForModules(req, getSelectedFieldsFromReq(req, service), "BULKFETCH");
    }

     /**
      * Writes the connector and module rows for a new setup, marks and renames each module table,
      * then reloads dbInfo so that later calls see the new modules.
      */
     public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, HashMap<String, String> modVsDispName, boolean isNewDB, boolean needCRMLookup, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        // Falls back to GMT when the user has no time zone; the user time zone is looked up twice.
        String timeZone = ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT";
        // Suffix variant 0 is used for a new database and 1 for an existing one, matching the
        // choice in setupProcess.
        String connSuffix = (isNewDB) ? getConnSuffixForSetupCreation(req, service, 0, portalName, dbId) : getConnSuffixForSetupCreation(req, service, 1, portalName, dbId);
        // The flag after portalName is 0 for a new database and 1 for an existing one; the
        // schedule time comes from the required SCHEDULETIME parameter.
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, portalName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<>();
        List<Object[]> modZDeskInfo = new ArrayList<>();

        HashMap<String,Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        HashMap<String,String> allModDispNames = ZRZDeskUtil.getAllModDispName(req, false, portalId);

        HashMap<String, Long> modVsObjId = new HashMap<>();

        for (int i = 0; i < selModList.size(); i++) {
            String mod = selModList.get(i);
            // Finds the copied table by the template name configured for the module. If no table
            // has that display name, the get returns null and unboxing it to long throws.
            long objId = dispNameVsObjId.get(ZRZDeskUtil.getAttrValueForMod(mod, "templateName"));
            modVsObjId.put(mod, objId);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Marks each module table with the zdb.system.table view property.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);

            // The module row starts with status 0, which initiateNewModsIfNeeded and the sync
            // import treat as a module that has no data yet.
            Object[] entArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, initTime, mod};
            Object[] zDeskModArr = new Object[]{connModInfoId, 0};
            modInfo.add(entArr);
            modZDeskInfo.add(zDeskModArr);
            // Renames each table to its portal display name wrapped in $$, before the dependent
            // views are renamed with the connector suffix below.
            MetaDataAction.renameObject(objId, "$$" + allModDispNames.get(mod) + "$$", null, System.currentTimeMillis(), req,false);  
        }

        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRZDeskUtil.insertZDeskConnInfo(connDBInfoId, portalId);
        ZRZDeskUtil.insertZDeskModConnInfo(modZDeskInfo);
        // dbInfo is reloaded only after all inserts, because the view renaming, column insert and
        // lookup steps below read module details through it.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
        insertSelCols(req, service);
        ConnectorUtil.insConnectorUserInfo(String.valueOf(portalId), req.getZUID(), dbId, connDBInfoId, service);
        // Cross-connector lookups are built only when the user asked for them, the database
        // already existed, and a CRM connector is present in it.
        if( !isNewDB && needCRMLookup && ConnectorUtil.isConnPresentInDB(dbId, req, ConnectorService.CRM.getService()) ) {
            createMultiConnLookupAndCopyReports(req, modVsObjId, getAllModColInfoForLookup(req));
        }
    }

    /**
     * Builds one entry per running module: the module id, its table display name, and the map of
     * column unique names to display names read from the table at modDetsArr index 2.
     */
    private ArrayList<ConnectorUtil.ModuleFieldDetails> getAllModColInfoForLookup(ZDBRequest req) throws Exception {
        ArrayList<ConnectorUtil.ModuleFieldDetails> modColInfo = new ArrayList<>();
        for(String mod : dbInfo.getRunningModsList()){
            long objId = (long) dbInfo.getModDetsArr(mod)[2];
            HashMap<String, String> fieldUniqNameDispNameMap = ConnectorUtil.getCols(objId);
            ConnectorUtil.ModuleFieldDetails modFldDets = new ConnectorUtil.ModuleFieldDetails( mod, ZDBCacheAPI.getConfig(objId, req).getDisplayName(), fieldUniqNameDispNameMap );
            modColInfo.add(modFldDets);
        }
        return modColInfo;
    }

    /**
     * Sets each module's status from the mode and then asks the portal to export the listed
     * fields. For example, "SYNC" sets status 110 and passes the module's last modified time
     * (index 3) so the export is incremental; "NEWCOL" sets 210; any other mode, including
     * "BULKFETCH", sets 0 and passes a null time for a full export.
     */
    public void initiateDataFetchForModules(ZDBRequest req, HashMap<String,ArrayList<String>> map, String mode) throws Exception {    
        HashMap<String,Object[]> modInfo = dbInfo.getRunningModsMap();
        Long dbId = dbInfo.getDBID();

        for(Map.Entry<String,ArrayList<String>> entry: map.entrySet()){
            String module = entry.getKey();
            // Index 0 of the running-module details is the module row id and index 5 the export
            // id; a module that is in the map argument but not running makes this lookup throw.
            Long connModInfoId = (long) modInfo.get(module)[0];
            Long dfsId = (long) modInfo.get(module)[5];
            Long lastModTime = null;
            if (mode.equals("NEWCOL")){
                ConnectorUtil.updConnModStatus(connModInfoId, 210L);
            }
            else if (mode.equals("SYNC")){
                lastModTime = (long) modInfo.get(module)[3];
                ConnectorUtil.updConnModStatus(connModInfoId, 110L);
            }
            else {
                ConnectorUtil.updConnModStatus(connModInfoId, 0L);
            }
            // The notify URL carries the database id, module row id and mode, so the portal's
            // callback can be matched to this fetch.
            String notifyURL = ZRZDeskUtil.getNotifyURL(dbId, connModInfoId, mode);
            ZRZDeskUtil.initiateBulkFetchForModule(req, portalId, module, notifyURL, map.get(module), lastModTime, connModInfoId, dfsId, dbInfo.getAdminZUID());
        }
    }

    /**
     * Refreshes portalName from the current portal details; the organizationName key must be
     * present or getString throws.
     */
    public void fetchPortalDets(ZDBRequest req) throws Exception {
        JSONObject curPortalDets = ZRZDeskUtil.getCurPortalDets(req, true, portalId);
        portalName = curPortalDets.getString("organizationName");
    }

    public void initialProcess(ZDBRequest req, boolean isInitial) throws Exception{                  // Each Tasks initial Process
        try{
            // Checks that the account may use the suite before fetching auth, so a blocked account
            // fails without any download.
            doPreInitialFetchOperations(req);

            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            iscDetails = TargetURL.getISCAuth(req.getZUID(),ZDESK_INTEG_SCOPE);
            req.setAttribute("ZDISCOBJ", iscDetails);
            // Download, header parsing, import and the ticket extra-column update must run in this
            // order: each step reads the files or moduleFieldsMap left by the one before.
            downloadZDeskData(req);
            parseAndProcessFields(req);
            importInitialData(req);                                                                     // Import Data in mod table
            updateExtraColDetailsInTickets(req);
            // An initial run swaps the initial schedule for an active sync schedule and mails the
            // user; a new-module run only removes the new-module monitor.
            if(isInitial){
                removeInitialSch();
                changeSyncSchStatus(true);
                sendInitialSuccessMail(req);
                RequestLogUtil.logException(req, new ZDBException(ZRZDESK_INITIAL_ADDITIONAL_INFO), true);
            }
            else{
                removeNewModMonitorSch();
                RequestLogUtil.logException(req, new ZDBException(ZRZDESK_NEWMOD_ADDITIONAL_INFO), true);
            }

            // Passes 1 for an initial run and 2 for a new-module run.
            doPostSchedulerSuccessOperations(req, isInitial?1:2);
        }
        catch (Exception ex){
        	// On failure the matching monitor schedule is still removed so that it does not fire
        	// again, the error is handled for that flow, and the exception is rethrown to the
        	// caller.
        	if(!isInitial){
        		removeNewModMonitorSch();
                handleConnErrorOnSync(req, ex);
            } else {
                removeInitialSch();
                handleConnErrorOnInitial(req, ex);
            }
            throw ex;
        } finally {
            // Downloaded files are removed on success and on failure.
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Builds moduleFieldsMap from the stored field selections without any downloaded file, using
     * the selected fields as both the selection and the header order. Modules with no stored
     * details are skipped.
     */
    public void processFieldListAlone(ZDBRequest req, int mode, LinkedHashMap<String, JSONArray> modFields) throws Exception {           // Processing field list of the selected modules
        moduleFieldsMap = new HashMap<>();
        for(String module : dbInfo.selModules){
            Object[] modDetsArr = dbInfo.getModDetsArr(module);
            if(modDetsArr == null) continue;
            ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
            // ID is put first for every module except agentdepmap and productdepmap. For example,
            // a selection [subject, status] becomes [ID, subject, status].
            if (!module.equals("agentdepmap") && !module.equals("productdepmap"))    selFields.add(0,"ID");
            ZRZDeskModuleInfo zm = new ZRZDeskModuleInfo(req, dbInfo.getDBID(), modFields.get(module), selFields, modDetsArr, selFields);
            zm.processSelectedFields(mode);
            moduleFieldsMap.put(module, zm);
        }
    }

    private void parseAndProcessFields(ZDBRequest req) throws Exception {                           // Process each module's fields and rewrite the file header

        moduleFieldsMap = new HashMap<>();
        LinkedHashMap<String,JSONArray> modFields = ZRZDeskUtil.getAllModFields(req, true, portalId, null);
        for(String modId : toImportModules){
            ArrayList<String> selFields = dbInfo.getSelFieldsList(modId);
            File dir = getModuleDataDir(modId, mode);
            String[] fileArr = dir.list();
            // An empty data directory means the export held no CSV, so the module fails with the
            // support mail address in the error.
            if(fileArr.length == 0){
                throw new ZDBException( EMPTY_CSV_ZIP, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getConnectorDBInfoId(), modId);
            }
            File entityFile = new File(dir.getAbsolutePath() + File.separator + fileArr[0]);
            BufferedReader reader = new BufferedReader(new FileReader(entityFile));
            CSVParser parser = new CSVParser(reader);
            String[] dispLabels = parser.getLine();
            String[] dataHeaders = parser.getLine();
            // A file with fewer than two lines, or an empty second line, fails as an empty CSV.
            if(dispLabels == null || dataHeaders == null || dataHeaders.length == 0){
                throw new ZDBException( EMPTY_CSV_FILE, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getConnectorDBInfoId(), modId);
            }

            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("Zoho Desk Module :: ").append(modId + ",");
            long fileLength = entityFile.length();
            debugInfo.append("\nMODULE FILE SIZE :: ").append(fileLength + ",");
            debugInfo.append("\nMODULE FILE CONTENT (first three lines) :: \n");
            // Only the first three lines of the file go into the request log, enough to show both
            // header rows and one data row.
            String entityFileContent = ZDBFileUtil.getFileAsString(entityFile.getAbsolutePath(), 3);
            debugInfo.append(entityFileContent);
            debugInfo.append("\n");
            RequestLogUtil.addToAddtnlLogParams(req, debugInfo.toString());
            LOGGER.log(java.util.logging.Level.INFO, debugInfo.toString());

            ZRZDeskModuleInfo zm = new ZRZDeskModuleInfo(req, dbInfo.getDBID(), modFields.get(modId), selFields, dbInfo.getModDetsArr(modId), new ArrayList<>(Arrays.asList(dataHeaders)));
            zm.processSelectedFields(mode);
            moduleFieldsMap.put(modId, zm);

            // The module files in dir are rewritten before import.
            zm.writeProperHeaderToFile(dir);
            zm.logModuleInfo();
        }
    }

    /**
     * Creates the download root, refreshes the portal name, then downloads and unzips each
     * module's finished export into that module's directory for the current mode.
     */
    private void downloadZDeskData(ZDBRequest req) throws Exception{                                // For every module download zip
        createDownloadDir();
        fetchPortalDets(req);
        for(String modId : toImportModules)
        {
            File modDir = createAndGetModDataDir(modId, mode);
            
            HashMap<String,Object[]> modInfo = dbInfo.getRunningModsMap();
            // Index 5 holds the export id recorded when the fetch was started, and it picks which
            // export to download.
            Long dfsId = (long) modInfo.get(modId)[5];

            TargetURL url = ZRZDeskUtil.getModuleBulkFetchURL(portalId, dfsId);
            LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk Data fetch started for the module {0} Download URL ::::: {1}", new Object[]{modId, url.getURLForLogging()});

            try {
                ZRZDeskUtil.connectZDeskViaGet(url, true, req);
                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(url.getResponseStream(), modDir);
            } catch (Exception ex) {
                throw ex;
            }

            LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk Data Fetch completed for Module {0}, Filepath {1}", new Object[]{modId, modDir.getAbsolutePath()});
        }
    }

    /**
     * Imports every chosen module inside one transaction whose timeout comes from a global
     * setting, default "14400"; a non-numeric setting makes Integer.valueOf throw before any
     * import.
     */
    public void importInitialData(ZDBRequest req) throws Exception {

        int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zohodesk.initial.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<Object[]> lookupList = new ArrayList<>();
                for (int i = 0; i < toImportModules.size(); i++) {
                    String module = toImportModules.get(i);
                    ZRZDeskModuleInfo zDeskModInfo = moduleFieldsMap.get(module);
                    long objId = zDeskModInfo.getObjId();
                    // Column changes run in a separate new transaction before the rows are loaded,
                    // so the table has the needed columns when the import starts.
                    doColModAloneInNewTxn(objId, req, zDeskModInfo, false);
                    importDataInTable(req, module, objId);
                    // Lookups from all modules are collected and applied once after every table is
                    // loaded, since a lookup can point at another module's table.
                    lookupList.addAll(zDeskModInfo.lookupInfo);
                    
                    // Status 100 is set after a module's import succeeds.
                    ConnectorUtil.updConnModStatus(zDeskModInfo.getModuleInfoId(), 100L);
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String propVal = vc.getViewProp("is.cleanup.enabled");
                    // A table with is.cleanup.enabled set to "true" (in any letter case) has it
                    // switched to "false" after the import.
                    boolean isCleanupEnabled = (propVal != null && propVal.equalsIgnoreCase("true"));
                    if (isCleanupEnabled) {
                        AdminAction.addViewProps("is.cleanup.enabled", "false", objId, req);
                    }
                }
                updateLookupDet(req, lookupList);
                return true;
            }
        },null, initialTransactionTimeOut);
    }

    /**
     * recoverDelCols is true only in the new-column flow, where earlier deleted columns for the
     * selected fields are recovered before the column changes.
     */
    private void doColModAloneInNewTxn(long objId, ZDBRequest req, ZRZDeskModuleInfo zDeskModInfo, boolean recoverDelCols) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                if (recoverDelCols) recoverDelColumnsInNewColImport(req, zDeskModInfo.getSelectedFields(), objId);
                ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, zDeskModInfo.getFieldsMapForColMod());
                colMod.doModColProcess();
                return true;
            }
        }, null);
    }

    /**
     * Loads every file of a module into its table through the shared import routine. The import
     * mode and the matching column depend on the run mode and on the module's status.
     */
    private void importDataInTable(ZDBRequest req, String module, long objId) throws Exception
    {
        boolean isFullDataMod = Boolean.parseBoolean(ZRZDeskUtil.getAttrValueForMod(module,"isBulkFetch"));
        File modDataDir = getModuleDataDir(module, mode);
        ZRZDeskModuleInfo zDeskModInfo = moduleFieldsMap.get(module);
        boolean isNewMod = (zDeskModInfo.getModuleStatus()==0);
        ImportConfig ic = getImpConfig(modDataDir, zDeskModInfo);
        // Skips one line at the top of each file.
        ic.skipTop = 1L;

        // ID becomes the matching column only for incremental modules in a sync run whose module
        // already has data (status not 0), or in a new-column run. For example, mode 2, status 110
        // and isBulkFetch false match rows on ID.
        if (((mode == 2 && !isNewMod) || mode == 3) && !isFullDataMod) {                                    //setting the matching columns for the import
            req.setAttribute("ZDBEXCOLLIST", new String[]{"ID"});
        }
        LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}, connDBInfoId: {4}", new Object[] {dbInfo.getDBID(), module, modDataDir.list().length, mode, dbInfo.getConnectorDBInfoId()});
        // A module with status 0 is imported with mode 1 even during a sync, so through
        // getImportType it is truncated on its first file and appended on later files instead of
        // updated.
        existImportWithNewTxnForAllFiles(req, ic, objId, modDataDir.list(), isNewMod ? 1 : mode, module);
        // The module's column details are saved after the rows are in.
        zDeskModInfo.updateColDetailsInfoInDB();

        LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk : Import Process completed for view = {0} and dbId = {1} , importmode : {2}, connDBInfoId: {3}", new Object[] {module, dbInfo.getDBID(), mode, dbInfo.getConnectorDBInfoId()});
    }

    /**
     * Fills columns in the tickets table from the parent modules listed in
     * ZDESK_TICKETS_EXTRA_COL_MAP, one new transaction per parent. A global setting for the admin
     * user can skip it.
     */
    private void updateExtraColDetailsInTickets(ZDBRequest req) throws Exception {
        if(ZDBGlobalSettings.isNewImplmn(req.getZUID(),"zohodesk.skip.extracolupdate"))  return;

        // The tickets module must be present in dbInfo; index 2 is its table id.
        Object[] modInfo = dbInfo.getModDetsArr("tickets");
        long objId = (long) modInfo[2];

        ViewConfig chVC = ZDBCacheAPI.getConfig(objId, req);
        
        HashMap<String, String> childSelFieldvsDispNameMap = ConnectorUtil.getCols(objId);

        // Each value array is [parent column, ticket column to fill, ticket lookup column, and for
        // agents the last-name column]; the lookup fields are unique names, while the ticket
        // column to fill is matched by its display name.
        for ( Map.Entry<String, String[]> e : ZRZDeskUtil.ZDESK_TICKETS_EXTRA_COL_MAP.entrySet() )
        {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    String parModule = e.getKey();
                    String[] colNames = e.getValue();
                    Object[] modInfo = dbInfo.getModDetsArr(e.getKey());
                    long objId = (long) modInfo[2];
    
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    
                    HashMap<String, String> parSelFieldvsDispNameMap = ConnectorUtil.getCols(objId);
    
                    String parUpdColDispName = parSelFieldvsDispNameMap.get(colNames[0]);
                    // A unique name is turned into its display name, and the lowercase display
                    // name then gives the real column name at index 1 of
                    // allViewColLCaseDispNameMap.
                    String parUpdCol = (String)vc.allViewColLCaseDispNameMap.get( parUpdColDispName.toLowerCase() )[1];
    
                    String parLookupCol = (String)vc.allViewColLCaseDispNameMap.get("id")[1];
    
                    String childLookupColDispName = childSelFieldvsDispNameMap.get(colNames[2]);
                    String chldLookupCol = (String)chVC.allViewColLCaseDispNameMap.get( childLookupColDispName.toLowerCase() )[1];
    
                    // The update is skipped when the ticket column to fill no longer exists on the
                    // tickets table.
                    Object[] chldUpdColArr = chVC.allViewColLCaseDispNameMap.get( colNames[1].toLowerCase() );                  // Checking for the presence of the field deleted
                    if(chldUpdColArr!=null)
                    {
                        String chldUpdCol = (String) chldUpdColArr[1];
                        // For agents the owner column is filled from both first and last name
                        // through the ZDBUpdFirstLastNameFrmt SQL template; other parents copy one
                        // column through ConnectorUtil.
                        if(parModule.equals("agents"))
                        {
                            String lastNameDispName = parSelFieldvsDispNameMap.get(colNames[3]);
                            String lastNameCol = (String)vc.allViewColLCaseDispNameMap.get(lastNameDispName.toLowerCase())[1];
                            String sql = SQLQueryAPI.getSQLString("ZDBUpdFirstLastNameFrmt", new Object[][]{{"USERTABLE",vc.getTableName()},{"MODULETABLE",chVC.getTableName()},{"USERIDCOL",parLookupCol},{"MODOWNERIDCOL",chldLookupCol},{"MODOWNERCOL",chldUpdCol},{"USERFNAMECOL",parUpdCol},{"USERLNAMECOL",lastNameCol}});
                            SQLQueryAPI.executeUpdate(sql, null);
                            LOGGER.log(java.util.logging.Level.SEVERE,"EXTRA COL UPDATE Query :: "+sql);
                        }
                        else ConnectorUtil.updateExtraColDetInfo(vc.getTableName(), chVC.getTableName(), parUpdCol, chldUpdCol, parLookupCol, chldLookupCol, "" );
                    }
                    return true;
                }
            }, null);
        }

        // After all updates the tickets table is marked as needing refresh, so query tables built
        // on it pick up the new values.
        ZDBPackageAccessUtil.invokeInTransaction(callback->{
            ZDBDataAPI.setQueryTableAsNeedsRefresh(null, objId, req, dbInfo.getDBID());
            return true;
        },null);
    }

    /**
     * Maps the import mode to an import type. For example, mode 1 gives TRUNCATEADD on the first
     * file and APPEND after it; mode 2 gives UPDATEADD for incremental modules and the same
     * truncate-then-append pair for bulk-fetch modules; mode 3 gives UPDATE; any other mode gives
     * null.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {                                 // Returns type for each import mode and isFirstime
        boolean isFullDataMod = Boolean.parseBoolean(ZRZDeskUtil.getAttrValueForMod(mod,"isBulkFetch"));
        switch (importMode) {
            case 1:
                return isFirstTime ? "TRUNCATEADD" : "APPEND";
            case 2:
                return isFullDataMod ? (isFirstTime ? "TRUNCATEADD": "APPEND") : "UPDATEADD";
            case 3:
                return "UPDATE";
        }
        return null;
    }

    /**
     * Starts a scheduled or manual sync: it checks access, refreshes auth and portal name,
     * reconciles module selection, then starts the incremental fetches and the update monitor in
     * one transaction.
     */
    public void initiateSyncProcess(boolean isSyncNow, ZDBRequest req) throws Exception {
        try{
            doPreSyncOperations(req);
            
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            iscDetails = TargetURL.getISCAuth(req.getZUID(),ZDESK_INTEG_SCOPE);
            req.setAttribute("ZDISCOBJ", iscDetails);

            fetchPortalDets(req);

            HashMap<String,String> allModDispNames = ZRZDeskUtil.getAllModDispName(req,true, portalId);
            // Hands the module catalog and current portal display names to handleModuleSelDeSel
            // before the fetch list is built from toImportModules.
            handleModuleSelDeSel(req, this, ZRZDeskUtil.MODID_VS_DETAILS, allModDispNames);

            ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    // The stored client name is updated whenever the portal has been renamed.
                    if(!getClientName().equals(portalName))
                        updateClientName(portalName);               // Keeping client name in sync with portal name
                    HashMap<String,ArrayList<String>> hm = new HashMap<>();
                    for(String module : toImportModules){
                        hm.put(module, dbInfo.getSelFieldsList(module));
                    }
                    // Starting the fetches and adding the update monitor happen in one
                    // transaction, so a failure leaves neither recorded.
                    initiateDataFetchForModules(req, hm, "SYNC");
                    addupdateDataMonitorSch(isSyncNow);
                    return true;
                }
            }, null );
        }
        catch( Exception ex )
        {
            handleConnErrorOnSync(req, ex);
            throw ex;
        }
    }

    /**
     * Completes a sync after the portal has finished its exports: it clears old files, downloads
     * and parses, changes columns, writes deleted-row lists, imports, and then fills the ticket
     * extra columns.
     */
    public void syncProcess(ZDBRequest req) throws Exception {
        try{
            deleteAllDownloadedFiles(req, true);
            iscDetails = TargetURL.getISCAuth(req.getZUID(),ZDESK_INTEG_SCOPE);
            req.setAttribute("ZDISCOBJ", iscDetails);

            downloadZDeskData(req);
            parseAndProcessFields(req);
            // Columns are deleted and modified before the deleted-row files are written and the
            // rows imported, so the import sees the current column set.
            doColModification(req);
            writeDelRowsFileForAllMods(req);
            doSyncImportProcess(req);
            updateExtraColDetailsInTickets(req);

            // A successful sync resets the connector failure count to 0.
            updateConnectorDBFailureCount(0);
            
            RequestLogUtil.logException(req, new ZDBException(ZRZDESK_SYNC_ADDITIONAL_INFO), true);
        }
        catch (Exception ex){
            handleConnErrorOnSync(req, ex);
            throw ex;
        }
        finally {
            // The update monitor is removed whether the sync succeeds or fails, and the downloaded
            // files are deleted.
            removeUpdateDataMonitorSch();
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * In one transaction, each selected module that is being imported has its dropped columns
     * removed and its changed or added columns applied; the transaction timeout comes from a
     * global setting, default "14400".
     */
    public void doColModification(ZDBRequest req) throws Exception {

        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zohodesk.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                ArrayList<String> selMods = dbInfo.getSelModList();
                for( int k = 0 ;  k < selMods.size() ; k++ ){
                    String module = selMods.get(k);
                    if( toImportModules.contains(module) ){
                        ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(module);
                        ConnectorColumnModification colMod = new ConnectorColumnModification(modInfo.getObjId(), req, modInfo.getFieldsMapForColMod(), null);
                        colMod.doDelColProcess();
                        colMod.doModColProcess();
                    }
                }
                return true;
            }
        }, syncTransactionTimeOut );
    }

    /**
     * Imports each selected module that was fetched, and sends selected modules that were not
     * fetched to the new-module list, then chooses the next phase inside the same transaction.
     */
    public void doSyncImportProcess(ZDBRequest req) throws Exception {

        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zohodesk.sync.transaction_timeout", "14400"));

        ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {

                ArrayList<Object[]> lookupList = new ArrayList<>();
                HashMap<String,ArrayList<String>> newColFields = new HashMap<>();
                ArrayList<String> newMods = new ArrayList<>();
                ArrayList<String> selMods = dbInfo.getSelModList();
                for( int k = 0 ;  k < selMods.size() ; k++ ){
                    String module = selMods.get(k);
                    if( toImportModules.contains(module) )
                    {
                        ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(module);
                        ConnectorColumnModification colMod = new ConnectorColumnModification(modInfo.getObjId(), req, modInfo.getFieldsMapForColMod());
                        // Columns added in this sync get the column type -2, and their field ids
                        // are queued, because their values for older rows need a separate fetch.
                        if(colMod.isColAdded) {
                            ArrayList<String> newColList = new ArrayList<>();
                            newColFields.put(module, newColList);
                            for(String newField : colMod.newColFields){
                                String fieldId = modInfo.uniqueNameVsFieldInfoMap.get(newField).getFieldId();
                                newColList.add(fieldId);
                                ConnectorFieldInfo cfi = modInfo.getFieldInfo(fieldId);
                                cfi.setZRColumnType(-2L);
                            }
                        }

                        // After the import the module's deletions are applied, its status set to
                        // 200 and its last fetch time stored.
                        importDataInTable(req, module, modInfo.getObjId());
                        lookupList.addAll(modInfo.lookupInfo);
                        doDeleteRowProcess(module, req);
                        ConnectorUtil.updConnModStatus(modInfo.getModuleInfoId(), 200L);
                        ConnectorUtil.updConnModLastFetchTime( modInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
                    }
                    else
                        newMods.add(module);
                }
                // With no new columns and no new modules the sync is finished. New columns take
                // priority: for example, one new column plus one new module starts only the NEWCOL
                // fetch, and the new module is picked up later by initiateNewModsIfNeeded.
                if(newColFields.isEmpty() && newMods.isEmpty()){
                    doPostSchedulerSuccessOperations(req, 2);
                }
                else if(!newColFields.isEmpty()){
                    initiateDataFetchForModules(req, newColFields, "NEWCOL");
                    addNewColMonitorSch();
                }
                else{
                    HashMap<String,ArrayList<String>> map = new HashMap<>();
                    for(String mod : newMods)   map.put(mod, getSelFieldsList(mod));
                    initiateDataFetchForModules(req, map, "BULKFETCH");
                    addNewModMonitorSch();
                }

                // Lookups run after every table has been imported.
                updateLookupDet(req, lookupList);
                return true;
            }
        }, null, syncTransactionTimeOut );
    }

    /**
     * Writes a deleted-row CSV only for modules that have a last fetch time, are not bulk-fetch
     * modules and have no parent module; child modules reuse their parent's file.
     */
    private void writeDelRowsFileForAllMods(ZDBRequest req) throws Exception {
        for(String module : toImportModules){
            boolean isFullDataMod = Boolean.parseBoolean(ZRZDeskUtil.getAttrValueForMod(module, "isBulkFetch"));
            ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(module);
            String lastFetchTime = modInfo.getLastFetchTimeStr();
            File file = getDeleteRowFile(module);
            String parentMod = ZRZDeskUtil.getAttrValueForMod(module, "parentModule");
            if( lastFetchTime!=null && !isFullDataMod && (parentMod == null || parentMod.isEmpty()) )  ZRZDeskUtil.writeDelRowCSVFile(portalId, module, lastFetchTime, file, req);
        }
    }

    /**
     * Deletes rows listed in the module's deleted-id file. Bulk-fetch modules are skipped, since
     * their import already truncates the table.
     */
    private void doDeleteRowProcess(String module, ZDBRequest req) throws Exception {

        boolean isFullDataMod = Boolean.parseBoolean(ZRZDeskUtil.getAttrValueForMod(module, "isBulkFetch"));

        if(isFullDataMod) return;

        String parentMod = ZRZDeskUtil.getAttrValueForMod(module, "parentModule");
        // A child module reads its parent's file and matches on its deleteNode column. For
        // example, a child of tickets deletes by that ticket-id column, while a top-level module
        // deletes by ID.
        String delMod = (parentMod == null || parentMod.isEmpty())? module : parentMod;

        ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(module);
        File file = getDeleteRowFile(delMod);
        long objId = modInfo.getObjId();
        // With no file the module had no deletions.
        if (!file.exists()) {
            LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk No Rows Deleted for objId: {0} , connDBInfoId: {1}", new Object[]{objId, dbInfo.getConnectorDBInfoId()});
            return;
        }

        String delColUniqueName = (parentMod == null || parentMod.isEmpty()) ? "ID" : ZRZDeskUtil.getAttrValueForMod(module, "deleteNode");
        HashMap<String, String> parSelFieldvsDispNameMap = ConnectorUtil.getCols(objId);
        String fldDispName = parSelFieldvsDispNameMap.get(delColUniqueName);

        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                // Rows are matched by treating the DELETEDIDS values as numbers against the chosen
                // column; the deletion runs in its own new transaction.
                int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, fldDispName, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS",1);
                LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk Deleted Rows Count for objId : {0}, rowcount : {1}, connDBInfoId: {2}", new Object[]{objId, updatedRowCount, dbInfo.getConnectorDBInfoId()});
                return true;
            }
        }, null);
    }

    /**
     * Replaces the field name in position 4 of each lookup with its display name when the module's
     * field is known, and keeps the raw name otherwise. It then builds the lookups over every
     * table in moduleFieldsMap.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        ArrayList<Object[]> newLookupList = new ArrayList<>();
        HashMap<String,Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();

        for(Map.Entry<String,ZRZDeskModuleInfo> module : moduleFieldsMap.entrySet()){
            long objId = module.getValue().getObjId();
            entityVsObjId.put(module.getKey(), objId);
            objIds.add(objId);
        }

        for(Object[] objArr : lookupList){
            String apiName = (String) objArr[4];
            String modName = (String) objArr[3];
            ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(modName);
            String dispName = ( modInfo!=null && modInfo.fieldIsPresent(apiName) ) ? ( modInfo.getFieldInfo(apiName).getZRDisplayName() ) : ( apiName );
            Object[] newArr = {objArr[0], objArr[1], objArr[2], objArr[3], dispName};
            newLookupList.add(newArr);
        }

        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
        LOGGER.log(java.util.logging.Level.INFO, "Zoho Desk Lookups Created for connDBInfoId: {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
    }

    /**
     * Runs once the portal has exported the data for new columns: it refreshes auth, downloads and
     * parses the files, and imports the new column values. The new-column monitor is removed
     * either way.
     */
    public void doNewColImportProcess(ZDBRequest req) throws Exception {                      // New Column Sync function
        try{
            checkIfClosedUser(req);

            ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);


            iscDetails = TargetURL.getISCAuth(req.getZUID(),ZDESK_INTEG_SCOPE);
            req.setAttribute("ZDISCOBJ", iscDetails);

            downloadZDeskData(req);
            parseAndProcessFields(req);

            doNewColImport(req);
            RequestLogUtil.logException(req, new ZDBException(ZRZDESK_NEWCOL_ADDITIONAL_INFO), true);
        }
        catch (Exception ex){
            handleConnErrorOnSync(req, ex);
            throw ex;
        }
        finally {
            removeNewColMonitorSch();
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * For each module, deleted columns are recovered and the column changes applied in a new
     * transaction, then the data is imported and status 300 is set. New modules are started after
     * that.
     */
    public void doNewColImport(ZDBRequest req) throws Exception {                      // New Column Sync function

        int newColTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zohodesk.newcol.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<Object[]> lookupList = new ArrayList<>();
                for(String module : toImportModules){
                    ZRZDeskModuleInfo modInfo = moduleFieldsMap.get(module);
                    long objId = modInfo.getObjId();
                    doColModAloneInNewTxn(objId, req, modInfo, true);
                    importDataInTable(req, module, objId);
                    lookupList.addAll(modInfo.lookupInfo);
                    ConnectorUtil.updConnModStatus(modInfo.getModuleInfoId(), 300L);
                }
                initiateNewModsIfNeeded(req);
                updateLookupDet(req, lookupList);
                return true;
            }
        }, null, newColTransactionTimeOut );
    }

    /**
     * Modules that are running with status 0 have not been fetched yet; they get a full fetch and
     * a new-module monitor, and if there are none the run is closed as successful with code 2.
     */
    public void initiateNewModsIfNeeded(ZDBRequest req) throws Exception{
        HashMap<String,ArrayList<String>> hm = new HashMap<>();
        for(String module : dbInfo.getRunningModsList())
            if( (int) dbInfo.getModDetsArr(module)[1] == 0 )    hm.put(module, dbInfo.getSelFieldsList(module));

        if(!hm.isEmpty()){
            initiateDataFetchForModules(req, hm, "BULKFETCH");
            addNewModMonitorSch();
        }
        else
            doPostSchedulerSuccessOperations(req, 2);
    }

    /**
     * Monitors are scheduled every minute ("1_Minutes") and removed by rescheduling with "none".
     * This one passes the admin ZUID and the sync-now flag to the task.
     */
    public void addupdateDataMonitorSch(boolean isSyncNow) throws Exception {
        HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long"});
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[]{String.valueOf(isSyncNow), "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "1_Minutes", ((ZRZDeskCommonInfo)info).getSyncUpdateMonitorDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME );
    }

    /**
     * Uses the connector admin ZUID directly instead of the extra parameter map.
     */
    public void addNewColMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "1_Minutes", ((ZRZDeskCommonInfo)info).getNewColMonitorDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeNewColMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZDeskCommonInfo)info).getNewColMonitorDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeNewModMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZDeskCommonInfo)info).getNewModMonitorDetails(),true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeUpdateDataMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZDeskCommonInfo)info).getSyncUpdateMonitorDetails(),true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME );
    }

    /**
     * Passes ISNEWMODSCH "true" so the monitor task knows it is following new modules.
     */
    public void addNewModMonitorSch() throws Exception
    {
        HashMap<String,String[]> addtnlParamsMap  = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long" });
        addtnlParamsMap.put("ISNEWMODSCH", new String[]{"true" , "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "1_Minutes", ((ZRZDeskCommonInfo)info).getNewModMonitorDetails(), true,null, addtnlParamsMap,false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME );
    }

    /**
     * Returns true only when every running module's status is in the given list. For example,
     * statuses {100, 200} with arr (100, 200) give true, and any 110 gives false; no running
     * modules also gives true.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception{
        Map<String,Object[]> modInfo = dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for(Map.Entry<String,Object[]> entry : modInfo.entrySet()){
            int status = (int) entry.getValue()[1];
            if(state.indexOf(status) == -1)   return false;
        }
        return true;
    }

    /**
     * Picks the modules for the current mode from their status: 50 in mode 1, any status other
     * than 0 (and still selected) in mode 2, and 250 in mode 3.
     */
    public void setToImportModules(ZDBRequest req) {
        switch (mode) {
            case 1:
                for ( String module : dbInfo.getRunningModsList() ) {                   // For importing initial data
                    if ((int) dbInfo.getModDetsArr(module)[1] == 50) {
                        toImportModules.add(module);
                    }
                }
                break;
            case 2:
                for (String module : dbInfo.getRunningModsList()) {                 // For importing new data
                    if ((int) dbInfo.getModDetsArr(module)[1] != 0 && dbInfo.getSelModList().contains(module)) {
                        toImportModules.add(module);
                    }
                }
                break;
            case 3:
                for (String module : dbInfo.getRunningModsList()) {                 // For importing new column data
                    if ((int) dbInfo.getModDetsArr(module)[1] == 250) {
                        toImportModules.add(module);
                    }
                }
                break;
            default:
                break;
        }
        
        RequestLogUtil.addToAddtnlLogParams(req, "Zoho Desk :: toImportModules ::: " + toImportModules);
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        // Auth is taken from the connector admin, because re-initial setup can run outside that
        // admin's request.
        iscDetails = TargetURL.getISCAuth(dbInfo.getConnAdminZUID(),ZDESK_INTEG_SCOPE);
        req.setAttribute("ZDISCOBJ", iscDetails);
        // The stored last fetch time is updated before the full export of all selected fields is
        // requested.
        updateConnectorDBLastFetchTime();
        initiateDataFetchForModules(req, dbInfo.getSelModFieldsMap(), "BULKFETCH");
        super.reInitialSetup(req);
    }

    /**
     * Fails a waiting fetch when the wait is over or the portal reported a failure. For example, a
     * last fetch at 1,000,000 ms with a 600,000 ms interval times out once the clock reaches
     * 1,600,000. The matching monitor schedule is removed first.
     */
    public void checkAndThrowIfTimeout(ZDBRequest req, int mode) throws Exception {

        try {
            long lastFetchTime = dbInfo.getLastFetchTime();
            boolean checkIfNotifyFailed = checkIfNotifcnFailed();
            if ((lastFetchTime + info.getSyncWaitTimeInterval(dbInfo.getConnServiceName())) <= System.currentTimeMillis() || checkIfNotifyFailed) {
                if (mode == 1) {                                    // Initial mode
                    removeInitialSch();
                } else if (mode == 2) {                             // Update mode
                    removeUpdateDataMonitorSch();
                } else if (mode == 3)                               //New Colummn
                    removeNewColMonitorSch();
                else if (mode == 4)
                    removeNewModMonitorSch();

                // A reported failure takes priority over a timeout and gives its own error code.
                if (checkIfNotifyFailed)
                    throw new ZDBException(ZDESK_NOTIFICATION_FAILED, null, null, dbInfo.getConnectorDBInfoId());

                // The timeout error code for each mode comes from ZDESK_TIMEOUT_ERRORS_MAP, with
                // the product name as its argument.
                throw new ZDBException(ZRZDeskUtil.ZDESK_TIMEOUT_ERRORS_MAP.get(mode), new Object[]{ZDBDomainAPI.getProductName(req)}, null, dbInfo.getConnectorDBInfoId());
            }
        } catch (Exception ex) {
            // Any exception, thrown here or by the checks above, is handled for the mode and then
            // rethrown.
            handleConnErrorForMode(req, ex, mode);
            throw ex;
        }
    }

    /**
     * True when any running module has status 400.
     */
    private boolean checkIfNotifcnFailed() 
    {
        for(String module : dbInfo.getRunningModsList())
        {
            if((int) dbInfo.getModDetsArr(module)[1] == 400 )    return true;
        }
        return false;
    }   
    
    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception {                           // Run before the schedule addition in Admin Take Over Flow
        // The auth ticket is stored after the superclass steps, before the schedules are added.
        super.adminTakeOverPreScheduleOperations(req);
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZDESK_INTEG_SCOPE, ZDESK_SERVICE_NAME);
    }

    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception {
        // Uses the fetched portal name, or the stored client name when no portal name has been
        // fetched yet.
        return I18NAPI.get(req).f("zrpt.conn.mail.zohodesk.portalsuffix", portalName.equals("") ? getClientName() : portalName);
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        // Inactive-portal-user and expired-trial errors get their own mail template; every other
        // error goes to the superclass mail.
        if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDESK_INACTIVE_PORTALUSER_FAILED) || ((ZDBException) ex).isInstanceOf(ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED))) {
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
            String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
            if (((ZDBException) ex).isInstanceOf(ZDESK_INACTIVE_PORTALUSER_FAILED))
                ConnectorUtil.sendMailForIntegUsers("ZDESK_SYNC_PORTAL_INACTIVE_USER_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(),
                        info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString,
                        ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
            else if (((ZDBException) ex).isInstanceOf(ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED))
                ConnectorUtil.sendMailForIntegUsers("ZDESK_SYNC_PORTAL_TRIAL_EXPIRED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(),
                        info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString,
                        ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
        } else
            super.sendFailureMailToUser(req, ex, isInitialMode);
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() {
        // Returns the new modules recorded by this flow when there are any, otherwise the list
        // kept for the new-module and new-column flows.
        return newModules != null && !newModules.isEmpty() ? new ArrayList<>(newModules.keySet()) : getNewModsToDelOnNewModOrNewColFlow();
    }

    /**
     * Removes the initial and sync schedules and all three monitors in one new transaction, so the
     * removal commits whatever the caller's transaction does.
     */
    public void removeSchedulesInNewTxn() throws Exception {

        ZDBPackageAccessUtil.invokeInNewTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                removeInitialSch();
                removeSyncSch();

                removeNewColMonitorSch();
                removeNewModMonitorSch();
                removeUpdateDataMonitorSch();
                return true;
            }
        }, null );
    }

    @Override
    public void deleteDBProcess(int deleteStatus, ZDBRequest req) throws Exception {
        removeUpdateDataMonitorSch();
        removeNewColMonitorSch();
        removeNewModMonitorSch();
        super.deleteDBProcess(deleteStatus, req);
    }

    @Override
    public boolean checkIfMatchingFieldDeselected(ZDBRequest req, String mod, ArrayList<String> selCols, String fieldName) throws Exception { // checking if lookup field is deselected
        // Returns true when the named field is selected neither by name nor by its id. For
        // example, with selCols [101], a field named "email" with id "101" counts as still
        // selected; a name not found for the module counts as deselected. ID always counts as
        // selected.
        if( fieldName.equals("ID") || selCols.contains(fieldName) )     return false;
        if(modFields == null)
            modFields = ZRZDeskUtil.getAllModFields(req,false, portalId, null);
        JSONArray fieldsArr = modFields.get(mod);
        for(int i = 0; i < fieldsArr.length() ;i++){
            JSONObject field = fieldsArr.getJSONObject(i);
            if( field.has("name") && field.getString("name").equals(fieldName) ) {
                if (!selCols.contains(field.getString("id")))    return true;
                else    return false;
            }
        }
        return true;
    }

}
