/*
 * Connects a reporting database to a survey service account and keeps its tables filled with
 * survey data. setupProcess creates or copies the template tables, stores the connector rows and
 * adds the schedules. initialProcess (mode 1) and doSyncProcess (mode 2) then run the same path:
 * load survey lists, download CSV files into per-module directories, and import them inside one
 * transaction. The instance holds shared state between these calls: the access token, the
 * account's current surveys, and stored survey ids grouped by status. Status 0 means imported, 1
 * means unselected and due for removal, and 2 means newly added and fetched in full.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRSMConnector extends Connector implements ConnectorConstants, ZRSMConstants, ZRSMErrorCodes, IntegDefaultsConstants
{

    private static final Logger LOGGER = Logger.getLogger(ZRSMConnector.class.getName());

    /**
     * Used for every call to the survey service; only the two-argument constructor sets it from
     * the stored connector info.
     */
    public String accessToken = null;

    /**
     * When true, handleNewlyAddedSurveys adds recently created surveys that are not yet selected,
     * giving them status 2.
     */
    public Boolean addNewSurveysByDef = false;
    /**
     * Filled by loadAllSelSurveys and null until then, so getSelSurveysForStatus and the methods
     * that use it need that load first.
     */
    public HashMap<Integer, ArrayList<String>> statusVsSurveysMap = null;
    /**
     * Holds the stored ids with any status except 1, so unselected surveys are neither fetched nor
     * checked for deletion.
     */
    public ArrayList<String> allSelSurveys = null;
    /**
     * The account's current surveys as JSON objects, each matched by its "id" string.
     */
    public JSONArray allSurveys = null;

    /**
     * Selected ids missing from allSurveys; loadDeletedSurveys only appends to it, and
     * getLiveSurveys subtracts it from fetch lists.
     */
    private ArrayList<String> deletedSurveys = new ArrayList<String>();

    /**
     * Sets only the connector group, so dbInfo and the token stay unset until setup loads them.
     */
    public ZRSMConnector() throws Exception
    {
        super(ConnectorService.SURVEYMONKEY.getGroup());
    }

    public ZRSMConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(ConnectorService.SURVEYMONKEY.getGroup(), connDBInfoId, req);

        // The cast assumes the base constructor loaded a ZRSMDBInfo for connDBInfoId.
        this.accessToken = ((ZRSMDBInfo) dbInfo).getAccessToken();
        this.addNewSurveysByDef = ((ZRSMDBInfo) dbInfo).addNewSurveysByDef();
    }

    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception
    {
        // Captured before dbId is reassigned below, so storeInitialInfo still learns whether the
        // database was new.
        boolean isNewDB = dbId == null;

        //Create Database with all Tables

        ArrayList<String> allModList = ZRSMUtil.getAllModsList();
        // Only the template module list is copied as tables, while storeInitialInfo registers the
        // full module list.
        ArrayList<String> tempModList = ZRSMUtil.getTempSelModsList();

        if (!isNewDB)
        {
            // The suffix base is the EMAILID part before '@', so "user@host" gives "user"; flag 1
            // marks an existing database, matching storeInitialInfo.
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getRequiredParam("EMAILID").split("@")[0], dbId);
            copyInSameDB(req, tempModList, connSuffix, dbId, service);
        }
        else
        {
            // copyDatabase returns the new database id, which replaces null so the later steps
            // have an id.
            dbId = copyDatabase(req, tempModList, false, service);
        }

        //Store Initial Info about Integration in ConnectorDBInfo, ConnectorModuleInfo and ConnDB info specific Tables
        storeInitialInfo(req, allModList, dbId, isNewDB, service);

        //Add Scheduler for Initial Fetch and Import Process
        addInitialSch(req);

        //Add Scheduler for Sync Process
        addSyncSch(req, false);

        // Callers read the database id and name from these attributes after setup.
        req.setAttribute("DBID", dbId);
        req.setAttribute("DATABASENAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
    }

    /**
     * Allocates a connector id, inserts the database row, then one module row per module, linking
     * each to its template table's object id. It then stores the token, email and auto-add flag,
     * stores the chosen surveys with status 0, reloads dbInfo, and renames the objects with the
     * suffix.
     */
    public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, boolean isNewDB, String service) throws Exception
    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();

        // The default of 0 makes getSurveysForCleanup return null, so no age-based cleanup
        // happens.
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String connName = req.getRequiredParam("EMAILID").split("@")[0];
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connName, dbId);

        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime,
                                         cleanupMonths, "", isNewDB ? 0 : 1,
                                         connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        for (int i = 0; i < selModList.size(); i++)
        {
            String mod = selModList.get(i);
            // If a module's template table is missing, get returns null and unboxing into long
            // throws a NullPointerException.
            long objId = dispNameVsObjId.get(ZRSMUtil.getAttrValueForMod(mod, "templateName"));
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Row layout: module-info id, connector id, status 0, table object id, setup time,
            // module name.
            Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, initTime, mod};
            modInfo.add(entArr);
        }

        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRSMUtil.insertSMConnInfo(connDBInfoId, req.getRequiredParam("TOKEN"), req.getRequiredParam("EMAILID"), req.getBooleanParam("NEWENTITIESAUTOSYNC", false));

        // SUBENTITIES is a JSON array string of survey ids such as ["101","102"]; each gets status
        // 0.
        JSONArray surveyIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        ZRSMUtil.insertSMImpSurveys(connDBInfoId, surveyIds, 0);

        //Rename Tables and Views with suffix
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
    }

    /**
     * Runs the steps in order and stops at the first exception. That exception goes to
     * handleConnErrorOnInitial and is not rethrown. The finally block still runs after the catch's
     * return: it deletes the downloaded files and removes the initial schedule, so the initial run
     * happens once whether it succeeds or fails.
     */
    public void initialProcess(ZDBRequest req) throws Exception
    {
        try
        {
            doPreInitialFetchOperations(req);

            createDownloadDir();

            downloadData(req, 1);

            doImportProcess(req, 1);

            sendInitialSuccessMail(req);

            // Reached only after the import and mail succeed, so a failed initial run never
            // enables the sync schedule here.
            changeSyncSchStatus(true);

            doPostSchedulerSuccessOperations(req, 1);

        }
        catch (Exception ex)
        {
            handleConnErrorOnInitial(req, ex);
            return;
        }
        finally
        {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Same path as initialProcess with mode 2: incremental download, then import. Failures go to
     * handleConnErrorOnSync without being rethrown, and the downloaded files are always deleted.
     */
    public void doSyncProcess(ZDBRequest req) throws Exception
    {
        try
        {
            doPreSyncOperations(req);

            createDownloadDir();

            downloadData(req, 2);

            doImportProcess(req, 2);

            doPostSchedulerSuccessOperations(req, 2);

            // The exception is only logged as a success marker for the request and is not thrown.
            RequestLogUtil.logException(req, new ZDBException(SM_ADDITIONAL_INFO), true);

        }
        catch (Exception ex)
        {
            handleConnErrorOnSync(req, ex);
            return;
        }
        finally
        {
            deleteAllDownloadedFiles(req, false);
        }

    }

    /**
     * Refreshes the three survey lists, then creates one data directory per module. Mode 1 fetches
     * every live survey in full. Mode 2 fetches imported surveys since the Respondents last fetch
     * time, and surveys with status 2 in full. If no live survey remains, it throws
     * SM_NO_LIVESURVEY_PRESENT.
     */
    public void downloadData(ZDBRequest req, int mode) throws Exception
    {
        List<String> allModsList = ZRSMUtil.getAllModsList();
        HashMap<String, File> modVsFileDirMap = new HashMap<String, File>();

        // The order is required: loadDeletedSurveys compares allSelSurveys against allSurveys, so
        // both must be loaded first.
        loadAllSurveys();
        loadAllSelSurveys();
        loadDeletedSurveys();

        for (int i = 0; i < allModsList.size(); i++)
        {
            String mod = allModsList.get(i);
            modVsFileDirMap.put(mod, createAndGetModDataDir(mod, mode));
        }

        // This key is not a module name. It is the same file preImportOprnForResponses later
        // reads, in sync mode, to delete Responses rows by Respondent id.
        modVsFileDirMap.put("Respondents_ModIds", getDeleteRowFile("Respondents"));

        if (mode == 1)
        {
            // Runs before the live list is built, so auto-added status-2 surveys are in this first
            // fetch.
            handleNewlyAddedSurveys();
            ArrayList<String> liveSurveys = getLiveSurveys(0);
            liveSurveys.addAll(getLiveSurveys(2));

            // For example, if every selected survey was deleted in the account, this throws and
            // the caller's error handler takes over.
            if (liveSurveys.isEmpty())
            {
                throw new ZDBException(SM_NO_LIVESURVEY_PRESENT, null, null, dbInfo.getConnectorDBInfoId());
            }

            ZRSMUtil.fetchNWriteAllData(liveSurveys, accessToken, modVsFileDirMap, dbInfo.getRunningModsMap(), null);
        }
        else
        {
            handleNewlyAddedSurveys();

            ArrayList<String> liveImpSurveys = getLiveSurveys(0);
            ArrayList<String> liveNewSurveys = getLiveSurveys(2);

            if (liveImpSurveys.isEmpty() && liveNewSurveys.isEmpty())
            {
                throw new ZDBException(SM_NO_LIVESURVEY_PRESENT, null, null, dbInfo.getConnectorDBInfoId());
            }

            // getLastFetchTimeStr returns null while the Respondents module status is 0, which
            // turns this into a full fetch as well.
            ZRSMUtil.fetchNWriteAllData(liveImpSurveys, accessToken, modVsFileDirMap, dbInfo.getRunningModsMap(), getLastFetchTimeStr("Respondents"));
            //Newly added surveys are fetched in full, without a last fetch time
            ZRSMUtil.fetchNWriteAllData(liveNewSurveys, accessToken, modVsFileDirMap, dbInfo.getRunningModsMap(), null);

        }

    }

    private ArrayList<String> getLiveSurveys(int surveyStatus) throws JSONException
    {
        // Copies into a new list, so removing deleted ids does not change the lists held in
        // statusVsSurveysMap.
        ArrayList<String> liveSurveys = new ArrayList<String>();
        liveSurveys.addAll(getSelSurveysForStatus(surveyStatus));
        liveSurveys.removeAll(deletedSurveys);
        LOGGER.log(Level.INFO, "SurveyMonkey All Live Surveys for CONNDBINFOID: {0} and Status: {1} = {2}", new Object[]{dbInfo.getConnectorDBInfoId(), surveyStatus, liveSurveys});
        return liveSurveys;
    }

    public void loadAllSurveys() throws Exception
    {
        allSurveys = ZRSMUtil.getAllSurveys(accessToken);
        LOGGER.log(Level.INFO, "SurveyMonkey All Current Surveys for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), allSurveys});
    }

    public void loadAllSelSurveys() throws Exception
    {
        // Replaces both fields on every call, so edits made by handleNewlyAddedSurveys before a
        // reload are dropped.
        statusVsSurveysMap = ZRSMUtil.getStatusVsSurveysMap(dbInfo.getConnectorDBInfoId());
        allSelSurveys = new ArrayList<String>();

        for (int status : statusVsSurveysMap.keySet())
        {
            // Unselected surveys are skipped. For example, {0:[a],1:[b],2:[c]} gives allSelSurveys
            // [a,c].
            if (status == 1)
            {
                continue;
            }

            allSelSurveys.addAll(getSelSurveysForStatus(status));
        }
        LOGGER.log(Level.INFO, "SurveyMonkey All Selected Surveys for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), statusVsSurveysMap});
    }

    private ArrayList<String> loadDeletedSurveys() throws JSONException
    {
        for (int i = 0; i < allSelSurveys.size(); i++)
        {
            String impSurvey = allSelSurveys.get(i);
            int j = 0;

            // A linear search over the account's surveys; j reaches the length only when no id
            // matched.
            for (; j < allSurveys.length(); j++)
            {
                JSONObject surveyObj = allSurveys.getJSONObject(j);
                String surveyId = surveyObj.getString("id");

                if (impSurvey.equals(surveyId))
                {
                    break;
                }
            }

            // For example, with selected [a,c] and account ids [a], the survey c is recorded as
            // deleted.
            if (j == allSurveys.length())
            {
                deletedSurveys.add(impSurvey);
            }
        }

        LOGGER.log(Level.INFO, "SurveyMonkey Deleted Surveys for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), deletedSurveys});
        return deletedSurveys;
    }

    /**
     * Marks every selected id with status 0 after the import. Surveys added with status 2 are then
     * fetched incrementally on the next sync.
     */
    private void updateAllSurveyStatus() throws Exception
    {
        ZRSMUtil.updateSMImpSurveysStatus(dbInfo.getConnectorDBInfoId(), allSelSurveys, 0);
    }

    /**
     * Returns early when auto-add is off. Otherwise it adds every account survey created at or
     * after a threshold and not already selected. The threshold is the Surveys module's last fetch
     * time minus the service fetch interval. The new ids go into statusVsSurveysMap, allSelSurveys
     * and storage with status 2.
     */
    private void handleNewlyAddedSurveys() throws Exception
    {
        if (!addNewSurveysByDef)
        {
            LOGGER.log(Level.INFO, "SurveyMonkey Add New Surveys By Default for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), addNewSurveysByDef});
            return;
        }

        JSONArray newSurveys = new JSONArray();
        for (int i = 0; i < allSurveys.length(); i++)
        {
            JSONObject surveyObj = allSurveys.getJSONObject(i);
            String surveyId = surveyObj.getString("id");

            // This makes one service call per survey in the account on every run while auto-add is
            // on.
            Long createdTime = ZRSMUtil.getCreatedTimeForSurvey(surveyId, accessToken);
            Object[] modInfo = dbInfo.getModDetsArr("Surveys");
            // For example, a last fetch time of 10,000,000 ms and an interval of 3,600,000 ms give
            // a threshold of 6,400,000 ms.
            Long lastFetchTime = (Long) modInfo[3] - info.getFetchInterval(dbInfo.getConnServiceName());

            if (createdTime >= lastFetchTime && !allSelSurveys.contains(surveyId))
            {
                newSurveys.put(surveyId);
                ArrayList<String> toAddSurveys = getSelSurveysForStatus(2);
                toAddSurveys.add(surveyId);
                // getSelSurveysForStatus may return a fresh list when status 2 is absent, so this
                // put makes it part of the map.
                statusVsSurveysMap.put(2, toAddSurveys);
                allSelSurveys.add(surveyId);
            }

        }
        LOGGER.log(Level.INFO, "SurveyMonkey New Surveys automatically added for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), newSurveys});
        ZRSMUtil.insertSMImpSurveys(dbInfo.getConnectorDBInfoId(), newSurveys, 2, true);
    }

    /**
     * Collects unselected ids (status 1), ids deleted in the account, and ids past the cleanup
     * age. It deletes their rows from every module table, then removes the ids from storage. The
     * list can hold the same id twice, for example a survey that is both unselected and deleted.
     */
    private void handleAllUnselNDelSurveys(ZDBRequest req) throws Exception
    {
        List<String> toRemSurveys = new ArrayList<String>();
        toRemSurveys.addAll(getSelSurveysForStatus(1));
        toRemSurveys.addAll(deletedSurveys);

        List<String> surveyIdsForCleanup = getSurveysForCleanup(req);

        if (surveyIdsForCleanup != null)
        {
            toRemSurveys.addAll(surveyIdsForCleanup);
            LOGGER.log(Level.INFO, "SurveyMonkey surveys created before {1} months and to be cleaned up for CONNDBINFOID: {0} = {2}", new Object[]{dbInfo.getConnectorDBInfoId(), dbInfo.getCleanupMonths(), surveyIdsForCleanup});
        }

        if (toRemSurveys.isEmpty())
        {
            LOGGER.log(Level.INFO, "SurveyMonkey No Deleted Surveys (Deleted in SM and Unselected) for CONNDBINFOID: {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
            return;
        }

        LOGGER.log(Level.INFO, "SurveyMonkey Deleted Surveys (Deleted in SM and Unselected) for CONNDBINFOID: {0} = {1}", new Object[]{dbInfo.getConnectorDBInfoId(), toRemSurveys});

        for (String mod : ZRSMUtil.getAllModsList())
        {
            remDelSurveyDetsInTable(req, mod, toRemSurveys);
        }

        ZRSMUtil.removeSMSurveyIds(dbInfo.getConnectorDBInfoId(), toRemSurveys);
    }

    /**
     * Returns null when cleanup is 0 months. Otherwise the cutoff is now, in the connector's
     * timezone, minus cleanupMonths; with 3 that is the current time three months back. The Id
     * values are then picked from the Surveys table by comparing "Date created" with that cutoff.
     */
    private List<String> getSurveysForCleanup(ZDBRequest req) throws Exception
    {
        int cleanupMonths = dbInfo.getCleanupMonths();
        if (cleanupMonths == 0)
        {
            return null;
        }

        Object[] modInfo = dbInfo.getModDetsArr("Surveys");
        long objId = (Long) modInfo[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

        TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.add(Calendar.MONTH, -1 * cleanupMonths);

        long time = cal.getTimeInMillis();

        return ConnectorUtil.getIdsForCleanup(vc, "Id", "Date created", time);

    }

    private void doImportProcess(ZDBRequest req, int mode) throws Exception
    {
        // All module imports, row removals and status updates run inside one transaction callback.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
                                        {

            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                ArrayList<String> modules = ZRSMUtil.getAllModsList();
                for (int i = 0; i < modules.size(); i++)
                {
                    String mod = modules.get(i);
                    Object[] modInfo = dbInfo.getModDetsArr(mod);

                    long objId = (Long) modInfo[2];
                    // Set again on every pass, before each module's import, with "Id" as the only
                    // entry.
                    req.setAttribute("ZDBEXCOLLIST", new String[]
                    {
                        "Id"
                    });
                    File modDir = getModuleDataDir(mod, mode);
                    ImportConfig ic = getImpConfig(modDir, mod);

                    // Must come before existImportForTable: in sync mode Responses is appended, so
                    // the old rows of changed respondents are deleted first.
                    preImportOprnForResponses(req, mod, objId, mode);

                    existImportForTable(req, ic, objId, modDir.list(), mode, mod);

                    long connModInfoId = (Long) modInfo[0];
                    // Sets status 4 after the initial import and 1 after a sync; both are
                    // non-zero, so the next sync's Respondents fetch is incremental.
                    ConnectorUtil.updConnModStatus(connModInfoId, mode == 1 ? 4L : 1L);

                    if (mode == 2)
                    {
                        // Only sync runs record startTime here as the module's last fetch time.
                        ConnectorUtil.updConnModLastFetchTime(connModInfoId, startTime);
                    }

                }
                // Runs after all module imports, so rows imported in this same run for removed
                // surveys are deleted too.
                handleAllUnselNDelSurveys(req);
                updateAllSurveyStatus();
                updateExtraColDetailsInResponses(req);
                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                return true;
            }
        }, null);
    }

    /**
     * Acts only on Responses during a sync, and only when the Respondents file exists. It runs in
     * a new transaction apart from the outer import transaction, deleting Responses rows whose
     * "Respondent id" matches ids in the file.
     */
    private void preImportOprnForResponses(ZDBRequest req, String mod, Long objId, int mode) throws Exception
    {
        if (!mod.equals("Responses") || mode == 1)
        {
            return;
        }

        File file = getDeleteRowFile("Respondents");

        if (!file.exists())
        {
            return;
        }
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId.longValue(), "Respondent id", ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "MODIFIEDIDS", 1);
                LOGGER.log(Level.INFO, "SurveyMonkey Modified records deletion count for objId : " + objId + " , rowcount : " + updatedRowCount);
                return true;

            }
        }, null);
    }

    private void remDelSurveyDetsInTable(ZDBRequest req, String mod, List<String> toRemSurveys) throws Exception
    {
        Object[] modInfo = dbInfo.getModDetsArr(mod);
        // The Surveys table keys a survey by "Id"; every other module table links to it through
        // "Survey id".
        String colDispName = "Surveys".equals(mod) ? "Id" : "Survey id";

        long objId = (Long) modInfo[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

        deleteIdsFromTable(colDispName, toRemSurveys, req, vc);
    }

    /**
     * Each map entry names a parent module and two Responses columns. The first column receives
     * the parent's "text" value, and the second is matched against the parent's "id". Names are
     * looked up in lowercase display-name maps, and element [1] is the column name; a missing name
     * makes get return null and throws a NullPointerException.
     */
    private void updateExtraColDetailsInResponses(ZDBRequest req) throws Exception
    {
        Object[] modInfo = dbInfo.getModDetsArr("Responses");

        long objId = (Long) modInfo[2];
        ViewConfig chVC = ZDBCacheAPI.getConfig(objId, req);

        for (Map.Entry<String, String[]> e : ZRSMUtil.RESP_EXTRA_COL_MAP.entrySet())
        {
            String colNames[] = e.getValue();
            Object[] parModInfo = dbInfo.getModDetsArr(e.getKey());

            long parObjId = (Long) parModInfo[2];

            ViewConfig vc = ZDBCacheAPI.getConfig(parObjId, req);

            String parUpdCol = (String) vc.allViewColLCaseDispNameMap.get("text")[1];
            String chldUpdCol = (String) chVC.allViewColLCaseDispNameMap.get(colNames[0])[1];

            String parLookupCol = (String) vc.allViewColLCaseDispNameMap.get("id")[1];
            String chldLookupCol = (String) chVC.allViewColLCaseDispNameMap.get(colNames[1])[1];

            ConnectorUtil.updateExtraColDetInfo(vc.getTableName(), chVC.getTableName(), parUpdCol, chldUpdCol, parLookupCol, chldLookupCol, "");

        }
    }

    private ImportConfig getImpConfig(final File fileDir, String mod) throws Exception
    {
        ImportConfig ic = new ImportConfig();
        ic.typeUpgradable = true;
        ic.headerPresent = true;
        ic.onImError = 2;
        ic.delimChar = ',';
        ic.quoteChar = '"';
        ZRSMUtil.addFieldInfoInImpConfig(ic, mod);
        ic.setColumnSize();
        ic.isCRMInteg = true;
        ic.skipTop = 0L;
        // The trailing separator lets file names be appended directly to the directory path.
        ic.impFileDir = fileDir.getAbsolutePath() + File.separator;
        ic.usrTZone = dbInfo.getTimeZone();
        ic.useSlave = false;
        return ic;
    }

    /**
     * Mode 1: the first file truncates the table and later files append. Mode 2: Respondents
     * always uses UPDATEADD and Responses always appends. Other modules truncate on the first file
     * and append after, so for example Surveys is rebuilt on every sync. Any other mode returns
     * null.
     */
    @Override
    public String getImportType(int importMode, boolean isFirst, String mod)
    {
        switch (importMode)
        {
            case 1:
                return isFirst ? "TRUNCATEADD" : "APPEND";
            case 2:
                return mod.equals("Respondents") ? "UPDATEADD" : (mod.equals("Responses") || !isFirst) ? "APPEND" : "TRUNCATEADD";
            default:
                return null;
        }
    }

    private ArrayList<String> getSelSurveysForStatus(int status)
    {
        // Returns the map's own list when present, so changes by the caller reach the map; a
        // missing status gives a new empty list that is not stored.
        return statusVsSurveysMap.containsKey(status) ? statusVsSurveysMap.get(status) : new ArrayList<String>();
    }

    /**
     * Compares the submitted survey ids with the stored statuses. Removals are written before
     * inserts, so changed ids get a single new row. For example, stored {0:[a],1:[b],2:[c]} with
     * [b,d] submitted makes a status 1, b status 0, removes c, and adds d with status 2.
     */
    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception
    {
        ArrayList<String> toDelSurveys = new ArrayList<String>();
        ArrayList<Object[]> surveyList = new ArrayList<Object[]>();

        JSONArray surveyIds = new JSONArray(req.getRequiredParam("SUBENTITIES"));

        loadAllSelSurveys();

        for (int i = 0; i < surveyIds.length(); i++)
        {
            String surveyId = surveyIds.getString(i);
            // Already selected surveys keep their stored status unchanged.
            if (getSelSurveysForStatus(0).contains(surveyId) || getSelSurveysForStatus(2).contains(surveyId))
            {
                continue;
            }
            else if (getSelSurveysForStatus(1).contains(surveyId))
            {
                // Re-selecting an unselected survey is listed for removal and reinsertion, so its
                // status changes from 1 to 0.
                surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 0});
                toDelSurveys.add(surveyId);
            }
            else
            {
                surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 2});
            }

        }

        for (String surveyId : allSelSurveys)
        {
            int i = 0;
            for (; i < surveyIds.length(); i++)
            {
                String newSurvey = surveyIds.getString(i);
                if (surveyId.equals(newSurvey))
                {
                    break;
                }
            }
            if (i == surveyIds.length())
            {
                if (getSelSurveysForStatus(0).contains(surveyId))
                {
                    // A deselected imported survey gets status 1, so the next import run deletes
                    // its rows.
                    surveyList.add(new Object[]{dbInfo.getConnectorDBInfoId(), surveyId, 1});
                    toDelSurveys.add(surveyId);
                }
                else if (getSelSurveysForStatus(2).contains(surveyId))
                {
                    toDelSurveys.add(surveyId);
                }
            }
        }

        ZRSMUtil.removeSMSurveyIds(dbInfo.getConnectorDBInfoId(), toDelSurveys);
        ZRSMUtil.insertSMImpSurveys(Long.valueOf(dbInfo.getConnectorDBInfoId()), surveyList, false);

        boolean isAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);
        // The flag is written only when it changed from the stored value.
        if (isAutoSync != addNewSurveysByDef)
        {
            ZRSMUtil.updateAddNewSurveysByDef(dbInfo.getConnectorDBInfoId(), isAutoSync);
        }
        super.updateEditSettings(req);
    }

    public String getLastFetchTimeStr(String mod) throws Exception
    {
        // Element [3] is the last fetch time and element [1] the module status; status 0 returns
        // null, so the caller fetches in full.
        Object[] modInfo = dbInfo.getModDetsArr(mod);
        long lastFetchTime = (Long) modInfo[3];
        int status = (Integer) modInfo[1];
        if (status != 0)
        {
            return ZRSMUtil.getGMTTimeString(lastFetchTime);
        }
        return null;
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
    {
        // Stores an empty token with the existing email.
        ZRSMUtil.updateSMConnInfo(dbInfo.getConnectorDBInfoId(), "", ((ZRSMDBInfo) dbInfo).getEmailId());
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        // An unauthorized-access error gets a dedicated invalid-token mail to the requesting user;
        // every other error uses the base mail.
        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(SM_UNAUTHORISED_ACCESS))
        {
            ConnectorUtil.sendMailForIntegUsers("SM_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(),
                                                info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }
        else
        {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    /**
     * When the token belongs to a different account and the user has not confirmed, it returns
     * confirmed=false and a message, and nothing is saved. Otherwise it saves the token and email
     * and reports the token as active. The token is saved as received, while
     * getTokenValidationDets decrypts it before use.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception
    {
        Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        String accessToken = req.getRequiredParam("TOKEN");
        String emailId = req.getRequiredParam("EMAILID");
        boolean confirmed = req.getBooleanParam("CONFIRMED", false);

        JSONObject tokenValidationDets = getTokenValidationDets(req);
        boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");
        if (isUserChaged && !confirmed)
        {
            returnValues.put("confirmed", false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenValidationDets.get("old_user"), tokenValidationDets.get("new_user"), "SurveyMonkey", ZDBDomainAPI.getProductName(req)));
        }
        else
        {
            returnValues.put("confirmed", true);
            returnValues.put("client_name", (String) dbInfo.connDBInfoDetails[1]);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            ZRSMUtil.updateSMConnInfo(connDBInfoId, accessToken, emailId);
        }
    }

    /**
     * Rejects the call in read-only mode or without edit rights. It then checks the stored token
     * by asking for the current user's email. An unauthorized or bad-request error reports the
     * token as revoked; any other error propagates.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception
    {
        ConnectorUtil.checkNThrowIfROModeEnabled();
        checkEditSettings();

        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");

        try
        {
            ZRSMUtil.getCurrentUserEmail(accessToken);
        }
        catch (Exception ex)
        {
            if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(SM_UNAUTHORISED_ACCESS) || ((ZDBException) ex).isInstanceOf(SM_BAD_REQUEST)))
            {
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
            }
            else
            {
                throw ex;
            }
        }

        return validity;
    }

    /**
     * Decrypts TOKEN, asks the service for that account's email, and compares it with the stored
     * email. A difference sets is_user_consent_req. The token is returned in its encrypted form.
     */
    @Override
    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception
    {
        String accessToken = req.getRequiredParam("TOKEN");
        String curUserEmail = ZRSMUtil.getCurrentUserEmail(EARUtil.decrypt(accessToken));
        String oldUserName = ((ZRSMDBInfo) dbInfo).getEmailId();

        JSONObject tokenDets = new JSONObject();
        boolean isUserChaged = !curUserEmail.equals(oldUserName);
        tokenDets.put("new_user", curUserEmail);
        tokenDets.put("old_user", oldUserName);
        tokenDets.put("token", accessToken);
        tokenDets.put("is_user_consent_req", isUserChaged);
        return tokenDets;
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception
    {
        // loadAllSelSurveys reads only storage; this also refreshes allSurveys on the instance.
        loadAllSurveys();
        loadAllSelSurveys();
        return allSelSurveys;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
        setupProcess(req, dbId, service);
    }

    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception
    {
        JSONObject config = super.getConfig(req);

        // Adds the auto-add flag and the cleanup month count to the base configuration.
        config.put("is_newentities_auto_sync_selected", ((ZRSMDBInfo) dbInfo).addNewSurveysByDef());
        config.put("cleanup_selected", ((ZRSMDBInfo) dbInfo).getCleanupMonths());

        return config;
    }

}
