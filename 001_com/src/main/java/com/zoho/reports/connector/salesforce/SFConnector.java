/*
 * Connects a reporting database to a Salesforce org and keeps its tables in step with the org's
 * records, using a PartnerConnection for metadata, stage queries and deleted records and a
 * BulkConnection to export each module as CSV files. create leads to setUpProcess, which copies
 * template views, stores the connector and module rows and schedules an initial import and a sync;
 * intialProcess and syncProcess are the two scheduled entry points. Both describe the selected
 * modules through processFieldList, which fills modFieldsMap, download CSVs per module, import
 * them table by table, and finish with renames, lookup updates and derived owner, activity and
 * account columns. The connection field is shared and must be opened with login before any
 * Salesforce call; build logs out on its own. moduleState marks each module as fully loaded (true)
 * or incrementally synced (false), and most import and update steps branch on it.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.sforce.async.AsyncApiException;
import com.sforce.async.BatchInfo;
import com.sforce.async.BatchStateEnum;
import com.sforce.async.BulkConnection;
import com.sforce.async.ConcurrencyMode;
import com.sforce.async.ContentType;
import com.sforce.async.JobInfo;
import com.sforce.async.OperationEnum;
import com.sforce.async.QueryResultList;
import com.sforce.soap.partner.DeletedRecord;
import com.sforce.soap.partner.DescribeSObjectResult;
import com.sforce.soap.partner.GetDeletedResult;
import com.sforce.soap.partner.PartnerConnection;
import com.sforce.soap.partner.QueryResult;
import com.sforce.soap.partner.fault.InvalidSObjectFault;
import com.sforce.soap.partner.sobject.SObject;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONObject;

/**
 * This class provides methods to import and manage salesforce module, interacting the webservice provided by
 * salesforce.com. This class also deals with the modification in the salesforce account.
 */
public class SFConnector extends Connector implements SFConstants, SQLQueryColConstants, ConnectorConstants, SFErrorCodes {
    private static final Logger LOGGER = Logger.getLogger(SFConnector.class.getName());
    /**
     * Null whenever logged out; login assigns it and logout clears it, so every method that
     * queries Salesforce needs a login first, and build leaves it null on return.
     */
    PartnerConnection connection;
    /**
     * Keyed by module id and rebuilt from scratch by each processFieldList call; getModuleInfo
     * reads it and returns null for modules that were not described, so nearly everything after
     * processFieldList depends on it being current.
     */
    HashMap<String, SFModuleInfo> modFieldsMap;
    /**
     * True marks a module for a full load: every module during initial import and each module
     * added during sync by handleModSelDeSel; syncProcess first sets every selected module to
     * false. Several callers unbox get(modId), so an entry must exist before sync-mode code reads
     * it.
     */
    private HashMap<String, Boolean> moduleState = new HashMap();
    /**
     * Collects the ids of modules that handleModSelDeSel added during a sync.
     */
    private ArrayList<String> newMods = new ArrayList();
    /**
     * Maps a module id to the Salesforce object name passed to describeSObject, getDeleted and
     * Bulk API jobs; filled by build or setUpProcess from the module wrapper.
     */
    public Map<String, String> sf_module_map = new HashMap();
    public SFUtil.SFModWrapper moduleWrapper = new SFUtil.SFModWrapper();
    /**
     * Holds the same object as the superclass dbInfo cast to SFDBInfo; storeInitialInfo reassigns
     * both so the two references stay in step.
     */
    public SFDBInfo dbInfo ;
/**
 * Creates a salesforce connection instance with basic fix attributes to identify itself further.
 *
 * @param  connectorDBInfoId : Identifies the salesforce connection instance.
 */
    public SFConnector(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.SF.getGroup(), connectorDBInfoId, req);
        // The cast requires the superclass to have loaded an SFDBInfo for this connector id.
        this.dbInfo = (SFDBInfo)super.dbInfo;
    }

    /**
     * Loads connector information for the given id the same way as the two-argument constructor.
     */
    public SFConnector(long connectorDBInfoId, boolean isSync, ZDBRequest req)
            throws Exception {
         super(ConnectorService.SF.getGroup(), connectorDBInfoId, req);
        this.dbInfo = (SFDBInfo) super.dbInfo;
     
    }
    
    
    

    /**
     * Describes every module of the org and rebuilds sf_module_map from the result, passing
     * needFields through to SFUtil.getSFModuleInfo. It logs in and out around the call, so a
     * caller that needs a live connection afterwards must call login again.
     */
    public SFConnector build(boolean needFields)
            throws Exception {
        login();
        this.moduleWrapper = SFUtil.getSFModuleInfo(connection, needFields);
        this.sf_module_map = this.moduleWrapper.getSFModMap();
        logout();
        return this;
    }
    
    /**
     * Loads the module map for the selected modules.
     *
     * @return SFConnector
     */
    public SFConnector build()
            throws Exception {
        login();
        // Unlike build(boolean), only the modules listed in dbInfo.selModules are looked up, so
        // sf_module_map covers just the selected modules.
        this.moduleWrapper = SFUtil.getSFModuleWrapper(connection, this.dbInfo.selModules);
        this.sf_module_map = this.moduleWrapper.getSFModMap();
        logout();
        return this;
    }

        /**
         * Passes no connector id, so this.dbInfo is not assigned here and methods that read it
         * need an instance made by another constructor.
         */
        public SFConnector() throws Exception {
        super(ConnectorService.SF.getGroup());
     }
    
    public void login() throws Exception {
        ZDBRequest request = dbInfo.req;
        // Builds a fresh PartnerConnection from the stored refresh token and instance URL and
        // overwrites the field; a session already held in the field is not logged out first.
        this.connection = SFUtil.getConnFromRefreshToken(request, this.dbInfo.getRefreshToken(),this.dbInfo.getInstanceURL());
    }
    
    /**
     * Logging out twice does no harm: the null check skips the call when no session is open, and
     * the field is cleared so later calls skip too.
     */
    public void logout() throws Exception {
        if(connection!=null){
             SFUtil.logout(this.connection);
             this.connection=null;
        }
    }
    
    /**
     * Sets up a new connection. With dbId null a new database is copied from the template;
     * otherwise the template views are copied into the existing database with a suffix built from
     * the org name. Module entries under key 0 of stdVsCustomModSelStr are copied by view name,
     * entries under key 1 by repeating the template's CustomModule view. Connector metadata, stage
     * sorting and both schedules follow, and the session opened here stays in use until the final
     * logout.
     */
    public void setUpProcess(ZDBRequest req,Long dbId,String service) throws Exception{
        boolean isNewDb = dbId==null;
        ArrayList<String> selModList = new ArrayList(getSelectedFieldsFromReq(req, service).keySet());
        String instanceURL = req.getRequiredParam("ACCOUNT");
        String refreshToken = req.getRequiredParam("REFRESHTOKEN");
        // The request carries the refresh token encrypted; it is decrypted only for this login,
        // while storeInitialInfo stores the request value unchanged.
        connection = SFUtil.getConnFromRefreshToken(req, EARUtil.decrypt(refreshToken), instanceURL);
        SFUtil.SFModWrapper wrapper = SFUtil.getSFModuleInfo(connection, false);
        sf_module_map = wrapper.sf_mod_map;
        HashMap<Integer,ArrayList<String>> stdVsCustomModSelStr = new HashMap(); 
        // Fills stdVsCustomModSelStr in place, grouping the selected module ids' names by the
        // integer keys read below.
        SFUtil.getSelModStr(sf_module_map, selModList, stdVsCustomModSelStr);
        long templateDBID = info.getTemplateId(service);
        // The suffix stays empty for a new database; for an existing one it is computed with mode
        // 1 so the copied views get distinct names.
        String connSuffix = "";
        if(isNewDb){
          dbId = copyDatabase(req,getTempViewNames(stdVsCustomModSelStr.get(0)),false,service);
        }else{
            connSuffix = getConnSuffixForSetupCreation(req,service,1,connection.getUserInfo().getOrganizationName(),dbId);
            copyInSameDB(req,getTempViewNames(stdVsCustomModSelStr.get(0)),connSuffix,dbId,service);
        }
        // Key 1 is present only when some selected modules fall into that group, so the
        // CustomModule copy is skipped otherwise.
        if(stdVsCustomModSelStr.containsKey(1)){ 
           long cvObjid = ConnectorUtil.getObjIdForEntityName("CustomModule", templateDBID);
           ZDBCopyReportUtil.copyRepetitiveViewsForInteg(templateDBID, dbId, req, cvObjid, stdVsCustomModSelStr.get(1), connSuffix);
        }
        // storeInitialInfo and doStageModification both read the open connection, so they must run
        // before the logout at the end.
        storeInitialInfo(req, dbId, isNewDb,service);
        doStageModification(req,dbId);
        addInitialSch(req);
        addSyncSch(req,true);
        logout();
    }
    
    /**
     * Returns early when the database has no Opportunity table. Otherwise it reads the active
     * opportunity stages from Salesforce, loads their labels into the table's custom sort order
     * and rewrites formulas from each stage's forecast type through CRMUtil.
     */
    private void doStageModification(ZDBRequest req, long dbId) throws Exception {
        Long objId = ConnectorUtil.getObjIdForEntityName("Opportunity",dbId);
        if(objId == null){
            return;
        } 
        Map<Integer, String[]> stageDetails = getStageDetails();
        ArrayList<String> stages = CRMUtil.getCRMStage(stageDetails);
        HashMap<String,String> stageWithForecast=CRMUtil.getStageBasedOnForecast(stageDetails);
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        CRMUtil.loadStagesIntoCustomSort(req, ZDBCacheAPI.getConfig(objId, req), stages);
        CRMUtil.changeFormula(objId, vc, req, stageWithForecast);
    }
    /**
     * Used to get the various stage details
     * @return
     * @throws Exception
     */
    private Map<Integer, String[]> getStageDetails() throws Exception {
        HashMap<Integer, String[]> hm = new HashMap();
        // Builds a SOQL select of these five fields from OpportunityStage through
        // SFUtil.getQueryStr.
        String soql = SFUtil.getQueryStr("OpportunityStage", new ArrayList<String>() {
            {
                add("MasterLabel");
                add("IsActive");
                add("IsClosed");
                add("IsWon");
                add("SortOrder");
            }
        });
        QueryResult qr = connection.query(soql);
        SObject[] records = qr.getRecords();
        for (int i = 0;i<records.length;i++)
        {
           
            // The partner API returns field values as strings, so the flags and SortOrder are
            // parsed here; inactive stages are skipped, and a non-numeric SortOrder makes parseInt
            // throw.
            if (Boolean.valueOf((String)records[i].getField("IsActive"))) {
                String label = (String)records[i].getField("MasterLabel");
                
                Boolean isWon = Boolean.valueOf((String)records[i].getField("IsWon"));
               
                Boolean isClosed = Boolean.valueOf((String)records[i].getField("IsClosed"));
                
                int sortOrder = Integer.parseInt((String)records[i].getField("SortOrder"));
                
               
                // Example: IsClosed true with IsWon false gives "closed lost", IsClosed and IsWon
                // both true gives "closed won", and IsClosed false gives "open" whatever IsWon
                // holds.
                String stageType = isClosed.booleanValue() ? 
                    (isWon.booleanValue() ? "closed won" : "closed lost") : "open";
                    // The map is keyed by SortOrder, so when two active stages share a sort order
                    // only the one read later is kept.
                    hm.put(Integer.valueOf(sortOrder), new String[] { label, stageType });
            }
        }
    return hm;
   }

        

   
    /**
     * Stores the connector and module details of the newly set up connection.
     * @param req
     * @param isNewDB
     * @throws Exception
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, boolean isNewDB,String service) throws Exception {
        // The new connector id comes from a sequence, and every module row built below references
        // it.
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        String connName = connection.getUserInfo().getOrganizationName();
        // Mode 0 is used for a new database and 1 for an existing one, the same value passed to
        // insConnectorDBInfo below.
        String connSuffix = getConnSuffixForSetupCreation(req,service,isNewDB?0:1,connName,dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0,req.getRequiredParam("TIMEZONE"),req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, connName,isNewDB?0:1,connSuffix,req.getZUID(),info.getCurrentVersion(service),service,TemplateAPI.NULL_OBJECT, 0);
        
        List<Object[]> modInfo = new ArrayList();
        HashMap<String, Long> connModInfoIdMap = new HashMap();
        // Maps each table display name in the database to its object id, the lookup used to find
        // each copied module table.
        HashMap<String,Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        ArrayList<String> selModList = new ArrayList(getSelectedFieldsFromReq(req, service).keySet());
        for (int i = 0; i < selModList.size(); i++) {
            String modId = (String) selModList.get(i);
            // Module id becomes Salesforce name, then view name ($$Name$$ for names in
            // SFUtil.LOADED_MODULES), then object id; a module whose view was not copied has no
            // map entry, and unboxing the null throws NullPointerException.
            long objId = ((Long) viewIdvsObjIdMap.get(getViewName((String) this.sf_module_map.get(modId)))).longValue();
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Each module table gets the zdb.system.table view property set to true.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Row layout used by insConnectorModInfo: module info id, connector id, 0, object id,
            // set-up time and module id.
            Object[] crmEntArr = {Long.valueOf(connModInfoId),Long.valueOf(connDBInfoId),Integer.valueOf(0), Long.valueOf(objId), Long.valueOf(initTime),modId};
            modInfo.add(crmEntArr);
            connModInfoIdMap.put(modId, Long.valueOf(connModInfoId));
        
               }
           // Only for services that need special OAuth handling, and only when keys may be stored,
           // the encrypted client id and secret are recorded against this connector.
           if(info.isSplHandlingNeededForOAuth(service)){
              if(ConnectorUtil.canStoreKeysinDB(info.getConsumerKeyPropName(service), ConnectorService.SF.getService())){
                ConnectorUtil.addConnOAuthInfo(req.getZUID(),connDBInfoId, info.getConsumerKeyPropName(service), EARUtil.encrypt(SFUtil.op_CLIENTID));
                ConnectorUtil.addConnOAuthInfo(req.getZUID(),connDBInfoId, info.getConsumerSecretPropName(service), EARUtil.encrypt(SFUtil.op_CLIENTSECRET));
               }
            }
        
        ConnectorUtil.insConnectorModInfo(modInfo);
        String instanceURL = req.getRequiredParam("ACCOUNT");
        // The host check runs after the connector and module rows are inserted but before the
        // Salesforce account details are stored.
        String hostName = new URL(instanceURL).getHost();
        ZDBImportUtil.checkPrivateIPAndThrowException(hostName);
        String refreshToken = req.getRequiredParam("REFRESHTOKEN");
        String userName = connection.getUserInfo().getUserEmail();
        String orgId = connection.getUserInfo().getOrganizationId();
        // The refresh token is stored in its encrypted request form; login later reads it back
        // through dbInfo.getRefreshToken.
        SFUtil.insertSFDBInfo(connDBInfoId,userName,instanceURL,refreshToken,orgId);
        // Reloading dbInfo and pointing super.dbInfo at it lets insertSelCols and getDepViewList
        // see the connector just inserted.
        this.dbInfo = (SFDBInfo)info.getConnectorDBInfo(connDBInfoId, req);
        super.dbInfo = this.dbInfo;
        insertSelCols(req, service);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        // Renames the dependent views using the "$$" marker and the connection suffix, as
        // handleModSelDeSel does with "$" for views copied later.
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(),req,"$$",connSuffix,this.dbInfo.getDBID());
    }
    
    /**
     * Note : Don't invoke this method anywhere else.
     * Used in salesforce initial import implementation
     * 1.Process Field List
     * 2.Download Initial CSV Data
     * 3.Process Initial Import
     *
     * If no exception occurs then,
     *
     * 4.Send Success Mail
     * 5.Remove Initial Schedule
     * 6.Enable Sync Schedule
     * 7.Do Post Import Successful Operations
     * @throws Exception
     */
public void intialProcess(ZDBRequest req) throws Exception {
    try {
      // Stops before any work if the stored connector version check throws; the catch below then
      // handles it like any other failure.
      checkVersionAndThrow();
      // Leftover files from an earlier run are removed first, and the finally block removes this
      // run's files again.
      deleteAllDownloadedFiles(req, true);
      // build logs out when it finishes, so login is needed again before processFieldList
      // describes the modules.
      build();
      login();
      doInitialProcess(req);
      sendInitialSuccessMail(req);
      removeInitialSch();
      changeSyncSchStatus(true);
      doPostSchedulerSuccessOperations(req,1);
    } catch (Exception ex) {
      // Any failure in the steps above, including the success mail and schedule changes, is handed
      // to handleConnErrorOnInitial.
      handleConnErrorOnInitial(req, ex);
    } finally {
      // doInitialProcess has usually logged out already, in which case this call does nothing.
      logout();
      deleteAllDownloadedFiles(req, true);
    } 
}

    /**
     * Needs an open connection on entry. It logs out after the downloads, so processInitialImport
     * and the post-import steps work only on local files and the database. doSyncImportProcess
     * also calls it when the last fetch is too old.
     */
    public void doInitialProcess(ZDBRequest req) throws Exception {
        
        processFieldList(req, 1);
        
        downloadInitialCSVData(req);
        
        logout();
        
        processInitialImport(req);
    }
/**
 * Used to create a Object of the SFModuleInfo which holds the fields info, Populates them into the various tables
 *
 * @throws Exception
 */
     public void processFieldList(ZDBRequest req,int mode)
            throws Exception {
        this.modFieldsMap = new HashMap();
        // getDsrList also drops modules Salesforce cannot describe from dbInfo.selModules, so
        // index k below addresses matching entries in both lists.
        ArrayList<DescribeSObjectResult> dsrList = getDsrList();
        for (int k = 0; k < this.dbInfo.selModules.size(); k++)
        {
            DescribeSObjectResult dsr = (DescribeSObjectResult)dsrList.get(k);
            String modId = (String)this.dbInfo.selModules.get(k);
            // A module flagged true in moduleState is processed in mode 1, the mode used by the
            // initial import.
            mode = (this.moduleState.containsKey(modId)) &&  this.moduleState.get(modId) ? 1 : mode;
            SFModuleInfo.SObjectInfo sobj=new SFModuleInfo.SObjectInfo(dsr, sf_module_map);
            // Modules not yet running get an empty details array in place of their stored
            // running-module details.
            SFModuleInfo sfMod = new SFModuleInfo(req,this.dbInfo.getDBID(),  dsr, this.dbInfo.getSelFieldsList(modId), modId, this.dbInfo.getRunningModsMap().containsKey(modId) ?  (Object[])this.dbInfo.getRunningModsMap().get(modId) : new Object[0],sobj);
            sfMod.setLabel(dsr.getLabel());
            sfMod.logModuleInfo();
            // Selected fields are processed only for modules already recorded as running for this
            // connector.
            if(this.dbInfo.getRunningModsMap().containsKey(modId)){
                sfMod.processSelectedFields(mode);
            }        
            this.modFieldsMap.put(modId, sfMod);
        }
    }

    /**
     * Describes each selected module in order. A module that throws InvalidSObjectFault is logged
     * and left out, and selModules is replaced by the modules that were described, keeping the two
     * lists index-aligned; any other fault propagates and leaves selModules unchanged.
     */
    private ArrayList<DescribeSObjectResult> getDsrList()
            throws Exception {
        ArrayList<String> revisitList = new ArrayList();
        ArrayList<DescribeSObjectResult> dsrList = new ArrayList();
        for (String modId : this.dbInfo.selModules)
        {
            String modName = (String)this.sf_module_map.get(modId);
            try {
                DescribeSObjectResult dsr = this.connection.describeSObject(modName);
                dsrList.add(dsr);
                revisitList.add(modId);
            } catch (InvalidSObjectFault e) {
                LOGGER.log(Level.INFO, "SFINFO ::::::::::::Salesforce CRM Module " + modName + " is not supported for the User with ZUID: " + 
                        ZDBSecurityAPI.getZUID() + "::::DBID: " + 
                        this.dbInfo.getDBID());
            }
        }
        dbInfo.selModules = new ArrayList(revisitList);
        return dsrList;
    }
/**
 * Used to get the CSV data from the salesforce API for the initial import
 * @param req
 * @throws Exception
 */
    private void downloadInitialCSVData(ZDBRequest req)
            throws Exception {
        // Each module is exported in full, with no since-time, into its import-mode 1 directory.
        createDownloadDir();
        for (int k = 0; k < this.dbInfo.selModules.size(); k++) {
            String modId = (String)this.dbInfo.selModules.get(k);
            writeCSVFile(req, modId, 1, null);
        }
    }
/**
 * Note : Don't invoke this method anywhere else.
 *
 * Calls Column Modification, checks each module for lookup process, Updates the moduleState hashMap.
 *
 * @param req - ZDBRequest the servlet request object
 *
 * @throws Exception
 */
    private void processInitialImport(ZDBRequest req)
            throws Exception {
        ArrayList<Object[]> newLookUpList = new ArrayList();
        // Column deletions and changes are committed before any rows are imported, so the data
        // files meet the updated table layout.
        doColModification(req);
        HashMap<Long, String[]> hm = new HashMap();
        for (int k = 0; k < this.dbInfo.selModules.size(); k++) {
            String modId = (String)this.dbInfo.selModules.get(k);
            // Setting every module to true makes importSFDataInTable treat each one as a full load
            // and refresh its column details.
            this.moduleState.put(modId, Boolean.valueOf(true));
            SFModuleInfo sfmod = getModuleInfo(modId);
            long objId = sfmod.getObjId();
            // Queues a rename when the table's display name differs from the module label plus the
            // rename suffix; example, a table shown as "A" whose expected name is "B" adds objId
            // mapped to {"A", "B"}, applied later by doPostImportProcessInTxn.
            String name = sfmod.getModLabel() + getConcatStringForModRename();
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            String dispName = vc.getDisplayName();
            if (!dispName.equals(name)) {
                String[] arr = new String[2];
                arr[0] = dispName;
                arr[1] = name;
                hm.put(Long.valueOf(objId), arr); }
            importSFDataInTable(modId, objId, this.dbInfo.getDBID(), 1, req);
            newLookUpList.addAll(sfmod.lookupInfo);
            // Status 100 is written through a separate new-transaction call, so each module's
            // status is recorded as it finishes.
            ConnectorUtil.updConnModStatusInNewTxn(sfmod.getModuleInfoId(), 100L);
        }
        // Renames, lookups and derived columns for all modules are applied together after every
        // table is imported.
        doPostImportProcessInTxn(hm, newLookUpList, req);
    }
        /**
         * Runs a scheduled sync: checks the version, rebuilds the module map for the selected
         * modules, runs pre-sync work, marks every selected module for incremental sync, applies
         * selection changes, logs in, sorts the modules and imports. Errors are logged and passed
         * to handleConnErrorOnSync, and the finally block always closes the session and deletes
         * downloaded files.
         */
        public void syncProcess(ZDBRequest req) throws Exception {
            try {
                checkVersionAndThrow();
                build();
                doPreSyncOperations(req);
                Iterator<String> i = this.dbInfo.selModules.iterator();
                while(i.hasNext()){
                    String mod = i.next();
                    // Must run before handleModSelDeSel, which sets newly added modules to true;
                    // reversing the order would turn those full loads into incremental ones.
                    this.moduleState.put(mod, false);
                }
                // handleModSelDeSel can open and close its own session, so the login below is
                // needed whatever it did.
                handleModSelDeSel(req);
                login();
                this.dbInfo.selModules = SFUtil.getSortedList(this.dbInfo.selModules);
                doSyncImportProcess(req);
                doPostSchedulerSuccessOperations(req,2);
                // The logged entry carries the SF_ADDITIONAL_INFO code with the request's
                // additional parameters, written only when the sync succeeds.
                RequestLogUtil.logException(req, new ZDBException(SFErrorCodes.SF_ADDITIONAL_INFO), true);
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "SF Sync Error  -> ", ex);
                handleConnErrorOnSync(req, ex);
            } finally {
                logout();
                deleteAllDownloadedFiles(req,true);
            }
        }
        /**
         * For a module with a last fetch time, writes the ids deleted since then and exports only
         * records changed since then; a module without one gets a full export into the mode 2
         * directory.
         */
        private void downloadSyncCSVData(ZDBRequest req) throws Exception {
            createDownloadDir();
            for (int k = 0; k < this.dbInfo.selModules.size(); k++) {
                String modId = (String)this.dbInfo.selModules.get(k);
                Long lastFetchTime = getModuleInfo(modId).getLastFetchTime();
                if(lastFetchTime!=null){
                    deleteRowCSVFile(modId);
                }
                writeCSVFile(req, modId, 2, lastFetchTime);
            }
        }
        /**
         * Decides incremental versus full sync from the User module's stored time alone: true when
         * now minus the bound is earlier than element 3 of User's details. Example: now 1,000,000,
         * bound 300,000, stored time 800,000 gives 700,000 < 800,000, so incremental sync runs.
         */
        public boolean checkLastFetchTime(){
            long checkTime = System.currentTimeMillis() - getSFTimeBound();
            if(checkTime < ((Long)this.dbInfo.getModDetsArr("User")[3]).longValue()){
                return true;
            }else{
                return false;
            }
        }
        public long getSFTimeBound(){
            // The bound comes from the sf.sync.bound.time setting, in the same millisecond unit as
            // System.currentTimeMillis; a non-numeric setting makes parseLong throw.
            return Long.parseLong(ZDBGlobalSettings.get("sf.sync.bound.time","2592000000"));
        }
                
        public void doSyncImportProcess(ZDBRequest req) throws Exception {
            // Incremental path: describe modules in mode 2, download changes and deletions, import
            // them, and re-export modules that gained columns. The else path re-runs the whole
            // initial import and then stamps every module's last fetch time.
            if(checkLastFetchTime()){
                processFieldList(req,2);
                downloadSyncCSVData(req);
                ArrayList<String> newColModule = new ArrayList();
                doSyncProcessOnly(newColModule, req);
                // Without modules that gained columns there is no second import pass.
                if (newColModule.size() <= 0){
                    return;
                }
                doNewColImpProcess(newColModule, req);
            }else{
                RequestLogUtil.addToAddtnlLogParams(req,":: Is Last sync time > 30 days :: true");
                doInitialProcess(req);
                 // In the full path each module's last fetch time is set to the inherited
                 // startTime inside one transaction, so the next sync has a since-time.
                 ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
              {
                public boolean executeCode(Object callBackData)
                  throws Exception
                {
                  for (int k = 0; k < dbInfo.selModules.size(); k++) {
                    String modId = (String)dbInfo.selModules.get(k);
                    SFModuleInfo sfmod = getModuleInfo(modId);
                    ConnectorUtil.updConnModLastFetchTime(sfmod.getModuleInfoId(),startTime);
                  }
                  return true;
                }
              }, null);
            }
        }
     /**
      * Imports each module's changed records, records status 200 and the last fetch time, then in
      * a per-module transaction deletes removed rows and queues renames; renames, lookups and
      * derived columns are applied once at the end. Modules that gained columns are collected in
      * newColModule for doNewColImpProcess.
      */
     private void doSyncProcessOnly(ArrayList<String> newColModule,ZDBRequest req)
            throws Exception {
        doColModification(req);
        // The timeout comes from sf.transaction_timeout, default 6000, and applies to each
        // module's delete-and-rename transaction.
        int sfTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("sf.transaction_timeout","6000")).intValue();
        ArrayList<Object[]> newLookUpList = new ArrayList();
        HashMap<Long, String[]> hm = new HashMap();
        for (int k = 0; k < this.dbInfo.selModules.size(); k++)
        {
            final String modId = (String)this.dbInfo.selModules.get(k);
            
            final SFModuleInfo sfmod = getModuleInfo(modId);
            
            // For the module that sf_module_map gives for Event or Task, when it is not being
            // fully loaded, the "involved" flags tied to changed activities are cleared before the
            // rows are reimported.
            if(((modId.equals(this.sf_module_map.get("Event"))) || (modId.equals(this.sf_module_map.get("Task")))) && ((!this.moduleState.get(modId)) || ((this.moduleState.containsKey(modId)) && ( this.moduleState.get(modId).equals(false)))))
          {
            doMakeFalseFromActivities(modId, req);
          }
            
            final long objId = sfmod.getObjId();
            
            // Compares the module's current fields with its table; isColAdded and newColFields,
            // read below and in the transaction, report the columns added.
            final ConnectorColumnModification sfcolmod = new ConnectorColumnModification(objId, req, sfmod.getFieldsMapForColMod());
            
            HashMap<String,Long> fieldOrgDatatypeMap = new HashMap();
            
            // For an incremental module with added columns, each new field's original column type
            // is saved in fieldOrgDatatypeMap and set to -2 during this import;
            // setOrgDatatypesForNewFields puts the saved types back inside the transaction.
            if ((!this.moduleState.get(modId)) && (sfcolmod.isColAdded))
            {
              newColModule.add((String)this.dbInfo.selModules.get(k));
              for(String newField: sfcolmod.newColFields){
                  ConnectorFieldInfo cfi = sfmod.getFieldInfo(newField);
                  fieldOrgDatatypeMap.put(newField, cfi.getZRColumnType());
                  cfi.setZRColumnType(-2L);
              }
              
            }
             importSFDataInTable(modId, objId, this.dbInfo.getDBID(), 2, req);
             newLookUpList.addAll(sfmod.lookupInfo);
             // Status and last fetch time are each written through separate new-transaction calls
             // before the delete step, using the inherited startTime.
             ConnectorUtil.updConnModStatusInNewTxn(sfmod.getModuleInfoId(), 200L);
             ConnectorUtil.updConnModLastFetchTimeInNewTxn(sfmod.getModuleInfoId(),startTime);
            
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                  public boolean executeCode(Object callBackData)
                    throws Exception
                  {
                    // Deletes the rows whose ids Salesforce reported as deleted since the last
                    // fetch; without a deleted-ids file this does nothing.
                    doDeleteRowProcess(objId, modId, req);
                    String name = sfmod.getModLabel() + getConcatStringForModRename();
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String dispName = vc.getDisplayName();
                    if (!dispName.equals(name)) {
                      String[] arr = new String[2];
                      arr[0] = dispName;
                      arr[1] = name;
                      hm.put(Long.valueOf(objId), arr);
                    }
                    if ((!moduleState.get(modId)) && sfcolmod.isColAdded)
                    {
                      // usrSelFields is narrowed to the new columns so doNewColImpProcess exports
                      // only them; "Id" is appended after the types are restored, so its type is
                      // not read from the map.
                      sfmod.usrSelFields = sfcolmod.newColFields;
                      setOrgDatatypesForNewFields(fieldOrgDatatypeMap, modId);
                      sfmod.usrSelFields.add("Id");
                    }
                    return true;
                  }
                }, null, sfTransactionTimeOut);
              
        }
        doPostImportProcessInTxn(hm, newLookUpList, req);
    }    

   /**
    * Restores each field in usrSelFields to the type saved in the map; each entry has a saved type
    * because usrSelFields was just set to the same newColFields used to fill the map.
    */
   private void setOrgDatatypesForNewFields(HashMap<String,Long> fieldOrgDatatypeMap,String modId){
       SFModuleInfo sfMod = getModuleInfo(modId);
       for(String newField: sfMod.usrSelFields){
           ConnectorFieldInfo cfi = sfMod.getFieldInfo(newField);
           cfi.setZRColumnType(fieldOrgDatatypeMap.get(newField));
       }
        }

    /**
     * Second pass for modules that gained columns during sync: each is processed in mode 3 and
     * exported in full over the narrowed field list, imported with status 300, and all collected
     * lookups are updated in one transaction, a new one on on-premise builds and the current one
     * otherwise.
     */
    private void doNewColImpProcess(ArrayList<String> newColModule,ZDBRequest req) throws Exception {
        for (int k = 0; k < newColModule.size(); k++) {
            String modId = (String)newColModule.get(k);
            SFModuleInfo sfmod = getModuleInfo(modId);
            sfmod.processSelectedFields(3);
            writeCSVFile(req, modId, 3, null);
        }
      ArrayList<Object[]> newLookUpList = new ArrayList();
        int sfTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("sf.transaction_timeout","6000")).intValue();
      for (int k = 0; k < newColModule.size(); k++)
      {
        final String modId = (String)newColModule.get(k);
        
        SFModuleInfo sfmod = getModuleInfo(modId);
        
        final long objId = sfmod.getObjId();
        
        importSFDataInTable(modId, objId, this.dbInfo.getDBID(), 3, req);
        
        ConnectorUtil.updConnModStatusInNewTxn(sfmod.getModuleInfoId(), 300L);
        
        newLookUpList.addAll(sfmod.lookupInfo);
      }
        
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            
              public boolean executeCode(Object callBackData)
                throws Exception
              {
                if (newLookUpList.size() > 0)
                {
                  updateLookupDet(req, newLookUpList);
                }
                return true;
              }
        };
        
        if (ZDBUtil.IS_ONPREMISE_BUILD) {
          ZDBPackageAccessUtil.invokeInNewTransaction(iit, null, sfTransactionTimeOut);
        } else {
          ZDBPackageAccessUtil.invokeInTransaction(iit, null, sfTransactionTimeOut);
        }
    }
    /**
     * Does nothing without a deleted-ids file, which deleteRowCSVFile writes only when Salesforce
     * reports deletions. The ids are loaded into a temporary table named from objId and the
     * current time, matching rows are deleted through the ZDBCRMDeleteRecordQry template on the
     * module's FK column, and the table's row count is lowered by the deleted count; example, 12
     * deleted rows pass -12.
     */
    private void doDeleteRowProcess(long objId,String modId,ZDBRequest req) throws Exception
  {
    File file = getDeleteRowFile(modId);
    if (!file.exists()) {
      return;
    }
    String tempTableName = "temp_sf_" + objId + "_" + System.currentTimeMillis();
    String sql = "CREATE TABLE " + tempTableName + "(DELETEDIDS varchar(100))";
    // The temporary table is created in a new transaction that suspends any existing one.
    DDLApi.createTempTransactionTable(tempTableName, sql, true, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    ZDBImportUtil.loadDataToDB(file.getAbsolutePath(), tempTableName, 1, null, false,false);
    
    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
    String qry = SQLQueryAPI.getSQLString("ZDBCRMDeleteRecordQry", new Object[][] { { "TABLENAME", (String)vc.viewDet[0] }, { "COLUMNNAME", (String)CRMUtil.getZDBColumnDet(getFKCol(modId), vc.viewCols, 1) }, { "TEMPTABLENAME", tempTableName } }, true);
    int updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
    LOGGER.log(Level.INFO, "Salesforce CRM Deleted Rows Count for objId : " + qry + " , rowcount : " + updatedRowCount);
    Long tableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
    ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1L), Long.valueOf(this.dbInfo.getDBID()), tableId, req, true);
  }
  /**
   * Looks up the module's foreign-key column from getFKMap; a module without an entry gives null.
   */
  public String getFKCol(String modId) throws Exception {
      return (String)getFKMap().get(modId);
    }
    
public HashMap<String, String> getFKMap() throws Exception {
    // Fetches the entity-to-column map for this connector from ConnectorUtil, passing "Id" as the
    // field name.
    return ConnectorUtil.getEntityVsFKColMap(this.dbInfo.getConnectorDBInfoId(), "Id");
  }

    /**
     * Asks Salesforce for this module's records deleted between its last fetch time and now, and
     * writes their ids as a one-column CSV headed DELETEDIDS, the column of doDeleteRowProcess's
     * temporary table. Needs an open connection and a non-null last fetch time, which is unboxed;
     * no file is written when nothing was deleted.
     */
    private void deleteRowCSVFile(String modId)
            throws Exception {
        GregorianCalendar endCal = new GregorianCalendar();
        endCal.setTimeInMillis(System.currentTimeMillis());
        SFModuleInfo modInfo = getModuleInfo(modId);
        GregorianCalendar startCal = new  GregorianCalendar();
        startCal.setTimeInMillis(modInfo.getLastFetchTime().longValue());
        String apiName = (String)this.sf_module_map.get(modId);
        GetDeletedResult gdResult = this.connection.getDeleted((String)this.sf_module_map.get(modId), startCal, endCal);
        DeletedRecord[] deletedRecords = gdResult.getDeletedRecords();
        if ((deletedRecords != null) && (deletedRecords.length > 0)) {
            File file = getDeleteRowFile(modId);
            file.createNewFile();
            Writer fw = null;
          try
          {
            fw = new FileWriter(file);
            CSVPrinter writer = new CSVPrinter(fw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            writer.println("DELETEDIDS");
            for (int i = 0; i < deletedRecords.length; i++)
            {
              String id = deletedRecords[i].getId();
              writer.println(id);  
              // For the Event and Task module ids, deleted ids are also added to updatedList,
              // which the activity updates use to pick affected rows.
              if (modId.equals("Event") || (modId.equals("Task")))
              {
                modInfo.updatedList.add(id);
              }
            }
          }
          finally {
            if (fw != null) {
              // A failure to close the writer is only logged, so the method still returns
              // normally.
              try {
                 fw.close();
              } catch (Exception e) {
                  LOGGER.log(Level.SEVERE, "SF file close error ", e );
              }
            }
          }
        }
    }
    
    /**
     * Maps every described module to its object id, not only those with lookups, so
     * ConnectorLookup can resolve lookup targets across all module tables.
     */
    private void updateLookupDet(ZDBRequest req,ArrayList<Object[]> lookupList) throws Exception {
        HashMap<String,Long> entityVsObjId = new HashMap();
        ArrayList<Long> objIds = new ArrayList();
        for (Map.Entry<String, SFModuleInfo> info : this.modFieldsMap.entrySet()) {
            long objId = info.getValue().getObjId();
            entityVsObjId.put((String)info.getKey(), Long.valueOf(objId));  
            objIds.add(Long.valueOf(objId));
        }
        ConnectorLookup connLookup=new ConnectorLookup(req,this.dbInfo.getDBID(), lookupList,entityVsObjId,objIds);
        connLookup.updateLookupInfo();
        }

    /**
     * Imports every CSV in the module's mode directory. Files are imported in mode 1 when
     * moduleState is true, so modules added during a sync load as initial imports; column details
     * are refreshed for modes 1 and 3 and for mode 2 with a full load, and lookup details are
     * updated in every mode.
     */
    private void importSFDataInTable(String modId, long objId, long dbId, final int importMode, final ZDBRequest req) throws Exception {
        ImportConfig ic = getCRMImpConfig(getModuleDataDir(modId, importMode), modId);
        // For mode 3, or mode 2 without a full load, the request attribute ZDBEXCOLLIST is set to
        // the module's FK column before the import reads the request.
        if(((importMode == 2) && ( this.moduleState.get(modId).equals(false))) || (importMode == 3)){
            req.setAttribute("ZDBEXCOLLIST", new String[] {getFKCol(modId)});
        }
        LOGGER.log(Level.INFO, "SF : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[] { Long.valueOf(dbId), modId, Integer.valueOf(0), Integer.valueOf(importMode) });
        existImportWithNewTxnForAllFiles(req, ic, objId, getModuleDataDir(modId, importMode).list(), this.moduleState.get(modId) ? 1 : importMode, modId);
        final SFModuleInfo sfMod = getModuleInfo(modId);
        final long objId1 = objId;
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception {
                  if ((importMode == 1) || (importMode == 3) || ((importMode == 2) && (moduleState.get(modId)))) { 
                    sfMod.updateColDetailsInfoInDB();
                  }
                  sfMod.updateNewlyCreatedLookupDet(objId1, getFKMap());
                return true;
            }
        }, null);
        LOGGER.log(Level.INFO, "Import Process completed for module = {0} and dbId = {1} , importmode : {2}", new Object[] { modId, Long.valueOf(dbId), Integer.valueOf(importMode) });
    } 
    /**
     * One per-user setting can turn off all three updates; each update also checks its own
     * setting. Owner names, activity columns and account names are updated in that order.
     */
    private void updateExtraCols(final ZDBRequest req) throws Exception {
        if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "sf.update.extrafields.disabled")){
            LOGGER.log(Level.INFO, " SF Extra fields update disabled for : "+req.getZUID());
            return;
        }
        updateOwnerName(req);
        updateActivitiesColumn(req);
        updateAccountName(req);
    }
        /**
         * Returns the field's display name in lower case, matching the keys looked up by
         * getColIdFrmColName, or null when the module has no such field.
         */
        public String getColNameFrmAPIName(SFModuleInfo sfMod,String fieldName){
            if(sfMod.fieldIsPresent(fieldName)){
                return sfMod.getFieldInfo(fieldName).getZRDisplayName().toLowerCase();
            }else{
                return null;
            }
        } 
        /**
         * Returns element 1 of the entry for the lower-case column name; a name with no entry,
         * including null from getColNameFrmAPIName, makes the array access throw
         * NullPointerException.
         */
        public static String getColIdFrmColName(ViewConfig vc,String columnName){
            return (String)((Object[])vc.allViewColLCaseDispNameMap.get(columnName))[1];
        }
    
        /**
         * For each selected module whose Salesforce name has an owner column in ownerMap, fills
         * that column from the User table's Name, matching the module's OwnerId to the user Id.
         * Unless the module is fully loaded, the criteria limit the update to rows whose OwnerId
         * is in User's updated list or whose own Id is in the module's updated list. Needs the
         * User module in modFieldsMap.
         */
        private void updateOwnerName(ZDBRequest req) throws Exception {
            if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "sf.update.ownername.disabled")){
                LOGGER.log(Level.INFO, " SF Extra fields updateOwnerName disabled for : {0}", req.getZUID());
                return;
            }
            final Map<String,String> ownerMap = Collections.unmodifiableMap(new HashMap() { 
                {
                    put("Lead", "lead owner");
                    put("Account", "account owner");
                    put("Contact", "contact owner");
                    put("Task", "task owner");
                    put("Event", "event owner");
                    put("Opportunity", "opportunity owner");
                    put("Case", "case owner");
            }} );

            SFModuleInfo userSFModInfo = getModuleInfo("User");
            ViewConfig usrVC = ZDBCacheAPI.getConfig(userSFModInfo.getObjId(),req);
            String idColInUser = getColIdFrmColName(usrVC, getColNameFrmAPIName(userSFModInfo,"Id"));
            String fullNameColInUser = getColIdFrmColName(usrVC, getColNameFrmAPIName(userSFModInfo,"Name"));
            ArrayList<String> updatedUserlist = userSFModInfo.getUpdatedList();
            Iterator<String> iterator = this.dbInfo.selModules.iterator();
            while(iterator.hasNext()){
                String mod = iterator.next();
                if(ownerMap.containsKey(this.sf_module_map.get(mod))){
                    SFModuleInfo modInfo = getModuleInfo(mod);
                    if(modInfo!=null){
                        ViewConfig modVC = ZDBCacheAPI.getConfig(modInfo.getObjId(),req);
                        ArrayList<String> updatedRecordsInMod = modInfo.getUpdatedList();
                        String idColInMod = getColIdFrmColName(modVC, getColNameFrmAPIName(modInfo,"Id"));
                        String ownerIdColInMod = getColIdFrmColName(modVC, getColNameFrmAPIName(modInfo,"OwnerId"));
                        // Arguments pass the User table and the module table, the user name and
                        // owner-name columns, then the user Id and OwnerId join columns, then the
                        // extra criteria.
                        ConnectorUtil.updateExtraColDetInfo(usrVC.getTableName(), modVC.getTableName(),fullNameColInUser, getColIdFrmColName(modVC,ownerMap.get(this.sf_module_map.get(mod))),idColInUser ,ownerIdColInMod,getLookupUpdateCriteria(ownerIdColInMod,idColInMod,updatedUserlist,updatedRecordsInMod,this.moduleState.get(mod)));
                    }
                }
            }
        }
        /**
         * Clears the tasks-involved or events-involved flag on related module rows for the
         * activity ids in updatedList. It runs before the activity rows are reimported, and
         * updatedList already holds ids changed or deleted since the last fetch, gathered during
         * download. It is skipped when that list is empty or the per-user setting disables it.
         */
        private void doMakeFalseFromActivities(final String actModId,final ZDBRequest req) throws Exception {
            final SFModuleInfo activitySFInfo = getModuleInfo(actModId);
            if(activitySFInfo.updatedList.isEmpty()||ZDBGlobalSettings.isNewImplmn(req.getZUID(), "sf.activity.disabled.users")){
                LOGGER.log(Level.INFO, "Skipping doMakeFalseFromActivities");
                return;
            }
            int sfTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("sf.transaction_timeout","6000")).intValue();
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
              @Override  
              public boolean executeCode(Object callBackData) throws Exception {
                        ViewConfig actVC = ZDBCacheAPI.getConfig(activitySFInfo.getObjId(),req);
                        Map<String,String> idMapInAct=new HashMap();
                        idMapInAct.put("Lead", getColIdFrmColName(actVC, "leadid"));
                        idMapInAct.put("Contact",getColIdFrmColName(actVC, "contactid"));
                        idMapInAct.put("Opportunity",getColIdFrmColName(actVC, "opportunityid"));
                        final String fieldName = getColNameFrmAPIName(activitySFInfo,"AccountId");
                        // The Account link column is mapped only when the activity module has an
                        // AccountId field; otherwise that entry stays null.
                        idMapInAct.put("Account", (fieldName!=null)?getColIdFrmColName(actVC, fieldName):null);
                        final String actIdColInActivity = getColIdFrmColName(actVC, getColNameFrmAPIName(activitySFInfo,"Id"));
                        Iterator<String> mod = dbInfo.selModules.iterator();
                                while(mod.hasNext()){
                                    String modId = mod.next();
                                    SFModuleInfo modInfo = getModuleInfo(modId);
                                    if((SFUtil.ACTIVITIESINVOLVEDMODULES.contains(sf_module_map.get(modId)))&&(modInfo!=null)){
                                        ViewConfig modVC = ZDBCacheAPI.getConfig(modInfo.getObjId(),req);
                                        String taskInvolvedColInMod = getColIdFrmColName(modVC,"tasks involved"); 
                                        String eventInvolvedColInMod = getColIdFrmColName(modVC,"events involved"); 
                                        String modIdColInActvity = (idMapInAct!=null)?idMapInAct.get(sf_module_map.get(modId)):null;
                                        String idColInMod = getColIdFrmColName(modVC, getColNameFrmAPIName(modInfo,"Id"));
                                        // Task activities clear the tasks-involved column and
                                        // every other activity module clears the events-involved
                                        // column.
                                        ConnectorUtil.updateActivitiesInvolvedFalse(dbInfo.getDBID(),actVC.getTableName(), modVC.getTableName(),actModId.equals("Task")?taskInvolvedColInMod:eventInvolvedColInMod ,modIdColInActvity ,idColInMod ,actIdColInActivity,activitySFInfo.updatedList);
                                    }
                                } 
                        
                    return true;
                }
            }, null, sfTransactionTimeOut);
        }
        
        /**
         * First links each activity module, Event then Task, to related module rows through
         * updateActivity, then recomputes each related module's activities-involved column from
         * its tasks-involved and events-involved columns, so the totals read the flags just set.
         */
        private void updateActivitiesColumn(ZDBRequest req) throws Exception {
            if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "sf.update.actvitycolumn.disabled")){
                LOGGER.log(Level.INFO, " SF Extra fields updateActivitiesColumn disabled for : {0}",req.getZUID());
                return;
            }
        String[] activities = {"Event","Task"};
           for(int i=0;i<activities.length;i++){
                String mod = activities[i];
                SFModuleInfo modInfo = getModuleInfo(this.sf_module_map.get(mod));
                if(modInfo!=null){
                    updateActivity(req,modInfo,mod);
                }
           }
        Iterator<String> mod = dbInfo.selModules.iterator();
        while(mod.hasNext()){
            String modId = mod.next();
            SFModuleInfo modInfo = getModuleInfo(modId);
            if((SFUtil.ACTIVITIESINVOLVEDMODULES.contains(sf_module_map.get(modId)))&&(modInfo!=null)){
                ViewConfig modVC = ZDBCacheAPI.getConfig(modInfo.getObjId(),req);
                String taskInvolvedColInMod = getColIdFrmColName(modVC,"tasks involved"); 
                String eventInvolvedColInMod = getColIdFrmColName(modVC,"events involved"); 
                String activityInvolvedColInMod = getColIdFrmColName(modVC,"activities involved");
                ConnectorUtil.updateTotalActInvolvedInfo(modVC.getTableName(), activityInvolvedColInMod,taskInvolvedColInMod,eventInvolvedColInMod);
                }
        }
        }
        /**
         * For each selected module in ACTIVITIESINVOLVEDMODULES, Lead and Contact rows are linked
         * through the activity's WhoId and Opportunity rows through WhatId, each only when the
         * activity has that field; then the module's tasks-involved or events-involved flag is
         * set. When either the activity or the module is fully loaded, the activity criteria are
         * empty and every row is updated.
         */
        private void updateActivity(ZDBRequest req,SFModuleInfo activitySFInfo,String actModId) throws Exception {
            ViewConfig actVC = ZDBCacheAPI.getConfig(activitySFInfo.getObjId(),req);
            ArrayList<String> updatedActivityList = activitySFInfo.updatedList;
            boolean activityState = this.moduleState.get(actModId);
            Map<String,String> idMapInAct=new HashMap();
            idMapInAct.put("Lead", getColIdFrmColName(actVC, "leadid"));
            idMapInAct.put("Contact",getColIdFrmColName(actVC, "contactid"));
            idMapInAct.put("Opportunity",getColIdFrmColName(actVC, "opportunityid"));  
            String fieldName = getColNameFrmAPIName(activitySFInfo,"AccountId");
            idMapInAct.put("Account", (fieldName!=null)?getColIdFrmColName(actVC, fieldName):null);
            Iterator<String> mod = dbInfo.selModules.iterator();
            while(mod.hasNext()){
                String modId = mod.next();
                SFModuleInfo modInfo = getModuleInfo(modId);
                if((SFUtil.ACTIVITIESINVOLVEDMODULES.contains(modId))&&(modInfo!=null)){
                  ViewConfig modVC = ZDBCacheAPI.getConfig(modInfo.getObjId(),req);
                  String modIdColInActivity = idMapInAct.get(this.sf_module_map.get(modId));
                  String idColInMod = getColIdFrmColName(modVC,getColNameFrmAPIName(modInfo,"Id") );
                  String taskInvolvedColInMod = getColIdFrmColName(modVC,"tasks involved"); 
                  String eventInvolvedColInMod = getColIdFrmColName(modVC,"events involved"); 
                  String idColInAct = getColIdFrmColName(actVC, getColNameFrmAPIName(activitySFInfo,"Id"));
                  boolean modState = this.moduleState.get(modId);
                  final ArrayList<String> updatedModList = modInfo.getUpdatedList();
                   if(((modId.equals("Lead"))||(modId.equals("Contact"))) && activitySFInfo.getFieldInfo("WhoId")!=null){
                        String whoIdColInTask = getColIdFrmColName(actVC,activitySFInfo.getFieldInfo("WhoId").getZRDisplayName().toLowerCase());
                       ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), actVC.getTableName(),idColInMod,modIdColInActivity,idColInMod ,whoIdColInTask ,getLookupUpdateCriteria(idColInAct,modIdColInActivity,updatedActivityList,updatedModList,activityState));
                    }else if(modId.equals("Opportunity") && activitySFInfo.getFieldInfo("WhatId")!=null){
                        String whatIdColInTask = getColIdFrmColName(actVC,activitySFInfo.getFieldInfo("WhatId").getZRDisplayName().toLowerCase());
                       ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), actVC.getTableName(),idColInMod,modIdColInActivity,idColInMod,whatIdColInTask ,getLookupUpdateCriteria(idColInAct,modIdColInActivity,updatedActivityList,updatedModList,activityState));
                    }
                    ConnectorUtil.updateActivitiesInvolved(actVC.getTableName(), modVC.getTableName(), (actModId.equals("Task")?taskInvolvedColInMod:eventInvolvedColInMod), modIdColInActivity,idColInMod,getActivityCriteria(idColInAct,idColInMod,updatedActivityList,updatedModList,activityState||modState));
                
                   
                }
            
            }
        }
        /**
         * For Opportunity and Contact modules that have an AccountId field, copies the Account
         * Name into their "account name" column by matching AccountId to the account Id. Unless
         * the module is fully loaded, only rows whose own Id is in the module's updated list or
         * whose AccountId is in Account's updated list are touched. Needs Account to have a Name
         * field.
         */
        private void updateAccountName(ZDBRequest req) throws Exception {
            if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "sf.update.accountname.disabled")){
                LOGGER.log(Level.INFO, " SF Extra fields updateAccountName disabled for : {0}",req.getZUID());
                return;
              }
            SFModuleInfo accModInfo = getModuleInfo(this.sf_module_map.get("Account"));
              if(accModInfo!=null){
                ViewConfig accVC = ZDBCacheAPI.getConfig(accModInfo.getObjId(),req);
                String accNameCol = getColIdFrmColName(accVC,accModInfo.getFieldInfo("Name").getZRDisplayName().toLowerCase());
                String idColInAcc = getColIdFrmColName(accVC,getColNameFrmAPIName(accModInfo,"Id"));
                String[] modIds = {"Opportunity","Contact"} ;
                ArrayList<String> updatedAccList = accModInfo.getUpdatedList();
                for(int i=0;i<modIds.length;i++){
                    String mod = modIds[i];
                    SFModuleInfo modInfo = getModuleInfo(this.sf_module_map.get(mod));
                    if((modInfo!=null)&&(getColNameFrmAPIName(modInfo,"AccountId")!=null)){
                        ViewConfig modVC = ZDBCacheAPI.getConfig(modInfo.getObjId(),req);
                        String accNameColInMod = getColIdFrmColName(modVC,"account name");
                        String accIdColInMod = getColIdFrmColName(modVC,getColNameFrmAPIName(modInfo,"AccountId"));
                        String idColInMod = getColIdFrmColName(modVC,getColNameFrmAPIName(modInfo,"Id"));
                        ArrayList<String> updatedRecordsInMod = modInfo.getUpdatedList();
                        ConnectorUtil.updateExtraColDetInfo(accVC.getTableName(), modVC.getTableName(),accNameCol,accNameColInMod,idColInAcc ,accIdColInMod,getLookupUpdateCriteria(idColInMod,accIdColInMod,updatedRecordsInMod,updatedAccList,this.moduleState.get(this.sf_module_map.get(mod))));
                    }
                }
            }
        }
        private String getListAsString(ArrayList<String> list){
            // Joins the ids through ZDBGeneralUtil.getListAsCSV with a single-quote character, for
            // use inside the SQL in (...) lists built below.
            return ZDBGeneralUtil.getListAsCSV(list, '\'', true);
        }
        /**
         * Returns an empty string for a full load, so no filter is added. Otherwise, example:
         * columns c1 and c2, childIdList [x], empty parentIdlist give " and (t1.c1 in (<x>) OR
         * t1.c2 in (''))", with <x> as formatted by getListAsString; an empty list becomes '' so
         * the SQL stays valid.
         */
        private String getLookupUpdateCriteria(String childLookUpColId,String childIdCol,ArrayList<String> childIdList,ArrayList<String> parentIdlist,boolean isInitial){
            String str="";
            if(isInitial){
                return str;
            }
            str  += " and (t1."+childLookUpColId+" in ("; 
            if(!childIdList.isEmpty()){
                str += getListAsString(childIdList);
            }else{
                str += "''";
            }
            str +=")";
            str += " OR t1."+childIdCol+" in (";
            if(!parentIdlist.isEmpty()){
            str += getListAsString(parentIdlist);
            }else{
                str += "''";
            }
         str +="))";
            
        return str;
      }
    
        /**
         * Like getLookupUpdateCriteria, but it starts its own where clause and tests t2 for the
         * first list. Example: columns p and c, parentIdList [x], empty childIdList give "where
         * (t2.p in (<x>) OR t1.c in ('' ))"; a full load returns an empty string.
         */
        private String getActivityCriteria(String parentIdCol, String childLookupColId, ArrayList<String> parentIdList, ArrayList<String> childIdList,  boolean isInitial) {
          String str = "";
          if (isInitial) {
            return str;
          }
          str = str + "where (t2." + parentIdCol + " in (";
          if (!parentIdList.isEmpty()) {
            str = str + getListAsString(parentIdList);
          } else {
            str = str + "''";
          }
          str = str + ") OR t1." + childLookupColId + " in (";
          if (!childIdList.isEmpty()) {
            str = str + getListAsString(childIdList);
          } else {
            str = str + "''";
          }
          str = str + " ))";
          
          return str;
        }
    
        /**
         * Returns null before processFieldList has run or for a module that was dropped from the
         * selection.
         */
        public SFModuleInfo getModuleInfo(String modId) {
            return (SFModuleInfo)this.modFieldsMap.get(modId);
        }
    /**
     * Applies selection changes inside one transaction, with a timeout from sf.transaction_timeout
     * defaulting to 3600 here. Deselected modules lose their dependent views and module rows. New
     * standard modules get the template views that depend on them and on still-selected standard
     * modules, and new custom modules get copies of the CustomModule view. New modules then get
     * module rows and are marked for a full load.
     */
    public void handleModSelDeSel(ZDBRequest req) throws Exception {
      int sfTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("sf.transaction_timeout","3600")).intValue();
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
    {
      public boolean executeCode(Object callBackData) throws Exception {
        List<String> currentModList = new ArrayList<>(dbInfo.getRunningModsMap().keySet());
        List<String> updatedModList = new ArrayList<>(dbInfo.getSelModFieldsMap().keySet());
        ArrayList<Long> toDelModObjIds = new ArrayList<>();
        ArrayList<String> delMod = new ArrayList<>();
        ArrayList<String> existingMod = new ArrayList<>();
        ArrayList<Long> tableList = new ArrayList();
        for (String modId : currentModList) {
          if (!updatedModList.contains(modId)) {
            // Element 2 of a running module's details array is taken as its object id for the
            // dependent-view deletion.
            toDelModObjIds.add((Long)((Object[])dbInfo.getRunningModsMap().get(modId))[2]);
            delMod.add(modId);
          } else if (SFUtil.LOADED_MODULES.contains(sf_module_map.get(modId))) {
            existingMod.add(sf_module_map.get(modId));
          } 
        } 
       
        if (!toDelModObjIds.isEmpty()) {
          ConnectorUtil.deleteDependViews(toDelModObjIds, dbInfo.getDBID(), req);
          ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMod);
          RequestLogUtil.addToAddtnlLogParams(req, ":: Modules Deleted ::" + delMod);
        } 
        ArrayList<String> newModList = new ArrayList<>();
        ArrayList<String> newStdModList = new ArrayList<>();
        ArrayList<String> newCustomModList = new ArrayList<>();
        for (String modId : updatedModList) {
          if (!currentModList.contains(modId)) {
            String modName = sf_module_map.get(modId);
            // New modules are split by whether their Salesforce name is in SFUtil.LOADED_MODULES:
            // those names select template views, the rest are copied from the CustomModule view.
            if (SFUtil.LOADED_MODULES.contains(modName)) {
              newStdModList.add(sf_module_map.get(modId));
            } else {
              newCustomModList.add(sf_module_map.get(modId));
            }
            newModList.add(modId);
          }
        }
        if (!newModList.isEmpty()) {
          long templateDBId = info.getTemplateId(dbInfo.getConnServiceName());
          for (String modStr : existingMod) {
            ViewConfig vc = (new ZDBTemplateDBHandler(templateDBId, req)).getViewConfigForModule(getViewName(modStr));
            // Element 4 of each existing module's template view details is collected into
            // tableList for copyViewsForInteg.
            tableList.add((Long)vc.viewDet[4]);
          } 
          ArrayList<Long> viewIds = (new ZDBTemplateDBHandler(templateDBId, req)).getDepViewsForNewlyAddedTables(getTempViewNames(newStdModList), existingMod);
          if (!viewIds.isEmpty() || !newCustomModList.isEmpty()) {
            Map<Long, Long> srcVsDest = null;
            if (!viewIds.isEmpty())
              srcVsDest = ZDBCopyReportUtil.copyViewsForInteg(templateDBId, dbInfo.getDBID(), viewIds, req, tableList, Long.valueOf(dbInfo.getConnectorDBInfoId()), null, dbInfo.getConnSuffix()); 
            if (!newCustomModList.isEmpty()) {
              long cvObjid = ConnectorUtil.getObjIdForEntityName("CustomModule", templateDBId);
              ZDBCopyReportUtil.copyRepetitiveViewsForInteg(templateDBId, dbInfo.getDBID(), req, cvObjid, newCustomModList, dbInfo.getConnSuffix());
            } 
            RequestLogUtil.addToAddtnlLogParams(req, ":: New Modules to Copy task Sucess ::");
            List<Object[]> modInfo = new ArrayList<>();
            // describeSObject below needs a live session; the logout further down is why
            // syncProcess calls login after this method.
            login();
            HashMap<Long, String[]> hm = new HashMap<>();
            for (String modId : newModList) {
              String mod = sf_module_map.get(modId);
              long objId = ConnectorUtil.getObjIdForEntityName(getViewName(mod), dbInfo.getDBID());
              // The expected table name is the module's plural label plus the rename suffix.
              String name = connection.describeSObject(mod).getLabelPlural() + getConcatStringForModRename();
              ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
              String dispName = vc.getDisplayName();
              if (!dispName.equals(name)) {
                String[] arr = new String[2];
                arr[0] = dispName;
                arr[1] = name;
                hm.put(Long.valueOf(objId), arr);
              } 
              long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
              AdminAction.addViewProps("zdb.system.table", "true", objId, req);
              // Same row layout as storeInitialInfo: module info id, connector id, 0, object id,
              // time added and module id.
              Object[] crmEntArr = { 
                  connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, System.currentTimeMillis(),modId
                };
              modInfo.add(crmEntArr);
              newModules.put(modId, objId);
            } 
            if (srcVsDest != null && !srcVsDest.isEmpty()) {
              // Views copied here are renamed with the "$" marker and the stored connection
              // suffix.
              ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(), req, "$", dbInfo.getConnSuffix(), dbInfo.getDBID());
            }
            logout();
            ConnectorUtil.insConnectorModInfo(modInfo);
            for (String mod : newModList) {
              // New modules are marked true so the import that follows loads them in full instead
              // of by since-time.
              moduleState.put(mod, Boolean.valueOf(true));
              newMods.add(mod);
            } 
            dbInfo.loadModDetails();
            // Reloading module details and resetting selModules from the running modules puts the
            // new modules into the sync loops that follow.
            dbInfo.selModules = new ArrayList<>(dbInfo.getRunningModsMap().keySet());
          } 
        } 
        return true;
      }
    }, null, sfTransactionTimeOut);
  }
     
    /**
     * Exports one module through a Bulk API query job into CSV files under the module's mode
     * directory, polling the batch until it completes or fails. The select list is the module's
     * user-selected fields, and each output row is written in that column order, with date values
     * adjusted and, in mode 2, the row's Id added to updatedList. Requires an open connection and
     * a described module.
     */
    private void writeCSVFile(ZDBRequest req, String modId, int impMode,Long time) throws Exception {
        try {
          BulkConnection bulkConnection = SFUtil.getBulkConnection(this.connection);
          
          File modDir = getModuleDataDir(modId, impMode);
          ZDBFileUtil.createDirIfNotExists(modDir.getAbsolutePath());
          SFModuleInfo sf=getModuleInfo(modId);
          ArrayList<String> fieldList = getModuleInfo(modId).getUserSelectedFields();

          String modStr = this.sf_module_map.get(modId);
          
          String soqlQuery = SFUtil.getQueryStr(modStr, fieldList);
          
          // Example: with no time the query ends in " where IsDeleted = false"; with a time it
          // ends in " where SystemModstamp>=<gmt time> and IsDeleted = false"; for User only the
          // SystemModstamp clause is added, or nothing at all.
          soqlQuery = (time!=null) ? (soqlQuery +" where SystemModstamp>="+ SFUtil.getGMTTimeString(time.longValue())) : soqlQuery;
          soqlQuery =soqlQuery+ (!modId.equals("User") ? (time!=null)? " and IsDeleted = false" : " where IsDeleted = false" : "");
          
          JobInfo job = new JobInfo();
          job.setObject(modStr);
          job.setOperation(OperationEnum.query);
          job.setConcurrencyMode(ConcurrencyMode.Parallel);
          job.setContentType(ContentType.CSV);
          job = bulkConnection.createJob(job);
          assert (job.getId() != null);
           
          job = bulkConnection.getJobStatus(job.getId());
          // This local BatchInfo hides the inherited info field for the rest of the method.
          BatchInfo info = null;
          ByteArrayInputStream bout = new ByteArrayInputStream(soqlQuery.getBytes());
          info = bulkConnection.createBatchFromStream(job,  bout);
          String[] queryResults = null;
          // Polls up to 100 times, sleeping 30 seconds before each check. Completed collects the
          // result ids, Failed throws SF_UNABLE_TO_FETCH_DATA, and if neither happens within the
          // limit queryResults stays null and no file is written.
          for (int i = 0; i < 100; i++) {
            Thread.sleep(30000L);
             info =   bulkConnection.getBatchInfo(job.getId(), info.getId());
            if (info.getState() == BatchStateEnum.Completed) {
              QueryResultList list = bulkConnection.getQueryResultList(job.getId(), info.getId());
              queryResults = list.getResult();
              break; }
            if (info.getState() == BatchStateEnum.Failed) {
              LOGGER.log(Level.INFO, "Writing CSV File: DBID::::: " + 
                this.dbInfo.getDBID() + 
                "::::Module :::::" + 
                modStr + 
                ":::::::Import Mode:::::" + 
                impMode + 
                "-------------- failed ----------" + info);
              
              throw new ZDBException(SF_UNABLE_TO_FETCH_DATA, 
                new Object[] { ZDBDomainAPI.getProductName(req) }, null,  Long.valueOf(this.dbInfo.getDBID()));
            }
            LOGGER.log(Level.INFO, "Writing CSV File: DBID::::: " + 
              this.dbInfo.getDBID() + 
              "::::Module :::::" + 
              modStr + 
              ":::::::Import Mode:::::" + 
              impMode + 
              "-------------- Waiting ----------" + info);
            
          } 
          
          if (queryResults != null) {
            InputStream is = null;
            for (String resultId : queryResults) {
              is = bulkConnection.getQueryResultStream(job.getId(), info.getId(), resultId);
            }
            
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            CSVParser csv = new CSVParser(br);
            
            // i counts data rows starting at 1. A new file starts when i is 1 or a multiple of
            // sf.rows_per_file; example, with 3 the first file takes rows 1 and 2 and later files
            // take rows 3 to 5, 6 to 8, and so on.
            int i = 1;
            
            // skip the header row
            String[] str = csv.getLine();
            
            // This first data row decides between the header-only branch and the data loop.
            str = csv.getLine();
            
            File newFile = null;
            Writer fw = null;
            CSVPrinter writer = null;
            try
            {
              ArrayList<Integer> dateReplacers = new ArrayList();
              int idCol = 0;
              // With no data rows, a single file holding only the header is written, so the import
              // still finds a file with the expected columns.
              if (str == null) {
                newFile = File.createTempFile(modId + "_", ".csv", 
                  modDir);
                fw = new FileWriter(newFile);
                writer = new CSVPrinter(fw);
                writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                for (int k = 0; k < fieldList.size(); k++) {
                  SFFieldInfo sfFieldInfo = (SFFieldInfo)sf.getFieldInfo(fieldList.get(k));
                  String label = sfFieldInfo.getZRDisplayName();
                  writer.print(label);
                }
                writer.println();
              }
              else
              {
                for (; str != null; str = csv.getLine())
                { int fileRowSize = Integer.parseInt(ZDBGlobalSettings.get("sf.rows_per_file","200000"));
                  if (((i % fileRowSize == 0) || (i == 1))) {
                    if (fw != null) {
                      fw.close();
                    }
                    newFile = File.createTempFile(modId + "_", 
                      ".csv", modDir);
                    fw = new FileWriter(newFile);
                    writer = new CSVPrinter(fw);
                    writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                    // Date column positions and the Id column are found again for each new file
                    // from the same fieldList, and each file gets its own header row.
                    dateReplacers.removeAll(dateReplacers);
                    for (int k = 0; k < fieldList.size(); k++) {
                      SFFieldInfo sfFieldInfo = (SFFieldInfo)sf
                        .getFieldInfo(fieldList.get(k));
                      String label = sfFieldInfo.getZRDisplayName();
                      if (sfFieldInfo.isDateColumn()) {
                        dateReplacers.add(Integer.valueOf(k));
                      }
                      if (sf.getFieldInfo((String)fieldList.get(k)).getConnUniqueName().equals("Id")) {
                        idCol = k;
                      }
                      writer.print(label);
                    }
                    writer.println();
                    
                  }
                  
                  // In date columns each "T" and "Z" becomes a space; example, "12T34Z" is written
                  // as "12 34 ".
                  for (Integer j : dateReplacers) {
                    String val = str[j.intValue()];
                    val = val.replace("T", " ");
                    val = val.replace("Z", " ");
                    str[j.intValue()] = val;
                  }
                  // In sync mode every exported Id joins updatedList, which limits the later
                  // owner, account and activity updates to these rows.
                  if (impMode == 2) {
                    sf.updatedList.add(str[idCol]);
                  }
                  for (int k = 0; k < str.length; k++) {
                    writer.print(str[k]);
                  }
                  writer.println();i++;
                }
                
                LOGGER.log(Level.INFO, "Number of Lines in CSV file for " + modStr + 
                  "    " + i);
              }
            } finally {
              if (fw != null) {
                try {
                  fw.close();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        }
        catch (AsyncApiException aae) {
          // Bulk API errors add their code and message to the request log parameters before being
          // rethrown unchanged.
          RequestLogUtil.addToAddtnlLogParams(req, "Exception Code:  " + aae.getExceptionCode() + " Exception Message:  " + aae.getMessage());
          throw aae;
      } catch (Exception ex) {
          throw ex;
        }
    }      
    
    

    private ImportConfig getCRMImpConfig(File crmDir, String modId) throws Exception {
        ImportConfig ic = getImpConfig(crmDir, getModuleInfo(modId));
        // OpportunityHistory imports set doStageHistory and mark the Salesforce service on the
        // config.
        if (modId.equals("OpportunityHistory")) {
            ic.doStageHistory = true;
            ic.integService = ConnectorService.SF.getService();
        } 
        return ic;
    }

        
    /**
     * Keeps the stored user name, instance URL and org id; only the token changes, so login
     * afterwards has no refresh token to use.
     */
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        //Updating the Refresh Token as Empty Str
       SFUtil.updSFDBInfo(this.dbInfo.getConnectorDBInfoId(),this.dbInfo.getUserName(),this.dbInfo.getInstanceURL(), "", this.dbInfo.getOrgId());
    }
    
	/**
	 * Delegates the whole set-up to setUpProcess.
	 */
	@Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setUpProcess(req, dbId, service);
    }    

    /**
     * Checks the stored token by logging in and immediately out. Success gives the active message,
     * a ZDBException with CONN_AUTH_NEEDED gives the revoked message, and any other exception
     * propagates.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
            try{
                SFUtil.getConnFromRefreshToken(req, this.dbInfo.getRefreshToken(),this.dbInfo.getInstanceURL()).logout();
                return (String)I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
            }catch(ZDBException ex){
                if(ex.errCode.equals(CONN_AUTH_NEEDED)){
                  return (String)I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
                }else{
                    throw ex;
                }
            } 
    }

    /**
     * Re-authorises the connection with a new token after checking the instance host. A different
     * org is rejected when an org id is stored; with an empty stored org id any org is accepted. A
     * different user email without the CONFIRMED flag only sets a message and confirmed false,
     * leaving the stored details unchanged, so the caller must resubmit with CONFIRMED. Otherwise
     * the encrypted token from the request is stored and confirmed is true.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req,JSONObject json) throws Exception {
        String instanceURL = req.getRequiredParam("ACCOUNT");
        String hostName = new URL(instanceURL).getHost();
        ZDBImportUtil.checkPrivateIPAndThrowException(hostName);
        String refreshToken = EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN"));
        PartnerConnection conn =  SFUtil.getConnFromRefreshToken(req,refreshToken,instanceURL);
        String userEmail = conn.getUserInfo().getUserEmail();
        String newOrgId = conn.getUserInfo().getOrganizationId();
        if((!this.dbInfo.getOrgId().equals("")) && (! newOrgId.equals(this.dbInfo.getOrgId()))){
            throw new ZDBException(SFErrorCodes.SF_ORG_MISMATCH,new Object[] { ZDBDomainAPI.getProductName(req)}, null);
        }else if((!userEmail.equals(this.dbInfo.getUserName())) && (!req.getBooleanParam("CONFIRMED",false))){
            json.put("message", I18NAPI.get(req).f("zrpt.conn.account_change",info.getDisplayName(req, this.dbInfo.getConnServiceName()),userEmail,this.dbInfo.getUserName()));
            json.put("confirmed",false);
        }else{
            SFUtil.updSFDBInfo(this.dbInfo.getConnectorDBInfoId(),userEmail,instanceURL,req.getRequiredParam("REFRESHTOKEN"),newOrgId);
            SFCommonInfo sfci = SFCommonInfo.getInstance();
            String service = ConnectorService.SF.getService();
            // On on-premise builds, when this user owns the keys, the stored client id and secret
            // are refreshed as well.
            if(ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.isKeysOwner(req.getZUID(), sfci.getConsumerKeyPropName(service))){
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(),sfci.getConsumerKeyPropName(service),EARUtil.encrypt(SFUtil.op_CLIENTID));
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(),sfci.getConsumerSecretPropName(service),EARUtil.encrypt(SFUtil.op_CLIENTSECRET));
            }
            json.put("confirmed",true);
            json.put("is_token_valid", (String)I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        }
    }

    @Override
    public String getClientName() {
        return this.dbInfo.getClientName();
    }

    /**
     * Maps each entry through getViewName, keeping the input order.
     */
    public ArrayList<String> getTempViewNames(ArrayList<String> modIds){
        ArrayList<String> arr = new ArrayList();
        for(String modId: modIds){
            arr.add(getViewName(modId));
        } 
       return arr;
    }
            
    /**
     * Example: a name X found in SFUtil.LOADED_MODULES becomes "$$X$$", matching the template view
     * names; any other name is returned unchanged.
     */
    public String getViewName(String modId){
       if(SFUtil.LOADED_MODULES.contains(modId)){
           return "$$"+modId+"$$";
       }else{
           return modId;
       }       
    }
    /**
     * Inside one transaction, for each selected module, first removes table columns and then
     * modifies them according to ConnectorColumnModification. Needs processFieldList to have run,
     * since getModuleInfo must return each selected module. The value read from
     * sf.domodcol.transaction_timeout, default 14400, is passed to invokeInTransaction.
     */
    public void doColModification(final ZDBRequest req) throws Exception { 
        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("sf.domodcol.transaction_timeout","14400")).intValue();
      ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
      {
        public boolean executeCode(Object callBackData)
          throws Exception
        {
          ArrayList<String> selMods = dbInfo.getSelModList();
          for (int k = 0; k < selMods.size(); k++) {
            String module = (String)selMods.get(k);
            ConnectorModuleInfo mscrmModInfo = getModuleInfo(module);
            ConnectorColumnModification colMod = new ConnectorColumnModification(mscrmModInfo.getObjId(), req, mscrmModInfo.getFieldsMapForColMod());
            colMod.doDelColProcess();
            colMod.doModColProcess();
          }
          return true;
        }
      }, Integer.valueOf(syncTransactionTimeOut));
    }
    /**
     * In one transaction, renames tables whose display names changed, updates lookups when any
     * were collected, and then always runs the derived-column updates, which read the updated
     * lists gathered during download.
     */
    public void doPostImportProcessInTxn(final HashMap<Long,String[]> displayNameMap,final ArrayList<Object[]> newLookUpList,final ZDBRequest req) throws Exception {
    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() { 
          public boolean executeCode(Object callBackData) throws Exception
          {
            if (!displayNameMap.isEmpty()) {
              ConnectorUtil.renameDBObjects(req, dbInfo.getDBID(), displayNameMap);
            }
            if (!newLookUpList.isEmpty()) {
              updateLookupDet(req, newLookUpList);
            }
            updateExtraCols(req);
            return true; 
        }
        }, null);
        
    }
}
