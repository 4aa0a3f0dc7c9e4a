/*
 * Connects a reporting database to a Zendesk account and keeps its tables filled from the Zendesk
 * API. Setup (create, setupProcess, storeInitialInfo) records the connection and modules and
 * schedules the first import. The initial, sync and incremental runs then share one cycle:
 * downloadData writes each module's rows to a folder and leaves the result in curModInfoMap, and
 * doImportProcess imports those folders in one transaction and sets each module's status. Status
 * codes in each module's modInfo[1] drive all of this: 200 after an initial run and 600 after a
 * sync mean the module is done. Errors go through handleException, which counts API-limit failures
 * and marks all modules failed otherwise.
 */
package com.zoho.reports.connector.zendesk;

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
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZRZendeskConnector extends Connector implements ConnectorConstants, ZRZendeskConstants, ZRZendeskErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRZendeskConnector.class.getName());

	/**
	 * Per-run hand-off from downloadData to doImportProcess, keyed by module name. Index 0 holds
	 * the ImportConfig, 1 whether the fetch finished, 2 the new last-fetch time in milliseconds, 3
	 * the field details and 4 the field ids to keep. A module with no entry was not downloaded in
	 * this run.
	 */
	private HashMap<String, Object[]> curModInfoMap = new HashMap<String, Object[]>();

	public String subDomain = null;
	public String accessToken = null;
	/**
	 * Set by handleErrorForMode on the first error it handles. Once set, handleErrorForMode and
	 * handleAPILimitError return at once for the rest of this instance's life.
	 */
	boolean isExNotified = false; //To check whether we have sent a mail already
	
	public ZRZendeskConnector() throws Exception 
	{
		super(ConnectorService.ZENDESK.getGroup());
	}
	
	/**
	 * Loads the stored connection: detail 0 is the subdomain and detail 1 the encrypted token. An
	 * empty token stays empty and is never passed to decrypt, which is the state
	 * updatePostAdminTakeOverOrCopyDBWithConnQry leaves behind.
	 */
	public ZRZendeskConnector(long connDBInfoId, ZDBRequest req) throws Exception 
	{
		super(ConnectorService.ZENDESK.getGroup(), connDBInfoId, req);
		this.subDomain = (String) dbInfo.connDBInfoDetails[0];
		this.accessToken  = ((String) dbInfo.connDBInfoDetails[1]).equals("") ? "":EARUtil.decrypt((String) dbInfo.connDBInfoDetails[1]);
	}

	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
	{
		String subDomain = req.getParameter("ACCOUNT");
		String accessToken = req.getParam("TOKEN");
		String clientId = req.getParam("CLIENTID");
		String clientSecret = req.getParam("CLIENTSECRET");

		setupProcess(req, dbId, subDomain, accessToken, clientId, clientSecret, service);
	}

	/**
	 * A null dbId means a new database is built from the template modules; otherwise the module
	 * tables are copied into the given database under a suffix taken from the account's first
	 * label. The initial and sync schedules are added only after storeInitialInfo has written the
	 * connector rows.
	 */
	public void setupProcess(ZDBRequest req, Long dbId, String subdomain, String accessToken, String clientId, String clientSecret, String service) throws Exception
	{
		ArrayList<String> selModList = getSelectedModList(req, service); // Modules selected by the user
		boolean isNewDB = dbId == null; //To check wheter we have to create a new database or copy from existing one
		HashMap<String, String> modVsDispName = null;

		ArrayList<String> tempSelModList = ZRZendeskUtil.getTempSelModsList(selModList);
		if (!isNewDB)  //Copy into the existing Database
		{
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getParam("ACCOUNT").split("\\.")[0], dbId);
			modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
		}
		else //Create new Database
		{
			dbId = copyDatabase(req, tempSelModList, false,service);
		}

		storeInitialInfo(req, selModList, dbId, modVsDispName, isNewDB, subdomain, accessToken, clientId, clientSecret, service);
		addInitialSch(req);
		addSyncSch(req, false);
	}

	/**
	 * Writes the connector record, one module row per selected module, the account details and,
	 * when allowed, the encrypted client keys, then reloads dbInfo so the view renaming runs
	 * against the new record. The connection name is the first label of the subdomain, so
	 * "team.example.com" gives "team".
	 */
	public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, HashMap<String, String> modVsDispName, boolean isNewDB, String subdomain, String accessToken, String clientId, String clientSecret, String service) throws Exception
	{
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		long initTime = System.currentTimeMillis();
		String connName = subdomain.split("\\.")[0];
		String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connName, dbId);

		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, connName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

		List<Object[]> modInfo = new ArrayList<>();
		HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId); //Table display name vs object id
		for (int i = 0; i < selModList.size(); i++) 
		{
			String mod = selModList.get(i);
			// Each selected module needs a table whose display name equals its template name; if
			// none exists, get returns null and unboxing it to long throws.
			long objId = dispNameVsObjId.get(ZRZendeskUtil.getAttrValueForMod(mod, "templateName"));
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");

			// Every module table is marked as a system table and gets status 0 with initTime as
			// its first fetch time.
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			Object[] entArr = new Object[] { connModInfoId, connDBInfoId, 0, objId, initTime, mod };
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);

		ZRZendeskUtil.insertZendeskDBInfo(connDBInfoId, req.getRequiredParam("ACCOUNT"), req.getRequiredParam("TOKEN"), req.getRequiredParam("EMAILID"));

		ConnectorCommonInfo cci = ZRZendeskCommonInfo.getInstance();
		// Client keys are stored only when the service needs special OAuth handling and storing
		// keys in the database is permitted.
		if (cci.isSplHandlingNeededForOAuth(service) && ConnectorUtil.canStoreKeysinDB(cci.getConsumerKeyPropName(service), ConnectorService.ZENDESK.getService()))
		{
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, cci.getConsumerKeyPropName(service), EARUtil.encrypt(req.getRequiredParam("CLIENTID")));
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, cci.getConsumerSecretPropName(service), EARUtil.encrypt(req.getRequiredParam("CLIENTSECRET")));
		}

		// Reloaded so that getDepViewList and getDBID below read the record inserted above instead
		// of the empty one the no-argument constructor leaves.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

	        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
		insertSelCols(req, service);
	}

	/**
	 * Runs the first full import in mode 1. The finally block always deletes the downloaded files
	 * and removes the initial schedule, so a failed first run is not retried by that schedule.
	 */
	public void initialProcess(ZDBRequest req) throws Exception 
	{
		try 
		{
			doPreInitialFetchOperations(req);	
			updateIncAPILimitErrCount(0);
        		createDownloadDir();             
			downloadData(req, 1, true);
			doImportProcess(req, 1, true);
		}
		catch (Exception ex) 
		{
			handleException(1, req, ex, true, true);
		}
		finally 
		{             
			deleteAllDownloadedFiles(req, false);
			removeInitialSch();
		}
	}

	/**
	 * A sync in mode 2. Module statuses first go to 500, except for new modules and modules at 0,
	 * and the API-limit error count is reset before module changes are applied and data is
	 * fetched.
	 */
	public void doSyncProcess(ZDBRequest req) throws Exception 
	{
		try 
		{
			doPreSyncOperations(req);
			updateAllModStatusInNewTxn(500);
			updateIncAPILimitErrCount(0);
        		createDownloadDir();
			handleModuleSelDeSel(req, this, ZRZendeskUtil.MODID_VS_DETAILS, null);
			downloadData(req, 2, true);
			doImportProcess(req, 2, true);
			RequestLogUtil.logException(req, new ZDBException(ZENDESK_ADDITIONAL_INFO), true);
		}
		catch (Exception ex) 
		{
			handleException(2, req, ex, true, true);
		}
		finally 
		{
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Called from the incremental schedule. It runs mode 1 while the database status is 0 and mode
	 * 2 otherwise. Leftover files are cleared first, and doImportProcess is called with
	 * addIncFetchSch false, so this run never schedules itself again from the success path.
	 */
	public void doIncrementalDataImport(ZDBRequest req) throws Exception 
	{
		int incFetchMode = dbInfo.getDBStatus() == 0 ? 1 : 2;

		try 
		{
			deleteAllDownloadedFiles(req, true);
        		createDownloadDir();                
			downloadData(req, incFetchMode, false);                
			doImportProcess(req, incFetchMode, false);

			RequestLogUtil.logException(req, new ZDBException(ZENDESK_ADDITIONAL_INFO), true);
		}
		catch (Exception ex) 
		{
			handleException(incFetchMode, req, ex, false, true);
		}
		finally 
		{
			deleteAllDownloadedFiles(req, false);
		}
	}
        
	private static boolean isInitialMode(int mode) {
		return mode == 1;
	}
        
	/**
	 * Fetches a module without a start time: the full data is written to the module folder and the
	 * result is stored as finished at the current time.
	 */
	private void doFullDataFetch(ZDBRequest req, String mod, int mode) throws Exception
	{
		Object[] modInfo = dbInfo.getModDetsArr(mod);

		ImportConfig ic = new ImportConfig();
		long objId = (long) modInfo[2];
		HashMap<String, Object[]> fieldDetsMap = new HashMap<>();                        

		File modDir = createAndGetModDataDir(mod, mode);
		ZRZendeskUtil.fetchAndWriteFullData(mod, mode, subDomain, accessToken, ic, fieldDetsMap, null, modDir, objId, req);           

		setOtherImportConfigOpts(ic, modDir);
		Object[] curModInfoArr = ZRZendeskUtil.getCurModInfoArray(ic, true, System.currentTimeMillis(), fieldDetsMap, null);
		
		curModInfoMap.put(mod, curModInfoArr);
	}
	
	/**
	 * Skips modules whose import is already done in this mode. Non-incremental modules are fetched
	 * in full. Incremental modules are fetched from a start time worked out from the stored
	 * last-fetch time and status. A module gets no curModInfoMap entry when its start time is too
	 * recent or its fetch hit the API limit.
	 */
	public void downloadData(ZDBRequest req, int mode, boolean isFirstTime) throws Exception 
	{
		for (int i = 0; i < dbInfo.selModules.size(); i++) 
		{
			String mod = dbInfo.selModules.get(i);

			Object[] modInfo = dbInfo.getModDetsArr(mod);
			if (!isImpCompletedForMod(mode, modInfo)) 
			{
				if (!Boolean.parseBoolean(ZRZendeskUtil.getAttrValueForMod(mod, "incModule"))) 
				{                                
					doFullDataFetch(req, mod, mode);
				}
				else 
				{
					// modInfo holds the row id at 0, status at 1, table object id at 2, last fetch
					// time in milliseconds at 3 and module name at 4.
					long lastFetchTime = (long) modInfo[3];
					long zendeskStartTime = getStartTime(lastFetchTime, isFirstTime, (int) modInfo[1]);

					if (!checkIfProperStartTime(zendeskStartTime)) 
					{
						LOGGER.log(Level.INFO, "StartTime is not older than 5 mins - download skipped for ConnDBInfoID :: " + dbInfo.getConnectorDBInfoId() + ", Module :: " + mod + ", StartTime:: " + zendeskStartTime);
						continue;
					}

					ImportConfig ic = new ImportConfig();
					long objId = (long) modInfo[2];
					HashMap<String, HashMap<String, String>> fieldsMap = ZRZendeskUtil.getModFieldsMap(mod, subDomain, accessToken);
					LOGGER.log(Level.INFO, mod + " module Field Map for ConnectorDBInfoID : " + dbInfo.getConnectorDBInfoId() + " = " + fieldsMap);

					ArrayList<String> fieldIdsToSkipDel = mod.equals("Tickets") ? new ArrayList<>(fieldsMap.keySet()) : ZRZendeskUtil.getFieldIdListFromKeyBasedFieldsMap(fieldsMap); //Tickets use the field map keys, other modules the field ids
					HashMap<String, Object[]> fieldDetsMap = new HashMap<>();				                                

					File modDir = createAndGetModDataDir(mod, mode);

					Object[] curModInfoArr = null;
					try 
					{
						// A non-null result[0] is a time in seconds and becomes the next
						// last-fetch time in milliseconds, so 10,000 is stored as 10,000,000. When
						// result[0] is null, the old last-fetch time is kept.
						Object[] result = ZRZendeskUtil.fetchAndWriteIncrementalData(mod, mode, subDomain, accessToken, ic, zendeskStartTime, fieldDetsMap, objId, fieldsMap, modDir, req);
                                                
						setOtherImportConfigOpts(ic, modDir);
						curModInfoArr = ZRZendeskUtil.getCurModInfoArray(ic, (boolean) result[1], result[0] != null ? ((long) result[0]) * 1000L  :  lastFetchTime, fieldDetsMap, fieldIdsToSkipDel);                                                
					}
					catch (Exception ex) 
					{
						// Non-limit exceptions are rethrown here and abort the whole download. A
						// limit error is counted and only this module is skipped.
						handleAPILimitError(mode, req, ex, isFirstTime, false);
						LOGGER.log(Level.INFO, "Inc API limit error skipped for ConnDBInfoID :: " + dbInfo.getConnectorDBInfoId() + ", Module :: " + mod);  //No I18N
						continue;
					}

					curModInfoMap.put(mod, curModInfoArr);
				}
			}
		}
	}

	/**
	 * A module that was not downloaded in this run is still given the done status unless it is at
	 * 0 or 300, which stay at 0. For example, status 500 becomes 600 in mode 2.
	 */
	private void updateSuccessStatusForMod(int mode, Object[] modInfo) throws Exception 
	{
		int curStatus = (int) modInfo[1];
		int status = (curStatus == 0  || curStatus == 300) ? 0 : (isInitialMode(mode) ? 200 : 600);

		ConnectorUtil.updConnModStatusInNewTxn((long) modInfo[0], status);
		modInfo[1] = status;

		LOGGER.log(Level.INFO, "Updating success status for ConnDBInfoID :: " + dbInfo.getConnectorDBInfoId() + "$$ Module :: " + (String) modInfo[4] + "$$ Current Status ::" + curStatus + "$$ ToUpd Status :: " + status);
	}

	/**
	 * Returns seconds. Statuses 0 and 300 restart from 1. Otherwise lastFetchTime 10,000,000 ms
	 * gives 10,000, or 9,700 on a first-time run, which goes back five minutes.
	 */
	private long getStartTime(long lastFetchTime, boolean isFirstTime, int modStatus)  
	{
		return modStatus == 0 || modStatus == 300  ? 1 : (isFirstTime ? lastFetchTime/1000 - (5 * 60): lastFetchTime/1000) ; //These module statuses fetch from 1
	}

	/**
	 * The start time must be more than 300 seconds in the past. At now = 10,200 s, a start of
	 * 9,700 passes with 500 seconds, but 10,000 fails with 200 seconds and the module is skipped.
	 */
	private boolean checkIfProperStartTime(long startTime) 
	{
		return ((System.currentTimeMillis() / 1000) - startTime) > (5 * 60);
	}

	/**
	 * All imports, status updates and schedule changes for every module happen in one transaction.
	 * Column deletions and changes are applied before each import so the table matches the fetched
	 * fields, and rows are deleted only after the import and column model update.
	 */
	private void doImportProcess(final ZDBRequest req, final int mode, final boolean addIncFetchSch) throws Exception 
	{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
		{
			public boolean executeCode(Object callBackData) throws Exception 
			{
				for (int i = 0; i < dbInfo.selModules.size(); i++) 
				{
					String mod = dbInfo.selModules.get(i);
					Object[] modInfo = dbInfo.getModDetsArr(mod);

					// Not downloaded in this run, either already done, too recent, or limit-hit,
					// so only the status is settled.
					if (!curModInfoMap.containsKey(mod)) 
					{
						updateSuccessStatusForMod(mode, modInfo);
						continue;  
					}

					if (isImpCompletedForMod(mode, modInfo)) 
					{
						continue;
					}
                                        
					long objId = (long) modInfo[2];
					Object[] curModInfoArr = curModInfoMap.get(mod);
                                        
					ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, (HashMap) curModInfoArr[3], (ArrayList) curModInfoArr[4]);
					colMod.doDelColProcess();
					colMod.doModColProcess();
					req.setAttribute("ZDBEXCOLLIST" , new String[] { "Id" } ); //No I18N
                                        
					existImportForTable(req, (ImportConfig) curModInfoArr[0], objId, ZRZendeskConnector.this.getModuleDataDir(mod, mode).list(), mode, mod);

					long connModInfoId = (long) modInfo[0];
					// A finished fetch gives 200 in mode 1 or 600 in mode 2. An unfinished one
					// gives 100 and leaves the module open for the next run. The status is written
					// only when it changes, but the last fetch time is written every time.
					int modStatus = (boolean) curModInfoArr[1] ? (isInitialMode(mode) ? 200 : 600) : 100;

					if ((int) modInfo[1] != modStatus) 
					{
						ConnectorUtil.updConnModStatus(connModInfoId, modStatus);
						modInfo[1] = modStatus;
					}

					ConnectorUtil.updConnModLastFetchTime(connModInfoId, (long) curModInfoArr[2]);
					colMod.updateConnColInfoDataModel();

					doDeleteRowProcess(objId, mod, req);
				}

				if (addIncFetchSch) 			
					addIncFetchSch();

				checkAndChangeIncSchStatus(req, mode);

				ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
				return true;
			}
		}, null);
	}

	/**
	 * In mode 1, incremental modules that already have data, meaning a status other than 0 or 300,
	 * are merged with UPDATEADD. Every other module is truncated and reloaded. Mode 2 always
	 * merges, and any other mode gives null.
	 */
	@Override
	public String getImportType(int importMode, boolean isFirst, String mod) 
	{
		int modStatus = (int) dbInfo.getModDetsArr(mod)[1];
		boolean isIncMod = Boolean.parseBoolean(ZRZendeskUtil.getAttrValueForMod(mod, "incModule"));

		switch (importMode) 
		{
			case 1: return isIncMod && !(modStatus == 0 || modStatus == 300) ? "UPDATEADD" : "TRUNCATEADD";
			case 2: return "UPDATEADD";                        
		}
		return null;
	}

	@Override
	public String getClientName() 
	{        
		return ((ZRZendeskDBInfo) dbInfo).getConnName();
	}

	/**
	 * Runs only for modules flagged isDelRecords, and acts only on Agents. The query template is
	 * filled with the table name and the Active and Role column names. The table's row count then
	 * drops by the number of rows updated, so 3 updated rows subtract 3.
	 */
	private void doDeleteRowProcess(long objId, String mod, ZDBRequest req) throws Exception{
		if(!Boolean.parseBoolean(ZRZendeskUtil.getAttrValueForMod(mod, "isDelRecords"))){
			return;
		}
		if(mod.equals("Agents")){
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			String qry = SQLQueryAPI.getSQLString("ZDBZendeskAgentsDeleteRecordQry", new Object[][]{{"TABLENAME", (String) vc.viewDet[0]}, {"COLUMNNAME", (String) ConnectorUtil.getZDBColumnDet("Active", vc.viewCols, 1)}, {"VALUE", ""}, {"ROLE", (String) ConnectorUtil.getZDBColumnDet("Role", vc.viewCols, 1)}}, true);
			long updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
			RequestLogUtil.addToAddtnlLogParams(req, "Zendesk Deleted Rows Count for objId : "+objId+" , rowcount : "+updatedRowCount);
			ZRResource.updateTableRowCount(updatedRowCount * -1, dbInfo.getDBID(),vc.getTableId(), req, true);
		}
	}

	/**
	 * Once no pending module remains with downloaded data, the run is finished. Post-success work
	 * runs, the initial run sends its success mail, the incremental schedule is removed and the
	 * sync schedule is marked completed.
	 */
	private void checkAndChangeIncSchStatus(ZDBRequest req, int incFetchMode) throws Exception 
	{
		if (checkDownloadStatus(incFetchMode)) 
		{
			doPostSchedulerSuccessOperations(req, incFetchMode);

			if (isInitialMode(incFetchMode)) 			
				sendInitialSuccessMail(req);

			removeIncFetchSch();
			changeSyncSchStatus(true);
		}
	}

	/**
	 * When the count reaches the limit, the failure is handled as a full error, which throws.
	 * Below the limit, only non-incremental runs that asked for it get the incremental schedule
	 * again, in a new transaction so the schedule is written apart from the failing run.
	 */
	private void checkIfIncErrCountExceeds(int updatedCount, int incFetchMode, ZDBRequest req, Exception ex, boolean isNotIncMode, boolean addIncFetchSch) throws Exception 
	{
		if (updatedCount >= ZRZendeskUtil.getIncAPIErrLimit()) 
		{
			LOGGER.log(Level.INFO, "Inc API limit exceeded for ConnDBInfoID :: " + dbInfo.getConnectorDBInfoId() + "$$ count :: " + updatedCount);  //No I18N
			changeSyncSchStatus(true);  //Mark the sync schedule as completed
			handleErrorForMode(incFetchMode, req, ex, isNotIncMode);
		}
		else if (isNotIncMode && addIncFetchSch)
		{
			addIncFetchSchInNewTxn();  //Error count less than Limit to add it again
		}
	}

	/**
	 * Only modules that are not done and have a curModInfoMap entry keep the run open. Modules
	 * skipped in this run do not block success.
	 */
	private boolean checkDownloadStatus(int mode) throws Exception 
	{
		for (String mod : dbInfo.selModules) 
		{
			Object[] modInfo = dbInfo.getModDetsArr(mod);
			if (!isImpCompletedForMod(mode, modInfo)) 
			{
				if (curModInfoMap.containsKey(mod)) 		
					return false;
			}
		}
		return true;
	}

	private boolean isImpCompletedForMod(int mode, Object[] modInfo) 
	{
		return ((int) modInfo[1] == (isInitialMode(mode) ? 200 : 600));
	}

	/**
	 * The database row and the in-memory detail 2 are kept equal, because handleAPILimitError adds
	 * one to the in-memory value.
	 */
	private void updateIncAPILimitErrCount(int errCount) throws Exception 
	{           
		ZRZendeskUtil.updateIncAPILimitErrCount(dbInfo.getConnectorDBInfoId(), errCount);
		dbInfo.connDBInfoDetails[2] = errCount;                                               
	}

	/**
	 * New modules, and modules still at 0, keep status 0 whatever status is passed. The in-memory
	 * module info is updated too, so later checks in this run see the new value.
	 */
	public void updateAllModStatusInNewTxn(final int status) throws Exception 
	{           
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
		{
			public boolean executeCode(Object callBackData) throws Exception 
			{
				for (String mod : dbInfo.selModules) 
				{
					Object[] modInfo = dbInfo.getModDetsArr(mod);
					if (modInfo != null) 
					{
						int newStatus = (newModules != null && newModules.containsKey(mod)) || (int) modInfo[1] == 0 ? 0  : status;
						ConnectorUtil.updConnModStatus((long) modInfo[0], newStatus);
						modInfo[1] = newStatus;
					}
				}
				return true;
			}
		}, null);           
	}

	/**
	 * Modules that are new in this sync or still at status 0 are the ones to drop when the sync
	 * fails.
	 */
	@Override
	public ArrayList<String> getNewModsToDelOnSyncFailure() 
	{           
		ArrayList<String> newMods = new ArrayList<>();
		for (String mod : dbInfo.selModules) 
		{
			Object[] modInfo = dbInfo.getModDetsArr(mod);
			if (modInfo != null && ((newModules != null && newModules.containsKey(mod)) || (int) modInfo[1] == 0))
			{
				newMods.add(mod);
			}
		}
		return newMods;
	}

	/**
	 * These settings apply to every module folder: comma-delimited, double-quoted files with a
	 * header row, read from modDir in the database's time zone.
	 */
	private void setOtherImportConfigOpts(ImportConfig ic, File modDir)
	{
		ic.typeUpgradable = true;
		ic.headerPresent = true;
		ic.onImError = 2;  
		ic.delimChar = ',';
		ic.quoteChar = '"';
		ic.setColumnSize();
		ic.isCRMInteg = true;
		ic.skipTop = 0;
		ic.impFileDir = modDir.getAbsolutePath() + File.separator;
		ic.usrTZone = dbInfo.getTimeZone();
		ic.useSlave = false;
	}

	/**
	 * Handles only ZENDESK_INC_APILIMIT_EXCEEDED errors: the error count goes up by one, for
	 * example 2 becomes 3, and is checked against the limit. Any other exception is rethrown.
	 * After isExNotified is set, every exception is dropped here.
	 */
	private void handleAPILimitError(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode, boolean addIncFetchSch) throws Exception 
	{
		if (isExNotified)
		{
			return;
		}

		if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZENDESK_INC_APILIMIT_EXCEEDED)) 
		{
			if (isExNotified) 
			{
				return;
			}
			int newErrCount = (int) dbInfo.connDBInfoDetails[2] + 1;
			updateIncAPILimitErrCount(newErrCount);
			dbInfo.connDBInfoDetails[2] = newErrCount;
			checkIfIncErrCountExceeds(newErrCount, mode, req, ex, isNotIncMode, addIncFetchSch);
			RequestLogUtil.logException(req, ex, true);
			return;
		}
		throw ex;
	}

	/**
	 * API-limit errors may be tolerated until the count limit is reached; every other error marks
	 * all modules failed right away.
	 */
	private void handleException(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode, boolean addIncFetchSch) throws Exception 
	{
		if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZENDESK_INC_APILIMIT_EXCEEDED)) 
		{
			handleAPILimitError(mode, req, ex, isNotIncMode, addIncFetchSch);
		}
		else 
		{
			handleErrorForMode(mode, req, ex, isNotIncMode);
		}
	}

	/**
	 * Handles only the first error of this instance. Mode 1 sets 300 for non-incremental runs and
	 * 400 for incremental ones, and mode 2 sets 700 or 800. The incremental schedule is removed
	 * and the exception is rethrown after the statuses are written.
	 */
	private void handleErrorForMode(int mode, ZDBRequest req, Exception ex, boolean isNotIncMode) throws Exception 
	{
		if (isExNotified)
		{
			return;
		}

		isExNotified = true;
		int modStatus;                  
		if (isInitialMode(mode)) 
		{
			handleConnErrorOnInitial(req, ex);
			modStatus = isNotIncMode ? 300 : 400;
		}
		else 
		{
			handleConnErrorOnSync(req, ex);
			modStatus = isNotIncMode ? 700 : 800;
		}

		removeIncFetchSch();                                          
		updateAllModStatusInNewTxn(modStatus);
		throw ex;
	}

	@Override
	public void deleteDBProcess(int deleteStatus, ZDBRequest req) throws Exception 
	{
		removeIncFetchSch();
		super.deleteDBProcess(deleteStatus, req);
	}

	/**
	 * Same schedule key, which is the connector id, as removeIncFetchSch. Only the interval
	 * differs: "2_Minutes" here and "none" there.
	 */
	public void addIncFetchSch() throws Exception 
	{
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes", ((ZRZendeskCommonInfo) info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	public void removeIncFetchSch() throws Exception 
	{
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZendeskCommonInfo) info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	public void addIncFetchSchInNewTxn() throws Exception 
	{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
		{
			public boolean executeCode(Object callBackData) throws Exception 
			{
				addIncFetchSch();
				return true;
			}
		}, null);
	}

	/**
	 * Clears the stored token but keeps the stored user email in detail 3.
	 */
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {                 
		ZRZendeskUtil.updateZendeskDBInfo(dbInfo.getConnectorDBInfoId(), "", (String) dbInfo.connDBInfoDetails[3]);  		
	}

	@Override
	public String getConnNameSuffixForMails(ZDBRequest req) throws Exception 
	{        
		return I18NAPI.get(req).f("zrpt.conn.subdomain.suffix", subDomain); //No Revised I18N
	}

	/**
	 * Error codes for an unauthorised token or denied access each get their own mail template. The
	 * access-denied mail also carries the support address. All other errors use the parent's mail.
	 */
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception 
	{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZENDESK_UNAUTHORISED_ACCESS)) 
		{
			ConnectorUtil.sendMailForIntegUsers("ZENDESK_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),  subDomain, dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req)); //No I18N
		}
		else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZENDESK_ACCESS_DENIED))
		{
			ConnectorUtil.sendMailForIntegUsers("ZENDESK_ACCESS_DENIED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),  subDomain, dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req)); //No I18N
		}
		else 
		{
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	/**
	 * Returns "Revoked" if the token's current user has a different email from the stored user, or
	 * if the call fails with an unauthorised or access-denied error. Any other failure is
	 * rethrown.
	 */
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception 
	{		
		String currentUserName= (String) dbInfo.connDBInfoDetails[3];
		checkEditSettings();		
		String validity = "Active";
		try 
		{
			JSONObject user = ZRZendeskUtil.getCurrentUser(this.subDomain, this.accessToken);
			if(!user.getString("email").equals(currentUserName)) {
				validity = "Revoked";	
			} 
		}
		catch(Exception ex) 
		{
			if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZENDESK_UNAUTHORISED_ACCESS) || ((ZDBException) ex).isInstanceOf(ZENDESK_ACCESS_DENIED)))
			{
				validity = "Revoked";
			}
			else
			{
				throw ex;
			}
		}

		return validity;
	}

	/**
	 * When the new email differs from the stored user and the request is not yet confirmed, only a
	 * confirmation message is returned and nothing is saved. Otherwise the token and email are
	 * saved, and on on-premise builds where the requester owns the keys, the client keys are saved
	 * too.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception 
	{
		String accessToken = req.getParam("TOKEN");
		String emailId = req.getParam("EMAILID");
		boolean confirmed = req.getBooleanParam("CONFIRMED", false);
		JSONObject tokenValidationDets = getTokenValidationDets(req);

		boolean isUserChaged = tokenValidationDets.getBoolean("is_user_consent_req");
		if (isUserChaged && !confirmed) {
			returnValues.put("confirmed", false);
			returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", tokenValidationDets.get("old_user"), tokenValidationDets.get("new_user"), "Zendesk", ZDBDomainAPI.getProductName(req)));
		} else {
			returnValues.put("confirmed", true);
			returnValues.put("client_name", emailId);
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
			ZRZendeskUtil.updateZendeskDBInfo(dbInfo.connectorDBInfoId, accessToken, emailId);

			ZRZendeskCommonInfo zci = ZRZendeskCommonInfo.getInstance();
			String service = ConnectorService.ZENDESK.getService();
			if(ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.isKeysOwner(req.getZUID(), zci.getConsumerKeyPropName(service)) ){
				ConnectorUtil.updConnOAuthInfo(req.getZUID(), dbInfo.connectorDBInfoId, zci.getConsumerKeyPropName(service), EARUtil.encrypt(req.getRequiredParam("CLIENTID")));
				ConnectorUtil.updConnOAuthInfo(req.getZUID(), dbInfo.connectorDBInfoId, zci.getConsumerSecretPropName(service), EARUtil.encrypt(req.getRequiredParam("CLIENTSECRET")));
			}
		}
	}

	/**
	 * The user counts as changed whenever the EMAILID parameter differs from the stored user in
	 * detail 3. The comparison is case-sensitive and exact.
	 */
	@Override
	public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception
	{
		JSONObject tokenDets = new JSONObject();
		String accessToken = req.getRequiredParam("TOKEN");
		String oldUserName= (String) dbInfo.connDBInfoDetails[3];
		String userEmail = req.getRequiredParam("EMAILID");
		boolean isUserChaged = !userEmail.equals(oldUserName);
		tokenDets.put("new_user", userEmail);
		tokenDets.put("old_user", oldUserName);
		tokenDets.put("token", accessToken);
		tokenDets.put("is_user_consent_req", isUserChaged);
		return tokenDets;
	}
}
