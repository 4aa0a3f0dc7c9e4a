/*
 * Connects one remote finance organization to a reporting database and keeps its tables in step
 * with it. setupProcess creates or reuses the database, stores the connector rows and schedules
 * the first fetch. Each later phase (initial import, sync, new columns, new modules, new
 * organizations) first asks the remote side for per-module CSV exports. A later scheduled call
 * then downloads those exports and parses their header and type rows into moduleFieldsMap, and
 * imports them table by table. Module status codes in the connector rows, the mode set through
 * setMode, and the toImportModules list built from them decide which modules each phase touches.
 * Schedulers chain the phases together.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil.InvokeInsideTransaction;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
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
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorAddOn;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZBooksConnector extends Connector implements ZRZBooksConstants, ZRZBooksErrorCodes, IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRZBooksConnector.class.getName());
    /**
     * Filled by parseAndProcessFields with one entry per module in toImportModules. The import,
     * delete and column-change steps all read it, so they only work after parsing has run in the
     * same instance.
     */
    public HashMap<String, ZRZBooksModuleInfo> moduleFieldsMap;
    private Long orgId;
    /**
     * Import phase (1, 2, 3 or 5) set through setMode. It selects the modules in
     * setToImportModules, the data directory paths, the import type through getImportType, and
     * whether the delete file is downloaded (mode 2 only).
     */
    int mode;
    ZDBRequest req;
    /**
     * Modules handled by the current run. setToImportModules appends to it and never clears it.
     */
    ArrayList<String> toImportModules = new ArrayList();
    /**
     * DFS file id mapped to table object id, recorded only for exports that were read straight
     * from DFS (status 120), so deleteDFSFiles can remove exactly those files after a sync.
     */
    HashMap<Long, Long> selfDFSIDs = new HashMap<Long, Long>();
    String orgName = "";
    String connName = "";
    /**
     * Organization JSON set by getAndSetCurrOrgDets. parseAndProcessFields reads date and currency
     * formats from it, so preCheckOrgStatus must run first.
     */
    JSONObject currOrgDets = null;
    /**
     * Module and field metadata from the remote service. It is fetched during setup, in
     * getAndSetCurrOrgDets, or lazily in addDependentModules. Display names, lookups and
     * dependent-module fields are all resolved from it.
     */
    JSONArray allModuleResp = null;
    /**
     * Result of the all-organizations call: index 0 is used as the connection name and index 2 as
     * the organization's active services string.
     */
    String[] allOrgList = null;
    public Integer connService = null;
    Object[] zdbISCObj = null;
    /**
     * Set to true by deleteUsingTransactionId once a transaction module has been cleaned by
     * transaction_id. doTransDeleteForMod then passes it to deleteRecordsForTransaction, which is
     * why syncProcess runs the former first.
     */
    Boolean txnModDelNewFlowEnabled = false;

    public ZRZBooksConnector() throws Exception
    {
        super(ConnectorService.ZBOOKS.getGroup());
    }

    /**
     * The superclass loads dbInfo from the connector row; it is cast to ZRZBooksDBInfo to read the
     * stored organization id, connection name and numeric service.
     */
    public ZRZBooksConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(ConnectorService.ZBOOKS.getGroup(), connDBInfoId, req);
        this.req = req;
        orgId = ((ZRZBooksDBInfo) dbInfo).getZBooksOrgId();
        connName = ((ZRZBooksDBInfo) dbInfo).getZBooksConnName();
        connService = ((ZRZBooksDBInfo) dbInfo).getZBooksConnService();
    }

    /**
     * With withAcc true the refresh token is also turned into an access token on the request.
     * initialize only logs a bad token, so construction still succeeds.
     */
    public ZRZBooksConnector(long connDBInfoId, ZDBRequest req, boolean withAcc) throws Exception
    {
        this(connDBInfoId, req);
        if (withAcc)
        {
            initialize(req);
        }
    }

    /**
     * Puts the stored refresh token on the request as REFRESHTOKEN and lets ZRZBooksUtil derive an
     * access token for the service's consumer key. A null or empty token leaves the request
     * untouched. Any failure is logged and swallowed, so callers that need a working token find
     * out on the first remote call.
     */
    public void initialize(ZDBRequest req) throws Exception
    {
        try
        {
            String clientId = info.getConsumerKey(dbInfo.getConnServiceName());
            String refreshToken = ((ZRZBooksDBInfo) dbInfo).getRefreshToken();
            if (refreshToken != null && !refreshToken.isEmpty())
            {
                req.setAttribute("REFRESHTOKEN", refreshToken);
                ZRZBooksUtil.setAccessToken(req, clientId);
            }
        }
        catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "Invalid Refresh token : ZUID: {0} Exception: {1}", new Object[] { req.getZUID(), ex.toString() });
        }
    }

    /**
     * The mode must be set before setToImportModules runs, since it chooses which module statuses
     * qualify. Each call appends to toImportModules.
     */
    public void setMode(int mode) throws Exception
    {
        this.mode = mode;
        setToImportModules();

    }

    public String getOrgId()
    {
        return Long.toString(orgId);
    }

    @Override
    public String getClientName()
    {
        return connName;
    }

    /**
     * Produces the connection name followed by the formatted service list in brackets, for example
     * "Org (S1, S2)" when the stored services format to "S1, S2".
     */
    public String getClientNamePlusService() {
        String servFromDB=getZBooksConnServStr();
        String servFormatted=ZRZBooksUtil.getFormattedFinServ(req,servFromDB);
        return connName+" ("+servFormatted+")";
    }

    @Override
    public String getUniqueClientId()
    {
        return getOrgId();
    }

    /**
     * Setup entry point. It resolves the organization and its name from the all-organizations call
     * and checks setup permission under both the ECOM and ZBOOKS services. It runs a probe fetch,
     * then either copies the template views into a new database or into the existing DBID with a
     * name suffix. After that it stores all connector rows and registers the initial, sync and
     * one-time fetch schedules. The returned map describes the created connector.
     */
    public HashMap<String, Object> setupProcess(ZDBRequest req, Long dbId, boolean newTblMode, String service) throws Exception
    {
        orgId = req.getRequiredLongParam("ORGID");
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZRZBooksConstants.ZBOOKS_INTEG_SCOPE, ZBOOKS_SERVICE_NAME);
        zdbISCObj=TargetURL.getISCAuth(req.getZUID(), ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
        req.setAttribute("ISCOBJ", zdbISCObj);
        allOrgList = ZRZBooksUtil.getOrgFrmGetAllOrgsCall(req,this.getOrgId());
        connName = allOrgList[0];
        Object isApi = req.getAttribute("isApiMode");
        // The isApiMode attribute is optional; when absent the call is treated as a UI setup,
        // which also means the remote side is notified at the end.
        boolean isApiMode = isApi!=null?(boolean) isApi :false;
        ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ECOM.getService(), "organization", connName, this.getOrgId());
        ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ZBOOKS.getService(), "organization", connName, this.getOrgId());
        ZRZBooksUtil.checkIfSuperAdmin(allOrgList);
        allModuleResp = ZRZBooksUtil.getAllModulesJSON(req, String.valueOf(orgId), null);
        if (isApiMode) {
            ConnectorAddOn connAddOn = new ConnectorAddOn(req, service);
            connAddOn.addService();
        }
        // Goes through the overridden getSelectedFieldsFromReq, so dependent link modules are
        // already included before the template views are copied.
        HashMap<String, ArrayList<String>> modToFieldsMap = getSelectedFieldsFromReq(req, service);
        checkIfTrialExpired(req, modToFieldsMap);
        ArrayList<String> selModList = new ArrayList<>(modToFieldsMap.keySet());
        HashMap<String, String> modVsTableName = null;
        HashMap<String, Object> hm = new HashMap<>();
        // newTblMode false means a fresh database is copied from the templates. NEEDREPORTS
        // (default true) is inverted before being passed to copyDatabase, and the database name
        // comes from the request. In the other branch the tables go into the given or requested
        // DBID with a suffix, and the copied table names are returned per template.
        if (!newTblMode)
        {
            Boolean isDefault = req.getBooleanParam("NEEDREPORTS", true);
            dbId = copyDatabase(req, this.getTempViewNames(selModList), !isDefault,service);
            hm.put("DBNAME",req.getParameter("DATABASENAME"));
        }
        else
        {

            dbId = dbId != null ? dbId : req.getRequiredLongParam("DBID");
            String connSuffix = this.getConnSuffixForSetupCreation(req,service,1,this.getClientName(), dbId);
            modVsTableName = copyInSameDB(req, this.getTempViewNames(selModList), connSuffix, dbId, service);
            hm.put("DBNAME",ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
        }
        hm.put("EMAILID", req.getEmailId());
        hm.put("ISNEWTABLEMODE", newTblMode);
        hm.put("DBID", dbId);
        this.storeInitialInfo(req, dbId, selModList, modVsTableName, !newTblMode, hm, service);
        addInitialSch(req);
        this.addSyncSch(req, false);
        addInitiateDataFetchSch();
        hm.put("ISCREATE", Boolean.TRUE);
        hm.put("NEXTSCHTIME", getNextSchTime(req));
        hm.put("ADMIN ZUID", dbInfo.getAdminZUID());
        // hm is copied before the services entry is added, so the map returned to the caller does
        // not carry ACTIVE SERVICES while the notification does.
        if (isApiMode == false){
            HashMap<String, Object> hm1 = new HashMap<>(hm);
            this.addFinanceService(hm1);
            ZRZBooksUtil.intimateZBooks(req, hm1, dbInfo.getAdminZUID(), dbInfo.getConnServiceName());
        }
        return hm;
    }

    /**
     * Sends a real bulk-fetch request for the first module in the map's iteration order, to the
     * server's own URL, with no last-modified time or organization list. Any error the remote side
     * raises, such as an expired plan, therefore surfaces before the database copy and connector
     * rows are created. An empty map makes next() throw.
     */
    private void checkIfTrialExpired(ZDBRequest req, Map<String, ArrayList<String>> modToFieldsMap) throws Exception
    {
        Map.Entry<String, ArrayList<String>> entry = modToFieldsMap.entrySet().iterator().next();
        String module = entry.getKey();
        String notifyURL = "http://" + ZDBGeneralUtil.getAnalyticsServerUrl();
        String service = ZRZBooksUtil.MODID_VS_DETAILS.get(module).getStringVal("url");
        ZRZBooksConnectionUtil.initiateBulkFetchForModule(req, orgId, module, notifyURL, modToFieldsMap.get(module), null, null, service);
    }

    private void addFinanceService(HashMap<String, Object> hm) {
        hm.put("ACTIVE SERVICES", getZBooksConnServStr());
    }

    public String getTempViewName(String modId) throws Exception
    {
        return ZRZBooksUtil.MODID_VS_DETAILS.get(modId).getStringVal("templateName");
    }

    /**
     * Maps each module id to its template view name through MODID_VS_DETAILS, keeping the input
     * order. An id missing from that map makes the lookup throw.
     */
    public ArrayList<String> getTempViewNames(ArrayList<String> modIds) throws Exception
    {
        ArrayList<String> arr = new ArrayList<>();
        for (String modId : modIds)
        {
            arr.add(getTempViewName(modId));
        }
        return arr;
    }

    /**
     * Writes the connector database row, one module row and one finance-specific module row per
     * selected view, the connection row with services and refresh token, the selected columns and
     * the user row. It then marks each table as a system table and renames it. isNewDB is stored
     * as 0 for a new database and 1 for a shared one.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, HashMap<String, String> modVsTabName, boolean isNewDB,
            HashMap<String, Object> hm, String connService) throws Exception
    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String tZone = "GMT";
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String[] orgNameAndService = this.allOrgList;
        this.connName = orgNameAndService[0];
        // Fields are read from the request again, so the service string is computed over the same
        // module set, including dependent modules, that was copied.
        String selModservice = ZRZBooksUtil.getSelModService(req, this.getSelectedFieldsFromReq(req, connService).keySet(), orgNameAndService[2]);
        // The suffix is computed again here with the same inputs, so the names stored in the
        // connector row match those used when the tables were copied.
        String connSuffix = this.getConnSuffixForSetupCreation(req,connService,isNewDB ? 0 : 1,this.connName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, connName,
                isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, connService, TemplateAPI.NULL_OBJECT, 0);
        List<Object[]> modInfo = new ArrayList<>();
        List<Object[]> modBooksInfo = new ArrayList<>();
        HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        LinkedHashMap<String, String[]> dispNames = ZRZBooksUtil.getAllModules(this.allModuleResp);
        HashMap<String, Long> modVsObjId = new HashMap<String, Long>();
        for (int i = 0; i < selViews.size(); i++)
        {
            String modId = selViews.get(i);
            // Tables are located by display name. In a shared database the copied name is found
            // through modVsTabName (template name to new table name); in a new database the
            // template name itself is the display name.
            long objId = viewIdvsObjIdMap.get(modVsTabName != null ? modVsTabName.get(getTempViewName(modId)) : getTempViewName(modId));
            modVsObjId.put(modId, objId);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            Object[] entArr = { connModInfoId, connDBInfoId, 0, objId, initTime, modId };
            Object[] bookModArr = { connModInfoId, 0 };
            modInfo.add(entArr);
            modBooksInfo.add(bookModArr);
            // Each table is first renamed to "$$DisplayName$$". renameDBObjects further down
            // rewrites the "$$" markers with the connection suffix across all dependent views in
            // one pass.
            MetaDataAction.renameObject(objId, "$$" + dispNames.get(modId)[0] + "$$", null, System.currentTimeMillis(), req, false);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRZBooksUtil.insertZBooksModConnInfo(modBooksInfo);
        String clientId = info.getConsumerKey(connService);
        Object refreshToken = ZRZBooksUtil.getRefreshTokenForUser(req, clientId);
        // The stored service flag is 1 only when connService equals the ECOM service string and 0
        // otherwise.
        int service = 0;
        if(connService.equals(ConnectorService.ECOM.getService())) {
            service = 1;
        }
        ZRZBooksUtil.insertZBooksConnInfo(connDBInfoId, orgId, ZRZBooksUtil.getFinServInReqFormat(selModservice), service, refreshToken);
        // dbInfo is reloaded here because insertSelCols, getDepViewList and the later
        // dbInfo.getDBID call need the rows just inserted.
        this.dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        this.insertSelCols(req, connService);
        ConnectorUtil.insConnectorUserInfo(String.valueOf(orgId), req.getZUID(), dbId, connDBInfoId, connService);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
        boolean needCRMLookup=req.getBooleanParam("NEEDCROSSCONNECTORLOOKUP",false);
        // Cross-connector lookups and report copies are only built when tables were added to an
        // existing database and the request asks for them.
        if(!isNewDB && needCRMLookup){
            createMultiConnLookupAndCopyReports(req, modVsObjId, getAllModColInfoForLookup(req));
        }
        hm.put("CONNECTORDELETESTATUS", 0);
        hm.put("CONNECTORDBSTATUS", 0);
        hm.put("CONNDBINFOID", connDBInfoId);
        hm.put("ORGID", orgId);
        hm.put("SERVICE", getZBooksConnServStr());

    }

    /**
     * Collects, for each running module, its table object id (index 2 of the module details), the
     * table display name and its column name map, as input for cross-connector lookups.
     */
    private ArrayList<ConnectorUtil.ModuleFieldDetails> getAllModColInfoForLookup(ZDBRequest req) throws Exception {
        ArrayList<ConnectorUtil.ModuleFieldDetails> modColInfo=new ArrayList<>();
        for(String mod:dbInfo.getRunningModsList()){
            long objId=(long)dbInfo.getModDetsArr(mod)[2];
            HashMap<String,String> fieldUniqNameDispNameMap=ConnectorUtil.getCols(objId);
            ConnectorUtil.ModuleFieldDetails modFldDets=new ConnectorUtil.ModuleFieldDetails(mod,ZDBCacheAPI.getConfig(objId,req).getDisplayName(),fieldUniqNameDispNameMap);
            modColInfo.add(modFldDets);
        }
        return modColInfo;
    }

    /**
     * Scheduled one minute after setup. It refreshes the access token, then within one transaction
     * stores a fresh ISC auth object on the request and starts a BULKFETCH for every selected
     * module. Any failure is routed to the initial-setup error handler rather than thrown.
     */
    public void doInitiateDataFetch() throws Exception
    {
        try
        {
            this.initialize(req);
            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction(){
                public boolean executeCode(Object callBackData) throws Exception
                {
                    zdbISCObj=TargetURL.getISCAuth(req.getZUID(), ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
                    req.setAttribute("ISCOBJ",zdbISCObj);
                    initiateDataFetchForModules(req, dbInfo.getSelModFieldsMap(), "BULKFETCH");
                    return true;
                }
            },null);
        }
        catch(Exception ex)
        {
            handleConnErrorOnInitial(req, ex);
        }
    }

    /**
     * Limits the fetch to organizations in status 1; getOrgListByStatus returns null for
     * single-organization setups, and the null list is passed through.
     */
    public void initiateDataFetchForModules(ZDBRequest req, HashMap<String, ArrayList<String>> modToFieldsMap, String mode) throws Exception
    {
        initiateDataFetchForModules(req, modToFieldsMap, mode, getOrgListByStatus(1));
    }

    /**
     * For each module this sets a status that depends on the mode, asks the remote side to export
     * the module's fields, and passes a notify URL. A module whose response already carries CSV is
     * written to DFS at once. In SYNC mode a second request asks for records deleted since the
     * earliest last-modified time, and the delete file is reset to 0.
     */
    public void initiateDataFetchForModules(ZDBRequest req, HashMap<String, ArrayList<String>> modToFieldsMap, String mode, ArrayList<Long> orgList)
            throws Exception
    {
        HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        Long dbId = dbInfo.getDBID();
        // Starts at Long.MAX_VALUE so the first non-null last-modified time replaces it. Only SYNC
        // sets lastModTime, so the final minimum matters only there.
        Long minLastFetchTime = Long.MAX_VALUE;
        for (Map.Entry<String, ArrayList<String>> entry : modToFieldsMap.entrySet())
        {
            String module = entry.getKey();
            Long connModInfoId = (Long) modInfo.get(module)[0];
            Long lastModTime = null;
            // NEWCOL sets 210, SYNC 110, NEWORGS 310 and any other mode (BULKFETCH) 0. These are
            // the codes the fetch monitors compare against.
            switch(mode)
            {
            case "NEWCOL":
                ConnectorUtil.updConnModStatus(connModInfoId, 210L);
                break;
            case "SYNC":
                // Fetches from slightly before the stored last fetch time: a module last fetched
                // at 1,000,000 with a fetch interval of 300,000 asks for changes since 700,000,
                // overlapping the previous window.
                lastModTime = (Long) modInfo.get(module)[3] - info.getFetchInterval(ConnectorService.ZBOOKS.getService());
                ConnectorUtil.updConnModStatus(connModInfoId, 110L);
                break;
            case "NEWORGS":
                ConnectorUtil.updConnModStatus(connModInfoId, 310L);
                break;
            default:
                ConnectorUtil.updConnModStatus(connModInfoId, 0L);
            }
            String notifyURL = ZRZBooksConnectionUtil.getNotifyURL(dbId, dbInfo.getConnectorDBInfoId(), connModInfoId, mode);
            String service = ZRZBooksUtil.MODID_VS_DETAILS.get(module).getStringVal("url");
            req.setAttribute("FINANCESERVICES", getZBooksConnServStr());
            TargetURL postObj = ZRZBooksConnectionUtil.initiateBulkFetchForModule(req, orgId, module, notifyURL, modToFieldsMap.get(module), lastModTime, orgList, service);
            //To detect error
            Header contentTypeHeader = postObj.getResponse().getFirstHeader("Content-Type");
            String contentType = contentTypeHeader.getValue();
            // When the remote side answers directly with CSV, the body is stored as a DFS temp
            // file for the table in its own transaction, linked to the module row, and the status
            // becomes 120. downloadZBooksData later reads it from DFS. Any other content type
            // leaves the status from the switch in place. A response with no Content-Type header
            // makes getValue throw.
            if(contentType.equals("text/csv;charset=utf-8")){//Proper response
                long objId=(long) dbInfo.getModDetsArr(module)[2];
                String content=postObj.getResponseAsString();
                InputStream stream = new ByteArrayInputStream(content.getBytes("UTF-8"));
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                    public boolean executeCode(Object callBackData) throws Exception
                    {
                        long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(stream,"csv",objId, dbInfo.getDBID(), req.getZUID());
                        ZRZBooksUtil.updateZBooksModConnInfo(connModInfoId, dfsId);
                        return true;
                    }
                },null);
                ConnectorUtil.updConnModStatus(connModInfoId, 120L);
            }
            // Keeps the smallest lastModTime seen; for example, values 700,000 and 650,000 leave
            // 650,000 as the window for deleted-record fetching.
            minLastFetchTime = (lastModTime != null && minLastFetchTime > lastModTime) ? lastModTime : minLastFetchTime;
        }

        if (mode.equals("SYNC"))
        {
            String delNotifyURL = ZRZBooksConnectionUtil.getDelNotifyURL(dbId, dbInfo.getConnectorDBInfoId());
            ZRZBooksConnectionUtil.initiateFetchForDelRecs(req, orgId, delNotifyURL, minLastFetchTime, orgList, null);
            ZRZBooksUtil.updateDelFileInfo(dbInfo.getConnectorDBInfoId(),0l);
        }
    }

    /**
     * Returns true only when every running module's status is among the given codes; one module
     * outside them logs and returns false. With no running modules the loop does nothing and the
     * result is true.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception
    {
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet())
        {
            int status = (int) entry.getValue()[1];
            if (!state.contains(status))
            {
                LOGGER.log(Level.INFO, "ZBooks ConnDBInfoID: {0} , Module {1} is not notified yet!, Modules Status is {2}",
                        new Object[] { dbInfo.connectorDBInfoId, entry.getKey(), status });
                return false;
            }
        }
        return true;
    }

    public boolean isDelDFSFileReady()
    {
        return ((ZRZBooksDBInfo) dbInfo).isDelFileReady();
    }

    /**
     * Only modules listed in MOD_DEL_FIELD_NAME, selected, and already past status 0 are cleaned;
     * a module still at status 0 has no earlier rows to delete.
     */
    public void doTransactionDelete() throws Exception {
        for (String mod : ZRZBooksUtil.MOD_DEL_FIELD_NAME.keySet())
        {
            if (dbInfo.selModules.contains(mod) && (int) dbInfo.getModDetsArr(mod)[1] > 0)
            {
                doTransDeleteForMod(mod);
            }
        }
    }

    /**
     * Builds a CSV of key values from the module's fresh import files and loads it into a
     * temporary table named after the object and current time. Matching rows are then deleted from
     * the module table. The columns in MOD_DEL_FIELD_NAME are mapped to their display names first.
     * If any of them has no field info, the module is skipped after a log line.
     */
    public void doTransDeleteForMod(String modName) throws Exception
    {
        File delDir = createAndGetModDataDir(modName, 4);
        long objId = (long) dbInfo.getModDetsArr(modName)[2];
        File delCSVFile = new File(getDelFileForConn().getAbsolutePath() +"/delete_row.csv");
        File outDelFile = new File(delDir.getAbsolutePath() + "/DeletedIds_1.csv");
        File modDir = getModuleDataDir(modName, mode);
        File dataDir = new File(modDir.getAbsolutePath() + "/import");
        File[] dataFiles = ZRZBooksUtil.getOnlyCSVFromDir(dataDir);
        ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(modName);
        LinkedHashMap<String, Long> outFileDets = ZRZBooksUtil.MOD_DEL_FIELD_NAME.get(modName);
        LinkedHashMap<String, Object[]> inOutColMap = new LinkedHashMap<>();
        LinkedHashMap<String, String> outInMap = new LinkedHashMap<>();
        LinkedHashMap<String, String> outInMap2 = new LinkedHashMap<>();
        outInMap2.put("entity_id","entity_id");
        outInMap2.put("entity_type","entity_type");

        String tempTableName = "temp_conn_" + objId + "_" + System.currentTimeMillis();
        for (String fName : outFileDets.keySet())
        {
            ConnectorFieldInfo ccf=zBooksModInfo.getFieldInfo(fName);
            if(ccf == null) {
                LOGGER.log(Level.INFO, "Transaction Delete Record failed: (fieldinfo null) ConnDBInfo:  "+ dbInfo.connectorDBInfoId+ " modName: "+ modName);
                return;
            }
            inOutColMap.put(ccf.getZRDisplayName(),new Object[] {fName,outFileDets.get(fName)});
            outInMap.put(fName,ccf.getZRDisplayName());
        }
        // Copies the key columns from each import file. Columns are located by display name in the
        // header row. Starting at the second data row (skip 2) leaves out the name|type row.
        writeSpecificColsCSV(dataFiles,outDelFile,outInMap,false,true,2,true);
        ArrayList<String> colNames=new ArrayList<>(outInMap.keySet());
        String criteria = ZRZBooksUtil.criteriaWithMulMatchCol(tempTableName,objId,req,inOutColMap,"and");

        // For the three transaction modules the downloaded deleted-record ids are appended,
        // without a header, to the same output file. For accrual and cash modules the match
        // criteria switch to the account-transaction criteria built by criteriaForAccTxn.
        if (modName.equals("accrual_transactions") || modName.equals("cash_transactions") || modName.equals("non_taxable_transactions"))
        {
            writeSpecificColsCSV(new File[]{delCSVFile},outDelFile,outInMap2,true,false,1,true);

            if(modName.equals("accrual_transactions") || modName.equals("cash_transactions")) {
                criteria = ZRZBooksUtil.criteriaForAccTxn(tempTableName, zBooksModInfo, objId, req);
            }

        }
        ZRZBooksUtil.deleteRecordsForTransaction(tempTableName,outDelFile,dbInfo.getDBID(), objId, inOutColMap.values(), req,colNames,1,criteria,txnModDelNewFlowEnabled,modName, orgId);
    }

    /**
     * Writes the chosen columns of every input file into one output CSV. Output column order
     * follows the map's keys, and a header row of those keys is written when writeHeader is set.
     * The first line of each input is read as its header. The remaining lines go to values, and
     * rows from index linesToBeSkipped - 1 onward are copied.
     */
    public void writeSpecificColsCSV(File[] inFiles, File outDelFile, LinkedHashMap<String,String> outInFieldMap, Boolean append, Boolean writeHeader, int linesToBeSkipped, boolean isProperIndex) throws IOException {
        try(FileWriter fos=new FileWriter(outDelFile,append)){
            CSVPrinter csvP=new CSVPrinter(fos);
            if(writeHeader) {
                for(String fName:outInFieldMap.keySet()) csvP.print(fName);
                csvP.println();
            }
            for(File file : inFiles){
                CSVParser parser = new CSVParser(new FileReader(file));
                ArrayList<String> inFileCols=new ArrayList<>(Arrays.asList(parser.getLine()));
                String[][] values=parser.getAllValues();
                HashMap<String, Integer> indexHM=new HashMap<>();

                // When isProperIndex is false, columns are found in values[0], the line after the
                // header, whose cells look like "name|type"; the part before "|" is matched
                // against the map keys. Otherwise each key's map value is looked up in the header
                // row by display name.
                if(!isProperIndex) {
                    for (int i = 0; i < values[0].length; i++) {
                        String str = values[0][i];
                        String[] dataTypeArr = str.split("\\|");
                        String fieldName = dataTypeArr[0];
                        if (outInFieldMap.containsKey(fieldName)) indexHM.put(fieldName, i);
                    }
                }
                else for(String fName:outInFieldMap.keySet()) indexHM.put(fName,inFileCols.indexOf(outInFieldMap.get(fName)));

                if(values!=null) {
                    // With linesToBeSkipped 2 copying starts at values[1], skipping the name|type
                    // row; with 1 it starts at values[0]. A key whose column was not found has
                    // index -1, and indexing with it throws.
                    for (int i = linesToBeSkipped - 1; i < values.length; i++) {
                        for (String fName : outInFieldMap.keySet())
                            csvP.print(values[i][indexHM.get(fName)]);
                        csvP.println();
                    }
                }
            }
        }
    }

    /**
     * Runs only when the global setting is on for this user and the module has tag fields. For
     * each tag option id column in fieldsToSkip, it links the module's tag id and name columns to
     * the reporting_tags table's option id and name columns through updateExtraColDetInfo.
     */
    public void doTagFieldsUpdate(String modName) throws Exception
    {
        if (!ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zbooks.tagopt.update")){
            return;
        }

        ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(modName);
        ZRZBooksModuleInfo tagModInfo = moduleFieldsMap.get("reporting_tags");
        if (zBooksModInfo == null || tagModInfo == null || !zBooksModInfo.containsTagField)
        {
            return;
        }
        ViewConfig viewConfig = ZDBCacheAPI.getConfig(zBooksModInfo.getObjId(), req);
        ViewConfig tagViewConfig = ZDBCacheAPI.getConfig(tagModInfo.getObjId(), req);
        ConnectorFieldInfo tagOptId = tagModInfo.getFieldInfo("tag_option_id");
        ConnectorFieldInfo tagOptName = tagModInfo.getFieldInfo("tag_option_name");

        for (String field : zBooksModInfo.fieldsToSkip) {
            ConnectorFieldInfo ccf=zBooksModInfo.getFieldInfo(field);
            // Type -2 marks columns added during this sync (see doSyncImportProcess); they are
            // left until their data is fetched in the new-column phase.
            if(ccf.getZRColumnType().longValue() == -2L){
                continue;
            }
            String optIdCol = ccf.getZRDisplayName();
            // The name column's display name is the id column's display name up to "**ID":
            // "Region**ID" gives "Region".
            String optNameCol = optIdCol.split("\\*\\*ID")[0];
            String tagOptIdInMod = (String) ConnectorUtil.getZDBColumnDet(optIdCol, viewConfig.viewCols, 1);
            String tagOptNameInMod = (String) ConnectorUtil.getZDBColumnDet(optNameCol, viewConfig.viewCols, 1);
            String tagOptID_CID_inTC = (String) ConnectorUtil.getZDBColumnDet(tagOptId.getZRDisplayName(), tagViewConfig.viewCols, 1);
            String tagOptName_CID_inTC = (String) ConnectorUtil.getZDBColumnDet(tagOptName.getZRDisplayName(), tagViewConfig.viewCols, 1);

            // All four column ids must exist in the table configs; any missing one skips that tag
            // field instead of failing the sync.
            if (tagOptIdInMod == null || tagOptNameInMod == null || tagOptID_CID_inTC == null || tagOptName_CID_inTC == null)
            {
                continue;
            }

            ConnectorUtil.updateExtraColDetInfo(tagViewConfig.getTableName(), viewConfig.getTableName(), tagOptName_CID_inTC, tagOptNameInMod,
                    tagOptID_CID_inTC, tagOptIdInMod, "");
        }
    }

    /**
     * Deletes rows listed in the deleted-records temp table from a module table and returns how
     * many were removed. 0 is returned when the module is skipped or a key field has no field
     * info. Rows belonging to organizations in status -1 are removed first, when the table has an
     * Organization ID column.
     */
    public Integer doDeleteRowsForSync(String modName, String delTempTable, boolean isTxnModuleDeletionNeeded) throws Exception
    {
        ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(modName);
        long objId = (long) dbInfo.getModDetsArr(modName)[2];
        ViewConfig delObjVc = ZDBCacheAPI.getConfig(objId, req);
        String delTableName = (String) delObjVc.viewDet[0];
        ArrayList<Long> delOrgs = getOrgListByStatus(-1);
        Object orgIdColName = ConnectorUtil.getZDBColumnDet("Organization ID", delObjVc.viewCols, 1);
        if (delOrgs != null && !delOrgs.isEmpty() && orgIdColName != null)
        {
            ZRZBooksUtil.delRowsOfDeletedOrgs(dbInfo.connectorDBInfoId, delTableName, (String) orgIdColName);
        }
        ArrayList<String> toSkipMods = new ArrayList<>();
        toSkipMods.add("tax");
        toSkipMods.add("reporting_tags");
        toSkipMods.add("non_taxable_transactions");
        toSkipMods.add("users");
        // Transaction modules are skipped on the normal per-module path and handled only when the
        // caller asks for transaction deletion, which deleteUsingTransactionId does.
        if(!isTxnModuleDeletionNeeded) {
            toSkipMods.add("accrual_transactions");
            toSkipMods.add("cash_transactions");
        }

        if (toSkipMods.contains(modName))
        {
            return 0;
        }
        HashMap<String, Object[]> delColToTempColDets = new HashMap<>();
        // Each primary key field becomes a match on entity_id. In transaction mode every key maps
        // to the transaction_id column, so repeated keys write the same map entry.
        ArrayList<String> pkArr = new ArrayList<>(ZRZBooksUtil.books_pk_cols.get(modName));
        for (String field : pkArr)
        {
            ConnectorFieldInfo ccf;
                if (isTxnModuleDeletionNeeded) {
                    ccf = zBooksModInfo.getFieldInfo("transaction_id");
                } else {
                    ccf = zBooksModInfo.getFieldInfo(field);
                }
            if(ccf == null) {
                LOGGER.log(Level.INFO, "Delete Record failed: (fieldinfo null) ConnDBInfo:  "+ dbInfo.connectorDBInfoId+ " modName: "+ modName);
                return 0;
            }
            // Entity ids are compared as numbers, and the criteria join the key columns with "or".
            delColToTempColDets.put(ccf.getZRDisplayName(), new Object[] { "entity_id", ZDBUserDefinedTypeAPI.NUMBER });
        }

        String delSqlCriteria = ZRZBooksUtil.criteriaWithMulMatchCol(delTempTable, objId, req, delColToTempColDets, "or");

        // The entity type filter narrows matches: inventory_mapping accepts inventory_sold or
        // inventory_lot, accrual and cash accept "transactions", and any other module must equal
        // its own id. For module "invoice" the suffix is " and T.entity_type = 'invoice'".
        if (modName.equals("inventory_mapping")) {
            delSqlCriteria = delSqlCriteria + " and (" + delTempTable + ".entity_type" + " = 'inventory_sold' or " + delTempTable + ".entity_type" + " = 'inventory_lot')";
        } else if (modName.equals("accrual_transactions") || modName.equals("cash_transactions")) {
            delSqlCriteria = delSqlCriteria + " and (" + delTempTable + ".entity_type" + " = 'transactions')";
        } else {
            delSqlCriteria = delSqlCriteria + " and " + delTempTable + ".entity_type = '" + modName + "'";
        }
            Integer delRows = ConnectorUtil.delRecWithCriteria(delTempTable, null, dbInfo.getDBID(), objId, null, req, null, 1,
                    delSqlCriteria, false);

            LOGGER.log(Level.INFO, "ZBooks :::: Successful Sync Delete - ConnDBInfoId : {0} , Module : {1} , Number of records affected : {2}   ",
                    new Object[] { dbInfo.connectorDBInfoId, modName, delRows });

            return delRows;

    }

    /**
     * Runs the initial or new-module import after the exports are ready. The steps are pre-fetch
     * checks, token, organization check, download, parsing and import. Then the initial schedule
     * is removed and sync turned on, or the new-module monitor is dropped. Downloaded files are
     * deleted and the initial schedule removed whether it succeeds or fails.
     */
    public void initialProcess(boolean isInitial) throws Exception
    {
        try
        {
            doPreInitialFetchOperations(req);
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            this.initialize(req);
            this.preCheckOrgStatus();
            this.downloadZBooksData();
            this.parseAndProcessFields();
            this.importInitialData(req, isInitial);
            // A multi-organization setup still in its first run (all organizations new) keeps the
            // sync schedule unchanged and sends no mail, since importInitialData has only just
            // marked those organizations.
            if (isInitial && !isMulOrgSetupFirstTime())
            {
                this.removeInitialSch();
                this.changeSyncSchStatus(true);
                sendInitialSuccessMail(req);
            }
            else
            {
                this.removeScheduler(4);
            }
            RequestLogUtil.logException(req, new ZDBException(isInitial ? ZRZBOOKS_INITIAL_ADDITIONAL_INFO : ZRZBOOKS_NEWMOD_ADDITIONAL_INFO), true);
            this.doPostSchedulerSuccessOperations(req, isInitial ? 1 : 2);
        }
        catch(Exception ex)
        {
            // Non-initial runs stop the new-module monitor and report as a sync failure. Initial
            // runs report as a setup failure except in the multi-organization first run. The
            // exception is always rethrown.
            if (!isInitial)
            {
                this.removeScheduler(4);
                handleConnErrorOnSync(req, ex);
            }
            else if (isInitial && !isMulOrgSetupFirstTime())
            {
                handleConnErrorOnInitial(req, ex);
            }
            throw ex;
        }
        finally
        {
            this.deleteAllDownloadedFiles(req, false);
            this.removeInitialSch();
        }
    }

    /**
     * For each module to import this creates the import directory and fills it with CSV. Status
     * 120 means the export is read from DFS into sync_csv.csv. Other modules are downloaded from
     * the remote service's DFS id and unzipped into the directory. Deleted-record data follows in
     * sync mode only.
     */
    private void downloadZBooksData() throws Exception
    {
        this.createDownloadDir();
        for (String modId : toImportModules)
        {
            File modDir = createAndGetModDataDir(modId, mode);
            File curunchedDir = new File(modDir.getAbsolutePath() + "/import");
            curunchedDir.mkdirs();
            HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
            // Index 5 of the running-module details is the DFS id stored for the export; index 1
            // is the module status.
            Long dfsId = (Long) modInfo.get(modId)[5];
            int status = (int) modInfo.get(modId)[1];
            /* Data already written to DFS by this connector: read it from there instead of downloading */
            if (status == 120)
            {
                long objId = (long) dbInfo.getModDetsArr(modId)[2];
                File csvFile = new File(curunchedDir + "/sync_csv.csv");
                csvFile.createNewFile();
                OutputStream fos = new FileOutputStream(csvFile);
                String zsoid=ZDBServiceOrgAPI.getZsoidFromDbid(this.dbInfo.getDBID()).toString();
                DataObject data = DFSUtil.fetchDFSDOById(dfsId, this.dbInfo.getDBID(), objId, zsoid);
                Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
                DFSUtil.checkValidOperation(dfsRow, objId, data, req);
                DFSUtil.readFromDFS(fos, dfsRow);
                // Recorded so deleteDFSFiles can remove this stored export after the sync.
                selfDFSIDs.put(dfsId, objId);
                continue;
            }
            // Each module is downloaded from its own service URL taken from MODID_VS_DETAILS.
            String service = ZRZBooksUtil.MODID_VS_DETAILS.get(modId).getStringVal("url");
            TargetURL url = ZRZBooksConnectionUtil.downloadDataFromDFS(orgId, dfsId, service);
            LOGGER.log(Level.INFO, "Data fetch started for the module {0} Download URL ::::: {1}", new Object[] { modId, url.getURLForLogging() });
            try
            {
                ZRZBooksConnectionUtil.connectZBooks(url, true, req, true, service);
                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(url.getResponseStream(), curunchedDir);
            }
            catch(Exception ex)
            {
                throw ex;
            }
            LOGGER.log(Level.INFO, "Data Fetched For Module {0}, Filepath {1}", new Object[] { modId, modDir.getAbsolutePath() });
        }
        downloadZBooksDelData();
    }

    /**
     * In mode 2 only, the deleted-record export is downloaded into the connector's delete
     * directory and unzipped. It is then reduced to a delete_row.csv holding just entity_id and
     * entity_type, with columns found through the name|type row. loadDelTempTable and
     * doTransDeleteForMod read that file.
     */
    private void downloadZBooksDelData() throws Exception
    {
        if (mode != 2)
        {
            return;
        }
        File delDir = createDelDir();
        Long dfsId = ((ZRZBooksDBInfo) dbInfo).getDelFileID();
        TargetURL url = ZRZBooksConnectionUtil.downloadDataFromDFS(orgId, dfsId, this.ZBOOKS_SERVICE_NAME);
        LOGGER.log(Level.INFO, "Data fetch for the Del File {0} Download URL ::::: {1}", new Object[] { url.getURLForLogging() });
        try
        {
            ZRZBooksConnectionUtil.connectZBooks(url, true, req);
            ConnectorUtil.writeZIPAndExtractCSVFilesToDir(url.getResponseStream(), delDir);
        }
        catch(Exception ex)
        {
            throw ex;
        }
        File finalDelFile = new File(delDir.getAbsolutePath() +"/delete_row.csv");
        LinkedHashMap<String, String> outInMap = new LinkedHashMap<>();
        outInMap.put("entity_id", "Entity ID");
        outInMap.put("entity_type", "EntityType");
        // Reads every CSV in the directory, so any delete_row.csv already there from an earlier
        // run would be read as input too.
        writeSpecificColsCSV(ZRZBooksUtil.getOnlyCSVFromDir(delDir),finalDelFile,outInMap,false,true,2,false);

        LOGGER.log(Level.INFO, "Data Fetched For Deleted Records, ConnDBInfo ID {0}, DFS ID {1}, Filepath {2}",
                new Object[] { dbInfo.getConnectorDBInfoId(), dfsId, delDir.getAbsolutePath() });
    }

    private File createDelDir()
    {
        File dir = getDelFileForConn();
        dir.mkdirs();
        return dir;
    }

    /**
     * Reads the first CSV of each module: line one holds display headers and line two holds
     * "apiName|type" cells. Each column becomes an entry of api name, header, type, currency, date
     * format, lookup flag, parent table, parent column and currency format. The entries build the
     * module info, which rewrites the files' headers. Missing files, missing lines, a length
     * mismatch, a missing type or an unsupported type each throw a distinct error.
     */
    private void parseAndProcessFields() throws Exception
    {
        moduleFieldsMap = new HashMap<>();
        String orgDateFormat = ConnectorUtil.getStringFrmJSONObj(currOrgDets, "date_format");
        String currencyCode = ConnectorUtil.getStringFrmJSONObj(currOrgDets, "currency_code");
        String currencyFormat = ConnectorUtil.getStringFrmJSONObj(currOrgDets, "currency_format");
        JSONArray allModsResponse = allModuleResp;
        for (String modId : toImportModules)
        {
            String dateFormat = orgDateFormat;
            String service = ZRZBooksUtil.MODID_VS_DETAILS.get(modId).getStringVal("url");
            // Modules from the commerce service always use the dd-MM-yyyy date format instead of
            // the organization's format.
            if (service.equals(ZCOMMERCE_SERVICE_NAME)) {
                dateFormat = "dd-MM-yyyy";
            }
            ArrayList<String> selFields = dbInfo.getSelFieldsList(modId);
            File dir = new File(ConnectorUtil.getConnModDataDirPath(dbInfo.getConnectorDBInfoId(), modId, mode) + "/import");
            File[] fileArr = ZRZBooksUtil.getOnlyCSVFromDir(dir);
            if (fileArr.length == 0)
            {
                throw new ZDBException(EMPTY_CSV_ZIP, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getDBID(), modId);
            }
            File entityFile = fileArr[0];
            BufferedReader reader = new BufferedReader(new FileReader(entityFile));
            CSVParser parser = new CSVParser(reader);
            // Only the first two lines are read here; the parser and reader are not used further.
            String[] dataHeaders = parser.getLine();
            String[] dataTypeInfo = parser.getLine();
            if (dataHeaders == null || dataTypeInfo == null || dataHeaders.length == 0)
            {
                throw new ZDBException(EMPTY_CSV_FILE, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getDBID(), modId);
            }
            if (dataHeaders.length != dataTypeInfo.length)
            {
                throw new ZDBException(DATA_TYPE_INFO_MISMATCH, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getDBID(), modId);
            }
            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("Zoho Books Entity :: ").append(modId);
            long fileLength = entityFile.length();
            debugInfo.append("\nENTITY FILE SIZE :: ").append(fileLength);
            debugInfo.append("\nENTITY FILE CONTENT (first two lines) :: \n");
            String entityFileContent = ZDBFileUtil.getFileAsString(entityFile.getAbsolutePath(), 2);
            debugInfo.append(entityFileContent);
            debugInfo.append("\n");
            RequestLogUtil.addToAddtnlLogParams(req, debugInfo.toString());
            LOGGER.log(Level.INFO, debugInfo.toString());
            LinkedHashMap<String, String> lookupInfo = ZRZBooksUtil.getFieldsLookupInfo(allModsResponse, modId);
            LinkedHashMap<String, Object[]> arr = new LinkedHashMap<>();
            for (int i = 0; i < dataHeaders.length; i++)
            {
                String header = dataHeaders[i];
                String dataTypeDet = dataTypeInfo[i];
                // A cell "customer_id|LOOKUP" gives api name customer_id and type LOOKUP; a cell
                // with no "|" yields a null type and the missing-type error.
                String[] dataTypeArr = dataTypeDet.split("\\|");
                String apiName = dataTypeArr[0];
                String type = dataTypeArr.length > 1 ? dataTypeArr[1] : null;
                if (type == null)
                {
                    throw new ZDBException(DATA_TYPE_INFO_MISSING, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getDBID(), modId);
                }
                if (!ZRZBooksUtil.books_datatype_mapping.containsKey(type))
                {
                    throw new ZDBException(DATA_TYPE_NOT_SUPPORTED, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req) }, null, dbInfo.getDBID(), modId);
                }
                String parentTable = null;
                String parentCol = null;
                // A LOOKUP column keeps its lookup flag only when the remote metadata names a
                // parent module that has a known primary key. The first key column of that module
                // becomes the parent column. Otherwise the column is imported as a plain value.
                boolean isLookup = type.equals("LOOKUP");
                if (isLookup)
                {
                    parentTable = lookupInfo.get(apiName);
                    parentCol = ZRZBooksUtil.books_pk_cols.containsKey(parentTable) ? ZRZBooksUtil.books_pk_cols.get(parentTable).get(0) : null;
                    if (parentTable == null || parentCol == null)
                    {
                        isLookup = false;
                    }
                }
                arr.put(apiName, new Object[] { apiName, header, type, currencyCode, dateFormat, isLookup, parentTable, parentCol, currencyFormat });
            }
            ZRZBooksModuleInfo zbooksModInfo = new ZRZBooksModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(modId), arr, req);
            zbooksModInfo.processSelectedFields(mode);
            moduleFieldsMap.put(modId, zbooksModInfo);
            zbooksModInfo.writeProperHeaderToFile(fileArr);
        }
    }

    /**
     * Imports each module in its own steps: column changes in a new transaction, file import, then
     * a transaction that stores column details and sets status 100. A final transaction builds
     * lookups. For a later run with new organizations it starts their fetch and monitor; otherwise
     * it marks new organizations done and sets the connector status to 1.
     */
    public void importInitialData(ZDBRequest req, Boolean isInitial) throws Exception
    {
        // The timeout is read from a global setting and defaults to 14400 when the setting is
        // absent.
        int initialTransactionTimeOut = Integer.valueOf((ZDBGlobalSettings.get("zbooks.initial.transaction_timeout", "14400")));
        ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
        for (int i = 0; i < toImportModules.size(); i++)
        {
            String module = toImportModules.get(i);
            ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
            final long objId = zBooksModInfo.getObjId();
            doColModAloneInNewTxn(objId,req,zBooksModInfo,false);
            this.importDataInTable(module, zBooksModInfo.getObjId());
            lookupList.addAll(zBooksModInfo.lookupInfo);
            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction() {
                public boolean executeCode(Object callBackData) throws Exception
                {
                    zBooksModInfo.updateColDetailsInfoInDB();
                    ConnectorUtil.updConnModStatus(zBooksModInfo.getModuleInfoId(), 100L);
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String propVal = vc.getViewProp("is.cleanup.enabled");
                    // A cleanup flag set by cleanUpModules after a service change is cleared once
                    // the module's data has been reimported.
                    boolean isCleanupEnabled = propVal != null && propVal.equalsIgnoreCase("true");
                    if(isCleanupEnabled){
                        AdminAction.addViewProps("is.cleanup.enabled", "false", objId, req);
                    }
                    return true;
                }
            }, null,initialTransactionTimeOut);
        }
        ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception
            {
                updateLookupDet(req,lookupList);
                // This branch returns before the connector status is set to 1; the
                // new-organization import updates state when it finishes.
                if(!isInitial && ((ZRZBooksDBInfo) dbInfo).isMulOrgAndHasNewOrgs())
                {
                    initiateNewOrgFetchIfNeeded(getOrgListByStatus(0));
                    addNewOrgMonitorSch();
                    return true;
                }
                if(isMulOrgSetupFirstTime()){
                  updateNewOrgsToSuccess();
                  }
                updateConnectorDBStatus(1);
                return true;
            }
        }, null,initialTransactionTimeOut);

    }

    /**
     * Imports every file of the module's import directory. Matching columns come from the module's
     * primary key fields by display name and reach the importer through the ZDBEXCOLLIST
     * attribute. A module at status 0, or one of project_staff, reporting_tags and cart_item, is
     * imported with mode 1 instead of the current mode.
     */
    private void importDataInTable(String module, long objId) throws Exception
    {
        File modDataDir = new File(ConnectorUtil.getConnModDataDirPath(dbInfo.getConnectorDBInfoId(), module, mode) + "/import");
        ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
        boolean isNewMod = zBooksModInfo.getModuleStatus() == 0 || "project_staff".equals(module) || "reporting_tags".equals(module) || "cart_item".equals(module);
        ImportConfig ic = getImpConfig(modDataDir, zBooksModInfo);
        // One top row is skipped; the files read here are the same ones whose second line
        // parseAndProcessFields reads as the name|type row.
        ic.skipTop = 1L;
        String[] arr = new String[ZRZBooksUtil.books_pk_cols.get(module).size()];
        int i = 0;
        for (String str : ZRZBooksUtil.books_pk_cols.get(module)){
            ConnectorFieldInfo fieldInfo=zBooksModInfo.getFieldInfo(str);
            RequestLogUtil.addToAddtnlLogParams(req, "Mode :: " + mode + " Matching Cols :: " + fieldInfo.getZRDisplayName());
            arr[i++]=fieldInfo.getZRDisplayName();
        }
        req.setAttribute("ZDBEXCOLLIST",arr);
        this.existImportWithNewTxnForAllFiles(req, ic, objId, modDataDir.list(), isNewMod ? 1 : mode, module);
        LOGGER.log(Level.INFO,
                "Zoho Books : Import Process Completed for Current View!\nDBID : {0} , Entity : {1} , no. of files : {2} , importmode : {3}",
                new Object[] { dbInfo.getDBID(), module, modDataDir.list().length, mode });
    }

    /**
     * Edit-settings flow: apply organization selection changes and compare the organization's
     * current services with the stored ones in edit mode, which stores them and flags modules for
     * cleanup. It then refreshes the token and replaces the stored refresh token before the
     * superclass applies the remaining settings.
     */
    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception
    {
        zdbISCObj=TargetURL.getISCAuth(req.getZUID(),ZBOOKS_INTEG_SCOPE);
        req.setAttribute("ISCOBJ",zdbISCObj);
        this.handleOrgSelDeselIfMultiOrg();
        this.updZBooksConnInfoIfOrgMigrated(req);
        try
        {
            this.initialize(req);
        }
        catch(Exception  ex)
        {
            LOGGER.log(Level.INFO, "Invalid Refresh token : ZUID: {0} Exception: {1}", new Object[] { req.getZUID(), ex.toString() });
        }
        ZRZBooksUtil.revokeRefreshToken(req);
        String clientId = info.getConsumerKey(dbInfo.getConnServiceName());
        Object refreshToken = ZRZBooksUtil.getRefreshTokenForUser(req, clientId);
        ZRZBooksUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(), refreshToken);
        super.updateEditSettings(req);
    }

    /**
     * Index 2 of the all-organizations result is the organization's current services. These are
     * narrowed to those used by the requested modules and compared with the stored services.
     */
    private void updZBooksConnInfoIfOrgMigrated(ZDBRequest req) throws Exception {
        String[] orgNameAndServ=ZRZBooksUtil.getOrgFrmGetAllOrgsCall(req, this.getOrgId());
        String adminServices=orgNameAndServ[2];
        String selModService=ZRZBooksUtil.getSelModService(req, getSelectedFieldsFromReq(req, dbInfo.getConnServiceName()).keySet(),adminServices);
        this.hasOrgMigrated(getZBooksConnServStr(),selModService,false);
    }

    /**
     * Rebuilds the organization table of a multi-organization connector from the request's
     * selection. It returns without changes when the setup is single-organization or nothing is
     * selected. All old rows are deleted, then the rebuilt list is inserted.
     */
    private void handleOrgSelDeselIfMultiOrg() throws Exception
    {
        ArrayList<String> selOrgs=getSelOrgsFromReq(req);
        if(!isMulOrgSetup() || selOrgs == null || selOrgs.isEmpty()){
            return;
        }
        HashMap<Long, Integer> allRunningOrgs=new HashMap<>();
        if(((ZRZBooksDBInfo)dbInfo).orgIdToStatusMap != null && !((ZRZBooksDBInfo)dbInfo).orgIdToStatusMap.isEmpty()){
            allRunningOrgs.putAll(((ZRZBooksDBInfo)dbInfo).orgIdToStatusMap);
        }
        ArrayList<Object[]> orgInfoList=new ArrayList<>();
        for(String org:selOrgs){
            Long orgId=Long.parseLong(org);
            Integer status=0;
            if(allRunningOrgs.keySet().contains(orgId)){
                // A reselected organization keeps its status unless it was -1 (removed), which
                // becomes 1; an organization not seen before starts at 0. For example, {10:-1,
                // 11:1} with selection [10, 12] gives 10→1 and 12→0.
                status=allRunningOrgs.get(orgId).intValue()==-1?1:allRunningOrgs.get(orgId);
            }
            orgInfoList.add(new Object[]{dbInfo.getConnectorDBInfoId(),org,status});
        }
        // Deselected organizations are kept with status -1 so their rows can be deleted on the
        // next sync. An organization still at 0 never had data imported and is simply dropped.
        // Continuing the example, 11 becomes -1.
        for(Long org:allRunningOrgs.keySet()){
            boolean orgRemoved=!selOrgs.contains(org.toString());
            if(orgRemoved && allRunningOrgs.get(org) != 0){
                orgInfoList.add(new Object[]{dbInfo.getConnectorDBInfoId(),org,-1});
            }
        }
        ZRZBooksUtil.delAllOrgsFromMulOrgTbl(dbInfo.getConnectorDBInfoId());
        ZRZBooksUtil.insUpdOrgStatus(dbInfo.getConnectorDBInfoId(), orgInfoList);
    }

    /**
     * Prefers the modules added in this run; when none were recorded it falls back to the
     * superclass list.
     */
    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure()
    {
        return newModules!=null && !newModules.isEmpty()?new ArrayList<>(newModules.keySet()):super.getNewModsToDelOnNewModOrNewColFlow();
    }

    /**
     * Sync import after the exports are ready. Old files are cleared first, then organization
     * check, download, parsing and column changes. Deletions by transaction id, transaction-module
     * key deletes and the import with per-module deletes follow. The failure count and monitor are
     * reset at the end. On failure the stored DFS exports are removed and the monitor dropped
     * before the error is reported and rethrown.
     */
    public void syncProcess() throws Exception
    {
        try
        {
            LOGGER.log(Level.INFO, "ZBooks Sync process Started for ConnDBInfo:  " + dbInfo.connectorDBInfoId);
            this.deleteAllDownloadedFiles(req, true);
            this.initialize(req);
            this.preCheckOrgStatus();
            this.downloadZBooksData();
            this.parseAndProcessFields();
            this.doColModification();
            this.deleteUsingTransactionId();
            this.doTransactionDelete();
            this.doSyncImportProcess();
            updateConnectorDBFailureCount(0);
            removeUpdateDataMonitorSch();
            // Done only after a successful import, because the imported data was read from these
            // DFS exports.
            deleteDFSFiles();
            LOGGER.log(Level.INFO, "ZBooks Sync process Successfull for ConnDBInfo:  " + dbInfo.connectorDBInfoId);
            RequestLogUtil.logException(req, new ZDBException(ZRZBOOKS_SYNC_ADDITIONAL_INFO), true);
        }
        catch(Exception ex)
        {
            deleteDFSFiles();
            removeUpdateDataMonitorSch();
            handleConnErrorOnSync(req, ex);
            throw ex;
        }
        finally
        {
            this.deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * In one transaction this deletes rows of the accrual and cash modules by transaction_id. It
     * does so only where that field is selected, the module has run before and the table really
     * has the column. The deleted-records temp table is loaded once and shared by both modules.
     */
    private void deleteUsingTransactionId() throws Exception
    {
        boolean isTxnModDeletionNeeded = true;
        int syncTransactionTimeOut=Integer.valueOf((ZDBGlobalSettings.get("zbooks.sync.transaction_timeout", "14400")));
        final String[] txnModules = new String[] { "accrual_transactions", "cash_transactions" };
        ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction(){
            public boolean executeCode(Object callBackData) throws Exception
            {
                boolean loadTempTable = true;
            String delTempTable = null;
            for (String module : txnModules)
            {
                if (dbInfo.selModules.contains(module) && (int) dbInfo.getModDetsArr(module)[1] > 0 && dbInfo.getSelFieldsList(module).contains("transaction_id"))
                {
                    ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
                    long objId = zBooksModInfo.getObjId();
                    if(loadTempTable){
                        delTempTable = loadDelTempTable(objId);
                        loadTempTable = false;
                    }
                    HashMap<String, String> selFieldvsDispNameMap=ConnectorUtil.getCols(objId);
                    if(selFieldvsDispNameMap.keySet().contains("transaction_id")) {
                        int noOfDelRecs = doDeleteRowsForSync(module, delTempTable, isTxnModDeletionNeeded);
                        // Marks that transaction-id deletion has run, which changes how
                        // doTransDeleteForMod later deletes these modules.
                        txnModDelNewFlowEnabled = true;
                        LOGGER.log(Level.INFO, "ZBOOKS TRANSACTION MODULE DELETION NEW FLOW {0} MODULE {1} - {2} : ",new Object[] {dbInfo.connectorDBInfoId, module, noOfDelRecs });
                    }
                }
            }
                return true;
            }
        },null,syncTransactionTimeOut);
    }

    /**
     * Only the exports read from DFS in this run are deleted. A failure is logged and not
     * rethrown, so the sync error path can continue after it.
     */
    private void deleteDFSFiles()
    {
        if (selfDFSIDs.size() > 0)
        {
            try
            {
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
                {
                    public boolean executeCode(Object callBackData) throws Exception
                    {
                        for (Map.Entry<Long, Long> entry : selfDFSIDs.entrySet())
                        {
                            DFSUtil.deleteForObjectInNamespace(entry.getKey(), entry.getValue());
                        }
                        return true;
                    }
                }, null);
                LOGGER.log(Level.INFO, "Zoho Books DFS removal success: " + selfDFSIDs);
            }
            catch(Exception ex)
            {
                LOGGER.log(Level.INFO, "Zoho Books DFS removal failed: " + selfDFSIDs);
            }
        }
    }

    /**
     * For each selected module that is being imported, this applies column deletions and then
     * column changes against the parsed fields. Each module runs in its own transaction.
     */
    public void doColModification() throws Exception
    {
        int syncTransactionTimeOut=Integer.valueOf((ZDBGlobalSettings.get("zbooks.sync.transaction_timeout", "14400")));
        ArrayList<String> selMods=dbInfo.getSelModList();
        for (int k = 0; k < selMods.size(); k++)
        {
            final String module = selMods.get(k);
            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction(){
                public boolean executeCode(Object callBackData) throws Exception
                {if(toImportModules.contains(module)){
                    ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
                    ConnectorColumnModification colMod=new ConnectorColumnModification(zBooksModInfo.getObjId(),req,zBooksModInfo.getFieldsMapForColMod(),zBooksModInfo.fieldsToSkip);
                    colMod.doDelColProcess();
                    colMod.doModColProcess();
                }
                return true;
                }
            },syncTransactionTimeOut);
        }
    }

    /**
     * Errors outside the special set go to the standard failure mail. Special organization errors
     * send a mail chosen by error type. The sync schedule is then turned off, since retrying
     * cannot succeed until the organization is fixed.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception{
        if(!isSpecialError(ex)){
            super.sendFailureMailToUser(req, ex, isInitialMode);
            return;
        }
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString=ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if(((ZDBException)ex).isInstanceOf(ZRZBOOKS_INACTIVE_ORGUSER_FAILED)
                || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER) || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_DISABLED_USER) || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_USR_NOT_ADMIN_TO_ORG)){
            ConnectorUtil.sendMailForIntegUsers("ZBOOKS_SYNC_ORG_INACTIVE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }else if(((ZDBException)ex).isInstanceOf(ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED)) {
            ConnectorUtil.sendMailForIntegUsers("ZBOOKS_SYNC_ORG_TRIAL_EXPIRED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }else if(((ZDBException)ex).isInstanceOf(ZRZBOOKS_ORG_MIGRATED)) {
            ConnectorUtil.sendMailForIntegUsers(isInitialMode ? "ZBOOKS_SYNC_ORG_MIGRATED_MAIL_INIT" : "ZBOOKS_SYNC_ORG_MIGRATED_MAIL_SYNC", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString, I18NAPI.getValForRequest(req, "zrpt.connector.js.zohobooks"), I18NAPI.getValForRequest(req, "zrpt.connector.js.zohoinvoice"), ZDBDomainAPI.getProductName(req));
        }else if(((ZDBException)ex).isInstanceOf(ZRZBOOKS_MUL_ORG_REPORTINGTAGS_CFIELDS_NOT_ALLOWED)) {
            ConnectorUtil.sendMailForIntegUsers("ZBOOKS_SYNC_ORG_MIGRATED_MAIL_INIT", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString, I18NAPI.getValForRequest(req, "zrpt.connector.js.zohobooks"), I18NAPI.getValForRequest(req, "zrpt.connector.js.zohoinvoice"), ZDBDomainAPI.getProductName(req));
        }
        changeSyncSchStatus(false);
    }

    /**
     * True only for a ZDBException of one of five organization-state error types.
     */
    public boolean isSpecialError(Exception ex) throws Exception{
        if(ex instanceof ZDBException && (((ZDBException)ex).isInstanceOf(ZRZBOOKS_INACTIVE_ORGUSER_FAILED)||((ZDBException)ex).isInstanceOf(ZRZBOOKS_ORG_MIGRATED) || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_DISABLED_USER) || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER) || ((ZDBException)ex).isInstanceOf(ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED))){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Runs in a new transaction so the removals commit even if the caller's transaction later
     * rolls back.
     */
    public void removeBooksSchedulesInNewTxn() throws Exception
    {
        ZDBPackageAccessUtil.invokeInNewTransaction(new InvokeInsideTransaction(){
            public boolean executeCode(Object callBackData) throws Exception
            {
                removeInitialSch();
                removeSyncSch();
                removeScheduler(4);
                removeScheduler(3);
                return true;
            }
        },null);
    }

    /**
     * Imports each module being synced and records which selected modules are new (not in
     * toImportModules), which tables need renaming and which gained columns. After each import a
     * per-module transaction stores column details, deletes removed records, updates tag links and
     * sets status 200 with the last fetch time. A final transaction applies renames, lookups and
     * removed-organization cleanup, then starts the next fetch.
     */
    public void doSyncImportProcess() throws Exception
    {
        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zbooks.sync.transaction_timeout", "14400"));
        HashMap<String, ArrayList<String>> newColFields = new HashMap<String, ArrayList<String>>();
        ArrayList<String> newMods = new ArrayList<String>();
        ArrayList<String> selMods=dbInfo.getSelModList();
        ArrayList<Object[]> lookupList=new ArrayList<Object[]>();
        HashMap<String, String> modIdVsDispName=getModIdVsDispName();
        // The suffix is shown in brackets after the module name: with suffix "X" a module named
        // "Invoices" is expected to be displayed as "Invoices (X)". A differing name is queued for
        // renaming.
        String concatStr=dbInfo.getConnSuffix().equals("")?"":" ("+dbInfo.getConnSuffix()+")";
        HashMap<Long,String[]> modNameChangeMap=new HashMap<>();
        for (int k = 0; k < selMods.size(); k++)
        {
            String module=selMods.get(k);
            if (!toImportModules.contains(module))
            {
                newMods.add(module);
                continue;
            }
            final ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
            Long objId=zBooksModInfo.getObjId();

            String newModDispName=modIdVsDispName.get(module);
            ViewConfig vc=ZDBCacheAPI.getConfig(objId, req);
            String dispName=vc.getDisplayName();
            if (newModDispName!=null && !dispName.equals(newModDispName+concatStr)) {
                newModDispName=newModDispName+concatStr;
                modNameChangeMap.put(objId,new String[]{dispName,newModDispName});
            }

            final ConnectorColumnModification colMod=new ConnectorColumnModification(objId.longValue(), req, zBooksModInfo.getFieldsMapForColMod(),zBooksModInfo.fieldsToSkip);

            // Newly added columns get type -2 so doTagFieldsUpdate ignores them. Their values are
            // fetched in the NEWCOL phase together with the primary key columns needed to match
            // rows.
            if(colMod.isColAdded)
            {
                ArrayList<String> newColList = new ArrayList<>();
                newColList.addAll((ZRZBooksUtil.books_pk_cols.get(module)));
                newColList.addAll(colMod.newColFields);
                newColFields.put(module,newColList);
                for(String newField:colMod.newColFields){
                    ConnectorFieldInfo cfi=zBooksModInfo.getFieldInfo(newField);
                    cfi.setZRColumnType(-2L);
                }
            }
            this.importDataInTable(module, objId);

            lookupList.addAll(zBooksModInfo.lookupInfo);

            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction() {
                public boolean executeCode(Object callBackData) throws Exception {

                    boolean isTxnModuleDelNeeded = false;
                    zBooksModInfo.updateColDetailsInfoInDB();
                    String delTempTable = loadDelTempTable(zBooksModInfo.getObjId());
                    doDeleteRowsForSync(module, delTempTable, isTxnModuleDelNeeded);
                    doTagFieldsUpdate(module);
                    ConnectorUtil.updConnModStatus(zBooksModInfo.getModuleInfoId(), 200L);
                    ConnectorUtil.updConnModLastFetchTime(zBooksModInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
                    return true;
                }
            },null,syncTransactionTimeOut);
        }
        ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction(){
            public boolean executeCode(Object callBackData) throws Exception
            {
                ConnectorUtil.renameDBObjects(req,dbInfo.getDBID(),modNameChangeMap);
                updateLookupDet(req,lookupList);
                // Rows of deselected organizations were removed per module above, so their
                // organization entries can now be dropped.
                ZRZBooksUtil.deleteConnOrgDetsByStatus(dbInfo.getConnectorDBInfoId(),-1);
                ArrayList<Long> newOrgs=null;
                if(((ZRZBooksDBInfo)dbInfo).isMulOrgAndHasNewOrgs()){
                    newOrgs=getOrgListByStatus(0);
                }
                checkModeAndInitiateDataFetch(newColFields,newMods,newOrgs);
                updateClientName(orgName);
                LOGGER.log(Level.INFO, "ZBooks Do Sync  import process success for ConnDBInfo {0}: To import Modules :  {1} , New Mods : {2}  " ,new Object[] { dbInfo.connectorDBInfoId, toImportModules, newMods });
                return true;
            }
        },null,syncTransactionTimeOut);
    }

    /**
     * Loads delete_row.csv into a new temp table with a numeric entity_id and a plain entity_type
     * column. The name includes the connector id and current time so each call gets its own table.
     */
    private String loadDelTempTable(long objId) throws Exception {
        File finalDelFile = new File(getDelFileForConn().getAbsolutePath() + "/delete_row.csv");
        String tempTableName = "tmp_conndel_" + dbInfo.getConnectorDBInfoId() + "_" + System.currentTimeMillis();
        Collection<Object[]> colDets = new ArrayList<Object[]>();
        colDets.add(new Object[]{"entity_id", ZDBUserDefinedTypeAPI.NUMBER});
        colDets.add(new Object[]{"entity_type", ZDBUserDefinedTypeAPI.PLAIN});
        ArrayList<String> colNames=new ArrayList<>();
        colNames.add("entity_id");
        colNames.add("entity_type");
        ConnectorUtil.createAndLoadToTempTable(tempTableName, finalDelFile, colDets, req, colNames, 1,objId);
        return tempTableName;
    }

    /**
     * Chooses at most one follow-up fetch per sync, in priority order: new columns, then new
     * modules, then new organizations. The skipped kinds are picked up later by
     * initiateNewModsOrOrgsIfNeeded. With nothing pending the sync is finished through the success
     * operations for mode 2.
     */
    private void checkModeAndInitiateDataFetch(HashMap<String, ArrayList<String>> newColFields, ArrayList<String> newMods, ArrayList<Long> newOrgs) throws Exception
    {
        if(newColFields.isEmpty() && newMods.isEmpty() && (newOrgs==null || newOrgs.isEmpty())){
            this.doPostSchedulerSuccessOperations(req, 2);
            return;
            }
        if(!newColFields.isEmpty()){
            this.initiateDataFetchForModules(req, newColFields, "NEWCOL");
            this.addNewColMonitorSch();
        }else if(!newMods.isEmpty()){
                HashMap<String, ArrayList<String>> newModToFieldMap=new HashMap<String, ArrayList<String>>();
                for (String mod:newMods) {
                    newModToFieldMap.put(mod, this.getSelFieldsList(mod));
                }
                this.initiateDataFetchForModules(req, newModToFieldMap, "BULKFETCH");
                this.addNewModMonitorSch();
            }
            else{
            this.initiateNewOrgFetchIfNeeded(newOrgs);
                this.addNewOrgMonitorSch();
            }
    }

    /**
     * Registers the new-organization monitor for this connector with a one-minute schedule name.
     */
    private void addNewOrgMonitorSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZRZBooksCommonInfo) info).getNewOrgMonitorDetails(), true, null,dbInfo.getConnAdminZUID(), null,true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }



    /**
     * Translates each lookup's api name (index 4) into the column's display name in its module
     * (index 3). It falls back to the api name when the module or field is unknown. It then passes
     * the table ids of all parsed modules to ConnectorLookup.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception
    {
        ArrayList<Object[]> newLookupList=new ArrayList<Object[]>();
        HashMap<String,Long> entityVsObjId=new HashMap<String,Long>();
        ArrayList<Long> objIds = new ArrayList<Long>();
        for(Map.Entry<String,ZRZBooksModuleInfo> module:moduleFieldsMap.entrySet()){
            long objId = module.getValue().getObjId();
            entityVsObjId.put(module.getKey(),objId);
            objIds.add(objId);
        }
        for(Object[] objArr:lookupList){
            String apiName=(String)objArr[4];
            String modName=(String)objArr[3];
            ZRZBooksModuleInfo modInfo=moduleFieldsMap.get(modName);
            String dispName=(modInfo!=null && modInfo.fieldIsPresent(apiName)) ? modInfo.getFieldInfo(apiName).getZRDisplayName():apiName ;
            Object[] newArr={objArr[0],objArr[1],objArr[2],objArr[3],dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    /**
     * Reduces the module metadata to module id and display name, the first element of each entry.
     */
    public HashMap<String, String> getModIdVsDispName() throws Exception
    {
        LinkedHashMap<String, String[]> dispNames=ZRZBooksUtil.getAllModules(this.allModuleResp);
        HashMap<String, String> modIdVsDispName=new HashMap<>();
        for (Map.Entry<String, String[]> entry: dispNames.entrySet()){
            modIdVsDispName.put(entry.getKey(),entry.getValue()[0]);
        }
        return modIdVsDispName;
    }

    /**
     * Scheduled sync start: checks and the token come first, then module selection changes are
     * applied. In one transaction it asks for SYNC exports of the modules being synced and
     * registers the monitor that later imports them. A multi-organization setup still in its first
     * run repeats the initial setup instead.
     */
    public void initiateSyncProcess(boolean isSyncNow) throws Exception
    {
        try
        {
            doPreSyncOperations(req);
            checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
            this.initialize(req);
            this.preCheckOrgStatus();
            handleModuleSelDeSel(req, this, ZRZBooksUtil.MODID_VS_DETAILS, this.getModIdVsDispName());
            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction()
            {
                public boolean executeCode(Object callBackData) throws Exception
                {
                    HashMap<String, ArrayList<String>> hm = new HashMap<>();
                    for (String module : toImportModules)
                    {
                        hm.put(module, dbInfo.getSelFieldsList(module));
                    }
                    if (isMulOrgSetupFirstTime())
                    {
                        reInitialSetup(req);
                        return true;
                    }
                    initiateDataFetchForModules(req, hm, "SYNC");
                    addupdateDataMonitorSch(isSyncNow);
                    return true;
                }
            }, null);
        }
        catch(Exception ex)
        {
            this.handleConnErrorOnSync(req, ex);
            throw ex;
        }
    }

    /**
     * Imports the columns added during a sync once their exports are ready. The new-column monitor
     * is removed on success and on failure, and downloaded files are always cleared.
     */
    public void doNewColImportProcess() throws Exception
    {
        try
        {
            checkIfClosedUser(req);
            this.initialize(req);
            this.preCheckOrgStatus();
            this.downloadZBooksData();
            this.parseAndProcessFields();
            this.doNewColImport(req);
            this.removeScheduler(3);
            RequestLogUtil.logException(req, new ZDBException(ZRZBOOKS_NEWCOL_ADDITIONAL_INFO), true);
        }
        catch(Exception ex)
        {
            this.handleConnErrorOnSync(req, ex);
            this.removeScheduler(3);
            throw ex;
        }
        finally
        {
            this.deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Checks in sync mode: a downgrade that removed a running module throws ZRZBOOKS_ORG_MIGRATED,
     * and a downgrade affecting only selected modules removes them.
     */
    private void checkAndThrowIfOrgMigrated(String serviceThen, String serviceNow) throws Exception
    {
        boolean isSyncMode=true;
        LOGGER.log(Level.INFO, "ZRZBooks checking if org mirgrated from Zbooks <--> ZInvoice : orgId {0} connDBInfoId {1}, ServiceNow {2} , ServiceThen {3}  " ,new Object[] { this.getOrgId(), dbInfo.getConnectorDBInfoId(),serviceNow,serviceThen });
        this.hasOrgMigrated(serviceThen, serviceNow, isSyncMode);
    }

    /**
     * Called after the new-column import: modules still at status 0 get a bulk fetch and the
     * new-module monitor; otherwise new organizations are fetched. With neither, the sync
     * completes.
     */
    public void initiateNewModsOrOrgsIfNeeded() throws Exception
    {
        HashMap<String, ArrayList<String>> newModDets = new HashMap<String, ArrayList<String>>();
        ArrayList<Long> newOrgsList=getOrgListByStatus(0);
        for (String module : dbInfo.getRunningModsList())
        {
            if ((int) dbInfo.getModDetsArr(module)[1] == 0)
                newModDets.put(module, dbInfo.getSelFieldsList(module));
        }
        if(newModDets.isEmpty() && (newOrgsList==null || newOrgsList.isEmpty())){
            this.doPostSchedulerSuccessOperations(req, 2);
            return;
            }
        if(!newModDets.isEmpty()){
            this.initiateDataFetchForModules(req, newModDets, "BULKFETCH");
            this.addNewModMonitorSch();
        } else
            {
            this.initiateNewOrgFetchIfNeeded(newOrgsList);
            }
    }

    /**
     * Applies column changes in a new transaction and imports each module's files. A single
     * transaction then stores column details, sets status 300, builds lookups and starts any
     * pending module or organization fetch.
     */
    public void doNewColImport(ZDBRequest req) throws Exception
    {
        int newColTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zbooks.newcol.transaction_timeout", "14400"));
        ArrayList<Object[]> lookupList=new ArrayList<Object[]>();
        for (String module : toImportModules)
        {
            ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
            final long objId=zBooksModInfo.getObjId();
            doColModAloneInNewTxn(objId,req,zBooksModInfo,true);
            this.importDataInTable(module, objId);
            lookupList.addAll(zBooksModInfo.lookupInfo);
        }
        ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception
            {
                for (String module : toImportModules)
                {
                    ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
                    zBooksModInfo.updateColDetailsInfoInDB();
                    ConnectorUtil.updConnModStatus(zBooksModInfo.getModuleInfoId(), 300L);
                }
                updateLookupDet(req,lookupList);
                initiateNewModsOrOrgsIfNeeded();
                return true;
            }
        }, null,newColTransactionTimeOut);
    }

    /**
     * Registers the monitor that imports sync exports. It carries the admin ZUID and whether this
     * is a sync-now run as extra parameters.
     */
    public void addupdateDataMonitorSch(boolean isSyncNow) throws Exception
    {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
        addtnlParamsMap.put("ZUID", new String[] { String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long" });
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[] { String.valueOf(isSyncNow), "java.lang.String" });
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(mode),
                ((ZRZBooksCommonInfo) info).getSyncUpdateMonitorDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Registers a one-time schedule 60,000 ms ahead that calls doInitiateDataFetch.
     */
    public void addInitiateDataFetchSch() throws Exception
    {
        ZDBPackageAccessUtil.invokeInTransaction(callback -> {
            long oneMin = 60 * 1000;
            String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(oneMin);
            ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long",
                    schedulerName, ((ZRZBooksCommonInfo) info).getInitiateDataFetchSchDetails(), true, null,
                    dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            return true;
        } ,null);
    }

    public void addNewColMonitorSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(mode), ((ZRZBooksCommonInfo) info).getNewColMonitorDetails(), true, null,dbInfo.getConnAdminZUID(), null,true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Schedule name "none" replaces the given schedule, which is how the monitors are removed.
     */
    public void removeScheduler(String[] schDetails) throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", schDetails, true, null,dbInfo.getConnAdminZUID(), null,true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeUpdateDataMonitorSch() throws Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none",
                ((ZRZBooksCommonInfo) info).getSyncUpdateMonitorDetails(), true, null,dbInfo.getConnAdminZUID(), null,true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void addNewModMonitorSch() throws Exception
    {
        HashMap<String, String[]> addtnlParamsMap=new HashMap<String, String[]>();
        addtnlParamsMap.put("ZUID", new String[] {String.valueOf(dbInfo.getAdminZUID()),"java.lang.Long"});
        addtnlParamsMap.put("ISNEWMODSCH", new String[] {"true", "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(mode), ((ZRZBooksCommonInfo) info).getNewModMonitorDetails(), true, null, addtnlParamsMap,false,null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Fills toImportModules from module statuses: mode 1 takes status 50, mode 3 status 250 and
     * mode 5 status 350. Mode 2 takes any selected module whose status is not 0. Any other mode
     * adds nothing.
     */
    public void setToImportModules() throws Exception
    {
        switch(mode)
        {
        case 1:
            getRunningModsByModStatus(50);
            break;
        case 2:
            for (String module : dbInfo.getRunningModsList())
            {
                if ((int) dbInfo.getModDetsArr(module)[1] != 0 && dbInfo.getSelModList().contains(module))
                {
                    toImportModules.add(module);
                }
            }
            break;
        case 3:
            getRunningModsByModStatus(250);
            break;
        case 5:
            getRunningModsByModStatus(350);
            break;
        }
        RequestLogUtil.addToAddtnlLogParams(req, "ZRZBooksConnector :: toImportModules ::: " + toImportModules);
    }

    /**
     * Adds every running module whose status equals the given code.
     */
    public void getRunningModsByModStatus(Integer allowedModStatus)
    {
        for (String module : dbInfo.getRunningModsList())
        {
            if (((Integer) dbInfo.getModDetsArr(module)[1]).equals(allowedModStatus))
            {
                toImportModules.add(module);
            }
        }
    }

    /**
     * Restarts the initial fetch: it resets the last fetch time and asks for BULKFETCH exports of
     * all selected modules. When an admin triggers it, the admin's ISC auth and a dummy request
     * are used. Only in a multi-organization first run is the fetch limited to new organizations.
     */
    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception
    {
        zdbISCObj=TargetURL.getISCAuth(req.getZUID(), ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
        req.setAttribute("ISCOBJ", zdbISCObj);
        this.initialize(req);
        this.updateConnectorDBLastFetchTime();
        if("REINITFROMADMIN".equals(req.getParam("ZDBACTION"))) {
            long adminZuid=ZDBZIDUtil.getZUIDFromDBId(req.getRequiredLongParam("DBID"),req);
            String emailId=ZDBZIDUtil.getEmailIdFromZUID(adminZuid);
            String fullName=ZDBZIDUtil.getFullName(adminZuid);
            zdbISCObj=TargetURL.getISCAuth(adminZuid, ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
            ZDBRequest dummyReq=ZDBRequest.getDummyRequest(fullName,emailId,req.getRequiredParam("ZDBACTION"),adminZuid);
            dummyReq.setAttribute("ISCOBJ", zdbISCObj);
            initiateDataFetchForModules(dummyReq, dbInfo.getSelModFieldsMap(), "BULKFETCH", isMulOrgSetupFirstTime() ? getOrgListByStatus(0) : null);
        }
        else{
            initiateDataFetchForModules(req, dbInfo.getSelModFieldsMap(), "BULKFETCH", isMulOrgSetupFirstTime() ? getOrgListByStatus(0) : null);
            }
        super.reInitialSetup(req);
    }

    /**
     * Fails the waiting phase when the wait interval has passed since the last fetch. For example,
     * last fetch 1,000 plus interval 500 is due at 1,500. It removes the mode's scheduler, throws
     * the timeout error for the mode, and also reports any error raised on the way before
     * rethrowing it.
     */
    public void checkAndThrowIfTimeout(int mode) throws Exception
    {
        long lastFetchTime = dbInfo.getLastFetchTime();
        try
        {
            if ((lastFetchTime + ((ZRZBooksCommonInfo) info).getSyncWaitTimeInterval(dbInfo.getConnServiceName())) <= System.currentTimeMillis())
            {
                removeScheduler(mode);
                throw new ZDBException(ZRZBooksUtil.timeout_err.get(mode), new Object[] { ZDBDomainAPI.getProductName(req) }, null, dbInfo.getDBID());
            }
        }
        catch(Exception ex)
        {
            handleConnErrorForMode(req, ex, mode);
            throw ex;
        }
    }

    /**
     * Maps modes to schedules: 1 initial, 2 sync monitor, 3 new-column monitor, 4 new-module
     * monitor, 5 new-organization monitor; other values do nothing.
     */
    @Override
    public void removeScheduler(int importMode) throws Exception
    {
        switch(importMode)
        {
        case 5:
            removeScheduler(((ZRZBooksCommonInfo) info).getNewOrgMonitorDetails());
            break;
        case 1:
            removeInitialSch();
            break;
        case 2:
            removeUpdateDataMonitorSch();
            break;
        case 3:
            removeScheduler(((ZRZBooksCommonInfo) info).getNewColMonitorDetails());
            break;
        case 4:
            removeScheduler(((ZRZBooksCommonInfo) info).getNewModMonitorDetails());
            break;
        }
    }

    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception
    {
        super.adminTakeOverPreScheduleOperations(req);
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZRZBooksConstants.ZBOOKS_INTEG_SCOPE, ZBOOKS_SERVICE_NAME);
    }

    /**
     * Formats the mail suffix from the stored services and the organization name set by
     * getAndSetCurrOrgDets.
     */
    @Override
    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception {
        String servFromDB=getZBooksConnServStr();
        String servFormatted=ZRZBooksUtil.getFormattedFinServ(req,servFromDB);
        return I18NAPI.get(req).f("zrpt.conn.mail.zbooks.orgsuffix",servFormatted,orgName);
    }

    /**
     * Tells the remote side that the connector is gone by sending ISCREATE false with the
     * organization id and services.
     */
    private void notifyZBooksOnDelete() throws Exception
    {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("ORGID", this.getOrgId());
        hm.put("ISCREATE", Boolean.FALSE);
        addFinanceService(hm);
        ZRZBooksUtil.intimateZBooks(req, hm, dbInfo.getAdminZUID(), dbInfo.getConnServiceName());
    }

    /**
     * Revokes the stored refresh token before notifying and removing the sync, new-column and
     * new-module monitors.
     */
    @Override
    public void doPostDeleteConnectorOperations() throws Exception
    {
        String refreshToken=((ZRZBooksDBInfo)dbInfo).getRefreshToken();
        req.setAttribute("REFRESHTOKEN", refreshToken);
        ZRZBooksUtil.revokeRefreshToken(req);
        notifyZBooksOnDelete();
        removeUpdateDataMonitorSch();
        removeScheduler(3);
        removeScheduler(4);
        super.doPostDeleteConnectorOperations();
    }

    /**
     * Sends the same notification as setup, with ISCREATE true, so the remote side resumes pushing
     * to this connector.
     */
    @Override
    public void doPostEnableConnectorOperations() throws Exception
    {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("CONNECTORDELETESTATUS", 0);
        hm.put("CONNECTORDBSTATUS", 0);
        hm.put("DBID", dbInfo.getDBID());
        hm.put("CONNDBINFOID", dbInfo.getConnectorDBInfoId());
        hm.put("ORGID", orgId);
        hm.put("NEXTSCHTIME", getNextSchTime(req));
        hm.put("ADMIN ZUID", dbInfo.getAdminZUID());
        hm.put("ISCREATE", Boolean.TRUE);
        addFinanceService(hm);
        ZRZBooksUtil.intimateZBooks(req, hm, dbInfo.getAdminZUID(), dbInfo.getConnServiceName());
        super.doPostEnableConnectorOperations();
    }

    /**
     * Same token replacement as updateEditSettings: a failed refresh is only logged, the current
     * token is revoked and the user's new one stored.
     */
    @Override
    public void internalReauthenticate(ZDBRequest req) throws Exception
    {
        try
        {
            this.initialize(req);
        }
        catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "Invalid Refresh token : ZUID: {0} Exception: {1}", new Object[] { req.getZUID(), ex });
        }
        ZRZBooksUtil.revokeRefreshToken(req);
        String clientId = info.getConsumerKey(dbInfo.getConnServiceName());
        Object refreshToken = ZRZBooksUtil.getRefreshTokenForUser(req, clientId);
        ZRZBooksUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(), refreshToken);
        super.internalReauthenticate(req);
    }

    /**
     * Prefers the stored finance service string; falls back to the numeric connector service;
     * returns "" when both are null.
     */
    public String getZBooksConnServStr(){
        String service="";
        String finService=((ZRZBooksDBInfo)dbInfo).getFinanceService();
        if(finService!=null){
            service=ZRZBooksUtil.getFinServInReqFormat(finService);
        }else{
            Integer serv=((ZRZBooksDBInfo)dbInfo).getZBooksConnService();
            if(serv!=null){
                service=ZRZBooksUtil.getFinServInReqFormat(serv.toString());
            }
        }
        return service;
    }

    /**
     * Stores a fresh ISC auth object, loads the organization details and name, and reloads the
     * module metadata for the active services. A null organization result throws
     * ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER.
     */
    public void getAndSetCurrOrgDets() throws Exception {
        zdbISCObj=TargetURL.getISCAuth(req.getZUID(), ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
        req.setAttribute("ISCOBJ", zdbISCObj);
        currOrgDets = ZRZBooksUtil.getOrgDetJSON(req, this.getOrgId());
        if (currOrgDets == null) {
            LOGGER.log(Level.INFO,"ZBooks :: Error while getAndSetCurrOrgDets, ConnDBInfoID : " + dbInfo.getConnectorDBInfoId() + " OrgId : " + this.getOrgId());
            throw new ZDBException(ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER,null,null,"ZBooks :: Error while getAndSetCurrOrgDets, ConnDBInfoID : " + dbInfo.getConnectorDBInfoId());
        }
        orgName = ConnectorUtil.getStringFrmJSONObj(currOrgDets, "name");
        String activeServ=getZBooksConnServStr();
        allModuleResp = ZRZBooksUtil.getAllModulesJSON(req, String.valueOf(orgId), activeServ);
    }

    /**
     * Must run before downloading and parsing, since it sets currOrgDets and allModuleResp. It
     * also compares stored services with the organization's current ones in sync mode.
     */
    public void preCheckOrgStatus()  throws Exception
    {
        this.getAndSetCurrOrgDets();
        String[] orgDet = ZRZBooksUtil.getOrgFrmGetAllOrgsCall(req, this.getOrgId());
        if(orgDet==null){
            LOGGER.log(Level.INFO,"ZBooks :: Error while PreCheckOrgStatus, ConnDBInfoID : " + dbInfo.getConnectorDBInfoId() + " OrgId : " + this.getOrgId());
            throw new ZDBException(ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER,null,null,"ZBooks :: Error while PreCheckOrgStatus, ConnDBInfoID : " + dbInfo.getConnectorDBInfoId());
        }
        checkAndThrowIfOrgMigrated(this.getZBooksConnServStr(),orgDet[2]);
    }

    /**
     * Mode 5 appends, mode 1 truncates on the first run and updates or adds later, mode 2 updates
     * or adds, mode 3 only updates; other modes return null.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod)
    {
        if(importMode==5){
            return "APPEND";
        }
        switch(importMode)
        {
        case 1:
            return isFirstTime? "TRUNCATEADD" : "UPDATEADD";
        case 2:
            return "UPDATEADD";
        case 3:
            return "UPDATE";
        default:
            return null;
        }
    }

    /**
     * Imports data for newly selected organizations once their exports are ready, then completes
     * the sync. The new-organization monitor is removed in both the success path and the finally
     * block.
     */
    public void newOrgsDataImportProcess() throws Exception {
        try {
            LOGGER.log(Level.INFO, "Zoho Books newOrgsDataImport Process Started for   - " + dbInfo.connectorDBInfoId);
            this.deleteAllDownloadedFiles(req, true);
            this.initialize(req);
            this.preCheckOrgStatus();
            this.downloadZBooksData();
            this.parseAndProcessFields();
            doNewOrgImportData();
            removeScheduler(5);
            doPostSchedulerSuccessOperations(req, 2);
            RequestLogUtil.logException(req, new ZDBException(ZRZBOOKS_NEWORG_ADDITIONAL_INFO), true);
            LOGGER.log(Level.INFO, "Zoho Books newOrgsDataImport Process Completed Successfully - " + dbInfo.connectorDBInfoId);
        }
        catch (Exception ex)
        {
            handleConnErrorOnSync(req, ex);
            LOGGER.log(Level.INFO, "Error!!!! ZBooks:::: While Processing newOrgsDataImport Process - " + dbInfo.connectorDBInfoId);
            throw ex;
        }
        finally
        {
            removeScheduler(5);
            this.deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Rows are appended without column changes. One transaction then sets status 400, builds
     * lookups and marks new organizations as done.
     */
    private void doNewOrgImportData() throws Exception
    {
        int newOrgTxTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zbooks.neworg.transaction_timeout", "14400"));
        ArrayList<Object[]> lookupList=new ArrayList<Object[]>();
        for(String module : toImportModules)
        {
            ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
            long objId=zBooksModInfo.getObjId();
            this.importDataInTable(module, objId);
            lookupList.addAll(zBooksModInfo.lookupInfo);
            LOGGER.log(Level.INFO, "ZBooks:::: Processed doNewOrgImportData for ConnDBInfoID : {0} , module : {1} " , new Object[] { dbInfo.connectorDBInfoId, module });
        }
        ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception
            {
                for(String module : toImportModules)
                {
                    ZRZBooksModuleInfo zBooksModInfo = moduleFieldsMap.get(module);
                    zBooksModInfo.updateColDetailsInfoInDB();
                    ConnectorUtil.updConnModStatus(zBooksModInfo.getModuleInfoId(), 400L);
                }
                updateLookupDet(req,lookupList);
                updateNewOrgsToSuccess();
                return true;
            }
        },null,newOrgTxTimeOut);
    }

    /**
     * Fetches all selected modules in NEWORGS mode, restricted to the given organizations; a null
     * or empty list does nothing.
     */
    public void initiateNewOrgFetchIfNeeded(ArrayList<Long> newOrgsList) throws Exception
    {
        if(newOrgsList!=null && !newOrgsList.isEmpty()){
            initiateDataFetchForModules(req, dbInfo.getSelModFieldsMap(), "NEWORGS", newOrgsList);
        }
    }

    /**
     * The argument is not used; the name read from the organization details is stored when it
     * differs from the saved connection name.
     */
    @Override
    public void updateClientName(String clientName) throws Exception {
        if(!((ZRZBooksDBInfo) dbInfo).getZBooksConnName().equals(orgName)) {
            super.updateClientName(orgName);
        }
    }

    /**
     * Groups organizations by status: {10:1, 11:0, 12:1} gives {1:[10,12], 0:[11]}. A repeated
     * status rebuilds the same list.
     */
    public HashMap<Integer, ArrayList<Long>> getStatusToOrgListRunningOrgs(HashMap<Long, Integer> allRunningOrgs) {
        HashMap<Integer, ArrayList<Long>> statusToOrgList=new HashMap<>();
        for(Integer status:allRunningOrgs.values()){
            ArrayList<Long> orgList=new ArrayList<>();
            for(Long orgId:allRunningOrgs.keySet()){
                if(allRunningOrgs.get(orgId).equals(status)){
                    orgList.add(orgId);
                }
            }
            statusToOrgList.put(status,orgList);
        }
        return statusToOrgList;
    }

    /**
     * Copies the superclass selection so dependent link modules can be added without changing the
     * superclass result.
     */
    @Override
    public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
        HashMap<String, ArrayList<String>> selModsAndFields=new HashMap<String, ArrayList<String>>(super.getSelectedFieldsFromReq(req, service));
        addDependentModules(selModsAndFields,req);
        return selModsAndFields;
    }

    /**
     * Adds a link module when every module in its key array is selected, using all its fields from
     * the metadata. invoice plus salesorder adds salesorder_invoice. Both addon and plan add
     * pricing_scheme, and the second match is skipped because the module is already present.
     * Metadata is fetched first if this instance has none yet.
     */
    private void addDependentModules(final HashMap<String, ArrayList<String>> selModsAndFields, final ZDBRequest request) throws Exception
    {
        ArrayList<String> selMods = new ArrayList<>(selModsAndFields.keySet());
        HashMap<String[], String> depModMapping = new HashMap<>();
        depModMapping.put(new String[] { "invoice", "salesorder" }, "salesorder_invoice");
        depModMapping.put(new String[] { "invoice", "customer_payment" }, "invoice_payment");
        depModMapping.put(new String[] { "invoice", "creditnote" }, "creditnote_invoice");
        depModMapping.put(new String[] { "bill", "vendor_payment" }, "bill_payment");
        depModMapping.put(new String[] { "bill", "vendor_credit" }, "vendor_credit_bill");
        depModMapping.put(new String[] { "bill", "purchaseorder" }, "purchaseorder_bill");
        depModMapping.put(new String[] { "addon", "plan" }, "plan_addon_mapping");
        depModMapping.put(new String[] { "addon" }, "pricing_scheme");
        depModMapping.put(new String[] { "plan" }, "pricing_scheme");
        if (this.allModuleResp == null)
        {
            zdbISCObj=TargetURL.getISCAuth(req.getZUID(), ZRZBooksConstants.ZBOOKS_INTEG_SCOPE);
            req.setAttribute("ISCOBJ",zdbISCObj);
            String activeServ = getZBooksConnServStr();
            allModuleResp = ZRZBooksUtil.getAllModulesJSON(req, String.valueOf(orgId), activeServ);
        }
        JSONArray allModDets = this.allModuleResp;
        for (Map.Entry<String[], String> entry : depModMapping.entrySet())
        {
            if (selMods.containsAll(Arrays.asList(entry.getKey())))
            {
                String dependentMod = entry.getValue();
                if (!selModsAndFields.containsKey(dependentMod))
                {
                    LinkedHashMap<String, Object[]> fieldInfo = ZRZBooksUtil.getAllFields(allModDets, dependentMod, this.isMulOrgSetup());
                    selModsAndFields.put(dependentMod, new ArrayList<>(fieldInfo.keySet()));
                }
            }
        }
    }

    /**
     * Returns null when the connector has no organization status map (single organization).
     * Otherwise it returns the union of organizations in the given statuses; statuses not present
     * add nothing.
     */
    public ArrayList<Long> getOrgListByStatus(Integer... orgStatus) throws Exception
    {
        if(((ZRZBooksDBInfo)dbInfo).multiOrgsStatusToOrgMap == null || ((ZRZBooksDBInfo)dbInfo).multiOrgsStatusToOrgMap.isEmpty()){
            return null;
        }
        ArrayList<Long> orgList=new ArrayList<>();
        for(Integer stat:orgStatus){
            if(((ZRZBooksDBInfo)dbInfo).multiOrgsStatusToOrgMap.keySet().contains(stat))
                orgList.addAll(((ZRZBooksDBInfo)dbInfo).multiOrgsStatusToOrgMap.get(stat));
        }
        return orgList;
    }

    /**
     * True only for a multi-organization setup with new organizations where every known
     * organization is still in status 0.
     */
    public Boolean isMulOrgSetupFirstTime() throws Exception
    {
        if (!((ZRZBooksDBInfo)dbInfo).isMulOrgAndHasNewOrgs())
        {
            return false;
        }
        ArrayList<Long> newOrgs = this.getOrgListByStatus(0);
        Set<Long> allOrgs = ((ZRZBooksDBInfo)dbInfo).orgIdToStatusMap.keySet();
        return isMulOrgSetup() && newOrgs.containsAll(allOrgs);
    }

    /**
     * Moves all organizations in status 0 to status 1.
     */
    public void updateNewOrgsToSuccess() throws Exception{
        if(((ZRZBooksDBInfo) dbInfo).isMulOrgAndHasNewOrgs()){
            ZRZBooksUtil.insUpdOrgStatus(dbInfo.getConnectorDBInfoId(), new ArrayList<>((getOrgListByStatus(0))), 1);
        }
    }

    /**
     * The request parameter holds a JSON array of organization ids; missing or empty gives an
     * empty list, and any parse error becomes ZRZBOOKS_MULTI_ORG_SELECTION_ERR.
     */
    public ArrayList<String> getSelOrgsFromReq(ZDBRequest req) throws Exception
    {
        ArrayList<String> selOrgs=new ArrayList<String>();
        try
        {
            String jresp = req.getParam("ZOHO_SELECTED_MODULES");
            if (jresp != null && !jresp.isEmpty())
            {
                LOGGER.log(Level.INFO,"Zoho Finance : Get Selected ORGS from Request :::"+jresp);
                JSONArray jarr = new JSONArray(jresp);
                for (int i = 0; i < jarr.length(); i++)
                {
                    selOrgs.add(jarr.getString(i));
                }
            }
            return selOrgs;
        }
        catch(Exception ex)
        {
            throw new ZDBException(ZRZBOOKS_MULTI_ORG_SELECTION_ERR);
        }
    }

    /**
     * Per-connector directory holding the downloaded deleted-record files and delete_row.csv.
     */
    public File getDelFileForConn()
    {
        return new File(CONNECTOR_FILE_DIR +(dbInfo.getConnectorDBInfoId())+"/delete");
    }

    public boolean isMulOrgSetup()
    {
        return dbInfo!=null ? ((ZRZBooksDBInfo)dbInfo).isMultiOrgSetup():false;
    }

    /**
     * Compares comma-separated service lists: stored "a,b" against current "a,c" gives downgraded
     * [b] and upgraded [c]. When both are empty nothing happens. In sync mode it handles
     * downgrades only. In edit mode any change stores the current services, returns true and flags
     * affected modules for cleanup.
     */
    private boolean hasOrgMigrated(String servFromDBInfo, String orgCurrServ, boolean isSyncMode) throws Exception
    {
        LOGGER.log(Level.INFO,"ZFinance CONNECTORDBINFOID: {0} PREVIOUS ADMIN SERVICES: {1} CURRENT ADMIN SERVICES: {2}",new Object[]{dbInfo.connectorDBInfoId,servFromDBInfo,orgCurrServ});
        boolean migrated=false;
        List<String> servFromDB= new ArrayList<String>(Arrays.asList(servFromDBInfo.split(",")));
        List<String> servFromOrgCall= new ArrayList<String>(Arrays.asList(orgCurrServ.split(",")));
        List<String> servDowngraded = new ArrayList<String>(servFromDB);
        List<String> servUpgraded = new ArrayList<String>(servFromOrgCall);
        servDowngraded.removeAll(servFromOrgCall);
        servUpgraded.removeAll(servFromDB);
        if(servDowngraded.size()==0 && servUpgraded.size()==0){
            LOGGER.log(Level.INFO,"ZFinance CONNECTORDBINFOID: {0} ADMIN SERVICES DID NOT CHANGE",new Object[]{dbInfo.connectorDBInfoId});
            return migrated;
        }
        // A running module missing from the current metadata cannot be kept, so the sync fails.
        // Selected but not yet running modules are removed instead, the remaining stored services
        // are saved, and dbInfo is reloaded and processed.
        if(servDowngraded.size()>0 && isSyncMode){
            ArrayList<String> currModules = new ArrayList<String>(this.getModIdVsDispName().keySet());
            ArrayList<String> runningModules = new ArrayList<String>(dbInfo.getRunningModsList());
            runningModules.removeAll(currModules);
            if(runningModules.size()>0){
                throw new ZDBException(ZRZBOOKS_ORG_MIGRATED);
            }
            ArrayList<String> selectedModules = new ArrayList<String>(dbInfo.getSelModList());
            selectedModules.removeAll(currModules);
            if(selectedModules.size()>0){
                servFromDB.removeAll(servDowngraded);
                String currServ = String.join(",", servFromDB);
                ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction()
                {
                    public boolean executeCode(Object callBackData) throws Exception
                    {
                        delSelModulesAndFieldsDueToDowngrade(selectedModules);
                        ZRZBooksUtil.insertOrUpdZBooksConnInfo(dbInfo.getConnectorDBInfoId(), orgId, currServ);
                        return true;
                    }
                }, null);
                dbInfo=info.getConnectorDBInfo(dbInfo.connectorDBInfoId,req);
                dbInfo.processDBInfo();
            }
        }
        if(!isSyncMode && (servUpgraded.size()>0||servDowngraded.size()>0)) {
            LOGGER.log(Level.INFO,"ZFinance CONNECTORDBINFOID: {0} ADMIN SERVICES UPDATE",new Object[]{dbInfo.connectorDBInfoId});
            migrated=true;
            ZDBPackageAccessUtil.invokeInTransaction(new InvokeInsideTransaction()
            {
                public boolean executeCode(Object callBackData) throws Exception
                {
                    ZRZBooksUtil.insertOrUpdZBooksConnInfo(dbInfo.getConnectorDBInfoId(), orgId, orgCurrServ);
                    return true;
                }
            }, null);
        }
        if(!isSyncMode){
            cleanUpModules(servDowngraded,servUpgraded);
        }
        return migrated;
    }

    /**
     * For each changed service listed in serviceBasedCleanup, every module it lists is flagged
     * with is.cleanup.enabled, its cached config is invalidated and its status is reset to 0. The
     * module is therefore imported again as new, and importInitialData clears the flag afterwards.
     */
    private void cleanUpModules(List<String> servDowngraded ,List<String> servUpgraded) throws Exception {
        for(String service:ZRZBooksUtil.serviceBasedCleanup.keySet()){
            if(servDowngraded.contains(service) || servUpgraded.contains(service)){
                ArrayList<String> cleanUpModList = ZRZBooksUtil.serviceBasedCleanup.get(service);
                for(String module:cleanUpModList){
                    Object[] cleanUpModDet=dbInfo.getRunningModsMap().get(module);
                    Object objId = cleanUpModDet[2];
                    Object connModId = cleanUpModDet[0];
                    String sql= SQLQueryAPI.getSQLString("ZDBOBJPropsAdd",new String[][] {{"KEY", "is.cleanup.enabled"},{"VALUE", "true"},{"OBJID",objId.toString()}},true);
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(Long.valueOf(Long.parseLong(objId + ""))));
                    ZDBCacheAPI.setConfigModified(Long.valueOf(Long.parseLong(objId + "")), req);
                    ConnectorUtil.updConnModStatus(Long.parseLong(connModId+""),0L);
                    LOGGER.log(Level.INFO, "ZFinance cleanup for module {0} as service {1} downgraded/upgraded",new Object[]{module,service});
                }
            }
        }
    }

    /**
     * Deletes the stored selected columns of the given modules for this connector inside the
     * current transaction, creating one if none exists.
     */
    private void delSelModulesAndFieldsDueToDowngrade(ArrayList<String> selectedModules) throws Exception
    {
        String sql= SQLQueryAPI.getSQLString("ZDBDelConnSelColsDueToDowngrade",new Object[][] {{"CONNDBINFOID", dbInfo.getConnectorDBInfoId()},{"MODULEIDENTIFIER", selectedModules}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    @Override
    public void addConnectorSpecificNodes(ZDBRequestHttpImpl req, LinkedHashMap<String, Object> hm) {
        String activeServ=getZBooksConnServStr();
        hm.put("ACTIVE SERVICES",activeServ);
    }

    /**
     * A given dbId means tables are added to that database; null means a new database is created.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId,String service) throws Exception {
        boolean newTblMode=false;
        if(dbId!=null) newTblMode=true;
        this.setupProcess(req,dbId,newTblMode,service);
    }

    /**
     * Clears the stored refresh token after an admin takeover or database copy, so the next user
     * must authorize again.
     */
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
    {
        ZRZBooksUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(),"");
    }

    /**
     * Lists the selected modules that are shown in the UI, either as keys of uiModDisplay or
     * inside one of its value lists, each with its selected fields.
     */
    @Override
    public JSONArray getSelModFields() throws Exception
    {
        JSONArray selModFields = new JSONArray();
        Map<String, ArrayList<String>> selModVsFieldMap = this.dbInfo.getSelModFieldsMap();
        Iterator it = selModVsFieldMap.keySet().iterator();
        while (it.hasNext())
        {
            String moduleName = (String) it.next();
            boolean contains = false;
            if (!ZRZBooksUtil.uiModDisplay.containsKey(moduleName))
            {
                Iterator iterator = ZRZBooksUtil.uiModDisplay.values().iterator();
                while (iterator.hasNext())
                {
                    ArrayList<String> val = (ArrayList) iterator.next();
                    if (val.contains(moduleName))
                    {
                        contains = true;
                        break;
                    }
                }
            }
            else
            {
                contains = true;
            }
            if (!contains)
            {
                continue;
            }
            JSONObject moduleObject = new JSONObject();
            moduleObject.put("fields",selModVsFieldMap.get(moduleName));
            moduleObject.put("name",moduleName);
            selModFields.put(moduleObject);
        }
        return selModFields;
    }
}
