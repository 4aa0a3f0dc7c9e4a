/*
 * Syncs a QBD company file into report tables. At setup it copies template tables and records one
 * connector row plus one module row per selected module. On each scheduled run it reads stored XML
 * responses from DFS and writes one CSV per module. From those it builds per-module field info,
 * imports the CSVs inside transactions, deletes removed rows, and back-fills columns added during
 * the run. Finally it replaces list IDs with their names through a temporary table. The steps
 * share dbInfo, mode, moduleInvolvedCustFieldInfo, homeCurrencyCode, moduleInfoMap and
 * newColFields, so the metadata load must come before CSV conversion, and field processing must
 * come before import.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.iam.security.SecurityUtil;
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
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.NewTxnAndSqlLogBinDets;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZRQBDesktopConnector extends Connector implements ZRQBDesktopConstants, ZRQBDesktopErrorCodes,IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRQBDesktopConnector.class.getName());
    
    /**
     * Module name to processed field info; processFieldList replaces the whole map on every call,
     * and importData, importNewColData and importDataInTable look modules up here, so
     * processFieldList must run before any of them.
     */
    public HashMap<String, ZRQBDesktopModuleInfo> moduleInfoMap;
    ArrayList<String> newMods = new ArrayList<String>();
    public String curModule = null;
    /**
     * Module name to a map of custom field ID to {display name, datatype}; filled by
     * readFromDFSAndLoadMetaDataDetails and read by the CSV writers and processFieldList, which
     * add these fields as extra columns after the selected ones.
     */
    HashMap<String,HashMap<String,Object[]>> moduleInvolvedCustFieldInfo = new HashMap<String, HashMap<String, Object[]>>();
    
    List<String[]> terms = new ArrayList<String[]>();
    List<String[]> payments = new ArrayList<String[]>();
    List<String[]> customerMsg = new ArrayList<String[]>();
    List<String[]> customerTaxCode = new ArrayList<String[]>();
    List<String[]> shipmetthod = new ArrayList<String[]>();
    /**
     * Currency ListID to currency code, built from the CurrencyRet elements of the metadata XML;
     * used only to resolve the home currency when multicurrency is on.
     */
    HashMap<String,String> currencyCodeMap = new HashMap<String, String>();
    
        
    /**
     * Module name to the non-custom fields that became new table columns during importData; a
     * non-empty map makes doNewColDataImport run a second fetch, convert and import pass, with
     * import mode 3, for just these modules.
     */
    public HashMap<String,ArrayList<String>> newColFields = new HashMap<String, ArrayList<String>>();
    
    private String companyName = null;
    /**
     * Selects the kind of run: doScheduleProcess treats 1 as the initial fetch (success mail,
     * status 300) and 2 as incremental (deleted-record and modified-line handling); the CSV
     * writers and processFieldList also compare it with 3.
     */
    private int mode;
    /**
     * Set by readFromDFSAndLoadMetaDataDetails and passed into each module's field info; stays
     * null when no metadata DFS file is stored.
     */
    private String homeCurrencyCode = null;
    
    public ZRQBDesktopConnector() throws Exception
    {
        super(ConnectorService.QBDESKTOP.getGroup());
    }

    /**
     * Binds the connector to an existing connector DB info id, which the superclass receives
     * together with the request.
     */
    public ZRQBDesktopConnector(long connDBInfoId, ZDBRequest req) throws Exception 
    {
        super(ConnectorService.QBDESKTOP.getGroup(), connDBInfoId, req);
    }

    @Override
    public String getClientName()
    {
        return this.companyName;
    }
    
    /**
     * Must be called before doScheduleProcess or handleException, since both branch on this value.
     */
    public void setMode(int mode) 
    {
        this.mode = mode;
    }

    public int getMode() 
    {
        return mode;
    }
    
    /**
     * Setup only; the map returned by setupProcess and the orgId are not used here.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception 
    {
        setupProcess(req, dbId,service);
    }
    
    /**
     * Rejects a second connector for the same file path in the database. With no dbId it copies
     * the templates into a new database; otherwise it copies them into the given one with a
     * suffix. hm collects DBNAME here and CONNDBINFOID in storeInitialInfo.
     */
    public HashMap<String, Object> setupProcess(ZDBRequest req, Long dbId, String service) throws Exception
    {
        ZRQBDesktopUtil.checkAndThrowifConnExistWithSameFilePathInDB(req);
        ArrayList<String> selectedViews = getSelectedModList(req,service);
        boolean isNewDB = (dbId == null);
        HashMap<String, String> modVsTableName = null;
        HashMap<String, Object> hm = new HashMap<String, Object>();
        
        if (isNewDB) {
            dbId = copyDatabase(req, ZRQBDesktopUtil.getTempViewNames(selectedViews),false,service);
        } else {
            String filePath = req.getParam("FILEPATH");
            // The company name is the text between the last backslash and the last dot, e.g.
            // C:\files\Shop.dat gives Shop; a path with no dot after the last backslash makes
            // substring throw.
            String companyName = filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.lastIndexOf("."));
            // Called with the same arguments storeInitialInfo uses for an existing database (flag
            // 1, same name from the same path).
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, companyName, dbId);
            // Maps each template name to the table name created in this database; storeInitialInfo
            // uses it to find each module's object id.
            modVsTableName = copyInSameDB(req, ZRQBDesktopUtil.getTempViewNames(selectedViews), connSuffix, dbId,service);
            hm.put("DBNAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
        }
        LOGGER.log(Level.INFO, "Setup created DBID : {0} , IsNewDB : {1}", new Object[]{dbId, isNewDB});
        storeInitialInfo(req, dbId, selectedViews,modVsTableName,isNewDB,hm, service);
        return hm;
    }
    
    /**
     * Allocates the connector id and inserts the connector row, then one module row per selected
     * module, each pointing at its table's object id. Every such table is flagged as a system
     * table. dbInfo is then loaded, the selected columns are stored and the dependent views are
     * renamed with the suffix. CLEANUPMONTHS defaults to 0 when absent.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, HashMap<String, String> modVsTabName, boolean isNewDB, HashMap<String, Object> hm, String service) throws Exception 
    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String filePath = req.getParam("FILEPATH");
        String connName = filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.lastIndexOf("."));
        String schTime = req.getParam("SCHEDULETIME");
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connName, dbId);

        // The isNewDB ? 0 : 1 flag here is the same one given to getConnSuffixForSetupCreation
        // above, and the row starts with GMT and the current time.
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, "GMT", schTime, 0, System.currentTimeMillis(), cleanupMonths, connName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

        for (int i = 0; i < selViews.size(); i++) 
        {
            String moduleName = selViews.get(i);
            // In a new database the template name is the table name itself; in an existing one it
            // is first translated through modVsTabName. A name missing from viewIdvsObjIdMap
            // unboxes null into long and throws NullPointerException.
            long objId = viewIdvsObjIdMap.get(modVsTabName != null ? modVsTabName.get(ZRQBDesktopUtil.allModsInfo.get(moduleName).getStringVal("templateName")) : ZRQBDesktopUtil.allModsInfo.get(moduleName).getStringVal("templateName"));
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table","true", objId, req);
            // Rows are collected and inserted in one insConnectorModInfo call after the loop, so a
            // failure partway through the loop inserts no module rows.
            Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, System.currentTimeMillis(),moduleName};
            modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRQBDesktopUtil.insertQBDesktopConnInfo(connDBInfoId,req);
        // dbInfo must be loaded before the rename below, which reads dbInfo.getDBID().
        dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
        
        insertSelCols(req, service);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(),req,"$$",connSuffix,dbInfo.getDBID());
        hm.put("CONNDBINFOID", connDBInfoId);
    }
    
    /**
     * Runs one sync. Files are cleared, the metadata is loaded, the XML is converted to CSV and
     * the field list is built. Then come the imports, the new-column pass and the ID-to-name
     * update, and last the status updates. deleteAllDownloadedFiles is called at the start with
     * true and in finally with false, so it runs whether the sync succeeds or fails.
     */
    public void doScheduleProcess(ZDBRequest req) throws Exception 
    {
        try {
            LOGGER.log(Level.INFO, "QBDesktop Sync Process started for the connectorid : {0}, mode : {1}", new Object[]{dbInfo.connectorDBInfoId, mode});
            deleteAllDownloadedFiles(req,true);
            createDownloadDir();
            // Must come first: it fills moduleInvolvedCustFieldInfo and homeCurrencyCode, which
            // the converters and processFieldList read, and writes the metadata CSV that
            // updateIdValueMap loads.
            readFromDFSAndLoadMetaDataDetails();
            // Data fetch mode 0 selects the regular data DFS files; the run mode is passed as the
            // import mode, so mode 1 and mode 2 CSVs land in different directories.
            convertAllXMLDatatoCSV(0, mode);
            if(mode == 2)
            {
                // Only incremental runs have deleted-record XML; it becomes per-module delete
                // files that doDeleteRowProcess reads during importData.
                convertAllDeletedXMLDataToCSV();
            }
            processFieldList(req,mode);
            if(mode == 2)
            {
                // Runs before importData so the lines of base records that changed are removed
                // first and then re-imported from the new CSVs, instead of piling up next to the
                // old lines.
                removeLinesForModifiedRecords(req);
            }
            importData(req);
            // Must follow importData, which is what fills newColFields.
            doNewColDataImport(req);
            updateIdValueMap(req);
            
            doPostSchedulerSuccessOperations(req,mode);
            ZRQBDesktopUtil.updateQBDLastSyncSuccTime(dbInfo.connectorDBInfoId);
            // Writes running status 300 after an initial run and 400 after any other mode, along
            // with the last fetch time.
            ConnectorUtil.updateRunningModStatusAndLastfetchedTimeInTxn(dbInfo.connectorDBInfoId, mode == 1 ? 300 : 400, dbInfo.getLastFetchTime());
            
            if(mode==1)
            {
                sendInitialSuccessMail(req);
            }
            LOGGER.log(Level.INFO, "Data Import Schedule Process started for the connectorid  : {0}", dbInfo.connectorDBInfoId);
        }
        catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "QBDesktop Sync Process Failed for the connectorid : {0}, mode : {1}", new Object[]{dbInfo.connectorDBInfoId, mode});
            // Logged and rethrown unchanged; the finally block still clears the downloaded files.
            throw ex;
        }
        
        finally
        {
            deleteAllDownloadedFiles(req,false);
        }          
    }

    /**
     * Does nothing when no metadata DFS id is stored, leaving custom fields empty and
     * homeCurrencyCode null. Otherwise it parses the stored XML and records custom field
     * definitions per module, writes the ID/Name/type CSV for list entities, and works out the
     * home currency code.
     */
    private void readFromDFSAndLoadMetaDataDetails() throws Exception 
    {
        Long custFieldsDFSId = ((ZRQBDesktopDBInfo)dbInfo).getQBDMetaDataDFSId();
        if(custFieldsDFSId!=null)
        {
            InputStream is = DFSUtil.getInputStreamForDB(custFieldsDFSId, dbInfo.getDBID());
            DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
            Document doc = docBuilder.parse(is);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("DataExtDefRet");
            LOGGER.log(Level.INFO, "Total Custom Fields : {0}",nList.getLength());
            
            for (int i = 0; i < nList.getLength(); i++) 
            {
                Node nNode = nList.item(i);
                Element eElement = (Element)nNode;
                // A definition without DataExtID is logged and skipped, because that ID is the key
                // under which the field's column is tracked.
                if(eElement.getElementsByTagName("DataExtID").getLength()==0)
                {
                    try {
                        String customFieldName = eElement.getElementsByTagName("DataExtName").item(0).getTextContent();
                        LOGGER.log(Level.INFO, "CustomFieldName without ID Value : {0}", customFieldName);
                    }
                    catch(Exception ex)
                    {
                        LOGGER.log(Level.INFO, "CustomFieldName not found", ex);
                    }
                    continue;
                }
                String uniqueName = eElement.getElementsByTagName("DataExtID").item(0).getTextContent();
                String displayName = eElement.getElementsByTagName("DataExtName").item(0).getTextContent();
                String qbDataType = eElement.getElementsByTagName("DataExtType").item(0).getTextContent();
                // A DataExtType missing from qbdVsZRDatatype unboxes null into long and throws
                // NullPointerException, which fails the whole sync.
                long datatype = ZRQBDesktopUtil.qbdVsZRDatatype.get(qbDataType);                
                NodeList assignedNodes = eElement.getElementsByTagName("AssignToObject");
                List<String> custFieldsModules = new ArrayList<String>();
                for (int j = 0; j < assignedNodes.getLength(); j++) 
                {
                    Node curNode = assignedNodes.item(j);
                    String moduleAssigned = curNode.getTextContent();
                    custFieldsModules.add(moduleAssigned); 
                }
                // When a field is also assigned to Item, every assigned module that has a line
                // module gets the field on that line module instead. For example, a field assigned
                // to Item and X, where X maps to a module with line module XL, is recorded for
                // Items and XL, and not for X.
                Boolean isItemFields = custFieldsModules.contains("Item");
                LOGGER.log(Level.INFO, "Custom Field(DataExt) Info: Custom Field Id: {0}, Name: {1}, Data Type : {2},  Involved Modules : {3}, hasItemCustomFields: {4} ", new Object[]{uniqueName, displayName, qbDataType, custFieldsModules, isItemFields});
                for(String mod : custFieldsModules)
                {
                    String zrModName = mod.equals("Item")? "Items" : ZRQBDesktopUtil.QBD_VS_ZR_MOD_NAMES.get(mod);
                    String actualModules = (isItemFields && ZRQBDesktopUtil.getLineModule(zrModName)!=null)? ZRQBDesktopUtil.getLineModule(zrModName) : zrModName ;
                    LOGGER.log(Level.INFO, "Actual ZR Module : {0}", actualModules);
                    // Per module the custom fields are keyed by ID, so a repeated ID overwrites
                    // the earlier display name and type.
                    if(moduleInvolvedCustFieldInfo.containsKey(actualModules))
                    {
                        moduleInvolvedCustFieldInfo.get(actualModules).put(uniqueName,new Object[]{displayName,datatype});
                    }
                    else
                    {
                        HashMap<String,Object[]> hm = new HashMap<String, Object[]>();
                        hm.put(uniqueName,new Object[]{displayName,datatype});
                        moduleInvolvedCustFieldInfo.put(actualModules,hm);
                    }
                }
            }
            
            // One row per list entry: ListID, Name, then the entity's type code from
            // IDVALUEMAP_METADATA. There is no header row, because updateIdValueMap loads the file
            // straight into a three-column table and reads it as the only file in this directory.
            File modDir = createAndGetModDataDir("metadata",mode);
            File fileToWrite = ZDBFileUtil.createPermanFile("zrqbdmetadata", ".csv", modDir.getAbsolutePath() + "/");
            
            Writer bw_main = null;
            CSVPrinter printer = null;
            try
            {
                bw_main = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToWrite))) ;
                printer = new CSVPrinter(bw_main);

                printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                
                Iterator<String> it = ZRQBDesktopUtil.IDVALUEMAP_METADATA.keySet().iterator(); 
                while(it.hasNext())
                {
                    String metadataEntity = it.next();
                    String[] details = ZRQBDesktopUtil.IDVALUEMAP_METADATA.get(metadataEntity);
                    // details[0] is the XML tag of the entity's entries; each entry must have
                    // ListID and Name children, or item(0) returns null and the call throws.
                    NodeList termsList = doc.getElementsByTagName(details[0]);
                    for (int i = 0; i < termsList.getLength(); i++) 
                    {
                        Node nNode = termsList.item(i);
                        Element eElement = (Element)nNode;
                        String id = eElement.getElementsByTagName("ListID").item(0).getTextContent();
                        String value = eElement.getElementsByTagName("Name").item(0).getTextContent();
                        printer.print(id);
                        printer.print(value);
                        // Prints the type as the last field and ends the record.
                        printer.println(details[3]);
                    }
                }
            }
            catch(Exception ex)
            {
                LOGGER.log(Level.INFO,"Error in MetaData CSV File ");
                throw ex;
            }
            finally
            {
                if(bw_main!=null)
                {
                    try
                    {
                        bw_main.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            NodeList currencyCodeElt = doc.getElementsByTagName("CurrencyRet");
            for(int i=0;i<currencyCodeElt.getLength();i++)
            {
                Node nNode = currencyCodeElt.item(i);
                Element eElement = (Element)nNode;
                String currencyId = eElement.getElementsByTagName("ListID").item(0).getTextContent();
                String currencyName = eElement.getElementsByTagName("CurrencyCode").item(0).getTextContent();
                currencyCodeMap.put(currencyId,currencyName);
            }
                        
            NodeList multiCurrency = doc.getElementsByTagName("IsMultiCurrencyOn");
            boolean isMultiCurrencyEnabled = false;
            // A missing IsMultiCurrencyOn element counts as multicurrency off.
            if(multiCurrency.getLength()>0)
            {
                isMultiCurrencyEnabled = Boolean.parseBoolean(doc.getElementsByTagName("IsMultiCurrencyOn").item(0).getTextContent());
            }
            if(isMultiCurrencyEnabled)
            {
                // With multicurrency on, the home currency is the code of the CurrencyRet whose
                // ListID matches HomeCurrencyRef; if no such CurrencyRet was read, the code stays
                // null.
                Element homeCurElt = (Element)doc.getElementsByTagName("HomeCurrencyRef").item(0);
                String currencyId = homeCurElt.getElementsByTagName("ListID").item(0).getTextContent();
               homeCurrencyCode = currencyCodeMap.get(currencyId);
            }
            else
            {
                // Without multicurrency the code comes from the host country: CA gives
                // Locale.CANADA, hence CAD; any other value, US included, keeps Locale.US, hence
                // USD.
                Element homeCurElt = (Element)doc.getElementsByTagName("HostRet").item(0);
                String qbDesktopCountry = homeCurElt.getElementsByTagName("Country").item(0).getTextContent();
                Locale locale = Locale.US;
                if(qbDesktopCountry.equals("US"))
                {
                    locale = Locale.US;
                }
                else if(qbDesktopCountry.equals("CA"))
                {
                    locale = Locale.CANADA;
                }
                Currency qbDesktopCurrency = Currency.getInstance(locale);
                homeCurrencyCode = qbDesktopCurrency.getCurrencyCode();
            }
            
        }
    }
    
    /**
     * Second pass for columns added during importData. Data fetch mode 2 selects the DFS files for
     * it, and import mode 3 limits conversion to modules in newColFields and writes CSVs to their
     * own directory. processFieldList then rebuilds moduleInfoMap for those modules only.
     */
    private void doNewColDataImport(ZDBRequest req) throws Exception
    {
        if(newColFields.isEmpty())
        {
            return;
        }
        convertAllXMLDatatoCSV(2,3);
        processFieldList(req, 3);
        importNewColData(req);
    }
    
    /**
     * Matching columns come first so each mode-3 row carries the keys importDataInTable uses to
     * find the existing row, followed by the new columns. A module absent from either map throws
     * NullPointerException in addAll.
     */
    public ArrayList<String> getNewCols(String moduleName)
    {
        ArrayList<String> fields = new ArrayList<String>();
        fields.addAll(ZRQBDesktopUtil.MATCHINGCOLS.get(moduleName));
        fields.addAll(newColFields.get(moduleName));
        return fields;
    }
    
    /**
     * Line item and linking modules have no XML of their own. They look up the DFS files stored
     * under their base module's connModInfoId and parse them again with their own writer. A module
     * without stored files gets no CSV, and its import later finds an empty or missing directory.
     */
    private void convertAllXMLDatatoCSV(int dataFetchMode, int importMode) throws Exception 
    {
        HashMap<Long, ArrayList<Long>> dfsIdsMap = ZRQBDesktopUtil.loadStoredDFSIds(dbInfo.connectorDBInfoId,dataFetchMode);
        if(dfsIdsMap.isEmpty())
        {
            return;
        }
        Iterator<String> dataIterator = dbInfo.getRunningModsMap().keySet().iterator();
        
        while (dataIterator.hasNext()) 
        {
            String module = dataIterator.next();
            if ((importMode == 3))
            {
                if( newColFields.containsKey( module ) == false )
                {
                    continue;
                }
            }
            String baseModule = module;
            if (ZRQBDesktopUtil.isLineItemModule(module)) {
                baseModule =  ZRQBDesktopUtil.getBaseModule(module);
            }
            else if (ZRQBDesktopUtil.isLinkingModule(module)) {
                baseModule =  ZRQBDesktopUtil.getLinkingMainModule(module);
            }
            // Running-module entries hold connModInfoId at index 0, status at 1, object id at 2,
            // and at 3 a value that getNewModsToDelOnSyncFailure compares with 0.
            Long connModInfoId = (Long) dbInfo.getRunningModsMap().get(baseModule)[0];
            if (dfsIdsMap.containsKey(connModInfoId)) 
            {
                ArrayList<Long> dfsIds = dfsIdsMap.get(connModInfoId);
                readFromDFSAndParseXMLToCSV(dfsIds, module, baseModule, importMode);
            }
        }
    }
    
    /**
     * Uses data fetch mode 1 (deleted records) and only each module's own connModInfoId, so delete
     * files exist only for modules with stored deletions; doDeleteRowProcess maps line and linking
     * modules back to these base files.
     */
    private void convertAllDeletedXMLDataToCSV() throws Exception
    {
        HashMap<Long, ArrayList<Long>> deletedIdsDFSIds = ZRQBDesktopUtil.loadStoredDFSIds(dbInfo.connectorDBInfoId,1);
        
        if (deletedIdsDFSIds.isEmpty()) {
            return;
        }
        Iterator<String> delIterator = dbInfo.getRunningModsMap().keySet().iterator();
        while (delIterator.hasNext()) 
        {
            String module = delIterator.next();
            Long connModInfoId = (Long) dbInfo.getRunningModsMap().get(module)[0];
            if (deletedIdsDFSIds.containsKey(connModInfoId)) 
            {
                // The same path doDeleteRowProcess later checks for the module's deleted IDs.
                File file = getDeleteRowFile(module);
                readXMLAndWriteDeletedIds(module, file, deletedIdsDFSIds.get(connModInfoId));
            }
        }
    }

    /**
     * Writes one CSV per module per run into the directory for the import mode. It holds one
     * header row, followed by the rows from every DFS file in order. uniqueValues is shared across
     * all the files, so a record that appears in several responses is written only once, in its
     * first occurrence.
     */
    private void readFromDFSAndParseXMLToCSV(ArrayList<Long> dfsIds, String module,String baseModule,int importMode) throws Exception 
    {
        LOGGER.log(Level.INFO, "Parsing XML for Module : {0}, importMode: {1}", new Object[]{module, importMode});
        // Used only in the error log.
        Long objId = (Long)dbInfo.getRunningModsMap().get(module)[2];       
        File modDir = createAndGetModDataDir(module,importMode);
        File fileToWrite = ZDBFileUtil.createPermanFile(module, ".csv", modDir.getAbsolutePath() + "/");
        Writer bw_main = null;
        CSVPrinter printer = null;
        try {
            // The DFS files are stored under the base module's object id, so a line or linking
            // module must read them with the base id, not its own.
            Long baseModObjId = (Long) dbInfo.getRunningModsMap().get(baseModule)[2];
            bw_main = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToWrite)));
            printer = new CSVPrinter(bw_main);

            printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            
            boolean isLineModule = ZRQBDesktopUtil.isLineItemModule(module);
            boolean isLinkingModule = ZRQBDesktopUtil.isLinkingModule(module);
            ArrayList<String> userSelFields = (importMode == 3) ? getNewCols(module) : dbInfo.getSelFieldsList(module);
            HashMap<String, Object[]> customFields = moduleInvolvedCustFieldInfo.get(module);
            ArrayList<String> uniqueValues = new ArrayList<String>();
            // The header is the selected fields followed by the custom field columns; every writer
            // must print each row's values in this same order.
            ZRQBDesktopUtil.writeCSVHeaders(printer, userSelFields, customFields);

            for (int k = 0; k < dfsIds.size(); k++) 
            {
                Long dfsId = dfsIds.get(k);
                InputStream is = DFSUtil.getInputStreamForView(dfsId, dbInfo.getDBID(), baseModObjId); 
                DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
                Document doc = docBuilder.parse(is);
                doc.getDocumentElement().normalize();

                if (isLineModule) {
                    writeLineModulesCSV(module, doc, customFields, printer, uniqueValues, userSelFields);
                } else if (isLinkingModule) {
                    writeLinkingModulesCSV(module, baseModule, doc, printer, userSelFields);
                } else if (module.equals("Items")) {                
                    writeItemModuleCSV(module, doc, customFields, printer, uniqueValues, userSelFields);
                } else {
                    writeMainModulesCSV(module, doc, customFields, printer, uniqueValues, userSelFields);
                }

            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Error in parsing data for module: {0}, objId: {1}", new Object[]{module, objId});
            throw ex;
        } finally {
            if (bw_main != null) {
                try {
                    bw_main.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Item responses hold one element whose children are nodes of several item types; only types
     * in ITEM_TYPE_RETURN_NODES are written, one row each. Fields with a path are read by walking
     * that path. Fields without a path (sales and purchase details) are found under element names
     * fixed per item type.
     */
    private void writeItemModuleCSV(String module, Document doc, HashMap<String, Object[]> customFields, CSVPrinter printer, ArrayList<String> uniqueValues, ArrayList<String> userSelFields) throws Exception {
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRQBDesktopUtil.allFieldsInfo.get(module);
        String responseTag = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("responseKey");
        String uniqueIdColName = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("pKColName");
        
        // If the response element is absent, item(0) returns null and the call throws.
        Node entityNode = doc.getElementsByTagName(responseTag).item(0);
        NodeList childs = entityNode.getChildNodes();
        
        for (int i = 0; i < childs.getLength(); i++) 
        {
            Node node = childs.item(i);
            String nodeName=node.getNodeName();
            if(ZRQBDesktopUtil.ITEM_TYPE_RETURN_NODES.contains(nodeName))
            {
                Element eElement = (Element) node;
                // The first occurrence of an ID wins; later duplicates in this or a later DFS file
                // are skipped.
                String uniqueId = eElement.getElementsByTagName(uniqueIdColName).item(0).getTextContent();
                if(!uniqueValues.contains(uniqueId))
                {
                    uniqueValues.add(uniqueId);
                }
                else
                {
                    continue;
                }
                Element copyElement = (Element) node;
                for (String field : userSelFields) 
                {
                    String data=null;
                    JSONDefaultLoader.Field fieldNode = fieldsInfo.get(field);
                    if(fieldNode.getStringVal("path")==null)
                    {
                        // Service, non-inventory and other-charge items keep their sales/purchase details in a nested element
                        if(nodeName.equals("ItemServiceRet")||nodeName.equals("ItemNonInventoryRet") || nodeName.equals("ItemOtherChargeRet"))
                        {
                            // SalesAndPurchase holds separate sales and purchase details; when it
                            // is missing, SalesOrPurchase holds one combined description, price
                            // and account, so the purchase fields stay empty for such items.
                            NodeList salesAndPurchase = eElement.getElementsByTagName("SalesAndPurchase");
                            if(salesAndPurchase.getLength()>0)
                            {
                                Element salesAndPurElt = (Element)salesAndPurchase.item(0);
                                String endNode=null;
                                switch(field)
                                {
                                    case "salesdesc":
                                        endNode = "SalesDesc";
                                        break;
                                    case "salesprice":
                                        endNode = "SalesPrice";
                                        break;
                                    case "incomeacc":
                                        endNode = "IncomeAccountRef.ListID";
                                        break;
                                    case "purchasedesc":
                                        endNode = "PurchaseDesc";
                                        break;
                                    case "purchasecost":
                                        endNode = "PurchaseCost";
                                        break;
                                    case "expenseacc":
                                        endNode = "ExpenseAccountRef.ListID";
                                        break;
                                     case "prefvendor":
                                        endNode = "PrefVendorRef.ListID";
                                        break;
                                }
                                if(endNode!=null)
                                {
                                    // A dotted name is walked one level at a time with
                                    // getElementsByTagName, which matches any descendant and takes
                                    // the first. For example, IncomeAccountRef.ListID descends
                                    // into the first IncomeAccountRef and takes its first ListID
                                    // text. A missing level stops the walk and leaves data null,
                                    // so the cell comes out empty.
                                    String[] endSplit = endNode.split("\\.");
                                    Element salesAndPurEltCopy = salesAndPurElt;
                                    for(int splitCnt=0;splitCnt<endSplit.length;splitCnt++)
                                    {
                                        if(splitCnt==(endSplit.length-1))
                                        {
                                            NodeList tempNl = salesAndPurEltCopy.getElementsByTagName(endSplit[splitCnt]);
                                            if(tempNl.getLength()==0)
                                            {
                                                break;
                                            }
                                            data = salesAndPurEltCopy.getElementsByTagName(endSplit[splitCnt]).item(0).getTextContent();
                                        }
                                        else
                                        {
                                            NodeList tempNl = salesAndPurEltCopy.getElementsByTagName(endSplit[splitCnt]);
                                            if(tempNl.getLength()==0)
                                            {
                                                break;
                                            }
                                            salesAndPurEltCopy = (Element)tempNl.item(0);
                                            if(salesAndPurEltCopy==null)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                NodeList salesOrPurchase = eElement.getElementsByTagName("SalesOrPurchase");
                                if(salesOrPurchase.getLength()>0)
                                {
                                    Element salesOrPurElt = (Element)salesOrPurchase.item(0);
                                    String endNode=null;
                                    switch(field)
                                    {
                                        case "salesdesc":
                                            endNode = "Desc";
                                            break;
                                        case "salesprice":
                                            endNode = "Price";
                                            break;
                                        case "incomeacc":
                                            endNode = "AccountRef.ListID";
                                            break;
                                    }
                                    if(endNode!=null)
                                    {
                                        String[] endSplit = endNode.split("\\.");
                                        Element salesOrPurEltCopy = salesOrPurElt;
                                        for(int splitCnt=0;splitCnt<endSplit.length;splitCnt++)
                                        {
                                            if(splitCnt==(endSplit.length-1))
                                            {
                                                NodeList tempNl = salesOrPurEltCopy.getElementsByTagName(endSplit[splitCnt]);
                                                if(tempNl.getLength()==0)
                                                {
                                                    break;
                                                }
                                                data = salesOrPurEltCopy.getElementsByTagName(endSplit[splitCnt]).item(0).getTextContent();
                                            }
                                            else
                                            {
                                                NodeList tempNl = salesOrPurEltCopy.getElementsByTagName(endSplit[splitCnt]);
                                                if(tempNl.getLength()==0)
                                                {
                                                    break;
                                                }
                                                salesOrPurEltCopy = (Element)tempNl.item(0);
                                                if(salesOrPurEltCopy==null)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Other item types keep these details directly on the item element,
                            // and for them the expense account is read from COGSAccountRef.
                            String endNode=null;
                            switch(field)
                            {
                                case "salesdesc":
                                    endNode = "SalesDesc";
                                    break;
                                case "salesprice":
                                    endNode = "SalesPrice";
                                    break;
                                case "incomeacc":
                                    endNode = "IncomeAccountRef.ListID";
                                    break;
                                case "purchasedesc":
                                    endNode = "PurchaseDesc";
                                    break;
                                case "purchasecost":
                                    endNode = "PurchaseCost";
                                    break;
                                case "expenseacc":
                                    endNode = "COGSAccountRef.ListID";
                                    break;
                                case "prefvendor":
                                    endNode = "PrefVendorRef.ListID";
                                    break;
                            }
                            if(endNode!=null)
                            {
                                // This walk moves eElement itself down the path; the reset to
                                // copyElement after printing puts it back on the item before the
                                // next field.
                                String[] elementName = endNode.split("\\.");
                                for(int j=0;j<elementName.length;j++)
                                {
                                    // Cleared at every level, so a path that stops early always
                                    // yields null rather than a value from a partial match.
                                    data=null;
                                    if(j==elementName.length-1)
                                    {
                                        NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                                        if(tempNl.getLength()==0)
                                        {
                                            break;
                                        }
                                        data = eElement.getElementsByTagName(elementName[j]).item(0).getTextContent();
                                    }
                                    else
                                    {
                                        NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                                        if(tempNl.getLength()==0)
                                        {
                                            break;
                                        }
                                        eElement = (Element)tempNl.item(0);
                                        if(eElement==null)
                                        {
                                            break;
                                        }
                                    } 
                                }
                            }
                        }
                    }
                    else
                    {
                        // A field with a path uses the same level-by-level walk from the item
                        // element.
                        String elt = fieldNode.getStringVal("path");
                        String[] elementName = elt.split("\\.");
                        for(int j=0;j<elementName.length;j++)
                         {
                            data=null;
                            if(j==elementName.length-1)
                            {
                               NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                               if(tempNl.getLength()==0)
                               {
                                   break;
                               }
                               data = eElement.getElementsByTagName(elementName[j]).item(0).getTextContent();
                            }
                            else
                            {
                                NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                                if(tempNl.getLength()==0)
                                {
                                    break;
                                }
                                 eElement = (Element)tempNl.item(0);
                                 if(eElement==null)
                                 {
                                     break;
                                 }
                             } 
                        }
                    }
                    // A missing value is written as an empty field so the row stays aligned with
                    // the header.
                    printer.print(data==null?"":data);
                    eElement=copyElement;
                }
                // Custom values follow in the key order of customFields. Each value is found by
                // matching DataExtName against the field's display name, not its ID. custData
                // stays null when the record has no DataExtRet and becomes empty when none
                // matches; both print as an empty field.
                if(customFields!=null && mode!=3) 
                {
                    NodeList custFields = eElement.getElementsByTagName("DataExtRet");    
                    Iterator<String> custCols = customFields.keySet().iterator();
                    while(custCols.hasNext())
                    {
                        String custFieldId = custCols.next();
                        String custFieldDisplayName = (String)customFields.get(custFieldId)[0];
                        String custData = null;
                        for(int j=0;j<custFields.getLength();j++)
                        {
                            custData = "";    
                            Node custNode = custFields.item(j);
                            Element custElt = (Element)custNode;                            
                            String custFieldName = custElt.getElementsByTagName("DataExtName").item(0).getTextContent();
                            if(custFieldDisplayName.equals(custFieldName))
                            {
                                custData = custElt.getElementsByTagName("DataExtValue").item(0).getTextContent();
                                break;
                            }
                        }
                        printer.print(custData==null? "" : custData);
                    }
                }
                printer.println();
            }
        }
    }
    
    /**
     * dataNode may name several comma-separated tags, and the matching records of each tag go into
     * the same CSV in turn. A field's path may also list several comma-separated paths; each value
     * found is appended followed by dataConnector (default empty). For example, paths A.B,C with
     * connector " " and values x and y give "x y ". A path that is not found adds nothing.
     */
    private void writeMainModulesCSV(String module, Document doc, HashMap<String, Object[]> customFields, CSVPrinter printer, ArrayList<String> uniqueValues, ArrayList<String> userSelFields) throws Exception {
        LOGGER.log(Level.INFO,"XML Parsing for module : {0}",module);
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRQBDesktopUtil.allFieldsInfo.get(module);
        String entityNodeName = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("dataNode");
        String uniqueIdColName = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("pKColName");
        String[] multipleNodes = entityNodeName.split(",");
        for(int idx=0;idx<multipleNodes.length;idx++)
        {
            String curEntityNodeName = multipleNodes[idx];
            NodeList nList = doc.getElementsByTagName(curEntityNodeName);

            for (int i = 0; i < nList.getLength(); i++) 
            {
                Node nNode = nList.item(i);
                Element eElement = (Element) nNode;
                // Every record element must contain the key column tag, or item(0) returns null
                // and the call throws.
                String uniqueId = eElement.getElementsByTagName(uniqueIdColName).item(0).getTextContent();
                if(!uniqueValues.contains(uniqueId))
                {
                    uniqueValues.add(uniqueId);
                }
                else
                {
                    continue;
                }

                Element copyElement = (Element) nNode;
                for (String field : userSelFields) 
                {
                    try
                    {
                        // A selected field missing from fieldsInfo makes node null and the next
                        // call throws; the catch logs the module and field ID before rethrowing.
                        JSONDefaultLoader.Field node = fieldsInfo.get(field);
                        String path = node.getStringVal("path");
                        String connector = node.getStringVal("dataConnector","");
                        String[] multiPaths = path.split(",");
                        String data = "";
                        for(String elt : multiPaths)
                        {
                           String[] elementName = elt.split("\\.");
                            for(int j=0;j<elementName.length;j++)
                            {
                                if(j==elementName.length-1)
                               {
                                   NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                                   if(tempNl.getLength()==0)
                                   {
                                       break;
                                   }
                                   data = data + eElement.getElementsByTagName(elementName[j]).item(0).getTextContent() + connector;
                               }
                               else
                               {
                                   NodeList tempNl = eElement.getElementsByTagName(elementName[j]);
                                   if(tempNl.getLength()==0)
                                   {
                                       break;
                                   }
                                    eElement = (Element)tempNl.item(0);
                                    if(eElement==null)
                                    {
                                        break;
                                    }
                                } 
                            }
                            // Reset after each comma-separated path so the next path starts again
                            // from the record element.
                            eElement=copyElement;
                        }
                        printer.print(data);
                        eElement=copyElement;
                    }
                    catch(Exception ex)
                    {
                        LOGGER.log(Level.INFO,"Error while parsing module {0}, FieldID : {1}",new Object[]{module,field});
                        throw ex;
                    }
                }
                // Same display-name matching of DataExtRet values as for items, read from the
                // record element.
                if(customFields!=null && mode!=3)
                {
                    NodeList custFields = eElement.getElementsByTagName("DataExtRet");    
                    Iterator<String> custCols = customFields.keySet().iterator();
                    while(custCols.hasNext())
                    {
                        String custFieldId = custCols.next();
                        String custFieldDisplayName = (String)customFields.get(custFieldId)[0];
                        String custData = null;
                        for(int j=0;j<custFields.getLength();j++)
                        {
                            custData = "";    
                            Node custNode = custFields.item(j);
                            Element custElt = (Element)custNode;                            
                            String custFieldName = custElt.getElementsByTagName("DataExtName").item(0).getTextContent();
                            if(custFieldDisplayName.equals(custFieldName))
                            {
                                custData = custElt.getElementsByTagName("DataExtValue").item(0).getTextContent();
                                break;
                            }
                        }
                        printer.print(custData==null? "" : custData);
                    }
                }
                printer.println();
            }
        }
    }

    /**
     * For each base record, every LinkedTxn whose TxnType equals this module's txnType gives one
     * row. Fields flagged isLine are read from the LinkedTxn element and the rest from the base
     * record. Paths here are single tag names, with no dotted walk, no deduplication and no custom
     * fields. A missing tag makes item(0) null and the call throws.
     */
    private void writeLinkingModulesCSV(String module, String baseModule, Document doc, CSVPrinter printer, ArrayList<String> selFields) throws Exception {
        LOGGER.log(Level.INFO,"XML Parsing Linking module : {0}",module);
        String mainNodName = ZRQBDesktopUtil.allModsInfo.get(baseModule).getStringVal("dataNode");
        String linkTxnType = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("txnType");
        NodeList mainNodes = doc.getElementsByTagName(mainNodName);
        for(int i=0;i<mainNodes.getLength();i++)
        {
            Element mainNode = (Element)mainNodes.item(i);
            NodeList linkedTxnNodes = mainNode.getElementsByTagName("LinkedTxn");
            for(int j=0;j<linkedTxnNodes.getLength();j++)
            {
                Node linkNode = linkedTxnNodes.item(j);
                Element linkElt = (Element)linkNode;
                String linkType = linkElt.getElementsByTagName("TxnType").item(0).getTextContent();
                if(linkType.equals(linkTxnType))
                {
                    for(String field : selFields)
                    {
                        JSONDefaultLoader.Field node = ZRQBDesktopUtil.allFieldsInfo.get(module).get(field);
                        boolean isLine = node.getBooleanVal("isLine", false);
                        String path = node.getStringVal("path");
                        LOGGER.log(Level.INFO,"Linking module. Field: {0}, isLine:{1}, path:{2}", new Object[]{field,isLine,path});
                        Element dataElt = isLine ? linkElt : mainNode;
                        String data = dataElt.getElementsByTagName(path).item(0).getTextContent();
                        printer.print(data);
                    }
                    printer.println();
                }
            }
        }
    }
    
    /**
     * Writes one row per line element under each base record; childNode may name several
     * comma-separated line tags. Fields flagged isLine are read from the line and the rest from
     * the base record, so each line row repeats the record's values. Deduplication is by the base
     * record's ID, so a repeated record does not repeat its lines.
     */
    private void writeLineModulesCSV(String module, Document doc, HashMap<String, Object[]> customFields, CSVPrinter printer, ArrayList<String> uniqueValues, ArrayList<String> userSelFields) throws Exception {
        LOGGER.log(Level.INFO,"XML Parsing Line module : {0}",module);
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRQBDesktopUtil.allFieldsInfo.get(module);
        String mainNodName = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("dataNode");
        String uniqueIdColName = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("pKColName");
        NodeList mainModList = doc.getElementsByTagName(mainNodName);
        for(int i=0;i<mainModList.getLength();i++) 
        {
            Node mainNode = mainModList.item(i);
            Element mainElt = (Element)mainNode;
            String uniqueId = mainElt.getElementsByTagName(uniqueIdColName).item(0).getTextContent();
            if(!uniqueValues.contains(uniqueId))
            {
                uniqueValues.add(uniqueId);
            }
            else
            {
                continue;
            }
            String[] nodeNames = ZRQBDesktopUtil.allModsInfo.get(module).getStringVal("childNode").split(",");
            for(int nodes=0;nodes<nodeNames.length;nodes++)
            {
                String lineNodName = nodeNames[nodes];
                NodeList lineModList = mainElt.getElementsByTagName(lineNodName);
                for(int j=0;j<lineModList.getLength();j++) 
                {
                    Node lineNode = lineModList.item(j);
                    Element lineElt = (Element)lineNode;
                    for (String field : userSelFields) 
                    {
                        try {
                            JSONDefaultLoader.Field node = fieldsInfo.get(field);
                            String xmlPath = node.getStringVal("path");
                            boolean isLine = node.getBooleanVal("isLine", false);
                            String[] xmlPathOrder = xmlPath.split("\\.");
                            // The walk starts from a fresh element for every field, so no reset is
                            // needed afterwards.
                            Element parsingElt = isLine ? lineElt : mainElt;
                            String data = null;
                           for(int k=0;k<xmlPathOrder.length;k++)
                           {
                               data = null;
                               if(k==xmlPathOrder.length-1)
                               {
                                  NodeList tempNl = parsingElt.getElementsByTagName(xmlPathOrder[k]);
                                  if(tempNl.getLength()==0)
                                  {
                                      break;
                                  }
                                  data = parsingElt.getElementsByTagName(xmlPathOrder[k]).item(0).getTextContent();
                              }
                              else
                              {
                                  NodeList tempNl = parsingElt.getElementsByTagName(xmlPathOrder[k]);
                                  if(tempNl.getLength()==0)
                                  {
                                      break;
                                  }
                                   parsingElt = (Element)tempNl.item(0);
                                   if(parsingElt==null)
                                   {
                                       break;
                                   }
                               } 
                           }
                            printer.print(data == null?"":data);
                        }
                        catch(Exception ex)
                        {
                            LOGGER.log(Level.INFO,"Error while parsing FieldID : {0}, module: {1}",new Object[]{field,module});
                            throw ex;
                        }
                    }
                    if(customFields!=null && mode!=3) 
                    {
                        // Custom values here come from the line's own DataExtRet elements, matched
                        // by display name.
                        NodeList custFields = lineElt.getElementsByTagName("DataExtRet");    
                        Iterator<String> custCols = customFields.keySet().iterator();
                        while(custCols.hasNext())
                        {
                            String custFieldId = custCols.next();
                            String custFieldDisplayName = (String)customFields.get(custFieldId)[0];
                            String custData = null;
                            for(int k=0;k<custFields.getLength();k++)
                            {
                                custData = "";    
                                Node custNode = custFields.item(k);
                                Element custElt = (Element)custNode;                            
                                String custFieldName = custElt.getElementsByTagName("DataExtName").item(0).getTextContent();
                                if(custFieldDisplayName.equals(custFieldName))
                                {
                                    custData = custElt.getElementsByTagName("DataExtValue").item(0).getTextContent();
                                    break;
                                }
                            }
                            printer.print(custData==null? "" : custData);
                        }
                    }
                    printer.println();  
                }
            }
        }
    }

    /**
     * List modules report deletions as ListDeletedRet with ListID, and the others as TxnDeletedRet
     * with TxnID; each ID is written as one line under an "ID" header. The file is reopened with a
     * new FileOutputStream for each DFS id.
     */
    private void readXMLAndWriteDeletedIds(String module, File fileToWrite,List<Long> dfsIds) throws Exception 
    {
        long objId = (Long)dbInfo.getRunningModsMap().get(module)[2];        
        for(int i=0;i<dfsIds.size();i++)
        {
            InputStream is = DFSUtil.getInputStreamForView(dfsIds.get(i), dbInfo.getDBID(), objId);    
            
            Writer bw_main = null;
            CSVPrinter printer = null;
            try 
            {
                bw_main = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToWrite)));
                printer = new CSVPrinter(bw_main);

                printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                            
                DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
                Document doc = docBuilder.parse(is);
                doc.getDocumentElement().normalize();
                String delEltTagName = ZRQBDesktopUtil.ZRQBD_NON_TXN_MODULES.contains(module)? "ListDeletedRet" : "TxnDeletedRet";
                NodeList nList = doc.getElementsByTagName(delEltTagName);
                // The "ID" header is the column name doDeleteRowProcess passes to deleteRecords
                // for base modules.
                printer.println("ID");
                for (int j = 0; j < nList.getLength(); j++) 
                {
                    Node nNode = nList.item(j);
                    Element eElement = (Element) nNode;
                    String tagName = ZRQBDesktopUtil.ZRQBD_NON_TXN_MODULES.contains(module)? "ListID" : "TxnID";
                    String data = eElement.getElementsByTagName(tagName).item(0).getTextContent();
                    printer.println(data);
                }

            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Error in importing data for CONNDBINFOID: {0}", dbInfo.connectorDBInfoId);
                throw ex;
            }
            finally
            {
                if(bw_main!=null)
                    bw_main.close();
            }
        }
    }
    
    /**
     * Rebuilds moduleInfoMap from scratch. In import mode 3 it covers only modules in
     * newColFields, using matching plus new columns; otherwise it covers every selected module and
     * its selected fields. Unless mode is 3, custom field IDs are appended to the field list so
     * they get columns too. processSelectedFields is then given the run mode, not importMode.
     */
    private void processFieldList(ZDBRequest req, int importMode) throws Exception 
    {
        moduleInfoMap = new HashMap<String, ZRQBDesktopModuleInfo>();
        Iterator<String> ite = (importMode == 3) ? newColFields.keySet().iterator() : dbInfo.selModules.listIterator();
        while (ite.hasNext()) 
        {
            String module = ite.next();
            LOGGER.log(Level.INFO, "Fields processing for the module : {0}", module);
            ArrayList<String> selFields = (importMode == 3)? getNewCols(module) : dbInfo.getSelFieldsList(module);
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRQBDesktopUtil.allFieldsInfo.get(module);
            HashMap<String, Object[]> customFields = null;
            if(mode!=3)
            {
                customFields = moduleInvolvedCustFieldInfo.get(module);
                if(customFields!=null)
                {
                    selFields.addAll(customFields.keySet());
                }
            }
            ZRQBDesktopModuleInfo.QBDModInfo qbdInfo = new ZRQBDesktopModuleInfo.QBDModInfo(homeCurrencyCode,fieldsInfo,customFields);
            ZRQBDesktopModuleInfo qbModInfo = new ZRQBDesktopModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(module),qbdInfo,req);
            qbModInfo.processSelectedFields(mode);
            moduleInfoMap.put(module, qbModInfo);
            LOGGER.log(Level.INFO, "Fields processed for the module : {0}", module);
        }
    }
    
    /**
     * Imports every selected module inside one transaction callback. For each module, column
     * deletions and type changes are applied first. Columns just added are noted, the CSV is
     * imported, deleted rows are removed and the module status is set to 200. Any failure is
     * logged with the module and rethrown out of the callback.
     */
    public void importData(final ZDBRequest req) throws Exception
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction invokeTxn = new ZDBPackageAccessUtil.InvokeInsideTransaction() 
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                for(int i=0;i<dbInfo.selModules.size();i++)
                {
                    String module = dbInfo.selModules.get(i);
                    ZRQBDesktopModuleInfo qbModInfo = moduleInfoMap.get(module);
                    try
                    {
                        ConnectorColumnModification colMod = new ConnectorColumnModification(qbModInfo.getObjId(), req, qbModInfo.getFieldsMapForColMod());
                        colMod.doDelColProcess();
                        colMod.doModColProcess();
                        
                        // Only non-custom new fields are queued for the second pass, and they are
                        // marked with column type -2 first; new custom columns are not fetched
                        // again.
                        if(colMod.isColAdded)
                        {
                            ArrayList<String> newCols = new ArrayList<String>();
                            for( String newField : colMod.newColFields )
                            {
                                ZRQBDesktopFieldInfo fieldInfo = (ZRQBDesktopFieldInfo) qbModInfo.getFieldInfo( newField );
                                if( fieldInfo.isCustomField() == false )
                                {
                                    fieldInfo.setZRColumnType(-2L);
                                    newCols.add( newField );
                                }
                            }
                            newColFields.put(module, newCols);
                        }

                        importDataInTable(module,qbModInfo.getObjId(), mode, req);
                        doDeleteRowProcess(qbModInfo.getObjId(),module, req);
                        
                        // The status is written through the new-transaction variant.
                        ConnectorUtil.updConnModStatusInNewTxn(qbModInfo.getModuleInfoId(), 200L);
                    }
                    catch(Exception ex)
                    {
                        LOGGER.log(Level.INFO, "Error in data import for the module : {0}", module);
                        throw ex;
                    }
                }
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(invokeTxn, null);
    }
     
    /**
     * For linking modules, each field with a parentTable is checked for that parent's delete file,
     * and rows whose column matches a deleted ID are removed. Other modules use their own delete
     * file and key column; a line module is first mapped to its base module, so the file, the
     * object id from moduleInfoMap and the key column are all the base module's. With no delete
     * files, as in an initial run, nothing is removed.
     */
    private void doDeleteRowProcess(long objId, String module, ZDBRequest req) throws Exception
    {
        LOGGER.log(Level.INFO, "Row deletion for Module {0} ", module);
        try
        {
            JSONDefaultLoader.Module modElt = ZRQBDesktopUtil.allModsInfo.get(module);
            // Reads the isLinkingMod flag (default false) despite the variable's name.
            Boolean isTxnTable = modElt.getBooleanVal("isLinkingMod", false);
            if(isTxnTable)
            {
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = ZRQBDesktopUtil.allFieldsInfo.get(module);
                Iterator<Map.Entry<String,JSONDefaultLoader.Field>> it = fieldsMap.entrySet().iterator();
                while(it.hasNext())
                {
                    Map.Entry<String,JSONDefaultLoader.Field> entry = it.next();
                    JSONDefaultLoader.Field fieldInfo = entry.getValue();
                    String coldisplayName = fieldInfo.getStringVal("displayName");
                    if(fieldInfo.getStringVal("parentTable") == null)
                    {
                        continue;
                    }
                    String baseModule = fieldInfo.getStringVal("parentTable");
                    File file = getDeleteRowFile(baseModule);
                    // A parent with no deletions in this run has no file, so that field is
                    // skipped.
                    if(!file.exists())
                    {
                        continue;
                    }
                    LOGGER.log(Level.INFO, " Removing deleted ids : module: {0}, baseModule: {1} ",new Object[]{module,baseModule});
                    int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, coldisplayName, ZDBUserDefinedTypeAPI.PLAIN, req,"DELETEDIDS",1);
                    LOGGER.log(Level.INFO, " Deleted ids : module: {0}, baseModule: {1}, updatedRowCount: {2} ",new Object[]{module,baseModule,updatedRowCount});
                }
            }
            else
            {
                LOGGER.log(Level.INFO, "Data Imported for the module : {0}",module);
                module = ZRQBDesktopUtil.isLineItemModule(module)?ZRQBDesktopUtil.getBaseModule(module):module;
                File deleteRowFile = getDeleteRowFile(module);
                if(deleteRowFile.isFile())
                {
                    int updatedRowCount = ConnectorUtil.deleteRecords(deleteRowFile, dbInfo.getDBID(), moduleInfoMap.get(module).getObjId(), ZRQBDesktopUtil.MOD_VS_PKCOLS.get(module), ZDBUserDefinedTypeAPI.PLAIN, req,"ID",1);
                    LOGGER.log(Level.INFO, " Deleted ids : module: {0},  updatedRowCount: {1} ",new Object[]{module,updatedRowCount});
                }
            }
        }
        catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "Error in Delete Row Process for the Module {0} ",module);
            throw ex;
        }    
    }
    
    /**
     * Runs the mode-3 import for each module in newColFields inside one transaction and then sets
     * the module status to 1. It relies on moduleInfoMap having been rebuilt by processFieldList
     * with mode 3.
     */
    private void importNewColData(final ZDBRequest req) throws Exception 
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction invokeTxn = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                Iterator<String> ite = newColFields.keySet().iterator();
                while (ite.hasNext()) 
                {
                    String module = ite.next();
                    ZRQBDesktopModuleInfo qbModInfo = moduleInfoMap.get(module);
                    try
                    {
                        importDataInTable(module,qbModInfo.getObjId(), 3, req);
                        LOGGER.log(Level.INFO, "Data Imported for the module : {0}",module);
                        ConnectorUtil.updConnModStatus(qbModInfo.getModuleInfoId(), 1L);
                    }
                    catch(Exception ex)
                    {
                        LOGGER.log(Level.INFO, "Error in data import for the module : {0}",module);
                        throw ex;
                    }
                }
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(invokeTxn, null);
    }
    
    /**
     * Imports the module's CSV directory into its table. When view property is.cleanup.enabled is
     * true, the import is treated as a new view and runs in mode 1, replacing the data, and the
     * flag is set back to false after the import. Existing views in mode 2 or 3 match rows on the
     * MATCHINGCOLS columns. For example, cleanup in mode 2 gives import mode 1 and no
     * ZDBEXCOLLIST.
     */
    private void importDataInTable(String module, long objId,int importMode,ZDBRequest req) throws Exception
    {
        File viewDataDir=getModuleDataDir(module,importMode);
        // File.list returns null when the directory does not exist, so a module without a CSV is
        // skipped; an existing empty directory still goes on to import.
        if(viewDataDir.list()==null)
                return;
        ZRQBDesktopModuleInfo qbModInfo = moduleInfoMap.get(module);
        boolean isNewView = qbModInfo.isNewModule();
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        
        String propVal = vc.getViewProp("is.cleanup.enabled");
        boolean isCleanupEnabled = (propVal != null && propVal.equalsIgnoreCase("true"));
        if(isCleanupEnabled)
        {
            LOGGER.log(Level.INFO, "Cleanup for the module: {0}", module);
            isNewView=true;
        }
        ImportConfig ic = getImpConfig(viewDataDir, qbModInfo);
        
        if(importMode == 2 || importMode == 3)
        {
            if(isNewView==false)
            {
                // The display names of the matching columns go in ZDBEXCOLLIST, which is set only
                // for existing views; a module missing from MATCHINGCOLS throws
                // NullPointerException.
                String[] matchingFields=new String[ZRQBDesktopUtil.MATCHINGCOLS.get(module).size()];
                int i=0;
                for(String str : ZRQBDesktopUtil.MATCHINGCOLS.get(module))
                {
                    ConnectorFieldInfo fieldInfo = qbModInfo.getFieldInfo(str);
                    matchingFields[i++] =fieldInfo.getZRDisplayName();
                }
                req.setAttribute("ZDBEXCOLLIST", matchingFields);
            }
        }
        LOGGER.log(Level.INFO, "QuickBooksDesktop : has more imports for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{dbInfo.getDBID(), module, viewDataDir.list().length, importMode});
        // A new or cleaned-up view always uses import mode 1, whatever mode was passed in.
        existImportForTable(req, ic, objId, viewDataDir.list(),isNewView ? 1 : importMode);
        
        ZDBPackageAccessUtil.InvokeInsideTransaction insTxn = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                if(isCleanupEnabled)
                {
                    AdminAction.addViewProps("is.cleanup.enabled", "false", objId, req);
                }
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(insTxn, null);
        ZDBCacheAPI.setConfigModified(objId, req);
        // After the import, the view config is marked modified and the column details are saved.
        qbModInfo.updateColDetailsInfoInDB();
        LOGGER.log(Level.INFO, "QuickBooksDesktop : Import Process completed for view = {0} and dbId = {1} , importmode : {2}",new Object[]{module,dbInfo.getDBID(), importMode});
    }
    
    /**
     * Runs in a new transaction over the selected line modules whose tables already exist; a new
     * line module has no old lines to remove.
     */
    private void removeLinesForModifiedRecords(final ZDBRequest req) throws Exception 
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction invokeTxn = new ZDBPackageAccessUtil.InvokeInsideTransaction() 
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                for(int k=0;k<dbInfo.selModules.size();k++)
                {
                    String module = dbInfo.selModules.get(k);
                    if(ZRQBDesktopUtil.isLineItemModule(module) && !ZRQBDesktopUtil.isNewModule((Object[])dbInfo.getRunningModsMap().get(module))){
                        LOGGER.log(Level.INFO, "Remove Line Items for Modified Base Records for module :: {0}",module);
                        deleteLinesIfBaseRecordModified(module,req);
                    }
                }
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInNewTransaction(invokeTxn, null);
    }
    
    /**
     * Collects the IDs of base records modified in this run from the base module's mode-2 CSVs. It
     * writes them into an "ID" file under the connector's directory and deletes the line rows
     * whose key column matches. It does nothing when the base module produced no CSV.
     */
    private void deleteLinesIfBaseRecordModified(String lineModule, ZDBRequest req) throws Exception{
        String baseModule = ZRQBDesktopUtil.getBaseModule(lineModule);
        String pkColName = ZRQBDesktopUtil.MOD_VS_PK_FIELDIDS.get(baseModule);
        LOGGER.log(Level.INFO, "Deleted Ids removal - PK Column  :{0}", pkColName);
        File viewDataDir = getModuleDataDir( baseModule, 2);
        File[] files = viewDataDir.listFiles();
        if (files != null && files.length != 0) {
            BufferedWriter bw = null;
            CSVPrinter writer = null;
            Reader br = null;
            String[] row = null;
            File file = new File(CONNECTOR_FILE_DIR + dbInfo.getConnectorDBInfoId() + "/" + lineModule + "_del_modified_lines.csv");
            try {
                bw = new BufferedWriter(new FileWriter(file));
                writer = new CSVPrinter(bw);
                writer.println("ID");
                for (int i = 0; i < files.length; i++) {
                    br = new BufferedReader(new FileReader(files[i]));
                    CSVParser parser = new CSVParser(br, CSVStrategy.DEFAULT_STRATEGY);
                    // The ID column is the header cell equal to the base module's key field ID; if
                    // none matches, idx stays 0 and the first column is used.
                    String[] header = parser.getLine();
                    int idx = 0;
                    for (int j = 0; j < header.length; j++) {
                        if (header[j].equals(pkColName)) {
                            idx = j;
                            break;
                        }
                    }
                    while ((row = parser.getLine()) != null) {
                        writer.println(row[idx]);
                    }
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                if (bw != null) {
                    bw.close();
                }
                if(br != null){
                    br.close();
                }
            }
            // The deletion targets the line module's own table (index 2 of its details) and its
            // key column from MOD_VS_PKCOLS.
            long objId = (Long)dbInfo.getModDetsArr(lineModule)[2];
            int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, ZRQBDesktopUtil.MOD_VS_PKCOLS.get(lineModule), ZDBUserDefinedTypeAPI.PLAIN, req,"ID",1);
            LOGGER.log(Level.INFO, "QBooks Base Module Modified Line Items Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
        }
    }
    
    /**
     * Loads the metadata CSV into a temporary table (ID, Value, Type). For every entity and every
     * selected module that uses it, the entity's value column is set to the name whose ID matches
     * the entity's ID column, for the entity's type only. For example, a row "L1","Net 30","T"
     * sets the value column to Net 30 where the ID column is L1, if T is the entity's type. The
     * joined UPDATE is MySQL syntax; the on-premise build uses the PostgreSQL UPDATE ... FROM
     * form.
     */
    public void updateIdValueMap(final ZDBRequest req) throws Exception
    {
         ZDBPackageAccessUtil.InvokeInsideTransaction invokeTxn = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception 
            {
                Iterator<String> it = ZRQBDesktopUtil.IDVALUE_VS_MODULES.keySet().iterator();
                File modDir = createAndGetModDataDir("metadata",mode);
                LOGGER.log(Level.INFO, "METADATA : {0} ", modDir.getAbsolutePath());
                // Takes the first file in the metadata directory, which
                // readFromDFSAndLoadMetaDataDetails writes; indexing [0] fails when the directory
                // holds no file.
                File fileToWrite =  modDir.listFiles()[0];
                String tempTableName = createTempTable("( ID varchar(100), Value varchar(100), Type varchar(100) )", fileToWrite.getAbsolutePath());
                while (it.hasNext()) 
                {
                    String entityToUpdate = it.next();
                    LOGGER.log(Level.INFO, "Entity To Update: {0} ", entityToUpdate);
                    // The entries are {XML tag, ID column, value column, type}, the same array
                    // that chose the type code written into the metadata CSV.
                    String[] entityDetails = ZRQBDesktopUtil.IDVALUEMAP_METADATA.get(entityToUpdate);
                    String[] modulesToUpdate = ZRQBDesktopUtil.IDVALUE_VS_MODULES.get(entityToUpdate);
                    for(int i=0;i<modulesToUpdate.length;i++)
                    {
                        String modToUpdate = modulesToUpdate[i];
                        if(dbInfo.selModules.contains(modToUpdate))
                        {
                            String idColName = entityDetails[1];
                            String valueColName = entityDetails[2];
                            String type = entityDetails[3];
                            LOGGER.log(Level.INFO,"Updating module {0}, for the id column: {1} and value column: {2} and type {3}",new Object[]{modToUpdate,idColName,valueColName,type});
                            Long objId = (Long)dbInfo.getModDetsArr(modulesToUpdate[i])[2];
                            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                            String updateQuery = "update " + vc.viewDet[0] + " usertbl inner join " + tempTableName + " temptbl on usertbl."+ConnectorUtil.getColumnName(vc, idColName)+ " = temptbl.ID set usertbl."+ ConnectorUtil.getColumnName(vc, valueColName)+" = temptbl.Value" + " where temptbl.Type='" + type + "'";
                            if(ZDBUtil.IS_ONPREMISE_BUILD)
                            {
                                String usertbl = String.valueOf(vc.viewDet[0]); 
                                updateQuery = "update " + usertbl + " set " + ConnectorUtil.getColumnName(vc, valueColName)+ " = " +tempTableName+".Value from "+tempTableName+" where " + usertbl + "." +ConnectorUtil.getColumnName(vc, idColName)+ " = " +tempTableName+"."+"ID and "+tempTableName+".TYPE='"+type+"'";
                            }
                            SQLQueryAPI.executeUpdate(updateQuery, null);
                            ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                        }
                    }
                }
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(invokeTxn, null);
    }
    
    /**
     * Creates a temporary table named by the current millisecond time, suspending any open
     * transaction, and then loads the file in a new transaction. MySQL uses LOAD DATA with comma
     * fields, double-quote enclosure and CRLF line ends, which must match how the CSV was written.
     * The on-premise build uses PostgreSQL COPY in CSV mode with the path escaped.
     */
    private String createTempTable(String tableFields, String fileNameToLoad) throws Exception
    {
        String tempTableName = "temp_qb_tblupdate_"+System.currentTimeMillis();
        String sql = "CREATE TABLE "+tempTableName+" "+tableFields+(ZDBUtil.IS_ONPREMISE_BUILD ? "" : " ENGINE=InnoDB") ;
        DDLApi.createTempTransactionTable(tempTableName, sql, true, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        NewTxnAndSqlLogBinDets ttTxnSqlLogBin = new NewTxnAndSqlLogBinDets(true);
        String loadDataQuery = "LOAD DATA LOCAL INFILE '"+  fileNameToLoad + "' INTO TABLE "+tempTableName+" FIELDS TERMINATED BY ',' ENCLOSED BY '\"' LINES TERMINATED BY '\r\n'";
        if(ZDBUtil.IS_ONPREMISE_BUILD)
        {
            loadDataQuery = "COPY "+tempTableName+" FROM '"+StringEscapeUtils.escapeJava(fileNameToLoad)+"' WITH DELIMITER ','" + " CSV QUOTE '\"'";
        }    
        SQLQueryAPI.executeUpdateInNewTxn(loadDataQuery, new RptSQLAdapter(dbInfo.getDBID()), ttTxnSqlLogBin);
        return  tempTableName;
    }
    
    /**
     * Chooses one mail template, and the first match wins. The connector's own error codes come
     * first, then the row-count limit, then re-authentication, which also stops scheduling.
     * Otherwise an initial run gets the initial-failure mail, and a later run gets a mail only
     * once the failure count reaches the service minimum. For example, a plain exception with
     * count 2 and minimum 3 sends nothing.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception 
    {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZR_QBD_AUTHENTICATION_FAILURE)) {
            String authTokenLink = I18NAPI.g(req, "zrpt.links.js.authtoken");
            ConnectorUtil.sendMailForIntegUsers("QBD_AUTHENTICATION_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), ZDBDomainAPI.getProductName(req), dateString, authTokenLink, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZRQBDesktopErrorCodes.ZR_QBD_INCOMPLETE_DATA_FETCH)) {
            ConnectorUtil.sendMailForIntegUsers("ZR_QBD_INCOMPLETE_DATA_FETCH", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZR_QBD_DIFF_COMPANY_OPENED)) {
            // valsToReplace[1] carries the response text that goes into the mail.
            String qbResponse = (String) ((ZDBException) ex).valsToReplace[1];
            String helpLink = I18NAPI.g(req, "zrpt.conn.js.qbdesktop.help");
            ConnectorUtil.sendMailForIntegUsers("ZR_QBD_DIFF_COMPANY_OPENED", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.defInst.getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(), qbResponse, helpLink);
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT)) {
            ZDBException rowContEx = (ZDBException) ex;
            // valsToReplace[0] carries the row limit, cast to Long.
            Long rowLimit = (Long) rowContEx.valsToReplace[0];
            ConnectorUtil.sendMailForIntegUsers("CONN_ROWCOUNT_EXCEEDED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dateString, rowLimit, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ConnectorErrorCodes.CONN_AUTH_NEEDED)) {
            changeSyncSchStatus(false);
            ConnectorUtil.sendMailForIntegUsers("CONN_REAUTH_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
        } else if (isInitialMode) {
            ConnectorUtil.sendMailForIntegUsers("ZR_QBD_INITIALFETCH_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
        } else if (dbInfo.getFailureCount() >= info.getMinFailureCount(dbInfo.getConnServiceName())) {
            ConnectorUtil.sendMailForIntegUsers("ZR_QBD_SYNC_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req), ZDBDomainAPI.getProductName(req));
        }
    }
    
    /**
     * True only when the status at index 1 of every running module is among the given values; for
     * example, statuses {200, 100} checked against (200, 300) give false. An empty module map
     * gives true.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception
    {
        Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for(Map.Entry<String, Object[]> entry : modInfo.entrySet())
        {
            int status = (Integer)(entry.getValue()[1]);
            if(!(state.contains(status)))
            {
                return false;
            }
        }
        return true;

    }
    
    /**
     * The selected columns are deleted and inserted again, so the stored set always matches the
     * request, and the schedule time is updated.
     */
    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception 
    {
        delConnSelCols();
        insertSelCols(req, dbInfo.getConnServiceName());
        ConnectorUtil.updateConnSchTime(dbInfo.getConnectorDBInfoId(), getSchTime(req));                    
    }
    
    /**
     * A sync already running or a sync too soon is only logged, so schedulers and failure counts
     * stay unchanged. Any other error first removes the monitor schedule. Missing database or
     * object, a closed connector or an expired trial stop there; the rest go to
     * handleConnErrorForMode with the current mode.
     */
    public void handleException(ZDBRequest req, Exception ex) throws Exception
    {
        if(ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(CONN_ANOTHER_SYNC_INPROGRESS) || ((ZDBException) ex).isInstanceOf(ZR_QBD_SYNC_LESSTHAN_MINIMAL_INTERVAL)))
        {
            RequestLogUtil.logException(req, ex, true);
            return;
        }
        removeSchedulersInNewTxn();
        if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.DB_NOT_PRESENT) || ((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT) ||((ZDBException) ex).isInstanceOf(CONN_USER_CLOSED) || ((ZDBException) ex).isInstanceOf(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED)))
        {
            return;
        }
        handleConnErrorForMode(req,ex,mode);
    }
    
    /**
     * Removes the monitor schedule inside its own new transaction.
     */
    public void removeSchedulersInNewTxn() throws Exception
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction monitorSch = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                removeMonitorSchedule();
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInNewTransaction(monitorSch, null);
    }
    
    /**
     * Logs the error, sets status 3 and deletes views created for new modules. Then it raises the
     * failure count by one, and the warning mail goes out only when the new count equals the
     * warning threshold, so it is sent once per streak. Last, the failure is stored, the
     * sync-failure mail is handled and the history entry is written.
     */
    @Override
    public void handleConnErrorOnSync(ZDBRequest req, Exception ex) throws Exception
    {
        RequestLogUtil.logException(req, ex, true);
        updateConnectorDBStatus(3);
        handleNewViewsDeletionOnFailure(req, getNewModsToDelOnSyncFailure());
        int newFailureCount = dbInfo.getFailureCount() + 1;
        updateConnectorDBFailureCount(newFailureCount);
        if( newFailureCount == info.getWarningFailureCount( dbInfo.getConnServiceName())){
            ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_FAILED_CONTINUOUSLY_WARNING_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req).getDBName(), getNextSchTime(req), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
        }
        ConnectorUtil.storeConnFailure(req, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), "ZR - " + info.getDisplayName(req, dbInfo.getConnServiceName()).toUpperCase() + " NOTIFICATION: SYNC PROCESS", ex, dbInfo.getFailureCount(), dbInfo.getConnServiceName());
        sendFailureMailToUser(req, ex, false);
        insFailureStatusInConnHistory(req, ex, 2);
    }
    
    /**
     * A running module counts as new when index 3 of its details is 0L; the local list shadows the
     * newMods field.
     */
    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() 
    {
        ArrayList<String> newMods = new ArrayList<String>();
        HashMap<String, Object[]> runningMods = dbInfo.getRunningModsMap();
        for (Map.Entry<String, Object[]> modInfo : runningMods.entrySet()) 
        {
            String mod = modInfo.getKey();
            Object[] modDet = modInfo.getValue();
            if ((((Long) modDet[3]) == 0L)) {
                newMods.add(mod);
            }
        }
        return newMods;
    }
    
    /**
     * All checks run before any state changes, so a rejected start leaves the last fetch time and
     * the status untouched. Only then are the fetch time and status 4 written and the old
     * downloads cleared.
     */
    public void doPreOperations(ZDBRequest req) throws Exception {
        checkIfClosedUser(req);
        ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        throwErrorIfConnectorDeleted();
        throwErrorIfSyncRunningAlready();
        checkAndThrowSyncFrequency();
        updateConnectorDBLastFetchTime();
        updateConnectorDBStatus(4);
        deleteAllDownloadedFiles(req,true);
    }
    
    @Override
    public void throwErrorIfSyncRunningAlready() 
    {
        // Any status from 21 to 27 inclusive counts as a sync in progress; for example, status 24
        // throws with the connector id, database id and status.
        if (dbInfo.getDBStatus() >= 21 && dbInfo.getDBStatus() <= 27) {
            throw new ZDBException(CONN_ANOTHER_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
        }
    }
    
    /**
     * Applies only when global setting check.qbdesktop.sync.frequency is true and a last success
     * time exists. The minimal interval is in hours, converted to milliseconds; for example, 6
     * gives 21,600,000 ms, and starting sooner after the last success throws.
     */
    public void checkAndThrowSyncFrequency() 
    { 
        Long lastSyncSuccTime = ((ZRQBDesktopDBInfo)dbInfo).getLastSyncSucceessTime();
        boolean checkFrequency = Boolean.parseBoolean(ZDBGlobalSettings.get("check.qbdesktop.sync.frequency", "false"));
        if(lastSyncSuccTime!=null && checkFrequency)
        {
            long currentMilliSeconds = System.currentTimeMillis();
            if (currentMilliSeconds < (lastSyncSuccTime + ZRQBDesktopUtil.getQBDesktopMinimalInterval() * 60 * 60 * 1000)) 
            {
                throw new ZDBException(ZR_QBD_SYNC_LESSTHAN_MINIMAL_INTERVAL);
            }
        }
    }
    
    @Override
    public void checkEditSettings() throws Exception {
        int connStatus = dbInfo.getDBStatus();
        // Statuses 21 and 24 to 27 block editing with a fetch-in-progress error; every other
        // status, 22 and 23 included, goes to the superclass check.
        if(connStatus==21 || connStatus==21 || connStatus==24 || connStatus==25 || connStatus==26 || connStatus==27)
        {
            throw new ZDBException(ZR_QBD_DATA_FETCH_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
        }
        else
        {
            super.checkEditSettings();
        }
    }
    
    @Override
    public Object getLastFetchedTimeForNewMod() {
        // New modules always start from a last fetched time of 0.
        return 0;
    }

  /**
   * Updates the monitor schedule named by getMonitorSch, keyed by this connector's id and owned by
   * the connector admin's ZUID, passing "none" and the connector thread pool.
   */
  public void removeMonitorSchedule() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRQBDesktopCommonInfo) info).getMonitorSch(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }
    
    /**
     * There is no fixed schedule, so the next time is the localized "not applicable" text, and the
     * schedule details and time zone are null.
     */
    @Override
    public String getNextSchTime(ZDBRequest req) throws Exception { return I18NAPI.getValForRequest(req, "zrpt.importutil.sch.notapplicable"); }
    @Override
    public Object[] getConnSchDetails() throws Exception { return null; }
    @Override
    public String getSchTimeZone(ZDBRequest req) throws Exception { return null; }
    /**
     * The status argument is ignored; any change removes the monitor schedule.
     */
    @Override
    public void changeSyncSchStatus(boolean status) throws Exception { removeMonitorSchedule(); }
    
    /**
     * Schedulers are removed in their own transaction before the delete status is written and the
     * post-delete steps run.
     */
    @Override
    public void deleteConnectorDetails(int deleteStatus) throws Exception {
        removeSchedulersInNewTxn();
        ConnectorUtil.updateConnDelStatus(dbInfo.getConnectorDBInfoId(), deleteStatus);
        doPostDeleteConnectorOperations();
    }
}
