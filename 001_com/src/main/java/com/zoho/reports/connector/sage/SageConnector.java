/*
 * Moves data from the Sage API into the tables of one connector database. Setup copies template
 * tables and stores metadata, the initial process fetches every selected module, and the sync
 * process fetches changes, removes deleted rows and then imports new columns and new modules.
 * processFieldsForAllModules builds one SageModuleInfo per selected module, setModeAndToImpModules
 * picks the import mode and module list, getDataFromSageAndParseJSONtoCSV pages through the API
 * into CSV files, and doImportProcess loads those files. Sub-modules share their parent's API
 * calls and page counter, so the nested helpers always start at the parent and recurse into
 * selected sub-modules. When a call or request limit is hit, fetched files are stored in DFS and
 * an incremental scheduler run picks the work up again from those files.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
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
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one run, and its fields carry state between steps, so the steps must run in
 * the order initialProcess and doSyncProcess use: token renewal, field processing, mode selection,
 * fetch, then import.
 */
public class SageConnector extends Connector implements ConnectorConstants, SageConstants, SageErrorCodes{
    
    /**
     * Keyed by module identifier and rebuilt by every processFieldsForAllModules call, so lookups
     * made before that call find nothing.
     */
    private  HashMap<String, SageModuleInfo> modIdentifierVsSageModInfoMap = new HashMap<String, SageModuleInfo>();
    
    /**
     * Request shared by every step of the run; the constructor puts the stored refresh token on it
     * as the REFRESHTOKEN attribute.
     */
    public ZDBRequest req;
    private static final Logger LOGGER = Logger.getLogger(SageConnector.class.getName());
    /**
     * Import mode: 1 for a full fetch (TRUNCATEADD/APPEND), 2 for a sync of changes (UPDATEADD), 3
     * for fetching newly added columns (UPDATE). Only setModeAndToImpModules sets it.
     * processFieldsForAllModules reads it before the first setModeAndToImpModules call of a run,
     * when a new instance still holds 0.
     */
    private int mode ;
    /**
     * Modules whose table gained columns and whose data is not being fully refetched;
     * processFieldsForAllModules fills it, and in mode 3 toImportModules is this same list object.
     */
    private ArrayList<String> newColModules = new ArrayList<>() ;
    /**
     * Modules to fetch and import in the current mode; setModeAndToImpModules replaces the whole
     * list each time it is called.
     */
    private ArrayList<String> toImportModules = new ArrayList<String>();
    /**
     * True when the run resumes after a rate limit. Pre-operations are then skipped and staged
     * files are read back from DFS.
     */
    private boolean isIncScheduler;
    
    /**
     * Bound only to the service group; create() still works on this instance because storeInfo
     * assigns dbInfo itself.
     */
    public SageConnector() throws Exception {
        super(ConnectorService.SAGE.getGroup());
    }

    /**
     * Entry point for normal initial and sync runs, which are never treated as incremental
     * resumes.
     */
    public SageConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        this(connDBInfoId, req, false);
    }

    SageConnector(Long connDBInfoId, ZDBRequest req, boolean isIncScheduler) throws Exception {
        super(ConnectorService.SAGE.getGroup(), connDBInfoId, req);
        // The refresh token is put on the request before anything else runs with it.
        req.setAttribute("REFRESHTOKEN", ((SageConnDBInfo)dbInfo).getRefreshToken());
        this.req = req;
        this.isIncScheduler = isIncScheduler;
    }

    public void initialProcess() throws Exception {
        try {
            LOGGER.log(Level.INFO, "conn.sage.log:{0} -> Initial Fetch Started IsIncrementalScheduler {1}", 
                    new Object[]{dbInfo.getConnectorDBInfoId(), isIncScheduler});
            // Pre-initial operations run only on the first attempt. A resumed run skips them so
            // that work already staged in DFS is kept.
            if(!isIncScheduler) {
                doPreInitialFetchOperations(req);
            }
            // The access token is renewed before any Sage call of this run.
            SageUtil.renewAccessToken(req, dbInfo.connectorDBInfoId);
            processFieldsForAllModules();
            // Mode 1 picks full-fetch modules plus those left at status 15 or 11 by an earlier
            // rate-limited attempt, together with their parents and selected sub-modules.
            setModeAndToImpModules(1);
            getDataFromSageAndParseJSONtoCSV();
            doImportProcess(req);
            doPostSchedulerSuccessOperations(req, 1);
            changeSyncSchStatus(Boolean.TRUE);
            sendInitialSuccessMail(req);
            // A resumed run that finishes removes its incremental schedule, so no more resume runs
            // are started.
            if(isIncScheduler){
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
            }
            RequestLogUtil.logException(req, new ZDBException(ZR_SAGE_ADDITIONAL_INFO), true);
            LOGGER.log(Level.INFO, "conn.sage.log:{0} -> Initial Fetch completed IsIncrementalScheduler {1}", 
                    new Object[]{dbInfo.getConnectorDBInfoId(), isIncScheduler});
        }
        catch(Exception ex) {
            // Rate-limit errors end here without being rethrown once the resume schedule is set;
            // every other error is cleaned up and rethrown by handleExceptionOnInitial.
            LOGGER.log(Level.INFO, ex.getMessage());
            handleExceptionOnInitial(ex);
        }
        finally {
            // Runs even when a rate limit stopped the fetch. Local files can go because anything
            // still needed was already written to DFS by isRateLimitException.
            removeInitialSch();
            deleteAllDownloadedFiles(req, Boolean.FALSE);
        }
    }

    /**
     * A rate-limit error returns quietly because the incremental scheduler will continue. Any
     * other error discards all staged DFS files, records the failure, drops the resume schedule if
     * this was a resume run, and rethrows.
     */
    private void handleExceptionOnInitial(Exception ex) throws Exception {
        if (!isRateLimitException(ex)) {
            deleteAllDFSFiles();
            handleConnErrorOnInitial(req, ex);
            if(isIncScheduler) {
                LOGGER.log(Level.INFO, "conn.sage.log:{0} Error in Initial incremental scheduler", dbInfo.connectorDBInfoId);
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
            }
            throw ex;
        }
    }

    /**
     * Not a pure test: for the two limit codes it stores the processed modules' files in DFS and
     * swaps the incremental schedule for "2_Minutes" (call limit per run) or "6_hours" (request
     * limit). If any of that fails it returns false, so the caller handles the error as an
     * ordinary failure.
     */
    private boolean isRateLimitException(Exception ex) {
        try {
            if (((ex instanceof ZDBException) && (((ZDBException) ex).isInstanceOf(ZR_SAGE_CALL_LIMIT_REACHED)) )) {
                writeFetchedFilesToDFS();
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
                addIncScheduler("2_Minutes");
            }
            else if((ex instanceof ZDBException) && (((ZDBException) ex).isInstanceOf(ZR_SAGE_REQUEST_LIMIT_REACHED))){
                writeFetchedFilesToDFS();
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
                addIncScheduler("6_hours");
            }
            else {
                return false;
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Outside a resume run a non-limit error goes only to handleConnErrorOnSync and is not
     * rethrown. Inside one, staged files and the schedule are also cleared, the sync schedule
     * status is set back to true, and the error is rethrown.
     */
    private void handleExceptionOnSync(Exception ex) throws Exception {
        if(!isRateLimitException(ex)) {
            handleConnErrorOnSync(req, ex);
            if(isIncScheduler) {
                LOGGER.log(Level.INFO, "conn.sage.log:{0} Error in sync incremental scheduler", dbInfo.connectorDBInfoId);
                deleteAllDFSFiles();
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
                changeSyncSchStatus(Boolean.TRUE);
                throw ex;
            }
        }
    }

    public void doSyncProcess() throws Exception {
        try {
            LOGGER.log(Level.INFO, "conn.sage.log:{0} Sync Process started", dbInfo.connectorDBInfoId);
            // A fresh sync restores deleted modules, marks running modules as status 4, applies
            // module selection changes, and clears any DFS files staged earlier, so this fetch
            // never mixes with old staged data.
            if (!isIncScheduler) {
                doPreSyncOperations(req);
                restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
                changeModStatus();
                handleModuleSelDeSel(req, this, SageUtil.MODIDENTIFIER_VS_MODDETAILS, null, null, true);
                deleteAllDFSFiles();
            }
            // Token renewal and field processing run again on a resume too, because the module map
            // lives only in this instance.
            SageUtil.renewAccessToken(req, dbInfo.connectorDBInfoId);
            processFieldsForAllModules();
            syncData();
            // The reverse of writeFetchedFilesToDFS, which set the sync schedule status to false
            // when the rate limit hit.
            if (isIncScheduler) {
                removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
                changeSyncSchStatus(Boolean.TRUE);
            }
            doPostSchedulerSuccessOperations(req, 2);
            LOGGER.log(Level.INFO, "conn.sage.log:{0} Sync Process completed", dbInfo.connectorDBInfoId);
        }
        catch(Exception ex) {
            LOGGER.log(Level.INFO, ex.getMessage());
            handleExceptionOnSync(ex);
        }
        finally {
            deleteAllDownloadedFiles(req, Boolean.FALSE);
        }
    }

    private void syncData() throws Exception {
        // Status is reloaded first so that a resume run starts at the stage after the last one
        // that finished.
        dbInfo.processDBInfo();
        int status = dbInfo.getDBStatus();
        // each stage falls through to the following ones
        switch(status) {
            case 3:
            case 4:
                sync();
            case 9:
                doNewColImportProcess();
            case 10:
                doNewModImportProcess();
                break;
            default :
                break;
        }
    }

    /**
     * Mode 1 here selects only full-fetch modules, such as those still at stored status 0 as
     * storeInfo inserts them, or bulk-fetch modules. Already synced modules are not fetched again.
     */
    private void doNewModImportProcess() throws Exception {
        setModeAndToImpModules(1);
        getDataFromSageAndParseJSONtoCSV(); //Partial initial fetch
        doImportProcess(req);
    }

    private void removeScheduler(String[] schDetails) throws Exception {
        // The period "none" clears the schedule that addIncScheduler set with "2_Minutes" or
        // "6_hours".
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "none"
        , schDetails, true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    private void sync() throws Exception {
        // Order matters. Changes are fetched to CSV, staged delete ids are restored on a resume,
        // and rows listed in the delete file are removed before the UPDATEADD import, so the
        // import does not put those rows back.
        setModeAndToImpModules(2);
        getDataFromSageAndParseJSONtoCSV();
        downloadDelDataFromDFS();
        deleteModifiedAndDeletedRecords();
        doImportProcess(req);
        updateConnectorDBStatus(9);
    }

    private void downloadDelDataFromDFS() throws Exception {
        // Only a resume run has delete files in DFS; a fresh sync writes them locally while
        // fetching.
        if(!isIncScheduler) {
            return;
        }
        for(String module :  toImportModules ) {
            SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
            int modStatus = modInfo.modStatus;
            // Only sync-mode modules that keep a delete file and whose files are already staged
            // (status 11) take their delete file from DFS.
            if((mode == 2) && (modInfo.isDelFileRequired) && (modStatus == 11)) {
                downloadDelFileFromDFS(module);
            }
        }
    }

    private void doNewColImportProcess() throws Exception {
        // Status becomes 10 on both paths, so a later resume skips this stage whether or not any
        // columns were added.
        if((newColModules == null) || (newColModules.size() == 0) ) {
            updateConnectorDBStatus(10);
        }
        else {
            setModeAndToImpModules(3);
            getDataFromSageAndParseJSONtoCSV();
            doImportProcess(req);
            updateConnectorDBStatus(10);
        }
    }

    private void doImportProcess(ZDBRequest req) throws Exception {
        // On a resume, staged zip files are extracted into the module data directories first; the
        // loop below then treats them like freshly fetched files.
        if(isIncScheduler) {
            downloadDataFromDFS();
        }
        for(String module :  toImportModules ) {
            
            SageModuleInfo sageModuleInfo = modIdentifierVsSageModInfoMap.get(module);
            // The lookup list is copied before the import runs; that copy is what
            // postFileImportOperation applies afterwards.
            ArrayList<Object[]> lookupList = new ArrayList<Object[]>(sageModuleInfo.lookupInfo);
            int modStatus = sageModuleInfo.modStatus ;
            long objId = sageModuleInfo.getObjId(); 
            File modDir = getModuleDataDir(module, mode);
            // Modules without a data directory or files are skipped, for example a sub-module
            // whose data was never written in this mode.
            if ( (modDir != null) && (modDir.list() != null) ) {
                
                // In mode 3, deleted columns for the selected fields are restored in their own
                // transaction before the column changes and the UPDATE import run.
                if (mode == 3) {
                    ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                        recoverDelColumnsInNewColImport(req, sageModuleInfo.getSelectedFields(), objId);
                        return true;
                    }, null);
                }
                // Column deletions and modifications are applied to the table before any file is
                // imported.
                doColModDelProcessInTxn(sageModuleInfo.getObjId(), sageModuleInfo);
                
                //Created Import Conf and imported each file in a new transaction.
                ImportConfig ic = getImpConfig(modDir, sageModuleInfo);
                
                LOGGER.log(Level.INFO, "conn.sage.log:{4} import for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", 
                new Object[]{
                    dbInfo.getDBID(),
                    module,
                    modDir.list() != null ? modDir.list().length : 0,
                    mode,
                    dbInfo.connectorDBInfoId
                });
                
                // The "id" field's display name is passed as the matching column, so UPDATEADD and
                // UPDATE match existing rows by source id.
                ConnectorFieldInfo fieldInfo = sageModuleInfo.getFieldInfo("id");
                req.setAttribute("ZDBEXCOLLIST", new String[]{fieldInfo.getZRDisplayName()});
                RequestLogUtil.addToAddtnlLogParams(req, "Mode :: " + mode + " Matching Cols :: " + fieldInfo.getZRDisplayName());
                existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
                // Mode maps to the module status stored afterwards: mode 1 gives 1, mode 2 gives
                // 5, and mode 3 (anything else) gives 10. A sync import therefore leaves status 5,
                // which setModeAndToImpModules uses to skip the module if the sync is resumed.
                int status = (1 == mode) ? 1 : 2 == mode ? 5 : 10 ;
                // Staged DFS files are dropped only after their data has been imported.
                if((isIncScheduler) && (modStatus == 11)) {
                    deleteDFSFiles(module);
                }
                postFileImportOperation(sageModuleInfo, lookupList, status);
                LOGGER.log(Level.INFO, "conn.sage.log:{3} : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3}", new Object[]{module, dbInfo.getDBID(), mode ,dbInfo.connectorDBInfoId});
            }
        }
    }

    private void postFileImportOperation(SageModuleInfo sageModuleInfo, ArrayList<Object[]> lookupList, int status) throws Exception {
        // Lookup details, column details, status, last fetch time and the table name are all
        // updated in one transaction, so either all of them change or none do.
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            updateLookupAndStatus(sageModuleInfo, status, lookupList);
            renameObjName(sageModuleInfo.module, sageModuleInfo.getObjId());
            return true;
        }, null);
    }

    private void renameObjName(String module, long objId) throws Exception {
        // storeInfo names tables "$$displayName$$"; after the first import each one takes its
        // display name plus the connector suffix, and the rename runs only while the name still
        // differs.
        String name = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(module).getStringVal("displayName") + getConcatStringForModRename();
        ViewConfig vc = ZDBCacheAPI.getConfig(objId ,req);
        String dispName = vc.getDisplayName() ;
        if (!dispName.equals(name)) {
            MetaDataAction.renameObject(objId, name, null, System.currentTimeMillis(), req , false);
        }
    }

    private void updateLookupAndStatus(SageModuleInfo sageModuleInfo, int status, ArrayList<Object[]> lookupList) throws Exception {
        updateLookupDet(req, lookupList);
        sageModuleInfo.updateColDetailsInfoInDB();
        ConnectorUtil.updConnModStatus(sageModuleInfo.getModuleInfoId(), status);
        sageModuleInfo.modStatus = status;
        // Only full-fetch (1) and sync (5) imports move the module's last fetch time. A new-column
        // import (10) leaves the sync window where it was.
        if((status == 1) || (status == 5)) {
        ConnectorUtil.updConnModLastFetchTime(sageModuleInfo.getModuleInfoId(),dbInfo.getLastFetchTime());
        }
    }

    private void getDataFromSageAndParseJSONtoCSV() throws Exception {
        for (String module : toImportModules) {
            LOGGER.log(Level.INFO, "conn.sage.log:{0} -> Data Fetch For Module {1}",
                    new Object[]{dbInfo.getConnectorDBInfoId(), module});
            SageModuleInfo sageModInfo = modIdentifierVsSageModInfoMap.get(module);
            // For a top-level module the parent info is the module itself, so the parent and all
            // its selected sub-modules are fetched through one set of API calls.
            SageModuleInfo parentSageModInfo = getParentSageModInfoIfExist(sageModInfo);
            // Skips modules already handled. These are sub-modules already written through their
            // parent's call, or modules that setModeAndToImpModules marked because their files are
            // already staged (status 11).
            if (sageModInfo.isModuleProcessed) {
                continue;
            }
            createCSVAndWriteHeader(parentSageModInfo);
            sageModInfo.resetPage();
            createAndWriteDelRecInCSV(parentSageModInfo);
            downloadDataFromSageAndWriteInCSV(sageModInfo);
            // A module still at status 15 after a complete fetch continued from a stored page, so
            // its files are staged in DFS with status 11 next to the earlier pages.
            // doImportProcess then reads them all back from there.
            if (sageModInfo.modStatus == 15) {
                writeInDFS(parentSageModInfo);
            }
        }
    }

    /**
     * The parent is found only if it is a selected module in the map; otherwise the field stays
     * null and the module acts as its own parent.
     */
    private void setParentModInfo(SageModuleInfo sageModInfo) {
        if(sageModInfo.isSubModule) {
            sageModInfo.parentSageModInfo = modIdentifierVsSageModInfoMap.get(sageModInfo.parentModule);
        }
    }
    
    private void writeInDFS(SageModuleInfo modInfo) throws Exception{
        if(toImportModules.contains(modInfo.module))
        {
            // The delete file is uploaded while the status is not yet 11. writeCSVFilesInDFS calls
            // writeDelFileInDFS again, and with status 11 set below that second call skips the
            // upload, so the delete file is not stored twice.
            writeDelFileInDFS(modInfo);
            modInfo.modStatus = 11; 
            writeCSVFilesInDFS(modInfo.module);
        }
        if(modInfo.hasSubModule) {
            for(String subMod : modInfo.subModules) {
                if (toImportModules.contains(subMod))
                {
                    SageModuleInfo subModInfo = modIdentifierVsSageModInfoMap.get(subMod);
                    writeInDFS(subModInfo);
                }
            }
        }
    }

    /**
     * Walks the delete-records endpoint from page 1 through the parent's API name until "$next" is
     * absent or null. The page counter is local, so this paging does not touch the parent's data
     * page.
     */
    private void downloadDelDataAndWriteInCSV(SageModuleInfo sageModInfo) throws Exception {
        int page = 1;
        JSONObject respFromSage;
        do {
            Long lastFetchTime = getFetchFromDate(sageModInfo);
            respFromSage = SageUtil.downloadDataFromSage(null , req
        , dbInfo.connectorDBInfoId, getParentSageModInfoIfExist(sageModInfo).apiName, 
        getParentSageModInfoIfExist(sageModInfo).module, page, lastFetchTime, true,
                ((SageConnDBInfo)dbInfo).getBusinessId());                
            JSONArray data = respFromSage.getJSONArray("$items");
            SageUtil.parseAndWriteDelIdsInCsv(data, sageModInfo);
            page++;
        }
        while ( (respFromSage.has("$next")) && (!(respFromSage.isNull("$next"))) );
    }

    private void downloadDataFromSageAndWriteInCSV(SageModuleInfo sageModInfo) throws Exception {
        SageModuleInfo parentSageModInfo = getParentSageModInfoIfExist(sageModInfo);
        boolean updateStatus = false;
        try {
            JSONObject respFromSage;
            // When resuming a module paused at status 15, the page is set from
            // ConnectorUtil.getLastEntity, parsed as an integer, so fetching continues after that
            // page and does not start over.
            if (isIncScheduler && sageModInfo.modStatus == 15) {
                    String page = ConnectorUtil.getLastEntity(modIdentifierVsSageModInfoMap.get(sageModInfo.module)
                            .getModuleInfoId(), mode);
                parentSageModInfo.page = Integer.parseInt(page);
            }
            // First page this run requests. Example with the default limit of 20: starting from
            // page 0 this is 1, and the call-limit error fires after page 21 (21 - 1 = 20) if more
            // pages remain. Resuming from page 21, it fires after page 42.
            int initPageValue = parentSageModInfo.page + 1 ;
            do {
                parentSageModInfo.page++;
                ArrayList<String> attributes = new ArrayList<>();
                getAttributes(attributes, parentSageModInfo);
                Long lastFetchTime = getFetchFromDate(sageModInfo);
                respFromSage = SageUtil.downloadDataFromSage(String.join(",", attributes) , req
        , dbInfo.connectorDBInfoId, parentSageModInfo.apiName, 
        parentSageModInfo.module, parentSageModInfo.page, lastFetchTime, false,
                        ((SageConnDBInfo)dbInfo).getBusinessId());                
                JSONArray data = respFromSage.getJSONArray("$items");
                // The return still runs the finally block, so writers are closed and the module
                // counts as fully fetched.
                if(parentSageModInfo.page > respFromSage.getInt("$page"))
                {
                    // requested page is past the last page
                    return;
                }
                // One page of parent data is parsed into CSV rows for the parent and for every
                // selected sub-module in toImportModules.
                SageUtil.parseJSONtoCSV(data, parentSageModInfo, modIdentifierVsSageModInfoMap,null, mode, toImportModules);
                // The limit applies only while "$next" is present, so a module whose last page
                // falls exactly on the limit still finishes.
                if((parentSageModInfo.page - initPageValue) >= Integer.parseInt(ZDBGlobalSettings.get("conn.sage.module.apicalllimit", "20")) && (respFromSage.has("$next")) && (!(respFromSage.isNull("$next"))) ) {
                    ZDBException ex= new ZDBException(ZR_SAGE_CALL_LIMIT_REACHED);
                    throw ex;
                }
            }
            while( (respFromSage.has("$next")) && (!(respFromSage.isNull("$next"))) );
        }
        catch(ZDBException ex){
            // Both limit codes make closeWriters set status 15 on the parent and its selected
            // sub-modules, which marks them for resumption; the exception is rethrown in every
            // case.
            if(ex.isInstanceOf(ZR_SAGE_CALL_LIMIT_REACHED) || (ex.isInstanceOf(ZR_SAGE_REQUEST_LIMIT_REACHED)) ){
                updateStatus = true;
            }
            throw ex;
        }
        finally {
            closeWriters(parentSageModInfo, updateStatus);
            // The delete-id writer opened by createAndWriteDelRecInCSV in sync mode is closed on
            // every exit path.
            if (mode == 2) {
                modIdentifierVsSageModInfoMap.get(parentSageModInfo.module).closeDelIdWriter();
            }
        }
    }

    /**
     * Recurses from the parent into selected sub-modules, closing each module's CSV writers and
     * setting status 15 when updateStatus is true.
     */
    private void closeWriters(SageModuleInfo modInfo, boolean updateStatus) throws Exception {
        
        if(toImportModules.contains(modInfo.module))
        {
            modInfo.closeWriters();
            if(updateStatus) {
                modInfo.modStatus = 15;
            }
        }
        if(modInfo.hasSubModule) {
            for(String subMod : modInfo.subModules) {
                if(toImportModules.contains(subMod))
                {
                    SageModuleInfo subModuleInfo = modIdentifierVsSageModInfoMap.get(subMod);
                    closeWriters(subModuleInfo, updateStatus);
                }    
            }
        }
    }

    private Long getFetchFromDate(SageModuleInfo sageModInfo) throws Exception {
        // Modes 1 and 3 filter by the connector's data-fetch-from time only when the module's
        // applyDateFilter is set. Mode 2 uses the module's own last fetch time. Any other mode,
        // including 0, returns null.
        switch(mode) {
            case 1:
            case 3:
                if(sageModInfo.applyDateFilter){
                    return dbInfo.getDataFetchFromTime();
                }
                return null;
            case 2:
                return sageModInfo.getLastFetchTime(ConnectorService.SAGE.getService());
        }
        return null;
    }

    private void getAttributes(ArrayList<String> attr, SageModuleInfo sageModInfo) {
        // Mode 3 requests only the newly added attributes; other modes request the full attribute
        // list. Parent and sub-module attributes go into one list without removing duplicates, and
        // the caller joins it with commas into a single request.
        ArrayList<String> attributes = (mode == 3) ? sageModInfo.newAttributesToFetch : sageModInfo.attributes;
        if(attributes!=null) {
            attr.addAll(attributes);
        }
        if(sageModInfo.hasSubModule) {
            for(String subMod : sageModInfo.subModules) {
                if(!toImportModules.contains(subMod)) {
                    continue;
                }
                SageModuleInfo subModInfo = modIdentifierVsSageModInfoMap.get(subMod);
                getAttributes(attr, subModInfo);
            }
        }
    }
    
    private void writeFetchedFilesToDFS() throws Exception {
        // The sync schedule status is set to false before staging; a resume run that succeeds sets
        // it back to true.
        changeSyncSchStatus(Boolean.FALSE);
        for(String module : toImportModules)
        {
            // Only modules that already have CSV output for this run are staged.
            if(modIdentifierVsSageModInfoMap.get(module).isModuleProcessed)
            {
                writeCSVFilesInDFS(module);
            }
        }
    }

    private void createAndWriteDelRecInCSV(SageModuleInfo sageModInfo) throws Exception {
        boolean writeDelFileHeader = true;
        // Only sync mode with a required delete file opens a delete-id writer. A resume run writes
        // no header, because downloadDelFileFromDFS later concatenates all staged delete files
        // into one, and only the first should carry a header.
        if((mode == 2) && (sageModInfo.isDelFileRequired)) {
            sageModInfo.addDelFile(getDeleteRowFile(sageModInfo.module));
            if(isIncScheduler) {
                writeDelFileHeader = false;
            }
            sageModInfo.getDelFileWriter(writeDelFileHeader);
            // The delete API is called only for top-level modules whose isDelRecords setting is
            // true, which is the default; sub-modules use their parent's delete file.
            if (sageModInfo.isDelApiCallNeeded) {
                downloadDelDataAndWriteInCSV(sageModInfo);
            }
        }
    }

    private void writeDelFileInDFS(SageModuleInfo modInfo) throws Exception {
        LOGGER.log(Level.INFO, "conn.sage.log:{0} -> Write Del File in DFS  Module: {1}", new Object[]{dbInfo.connectorDBInfoId, modInfo.module});
        if((mode == 2) && (modInfo.isDelFileRequired)) {
            int modStatus = modInfo.modStatus; 
            // Nothing is uploaded when no page was fetched (page 0) or when the file is already
            // staged (status 11). The entry is stored under type 100, which downloadDelFileFromDFS
            // reads back, together with the page reached.
            if(modInfo.page != 0 && modStatus != 11) {
                File delFile = getDeleteRowFile(modInfo.module);
                if(delFile.exists()) {
                    long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(delFile, "csv", modInfo.getObjId(),
                            dbInfo.getDBID(), req.getZUID());
                    ConnectorUtil.insConnModDFSList(modInfo.getModuleInfoId(), dfsId, 100, 200, String.valueOf(modInfo.page));
                }
            }
        }
    }
    
    private void writeCSVFilesInDFS(String module) throws Exception {
        
        LOGGER.log(Level.INFO, "conn.sage.log:{0} -> Write CSV Files in DFS : {1}", new Object[]{dbInfo.connectorDBInfoId, module});
        SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
        writeDelFileInDFS(modInfo);
        int modStatus = modInfo.modStatus; 
        // Paging state lives on the parent, so a sub-module's staged files record the parent's
        // page; page 0 means nothing was fetched and nothing is stored.
        int page = getParentSageModInfoIfExist(modInfo).page;
        if(page == 0) {
            return;
        }
        File modDataDir = getModuleDataDir(module, mode);
        if (modDataDir.exists()) {
            // The whole module directory is zipped and stored with the mode as its type, the row
            // count and the page number. downloadDataFromDFS later selects these entries by mode.
            File zipFile = ZDBFileUtil.zipTheFilesExistInDir(modDataDir, getModuleDataDir(module, mode) + ".zip", true);
            long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(zipFile,
                    "zip", modInfo.getObjId(), dbInfo.getDBID(), req.getZUID());
            ConnectorUtil.insConnModDFSList(modInfo.getModuleInfoId(), dfsId, mode, modIdentifierVsSageModInfoMap.get(module).rowcount, String.valueOf(page));
            // A paused module keeps status 15 so that the next run continues from the stored page;
            // otherwise it becomes 11 (staged).
            if(modStatus != 15) {
                modInfo.modStatus = 11;
            }
            // The status is written in a new transaction so that it is kept even if the
            // surrounding failing run rolls back.
            ConnectorUtil.updConnModStatusInNewTxn(modInfo.getModuleInfoId(), modInfo.modStatus);
        }
    }

    private void createCSVAndWriteHeader(SageModuleInfo modDet) throws Exception {
        
        // Marking the module processed here also covers sub-modules, so the loop in
        // getDataFromSageAndParseJSONtoCSV does not open second writers or make second API calls
        // for them.
        if(toImportModules.contains(modDet.module)) {
            getColToFetch(modDet);
            modDet.addModDir(createAndGetModDataDir(modDet.module, mode));
            SageUtil.writeHeadersInCSV(modDet);
            modDet.isModuleProcessed = true;
        }
        if(modDet.hasSubModule) {
            for(String subMod : modDet.subModules) {
                if(toImportModules.contains(subMod)) {
                    SageModuleInfo subModDet = modIdentifierVsSageModInfoMap.get(subMod);
                    createCSVAndWriteHeader(subModDet);
                }
            }
        }
    }

    private void processFieldsForAllModules() throws Exception {
        // The map is rebuilt from scratch. Base currency and country are fetched once and shared
        // by every module's field setup.
        modIdentifierVsSageModInfoMap = new HashMap<String, SageModuleInfo>();
        String businessId = ((SageConnDBInfo)dbInfo).getBusinessId();
        String baseCurrency = SageUtil.getBaseCurrency(req, dbInfo.connectorDBInfoId);
        String country = SageUtil.getCountry(req, dbInfo.connectorDBInfoId, businessId);
        RequestLogUtil.addToAddtnlLogParams(req, "conn.sage.log" + dbInfo.connectorDBInfoId + "selModules->"+dbInfo.selModules);
        for(String mod : dbInfo.selModules)
        {
            ArrayList<String> selFields = dbInfo.getSelFieldsList(mod);
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldDet = SageUtil.MODIDENTIFIER_VS_FIELDDET.get(mod);
            Object[] sageField = {fieldDet, baseCurrency, country};
            LOGGER.log(Level.INFO, "conn.sage.log:{1} -> Fields processing for the module : {0}",
                    new Object[]{mod, dbInfo.connectorDBInfoId});
            
            Object[] connModInfo = dbInfo.getModDetsArr(mod);

            SageModuleInfo sageModuleInfo = new SageModuleInfo(req, dbInfo.getDBID(),
                sageField, selFields,  connModInfo, mod);

            // A module is fully fetched when its stored status is 0 or its details mark it as
            // bulk-fetch; such modules are skipped in sync mode and refetched in mode 1.
            sageModuleInfo.isFullFetch = (((Integer)connModInfo[1]).intValue() == 0 || 
            Boolean.parseBoolean(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(mod).getStringVal("isBulkFetch"))) ;
            sageModuleInfo.colToFetch = selFields;
            String parentModule = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("parentModule");
            sageModuleInfo.isSubModule = ConnectorUtil.isNotNullAndNotEmpty(parentModule);
            if(sageModuleInfo.isSubModule) {
                sageModuleInfo.parentModule = parentModule;
            }
            else {
                // Only top-level modules call the delete API; sub-module rows are removed through
                // the parent's delete file in deleteRecordsFromSubModules.
                sageModuleInfo.isDelApiCallNeeded = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getBooleanVal("isDelRecords", Boolean.valueOf(true));
            }
            sageModuleInfo.delSplHandling = Boolean.parseBoolean(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("deleteNode", "false"));
            sageModuleInfo.hasSubModule = ConnectorUtil.isNotNullAndNotEmpty(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("subModules"));
            // A delete file is kept when the module calls the delete API, has special delete
            // handling, or has sub-modules whose rows it must remove.
            sageModuleInfo.isDelFileRequired = ( sageModuleInfo.isDelApiCallNeeded || sageModuleInfo.delSplHandling || sageModuleInfo.hasSubModule);
            sageModuleInfo.subModules = SageUtil.getSubModArr(sageModuleInfo.module, sageModuleInfo.hasSubModule);
            sageModuleInfo.applyDateFilter = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getBooleanVal("applyDateFilter", Boolean.valueOf(true));
            String qryModName = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("qryModName");
            // The query module name overrides the module identifier in API calls when it is set.
            sageModuleInfo.apiName = ConnectorUtil.isNotNullAndNotEmpty(qryModName) ? qryModName : sageModuleInfo.module;
            
            sageModuleInfo.processSelectedFields(mode);
            sageModuleInfo.setAttributes(getAttributesToFetchFormatted(sageModuleInfo, selFields));
            ConnectorColumnModification connColMod = new ConnectorColumnModification(sageModuleInfo.getObjId(), req, sageModuleInfo.getFieldsMapForColMod());
            // New-column fetching applies outside mode 1, when columns were added and the module
            // is not fully refetched anyway. A sub-module is also skipped when its parent is new
            // or at status 0, because the mode 1 parent fetch already brings its selected
            // sub-modules with all attributes.
            if( (mode!=1) && (connColMod.isColAdded) && (!sageModuleInfo.isFullFetch)) {
                boolean isParentModFullFetch = false;
                if(sageModuleInfo.isSubModule) {
                    String parentMod = SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("parentModule");
                    Object[] connParentModInfo = dbInfo.getModDetsArr(parentMod);
                    isParentModFullFetch = ((newModules!=null) && newModules.containsKey(parentMod)) || 
                    (((Integer)connParentModInfo[1]).intValue() == 0) ;
                }
                if (!isParentModFullFetch) {
                    // Only the new fields are turned into API attributes, and they are remembered
                    // for the mode 3 fetch and CSV header.
                    ArrayList<String> attributeParamForURL = getAttributesToFetchFormatted(sageModuleInfo, connColMod.newColFields);
                    sageModuleInfo.setNewAttributesToFetchFromSage(attributeParamForURL);
                    sageModuleInfo.setNewFieldsToWriteInCSV(connColMod.newColFields);
                    newColModules.add(sageModuleInfo.module);
                }
            }
            modIdentifierVsSageModInfoMap.put(mod, sageModuleInfo);
            LOGGER.log(Level.INFO, "conn.sage.log:{2} -> Fields processed for the module : {0} , list of fields {1}",
            new Object[]{mod, selFields.toString(), dbInfo.connectorDBInfoId});
        }
        RequestLogUtil.addToAddtnlLogParams(req, "conn.sage.log" + dbInfo.connectorDBInfoId + "newColModules->" + newColModules);
    }
    
    
    
    @Override
    public void create(ZDBRequest req, Long  dbId, String orgId, String service) throws Exception {
        setupProcess(req, service, dbId);
    }

    /**
     * For an existing database the same organisation may not be imported twice, and template
     * tables are copied in with a suffix. Otherwise a new database is copied. Metadata is stored
     * next, and then the initial and sync schedules are added.
     */
    private void setupProcess(ZDBRequest req, String service, Long dbId) throws Exception {
        ArrayList<String> selModList = getSelectedModList(req, service);
        boolean isNewDB = dbId == null;
        String connName = req.getRequiredParam("ORGNAME");
        ArrayList<String> tempSelModList = SageUtil.getTempSelModsList(selModList);
  
        if (!isNewDB) {
            List<Long> connDbInfoId = SageUtil.checkIfAccImportedInDB(dbId, req.getRequiredParam("ORGID"));
            if (connDbInfoId != null && !connDbInfoId.isEmpty()) {
                throw new ZDBException(CONNECTOR_ALREADY_IMPORTED_IN_DB,
                        new Object[]{info.getDisplayName(req, service), connName, info.getClientNameMsg(req).toLowerCase()}, null);
            }
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connName, dbId);
            copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
        } else {
            dbId = copyDatabase(req, tempSelModList, false, service);
        }
        storeInfo(req, selModList, dbId, isNewDB, connName, service);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    private void storeInfo(ZDBRequest req, ArrayList<String> selModList, Long dbId, boolean isNewDB, String connName, String service) throws Exception {
        long initTime = System.currentTimeMillis();
        // Example: with CLEANUPMONTHS 3 the fetch-from time is the setup time minus three months.
        // With 0 it is stored as NULL_OBJECT and no start date is set.
        int fetchFromLastNMonths = req.getIntParam("CLEANUPMONTHS", 0);
        Calendar fromD = Calendar.getInstance();
        fromD.setTimeInMillis(initTime);
        fromD.add(Calendar.MONTH, -1 * fetchFromLastNMonths);
        String connSuffix = getConnSuffixForSetupCreation(req, service,
                isNewDB ? 0 : 1, connName, dbId);
        String timeZone = req.getRequiredParam("TIMEZONE");
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        Object fetchFrom = fetchFromLastNMonths != 0 ? Long.valueOf(fromD.getTimeInMillis()) : TemplateAPI.NULL_OBJECT;
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone,
                req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0,
                connName, isNewDB ? 0 : 1,
                connSuffix, req.getZUID(),0, service, fetchFrom, 0);
        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        for (String mod : selModList) {
            // Each module's table is found by its template name among the database's tables, so
            // the copied tables must still carry those names.
            long objId = dispNameVsObjId.get(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(mod).getStringVal("templateName")).longValue();
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Modules start at status 0, which processFieldsForAllModules reads as a full fetch.
            Object[] entArr = {connModInfoId, connDBInfoId, 0,
                    objId, initTime, mod};
            // The "$$...$$" name is a placeholder that renameObjName replaces after the first
            // import.
            MetaDataAction.renameObject(objId, "$$"+SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(mod).getStringVal("displayName")+"$$", null, initTime, req, false);
            modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        SageUtil.insertIntoSageConnInfo(connDBInfoId, req.getRequiredParam("ORGID"),
                req.getRequiredParam("REFRESHTOKEN") , req.getRequiredParam("USERID"));
        
        // dbInfo is loaded only after all rows are inserted, so the renaming and column inserts
        // below see the new connector.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
        insertSelCols(req, service);
    }

    
    private void setModeAndToImpModules(int mode) {
        this.mode = mode;
        switch(mode) {
            case 1:
                // Example: if sub-module S of parent P is full-fetch, addParentAndSubModules adds
                // P and every selected sub-module of P, because their data comes from P's call.
                // Modules at status 11 are marked processed so their staged files are used without
                // fetching again.
                ArrayList<String> newModules = new ArrayList<>();
                for(String module : dbInfo.selModules) {
                    SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
                    modInfo.isModuleProcessed = false;
                    setParentModInfo(modInfo);
                    if(modInfo.isFullFetch || modInfo.modStatus == 15
                    || modInfo.modStatus == 11) {
                        addParentAndSubModules(newModules, getParentSageModInfoIfExist(modInfo));
                        if(modInfo.modStatus==11) {
                            modInfo.isModuleProcessed = true;
                        }
                    }
                }
                toImportModules = newModules;
            break;
            case 2:
                ArrayList<String> syncModules = new ArrayList<String>();
                for(String module : dbInfo.selModules) {
                    SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
                    modInfo.isModuleProcessed = false;
                    setParentModInfo(modInfo);
                    // Sync skips full-fetch modules, modules already synced in this round (status
                    // 5), and sub-modules whose parent is full-fetch; mode 1 handles those
                    // instead.
                    if (!(modInfo.isFullFetch || modInfo.modStatus==5)) {
                        if(!getParentSageModInfoIfExist(modInfo).isFullFetch) {
                            syncModules.add(module);
                            if(modInfo.modStatus==11) {
                                modInfo.isModuleProcessed = true;
                            }
                        }
                    }
                }
                toImportModules = syncModules;
            break;
            case 3:
                // The list is used as it is, so toImportModules and newColModules refer to the
                // same object in mode 3.
                newColModules.forEach(module -> {
                    SageModuleInfo moduleInfo = modIdentifierVsSageModInfoMap.get(module);
                    moduleInfo.isModuleProcessed = false;
                    setParentModInfo(moduleInfo);
                    if(moduleInfo.modStatus==11) {
                        moduleInfo.isModuleProcessed = true;
                    }
                });
                toImportModules = newColModules;
            break;
        }
        LOGGER.log(Level.INFO, "conn.sage.log:{2} -> mode : {0} , toImportModules : {1}", new Object[]{mode, toImportModules, dbInfo.connectorDBInfoId});
    }

    /**
     * Duplicates are avoided, and only selected sub-modules are added, each with its own
     * sub-modules, recursively.
     */
    private void addParentAndSubModules(ArrayList<String> newModules, SageModuleInfo modInfo) {
        if(!newModules.contains(modInfo.module)) {
            newModules.add(modInfo.module);
        }
        if(modInfo.hasSubModule) {
            for(String subMod : modInfo.subModules) {
                if(dbInfo.selModules.contains(subMod)) {
                    addParentAndSubModules(newModules, modIdentifierVsSageModInfoMap.get(subMod));
                }
            }
        }
    }

    private void doColModDelProcessInTxn(long objId, SageModuleInfo sageModuleInfo) throws Exception {
        // Column deletions run before modifications, inside one transaction, using the module's
        // current field map.
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            ConnectorColumnModification connColMod = new ConnectorColumnModification(objId, req, sageModuleInfo.getFieldsMapForColMod());
            connColMod.doDelColProcess();
            connColMod.doModColProcess();
            return true;
        }, null);
    }
    
    private void deleteModifiedAndDeletedRecords() throws Exception {
        
        // All modules are processed in one transaction. Full-fetch modules are skipped because
        // they are replaced anyway, and sub-modules because their parent handles them.
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            for(String module : toImportModules) {
                SageModuleInfo sageModInfo = modIdentifierVsSageModInfoMap.get(module);
                if(sageModInfo.isFullFetch || sageModInfo.isSubModule) {
                    continue;
                }
                LOGGER.log(Level.INFO, "conn.sage.log.obj:{0} -> Module Delete Process : {1}", new Object[]{sageModInfo.getObjId(), module});
                SageFieldInfo sPKColFieldInfo = (SageFieldInfo) sageModInfo.getFieldInfo("id");
                String pkColName = sPKColFieldInfo.getZRDisplayName();
                File delLineFile = getDeleteRowFile(module);
                if ((delLineFile == null) || (!delLineFile.exists())) {
                    continue;
                }
                // Removes rows whose id column matches the ids in the delete file. The returned
                // count is only logged.
                int updatedRowCount = ConnectorUtil.deleteRecords(delLineFile, dbInfo.getDBID(), sageModInfo.getObjId(), pkColName, ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "DELETEDIDS", 1);
                // The transactions module has no sub-module list of its own here but still
                // cascades to extra tables.
                if ((sageModInfo.hasSubModule)||(module.equals("transactions"))) {
                    deleteRecordsFromSubModules(sageModInfo, delLineFile, pkColName);
                } 
                LOGGER.log(Level.INFO, "conn.sage.log.obj:{0} -> Deleted rowcount : {1}", new Object[]{sageModInfo.getObjId(), updatedRowCount});
                
            }
            return true;
        }, null);
    }

    private void deleteRecordsFromSubModules(SageModuleInfo sageModInfo, File delLineFile, String pkColName) throws Exception {
        // The list is copied so that adding the two extra tables for transactions does not change
        // the module's own sub-module list. Only tables in toImportModules are touched.
        ArrayList<String> subModules = new ArrayList<String>(sageModInfo.subModules);
        if("transactions".equals(sageModInfo.module)) {
            subModules.add("bank_opening_balances");
            subModules.add("ledger_entries");
        }
        for (String subMod : subModules) {
            if (toImportModules.contains(subMod)) {
                SageModuleInfo subModuleInfo = modIdentifierVsSageModInfoMap.get(subMod);
                // delete column of module is same columnname of subModule.
                int updatedRowCount = ConnectorUtil.deleteRecords(delLineFile, dbInfo.getDBID(), subModuleInfo.getObjId(), pkColName, ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "DELETEDIDS", 1);
                LOGGER.log(Level.INFO, "Sage Sub Module Deleted Rows Count for objId : {0}, rowcount : {1}",
                        new Object[]{subModuleInfo.getObjId(), updatedRowCount});
            }
        }

    }


    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    /**
     * Every running module with a non-zero status is set to 4, each in its own transaction.
     * Modules at 0 keep it so they are still fully fetched. The details are then reloaded so that
     * later steps read the new statuses.
     */
    private void changeModStatus() throws Exception {
        for (String module : dbInfo.getRunningModsList()) {
            HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
            Long connModInfoId = ((Long) modInfo.get(module)[0]);
            int status = (Integer) modInfo.get(module)[1];
            if (status == 0) {
                continue;
            }
            ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 4L);
        }
        dbInfo.loadModDetails();
    }
    
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod){
        // Mode 1 truncates only on the first file; later files of the same import are appended.
        switch (importMode){
            case 1 :
                return isFirstTime? "TRUNCATEADD" : "APPEND" ;
            case 2 :
                return "UPDATEADD";
            case 3:
                return "UPDATE";
            default :
                return null ;
        }
    }

    private void addIncScheduler(String period) throws Exception {
        // The schedule is written in a new transaction so that it survives a rollback of the run
        // that hit the limit. The database owner's ZUID goes along as an extra parameter.
        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
            HashMap<String,String[]> addtnlParamsMap = new HashMap<String,String[]>();
            addtnlParamsMap.put("ZUID",new String[]{String.valueOf(dbConfig.getDBOwnerZuId()),"java.lang.Long"});
            ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", period
                    , ((ZASageCommonInfo)info).getIncSchDetails(), true, null, addtnlParamsMap
                    , false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
            return true;
        }, null);
    }

    private void downloadDataFromDFS() throws Exception {
        for(String module :  toImportModules) {
            LOGGER.log(Level.INFO, "conn.sage.log:{0} DFSFileDownload:{1} started", new Object[]{dbInfo.connectorDBInfoId, module});
            // The directory is created for every module, but files are downloaded only for modules
            // whose data is staged (status 11).
            File modDir = createAndGetModDataDir(module, mode);
            SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
            if(modInfo.modStatus != 11) {
                continue;
            }
            // Every DFS entry of the current mode's type is validated against the table and
            // extracted into the module directory.
            ArrayList<Long> dfsList = SageUtil.getAllDFSWithType(modInfo.getModuleInfoId(), (long)mode);
            for(Long dfsID : dfsList) {
                String zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(dbInfo.getDBID()).toString();
                DataObject data = DFSUtil.fetchDFSDOById(dfsID, Long.valueOf(dbInfo.getDBID()), Long.valueOf(modInfo.getObjId()), zsoid);
                Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
                DFSUtil.checkValidOperation(dfsRow, modInfo.getObjId(), data, req);
                InputStream modData = DFSUtil.readFromDFSAndGetInputStream(dfsRow);
                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(modData, modDir);
            }
            LOGGER.log(Level.INFO, "conn.sage.log:{0} DFSFileDownload:{1} completed", new Object[]{dbInfo.connectorDBInfoId, module});
        }
    }
    
    private File downloadDelFileFromDFS(String module) throws Exception {
        
        // All staged delete entries (type 100) are written one after another into the local delete
        // file. The stream replaces whatever the file held before.
        File delFile = getDeleteRowFile(module);
        SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
        ArrayList<Long> dfsList = SageUtil.getAllDFSWithType(modInfo.getModuleInfoId(), 100L);
        delFile.createNewFile();
        try (OutputStream fos = new FileOutputStream(delFile)) {
            String zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(dbInfo.getDBID()).toString();
            for (Long dfsId : dfsList) {
                DataObject data = DFSUtil.fetchDFSDOById(dfsId, Long.valueOf(dbInfo.getDBID()), Long.valueOf(modInfo.getObjId()), zsoid);
                Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
                DFSUtil.checkValidOperation(dfsRow, modInfo.getObjId(), data, req);
                DFSUtil.readFromDFS(fos, dfsRow, true);
            }
        }
        return delFile;
    }

    private void deleteAllDFSFiles() throws Exception {
        // Clears staged files for every running module, not only those in the current import list.
        for (String module : dbInfo.getRunningModsList()) {
            deleteDFSFiles(module);
        }
    }

    private void deleteDFSFiles(String modId) throws Exception {
        Object[] modDets = dbInfo.getModDetsArr(modId);
        Long connModId = (Long) modDets[0];
        ArrayList<Long> dfsList = ConnectorUtil.getDFSIDForConnModIdList( connModId );
        // Each DFS entry is deleted in its own transaction, and failures are logged instead of
        // thrown, so one bad entry does not stop the rest of the cleanup.
        for(Long dfsId : dfsList)
        {
            Long objId = (Long) modDets[2];
            try {
                ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                    DFSUtil.deleteForObjectInNamespace(dfsId, objId);
                    ConnectorUtil.delConnModDFSList( connModId );
                    LOGGER.log(Level.INFO, "conn.sage.log:{0} DFS File delete success", new Object[]{dfsId});
                    return true;
                }, null);
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "conn.sage.log.exception {0} During deletion of DFS FILES DFSID {1}", new Object[]{ex, dfsId});
            }
        }
    }
    
    @Override
    public void throwErrorIfSyncRunningAlready() {
        // Statuses 4, 9 and 10 are the sync stages, so a new sync is refused while any of them is
        // recorded.
        if((dbInfo.getDBStatus() == 9) || (dbInfo.getDBStatus() == 10) ||
                (dbInfo.getDBStatus() == 4)) {
    
            throw new ZDBException(CONN_ANOTHER_SYNC_INPROGRESS, 
                null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
        }
    }
    
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        // Re-authentication is checked first, so the token is never renewed while a fetch is in
        // progress.
        checkifReAuthAllowed();
        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
        try {
            SageUtil.renewAccessToken(req, dbInfo.connectorDBInfoId);
        }
        catch(Exception ex) {
            // Only the auth-needed error turns into the revoked message; any other renewal failure
            // is rethrown.
            if((ex instanceof ZDBException) && (((ZDBException) ex).errCode.equals(CONN_AUTH_NEEDED))) {
                validity = I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_revoked");
            }
            else {
                throw ex;
            }
        }
        return validity;
    }
    
    @Override
    public void checkifReAuthAllowed() throws Exception {
        // Any status not listed allows re-authentication and returns normally.
        switch(dbInfo.getDBStatus()) {
            case 0 :
                throw new ZDBException(DB_INITIAL_IN_PROGRESS, null, null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            
            case 4 :
            case 5 :
            case 9 :
            case 10 :
                throw new ZDBException(DB_SYNC_INPROGRESS, null, null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            
            case 6 :
                throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS, null, null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }
    
    @Override
    public void updateAuthDetails(ZDBRequest req ,JSONObject returnValues) throws Exception{
        // The incoming token arrives encrypted, is decrypted for use on the request, and is
        // encrypted again for storage.
        String refreshToken = (String) EARUtil.decrypt(req.getParam("REFRESHTOKEN"));
        boolean confirmed = req.getBooleanParam("CONFIRMED", false);
        JSONObject tokenDets = getTokenValidationDets(req);
        boolean isUserChanged = tokenDets.getBoolean("is_user_consent_req");
        String userId = tokenDets.getString("new_user_id");
        // When a different user authorised and has not yet confirmed, nothing is stored; the
        // caller gets a confirmation message naming the old and new user ids.
        if (isUserChanged && !confirmed) {
            returnValues.put("confirmed", false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenDets.get("old_user_id"),
                    tokenDets.get("new_user_id"), "Sage", ZDBDomainAPI.getProductName(req)));
        } else {
            SageUtil.updateSageConnInfoWithUserId(dbInfo.connectorDBInfoId, (String) EARUtil.encrypt(refreshToken), userId);
            req.setAttribute("REFRESHTOKEN", refreshToken);
            returnValues.put("confirmed", true);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        }
    }

    @Override
    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
    		
	// The re-authorised account must still include the business this connector was set up with, or
	// ZR_SAGE_REAUTHENTICATE_ERROR is thrown.
	boolean throwEx = true;
    	JSONObject tokenDets = new JSONObject();
    	
	ConnectorUtil.checkNThrowIfROModeEnabled();
      	JSONObject sageBusinesses = info.getOrgList(req, ConnectorService.SAGE.getService());
	JSONArray businessArr = sageBusinesses.getJSONArray("Businesses");
	for(int i=0;i<businessArr.length();i++) {
		JSONObject business = businessArr.getJSONObject(i);
    		String businessId = business.getString("id");
    		if(((SageConnDBInfo)dbInfo).getBusinessId().equals(businessId)) {
    			throwEx = false;
    		}	
    	}
    	if(throwEx) {
    		throw new ZDBException(ZR_SAGE_REAUTHENTICATE_ERROR);
    	}
    		
    	String userId = req.getParam("USERID");
    	String oldUserId = (String)dbInfo.connDBInfoDetails[2];
    	// The request's USERID is compared with the stored user id to decide whether user consent
    	// is required.
    	boolean isUserChanged = !(userId.equals(oldUserId));
    	tokenDets.put("old_user_id", oldUserId);
    	tokenDets.put("new_user_id", userId);
    	tokenDets.put("is_user_consent_req", isUserChanged);
    	return tokenDets;
    }

    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        // Returns at once when there is nothing to link.
        if ( (lookupList == null) || (lookupList.isEmpty()) ) {
            return;
        }
        ArrayList<Object[]> newLookupList = new ArrayList<>();
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        // Only tables imported in this run are offered to ConnectorLookup as lookup targets.
        for (String module : toImportModules) {
            SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(module);
            long objId = modInfo.getObjId();
            entityVsObjId.put(module, objId);
            objIds.add(objId);
        }
        for (Object[] objArr : lookupList) {
            String apiName = (String) objArr[4];
            String modName = (String) objArr[3];
            SageModuleInfo modInfo = modIdentifierVsSageModInfoMap.get(modName);
            // Index 3 holds the module and index 4 the API field name. The field's display name is
            // used when that module and field are known; otherwise the API name is kept.
            String dispName = (modInfo != null && modInfo.fieldIsPresent(apiName)) ? modInfo.getFieldInfo(apiName).getZRDisplayName() : apiName;
            Object[] newArr = {objArr[0], objArr[1], objArr[2], objArr[3], dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }
    
    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception{
        // Every module goes back to status 0 before the base setup, so the next initial run
        // fetches each one fully.
        ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 0L);
        super.reInitialSetup(req);
    }
    
    @Override
    public void doPostDeleteConnectorOperations() throws Exception {
        // Removes staged DFS files and any pending resume schedule for the connector.
        deleteAllDFSFiles();
        removeScheduler(((ZASageCommonInfo) info).getIncSchDetails());
    }
    
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception{
        //This method will clear the existing refresh token stored in the sage conninfo table
        SageUtil.updateSageConnInfo(dbInfo.getConnectorDBInfoId(), EARUtil.encrypt(""));
    }

    /**
     * Entry point for resume runs: status 0 continues the initial fetch, sync stages 4, 9 and 10
     * continue the sync, and any other status does nothing.
     */
    void incFetch() throws Exception {
        switch(dbInfo.getDBStatus()) {
            case 0:
                initialProcess();
                break;
            case 4:
            case 9:
            case 10:
                doSyncProcess();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the parent when one was linked by setParentModInfo; otherwise the module itself.
     */
    private SageModuleInfo getParentSageModInfoIfExist(SageModuleInfo modInfo) {
        if(modInfo.parentSageModInfo != null) {
            return modInfo.parentSageModInfo;
        }
        return modInfo;
    }

    private ArrayList<String> getColToFetch(SageModuleInfo sageModule) {
        ArrayList<String> csvHeader = new ArrayList<String>();
        switch(mode) {
            case 1:
                csvHeader = sageModule.usrSelFields;
                break;
            case 3:
                csvHeader = sageModule.newFieldsToWriteInCSV;
                break;
            case 2:
                // Sync writes the user-selected fields minus the newly added ones, which mode 3
                // fetches separately; "id" stays in both. Example: selected [id, a, b] with new
                // [id, b] gives header [id, a].
                ArrayList<String> fieldsForSync = new ArrayList<>(sageModule.usrSelFields);
                if(sageModule.newFieldsToWriteInCSV != null) {
                    ArrayList<String> newFieldsForSync = new ArrayList<>(sageModule.newFieldsToWriteInCSV);
                    newFieldsForSync.remove("id");
                    fieldsForSync.removeAll(newFieldsForSync);
                }
                csvHeader = fieldsForSync;
                break;
        }
        sageModule.colToFetch = csvHeader;
        LOGGER.log(Level.INFO, "conn.sage.log:{0} -> mode : {1} module: {2} ColToFetch : {3}", new Object[]{dbInfo.getConnectorDBInfoId(), mode, sageModule.module, sageModule.colToFetch});
        return csvHeader;
    }

    private ArrayList<String> getAttributesToFetchFormatted(SageModuleInfo sageModuleInfo, ArrayList<String> newColFields) throws Exception {
        ArrayList<String> attributesParamForURL = new ArrayList<>(); 
        // A sub-module asks only for its child node attribute on the parent call, whatever fields
        // are passed.
        if(sageModuleInfo.isSubModule){
            attributesParamForURL.add(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(sageModuleInfo.module).getStringVal("childNode"));
        }
        else {
            for(String field : newColFields){
                // Nested fields request only the part before "->" or ":", added once; for example
                // "contact->name" and "contact:id" both give "contact". Plain fields are added as
                // they are, even if already present.
                if(field.contains("->")){
                    String[] traverseArr = field.split("->");
                    if(!attributesParamForURL.contains(traverseArr[0])){
                        attributesParamForURL.add(traverseArr[0]);
                    }
                }
                else if(field.contains(":")){
                    String[] traverseArr = field.split(":");
                    if(!attributesParamForURL.contains(traverseArr[0])){
                        attributesParamForURL.add(traverseArr[0]);
                    }
                }
                else{
                    attributesParamForURL.add(field);
                }
            }
        }
        return attributesParamForURL;
    }
}
