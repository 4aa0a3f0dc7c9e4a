/*
 * Connects a reporting database to a remote campaigns service and keeps its tables in step with
 * it. Setup creates or reuses a database from module templates, stores connector, module and
 * campaign rows, starts a bulk fetch for each selected module and adds the initial and sync
 * schedules. Scheduled runs then do the work. initialProcess downloads the module files, builds
 * Campaigns and Users files and imports everything in mode 1. doSyncProcess deletes removed
 * records and starts a fetch that dataSyncImport or syncNewCampaigns later imports in mode 2. The
 * shared state is dbInfo's per-module detail arrays ([0] module info id, [1] status, [2] table
 * object id, [3] last fetch time), the two maps filled on each run and campaignsInfo's campaign
 * lists.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.connector.zohobooks.ZRZBooksUtil;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.json.JSONObject;

/**
 * The connector group comes from ConnectorService.ZCAMPAIGNS for both constructors, so this class
 * and the scheduler share the same group settings.
 */
public class ZCampaignsConnector extends Connector implements ConnectorConstants,ZCampaignsConstants
{
	private static Logger logger = Logger.getLogger(ZCampaignsConnector.class.getName());
	/**
	 * The request from the scheduled constructor, used by the scheduled entry points for tokens,
	 * imports and logging; the no-argument constructor leaves it null.
	 */
	ZDBRequest req;
	/**
	 * Module name to the id passed to the file download; reloaded from storage at the start of
	 * each scheduled import run, so it reflects the stored ids of that run only.
	 */
	HashMap<String,String> modNameVsDfsIdMap = new HashMap<>();
	/**
	 * Built anew by processFieldList on every import and read inside the import transaction; a
	 * module whose data folder held no file gets no entry.
	 */
	HashMap<String,ZCampaignsModuleInfo> modIdVsModInfoMap; 
	ZCampaignsInfo campaignsInfo;
	
	public ZCampaignsConnector() throws Exception
	{
		super(ConnectorService.ZCAMPAIGNS.getGroup());
	}
	/**
	 * Builds campaignsInfo from the stored connector row. The Campaigns module's last fetch time
	 * ([3]) is passed only when the caller asks for new campaigns and auto sync is on; otherwise
	 * null is passed.
	 */
	public ZCampaignsConnector(long connDBInfoId, ZDBRequest req , boolean isNewCampaignsNeeded) throws Exception
	{
		super(ConnectorService.ZCAMPAIGNS.getGroup(), connDBInfoId, req);
		this.req = req;
		boolean isAutoSyncEnabled = ((ZCampaignsDBInfo)dbInfo).isAutoSyncEnabled();
		campaignsInfo = new ZCampaignsInfo(connDBInfoId,((isNewCampaignsNeeded && isAutoSyncEnabled ) ? (Long) dbInfo.getModDetsArr("Campaigns")[3] : null), req,getRefreshToken(), getUniqueClientId());
	}
	
	public ZCampaignsInfo getZCampaignsInfo() throws Exception
	{
		return campaignsInfo;
	}
	
	@Override
	public String getUniqueClientId()
	{
		// The stored org id doubles as the client id handed to every remote call in this class, so
		// changing it changes which account those calls address.
		return ((ZCampaignsDBInfo)dbInfo).getOrgId().toString();
	}
	
	public String getRefreshToken() throws Exception
	{
		return ((ZCampaignsDBInfo)dbInfo).getRefreshToken();
	}
	
	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		setupProcess(req, dbId, service,orgId);
	}
	
	/**
	 * The order matters: the org, role and plan checks and the campaign-count limit run before any
	 * database is copied, so a rejected setup leaves nothing behind. Module rows must also be
	 * stored before initiateBulkFetch, which reads their ids and statuses from dbInfo.
	 */
	public void setupProcess(ZDBRequest req, Long dbId,String service,String orgId) throws Exception
	{
		String refreshToken = ZCampaignsUtil.getRefreshTokenForUser(req);
		String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, refreshToken);
		ZCampaignsUtil.checkIfValidOrgRoleAndPlan(req,orgId,oAuthToken);
		JSONObject orgInfo = ZCampaignsUtil.getOrgIdInfoFromZuId(req,oAuthToken,orgId);
		String currOrgId = orgInfo.getString("zsoid");
		String orgName = orgInfo.getString("orgname");
		ArrayList<String> selectedCampaigns = ZCampaignsUtil.getSelectedCampaignsFromReq(req,"SUBENTITIES");
		ZCampaignsUtil.checkNThrowIfCampaignsCountExceeds(req,selectedCampaigns.size());
		ZRConnectorService connAddOn = new ZRConnectorService(req, req.getZUID(),ConnectorService.ZCAMPAIGNS.getService());
		connAddOn.addServiceForPaidPlans();
		ArrayList<String> selMods = getSelectedModList(req, service); 
		// A non-null dbId means the tables go into an existing database under a name suffix; null
		// means a new database is copied from the templates and its id replaces dbId.
		boolean isExistImport = (dbId != null) ? true : false;
		ArrayList<String> templateModNames = ZCampaignsUtil.getTemplateModNames(selMods);
		if(isExistImport)
		{
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, orgName, dbId);
			copyInSameDB(req, templateModNames, connSuffix, dbId,service);
		}
		else
		{
			dbId = copyDatabase(req, templateModNames, false,service);
		}
		// storeInitialInfo resets dbInfo to the newly inserted connector row, which the bulk fetch
		// and the schedules below rely on.
		storeInitialInfo(dbId,selectedCampaigns,selMods, isExistImport, req, currOrgId,orgName,refreshToken,service);
		initiateBulkFetch(selMods,selectedCampaigns,req,false,oAuthToken);
		addInitialSch(req);
		addSyncSch(req, false);
	}
	
	/**
	 * Writes every setup row in dependency order: connector row, service-specific row, module
	 * rows, optional lookup, view renames, selected campaigns, selected columns and user info.
	 */
	private void storeInitialInfo(long dbId,ArrayList<String> selectedCampaigns,ArrayList<String> selModStrList, boolean isExistImport, ZDBRequest req, String orgId,String orgName,String refreshToken,String service) throws Exception
	{
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		long lastFetchTime = System.currentTimeMillis();
		// Falls back to GMT when the current user has no timezone set.
		String timeZone = (IAMUtil.getCurrentUser().getTimezone() == null) ? "GMT" : IAMUtil.getCurrentUser().getTimezone();
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
		// Suffix mode 0 is used for a new database and 1 for an import into an existing one,
		// matching the value setupProcess used when copying.
		String connSuffix = getConnSuffixForSetupCreation(req, service, !isExistImport ? 0 : 1, orgName, dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"),0, lastFetchTime, cleanupMonths,orgName,(isExistImport ? 1 : 0), connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT,0); 
		boolean isAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC",false);
		ZCampaignsUtil.insZCampaignsConnDBInfo(connDBInfoId,orgId,isAutoSync,refreshToken);
		// Reloads dbInfo so the later steps see the id, database id and modules of the row just
		// inserted.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		HashMap<String,Long> modNameVsId = storeModInfoAndZCampaignsModDets(selModStrList,req,dbId);
		// A CRM lookup on Contacts is created only for an existing database that already holds a
		// CRM connection, and only when the request carries no SELECTEDLOOKUPS.
		if(isExistImport  && ConnectorUtil.isConnPresentInDB(dbId,req,ConnectorService.CRM.getService()) && req.getParam("SELECTEDLOOKUPS") == null)
		{
			ZRZBooksUtil.createCRMBooksLookup(modNameVsId,req,dbId,"Contacts","Contacts","contactid","IS_CONTACT_ID");
		}
		ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
		// Views copied from templates carry the "$$" placeholder, which is replaced by the
		// connector suffix here.
		ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req,"$$",connSuffix,dbInfo.getDBID());
		storeSelectedZCampaigns(selectedCampaigns);
		insertSelCols(req, service);
		ConnectorUtil.insConnectorUserInfo(orgId, req.getZUID(), dbId, connDBInfoId, service);
	}
	
	/**
	 * Inserts one module row (initial status 0) and one detail row (value -1) per selected module
	 * as two batches. It then reloads dbInfo's module details so getModDetsArr works for these
	 * modules. Returns module name to table object id for the lookup step.
	 */
	private HashMap<String,Long> storeModInfoAndZCampaignsModDets(ArrayList<String> selMods,ZDBRequest req,long dbId) throws Exception
	{
		ArrayList<Object[]> connModInfo = new ArrayList<>();
		ArrayList<Object[]> zCampaignsModDets = new ArrayList<>();
		HashMap<String,Long> modNameVsId = new HashMap<>();
		long initTime = System.currentTimeMillis();
		for(String modName : selMods)
		{
			// Every selected module name must be a key of MODID_VS_DETAILS; the template name
			// found there locates the copied table.
			String templateModName = ZCampaignsUtil.MODID_VS_DETAILS.get(modName).getStringVal("templateName");
			long objId = ConnectorUtil.getObjIdForEntityName(templateModName, dbId);
			// The same sequence value keys both the module row and its detail row, linking them.
			Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			Object[] connModInfoArr = new Object[] {connModInfoId,dbInfo.getConnectorDBInfoId(),0,objId,initTime,modName};
			Object[] zCampaignsModDetsArr = new Object[] {connModInfoId,-1};
			// Marks each connector table with the system-table property.
			AdminAction.addViewProps("zdb.system.table","true",objId,req); //No i18n
			connModInfo.add(connModInfoArr);
			zCampaignsModDets.add(zCampaignsModDetsArr);
			modNameVsId.put(modName,objId);
		}
		ConnectorUtil.insConnectorModInfo(connModInfo);
		ZCampaignsUtil.insZCampaignsModDets(zCampaignsModDets);
		dbInfo.loadModDetails();
		RequestLogUtil.addToAddtnlLogParams(req, "ZCampaigns Integration Logs:: Modules successfully created:: "+selMods+" For Connector DB :: "+dbInfo.getConnectorDBInfoId());//No i18n
		return modNameVsId;
	}
	
	/**
	 * Each selected campaign is stored with status 0; an empty list returns before any insert.
	 */
	private void storeSelectedZCampaigns(ArrayList<String> selectedCampaigns) throws Exception
	{
		ArrayList<Object[]> campaignInfo = new ArrayList<>();
		if(selectedCampaigns.isEmpty())
		{
			return;
		}
		for(String campaignId : selectedCampaigns)
		{
			Object[] objArr = new Object[3];
			objArr[0] = dbInfo.getConnectorDBInfoId();
			objArr[1] = campaignId;
			objArr[2] = 0;
			campaignInfo.add(objArr);
		}
		ZCampaignsUtil.insSelectedZCampaigns(campaignInfo);
	}
	
	/**
	 * Starts one remote bulk export per module and sets that module's status to 100. Returns the
	 * time taken before the loop, which callers store as the fetch's initiated time. For example,
	 * a sync that begins at time T passes T on to addDataSyncSch, and dataSyncImport later writes
	 * T as each module's last fetch time.
	 */
	private long initiateBulkFetch(ArrayList<String> selModList,ArrayList<String> selectedCampaigns,ZDBRequest req, boolean isFromTimeReq,String oAuthToken) throws Exception
	{
		long initiatedTime = System.currentTimeMillis();
		for(String modName : selModList)
		{
			long connModInfoId = (Long) dbInfo.getModDetsArr(modName)[0];
			int status = (Integer) dbInfo.getModDetsArr(modName)[1];
			Long lastFetchTime = null;
			// A previous fetch time is sent only for time-based requests on modules whose status
			// is not 0; otherwise null is passed for that module.
			if(isFromTimeReq && status != 0)
			{
				lastFetchTime = (Long)dbInfo.getModDetsArr(modName)[3];
			}
			ZCampaignsUtil.initiateBulkFetchForModule(modName,connModInfoId,dbInfo.getDBID(),selectedCampaigns,lastFetchTime,req,oAuthToken,dbInfo.getConnAdminZUID(), getUniqueClientId());
			ConnectorUtil.updConnModStatus(connModInfoId, 100L);
		}
		return initiatedTime;
	}
	
	/**
	 * Scheduled once after setup. It imports new and running campaigns in mode 1, marks campaign
	 * details with status 1, records the fetch start time, enables the sync schedule and sends the
	 * success mail.
	 */
	public void initialProcess() throws Exception 
	{
		try
		{
			// Taken before any download, so records changed during this run are not missed by the
			// next sync that uses this time.
			long fetchStartTime = System.currentTimeMillis();
			modNameVsDfsIdMap = ZCampaignsUtil.getModNameVsDfsIdMap(dbInfo.getConnectorDBInfoId());
			String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, getRefreshToken());
			ArrayList<String> campaigns = new ArrayList<>(campaignsInfo.getNewCampaigns());
			campaigns.addAll(campaignsInfo.getRunningCampaigns());
			getBulkFiles(1,campaigns,oAuthToken);
			importData(1, null);
			ZCampaignsUtil.updateZCampaignDetsStatus(dbInfo.getConnectorDBInfoId(), 1);
			ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), fetchStartTime);
			changeSyncSchStatus(true);
			sendInitialSuccessMail(req);
			doPostSchedulerSuccessOperations(req, 1);
		}
		catch( Exception ex )
		{
			// Any failure goes to the shared initial-error handling; the finally block still
			// removes the one-shot initial schedule and deletes downloaded files, so the run is
			// not repeated.
			handleConnErrorOnInitial(req, ex);
		}
		finally
		{
			removeInitialSch();
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Fills each module folder for this mode. Status 200 downloads the prepared file, and status
	 * 175 writes an empty CSV only in mode 1; other statuses leave the folder as it is. The
	 * Campaigns and Users files are then built from API calls for the given campaign ids.
	 */
	private void getBulkFiles(int mode,ArrayList<String> campaignIdsForCampaignsFile,String oAuthToken) throws Exception
	{
		for(String modName : dbInfo.selModules)
		{
			File zCampaignsModDir = createAndGetModDataDir(modName, mode);
			String modDfsId = modNameVsDfsIdMap.get(modName);
			int modStatus = (Integer)dbInfo.getModDetsArr(modName)[1];
			if(modStatus == 200)
			{
				ZCampaignsUtil.downloadZCampaignsFileAndStoreinServer(modName,zCampaignsModDir,modDfsId,req,oAuthToken,getUniqueClientId());
			}
			else if(modStatus == 175)
			{
				// Module has no records; the initial import still needs a file to read
				if(mode == 1)
				{
					ZCampaignsUtil.createEmptyCSVFileForModule(modName,zCampaignsModDir);
				}
			}
		}
		ZCampaignsUtil.createCampaignsBulkFile(campaignIdsForCampaignsFile,createAndGetModDataDir("Campaigns", mode),req,req.getZUID(),oAuthToken, getUniqueClientId());
		ZCampaignsUtil.createUsersBulkFile(createAndGetModDataDir("Users", mode),req,req.getZUID(),oAuthToken, getUniqueClientId());
	}
	
	/**
	 * Reads only the header of the first file in each module folder to build the column list. It
	 * then builds a ZCampaignsModuleInfo per module and processes the selected fields for the
	 * mode. A module with an empty folder is logged and skipped, so it has no map entry.
	 */
	private void processFieldList(int mode) throws Exception
	{
		modIdVsModInfoMap = new HashMap<>();
		for(String modName : dbInfo.selModules)
		{
			ArrayList<JSONObject> completeModFieldsDets = new ArrayList<>();
			File zCampDir = getModuleDataDir(modName, mode);
			String[] files = zCampDir.list();
			if(files.length == 0)
			{
				logger.log(Level.INFO,"ZCampaigns Integration Logs :: No files found for :: "+modName+" modulefor CONNDBINFOID :: "+dbInfo.getConnectorDBInfoId());
				continue;
			}	
			File modFile = new File(zCampDir.getAbsolutePath()+File.separator+files[0]); 
			BufferedReader br = new BufferedReader(new FileReader(modFile));
			CSVParser cp = new CSVParser(br);
			ArrayList<String> selFields = new ArrayList<>();
			if(modName.equals("Contacts"))
			{
				processFieldNameAndTypesForContactModule(cp,br,completeModFieldsDets,selFields);
			}	
			else
			{
				// Every header name of a non-Contacts file is expected to be a key in that
				// module's default column map; type, display name and geo role come from there.
				LinkedHashMap<String,JSONDefaultLoader.Field> fieldDets = ZCampaignsUtil.MOD_VS_DEFAULT_COLS.get(modName);
				try
				{
					String[] colNames = cp.getLine();
					logger.log(Level.INFO,"ZCampaigns Integration Logs :: Firs Line of CSV for {0} module :: {1} For ConnDBID :: {2}",new Object[]{modName,Arrays.asList(colNames),dbInfo.getConnectorDBInfoId()});
					for(String colName : colNames)
					{
						String colType = fieldDets.get(colName).getStringVal("type");
						String colDispName = fieldDets.get(colName).getStringVal("displayName");
						// Columns without a geoRole in the default map get "-1".
						String geoRole = fieldDets.get(colName).getStringVal("geoRole") == null ? "-1" : fieldDets.get(colName).getStringVal("geoRole");
						JSONObject fieldInfo = new JSONObject();
						fieldInfo.put("COLUNIQUENAME",colName);
						fieldInfo.put("COLDISPNAME",colDispName);
						fieldInfo.put("COLTYPE",colType);
						fieldInfo.put("GEOROLE",geoRole);
						completeModFieldsDets.add(fieldInfo);
						selFields.add(colName);
					}
				}
				finally
				{
					// The reader is closed right after the header is read; the import later
					// reopens the folder's files itself.
					ZCampaignsUtil.closeReader(br,logger);
				}
			}
			ZCampaignsModuleInfo modInfo = new ZCampaignsModuleInfo(dbInfo.getDBID(),selFields,dbInfo.getModDetsArr(modName),completeModFieldsDets,req);
			modInfo.processSelectedFields(mode);
			modIdVsModInfoMap.put(modName, modInfo);
		}
	}
	
	/**
	 * Contacts headers mix default and custom columns. A details cell with the separator is a
	 * custom field whose type and unique name come from that cell. A cell without it falls back to
	 * the default Contacts map by header name. Both header lines are consumed, which is why the
	 * import skips one extra top line for Contacts.
	 */
	private void processFieldNameAndTypesForContactModule(CSVParser cp,BufferedReader br,ArrayList<JSONObject> completeModFieldsDets,ArrayList<String> selFields) throws Exception
	{
		try
		{
			// The Contacts file has a header line of names followed by a line of "<type>--cc--<uniqueName>" details
			String[] colNamesArr = cp.getLine();
			String[] colDetsArr = cp.getLine();
			LinkedHashMap<String,JSONDefaultLoader.Field> fieldDets = ZCampaignsUtil.MOD_VS_DEFAULT_COLS.get("Contacts");
			for (int i = 0; i < colNamesArr.length; i++) {
				logger.log(Level.INFO,"ZCampaigns Integration Logs :: First Line of CSV for Contacts module :: "+i+" Field Name :: "+colNamesArr[i]+" For ConnDBID :: "+dbInfo.getConnectorDBInfoId());
				logger.log(Level.INFO,"ZCampaigns Integration Logs :: First Line of CSV for Contacts module :: "+i+" Field Dets :: "+colDetsArr[i]+" For ConnDBID :: "+dbInfo.getConnectorDBInfoId());
				String colDets = colDetsArr[i];
				// For example, a details cell "date--cc--X" splits into type "date" and unique
				// name X. This gives a custom column X with the header text as display name and
				// the dd-MM-yyyy date format.
				String[] colDetails = colDets.split("--cc--");
				String colName = colNamesArr[i];
				if(colDetails.length > 1)
				{
					String colUniqueName = colDetails[1];
					String dataTypeStr = colDetails[0];
					Long colType = ZCampaignsUtil.ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_MAP.get(dataTypeStr);
					// A custom type missing from ZCAMPAIGNS_CUSTOMFIELDS_DATATYPE_MAP stops the
					// whole import with ZCAMPAIGNS_UNKNOWN_DATATYPE rather than guessing a type.
					if(colType == null)
					{
						throw new ZDBException(ZCampaignsErrorCodes.ZCAMPAIGNS_UNKNOWN_DATATYPE,null,null,req.getZUID());
					}
					JSONObject fieldInfo = new JSONObject();
					fieldInfo.put("COLUNIQUENAME",colUniqueName);
					fieldInfo.put("COLDISPNAME",colName);
					fieldInfo.put("COLTYPE",colType);
					if(dataTypeStr.equals("date"))
					{
						fieldInfo.put("DATEFORMAT", "dd-MM-yyyy");
					}
					fieldInfo.put("GEOROLE","-1");
					completeModFieldsDets.add(fieldInfo);
					selFields.add(colUniqueName);
				}
				else
				{
					String colType = fieldDets.get(colName).getStringVal("type");
					String colDispName = fieldDets.get(colName).getStringVal("displayName");
					String geoRole = fieldDets.get(colName).getStringVal("geoRole") == null ? "-1" : fieldDets.get(colName).getStringVal("geoRole");
					JSONObject fieldInfo = new JSONObject();
					fieldInfo.put("COLUNIQUENAME",colName);
					fieldInfo.put("COLDISPNAME",colDispName);
					fieldInfo.put("COLTYPE",colType);
					fieldInfo.put("GEOROLE",geoRole);
					completeModFieldsDets.add(fieldInfo);
					selFields.add(colName);
				}
			}
		}
		finally
		{
			ZCampaignsUtil.closeReader(br,logger);
		}
	}
	
	/**
	 * Field processing runs first, outside the transaction. All table changes then happen in one
	 * new transaction whose timeout comes from the zcampaigns.transaction_timeout setting, default
	 * 1800, so a failure in any module rolls back every module.
	 */
	private void importData(int mode,Long initiatedTime) throws Exception
	{
		processFieldList(mode);
		// The setting is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException before any table is touched.
		int zCampaignsTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zcampaigns.transaction_timeout", "1800")); //No i18n
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				// In mode 1, rows of campaigns being deleted are removed from campaign-dependent
				// tables before new rows are imported.
				if(mode == 1)
				{
					deleteUnCheckedCampaignDetails();
				}	
				for(String modId : dbInfo.selModules)
				{
					int modStatus = (Integer)dbInfo.getModDetsArr(modId)[1];
					long objId = (Long) dbInfo.getModDetsArr(modId)[2];
					long connModInfoId = (Long) dbInfo.getModDetsArr(modId)[0];
					// In mode 2 a module with no records is not imported but still gets status 500
					// and, when given, the initiated time as its last fetch time, so the next sync
					// starts from there.
					if(modStatus == 175 && mode == 2)
					{
						logger.log(Level.INFO,"ZCampaigns Integration Logs :: No records for "+modId+" modulefor CONNDBINFOID :: "+dbInfo.getConnectorDBInfoId());
						ConnectorUtil.updConnModStatus(connModInfoId, 500L);
						if(initiatedTime != null)
						{
							ConnectorUtil.updConnModLastFetchTime(connModInfoId,initiatedTime);
						}
						continue;
					}
					ZCampaignsModuleInfo zCampaignsModInfo = modIdVsModInfoMap.get(modId);
					ImportConfig ic = getImpConfig(getModuleDataDir(modId, mode),zCampaignsModInfo);
					if(modId.equals("Contacts"))
					{
						// Skip the field details line below the header
						ic.skipTop = 1L;
					}
					// Columns are deleted and modified to match the current field list before the
					// import, so the incoming file's columns fit the table.
					ConnectorColumnModification cm = new ConnectorColumnModification(objId,req,zCampaignsModInfo.getFieldsMapForColMod(),null);
					cm.doDelColProcess();
					cm.doModColProcess();
					if(mode == 2)
					{
						// For mode 2 the module's matching columns are put on the request under
						// ZDBEXCOLLIST before existImportForTable runs on that request.
						String[] pkColArr = ZCampaignsUtil.getMatchingCols(modId);
						req.setAttribute("ZDBEXCOLLIST", pkColArr);
					}
					existImportForTable(req, ic, objId,getModuleDataDir(modId, mode).list(),mode);
					zCampaignsModInfo.updateColDetailsInfoInDB();
					// Mode 2 ends a module at status 500 and, when an initiated time is given,
					// records it as the module's last fetch time. Mode 1 ends at status 300.
					if(mode == 2)
					{
						ConnectorUtil.updConnModStatus(zCampaignsModInfo.getModuleInfoId(), 500L);
						if(initiatedTime != null)
						{
							ConnectorUtil.updConnModLastFetchTime(zCampaignsModInfo.getModuleInfoId(),initiatedTime);
						}
					}
					else
					{
						ConnectorUtil.updConnModStatus(zCampaignsModInfo.getModuleInfoId(), 300L);
					}
					logger.log(Level.INFO,modId+" successfully imported into Table for ZUID :: "+req.getZUID());
				}
				// In mode 1, detail rows of deleted campaigns are removed and campaigns newly
				// picked up by auto sync are stored, inside the same transaction as the import.
				if(!campaignsInfo.getDeletedCampaigns().isEmpty() && mode == 1)
				{
					ZCampaignsUtil.delZCampaignDets(dbInfo.getConnectorDBInfoId(),campaignsInfo.getDeletedCampaigns());
				}
				if(!campaignsInfo.getNewAutoCampaigns().isEmpty() && mode == 1)
				{
					storeSelectedZCampaigns(campaignsInfo.getNewAutoCampaigns());
				}
				return true;
			}
		}, null, zCampaignsTransactionTimeOut);
	}

	/**
	 * Recurring sync. It checks the org, handles module selection changes and writes deleted-id
	 * files for running and new campaigns since the Campaigns module's last fetch time. In one
	 * transaction it then deletes those ids and starts the next bulk fetch. Running campaigns take
	 * priority: new campaigns are fetched only in a run where none are running, or by
	 * dataSyncImport once the running data is in.
	 */
	public void doSyncProcess() throws Exception 
	{
		try
		{
			String orgId = ((ZCampaignsDBInfo)dbInfo).getOrgId().toString();
			String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, getRefreshToken());
			ZCampaignsUtil.checkIfValidOrgRoleAndPlan(req, orgId, oAuthToken);
			handleModuleSelDeSel(req, this, ZCampaignsUtil.MODID_VS_DETAILS, null);
			File deletedIdsFolder = createAndGetModDataDir("DeletedIds", 2);
			ArrayList<String> campaignIds = new ArrayList<>(campaignsInfo.getRunningCampaigns());
			campaignIds.addAll(campaignsInfo.getNewCampaigns());
			// With no running or new campaigns, nothing is fetched and the run ends as a success.
			if(campaignIds.isEmpty())
			{
				doPostSchedulerSuccessOperations(req, 2);
			}
			else
			{
				Long lastFetchTime = (Long) dbInfo.getModDetsArr("Campaigns")[3];
				ZCampaignsUtil.createDeletedIdsFiles(campaignIds,lastFetchTime, deletedIdsFolder, req, req.getZUID(), oAuthToken, getUniqueClientId());
				// Also writes the Campaigns auto-cleanup deleted-ids file from the cleanup months
				// and timezone.
				ZCampaignsUtil.createAutoCleanupCampaignsDeletedIdsFile(campaignsInfo,dbInfo.getCleanupMonths(),dbInfo.getTimeZone(),req.getZUID(),req,oAuthToken, deletedIdsFolder, getUniqueClientId());
				int zCampaignsTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zcampaigns.transaction_timeout", "1800")); //No i18n
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
					@Override
					public boolean executeCode(Object callBackData) throws Exception {	
						deleteUnCheckedCampaignDetails();
						for(String modName : dbInfo.selModules)
						{
							long objId = (Long) dbInfo.getModDetsArr(modName)[2];
							// A module's allParents lists the parents whose deleted ids cascade
							// into its table. For example, "Campaigns,Lists" reads
							// Campaigns_DeletedIds.csv against CAMPAIGN_ID and then
							// Lists_DeletedIds.csv against LIST_ID. Modules with no parents are
							// skipped.
							String parentNames = ZCampaignsUtil.MODID_VS_DETAILS.get(modName).getStringVal("allParents",""); //No i18n
							if(parentNames.isEmpty())
							{
								continue;
							}
							String[] parentNamesArr = parentNames.split(",");//No i18n
							for(String parentName : parentNamesArr)
							{
								File csvFile = new File(deletedIdsFolder.getAbsolutePath()+"/"+parentName+"_DeletedIds.csv");//No i18n
								String pkCol = null;
								switch(parentName)
								{
									case "Campaigns" :
									{
										pkCol = "CAMPAIGN_ID";
										// The auto-cleanup file is applied only when cleanup
										// months is not 0; a value of 0 turns cleanup off.
										if(dbInfo.getCleanupMonths() != 0)
										{
											File autoCleanupFile = new File(deletedIdsFolder.getAbsolutePath()+"/"+parentName+"AutoCleanup_DeletedIds.csv");//No i18n
											ConnectorUtil.deleteRecords(autoCleanupFile, dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.NUMBER, req, "DELETEDIDS", 1);//No i18n
										}
										break;
									}
									case "Lists" :
									{
										pkCol = "LIST_ID";
										break;
									}
									case "Contacts" :
									{
										pkCol = "CONTACT_ID";
										break;
									}
								}
								ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol,  ZDBUserDefinedTypeAPI.NUMBER, req, "DELETEDIDS", 1);//No i18n
							}
						}
						if(!campaignsInfo.getDeletedCampaigns().isEmpty())
						{
							ZCampaignsUtil.delZCampaignDets(dbInfo.getConnectorDBInfoId(),campaignsInfo.getDeletedCampaigns());
						}	
						if(!campaignsInfo.getRunningCampaigns().isEmpty())
						{
							// Time-based fetch for running campaigns; the returned initiated time
							// goes to the data-sync schedule, which passes it back to
							// dataSyncImport.
							long initiatedTime = initiateBulkFetch(dbInfo.selModules,campaignsInfo.getRunningCampaigns(),req,true,oAuthToken);
							addDataSyncSch(initiatedTime);
						}
						else if(!campaignsInfo.getNewCampaigns().isEmpty())
						{
							// No campaign is running, so new auto-synced campaigns are stored and
							// a full fetch (no previous fetch time) is started for all new
							// campaigns.
							storeSelectedZCampaigns(campaignsInfo.getNewAutoCampaigns());
							long initiatedTime = initiateBulkFetch(dbInfo.selModules,campaignsInfo.getNewCampaigns(),req,false,oAuthToken);
							addNewCampaignImportSch(initiatedTime);
						}
						else
						{
							doPostSchedulerSuccessOperations(req, 2);
						}
						return true;
					}
				}, null, zCampaignsTransactionTimeOut);
			}
		}
		catch( Exception ex )
		{
			handleConnErrorOnSync(req, ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req, false);
		}
	}
	
	/**
	 * Removes rows of deleted campaigns from each module whose allParents is exactly "Campaigns".
	 * It then lowers the stored row count by the number deleted; for example, 40 deleted rows
	 * adjust the count by -40. Returns at once when no campaign is deleted.
	 */
	private void deleteUnCheckedCampaignDetails() throws Exception
	{
		if(campaignsInfo.getDeletedCampaigns().isEmpty())
		{
			return;
		}
		for(String modName : dbInfo.selModules)
		{
			String parent = ZCampaignsUtil.MODID_VS_DETAILS.get(modName).getStringVal("allParents",""); //No i18n
			if(parent.equals("Campaigns"))
			{
				long objId = (Long) dbInfo.getModDetsArr(modName)[2];
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				String tableName = (String) vc.viewDet[0];
				// The table's column for campaign_id is found through its view config, since the
				// stored column name can differ from the source name.
				String colName = (String) CRMUtil.getZDBColumnDet("campaign_id", vc.viewCols,1);
				int updatedRowCount = ZCampaignsUtil.delRowsInCampDependentTables(tableName,colName,campaignsInfo.getDeletedCampaigns());
				Long tableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
				ZRResource.updateTableRowCount((updatedRowCount * -1L), dbInfo.getDBID(), tableId, req, true);
			}
		}
	}
	
	/**
	 * Runs from the data-sync schedule with the initiated time saved by doSyncProcess. It imports
	 * running campaigns in mode 2 and, when new campaigns are waiting, stores the auto-synced ones
	 * and starts their fetch under the new-campaign schedule.
	 */
	public void dataSyncImport(long fetchInitiatedTime) throws Exception 
	{
		try
		{
			// Recorded before downloading and written as the connector's last fetch time only
			// after the import succeeds.
			long fetchStartTime = System.currentTimeMillis();
			modNameVsDfsIdMap = ZCampaignsUtil.getModNameVsDfsIdMap(dbInfo.getConnectorDBInfoId());
			String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, getRefreshToken());
			getBulkFiles(2,campaignsInfo.getRunningCampaigns(),oAuthToken);
			importData(2, fetchInitiatedTime);
			ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), fetchStartTime);
			if(campaignsInfo.getNewCampaigns().isEmpty())
			{
				doPostSchedulerSuccessOperations(req, 2);
			}
			else
			{
				int zCampaignsTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zcampaigns.transaction_timeout", "1800")); //No i18n
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
					@Override
					public boolean executeCode(Object callBackData) throws Exception {
						storeSelectedZCampaigns(campaignsInfo.getNewAutoCampaigns());
						initiateBulkFetch(dbInfo.selModules,campaignsInfo.getNewCampaigns(),req,false,oAuthToken);
						addNewCampaignImportSch(null);
						return true;
					}
				}, null, zCampaignsTransactionTimeOut);
			}
		}
		catch( Exception ex )
		{
			handleConnErrorOnSync(req, ex);
		}
		finally
		{
			// The data-sync schedule is one-shot per fetch, so it is removed even when the import
			// fails.
			removeDataSyncSch();
			deleteAllDownloadedFiles(req, false);
		}
	}
	
	/**
	 * Runs from the new-campaign schedule. It imports new campaigns in mode 2 and marks campaign
	 * details with status 1. The connector's last fetch time is moved only when a time is given.
	 */
	public void syncNewCampaigns(Long lastFetchTime) throws Exception
	{
		try
		{
			modNameVsDfsIdMap = ZCampaignsUtil.getModNameVsDfsIdMap(dbInfo.getConnectorDBInfoId());
			String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, getRefreshToken());
			getBulkFiles(2,campaignsInfo.getNewCampaigns(),oAuthToken);
			importData(2, null);
			ZCampaignsUtil.updateZCampaignDetsStatus(dbInfo.getConnectorDBInfoId(), 1);
			if(lastFetchTime != null)
			{
				ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(),lastFetchTime);
			}
			doPostSchedulerSuccessOperations(req, 2);
		}
		catch( Exception ex )
		{
			handleConnErrorOnSync(req, ex);
		}
		finally
		{
			// Removed in every case so the same new-campaign import does not run again.
			removeNewCampaignImportSch();
			deleteAllDownloadedFiles(req, false);
		}
	}
	
	/**
	 * Schedules dataSyncImport under the connector id at "2_Minutes", passing the requesting ZUID
	 * and the initiated time as Long parameters.
	 */
	private void addDataSyncSch(long initiatedTime) throws Exception
	{
		HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(req.getZUID()),"java.lang.Long"});
		addtnlParamsMap.put("ZCAMPAIGNSINITIATEDTIME", new String[] {String.valueOf(initiatedTime),"java.lang.Long"});
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(dbInfo.getConnectorDBInfoId()+"", "java.lang.Long", "2_Minutes", ((ZCampaignsCommonInfo)info).getDataSyncSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME); //No i18n
	}
	
	/**
	 * Setting the interval to "none" under the same connector id and schedule details turns the
	 * data-sync schedule off.
	 */
	public void removeDataSyncSch() throws Exception
	{
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "none", ((ZCampaignsCommonInfo)info).getDataSyncSchDetails(), true, null,Long.valueOf(dbInfo.getConnAdminZUID()), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME); //No i18n
	}
	
	private void addNewCampaignImportSch(Long initiatedTime) throws Exception
	{
		HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(req.getZUID()),"java.lang.Long"});
		// String.valueOf on a null Long gives "null", which is what reaches the scheduler when
		// syncNewCampaigns should not move the last fetch time.
		addtnlParamsMap.put("ZCAMPAIGNSINITIATEDTIME", new String[] {String.valueOf(initiatedTime),"java.lang.Long"});
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(dbInfo.getConnectorDBInfoId()+"", "java.lang.Long", "2_Minutes", ((ZCampaignsCommonInfo)info).getNewDataSyncSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);//No i18n
	}
	
	public void removeNewCampaignImportSch() throws Exception
	{
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "none", ((ZCampaignsCommonInfo)info).getNewDataSyncSchDetails(), true, null,Long.valueOf(dbInfo.getConnAdminZUID()), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);//No i18n
	}
	
	@Override
	public String getClientName() {
		return dbInfo.getClientName();
	}
	
	/**
	 * Rewrites all campaign rows from the new selection. Newly selected campaigns get 0 and
	 * already-known ones get 1. Known ones no longer selected get 2 only if they were at 1 or 2,
	 * and the rest are dropped. For example, stored {A=1, B=2, C=0} with selection [A, D] inserts
	 * A=1, D=0 and B=2, and drops C.
	 */
	@Override
	public void updateEditSettings(ZDBRequest req) throws Exception
	{
		ArrayList<String> selCampaigns = ZCampaignsUtil.getSelectedCampaignsFromReq(req,"SUBENTITIES");
		ZCampaignsUtil.checkNThrowIfCampaignsCountExceeds(req,selCampaigns.size());
		logger.log(Level.INFO,"ZCampaigns Integration Logs :: Edit Setup :: Campaigns Selected :: " + selCampaigns + "for CONNDBINFOID :: " + dbInfo.getConnectorDBInfoId());
		// Existing rows are deleted first; the status map was already loaded into campaignsInfo,
		// so the old statuses are still available below.
		ZCampaignsUtil.delAllZCampaignDets(dbInfo.getConnectorDBInfoId());
		ArrayList<Object[]> campaignObjArr = new ArrayList<>();
		HashMap<String,Integer> campaignStatusMap = new HashMap<>(campaignsInfo.getCampaignStatusMap());
		logger.log(Level.INFO,"ZCampaigns Integration Logs :: Edit Setup :: Campaigns Present with Status :: " + campaignStatusMap.toString() + "for CONNDBINFOID :: " + dbInfo.getConnectorDBInfoId());
		StringBuilder forLogs = new StringBuilder();
		for(String campaignId : selCampaigns)
		{
			Integer campaignStatus = campaignStatusMap.get(campaignId);
			Object[] objArr = new Object[3];
			objArr[0] = dbInfo.getConnectorDBInfoId();
			objArr[1] = campaignId;
			if(campaignStatus == null)
			{
				objArr[2] = 0;
			}
			else
			{
				objArr[2] = 1;
			}
			campaignObjArr.add(objArr);
			forLogs.append(campaignId+"="+objArr[2]+",");
			// Removing selected ids leaves only deselected campaigns for the second loop.
			campaignStatusMap.remove(campaignId);
		}
		for(String campaignId : campaignStatusMap.keySet())
		{
			Object[] objArr = new Object[3];
			objArr[0] = dbInfo.getConnectorDBInfoId();
			objArr[1] = campaignId;
			Integer campStatus = campaignStatusMap.get(campaignId);
			if(campStatus == 1 || campStatus == 2)
			{
				objArr[2] = 2;
				forLogs.append(campaignId+"="+objArr[2]+",");
				campaignObjArr.add(objArr);
			}
		}
		logger.log(Level.INFO,"ZCampaigns Integration Logs :: Edit Setup :: Campaigns Inserted with Status :: " + forLogs + "for CONNDBINFOID :: " + dbInfo.getConnectorDBInfoId());
		ZCampaignsUtil.updZCampaignsAutoSync(dbInfo.getConnectorDBInfoId(), req.getBooleanParam("NEWENTITIESAUTOSYNC",false));
		ZCampaignsUtil.insSelectedZCampaigns(campaignObjArr);
		super.updateEditSettings(req);
	}
	
	/**
	 * Starts a fresh fetch for all new and running campaigns with no previous fetch time. It uses
	 * a token obtained for the connector admin, sets every module's status to 100 and the
	 * connector's fetch time in new transactions, then hands off to the base re-setup.
	 */
	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception 
	{
		String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, getRefreshToken(),dbInfo.getConnAdminZUID());
		ArrayList<String> campaigns = new ArrayList<>(campaignsInfo.getNewCampaigns());
		campaigns.addAll(campaignsInfo.getRunningCampaigns());
		for(String modName : dbInfo.selModules)
		{
			long connModInfoId = (Long) dbInfo.getModDetsArr(modName)[0];
			long fetchTime = System.currentTimeMillis();
			ZCampaignsUtil.initiateBulkFetchForModule(modName,connModInfoId,dbInfo.getDBID(),campaigns,null,req,oAuthToken,dbInfo.getConnAdminZUID(), getUniqueClientId());
			ConnectorUtil.updConnModLastFetchTimeInNewTxn(dbInfo.getConnectorDBInfoId(), fetchTime);
		}
		ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 100L);
		ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), System.currentTimeMillis());
		super.reInitialSetup(req);
	}
	
	/**
	 * Both one-shot schedules are removed before the base deletion so neither can run against a
	 * deleted connector.
	 */
	@Override
	public void deleteDBProcess(int deleteStatus, ZDBRequest req) throws Exception
	{
		removeDataSyncSch();
		removeNewCampaignImportSch();
		super.deleteDBProcess(deleteStatus, req);
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex,boolean isInitialMode) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		// Three service-specific error codes get their own mail templates with the same arguments;
		// any other failure uses the base mail.
		if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZCampaignsErrorCodes.ZCAMPAIGNS_ORG_CHANGED))
    	{
			 ConnectorUtil.sendMailForIntegUsers("ZCAMPAIGNS_ORG_CHANGED_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req, dbInfo.getConnServiceName()),dbConfig.getDBName(),dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req)); //No i18n
    	}
		else if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZCampaignsErrorCodes.ZCAMPAIGNS_NOT_ADMIN))
    	{
			 ConnectorUtil.sendMailForIntegUsers("ZCAMPAIGNS_USER_NOT_ADMIN_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req, dbInfo.getConnServiceName()),dbConfig.getDBName(),dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req)); //No i18n
    	}
		else if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(ZCampaignsErrorCodes.ZCAMPAIGNS_NOT_PAID_PLAN))
    	{
			 ConnectorUtil.sendMailForIntegUsers("ZCAMPAIGNS_USER_NOT_PAID_PLAN_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req, dbInfo.getConnServiceName()),dbConfig.getDBName(),dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req)); //No i18n
    	}
		else
		{
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}
	
	@Override
	public void internalReauthenticate(ZDBRequest req) throws Exception {
		req.setAttribute("REFRESHTOKEN", getRefreshToken());
		String refreshToken = ZCampaignsUtil.getRefreshTokenForUser(req);
		ZCampaignsUtil.updateRefreshToken(dbInfo.getConnectorDBInfoId(),refreshToken);
		ConnectorUtil.revokeInternalRefreshToken(req);
		changeSyncSchStatus(true);
	} 
	
	@Override
	public void doPostDeleteConnectorOperations() throws Exception
	{
		// The stored refresh token is put on the request for the revoke call; errors there are
		// skipped so deletion continues.
		req.setAttribute("REFRESHTOKEN", getRefreshToken());
		ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
		super.doPostDeleteConnectorOperations();
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
	{
		// The stored refresh token is set to an empty string; the request attribute is then filled
		// from dbInfo's token for the revoke call.
		ZCampaignsUtil.updateRefreshToken(dbInfo.getConnectorDBInfoId(),"");
		req.setAttribute("REFRESHTOKEN", getRefreshToken());
		ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
	}
	
	/**
	 * Campaigns with status 2 (kept but deselected) are left out; every other stored campaign
	 * counts as selected.
	 */
	@Override
	public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception
	{
		ArrayList<String> selCampaigns = new ArrayList<>();
		for(Map.Entry<String, Integer> entry : campaignsInfo.getCampaignStatusMap().entrySet())
		{
			if(entry.getValue() != 2)
			{
				selCampaigns.add(entry.getKey());
			}
		}
		return selCampaigns;
	}
	
	@Override
	public JSONObject getConfig(ZDBRequest req) throws Exception {
		JSONObject config = super.getConfig(req);
		// Adds the auto-sync flag for new campaigns to the base configuration.
		config.put("is_newentities_auto_sync_selected", ((ZCampaignsDBInfo)dbInfo).isAutoSyncEnabled());
		return config;
	}
	
}
