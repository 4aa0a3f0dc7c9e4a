/*
 * Copies a store's data from the Shopify Admin REST API into report tables, one table per selected
 * module, and keeps those tables current. Setup copies template tables and records the connection
 * and its modules, and initialProcess, syncProcess and incFetch then drive a run in one of three
 * modes held in the shared mode field. Each run first rebuilds per-module info with
 * processFieldsForAllModules, then pages records into CSV files (sub-module records are written
 * while their parent is paged), applies column and delete changes, and imports the files into the
 * tables. When an API call budget is reached, finished statuses are saved, the CSVs are zipped
 * into DFS together with the next page URL, and a short-interval scheduler later calls incFetch to
 * download them and carry on. The instance fields toImportModules, importNeededForModules,
 * dataFetchedModules, modIdVsmodInfoMap, apiCallCount and lastFetchTime carry state between these
 * steps, so their order matters.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.dfs.DFSUtil;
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
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one run for one connector database; methods change its mode and module lists
 * as the run moves from existing modules to new columns to new modules, so an instance is not
 * reused for a second run.
 */
public class ZRShopifyConnector extends Connector implements ConnectorConstants, ZRShopifyConstants, ZRShopifyErrorCodes {

    public ZDBRequest req;
    public String domainName;
    /**
     * 1 is the initial fetch, 2 is sync and 3 is the new-column fetch; it picks the import type in
     * getImportType, the saved status in changeStatusForDataFetchedModules and the data folder
     * passed to getModuleDataDir, and processFieldsForAllModules uses 4 for the delete-file
     * folder.
     */
    int mode;
    /**
     * Running total of API calls for the whole run; each module adds its own count once its paging
     * ends, and the total is checked against shopify.scheduler.calllimit (default 100) before
     * every record is read.
     */
    int apiCallCount;
    private String accessToken;
    private static final Logger LOGGER = Logger.getLogger(ZRShopifyConnector.class.getName());
    /**
     * Keyed by module name; processFieldsForAllModules replaces the whole map, so any method that
     * looks a module up here needs that call first for the current toImportModules.
     */
    public HashMap<String, ZRShopifyModuleInfo> modIdVsmodInfoMap = new HashMap();
    /**
     * Modules handled by the current step; setToImportModules appends to it, while processNewCols
     * and processNewMods replace it, first with the modules to page and then with the modules to
     * import.
     */
    ArrayList<String> toImportModules = new ArrayList();
    /**
     * Modules whose records are actually written to CSV; a module that is in toImportModules but
     * not here is still paged, for example a parent that is walked only to reach a sub-module's
     * rows, but nothing is written for it.
     */
    ArrayList<String> importNeededForModules = new ArrayList();
    /**
     * Top-level modules, and their imported sub-modules, whose paging finished this run; if the
     * call limit is hit later they get a fetched status, so a resumed run imports them from DFS
     * instead of paging them again.
     */
    ArrayList<String> dataFetchedModules = new ArrayList();
    /**
     * Starts at Long.MAX_VALUE so the first module's last fetch time always replaces it; after
     * processFieldsForAllModules it holds the earliest value across modules, which getTimeAsString
     * turns into the sync lower bound.
     */
    private Long lastFetchTime = Long.MAX_VALUE;

    /**
     * Sets only the service group, leaving dbInfo, token and request unset; this is enough for
     * create, which works from request parameters.
     */
    public ZRShopifyConnector() throws Exception {
        super(ConnectorService.SHOPIFY.getGroup());
    }

    /**
     * The superclass loads the connector database info for the given id; it must be a
     * ZRShopifyDBInfo because the domain and token are read from it by cast.
     */
    public ZRShopifyConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.SHOPIFY.getGroup(), connDBInfoId, req);
        this.domainName = ((ZRShopifyDBInfo) dbInfo).getDomainName();
        this.accessToken = ((ZRShopifyDBInfo) dbInfo).getAccessToken();
        this.req = req;
        apiCallCount = 0;

    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);

    }

    /**
     * A null dbId means the template tables are copied into a new database; otherwise they are
     * copied into the existing database under a connection suffix so their names do not clash with
     * tables already there.
     */
    private void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        ArrayList<String> selModList = getSelectedModList(req, service);
        HashMap<String, String> modVsDispName = null;
        boolean isNewDB = dbId == null;
        String clientName = req.getRequiredParam("ACCOUNT");
        // Module ids are mapped to template table names, which is what copyDatabase and
        // copyInSameDB look tables up by.
        ArrayList<String> templateNameSelModList = ZRShopifyUtil.getTempSelModsList(selModList);
        if (isNewDB) {
            dbId = copyDatabase(req, templateNameSelModList, false, service);
        } else {
            // The 1 marks an existing database; storeInfo passes the same flag as isNewDB ? 0 : 1,
            // so both calls see the same kind of setup.
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
            modVsDispName = copyInSameDB(req, templateNameSelModList, connSuffix, dbId, service);
        }
        storeInfo(req, selModList, dbId, isNewDB, clientName, service);

    }

    /**
     * Writes the connector rows in a fixed order: database info, shop account info, one module row
     * per selected module bound to its copied table, then reloads dbInfo, renames dependent views
     * and adds the column, initial and sync settings, since those later steps read the reloaded
     * dbInfo.
     */
    private void storeInfo(ZDBRequest req, ArrayList<String> selModList, Long dbId, boolean isNewDB, String clientName, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        String access_token = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
        // CLEANUPMONTHS of 0 means no lower bound; for example 6 moves fromD back six calendar
        // months from the set-up time, and that instant is stored as the data-fetch-from time.
        int fetchFromLastNMonths = req.getIntParam("CLEANUPMONTHS", 0);
        Calendar fromD = Calendar.getInstance();
        fromD.setTimeInMillis(initTime);
        fromD.add(Calendar.MONTH, (-1 * fetchFromLastNMonths));
        String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), clientName, dbId);
        JSONObject jobj = ZRShopifyUtil.getAccountInfo(access_token, clientName, req);
        // The account's timezone is kept only if ZDBTimeZoneUtil.TIMEZONE_MAP knows it; any other
        // value falls back to GMT.
        String tZone = (ZDBTimeZoneUtil.TIMEZONE_MAP.containsKey(jobj.getString("timezone")) ? jobj.getString("timezone") : "GMT");
        // Both branches store the same row; the only difference is whether the fetch-from time is
        // the computed instant or TemplateAPI.NULL_OBJECT when no months were given.
        if (fetchFromLastNMonths != 0) {
            ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, clientName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, fromD.getTimeInMillis(), 0);
        } else {
            ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, clientName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
        }
        String email = jobj.getString("userId");
        ZRShopifyUtil.insertIntoShopifyConnInfo(connDBInfoId, req.getRequiredParam("ACCOUNT"), email, access_token);
        HashMap<String, Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        List<Object[]> modList = new ArrayList();
        // Each selected module's copied table is found by its template display name, marked as a
        // system table and renamed to a $$displayName$$ placeholder; importData later renames it
        // to its real name after the first import.
        for (int i = 0; i < selModList.size(); i++) {
            String SelectedModule = selModList.get(i);
            String temName = ZRShopifyUtil.MODID_VS_DETAILS.get(SelectedModule).getStringVal("templateName");
            Long objectId = displayNameVsObjId.get(temName);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objectId, req);
            // Row layout is module info id, connector database info id, status 0, table object id,
            // creation time, module id; status 0 is what setToImportModules picks up for the
            // initial fetch.
            Object[] arr = {connModInfoId, connDBInfoId, 0, objectId, initTime, SelectedModule};
            MetaDataAction.renameObject(objectId, "$$" + ZRShopifyUtil.MODID_VS_DETAILS.get(SelectedModule).getStringVal("displayName") + "$$", null, initTime, req, false);
            modList.add(arr);
        }
        ConnectorUtil.insConnectorModInfo(modList);
        // Reloaded so dbInfo now includes the module rows just inserted, which the view rename and
        // schedule calls below rely on.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());

        insertSelCols(req, service);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    /**
     * isIncFetch false starts a fresh initial fetch and sets mode 1 here; true resumes one after
     * the call limit, with mode 1 already set by incFetch through setMode. The finally block
     * always clears local files and the initial schedule, even when the run stops at the call
     * limit.
     */
    public void initialProcess(boolean isIncFetch) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Shopify ::: Initial  Fetch Started with ConnectorDBInfoID {0}", dbInfo.connectorDBInfoId);
            if (!isIncFetch) {
                mode = 1;
                doPreInitialFetchOperations(this.req);
            }
            // The module map must exist before checkCount and writeModuleDataForModules, which
            // both read it.
            processFieldsForAllModules();

            if (!isIncFetch) {
                // Only logs record counts from the count endpoints; it is skipped on resume to
                // save calls.
                checkCount();
            }

            writeModuleDataForModules(isIncFetch);
            // On resume, modules already fetched in an earlier run (status 8) are added back so
            // they are imported too; the map is rebuilt to include them and their zipped CSVs are
            // extracted from DFS into the module folders.
            if (isIncFetch) {
                for (String module : dbInfo.getRunningModsList()) {
                    if (!toImportModules.contains(module)) {
                        if ((int) (dbInfo.getModDetsArr(module))[1] == 8) {
                            toImportModules.add(module);
                        }
                    }
                }
                processFieldsForAllModules();
                downloadDataFromDFS();

            }
            importData();

            // Runs after the import so webhooks exist only for modules that now hold data.
            checkWebhookExistOrCreate();

            // On resume, the DFS copies are deleted and the incremental schedule removed only
            // after every module has been imported.
            if (isIncFetch) {
                deleteDFSFiles();
                checkAndRemoveIncSch(req, this.mode);
            }

            doPostSchedulerSuccessOperations(req, this.mode);

            RequestLogUtil.addToAddtnlLogParams(req, "Shopify Connector :: toImportModules ::: " + this.toImportModules);
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            RequestLogUtil.logException(req, new ZDBException(ZRShopifyErrorCodes.ZR_SHOPIFY_ADDITIONAL_INFO), true);

        } catch (Exception ex) {
            // For the call limit, handleException has already set the resume schedule, so the
            // method returns without error and keeps the DFS copies for the next run; any other
            // error drops those copies and is rethrown.
            handleException(req, ex, true);
            if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZR_SHOPIFY_CALL_LIMIT_REACHED)) {
                return;
            }
            LOGGER.log(Level.INFO, "Shopify ::: Initial  Fetch Ended with Error for ConnectorDBInfoID {0}", dbInfo.connectorDBInfoId);
            deleteDFSFiles();
            throw ex;
        } finally {
            LOGGER.log(Level.INFO, "Shopify ::: Initial  Fetch Ended ");
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Sends a GET to the resource's count.json for each API-backed module except the payment
     * modules, Shop and Tender Transactions, with the same time filters sync uses; the counts are
     * only logged, and each request adds to the store's call usage.
     */
    public void checkCount() throws Exception {
        TargetURL url = null;
        for (String module : toImportModules) {
            if (!module.equals("Transactions") && !module.equals("Disputes") && !module.equals("Payouts")) {
                ZRShopifyModuleInfo modDet = modIdVsmodInfoMap.get(module);
                if ((modDet != null) && modDet.isApiCallNeeded() && !module.equals("Shop") && !module.equals("Tender Transactions")) {
                    url = new TargetURL("https://" + ((ZRShopifyDBInfo) this.dbInfo).getDomainName() + "/admin/" + ZRShopifyUtil.getAPIVersion() + "/" + modDet.jsonObjName + "/count.json", TargetURL.Method.GET);
                    // In sync mode the bound is lastFetchTime in the yyyy-MM-dd HH-mm-ss form from
                    // getTimeAsString; resources listed with no sync support get no time filter.
                    String time = getTimeAsString();
                    if (isSyncMode()) {
                        if (modDet.jsonObjName.equalsIgnoreCase("events")) {
                            url.addParam("created_at_min", time, false, false, false);
                        } else if (modDet.jsonObjName.equalsIgnoreCase("customer_saved_searches")) {
                            /* This has no sync support */
                        } else if (modDet.jsonObjName.equalsIgnoreCase("price_rules")) {
                            /* This has no sync support */
                        } else if (modDet.jsonObjName.equalsIgnoreCase("collects")) {
                            /* This has no sync support */
                        } else if (modDet.jsonObjName.equalsIgnoreCase("countries")) {
                            /* This has no sync support */
                        } else {
                            url.addParam("updated_at_min", time, false, false, false);
                        }
                    }
                    if (modDet.jsonObjName.equals("orders")) {
                        url.addParam("status", "any", false, false, false);
                    }

                    JSONObject obj = new JSONObject(ZRShopifyUtil.getShopifyAPIResponse(url, this.accessToken, this.req));
                    LOGGER.log(Level.INFO, "No Of Records {0} for module {1} ", new Object[]{obj.getString("count"), module});
                }
            }
        }
    }

    /**
     * On the call limit with addScheduler true, the incremental schedule is set to run every 2
     * minutes in a new transaction, so it stays even if the current one rolls back; the database
     * owner's ZUID is passed as an extra parameter. Other errors go to initial-error handling only
     * while mode is 1 and the database status is 0.
     */
    public void handleException(ZDBRequest req, Exception ex, boolean addScheduler) throws Exception {
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZR_SHOPIFY_CALL_LIMIT_REACHED)) {
            if (addScheduler) {
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), ZRShopifyConnector.this.req);
                        HashMap<String, String[]> addtnlParamsMap = new HashMap();
                        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
                        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", ((ZRShopifyCommonInfo) info).getIncFetchSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
                        return true;
                    }
                }, null);
            }
        } else if ((this.mode == 1) && (dbInfo.getDBStatus() == 0)) {
            handleConnErrorOnInitial(this.req, ex);
        } else {
            handleConnErrorOnSync(this.req, ex);

        }
    }

    /**
     * For each module with CSVs from this run, the module folder is zipped, stored in DFS under
     * the module's table and recorded with the mode, the page size 250 and the next page URL, so
     * writeModuleData can resume from that URL and downloadDataFromDFS can restore the files.
     */
    public void insertDataToDFS() throws Exception {
        for (String module : this.toImportModules) {
            ZRShopifyModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            // A module with no written files, such as one only paged to reach its sub-modules,
            // stores nothing.
            if (modInfo.getFilelist().isEmpty()) {
                continue;
            }
            String lastEntity = (modInfo.getURL() == null ? null : modInfo.getURL().getFullURI().toString());
            File modDataDir = createAndGetModDataDir(module, this.mode);
            File zipFile = ZDBFileUtil.zipTheFilesExistInDir(modDataDir, getModuleDataDir(module, this.mode) + ".zip", true);
            long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(zipFile, "zip", modInfo.getObjId(), this.dbInfo.getDBID(), this.req.getZUID());
            ConnectorUtil.insConnModDFSList(modInfo.getModuleInfoId(), dfsId, this.mode, 250, lastEntity);
        }
    }

    /**
     * Every zip stored for the module is checked against the table and extracted into the module
     * folder of the current mode, so importDataInTable finds earlier runs' CSVs next to this run's
     * files.
     */
    public void downloadDataFromDFS() throws Exception {
        for (String module : toImportModules) {
            File modDir = createAndGetModDataDir(module, this.mode);
            ZRShopifyModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            ArrayList<Long> dfsList = ConnectorUtil.getDFSIDForConnModIdList(modInfo.getModuleInfoId());
            for (Long dfsID : dfsList) {
                String zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(this.dbInfo.getDBID()).toString();
                DataObject data = DFSUtil.fetchDFSDOById(dfsID, dbInfo.getDBID(), modInfo.getObjId(), zsoid);
                Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
                DFSUtil.checkValidOperation(dfsRow, modInfo.getObjId(), data, this.req);
                InputStream modData = DFSUtil.readFromDFSAndGetInputStream(dfsRow);
                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(modData, modDir);
            }
        }
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    /**
     * Registers a webhook only for modules listed in WEBHOOKMODS, using the module info id so
     * incoming messages can be tied back to the module.
     */
    public void createWebhooks() throws Exception {
        for (String module : this.toImportModules) {
            if (ZRShopifyUtil.WEBHOOKMODS.contains(module)) {
                //create webhook for the module here
                Long modId = modIdVsmodInfoMap.get(module).getModuleInfoId();
                ZRShopifyUtil.addWebhook(((ZRShopifyDBInfo) this.dbInfo).getDomainName(), this.accessToken, dbInfo.connectorDBInfoId, dbInfo.getDBID(), module, modId, this.req);
            }
        }
    }

    /**
     * Runs three steps per module: column changes in their own transaction, the file import, then
     * one transaction that saves column details, applies sync deletes, sets status 4 after an
     * initial fetch or 1 otherwise, stores the last fetch time, renames the table and updates
     * lookups. The transaction timeout comes from shopify.initial.transaction_timeout, default
     * 14400.
     */
    private void importData() throws Exception {
        int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("shopify.initial.transaction_timeout", "14400"));
        final ArrayList<Object[]> lookupList = new ArrayList<>();
        for (int i = 0; i < toImportModules.size(); i++) {
            final String module = toImportModules.get(i);
            final ZRShopifyModuleInfo shopifyModInfo = modIdVsmodInfoMap.get(module);

            final long objId = shopifyModInfo.getObjId();
            // Column changes run before the import so the table already has every selected column
            // when the CSV rows arrive.
            doColModDelProcessInTxn(objId, shopifyModInfo, isNewColMode());
            importDataInTable(module, objId);
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    shopifyModInfo.updateColDetailsInfoInDB();
                    // lookupList keeps growing across modules and the whole list is passed to
                    // updateLookupDet each time, so lookups to tables imported earlier in the loop
                    // are included.
                    lookupList.addAll(shopifyModInfo.lookupInfo);

                    if (isSyncMode()) {
                        // Delete ids are kept in the top-level module's delete file, so a
                        // sub-module walks up its parent chain and matches those ids through its
                        // own deleteNode column.
                        ZRShopifyModuleInfo parentModInfo = shopifyModInfo;
                        while (parentModInfo.hasParentModule()) {
                            String parent = parentModInfo.getParentModule();
                            parentModInfo = modIdVsmodInfoMap.get(parent);
                        }

                        File delFile = parentModInfo.getDelFile();
                        if (delFile.exists()) {
                            String delKey = ZRShopifyUtil.MODID_VS_DETAILS.get(module).getStringVal("deleteNode");
                            ZRShopifyFieldInfo pkColFieldInfo = (ZRShopifyFieldInfo) shopifyModInfo.getFieldInfo(delKey);
                            String pkColName = pkColFieldInfo.getZRDisplayName();

                            long updatedRowCount = ConnectorUtil.deleteRecords(delFile, dbInfo.getDBID(), objId, pkColName, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 1);
                            LOGGER.log(Level.INFO, "Shopify Deleted Rows Count for objId :  {0}  , rowcount :{1} ", new Object[]{objId, updatedRowCount});
                        }
                    }
                    ConnectorUtil.updConnModStatus(shopifyModInfo.getModuleInfoId(), (mode == 1 ? 4L : 1L));
                    ConnectorUtil.updConnModLastFetchTime(shopifyModInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
                    String name = ZRShopifyUtil.MODID_VS_DETAILS.get(module).getStringVal("displayName") + getConcatStringForModRename();
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String dispName = vc.getDisplayName();
                    // Renames only when the name differs, for example from the $$displayName$$
                    // placeholder set at setup to the display name plus the suffix from
                    // getConcatStringForModRename.
                    if (!dispName.equals(name)) {
                        MetaDataAction.renameObject(objId, ZRShopifyUtil.MODID_VS_DETAILS.get(module).getStringVal("displayName") + getConcatStringForModRename(), null, System.currentTimeMillis(), req, false);
                    }
                    updateLookupDet(req, lookupList);
                    return true;
                }
            }, null, initialTransactionTimeOut);
        }
    }

    /**
     * Runs before importData in sync: child rows of changed parents are removed first, then rows
     * whose ids are in each module's top-level delete file are deleted, all in one transaction.
     */
    public void doPreImportOperations() throws Exception {
        delChildIfBaseRecModOrDel(this.req);
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for (int i = 0; i < toImportModules.size(); i++) {
                    String module = toImportModules.get(i);
                    ZRShopifyModuleInfo shopifyModInfo = modIdVsmodInfoMap.get(module);

                    long objId = shopifyModInfo.getObjId();
                    ZRShopifyModuleInfo parentModInfo = shopifyModInfo;
                    while (parentModInfo.hasParentModule()) {
                        String parent = parentModInfo.getParentModule();
                        parentModInfo = modIdVsmodInfoMap.get(parent);
                    }

                    File delFile = parentModInfo.getDelFile();
                    if (delFile.exists()) {
                        String delKey = ZRShopifyUtil.MODID_VS_DETAILS.get(module).getStringVal("deleteNode");
                        ZRShopifyFieldInfo pkColFieldInfo = (ZRShopifyFieldInfo) shopifyModInfo.getFieldInfo(delKey);
                        String pkColName = pkColFieldInfo.getZRDisplayName();

                        long updatedRowCount = ConnectorUtil.deleteRecords(delFile, dbInfo.getDBID(), objId, pkColName, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 1);
                        LOGGER.log(Level.INFO, "Shopify Deleted Rows Count for objId :  {0}  , rowcount :{1} ", new Object[]{objId, updatedRowCount});
                    }
                }
                return true;
            }
        }, null);

    }

    /**
     * Each entry of toDelIds is a time and a JSON message; the id of each message is appended to
     * the module's delete CSV, and the time of the last entry is returned so the caller can ask
     * for the next batch from there. An empty list returns 0 without touching the file.
     */
    protected Long writeDeleteRecordsToCsv(String module, ArrayList<Object[]> toDelIds, ZDBRequest req, ZRShopifyModuleInfo shopifyModInfo) throws Exception {
        if (toDelIds.size() == 0) {
            return 0L;
        }
        Long lastRecordFetchTime = 0L;

        File csvFile = shopifyModInfo.getDelFile();
        FileWriter writer = null;
        try {
            // Opened in append mode because the caller may call this several times per run, once
            // for each batch of messages.
            writer = new FileWriter(csvFile, true);
            CSVPrinter csvWriter = new CSVPrinter(writer);
            csvWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);

            // The flag on the module info makes the DELETEDIDS header appear once per run even
            // across several batches.
            if (!shopifyModInfo.delFileHeadersWritten) {
                csvWriter.println("DELETEDIDS");
                shopifyModInfo.delFileHeadersWritten = true;
            }
            int j = 0;
            String record = null;
            while (j < toDelIds.size()) {
                lastRecordFetchTime = Long.valueOf((long) toDelIds.get(j)[0]);
                record = (String) toDelIds.get(j)[1];
                JSONObject obj = new JSONObject(record);
                csvWriter.println(ConnectorUtil.getStringFrmJSONObjWithdef(obj, "id", ""));
                j++;
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Stack Trace:", e); //NO I18N
                }
            }
        }
        // Deleted Collections ids are also written to the Smart Collections delete file when that
        // module is being imported, so those rows are removed from its table as well.
        if (module.equals("Collections") && toImportModules.contains("Smart Collections")) {
            ZRShopifyModuleInfo scModInfo = modIdVsmodInfoMap.get("Smart Collections");
            FileWriter scollecwriter = null;
            try {
                scollecwriter = new FileWriter(scModInfo.getDelFile());
                CSVPrinter subModWriter = new CSVPrinter(scollecwriter);
                subModWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                if (!scModInfo.delFileHeadersWritten) {
                    subModWriter.println("DELETEDIDS");
                    scModInfo.delFileHeadersWritten = true;
                }
                int j = 0;
                while (j < toDelIds.size()) {
                    lastRecordFetchTime = Long.valueOf((long) toDelIds.get(j)[0]);
                    String record = (String) toDelIds.get(j)[1];
                    JSONObject obj = new JSONObject(record);
                    subModWriter.println(ConnectorUtil.getStringFrmJSONObjWithdef(obj, "id", ""));
                    j++;
                }
            } finally {
                if (scollecwriter != null) {
                    try {
                        scollecwriter.close();
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Stack Trace:", e);//NO I18N
                    }
                }
            }
        }
        return lastRecordFetchTime;
    }

    /**
     * Lookup entries hold API field names at index 4; each is turned into the column display name
     * when its module is in the map and has that field, otherwise the API name is kept. The result
     * goes to ConnectorLookup together with a module-to-table map for the modules being imported.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        if ((lookupList == null) || lookupList.isEmpty()) {
            return;
        }
        ArrayList<Object[]> newLookupList = new ArrayList<Object[]>();
        HashMap<String, Long> entityVsObjId = new HashMap<String, Long>();
        ArrayList<Long> objIds = new ArrayList<Long>();
        for (String module : toImportModules) {
            ZRShopifyModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            long objId = modInfo.getObjId();
            entityVsObjId.put(module, objId);
            objIds.add(objId);
        }
        for (Object[] objArr : lookupList) {
            String apiName = (String) objArr[4];
            String modName = (String) objArr[3];
            ZRShopifyModuleInfo modInfo = modIdVsmodInfoMap.get(modName);
            String dispName = modInfo != null && modInfo.fieldIsPresent(apiName) ? modInfo.getFieldInfo(apiName).getZRDisplayName() : apiName;
            Object[] newArr = {objArr[0], objArr[1], objArr[2], objArr[3], dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    /**
     * Imports every CSV in the module folder for the current mode; an empty or missing folder
     * returns early. The listed modules are always imported with mode 1, so their tables are
     * truncated by the first file rather than merged.
     */
    private void importDataInTable(String module, long objId) throws Exception {
        int importMode = mode;
        File modDataDir = getModuleDataDir(module, importMode);

        /* These modules are always imported in initial import mode */
        if (module.equalsIgnoreCase("Discounts") || module.equalsIgnoreCase("Customer Saved Searches") || module.equalsIgnoreCase("Collects") || module.equalsIgnoreCase("Countires")) {
            importMode = 1;
        }
        ZRShopifyModuleInfo shopifyModInfo = modIdVsmodInfoMap.get(module);
        ImportConfig ic = getImpConfig(modDataDir, shopifyModInfo);
        // list() returns null for a folder that does not exist, which is counted as zero files.
        Integer noOfFiles = (modDataDir.list() != null ? modDataDir.list().length : 0);
        if (noOfFiles == 0) {
            LOGGER.log(Level.INFO, "Shopify : Import No Files found for import : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getDBID(), module, noOfFiles, mode});
            return;
        }
        LOGGER.log(Level.INFO, "Shopify : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getDBID(), module, noOfFiles, mode});
        // In sync and new-column modes the module's key column from MODVSPKCOLS is placed on the
        // request as ZDBEXCOLLIST for the import to use.
        if (isSyncMode() || isNewColMode()) {
            req.setAttribute("ZDBEXCOLLIST", new String[]{ZRShopifyUtil.MODVSPKCOLS.get(module)});
        }
        existImportWithNewTxnForAllFiles(req, ic, objId, modDataDir.list(), importMode, module);
        LOGGER.log(Level.INFO, "Shopify : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[]{module, dbInfo.getDBID(), mode});

    }

    /**
     * Mode 1 truncates on the first file and appends the rest. Mode 2 updates top-level modules by
     * key except Transactions and Disputes, which append, as do sub-modules, whose old rows
     * delChildIfBaseRecModOrDel removes beforehand. Mode 3 updates existing rows to fill new
     * columns.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        switch (importMode) {
            case 1:
                return isFirstTime ? "TRUNCATEADD" : "APPEND";
            case 2: {
                return (!(modIdVsmodInfoMap.get(mod).hasParentModule()) && !mod.equals("Transactions") && !mod.equals("Disputes")) ? "UPDATEADD" : "APPEND";
            }
            case 3:
                return "UPDATE";
            default:
                return null;
        }
    }

    boolean isSyncMode() {
        return this.mode == 2;
    }

    /**
     * When recoverDelCols is set (new-column mode), columns deleted earlier are restored from the
     * selected fields before the modify and delete passes. In sync, every newly added column's
     * field info gets column type -2 before updateColDetailsInfoInDB saves it in importData.
     */
    public void doColModDelProcessInTxn(long objId, ZRShopifyModuleInfo shopifyModInfo, boolean recoverDelCols) throws Exception {
        int timeOut = Integer.valueOf(ZDBGlobalSettings.get("shopify.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                // Restoring runs first so the modify and delete passes see those columns as
                // existing.
                if (recoverDelCols) {
                    recoverDelColumnsInNewColImport(req, shopifyModInfo.getSelectedFields(), objId);
                }
                ConnectorColumnModification connColMod = new ConnectorColumnModification(objId, req, shopifyModInfo.getFieldsMapForColMod());
                connColMod.doModColProcess();
                connColMod.doDelColProcess();
                if (isSyncMode()) {
                    if (connColMod.isColAdded) {
                        for (String newField : connColMod.newColFields) {
                            ConnectorFieldInfo cfi = shopifyModInfo.getFieldInfo(newField);
                            cfi.setZRColumnType(-2L);
                        }
                    }
                }
                return true;
            }
        }, null, timeOut);
    }

    boolean isNewColMode() {
        return this.mode == 3;
    }

    /**
     * The header order comes from headersForModule for the selected fields and must match the
     * order in which writeModuleDataFromDataCollection prints field values, or values land under
     * the wrong columns.
     */
    private void writeHeadersForCSVFile(CSVPrinter writer, String module, ArrayList<String> selFields) throws Exception {
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        for (String fieldLabel : ZRShopifyUtil.headersForModule(module, selFields)) {
            writer.print(fieldLabel);
        }
        writer.println();
    }

    /**
     * Only modules that call the API are paged here; sub-modules are written while their parent's
     * records are walked.
     */
    public void writeModuleDataForModules(boolean isIncFetch) throws Exception {
        for (String module : this.toImportModules) {
            ZRShopifyModuleInfo modDet = modIdVsmodInfoMap.get(module);
            if ((modDet != null) && modDet.isApiCallNeeded()) {
                writeModuleData(modDet, this.mode, isIncFetch);
            }
        }
    }

    /**
     * Formats lastFetchTime in the JVM's default timezone with hyphens in the time part; for
     * example 13:05:09 becomes 13-05-09. If no module had a last fetch time below Long.MAX_VALUE,
     * this formats that value.
     */
    public String getTimeAsString() {
        Date d = new Date(lastFetchTime);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");//NO I18N
        return sd.format(d);
    }

    /**
     * A saved last entity means a resumed download, and that URL is used as stored with none of
     * the filters below added again. Otherwise the URL is built from the resource name: payouts
     * and disputes use the shopify_payments path, transactions the balance path, and the rest the
     * plain admin path, with 250 records per page.
     */
    public void writeModuleData(ZRShopifyModuleInfo modDet, int mode, boolean isIncFetch) throws Exception {
        String lastEntity = ConnectorUtil.getLastEntity(modDet.getModuleInfoId(), mode);
        TargetURL url = null;
        if (lastEntity != null) {
            url = new TargetURL(lastEntity, TargetURL.Method.GET);
        } else {
            if (modDet.jsonObjName.equals("disputes") || modDet.jsonObjName.equals("payouts")) {
                url = new TargetURL("https://" + ((ZRShopifyDBInfo) this.dbInfo).getDomainName() + "/admin/" + ZRShopifyUtil.getAPIVersion() + "/shopify_payments/" + modDet.jsonObjName + ".json", TargetURL.Method.GET);
            } else if (modDet.jsonObjName.equals("transactions")) {
                url = new TargetURL("https://" + ((ZRShopifyDBInfo) this.dbInfo).getDomainName() + "/admin/" + ZRShopifyUtil.getAPIVersion() + "/shopify_payments/balance/" + modDet.jsonObjName + ".json", TargetURL.Method.GET);
            } else //NO I18N
            {
                url = new TargetURL("https://" + ((ZRShopifyDBInfo) this.dbInfo).getDomainName() + "/admin/" + ZRShopifyUtil.getAPIVersion() + "/" + modDet.jsonObjName + ".json", TargetURL.Method.GET);
            }
            // In QA mode payouts and disputes come from the URL in conn.shopify.payouts.qa.url
            // instead of the store.
            if ((modDet.jsonObjName.equals("disputes") || modDet.jsonObjName.equals("payouts")) && ZRShopifyUtil.isQAMode()) {
                url = new TargetURL(ZDBGlobalSettings.get("conn.shopify.payouts.qa.url") + "/" + modDet.module + "/" + modDet.jsonObjName + ".json", TargetURL.Method.GET);
            }
            url.addParam("limit", "250", false, false, false);
            String time = getTimeAsString();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//NO I18N
            if (isSyncMode()) {
                // The QA sync URL replaces the whole URL built above, so the limit parameter is
                // not sent for it.
                if ((modDet.jsonObjName.equals("disputes") || modDet.jsonObjName.equals("payouts")) && ZRShopifyUtil.isQAMode()) {
                    url = new TargetURL(ZDBGlobalSettings.get("conn.shopify.payouts.qa.url") + "/" + modDet.module + "/" + modDet.jsonObjName + "sync.json", TargetURL.Method.GET);
                } else if (modDet.jsonObjName.equalsIgnoreCase("events")) {
                    url.addParam("created_at_min", time, false, false, false);
                } else if (modDet.jsonObjName.equalsIgnoreCase("tender_transactions")) {
                    url.addParam("processed_at_min", time, false, false, false);
                } else if (modDet.jsonObjName.equals("payouts")) {
                    url.addParam("date_min", time, false, false, false);
                } else if ((modDet.jsonObjName.equals("disputes") || modDet.jsonObjName.equals("transactions")) && (!isIncFetch && (ZRShopifyUtil.getLastFetchedRecordModule(modDet, this.req) != null))) {
                    url.addParam("since_id", ZRShopifyUtil.getLastFetchedRecordModule(modDet, this.req), false, false, false);
                } else if (modDet.jsonObjName.equalsIgnoreCase("customer_saved_searches")) {
                    /* This has no sync support */
                } else if (modDet.jsonObjName.equalsIgnoreCase("price_rules")) {
                    /* This has no sync support */
                } else if (modDet.jsonObjName.equalsIgnoreCase("collects")) {
                    /* This has no sync support */
                } else if (modDet.jsonObjName.equalsIgnoreCase("countries")) {
                    /* This has no sync support */
                } else {
                    url.addParam("updated_at_min", time, false, false, false);
                }
            }
            /* Orders are fetched with any status */
            if (modDet.jsonObjName.equals("orders")) {
                if (dbInfo.getDataFetchFromTime() != null) {
                    url.addParam("created_at_min", dateFormat.format(new Date(dbInfo.getDataFetchFromTime())), false, false, false);
                }
                url.addParam("status", "any", false, false, false);
            }
            // In the initial fetch, only events, tender transactions and draft orders get a lower
            // time bound from the fetch-from time, each on the field the resource filters by.
            if (mode == 1) {
                if (dbInfo.getDataFetchFromTime() != null) {
                    if (modDet.jsonObjName.equals("events")) {
                        url.addParam("created_at_min", dateFormat.format(new Date(dbInfo.getDataFetchFromTime())), false, false, false);
                    } else if (modDet.jsonObjName.equals("tender_transactions")) {
                        url.addParam("processed_at_min", dateFormat.format(new Date(dbInfo.getDataFetchFromTime())), false, false, false);
                    } else if (modDet.jsonObjName.equals("draft_orders")) {
                        url.addParam("updated_at_min", dateFormat.format(new Date(dbInfo.getDataFetchFromTime())), false, false, false);
                    }
                }
            }
        }
        getDataAndWriteToCSV(modDet, url, mode);
    }

    /**
     * Gets the paged collection for the module, passing the module map and the token, then writes
     * it to CSV.
     */
    public void getDataAndWriteToCSV(ZRShopifyModuleInfo modDet, TargetURL url, int mode) throws Exception {
        ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> dataCollec = null;
        try {
            dataCollec = ZRShopifyUtil.getDataCollection(modDet.jsonObjName, modDet.module, url, this.accessToken, modIdVsmodInfoMap, null, this.req);
        } catch (Exception e) {

            if ((e instanceof ZDBException) && ((ZDBException) e).isInstanceOf(ZR_SHOPIFY_CALL_LIMIT_REACHED)) {
                dataCollec.setHasMore(false);
                writeModuleDataFromDataCollection(modDet.module, dataCollec);
            } else {
                throw e;
            }
        }
        writeModuleDataFromDataCollection(modDet.module, dataCollec);
    }

    /**
     * Writes the collection's records to the module's CSV and, record by record, the nested
     * sub-module collections through recursive calls. Before each next() it checks the call
     * budget, stopping only at a page boundary through resetScheduler, which throws. After paging
     * it adds the module's calls to apiCallCount, and in sync it also collects deleted ids from
     * webhook messages.
     */
    public void writeModuleDataFromDataCollection(String module, ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> dataCollec) throws Exception {
        ZRShopifyModuleInfo modInfo = modIdVsmodInfoMap.get(module);
        int fileNum = 0;
        int recCount = 0;
        int dataMode = this.mode;
        File modDataDir = createAndGetModDataDir(module, dataMode);
        if ((modInfo != null) && (dataCollec != null)) {
            File csvFile = null;
            Writer fw = null;
            CSVPrinter writer = null;
            ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
            if (importNeededForModules.contains(module)) {
                // A sub-module appends to its last file, so the rows of every parent record go
                // into one CSV rather than one file per parent; otherwise a new file named with
                // the current time is started.
                if (ZRShopifyUtil.isSubModule(module) && modInfo.getLastFile() != null) {
                    csvFile = modInfo.getLastFile();
                } else {
                    csvFile = new File(modDataDir + "/" + module + "_" + System.currentTimeMillis() + ".csv");//NO I18N
                    modInfo.addFileToList(csvFile);
                }
                fw = new FileWriter(csvFile, true);
            }
            try {
                if (importNeededForModules.contains(module)) {
                    writer = new CSVPrinter(fw);
                    // The header is written once per module per run, tracked on the module info,
                    // since the same file is reopened for each parent record.
                    if (!modInfo.modHeadersWritten) {

                        writeHeadersForCSVFile(writer, module, selFields);
                        modInfo.modHeadersWritten = true;
                    }
                }
                Iterator<ZRShopifyUtil.ZRShopifyData> iter = dataCollec.iterator();

                while (iter.hasNext()) {
                    // Example: per-module limit 20 and scheduler limit 100; with apiCallCount 85
                    // and 15 calls on this module the sum hits 100, so the run stops as soon as
                    // the current page is used up and no call for the next page is made.
                    if (modIdVsmodInfoMap.get(module).getApiCallCount() >= Integer.valueOf(ZDBGlobalSettings.get("shopify.module.calllimit", "20"))
                            || ((apiCallCount + modIdVsmodInfoMap.get(module).getApiCallCount()) >= Integer.valueOf(ZDBGlobalSettings.get("shopify.scheduler.calllimit", "100")))) {
                        if (!((ZRShopifyPagingIterator) iter).currentCollectionHasMore()) { //No of calls to be reset,indicates that next page has started
                            ZRShopifyUtil.closeStream(fw);
                            resetScheduler();
                        }
                    }
                    ZRShopifyUtil.ZRShopifyData data = iter.next();
                    // A null record is taken as the end of the data.
                    if (data == null) {
                        break;
                    }
                    if (importNeededForModules.contains(module)) {
                        ArrayList<ZRShopifyUtil.ZRShopifyDataHolder> holders = data.getShopifyDataHolder();
                        
                        // Only selected fields are printed, in the order the holders arrive, which
                        // must match the header order.
                        for (ZRShopifyUtil.ZRShopifyDataHolder holder : holders) {
                            if (!selFields.contains(holder.fieldname)) {
                                continue;
                            }
                            writer.print(holder.data);
                        }
                        writer.println();
                    }
                    recCount++;
                    HashMap<String, ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData>> subMods = data.getSubModules();
                    if ((subMods != null) && !subMods.isEmpty()) {
                        for (Map.Entry<String, ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData>> entry : subMods.entrySet()) {
                            String subMod = entry.getKey();
                            // Sub-modules that are not being imported are skipped, so neither
                            // their rows nor their headers are written.
                            if (!toImportModules.contains(subMod)) {
                                continue;//Need Not fetch Data,Also no need to write headers 
                            }
                            ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> subModDataCollec = entry.getValue();
                            writeModuleDataFromDataCollection(subMod, subModDataCollec);
                        }
                    }
                    // Every 100000 records a new file named module_N.csv is started with its own
                    // header; fileNum begins at 0, so the first of these is _1.
                    if (recCount == 100000) {
                        ZRShopifyUtil.closeStream(fw);
                        fileNum++;
                        csvFile = new File(modDataDir + "/" + module + "_" + fileNum + ".csv");//NO I18N
                        fw = new FileWriter(csvFile, true);
                        modInfo.addFileToList(csvFile);
                        writer = new CSVPrinter(fw);
                        writeHeadersForCSVFile(writer, module, selFields);
                        recCount = 0;
                    }
                }
                // Counted only after the module is fully paged; a run stopped by the call limit
                // has already thrown before reaching here.
                apiCallCount += modIdVsmodInfoMap.get(module).getApiCallCount();
                // Marks a top-level module and its imported sub-modules as fetched once the
                // top-level paging ends; sub-module calls themselves do not mark anything.
                if (!modIdVsmodInfoMap.get(module).hasParentModule()) {
                    if (importNeededForModules.contains(module)) {
                        dataFetchedModules.add(module);
                    }
                    ArrayList<String> subMods = getAllSubModulesForModule(module);
                    for (String mod : subMods) {
                        if (importNeededForModules.contains(mod)) {
                            dataFetchedModules.add(mod);
                        }
                    }
                }
            } catch (Exception e) {
                throw e;
            } finally {
                ZRShopifyUtil.closeStream(fw);
            }
            // Deleted ids are read from webhook messages of type 2 starting at the run's start
            // time, in batches; a batch under 10000 ends the loop, for example 10000 leads to
            // another read from the last message's time and 3200 stops it.
            if (isSyncMode()) {
                if (ZRShopifyUtil.isModDataToBeDel(module)) {
                    ZRShopifyModuleInfo shopifyModInfo = modIdVsmodInfoMap.get(module);
                    Long lastRecordFetchTime = this.startTime;
                    boolean isRecordsDeleted = false;
                    while (!isRecordsDeleted) {
                        LOGGER.log(Level.INFO, "Shopify : has Started Deleting records for dbid : {0} , Module : {1} , Start Time : {2},ConnectorDBInfoID : {3}", new Object[]{dbInfo.getDBID(), module, lastRecordFetchTime, dbInfo.connectorDBInfoId});
                        ArrayList<Object[]> toDelRecordsWithTime = ZRWebhookUtil.getWebhookMsg(shopifyModInfo.getModuleInfoId(), lastRecordFetchTime, 2);
                        isRecordsDeleted = (toDelRecordsWithTime.size() < 10000);
                        lastRecordFetchTime = writeDeleteRecordsToCsv(module, toDelRecordsWithTime, this.req, shopifyModInfo);
                    }
                }
            }
        }

    }

    /**
     * Returns every sub-module under the module, going deeper only through sub-modules being
     * imported, each listed after its own descendants; for example if A has B and B has C, with B
     * imported, the result is C then B.
     */
    private ArrayList<String> getAllSubModulesForModule(String module) {
        ArrayList<String> subMods = new ArrayList();
        for (String mods : modIdVsmodInfoMap.get(module).getSubModules()) {
            if (toImportModules.contains(mods)) {
                subMods.addAll(getAllSubModulesForModule(mods));
            }
            subMods.add(mods);
        }
        return subMods;
    }

    /**
     * Saves the fetched status for modules that finished, stores the current CSVs in DFS with
     * their resume URLs, then throws the call-limit exception, which the run methods catch to end
     * quietly.
     */
    private void resetScheduler() throws Exception {
        if (!dataFetchedModules.isEmpty()) {
            changeStatusForDataFetchedModules();
        }
        insertDataToDFS();
        throw new ZDBException(ZR_SHOPIFY_CALL_LIMIT_REACHED);
    }

    /**
     * Status 8, 9 or 10 is written for mode 1, 2 or any other mode; the incremental paths later
     * add modules with these statuses back for import from DFS, and setToImportModules leaves 9
     * and 10 out of a fresh sync list.
     */
    private void changeStatusForDataFetchedModules() throws Exception {
        int status = -1;
        if (mode == 1) {
            status = 8;
        } else if (mode == 2) {
            status = 9;
        } else {
            status = 10;
        }
        ConnectorUtil.updConnModStatusForListInNewTxn(dataFetchedModules, status, this.dbInfo.getConnectorDBInfoId());
    }

    /**
     * Rebuilds the module map for toImportModules: selected fields in default-column order, a
     * delete file, parent and sub-module links and the request key. The store's base currency is
     * applied to fields except those whose display name contains USD. lastFetchTime is never reset
     * here, so repeated calls can only lower it.
     */
    public void processFieldsForAllModules() throws JSONException, Exception {
        this.modIdVsmodInfoMap = new HashMap<String, ZRShopifyModuleInfo>();
        String baseCurrency = ZRShopifyUtil.getAccountInfo(this.accessToken, this.domainName, this.req).getString("currency").toUpperCase();
        ListIterator<String> ite = toImportModules.listIterator();
        while (ite.hasNext()) {
            String module = ite.next();
            ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
            ArrayList<String> fieldOrder = new ArrayList<>();
            LOGGER.log(Level.INFO, "Shopify ::: Fields processing for the module : {0}", module);
            JSONDefaultLoader.Module modDet = ZRShopifyUtil.MODID_VS_DETAILS.get(module);
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldInfo = ZRShopifyUtil.MOD_VS_DEFAULT_COLS.get(module);
            LinkedHashMap<String, ZRShopifyFieldInfo.ShopifyField> fieldInfoMap = new LinkedHashMap<String, ZRShopifyFieldInfo.ShopifyField>();
            for (Map.Entry<String, JSONDefaultLoader.Field> entry : fieldInfo.entrySet()) {
                String apiName = entry.getKey();
                if (!selFields.contains(apiName)) {
                    continue;
                }
                JSONDefaultLoader.Field node = entry.getValue();
                String dispName = node.getStringVal("displayName");
                Long dType = node.getLongVal("type");
                String parentTable = node.getStringVal("parentTable");
                String parentCol = node.getStringVal("parentCol");
                // A field is a lookup only when both parentTable and parentCol are set and not
                // empty.
                Boolean isLookUp = (ConnectorUtil.isNotNullAndNotEmpty(parentTable)) && (ConnectorUtil.isNotNullAndNotEmpty(parentCol));
                String geoRole = node.getStringVal("geoRole");
                // A missing geoRole becomes -1; a present one must parse as an integer or the call
                // throws.
                Integer georole = (geoRole == null) ? -1 : Integer.parseInt(node.getStringVal("geoRole"));
                String dateFormat = node.getStringVal("dateFormat");
                ZRShopifyFieldInfo.ShopifyField f;
                if (dispName.contains("USD")) {
                    f = new ZRShopifyFieldInfo.ShopifyField(apiName, dispName, dType, isLookUp, parentTable, parentCol, "USD", georole, dateFormat);
                } else {
                    f = new ZRShopifyFieldInfo.ShopifyField(apiName, dispName, dType, isLookUp, parentTable, parentCol, baseCurrency, georole, dateFormat);
                }
                fieldInfoMap.put(apiName, f);
                fieldOrder.add(apiName);
            }
            ZRShopifyModuleInfo modInfo = new ZRShopifyModuleInfo(this.dbInfo.getDBID(), fieldOrder, dbInfo.getModDetsArr(module), fieldInfoMap, this.req, module);
            File delDir = createAndGetModDataDir(module, 4);
            // The delete file sits in the mode 4 folder and is named module name plus underscore,
            // for example Orders_.csv.
            File delFile = new File(delDir + "/" + module + "_" + ".csv");//NO I18N
            modInfo.setDelFile(delFile);
            // Sub-modules make no API calls of their own; their rows come from the parent's
            // records.
            if (ZRShopifyUtil.isSubModule(module)) {
                modInfo.setIsApiCallNeeded(false);
                modInfo.setParentModule(modDet.getStringVal("parentModule"));
            }
            String subModulesStr = modDet.getStringVal("subModules");
            if (ConnectorUtil.isNotNullAndNotEmpty(subModulesStr)) {
                String[] subModules = subModulesStr.split(",");
                for (String subMod : subModules) {
                    modInfo.addSubModules(subMod);
                }
            }
            // A requestKey replaces the object name used in the URL path and the JSON response.
            if (ConnectorUtil.isNotNullAndNotEmpty(modDet.getStringVal("requestKey"))) {
                modInfo.setJsonObjName(modDet.getStringVal("requestKey"));
            }
            this.modIdVsmodInfoMap.put(module, modInfo);
            modInfo.processSelectedFields(this.mode);
            // Index 3 of the module details array is the module's last fetch time.
            Long lastFetTime = (Long) dbInfo.getModDetsArr(module)[3];
            if (lastFetTime < this.lastFetchTime) {
                this.lastFetchTime = lastFetTime;
            }

        }
    }

    /**
     * Must be called before a run because setToImportModules only appends; a second call on the
     * same instance would add modules twice.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setToImportModules();
    }

    /**
     * Mode 1 takes status-0 modules into both lists. Mode 2 takes selected modules that are not
     * new and not already fetched in sync or new-column runs (status 9 or 10), only into
     * toImportModules; doSyncProcess fills importNeededForModules later.
     */
    public void setToImportModules() {
        switch (mode) {
            case 1:
                for (String module : dbInfo.getRunningModsList()) {
                    if ((int) (dbInfo.getModDetsArr(module))[1] == 0) {
                        toImportModules.add(module);
                        importNeededForModules.add(module);
                    }
                }
                break;
            case 2:
                for (String module : dbInfo.getRunningModsList()) {
                    if (!((int) (dbInfo.getModDetsArr(module))[1] == 0) && dbInfo.getSelModList().contains(module)
                            && !((int) (dbInfo.getModDetsArr(module))[1] == 9)
                            && !((int) (dbInfo.getModDetsArr(module))[1] == 10)) {
                        toImportModules.add(module);
                    }
                }
                break;
            default:
                break;
        }
        RequestLogUtil.addToAddtnlLogParams(req, "ShopifyConnector :: toImportModules ::: " + this.toImportModules);
    }

    /**
     * Order matters: old DFS copies go first, then existing modules are synced, then new columns
     * and then new modules are fetched. On the call limit it returns quietly and incFetch resumes
     * the step that was running; other errors set every module status back to 1.
     */
    public void syncProcess() throws Exception {
        try {
            LOGGER.log(Level.INFO, "Shopify Sync Process Started for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            doPreSyncOperations(req);
            deleteDFSFiles();
            doSyncProcess(false);
            processNewCols(false);
            processNewMods(false);
            doPostSchedulerSuccessOperations(this.req, 2);
        } catch (Exception e) {
            handleException(req, e, true);
            if (e instanceof ZDBException && ((ZDBException) e).isInstanceOf(ZR_SHOPIFY_CALL_LIMIT_REACHED)) {
                return;
            }
            LOGGER.log(Level.INFO, "Shopify Sync Process Ended with Error for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            ConnectorUtil.updAllConModStatusInConnDBInNewTxn(this.dbInfo.getConnectorDBInfoId(), 1L);
            deleteDFSFiles();
            throw e;
        } finally {
            LOGGER.log(Level.INFO, "Shopify Sync Process Ended for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            deleteAllDownloadedFiles(req, false);
        }

    }

    /**
     * A fresh sync sets mode 2, applies added or removed modules and deletes webhooks of removed
     * ones; every module in the list is then written to CSV. On resume, modules at status 9 are
     * added and restored from DFS. Deletes, import and webhook message cleanup follow, and on
     * resume the method goes on to new columns and new modules before removing the schedule.
     */
    public void doSyncProcess(boolean isIncFetch) throws Exception {
        if (!isIncFetch) {
            mode = 2;
            handleModuleSelDeSel(req, this, ZRShopifyUtil.MODID_VS_DETAILS, ZRShopifyUtil.getAllModvsDispName());
            deleteWebhooksForDeletedModules();
        }
        processFieldsForAllModules();
        // In sync every module being paged is also written, unlike the new-column and new-module
        // paths.
        importNeededForModules.addAll(toImportModules);
        writeModuleDataForModules(isIncFetch);
        if (!isIncFetch) {
            checkWebhookExistOrCreate();
        }
        if (isIncFetch) {
            for (String module : dbInfo.getRunningModsList()) {
                if (!toImportModules.contains(module)) {
                    if ((int) (dbInfo.getModDetsArr(module))[1] == 9) {
                        toImportModules.add(module);
                    }
                }
            }
            processFieldsForAllModules();
            downloadDataFromDFS();
        }
        doPreImportOperations();
        importData();
        removeWebhookMsgsForMods();
        if (isIncFetch) {
            deleteDFSFiles();
        }
        if (isIncFetch) {
            processNewCols(false);
            processNewMods(false);
        }
        if (isIncFetch) {
            checkAndRemoveIncSch(req, mode);
            /*Change connector Status after removal of inc fetch sch */
            doPostSchedulerSuccessOperations(req, 2);
        }
        RequestLogUtil.addToAddtnlLogParams(req, "Shopify Connector :: toImportModules ::: " + this.toImportModules);
        RequestLogUtil.logException(req, new ZDBException(ZRShopifyErrorCodes.ZR_SHOPIFY_ADDITIONAL_INFO), true);

    }

    /**
     * A webhook is added for a WEBHOOKMODS module with no recorded id, or whose recorded id is no
     * longer in the list the store returns.
     */
    private void checkWebhookExistOrCreate() throws Exception {
        ArrayList<Long> webhookIds = ZRShopifyUtil.getWebhookIdsFromAPI(this.domainName, this.accessToken, req);
        for (String module : this.toImportModules) {
            ZRShopifyModuleInfo modInfo = this.modIdVsmodInfoMap.get(module);
            Long id = modInfo.getModWebhookID();
            if (ZRShopifyUtil.WEBHOOKMODS.contains(module)) {
                if (id == null) {
                    ZRShopifyUtil.addWebhook(domainName, accessToken, dbInfo.connectorDBInfoId, dbInfo.getDBID(), module, modIdVsmodInfoMap.get(module).getModuleInfoId(), req);
                } else {
                    if (!webhookIds.contains(id)) {
                        ZRShopifyUtil.addWebhook(domainName, accessToken, dbInfo.connectorDBInfoId, dbInfo.getDBID(), module, modIdVsmodInfoMap.get(module).getModuleInfoId(), req);
                    }
                }
            }
        }
    }

    /**
     * Each entry of deleteModules holds the module at index 4 and its webhook id at index 5; only
     * WEBHOOKMODS modules with an id get a delete request.
     */
    public void deleteWebhooksForDeletedModules() throws Exception {
        Iterator<Object[]> iter = this.deleteModules.iterator();
        while (iter.hasNext()) {
            Object[] modInfo = iter.next();
            if (!ZRShopifyUtil.WEBHOOKMODS.contains(modInfo[4])) {
                continue;
            }
            Long webhookId = (Long) modInfo[5];
            if (webhookId != null) {
                LOGGER.log(Level.INFO, "Deleteing webhook for Module{4}", modInfo);
                ZRShopifyUtil.deleteWebhook(webhookId, this.accessToken, this.domainName);
            }
        }
    }

    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        String accessToken = req.getParam("TOKEN");
        String oldemail = ((ZRShopifyDBInfo) dbInfo).getEmailId();
        String domainName = req.getParam("ACCOUNT");
        JSONObject shopInfo = ZRShopifyUtil.getAccountInfo(EARUtil.decrypt(accessToken), domainName, req);
        String email = shopInfo.getString("userId");
        String confirmed = req.getParam("CONFIRMED", "false");
        if (!email.equals(oldemail) && !confirmed.equals("true")) { // No I18N
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.account_change", info.getDisplayName(req, dbInfo.getConnServiceName()), email, oldemail));
            returnValues.put("confirmed", false);
        } else {
            ZRShopifyUtil.updateConnDBInfo(this.dbInfo.getConnectorDBInfoId(), accessToken, email);
            returnValues.put("confirmed", true);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        }
    }

    /**
     * Removes, in one transaction, the type-2 webhook messages of each module whose deletions come
     * from webhooks, using the run's start time, the same bound used when they were read.
     */
    public void removeWebhookMsgsForMods() throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for (int i = 0; i < toImportModules.size(); i++) {
                    String mod = toImportModules.get(i);
                    ZRShopifyModuleInfo shopifyModInfo = modIdVsmodInfoMap.get(mod);
                    if (ZRShopifyUtil.isModDataToBeDel(mod)) {
                        ZRWebhookUtil.removeWebhookMsgs(shopifyModInfo.getModuleInfoId(), ZRShopifyConnector.this.startTime, 2);
                    }
                }
                return true;
            }
        }, null);
    }

    /**
     * For each sub-module that already has a table (status not 0), every CSV of its top-level
     * parent in the current mode is read, and rows whose sub-module key column matches the parent
     * ids in that file are deleted; since sub-modules are appended, this keeps updated parents
     * from leaving old child rows behind.
     */
    public void delChildIfBaseRecModOrDel(ZDBRequest req) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                Iterator<String> rm = toImportModules.iterator();
                while (rm.hasNext()) {
                    String module = rm.next();
                    String parent = module;
                    ZRShopifyModuleInfo shopifymodInfo = modIdVsmodInfoMap.get(module);
                    ZRShopifyModuleInfo parentmodInfo = shopifymodInfo;
                    while (parentmodInfo.hasParentModule()) {
                        parent = parentmodInfo.getParentModule();
                        parentmodInfo = modIdVsmodInfoMap.get(parent);
                    }

                    // The files come from the top-level parent's folder because only parents' CSVs
                    // carry the parent ids this step matches.
                    File[] fileList = getModuleDataDir(parentmodInfo.getModuleString(), mode).listFiles();

                    for (int iter = 0; iter < fileList.length; iter++) {
                        File delLineFile = fileList[iter];
                        boolean isNewView = shopifymodInfo.getModuleStatus() == 0;
                        LOGGER.log(Level.INFO, "Shopify:::delChildIfBaseRecModOrDel:::  Deleting Records from {0},ObjId :: {1}, Parent :: {2}, isNewModule :: {3}", new Object[]{module, shopifymodInfo.getObjId(), shopifymodInfo.getParentModule(), isNewView});
                        if (!isNewView) {
                            if (shopifymodInfo.hasParentModule() && (delLineFile != null) && delLineFile.exists() && delLineFile.length() != 0) {
                                String delKey = ZRShopifyUtil.MODID_VS_DETAILS.get(module).getStringVal("deleteNode");
                                ZRShopifyFieldInfo pkColFieldInfo = (ZRShopifyFieldInfo) shopifymodInfo.getFieldInfo(delKey);
                                String pkColName = pkColFieldInfo.getZRDisplayName();

                                // The parent's deleteNode column name is the CSV header to read
                                // ids from, while the sub-module's deleteNode column is the table
                                // column matched.
                                String pkKey = ZRShopifyUtil.MODID_VS_DETAILS.get(parent).getStringVal("deleteNode");
                                ZRShopifyFieldInfo parentPkColFieldInfo = (ZRShopifyFieldInfo) parentmodInfo.getFieldInfo(pkKey);
                                String delColumn = parentPkColFieldInfo.getZRDisplayName();

                                int updatedRowCount = ConnectorUtil.deleteRecords(delLineFile, dbInfo.getDBID(), shopifymodInfo.getObjId(), pkColName, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, delColumn, 1);
                                LOGGER.log(Level.INFO, "Shopify  Line Items Deleted Rows (for BaseModRecs) a Count for objId :{0} ", updatedRowCount);
                            }
                        }
                    }
                }
                return true;
            }
        }, null);
    }

    /**
     * Sets database status 21 and mode 3; each module with added columns is queued for writing,
     * and it and all its ancestors for paging, unless it is already fetched (status 10). For
     * example, if sub-module S of P gains a column, P and S are paged but only S is written and
     * imported with UPDATE.
     */
    public void processNewCols(boolean isIncFetch) throws Exception {
        updateConnectorDBStatus(21);
        this.dataFetchedModules = new ArrayList<String>();
        this.importNeededForModules = new ArrayList<String>();
        this.mode = 3;
        ArrayList<String> newColMod = new ArrayList<String>();
        if (isIncFetch) {
            processFieldsForAllModules();
        }
        for (String module : toImportModules) {
            ZRShopifyModuleInfo shopifyFieldInfo = modIdVsmodInfoMap.get(module);
            // Built here only to read isColAdded for the module's current selected fields.
            ConnectorColumnModification connColMod = new ConnectorColumnModification(shopifyFieldInfo.getObjId(), req, shopifyFieldInfo.getFieldsMapForColMod());
            String parentMod = module;
            if (connColMod.isColAdded && (int) (dbInfo.getModDetsArr(module)[1]) != 10) {
                if (!this.importNeededForModules.contains(module)) {
                    this.importNeededForModules.add(module);
                }
                while (modIdVsmodInfoMap.get(parentMod).hasParentModule()) {
                    parentMod = modIdVsmodInfoMap.get(parentMod).getParentModule();
                    if (!newColMod.contains(parentMod)) {
                        newColMod.add(parentMod);
                    }
                }
                if (!newColMod.contains(module)) {
                    newColMod.add(module);
                }
            }
        }
        // toImportModules first holds the modules to page; after writing it is replaced by the
        // modules to import.
        this.toImportModules = newColMod;
        if (!this.toImportModules.isEmpty()) {
            processFieldsForAllModules();
            writeModuleDataForModules(isIncFetch);
            this.toImportModules = new ArrayList<String>();
            this.toImportModules.addAll(importNeededForModules);
            // On resume, modules at status 10 from earlier runs are added and restored from DFS
            // before import, and the run then moves on to new modules.
            if (isIncFetch) {
                for (String module : dbInfo.getRunningModsList()) {
                    if (!this.toImportModules.contains(module)) {
                        if ((int) (dbInfo.getModDetsArr(module))[1] == 10) {
                            this.toImportModules.add(module);
                        }
                    }
                }
                processFieldsForAllModules();
                downloadDataFromDFS();
            }
            importData();
            RequestLogUtil.addToAddtnlLogParams(req, "Shopify Connector :: toImportModules ::: " + this.toImportModules);
            if (isIncFetch) {
                deleteDFSFiles();
                processNewMods(false);
                checkAndRemoveIncSch(req, this.mode);
                doPostSchedulerSuccessOperations(req, 2);
            }
        }

        RequestLogUtil.addToAddtnlLogParams(req, "Shopify Connector :: toImportModules ::: " + this.toImportModules);
        RequestLogUtil.logException(req, new ZDBException(ZRShopifyErrorCodes.ZR_SHOPIFY_ADDITIONAL_INFO), true);
    }

    /**
     * Sets database status 22 and mode 1; each status-0 module is queued for writing, and it and
     * its ancestors for paging, then written, imported with TRUNCATEADD and given webhooks. An
     * empty list returns early, which also skips the logging at the end.
     */
    public void processNewMods(boolean isIncFetch) throws Exception {
        updateConnectorDBStatus(22);
        this.dataFetchedModules = new ArrayList<String>();
        this.mode = 1;
        this.importNeededForModules = new ArrayList<String>();
        ArrayList<String> newMods = new ArrayList<String>();
        for (String module : dbInfo.getRunningModsList()) {
            if (!this.importNeededForModules.contains(module) && (int) (dbInfo.getModDetsArr(module))[1] == 0) {
                this.importNeededForModules.add(module);
                String par = module;
                // Ancestors are walked from the static module details, since the module map does
                // not exist yet at this point.
                while (ZRShopifyUtil.isSubModule(par)) {
                    par = ZRShopifyUtil.MODID_VS_DETAILS.get(par).getStringVal("parentModule");
                    if (!newMods.contains(par)) {
                        newMods.add(par);
                    }
                }
                if (!newMods.contains(module)) {
                    newMods.add(module);
                }
            }
        }
        this.toImportModules = newMods;
        if (this.toImportModules.isEmpty()) {
            return;
        }
        processFieldsForAllModules();
        writeModuleDataForModules(isIncFetch);
        if (!isIncFetch) {
            checkWebhookExistOrCreate();
        }
        this.toImportModules = new ArrayList<String>();
        this.toImportModules.addAll(importNeededForModules);
        // On resume, modules at status 8 from earlier runs are added and restored from DFS before
        // import.
        if (isIncFetch) {
            for (String module : dbInfo.getRunningModsList()) {
                if (!this.toImportModules.contains(module)) {
                    if ((int) (dbInfo.getModDetsArr(module))[1] == 8) {
                        this.toImportModules.add(module);
                    }
                }
            }
            processFieldsForAllModules();
            downloadDataFromDFS();
        }
        importData();
        if (isIncFetch) {
            deleteDFSFiles();
            checkAndRemoveIncSch(req, this.mode);
            doPostSchedulerSuccessOperations(req, 2);
        }
        RequestLogUtil.addToAddtnlLogParams(req, "Shopify Connector :: toImportModules ::: " + this.toImportModules);
        RequestLogUtil.logException(req, new ZDBException(ZRShopifyErrorCodes.ZR_SHOPIFY_ADDITIONAL_INFO), true);

    }

    @Override
    public void doPostEnableConnectorOperations() throws Exception {
        try {
            super.doPostEnableConnectorOperations();
            ZRWebhookUtil.removeAllWebhookMsgsWoConnMod(dbInfo.getConnectorDBInfoId());
            ConnectorUtil.updateConnDBStatusWithOutTxn(dbInfo.getConnectorDBInfoId(), 4L);
            addInitialSch(req);
        } catch (Exception ex) {
            if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(CONN_AUTH_NEEDED)) {
                //Ignored when re-authentication is needed
            } else {
                throw ex;
            }
        }
    }

    @Override
    public void doPostDeleteConnectorOperations() throws Exception {
        try {
            this.toImportModules = this.dbInfo.getRunningModsList();
            deleteDFSFiles();
            deleteWebhooks();
            removeIncFetchSch();
            super.doPostDeleteConnectorOperations();
        } catch (Exception ex) {
            if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(CONN_AUTH_NEEDED)) {
                //Ignore on Delete 
            } else {
                throw ex;
            }
        }
    }

    /**
     * Deletes only webhooks whose recorded id is still on the store, then clears the id from the
     * module row; modDets index 0 is the module info id and index 5 the webhook id.
     */
    public void deleteWebhooks() throws Exception {
        ArrayList<Long> webhookIds = ZRShopifyUtil.getWebhookIdsFromAPI(this.domainName, this.accessToken, req);
        ArrayList<String> mods = dbInfo.getRunningModsList();
        Iterator<String> iter = mods.iterator();
        while (iter.hasNext()) {
            String module = iter.next();
            if (ZRShopifyUtil.WEBHOOKMODS.contains(module)) {
                Object[] modDets = (Object[]) dbInfo.getRunningModsMap().get(module);
                Long id = (Long) modDets[5];
                if (webhookIds.contains(id)) {
                    LOGGER.log(Level.INFO, "Deleting Webhook for ConnDBInfoID {0} with webhookID{1}", new Object[]{dbInfo.connectorDBInfoId, id});
                    ZRShopifyUtil.deleteWebhook(id, this.accessToken, this.domainName);
                    ZRShopifyUtil.deleteWebhookFromShopifyConnModInfo((Long) modDets[0], dbInfo.connectorDBInfoId);
                    LOGGER.log(Level.INFO, "Webhook Deleted");
                }
            }
        }
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Clears the stored token and keeps the email, so the new owner has to authorise again.
        ZRShopifyUtil.updateConnDBInfo(dbInfo.getConnectorDBInfoId(), "", ((ZRShopifyDBInfo) this.dbInfo).getEmailId());
    }

    /**
     * Each DFS file is deleted in its own new transaction, and a failure is logged and skipped so
     * the rest are still tried. modDets index 0 is the module info id and index 2 the table object
     * id.
     */
    private void deleteDFSFiles() throws Exception {
        for (String modId : this.toImportModules) {
            Object[] modDets = dbInfo.getModDetsArr(modId);
            Long connModId = (Long) modDets[0];
            ArrayList<Long> dfsList = ConnectorUtil.getDFSIDForConnModIdList(connModId);
            for (final Long dfsId : dfsList) {
                final Long objId = (Long) modDets[2];
                try {
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            DFSUtil.deleteForObjectInNamespace(dfsId, objId);
                            ConnectorUtil.delConnModDFSList(connModId);
                            LOGGER.log(Level.INFO, "Shopify DFSFiles delete success {0} ", new Object[]{dfsId});
                            return true;
                        }
                    }, null);
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception During Delete DFS FILES for Shopify {0} DFSID{1}", new Object[]{ex, dfsId});
                }
            }
        }
    }

    /**
     * Removes the incremental schedule and sets the sync schedule status to true; the mode
     * argument plays no part.
     */
    public void checkAndRemoveIncSch(ZDBRequest req, int mode) throws Exception {
        LOGGER.log(Level.INFO, "Shopify : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}", new Object[]{dbInfo.connectorDBInfoId});
        removeIncFetchSch();
        changeSyncSchStatus(true);
    }

    /**
     * Sets the incremental schedule's interval to none.
     */
    public void removeIncFetchSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRShopifyCommonInfo) info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Database statuses 0, 2, 4, 5, 21, 22 and 6 each block admin takeover with their own error;
     * any other status lets it go ahead.
     */
    @Override
    protected void checkAndThrowIfOperationNotAllowedByIntegService(ZDBRequest req) throws Exception {
        switch ((int) dbInfo.getDBStatus()) {
            case 0: {
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 2: {
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_FAILED, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 4:
            case 5:
            case 21:
            case 22: {
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 6: {
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_ANOTHERTAKEOVER_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
        }
    }

    /**
     * The same statuses block editing settings, each with the matching error.
     */
    @Override
    public void checkEditSettings() throws Exception {
        switch ((int) dbInfo.getDBStatus()) {
            case 0: {
                throw new ZDBException(DB_INITIAL_IN_PROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 2: {
                throw new ZDBException(DB_INITIAL_FETCH, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 4:
            case 5:
            case 21:
            case 22: {
                throw new ZDBException(DB_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 6: {
                throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
        }
    }

    /**
     * Statuses 0, 4, 5, 21, 22 and 6 block re-authorisation; 2 is allowed, unlike in the two
     * checks above.
     */
    @Override
    public void checkifReAuthAllowed() throws Exception {
        switch (this.dbInfo.getDBStatus()) {
            case 0: {
                throw new ZDBException(DB_INITIAL_IN_PROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 4:
            case 21:
            case 22:
            case 5: {
                throw new ZDBException(DB_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }
            case 6: {
                throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
            }

        }
    }

    /**
     * Throws only for statuses 21, 22 and 4, the ones the new-column, new-module and sync steps
     * run under.
     */
    @Override
    public void throwErrorIfSyncRunningAlready() {
        if ((dbInfo.getDBStatus() != 21)
                && (dbInfo.getDBStatus() != 22)
                && (dbInfo.getDBStatus() != 4)) {
            return;
        }
        throw new ZDBException(CONN_ANOTHER_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), (int) dbInfo.getDBStatus());
    }

    /**
     * Called by the 2-minute schedule; the database status picks what to resume: 0 the initial
     * fetch, 4 sync, 21 new columns and 22 new modules. processNewMods sets its own mode, so that
     * case skips setMode.
     */
    public void incFetch() throws Exception {
        LOGGER.log(Level.INFO, "Incremental Scheduler Started for ConnDBInfoID:{0}", new Object[]{dbInfo.getConnectorDBInfoId()});
        try {
            switch ((int) dbInfo.getDBStatus()) {
                case 0: {
                    setMode(1);
                    initialProcess(true);
                    break;
                }
                case 4: {
                    setMode(2);
                    doSyncProcess(true);
                    break;
                }
                case 21: {
                    // setMode(2) builds the sync module list, which processNewCols then narrows to
                    // modules with added columns.
                    setMode(2);
                    processNewCols(true);
                    break;
                }
                case 22: {
                    processNewMods(true);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            // false because the schedule already exists. Other errors reset module statuses to 0
            // during an initial fetch and to 1 otherwise, delete the DFS copies and remove the
            // schedule before rethrowing.
            handleException(this.req, e, false);
            if (e instanceof ZDBException && ((ZDBException) e).isInstanceOf(ZR_SHOPIFY_CALL_LIMIT_REACHED)) {
                return;
            }
            LOGGER.log(Level.INFO, "Shopify Incremental Fetch Process Ended with Error for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            if (dbInfo.getDBStatus() == 0) {
                ConnectorUtil.updAllConModStatusInConnDBInNewTxn(this.dbInfo.getConnectorDBInfoId(), 0L);
            } else {
                ConnectorUtil.updAllConModStatusInConnDBInNewTxn(this.dbInfo.getConnectorDBInfoId(), 1L);
            }
            deleteDFSFiles();
            removeIncFetchSch();
            throw e;
        } finally {
            LOGGER.log(Level.INFO, "Shopify Incremental Fetch Process Ended for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            deleteAllDownloadedFiles(req, false);
        }
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        // Every module goes back to status 0 so setToImportModules picks all of them for the next
        // initial fetch.
        ConnectorUtil.updAllConModStatusInConnDBInNewTxn(this.dbInfo.getConnectorDBInfoId(), 0L);
        super.reInitialSetup(req);
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"); //NO I18N
        try {
            ZRShopifyUtil.getShopData(domainName, accessToken, req);
        } catch (Exception e) {
            if (((ZDBException) e).isInstanceOf(ConnectorErrorCodes.CONN_AUTH_NEEDED)) {
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked"); //NO I18N
            } else {
                throw e;
            }
        }
        return validity;
    }
}
