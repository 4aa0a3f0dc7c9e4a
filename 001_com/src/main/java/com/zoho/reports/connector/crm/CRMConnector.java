/*
 * Pulls module data from a CRM org into report-database tables and keeps those tables in step
 * through repeated sync runs. setupProcess creates the tables from template views, stores the
 * connector and module records, adds schedules and starts a bulk fetch; later runs go through
 * initialProcess, initiateSyncProcess, syncProcess or doNewColImportProcess. Each run downloads or
 * reads stored CSV data, parses headers into CRMModuleInfo objects, imports rows, deletes removed
 * records and then patches derived columns. The runs share mutable state on the instance: req,
 * mode, orgId, instanceURL, toImportModules, moduleFieldsMap and crmModMap. setMode or
 * setToImportModules must run before the download, parse and import steps, and setFields must run
 * before parsing, because those steps read the lists and maps these calls fill.
 */
package com.zoho.reports.connector.crm;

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
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectionUtil;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.CRMConnVisitor;
import com.zoho.reports.framework.template.CopyReportsHandlerForInteg;
import com.zoho.reports.framework.template.TemplateVisitor;
import com.zoho.reports.framework.template.ZDBCopyReportAPI;
import com.zoho.reports.framework.template.ZDBCopyReportHandler;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateCreator;
import com.zoho.sas.container.AppResources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class CRMConnector extends Connector implements CRMConstants {

	/**
	 * Request used by nearly every call; set by the two-argument constructor and replaced by
	 * setupProcess.
	 */
	ZDBRequest req;
	/**
	 * Import mode chosen through setMode; it picks which modules enter toImportModules, which data
	 * directory is read and how importDataInTable imports.
	 */
	int mode;
	/**
	 * Set to an empty string by storeInitialInfo and passed to the connector record and suffix
	 * builder.
	 */
	String connName;
	/**
	 * CRM org id: read from the stored DB info in the constructor, or from the ORGID parameter or
	 * a user lookup in setupProcess. checkAndThrowIfUserIsInActive compares it with the org the
	 * CRM now reports.
	 */
	long orgId;
	
	// Will contain modId vs moduleInfo mapping
	public HashMap<String, CRMModuleInfo> moduleFieldsMap = new HashMap<>();
	/**
	 * Modules processed by the current run; rebuilt by setToImportModules, and read by the
	 * download, parse, import and DFS cleanup loops.
	 */
	ArrayList<String> toImportModules = new ArrayList<>();
	/**
	 * Module name to CRM module metadata, filled by setFields; putAll adds to the map without
	 * clearing it, so entries from an earlier call stay until overwritten.
	 */
	public HashMap<String, CRMUtil.CRMModules> crmModMap = new HashMap<>();
	private static final Logger LOGGER = Logger.getLogger(CRMConnector.class.getName());
	/**
	 * Base URL of the org's CRM API, passed to each CRM call in this class.
	 */
	public String instanceURL;
	
	/**
	 * Only passes the connector group to the superclass, so dbInfo, orgId and instanceURL stay
	 * unset until setupProcess fills them.
	 */
	public CRMConnector() throws Exception
	{
		super(ConnectorService.CRM.getGroup());
	}
	
	/**
	 * The superclass loads the stored connector DB info for the id; it is cast to CRMDBInfo to
	 * read the org id and instance URL.
	 */
	public CRMConnector(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(ConnectorService.CRM.getGroup(), connDBInfoId, req);
		this.req = req;
		orgId = ((CRMDBInfo)dbInfo).getZCRMOrgId();
		instanceURL = ((CRMDBInfo)dbInfo).getCRMInstanceURL();
	}

	/**
	 * Merges field metadata for all CRM modules into crmModMap; parseAndProcessFields and
	 * handleModSelDeSel read from it, so this must run first.
	 */
	public void setFields() throws Exception
	{
		crmModMap.putAll(CRMUtil.getCRMAllFields(req, true, orgId, instanceURL));
	}

	public long getOrgId()
	{
		return orgId;
	}

	/**
	 * Rebuilding the import list here keeps toImportModules consistent with the new mode.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
		setToImportModules();
	}

	/**
	 * Filters running modules by the status at index 1 of their detail array. Mode 1 takes status
	 * 50, mode 2 takes any status other than 0 or 400 that is also selected, mode 3 takes status
	 * 250; any other mode leaves the list empty. For example, in mode 2 a selected module with
	 * status 200 is taken and one with status 400 is not.
	 */
	public void setToImportModules()
	{
		toImportModules = new ArrayList<String>();
		switch (mode) {
  			case 1:  for(String module : dbInfo.getRunningModsList())
							{
								if (((Integer)dbInfo.getModDetsArr(module)[1]) == 50)
								{
									toImportModules.add(module);
								}
					}
					break;
  			case 2:  for(String module: dbInfo.getRunningModsList())
							{
								if ((((Integer)dbInfo.getModDetsArr(module)[1]) != 0) && (((Integer)dbInfo.getModDetsArr(module)[1]) != 400) && dbInfo.getSelModList().contains(module))
								{
									toImportModules.add(module);
								}
							}
  						break;
  			case 3:  for(String module: dbInfo.getRunningModsList())
							{
								if (((Integer)dbInfo.getModDetsArr(module)[1]) == 250)
								{
									toImportModules.add(module);
								}
							}
							break;
  			default: break;
		}
		RequestLogUtil.addToAddtnlLogParams(req, "CRM Connector :: toImportModules ::: "+toImportModules);
  	}

	/**
	 * Creates a new CRM connection. It checks the user and field counts, obtains auth, resolves
	 * the org and plan status, copies template tables into a new or existing database, creates
	 * per-module custom tables, stores connector records, sets schedules and instant sync, then
	 * starts the bulk fetch. The returned map carries DBNAME, EMAILID, ISNEWTABLEMODE and DBID.
	 */
	public HashMap<String, Object> setupProcess(ZDBRequest req, boolean fromApi) throws Exception
	{
		// Portal users may set up a connection only when the global setting for this feature is
		// enabled for their ZUID.
		if(CRMUtil.isPortalUser(req.getZUID()))
		{
			if(!ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.crm.portaluser.setup.enable"))
			{
				throw new ZDBException(CRMErrorCodes.CRM_PORTAL_SETUP_NOT_ENABLED_FORUSER);
			}
		}
		this.req = req;
		String service = ConnectorService.CRM.getService();
		// The field count is checked before any database or table is copied, so an oversized
		// selection fails before anything is created.
		preCheckFieldsCount(req, ConnectorService.CRM.getService());
		// Regular users get an ISC ticket for the CRM scope; portal users instead store an auth
		// token taken from the required ZSCKEY parameter.
		if(!CRMUtil.isPortalUser(req.getZUID()))
		{
			ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZOHO_CRM_ISC_SCOPE, ZOHO_CRM_SERVICE);
		}
		else
		{
			CRMUtil.setAuthTokenForPortalUser(req.getZUID(), req.getRequiredParam("ZSCKEY"));
		}
		// -1 is the default when ORGID is absent, and it triggers a lookup of the user's org.
		orgId = req.getLongParam("ORGID",-1L);
		if(orgId==-1L)
			orgId = CRMUtil.getOrgIdOfUser(CRMConnectionUtil.getBaseURL(), true, req);
		ConnectorUtil.checkIfUserCanSetup(req,  ConnectorService.CRM.getService(),"organization", "", orgId+"");
		if(!CRMUtil.isPortalUser(req.getZUID()))
		{
			// Portal users skip the plan upgrade.
			CRMUtil.upgradeIfCRMUltimate(req, orgId);
		}
		ZRConnectorService zc = (ZRConnectorService) ZRConnectorService.getConnectorService(req,req.getZUID(),ConnectorService.CRM.getService());
		// Add-on status 2 aborts setup with CRM_ADDON_EXPIRED; status 0 adds the service for paid
		// plans first; any other value continues unchanged.
		int crmStatus = zc.getStatus();
		if(crmStatus == 2)
		{
			throw new ZDBException(CRMErrorCodes.CRM_ADDON_EXPIRED,null,null,(Long)req.getZUID(),(Integer)crmStatus);
		}
		if(crmStatus == 0)
		{
			zc.addServiceForPaidPlans();
		}
		ArrayList<String> selModList = getSelectedModList(req, service);
		// Portal users take the instance URL from the REFERRER_URL parameter; others get the API
		// endpoint of the org.
		instanceURL = CRMUtil.isPortalUser(req.getZUID()) ? req.getParam("REFERRER_URL"):CRMUtil.getApiEndPointOfOrg(req, true, orgId);
		// Splits the selected modules by kind: the list under key 0 is copied from matching
		// template views, and the list under key 1, when present, gets one copy of the
		// custom-module template view per module.
		HashMap<Integer, ArrayList<String>> stdVsCustModMap = CRMUtil.getCRMUserSelectedMod(selModList, CRMUtil.getAllCRMModule(true, req, (Long)orgId,instanceURL));
		boolean newTblMode = req.getBooleanParam("NEWTABLEMODE", false);
		HashMap<String, String> modVsTableName = null;
		Long dbId = null;
		HashMap<String, Object> hm = new HashMap<String,Object>();
		String connSuffix = "";
		// Without NEWTABLEMODE a new database is created from the template. NEEDREPORTS defaults
		// to true and is passed negated. With NEWTABLEMODE the tables go into the existing DBID
		// under a connection suffix, and modVsTableName records the name each table got.
		if(!newTblMode)
		{
			Boolean isDefault = req.getBooleanParam("NEEDREPORTS", true);
			dbId = copyDatabase(req, getTempViewNames(stdVsCustModMap.get(0)), !isDefault, service);
			hm.put("DBNAME", req.getParameter("DATABASENAME"));
		}
		else
		{
			dbId = req.getRequiredLongParam("DBID");
			connSuffix = getConnSuffixForSetupCreation(req,ConnectorService.CRM.getService(),1,req.getParam("ZOHO_ORGNAME"),dbId);
			modVsTableName = copyInSameDB(req,getTempViewNames(stdVsCustModMap.get(0)),connSuffix, dbId, ConnectorService.CRM.getService());
			hm.put("DBNAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
		}

		// Copies the $$CustomModule$$ template once per custom module; the i-th id from the
		// returned LinkedHashMap is paired with the i-th module, so the map's insertion order must
		// match custMod.
		if (stdVsCustModMap.containsKey(1)) {
			long cvObjid = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$",info.getTemplateId(ConnectorService.CRM.getService()));
			ArrayList<String> custMod = stdVsCustModMap.get(1);
			ArrayList<String> custModList = getTempViewNames(custMod);
			LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(ConnectorService.CRM.getService()), dbId, req, cvObjid, custModList,connSuffix);
			ArrayList<Long> custObjIds = new ArrayList<>(map.values());
			for (int i = 0; i < custMod.size(); i++) {
				Long objId = custObjIds.get(i);
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				if (modVsTableName != null) {
					// In existing-database mode the copied table's display name is kept so later
					// steps can resolve the table by name.
					modVsTableName.put(custMod.get(i), vc.getDisplayName());
				}
				// rename column 'id' to modPKName
				Long colId = (Long) vc.allViewColLCaseDispNameMap.get("id")[0];
				ConnectorUtil.modifyColumnName(req, objId, colId, CRMUtil.getCustomModulePK(custMod.get(i)));
			}
		}
		hm.put("EMAILID", req.getEmailId());
		hm.put("ISNEWTABLEMODE", newTblMode);
		hm.put("DBID", dbId);
		// isNewDB is the inverse of newTblMode, so it is true only when a fresh database was
		// copied.
		storeInitialInfo(req, dbId, selModList, modVsTableName, !newTblMode);
		// This initial schedule is removed again in initialProcess's finally block.
		addInitialSch(req);
		String schTime = getSchTime(req);
		// When instant sync is chosen, the stored schedule becomes "3_hours" and modules are
		// subscribed; any other choice unsubscribes them. Without instant sync the requested
		// schedule is kept as is.
		if(info.isInstantSyncAvl(req, service))
		{
			boolean isInstant = getSchTime(req).equals("instant");
			if(isInstant)
			{
				schTime = "3_hours";
				subscribeToInstantSync();
			}
			else
			{
				unSubscribeInstantSync();
			}
		}
		dbInfo.setSchTime(schTime);
		addSyncSch(req, false);
		// Starts the bulk fetch for every selected module, including Users, which
		// getSelectedFieldsFromReq always adds.
		initiateDataFetchForModules(req, getSelectedFieldsFromReq(req, service),"BULKFETCH",false);
		// Only non-API setups store the integration ticket and notify the CRM about the new
		// database.
		if(!fromApi)
		{
			ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, "zrintegscope", AppResources.getProperty("service.name"));
			CRMUtil.notifyCRM(instanceURL, req, dbId);
		}
		return hm;
	}
	
	/**
	 * Rejects the request when any module's selected field count reaches the limit. The limit
	 * comes from the DB property when dbInfo exists, otherwise from the global maximum. Because
	 * the test is >=, a limit of 200 already fails at 200 fields.
	 */
	@Override
	public  void preCheckFieldsCount(ZDBRequest req, String service) throws Exception {
		HashMap<String, ArrayList<String>> hm = getSelectedFieldsFromReq(req, service);
		for (Map.Entry<String, ArrayList<String>> entry : hm.entrySet()) {
			int c = dbInfo != null ? getMaxFieldSize(req, dbInfo.getDBID()) : info.getMaxFieldCount(req, ConnectorService.CRM.getService());
			if (entry.getValue().size() >= c)
			{
				throw new ZDBException(CRMErrorCodes.CRM_EDIT_SETTINGS_SAVE_FAILED,new Object[] { c, entry.getKey(),ZDBDomainAPI.getProductName(req)}, null, (Long)req.getZUID());
			}
		}
	}

	/**
	 * The per-database property db.crm.max.fields.allowed overrides the global maximum; a
	 * non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public int getMaxFieldSize(ZDBRequest req, Long dbId) throws Exception {
		if (dbId == null) {
			return info.getMaxFieldCount(req, ConnectorService.CRM.getService());
		} else {
			DBConfig dbCong = ZDBCacheAPI.getDBConfig(dbId, req);
			int count;
			count = dbCong.getDBProp("db.crm.max.fields.allowed") == null ? info.getMaxFieldCount(req,ConnectorService.CRM.getService()): Integer.parseInt(dbCong.getDBProp("db.crm.max.fields.allowed"));
			return count;
		}
	}
	
	/**
	 * Adds Users with the single field "-1", replacing any Users entry the superclass read from
	 * the request.
	 */
	@Override
	public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
		HashMap<String, ArrayList<String>> hm = super.getSelectedFieldsFromReq(req, service);
		ArrayList<String> arr = new ArrayList<>();
		arr.add("-1");
		hm.put("Users", arr);
		return hm;
	}
	
	@Override
	public ArrayList<String> getSelectedModList(ZDBRequest req, String service) throws  Exception {
		ArrayList<String> arr = super.getSelectedModList(req, service);
		return arr;
	}

	/**
	 * DATABASENAME wins when present; otherwise ZOHO_DATABASE_NAME is required and read with the
	 * 50 argument.
	 */
	@Override
	public String getDatabaseName(ZDBRequest req)
	{
		String name = req.getParam("DATABASENAME");
		if(name != null)
		{
			return name;
		}
		return req.getRequiredParam("ZOHO_DATABASE_NAME", 50);
	}

	/**
	 * Asks the CRM to start a fetch per module and returns module to returned string, only for
	 * non-null results. Modules with status 400 are skipped. The new status depends on mode:
	 * NEWCOL gives 210, SYNC gives 110 with a result or 120 without, anything else gives 10. A
	 * CRM_EXCEEDS_30_DAYS failure switches that module to cleanup instead of failing. Any other
	 * exception stops the loop, and modules already handled keep their updated status.
	 */
	public HashMap<String, String> initiateDataFetchForModules(ZDBRequest req,HashMap<String, ArrayList<String>> map, String mode, boolean isTxn) throws Exception {
		HashMap<String, String> hm = new HashMap<>();
		HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
		Long dbId = dbInfo.getDBID();
		Long zuid = dbInfo.getAdminZUID();
		for(Map.Entry<String, ArrayList<String>> entry : map.entrySet())
		{
			String module = entry.getKey();
			// Index 0 of the running-module details is the connector module info id, used for
			// status updates and the notify URL.
			Long connModInfoId = (Long) modInfo.get(module)[0];
			// For SYNC the window starts one fetch interval before the stored last fetch time at
			// index 3, so the windows overlap; for example 1,000,000 minus an interval of 60,000
			// asks for changes since 940,000. Other modes pass null.
			Long lastModTime = mode.equals("SYNC") ? ((Long) modInfo.get(module)[3]) - CRMUtil.getFetchInterval() : null;
			int modStatus = (Integer) modInfo.get(module)[1];
			if (modStatus == 400) {
				continue;
			}
			String notifyURL = CRMConnectionUtil.getNotifyUrl(dbId, mode, connModInfoId);
			try {
				String bulkFetchId = CRMConnectionUtil.initiateBulkFetchForModule(req, module, notifyURL, map.get(module),
						lastModTime, zuid, orgId,instanceURL);

				int status = 0;
				if (bulkFetchId != null) {
					hm.put(module, bulkFetchId);
				}
				if (mode.equals("NEWCOL")) {
					status = 210;
				} else if (mode.equals("SYNC") && bulkFetchId != null) {
					status = 110;
				} else if (mode.equals("SYNC") && bulkFetchId == null) {
					status = 120;
				} else {
					status = 10;
				}
				// With isTxn the status is written through updConnModStatusInNewTxn, a separate
				// transaction, instead of through the caller's transaction.
				if (isTxn) {
					ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, status);
				} else {
					ConnectorUtil.updConnModStatus(connModInfoId, status);
				}
			} catch (Exception ex) {
				// Only this error code is absorbed; the module is reset for a fresh fetch rather
				// than failing the whole run.
				if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CRMErrorCodes.CRM_EXCEEDS_30_DAYS)) {
					if (isTxn) {
						enableCleanUpIntxn(connModInfoId, modInfo, module);
					} else {
						enableCleanUp(connModInfoId, modInfo, module);
					}
				} else {
					throw ex;
				}
			}
		}
		return hm;
	}

	/**
	 * Marks a module for a fresh full import: status 0, the is.cleanup.enabled view property set
	 * to true and the last fetch time set to now. importInitialData reads this property, and
	 * initiateNewModsIfNeeded picks up status-0 modules for bulk fetch.
	 */
	public void enableCleanUp(long connModInfoId, HashMap<String, Object[]> modInfo, String module) throws Exception {
		ConnectorUtil.updConnModStatus(connModInfoId, 0L);
		if (modInfo.get(module) != null) {
			Long objId = (Long) modInfo.get(module)[2];
			AdminAction.addViewProps("is.cleanup.enabled", "true", objId, req);
			ConnectorUtil.updConnModLastFetchTime(connModInfoId, System.currentTimeMillis());
			LOGGER.log(Level.INFO, "Cleanup enabled for the module : " + module + " - OBJID: " + objId);
		}
	}

	/**
	 * Same as enableCleanUp, but run through invokeInNewTransaction.
	 */
	public void enableCleanUpIntxn(long connModInfoId, HashMap<String, Object[]> modInfo, String module)
			throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				enableCleanUp(connModInfoId, modInfo, module);
				return true;
			}
		}, null);
	}
	
	/**
	 * Maps each module id to its template view name, preserving order so callers can pair results
	 * by index.
	 */
	public ArrayList<String> getTempViewNames(ArrayList<String> modIds)
	{
		ArrayList<String> arr = new ArrayList<String>();
		for(String modId: modIds)
		{
			arr.add(getTempViewName(modId));
		}
		return arr;
	}
	

	/**
	 * For example "Leads" becomes "$$Leads$$", the naming used for template views such as
	 * "$$Potentials$$".
	 */
	public String getTempViewName(String modId)
	{
		return "$$"+modId+"$$";
	}
	
	/**
	 * Writes the connector records for a new setup. It inserts the connector DB row, then one
	 * module row (status 0) and one CRM row per selected module. Each module's table is marked as
	 * a system table and renamed to the CRM display name. It then reloads dbInfo so that
	 * insertSelCols, the user-info insert and the view renaming see the new rows, and finally
	 * reorders the user stage on the Potentials table.
	 */
	public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, HashMap<String,String> modVsTabName, boolean isNewDB) throws Exception
	{
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		String tZone = CRMUtil.getTimeZoneOfUser(false,req,orgId,instanceURL);
		long initTime = System.currentTimeMillis();
		// CLEANUPMONTHS defaults to 0 when absent.
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0); // For Integ, Default is 0
		connName = "";
		// SCHEDULETIME is preferred; ZOHO_SYCN_SCH_NAME is the fallback and may also be null.
		String scheduleTime = req.getParam("SCHEDULETIME")!=null?req.getParam("SCHEDULETIME"):req.getParam("ZOHO_SYCN_SCH_NAME");
		// The 0/1 argument marks a new database (0) or the existing-database table mode (1),
		// matching the value stored in the connector DB row.
		String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.CRM.getService(), isNewDB?0:1, connName, dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, scheduleTime, 0, initTime,cleanupMonths,connName,isNewDB?0:1,connSuffix,req.getZUID(),0, ConnectorService.CRM.getService(), TemplateAPI.NULL_OBJECT,0);
		List<Object[]> modInfo = new ArrayList<>();
		List<Object[]> crmModInfo = new ArrayList<>();
		HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId); 
		LinkedHashMap<String, Object[]> dispNames = (LinkedHashMap<String, Object[]>) CRMUtil.getAllCRMModule(true, req,(Long) orgId,instanceURL);
		HashMap<String,Long> modVsObjId = new HashMap<>();
		for(int i =0; i < selViews.size(); i++)
		{
			String modId = selViews.get(i);
			// In existing-database mode the copied table's name is looked up in modVsTabName
			// first; in new-database mode the temp view name itself is the table name.
			long objId = viewIdvsObjIdMap.get(modVsTabName!=null?modVsTabName.get(getTempViewName(modId)):getTempViewName(modId)); 
			modVsObjId.put(modId, objId);
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, initTime, modId};
			modInfo.add(entArr);
			// Index 1 of the CRM module entry is the display name used for the table, and index 2
			// is the CRM-side module id stored in the CRM row below.
			MetaDataAction.renameObject(objId, (String) dispNames.get(modId)[1], null, (Long) System.currentTimeMillis(), req, false);
			Object[] crmEntArr = {connModInfoId, 0L, dispNames.get(modId)[2], null};
			crmModInfo.add(crmEntArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		CRMUtil.insertZCRMModConnInfo(crmModInfo);
		CRMUtil.insertCRMConnDBInfo(connDBInfoId,orgId,"",instanceURL);
		// Reloaded from the database because the steps below read the module details just
		// inserted.
		dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
		insertSelCols(req, ConnectorService.CRM.getService());
		ConnectorUtil.insConnectorUserInfo(orgId+"", req.getZUID(), dbId, connDBInfoId, ConnectorService.CRM.getService());
		ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
		// Replaces "$$" in the names of the dependent views with the connection suffix.
		ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
	    long potObjId = (long) dbInfo.getModDetsArr("Potentials")[2];
	    CRMUtil.reArrageUserStage(potObjId, req, orgId, instanceURL);
	}

    /**
     * Used for both initial and reinitial import process
     *
     * @param isInitial true for the initial import, false for the import of newly added modules
     * @throws Exception
     */
	public void initialProcess(boolean isInitial) throws Exception
	{
		try
		{
			// Order matters: field metadata (setFields) and the downloaded files must exist before
			// parsing, and parsing fills moduleFieldsMap, which the import and extra-field updates
			// read.
			doPreInitialFetchOperations(req);
			checkAndThrowIfUserIsInActive();
			setFields();
			downloadZCRMData();
			parseAndProcessFields();
			importInitialData(req);
			this.updateExtraFields();
			// The first import removes the initial schedule, turns on the sync schedule and mails
			// success; a run for newly added modules only removes the new-module monitor.
			if (isInitial) {
				removeInitialSch();
				changeSyncSchStatus(true);
				sendInitialSuccessMail(req);
				RequestLogUtil.logException(req, new ZDBException(CRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
			} else {
				removeNewModMonitorSch();
				RequestLogUtil.logException(req, new ZDBException(CRMErrorCodes.CRM_NEW_MODULE_ADDITIONAL_INFO), true);
			}
			// The run type passed to the success hook is 1 for the initial import and 2 for the
			// new-module import.
			doPostSchedulerSuccessOperations(req, isInitial ? 1 : 2);
		}
		catch (Exception ex)
		{
			// A failed new-module run removes its monitor and is handled as a sync error; a failed
			// initial run uses the initial-error handler. The exception is rethrown in both cases.
			if (!isInitial) {
				removeNewModMonitorSch();
				handleConnErrorOnSync(req, ex);
			} else {
				handleConnErrorOnInitial(req, ex);
			}
			throw ex;
		}
		finally
		{
			// deleteAllDownloadedFiles in case of failure and deletion of schedulers
			deleteAllDownloadedFiles(req, false);
			// Runs on every path, including new-module runs and after the success branch already
			// removed the schedule.
			removeInitialSch();
		}
	}

	/**
	 * Deletes the line items of the inventory modules whose parent records were fetched
	 * @throws Exception
	 */
	public  void doLineItemDelProcess() throws Exception {
		// A line-item cleanup runs only when both the parent module and its related module are
		// selected and syncing.
		for (String mod : INVENTORY_INVERSE_REL_MODULES_MAP.keySet()) {
			if (dbInfo.getSelModList().contains(mod) && dbInfo.getSelModList().contains(INVENTORY_INVERSE_REL_MODULES_MAP.get(mod))
					&& isModuleSyncing(INVENTORY_INVERSE_REL_MODULES_MAP.get(mod)) && isModuleSyncing(mod)) {
				doLineItemDelProcessForMod(mod);
			}
		}
	}

	/**
	 * Collects the record ids from the parent module's downloaded files into DeletedIds_1.csv
	 * under the data directory for mode 4. It then deletes the rows in the related line-item table
	 * whose inventory_id matches, using the parent's delete column name.
	 */
	public void doLineItemDelProcessForMod(String priName) throws Exception {
		String lineMod = INVENTORY_INVERSE_REL_MODULES_MAP.get(priName);
		File modDir = createAndGetModDataDir(priName, 4);
		long objId = (Long) dbInfo.getModDetsArr(lineMod)[2];
		CRMModuleInfo zcrmModInfo = moduleFieldsMap.get(priName);
		File deletedIdsCsv = new File(modDir.getAbsolutePath() + "/DeletedIds_1.csv");
		// Column index of the record id in the parent's CSV, taken from the parsed module info;
		// moduleFieldsMap must already hold priName.
		int entityPos = zcrmModInfo.entityPos;
		File dataDir = getModuleDataDir(priName, mode);
		File[] files = dataDir.listFiles();
		for(File file : files)
		{
			CSVParser parser = new CSVParser(new FileReader(file));
			// The CSV is opened in append mode and an inventory_id header line is printed for each
			// source file.
			try (FileWriter fos = new FileWriter(deletedIdsCsv, true);) {
				CSVPrinter csvP = new CSVPrinter(fos);
				String values[][] = parser.getAllValues();
				csvP.println("inventory_id");
				// Reading starts at index 2, skipping the first two lines of each file.
				for (int i = 2; i < values.length; i++) {
					csvP.println(values[i][entityPos]);
				}
			}
		}
		String pkCol = CRMUtil.DELETE_COLUMN_NAME.get(priName);
		LOGGER.log(Level.INFO, "DoLineItemDelProcess Delete Record: ConnDBInfo:  "+dbInfo.connectorDBInfoId+" modName: "+priName);
		CRMUtil.deleteRecordsForLineItems(deletedIdsCsv, dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.NUMBER,req,null, "inventory_id",1);
	}

    /**
     * Handle Exception on initial process
     *
     * The CRM schedules are removed in the following cases
     * 1) DB doesnt exist
     * 2) view doesnt exist
     * 3) user has closed the policy
     *
     * @param req
     * @param ex
     * @throws Exception
     */
    @Override
    public void handleConnErrorOnInitial(ZDBRequest req, Exception ex) throws Exception {
        if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.DB_NOT_PRESENT)
                || ((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT)
                || ((ZDBException) ex).isInstanceOf(CONN_USER_CLOSED))) {
            // Schedules are removed in their own transaction, and the superclass handler is
            // skipped for these errors.
            removeCRMSchedulesInNewTxn();
            return;
        }
        super.handleConnErrorOnInitial(req, ex);
    }

    /**
     * Following cases deems to be hard failures
     * 1) DB doesnt exist
     * 2) obj doesnt exist
     * 3) user has closed the policy
     * 4) user is disabled in CRM
     * 5) CRM org of the user has changed
     *
     * @param req
     * @param ex
     * @throws Exception
     */
    @Override
    public void handleConnErrorOnSync(ZDBRequest req, Exception ex) throws Exception {
		// DFS temp files of the modules being imported are removed before any error is classified.
		deleteDFSFiles();
        if ((ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.DB_NOT_PRESENT)
        		|| ((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT)
                || ((ZDBException) ex).isInstanceOf(CRMErrorCodes.CRM_USER_DISABLED)
                || ((ZDBException) ex).isInstanceOf(CRMErrorCodes.CRM_ORG_CHANGE)
                || ((ZDBException) ex).isInstanceOf(CONN_USER_CLOSED) ))) {
            removeCRMSchedulesInNewTxn();
        }
        else if ((ex instanceof ZDBException) &&((ZDBException) ex).isInstanceOf(ConnectorErrorCodes.CONN_COL_DELETE_FAILED)) {
        		// For a column-delete failure, args[0] of the exception holds the list of deleted
        		// columns that is mailed to the user.
        		ZDBException excp = (ZDBException)ex;
        		ArrayList<ConnectorUtil.DeleteInfo> delInfo = (ArrayList<ConnectorUtil.DeleteInfo>)excp.args[0];
        		ConnectorUtil.sendMailOnColumnDelete(req,dbInfo.getConnServiceName(),delInfo);
        }
        // The superclass handler runs after either branch, and also when neither matches.
        super.handleConnErrorOnSync(req, ex);
    }

    /**
     * When the user is not active in CRM, remove the schedules and send the failure mail
     *
     * @param req
     * @param ex
     * @param isInitialMode
     * @throws Exception
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CRMErrorCodes.CRM_USER_NOT_ACTIVE)) {
            // The DB name and current time are read before the schedules are removed, for use in
            // the mail.
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
            String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
            removeCRMSchedulesInNewTxn();
            ConnectorUtil.sendMailForIntegUsers("CRM_USER_DISABLED", req.getEmailId(), req, dbInfo.getConnServiceName(),
                    dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() {
        // Prefers the modules recorded in newModules by handleModSelDeSel; when that map is null
        // or empty it falls back to the superclass list.
        return (newModules == null || newModules.isEmpty()) ? getNewModsToDelOnNewModOrNewColFlow() : new ArrayList<>(newModules.keySet());
    }

    /**
     * Removes the initial, sync, new-column and new-module schedules together in one new
     * transaction.
     */
    public void removeCRMSchedulesInNewTxn() throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                removeInitialSch();
                removeSyncSch();
                removeNewColMonitorSch();
                removeNewModMonitorSch();
                return true;
            }
        }, null);
    }

	/**
	 * Imports data for an already-started sync. It clears files left over from earlier runs,
	 * verifies the user, downloads from the stored DFS file or the CRM, parses headers, deletes
	 * line items and module changes, imports, updates derived columns, resets the failure count
	 * and removes the update monitor. On failure the monitor is still removed before error
	 * handling and the rethrow.
	 */
	public void syncProcess() throws Exception
	{
		try
		{
			checkAndThrowIfUserIsInActive();
			deleteAllDownloadedFiles(req, true);
			setFields();
			downloadZCRMData();
			parseAndProcessFields();
			// Must follow parseAndProcessFields, because the line-item step reads entity positions
			// from moduleFieldsMap.
			doLineItemDelProcess();
			handleModSelDeSel(req, this, CRMUtil.MODID_VS_DETAILS, getModIdVsDispName(), moduleFieldsMap,false);
			addActivitiesColInBasicMod();
			doSyncImportProcess();
			updateExtraFields();
			updateConnectorDBFailureCount(0);
			removeUpdateDataMonitorSch();
			RequestLogUtil.logException(req, new ZDBException(CRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
		}
		catch (Exception ex)
		{
			removeUpdateDataMonitorSch();
			handleConnErrorOnSync(req, ex);
			throw ex;
		}
		finally
		{
			deleteAllDownloadedFiles(req, false);
		}
	}


	/**
	 * Applies column changes, imports data and deletes removed records module by module, each step
	 * in its own transaction with a timeout from crm.sync.transaction_timeout (default 14400).
	 * Selected modules not in toImportModules and not suspended (status 400) are collected as new.
	 * A last transaction renames changed views, fixes lookups and then either finishes, starts a
	 * NEWCOL fetch, or starts a bulk fetch for the new modules. New columns take precedence;
	 * status-0 modules are fetched afterwards by initiateNewModsIfNeeded.
	 */
	public void doSyncImportProcess() throws Exception {
		int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.sync.transaction_timeout", "14400"));
		HashMap<String, ArrayList<String>> newColFields = new HashMap<>();
		ArrayList<String> newMods = new ArrayList<String>();
		ArrayList<String> selMods = dbInfo.getSelModList();
		ArrayList<Object[]> lookupList = new ArrayList<>();
		LinkedHashMap<String, Object[]> dispNames = (LinkedHashMap<String, Object[]>) CRMUtil.getAllCRMModule(true, req,(Long) orgId,instanceURL);
		HashMap<Long, String[]> hm = new HashMap<Long, String[]>();
		for(int k = 0; k < selMods.size(); k++) {
			String module = selMods.get(k);
	
			if (toImportModules.contains(module)) {
				CRMModuleInfo crmModInfo = moduleFieldsMap.get(module);

				// Column changes for this module run in a separate transaction before its data
				// import.
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
					public boolean executeCode(Object arg0) throws Exception {
						// Col Mods
		                ConnectorColumnModification colMod = new ConnectorColumnModification(crmModInfo.getObjId(), req, crmModInfo.getFieldsMapForColMod(), null,dbInfo.getConnServiceName());
		                colMod.checkAndThrowIfSelColDeleted(dbInfo.getSelFieldsList(module),dbInfo.getFailureCount()); //check and throw if any column selected for integ has been deleted
		                colMod.doDelColProcess();
		                colMod.doModColProcess();
		                // Each added field is recorded for the later NEWCOL fetch, and its ZR
		                // column type is set to -2.
		                if(colMod.isColAdded){
	                		ArrayList<String> newColList = new ArrayList<>();
		                	newColList.addAll(colMod.newColFields);
		                	newColFields.put(module,newColList);
		                	for(String newField: colMod.newColFields){
		                		ConnectorFieldInfo cfi = crmModInfo.getFieldInfo(newField);
		                		cfi.setZRColumnType(-2L);
		                	}
		                }
						return true;
					}
				}, null, syncTransactionTimeOut);

				// Import data
				importDataInTable(module, crmModInfo.getObjId());
				// Lookups are gathered across modules and applied once at the end, after all
				// tables have been imported.
				lookupList.addAll(crmModInfo.lookupInfo);

				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
					public boolean executeCode(Object arg0) throws Exception {
	
						// Delete rows, update status and last data fetch time
						if (ZDBGlobalSettings.get("zdb.crm.deletedrec.newflow", "false").equals("false")) {
							doDeleteRowsForSync(module);
						} else {
							doDeleteRowsForSyncNewFlow(module);
						}

						// Status 200 and the connector's last fetch time are written after the
						// rows are deleted, in the same transaction.
						ConnectorUtil.updConnModStatus(crmModInfo.getModuleInfoId(), 200L);
						ConnectorUtil.updConnModLastFetchTime(crmModInfo.getModuleInfoId(), dbInfo.getLastFetchTime());
	
						// Collect the views whose display names changed in CRM
						Long objId = crmModInfo.getObjId();
						ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
						String dispName = vc.getDisplayName();
						String newName = (String) dispNames.get(module)[1];
						if (!dispName.equals(newName)) {
							hm.put(crmModInfo.getObjId(), new String[] { dispName, newName });
						}
						return true;
					}
				}, null, syncTransactionTimeOut);

			} else {
				// A module without stored details is treated as new; one with details counts as
				// new unless its status is 400.
				Object[] modDets = dbInfo.getModDetsArr(module);
				if (modDets != null) {
					int status = (Integer) modDets[1];
					if (status != 400)
						newMods.add(module);
				} else {
					newMods.add(module);
				}
			}
		}

		// Rename the views whose display names changed
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object arg0) throws Exception {
				ConnectorUtil.renameDBObjects(req,dbInfo.getDBID(), hm);
				updateLookupDet(req, lookupList);
				// Exactly one branch runs: no new columns or modules finishes the run (hook type
				// 2); new columns start a NEWCOL fetch with its monitor; otherwise the new modules
				// get a bulk fetch with all their selected fields and the new-module monitor.
				if(newColFields.isEmpty() && newMods.isEmpty())
					doPostSchedulerSuccessOperations(req,2);
				else if(!newColFields.isEmpty()) { 
					initiateDataFetchForModules(req,newColFields,"NEWCOL", false);
					addNewColMonitorSch();
				}
				else {
					HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
					for(String mod : newMods) {
						map.put(mod, getSelFieldsList(mod));
					}
					initiateDataFetchForModules(req, map, "BULKFETCH", false);
					addNewModMonitorSch();
				}

				// Marks the database config as modified after the renames and lookups.
				ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
				return true;
			}
		}, null, syncTransactionTimeOut);
	}
	
	/**
	 * Fetches the ids of the records deleted in CRM and deletes them from the module's table
	 * @param modName
	 * @throws Exception
	 */
	private void doDeleteRowsForSync(String modName) throws Exception {
		File modDir = createAndGetModDataDir(modName, 4);
		File csvFile = new File(modDir.getAbsolutePath() + "/DeletedIds.csv");
		long modLastFetchTime = ((Long) dbInfo.getModDetsArr(modName)[3]);
		long objId = ((Long) dbInfo.getModDetsArr(modName)[2]);
		// Related inventory modules fetch deletions under the name given by
		// INVENTORY_REL_MODULES_MAP, and campaign member modules under Campaigns.
		if (INVENTORY_REL_MODULES_MAP.containsKey(modName)) {
			modName = INVENTORY_REL_MODULES_MAP.get(modName);
		}
		if (modName.equals("CampaignLeadRel") || modName.equals("CampaignCntRel")) {
			modName = "Campaigns";
		}
		// Only PotStageHistory asks the CRM for permanent deletions only.
		boolean isPermanentOnly = "PotStageHistory".equals(modName);
		// Rows are deleted only when the download reports that a file was stored.
		boolean isDelete = CRMConnectionUtil.storeDelFileInServer(modName, csvFile, req, modLastFetchTime, isPermanentOnly, instanceURL,((CRMDBInfo)dbInfo).getZCRMOrgId());
		if (isDelete) {
			// The key column comes from DELETE_COLUMN_NAME; modules missing from that map use
			// their custom-module primary key.
			String pkCol = CRMUtil.DELETE_COLUMN_NAME.containsKey(modName) ? CRMUtil.DELETE_COLUMN_NAME.get(modName)
					: CRMUtil.getCustomModulePK(modName);
			// Ids are read from the DELETEDID column of the CSV and matched as numbers against the
			// key column of the module's table.
			int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol,
					ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDID", 1);
			LOGGER.log(Level.INFO, "Zoho CRM Module :: " + modName + "Deleted Rows Count for objId : " + objId
					+ " , rowcount : " + updatedRowCount);

		}

		// Campaign Update for moduleName to be Leads and Contacts
		if (modName.equals("CampaignLeadRel") || modName.equals("CampaignCntRel")) {
			modName = modName.equals("CampaignLeadRel") ? "Leads" : "Contacts";
			String pkCol = CRMUtil.DELETE_COLUMN_NAME.get(modName);
			int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol,
					ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDID", 1);
			LOGGER.log(Level.INFO, "Zoho CRM Module :: " + modName + "Deleted Rows Count for objId : " + objId
					+ " , rowcount : " + updatedRowCount);
		}
	}

	/**
	 * Like doDeleteRowsForSync, but the CRM may write several deletion files into the module's
	 * mode-4 directory, and each file in that directory is applied in turn.
	 */
	private void doDeleteRowsForSyncNewFlow(String modName) throws Exception {
		File modDir = createAndGetModDataDir(modName, 4);
		long modLastFetchTime = ((Long) dbInfo.getModDetsArr(modName)[3]);
		long objId = ((Long) dbInfo.getModDetsArr(modName)[2]);
		if (INVENTORY_REL_MODULES_MAP.containsKey(modName)) {
			modName = INVENTORY_REL_MODULES_MAP.get(modName);
		}
		if (modName.equals("CampaignLeadRel") || modName.equals("CampaignCntRel")) {
			modName = "Campaigns";
		}
		boolean isPermanentOnly = "PotStageHistory".equals(modName);
		CRMConnectionUtil.storeDelFileInServerNewFlow(modName, modDir, req, modLastFetchTime, isPermanentOnly,
				instanceURL, ((CRMDBInfo) dbInfo).getZCRMOrgId());
		// Every file in the directory is used, so the key column is matched against the ids of
		// each file.
		File[] csvFiles = modDir.listFiles();
		for (File csvFile : csvFiles) {
			String pkCol = CRMUtil.DELETE_COLUMN_NAME.containsKey(modName) ? CRMUtil.DELETE_COLUMN_NAME.get(modName)
					: CRMUtil.getCustomModulePK(modName);
			int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol,
					ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDID", 1);
			LOGGER.log(Level.INFO, "Zoho CRM Module ::  {0} Deleted Rows Count for objId : {1} , rowcount : {2}",
					new Object[] { modName, objId, updatedRowCount });

		}
		if (modName.equals("CampaignLeadRel") || modName.equals("CampaignCntRel")) {
			modName = modName.equals("CampaignLeadRel") ? "Leads" : "Contacts";
			String pkCol = CRMUtil.DELETE_COLUMN_NAME.get(modName);
			modDir = createAndGetModDataDir(modName, 4);
			CRMConnectionUtil.storeDelFileInServerNewFlow(modName, modDir, req, modLastFetchTime, isPermanentOnly,
					instanceURL, ((CRMDBInfo) dbInfo).getZCRMOrgId());
			for (File csvFile : csvFiles) {
				int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol,
						ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDID", 1);
				LOGGER.log(Level.INFO, "Zoho CRM Module ::  {0} Deleted Rows Count for objId : {1} , rowcount : {2}",
						new Object[] { modName, objId, updatedRowCount });
			}
		}
	}


	/**
	 * Imports the downloaded data of the modules of the initial fetch
	 * @param req
	 * @throws Exception
	 */
	private void importInitialData(ZDBRequest req) throws Exception {
		// Per-module transactions use the timeout from crm.initial.transaction_timeout, default
		// 14400.
		int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.initial.transaction_timeout", "14400"));
		ArrayList<Object[]> lookupList = new ArrayList<>();
		for (int i = 0; i < toImportModules.size(); i++) {
			String module = toImportModules.get(i);
			CRMModuleInfo crmModInfo = moduleFieldsMap.get(module);
			HashMap<String, Object[]> engNameVsFieldDetsMaptmp = crmModInfo.engNameVsFieldDetsMap;
			ViewConfig vc = ZDBCacheAPI.getConfig(crmModInfo.getObjId(), req);
			// The is.cleanup.enabled property is set by enableCleanUp and by module resume; when
			// it is true, the column changes use getFieldsMapForColMod instead of the plain field
			// map, and the flag is reset to false after the import.
			String propVal = vc.getViewProp("is.cleanup.enabled");
			boolean isCleanupEnabled = propVal != null && propVal.equalsIgnoreCase("true") ? true : false;
			
			if (isCleanupEnabled) {
				engNameVsFieldDetsMaptmp = crmModInfo.getFieldsMapForColMod();
			}
			final HashMap<String, Object[]> engNameVsFieldDetsMap = engNameVsFieldDetsMaptmp;

			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object arg0) throws Exception {
					ConnectorColumnModification zCRMcolmod = new ConnectorColumnModification(crmModInfo.getObjId(), req,
							engNameVsFieldDetsMap, null,dbInfo.getConnServiceName());
					zCRMcolmod.doModColProcess();
					return true;
				}
			}, null, initialTransactionTimeOut);

			// Import data
			importDataInTable(module, crmModInfo.getObjId());
			lookupList.addAll(crmModInfo.lookupInfo);

			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object arg0) throws Exception {
					// Status 100 is written after the module's rows are imported.
					ConnectorUtil.updConnModStatus(crmModInfo.getModuleInfoId(), 100L);
					if (isCleanupEnabled)
					{
						AdminAction.addViewProps("is.cleanup.enabled", "false", crmModInfo.getObjId(), req);
					}
					return true;
				}
			}, null, initialTransactionTimeOut);
		}
		// Lookups from all imported modules are applied together, followed by a refresh of the
		// database config.
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object arg0) throws Exception {
				updateLookupDet(req, lookupList);
				ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
				return true;
			}
		}, null, initialTransactionTimeOut);
	}
	
	@Override
	protected  ImportConfig getImpConfig(File crmDir,ConnectorModuleInfo cmi) throws Exception {
		ImportConfig ic = super.getImpConfig(crmDir, cmi);
		// Stage-history rows need the doStageHistory flag and the service name on the import
		// config.
		if(cmi.getModuleString().equals("PotStageHistory"))
		{
			 ic.doStageHistory = true;
			 ic.integService = ConnectorService.CRM.getService();
		}
		return ic;
	}
	
	/**
	 * Imports every file in the module's data directory. Mode 2 on an existing module and mode 3
	 * set ZDBEXCOLLIST to the module's FK columns (or its custom-module key). A new module (status
	 * 0) is imported in mode 1 whatever the current mode. For example, mode 2 with status 0 passes
	 * import mode 1 and no key list.
	 */
	private void importDataInTable(String module, long objId) throws Exception {
		int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.initial.transaction_timeout", "14400"));
		File modDataDir = getModuleDataDir(module, mode);
		CRMModuleInfo crmModInfo = moduleFieldsMap.get(module);
		boolean isNewMod = ((crmModInfo.getModuleStatus() == 0)?true:false); 
		ImportConfig ic = getImpConfig(modDataDir, crmModInfo);
		// One line at the top of each file is skipped during import.
		ic.skipTop = 1L;
		if ((mode == 2 && !isNewMod) || (mode == 3)) {
			String str[] = CRMUtil.FK_COLUMN_NAME.containsKey(module) ? CRMUtil.FK_COLUMN_NAME.get(module)
					: new String[] { CRMUtil.getCustomModulePK(module) };
			req.setAttribute("ZDBEXCOLLIST", str);

		}
		LOGGER.log(Level.INFO, "Zoho CRM : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}",
				new Object[] { dbInfo.getDBID(), module, modDataDir.list().length, mode });
		existImportWithNewTxnForAllFiles(req, ic, objId, modDataDir.list(), isNewMod ? 1 : mode,module);

		// Update CRM Column Name<->ColName & LookupDetails Info
		if (mode == 1 || mode == 3 || (mode == 2 && isNewMod)) {
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object arg0) throws Exception {
					crmModInfo.updateColDetailsInfoInDB();
					return true;
				}
			}, null, initialTransactionTimeOut);
		}
		LOGGER.log(Level.INFO, "Zoho CRM : Import Process completed for view = {0} and dbId = {1} , importmode : {2}",
				new Object[] { module, dbInfo.getDBID(), mode });
	}

	
	/**
	 * Does nothing when there are no lookups or no parsed modules. Each lookup row holds its
	 * module at index 3 and a field API name at index 4. The API name is replaced by the field's
	 * ZR display name when that module was parsed and has the field, otherwise it is kept. Object
	 * ids of all parsed modules are passed so lookups can target any of them.
	 */
	private void updateLookupDet(ZDBRequest req,ArrayList<Object[]> lookupList) throws Exception {
		if (lookupList.isEmpty() || moduleFieldsMap.isEmpty())
			return;
		ArrayList<Object[]> newLookupList = new ArrayList<>();
		HashMap<String, Long> entityVsObjId = new HashMap<>();
		ArrayList<Long> objIds = new ArrayList<>();
		for (Map.Entry<String, CRMModuleInfo> module : moduleFieldsMap.entrySet()) {
			long objId = module.getValue().getObjId();
			entityVsObjId.put(module.getKey(), objId);
			objIds.add(objId);
		}
		for (Object[] objArr : lookupList) {
			String apiName = (String) objArr[4];
			String modName = (String) objArr[3];
			CRMModuleInfo modInfo = moduleFieldsMap.get(modName);
			String dispName = modInfo != null && modInfo.fieldIsPresent(apiName) ? modInfo.getFieldInfo(apiName).getZRDisplayName() : apiName;
			Object newArr[] = { objArr[0], objArr[1], objArr[2], objArr[3], dispName };
			newLookupList.add(newArr);
		}
		ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
		connLookup.updateLookupInfo();
	}

	/**
	 * Reads the first two lines of the first file in each module's directory as column names and
	 * data types, and builds a CRMModuleInfo from them plus the module's CRM metadata, selected
	 * fields and details. It then rewrites the header in the module's files and stores the result
	 * in moduleFieldsMap. An empty directory raises EMPTY_CSV_ZIP.
	 */
	private void parseAndProcessFields() throws Exception {
		for (String modId : toImportModules) {
			File modDir = getModuleDataDir(modId, mode);
			String files[] = modDir.list();
			if (files.length == 0) {
				throw new ZDBException(CRMErrorCodes.EMPTY_CSV_ZIP, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, dbInfo.getDBID(), modId);
			}
			File modFile = new File(modDir.getAbsolutePath()+ File.separator + files[0]);
			try (BufferedReader br = new BufferedReader(new FileReader(modFile))) {
				CSVParser cp = new CSVParser(br);
				String colName[] = cp.getLine();
				String dataTypeInfo[] = cp.getLine();
				// Keys 0 to 3 carry column names, data types, CRM module metadata and the module
				// id into the CRMModuleInfo constructor.
				HashMap<Integer, Object> colNameTypeMap = new HashMap<Integer, Object>();
				colNameTypeMap.put(0, colName);
				colNameTypeMap.put(1, dataTypeInfo);
				colNameTypeMap.put(2, crmModMap.get(modId));
				colNameTypeMap.put(3, modId);
				ArrayList<String> selFieldList = dbInfo.getSelFieldsList(modId);
				CRMModuleInfo cmi = new CRMModuleInfo(dbInfo.getConnectorDBInfoId(), selFieldList,dbInfo.getModDetsArr(modId), colNameTypeMap, req);
				cmi.processSelectedFields(mode);
				cmi.setLabel(modId);
				cmi.writeProperHeaderToFile(modDir);
				moduleFieldsMap.put(modId, cmi);
				cmi.logModuleInfo();
			}
		}
	}

	/**
	 * Fills each module's data directory. Modules with status 150, 250 or 50 get a zip from the
	 * CRM download URL, which is extracted there. Other statuses read the stored DFS file, whose
	 * id is at index 5 of the module details, into sync_csv.csv.
	 */
	private void downloadZCRMData() throws Exception {
		// Create server directory to download if not existing and clear if already
		// existing
		createDownloadDir();
		for (String modId : toImportModules) {
			File modDir = createAndGetModDataDir(modId, mode);
			int status = ((Integer) dbInfo.getModDetsArr(modId)[1]);
				if ((status != 150) && (status != 250) && (status != 50)) {
				long objId = (long) dbInfo.getModDetsArr(modId)[2];
				long dfsId = (long) dbInfo.getModDetsArr(modId)[5];
				File csvFile = new File(modDir.getAbsolutePath() + "/sync_csv.csv");
				csvFile.createNewFile();
				OutputStream fos = new FileOutputStream(csvFile);
				// The org id used to read the DFS file is resolved from the database id.
				String zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(dbInfo.getDBID()).toString();
				DataObject data = DFSUtil.fetchDFSDOById(dfsId, dbInfo.getDBID(), objId, zsoid);
				Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
				DFSUtil.checkValidOperation(dfsRow, objId, data, req);
				DFSUtil.readFromDFS(fos, dfsRow);
			} else {
				// Get download URL from ZCRM
				ZRConnectionUtil.TargetURL url = CRMConnectionUtil.downloadCRMFileURL(modId,instanceURL);
				LOGGER.log(Level.INFO, "Data fetch started for the module {0} Download URL ::::: {1}",new Object[] { modId, url.getURLForLogging() });
				HttpMethod urlMeth = null;
				FileInputStream inputStream = null;
				try {
					urlMeth = CRMConnectionUtil.connectZCRM(url, true, req, req.getZUID(),orgId);
					File zipFile = new File(
							CONNECTOR_FILE_DIR+dbInfo.getConnectorDBInfoId() +"/"+File.separator +modId + ".zip");
					InputStream crmStream = urlMeth.getResponseBodyAsStream();
					Files.copy(crmStream, zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					inputStream = new FileInputStream(zipFile);
					ConnectorUtil.writeZIPAndExtractCSVFilesToDir(inputStream, modDir);
				} catch (Exception ex) {
					throw ex;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
			LOGGER.log(Level.INFO, "Data Fetched For Module {0}, Filepath {1}", new Object[] { modId,	modDir.getAbsolutePath() });
		}
	}

	/**
	 * Throws CRM_SYNC_NOT_NOTIFIED once the wait interval since the last fetch has passed, after
	 * removing the schedule for the given mode: 1 initial, 2 update-data monitor, 3 new-column
	 * monitor, 4 new-module monitor. For example, a last fetch of 1000 with an interval of 500
	 * fails from time 1500 on, since the test is <=.
	 */
	public void checkAndThrowIfTimeout(int mode) throws Exception
	{
		long lastFetchTime = dbInfo.getLastFetchTime();
		if(lastFetchTime + ((CRMCommonInfo) info).getSyncWaitTimeInterval(dbInfo.getConnServiceName()) <= System.currentTimeMillis()) //time exceeded
		{
			if(mode == 1)
				removeInitialSch();
			else if(mode == 2)
				removeUpdateDataMonitorSch();
			else if(mode == 3)
				removeNewColMonitorSch();
			else if(mode == 4)
				removeNewModMonitorSch();
			throw new ZDBException(CRMErrorCodes.CRM_SYNC_NOT_NOTIFIED,new Object[]{ZDBDomainAPI.getProductName(req)},null,dbInfo.getDBID());
		}
	}


	/**
	 * Returns true only when the status of every running module is one of the arguments; with no
	 * running modules it returns true. For example, with arguments (100, 200), statuses {100, 200}
	 * give true and {100, 10} give false.
	 */
	public boolean checkFetchStatus(Integer... arr) throws Exception
	{
		Map<String, Object[]> modInfo = dbInfo.getRunningModsMap();
		List<Integer> state = Arrays.asList(arr);
		for(Map.Entry<String, Object[]> entry:modInfo.entrySet())
		{
			int status = (Integer)entry.getValue()[1];
			LOGGER.log(Level.INFO, "CRM STATUS : "+status);
			if(!state.contains(status))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Index 1 of each CRM module entry is its display name.
	 */
	public HashMap<String,String> getModIdVsDispName() throws Exception
	{
		Map<String,Object[]> dispNames = CRMUtil.getAllCRMModule(true, req, (Long)orgId,instanceURL);
		HashMap<String,String> modIdVsDispName = new HashMap<>();
		for(Map.Entry<String,Object[]> entry : dispNames.entrySet())
		{
			modIdVsDispName.put(entry.getKey(), (String)entry.getValue()[1]);
		}
		return modIdVsDispName;
	}

	/**
	 * Starts a sync run. It verifies the user, loads fields, suspends or resumes modules to match
	 * the CRM, and asks the CRM for changed data. If every module returned its data, the data is
	 * imported right away; otherwise the returned data is stored in DFS and an update-data monitor
	 * is scheduled. Errors are handled as sync errors, DFS files are removed and the exception is
	 * rethrown.
	 */
	public void initiateSyncProcess(boolean isSyncNow) throws Exception
	{
		try
		{
			doPreSyncOperations(req);
			checkAndThrowIfUserIsInActive();
			setFields();
			// Needs crmModMap from setFields; it reloads module details and rebuilds the import
			// list, and the list is rebuilt again on the next line.
			runZCRMModSuspend();
			setToImportModules();
			// Removes DFS files left from an earlier run before new data arrives.
			deleteDFSFiles();
			HashMap<String, ArrayList<String>> hm = new HashMap<>();
			for(String module : toImportModules) {
				hm.put(module, dbInfo.getSelFieldsList(module));
			}
			HashMap<String, String> syncHm = initiateDataFetchForModules(req, hm, "SYNC",true);
			// For example, 3 modules with 3 results import now; with 2 results those 2 are written
			// to DFS and the monitor handles the rest.
			boolean isSyncOnly = (toImportModules.size()==syncHm.size());
			if(isSyncOnly) //every module returned its data directly
			{
				writeDataToFile(syncHm);
				parseAndProcessFields();
				handleModSelDeSel(req, this, CRMUtil.MODID_VS_DETAILS, getModIdVsDispName(), moduleFieldsMap,false);
				addActivitiesColInBasicMod();
				doLineItemDelProcess();
				doSyncImportProcess();
				updateExtraFields();
				updateConnectorDBFailureCount(0);
				RequestLogUtil.logException(req, new ZDBException(CRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
			}
			else
			{
				writeDataToDFS(syncHm);
				ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
					@Override
					public boolean executeCode(Object arg0) throws Exception {
						addupdateDataMonitorSch(isSyncNow);
						return true;
					}
				}, null);
			}
		}
		catch(Exception ex)
		{
			handleConnErrorOnSync(req, ex);
			deleteDFSFiles();
			throw ex;
		}
		finally
		{
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Collects DFS id to table id for the import modules that have a stored file at index 5, and
	 * deletes them in one transaction. A failure is only logged and never thrown, so error
	 * handlers can call this safely.
	 */
	private void deleteDFSFiles() {
		HashMap<Long, Long> dfsIds = new HashMap<>();
		for (String modId : toImportModules) {
			Object modDets[] = dbInfo.getModDetsArr(modId);
			if (modDets[5] != null) {
				Long dfsId = (Long) modDets[5];
				Long objId = (Long) modDets[2];
				dfsIds.put(dfsId, objId);
			}
		}
		try {
			if (dfsIds.size() > 0) {
				ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
					public boolean executeCode(Object dfsFileId) throws Exception {
						Iterator<Map.Entry<Long, Long>> it = dfsIds.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<Long, Long> pair = it.next();
							DFSUtil.deleteForObjectInNamespace(pair.getKey(), pair.getValue());
						}
						LOGGER.log(Level.INFO, "ZOHO CRM DFSFiles delete success  " + dfsIds);
						return true;
					}
				}, null);
		   }
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "ZOHO CRM DFSFiles delete failed  " + dfsIds);
		}
	}

	/**
	 * Keeps only running modules named in CRM_MODULES_LIST; custom modules are left out.
	 */
	@Override
	public HashMap<String, Object[]> runningStdMods() {
		HashMap<String, Object[]> hm = new HashMap<>();
		for(Map.Entry<String, Object[]> entry: dbInfo.getRunningModsMap().entrySet()) {
			if(CRM_MODULES_LIST.contains(entry.getKey())) {
				hm.put(entry.getKey(), entry.getValue());
			}
		}
		return hm;
	}
	
	/**
	 * Same filter as runningStdMods, applied to the selected-fields map.
	 */
	@Override
	public HashMap<String, ArrayList<String>> getSelModFieldsMap() {
		HashMap<String, ArrayList<String>> hm = new HashMap<>();
		for(Map.Entry<String, ArrayList<String>> entry: dbInfo.getSelModFieldsMap().entrySet()) {
			if(CRM_MODULES_LIST.contains(entry.getKey())) {
				hm.put(entry.getKey(), entry.getValue());
			}
		}
		return hm;
	}

	/**
	 * Writes each returned string as sync_csv.csv in the module's data directory and sets the
	 * module's status to 150 in a new transaction. FileUtils.writeStringToFile without a charset
	 * uses the platform default encoding.
	 */
	public void writeDataToFile(HashMap<String, String> syncHm) throws Exception {
		for (Map.Entry<String, String> entry : syncHm.entrySet())
		{
			String module = entry.getKey();
			File modDir = createAndGetModDataDir(module, mode);
			File csvFile = new File(modDir.getAbsolutePath() + "/sync_csv.csv");
			csvFile.createNewFile();
			FileUtils.writeStringToFile(csvFile, entry.getValue());
			ConnectorUtil.updConnModStatusInNewTxn((long)dbInfo.getModDetsArr(module)[0], 150L);
		}
	}
	
	/**
	 * Stores each returned string as UTF-8 in a DFS temp file for the module's table and saves the
	 * DFS id on the module's CRM record; downloadZCRMData and deleteDFSFiles read a DFS id from
	 * index 5 of the module details.
	 */
	public void writeDataToDFS(HashMap<String, String> syncHm) throws Exception {
		for (Map.Entry<String, String> entry : syncHm.entrySet())
		{
			String module = entry.getKey();
			long objId = (long) dbInfo.getModDetsArr(module)[2];
			long connModInfoId = (long) ((long) dbInfo.getModDetsArr(module)[0]);
			InputStream stream = new ByteArrayInputStream(entry.getValue().getBytes("UTF-8"));
			long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(stream, "csv",objId, dbInfo.getDBID(), req.getZUID());
			CRMUtil.updateZCRMModConnInfo(connModInfoId, dfsId);
		}
	}

	/**
	 * Runs the import for a NEWCOL fetch: verify, load fields, download, parse, import the new
	 * columns and remove the new-column monitor. The monitor is also removed on failure, after
	 * sync error handling.
	 */
	public void doNewColImportProcess() throws Exception {
		try {
			ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
			checkAndThrowIfUserIsInActive();
			setFields();
			downloadZCRMData();
			parseAndProcessFields();
			doNewColImport(req);
			removeNewColMonitorSch();
			RequestLogUtil.logException(req, new ZDBException(CRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
		} catch (Exception ex) {
			handleConnErrorOnSync(req, ex);
			removeNewColMonitorSch();
			throw ex;
		} finally {
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * For each module it restores user-selected columns deleted earlier, applies column changes,
	 * imports and sets status 300 in a new transaction. Lookups and the new-module check run in
	 * one final transaction, with the timeout from crm.newcol.transaction_timeout.
	 */
	public void doNewColImport(ZDBRequest req) throws Exception {
		int newColTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.newcol.transaction_timeout", "14400"));
		ArrayList<Object[]> lookupList = new ArrayList<>();
		for (String module : toImportModules) {
			CRMModuleInfo crmModInfo = moduleFieldsMap.get(module);
			long objId = crmModInfo.getObjId();
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object arg0) throws Exception {
					recoverDelColumnsInNewColImport(req, crmModInfo.usrSelFields, crmModInfo.getObjId());
					ConnectorColumnModification ccm = new ConnectorColumnModification(crmModInfo.getObjId(), req,
							crmModInfo.getFieldsMapForColMod(), null,dbInfo.getConnServiceName());
					ccm.doModColProcess();
					return true;
				}
			}, null, newColTransactionTimeOut);
			importDataInTable(module, objId);
			lookupList.addAll(crmModInfo.lookupInfo);
			ConnectorUtil.updConnModStatusInNewTxn(crmModInfo.getModuleInfoId(), 300L);
		}
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object arg0) throws Exception {
				updateLookupDet(req, lookupList);
				initiateNewModsIfNeeded();
				return true;
			}
		}, null, newColTransactionTimeOut);
	}

	/**
	 * Modules still at status 0 (new or reset for cleanup) get a bulk fetch and the new-module
	 * monitor; when there are none the run finishes with success hook type 2.
	 */
	public void initiateNewModsIfNeeded() throws Exception
	{
		// Pull New Modules
		HashMap<String, ArrayList<String>> hm = new HashMap<String, ArrayList<String>>();
		for(String module : dbInfo.getRunningModsList()) {
			if(((Integer) dbInfo.getModDetsArr(module)[1]) == 0) {
				hm.put(module, dbInfo.getSelFieldsList(module));
			}
		}
		if(!hm.isEmpty()) {
			initiateDataFetchForModules(req, hm, "BULKFETCH", false);
			addNewModMonitorSch();
		}
		else
		{
			doPostSchedulerSuccessOperations(req, 2);
		}
	}

	/**
	 * Mode 1 gives TRUNCATEADD for a first import and APPEND otherwise, 2 gives UPDATEADD, 3 gives
	 * UPDATE; any other mode gives null.
	 */
	public String getImportType(int importMode, boolean isFirstTime) {
		switch(importMode) {
			case 1:
				return isFirstTime == true ? "TRUNCATEADD" : "APPEND";
			case 2:
				return "UPDATEADD";
			case 3:
				return "UPDATE";
		}
		return null;
	}

	/**
	 * Schedules the update-data monitor every 1_Minutes under the connector DB info id, passing
	 * the admin ZUID and whether the run came from sync-now.
	 */
	public void addupdateDataMonitorSch(boolean isSyncNow) throws Exception {
		HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long" });
		addtnlParamsMap.put("ISSYNCNOWSCH", new String[] { String.valueOf(isSyncNow), "java.lang.String" });
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long",
				"1_Minutes", ((CRMCommonInfo) info).getSyncUpdateMonitorDetails(), true, null, addtnlParamsMap, false, null,
				ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * The new-column monitor runs every 1_Minutes; the matching remove call sets the same task to
	 * "none".
	 */
	public void addNewColMonitorSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((CRMCommonInfo) info).getNewColMonitorDetails(), true, null, (Long) dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Setting the period to "none" is how each remove*Sch method in this class turns its schedule
	 * off.
	 */
	public void  removeNewColMonitorSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((CRMCommonInfo) info).getNewColMonitorDetails(), true, null, (Long) dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	public void removeNewModMonitorSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((CRMCommonInfo) info).getNewModMonitorDetails(), true, null, (Long) dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	public void removeUpdateDataMonitorSch() throws Exception {
			ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none",	((CRMCommonInfo) info).getSyncUpdateMonitorDetails(), true, null,(Long) dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Like the update-data monitor, but flagged with ISNEWMODSCH=true.
	 */
	public void addNewModMonitorSch() throws Exception {
		HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(dbInfo.getAdminZUID()), "java.lang.Long" });
		addtnlParamsMap.put("ISNEWMODSCH", new String[] { "true", "java.lang.String" });
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long",
				"1_Minutes", ((CRMCommonInfo) info).getNewModMonitorDetails(), true, null, addtnlParamsMap, false, null,
				ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Fails when the user can no longer reach their own resources, when the CRM user-status
	 * response carries one of the listed error codes (CRM_USER_NOT_ACTIVE) or 4506 (trial
	 * expired), or when the user's current org differs from orgId. Other error codes fall through
	 * to the org check. handleConnErrorOnSync removes all schedules for CRM_ORG_CHANGE.
	 */
	public void checkAndThrowIfUserIsInActive() throws Exception {
		long zuId = req.getZUID();
		if (!ZRSuite.canAccessOwnResourceByZuid(zuId)) {
			throw new ZDBException(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED);
		}
		JSONObject jsonStr = new JSONObject(CRMUtil.getUserStatus(req, instanceURL,((CRMDBInfo)dbInfo).getZCRMOrgId()));
		if (jsonStr.has("response") && jsonStr.getJSONObject("response").has("error")) {
			JSONObject errObj = jsonStr.getJSONObject("response").getJSONObject("error");
			String errCode = errObj.getString("code");
			if (errCode.equals("4101") || errCode.equals("4102") || errCode.equals("4422") || errCode.equals("4813")) {
				throw new ZDBException(CRMErrorCodes.CRM_USER_NOT_ACTIVE, null, null, (Long) req.getZUID(), errObj.getString("message"));
			} else if (errCode.equals("4506")) {
				throw new ZDBException(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED);
			}
		}
		long newOrgId = CRMUtil.getOrgIdOfUser(instanceURL, true, req);
		if (newOrgId != orgId)
			throw new ZDBException(CRMErrorCodes.CRM_ORG_CHANGE);
	}

	@Override
	public String getSelColsJSONRespFromReq(ZDBRequest req) throws IOException {
		// SELECTEDCOLS is preferred, then ZOHO_CRM_SELECTED_COLS; the result is null when neither
		// is present.
		String jresp = req.getParam("SELECTEDCOLS");
		if(jresp == null )
		{
			jresp = req.getParam("ZOHO_CRM_SELECTED_COLS");
		}
		return jresp;
	}

	/**
	 * Skipped when the zr.crm.update.extrafields.disabled setting is on for the user. Otherwise
	 * the activity, line-item, campaign-member and owner-name updates run together in one new
	 * transaction.
	 */
	public void updateExtraFields() throws Exception {
		if (ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.crm.update.extrafields.disabled")) {
			return;
		}
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object arg0) throws Exception {
				// Hack for activities
				if (isActivitiesModuleAdded()) {
					updateEntityIdInActivityModuleTables();
					updateActivityStatusInRelatedModules();
				}
				// update inventory line items
				if (isInventoryModulesAdded()) {
					updateProducNameInLineItems();
				}
				// update campaign members names
				if (isModuleSyncing("CampaignLeadRel") || isModuleSyncing("CampaignCntRel")) {
					updateCampaignMemberNames();
					updateLeadNamesInMembers();
					updateLeadActiveStatusInMemTbl();
				}
				updateDisplayName();
				return true;
			}
		}, null);
	}
	
// Hack for activities
	private void updateEntityIdInActivityModuleTables() throws Exception {
		// cols in which entity names fall
		String[] relColNames = { "LEADID", "ACCOUNTID", "CONTACTID", "POTENTIALID" };
		// relColNames and relColValues are paired by index: when the entity-name column holds
		// relColValues[a], the column relColNames[a] receives the entity id.
		String[] relColValues = { "Leads", "Accounts", "Contacts", "Potentials" };
		String entityNameColDispName = "SEMODULE"; // SEModule col API name
		// Activity modules without stored details are skipped, as are those whose CRM field list
		// is null.
		for (String activityMod : ACTIVITIES_MODULES) {
			if (dbInfo.getModDetsArr(activityMod) == null)
				continue;
			Long objId = (Long) dbInfo.getModDetsArr(activityMod)[2];
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			String activityModuleTableName = (String) vc.viewDet[0];
			HashMap<Long, CRMUtil.CRMFields> hm = CRMUtil.getFieldsMapForEntity(req, activityMod, true, orgId, instanceURL);
			String entityIdColDispName = null;
			String contactSEIDColDispName = null;
			if (hm == null)
				continue;
			HashMap<String, String> crmColDet_UC = CRMUtil.getActualDispNameMap(req, objId);

			for (Map.Entry<Long, CRMUtil.CRMFields> entry : hm.entrySet()) {
				Object objArr[] = { entry.getValue() };
				// The loop stops once the SEID and CONTACTID columns have both been found.
				if (entityIdColDispName != null && contactSEIDColDispName != null)
					break;
				if ("SEID".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
					String crmColId = entry.getKey() + "";
					entityIdColDispName = crmColDet_UC.get(crmColId);
				} else if ("CONTACTID".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
					String crmColId = entry.getKey() + "";
					contactSEIDColDispName = crmColDet_UC.get(crmColId);
				}
			}

			// One update sets all four related id columns from the entity name and entity id
			// columns, using ENTITY_UPDATE_FORMAT for each part and joining them with commas.
			if (entityNameColDispName != null && entityIdColDispName != null) {
				Object[] colDet1 = (Object[]) vc.allViewColLCaseDispNameMap.get(entityNameColDispName.toLowerCase());
				Object[] colDet2 = (Object[]) vc.allViewColLCaseDispNameMap.get(entityIdColDispName.toLowerCase());
				if (colDet1 != null && colDet2 != null) {
					String entityNameColName = (String) colDet1[1];
					String entityIdColName = (String) colDet2[1];
					StringBuilder formula = new StringBuilder("");
					for (int a = 0; a < relColNames.length; a++) {
						Object[] colDet = (Object[]) vc.allViewColLCaseDispNameMap.get(relColNames[a].toLowerCase());
						String relColName = (String) colDet[1];
						formula.append(a > 0 ? "," : "");
						formula.append(format(CRMUtil.ENTITY_UPDATE_FORMAT, new Object[][] { { "COL_TO_BE_UPDATED", relColName }, { "ENTITY_COL_NAME", entityNameColName }, { "ENTITY_VAL", relColValues[a] }, { "VAL_TO_BE_UPDATED", entityIdColName } }));
					}
					// update the related id columns of the activity module
					SQLQueryAPI.executeUpdate("ZDBUpdateDerivedColumn", new Object[][] { { "TABLE_NAME", activityModuleTableName }, { "SETSTR", formula.toString() } }, null);
				}
			}

			// To update contactId column value from CONTACTSEID column
			if (contactSEIDColDispName != null) {
				Object[] colDet3 = (Object[]) vc.allViewColLCaseDispNameMap.get(contactSEIDColDispName.toLowerCase());
				Object[] colDet4 = (Object[]) vc.allViewColLCaseDispNameMap.get("contactid");
				if (colDet3 != null && colDet4 != null) {
					String contactSEIDColName = (String) colDet3[1];
					String contactIdColName = (String) colDet4[1];
					// Fills a missing contact id from the SEID-based contact column; for columns
					// C1 and C2 the expression is C1=ifnull(C1,C2).
					String formula2 = contactIdColName + "=ifnull(" + contactIdColName + "," + contactSEIDColName + ")";
					SQLQueryAPI.executeUpdate("ZDBUpdateDerivedColumn", new Object[][] { { "TABLE_NAME", activityModuleTableName }, { "SETSTR", formula2 } }, null);
				}
			}

		}
	}

	/**
	 * Fills a query template with the named values; any failure is rethrown as a ZDBException with
	 * ZA_SQL_INJECTION_CODE, so callers see one error type.
	 */
	public static String format(final Object[] compInfo, final Object[][] values) {
		try {
			return TemplateAPI.getFilledString(compInfo, null, values);
		} catch (final Exception ex) {
			throw new ZDBException(ZAErrorCodes.ZA_SQL_INJECTION_CODE, null, ex);
		}
	}

	/**
	 * For each standard module with a table, marks each activities-involved column from the
	 * matching activity table by the module's id column, then computes the combined Activities
	 * Involved column with ZDBUpdateActivitiesInvolvedColumn. The counter j pairs the n-th
	 * activity module with the n-th involved-column name.
	 */
	private void updateActivityStatusInRelatedModules() throws Exception {
		String[] activitiesInvolvedColNames = { "Tasks Involved", "Events Involved", "Calls Involved","Activities Involved" };
		for (Iterator<String> iter = CRMUtil.STANDARD_MOD.iterator(); iter.hasNext();) {
			String modName = iter.next(); // May be leads, contacts, potentials etc
			if (dbInfo.getModDetsArr(modName) == null)
				continue;
			String tableName = getPhysicalTableNameForModule(modName); // Leads table, contacts table etc
			if (tableName == null)
				continue;
			String idColDispName = CRMUtil.FK_COLUMN_NAME.get(modName)[0]; // leadid, contatctid etc
			String idColName = getColNameFromDispNameForModule(modName, idColDispName);
			int j = 0;
			for (String actModName : ACTIVITIES_MODULES) {
				// tasks involved, calls involved etc 
				String activityInvolvedColDispName = activitiesInvolvedColNames[j];
				String activityInvolvedColName = getColNameFromDispNameForModule(modName, activityInvolvedColDispName);
				
				String activityTableName = getPhysicalTableNameForModule(actModName);
				String relIdColName = getColNameFromDispNameForModule(actModName, idColDispName);
				
				// update activity status in corresponding modules
				updateActivityEntryInRelatedModules(tableName, activityInvolvedColName, activityTableName, relIdColName, idColName);
				j++;
			}
			String tasksInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[0]);
			String eventsInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[1]);
			String callsInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[2]);
			String activitiesInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[3]);
			String sql = SQLQueryAPI.getSQLString("ZDBUpdateActivitiesInvolvedColumn",new Object[][] { { "TABLE_ID", tableName }, { "ACTIVITIES_INVOLVED",activitiesInvolvedColId }, { "TASKS_INVOLVED", tasksInvolvedColId },{ "EVENTS_INVOLVED", eventsInvolvedColId },{ "CALLS_INVOLVED", callsInvolvedColId } });
			SQLQueryAPI.executeUpdate(sql, null);
		}
	}
	
	/**
	 * Updates columnToBeUpdated in the parent table by matching compareColumnName against
	 * columnToTakeIds in the child table, through the
	 * ZDBUpdateActivityInvolvedEntriesInRelatedModules query.
	 */
	public static void updateActivityEntryInRelatedModules(String tableToBeUpdated, String columnToBeUpdated,
			String tableToTakeIds, String columnToTakeIds, String compareColumnName) throws Exception {
	
		SQLQueryAPI.executeUpdate("ZDBUpdateActivityInvolvedEntriesInRelatedModules",
				new Object[][] { { "PARENTTABLEID", tableToBeUpdated },
				{ "CHILDTABLEID", tableToTakeIds },
				{ "PARENTUPDATECOLID", columnToBeUpdated },
				{ "PARENTLOOKUPCOLID", compareColumnName },
				{ "CHILDLOOKUPCOLID", columnToTakeIds } }, null);
	}

	/**
	 * Returns null when the module has no table id; index 0 of viewDet is the table name.
	 */
	private String getPhysicalTableNameForModule(String moduleId) throws Exception {
		Long objId =(Long)dbInfo.getModDetsArr(moduleId)[2];
		if (objId == null)
			return null;
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		return (String)vc.viewDet[0];
	}
	
	/**
	 * Looks up the column by lowercase display name; index 1 of the entry is the physical column
	 * name.
	 */
	private String getColNameFromDispNameForModule(String moduleId, String colName) throws Exception {
		Long objId = (Long)dbInfo.getModDetsArr(moduleId)[2];
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Object[] viewColDet = (Object[]) vc.allViewColLCaseDispNameMap.get(colName.toLowerCase());
		return (String)viewColDet[1];
	}
	
	/**
	 * Returns true as soon as one activity module is syncing, false if none is.
	 */
	public boolean isActivitiesModuleAdded() {
		boolean isAct = false;
		for (String mod : ACTIVITIES_MODULES) {
			if (isAct |= isModuleSyncing(mod))
				return isAct;
		}
		return false;
	}

	/**
	 * Returns true as soon as one related inventory module is syncing.
	 */
	public boolean isInventoryModulesAdded() {
		boolean isAct = false;
		for (String mod : INVENTORY_REL_MODULES_MAP.keySet()) {
			if (isAct |= isModuleSyncing(mod))
				return isAct;
		}
		return false;
	}

	@Override
	public boolean isModuleSyncing(String mod) {
		// A module counts as syncing only when it is selected, has stored details and has a status
		// above 0 other than 400; status 0 (not yet imported) and 400 (suspended) both give false.
		if (dbInfo.getSelModList().contains(mod) && dbInfo.getModDetsArr(mod) != null) {
			int status = (int) dbInfo.getModDetsArr(mod)[1];
			return status > 0 && status != 400;
		} else
			return false;
	}

	/**
	 * Finds the product-name column through the CRM column PRODUCTNAME and copies product names
	 * into the "product name" column of each syncing inventory module, matched on the product id
	 * columns. It returns early when Products is not syncing or its field list is null.
	 */
	public void updateProducNameInLineItems() throws Exception {
		if (!isModuleSyncing("Products"))
			return;
		Long prdObjId = (Long) dbInfo.getModDetsArr("Products")[2];
		ViewConfig prdVC = ZDBCacheAPI.getConfig(prdObjId, req);
		HashMap<Long, CRMUtil.CRMFields> hm = CRMUtil.getFieldsMapForEntity(req, "Products", true, orgId, instanceURL);
		String dispName = null;
		if (hm == null)
			return;
		HashMap<String, String> crmColDet_UC = CRMUtil.getActualDispNameMap(req, prdObjId);
		for (Map.Entry<Long, CRMUtil.CRMFields> entry : hm.entrySet()) {
			Object objArr[] = { entry.getValue() };
			if ("PRODUCTNAME".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
				String crmColId = entry.getKey() + "";
				dispName = crmColDet_UC.get(crmColId);
				break;
			}
		}
		if (dispName != null) {
			String prdNameCol = (String) prdVC.allViewColLCaseDispNameMap.get(dispName.toLowerCase())[1];
			String prdIdColName = (String) prdVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Products")[0].toLowerCase())[1];
			for (String invModule : INVENTORY_REL_MODULES_MAP.keySet()) {
				if (!isModuleSyncing(invModule))
					continue;
				Long invModObjId = (Long) dbInfo.getModDetsArr(invModule)[2];
				ViewConfig invVC = ZDBCacheAPI.getConfig(invModObjId, req);
				String prdIdColNameInInv = (String) invVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Products")[0].toLowerCase())[1];
				String prdNameColInInv = (String) invVC.allViewColLCaseDispNameMap.get("product name")[1];
				if (prdIdColNameInInv != null && prdNameColInInv != null) {
					ConnectorUtil.updateExtraColDetInfo(prdVC.getTableName(), invVC.getTableName(), prdNameCol,prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
				}
			}
		}
	}

	/**
	 * Same pattern as the product names: campaign names, found through CAMPAIGNNAME, are copied
	 * into the "campaign name" column of each syncing campaign-member table, matched on the
	 * campaign id.
	 */
	public void updateCampaignMemberNames() throws Exception {
		if (!isModuleSyncing("Campaigns"))
			return;
		Long modObjId = (Long) dbInfo.getModDetsArr("Campaigns")[2];
		ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
		HashMap<Long, CRMUtil.CRMFields> hm = CRMUtil.getFieldsMapForEntity(req, "Campaigns", true, orgId, instanceURL);
		String dispName = null;
		if (hm == null)
			return;
		HashMap<String, String> crmColDet_UC = CRMUtil.getActualDispNameMap(req, modObjId);
		for (Map.Entry<Long, CRMUtil.CRMFields> entry : hm.entrySet()) {
			Object objArr[] = { entry.getValue() };
			if ("CAMPAIGNNAME".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
				String crmColId = entry.getKey() + "";
				dispName = crmColDet_UC.get(crmColId);
				break;
			}
		}
		if (dispName != null) {
			String prdNameCol = (String) modVC.allViewColLCaseDispNameMap.get(dispName.toLowerCase())[1];
			String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Campaigns")[0].toLowerCase())[1];
			String[] campRelModules = { "CampaignLeadRel", "CampaignCntRel" };
			for (String relMods : campRelModules) {
				if (isModuleSyncing(relMods)) {
					Long relModObjId = (Long) dbInfo.getModDetsArr(relMods)[2];
					ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, req);
					String prdIdColNameInInv = (String) invVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Campaigns")[0].toLowerCase())[1];
					String prdNameColInInv = (String) invVC.allViewColLCaseDispNameMap.get("campaign name")[1];
					if (prdIdColNameInInv != null && prdNameColInInv != null) {
						ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(), prdNameCol,prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
					}
				}
			}
		}
	}

	/**
	 * Copies lead first and last names, found through FIRSTNAME and LASTNAME, into the "lead first
	 * name" and "lead last name" columns of CampaignLeadRel, matched on the lead id. A name whose
	 * column is not found is skipped.
	 */
	public void updateLeadNamesInMembers() throws Exception {
		if (!isModuleSyncing("Leads"))
			return;
		Long modObjId = (Long) dbInfo.getModDetsArr("Leads")[2];
		ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
		HashMap<Long, CRMUtil.CRMFields> hm = CRMUtil.getFieldsMapForEntity(req, "Leads", true, orgId, instanceURL);
		String fName = null;
		String lName = null;
		if (hm == null)
			return;
		HashMap<String, String> crmColDet_UC = CRMUtil.getActualDispNameMap(req, modObjId);
		for (Map.Entry<Long, CRMUtil.CRMFields> entry : hm.entrySet()) {
			Object objArr[] = { entry.getValue() };
			if (fName != null && lName != null)
				break;
			if ("FIRSTNAME".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
				String crmColId = entry.getKey() + "";
				fName = crmColDet_UC.get(crmColId);
			} else if ("LASTNAME".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
				String crmColId = entry.getKey() + "";
				lName = crmColDet_UC.get(crmColId);
			}
		}
		String[] leadNames = { fName, lName };
		for (String name : leadNames) {
			if (name != null) {
				String prdNameCol = (String) modVC.allViewColLCaseDispNameMap.get(name.toLowerCase())[1];
				String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Leads")[0].toLowerCase())[1];
				if (isModuleSyncing("CampaignLeadRel")) {
					Long relModObjId = (Long) dbInfo.getModDetsArr("CampaignLeadRel")[2];
					ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, req);
					String prdIdColNameInInv = (String) invVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Leads")[0].toLowerCase())[1];
					String str = name.equals(fName) ? "lead first name" : "lead last name";
					String prdNameColInInv = (String) invVC.allViewColLCaseDispNameMap.get(str)[1];
					if (prdIdColNameInInv != null && prdNameColInInv != null) {
						ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(), prdNameCol,prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
					}
				}
			}
		}
	}

	/**
	 * Copies the contact name, found through the CRM column NAME, into the "contact name" column
	 * of CampaignCntRel, matched on the contact id.
	 */
	public void updateContactNamesInMembers() throws Exception {
		if (!isModuleSyncing("Contacts"))
			return;
		Long modObjId = (Long) dbInfo.getModDetsArr("Contacts")[2];
		ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
		HashMap<Long, CRMUtil.CRMFields> hm = CRMUtil.getFieldsMapForEntity(req, "Contacts", true, orgId, instanceURL);
		String dispName = null;
		if (hm == null)
			return;
		HashMap<String, String> crmColDet_UC = CRMUtil.getActualDispNameMap(req, modObjId);
		for (Map.Entry<Long, CRMUtil.CRMFields> entry : hm.entrySet()) {
			Object objArr[] = { entry.getValue() };
			if ("NAME".equals(((CRMUtil.CRMFields) objArr[0]).getColName())) {
				String crmColId = entry.getKey() + "";
				dispName = crmColDet_UC.get(crmColId);
				break;
			}
		}
		if (dispName != null) {
			String prdNameCol = (String) modVC.allViewColLCaseDispNameMap.get(dispName.toLowerCase())[1];
			String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Contacts")[0].toLowerCase())[1];
			if (isModuleSyncing("CampaignCntRel")) {
				Long relModObjId = (Long) dbInfo.getModDetsArr("CampaignCntRel")[2];
				ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, req);
				String prdIdColNameInInv = (String) invVC.allViewColLCaseDispNameMap.get(CRMUtil.FK_COLUMN_NAME.get("Contacts")[0].toLowerCase())[1];
				String prdNameColInInv = (String) invVC.allViewColLCaseDispNameMap.get("contact name")[1];
				if (prdIdColNameInInv != null && prdNameColInInv != null) {
					ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(), prdNameCol,	prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
				}
			}
		}
	}

	/**
	 * Reuses the parent/child update with the member table as parent, so "is lead active?" is
	 * filled from the Leads table where the member's lead id matches.
	 */
	public void updateLeadActiveStatusInMemTbl() throws Exception {
		if (!isModuleSyncing("CampaignLeadRel"))
			return;
		String colName = "is lead active?";
		String isLeadActive = getColNameFromDispNameForModule("CampaignLeadRel", colName);
		String leadMemStatusTbl = getPhysicalTableNameForModule("CampaignLeadRel");
		String relIdColName = getColNameFromDispNameForModule("CampaignLeadRel", CRMUtil.FK_COLUMN_NAME.get("Leads")[0]);
		String tableName = getPhysicalTableNameForModule("Leads");
		String idColName = getColNameFromDispNameForModule("Leads", CRMUtil.FK_COLUMN_NAME.get("Leads")[0]);
		updateActivityEntryInRelatedModules(leadMemStatusTbl, isLeadActive, tableName, idColName, relIdColName);
	}

	/**
	 * Runs only when newModules includes Tasks, Events or Calls. It adds any missing boolean
	 * activity columns to each standard module, then copies the listed formula columns from the
	 * template's Potentials and Leads tables. The Boolean in each map is passed to
	 * getLiveColumnList with the column name. Any exception is logged and swallowed, so the
	 * transaction still returns true.
	 */
	private void addActivitiesColInBasicMod() throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object arg0) throws Exception {
				try {
					long dbId = dbInfo.getDBID();
					if (newModules != null
							&& (newModules.containsKey("Tasks") || newModules.containsKey("Events") || newModules.containsKey("Calls"))) {
						for (String mod : CRMUtil.STANDARD_MOD) {
							Long objId = (Long) dbInfo.getModDetsArr(mod)[2];
							ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
							for (int j = 0; j < ACTIVITY_COLNAME_LIST.size(); j++) {
								String colName = ACTIVITY_COLNAME_LIST.get(j);
								if (!vc.allViewColLCaseDispNameMap.containsKey(colName.toLowerCase()))
									ZDBMetaDataAPI.addNewColumn(objId, colName,ZDBUserDefinedTypeAPI.BOOLEAN,null, req,false,true);
							}
							ZDBCacheAPI.setConfigModified(objId, req);
							
						}
						Long srcDBId = info.getTemplateId(dbInfo.getConnServiceName());
						long srcPotentialsObjId= ConnectorUtil.getObjIdForEntityName("$$Potentials$$", srcDBId);
						TemplateVisitor visitor =new CRMConnVisitor(req, dbId, dbInfo.getConnectorDBInfoId(),moduleFieldsMap);
						ZDBCopyReportHandler handler = new CopyReportsHandlerForInteg(srcDBId, dbId, req);
						ZDBTemplateCreator tCr =new ZDBTemplateCreator(srcDBId, dbId, req, visitor,Boolean.TRUE,handler);
						Map<String,Boolean> potentialFormulaColsMap = new HashMap<>();
						potentialFormulaColsMap.put("Tasks Only", Boolean.FALSE);
						potentialFormulaColsMap.put("Events Only", Boolean.FALSE);
						potentialFormulaColsMap.put("Calls Only", Boolean.FALSE);
						potentialFormulaColsMap.put("Tasks Only %", Boolean.TRUE);
						potentialFormulaColsMap.put("Events Only %", Boolean.TRUE);
						potentialFormulaColsMap.put("Calls Only %", Boolean.TRUE);
						potentialFormulaColsMap.put("Combined Activities %", Boolean.TRUE);
						potentialFormulaColsMap.put("No Activities %", Boolean.TRUE);
						potentialFormulaColsMap.put("Activities count", Boolean.TRUE);
						potentialFormulaColsMap.put("Activities done % for Potentials", Boolean.TRUE);
						potentialFormulaColsMap.put("Potentials without Activities", Boolean.TRUE);

						ArrayList<String> copyFormulaCol = ZDBCopyReportAPI.getLiveColumnList((long)dbInfo.getModDetsArr("Potentials")[2], srcPotentialsObjId,potentialFormulaColsMap , req);
						if(copyFormulaCol!=null && !copyFormulaCol.isEmpty())
						{
							tCr.copyFormula(srcPotentialsObjId, copyFormulaCol);
						}
						long srcLeadsObjId= ConnectorUtil.getObjIdForEntityName("$$Leads$$", srcDBId);
						Map<String,Boolean> leadsFormulaColsMap = new HashMap<>();
						leadsFormulaColsMap.put("Activities Count", Boolean.FALSE);
						copyFormulaCol = ZDBCopyReportAPI.getLiveColumnList((long)dbInfo.getModDetsArr("Leads")[2], srcLeadsObjId,leadsFormulaColsMap , req);
						if(copyFormulaCol!=null && !copyFormulaCol.isEmpty())
						{
							tCr.copyFormula(srcLeadsObjId, copyFormulaCol);
						}
					}
				} catch (Exception e) {
					LOGGER.log(Level.INFO, "Activities columns inclusion failed");
				}
				return true;
			}
		}, null);
	}
	
	/**
	 * Rewrites the owner-name column of each syncing module from the Users table, in first-last or
	 * last-first order depending on the CRM display format. The owner column is found through the
	 * CRM field SMOWNERID, and its id column is that name plus " Id". The update runs only when
	 * the owner, owner-id and user first/last name columns all exist.
	 */
	public void updateDisplayName() throws Exception
	{
		String usrTbl = null;
		String modTbl = null;
		String usrIdCol = null;
		String modOwnerIdCol = null;
		String modOwnerCol = null;
		String usrFNameCol = null;
		String usrLNameCol = null;
		String currFormat = CRMUtil.getCRMDisplayFormat(req,orgId,instanceURL);
		// Format 1 selects ZDBUpdFirstLastNameFrmt; any other value selects
		// ZDBUpdLastFirstNameFrmt.
		Integer format = CRM_DISPLAY_FORMAT.get(currFormat);
		long userObjId = 0;
		userObjId = (long)dbInfo.getModDetsArr("Users")[2];
		ViewConfig usrVC = ZDBCacheAPI.getConfig(userObjId, req);
		usrTbl = (String)usrVC.viewDet[0];
		usrIdCol = (String)CRMUtil.getZDBCRMColumnDet("USER_ID",usrVC);
		usrFNameCol = (String)CRMUtil.getZDBCRMColumnDet("First Name",usrVC);
		usrLNameCol = (String)CRMUtil.getZDBCRMColumnDet("Last Name",usrVC);
		for(String moduleId :dbInfo.getRunningModsList()){
			int status = (int)dbInfo.getModDetsArr(moduleId)[1];
			// Skips modules that are not syncing, still at status 0, Users itself, or standard
			// modules outside CRM_MAIN_MODULES_LIST; custom modules pass this check.
			if(!isModuleSyncing(moduleId) || (status == 0) || moduleId.equals("Users") || (CRMConstants.CRM_MODULES_LIST.contains(moduleId) && !CRMConstants.CRM_MAIN_MODULES_LIST.contains(moduleId)))
				continue;
			long objId = (long)dbInfo.getModDetsArr(moduleId)[2];
			ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
			modTbl = (String)vc.viewDet[0];
			HashMap<Long,CRMUtil.CRMFields> hm=null;
			// A failed field fetch is only logged; hm stays null and the module is skipped.
			try {
				hm = CRMUtil.getFieldsMapForEntity(req, moduleId, true, orgId, instanceURL);
			}catch(Exception ex) {
				LOGGER.log(Level.INFO, "Zoho CRM GetFields failed during User Name update : " + dbInfo.connectorDBInfoId + " :: ModuleId :: "+moduleId);
			}
			String dispName = null;
			if (hm == null)
				continue;
			for(Map.Entry<Long,CRMUtil.CRMFields> entry : hm.entrySet()){
				Object objArr[] = {entry.getValue()};
				if("SMOWNERID".equals(((CRMUtil.CRMFields)objArr[0]).getColName())){
					dispName = ((CRMUtil.CRMFields)objArr[0]).getDispName();
					break;
				}
			}
			if(dispName != null){
				modOwnerCol = (String)CRMUtil.getZDBColumnDet(dispName, vc.viewCols);
				modOwnerIdCol = (String)CRMUtil.getZDBColumnDet(dispName+" Id", vc.viewCols);
				if(modOwnerIdCol!=null && modOwnerCol!=null && usrFNameCol!=null && usrLNameCol!=null)
				{
					String formatQry=format==1?"ZDBUpdFirstLastNameFrmt":"ZDBUpdLastFirstNameFrmt";
					String sql = SQLQueryAPI.getSQLString(formatQry, new Object[][]{{"USERTABLE",usrTbl},{"MODULETABLE",modTbl},{"USERIDCOL",usrIdCol},{"MODOWNERIDCOL",modOwnerIdCol},{"MODOWNERCOL",modOwnerCol},{"USERFNAMECOL",usrFNameCol},{"USERLNAMECOL",usrLNameCol}});
					SQLQueryAPI.executeUpdate(sql, null);
				}
			}
		}
	} 

	@Override
	public void reInitialSetup(final ZDBRequest req) throws Exception
	{
		// The last fetch time is updated before the bulk fetch for all selected modules starts,
		// with statuses written in new transactions.
		updateConnectorDBLastFetchTime();
		initiateDataFetchForModules(req, dbInfo.getSelModFieldsMap(), "BULKFETCH", true);
		super.reInitialSetup(req);
	}

	@Override
	public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception {
		super.adminTakeOverPreScheduleOperations(req);
		// After the superclass takeover steps, tickets for the CRM scope and the integration scope
		// are stored for the new admin.
		ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZOHO_CRM_ISC_SCOPE, ZOHO_CRM_SERVICE);
		ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, "zrintegscope", AppResources.getProperty("service.name"));
	}


	@Override
	public void handleAdminTakeOverSuccess(ZDBRequest req) throws Exception
	{
		super.handleAdminTakeOverSuccess(req);
		// The CRM is notified of the database once the takeover succeeds.
		CRMUtil.notifyCRM(((CRMDBInfo) dbInfo).getCRMInstanceURL(), req, dbInfo.getDBID());
	}


	/**
	 * After the superclass updates selections, one transaction creates tables and records for
	 * newly selected custom modules, adds CRM rows for all new modules, and deletes tables of
	 * non-standard modules that are no longer selected. Custom modules subscribe to instant sync
	 * only when isInstantSyncEnabled returns true, meaning instant sync is available and the
	 * stored status is 0.
	 */
	@Override
	public void handleModSelDeSel(ZDBRequest req, Connector connector, Map<String, Element> modvsDetails,HashMap<String, String> modIdVsDispNameMap,Object copyGObj,boolean writeInAudit) throws Exception
	{
		super.handleModSelDeSel(req, connector, modvsDetails, modIdVsDispNameMap,copyGObj,writeInAudit);

		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				//Custom Modules related handling
				ArrayList<String> custMod = new ArrayList<>();
				for(String mod : dbInfo.getSelModList())
				{
					// A custom module here is one that is selected but neither running nor in
					// CRM_MODULES_LIST.
					if(!dbInfo.getRunningModsList().contains(mod) && !CRMConstants.CRM_MODULES_LIST.contains(mod))
					{
						custMod.add(mod);
					}
				}

				if(newModules == null)
				{
					newModules = new HashMap<>();
				}
				ArrayList<Object[]> crmModInfo = new ArrayList<>();
				if(!custMod.isEmpty())
				{
					long cvObjid = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$",info.getTemplateId(dbInfo.getConnServiceName()));
					ArrayList<String> custModList = getTempViewNames(custMod);
					LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()), dbInfo.getDBID(), req, cvObjid, custModList,dbInfo.getConnSuffix());
					Iterator<Map.Entry<String, Long>> iter=map.entrySet().iterator();
					// Copied view ids are paired with module ids by insertion order of the
					// returned map.
					for(String custModId:custMod){
						Map.Entry<String, Long> e=iter.next();
						newModules.put(custModId, e.getValue());
					}
					ArrayList<Long> custObjIds = new ArrayList<>(map.values());
					HashMap<String, String> modVsTableName = new HashMap<>();
					long initTime = System.currentTimeMillis();
					ArrayList<Object[]> modInfo = new ArrayList<>();
					for (int i = 0; i < custMod.size(); i++) {
						Long objId = custObjIds.get(i);
						ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
						modVsTableName.put(custMod.get(i), vc.getDisplayName());
						// rename column 'id' to modPKName
						Long colId = (Long) vc.allViewColLCaseDispNameMap.get("id")[0];
						ConnectorUtil.modifyColumnName(req, objId, colId, CRMUtil.getCustomModulePK(custMod.get(i)));
						String modId = custMod.get(i);
						long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
						AdminAction.addViewProps("zdb.system.table", "true", objId, req);
						Object[] entArr = { connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, initTime,modId };
						modInfo.add(entArr);
						// crmModMap must already hold the module, so setFields has to run before
						// this method.
						Object[] crmEntArr = { connModInfoId, 0L, crmModMap.get(modId).getModId(),isInstantSyncEnabled(req)?CRMUtil.subscribeInstantSyncForModule(req, modId, true):null };
						crmModInfo.add(crmEntArr);

						// Rename the view to the module's display name
						MetaDataAction.renameObject(objId, (String) modIdVsDispNameMap.get(modId), null, (Long) System.currentTimeMillis(), req, false);
					}
					ConnectorUtil.insConnectorModInfo(modInfo);
					// Reloaded so later lookups see the inserted module rows.
					dbInfo.loadModDetails();
				}

				for(String modId: newModules.keySet())
				{
					// Custom modules already have their CRM rows from the loop above; the rest
					// read their connector module id from the reloaded details.
					if(!custMod.contains(modId))
					{
						long connModInfoId = (long) dbInfo.getModDetsArr(modId)[0];
						CRMUtil.CRMModules modDets = crmModMap.get(modId);
						Object[] crmEntArr = { connModInfoId, 0L, modDets!=null? modDets.getModId():null,isInstantSyncEnabled(req)?CRMUtil.subscribeInstantSyncForModule(req, modId, true):null };
						crmModInfo.add(crmEntArr);
					}
				}
				if(!crmModInfo.isEmpty())
				{
					CRMUtil.insertZCRMModConnInfo(crmModInfo);
				}
				ArrayList<Long> objsToDel = new ArrayList<>();
				ArrayList<String> modsToDel = new ArrayList<>();

				for(Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet())
				{
					String mod = entry.getKey();
					long objId = (long)entry.getValue()[2];
					// Only non-standard modules that were deselected are deleted; deselected
					// standard modules are left to the superclass.
					if(!CRMConstants.CRM_MODULES_LIST.contains(mod) && !dbInfo.getSelModList().contains(mod))
					{
						objsToDel.add(objId);
						modsToDel.add(mod);
					}
				}
				ConnectorUtil.delConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel,dbInfo.getDBID());
				dbInfo.loadModDetails();
				return true;
			}
		}, null);
	}
	
	@Override
	public String getUniqueClientId() 
	{
		// The org id as text identifies the client, e.g. 12345 becomes "12345".
		return orgId+"";
	}

	/**
	 * Reconciles running modules with what the CRM now offers. Standard modules missing from the
	 * CRM list are suspended (status 400) along with their inventory line-item module; skip-listed
	 * modules are exempt. Custom modules whose CRM id changed are deleted, and those no longer in
	 * crmModMap are suspended. Suspended modules that the CRM lists again are resumed with
	 * cleanup. Module details are then reloaded and the import list rebuilt.
	 */
	public void runZCRMModSuspend() throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
		@Override
		public boolean executeCode(Object arg0) throws Exception {
			Map<String, Long> toSuspendMap = new HashMap<>();
			Map<String, Long> toDeleteMap = new HashMap<>();
			List<String> toResumeList = new ArrayList<>();
			ArrayList<String> newList = new ArrayList<>(CRMUtil.getAllCRMModule(true,req,(Long)orgId,instanceURL).keySet());
			List<String> crmModList = new ArrayList<>(dbInfo.getRunningModsList());
			List<String> invRelModules = new ArrayList<>(CRMConstants.INVENTORY_INVERSE_REL_MODULES_MAP.keySet());
			/*These modules are not needed to be suspended*/
			List<String> toSkipModules = new ArrayList<>(CRMConstants.INVENTORY_INVERSE_REL_MODULES_MAP.values());
			toSkipModules.add("Users");
			toSkipModules.add("PotStageHistory");
			toSkipModules.add("CampaignLeadRel");
			toSkipModules.add("CampaignCntRel");
			for(String crmModIdent : crmModList)
			{
				Object[] crmMod = dbInfo.getModDetsArr(crmModIdent);
				int status = (Integer)crmMod[1];
				// Index 4 of the details is the module name and index 6 the CRM-side module id
				// compared below.
				String moduleName = (String)crmMod[4];
				if(status != 400 && !newList.contains(moduleName) && !toSkipModules.contains(moduleName) && CRMConstants.CRM_MODULES_LIST.contains(moduleName))
				{
					toSuspendMap.put(moduleName, (Long)crmMod[2]);
					if(invRelModules.contains(moduleName))
					{
						String relModuleId = CRMConstants.INVENTORY_INVERSE_REL_MODULES_MAP.get(moduleName);
						Object[] relModInfo = dbInfo.getModDetsArr(relModuleId);
						if(relModInfo!=null)
							toSuspendMap.put(relModuleId, (Long)relModInfo[2]);
					}
				}
				if(status != 400 && !CRMConstants.CRM_MODULES_LIST.contains(moduleName)){
					String crmModId = crmModMap.containsKey(moduleName) ? crmModMap.get(moduleName).getModId() : null;
					// String.valueOf on a null Long gives "null"; for example a stored id of 123
					// against a current id of 456 puts the module in the delete map.
					String currCRMModId = String.valueOf((Long)crmMod[6]);
					if(crmModId!=null && !crmModId.equals(currCRMModId))
					{
						toDeleteMap.put(moduleName, (Long)crmMod[2]);
						RequestLogUtil.addToAddtnlLogParams(req,"CRM Module Id Mismatch :: Old Id -> "+currCRMModId+ "  New Id -> " + crmModId);
					}
					else if(crmModId==null)
					{
						toSuspendMap.put(moduleName, (Long)crmMod[2]);
					}
				}
				if(status==400 && newList.contains(moduleName))
				{
					toResumeList.add(moduleName);
				}
			}

			if(!toSuspendMap.isEmpty())
			{
				Set<String> suspendList = toSuspendMap.keySet();
				for(String modId : suspendList)
				{
					ConnectorUtil.updConnModStatus((long)dbInfo.getModDetsArr(modId)[0], 400L);
				}
			}

			if(!toDeleteMap.isEmpty())
			{
				ArrayList<Long> toDeleteObjIds = new ArrayList<>(toDeleteMap.values());
				List<String> toDeleteModuleIds = new ArrayList<>(toDeleteMap.keySet());
				ConnectorUtil.delConnMods(req, toDeleteObjIds, dbInfo.getConnectorDBInfoId(), toDeleteModuleIds,dbInfo.getDBID());
				for(String moduleIdent : toDeleteMap.keySet()){
					ConnectorUtil.delConnSelMod(dbInfo.getConnectorDBInfoId(), moduleIdent);
				}
				ZDBCacheAPI.setConfigModifiedAtDBLevel(dbInfo.getDBID(),req);
				RequestLogUtil.addToAddtnlLogParams(req,"MODULE CONF MISMATCH ::::Deleted OBJIDS:::::"+toDeleteObjIds);
			}

			// Resume the suspended modules that are available again, with cleanup enabled
			if(!toResumeList.isEmpty())
			{
				for(String mod: toResumeList) {
					Long objId = (Long) dbInfo.getModDetsArr(mod)[2];
					// Resuming sets the cleanup flag and status 0, the same state enableCleanUp
					// produces, so the module is fetched and imported afresh.
					AdminAction.addViewProps("is.cleanup.enabled", "true", objId, req);
					ConnectorUtil.updConnModStatus((long)dbInfo.getModDetsArr(mod)[0], 0L);
				}
				RequestLogUtil.addToAddtnlLogParams(req,"RESUMED LIST :::  "+toResumeList);
			}

			dbInfo.processDBInfo();
			dbInfo.loadModDetails();
			dbInfo.loadSelectedFieldsFromDB();
			setToImportModules();
			RequestLogUtil.addToAddtnlLogParams(req,"Sync suspended due to CRM Downgrade - Current DB Modules ------> " +dbInfo.getRunningModsList());
			RequestLogUtil.addToAddtnlLogParams(req,"Module Conf returned ------> " +crmModMap);
			RequestLogUtil.addToAddtnlLogParams(req,"Suspended Modules ------> " +toSuspendMap.keySet());
			return true;
		}}, null);
	}

	@Override
	public String getSchTime(ZDBRequest req) {
		// SCHEDULETIME wins; otherwise ZOHO_SYCN_SCH_NAME is required.
		String schTime=req.getParam("SCHEDULETIME");
		if(schTime==null){
			schTime = req.getRequiredParam("ZOHO_SYCN_SCH_NAME");
		}
		return schTime;
	}
	
	@Override
	public void subscribeToInstantSync() throws Exception
	{
		// Subscribes each running module except Users and stores its sync id. A ZDBException for
		// one module is ignored so the others still subscribe; other exceptions abort. The
		// database-level status is then set to 1.
		for(String mod : dbInfo.getRunningModsList())
		{
			if(mod.equals("Users")) {
				continue;
			}
			try {
				String syncId = CRMUtil.subscribeInstantSyncForModule(req, mod, false);
				long connModInfoId = (long)dbInfo.getModDetsArr(mod)[0];
				CRMUtil.updateCRMInstantSyncId(connModInfoId, syncId);
			} catch (Exception e) {
				if(!(e instanceof ZDBException)) {
					throw e;
				}
			}
		}
		CRMUtil.updateCRMDBInstantSyncStatus(dbInfo.connectorDBInfoId,1);
	}

	@Override
	public void unSubscribeInstantSync() throws Exception
	{
		// Unsubscribes modules that hold a sync id at index 7 and clears it to an empty string;
		// ZDBExceptions per module are ignored. The database-level status is then set to 0.
		for(String mod : dbInfo.getRunningModsList())
		{
			if(mod.equals("Users")) {
				continue;
			}
			try {
				Object syncIdObj = dbInfo.getModDetsArr(mod)[7];
				if(syncIdObj != null) {
					String syncId = (String)syncIdObj;
					CRMUtil.unSubscribeInstantSyncForModule(req, mod, syncId, false);
					long connModInfoId = (long)dbInfo.getModDetsArr(mod)[0];
					CRMUtil.updateCRMInstantSyncId(connModInfoId, "");
				}
			} catch (Exception e) {
				if(!(e instanceof ZDBException)) {
					throw e;
				}
			}
		}
		CRMUtil.updateCRMDBInstantSyncStatus(dbInfo.connectorDBInfoId,0);
	}

	@Override
	public boolean isDisableInstantSyncAvl(ZDBRequest req) throws Exception
	{
		// True when instant sync is available for the service and the stored status is 1, the
		// value subscribeToInstantSync writes.
		return info.isInstantSyncAvl(req, dbInfo.getConnServiceName()) && ((CRMDBInfo)dbInfo).getCRMInstantSyncStatus() == 1;
	}

	@Override
	public boolean isInstantSyncEnabled(ZDBRequest req) throws Exception
	{
		// True when instant sync is available and the stored status is 0, the value
		// unSubscribeInstantSync writes.
		return info.isInstantSyncAvl(req, dbInfo.getConnServiceName()) && ((CRMDBInfo)dbInfo).getCRMInstantSyncStatus() == 0;
	}

	@Override
	public boolean isInstantSyncEnabledForConn() throws Exception
	{
		return ((CRMDBInfo)dbInfo).getCRMInstantSyncStatus() == 1;
	}
	
	@Override
	public void internalReauthenticate(ZDBRequest req) throws Exception {
		// Reauthentication must be allowed and the system must not be in read-only mode before a
		// new ticket is stored and the sync schedule is turned back on.
		checkifReAuthAllowed();
		ConnectorUtil.checkNThrowIfROModeEnabled();
		ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req,info.getISCScope(dbInfo.getConnServiceName()),info.getISCServiceName(dbInfo.getConnServiceName()));
		changeSyncSchStatus(true);
		// The CRM is notified only when the user property crm.notify.enabled is "true"; the
		// default is false.
		if(Boolean.valueOf(ZDBUserProps.getUserProp("crm.notify.enabled",req,"false")))
		{
			ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, "zrintegscope", AppResources.getProperty("service.name"));
			CRMUtil.notifyCRM(((CRMDBInfo) dbInfo).getCRMInstanceURL(), req,dbInfo.getDBID());
		}
	}
	
	/**
	 * Builds module name to field label to field id from freshly loaded CRM metadata. For Lookup
	 * fields every "Name" in the label becomes "Id", so "Account Name" maps as "Account Id". A
	 * module with no fields gets no entry. On failure the error is logged and the map built so far
	 * is returned.
	 */
	@Override
	public Object getCopyGObj()
	{
		HashMap<String,HashMap<String,String> > hm = new HashMap<>();
		try
		{
			setFields();
			for(Map.Entry<String, CRMUtil.CRMModules> ent: crmModMap.entrySet())
			{
				String modName = ent.getKey();
				HashMap<Long, CRMUtil.CRMFields> fields = ent.getValue().getFields();
				HashMap<String, String> fieldMap = hm.containsKey(modName)?hm.get(modName):new HashMap<String, String>();
				for(Map.Entry<Long, CRMUtil.CRMFields> fieldEnt : fields.entrySet())
				{
					CRMUtil.CRMFields field = fieldEnt.getValue();
					String fieldName = field.getFieldLabel();
					String type  = field.getType();
					if(type.equals("Lookup"))
						fieldName = fieldName.replace("Name", "Id");
					String id = fieldEnt.getKey().toString();
					fieldMap.put(fieldName, id);
					hm.put(modName, fieldMap);
				}
			}
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.INFO,"WARNING : CRM Field Fetch Failed for Multiconn Copy Reports!!! : {0}",ex.getMessage());
			RequestLogUtil.addToAddtnlLogParams(req," CRM Field Fetch Failed for Multiconn Copy Reports!!! {0} "+ex.getMessage());
		}
		
		return hm;
	}
}
