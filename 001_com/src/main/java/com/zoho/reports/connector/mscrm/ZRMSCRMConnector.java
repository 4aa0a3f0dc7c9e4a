/*
 * Connects a database to a CRM service's OData Web API: it sets up the connector, runs the first
 * full import, and then runs repeated incremental syncs. Setup copies template tables for the
 * chosen modules, stores the connector and module rows, and schedules the initial and sync jobs.
 * Each run swaps the stored refresh token for an access token, loads the entity list, turns on
 * auditing, builds per-module field info, pages the records into CSV files and imports them inside
 * transactions. A sync also handles modules the user added or removed, deleted records, changed
 * columns and newly added columns. The mode and the module lists are shared fields, so the order
 * in which the methods run decides which modules and columns each step handles.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connector for the CRM service; the shared instance state below is rebuilt on each run, so one
 * instance should drive one process at a time.
 */
public class ZRMSCRMConnector extends Connector implements ConnectorConstants, ZRMSCRMConstants, ZRMSCRMErrorCodes {

    private static final Logger LOGGER = Logger.getLogger(ZRMSCRMConnector.class.getName());

    /**
     * Modules the current step downloads and imports; setMode, parseAndProcessFields,
     * handleModuleSelDeSel and doNewModuleProcess each replace it or remove entries from it.
     */
    ArrayList<String> toImportModules = new ArrayList<>();
    /**
     * Entity metadata from the CRM keyed by module API name; it stays null until a run loads it,
     * which updateCustomModulePks relies on during setup.
     */
    HashMap<String, ZRMSCRMUtil.ZRMSCRMModule> entities;
    /**
     * Per-module field info built by parseAndProcessFields; only modules still present in entities
     * get an entry.
     */
    HashMap<String, ZRMSCRMModuleInfo> moduleFieldsMap;
    private ZDBRequest req;
    private int mode;
    public ZRMSCRMDBInfo dbInfo;
    private String token;
    private String baseUrl;
    private String refresh_token;
    /**
     * Filled by doSyncImportProcess with the columns added to each module; in mode 3 its keys
     * become the module list and each value is a separate copy of the added field names.
     */
    private HashMap<String, ArrayList<String>> newColMap = new HashMap<String, ArrayList<String>>();
    /**
     * Custom modules copied during a sync, in copy order, mapped to their new table object ids.
     */
    private LinkedHashMap<String, Long> newCustomModules = new LinkedHashMap<String, Long>();
    /**
     * Every module found selected but not yet running during handleModuleSelDeSel, standard or
     * custom.
     */
    private ArrayList<String> newModIds = new ArrayList<String>();

    public ZRMSCRMConnector() throws Exception {
        super(ConnectorService.MSCRM.getGroup());
    }

    /**
     * Loads the stored connector row for connDbInfoId through the superclass and keeps a typed
     * reference to it, so later calls can read org id, tokens and module details.
     */
    public ZRMSCRMConnector(Long connDbInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.MSCRM.getGroup(), connDbInfoId, req);
        this.req = req;
        this.dbInfo = (ZRMSCRMDBInfo) super.dbInfo;
    }

    /**
     * Runs when a user first links the CRM: it validates the user and the tokens, checks audit
     * rights, creates the tables, and stores the connector. If dbId is null a new database is
     * copied from the template; otherwise the tables are copied into the given database with a
     * connection suffix. It returns EMAILID, DBNAME and DBID.
     */
    public HashMap<String, Object> setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        //checking if user can setup a reports connector
        ZRMSCRMCommonInfo.getInstance().checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        // The token parameter arrives encrypted; the decrypted value is kept in refresh_token
        // because storeInitialInfo saves it later.
        this.refresh_token = EARUtil.decrypt(req.getParam("TOKEN"));
        String instanceUrl = req.getParam("ACCOUNT");
        baseUrl = ZRMSCRMUtil.getOrgBaseURL(instanceUrl);
        ZDBRequest reqParam = null;
        if(info.isSplHandlingNeededForOAuth(service)){
            reqParam = (ZDBRequest) req;
            reqParam.setAttribute("MSCRMID",req.getParam("MSCRMID"));
            reqParam.setAttribute("MSCRMSECRET",req.getParam("MSCRMSECRET"));
        }
        // Swaps the refresh token for an access token; every later API call in this method uses
        // this.token.
        JSONObject resp = ZRMSCRMUtil.getAccessTokenFromRefreshToken(this.refresh_token,instanceUrl);
        this.token = resp.getString("token");
        ArrayList<String> selectedViews = getSelectedModList(req,service);
        
      //checking audit read privileges
		HashSet<String> userPrvIds = ZRMSCRMUtil.getAllPrivileges(token, baseUrl);
		// Reads the full privilege list once, so the read check and the write check below share
		// the same data instead of fetching it twice.
		JSONArray privileges = new JSONObject(
				ZRMSCRMUtil.executeURL(new TargetURL(baseUrl + "privileges", TargetURL.Method.GET), this.token))
						.getJSONArray("value");
		if(!ZDBUtil.IS_ONPREMISE_BUILD) ZRMSCRMUtil.checkAuditReadPrivileges(this.token, this.baseUrl, privileges, userPrvIds);
				
		// Setup fails only when auditing is off for at least one selected module and the user also
		// lacks the right to turn it on; if auditing is already on everywhere, no write right is
		// needed. On-premise builds skip both checks.
		if (!ZDBUtil.IS_ONPREMISE_BUILD && !ZRMSCRMUtil.isAuditEnabled(token, baseUrl, selectedViews)
				&& !ZRMSCRMUtil.checkAuditWritePrivileges(token, baseUrl, privileges, userPrvIds)) {
			throw new ZDBException(MSCRM_MISSING_AUDIT_PRIVIEGE);
		}

        JSONObject org = ZRMSCRMUtil.getUserOrgDetails(this.token,this.baseUrl);
        // A non-null dbId means the tables go into an existing database rather than into a newly
        // copied one.
        boolean isInsideDB = dbId != null;
        Boolean isDefault = req.getBooleanParam("NEEDREPORTS", true);
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("EMAILID", req.getEmailId());
        HashMap<String, String> modVsTableName = null;
        // Splits the selected modules by type: key 0 holds standard modules, which have template
        // views, and key 1 holds custom modules, which are copied from one shared template view.
        HashMap<Integer, ArrayList<String>> stdVsCustomModSelStr = ZRMSCRMUtil.getModuleTypes(req);
        String connSuffix = "";
        if (!isInsideDB) {
            // The template view names come only from the standard modules; custom modules are
            // added afterwards in the block below, so both branches handle them the same way.
            dbId = copyDatabase(req, getTempViewNames(stdVsCustomModSelStr.get(0)), !isDefault, service);
            hm.put("DBNAME", req.getParameter("DATABASENAME"));
        } else {
            // The suffix keeps these copies apart from tables already in the target database; it
            // is built from the CRM org name.
            connSuffix = getConnSuffixForSetupCreation(req, service, 1, org.getString("orgname"), dbId);
            modVsTableName = copyInSameDB(req, getTempViewNames(stdVsCustomModSelStr.get(0)), connSuffix, dbId, service);
            hm.put("DBNAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
        }
        // Each custom module gets its own copy of the template entity named CustomModule; lm maps
        // each module name to the object id of its new table.
        if(stdVsCustomModSelStr.containsKey(1)) {
        	//copying custom Modules into the database
        	long cvObjid = ConnectorUtil.getObjIdForEntityName("CustomModule",info.getTemplateId(service));
        	LinkedHashMap<String, Long> lm = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(service), dbId, req,cvObjid,stdVsCustomModSelStr.get(1),connSuffix);
        	// this.entities is still null here, so the key columns are read from the
        	// selected-modules request parameter.
        	updateCustomModulePks(lm,req);
        }
        hm.put("DBID", dbId);
        // Must follow the table copies, because storeInitialInfo looks up each module's table by
        // view name in the database.
        storeInitialInfo(req, dbId, selectedViews, isInsideDB, org,service);
        addInitialSch(req);
        addSyncSch(req, false);
        return hm;
    }

    /**
     * used to store the initial info about the connector and the db info
     *
     * @param req
     * @param dbId
     * @param selViews
     * @param isInsideDB
     * @param org
     * @throws Exception
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, boolean isInsideDB, JSONObject org,String service) throws Exception {
        // Saves the connector and one module row per selected view, and renames those tables to a
        // marked display name. It then loads the stored info back into dbInfo. The connector row
        // is inserted first because the module rows and the OAuth rows reference connDBInfoId.
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        String orgName = org.getString("orgname");
        // The suffix is built again from the same org name, passing 0 for a new database and 1 for
        // an existing one.
        String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.MSCRM.getService(), !isInsideDB ? 0 : 1, orgName, dbId);

        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, orgName, isInsideDB ? 1 : 0, connSuffix, req.getZUID(), 0,service, TemplateAPI.NULL_OBJECT, 0);
        List<Object[]> modInfo = new ArrayList<>();
    		HashMap<String,Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
    		HashMap<String,String> dispNames = ZRMSCRMUtil.getDisplayNames(req);
    		for (int i = 0; i < selViews.size(); i++) {
    			String moduleName = selViews.get(i);
    			// A selected module whose view name is missing from the database map unboxes null
    			// and throws NullPointerException, which stops setup.
    			long objId = viewIdvsObjIdMap.get(getViewName(moduleName, req));
    			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
    			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
    			Object[] entArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, initTime, moduleName};
              	// Wraps the display name in $$ markers; renameDBObjects at the end of this method
              	// is passed the same $$ marker together with the suffix.
              	MetaDataAction.renameObject(Long.valueOf(objId), "$$" + dispNames.get(moduleName)+"$$",null, Long.valueOf(System.currentTimeMillis()), req, false);
    			modInfo.add(entArr);
    		}
        String orgid = org.getString("orgid");
        ZRMSCRMUtil.insertMSCRMConnInfo(connDBInfoId, req.getParam("ACCOUNT"), this.refresh_token, orgid, org.getString("useremail"));
        // Only on-premise builds whose keys may be stored in the database get the client id and
        // secret saved, encrypted, against this connector.
        if(ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.canStoreKeysinDB(info.getConsumerKeyPropName(service), ConnectorService.MSCRM.getService())){
            ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId,info.getConsumerKeyPropName(service),EARUtil.encrypt(ZRMSCRMUtil.op_CLIENTID));
            ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId,info.getConsumerSecretPropName(service),EARUtil.encrypt(ZRMSCRMUtil.op_CLIENTSECRET));
        }
        // Reloaded from storage and copied into the superclass field, so inherited methods such as
        // insertSelCols see the new connector rather than the empty instance.
        this.dbInfo = (ZRMSCRMDBInfo) info.getConnectorDBInfo(connDBInfoId, req);
        super.dbInfo = this.dbInfo;
        insertSelCols(req,service);
        ConnectorUtil.insConnectorModInfo(modInfo);
        // Runs after the module rows are inserted, so the module details it loads include them.
        this.dbInfo.loadModDetails();
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
    }

    /**
     * Sets the process mode and rebuilds toImportModules from scratch. Mode 1 takes every running
     * module. Mode 2 keeps a running module only if element 1 of its details is non-zero and it is
     * still selected. Mode 3 takes the modules that have new columns. Any other value leaves the
     * list empty.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.toImportModules = new ArrayList<>();
        switch (this.mode) {
            case 1:
                this.toImportModules.addAll(this.dbInfo.getRunningModsList());
                break;
            case 2:
                for (String module : this.dbInfo.getRunningModsList()) {
                    if ((int) this.dbInfo.getModDetsArr(module)[1] != 0 && this.dbInfo.getSelModList().contains(module)) {
                        this.toImportModules.add(module);
                    }
                }
                break;
            case 3:
                this.toImportModules.addAll(this.newColMap.keySet());
                break;
        }
    }

    /**
     * Downloads the data of the modules to import, according to the current mode
     * (1 - initial process 2 - incremental process 3 - new col)
     *
     * @param req
     * @throws Exception
     */
    private void downloadCSVData(ZDBRequest req) throws Exception {
        // Each module gets a fresh data folder for the current mode before its pages are written,
        // so modes 1, 2 and 3 keep separate files.
        createDownloadDir();
        for (String mod : this.toImportModules) {
            createAndGetModDataDir(mod, this.mode);
            writeCSVFile(mod);
        }
    }

    /**
     * Follows paging: each call writes one page and returns the next-page URL, and a null ends the
     * loop. For example, three pages give three CSV files.
     */
    private void writeCSVFile(String mod) throws Exception {
        TargetURL url = constructURL(mod);
        while (url != null) {
            url = downloadAndWriteCSVFile(url, mod);
        }
    }

    /**
     * Builds the first GET for a module. $select lists the chosen fields that exist in the entity
     * metadata and are not marked needToSkip, for example a,b, after the loop and a,b once the
     * trailing comma is cut off. In mode 2 it adds a filter for records changed after the module's
     * last fetch time. Mode 3 selects only the user's new fields plus the key column.
     */
    public TargetURL constructURL(String mod) throws Exception {
        ZRMSCRMUtil.ZRMSCRMModule mscrmModule = this.entities.get(mod);
        String lastFetchTime = this.mode == 2 ? ZRMSCRMUtil.getTimeForSyncUrl(moduleFieldsMap.get(mod).getLastFetchTime(this.dbInfo.getConnServiceName())) : null;
        TargetURL url = new TargetURL(baseUrl + mscrmModule.apiName, TargetURL.Method.GET);
        String selFields = "";
        ArrayList<String> selCols = this.mode != 3 ? getSelFieldsList(mod) : this.moduleFieldsMap.get(mod).usrSelFields;
        for (int i = 0; i < selCols.size(); ++i) {
            if(mscrmModule.fields.containsKey(selCols.get(i)) && !mscrmModule.fields.get(selCols.get(i)).needToSkip) {
            	selFields = selFields + selCols.get(i) + ",";
            }
        }
        url.addParam("$select", selFields.substring(0, selFields.length() - 1), false, false, false);
        if (lastFetchTime != null) {
            url.addParam("$filter", "modifiedon gt " + lastFetchTime, false, false, false);
        }
        return url;
    }

    /**
     * Ensures auditing is on for the org and for every selected module; syncs depend on it to find
     * deleted records. The read right is always required. If every selected module already audits,
     * nothing is changed; otherwise the write right is required, and the org and then each entity
     * are switched on.
     */
    private void enableAuditing() throws Exception {
    		//checking audit read privileges
    		HashSet<String> userPrvIds = ZRMSCRMUtil.getAllPrivileges(token, baseUrl);
		JSONArray privileges = new JSONObject(
				ZRMSCRMUtil.executeURL(new TargetURL(baseUrl + "privileges", TargetURL.Method.GET), this.token))
						.getJSONArray("value");
		ZRMSCRMUtil.checkAuditReadPrivileges(token, baseUrl, privileges, userPrvIds);
		
		//if audit is enabled in all modules skip api call
			if (ZRMSCRMUtil.isAuditEnabled(token, baseUrl, this.dbInfo.selModules)) {
				return;
			}
			
		//checking audit write privileges
		if (!ZRMSCRMUtil.checkAuditWritePrivileges(token, baseUrl, privileges, userPrvIds)) {
			throw new ZDBException(MSCRM_MISSING_AUDIT_PRIVIEGE);
		}	
	ZRMSCRMUtil.checkAuditWritePrivileges(token, baseUrl, privileges, userPrvIds);
    //enabling isauditenabled in the organization Object
    	
    	JSONObject jo = new JSONObject();
    	String orgid = this.dbInfo.getOrgId();
    	// The org-level flag is set first with a PATCH; the entity updates run only if it returns
    	// 204.
    	TargetURL url = new TargetURL(this.baseUrl + "organizations(" + orgid + ")", TargetURL.Method.PATCH);
    	url.addHeader("OData-MaxVersion", "4.0", false, false);
    	url.addHeader("OData-Version", "4.0", false, false);
    	url.addHeader("Content-Type", "application/json", false, false);
    	url.addHeader("Authorization", "Bearer " + token, true, false);
    	jo.put("isauditenabled", true);
    	url.setEntity(new StringEntity(jo.toString()));
    	int status = url.execute();
    	if (status == 204) {
    		LOGGER.log(Level.SEVERE, "MSCRM Audit Enable for  DBID : " + this.dbInfo.getDBID());
    		
    		jo = new JSONObject();
    		// IsAuditEnabled is a managed property, so the whole property object is sent,
    		// including CanBeChanged and its logical name, rather than a bare boolean.
    		JSONObject IsAuditEnabled = new JSONObject();
    		IsAuditEnabled.put("Value", true);
    		IsAuditEnabled.put("CanBeChanged", true);
    		IsAuditEnabled.put("ManagedPropertyLogicalName", "canmodifyauditsettings");
    		jo.put("IsAuditEnabled", IsAuditEnabled);

    		for (int i = 0; i < this.dbInfo.selModules.size(); i++) {
        		ZRMSCRMUtil.ZRMSCRMModule m = this.entities.get(this.dbInfo.selModules.get(i));
        		// Selected modules missing from the entity list are skipped here;
        		// parseAndProcessFields later drops them from the import as well.
        		if (m == null)
        			continue;

        		// Each entity definition is addressed by its metadata id, not by its API name, and
        		// any status other than 204 stops the run with MSCRM_AUDIT_ENABLE_FAILED.
        		url = new TargetURL(this.baseUrl + "EntityDefinitions(" + m.metadatid + ")", TargetURL.Method.PUT);
        		url.addHeader("OData-MaxVersion", "4.0", false, false);
        		url.addHeader("OData-Version", "4.0", false, false);
        		url.addHeader("Content-Type", "application/json", false, false);
        		url.addHeader("Authorization", "Bearer " + token, true, false);

        		url.setEntity(new StringEntity(jo.toString()));
        		status = url.execute();
        		if (status != 204) {
        			LOGGER.log(Level.INFO, status + " ----- " + url.getResponseAsString());
        			throw new ZDBException(MSCRM_AUDIT_ENABLE_FAILED);
        		}
        		LOGGER.log(Level.INFO, "MSCRM Audit Enable for " + m.apiName + " DBID : " + this.dbInfo.getDBID());
        	}
    	} else {
    		LOGGER.log(Level.SEVERE,status + " ----- " +url.getResponseAsString());
    		throw new ZDBException(MSCRM_AUDIT_ENABLE_FAILED);
    	}
}
    	

    /**
     * Builds the module info for the selected fields of each module to import
     *
     * @throws Exception
     */
    private void parseAndProcessFields() throws Exception {
        // Rebuilt on every call, so info from an earlier mode never leaks into the next step.
        this.moduleFieldsMap = new HashMap<>();
        Iterator<String> modules = this.toImportModules.iterator();
        while (modules.hasNext()) {
            String modApiName = modules.next();
            ZRMSCRMUtil.ZRMSCRMModule module = this.entities.get(modApiName);
            // Modules missing from the current entity list are removed through the iterator, which
            // is the only safe way to drop them while looping over toImportModules.
            if (module != null) {
            	LinkedHashMap<String, ZRMSCRMUtil.ZRMSCRMAttribute> selFields = new LinkedHashMap<>();
    			ArrayList<String> selFieldsArray = (ArrayList<String>) this.dbInfo.getSelModFieldsMap().get(modApiName);
            

    			for (int i = 0; i < selFieldsArray.size(); i++) {
    				String colApiName = selFieldsArray.get(i);
                	ZRMSCRMUtil.ZRMSCRMAttribute mscrmCol = module.fields.get(colApiName);
    				if (mscrmCol != null) {
    					// A field type that has no column type mapping stops the whole run instead
    					// of importing that column with the wrong type.
    					if(ZRMSCRMUtil.MSCRM_DATATYPE_MAPPING.get(mscrmCol.mscrmDatatype) == null) {
    						LOGGER.log(Level.INFO,"Module : "+modApiName+" Field : "+mscrmCol.apiName+" Datatype : "+mscrmCol.mscrmDatatype);
    						throw new ZDBException(MSCRM_DATATYPE_NOT_SUPPORTED);
    					}
    				selFields.put(colApiName,mscrmCol);	
    				} else {
	            		LOGGER.log(Level.INFO,"Field Deleted from Module : "+modApiName+" Field : "+colApiName);
	            	}
    			}
            	
                ZRMSCRMModuleInfo zrmscrmmodinfo = new ZRMSCRMModuleInfo(this.dbInfo.getDBID(), this.dbInfo.getSelFieldsList(modApiName), this.dbInfo.getModDetsArr(modApiName), selFields, req);
                moduleFieldsMap.put(modApiName, zrmscrmmodinfo);
                // Called after the module is put in the map, using the current mode to prepare the
                // field details.
                zrmscrmmodinfo.processSelectedFields(mode);  
            } else {
            	modules.remove();
            	LOGGER.log(Level.INFO,"Module Deleted : "+modApiName);
            }
        }

    }

    /**
     * Imports every module downloaded in mode 1 inside one transaction call, with a timeout from a
     * global setting (default 14400). Columns are aligned before each import, lookups are linked
     * once all tables exist, and the database config is then marked modified.
     */
    public void importInitialData(ZDBRequest req) throws Exception {
        int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zrmscrm.initial.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {

                ArrayList<Object[]> lookupList = new ArrayList<>();
                for (int i = 0; i < toImportModules.size(); i++) {
                    final String module = toImportModules.get(i);
                    final ZRMSCRMModuleInfo zMscrmModInfo = moduleFieldsMap.get(module);
                   
                    ConnectorColumnModification zBcolmod = new ConnectorColumnModification(zMscrmModInfo.getObjId(), req, zMscrmModInfo.getFieldsMapForColMod());
                    zBcolmod.doModColProcess();
                    importDataInTable(module, zMscrmModInfo.getObjId());
                    lookupList.addAll(zMscrmModInfo.lookupInfo);
                    // Status 100 is written for each module right after its table is filled.
                    ConnectorUtil.updConnModStatus(zMscrmModInfo.getModuleInfoId(), 100L);
                }
                // Lookup links are written after the loop because a lookup may point at a module
                // imported later in the same list.
                updateLookupDet(req, lookupList);
                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                return true;
            }
        }, null, initialTransactionTimeOut);

    }

    /**
     * Turns lookup rows into the form ConnectorLookup needs. It maps every prepared module to its
     * table object id, and it replaces element 4 of each row, which holds the field API name, with
     * that field's column display name when the owning module (element 3) has the field. Otherwise
     * the API name is kept.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        ArrayList<Object[]> newLookupList = new ArrayList<>();
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        for (Map.Entry<String, ZRMSCRMModuleInfo> module : this.moduleFieldsMap.entrySet()) {
            long objId = module.getValue().getObjId();
            entityVsObjId.put(module.getKey(), objId);
            objIds.add(objId);
        }
        for (Object[] objArr : lookupList) {
            String apiName = (String) objArr[4];
            String modName = (String) objArr[3];
            ZRMSCRMModuleInfo modInfo = this.moduleFieldsMap.get(modName);
            String dispName = modInfo != null && modInfo.fieldIsPresent(apiName) ? modInfo.getFieldInfo(apiName).getZRDisplayName() : apiName;
            Object[] newArr = new Object[]{objArr[0], objArr[1], objArr[2], objArr[3], dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, this.dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    private void importDataInTable(final String module, final long objId) throws Exception {
        // isNewMod marks a module whose stored status is still 0, meaning it was never imported;
        // such a module is imported as new even during a sync.
        final File modDataDir = getModuleDataDir(module, mode);
        final ZRMSCRMModuleInfo msCRMModInfo = this.moduleFieldsMap.get(module);
        final boolean isNewMod = msCRMModInfo.getModuleStatus() == 0;
        final ImportConfig ic = getImpConfig(modDataDir, msCRMModInfo);
        // Incremental and new-column imports must update existing rows, so the key column's
        // display name is set as the match column for the import through the ZDBEXCOLLIST request
        // attribute.
        if ((this.mode == 2 && !isNewMod) || this.mode == 3) {
            ConnectorFieldInfo fieldInfo = msCRMModInfo.getFieldInfo(this.entities.get(module).getPkColumn());
            RequestLogUtil.addToAddtnlLogParams(req, "Mode :: " + mode + " Matching Cols :: " + fieldInfo.getZRDisplayName());
            req.setAttribute("ZDBEXCOLLIST", new String[]{fieldInfo.getZRDisplayName()});
        }
        LOGGER.log(Level.INFO, "MS Dynamics CRM : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{this.dbInfo.getDBID(), module, modDataDir.list().length, mode});
        // The import mode is 1 for a new module and the current mode otherwise; for example, in
        // mode 2 a module with status 0 is imported with mode 1.
        existImportForTable(req, ic, objId, modDataDir.list(), isNewMod ? 1 : mode);
        // Column details are saved when columns may have been created: initial imports, new-column
        // imports and first imports during a sync.
        if (this.mode == 1 || this.mode == 3 || (this.mode == 2 && isNewMod)) {
            msCRMModInfo.updateColDetailsInfoInDB();
        }
        LOGGER.log(Level.INFO, "MS Dynamics CRM : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[]{module, this.dbInfo.getDBID(), this.mode});
    }

    /**
     * Runs the first full import after setup. Errors are passed to handleConnErrorOnInitial and
     * not rethrown, and the finally block always removes the initial schedule and the downloaded
     * files, whether the run succeeds or fails.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        try {
            ConnectorCommonInfo cci = ZRMSCRMCommonInfo.getInstance();
            ZDBRequest reqParam = null;
            // When the service needs special OAuth handling, the stored client key and secret are
            // put on the request as attributes before the token is exchanged.
            if(cci.isSplHandlingNeededForOAuth(this.dbInfo.getConnServiceName())){
                reqParam = (ZDBRequest) req;
                reqParam.setAttribute("MSCRMID",ConnectorUtil.getConnOAuthValueForKey(cci.getConsumerKeyPropName(this.dbInfo.getConnServiceName())));
                reqParam.setAttribute("MSCRMSECRET",ConnectorUtil.getConnOAuthValueForKey(cci.getConsumerSecretPropName(this.dbInfo.getConnServiceName())));
            }
            JSONObject resp = ZRMSCRMUtil.getAccessTokenFromRefreshToken(this.dbInfo.getRefreshToken(), this.dbInfo.getInstanceURL());
            this.token = resp.getString("token");
            // The base URL is taken from the token response's instance URL, not from the stored
            // value.
            this.baseUrl = ZRMSCRMUtil.getOrgBaseURL(resp.getString("instanceurl"));
            this.refresh_token = resp.getString("refresh_token");
            setMode(1);
            // Clears files left by earlier runs, so the import sees only this run's CSV files.
            deleteAllDownloadedFiles(req, true);
            this.entities = ZRMSCRMUtil.getEntities(token, baseUrl);
            // Auditing is checked before any data is fetched, so a missing privilege stops the run
            // before download.
            enableAuditing();
            parseAndProcessFields();
            downloadCSVData(req);
            importInitialData(req);
            sendInitialSuccessMail(req);
            // The sync schedule is turned on only after the first import succeeds.
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req, 1);
        } catch(Exception ex) {
        	handleConnErrorOnInitial(req,ex);
        } finally {
            removeInitialSch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    @Override
	public String getClientName() {
		return this.dbInfo.getClientName();
	}
    
    /**
     * Runs one incremental sync. It does not set mode or toImportModules itself, so they must be
     * prepared before handleModuleSelDeSel edits the list. The order matters: module changes, then
     * field info, then download of changed records and deleted ids, then column changes, then
     * import, and finally new columns and new modules, which depend on state the earlier steps
     * fill.
     */
    public void syncProcess() throws Exception {
        try {
            doPreSyncOperations(this.req);
            ConnectorCommonInfo cci = ZRMSCRMCommonInfo.getInstance();
            ZDBRequest reqParam = null;
            if(cci.isSplHandlingNeededForOAuth(this.dbInfo.getConnServiceName())){
                reqParam = (ZDBRequest) req;
                reqParam.setAttribute("MSCRMID",ConnectorUtil.getConnOAuthValueForKey(cci.getConsumerKeyPropName(this.dbInfo.getConnServiceName())));
                reqParam.setAttribute("MSCRMSECRET",ConnectorUtil.getConnOAuthValueForKey(cci.getConsumerSecretPropName(this.dbInfo.getConnServiceName())));
            }
            JSONObject resp = ZRMSCRMUtil.getAccessTokenFromRefreshToken(this.dbInfo.getRefreshToken(), this.dbInfo.getInstanceURL());
            this.token = resp.getString("token");
            this.baseUrl = ZRMSCRMUtil.getOrgBaseURL(resp.getString("instanceurl"));
            this.refresh_token = resp.getString("refresh_token");
            this.entities = ZRMSCRMUtil.getEntities(token, baseUrl);
            // Must run before parseAndProcessFields, since it removes deselected and unreadable
            // modules from toImportModules and fills newModules.
            handleModuleSelDeSel(this.req,this,this.info.getModuleDetails(this.dbInfo.getConnServiceName()), ZRMSCRMUtil.getModIdVsDispName(this.entities));
            deleteAllDownloadedFiles(req, true);
            enableAuditing();
            parseAndProcessFields();
            downloadCSVData(this.req);    
            // Deleted record ids are fetched once for the whole connector since the last fetch
            // time and stored under DELETEDIDS; doSyncImportProcess applies each file to every
            // module.
            ZRMSCRMUtil.downloadDeletedIds(createAndGetModDataDir("DELETEDIDS", mode), req, dbInfo.getLastFetchTime(), token, baseUrl);
            doColModification();
            doSyncImportProcess();
		doNewColProcess();
            doNewModuleProcess();
            doPostSchedulerSuccessOperations(this.req, 2);
            // Logged as an additional-info entry on the request even though the sync succeeded.
            RequestLogUtil.logException(this.req, new ZDBException(ZRMSCRMErrorCodes.MSCRM_SYNC_ADDITIONAL_INFO), true);
        } catch(Exception ex) {
            handleConnErrorOnSync(req,ex);
            // Rethrown after handling, unlike initialProcess, so the scheduler sees the failure.
            throw ex;
        } finally {
            deleteAllDownloadedFiles(this.req, false);
        }
    }
  
    public File getDeletedIdFile() throws Exception {
        return ConnectorUtil.getConnectorModDelDataDir(dbInfo.getConnectorDBInfoId(), "DELETEDIDS");
    }
    
    /**
     * Picks the mail by error: a row-limit error sends the limit taken from the exception's first
     * replacement value, an auth error sends the token mail, and every other error sends a general
     * failure mail with the database name and the support address.
     */
    public void sendSyncFailureMail(ZDBRequest req, Exception ex) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT)) {
            ZDBException rowContEx = (ZDBException) ex;
            Long rowLimit = (Long) rowContEx.valsToReplace[0];
            ConnectorUtil.sendMailForIntegUsers("MSCRM_ROWCOUNT_EXCEEDED_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), dateString, rowLimit, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ConnectorErrorCodes.CONN_AUTH_NEEDED)) {
            ConnectorUtil.sendMailForIntegUsers("MSCRM_INVALID_TOKEN_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), dateString, ZDBDomainAPI.getProductName(req));
        } else {
            ConnectorUtil.sendMailForIntegUsers("MSCRM_SYNC_FAILURE_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        }
    }
    
    
    /**
     * Runs only when the sync import found added columns. setMode(3) replaces toImportModules with
     * those modules, and each gets a new download limited to the added fields plus the key column.
     */
    private void doNewColProcess() throws Exception {
		if (!this.newColMap.isEmpty()) {
			setMode(3);
			LOGGER.log(Level.INFO, "MSCRM NewCol  process started CONNDBINFOID ::" + this.dbInfo.connectorDBInfoId);
			for (Map.Entry<String, ArrayList<String>> set : this.newColMap.entrySet()) {
				String mod = set.getKey();
				createAndGetModDataDir(mod, this.mode);
				writeCSVFile(mod);
			}
			doNewColImpProcess(this.toImportModules, this.req);
			LOGGER.log(Level.INFO, "MSCRM NewCol  process completed CONNDBINFOID ::" + this.dbInfo.connectorDBInfoId);
		}
	}

	/**
	 * Imports the new-column files for each module inside one transaction, writes status 300, and
	 * links lookups only if any were collected.
	 */
	private void doNewColImpProcess(final ArrayList<String> newColModule, final ZDBRequest req) throws Exception {
		final ArrayList<Object[]> newLookUpList = new ArrayList<Object[]>();
		final int sfTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("mscrm.transaction_timeout", "6000"));
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				for (int k = 0; k < newColModule.size(); k++) {
					String modId = newColModule.get(k);
					ZRMSCRMModuleInfo msmod = moduleFieldsMap.get(modId);
					long objId = msmod.getObjId();
					importDataInTable(modId, objId);
					newLookUpList.addAll(msmod.lookupInfo);
					ConnectorUtil.updConnModStatus(msmod.getModuleInfoId(), 300L);
				}
				if (newLookUpList.size() > 0) {
					updateLookupDet(req, newLookUpList);
				}
				return true;
			}
		}, null, sfTransactionTimeOut);
	}

    /**
     * Maps each standard module id to its template view name; the order of the input list is kept.
     */
    public ArrayList<String> getTempViewNames(ArrayList<String> modIds) throws Exception {
        ArrayList<String> arr = new ArrayList<String>();
        for(String modId : modIds) {
            arr.add(getTempViewName(modId));
        }
        return arr;
    }

    /**
     * Only valid for modules listed in the service's module details; an unknown id gives a null
     * lookup and a NullPointerException.
     */
    public String getTempViewName(String modId) throws Exception {
        return ((JSONDefaultLoader.Module) this.info.getModuleDetails(ConnectorService.MSCRM.getService()).get(modId)).getStringVal("templateName");
    }

    /**
     * Standard modules resolve to their template name; custom modules are not in the module
     * details, so their own id is used as the view name.
     */
    public String getViewName(String modId, ZDBRequest req) throws Exception{
        Map<String,JSONDefaultLoader.Module> moduleDetails = this.info.getModuleDetails(ConnectorService.MSCRM.getService());
        if(moduleDetails.containsKey(modId)) {
            return moduleDetails.get(modId).getStringVal("templateName");
        } else {
                return modId;
            }
    }

    
    /**
     * Imports the changed records of each selected module in one transaction. It also records
     * added columns for the later mode-3 pass, applies deleted ids, renames the table, and saves
     * status 200 and the last fetch time. Lookups are linked after all modules are done.
     */
    public void doSyncImportProcess() throws Exception{
    		String concatString = this.getConcatStringForModRename();
    		int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("mscrm.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
                for(int i = 0; i < toImportModules.size(); ++i) {
                    String module = toImportModules.get(i);
                    // Modules not currently selected are skipped, even if they are still in
                    // toImportModules.
                    if(!dbInfo.selModules.contains(module)) {
                        continue;
                    }
                    LOGGER.log(Level.INFO, "going to import module " + module);
                    ZRMSCRMModuleInfo zMscrmModInfo = moduleFieldsMap.get(module);
                    ConnectorColumnModification mscrmColmod = new ConnectorColumnModification(zMscrmModInfo.getObjId(), req, zMscrmModInfo.getFieldsMapForColMod());
                    lookupList.addAll(zMscrmModInfo.lookupInfo);
                    long objId = (Long) dbInfo.getModDetsArr(module)[2];
                    HashMap<String, Long> fieldOrgDatatypeMap = null;
                    // New columns are set to type -2 for this import, and their real types are
                    // saved so they can be restored afterwards.
                    if (mscrmColmod.isColAdded) {
                        ArrayList<String> newColList = new ArrayList();
                        newColList.addAll(mscrmColmod.newColFields);
                        newColMap.put(module, newColList);
                        fieldOrgDatatypeMap = new HashMap();
                        for (String newField : mscrmColmod.newColFields) {
                            ConnectorFieldInfo cfi = zMscrmModInfo.getFieldInfo(newField);
                            fieldOrgDatatypeMap.put(newField, cfi.getZRColumnType());
                            cfi.setZRColumnType(-2L);
                        }
                    }
                    importDataInTable(module, zMscrmModInfo.getObjId());
                    if (mscrmColmod.isColAdded) {
                        // From here usrSelFields is the same list as newColFields, and the key
                        // column is appended to it; newColMap holds its own copy, so that copy is
                        // not changed.
                        zMscrmModInfo.usrSelFields = mscrmColmod.newColFields;
                        // Types are restored before the key column is added, so the loop covers
                        // only fields whose types were saved.
                        setOrgDatatypesForNewFields(fieldOrgDatatypeMap, module);
                        zMscrmModInfo.usrSelFields.add(entities.get(module).getPkColumn());
                    }
                    // The deleted-id files are matched on the key column's display name; when the
                    // folder holds no files, no rows are deleted.
                    for (File f : getModuleDelDir("DELETEDIDS", mode).listFiles()) {
                        ConnectorFieldInfo ccf = zMscrmModInfo.getFieldInfo(entities.get(module).getPkColumn());
                        String pkCol = ccf.getZRDisplayName();
                        int updatedRowCount = ConnectorUtil.deleteRecords(f, dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);
                        LOGGER.log(Level.INFO, "Microsoft Dynamics CRM Module:: " + module + "Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
                    }
                  	MetaDataAction.renameObject(zMscrmModInfo.getObjId(), entities.get(module).localizedName+concatString, null, Long.valueOf(System.currentTimeMillis()), req, false);
                    ConnectorUtil.updConnModStatus(zMscrmModInfo.getModuleInfoId(), 200L);
                    // The last fetch time is set to startTime rather than the current time, so
                    // records changed during the run are fetched again on the next sync.
                    ConnectorUtil.updConnModLastFetchTime(zMscrmModInfo.getModuleInfoId(), startTime);
                }
                updateLookupDet(req, lookupList);
                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                return true;
            }
        }, null, syncTransactionTimeOut);
    }
    
    /**
     * Puts back the column types saved in doSyncImportProcess for each field in usrSelFields.
     */
    private void setOrgDatatypesForNewFields(HashMap<String, Long> fieldOrgDatatypeMap, String modId){
        ZRMSCRMModuleInfo sfMod = this.moduleFieldsMap.get(modId);
        for(String newField : sfMod.usrSelFields){
            ConnectorFieldInfo cfi = sfMod.getFieldInfo(newField);
            cfi.setZRColumnType(fieldOrgDatatypeMap.get(newField));
        }
    }
    
    
    
    /**
     * For each selected module also being imported, drops deleted columns and then applies changed
     * columns inside one transaction, before any data is imported.
     */
    public void doColModification() throws Exception {
        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zbooks.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<String> selMods = dbInfo.getSelModList();
                for (int k = 0; k < selMods.size(); ++k) {
                    String module = selMods.get(k);
                    if (!toImportModules.contains(module)) continue;
                    ZRMSCRMModuleInfo mscrmModInfo = moduleFieldsMap.get(module);
                    ConnectorColumnModification colMod = new ConnectorColumnModification(mscrmModInfo.getObjId(), req, mscrmModInfo.getFieldsMapForColMod());
                    colMod.doDelColProcess();
                    colMod.doModColProcess();
                }
                return true;
            }
        }, syncTransactionTimeOut);
    }
    
    /**
     * Imports modules that handleModuleSelDeSel copied in this sync. Mode is set directly to 1
     * without setMode, which would replace the list. The download can come before
     * parseAndProcessFields because in mode 1 neither constructURL nor downloadAndWriteCSVFile
     * reads moduleFieldsMap.
     */
    private void doNewModuleProcess() throws Exception{
    		if (newModules != null && !newModules.isEmpty()) {
    			mode = 1;
    			toImportModules = new ArrayList<>();
    			for (Map.Entry<String, Long> set : newModules.entrySet()) {
    				String mod = set.getKey();
    				toImportModules.add(mod);
    			}
    			downloadCSVData(req);
    			parseAndProcessFields();
    			importInitialData(req);
    		}
	}
    

    /**
     * Saves, for each new custom table, the name of the CRM key column against the table's id
     * column, found by the lower-case display name id. During setup entities is null, so the key
     * names come from the JSON list of selected modules in the request; afterwards they come from
     * entity metadata.
     */
    public void updateCustomModulePks(LinkedHashMap<String, Long> lm,ZDBRequest req) throws Exception {
        HashMap<String, String> pkCols = null;
        if(this.entities == null) {
            JSONArray ja = new JSONArray(req.getParam("ZOHO_SELECTED_MODULES"));
            pkCols = new HashMap<>();
            for(int i = 0; i < ja.length(); i++) {
                JSONObject jo = new JSONObject(ja.getString(i));
                pkCols.put(jo.getString("logicalName"),jo.getString("pk"));
            }
        }
        for(Map.Entry<String, Long> k : lm.entrySet()) {
            ArrayList<Object[]> colDetInfo = new ArrayList<Object[]>();
            Long objId = k.getValue();
            String moduleName = k.getKey();
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Long colId = (Long) vc.allViewColLCaseDispNameMap.get("id")[0];
            String colName = (pkCols != null) ? pkCols.get(moduleName) : entities.get(moduleName).getPkColumn();
            colDetInfo.add(new Object[] {colId,colName});
            // Writes each table's key-column row, then marks that table's config modified so the
            // cached view config is reloaded.
            SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][] {{"COLINFO",colDetInfo}},null,true);
            ZDBCacheAPI.setConfigModified(objId, req);
        }
    }

    /**
     * Applies the user's module choices inside one transaction. It deletes tables for modules that
     * were deselected or removed from the CRM, skips modules the user can no longer read, copies
     * template tables for newly selected standard modules, and copies the shared template for new
     * custom modules. The results are left in newModules and newModIds for doNewModuleProcess.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleModuleSelDeSel(final ZDBRequest req, Connector connector, Map<String,JSONDefaultLoader.Module> modvsDetails, final HashMap<String, String> modIdVsDispNameMap) throws Exception {
    	String concatString = this.getConcatStringForModRename();
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
            @SuppressWarnings("unchecked")
			@Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<String> newStdModList = new ArrayList<String>();
                ArrayList<String> newCustomModList = new ArrayList<String>();
                List<String> currentModList = new ArrayList(dbInfo.getRunningModsMap().keySet());
                List<String> updatedModList = new ArrayList(dbInfo.getSelModFieldsMap().keySet());
                ArrayList<String> delMod = new ArrayList<String>();
                ArrayList<Long> toDelModObjIds = new ArrayList<Long>();
                ArrayList<String> newModNames = new ArrayList<>();
                HashMap<Long, Long> srcVsDest = new HashMap<>();
                ArrayList<String> existingMods = new ArrayList<>();
                Iterator<String> iterator = currentModList.iterator();
                while (iterator.hasNext()) {
                    String modId = iterator.next();
                    // Element 2 of a running module's details is its table object id, which is
                    // collected so its dependent views can be deleted.
                    if (!updatedModList.contains(modId) || !entities.containsKey(modId)) {
                        toDelModObjIds.add((Long) ((Object[]) dbInfo.getRunningModsMap().get(modId))[2]);
                        delMod.add(modId);
                        toImportModules.remove(modId);
                        continue;
                    }
                    // Unreadable modules keep their tables but are left out of this run's import.
                    if(entities.containsKey(modId) && !entities.get(modId).canRead){
                    	toImportModules.remove(modId);
                    	continue;
                    }
                    if(modvsDetails.containsKey(modId)) {
                    	// Existing standard modules are passed with $$ markers to the template
                    	// copy, along with the new module names.
                    	existingMods.add("$$" + modId + "$$");
                    }
                }
                if (!toDelModObjIds.isEmpty()) {
                    ConnectorUtil.deleteDependViews(toDelModObjIds, dbInfo.getDBID(), req);
                    ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMod);
                    RequestLogUtil.addToAddtnlLogParams(req, ":: Modules Deleted :: " + delMod + " for DBID :: " + dbInfo.getDBID());
                }
                Iterator<Map.Entry<String, ArrayList<String>>> iterator1 = getSelModFieldsMap().entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, ArrayList<String>> set = iterator1.next();
                    String mod = set.getKey();
                    // Only modules that are selected, not already running, and present in the CRM
                    // count as new.
                    if (dbInfo.getRunningModsList().contains(mod) || !entities.containsKey(mod)) continue;
                    if(modvsDetails.containsKey(mod)) {
                    	 newStdModList.add(mod);
                         newModNames.add(modvsDetails.get(mod).getStringVal("templateName"));
                    }else {
                    	newCustomModList.add(mod);
                    }
                    newModIds.add(mod);
                }
                String connName = dbInfo.getConnSuffix();
                newModules = copyNewModulesFromTemplate(newModNames,newStdModList,existingMods, modvsDetails, req, srcVsDest, connName,modIdVsDispNameMap);
                // The new standard tables are renamed with a single $ marker and the stored
                // connection suffix.
                ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(), req, "$", connName, dbInfo.getDBID());
                if(!newCustomModList.isEmpty()) {
                	// copyNewModulesFromTemplate may return null, so a map is created before
                	// custom modules are added to it.
                	newModules = newModules == null ? new HashMap() : newModules;
                	long cvObjid = ConnectorUtil.getObjIdForEntityName("CustomModule",info.getTemplateId(dbInfo.getConnServiceName()));
                	newCustomModules = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()), dbInfo.getDBID(), req,cvObjid,newCustomModList,connName);
                	List<Object[]> modInfo = new ArrayList<Object[]>();
                	for(Map.Entry<String,Long> pair : newCustomModules.entrySet()) {
                		long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                		Long objId = pair.getValue();
                		String modId = pair.getKey();
        				AdminAction.addViewProps("zdb.system.table", "true", objId, req);
        				MetaDataAction.renameObject(objId, entities.get(modId).localizedName + concatString, null, Long.valueOf(System.currentTimeMillis()), req, false);
        				Object[] crmEntArr = new Object[]{connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, System.currentTimeMillis(), modId};
                		modInfo.add(crmEntArr);
                	}
                	updateCustomModulePks(newCustomModules,req);
                	ConnectorUtil.insConnectorModInfo(modInfo);
                    dbInfo.loadModDetails();
       	            // selModules is rebuilt from the reloaded running modules, so the custom
       	            // tables just added are imported in this sync.
       	            dbInfo.selModules = new ArrayList<>(dbInfo.getRunningModsMap().keySet());
                	newModules.putAll(newCustomModules);
                }
                return true;
            }
        }, null);
    }
    

    
    /**
     * Writes one page of records as a CSV file and returns the next-page link, or null when there
     * are no more pages. The header uses the localized names of the chosen fields that exist in
     * the metadata. An empty page leaves a header-only file and returns null. A missing key or
     * malformed JSON becomes MSCRM_PARSE_FAILED.
     */
    public TargetURL downloadAndWriteCSVFile(TargetURL url, String moduleName) throws Exception {
    	ArrayList<String> selCols = this.mode != 3 ? getSelFieldsList(moduleName) : this.moduleFieldsMap.get(moduleName).usrSelFields;
    	ZRMSCRMUtil.ZRMSCRMModule zrmscrmModule = this.entities.get(moduleName);
        String jstr = ZRMSCRMUtil.executeURL(url, token);
        try (FileWriter fw = new FileWriter(getModuleDataDir(moduleName, this.mode) + "/" + moduleName + "_" + System.currentTimeMillis() + ".csv");){
            JSONObject json = new JSONObject(jstr);
            JSONArray ja = json.getJSONArray("value");
            CSVPrinter cp = new CSVPrinter(fw);
            for(String apiName : selCols) {
            	if(zrmscrmModule.fields.containsKey(apiName)) cp.print(zrmscrmModule.fields.get(apiName).localizedName);
            }
            if(ja.length() == 0) {
                return null;
            }
            cp.println();
            for(int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                for (String apiName : selCols) {
                    String val = "";
                    ZRMSCRMUtil.ZRMSCRMAttribute field = zrmscrmModule.fields.get(apiName);
                    // A lookup's type annotation is written as empty when the lookup value itself
                    // is null, since the annotation is not present in that case.
                    if (apiName.contains("@Microsoft.Dynamics.CRM.lookuplogicalname") && jo.isNull(apiName.substring(0, apiName.indexOf("@Microsoft.Dynamics.CRM.lookuplogicalname")))) {
                        cp.print(val);
                        continue;
                    }
                    // The literal text null, in any letter case, is written as an empty cell.
                    val = jo.getString(apiName).equalsIgnoreCase("null") ? "" : jo.getString(apiName);
                    if(field.mscrmDatatype.equals("DateTime")) {
                    		// Timestamps like yyyy-MM-ddTHH:mm:ssZ become yyyy-MM-dd HH:mm:ss for
                    		// import.
                    		val = val.replace('T', ' ');
                    		val = val.replaceAll("Z", "");
                    	} else if(!field.mscrmDatatype.equals("DateTime") && jo.has(apiName+"@OData.Community.Display.V1.FormattedValue") && 
                    				!field.mscrmDatatype.equals("Money") && !field.isLookup) {				
                    	 // For option sets and similar fields, the display label replaces the raw
                    	 // code when the response has one; money and lookup fields always keep
                    	 // their raw values.
                    	 val = jo.getString(apiName+"@OData.Community.Display.V1.FormattedValue").equalsIgnoreCase("null")? "" : jo.getString(apiName+"@OData.Community.Display.V1.FormattedValue");            		
                    	}
                    cp.print(val);
                }
                cp.println();
            }
            if(json.has("@odata.nextLink")) {
                return new TargetURL(json.getString("@odata.nextLink"), TargetURL.Method.GET);
            }
        }
        catch (JSONException e) {
            LOGGER.log(Level.INFO, ZRMSCRMErrorCodes.MSCRM_PARSE_FAILED.errorName, (Throwable)e);
            throw new ZDBException(MSCRM_PARSE_FAILED);
        }
        return null;
    }

    /**
     * A missing audit read right removes the initial schedule, mails the user, and records failure
     * type 1; all other errors, including MSCRM_MISSING_AUDIT_PRIVIEGE thrown in this class, go to
     * the superclass handler.
     */
    @Override
    public void handleConnErrorOnInitial(ZDBRequest req, Exception ex) throws Exception {
        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(MSCRM_MISSING_AUDIT_READ_PRIVIEGE)) {
            removeInitialSch();
            String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
            ConnectorUtil.sendMailForIntegUsers("MSCRM_AUDIT_READ_PRV_RMVD_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req,this.dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
            insFailureStatusInConnHistory(req,ex,1);
        } else {
            super.handleConnErrorOnInitial(req,ex);
        }
    }

    @Override
    public void handleConnErrorOnSync(ZDBRequest req, Exception ex) throws Exception {
        // Same handling as the initial case, but it removes the sync schedule and records failure
        // type 2.
        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(MSCRM_MISSING_AUDIT_READ_PRIVIEGE)) {
            removeSyncSch();
            String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
            ConnectorUtil.sendMailForIntegUsers("MSCRM_AUDIT_READ_PRV_RMVD_MAIL", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req,this.dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
            insFailureStatusInConnHistory(req,ex,2);
        } else {
            super.handleConnErrorOnSync(req,ex);
        }
    }
    
    @Override
    public void create(ZDBRequest req, Long dbId,String orgId,String service) throws Exception {
        this.setupProcess(req, dbId,service);
    }


    /**
     * Checks the stored token by exchanging it and reading org details. A revoked token returns a
     * message instead of throwing, and a connection failure is reported as an org mismatch,
     * because that call goes to the stored instance URL.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        String instanceURL = dbInfo.getInstanceURL(); 
        String refresh_token = dbInfo.getRefreshToken(); 
        try {
            String access_token = ZRMSCRMUtil.getAccessTokenFromRefreshToken(refresh_token,instanceURL).getString("token");
            ZRMSCRMUtil.getUserOrgDetails(access_token,ZRMSCRMUtil.getOrgBaseURL(instanceURL));
            return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
        }
        catch(ZDBException ex) {
            if(ex.errCode.equals(CONN_CONNECTION_FAILED)){
                throw new ZDBException(MSCRM_ORG_MISMATCH);
            } else if (ex.errCode.equals(CONN_AUTH_NEEDED)) {
                return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
            } else {
                throw ex;
            }
        }
    }

    /**
     * Only marks the request confirmed; the token change itself happens in updateAuthDetails.
     */
    @Override
    public void reAuth(ZDBRequest req, long connDBInfoId, JSONObject jsonObj) throws Exception{   
        jsonObj.put("confirmed", true);
    }
    
    /**
     * Replaces the stored refresh token after checking that it belongs to the same org. If the
     * user email differs and CONFIRMED is not set, it returns a message with confirmed false and
     * changes nothing, so the caller must send the request again with CONFIRMED set.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception{
        String instanceURL = dbInfo.getInstanceURL(); 
        String refreshToken = req.getParam("TOKEN"); 
        String oldOrgId = dbInfo.getOrgId(); 
        String oldUserName = dbInfo.getUserName();
        String access_token = "";
        access_token = ZRMSCRMUtil.getAccessTokenFromRefreshToken(EARUtil.decrypt(refreshToken),instanceURL).getString("token");
        JSONObject newObj = new JSONObject();
        try {
            newObj = ZRMSCRMUtil.getUserOrgDetails(access_token,ZRMSCRMUtil.getOrgBaseURL(instanceURL));
        }
        catch(ZDBException ex) {
            if(ex.errCode.equals(CONN_CONNECTION_FAILED)){
                throw new ZDBException(MSCRM_ORG_MISMATCH);
            } else {
                throw ex;
            }
        }
        String userEmail = newObj.getString("useremail"); 
        String newOrgId = newObj.getString("orgid");
        if(!oldOrgId.equals(newOrgId)) {
            throw new ZDBException(MSCRM_ORG_MISMATCH);
        }
        if(!(userEmail.equals(oldUserName)) && !(req.getBooleanParam("CONFIRMED", false))) {
            returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.account_change", info.getDisplayName(req,dbInfo.getConnServiceName()),userEmail, oldUserName));
            returnValues.put("confirmed", false);
        } else {
            // The token parameter is saved as it was received, together with the new user email.
            ZRMSCRMUtil.updateRefreshToken(dbInfo.getConnectorDBInfoId() ,refreshToken, userEmail);
            ZRMSCRMCommonInfo mscrmci = ZRMSCRMCommonInfo.getInstance();
            String service = ConnectorService.MSCRM.getService();
            // On-premise builds also refresh the stored client id and secret, but only when this
            // user owns those keys.
            if (ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.isKeysOwner(req.getZUID(), mscrmci.getConsumerKeyPropName(service))) {
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), mscrmci.getConsumerKeyPropName(service),EARUtil.encrypt(ZRMSCRMUtil.op_CLIENTID));
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), mscrmci.getConsumerSecretPropName(service),EARUtil.encrypt(ZRMSCRMUtil.op_CLIENTSECRET));
            }
            returnValues.put("confirmed", true);
            returnValues.put("is_token_valid",I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        }
    }

    /**
     * Replaces the stored refresh token and writes back the stored user name unchanged.
     */
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        ZRMSCRMUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId() ,"", this.dbInfo.getUserName());
    }

}
