/*
 * Connects a project-management portal to reporting tables, covering first-time setup, the initial
 * data load and later syncs. create and setupProcess copy template tables into a database, record
 * the connector, module and project rows, add schedules, and start a fetch in mode 100.
 * initialProcess and syncZPData then download CSV files, build moduleFieldsMap from their headers
 * in parseAndProcessFields, and load each running module in importData. A sync runs in mode 200,
 * new projects in 300 and new columns in 3, and the mode picks the import type.
 * parseAndProcessFields must run before importData, since importData only loads modules that have
 * an entry in moduleFieldsMap.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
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
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZProjectsConnector extends Connector implements ZRZProjectsConstants, ZRZProjectsErrorCodes,ZDBSecurityConstants
{
    /**
     * Request given to the two-argument constructor; initialProcess, syncZPData and the import
     * helpers read it. The no-argument constructor leaves it null.
     */
    private ZDBRequest req;
    /**
     * Current import mode: 100 initial, 200 sync, 300 new projects, 3 new columns. It picks the
     * data directory, the import type and the field-processing level. Its default of 0 makes
     * getImportType return null.
     */
    private int mode;
    /**
     * Rebuilt by each parseAndProcessFields call and keyed by module. A running module with no
     * downloaded file gets no entry, so importData skips it.
     */
    public HashMap<String, ZRZProjectsModuleInfo> moduleFieldsMap;
    private static final Logger LOGGER = Logger.getLogger(ZRZProjectsConnector.class.getName());
    /**
     * Replaced for each module by customFieldsInfo. iscustomField and getCustomFieldsInfo
     * therefore answer only for the module loaded last.
     */
    private Map<String, Object[]> customFieldsMap = new HashMap<String, Object[]>();
    /**
     * Keeps every parsed module's custom-field map. importData reads the Tasks entry to keep
     * custom fields out of the new-column list.
     */
    Map<String, Map<String, Object[]>> modvsCustFieldMap = new HashMap<String, Map<String, Object[]>>();
    /**
     * Holds each new column's real type while importData imports it with type -2, so
     * setOrgDatatypesForNewFields can restore it afterwards.
     */
    HashMap<String, Long> fieldOrgDatatypeMap = new HashMap<String, Long>();

    /**
     * Builds the connector with only the service group, without a request or stored connector
     * record.
     */
    public ZRZProjectsConnector() throws Exception {
        super(ConnectorService.ZP.getGroup());
    }

    /**
     * Loads the connector for an existing record through the superclass and keeps the request for
     * later phases.
     */
    public ZRZProjectsConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.ZP.getGroup(), connDBInfoId, req);
        this.req = req;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String connService) throws Exception {
        this.setupProcess(req, dbId, orgId, connService);
    }

    /**
     * Returns the id of the database that holds the copied tables. When dbId is null a new
     * database is created; otherwise the templates are copied into dbId under a name suffix. After
     * storing records and schedules, it starts fetching the first module in mode 100.
     */
    public Long setupProcess(ZDBRequest req, Long dbId, String orgId, String connService) throws Exception {
        // orgId must be numeric, because Long.parseLong throws NumberFormatException otherwise.
        String portalName = ZRZProjectsUtil.getPortalDetailsByZOID(Long.parseLong(orgId), req, false , connService , req.getZUID());

        // Stores the integration ticket for this user before any data is requested, if it is not
        // stored already.
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, ZPROJECTS_INTEG_SCOPE, ZPROJECTS_SERVICE_NAME);

        ArrayList<String> selectedViews = this.getSelectedModList(req,connService);
        String[] selmods = selectedViews.toArray(new String[selectedViews.size()]);

        // Expands the selected modules with the tables they depend on, so every template they need
        // gets copied.
        ArrayList<String> tblsToCopy = ZRZProjectsUtil.getDependentTablesToCopy(selmods, connService);

        boolean isNewDB = dbId == null;
        if (isNewDB) {
            dbId = this.copyDatabase(req, getTempViewNames(tblsToCopy, connService), false, connService);
        }
        else {
            // Flag 1 marks the copy into an existing database; the suffix keeps the copied names
            // apart from what is already there.
            String connSuffix = getConnSuffixForSetupCreation(req, connService, 1, portalName, dbId);
            this.copyInSameDB(req, getTempViewNames(tblsToCopy, connService), connSuffix, dbId, connService);
        }

        this.storeInitialInfo(req, dbId, tblsToCopy, selectedViews, portalName, isNewDB, connService);
        // The sync schedule is added with false here; initialProcess calls
        // changeSyncSchStatus(true) only after the initial import succeeds.
        addInitialSch(req);
        addSyncSch(req, false);

        // A null current module and an empty new-module list ask for the first module to fetch in
        // initial mode 100.
        String projEntity = ZRZProjectsUtil.getNxtModuleToFetch(null, selectedViews, new ArrayList<String>(),
                100);

        ZRZProjectsUtil.initiateDataFetchForModules(req, projEntity, 100, this);
        return dbId;
    }

    /**
     * Writes the connector, module, selected-module, dependent-table and project rows, then
     * renames the copied objects by replacing their "$$" placeholders with the suffix.
     */
    private void storeInitialInfo(ZDBRequest req, Long dbId, ArrayList<String> tblsToCopy, ArrayList<String> selViews, String portalName, boolean isNewDB, String connService) throws Exception {
        // The schedule time comes from the request parameter and falls back to the request
        // attribute.
        String schTime = (String) (req.getParameter("SCHEDULETIME") == null ? req.getAttribute("SCHEDULETIME") : req.getParameter("SCHEDULETIME"));
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        // Project ids come from the multi-valued parameter or, failing that, from the required
        // SUBENTITIES JSON array. For example, ["11","12"] gives {"11","12"}.
        String[] projIds = req.getParameterValues("ZOHO_PROJECTIDS");
        if(projIds == null){
            String jresp = req.getRequiredParam("SUBENTITIES");
            LOGGER.log(Level.INFO, "Get Selected Projects From Req SelProjects :::: {0}", new Object[]{jresp});
            JSONArray jarr = new JSONArray(jresp);
            projIds = new String[jarr.length()];
            for (int i = 0; i < jarr.length(); i++) {
                projIds[i] = jarr.getString(i);
            }
        }
        // 0 marks a new database and 1 an existing one, the same flag passed again as an argument
        // below.
        String connSuffix = getConnSuffixForSetupCreation(req, connService, isNewDB?0:1, portalName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, "GMT", schTime, 0, 
                initTime, 0, portalName, isNewDB?0:1, connSuffix, req.getZUID(), 0, connService, TemplateAPI.NULL_OBJECT , 0);
        List<Object[]> modInfo = new ArrayList<Object[]>();
        ArrayList<Object[]> modList = new ArrayList<Object[]>();
        ArrayList<Long> objIds = new ArrayList<Long>();
        ArrayList<Object[]> mainToDepObjId = new ArrayList<Object[]>();
        for (int i = 0; i < selViews.size(); i++) {
            String viewId = selViews.get(i);
            String module = ZRZPUtil.ZPMODULES_AND_ZRTABLES_MAP.get(viewId);
            // Copied tables still carry "$$name$$" placeholders at this point; renameDBObjects
            // swaps them for the suffix at the end.
            long objId = ConnectorUtil.getObjIdForEntityName("$$" + module + "$$", dbId);

            AdminAction.addViewProps("zdb.system.table", "true", objId, req);

            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            long connSelModId = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
            // The module-info row is id, connector id, status 0, table object id, creation time
            // and module id, in that order.
            Object[] entArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, initTime, viewId};
            Object[] selMods = new Object[]{connSelModId, connDBInfoId, viewId};
            modInfo.add(entArr);
            modList.add(selMods);
            
            // Tasks under the ZP service and Bugs under the BT service each get three dependent
            // template tables. These are linked to the module's table and added to the rename
            // list.
            if( (((connService.equals(ConnectorService.ZP.getService())) && viewId.equalsIgnoreCase("Tasks")) ||
                 (connService.equals(ConnectorService.BT.getService()) && viewId.equalsIgnoreCase("Bugs"))) ){

                String[] deptabs = new String[]{"TimeKey", "Burn Down Projects Entry Table - Template", "Burn Down Milestone Entry Table - Template"};

                for (String tblName : deptabs) {
                    long depObjId = ConnectorUtil.getObjIdForEntityName("$$" + tblName + "$$", dbId);
                    mainToDepObjId.add(new Object[]{objId, depObjId});
                    objIds.add(depObjId);
                }
            }
        }
        
        // Rows are collected in the loop and inserted in batches afterwards.
        ConnectorUtil.insConnectorModInfo(modInfo);
        ConnectorUtil.insConnSelMods(modList);
        ZRZProjectsUtil.insZPDepTabObjIds(mainToDepObjId);
        // ORGID must parse as a long portal id.
        long portalId = Long.parseLong(req.getParameter("ORGID"));
        // Both project options default to false when missing.
        Boolean archiveSts = req.getBooleanParam("RETAIN_SUBENTITIES", false);
        Boolean newProjSts = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);

        ZRZProjectsUtil.insertZProjectsConnInfo(connDBInfoId, portalId, archiveSts, newProjSts, true);
        // Reloads dbInfo so the later calls that use dbInfo work on the record just inserted.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.insConnectorUserInfo(portalId + "", req.getZUID(), dbId,  connDBInfoId,connService);

        ZRZProjectsUtil.storeImportedProjIds(req, connDBInfoId, projIds);

        ConnectorUtil.ConnDetsHolder holder = this.getDepViewList(req);
        // The dependent template tables are not among the views returned above, so they are added
        // before renaming.
        holder.viewsList.addAll(objIds);

        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
        LOGGER.log(Level.INFO, "Zoho Projects : Completed Storing initial information for CONNDBINFOID : {0}", new Object[]{connDBInfoId});
    }

    /**
     * Initial load: pre-fetch checks, download, header parsing and import. Then the initial
     * schedule is removed, the sync schedule is enabled and every module is marked 400. The
     * finally block removes the initial schedule and deletes downloaded files on both success and
     * failure.
     */
    public void initialProcess() throws Exception {
        try {
            this.doPreInitialFetchOperations(req);
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            ZRZProjectsUtil.downloadZProjectsData(this, req);

            LOGGER.log(Level.INFO, "Zoho Projects : Done with Download Data for CONNECTORDBINFOID : {0} ,and for importmode : {1}", new Object[]{dbInfo.getConnectorDBInfoId(), mode});

            this.parseAndProcessFields();
            this.importData(req);

            this.removeInitialSch();
            this.changeSyncSchStatus(true);
            this.doPostSchedulerSuccessOperations(req, 1);
            // Runs in its own transaction and sets status 400 on every module of this connector.
            ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 400L);
            // The duplicate-primary-column update and the success mail run in one transaction.
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                 @Override
                    public boolean executeCode(Object callBackData) throws Exception {
            ZRZProjectsUtil.updateProjTblDuplicatePrimaryColumn((ZRZProjectsDBInfo) dbInfo, req);
            sendInitialSuccessMail(req);
                    return true;
                }
            },null);
            
            LOGGER.log(Level.INFO, "Zoho Projects : Import Data Done for CONNECTORDBINFOID : {0} ,and for importmode : {1}", new Object[]{dbInfo.getConnectorDBInfoId(), mode});
        } catch (Exception e) {
            throw e;
        } finally {
            this.removeInitialSch();
            this.deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Reads the header row of the first file that File.list returns for each running module; Java
     * does not define that order. Each header is either a default field, with display name and
     * type, a custom field of this module, or unknown, which is only logged. Every header still
     * goes into the selected-field list.
     */
    public void parseAndProcessFields() throws Exception {
        moduleFieldsMap = new HashMap<String, ZRZProjectsModuleInfo>();
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        ArrayList<String> toImportModules = dbInfo.getRunningModsList();
        ZRZProjectsUtil.loadModulesAndFields(ConnectorService.ZP.getService());
        // Filled by the loadModulesAndFields call just above; both are static in ZRZProjectsUtil.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> allMadVsFields = ZRZProjectsUtil.mod_vs_Default_Cols;

        for (String module : toImportModules) {
            LinkedHashMap<String, JSONDefaultLoader.Field> modFieldInfo = allMadVsFields.get(module);
            Map<String, Object[]> totalHeaders = new HashMap<String, Object[]>(); 
            // The directory depends on mode, so mode must be set before this runs.
            File dir = getModuleDataDir(module, mode);
            String[] fileArr = dir.list();
            if (fileArr != null && fileArr.length > 0) {
                File entityFile = new File(dir.getAbsolutePath() + File.separator + fileArr[0]);
                BufferedReader reader = new BufferedReader(new FileReader(entityFile));
                String[] dataHeaders;
                try {
                    CSVParser parser = new CSVParser(reader);
                    dataHeaders = parser.getLine();
                } finally {
                    reader.close();
                }
                LOGGER.log(Level.INFO, "Going to parse CSV for the Module {1} and the dataheaders are {0}", new Object[]{ZDBGeneralUtil.getObjectArrayAsCSV(dataHeaders), module});
                // Must run before the header loop so that iscustomField checks against this
                // module's custom fields.
                customFieldsInfo(module, zpi);
                for (int i = 0; i < dataHeaders.length; i++) {
                    if (modFieldInfo.containsKey(dataHeaders[i])) {
                        JSONDefaultLoader.Field node = modFieldInfo.get(dataHeaders[i]);
                        long type = node.getLongVal("type");
                        // After migration the Tasks columns "Status" and "newstatus" swap their names
                        String uniqueName=(module.equals("Tasks") && isMigrationDone())?dataHeaders[i].equals("Status") ? "newstatus" : dataHeaders[i].equals("newstatus") ? "Status" : dataHeaders[i] :dataHeaders[i];
                        // For a migrated Tasks module, header "Status" is stored under "newstatus"
                        // with its own name and type, and header "newstatus" is stored under
                        // "Status" with type -2.
                        totalHeaders.put(uniqueName,new Object[]{node.getStringVal("displayName"),
                        (module.equals("Tasks") && dataHeaders[i].equals("newstatus") && isMigrationDone())? -2L : type});
                        if(dataHeaders[i].equals("Approval_Status")){
                            // Only sets the flag when the column appears; it is never cleared
                            // here.
                            zpi.setApprovalCols(true);
                        }
                    } else if (iscustomField(dataHeaders[i])) {
                        totalHeaders.put(dataHeaders[i], getCustomFieldsInfo(dataHeaders[i]));
                    } else {
                        LOGGER.log(Level.INFO, "Unknown Column found in CSV {0}, for the Module {1}", new Object[]{dataHeaders[i], module});
                    }
                }
                ArrayList<String> selFields = new ArrayList<String>(Arrays.asList(dataHeaders));
                ZRZProjectsModuleInfo zprojectsModInfo = new ZRZProjectsModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(module), totalHeaders, req);
                // Mode 100 maps to processing level 1, mode 3 to level 3, and 200 or 300 to level
                // 2.
                zprojectsModInfo.processSelectedFields(mode == 100 ? 1 : (mode == 3 ? 3 : 2));
                moduleFieldsMap.put(module, zprojectsModInfo);
            }

        }
    }
    
    private boolean isMigrationDone() {
        return ((ZRZProjectsDBInfo) dbInfo).getMigrationStatus();
    }


    /**
     * In one transaction bounded by a timeout read from settings, each module with parsed headers
     * has its columns modified and deleted, then its files imported and its status set to 400
     * (mode 100) or 900 (other modes). The database config is marked modified once, at the end.
     */
    public void importData(ZDBRequest req) throws Exception {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        int timeOut = ZRZProjectsUtil.getImportTimeout(zpi.getConnAdminZUID());
        LOGGER.log(Level.INFO, "TIMEOUT {0} set for IMPORT DATA CONNDBINFOID {1} and MODE {2}", new Object[] { timeOut, dbInfo.getConnectorDBInfoId(), getMode() });
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override 
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<String> toImportModules = dbInfo.getRunningModsList();
                int modStatus = (mode == 100) ? 400 : 900;
                for(int i = 0; i < toImportModules.size(); i++)
                {
                    String module = toImportModules.get(i) ;
                    ZRZProjectsModuleInfo zpmi = moduleFieldsMap.get(module);
                    if(zpmi != null){
                        ConnectorColumnModification zpColMod = new ConnectorColumnModification(zpmi.getObjId(), req, zpmi.getFieldsMapForColMod());
                        zpColMod.doModColProcess();
                        zpColMod.doDelColProcess();
                        ArrayList<String> newColList = new ArrayList<String>();
                        // New columns on an existing DFS-mode module during a sync are loaded
                        // empty now, recorded through addNewColumns with the primary-key columns
                        // in front, and filled later by syncZPData in mode 3.
                        if (zpColMod.isColAdded && mode == 200 && !zpi.isnewModule(module, mode) && ZRZPUtil.ZP_DFS_MODE_MODULES.contains(module)) {
                            newColList.addAll(zpColMod.newColFields);
                            if (module.equals("Tasks")) {
                                // Custom Tasks fields come from modvsCustFieldMap, which
                                // parseAndProcessFields fills. They and Owner_Map are not
                                // deferred.
                                ArrayList<String> taskCustFields = new ArrayList<String>(modvsCustFieldMap.get("Tasks").keySet());
                                newColList.removeAll(taskCustFields);
                                newColList.remove("Owner_Map");
                            }
                            if (module.equals("Timesheets")) {
                                // Example: Timesheets new columns [invoice_id, Approval_Status,
                                // Approval_By, Approval_By_Id, Notes] reduce to [Notes].
                                newColList.remove("invoice_id");
                                if (newColList.contains("Approval_Status")) {
                                    newColList.remove("Approval_By_Id");
                                    newColList.remove("Approval_By");
                                    newColList.remove("Approval_Status");
                                }
                            }
                            if (newColList.size() > 0) {
                                LOGGER.log(Level.INFO, "New Columns found! Module {0}, Column List: {1}", new Object[]{module, newColList});
                                ArrayList<String> colListToProjTeam = new ArrayList<String>();
                                colListToProjTeam.addAll(ZRZProjectsUtil.getPKColumn(module));
                                LOGGER.log(Level.INFO, "pk column for Module {0}, Column List: {1}", new Object[]{module, colListToProjTeam});
                                colListToProjTeam.addAll(newColList);
                                LOGGER.log(Level.INFO, "columns with pk column for Module {0}, Column List: {1}", new Object[]{module, colListToProjTeam});
                                zpi.addNewColumns(module,colListToProjTeam);
                                for (String newField : newColList) {
                                    ConnectorFieldInfo cfi = zpmi.getFieldInfo(newField);
                                    // Saves the real type and imports with -2 for this pass.
                                    fieldOrgDatatypeMap.put(newField, cfi.getZRColumnType());
                                    cfi.setZRColumnType(-2L);
                                }
                            }
                        }
                        importDataInTable(module, zpmi.getObjId());
                        
                        // Outside DFS-mode modules newColList is empty, so the restore does
                        // nothing, but usrSelFields is still reset to the key columns.
                        if (zpColMod.isColAdded && mode == 200 && !zpi.isnewModule(module, mode)) {
                            setOrgDatatypesForNewFields(fieldOrgDatatypeMap, module, newColList);
                            // After this, the module's selected fields are only the key columns
                            // plus the deferred new columns.
                            zpmi.usrSelFields = ZRZProjectsUtil.getPKColumn(module);
                            zpmi.usrSelFields.addAll(newColList);
                        }

                        ConnectorUtil.updConnModStatus(zpmi.getModuleInfoId(),modStatus);
                        
                    }
                }
                ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()), req);
                return true;
            }  
        }, null, timeOut);

    }

    /**
     * Puts back the types saved in the map onto this module's field info for each deferred column.
     */
    private void setOrgDatatypesForNewFields(HashMap<String, Long> fieldOrgDatatypeMap, String modId, ArrayList<String> newColList) {
        ZRZProjectsModuleInfo zpmi = moduleFieldsMap.get(modId);
        for (String newField : newColList) {
            ConnectorFieldInfo cfi = zpmi.getFieldInfo(newField);
            cfi.setZRColumnType(fieldOrgDatatypeMap.get(newField));
        }
    }

    /**
     * Maps module ids to template table names. Ids with no module entry fall back to a "$$id$$"
     * placeholder, so "TimeKey" becomes "$$TimeKey$$".
     */
    public ArrayList<String> getTempViewNames(ArrayList<String> modIds, String connService) throws Exception {
            ZRZProjectsUtil.loadModulesAndFields(connService);
            Map<String, JSONDefaultLoader.Module> modIdvsTable = ZRZProjectsUtil.modId_vs_Details;
            ArrayList<String> arr = new ArrayList<String>();
            for (String modId : modIds) {
                if (modIdvsTable.get(modId) == null) {
                    arr.add("$$" + modId + "$$");
                } else {
                    arr.add(modIdvsTable.get(modId).getStringVal("templateName"));
                }
            }
            return arr;
    }

    /**
     * Imports every downloaded file of one module into the table objId, then saves the module's
     * column details.
     */
    protected void importDataInTable(String module, long objId) throws Exception {
        File modDataDir = getModuleDataDir(module, mode);
        ZRZProjectsModuleInfo zProjectsModInfo = moduleFieldsMap.get(module);
        ImportConfig ic = getImpConfig(modDataDir, zProjectsModInfo);
        // Only sync and new-column imports set the matching-column attribute; other modes do not
        // touch it.
        if (mode == 200 || mode == 3) {
            req.setAttribute("ZDBEXCOLLIST", ZRZPUtil.MATCHINGCOLS.get(module));
        }
        LOGGER.log(Level.INFO, "Zoho Projects : Import has more pages for CONDBINFOID : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getConnectorDBInfoId(), module, modDataDir.list().length, mode});
        // The mode and module go to the superclass so getImportType can pick the import type for
        // each table.
        this.existImportForTable(req, ic, objId, modDataDir.list(), mode ,module);
        zProjectsModInfo.updateColDetailsInfoInDB();
        LOGGER.log(Level.INFO, "Zoho Projects : Import Process completed for view = {0} and CONNDBINFOID = {1} , importmode : {2}", new Object[]{module, dbInfo.getConnectorDBInfoId(), mode});
    }

    /**
     * Restarts the initial load at the user's request; the last fetch time is updated first.
     */
    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        LOGGER.log(Level.INFO, "Zoho Projects : Started Re-Initial Setup by User for CONNDBINFOID : {0}", new Object[]{dbInfo.connectorDBInfoId});
        this.updateConnectorDBLastFetchTime();
        initialSetup();
        super.reInitialSetup(req);
    }

    /**
     * In a new transaction, archived projects are set active and module selection changes are
     * applied. Then the portal name is refreshed, running modules reset to status 0, old downloads
     * and download ids cleared, and a mode-100 fetch started. The sync schedule stays off until
     * the initial import finishes.
     */
    public void initialSetup() throws Exception {
        final long connDBInfoId = dbInfo.getConnectorDBInfoId();
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ZRZProjectsUtil.updateArchivedToActiveProjStatus(connDBInfoId);
                ZRZProjectsUtil.loadModulesAndFields(dbInfo.getConnServiceName());
                handleModuleSelDeSel(req, ZRZProjectsConnector.this, ZRZProjectsUtil.modId_vs_Details, null);
                return true;
            }
        }, null);
        ZRZProjectsUtil.updatePortalNameIfChanged((ZRZProjectsDBInfo) dbInfo, dbInfo.getConnAdminZUID(), this.req);
        ConnectorUtil.updateRunningModStatusAndLastfetchedTime(connDBInfoId, 0, System.currentTimeMillis());
        deleteAllDownloadedFiles(req, true);
        ZRZProjectsUtil.clearDownloadIds(connDBInfoId);
        String projEntity = ZRZProjectsUtil.getNxtModuleToFetch(null, dbInfo.getRunningModsList(), new ArrayList<String>(), 100);
        ZRZProjectsUtil.initiateDataFetchForModules(req, projEntity, 100,this);
        this.changeSyncSchStatus(false);
    }

    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        this.checkEditSettings();
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        // Project additions and removals are handled before the superclass saves the other
        // settings.
        ZRZProjectsUtil.handleNewDelProjects(req, zpi);
        super.updateEditSettings(req);
        // A missing parameter keeps the stored value instead of resetting it.
        Boolean archiveSts = req.getBooleanParam("RETAIN_SUBENTITIES", zpi.getArchivedStatus());
        Boolean newProjSts = req.getBooleanParam("NEWENTITIESAUTOSYNC", zpi.getNewProjStatus());
        LOGGER.log(Level.INFO, "Zoho Projects : Going to update archived status to {0} and addprojects status to {1} for CONNDBINFOID : {2}", new Object[]{archiveSts, newProjSts, dbInfo.connectorDBInfoId});
        ZRZProjectsUtil.updateProjectSchDetails(zpi.getConnectorDBInfoId(), archiveSts, newProjSts);
    }

    /**
     * Runs checks, then triggerSync. Failures are logged with the connector id and rethrown.
     */
    public void initiateSyncProcess() throws Exception {
        try {
            this.doPreSyncOperations(req);
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            this.triggerSync(req);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Error in Zoho Projects Sync Trigger for CONNDBINFOID {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
            throw e;
        }

    }

    @Override
    public void addDependentTableIdsToDel(String mod, ArrayList<Long> objsToDel, long objId) throws Exception {
        objsToDel.add(objId);
        ArrayList<Long> childObjIds = ZRZProjectsUtil.getDepObjIds(objsToDel);
        if (childObjIds != null && !childObjIds.isEmpty()) {
            objsToDel.addAll(childObjIds);
        }
        Set<Long> vSet = new HashSet<Long>(objsToDel);
        objsToDel.clear();
        objsToDel.addAll(vSet);
    }

    /**
     * Loads this module's custom fields from the client and keeps them both as the current map and
     * under the module name.
     */
    public void customFieldsInfo(String module, ZRZProjectsDBInfo zpi) throws Exception {
        customFieldsMap = ZRZProjectsUtil.getCustomFieldsMap(module, zpi.getClientName(), true, zpi.getConnServiceName() ,req);
        modvsCustFieldMap.put(module, customFieldsMap);
    }

    public Object[] getCustomFieldsInfo(String uniqueName) {
        return customFieldsMap.get(uniqueName);
    }

    /**
     * True only when the current module's map has an entry for the name.
     */
    public boolean iscustomField(String uniqueName) {
        if (customFieldsMap.get(uniqueName) != null) {
            return true;
        }
        return false;

    }

    /**
     * Prepares a sync. It marks every module 600, applies bug-module and selection changes,
     * reconciles new, deleted and archived projects, picks mode 200 (300 when no project is
     * imported yet), starts the next fetch and sets the monitor schedule for that mode.
     */
    private void triggerSync(ZDBRequest req) throws Exception {
        final long connDBInfoId = dbInfo.getConnectorDBInfoId();
        final ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        final String connService = zpi.getConnServiceName();
        ConnectorUtil.updAllConModStatusInConnDBInNewTxn(connDBInfoId, 600L);
        ZRZProjectsUtil.loadModulesAndFields(connService);

        // Only the ZP service reloads selected fields and the active or deleted modules from the
        // database before the selection changes are applied.
        if(connService.equals(ConnectorService.ZP.getService())){
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    long portalId = zpi.getPortalId();
                    ZRZProjectsUtil.handleBugModule(connDBInfoId, req, ConnectorService.ZP.getService(), portalId );
                    zpi.loadSelectedFieldsFromDB();
                    zpi.loadZProjectsActiveDeletedModules();
                    return true;
                }
            }, null);
        }
        handleModuleSelDeSel(req, this, ZRZProjectsUtil.modId_vs_Details, null);

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override 
                public boolean executeCode(Object callBackData) throws Exception {
                    ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        ZRZProjectsUtil.clearDownloadIds(connDBInfoId);
        ZRZProjectsUtil.handleNewlyCreatedProjects(ZRZProjectsConnector.this, req);
        ZRZProjectsUtil.handleActiveDeletedArchivedProjs(ZRZProjectsConnector.this, req);
          
        if(connService.equals(ConnectorService.ZP.getService())){
            ZRZProjectsUtil.removeBugLogsFromTimeSheetIfBugModRemoved(zpi,req);
        }
        // This local mode does not change the field; it only picks the fetch and the monitor
        // schedule.
        int mode = 200;
        if (zpi.getImportedProjIds().isEmpty()) {
            mode = 300;
        }

        // When no module is left to fetch, no download starts, but the monitor schedule is still
        // updated.
        String module = ZRZProjectsUtil.getNxtModuleToFetch(null, zpi.getSelModList(), zpi.getNewModules(), mode);
        if (module != null) {
            ZRZProjectsUtil.initiateDataFetchForModules(req, module, mode ,ZRZProjectsConnector.this);
        }
        ZRZProjectsCommonInfo zpc = (ZRZProjectsCommonInfo) info;
        zpc.updateZPSyncMonitorSch(connDBInfoId+"" , getMonitorSchedulerName(mode));
        LOGGER.log(Level.INFO, "Zoho Projects Sync triggered successfully for CONNDBINFOID {0}", new Object[]{connDBInfoId});
                    return true;
                }
            }, null);
    }

    /**
     * Download, parse, then import. In sync mode, task ids are removed from the task-owner table
     * before the import adds rows.
     */
    private void importZPData(ZRZProjectsDBInfo zpi) throws Exception {
        ZRZProjectsUtil.downloadZProjectsData(this, req);
        parseAndProcessFields();
        if (mode == 200 && zpi.getRunningModsList().contains("TaskOwnerMap")) {
            ZRZProjectsUtil.delTaskIdsFromTaskOwnerTbl(zpi.getTaskIdsTodel(), zpi.getModOBJID("TaskOwnerMap"), zpi.getDBID(), req);
        }
        importData(req);
    }

    private void importZPNewProjectsData(final ZRZProjectsDBInfo zpi) throws Exception {
        // Leaves the field at 300 for the steps that follow in syncZPData.
        setMode(300);
        importZPData(zpi);
    }

    /**
     * Imports the current mode's data, then data for newly added projects, then in one timed
     * transaction removes deleted projects and ids and updates project-related tables. Finally it
     * downloads and imports any deferred new columns in mode 3, one module and transaction at a
     * time.
     */
    public void syncZPData() throws Exception {
        final ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        int timeOut = ZRZProjectsUtil.getZPSyncTimeout(zpi.getConnAdminZUID());
        LOGGER.log(Level.INFO, "TIMEOUT {0} set for ZP SYNC CONNDBINFOID {1} ", new Object[] { timeOut, dbInfo.getConnectorDBInfoId() });
        importZPData(zpi);
        if (!zpi.getToAddProjIds().isEmpty()) {
            importZPNewProjectsData(zpi);
        }
        
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                    // Rows of deleted projects go before names are refreshed and deleted task,
                    // task list and milestone ids are removed.
                    delDataFrmTablesWithProjIds();
                    if (!zpi.getImportedProjIds().isEmpty()) {
                    ZRZProjectsUtil.updateZPTaskListMilestoneProjectNames(ZRZProjectsConnector.this, req);
                    delDataFrmTablesContainsIds();
                    }
                    long connDBInfoId = zpi.getConnectorDBInfoId();
                    ZRZProjectsUtil.updateTimeSheetTable(zpi, req);
                    ZRZProjectsUtil.updateProjTblDuplicatePrimaryColumn(zpi, req);
                    ZRZProjectsUtil.clearDeletedProjsInZP(connDBInfoId, zpi.getToDelProjIds());
                    ZRZProjectsUtil.markArchProj(ZRZProjectsConnector.this, req);
                    ZRZProjectsUtil.updateNewProjStatusToImported(connDBInfoId);
                return true;
            }
        }, null, timeOut);
        
        // Filled by importData's addNewColumns calls during the mode-200 import.
        Map<String, ArrayList<String>> newColsToAdd = zpi.getNewColsDetails();
        LOGGER.log(Level.INFO, "Getting all stored new columns list : {0}", new Object[]{newColsToAdd});
        if (newColsToAdd.isEmpty()) {
            return;
        }

        // Mode 3 makes getImportType return UPDATE, so existing rows only get the new columns.
        setMode(3);
        this.downloadNewColumnData(newColsToAdd);
        parseAndProcessFields();

        for (Iterator<String> it = newColsToAdd.keySet().iterator(); it.hasNext();) {
            final String module = it.next();
            if (ZRZPUtil.ZP_DFS_MODE_MODULES.contains(module) && !newColsToAdd.get(module).isEmpty()) {
                // Read from global settings, default "6000"; a non-numeric value makes
                // Integer.valueOf throw.
                int zpTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zprojects.transaction_timeout","6000"));
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
                {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        LOGGER.log(Level.INFO, "New Columns Import For CONNDBINFOID: {0}", new Object[]{dbInfo.getConnectorDBInfoId()});
                        ZRZProjectsModuleInfo zpmi = moduleFieldsMap.get(module);
                        long objId = zpmi.getObjId();

                        // The column change is applied before the import that fills it.
                        doColModAloneInNewTxn(objId, req, zpmi, true);
                        importDataInTable(module, objId);
                        return true;
                    }
                }, Integer.valueOf(zpTransactionTimeOut));
            }
        }
    }

 

    /**
     * Fetches data only for DFS-mode modules with a non-empty new-column list, the same filter as
     * the import loop in syncZPData.
     */
    private void downloadNewColumnData(Map<String, ArrayList<String>> newColsToAdd) throws Exception {
        for (Iterator<String> it = newColsToAdd.keySet().iterator(); it.hasNext();) {
            String module = it.next();
            if (ZRZPUtil.ZP_DFS_MODE_MODULES.contains(module) && !newColsToAdd.get(module).isEmpty()) {
                ZRZProjectsUtil.fetchNewColumnData(this, module, req);
            }
        }
    }

    /**
     * Writes deleted project ids one per line to a CSV file in the connector folder. Each running
     * module in ZP_PROJID_DELETION_ORDER then has matching "Project ID" rows deleted, in that
     * order, and task-owner rows use their own delete call.
     */
    void delDataFrmTablesWithProjIds() throws Exception {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        List<String> deletedprojIds = zpi.getToDelProjIds();

        LOGGER.log(Level.INFO, "Deleted Project Ids:: {0}", deletedprojIds);
        if (!deletedprojIds.isEmpty()) {
            File csvFile = new File(CONNECTOR_FILE_DIR + dbInfo.getConnectorDBInfoId() + "/Deleted_projIds_file.csv");
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(csvFile));
                CSVPrinter csvWriter = new CSVPrinter(bw);
                csvWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                for (int j = 0; j < deletedprojIds.size(); j++) {
                    csvWriter.println(deletedprojIds.get(j));

                }

            } finally{
                // A failure to close is logged and does not stop the deletions below.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
                    }
                }
            }

            String[] modsList = ZRZPUtil.ZP_PROJID_DELETION_ORDER;
            for (int i = 0; i < modsList.length; i++) {

                if (zpi.getRunningModsList().contains(modsList[i])) {
                    final String module = modsList[i];
                    final Long objId = zpi.getModOBJID(module);
                    if (module == "TaskOwnerMap") {
                        // The returned count of deleted task-owner rows goes to the table's row
                        // count.
                        int deletedRowsCnt = ZRZProjectsUtil.delProjIdsFromTaskOwner(zpi, req);
                        Long baseTableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
                        ZRResource.updateTableRowCount(new Long(deletedRowsCnt), zpi.getDBID(), baseTableId, req);
                    } else {
                        ConnectorUtil.deleteRecords(csvFile, zpi.getDBID(), objId, "Project ID", ZDBUserDefinedTypeAPI.NUMBER, req, "DELETEDPROJIDS", 0);
                    }
                }

            }

        }

    }

    /**
     * For each running module in ZP_IDS_DELETION_ORDER, builds named parameters for the module's
     * delete query and runs it. Each query-detail entry holds a dependent module, a key for its
     * table name and key-to-field pairs resolved to column names. Entries whose dependent module
     * is not running add nothing.
     */
    public void delDataFrmTablesContainsIds() throws Exception {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        String deletedIds = ZRZProjectsUtil.fetchDeletedIds(this, req);
        // A null result means there is nothing to delete, so no query runs.
        if (deletedIds != null) {
            LOGGER.log(Level.INFO, "Deleted Tasks / TaskList / Milestones :: CONNDBINFOID :: {0} Deleted IDS :: {1}", new Object[]{zpi.getConnectorDBInfoId(), deletedIds});
            String[] modsList = ZRZPUtil.ZP_IDS_DELETION_ORDER;
            for (int i = 0; i < modsList.length; i++) {
                String module = modsList[i];
                if (zpi.getRunningModsList().contains(module)) {
                    Long objId = zpi.getModOBJID(module);
                    String query = (String) ZRZProjectsUtil.getDeletedIdsQueryList(zpi.getConnServiceName()).get(module);
                    Object[][] queryDets = (Object[][]) ZRZPUtil.ZP_SYNC_QUERY_DETAILS.get(query);
                    Map<String, Object> hm = new HashMap<String, Object>();
                    for (int j = 0; j < queryDets.length; j++) {
                        Object[] obj = queryDets[j];
                        String depentMod = (String) obj[0];
                        if (zpi.getRunningModsList().contains(depentMod)) {
                            ViewConfig vc = ZDBCacheAPI.getConfig(zpi.getModOBJID(depentMod), req);
                            // A later entry with the same key replaces an earlier one, and IDS is
                            // set again for each running dependent.
                            hm.put((String) obj[1], vc.viewDet[0]);
                            hm.put("IDS", ZRZProjectsUtil.getIdsAsList(deletedIds));
                            String[][] colDets = (String[][]) obj[2];

                            for (int k = 0; k < colDets.length; k++) {
                                hm.put(colDets[k][0], ZRZProjectsUtil.getColumnName(vc, colDets[k][1]));
                            }
                        }
                    }
                    // Parameters are passed as name and value pairs, so the order from HashMap
                    // iteration does not matter.
                    Object[][] queryValues = new Object[hm.size()][2];
                    int pos = 0;
                    for (Iterator<String> it = hm.keySet().iterator(); it.hasNext();) {
                        String key = it.next();
                        queryValues[pos][0] = key;
                        queryValues[pos][1] = hm.get(key);
                        pos++;
                    }

                    int deletedRowsCnt = SQLQueryAPI.executeUpdate(query, queryValues, null);
                    Long baseTableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
                    // The row count is adjusted with the number executeUpdate returns.
                    ZRResource.updateTableRowCount(new Long(deletedRowsCnt), zpi.getDBID(), baseTableId, req);
                }
            }
        }
    }

    @Override
    public void handleConnErrorOnSync(ZDBRequest req, Exception ex) throws Exception {
        ZRZProjectsCommonInfo zci = (ZRZProjectsCommonInfo) info;
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CONN_ANOTHER_SYNC_INPROGRESS)) {
            RequestLogUtil.logException(req, ex, true);
            return;
        }
        zci.removeSyncMonitorSch(dbInfo.getConnectorDBInfoId() + "");

        ZRZProjectsUtil.deleteDependentTables(getNewModsToDelOnSyncFailure(), dbInfo.getDBID(), req, dbInfo.getConnServiceName());
        super.handleConnErrorOnSync(req, ex);
    }
    
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
    {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        String productName = ConnectorUtil.getConnectorName(req, zpi.getConnServiceName());
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String date = getNextSchTime(req);

        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZOHO_PROJECTS_LICENSE_NOT_ALLOWED)) {
                ConnectorUtil.sendMailForIntegUsers("ZPROJECTS_LICENSE_NOT_ALLOWED_WARNING_MAIL",ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), productName, dbConfig.getDBName(),date,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZOHO_PROJECTS_REMOVED_FROM_ORG)) {
                ConnectorUtil.sendMailForIntegUsers("PROJECTS_REMOVED_FROM_ORG_MAIL",ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), productName, dbConfig.getDBName(), zpi.getClientName(),ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req));
        }else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED)){
                ConnectorUtil.sendMailForIntegUsers("ZPROJECTS_NOACTIVEPROJS_SELECTED_MAIL",ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), productName, dbConfig.getDBName(), new Date(), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) , ZDBDomainAPI.getProductName(req));
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() throws Exception {
        ArrayList<String> newModList = new ArrayList<String>();
        newModList = ConnectorUtil.getInCompleteSyncNewMods(dbInfo.getConnectorDBInfoId(), 400);
        return newModList;
    }

    @Override
    public String getImportType(int mode, boolean isFirstTime, String module) {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        String impType = null;
        if (mode == 100) {
            impType = isFirstTime ? "TRUNCATEADD" : "UPDATEADD";
        } else if (mode == 300) {
            impType = "APPEND";
        } else if (mode == 200) {
            if(module.equalsIgnoreCase("Clients") || module.equalsIgnoreCase("ProjectClientMapping") || module.equalsIgnoreCase("Groups")){
                impType = "TRUNCATEADD";
            }else{
                if(zpi.isnewModule(module, mode) || module.equalsIgnoreCase("TaskOwnerMap")){
                    impType = "APPEND";
                }
                else{
                    impType = "UPDATEADD";
                }
            }
        } else if (mode == 3) {
            impType = "UPDATE";
        }

        return impType;
    }

    @Override
    public String getClientName() {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        return zpi.getClientName();
    }


    @Override
    public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
        HashMap<String, ArrayList<String>> selMods = new HashMap<String, ArrayList<String>>();
        String modules = null;
        modules = req.getAttribute("ZOHO_SELECTED_MODULES") != null ? (String) req.getAttribute("ZOHO_SELECTED_MODULES") : req.getRequiredParam("ZOHO_SELECTED_MODULES");         

        JSONArray jarr = new JSONArray(modules);
        selMods.put("Projects", null);
        selMods.put("Users", null);
        for (int i = 0; i < jarr.length(); i++) {
            String moduleName = jarr.getString(i);
            if(moduleName.equalsIgnoreCase("Tasks")){
                selMods.put("TaskOwnerMap", null);
            }
            if(moduleName.equalsIgnoreCase("Clients")){
                selMods.put("ProjectClientMapping", null);
            }
            selMods.put(moduleName, null);
        }
        LOGGER.log(Level.INFO, "GetSelectedModulesFromReq SelMods ::::" + selMods);
        return selMods;
    }

    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception {
        return I18NAPI.get(req).f("zrpt.conn.mail.zprojects.orgsuffix", ((ZRZProjectsDBInfo)dbInfo).getClientName());
    }
    
    @Override
    public String getUniqueClientId() {
        return ((ZRZProjectsDBInfo)dbInfo).getPortalId().toString();
    }
    
    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception
    {
        super.adminTakeOverPreScheduleOperations(req);
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZPROJECTS_INTEG_SCOPE, ZPROJECTS_SERVICE_NAME);
    }
    
    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception 
    {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        return zpi.getAllSelectedProjs();
    }

    /**
     * Adds the two project options to the superclass config.
     */
    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception
    {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) dbInfo;
        JSONObject config = super.getConfig(req);
        config.put("is_newentities_auto_sync_selected", zpi.getNewProjStatus());
        config.put("is_retain_entities_selected", zpi.getArchivedStatus());
        return config;
    }

}
