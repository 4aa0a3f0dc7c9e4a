/*
 * Links a Twitter account to a reporting database. It sets up one table per module from
 * ZRTwitterUtil.getAllModsList, then fetches each module's data into files and imports them on
 * initial, scheduled-sync and retry runs. The long constructor loads the stored credentials, the
 * selected user ids and the authenticated account from the connector details array. downloadData
 * fills curModInfoMap with each module's import settings and field details, and doImportProcess
 * reads that map, so a download must run before an import on the same instance. A rate-limit error
 * schedules a one-time retry and is not rethrown; any other error goes to the initial or sync
 * handler and is then rethrown.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterConnector extends Connector implements ConnectorConstants, ZRTwitterConstants, ZRTwitterErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRTwitterConnector.class.getName());

	/**
	 * Holds plain text: the constructor decrypts the stored value, and getConfig encrypts it again
	 * before it leaves this class.
	 */
	public String accessToken                             = null;
	public String accessTokenSecret                       = null;
	/**
	 * Ids of the selected handles, parsed from JSON array text; every module fetch passes this
	 * array on.
	 */
	public JSONArray userIds                              = null;
	public String authenticatedScreenName                 = null;
	/**
	 * Id of the account that granted the token; compared with the incoming USERID in
	 * updateAuthDetails to detect a switch of account.
	 */
	public Long authenticatedUserId                       = null;
	/**
	 * Maps each module name to a two-slot array: slot 0 is that module's ImportConfig and slot 1
	 * is its field-details map. doFullDataFetch writes the entries and doImportProcess reads them.
	 */
	public HashMap<String,Object[]> curModInfoMap         = new HashMap<String,Object[]>();

	/**
	 * Reads the details array by the index constants in ZRTwitterConstants, so the array's layout
	 * must match those indices.
	 */
	public ZRTwitterConnector(Long connDBInfoId,ZDBRequest req) throws Exception
	{
		super(ConnectorService.TWITTER.getGroup(),connDBInfoId.longValue(),req);
		
		accessToken                                         = EARUtil.decrypt((String)dbInfo.connDBInfoDetails[TWITTER_DB_ACCESSTOKEN]);
		accessTokenSecret                                   = EARUtil.decrypt((String)dbInfo.connDBInfoDetails[TWITTER_DB_ACCESSTOKEN_SECRET]);
		userIds                                             = new JSONArray((String)dbInfo.connDBInfoDetails[TWITTER_DB_USERIDS]);
		authenticatedScreenName                             = (String)dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_SCREENNAME];
		authenticatedUserId                                 = (Long)dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_USERID];
	}

	/**
	 * Credential and user fields stay null here, so methods that call Twitter need an instance
	 * built by the other constructor.
	 */
	public ZRTwitterConnector() throws Exception
	{
		super(ConnectorService.TWITTER.getGroup());
	}

	public void create(ZDBRequest req,Long dbId,String orgId,String service) throws Exception
	{
		// SUBENTITIES must be a JSON array of 1 to the allowed maximum of entries, both ends
		// inclusive; with a maximum of 5, both 0 and 6 entries are rejected before any setup work
		// starts.
		JSONArray userJsonArrayfromParam = new JSONArray(req.getRequiredParam("SUBENTITIES"));
		if(userJsonArrayfromParam.length() < 1 || userJsonArrayfromParam.length() > ZRTwitterUtil.getMaxAllowedUsersPerConnector(req,ConnectorService.TWITTER.getService()))
		{
			throw new ZDBException(TWITTER_SELECTEDUSERS_NOTALLOWED);
		}
		setupProcess(req,dbId,service);
	}

	public void setupProcess(ZDBRequest req,Long dbId,String service) throws Exception
	{
		ArrayList<String> selModList   = ZRTwitterUtil.getAllModsList();
		// A null dbId creates a new database from the module templates; otherwise the tables are
		// copied into the given database under a renamed client and a suffix.
		boolean isNewDB                = dbId==null; 
		String connName                = req.getRequiredParam("USERNAME");
		
		// Taken before any tables exist so that storeInitialInfo can key every module row to this
		// id.
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");

		ArrayList<String> tempSelModList = ZRTwitterUtil.getTempSelModsList(selModList);
		if(!isNewDB)//add the tables to the existing database
		{
			connName             = ZRTwitterUtil.renameClient(connName,dbId);
			String connSuffix    = getConnSuffixForSetupCreation(req,service,1,connName,dbId);
			copyInSameDB(req,tempSelModList,connSuffix,dbId,service);
		}
		else
		{
			dbId = copyDatabase(req,tempSelModList,false,service);
		}
		// Metadata is stored before the schedules are added, so the scheduled runs find the
		// connector rows already present.
		storeInitialInfo(req,selModList,dbId.longValue(),isNewDB,connName,connDBInfoId,service);
		addInitialSch(req);
		addSyncSch(req,false);
	}

	public void storeInitialInfo(ZDBRequest req,ArrayList<String> selModList, long dbId,boolean isNewDB,String connName,Long connDBInfoId,String service) throws Exception
	{
		long initTime        = System.currentTimeMillis();
		// Suffix mode 0 for a new database and 1 for an existing one, matching the mode that
		// setupProcess used when it copied the tables.
		String connSuffix    = getConnSuffixForSetupCreation(req,service,isNewDB?0:1,connName,dbId); 
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0 , getTimeZoneFromReq(req), getSchTime(req), 0, initTime, 0,req.getRequiredParam("USERNAME"), isNewDB?0:1, connSuffix, req.getZUID(),0,service,TemplateAPI.NULL_OBJECT,0);
		List<Object[]> modInfo = new ArrayList<>();
		HashMap<String,Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
		for(int i=0;i<selModList.size();i++)
		{
			String mod = selModList.get(i);
			// Finds each module's table by its template display name; a module whose table is
			// missing from the map throws on longValue.
			long objId = dispNameVsObjId.get(ZRTwitterUtil.getAttrValueForMod(mod,"templateName")).longValue();
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			// Flags every module table as a system table.
			AdminAction.addViewProps("zdb.system.table","true",objId, req);
			// Row layout: module-info id, connector id, sync status 0, table object id, creation
			// time, module name.
			Object[] entArr = new Object[6];
			entArr[0] = connModInfoId;
			entArr[1] = connDBInfoId;
			entArr[2] = 0;//synstatus
			entArr[3] = objId;
			entArr[4] = initTime;
			entArr[5] = mod;
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		ZRTwitterUtil.insertTwitterDBInfo(connDBInfoId,req.getRequiredParam("USERNAME"),req.getRequiredLongParam("USERID"),req.getRequiredParam("SUBENTITIES"),req.getRequiredParam("TOKEN"),req.getRequiredParam("SECRET"));
		// Reloaded so that the dependent-view lookup and the rename below see the rows just
		// inserted.
		dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Renames the dependent views by replacing "$" with the connector suffix, so that views in
		// a shared database stay distinct per connector.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(),req, "$",connSuffix,dbInfo.getDBID());
		insertSelCols(req,service);
	}

	private void doImportProcess(ZDBRequest req, int mode, final boolean addIncFetchSch) throws Exception
	{
		// Runs the column changes, imports and status updates for all modules inside one
		// transaction.
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				for(int i=0;i<dbInfo.selModules.size();i++)
				{
					String mod = dbInfo.selModules.get(i);
					Object[] modInfo = dbInfo.getModDetsArr(mod);
					// Module-details slots: 0 is the module-info id, 1 is the current status and 2
					// is the table object id.
					long objId = ((Long)modInfo[2]).longValue();
					// Needs an entry from downloadData; if none exists, the cast on the next line
					// fails on a null array.
					Object[] curModInfoArr = curModInfoMap.get(mod);
					ConnectorColumnModification colMod = new ConnectorColumnModification(objId,req,(HashMap<String,Object[]>)curModInfoArr[1],null);
					// Columns are deleted and modified before the import so that the table matches
					// the fields just fetched.
					colMod.doDelColProcess();
					colMod.doModColProcess();
					existImportForTable(req,(ImportConfig)curModInfoArr[0],objId,getModuleDataDir(mod,mode).list(),mode,mod);
					long connModInfoId    = ((Long)modInfo[0]).longValue();
					// Status 4 after an initial import and 1 after a sync; the status is written
					// only when it changes.
					int modStatus         = isInitialMode(mode)?4:1;
					if(((Integer)modInfo[1]).intValue() != modStatus)
					{
						ConnectorUtil.updConnModStatus(connModInfoId,modStatus);
					}
					colMod.updateConnColInfoDataModel();
				}
				changeSynStatusAndSendMail(req,mode);
				ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()),req);
				
				String changedScreenName="";
				// Looks up the account's current screen name after every import. If it has
				// changed, the field, the cached details array, the stored Twitter info and the
				// client name are all updated, so later mails and configs use the new handle.
				if(!authenticatedScreenName.equals(changedScreenName = ZRTwitterUtil.getAuthScreenName(accessToken,accessTokenSecret,authenticatedUserId+"",ConnectorService.TWITTER.getService())))
				{
					LOGGER.log(Level.INFO,"Screen Name has been Changed from " + authenticatedScreenName+"  to "+  changedScreenName+"  for  "+dbInfo.getConnectorDBInfoId());
					Object[] connDBInfoDetails = dbInfo.connDBInfoDetails;
					authenticatedScreenName = changedScreenName;
					connDBInfoDetails[TWITTER_DB_AUTHENTICATED_SCREENNAME] = changedScreenName;
					ZRTwitterUtil.updateTwitterAuthScreenName(dbInfo.getConnectorDBInfoId(),changedScreenName);
					ConnectorUtil.updateClientName(dbInfo.getConnectorDBInfoId(),changedScreenName);
				}

				return true;
			}
		},null);
	}

	private void changeSynStatusAndSendMail(ZDBRequest req,int mode) throws Exception
	{
		doPostSchedulerSuccessOperations(req,mode);
		
		if(isInitialMode(mode))
		{
			sendInitialSuccessMail(req);
		}
		changeSyncSchStatus(true);
	}
		
	/**
	 * Every import replaces the table's rows with the latest full fetch, whatever the mode or
	 * module.
	 */
	public String getImportType(int importMode, boolean isFirstTime,String mod)
	{
		return "TRUNCATEADD";
	}

	/**
	 * Mode 1 is initial and mode 2 is sync, as chosen in doSyncProcess.
	 */
	private static boolean isInitialMode(int mode)
	{
		return (mode == 1);
	}

	public void addRetryFetchSch(String schedulerName) throws Exception
	{
		// The retry schedule is keyed by the connector id and runs under the connector admin's
		// ZUID on the connector thread pool.
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long",schedulerName,((ZRTwitterCommonInfo)info).getRetryFetchSchDetails(),true,null,Long.valueOf(dbInfo.getConnAdminZUID()),null,true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	private void handleAPILimitError(int mode,ZDBRequest req,Exception ex) throws Exception
	{
		RequestLogUtil.logException(req,ex,true);
		
		// The returned reset time is in epoch seconds, hence the multiplication by 1000.
		Long resetTime                      = ZRTwitterUtil.getApiLimitResetTime(accessToken,accessTokenSecret,req,ConnectorService.TWITTER.getService());
		long twoMinsMillis                  = 2*60*1000;
		long nextScheduleTimeMillis         = resetTime*1000 - System.currentTimeMillis() + 1*60*1000;// 1 min after the limit resets
		// The delay is one minute after the reset, but never less than two minutes. For example, a
		// reset 30 s away gives 30000+60000=90000 ms, which is raised to 120000; a reset 5 min
		// away gives 360000 ms.
		String schedulerName                = ZDBSchedulerUtil.getOneTimeSchedulerName(twoMinsMillis>nextScheduleTimeMillis?twoMinsMillis:nextScheduleTimeMillis); // if the schTime <2mins(time diff) schedule after 2 mins
			
		// Written in a transaction separate from any caller's, so the retry schedule is saved on
		// its own.
		addRetryFetchSchInNewTxn(schedulerName);
		
		LOGGER.log(Level.INFO,"Retry Scheduler for API Limit has been added after " + schedulerName+"  for  "+dbInfo.connectorDBInfoId);
	}
	public void addRetryFetchSchInNewTxn(final String schedulerName) throws Exception
	{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				addRetryFetchSch(schedulerName);
				return true;
			}
		},null);
	}

	private void setOtherImportConfigOpts(ImportConfig ic, File modDir)
	{
		ic.typeUpgradable  = true;
		ic.headerPresent   = true;
		ic.onImError       = 2; 
		// The fetched files are read as comma-separated values with double quotes and a header
		// row.
		ic.delimChar       = ',';
		ic.quoteChar       = '"';
		ic.setColumnSize();
		ic.isCRMInteg      = true;
		ic.skipTop         = 0;
		// The trailing separator lets the import join file names directly onto this directory
		// path.
		ic.impFileDir      = modDir.getAbsolutePath()+File.separator;
		ic.usrTZone        = dbInfo.getTimeZone();
		ic.useSlave        = false;
	}

	/**
	 * Fetches one module in full for all selected users. The util call writes the data files into
	 * modDir and fills ic and fieldDetsMap, which are kept for doImportProcess.
	 */
	private void doFullDataFetch(ZDBRequest req, String mod, int mode) throws Exception
	{
		Object[] modInfo                      = dbInfo.getModDetsArr(mod);
		ImportConfig ic                       = new ImportConfig();
		
		long objId                            = ((Long)modInfo[2]).longValue();
		HashMap<String,Object[]> fieldDetsMap = new HashMap<String,Object[]>();
		File modDir                           = createAndGetModDataDir(mod,mode);

		ZRTwitterUtil.fetchAndWriteFullData(mod,mode,userIds,accessToken,accessTokenSecret,ic,fieldDetsMap,null,modDir,objId,req,ConnectorService.TWITTER.getService());
		
		setOtherImportConfigOpts(ic,modDir);
		
		Object[] curModInfoArr = new Object[2];
		curModInfoArr[0] = ic;
		curModInfoArr[1] = fieldDetsMap;

		curModInfoMap.put(mod,curModInfoArr);	
	}

	/**
	 * isFirstTime is not used; every selected module is fully fetched on each run.
	 */
	public void downloadData(ZDBRequest req,int mode, boolean isFirstTime) throws Exception
	{
		for(int i=0;i<dbInfo.selModules.size();i++)
		{
			String mod = dbInfo.selModules.get(i);
			doFullDataFetch(req,mod,mode);
		}
	}

	/**
	 * Always rethrows after the mode-specific handling, so the caller still sees the failure.
	 */
	private void handleErrorForMode(int mode,ZDBRequest req,Exception ex) throws Exception
	{
		if(isInitialMode(mode))
		{
			handleConnErrorOnInitial(req,ex);
		}
		else
		{
			handleConnErrorOnSync(req,ex);
		}
		throw ex;
	}

	/**
	 * Runs in mode 1. The finally block deletes the downloaded files and removes the initial
	 * schedule whether the run succeeds or fails.
	 */
	public void initialProcess(ZDBRequest req) throws Exception
	{
		try
		{
			doPreInitialFetchOperations(req);
			createDownloadDir();
			downloadData(req,1,true);
			doImportProcess(req,1,true);
		}
		catch(Exception ex)
		{
			handleException(1,req,ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req,false);
			removeInitialSch();
		}
	}

	public void doSyncProcess(ZDBRequest req) throws Exception
	{
		// A database still at status 0 has never finished its initial load, so the run uses
		// initial mode 1 and sends the initial success mail; otherwise it uses sync mode 2.
		int mode = dbInfo.getDBStatus()==0?1 : 2;
		try
		{
			doPreSyncOperations(req);
			createDownloadDir();
			downloadData(req,mode,true);
			doImportProcess(req,mode,true);
		}
		catch(Exception ex)
		{
			handleException(mode,req,ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req,false);
		}
	}

	public void doRetryFetchProcess(ZDBRequest req) throws Exception
	{
		int mode = dbInfo.getDBStatus()==0?1 : 2;
		try
		{
			// Clears files left by the failed run before it downloads again.
			deleteAllDownloadedFiles(req,true);
			createDownloadDir();
			downloadData(req,mode,true);
			doImportProcess(req,mode,true);
		}
		catch(Exception ex)
		{
			handleException(mode,req,ex);
		}
		finally
		{
			deleteAllDownloadedFiles(req,false);
		}
	}
	
	private void handleException(int mode, ZDBRequest req, Exception ex) throws Exception
	{
		// Only a rate-limit ZDBException is deferred to a scheduled retry, and that path does not
		// rethrow the exception.
		if((ex instanceof ZDBException) && ((ZDBException)ex).isInstanceOf(TWITTER_RATELIMIT_EXCEEDED))
		{
			handleAPILimitError(mode,req,ex);
		}
		else
		{
			handleErrorForMode(mode,req,ex);
		}
	}

	public String getClientName()
	{
		return dbInfo.getClientName();
	}

	public void updateEditSettings(ZDBRequest req) throws Exception
	{
		super.updateEditSettings(req);
		// Stores the newly selected users after the base settings update.
		ZRTwitterUtil.updateTwitterDBInfoUsers(dbInfo.getConnectorDBInfoId(),req.getRequiredParam("SUBENTITIES"));
	}

	public String getTokenValidity(ZDBRequest req) throws Exception
	{
		return ZRTwitterUtil.getTokenValidity(req,accessToken,accessTokenSecret,authenticatedUserId,ConnectorService.TWITTER.getService(),dbInfo.getConnectorDBInfoId());
	}

	public void updateAuthDetails(ZDBRequest req,JSONObject returnValues) throws Exception
	{
		boolean confirmed             = req.getBooleanParam("CONFIRMED",false);
		long connDBInfoId             = dbInfo.getConnectorDBInfoId();
		// Reloads the stored details so the comparison uses the persisted account rather than this
		// instance's fields.
		ZRTwitterConnector zc         = new ZRTwitterConnector(Long.valueOf(connDBInfoId),req);
		Long oldUserId                = zc.authenticatedUserId;
		String oldScreenName          = zc.authenticatedScreenName;
		Long newUserId                = req.getRequiredLongParam("USERID");
		String newScreenName          = req.getRequiredParam("USERNAME");
		String message                = null;
		
		// Switching to a different Twitter account needs the user's confirmation first: without
		// it, only a prompt message is returned and nothing is stored.
		if(!newUserId.equals(oldUserId) && !confirmed)
		{
			message = I18NAPI.get(req).f("zrpt.twitterinsights.js.diffusermsg",oldScreenName,newScreenName,ZDBDomainAPI.getProductName(req),I18NAPI.get(req).g("zrpt.connector.js.twitterinsights"));//No I18N
			returnValues.put("message",message);
			returnValues.put("confirmed",false);
		}
		else
		{
			// These locals shadow the fields; the new credentials are stored, but this instance
			// keeps its old values.
			String accessToken      = req.getRequiredParam("TOKEN");
			String accessTokenSecret= req.getRequiredParam("SECRET");
			Long userId             = req.getRequiredLongParam("USERID");
			String screenName       = req.getRequiredParam("USERNAME");
			ZRTwitterUtil.updateTwitterDBInfo(connDBInfoId, screenName, userId, accessToken, accessTokenSecret);
			returnValues.put("client_name",screenName); 
			returnValues.put("is_token_valid",I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_active"));
			returnValues.put("message",message);
			returnValues.put("confirmed",true);
		}

	}

	public ArrayList<ConnectorUtil.DeleteInfo> preAlertEditSetup(ZDBRequest req,boolean detailViewNameNeeded) throws Exception
	{
		return new ArrayList<ConnectorUtil.DeleteInfo>();
	}

	public void isAccessTokenRevoked() throws Exception
	{
		// The returned array is discarded, so this call's only effect here is any exception it
		// raises.
		ZRTwitterUtil.getLookUpUsersArray(accessToken,accessTokenSecret,Long.toString(authenticatedUserId),ConnectorService.TWITTER.getService());
	}
	
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
	{
		// Keeps the stored screen name and user id but stores empty strings for the token and
		// secret.
		ZRTwitterUtil.updateTwitterDBInfo(dbInfo.getConnectorDBInfoId(),(String)dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_SCREENNAME],(Long)dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_USERID], "", "");//No I18N
	}

	public void sendFailureMailToUser(ZDBRequest req,Exception ex,boolean isInitialMode) throws Exception
	{
		DBConfig dbConfig      = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
        	String dateString      = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		// The expired-token and protected-handles errors each get a Twitter-specific mail; every
		// other failure uses the base mail.
		if((ex instanceof ZDBException) && ((ZDBException)ex).errCode.equals(TWITTER_ACCESS_TOKEN_EXPIRED))
		{
			ConnectorUtil.sendMailForIntegUsers("TWITTER_INVALID_TOKEN_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req,dbInfo.getConnServiceName()),dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_SCREENNAME],dbConfig.getDBName(),dateString,ZDBDomainAPI.getProductName(req));//No I18N
		}
		else if((ex instanceof ZDBException) && ((ZDBException)ex).errCode.equals(TWITTER_PROTECTED_HANDLES_EXCEPTION))
		{
			ConnectorUtil.sendMailForIntegUsers("TWITTER_PROTECTED_HANDLES_REMOVE_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req,dbInfo.getConnServiceName()),dbInfo.connDBInfoDetails[TWITTER_DB_AUTHENTICATED_SCREENNAME],dbConfig.getDBName(),dateString,ZDBDomainAPI.getProductName(req));//No I18N
		}
		else
		{
			super.sendFailureMailToUser(req,ex,isInitialMode);
		}
	}

	public JSONObject getConfig(ZDBRequest req) throws Exception
	{
		JSONObject config = super.getConfig(req);
		// Credentials are encrypted again before they are placed in the outgoing config.
		config.put("access_token",EARUtil.encrypt(accessToken));//No I18N
		config.put("access_token_secret",EARUtil.encrypt(accessTokenSecret));//No I18N
		config.put("user_id",authenticatedUserId);//No I18N
		config.put("user_name",authenticatedScreenName);//No I18N
		return config;
	} 

	public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception
	{
		// Resolves the stored user ids through Twitter and returns each entry as a string.
		JSONArray selectedHandles               = ZRTwitterUtil.getUsersJSONArray(accessToken,accessTokenSecret,userIds, false, ConnectorService.TWITTER.getService());  
		ArrayList<String> selectedHandlesList   = new ArrayList<String>();
		for(int i=0; i < selectedHandles.length(); i++)
		{
			selectedHandlesList.add(selectedHandles.getString(i));
		}
		return selectedHandlesList;
	}
}
