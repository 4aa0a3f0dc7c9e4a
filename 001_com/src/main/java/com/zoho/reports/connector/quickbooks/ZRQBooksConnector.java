/*
 * Sets up a QuickBooks connection in a reports database, loads its data once and then keeps it in
 * step on a schedule. Setup copies template views into a new or existing database, records the
 * connector and its modules, and adds the initial and sync schedules. The initial fetch (mode 1)
 * and the sync (mode 2) run the same pipeline: renew the token, read the company currency and
 * multi-currency flag, download each module into files, build per-module field info into
 * moduleInfoMap, then import inside a transaction. A sync that adds columns records them in
 * newColFields, which drives a third pass (mode 3) that downloads, processes and imports only
 * those modules. processFieldList must run before any import step, because the import methods read
 * moduleInfoMap and never build it.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONObject;

/**
 * Import modes used throughout are 1 for the initial fetch, 2 for a sync and 3 for re-importing
 * columns that a sync added. Module status values written here are 101 and 100 for initial success
 * and failure, 1 and 102 for a sync without and with added columns, and 103 for a failed
 * new-column import.
 */
public class ZRQBooksConnector extends Connector implements ZRQBooksConstants, ZRQBooksErrorCodes,IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRQBooksConnector.class.getName());
    /**
     * Replaced as a whole by each processFieldList call, so after a mode 3 pass it holds only the
     * modules in newColFields; a lookup for any other module then returns null.
     */
    public HashMap<String, ZRQBModuleInfo> moduleInfoMap;
    
    ArrayList<String> newMods = new ArrayList<>();
    
    public String curModule  = null;
    
    // module to map of fieldname vs coldisplayname
    public HashMap<String,HashMap<String,String>> customFieldsMap = new HashMap<>(); 
    
    // module to newly added column fields (module status 102)
    public HashMap<String, ArrayList<String>> newColFields = new HashMap<>();
    
    
    /**
     * Null until setQBCompanyCurrency runs at the start of the initial fetch or a sync, and passed
     * into every module's field info by processFieldList.
     */
    private String qbCompanyCurrency = null;
    
    /**
     * False until setQBMultiCurrencyStatus runs in the initial fetch or a sync; read by other code
     * through isMultiCurrencyEnabledInQB.
     */
    private boolean isMultiCurrencyEnabledInQBooks = false;
    
    /**
     * Both values are set only by the constructor that loads an existing connector, so an instance
     * built with the no-arg constructor returns null from getClientName and getOrgId.
     */
    private String companyName = null;
    private String companyId = null;
    
    public ZRQBooksConnector() throws Exception
    {
        super(ConnectorService.QUICKBOOKS.getGroup());
    }
    
    /**
     * The superclass loads dbInfo from connDBInfoId; the casts assume it is a ZRQBooksDBInfo,
     * which holds the company id and name copied here.
     */
    public ZRQBooksConnector(long connDBInfoId, ZDBRequest req) throws Exception 
    {
        super(ConnectorService.QUICKBOOKS.getGroup(), connDBInfoId, req);
        
        this.companyId = ((ZRQBooksDBInfo)dbInfo).getCompanyId();
        this.companyName = ((ZRQBooksDBInfo)dbInfo).getClientName();
    }
    
    
    @Override 
    public String getClientName()
    {
        return this.companyName;
    }
    public String getOrgId()
    {
        return this.companyId;
    }
    
    public boolean isMultiCurrencyEnabledInQB()
    {
        return this.isMultiCurrencyEnabledInQBooks;
    }
    
    /**
     * A module with no entry gets a fresh empty map that is not stored, so changes made to it are
     * lost unless passed back through setCustomFieldsMap.
     */
    public HashMap<String,String> getCustomFieldsMap(String moduleName)
    {
        if (customFieldsMap.containsKey(moduleName))
        {
            return customFieldsMap.get(moduleName);
        }
        return new HashMap<>();
    }
    
    public void setCustomFieldsMap(String moduleName, HashMap<String,String> hm)
    {
        customFieldsMap.put(moduleName, hm);
    }
    
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
    {
        setupProcess(req, dbId, service);
    }
    
    /**
     * A null dbId means a new database: the templates are copied into it and the template names
     * become the table names. Otherwise they are copied into dbId under a connection suffix, and
     * modVsTableName maps each template name to the table actually created. The sync schedule
     * added here is switched on by initialProcess through changeSyncSchStatus(true) only after a
     * successful initial fetch.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception 
    {
      ArrayList<String> selectedViews = this.getSelectedModList(req, service);
      boolean isNewDB = (dbId == null);
      HashMap<String, String> modVsTableName = null;
      // The company name is read from QuickBooks with the decrypted token before branching,
      // because both the suffix for an existing database and the stored connector row use it.
      String connName = ZRQBooksUtil.getCompanyName(req.getParameter("ORGID"), EARUtil.decrypt(req.getParameter("TOKEN")), req);
      if (isNewDB)
      {
          dbId = this.copyDatabase(req, this.getTempViewNames(selectedViews), false, service);
      }
      else
      {
          // The flag 1 marks an existing database; storeInitialInfo repeats this call with 0 or 1
          // chosen from isNewDB, so both places build the same suffix.
          String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connName, dbId);
          modVsTableName = this.copyInSameDB(req, this.getTempViewNames(selectedViews), connSuffix, dbId, service);
      }
      LOGGER.log(Level.INFO, "Setup created DBID : {0} , IsNewDB : {1}", new Object[]{dbId, isNewDB});

      this.storeInitialInfo(req, dbId, selectedViews, modVsTableName, isNewDB, connName, service);
      this.addInitialSch(req);
      this.addSyncSch(req, false);
    }

    
    /**
     * Keeps the order of modIds; an id missing from allModsInfo makes getTempViewName fail on the
     * null lookup.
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
    public String getTempViewName(String modId) throws Exception
    {
        return ZRQBooksUtil.allModsInfo.get(modId).getStringVal("templateName");
    }
    /**
     * Writes one connector row (timezone GMT, init time now, cleanup months from the request or
     * 0), then one module row per selected module with status 0 and the same init time. It reloads
     * dbInfo so that insertSelCols and getDepViewList see the new rows. Finally it renames the
     * views and their dependent objects, passing "$$" and the connection suffix to
     * renameDBObjects.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, HashMap<String, String> modVsTabName, boolean isNewDB, String connName, String service) throws Exception
    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String tZone = "GMT";
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String companyId = req.getParameter("ORGID");
        String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), connName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime,cleanupMonths, connName, (isNewDB ? 0 : 1), connSuffix,req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<>();
        HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

        for (int i = 0; i < selViews.size(); i++)
        {
            String moduleName = selViews.get(i);
            // For an existing database the template name is first mapped to the created table
            // name; if neither name is found in viewIdvsObjIdMap, the null Long makes longValue()
            // throw.
            long objId = viewIdvsObjIdMap.get((modVsTabName != null ? modVsTabName.get(this.getTempViewName(moduleName)) : this.getTempViewName(moduleName))).longValue();
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Column order expected by insConnectorModInfo: module info id, connector id, status
            // 0, object id, last fetch time, module name.
            Object[] entArr = {Long.valueOf(connModInfoId), Long.valueOf(connDBInfoId), Integer.valueOf(0), Long.valueOf(objId), Long.valueOf(initTime), moduleName};
            modInfo.add(entArr);
        }
        
        // Only on-premise builds that allow keys in the database store the client id and secret,
        // each encrypted, against this connector.
        if (ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.canStoreKeysinDB(info.getConsumerKeyPropName(service), ConnectorService.QUICKBOOKS.getService()))
        {
           ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerKeyPropName(service), EARUtil.encrypt(ZRQBooksUtil.op_CLIENTID));
           ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerSecretPropName(service), EARUtil.encrypt(ZRQBooksUtil.op_CLIENTSECRET));
         }

        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRQBooksUtil.insertQBooksConnInfo(connDBInfoId, req);
        // Must come after insConnectorModInfo and insertQBooksConnInfo; insertSelCols and the
        // dependency lookup below read this.dbInfo, which otherwise would not yet exist for the
        // new connector.
        this.dbInfo = this.info.getConnectorDBInfo(connDBInfoId, req);
        this.insertSelCols(req, service);
        ConnectorUtil.insConnectorUserInfo(companyId, req.getZUID(), dbId, connDBInfoId, service);
       
        // getting DepTables and Rename Module Names in List
        ConnectorUtil.ConnDetsHolder holder = this.getDepViewList(req);    
        ConnectorUtil.renameDBObjects((holder.viewsList.toArray()), req, "$$", connSuffix, this.dbInfo.getDBID());
    }
    
    /**
     * The steps run in a fixed order: the token is renewed and then probed, the currency is read
     * before processFieldList needs it, and data is downloaded, processed and imported in mode 1
     * before the schedules switch. Any failure is handled, logged and rethrown. The finally block
     * always deletes the downloaded files and removes the initial schedule, so on success
     * removeInitialSch runs twice.
     */
    public void initialProcess(ZDBRequest req) throws Exception 
    {
        try
        {
            LOGGER.log(Level.INFO, "Inital Process started for the connectorid : {0}", dbInfo.connectorDBInfoId);
            this.doPreInitialFetchOperations(req);
            ZRQBooksUtil.renewAccessToken((ZRQBooksDBInfo)this.dbInfo);
            this.checkAndRenewQBToken(req);
            this.setQBCompanyCurrency(req);
            this.setQBMultiCurrencyStatus(req);
            this.createDownloadDir();
            downloadData(req, 1);
            processFieldList(req,1);
            importData(req, 1);
            removeInitialSch();
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req,1);
            sendInitialSuccessMail(req);
            LOGGER.log(Level.INFO, "Inital Process successful for the connectorid : {0}", dbInfo.connectorDBInfoId);
        }
        catch (Exception ex) 
        {
          LOGGER.log(Level.INFO, "QuickBooks Initial Fetch Failure for connectorid : {0}, errorMsg: {1}", new Object[]{dbInfo.connectorDBInfoId, ex.getMessage()});
          this.handleConnErrorOnInitial(req, ex);
          throw ex;
        }
        finally
        {
          this.deleteAllDownloadedFiles(req, false);
          removeInitialSch();
        }
    }
    
    private void setQBCompanyCurrency(ZDBRequest req) throws Exception
    {
        this.qbCompanyCurrency = ZRQBooksUtil.getCompanyCurrency((ZRQBooksDBInfo)dbInfo, req);
    }
    
    private void setQBMultiCurrencyStatus(ZDBRequest req) throws Exception
    {
        this.isMultiCurrencyEnabledInQBooks = ZRQBooksUtil.isMultiCurrencyEnabledInQBooks(((ZRQBooksDBInfo)dbInfo).getCompanyId(), ((ZRQBooksDBInfo)dbInfo).getAccessToken(), req);
    }
    
    /**
     * Returns the modules to download, each mapped to the line-item modules fetched together with
     * it, or to null. Example: main M has lines L1 and L2 in MAIN_VS_LINES_MAPPING, all selected,
     * with statuses M=1, L1=1, L2=0; the result is M→[L1] and L2→null, so L2 is fetched on its
     * own. A line module whose main module is not in the list gets no entry, and a module that is
     * neither without line items nor in the mapping gets none either.
     */
    public HashMap<String,List<String>> getMainVsSubModuleMapping(int mode) throws Exception
    {
        ArrayList<String> modsToFetchData = ((mode == 3) ? new ArrayList<>(newColFields.keySet()) : dbInfo.selModules);        
        HashMap<String,List<String>> mainVsSubMods = new HashMap<>();
        // main module details
        for (String moduleName : modsToFetchData)
        {
            if (ZRQBooksUtil.isMainModuleWithoutLineItems(moduleName))
            {
                mainVsSubMods.put(moduleName, null);
                continue;
            }
            // Status is element 1 of the module details; comparing it keeps a newly added line
            // module (status 0) apart from a main module that already syncs.
            int mainModuleSts = (Integer)(dbInfo.getModDetsArr(moduleName)[1]);
            if (ZRQBooksUtil.MAIN_VS_LINES_MAPPING.containsKey(moduleName))
            {
                mainVsSubMods.put(moduleName, null);
                List<String> lineItemModules = ZRQBooksUtil.MAIN_VS_LINES_MAPPING.get(moduleName);
                for (String lineItem : lineItemModules)
                {
                    if (modsToFetchData.contains(lineItem))
                    {
                        int lineItemSts = (Integer)(dbInfo.getModDetsArr(lineItem)[1]);
                        if (mainModuleSts == lineItemSts)
                        {
                            List<String> lineModulesToImport = mainVsSubMods.get(moduleName) != null ? mainVsSubMods.get(moduleName) : new ArrayList<>();
                            lineModulesToImport.add(lineItem);
                            mainVsSubMods.put(moduleName, lineModulesToImport);
                        }
                        else
                        {
                            mainVsSubMods.put(lineItem, null);
                        }
                    }
                }
            }
        }
        return mainVsSubMods;
    }
    
    /**
     * Each key gets its own ZRQBDataHolder; HashMap order means modules download in no fixed
     * order.
     */
    private void downloadData(ZDBRequest req, int mode) throws Exception
    {
        try
        {
            HashMap<String,List<String>> hm = getMainVsSubModuleMapping(mode);
            Iterator<String> it = hm.keySet().iterator();
            ZRQBDataHolder dataHolder = null;

            while (it.hasNext())
            {
                String moduleName = it.next();
                LOGGER.log(Level.INFO, "Data fetching initiated for the Module : {0}", moduleName);
                dataHolder = new ZRQBDataHolder(this, moduleName, hm.get(moduleName), mode);
                // Returns null unless this is a sync of a module whose status is not 0, so deleted
                // records are fetched only for modules that were already loaded.
                String lastFetchedTime = getLastFetchedTime(moduleName, mode);
                dataHolder.fetchData(lastFetchedTime, req);
                if (mode == 2 && lastFetchedTime != null)
                {
                    dataHolder.fetchDeletedData(lastFetchedTime, req);
                }
            }
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
    
    
    /**
     * In mode 3 only the modules in newColFields are processed, and their field list is the
     * matching columns plus the new columns. Otherwise every selected module is processed with its
     * stored field selection. customFieldsMap.get may return null here, unlike getCustomFieldsMap.
     */
    private void processFieldList(ZDBRequest req, int mode) throws Exception
    {
        moduleInfoMap = new HashMap<>();
        Iterator<String> ite = (mode == 3) ? newColFields.keySet().iterator() : this.dbInfo.selModules.listIterator();
        
        ZRQBModuleInfo qbModInfo;
        while (ite.hasNext())
        {
            String module = ite.next();
            LOGGER.log(Level.INFO, "Fields processing for the module : {0}", module);
            ArrayList<String> selFields = (mode == 3 ? getNewCols(module) : this.dbInfo.getSelFieldsList(module));
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRQBooksUtil.allFieldsInfo.get(module);
           
            ZRQBModuleInfo.QBModInfo qbInfo = new ZRQBModuleInfo.QBModInfo(this.qbCompanyCurrency,fieldsInfo, customFieldsMap.get(module)); 
            qbModInfo = new ZRQBModuleInfo(this.dbInfo.getDBID(), selFields, this.dbInfo.getModDetsArr(module), qbInfo, req);
            qbModInfo.processSelectedFields(mode);
            moduleInfoMap.put(module, qbModInfo);
            LOGGER.log(Level.INFO, "Fields processed for the module : {0}", module);
        }
    }
    
    /**
     * All selected modules import in one transaction. Column changes are applied before the data
     * so the table matches the processed fields. Each module is marked 101 on success; on the
     * first failure that module is marked 100 and the exception is rethrown, which stops the
     * remaining modules.
     */
    public void importData(ZDBRequest req, int mode) throws Exception 
    {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                ZRQBModuleInfo qbModInfo;
                String module = null;
                for (int i = 0; i < dbInfo.selModules.size(); i++)
                {
                    module = dbInfo.selModules.get(i);
                    LOGGER.log(Level.INFO, "Data Importing for the module : {0}", module);
                    qbModInfo = moduleInfoMap.get(module);
                    try 
                    {
                        ConnectorColumnModification connColMod = new ConnectorColumnModification(qbModInfo.getObjId(), req, qbModInfo.getFieldsMapForColMod());
                        connColMod.doModColProcess();
                        connColMod.doDelColProcess();
                        importDataInTable(module, qbModInfo.getObjId(), mode, req);
                        LOGGER.log(Level.INFO, "Data Imported for the module : {0}", module);
                        ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), 101L);
                    }
                    catch (Exception ex)
                    {
                        LOGGER.log(Level.INFO, "Error in data import for the module : {0}", module);
                        ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), 100L);
                        throw ex;
                    }
                }
                return true;
            }}, null);
    }
    
    /**
     * File.list() returns null when the directory does not exist, so a module with nothing
     * downloaded is skipped; an empty existing directory still goes on to the import. Status 0
     * means the table has never been loaded. A mode 2 import of such a table is passed to
     * existImportForTable as mode 1 with no matching columns. Example: mode 2 with status 0 gives
     * import mode 1, while mode 2 with status 1 gives mode 2 with ZDBEXCOLLIST set.
     */
    private void importDataInTable(String module, long objId, int mode, ZDBRequest req)  throws Exception
    {
        File viewDataDir = getModuleDataDir(module, mode);
        if (viewDataDir.list() == null)
        {
           return;
        }
        ZRQBModuleInfo qbModInfo = moduleInfoMap.get(module);
        
        boolean isNewView = (qbModInfo.getModuleStatus() == 0);
        ImportConfig ic = this.getImpConfig(viewDataDir, qbModInfo);
        
        if ((mode == 2 && !isNewView) || mode == 3)
        {
            // The matching columns come from MATCHINGCOLS_FIELDNAME and are turned into their
            // column display names, keeping the same order.
            String[] matchingFields = new String[ZRQBooksUtil.MATCHINGCOLS_FIELDNAME.get(module).size()];

            int i=0;
            for (String str : ZRQBooksUtil.MATCHINGCOLS_FIELDNAME.get(module)) 
            {
                ConnectorFieldInfo fieldInfo = qbModInfo.getFieldInfo(str);
                matchingFields[i++] = fieldInfo.getZRDisplayName();
            }
            req.setAttribute("ZDBEXCOLLIST", matchingFields);
        }
        LOGGER.log(Level.INFO, "QuickBooks : has more imports for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{this.dbInfo.getDBID(), module, viewDataDir.list().length, mode});
       
        this.existImportForTable(req, ic, objId, viewDataDir.list(), (isNewView && mode == 2) ? 1 : mode,module);
        ZDBCacheAPI.setConfigModified(Long.valueOf(objId), req);
        qbModInfo.updateColDetailsInfoInDB();
        LOGGER.log(Level.INFO, "QuickBooks : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[]{module, this.dbInfo.getDBID(), mode});
    }

    /**
     * Builds the map from every module in allModsInfo, selected or not, to its displayName value.
     */
    public HashMap<String,String> getModIdVsDispName() throws Exception
    {
        Iterator<String> it = ZRQBooksUtil.allModsInfo.keySet().iterator();
        HashMap<String,String> modIdVsDisplayName = new HashMap<>();
        while(it.hasNext())
        {
            String modId = it.next();
            modIdVsDisplayName.put(modId, ZRQBooksUtil.allModsInfo.get(modId).getStringVal("displayName"));
        }
        return modIdVsDisplayName;
    }
    
    /**
     * Like the initial fetch, but module selection changes are handled before downloading, so
     * newly selected modules enter with status 0. Line items of modified records are removed
     * before the sync import, and added columns are imported last. Unlike initialProcess, the
     * token is not probed with checkAndRenewQBToken. Downloaded files are deleted whether or not
     * the sync succeeds.
     */
    public void syncProcess(ZDBRequest req) throws Exception
    {
        try
        {
            LOGGER.log(Level.INFO, "Sync Process started for the connectorid : {0}", this.dbInfo.connectorDBInfoId);
            this.doPreSyncOperations(req);
           
            ZRQBooksUtil.renewAccessToken((ZRQBooksDBInfo)dbInfo);
            this.setQBCompanyCurrency(req);
            this.setQBMultiCurrencyStatus(req);
            this.handleModuleSelDeSel(req,this, ZRQBooksUtil.allModsInfo, ConnectorUtil.getModIdVsDisplayName(ZRQBooksUtil.allModsInfo));
            this.createDownloadDir();
            downloadData(req, 2);
            processFieldList(req, 2);
            // Needs the base modules' downloaded files and moduleInfoMap, and must run before
            // doSyncImportOnly; run afterwards, it would also delete the line rows just imported
            // for those same records.
            this.removeLinesForModifiedRecords(req);
            doSyncImportOnly(req);            
            this.doNewColumnImport(req);
            doPostSchedulerSuccessOperations(req, 2);
            
            LOGGER.log(Level.INFO, "Sync Process successful for the connectorid : {0}", this.dbInfo.connectorDBInfoId);
        }
        catch (Exception ex)
        {
           LOGGER.log(Level.INFO, "QuickBooks Sync Failure for conndbinfoid : {0}, errMessage: {1}", new Object[]{this.dbInfo.connectorDBInfoId, ex.getMessage()});
           this.handleConnErrorOnSync(req, ex);
           throw ex;
        }
        finally
        {
          this.deleteAllDownloadedFiles(req, false);
        }
    }
    
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject updAuthDetailsResp) throws Exception
    {
        ZRQBooksUtil.updateQBooksConnInfo(dbInfo.connectorDBInfoId, updAuthDetailsResp, req);
    }
    
    /**
     * Returns a localized status without failing on auth problems. A disconnected connector, or
     * one whose access token and secret are both empty, reports revoked. Otherwise a live probe
     * decides: auth or renewal errors report invalid, other errors propagate, and a clean probe
     * reports active.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception 
    {
        ZRQBooksDBInfo qbInfo = (ZRQBooksDBInfo)this.dbInfo;
        if (qbInfo.isConnectorDisconnected())
        {
            return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
        }
        if ((qbInfo.getAccessToken().equals("") && qbInfo.getAccessTokenSecret().equals("")))
        {
            return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
        }
        try
        {
            checkAndRenewQBToken(req);
        }
        catch(Exception exp)
        {
            if (exp instanceof ZDBException && (((ZDBException)exp).isInstanceOf(ZR_QB_AUTH_EXCEPTION) || ((ZDBException)exp).isInstanceOf(ZR_QB_TOKEN_RENEWAL_ERROR)))
            {
                return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_invalid");
            }
            throw exp;
        }
        return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
    }
    
     /**
      * Probes the token by fetching the company currency and discards the result. On an auth error
      * it renews the token and reloads dbInfo, but still rethrows the original exception, so a
      * caller always sees the failure. Other errors propagate with no renewal.
      */
     public void checkAndRenewQBToken(ZDBRequest req) throws Exception
     {
        ZRQBooksDBInfo qbInfo = (ZRQBooksDBInfo)this.dbInfo;
        try
        {
            ZRQBooksUtil.getCompanyCurrency(qbInfo, req);
        }
        catch(Exception exp)
        {
            if (exp instanceof ZDBException && ((ZDBException)exp).isInstanceOf(ZR_QB_AUTH_EXCEPTION))
            {
                ZRQBooksUtil.renewAccessToken(qbInfo);
                this.dbInfo = this.info.getConnectorDBInfo(qbInfo.connectorDBInfoId, req);
            }
            throw exp;
        }
     }
    
        
    /**
     * Per selected module: delete and modify columns, import in mode 2, remove deleted rows, then
     * record status and fetch time. Columns added at this point have no data yet; they are
     * recorded in newColFields for doNewColumnImport. On-premise builds run the work through
     * invokeInNewTransaction, others through invokeInTransaction.
     */
    public void doSyncImportOnly(final ZDBRequest req) throws Exception
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() 
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                String module;
                for (int k = 0; k < dbInfo.selModules.size(); k++)
                {
                    module = dbInfo.selModules.get(k);
                    ZRQBModuleInfo qbModInfo = moduleInfoMap.get(module);
                    ConnectorColumnModification colMod = new ConnectorColumnModification(qbModInfo.getObjId(),req, qbModInfo.getFieldsMapForColMod()) ;
                    colMod.doDelColProcess();
                    colMod.doModColProcess();
                    if (colMod.isColAdded)
                    {
                        for (String newField : colMod.newColFields)
                        {
                            ConnectorFieldInfo cfi = qbModInfo.getFieldInfo(newField);
                            // Done before importDataInTable so the mode 2 import sees the added
                            // fields with this column type; their data arrives later in the mode 3
                            // pass.
                            cfi.setZRColumnType(-2L);
                        }
                        newColFields.put(module, colMod.newColFields);
                    }
                    importDataInTable(module, qbModInfo.getObjId(), 2,req);
                    doDeleteRowProcess(qbModInfo.getObjId(), module, req);
                    // Status 102 marks the module for the mode 3 pass, which later sets it to 1 or
                    // 103.
                    ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), colMod.isColAdded ? 102 : 1);
                    // startTime is stored as the module's last fetch time, and the next sync reads
                    // it back through getLastFetchedTime.
                    ConnectorUtil.updConnModLastFetchTime(qbModInfo.getModuleInfoId(), startTime);
                }
                ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()), req);
                return true;
            }
       };
       if (ZDBUtil.IS_ONPREMISE_BUILD)
        {
                ZDBPackageAccessUtil.invokeInNewTransaction(iit , null);
        }
       else
       {
                ZDBPackageAccessUtil.invokeInTransaction(iit , null);
       }
    }

    /**
     * Runs only when the sync import added columns. The three calls must keep this order, because
     * importNewColData reads the moduleInfoMap that processFieldList rebuilds. newColFields is not
     * cleared here.
     */
    public void doNewColumnImport(ZDBRequest req) throws Exception
    {
       if (newColFields.isEmpty())
       {
           return;
       }
       // In mode 3 getLastFetchedTime returns null, so these modules download without a last
       // fetched time and no deleted records are fetched.
       this.downloadData(req, 3);
       this.processFieldList(req, 3);
       this.importNewColData(req);
    }
   
    /**
     * Imports only the modules with added columns, in mode 3, so importDataInTable sets the
     * matching columns. Each module goes to status 1 on success or 103 on failure, and the first
     * failure is rethrown.
     */
    private void importNewColData(final ZDBRequest req) throws Exception
    {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                String module;
                ZRQBModuleInfo qbModInfo;
                
                Iterator<String> ite = newColFields.keySet().iterator();
                while(ite.hasNext())
                {
                    module = ite.next();
                    qbModInfo = moduleInfoMap.get(module);
                    try
                    {
                        importDataInTable(module, qbModInfo.getObjId(), 3,req);
                        LOGGER.log(Level.INFO, "Data Imported for the module : {0}", module);
                        ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), 1L);
                    }
                    catch (Exception ex)
                    {
                        LOGGER.log(Level.INFO, "Error in data import for the module : {0}", module);
                        ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), 103L);
                        throw ex;
                    }
                }
            return true;

            }}, null);
    }

    
    /**
     * Only selected line-item modules are handled; their base module's downloaded files in the
     * sync directory supply the ids.
     */
    private void removeLinesForModifiedRecords(ZDBRequest req) throws Exception
    {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                String module;
                for (int k =0; k < dbInfo.selModules.size() ; k++ )
                {
                    module = dbInfo.selModules.get(k);
                    if (ZRQBooksUtil.isLineItemModule(module))
                    {
                       LOGGER.log(Level.INFO, "Remove Line Items for Modified Base Records for module :: {0}", module);
                        deleteLinesIfBaseRecordModified(module, req);
                    }
                }
                return true;
            }}, null);
    }
    /**
     * Collects the primary key of every record downloaded for the base module into a one-column
     * CSV with header "ID". It then deletes the line rows whose DELETEPKCOLS column for the line
     * module matches one of those ids. No downloaded base files means nothing is deleted. If a
     * header lacks pkColName, idx stays 0 and the first column is used. Example: header
     * ["Name","Date","Id"] with pkColName "Id" gives idx 2, so each row's third value is written.
     */
    private void deleteLinesIfBaseRecordModified(String lineModule, ZDBRequest req) throws Exception
    {
        String baseModule = ZRQBooksUtil.getBaseModule(lineModule);
        String pkColName = ZRQBooksUtil.DELETEPKCOLS.get(baseModule);
        LOGGER.log(Level.INFO,"Deleted Ids removal - PK Column  :{0}", pkColName);
        
        File viewDataDir = getModuleDataDir(baseModule, 2);
        File[] files = viewDataDir.listFiles();
        if (files == null || files.length == 0)
        {
            return;
        }
         BufferedWriter bw = null;
        CSVPrinter writer = null;
        Reader br = null;
        String row[]= null;
        
        // FileWriter without append truncates this file, so each sync writes a fresh id list per
        // line module.
        File file = new File(CONNECTOR_FILE_DIR+dbInfo.getConnectorDBInfoId()+"/"+lineModule+"_del_modified_lines.csv");
        try 
        {
            bw = new BufferedWriter(new FileWriter(file));  
            writer = new CSVPrinter(bw);
            writer.println(new String[]{"ID"});
            for ( int i = 0; i < files.length; i++ )
            {
                // Only one reader is open at a time: the previous file's reader is closed before
                // the next is opened, and the finally block closes the last one.
                if( br != null )
                {
                    br.close();
                }
                br = new BufferedReader(new FileReader(files[i]));
                CSVParser parser = new CSVParser(br, CSVStrategy.DEFAULT_STRATEGY);
        
                String []header = parser.getLine();
                int idx = 0;

                for (int j = 0; j < header.length; j++)
                {
                    if(header[j].equals(pkColName))
                    {
                        idx = j;
                        break;
                    }
                }
                while ( (row = parser.getLine()) != null )
                {
                    writer.println(new String[]{row[idx]});
                }
            }
        }
        catch (Exception ex) 
        {
            throw ex;
        } 
        finally 
        {
           if(bw != null)
            { 
                bw.close();
            }
            if( br != null )
            {
                br.close();
            }
        }
        ZRQBModuleInfo qbModInfo = moduleInfoMap.get(lineModule);
        int updatedRowCount = ConnectorUtil.deleteRecords(file, this.dbInfo.getDBID(), qbModInfo.getObjId(), ZRQBooksUtil.DELETEPKCOLS.get(lineModule), ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "ID", 1);
        LOGGER.log(Level.INFO, "QBooks Base Module Modified Line Items Deleted Rows Count for objId : "+qbModInfo.getObjId() +" , rowcount : "+updatedRowCount);
    }
    
    /**
     * Transaction modules delete by every field flagged isPk, using that field's parentTable as
     * the base module and its display name as the column. Other modules delete by their own
     * DELETEPKCOLS column, using the base module's delete file when the module is a line item. A
     * missing delete file returns from the whole method, so in the transaction branch later pk
     * fields are also skipped.
     */
    private void doDeleteRowProcess(long objId, String module, ZDBRequest req) throws Exception
    {
        JSONDefaultLoader.Module modElt = ZRQBooksUtil.allModsInfo.get(module);
        // getBooleanVal falls back to false, so modules without the flag take the else branch.
        Boolean isTxnTable = modElt.getBooleanVal("isTxnModule", false);
        if (isTxnTable)
        {
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = ZRQBooksUtil.allFieldsInfo.get(module);
            for (Iterator<Map.Entry<String, JSONDefaultLoader.Field>> it = fieldsMap.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry<String, JSONDefaultLoader.Field> entry = it.next();
                JSONDefaultLoader.Field fieldInfo = entry.getValue();
                boolean isPkCol = fieldInfo.getBooleanVal("isPk", false);
                if (! isPkCol)
                {
                    continue;
                }
                String coldisplayName = fieldInfo.getStringVal("displayName");

                String baseModule = fieldInfo.getStringVal("parentTable");
                File file = getDeleteRowFile(baseModule);
                if (! file.exists())
                {
                    return;
                }
                LOGGER.log(Level.INFO, " Removing deleted ids : module: {0}, baseModule: {1} ", new Object[]{module,baseModule});
                int updatedRowCount = ConnectorUtil.deleteRecords(file, this.dbInfo.getDBID(), objId, coldisplayName, ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "DELETEDIDS", 1);
                LOGGER.log(Level.INFO, " Deleted ids : module: {0}, baseModule: {1}, updatedRowCount: {2} ", new Object[]{module,baseModule,updatedRowCount});
            }
        }
        else
        {
            String baseModule = module;
            if (ZRQBooksUtil.isLineItemModule(module))
            {
                baseModule = ZRQBooksUtil.getBaseModule(module);
            }
            File file = getDeleteRowFile(baseModule);
            if (! file.exists())
            {
                return;
            }
            LOGGER.log(Level.INFO, " Removing deleted ids : module: {0}, baseModule: {1} ", new Object[]{module,baseModule});
            int updatedRowCount = ConnectorUtil.deleteRecords(file, this.dbInfo.getDBID(), objId, ZRQBooksUtil.DELETEPKCOLS.get(module), ZDBUserDefinedTypeAPI.PLAIN.longValue(), req, "DELETEDIDS", 1);
            LOGGER.log(Level.INFO, " Deleted ids : module: {0}, baseModule: {1}, updatedRowCount: {2} ", new Object[]{module,baseModule,updatedRowCount});
        }
    }
        
    /**
     * A disconnected connector fails with ZR_QB_DISCONNECTED, carrying its connector id, database
     * id and status, before the general edit checks in the superclass run.
     */
    public void checkQBEditSettings() throws Exception
    {
        if(((ZRQBooksDBInfo)dbInfo).isConnectorDisconnected())
        {
          throw new ZDBException(ZR_QB_DISCONNECTED, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
        }
        super.checkEditSettings();
    }
    @Override
    public void disconnect(ZDBRequest req) throws Exception
    {
        // fails if the connector is already disconnected or cannot be edited
        this.checkQBEditSettings();
        ZRQBooksUtil.disconnectQBConnector(dbInfo.connectorDBInfoId, req);
    }
    
        
    /**
     * The mail template is chosen by the QuickBooks error code: auth, connection problem,
     * reconnect or validation. Any other exception falls back to the superclass mail. The
     * validation mail passes a display name looked up with a null service and leaves out the
     * service name argument that the other three pass.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex,boolean isInitialMode) throws Exception
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZR_QB_AUTH_EXCEPTION))
        {
            ConnectorUtil.sendMailForIntegUsers("QB_SYNC_AUTHENTICATION_FAILURE_MAIL", req.getEmailId(),req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }
        
        else if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZR_QB_CONNECTION_PROBLEM))
        {
            ConnectorUtil.sendMailForIntegUsers("QB_SYNC_CONNECTION_PROBLEM_MAIL", req.getEmailId(),req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }
        
          else if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZR_QB_RECONNECT_ERROR))
        {
            ConnectorUtil.sendMailForIntegUsers("QB_SYNC_RECONNECT_FAILURE_MAIL", req.getEmailId(),req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }
        
        else if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZR_QB_VALIDATION_EXCEPTION))
        {
            ConnectorUtil.sendMailForIntegUsers("QB_SYNC_VALIDATION_FAILURE_MAIL", req.getEmailId(),req, info.getDisplayName(req, null), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }
        else
        {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }
    
    /**
     * Element 3 of the module details is the stored fetch time. Example: a sync of a module with
     * status 1 returns that value formatted for the module, while status 0 or any other mode
     * returns null.
     */
    public String getLastFetchedTime(String module, int mode) throws Exception
    {
        int modStatus = (Integer)(dbInfo.getModDetsArr(module)[1]);
        if (mode == 2 && modStatus != 0)
        {
            Long dateVal = (Long)(dbInfo.getModDetsArr(module)[3]);
            return ZRQBooksUtil.formatLastFetchedTime(dateVal, module);
        }
        return null;
    }
   /**
    * After an admin takeover or a database copy that keeps the connector, both stored OAuth2
    * tokens are set to empty strings.
    */
   @Override
   public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
   {
       ZRQBooksUtil.updateOauth2Tokens("", "", dbInfo.getConnectorDBInfoId());
   }

   /**
    * Matching columns come first, then the added ones; duplicates are kept. A module absent from
    * newColFields makes addAll fail on null.
    */
   public ArrayList<String> getNewCols(String moduleName)
   {
       ArrayList<String> fields = new ArrayList<>();
       fields.addAll(ZRQBooksUtil.MATCHINGCOLS_FIELDNAME.get(moduleName));
       fields.addAll(newColFields.get(moduleName));
       return fields;
   }
   /**
    * Chooses fields the same way processFieldList does, so both agree on which fields a mode
    * imports.
    */
   public ArrayList<String> getFieldListToImport(String moduleName, int mode)
   {
       return (mode == 3) ? getNewCols(moduleName) : dbInfo.getSelFieldsList(moduleName);
   }
   
    /**
     * These two modules always import as TRUNCATEADD whatever the mode or first-time flag, so each
     * import replaces their rows; every other module uses the superclass choice.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime,String mod) 
    {
       if(mod.equals("Cash Transactions") ||  mod.equals("Accrual Transactions"))
       {
           return "TRUNCATEADD";
       }
        return super.getImportType(importMode, isFirstTime, mod); 
    }
    
}
