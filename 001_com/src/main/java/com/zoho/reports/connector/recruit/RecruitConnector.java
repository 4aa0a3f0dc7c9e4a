/*
 * Copies modules of the remote service behind ConnectorService.RECRUIT into tables of a reporting
 * database and keeps those tables current. setupProcess copies template tables and views, stores
 * connector and per-module rows, starts a bulk fetch for each module and registers schedules.
 * initialProcess then downloads each module's CSV, adapts the columns, imports the rows and fills
 * derived name and lookup columns. Later syncs run in stages: syncProcess reconciles module
 * changes and starts a fetch, and doSynProcessOnly imports the changed rows and the deletions.
 * When columns or modules were added, doSynProcessOnly registers follow-up schedules that
 * doNewColImpProcess and doNewModsImpProcess remove in their finally blocks. Every stage shares
 * the inherited dbInfo and info objects, the req field and rmModsMap, which each stage reloads
 * before use.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorAddOn;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUserDataCSVChecker;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.lang3.StringUtils;

/**
 * Per-connection worker for one connector database. Each public stage reads the module details
 * array from dbInfo.getModDetsArr: index 0 is the connector module info id, 1 the status code, 2
 * the table object id and 3 the module's last fetch time.
 */
public class RecruitConnector extends Connector implements RecruitConstants, SQLQueryColConstants
{

    /**
     * Shared logger for import and sync diagnostics, such as CSV header rows and sync failures.
     */
    private static final Logger LOGGER = Logger.getLogger(RecruitConnector.class.getName());

    /**
     * Module descriptors keyed by module identifier, as returned by
     * RecruitUtil.fetchRecruitModules. Lookups by "Users" return null, so code that reads a
     * descriptor checks for Users first or handles null.
     */
    public LinkedHashMap<String, RecruitUtil.RecruitModules> rmModsMap = new LinkedHashMap<>();
    /**
     * Request context used by the scheduled stages. Only the four-argument constructor assigns it;
     * the no-argument constructor leaves it null.
     */
    ZDBRequest req;

    /**
     * Builds a connector that has only its service group set. There is no dbInfo-backed state and
     * req stays null, so this form suits only setup-style calls that receive the request as a
     * parameter.
     */
    public RecruitConnector() throws Exception
    {
        super(ConnectorService.RECRUIT.getGroup());
    }

    /**
     * Loads the connector database info through the superclass. If isModsReq is set, it also
     * prefetches module descriptors, with fields when isFieldsReq is set, using the recruit model
     * stored on the RecruitDBInfo.
     */
    public RecruitConnector(long connDBInfoId, ZDBRequest req, boolean isModsReq, boolean isFieldsReq) throws Exception
    {
        super(ConnectorService.RECRUIT.getGroup(), connDBInfoId, req);
        // Skipping this keeps rmModsMap empty. The stage methods refetch it anyway, so the
        // prefetch only matters to callers that read rmModsMap before running a stage.
        if (isModsReq)
        {
            rmModsMap = RecruitUtil.fetchRecruitModules(req, isFieldsReq, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
        }
        this.req = req;
    }

    /**
     * Identifies the remote account by the organisation id stored for this connection, rendered as
     * a decimal string.
     */
    @Override
    public String getUniqueClientId()
    {
        return ((RecruitDBInfo) dbInfo).getOrgId().toString();
    }

    /**
     * The orgId and service arguments are ignored. setupProcess derives the organisation from the
     * request's ZUID instead.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
        setupProcess(req, dbId);
    }

    /**
     * Creates a new connection end to end. The order is fixed: permission check, add-on
     * registration, module metadata, table copy, stored metadata, bulk fetch, schedules, and
     * finally the remote DB entry. Later steps read dbInfo, which storeInitialInfo creates, so
     * that call must come before initiateBulkFetch and the schedule calls. When dbId is null a new
     * database is created; otherwise the tables go into the existing database with a name suffix.
     */
    public void setupProcess(ZDBRequest req, Long dbId) throws Exception
    {
        // The organisation id string is reused twice: for the permission check, and parsed to a
        // long for the stored connector info.
        String orgIdStr = RecruitUtil.getOrgIdFromZUID(req, false);

        ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.RECRUIT.getService(), "organisation", null, orgIdStr);

        ConnectorAddOn connAddOn = new ConnectorAddOn(req, ConnectorService.RECRUIT.getService());
        connAddOn.addService();

        // An explicit STAFFTYPE request parameter takes precedence. Without one, the staffing type
        // is asked from the remote side for the current ZUID.
        Integer staffingType = req.getOptionalIntParam("STAFFTYPE");
        if (staffingType == null)
        {
            staffingType = RecruitUtil.getStaffingType(req, false, req.getZUID());
        }
        // Ensures a service ticket for the Recruit scope exists before any remote module or bulk
        // fetch call in this method.
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, RECRUIT_ISC_SCOPE, RECRUIT_SERVICE);

        // Fetches the descriptors with fields and with the third flag set to true, which only this
        // setup path passes. storeModInfoAndRecModDets later reads plural names, ids and custom
        // flags from this map.
        rmModsMap = RecruitUtil.fetchRecruitModules(req, true, true, staffingType);
        ArrayList<String> selModStrList = getSelectedModList(req, ConnectorService.RECRUIT.getService());
		// Users is always synced, even though the user does not pick it, so it is appended after
		// reading the selection. It then gets a table, a module row and a bulk fetch like any
		// selected module.
		selModStrList.add("Users");

        // Key 0 holds the modules copied as ordinary template tables; key 1 holds those built from
        // the template's "$$CustomModule$$" object. For example, selecting Candidates plus one
        // custom module yields one entry in each list, with Users also in list 0 or 1 as the
        // helper decides.
        HashMap<Integer, ArrayList<String>> defAndCustMods = RecruitUtil.getDefAndCustMods(selModStrList, staffingType);
        ((RecruitCommonInfo) info).setStaffingType(staffingType);

        // DB mode means the caller supplied an existing database. The flag is stored in the
        // connector row as 1 or 0 and decides how the suffix is computed.
        boolean isInDBMode = dbId != null;
        String connSuffix = "";
        if (isInDBMode)
        {
            // The suffix keeps copied object names distinct inside an existing database. Outside
            // DB mode connSuffix stays empty, so the custom module copies below get no suffix.
            connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.RECRUIT.getService(), 1, "recruit", dbId);
            copyInSameDB(req, defAndCustMods.get(0), connSuffix, dbId, ConnectorService.RECRUIT.getService());
        }
        else
        {
            // dbId is reassigned to the newly created database, so the custom module copy and
            // storeInitialInfo below target the new database.
            dbId = copyDatabase(req, defAndCustMods.get(0), false, ConnectorService.RECRUIT.getService());
        }

        // Custom modules reuse one template table, "$$CustomModule$$", copied once per custom
        // module with its dependent views.
        if (!defAndCustMods.get(1).isEmpty())
        {
            long custModObjId = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", info.getTemplateId(ConnectorService.RECRUIT.getService()));
            ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(ConnectorService.RECRUIT.getService()), dbId, req, custModObjId, defAndCustMods.get(1), connSuffix);
        }
        // Writes the connector, module and selected column rows, and sets dbInfo.
        // initiateBulkFetch reads the running module list and the per-module ids from dbInfo, so
        // the order here matters.
        storeInitialInfo(req, dbId, selModStrList, staffingType, Long.parseLong(orgIdStr), isInDBMode);
        // The fourth argument is false, so every module gets status 100. The fifth argument is
        // true, so the fetch uses the user ticket.
        initiateBulkFetch(dbInfo.getRunningModsList(), req, getSelectedFieldsFromReq(req, ConnectorService.RECRUIT.getService()), false, true);
        addInitialSch(req);
        addSyncSch(req, false);
        // Marks the database as linked (flag 1) on the remote side for the current user. This runs
        // last, so a failure earlier leaves no remote entry behind.
        RecruitUtil.updateDBEntryInRecruit(dbId, dbInfo.getConnectorDBInfoId(), 1, req, req.getZUID(), false);
    }

    /**
     * Persists the connection: a new ConnectorDBInfo id, the user's timezone (defaulting to "GMT"
     * when it has none), a cleanup period (0 when the parameter is absent), the schedule time from
     * the request, and the DB-mode flag. It then records the org, display format and staffing
     * type, reloads dbInfo, and stores module, selected column and user rows that all reference
     * the new id.
     */
    private void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selModStrList, int staffingType, long orgId, boolean isInDBMode) throws Exception
    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long lastFetchTime = System.currentTimeMillis();
        String timeZone = (IAMUtil.getCurrentUser().getTimezone() == null) ? "GMT" : IAMUtil.getCurrentUser().getTimezone();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String connName = req.getParam("CONNNAME", "");
        // The mode argument is 0 for a new database and 1 for an existing one, and connName is
        // passed as the base. The result goes into the connector row and is later used to rename
        // copied objects.
        String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.RECRUIT.getService(), !isInDBMode ? 0 : 1, connName, dbId);
        // SCHEDULETIME is required; a missing value throws before any row is inserted, leaving
        // only the copied tables from setupProcess.
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, lastFetchTime, cleanupMonths, connName, isInDBMode ? 1 : 0, connSuffix, req.getZUID(), 0, ConnectorService.RECRUIT.getService(), TemplateAPI.NULL_OBJECT, 0);
        int dispFormat = RecruitUtil.getDisplayNameFormat(req, false);
        RecruitUtil.insRecConnDBInfo(connDBInfoId, orgId, dispFormat, staffingType);
        // The rest of setup and every later stage depend on this reload. The module helpers below
        // call dbInfo.getConnectorDBInfoId(), which is only valid after the row above exists.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        // Needs the connSuffix just computed, so that dependent views are renamed with the same
        // suffix that was stored in the connector row.
        storeModInfoAndRecModDets(selModStrList, req, dbId, isInDBMode, connSuffix);
        insertSelCols(req, ConnectorService.RECRUIT.getService());
        ConnectorUtil.insConnectorUserInfo(String.valueOf(orgId), req.getZUID(), dbId, connDBInfoId, ConnectorService.RECRUIT.getService());
    }

    /**
     * For each module, finds the copied placeholder table "$$<module>$$", allocates a module info
     * id, hides the table as a system table, and renames it to the plural name of the module. A
     * custom module's "id" column becomes <MODNAME>_ID. Rows are inserted in two batches after the
     * loop, then dbInfo reloads module details. Finally all dependent views have "$$" replaced by
     * the suffix.
     */
    private void storeModInfoAndRecModDets(ArrayList<String> selModStrList, ZDBRequest req, long dbId, boolean isInDBMode, String connSuffix) throws Exception
    {
        ArrayList<Object[]> connModInfo = new ArrayList<>();
        ArrayList<Object[]> recModDets = new ArrayList<>();
        long initTime = System.currentTimeMillis();
        ArrayList<Long> objIds = new ArrayList<>();
        for (int i = 0; i < selModStrList.size(); i++)
        {
            String modIdent = selModStrList.get(i);
            // The lookup uses the placeholder name given during the template copy, so it must run
            // before the rename below changes that name.
            long objId = ConnectorUtil.getObjIdForEntityName("$$" + modIdent + "$$", dbId);
            Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            RecruitUtil.RecruitModules rm = rmModsMap.get(modIdent);
            // Users has no remote module id, and rmModsMap holds no Users entry, so the id is set
            // to null without touching rm.
            String modId = modIdent.equals("Users") ? null : rm.getModId();
            Object[] recModDetsArr = {connModInfoId, modId, -1};
            Object[] connModInfoArr = {connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, initTime, modIdent};
            // Marking each module table as a system table is done per table, before its rename.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            objIds.add(objId);
            connModInfo.add(connModInfoArr);
            recModDets.add(recModDetsArr);
            if (rm != null) //[HANDLED FOR USERS MODULE]
            {
                String plName = rm.getPluralName();
                MetaDataAction.renameObject(objId, "$$" + plName + "$$", null, System.currentTimeMillis(), req, false);
                // Only custom modules need their key column renamed. For a custom module whose
                // getModName() is "Vendors", the column whose display name is "id" becomes
                // "VENDORS_ID".
                if (rm.isCustom())
                {
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    // Element 0 of the display-name entry is the column id, which is what
                    // modifyColumnName expects.
                    long columnId = (Long) vc.allViewColLCaseDispNameMap.get("id")[0];
                    ConnectorUtil.modifyColumnName(req, objId, columnId, rm.getModName().toUpperCase() + "_ID");
                }
            }
        }
        // Both tables are filled in one batch each, so module rows and module details share the
        // same ids allocated above.
        ConnectorUtil.insConnectorModInfo(connModInfo);
        RecruitUtil.insRecModDets(recModDets);
        // initiateBulkFetch and the later stages read ids through getModDetsArr, which reflects
        // the new rows only after this reload.
        dbInfo.loadModDetails();
        // Collects the module tables plus every view that depends on them, so the suffix rename
        // below covers reports copied from the template too.
        ArrayList<Long> objIdsList = ZDBCopyReportUtil.getAllDependentViews(objIds, dbId, req);
        ConnectorUtil.renameDBObjects(objIdsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
        RequestLogUtil.addToAddtnlLogParams(req, "Recruit Integration Logs:: Modules successfully created::" + selModStrList.get(0) + "For Connector DB ::" + dbInfo.getConnectorDBInfoId());
    }

    /**
     * Starts one bulk fetch per module and sets its status. selColsStr is the comma-joined field
     * list, for example ["101","102"] becomes "101,102", or null when the module has no entry or
     * an empty list. isNewMod chooses status 600 over 100; isUserTicket is passed through
     * unchanged.
     */
    private void initiateBulkFetch(ArrayList<String> selModStrList, ZDBRequest req, HashMap<String, ArrayList<String>> modFieldsMap, boolean isNewMod, boolean isUserTicket) throws Exception
    {
        for (int i = 0; i < selModStrList.size(); i++)
        {
            String modName = selModStrList.get(i);
            ArrayList<String> fieldList = modFieldsMap.get(modName);
            String selColsStr = null;
            if (fieldList != null && !fieldList.isEmpty())
            {
                selColsStr = StringUtils.join(fieldList.toArray(), ",");
            }
            // Element 0 of the module details is the connector module info id. A module missing
            // from the loaded details throws here, so module rows must already be stored.
            Long connModInfoId = (Long) dbInfo.getModDetsArr(modName)[0];
            RecruitUtil.initiateBulkFetchForModules(modName, selColsStr, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), connModInfoId, isUserTicket, req, req.getZUID());
            // The status is written right after each fetch starts, so a failure on a later module
            // leaves earlier modules marked.
            ConnectorUtil.updConnModStatus(connModInfoId, isNewMod ? 600L : 100L);
        }
    }

    /**
     * First full import after setup. It downloads and imports every selected module plus Users in
     * one transaction, then runs the derived-column updates in a second transaction. The sync
     * schedule is enabled, and the success mail is sent only when both transactions succeed. Any
     * failure goes to handleConnErrorOnInitial. The initial schedule and downloaded files are
     * removed in every case.
     */
    public void initialProcess() throws Exception
    {
        try
        {
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            // Fields are requested (second argument true) because processFieldListForModule hands
            // each descriptor to RecruitModuleInfo.
            rmModsMap = RecruitUtil.fetchRecruitModules(req, true, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
            ArrayList<Object[]> lookupList = new ArrayList<>();
            ArrayList<String> selModList = dbInfo.selModules;
            // selModList is the list object held by dbInfo.selModules itself, so Users is appended
            // to that list, not to a copy.
            selModList.add("Users");
            // Mode 1 selects the full column setup path in getBulkFilesAndImport and status 300
            // afterwards. Lookup definitions found in the CSV files are collected into lookupList.
            getBulkFilesAndImport(selModList, 1, lookupList);
            // The timeout comes from the global setting "recruit.transaction_timeout", with 1800
            // when unset. The string must parse as an int, otherwise a NumberFormatException ends
            // the stage.
            int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    // Lookups are linked only after every module table exists, which is why this
                    // runs in a separate transaction after all imports.
                    if (!lookupList.isEmpty())
                    {
                        updateLookupDet(lookupList);
                    }
                    HashMap<String, String> intContUserTableDets = new HashMap<>();
                    getUserContactIntTableDets(intContUserTableDets);
                    // Mode 1 rebuilds interviewer columns for all interview rows, so no changed
                    // user ids are needed and null is passed.
                    updateInterviwerLookup(1, ((RecruitDBInfo) dbInfo).getDisplayFormat(), null, intContUserTableDets);
                    doActivityLogCleanup();
                    updateAssociatedTable(((RecruitDBInfo) dbInfo).getDisplayFormat());
                    return true;
                }
            }, null, recruitTimeOut);
			
            // The sync schedule is turned on only after a successful initial import; a failure
            // skips this line.
            changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req, 1);
            sendInitialSuccessMail(req);
        }
        catch (Exception ex)
        {
            // Exceptions are handled here and not rethrown, so callers do not see initial import
            // failures.
            handleConnErrorOnInitial(req, ex);
        }
        finally
        {
            // Runs on success and on failure, so the initial schedule never stays registered after
            // this stage, and downloaded CSV files are deleted.
            removeInitialSch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Downloads, prepares and imports each listed module inside one transaction. For every module:
     * a data directory for the mode, the download, header processing, column changes by mode, the
     * import, then status 300 for mode 1 or 750 otherwise. Lookup definitions from each module are
     * appended to lookupList for the caller to apply later. A failure in any module rolls back the
     * whole transaction.
     */
    private void getBulkFilesAndImport(ArrayList<String> mods, int mode, ArrayList<Object[]> lookupList) throws Exception
    {
        int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                // Modules run in list order; there is no dependency between them here.
                for (String modName : (ArrayList<String>) mods)
                {
                    File recModDir = createAndGetModDataDir(modName, mode);
                    RecruitUtil.downloadRecruitFileAndStoreinServer(modName, recModDir, req);
                    RecruitUtil.RecruitModules rm = rmModsMap.get(modName);
                    // Reads the downloaded CSV's two header rows and rewrites the header, so it
                    // must run after the download and before the import.
                    RecruitModuleInfo rmi = processFieldListForModule(modName, recModDir, mode, rm);

                    // Mode 1 applies the English-name field details; mode 3 first restores deleted
                    // columns for the user-selected fields. Mode 2 callers apply their own column
                    // changes before importing (see doSyncImportOnly).
                    if (mode == 1)
                    {
                        ConnectorColumnModification rcm = new ConnectorColumnModification(rmi.getObjId(), req, rmi.engNameVsFieldDetsMap);
                        rcm.doModColProcess();
                    }
                    else if (mode == 3)
                    {
                        // Restoring deleted columns before the column modification stops a
                        // re-added field from getting a second column.
                        recoverDelColumnsInNewColImport(req, rmi.usrSelFields, rmi.getObjId());
                        ConnectorColumnModification rcm = new ConnectorColumnModification(rmi.getObjId(), req, rmi.getFieldsMapForColMod());
                        rcm.doModColProcess();
                    }
                    importDataInTable(modName, rmi, recModDir, mode);
                    // With mode 1 passed by initialProcess and doNewModsImpProcess the status is
                    // 300; with mode 3 from doNewColImpProcess it is 750.
                    int status = (mode == 1) ? 300 : 750;
                    ConnectorUtil.updConnModStatus(rmi.getModuleInfoId(), status);
                    if (!rmi.lookupInfo.isEmpty())
                    {
                        lookupList.addAll(rmi.lookupInfo);
                    }
                }
                return true;
            }

        }, null, recruitTimeOut);
    }

    /**
     * Imports the prepared CSV files of one module into its table. Modes other than 1 set the
     * request attribute ZDBEXCOLLIST to the key columns: the module's RECRUIT_MOD_PK_MAP entry, or
     * "<module>_ID" when there is none, for example "Candidates_ID". Column details are stored
     * afterwards for mode 1, mode 3, or mode 2 when the module status is 200.
     */
    private void importDataInTable(String modName, RecruitModuleInfo rmi, File recModDir, int mode) throws Exception
    {
        ImportConfig ic = getImpConfig(recModDir, rmi);
        // Skips one leading row of the file so that header text is not imported as data.
        ic.skipTop = 1L;
        if(mode != 1)
        {
            String [] modPK = RecruitUtil.RECRUIT_MOD_PK_MAP.get(modName);
            if(modPK != null)
            {
                req.setAttribute("ZDBEXCOLLIST",modPK);
            }
            else
            {
                req.setAttribute("ZDBEXCOLLIST",new String[]{modName+"_ID"});
            }
        }
        existImportForTable(req, ic, rmi.getObjId(), recModDir.list(), mode);
        // Element 1 of the module details is the status; 200 is the only value tested here.
        boolean isNewMod = (int) dbInfo.getModDetsArr(modName)[1] == 200;
        if (mode == 1 || (mode == 2 && isNewMod) || mode == 3)
        {
            rmi.updateColDetailsInfoInDB();
        }
    }

    /**
     * Builds the module-to-table-id map for this connection and lets ConnectorLookup apply the
     * collected lookup rows to the database.
     */
    public void updateLookupDet(ArrayList<Object[]> lookupList) throws Exception
    {
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        RecruitUtil.setModVsObjIdMap(this, entityVsObjId, objIds);
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), lookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    /**
     * Reads the first entry of recDir's listing as the module CSV. Row one holds the column names
     * and row two the data-type info. Both rows are logged and passed to RecruitModuleInfo
     * together with the module descriptor (map keys 0, 1 and 2), and the header is rewritten in
     * place. An empty directory fails at files[0].
     */
    private RecruitModuleInfo processFieldListForModule(String modName, File recDir, int mode, RecruitUtil.RecruitModules rm) throws Exception
    {
        String files[] = recDir.list();
        File modFile = new File(recDir.getAbsolutePath() + File.separator + files[0]);
        BufferedReader br = new BufferedReader(new FileReader(modFile));
        CSVParser cp = new CSVParser(br);
        RecruitModuleInfo rmi = null;
        try
        {
            String[] colName = cp.getLine();
            String[] dataTypeInfo = cp.getLine();
            LOGGER.log(Level.INFO, "Recruit Module:: " + modName + " For CONNDBINFOID :: " + dbInfo.getConnectorDBInfoId() + " ::First Row CSV (Column Names) :: " + Arrays.toString(colName));
            LOGGER.log(Level.INFO, "Recruit Module:: " + modName + " For CONNDBINFOID :: " + dbInfo.getConnectorDBInfoId() + " ::Second Row CSV (Data type Info) :: " + Arrays.toString(dataTypeInfo));
            HashMap<Integer, Object> colNameTypeMap = new HashMap<>();
            colNameTypeMap.put(0, colName);
            colNameTypeMap.put(1, dataTypeInfo);
            colNameTypeMap.put(2, rmModsMap.get(modName));
            // When dbInfo stores no selected fields for the module, the default field names of the
            // "Users" entry for the current recruit model are used. The "Users" key is used
            // whatever modName is.
            ArrayList<String> selFieldList = dbInfo.getSelFieldsList(modName);
            if(selFieldList == null)
            {
                selFieldList = new ArrayList<>(((LinkedHashMap) RecruitUtil.getDefModFieldsMap(((RecruitDBInfo) dbInfo).getRecruitModel().intValue()).get("Users")).keySet());
            }
            // Element 0 of the module details, the module info id, travels inside the details
            // array, so RecruitModuleInfo ties its updates to that module row.
            rmi = new RecruitModuleInfo(dbInfo.getConnectorDBInfoId(), selFieldList, dbInfo.getModDetsArr(modName), colNameTypeMap, req);
            rmi.processSelectedFields(mode);
            rmi.writeProperHeaderToFile(recDir);
        }
        finally
        {
            // The reader is closed even when header parsing or the header rewrite throws.
            RecruitUtil.closeReader(br, LOGGER);
        }
        return rmi;
    }

    /**
     * Periodic sync entry point. It computes the newly selected modules, refreshes metadata,
     * checks that the org and model are unchanged, then in one transaction handles renamed or
     * removed modules, drops deselected ones except Users, cleans the activity log and copies
     * tables for new modules. Afterwards it either restarts a full bulk fetch with the initial and
     * sync schedules, or starts an incremental sync with the sync-only schedule.
     */
    public void syncProcess() throws Exception
    {
        // New modules are those selected but not yet running. They are computed before the try, so
        // the catch block can delete views created for them.
        ArrayList<String> newMods = new ArrayList<>(dbInfo.selModules);
        newMods.removeAll(dbInfo.getRunningModsList());
        try
        {
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            rmModsMap = RecruitUtil.fetchRecruitModules(req, false, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
            // The trailing true makes a changed org or model raise an error. sendFailureMailToUser
            // maps those error codes to dedicated mails.
            RecruitUtil.checkIfValidOrgAndModel(this, req, true);
            ((RecruitCommonInfo) info).setStaffingType(((RecruitDBInfo) dbInfo).getRecruitModel());
            int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
            
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    // Runs first, so the deselection step below sees module details without the
                    // removed or replaced modules.
                    handleModModification();
                    HashMap<String, Object[]> modIdVsModDets = dbInfo.getRunningModsMap();
                    Set<String> modIdInModInfo = modIdVsModDets.keySet();
                    // Deselected modules are the running ones not in dbInfo.selModules. Their
                    // tables and dependent views are deleted, then module details reload.
                    ArrayList<String> delMods = new ArrayList<>(modIdInModInfo);
                    delMods.removeAll(dbInfo.selModules);
                    delMods.remove("Users");  // USER SHOULD NOT BE DELETED AT ANY CASE
                    if (!delMods.isEmpty())
                    {
                        ArrayList<Long> delModIds = new ArrayList<>();
                        for (String modName : delMods)
                        {
                                // Element 2 of the module details is the table object id, the id
                                // deleteDependViews expects.
                                long objId = (long) dbInfo.getModDetsArr(modName)[2];
                                delModIds.add(objId);
                        }
                        ConnectorUtil.deleteDependViews(delModIds, dbInfo.getDBID(), req);
                        ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMods);
                        dbInfo.loadModDetails();
                    }
                    // Cleanup runs on every sync, even when no module changed.
                    doActivityLogCleanup();
                    // New module tables and their module rows are created inside the same
                    // transaction as the deletions, so a failure rolls back both.
                    if (!newMods.isEmpty())
                    {
                        processModInfoForSync(newMods); //TABLE COPY AND MODULE INFO STORAGE
                        dbInfo.loadModDetails();
                    }
                    return true;
                }	
            },null, recruitTimeOut);
			
            // Per-user feature switch. When it is enabled, each sync re-fetches all running
            // modules in full through the initial path instead of an incremental fetch.
            boolean isCleanupEnabled = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.recruit.cleanup.enable.users");
            if (isCleanupEnabled)
            {
                // isNewMod is false, so every running module gets status 100. isUserTicket is
                // false, unlike setup.
                initiateBulkFetch(dbInfo.getRunningModsList(), req, getSelModFieldsMap(), false, false);
                addInitialSch(req);
                addSyncSch(req, false);
            }
            else
            {
                // The time is captured before the sync request, so changes made while it runs fall
                // after the recorded time. It travels to addSyncOnlySch as the RECRUITINIAITEDTIME
                // parameter.
                long initiatedTime = System.currentTimeMillis();
                RecruitUtil.initiateSyncForMods(this, req);
                addSyncOnlySch(initiatedTime);
            }
        }
        catch (Exception ex)
        {
            // Only the exception's toString is logged; the stack trace is not.
            LOGGER.log(Level.INFO, "Recruit Sync Failure Occured for CONNDBINFOID ::" + dbInfo.getConnectorDBInfoId() + " Due to ::" + ex);
            handleErrorOnSync(ex, newMods);
        }
    }

    /**
     * Deletes views created for the given new modules, if any, then delegates to the shared
     * connector error handling. Callers pass their newMods, which may be empty.
     */
    public void handleErrorOnSync(Exception ex, ArrayList<String> newMods) throws Exception
    {
        // A null or empty list skips the view deletion, so only the generic handling runs.
        if (newMods != null && !newMods.isEmpty())
        {
            handleNewViewsDeletionOnFailure(req, newMods);
        }
        handleConnErrorOnSync(req, ex);
    }

    /**
     * Creates database objects for newly selected modules during a sync. Ordinary modules get the
     * template views that depend on the new tables, mapped onto the template table ids of the
     * running non-custom modules. Custom modules get per-module copies of the "$$CustomModule$$"
     * template. Module rows are then stored, using the stored DB-setup flag and suffix.
     */
    private void processModInfoForSync(ArrayList<String> newModsList) throws Exception
    {
        HashMap<String, Object[]> modIdVsModDets = dbInfo.getRunningModsMap();
        Set<String> modIdInModInfo = modIdVsModDets.keySet();
        ArrayList<Long> runningTableList = new ArrayList<>();
        ArrayList<String> newModules = new ArrayList<>();
        ArrayList<String> existingModules = new ArrayList<>();
        ArrayList<String> existingModName = new ArrayList<>(modIdInModInfo);
        // Splits the new modules as setupProcess does: key 0 ordinary, key 1 custom.
        HashMap<Integer, ArrayList<String>> defAndCustMods = RecruitUtil.getDefAndCustMods(newModsList, ((RecruitDBInfo) dbInfo).getRecruitModel());
        ArrayList<String> defMods = defAndCustMods.get(0);
        ArrayList<String> custMods = defAndCustMods.get(1);
        if (!defMods.isEmpty())
        {
            for (String modId : modIdVsModDets.keySet())
            {
                // Users has no descriptor in rmModsMap, so it is treated as non-custom to avoid a
                // null dereference. Running custom modules are skipped because they have no
                // template table of their own.
                boolean isCustom = modId.equals("Users") ? false : rmModsMap.get(modId).isCustom();
                if(isCustom)
                {
                    continue;
                }
                ZDBTemplateDBHandler tempDBHandler = ConnectorUtil.getTemplateDBHandler(info.getTemplateId(dbInfo.getConnServiceName()), req);
                ViewConfig vc = tempDBHandler.getViewConfigForModule("$$" + modId + "$$");
                // viewDet element 4 of the template view config is collected as the running
                // table's template id for the view copy.
                runningTableList.add((long) vc.viewDet[4]);
            }
            ZDBTemplateDBHandler tempDBHandler = ConnectorUtil.getTemplateDBHandler(info.getTemplateId(dbInfo.getConnServiceName()), req);
            for (String newMod : newModsList)
            {
                newModules.add("$$" + newMod + "$$");
            }
            for (String extMod : existingModName)
            {
                existingModules.add("$$" + extMod + "$$");
            }
            // Names use the "$$<module>$$" placeholder form of the template, for example
            // Candidates becomes "$$Candidates$$". Existing names come from the running modules,
            // so views already present are not copied again.
            ArrayList<Long> viewIds = tempDBHandler.getDepViewsForNewlyAddedTables(newModules, existingModules);
            ZDBCopyReportUtil.copyViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()), dbInfo.getDBID(), viewIds, req, runningTableList, dbInfo.getConnectorDBInfoId(), null, dbInfo.getConnSuffix());
        }
        if (!custMods.isEmpty())
        {
            long custModObjId = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", info.getTemplateId(ConnectorService.RECRUIT.getService()));
            ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()), dbInfo.getDBID(), req, custModObjId, custMods, dbInfo.getConnSuffix());
        }
        // getDBSetup() == 1 restores the DB-mode flag stored at setup, so
        // storeModInfoAndRecModDets renames with the same suffix.
        storeModInfoAndRecModDets(newModsList, req, dbInfo.getDBID(), dbInfo.getDBSetup() == 1, dbInfo.getConnSuffix());
    }

    /**
     * Reconciles running modules outside the normal module map, other than Users, with the fetched
     * descriptors. A module missing remotely, or whose remote id differs from the stored one, is
     * deleted with its dependent views. A matching module whose plural name differs from the
     * current table name is renamed to that name plus getConcatStringForModRename().
     */
    private void handleModModification() throws Exception
    {
        ArrayList<Long> delModsIds = new ArrayList<>();
        ArrayList<String> delMods = new ArrayList<>();
        // Modules listed in the normal map for this recruit model are never renamed or deleted
        // here.
        Map<String, String> normalMap = RecruitUtil.getNormalModMap(((RecruitDBInfo) dbInfo).getRecruitModel());
        for (String modIdent : dbInfo.getRunningModsMap().keySet())
        {
            if(modIdent.equals("Users") || normalMap.containsKey(modIdent))
            {
                continue;
            }
            RecruitUtil.RecruitModules rm = rmModsMap.get(modIdent);
            if (rm == null)
            {
                deleteMods(delModsIds, delMods, modIdent);
            }
            else
            {
                String actModId = rm.getModId();
                // The stored remote module id is looked up by element 0, the connector module info
                // id. A different id under the same key means the remote module was replaced, so
                // the old table is dropped.
                String recModDetsModId = RecruitUtil.getRecruitModId((long) dbInfo.getModDetsArr(modIdent)[0]).toString();
                if (actModId.equals(recModDetsModId))
                {
                    long objId = (long) dbInfo.getModDetsArr(modIdent)[2];
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String tableName = (String) vc.viewDet[1];
                    String modName = rm.getPluralName();
                    // viewDet element 1 is compared with the plural name. For example, a plural
                    // name "Vendors" against a table named "Suppliers" triggers a rename.
                    if (!modName.equals(tableName))
                    {
                        MetaDataAction.renameObject(objId, modName+getConcatStringForModRename(), null, System.currentTimeMillis(), req, false);
                    }
                }
                else
                {
                    deleteMods(delModsIds, delMods, modIdent);
                }
            }
        }
        // Views and module rows are deleted in one batch after the scan, then module details
        // reload.
        if (!delMods.isEmpty())
        {
            ConnectorUtil.deleteDependViews(delModsIds, dbInfo.getDBID(), req);
            ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMods);
            dbInfo.loadModDetails();
        }
    }

    /**
     * Queues one module for deletion: records its table object id and name, removes it from the
     * selected modules at once, and reloads module details.
     */
    private void deleteMods(ArrayList<Long> delModsIds, ArrayList<String> delMods, String modIdent) throws Exception
    {
        delModsIds.add((long) dbInfo.getModDetsArr(modIdent)[2]);
        delMods.add(modIdent);
        ConnectorUtil.delConnSelMod(dbInfo.getConnectorDBInfoId(), modIdent);
        // The reload happens per module, so later getModDetsArr calls see the removal.
        dbInfo.loadModDetails();
    }

    /**
     * Incremental sync stage. For each module chosen by getSyncMods it gets the CSV (taken from
     * the stored table for status 710, downloaded for 730), applies column changes, imports rows,
     * deletes removed ids and records initiatedTime. It then refreshes interviewer, owner and
     * associated names. Next it starts fetches for new columns (status 500, new-column schedule),
     * otherwise for new modules (new-module schedule), otherwise it finishes the sync. The
     * sync-only schedule and the files are always removed.
     */
    public void doSynProcessOnly(long initiatedTime) throws Exception
    {
        // Modules in status 0 are collected before processing, so failure handling and the
        // new-module fetch below use the same list.
        ArrayList<String> newMods = RecruitUtil.getModsFromStatus(this, 0);

        try
        {
            rmModsMap = RecruitUtil.fetchRecruitModules(req, true, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
            HashMap<String, ArrayList<String>> modVsNewFields = new HashMap<>();
            ArrayList<String> modsForSync = RecruitUtil.getSyncMods(this);
            ConnectorUserDataCSVChecker cud = null;
            for (String modName : modsForSync)
            {
                long connModInfoId = (long) dbInfo.getModDetsArr(modName)[0];
                // Mode 2 directories keep sync files apart from initial import files.
                // updateInterviwerLookup reads the Interviews and Contacts directories of this
                // mode later.
                File recModDir = createAndGetModDataDir(modName, 2);
                int modStatus = (int) dbInfo.getModDetsArr(modName)[1];
                // Statuses other than 710 and 730 fetch nothing here and import whatever files are
                // already in the directory.
                switch (modStatus)
                {
                    case 710:
                        long objId = (long) dbInfo.getModDetsArr(modName)[2];
                        RecruitUtil.storeCSVInServerFromDfs(connModInfoId, dbInfo.getDBID(), objId, recModDir, modName); //SOFT RESYNC: DATA IS TAKEN FROM DFS
                        break;
                    case 730:
                        RecruitUtil.downloadRecruitFileAndStoreinServer(modName, recModDir, req);
                        break;
                }
                // The module descriptor may be null, for example for Users; RecruitModuleInfo
                // receives it in the map as given.
                RecruitModuleInfo rmi = processFieldListForModule(modName, recModDir, 2, rmModsMap.get(modName));

                if (modName.equals("Users"))
                {
                    // For Users, the checker gets the Users table id, the Users sync directory,
                    // the field list with added columns, and the position of "USER_ID" in that
                    // list. Its getDifferencePks result is used below to limit interviewer name
                    // updates to changed users.
                    cud = new ConnectorUserDataCSVChecker((long) dbInfo.getModDetsArr("Users")[2], createAndGetModDataDir("Users", 2), rmi.selFieldsWithAddCols, rmi.selFieldsWithAddCols.indexOf("USER_ID"), 2, req);
                }

                doSyncImportOnly(modVsNewFields, modName, rmi, recModDir, initiatedTime);
            }
            // The current display format is fetched again, so a change since the last run is
            // applied by the updates below.
            int currentDispFormat = RecruitUtil.getDisplayNameFormat(req, true);
            HashMap<String, String> intContUserTableDets = new HashMap<>();
            getUserContactIntTableDets(intContUserTableDets);
            // The changed user ids come from the Users checker built in the loop, which is
            // assigned only when Users is among the sync modules.
            updateInterviwerLookup(2, currentDispFormat, cud.getDifferencePks(), intContUserTableDets);
            updateDisplayFormat(currentDispFormat, intContUserTableDets);
            updateAssociatedTable(currentDispFormat);
            // New columns take precedence. New module fetches wait until a later stage, and only
            // one follow-up schedule is added per run.
            if (!modVsNewFields.isEmpty())
            {
                for (String modName : modVsNewFields.keySet())
                {
                    ArrayList<String> newCols = modVsNewFields.get(modName);
                    String newColsStr = StringUtils.join(newCols.toArray(), ",");
                    Long connModInfoId = (Long) dbInfo.getModDetsArr(modName)[0];
                    RecruitUtil.initiateBulkFetchForModules(modName, newColsStr, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), connModInfoId, false, req, req.getZUID());
                    ConnectorUtil.updConnModStatus(connModInfoId, 500L); //STATUS TO NEW COLUMN IMPORT
                }
                addNewColImpSch();
            }
            else
            {
                // Status 600 is set for new modules (isNewMod true), and their import continues
                // through the new-module schedule.
                if (!newMods.isEmpty())
                {
                    initiateBulkFetch(newMods, req, getSelModFieldsMap(), true, false);
                    addNewModImpSch();
                }
                else
                {
                    // No follow-up import is needed, so this run completes the sync.
                    doPostSchedulerSuccessOperations(req, 2);
                }
            }
        }
        catch (Exception ex)
        {
            handleErrorOnSync(ex, newMods);
        }
        finally
        {

            // Runs on success and on failure, so the sync-only schedule is always cleared.
            removeSyncOnlySch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Applies column deletions and changes for one module. Fields of newly added columns are
     * marked with ZR column type -2 before import. Rows are imported in mode 2 and deleted ids
     * applied. Status is set to 750 and the last fetch time to initiatedTime. New column names are
     * returned through modVsNewFields so their data can be fetched later.
     */
    private void doSyncImportOnly(HashMap<String, ArrayList<String>> modVsNewFields, String modName, RecruitModuleInfo rmi, File recModDir, long initiatedTime) throws Exception
    {
        long objId = rmi.getObjId();
        HashMap<String, Object[]> mapForMod = rmi.getFieldsMapForColMod();
        ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, mapForMod, null);
        // Deleted columns are removed before modifications, so a column removed and re-added under
        // the same name is handled by the second step.
        colMod.doDelColProcess();
        colMod.doModColProcess();
        if (colMod.isColAdded)
        {
            for (String newField : colMod.newColFields)
            {
                ConnectorFieldInfo cfi = rmi.getFieldInfo(newField);
                // The type is set before importDataInTable, which stores column details, so the
                // marked type goes into those details.
                cfi.setZRColumnType(-2L);
            }
        }
        importDataInTable(modName, rmi, recModDir, 2);
        // Deletions run after the import, so a row both updated and deleted in the same window
        // ends up removed.
        doDeleteRowsForSync(modName, recModDir, objId);
        ConnectorUtil.updConnModStatus(rmi.getModuleInfoId(), 750L);
        // The time recorded is the one captured before the sync started, not the finish time. The
        // next sync's delete file therefore overlaps and misses nothing in between.
        ConnectorUtil.updConnModLastFetchTime(rmi.getModuleInfoId(), initiatedTime);
        // Only modules with new columns are added; an empty list would start a useless fetch.
        if (!colMod.newColFields.isEmpty())
        {
            modVsNewFields.put(modName, colMod.newColFields);
        }
    }

    /**
     * Removes rows whose ids the remote side reports as deleted since the module's last fetch
     * time. Element 3 of the module details is that time. The key column is the first entry of
     * RECRUIT_MOD_PK_MAP, or "<module>_ID" when the module has no entry there.
     */
    private void doDeleteRowsForSync(String modName, File recModDir, long objId) throws Exception
    {
        // SubmitToClient is excluded from deletion handling, and its rows are never removed here.
        if (modName.equals("SubmitToClient"))
        {
            return;
        }
        File csvFile = new File(recModDir.getAbsolutePath() + "/DeletedIds.csv");
        long modLastFetchTime = (long) dbInfo.getModDetsArr(modName)[3];
        // A false result means no deleted-ids file was stored, so nothing is deleted. The file is
        // always read from "DeletedIds.csv" in the module directory.
        if (RecruitUtil.storeDelFileInServer(modName, recModDir, req, modLastFetchTime))
        {
            String[] pkColArr = RecruitUtil.RECRUIT_MOD_PK_MAP.get(modName);
            String pkCol;
            if(pkColArr == null)
            {
                pkCol = modName+"_ID";
            }
            else
            {
                pkCol = pkColArr[0];
            }
            // Ids are matched as NUMBER values in the key column, reading the "DELETEDIDS" column
            // of the CSV.
            int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 1);
            LOGGER.log(Level.INFO, "Recruit Module:: " + modName + "Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
        }
    }

    /**
     * Rewrites owner name columns in every running non-Users module with nonzero status to the
     * given format. Format 1 uses the first-then-last query template, and any other value the
     * last-then-first one. It joins on the user table and column names from dets, then stores the
     * format for the next comparison.
     */
    public void updateDisplayFormat(int currentDispFormat, HashMap<String, String> dets) throws Exception
    {
        String formatQry = currentDispFormat == 1? "ZDBUpdFirstLastNameFrmt": "ZDBUpdLastFirstNameFrmt";
        for(String modName: dbInfo.getRunningModsList())
        {
            if(!modName.equals("Users") && (int)dbInfo.getModDetsArr(modName)[1] != 0)
            {
                Object[] modDets = dbInfo.getModDetsArr(modName);
                long modObjId = (long) modDets[2];
                ViewConfig modVc = ZDBCacheAPI.getConfig(modObjId, req); 
                String modTbl = (String) modVc.viewDet[0];
                // Modules whose descriptor has no field map, or no SMOWNERID field, have no owner
                // columns and are skipped.
                HashMap<String, RecruitUtil.RecruitFields> modFields = rmModsMap.get(modName).getFields();
                if(modFields == null)
                {
                    continue;
                }
                RecruitUtil.RecruitFields rf = modFields.get("SMOWNERID");
                if(rf == null)
                {
                    continue;
                }
                String dispName = rf.getDispName();
                // Both owner columns must exist, looked up by lowercase display name. A display
                // name "Recruiter" needs columns "recruiter" and "recruiter id"; otherwise the
                // module is only logged.
                if(modVc != null && modVc.allViewColLCaseDispNameMap.get(dispName.toLowerCase()) != null && modVc.allViewColLCaseDispNameMap.get(dispName.toLowerCase()+" id") != null)
                {
                    String modOwnerCol = (String) modVc.allViewColLCaseDispNameMap.get(dispName.toLowerCase())[1];
                    String modOwnerIdCol = (String) modVc.allViewColLCaseDispNameMap.get(dispName.toLowerCase()+" id")[1];
                    // Element 1 of each display-name entry is the column name used in SQL. The
                    // dets keys come from getUserContactIntTableDets.
                    String sql = SQLQueryAPI.getSQLString(formatQry, new Object [][]{{"USERTABLE",dets.get("USERSTABLE")},{"MODULETABLE",modTbl},{"USERIDCOL",dets.get("USER_ID")},{"MODOWNERIDCOL",modOwnerIdCol},{"MODOWNERCOL",modOwnerCol},{"USERFNAMECOL",dets.get("USERS_FNAME")},{"USERLNAMECOL",dets.get("USERS_LNAME")}});
                    SQLQueryAPI.executeUpdate(sql, null);
                }
                else
                {
                    LOGGER.log(Level.INFO, "Module :: "+modName+" Does not contain columns for :: "+dispName+" For CONNDBINFOID :: "+dbInfo.getConnectorDBInfoId());
                }
            }
        }
        // The new format is saved even if some modules were skipped, so the next sync compares
        // against it.
        RecruitUtil.updateRecDisplayFormat(dbInfo.getConnectorDBInfoId(), currentDispFormat);
    }
    
    /**
     * Fills the user and contact interviewer columns and the interviewer name of the Interviews
     * table. Recruit model 1 skips it, as does a missing Interviews module or status 0. Mode 2
     * (sync) updates only what changed. Any other mode rebuilds all rows, and differenceUserPks is
     * read only in mode 2, so those callers pass null.
     */
    public void updateInterviwerLookup(int mode, int currentDispFormat, ArrayList<String> differenceUserPks, HashMap<String, String> dets) throws Exception
    {
        if(((RecruitDBInfo) dbInfo).getRecruitModel() == 1 || !dbInfo.getRunningModsList().contains("Interviews") || (int)dbInfo.getModDetsArr("Interviews")[1] == 0)
        {
            return;
        }
        String usersTable = dets.get("USERSTABLE");
        String user_IdCol = dets.get("USER_ID");
        String intTable = dets.get("INTERVIEWSTABLE");
        String interviewIdCol = dets.get("INTERVIEWID");
        String interviewerIdCol = dets.get("INTERVIEWERID");
        String user_IntIdCol = dets.get("USER_INTERVIEWER");
        String contact_IntIdCol = dets.get("CONTACT_INTERVIEWER");
        String interviewerNameCol = dets.get("INTERVIEWERNAME");
        String preNameContCol, postNameContCol = "", preNameUserCol, postNameUserCol = "";
        // Format 1 puts first name before last name; any other format reverses the order for both
        // contacts and users.
        if(currentDispFormat == 1)
        {
            preNameContCol = dets.get("CONTACTS_FNAME");
            preNameUserCol = dets.get("USERS_FNAME");
            postNameContCol = dets.get("CONTACTS_LNAME");
            postNameUserCol = dets.get("USERS_LNAME");
        }
        else
        {
            preNameContCol = dets.get("CONTACTS_LNAME");
            preNameUserCol = dets.get("USERS_LNAME");
            postNameContCol = dets.get("CONTACTS_FNAME");
            postNameUserCol = dets.get("USERS_FNAME");
        }
        String contTable = dets.get("CONTACTSTABLE");
        String cont_IdCol = dets.get("CONTACTID");
        if (mode == 2)
        {
            ArrayList<String> interviewIds = new ArrayList<>();
            File intModDir = createAndGetModDataDir("Interviews", mode);
            interviewIds = RecruitUtil.getPkFromRecCSVFiles(intModDir);
            // Interviews in this sync's files get their interviewer model rebuilt, then all names
            // are recomputed.
            if (!interviewIds.isEmpty())
            {
                RecruitUtil.updateInterviewModelForSync(intTable, interviewerIdCol, user_IntIdCol, contact_IntIdCol, usersTable, user_IdCol, contTable, cont_IdCol, interviewIdCol, interviewIds);
                RecruitUtil.updateInterviwerName(intTable, contTable, preNameContCol, postNameContCol, contact_IntIdCol, cont_IdCol, interviewerNameCol);
                RecruitUtil.updateInterviwerName(intTable, usersTable, preNameUserCol, postNameUserCol, user_IntIdCol, user_IdCol, interviewerNameCol);
            }
            else
            {
                // With no changed interviews, a display format change still requires recomputing
                // every name. The stored format is compared before updateDisplayFormat saves the
                // new one.
                if (currentDispFormat != ((RecruitDBInfo) dbInfo).getDisplayFormat())
                {
                    RecruitUtil.updateInterviwerName(intTable, contTable, preNameContCol, postNameContCol, contact_IntIdCol, cont_IdCol, interviewerNameCol);
                    RecruitUtil.updateInterviwerName(intTable, usersTable, preNameUserCol, postNameUserCol, user_IntIdCol, user_IdCol, interviewerNameCol);
                }
                else
                {
                    // Otherwise only names of contacts in this sync's Contacts files and of
                    // changed users are refreshed. Each set is skipped when it is empty.
                    ArrayList<String> contIdsInSync = RecruitUtil.getPkFromRecCSVFiles(createAndGetModDataDir("Contacts", 2));
                    if(!contIdsInSync.isEmpty())
                    {
                        RecruitUtil.updateInterviwerNameForSync(intTable, contTable, preNameContCol, postNameContCol, contact_IntIdCol, cont_IdCol, interviewerNameCol, contIdsInSync);
                    }
                    if(!differenceUserPks.isEmpty())
                    {
                        RecruitUtil.updateInterviwerNameForSync(intTable, usersTable, preNameUserCol, postNameUserCol, user_IntIdCol, user_IdCol, interviewerNameCol, differenceUserPks);
                    }
                }
            }
        }
        else
        {
            // Full rebuild: set the interviewer model for all interviews, then fill names from
            // contacts and from users.
            RecruitUtil.updateInterviewModel(intTable, interviewerIdCol, user_IntIdCol, contact_IntIdCol, usersTable, user_IdCol, contTable, cont_IdCol);
            RecruitUtil.updateInterviwerName(intTable, contTable, preNameContCol, postNameContCol, contact_IntIdCol, cont_IdCol, interviewerNameCol);
            RecruitUtil.updateInterviwerName(intTable, usersTable, preNameUserCol, postNameUserCol, user_IntIdCol, user_IdCol, interviewerNameCol);
        }
    }

    /**
     * Imports data for columns added during the last sync. It takes modules by status 200,
     * downloads and imports them in mode 3, and applies lookups. It then either starts fetches for
     * pending new modules with the new-module schedule or completes the sync. The new-column
     * schedule is removed in every case.
     */
    public void doNewColImpProcess() throws Exception
    {
        // New modules in status 0 are captured before the import, so the hand-off and failure
        // cleanup use the same list.
        ArrayList<String> newMods = RecruitUtil.getModsFromStatus(this, 0);
        try
        {
            rmModsMap = RecruitUtil.fetchRecruitModules(req, false, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
            ArrayList<String> newColMods = RecruitUtil.getModsFromStatus(this, 200);
            ArrayList<Object[]> lookupList = new ArrayList<>();
            // Mode 3 restores deleted columns and applies column changes before importing, then
            // sets status 750.
            getBulkFilesAndImport(newColMods, 3, lookupList);
            int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
            
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    if (!lookupList.isEmpty())
                    {
                        updateLookupDet(lookupList);
                    }

                    // The hand-off to the new-module stage happens inside the transaction, after
                    // lookups, so it is rolled back together with them on failure.
                    if (!newMods.isEmpty())
                    {
                        initiateBulkFetch(newMods, req, getSelModFieldsMap(), true, false);
                        addNewModImpSch();
                    }
                    else
                    {
                        doPostSchedulerSuccessOperations(req, 2);
                    }
                    return true;
                }
            },null, recruitTimeOut);
        }
        catch (Exception ex)
        {
            handleErrorOnSync(ex, newMods);
        }
        finally
        {
            removeNewColImpSch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Imports modules added during a sync. It takes modules by status 200, imports them in mode 1,
     * and sets every module of the connection to status 750 in its own transaction. It then runs
     * the derived updates only for the special modules that were just added, applies lookups and
     * completes the sync. The new-module schedule is removed in every case.
     */
    public void doNewModsImpProcess() throws Exception
    {
        ArrayList<String> newMods = RecruitUtil.getModsFromStatus(this, 200);
        try
        {
            rmModsMap = RecruitUtil.fetchRecruitModules(req, true, false, ((RecruitDBInfo) dbInfo).getRecruitModel());
            ArrayList<Object[]> lookupList = new ArrayList<>();
            // Mode 1 runs the full column setup, since these tables have never held data.
            getBulkFilesAndImport(newMods, 1, lookupList);
            // The status update runs in its own transaction, so it stays even if the later updates
            // fail.
            ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 750L);
            int recruitTimeOut = Integer.valueOf(ZDBGlobalSettings.get("recruit.transaction_timeout", "1800"));
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception
				{
					// Each derived update runs only when its module is among the new ones;
					// existing modules were already updated in doSynProcessOnly.
					if(newMods.contains("Associated"))
					{
						updateAssociatedTable(((RecruitDBInfo) dbInfo).getDisplayFormat());
					}
					if(newMods.contains("ActivityLog"))
					{
						doActivityLogCleanup();
					}
					if(newMods.contains("Interviews"))
					{
						HashMap<String, String> intContUserTableDets = new HashMap<>();
						getUserContactIntTableDets(intContUserTableDets);
						updateInterviwerLookup(1, ((RecruitDBInfo) dbInfo).getDisplayFormat(), null, intContUserTableDets);
					}
					if (!lookupList.isEmpty())
					{
						updateLookupDet(lookupList);
					}
					return true;
				}
			}, null, recruitTimeOut);
			
            // Runs only after the transaction commits; any exception skips it and goes to
            // handleErrorOnSync.
            doPostSchedulerSuccessOperations(req, 2);
        }
        catch (Exception ex)
        {
            handleErrorOnSync(ex, newMods);
        }
        finally
        {
            removeNewModImpSch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Registers the sync-only schedule for this connection, keyed by the connector DB info id. The
     * ZUID and the initiated time are passed as extra parameters typed java.lang.Long, under the
     * keys "ZUID" and "RECRUITINIAITEDTIME".
     */
    private void addSyncOnlySch(long initiatedTime) throws Exception
    {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]
        {
            String.valueOf(req.getZUID()), "java.lang.Long"
        });
        addtnlParamsMap.put("RECRUITINIAITEDTIME", new String[]
        {
            String.valueOf(initiatedTime), "java.lang.Long"
        });
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(dbInfo.getConnectorDBInfoId() + "", "java.lang.Long", getMonitorSchedulerName(2), ((RecruitCommonInfo) info).getSyncOnlySchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Clears the sync-only schedule by passing "none" where addSyncOnlySch passes
     * getMonitorSchedulerName(2). The connection admin's ZUID is used.
     */
    public void removeSyncOnlySch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((RecruitCommonInfo) info).getSyncOnlySchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Registers the new-column schedule under getMonitorSchedulerName(3), keyed by the connector
     * DB info id.
     */
    private void addNewColImpSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(3), ((RecruitCommonInfo) info).getNewColImpSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeNewColImpSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((RecruitCommonInfo) info).getNewColImpSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Registers the new-module schedule under getMonitorSchedulerName(1), keyed by the connector
     * DB info id.
     */
    private void addNewModImpSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(1), ((RecruitCommonInfo) info).getNewModImpSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeNewModImpSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((RecruitCommonInfo) info).getNewModImpSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Restarts bulk fetches for all running modules before the shared re-initialisation runs.
     */
    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception
    {
        initialSetup();
        super.reInitialSetup(req);
    }

    /**
     * Users is the only module this connector reports as skipped, for any caller of this hook.
     */
    @Override
    public boolean needtoSkipThisModule(String mod)
    {
        return mod.equals("Users");
    }

    /**
     * Re-marks the database as linked (flag 1) on the remote side, using the connection admin's
     * ZUID after ownership or copy changes.
     */
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
    {
        RecruitUtil.updateDBEntryInRecruit(dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), 1, req, dbInfo.getConnAdminZUID(), true);
    }

    /**
     * The service ticket is ensured after the shared pre-schedule work, so later scheduled calls
     * can use it.
     */
    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception
    {
        super.adminTakeOverPreScheduleOperations(req);
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, RECRUIT_ISC_SCOPE, RECRUIT_SERVICE);
    }

    /**
     * Sends a service-specific failure mail for three error codes: org changed, model changed and
     * user inactive. Every other exception uses the shared mail. The model-changed mail gets the
     * old and new model names.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(RecruitErrorCodes.RECRUIT_ORG_CHANGED_ERROR))
        {
            ConnectorUtil.sendMailForIntegUsers("RECRUIT_ORG_CHANGED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }
        else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(RecruitErrorCodes.RECRUIT_MODEL_CHANGED_ERROR))
        {
            String from = "";
            String to = "";
            int setupModel = ((RecruitDBInfo) dbInfo).getRecruitModel();
            // The stored setup model 2 is reported as changing from "Client" to "Department"; any
            // other stored model is reported the other way round.
            if (setupModel == 2)
            {
                from = "Client";
                to = "Department";
            }
            else
            {
                from = "Department";
                to = "Client";
            }
            ConnectorUtil.sendMailForIntegUsers("RECRUIT_MODEL_CHANGED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), from, to, ZDBDomainAPI.getProductName(req));
        }
        else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(RecruitErrorCodes.RECRUIT_USER_INACTIVE))
        {
            ConnectorUtil.sendMailForIntegUsers("RECRUIT_USER_INACTIVE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }
        else
        {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }
    
    /**
     * Restarts a bulk fetch for every running module with its selected columns, or null when none
     * are stored, using the admin's ZUID. Each module's last fetch time and status 100 are written
     * in new transactions, and the connection's last fetch time is updated last.
     */
    private void initialSetup() throws Exception
    {
        for(String modName: dbInfo.getRunningModsList())
        {
            ArrayList<String> selColsList = dbInfo.getSelFieldsList(modName);
            String selColsStr = null;
            if(selColsList != null)
            {
                selColsStr = StringUtils.join(selColsList.toArray(), ",");
            }
            RecruitUtil.initiateBulkFetchForModules(modName, selColsStr, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), (long) dbInfo.getModDetsArr(modName)[0], false, req, dbInfo.getConnAdminZUID());
            // Each write uses its own transaction, so a later module's failure does not undo the
            // state of earlier ones.
            ConnectorUtil.updConnModLastFetchTimeInNewTxn((long) dbInfo.getModDetsArr(modName)[0], System.currentTimeMillis());
            ConnectorUtil.updConnModStatusInNewTxn((long) dbInfo.getModDetsArr(modName)[0], 100L);
        }
        ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), System.currentTimeMillis());
    }

    /**
     * Lists the objects an edit of the module and field selection would delete, ignoring Users. A
     * running module missing from the new selection contributes its table and dependents.
     * Otherwise every connector column whose stored value matches the digit-led pattern but is not
     * selected contributes that column's dependents.
     */
    @Override
    public ArrayList<ConnectorUtil.DeleteInfo> preAlertEditSetup(ZDBRequest req) throws Exception
    {
        HashMap<String, Object[]> runningMods = dbInfo.getRunningModsMap();
        HashMap<String, ArrayList<String>> selModMap = getSelectedFieldsFromReq(req, ConnectorService.RECRUIT.getService());
        ArrayList<ConnectorUtil.DeleteInfo> delViews = new ArrayList<>();
        ArrayList<Long> tableIds = new ArrayList<>();
        for(Map.Entry<String, Object[]> modInfo : runningMods.entrySet())
        {
            String mod = modInfo.getKey();
            if(mod.equals("Users"))
            {
                continue;
            }
            Object[] modDet = modInfo.getValue();
            Long objId = (Long) modDet[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            HashMap<Long, String> connCol = vc.getConnColDetails();
            if(!selModMap.containsKey(mod)) // ENTIRE MOD NEEDS TO BE DELETED
            {
                tableIds.add(objId);
                continue;
            }
            ArrayList<String> selCols = selModMap.get(mod);
            ArrayList<Long> configCols = new ArrayList<>();
            for(Map.Entry<Long, String> fieldInfo : connCol.entrySet())
            {
                String val = fieldInfo.getValue();
                // Pattern.matches needs the whole value to match: a digit followed by at least one
                // word character. "1205" matches, while "USER_ID" and a lone "7" do not.
                if(!Pattern.matches("([0-9])\\w+", val)) // INTERNAL COLUMNS IS NOT CONSIDERED
                {
                    continue;
                }
                if(selCols.contains(val))
                {
                    continue;
                }
                // Column ids are collected, not names, because getToDeleteObjects works with the
                // view config's column ids.
                configCols.add(fieldInfo.getKey());
            }
            if(!configCols.isEmpty()) // COLUMN NEEDS TO BE DELETED
            {
                delViews.addAll(ConnectorUtil.getToDeleteObjects(req, vc, configCols));
            }
        }
        // Whole-table deletions are resolved in one call after the loop.
        if(!tableIds.isEmpty())
        {
            delViews.addAll(ConnectorUtil.getDeleteObjects(req, dbInfo.getDBID(), tableIds));
        }
        return delViews;
    }

    /**
     * Clears the three schedules specific to this connector before the shared delete, so no stage
     * runs against a deleted database.
     */
    @Override
    public void deleteDBProcess(int deleteStatus, ZDBRequest req) throws Exception
    {
        removeSyncOnlySch();
        removeNewColImpSch();
        removeNewModImpSch();
        super.deleteDBProcess(deleteStatus, req);
    }

    /**
     * Marks the database as unlinked (flag 0) on the remote side before the shared post-delete
     * work.
     */
    @Override
    public void doPostDeleteConnectorOperations() throws Exception
    {
        RecruitUtil.updateDBEntryInRecruit(dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), 0, req, dbInfo.getConnAdminZUID(), true);
        super.doPostDeleteConnectorOperations();
    }

    /**
     * Marks the database as linked again (flag 1) on the remote side before the shared post-enable
     * work.
     */
    @Override
    public void doPostEnableConnectorOperations() throws Exception
    {
        RecruitUtil.updateDBEntryInRecruit(dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), 1, req, dbInfo.getConnAdminZUID(), true);
        super.doPostEnableConnectorOperations();
    }

    /**
     * Fills dets with table and column names used by the name updates. It always adds USERSTABLE,
     * USER_ID, USERS_FNAME and USERS_LNAME. Interview and contact keys are added only when
     * updateInterviwerLookup would not return early.
     */
    private void getUserContactIntTableDets(HashMap<String, String> dets) throws Exception
    {
        long userObjId = (long) dbInfo.getModDetsArr("Users")[2];
        ViewConfig userVc = ZDBCacheAPI.getConfig(userObjId, req);
        String usersTable = (String) userVc.viewDet[0];
        dets.put("USERSTABLE", usersTable);
        HashMap<Long, String> usersConnColDetails = userVc.getConnColDetails();
        Set<Long> colIds = usersConnColDetails.keySet();
        // Each column name stays empty when the Users table lacks the matching connector field,
        // such as "First Name".
        String user_IdCol = "";
        String user_fname = "";
        String user_lname = "";
        Map<Long, Object[]> colDets = userVc.getColDetails();
        for(Long colId : colIds)
        {
            String fieldName = usersConnColDetails.get(colId);
            if(fieldName.equals("USER_ID"))
            {
                user_IdCol = (String) colDets.get(colId)[1];
            }
            else if(fieldName.equals("First Name"))
            {
                user_fname = (String) colDets.get(colId)[1];
            }
            else if(fieldName.equals("Last Name"))
            {
                user_lname = (String) colDets.get(colId)[1];
            }
        }
        dets.put("USER_ID", user_IdCol);
        dets.put("USERS_FNAME", user_fname);
        dets.put("USERS_LNAME", user_lname);
        
        // Same guard as in updateInterviwerLookup, so the interview keys exist exactly when that
        // method reads them.
        if(((RecruitDBInfo) dbInfo).getRecruitModel() == 1 || !dbInfo.getRunningModsList().contains("Interviews") || (int)dbInfo.getModDetsArr("Interviews")[1] == 0)
        {
            return;
        }
        long intTableObjId = (long) dbInfo.getModDetsArr("Interviews")[2];
        ViewConfig intVc = ZDBCacheAPI.getConfig(intTableObjId, req);
        String intTable = (String) intVc.viewDet[0];
        HashMap<Long, String> intConnColDetails = intVc.getConnColDetails();
        Set<Long> intColIds = intConnColDetails.keySet();
        Map<Long, Object[]> intColDets = intVc.getColDetails();
        // The interviewer id column is found by matching the field id of the Interviews CONTACTID
        // field against the connector field names.
        String interviewerIdFieldId = rmModsMap.get("Interviews").getFields().get("CONTACTID").getFieldId();
        for(Long colId : intColIds)
        {
            String fieldName = intConnColDetails.get(colId);
            if(fieldName.equals(interviewerIdFieldId))
            {
                dets.put("INTERVIEWERID", (String) intColDets.get(colId)[1]);
                break;
            }
        }
        dets.put("INTERVIEWSTABLE", intTable);
        // Interview columns resolved by lowercase display name need those columns in the table; a
        // missing name throws here.
        String contact_IntIdCol = (String) intVc.allViewColLCaseDispNameMap.get("contact_interviewer")[1];
        dets.put("CONTACT_INTERVIEWER", contact_IntIdCol);
        String user_IntIdCol = (String) intVc.allViewColLCaseDispNameMap.get("user_interviewer")[1];
        dets.put("USER_INTERVIEWER", user_IntIdCol);
        // Contacts must be a running module whenever Interviews is, since its details are read
        // without a null check.
        long contObjId = (long) dbInfo.getModDetsArr("Contacts")[2];
        ViewConfig contVc = ZDBCacheAPI.getConfig(contObjId, req);
        String contTable = (String) contVc.viewDet[0];
        dets.put("CONTACTSTABLE", contTable);
        HashMap<Long, String> contConnColDetails = contVc.getConnColDetails();
        colIds = contConnColDetails.keySet();
        // Contact name columns are matched by the field ids of FIRSTNAME and LASTNAME, and the id
        // column by the literal "CONTACTID".
        String con_fNameUnique = rmModsMap.get("Contacts").getFields().get("FIRSTNAME").getFieldId();
        String con_lNameUnique = rmModsMap.get("Contacts").getFields().get("LASTNAME").getFieldId();
        String cont_IdCol = "";
        String cont_fname = "";
        String cont_lname = "";
        colDets = contVc.getColDetails();
        for(Long colId : colIds)
        {
            String fieldName = contConnColDetails.get(colId);
            if(fieldName.equals("CONTACTID"))
            {
                cont_IdCol = (String) colDets.get(colId)[1];
            }
            else if(fieldName.equals(con_fNameUnique))
            {
                cont_fname = (String) colDets.get(colId)[1];
            }
            else if(fieldName.equals(con_lNameUnique))
            {
                cont_lname = (String) colDets.get(colId)[1];
            }
        }
        dets.put("CONTACTID", cont_IdCol);
        dets.put("CONTACTS_FNAME", cont_fname);
        dets.put("CONTACTS_LNAME", cont_lname);
        // Display-name entries are used as in updateDisplayFormat: element 1 is the SQL column
        // name.
        String interviewerNameCol = (String) intVc.allViewColLCaseDispNameMap.get("interviewer name")[1];
        dets.put("INTERVIEWERNAME", interviewerNameCol);
        String interviewIdCol = (String) intVc.allViewColLCaseDispNameMap.get("interviewid")[1];
        dets.put("INTERVIEWID", interviewIdCol);
    }
    
    /**
     * Fills the candidate name and posting title columns of the Associated table from the
     * Candidates and Job Openings tables, honouring the display format. Nothing happens when
     * Associated is not running or has status 0.
     */
    private void updateAssociatedTable(int currentDispFormat) throws Exception
    {
        Object[] ascModDets = dbInfo.getModDetsArr("Associated");
        // A null details array means Associated was never selected, so Candidates and Job Openings
        // are not touched.
        if(ascModDets == null || (int)ascModDets[1] == 0)
        {
            return;
        }
        ViewConfig vc = ZDBCacheAPI.getConfig((long) ascModDets[2], req);
        String ascTable = (String) vc.viewDet[0];
        // Join columns are found by lowercase display name, for example "candidateid" and
        // "jobopeningid".
        String ascIdCol = (String) vc.allViewColLCaseDispNameMap.get("associatedid")[1];
        String ascCandIdCol = (String) vc.allViewColLCaseDispNameMap.get("candidateid")[1];
        String ascJoIdCol = (String) vc.allViewColLCaseDispNameMap.get("jobopeningid")[1];
        HashMap<Long, String> ascConnColDetails = vc.getConnColDetails();
        Set<Long> colIds = ascConnColDetails.keySet();
        Map<Long, Object[]> colDets = vc.getColDetails();
        String ascCandNameCol = (String) vc.allViewColLCaseDispNameMap.get("candidate name")[1];
        String ascPostingTitleCol = (String) vc.allViewColLCaseDispNameMap.get("posting title")[1];
        
        ViewConfig candVc = ZDBCacheAPI.getConfig((long) dbInfo.getModDetsArr("Candidates")[2], req);
        String candTable = (String) candVc.viewDet[0];
        String candIdCol = (String) candVc.allViewColLCaseDispNameMap.get("candidateid")[1];
        HashMap<Long, String> candConnColDetails = candVc.getConnColDetails();
        colIds = candConnColDetails.keySet();
        colDets = candVc.getColDetails();
        String candFirstNameCol = null;
        String candLastNameCol = null;
        // Candidate name columns are matched by the FIRSTNAME and LASTNAME field ids, and stay
        // null when absent.
        String candFirstNameFieldId = rmModsMap.get("Candidates").getFields().get("FIRSTNAME").getFieldId();
        String candLastNameFieldId = rmModsMap.get("Candidates").getFields().get("LASTNAME").getFieldId();
        for(Long colId : colIds)
        {
            String fieldName = candConnColDetails.get(colId);
            if(fieldName.equals(candFirstNameFieldId))
            {
                candFirstNameCol = (String) colDets.get(colId)[1];
            }
            else if(fieldName.equals(candLastNameFieldId))
            {
                candLastNameCol = (String) colDets.get(colId)[1];
            }
        }
        
        ViewConfig joVc = ZDBCacheAPI.getConfig((long) dbInfo.getModDetsArr("Job Openings")[2], req);
        String joTable = (String) joVc.viewDet[0];
        String joIdCol = (String) joVc.allViewColLCaseDispNameMap.get("jobopeningid")[1];
        HashMap<Long, String> joConnColDetails = joVc.getConnColDetails();
        colIds = joConnColDetails.keySet();
        colDets = joVc.getColDetails();
        String joPostingTitleCol = null;
        // The posting title column is matched by the POTENTIALNAME field id of Job Openings.
        String postingTitleFieldId = rmModsMap.get("Job Openings").getFields().get("POTENTIALNAME").getFieldId();
        for(Long colId : colIds)
        {
            String fieldName = joConnColDetails.get(colId);
            if(fieldName.equals(postingTitleFieldId))
            {
                joPostingTitleCol = (String)colDets.get(colId)[1];
                break;
            }
        }
        
        String preNameCol = null;
        String postNameCol = null;
        
        // Format 1 puts the first name first; any other value puts the last name first.
        if(currentDispFormat == 1)
        {
            preNameCol = candFirstNameCol;
            postNameCol = candLastNameCol;
        }
        else
        {
            preNameCol = candLastNameCol;
            postNameCol = candFirstNameCol;
        }
        // The interviewer name helper is reused with the Associated table as target, filling its
        // candidate name column from the candidate table.
        RecruitUtil.updateInterviwerName(ascTable, candTable, preNameCol, postNameCol, ascCandIdCol, candIdCol, ascCandNameCol);
        // Copies the posting title from the Job Openings table into the Associated table.
        RecruitUtil.updatePostingTitleForAsc(ascTable, joTable, ascIdCol, ascJoIdCol, ascPostingTitleCol, joIdCol, joPostingTitleCol);
    }
    
    /**
     * Removes old ActivityLog rows when a cleanup period is set. It finds the connector column
     * named "Created Time" and passes its column id to doModuleCleanup. Nothing happens when the
     * period is 0 or ActivityLog is not running.
     */
    private void doActivityLogCleanup() throws Exception
    {
        int cleanupMonths = dbInfo.getCleanupMonths();
        Object[] actLogDetsArr = dbInfo.getModDetsArr("ActivityLog");
        if(cleanupMonths != 0 && actLogDetsArr != null)
        {
            ViewConfig actLogVc = ZDBCacheAPI.getConfig((long) actLogDetsArr[2], req);
            Map<Long, Object[]> actLogColIdMap = actLogVc.getColDetails();
            HashMap<Long, String> actLogConnColIdMap = actLogVc.getConnColDetails();
            Set<Long> actLogConnColIds = actLogConnColIdMap.keySet();
            Long createdTimeColId = null;
            for (Long colId : actLogConnColIds)
            {
                String fieldName = actLogConnColIdMap.get(colId);
                if (fieldName.equals("Created Time"))
                {
                    // Element 0 of the column details is the column id used for the cleanup
                    // filter.
                    createdTimeColId = (long) actLogColIdMap.get(colId)[0];
                    break;
                }
            }
            ConnectorUtil.doModuleCleanup(actLogVc, createdTimeColId.longValue(), dbInfo, req, false, false);
        }
    }

}
