/*
 * Connects a reporting database to a remote survey portal and keeps chosen surveys in step with
 * it. setupProcess creates or copies the module tables and stores connector, module and survey
 * rows. initialProcess and doSyncProcess then run setPortal, downloadData and doImportProcess in
 * that order: module CSV files are written to per-module directories and imported inside one
 * transaction. Survey selection is held per connector as status codes in statusVsSurveysMap: 0 for
 * imported, 1 for to be removed, 2 for selected but not yet imported.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRSurveyConnector extends Connector implements ZRSurveyConstants, ZRSurveyErrorCodes, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRSurveyConnector.class.getName());

    /**
     * Maps status code to survey ids. Built by loadAllSelSurveys and changed in place by the
     * cleanup, auto-add and removal steps.
     */
    public HashMap<Integer, ArrayList<String>> statusVsSurveysMap = null;
    public ZRSurveyUtil.ZRSurveyPortal portal = null;
    /**
     * Surveys at status 0 or 2 when loaded. handleNewlyAddedSurveys adds to it and
     * handleAllUnselNDelSurveys removes the status-1 entries before it is saved back as status 0.
     */
    public ArrayList<String> allSelSurveys = null;
    /**
     * When true, sync also picks up surveys created since the last fetch window that the user
     * never selected.
     */
    public boolean addNewSurveysByDef = false;

    /**
     * Built fresh by each downloadData over that run's module directories; it gathers fetched rows
     * until writeData.
     */
    private ZRSurveyUtil.SurveyModuleCollection collection;
    /**
     * Credentials set by setPortal and passed to every fetch call, so setPortal must run before
     * downloadData.
     */
    private Object[] creds = null;

    /**
     * Constructor for ZRSurveyConnector creation initially
     */
    public ZRSurveyConnector() throws Exception{
        super(ConnectorService.SURVEY.getGroup());
    }

    /**
     * Constructor in which DBInfo is passed after creation
     *
     * @param connDBInfoId
     * @param req
     */
    public ZRSurveyConnector(Long connDBInfoId, ZDBRequest req) throws Exception{
        super(ConnectorService.SURVEY.getGroup(), connDBInfoId, req);
        // dbInfo has already been loaded by the super constructor, so the auto-add flag can be
        // read from it here.
        addNewSurveysByDef = ((ZRSurveyDBInfo) dbInfo).addNewSurveysByDef();
    }

    @SuppressWarnings("static-access")
    public HashMap setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        // A null dbId means a new database is created. Otherwise the template tables are copied
        // into the existing one under a suffix built from ORGNAME.
        boolean isNewDB = dbId == null;
        ArrayList<String> allModList = ZRSurveyUtil.getAllModsList();
        ArrayList<String> tempModList = ZRSurveyUtil.getTempSelModsList();
        HashMap hm = new HashMap();

        if (!isNewDB) {
            String connSuffix = this.getConnSuffixForSetupCreation(req,service,1,req.getParam("ORGNAME"), dbId);
            this.copyInSameDB(req, tempModList, connSuffix, dbId, service);
        } else {
            dbId = this.copyDatabase(req, tempModList, false, service);
        }

        ZRConnectorService connAddOn = new ZRConnectorService(req, req.getZUID(), ConnectorService.SURVEY.getService());
        connAddOn.addServiceForPaidPlans();

        // Runs after the tables exist, because storeInitialInfo looks up each module's table by
        // its template display name.
        this.storeInitialInfo(req, allModList, dbId, isNewDB, service);
        this.addInitialSch(req);
        // The sync schedule is added as inactive (false) and is switched on only by
        // changeSyncSchStatus after a successful initial run.
        this.addSyncSch(req, false);

        hm.put("DBID", dbId);
        hm.put("EMAILID", req.getEmailId());
        hm.put("DATABASENAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());

        return hm;
    }

    public void storeInitialInfo(final ZDBRequest req, final ArrayList<String> selModList, final long dbId, boolean isNewDB, String service) throws Exception {

        // Both connector and module ids come from sequence generators. The same initTime is stored
        // for the connector row and for every module row.
        final long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        final long initTime = System.currentTimeMillis();

        final String orgId = req.getRequiredParam("ORGID");
        final String portalName = req.getParam("ORGNAME");
        // This local portal shadows the field and is fetched without credentials. It is used here
        // only to validate the submitted survey ids.
        final ZRSurveyUtil.ZRSurveyPortal portal = ZRSurveyUtil.getPortalDetails(req, false, orgId,null);
        String timeZone = "GMT";
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req,SURVEY_SCOPE, SURVEY_SERVICE_NAME);

        // The third argument is 0 for a new database and 1 for an existing one, matching the flag
        // given to insConnectorDBInfo.
        String connSuffix = this.getConnSuffixForSetupCreation(req,service, ((isNewDB)?0:1), portalName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, req.getRequiredIntParam("CLEANUPMONTHS"), portalName, ((isNewDB)?0:1), connSuffix,req.getZUID(),0,service,TemplateAPI.NULL_OBJECT,0);

        List<Object[]> modInfo = new ArrayList<Object[]>();

        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

        for(int i = 0; i < selModList.size(); i++) {

            String mod = selModList.get(i);
            // Resolves module to template name to table object id. The module's template must
            // already exist as a table in dbId.
            long objId = dispNameVsObjId.get(ZRSurveyUtil.MODID_VS_DETAILS.get(mod).getStringVal("templateName"));

            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");

            // Marks each connector table as a system table before its module row is recorded.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);

            Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, initTime, mod};

            modInfo.add(entArr);

        }

        ConnectorUtil.insConnectorModInfo(modInfo);

        ZRSurveyUtil.insertSurveyConnInfo(connDBInfoId, orgId, req.getRequiredBooleanParam("NEWENTITIESAUTOSYNC"));

        List<String> surveyIds = new ArrayList<String>();

        JSONArray jsonArray = new JSONArray(req.getParam("SUBENTITIES"));

        List<String> allSurveyIds = portal.getAllSurveyIds();

        for(int i =0 ;i < jsonArray.length() ; i++){
            String surveyId = jsonArray.get(i).toString();
            // Every submitted id must be one the portal lists. One unknown id aborts the whole
            // setup with ZOHO_SURVEY_INPUT_NOT_VALID.
            if(!allSurveyIds.contains(surveyId)){
                throw new ZDBException(ZOHO_SURVEY_INPUT_NOT_VALID, new Object[]{I18NAPI.get(req).g("zrpt.conn.js.survey")}, null);
            }
            surveyIds.add(surveyId);
        }

        // Status 2 marks these surveys as selected but not yet imported. doImportProcess later
        // rewrites them as 0.
        ZRSurveyUtil.insertImpSurveys(connDBInfoId, surveyIds, 2);

        // dbInfo is reloaded so that the view renaming below, and later processes, see the rows
        // just inserted.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        // Dependent views are renamed by substituting the connection suffix for "$". For example,
        // a suffix of "_X" would turn "Responses$" into "Responses_X".
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());

    }


    public void initialProcess(ZDBRequest req) throws Exception {

        // The order matters: the pre-fetch step, then the portal and credentials, then the
        // directories, then the fetch before the import. The sync schedule is enabled only after
        // the import and success mail.
        try {
            doPreInitialFetchOperations(req);
            this.setPortal(req);
            createDownloadDir();
            downloadData(req, 1);
            doImportProcess(req, 1);
            sendInitialSuccessMail(req);
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req, 1);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, " Zoho Survey Error - > ", ex);
            handleConnErrorOnInitial(req, ex);
        } finally {
            // Downloaded files and the one-time initial schedule are removed whether the run
            // succeeded or failed.
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }

    }


    public void doSyncProcess(ZDBRequest req) throws Exception {

        try {
            doPreSyncOperations(req);
            this.setPortal(req);
            createDownloadDir();
            downloadData(req, 2);
            doImportProcess(req, 2);
            doPostSchedulerSuccessOperations(req, 2);
            // On success an informational ZDBException is written to the request log. The error
            // handlers are not involved.
            RequestLogUtil.logException(req, new ZDBException(ZOHO_SURVEY_SYNC_ADDITIONAL_INFO), true);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Zoho Survey Error -> ", ex);
            handleConnErrorOnSync(req, ex);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /****
     * Fetches data from ZOHO Survey and writes the data to all related file directories.
     * also it gets data for newly added surveys after the last sync time and deleted surveys in summary.
     * @param req ZDBRequest
     * @param mode Initial/Sync
     * @throws Exception
     */
    public void downloadData(ZDBRequest req, int mode) throws Exception {

        List<String> allModsList = ZRSurveyUtil.getAllModsList();
        HashMap<String, File> modVsFileDirMap = new HashMap<String, File>();

        // Needs portal already set, because survey cleanup looks each selected survey up on the
        // portal.
        loadAllSelSurveys();

        for (int i = 0; i < allModsList.size(); i++) {
            String mod = allModsList.get(i);
            modVsFileDirMap.put(mod, createAndGetModDataDir(mod, mode));
        }

        collection = new ZRSurveyUtil.SurveyModuleCollection(modVsFileDirMap);

        if (mode == 2) {
            // Only sync adds surveys created since the last fetch. The initial run imports exactly
            // the stored selection.
            handleNewlyAddedSurveys();
        }
        // The start time is moved back by one fetch interval so records near the previous boundary
        // are fetched again. For example, last fetch 100000 with interval 3600 gives 96400.
        Long lastFetchTime = dbInfo.getLastFetchTime() - info.getFetchInterval(dbInfo.getConnServiceName());
        // A null since-time on the initial run (mode 1) asks for full data. Sync (mode 2) asks
        // only for changes from lastFetchTime.
        ZRSurveyUtil.fetchAllData(statusVsSurveysMap, collection, (mode == 2) ? lastFetchTime : null, req, modVsFileDirMap, mode, portal, creds);
        ZRSurveyUtil.fetchDepartmentDetails(portal.portalId, req, collection, creds);

        collection.writeData();

    }

    @SuppressWarnings({"unchecked", "static-access"})
    private void doImportProcess(final ZDBRequest req, final int mode) throws Exception {

        // Every module's import, the survey status rewrite and the extra-column update run in a
        // single transaction callback.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {

                ArrayList<String> modules = ZRSurveyUtil.getAllModsList();

                for (int i = 0; i < modules.size(); i++) {

                    String mod = modules.get(i);
                    Object[] modInfo = dbInfo.getModDetsArr(mod);
                    // In getModDetsArr arrays, index 0 holds the module info id and index 2 holds
                    // the table object id.
                    long objId = (long) modInfo[2];
                    req.setAttribute("ZDBEXCOLLIST", new String[]{"ID"});

                    File modDir = getModuleDataDir(mod, mode);
                    ImportConfig ic = getImpConfig(modDir, mod);

                    // Must precede the import: for sync, stale response rows of changed
                    // respondents are deleted so the APPEND import does not duplicate them.
                    preImportOprnForResponses(req, mod, objId, mode);
                    existImportForTable(req, ic, objId, modDir.list(), mode, mod);

                    long connModInfoId = (long) modInfo[0];
                    // Module status becomes 4 after an initial import and 1 after a sync. Only
                    // sync records startTime as the module's last fetch time.
                    ConnectorUtil.updConnModStatus(connModInfoId, (mode == 1) ? 4L : 1L);
                    if (mode == 2) {
                        ConnectorUtil.updConnModLastFetchTime(connModInfoId, startTime);
                    }

                }

                // Status-1 surveys are purged first, so the status-0 write below covers only
                // surveys still selected.
                handleAllUnselNDelSurveys(req);
                ZRSurveyUtil.insertImpSurveys(dbInfo.getConnectorDBInfoId(), allSelSurveys, 0);
                updateExtraColDetailsInResponses(req);

                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);

                return true;
            }
        }, null);
    }

    private void preImportOprnForResponses(ZDBRequest req, String mod, Long objId, int mode) throws Exception {
        // Applies only to the responses module during sync. The respondents directory of that run
        // lists the respondents whose responses are replaced.
        if (mod.equals("responses") && mode != 1) {

            File[] files = getModuleDataDir("respondents", mode).listFiles();
            for (File file : files) {
                if (!file.exists()) {
                    return;
                }
                // Deletes rows in the responses table whose numeric "Respondent ID" matches the ID
                // column of each respondents file.
                int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, "Respondent ID", ZDBUserDefinedTypeAPI.NUMBER, req, "ID", 1);
                LOGGER.log(Level.INFO, "Zoho Survey Modified records deletion count for objId : " + objId + " , rowcount : " + updatedRowCount);
            }

        }

    }

    /**
     * Returns method of importing for the passed object
     * @param importMode INITIAL / SYNC
     * @param isFirst whether first table or not to be imported
     * @param mod module
     * @return
     */
    @Override
    public String getImportType(int importMode, boolean isFirst, String mod) {
        // Initial: the first file truncates and the rest append. Sync: respondents upsert,
        // responses always append, and other modules truncate on the first file and then append.
        // For example, sync, surveys, first file gives TRUNCATEADD; sync, responses, first file
        // gives APPEND.
        switch (importMode) {
            case 1 :
                return (isFirst) ? "TRUNCATEADD" : "APPEND";
            case 2 :
                return (mod.equals("respondents")) ? "UPDATEADD" : ((!mod.equals("responses")) && isFirst) ? "TRUNCATEADD" : "APPEND";
            default:
                return null;
        }
    }

    private void handleAllUnselNDelSurveys(ZDBRequest req) throws Exception {

        ArrayList<String> toRemSurveys = new ArrayList<String>();
        // Status 1 holds surveys that are gone from the portal, older than the cleanup window, or
        // unselected in edit settings.
        toRemSurveys.addAll(ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 1));
        allSelSurveys.removeAll(toRemSurveys);

        if (toRemSurveys.isEmpty()) {
            LOGGER.log(Level.INFO, "Zoho Survey No Deleted Surveys (Deleted in Zoho Survey and Unselected) for CONNDBINFOID: {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
        } else {
            LOGGER.log(Level.INFO, "Zoho Survey Deleted Surveys (Deleted in Zoho Survey and Unselected) for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), toRemSurveys});
            for (String mod : ZRSurveyUtil.getAllModsList()) {
                // Departments rows carry no survey id, so that table is left untouched.
                if (!mod.equals("departments")) {
                    remDelSurveyDetsInTable(req, mod, toRemSurveys);
                }
            }

            // After their rows are deleted from every table, the survey ids are dropped from the
            // connector's stored list.
            ZRSurveyUtil.removeSurveyIds(dbInfo.getConnectorDBInfoId(), toRemSurveys);
        }

    }

    private void remDelSurveyDetsInTable(ZDBRequest req, String mod, ArrayList<String> toRemSurveys) throws Exception {

        Object[] modInfo = dbInfo.getModDetsArr(mod);
        // The surveys table is keyed by its own ID column. Every other module references the
        // survey through "Survey ID".
        String colDispName = ("surveys".equals(mod)) ? "ID" : "Survey ID";
        long objId = (long) modInfo[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        deleteIdsFromTable(colDispName, toRemSurveys, req, vc);

    }

    private ImportConfig getImpConfig(File fileDir, String mod) throws Exception {

        ImportConfig ic = new ImportConfig();
        ic.typeUpgradable = true;
        ic.headerPresent = true;
        // Field info must be added before setColumnSize so the sizes are taken from the module's
        // columns.
        ic.onImError = 2;
        ic.delimChar = ',';
        ic.quoteChar = '"';
        ZRSurveyUtil.addFieldInfoInImpConfig(ic, mod);
        ic.setColumnSize();
        ic.isCRMInteg = true;
        ic.skipTop = 0L;
        // The directory path keeps a trailing separator so file names can be appended to it
        // directly.
        ic.impFileDir = fileDir.getAbsolutePath() + File.separator;
        // Dates in the CSV files are read in the connector's stored time zone, which setup stores
        // as GMT.
        ic.usrTZone = dbInfo.getTimeZone();
        ic.useSlave = false;

        return ic;
    }

    private void handleNewlyAddedSurveys() throws Exception {

        // When auto-add is off, nothing is added and only the flag is logged.
        if (!addNewSurveysByDef) {
            LOGGER.log(Level.INFO, "Zoho Survey Add New Surveys By Default for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), addNewSurveysByDef});
        } else {

            ArrayList<String> newSurveys = new ArrayList<String>();

            for (ZRSurveyUtil.ZRSurveyObj survey : portal.getAllSurveys()) {
                Long lastFetchTime = dbInfo.getLastFetchTime() - info.getFetchInterval(dbInfo.getConnServiceName());
                // A survey qualifies if it was created at or after the overlapped fetch start and
                // is not already selected. It then goes into status 2 and into allSelSurveys for
                // this run's fetch.
                if ((survey.createdTime.getTime() >= lastFetchTime) && (!allSelSurveys.contains(survey.surveyId))) {
                    newSurveys.add(survey.surveyId);
                    ArrayList<String> toAddSurveys = ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 2);
                    toAddSurveys.add(survey.surveyId);
                    statusVsSurveysMap.put(2, toAddSurveys);
                    allSelSurveys.add(survey.surveyId);
                }
            }

            LOGGER.log(Level.INFO, "Zoho Survey New Surveys automatically added for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), newSurveys});

        }

    }

    @Override
    public String getClientName() {
        return ((ZRSurveyDBInfo) dbInfo).getClientName();
    }

    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception{

        ArrayList<String> toDelSurveys = new ArrayList<String>();
        ArrayList<Object[]> surveyList = new ArrayList<Object[]>();
        ArrayList<String> permanentDeleteSurvey = new ArrayList<String>();

        // SUBENTITIES is the full new selection. Anything selected now but missing from it ends up
        // removed.
        JSONArray surveyIds  = new JSONArray(req.getRequiredParam("SUBENTITIES"));

        this.setPortal(req);
        this.loadAllSelSurveys();

        // Starts as every current selection. Ids the user keeps are taken out, and whatever
        // remains is unselected.
        Set<String> toDel = new HashSet<String>(allSelSurveys);
        List<String> allSurveyIds = portal.getAllSurveyIds();

        for(int i = 0; i < surveyIds.length(); i++){
            String surveyId = surveyIds.getString(i);
            if (!allSurveyIds.contains(surveyId)) {
                throw new ZDBException(ZOHO_SURVEY_INPUT_NOT_VALID, new Object[]{I18NAPI.get(req).g("zrpt.conn.js.survey")}, null);
            }
            // Kept surveys stay as they are. A survey still pending removal (status 1) is restored
            // to 0. A survey never seen before is added as 2.
            if (ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 0).contains(surveyId) || ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 2).contains(surveyId)) {
                toDel.remove(surveyId);
            } else if (ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 1).contains(surveyId)) {
                surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 0});
                toDelSurveys.add(surveyId);
            } else {
                surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 2});
            }
        }

        // Unselected surveys still at status 2 were never imported, so their rows are deleted
        // outright and they are not marked 1 for table cleanup.
        for (String toAdd : ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 2)) {
            if (toDel.contains(toAdd)) {
                permanentDeleteSurvey.add(toAdd);
                toDel.remove(toAdd);
            }
        }

        ZRSurveyUtil.removeSurveyIds(dbInfo.getConnectorDBInfoId(), permanentDeleteSurvey);

        ZRSurveyUtil.insertImpSurveys(dbInfo.getConnectorDBInfoId(), surveyList);
        // The remaining unselections become status 1, so the next import deletes their rows from
        // the module tables.
        ZRSurveyUtil.insertImpSurveys(dbInfo.getConnectorDBInfoId(), new ArrayList<String>(toDel), 1);

        boolean isAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);
        // The auto-add flag is written only when the request changes it. A missing
        // NEWENTITIESAUTOSYNC counts as false.
        if(isAutoSync != addNewSurveysByDef){
            ZRSurveyUtil.updateAddNewSurveysByDef(dbInfo.getConnectorDBInfoId(),isAutoSync);
        }

        super.updateEditSettings(req);

    }

    private void updateExtraColDetailsInResponses(ZDBRequest req) throws Exception{

        Object[] modInfo = dbInfo.getModDetsArr("responses");
        long objId = (long)modInfo[2];
        ViewConfig chVC = ZDBCacheAPI.getConfig(objId,req);

        // Each entry pairs a parent module with two responses columns. colNames[0] receives the
        // parent's "text" column and colNames[1] is matched against the parent's "id" column.
        for(Map.Entry<String,String[]> e : ZRSurveyUtil.RESP_EXTRA_COL_MAP.entrySet()){
            String[] colNames = e.getValue();
            Object[] parModInfo = dbInfo.getModDetsArr(e.getKey());
            long parObjId = (long)parModInfo[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(parObjId,req);

            // Lookups go through display names in lower case. Index 1 of each entry holds the
            // column name that is passed on for the table update.
            String parUpdCol        = (String) vc.allViewColLCaseDispNameMap.get("text")[1];
            String chldUpdCol       = (String) chVC.allViewColLCaseDispNameMap.get(colNames[0])[1];
            String parLookupCol     = (String) vc.allViewColLCaseDispNameMap.get("id")[1];
            String chldLookupCol    = (String) chVC.allViewColLCaseDispNameMap.get(colNames[1])[1];

            ConnectorUtil.updateExtraColDetInfo(vc.getTableName(),chVC.getTableName(),parUpdCol,chldUpdCol,parLookupCol,chldLookupCol,"");
        }

    }

    public void loadAllSelSurveys() throws Exception{

        // Rebuilt from storage on every call, so changes from an earlier call in this instance are
        // discarded.
        statusVsSurveysMap = ZRSurveyUtil.getStatusVsSurveysMap(dbInfo.getConnectorDBInfoId());
        allSelSurveys = new ArrayList<String>();
        allSelSurveys.addAll(ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 0));
        allSelSurveys.addAll(ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 2));

        int months = dbInfo.getCleanupMonths();
        TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        // A global setting makes the cleanup count days instead of months, so cleanup can be
        // exercised quickly.
        if (ZDBGlobalSettings.get("survey.qa.cleanup.days", "false").equals("true")) {
            cal.add(Calendar.DAY_OF_MONTH, months * (-1));
        } else {
            cal.add(Calendar.MONTH, months * (-1));
        }
        // For example, cleanup 3 on 15 March gives a cutoff of 15 December, and a survey created
        // on 30 November is marked for removal.
        Date cleanUpDate = cal.getTime();
        for (int i = 0; i < allSelSurveys.size(); i++) {
            String impSurvey = allSelSurveys.get(i);
            ZRSurveyUtil.ZRSurveyObj survey = portal.getSurvey(impSurvey);
            // A survey missing from the portal is always marked 1. Age is checked only when
            // cleanup is non-zero, so 0 keeps surveys regardless of age.
            if (survey == null || (months != 0 && survey != null && cleanUpDate.after(survey.createdTime))) {
                ArrayList<String> todel = ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 1);
                todel.add(impSurvey);
                statusVsSurveysMap.put(1, todel);
            }
        }
        // Marked surveys are taken out of statuses 0 and 2. allSelSurveys still holds them until
        // handleAllUnselNDelSurveys removes them.
        ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 0).removeAll(ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 1));
        ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 2).removeAll(ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 1));

        LOGGER.log(Level.INFO,"Zoho Survey statusVsSurveysMap for CONNDBINFOID: {0} = {1}" ,new Object[]{dbInfo.getConnectorDBInfoId(), statusVsSurveysMap});

    }

    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception {
        super.adminTakeOverPreScheduleOperations(req);
        // Credentials for the survey scope are fetched and stored again for the request's user
        // after the base take-over steps.
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, SURVEY_SCOPE, SURVEY_SERVICE_NAME);
    }

    public void setPortal(final ZDBRequest req) throws Exception {
        creds = TargetURL.getISCAuth(req.getZUID(), info.getISCScope(ConnectorService.SURVEY.getService()));
        // Looks the portal up by the stored portal id with fresh credentials. A null result is
        // reported as ZOHO_SURVEY_USER_REMOVED.
        portal = ZRSurveyUtil.getPortalDetails(req, true, ((ZRSurveyDBInfo) dbInfo).getPortalId(), creds);
        if(portal == null){
            throw new ZDBException(ZOHO_SURVEY_USER_REMOVED);
        }
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {

        statusVsSurveysMap = ZRSurveyUtil.getStatusVsSurveysMap(dbInfo.getConnectorDBInfoId());
        // Every imported survey is set back to status 2 in its own transaction, before the base
        // re-initial setup, so the next import treats it as newly selected.
        final ArrayList<String> surveyIds = ZRSurveyUtil.getSelSurveysForStatus(statusVsSurveysMap, 0);

        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ZRSurveyUtil.insertImpSurveys(dbInfo.getConnectorDBInfoId(), surveyIds, 2);
                return true;
            }
        }, null);

        super.reInitialSetup(req);

    }

    @Override
    public void create(ZDBRequest req,Long dbId,String orgId,String service) throws Exception{
        setupProcess(req,dbId,service);
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception{
        this.setPortal(req);
        this.loadAllSelSurveys();
        // Returns a copy, so callers cannot change the connector's selection list.
        return new ArrayList(allSelSurveys);
    }

    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception{
        JSONObject json = super.getConfig(req);
        // Adds the auto-add flag and the cleanup count to the base configuration.
        json.put("is_newentities_auto_sync_selected", ((ZRSurveyDBInfo) dbInfo).addNewSurveysByDef());
        json.put("cleanup_selected", dbInfo.getCleanupMonths());
        return json;
    }

}
