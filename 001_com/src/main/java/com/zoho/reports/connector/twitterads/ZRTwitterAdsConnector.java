/*
 * Drives a Twitter Ads connector through setup, first fetch, scheduled sync, campaign changes and
 * re-authorisation. Setup copies template views into a database, stores connector, module,
 * campaign and field rows, and registers the schedulers. Each fetch runs
 * processFieldsForAllModules, then downloadModData, then doImportProcess, and all three share the
 * per-module state in modIdVsmodInfoMap. Synchronous modules download on a run with parentMods
 * true. Reporting modules instead get asynchronous jobs from initiateAsyncJobs.
 * checkAsyncJobStatus polls those jobs, and a later run with parentMods false downloads their
 * files. Module statuses 0, 400, 700, 800 and 900 are stored through ConnectorUtil and drive which
 * branch each later run takes.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterAdsConnector extends Connector implements ConnectorConstants, ZRTwitterAdsConstants, ZRTwitterAdsErrorCodes {

    private static final Logger LOGGER = Logger.getLogger(ZRTwitterAdsConnector.class.getName());
    /**
     * Assigned only by the two-argument constructor and null otherwise; isFullFetchRequired and
     * addAsyncJobsMonitorNDownloadSchedulers read this field rather than a passed request.
     */
    private ZDBRequest req;
    /**
     * Rebuilt on every processFieldsForAllModules call, keyed by selected module name; download,
     * import, status and scheduler steps all read it, so processFieldsForAllModules must run first
     * in each pass.
     */
    private HashMap<String, ZRTwitterAdsModuleInfo> modIdVsmodInfoMap = new HashMap<>();
    /**
     * Filled by loadFieldsForSelModules with the system field metadata of each selected module and
     * never cleared, so later loads overwrite entries by module name.
     */
    private HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo = new HashMap<>();

    public ZRTwitterAdsConnector() throws Exception {
        super(ConnectorService.TWITTERADS.getGroup());
    }

    /**
     * The parent constructor loads dbInfo for connDBInfoId, which must be a ZRTwitterAdsDBInfo for
     * the cast; tokens are loaded onto it before any API call.
     */
    public ZRTwitterAdsConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.TWITTERADS.getGroup(), connDBInfoId, req);
        ((ZRTwitterAdsDBInfo) dbInfo).setAccessTokens();
        this.req = req;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        // Builds the reporting database for a new connector: a null dbId creates an empty
        // database, otherwise template views go into the existing one under a connector suffix;
        // custom modules are then cloned and storeInfo persists all connector rows.
        ArrayList<String> selModList = getSelectedModList(req, service);
        LinkedHashMap<String, JSONDefaultLoader.Module> defModules = info.getModuleDetails(ConnectorService.TWITTERADS.getService());
        Set<String> customModules = getCustomModulesFromReq(req, ConnectorService.TWITTERADS.getService(), defModules);
        boolean isNewDB = (dbId == null);
        // Token and secret arrive encrypted in the request and are decrypted only to fetch the
        // account name, which also feeds the connector suffix and the stored client name.
        String accountName = ZRTwitterAdsUtil.getAccountName(req, EARUtil.decrypt(req.getRequiredParam("TOKEN")), EARUtil.decrypt(req.getRequiredParam("SECRET")), req.getRequiredParam("ORGID"));
        ArrayList<String> templateDefaultModNames = ZRTwitterAdsUtil.getTemplateModNames(selModList, req);
        String connSuffix = "";
        if (!isNewDB) {
            // In an existing database the copied views get a suffix so they do not collide with
            // tables already there; a new database uses an empty suffix.
            connSuffix = getConnSuffixForSetupCreation(req, service, 1, accountName, dbId);
            copyInSameDB(req, templateDefaultModNames, connSuffix, dbId, service);
        } else {
            String databaseName = req.getRequiredParam("DATABASENAME");
            String databaseDesc = req.getOptionalParameter("DATABASEDESC", 250);
            dbId = ZDBMetaDataAPI.createEmptyDB(databaseName, databaseDesc, false, "zdbintegreports", req);
            copyInSameDB(req, templateDefaultModNames, "", dbId, service);
        }
        if(!customModules.isEmpty()){
            long templateId = info.getTemplateId(service);
            ArrayList<String> customModulesList = new ArrayList<>(customModules);
            ArrayList<String> customModulesTemplateName = new ArrayList<>();
            // Custom module names are wrapped as "$$name$$" to match the template display-name
            // form used in storeInfo when looking up object ids.
            for(String customModule : customModulesList){
                customModulesTemplateName.add("$$"+customModule+"$$");
            }
            long cvObjid = ConnectorUtil.getObjIdForEntityName("$$Custom Insights$$", templateId);
            // Every custom module is a repeated copy of the single "$$Custom Insights$$" template
            // view, one copy per name in customModulesTemplateName.
            ZDBCopyReportUtil.copyRepetitiveViewsForInteg(templateId, dbId, req, cvObjid, customModulesTemplateName, connSuffix);
        }
        storeInfo(req, selModList, dbId, isNewDB, accountName, service);
    }

    /**
     * Persists the connector after its views exist: connector row, credentials, one module row per
     * selected module, campaign rows, selected columns, then schedulers. dbInfo is reloaded midway
     * so later steps see the new connector id.
     */
    private void storeInfo(ZDBRequest req, ArrayList<String> selModList, Long dbId, boolean isNewDB, String clientName, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        // An unknown or unsupported TIMEZONE value falls back to "GMT" rather than failing setup.
        String validDataTimeZone = ZDBTimeZoneUtil.TIMEZONE_MAP.containsKey(req.getRequiredParam("TIMEZONE")) ? req.getRequiredParam("TIMEZONE") : "GMT";
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        // Recomputed here with flag 0 for a new database and 1 otherwise, matching the suffix that
        // create used when copying views.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, clientName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, validDataTimeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, clientName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
        ZRTwitterAdsUtil.insertIntoZRTwitterAdsConnInfo(connDBInfoId, req.getRequiredParam("USERNAME"), req.getRequiredParam("USERID"), req.getRequiredParam("TOKEN"), req.getRequiredParam("SECRET"), req.getRequiredParam("ORGID"));
        HashMap<String, Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        List<Object[]> modList = new ArrayList<>();
        for (String selectedModule : selModList) {
            // Template tables carry "$$module$$" display names until renameDBObjects below, so the
            // lookup must happen before the rename.
            String temName = "$$" + selectedModule + "$$";
            Long objectId = displayNameVsObjId.get(temName);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Each module table is marked with the zdb.system.table view property.
            AdminAction.addViewProps("zdb.system.table", "true", objectId, req);
            Object[] arr = {connModInfoId, connDBInfoId, 0, objectId, initTime, selectedModule};
            modList.add(arr);
        }
        ConnectorUtil.insConnectorModInfo(modList);
        // SUBENTITIES is a JSON array of campaign ids; each gets status 0, which updateSubEntities
        // also uses for newly selected campaigns.
        JSONArray campaignIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        ArrayList<Object[]> campaigns = new ArrayList<>();
        for (int i = 0; i < campaignIds.length(); i++) {
            Object[] campaignInfo = new Object[3];
            campaignInfo[0] = connDBInfoId;
            campaignInfo[1] = campaignIds.getString(i);
            campaignInfo[2] = 0;
            campaigns.add(campaignInfo);
        }
        ZRTwitterAdsUtil.insertTwitterAdsCampaigns(connDBInfoId, campaigns);
        // Reloading dbInfo is required before rename, insertSelCols and the schedulers, which all
        // read the connector id and database id from it.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        // Replaces the "$" placeholder in dependent view names with the connector suffix, e.g. a
        // suffix of " (2)" gives each view that ending.
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
        insertSelCols(req, service);
        // Mode 1 with isInitiation true registers the monitor schedule with isMonitorSch "false".
        addAsyncJobsMonitorSch(req, 1, true);
        addSyncSch(req, false);
    }

    /**
     * Runs the first fetch in mode 1. Any failure goes through handleErrorForMode, which removes
     * the schedulers, reports the error and rethrows. Downloaded files are deleted in the finally
     * block whether the run succeeds or fails.
     */
    void initialProcess(ZDBRequest req, boolean parentMods) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Twitter Ads ::: Initial  Fetch Started for ConnDBInfoId : {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
            if (parentMods) {
                doPreInitialFetchOperations(req);
            }
            // Must precede createDownloadDir and downloadModData because both rely on the module
            // info built here.
            processFieldsForAllModules(req, 1);
            createDownloadDir();
            downloadModData(req, 1, parentMods);
            doImportProcess(req, 1);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception Ocuured In Initial Setup message :: {0}", new Object[]{ex.getMessage()});
            handleErrorForMode(1, req, ex);
            throw ex;
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Runs a scheduled sync in mode 2. With parentMods true it first reconciles module and
     * campaign changes and downloads synchronous modules, then starts async jobs. A run with
     * parentMods false downloads finished async job files. A rate-limit error still imports
     * whatever was downloaded.
     */
    public void doSyncProcess(ZDBRequest req, boolean parentMods) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Twitter Ads::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
            if (parentMods) {
                doPreSyncOperations(req);
                renameCustomModules(req);
                // New custom modules are copied from the custom-insights template before
                // handleModuleSelDeSel so their tables exist when module rows are reconciled.
                copyCustomModulesInNewTxn(req, getNewCustomModulesToCopy(), "$$Custom Insights$$");
                deleteCustomModulesInNewTxn(req, getCustomModulesToDelete());
                // Sets every module to 400 except new modules and modules already at 0, which stay
                // at 0 and so still count as needing a full fetch.
                updateAllModStatusInNewTxn(400);
                // Drops all stored async job rows for the connector so jobs from a previous cycle
                // are not downloaded again.
                ZRTwitterAdsUtil.deleteDownlaadInfoForConnector(dbInfo.connectorDBInfoId);
                restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
                Map<String, JSONDefaultLoader.Module> modDets = info.getModuleDetails(ConnectorService.TWITTERADS.getService());
                handleModuleSelDeSel(req, this, modDets, null);
            }
            processFieldsForAllModules(req, 2);
            downloadModData(req, 2, parentMods);
            doImportProcess(req, 2);
            if (parentMods) {
                boolean areJobsInitiated = initiateAsyncJobs(req, 2);
                // In mode 2 the monitor schedule is always added with isMonitorSch "true"; the
                // flag passed here only changes that value in mode 1.
                addAsyncJobsMonitorNDownloadSchedulers(!areJobsInitiated, 2);
            }
        } catch (Exception ex) {
            handleException(2, req, ex);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Builds one module info per selected module that still has a module row, applying the
     * selected fields for this mode. Non-parent modules also get an entity level: their own name
     * for default modules, the stored level for custom ones. Parent modules are then attached from
     * mod_vs_parentmods by that same key.
     */
    private void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception {
        modIdVsmodInfoMap = new HashMap<>();
        HashMap<String, String> customModLevel = loadFieldsForSelModules();
        Iterator<String> ite = dbInfo.selModules.listIterator();
        while (ite.hasNext()) {
            String mod = ite.next();
            LOGGER.log(Level.INFO, "Twitter Ads ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
            Object[] modDetsArr = dbInfo.getModDetsArr(mod);
            // Modules selected but without a module row, for example ones just added, are skipped
            // for this pass.
            if (modDetsArr == null) {
                continue;
            }
            ArrayList<String> selFields = dbInfo.getSelFieldsList(mod);
            ZRTwitterAdsModuleInfo modInfo = new ZRTwitterAdsModuleInfo(req, dbInfo.getDBID(), modVsFieldInfo.get(mod), selFields, mode, modDetsArr, mod);
            modInfo.processSelectedFields(mode);
            if (!ZRTwitterAdsUtil.isParentModule(mod)) {
                modInfo.setEntityLevel(ZRTwitterAdsUtil.isDefaultModule(mod) ? mod : customModLevel.get(mod));
            }
            // For a custom module the parent lookup uses its entity level, so a custom module
            // built on Tweets inherits the parents of Tweets.
            modInfo.addParentMods(ZRTwitterAdsUtil.mod_vs_parentmods.get(ZRTwitterAdsUtil.isDefaultModule(mod) ? mod : customModLevel.get(mod)));
            modIdVsmodInfoMap.put(mod, modInfo);
            LOGGER.log(Level.INFO, "Twitter Ads :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod, selFields.toString(), dbInfo.connectorDBInfoId});
        }
    }

    /**
     * Loads field definitions for every selected module from the JSON module details. It returns
     * the custom-module entity levels so processFieldsForAllModules can reuse them without a
     * second query.
     */
    private HashMap<String, String> loadFieldsForSelModules() throws Exception {
        HashMap<String, String> customModLevel = ZRTwitterAdsUtil.getCustomModuleEntityLevels(dbInfo.connectorDBInfoId);
        for (String module : dbInfo.selModules) {
            boolean isDefModule = ZRTwitterAdsUtil.isDefaultModule(module);
            LinkedHashMap<String, JSONObject> fieldInfo;
            if (isDefModule) {
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = (LinkedHashMap<String, JSONDefaultLoader.Field>) info.getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(module);
                fieldInfo = ZRTwitterAdsUtil.getSysFieldsInfo(module, new ArrayList<>(fieldDets.keySet()), null);
            } else {
                // custom modules take their fields from the entity level they were built on
                String entityLevel = customModLevel.get(module);
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = (LinkedHashMap<String, JSONDefaultLoader.Field>) info.getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(entityLevel);
                fieldInfo = ZRTwitterAdsUtil.getSysFieldsInfo(module, new ArrayList<>(fieldDets.keySet()), entityLevel);
            }
            modVsFieldInfo.put(module, fieldInfo);
        }
        return customModLevel;
    }

    /**
     * Downloads data for every module that still needs it, in the order given by each module's
     * parent modules. Synchronous modules download only when parentMods is true; async modules
     * download only when it is false. Parent modules of the async path are skipped in that second
     * run.
     */
    private void downloadModData(ZDBRequest req, int mode, boolean parentMods) throws Exception {
        ArrayList<String> selMods = ((ZRTwitterAdsDBInfo) dbInfo).getOrderOfModulesToDownload(ZRTwitterAdsUtil.getModVsParentMods((ZRTwitterAdsDBInfo) dbInfo, modIdVsmodInfoMap));
        String consumerKey = info.getConsumerKey(ConnectorService.TWITTERADS.getService());
        String consumerSecret = info.getConsumerSecret(ConnectorService.TWITTERADS.getService());
        String accessToken = ((ZRTwitterAdsDBInfo) dbInfo).getAccessToken();
        String accessTokenSecret = ((ZRTwitterAdsDBInfo) dbInfo).getAccessTokenSecret();
        String accountId = ((ZRTwitterAdsDBInfo) dbInfo).getAccountId();
        for (String module : selMods) {
            ZRTwitterAdsModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            // Status 700 is what checkAsyncJobStatus and checkAndThrowIfTimeout write on failure,
            // so seeing it here aborts the whole download.
            if (modInfo.downloadStatus == 700) {
                LOGGER.log(Level.INFO, "Twitter Ads :: Exception while monitoring Async Jobs: for ConnectorDBInfo : {0}", new Object[]{dbInfo.connectorDBInfoId});
                throw new ZDBException(TWITTERAD_ERROR_WHILE_JONMONITORING, null, null, "");
            }
            if (!ZRTwitterAdsUtil.checkIfToBeDownloaded(modInfo)) {
                continue;
            }
            modInfo.addModDir(createAndGetModDataDir(module, mode));
            if (ZRTwitterAdsUtil.isSynchronousDownloadModule(module) && parentMods) {
                modInfo.setFileWriter();
                // Parent modules and Tweets use the plain synchronous download, while other
                // synchronous modules use the child variant, which is given the whole module map
                // to reach parent data.
                if (ZRTwitterAdsUtil.isParentModule(module) || "Tweets".equals(module)) {
                    ZRTwitterAdsUtil.downloadSynchronusModData(req, module, consumerKey, consumerSecret, accessToken, accessTokenSecret, modIdVsmodInfoMap, accountId, mode, (ZRTwitterAdsDBInfo) dbInfo);
                } else {
                    ZRTwitterAdsUtil.downloadSynchronusChildModData(req, module, consumerKey, consumerSecret, accessToken, accessTokenSecret, modIdVsmodInfoMap, accountId, mode, (ZRTwitterAdsDBInfo) dbInfo);
                }
            }else {
                if (parentMods || ZRTwitterAdsUtil.isParentModule(module)) {
                    continue;
                }
                modInfo.setFileWriter();
                // Collects the module's stored async job runs with statuses 0, 1, 3 and 2.
                ArrayList<String> runsForModule = ZRTwitterAdsUtil.getAsyncJobsToDownload(modInfo.getModuleInfoId(), new ArrayList<Integer>() {
                    {
                        add(0);
                        add(1);
                        add(3);
                        add(2);
                    }
                });
                // More than two runs marks a full fetch; two runs, as made by the two-call path in
                // initiateAsyncJobs, stays incremental. getImportType and deleteRecords both read
                // the flag set here.
                boolean isFullFetchDownload = runsForModule.size() > 2;
                modInfo.isFullFetch = isFullFetchDownload;
                ZRTwitterAdsUtil.downloadAsyncModules(req, modInfo, consumerKey, consumerSecret, accessToken, accessTokenSecret, accountId, mode, isFullFetchDownload);
            }
        }
    }

    /**
     * Imports every downloaded module's files in the given mode, then updates each module's
     * status. Column deletions and modifications are applied before any import. Once every
     * selected module is complete, it refreshes custom-module lookups and removes data for
     * deselected campaigns. It ends by deciding whether the schedulers can be removed.
     */
    private void doImportProcess(ZDBRequest req, int mode) throws Exception {
        Iterator it = modIdVsmodInfoMap.keySet().iterator();
        doDelNModColProcess(req);
        while (it.hasNext()) {
            String module = (String) it.next();
            ZRTwitterAdsModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            if (!modInfo.isDownloaded) {
                continue;
            }
            long objId = modInfo.getObjId();
            File modDir = getModuleDataDir(module, mode);
            // Only a mode 2 run of an async module that is not incremental clears existing rows
            // first, from the start of the day given by deleteRecords, so re-imported days are not
            // duplicated.
            if (mode == 2 && !modInfo.isIncFech && !ZRTwitterAdsUtil.isSynchronousDownloadModule(module)) {
                deleteLastNdaysData(req, objId, modInfo);
            }
            LOGGER.log(Level.INFO, "Twitterads :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{dbInfo.getDBID(), module, modDir.list().length, mode, dbInfo.connectorDBInfoId});
            JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
            String pkCol = modDets == null ? null : modDets.getStringVal("pKColName");
            if (pkCol != null && !"".equals(pkCol)) {
                // The primary key column is passed through the ZDBEXCOLLIST request attribute for
                // the import that follows.
                req.setAttribute("ZDBEXCOLLIST", new String[]{pkCol});
            }
            ImportConfig ic = getImpConfig(modDir, modInfo);
            existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
            updateStatus(modInfo, req);
            LOGGER.log(Level.INFO, "Twitter Ads : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated", new Object[]{module, dbInfo.getDBID(), mode, dbInfo.connectorDBInfoId, modInfo.getDownloadSatus()});
        }
        // Lookups and campaign cleanup run only after all selected modules are complete, because
        // deletion of child rows uses files written for their parent modules.
        if (ZRTwitterAdsUtil.areAllModsDownloadCompleted(dbInfo.selModules, modIdVsmodInfoMap)) {
            updLookUpDetsForCustomModules(req);
            checkNDeleteRecordsForDelCampaigns();
        }
        addNRemoveMonSch(mode, req);

    }

    /**
     * Runs deleteRecords in its own transaction, so the cleanup commits even if the later import
     * fails.
     */
    private void deleteLastNdaysData(ZDBRequest req, long objId, ZRTwitterAdsModuleInfo moduleInfo) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            LOGGER.log(Level.INFO, "Cleanup  Existing Data for module :: {0} and ModuleId {1}", new Object[]{moduleInfo.getModuleString(), moduleInfo.getModuleInfoId()});
            deleteRecords(objId, req, moduleInfo);
            return true;
        }, null);
    }

    /**
     * Removes rows from the module table on or after a day-aligned cutoff, using the "day" column.
     * A full fetch uses the connector's fetch period as the cutoff; an incremental run uses the
     * module's last fetch time.
     */
    public void deleteRecords(long objId, ZDBRequest req, ZRTwitterAdsModuleInfo moduleInfo) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        boolean isFullFetch = moduleInfo.isFullFetch;
        long fetchTime = ((ZRTwitterAdsDBInfo) dbInfo).getFetchPeriod();
        long leastRecToBeDel = isFullFetch ? fetchTime : moduleInfo.getLastFetchTime(dbInfo.getConnServiceName());
        // align to the start of the day
        leastRecToBeDel -= leastRecToBeDel % 86400000L;
        // For example, 90,061,000 ms becomes 86,400,000 ms after the alignment above, so rows from
        // that whole day are removed.
        ConnectorUtil.doCleanUpFromTime(vc, (Long) vc.allViewColLCaseDispNameMap.get("day")[0], false, leastRecToBeDel, dbInfo, req, false, false);
        // Outside QA mode, doModuleCleanup also runs on the same "day" column.
        if (!ZRTwitterAdsUtil.isQAModeDownload(req.getZUID())) {
            ConnectorUtil.doModuleCleanup(vc, ((Long) vc.allViewColLCaseDispNameMap.get("day")[0]).longValue(), dbInfo, req, false, false);
        }
    }

    /**
     * A ConnectorColumnModification is built for every module, but deletions and type changes are
     * applied only to modules downloaded in this run, each in its own transaction call.
     */
    private void doDelNModColProcess(ZDBRequest req) throws Exception {
        for (String module : modIdVsmodInfoMap.keySet()) {
            ZRTwitterAdsModuleInfo moduleInfo = modIdVsmodInfoMap.get(module);
            ConnectorColumnModification colMod = new ConnectorColumnModification(moduleInfo.getObjId(), req, moduleInfo.getFieldsMapForColMod());
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                if (moduleInfo.isDownloaded) {
                    colMod.doDelColProcess();
                    colMod.doModColProcess();
                }
                return true;
            }, null);
        }
    }

    /**
     * Saves a module's column details, download status and last fetch time in one transaction, so
     * they change together. For non-parent modules, updateTWAdsDownalodInfoByStatus is called with
     * statuses 1 and 3.
     */
    public void updateStatus(ZRTwitterAdsModuleInfo modInfo, ZDBRequest req) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            modInfo.updateColDetailsInfoInDB();
            ConnectorUtil.updConnModStatus(modInfo.getModuleInfoId(), modInfo.getDownloadSatus());
            // The last fetch time is derived from the sync start time, the stored module value at
            // index 3, the fetch period and the user, and getValidLastFetchTime chooses among
            // them.
            long lastFetchTime = ZRTwitterAdsUtil.getValidLastFetchTime(modInfo, startTime, (Long) dbInfo.getModDetsArr(modInfo.getModuleString())[3], ((ZRTwitterAdsDBInfo) dbInfo).getFetchPeriod(), req.getZUID());
            ConnectorUtil.updConnModLastFetchTime(modInfo.getModuleInfoId(), lastFetchTime);
            if (!ZRTwitterAdsUtil.isParentModule(modInfo.getModuleString())) {
                ZRTwitterAdsUtil.updateTWAdsDownalodInfoByStatus(modInfo.getModuleInfoId(), 1, 3);
            }
            return true;
        }, null);

    }

    /**
     * Deletes imported rows for campaigns that were deselected. It then records every
     * still-selected campaign, imported or new, with status 1, and drops the campaign rows in
     * statuses 3 and 2, which updateSubEntities gives to deselected new and deselected imported
     * campaigns.
     */
    private void checkNDeleteRecordsForDelCampaigns() throws Exception {
        ((ZRTwitterAdsDBInfo) dbInfo).setAllCampaigns();
        deleteRecordsForDelCampaignsinNewTxn();
        ArrayList<String> campaignsImportedThisSync = new ArrayList<>();
        if (((ZRTwitterAdsDBInfo) dbInfo).campaignsImported != null) {
            campaignsImportedThisSync.addAll(((ZRTwitterAdsDBInfo) dbInfo).campaignsImported);
        }
        if (((ZRTwitterAdsDBInfo) dbInfo).newCampaigns != null) {
            campaignsImportedThisSync.addAll(((ZRTwitterAdsDBInfo) dbInfo).newCampaigns);
        }
        ZRTwitterAdsUtil.updateTWAdsCampaignInfo(dbInfo.connectorDBInfoId, 1, campaignsImportedThisSync);
        ZRTwitterAdsUtil.deleteCampaignsInStatus(dbInfo.connectorDBInfoId, new ArrayList<Integer>() {
            {
                add(3);
                add(2);
            }
        });
    }

    /**
     * Deletes rows belonging to removed entities, module by module, in download order. Parent
     * modules write their removed ids to a CSV file and delete by primary key. Child modules reuse
     * their parent module's file and delete by foreign key, so a parent must come earlier in the
     * order.
     */
    private void deleteRecordsForDelCampaignsinNewTxn() throws Exception {
        ArrayList<String> selMods = ((ZRTwitterAdsDBInfo) dbInfo).getOrderOfModulesToDownload(ZRTwitterAdsUtil.getModVsParentMods((ZRTwitterAdsDBInfo) dbInfo, modIdVsmodInfoMap));
        for (String mod : selMods) {
            ZRTwitterAdsModuleInfo moduleInfo = modIdVsmodInfoMap.get(mod);
            final String module;
            final boolean isParent;
            final File deleteRecFile;
            if ("Accounts".equals(mod)) {
                continue;
            }
            // Custom modules are matched to their entity-level definition so that they use the
            // same key columns as the default module they were built on.
            module = moduleInfo.entityLevel != null ? moduleInfo.entityLevel : moduleInfo.getModuleString();
            JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
            isParent = (boolean) modDets.getBooleanVal("isParent", Boolean.valueOf(false));
            String parentMod = (String) modDets.getStringVal("parentModule");
            String pkCol = (String) modDets.getStringVal(isParent ? "pKColName" : "fKColName");
            ArrayList<String> entitiesToBeDeleted = isParent ? getEntitiesToBeDeletedForModule(isParent, moduleInfo, parentMod) : modIdVsmodInfoMap.get(parentMod).getEntitiesToBeDeleted();
            if (isParent && (entitiesToBeDeleted == null || entitiesToBeDeleted.size() == 0)) {
                return;
            }
            if (isParent) {
                deleteRecFile = writeDeletedIdsInNewFile(moduleInfo, entitiesToBeDeleted);
            } else {
                deleteRecFile = getDeleteRowFile(parentMod);
            }
            if (!deleteRecFile.exists()) {
                return;
            }
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                LOGGER.log(Level.INFO, "Twitter Ads records deletion started for objId :: {0} time :: {1}", new Object[]{moduleInfo.getObjId(), System.currentTimeMillis()});
                // The "DELETEDIDS" column name must match the header written by
                // writeDeletedIdsInNewFile.
                int updatedRowCount = ConnectorUtil.deleteRecords(deleteRecFile, dbInfo.getDBID(), moduleInfo.getObjId(), pkCol, ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "DELETEDIDS", 1);
                LOGGER.log(Level.INFO, "Twitter Ads records deletion count for objId :: {0} , rowcount :: {1} time:: {2}", new Object[]{moduleInfo.getObjId(), updatedRowCount, System.currentTimeMillis()});
                return true;
            }, null);

        }
    }

    /**
     * Works out which entity ids a parent module lost. Campaigns come straight from the campaigns
     * marked for deletion. Other parent modules ask ZRTwitterAdsUtil using their foreign key and
     * the parent's removed ids. The result, null for a non-parent, is also stored on the module
     * info.
     */
    private ArrayList<String> getEntitiesToBeDeletedForModule(boolean isParent, ZRTwitterAdsModuleInfo moduleInfo, String parentMod) throws Exception {
        ArrayList<String> entitiesToBeDeleted = null;
        String module = moduleInfo.getModuleString();
        if (isParent) {
            JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
            String fkCol = (String) modDets.getStringVal("fKColName");
            if ("Campaigns".equals(module)) {
                entitiesToBeDeleted = ((ZRTwitterAdsDBInfo) dbInfo).campaignsImportedToDelete;
            } else {
                ArrayList<String> parentEntities = parentMod == null ? null : modIdVsmodInfoMap.get(parentMod).getEntitiesToBeDeleted();
                entitiesToBeDeleted = ZRTwitterAdsUtil.getEntitiesToBeDeleted(req, moduleInfo, fkCol, parentEntities);
            }
        }
        moduleInfo.setEntitiesDownloaded(entitiesToBeDeleted);
        return entitiesToBeDeleted;
    }

    /**
     * Writes a one-column CSV with the header "DELETEDIDS" and one removed id per row, replacing
     * any earlier file for the module. The writer is closed even when a write fails.
     */
    private File writeDeletedIdsInNewFile(ZRTwitterAdsModuleInfo moduleInfo, ArrayList<String> entitesToBeDel) throws Exception {
        File deleteRecFile = getDeleteRowFile(moduleInfo.getModuleString());
        Writer fw = new FileWriter(deleteRecFile);
        CSVPrinter writer = new CSVPrinter(fw);
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        writer.println("DELETEDIDS");
        try {
            for (String id : entitesToBeDel) {
                writer.println(id);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception while writting deleted records into file conndbinfoid :: {0} Exception :: {1}", new Object[]{dbInfo.connectorDBInfoId, Arrays.asList(ex.getStackTrace())});
            throw ex;
        } finally {
            fw.close();
        }
        return deleteRecFile;
    }

    /**
     * Starts async report jobs for every selected non-synchronous module not yet at status 900. A
     * full fetch makes one set of jobs over all parent entities. Otherwise it makes a historical
     * set for full-fetch entities and an incremental set for sync entities. It returns false when
     * the rate limit stops it partway.
     */
    boolean initiateAsyncJobs(ZDBRequest req, int mode) throws Exception {
        Long zuid = req.getZUID();
        boolean allJobsInitiated = true;
        ArrayList<String> selectedModules = dbInfo.getSelModList();
        try {
            for (String module : selectedModules) {
                boolean isSynchronousDownload = ZRTwitterAdsUtil.isSynchronousDownloadModule(module);
                ZRTwitterAdsModuleInfo moduleInfo = modIdVsmodInfoMap.get(module);
                if (moduleInfo.downloadStatus != 900 && !isSynchronousDownload) {
                    boolean isFullFetchReq = isFullFetchRequired(moduleInfo, mode);
                    JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(moduleInfo.entityLevel);
                    String parentModule = (String) modDets.getStringVal("parentModule");
                    // Parent entity lists come from the parent module's info filled during
                    // download, so this must run after downloadModData in the same pass.
                    ArrayList<String> parentModSyncEntities = modIdVsmodInfoMap.get(parentModule).entitiesDownloaded;
                    ArrayList<String> parentModFullFetchEntities = modIdVsmodInfoMap.get(parentModule).fullFetchEntitiesDownloaded;
                    if (isFullFetchReq) {
                        // QA mode downloads a fixed date range
                        Long fromDate = ZRTwitterAdsUtil.isQAModeDownload(zuid) ? Long.valueOf(1569888000000L) : null;
                        Long toDate = ZRTwitterAdsUtil.isQAModeDownload(zuid) ? Long.valueOf(1570665600000L) : null;
                        ArrayList<String> asyncEntities = new ArrayList<>();
                        if (parentModFullFetchEntities != null) {
                            asyncEntities.addAll(parentModFullFetchEntities);
                        }
                        if (parentModSyncEntities != null) {
                            asyncEntities.addAll(parentModSyncEntities);
                        }
                        // Passes campaigns from getCampaignsToBeDownloaded(false, true); the
                        // incremental call below also uses (false, false) for the sync entities.
                        initiateAsyncJobs(moduleInfo, fromDate, toDate, asyncEntities, ((ZRTwitterAdsDBInfo) dbInfo).getCampaignsToBeDownloaded(false, true));
                    } else {
                        Long formDate = moduleInfo.getLastFetchTime(ConnectorService.TWITTERADS.getService());
                        // The incremental window runs from the module's last fetch time to the
                        // sync start time, so consecutive syncs cover adjacent periods.
                        Long toDate = ZRTwitterAdsUtil.isQAModeDownload(zuid) ? 1570665600000L : startTime;
                        initiateAsyncJobs(moduleInfo, ZRTwitterAdsUtil.isQAModeDownload(zuid) ? Long.valueOf(1569888000000L) : null, ZRTwitterAdsUtil.isQAModeDownload(zuid) ? Long.valueOf(1570665600000L) : null, parentModFullFetchEntities, ((ZRTwitterAdsDBInfo) dbInfo).getCampaignsToBeDownloaded(false, true));
                        initiateAsyncJobs(moduleInfo, formDate, toDate, parentModSyncEntities, ((ZRTwitterAdsDBInfo) dbInfo).getCampaignsToBeDownloaded(false, false));
                    }
                    // Status 900 is committed in its own transaction right away, so a retry after
                    // a rate-limit stop skips modules whose jobs already exist.
                    ConnectorUtil.updConnModStatusInNewTxn(moduleInfo.getModuleInfoId(), 900L);
                } else {
                    continue;
                }

            }
        }catch (Exception ex) {
            // Only the rate-limit error is absorbed; modules not reached keep their status and are
            // tried again on the next call.
            if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
                allJobsInitiated = false;
            } else {
                handleErrorForMode(mode, req, ex);
                throw ex;
            }
        }
        return allJobsInitiated;
    }

    /**
     * A full fetch is needed when the module status is 800 or 0, a column was added, or a
     * dimension was deleted. reInitialSetup sets every module to 0, so all modules fetch in full
     * after it.
     */
    private boolean isFullFetchRequired(ZRTwitterAdsModuleInfo modInfo, int mode) throws Exception {
        boolean isFullFetchReq = false;
        ConnectorColumnModification colMod = new ConnectorColumnModification(modInfo.getObjId(), req, modInfo.getFieldsMapForColMod());
        if (modInfo.getDownloadSatus() == 800 || modInfo.getDownloadSatus() == 0 || colMod.isColAdded || ZRTwitterAdsUtil.checkIfDimensionDeleted(modInfo.entityLevel, colMod.delColFields, mode)) {
            isFullFetchReq = true;
        }
        return isFullFetchReq;
    }

    /**
     * Creates async stats jobs for one module. Entities are grouped by placement, then split into
     * batches of 20, and each batch gets one POST per period from
     * getActiveEntitiesInDurationOfNDays. The job ids are stored with status 0 for
     * checkAsyncJobStatus to poll. If any request throws, none of the ids gathered in this call
     * are stored.
     */
    private void initiateAsyncJobs(ZRTwitterAdsModuleInfo moduleInfo, Long fromDate, Long toDate, ArrayList<String> parentModEntities, ArrayList<String> relatedCampaigns) throws Exception {
        if (parentModEntities == null || relatedCampaigns == null || relatedCampaigns.size() == 0 || parentModEntities.size() == 0) {
            return;
        }
        LOGGER.log(Level.INFO, "Twitter Ads::: initiating Async jobs for module {0} connectorDBInfoID {1}", new Object[]{moduleInfo.getModuleString(), dbInfo.connectorDBInfoId});
        ZRTwitterAdsDBInfo dbinfo = (ZRTwitterAdsDBInfo) dbInfo;
        String accountId = dbinfo.getAccountId();
        String accessToken = dbinfo.getAccessToken();
        String accessTokenSecret = dbinfo.getAccessTokenSecret();
        String consumerKey = info.getConsumerKey(ConnectorService.TWITTERADS.getService());
        String consumerSecret = info.getConsumerSecret(ConnectorService.TWITTERADS.getService());
        // Days per job comes from the user or system property conn.twitterads.daysperjob, default
        // 40, and sets the length of each period.
        int daysPerEachJob = Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "conn.twitterads.daysperjob", "40"));
        JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(moduleInfo.entityLevel);
        String entity = (String) modDets.getStringVal("qryModName");
        JSONObject metricsNSeg = ZRTwitterAdsUtil.getMetricsAndSegmentations(dbInfo.getSelFieldsList(moduleInfo.getModuleString()), moduleInfo.entityLevel);

        // A null end means now and a null start means the connector's fetch period.
        Date todate = toDate == null ? new Date() : new Date(toDate);
        Date fromdate = new Date(fromDate == null ? ((ZRTwitterAdsDBInfo) dbInfo).getFetchPeriod() : fromDate);
        HashMap<String, HashMap<String, JSONObject>> placementVsActivEntities = ZRTwitterAdsUtil.getEntitiesObjectByPeriod(req, accountId, fromdate, todate, entity, dbinfo.connectorDBInfoId, consumerKey, consumerSecret, accessToken, accessTokenSecret, relatedCampaigns);
        ArrayList<Object[]> downloadlist = new ArrayList<>();
        for (String placement : placementVsActivEntities.keySet()) {
            Set<String> activeEntities = placementVsActivEntities.get(placement).keySet();
            final int entitiesPerJob = 20;
            final AtomicInteger counter = new AtomicInteger(0);
            // split the active entities into batches of entitiesPerJob, one async job per batch and period
            Collection<List<String>> activeEntitiesIntwenties = activeEntities.stream().collect(Collectors.groupingBy(it -> counter.getAndIncrement() / entitiesPerJob)).values();
            // For 45 active entities, counter values 0–19 map to key 0, 20–39 to key 1 and 40–44
            // to key 2, giving batches of 20, 20 and 5. With 3 periods that makes 9 requests for
            // this placement.
            for (List<String> parentModEntity : activeEntitiesIntwenties) {
                ArrayList<String[]> periods = ZRTwitterAdsUtil.getActiveEntitiesInDurationOfNDays(placementVsActivEntities.get(placement), daysPerEachJob);
                for (String[] period : periods) {
                    TargetURL turl = new TargetURL(ZRTwitterAdsUtil.getModuleDownloadURL(req, moduleInfo.entityLevel, accountId), TargetURL.Method.POST);
                    turl.addParam("account_id", accountId, false, true, false);
                    turl.addParam("end_time", period[1], false, true, false);
                    turl.addParam("entity", entity, false, true, false);
                    turl.addParam("entity_ids", String.join(",", parentModEntity), false, true, false);
                    turl.addParam("granularity", "DAY", false, true, false);
                    turl.addParam("metric_groups", metricsNSeg.getString("metrics"), false, true, false);
                    turl.addParam("placement", placement, false, true, false);
                    // segmentation_type is sent only when the selected fields produce a
                    // segmentation.
                    if(!metricsNSeg.isNull("segmentation")) {
                        turl.addParam("segmentation_type", metricsNSeg.getString("segmentation"), false, true, false);
                    }
                    turl.addParam("start_time", period[0], false, true, false);
                    ZRTwitterAdsUtil.addAutherizationHeader(turl, "POST", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                    int status = turl.execute();
                    ZRTwitterAdsUtil.checkHTTPStatus(status, turl, dbinfo.connectorDBInfoId);
                    // A missing "data" object yields "{}", so the job id is then read from an
                    // empty object.
                    JSONObject downloadInfo = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(turl.getResponseAsString()), "data", "{}"));
                    String asyncJobId = ConnectorUtil.getStringFrmJSONObj(downloadInfo, "id_str");
                    Object[] downloadStatus = new Object[3];
                    downloadStatus[0] = moduleInfo.getModuleInfoId();
                    downloadStatus[1] = asyncJobId;
                    downloadStatus[2] = 0;
                    downloadlist.add(downloadStatus);
                }
            }
        }
        ZRTwitterAdsUtil.insertIntoTWAdsDownloadInfo(dbinfo.connectorDBInfoId, downloadlist);
    }

    /**
     * Polls every stored job with status 0 and marks each successful job as 2. It returns false
     * when any job is not yet SUCCESS or the rate limit is hit. Any other error sets all modules
     * to 700, removes the monitor schedule and throws.
     */
    boolean checkAsyncJobStatus(ZDBRequest req) throws Exception {
        boolean areAllJobsSucceded = true;
        try {
            ZRTwitterAdsDBInfo dbinfo = (ZRTwitterAdsDBInfo) dbInfo;
            ArrayList<Object[]> jobsToMonitiorStatus = ZRTwitterAdsUtil.getAsyncJobsToMonitor(dbInfo.connectorDBInfoId, new ArrayList<Integer>() {
                {
                    add(0);
                }
            });
            String accessToken = dbinfo.getAccessToken();
            String accessTokenSecret = dbinfo.getAccessTokenSecret();
            String consumerKey = info.getConsumerKey(ConnectorService.TWITTERADS.getService());
            String consumerSecret = info.getConsumerSecret(ConnectorService.TWITTERADS.getService());
            for (Object[] job : jobsToMonitiorStatus) {
                TargetURL turl = new TargetURL(ZRTwitterAdsUtil.getPollURL(dbinfo.getAccountId(), req), TargetURL.Method.GET);
                turl.addParam("job_ids", (String) job[1], false, true, false);
                ZRTwitterAdsUtil.addAutherizationHeader(turl, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                int status = turl.execute();
                ZRTwitterAdsUtil.checkHTTPStatus(status, turl, dbInfo.connectorDBInfoId);
                JSONArray response = ZRTwitterAdsUtil.getDataArray(new JSONObject(turl.getResponseAsString()));
                // Only the first element of the response data is read, since each request asks
                // about a single job id.
                String jobStatus = ConnectorUtil.getStringFrmJSONObj(response.getJSONObject(0), "status");
                if ("SUCCESS".equals(jobStatus)) {
                    ZRTwitterAdsUtil.updateTWAdsDownalodInfo((Long) job[0], 2, (String) job[1]);
                } else {
                    LOGGER.log(Level.INFO, "Async Jobs Not Yet Succeeded response is {0}", new Object[]{turl.getResponseAsString()});
                    areAllJobsSucceded = false;
                }
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Twitter Ads :: Exception while monitoring Async Jobs: for ConnectorDBInfo : {0} Exception : {1} Trace : {2}", new Object[]{dbInfo.connectorDBInfoId, ex, Arrays.toString(ex.getStackTrace())});
            if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
                areAllJobsSucceded = false;
            } else {
                ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.connectorDBInfoId, 700L);
                removeAsyncJobsMonitorFetchSch();
                throw new ZDBException(TWITTERAD_ERROR_WHILE_JONMONITORING, null, null, "");
            }
        }
        return areAllJobsSucceded;
    }

    /**
     * Registers the async-job monitor schedule, which runs every two minutes as the database
     * owner. isMonitorSch is "false" only for mode 1 with isInitiation true; for example, mode 2
     * always sends "true".
     */
    private void addAsyncJobsMonitorSch(ZDBRequest req, int mode, boolean isInitiation) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("isInitialMode", new String[]{mode == 1 ? "true" : "false", "java.lang.String"});
        addtnlParamsMap.put("isMonitorSch", new String[]{mode == 1 && isInitiation ? "false" : "true", "java.lang.String"});
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", ((ZRTwitterAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Registers the initial-fetch schedule on the same two-minute interval, flagged with the mode,
     * to drive the later download runs.
     */
    private void addDownloadSch(ZDBRequest req, int mode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
        addtnlParamsMap.put("isInitialMode", new String[]{mode == 1 ? "true" : "false", "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", info.getInitialFetchSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    void removeAsyncJobsMonitorFetchSch() throws Exception {
        // Setting the schedule to "none" removes the monitor schedule for this connector.
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRTwitterAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Adds both schedules inside one new transaction, so they are committed even when the caller's
     * work rolls back.
     */
    void addAsyncJobsMonitorNDownloadSchedulers(boolean isInitiation, int mode) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            LOGGER.log(Level.INFO, "Twitter Ads: Async Job Initiation completed  and adding fetch N monitor scheduler for ConnectorDBInfoId : {0}", new Object[]{dbInfo.connectorDBInfoId});
            addAsyncJobsMonitorSch(req, mode, isInitiation);
            addDownloadSch(req, mode);
            return true;
        }, null);
    }

    /**
     * Once no module still needs downloading, it runs the post-success steps, sends the initial
     * success mail in mode 1, removes both fetch schedules and re-enables the sync schedule. If
     * any module remains, every schedule is left as it is.
     */
    private void addNRemoveMonSch(int mode, ZDBRequest req) throws Exception {
        boolean isSchRemove = true;
        for (String module : modIdVsmodInfoMap.keySet()) {
            ZRTwitterAdsModuleInfo modInfo = modIdVsmodInfoMap.get(module);
            if (ZRTwitterAdsUtil.checkIfToBeDownloaded(modInfo)) {
                isSchRemove = false;
                break;
            }
        }
        if (isSchRemove) {
            doPostSchedulerSuccessOperations(req, mode);
            if (mode == 1) {
                sendInitialSuccessMail(req);
            }
            LOGGER.log(Level.INFO, "Twitter Ads : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}", new Object[]{dbInfo.connectorDBInfoId});
            removeAsyncJobsMonitorFetchSch();
            removeInitialSch();
            changeSyncSchStatus(true);
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        ZRTwitterAdsModuleInfo moduleInfo = modIdVsmodInfoMap.get(mod);
        String impType;
        if (moduleInfo.isIncFech) {
            impType = ZRTwitterAdsUtil.isParentModule(moduleInfo.getModuleString()) ? "UPDATEADD" : "APPEND";
        } else {
            if (importMode == 1) {
                impType = isFirstTime ? "TRUNCATEADD" : "APPEND";
            } else {
                if (ZRTwitterAdsUtil.isSynchronousDownloadModule(moduleInfo.getModuleString())) {
                    impType = "UPDATEADD";
                } else {
                    impType = moduleInfo.isFullFetch ? (isFirstTime ? "TRUNCATEADD" : "APPEND") : "APPEND";
                }
            }
        }
        return impType;
    }

    /**
     * When the last fetch time plus the sync wait interval has passed, it marks all modules 700
     * and removes both schedules; downloadModData then throws on that status. For example, with
     * last fetch 1,000,000 and interval 3,600,000 this fires from 4,600,000 ms.
     */
    public void checkAndThrowIfTimeout(ZDBRequest req, int mode) throws Exception {
        long lastFetchTime = dbInfo.getLastFetchTime();
        try {
            if (lastFetchTime + info.getSyncWaitTimeInterval(dbInfo.getConnServiceName()) <= System.currentTimeMillis()) {
                ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.connectorDBInfoId, 700L);
                removeAsyncJobsMonitorFetchSch();
                removeInitialSch();
            }
        } catch (Exception ex) {
            handleConnErrorForMode(req, ex, mode);
            throw ex;
        }
    }

    private void updLookUpDetsForCustomModules(ZDBRequest req) throws Exception {
        ArrayList<Object[]> lookupList = new ArrayList<>();
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        for (String module : dbInfo.selModules) {
            // Index 2 of the module details array is read as the module's table object id.
            long objId = (Long) dbInfo.getModDetsArr(module)[2];
            entityVsObjId.put(module, objId);
            objIds.add(objId);
            if (!ZRTwitterAdsUtil.isDefaultModule(module)) {
                // Only custom modules contribute lookup rows; default modules are still included
                // in the id maps so lookups can point at them.
                lookupList.addAll(modIdVsmodInfoMap.get(module).lookupInfo);
            }
        }
        updateLookupDet(req, lookupList, entityVsObjId, objIds);
    }

    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList, HashMap<String, Long> entityVsObjId, ArrayList<Long> objIds) throws Exception {
        // With no lookup rows there is nothing to update and no transaction is opened.
        if (lookupList.isEmpty()) {
            return;
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), lookupList, entityVsObjId, objIds);
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            connLookup.updateLookupInfo();
            return true;
        }, null);
    }

    /**
     * A rate-limit error is not fatal: handleAPILimitError imports what was already downloaded.
     * Every other error goes to handleErrorForMode, which always rethrows.
     */
    private void handleException(int mode, ZDBRequest req, Exception ex) throws Exception {
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
            handleAPILimitError(mode, req, ex);
        } else {
            handleErrorForMode(mode, req, ex);
        }
    }

    /**
     * Imports what was downloaded before the limit was hit and does not rethrow, so the sync ends
     * normally and the remaining work waits for the schedules. An error during that import goes
     * back through handleException.
     */
    private void handleAPILimitError(int mode, ZDBRequest req, Exception ex) throws Exception {
        LOGGER.log(Level.INFO, "Twitter Ads ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}", new Object[]{mode, ex.getMessage(), dbInfo.connectorDBInfoId});
        try {
            doImportProcess(req, mode);
        } catch (Exception exp) {
            handleException(mode, req, exp);
        }
    }

    /**
     * Removes both fetch schedules, reports the error for the mode, and always rethrows. A failed
     * initial fetch also disables the sync schedule, which stops syncs from running on a connector
     * with no first load.
     */
    private void handleErrorForMode(int mode, ZDBRequest req, Exception ex) throws Exception {
        LOGGER.log(Level.INFO, "Twitter Ads::: Error , importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}", new Object[]{mode, ex.getMessage(), dbInfo.connectorDBInfoId});
        removeAsyncJobsMonitorFetchSch();
        removeInitialSch();
        if (mode == 1) {
            handleConnErrorOnInitial(req, ex);
            changeSyncSchStatus(false);
        } else {
            handleConnErrorOnSync(req, ex);
        }
        throw ex;
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        ArrayList<String> campaignsSelected = new ArrayList<>();
        campaignsSelected.addAll(((ZRTwitterAdsDBInfo)dbInfo).getCampaignsToBeDownloaded(false, true));
        campaignsSelected.addAll(((ZRTwitterAdsDBInfo)dbInfo).getCampaignsToBeDownloaded(false, false));
        return campaignsSelected;
    }

    @Override
    public JSONArray getSelModFields() throws Exception{
        // Adds to the parent's field list, for each custom module, its entity level and flags
        // showing it is custom and whether it is currently running.
        HashMap<String, String> customModLevel = ZRTwitterAdsUtil.getCustomModuleEntityLevels(dbInfo.connectorDBInfoId);
        Set<String> runningMods = dbInfo.getRunningModsMap().keySet();
        JSONArray selModFields = super.getSelModFields();
        for(int i=0; i<selModFields.length(); i++){
            JSONObject modInfo = selModFields.getJSONObject(i);
            String moduleName = modInfo.getString("name");
            if(!ZRTwitterAdsUtil.checkDefaultModule(moduleName)) {
                modInfo.put("entityLevel", customModLevel.get(moduleName));
                selModFields.getJSONObject(i).put("is_custom_module", true);
                selModFields.getJSONObject(i).put("is_running_module", runningMods.contains(moduleName));
            }
        }
        return selModFields;
    }

    @Override
    public void insertSelCols(ZDBRequest req, String service) throws Exception {
        // A missing CUSTOMMODDETAILS parameter is treated as an empty object, so no entity-level
        // rows are written.
        String customMods =  req.getParam("CUSTOMMODDETAILS") == null ? "{}" : (String) req.getParam("CUSTOMMODDETAILS");
        JSONObject customModDetails = new JSONObject(customMods);
        ArrayList<Object[]> modList = new ArrayList();
        ArrayList<Object[]> fieldList = new ArrayList();
        ArrayList<Object[]> customModList = new ArrayList();
        HashMap<String, ArrayList<String>> map = getSelectedFieldsFromReq(req, service);
        for (String key : map.keySet()) {
            long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
            Object[] selCols = new Object[]{modSeq, dbInfo.getConnectorDBInfoId(), key};
            modList.add(selCols);
            if(customModDetails.keySet().contains(key)){
                String entityLevel = (String)customModDetails.getJSONObject(key).getString("entityLevel");
                Object[] customModEntityLevel = {modSeq, entityLevel};
                customModList.add(customModEntityLevel);
            }
            if(info.isCustomFieldsSupport(dbInfo.getConnServiceName())) {
                ArrayList<String> selFields = (ArrayList<String>) map.get(key);
                for (String selField : selFields) {
                    Object[] fieldCols = new Object[]{modSeq, selField};
                    fieldList.add(fieldCols);
                }
            }
        }
        ConnectorUtil.insConnSelMods(modList);
        if(info.isCustomFieldsSupport(service)) {
            ConnectorUtil.insConnFields(fieldList);
        }
        if(customModList.size() != 0) {
            ZRTwitterAdsUtil.insertIntoZRTwitterAdsModuleInfo(customModList);
        }
    }

    @Override
    public void updateSubEntities(ZDBRequest req) throws Exception{
        ArrayList<Object[]> campaignsModifiedNInserted = new ArrayList<>();
        JSONArray selCampaigns = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        List selectedCampaigns = selCampaigns.toList();
        ZRTwitterAdsDBInfo dbinfo = (ZRTwitterAdsDBInfo)dbInfo;
        dbinfo.setAllCampaigns();
        for(Object selectedCampaign : selectedCampaigns){
            String campaign = (String) selectedCampaign;
            // A campaign counts as new when it is unknown to the connector or was a new campaign
            // already marked for deletion, so re-selecting it resets it to 0.
            if(dbinfo.newCampaignsToBeDeleted.contains(campaign) || !dbinfo.allCampaigns.contains(campaign)){
                campaignsModifiedNInserted.add(new Object[]{dbInfo.connectorDBInfoId, campaign, 0});
            } else{
                if(dbinfo.campaignsImportedToDelete.contains(campaign)) {
                    campaignsModifiedNInserted.add(new Object[]{dbInfo.connectorDBInfoId, campaign, 1});
                }
            }
        }
        for(int i=0; i<dbinfo.allCampaigns.size(); i++){
            String campaigns = dbinfo.allCampaigns.get(i);
            if(!selectedCampaigns.contains(campaigns)){
                if(dbinfo.campaignsImported.contains(campaigns)){
                    campaignsModifiedNInserted.add(new Object[]{dbInfo.connectorDBInfoId, campaigns, 2});
                } else if(dbinfo.newCampaigns.contains(campaigns)){
                    campaignsModifiedNInserted.add(new Object[]{dbInfo.connectorDBInfoId, campaigns, 3});
                }
            }
        }
        ZRTwitterAdsUtil.insertTwitterAdsCampaigns(dbinfo.connectorDBInfoId, campaignsModifiedNInserted);
    }

    /**
     * Returns selected modules that are not default modules and are not yet running; doSyncProcess
     * and reInitialSetup copy their tables from the custom-insights template.
     */
    private ArrayList<String> getNewCustomModulesToCopy() throws Exception {
        ArrayList<String> newCustModules = new ArrayList<>();
        for (String mod : dbInfo.getSelModList()) {
            if (!dbInfo.getRunningModsList().contains(mod) && !ZRTwitterAdsUtil.checkDefaultModule(mod)) {
                newCustModules.add(mod);
            }
        }
        return newCustModules;
    }

    /**
     * Returns running custom modules that are no longer selected; default modules are never
     * returned, whatever their selection.
     */
    private ArrayList<String> getCustomModulesToDelete() throws Exception {
        ArrayList<String> customModsToDelete = new ArrayList<>();
        for (Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {
            String mod = entry.getKey();
            if (!ZRTwitterAdsUtil.checkDefaultModule(mod) && !dbInfo.getSelModList().contains(mod)) {
                customModsToDelete.add(mod);
            }
        }
        return customModsToDelete;
    }

    /**
     * Because && binds before ||, a module keeps status 0 when it is in newModules or its stored
     * status is already 0; every other module gets the given status. The cached array is updated
     * too, so later reads in the same pass see the new value.
     */
    private void updateAllModStatusInNewTxn(int status) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            for (String mod : dbInfo.selModules) {
                Object[] modInfo = dbInfo.getModDetsArr(mod);
                if (modInfo != null) {
                    int newStatus = newModules != null && newModules.containsKey(mod) || (int)modInfo[1] == 0 ? 0 : status;
                    ConnectorUtil.updConnModStatus((Long) modInfo[0], newStatus);
                    modInfo[1] = newStatus;
                }
            }
            return true;
        }, null);
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        checkifReAuthAllowed();
        String validity = "Active";
        try {
            String consumerKey = info.getConsumerKey(ConnectorService.TWITTERADS.getService());
            String consumerSecret = info.getConsumerSecret(ConnectorService.TWITTERADS.getService());
            String accessToken = ((ZRTwitterAdsDBInfo) dbInfo).getAccessToken();
            String accessTokenSecret = ((ZRTwitterAdsDBInfo) dbInfo).getAccessTokenSecret();
            String accIds = ((ZRTwitterAdsDBInfo) dbInfo).getAccountId();
            if (accessToken == null) {
                return "Revoked";
            }
            ZRTwitterAdsUtil.checkIfAccountStillAssociated(req, accIds, consumerKey, consumerSecret, accessToken, accessTokenSecret);
        } catch (Exception ex) {
            if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(TWITTERADS_ACCESS_DENIED) || ((ZDBException) ex).isInstanceOf(TWITTERADS_UNAUTHORISED_ACCESS))) {
                validity = "Revoked";
            }else{
                throw ex;
            }
        }
        return validity;
    }

    @Override
    public void updateAuthDetails(ZDBRequest req ,JSONObject returnValues) throws Exception{
        String consumerKey = info.getConsumerKey(ConnectorService.TWITTERADS.getService());
        String consumerSecret = info.getConsumerSecret(ConnectorService.TWITTERADS.getService());
        String accountId = ((ZRTwitterAdsDBInfo)dbInfo).getAccountId();
        String accessToken = EARUtil.decrypt((String)req.getRequiredParam("TOKEN"));
        String accessTokenSecret = EARUtil.decrypt((String)req.getRequiredParam("SECRET"));
        String previousUserId = ((ZRTwitterAdsDBInfo)dbInfo).getUserId();
        String userId = req.getRequiredParam("USERID");
        boolean confirmed = req.getBooleanParam("CONFIRMED", false);
        ZRTwitterAdsUtil.checkIfAccountStillAssociated(req, accountId, consumerKey, consumerSecret, accessToken, accessTokenSecret);
        if (!userId.equals(previousUserId) && !confirmed) {
            String newUserName = req.getRequiredParam("USERNAME");
            returnValues.put("confirmed", false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", previousUserId, newUserName, I18NAPI.get(req).g("zrpt.conn.js.twitterads"), ZDBDomainAPI.getProductName(req)));
        } else {
            String userName = req.getRequiredParam("USERNAME");
            returnValues.put("confirmed", true);
            returnValues.put("client_name", userName);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            ZRTwitterAdsUtil.updateTwitterAdsConnInfo(dbInfo.connectorDBInfoId, EARUtil.encrypt(accessToken), EARUtil.encrypt(accessTokenSecret), userId, req.getRequiredParam("USERNAME"));
        }
    }

    @Override
    public String getClientName() {
        // The client name is the account name stored during setup by storeInfo.
        return dbInfo.getClientName();
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        ZRTwitterAdsUtil.deleteDownlaadInfoForConnector(dbInfo.connectorDBInfoId);
        restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
        renameCustomModules(req);
        copyCustomModulesInNewTxn(req, getNewCustomModulesToCopy(), "$$Custom Insights$$");
        deleteCustomModulesInNewTxn(req, getCustomModulesToDelete());
        LinkedHashMap<String, JSONDefaultLoader.Module> modDets = info.getModuleDetails(ConnectorService.TWITTERADS.getService());
        handleModuleSelDeSel(req, this, modDets, null);
        processFieldsForAllModules(req, 1);
        addAsyncJobsMonitorSch(req, 1, true);
        // Calls updateTWAdsCampaignInfoByStatus with statuses 0 and 1 for this connector.
        ZRTwitterAdsUtil.updateTWAdsCampaignInfoByStatus(dbInfo.connectorDBInfoId, 0, 1);
        ConnectorUtil.updAllConModStatusInConnDB(dbInfo.connectorDBInfoId, 0L);
        ConnectorUtil.updateConnDBStatusWithOutTxn(dbInfo.connectorDBInfoId, 0L);
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(TWITTERADS_UNAUTHORISED_ACCESS)) {
            ConnectorUtil.sendMailForIntegUsers("TWITTERADS_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ((ZRTwitterAdsDBInfo) dbInfo).getUserName(), dbConfig.getDBName(), dateString, (String) ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(TWITTERADS_ACCESS_DENIED)) {
            ConnectorUtil.sendMailForIntegUsers("TWITTERADS_ACCESS_DENIED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ((ZRTwitterAdsDBInfo) dbInfo).getUserName(), dbConfig.getDBName(), dateString, (String) ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), (String) ZDBDomainAPI.getProductName(req), dbInfo.getClientName());
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Replaces the stored token and secret with the encryption of a fixed literal while
        // keeping the stored user id and name.
        ZRTwitterAdsUtil.updateTwitterAdsConnInfo(dbInfo.connectorDBInfoId, EARUtil.encrypt("123"), EARUtil.encrypt("123"), ((ZRTwitterAdsDBInfo)dbInfo).getUserId(), ((ZRTwitterAdsDBInfo)dbInfo).getUserName());
    }

    @Override
    public HashMap<String, Long> copyNewModulesFromTemplate(ArrayList<String> newModNames, ArrayList<String> newModIds, ArrayList<String> existingMods,
                                               Map<String, JSONDefaultLoader.Module> modIdVsDetails, ZDBRequest req, HashMap<Long, Long> srcVsDest, String folderSuffix,
                                               HashMap<String, String> modIdVsDispName, Object copyGObj) throws Exception {
        // Narrows the existing modules to those matching a default module's templateName before
        // the shared copy step, so custom module names never enter that list.
        ArrayList<String> existingSysMods = new ArrayList<>();
        LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = info.getModuleDetails(ConnectorService.TWITTERADS.getService());
        for(String module : modDetails.keySet()){
            JSONDefaultLoader.Module mod = modDetails.get(module);
            if(existingMods.contains(mod.getStringVal("templateName"))){
                existingSysMods.add(mod.getStringVal("templateName"));
            }
        }
        return super.copyNewModulesFromTemplate(newModNames, newModIds, existingSysMods, modIdVsDetails, req, srcVsDest, folderSuffix, modIdVsDispName, copyGObj);
    }

    @Override
    public void doPostDeleteConnectorOperations() throws Exception{
        // Both fetch schedules are removed before the shared delete steps so neither schedule runs
        // against a deleted connector.
        removeAsyncJobsMonitorFetchSch();
        removeInitialSch();
        super.doPostDeleteConnectorOperations();
    }

}
