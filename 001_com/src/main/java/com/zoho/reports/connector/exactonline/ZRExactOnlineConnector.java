/*
 * Links a reporting database to a remote API, downloads each selected module's records into
 * per-module files and imports those files into tables. Setup goes through create, setupProcess
 * and storeInfo. Runs go through initialProcess, doSyncProcess and incFetch, which share one
 * pipeline: processFieldsForAllModules builds modIdVsmodInfoMap, fetchAccessToken rotates the
 * OAuth tokens, doFullDataFetch downloads, doImportProcess loads the files, and the webhook
 * methods keep remote subscriptions matched to the modules. Instance fields such as
 * toImportModules, modVsFetchType and newColFetchModules carry state from step to step, so field
 * processing must come before fetching, and fetching before importing. Mode 1 is passed by initial
 * runs, 2 by sync runs and 3 by the new-column pass.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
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
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ZRExactOnlineConnector extends Connector implements ConnectorConstants, ZRExactOnlineErrorCodes, ZRExactOnlineConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRExactOnlineConnector.class.getName());
	/**
	 * Keyed by module name. Rebuilt from scratch by processFieldsForAllModules, and every later
	 * step looks modules up here, so those steps need a prior call to it.
	 */
	public HashMap<String, ZRExactOnlineModuleInfo> modIdVsmodInfoMap = new HashMap<String, ZRExactOnlineModuleInfo>();
	/**
	 * Set only by fetchAccessToken. updateUserDetails and the util calls that receive this
	 * connector need it, so a run refreshes the token before making them.
	 */
	public String accessToken = null;
	/**
	 * Rotated on every successful fetchAccessToken. The new value replaces this field and is also
	 * stored encrypted.
	 */
	public String refreshToken = null;
	public String domain = null;
	/**
	 * Organisation id read from the stored info. updateAuthDetails requires that new credentials
	 * can still see it and keeps it unchanged.
	 */
	public Long division = null;
	public ZDBRequest request = null;
	/**
	 * Per-module flag set by populateFetchType. true leads getImportType to TRUNCATEADD or APPEND
	 * and updateStatus to status 6. false leads to UPDATEADD (APPEND for sub modules), status 7
	 * and webhook-driven deletions.
	 */
	HashMap<String, Boolean> modVsFetchType = null;
	/**
	 * Reset at the start of every doFullDataFetch. deleteAllWebhookData reads it to delete
	 * sub-module rows.
	 */
	HashMap<String,ArrayList<Object[]>> deletedData = null;
	/**
	 * ServerUtcOffset from the account info, refreshed by each updateUserDetails call.
	 */
	public Long timeOffSet = 0L;
	/**
	 * Modules whose newly added columns are imported in a separate mode 3 pass. Rebuilt by
	 * populateFetchType, unless that call is skipped for the new-column pass.
	 */
	private ArrayList<String> newColFetchModules = null;
	/**
	 * Set by incFetch. It makes getImportType choose APPEND where a first-time full fetch would
	 * otherwise TRUNCATEADD.
	 */
	boolean isIncFetch = false;
	/**
	 * Starts as the stored module selection. populateRequiredModules replaces it with only the
	 * modules an incremental run must resume.
	 */
	ArrayList<String> toImportModules = null;
	/**
	 * Builds a connector with no stored connection. create and setupProcess can run on it because
	 * storeInfo loads dbInfo itself.
	 */
	public ZRExactOnlineConnector() throws Exception
	{
		super(ConnectorService.EXACTONLINE.getGroup());
	}
	/**
	 * The cast to ZRExactOnlineDBInfo means connDBInfoID must belong to this service, or a
	 * ClassCastException is thrown.
	 */
	public ZRExactOnlineConnector(long connDBInfoID, ZDBRequest req) throws Exception
	{
		super(ConnectorService.EXACTONLINE.getGroup(), connDBInfoID, req);
		domain =((ZRExactOnlineDBInfo) this.dbInfo).getDomain(); 
		refreshToken = ((ZRExactOnlineDBInfo) this.dbInfo).getRefreshToken();
		division = ((ZRExactOnlineDBInfo) this.dbInfo).getOrgID();
		request = req;
		// A copy, so narrowing or replacing this list later does not alter the stored selection.
		toImportModules = new ArrayList<>(this.dbInfo.getSelModList());
	}
	
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception 
	{
		setupProcess(req, dbId, service);
	}
	
	/**
	 * A null dbId means a new database. In that case the template tables are copied into a fresh
	 * database and the suffix is built with flag 0. Otherwise they are copied into dbId under a
	 * suffix that getNewConnSuffixIfAlreadyPresent makes unique, after checking that the division
	 * is not already imported there.
	 */
	public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception
	{
		ArrayList<String> selModList = getSelectedModList(req, service);
		boolean isNewDB = dbId == null;
		// Checked before any copy, so a rejected user leaves no tables or rows behind.
		ZRExactOnlineUtil.checkIfUserCanSetup(req, EARUtil.decrypt(req.getRequiredParam("CLIENTID")), 0L, req.getRequiredParam("EMAILID"), false);
		
		if(!isNewDB)
		{
			ZRExactOnlineUtil.checkIfDivisionImportedInDB(dbId, req.getRequiredLongParam("ORGID"));
		}
		
		String orgName = req.getRequiredParam("ORGNAME");
		ArrayList<String> tempSelModList = ZRExactOnlineUtil.getTempSelModsList(selModList);
		
		String connSuffix = null;
		if(isNewDB)
		{
			// The new database id returned here replaces the null dbId for the rest of the setup.
			dbId = copyDatabase(req, tempSelModList, false, service);
			connSuffix = getConnSuffixForSetupCreation(req, service, 0, orgName, dbId);
		}
		else 
		{
			connSuffix = getConnSuffixForSetupCreation(req, service, 1, orgName, dbId);
			connSuffix = ConnectorUtil.getNewConnSuffixIfAlreadyPresent(dbId, connSuffix, orgName, service);
			copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
		}
		storeInfo(req, selModList, dbId, isNewDB, connSuffix, service);
	}
	
	/**
	 * Writes the connection row, then one module row per selected module. It reloads dbInfo,
	 * because the renaming, column and schedule steps that follow read it. Finally it records the
	 * client id against the user.
	 */
	private void storeInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, boolean isNewDB, String connSuffix, String service) throws Exception
	{
		long initTime = System.currentTimeMillis();
		int cleanupMonths = 0;
		String timeZone = req.getRequiredParam("TIMEZONE");
		// The id is drawn from the sequence first, because both the module rows and the
		// service-specific row refer to it.
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, req.getRequiredParam("ORGNAME"), isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
        
        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        for(String mod: selModList)
        {
        	// Each selected module's template table must exist in dbId, because a missing display
        	// name unboxes null here.
        	long objId = dispNameVsObjId.get(ZRExactOnlineUtil.getAttrValueForMod(mod, "templateName"));
        	long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
        	AdminAction.addViewProps("zdb.system.table", "true", objId, req);
        	// Row layout: module info id, connection id, 0, table object id, creation time, module
        	// name.
        	Object[] entArr = {connModInfoId,connDBInfoId,0,objId,initTime,mod};
        	modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);  
    	ZRExactOnlineUtil.insertIntoExactOnlineDBInfo(connDBInfoId , req.getRequiredParam("EMAILID"), req.getRequiredLongParam("ORGID"),
    			req.getRequiredParam("ACCOUNT"), req.getRequiredParam("CLIENTID"),req.getRequiredParam("CLIENTSECRET"),req.getRequiredParam("SECRET"),req.getRequiredParam("REFRESHTOKEN"));

		// Must come before getDepViewList, which reads the connection being created.
		this.dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, this.dbInfo.getDBID());
        insertSelCols(req, service);
        addInitialSch(req);
        addSyncSch(req,false);
        ConnectorUtil.insConnectorUserInfo(EARUtil.decrypt(req.getRequiredParam("CLIENTID")), req.getZUID(), dbId, connDBInfoId, service);
	}
	
	public String getClientName()
	{
		return this.dbInfo.getClientName();
	}
	
	/**
	 * Runs the first full load in mode 1. If it completes, it swaps in fresh webhooks and, once
	 * every module reports status 4, clears the schedules.
	 */
	void initialProcess(ZDBRequest req) throws Exception 
	{
		try
		{
			LOGGER.log(Level.INFO, "Exact Online ::: Initial Fetch Started for ConnDBInfoId : {0}",this.dbInfo.getConnectorDBInfoId());
			doPreInitialFetchOperations(req);
			processFieldsForAllModules(req,1);
			// Refreshed before updateUserDetails, which calls the API with accessToken.
			fetchAccessToken(req);
			updateUserDetails(req);
			doFullDataFetch(req,1,false);
			doImportProcess(req,1);
			// Refreshed again after the download and import, before the webhook API calls.
			fetchAccessToken(req);
			// Every remote webhook for these credentials is removed first, so createWebhooks
			// starts from an empty list.
			deleteAllWebhooks();
			createWebhooks(req);
			checkAndRemoveScheduler(req,1);
			
		} 
		catch (Exception ex) 
		{
			// handleException rethrows everything except the API-limit error, which it turns into
			// a retry schedule.
			LOGGER.log(Level.INFO, ex.getMessage());
			handleException(1, req, ex);
		}
		finally 
		{
			// Runs on success and failure alike, so downloaded files and the initial schedule
			// never outlive the run.
			deleteAllDownloadedFiles(req,false);
			removeInitialSch();
		}
	}
 	
	/**
	 * For each module, this pairs the stored selected fields with that module's default column
	 * definitions. processSelectedFields(mode) then prepares the field info that later steps use.
	 */
	public void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception
	{
		modIdVsmodInfoMap = new HashMap<String, ZRExactOnlineModuleInfo>();
		for(String mod: toImportModules)
		{
			ArrayList<String> selFields = this.dbInfo.getSelFieldsList(mod);
			LinkedHashMap<String,JSONDefaultLoader.Field> fieldMapAll = ZRExactOnlineUtil.MOD_VS_DEFAULT_COLS.get(mod);
			LOGGER.log(Level.INFO, "Exact Online ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}",new Object[] {mod,this.dbInfo.connectorDBInfoId});		
			Object[] modDetsArr = this.dbInfo.getModDetsArr(mod);
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = new ZRExactOnlineModuleInfo(req, this.dbInfo.getDBID(), fieldMapAll,  selFields, modDetsArr, mod);
			exactOnlineModuleInfo.processSelectedFields(mode);
			modIdVsmodInfoMap.put(mod, exactOnlineModuleInfo);
			LOGGER.log(Level.INFO, "Exact Online :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfoId {2}",new Object[] {mod,selFields.toString(),this.dbInfo.connectorDBInfoId});
		}
	}
	
	/**
	 * Exchanges the stored refresh token for a new access token and refresh token.
	 * getTokenValidity depends on the CONN_AUTH_NEEDED thrown here when the client id, client
	 * secret or refresh token is empty.
	 */
	public void fetchAccessToken(ZDBRequest req) throws Exception
	{
		String clientID = ((ZRExactOnlineDBInfo) this.dbInfo).getClientID();
		String clientSecret = ((ZRExactOnlineDBInfo) this.dbInfo).getClientSecret();
		if(clientID.isEmpty() || clientSecret.isEmpty() || refreshToken.isEmpty())
		{
			throw new ZDBException(CONN_AUTH_NEEDED);
		}
		TargetURL url =  ZRExactOnlineUtil.getAccessTokenURL(domain);
		url.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
		url.addParam("refresh_token", refreshToken, true, false, false);
		url.addParam("client_id", clientID, true, false, false);
		url.addParam("client_secret", clientSecret, true, false, false);
		url.addParam("redirect_uri", ZRExactOnlineUtil.getRedirectURL(req.getServerURL()+req.getReportsContextName()), false, false, false);
		url.addParam("grant_type", "refresh_token", false, false, false);
		JSONObject tokenDetails = new JSONObject(ZRExactOnlineUtil.getResponse(req, url, null));
		this.accessToken = tokenDetails.getString("access_token");
		// The rotated refresh token is saved at once, so the next call uses it rather than the
		// spent one.
		refreshToken = tokenDetails.getString("refresh_token");
		ZRExactOnlineUtil.updateExactOnlineDBInfo(this.dbInfo.getConnectorDBInfoId(), EARUtil.encrypt(refreshToken));
	}

	/**
	 * Decides full or incremental fetching per module. Example: in mode 2, a module with Modified
	 * selected and a non-zero download status gets false, and if a column was added and it is not
	 * a sub module, it is queued in newColFetchModules. Mode 1, a missing Modified field or status
	 * 0 always gives true.
	 */
	private void populateFetchType(ZDBRequest req, int mode, boolean skipForIncNewColMode) throws Exception
	{
		// doNewColImport passes true so the maps built by the preceding sync pass, including
		// newColFetchModules, are kept.
		if(skipForIncNewColMode)
		{
			return;
		}
		modVsFetchType = new HashMap<String, Boolean>();
		newColFetchModules = new ArrayList<String>();
		
		for(String module: toImportModules)
		{
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
			ConnectorColumnModification colMod = new ConnectorColumnModification(exactOnlineModuleInfo.getObjId(), req, exactOnlineModuleInfo.getFieldsMapForColMod());
			
			if (mode == 1 || !exactOnlineModuleInfo.getUserSelectedFields().contains("Modified") || exactOnlineModuleInfo.getDownloadStatus() == 0)
			{
				// putIfAbsent keeps a true already forced for this module, since it may have been
				// forced as a parent while an earlier sub module was processed.
				modVsFetchType.putIfAbsent(module, true);
			}
			else
			{
				modVsFetchType.putIfAbsent(module, false);
			}
	
			if(!modVsFetchType.get(module) && colMod.isColAdded && exactOnlineModuleInfo.getUserSelectedFields().contains("Modified") && !ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsValue(module) )
			{
				newColFetchModules.add(module);
				exactOnlineModuleInfo.setNewFields(colMod.newColFields);
				LOGGER.log(Level.INFO, "New Columns {0} found for the module {1} for ConnDBInfoID {2}",new Object[] {colMod.newColFields,module,this.dbInfo.connectorDBInfoId});
			}
	
			else if((colMod.isColAdded || modIdVsmodInfoMap.get(module).getDownloadStatus() == 0) && ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsValue(module))
			{
				modVsFetchType.put(module, true);
				for(Map.Entry<String, String>  entry: ZRExactOnlineUtil.MOD_VS_SUB_MODULE.entrySet())
				{
					if(entry.getValue().equals(module))
					{
						modVsFetchType.put(entry.getKey(), true);
						break;
					}
				}
				
			}
			if (ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsKey(module) && isSubModuleSelected(module)) 
			{
				// A selected sub module copies its parent's final flag, because both are
				// downloaded in the parent's fetch.
				modVsFetchType.put(ZRExactOnlineUtil.MOD_VS_SUB_MODULE.get(module), modVsFetchType.get(module));
			}
		}
	}
	
	/**
	 * Creates each module's data directory and downloads its records through obtainAPIResponse.
	 * Sub modules are not fetched on their own: their directory is prepared alongside the
	 * parent's, and the parent's download fills it.
	 */
	private void doFullDataFetch(ZDBRequest req, int mode, boolean skipForIncNewColMode) throws Exception
	{	
		populateFetchType(req, mode, skipForIncNewColMode);
		
		deletedData = new HashMap<String, ArrayList<Object[]>>();
		
		for(String module: toImportModules)
		{
			LOGGER.log(Level.INFO, "Exact Online ::: Fetching data for module {0}",new Object[] {module});
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
			
			// Parsed as (mode 3 and not a new-column module) or (has a parent module). In mode 3
			// only queued modules are fetched, and in every mode child modules are skipped.
			if(mode == 3 && !newColFetchModules.contains(module) || ZRExactOnlineUtil.getParentModule(module)!=null)
			{
				continue;
			}
			
			initializeModule(exactOnlineModuleInfo, mode);
			
			if (ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsKey(module) && isSubModuleSelected(module)) 
			{
				String subModule = ZRExactOnlineUtil.MOD_VS_SUB_MODULE.get(module);
				initializeModule(modIdVsmodInfoMap.get(subModule), mode);
			}
			
			ZRExactOnlineUtil.obtainAPIResponse(this, exactOnlineModuleInfo, mode, req);
			LOGGER.log(Level.INFO, "Exact Online ::: Data fetch complete for module {0}",new Object[] {module});
		}
	}
	
	/**
	 * Imports every downloaded module, then updates its columns, skip token, status and table
	 * name. Mode 2 first applies webhook deletions, so deleted keys are removed before the new
	 * files are appended or merged.
	 */
	private void doImportProcess(ZDBRequest req, int mode) throws Exception
	{
		if(mode == 2)
		{
			deleteAllWebhookData();
		}
		
		for(String module: toImportModules)
		{
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
			long objId = exactOnlineModuleInfo.getObjId();
			File modDir = getModuleDataDir(module, mode);
			
			// list() is null when the directory does not exist. In mode 3, modules whose last
			// download was not in mode 3 are also skipped.
			if(modDir.list() == null || (mode == 3 && exactOnlineModuleInfo.getDownloadedMode()!=3) )
			{
				continue;
			}
			
			// Deleted columns are recovered for mode 3 and for full-fetch modules. In mode 2, an
			// incremental module keeps its deleted columns as they are.
			doColModDelProcessInTxn(exactOnlineModuleInfo.getObjId(), exactOnlineModuleInfo, mode == 3 || modVsFetchType.get(module), mode , req);
			LOGGER.log(Level.INFO, "Exact Online :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}",new Object[] {this.dbInfo.getDBID(), module,(modDir.list() != null ? modDir.list().length:0),mode,this.dbInfo.connectorDBInfoId });
			req.setAttribute("ZDBEXCOLLIST", new String[] {ZRExactOnlineUtil.MOD_VS_PKCOL.get(module)});
			
			// During a normal run, newly found columns are left out of the import. Their type is
			// swapped out here and restored from newFieldsDataType afterwards.
			boolean needToSkipColumnWhileImport =  newColFetchModules.contains(module) && exactOnlineModuleInfo.getNewFields().size()>0 && mode!=3;
			
			if(needToSkipColumnWhileImport)
			{
				for(String field : exactOnlineModuleInfo.getNewFields())
				{
					ConnectorFieldInfo fieldInfo = exactOnlineModuleInfo.getFieldInfo(field);
					exactOnlineModuleInfo.newFieldsDataType.put(field, fieldInfo.getZRColumnType());
					fieldInfo.setZRColumnType(-2L);
				}	
			}
			
			ImportConfig ic = getImpConfig(modDir, exactOnlineModuleInfo);	
			existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
			
			if(needToSkipColumnWhileImport)
			{
				for(String field : exactOnlineModuleInfo.getNewFields())
				{
					ConnectorFieldInfo fieldInfo = exactOnlineModuleInfo.getFieldInfo(field);
					fieldInfo.setZRColumnType(exactOnlineModuleInfo.newFieldsDataType.get(field));
				}
				// Narrows the selected fields to the primary key plus the new columns. That is
				// what the mode 3 pass in doNewColImport then fetches and imports with UPDATE.
				exactOnlineModuleInfo.usrSelFields = new ArrayList<>();
				LOGGER.log(Level.INFO, "Setting userSelFields to new Columns {0} for module {1} ConnDbInfoID {2}",new Object[] {exactOnlineModuleInfo.getNewFields(),module,this.dbInfo.connectorDBInfoId});
				exactOnlineModuleInfo.usrSelFields.add(ZRExactOnlineUtil.MOD_VS_PKCOL.get(module));
				exactOnlineModuleInfo.usrSelFields.addAll(exactOnlineModuleInfo.getNewFields());
				exactOnlineModuleInfo.setNewFields(new ArrayList<>());
			}
			
			LOGGER.log(Level.INFO, "Exact Online : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3}", new Object[]{module, this.dbInfo.getDBID(), mode,this.dbInfo.connectorDBInfoId});//NO I18N
			// An empty skip token is stored as NULL_OBJECT rather than as an empty string.
			ConnectorUtil.updConnModNextToken(exactOnlineModuleInfo.getModuleInfoId(), exactOnlineModuleInfo.getSkipToken().isEmpty() ? TemplateAPI.NULL_OBJECT : exactOnlineModuleInfo.getSkipToken());
			updateStatus(exactOnlineModuleInfo, mode);
			moduleRenameHandling(objId, module, req);
		}	
	}

	/**
	 * Column recovery, deletion and modification run in one transaction, so a failure rolls back
	 * all of them together. In mode 3 only recovery and modification run.
	 */
	private void doColModDelProcessInTxn(long objId, ZRExactOnlineModuleInfo exactOnlineModuleInfo, boolean recoverDelCols, int mode , ZDBRequest req) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction((Object callBackData) ->
		{
			if(recoverDelCols)
			{
				recoverDelColumnsInNewColImport(req, exactOnlineModuleInfo.getSelectedFields(), objId);
			}
			ConnectorColumnModification connColMod = new ConnectorColumnModification(objId, req, exactOnlineModuleInfo.getFieldsMapForColMod());
			if(mode!=3)
			{
				connColMod.doDelColProcess();
			}
			connColMod.doModColProcess();
			return true;
		}, null);	
	}
	
	/**
	 * Does nothing until every running module reaches its target status. When they do, it runs the
	 * success steps, mails on mode 1, clears the incremental fetch schedule and re-enables the
	 * sync schedule. Otherwise the incremental schedule stays in place to resume later.
	 */
	private void checkAndRemoveScheduler(ZDBRequest req , int mode) throws Exception
	{
		if(checkDownloadStatus(mode))
		{	
			doPostSchedulerSuccessOperations(req, mode);
			
			if(mode == 1)
			{
				sendInitialSuccessMail(req);
			}
			
			LOGGER.log(Level.INFO, "Exact Online : Import Process completed ,for mode : {0}, for Conndbinfoid: {1}",new Object[] {mode, this.dbInfo.connectorDBInfoId});
			removeIncFetchSch();
			changeSyncSchStatus(true);
		}
	}

	/**
	 * On EXACT_ONLINE_API_LIMIT, this imports what was already downloaded and then schedules a
	 * one-time incremental fetch. The delay argument is 120000, or 60000 in development mode. It
	 * then returns without rethrowing. Any other error goes to handleErrorForMode, which rethrows.
	 */
	private void handleException(int mode, ZDBRequest req, Exception ex) throws Exception 
	{
		ZDBException exception = null;
		if(ex instanceof ZDBException)
		{
			exception = (ZDBException) ex;
			if(exception.isInstanceOf(EXACT_ONLINE_API_LIMIT))
			{
				handleAPILimitError(mode, req, exception);
				
				// Runs in a new transaction, so the retry schedule is written apart from the
				// transaction of the failed run.
				ZDBPackageAccessUtil.invokeInNewTransaction((Object callBackData) -> 
				{
					LOGGER.log(Level.INFO, "Exact Online Retry Request, Adding Incremental Fetch Scheduler for ConnectorDBInfoId : {0}",this.dbInfo.connectorDBInfoId);
					String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(120000L);
					if(ZDBGeneralUtil.isDevelopmentMode())
					{
						schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(60000L);
					}
					ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", schedulerName , ((ZRExactOnlineCommonInfo) this.info).getIncFetchSchDetails(), true , null , this.dbInfo.getConnAdminZUID(), null, true,  ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);

					return true;
				}, null);
				return;
			}
			
		}
		handleErrorForMode(mode, req, ex);
	}

	/**
	 * Removes the initial schedule in every mode, reports through the initial or sync error path,
	 * then rethrows the original exception.
	 */
	private void handleErrorForMode(int mode, ZDBRequest req, Exception ex) throws Exception 
	{
		LOGGER.log(Level.INFO, "Exact Online::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}",new Object[]{mode,ex.getMessage(),this.dbInfo.connectorDBInfoId});//NO I18N
		removeInitialSch();
		if(mode == 1)
		{
			handleConnErrorOnInitial(req, ex);
		}
		else
		{
			handleConnErrorOnSync(req, ex);
		}
		throw ex;
	}
	
	/**
	 * Stores the module's status in a transaction. Example: downloadedMode 0 with a full fetch
	 * gives 6, and with an incremental fetch gives 7. downloadedMode 2 in mode 3 for a queued
	 * module gives 8. populateRequiredModules later reads these values back. The last fetch time
	 * moves to startTime only for statuses 4 or 1 outside mode 3.
	 */
	public void updateStatus(ZRExactOnlineModuleInfo exactOnlineModuleInfo, int mode) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction((Object callBackData) -> 
		{
			exactOnlineModuleInfo.updateColDetailsInfoInDB();
			int status = exactOnlineModuleInfo.getDownloadStatus();
	
			if(exactOnlineModuleInfo.getDownloadedMode() == 0)
			{
				if(modVsFetchType.get(exactOnlineModuleInfo.getLabel()))
				{
					status = 6;
				}
				else
				{
					status = 7;
				}
			}
			if(exactOnlineModuleInfo.getDownloadedMode() == 2 && mode==3 && newColFetchModules.contains(exactOnlineModuleInfo.getLabel()))
			{
				status = 8;
			}
			ConnectorUtil.updConnModStatus(exactOnlineModuleInfo.getModuleInfoId(), status);
			if(status == 4 || status == 1 )
			{
				if(mode!=3)
				{
					ConnectorUtil.updConnModLastFetchTime(exactOnlineModuleInfo.getModuleInfoId(), startTime);
				}
			}
			return true;
		}, null);
	}
	
	/**
	 * A successful check also rotates and saves the refresh token as a side effect of
	 * fetchAccessToken. Only CONN_AUTH_NEEDED is turned into the revoked message; other failures
	 * propagate.
	 */
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception
	{
		checkifReAuthAllowed();
		String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
		try
		{
			fetchAccessToken(req);
		}
		catch(Exception e)
		{
			if(e instanceof ZDBException && ((ZDBException) e).isInstanceOf(CONN_AUTH_NEEDED))
			{
				validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			}
			else
			{
				throw e;
			}
		}

		return validity;
	}
	
	/**
	 * Skipped on a local installation unless the webhook setting is true. For each webhook-capable
	 * module whose stored webhook id is not listed remotely, any remote webhook on the same topic
	 * is deleted before a new one is added. This keeps one webhook per topic.
	 */
	private void createWebhooks(ZDBRequest req) throws Exception
	{
		if(ZDBGeneralUtil.isLocalZoho() && !Boolean.parseBoolean(ZDBGlobalSettings.get("conn.exactonline.webhooks.enable","false")))
		{
			return;
		}
		
		HashMap<String, String> map = ZRExactOnlineUtil.getAllWebhooksFromAPI(this, req);
		Set<String> list = map.keySet();
		Set<String> webhookMods = ZRExactOnlineUtil.MOD_NAME_VS_WEBHOOK_TOPIC.keySet();
		
		for(String module: toImportModules)
		{
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
			String webhookID = exactOnlineModuleInfo.getWebhookId();

			if(!webhookMods.contains(module) || list.contains(webhookID))
			{
				continue;
			}
			
			if(map.containsValue(ZRExactOnlineUtil.MOD_NAME_VS_WEBHOOK_TOPIC.get(module)))
			{
				String webhookIDFromExact = ZRExactOnlineUtil.getKeyFromValue(map, ZRExactOnlineUtil.MOD_NAME_VS_WEBHOOK_TOPIC.get(module));
				
				if(webhookIDFromExact != null)
				{
					ZRExactOnlineUtil.deleteWebhook(this, webhookIDFromExact, req);
				}
				
			}
			
			ZRExactOnlineUtil.addWebhook(this, exactOnlineModuleInfo, req);
		}
	}
	
	/**
	 * Re-authenticates the connection. The new token must still see the stored division, and the
	 * user check must pass. A changed, non-empty client needs CONFIRMED, otherwise only a
	 * confirmation prompt is returned and nothing is saved. Once saved with a changed client, the
	 * user mapping moves, the tokens are refreshed and webhooks are rebuilt.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception
	{	
		boolean confirmed = req.getBooleanParam("CONFIRMED",false);
		Long connDBInfoId = this.dbInfo.getConnectorDBInfoId();
		// These locals shadow the division and refreshToken fields. The new division is used only
		// for the company lookup, and oldDivision is what gets stored.
		Long division = req.getRequiredLongParam("ORGID");
		String refreshToken = req.getRequiredParam("REFRESHTOKEN");
		Long oldDivision = this.division;
		String oldClient = ((ZRExactOnlineDBInfo)this.dbInfo).getClientID();
		String newClient = req.getRequiredParam("CLIENTID");
		String oldEmail = ((ZRExactOnlineDBInfo)this.dbInfo).getEmailID();
		String newEmail = req.getRequiredParam("EMAILID");
		
		ArrayList<String> newCompaniesList = ZRExactOnlineUtil.getCompaniesList(EARUtil.decrypt(req.getRequiredParam("TOKEN")), req, req.getRequiredParam("ACCOUNT"), division);
		if(! newCompaniesList.contains(oldDivision+""))
		{
			throw new ZDBException(EXACT_ONLINE_DIFFERENT_DIVISION, new Object[]{((ZRExactOnlineDBInfo)this.dbInfo).getEmailID()},null);                   
		}
		ZRExactOnlineUtil.checkIfUserCanSetup(req, EARUtil.decrypt(newClient),  connDBInfoId, oldEmail, true);

		if(!confirmed && !oldClient.equals(EARUtil.decrypt(newClient)) && !oldClient.isEmpty())
		{
			returnValues.put("confirmed", false);
			returnValues.put("message", I18NAPI.g(req, "zrpt.conn.js.exactonline.client_change"));
		}
		else
		{
			returnValues.put("confirmed", true);
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
			ZRExactOnlineUtil.insertIntoExactOnlineDBInfo(connDBInfoId , newEmail, oldDivision,req.getRequiredParam("ACCOUNT"), req.getRequiredParam("CLIENTID"),
					req.getRequiredParam("CLIENTSECRET"),req.getRequiredParam("SECRET"),refreshToken);
			this.dbInfo = info.getConnectorDBInfo(this.dbInfo.connectorDBInfoId, req);
			// The request carries the token encrypted, while fetchAccessToken sends this field in
			// decrypted form.
			this.refreshToken = EARUtil.decrypt(refreshToken); 
			if(!oldClient.equals(EARUtil.decrypt(newClient)))
			{
				ConnectorUtil.deleteUserInfo(this.dbInfo.getConnServiceName(), oldClient);
				ConnectorUtil.insConnectorUserInfo(EARUtil.decrypt(newClient) , this.dbInfo.getAdminZUID(), this.dbInfo.getDBID(), this.dbInfo.getConnectorDBInfoId(), this.dbInfo.getConnServiceName());
				fetchAccessToken(req);
				deleteAllWebhooks();
				// Required before createWebhooks, which reads modIdVsmodInfoMap.
				processFieldsForAllModules(req,1);
				createWebhooks(req);
			}	
		}
	}
	
	/**
	 * Uses the stored request field because no request is passed in. A CONN_AUTH_NEEDED raised
	 * anywhere in the try block is swallowed, while other errors propagate.
	 */
	@Override
	public void doPostDeleteConnectorOperations() throws Exception
	{
		try
		{
			removeIncFetchSch();
			fetchAccessToken(request);
			deleteWebhooksForRemovedModules(request, this.dbInfo.getRunningModsMap().values().iterator());
			super.doPostDeleteConnectorOperations();	
		} 
		catch (Exception ex) 
		{
			if(ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CONN_AUTH_NEEDED))
			{
				//Ignoring CONN_AUTH_NEEDED
			}
			else
			{
				throw ex;
			}
		}
	}
	
	/**
	 * Deletes every webhook the API lists for these credentials, whether or not a module stored
	 * its id.
	 */
	private void deleteAllWebhooks() throws Exception
	{
		Set<String> list = ZRExactOnlineUtil.getAllWebhooksFromAPI(this, request).keySet();
		for(String webhookID : list)
		{
			ZRExactOnlineUtil.deleteWebhook(this, webhookID, request);
		}
	}
	
	/**
	 * mode is switched to 3 before doNewColImport, so a failure in the new-column pass is handled
	 * as mode 3 rather than mode 2.
	 */
	void doSyncProcess(ZDBRequest req) throws Exception 
	{
		int mode = 2;
		try
		{
			LOGGER.log(Level.INFO, "Exact Online ::: Sync Process started for the ConnDBInfoID : {0}",this.dbInfo.connectorDBInfoId);
			doPreSyncOperations(req);
			fetchAccessToken(req);
			updateUserDetails(req);
			restoreDelModNViewsFromAudit(req,this.dbInfo.connectorDBInfoId);
			// Module selection changes are applied in their own transaction before fields are
			// processed for the run.
			handleModuleSelDeSelInTxn(req);
			
			processFieldsForAllModules(req,mode);
			doFullDataFetch(req,mode,false);
			doImportProcess(req,mode);
			doWebhookOperations(req);
			
			mode = 3;
			doNewColImport(req);
			checkAndRemoveScheduler(req,mode);
		} 
		catch (Exception ex) 
		{
			handleException(mode, req, ex);
		}
		finally 
		{
			deleteAllDownloadedFiles(req,false);
		}
	}
	
	/**
	 * Example: a full-fetch module on its first import gives TRUNCATEADD, or APPEND when incFetch
	 * is running. An incremental sub module gives APPEND, and any other incremental module gives
	 * UPDATEADD. Mode 3 always merges with UPDATE.
	 */
	@Override
	public String getImportType(int mode,boolean isFirstTime, String module)
	{
		String importType=""; //NO I18N
		if(mode==3)
		{
			importType = "UPDATE";
		}
		else if(modVsFetchType.get(module))
		{
			importType = isFirstTime && !isIncFetch ? "TRUNCATEADD" : "APPEND";
		}
		else if(!modVsFetchType.get(module) && ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsValue(module))
		{
			importType = "APPEND";
		}
		else
		{
			importType = "UPDATEADD";
		}
		return importType;
	}
	
	/**
	 * Each row holds the module info id at index 0, the module name at 4 and the webhook id at 5.
	 * After the remote delete, the stored id is cleared so createWebhooks would add a new one.
	 */
	private void deleteWebhooksForRemovedModules(ZDBRequest req, Iterator<Object[]> toDelModulesIterator) throws Exception
	{
		Set<String> webhookMods = ZRExactOnlineUtil.MOD_NAME_VS_WEBHOOK_TOPIC.keySet();
		while(toDelModulesIterator.hasNext())
		{
			Object[] modDets = toDelModulesIterator.next();
			String module = (String) modDets[4];
			if(!webhookMods.contains(module))
			{
				continue;
			}
			String webhookID = (String) modDets[5];
			
			if(webhookID == null)
			{
				continue;
			}
						
			LOGGER.log(Level.INFO, "Exact Online ::: Deleting Webhook for ConnDBInfoID {0} with webhookID {1}",new Object[]{this.dbInfo.connectorDBInfoId,webhookID});
			ZRExactOnlineUtil.deleteWebhook(this, webhookID, req);
			ConnectorUtil.updConnModWebhookID(Long.parseLong(modDets[0]+""), TemplateAPI.NULL_OBJECT);
			LOGGER.log(Level.INFO, "Exact Online ::: Webhook ID {0} Deleted",new Object[]{webhookID});
		}
	}

	/**
	 * Applies webhook deletion messages only to webhook modules on the incremental path. It reads
	 * messages from startTime in batches and continues from the last message time returned.
	 * Example: a batch of 10001 rows loops again, while 500 rows stops. Afterwards it removes the
	 * messages from startTime on.
	 */
	private void deleteWebhookData(String module) throws Exception 
	{
		ZDBPackageAccessUtil.invokeInTransaction((Object callBackData) -> 
		{
			if (ZRExactOnlineUtil.MOD_NAME_VS_WEBHOOK_TOPIC.containsKey(module) && !modVsFetchType.get(module))
			{
				ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
				ArrayList<Object[]> toDelRecordsWithTime = null;
				Long lastRecordFetchTime = startTime ;
				boolean moreRecordsAvailable = true;
				
				while(moreRecordsAvailable)
				{	
					LOGGER.log(Level.INFO, "Exact Online : has Started Deleting records for dbid : {0} , Module : {1} , Start Time : {2},ConnectorDBInfoID : {3}",new Object[] {this.dbInfo.getDBID(), module, lastRecordFetchTime, this.dbInfo.connectorDBInfoId});
					
					toDelRecordsWithTime = ZRWebhookUtil.getWebhookMsg(exactOnlineModuleInfo.getModuleInfoId(), lastRecordFetchTime, 2);
					moreRecordsAvailable = toDelRecordsWithTime.size() > 10000;
					lastRecordFetchTime = writeDeletedRecordsToCsv(module, toDelRecordsWithTime, exactOnlineModuleInfo);
					
					// A selected sub module has the same batch of keys deleted from its own table.
					if (ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsKey(module) && isSubModuleSelected(module) && !modVsFetchType.get(module)) //Deleting sub module data for parent module
					{
						String subModule = ZRExactOnlineUtil.MOD_VS_SUB_MODULE.get(module);
						Long data = writeDeletedRecordsToCsv(subModule, toDelRecordsWithTime, modIdVsmodInfoMap.get(subModule));
						LOGGER.log(Level.INFO, "Exact Online : Deleting records from ZRWebhookMessages for dbid : {0}, count:{1}, Module : {2}, Start Time : {3}, ConnectorDBInfoID : {4}",new Object[] {this.dbInfo.getDBID(), toDelRecordsWithTime.size(), subModule, data, this.dbInfo.connectorDBInfoId});
					}
					
					LOGGER.log(Level.INFO, "Exact Online : Deleting records from ZRWebhookMessages for dbid : {0}, count:{1}, Module : {2}, Start Time : {3}, ConnectorDBInfoID : {4}",new Object[] {this.dbInfo.getDBID(), toDelRecordsWithTime.size(), module, lastRecordFetchTime, this.dbInfo.connectorDBInfoId});
					
				}
				
				ZRWebhookUtil.removeWebhookMsgs(exactOnlineModuleInfo.getModuleInfoId(), startTime, 2);
			}

			return true;
		}, null);
	}

	/**
	 * Writes one key per line to the module's delete file, then deletes matching rows by the
	 * module's primary-key column. It returns the time of the last row written, or 0 for a null or
	 * empty list.
	 */
	private long writeDeletedRecordsToCsv(String module, ArrayList<Object[]> toDelIds , ZRExactOnlineModuleInfo exactOnlineModuleInfo) throws Exception 
	{
		if (toDelIds == null || toDelIds.isEmpty()) 
		{
			return 0;
		}

		Long lastRecordFetchTime = 0L;
		File csvFile = getDeleteRowFile(module);

		BufferedWriter bw = null;
		try
		{
			// FileWriter without append overwrites the file, so each batch holds only its own
			// keys.
			bw = new BufferedWriter(new FileWriter(csvFile));
			CSVPrinter csvWriter = new CSVPrinter(bw);
			for (Object[] toDelId : toDelIds) 
			{
				lastRecordFetchTime = (Long) toDelId[0];
				String record = (String)toDelId[1];
				// Each row holds the message time at index 0 and the message text at 1. Empty
				// non-JSON messages are skipped.
				if(ConnectorUtil.isJson(record)) //JSON messages carry the record key under Content; others are written as they are
				{  
					JSONObject response = new JSONObject(record);
					csvWriter.println(ConnectorUtil.getStringFrmJSONObjWithdef(response.getJSONObject("Content"), "Key", ""));
				}
				else if(!record.isEmpty())
				{
					csvWriter.println(record);
				}
			}
		} 
		finally 
		{
			// A failure to close is logged, not thrown, so the deletion below still runs.
			if (bw != null) 
			{
				try 
				{
					bw.close();
				} 
				catch (Exception e) 
				{
					LOGGER.log(Level.SEVERE, "Stack Trace : ", e);
				}
			}
		}
		
		String toDelColumn = ZRExactOnlineUtil.MOD_VS_PKCOL.get(module);
		ConnectorUtil.deleteRecords(csvFile, this.dbInfo.getDBID(), exactOnlineModuleInfo.getObjId(), toDelColumn, ZDBUserDefinedTypeAPI.PLAIN, request, "DELETEDIDS", 0);
		return lastRecordFetchTime;
	}

	/**
	 * Resets the row count and writer so each run starts writing fresh files into the new
	 * directory.
	 */
	private void initializeModule(ZRExactOnlineModuleInfo exactOnlineModuleInfo, int mode) throws Exception 
	{
		File moduleDirectory = createAndGetModDataDir(exactOnlineModuleInfo.getLabel(), mode);
		exactOnlineModuleInfo.addModDir(moduleDirectory);
		exactOnlineModuleInfo.rowcount=0;
		exactOnlineModuleInfo.writer=null;
	}
	
	/**
	 * For each module, applies the webhook deletions first. Then, for an incremental parent with a
	 * selected sub module, it deletes the sub-module keys collected in deletedData during the
	 * fetch, in a transaction.
	 */
	private void deleteAllWebhookData() throws Exception
	{
		for(String module: toImportModules)
		{
			deleteWebhookData(module);
			if (ZRExactOnlineUtil.MOD_VS_SUB_MODULE.containsKey(module) && !modVsFetchType.get(module) && isSubModuleSelected(module)) 
			{
				String subModule = ZRExactOnlineUtil.MOD_VS_SUB_MODULE.get(module);
				LOGGER.log(Level.INFO, "Exact Online ::: Starting deletion of data from submodules for updation for ConnDBINFOID {0} for submodule {1}",new Object[]{this.dbInfo.connectorDBInfoId,subModule});
				ZDBPackageAccessUtil.invokeInTransaction((Object callBackData) -> 
				{
					writeDeletedRecordsToCsv(subModule, deletedData.get(subModule), modIdVsmodInfoMap.get(subModule));
					return true; 
				 },null);
				LOGGER.log(Level.INFO, "Exact Online ::: Completed deletion of data from submodules for updation for ConnDBINFOID {0} for submodule {1}",new Object[]{this.dbInfo.connectorDBInfoId,subModule});
			}
		}
	}
	
	/**
	 * A no-op when no module gained columns. Otherwise it re-prepares those modules' fields for
	 * mode 3 and passes true so the fetch types from the sync pass are kept.
	 */
	private void doNewColImport(ZDBRequest req) throws Exception
	{	
		LOGGER.log(Level.INFO, "Exact Online ::: New Col Import Process started for the ConnDBInfoID : {0}",this.dbInfo.connectorDBInfoId);
		
		if(!newColFetchModules.isEmpty())
		{
			for(String module: newColFetchModules)
			{	
				ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
				exactOnlineModuleInfo.processSelectedFields(3);
			}
			
			doFullDataFetch(req,3,true);
			doImportProcess(req,3);
		}
	}
	
	/**
	 * Imports whatever was downloaded before the limit hit. If that import fails, the error goes
	 * back through handleException.
	 */
	private void handleAPILimitError(int mode, ZDBRequest req,  Exception ex) throws Exception
	{
		LOGGER.log(Level.INFO, "Exact Online ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}",new Object[]{mode,ex.getMessage(),this.dbInfo.connectorDBInfoId});//NO I18N
		try 
		{
			doImportProcess(req, mode);
		} 
		catch (Exception exp) 
		{
			handleException(mode, req, exp);
		}
	}

	/**
	 * Resumes a run: DB status 0 gives mode 1, and anything else gives mode 2.
	 * populateRequiredModules may switch to mode 3 and limits the modules. Mode 1 rebuilds the
	 * webhooks, and mode 2 syncs them and runs the new-column pass.
	 */
	void incFetch(ZDBRequest req) throws Exception 
	{
		int mode = this.dbInfo.getDBStatus() == 0 ? 1 : 2;
		isIncFetch=true;
		LOGGER.log(Level.INFO, "Exact Online ::: Incremental Fetch Started for ConnDBInfoId : {0} mode: {1}",new Object[] {Long.toString(this.dbInfo.getConnectorDBInfoId()), mode});
		
		try 
		{
			processFieldsForAllModules(req,mode);
			mode = populateRequiredModules(mode);
			fetchAccessToken(req);
			updateUserDetails(req);
			doFullDataFetch(req,mode,false);
			doImportProcess(req,mode);
			
			if(mode == 1)
			{
				deleteAllWebhooks();
				createWebhooks(req);
			}
			else if(mode == 2)
			{
				doWebhookOperations(req);
				doNewColImport(req);
			}
			
			checkAndRemoveScheduler(req,mode);	
		}
		catch (Exception ex) 
		{
			LOGGER.log(Level.INFO, "Exact Online::: Exception on Incremental Fetch process for ConnDBInfoId : {0} , mode {1}, Exception {2}",
					new Object[] {this.dbInfo.getConnectorDBInfoId(), mode, ex.getMessage() });
			handleException(mode, req, ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req, true);
		}
	}
	
	private void removeIncFetchSch() throws Exception
	{
		// Passing "none" as the schedule name takes the incremental fetch off the schedule.
		ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none" , ((ZRExactOnlineCommonInfo) this.info).getIncFetchSchDetails(), true , null , this.dbInfo.getConnAdminZUID(), null, true,  ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
	}

	private void doWebhookOperations(ZDBRequest req) throws Exception 
	{
		// deleteModules comes from the base class and lists the modules deselected in this run.
		deleteWebhooksForRemovedModules(req, deleteModules.iterator());
		createWebhooks(req);
	}
	
	/**
	 * Picks the modules to resume from their stored status at index 1. Example: statuses A=8, B=6,
	 * C=4 give mode 3 with A queued for new columns, and toImportModules=[B]. C is left out.
	 */
	private int populateRequiredModules(int mode)
    {
		HashMap<String, Object[]>  runningModMap = this.dbInfo.getRunningModsMap();
		toImportModules = new ArrayList<>();
		for(String module : this.dbInfo.getRunningModsList())
		{
			int status = (int) runningModMap.get(module)[1];
			if(status == 8)
			{
				mode = 3;
				newColFetchModules.add(module);
			}
			else if(status == 6 || status == 7)
			{
				toImportModules.add(module);
			}
		}
		return mode;
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception 
	{
		ZRExactOnlineDBInfo dbinfo = (ZRExactOnlineDBInfo)this.dbInfo;
		// Keeps email, organisation and domain, but writes empty client id, secret, webhook secret
		// and refresh token.
		ZRExactOnlineUtil.insertIntoExactOnlineDBInfo(dbinfo.getConnectorDBInfoId(), dbinfo.getEmailID(), dbinfo.getOrgID(), dbinfo.getDomain(), "", "", "", "");
	}
	
	private void moduleRenameHandling(Long objID, String module, ZDBRequest req)throws Exception
	{
		LOGGER.log(Level.INFO, "Module Rename process started for module {0} objid {1}", new Object[] {module, objID});
		
		ZDBPackageAccessUtil.invokeInTransaction((Object callBackData) -> 
		{
			
			// The table is renamed only when its display name differs from the module's display
			// name plus the rename suffix, so unchanged tables are left alone.
			String name = ZRExactOnlineUtil.MODID_VS_DETAILS.get(module).getStringVal("displayName") + getConcatStringForModRename();
			ViewConfig vc = ZDBCacheAPI.getConfig(objID, req);
			String dispName = vc.getDisplayName();
			
			if(!dispName.equals(name))
			{
				MetaDataAction.renameObject(objID, name, null, System.currentTimeMillis(), req, false);
			}
			return true;
		}, null);
		LOGGER.log(Level.INFO, "Module Rename process completed for module {0} objid {1}", new Object[] {module, objID});
	}
	
	/**
	 * Rebuilds each lookup row and keeps elements 0 to 3. Element 4, an API field name, becomes
	 * the field's display name when the module knows that field. Example: an unknown module or
	 * field keeps the API name.
	 */
	public void updateLookupDet(ZDBRequest req,  ArrayList<Object[]> lookupList) throws Exception 
	{
	    if(lookupList != null && !lookupList.isEmpty())
	    {
	    	ZDBPackageAccessUtil.invokeInTransaction((Object callback) -> 
	        {
	    		ArrayList<Object[]> newLookupList = new ArrayList<>();
	    		HashMap<String,Long> entityVsObjId = new HashMap<>();
	    		ArrayList<Long> objIds = new ArrayList<>();

	    		for(String module : toImportModules)
	    		{
	    			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
	    			long objId = exactOnlineModuleInfo.getObjId();
	    			entityVsObjId.put(module,objId);
	    			objIds.add(objId);
	    		}
	    		
                for(Object[] objArr : lookupList)
                {
                	String apiName = (String) objArr[4];
                	String modName = (String) objArr[3];
                	ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(modName);
                	String dispName = exactOnlineModuleInfo!=null && exactOnlineModuleInfo.fieldIsPresent(apiName)? exactOnlineModuleInfo.getFieldInfo(apiName).getZRDisplayName():apiName ;
                	Object[] newArr = {objArr[0],objArr[1],objArr[2],objArr[3],dispName};
                	newLookupList.add(newArr);
                }
                
                ConnectorLookup connLookup = new ConnectorLookup(req, this.dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
	    		connLookup.updateLookupInfo();
	    		return true;
	        }, null);
	    }
	}
	
	boolean isSubModuleSelected(String module) 
	{
		return dbInfo.selModules.contains(ZRExactOnlineUtil.MOD_VS_SUB_MODULE.get(module));
	}
	
	/**
	 * Only modules with processed info are checked. Example: mode 1 needs download status 4 for
	 * every module, and other modes need 1. An empty running list returns true.
	 */
	private boolean checkDownloadStatus(int mode) 	// checks whether all running modules have finished downloading
	{
		for (String module : this.dbInfo.getRunningModsList()) 
		{
			ZRExactOnlineModuleInfo exactOnlineModuleInfo = modIdVsmodInfoMap.get(module);
			if(exactOnlineModuleInfo!=null)
			{
				int downloadStatus = exactOnlineModuleInfo.getDownloadStatus();
	            if (downloadStatus != (mode == 1 ? 4 : 1)) 
	            {                
	                return false;
	            }
			}
		}
		return true;
	}
	
	@Override
	public void handleAdminTakeOverSuccess(ZDBRequest req) throws Exception 
	{
		super.handleAdminTakeOverSuccess(req);
    	// If user info is stored for the old client id, a row with an empty client id is inserted
    	// for the new admin.
    	Object[] connObjArr = ConnectorUtil.getConnUserInfo(String.valueOf(((ZRExactOnlineDBInfo)this.dbInfo).getClientID()), this.dbInfo.getConnServiceName());
        if(connObjArr !=null && connObjArr.length != 0)
        {
        	ConnectorUtil.insConnectorUserInfo("", this.dbInfo.getAdminZUID(), this.dbInfo.getDBID(), this.dbInfo.getConnectorDBInfoId(), this.dbInfo.getConnServiceName());
        }
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        // Permission errors get their own mail, and every other error uses the base class mail.
        if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZRExactOnlineErrorCodes.EXACT_ONLINE_NO_PERMISSION)) 
        {
			ConnectorUtil.sendMailForIntegUsers("EXACT_ONLINE_NO_PERMISSION", req.getEmailId(), req, this.dbInfo.getConnServiceName(), info.getDisplayName(req, this.dbInfo.getConnServiceName()), this.dbInfo.getClientName(), dbConfig.getDBName(), ZDBDomainAPI.getProductName(req), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req));
        } 
        else 
        {
        	super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}
	
	public void handleModuleSelDeSelInTxn(ZDBRequest req) throws Exception
	{
        // The timeout setting defaults to "7200". A non-numeric setting makes parseInt throw
        // before the transaction starts.
        int transactionTimeout = Integer.parseInt(ZDBGlobalSettings.get("conn.exactonline.copymodules.transaction.timeout", "7200"));
        ZDBPackageAccessUtil.invokeInNewTransaction((Object callBackData) -> 
        {
           handleModuleSelDeSel(req, this, ZRExactOnlineUtil.MODID_VS_DETAILS,null, null,true);
           return true;
        }, null, transactionTimeout);
	}
	/**
	 * Needs accessToken from fetchAccessToken. The client name and email are updated only when the
	 * API returns a non-empty, different value. The email path rewrites the whole row,
	 * re-encrypting the current credentials and refresh token. dbInfo is then reloaded.
	 */
	public void updateUserDetails(ZDBRequest req) throws Exception
	{	
		ZRExactOnlineDBInfo dbinfo = (ZRExactOnlineDBInfo) this.dbInfo;
		String newClientName = ZRExactOnlineUtil.getNewCompanyName(accessToken, dbinfo.getDomain() , dbinfo.getOrgID()+"", req);
		
		if(newClientName != null && !newClientName.isEmpty() && !newClientName.equals(dbinfo.getClientName()))
	    {
	    	ConnectorUtil.updateClientNameInNewTxn(this.dbInfo.getConnectorDBInfoId(), newClientName);
	    }
		
		String newEmailID = ZRExactOnlineUtil.getNewEmailID(accessToken, dbinfo.getDomain(), req);
		if(newEmailID != null && !newEmailID.isEmpty() && !newEmailID.equals(dbinfo.getEmailID()))
		{
			ZRExactOnlineUtil.insertIntoExactOnlineDBInfo(dbinfo.getConnectorDBInfoId(), newEmailID, dbinfo.getOrgID(),
				dbinfo.getDomain(), EARUtil.encrypt(dbinfo.getClientID()),EARUtil.encrypt(dbinfo.getClientSecret()),EARUtil.encrypt(dbinfo.getWebhookSecret()),EARUtil.encrypt(refreshToken));
		}
		this.dbInfo = info.getConnectorDBInfo(this.dbInfo.getConnectorDBInfoId(), req);
		// Reads from the account info even when nothing else changed, so timeOffSet is refreshed
		// on every call.
		this.timeOffSet = ZRExactOnlineUtil.getAccountInfo(accessToken, dbinfo.getDomain(), req).getLong("ServerUtcOffset");
	}
}
