/*
 * Drives a Site24x7 connector that loads monitoring data into a reporting database through
 * asynchronous bulk exports. Setup stores connection, module and monitor-attribute rows.
 * initiateDataFetchForModules then asks the service to prepare each notify-based module, and
 * updateFetchNotification later records the returned file id or an error status for that module.
 * The initial, sync and new-attribute processes all run the same order: get an access token,
 * validate the org, download and unzip each module's files, build a ZASite24x7ModuleInfo per
 * module from its CSV header, then import and clean up deleted monitors and attributes. The
 * instance maps modIdVsmodInfoMap, modVsFieldInfo, monitorDetails and modVsIsFullFetch carry state
 * between these steps, so the parse steps must run before importData.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends Connector, whose dbInfo, info, startTime and scheduler helpers are used throughout.
 * Error codes such as SITE24X7_SYNC_TIMEOUT, EMPTY_CSV_ZIP and SITE24X7_NOTIFICATION_FAILED are
 * referenced unqualified through the implemented constant interfaces.
 */
public class ZASite24x7Connector extends Connector implements ConnectorConstants,ZASite24x7Constants,ZASite24x7ErrorCodes, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZASite24x7Connector.class.getName());

    /**
     * Parsed per-module state keyed by module name. parseAndProcessFields,
     * parseAndProcessFieldsForBeforAPICall and processFieldsforNonDFSIDModules fill it, and
     * importData reads it. importData skips any module that has no entry here, so a module that
     * was never parsed or registered is silently left out of the import.
     */
    public HashMap<String, ZASite24x7ModuleInfo> modIdVsmodInfoMap = new HashMap<>();
    /**
     * System field info per selected module, filled by loadFieldsForSelModules. It must be loaded
     * before any ZASite24x7ModuleInfo is built, because every constructor call below reads it with
     * modVsFieldInfo.get(module) and would otherwise receive null.
     */
    public HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo= new HashMap<>();
    /**
     * Maps each monitor category to its stored new, running and deleted monitor attributes plus a
     * per-attribute status map. Only the connection-id constructor rebuilds it from the database
     * through processMonitorDetails; the other constructors leave it empty.
     */
    public HashMap<String, ZASite24x7MonitorInfo> monitorDetails= new HashMap<>();
    /**
     * Set by getAccessToken at the start of each process. importData reads this field for the
     * deleted-monitor lookup, so getAccessToken must run before importData.
     */
    public String accessToken;
    public long connDBInfoId;
    /**
     * Whether each module is fetched in full in the current run.
     * parseAndProcessFieldsForBeforAPICall sets it before the sync request, and importData resets
     * it from the download status. initiateDataFetchForModules in mode 1 and getImportType read
     * it, and both unbox the value, so a missing module key throws NullPointerException.
     */
    public HashMap<String, Boolean> modVsIsFullFetch = new HashMap<>();
    /**
     * Organisation name taken from the last validateSite24x7User response. initiateSyncProcess
     * renames the client when this differs from the stored client name.
     */
    public String orgName;
    /**
     * Request captured by the connection-id constructor. Helpers that take no request argument use
     * it, for example getDeletedChildMonitorIds and doDeleteModuleAttributes.
     */
    ZDBRequest req;
    /**
     * Set by importData when it starts a follow-up fetch for newly added attributes. syncProcess
     * then skips its success operations and leaves them to the new-attribute run.
     */
    public boolean newAttributesAvailable = false;


    /**
     * Builds a connector with only the service group. dbInfo and monitorDetails stay unloaded, so
     * this form suits entry points such as create that build their own state.
     */
    public ZASite24x7Connector() throws Exception {
        super(ConnectorService.SITE24X7.getGroup());
    }


    /**
     * The connectorId argument is not used, so this behaves like the no-argument constructor.
     */
    public ZASite24x7Connector(int connectorId) throws Exception {
        super(ConnectorService.SITE24X7.getGroup());
    }

    /**
     * Binds the connector to its stored connection info and loads the monitor attribute rows into
     * monitorDetails. reInitialSetup, the sync processes and getSelSubEntitiesDetails all depend
     * on those rows.
     */
    public ZASite24x7Connector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.SITE24X7.getGroup(), connDBInfoId, req);
        this.req = req;
        this.connDBInfoId = connDBInfoId;
        processMonitorDetails(connDBInfoId);
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }

    @Override
   public String getClientName() {
        // Casts dbInfo to ZASite24x7DBInfo, so connection info must already be loaded for this
        // connector.
        return ((ZASite24x7DBInfo)dbInfo).getClientName();
    }

    @Override
    public String getUniqueClientId(){
        // Concatenating with an empty string turns the org id into text, so 12345 becomes "12345".
        return ((ZASite24x7DBInfo)dbInfo).getOrgID() + "";
    }

    /**
     * Runs first-time setup in a fixed order: check field counts, get tokens, read the selected
     * monitors, check that the user may set up, copy the module tables into a new or existing
     * database, store the connector rows, then start the bulk fetch and schedule the initial and
     * sync jobs. storeInitialInfo must run before initiateDataFetchForModules, because the fetch
     * reads module rows through dbInfo and storeInitialInfo is what assigns dbInfo.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {

        String refreshToken= null;
        try {
            preCheckFieldsCount(req, service);
            refreshToken = ZASite24x7Util.getRefreshTokenForUser(req, service);
            String accessToken = ZASite24x7Util.getAccessTokenFromStoredRefToken(req, refreshToken,service,req.getZUID());
            String orgName= req.getParam("ORGNAME");
            String orgId=req.getParam("ORGID");
            // Returns null when the performance modules are not all selected, and
            // storeMonitorDetails then stores nothing.
            HashMap<String, ZASite24x7MonitorInfo>  monitorAndAttrList =getSelectedMonitorAndAttributes(req);
            // Falls back to the literal "organisation" as the display label when ORGNAME is
            // absent.
            ConnectorUtil.checkIfUserCanSetup(req, service,(req.getParam("ORGNAME") != null ? req.getParam("ORGNAME") : "organisation"), orgName, orgId+"");
            ArrayList<String> selModList = getSelectedModList(req, service);
            // A null dbId creates a new database from the module templates. Otherwise the tables
            // are copied into the given database with a connection suffix, and the returned
            // display names are passed on to storeInitialInfo.
            boolean isNewDB = (dbId == null);
            HashMap<String, String> modVsDispName = null;
            ArrayList<String> tempSelModList = ZASite24x7Util.getTempSelModsList(selModList);
            if (!isNewDB) {
                String connSuffix = getConnSuffixForSetupCreation(req, service, 1, orgName, dbId);
                modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
            } else {
                dbId = copyDatabase(req, tempSelModList, false, service);

            }
            storeInitialInfo(req, selModList, dbId, modVsDispName, isNewDB, refreshToken, monitorAndAttrList, service);
            insertSelCols(req,service);
            // Mode 0 marks the initial fetch, so every module is requested over the full cleanup
            // window. The window defaults to 6 months when CLEANUPMONTHS is absent.
            initiateDataFetchForModules(req, getSelectedFieldsFromReq(req,service), 0, accessToken, req.getIntParam("CLEANUPMONTHS",6), monitorAndAttrList, service);
            addInitialSch(req);
            addSyncSch(req, false);
        } catch (Exception ex) {
            if (refreshToken != null) {
                req.setAttribute("REFRESHTOKEN", refreshToken);
                ConnectorUtil.revokeInternalRefreshToken(req);
            }
            LOGGER.log(Level.INFO, "Site24x7 setupProcess failed for zuid {0} message {1}", new Object[]{req.getZUID(), ex.getMessage()});
            throw ex;
        }
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        req.setAttribute("REFRESHTOKEN", ((ZASite24x7DBInfo) dbInfo).getRefreshToken());
        ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
        ZASite24x7Util.updateRefreshToken(dbInfo.getConnectorDBInfoId(), "");
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        checkifReAuthAllowed();
        String accessToken = ZASite24x7Util.getAccessTokenFromStoredRefToken(req,((ZASite24x7DBInfo)dbInfo).getRefreshToken(),dbInfo.getConnServiceName(),dbInfo.getAdminZUID());
        validateSite24x7User(req,accessToken);
        handleModuleSelDeSel(req,this,info.getModuleDetails(dbInfo.getConnServiceName()),ZASite24x7Util.getModIdVsDispName());
        for(Map.Entry<String, ZASite24x7MonitorInfo> monitorsMap : monitorDetails.entrySet()){
            ZASite24x7MonitorInfo monitor=monitorsMap.getValue();
            // Merging new attributes into running ones makes the request cover both the attributes
            // imported before and the ones newly chosen.
            monitor.assignRunningAndNewMonitors(mergeRunningAndAddedMonitor(monitor.getRunningMonitorAttributes(),monitor.getNewMonitorAttributes()));
        }
        initiateDataFetchForModules(req,getSelModFieldsMap(),0,accessToken, dbInfo.getCleanupMonths(),monitorDetails,dbInfo.getConnServiceName());
        updateConnectorDBLastFetchTime();
        super.reInitialSetup(req);

    }


    @Override
    public void doPostDeleteConnectorOperations() throws Exception {
        req.setAttribute("REFRESHTOKEN", ((ZASite24x7DBInfo) dbInfo).getRefreshToken());
        ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
        removeSyncSch();
        removeInitialSch();
        removeUpdateDataMonitorSch();
        removeNewAttributeDataMonitorSch();

    }

    /**
     * Passes "none" as the interval for the same task details that addupdateDataMonitorSch
     * registers with "1_Minutes", which removes the polling job.
     */
    public void removeUpdateDataMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZASite24x7CommonInfo) info).getSyncUpdateMonitorDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Same removal as removeUpdateDataMonitorSch, applied to the task details that
     * addNewAttributeMonitorSch registers.
     */
    public void removeNewAttributeDataMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZASite24x7CommonInfo) info).getNewAttributeSchDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }


    /**
     * Stores the connection row, one module row per selected module at status 0, the org id and
     * refresh token, the user mapping and the monitor attributes. It then reloads dbInfo and
     * renames the dependent views with the connection suffix.
     */
    public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, HashMap<String, String> modVsDispName, boolean isNewDB, String refreshtoken, HashMap<String, ZASite24x7MonitorInfo> monitorAndAttrList, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        String orgId=req.getParam("ORGID");
        String orgName=req.getParam("ORGNAME");
        // Uses GMT when the user's time zone lookup returns null. The lookup is performed twice.
        String timeZone = ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT";
        // Suffix index 0 for a new database and 1 when adding to an existing one, matching the
        // flag stored in the same connection row.
        String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), orgName, dbId);
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS",6);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, orgName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<>();
        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        HashMap<String, Long> modVsObjId = new HashMap<>();


        for (int i = 0; i < selModList.size(); i++) {
            String mod = selModList.get(i);
            // Each module's table is found by its template display name. If that name is missing,
            // get returns null and the longValue call throws NullPointerException, which aborts
            // setup.
            long objId = dispNameVsObjId.get(ZASite24x7Util.getAttrValueForMod(mod, "templateName")).longValue();
            modVsObjId.put(mod, objId);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Marks the module's table with the zdb.system.table view property.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Row columns are the module info id, the connection id, status 0, the table object
            // id, the init time and the module name. Later code reads running-module rows by
            // position, such as index 2 for the object id.
            Object[] entArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, initTime, mod};
            modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        ZASite24x7Util.insSite24x7ConnDBInfo(connDBInfoId,orgId,refreshtoken);

        // dbInfo is reloaded here so that the rename below and the later fetch see the rows just
        // inserted.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
        ConnectorUtil.insConnectorUserInfo(orgId, req.getZUID(), dbId, connDBInfoId, service);
        storeMonitorDetails(monitorAndAttrList,connDBInfoId);

    }

    /**
     * Flattens category, monitor and attributes into one row per attribute, each with a fresh
     * sequence id and status 0. A null map means no performance modules were chosen, and nothing
     * is stored. For example, category A with monitor m1 holding [x, y] gives two rows, (A, m1, x,
     * 0) and (A, m1, y, 0), saved in one utility call.
     */
    public void storeMonitorDetails(HashMap<String, ZASite24x7MonitorInfo> monitorMap, long connDBInfoId) throws Exception {

        if(monitorMap==null) {
            return;
        }
        ArrayList<Object[]> monitorAndAttributeList = new ArrayList<Object[]>();
        for (Map.Entry<String, ZASite24x7MonitorInfo> monitorDetails : monitorMap.entrySet()) {
            ZASite24x7MonitorInfo monitorInfo = monitorDetails.getValue();
            for (Map.Entry<String, ArrayList<String>> attributeList : monitorInfo.getNewMonitorAttributes().entrySet()) {
                for (String attribute : attributeList.getValue()) {
                    Object[] objArr = new Object[6];
                    long attributeId = ZDBMetaDataUtil.getNextSeqGenValue("Site24x7MonitorDetails.ID");
                    objArr[0] = attributeId;
                    objArr[1] = connDBInfoId;
                    objArr[2] = monitorDetails.getKey();
                    objArr[3] = attributeList.getKey();
                    objArr[4] = attribute;
                    objArr[5] = 0;                 // 0 -> new , 1-> already running
                    monitorAndAttributeList.add(objArr);
                }

            }
        }
        ZASite24x7Util.storMonitorAndAttributesDetails(monitorAndAttributeList, connDBInfoId);
    }

    /**
     * Requests a server-side export for each notify-based module in map and records its initiated
     * status. Modules whose isNotifyAPI is false are skipped, because their data is read directly
     * during download. The start time is either the module's last fetch time, for an incremental
     * sync, or cleanupMonth months back, for a full fetch.
     */
    public void initiateDataFetchForModules(ZDBRequest req, HashMap<String, ArrayList<String>> map, int mode, String accessToken, int cleanupMonth, HashMap<String, ZASite24x7MonitorInfo> monitorAndAttrList, String service) throws Exception {
        HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        long dbId = dbInfo.getDBID();
        TimeZone tz = TimeZone.getTimeZone("PDT");
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            String module = entry.getKey();
            // isNotifyAPI defaults to true, so a module without the flag is treated as
            // export-based. A module missing from MODID_VS_DETAILS throws NullPointerException
            // here.
            if (!ZASite24x7Util.MODID_VS_DETAILS.get(module).getBooleanVal("isNotifyAPI", true)) {
                continue;
            }
            // Running module rows are read by position: index 0 is the module info id and index 3
            // is the last fetch time.
            Long connModInfoId = (Long) modInfo.get(module)[0];

            Long lastModTime = null;
            int fileDownloadMode;
            // The fetch is incremental only in sync mode 1, and only for modules not marked for
            // full fetch. modVsIsFullFetch must hold the module, or unboxing throws.
            if ((mode == 1) && (!modVsIsFullFetch.get(module))) {
                // Subtracts the service fetch interval from the last fetch time, then sets hour,
                // minute and second to zero, leaving milliseconds untouched. For example, a last
                // fetch at 15:30 with a one-hour interval gives 14:30 and then about 00:00 of that
                // day, so the request overlaps the previous run back to the start of the day.
                lastModTime =(Long)modInfo.get(module)[3]- ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SITE24X7.getGroup()).getFetchInterval(service);
                Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(lastModTime);
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE),0,0,0);
                lastModTime=cal.getTimeInMillis();
                fileDownloadMode = 1;
            } else {
                // For a full window, takes the current time in the calendar's zone and moves back
                // cleanupMonth months. For example, 6 gives the same date and time six months
                // earlier.
                Calendar cal = Calendar.getInstance();
                cal.setTimeZone(tz);
                cal.add(Calendar.MONTH, cleanupMonth * -1);
                lastModTime = cal.getTimeInMillis();
                // Sets the download mode: 2 for a full fetch during a sync, 0 for the initial
                // mode, and 3 for any other mode, such as the mode-3 follow-up that importData
                // starts.
                fileDownloadMode = mode == 1 ? 2 : (mode == 0 ? 0 : 3);
            }
            // The notify URL is built from the module info id and the download mode.
            // updateFetchNotification reads CONNMODINFOID and MODE back from the callback.
            String notifyURL = getNotifyURL(connModInfoId, fileDownloadMode).getFullURI().toString();
            String moduleApiPath = ZASite24x7Util.getAttrValueForMod(module, "url");
            // The request body combines the selected fields, notify URL, start time and the
            // monitor attributes passed in.
            String urlBody = ZASite24x7Util.getSelectedFields(entry.getValue(), notifyURL, module, lastModTime, monitorAndAttrList, req);
            LOGGER.log(Level.INFO, "Site24x7 api call module {0} api {1} body {2} notify url {3}", new Object[]{module, moduleApiPath, urlBody, notifyURL});
            ZASite24x7Util.initiateBulkFetchForModule(req, module, notifyURL, lastModTime, connModInfoId, moduleApiPath, accessToken, entry.getValue(), urlBody);
            ConnectorUtil.updConnModStatus(connModInfoId, ZASite24x7Util.getModuleInitatedStatus(fileDownloadMode));
        }
        // Once all requests are sent, clears the stored file ids for every module of this
        // connection.
        ConnectorUtil.delAllDFSIDForConn(dbInfo.getConnectorDBInfoId());
    }



    /**
     * Returns true only when every notify-based running module has a status listed in arr.
     * Non-notify modules are ignored, and an empty module map gives true. For example,
     * checkFetchStatus(300, 999) is false while any export module is still at another status.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception {
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet()) {
            if (!ZASite24x7Util.MODID_VS_DETAILS.get(entry.getKey()).getBooleanVal("isNotifyAPI", true)) {
                continue;
            }
            int status = (int) entry.getValue()[1];
            if (!state.contains(status)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZASite24x7ErrorCodes.SITE24X7_ORG_CHANGED)) {
            ConnectorUtil.sendMailForIntegUsers("SITE24X7_ORG_CHANGED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZASite24x7ErrorCodes.SITE24X7_NOT_ADMIN) || ((ZDBException) ex).isInstanceOf(ZASite24x7ErrorCodes.SITE24X7_ORG_NOT_CREATED))) {
            ConnectorUtil.sendMailForIntegUsers("SITE24X7_ORG_INACTIVE_USER_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZASite24x7ErrorCodes.SITE24X7_NOT_PAID_PLAN)) {
            ConnectorUtil.sendMailForIntegUsers("SITE24X7_USER_NOT_PAID_PLAN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        if (4 == importMode) {
            return "APPEND";
        }
        return modVsIsFullFetch.get(mod) ? (isFirstTime ? "TRUNCATEADD" : "APPEND") : "APPEND";
    }

        /**
         * Fills each selected module's data directory. Modules rejected by
         * checkIfmoduleNeedtoDownload get no files. Non-notify modules are fetched straight from
         * the API into the module info's file writer. Notify-based modules download the zip named
         * by the stored file id and extract its CSVs. newAttrNotify 0 means every eligible module,
         * and 900 limits the run to modules at status 900.
         */
        private void downloadZASite24x7Data(ZDBRequest req, int mode, String accessToken,int newAttrNotify) throws Exception {
            createDownloadDir();
            // Field info must be loaded before processFieldsforNonDFSIDModules builds module infos
            // from it.
            loadFieldsForSelModules(req);
            for (String module : dbInfo.selModules) {
                // The directory is created before the skip check, so skipped modules still get an
                // empty directory.
                File modDir = createAndGetModDataDir(module, mode);
                HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
                if (!checkIfmoduleNeedtoDownload((int) modInfo.get(module)[1], newAttrNotify)) {
                    continue;
                }
                if (!ZASite24x7Util.MODID_VS_DETAILS.get(module).getBooleanVal("isNotifyAPI", true)) {
                        // Builds and registers the module info, using the module's fixed attribute
                        // list as its header, before its file writer is used below.
                        processFieldsforNonDFSIDModules(mode,req,module,ZASite24x7Util.getFieldsAttrList(module));
                        ZASite24x7ModuleInfo zasite24x7ModInfo = modIdVsmodInfoMap.get(module);
                        zasite24x7ModInfo.addModDir(modDir);
                        ZASite24x7Util.getAccountDetails(module, zasite24x7ModInfo.getFileWriter(), zasite24x7ModInfo.usrSelFields, zasite24x7ModInfo.getFieldInfoList(1), req, accessToken, zasite24x7ModInfo);
                }
                else {
                    TargetURL url;
                    try {
                        // Index 5 of the module row is the file id that the success callback
                        // stored.
                        Long dfsId = (Long)modInfo.get(module)[5];
                        url = ZASite24x7Util.getDFSFileForModule(dfsId, accessToken, req);
                        LOGGER.log(Level.INFO, "Site24x7 Data fetch started for the module {0} Download URL ::::: {1} connDBInfoId {2}", new Object[]{module, url.getURLForLogging(), dbInfo.connectorDBInfoId});
                        ConnectorUtil.writeZIPAndExtractCSVFilesToDir(url.getResponseStream(), modDir);
                    } catch (Exception ex) {
                        LOGGER.log(Level.INFO, "Site24x7 Data Fetch failed for Module {0}, Filepath {1} connDBInfoId {2}", new Object[]{module, modDir.getAbsolutePath(),dbInfo.connectorDBInfoId});
                        // Logs the module and target path, then rethrows, so one failed module
                        // stops the whole download.
                        throw ex;
                    }
                }
                LOGGER.log(Level.INFO, "Site24x7 Data Fetch completed for Module {0}, Filepath {1} connDBInfoId {2}", new Object[]{module, modDir.getAbsolutePath(), dbInfo.connectorDBInfoId});
            }
        }

    /**
     * Builds the module info and registers it even when header is null. processEmptyDataModules
     * relies on this for modules with no data. Fields are processed only when a header is given.
     */
    private void processFieldsforNonDFSIDModules(int mode,ZDBRequest req,String module,ArrayList<String> header) throws Exception{
        ZASite24x7ModuleInfo mod = new ZASite24x7ModuleInfo(req, dbInfo.getDBID(), modVsFieldInfo.get(module), getSelFieldsList(module), dbInfo.getModDetsArr(module),header);
        modIdVsmodInfoMap.put(module, mod);
        if(header==null){ return; }
        mod.processSelectedFields(mode);
        mod.logModuleInfo();

    }

    /**
     * Status 999 is never downloaded. When a specific status is requested (a non-zero argument),
     * only modules at exactly that status pass. For example, (900, 900) gives true, (300, 900)
     * gives false, (300, 0) gives true and (999, 0) gives false.
     */
    public boolean checkIfmoduleNeedtoDownload(int moduleStatus, int newAttributeNofication){
        if(999 == moduleStatus){
            return false;
        }
        if(newAttributeNofication != 0 && newAttributeNofication != moduleStatus ){
            return false;
        }
        return true;
    }

    /**
     * For each downloaded module, reads the header line of the first CSV and logs the file size
     * and contents. It then builds a new module info or reuses the existing one, and rewrites the
     * file with the corrected header. It throws EMPTY_CSV_ZIP when the directory has no file and
     * EMPTY_CSV_FILE when the header line is missing or empty.
     */
    private void parseAndProcessFields(ZDBRequest req, int mode, int newAttrNotify) throws Exception {
        for (String module : dbInfo.selModules) {
            HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
            if (!checkIfmoduleNeedtoDownload((int) modInfo.get(module)[1], newAttrNotify)) {
                continue;
            }
            ArrayList<String> selFields = getSelFieldsList(module);
            File modDir =getModuleDataDir(module,mode);
            // Only the first file listed is parsed; any other files in the directory are left to
            // the import step.
            String[] fileArr = modDir.list();

            if(fileArr.length == 0){
                throw new ZDBException(EMPTY_CSV_ZIP, new Object[]{ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)},null, dbInfo.getConnectorDBInfoId(), module);
            }
            File entityFile = new File(modDir.getAbsolutePath() + File.separator + fileArr[0]);
            BufferedReader reader = new BufferedReader(new FileReader(entityFile));
            CSVParser parser = new CSVParser(reader);
            String[] dispLabels = parser.getLine();
            if (dispLabels == null || dispLabels.length == 0) {
                throw new ZDBException(EMPTY_CSV_FILE, new Object[]{ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)},null, dbInfo.getConnectorDBInfoId(), module);
            }

            // Builds a debug string of module, file size and file content, which goes into the
            // request's additional log parameters and the server log.
            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("Site24x7 Module :: ").append(module + ",");
            long fileLength = entityFile.length();
            debugInfo.append("\nMODULE FILE SIZE :: ").append(fileLength + ",");
            debugInfo.append("\nMODULE FILE CONTENT HEADER :: \n");
            String entityFileContent = ZDBFileUtil.getFileAsString(entityFile.getAbsolutePath(), 1);
            debugInfo.append(entityFileContent);
            debugInfo.append("\n");
            RequestLogUtil.addToAddtnlLogParams(req, debugInfo.toString());
            LOGGER.log(Level.INFO, debugInfo.toString());

            ZASite24x7ModuleInfo mod;
            // Export-based modules build their info from the actual CSV header. Non-notify modules
            // reuse the info created during download, which was given the fixed attribute list.
            if (ZASite24x7Util.MODID_VS_DETAILS.get(module).getBooleanVal("isNotifyAPI", true)) {
                mod = new ZASite24x7ModuleInfo(req, dbInfo.getDBID(), modVsFieldInfo.get(module), selFields, dbInfo.getModDetsArr(module), new ArrayList<String>(Arrays.asList(dispLabels)));
                mod.processSelectedFields(mode);
                modIdVsmodInfoMap.put(module, mod);
            } else {
                mod = modIdVsmodInfoMap.get(module);
            }
            // The rewritten header must match the field names the import expects for this module.
            mod.writeProperHeaderToFile(modDir);
            mod.logModuleInfo();
        }

    }

    /**
     * Runs before sync requests. It builds a module info without a header for each selected
     * module, compares its fields with the table columns and chooses full or incremental fetch.
     * Full fetch is chosen when a column would be added, a dimension was deleted, the stored
     * status is 0, 500 or 600, or the module is bulk-fetch. Full fetch requests new plus running
     * attributes; incremental requests only running ones.
     */
    public void parseAndProcessFieldsForBeforAPICall(ZDBRequest req, int mode) throws Exception {
        loadFieldsForSelModules(req);
        for (String module : dbInfo.selModules) {
            ArrayList<String> selFields = getSelFieldsList(module);
            ZASite24x7ModuleInfo mod = new ZASite24x7ModuleInfo(req, dbInfo.getDBID(), modVsFieldInfo.get(module), selFields, dbInfo.getModDetsArr(module),null);
            mod.processSelectedFields(mode);
            modIdVsmodInfoMap.put(module, mod);
            boolean fullfetch = false;
            // Index 2 of the module row is the table object id.
            long objId = (long) dbInfo.getRunningModsMap().get(module)[2];
            // Comparing the module's field map with the table gives isColAdded and delColFields,
            // which the full-fetch test below uses.
            ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, mod.getFieldsMapForColMod(), null);
            if(colMod.isColAdded  || ZASite24x7Util.checkIfDimensionDeleted(module,colMod.delColFields,mode) || isModuleFullFetch(mod.getModuleStatus())||"true".equals(ZASite24x7Util.getAttrValueForMod(module,"isBulkFetch"))){
                fullfetch = true;
            }
            if(monitorDetails.containsKey(module)){
                ZASite24x7MonitorInfo monitors = monitorDetails.get(module);
                if(fullfetch){
                    monitors.assignRunningAndNewMonitors(mergeRunningAndAddedMonitor(monitors.getRunningMonitorAttributes(),monitors.getNewMonitorAttributes()));
                }else{
                    // Passing null keeps only the running attributes in the merged set sent with
                    // the request.
                    monitors.assignRunningAndNewMonitors(mergeRunningAndAddedMonitor(monitors.getRunningMonitorAttributes(),null));
                }
            }
            // Recorded so that initiateDataFetchForModules in mode 1 and getImportType agree on
            // this module's choice.
            modVsIsFullFetch.put(module,fullfetch);
        }
    }

    /**
     * Loads system field info for each selected module, using the keys of MOD_VS_SYS_FIELDS as the
     * field names. A module missing from that map throws NullPointerException.
     */
    public void loadFieldsForSelModules(ZDBRequest req) throws Exception {
        for (String module : dbInfo.selModules) {
            modVsFieldInfo.put(module, ZASite24x7Util.getSysFieldsInfo(module, new ArrayList<>(ZASite24x7Util.MOD_VS_SYS_FIELDS.get(module).keySet())));
        }
    }

    /**
     * Removes rows dated from the start of the module's last fetch day onward. Outages match on
     * "start time" and every other module on "date". Outside QA mode it also runs the connector's
     * module cleanup on the same column. A failure is logged with the module name and rethrown.
     */
    public void deleteRecords(ZDBRequest req,String mod,long objId,ZASite24x7ModuleInfo site24x7ModInfo) throws Exception {
        try {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(site24x7ModInfo.getLastFetchTime(dbInfo.getConnServiceName()));
            // Hour, minute and second are zeroed while milliseconds stay as they were, so the
            // cutoff falls within the first second of that day.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE),0,0,0);
            long leastRecToBeDel = c.getTimeInMillis();
            String colName = "date";
            if("Outages".equals(mod)){
                colName = "start time";
            }
            LOGGER.log(Level.INFO, "Cleanup deleteRecords  Existing Data module :: {0} ConnDBInfoId {1}", new Object[]{(vc.allViewColLCaseDispNameMap.get(colName)[0]), dbInfo.connectorDBInfoId});
            ConnectorUtil.doCleanUpFromTime(vc, (long) vc.allViewColLCaseDispNameMap.get(colName)[0], false, leastRecToBeDel, dbInfo, req, true, false);
            if(!ZASite24x7Util.isQAModeEnabled(req.getZUID())){
                // QA-mode users skip the module cleanup, keeping the data that deleteRecordsForQA
                // trims separately.
                ConnectorUtil.doModuleCleanup(vc, (long) vc.allViewColLCaseDispNameMap.get(colName)[0], dbInfo, req, false, false);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, " failed for Cleanup Data module :: {0} ConnDBInfoId {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
            throw ex;
        }
    }

    /**
     * Runs deleteRecords through invokeInNewTransaction instead of the caller's transaction
     * helper, then logs the module.
     */
    public void deleteLastNdaysData(ZDBRequest req,String mod,long objId,ZASite24x7ModuleInfo site24x7ModInfo) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                deleteRecords(req, mod, objId, site24x7ModInfo);
                LOGGER.log(Level.INFO, "Cleanup  Existing Data module :: {0} ConnDBInfoId {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
                return true;
            }
        }, null);
    }

    /**
     * Applies column changes for a module in one transaction. When the table already exists
     * (module status other than 0) and columns were added, it first calls
     * recoverDelColumnsInNewColImport with the new fields. It then runs the delete and modify
     * column steps so the table matches the module's field map.
     */
    public void doDelNModColProcess(long objId,ZDBRequest req,ZASite24x7ModuleInfo site24x7Modinfo,int mode,String module) throws Exception {
        ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, site24x7Modinfo.getFieldsMapForColMod(), null);
        boolean isNewView = site24x7Modinfo.getModuleStatus() == 0 ;
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                if (!isNewView && colMod.isColAdded) {
                    recoverDelColumnsInNewColImport(req, colMod.newColFields, objId);
                }
                colMod.doDelColProcess();
                colMod.doModColProcess();
                return true;
            }
        }, null);
    }

    /**
     * Maps a run mode to the status written after a successful import: 1 gives 300, 2 gives 750
     * and 4 gives 950. Any other mode is written back unchanged, so mode 3 gives 3.
     */
    public int getModuleSuccessStatus(int mode){
        switch (mode) {
            case 1: return 300;
            case 2: return 750;
            case 4: return 950;
            default:return mode;
        }
    }




    /**
     * Deletes the rows of deleted monitors from the module table. It writes the ids to a
     * one-column CSV headed DELETEDIDS, then deletes matching rows in a transaction whose timeout
     * comes from site24x7.transdel.transaction_timeout, 28800 by default. Child Entity Performance
     * matches on Child Id and every other module on Monitor Id. A null or empty id list does
     * nothing.
     */
    public void autoCleanupDeletedMonitor(String  moduleName,int mode,ZASite24x7ModuleInfo site24x7Modinfo,ArrayList<String> deletedMonitorIds) throws Exception {
        if(deletedMonitorIds == null || deletedMonitorIds.size() == 0){
            return;
        }
        // Uses its own directory, named after the module with a _DeletedIds suffix, so the id file
        // stays apart from the module's data files.
        File deletedIdsFolder = createAndGetModDataDir(moduleName+"_DeletedIds",2);
        BufferedWriter bw = null;
        long objId= site24x7Modinfo.getObjId();

        String pkCol="Monitor Id";
        String childPkCol="Child Id";
        try {
            File outDelFile = new File(deletedIdsFolder.getAbsolutePath() + "/DeletedIds_1.csv");
            bw = new BufferedWriter(new FileWriter(outDelFile));
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writer.println("DELETEDIDS");
            for(String monitorId : deletedMonitorIds){
                writer.println(monitorId);
            }
        }catch (Exception ex){
            throw ex;
        }finally {
            if(bw!=null){
                bw.close();
            }
        }

        File csvFile = new File(deletedIdsFolder.getAbsolutePath()+"/DeletedIds_1.csv");
        // Integer.valueOf throws NumberFormatException if the setting is not a whole number,
        // before any deletion starts.
        int delTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("site24x7.transdel.transaction_timeout", "28800"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                // The id column is compared as a NUMBER type, and the CSV column is named by its
                // DELETEDIDS header.
                ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, (moduleName.equals("Child Entity Performance") ? "Child Id" : "Monitor Id"), ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 1);
                return true;
            }
        }, null, delTransactionTimeOut);
    }


    /**
     * Turns deleted parent monitor ids into child ids by querying the Child Entity table for rows
     * whose Monitor Id is among them, keeping the first column of each result as text. Returns
     * null when the list is empty or Child Entity was not parsed in this run, and
     * autoCleanupDeletedMonitor then does nothing.
     */
    public ArrayList<String> getDeletedChildMonitorIds(ArrayList<String> deletedMonitorIds) throws Exception {
        if(deletedMonitorIds == null || deletedMonitorIds.size() == 0 || modIdVsmodInfoMap.get("Child Entity")==null){
            return null;
        }
        ArrayList<String> deleteChildMonitorId = new ArrayList<>();
        long childTatableObjId = modIdVsmodInfoMap.get("Child Entity").getObjId();
        ViewConfig vc = ZDBCacheAPI.getConfig(childTatableObjId, req);
        String monitorTableName = vc.getTableName();
        String monitorIdColumnName = ConnectorUtil.getColumnName(vc, "Monitor Id");
        String childmonitorIdColName= ConnectorUtil.getColumnName(vc, "Child Id");
        ArrayList<Object> monitorIds = new ArrayList<>();
        monitorIds.addAll(deletedMonitorIds);
        ArrayList<Object[]> childMonitorId = ZASite24x7Util.getChildMonitorIdsForAutoCleaneup(monitorTableName,monitorIdColumnName,childmonitorIdColName,monitorIds);

        deleteChildMonitorId = new ArrayList<>();
        deleteChildMonitorId =  (ArrayList<String>) childMonitorId.stream().map(m -> m[0].toString()).collect(Collectors.toList());
        return deleteChildMonitorId;

    }

    /**
     * Modules at status 999 have no files, so this registers a module info without a header for
     * each of them. Without it, importData's null check would skip these modules and their status
     * would never be updated.
     */
    public void processEmptyDataModules(ZDBRequest req,int mode) throws Exception{
        for (String module : dbInfo.selModules) {
            if((int)dbInfo.getRunningModsMap().get(module)[1] == 999){
                processFieldsforNonDFSIDModules(mode,req,module,null);
            }
        }
    }

    /**
     * Imports each module's parsed files and then updates the stored monitor attributes. Deleted
     * monitor ids since the last Monitors Inventory fetch are looked up first. For each module it
     * applies column changes, then either cleans up a module with no data (status 999) or imports
     * its files. Finally it writes the status and attribute rows. In sync mode, modules with
     * pending new attributes get a follow-up mode-3 fetch.
     */
    public void importData(ZDBRequest req,int mode,boolean isSyncNow) throws Exception {
        // Monitors Inventory must be a running module; otherwise get returns null and indexing
        // throws NullPointerException.
        long lastfetchtime = (long)dbInfo.getRunningModsMap().get("Monitors Inventory")[3];
        HashMap<String, ArrayList<String>> deletedMonitorIds = ZASite24x7Util.getDeletedMonitorIds(accessToken,req,lastfetchtime);
        // Child Entity Performance uses child ids derived from the Infrastructure Performance
        // deleted list.
        deletedMonitorIds.put("Child Entity Performance", getDeletedChildMonitorIds(deletedMonitorIds.get("Infrastructure Performance")));
        processEmptyDataModules(req,mode);
        HashMap<String,ArrayList<String>> moduleVsInfo = new HashMap<String, ArrayList<String>>();
        for (String module : dbInfo.selModules) {
            try {
                if(modIdVsmodInfoMap.get(module)==null){ continue; }
                int downloadStatus = (int)dbInfo.getRunningModsMap().get(module)[1];
                ZASite24x7ModuleInfo site24x7Modinfo = modIdVsmodInfoMap.get(module);
                long objId = site24x7Modinfo.getObjId();
                // Column changes run before any cleanup or import, so both work against the
                // current table layout.
                doDelNModColProcess(objId, req,site24x7Modinfo,mode,module);
                // For a module with no data, bulk-fetch modules are skipped without a status
                // update. Other modules remove deleted attributes, deleted monitors and rows from
                // the last fetch day onward, then are marked incremental.
                if(downloadStatus == 999){
                    if("true".equals(ZASite24x7Util.getAttrValueForMod(module,"isBulkFetch"))){
                        continue;
                    }
                    doDeleteModuleAttributes(module,mode);
                    autoCleanupDeletedMonitor(module,mode,site24x7Modinfo,deletedMonitorIds.get(module));
                    deleteLastNdaysData(req, module, objId, site24x7Modinfo);
                    modVsIsFullFetch.put(module,false);
                }
                else{
                    boolean fullfetch = true;
                    // Only status 730 is treated as an incremental download; any other downloaded
                    // status counts as a full fetch, which getImportType turns into
                    // truncate-then-append.
                    if(((int)dbInfo.getRunningModsMap().get(module)[1]) == 730){
                        fullfetch = false;
                    }
                    modVsIsFullFetch.put(module,fullfetch);
                    File modDir= getModuleDataDir(module,mode);
                    ImportConfig ic = getImpConfig(modDir, site24x7Modinfo);
                    // Cleans up before the import only in sync mode 2, for non-bulk modules
                    // fetched incrementally. It removes rows from the last fetch day onward,
                    // deleted attributes and deleted monitors before the new files are appended.
                    if((mode == 2) && ("false".equals(ZASite24x7Util.getAttrValueForMod(module,"isBulkFetch")))&&(!modVsIsFullFetch.get(module))) {
                        deleteLastNdaysData(req, module, objId, site24x7Modinfo);
                        doDeleteModuleAttributes(module,mode);
                        autoCleanupDeletedMonitor(module,mode,site24x7Modinfo,deletedMonitorIds.get(module));
                    }
                    LOGGER.log(Level.INFO, "Site24x7: Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}, connDBInfoId: {4}", new Object[]{dbInfo.getDBID(), module, modDir.list().length, mode,dbInfo.getConnectorDBInfoId()});
                    // Each file is imported in its own new transaction. getImportType decides
                    // whether the first file truncates the table.
                    existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
                    LOGGER.log(Level.INFO, "Site24x7 : Import Process completed for view = {0} and dbId = {1} , importmode : {2}, connDBInfoId: {3}", new Object[]{module, dbInfo.getDBID(), mode,dbInfo.getConnectorDBInfoId()});
                    // For QA-mode users, non-bulk modules are trimmed after import to rows before
                    // the fixed QA cutoff.
                    if(ZASite24x7Util.isQAModeEnabled(req.getZUID()) && ("false".equals(ZASite24x7Util.getAttrValueForMod(module,"isBulkFetch")))){
                        deleteRecordsForQA(req,module,objId,site24x7Modinfo);
                    }
                }
                // Keeps status 999 for modules with no data. Other modules get the success status
                // for this mode, written together with the column details.
                updateStatus(site24x7Modinfo,mode,req,downloadStatus==999?downloadStatus : getModuleSuccessStatus(mode));
                // For an incremental run with pending new attributes, records the module and its
                // fields for a follow-up fetch. It also sets the merged attribute set to just the
                // new attributes before that fetch below.
                if((modVsIsFullFetch.get(module)==false) && monitorDetails.get(module)!=null && monitorDetails.get(module).getNewMonitorAttributes().size() != 0){
                        moduleVsInfo.put(module,getSelFieldsList(module));
                        ZASite24x7MonitorInfo monitorInfo = monitorDetails.get(module);
                        monitorInfo.assignRunningAndNewMonitors(mergeRunningAndAddedMonitor(monitorDetails.get(module).getNewMonitorAttributes(),null));
                }
                // Attributes marked deleted are removed from the stored monitor rows once the
                // module has been processed.
                if(monitorDetails.get(module)!=null && monitorDetails.get(module).getDeletedMonitorAttributes().size()!=0){
                    deleteAttributes(monitorDetails.get(module).getDeletedMonitorAttributes(),dbInfo.getConnectorDBInfoId());
                }
                // After a full fetch or a mode-4 run the new attributes are already imported, so
                // their stored rows are set to status 1, which the file's own comments call
                // running.
                if(((mode == 4) || modVsIsFullFetch.get(module)) &&  monitorDetails.get(module)!=null  && monitorDetails.get(module).getNewMonitorAttributes().size() !=0){
                    updateAttributes(monitorDetails.get(module).getNewMonitorAttributes(),dbInfo.getConnectorDBInfoId(),module);
                }
            }catch(Exception ex){
                LOGGER.log(Level.INFO, "Site24x7 : Failed for import data module{0} connDBInfoId {1}", new Object[]{module, dbInfo.connectorDBInfoId});
                throw ex;
            }
        }
        // The follow-up fetch and its polling schedule are created in one transaction, using mode
        // 3, which initiateDataFetchForModules maps to download mode 3.
        if(mode == 2 && moduleVsInfo.size() != 0){
            String accesstoken = accessToken;
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object o) throws Exception {
                    initiateDataFetchForModules(req, moduleVsInfo, 3, accesstoken, dbInfo.getCleanupMonths(), monitorDetails,dbInfo.getConnServiceName());
                    addNewAttributeMonitorSch(isSyncNow);
                    return true;
                }
            }, null);
            // Tells syncProcess to leave its success operations to the new-attribute run.
            newAttributesAvailable=true;
        }
    }

    /**
     * For QA-mode users, removes rows from a fixed timestamp onward through invokeInNewTransaction
     * after each non-bulk import.
     */
    public void deleteRecordsForQA(ZDBRequest req,String mod,long objId,ZASite24x7ModuleInfo site24x7modinfo) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                LOGGER.log(Level.INFO, "Removing Data after 30 Aug in performance Modules For QA for {0} in ConnDBInfoId {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
                deleteQARecords(objId, req, Long.toString(site24x7modinfo.getModuleInfoId()), site24x7modinfo);
                return true;
            }
        }, null);
    }

    /**
     * Chooses the "start time" column for Outages and "date" otherwise, like deleteRecords, with
     * the fixed cutoff 1567103400000 in epoch milliseconds.
     */
    public void deleteQARecords(long objId, ZDBRequest req, String modId, ZASite24x7ModuleInfo bingadsmodinfo) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        ConnectorUtil.doCleanUpFromTime(vc, (long) vc.allViewColLCaseDispNameMap.get(bingadsmodinfo.getModuleString().equals("Outages") ? "start time" : "date")[0], false, 1567103400000L, dbInfo, req, false, false);
    }

    /**
     * Deletes the stored attribute rows for each monitor key, all inside one transaction.
     * Attribute names are copied into an Object list for the utility call.
     */
    public void deleteAttributes(HashMap<String,ArrayList<String>> attributeMap,long connDbInfo) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for(Map.Entry<String,ArrayList<String>> attributeList : attributeMap.entrySet()){
                    ArrayList<Object> attributes= new ArrayList<Object>();
                    for(String attribute : attributeList.getValue()){
                        attributes.add(attribute);
                    }
                    ZASite24x7Util.delSite24x7MonitorAttributes(attributeList.getKey(),attributes,connDbInfo);
                }
                return true;
            }
        },null);
    }

    /**
     * Sets the stored rows of the given monitors and attributes within monitorCategory to status
     * 1, one utility call per monitor, all in one transaction.
     */
    public void updateAttributes(HashMap<String,ArrayList<String>> attributeMap,long connDbInfo,String monitorCategory) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for(Map.Entry<String,ArrayList<String>> attributeList : attributeMap.entrySet()){
                    ArrayList<Object> attributes= new ArrayList<Object>();
                    for(String attribute : attributeList.getValue()){
                        attributes.add(attribute);
                    }
                    ZASite24x7Util.UpdateSite24x7MonitorAttributes(attributeList.getKey(),attributes,connDbInfo,1,monitorCategory);
                }
                return true;
            }
        },null);
    }

    /**
     * Saves the column details and the module status in one transaction. Statuses 300, 750 and 999
     * also stamp the connection's last fetch time on the module row; 950, from mode 4, does not.
     */
    public void updateStatus(ZASite24x7ModuleInfo site24x7modInfo,int mode,ZDBRequest req,int modStatus) throws Exception{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    site24x7modInfo.updateColDetailsInfoInDB();
                    ConnectorUtil.updConnModStatus(site24x7modInfo.getModuleInfoId(), modStatus);
                    if((modStatus == 300)||(modStatus == 750)||(modStatus==999)){
                        ConnectorUtil.updConnModLastFetchTime(site24x7modInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
                    }
                    return true;
                }
            },null);
    }

    /**
     * Fetches the org details. When a data object is present, it checks the role and plan against
     * the stored org id and records the org name. A response without data throws
     * SITE24X7_ORG_DETAIL_EMPTYRESPONSE carrying the raw response text.
     */
    public void validateSite24x7User(ZDBRequest req,String accessToken) throws Exception {
        boolean isIAMTicketCall = false;
        JSONObject orgDetails = new JSONObject();
        orgDetails = ZASite24x7Util.getOrglist(accessToken, req,isIAMTicketCall);
        if(orgDetails.has("data")){
            ZASite24x7Util.checkIfValidOrgRoleAndPlan(req,((ZASite24x7DBInfo)dbInfo).getOrgID(),orgDetails.getJSONObject("data"));
            orgName = orgDetails.getJSONObject("data").getString("org_name");
        }else{
            throw new ZDBException(SITE24X7_ORG_DETAIL_EMPTYRESPONSE,null,null,orgDetails.toString());
        }
    }


    /**
     * Exchanges the stored refresh token for an access token under the current request's user and
     * keeps the result in accessToken.
     */
    public void getAccessToken(ZDBRequest req) throws EARException, Exception {
        accessToken = ZASite24x7Util.getAccessTokenFromStoredRefToken(req,((ZASite24x7DBInfo)dbInfo).getRefreshToken(),dbInfo.getConnServiceName(),req.getZUID());
    }


    /**
     * Runs the initial import after the export callbacks: token, validation, pre-fetch hooks, then
     * download, parse and import for every eligible module (filter 0). It then enables sync, mails
     * success and sets stored attributes to status 1. The initial schedule and downloaded files
     * are removed whether the run succeeds or fails.
     */
    public void initialProcess(ZDBRequest req, int mode) throws Exception {
        try {
            getAccessToken(req);
            validateSite24x7User(req, accessToken);
            doPreInitialFetchOperations(req);
            downloadZASite24x7Data(req, mode, accessToken, 0);
            parseAndProcessFields(req, mode, 0);
            importData(req, mode, false);
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            doPostSchedulerSuccessOperations(req,1);
            // Stored monitor attributes move to status 1 once the initial import has succeeded.
            ZASite24x7Util.updateSite24x7AttributesStatus(dbInfo.getConnectorDBInfoId(), 1);
        } catch (Exception ex) {
            handleConnErrorOnInitial(req, ex);
            throw ex;
        } finally {
            removeInitialSch();
            deleteAllDownloadedFiles(req, false);
        }
    }


    /**
     * Registers a 1-minute job under the update-monitor task details, passing the admin ZUID as a
     * Long and the sync-now flag as a String. removeUpdateDataMonitorSch later sets it to none.
     */
    public void addupdateDataMonitorSch(boolean isSyncNow) throws Exception {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long"});
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[]{String.valueOf(isSyncNow), "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZASite24x7CommonInfo) info).getSyncUpdateMonitorDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Same registration as addupdateDataMonitorSch, but under the new-attribute task details that
     * removeNewAttributeDataMonitorSch later clears.
     */
    public void addNewAttributeMonitorSch(boolean isSyncNow) throws Exception {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long"});
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[]{String.valueOf(isSyncNow), "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZASite24x7CommonInfo) info).getNewAttributeSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);

    }


    /**
     * Starts a sync. It validates the org and applies module selection changes. Then, in one
     * transaction, it decides full or incremental fetch per module, sends mode-1 export requests,
     * schedules the polling job and renames the client if the org name changed. Errors go through
     * the sync error handler and are rethrown.
     */
    public void initiateSyncProcess(boolean isSyncNow,int mode,ZDBRequest req)throws Exception {
        try {
            startTime = System.currentTimeMillis();
            getAccessToken(req);
            doPreSyncOperations(req);
            validateSite24x7User(req, accessToken);
            handleModuleSelDeSel(req, this, info.getModuleDetails(dbInfo.getConnServiceName()), ZASite24x7Util.getModIdVsDispName());
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    HashMap<String,ArrayList<String>> moduleInfo = new HashMap<String,ArrayList<String>>();
                    for (String module : dbInfo.selModules) {
                        moduleInfo.put(module,getSelFieldsList(module));
                    }
                    // Must come before the fetch below, because initiateDataFetchForModules reads
                    // the modVsIsFullFetch entries and monitor sets that this step fills.
                    parseAndProcessFieldsForBeforAPICall(req,mode);
                    initiateDataFetchForModules(req,moduleInfo, 1, accessToken, dbInfo.getCleanupMonths(),monitorDetails,dbInfo.getConnServiceName());
                    addupdateDataMonitorSch(isSyncNow);
                    if (orgName != null && !orgName.equals(dbInfo.getClientName())) {
                        updateClientName(orgName);
                    }
                    return true;
                }
            },null);
        }catch (Exception ex) {
            handleConnErrorOnSync(req, ex);
            throw ex;
        }
    }

    /**
     * True when any running module is at status 400. updateFetchNotification stores 400 for an
     * error callback whose message contains neither "available" nor "empty".
     */
    private boolean checkIfNotifcnFailed() {
        for(String module : dbInfo.getRunningModsList()) {
            if((int)dbInfo.getModDetsArr(module)[1] == 400 ) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void internalReauthenticate(ZDBRequest req) throws Exception {
        req.setAttribute("REFRESHTOKEN",((ZASite24x7DBInfo)dbInfo).getRefreshToken());
        ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
        String refreshToken = ZASite24x7Util.getRefreshTokenForUser(req,dbInfo.getConnServiceName());
        String accesstoken = ZASite24x7Util.getAccessTokenFromStoredRefToken(req,refreshToken,dbInfo.getConnServiceName(),req.getZUID());
        try {
            validateSite24x7User(req,accesstoken);
            ZASite24x7Util.updateRefreshToken(dbInfo.getConnectorDBInfoId(),refreshToken);
            changeSyncSchStatus(true);
        }
        catch(Exception ex){
            if (refreshToken!= null) {
                req.setAttribute("REFRESHTOKEN",refreshToken);
                ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
            }
            LOGGER.log(Level.INFO, "Site24x7 : Failed Reauthenticate  = {0} zuid {1}", new Object[]{ex.getMessage(), req.getZUID()});
            throw ex;
        }
    }

    /**
     * Ends the pending phase when the sync wait interval since the last fetch has passed, or when
     * any module reported a failed notification. It removes that phase's schedule (mode 1 initial,
     * mode 2 sync, otherwise new-attribute) and throws. A failed notification takes precedence
     * over the timeout code. For example, a last fetch at T with a two-hour wait triggers from
     * T+2h on.
     */
    public void checkAndThrowIfTimeout(ZDBRequest req,int mode) throws Exception {
        try {
            long lastFetchTime = dbInfo.getLastFetchTime();
            boolean checkIfNotifyFailed = checkIfNotifcnFailed();
            String schedulerName = null;
            ZDBErrorCode errCode = null;
            if (lastFetchTime + info.getSyncWaitTimeInterval(dbInfo.getConnServiceName()) <= System.currentTimeMillis() || checkIfNotifyFailed) {
                if (mode == 1) {
                    removeInitialSch();
                    errCode = SITE24X7_INITIAL_TIMEOUT;
                    schedulerName = "Initial Fetch";
                } else if (mode == 2) {
                    removeUpdateDataMonitorSch();
                    errCode = SITE24X7_SYNC_TIMEOUT;
                    schedulerName = "Sync";
                } else {
                    removeNewAttributeDataMonitorSch();
                    errCode = SITE24X7_NEW_ATTRIBUTE_TIMEOUT;
                    schedulerName = "New Attributes";
                }
                if (checkIfNotifyFailed) {
                    throw new ZDBException(SITE24X7_NOTIFICATION_FAILED, null, null, dbInfo.getConnectorDBInfoId());
                }
                throw new ZDBException(errCode, new Object[]{ZDBDomainAPI.getProductName(req), "Site24x7", schedulerName}, null, dbInfo.getConnectorDBInfoId());
            }
        }catch(Exception ex){
            // Every exception, including the ones thrown just above, first goes through the
            // mode-specific error handler and is then rethrown.
            handleConnErrorForMode(req, ex,mode);
            throw ex;
        }
    }

    /**
     * Second half of a sync, run after the export callbacks: download, parse and import for every
     * eligible module. When importData starts a new-attribute follow-up, the success operations
     * wait for that run. The update-monitor schedule and downloaded files are always removed.
     */
    public void syncProcess(ZDBRequest req,int mode,boolean isSyncNow) throws Exception{
        try {
            getAccessToken(req);
            validateSite24x7User(req, accessToken);
            downloadZASite24x7Data(req, mode, accessToken, 0);
            parseAndProcessFields(req, mode, 0);
            importData(req, mode, isSyncNow);
            if(newAttributesAvailable == false){
                doPostSchedulerSuccessOperations(req, 2);
            }
        } catch(Exception ex){
            handleConnErrorOnSync(req,ex);
            LOGGER.log(Level.INFO, "Site24x7 : Failed for syncProcess  Error  = {0} zuid = {1}", new Object[]{ex.getMessage(), req.getZUID()});
            throw ex;
        } finally {
            removeUpdateDataMonitorSch();
            deleteAllDownloadedFiles(req, false);
        }
    }


    /**
     * Returns false when any present performance monitor module is at newAttrStatus, except that
     * status 900 never blocks; modules that are absent are skipped. For example, 300 gives false
     * if some module sits at 300, and 900 always gives true.
     */
    public boolean checkNewAttributeStatus(int newAttrStatus) throws Exception {
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        for (String module : ZASite24x7Util.PERFORMANCE_MONITORS) {
            if(modInfo.get(module)==null){
                continue;
            }
            int status = (int) modInfo.get(module)[1];
            if (newAttrStatus == status && status!=900) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        ArrayList<Object[]> monitorAttributArr = new ArrayList<Object[]>();
        HashMap<String, ZASite24x7MonitorInfo> monitorAndAttrList = getSelectedMonitorAndAttributes(req);
        LOGGER.log(Level.INFO, "Site24x7 :: Edit Setup :: Monitor attribute Details {0} for CONNDBINFOID :: {1}  ", new Object[]{monitorAttributArr, dbInfo.getConnectorDBInfoId()});
        ArrayList<Object[]> monitorObjArr = new ArrayList<Object[]>();
        // This copy is shallow: the status maps inside are shared with monitorDetails, so the
        // removals below also change monitorDetails.
        HashMap<String, ZASite24x7MonitorInfo> monitorStatusMap = new HashMap<String, ZASite24x7MonitorInfo>(monitorDetails);
        long connDbinfoId = dbInfo.getConnectorDBInfoId();
        if (monitorAndAttrList == null){
            super.updateEditSettings(req);
            return;
        }
        // Every stored row is deleted first, so the rows built below become the complete set.
        ZASite24x7Util.delAllSite24x7Monitors(dbInfo.getConnectorDBInfoId());
        for (Map.Entry<String, ZASite24x7MonitorInfo> attr : monitorAndAttrList.entrySet()) {
            String category = attr.getKey();
            ZASite24x7MonitorInfo editsetupMonitorConfig = attr.getValue();
            for (Map.Entry<String, ArrayList<String>> attributeMap : editsetupMonitorConfig.getNewMonitorAttributes().entrySet()) {
                ZASite24x7MonitorInfo existMonitorMap = monitorStatusMap.get(category);
                for (String attribute : attributeMap.getValue()) {
                    long attributeId = ZDBMetaDataUtil.getNextSeqGenValue("Site24x7MonitorDetails.ID");
                    Object[] objArr = new Object[6];
                    objArr[0] = attributeId;
                    objArr[1] = connDbinfoId;
                    objArr[2] = category;
                    objArr[3] = attributeMap.getKey();
                    objArr[4] = attribute;
                    // Any missing level (category, monitor or attribute) or a stored status of 0
                    // means the attribute is treated as new.
                    if (existMonitorMap == null || existMonitorMap.getMonitorStatusMap().size() == 0 || existMonitorMap.getMonitorStatusMap().get(attributeMap.getKey()) == null || existMonitorMap.getMonitorStatusMap().get(attributeMap.getKey()).get(attribute) == null || existMonitorMap.getMonitorStatusMap().get(attributeMap.getKey()).get(attribute) == 0) {
                        objArr[5] = 0;
                    } else {
                        objArr[5] = 1;
                        // Removing a matched attribute keeps it out of the second loop, which
                        // handles only attributes no longer requested.
                        existMonitorMap.getMonitorStatusMap().get(attributeMap.getKey()).remove(attribute);
                    }
                    monitorObjArr.add(objArr);
                }
            }
        }
        for (Map.Entry<String, ZASite24x7MonitorInfo> existingMonitor : monitorStatusMap.entrySet()) {
            String category = existingMonitor.getKey();
            ZASite24x7MonitorInfo monitorMap = existingMonitor.getValue();
            for (Map.Entry<String, HashMap<String, Integer>> attributeMap : monitorMap.getMonitorStatusMap().entrySet()) {
                String monitor = attributeMap.getKey();
                for (Map.Entry<String, Integer> attribute : attributeMap.getValue().entrySet()) {
                    long attributeId = ZDBMetaDataUtil.getNextSeqGenValue("Site24x7MonitorDetails.ID");
                    Object[] objArr = new Object[6];
                    objArr[0] = attributeId;
                    objArr[1] = connDbinfoId;
                    objArr[2] = category;
                    objArr[3] = monitor;
                    objArr[4] = attribute.getKey();
                    // Status 2 marks an attribute for deletion, which importData later applies
                    // through deleteAttributes and doDeleteModuleAttributes.
                    if (attribute.getValue() == 1 || attribute.getValue() == 2) {
                        objArr[5] = 2;
                        monitorObjArr.add(objArr);
                    }
                }
            }
        }
        ZASite24x7Util.insMonitorAttributeStatus(monitorObjArr);
        super.updateEditSettings(req);
    }


    /**
     * Imports only modules at status 900, the follow-up run that importData schedules. The
     * new-attribute schedule and downloaded files are removed whether the run succeeds or fails.
     */
    public void newAttributeSyncProcess(ZDBRequest req,int mode,boolean isSyncNow) throws Exception {
        try {
            getAccessToken(req);
            validateSite24x7User(req, accessToken);
            downloadZASite24x7Data(req, mode, accessToken, 900);
            parseAndProcessFields(req, mode, 900);
            importData(req, mode, isSyncNow);
            doPostSchedulerSuccessOperations(req, 2);
        } catch(Exception ex){
            handleConnErrorOnSync(req,ex);
            LOGGER.log(Level.INFO, "Site24x7 : Failed for New Attribute Sync Error  = {0} zuid {1}", new Object[]{ex.getMessage(), req.getZUID()});
            throw ex;
        } finally {
            removeNewAttributeDataMonitorSch();
            deleteAllDownloadedFiles(req, false);
        }
    }

    @Override
    public JSONArray getSelSubEntitiesDetails(ZDBRequest req) throws Exception{
        JSONArray selMonitorAttributes = new JSONArray();
        for(String monitor:ZASite24x7Util.PERFORMANCE_MONITORS){
            ZASite24x7MonitorInfo monitorsMap= monitorDetails.get(monitor);
            String monitorCategotry=monitor;
            if(monitorsMap==null){
                continue;
            }
            for(Map.Entry<String,HashMap<String,Integer>> attributeMap : monitorsMap.getMonitorStatusMap().entrySet()){
                JSONArray selAttributes = new JSONArray();
                JSONObject monitorAndAttributes = new JSONObject();
                for(Map.Entry<String,Integer> attribute : attributeMap.getValue().entrySet()){
                        if(attribute.getValue()!= 2) {
                            selAttributes.put(attribute.getKey());
                        }
                }
                if(selAttributes.length()==0){
                    continue;
                }
                // The merge only finds parent entries already added, so it depends on the order of
                // PERFORMANCE_MONITORS.
                if(monitor.equals("Child Entity Performance")){
                    boolean isParentMonitorExist=false;
                    for(int iter =0 ;iter < selMonitorAttributes.length() ; iter++){
                        JSONObject monitorObject = selMonitorAttributes.getJSONObject(iter);
                        if(monitorObject.getString("name").split("@")[0].equals(attributeMap.getKey())){
                            JSONArray parentAttributeList = monitorObject.getJSONArray("attributes");
                            for(int i =0 ; i < selAttributes.length() ; i++){
                                parentAttributeList.put(selAttributes.getString(i));
                            }
                            isParentMonitorExist = true;
                        }
                    }
                    if(isParentMonitorExist){
                        continue;
                    }
                    monitorCategotry="Infrastructure Performance";
                }
                monitorAndAttributes.put("attributes",selAttributes);
                monitorAndAttributes.put("name",attributeMap.getKey()+"@"+monitorCategotry);
                selMonitorAttributes.put(monitorAndAttributes);
            }
        }

        return selMonitorAttributes;
    }
    /**
     * Loads rows of category, monitor key, attribute and status. Each attribute is filed into the
     * new, running or deleted map by status, and its status is also recorded per monitor in the
     * status map. Rows with any other status reach only the status map.
     */
    private void processMonitorDetails(long connDBInfoId) throws Exception {
        ArrayList<Object[]> monitorDets = ZASite24x7Util.getMonitorDetails(connDBInfoId);
        for(int itr=0;itr<monitorDets.size();itr++){
            Object[] objArr =monitorDets.get(itr);
            String monitorCategory= objArr[0].toString();
            String monitorKey = objArr[1].toString();
            String attributeKey= objArr[2].toString();
            int status =(int)objArr[3]; //0 -> new,1 -> Running or already selected,2 -> deleted
            ZASite24x7MonitorInfo monitorInfo = monitorDetails.get(monitorCategory);
            if(monitorInfo==null){
                monitorInfo = new ZASite24x7MonitorInfo();
            }
            switch(status){
                case 0:
                    constructHashMap(monitorInfo.getNewMonitorAttributes(),monitorKey,attributeKey);
                    break;
                case 1:
                    constructHashMap(monitorInfo.getRunningMonitorAttributes(),monitorKey,attributeKey);
                    break;
                case 2:
                    constructHashMap(monitorInfo.getDeletedMonitorAttributes(),monitorKey,attributeKey);
                    break;
                default:
                    break;
            }
            HashMap<String,Integer> newAttribute = monitorInfo.getMonitorStatusMap().get(monitorKey);
            if(newAttribute==null){
                newAttribute = new HashMap<String,Integer>();
                newAttribute.put(attributeKey,status);
                monitorInfo.getMonitorStatusMap().put(monitorKey,newAttribute);
            }else{
                newAttribute.put(attributeKey,status);
            }
            monitorDetails.put(monitorCategory,monitorInfo);
        }
    }
    /**
     * Appends value to the list for key and creates the list when absent. Duplicate values are
     * kept.
     */
    private void constructHashMap(HashMap<String,ArrayList<String>> hashmap,String key,String value) throws Exception {
        ArrayList<String> list = null;
        if (hashmap.get(key) == null) {
            list = new ArrayList<String>();
            list.add(value);
        } else {
            list = hashmap.get(key);
            list.add(value);
        }
        hashmap.put(key, list);
    }
    /**
     * Parses SUBENTITIES_DETAILS, a JSON object keyed monitor@category with attribute arrays, into
     * per-category monitor info. It returns null unless every performance module is selected, and
     * throws SITE24X7_EMPTY_VALUE_REQUEST_PARAM when the parameter is missing or empty. For
     * example, {"m1@Cat":["a","b"]} gives Cat with m1 holding [a, b].
     */
    public HashMap<String, ZASite24x7MonitorInfo> getSelectedMonitorAndAttributes(ZDBRequest req) throws Exception {
        HashMap<String, ZASite24x7MonitorInfo> monitorAndAttrList = new HashMap<String, ZASite24x7MonitorInfo>();
        ArrayList<String> selModList = getSelectedModList(req, ConnectorService.SITE24X7.getService());
        String jresp = req.getParam("SUBENTITIES_DETAILS");
        if(!selModList.containsAll(ZASite24x7Util.PERFORMANCE_MODULE)){
            return null;
        }
        if(jresp == null){
            throw new ZDBException(SITE24X7_EMPTY_VALUE_REQUEST_PARAM, null, null, "Monitor and attributes details is empty in client response");
        }
        JSONObject jobj = new JSONObject(jresp);
        Iterator it = jobj.keys();
        if(jobj.length() == 0){
            throw new ZDBException(SITE24X7_EMPTY_VALUE_REQUEST_PARAM, null, null, "Monitor and attributes details is empty in client response");
        }
        while (it.hasNext()) {
            String str = (String) it.next();
            JSONArray jarr = jobj.getJSONArray(str);
            ArrayList<String> attributeList = new ArrayList<String>();
            for (int i = 0; i < jarr.length(); i++) {
                attributeList.add(jarr.getString(i));
            }
            // A key without "@" throws ArrayIndexOutOfBoundsException here.
            String category = str.split("@")[1];
            String monitorKey = str.split("@")[0];
            ZASite24x7MonitorInfo monitorInfo = monitorAndAttrList.get(category);
            if (monitorInfo == null) {
                monitorInfo = new ZASite24x7MonitorInfo();
            }
            monitorInfo.getNewMonitorAttributes().put(monitorKey, attributeList);
            // The same list instance goes into both the new map and the running-and-new map, so a
            // later change to one is seen in the other.
            monitorInfo.getRunningAndNewMonitorAttributes().put(monitorKey,attributeList);
            monitorAndAttrList.put(category, monitorInfo);
        }
        return monitorAndAttrList;

    }

    /**
     * Returns the monitor type keys of the deleted-attribute map, used as the filter for the
     * monitor id lookup.
     */
    public ArrayList<Object> getMonitorType(HashMap<String, ArrayList<String>> deletedMonitors) throws Exception {
        ArrayList<Object> monitorType = new ArrayList<>();
        for(String monType : deletedMonitors.keySet()){
            monitorType.add(monType);
        }
        return monitorType;
    }


    /**
     * Turns the monitor types of deleted attributes into actual monitor ids from the Monitors
     * Inventory table, giving each id a copy of its type's attribute list. For Child Entity
     * Performance the lookup joins the Child Entity table using table.column names. Result rows
     * are (id, type), and a later row with the same id replaces an earlier one.
     */
    public HashMap<Long, ArrayList<String>> getMonitorIdvsAttributs(HashMap<String, ArrayList<String>> deletedMonitors,String monitorTableName,String monitorIdColumnName, String monitorTypeColName, String moduleName) throws Exception {
        HashMap<Long, ArrayList<String>> attributs = new HashMap<Long, ArrayList<String>>();
        ArrayList<Object[]> monitorDets=null;
        if(moduleName.equals("Child Entity Performance")){
            long monitorTableObjId = modIdVsmodInfoMap.get("Child Entity").getObjId();
            ViewConfig vc = ZDBCacheAPI.getConfig(monitorTableObjId, req);
            String childMonitorTableName = vc.getTableName();
            String childMonitorIdColumnName =childMonitorTableName +"."+ ConnectorUtil.getColumnName(vc, "Child Id");
            String childTableMonitorIdColName = childMonitorTableName +"."+ConnectorUtil.getColumnName(vc, "Monitor Id");
            monitorDets = ZASite24x7Util.getChildMonitorIds(getMonitorType(deletedMonitors),monitorTableName,monitorTableName+"."+monitorIdColumnName, childTableMonitorIdColName,monitorTableName+"."+monitorTypeColName,childMonitorIdColumnName,childMonitorTableName);
        }else{
            monitorDets = ZASite24x7Util.getMonitorIds(getMonitorType(deletedMonitors),monitorTableName,monitorIdColumnName,monitorTypeColName);
        }
        for(int iter = 0;iter < monitorDets.size();iter++){
            Object[] monResults = monitorDets.get(iter);
            long monitorId = (long)monResults[0];
            // A type missing from deletedMonitors yields a null list, and the ArrayList copy
            // constructor then throws NullPointerException.
            ArrayList<String> attribute = new ArrayList<String>(deletedMonitors.get(monResults[1]));
            attributs.put(monitorId,attribute);
        }
        return attributs;
    }

    /**
     * Deletes table rows for attributes marked deleted. It writes (id, attribute key) pairs to a
     * CSV, maps the module's delete fields to table columns and deletes matching rows through a
     * temporary table. Modules with no delete fields or no deleted attributes are skipped.
     * Monitors Inventory must have been parsed in this run, or its lookup throws.
     */
    public void doDeleteModuleAttributes(String modName, int mode) throws Exception {
        if(ZASite24x7Util.MODULE_VS_DELETE_FIELDS.get(modName) == null || monitorDetails.get(modName)==null || monitorDetails.get(modName).getDeletedMonitorAttributes().size()==0){
            return;
        }
        File delDir = createAndGetModDataDir(modName, 4);
        long objId = (long)dbInfo.getModDetsArr(modName)[2];
        File outDelFile = new File(delDir.getAbsolutePath()+"/DeletedIds_1.csv");
        ZASite24x7ModuleInfo modInfo = modIdVsmodInfoMap.get(modName);
        long monitorTableObjId = modIdVsmodInfoMap.get("Monitors Inventory").getObjId();
        LinkedHashMap<String,Long> outFileDets = ZASite24x7Util.MODULE_VS_DELETE_FIELDS.get(modName);
        ViewConfig vc = ZDBCacheAPI.getConfig(monitorTableObjId, req);
        String monitorTableName = vc.getTableName();
        String monitorIdColumnName = ConnectorUtil.getColumnName(vc, "Monitor Id");
        String monitorTypeColName = ConnectorUtil.getColumnName(vc, "Monitor Type Key");
        HashMap<Long,ArrayList<String>> monitorIdvsAttributes = getMonitorIdvsAttributs(monitorDetails.get(modName).getDeletedMonitorAttributes(),monitorTableName,monitorIdColumnName,monitorTypeColName,modName);
        LinkedHashMap<String, Object[]> inOutColMap = new LinkedHashMap<>();
        ArrayList<String> columnHeader = new ArrayList<String>();
        // The first column is Child_Id for Child Entity Performance and Monitor_Id otherwise,
        // matching the ids written by writeSpecificColsCSV.
        columnHeader.add((modName.equals("Child Entity Performance") ? "Child_Id":"Monitor_Id"));
        columnHeader.add("Attribute_Key");
        // The object id and the current milliseconds make the temporary table name unique per
        // module and call.
        String tempTableName ="temp_conn_" + objId + "_" + System.currentTimeMillis();
        for (String fName : outFileDets.keySet()) {
            ConnectorFieldInfo ccf = modInfo.getFieldInfo(fName);
            // Delete fields with no field info in the module are left out of the column map and
            // the match criteria.
            if (ccf == null) { continue; }
            inOutColMap.put(ccf.getZRDisplayName(), new Object[]{fName, outFileDets.get(fName)});
        }
        writeSpecificColsCSV(outDelFile,monitorIdvsAttributes,columnHeader);
        LOGGER.log(Level.INFO, "Site24x7 : module {0} col Details  {1}  ", new Object[]{modName.toString(), inOutColMap});
        String criteria = ZASite24x7Util.criteriaWithMulMatchCol(tempTableName, objId, req, inOutColMap, "and");
        deleteMonitorAttributes(tempTableName, outDelFile, dbInfo.getDBID(), objId,inOutColMap.values(), req, columnHeader, 1, criteria);
    }


    /**
     * Writes the header row, then one row per (monitor id, attribute) pair. For example, {42:
     * [cpu, mem]} gives rows "42,cpu" and "42,mem". Closing bw in finally flushes the printer's
     * output on both success and failure.
     */
    public static void writeSpecificColsCSV(File file, HashMap<Long,ArrayList<String>> atrributeMap, ArrayList<String> headers) throws IOException {
        BufferedWriter bw = null;
        CSVPrinter writer = null;
        try {
            bw = new BufferedWriter(new FileWriter(file));
            writer = new CSVPrinter(bw);
            for (String header : headers) {
                writer.print(header);
            }
            writer.println();
            for(Map.Entry<Long,ArrayList<String>> attributes : atrributeMap.entrySet()) {
                for(String attribute : attributes.getValue()) {
                    writer.print(attributes.getKey().toString());
                    writer.println(attribute);
                }
            }
        }catch (Exception e){
            LOGGER.log(Level.INFO, "Site24x7 : Failed for writting deleted attributes in file  = {0} zuid  {1}", new Object[]{e.getMessage()});
            throw e;
        }finally{
            if(bw != null){
                bw.close();
            }
        }
    }

    /**
     * Deletes rows that match the CSV, via the temporary table and criteria, in one transaction.
     * The timeout setting defaults to 28800, as in autoCleanupDeletedMonitor.
     */
    public static void deleteMonitorAttributes(String tempTableName, File csvFile, long dbId, long objId, Collection<Object[]> colDetails, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, String criteria) throws Exception {
        int delTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("site24x7.transdel.transaction_timeout", "28800"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object o) throws Exception {
                ConnectorUtil.delRecWithCriteria(tempTableName, csvFile, dbId,objId, colDetails, req, colNames,linesToIgnore, criteria, true);
                return true;
            }
        }, null,delTransactionTimeOut);
    }

    /**
     * Returns a new map of running plus new attributes per monitor. The running lists are shared,
     * not copied, so addAll for a monitor present in both appends to the running map's own list;
     * monitors only in the new map get a copied list. For example, running {m1:[a]} and new
     * {m1:[b], m2:[c]} give {m1:[a,b], m2:[c]}, and running m1 also becomes [a,b].
     */
    public HashMap<String,ArrayList<String>> mergeRunningAndAddedMonitor(HashMap<String,ArrayList<String>> runningAttributes,HashMap<String,ArrayList<String>> newMonitorAttributes){
        HashMap<String,ArrayList<String>> runningAndNewAttributes = new HashMap<String, ArrayList<String>>();
        runningAndNewAttributes.putAll(runningAttributes);
        if(newMonitorAttributes!=null){
            for(Map.Entry<String,ArrayList<String>> attributeMap : newMonitorAttributes.entrySet()){
                if(runningAndNewAttributes.get(attributeMap.getKey())==null){
                    ArrayList<String> newAttribute = new ArrayList<String>(attributeMap.getValue());
                    runningAndNewAttributes.put(attributeMap.getKey(),newAttribute);
                }else{
                    runningAndNewAttributes.get(attributeMap.getKey()).addAll(attributeMap.getValue());
                }
            }
        }
        return runningAndNewAttributes;
    }

    @Override
    public JSONObject updateFetchNotification(ZDBRequest req) throws Exception {
        long dbId = req.getRequiredLongParam("CONNDBINFOID");
        Long connModInfoId = req.getRequiredLongParam("CONNMODINFOID");
        String mode = req.getParam("MODE");
        String fileid = null;
        String status = req.getRequiredParam("STATUS");
        try {
            if (status.equals("Success")) {
                fileid = req.getParam("FILEDETS");
                ConnectorUtil.insConnModDFSList(connModInfoId, Long.parseLong(fileid), Integer.parseInt(mode), null, "");
                ConnectorUtil.updConnModStatus(connModInfoId, ZASite24x7Util.getModuleNotifYStatus(Integer.parseInt(mode)));
                LOGGER.log(Level.INFO, " SITE24X7 DFSID NOTIFICATION:  DBID-{0} CONNMODINFOID - {1}  ZUID - {2}  status : {3} File Id : {4}", new Object[]{dbId, connModInfoId, status, fileid});

            } else {
                String errorMessage = req.getParam("ERRORMESSAGE","").toLowerCase();
                ConnectorUtil.updConnModStatus(connModInfoId,errorMessage.contains("available")|| errorMessage.contains("empty") ? 999L : 400L);
                LOGGER.log(Level.INFO, " SITE24X7 DFSID NOTIFICATION:  DBID-{0} CONNMODINFOID - {1}  ZUID - {2}  status : {3}  error Message {4}", new Object[]{dbId, connModInfoId, status,errorMessage});
            }

        } catch(Exception e){
            LOGGER.log(Level.INFO, " SITE24X7 DFSID NOTIFICATION: Exception for file notification DBID-{0} CONNMODINFOID - {1}  ZUID - {2} ", new Object[]{dbId, connModInfoId});
            throw e;
        }
        return new JSONObject().put("message", "notified");
    }

    @Override
    public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req,String service) throws Exception {
        ArrayList<String> selectedModule = new ArrayList<String>(super.getSelectedFieldsFromReq(req,service).keySet());
        HashMap<String, ArrayList<String>> modFieldsMap = new HashMap<>();
        for(Map.Entry<String,JSONDefaultLoader.Module> module : ZASite24x7Util.MODID_VS_DETAILS.entrySet()){
            if((module.getValue().getBooleanVal("isDefault"))  || selectedModule.contains("Performance")){
                modFieldsMap.put(module.getKey(), ZASite24x7Util.getFieldsfromModule(module.getKey()));
            }
        }
        return modFieldsMap;
    }


    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = super.getConfig(req);
        JSONArray selectedModulelist = getSelModFields();
        JSONArray modulelist = new JSONArray();
        boolean isPerformanceModuleSelected = false;
        JSONObject outageModule = new JSONObject();
        outageModule.put("name", "Outages");
        JSONObject performance = new JSONObject();
        performance.put("name","Performance");
        modulelist.put(outageModule);
        for(String performanceModule : ZASite24x7Util.PERFORMANCE_MODULE){
            for(int iter=0;iter<selectedModulelist.length();iter++){
                if(selectedModulelist.getJSONObject(iter).getString("name").equals(performanceModule)){
                    isPerformanceModuleSelected = true;
                }
            }
        }
        if(isPerformanceModuleSelected){
            modulelist.put(performance);
        }
        config.put("selected_modsandfields", modulelist);
        return config;

    }
    @Override
    public HashMap<String, ArrayList<String>> getSelModFieldsMap() throws Exception {
        HashMap<String, ArrayList<String>> modFieldsMap = new HashMap<>();
        for(String module: dbInfo.getSelModList()) {
            modFieldsMap.put(module, ZASite24x7Util.getFieldsfromModule(module));
        }
        return modFieldsMap;
    }

    @Override
    public ArrayList<String> getSelFieldsList(String module) throws Exception {
        return getSelModFieldsMap().get(module);
    }

    /**
     * Statuses 0, 500 and 600 force a full fetch; any other status allows an incremental one.
     */
    public boolean isModuleFullFetch(int moduleStatus){
        if ((moduleStatus == 0) || (moduleStatus == 500) || (moduleStatus == 600)){
         return true;
        }
        return false;
    }

}
