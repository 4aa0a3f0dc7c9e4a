/*
 * Imports project-management data from the TW web API into reporting tables. A run pages through
 * organisation-level endpoints and then per-project endpoints, writes each module's rows to CSV
 * files in a directory chosen by module and mode, and imports those files into the module tables
 * inside one transaction. doInit drives the first fetch and doSync drives later syncs; when a
 * batch of projects hits the download limit, they register a two-minute incremental schedule whose
 * runs re-enter through incFetch until no projects remain. The instance carries state along this
 * path: moduleInfoMap, which processFields must build before any download; the deleted and updated
 * id lists gathered while downloading and consumed while importing; and delProjs and
 * importedProjIds, whose project statuses are written back at the end. Mode 1 is the initial
 * fetch, mode 2 a sync, and mode 3 an append-only pass for projects that are downloaded in full.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.persistence.ZDBPackageAccessUtil;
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
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.connector.twdesk.ZRTWDeskUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connector specialisation for TW. dbInfo, info, newModules, startTime and the copy, schedule,
 * import and cleanup helpers come from the Connector superclass; TWConstants and TWErrorCodes
 * supply the TW_ error codes thrown and checked here.
 */
public class TWConnector extends Connector implements TWConstants, TWErrorCodes {

    private static final Logger LOGGER = Logger.getLogger(TWConnector.class.getName());

    /**
     * Request saved by the two-argument constructor. doInit, doSync, incFetch, importData and the
     * scheduler callback read this field rather than a parameter, so an instance built with the
     * no-argument constructor has no request for those paths.
     */
    public ZDBRequest req;
    /**
     * Set at the start of each doInit or doSync call. getImportType reads it so that incremental
     * continuation passes append instead of truncating tables that earlier passes already filled.
     */
    public boolean isIncFetch = false;
    /**
     * setup has a parameter with the same name that shadows this field, so the id setup resolves
     * is not stored here; closeWriter reads this field for its log message.
     */
    public Long dbId;
    /**
     * userSelectedModIds is filled from the request by setup; fillModNameList then builds
     * userSelectedModNames in the same order.
     */
    ArrayList<String> userSelectedModNames, userSelectedModIds;
    ArrayList<String> fieldNames = null;
    ArrayList<Long> fieldTypes = null;
    /**
     * Ids of projects whose rows must be removed: projects already at status 2 and projects that
     * the project list no longer returns. deleteRecords deletes their rows by "project id", and
     * doSync passes the list to TWUtil.deleteProjIds.
     */
    ArrayList<String> delProjs = new ArrayList<>();
    /**
     * Projects whose module data was downloaded in this pass; after import their stored status is
     * set to 3.
     */
    ArrayList<String> importedProjIds = new ArrayList<>();
    /**
     * Projects outside the user's selection that downloadProjects still wrote to the projects
     * file; they are saved through insAutoSyncProjs.
     */
    ArrayList<String> autoSyncProjs = new ArrayList<>();
    /**
     * The four deleted-id lists collect the ids of records whose "status" field reads "deleted" in
     * downloaded pages; deleteRecords removes matching rows after import, and deleted task ids
     * also unlink time logs.
     */
    ArrayList<String> deletedTaskIds = new ArrayList();
    ArrayList<String> deletedTimelogs = new ArrayList();
    ArrayList<String> deletedTaskListIds = new ArrayList();
    ArrayList<String> deletedMilestoneIds = new ArrayList();
    /**
     * Module name to TWModuleInfo, rebuilt by processFields on every run. downloadModData and
     * importModData look modules up here, so processFields must run before either of them.
     */
    HashMap<String, TWModuleInfo> moduleInfoMap;
    /**
     * Parent ids whose owner rows were rewritten in this run; deleteIdsFromChildTables deletes the
     * old owner rows for these ids before the new files are imported, so owners are replaced
     * rather than duplicated.
     */
    ArrayList<String> updatedTaskIds = new ArrayList<>();
    ArrayList<String> updatedMilestoneIds = new ArrayList<>();
    /**
     * childInfo and modInfo hold the module info currently being written in downloadModData; they
     * are fields so writeChildResp and the finally block can roll over and flush the same files.
     */
    TWModuleInfo childInfo;
    TWModuleInfo modInfo;

    /**
     * Builds a connector bound only to the TW service group; no connection record or request is
     * attached.
     */
    public TWConnector() throws Exception {
        super(ConnectorService.TW.getGroup());
    }

    /**
     * Binds the connector to one connection record and keeps the request, which the fetch methods
     * later read from the field.
     */
    public TWConnector(long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.TW.getGroup(), connDBInfoId, req);
        this.req = req;
    }

    /**
     * <p>
     * To get the TW selected modules and its herarichal modules details
     * </p>
     *
     * @throws Exception
     */
    void fillModNameList() throws Exception {
        // Maps each selected module id to the templateName of its entry in
        // TWModFields.MODID_VS_DETAILS, keeping the order of userSelectedModIds; setup must fill
        // that list before calling here.
        userSelectedModNames = new ArrayList();
        Iterator<String> it = userSelectedModIds.iterator();
        while (it.hasNext()) {
            String modId = it.next();
            userSelectedModNames.add(TWModFields.MODID_VS_DETAILS.get(modId).getStringVal("templateName"));
        }
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        // Module creation is fully handled by setup; the orgId argument is not passed on.
        setup(req, dbId, service);
    }

    /**
     * <p>
     * Set up the integration
     * </p>
     *
     * @param req
     * @param dbId
     * @param service
     * @throws Exception
     */
    public void setup(ZDBRequest req, Long dbId, String service) throws Exception {
        // Enables the connector service for the user's plan before any tables are copied.
        ZRConnectorService connAddOn = new ZRConnectorService(req, req.getZUID(), service);
        connAddOn.addServiceForPaidPlans();
        // The selected module ids come from the request; their template names decide which tables
        // are copied.
        userSelectedModIds = getSelectedModList(req, service);
        fillModNameList();
        String connSuffix = null;
        // With no dbId, a new database is copied from the module templates; otherwise the
        // templates are copied into the given database with a suffix computed from the account's
        // subdomain.
        boolean isNewDB = dbId == null;
        String url = req.getParam("ACCOUNT");
        if (!isNewDB) {
            connSuffix = getConnSuffixForSetupCreation(req, service, 1, TWUtil.getSubDomain(url), dbId);
            copyInSameDB(req, userSelectedModNames, connSuffix, dbId, service);
        } else {
            dbId = copyDatabase(req, userSelectedModNames, false, service);
        }
        // Records the final database id, whether newly created or given, on the request for the
        // calls that follow.
        req.setAttribute("DBID", dbId);
        // Stores the initial connection details against the chosen modules and database, including
        // the subdomain of the account URL.
        storeInitialInfo(req, info.getModuleDetails(service), isNewDB, userSelectedModIds, dbId, 0, TWUtil.getSubDomain(url), 0, service);
        // Registers the initial-fetch schedule and the sync schedule; the initial-fetch job is
        // what later reaches doInit.
        addInitialSch(req);
        addSyncSch(req, false);
    }

    public void doInit(boolean isIncFetch) throws Exception {
        try {
            this.isIncFetch = isIncFetch;
            // Pre-fetch preparation happens only on the first pass; incremental continuation
            // passes reuse what that pass set up.
            if (!isIncFetch) {
                doPreInitialFetchOperations(req);
            }
            // Must precede all downloads because they read moduleInfoMap.
            processFields(req);
            // Organisation-level modules (projects, categories, people, companies, tags) are
            // fetched once per initial run; incremental passes only continue the remaining
            // projects.
            if (!isIncFetch) {
                downloadOrgLevelModData(1, req);
            }
            // True when this batch of projects reached the download limit, meaning more projects
            // may still be waiting.
            boolean needNextIteration = downloadProjectWiseDataForEachModule(1, isIncFetch);
            importData(req, 1);
            // Marks the projects handled in this pass with status 3; once no further pass is
            // needed, updateProjStatusTo turns every 3 back into 0.
            TWUtil.updateProjStatus(dbInfo.getConnectorDBInfoId(), importedProjIds, 3);

            // Last pass: enables the sync schedule, resets project statuses, drops the incremental
            // schedule, runs the success steps and sends the completion mail.
            if (!needNextIteration) {
                changeSyncSchStatus(true);
                TWUtil.updateProjStatusTo(dbInfo.getConnectorDBInfoId(), 3, 0);
                removeIncFetchSch();
                doPostSchedulerSuccessOperations(req, 1);
                sendInitialSuccessMail(req);
                LOGGER.log(Level.INFO, "{1} Initial fetch Completed Successfully ConnDBInfoID {0}", new Object[]{dbInfo.getConnectorDBInfoId(), "TW ::: "});
            } else if (!isIncFetch) {
                addIncSchedular();
            }
        } catch (Exception e) {
            // Statuses are reset from 3 to 0 before the error is handled, so a later attempt sees
            // every project again; the exception is handled here and not rethrown.
            LOGGER.log(Level.INFO, "{1} Initial Fetch failed ConnDBInfoID {0}", new Object[]{dbInfo.getConnectorDBInfoId(), "TW ::: "});
            TWUtil.updateProjStatusTo(dbInfo.getConnectorDBInfoId(), 3, 0);
            handleConnErrorOnInitial(req, e);
            return;
        } finally {
            // Runs on success, on failure and after the return in the catch block: the initial
            // schedule is always removed and the downloaded files always deleted.
            removeInitialSch();
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * <p>
     * Adds incremental fetch schedular for every 2 min for this ConnDbInfoId
     * </p>
     */
    private void addIncSchedular() throws Exception {
        // Runs in a new transaction so the schedule is written independently of the caller's
        // transaction. The job is keyed by the connection record id, runs every two minutes on the
        // integration thread pool, and receives the database owner's ZUID as an extra parameter.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
                HashMap<String, String[]> addtnlParamsMap = new HashMap();
                addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
                ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", ((TWCommonInfo) info).getIncFetchSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
                return true;
            }
        }, null);
    }

    /**
     * Same flow as doInit for a later sync, but it also applies module selection changes, replaces
     * owner rows and runs an extra append pass for new projects.
     */
    public void doSync(boolean isIncFetch) throws Exception {
        try {
            this.isIncFetch = isIncFetch;
            if (!isIncFetch) {
                doPreSyncOperations(req);
                // Applies added or removed modules; modules listed in newModules are then
                // downloaded and imported in mode 1 during this sync.
                handleModuleSelDeSel(req, this, TWModFields.MODID_VS_DETAILS, null);
            }
            processFields(req);
            if (!isIncFetch) {
                downloadOrgLevelModData(2, req);
            }
            boolean needNextIteration = downloadProjectWiseDataForEachModule(2, isIncFetch);
            // Only needed when an owner child module runs. The old owner rows of updated tasks and
            // milestones are deleted in a transaction before the new owner files are imported.
            if (dbInfo.getRunningModsList().contains("Task Owner") || dbInfo.getRunningModsList().contains("Milestone Owner")) {
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        deleteIdsFromChildTables(req);
                        return true;
                    }
                }, null);
            }
            // Mode 2 imports the sync files; when new projects were added, mode 3 then appends the
            // files that downloadModData wrote in mode 3 for them.
            importData(req, 2);
            if (TWUtil.isNewProjsAdded(dbInfo.getConnectorDBInfoId(), dbInfo.getConnAdminZUID())) {
                importData(req, 3);
            }
            // Projects found deleted in this run are removed from the connection's stored project
            // list.
            TWUtil.deleteProjIds(delProjs, dbInfo.getConnectorDBInfoId(), 2);
            TWUtil.updateProjStatus(dbInfo.getConnectorDBInfoId(), importedProjIds, 3);
            if (!needNextIteration) {
                TWUtil.updateProjStatusTo(dbInfo.getConnectorDBInfoId(), 3, 0);
                removeIncFetchSch();
                doPostSchedulerSuccessOperations(req, 2);
                LOGGER.log(Level.INFO, "{1} Sync Completed Successfully ConnDBInfoID {0}", new Object[]{dbInfo.getConnectorDBInfoId(), "TW ::: "});
            } else if (!isIncFetch) {
                addIncSchedular();
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "{1} Sync failed ConnDBInfoID {0}", new Object[]{dbInfo.getConnectorDBInfoId(), "TW ::: "});
            // Unlike doInit, the error is rethrown after statuses are reset, so the caller decides
            // how to report it.
            TWUtil.updateProjStatusTo(dbInfo.getConnectorDBInfoId(), 3, 0);
            throw e;
        } finally {
            // Downloaded files are removed whether the sync succeeded or failed.
            deleteAllDownloadedFiles(req, false);
            LOGGER.log(Level.INFO, "{1} deleted downloaded files of ConnDBInfoID {0}", new Object[]{dbInfo.getConnectorDBInfoId(), "TW ::: "});
        }
    }

    public void downloadOrgLevelModData(int mode, ZDBRequest req) throws Exception {
        // Fetches only the five organisation-level modules; every other selected module is skipped
        // here and fetched per project by downloadModData.
        Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        TWDBInfo twdbInfo = (TWDBInfo) dbInfo;
        createDownloadDir();

        // The stored project selection; downloadProjects compares it with the projects the API
        // returns.
        ArrayList<String> selProjIds = TWUtil.getProjectIds(connDBInfoId);
        ArrayList<Object[]> selectedProjects = new ArrayList<>();
        for (String module: dbInfo.selModules) {
            if (!module.equals("Projects") && !module.equals("Project Category") && !module.equals("People")
                    && !module.equals("Companies") && !module.equals("Tags")) {
                continue;
            }
            int newMode = mode;
            // A module added during this sync is downloaded in mode 1 so its file lands in the
            // initial-mode directory and is imported as a fresh table.
            if (newModules != null && newModules.containsKey(module)) {
                newMode = 1;
            }
            switch (module) {
                case "Projects":
                    downloadProjects(newMode, selProjIds, dbInfo.getConnAdminZUID());
                    selectedProjects = TWUtil.getSelectedProjects(connDBInfoId);
                    // After the project list is written and statuses updated, a run with zero
                    // projects selected for sync stops with TW_NO_ACTIVE_PROJS, which
                    // sendFailureMailToUser turns into a dedicated mail.
                    int noOfActiveProj = TWUtil.checkIfatleastOneProjectselectedForSync(selectedProjects);
                    if (noOfActiveProj == 0) {
                        throw new ZDBException(TW_NO_ACTIVE_PROJS);
                    }
                    break;
                case "Project Category":
                    downloadModDataAndWriteToFile(newMode, "Project Category", "categories", TWConnectionUtil.getProjCategoryUrl(twdbInfo.getBaseURL()));
                    break;
                case "People":
                    downloadModDataAndWriteToFile(newMode, "People", "people", TWConnectionUtil.getPeopleUrl(twdbInfo.getBaseURL()));
                    break;
                case "Companies":
                    downloadModDataAndWriteToFile(newMode, "Companies", "companies", TWConnectionUtil.getCompanyUrl(twdbInfo.getBaseURL()));
                    break;
                case "Tags":
                    downloadModDataAndWriteToFile(newMode, "Tags", "tags", TWConnectionUtil.getTagsUrl(twdbInfo.getBaseURL()));
                    break;
            }
        }
    }

    /**
     * <p>
     * Downloads from API for each project of this ConnDBInfoID except deleted projects & Move the data to CSV File
     * </p>
     *
     * @param mode
     * @param isIncFetch
     * @return
     * @throws Exception
     */
    public boolean downloadProjectWiseDataForEachModule(int mode, boolean isIncFetch) throws Exception {
        // The next batch of projects to download, as returned by getToImportProjects for this
        // connection.
        ArrayList<Object[]> selectedProjects = TWUtil.getToImportProjects(dbInfo.getConnectorDBInfoId(), dbInfo.getConnAdminZUID());
        // A full batch means more projects may be waiting; for example, with a limit of 50, a
        // batch of 50 asks for another pass while a batch of 30 is the last.
        boolean needNextIteration = (selectedProjects.size() >= TWUtil.getDownloadProjectsLimit(dbInfo.getConnAdminZUID()));
        Iterator<Object[]> proIt = selectedProjects.iterator();
        boolean isFirstTime = true;
        while (proIt.hasNext()) {
            Object[] project = proIt.next();
            String projId = (String) project[0];
            int projStatus = (int) project[1];
            // Projects at status 2 and projects already found missing in this run are collected in
            // delProjs and not downloaded.
            if (projStatus == 2 || delProjs.contains(projId)) {
                delProjs.add(projId);
                continue;
            }
            // A project at status 1 is downloaded in mode 3, so its files go to the append
            // directory and appendSyncParam adds no updatedAfterDate filter; other projects use
            // the run's mode.
            int newMode = (projStatus == 1) ? 3 : mode;
            downloadModData(project, newMode, isFirstTime);
            importedProjIds.add(projId);
            // When data is fetched across projects, later iterations pass isFirstTime false so
            // downloadModData fetches cross-project modules once, while per-project modules are
            // still fetched for every project.
            if (TWUtil.needTogetDataAccrossProjects(dbInfo.getConnAdminZUID())) {
                isFirstTime = false;
            }
        }
        if (needNextIteration && importedProjIds.isEmpty()) { //prevents infinite loop
            needNextIteration = false;
        }
        return needNextIteration;
    }

    /**
     * <p>
     * Connector Specific table updation on edition
     * </p>
     *
     * @param connDBInfoId
     * @param req
     * @throws Exception
     */
    @Override
    public void insConnectorExtn(Long connDBInfoId, ZDBRequest req) throws Exception {
        // SECRET is stored as received under ENCRYPTED_APIKEY; the account URL is reduced to its
        // base URL by getBaseUrl before it is stored.
        String apiKey = req.getParam("SECRET");
        String baseUrl = req.getParam("ACCOUNT");
        Boolean newAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);
        String newUrl = TWConnectionUtil.getBaseUrl(baseUrl);
        String sql = SQLQueryAPI.getSQLString("TWInsertInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"BASEURL", newUrl},
                                {"NEW_AUTO_SYNC", newAutoSync}, {"ENCRYPTED_APIKEY", apiKey}});
        SQLQueryAPI.execute(sql, null);
        // The selected projects are inserted after the connector row for the same connection id.
        insSelProjIds(connDBInfoId, req);
    }

    /**
     * Inserts the selected projects
     *
     * @param connDBInfoId
     * @param req
     */
    public void insSelProjIds(Long connDBInfoId, ZDBRequest req) throws Exception {
        // SUBENTITIES is a JSON array of project ids; each becomes a row of connection id, project
        // id and status 0, so every selected project starts as an existing project. An empty array
        // gives an empty batch.
        String selProjIds = req.getParam("SUBENTITIES");
        JSONArray selectedProjs = new JSONArray(selProjIds);
        List<Object[]> list = new ArrayList<>();
        for (int i = 0; i < selectedProjs.length(); i++) {
            Object[] cntrModInfo = new Object[]{connDBInfoId, selectedProjs.get(i), 0};
            list.add(cntrModInfo);
        }
        String sql = SQLQueryAPI.getSQLString("TWInsSelProjs", new Object[][]{{"PROJ", list}});
        SQLQueryAPI.executeUpdate(sql, null);
    }

    public void importData(ZDBRequest req, int mode) throws Exception {
        // All running modules are imported in one transaction, bounded by the TW import timeout
        // for the connection owner; an exception from any module is rethrown and ends the whole
        // transaction.
        TWDBInfo twdbInfo = (TWDBInfo) dbInfo;
        int timeout = TWUtil.getTWImportTimeout(twdbInfo.getConnAdminZUID());
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                HashMap<String, Object[]> runningModDetails = dbInfo.getRunningModsMap();
                Iterator<Map.Entry<String, Object[]>> it = runningModDetails.entrySet().iterator();
                while (it.hasNext()) {
                    // The mode is reset per module because a newly added module can switch to mode
                    // 1.
                    int dummyMode = mode;
                    Map.Entry<String, Object[]> entry = it.next();
                    String mod = entry.getKey();
                    Object[] modDetails = entry.getValue();
                    // modDetails holds the connector module id at index 0, the table's object id
                    // at index 2, and at index 4 the name compared with "Time Tracking".
                    long objId = (long) modDetails[2];
                    long connModId = (long) modDetails[0];
                    // A newly added module imports in mode 1, except during the mode 3 pass, which
                    // only appends the files of new projects.
                    if (newModules != null && newModules.containsKey(mod) && mode != 3) {
                        dummyMode = 1;
                    }
                    LOGGER.log(Level.INFO, "{1} Importing module :: {0}", new Object[]{mod, "TW ::: "});
                    try {
                        importModData(mod, objId, dummyMode, modDetails, req);
                        // Module status after success is 4 for a mode 1 import and 1 otherwise;
                        // after failure it is 5 or 2 respectively.
                        int status = dummyMode == 1 ? 4 : 1;
                        ConnectorUtil.updConnModStatus(connModId, status);
                        ConnectorUtil.updConnModLastFetchTime(connModId, startTime);
                        // Runs after the import, so rows that this import just wrote for records
                        // reported as deleted are removed as well.
                        deleteRecords(mod, objId, req);
                        // Only the time-tracking table has deleted task ids unlinked from its time
                        // logs.
                        if (((String) modDetails[4]).equalsIgnoreCase("Time Tracking")) {
                            unlinkDelTasksFromTimelogs(deletedTaskIds, objId, req);
                        }
                    } catch (Exception e) {
                        int status = dummyMode == 1 ? 5 : 2;
                        ConnectorUtil.updConnModStatus(connModId, status);
                        throw e;
                    }
                }
                return true;
            }
        }, null, timeout);
    }

    private void unlinkDelTasksFromTimelogs(ArrayList<String> deletedTaskIds, long objId, ZDBRequest req) throws Exception {
        // Acts only when tasks were deleted and the time-tracking module is running; the ids are
        // joined into one CSV string for the unlink call, and the database config is marked
        // modified afterwards.
        if (!deletedTaskIds.isEmpty() && dbInfo.getRunningModsList().contains("Time Tracking")) {
            String delTaskIds = ZDBGeneralUtil.getListAsCSV(deletedTaskIds);
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            TWUtil.unlinkTimelogsFromTaks(vc, delTaskIds);
            ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
        }
    }

    private void deleteRecords(String mod, long objId, ZDBRequest req) throws Exception {
        // Each id list is applied only when the module's deleteNode setting names the source
        // module; for example, a module whose deleteNode is "Projects,Task" loses rows by "project
        // id" and by "Task Id".
        JSONDefaultLoader.Module modElement = TWModFields.MODID_VS_DETAILS.get(mod);
        if (!delProjs.isEmpty() && needDeletion(modElement, "Projects")) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            deleteIdsFromTable("project id", delProjs, req, vc);
        }

        if (!deletedMilestoneIds.isEmpty() && needDeletion(modElement, "Milestones")) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            deleteIdsFromTable("Milestone Id", deletedMilestoneIds, req, vc);
        }
        if (!deletedTaskListIds.isEmpty() && needDeletion(modElement, "Task List")) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            deleteIdsFromTable("Task List Id", deletedTaskListIds, req, vc);
        }
        if (!deletedTaskIds.isEmpty() && needDeletion(modElement, "Task")) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            deleteIdsFromTable("Task Id", deletedTaskIds, req, vc);
        }
        if (!deletedTimelogs.isEmpty() && needDeletion(modElement, "Time Tracking")) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            deleteIdsFromTable("Id", deletedTimelogs, req, vc);
        }
    }

    private boolean needDeletion(JSONDefaultLoader.Module modElement, String module) throws Exception {
        // Splits deleteNode on commas with no trimming and compares case-sensitively, so " Task"
        // does not match "Task"; a module without deleteNode never deletes.
        if (modElement.getStringVal("deleteNode") != null) {
            String[] modules = modElement.getStringVal("deleteNode").split(",");
            return Arrays.stream(modules).anyMatch(mod -> mod.equals(module));
        }
        return false;
    }

    private void importModData(String modId, long objId, int mode, Object[] modDetails, ZDBRequest req) throws Exception {
        // The import helpers read the target table id from the request attribute OBJID.
        req.setAttribute("OBJID", objId);
        File dir = getModuleDataDir(modId, mode);
        String[] impFileList = dir.list();
        File modDir = getModuleDataDir(modId, mode);
        // A directory that does not exist reports not-a-directory and length 0, so a module with
        // nothing downloaded in this mode is skipped.
        if (!modDir.isDirectory() && modDir.length() == 0) {
            return;
        }
        TWModuleInfo modInfo = moduleInfoMap.get(modId);
        ImportConfig ic = getImpConfig(modDir, modInfo);
        // Module status 0 means the table is new. Only existing tables in mode 2 receive
        // ZDBEXCOLLIST, the match columns from MOD_VS_MATCHCOLS, so UPDATEADD imports can find the
        // rows to update.
        boolean isNewView = (modInfo.getModuleStatus() == 0);
        if (mode == 2 && !isNewView) {
            ArrayList<String> list = TWModFields.MOD_VS_MATCHCOLS.get(modId);
            String[] matchCols = new String[list.size()];
            list.toArray(matchCols);
            req.setAttribute("ZDBEXCOLLIST", matchCols);
        }
        // The file names listed from the mode directory are handed to the shared import routine
        // with the mode and module.
        existImportForTable(req, ic, objId, impFileList, mode, modId);
        // Marks the table config modified and saves the column details gathered while writing
        // rows.
        ZDBCacheAPI.setConfigModified(objId, req);
        modInfo.updateColDetailsInfoInDB();
    }

    void processFields(ZDBRequest req) throws Exception {
        // Replaced on every run so column details reflect the current module selection; each entry
        // takes its field list from MOD_VS_COLS in declared order.
        moduleInfoMap = new HashMap<>();
        Iterator<String> ite = dbInfo.selModules.listIterator();
        while (ite.hasNext()) {
            String module = ite.next();
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = TWModFields.MOD_VS_COLS.get(module);
            ArrayList<String> fields = new ArrayList(fieldsInfo.keySet());
            TWModuleInfo modInfo = new TWModuleInfo(dbInfo.getDBID(), fields, dbInfo.getModDetsArr(module), fieldsInfo, req);
            moduleInfoMap.put(module, modInfo);
        }
    }

    public void downloadProjects(int mode, ArrayList<String> selProjs, long zuId) throws Exception {
        TWDBInfo twDBInfo = (TWDBInfo) dbInfo;
        // Downloads every page of the project list into one CSV file under the Projects directory
        // for the given mode.
        TargetURL url = TWConnectionUtil.getProjectsUrl(twDBInfo.getBaseURL(), zuId);
        File modDir = getModuleDataDir("Projects", mode);
        File file = ZDBFileUtil.createPermanFile("" + System.currentTimeMillis(), ".csv", modDir.getAbsolutePath() + File.separator);
        BufferedWriter writer = null;
        CSVPrinter printer = null;
        JSONArray projects = new JSONArray();
        TargetURL tempUrl = url;
        long lastFetchTime = twDBInfo.getLastFetchTime();
        // Starts as a copy of the stored selection; ids the API returns are removed later, and
        // whatever is left has been deleted upstream.
        ArrayList<String> toDelProjs = (ArrayList<String>) selProjs.clone();
        ArrayList<String> allProjsFromTW = new ArrayList<>();
        int pages = 0;
        try {
            int pageNo = 1;  //initializing with first page
            writer = new BufferedWriter(new FileWriter(file));
            printer = new CSVPrinter(writer);
            printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            printer.println(getHeader("Projects"));
            while (true) {
                // Pages hold 500 projects; page and pageSize are set on the same URL object before
                // each request.
                tempUrl.addParam("pageSize", "500", false, false, false);
                tempUrl.addParam("page", pageNo + "", false, false, false);
                Object[] resp = TWUtil.downloadData(tempUrl, ((TWDBInfo) dbInfo).getAPIKey(), 0);
                // For projects, a missing response, body or header map aborts the run with
                // TW_NO_ACTIVE_PROJS, whereas other modules simply stop paging.
                if (resp == null || resp[3] == null || resp[1] == null) {
                    LOGGER.log(Level.INFO, "Got empty response for CONNDBINFOID {0} Projects URL is :: {1}", new Object[]{dbInfo.getConnectorDBInfoId(), tempUrl.getURLForLogging()});
                    throw new ZDBException(TW_NO_ACTIVE_PROJS);
                }
                Map headerFields = (Map) resp[3];
                // resp[3] is the response header map and resp[1] the JSON body; X-Pages gives the
                // total page count.
                pages = Integer.parseInt((String) ((List) headerFields.get("X-Pages")).get(0));
                String jResp = (String) resp[1];
                JSONObject object = new JSONObject(jResp);
                if (object.has("projects")) {
                    // An empty projects array marks every selected project with status 2 and stops
                    // paging.
                    if (object.getJSONArray("projects").length() == 0) {
                        TWUtil.updateProjStatus(dbInfo.getConnectorDBInfoId(), selProjs, 2);
                        break;
                    }
                }
                projects = object.getJSONArray("projects");
                for (int i = 0; i < projects.length(); i++) {
                    JSONObject project = projects.getJSONObject(i);
                    String createdon;
                    String projId = project.getString("id");
                    allProjsFromTW.add(projId);
                    // projects not selected by the user are taken only when auto sync picks them up
                    if (!selProjs.contains(projId)) {
                        createdon = project.getString("created-on");
                        // The trailing Z is parsed as a literal, so the time is read in the JVM's
                        // default time zone before it is compared with the last fetch time.
                        long projectCreatedTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(createdon).getTime();
                        // Since && binds tighter than ||, an unselected project is kept either
                        // when auto-sync is on and it was created at or after the last fetch, or
                        // whenever data is fetched across projects.
                        if (twDBInfo.getAutoSyncStatus() && projectCreatedTime >= lastFetchTime || TWUtil.needTogetDataAccrossProjects(zuId)) {
                            autoSyncProjs.add(projId); 
                        } else {
                            continue;
                        }
                    }
                    createdon = project.getString("created-on");
                    // Fifteen values per project; their order must match the Projects column order
                    // in MOD_VS_COLS, because getHeader builds the header from that map.
                    printer.print(projId);
                    printer.print(project.getString("name"));
                    printer.print(project.getString("description"));
                    printer.print(project.getJSONObject("company").getString("id"));
                    printer.print(project.getJSONObject("company").getString("name"));
                    printer.print(project.getJSONObject("company").getString("is-owner"));
                    printer.print(project.getString("status"));
                    printer.print(createdon);
                    printer.print(project.getJSONObject("category").getString("id"));
                    printer.print(project.getString("last-changed-on"));
                    printer.print(project.getString("startDate"));
                    printer.print(project.getString("endDate"));
                    printer.print(project.getString("starred"));
                    printer.print(project.getString("subStatus"));
                    // Tags are written as the ids found in the project's tags array, combined by
                    // ZRTWDeskUtil.getFromJSONArray.
                    String tags = ZRTWDeskUtil.getFromJSONArray(project, "tags", "id");
                    printer.print(tags);
                    printer.println();
                }
                pageNo++;
                resp = null;
                // With X-Pages 3, pages 1, 2 and 3 are requested and the loop ends once pageNo
                // becomes 4.
                if (pageNo > pages) {
                    break;
                }
            }
            // For example, with selection a, b, c and an API list of a, c, d, project b is marked
            // with status 2 and added to delProjs.
            findDeletedProjInTW(allProjsFromTW, selProjs, toDelProjs);
            delProjs.addAll(toDelProjs);
            if (!autoSyncProjs.isEmpty()) {
                TWUtil.insAutoSyncProjs(autoSyncProjs, dbInfo.getConnectorDBInfoId());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing the BufferedWriter pushes its buffered rows to the file, including when a
            // page fails part way.
            closeWriter(writer, "Projects");
        }
    }

    /**
     * Finds deleted projects in a TW Account
     *
     * @param allProjsFromTW
     * @param importedProjs
     * @param toDelProjs
     */
    public void findDeletedProjInTW(ArrayList<String> allProjsFromTW, ArrayList<String> importedProjs, ArrayList<String> toDelProjs) throws Exception {
        // Removes every id the API returned from toDelProjs; whatever remains is marked with
        // status 2.
        for (int i = 0; i < allProjsFromTW.size(); i++) {
            toDelProjs.remove(allProjsFromTW.get(i));
        }
        if (toDelProjs != null && toDelProjs.size() > 0) {
            TWUtil.updateProjStatus(dbInfo.getConnectorDBInfoId(), toDelProjs, 2);
        }
    }

    /**
     * <p>
     * Downloads and write to CSV file other than projects
     * </p>
     *
     * @param mode
     * @param modName
     * @param jsonObjectName
     * @param url
     * @throws Exception
     */
    void downloadModDataAndWriteToFile(int mode, String modName, String jsonObjectName, TargetURL url) throws Exception {
        // Downloads one organisation-level module in pages of 200 into one CSV file under that
        // module's directory for the given mode.
        File modDir = getModuleDataDir(modName, mode);
        File file = ZDBFileUtil.createPermanFile("" + System.currentTimeMillis(), ".csv", modDir.getAbsolutePath() + File.separator);
        BufferedWriter writer = null;
        CSVPrinter printer = null;
        int pages = 0;
        int pageNo = 1;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            printer = new CSVPrinter(writer);
            printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            printer.println(getHeader(modName));
            LinkedHashMap<String, JSONDefaultLoader.Field> modColDets = TWModFields.MOD_VS_COLS.get(modName);
            do {
                url.addParam("pageSize", "200", false, false, false);
                url.addParam("page", pageNo + "", false, false, false);
                Object[] resp = TWUtil.downloadData(url, ((TWDBInfo) dbInfo).getAPIKey(), 0);
                // A missing response, body or header map stops paging and leaves the rows written
                // so far, which may be only the header.
                if (resp == null || resp[1] == null || resp[3] == null) {
                    LOGGER.log(Level.INFO, "Got empty response for CONNDBINFOID {0} and for module {1} URL is :: {2}", new Object[]{dbInfo.getConnectorDBInfoId(), modName, url.getURLForLogging()});
                    break;
                }
                String jResp = (String) resp[1];
                Map headerFields = (Map) resp[3];
                // Without an X-Pages header, pages is 0 and the do-while ends after its single
                // request.
                pages = headerFields.keySet().contains("X-Pages") ? Integer.parseInt((String) ((List) headerFields.get("X-Pages")).get(0)) : 0;
                JSONObject object = new JSONObject(jResp);
                // An empty array ends paging; if the key is missing altogether, org.json's
                // getJSONArray throws below.
                if (object.has(jsonObjectName) && object.getJSONArray(jsonObjectName).length() == 0) {
                    break;
                }
                JSONArray arrayResp = object.getJSONArray(jsonObjectName);
                for (int i = 0; i < arrayResp.length(); i++) {
                    JSONObject objectResp = arrayResp.getJSONObject(i);
                    // Values are written in MOD_VS_COLS order, the same order getHeader uses, so
                    // each value lands under its header.
                    Iterator<String> colIt = modColDets.keySet().iterator();
                    while (colIt.hasNext()) {
                        String col = colIt.next();
                        String val = TWUtil.getValueForKey(objectResp, col);
                        printer.print(val);
                    }
                    printer.println();
                }
                pageNo++;
                resp = null;
            } while (pageNo <= pages);
        } finally {
            closeWriter(writer, modName);
        }
    }

    /**
     * <p>
     * Get the data from api and write it to CSV file
     * </p>
     *
     * @param projArr - project id and its status
     * @param mode
     * @param isFirstTime
     * @throws Exception
     */
    public void downloadModData(Object[] projArr, int mode, boolean isFirstTime) throws Exception {
        // Fetches every per-project module for one project and appends its rows to that module's
        // current CSV file, which moduleInfoMap keeps open across projects.
        Iterator<String> it = dbInfo.selModules.iterator();
        String project = "";
        int projectStatus = 0;
        CSVPrinter printer = null, childPrinter = null;
        JSONObject respObj = null;
        if (projArr != null) {
            project = (String) projArr[0];
            projectStatus = (int) projArr[1];
        }
        while (it.hasNext()) {
            int tempMode = mode;
            int pages = 1;
            int pageNo = 1;
            String modId = it.next();
            // Skipped here: organisation-level and owner modules, which are written elsewhere, and
            // after the first project any cross-project module, which was already fetched. &&
            // binds tighter than ||, so the isFirstTime test applies only to the first condition.
            if (!isFirstTime && !TWUtil.isThisModExcludedToGetAllData(modId) || modId.equals("Projects") || modId.equals("People") || modId.equals("Project Category") || modId.equals("Task Owner")
                    || modId.equals("Milestone Owner") || modId.equals("Companies") || modId.equals("Tags")) {
                continue;
            }
            // A newly added module is written in mode 1 except in a mode 3 pass.
            if (newModules != null && newModules.containsKey(modId) && mode != 3) {
                tempMode = 1;
            }
            JSONDefaultLoader.Module modEl = TWModFields.MODID_VS_DETAILS.get(modId);
            LinkedHashMap<String, JSONDefaultLoader.Field> modColDets = TWModFields.MOD_VS_COLS.get(modId);
            // The page size comes from the module's pageSize setting and defaults to 100.
            long pageSize = modEl.getLongVal("pageSize", 100L);
            String child = (modEl.getStringVal("childNode") == null) ? null : modEl.getStringVal("childNode");
            TargetURL url = null;
            // Cross-project modules use a URL without a project when data is fetched across
            // projects; otherwise the URL is scoped to this project. An unknown module yields no
            // URL and throws TW_UNKNOWN_MODULE.
            if (!TWUtil.isThisModExcludedToGetAllData(modId) && TWUtil.needTogetDataAccrossProjects(dbInfo.getConnAdminZUID())){
                url = TWConnectionUtil.getModuleURL(modId, null, dbInfo);
            }else{
            url = TWConnectionUtil.getModuleURL(modId, project, dbInfo);  
            }
            if (url == null) {
                throw new ZDBException(TW_UNKNOWN_MODULE);
            }
            String respName = modEl.getStringVal("responseKey");
            modInfo = moduleInfoMap.get(modId);
            // The module info keeps one open file across projects; a file is created only when
            // none exists yet, and otherwise its existing writer is reused.
            File file = modInfo.getFileName(modId);
            if (file == null) {
                File modDir = getModuleDataDir(modId, tempMode);
                printer = modInfo.createAndGetFile(modId, modDir);
            }
            if (printer == null) {
                printer = modInfo.getFileWriter();
            }
            try {
                do {
                    url.addParam("page", pageNo + "", false, false, false);
                    url.addParam("pageSize", pageSize + "", false, false, false);
                    // The updatedAfterDate filter applies only to existing projects in sync mode
                    // and only to Task, Time Tracking, Task List and Milestones; it is formatted
                    // as yyyyMMddHHmmss in the JVM's default time zone.
                    if (appendSyncParam(projectStatus, tempMode)) {
                        long lastFetchTime = modInfo.getLastFetchTime(dbInfo.getConnServiceName());
                        if (modId.equalsIgnoreCase("Task") || modId.equals("Time Tracking") || modId.equalsIgnoreCase("Task List") || modId.equalsIgnoreCase("Milestones")) {
                            url.addParam("updatedAfterDate", new SimpleDateFormat("yyyyMMddHHmmss").format(lastFetchTime).toString(), false, false, false);
                        }
                    }
                    Object[] resp = TWUtil.downloadData(url, ((TWDBInfo) dbInfo).getAPIKey(), 0);
                    if (resp == null || resp[3] == null || resp[1] == null) {
                        LOGGER.log(Level.INFO, "Got empty response for CONNDBINFOID {0} Module {1} URL is :: {2}", new Object[]{dbInfo.getConnectorDBInfoId(), modId, url.getURLForLogging()});
                        break;
                    }
                    Map headerFields = (Map) resp[3];
                    // Without an X-Pages header, pages stays 1, so a single request is made.
                    Object pagesObj = headerFields.get("X-Pages");
                    if (pagesObj != null) {
                        pages = Integer.parseInt((String) ((List) pagesObj).get(0));
                    }
                    String jResp = (String) resp[1];
                    JSONObject object = new JSONObject(jResp);
                    // User Rates come back as an object keyed by user id rather than as an array;
                    // each user gives one row of user id, rate (empty when absent) and project id.
                    if (modId.equals("User Rates")) {
                        if (object.has(respName) && object.getJSONObject(respName).has("users")) {
                            JSONObject userResp = object.getJSONObject(respName).getJSONObject("users");
                            Iterator keys = userResp.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                printer.print(key);
                                if (userResp.getJSONObject(key).has("rate")) {
                                    JSONObject userresp = userResp.getJSONObject(key);
                                    String rate = (String) userresp.get("rate");
                                    printer.print(rate);
                                } else {
                                    printer.print("");
                                }
                                printer.print(project);
                                printer.println();
                                // When the row limit is passed, a new file is started and later
                                // rows go to the new printer.
                                if (modInfo.checkIfRowCountExceedMaxRowCount()) {
                                    File modDir = getModuleDataDir(modId, tempMode);
                                    printer = modInfo.createAndGetFile(modId, modDir);
                                }
                            }
                        }
                    } else if (object.has(respName) && object.getJSONArray(respName).length() == 0) {
                        break;
                    }else{
                        JSONArray arr = object.getJSONArray(respName);
                        for (int i = 0; i < arr.length(); i++) {
                            respObj = arr.getJSONObject(i);
                            Iterator<String> colIt = modColDets.keySet().iterator();
                            while (colIt.hasNext()) {
                                String col = colIt.next();
                                // project id is appended at the end of the row for project wise modules
                                if (((col.equals("project-id") || col.equals("projectId")) && TWUtil.isThisModExcludedToGetAllData(modId))) {
                                    continue;
                                }
                                // Records marked deleted are still written to the file; their ids
                                // are collected so deleteRecords removes them after the import.
                                if (respObj.has(col) && col.equalsIgnoreCase("status") && respObj.getString(col).equalsIgnoreCase("deleted")) {
                                    if (modId.equalsIgnoreCase("Task")) {
                                        deletedTaskIds.add(respObj.getString("id"));
                                    } else if (modId.equalsIgnoreCase("Time Tracking")) {
                                        deletedTimelogs.add(respObj.getString("id"));
                                    } else if (modId.equalsIgnoreCase("Task List")) {
                                        deletedTaskListIds.add(respObj.getString("id"));
                                    } else if (modId.equalsIgnoreCase("Milestones")) {
                                        deletedMilestoneIds.add(respObj.getString("id"));
                                    }
                                }
                                String val = TWUtil.getValueForKey(respObj, col);
                                printer.print(val);
                            }
                            // Per-project modules get the project id as their last column, in
                            // place of the project id column skipped above.
                            if (TWUtil.isThisModExcludedToGetAllData(modId)) {
                                printer.print(project);
                                    }
                            printer.println();
                             if (modInfo.checkIfRowCountExceedMaxRowCount()) {
                             File modDir = getModuleDataDir(modId, tempMode);
                              printer = modInfo.createAndGetFile(modId, modDir);
                              }
                       
                        }
                        // For a parent with a child owner module, the parent id is added to the
                        // updated list, and owner rows for the whole page go to the child's file.
                        if (child != null) {
                            if (child.equalsIgnoreCase("Task Owner")) {
                                updatedTaskIds.add(respObj.getString("id"));
                            } else if (child.equalsIgnoreCase("Milestone Owner")) {
                                updatedMilestoneIds.add(respObj.getString("id"));
                            }
                            childInfo = moduleInfoMap.get(child);
                            File childFile = childInfo.getFileName(child);
                            if (childFile == null) {
                                File modDir = getModuleDataDir(child, tempMode);
                                childPrinter = childInfo.createAndGetFile(child, modDir);
                            }
                            if (childPrinter == null) {
                                childPrinter = childInfo.getFileWriter();
                            }
                            writeChildResp(child, childPrinter, arr, tempMode);
                        }
                    }
                    pageNo++;
                    resp = null;
                } while (pageNo <= pages);
            } finally {
                // The local printers are cleared so the next module takes its writer from its own
                // module info; both writers are flushed but stay open for the next project.
                printer = null;
                childPrinter = null;
                if (modInfo != null) {
                    modInfo.flushWriter();
                }
                if (childInfo != null) {
                    childInfo.flushWriter();
                }
            }
        }
    }

    /**
     * <p>
     * Insert responsibleparty information in child module file
     * </p>
     *
     * @param child - child module name
     * @param printer - child module csv file writer
     * @param arr - response array of the parent module
     * @param tempMode
     */
    void writeChildResp(String child, CSVPrinter printer, JSONArray arr, int tempMode) throws Exception {
        String owners = "";
        String ownerIds = "";
        for (int i = 0; i < arr.length(); i++) {
            JSONObject respObj = arr.getJSONObject(i);
            // A record needs both a names key and an ids key, in either dashed or camelCase form;
            // otherwise it yields no owner rows.
            if (!(respObj.has("responsible-party-names") || respObj.has("responsiblePartyNames")) || !(respObj.has("responsible-party-ids") || respObj.has("responsiblePartyIds"))) {
                continue;
            }
            // The dashed key wins unless it holds an empty string, in which case the camelCase key
            // is used.
            owners = (respObj.has("responsible-party-names") && !respObj.getString("responsible-party-names").equals("")) ? respObj.getString("responsible-party-names") : ((respObj.has("responsiblePartyNames")) ? respObj.getString("responsiblePartyNames") : "");
            ownerIds = (respObj.has("responsible-party-ids") && !respObj.getString("responsible-party-ids").equals("")) ? respObj.getString("responsible-party-ids") : ((respObj.has("responsiblePartyIds")) ? respObj.getString("responsiblePartyIds") : "");
            // Names are split on '|' and ids on ',' and paired by position; for example, names
            // "A|B" with ids "11,12" give two rows, A with 11 and B with 12.
            String[] ownerIdsArr = ownerIds.split(",");
            String[] ownersArr = owners.split("\\|");
            for (int j = 0; j < ownersArr.length; j++) {
                printer.print(respObj.getString("id"));
                String name = child.equalsIgnoreCase("Task Owner") ? respObj.getString("content") : respObj.getString("title");
                printer.print(name);
                printer.print(ownersArr[j]);
                printer.print(ownerIdsArr[j]);
                if (child.equalsIgnoreCase("Task Owner")) {
                    if (respObj.has("todo-list-id")) {
                        printer.print(respObj.getString("todo-list-id"));
                    } else {
                        printer.print("");
                    }
                }
                printer.print(respObj.getString("project-id"));
                printer.println();
                // Reaching the row limit starts a new child file; the new printer is used for the
                // rest of this call.
                if (childInfo.checkIfRowCountExceedMaxRowCount()) {
                    File modDir = getModuleDataDir(child, tempMode);
                    printer = childInfo.createAndGetFile(child, modDir);
                }
            }
        }
    }

    private void closeWriter(BufferedWriter writer, String modId) throws Exception {
        if (writer != null) {
            // A failure on close is logged and not thrown, so it cannot replace an exception
            // already raised by the download.
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.log(Level.INFO, "{2} :: error in closing the writer for DBID {0}, modId {1}", new Object[]{dbId, modId, "TW ::: "});
            }
        }
    }

    /**
     * <p>
     * To get the CSV header of the module
     * </p>
     *
     * @param modId
     * @return
     * @throws Exception
     */
    String getHeader(String modId) throws Exception {
        // Builds the header by wrapping each field's displayName in quotes and joining them with
        // commas in MOD_VS_COLS order; for fields Id and Name the result is "Id","Name". An empty
        // field map leaves no comma to delete, and deleteCharAt(-1) throws.
        StringBuilder builder = new StringBuilder();
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = TWModFields.MOD_VS_COLS.get(modId);
        Iterator<Map.Entry<String, JSONDefaultLoader.Field>> it = fieldsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, JSONDefaultLoader.Field> entry = it.next();
            JSONDefaultLoader.Field field = entry.getValue();
            builder.append("\"").append(field.getStringVal("displayName")).append("\"").append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    /**
     * <p>
     * To get TW client Name
     * </p>
     *
     * @return
     */
    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        // Mode 1 truncates only on the first non-incremental run and appends otherwise. Mode 2
        // uses UPDATEADD for tasks, time logs, task lists, milestones and their owners; other
        // modules follow the mode 1 rule, so People truncates on a first non-incremental run. Mode
        // 3 always appends, and any other mode gives null.
        switch (importMode) {
            case 1:
                return (isFirstTime && !isIncFetch) ? "TRUNCATEADD" : "APPEND";
            case 2:
                if (mod.equals("Time Tracking") || mod.equals("Task") || mod.equals("Task Owner") || mod.equalsIgnoreCase("Task List") || mod.equalsIgnoreCase("Milestones") || mod.equalsIgnoreCase("Milestone Owner")) {
                    return "UPDATEADD";
                }
                return (isFirstTime && !isIncFetch) ? "TRUNCATEADD" : "APPEND";
            case 3:
                return "APPEND";
        }
        return null;
    }

    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        // After the common settings are saved, the auto-sync flag and the selected projects are
        // updated from the request.
        super.updateEditSettings(req);
        TWUtil.updAutoSync(req, dbInfo.connectorDBInfoId);
        TWUtil.updSelProjs(req, this);
    }

    public boolean isExistProject(int status) {
        // Status 0 is the status insSelProjIds gives every selected project and the one projects
        // return to after a finished run.
        return status == 0;
    }

    public boolean appendSyncParam(int status, int mode) {
        // For example, a status 1 project runs in mode 3, so this is false and its full history is
        // downloaded without updatedAfterDate.
        return isExistProject(status) && mode == 2;
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        // Module changes are applied in a new transaction, running modules are reset to status 0
        // with the current time, and all downloaded files are removed before the superclass
        // restarts the initial setup.
        LOGGER.log(Level.INFO, "Teamwork : Started Re-Initial Setup for CONNDBINFOID : {0}", dbInfo.connectorDBInfoId);
        final long connDBInfoId = dbInfo.getConnectorDBInfoId();
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                handleModuleSelDeSel(req, TWConnector.this, TWModFields.MODID_VS_DETAILS, null);
                return true;
            }
        }, null);
        ConnectorUtil.updateRunningModStatusAndLastfetchedTime(connDBInfoId, 0, System.currentTimeMillis());
        deleteAllDownloadedFiles(req, true);
        super.reInitialSetup(req);
    }

    @Override
    public void checkifReAuthAllowed() throws Exception {
        TWDBInfo twDBInfo = (TWDBInfo) dbInfo;
        // The superclass check is bypassed when the migration status is 1.
        if (twDBInfo.getConnMigrationStatus() != 1) {
            super.checkifReAuthAllowed();
        }
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String supportMailId = ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req);
        // A wrong API key and having no active projects each get their own mail template, and the
        // no-projects mail also carries the support address; every other error uses the superclass
        // mail.
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TW_WRONG_APIKEY)) {
            ConnectorUtil.sendMailForIntegUsers("ZRTW_UNAUTHORISED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TW_NO_ACTIVE_PROJS)) {
            ConnectorUtil.sendMailForIntegUsers("ZRTW_NO_ACTIVE_PROJ_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, supportMailId, ZDBDomainAPI.getProductName(req));
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    public void deleteIdsFromChildTables(ZDBRequest req) throws Exception {
        // Called from doSync inside a transaction before import; the owner rows of updated tasks
        // and milestones are deleted by their parent id column.
        TWDBInfo twdbInfo = (TWDBInfo) dbInfo;
        LOGGER.log(Level.INFO, "Updated Task Ids:: {0}", updatedTaskIds.toArray());
        if (!updatedTaskIds.isEmpty()) {
            writeToCsvAndDelete("TaskOwner", updatedTaskIds, twdbInfo.getModOBJID("Task Owner"), "Task Id", req);
        }
        if (!updatedMilestoneIds.isEmpty()) {
            writeToCsvAndDelete("MilestoneOwner", updatedMilestoneIds, twdbInfo.getModOBJID("Milestone Owner"), "Milestone Id", req);
        }
    }

    private void writeToCsvAndDelete(String module, ArrayList<String> toDelIds, Long objId, String lookUp, ZDBRequest req) throws Exception {
        // Writes the ids one per line to a timestamped file under the connection's directory; the
        // writer is closed in finally before ConnectorUtil.deleteRecords reads the file, which
        // treats the lookup column as a number.
        File csvFile = new File(CONNECTOR_FILE_DIR + dbInfo.getConnectorDBInfoId() + "/" + "Deleted_" + module + "_" + System.currentTimeMillis() + "_file.csv");
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(csvFile));
            CSVPrinter csvWriter = new CSVPrinter(bw);
            csvWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            for (int j = 0; j < toDelIds.size(); j++) {
                csvWriter.println(toDelIds.get(j));
            }
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
                }
            }
        }
        ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, lookUp, ZDBUserDefinedTypeAPI.NUMBER, req, "DELETEDPROJIDS", 0);
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        // Returns the projects waiting to be added followed by the imported projects; an id
        // present in both lists appears twice.
        TWDBInfo twdbInfo = (TWDBInfo) dbInfo;
        ArrayList<String> selProjects = new ArrayList<String>();
        selProjects.addAll(twdbInfo.getToAddProjs());
        selProjects.addAll(twdbInfo.getImportedProjs());
        return selProjects;
    }

    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = super.getConfig(req);
        // Adds the new-entities auto-sync flag to the common connector config.
        config.put("is_newentities_auto_sync_selected", ((TWDBInfo) dbInfo).getAutoSyncStatus());
        return config;
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        // Starts with the active message; a TW_WRONG_APIKEY failure during validation switches it
        // to revoked, and any other error propagates.
        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
        try {
            TWDBInfo twDBInfo = (TWDBInfo) dbInfo;
            TargetURL authURL = TWConnectionUtil.getAuthorizationUrl(twDBInfo.getBaseURL());
            TWUtil.validateAPIKey(authURL, twDBInfo.getAPIKey());
        } catch (Exception e) {
            if (e instanceof ZDBException && ((ZDBException) e).isInstanceOf(TWErrorCodes.TW_WRONG_APIKEY)) {
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
            } else {
                throw e;
            }
        }
        return validity;
    }

    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        final Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        // SECRET arrives encrypted and is decrypted before it is stored.
        String apiKey = EARUtil.decrypt(req.getRequiredParam("SECRET"));
        boolean confirmed = req.getBooleanParam("CONFIRMED", false);

        JSONObject tokenValidationDets = getTokenValidationDets(req);
        final boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");

        // A changed base URL needs the user's consent: the first call returns confirmed false with
        // a message, and the update happens only when the request carries CONFIRMED true or the
        // URL is unchanged.
        if (isUserChaged && !confirmed) {
            returnValues.put("confirmed", false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenValidationDets.get("old_baseurl"), tokenValidationDets.get("new_baseurl"), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBDomainAPI.getProductName(req)));
        } else {
            returnValues.put("confirmed", true);
            returnValues.put("client_name", (String) tokenValidationDets.get("new_baseurl"));
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));

            TWUtil.updAuthDetails((String) tokenValidationDets.get("new_baseurl"), apiKey, connDBInfoId);
        }
    }

    @Override
    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
        JSONObject tokenDets = new JSONObject();
        // Refused in read-only mode; validateAPIKey throws when the key is rejected, so the
        // comparison below runs only for a valid key.
        ConnectorUtil.checkNThrowIfROModeEnabled();

        String siteAddress = req.getRequiredParam("ACCOUNT");
        String apiKey = EARUtil.decrypt(req.getRequiredParam("SECRET"));

        TWUtil.validateAPIKey(TWConnectionUtil.getAuthorizationUrl(siteAddress), apiKey);

        TWDBInfo tbi = (TWDBInfo) dbInfo;

        String oldbaseUrl = tbi.getBaseURL();
        String newbaseUrl = TWConnectionUtil.getBaseUrl(siteAddress);
        
        // A different base URL from the stored one is treated as a change of user and requires
        // confirmation in updateAuthDetails.
        boolean isUserChaged = !(newbaseUrl.equals(oldbaseUrl));
        tokenDets.put("new_baseurl",newbaseUrl);
        tokenDets.put("old_baseurl",oldbaseUrl);
        tokenDets.put("siteaddress",siteAddress);
        tokenDets.put("apitoken_secret",apiKey);
        tokenDets.put("is_user_consent_req",isUserChaged);
        return tokenDets;
    }

    public void removeIncFetchSch() throws Exception {
        // Setting the schedule to "none" for this connection id stops the two-minute incremental
        // job.
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((TWCommonInfo) info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * Entry point of the incremental schedule. Database status 0 continues an initial fetch and
     * status 4 continues a sync; any other status does nothing. Errors are routed by that status,
     * and downloaded files are always removed.
     */
    public void incFetch() throws Exception {
        try {
            switch (dbInfo.getDBStatus()) {
                case 0:
                    doInit(true);
                    break;
                case 4:
                    doSync(true);
                    break;
            }
        } catch (Exception e) {
            if (dbInfo.getDBStatus() == 0) {
                handleConnErrorOnInitial(req, e);
            } else if (dbInfo.getDBStatus() == 4) {
                handleConnErrorOnSync(req, e);
            }
        } finally {
            LOGGER.log(Level.INFO, "TWProjects Incremental Fetch Process Ended for the ConnDBInfoID:{0}", dbInfo.connectorDBInfoId);
            deleteAllDownloadedFiles(req, false);
        }
    }
}
