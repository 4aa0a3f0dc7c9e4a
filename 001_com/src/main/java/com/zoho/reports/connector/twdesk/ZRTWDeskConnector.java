/*
 * Keeps a reporting database in step with a remote help-desk account, reached through a subdomain
 * and a decrypted API key. Setup copies template tables, records connector and module rows and
 * schedules the first jobs. The initial, sync and incremental-fetch runs share one pipeline: check
 * that the user is still an admin, build field maps, download each module's unfinished data to
 * files, then apply column changes and import those files. Integer module statuses, both stored in
 * dbInfo and collected in modVsdownloadStat, decide which modules are skipped and when the
 * incremental schedule is removed. Failures go through handleException, which imports partial data
 * on rate-limit style errors and otherwise records failure statuses and rethrows.
 */
package com.zoho.reports.connector.twdesk;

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
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONObject;

public class ZRTWDeskConnector extends Connector implements ConnectorConstants, ZRTWDeskErrorCodes, ZRTWDeskConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRTWDeskConnector.class.getName());
    public String subDomain = null;
    public String apikey = null;
    /**
     * Module name to its per-run module info; rebuilt by processFieldsForAllModules, and a module
     * is absent when it has no detail array in dbInfo.
     */
    public HashMap<String, ZRTWDeskModuleInfo> modIdVsmodInfoMap;
    /**
     * Module name to ordered field id to field JSON, rebuilt by loadFieldsForAllModules; downloads
     * and column modification read it, so it must be loaded before them in every run.
     */
    public HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldsInfoMap = null;
    public ZDBRequest req;
    /**
     * Failure count that is sent to the scheduler as FailureCount and grows by one on each
     * high-load error.
     */
    public long exceptionCount;
    /**
     * Per module {Integer status, Long last fetch time}; filled by the download step and read back
     * after import to update the stored module row.
     */
    public HashMap<String, Object[]> modVsdownloadStat = new HashMap<>();
    /**
     * Set once the account refuses the custom-field request, so getColModObj keeps custom-field
     * columns it could not reload.
     */
    private boolean needCustomFieldsToBeSkipped = false;

    /**
     * Leaves subDomain, apikey and req null, so API-calling methods need the other constructor.
     */
    public ZRTWDeskConnector() throws Exception {
        super(ConnectorService.TWDESK.getGroup());
    }

    public ZRTWDeskConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.TWDESK.getGroup(), connDBInfoId, req);
        // Connector details hold the subdomain at index 0 and the encrypted key at index 1; index
        // 2 is compared elsewhere with the email that validation returns.
        this.subDomain = (String) this.dbInfo.connDBInfoDetails[0];
        this.apikey = EARUtil.decrypt((String) this.dbInfo.connDBInfoDetails[1]);
        this.req = req;
    }

    /**
     * An existing dbId gets the template tables copied in under a connection suffix; a null dbId
     * creates a new database whose id is then passed to storeInfo.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        ArrayList<String> selModList = getSelectedModList(req, service);
        HashMap<String, String> modVsDispName = null;
        boolean isNewDB = dbId == null;
        // The temporary list is only used for copying tables, while the original selection is what
        // storeInfo records.
        ArrayList<String> tempSelModList = ZRTWDeskUtil.getTempSelModsList(selModList);

        if (!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, ZRTWDeskUtil.getSubdomain(req.getParam("ACCOUNT")), dbId);
            modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
        } else {
            dbId = copyDatabase(req, tempSelModList, false, service);
        }
        storeInfo(req, selModList, modVsDispName, dbId, isNewDB, service);
    }

    /**
     * Order matters: connector and module rows are inserted first, dbInfo is reloaded, and only
     * then are dependent views renamed, columns stored and schedules added.
     */
    public void storeInfo(ZDBRequest req, ArrayList<String> selModList, HashMap<String, String> modVsDispName, Long dbId, boolean isNewDB, String service) throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String connName = ZRTWDeskUtil.getURLtoDB(req.getRequiredParam("ACCOUNT"));
        long initTime = System.currentTimeMillis();

        // The 0/1 flag tells new and existing databases apart, the same flag inserted into the
        // connector row below.
        String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), ZRTWDeskUtil.getSubdomain(connName), dbId);
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        // FETCHFROM counts 30-day months back from now; for example 6 gives 6*30*24*60*60*1000 =
        // 15,552,000,000 ms subtracted from the current time.
        Long fetchDataFrom = System.currentTimeMillis() - (req.getRequiredIntParam("FETCHFROM") * 30 * 24 * 60 * 60 * 1000L);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, connName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, fetchDataFrom, 0);
        ZRTWDeskUtil.insertIntoTWDeskDBInfo(connDBInfoId, connName, req.getRequiredParam("TOKEN"), req.getRequiredParam("EMAILID"));
        HashMap<String, Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        List<Object[]> modList = new ArrayList();

        for (int i = 0; i < selModList.size(); i++) {
            String SelectedModule = selModList.get(i);
            // Each module's template name is looked up among the table display names of dbId to
            // find the table it imports into.
            JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.TWDESK.getService()).get(SelectedModule);
            String temName = modDets.getStringVal("templateName");
            Long objectId = (displayNameVsObjId.get(temName));
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Marks each module table with the system-table view property.
            AdminAction.addViewProps("zdb.system.table", "true", objectId, req);
            Object[] arr = {Long.valueOf(connModInfoId), Long.valueOf(connDBInfoId), 0, objectId, Long.valueOf(initTime), SelectedModule};
            modList.add(arr);
        }
        ConnectorUtil.insConnectorModInfo(modList);
        // Reloading picks up the rows just inserted, which getDepViewList and the schedule methods
        // below depend on.
        this.dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        // Replaces the "$" placeholder in dependent view names with the connection suffix.
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, this.dbInfo.getDBID());
        insertSelCols(req, service);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    /**
     * Runs the first full load; whatever the outcome, the finally block deletes downloaded files
     * and removes the initial schedule so it does not run again.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Teamwork Desk:::: Inital Process started for the connectorid : {0}", dbInfo.connectorDBInfoId);
            doPreInitialFetchOperations(req);
            checkIsUserStillAdmin();
            // Status 0 marks every module as not yet loaded before new or deselected modules are
            // handled.
            updateAllModStatusInNewTxn(0);
            handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.TWDESK.getService()), null);
            processFieldsForAllModules(req, 1);
            createDownloadDir();
            downloadData(req, 1);
            doImportProcess(req, 1, true);
            
            // The webhook is registered only when no webhook ids are stored for this connector.
            if(isWebhookAddded(dbInfo.connectorDBInfoId))
            {
                ZRTWDeskUtil.addWebhook(subDomain, apikey, this.dbInfo.connectorDBInfoId, this.dbInfo.getDBID());
            }
        } catch (Exception ex) {

            handleException(1, req, ex, true);
        } finally {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Mode 1 continues an initial load while the database status is 0, and mode 2 continues a sync
     * otherwise.
     */
    public void doIncFetch(ZDBRequest req) throws Exception {
        int incFetchMode = dbInfo.getDBStatus() == 0 ? 1 : 2;
        checkIsUserStillAdmin();
        LOGGER.log(Level.INFO, "Teamwork Desk ::: Incremental  Fetch Started for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId() + " , mode : " + incFetchMode);
        try {
            // Files left over from an earlier run are cleared before downloading, and again in the
            // finally block.
            deleteAllDownloadedFiles(req, true);
            checkIsUserStillAdmin();
            processFieldsForAllModules(req, incFetchMode);
            createDownloadDir();
            downloadData(req, incFetchMode);
            doImportProcess(req, incFetchMode, false);
        
            LOGGER.log(Level.INFO, "Teamwork Desk ::: Incremental Fetch Completed for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId() + " , mode : " + incFetchMode);
        } catch (Exception ex) {

            LOGGER.log(Level.INFO, ("Teamwork Desk ::: Exception on Incremental Fetch process for ConnDBInfoId : {0} , mode {1}, Exception {2}"), new Object[]{dbInfo.getConnectorDBInfoId(), incFetchMode, ex.getMessage()});
            // Passing false makes failures record the incremental-fetch statuses 400 or 800
            // instead of 300 or 700.
            handleException(incFetchMode, req, ex, false);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }

    }

    /**
     * Full periodic sync in mode 2, using the same download and import steps as the initial load.
     */
    public void doSyncProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Teamwork Desk::: Sync Process started for the ConnDBInfoID : {0}", this.dbInfo.connectorDBInfoId);

            checkIsUserStillAdmin();
            doPreSyncOperations(req);
            // Status 500 marks a sync in progress; modules that are new or still at 0 keep status
            // 0.
            updateAllModStatusInNewTxn(500);
            handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.TWDESK.getService()), null);
            processFieldsForAllModules(req, 2);
            createDownloadDir();
            downloadData(req, 2);
            doImportProcess(req, 2, true);
            LOGGER.log(Level.INFO, "Teamwork Desk::: Sync Process successful for the ConnDBInfoID : {0}", this.dbInfo.connectorDBInfoId);
        } catch (Exception ex) {

            LOGGER.log(Level.INFO, ("Teamwork Desk::: Sync Failure for ConnDbInfoId : {0}"), this.dbInfo.getConnectorDBInfoId());
            handleException(2, req, ex, true);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }
    // Returns true when no webhook ids are stored for the connector
    public static boolean isWebhookAddded(long conndbinfoid) throws Exception {
        List<String> hooks = ZRTWDeskUtil.getDelWebhookIds(conndbinfoid);
        LOGGER.log(Level.INFO, "Teamwork Desk ::: Webhooks Added for in ConnectorDBInfoId : {0} are {1}", new Object[]{conndbinfoid, hooks.size()});
        return hooks.size() == 0;
    }

    public void checkIsUserStillAdmin() throws Exception {
        // The validated user JSON is checked for admin rights; the thrown error code later selects
        // the admin-revoked failure mail.
        boolean stillAdmin = ZRTWDeskUtil.checkAdmin(ZRTWDeskUtil.validate(subDomain, apikey));
        if (!stillAdmin) {
            throw new ZDBException(TWDESK_ADMIN_ONLY_ALLOWED, null, null, "Admin Permissions Revoked for the user");
        }
    }

    /**
     * Builds a module info for each selected module that has stored details, using every loaded
     * field, and sets its full-fetch start time from dbInfo.
     */
    public void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception {
        this.modIdVsmodInfoMap = new HashMap<>();
        loadFieldsForAllModules(req);
        Iterator<String> ite = this.dbInfo.selModules.listIterator();

        while (ite.hasNext()) {
            ArrayList<String> selFields = new ArrayList<>();
            String mod = ite.next();
            LOGGER.log(Level.INFO, "Teamwork Desk ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod, this.dbInfo.connectorDBInfoId});
            Object[] modDetsArr = this.dbInfo.getModDetsArr(mod);
            // A module with no detail array gets no module info, so later steps that look it up by
            // name do not find it.
            if (modDetsArr == null) {
                continue;
            }
            LinkedHashMap<String, JSONObject> fieldsVsFieldInfo = this.modVsFieldsInfoMap.get(mod);
            // Every loaded field is treated as selected.
            selFields = getSelFields(fieldsVsFieldInfo);
            ZRTWDeskModuleInfo twmodInfo = new ZRTWDeskModuleInfo(req, this.dbInfo.getDBID(), fieldsVsFieldInfo, selFields, mode, modDetsArr);
            twmodInfo.processSelectedFields(mode);
            twmodInfo.setFullDataFetchTime(this.dbInfo.getDataFetchFromTime());
            this.modIdVsmodInfoMap.put(mod, twmodInfo);

            LOGGER.log(Level.INFO, "Teamwork Desk :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod, fieldsVsFieldInfo.keySet(), this.dbInfo.connectorDBInfoId});
        }
    }

    /**
     * Field JSON for system fields comes from the connector's module definitions, in definition
     * order; only Tickets also asks the account for custom fields.
     */
    public void loadFieldsForAllModules(ZDBRequest req) throws Exception {
        this.modVsFieldsInfoMap = new HashMap<>();
        Iterator<String> ite = this.dbInfo.selModules.listIterator();

        while (ite.hasNext()) {
            LinkedHashMap<String, JSONObject> fieldVsFieldinfo = new LinkedHashMap<>();
            String mod = ite.next();
            ArrayList<String> fields = new ArrayList<>();
            ((LinkedHashMap<String, JSONDefaultLoader.Field>) info.getModVsFldDet(ConnectorService.TWDESK.getService()).get(mod)).keySet().forEach(field1 -> {
                fields.add(field1);
            });
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = (LinkedHashMap<String, JSONDefaultLoader.Field>) info.getModVsFldDet(ConnectorService.TWDESK.getService()).get(mod);
            Iterator<String> iterator = fields.listIterator();

            while (iterator.hasNext()) {
                String field = iterator.next();
                JSONDefaultLoader.Field fieldsDets = fieldsInfo.get(field);
                JSONObject filedInfo = ZRTWDeskUtil.getSysFieldsInfo(mod, fieldsDets, field);
                fieldVsFieldinfo.put(field, filedInfo);
            }
            // Access denial on the custom-field call is tolerated and sets
            // needCustomFieldsToBeSkipped; any other ZDBException stops the run.
            if (mod.equals("Tickets")) {
                try {
                    fieldVsFieldinfo = ZRTWDeskUtil.getCustomFieldsInfo(subDomain, apikey, fieldVsFieldinfo);
                } catch (ZDBException ex) {
                    if (ex.isInstanceOf(TWDESK_ACCESS_DENIED)) {
                        LOGGER.log(Level.INFO, "Teamwork Desk Subdomain {0} does not have support for custom fields {1} for connDBInfoId {2}", new Object[]{subDomain, ex, this.dbInfo.connectorDBInfoId});
                        needCustomFieldsToBeSkipped = true;
                    } else {
                        throw ex;
                    }
                }
            }
            this.modVsFieldsInfoMap.put(mod, fieldVsFieldinfo);
        }
    }

    /**
     * Modules already at the completed status for this mode are skipped, so a run that resumes
     * after a rate-limit stop downloads only the unfinished modules.
     */
    public void downloadData(ZDBRequest req, int mode) throws Exception {

        for (int i = 0; i < this.dbInfo.selModules.size(); i++) {
            String mod = this.dbInfo.selModules.get(i);
            Object[] modInfo = this.dbInfo.getModDetsArr(mod);
            if (!isImpCompletedForMod(mode, modInfo)) {
                downloadFullData(req, mod, mode, (Integer) modInfo[1]);
            }
        }
    }

    /**
     * Returns all field ids in map order; there is no per-field selection filter.
     */
    private ArrayList<String> getSelFields(LinkedHashMap<String, JSONObject> fieldsVsFieldInfo) throws Exception {
        ArrayList<String> activeSelFields = new ArrayList<>();
        Iterator<String> it = fieldsVsFieldInfo.keySet().iterator();

        while (it.hasNext()) {
            String field = it.next();
            activeSelFields.add(field);
        }
        return activeSelFields;
    }

    /**
     * Writes the module's data into the directory for this mode; the shared modVsdownloadStat map
     * goes along so the module's status and last fetch time can be stored.
     */
    public void downloadFullData(ZDBRequest req, String mod, int mode, int modStatus) throws Exception {
        LOGGER.log(Level.INFO, "Teamwork Desk ::: Downloading Data for the module : {0}, importmode :: {1},ConnectorDBInfoID :: {2}", new Object[]{mod, mode, this.dbInfo.connectorDBInfoId});
        ArrayList<String> selFields = new ArrayList<>();
        File modDir = createAndGetModDataDir(mod, mode);
        LinkedHashMap<String, JSONObject> fieldsVsFieldInfo = this.modVsFieldsInfoMap.get(mod);
        selFields = getSelFields(fieldsVsFieldInfo);
        ZRTWDeskUtil.fetchAndWriteFullData(mod, mode, ZRTWDeskConnector.this.subDomain, ZRTWDeskConnector.this.apikey, selFields, modDir, modStatus, ZRTWDeskConnector.this.modIdVsmodInfoMap.get(mod), this.dbInfo.getConnectorDBInfoId(), modVsdownloadStat);
    }

    /**
     * Completion is status 200 in mode 1 and 600 in mode 2; for example modInfo[1] = 600 counts as
     * completed in a sync but not in an initial load.
     */
    private boolean isImpCompletedForMod(int mode, Object[] modInfo) {
        return (Integer) modInfo[1] == (mode == 1 ? 200 : 600);
    }

    /**
     * Column deletion and modification run first, each module in its own transaction; all file
     * imports, webhook deletions and status updates then share a single transaction.
     */
    private void doImportProcess(ZDBRequest req, int mode, boolean isIncFetchReq) throws Exception {
        doDelNModColProcess(req, mode);
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object obj) throws Exception {
                // Only modules present in modVsdownloadStat, the ones the download step touched,
                // are imported.
                Iterator it = ZRTWDeskConnector.this.modVsdownloadStat.keySet().iterator();

                while (it.hasNext()) {
                    final String module = (String) it.next();
                    ZRTWDeskModuleInfo twmodinfo = ZRTWDeskConnector.this.modIdVsmodInfoMap.get(module);
                    Long objId = twmodinfo.getObjId();
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    File modDir = ZRTWDeskConnector.this.getModuleDataDir(module, mode);

                    ZRTWDeskConnector.LOGGER.log(Level.INFO, "Teamwork Desk : has more imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{ZRTWDeskConnector.this.dbInfo.getDBID(), module, modDir.list().length, mode, ZRTWDeskConnector.this.dbInfo.connectorDBInfoId});
                    ImportConfig ic = ZRTWDeskConnector.this.getImpConfig(modDir, twmodinfo);
                    // Sets the ZDBEXCOLLIST request attribute to Id before importing each module's
                    // files.
                    req.setAttribute("ZDBEXCOLLIST", new String[]{"Id"});
                    ZRTWDeskConnector.this.existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
                    // Writes the column details collected by the module info back to the database
                    // after its files are imported.
                    twmodinfo.updateColDetailsInfoInDB();

                    // Deletions are applied only during sync, and only for modules that
                    // ZRTWDeskUtil marks for data deletion.
                    if (mode == 2 && ZRTWDeskUtil.isModDataToBeDel(module)) {
                        // Deleted records come from webhook messages, read in batches of up to 10000
                        Long lastRecordFetchTime = ZRTWDeskConnector.this.startTime;
                        boolean isRecordsDeleted = false;
                        while (!isRecordsDeleted) {
                            ZRTWDeskConnector.LOGGER.log(Level.INFO, "Teamwork Desk : has Started Deleting records for dbid : {0} , Module : {1} , Start Time : {2},ConnectorDBInfoID : {3}", new Object[]{ZRTWDeskConnector.this.dbInfo.getDBID(), module, lastRecordFetchTime, ZRTWDeskConnector.this.dbInfo.connectorDBInfoId});
                            ArrayList<Object[]> toDelRecordsWithTime = ZRWebhookUtil.getWebhookMsg(twmodinfo.getModuleInfoId(), lastRecordFetchTime, 2);
                            // A full batch of 10000 messages means more may remain; a batch of,
                            // say, 4321 ends the loop after it is processed.
                            isRecordsDeleted = (toDelRecordsWithTime.size() < 10000);
                            // The timestamp of the batch's last message becomes the start time of
                            // the next read.
                            lastRecordFetchTime = ZRTWDeskConnector.this.writeToCsvAndDelete(module, toDelRecordsWithTime, twmodinfo.getObjId(), req, twmodinfo.getFieldDispName("id"));
                            ZRTWDeskConnector.LOGGER.log(Level.INFO, "Teamwork Desk : Deleting records from ZRWebhookMessages for dbid : {0} ,count:{1}, Module : {2} , Start Time : {3},ConnectorDBInfoID : {4}", new Object[]{ZRTWDeskConnector.this.dbInfo.getDBID(), toDelRecordsWithTime.size(), module, lastRecordFetchTime, ZRTWDeskConnector.this.dbInfo.connectorDBInfoId});
                        }
                        // Processed delete messages are removed, starting from the run's start
                        // time.
                        ZRWebhookUtil.removeWebhookMsgs(twmodinfo.getModuleInfoId(), ZRTWDeskConnector.this.startTime, 2);
                    }

                    // Status and last fetch time come from the {status, time} pair the download
                    // step stored for this module.
                    ConnectorUtil.updConnModStatus(twmodinfo.getModuleInfoId(), (Integer) ZRTWDeskConnector.this.modVsdownloadStat.get(module)[0]);
                    ConnectorUtil.updConnModLastFetchTime(twmodinfo.getModuleInfoId(), (Long) ZRTWDeskConnector.this.modVsdownloadStat.get(module)[1]);
                    ZRTWDeskConnector.LOGGER.log(Level.INFO, "Teamwork Desk : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3} and module details are updated", new Object[]{module, ZRTWDeskConnector.this.dbInfo.getDBID(), mode, ZRTWDeskConnector.this.dbInfo.connectorDBInfoId});
                }
                // Initial and sync runs pass true and so add the incremental schedule; incremental
                // runs pass false and leave it as it is.
                if (isIncFetchReq) {
                    ZRTWDeskConnector.LOGGER.log(Level.INFO, "Teamwork Desk : Import Process completed and adding incremental fetch scheduler initially for ConnectorDBInfoId : {0}", new Object[]{ZRTWDeskConnector.this.dbInfo.connectorDBInfoId});
                    ZRTWDeskConnector.this.addIncFetchSch(req);
                }
                ZRTWDeskConnector.this.checkAndChangeIncSchStatus(req, mode);
                return true;
            }
        }, null);
    }

    /**
     * Each module's column deletion is done before its modification, in a separate transaction
     * from other modules.
     */
    public void doDelNModColProcess(final ZDBRequest req, int mode) throws Exception {
        Iterator it = this.modVsdownloadStat.keySet().iterator();

        while (it.hasNext()) {
            final ZRTWDeskModuleInfo twdeskmodinfo = this.modIdVsmodInfoMap.get(it.next());
            final ConnectorColumnModification colMod = getColModObj(twdeskmodinfo);

            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object obj) throws Exception {
                    colMod.doDelColProcess();
                    colMod.doModColProcess();

                    return true;
                }
            }, null);
        }
    }

    /**
     * When custom fields were skipped for Tickets, columns whose connector field id is not among
     * the loaded fields are listed as exempt from deletion, so earlier custom-field columns
     * survive a denied request.
     */
    public ConnectorColumnModification getColModObj(ZRTWDeskModuleInfo twdeskmodinfo) throws Exception {
        if (("Tickets".equals(twdeskmodinfo.getModuleString()) && this.needCustomFieldsToBeSkipped)) {
            Long objId = twdeskmodinfo.getObjId();
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            HashMap<Long, String> connColDets = vc.getConnColDetails();
            ArrayList<String> fieldIdsToSkipDeletion = new ArrayList<>();
            Set<String> fields = this.modVsFieldsInfoMap.get(twdeskmodinfo.getModuleString()).keySet();
            Iterator colIt = connColDets.keySet().iterator();
            while (colIt.hasNext()) {
                String colId = connColDets.get(colIt.next());
                if (!fields.contains(colId)) {
                    fieldIdsToSkipDeletion.add(colId);
                }
            }

            return new ConnectorColumnModification(twdeskmodinfo.getObjId(), req, twdeskmodinfo.getFieldsMapForColMod(), fieldIdsToSkipDeletion, ConnectorService.TWDESK.getService());
        }
        return new ConnectorColumnModification(twdeskmodinfo.getObjId(), req, twdeskmodinfo.getFieldsMapForColMod());
    }

    /**
     * Each message is {Long time, String JSON}; only the JSON "id" value (empty string when
     * missing) is written as a CSV row, and those ids are deleted by the primary-key column as
     * NUMBER values.
     */
    private long writeToCsvAndDelete(String module, ArrayList<Object[]> toDelIds, Long objId, ZDBRequest req, String pkCol) throws Exception {
        if (toDelIds.size() == 0) {
            // An empty batch returns 0, but the caller's loop also ends then because 0 is below
            // 10000.
            return 0L;
        }
        Long lastRecordFetchTime = 0L;
        File csvFile = getDeleteRowFile(module);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(csvFile));
            CSVPrinter csvWriter = new CSVPrinter(bw);
            csvWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            for (int j = 0; j < toDelIds.size(); j++) {
                lastRecordFetchTime = (Long) toDelIds.get(j)[0];
                String record = (String) toDelIds.get(j)[1];
                csvWriter.println(ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(record), "id", ""));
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
        ConnectorUtil.deleteRecords(csvFile, this.dbInfo.getDBID(), objId.longValue(), pkCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 0);
        return lastRecordFetchTime;
    }

    /**
     * Schedules incremental fetch every two minutes for this connector, passing the database
     * owner's ZUID and the current failure count.
     */
    public void addIncFetchSch(ZDBRequest req) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
        addtnlParamsMap.put("FailureCount", new String[]{String.valueOf(this.exceptionCount), "java.lang.Long"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", ((ZRTWDeskCommonInfo) info).getIncFetchSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    public void removeIncFetchSch() throws Exception {
        // Setting the frequency to "none" removes the incremental fetch schedule.
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRTWDeskCommonInfo) info).getIncFetchSchDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
    }

    /**
     * When every selected module has finished, this runs the success operations, sends a mail only
     * after an initial load, stops incremental fetch and turns the sync schedule on.
     */
    public void checkAndChangeIncSchStatus(ZDBRequest req, int mode) throws Exception {
        if (checkDownloadStatus(mode)) {
            doPostSchedulerSuccessOperations(req, mode);
            if (mode == 1) {
                sendInitialSuccessMail(req);
            }
            LOGGER.log(Level.INFO, "Teamwork Desk : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}", new Object[]{this.dbInfo.connectorDBInfoId});
            removeIncFetchSch();
            changeSyncSchStatus(true);
        }
    }

    /**
     * A module counts as finished when this run's download status is 200 or 600 for the mode, or
     * when its stored status already is.
     */
    private boolean checkDownloadStatus(int mode) throws Exception {
        for (String mod : this.dbInfo.selModules) {
            if (!modVsdownloadStat.containsKey(mod) || (Integer) modVsdownloadStat.get(mod)[0] != (mode == 1 ? 200 : 600)) {
                Object[] modInfo = this.dbInfo.getModDetsArr(mod);
                if (!isImpCompletedForMod(mode, modInfo)) {
                    return false;
                }
                continue;
            }
        }
        return true;
    }

    /**
     * Rate-limit, bad-gateway and high-load errors go to handleAPILimitError; all other errors
     * record failure statuses and rethrow.
     */
    private void handleException(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode) throws Exception {
        if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(TWDESK_INC_APILIMIT_EXCEEDED) || ((ZDBException) ex).isInstanceOf(TWDESK_BAD_GATEWAY) || ((ZDBException) ex).isInstanceOf(TWDESK_HIGH_LOAD_EXCEPTION))) {
            handleAPILimitError(mode, req, ex, isNotIncMode);
        } else {
            handleErrorForMode(mode, req, ex, isNotIncMode);
        }
    }

    public void setExceptionCount(Long excepCount) {
        exceptionCount = excepCount;
    }

    private void handleAPILimitError(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode) throws Exception {
        // A bad gateway is always handled as a non-incremental run.
        isNotIncMode = (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWDESK_BAD_GATEWAY)) ? true : isNotIncMode;
        // High load leads to an import only when checkExceptionCountExceeded agrees for the count
        // before it is incremented; rate-limit and bad-gateway errors always lead to one.
        boolean doImp = (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(TWDESK_INC_APILIMIT_EXCEEDED) || ((ZDBException) ex).isInstanceOf(TWDESK_BAD_GATEWAY) || (((ZDBException) ex).isInstanceOf(TWDESK_HIGH_LOAD_EXCEPTION) && ZRTWDeskUtil.checkExceptionCountExceeded(req, this.exceptionCount++))));
        LOGGER.log(Level.INFO, "Teamwork Desk ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}", new Object[]{mode, ex.getMessage(), this.dbInfo.connectorDBInfoId});
        if (doImp) {
            try {
                // Imports what was downloaded before the error; a failure during that import is
                // handled again with isNotIncMode set to true.
                doImportProcess(req, mode, isNotIncMode);
            } catch (Exception exp) {
                handleException(mode, req, exp, true);
            }
        } else {
            handleErrorForMode(mode, req, ex, isNotIncMode);
        }
    }

    /**
     * For example an initial load of an incremental module at status 500 gives UPDATEADD, while at
     * status 0 its first file gives TRUNCATEADD and later files APPEND; sync uses UPDATEADD for
     * incremental modules, otherwise the same first or later split. Any exception is logged and
     * null is returned.
     */
    @Override
    public String getImportType(int importMode, boolean isFirst, String mod) {
        try {
            int modStatus = (Integer) this.dbInfo.getModDetsArr(mod)[1];
            String s;
            switch (importMode) {
                case 1:
                    return (ZRTWDeskUtil.isIncModule(mod) && modStatus != 0 && modStatus != 300) ? "UPDATEADD" : (!isFirst ? "APPEND" : "TRUNCATEADD");
                case 2:
                    s = ZRTWDeskUtil.isIncModule(mod) ? "UPDATEADD" : (isFirst ? "TRUNCATEADD" : "APPEND");
                    break;
                default:
                    return null;
            }
            return s;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception while setting import type {0}", new Object[]{Arrays.toString(ex.getStackTrace())});
        }
        return null;
    }

    /**
     * Records failure statuses (initial 300 for full runs or 400 for incremental ones, sync 700 or
     * 800), removes the incremental schedule and always rethrows ex.
     */
    private void handleErrorForMode(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode) throws Exception {
        LOGGER.log(Level.INFO, "Teamwork Desk ::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}", new Object[]{mode, ex.getMessage(), this.dbInfo.connectorDBInfoId});
        int modStatus;
        if (mode == 1) {
            handleConnErrorOnInitial(req, ex);
            // After a failed initial load the sync schedule is switched off.
            changeSyncSchStatus(false);
            modStatus = isNotIncMode ? 300 : 400;
        } else {
            handleConnErrorOnSync(req, ex);
            modStatus = isNotIncMode ? 700 : 800;
        }
        removeIncFetchSch();
        updateAllModStatusInNewTxn(modStatus);
        throw ex;
    }

    /**
     * Runs in a new transaction, so statuses are saved even when the surrounding work rolls back.
     */
    public void updateAllModStatusInNewTxn(final int status) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object obj) throws Exception {
                for (String mod : ZRTWDeskConnector.this.dbInfo.selModules) {
                    Object[] modInfo = ZRTWDeskConnector.this.dbInfo.getModDetsArr(mod);
                    if (modInfo != null) {
                        // Modules that are new in this run or still at status 0 stay at 0; the
                        // in-memory array is updated too so later completion checks see the new
                        // value.
                        int newStatus = (ZRTWDeskConnector.this.newModules != null && ZRTWDeskConnector.this.newModules.containsKey(mod)) || (Integer) modInfo[1] == 0 ? 0 : status;
                        ConnectorUtil.updConnModStatus((Long) modInfo[0], newStatus);
                        modInfo[1] = Integer.valueOf(newStatus);
                    }
                }
                return true;
            }
        }, null);
    }

    @Override
    public String getClientName() {
        return ((ZRTWDeskDBInfo) this.dbInfo).getClientName();
    }

    @Override
    public void doPostDeleteConnectorOperations() throws Exception {
        try {
            removeIncFetchSch();
            ZRTWDeskUtil.deleteWebhook(this.dbInfo.connectorDBInfoId, subDomain, apikey);
            super.doPostDeleteConnectorOperations();
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "TWDesk Webhook Deletion Failed {0}", new Object[]{Arrays.toString(ex.getStackTrace())});
        }
    }

    @Override
    public void doPostEnableConnectorOperations() throws Exception {
        try {
            ZRTWDeskUtil.addWebhook(subDomain, apikey, this.dbInfo.connectorDBInfoId, this.dbInfo.getDBID());
            super.doPostEnableConnectorOperations();
            ConnectorUtil.updateConnDBStatusWithOutTxn(this.dbInfo.getConnectorDBInfoId(), 4L);
            addInitialSch(req);
        } catch (Exception ex) {
            if (!(ex instanceof ZDBException) || !((ZDBException) ex).isInstanceOf(TWDESK_UNAUTHORISED_ACCESS)) {
                throw ex;
            }
        }
    }

    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception {
        return I18NAPI.get(req).f("zrpt.conn.mail.twdesk.sdsuffix", new Object[]{ZRTWDeskUtil.appendSuddomainSuffix(this.subDomain)});
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(TWDESK_UNAUTHORISED_ACCESS)) {
            ConnectorUtil.sendMailForIntegUsers("TWDESK_INVALID_TOKEN_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req, this.dbInfo.getConnServiceName()),
                    subDomain, dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(TWDESK_ACCESS_DENIED)) {
            ConnectorUtil.sendMailForIntegUsers("TWDESK_ACCESS_DENIED_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req, this.dbInfo.getConnServiceName()),
                    subDomain, dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(TWDESK_ADMIN_ONLY_ALLOWED)) {
            ConnectorUtil.sendMailForIntegUsers("TWDESK_ADMIN_REVOKED_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req, this.dbInfo.getConnServiceName()),
                    subDomain, dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        try {
            if(!ZRTWDeskConnector.isWebhookAddded(dbInfo.connectorDBInfoId)){
            ZRTWDeskUtil.addWebhook(subDomain, apikey, this.dbInfo.connectorDBInfoId, this.dbInfo.getDBID());
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception while adding the webhook after admin take over trace {0} for connector {1}", new Object[]{Arrays.toString(ex.getStackTrace()), this.dbInfo.connectorDBInfoId});
        }
        ZRTWDeskUtil.updateTWDeskDBInfo(this.dbInfo.getConnectorDBInfoId(), "", (String) this.dbInfo.connDBInfoDetails[2], (String) this.dbInfo.connDBInfoDetails[0]);
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() {
        ArrayList<String> newMods = new ArrayList<>();

        for (String mod : this.dbInfo.selModules) {
            Object[] modInfo = this.dbInfo.getModDetsArr(mod);
            if (modInfo != null && ((this.newModules != null && this.newModules.containsKey(mod)) || (Integer) modInfo[1] == 0)) {
                newMods.add(mod);
            }

        }

        return newMods;
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        ConnectorUtil.checkNThrowIfROModeEnabled();
        String currentUserName = (String) this.dbInfo.connDBInfoDetails[2];
        checkEditSettings();
        String validity = "Active";
        try {
            if (apikey == null) {
                return "Revoked";
            }
            JSONObject user = ZRTWDeskUtil.validate(subDomain, apikey);
            if (!user.getString("email").equals(currentUserName) || !user.getBoolean("isAdmin")) {
                validity = "Revoked";
            }
        } catch (Exception ex) {
            if (!(ex instanceof ZDBException) || !((ZDBException) ex).isInstanceOf(TWDESK_UNAUTHORISED_ACCESS)) {
                throw ex;
            }
            validity = "Revoked";
        }
        return validity;
    }

    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception
    {
        String apikey     = req.getParam("TOKEN");
        String emailId = req.getParam("EMAILID");
        String subdomain = req.getParam("ACCOUNT");
        boolean confirmed = req.getBooleanParam("CONFIRMED",false);
        JSONObject tokenValidationDets = getTokenValidationDets(req);
        boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");
        
        if(isUserChaged && !confirmed)
        {
            returnValues.put("confirmed",false);
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg",tokenValidationDets.get("old_user"),tokenValidationDets.get("new_user"), "Teamwork Desk", ZDBDomainAPI.getProductName(req)));
        }
        else
        {
            returnValues.put("confirmed", true);
            returnValues.put("client_name",emailId);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            ZRTWDeskUtil.updateTWDeskDBInfo(this.dbInfo.connectorDBInfoId, EARUtil.decrypt(apikey), emailId,subdomain);
        }
    }

    @Override
    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception
    {
        JSONObject tokenDets = new JSONObject();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        String apikey = req.getRequiredParam("TOKEN");
        String subDomain = req.getRequiredParam("ACCOUNT");
        
        JSONObject resp = ZRTWDeskUtil.validate(subDomain, EARUtil.decrypt(apikey));
        String newEmailid = resp.getString("email");
        String isAdmin = resp.getString("isAdmin");
        // isAdmin is read as a string here, so only the exact text "false" is rejected.
        if("false".equals(isAdmin))
        {
             throw new ZDBException(TWDESK_ADMIN_ONLY_ALLOWED);
        }
        String oldUserName = (String) this.dbInfo.connDBInfoDetails[2];
        boolean isUserChaged = !(newEmailid.equals(oldUserName));
        
        tokenDets.put("new_user", newEmailid);
        tokenDets.put("old_user", oldUserName);
        tokenDets.put("token", EARUtil.encrypt(apikey));
        tokenDets.put("is_user_consent_req", isUserChaged);

        return tokenDets;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }
}
