/*
 * Sets up and runs a scheduled connector that copies LinkedIn Ads account data into database
 * tables. Setup copies template tables into a new or existing database, then storeInfo records the
 * connection, its modules and its schedules. The initial run (mode 1) and each sync (mode 2)
 * follow one pipeline: check or refresh the access token, build per-module field info into
 * modIdVsmodInfoMap, download files while recording full-versus-incremental choices in
 * modVsIsFullFetch, then import them. Later steps read the maps that earlier steps fill, so the
 * order matters. The re-auth methods compare the stored user id with the request's and store the
 * new tokens.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Each instance serves one stored connection, and its public maps carry state from one pipeline
 * step to the next within a run.
 */
public class ZRLinkedinAdsConnector extends Connector implements ConnectorConstants, ZRLinkedinAdsConstants, ZRLinkedinAdsErrorCodes, IntegDefaultsConstants  {

	/**
	 * Copied from dbInfo when the instance is built; checkAccessTokenExpire and fetchAccessToken
	 * may overwrite accessToken, accountId and accountName during a run.
	 */
	public String userName,  userId,  accountId, accessToken, accountName;
	/**
	 * Read only by fetchAccessToken, to get a new access token when the current one has expired.
	 */
	private String refreshToken ;
	public ZDBRequest req;
	/**
	 * Written by downloadData for each module it handles; getImportType unboxes the looked-up
	 * value, so it must only be asked about modules that downloadData has recorded.
	 */
	public HashMap<String,Boolean> modVsIsFullFetch  = new HashMap<String, Boolean>();
	/**
	 * Replaced with a fresh map on each processFieldsForAllModules call, so modules dropped from
	 * the selection don't carry over between runs.
	 */
	public HashMap<String, ZRLinkedinAdsModuleInfo> modIdVsmodInfoMap = new  HashMap<String, ZRLinkedinAdsModuleInfo>();
	/**
	 * Keyed by module id and filled by loadFieldsForSelModules; each ZRLinkedinAdsModuleInfo
	 * receives its module's entry.
	 */
	public HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo = new HashMap<String, LinkedHashMap<String,JSONObject>>();
	public JSONObject status = new JSONObject();
	private static final Logger LOGGER = Logger.getLogger(ZRLinkedinAdsConnector.class.getName());
	/**
	 * Set only when the account lookup in checkAccessTokenExpire succeeds; when the token had to
	 * be refreshed instead, it keeps its earlier value (null on a new instance) and is passed that
	 * way to getSysFieldsInfo.
	 */
	public String currency = null;
	public ArrayList<String> campaignIdList = null;
	
	/**
	 * Builds the connector with only its service group, so every credential field stays null until
	 * set elsewhere.
	 */
	public ZRLinkedinAdsConnector () throws Exception
	{
		super(ConnectorService.LINKEDINADS.getGroup());
	}
	
	/**
	 * The superclass loads dbInfo for the given id; the casts below require it to be a
	 * ZRLinkedinAdsDBInfo.
	 */
	public ZRLinkedinAdsConnector (Long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(ConnectorService.LINKEDINADS.getGroup(),connDBInfoId,req);
		this.userName = ((ZRLinkedinAdsDBInfo) dbInfo).getUserName(); 
		this.userId = ((ZRLinkedinAdsDBInfo) dbInfo).getUserId();
		this.refreshToken = ((ZRLinkedinAdsDBInfo) dbInfo).getRefreshToken();
		this.accountId = ((ZRLinkedinAdsDBInfo) dbInfo).getAccountId();
		this.accessToken = ((ZRLinkedinAdsDBInfo) dbInfo).getAccessToken();
		this.accountName = ((ZRLinkedinAdsDBInfo) dbInfo).getClientName();
		this.req = req; 
	}

	/**
	 * A null dbId means a new database is created from the templates; otherwise the templates are
	 * copied into the existing database under a generated suffix.
	 */
	public void setupProcess(ZDBRequest req,Long dbId,String service) throws Exception
	{
		ArrayList<String> selModList = getSelectedModList(req,service);
		HashMap<String, String> modVsDispName = null;
		boolean isNewDB = dbId == null ? true : false;
		// The template copies use the list that ZRLinkedinAdsUtil derives from the selection,
		// while storeInfo still receives the original selection.
		ArrayList<String> tempSelModList = ZRLinkedinAdsUtil.getTempSelModsList(selModList);
		String clientName = req.getParam("ORGNAME");//No i18n
		if(!isNewDB)
		{
			String connSuffix = getConnSuffixForSetupCreation(req,service,1,clientName,dbId);
			modVsDispName = copyInSameDB(req,tempSelModList,connSuffix,dbId,service);
		}
		else
		{
			// The id returned by copyDatabase replaces the null, so storeInfo gets a real
			// database; modVsDispName stays null on this branch.
			dbId = copyDatabase(req,tempSelModList,false,service);
		}
		storeInfo(req,selModList,modVsDispName,dbId,isNewDB,clientName,service);
	}
	
	/**
	 * If the refresh response has no access_token, the empty default becomes the current token and
	 * is stored. Both tokens are encrypted before the stored connection row is updated.
	 */
	public void fetchAccessToken(ZDBRequest req) throws Exception
	{
		try
		{
			JSONObject refrehTokenObj = ZRLinkedinAdsUtil.getAccessTokenFromRefreshToken(this.refreshToken, req);
			this.accessToken = ConnectorUtil.getStringFrmJSONObjWithdef(refrehTokenObj, "access_token", "");
			ZRLinkedinAdsUtil.updLinkedinAdsConnInformations(dbInfo.connectorDBInfoId,this.userName,this.userId,EARUtil.encrypt(this.refreshToken),EARUtil.encrypt(this.accessToken));//No i18n
		}
		catch(Exception ex)
		{
			throw ex;			
		}		
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req,Exception ex,boolean isInitialMode) throws Exception
	{
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		if( ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(LINKEDINADS_TOKEN_EXPIRY))
		{
			ConnectorUtil.sendMailForIntegUsers("REFRESH_TOKEN_EXPIR_MAILE", req.getEmailId(), req,//No i18n
					dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), userName, dbConfig.getDBName(), dateString,ZDBDomainAPI.getProductName(req));//No i18n
		}
		else if( ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(LINKEDINADS_USER_REMOVED_FROM_ACCOUNT))
		{
			//LINKEDINADS_USER_REMOVED_FROM_ACCOUNT_MAIL
			ConnectorUtil.sendMailForIntegUsers("LINKEDINADS_USER_REMOVED_FROM_ACCOUNT_MAIL", req.getEmailId(), req,//No i18n
					dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req));//No i18n
		}
		else if( ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(LINKEDINADS_CANCELED_ACCOUNT))
		{
			//LINKEDINADS_ACCOUNT_CANCELED_MAIL
			ConnectorUtil.sendMailForIntegUsers("LINKEDINADS_ACCOUNT_CANCELED_MAIL", req.getEmailId(), req,//No i18n
					dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));//No i18n
		}
		else
		{
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception
	{
		// Both checks run before the token is tested, so either can throw before any validity text
		// is produced.
		checkifReAuthAllowed();
		ConnectorUtil.checkNThrowIfROModeEnabled();
		String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
		try
		{
			// An expired access token is refreshed inside this call, so an exception reaches the
			// catch only when the account lookup fails for another reason or the refresh itself
			// fails.
			checkAccessTokenExpire(req);
			validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
		}
		catch(Exception ex)
		{
			// Only the expiry, bad-request and removed-user codes are reported as a revoked token;
			// every other exception propagates to the caller.
			if( ex instanceof ZDBException && ( ((ZDBException)ex).isInstanceOf(LINKEDINADS_TOKEN_EXPIRY) || ((ZDBException)ex).isInstanceOf(LINKEDINADS_BAD_REQUEST) || ((ZDBException)ex).isInstanceOf(LINKEDINADS_USER_REMOVED_FROM_ACCOUNT) ))
			{
				validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			}
			else
			{
				throw ex;  
			}
		}
		return validity;
	}
	
	/**
	 * Writes the connection's bookkeeping rows after the tables exist. It inserts the connector
	 * row and the LinkedIn credentials, adds one module row per selected module, reloads dbInfo,
	 * then renames views, stores the selected columns and adds the schedules.
	 */
	public void storeInfo(ZDBRequest req, ArrayList<String> selModList, HashMap<String, String> modVsDispName, Long dbId,
			boolean isNewDB,String clientName,String service) throws Exception
	{
		String tZone = "GMT"; //No i18n
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");//No i18n
		long initTime = System.currentTimeMillis();
		// The cleanup period defaults to 3 months when the request omits CLEANUPMONTHS.
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS",3);//No i18n
		// Suffix mode is 0 for a new database and 1 for an existing one; the same flag is stored
		// in the connector row.
		String connSuffix = getConnSuffixForSetupCreation(req,service,isNewDB ? 0 : 1,clientName,dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId,dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"),0, initTime,cleanupMonths,clientName,isNewDB  ? 0 : 1, connSuffix, req.getZUID(),0,service,TemplateAPI.NULL_OBJECT,0);//No i18n

		// ORGID becomes the stored account id that later account lookups and re-auth checks use.
		String accountsSel = req.getRequiredParam("ORGID");//No i18n
		ZRLinkedinAdsUtil.insertIntoZRLinkedinAdsConnInfo(connDBInfoId,req.getRequiredParam("USERNAME"),req.getRequiredParam("USERID"),req.getRequiredParam("REFRESHTOKEN"), accountsSel, req.getRequiredParam("TOKEN"));//No i18n
		HashMap<String,Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);//No i18n
		List<Object[]> modList = new ArrayList<>();
		for (int i = 0; i < selModList.size(); i++)
		{
			String SelectedModule = selModList.get(i);
			String temName = ZRLinkedinAdsUtil.getAttrValueForMod(SelectedModule,"templateName");//No i18n
			// Table ids are looked up by template display name, so the template copy must already
			// have been made in this database.
			Long objectId = displayNameVsObjId.get(temName);
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");//No i18n
			AdminAction.addViewProps("zdb.system.table","true",objectId,req);
			// Row layout: module info id, connection id, status 0, table id, setup time and module
			// id; all rows are inserted together after the loop.
			Object arr[]={connModInfoId, connDBInfoId, 0, objectId, initTime, SelectedModule};
			modList.add(arr);
		}	
		ConnectorUtil.insConnectorModInfo(modList);
		// Reloaded so that getDepViewList, insertSelCols and the schedule calls see the rows just
		// inserted.
		dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Dependent views are renamed by putting the connection suffix in place of "$".
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(),req,"$",connSuffix,dbInfo.getDBID());
		insertSelCols(req,service);
		addInitialSch(req);
		// The sync schedule is switched later by changeSyncSchStatus: to true in removeSch after a
		// successful initial import, and to false when initialProcess fails.
		addSyncSch(req,false);

	}
	
	
	/**
	 * Builds one ZRLinkedinAdsModuleInfo per selected module from the field info loaded first.
	 * Modules with no stored module details are skipped, so they get no map entry.
	 */
	public void processFieldsForAllModules(ZDBRequest req,int mode) throws Exception
	{
		modIdVsmodInfoMap = new HashMap<String, ZRLinkedinAdsModuleInfo>();
		loadFieldsForSelModules(req);
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext())
		{
			String mod = ite.next();
			LOGGER.log(Level.INFO, "Linkedin ads :::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}",new Object[]{mod,dbInfo.connectorDBInfoId});//No i18n
			Object[] modDetsArr = dbInfo.getModDetsArr(mod);
			if(modDetsArr == null)
			{
				continue;
			}
			ArrayList<String>  selFields = new ArrayList<>();
			selFields = dbInfo.getSelFieldsList(mod);
			ZRLinkedinAdsModuleInfo linkedinadsmodinfo = new ZRLinkedinAdsModuleInfo(req, this.dbInfo.getDBID(),
					this.modVsFieldInfo.get(mod), selFields, mode, modDetsArr, mod);
			linkedinadsmodinfo.processSelectedFields(mode);
			modIdVsmodInfoMap.put(mod, linkedinadsmodinfo);
			LOGGER.log(Level.INFO, "Linkedin Ads :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}",new Object[]{mod,selFields.toString(),dbInfo.connectorDBInfoId});//No i18n
		}
	}
	
	/**
	 * Uses this.currency, so it must run after checkAccessTokenExpire. Every selected module must
	 * be a key of MOD_VS_SYS_FIELDS; the lookup's keySet call needs a non-null entry.
	 */
	public void loadFieldsForSelModules(ZDBRequest req) throws Exception
	{
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext())
		{
			String module = ite.next();
			LOGGER.log(Level.INFO, "Linkedin Ads :::: Fields processed for the module complite: {0} ConnectorDBInfod {1}",new Object[]{module,dbInfo.connectorDBInfoId});//No i18n
			modVsFieldInfo.put(module, ZRLinkedinAdsUtil.getSysFieldsInfo(module, new ArrayList<String>(ZRLinkedinAdsUtil.MOD_VS_SYS_FIELDS.get(module).keySet()), this.currency, this.dbInfo.getConnServiceName()));
		}
	}
	/**
	 * Column details, module status and, for statuses 4 and 1, the last fetch time (startTime) are
	 * written in one transaction. doImportProcess only passes 4 or 1, so an import always moves
	 * the last fetch time forward.
	 */
	public void updateStatus(ZRLinkedinAdsModuleInfo linkedinadsModInfo, int mode, ZDBRequest req,int modStatus) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
				
			@Override
			public boolean executeCode(Object callBackData) throws Exception
			{
				
				linkedinadsModInfo.updateColDetailsInfoInDB();
				ConnectorUtil.updConnModStatus(linkedinadsModInfo.getModuleInfoId(), modStatus);
				if( modStatus == 4 || modStatus == 1 ) {
					ConnectorUtil.updConnModLastFetchTime(linkedinadsModInfo.getModuleInfoId(),startTime);
				}
				return true;
			}
		},null);
	}

	/**
	 * Re-authorises with decrypted request tokens. The new token must reach the stored account. If
	 * the user changed and the change isn't confirmed, it returns confirmed=false with a message
	 * and saves nothing; otherwise it stores the re-encrypted tokens.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues)
			throws Exception {

		String userId = req.getParameter("USERID");//No i18n
		String userName = req.getParameter("USERNAME");//No i18n
		String refreshToken = EARUtil.decrypt(req.getParameter("REFRESHTOKEN"));//No i18n
		String accessToken = EARUtil.decrypt(req.getParameter("TOKEN"));//No i18n
		ZRLinkedinAdsDBInfo linkedinDBInfo = (ZRLinkedinAdsDBInfo) dbInfo;
		boolean confirmed = req.getBooleanParam("CONFIRMED",false);//No i18n
		// Runs before the try, so a failure here propagates without setting confirmed in
		// returnValues.
		JSONObject tokenValidationDets = getTokenValidationDets(req);
		boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");//No i18n
		LOGGER.log(Level.INFO,"Linkedin Ads ::: Re-auth initiated, User Id {0} name {1} and ConnectorDbInfoID {2} About to update Linkedin Ads with new Tokens ",new Object [] {userId,userName,linkedinDBInfo.connectorDBInfoId});
		String messageToLog = "Linkedin Ads Reauth Acc Info response ";
		try
		{		
			// The response is not used; the call only proves the new token can read the stored
			// account before anything is saved.
			ZRLinkedinAdsUtil.getAccountInfo(accessToken,linkedinDBInfo.getAccountId(),req);
			if(isUserChaged && !confirmed)
			{
				returnValues.put("confirmed",false);//No i18n
				returnValues.put("message",I18NAPI.get(req).f("zrpt.conn.js.diffusermsg",tokenValidationDets.get("old_user"),tokenValidationDets.get("new_user"),"Linkedin Ads",ZDBDomainAPI.getProductName(req)));//No i18n
			}
			else
			{
				ZRLinkedinAdsUtil.updLinkedinAdsConnInformations(linkedinDBInfo.connectorDBInfoId, userName, userId,EARUtil.encrypt(refreshToken), EARUtil.encrypt(accessToken));
				returnValues.put("is_token_valid",I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));//No i18n
				returnValues.put("client_name", userName);//No i18n
				returnValues.put("confirmed",true);//No i18n
			}
		}
		catch(Exception ex)
		{
			messageToLog = messageToLog + "ConndBinfoID : "+linkedinDBInfo.connectorDBInfoId + "DBID " + dbInfo.getDBID(); //No i18n
			returnValues.put("confirmed",false);//No i18n
			
			//Unless the user has changed, ZDB errors are rethrown as they are
			if(ex instanceof ZDBException && !isUserChaged) 
			{
				throw ex;
			}
			throw new ZDBException(LINKEDINADS_INVALID_USER,new Object [] {((ZRLinkedinAdsDBInfo) dbInfo).getClientName()},null);
		}
	}
	@Override
	public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
		
		JSONObject tokenDets =  new JSONObject();
		String accessToken = req.getRequiredParam("TOKEN");//No i18n
		String oldUserid = (String) dbInfo.connDBInfoDetails[1];
		String newUserId = req.getRequiredParam("USERID");//No i18n
		String newUserName = req.getRequiredParam("USERNAME");//No i18n
		String oldUserName = (String) dbInfo.connDBInfoDetails[0];
		boolean isUserChaged  = !newUserId.equals(oldUserid) ? true : false;
		tokenDets.put("new_user", newUserName); //No i18n
		tokenDets.put("old_user", oldUserName); //No i18n
		tokenDets.put("token", accessToken); //No i18n
		tokenDets.put("is_user_consent_req", isUserChaged); //No i18n
		return tokenDets;
	
	}
	@Override
	public String getImportType(int importMode, boolean isFirstTime,String mod)
	{

		// Full fetch with the first file gives TRUNCATEADD, so the table is replaced. Later files
		// of a full fetch, and every file of an incremental fetch, give APPEND.
		return modVsIsFullFetch.get(mod) ?  ( isFirstTime ? "TRUNCATEADD" : "APPEND") : "APPEND";//No i18n
		
	}
	
	/**
	 * Deletes rows from one second before the start of the last fetch day. For example, a last
	 * fetch at 14:30 on one day gives a cutoff of 23:59:59 on the previous day.
	 * Calendar.getInstance uses the JVM's default time zone for that midnight.
	 */
	public void deleteRecords(long objId,ZDBRequest req,String modId,ZRLinkedinAdsModuleInfo  linkedinadsModInfo) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
		Calendar c = Calendar.getInstance();
		// Records from one second before the start of the last fetch day are cleaned up
		c.setTimeInMillis(linkedinadsModInfo.getLastFetchTime(dbInfo.getConnServiceName()));
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long leastRecToBeDel = c.getTimeInMillis() - 1000L;
		// The module table needs a column whose lower-case display name is "date"; element 0 of
		// its entry is used as the column id.
		LOGGER.log(Level.INFO,"Cleanup deleteRecords  Existing Data module :: {0}", new Object[] { (Long) vc.allViewColLCaseDispNameMap.get("date")[0] });//No i18n
		// Module Cleanup
		ConnectorUtil.doCleanUpFromTime(vc, (Long) vc.allViewColLCaseDispNameMap.get("date")[0], false, leastRecToBeDel, dbInfo, req, false,false);//No i18n
		// Module cleanup by date is left out when the user's QA mode is enabled.
		if(!ZRLinkedinAdsUtil.isQAModeEnabled(req.getZUID()))
		{	
		ConnectorUtil.doModuleCleanup(vc, (Long) vc.allViewColLCaseDispNameMap.get("date")[0],dbInfo,req,false,false);//No i18n
		}
	}
	/**
	 * Runs deleteRecords in a new transaction rather than the caller's, so the deletion is handled
	 * apart from the import that follows.
	 */
	public void deleteLastNdaysData(ZDBRequest req,String mod,long objId,ZRLinkedinAdsModuleInfo  linkedinadsModInfo) throws Exception
	{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO,"Cleanup  Existing Data module :: {0}", new Object[] {mod });//No i18n
				deleteRecords(objId,req,Long.toString(linkedinadsModInfo.getModuleInfoId()),linkedinadsModInfo);
				return true;
			}
		},null);		
	} 
	
	@Override
	public String getClientName()
	{
		// Reads the client name from dbInfo, not from the accountName field that
		// checkAccessTokenExpire may have refreshed.
		return ((ZRLinkedinAdsDBInfo) dbInfo).getClientName();
	}
	/**
	 * Applies column changes to each module table before its import. A module status of 0 marks a
	 * new view, and only an existing view with added columns first recovers deleted columns. The
	 * recovery, delete and modify steps run in one transaction per module.
	 */
	public void doDelNModColProcess(ZDBRequest req,int mode) throws Exception 
	{
		Iterator it =  modIdVsmodInfoMap.keySet().iterator();
		while(it.hasNext())
		{
			ZRLinkedinAdsModuleInfo linkedinAdsModInfo = modIdVsmodInfoMap.get(it.next());
			boolean isNewView = linkedinAdsModInfo.getModuleStatus() == 0 ? true : false;
			ConnectorColumnModification colMod = new ConnectorColumnModification(linkedinAdsModInfo.getObjId(), req,linkedinAdsModInfo.getFieldsMapForColMod());
			Long objId = linkedinAdsModInfo.getObjId(); 
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				@Override
				public boolean executeCode(Object callBackData) throws Exception 
				{
					if(!isNewView && colMod.isColAdded)
					{
						recoverDelColumnsInNewColImport(req, colMod.newColFields, objId);
					}
					colMod.doDelColProcess();
					colMod.doModColProcess();
					return true;
				}
			},null);
		}
	}
	/**
	 * Applies column changes first, then imports each downloaded module's files and updates its
	 * status. removeSch runs only after every module has been handled.
	 */
	private void doImportProcess(ZDBRequest req,int mode) throws Exception {
		
		Iterator it =  modIdVsmodInfoMap.keySet().iterator();
		doDelNModColProcess(req,mode);
		while(it.hasNext())
		{
 			String module = (String)it.next();
 			ZRLinkedinAdsModuleInfo linkedinadsModInfo = modIdVsmodInfoMap.get(module);
			Long objId = linkedinadsModInfo.getObjId();
			if(!linkedinadsModInfo.isDownloaded)
			{
				continue;
			}
			//Need to delete the last N days data
			if(mode == 2  &&  ZRLinkedinAdsUtil.getAttrValueForMod(module, "isParent").equals("false") && !modVsIsFullFetch.get(module))//No i18n
			{
				deleteLastNdaysData(req, module, objId, linkedinadsModInfo);
			}
			File modDir = getModuleDataDir(module,mode);	
			ImportConfig ic = getImpConfig(modDir,linkedinadsModInfo);
			LOGGER.log(Level.INFO, "Linkedin Ads :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}",new Object[]{dbInfo.getDBID(),module,modDir.list().length,mode,dbInfo.connectorDBInfoId});//No i18n
			existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(),mode,module);
			// Mode 1 stores status 4 and a sync stores status 1; both make updateStatus record the
			// last fetch time.
			int modStatus = 1 == mode ? 4 : 1;
			updateStatus(linkedinadsModInfo, mode ,req,modStatus);
			LOGGER.log(Level.INFO, "Linkedin Ads : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated",new Object[]{module,dbInfo.getDBID(),mode,dbInfo.connectorDBInfoId,modStatus});//No i18n
		}
		removeSch(mode,req);
	}
	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception
	{
		// After the base re-setup, the selection is synced and every module status is reset to 0,
		// the value doDelNModColProcess treats as a new view.
		super.reInitialSetup(req);
		handleModuleSelDeSel(req,this,info.getModuleDetails(dbInfo.getConnServiceName()), ZRLinkedinAdsUtil.getModIdVsDispName());
		ConnectorUtil.updAllConModStatusInConnDB( dbInfo.getConnectorDBInfoId() , 0L );
	}
	
	/**
	 * Post-success operations run for both modes. Only the initial mode removes the initial
	 * schedule, sends the success mail and turns on the sync schedule.
	 */
	public void removeSch(int mode, ZDBRequest req) throws Exception {
		doPostSchedulerSuccessOperations(req,mode);
		if(mode == 1)
		{
			removeInitialSch();
			sendInitialSuccessMail(req);
			changeSyncSchStatus(true);
		}
		LOGGER.log(Level.INFO,"Linkedin Ads : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}",new Object[] {dbInfo.connectorDBInfoId });//No i18n 
	}
	
	
	/**
	 * Reads modIdVsmodInfoMap, so it must run after processFieldsForAllModules. A full fetch is
	 * chosen in initial mode, when columns were added, when the download status is 0, or when the
	 * util reports a deleted dimension. The choice is stored before fetching.
	 */
	public void downloadData(ZDBRequest req,int mode) throws Exception 
	{
		for(String mod :dbInfo.selModules)
		{
			boolean isFullFetchReq = false;
			ZRLinkedinAdsModuleInfo linkedinadsmodinfo = modIdVsmodInfoMap.get(mod);
			ConnectorColumnModification colMod = new ConnectorColumnModification(linkedinadsmodinfo.getObjId(),req,linkedinadsmodinfo.getFieldsMapForColMod());
			if(mode == 1 || colMod.isColAdded || linkedinadsmodinfo.getDownloadSatus() == 0 || ZRLinkedinAdsUtil.checkIfDimensionDeleted(linkedinadsmodinfo.getModuleString(),colMod.delColFields,mode))
			{
				isFullFetchReq = true;
			}
			modVsIsFullFetch.put(linkedinadsmodinfo.getModuleString(), isFullFetchReq);
			// The module's data directory is attached before the file writer is opened and the
			// fetch writes into it.
			linkedinadsmodinfo.addModDir( createAndGetModDataDir(mod, mode));
			linkedinadsmodinfo.setFileWriter();
			ZRLinkedinAdsUtil.fetchAndWriteFullData(mod, req, this,mode,linkedinadsmodinfo,mode,isFullFetchReq);
			linkedinadsmodinfo.setModDownloaded();
		}
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
	{
		// Keeps the user name and id but stores empty tokens, so the connection has no usable
		// token until updateAuthDetails saves new ones.
		ZRLinkedinAdsUtil.updLinkedinAdsConnInformations(dbInfo.connectorDBInfoId,this.userName,this.userId,"","");
	}		
	/**
	 * On success, currency, account id and account name are refreshed from the account details. On
	 * token expiry only the access token is refreshed, so those fields keep their values. Any
	 * other error propagates.
	 */
	public void checkAccessTokenExpire(ZDBRequest req) throws Exception
	{
		try
		{
			JSONObject accountDetails = ZRLinkedinAdsUtil.getAccountInfo(this.accessToken, this.accountId, req);
			this.currency = accountDetails.getString("currency");//No i18n
			this.accountId = accountDetails.getString("id");//No i18n
			this.accountName = accountDetails.getString("name");//No i18n
		}
		catch(Exception ex)
		{
			if( ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(LINKEDINADS_TOKEN_EXPIRY))
			{
				fetchAccessToken(req);
			}
			else
			{
				throw ex;
			}	
		}
	}	
	
	/**
	 * Runs the full pipeline in mode 1. Failures are handled and the sync schedule disabled rather
	 * than rethrown. The initial schedule and downloaded files are removed whatever the outcome.
	 */
	public void initialProcess(ZDBRequest req) throws  Exception
	{
		try
		{
			checkAccessTokenExpire(req);
			LOGGER.log(Level.INFO,"LinkedinAds::: Initial Process started for the ConnDBInfoID : {0}",dbInfo.connectorDBInfoId);//No i18n
			doPreInitialFetchOperations(req);
			processFieldsForAllModules(req,1);
			createDownloadDir();
			downloadData(req, 1);
			doImportProcess(req,1);
			sendInitialSuccessMail(req);
			
		}
		catch (Exception ex) 
		{
			LOGGER.log(Level.INFO,"LinkedinAds::: Initial Process fail for the ConnDBInfoID : {0} message {1}",new Object[]{dbInfo.connectorDBInfoId,ex.getMessage()});//No i18n 
			handleConnErrorOnInitial(req, ex);
			changeSyncSchStatus(false);
		}
		finally
		{
			removeInitialSch();
			deleteAllDownloadedFiles(req,false);
		}
	}
	
	/**
	 * Runs the pipeline in mode 2, updating the module selection before field processing so newly
	 * selected modules are included. After import, the stored user name is updated from the
	 * account. Errors are handled, not rethrown, and downloaded files are always deleted.
	 */
	public void doSyncProcess(ZDBRequest req) throws Exception
	{
		try
		{
			checkAccessTokenExpire(req);
			LOGGER.log(Level.INFO,"LinkedinAds::: Sync Process started for the ConnDBInfoID : {0}",dbInfo.connectorDBInfoId);//No i18n
			doPreSyncOperations(req);
			handleModuleSelDeSel(req,this,info.getModuleDetails(dbInfo.getConnServiceName()), ZRLinkedinAdsUtil.getModIdVsDispName());
			processFieldsForAllModules(req,2);
			downloadData(req, 2);
			doImportProcess(req,2);
			ZRLinkedinAdsUtil.updateUserName(((ZRLinkedinAdsDBInfo) dbInfo).getUserName(),this.accessToken,dbInfo.connectorDBInfoId,req,this.accountId,dbInfo.getClientName());
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.INFO,"LinkedinAds::: Sync Process fail for the ConnDBInfoID : {0} message {1}",new Object[]{dbInfo.connectorDBInfoId,ex.getMessage()});//No i18n 
			handleConnErrorOnSync(req, ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req,false);
		}
	}

	/**
	 * Creation is delegated entirely to setupProcess.
	 */
	@Override
  public void create(ZDBRequest req,Long dbId,String orgId,String service) throws Exception
  {
	  setupProcess(req,dbId, service);
  }
	
}
