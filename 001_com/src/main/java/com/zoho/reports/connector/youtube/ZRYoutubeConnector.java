/*
 * Pulls YouTube channel, video and analytics data into the tables of a database and keeps them up
 * to date. Setup runs create, then setupProcess, then storeInfo, which copies the template tables,
 * records the connector and module rows, and adds the schedules. The initial, sync and incremental
 * runs each rebuild per-module field info, swap the stored refresh token for an access token,
 * write downloads to files and then import those files module by module. The runs share
 * modIdVsmodInfoMap, modVsIsFullFetch, videoObjID and accessToken, so downloadData must run before
 * getDates, getImportType or doImportProcess read them. Errors go through handleException: on a
 * rate limit it imports what was already downloaded and reschedules the run; otherwise it rethrows
 * the exception.
 */
package com.zoho.reports.connector.youtube;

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
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
 * The connector's status codes (0, 1, 4, 7, 8, 9) and modes are plain ints. Mode 1 is used by
 * initialProcess, mode 2 by doSyncProcess, and incFetch picks either one.
 */
public class ZRYoutubeConnector extends Connector implements ConnectorConstants, ZRYoutubeConstants, ZRYoutubeErrorCodes {

	private static final Logger LOGGER = Logger.getLogger(ZRYoutubeConnector.class.getName());
	/**
	 * Bearer token for API calls. It stays null until fetchAccessToken runs, so every run fetches
	 * it before downloadData.
	 */
	public String accessToken = null;
	/**
	 * Decrypted from the stored connector info by the two-argument constructor. The no-argument
	 * constructor leaves it null.
	 */
	public String refreshToken = null;
	public String userId = null;
	public String userName = null;
	/**
	 * Used by doColModDelProcessInTxn in place of a parameter.
	 */
	public ZDBRequest req = null;

	/**
	 * Module name to its field and status info. It is replaced with a new map on each
	 * processFieldsForAllModules call, so it only holds the currently selected modules.
	 */
	public HashMap<String, ZRYoutubeModuleInfo> modIdVsmodInfoMap = new HashMap<>();
	/**
	 * Filled by ZRYoutubeUtil.writeChannelAndVideoDetails during downloadData.
	 */
	public LinkedHashMap<String,String> videoIds = new LinkedHashMap<>();
	/**
	 * Per-module flag for a whole-range fetch. Channels and Videos are always true. getDates,
	 * doImportProcess and getImportType unbox it, so the module must already have an entry.
	 */
	public HashMap<String, Boolean> modVsIsFullFetch = new HashMap<>();
	
	/**
	 * Object id of the Videos table, passed to every analytics write in doFullDataFetch.
	 */
	public long videoObjID;
	
	public ZRYoutubeConnector () throws Exception {
		super(ConnectorService.YOUTUBE.getGroup());
	}

	/**
	 * Loads dbInfo through the superclass, then reads YouTube-specific fields from it. This
	 * requires the loaded info to be a ZRYoutubeDBInfo.
	 */
	public ZRYoutubeConnector(Long connDBInfoId,ZDBRequest req)  throws Exception {
		super(ConnectorService.YOUTUBE.getGroup(), connDBInfoId.longValue(), req);
		userName = dbInfo.getClientName();
		userId = ((ZRYoutubeDBInfo)dbInfo).getUserId ();
		refreshToken = EARUtil.decrypt(((ZRYoutubeDBInfo)dbInfo).getRefreshToken());
		this.req = req;
	}

	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		setupProcess(req, dbId, service);
	}

	/**
	 * With no dbId, the template tables are copied into a new database. Otherwise they are copied
	 * into the given database under a connection suffix. storeInfo then gets the resulting dbId
	 * either way.
	 */
	public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
		ArrayList<String> selModList = getSelectedModList(req, service);
		boolean isNewDB = dbId == null;
		String connName = req.getRequiredParam("USERNAME");
		ArrayList<String> tempSelModList = ZRYoutubeUtil.getTempSelModsList(selModList);
		if (!isNewDB) {
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connName, dbId);
			copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
		} else {
			dbId = copyDatabase(req, tempSelModList, false, service);
		}
		storeInfo(req, selModList, dbId, isNewDB, connName, service);
	}

	/**
	 * All connector rows are written first. dbInfo is then reloaded, so that the rename, column
	 * and schedule steps that follow see the new connector.
	 */
	public void storeInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, boolean isNewDB, String connName, String service) throws Exception {
		long initTime = System.currentTimeMillis();
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
		String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), connName, dbId);
		// The time zone is fixed, not taken from the request.
		String timeZone = "US/Pacific";
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, req.getRequiredParam("USERNAME"), isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
		List<Object[]> modInfo = new ArrayList<>();
		HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
		for (int i=0; i<selModList.size(); i++) {
			String mod = selModList.get(i);
			// Each selected module's template table must exist in the database by its display
			// name. Otherwise get returns null and longValue throws a NullPointerException.
			long objId = dispNameVsObjId.get(ZRYoutubeUtil.getAttrValueForMod(mod, "templateName")).longValue();
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			// Column order for insConnectorModInfo: module info id, connector id, status 0, table
			// id, init time, module name.
			Object[] entArr = { connModInfoId, connDBInfoId, 0, objId, initTime, mod };
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		ZRYoutubeUtil.insertIntoYoutubeDBInfo(connDBInfoId, req.getRequiredParam("USERID"), req.getRequiredParam("REFRESHTOKEN"));
		// Reloaded so that getDepViewList, insertSelCols and the schedule calls work against the
		// rows just inserted.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Dependent views get the connection suffix in place of "$" in their names.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
		insertSelCols(req, service);
		addInitialSch(req);
		addSyncSch(req, false);
	}
	
	/**
	 * Performs a refresh-token grant with the service's consumer key and secret. The JSON reply
	 * must carry access_token, or org.json's getString throws.
	 */
	public void fetchAccessToken (ZDBRequest req) throws Exception {
		TargetURL url = ZRYoutubeUtil.getAccessTokenURL();
		url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.YOUTUBE), true, true, false);
		url.addParam("grant_type", "refresh_token", false, true, false);
		url.addParam("refresh_token", refreshToken, true, true, false);
		url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.YOUTUBE), true, true, false);
		JSONObject tokenObj = new JSONObject(ZRYoutubeUtil.getResponse(url, null, req, 0));
		accessToken = tokenObj.getString("access_token");
	}
	
	/**
	 * Fields are processed before the token is fetched and data downloaded. Whatever happens, the
	 * finally block removes the initial schedule and deletes the downloaded files.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		try {
			LOGGER.log(Level.INFO, "Youtube ::: Initial  Fetch Started for ConnDBInfoId : {0}", dbInfo.getConnectorDBInfoId());
			doPreInitialFetchOperations(req);
			processFieldsForAllModules(req, 1);
			fetchAccessToken(req);
			downloadData(req, 1);
			doImportProcess(req, 1);
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, ex.getMessage());
			handleException(1, req, ex);
			return;
		} finally {
			removeInitialSch();
			deleteAllDownloadedFiles(req, false);
		}
	}

	
	/**
	 * For each selected module, the default column map and the user's selected fields are combined
	 * into a ZRYoutubeModuleInfo, which processSelectedFields prepares for the given mode.
	 */
	public void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception {
		modIdVsmodInfoMap = new HashMap<>();
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while(ite.hasNext()){
			String mod = ite.next();
			ArrayList<String> selFields = dbInfo.getSelFieldsList(mod);
			LinkedHashMap<String, JSONDefaultLoader.Field> fieldMapAll = ZRYoutubeUtil.MOD_VS_DEFAULT_COLS.get(mod);
			LOGGER.log(Level.INFO,"Youtube ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod,dbInfo.connectorDBInfoId });
			Object [] modDetsArr = dbInfo.getModDetsArr(mod);
			ZRYoutubeModuleInfo youtubeModuleInfo = new ZRYoutubeModuleInfo(req, dbInfo.getDBID(), fieldMapAll, selFields,modDetsArr,mod);
			youtubeModuleInfo.processSelectedFields(mode);
			modIdVsmodInfoMap.put(mod, youtubeModuleInfo);
			LOGGER.log(Level.INFO,"Youtube :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}",new Object[]{mod,selFields.toString(),dbInfo.connectorDBInfoId });
		}
	}
	
	/**
	 * Channels and Videos are written together in one pass, which needs the Videos module to be
	 * selected so its table id is known. Every other module then goes through doFullDataFetch. The
	 * full-fetch flag only changes the date range that getDates picks and the later import
	 * handling.
	 */
	public void downloadData(ZDBRequest req, int mode) throws Exception {
		ZRYoutubeModuleInfo youtubeModuleInfo = modIdVsmodInfoMap.get("Videos");
		videoObjID = youtubeModuleInfo.getObjId();
		videoIds = ZRYoutubeUtil.writeChannelAndVideoDetails(this, mode, req);
		modVsIsFullFetch.put("Channels", Boolean.TRUE);
		modVsIsFullFetch.put("Videos", Boolean.TRUE);
		for (String mod :dbInfo.selModules ) {
			youtubeModuleInfo = modIdVsmodInfoMap.get(mod);
			if(!( mod.equals("Channels") || mod.equals("Videos"))) {
				Boolean isFullFetch = Boolean.FALSE;
				ConnectorColumnModification colMod = new ConnectorColumnModification(youtubeModuleInfo.getObjId(), req, youtubeModuleInfo.getFieldsMapForColMod());
				int downloadStatus = youtubeModuleInfo.getDownloadStatus();
				// A full range is forced when "day" is not selected, the status is 0, 7 or 8, a
				// dimension column was deleted, or a column was added. Without a day column there
				// is nothing to cut incremental data by.
				if (!youtubeModuleInfo.usrSelFields.contains("day") || downloadStatus == 8 || ZRYoutubeUtil.checkIfDimensionDeleted(colMod.delColFields, mode) || colMod.isColAdded || downloadStatus == 0 || downloadStatus == 7) {
					isFullFetch = Boolean.TRUE;
				} 
				modVsIsFullFetch.put(mod, isFullFetch);
				doFullDataFetch(req, mod, mode);
            }			
		}
	}
	
	/**
	 * Each module's analytics response is written into its own data directory for the date range
	 * from getDates.
	 */
	private void doFullDataFetch(ZDBRequest req, String mod, int mode) throws Exception {
		ZRYoutubeModuleInfo youtubeModuleInfo = modIdVsmodInfoMap.get(mod);
		File modDir = createAndGetModDataDir(mod, mode);
		String[] dateArray = getDates(mode, mod, req);
		ZRYoutubeUtil.writeAnalyticsAPIResponse(dateArray[0], dateArray[1], youtubeModuleInfo,  this, modDir,req, videoObjID, mode);
	}
	
	/**
	 * By default the range is from cleanupMonths months ago to today, formatted yyyy-MM-dd. With
	 * cleanupMonths 0, both ends are today's date. A mode 2 run without a full fetch starts
	 * instead at the module's last fetch time.
	 */
	public String[] getDates(int mode, String mod, ZDBRequest req) throws Exception {
		String fromDate = null;
		String toDate = null;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar fromD = Calendar.getInstance();
		fromD.add(Calendar.MONTH, -1 * dbInfo.getCleanupMonths());
		Calendar toD = Calendar.getInstance();
		// Requires modVsIsFullFetch to hold mod. downloadData sets it before any doFullDataFetch
		// call.
		if(ZRYoutubeUtil.isQAModeEnabled(req.getZUID()) && modVsIsFullFetch.get(mod)) {
			// QA mode fetches a fixed range of days from a fixed start date
			fromD.setTimeInMillis(1546300800000L);
			toD.setTimeInMillis(1546300800000L);
			// Ten days are added to the same start, so the range is eleven calendar dates
			// inclusive.
			toD.add(Calendar.DAY_OF_YEAR, 10);
		} else if (mode == 2) {
			if(!modVsIsFullFetch.get(mod)) {
				fromD.setTimeInMillis(modIdVsmodInfoMap.get(mod).getLastFetchTime(dbInfo.getConnServiceName()));
			}
			// In QA mode a mode 2 run without a full fetch covers only the week starting at the
			// last fetch time.
			if(ZRYoutubeUtil.isQAModeEnabled(req.getZUID()) && !modVsIsFullFetch.get(mod)) {
				toD.setTimeInMillis(fromD.getTimeInMillis());
				toD.add(Calendar.DAY_OF_YEAR, 6);
			}
		}
		fromDate = dateFormat.format(fromD.getTime());
		toDate = dateFormat.format(toD.getTime());
		return new String[] {fromDate, toDate};
	}
	
	/**
	 * Modules without a readable data directory are skipped. A mode 2 run without a full fetch
	 * first deletes rows from the last fetch day onward. Columns are then reconciled, the files
	 * imported, and the status and last fetch time stored.
	 */
	private void doImportProcess(ZDBRequest req, int mode) throws Exception {
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		while(it.hasNext())	{
			String module = (String) it.next();
			ZRYoutubeModuleInfo youtubeModuleInfo = (ZRYoutubeModuleInfo) modIdVsmodInfoMap.get(module);
			Long objId = youtubeModuleInfo.getObjId();
			File modDir = getModuleDataDir(module, mode);
			// File.list returns null when the directory does not exist. An existing empty
			// directory yields an empty array and still goes through the import path.
			if (modDir.list() == null) { // nothing to import
				continue;
			}
			if (mode == 2 &&!(modVsIsFullFetch.get(module))) { // Here Cleanup of the records should be done
			    deleteLastNdaysData (req, module, objId, youtubeModuleInfo);
			}
			// Deleted selected columns are restored and column changes applied before import, so
			// the files match the table's columns.
			doColModDelProcessInTxn(youtubeModuleInfo.getObjId(), youtubeModuleInfo, true, mode);
			ImportConfig ic = getImpConfig(modDir, youtubeModuleInfo);
			LOGGER.log(Level.INFO,"Youtube :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{dbInfo.getDBID(), module, modDir.list() != null ? modDir.list().length : 0, mode, dbInfo.connectorDBInfoId});
			// The module's key column is passed in the request attribute ZDBEXCOLLIST for the
			// import.
			req.setAttribute("ZDBEXCOLLIST", new String[]{ZRYoutubeUtil.MOD_VS_PKCOL.get(module)});
			existImportWithNewTxnForAllFiles(req, ic, objId, modDir.list(), mode, module);
			if (!(module.equals("Channels") || module.equals("Videos"))) {
				ZRYoutubeUtil.updateYoutubeDownloadInfo(youtubeModuleInfo);
			}
			updateStatus(youtubeModuleInfo, mode, req);
			LOGGER.log(Level.INFO,"Youtube : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3}",new Object[]{module, dbInfo.getDBID(), mode, dbInfo.connectorDBInfoId});
		}
		// Runs once after all modules, to decide whether the incremental schedule can be dropped.
		checkAndRemoveIncSch(req, mode);
	}
	
	/**
	 * deleteRecords runs through invokeInNewTransaction, whereas updateStatus and the column step
	 * use invokeInTransaction.
	 */
	public void deleteLastNdaysData(ZDBRequest req, String mod, long objId, ZRYoutubeModuleInfo youtubeModuleInfo) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO, "Cleanup  Existing Data module :: {0}", new Object[] {mod});
				deleteRecords(objId, req, Long.toString(youtubeModuleInfo.getModuleInfoId()), youtubeModuleInfo);
				return true;
			}
		}, null);
	}
	
	/**
	 * Column details and the module status are written together. The last fetch time moves only
	 * for status 4, 1 or 8. QA mode stores an adjusted time instead of the current time.
	 */
	public void updateStatus(ZRYoutubeModuleInfo youtubeModuleInfo, int mode, ZDBRequest req) throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				youtubeModuleInfo.updateColDetailsInfoInDB();
				int status = youtubeModuleInfo.getDownloadStatus();
				ConnectorUtil.updConnModStatus(youtubeModuleInfo.getModuleInfoId(), status);
				if (status == 4 || status == 1 || status == 8) {
					ConnectorUtil.updConnModLastFetchTime(youtubeModuleInfo.getModuleInfoId(), ZRYoutubeUtil.isQAModeEnabled(req.getZUID())?
							ZRYoutubeUtil.getAdjustedModuleFetchTimeForQA(youtubeModuleInfo, dbInfo.getCleanupMonths(), mode):System.currentTimeMillis());
				}
				return true;
			}
		}, null);
	}
	
	/**
	 * The last fetch time is cut back to midnight of its day in the default time zone. Rows are
	 * cleaned from one second before that point.
	 */
	public void deleteRecords(long objId, ZDBRequest req, String modId, ZRYoutubeModuleInfo  youtubeModuleInfo) throws Exception  {
		ViewConfig vc 	= ZDBCacheAPI.getConfig (objId, req);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(youtubeModuleInfo.getLastFetchTime(dbInfo.getConnServiceName()));
		// The six-argument set keeps MILLISECOND unchanged. For example, a last fetch at
		// 15:30:12.345 becomes 00:00:00.345 that day, and the cutoff becomes 23:59:59.345 on the
		// previous day.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// The table must have a column whose lower-case display name is "day". Otherwise the map
		// lookup returns null.
		ConnectorUtil.doCleanUpFromTime(vc, (Long) vc.allViewColLCaseDispNameMap.get("day")[0], false, c.getTimeInMillis()- 1000, dbInfo, req, false, false);
		if(!ZRYoutubeUtil.isQAModeEnabled(req.getZUID())) {
			ConnectorUtil.doModuleCleanup(vc, ((Long) vc.allViewColLCaseDispNameMap.get("day")[0]).longValue(), dbInfo, req, false, false);
		}
	}


	/**
	 * Before fields are rebuilt, modules and views deleted by the user are restored from the
	 * audit, and module selection changes are applied. Unlike initialProcess, the finally block
	 * does not remove the initial schedule.
	 */
	public void doSyncProcess(ZDBRequest req) throws Exception{
		try {
			LOGGER.log(Level.INFO, "Youtube::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
			doPreSyncOperations(req);
			fetchAccessToken(req);
			restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
			handleModuleSelDeSel (req, this, ZRYoutubeUtil.MODID_VS_DETAILS, null, null, true) ;
			processFieldsForAllModules(req, 2);
			downloadData(req, 2);
			doImportProcess(req, 2);
		} catch (Exception ex){
			handleException(2, req, ex);
			return;
		} finally {
			deleteAllDownloadedFiles(req, false);
		}
	}
	
	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod){
		String impType = "TRUNCATEADD";
		boolean isFullFetch = modVsIsFullFetch.get(mod);
		ZRYoutubeModuleInfo youtubeModuleInfo = modIdVsmodInfoMap.get(mod);
		int downloadStatus = youtubeModuleInfo.getDownloadStatus();
		// With status 7 or 9, a full fetch still appends once initPageNumber is above 0, so
		// earlier pages of a resumed download are kept.
		if((downloadStatus == 7 || downloadStatus == 9) && (!isFullFetch || isFullFetch && youtubeModuleInfo.initPageNumber > 0)) {
			impType = "APPEND";
		} else {
			if(importMode == 1) {
				impType = isFirstTime ? "TRUNCATEADD" : "APPEND";
			} else {
			    impType = isFullFetch ? (isFirstTime ? "TRUNCATEADD" : "APPEND") : "APPEND";			
			}
		}		
		return impType;
	}
	
	/**
	 * On a rate limit, the downloaded files are imported and the run's monitor scheduler is
	 * re-added in a new transaction, and nothing is rethrown. On a daily limit, the files are
	 * imported too, but the error is then handled and rethrown like any other error.
	 */
	private void handleException(int mode, ZDBRequest req, Exception ex) throws Exception {
		ZDBException exception = null;
		if(ex instanceof ZDBException) {
			exception = (ZDBException) ex;
			if (exception.isInstanceOf(YOUTUBE_RATE_LIMIT)) {
				handleAPILimitError(mode, req, ex);
				
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
					public boolean executeCode(Object callBackData) throws Exception {
						LOGGER.log(Level.INFO, "Youtube Retry Request, Adding Incremental Fetch Scheduler for ConnectorDBInfoId : {0}", new Object[] {dbInfo.connectorDBInfoId});
						ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", getMonitorSchedulerName(mode), ((ZRYoutubeCommonInfo)info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
						return true;
					}
				}, null);
				
			} else {
				if (exception.isInstanceOf(YOUTUBE_DAILY_LIMIT)) {
					handleAPILimitError(mode, req, exception);
				}
				handleErrorForMode(mode, req, exception);
			}
		} else {
			handleErrorForMode(mode, req, ex);
		}
	}

	/**
	 * Imports whatever was downloaded before the limit was hit. An import failure is sent back
	 * through handleException.
	 */
	private void handleAPILimitError(int mode, ZDBRequest req, Exception ex) throws Exception {
		LOGGER.log(Level.INFO, "Youtube ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}", new Object [] { mode, ex.getMessage(), dbInfo.connectorDBInfoId});
		try	{
			doImportProcess(req, mode);
		} catch(Exception exp)	{
			handleException(mode, req, exp);
		}
	}
	
	/**
	 * Removes the initial schedule in every mode, runs the initial or sync error handling, then
	 * rethrows. The callers' return statements are therefore never reached, though their finally
	 * blocks still run.
	 */
	private void handleErrorForMode(int mode, ZDBRequest req, Exception ex) throws Exception {
		LOGGER.log(Level.INFO, "Youtube::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}", new Object[] {mode, ex.getMessage(), dbInfo.connectorDBInfoId});
		removeInitialSch();
		if (mode == 1) {
			handleConnErrorOnInitial(req,ex);
		} else {
			handleConnErrorOnSync(req,ex);
		}
		throw ex;
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		if((ex instanceof ZDBException) &&  ((ZDBException)ex).errCode.equals(ZRYoutubeErrorCodes.YOUTUBE_REAUTHENTICATE))	{
			ConnectorUtil.sendMailForIntegUsers("YOUTUBE_REAUTHENTICATE", req.getEmailId(), req,dbInfo.getConnServiceName(),info.getDisplayName(req,dbInfo.getConnServiceName()), userName, dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
		} else if ((ex instanceof ZDBException) &&  ((ZDBException)ex).errCode.equals(ZRYoutubeErrorCodes.YOUTUBE_ACCOUNT_ERROR))	{
			ConnectorUtil.sendMailForIntegUsers("YOUTUBE_ACCOUNT_ERROR", req.getEmailId(), req, dbInfo.getConnServiceName(), userName, dbConfig.getDBName());
		} else	{
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}
	
	@Override
	public String getClientName() {
		return ((ZRYoutubeDBInfo)dbInfo).getClientName();
	}

	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		checkifReAuthAllowed();
		String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
		try {
			fetchAccessToken(req);
		} catch (ZDBException ex) {
			if (ex.isInstanceOf(ZRYoutubeErrorCodes.YOUTUBE_REAUTHENTICATE)) {
				validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			} else {
				throw ex;
			}
		} catch (Exception e) {
			throw e;
		}
		return validity;
	}

	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		Long connDBInfoId = dbInfo.getConnectorDBInfoId();
		// These locals shadow the fields. The fields are not updated here.
		String userId = req.getRequiredParam("USERID");
		String userName = req.getRequiredParam("USERNAME");
		String refreshToken = req.getRequiredParam("REFRESHTOKEN");
		String oldUserName = dbInfo.getClientName();
		if(!this.userId.equals(userId)) {
			throw new ZDBException(YOUTUBE_DIFFERENT_USER, new Object[] {oldUserName}, null);
		}
		returnValues.put("confirmed", true);
		returnValues.put("client_name", userName);
		returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
		ZRYoutubeUtil.updateYoutubeDBInfo(connDBInfoId, refreshToken);
		ConnectorUtil.updateClientName(connDBInfoId, userName);
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		ZRYoutubeUtil.updateYoutubeDBInfo(dbInfo.getConnectorDBInfoId(), EARUtil.encrypt("invalid_token"));
	}
	
	/**
	 * Acts only once every module has finished importing. It then runs the post-success steps,
	 * mails the user on an initial run, drops the incremental schedule and enables the sync
	 * schedule.
	 */
	public void checkAndRemoveIncSch(ZDBRequest req, int mode) throws Exception {
		if (checkDownloadStatus(mode)) {
			doPostSchedulerSuccessOperations(req, mode);
			if (mode == 1) {
				sendInitialSuccessMail(req);
			}
			LOGGER.log(Level.INFO, "Youtube : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}", new Object[] {dbInfo.connectorDBInfoId});
			removeIncFetchSch ();
			changeSyncSchStatus(true);
		}
	}
	
	/**
	 * Checks every module in ZRYoutubeUtil.getAllModsList, not just the selected ones, and stops
	 * at the first one that is incomplete.
	 */
	private boolean checkDownloadStatus(int mode) throws Exception {
		for (String mod : ZRYoutubeUtil.getAllModsList()) {
			ZRYoutubeModuleInfo youtubeModuleInfo = modIdVsmodInfoMap.get(mod);
			if (!ZRYoutubeUtil.isImpCompletedForModule(mode, youtubeModuleInfo)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Setting the scheduler name to "none" turns off the incremental fetch schedule.
	 */
	public void removeIncFetchSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRYoutubeCommonInfo)info).getIncFetchSchDetails(), true, null, dbInfo.getConnAdminZUID(), null,true, ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
	}
	
	/**
	 * Resumes a partly finished fetch: mode 1 when the database status is 0, else mode 2. It skips
	 * the pre-fetch and audit steps that initialProcess and doSyncProcess run.
	 */
	public void incFetch(ZDBRequest req) throws Exception {
		int incFetchMode = (dbInfo.getDBStatus() == 0?1:2);
		LOGGER.log(Level.INFO, "Youtube ::: Incremental  Fetch Started for ConnDBInfoId : {0} mode: {1}", new Object[] {Long.toString(dbInfo.getConnectorDBInfoId()),incFetchMode});
		try	{
			processFieldsForAllModules(req, incFetchMode);
			fetchAccessToken(req);
			downloadData(req, incFetchMode);
			doImportProcess(req, incFetchMode);
		} catch(Exception ex)	{
			LOGGER.log(Level.INFO, "Youtube::: Exception on Incremental Fetch process for ConnDBInfoId : {0} , mode {1}, Exception {2}", new Object[] {dbInfo.getConnectorDBInfoId(), incFetchMode, ex.getMessage()});
			handleException(incFetchMode, req, ex);
			return;
		} finally {
			deleteAllDownloadedFiles(req, true);
		}
	}

	/**
	 * Optional column recovery, deletion and modification all run in one transaction. The order
	 * matters: restored columns exist before the delete and modify passes compare them against the
	 * field map.
	 */
	public void doColModDelProcessInTxn(long objId, ZRYoutubeModuleInfo youtubeModuleInfo, boolean recoverDelCols, int mode) throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				if(recoverDelCols) {
					recoverDelColumnsInNewColImport(req, youtubeModuleInfo.getSelectedFields(), objId);
				}
				ConnectorColumnModification connColMod = new ConnectorColumnModification(objId, req, youtubeModuleInfo.getFieldsMapForColMod());
				connColMod.doDelColProcess();
				connColMod.doModColProcess();
				return true;
			}
		}, null);
	}

	@Override
	public void doPostDeleteConnectorOperations() throws Exception {
		removeIncFetchSch();
		super.doPostDeleteConnectorOperations();
	}

}
