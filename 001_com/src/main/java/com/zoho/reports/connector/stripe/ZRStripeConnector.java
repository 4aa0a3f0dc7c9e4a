/*
 * Runs the Stripe data connector: it sets up the selected Stripe modules as tables, pulls records
 * from the Stripe REST API into CSV files, and imports those files into the tables on an initial
 * run and on later syncs. A setup call stores the connector and module rows and adds the
 * schedules. Each run sets mode and toImportModules, and then follows the same path:
 * processFieldList builds moduleInfoMap, the write methods fill per-module data and delete CSVs,
 * and importData loads them and updates metadata. The run's shared state is mode, toImportModules,
 * moduleInfoMap and lastFetchTime, so processFieldList must run before any write or import call in
 * the same pass.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONObject;

public class ZRStripeConnector extends Connector implements ZRStripeConstants, ZRStripeErrorCodes,IntegDefaultsConstants{
    
    /**
     * Besides the logger, the instance fields below carry state across one run. mode is 1 for
     * initial or newly added modules, 2 for sync and 3 for newly added columns. moduleInfoMap is
     * rebuilt by every processFieldList call.
     */
    private static final Logger LOGGER = Logger.getLogger(ZRStripeConnector.class.getName());  
    ZDBRequest req;
    int mode;
    ZRStripeUtil.ZRStripeAccountInfo stripeAccInfo;
    String connName;
    String apiKey = "";
    ArrayList<String> toImportModules = new ArrayList<>();
    public HashMap<String, ZRStripeModuleInfo> moduleInfoMap = new HashMap<>();
    /**
     * Starts at Long.MAX_VALUE so that the first module's last-fetch time processed by
     * processFieldList always replaces it; afterwards it holds the smallest last-fetch time seen.
     */
    private Long lastFetchTime = Long.MAX_VALUE;

    public ZRStripeConnector() throws Exception {
        super(ConnectorService.STRIPE.getGroup());
    }

    /**
     * Used for scheduled runs of an existing connector; the API key and client name are read from
     * the dbInfo loaded by the superclass constructor, not from request parameters.
     */
    public ZRStripeConnector(long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.STRIPE.getGroup(), connDBInfoId, req);
        this.req = req;
        apiKey = ((ZRStripeDBInfo)dbInfo).getAPIKey();
        connName = dbInfo.getClientName();
      }
    
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId , String service) throws Exception {
       setupProcess(req, dbId, orgId, service);
    }

    /**
     * The TOKEN parameter is checked by fetching the Stripe account, whose display name becomes
     * the connector name. A new database is copied from the template views. An existing database
     * is first checked so the same account is not set up twice in it, and then gets suffixed
     * copies. storeInitialInfo needs modVsTableName only in that second case. The initial and sync
     * schedules are added last.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String orgId , String service) throws Exception {
        apiKey = req.getParam("TOKEN");
        stripeAccInfo = ZRStripeUtil.getAccountInfo(apiKey);
        connName = stripeAccInfo.dispName;
        ArrayList<String> selModList = getSelectedModList(req, service);
        boolean isNewDB = dbId == null;
        HashMap<String, String> modVsTableName = null ;
        if (isNewDB) {
            dbId = copyDatabase(req, getTempViewNames(selModList), false , service);
        } else {
            ZRStripeUtil.checkIfAccountIsAlreadySetupInsideDB(dbId, stripeAccInfo.id, connName);
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connName, dbId);
            // Returns the map from each temp view name to the table name actually created in the
            // existing database; storeInitialInfo uses it to look up object IDs.
            modVsTableName = copyInSameDB(req, getTempViewNames(selModList), connSuffix, dbId, service);
        }
        storeInitialInfo(req, dbId, selModList, modVsTableName, isNewDB , service);
        addInitialSch(req);
        addSyncSch(req, false);
    }
    
    /**
     * A sub-module is valid only if its parentModule, read from the module details, is also in the
     * list; for example, selecting a sub-module alone without its parent throws
     * ZR_STRIPE_PARENTMOD_NOTFOUND. Non-sub-modules are skipped.
     */
    public void validateSelModules(ArrayList<String> selModList) throws Exception {
        for (String subMod : selModList) {
            if(!ZRStripeUtil.isSubMod(subMod)) {
                continue;
            }
            String parent = ZRStripeUtil.MODID_VS_DETAILS.get(subMod).getStringVal("parentModule");
            if (!selModList.contains(parent)) {
                throw new ZDBException(ZR_STRIPE_PARENTMOD_NOTFOUND, new Object[] { subMod, parent }, null, "Parent Module Missing : " + parent);
            }
        }
    }
    /**
     * Wraps the module ID in "$$" markers, so "charges" becomes "$$charges$$"; tables are found by
     * this name until the marker is replaced during setup.
     */
    public String getTempViewName(String modId) {
        return "$$" + modId + "$$";
    }

    public ArrayList<String> getTempViewNames(ArrayList<String> modIds) {
        ArrayList<String> arr = new ArrayList<>();
        for (String modId : modIds) {
            arr.add(getTempViewName(modId));
        }
        return arr;
    }
    
    /**
     * Inserts the ConnectorDBInfo row, then one ConnectorModuleInfo row per selected module, then
     * the Stripe-specific row. It then reloads dbInfo, because insertSelCols and getDepViewList
     * read from it.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId,  ArrayList<String> selViews, HashMap<String, String> modVsTabName, boolean isNewDB , String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String tZone = req.getRequiredParam("TIMEZONE");
        // CLEANUPMONTHS sets how far back the import reaches; with 6, importDataFrom is the
        // current time minus six calendar months, and with the default 0 it is the current time.
        int importDataFromInMnths = req.getIntParam("CLEANUPMONTHS", 0);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -(importDataFromInMnths));
        Date result = cal.getTime();
        Long importDataFrom = result.getTime();
        long initTime = System.currentTimeMillis();        
        int cleanupMonths = 0;
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, connName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0,service,TemplateAPI.NULL_OBJECT,0);
        List<Object[]> modInfo = new ArrayList<>();
        HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        HashMap<String, Long> modVsObjId = new HashMap<>();
        for (int i = 0; i < selViews.size(); i++) {
            String modId = selViews.get(i);
            // For an existing database the temp name is first mapped to the created table name;
            // for a new database the temp name is itself the table's display name.
            long objId = viewIdvsObjIdMap.get(modVsTabName != null ? modVsTabName.get(getTempViewName(modId)) : getTempViewName(modId));
            modVsObjId.put(modId, objId);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, initTime, modId};
            modInfo.add(entArr);
            // The object is renamed to the module's display name, still wrapped in "$$", so the
            // renameDBObjects call below can find it by the same marker.
            MetaDataAction.renameObject(objId, "$$"+ZRStripeUtil.getDispNameForModule(modId)+"$$", null, System.currentTimeMillis(), req, false);
        }

        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRStripeUtil.insertStripeDBInfo(connDBInfoId, apiKey, stripeAccInfo.id, importDataFrom);
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        insertSelCols(req, service);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        // All dependent views are renamed together, with "$$" and the connector suffix passed to
        // renameDBObjects.
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
        
    }
    
    /**
     * Builds one ZRStripeModuleInfo per module in toImportModules. It keeps only the selected
     * fields, in the order of the module's field definitions. A field counts as a lookup only when
     * both parentTable and parentCol are non-empty. Every field carries the account's upper-cased
     * currency, which is fetched from Stripe on each call.
     */
    private void processFieldList() throws Exception{
        moduleInfoMap = new HashMap<>();
        String baseCurrency = ZRStripeUtil.getAccountInfo(apiKey).currency.toUpperCase();
        for (String module : toImportModules) {
            ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
            LOGGER.log(Level.INFO, "Stripe ::: Fields processing for the module : {0}", module);
            // A module that is still selected but has no selected fields cannot be imported, so
            // the whole run stops here.
            if (dbInfo.getSelModList().contains(module) && (selFields == null || selFields.isEmpty())) {
                throw new ZDBException(ZR_STRIPE_MOD_WITH_ZERO_SELFIELDS, new Object[]{module}, null);
            }
            JSONDefaultLoader.Module modDet = ZRStripeUtil.MODID_VS_DETAILS.get(module);
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldInfo = ZRStripeUtil.MOD_VS_FIELD_DETS.get(module);
            LinkedHashMap<String, ZRStripeFieldInfo.StripeField> fieldInfoMap = new LinkedHashMap<>();
            for (Map.Entry<String, JSONDefaultLoader.Field> entry : fieldInfo.entrySet()) {
                String apiName = entry.getKey();
                if(!selFields.contains(apiName)) {
                    continue;
                }
                JSONDefaultLoader.Field node = entry.getValue();
                String dispName = node.getStringVal("displayName");
                Long dType = node.getLongVal("type");
                String paretnTable = node.getStringVal("parentTable");
                String parentCol = node.getStringVal("parentCol");
                Boolean isLookup = ConnectorUtil.isNotNullAndNotEmpty(paretnTable) && ConnectorUtil.isNotNullAndNotEmpty(parentCol);
                ZRStripeFieldInfo.StripeField f = new ZRStripeFieldInfo.StripeField(apiName, dispName, dType, isLookup, paretnTable, parentCol, baseCurrency);
                fieldInfoMap.put(apiName, f);
            }
            ZRStripeModuleInfo modInfo = new ZRStripeModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(module), fieldInfoMap,req);
            // Every module gets its own delete-ID CSV in the mode-4 data directory, separate from
            // the data files; deletes during sync are driven from it.
            File delDir = createAndGetModDataDir(module, 4);
            File delFile = File.createTempFile(module + "_", ".csv", delDir);
            modInfo.setDelFile(delFile);
            // Sub-modules are flagged not to write CSV on their own; their rows are written while
            // the parent's records are walked.
            if (ZRStripeUtil.isSubMod(module)) {
                modInfo.setWriteCSV(false);
                modInfo.setParentModule(modDet.getStringVal("parentModule"));
            }            
            String subModulesStr = modDet.getStringVal("subModules");
            if (ConnectorUtil.isNotNullAndNotEmpty(subModulesStr)) {
                String[] subModules = subModulesStr.split(",");
                for (String subMod : subModules) {
                    modInfo.addSubModules(subMod);
                }
            }
            if(ConnectorUtil.isNotNullAndNotEmpty(modDet.getStringVal("responseKey"))) {
                modInfo.setJsonObjName(modDet.getStringVal("responseKey"));
            }
            moduleInfoMap.put(module, modInfo);
            modInfo.processSelectedFields(mode);
            // Element 3 of the module details array is that module's last fetch time. Taking the
            // minimum means one sync request covers every module; for example, times of 9000 and
            // 5000 leave lastFetchTime at 5000.
            Long lastFetTime = (Long) dbInfo.getModDetsArr(module)[3];
            if (lastFetTime < lastFetchTime) {
                lastFetchTime = lastFetTime;
            }            
        }
    }

    /**
     * A sync reads the Stripe events endpoint once for everything created after lastFetchTime. It
     * converts milliseconds to seconds, so 5500 becomes "5". getSyncDataCollection splits the
     * events into one collection per module. balance_transaction and accounts are excluded from
     * that split and fetched from their own endpoints afterwards.
     */
    public void writeSyncData() throws Exception {
        String module = "events";
        String url = "https://api.stripe.com/v1/" + module;
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "100");
        params.put("created[gt]", (lastFetchTime/1000L) + "");
        HashMap<String, ZRStripeCollection<ZRStripeUtil.ZRStripeData>> dataCollec = ZRStripeUtil.getSyncDataCollection(module, url, params, apiKey, moduleInfoMap, null);
        HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet()) {
            String mod = entry.getKey();
            if(!mod.equals("balance_transaction") && !mod.equals("accounts")){
                // A module with no events gets a null collection here, which
                // writeModuleDataFromDataCollec ignores.
                writeModuleDataFromDataCollec(mod,dataCollec.get(mod));
            }
        }
        if(modInfo.containsKey("balance_transaction")) {
            writeModuleData("balance_transaction");
        }
        if(modInfo.containsKey("accounts")) {
            writeModuleData("accounts");
        }
    }
    
    /**
     * Modules without an info entry are skipped as well.
     */
    public void writeModuleDataForModules() throws Exception {
        for (String module : toImportModules) {
            ZRStripeModuleInfo modDet = moduleInfoMap.get(module);
            //submodules are not fetched on their own; their data is written along with the parent module's data
            if(modDet != null && modDet.isWriteCSV()) {
               writeModuleData(module);
            } 
        }
    }
    /**
     * Removes rows whose IDs were collected in the module's delete file. balance_transaction and
     * sub-modules are skipped here; sub-module rows are removed by delChildIfBaseRecModOrDel
     * instead. The match column is the module's deleteNode, or "id" when none is defined.
     */
    private void doDeleteRowProcess(long objId, String modId, ZDBRequest req) throws Exception {
        ZRStripeModuleInfo modInfo = moduleInfoMap.get(modId);
        if(modId.equals("balance_transaction") || modInfo.hasParentModule()){
            return;
        }
        File file = modInfo.getDelFile();
        if(!file.exists()){
            return;
        }
        String delKey = ((JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.STRIPE.getGroup()).get(modId)).getStringVal("deleteNode");
        String deleteCol = ConnectorUtil.isNotNullAndNotEmpty(delKey)?delKey : "id";
        int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(),objId, deleteCol, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);
        LOGGER.log(Level.INFO, "Stripe Deleted Rows Count for objId : "+ objId +" , rowcount : "+ updatedRowCount);
        
    }
    
    /**
     * Fetches one module directly, 100 records per page. The date filter used depends on the case.
     * In sync mode the filter is created after lastFetchTime, except for accounts. Outside sync,
     * invoices use date from the import start date. Other modules use created from the import
     * start date only when their applyDateFilter flag is true. Stripe expects these values in
     * seconds, hence the division by 1000.
     */
    public void writeModuleData(String module) throws Exception {
        Long impTime = ((ZRStripeDBInfo) dbInfo).getImportFromDate();
        // The balance_transaction module is served by Stripe's balance/history endpoint; every
        // other module ID is used as the URL path directly.
        String modApiUrl = module.equals("balance_transaction") ? "balance/history" : module;
        String url = "https://api.stripe.com/v1/" + modApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit","100");        
        if (modApiUrl.equals("subscriptions")) {
            params.put("status", "all");
        }
        if(isSyncMode() && !modApiUrl.equals("accounts")) {
            params.put("created[gt]", (lastFetchTime/1000L) + "");
        }
        else if(modApiUrl.equals("invoices") && impTime != null){
            params.put("date[gte]", (impTime/1000L) + "");
        }
        else if(impTime != null && ZRStripeUtil.MODID_VS_DETAILS.get(module).getBooleanVal("applyDateFilter", false)){
            params.put("created[gte]", (impTime/1000L) + "");
        }
        ZRStripeCollection<ZRStripeUtil.ZRStripeData> dataCollec = ZRStripeUtil.getDataCollection(module, url, params, apiKey, moduleInfoMap, false,null);
        writeModuleDataFromDataCollec(module, dataCollec);

    }

    /**
     * Writes one collection into the module's data CSV and its delete CSV. The method recurses for
     * sub-module collections attached to each record. Headers are written only once per module,
     * tracked on the module info. After 100000 rows the method starts a new numbered file with a
     * fresh header, so no file exceeds that count.
     */
    public void writeModuleDataFromDataCollec(String module, ZRStripeCollection<ZRStripeUtil.ZRStripeData> dataCollec) throws Exception {
        ZRStripeModuleInfo modInfo = moduleInfoMap.get(module);
        if (modInfo == null || dataCollec == null) {
            return;
        }
        int fileNum = 0;
        int mode1 = mode;
        // The accounts module always uses the mode-1 data directory, matching importDataInTable,
        // so it is imported in mode 1.
        if (module.equals("accounts")) {
            mode1 = 1;
        }
        File modDataDir = createAndGetModDataDir(module, mode1);
        File csvFile = null;
        ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
        // A sub-module keeps appending to its last file, because this method is entered once per
        // parent record and a new file each time would scatter the rows.
        if (ZRStripeUtil.isSubMod(module) && modInfo.getLastFile() != null) {
            csvFile = modInfo.getLastFile();
        } else {
            csvFile = File.createTempFile(module + "_" + fileNum, ".csv", modDataDir);
            modInfo.addFileToList(csvFile);
        }
        Writer fw = new FileWriter(csvFile, true);
        Writer delWriter = new FileWriter(modInfo.getDelFile(), true);
        try{
            CSVPrinter delCSVWriter = new CSVPrinter(delWriter);
            CSVPrinter writer = new CSVPrinter(fw);
            delCSVWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            if (!modInfo.delFileHeadersWritten) {
                delCSVWriter.println("DELETEDIDS");
                modInfo.delFileHeadersWritten = true;
            }
            if (!modInfo.modHeadersWritten) {
                writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                for (String fieldLabel : ZRStripeUtil.headersForModule(module, selFields)) {
                    writer.print(fieldLabel);
                }
                writer.println();
                modInfo.modHeadersWritten = true;
            }
            Iterator<ZRStripeUtil.ZRStripeData> iter = dataCollec.autoPagingIterable().iterator();
            while (iter.hasNext()) {
                ZRStripeUtil.ZRStripeData data = iter.next();
                // Only fields in the selected list are printed, in holder order, so the row
                // columns must line up with headersForModule for the same list.
                if (!data.isDelete()) {
                    ArrayList<ZRStripeUtil.ZRStripeDataHolder> holders = data.getStripeDataHolder();
                    for (ZRStripeUtil.ZRStripeDataHolder holder : holders) {
                        if(!selFields.contains(holder.fieldname)) {
                            continue;
                        }
                        writer.print(holder.data);
                    }
                    writer.println();
                    modInfo.rowCount++;
                }
                else if (!modInfo.hasParentModule()) {
                    delCSVWriter.println(data.getHashId());
                }
                HashMap<String, ZRStripeCollection<ZRStripeUtil.ZRStripeData>> subMods = data.getSubModules();
                if (subMods != null && !subMods.isEmpty()) {
                    for (Map.Entry<String, ZRStripeCollection<ZRStripeUtil.ZRStripeData>> entry : subMods.entrySet()) {
                        String subMod = entry.getKey();
                        // Sub-modules returned by the API but not being imported in this pass are
                        // ignored.
                        if(!toImportModules.contains(subMod)) {
                            continue;
                        }
                        ZRStripeModuleInfo subModInfo = moduleInfoMap.get(subMod);
                        // The parent record's hash ID is written to the sub-module's delete file
                        // before its children are written. In sync, delChildIfBaseRecModOrDel then
                        // removes all old child rows for that parent, and the fresh ones are
                        // appended.
                        try(Writer delSubWriter = new FileWriter(subModInfo.getDelFile(), true)){
                            CSVPrinter delSubCSVWriter = new CSVPrinter(delSubWriter);
                            delSubCSVWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                            if (!subModInfo.delFileHeadersWritten) {
                                delSubCSVWriter.println("DELETEDIDS");
                                subModInfo.delFileHeadersWritten = true;
                            }
                            delSubCSVWriter.println(data.getHashId());
                        }
                        ZRStripeCollection<ZRStripeUtil.ZRStripeData> subModDataCollec = entry.getValue();
                        writeModuleDataFromDataCollec(subMod, subModDataCollec);
                    }
                }
                // The rollover check runs after each record, including deleted ones; rowCount is
                // kept on the module info, so it carries over between calls for the same module.
                if (modInfo.rowCount >= 100000) {
                    ZRStripeUtil.closeStream(fw);
                    csvFile = File.createTempFile(module + "_" + ++fileNum, ".csv", modDataDir);
                    fw = new FileWriter(csvFile, true);
                    modInfo.addFileToList(csvFile);
                    writer = new CSVPrinter(fw);
                    writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                    for (String fieldLabel : ZRStripeUtil.headersForModule(module, selFields)) {
                        writer.print(fieldLabel);
                    }
                    writer.println();
                    modInfo.rowCount = 0;
                }
            }
        }finally{
            ZRStripeUtil.closeStream(fw);
            ZRStripeUtil.closeStream(delWriter);
        }
    }

    /**
     * The order is fixed: the fields are prepared, the CSVs are written, the data is imported, the
     * run is marked successful, and the sync schedule is enabled. The downloaded files and the
     * initial schedule are removed whether the run succeeds or fails; an error is first handled
     * and then rethrown.
     */
    public void initialProcess() throws Exception {
        try {   
            LOGGER.log(Level.INFO, "Stripe::: Initial Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
            doPreInitialFetchOperations(req);
            processFieldList();  
            writeModuleDataForModules();         
            importData();
            doPostSchedulerSuccessOperations(req, 1);
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            LOGGER.log(Level.INFO, "Stripe::: Initial Process completed for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
        } catch (Exception ex) {
            handleConnErrorOnInitial(req, ex);
            throw ex;
        } finally {   
            deleteAllDownloadedFiles(req, false);  
            removeInitialSch(); 
        }
    }

    /**
     * After the regular sync, the same run imports columns added to existing modules and then
     * newly selected modules. Each step resets mode and toImportModules, so they must run in this
     * order.
     */
    public void syncProcess() throws Exception {
        try {
            LOGGER.log(Level.INFO, "Stripe::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
            doPreSyncOperations(req);         
            doSyncProcess();
            processNewCols();
            processNewMods();
            doPostSchedulerSuccessOperations(req,2); 
        } catch (Exception ex) {
            handleConnErrorOnSync(req, ex);
            throw ex;
        } finally {            
            deleteAllDownloadedFiles(req, false);
        }
    }
    
    /**
     * Module selection changes are applied before processFieldList, so moduleInfoMap matches the
     * current selection. Old child rows are deleted before importData appends the new ones.
     */
    public void doSyncProcess() throws Exception {
        mode = 2;
        handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.STRIPE.getService()), ZRStripeUtil.getAllModvsDispName());
        processFieldList();
        writeSyncData();
        delChildIfBaseRecModOrDel(req);
        importData();
    }
    
    /**
     * A module qualifies only when ConnectorColumnModification reports an added column. Its parent
     * is added as well, ahead of it, because sub-module data is produced only while the parent is
     * written.
     */
    public void processNewCols() throws Exception {
        mode = 3;
        ArrayList<String> newColMod = new ArrayList<>();
        for (String module : toImportModules) {
            ZRStripeModuleInfo stripeFieldInfo = moduleInfoMap.get(module);
            ConnectorColumnModification connColMod = new ConnectorColumnModification(stripeFieldInfo.getObjId(),req, stripeFieldInfo.getFieldsMapForColMod());
            if (connColMod.isColAdded) {
                if (moduleInfoMap.get(module).hasParentModule()) {
                    String parentMod = moduleInfoMap.get(module).getParentModule();
                    if (!newColMod.contains(parentMod)) {
                        newColMod.add(parentMod);
                    }
                }
                if (!newColMod.contains(module)) {
                    newColMod.add(module);
                }
            }
        }
        // Replacing toImportModules means the later processFieldList and importData calls handle
        // only these modules.
        toImportModules = newColMod;//only modules with newly added columns are fetched again
        if(toImportModules.isEmpty()){
            return;
        }
        processFieldList();
        writeModuleDataForModules();
        importData();
    }
    
    /**
     * Status element 1 equal to 0 marks a module not yet imported. A new sub-module brings in its
     * parent first, so the parent's records, which carry the children, are fetched in mode 1.
     */
    public void processNewMods() throws Exception{
        mode = 1;
        ArrayList<String> newMods = new ArrayList<>();
        for(String module: dbInfo.getRunningModsList()){
            if(!newMods.contains(module) && ((int)dbInfo.getModDetsArr(module)[1] == 0)){
                if(ZRStripeUtil.isSubMod(module)) {
                    String par = ZRStripeUtil.MODID_VS_DETAILS.get(module).getStringVal("parentModule");
                    if (!newMods.contains(par)) {
                        newMods.add(par);
                    }
                }
                newMods.add(module);
            }
        }
        toImportModules = newMods;
        if(toImportModules.isEmpty()){
            return;
        }
        processFieldList();
        writeModuleDataForModules();
        importData();
    }
    
    /**
     * For each module, the columns are altered in one transaction and the files are imported. A
     * second transaction then updates the column metadata, turns off the cleanup flag, runs sync
     * deletes, resets the currency symbol, sets the status and last fetch time, and refreshes
     * lookups. The timeout comes from a global setting, with 14400 as the default.
     */
    public void importData() throws Exception {
        int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("stripe.initial.transaction_timeout", "14400"));
        ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
        for (int i = 0; i < toImportModules.size(); i++) {
            String module = toImportModules.get(i);
            ZRStripeModuleInfo stripeModInfo = moduleInfoMap.get(module);
            long objId = stripeModInfo.getObjId();
            doColModDelProcessInTxn(objId, stripeModInfo, isNewColMode());
            importDataInTable(module, objId);
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    stripeModInfo.updateColDetailsInfoInDB();
                    // lookupList keeps growing across modules, so each iteration's updateLookupDet
                    // sees the lookups of every module handled so far.
                    lookupList.addAll(stripeModInfo.lookupInfo);
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String propVal = vc.getViewProp("is.cleanup.enabled");
                    boolean isCleanupEnabled = propVal != null && propVal.equalsIgnoreCase("true");
                    if (isCleanupEnabled) {
                        AdminAction.addViewProps("is.cleanup.enabled", "false", objId, req);
                    }
                    if (isSyncMode()) {
                        doDeleteRowProcess(objId, module, req);
                    }
                    if (Boolean.parseBoolean(ZRStripeUtil.MODID_VS_DETAILS.get(module).getStringVal("formatCurrency"))) {
                        ConnectorUtil.resetCurrencySymbol((Long) dbInfo.getModDetsArr(module)[2]);
                    }
                    // Modules loaded in mode 1 get status 4, and all other runs get status 1.
                    ConnectorUtil.updConnModStatus(stripeModInfo.getModuleInfoId(), mode == 1 ? 4L : 1L);
                    ConnectorUtil.updConnModLastFetchTime(stripeModInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
                    updateLookupDet(req, lookupList);
                    ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                    return true;
                }
            }, null, initialTransactionTimeOut);
        }
    }

    /**
     * In new-column mode, previously deleted columns for the selected fields are recovered before
     * the column changes are applied. In sync mode, each newly added column's field info gets
     * column type -2 before the data is imported.
     */
    public void doColModDelProcessInTxn(long objId, ZRStripeModuleInfo stripeModInfo, boolean recoverDelCols) throws Exception {
        int timeOut = Integer.valueOf(ZDBGlobalSettings.get("stripe.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                if (recoverDelCols) {
                    recoverDelColumnsInNewColImport(req, stripeModInfo.getSelectedFields(), objId);
                }
                ConnectorColumnModification connColMod = new ConnectorColumnModification(objId, req, stripeModInfo.getFieldsMapForColMod());
                connColMod.doModColProcess();
                connColMod.doDelColProcess();
                if(isSyncMode() && connColMod.isColAdded){
                    for(String newField : connColMod.newColFields){
                        ConnectorFieldInfo cfi = stripeModInfo.getFieldInfo(newField);
                        cfi.setZRColumnType(-2L);
                    }
                }
                return true;
            }
        }, null, timeOut);
    }

    /**
     * Does nothing but log when the data directory holds no files. In sync and new-column modes,
     * the request carries "Id" in ZDBEXCOLLIST before every file is imported in its own
     * transaction.
     */
    private void importDataInTable(String module, long objId) throws Exception {
        int mode1 = mode;
        if (module.equals("accounts")) {
            mode1 = 1;
        }
        File modDataDir = getModuleDataDir(module, mode1);
        ZRStripeModuleInfo stripeModInfo = moduleInfoMap.get(module);
        ImportConfig ic = getImpConfig(modDataDir, stripeModInfo);
        Integer noOfFiles = modDataDir.list() != null ? modDataDir.list().length : 0;
        if (noOfFiles == 0) {
            LOGGER.log(Level.INFO, "Stripe : Import No Files found for import : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getDBID(), module, noOfFiles, mode});
        } else {
            LOGGER.log(Level.INFO, "Stripe : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getDBID(), module, noOfFiles, mode});
            if (isSyncMode() || isNewColMode()) {
                String[] arr = { "Id" };
                req.setAttribute("ZDBEXCOLLIST", arr);
            }
            existImportWithNewTxnForAllFiles(req, ic, objId, modDataDir.list(), mode1, module);
            LOGGER.log(Level.INFO, "Stripe : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[]{module, dbInfo.getDBID(), mode});
        }
    } 

    /**
     * Rewrites each lookup entry so index 4 holds the field's display name instead of its API
     * name. The API name is kept when the module or field is unknown. The entries are then passed
     * with the object IDs of the modules in toImportModules.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        if (lookupList == null || lookupList.isEmpty()) {
            return;
        }
        ArrayList<Object[]> newLookupList = new ArrayList<>();
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        for (String module : toImportModules) {
            ZRStripeModuleInfo modInfo = moduleInfoMap.get(module);
            long objId = modInfo.getObjId();
            entityVsObjId.put(module, objId);
            objIds.add(objId);
        }
        for (Object[] objArr : lookupList) {
            String apiName = (String) objArr[4];
            String modName = (String) objArr[3];
            ZRStripeModuleInfo modInfo = moduleInfoMap.get(modName);
            String dispName = modInfo != null && modInfo.fieldIsPresent(apiName) ? modInfo.getFieldInfo(apiName).getZRDisplayName() : apiName;
            Object[] newArr = { objArr[0],objArr[1],objArr[2],objArr[3],dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }
    
    public void setMode(int mode) {
        this.mode = mode;
        setToImportModules();
    }
    
    /**
     * Fills toImportModules from the running modules of dbInfo according to mode and logs the
     * result in the request's extra log parameters.
     */
    public void setToImportModules() {
        switch (mode) {
            case 1: {
                for(String module: dbInfo.getRunningModsList()) {
                   toImportModules.add(module);
                }
            }
            // Modules with status 0 are skipped here because processNewMods picks them up. Only
            // modules still in the selected list are added.
            case 2: {
                for(String module: dbInfo.getRunningModsList()) {
                    if((int)dbInfo.getModDetsArr(module)[1] == 0){
                        continue;
                    }
                    if(dbInfo.getSelModList().contains(module)) {
                        toImportModules.add(module);
                    }
                }
                break;
            }
        }
        RequestLogUtil.addToAddtnlLogParams(req, "StripeConnector :: toImportModules ::: "+toImportModules);
    }
    /**
     * Runs in one transaction over toImportModules. Only sub-modules already imported (status not
     * 0) with a non-empty delete file are handled. Their rows are deleted where the deleteNode
     * column matches a parent hash ID written by writeModuleDataFromDataCollec.
     */
    public void delChildIfBaseRecModOrDel(ZDBRequest req) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {

                for(Iterator<String> rm = toImportModules.iterator(); rm.hasNext();) {
                    String module = rm.next();
                    ZRStripeModuleInfo stripeModInfo = moduleInfoMap.get(module);
                    File delLineFile = stripeModInfo.getDelFile();
                    boolean isNewView = stripeModInfo.getModuleStatus() == 0;
                    LOGGER.log(Level.INFO, "Stripe :::delChildIfBaseRecModOrDel:::  Deleting Records from {0},ObjId :: {1}, Parent :: {2}, isNewModule :: {3}", new Object[]{module, stripeModInfo.getObjId(), stripeModInfo.getParentModule(), isNewView});
                    if (!isNewView && stripeModInfo.hasParentModule()) {
                        if (delLineFile != null && delLineFile.exists() && delLineFile.length() != 0) {
                            String delKey = ZRStripeUtil.MODID_VS_DETAILS.get(module).getStringVal("deleteNode");
                            ZRStripeFieldInfo pkColFieldInfo = (ZRStripeFieldInfo) stripeModInfo.getFieldInfo(delKey);
                            String pkColName = pkColFieldInfo.getZRDisplayName();
                            int updatedRowCount = ConnectorUtil.deleteRecords(delLineFile, dbInfo.getDBID(), stripeModInfo.getObjId(), pkColName, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);
                            LOGGER.log(Level.INFO, "Stripe  Line Items Deleted Rows (for BaseModRecs) a Count for objId : " + stripeModInfo.getObjId() + " , rowcount : " + updatedRowCount + " delfile " + delLineFile);
                        }
                    }
                }
                return true;
            }

        },null);
    }
    @Override
    public String getClientName() {
        return connName;
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        // Every module status is reset to 0 in its own transaction before the superclass setup
        // runs, so all modules count as new again.
        ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 0L);
        super.reInitialSetup(req);
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Rewrites the Stripe info row with an empty API key and keeps the account ID and import
        // start date.
        ZRStripeUtil.insertStripeDBInfo(dbInfo.getConnectorDBInfoId(), "",  ((ZRStripeDBInfo)dbInfo).getAccountID(),  ((ZRStripeDBInfo)dbInfo).getImportFromDate());
    }

    
    boolean isSyncMode() {
        return mode == 2;
    }
    boolean isNewColMode() {
        return mode == 3;
    }
    /**
     * Mode 1 truncates on the first file and appends the rest. Sync appends for sub-modules, whose
     * old rows were already deleted, and updates or adds for other modules. Mode 3 only updates
     * existing rows. Any other mode gives null.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime , String mod) {
        ZRStripeModuleInfo stripeModInfo = moduleInfoMap.get(mod);
        switch (importMode) {
            case 1:
                return isFirstTime ? "TRUNCATEADD" : "APPEND";
            case 2:
                return stripeModInfo.hasParentModule() ? "APPEND" : "UPDATEADD";
            case 3:
                return "UPDATE";
        }
        return null;        
    }

    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        String token = req.getRequiredParam("TOKEN");
        ZRStripeUtil.ZRStripeAccountInfo accInfo = ZRStripeUtil.getAccountInfo(token);
        JSONObject obj = new JSONObject();
        obj.put("id",accInfo.id);
        obj.put("email",accInfo.email);
        obj.put("currency", accInfo.currency);
        obj.put("dispname", accInfo.dispName);
        obj.put("timezone",accInfo.timeZone);
        String messageToLog = "Stripe Reauth Acc Info response " + obj.toString();
        if (!((ZRStripeDBInfo)dbInfo).getAccountID().equals(accInfo.id)) {
            messageToLog = messageToLog+ "ConndBinfoID : " + connDBInfoId + "DBID " + dbInfo.getDBID();
            returnValues.put("confirmed", false);
            throw new ZDBException(ZRStripeErrorCodes.ZR_STRIPE_ACC_MISMATCH, new Object[]{accInfo.dispName,dbInfo.getClientName()}, null, messageToLog);
        }
        returnValues.put("confirmed", true);
        returnValues.put("client_name", dbInfo.getClientName());
        returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        ZRStripeUtil.updateStripeAPIKey(connDBInfoId, token);
    }
  
}
