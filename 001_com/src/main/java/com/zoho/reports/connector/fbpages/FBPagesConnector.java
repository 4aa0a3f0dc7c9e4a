/*
 * Sets up a Facebook Pages reporting connector and keeps its tables filled with page, post and
 * insights data. The create path copies module templates into a new or existing database, stores
 * the connector row, selected pages and schedules, and renames the copied views. initialProcess
 * and syncProcess share one pipeline: processFieldList builds the per-module maps, fetchData
 * writes CSV files per module, and importCSVIntoTables loads them after deleting rows that overlap
 * the new window. Page status codes drive the work: 0 means the page still needs a full fetch, 300
 * means it was deselected, and 100 marks a page whose full fetch finished.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the per-run state that the download and import steps share, so processFieldList must run
 * before fetchData and importCSVIntoTables in any one run.
 */
public class FBPagesConnector extends Connector implements ConnectorConstants, FBPagesConstants {
	
	/**
	 * Request kept from construction and used by the methods that take no request argument, such
	 * as fetchData and the import transactions.
	 */
	private ZDBRequest req;
	private final static Logger LOGGER = Logger.getLogger(FBPagesConnector.class.getName());
	
	/**
	 * Same object as the inherited dbInfo, cast to the Facebook Pages type for the token, start
	 * time and selected pages; it stays null from the creation constructor until storeInitialInfo
	 * sets it.
	 */
	public FBPagesDBInfo fbdbInfo;
	
	/**
	 * Keyed by module id such as "General Insights"; processFieldList replaces it on each call, so
	 * a lookup before that call fails.
	 */
	private Map<String, FBPagesModuleInfo> modIdVsModInfoMap;
	/**
	 * Column add, modify and delete details per module id; importCSVIntoTables applies them, and
	 * an isColAdded entry makes the module refetch and reload from the start.
	 */
	private Map<String, ConnectorColumnModification> modIdVsColModMap;
	
	/**
	 * Pages found with status 0 in fetchData; they are fetched from the connector start time, and
	 * updateFullFetchPages later sets them to 100.
	 */
	private List<String> fullFetchPages = new ArrayList<String>();
	/**
	 * Pages found with status 300 in fetchData, whose selection rows are then deleted.
	 */
	private List<String> deletedPages = new ArrayList<String>();
	
	/**
	 * Set by fetchData from a per-user global setting; when on, the fixed qa* bounds below replace
	 * the real fetch window and the delete window used before import.
	 */
	private boolean isQAMode = false;
	/**
	 * When the global setting fbpages.force.fullfetch is "true", sync fetches and imports every
	 * module as in the initial run.
	 */
	private boolean forcedFullFetchMode = false;
	
	/**
	 * In QA mode the init pair bounds the initial fetch and the sync pair bounds sync fetches;
	 * qaSyncSince also sets the import delete window.
	 */
	private long qaInitSince = 1522368000000L;		// 30-Mar-2018
	private long qaInitUntil = 1524960000000L;		// 29-Apr-2018
	private long qaSyncSince = 1525046400000L;		// 30-Apr-2018
	private long qaSyncUntil = 1527724800000L;		// 31-May-2018
	
	private String service = ConnectorService.FBPAGES.getService();

	/**
	 * Used in creation
	 */
	public FBPagesConnector(ZDBRequest req) throws Exception {
		// The creation path has no stored connector row yet, so only the service group is passed,
		// and dbInfo and fbdbInfo stay unset.
		super(ConnectorService.FBPAGES.getGroup());
		this.req = req;
	}
	
	/**
	 * Used for operations
	 */
	public FBPagesConnector(long connDbInfoId, ZDBRequest req) throws Exception {
		// The parent loads the stored connector info for connDbInfoId into dbInfo, and the cast
		// below depends on that.
		super(ConnectorService.FBPAGES.getGroup(), connDbInfoId, req);
		this.req = req;
		fbdbInfo = (FBPagesDBInfo)dbInfo;
	}
	
	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		// A given dbId means the setup goes into an existing database that the user must be
		// allowed to use; a null dbId means a new database is copied from the templates.
		boolean isInsideDB = dbId != null;
		String userId = req.getRequiredParam("USERID");
		String userName = req.getRequiredParam("USERNAME");
		JSONArray selFBPages = new JSONArray(req.getRequiredParam("SUBENTITIES"));
		// Rejects the request before any copying when the number of chosen pages exceeds the
		// limit.
		FBPagesUtil.checkPagesLimit(selFBPages.length(), req);
		String clientName = userName + " - " + userId;
		
		ArrayList<String> templateNames = (ArrayList<String>)FBPagesUtil.getModTemplateNames(getSelectedModList(req, service));
		
		if(isInsideDB) {
			FBPagesUtil.checkUserCanSetupInDB(dbId, userId, ConnectorService.FBPAGES.getService());
			
			// Suffix flag 1 marks an in-database setup; storeInitialInfo computes the suffix again
			// with the same flag.
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
			copyInSameDB(req, templateNames, connSuffix, dbId, service);
			LOGGER.log(Level.INFO, "Facebook Pages :: Initial Setup Process :: Inside DB :: Copied Successfully :: DBID - {0}", dbId);
		} 
		else {
			dbId = copyDatabase(req, templateNames, false, service);
			LOGGER.log(Level.INFO, "Facebook Pages :: Initial Setup Process :: New DB :: Copied Successfully :: DBID - {0}", dbId);
		}
		// Must come before insertSelPages, because storeInitialInfo sets dbInfo and insertSelPages
		// does nothing while dbInfo is null.
		storeInitialInfo(!isInsideDB, dbId, userName, clientName, service);
		insertSelPages(req, selFBPages);
		addInitialSch(req);
		// The sync schedule is added now with the flag false, and initialProcess turns it on
		// through changeSyncSchStatus only after the first load succeeds.
		addSyncSch(req, false);
		
		req.setAttribute("DBID", dbId);
	}
	
	/**
	 * Creates the connector row, module rows and extension row for a new setup, then reloads
	 * dbInfo from storage so later steps see the stored ids and settings.
	 */
	public void storeInitialInfo(boolean isNewDB, Long dbId, String userName, String clientName, String service) throws Exception {
		// A missing SCHEDULETIME parameter falls back to "none".
		String schName = req.getParam("SCHEDULETIME", "none");
		String timeZone = getTimeZoneFromReq(req);
		
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, clientName, dbId);
		
		// The new-DB flag is stored inverted: 0 for a new database and 1 for setup inside an
		// existing one, matching the suffix call above.
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, schName, 0, System.currentTimeMillis(), FBPagesUtil.getCleanUpMonths(req), 
				userName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
		
		storeInitialModuleInfo(getSelectedModList(req, service), dbId, info.getModuleDetails(service), connDBInfoId, req);
		insConnectorExtn(connDBInfoId, req);
		
		// Reloaded only after the module and extension rows are inserted, so the loaded info
		// includes them.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		fbdbInfo = (FBPagesDBInfo)dbInfo;
		
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// The views copied from the templates are renamed with "$" and the connector suffix passed
		// in, so several connectors can share one database.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
		insertSelCols(req, service);
		
		// Clear DBConfig Cache
		ZDBCacheAPI.setDBConfigModified(dbId);
	}
	
	/**
	 * Inserts the selected pages for the current connector
	 * 
	 * @param req
	 * @param selFBPages - The selected pages
	 * @throws Exception
	 */
	private void insertSelPages(ZDBRequest req, JSONArray selFBPages) throws Exception {
		if(dbInfo == null) {
			return;
		}
		long connDBInfoId = dbInfo.getConnectorDBInfoId();
		ArrayList<Object[]> pagesInfo = new ArrayList<Object[]>();
		for (int i = 0; i < selFBPages.length(); i++) {
			pagesInfo.add(new Object[] {connDBInfoId, selFBPages.get(i), 0});
		}
		FBPagesUtil.insertFBSelPages(pagesInfo);
	}
	
	@Override
	public void insConnectorExtn(Long connDBInfoId, ZDBRequest req) throws Exception {
		FBPagesUtil.insertFBPagesConnDBInfo(connDBInfoId, req.getRequiredParam("USERID"), req.getRequiredParam("TOKEN"), req.getRequiredLongParam("CLEANUPMONTHS"));
	}
	
	@Override
	public String getTimeZoneFromReq(ZDBRequest req) {
		return req.getRequiredParam("SCHTIMEZONE");
	}

	@Override
	public String getClientName() {
		return fbdbInfo.getFBDisplayName() + " - " + fbdbInfo.getAppUserID();
	}

	@Override
	public JSONObject getCreateResp(ZDBRequest req) throws Exception {
		JSONObject resp = new JSONObject();
		resp.put("message", I18NAPI.g(req, "zrpt.conn.js.setupsuccmesg"));
		resp.put("conndbinfoid", dbInfo.getConnectorDBInfoId());
		resp.put("dbid", Long.toString(dbInfo.getDBID()));
		resp.put("dbname", ZDBCacheAPI.getDBConfig(Long.valueOf(dbInfo.getDBID()), req).getDBName());
		resp.put("orgname", fbdbInfo.getFBDisplayName());
		return resp;
	}
	
	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod) {
		FBPagesModuleInfo modInfo = modIdVsModInfoMap.get(mod);
		
		// A module with status 0 (never loaded) or with newly added columns is also reloaded
		// whole: TRUNCATEADD on the first file and APPEND on the rest.
		if("Page Information".equals(mod) || "Post Insights".equals(mod) || modInfo.getModuleStatus() == 0 || modIdVsColModMap.get(mod).isColAdded) {
			return isFirstTime ? "TRUNCATEADD" : "APPEND";
		}
		else {
			// Otherwise importMode 1 behaves the same way, and modes 2 and 3 only append, relying
			// on the rows already removed in importCSVIntoTables; any other mode yields null.
			switch(importMode) {
				case 1:
					return isFirstTime ? "TRUNCATEADD" : "APPEND";
					
				case 2:
					return "APPEND";
					
				case 3:
					return "APPEND";
			}
		}
		
		return null;
	}

	/**
	 * Runs the first full load; the cleanup in finally runs on success or failure, and the initial
	 * schedule is always removed so it never reruns.
	 */
	public void initialProcess() throws Exception {
		try {
			processFieldList(1);
			// Cleared before fetchData fills it, so only pages found with status 0 in this run are
			// marked as 100 afterwards.
			fullFetchPages.clear();
			fetchData(1);
			importCSVIntoTables(1);
			updateFullFetchPages(100);
			// The sync schedule is enabled only after the import succeeded; an exception skips
			// this step and goes to handleConnErrorOnInitial.
			changeSyncSchStatus(true);
			sendInitialSuccessMail(req);
			doPostSchedulerSuccessOperations(req, 1);
			updateConnectorDBLastFetchTime();
		} catch(Exception e) {
			handleConnErrorOnInitial(req, e);
		} finally {
			deleteAllDownloadedFiles(req, false);
			removeInitialSch();
		}
	}
	
	/**
	 * Runs an incremental load; errors are passed to handleConnErrorOnSync instead of being
	 * thrown, and downloaded files are always deleted.
	 */
	public void syncProcess() throws Exception {
		try {
			doPreSyncOperations(req);

			fullFetchPages.clear();
			forcedFullFetchMode = ZDBGlobalSettings.get("fbpages.force.fullfetch", "false").equals("true");
			
			// Module selection changes are applied before processFieldList so that the maps are
			// built for the current set of modules.
			handleModuleSelDeSel(req, this, info.getModuleDetails(service), null);
			processFieldList(2);
			fetchData(2);
			importCSVIntoTables(2);
			// Runs after the import so that rows just loaded for deselected pages are also
			// removed.
			handleDelPages();
			performCleanUp();
			// Marks status 100 only after import and cleanup, so a failed run leaves those pages
			// at 0 and the next run fetches them in full again.
			updateFullFetchPages(100);
			doPostSchedulerSuccessOperations(req, 2);
			updateConnectorDBLastFetchTime();
		} 
		catch(Exception e) {
			handleConnErrorOnSync(req, e);
		}
		finally {
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Updates the page status for the given pages list
	 * @param status
	 * @throws Exception
	 */
	private void updateFullFetchPages(int status) throws Exception {
		if(!fullFetchPages.isEmpty()) {
			FBPagesUtil.updatePageStatus(fullFetchPages, dbInfo.connectorDBInfoId, status);
		}
	}
	
	@Override
	public void updateSubEntities(ZDBRequest req) throws Exception {
		JSONArray selPagesNew = new JSONArray(req.getRequiredParam("SUBENTITIES"));
		FBPagesUtil.checkPagesLimit(selPagesNew.length(), req);
		
		List<String> selFBPages = fbdbInfo.getSelectedPages();
		// The true flag asks for the wider list of known pages, which can include pages outside
		// the active selection, such as those marked deleted.
		List<String> selFBPagesAll = FBPagesUtil.getFBSelPagesID(dbInfo.getConnectorDBInfoId(), true);
		List<String> pagesToAdd = new ArrayList<String>();
		// Starts as every active page; each page that is still chosen is taken out, so only the
		// dropped pages remain.
		List<String> pagesToDel = new ArrayList<String>(selFBPages);
		List<String> pagesToUpd = new ArrayList<String>();
		for(int i = 0; i < selPagesNew.length(); i++) {
			String pageId = selPagesNew.getString(i);
			// For example, with active [A,B], known [A,B,C] and new [B,C,D], C goes to update, D
			// goes to add, B is kept, and A stays in the delete list.
			if(selFBPagesAll.contains(pageId) && !selFBPages.contains(pageId)) {
				pagesToUpd.add(pageId);
			} else if(!selFBPages.contains(pageId)) {
				pagesToAdd.add(pageId);
			} else {
				pagesToDel.remove(pageId);
			}
		}
		
		FBPagesUtil.processModifiedPages(pagesToAdd, pagesToDel, pagesToUpd, dbInfo.connectorDBInfoId);
	}
	
	/**
	 * Downloads the data for all selected pages
	 * @param mode
	 * @throws Exception
	 */
	private void fetchData(int mode) throws Exception {
		ArrayList<Object[]> selPages = FBPagesUtil.getFBSelPages(dbInfo.getConnectorDBInfoId());
		// Only pages still listed for the stored token are processed; a selected page missing from
		// this list is skipped for every module.
		List<FBPagesUtil.FBPage> fbPages = FBPagesUtil.getPagesListForUser(fbdbInfo.getAuthToken());
		Map<String, FBPagesUtil.FBPage> pageInfoMap = new HashMap<String, FBPagesUtil.FBPage>();
		
		isQAMode = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "fbpages.qa.mode");
		
		// Fetch pages information for the selected pages
		for(Object[] page : selPages) {
			String pageId = (String)page[0];
			int pageStatus = (Integer)page[1];
			FBPagesUtil.FBPage pageInfo = FBPagesUtil.getPageInfo(pageId, fbPages);
			
			if(pageInfo == null) {
				continue;
			}
			
			// Status 300 pages are recorded for removal and left out of pageInfoMap, so nothing is
			// downloaded for them.
			if(pageStatus == 300) {
				deletedPages.add(pageId);
			} else {
				pageInfoMap.put(pageId, pageInfo);
				if(pageStatus == 0) {
					fullFetchPages.add(pageId);
				}
			}
		}
		if(!deletedPages.isEmpty()) {
			FBPagesUtil.deleteFBSelPages(deletedPages, dbInfo.connectorDBInfoId);
		}
		
		// Download the data of each selected module
		if(forcedFullFetchMode) {
			// Forcing mode 1 here also makes the files go to the mode 1 directories, which
			// importCSVIntoTables reads when the same setting is on.
			mode = 1;
		}
		// Taken once, so all modules in one run share the same end point unless QA mode replaces
		// it.
		Long until = System.currentTimeMillis();
		for(String mod : dbInfo.selModules) {
			Long since = (mode == 1) ? fbdbInfo.getStartTime() : modIdVsModInfoMap.get(mod).getLastFetchTime(dbInfo.getConnServiceName());
			
			if(isQAMode) {
				since = (mode == 2) ? qaSyncSince : qaInitSince;
				until = (mode == 2) ? qaSyncUntil : qaInitUntil;
			}
			if(mod.equals("Page Information")) {
				// These two modules always write into the mode 1 directory, and the import reads
				// them from there in every mode.
				downloadPageInfoCSV(pageInfoMap, 1);
			} else if(mod.equals("Post Insights")) {
				downloadPostInsightsCSV(pageInfoMap, 1);
			} else {
				downloadInsightsCSV(modIdVsModInfoMap.get(mod), mode, since, until, pageInfoMap);
			}
		}
	}
	
	/**
	 * Downloads the page information for all the selected pages and stores in a CSV file
	 * @param pageInfoMap
	 * @param mode
	 * @throws Exception
	 */
	private void downloadPageInfoCSV(Map<String, FBPagesUtil.FBPage> pageInfoMap, int mode) throws Exception {
		File csvDir = createAndGetModDataDir("Page Information", mode);
		// The temp file name is unique inside the module directory, so several files can exist
		// side by side and all are imported.
		File pageInfoFile = File.createTempFile("Page Information", ".csv", csvDir);
		
		try(BufferedWriter bw = new BufferedWriter(new FileWriter(pageInfoFile))) {
			CSVPrinter csv = new CSVPrinter(bw);
			
			ArrayList<String> fields = modIdVsModInfoMap.get("Page Information").usrSelFields;
			for(String field : fields) {
				csv.print(field);
			}
			csv.println();
			
			for(String pageId : pageInfoMap.keySet()) {
				FBPagesUtil.FBPage pageInfo = pageInfoMap.get(pageId);
				csv.print(pageInfo.getName());
				csv.print(pageInfo.getId());
				csv.print(pageInfo.getAbout());
				csv.print(pageInfo.getDescription());
				csv.print(pageInfo.getCategory());
				csv.print(pageInfo.getFanCount());
				csv.println();
			}
		}
	}
	
	/**
	 * Downloads the post information for all the selected pages and stores in a CSV file
	 * @param pageInfoMap
	 * @param mode
	 * @throws Exception
	 */
	private void downloadPostInsightsCSV(Map<String, FBPagesUtil.FBPage> pageInfoMap, int mode) throws Exception {
		File csvDir = createAndGetModDataDir("Post Insights", mode);
		File postInsightsFile = File.createTempFile("Post Insights", ".csv", csvDir);
		
		try(BufferedWriter bw = new BufferedWriter(new FileWriter(postInsightsFile))) {
			CSVPrinter csv = new CSVPrinter(bw);
			
			ArrayList<String> fields = modIdVsModInfoMap.get("Post Insights").usrSelFields;
			for(String field : fields) {
				csv.print(field);
			}
			csv.println();
			
			for(String pageId : pageInfoMap.keySet()) {
				FBPagesUtil.FBPage pageInfo = pageInfoMap.get(pageId);
				String pageToken = pageInfo.getAccessToken();
				// Reads the post limit from the request for each page, and it bounds how many
				// posts are requested per page.
				int limit = FBPagesUtil.getPostLimit(req);
				List<FBPagesUtil.FBPost> posts = FBPagesUtil.getPostsForPage(pageId, pageToken, limit);
				
				for(FBPagesUtil.FBPost post : posts) {
					Date createdTime = post.getCreatedTime();
					for(String field : fields) {
						if(field.equals("created_time")) {
							// Created time is written in the connector's time zone by
							// dateToTimeString.
							csv.print(dateToTimeString(createdTime));
						} else if(field.equals("type")) {
							csv.print(post.getType());
						} else if(field.equals("link")) {
							csv.print(post.getLink());
						} else if(field.equals("post_id")) {
							csv.print(post.getId());
						} else if(field.equals("page_id")) {
							csv.print(pageId);
						} else if(field.equals("message")) {
							csv.print(post.getMessage());
						} else if(field.equals("comments")) {
							csv.print(String.valueOf(post.getCommentsCount()));
						} else if(field.equals("shares")) {
							csv.print(String.valueOf(post.getSharesCount()));
						} else if(post.insightMetrics.containsKey(field)) {
							csv.print(String.valueOf(post.insightMetrics.get(field)));
						} else {
							csv.print("0");
						}
					}
					csv.println();
				}
			}
		}
	}
	
	/**
	 * Downloads the insights data for all the selected pages of the given module and stores in a CSV file
	 * @param modInfo
	 * @param mode
	 * @param since
	 * @param until
	 * @param pageInfoMap
	 * @throws Exception
	 */
	private void downloadInsightsCSV(FBPagesModuleInfo modInfo, int mode, Long since, Long until, Map<String, FBPagesUtil.FBPage> pageInfoMap) throws Exception {
		// A "/" in the module name is turned into "_" for the folder name, and importCSVIntoTables
		// applies the same change when it reads the folder.
		File csvDir = createAndGetModDataDir(modInfo.getModuleString().replace("/", "_"), mode);
		
		for (String pageId : pageInfoMap.keySet()) {
			FBPagesUtil.FBPage pageInfo = pageInfoMap.get(pageId);
			String pageToken = pageInfo.getAccessToken();
			// A page goes back to the connector start time when it is new, when the module was
			// never loaded, or when columns were added; otherwise the fetch starts at the given
			// since.
			boolean isFullFetch = fullFetchPages.contains(pageId) || modInfo.getModuleStatus() == 0 || modIdVsColModMap.get(modInfo.getModuleString()).isColAdded;
			
			Date sinceDate = null;
			if(isQAMode || !isFullFetch) {
				sinceDate = new Date(since);
			} else {
				sinceDate = new Date(fbdbInfo.getStartTime());
			}
			sinceDate = DateUtils.truncate(sinceDate, Calendar.DATE);
			
			Date endDate = new Date(until);
			endDate = DateUtils.truncate(endDate, Calendar.DATE);
			
			// If the start day is today's date there is no finished day to ask for, and the page
			// is skipped.
			if(sinceDate.compareTo(endDate) == 0) {
				continue;
			}
			
			// The last day requested is yesterday, since the current day is not complete.
			endDate = DateUtils.addDays(endDate, -1);
			
			// When only one day is left, that day is the whole batch; for example, a start of day
			// 5 and an end of day 5 give a single batch ending on day 5.
			Date untilDate = (sinceDate.compareTo(endDate) == 0) ? endDate : computeUntil(sinceDate, endDate);
			FBPagesInsightsParser parser = new FBPagesInsightsParser(pageId, csvDir, modInfo, dbInfo.getTimeZone());
			
			// The API window is widened by one day on each side of the batch, from the day before
			// sinceDate to the day after untilDate.
			TargetURL urlDaily = FBPagesUtil.getInsightsURL(pageId, modInfo.getSelectedDailyMetrics(), 
					dateToString(DateUtils.addDays(sinceDate, -1)), dateToString(DateUtils.addDays(untilDate, 1)), "day");
			TargetURL urlLife = FBPagesUtil.getInsightsURL(pageId, modInfo.getSelectedLifetimeMetrics(), 
					dateToString(DateUtils.addDays(sinceDate, -1)), dateToString(DateUtils.addDays(untilDate, 1)), "lifetime");
			
			// For example, from day 0 to end day 104 with the default size of 90, batches end on
			// day 90 and then on day 104; each new batch starts on the previous end day, and
			// computeUntil(104, 104) returns day 194, which ends the loop.
			while(untilDate.compareTo(endDate) <= 0) {
				String response = FBPagesUtil.getResponseFromAPI(urlDaily, pageToken, false);
				JSONObject dailyData = new JSONObject(response);
				JSONObject lifetimeData = null;
				
				// The lifetime request is only made when lifetime metrics are selected; otherwise
				// the parser gets null for that data.
				if (!modInfo.getSelectedLifetimeMetrics().isEmpty()) {
					response = FBPagesUtil.getResponseFromAPI(urlLife, pageToken, false);
					lifetimeData = new JSONObject(response);
				}
				
				parser.parse(dailyData, lifetimeData);
				
				sinceDate = untilDate;
				untilDate = computeUntil(sinceDate, endDate);
				// The next request uses the new batch window, widened by one day on each side in
				// the same way.
				urlDaily.addParam("since", dateToString(DateUtils.addDays(sinceDate, -1)), false, true, false);
				urlDaily.addParam("until", dateToString(DateUtils.addDays(untilDate, 1)), false, true, false);
				urlLife.addParam("since", dateToString(DateUtils.addDays(sinceDate, -1)), false, true, false);
				urlLife.addParam("until", dateToString(DateUtils.addDays(untilDate, 1)), false, true, false);
			}
			
			parser.createCSV();
		}
	}
	
	/**
	 * Handles deleted pages during sync mode
	 * @throws Exception
	 */
	private void handleDelPages() throws Exception {
		ViewConfig vcGenInsights = ZDBCacheAPI.getConfig(modIdVsModInfoMap.get("General Insights").getObjId(), req);
		String uniqueColumnName = "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("unique id")[0];
		String matchColumnName = (String) "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("page id")[0];
		// Builds a bracketed, comma-separated list of the selected page ids for a "not in" match
		// on the page id column.
		String matchValue = "(" + String.join(",", fbdbInfo.getSelectedPages()) + ")";
		String tableName = "T_" + vcGenInsights.getTableId();
		final List<String> uniqueIds = FBPagesUtil.getUniqueIds(tableName, req, matchColumnName, uniqueColumnName, matchValue, "not in");
		
		// Each module's delete runs in its own transaction; the Page Information and Post Insights
		// tables are fully rewritten on import, so they are skipped.
		for(String modId : dbInfo.getSelModList()) {
			final FBPagesModuleInfo fbModInfo = modIdVsModInfoMap.get(modId);
			
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					ViewConfig vc = ZDBCacheAPI.getConfig(fbModInfo.getObjId(), req);
					if(!"Page Information".equals(modId) && !"Post Insights".equals(modId)  && !uniqueIds.isEmpty()) {
						ConnectorUtil.deleteRowsFromTable("unique id", uniqueIds, req, vc);
					}
					return true;
				}
			}, null, 3000);
		}
	}
	
	/**
	 * Imports all the CSV files into their respective tables
	 * @param mode
	 * @throws Exception
	 */
	private void importCSVIntoTables(int mode) throws Exception {
		for(String modId : dbInfo.selModules) {
			final ConnectorColumnModification cm = modIdVsColModMap.get(modId);
			
			// Column changes are applied in a separate transaction before import, so the tables
			// have the columns that the new CSVs carry.
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					LOGGER.log(Level.INFO, "Facebook Pages Analytics Integration Logs :: " + modId + " Connector column modification process started for ZUID :: " + req.getZUID());
					cm.doModColProcess();
					cm.doDelColProcess();
					LOGGER.log(Level.INFO, "Facebook Pages Analytics Integration Logs :: " + modId + " Connector column modification completed for ZUID :: " + req.getZUID());
					return true;
				}
			}, null, 3000);
		}
		
		ViewConfig vcGenInsights = ZDBCacheAPI.getConfig(modIdVsModInfoMap.get("General Insights").getObjId(), req);
		String uniqueColumnName = "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("unique id")[0];
		String matchColumnName = (String) "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("date")[0];
		// Rows dated on or after the last fetch day are removed first; the new fetch covers those
		// days again, and without this they would be stored twice.
		Date matchDate = isQAMode ? DateUtils.truncate(new Date(qaSyncSince), Calendar.DATE) : DateUtils.truncate(new Date(dbInfo.getLastFetchTime()), Calendar.DATE);
		String matchValue = String.valueOf(matchDate.getTime());
		// When the date column's type entry equals DATE_AS_DATE, the millisecond value becomes a
		// SQL expression through getFromUnixTimeSQLViaSeconds so it compares with a date column.
		if (((Long)vcGenInsights.allViewColLCaseDispNameMap.get("date")[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			matchValue = ZDBGeneralUtil.getFromUnixTimeSQLViaSeconds(matchValue);
		}
		String tableName = "T_" + vcGenInsights.getTableId();
		final List<String> uniqueIds = FBPagesUtil.getUniqueIds(tableName, req, matchColumnName, uniqueColumnName, matchValue, ">=");
		
		for(String modId : dbInfo.selModules) {
			final FBPagesModuleInfo fbModInfo = modIdVsModInfoMap.get(modId);
			
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					ViewConfig vc = ZDBCacheAPI.getConfig(fbModInfo.getObjId(), req);
					if(!"Page Information".equals(modId) && !"Post Insights".equals(modId) && !uniqueIds.isEmpty()) {
						ConnectorUtil.deleteRowsFromTable("unique id", uniqueIds, req, vc);
					}
					return true;
				}
			}, null, 3000);
			
			// These modules, and every module under forced full fetch, were written into the mode
			// 1 directory by fetchData, so they must be read from there.
			int impMode = (modId.equals("Page Information") || modId.equals("Post Insights") || forcedFullFetchMode) ? 1 : mode;
			ImportConfig ic = getImpConfig(getModuleDataDir(modId.replace("/", "_"), impMode), fbModInfo);
			// Passes the module's match columns to the import through this request attribute.
			req.setAttribute("ZDBEXCOLLIST", fbModInfo.getMatchCols());
			
			existImportWithNewTxnForAllFiles(req, ic, fbModInfo.getObjId(), getModuleDataDir(modId.replace("/", "_"), impMode).list(), impMode, modId);
			
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					fbModInfo.updateColDetailsInfoInDB();
					return true;
				}
			}, null, 3000);
			// Status 1 marks the module as loaded, so getImportType stops treating it as a module
			// that needs a full reload.
			ConnectorUtil.updConnModStatusInNewTxn(fbModInfo.getModuleInfoId(), 1L);
			// The last fetch time is set to the inherited startTime, which becomes the since value
			// of the next sync for this module.
			ConnectorUtil.updConnModLastFetchTimeInNewTxn(fbModInfo.getModuleInfoId(), startTime);
		}
	}
	
	/**
	 * Removes old data as per the cleanup months setting
	 * @throws Exception
	 */
	private void performCleanUp() throws Exception {
		int cleanUpMonths = FBPagesUtil.getCleanUpMonths(req);
		// A setting of 0 turns cleanup off.
		if(cleanUpMonths == 0) {
			return;
		}
		
		ViewConfig vcGenInsights = ZDBCacheAPI.getConfig(modIdVsModInfoMap.get("General Insights").getObjId(), req);
		String uniqueColumnName = "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("unique id")[0];
		String matchColumnName = (String) "C_" + (Long) vcGenInsights.allViewColLCaseDispNameMap.get("date")[0];
		String matchValue = String.valueOf(DateUtils.truncate(DateUtils.addMonths(new Date(dbInfo.getLastFetchTime()), -1 * cleanUpMonths), Calendar.DATE).getTime());
		if (((Long)vcGenInsights.allViewColLCaseDispNameMap.get("date")[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			matchValue = ZDBGeneralUtil.getFromUnixTimeSQLViaSeconds(matchValue);
		}
		String tableName = "T_" + vcGenInsights.getTableId();
		final List<String> uniqueIds = FBPagesUtil.getUniqueIds(tableName, req, matchColumnName, uniqueColumnName, matchValue, "<=");
		
		// The id list comes from General Insights and is applied to every insights module, so all
		// tables drop the same rows.
		for(String modId : dbInfo.selModules) {
			final FBPagesModuleInfo fbModInfo = modIdVsModInfoMap.get(modId);
			
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					ViewConfig vc = ZDBCacheAPI.getConfig(fbModInfo.getObjId(), req);
					if(!"Page Information".equals(modId) && !"Post Insights".equals(modId) && !uniqueIds.isEmpty()) {
						ConnectorUtil.deleteRowsFromTable("unique id", uniqueIds, req, vc);
					}
					return true;
				}
			}, null, 3000);
		}
	}
	
	/**
	 * Converts the given Java date to string format
	 * @param date
	 * @return
	 */
	private String dateToString(Date date) {
		// A new formatter on each call means no SimpleDateFormat instance is shared, since that
		// class is not thread-safe.
		DateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
		return format.format(date);
	}
	
	/**
	 * Converts the given Java date to a date and time string in the connector's time zone
	 * @param date
	 * @return
	 */
	private String dateToTimeString(Date date) {
		// Hours are on a 12-hour clock, with the AM or PM marker from the format's locale.
		DateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
		format.setTimeZone(TimeZone.getTimeZone(dbInfo.getTimeZone()));
		return format.format(date);
	}
	
	/**
	 * Adds the given number of days to the
	 * provided date
	 * 
	 * @param date
	 * @param days
	 * 
	 * @return the shifted date
	 */
	private Date addDate(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}
	
	/**
	 * Computes the end date of the next download batch, capped at until
	 * (batch size in days from settings, 90 by default)
	 * 
	 * @param since
	 * @param until
	 * 
	 * @return
	 */
	private Date computeUntil(Date since, Date until) {
		// A batch size setting that is missing or not a number falls back to 90 days.
		int daysToAdd = 0;
		try {
			daysToAdd = Integer.parseInt(ZDBGlobalSettings.get("fbpages.pages.batchsize", "90"));
		} catch(Exception ex) {
			daysToAdd = 90;
		}
		
		Date plus90 = addDate(since, daysToAdd);
		
		// Equal bounds return a date past the end bound, which makes the batch loop in
		// downloadInsightsCSV stop after its last batch instead of repeating it.
		if(since.compareTo(until) == 0) {
			return plus90;
		}
		
		// Otherwise the batch is capped at the end bound; for example, day 90 with end day 104
		// returns day 104 instead of day 180.
		if(plus90.compareTo(until) > 0) {
			return until;
		}
		
		return plus90;
	}

	/**
	 * Builds the module info and column modification details for each selected module
	 * @param mode
	 * @throws Exception
	 */
	public void processFieldList(int mode) throws Exception {
		modIdVsModInfoMap = new HashMap<String, FBPagesModuleInfo>();
		modIdVsColModMap = new HashMap<String, ConnectorColumnModification>();
		HashMap<String, ArrayList<String>> selModFieldsMap = dbInfo.getSelModFieldsMap();
		
		for(String modID : selModFieldsMap.keySet()) {
			Map<String, JSONDefaultLoader.Field> fieldDets = ((JSONDefaultLoader.Module)info.getModuleDetails(service).get(modID)).getFields();
			
			// Keep the selected fields in the module's field order
			ArrayList<String> selFields = new ArrayList<String>();
			for(String field : fieldDets.keySet()) {
				if(selModFieldsMap.get(modID).contains(field)) {
					selFields.add(field);
				}
			}
			
			// The module info is built first, because the column modification below depends on its
			// object id and on the field map built by processSelectedFields.
			FBPagesModuleInfo fbModInfo = new FBPagesModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(modID), fieldDets, req, modID);
			fbModInfo.processSelectedFields(mode);
			ConnectorColumnModification cm = new ConnectorColumnModification(fbModInfo.getObjId(), req, fbModInfo.getFieldsMapForColMod());
			
			modIdVsModInfoMap.put(modID, fbModInfo);
			modIdVsColModMap.put(modID, cm);
		}
	}

	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		
		if (ex instanceof ZDBException && (((ZDBException) ex).errCode.equals(FBPagesErrorCodes.FBP_INVALID_TOKEN_ERR) || ((ZDBException) ex).errCode.equals(FBPagesErrorCodes.FBP_APP_NOT_INSTALLED_ERR))) {
			ConnectorUtil.sendMailForIntegUsers("FB_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBDomainAPI.getProductName(req), dbConfig.getDBName(), dateString);
		} else {
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		
		String authToken = req.getRequiredParam("TOKEN");
		// Entry 0 of the returned array is taken as the user id and entry 1 as the display name.
		String userInfo[] = FBPagesUtil.getUserInfoFromAccessToken(req, authToken);
		String userName = userInfo[1];
		String userId = userInfo[0];
		long connDBInfoId = dbInfo.getConnectorDBInfoId();
		
		List<FBPagesUtil.FBPage> fbPages = FBPagesUtil.getPagesListForUser(authToken);
		
		if(fbPages.isEmpty()) {
			throw new ZDBException(FBPagesErrorCodes.FBP_NO_PAGES_ERR);
		}
		
		if(!userId.equals(fbdbInfo.getAppUserID())) {
			throw new ZDBException(FBPagesErrorCodes.FBP_DIFF_USER_ERR);
		}
		
		FBPagesUtil.updateFBAuthToken(connDBInfoId, authToken);
		// The client name is updated to the name from the new token.
		ConnectorUtil.updateClientName(connDBInfoId, userName);
		
		returnValues.put("confirmed", true);
		returnValues.put("client_name", userName);
		returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
	}

	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		// Reports the stored token as active or revoked using a localized label.
		String token = fbdbInfo.getAuthToken();
		if(FBPagesUtil.isTokenValid(token, true)) {
			return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active");
		}
		return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_revoked");
	}
	
	@Override
	public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
		// Returns a new list, so callers can change it without affecting the connector's state.
		return new ArrayList<String>(FBPagesUtil.getFBSelPagesID(dbInfo.getConnectorDBInfoId()));
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		FBPagesUtil.updateFBAuthToken(dbInfo.getConnectorDBInfoId(), EARUtil.encrypt("123"));
	}
}
