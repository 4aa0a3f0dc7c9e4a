/*
 * Links a reporting database to a remote APM server: it builds the connector's tables and
 * metadata, then runs an initial sync and later scheduled syncs that download each selected
 * module's data into CSV files and import them. Setup goes through setupProcess, then
 * storeInitialInfo, then adding the schedules; both kinds of sync call processFieldsList before
 * downloadAndImportData, since the latter reads the moduleInfoMap that the former fills. While
 * downloadAndImportData runs, the apmDataFactory field is set and every getAPIResponse call is
 * routed through it, so data fetched once in preDownloadOperations can be shared by all modules.
 * Modules named in modulesToReset by an upgrade step are imported with TRUNCATEADD on that run.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.sqltable.LazyRefreshQueryTable;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.apm.modules.Alarms;
import com.zoho.reports.connector.apm.modules.AvailabilityHistory;
import com.zoho.reports.connector.apm.modules.AvailabilityStatusHistory;
import com.zoho.reports.connector.apm.modules.DailyPerformanceMetrics;
import com.zoho.reports.connector.apm.modules.DowntimeMapper;
import com.zoho.reports.connector.apm.modules.DowntimeScheduler;
import com.zoho.reports.connector.apm.modules.Events;
import com.zoho.reports.connector.apm.modules.Inventory;
import com.zoho.reports.connector.apm.modules.MGHistory;
import com.zoho.reports.connector.apm.modules.MGMapper;
import com.zoho.reports.connector.apm.modules.MonitorGroups;
import com.zoho.reports.connector.apm.modules.PerformanceMetrics;
import com.zoho.reports.connector.apm.modules.SLADetails;
import com.zoho.reports.connector.apm.modules.SLAStats;
import com.zoho.reports.connector.apm.modules.ScriptMonitorMetrics;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Connector for APM data sources; sync mode 1 is the initial sync and mode 2 a scheduled sync, as
 * passed by initialProcess and syncProcess.
 */
@SuppressWarnings("unchecked")
public class APMConnector extends Connector implements APMErrorCodes, APMConstants {
    private static final Logger LOGGER = Logger.getLogger(APMConnector.class.getName());
    /**
     * Filled only by doUpgradeChanges, and read by getImportType to force a full replace of the
     * listed modules' tables.
     */
    private List<String> modulesToReset = new ArrayList<>();
    /**
     * Rebuilt from the selected modules on every processFieldsList call and keyed by module
     * display name; downloadAndImportData looks each module up here.
     */
    public Map<String, APMModuleInfo> moduleInfoMap;
    /**
     * Non-null only between the start and end of downloadAndImportData; getAPIResponse checks it
     * to pick cached or direct API calls.
     */
    private APMDataFactory apmDataFactory = null;

    public APMConnector() throws Exception {
        super(ConnectorService.APM.getGroup());
    }

    public APMConnector(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.APM.getGroup(), connectorDBInfoId, req);
    }

    /**
     * Casts the inherited dbInfo, so it throws ClassCastException if the base class holds any
     * other info type.
     */
    public APMDBInfo getDBInfo() {
        return (APMDBInfo) dbInfo;
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    /**
     * Builds a new module handler on every call from its display name; several names map to one
     * handler class and the name is passed on, so one class serves several modules. An unknown
     * name throws, which aborts processFieldsList and so the whole sync.
     */
    private APMModuleInfo getAPMModule(String moduleName, ZDBRequest req) throws Exception {
        switch (moduleName) {
            case "APM Inventory":
                return new Inventory(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Alarms":
                return new Alarms(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Alarm History":
                return new Events(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Monitor Groups":
                return new MonitorGroups(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Monitor Group History":
                return new MGHistory(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Monitor Group to Monitor Mapping":
            case "Monitor Group to Sub Group Mapping":
                return new MGMapper(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Performance Metrics":
                return new PerformanceMetrics(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Today's Performance Metrics":
                return new DailyPerformanceMetrics(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Script Monitor Metrics":
                return new ScriptMonitorMetrics(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "APM Downtime Schedules":
                return new DowntimeScheduler(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "Downtime Schedule to Monitor Mapping":
            case "Downtime Schedule to Monitor Group Mapping":
                return new DowntimeMapper(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "Availability History of Monitors":
            case "Availability History of Monitor Groups":
            case "Today's Availability of Monitors":
            case "Today's Availability of Monitor Groups":
                return new AvailabilityHistory(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "Availability Status History of Monitors":
            case "Availability Status History of Monitor Groups":
                return new AvailabilityStatusHistory(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "Server SLA Statistics":
            case "Monitor Group SLA Statistics":
            case "Today's SLA Statistics of Servers":
            case "Today's SLA Statistics of Monitor Groups":
                return new SLAStats(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            case "SLA Details":
                return new SLADetails(this, this.dbInfo.getModDetsArr(moduleName), req, moduleName);
            default:
                throw new Exception("Invalid module name : " + moduleName);
        }
    }

    /**
     * The orgId argument is not used; setup is fully delegated to setupProcess.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }

    /**
     * A null dbId means a new database is created from the templates; otherwise the selected
     * module tables are copied into the existing database with a name suffix.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        HashMap<String, String> modVsTableName = null;
        ArrayList<String> selModList = getSelectedModList(req, service);
        ArrayList<String> tempSelModList = APMUtil.getTempSelModsList(selModList);
        String connectorName = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
        boolean isNewDB = dbId == null;
        if (!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connectorName, dbId);
            modVsTableName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
            // The copy is done, so this database is no longer in copying state
            for (int i = 0; i < LazyRefreshQueryTable.dbIdInCopyingState.size(); i++) {
                if (LazyRefreshQueryTable.dbIdInCopyingState.get(i).longValue() == dbId.longValue()) {
                    LazyRefreshQueryTable.dbIdInCopyingState.remove(i--);
                }
            }
        } else {
            // New databases get their id back from copyDatabase and their default folder set;
            // modVsTableName stays null on this path.
            dbId = copyDatabase(req, tempSelModList, false, service);
            setDefaultFolder(req, dbId, "AppManager Data");
        }
        LOGGER.log(Level.INFO, "APM Setup Created!!! DBID : {0} , IsNewDB : {1}", new Object[]{dbId, Boolean.valueOf(isNewDB)});
        // storeInitialInfo assigns this.dbInfo, which addSyncSch reads, so it must run before the
        // schedules are added.
        storeInitialInfo(req, dbId.longValue(), selModList, modVsTableName, isNewDB, service, connectorName);
        addInitialSch(req);
        // The sync schedule is created with status false; initialProcess switches it to true only
        // after the first import succeeds.
        addSyncSch(req, false);
    }

    /**
     * Keys the schedule by the connector info id, owns it by the user found from the database id,
     * and uses the JVM's default time zone, unlike storeInitialInfo, which stores the current
     * user's zone.
     */
    @Override
    public void addSyncSch(ZDBRequest req, boolean status) throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", this.dbInfo.getSchTime(), this.info.getSyncFetchSchDetails(), status, null, Long.valueOf(ZDBZIDUtil.getZUIDFromDBId(Long.valueOf(this.dbInfo.getDBID()), null)), Calendar.getInstance().getTimeZone().getID(), true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Optional request values default to 12 cleanup months and 1 fetch-from month; SCHEDULETIME is
     * required. The suffix flag is 0 for a new database and 1 for an existing one, matching the
     * value setupProcess used when copying.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> moduleList, HashMap<String, String> modVsTabName, boolean isNewDB, String service, String connectorName) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String tZone = IAMUtil.getCurrentUser().getTimezone();
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 12);
        String schTime = req.getRequiredParam("SCHEDULETIME");
        int fetchFromMonths = req.getIntParam("FETCHFROMMONTHS", 1);
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connectorName, Long.valueOf(dbId));
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, schTime, 0, initTime, cleanupMonths, connectorName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, fetchFromMonths, 0);
        APMUtil.insertAPMConnectionInfo(connDBInfoId, req);
        List<Object[]> moduleInfo = new ArrayList<>();
        HashMap<String, Long> viewIdVsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        for (String moduleName : moduleList) {
            // Finds each module's table by its template name; if the name is absent the lookup
            // yields null and longValue throws NullPointerException, stopping setup partway
            // through.
            long objId = viewIdVsObjIdMap.get(APMUtil.getAttrValueForMod(moduleName, "templateName")).longValue();
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            Object[] moduleEntry = {Long.valueOf(connModInfoId), Long.valueOf(connDBInfoId), Integer.valueOf(0), Long.valueOf(objId), Long.valueOf(initTime), moduleName};
            moduleInfo.add(moduleEntry);
        }
        // The database and each module table are marked as system tables;
        // doConnPreDeleteOperations sets the database flag back to false.
        AdminAction.addDBProps("zdb.system.table", "true", dbId, req);
        ConnectorUtil.insConnectorModInfo(moduleInfo);
        // Reloads dbInfo from the rows just inserted, so the view renaming and selected-column
        // steps below run against the new connector.
        this.dbInfo = this.info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detsHolder = getDepViewList(req);
        // Renames the dependent views by replacing the "$$" placeholder with the connector suffix.
        ConnectorUtil.renameDBObjects(detsHolder.viewsList.toArray(), req, "$$", connSuffix, dbId);
        insertSelCols(req, service);
        ConnectorUtil.insConnectorUserInfo(connectorName, req.getZUID(), dbId, connDBInfoId, service);
    }

    /**
     * Runs the first full sync in mode 1, so every module fetches from the start of the configured
     * window. Any failure is handled and rethrown, leaving the sync schedule status unchanged.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        long connDBInfoId = this.dbInfo.getConnectorDBInfoId();
        try {
            LOGGER.log(Level.INFO, "APM Initial Sync started for the connector: {0}", Long.valueOf(connDBInfoId));
            doPreInitialFetchOperations(req);
            doAddlPreSyncOperations(req, 1);
            processFieldsList(req, 1);
            downloadAndImportData(req, 1);
            // Enabled only after downloadAndImportData returns, which happens only when every
            // module succeeded.
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            doPostSchedulerSuccessOperations(req, 1);
            postSyncOperations();
            LOGGER.log(Level.INFO, "Initial Sync success for the connector: {0}", Long.valueOf(connDBInfoId));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "APM Initial Sync failed for the connector: {0}, APM Bulid No: {1}", new Object[]{Long.valueOf(connDBInfoId), getDBInfo().getBuildNumber()});
            handleConnErrorOnInitial(req, e);
            throw e;
        } finally {
            // Downloaded files are removed whether the sync passed or failed.
            deleteAllDownloadedFiles(req, false);
            // The initial schedule is removed only when the database status, read with -1 as
            // default, is 1; the log treats that status as a successful initial sync.
            if (ConnectorUtil.getDBStatus(Long.valueOf(this.dbInfo.getDBID()), -1).intValue() == 1) {
                LOGGER.log(Level.FINE, "Initial sync success, hence removing sync scheduler");
                removeInitialSch();
            }
        }
    }

    /**
     * Incremental sync in mode 2; modules keep their own last fetch time unless they were newly
     * added.
     */
    public void syncProcess(ZDBRequest req) throws Exception {
        long connDBInfoId = this.dbInfo.getConnectorDBInfoId();
        try {
            LOGGER.log(Level.INFO, "APM Sync started for the connector: {0}", Long.valueOf(connDBInfoId));
            doPreSyncOperations(req);
            doAddlPreSyncOperations(req, 2);
            // Module selection changes are applied in a separate transaction before
            // processFieldsList builds the module map from dbInfo.selModules.
            ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                handleModuleSelDeSel(req, this, APMUtil.MODID_VS_DETAILS, null);
                return true;
            }, null);
            processFieldsList(req, 2);
            downloadAndImportData(req, 2);
            doPostSchedulerSuccessOperations(req, 2);
            postSyncOperations();
            LOGGER.log(Level.INFO, "APM Sync success for the connector: {0}", Long.valueOf(connDBInfoId));
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "APM Sync failed for the connector: {0}, APM Build No: {1}", new Object[]{Long.valueOf(connDBInfoId), getDBInfo().getBuildNumber()});
            handleConnErrorOnSync(req, e);
            throw e;
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Sets every module's status to 0 and applies selection changes in their own transaction
     * before the base class re-runs the initial setup.
     */
    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        ConnectorUtil.updAllConModStatusInConnDB(this.dbInfo.getConnectorDBInfoId(), 0L);
        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            handleModuleSelDeSel(req, this, APMUtil.MODID_VS_DETAILS, null);
            return true;
        }, null);
        super.reInitialSetup(req);
    }

    /**
     * The mode argument plays no part; only the build-number upgrade check runs here.
     */
    private void doAddlPreSyncOperations(ZDBRequest req, int mode) throws Exception {
        checkForUpgradeChanges(req);
    }

    /**
     * The factory field is already set when this runs, so these calls go through the factory; the
     * placeholder module name labels them. The keys stored here are read back by the module
     * handlers under the same spelling.
     */
    private void preDownloadOperations(APMDataFactory apmDataFactory) throws Exception {
        String dummyModule = "PreDownloads";
        List<JSONObject> mgList = getListOfMonitorGroups(dummyModule);
        apmDataFactory.saveObjToFactory("MGLIST", mgList);
        LOGGER.info("Fetching Monitor Groups Successful. Monitors group count : " + mgList.size());

        List<JSONObject> monitorList = getMonitorsList(dummyModule);
        apmDataFactory.saveObjToFactory("MONITORSLIST", monitorList);
        LOGGER.info("Fetching Monitors list Successful. Monitors list count : " + monitorList.size());

        Map<Long, String> probeRange = getProbeRange(dummyModule);
        apmDataFactory.saveObjToFactory("PROBERENGE", probeRange);
        LOGGER.info("Fetching Probe Range Successful. Probe count : " + probeRange.size());

        List<JSONObject> perfMetricsTableList = getPerfMetricsTableList(dummyModule);
        apmDataFactory.saveObjToFactory("PERFMETRICS_TABLELIST", perfMetricsTableList);

        // Loads a properties file fetched from a fixed path under the client's server name.
        Properties enProps = APMUtil.downloadNLoadApmEnPropertiesFile(dbInfo.getConnectorDBInfoId(), dbInfo.getClientName() + "/html/en/EnglishToNative.properties");
        apmDataFactory.saveObjToFactory("EN_PROPS", enProps);
        LOGGER.info("Fetching en props successful.");
    }

    /**
     * A new map replaces the old one on each run, so modules deselected since the last run are not
     * processed.
     */
    private void processFieldsList(ZDBRequest req, int mode) throws Exception {
        moduleInfoMap = new HashMap<>();
        for (String moduleName : this.dbInfo.selModules) {
            APMModuleInfo moduleInfo = getAPMModule(moduleName, req);
            moduleInfo.processSelectedFields(mode);
            moduleInfoMap.put(moduleName, moduleInfo);
        }
    }

    /**
     * Each module is fetched and imported in its own transaction, so one module's failure is
     * recorded and the loop goes on; the overall failure is thrown only after all modules have run
     * and the factory has been cleared.
     */
    private void downloadAndImportData(ZDBRequest req, int mode) throws Exception {
        // AtomicBoolean is used because a lambda can only capture effectively final locals, so a
        // plain boolean could not be set inside it.
        AtomicBoolean syncSuccess = new AtomicBoolean(true);
        apmDataFactory = new APMDataFactory();
        LOGGER.info("APM Pre-download process started. Connector : " + dbInfo.getConnectorDBInfoId());
        preDownloadOperations(apmDataFactory);
        LOGGER.info("APM Pre-download process finished. Connector : " + dbInfo.getConnectorDBInfoId());

        for (String moduleName : this.dbInfo.selModules) {
            APMModuleInfo module = moduleInfoMap.get(moduleName);
            // Status 3 is written before fetching; if the fetch status matches no case it stays at
            // that value.
            ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 3L);
            // Uses the initial window in mode 1 or for a module listed in newModules; otherwise
            // the module's stored last fetch time. For example, a module added before a mode 2 run
            // starts from one month back under the default setting.
            long lastFetchTime = mode != 1 && (newModules == null || !newModules.containsKey(moduleName)) ? module.getLastFetchTime(this.dbInfo.getConnServiceName()).longValue() : getInitialFetchFromTime();
            ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                try {
                    int fetchStatus = module.writeDataToCSV(createAndGetModDataDir(module.getModuleString(), mode).getAbsolutePath(), mode, lastFetchTime, apmDataFactory);
                    processFetchedData(module, fetchStatus, mode, req);
                    module.cleanupData(req, mode);
                    LOGGER.log(Level.INFO, "Time taken for downloading and importing data for module {0}: {1}", new Object[]{module.getModuleString(), Long.valueOf(System.currentTimeMillis() - startTime)});
                } catch (Exception e) {
                    syncSuccess.set(false);
                    ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(false, mode));
                    LOGGER.log(Level.SEVERE, "Sync failed for module --> {0}", module.getModuleString());
                    LOGGER.log(Level.SEVERE, "Error Trace: ", e);
                }
                return true;
            }, null, APM_TXN_TIMEOUT);
        }
        LOGGER.log(Level.INFO, "Data Factory Audit for Connector : {0},\n\n\n{1}\n\n\n", new Object[]{Long.valueOf(dbInfo.getConnectorDBInfoId()), apmDataFactory.getDataAudit()});
        // Clearing and nulling the factory makes later getAPIResponse calls outside a sync go
        // straight to the server.
        apmDataFactory.removeDataFromFactory();
        apmDataFactory = null;
        if (!syncSuccess.get())
            throw new Exception("Sync failed for connector: " + dbInfo.getConnectorDBInfoId());
    }

    // Fetch status: 0 fetched, 1 failed, 2 skipped, 3 partially fetched
    private void processFetchedData(APMModuleInfo module, int fetchStatus, int mode, ZDBRequest req) throws Exception {
        // Status 0 imports and stamps startTime as the last fetch time; status 3 imports but
        // leaves the last fetch time unchanged and writes status 9; status 2 marks success without
        // importing or moving the last fetch time; status 1 throws so the caller marks the module
        // failed.
        switch (fetchStatus) {
            case 0:
                importDataForMod(module, mode, req);
                ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(true, mode));
                ConnectorUtil.updConnModLastFetchTimeInNewTxn(module.getModuleInfoId(), startTime);
                break;
            case 1:
                throw new Exception("Sync failed for module:" + module.getModuleString());
            case 2:
                ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(true, mode));
                LOGGER.log(Level.INFO, "Sync skipped for module: {0}", module.getModuleString());
                break;
            case 3:
                importDataForMod(module, mode, req);
                ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 9L);
                LOGGER.log(Level.SEVERE, "Sync partially success for module: {0}", module.getModuleString());
                break;
            default:
                LOGGER.log(Level.SEVERE, "Unknown fetch status for module {0}: {1}", new Object[]{module.getModuleString(), Integer.valueOf(fetchStatus)});
                break;
        }
    }

    /**
     * Column details are stored and columns modified before the match columns are put on the
     * request, because the import reads them from the "ZDBEXCOLLIST" attribute. Every file in the
     * module's data directory is passed to the import.
     */
    private void importDataForMod(APMModuleInfo module, int mode, ZDBRequest req) throws Exception {
        module.updateColDetailsInfoInDB();
        String modId = module.getModuleString();
        module.doColumnModification();
        LOGGER.info("Importing data for module: " + modId + " -- started");
        req.setAttribute("ZDBEXCOLLIST", APMUtil.getMatchColsArr(module.getModuleString()));
        ImportConfig ic = getImpConfig(getModuleDataDir(modId, mode), module);
        existImportForTable(req, ic, module.getObjId(), getModuleDataDir(modId, mode).list(), mode, modId);
    }

    private void postSyncOperations() throws Exception {
    }

    /**
     * Upgrade work runs only when a previous build is recorded (non-zero) and the server now
     * reports a higher one; the new number is stored before the changes are made. For example,
     * 12900 to 13010 triggers it, while 0 to 13010 does not.
     */
    private void checkForUpgradeChanges(ZDBRequest req) throws Exception {
        Integer currentApmBuildNo = APMUtil.getAPMBuildNumber(dbInfo);
        Integer previousApmBuildNo = getDBInfo().getBuildNumber();

        boolean isAPMUpgraded = (previousApmBuildNo != 0 && currentApmBuildNo > previousApmBuildNo);
        if (isAPMUpgraded) {
            updateBuildNumberInDb(currentApmBuildNo);
            doUpgradeChanges(previousApmBuildNo, currentApmBuildNo, req);
        }
    }

    /**
     * Counts back the configured months from the current time; with 1 month on March 31, Calendar
     * clamps the day, giving the last day of February.
     */
    private long getInitialFetchFromTime() {
        int months = this.dbInfo.getDataFetchFromTime().intValue();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, months * -1);
        return cal.getTimeInMillis();
    }

    /**
     * Writes the number to the table and then to the cached info, so checks later in the same run
     * see the new build.
     */
    private void updateBuildNumberInDb(Integer buildNumber) throws Exception {
        APMUtil.updateAPMBuildNo(dbInfo.getConnectorDBInfoId(), buildNumber);
        getDBInfo().setBuildNumber(buildNumber);
    }

    /**
     * Crossing build 13010 resets the Alarms module and puts it in modulesToReset, so this run
     * replaces its table. Then each known module that is default or selected, and whose edition is
     * at most the new build, has its selection row deleted and a fresh row queued; the queued rows
     * are inserted in one batch after the loop.
     */
    private void doUpgradeChanges(Integer apmFromBuild, Integer apmToBuild, ZDBRequest req) throws Exception {
        if (apmFromBuild < 13010 && apmToBuild >= 13010) {
            modulesToReset.add("APM Alarms");
            Alarms alarms = (Alarms) getAPMModule("APM Alarms", req);
            alarms.resetModule();
        }

        Integer leastSupportedBuild = APMUtil.getLeastSupportedAPMBuild();
        ArrayList<Object[]> modList = new ArrayList<>();
        APMUtil.MODID_VS_DETAILS.forEach((modID, modInfo) -> {
            try {
                boolean isDefault = modInfo.getBooleanVal("isDefault", false);
                boolean isSelected = modInfo.getBooleanVal("isSelected", false);
                // A module with no edition value is compared against the least supported build; a
                // non-numeric edition throws, and the catch below logs it and goes on to the next
                // module.
                boolean isBuildCompatible = (apmToBuild >= Integer.parseInt(modInfo.getStringVal("edition", leastSupportedBuild.toString())));

                if ((isDefault || isSelected) && isBuildCompatible) {
                    LOGGER.log(Level.INFO, "New module found: {0}", modID);
                    long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
                    Object[] selCols = new Object[]{modSeq, this.dbInfo.getConnectorDBInfoId(), modID};
                    modList.add(selCols);
                    ConnectorUtil.delConnSelMod(this.dbInfo.getConnectorDBInfoId(), modID);
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Exception while handling APM Upgrade Changes. Error Trace: ", e);
            }
        });

        if (!modList.isEmpty()) {
            ConnectorUtil.insConnSelMods(modList);
        }
    }

    /**
     * Asks for all top-level groups, then adds each group's nested subgroups right after it, so
     * parents come before their descendants. A null or empty response gives an empty list.
     */
    private List<JSONObject> getListOfMonitorGroups(String moduleString) throws Exception {
        List<JSONObject> mgList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("type", "all");
        JSONArray array = (JSONArray) getAPIResponse(moduleString, "/AppManager/json/ListMonitorGroups", params, true, true);
        if (array != null && array.size() > 0) {
            for (Object aArray : array) {
                mgList.add((JSONObject) aArray);
                JSONArray subGroupArray = (JSONArray) ((JSONObject) aArray).get("SubMonitorGroup");
                if (subGroupArray != null && subGroupArray.size() > 0) {
                    mgList.addAll(getSubMonitorGroups(subGroupArray, moduleString));
                }
            }
        } else {
            LOGGER.info("There are no MonitorGroups for Connector :" + this.dbInfo.getConnectorDBInfoId());
        }
        return mgList;
    }

    /**
     * Asks the server once per subgroup id and recurses into each result's own SubMonitorGroup
     * array, so the depth of calls follows the depth of nesting.
     */
    private List<JSONObject> getSubMonitorGroups(JSONArray subMonitorGroupArray, String moduleString) throws Exception {
        List<JSONObject> mgList = new ArrayList<>();
        for (Object asubGroup : subMonitorGroupArray) {
            String subMonitorResId = String.valueOf(((JSONObject) asubGroup).get("RESOURCEID"));
            Map<String, String> subMonitorParams = new HashMap<>();
            subMonitorParams.put("groupId", subMonitorResId);
            JSONArray subMonitorArray = (JSONArray) getAPIResponse(moduleString, "/AppManager/json/ListMonitorGroups", subMonitorParams, true, true);
            for (Object aSubMonitorArray : subMonitorArray) {
                mgList.add((JSONObject) aSubMonitorArray);
                JSONArray subGroupArray = (JSONArray) ((JSONObject) aSubMonitorArray).get("SubMonitorGroup");
                if (subGroupArray != null && subGroupArray.size() > 0) {
                    mgList.addAll(getSubMonitorGroups(subGroupArray, moduleString));
                }
            }
        }
        return mgList;
    }


    /**
     * Requests monitors in batches of resource ids, size from the "apm.monitor.batch.size"
     * setting, default 200. With 450 ids the batches are 0-199, 200-399 and 400-449, since toIndex
     * is capped at the list size. No ids means no requests and an empty list.
     */
    private List<JSONObject> getMonitorsList(String moduleString) throws Exception {
        List<JSONObject> monitorList = new ArrayList<>();
        List<Long> resIdList = getResIdList(moduleString);
        int batchSize = Integer.parseInt(ZDBGlobalSettings.get("apm.monitor.batch.size", "200"));
        for (int i = 0; i < resIdList.size(); i += batchSize) {
            int toIndex = Math.min(i + batchSize, resIdList.size());
            LOGGER.info("Fetching monitors from " + resIdList.get(i) + " to " + resIdList.get(toIndex - 1));
            List<Long> batch = resIdList.subList(i, toIndex);
            String commSepResIds = StringUtils.join(batch.iterator(), ',');
            Map<String, String> params = new HashMap<>();
            params.put("resourceid", commSepResIds);
            JSONArray array = (JSONArray) getAPIResponse(moduleString, "/AppManager/json/ListMonitor", params, true, true);
            if (array != null && array.size() > 0) {
                for (Object anArray : array) {
                    JSONObject data = (JSONObject) anArray;
                    monitorList.add(data);
                }
            }
        }
        return monitorList;
    }

    /**
     * Runs a named SQL query on the remote server; the module name joined with the query name
     * labels the call. RESOURCEID goes through String.valueOf, so numeric or text JSON values both
     * parse.
     */
    private List<Long> getResIdList(String moduleString) throws Exception {
        List<JSONObject> result = getAPMQueryOutput(SQLQueryAPI.getSQLString("GetResourceIDsFromAPM"), moduleString + "_" + "GetResourceIDsFromAPM".toString());
        LOGGER.info("Monitors List Count : " + result.size());
        List<Long> resIdList = new ArrayList<>();
        for (JSONObject row : result) {
            Long resId = Long.valueOf(String.valueOf(row.get("RESOURCEID")));
            resIdList.add(resId);
        }
        return resIdList;
    }

    /**
     * Builds a map from numeric range to probe name; rows missing either value are logged with the
     * full result and skipped, and a later row with the same range overwrites the earlier one.
     */
    private Map<Long, String> getProbeRange(String moduleString) throws Exception {
        Map<Long, String> probeRange = new HashMap<>();
        List<JSONObject> result = getAPMQueryOutput(SQLQueryAPI.getSQLString("GetProbeRangeFromAPM"), moduleString + "_" + "GetProbeRangeFromAPM".toString());
        for (JSONObject row : result) {
            Object probeNameVal = row.get("PROBENAME");
            Object rangeVal = row.get("RANGE");
            String probeName = probeNameVal == null ? null : probeNameVal.toString();
            String range = rangeVal == null ? null : rangeVal.toString();
            if (probeName == null || range == null) {
                LOGGER.log(Level.SEVERE, "Error getting Probe range for connector : {0}. Json response -> {1}", new Object[]{Long.valueOf(this.dbInfo.getConnectorDBInfoId()), result});
            } else {
                probeRange.put(Long.parseLong(range), probeName);
            }
        }
        return probeRange;
    }

    /**
     * Returns the raw rows of the table-list query for the performance metrics modules to read
     * from the factory.
     */
    private List<JSONObject> getPerfMetricsTableList(String dummyModule) throws Exception {
        return getAPMQueryOutput(SQLQueryAPI.getSQLString("GetTableListFromAPM"), dummyModule + "_" + "GetTableListFromAPM".toString());
    }

    /**
     * Takes TIMEZONE from the first row only; an empty result throws IndexOutOfBoundsException.
     */
    public String getAPMServerTimeZone(String dummyModule) throws Exception {
        List<JSONObject> qryOutput = getAPMQueryOutput(SQLQueryAPI.getSQLString("GetServerTimeZoneFromAPM"), dummyModule + "_" + "GetServerTimeZoneFromAPM".toString());
        return qryOutput.get(0).get("TIMEZONE").toString();
    }

    /**
     * Adds the API key to the caller's params map before sending. During downloadAndImportData the
     * request goes through the factory with the module label; at other times it goes straight to
     * the client's server.
     */
    public Object getAPIResponse(String moduleString, String api, Map<String, String> params, boolean isGetReq, boolean getResultAsResp) throws Exception {
        String apiKey = getDBInfo().getAccessToken();
        params.put("apikey", apiKey);
        if (apmDataFactory != null)
            return apmDataFactory.getResponseAsObj(moduleString, api, params, this.dbInfo, isGetReq, getResultAsResp);
        else
            return APMUtil.getResponseAsObj(this.dbInfo.getClientName(), api, params, isGetReq, getResultAsResp);
    }

    /**
     * The query is trimmed before sending; on failure the query text is logged and the same
     * exception rethrown. The rows are passed through processQueryOutput with the query before
     * being returned.
     */
    public List<JSONObject> getAPMQueryOutput(String query, String moduleString_Query) throws Exception {
        List<JSONObject> queryOutput = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("query", query.trim());
            JSONArray obj = (JSONArray) getAPIResponse(moduleString_Query, "/AppManager/json/GetQueryOutput", params, true, true);
            for (Object anArray : obj) {
                queryOutput.add((JSONObject) anArray);
            }
        } catch (Exception e) {
            LOGGER.severe("Error occurred while processing query : " + query);
            throw e;
        }
        return APMUtil.processQueryOutput(query, queryOutput);
    }

    /**
     * Time-series modules get UPDATEADD and snapshot-style modules get TRUNCATEADD; any other name
     * yields null. Membership in modulesToReset overrides the result, so after an upgrade past
     * 13010 "APM Alarms" switches from UPDATEADD to TRUNCATEADD for that run.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        String importType = null;
        switch (mod) {
            case "APM Alarms":
            case "APM Alarm History":
            case "APM Performance Metrics":
            case "APM Today's Performance Metrics":
            case "APM Monitor Group History":
            case "APM Script Monitor Metrics":
            case "Availability History of Monitors":
            case "Availability Status History of Monitors":
            case "Availability History of Monitor Groups":
            case "Availability Status History of Monitor Groups":
            case "Server SLA Statistics":
            case "Monitor Group SLA Statistics":
            case "SLA Details":
                importType = "UPDATEADD";
                break;
            case "APM Inventory":
            case "APM Monitor Group to Monitor Mapping":
            case "APM Monitor Groups":
            case "Today's Availability of Monitors":
            case "Today's Availability of Monitor Groups":
            case "APM Downtime Schedules":
            case "Downtime Schedule to Monitor Mapping":
            case "Downtime Schedule to Monitor Group Mapping":
            case "Monitor Group to Sub Group Mapping":
            case "Today's SLA Statistics of Monitor Groups":
            case "Today's SLA Statistics of Servers":
                importType = "TRUNCATEADD";
                break;
        }
        if (this.modulesToReset.contains(mod))
            importType = "TRUNCATEADD";
        return importType;
    }

    /**
     * Turns the database's system-table flag back to false; errors are only logged, so the
     * deletion goes on.
     */
    @Override
    public void doConnPreDeleteOperations(ZDBRequest req) {
        try {
            AdminAction.addDBProps("zdb.system.table", "false", this.dbInfo.getDBID(), req);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "[APM_DELETE_CONNECTOR] Error while updating the system table prop for dbId: {0}", Long.valueOf(this.dbInfo.getDBID()));
            LOGGER.log(Level.SEVERE, "Error trace: ", e);
        }
    }

    /**
     * Starts from the active message and changes to revoked only for the invalid-API-key error
     * code; other failures are logged and still report active.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        I18NMap i18n = I18NAPI.get(req);
        String tokenValidity = i18n.g("zrpt.conn.authtoken_active");
        try {
            String instanceURL = this.dbInfo.getClientName();
            String apiKey = getDBInfo().getAccessToken();
            APMUtil.checkConnection(instanceURL, apiKey, "/AppManager/json/GetQueryOutput");
        } catch (Exception ex) {
            if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(APM_API_KEY_INVALID)) {
                tokenValidity = i18n.g("zrpt.conn.authtoken_revoked");
            } else {
                LOGGER.log(Level.SEVERE, "Exception while validating the API Key. ErrorTrace: ", ex);
            }
        }
        return tokenValidity;
    }

    /**
     * SEC_ACCOUNT is optional and stored as an empty string when absent; the primary account and
     * token are required. returnValues is marked confirmed and active after the credentials are
     * saved, with no connection check made in this method.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, org.json.JSONObject returnValues) throws Exception {
        String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
        String secondaryServer = req.getParam("SEC_ACCOUNT") == null ? "" : ConnectorUtil.getParsedURL(req.getRequiredParam("SEC_ACCOUNT"));
        String encAPIKey = req.getRequiredParam("TOKEN");
        APMUtil.updateCredentials(this.dbInfo.getConnectorDBInfoId(), primaryServer, secondaryServer, encAPIKey);
        returnValues.put("confirmed", Boolean.valueOf(true));
        returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
        LOGGER.log(Level.INFO, "[SUCCESS] APM API key update for connector: {0}", Long.valueOf(this.dbInfo.getConnectorDBInfoId()));
    }
}
