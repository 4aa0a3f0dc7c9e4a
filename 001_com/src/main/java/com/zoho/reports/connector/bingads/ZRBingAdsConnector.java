/*
 * Connects a reporting database to Bing Ads accounts. Set-up checks that the chosen account is
 * visible to the token, creates the tables and records, and adds the schedules. Each run then gets
 * a fresh access token and submits asynchronous report or bulk-download requests. Those requests
 * are polled, and the finished modules are downloaded into per-module directories, split into
 * smaller CSV chunks and imported. State carries between calls in instance fields: accessToken
 * comes from fetchAccessToken, modIdVsmodInfoMap from processFieldsForAllModules and
 * modVsIsFullFetch from downloadData, so those steps must run before import or import-type
 * lookups. Scheduler entries keyed by the connector DB info id are added, updated and removed
 * here, and failures pass through handleException.
 */
package com.zoho.reports.connector.bingads;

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
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance serves one connector DB info row. The two-argument constructor loads that row's
 * credentials; the no-argument one binds only the service group, for set-up paths whose values
 * come from request parameters.
 */
public class ZRBingAdsConnector extends Connector implements ConnectorConstants, ZRBingAdsConstants,ZRBingAdsErrorCodes, IntegDefaultsConstants {
	public String userName;
	public String userId;
	/**
	 * Held decrypted. fetchAccessToken replaces it, and persists the new value, whenever the token
	 * endpoint answers with a different refresh token.
	 */
	private String refreshToken;
	/**
	 * Set by fetchAccessToken. Every request this class builds reads it, so it stays null until
	 * fetchAccessToken has run in the current instance.
	 */
	public String accessToken;
	public String accountId;
	/**
	 * Counts timeouts. handleException retries a timeout only while this is below 5, and hands the
	 * current value to the next download schedule before incrementing it.
	 */
	public long exceptionCount;
	/**
	 * Set to true by retryFailedDownloads once any failed request has been resubmitted.
	 * doImportProcess then re-adds the monitor schedule so the new request ids get polled.
	 */
	public boolean isReqBeRetried = false;
	/**
	 * Kept from the constructor. splitRequest, the nine-argument initiateAsyncJobs and
	 * checkNAddMontorSch read this field, not a method parameter.
	 */
	public ZDBRequest req;
	
	/**
	 * Module string to whether a column was added or a dimension deleted, forcing a full refetch.
	 * It is filled by downloadData and read by getImportType and deleteRecords, which unbox the
	 * value and so need downloadData to have run for that module.
	 */
	public HashMap<String, Boolean> modVsIsFullFetch = new HashMap<String, Boolean>();
	/**
	 * Rebuilt from scratch by every processFieldsForAllModules call. Its key set decides which
	 * modules doImportProcess, doDelNModColProcess and addNRemoveMonSch visit.
	 */
	public HashMap<String, ZRBingAdsModuleInfo> modIdVsmodInfoMap = new HashMap<String, ZRBingAdsModuleInfo>();
	/**
	 * Module to system field info, filled by loadFieldsForSelModules and handed to each
	 * ZRBingAdsModuleInfo built in processFieldsForAllModules.
	 */
	public HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo = new HashMap<String, LinkedHashMap<String, JSONObject>>();
	public JSONObject status = new JSONObject();
	private static final Logger LOGGER = Logger.getLogger(ZRBingAdsConnector.class.getName());
	
	public ZRBingAdsConnector() throws Exception {
		super(ConnectorService.BINGADS.getGroup());
	}

	/**
	 * The superclass constructor loads dbInfo. The casts here assume it is a ZRBingAdsDBInfo, and
	 * the stored refresh token is decrypted once so later calls can use it directly.
	 */
	public ZRBingAdsConnector(Long connDBInfoId, ZDBRequest req)throws Exception {
		super(ConnectorService.BINGADS.getGroup(), connDBInfoId, req);
		userName = ((ZRBingAdsDBInfo) dbInfo).getUserName();
		userId = ((ZRBingAdsDBInfo) dbInfo).getUserId();
		refreshToken = EARUtil.decrypt(((ZRBingAdsDBInfo) dbInfo).getRefreshToken());
		accountId = ((ZRBingAdsDBInfo) dbInfo).getAccountId();
		this.req=req;
	}

	public void setExceptionCount(Long excepCount){
		this.exceptionCount=excepCount;
	}
	
	/**
	 * Set-up entry point. It resolves the client name for the ORGID account and either copies the
	 * template tables into the given database or creates a new one, then records everything
	 * through storeInfo.
	 */
	public void setupProcess(ZDBRequest req, Long dbId,String service) throws Exception {
		ArrayList<String> selModList = getSelectedModList(req,service);
		HashMap<String, String> modVsDispName = null;
		// Captured before dbId may be replaced by copyDatabase's return value, so storeInfo still
		// learns whether a new database was made.
		boolean isNewDB = dbId == null;
		String accountId = req.getRequiredParam("ORGID");
		String clientName = null;
		// TOKEN arrives encrypted and is decrypted just for this account lookup.
		String accountInfo = ZRBingAdsUtil.getAccountInfoDetails(EARUtil.decrypt(req.getRequiredParam("TOKEN")),req.getRequiredParam("USERID"),null,req);
		Document doc = ZRBingAdsUtil.getDocumentBuilder(accountInfo);
		// Scans every AccountInfo element. The first one whose Id text equals ORGID supplies the
		// client name; for example, with accounts A and B and ORGID B, the name of B is used.
		NodeList accounts = doc.getElementsByTagName("a:AccountInfo");
		for (int i = 0; i < accounts.getLength(); i++) {
			Node account = accounts.item(i);
			if (account.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) account;
				if (accountId.equals(eElement.getElementsByTagName("a:Id").item(0).getTextContent())) {
					clientName = eElement.getElementsByTagName("a:Name").item(0).getTextContent();
					break;
				}
			}
		}
		// No matching account means the token cannot see the selected account, so set-up stops
		// before any table is copied or any row is written.
		if (clientName == null) {
			throw new ZDBException(BINGADS_ACCESS_DENIED, new Object[]{clientName}, null);
		}
		
		ArrayList<String> tempSelModList = ZRBingAdsUtil.getTempSelModsList(selModList);
		if (!isNewDB) {
			// Suffix mode 1 means an existing database; the returned display-name map is passed on
			// to storeInfo.
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
			modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);
		} else {
			dbId = copyDatabase(req, tempSelModList, false, service);
		}
		storeInfo(req, selModList, modVsDispName, dbId, isNewDB, clientName, service);
	}

	/**
	 * Writes, in order, the connector DB info row, the Bing Ads connection row and one module row
	 * per selected module. It then reloads dbInfo, renames dependent views, stores the selected
	 * columns and adds the monitor and sync schedules; later steps read the reloaded dbInfo, so
	 * the order matters.
	 */
	public void storeInfo(ZDBRequest req, ArrayList<String> selModList, HashMap<String, String> modVsDispName, Long dbId, boolean isNewDB, String clientName, String service) throws Exception {
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		long initTime = System.currentTimeMillis();
		// CLEANUPMONTHS is optional here and defaults to 0, but the same parameter is required and
		// parsed as an integer for the fetch period below. A missing or non-numeric value
		// therefore aborts the set-up at that point.
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
		String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, clientName, dbId);
		
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, clientName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT,0);
		
		String accountsSel = req.getRequiredParam("ORGID");
		int fetchPeriod = Integer.parseInt(req.getRequiredParam("CLEANUPMONTHS"));
		ZRBingAdsUtil.insertIntoZRBingAdsConnInfo(connDBInfoId, req.getRequiredParam("USERNAME"), req.getRequiredParam("USERID"), EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN")), fetchPeriod, accountsSel);
		
		//GET ObjectIds
		HashMap<String,Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
		
		List<Object[]> modList = new ArrayList<Object[]>();
		// For each module, the template name from the module defaults is mapped to the object id
		// of the copied table. That table is flagged as a system table, and the row is queued with
		// status 0 and the shared init time.
		for(String SelectedModule : selModList){
			JSONDefaultLoader.Module modDets=(JSONDefaultLoader.Module)ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService()).get(SelectedModule);
			String temName = modDets.getStringVal("templateName");
			Long objectId=displayNameVsObjId.get(temName);
			long connModInfoId=ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objectId, req);		
			Object[] arr={connModInfoId,connDBInfoId,0,objectId,initTime,SelectedModule};
			modList.add(arr);
		}
		ConnectorUtil.insConnectorModInfo(modList);
		
		// Reloaded so getDepViewList, renameDBObjects and insertSelCols see the rows just inserted
		// rather than a stale or absent dbInfo.
		dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Renames the dependent views by replacing "$" with the connection suffix, which keeps
		// names distinct when several connections share one database.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
		
		insertSelCols(req, service);
		
		// Mode 1 with isInitiation true sets isMonitorSch to "false" in the schedule parameters;
		// addSyncSch follows.
		addAsyncJobsMonitorSch(req, 1, true);
		addSyncSch(req,false);
	}

	/**
	 * Initial run, done in one call: the token is refreshed, fields are resolved, data is
	 * downloaded and imported. Any failure is routed to handleException in mode 1, and the finally
	 * block always removes downloaded files, whether the run succeeds or fails.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		try {
			LOGGER.log(Level.INFO, "BingAds ::: Initial  Fetch Started for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId());
			doPreInitialFetchOperations(req);
			fetchAccessToken(req);
			processFieldsForAllModules(req, 1);
			createDownloadDir();
			downloadData(req, 1);
			doImportProcess(req, 1);
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, ex.getMessage());
			handleException(1, req, ex);
		} finally {
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Sync run, first phase. It only prepares and submits jobs: modules are marked 400, previous
	 * run ids are cleared, the module selection is reconciled and async jobs are initiated.
	 * Monitor and download schedules are then added so the results are fetched later.
	 */
	public void doSyncProcess(ZDBRequest req) throws Exception {
		try {
			LOGGER.log(Level.INFO, "BingAds::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
			doPreSyncOperations(req);
			fetchAccessToken(req);
			// updateAllModStatusInNewTxn keeps new modules and modules already at status 0 at 0;
			// every other module moves to 400.
			updateAllModStatusInNewTxn(400);
			// Removes all stored request ids for this connection, so polling only ever sees the
			// jobs this sync submits.
			ZRBingAdsUtil.deleteAllRunIdsDowloadInfo(dbInfo.connectorDBInfoId);
			restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
			handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.BINGADS.getService()), null, null, true);
			processFieldsForAllModules(req, 2);
			initiateAsyncJobsForSync(req,dbInfo.selModules,2);
			addSyncMonitorNDownSchinNewTxn(req,2,false);
		} catch (Exception ex) {
			handleException(2, req, ex);
		} finally {
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Sync run, second phase. It downloads and imports whatever the submitted jobs produced.
	 * Fields must be processed first because downloadData and doImportProcess read
	 * modIdVsmodInfoMap.
	 */
	public void doSyncImportProcess(ZDBRequest req) throws Exception {
		try {
			LOGGER.log(Level.INFO, "BingAds::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
			processFieldsForAllModules(req, 2);
			fetchAccessToken(req);
			downloadData(req, 2);
			doImportProcess(req, 2);
		} catch (Exception ex) {
			handleException(2, req, ex);
		}
	}

	/**
	 * Polls every pending request row. The row layout is [0] module info id, [1] request id, [3]
	 * module, [4..7] the two date ranges and [8] a value passed to isReqSuceeded as schAddedTime.
	 * The result is false if any request is still pending or has failed; completed rows are marked
	 * with status 2.
	 */
	public boolean checkAsyncJobStatus(ZDBRequest req, long connDBInfoId,Integer mode,final ZRBingAdsDBInfo dbInfo) throws Exception {
		boolean retStatus = true;
		fetchAccessToken(req);
		try {
			ArrayList<Object[]> requestIds = ZRBingAdsUtil.getAllrequestIds(connDBInfoId, 0);
			for (int i = 0; i < requestIds.size(); i++) {
				Object[] reportRun = requestIds.get(i);
				String requestId = (String) reportRun[1];
				String module = (String) reportRun[3];
				JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.BINGADS.getService()).get(module);
				Long connModInfoId = (Long) reportRun[0];
				Long fromdate1 = reportRun[4] == null ? null : ((Date) reportRun[4]).getTime();
				Long todate1 = reportRun[5] == null ? null : ((Date) reportRun[5]).getTime();
				Long fromdate2 = reportRun[6] == null ? null : ((Date) reportRun[6]).getTime();
				Long todate2 = reportRun[7] == null ? null : ((Date) reportRun[7]).getTime();
				
				String action = modDets.getStringVal("pollAction");
				// Bulk-download polls use the campaign-management namespace; every other poll
				// action uses the reporting namespace.
				String namespace = "GetBulkDownloadStatus".equals(action)? "https://bingads.microsoft.com/CampaignManagement/v12": "https://bingads.microsoft.com/Reporting/v12";
				String pollService = modDets.getStringVal("pollService");
				// Rows without a request id are skipped and do not affect the result.
				if (reportRun[1] != null) {
					Document doc = ZRBingAdsUtil.getDocumentBuilder(null);
					ZRBingAdsUtil.ZRBingAdsURLHolder holder = new ZRBingAdsUtil.ZRBingAdsURLHolder(pollService,ZRBingAdsUtil.getHeader(accessToken,ZRBingAdsUtil.getDeveloperToken(),doc,action,namespace,accountId,userId),ZRBingAdsUtil.getPollBody(doc,namespace, requestId,action),doc,action);
					String pollResponse = ZRBingAdsUtil.getPostResponse(holder.url, null, holder.getPostBodyXMLAsString(),holder.getRequestParameters(),this,req);
					doc=ZRBingAdsUtil.getDocumentBuilder(pollResponse);
					doc=ZRBingAdsUtil.getDocumentBuilder(pollResponse);
					if (isReqSuceeded(doc, action, (Long) reportRun[8], requestId, connModInfoId, module, fromdate1, todate1, fromdate2, todate2)) {
						ZRBingAdsUtil.updateDowloadInfo(connModInfoId, requestId, 2);
					} else {
						retStatus = false;
					}
				}
			}
		} catch (Exception ex) {
			// Any failure removes the monitor schedule. API-limit and timeout errors only make the
			// method return false; other errors set every module to status 700 and raise a
			// monitoring error.
			LOGGER.log(Level.INFO,"Bing Ads :: Exception while monitoring Async Jobs: for ConnectorDBInfo : {0} Exception : {1} Trace : {2}",new Object[] { dbInfo.connectorDBInfoId, ex, Arrays.toString(ex.getStackTrace()) });
			removeAsyncJobsMonitorFetchSch();
			if (ex instanceof ZDBException &&(((ZDBException) ex).isInstanceOf(BINGADS_INC_APILIMIT_EXCEEDED)||((ZDBException) ex).isInstanceOf(BINGADS_TIMEOUT_EXCEPTION))) {
				retStatus = false;
			}else{
				updateAllModStatusInNewTxn(700);
				throw new ZDBException(BINGADS_ERROR_WHILE_JONMONITORING, null, null, "");
			}
		}
		return retStatus;
	}

	/**
	 * Decides whether one polled request is finished. Bulk downloads count as done only when
	 * PercentComplete is exactly "100". Report jobs are not done while Pending, and a job marked
	 * Error is resubmitted through splitRequest as two smaller date ranges.
	 */
	public boolean isReqSuceeded(Document doc,String action,long schAddedTime,String requestId,long connModInfoId,String module,Long fromdate1,Long todate1,Long fromdate2,Long todate2) throws Exception{
		boolean retStatus = true;
	
		if ("GetBulkDownloadStatus".equals(action)) {
			String completePercent = doc.getElementsByTagName("PercentComplete").item(0).getTextContent();
			if (!completePercent.equals("100")) {
				retStatus = false;
			}
		} else {
			String completeSat = doc.getElementsByTagName("Status").item(0).getTextContent();
				if ("Pending".equals(completeSat)) {
					retStatus = false;
					// A Pending report whose schAddedTime exceeds 900 is treated as Error, so it
					// is split and resubmitted instead of being polled forever.
					if(schAddedTime>900L){
						LOGGER.log(Level.INFO, "BingAds :: Async Job Processing taken more than 15 mins Marking it as failed: for ConnectorDBInfo : {0} Report Run Id : {1}",new Object[] { this.dbInfo.connectorDBInfoId, requestId });
						completeSat="Error";
					}
				}
			// splitRequest throws when the failed range cannot be split further, and that
			// exception propagates to checkAsyncJobStatus.
			if ("Error".equals(completeSat)) {
				retStatus = false;
				splitRequest(requestId,module,fromdate1,fromdate2,todate1,todate2,connModInfoId);
			}
		}
		
		return retStatus;
	}
	
	/**
	 * Rebuilds modIdVsmodInfoMap for every selected module that has a module details row. Each
	 * module info processes its selected fields for the given mode, 1 for initial or 2 for sync.
	 */
	public void processFieldsForAllModules(ZDBRequest req, int mode) throws Exception{
		modIdVsmodInfoMap = new HashMap<String, ZRBingAdsModuleInfo>();
		loadFieldsForSelModules(req);
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext()) {
			ArrayList<String> selFields = new ArrayList<String>();
			String mod = ite.next();
			LOGGER.log(Level.INFO, "BingAds ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[] { mod, dbInfo.connectorDBInfoId });
			Object[] modDetsArr = dbInfo.getModDetsArr(mod);
			// A selected module with no module details row is skipped, so it is never downloaded
			// or imported in this run.
			if (modDetsArr == null) {
				continue;
			}
			selFields = dbInfo.getSelFieldsList(mod);
			ZRBingAdsModuleInfo bingadsmodinfo = new ZRBingAdsModuleInfo(req, dbInfo.getDBID(), modVsFieldInfo.get(mod), selFields, mode, modDetsArr, mod);
			bingadsmodinfo.processSelectedFields(mode);
			modIdVsmodInfoMap.put(mod, bingadsmodinfo);
			LOGGER.log(Level.INFO, "BingAds :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[] { mod, selFields.toString(), dbInfo.connectorDBInfoId });
		}
	}

	/**
	 * Loads system field info for every selected module, keyed by the module's default field
	 * names. A module missing from the defaults map makes fieldsInfo null and fails this call.
	 */
	public void loadFieldsForSelModules(ZDBRequest req) throws Exception {
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext()) {
			String module = ite.next();
			Map<String, JSONDefaultLoader.Field> fieldsInfo = (Map) info.getModVsFldDet(ConnectorService.BINGADS.getService()).get(module);
			modVsFieldInfo.put(module, ZRBingAdsUtil.getSysFieldsInfo(module, new ArrayList<String>(fieldsInfo.keySet())));
		}
	}
	
	/**
	 * Decides per module whether a full refetch is needed and records it in modVsIsFullFetch. Only
	 * modules for which checkIfToBeDownloaded holds are then written into a fresh module
	 * directory.
	 */
	public void downloadData(ZDBRequest req, int mode) throws Exception{
		for (int i = 0; i < dbInfo.selModules.size(); i++) {
			boolean isFullFetchReq=false;
			String mod = dbInfo.selModules.get(i);
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(mod);
			ConnectorColumnModification colMod = new ConnectorColumnModification(bingadsmodinfo.getObjId(), req,bingadsmodinfo.getFieldsMapForColMod());
			// Full fetch when a column was added, or when a deleted column counts as a deleted
			// dimension for this module and mode.
			if (colMod.isColAdded ||ZRBingAdsUtil.checkIfDimensionDeleted(bingadsmodinfo.getModuleString(),colMod.isColDeleted,colMod.delColFields,mode)){
				isFullFetchReq=true;
			}
			modVsIsFullFetch.put(bingadsmodinfo.getModuleString(), isFullFetchReq);
			if(ZRBingAdsUtil.checkIfToBeDownloaded(bingadsmodinfo)){
				bingadsmodinfo.addModDir(createAndGetModDataDir(mod, mode));
				// Accounts is written straight from account details with the module's own file
				// writer; every other module is fetched through fetchAndWriteFullData.
				if("Accounts".equals(mod)){
					bingadsmodinfo.setFileWriter();
					ZRBingAdsUtil.parseAccoutDetails(accessToken, userId, bingadsmodinfo,this,req);
				}else{
					ZRBingAdsUtil.fetchAndWriteFullData(req,this,mode,bingadsmodinfo,mode,isFullFetchReq,req.getZUID());
				}
			}
		}
	}
	
	/**
	 * Column deletions and modifications are applied first, before any file is imported. Each
	 * downloaded module is then cleaned up, split, imported and has its status saved. Finally the
	 * schedules are adjusted to match the remaining work.
	 */
	private void doImportProcess(ZDBRequest req, int mode) throws Exception {
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		doDelNModColProcess(req, mode);
		while (it.hasNext()) {
			String module = (String) it.next();
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(module);
			// Resubmits this module's failed requests before the isDownloaded check, so even a
			// module skipped below still gets new jobs queued.
			retryFailedDownloads(bingadsmodinfo);
			JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.BINGADS.getService()).get(module);
			if (!bingadsmodinfo.isDownloaded) {
				continue;
			}
			Long objId = bingadsmodinfo.getObjId();
			File modDir = getModuleDataDir(module, mode);
			// Non-incremental sync of a non-parent module: the refetched time range is deleted
			// first, because getImportType gives such modules APPEND and the old rows would
			// otherwise remain beside the new ones.
			if (mode == 2 && !bingadsmodinfo.isIncFech&&!modDets.getBooleanVal("isParent", false)) {
				deleteLastNdaysData(req, module, objId, bingadsmodinfo);
			}
			LOGGER.log(Level.INFO, "BingAds :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[] { dbInfo.getDBID(), module, modDir.list().length, mode, dbInfo.connectorDBInfoId });
			// Passes the module's key column from MOD_VS_PKCOL to the import through the
			// ZDBEXCOLLIST request attribute.
			req.setAttribute("ZDBEXCOLLIST", new String[]{ZRBingAdsUtil.MOD_VS_PKCOL.get(module)});
			// Splitting deletes each original file, so the directory is listed again on the next
			// line and only the chunks are imported.
			splitAllFilesInDirectory(modDir.list(),bingadsmodinfo);
			existImportWithNewTxnForAllFiles(req, null, objId,modDir.list(), mode, module);
			updateStatus(bingadsmodinfo, mode, req);
			ZRBingAdsUtil.updateImpstatus(bingadsmodinfo.getModuleInfoId());
			// In QA mode, parent modules are trimmed after import by deleteRecordsForQA.
			if(ZRBingAdsUtil.isQAModeEnabled(req.getZUID())&&modDets.getBooleanVal("isParent")){
				deleteRecordsForQA(req, module, objId, bingadsmodinfo);
			}
			LOGGER.log(Level.INFO,"BingAds : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated",new Object[] { module, dbInfo.getDBID(), mode,dbInfo.connectorDBInfoId, bingadsmodinfo.getDownloadSatus() });	
		}
		if(this.isReqBeRetried){
			checkNAddMontorSch(mode);
		}
		addNRemoveMonSch(mode,req);
	}
	
	/**
	 * Adds the monitor schedule in its own transaction, so it is saved independently of the
	 * surrounding work. It uses the req field rather than a parameter.
	 */
	public void checkNAddMontorSch(final int mode) throws Exception{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					public boolean executeCode(Object callBackData) throws Exception {
						addAsyncJobsMonitorSch(req,mode,false);
						return true;
					}
				}, null);
	}
	
	/**
	 * Resubmits each failed request as two date ranges. Meta rows are [0] request id and [1..4]
	 * the two ranges, and the first row with no [1] value ends the loop, leaving later rows
	 * untouched.
	 */
	public void retryFailedDownloads(ZRBingAdsModuleInfo bingadsModInfo) throws Exception {
		if(bingadsModInfo.getReqToBeRetried().size()==0){
			return;
		}
		ArrayList<String> reqs=bingadsModInfo.getReqToBeRetried();
		ArrayList<Object[]> reqsMeta=ZRBingAdsUtil.getReqIdsMeta(bingadsModInfo.getModuleInfoId(),reqs);
		for(int i=0;i<reqsMeta.size();i++){
			Object[] requestMeta=reqsMeta.get(i);
			String reqId=(String)requestMeta[0];
			if(requestMeta[1]==null){
				return;
			}
			Long fromdate1 = requestMeta[1] == null ? null : ((Date) requestMeta[1]).getTime();
			Long todate1 = requestMeta[2] == null ? null : ((Date) requestMeta[2]).getTime();
			Long fromdate2 = requestMeta[3] == null ? null : ((Date) requestMeta[3]).getTime();
			Long todate2 = requestMeta[4] == null ? null : ((Date) requestMeta[4]).getTime();
			splitRequest(reqId,bingadsModInfo.getModuleString(),fromdate1,fromdate2,todate1,todate2,bingadsModInfo.getModuleInfoId());
			this.isReqBeRetried=true;
		}
	}
	
	/**
	 * Replaces one failed request with new requests for its two sub-ranges. j=0 uses fromdate1 to
	 * todate1 and j=1 uses fromdate2 to todate2, and each new id is read from the module's
	 * downloadVariavble tag and stored with status 0. The parameters list both starts before both
	 * ends, unlike the row layout, so callers must keep that order.
	 */
	public void splitRequest(String requestId, String module,Long fromdate1, Long fromdate2, Long todate1, Long todate2,long connModInfoId) throws Exception{
		// Equal starts for the two halves mean the range cannot shrink any further, so the job is
		// reported as failed for a single day.
		if(fromdate1!=null){
			if(fromdate1.equals(fromdate2)){
				throw new ZDBException(BINGADS_JOBFAILED_FOR_1DAY, null, null, "");
			}
		}
		ArrayList<Object[]> newRunsTobeInserted = new ArrayList<Object[]>();
		JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService()).get(module);
		for (int j = 0; j < 2; j++) {
			ArrayList<ZRBingAdsUtil.ZRBingAdsURLHolder> urls = ZRBingAdsUtil.getModuleFetchBatchURL(req, accountId, module, accessToken, userId, dbInfo.getSelFieldsList(module), j==1?fromdate2:fromdate1,j==1?todate2:todate1);
			for(int i=0;i<urls.size();i++){
				ZRBingAdsUtil.ZRBingAdsURLHolder url = urls.get(i);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String requestVariable = modDets.getStringVal("downloadVariavble");
				if (url != null) {
					Object[] downloadStatus = new Object[6];
					String resp = ZRBingAdsUtil.getPostResponse(url.url, null, url.getPostBodyXMLAsString(),url.getRequestParameters(),this,req);
					Document doocument = ZRBingAdsUtil.getDocumentBuilder(resp);
					String DownloadRequestId = doocument.getElementsByTagName(requestVariable).item(0).getTextContent();
					downloadStatus[0] = connModInfoId;
					downloadStatus[1] = DownloadRequestId;
					downloadStatus[2] = 0;
					downloadStatus[3] = url.startDate == null ? null : df.format(new Date(url.startDate));
					downloadStatus[4] = url.toDate == null ? null : df.format(new Date(url.toDate));
					downloadStatus[5] = df1.format(new Date(System.currentTimeMillis()));
					newRunsTobeInserted.add(downloadStatus);
				}
			}
		}
		// The old request row is deleted only after every new request has been submitted, so a
		// submission failure leaves the old row in place.
		ZRBingAdsUtil.deleteRunIdsDowloadInfo(connModInfoId,requestId);
		ZRBingAdsUtil.insertIntoZRBingAdsDownloadInfo(dbInfo.connectorDBInfoId, newRunsTobeInserted);
	}
	
	@Override
	public String getImportType(int importMode, boolean isFirstTime,String mod) {
		String impType = "APPEND";
		try {
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(mod);
			JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService()).get(mod);
			if (bingadsmodinfo.isIncFech) {
				return modDets.getBooleanVal("isParent",false)?"UPDATEADD":"APPEND";
			}
			if (importMode == 1) {
				impType = (isFirstTime) ? "TRUNCATEADD" : "APPEND";
			} else {
				if(modDets.getBooleanVal("isParent",false)){
					impType="UPDATEADD";
				}else{
					impType = (modVsIsFullFetch.get(mod)) ? isFirstTime ? "TRUNCATEADD" : "APPEND" : "APPEND";
				}
			}
		} catch (Exception ex) {
			LOGGER.log(Level.INFO,"BingAds Exception while getting import type {0}",new Object[] {Arrays.toString(ex.getStackTrace()) });
		}
		return impType;
	}
	
	@Override
	protected ImportConfig getImpConfig(File crmDir, ConnectorModuleInfo cmi) throws Exception {
		ImportConfig ic = (ImportConfig) super.getImpConfig(crmDir, cmi);
		JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService()).get(cmi.getModuleString());
		ic.skipTop = modDets.getBooleanVal("isParent") && !"Accounts".equals(cmi.getModuleString())?2L:0L;
		return ic;
	}
	
	@Override
	public ImportConfig getImportConfigForNewFile(ImportConfig ic,String impFile,String module) throws Exception {
		ImportConfig newIc = (ImportConfig) ic;
		File file = null;
		ZRBingAdsModuleInfo bingadsModInfo = modIdVsmodInfoMap.get(module);
		try {														
			ArrayList<String> fieldsOrderList = new ArrayList<String>();
			file = new File(bingadsModInfo.getModDir().getAbsolutePath() + File.separator + impFile);
			CSVParser parser = new CSVParser(new InputStreamReader(new FileInputStream(file), "UTF-8"),CSVStrategy.DEFAULT_STRATEGY);
			
			String[] csvRecords = parser.getLine();
			for(int i=0;i<csvRecords.length;i++){
				fieldsOrderList.add(csvRecords[i].contains("\"")?csvRecords[i].split("\"")[1]:csvRecords[i]);
			}
			bingadsModInfo.setFieldOrderList(fieldsOrderList);
			newIc = (ImportConfig) getImpConfig(bingadsModInfo.getModDir(), bingadsModInfo);
			return newIc;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Splits every file currently in the module directory. The names passed in must be listed
	 * before the call, because splitting deletes the originals and adds chunk files.
	 */
	public void splitAllFilesInDirectory(String[] files,ZRBingAdsModuleInfo bingadsModInfo) throws Exception{
		for(int k=0;k<files.length;k++){
			splitLargeToSmallFiles(new File(bingadsModInfo.getModDir().getAbsolutePath() + File.separator + files[k]),bingadsModInfo.getModDir().getAbsolutePath());
		}
	}
	
	
	/**
	 * Adds the monitor and download schedules in one new transaction, so both are saved together
	 * and independently of the caller's transaction.
	 */
	public void addSyncMonitorNDownSchinNewTxn(final ZDBRequest req,final int mode,final boolean isInitiation) throws Exception{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO,"BingAds: Async Job Initiation completed  and adding sync fetch monitor scheduler for ConnectorDBInfoId : {0}",new Object[]{dbInfo.connectorDBInfoId});
				addAsyncJobsMonitorSch(req, mode, isInitiation);
				addDownloadSch(req, mode,0);
				return true;
			}
		}, null);
	}
	
	/**
	 * Copies the header into every chunk. A chunk is opened only when a data line arrives and
	 * closed once the parser's line number reaches a multiple of BINGADS_MAX_ROWS_PERFILE. A file
	 * holding only a header produces no chunk. The source file is always deleted at the end, and
	 * chunk names come from the current time in milliseconds.
	 */
	public void splitLargeToSmallFiles(File file,String dir) throws Exception{
		CSVParser parser=new CSVParser(new InputStreamReader(new FileInputStream(file), "UTF-8"),CSVStrategy.DEFAULT_STRATEGY);
		CSVPrinter writer=null;
		BufferedWriter fileWriter=null;
		String[] colHeaders=parser.getLine();
		while(true){
			String[] line=parser.getLine();
			// Opening lazily means a chunk boundary that falls exactly at the end of the data
			// leaves no chunk holding just a header.
			if(fileWriter==null&&line!=null){
				fileWriter=new BufferedWriter(new FileWriter(dir + File.separator + System.currentTimeMillis() + ".csv"));
				writer=new CSVPrinter(fileWriter);
				writer.println(colHeaders);
			}
			if(line==null){
				closeWriter(fileWriter);
				break;
			}										
			writer.println(line);
			
			if(parser.getLineNumber()%(BINGADS_MAX_ROWS_PERFILE)==0){
				closeWriter(fileWriter);
				fileWriter=null;
			}
		}
		closeWriter(fileWriter);
		file.delete();
	}
	
	/**
	 * Ignores null writers and logs close failures instead of throwing, so a failed close does not
	 * stop the splitting loop.
	 */
	void closeWriter(Writer w){
		try{
			if(w!=null){
				w.close();
			}
		}catch(Exception e){
			LOGGER.log(Level.INFO,"Exception occurred while splitting files");
		}
	}
	
	/**
	 * Runs the QA trim in a new transaction, so the deletion is saved independently of the import
	 * that came before it.
	 */
	public void deleteRecordsForQA(final ZDBRequest req,final String mod,final long objId,final ZRBingAdsModuleInfo bingadsmodinfo) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO, "Removing Data older than 30 Jan in Parent Modules For QA for {0} in ConnDBInfoId {1}", new Object[] { mod,dbInfo.connectorDBInfoId });
				deleteQARecords(objId,req, Long.toString(bingadsmodinfo.getModuleInfoId()), bingadsmodinfo);
				return true;
			}
		}, null);
	}
	
	/**
	 * Cleans up from a fixed cutoff on the "modified time" column. Views without that column are
	 * left unchanged.
	 */
	public void deleteQARecords(long objId, ZDBRequest req, String modId,ZRBingAdsModuleInfo bingadsmodinfo) throws Exception{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		if (vc.allViewColLCaseDispNameMap.get("modified time") != null) {
			ConnectorUtil.doCleanUpFromTime(vc,(Long) vc.allViewColLCaseDispNameMap.get("modified time")[0], false, 1517270400L, dbInfo, req,false,false);
		}
		
	}
	
	/**
	 * Runs deleteRecords in a new transaction before the module's import, so the removal is saved
	 * separately from the import that follows.
	 */
	public void deleteLastNdaysData(final ZDBRequest req, final String mod, final long objId,final ZRBingAdsModuleInfo bingadsmodinfo) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO, "Cleanup  Existing Data module :: {0}", new Object[] { mod });
				deleteRecords(objId,req, Long.toString(bingadsmodinfo.getModuleInfoId()), bingadsmodinfo);
				return true;
			}
		}, null);
	}
	
	/**
	 * Saves column details, download status and the computed last fetch time in one transaction.
	 * It uses the run's startTime, the module's stored time from details index 3 and the fetch
	 * period.
	 */
	public void updateStatus(ZRBingAdsModuleInfo bingadsmodinfo,int mode,ZDBRequest req) throws Exception{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				bingadsmodinfo.updateColDetailsInfoInDB();
				ConnectorUtil.updConnModStatus(bingadsmodinfo.getModuleInfoId(), bingadsmodinfo.getDownloadSatus());
				ConnectorUtil.updConnModLastFetchTime(bingadsmodinfo.getModuleInfoId(), 
						ZRBingAdsUtil.getValidLastFetchTime(bingadsmodinfo,startTime,(Long)dbInfo.getModDetsArr(bingadsmodinfo.getModuleString())[3],((ZRBingAdsDBInfo)dbInfo).getFetchPeriod(),req.getZUID()));
				return true;
			}
		}, null);
	}
	
	/**
	 * Picks a cutoff and deletes rows from it on the "time period" column. Full fetches use the
	 * fetch-period start; otherwise the module's last fetch time is used. The cutoff is floored to
	 * a whole day in milliseconds, for example 90,000,000 gives 90,000,000 − 3,600,000 =
	 * 86,400,000. Outside QA mode the module cleanup also runs.
	 */
	public void deleteRecords(long objId,ZDBRequest req, String modId,ZRBingAdsModuleInfo bingadsmodinfo) throws Exception{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		boolean isFullFetch=modVsIsFullFetch.get(bingadsmodinfo.getModuleString());
		long fetchTime=((ZRBingAdsDBInfo)dbInfo).getFetchPeriod();
		long leastRecToBeDel= isFullFetch?fetchTime:bingadsmodinfo.getLastFetchTime(dbInfo.getConnServiceName());
		leastRecToBeDel=leastRecToBeDel-(leastRecToBeDel%(24*60*60*1000));
		ConnectorUtil.doCleanUpFromTime(vc,(Long) vc.allViewColLCaseDispNameMap.get("time period")[0], false, leastRecToBeDel, dbInfo, req,false,false);
		if(!ZRBingAdsUtil.isQAModeEnabled(req.getZUID())){
			ConnectorUtil.doModuleCleanup(vc,(Long) vc.allViewColLCaseDispNameMap.get("time period")[0], dbInfo, req,false,false);
		}
	}
	
	/**
	 * For every processed module, applies deleted columns and then modified columns inside that
	 * module's own transaction call.
	 */
	public void doDelNModColProcess(ZDBRequest req, int mode) throws Exception {
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		while (it.hasNext()) {
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(it.next());
			final ConnectorColumnModification colMod = new ConnectorColumnModification(bingadsmodinfo.getObjId(), req,bingadsmodinfo.getFieldsMapForColMod());
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				public boolean executeCode(Object callBackData) throws Exception {
					colMod.doDelColProcess();
					colMod.doModColProcess();
					return true;
				}
			}, null);
		}
	}
	/**
	 * Adds or updates the two-minute monitor schedule. isInitialMode is "true" for mode 1, and
	 * isMonitorSch is "false" only when mode is 1 and isInitiation is set. For example, storeInfo
	 * passes (1, true) and gets "false", while checkNAddMontorSch(2) gets "true". ZUID is the
	 * database owner.
	 */
	public void addAsyncJobsMonitorSch(ZDBRequest req, int mode,boolean isInitiation) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
		addtnlParamsMap.put("isInitialMode", new String[] {  ((mode==1)?"true":"false"),"java.lang.String" });
		addtnlParamsMap.put("isMonitorSch", new String[] { (mode==1&&isInitiation)?"false":"true","java.lang.String" });
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long" });
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "2_Minutes", ((ZRBingAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
	}
	
	/**
	 * Adds or updates the two-minute download schedule, passing the owner ZUID, the initial-mode
	 * flag and the error count that later restores exceptionCount.
	 */
	public void addDownloadSch(ZDBRequest req,int mode,long errorCount) throws Exception{
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
		addtnlParamsMap.put("ZUID", new String[] {String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long" });
		addtnlParamsMap.put("exceptionCount", new String[] {String.valueOf(errorCount), "java.lang.Long" });
		addtnlParamsMap.put("isInitialMode", new String[] {  ((mode==1)?"true":"false"),"java.lang.String" });
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "2_Minutes", ((ZRBingAdsCommonInfo) info).getInitialFetchSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
	}
	/**
	 * Setting the monitor schedule to "none" turns it off for this connector DB info id.
	 */
	public void removeAsyncJobsMonitorFetchSch() throws Exception{
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", "none", ((ZRBingAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(), true, null, dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);
	}
		
	/**
	 * Trades the refresh token for an access token. Missing fields come back as "None". When the
	 * refresh token differs from the one held, both the field and the stored row are updated so
	 * the next run uses the new one.
	 */
	public void fetchAccessToken(ZDBRequest req) throws Exception {
		JSONObject refrehTokenObj = ZRBingAdsUtil.getAccessTokenFromRefreshToken(refreshToken,req,this);
		accessToken = ConnectorUtil.getStringFrmJSONObjWithdef(refrehTokenObj, "access_token","None");
		String newRefreshToken = ConnectorUtil.getStringFrmJSONObjWithdef(refrehTokenObj, "refresh_token", "None");
		if (!newRefreshToken.equals(refreshToken)) {
			refreshToken = newRefreshToken;
			ZRBingAdsUtil.updRefreshToken(newRefreshToken, dbInfo.connectorDBInfoId);
		}
	}
	
	/**
	 * Initial-run submission for the given modules, skipping any module already at status 900.
	 * Jobs start at the fetch-period start, or at a fixed start in QA mode. API-limit and timeout
	 * errors return false so a later run can continue; other errors are reported through
	 * handleErrorForMode and rethrown. When every module is submitted, all statuses are reset to
	 * 0.
	 */
	public boolean initiateAsyncJobs(ZDBRequest req,ArrayList<String> mod) throws Exception{
		boolean isAllModsInitiated=true;
		try{
			fetchAccessToken(req);
			for(int i=0;i<mod.size();i++){
				Object[] modInfo = dbInfo.getModDetsArr(mod.get(i));
				if(900 != (Integer)modInfo[1]){
					initiateAsyncJobs((Long)modInfo[0],(String)modInfo[4],1,accessToken,dbInfo.connectorDBInfoId,accountId,dbInfo.getSelFieldsList(mod.get(i)),ZRBingAdsUtil.isQAModeEnabled(req.getZUID())?1514764800000L:((ZRBingAdsDBInfo)dbInfo).getFetchPeriod(),req.getZUID());
				}	
			}
		}catch(Exception ex){
			if (ex instanceof ZDBException&&(((ZDBException) ex).isInstanceOf(BINGADS_INC_APILIMIT_EXCEEDED)||((ZDBException)ex).isInstanceOf(BINGADS_TIMEOUT_EXCEPTION))) {
				isAllModsInitiated=false;
			}else{
				handleErrorForMode(1, req, ex);
				throw ex;
			}
		}
		if(isAllModsInitiated) updateAllModStatusInNewTxn(0);
		return isAllModsInitiated;
	}
	
	/**
	 * Sync submission. A module is fully refetched when its status is 800 or 0, a column was
	 * added, or a dimension was deleted; otherwise it starts from its last fetch time. It needs
	 * processFieldsForAllModules first, because it reads modIdVsmodInfoMap.
	 */
	public void initiateAsyncJobsForSync(ZDBRequest req,ArrayList<String> selMods,int mode)throws Exception{
		for(int i=0;i<selMods.size();i++){
			boolean isFullFetchReq=false;
			String module = selMods.get(i);
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(module);
			ConnectorColumnModification colMod = new ConnectorColumnModification(bingadsmodinfo.getObjId(), req,bingadsmodinfo.getFieldsMapForColMod());
			if (bingadsmodinfo.getDownloadSatus() == 800||bingadsmodinfo.getDownloadSatus() ==0|| colMod.isColAdded ||ZRBingAdsUtil.checkIfDimensionDeleted(module,colMod.isColDeleted,colMod.delColFields,mode)){
				isFullFetchReq=true;
			}
			initiateAsyncJobs(bingadsmodinfo.getModuleInfoId(),module,mode,accessToken,dbInfo.connectorDBInfoId,accountId,getSelFieldsList(module),isFullFetchReq
					?ZRBingAdsUtil.isQAModeEnabled(req.getZUID())?1514764800000L:((ZRBingAdsDBInfo)dbInfo).getFetchPeriod():bingadsmodinfo.getLastFetchTime(dbInfo.getConnServiceName()),req.getZUID());
		}
	}	
	
	/**
	 * Submits one request per batch URL and collects the returned ids as download rows with status
	 * 0. The module is then set to 900 in a new transaction and the rows are stored. QA mode adds
	 * a fixed end date; with no URLs the method returns and changes nothing.
	 */
	public void initiateAsyncJobs(long connModInfoId,String module,int mode,String accessToken,long connDBInfoId,String accId,ArrayList<String> selFields,long fromDate,long zuid) throws Exception{
		LOGGER.log(Level.INFO, "BingAds::: initiating Async jobs for module {0} connectorDBInfoID {1}", new Object[] {module,connDBInfoId});
		ArrayList<Object[]> downloadlist=new ArrayList<Object[]>();
		ArrayList<ZRBingAdsUtil.ZRBingAdsURLHolder> urls = ZRBingAdsUtil.getModuleFetchBatchURL(req,accId,module,accessToken,userId, selFields, fromDate,ZRBingAdsUtil.isQAModeEnabled(zuid)?Long.valueOf(1515542400000L):null);
		if(urls==null){
			return;
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONDefaultLoader.Module modDets=(JSONDefaultLoader.Module)ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService()).get(module);
		String requestVariable = modDets.getStringVal("downloadVariavble");
		for (int i = 0; i < urls.size(); i++) {
			ZRBingAdsUtil.ZRBingAdsURLHolder url = urls.get(i);
			Object[] downloadStatus = new Object[6];
			String resp = ZRBingAdsUtil.getPostResponse(url.url, null, url.getPostBodyXMLAsString(),url.getRequestParameters(),this,req);
			Document doc = ZRBingAdsUtil.getDocumentBuilder(resp);
			String DownloadRequestId = doc.getElementsByTagName(requestVariable).item(0).getTextContent();
			downloadStatus[0] = connModInfoId;
			downloadStatus[1] = DownloadRequestId;
			downloadStatus[2] = 0;
			downloadStatus[3] = url.startDate == null ? null : df.format(new Date(url.startDate));
			downloadStatus[4] = url.toDate == null ? null : df.format(new Date(url.toDate));
			downloadStatus[5] = df1.format(new Date());
			downloadlist.add(downloadStatus);
		}

		ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 900L);
		ZRBingAdsUtil.insertIntoZRBingAdsDownloadInfo(connDBInfoId,downloadlist);
	}
		
	/**
	 * Sets every selected module to the given status in a new transaction. New modules and modules
	 * already at 0 stay at 0. The cached detail array is updated too, so later checks in the same
	 * run, such as the 900 check in initiateAsyncJobs, see the new value.
	 */
	public void updateAllModStatusInNewTxn(final int status) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				for (String mod : dbInfo.selModules) {
					Object[] modInfo = (Object[]) dbInfo.getModDetsArr(mod);
					if (modInfo != null) {
						int newStatus = ((newModules != null && newModules.containsKey(mod)) || (Integer) modInfo[1] == 0 ) ? 0: status;
						ConnectorUtil.updConnModStatus((Long) modInfo[0], newStatus);
						modInfo[1] = newStatus;
					}
				}
				return true;
			}
		}, null);
	}
	
	/**
	 * Removes the monitor and initial schedules. In initial mode it also reports the initial-run
	 * error and turns the sync schedule off. It always rethrows the exception.
	 */
	private void handleErrorForMode(int mode, ZDBRequest req, Exception ex) throws Exception {
		LOGGER.log(Level.INFO,"BingAds::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}", new Object[] { mode, ex.getMessage(), dbInfo.connectorDBInfoId });
		this.removeAsyncJobsMonitorFetchSch();
		this.removeInitialSch();
		if (mode == 1) {
			this.handleConnErrorOnInitial(req, ex);
			changeSyncSchStatus(false);
		} else {
			this.handleConnErrorOnSync(req, ex);
		}
		throw ex;
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		if (ex instanceof ZDBException &&((ZDBException) ex).errCode.equals(BINGADS_UNAUTHORISED_ACCESS)) {
			ConnectorUtil.sendMailForIntegUsers("BINGADS_INVALID_TOKEN_MAIL",req.getEmailId(), req,dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), userName,dbConfig.getDBName(), dateString,ZDBDomainAPI.getProductName(req));
		} else if (ex instanceof ZDBException &&((ZDBException) ex).errCode.equals(BINGADS_ACCESS_DENIED)) {
			ConnectorUtil.sendMailForIntegUsers("BINGADS_INVALID_TOKEN_MAIL",req.getEmailId(), req,dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), userName,dbConfig.getDBName(), dateString,ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req),ZDBDomainAPI.getProductName(req),((ZRBingAdsDBInfo) dbInfo).getClientName());
		} else {
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	/**
	 * API-limit errors import whatever has already been downloaded. Timeouts while exceptionCount
	 * is below 5 do the same and add a download schedule in a new transaction. Anything else goes
	 * to handleErrorForMode, which rethrows.
	 */
	private void handleException(int mode, ZDBRequest req, Exception ex) throws Exception {
		if (ex instanceof ZDBException&&((ZDBException) ex).isInstanceOf(BINGADS_INC_APILIMIT_EXCEEDED)) {
			handleAPILimitError(mode, req, ex);
		}else if (ex instanceof ZDBException&&((ZDBException) ex).isInstanceOf(BINGADS_TIMEOUT_EXCEPTION)&&exceptionCount<5) {
			handleAPILimitError(mode, req, ex);
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				public boolean executeCode(Object callBackData) throws Exception {
					LOGGER.log(Level.INFO,"BingAds: Connection got timedout  ConnectorDBInfoId : {0}",new Object[] { dbInfo.connectorDBInfoId });
					// The post-increment passes the current count to the schedule and only then
					// increments the field.
					addDownloadSch(req, mode,exceptionCount++);
					return true;
				}
			}, null);
		} else {
			handleErrorForMode(mode, req, ex);
		}
	}
	/**
	 * Schedules stay in place while any processed module is at status 100 or 800. Otherwise the
	 * success steps run: in the initial run the sync schedule is enabled, the initial schedule
	 * removed and the success mail sent; in a sync run the monitor and initial schedules are
	 * removed.
	 */
	public void addNRemoveMonSch(int mode,ZDBRequest req) throws Exception {
		boolean isSchRemove=true;
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		while (it.hasNext()) {
			ZRBingAdsModuleInfo bingadsmodinfo = modIdVsmodInfoMap.get(it.next());
			if (bingadsmodinfo.downloadStatus == 100||bingadsmodinfo.downloadStatus==800) {
				isSchRemove=false;
				break;
			}
		}
		if(isSchRemove){
			doPostSchedulerSuccessOperations(req, mode);
			if(mode==1){
				changeSyncSchStatus(true);
				removeInitialSch();
				sendInitialSuccessMail(req);
			}
			if(mode==2){
				removeAsyncJobsMonitorFetchSch();
				removeInitialSch();
			}
			LOGGER.log(Level.INFO,"BingAds : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}",new Object[]{dbInfo.connectorDBInfoId});
			changeSyncSchStatus(true);
		}
	}
	/**
	 * Tries to import what was downloaded. If that import fails, the new exception goes back
	 * through handleException, so repeated failures are classified again rather than lost.
	 */
	private void handleAPILimitError(int mode, ZDBRequest req, Exception ex) throws Exception{
		LOGGER.log(Level.INFO,"BingAds ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}", new Object[] { mode, ex.getMessage(), dbInfo.connectorDBInfoId });
		try {
			doImportProcess(req, mode);
		} catch (Exception exp) {
			handleException(mode, req, exp);
		}
	}

	@Override
	public String getClientName() {
		return ((ZRBingAdsDBInfo)dbInfo).getClientName();
	}
	
	/**
	 * Restarts the connection as an initial run. It clears request ids, restores deleted modules,
	 * reconciles the selection, rebuilds fields for mode 1, adds the initiating monitor schedule
	 * and resets every module and the connector status to 0. USERCLEANUP "true" also records the
	 * cleanup time.
	 */
	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception {
		ZRBingAdsUtil.deleteAllRunIdsDowloadInfo(dbInfo.connectorDBInfoId);
		restoreDelModNViewsFromAudit(req, dbInfo.connectorDBInfoId);
		handleModuleSelDeSel(req, this, info.getModuleDetails(ConnectorService.BINGADS.getService()), null, null, true);
		processFieldsForAllModules(req, 1);
		addAsyncJobsMonitorSch(req, 1, true);
		ConnectorUtil.updAllConModStatusInConnDB(dbInfo.connectorDBInfoId, 0L);
		updateConnectorDBStatus(0);
		if(req.getAttribute("USERCLEANUP")!=null && req.getAttribute("USERCLEANUP").equals("true"))
			ConnectorUtil.updateCleanupTime(dbInfo.getConnectorDBInfoId(), System.currentTimeMillis());
	}
	
	@Override
	public void create(ZDBRequest req, Long dbId, String orgId,
			String service) throws Exception {
		setupProcess(req, dbId, service);
	}
	
	/**
	 * Returns "Revoked" when the access token is null, when the GetUser first name differs from
	 * the stored user name, or on unauthorised or bad-request errors. Any other error propagates
	 * to the caller.
	 */
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		checkifReAuthAllowed();
		String validity = "Active";
	
		try {
			fetchAccessToken(req);
			if (accessToken==null) {
				return "Revoked";
			}
			Document doc = ZRBingAdsUtil.getDocumentBuilder(null);
			ZRBingAdsUtil.ZRBingAdsURLHolder holder = new ZRBingAdsUtil.ZRBingAdsURLHolder("https://clientcenter.api.bingads.microsoft.com/Api/CustomerManagement/v12/CustomerManagementService.svc", ZRBingAdsUtil.getHeader(accessToken,ZRBingAdsUtil.getDeveloperToken(), doc,null,"https://bingads.microsoft.com/Customer/v12", null, null),ZRBingAdsUtil.getUserInfoBody(doc, "https://bingads.microsoft.com/Customer/v12"), doc,"GetUser");
			String userInfo = ZRBingAdsUtil.getPostResponse(holder.url, null, holder.getPostBodyXMLAsString(),holder.getRequestParameters(),this,req);
			doc = ZRBingAdsUtil.getDocumentBuilder(userInfo);
			String newUserName = doc.getElementsByTagName("a:FirstName").item(0).getTextContent();
			if (!newUserName.equals(userName)) {
				validity = "Revoked";
			}
		} catch (Exception ex) {
			if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(BINGADS_UNAUTHORISED_ACCESS) || ((ZDBException) ex).isInstanceOf(BINGADS_BAD_REQUEST))) {
				validity = "Revoked";
			} else {
				throw ex;
			}
		}
		return validity;
	}
	/**
	 * Re-authentication. It first checks that the new token can see the stored account. A
	 * different user id without CONFIRMED returns a confirmation message and saves nothing;
	 * otherwise the new user details and refresh token are saved. The local accessToken, userId
	 * and userName shadow the fields, so comparisons use this.userId explicitly.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		Long connDBInfoId = dbInfo.getConnectorDBInfoId();
		String accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
		String userId = req.getRequiredParam("USERID");
		boolean confirmed = req.getBooleanParam("CONFIRMED", false);
		
		Object[] newUserDets=ZRBingAdsUtil.isValidUserToReAuth(accessToken,accountId,this,req);
		if (newUserDets==null) {
			throw new ZDBException(BINGADS_ACCESS_DENIED, new Object[]{((ZRBingAdsDBInfo) dbInfo).getClientName()}, null);
		}
		if (!userId.equals(this.userId) && !confirmed) {
			String newUserName = req.getRequiredParam("USERNAME");
			returnValues.put("confirmed", false);
			returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.diffusermsg", this.userName, newUserName, I18NAPI.get(req).g("zrpt.conn.js.fb"), ZDBDomainAPI.getProductName(req)));
		} else {
			String userName = req.getRequiredParam("USERNAME");
			returnValues.put("confirmed", true);
			returnValues.put("client_name", userName);
			returnValues.put("is_token_valid",I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
			LOGGER.log(Level.INFO,"Bing Ads Reauthenticated for connectorDBInfoId :: {0} and ZUID :: {1}", new Object[] { dbInfo.connectorDBInfoId, req.getZUID() });
			// Index 1 of the validated details goes in the user-name position and index 0 in the
			// user-id position, matching the argument order used below.
			ZRBingAdsUtil.updateZRFBAdsConnInfo(connDBInfoId, (String) newUserDets[1], (String) newUserDets[0], req.getRequiredParam("REFRESHTOKEN"));
		}
	}
	/**
	 * Rewrites the stored connection info with the current user name and user id, and replaces the
	 * stored refresh token with a constant encrypted value.
	 */
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		ZRBingAdsUtil.updateZRFBAdsConnInfo(dbInfo.connectorDBInfoId, userName, userId, EARUtil.encrypt("123"));
	}
	
	/**
	 * Removes this connection's monitor and initial schedules before the base class cleanup runs.
	 */
	@Override
	public void doPostDeleteConnectorOperations() throws Exception {
		this.removeAsyncJobsMonitorFetchSch();
		this.removeInitialSch();
		super.doPostDeleteConnectorOperations();
	}
}
