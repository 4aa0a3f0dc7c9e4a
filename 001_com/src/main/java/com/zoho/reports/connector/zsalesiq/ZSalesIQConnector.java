/*
 * Connects a reporting database to Zoho SalesIQ and keeps its module tables filled through an
 * export that runs asynchronously. Setup copies template tables and schedules the first fetch. A
 * fetch asks SalesIQ to export data and passes a callback URL. The callback stores the returned
 * file ids and moves each running module's status from 25/30 (requested) to 50/60 (notified), or
 * to 10 on failure. A scheduled process then downloads each module's CSV, builds per-module field
 * info and imports the files. Module statuses and per-module maps are shared along the way, so
 * downloading must come before field processing, which must come before import.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class ZSalesIQConnector extends Connector implements ConnectorConstants, ZSalesIQConstants, ZSalesIQErrorCodes, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZSalesIQConnector.class.getName());
    /**
     * Stays null after the no-argument constructor until create reads it back from the superclass.
     */
    public ZSalesIQDBInfo dbInfo;
    public ZSalesIQCommonInfo info;
    /**
     * Filled by processFieldList and read by importCSV, performPreCleanup, performCleanup and
     * handleSpecialOperations.
     */
    private Map<String, ZSalesIQModuleInfo> modIdVsModuleInfo = new HashMap<String, ZSalesIQModuleInfo>();
    private Map<String, ConnectorColumnModification> modIdVsColModInfo = new HashMap<String, ConnectorColumnModification>();
    /**
     * Filled by downloadCSVData with the mode of the files actually downloaded, which may differ
     * from the requested mode. The other steps look up folders and cleanup rules here.
     */
    private Map<String, Integer> modIdVsImportMode = new HashMap<String, Integer>();
    /**
     * Holds modules whose column modification added columns. initiateDataFetchForModules forces a
     * full fetch while this set is non-empty.
     */
    private Set<String> newColModules = new HashSet<String>();
    /**
     * Set only by the two-argument constructor. Instance methods that read this.req rather than a
     * parameter need that constructor.
     */
    private ZDBRequest req;

    public ZSalesIQConnector() throws Exception {
        super(ConnectorService.ZSALESIQ.getGroup());
        this.info = (ZSalesIQCommonInfo) super.info;
    }

    public ZSalesIQConnector(final long connectorDBInfoId, final ZDBRequest req) throws Exception {
        super(ConnectorService.ZSALESIQ.getGroup(), connectorDBInfoId, req);
        this.dbInfo = (ZSalesIQDBInfo) super.dbInfo;
        this.info = (ZSalesIQCommonInfo) super.info;
        this.req = req;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        // A given dbId means the templates are copied into that existing database. A null dbId
        // means a new database is created.
        boolean isInsideDB = dbId !=null;
        ArrayList<String> selectedModList = getSelectedModList(req, service);
        ArrayList<String> templateNames = ZSalesIQUtil.getTemplateNamesForSelMods(selectedModList);
        int fetchDataPeriod = req.getRequiredIntParam("CLEANUPMONTHS");
        String orgName = req.getRequiredParam("ORGNAME");

        if (isInsideDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, orgName, dbId);
            copyInSameDB(req, templateNames, connSuffix, dbId, service);
            LOGGER.log(Level.INFO, "Zoho SalesIQ :: Initial Setup Process :: Inside DB :: Copied Successfully :: DBID - {0}", dbId);
        } else {
            // copyDatabase supplies the new database id, which the remaining setup steps record
            // against.
            dbId = copyDatabase(req, templateNames, false, service);
            LOGGER.log(Level.INFO, "Zoho SalesIQ :: Initial Setup Process :: New DB :: Copied Successfully :: DBID - {0}", dbId);
        }

        // Passes !isInsideDB as the new-database flag. dbInfo is then reread from the superclass
        // because the no-argument constructor left it unset and the following calls need it.
        storeInitialInfo(req, info.getModuleDetails(service), !isInsideDB, selectedModList, dbId, fetchDataPeriod, orgName, 0, service);
        this.dbInfo = (ZSalesIQDBInfo) super.dbInfo;
        ConnectorUtil.insConnectorUserInfo(orgId, req.getZUID(), dbId, dbInfo.getConnectorDBInfoId(), service);
        // Schedules both the one-time initial fetch and the regular sync before the database id is
        // handed back to the caller through the request attribute.
        addInitialDataFetchSch();
        addSyncSch(req, false);
        req.setAttribute("DBID", dbId);
    }

    @Override
    public void insConnectorExtn(Long connDBInfoId, ZDBRequest req) throws Exception {
        // Gets a refresh token for the SalesIQ consumer key from the request and stores it with
        // the org id against the new connector record.
        String refreshToken = ZSalesIQConnectionUtil.getRefreshTokenFromUser(req, info.getConsumerKey(ConnectorService.ZSALESIQ.getService()));
        String orgId = req.getRequiredParam("ORGID");
        ZSalesIQUtil.insertConnDBInfo(connDBInfoId, refreshToken, orgId);
    }

    @Override
    public String getTimeZoneFromReq(ZDBRequest req) {
        try {
            String screenName = req.getRequiredParam("ORGID");
            // Reads the org's time zone from the SalesIQ portal info. It falls back to GMT when
            // the zone is not in the known map or when any step throws.
            JSONObject portalInfo = ZSalesIQConnectionUtil.getPortalInfo(req, screenName);
            String timeZone = portalInfo.getString("time_zone");
            if (!ZDBTimeZoneUtil.TIMEZONE_MAP.containsKey(timeZone)) {
                return "GMT";
            }
            return timeZone;
        } catch (Exception e) {
            return "GMT";
        }
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        // Re-runs setup only through the initial-fetch schedule, then resets the connector status
        // to 0.
        checkifReAuthAllowed();
        addInitialDataFetchSch();
        updateConnectorDBStatus(0);
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
    }


    @Override
    public void doPostDeleteConnectorOperations() {
        try {
            // Revokes the stored refresh token and removes all three schedules. Any failure is
            // only logged, so deletion of the connector goes ahead.
            req.setAttribute("REFRESHTOKEN", dbInfo.getRefreshToken());
            ZSalesIQConnectionUtil.revokeRefreshToken(req);
            removeScheduler(1);
            removeInitiateDataFetchSch();
            removeUpdateDataMonitorSch();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "SalesIQ Post Delete Operations failed :: {0} ", ex.getMessage());
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        // Mode 1 replaces the table on the first run and appends afterwards. Mode 2 takes its type
        // from ZSalesIQUtil per module. Any other mode gives null.
        switch (importMode) {
            case 1 :
                return isFirstTime ? "TRUNCATEADD" : "APPEND";
            case 2 :
                return ZSalesIQUtil.getSyncImportType(mod);
            default :
                return null;
        }
    }

    @Override
    public void internalReauthenticate(ZDBRequest req) throws Exception {
        checkifReAuthAllowed();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        // The old token is revoked before a new one is requested, so only the new token stays
        // valid. The sync schedule is re-enabled once the new token is stored.
        req.setAttribute("REFRESHTOKEN", dbInfo.getRefreshToken());
        ZSalesIQConnectionUtil.revokeRefreshToken(req);
        String refreshToken = ZSalesIQConnectionUtil.getRefreshTokenFromUser(req, getConsumerKey());
        ZSalesIQUtil.updateRefreshToken(dbInfo.getConnectorDBInfoId(), refreshToken);
        changeSyncSchStatus(true);
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Revokes the token the connector held and stores an encrypted fixed value in its place,
        // so the copied or taken-over connector holds no working token.
        req.setAttribute("REFRESHTOKEN", dbInfo.getRefreshToken());
        ZSalesIQConnectionUtil.revokeRefreshToken(req);
        ZSalesIQUtil.updateRefreshToken(dbInfo.getConnectorDBInfoId(),EARUtil.encrypt("123"));
    }

    @Override
    public JSONObject updateFetchNotification(ZDBRequest req) throws Exception {
        // Handles the SalesIQ export callback. The cast needs an HTTP request because the export
        // result is read from the raw request body. MODE comes from the callback URL built by
        // getNotifyURL and is mapped to an int through MODE_MAP.
        ZDBRequestHttpImpl httpReq = (ZDBRequestHttpImpl) req;
        String modeStr = req.getRequiredParam("MODE");
        int mode = ZSalesIQUtil.MODE_MAP.get(modeStr);
        String body = IOUtils.toString(httpReq.request.getInputStream());
        LOGGER.log(Level.INFO, "Zoho Sales IQ Notification :: DBID = {0} :: CONNDBINFOID = {1}", new Object[]{dbInfo.getDBID(), dbInfo.getConnectorDBInfoId()});
        prepareDataFetch(mode, body);
        return super.updateFetchNotification(req);
    }

    @Override
    public void removeScheduler(int mode) throws Exception {
        // Mode 1 removes the initial schedule and mode 2 removes the data-monitor schedule. Any
        // other mode does nothing.
        switch (mode) {
            case 1:
                removeInitialSch();
                break;
            case 2:
                removeUpdateDataMonitorSch();
                break;
        }
    }

    @Override
    public void handleSpecialOperations(ZDBRequest req, String mod, long objId) throws Exception {
        ZSalesIQModuleInfo modInfo = modIdVsModuleInfo.get(mod);
        // For modules marked this way, rows whose deleted column is true are removed in their own
        // transaction after import.
        if (modInfo.needToDeleteRecords()) {
            ViewConfig vc = ZDBCacheAPI.getConfig(modInfo.getObjId(), req);
            ZDBPackageAccessUtil.invokeInNewTransaction(callback -> {
                ConnectorUtil.deleteRowsFromTable("deleted", Collections.singletonList("true"), req, vc);
                return true;
            }, null);
        }
    }

    public String getNotifyURL(String mode) {
        // Builds the callback URL that SalesIQ calls when an export is ready. MODE carries the
        // callback mode, 0 for a full fetch and 1 for an incremental one, which
        // updateFetchNotification receives.
        TargetURL url = new TargetURL(ConnectorUtil.getServerURL()+"/internalconnectorapi/connector/"+dbInfo.getConnServiceName()+"/NOTIFYFETCH", TargetURL.Method.GET);
        url.addParam("CONNDBINFOID", String.valueOf(dbInfo.getConnectorDBInfoId()), false, false, false);
        url.addParam("MODE", String.valueOf(mode), false, false, false);
        return url.getFullURI().toString();
    }

    /**
     * Runs when the initial export has been notified. It stops if any module reports failure, then
     * downloads, processes fields, imports, mails the user, enables sync and records the fetch
     * time. The finally block deletes downloaded files and the initial schedule whether or not the
     * run succeeds.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        try {
            checkForFailure();
            // Leftover files from an earlier run are cleared before downloading, as well as in the
            // finally block.
            deleteAllDownloadedFiles(req, true);
            ZSalesIQConnectionUtil.addAuthTokenToReq(req, dbInfo.getRefreshToken(), getConsumerKey(), dbInfo.getAdminZUID());
            downloadCSVData(1);
            processFieldList(req, 1, true);
            importCSV();
            sendInitialSuccessMail(req);
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req, 1);
            updateLastSuccessfulFetchTime();
        } catch (Exception e) {
            handleConnErrorOnInitial(req, e);
            throw e;
        } finally {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Same pipeline as initialProcess but in mode 2. Here the fetch time is recorded before the
     * post-success operations, and the monitor schedule is always removed afterwards.
     */
    public void syncProcess(ZDBRequest req) throws Exception {
        try {
            checkForFailure();
            deleteAllDownloadedFiles(req,true);
            ZSalesIQConnectionUtil.addAuthTokenToReq(req, dbInfo.getRefreshToken(), getConsumerKey(), dbInfo.getAdminZUID());
            downloadCSVData(2);
            processFieldList(req, 2, true);
            importCSV();
            updateLastSuccessfulFetchTime();
            doPostSchedulerSuccessOperations(req, 2);
        } catch (Exception e) {
            handleConnErrorOnSync(req, e);
            throw e;
        } finally {
            removeUpdateDataMonitorSch();
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Starts a sync. It applies module selection changes, requests the export and then schedules
     * the monitor job that waits for the callback. On failure the monitor schedule is removed so
     * no job waits for an export that was never requested.
     */
    public void initiateSync(boolean isSyncNow) throws Exception {
        try {
            doPreSyncOperations(req);
            handleModuleSelDeSel(req, this, info.getModuleDetails(dbInfo.getConnServiceName()), ConnectorUtil.getModIdVsDisplayName(info.getModuleDetails(dbInfo.getConnServiceName())));
            ZSalesIQConnectionUtil.addAuthTokenToReq(req, dbInfo.getRefreshToken(), getConsumerKey(), dbInfo.getAdminZUID());
            initiateDataFetch(2);
            addUpdateDataMonitorSch(isSyncNow, 2);
        } catch (Exception ex) {
            handleConnErrorOnSync(req, ex);
            removeUpdateDataMonitorSch();
            throw ex;
        }
    }

    public void initiateInitialFetch() throws Exception {
        try {
            doPreInitialFetchOperations(req);
            ZSalesIQConnectionUtil.addAuthTokenToReq(req, dbInfo.getRefreshToken(), getConsumerKey(), dbInfo.getAdminZUID());
            initiateDataFetch(1);
            // Adds the initial schedule in a new transaction so that it commits separately from
            // the surrounding work.
            ZDBPackageAccessUtil.invokeInNewTransaction(callback -> {
                addInitialSch(req);
                return true;
            }, null);
        } catch (Exception e) {
            handleConnErrorOnInitial(req, e);
            throw e;
        }
    }

    private String getConsumerKey() throws Exception {
        return info.getConsumerKey(dbInfo.getConnServiceName());
    }

    private void checkForFailure() throws Exception {
        // Value index 1 of each running-module entry is its status, and 10 is the failure status
        // set by prepareDataFetch. A single failed module aborts the whole run.
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet()) {
            int status = (int) entry.getValue()[1];
            if (status == 10) {
                LOGGER.log(Level.INFO, "Zoho SalesIQ CONNDBINFOID: {0} , Error while processing at SalesIQ", dbInfo.connectorDBInfoId);
                throw new ZDBException(ZSALESIQ_DATA_FETCH_FAILED);
            }
        }
    }

    private void initiateDataFetch(int mode) throws Exception {
        // Stored file ids are deleted in the same transaction as the export request, so
        // downloadCSVData cannot pick up files from an earlier fetch.
        ZDBPackageAccessUtil.invokeInTransaction(callback -> {
            initiateDataFetchForModules(dbInfo.getRunningModsMap(), mode);
            ConnectorUtil.delAllDFSIDForConn(dbInfo.getConnectorDBInfoId());
            return true;
        }, null);
    }

    private void updateLastSuccessfulFetchTime() throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(callback -> {
            // startTime is the inherited field, not the value computed by getStartTime.
            dbInfo.setLastSuccessfulFetchTime(startTime);
            return true;
        }, null);
    }

    private void importCSV() throws Exception {
        // For each module, columns are modified first so that the table matches the CSV header
        // before any file is imported. Only after cleanup is the module marked 100 and its column
        // details saved, in a separate transaction.
        for (String modId : modIdVsModuleInfo.keySet()) {
            doColumnModification(modId);
            ZSalesIQModuleInfo zsmi = modIdVsModuleInfo.get(modId);
            int importMode = getImportMode(modId);
            File modDir = getModuleDataDir(modId, importMode);
            ImportConfig ic = getImpConfig(modDir, zsmi);
            if(importMode == 2) {
                // In mode 2 the module's primary-key columns are passed as ZDBEXCOLLIST for the
                // import.
                req.setAttribute("ZDBEXCOLLIST", zsmi.getPKCols());
            }
            performPreCleanup(modId);
            existImportWithNewTxnForAllFiles(req, ic, zsmi.getObjId(), modDir.list(), importMode, modId);
            performCleanup(modId);
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    ConnectorUtil.updConnModStatus(zsmi.getModuleInfoId(), 100L);
                    zsmi.updateColDetailsInfoInDB();
                    return true;
                }
            }, null);
        }
    }

    private void doColumnModification(String modId) throws Exception {
        ConnectorColumnModification cmi = modIdVsColModInfo.get(modId);
        // Deletes columns and then modifies them in a new transaction, so the change commits
        // before the import starts.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                LOGGER.log(Level.INFO, "Zoho SalesIQ Integration Logs ::: " + modId + " Connector column modification process started for ZUID :: " + req.getZUID());
                cmi.doDelColProcess();
                cmi.doModColProcess();
                LOGGER.log(Level.INFO, "Zoho SalesIQ Integration Logs :: " + modId + " Connector column modification completed for ZUID :: " + req.getZUID());
                return true;
            }
        }, null);
    }

    private void performPreCleanup(String modId) throws Exception {
        // Only mode-2 modules whose sync import type is APPEND reach the cleanup, and only when
        // they have a time column that exists in the view.
        if(modIdVsImportMode.get(modId) != 2) {
            return;
        }
        if(getImportType(modIdVsImportMode.get(modId), true, modId) != "APPEND") {
            return;
        }
        ZSalesIQModuleInfo modInfo = modIdVsModuleInfo.get(modId);
        long objId = modInfo.getObjId();
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        if(modInfo.getTimeColLCase() == null) {
            return;
        }
        if(vc.allViewColLCaseDispNameMap.get(modInfo.getTimeColLCase()) == null) {
            return;
        }
        // getStartTime(2)+1 is midnight of the last successful fetch day minus the fetch interval,
        // which is passed to doCleanUpFromTime as the cleanup start time before the appended rows
        // are imported.
        ConnectorUtil.doCleanUpFromTime(vc,  (Long) (vc.allViewColLCaseDispNameMap.get(modInfo.getTimeColLCase()))[0], false, (getStartTime(2) + 1), dbInfo, req, true, true);
    }

    private void performCleanup(String modId) throws Exception {
        // Same guards as performPreCleanup, except that the time column is not checked against the
        // view before its index is read.
        if(modIdVsImportMode.get(modId) != 2) {
            return;
        }
        if(getImportType(modIdVsImportMode.get(modId), true, modId) != "APPEND") {
            return;
        }
        ZSalesIQModuleInfo modInfo = modIdVsModuleInfo.get(modId);
        long objId = modInfo.getObjId();
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        if(modInfo.getTimeColLCase() == null) {
            return;
        }
        ConnectorUtil.doModuleCleanup(vc, (((Long) vc.allViewColLCaseDispNameMap.get(modInfo.getTimeColLCase())[0]).longValue()  ), dbInfo, req, false, true);
    }

    private void processFieldList(ZDBRequest req, int mode, boolean isCSVDownloaded) throws Exception {
        // Module info is rebuilt on every run from the selected fields, the stored module details
        // and the header of the downloaded CSV.
        modIdVsModuleInfo.clear();
        for (String modId : dbInfo.getRunningModsList()) {
            JSONDefaultLoader.Module module = info.getModuleDetails(dbInfo.getConnServiceName()).get(modId);
            // Relies on downloadCSVData having filled modIdVsImportMode, because the import mode
            // picks the folder that is read.
            List<String> csvFields = getFieldsFromCSV(modId, modIdVsImportMode.get(modId));
            ZSalesIQModuleInfo moduleInfo = new ZSalesIQModuleInfo(dbInfo.getDBID(), dbInfo.getSelFieldsList(modId), dbInfo.getModDetsArr(modId), module, req, module.getStringVal("displayName"), csvFields);
            ConnectorColumnModification ccm = new ConnectorColumnModification(moduleInfo.getObjId(), req, moduleInfo.getFieldsMapForColMod());
            moduleInfo.logModuleInfo();
            // Selected fields are processed only for modules that are also in the running-modules
            // map.
            if (dbInfo.getRunningModsMap().containsKey(modId)) {
                moduleInfo.processSelectedFields(mode);
            }
            modIdVsModuleInfo.put(modId, moduleInfo);
            modIdVsColModInfo.put(modId, ccm);
            if (ccm.isColAdded) {
                newColModules.add(modId);
            }
        }
    }

    private void downloadCSVData(int defaultMode) throws Exception {
        // Only the first stored file entry is used. Value index 2 is the file id and index 3 is
        // the import mode reported with it.
        for (String modId : dbInfo.getRunningModsMap().keySet()) {
            long connModInfoId = (long) dbInfo.getRunningModsMap().get(modId)[0];
            List<Object[]> dfsInfo = ConnectorUtil.getDFSIDWithTypeForConnModIdList(connModInfoId);
            if (dfsInfo != null && !dfsInfo.isEmpty()) {
                long fileId = (long) dfsInfo.get(0)[2];
                int importMode = (int) dfsInfo.get(0)[3];
                File dir = createAndGetModDataDir(modId, importMode);
                ZSalesIQConnectionUtil.downloadCSV(req, fileId, dir, dbInfo.getOrgName());
                // Sets the status of every running module to 75, not just this one.
                ZSalesIQUtil.updateModuleStatus(dbInfo.getRunningModsMap(), 75);
                modIdVsImportMode.put(modId, importMode);
            } else {
                // With no file id, a CSV holding just the header is written so that field
                // processing and import still find a file in the default mode's folder.
                createEmptyCSV(modId, defaultMode);
                modIdVsImportMode.put(modId, defaultMode);
            }
        }
    }

    private void createEmptyCSV(String modId, int mode) throws Exception {
        // Writes the module's selected field names as the single header row of a new temp file
        // whose name starts with modId_mode.
        ArrayList<String> fields = (ArrayList<String>) dbInfo.getSelModFieldsMap().get(modId);
        File dir = createAndGetModDataDir(modId, mode);
        File emptyCSVFile = File.createTempFile(modId + "_" + mode, ".csv", dir);
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(emptyCSVFile))) {
            CSVPrinter printer = new CSVPrinter(writer);
            for (String field : fields) {
                printer.print(field);
            }
            printer.println();
        }
    }

    private ArrayList<String> getFieldsFromCSV(String modId, Integer mode) throws Exception {
        File csvDir = getModuleDataDir(modId, mode);
        // A missing folder means the download did not happen. The header of the first .csv file
        // found is returned. Null is returned when no such file exists.
        if (!csvDir.exists()) {
            throw new ZDBException(ZSALESIQ_DOWNLOAD_FAILED);
        }
        File[] csvFiles = csvDir.listFiles();
        if (csvFiles.length != 0) {
            for (int i = 0; i < csvFiles.length; i++) {
                if (csvFiles[i].getName().endsWith(".csv")) {
                    try (Reader reader = new FileReader(csvFiles[i])) {
                        CSVParser csvParser = new CSVParser(reader);
                        String[] fieldNames = csvParser.getLine();
                        return new ArrayList<>(Arrays.asList(fieldNames));
                    }
                }
            }
        }
        return null;
    }

    private long getStartTime(int mode) throws Exception {
        // Mode 1 steps back the configured cleanup months from the end of yesterday. For example,
        // at 10:00 with 3 cleanup months, truncation gives 23:59:59.999 of the previous day and
        // the result is that moment three months earlier.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(truncateTime(System.currentTimeMillis()));
        if (mode == 1) {
            int cleanupMonths = dbInfo.getCleanupMonths();
            cal.add(Calendar.MONTH, -1 * cleanupMonths);
            return cal.getTimeInMillis();
        }
        // For other modes, the result is the end of the day before the last successful fetch minus
        // the configured fetch interval.
        return truncateTime(dbInfo.getLastSuccessfulFetchTime()) - info.getFetchInterval(dbInfo.getConnServiceName());
    }

    /**
     * Truncates the given time to the start of its day and steps back one millisecond.
     *
     * @param time time to truncate
     * @return the last millisecond before the day's start, in milliseconds
     */
    private long truncateTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() - 1;
    }

    public int getImportMode(String modId) {
        // Unboxes the stored mode, so it is only valid after downloadCSVData has run for this
        // module.
        return modIdVsImportMode.get(modId);
    }

    private void initiateDataFetchForModules(HashMap<String, Object[]> runningModsMap, int mode) throws Exception {
        long zuId = req.getZUID();
        int qaMode = 0;
        // A full fetch is used in mode 1, when ZSalesIQUtil says one is needed, or when any module
        // gained columns. It starts from the cleanup-month start, uses callback mode 0 and sets
        // status 25. Otherwise it starts from the last fetch, uses callback mode 1 and sets status
        // 30.
        boolean isFullFetchNeeded = mode == 1 ? true : ZSalesIQUtil.needFullFetch(runningModsMap);
        isFullFetchNeeded = newColModules.isEmpty() ? isFullFetchNeeded : true;
        Long startTime = isFullFetchNeeded ? getStartTime(1) : getStartTime(2);
        String callBackMode = isFullFetchNeeded ? "0" : "1";
        int modStatus = isFullFetchNeeded ? 25 : 30;
        String callBackURL = getNotifyURL(callBackMode);
        if (ZDBGlobalSettings.isNewImplmn(zuId, "conn.zsalesiq.qa.mode")) {
            // qaMode stays 0 unless the QA setting is on for this user, in which case it carries
            // the fetch mode.
            qaMode = mode;
        }
        // The status returned by initiateExport replaces the requested one for every running
        // module.
        modStatus = ZSalesIQConnectionUtil.initiateExport(req, dbInfo.getOrgName(), startTime, callBackURL, modStatus, qaMode);
        ZSalesIQUtil.updateModuleStatus(runningModsMap, modStatus);
    }

    public void addInitialDataFetchSch() throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(callback -> {
            // Schedules the one-time initial-fetch task with a scheduler name built for a
            // one-minute interval, in its own transaction.
            long oneMin = 60 * 1000;
            String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(oneMin);
            String[] schedulerDetails = info.getInitiateDataFetchSchDetails();
            ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", schedulerName, schedulerDetails, true, null, (Long) dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            return true;
        }, null);
    }

    public void addUpdateDataMonitorSch(boolean isSyncNow, int mode) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(callback -> {
            HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
            // The job receives the admin ZUID and whether this is a sync-now run as extra
            // parameters.
            addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long"});
            addtnlParamsMap.put("ISSYNCNOWSCH", new String[]{String.valueOf(isSyncNow), "java.lang.String"});
            String[] schedulerDetails = info.getDataUpdateSchDetails();
            ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(mode), schedulerDetails, true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            return true;
        }, null);
    }

    public void removeInitiateDataFetchSch() throws Exception {
        // Sets the schedule name to none for the same task details, which removes the
        // initial-fetch schedule.
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", info.getInitiateDataFetchSchDetails(), true, null, (Long) dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeUpdateDataMonitorSch() throws Exception {
        String[] schedulerDetails = info.getDataUpdateSchDetails();
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", schedulerDetails, true, null, (Long) dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void prepareDataFetch(int mode, String response) throws Exception {
        Map<String, String> fileIds = ZSalesIQUtil.getFileIDsFromResponse(response);
        HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        // A statuscode key in the parsed response marks a failed export. Every running module is
        // set to 10, which checkForFailure later turns into an exception, and the response is
        // logged with the error.
        if (fileIds.containsKey("statuscode")) {
            ZSalesIQUtil.updateModuleStatus(modInfo, 10);
            RequestLogUtil.logException(req, new ZDBException(ZSALESIQ_DATA_FETCH_FAILED, null, null, response), true);
            return;
        }
        // Otherwise file ids are stored per module under the given mode, and status becomes 50 for
        // mode 1 or 60 for other modes.
        int modStatus = mode == 1 ? 50 : 60;
        ZSalesIQUtil.updateFileIds(modInfo, fileIds, mode);
        ZSalesIQUtil.updateModuleStatus(modInfo, modStatus);
    }

    public boolean isModulesNotified(Integer... args) {
        // Returns true only if every running module's status is one of the given values, and true
        // for an empty map. The first module that is not ready is logged.
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(args);
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet()) {
            int status = (int) entry.getValue()[1];
            if (!state.contains(status)) {
                LOGGER.log(Level.INFO, "Zoho SalesIQ CONNDBINFOID: {0} , Module {1} is not notified yet. Modules status is {2}", new Object[]{dbInfo.connectorDBInfoId, entry.getKey(), status});
                return false;
            }
        }
        return true;
    }
}
