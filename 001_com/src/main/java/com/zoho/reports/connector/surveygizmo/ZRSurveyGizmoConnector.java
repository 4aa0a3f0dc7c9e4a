/*
 * Links a reporting database to SurveyGizmo. It creates the connector records and schedules. On
 * initial fetch, incremental fetch and sync it validates credentials, works out which surveys to
 * import or drop, builds a ZRSurveyGizmoModuleInfo for each selected module, downloads rows into
 * per-module directories and imports them file by file. State passes through the instance fields:
 * loadSurveyInfo fills the survey lists, processFieldsForAllModules fills modIdVsmodInfoMap,
 * downloadData fills modDownloaded, and doImportProcess reads all three, so the first two must run
 * before downloadData. Failures go through handleException, which either imports whatever was
 * downloaded or marks module failure statuses and rethrows, while the incremental-fetch schedule
 * is kept until every module reports its download complete.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets error codes such as SURVEYGIZMO_NO_LIVE_SURVEYS and
 * the connector constants be used unqualified throughout the class.
 */
public class ZRSurveyGizmoConnector extends Connector implements ConnectorConstants, ZRSurveyGizmoErrorCodes, ZRSurveyGizmoConstants, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRSurveyGizmoConnector.class.getName());

    /**
     * Decrypted from connDBInfoDetails[0] and [1] by the second constructor; left null by the
     * no-arg constructor, and getTokenValidity reports "Revoked" while either is null.
     */
    public String apikey;
    public String apikeysecret;
    /**
     * From connDBInfoDetails[2]; when true, loadSurveyInfo in mode 2 queues remote surveys created
     * since the Survey module's last fetch window.
     */
    public boolean addNewSurveysByDef;
    /**
     * Rebuilt from the remote survey list on every loadSurveyInfo call; a list entry without an
     * "id" contributes an empty string.
     */
    public ArrayList<String> allAvailableSurveys;
    /**
     * This class only appends to this list and the next one, so each loadSurveyInfo call adds onto
     * whatever an earlier call on the same instance left.
     */
    public ArrayList<String> allSurveysToBeImported = new ArrayList<String>();
    public ArrayList<String> allSurveysToBeDeleted = new ArrayList<String>();
    /**
     * Module name to an ordered map of field name to field JSON, filled by loadFieldsForAllModules
     * and handed to each module info and to the fetcher.
     */
    public HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo = new HashMap<String, LinkedHashMap<String, JSONObject>>();
    /**
     * Keyed by module name and rebuilt by processFieldsForAllModules; downloadData,
     * doImportProcess, getImportType and updateSurveyDownloadInfo all look modules up here.
     */
    public HashMap<String, ZRSurveyGizmoModuleInfo> modIdVsmodInfoMap = new HashMap<String, ZRSurveyGizmoModuleInfo>();
    public String account;
    /**
     * doImportProcess uses these strings as keys into modIdVsmodInfoMap, so getModuleString must
     * return the same name the map was keyed with.
     */
    public ArrayList<String> modDownloaded = new ArrayList<String>();

    /**
     * Sets only the service group; dbInfo-derived fields stay unset, which is enough for create
     * and setupProcess.
     */
    public ZRSurveyGizmoConnector() throws Exception {
        super(ConnectorService.SURVEYGIZMO.getGroup());
    }

    /**
     * connDBInfoDetails is read by position: 0 and 1 are the encrypted key and secret, 2 the
     * auto-add flag, 5 the account; elsewhere 3 is the stored email, 4 a flag choosing status 0 or
     * 500, and 6 the page count.
     */
    public ZRSurveyGizmoConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.SURVEYGIZMO.getGroup(), connDBInfoId, req);
        this.apikey = EARUtil.decrypt(dbInfo.connDBInfoDetails[0]);
        this.apikeysecret = EARUtil.decrypt(dbInfo.connDBInfoDetails[1]);
        this.addNewSurveysByDef = (Boolean) dbInfo.connDBInfoDetails[2];
        this.account = (String) dbInfo.connDBInfoDetails[5];
    }

    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        ArrayList<String> selModList = getSelectedModList(req, service);
        HashMap<String, String> modVsDispName = null;
        boolean isNewDB = (dbId == null);
        // Only the derived temp list is copied as templates; the original selModList is what
        // storeInfo records as selected modules.
        ArrayList<String> tempSelModList = ZRSurveyGizmoUtil.getTempSelModsList(selModList);
        if (!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, (req.getRequiredParam("EMAILID")).split("@")[0], dbId);
            modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
        } else {
            dbId = copyDatabase(req, tempSelModList, false, service);
        }
        storeInfo(req, selModList, modVsDispName, dbId, isNewDB, service);
    }

    /**
     * Writes the connector row, the SurveyGizmo credentials row, one module row per selected
     * module and one download-info row per module and survey, then the imported-survey list, view
     * renames, selected columns and both initial and sync schedules.
     */
    public void storeInfo(ZDBRequest req, ArrayList<String> selModList, HashMap<String, String> modVsDispName, Long dbId, boolean isNewDB, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        // The suffix flag is 0 for a new database and 1 for an existing one, and the same 0/1
        // choice is passed again to insConnectorDBInfo.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, (req.getRequiredParam("EMAILID")).split("@")[0], dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, "", isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
        ZRSurveyGizmoUtil.insertIntoZRSurveyGizmoConnInfo(connDBInfoId, req.getRequiredParam("TOKEN"), req.getRequiredParam("SECRET"), req.getBooleanParam("NEWENTITIESAUTOSYNC", false), req.getRequiredParam("EMAILID"), req.getRequiredParam("ACCOUNT"));
        JSONArray surveyIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        ArrayList<Object[]> modVsSurvey = new ArrayList<Object[]>();
        HashMap<String, Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        List<Object[]> modList = new ArrayList<Object[]>();
        for (int i = 0; i < selModList.size(); i++) {
            String SelectedModule = selModList.get(i);
            // The module's templateName is the display name of the copied template table, which
            // resolves to its objectId; this relies on setupProcess having copied that table
            // first.
            JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) (this.info.getModuleDetails(ConnectorService.SURVEYGIZMO.getService()).get(SelectedModule));
            String temName = modDets.getStringVal("templateName");
            Long objectId = (Long) displayNameVsObjId.get(temName);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objectId, req);
            // Row layout for insConnectorModInfo: module info id, connector id, status 0, table
            // objectId, initTime as fetch time, module name.
            Object[] arr = {connModInfoId, connDBInfoId, 0, objectId, initTime, SelectedModule};
            for (int j = 0; j < surveyIds.length(); j++) {
                // Each row holds module info id, survey id, fetch time 0 and status 0; e.g. 2
                // modules and 3 chosen surveys give 6 rows.
                Object[] sryMod = {connModInfoId, surveyIds.get(j), 0L, 0};
                modVsSurvey.add(sryMod);
            }
            modList.add(arr);
        }
        ConnectorUtil.insConnectorModInfo(modList);
        // Reloaded so getDepViewList, insertSelCols and the schedule calls below see the connector
        // row just inserted instead of the empty pre-setup state.
        this.dbInfo = this.info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, this.dbInfo.getDBID());
        // Every survey picked at setup starts with status 0 in the imported-survey list, which
        // loadSurveyInfo later treats as importable.
        ZRSurveyGizmoUtil.insertSurveyGizmoImpSurveys(connDBInfoId, surveyIds, 0);
        ZRSurveyGizmoUtil.insertSurveyGizmoDownloadInfo(connDBInfoId, modVsSurvey);
        insertSelCols(req, service);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    /**
     * Runs mode 1 end to end: statuses reset to 0, fields processed, stored surveys loaded (no
     * auto-add outside mode 2), download rows reset, then download and import. Whatever happens,
     * the finally block removes downloaded files and the initial schedule.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "SurveyGizmo ::: Initial  Fetch Started for ConnDBInfoId : " + this.dbInfo.getConnectorDBInfoId());
            doPreInitialFetchOperations(req);
            createDownloadDir();
            updateAllModStatusInNewTxn(0);
            processFieldsForAllModules(req, 1);
            loadSurveyInfo(1);
            updateSurveyDownloadInfo(0);
            downloadData(req, 1);
            doImportProcess(req, 1, true);
            // The sync schedule is enabled only when the whole run succeeds; on failure
            // handleErrorForMode disables it for mode 1.
            changeSyncSchStatus(true);
        } catch (Exception ex) {
            handleException(1, req, ex, false, true);
        } finally {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * A database status of 0 selects mode 1 (initial data still being completed), anything else
     * mode 2. Leftover files are cleared at the start, and there is no finally block, so this
     * run's files remain until the next call clears them.
     */
    public void doIncFetch(ZDBRequest req) throws Exception {
        int incFetchMode =  ((this.dbInfo.getDBStatus() == 0) ? 1 : 2);
        LOGGER.log(Level.INFO, "SurveyGizmo ::: Incremental  Fetch Started for ConnDBInfoId : " + this.dbInfo.getConnectorDBInfoId() + " , mode : " + incFetchMode);
        try {
            deleteAllDownloadedFiles(req, true);
            createDownloadDir();
            loadSurveyInfo(incFetchMode);
            processFieldsForAllModules(req, incFetchMode);
            downloadData(req, incFetchMode);
            // Passing false makes updateIncSchDetailsinNewTxn re-add the two-minute incremental
            // schedule before checking whether it can be removed.
            doImportProcess(req, incFetchMode, false);
            LOGGER.log(Level.INFO, "SurveyGizmo::: Incremental Fetch Completed for ConnDBInfoId : " + this.dbInfo.getConnectorDBInfoId() + " , mode : " + incFetchMode);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "SurveyGizmo::: Exception on Incremental Fetch process for ConnDBInfoId : {0} , mode {1}, Exception {2}", new Object[] {this.dbInfo.getConnectorDBInfoId(),incFetchMode,ex.getMessage()});
            // Passing true here means a hard failure sets status 300 in mode 1 or 700 in mode 2.
            handleException(incFetchMode, req, ex, true, true);
        }
    }

    /**
     * Credentials are revalidated first; the second element of the validate response must be 1,
     * otherwise the admin-only error is raised with the response attached before any data is
     * touched.
     */
    public void doSyncProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "SurveyGizmo::: Sync Process started for the ConnDBInfoID : {0}", this.dbInfo.connectorDBInfoId);
            Object[] resp = ZRSurveyGizmoUtil.validate(this.apikey, this.apikeysecret, this.account);
            if (((Integer)resp[1]) != 1) {
               throw new ZDBException(SURVEYGIZMO_ADMIN_ONLY_ALLOWED, null, null, resp);
            }
            doPreSyncOperations(req);
            handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.SURVEYGIZMO.getService()), null);
            // Status 0 if connDBInfoDetails[4] is true, else 500; updateAllModStatusInNewTxn still
            // leaves new modules and modules already at 0 at 0.
            updateAllModStatusInNewTxn(((Boolean)dbInfo.connDBInfoDetails[4]) ? 0 : 500);
            processFieldsForAllModules(req, 2);
            createDownloadDir();
            loadSurveyInfo(2);
            // Checked after loadSurveyInfo because that call may add newly created surveys; with
            // nothing importable the sync fails with the no-live-surveys error and its mail.
            if (allSurveysToBeImported.size() == 0) {
                throw new ZDBException(SURVEYGIZMO_NO_LIVE_SURVEYS, null, null, resp);
            }
            updateSurveyDownloadInfo(0);
            downloadData(req, 2);
            doImportProcess(req, 2, true);
            LOGGER.log(Level.INFO, "SurveyGizmo::: Sync Process successful for the ConnDBInfoID : {0}", this.dbInfo.connectorDBInfoId);
        } catch (Exception ex) {
            handleException(2, req, ex, false, true);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Runs in its own transaction via invokeInNewTransaction and writes both the database row and
     * modInfo[1], so later in-memory reads see the new status. E.g. with status 500, a module at
     * 100 becomes 500 while a module at 0 stays 0.
     */
    public void updateAllModStatusInNewTxn(final int status) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for (final String mod : ZRSurveyGizmoConnector.this.dbInfo.selModules) {
                    final Object[] modInfo = ZRSurveyGizmoConnector.this.dbInfo.getModDetsArr(mod);
                    if (modInfo != null) {
                        // && binds tighter than ||, so the test is (module is in newModules) or
                        // (current status is 0).
                        int newStatus = (ZRSurveyGizmoConnector.this.newModules != null && ZRSurveyGizmoConnector.this.newModules.containsKey(mod) || ((Integer) modInfo[1]) == 0) ? 0 : status;
                        ConnectorUtil.updConnModStatus((Long) modInfo[0], newStatus);
                        modInfo[1] = newStatus;
                    }
                }
                return true;
            }

        }, null);
    }

    /**
     * Builds a fresh module info per selected module and runs processSelectedFields for the mode.
     * A one-time migration also happens when the connector has no download-info rows and the
     * global setting is "true": every completed imported survey is copied into download info for
     * every module with status 1.
     */
    public void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception {
        boolean isMigNeeded = false;
        ArrayList<Object[]> compImpSurveys = null;
        ArrayList<Object[]> modVsSurvey = new ArrayList<Object[]>();
        this.modIdVsmodInfoMap = new HashMap<String, ZRSurveyGizmoModuleInfo>();
        loadFieldsForAllModules(req);
        ArrayList<Object[]> surveyDownloadInfo=ZRSurveyGizmoUtil.getAllDownloadinfo( this.dbInfo.connectorDBInfoId);
       
        // The null check comes first because ZDBGlobalSettings.get can return nothing when the
        // setting is absent.
        if(surveyDownloadInfo.size() == 0 && ZDBGlobalSettings.get("surveygizmo.mig.needed") != null && ZDBGlobalSettings.get("surveygizmo.mig.needed").equals("true")){
            isMigNeeded = true;
            compImpSurveys = ZRSurveyGizmoUtil.getCompSurveyGizmoImportedSurveys(this.dbInfo.connectorDBInfoId);
        }
        for (final Iterator<String> ite = this.dbInfo.selModules.listIterator(); ite.hasNext();) {
            ArrayList<String> selFields = new ArrayList<String>();
            final String mod = ite.next();
            LOGGER.log(Level.INFO, "SurveyGizmo ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[] {mod, this.dbInfo.connectorDBInfoId});
            final Object[] modDetsArr = this.dbInfo.getModDetsArr(mod);
            // Modules without a details array are skipped and get no entry in modIdVsmodInfoMap.
            if (modDetsArr == null) {
                continue;
            }
            LinkedHashMap<String, JSONObject> fieldsVsFieldInfo = this.modVsFieldInfo.get(mod);
            selFields = ZRSurveyGizmoUtil.getSelFields(fieldsVsFieldInfo);
            final ZRSurveyGizmoModuleInfo sgmodInfo = new ZRSurveyGizmoModuleInfo(req, this.dbInfo.getDBID(),fieldsVsFieldInfo, selFields, mode, modDetsArr,mod);
            sgmodInfo.processSelectedFields(mode);
            this.modIdVsmodInfoMap.put(mod, sgmodInfo);
            if(isMigNeeded){
                for (int i = 0; i < compImpSurveys.size(); i++) {
                    // Element 0 of each completed survey row is the survey id and element 2 its
                    // fetch time; e.g. 2 modules and 4 completed surveys give 8 rows, inserted in
                    // one call after the loop.
                    Object[] sryMod = {sgmodInfo.getModuleInfoId(), compImpSurveys.get(i)[0], compImpSurveys.get(i)[2], 1};
                    modVsSurvey.add(sryMod);
                }
            }
         
            LOGGER.log(Level.INFO, "SurveyGizmo :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod, fieldsVsFieldInfo.toString(), this.dbInfo.connectorDBInfoId});
        }
        if(isMigNeeded){
            ZRSurveyGizmoUtil.insertSurveyGizmoDownloadInfo(this.dbInfo.connectorDBInfoId, modVsSurvey);
        }
    }

    /**
     * put replaces any earlier entry, so repeated calls refresh each selected module's field map
     * from getSysFieldsInfo.
     */
    public void loadFieldsForAllModules(final ZDBRequest req) throws Exception {
        for (final Iterator<String> ite = this.dbInfo.selModules.listIterator(); ite.hasNext();) {
            final String module = ite.next();
            this.modVsFieldInfo.put(module, ZRSurveyGizmoUtil.getSysFieldsInfo(module));
        }
    }
    /**
     * Classifies the stored surveys against the remote list: present remotely with stored status 2
     * goes to delete, present with any other status to import, and absent remotely to delete.
     * Modes other than 2, such as the 4 used by edit settings, only classify.
     */
    public void loadSurveyInfo(int mode) throws Exception {
        final JSONArray availableSrvydetails = ZRSurveyGizmoUtil.getSurveyList(this.apikey, this.apikeysecret,this.account);
        getAllAvailableSurveyIds(availableSrvydetails);
        ArrayList<Object[]> surveysImportedInlastSync = ZRSurveyGizmoUtil.getSurveyGizmoImportedSurveys(dbInfo.getConnectorDBInfoId());
        ArrayList<Object[]> newSurveys = new ArrayList<Object[]>();
        for (int i = 0; i < surveysImportedInlastSync.size(); i++) {
            String surveyId = (String) surveysImportedInlastSync.get(i)[0];
            int status = (int) surveysImportedInlastSync.get(i)[1];
            if (allAvailableSurveys.contains(surveyId)) {
                if (2 == status) {
                    allSurveysToBeDeleted.add(surveyId);
                } else {
                    allSurveysToBeImported.add(surveyId);
                }
            } else {
                allSurveysToBeDeleted.add(surveyId);
            }
        }
        for (int i = 0; i < availableSrvydetails.length(); i++) {
            String surveyId = ConnectorUtil.getStringFrmJSONObjWithdef(availableSrvydetails.getJSONObject(i), "id", "");
            // Auto-add applies only in mode 2 with addNewSurveysByDef set.
            if (mode == 2 && addNewSurveysByDef) {
                Long createdTime = ZRSurveyGizmoUtil.getTimeinMilliSecs(ConnectorUtil.getStringFrmJSONObjWithdef(availableSrvydetails.getJSONObject(i), "creaetedTime", ""));
                final Object[] modInfo = this.dbInfo.getModDetsArr("Survey");
                // Threshold is element 3 of the Survey module's details minus the fetch interval;
                // e.g. 10,000,000 minus 3,600,000 gives 6,400,000, so a survey created at
                // 7,000,000 is queued.
                Long lastFetchTime = ((Long) modInfo[3]) - this.info.getFetchInterval(this.dbInfo.getConnServiceName());
                if (createdTime >= lastFetchTime) {
                    // Surveys already queued are skipped, so a survey is never persisted twice by
                    // this loop.
                    if (!allSurveysToBeImported.contains(surveyId)) {
                        newSurveys.add(new Object[] {this.dbInfo.getConnectorDBInfoId(), surveyId, 0});
                        allSurveysToBeImported.add(surveyId);
                    }
                }
            }
        }
        LOGGER.log(Level.INFO, "SurveyGizmo :::: allAvailableSurveys : {0},allSurveysToBeImported : {1} ,allSurveysToBeDeleted : {2},new Surveys : {3} for the ConnectorDBInfoId : {4}",
                new Object[]{allAvailableSurveys, allSurveysToBeImported, allSurveysToBeDeleted, newSurveys, this.dbInfo.connectorDBInfoId});
        // Only newly queued surveys are inserted, with status 0, so they count as importable on
        // the next classification.
        if ((newSurveys.size() != 0)) {
            ZRSurveyGizmoUtil.insertSurveyGizmoImpSurveys(dbInfo.getConnectorDBInfoId(), newSurveys);
        }
    }

    public void getAllAvailableSurveyIds(JSONArray surDetails) throws Exception {
        this.allAvailableSurveys =new ArrayList<String>();
        for (int i = 0; i < surDetails.length(); i++) {
            String surveyId = ConnectorUtil.getStringFrmJSONObjWithdef(surDetails.getJSONObject(i), "id", "");
            allAvailableSurveys.add(surveyId);
        }
    }
    /**
     * Modules whose import is already complete for this mode get no directory or writer and are
     * left out of modDownloaded, so doImportProcess skips them. One fetchAndWriteFullData call
     * then downloads all modules, passing the page count in connDBInfoDetails[6].
     */
    public void downloadData(ZDBRequest req, int mode) throws Exception {
        for (int i = 0; i < this.dbInfo.selModules.size(); i++) {
            String mod = this.dbInfo.selModules.get(i);
            ZRSurveyGizmoModuleInfo sgmodInfo = this.modIdVsmodInfoMap.get(mod);
            if (!ZRSurveyGizmoUtil.isImpCompletedForMod(mode, sgmodInfo)) {
                modDownloaded.add(sgmodInfo.getModuleString());
                sgmodInfo.addModDir(createAndGetModDataDir(mod, mode));
                sgmodInfo.setFileWriter();
            }
        }
        LOGGER.log(Level.INFO, "Download Stared for ConnectorDBInfoID : {0},for mode : {1},available modules for download :{2}",
                new Object[]{this.dbInfo.connectorDBInfoId, mode, modDownloaded});
        ZRSurveyGizmoUtil.fetchAndWriteFullData(this.apikey, this.apikeysecret, this.dbInfo.getConnectorDBInfoId(), modIdVsmodInfoMap, modVsFieldInfo, mode, getDeleteRowFile("Survey Respondent"), (Boolean)this.dbInfo.connDBInfoDetails[4],this.account,(Integer)this.dbInfo.connDBInfoDetails[6]);
    }

    /**
     * Imports each downloaded module from its files, then rewrites per-survey download info, and
     * finally handles removed surveys and the incremental schedule. Column deletions and
     * modifications run before the import so the table matches the downloaded columns.
     */
    private void doImportProcess(final ZDBRequest req, final int mode, final boolean isIncFetchReq) throws Exception {

        for (int i = 0; i < this.modDownloaded.size(); i++) {
            String module = this.modDownloaded.get(i);
            ZRSurveyGizmoModuleInfo sgmodinfo = this.modIdVsmodInfoMap.get(module);
            final Long objId = sgmodinfo.getObjId();
            ZDBCacheAPI.getConfig(objId, req);
            File modDir = getModuleDataDir(module, mode);
            // modDir.list() is read again below for the import, so the files must not change
            // between the log and the import.
            LOGGER.log(Level.INFO, "SurveyGizmo :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{this.dbInfo.getDBID(), module, modDir.list().length, mode, this.dbInfo.connectorDBInfoId});
            ImportConfig ic = getImpConfig(modDir, sgmodinfo);
            doDelNModColProcess(sgmodinfo,req);       
            // The exclusion column is "Survey Id" for the Survey module and "Unique Id" for every
            // other module, set per module because the attribute is shared on the request.
            req.setAttribute("ZDBEXCOLLIST", new String[] {(module.equals("Survey") ? "Survey Id" : "Unique Id")});
            preImportOprnForResponses(req, module, objId, mode); 
            existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
            updateStatus(sgmodinfo);
            LOGGER.log(Level.INFO, "SurveyGizmio : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated", new Object[] {module, this.dbInfo.getDBID(),mode, this.dbInfo.connectorDBInfoId,sgmodinfo.getDownloadSatus()});
            // Surveys downloaded in this run get status 1, their new fetch time and page 1; others
            // keep the stored status-0 fetch time and the page recorded in srvyVsPage, so the next
            // run resumes there.
            Iterator it = sgmodinfo.srvyVsFetchTime().keys();
            ArrayList<String> impSrvys = sgmodinfo.getDownloadedSurveys();
            LOGGER.log(Level.INFO, "SurveyGizmio : The Survey Statuses after import are : {0},ConnectorDBInfoId : {1}", new Object[]{impSrvys, this.dbInfo.connectorDBInfoId});
            while (it.hasNext()) {
                String suryId = (String) it.next();
                String lastFetchtime ;
                String pageId;
                if (impSrvys.contains(suryId)) {
                    lastFetchtime = sgmodinfo.srvyVsFetchTime().getString(suryId);
                    pageId = Integer.toString(1);

                }else{
                    lastFetchtime = getFechTimeofLastImport(suryId,sgmodinfo);
                    pageId = sgmodinfo.srvyVsPage().getString(suryId);
                }
                // A missing fetch time is written as 0; e.g. survey "123" downloaded with fetch
                // time "5000" is stored as status 1, 5000, page 1.
                ZRSurveyGizmoUtil.updateSGDownloadInfo(sgmodinfo.getModuleInfoId(), impSrvys.contains(suryId) ? 1 : 0, suryId, lastFetchtime == null ? 0: Long.parseLong(lastFetchtime), Integer.parseInt(pageId));
            }
        }
        // Runs even when no module was downloaded, so deletions and schedule checks still happen.
        handleAllUnselNDelSurveys(req);
        updateIncSchDetailsinNewTxn(req, isIncFetchReq, mode);
    }

    /**
     * Looks among the module's download-info rows with status 0; returns element 1 of the matching
     * row as a string, or null when no row matches or its time is null.
     */
    public String getFechTimeofLastImport(String surveyId, ZRSurveyGizmoModuleInfo sgmodinfo) throws Exception {
        ArrayList<Object[]> allSurveysTobeImported = ZRSurveyGizmoUtil.getSurveyGizmoDownloadInfo(sgmodinfo.getModuleInfoId(),0);
        for (int i = 0; i < allSurveysTobeImported.size(); i++) {
            String suryId = (String) allSurveysTobeImported.get(i)[0];
            if (suryId.equals(surveyId)) {
                return (allSurveysTobeImported.get(i)[1] == null ? null : Long.toString((Long) allSurveysTobeImported.get(i)[1]));
            }
        }
        return null;
    }

    /**
     * Column details, module status and last fetch time (the inherited startTime) are written in
     * one transaction so they move together.
     */
    public void updateStatus(final ZRSurveyGizmoModuleInfo sgmodinfo) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                sgmodinfo.updateColDetailsInfoInDB();
                ConnectorUtil.updConnModStatus(sgmodinfo.getModuleInfoId(), sgmodinfo.getDownloadSatus());              
                ConnectorUtil.updConnModLastFetchTime(sgmodinfo.getModuleInfoId(), startTime);
                return true;
            }

        }, null);
    }

    /**
     * Deletions run before modifications, both driven by getFieldsMapForColMod, inside one
     * transaction.
     */
    public void doDelNModColProcess(final ZRSurveyGizmoModuleInfo sgmodinfo, final ZDBRequest req) throws Exception{
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ConnectorColumnModification colMod = new ConnectorColumnModification(sgmodinfo.getObjId(), req, sgmodinfo.getFieldsMapForColMod());
                colMod.doDelColProcess();
                colMod.doModColProcess();
                return true;
            }

        }, null);
    }

    /**
     * Keyed by the connector id as a Long and repeated every two minutes under the admin's ZUID;
     * removeIncFetchSch uses the same call with "none" to stop it.
     */
    public void addIncFetchSch(ZDBRequest req) throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long",
                "2_Minutes",
                ((ZRSurveyGizmoCommonInfo) info).getIncFetchSchDetails(),
                true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null,
                true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Only when every selected module is complete for this mode: post-success work, the initial
     * mail in mode 1, schedule removal and sync enabling. Otherwise nothing changes and the
     * incremental schedule keeps running.
     */
    public void checkAndChangeIncSchStatus(ZDBRequest req, int mode) throws Exception {
        if (checkDownloadStatus(mode)) {
            doPostSchedulerSuccessOperations(req, mode);
            if (mode == 1) {
                sendInitialSuccessMail(req);
            }
            LOGGER.log(Level.INFO, "SurveyGizmo : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}",
                    new Object[]{this.dbInfo.connectorDBInfoId});
            removeIncFetchSch();
            changeSyncSchStatus(true);           

        }
    }

    /**
     * Returns false at the first selected module not yet complete; with no selected modules it
     * returns true.
     */
    private boolean checkDownloadStatus(int mode) throws Exception {
        for (final String mod : this.dbInfo.selModules) {
            if (!ZRSurveyGizmoUtil.isImpCompletedForModule(mode, this.modIdVsmodInfoMap.get(mod))) {
                return (false);
            }
        }
        return (true);

    }
    /**
     * Rate-limit and common errors lead to an import of the data downloaded so far; any other
     * exception marks failure and is rethrown.
     */
    private void handleException(int mode, ZDBRequest req, Exception ex, boolean isIncmode, boolean addIncFetchSch) throws Exception {
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(SURVEYGIZMO_INC_APILIMIT_EXCEEDED) ) {
            handleAPILimitError(mode, req, ex, isIncmode, addIncFetchSch);
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(SURVEYGIZMO_COMMON_ERROR)) {
            handlePageCountError(mode, req, ex, isIncmode, addIncFetchSch);
        } else {
            handleErrorForMode(mode, req, ex, isIncmode);
        }
    }
    private void handlePageCountError(int mode, ZDBRequest req, Exception ex, boolean isIncmode, boolean addIncFetchSch) throws Exception {
        LOGGER.log(Level.INFO, "SurveyGizmo ::: Received 500 Response code from SurveyGizmo(Might be because of page size) while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}",
                new Object[] {mode, ex.getMessage(), this.dbInfo.connectorDBInfoId});
        // Retries only while the page count in connDBInfoDetails[6] is above 5; otherwise the run
        // fails normally.
        if((Integer)dbInfo.connDBInfoDetails[6]>5){
            try {
                // The stored page count drops by 50 when above 50, else by 5, and only if this
                // import succeeds: 100 becomes 50, 50 becomes 45, 10 becomes 5. The in-memory
                // value is not changed.
                doImportProcess(req, mode, isIncmode);
                // Shrink the page size used for the following downloads
                ZRSurveyGizmoUtil.updatePageCount(this.dbInfo.connectorDBInfoId, (Integer)dbInfo.connDBInfoDetails[6]-((Integer)dbInfo.connDBInfoDetails[6]>50?50:5));
            } catch (Exception exp) {
                // A failed retry recurses with the flag true, so a later hard failure sets status
                // 300 or 700.
                handleException(mode, req, exp, true, true);
            }
        }else{
            handleErrorForMode(mode, req, ex, isIncmode);
        }
    }
    /**
     * On success no exception reaches the caller, so a rate-limited run ends as a partial import
     * and the incremental schedule can continue it.
     */
    private void handleAPILimitError(int mode, ZDBRequest req, Exception ex, boolean isIncmode, boolean addIncFetchSch) throws Exception {
        LOGGER.log(Level.INFO, "SurveyGizmo ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}",
                new Object[] {mode, ex.getMessage(), this.dbInfo.connectorDBInfoId});
        try {
            doImportProcess(req,mode,isIncmode );
        } catch (Exception exp) {
            handleException(mode, req, exp,true,true);
        }
        
    }

    /**
     * Mode 1 sets 300 when the flag is true or 400 when false and disables the sync schedule;
     * other modes set 700 or 800. The incremental schedule is always removed and the original
     * exception rethrown.
     */
    private void handleErrorForMode(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode) throws Exception {
        LOGGER.log(Level.INFO, "SurveyGizmo::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}",
                new Object[]{mode, ex, this.dbInfo.connectorDBInfoId});
        int modStatus;
        if (mode == 1) {
            handleConnErrorOnInitial(req, ex);
            modStatus = isNotIncMode ? 300 : 400;
            this.changeSyncSchStatus(false);

        } else {
            handleConnErrorOnSync(req, ex);
            modStatus = isNotIncMode ? 700 : 800;
        }
        removeIncFetchSch();
        this.updateAllModStatusInNewTxn(modStatus);
        throw ex;
    }

    /**
     * Picks the import type per module and file from the module's status.
     */
    @Override
    public String getImportType(int importMode, boolean isFirst, String mod) {
        final int modStatus = this.modIdVsmodInfoMap.get(mod).getModuleStatus();
        String impType;
        switch (importMode) {
            case 1: {
                // Mode 1: any status other than 0 or 300 gives UPDATEADD; otherwise the first file
                // truncates and later files append.
                impType = ((modStatus != 0 && modStatus != 300) ? "UPDATEADD" : (isFirst ? "TRUNCATEADD" : "APPEND"));
                break;
            }
            case 2: {
                // Mode 2: status 100 gives UPDATEADD except for "Survey Response"; "Survey
                // Respondent" is always UPDATEADD; "Survey Response" always APPEND; other modules
                // truncate on the first file and then append. E.g. "Survey" at status 0, first
                // file, gives TRUNCATEADD.
                impType = ((modStatus == 100 && !mod.equals("Survey Response")) ? "UPDATEADD" : (mod.equals("Survey Respondent") ? 
                        "UPDATEADD" : ((!mod.equals("Survey Response") && isFirst) ? "TRUNCATEADD" : "APPEND")));
                break;
            }
            default: {
                impType = null;
                break;
            }
        }
        LOGGER.log(Level.INFO, "SurveyGizmo::: the import type for the module : {0},for the mode : {1},with isFirst :{2},for connectorDBInfoId : {3},is {4}", new Object[]{mod, importMode, isFirst, this.dbInfo.connectorDBInfoId, impType});
        return impType;
    }

    public void removeIncFetchSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long",
                "none", ((ZRSurveyGizmoCommonInfo) this.info).getIncFetchSchDetails(),
                true, null, Long.valueOf(this.dbInfo.getConnAdminZUID()), null, true,
                ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Removes surveys that are deleted remotely, unselected or older than the cleanup window:
     * their rows are deleted from every selected module table, then their survey and download-info
     * rows.
     */
    private void handleAllUnselNDelSurveys(ZDBRequest req) throws Exception {
        List<String> toRemSurveys = new ArrayList<String>();
        toRemSurveys.addAll(this.allSurveysToBeDeleted);
        List<String> surveyIdsForCleanup = getSurveysForCleanup(req);
        if (surveyIdsForCleanup != null) {
            toRemSurveys.addAll(surveyIdsForCleanup);
            LOGGER.log(Level.INFO, "SurveyGizmo surveys created before {1} months and to be cleaned up for CONNDBINFOID: {0} = {2}", new Object[]{this.dbInfo.getConnectorDBInfoId(), this.dbInfo.getCleanupMonths(), surveyIdsForCleanup});
        }
        // An empty union returns early, so no table deletions or transactions start.
        if (toRemSurveys.isEmpty()) {
            LOGGER.log(Level.INFO, "SurveyGizmo No Deleted Surveys (Deleted in SurveyGizmo and Unselected) for CONNDBINFOID: {0}", new Object[]{this.dbInfo.getConnectorDBInfoId()});
            return;
        }
        LOGGER.log(Level.INFO, "SurveyGizmo Deleted Surveys (Deleted in SurveyGizmo and Unselected) for CONNDBINFOID: {0} = {1}",
                new Object[] {this.dbInfo.getConnectorDBInfoId(), toRemSurveys});
        for(final String mod : dbInfo.selModules){
            remDelSurveyDetsInTable(req,mod,toRemSurveys);
        }
        ZRSurveyGizmoUtil.removeSGSurveyIds(this.dbInfo.getConnectorDBInfoId(), toRemSurveys);
        ZRSurveyGizmoUtil.removeSGDownloadInfo(this.dbInfo.getConnectorDBInfoId(), toRemSurveys);
    }

    /**
     * Schedule changes run in a separate transaction; the schedule is added only when the flag is
     * false, then removed again if all modules are complete.
     */
    public void updateIncSchDetailsinNewTxn(final ZDBRequest req, final boolean isIncFetchReq,final int mode) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                if (!isIncFetchReq) {
                    LOGGER.log(Level.INFO, "SurveyGizmio: Import Process completed and adding incremental fetch scheduler initially for ConnectorDBInfoId : {0}", new Object[]{ZRSurveyGizmoConnector.this.dbInfo.connectorDBInfoId});
                    ZRSurveyGizmoConnector.this.addIncFetchSch(req);
                }
                ZRSurveyGizmoConnector.this.checkAndChangeIncSchStatus(req, mode);
                return true;
            }

        }, null);
    }
    /**
     * Zero cleanup months disables cleanup and returns null. Otherwise the cutoff is now, in the
     * connector's time zone, minus that many calendar months; e.g. 3 gives a point three months
     * back, compared against "Created On" in the Survey table.
     */
    private List<String> getSurveysForCleanup(ZDBRequest req) throws Exception {
        int cleanupMonths = this.dbInfo.getCleanupMonths();
        if (cleanupMonths == 0) {
            return null;
        }
        final Object[] modInfo = this.dbInfo.getModDetsArr("Survey");
        // Element 2 of the module details array is the table objectId, the same position
        // remDelSurveyDetsInTable uses.
        final long objId = (Long) modInfo[2];
        final ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        TimeZone tz = TimeZone.getTimeZone(this.dbInfo.getTimeZone());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.add(Calendar.MONTH, cleanupMonths * -1);
        long time = cal.getTimeInMillis();
        return ConnectorUtil.getIdsForCleanup(vc, "Survey Id", "Created On", time);
    }

    /**
     * Each module gets its own transaction, so a failure in one table does not undo deletions
     * already made in another; every module table is matched on its "Survey Id" column.
     */
    private void remDelSurveyDetsInTable(final ZDBRequest req, final String mod, final List<String> toRemSurveys) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                Object[] modInfo = dbInfo.getModDetsArr(mod);
                String colDispName = "Survey Id";
                long objId = (long) modInfo[2];
                final ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                deleteIdsFromTable(colDispName, toRemSurveys, req, vc);
                return true;
            }

        }, null);
    }

    /**
     * SUBENTITIES is the new survey selection. A selected survey that was unselected or is gone
     * remotely is reinserted with status 1, a newly selected one gets status 0, and an importable
     * survey left out gets status 2. E.g. stored A:0 and B:2, remote A, B and C, selection B and
     * C: B becomes 1, C 0, A 2.
     */
    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        ArrayList<String> toDelSurveys = new ArrayList<String>();
        ArrayList<Object[]> surveyList = new ArrayList<Object[]>();
        JSONArray surveyIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        // Mode 4 only classifies the stored surveys and never auto-adds.
        loadSurveyInfo(4);
        for (int i = 0; i < surveyIds.length(); i++) {
            String surveyId = surveyIds.getString(i);
            if (!allSurveysToBeImported.contains(surveyId)) {
                if (allSurveysToBeDeleted.contains(surveyId)) {
                    surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 1});
                    toDelSurveys.add(surveyId);
                } else {
                    surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 0});
                }
            }
        }
        Iterator it = allSurveysToBeImported.iterator();
        outer:
        while (it.hasNext()) {
            String surveyToBeImported = (String) it.next();
            for (int j = 0; j < surveyIds.length(); j++) {
                String newSurvey = surveyIds.getString(j);
                if (newSurvey.equals(surveyToBeImported)) {
                    continue outer;
                }
            }
            surveyList.add(new Object[] {dbInfo.getConnectorDBInfoId(), surveyToBeImported, 2});
            toDelSurveys.add(surveyToBeImported);
        }
        boolean isAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);
        // The auto-sync flag is written only when it differs from the stored value.
        if (isAutoSync != addNewSurveysByDef) {
            ZRSurveyGizmoUtil.updateNewSurveysByDef(this.dbInfo.getConnectorDBInfoId(), isAutoSync);
        }
        // Removal runs before insertion so re-added ids (statuses 1 and 2) replace their old rows.
        ZRSurveyGizmoUtil.removeSGSurveyIds(this.dbInfo.getConnectorDBInfoId(), toDelSurveys);
        ZRSurveyGizmoUtil.insertSurveyGizmoImpSurveys(this.dbInfo.getConnectorDBInfoId(), surveyList);
        super.updateEditSettings(req);
    }

    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception{
        // The stored email in connDBInfoDetails[3] is the argument of the localized suffix.
        return I18NAPI.get(req).f("zrpt.conn.mail.surveygizmo.sdsuffix", (String) dbInfo.connDBInfoDetails[3]);
    }
    
    /**
     * Four SurveyGizmo error codes map to their own mail templates, matched by exact errCode; the
     * invalid-token mail alone omits the support mail id. Everything else goes to the parent.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req,Exception ex,boolean isInitialMode) throws Exception{
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(SURVEYGIZMO_UNAUTHORISED_ACCESS)) {
            ConnectorUtil.sendMailForIntegUsers("SURVEYGIZMO_INVALID_TOKEN_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), this.info.getDisplayName(req, this.dbInfo.getConnServiceName()), (String) this.dbInfo.connDBInfoDetails[3], dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(SURVEYGIZMO_ACCESS_DENIED)) {
            ConnectorUtil.sendMailForIntegUsers("SURVEYGIZMO_ACCESS_DENIED_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), this.info.getDisplayName(req, this.dbInfo.getConnServiceName()), (String) this.dbInfo.connDBInfoDetails[3], dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(SURVEYGIZMO_ADMIN_ONLY_ALLOWED)) {
            ConnectorUtil.sendMailForIntegUsers("SURVEYGIZMO_ADMIN_REVOKED_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), this.info.getDisplayName(req, this.dbInfo.getConnServiceName()), (String) this.dbInfo.connDBInfoDetails[3], dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(SURVEYGIZMO_NO_LIVE_SURVEYS)) {
            ConnectorUtil.sendMailForIntegUsers("SURVEYGIZMO_NO_LIVE_SURVEYS_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), this.info.getDisplayName(req, this.dbInfo.getConnServiceName()), (String) this.dbInfo.connDBInfoDetails[3], dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }else{
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Key and secret are blanked to empty strings while the email is kept.
        ZRSurveyGizmoUtil.updateSGDBInfo(this.dbInfo.getConnectorDBInfoId(), "", "", ((ZRSurveyGizmoDBInfo)this.dbInfo).getEmailId());
    }

    /**
     * Writes one row per selected module and importable survey with fetch time 0 and the given
     * status, then drops download info for surveys to delete. It needs modIdVsmodInfoMap and the
     * survey lists filled first; e.g. 2 modules and 3 surveys give 6 rows.
     */
    public void updateSurveyDownloadInfo(int status) throws Exception {
        ArrayList<Object[]> modVsSurvey = new ArrayList<Object[]>();
        for (int i = 0; i < this.dbInfo.selModules.size(); i++) {
            String module = this.dbInfo.selModules.get(i);
            ZRSurveyGizmoModuleInfo sgmodInfo = this.modIdVsmodInfoMap.get(module);
            for (int j = 0; j < allSurveysToBeImported.size(); j++) {
                Object[] sryMod = {sgmodInfo.getModuleInfoId(), allSurveysToBeImported.get(j), 0L, status};
                modVsSurvey.add(sryMod);
            }
        }
        ZRSurveyGizmoUtil.insertSurveyGizmoDownloadInfo(this.dbInfo.connectorDBInfoId, modVsSurvey);
        ZRSurveyGizmoUtil.removeSGDownloadInfo(this.dbInfo.connectorDBInfoId, allSurveysToBeDeleted);
    }

    /**
     * Stops the incremental schedule once the last fetch time plus the sync wait interval is at or
     * before now.
     */
    public void checkAndThrowIfTimeout(ZDBRequest req,int mode) throws Exception{
        long lastFetchTime = this.dbInfo.getLastFetchTime();
        try {
            if (lastFetchTime + ((ZRSurveyGizmoCommonInfo)this.info).getSyncWaitTimeInterval(this.dbInfo.getConnServiceName()) <= System.currentTimeMillis()) {
                removeIncFetchSch();
            }
        } catch (Exception ex) {
            // A scheduler failure sets status 300 or 700 and is rethrown by handleErrorForMode.
            handleErrorForMode(mode, req, ex, true);
            throw ex;
        }
    }
    /**
     * Only for "Survey Response" outside mode 1, and only if the Survey Respondent delete-row file
     * exists: rows whose "Unique Id" is listed there are deleted before the import. Since
     * getImportType appends responses in mode 2, this stops updated responses being added beside
     * their old rows.
     */
    private void preImportOprnForResponses(final ZDBRequest req,String mod,final Long objId,int mode) throws Exception{
        if(!mod.equals("Survey Response") || mode==1){
            return;
        }
        final File file=getDeleteRowFile("Survey Respondent");
        if(!file.exists()){
            return ;
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
             @Override
                public boolean executeCode(Object callBackData) throws Exception {
                     LOGGER.log(Level.INFO,"SurveyGizmo Modified records deletion count for objId : "+objId+" , rowcount : "+"time:"+System.currentTimeMillis());
                    int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, "Unique Id", ZDBUserDefinedTypeAPI.PLAIN, req,"MODIFIEDIDS",1);
                    LOGGER.log(Level.INFO,"SurveyGizmo Modified records deletion count for objId : "+objId+" , rowcount : "+updatedRowCount+"time:"+System.currentTimeMillis());
                    return true;
                }
        },null);
        return;
    }
    
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        // Setup is handled entirely by setupProcess; orgId is not passed on.
        this.setupProcess(req, dbId, service);        
    }
    
    /**
     * Read-only mode and edit settings are checked before any remote call. The token counts as
     * revoked when credentials are missing, validation returns a different email than
     * connDBInfoDetails[3] or a role value other than 1, or SurveyGizmo reports unauthorised
     * access; other errors propagate.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception{
        ConnectorUtil.checkNThrowIfROModeEnabled();
        checkEditSettings();
        String validity="Active";
        try {
            if (this.apikey == null || this.apikeysecret == null) {
                    return "Revoked";
            }
            Object[] resp = ZRSurveyGizmoUtil.validate(this.apikey, this.apikeysecret, this.account);
            String oldEmailId = (String) this.dbInfo.connDBInfoDetails[3];
            if (!((String)resp[0]).equals(oldEmailId) || ((Integer) resp[1])!=1) {
               validity="Revoked";
            }
        } catch (Exception ex) {
          if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(SURVEYGIZMO_UNAUTHORISED_ACCESS)) {
               validity= "Revoked";
           }else {
              throw ex;
           }
        }
        return validity;
    }
    @Override
     public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        // Mode 4 leaves the list holding the stored surveys that still exist remotely and were not
        // unselected.
        this.loadSurveyInfo(4);
        return this.allSurveysToBeImported;
    }
   
    @Override
    public void reAuth(ZDBRequest req, long connDBInfoId, JSONObject reAuthMsg) throws Exception {
        // The message shows the old and new users so the caller can ask for consent before
        // credentials change.
        JSONObject tokenValidationDets = getTokenValidationDets(req);
        boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");
        if (isUserChaged) {
            reAuthMsg.put("confirmed", false);
            reAuthMsg.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenValidationDets.get("old_user"), tokenValidationDets.get("new_user"), "SurveyGizmo", ZDBDomainAPI.getProductName(req)));
        }
        else {
            reAuthMsg.put("confirmed", true);
        }
    }

    /**
     * TOKEN and SECRET arrive encrypted (getTokenValidationDets decrypts them) and are stored as
     * received. That only happens when the account user is unchanged or the change is confirmed;
     * client_name still reports the previously stored email.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        String apikey=req.getRequiredParam("TOKEN");
        String apikeysecret=req.getRequiredParam("SECRET");
        String emailId=req.getRequiredParam("EMAILID");
        boolean confirmed = req.getBooleanParam("CONFIRMED", false);
        JSONObject tokenValidationDets = getTokenValidationDets(req);
        boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");
        if (isUserChaged && (!confirmed)) {
            returnValues.put("confirmed", false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenValidationDets.get("old_user"), tokenValidationDets.get("new_user"), "SurveyGizmo", ZDBDomainAPI.getProductName(req)));
        }
        else {
            returnValues.put("confirmed", true);
            returnValues.put("client_name", (String) this.dbInfo.connDBInfoDetails[3]);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            ZRSurveyGizmoUtil.updateSGDBInfo(connDBInfoId, apikey, apikeysecret,emailId);
        }
    }

    /**
     * Decrypts the request's token and secret for validation and compares the returned email with
     * the stored one; a difference sets is_user_consent_req. The same request values are put back
     * through EARUtil.encrypt.
     */
    @Override
    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
        JSONObject tokenDets = new JSONObject();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        String apikey = req.getRequiredParam("TOKEN");
        String apikeysecret = req.getRequiredParam("SECRET");
        final Object[] resp = ZRSurveyGizmoUtil.validate(EARUtil.decrypt(apikey), EARUtil.decrypt(apikeysecret), this.account);
        String newEmailid = (String) resp[0];
        String oldUserName = (String) dbInfo.connDBInfoDetails[3];
        boolean isUserChaged = !newEmailid.equals(oldUserName);
        tokenDets.put("new_user", newEmailid);
        tokenDets.put("old_user", oldUserName);
        tokenDets.put("token", EARUtil.encrypt(apikey));
        tokenDets.put("token_secret", EARUtil.encrypt(apikeysecret));
        tokenDets.put("is_user_consent_req", isUserChaged);
        return tokenDets;
    }

    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = super.getConfig(req);
        // Adds the auto-sync flag and cleanup months to the parent's config for the settings
        // screen.
        config.put("is_newentities_auto_sync_selected",((ZRSurveyGizmoDBInfo)this.dbInfo).addNewSurveysByDef());
        config.put("cleanup_selected",((ZRSurveyGizmoDBInfo)this.dbInfo).getCleanupMonths());
        return config;
    }
     
    @Override
    public void doPostDeleteConnectorOperations() throws Exception{
        // The incremental schedule is stopped before the parent's cleanup, so it does not keep
        // firing for a deleted connector.
        this.removeIncFetchSch();
        super.doPostDeleteConnectorOperations();
    }
}
