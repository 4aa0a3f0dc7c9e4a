/*
 * Links a remote Creator application to a reporting database. It creates one table per selected
 * form or subform, then fills those tables by downloading records as paged CSV files and importing
 * them, first in an initial run and then in repeated syncs. Setup goes through create,
 * importNewAppInExistingDB and storeInitialInfo. Scheduled runs go through initialProcess or
 * syncProcess: prune vanished views, reconcile selected and existing tables, build per-view info,
 * download, then import inside transactions. The methods share state held in instance fields, so
 * order matters: loadCurAppDets must run before loadViewsNFieldsMap, because it sets appOwner.
 * processFieldList must run before any download or import, because they read view info through
 * getViewInfo.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Zoho Creator-Reports Connector implementation class handling setup & sync operations.
 */
public class ZRCreatorConnector extends Connector implements ZRCreatorConstants, ConnectorConstants, ZRCreatorErrorCodes
{
    private static final Logger LOGGER = Logger.getLogger(ZRCreatorConnector.class.getName());

    /**
     * Set from the stored connector info by the second constructor, or from the ORGID parameter
     * during setup. Its string form goes into every remote fetch.
     */
    public Long                        appId;
    /**
     * View ids whose tables handleModSelDeSel created during this run.
     * getNewModsToDelOnSyncFailure returns this list.
     */
    public ArrayList<String>           newMods                    = new ArrayList<String>();
    /**
     * Rebuilt from scratch on every processFieldList call. Until then getViewInfo returns null for
     * every view.
     */
    public HashMap<String, ZRCreatorViewInfo> viewIdVsInfoMap;
    /**
     * Application details loaded by loadCurAppDets. Read for time_zone, date_format,
     * application_name and space_name.
     */
    public JSONObject                  curAppDets;
    /**
     * Taken from space_name and passed to every fetch URL. It is null until loadCurAppDets runs.
     */
    public String                      appOwner;
    /**
     * Maps top-level form ids to their field arrays. Subforms are not keys here;
     * processSubFormFieldsInfo finds them by scanning these arrays.
     */
    public HashMap<String, JSONArray>  viewIdvsFieldDetsMap;
    public HashMap<String, JSONObject> viewIdvsDetsMap;
    public JSONArray                   viewDetsArr;
    /**
     * Auth details fetched at the start of each entry point. They are also put on the request as
     * ZCISCOBJ before any remote call.
     */
    Object[]                iscDetails                 = null;
    /**
     * Maps subform id to its parent and fields. isSubForm only checks membership here, so
     * loadViewsNFieldsMap must have run first.
     */
    public HashMap<String, SubFormFieldInfo> subFormIdVsFieldDetsMap;

    /**
     * Sets only the connector group and loads no stored connector info. appId stays null until
     * importNewAppInExistingDB reads ORGID.
     */
    public ZRCreatorConnector() throws Exception
    {
        super(ConnectorService.CREATOR.getGroup());
    }

    /**
     * Loads the stored connector info for an existing setup. It casts it to ZRCreatorDBInfo to
     * read the app id.
     */
    public ZRCreatorConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(ConnectorService.CREATOR.getGroup(), connDBInfoId, req);
        this.appId = ((ZRCreatorDBInfo)dbInfo).getAppId();
    }

    /**
     * A null dbId builds a new database through setupProcess, which imports with setup flag 0. Any
     * other value adds the app to that database with setup flag 1.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
        if(dbId == null)
        {
            setupProcess(req, req.getRequiredParam("DATABASENAME"), service);
        }
        else
        {
            importNewAppInExistingDB(req, dbId, 1, service);
        }
    }

    public Long setupProcess(ZDBRequest req, String dbName, String service) throws Exception
    {
        // Runs before the database is created, so if it throws, no database has been created.
        preCheckFieldsCount(req, ConnectorService.CREATOR.getService());
        // creates DB
        long dbId = ZDBMetaDataAPI.createEmptyDB(dbName, req.getParameter("DATABASEDESC"), false, "zdbintegreports", req);

        importNewAppInExistingDB(req, dbId, 0, service);

        // Reads this.dbInfo, which storeInitialInfo assigned inside importNewAppInExistingDB, so
        // it must come after that call.
        delTablsNRptsFolder(req);
        return dbId;
    }

    /**
     * Writes one connector DB row, then one module row per selected view, then the link row for
     * the app id. It then reloads dbInfo from the new connector id so that insertSelCols sees the
     * fresh setup.
     */
    public void storeInitialInfo(ZDBRequest req, HashMap<String, Long> viewIdvsObjIdMap, long dbId, ArrayList<String> selViews, int setup, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        // Falls back to GMT when the app details carry no time_zone.
        String tZone = !(this.curAppDets.has("time_zone")) ? "GMT" : this.curAppDets.getString("time_zone");
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String appName = this.getAppName();
        String connSuffix = this.getConnSuffixForSetupCreation(req, service, setup, appName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, appName, setup, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<Object[]>();
        for (int i = 0; i < selViews.size(); i++) {
            String viewId = selViews.get(i);
            // Every selected view needs an entry from createTables, because the value is unboxed
            // straight into a long.
            long objId = viewIdvsObjIdMap.get(viewId);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Uses the same column order as the module rows built in handleModSelDeSel, so both
            // paths produce alike rows.
            Object[] entArr = new Object[] { connModInfoId, connDBInfoId, 0, objId, initTime , viewId };
            modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);

        ZRCreatorUtil.insertCreatorConnInfo(connDBInfoId, appId);

        // Replaces the inherited connector info, so later calls such as insertSelCols and
        // delTablsNRptsFolder act on this setup.
        this.dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

        this.insertSelCols(req, service);
    }

    public void importNewAppInExistingDB(ZDBRequest req, long dbId, int setup, String service) throws Exception {
        // The ticket must be stored before getISCAuth on the next lines reads it.
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, "ZohoCreator", "ZohoCreator");
        this.appId = req.getRequiredLongParam("ORGID");
        iscDetails = TargetURL.getISCAuth(req.getZUID(), "ZohoCreator");
        req.setAttribute("ZCISCOBJ", iscDetails);

        // Must precede loadViewsNFieldsMap, which passes appOwner, the value this call sets.
        this.loadCurAppDets(req);

        this.loadViewsNFieldsMap(req, false);

        long folderId = ZRCreatorUtil.handleFolder(dbId, req, this.getAppName(), I18NAPI.get(req).f("zrpt.creator.folderdesc", this.getAppName()));

        // Each view id in selViews must appear in viewIdvsDetsMap or among the subforms for
        // createTables to build its table.
        ArrayList<String> selViews = this.getSelectedModList(req, service);

        HashMap<String, Long> viewIdvsObjIdMap = ZRCreatorUtil.createTables(req, dbId, selViews, this.viewIdvsDetsMap, folderId,this.subFormIdVsFieldDetsMap);
        ZDBNavigation.makeFolderDefault(dbId, folderId, req);

        this.storeInitialInfo(req, viewIdvsObjIdMap, dbId, selViews, setup, service);
        this.deleteTemplateFolder(req);
        // The sync schedule is added with false here. initialProcess switches it on through
        // changeSyncSchStatus(true) only after a successful initial run.
        this.addInitialSch(req);
        this.addSyncSch(req, false);
    }

    /**
     * Scheduled first run. Any failure goes to handleConnErrorOnInitial. The finally block deletes
     * downloaded files and removes the initial schedule on both outcomes, so a failed first run is
     * not retried by that schedule.
     */
    public void initialProcess(ZDBRequest req) throws Exception
    {
        try
        {
            this.doPreInitialFetchOperations(req);
            iscDetails = TargetURL.getISCAuth(req.getZUID(), "ZohoCreator");
            req.setAttribute("ZCISCOBJ", iscDetails);

            this.loadCurAppDets(req);

            this.doInitialProcess(req);
            this.sendInitialSuccessMail(req);

            this.removeInitialSch();
            // Reached only when every step above succeeded, so syncing is never enabled after a
            // failed initial import.
            this.changeSyncSchStatus(true);
            this.doPostSchedulerSuccessOperations(req, 1);
        }
        catch(Exception ex)
        {
            this.handleConnErrorOnInitial(req, ex);
        }
        finally
        {
            this.deleteAllDownloadedFiles(req, false);
            this.removeInitialSch();
        }
    }

    /**
     * Prunes vanished views, reconciles tables with the selection, builds view info in mode 1,
     * downloads full data, then imports. Import and download both rely on the view info map built
     * by processFieldList.
     */
    public void doInitialProcess(ZDBRequest req) throws Exception
    {
        this.rmvDelViewsInZCFromSelMods(req, false);
        this.handleModSelDeSel(req);
        this.processFieldList(req, 1);
        this.downloadInitialData(req);
        this.importData(req);
    }

    /**
     * Builds one ZRCreatorViewInfo per selected view. A view whose module row holds 0 at index 1
     * is treated as new and always gets mode 1, whatever mode is passed. So a view added just
     * before a sync still gets a full first import.
     */
    public void processFieldList(ZDBRequest req, int mode) throws Exception
    {
        this.viewIdVsInfoMap = new HashMap<String, ZRCreatorViewInfo>();
        Iterator<String> ite = this.dbInfo.selModules.listIterator();
        while (ite.hasNext())
        {
            String viewId = ite.next();
            Object[] modDetsArr = this.dbInfo.getModDetsArr(viewId);

            if(modDetsArr == null)
            {
                // Views with no module row get no view info. Later getViewInfo calls for them
                // return null.
                continue;
            }

            boolean isNewView = ((int) modDetsArr[1]) == 0;
            // Top-level forms take their fields from viewIdvsFieldDetsMap and subforms from their
            // SubFormFieldInfo. The date format is passed as null when the app has none.
            LinkedHashMap<String, JSONObject> fields = ZRCreatorUtil.getFieldMapFromFieldDets(this.viewIdvsFieldDetsMap.containsKey(viewId)?this.viewIdvsFieldDetsMap.get(viewId):this.subFormIdVsFieldDetsMap.get(viewId).subFormFields, this.curAppDets.has("date_format")?this.curAppDets.getString("date_format"):null);
            ArrayList<String> selFields = this.dbInfo.getSelFieldsList(viewId);
            // ID is forced first, and for subforms PARENT_ID second. For example, a subform with
            // selected fields [a, b] becomes [ID, PARENT_ID, a, b].
            selFields.add(0, "ID");

            if(isSubForm(viewId))
            {
                selFields.add(1, "PARENT_ID");
            }
            ZRCreatorViewInfo zcv = new ZRCreatorViewInfo(req, this.dbInfo.getDBID(), fields, selFields, isNewView ? 1 : mode, modDetsArr);
            zcv.processSelectedFields(mode);
            this.viewIdVsInfoMap.put(viewId, zcv);
        }
    }

    /**
     * Scans every top-level form's fields. It registers each field of type 21, unless it is
     * flagged customaction true, as a subform under its formcompid, with the scanned form as
     * parent. If two fields share a subform id, the later one wins.
     */
    private void processSubFormFieldsInfo() throws JSONException
    {
        this.subFormIdVsFieldDetsMap = new HashMap<>();

        for(Map.Entry<String, JSONArray> e: this.viewIdvsFieldDetsMap.entrySet())
        {
            String parentFormId = e.getKey();
            JSONArray fields = e.getValue();

            for(int i = 0; i < fields.length(); i++)
            {
                JSONObject field = fields.getJSONObject(i);
                if(!field.has("customaction") || !field.getBoolean("customaction"))
                {
                    if(field.getInt("type") == 21)  // Sub-form
                    {
                        String subFormId = field.getString("formcompid");
                        this.subFormIdVsFieldDetsMap.put(subFormId, new SubFormFieldInfo(subFormId, parentFormId, field));
                    }
                }
            }
        }
    }

    private boolean isSubForm(String viewId)
    {
        return this.subFormIdVsFieldDetsMap.containsKey(viewId);
    }

    /**
     * Holds one subform's id, its parent form id, its raw field JSON, and its fields as ordered by
     * getOrderedFields from the subformfields array.
     */
    public static class SubFormFieldInfo
    {
        public String     subFormId;
        public String     parentFormId;
        public JSONObject subFormDetails;
        public JSONArray  subFormFields;

        public SubFormFieldInfo(String subFormId, String parentFormId, JSONObject subFormDetails) throws JSONException
        {
            this.subFormId      = subFormId;
            this.parentFormId   = parentFormId;
            this.subFormDetails = subFormDetails;
            this.subFormFields  = ZRCreatorUtil.getOrderedFields(subFormDetails.getJSONArray("subformfields"));
        }
    }

    /**
     * Full download of every selected view in import mode 1, with no last-fetch filter.
     */
    private void downloadInitialData(ZDBRequest req) throws Exception
    {
        this.createDownloadDir();

        for (String viewId : this.dbInfo.selModules)
        {
            this.downloadDataAsCSV(req, viewId, 1, null);
        }
    }

    /**
     * Pages through a view's records, adding a startindex that steps by 1000 per request. It
     * writes pages into CSV files under the mode's data directory and starts a new file every 100
     * requests. It stops when the writer reports done or after 5000 requests. An empty first page
     * leaves a header-only file, so the import still has column names.
     */
    public void downloadDataAsCSV(ZDBRequest req, String viewId, int importMode, String lastFetchTime) throws Exception
    {
        int count = 0;
        boolean done = false;
        int fileLimit = 100;
        boolean isCreateNewFile = true;

        ZRCreatorViewInfo zcv = this.getViewInfo(viewId);
        File modDir = this.createAndGetModDataDir(viewId, importMode);
        ZRCreatorUtil.CSVFileWriter csv = null;
        String selFieldsStr = this.getSelFieldsStr(viewId);
        TargetURL url = null;

        if(this.isSubForm(viewId))
        {
            // Subform records are fetched through the parent form's URL, with the subform id as
            // the last argument.
            url = ZRCreatorUtil.getViewDataFetchURL(this.appId.toString(), this.subFormIdVsFieldDetsMap.get(viewId).parentFormId, appOwner, lastFetchTime, selFieldsStr, viewId);
        }
        else
        {
            url = ZRCreatorUtil.getViewDataFetchURL(this.appId.toString(), viewId, appOwner, lastFetchTime, selFieldsStr, null);
        }

        File file = null;

        LOGGER.log(Level.INFO , "Creator CSV download started for ObjId : "+zcv.getObjId()+", ViewId : "+viewId);

        try
        {
            while(!done && count < 5000)
            {
                try
                {
                    // count 0 gives startindex 1, count 1 gives 1001, count 2 gives 2001.
                    url.addParam("startindex", ((count*1000)+1)+"", false, true, false);
                    ZRCreatorUtil.connectCreatorViaGet(url, true, req);

                    if (isCreateNewFile)
                    {
                        // The file is created only after the request above succeeds, so a failing
                        // request leaves no empty file behind.
                        file = File.createTempFile(viewId + "_", ".csv", modDir);

                        if (count == 0)
                        {
                            csv = new ZRCreatorUtil.CSVFileWriter(file, zcv);
                        }
                        else
                        {
                            // Later files reuse the same writer and redirect its output. Its done
                            // state and view info carry across files.
                            csv.setWriter(file);
                        }
                    }
                    csv.writeToFile(url.getResponseStream());
                    count++;
                    // For example, after the 100th request count is 100, so the next page goes to
                    // a new file. At count 101 it does not.
                    isCreateNewFile = (count % fileLimit) == 0;
                    done = csv.isDone();
                }
                catch(ZDBException ex)
                {
                    // After at least one page, an empty-records error just ends the download. On
                    // the first request it instead removes any file made and writes a header-only
                    // CSV.
                    if(ex.isInstanceOf(CREATOR_CSV_EMPTY_RECORDS))  // No Records in Zoho Creator View Summary - CSV
                    {
                        if(count != 0)
                        {
                            return; // A previous request succeeded and the next one has no records, so stop here
                        }

                        if(file != null && file.exists())
                        {
                            file.delete();
                        }
                        LOGGER.log(Level.INFO , "Creator writing default CSV headers for ObjId : "+zcv.getObjId()+", FormId : "+zcv.getModuleString());
                        ZRCreatorUtil.writeColHeaderAlone(req, File.createTempFile(viewId + "_", ".csv", modDir), zcv);
                        return;
                    }
                    else
                    {
                        // Other errors propagate. The finally block still closes the writer first.
                        throw ex;
                    }
                }
            }
        }
        finally
        {
            // Runs on every exit, including the early returns above. csv stays null when the first
            // request failed, so there is nothing to close.
            if(csv != null)
            {
                csv.end();
            }
        }
        // Skipped on the early empty-records returns, so this line is logged only when the loop
        // ends.
        LOGGER.log(Level.INFO , "Creator CSV download completed for ObjId : "+zcv.getObjId()+", ViewId : "+viewId+", API req count :"+count);
    }

    /**
     * Builds the field list for the fetch URL from the view's user-selected fields, dropping each
     * one ZRCreatorUtil.isDefaultField flags, in their order. The request fetches default fields
     * without them being named.
     */
    private String getSelFieldsStr(String viewId)
    {
        ZRCreatorViewInfo zcv = this.getViewInfo(viewId);
        ArrayList<String> selFieldsOrg = zcv.usrSelFields;
        ArrayList<String> selFields = new ArrayList<String>();

        for(String field : selFieldsOrg)
        {
            if(ZRCreatorUtil.isDefaultField(field))
            {
                continue;
            }

            selFields.add(field);
        }

        return ZDBGeneralUtil.getListAsCSV(selFields);
    }

    /**
     * Imports every selected view in mode 1 inside one transaction. The timeout comes from the
     * creator.transaction.timeout setting, 14400 when unset. It sets module status 100 per view,
     * then resolves lookups across the database and marks the database config as modified.
     */
    public void importData(final ZDBRequest req) throws Exception
    {
        // A non-numeric setting throws here, before any import begins.
        int transactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("creator.transaction.timeout" , "14400"));

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            public boolean executeCode(Object callBackData) throws Exception
            {

                ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
                for (int i=0;i<dbInfo.selModules.size();i++)
                {
                    String viewId = dbInfo.selModules.get(i);
                    ZRCreatorViewInfo zcv = getViewInfo(viewId);
                    long objId = zcv.getObjId();
                    importDataInTable(viewId, objId, 1, req);

                    if(isSubForm(viewId))
                    {
                        // Links each subform row to its parent form's table through PARENT_ID
                        // pointing at the parent's ID column.
                        zcv.addLookUpInfo("PARENT_ID", subFormIdVsFieldDetsMap.get(viewId).parentFormId, "ID");
                    }

                    lookupList.addAll(zcv.lookupInfo);

                    ConnectorUtil.updConnModStatus(zcv.getModuleInfoId(), 100L);
                }

                // Runs after every view is imported, so each table a lookup points at already
                // holds data.
                updateLookupDet(req, lookupList);

                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);

                return true;

            }
        }, transactionTimeOut);
    }

    /**
     * Scheduled sync. It reloads app details and forms, drops vanished views, reconciles tables,
     * then imports changes. Errors go to handleConnErrorOnSync, and downloaded files are removed
     * in every case.
     */
    public void syncProcess(ZDBRequest req) throws Exception
    {
        try
        {
            this.doPreSyncOperations(req);
            iscDetails = TargetURL.getISCAuth(req.getZUID(), "ZohoCreator");
            req.setAttribute("ZCISCOBJ", iscDetails);

            this.loadCurAppDets(req);

            this.rmvDelViewsInZCFromSelMods(req, false);
            this.handleModSelDeSel(req);
            this.doSyncImportProcess(req);
            this.doPostSchedulerSuccessOperations(req, 2);
        }
        catch(Exception ex)
        {
            this.handleConnErrorOnSync(req, ex);
        }
        finally
        {
            this.deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Downloads changes and imports them. If that pass found existing views with added columns,
     * doSyncImportOnly has filled newColViews, and a second full pass loads those columns.
     */
    public void doSyncImportProcess(ZDBRequest req) throws Exception
    {
        this.processFieldList(req, 2);
        this.downloadSyncData(req);
        ArrayList<String> newColViews = new ArrayList<>();
        doSyncImportOnly(newColViews, req);
        if(newColViews.isEmpty())
        {
            return;
        }
        doNewColImport(newColViews, req);
    }

    /**
     * For views already fetched before, it first writes a file of deleted row ids since the last
     * fetch time, then downloads only changed records. A view with no last fetch time, such as a
     * new one, gets a full download.
     */
    private void downloadSyncData(ZDBRequest req) throws Exception
    {
        this.createDownloadDir();
        for(String viewId : this.dbInfo.selModules)
        {
            String lastFetchTime = this.getViewInfo(viewId).getLastFetchTimeStr();
            if(lastFetchTime != null)
            {
                if(this.isSubForm(viewId))
                {
                    ZRCreatorUtil.writeDelRowCSVFile(this.appId.toString(), this.subFormIdVsFieldDetsMap.get(viewId).parentFormId, this.appOwner, lastFetchTime, this.getDeleteRowFile(viewId), req, viewId);
                }
                else
                {
                    ZRCreatorUtil.writeDelRowCSVFile(this.appId.toString(), viewId, this.appOwner, lastFetchTime, this.getDeleteRowFile(viewId), req, null);
                }
            }
            this.downloadDataAsCSV(req, viewId, 2, lastFetchTime);
        }
    }

    /**
     * Runs in one transaction over every selected view. It applies column deletions and changes,
     * imports in mode 2, deletes removed rows, renames renamed tables, and records status 200 and
     * the run's start time. Existing views that gained columns are listed in newColViews for
     * doNewColImport.
     */
    public void doSyncImportOnly(ArrayList<String> newColViews, ZDBRequest req) throws Exception
    {
        int transactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("creator.transaction.timeout" , "14400"));

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            public boolean executeCode(Object callBackData) throws Exception
            {
                ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
                for(int k = 0; k < dbInfo.selModules.size(); k++)
                {
                    HashMap<String, Long>   fieldOrgDatatypeMap = null;
                    String viewId = dbInfo.selModules.get(k);
                    ZRCreatorViewInfo zcv = getViewInfo(viewId);
                    long objId    = zcv.getObjId();
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

                    ZRCreatorColModification colMod = new ZRCreatorColModification(objId, req, zcv.getFieldsMapForColMod());
                    colMod.doDelColProcess();
                    colMod.doModColProcess();

                    boolean isNewView = (zcv.getModuleStatus() == 0);

                    // New columns of an existing view have their real column types saved and are
                    // set to -2 for this import pass. setOrgDatatypesForNewFields restores them
                    // afterwards.
                    if(!isNewView && colMod.isColAdded)
                    {
                        fieldOrgDatatypeMap = new HashMap<String, Long>();
                        newColViews.add(viewId);
                        for(String newField : colMod.newColFields)
                        {
                            ConnectorFieldInfo cfi = zcv.getFieldInfo(newField);
                            fieldOrgDatatypeMap.put(newField, cfi.getZRColumnType());
                            cfi.setZRColumnType(-2l);
                        }
                    }

                    importDataInTable(viewId, objId, 2, req);

                    if(isSubForm(viewId))
                    {
                        zcv.addLookUpInfo("PARENT_ID", subFormIdVsFieldDetsMap.get(viewId).parentFormId, "ID");
                    }

                    lookupList.addAll(zcv.lookupInfo);

                    ConnectorUtil.updConnModStatus(zcv.getModuleInfoId(), 200L);
                    // Stores this run's inherited startTime as the module's last fetch time.
                    ConnectorUtil.updConnModLastFetchTime(zcv.getModuleInfoId(), startTime);

                    // Narrows the view's selected fields to the new columns plus ID, and PARENT_ID
                    // for subforms, and clears the field order. The mode-3 download then fetches
                    // only those columns for every row.
                    if(!isNewView && colMod.isColAdded)
                    {
                        zcv.usrSelFields = colMod.newColFields;
                        // Must run before ID is inserted below: the saved type map has entries
                        // only for new fields, and a missing entry fails on longValue.
                        setOrgDatatypesForNewFields(fieldOrgDatatypeMap, viewId);
                        zcv.usrSelFields.add(0, "ID");

                        if(isSubForm(viewId))
                        {
                            zcv.usrSelFields.add(1, "PARENT_ID");
                        }
                        zcv.fieldsOrderList = new ArrayList<String>();
                    }

                    // Runs after this view's import. It does nothing when no delete-row file was
                    // written.
                    doDeleteRowProcess(objId, viewId, req);

                    String viewName = ZRCreatorUtil.getProperDispTableName(viewId, subFormIdVsFieldDetsMap, viewIdvsDetsMap);
                    // New views are not renamed. Their tables were just created under the current
                    // name.
                    if(!isNewView && ZRCreatorUtil.isViewNameModified(viewName, vc.getDisplayName()))
                    {
                        ConnectorUtil.renameObjWithProperSuffix(req, viewName, dbInfo.getDBID(), objId);
                    }
                }

                // Keeps the stored client name equal to the current app name.
                if(!getClientName().equals(getAppName()))
                {
                    updateClientName(getAppName());
                }

                updateLookupDet(req, lookupList);

                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);

                return true;
            }
        }, transactionTimeOut);
    }

    /**
     * Restores the saved column type of each field now in usrSelFields. The list must hold only
     * keys of the map at this point.
     */
    private void setOrgDatatypesForNewFields(HashMap<String, Long> fieldOrgDatatypeMap, String viewId)
    {

        ZRCreatorViewInfo zcv = this.getViewInfo(viewId);
        for(String newField : zcv.usrSelFields)
        {
            ConnectorFieldInfo cfi = zcv.getFieldInfo(newField);
            cfi.setZRColumnType(fieldOrgDatatypeMap.get(newField).longValue());
        }
    }

    /**
     * Reloads forms and fields, then removes from the selection, in place, any view id that is
     * neither a current form nor a current subform. Later steps then never ask for data of a
     * deleted view.
     */
    public void rmvDelViewsInZCFromSelMods(ZDBRequest req, boolean isFromEditSetup) throws Exception
    {
        this.loadViewsNFieldsMap(req, isFromEditSetup);
        Iterator<String> ite = this.dbInfo.selModules.listIterator();

        while(ite.hasNext())
        {
            String viewId = ite.next();
            if(!this.viewIdvsFieldDetsMap.containsKey(viewId) && !this.subFormIdVsFieldDetsMap.containsKey(viewId))
            {
                LOGGER.log(Level.INFO , "Creator deleted View for CONNDBINFOID "+this.dbInfo.getConnectorDBInfoId()+" : "+viewId);
                ite.remove();
            }
        }
    }

    /**
     * Rebuilds each listed view's fields in mode 3 and downloads every row for the new columns,
     * outside any transaction. Then, in one transaction, it recovers deleted columns, applies
     * column changes, imports in mode 3, updates lookups and sets status 300.
     */
    public void doNewColImport(ArrayList<String> newColViews, ZDBRequest req) throws Exception
    {
        for (int i=0; i< newColViews.size(); i++)
        {
            String viewId = newColViews.get(i);
            ZRCreatorViewInfo zcv = this.getViewInfo(viewId);
            zcv.processSelectedFields(3);
            this.downloadDataAsCSV(req, viewId, 3, null);
        }

        int transactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("creator.transaction.timeout", "14400"));

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
                for (int i = 0 ; i < newColViews.size(); i++)
                {
                    String viewId = newColViews.get(i);
                    ZRCreatorViewInfo zcv = getViewInfo(viewId);
                    long objId    = zcv.getObjId();
                    recoverDelColumnsInNewColImport(req, zcv.usrSelFields, objId);

                    ZRCreatorColModification colMod = new ZRCreatorColModification(objId, req, zcv.getFieldsMapForColMod());
                    colMod.doModColProcess();

                    importDataInTable(viewId, objId,3, req);
                    lookupList.addAll(zcv.lookupInfo);

                    ConnectorUtil.updConnModStatus(zcv.getModuleInfoId(), 300L);
                }

                updateLookupDet(req, lookupList);

                return true;
            }
        }, transactionTimeOut);
    }

    /**
     * Compares views that already have tables with the current selection, in one transaction with
     * a null timeout. It drops tables and module rows of deselected views, then creates tables and
     * module rows for newly selected ones. Finally it reloads module details so processFieldList
     * sees them.
     */
    public void handleModSelDeSel(ZDBRequest req) throws Exception
    {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            public boolean executeCode(Object callBackData) throws Exception
            {
                HashMap<String, Object[]> viewDetails = dbInfo.getRunningModsMap();
                List<String> currentModList = new ArrayList<>(viewDetails.keySet());

                ArrayList<Long> toDelModObjIds = new ArrayList<>();
                ArrayList<String> delMod = new ArrayList<>();
                ArrayList<String> newModList = new ArrayList<>();

                Iterator<String> iterator = currentModList.iterator();

                while(iterator.hasNext())
                {
                    String viewId = iterator.next();
                    if(!dbInfo.selModules.contains(viewId))
                    {
                        // Index 2 of a running module's details holds its table object id.
                        toDelModObjIds.add((Long) viewDetails.get(viewId)[2]);
                        delMod.add(viewId);
                    }
                }
                if(!toDelModObjIds.isEmpty())
                {
                    ConnectorUtil.deleteDependViews(toDelModObjIds, dbInfo.getDBID(), req);
                    ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMod);
                    RequestLogUtil.addToAddtnlLogParams(req, ":: Modules Deleted ::" + delMod);
                }

                Iterator<String> iterator1 = dbInfo.selModules.iterator();

                while(iterator1.hasNext())
                {
                    String viewId = iterator1.next();
                    // For example, running views {A, B} with selection [B, C] delete A and create
                    // C.
                    if(!currentModList.contains(viewId))
                    {
                        newModList.add(viewId);
                    }
                }
                if(!newModList.isEmpty())
                {
                    RequestLogUtil.addToAddtnlLogParams(req, ":: New Modules to be Copied :: "+newModList);

                    List<Object[]> modInfo = new ArrayList<>();
                    long folderId = ZRCreatorUtil.handleFolder(dbInfo.getDBID(), req, getAppName(), I18NAPI.get(req).f("zrpt.creator.folderdesc", getAppName()));

                    HashMap<String, Long> viewIdvsObjIdMap = ZRCreatorUtil.createTables(req, dbInfo.getDBID(), newModList, viewIdvsDetsMap, folderId, subFormIdVsFieldDetsMap);

                    deleteTemplateFolder(req);

                    Iterator<String> iterator2 = newModList.iterator();

                    while(iterator2.hasNext())
                    {
                        String viewId = iterator2.next();
                        long objId = viewIdvsObjIdMap.get(viewId);
                        long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                        AdminAction.addViewProps("zdb.system.table", "true", objId, req);
                        Object[] entArr = new Object[]{connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, System.currentTimeMillis(), viewId};
                        modInfo.add(entArr);
                    }

                    ConnectorUtil.insConnectorModInfo(modInfo);
                    // Recorded so getNewModsToDelOnSyncFailure can return the tables created in
                    // this run.
                    newMods.addAll(newModList);
                    // Without this reload, getModDetsArr returns null for the new views and
                    // processFieldList skips them.
                    dbInfo.loadModDetails();
                }
                return true;
            }
        }, null);
    }


    /**
     * Imports every file in the view's data directory for the given mode. New views always import
     * as mode 1. Column details are written back after full loads, meaning mode 1, mode 3, or a
     * new view in mode 2.
     */
    private void importDataInTable(String viewId, long objId, int importMode, ZDBRequest req) throws Exception
    {
        ZRCreatorViewInfo zcv = this.getViewInfo(viewId);
        File viewDataDir = this.getModuleDataDir(viewId, importMode);
        boolean isNewView = (this.getViewInfo(viewId).getModuleStatus() == 0);
        ImportConfig ic = this.getImpConfig(viewDataDir, zcv);

        if((importMode == 2 && !isNewView) || importMode == 3)
        {
            // Sync of an existing view and new-column imports set the request attribute
            // ZDBEXCOLLIST to [ID] before importing.
            req.setAttribute("ZDBEXCOLLIST", new String[]{"ID"});
        }

        LOGGER.log(Level.INFO, "Zoho Creator : Import has more pages for dbid : {0} , connDBInfoId = {1} entity : {2} , no. of files : {3} , importmode : {4}",
                new Object[]{this.dbInfo.getDBID(), this.dbInfo.getConnectorDBInfoId(), viewId, viewDataDir.list().length, importMode});
        this.existImportForTable(req, ic, objId, viewDataDir.list(), isNewView ? 1 : importMode);

        if(importMode == 1 || importMode == 3 || (importMode == 2 && isNewView))
        {
            zcv.updateColDetailsInfoInDB();
        }

        LOGGER.log(Level.INFO, "Zoho Creator : Import Process completed for view = {0} dbId = {1}, connDBInfoId = {2} , importmode : {3}", new Object[]{viewId, this.dbInfo.getDBID(), this.dbInfo.getConnectorDBInfoId(), importMode});
    }

    /**
     * Does nothing without lookups or view info. Otherwise it maps each imported form's name to
     * its table id across the whole database, so lookups can point at tables outside this run, and
     * applies them through ConnectorLookup.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception
    {
        if(lookupList.isEmpty() || this.viewIdVsInfoMap.isEmpty())
        {
            return;
        }
        ArrayList<Object[]> allImpFormsInDB = ZRCreatorUtil.getAllImpFormsInDB(dbInfo.getDBID());

        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();

        for(Object[] moduleArr : allImpFormsInDB)
        {
            long objId = (Long) moduleArr[1];
            entityVsObjId.put((String) moduleArr[0], objId);
            objIds.add(objId);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), lookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    /**
     * Deletes rows whose ID, compared as a number, appears in the view's delete-row file. Views
     * with no such file are left unchanged.
     */
    private void doDeleteRowProcess(long objId, String viewId, ZDBRequest req) throws Exception
    {
        File file = this.getDeleteRowFile(viewId);
        if(!file.exists())
        {
            return;
        }
        int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, "ID", ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 1); //No I18N
        LOGGER.log(Level.INFO, "Zoho Creator Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
    }

    /**
     * A missing app fails with CREATOR_APP_NOT_PRESENT, which sendFailureMailToUser turns into its
     * own mail.
     */
    public void loadCurAppDets(ZDBRequest req) throws Exception
    {
        this.curAppDets    = ZRCreatorUtil.getCurAppDets(this.appId.toString(), req, true);
        if(this.curAppDets == null)
        {
            throw new ZDBException(CREATOR_APP_NOT_PRESENT, null, null, this.dbInfo.getConnectorDBInfoId(), this.dbInfo.getDBID(), this.dbInfo.getDBStatus());
        }
        this.appOwner      = this.curAppDets.getString("space_name");
    }

    public String getAppName() throws JSONException
    {
        return this.curAppDets.getString("application_name");
    }

    /**
     * Expects a three-part result: the views array, field arrays by form id, and details by form
     * id. An empty view list throws unless called from edit setup or the skip setting is on for
     * this user. The subform map is rebuilt each time.
     */
    public void loadViewsNFieldsMap(ZDBRequest req, boolean isFromEditSetup) throws Exception
    {
        Object[] viewNFields = ZRCreatorUtil.getViewsNFieldsForApp(this.appId.toString(), req, appOwner, true);
        this.viewDetsArr         = (JSONArray) viewNFields[0];
        if(this.viewDetsArr.length() == 0 && !isFromEditSetup && !ZDBGlobalSettings.isNewImplmn(req.getZUID(), "creator.emptyforms.error.skip"))
        {
            throw new ZDBException(CREATOR_EMPTY_FORMS_RESP, null, null, "Creator Forms Response: "+this.viewDetsArr);
        }
        this.viewIdvsFieldDetsMap = (HashMap<String, JSONArray>) viewNFields[1];
        this.viewIdvsDetsMap      = (HashMap<String, JSONObject>) viewNFields[2];

        this.processSubFormFieldsInfo();
    }

    /**
     * Replaces only the view details. The field arrays and the subform map stay as they were.
     */
    public void loadViewDetsMap(ZDBRequest req) throws Exception
    {
        this.viewIdvsDetsMap      = ZRCreatorUtil.getViewIdvsDetsMap(this.appId.toString(), req, appOwner, true);
    }

    public ZRCreatorViewInfo getViewInfo(String viewId)
    {
        return this.viewIdVsInfoMap.get(viewId);
    }

    /**
     * Removes the default tables-and-reports folder by its localized name. It skips this when the
     * app has that same name, since handleFolder created the app's own folder under the app name.
     */
    private void delTablsNRptsFolder(ZDBRequest req) throws Exception
    {
        if(!this.getAppName().equals(I18NAPI.getValForRequest(req, "zpt.data.explorer.tblRpt")))
        {
            ConnectorUtil.deleteFolderIfPresent(req, this.dbInfo.getDBID(), I18NAPI.getValForRequest(req, "zpt.data.explorer.tblRpt"));
        }
    }

    /**
     * Same guard as above, so an app named like the template folder keeps its own folder.
     */
    private void deleteTemplateFolder(ZDBRequest req) throws Exception
    {
        if(!this.getAppName().equals("$$Creator_Template_Folder$$"))
        {
            ConnectorUtil.deleteFolderIfPresent(req, this.dbInfo.getDBID(), "$$Creator_Template_Folder$$");
        }
    }

    @Override
    public String getClientName()
    {
        return this.dbInfo.getClientName();
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure()
    {
        return this.newMods;
    }

    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception
    {
        return I18NAPI.get(req).f("zrpt.conn.mail.creator.appsuffix", this.getAppName());  //No I18N
    }

    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception
    {
        super.adminTakeOverPreScheduleOperations(req);
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, "ZohoCreator", "ZohoCreator");
    }

    /**
     * Sends a specific mail when the app is missing and another when the user is inactive; the
     * latter also names the app. Every other error uses the base class mail.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        if((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(ZRCreatorErrorCodes.CREATOR_APP_NOT_PRESENT))
        {
            ConnectorUtil.sendMailForIntegUsers("CREATOR_APP_NOT_PRESENT_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }
        else if((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(ZRCreatorErrorCodes.CREATOR_INACTIVE_USER))
        {
            ConnectorUtil.sendMailForIntegUsers("CREATOR_INACTIVE_USER_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), getAppName(), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }
        else
        {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    /**
     * Builds the edit-setup config. Forms are loaded with isFromEditSetup true, so an app with no
     * forms does not throw here. The selection is returned with subforms folded into their parent
     * forms.
     */
    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception
    {
        iscDetails = TargetURL.getISCAuth(req.getZUID(), "ZohoCreator");
        req.setAttribute("ZCISCOBJ", iscDetails);

        JSONObject config = super.getConfig(req);

        this.loadCurAppDets(req);

        this.loadViewsNFieldsMap(req, true);

        config.put("selected_modsandfields", this.getSelectedModulesAndFields());

        return config;
    }

    /**
     * Folds each selected subform into its parent: the subform's fields and then its id are
     * appended to the parent's fields, and the subform itself is dropped. For example, parent P
     * with [a] and subform S with [x] become P with [a, x, S]. A subform whose parent is not
     * selected is dropped entirely.
     */
    private JSONArray getSelectedModulesAndFields() throws Exception
    {
        JSONArray selModFields = this.getSelModFields();
        JSONArray updatedSelModFields = new JSONArray();

        HashMap<String,JSONArray> modulevsSubFields = new HashMap<>();

        for(int i=0;i<selModFields.length();i++)
        {
            JSONObject modDetails  = selModFields.getJSONObject(i);
            String modName = (String) modDetails.get("name");
            if(this.isSubForm(modName))
            {
                String parentFormName = this.subFormIdVsFieldDetsMap.get(modName).parentFormId;
                JSONArray subFields = (JSONArray) modDetails.get("fields");
                // Appends to the subform entry's own fields array, not to a copy.
                subFields.put(modName);

                if(modulevsSubFields.get(parentFormName) != null)
                {
                    JSONArray existingSubFields = modulevsSubFields.get(parentFormName);
                    for(int j = 0; j < subFields.length(); j++)
                    {
                        existingSubFields.put(subFields.get(j));
                    }
                    modulevsSubFields.put(parentFormName, existingSubFields);
                }
                else
                {
                    modulevsSubFields.put(parentFormName,subFields);
                }
            }
        }

        for(int i=0; i < selModFields.length(); i++)
        {
            JSONObject modDetails  = selModFields.getJSONObject(i);
            String modName = (String) modDetails.get("name");

            if(!this.isSubForm(modName))
            {
                if(modulevsSubFields.keySet().contains(modName))
                {
                    JSONArray subFields = modulevsSubFields.get(modName);
                    JSONArray fields = (JSONArray) modDetails.get("fields");

                    for(int j = 0; j < subFields.length(); j++)
                    {
                        fields.put(subFields.get(j));
                    }
                    modDetails.put("fields",fields);
                }
                updatedSelModFields.put(modDetails);
            }
        }

        return updatedSelModFields;
    }

    /**
     * Returns false for default fields and true for all others. The request, module and selected
     * columns are not consulted.
     */
    @Override
    public boolean checkIfMatchingFieldDeselected(ZDBRequest req, String mod, ArrayList<String> selCols, String fieldName) throws Exception
    {
        if(ZRCreatorUtil.isDefaultField(fieldName))
        {
            return false;
        }
        return true;
    }
}
