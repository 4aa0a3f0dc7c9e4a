/*
 * Connects a reporting database to an OPM server, reads its device, alarm, business-view and
 * performance data over its JSON API, and imports that data into one table per selected module.
 * Setup copies the template tables, either into a new database or into an existing one, stores the
 * connector and module rows, and registers the initial and recurring schedules. Both the initial
 * sync and each later sync build one module object per selected module, then download and import
 * the data. Before the module downloads, lists that several modules share (devices, business
 * views, report ids) are fetched once into an OPMDataFactory. While that factory exists,
 * getAPIResponse sends calls through it.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.sqltable.LazyRefreshQueryTable;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.opm.modules.Alarms;
import com.zoho.reports.connector.opm.modules.BVHistory;
import com.zoho.reports.connector.opm.modules.BVMapping;
import com.zoho.reports.connector.opm.modules.BusinessViews;
import com.zoho.reports.connector.opm.modules.DevicesInventory;
import com.zoho.reports.connector.opm.modules.Events;
import com.zoho.reports.connector.opm.modules.PerformanceMetrics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class OPMConnector extends Connector implements OPMErrorCodes, OPMConstants {

	private static final Logger LOGGER = Logger.getLogger(OPMConnector.class.getName());
	/**
	 * Rebuilt on every processFieldsList call, keyed by the selected module name.
	 * downloadAndImportData reads it, so the two must run in that order.
	 */
	public Map<String, OPMModuleInfo> moduleInfoMap;
	/**
	 * Non-null only while downloadAndImportData runs. getAPIResponse checks it to decide whether
	 * to go through the shared factory or call the server directly.
	 */
	private OPMDataFactory opmDataFactory = null;
	
	public OPMConnector() throws Exception {
		super(ConnectorService.OPM.getGroup());
	}

	public OPMConnector(long connectorDBInfoId, ZDBRequest req) throws Exception {
		super(ConnectorService.OPM.getGroup(), connectorDBInfoId, req);
	}

	public OPMDBInfo getDBInfo() {
		return (OPMDBInfo) this.dbInfo;
	}

	@Override
	public String getClientName() {
		return dbInfo.getClientName();
	}

	/**
	 * Maps each of the seven display names to its module class. Each module gets this connector,
	 * its stored detail array and the request. Any other name throws, so a stored module name that
	 * no case covers fails the whole processFieldsList loop.
	 */
	private OPMModuleInfo getOPMModule(String moduleName, ZDBRequest req) throws Exception {
		switch(moduleName) {
		case "OPM Inventory":
			return new DevicesInventory(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Alarms":
			return new Alarms(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Alarm History":
			return new Events(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Business View History":
			return new BVHistory(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Business Views":
			return new BusinessViews(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Business View to Device Mapping":
			return new BVMapping(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		case "OPM Performance Details":
			return new PerformanceMetrics(this, dbInfo.getModDetsArr(moduleName), req, moduleName);
		default:
			throw new Exception("Invalid module name : " + moduleName);
		}
	}

	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		setupProcess(req, dbId, service);
	}

	/**
	 * A null dbId means a new database. In that case the selected tables are copied into a fresh
	 * database, which gets a default folder. Otherwise the tables are copied into the given
	 * database under a connector suffix, and the returned module-to-table map is passed on.
	 * storeInitialInfo must run before the schedules are added, because addSyncSch reads the
	 * schedule time and ids from dbInfo, which storeInitialInfo loads.
	 */
	public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
		HashMap<String, String> modVsTableName = null;
		ArrayList<String> selModList = getSelectedModList(req, service);
		ArrayList<String> tempSelModList = OPMUtil.getTempSelModsList(selModList);
		String connectorName = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));

		boolean isNewDB = (dbId == null);

		if (!isNewDB) { 
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, connectorName, dbId);
			modVsTableName = copyInSameDB(req, tempSelModList, connSuffix, dbId, service);

			// Removes every entry equal to dbId from the shared copying-state list. The i-- after
			// a removal re-checks the same index, so adjacent duplicates are not skipped. For
			// example, the list [7, 7, 9] with dbId 7 ends as [9].
			for (int i = 0; i < LazyRefreshQueryTable.dbIdInCopyingState.size(); i++) {
				if (dbId.equals(LazyRefreshQueryTable.dbIdInCopyingState.get(i))) {
					LazyRefreshQueryTable.dbIdInCopyingState.remove(i--);
				}
			}
		} else {
			dbId = copyDatabase(req, tempSelModList, false, service);
			setDefaultFolder(req, dbId, "OpManager Data");
		}

		LOGGER.log(Level.INFO, "OPM Setup created!!! DBID : {0} , IsNewDB : {1}", new Object[] {dbId, isNewDB});
		storeInitialInfo(req, dbId, selModList, modVsTableName, isNewDB, service, connectorName);
		addInitialSch(req);
		addSyncSch(req, false);
	}

	@Override
	public void addSyncSch(ZDBRequest req, boolean status) throws Exception {
		// Registers or updates the recurring sync job. It is keyed by the connector id and
		// scheduled at the stored schedule time in the server's default time zone. The owner is
		// the user resolved from the database id. The status argument decides whether the job
		// starts enabled: setupProcess passes false, and the job is switched on later after a
		// successful initial sync.
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", dbInfo.getSchTime(), info.getSyncFetchSchDetails(), status, null,
				Long.valueOf(ZDBZIDUtil.getZUIDFromDBId(Long.valueOf(dbInfo.getDBID()), null)), Calendar.getInstance().getTimeZone().getID(), true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Unset request parameters fall back to 12 cleanup months and 1 fetch-from month, while
	 * SCHEDULETIME is required. The suffix flag and the stored copy flag are both 0 for a new
	 * database and 1 for an existing one. For each module, the table matching the module's
	 * template name must already be in the database, because its object id is read from the
	 * display-name map without a null check.
	 */
	public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> moduleList, HashMap<String, String> modVsTabName, boolean isNewDB, String service, String connectorName) throws Exception {
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		String tZone = IAMUtil.getCurrentUser().getTimezone();
		long initTime = System.currentTimeMillis();
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 12);
		String schTime = req.getRequiredParam("SCHEDULETIME");
		int fetchFromMonths = req.getIntParam("FETCHFROMMONTHS", 1);
		String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, connectorName, dbId); 
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, schTime, 0, initTime, cleanupMonths, connectorName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, fetchFromMonths, 0);
		OPMUtil.insertOPMConnectionInfo(connDBInfoId, req);

		List<Object[]> moduleInfo = new ArrayList<>();
		HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
		for (String moduleName : moduleList) {
			long objId = viewIdvsObjIdMap.get(OPMUtil.getAttrValueForMod(moduleName, "templateName")).longValue();

			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			// The row holds the module id, connector id, a starting status of 0, the table's
			// object id, the setup time and the module name.
			Object[] moduleEntry = {connModInfoId, connDBInfoId, 0, objId, initTime, moduleName};
			moduleInfo.add(moduleEntry);
		}
		AdminAction.addDBProps("zdb.system.table", "true", dbId, req);
		ConnectorUtil.insConnectorModInfo(moduleInfo);

		// Reloads dbInfo from the rows just inserted, so this instance reflects the stored
		// connector from here on. The dependent views are then renamed by replacing the "$$"
		// placeholder with the connector suffix.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		ConnectorUtil.ConnDetsHolder detsHolder = getDepViewList(req);
		ConnectorUtil.renameDBObjects(detsHolder.viewsList.toArray(), req, "$$", connSuffix, dbId);

		insertSelCols(req, service);
		ConnectorUtil.insConnectorUserInfo(connectorName, req.getZUID(), dbId, connDBInfoId, service);
	}

	/**
	 * Runs with mode 1. The recurring sync schedule is enabled only after the download and import
	 * succeed. Any failure is handed to the initial error handler and then rethrown. The finally
	 * block always deletes the downloaded files. It removes the one-time initial schedule only
	 * when the database status reads 1, so a failed initial sync keeps its schedule.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		long connDBInfoId = dbInfo.getConnectorDBInfoId();
		try {
			LOGGER.log(Level.INFO, "OPM Initial Sync started for the connector: {0}", connDBInfoId);
			doPreInitialFetchOperations(req);
			doAddlPreSyncOperations();
			processFieldsList(req, 1);
			
			downloadAndImportData(req, 1);
			changeSyncSchStatus(true);
			sendInitialSuccessMail(req);
			doPostSchedulerSuccessOperations(req, 1); 
			postSyncOperations();
			LOGGER.log(Level.INFO, "Initial Sync success for the connector: {0}", connDBInfoId);
		} catch(Exception e) {
			LOGGER.log(Level.SEVERE, "OPM Initial Sync failed for the connector: {0}, OPM Bulid No: {1}", new Object[]{connDBInfoId, getDBInfo().getBuildNumber()});
			handleConnErrorOnInitial(req, e);
			throw e;
		} finally { 
			deleteAllDownloadedFiles(req, false);
			if(ConnectorUtil.getDBStatus(Long.valueOf(dbInfo.getDBID()), -1).intValue() == 1) {
				LOGGER.log(Level.FINE, "Initial sync success, hence removing sync scheduler");
				removeInitialSch();
			}
		}
	}

	/**
	 * Runs with mode 2. Module selection changes are applied in a separate new transaction before
	 * the fields are processed, so that step commits on its own, apart from the per-module
	 * download transactions. Errors go to the sync error handler and are rethrown, and downloaded
	 * files are always deleted.
	 */
	public void syncProcess(ZDBRequest req) throws Exception {
		long connDBInfoId = dbInfo.getConnectorDBInfoId();
		try {
			LOGGER.log(Level.INFO, "OPM Sync started for the connector: {0}", connDBInfoId);
			doPreSyncOperations(req);
			doAddlPreSyncOperations();
			ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
				this.handleModuleSelDeSel(req, this, OPMUtil.MODID_VS_DETAILS, null);
				return true;
			}, null);
			processFieldsList(req, 2);
			downloadAndImportData(req, 2);
			doPostSchedulerSuccessOperations(req, 2);
			postSyncOperations();
			LOGGER.log(Level.INFO, "OPM Sync success for the connector: {0}", connDBInfoId);
		} catch(Exception e) {
			LOGGER.log(Level.INFO, "OPM Sync failed for the connector: {0}, OPM Build No: {1}", new Object[]{connDBInfoId, getDBInfo().getBuildNumber()});
			handleConnErrorOnSync(req, e);
			throw e;
		} finally { 
			deleteAllDownloadedFiles(req, false);
		}
	}

	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception {
		// Resets the status of every module under this connector to 0 and applies module selection
		// changes in a new transaction before the base class re-runs the initial setup.
		ConnectorUtil.updAllConModStatusInConnDB(dbInfo.getConnectorDBInfoId(), 0L);
		ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
			this.handleModuleSelDeSel(req, this, OPMUtil.MODID_VS_DETAILS, null);
			return true;
		}, null);
		super.reInitialSetup(req);
	}

	private void doAddlPreSyncOperations() throws Exception {
		checkForUpgradeChanges();
	}

	/**
	 * Upgrade handling runs only when the server's current build is strictly greater than the
	 * stored one. For example, stored 12100 and current 12150 triggers it, while equal or lower
	 * builds do nothing. The new build is saved both in the table and in the in-memory dbInfo, so
	 * the next sync does not repeat the upgrade.
	 */
	private void checkForUpgradeChanges() throws Exception {
		Integer currOPMBuild = OPMUtil.getOPMBuildNumber(dbInfo);
		Integer prevOPMBuild = getDBInfo().getBuildNumber();

		if(currOPMBuild > prevOPMBuild) {
			updateBuildNumberInDb(currOPMBuild);
			doUpgradeChanges(currOPMBuild);
		}
	}

	private void updateBuildNumberInDb(Integer buildNo) throws Exception {
		OPMUtil.updateOPMBuildNo(dbInfo.getConnectorDBInfoId(), buildNo);
		getDBInfo().setBuildNumber(buildNo);
	}

	/**
	 * Re-registers every module that is default or selected and whose "edition" build is no higher
	 * than the current build. A missing edition counts as the least supported build. The old
	 * selection row is deleted right away, and the new rows with fresh sequence ids are inserted
	 * in one batch at the end. An exception for one module is logged and that module is skipped,
	 * so the others still go through.
	 */
	private void doUpgradeChanges(Integer currOPMBuild) throws Exception {
		Integer leastSupportedBuild = OPMUtil.getLeastSupportedOPMBuild();
		ArrayList<Object[]> modList = new ArrayList<>();
		OPMUtil.MODID_VS_DETAILS.forEach((modID, modInfo) -> {
			try {
				boolean isDefault = modInfo.getBooleanVal("isDefault", false);
				boolean isSelected = modInfo.getBooleanVal("isSelected", false);
				boolean isBuildCompatible = currOPMBuild >= Integer.parseInt(modInfo.getStringVal("edition", leastSupportedBuild.toString()));

				if((isDefault || isSelected) && isBuildCompatible) {
					long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
					Object[] selCols = {modSeq, dbInfo.getConnectorDBInfoId(), modID};
					modList.add(selCols);
					ConnectorUtil.delConnSelMod(dbInfo.getConnectorDBInfoId(), modID);
				}
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Exception while handling OPM Upgrade Changes. Error Trace: ", e);
			}
		});

		if(!modList.isEmpty()) {
			ConnectorUtil.insConnSelMods(modList);
		}
	}

	//Pre-download operations
	private void preDownloadOperations(OPMDataFactory opmDataFactory) throws Exception {
		// "PreDownloads" only labels these shared calls. They are not tied to any real module.
		String dummyModule = "PreDownloads";
		LOGGER.info("Fetching data for opm connector :"+dbInfo.getConnectorDBInfoId());
		int buildNumber = getDBInfo().getBuildNumber();
		// Servers with a build below 12000 use the single-call device endpoint. Newer ones use the
		// paged v2 endpoint.
		List<JSONObject> devicesList = (buildNumber < 12000) ? getDeviceList(dummyModule) : getV2DeviceList(dummyModule);
		opmDataFactory.saveObjToFactory("DEVICES_LIST", devicesList);
		LOGGER.info("Fetching devices list Successful for :"+dbInfo.getConnectorDBInfoId()+". Devices List count : "+devicesList.size());

		List<JSONObject> bvList = getBusinessViewsList(dummyModule);
		opmDataFactory.saveObjToFactory("BV_LIST", bvList);
		LOGGER.info("Fetching Business Views List Successful for :"+dbInfo.getConnectorDBInfoId()+". Business Views count : "+bvList.size());

		Map<String, String> reportVsIdMap = getReportVsIdMap(dummyModule);
		opmDataFactory.saveObjToFactory("REPORTS_LIST", reportVsIdMap);
		LOGGER.info("Fetching Report Names with Ids Successful for :"+dbInfo.getConnectorDBInfoId()+". Reports count : "+reportVsIdMap.size());

		LOGGER.info("Fetching Initial Sync From Time is Successful for :"+dbInfo.getConnectorDBInfoId());
	}

	/**
	 * The mode is passed to each module when it processes its selected fields: 1 for initial sync,
	 * 2 for later syncs.
	 */
	private void processFieldsList(ZDBRequest req, int mode) throws Exception {
		moduleInfoMap = new HashMap<>();
		for(String moduleName : dbInfo.selModules) {
			OPMModuleInfo moduleInfo = getOPMModule(moduleName, req);
			moduleInfo.processSelectedFields(mode);
			moduleInfoMap.put(moduleName, moduleInfo);
		}
	}

	/**
	 * The factory is created and filled before any module runs, so modules can read the shared
	 * lists from it. Each module runs in its own transaction with OPM_TXN_TIMEOUT. A failing
	 * module only clears the success flag and gets its failure status, so the remaining modules
	 * still run. If any module failed, one exception is thrown after all modules finish and the
	 * factory is cleared.
	 */
	private void downloadAndImportData(ZDBRequest req, int mode) throws Exception {
		AtomicBoolean syncSuccess = new AtomicBoolean(true);
		opmDataFactory = new OPMDataFactory();

		//Predownload operations
		LOGGER.info("OPM Pre-download process started. Connector : "+dbInfo.getConnectorDBInfoId());
		preDownloadOperations(opmDataFactory);
		LOGGER.info("OPM Pre-download process finished. Connector : "+dbInfo.getConnectorDBInfoId());

		for(String moduleName : dbInfo.selModules) {
			OPMModuleInfo module = moduleInfoMap.get(moduleName);
			// Sets the module's status to 3 before its download starts.
			ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 3L);

			// Initial sync, and any module present in newModules, fetch from the configured number
			// of months back. Every other module resumes from its stored last fetch time.
			long lastFetchTime = (mode == 1 || (newModules != null && newModules.containsKey(moduleName))) 
								? getInitialFetchFromTime() : module.getLastFetchTime(dbInfo.getConnServiceName());

			//Downloading the data
			ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
				try {
					int fetchStatus = module.writeDataToCSV(createAndGetModDataDir(module.getModuleString(), mode).getAbsolutePath(), mode, lastFetchTime, opmDataFactory);
					processFetchedData(module, fetchStatus, mode, req);
					module.cleanupData(req, mode);

					LOGGER.log(Level.INFO, "Time taken for downloading and importing data for module {0}: {1}", new Object[]{module.getModuleString(), System.currentTimeMillis() - startTime});
				} catch (Exception e) {
					syncSuccess.set(false);
					ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(false, mode));
					LOGGER.log(Level.SEVERE, "Sync failed for module --> {0}", module.getModuleString());
					LOGGER.log(Level.SEVERE, "Error Trace: ", e);
				}

				return true;
			}, null, OPM_TXN_TIMEOUT);
		}

		//Audit
		LOGGER.log(Level.INFO, "Data Factory Audit for Connector : {0},\n\n\n{1}\n\n\n", 
				new Object[]{dbInfo.getConnectorDBInfoId(), opmDataFactory.getDataAudit()});

		//Remove data factory
		opmDataFactory.removeDataFromFactory();
		opmDataFactory = null;

		if (!syncSuccess.get()) {
			throw new Exception("Sync failed for connector: " + dbInfo.getConnectorDBInfoId());
		}
	}

	/**
	 * Status 0 imports the data, marks success and records startTime as the new last fetch time.
	 * Status 1 throws, which the caller records as a module failure. Status 2 marks success
	 * without importing. Status 3 imports but sets status 9 and leaves the last fetch time
	 * unchanged, so the next sync starts from the previous point again. Any other value is only
	 * logged.
	 */
	private void processFetchedData(OPMModuleInfo module, int fetchStatus, int mode, ZDBRequest req) throws Exception {
		switch (fetchStatus) {
		case 0:
			importDataForMod(module, mode, req);
			ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(true, mode));
			ConnectorUtil.updConnModLastFetchTimeInNewTxn(module.getModuleInfoId(), startTime);
			break;

		case 1:
			throw new Exception("Sync failed for module:"+module.getModuleString());

		case 2:
			ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), getSyncStatusForMod(true, mode));
			LOGGER.log(Level.INFO, "Sync skipped for module: {0}", module.getModuleString());
			break;

		case 3:
			importDataForMod(module, mode, req);
			ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 9L);
			LOGGER.log(Level.SEVERE, "Sync partially success for module: {0}", module.getModuleString());
			break;

		default:
			LOGGER.log(Level.SEVERE, "Unknown fetch status for module {0}: {1}", new Object[]{module.getModuleString(), fetchStatus});
			break;
		}
	}

	/**
	 * The column details are updated and columns are modified before the import. The match-column
	 * array is put on the request before existImportForTable reads the files listed in the
	 * module's data directory.
	 */
	private void importDataForMod(OPMModuleInfo module, int mode, ZDBRequest req) throws Exception {
		//Updating the data into column info table.
		module.updateColDetailsInfoInDB();

		//Data Import
		String modId = module.getModuleString();
		module.doColumnModification();

		LOGGER.info("Importing data for module: "+modId+" -- started");
		req.setAttribute("ZDBEXCOLLIST", OPMUtil.getMatchColsArr(module.getModuleString()));
		ImportConfig ic = getImpConfig(getModuleDataDir(modId, mode), module);
		existImportForTable(req, ic, module.getObjId(), getModuleDataDir(modId, mode).list(), mode, modId);
	}

	//No Implementation
	private void postSyncOperations() { }

	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod) {
		String importType = null;
		switch (mod) {
		case "OPM Alarms"://no break
		case "OPM Alarm History":
		case "OPM Performance Details":
		case "OPM Business View History":
			importType = "UPDATEADD";
			break;

		case "OPM Inventory":
		case "OPM Business View to Device Mapping":
		case "OPM Business Views":
			importType = "TRUNCATEADD";
			break;

		default:
			break;
		}
		return importType;
	}	

	@Override
	public void doConnPreDeleteOperations(ZDBRequest req) {
		try {
			// Clears the system-table flag on the database. A failure is only logged, so deletion
			// goes on.
			AdminAction.addDBProps("zdb.system.table", "false", this.dbInfo.getDBID(), req); //No I18N
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[OPM_DELETE_CONNECTOR] Error while updating the system table prop for dbId: {0}", this.dbInfo.getDBID()); //No I18N
			LOGGER.log(Level.SEVERE, "Error trace: ", e); //No I18N
		}
	}

	/**
	 * Goes back from the current time by the stored number of months. For example, 3 on 15 May
	 * gives 15 February at the same time of day.
	 */
	private long getInitialFetchFromTime()
	{
		int months = dbInfo.getDataFetchFromTime().intValue();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, (months * (-1)));
		return cal.getTimeInMillis();
	}

	/**
	 * Adds the access token to the caller's params map as "apiKey", so that map is changed.
	 */
	public Object getAPIResponse(String moduleString, String api, Map<String, String> params, boolean isGetReq) throws Exception {
		String apiKey = getDBInfo().getAccessToken();
		params.put("apiKey", apiKey);
		if(opmDataFactory != null) {
			return opmDataFactory.getAPIResponse(moduleString, api, params, dbInfo, isGetReq);
		} else {
			return OPMUtil.getAPIResponse(dbInfo.getClientName(), api, params, isGetReq);
		} 
	}

	private List<JSONObject> getBusinessViewsList(String moduleString) throws Exception {
		Map<String, String> params = new HashMap<>();
		List<JSONObject> bvList = new ArrayList<>();
		Object obj = getAPIResponse(moduleString, "/api/json/businessview/getBusinessView", params, true);

		JSONObject response = (JSONObject) obj;

		// A "message" key under BusinessView is treated as the no-business-views reply, and an
		// empty list is returned. Otherwise the "Details" array gives the entries.
		Object message = ((JSONObject) ((JSONObject) obj).get("BusinessView")).get("message"); //No I18N

		if(message != null) {
			LOGGER.info(dbInfo.getClientName()+"==> There are no business views"); 
			return new ArrayList<>();
		}
		JSONArray array = (JSONArray) ((JSONObject) response.get("BusinessView")).get("Details"); //No I18N
		for (Object anArray : array) {
			bvList.add((JSONObject) anArray);
		}
		return bvList;
	}

	private List<JSONObject> getDeviceList(String moduleString) throws Exception {
		Map<String, String> params = new HashMap<>();
		List<JSONObject> list = new ArrayList<>();
		Object obj = getAPIResponse(moduleString, "/api/json/device/listDevices", params, true);
		// On this endpoint a JSON object means a message-only reply with no devices. A device list
		// comes back as an array.
		if (obj instanceof JSONObject) {
			LOGGER.info(dbInfo.getClientName()+"==>"+((JSONObject) obj).get("message"));
			return list;
		}

		JSONArray array = (JSONArray) obj;
		for (Object anArray : array) {
			JSONObject data = (JSONObject) anArray;
			list.add(data);
		}
		return list;
	}

	/**
	 * Pages are requested from 1 until totalPages. The loop bound starts at 1 and is replaced by
	 * the "total" value from page 1. For example, total 3 with 200 rows per page fetches pages 1,
	 * 2 and 3. An "error" object on any page returns the devices gathered so far.
	 */
	private List<JSONObject> getV2DeviceList(String moduleString) throws Exception {
		Map<String, String> params = new HashMap<>();
		int totalPages=1;
		String rowsLimit = ZDBGlobalSettings.get("conn.opm.api.listdevices.rows", "200");
		params.put("rows", rowsLimit);
		List<JSONObject> list = new ArrayList<>();

		for(int i= 1; i<= totalPages; i++)
		{
			params.put("page", i+"");
			Object obj = getAPIResponse(moduleString, "/api/json/v2/device/listDevices", params, true);
			JSONObject jsonObject = (JSONObject) obj;
			if(jsonObject.get("error") != null)
			{
				LOGGER.log(Level.INFO,"Error while fetching the OPM Devices: {0}, {1}",new Object[] {dbInfo.getClientName(), ((JSONObject) jsonObject.get("error")).get("message")});
				return list;
			}
			if(i==1)
			{
				totalPages=Integer.parseInt(String.valueOf(jsonObject.get("total")));
			}
			JSONArray dataArray = (JSONArray) jsonObject.get("rows");
			LOGGER.log(Level.INFO, "Devices fetched from page {0}: {1}", new Object[] {i, dataArray.size()});
			for(Object dataObj : dataArray)
			{
				JSONObject jsonDataObj = (JSONObject) dataObj;
				list.add(jsonDataObj);
			}
		}
		return list;
	}

	/**
	 * Skipped entirely when the global setting is false. A JSON object reply is logged as an
	 * error. For an array reply, each item's "list" array is read, and the first element of that
	 * list holds its own "list" of reports. Each report's Name is mapped to its id, so a repeated
	 * name keeps the last id seen.
	 */
	private Map<String, String> getReportVsIdMap(String moduleString) throws Exception
	{
		Map<String, String> reportVsId = new HashMap<>();
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("opm.need.device.availability", "true"))) //No I18N
		{
			Object response = getAPIResponse(moduleString, "/api/json/reports/getReportsList", new HashMap<String, String>() {{put("isFavouriteNeeded","true");}}, true);

			if(response instanceof JSONObject)
			{
				LOGGER.severe(dbInfo.getClientName()+"==>"+((JSONObject)response).get("error").toString());
				return reportVsId;
			}

			JSONArray listArr = new JSONArray(), list = new JSONArray();
			JSONObject obj = new JSONObject();

			if(response == null || ((JSONArray) response).isEmpty())
			{
				//Dont throw
			}
			else
			{
				for(Object listObj : (JSONArray) response){ 
					listArr = (JSONArray)((JSONObject)listObj).get("list");

					if(listArr == null || listArr.isEmpty())
					{
						//Dont throw
					}
					else
					{
						list = (JSONArray) ((JSONObject)listArr.get(0)).get("list");
						for(int i=0; i<list.size(); i++)
						{
							obj = (JSONObject)list.get(i);
							reportVsId.put(String.valueOf(obj.get("Name")), String.valueOf(obj.get("id")));
						}
					}
				}
			}
		}
		else
		{
			LOGGER.info("Not fetching Report Names and Ids as the <required property> is false");
		}
		return reportVsId;
	}

	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		I18NMap i18n = I18NAPI.get(req);
		String tokenValidity = i18n.g("zrpt.conn.authtoken_active");
		try {
			String instanceURL = dbInfo.getClientName();
			String apiKey = getDBInfo().getAccessToken();
			OPMUtil.checkConnection(instanceURL, apiKey, "/api/json/admin/licenseDetails");
		} catch (Exception ex) {
			if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(OPM_API_KEY_INVALID)) {
				tokenValidity = i18n.g("zrpt.conn.authtoken_revoked");
			} else {				
				LOGGER.log(Level.SEVERE, "Exception while validating the API Key. ErrorTrace: ", ex);
			}
		}
		return tokenValidity;
	}
	
	@Override
	public void updateAuthDetails(ZDBRequest req, org.json.JSONObject returnValues) throws Exception {
	    // The secondary server is stored as an empty string when SEC_ACCOUNT is not sent. The
	    // token is stored as received, together with the parsed primary server.
	    String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
		String secondaryServer = req.getParam("SEC_ACCOUNT") == null ? "" : ConnectorUtil.getParsedURL(req.getRequiredParam("SEC_ACCOUNT"));
		String encAPIKey = req.getRequiredParam("TOKEN");
		OPMUtil.updateCredentials(this.dbInfo.getConnectorDBInfoId(), primaryServer, secondaryServer, encAPIKey);
		returnValues.put("confirmed", true);
		returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
		LOGGER.log(Level.INFO, "[SUCCESS] OPM API key update for connector: {0}", this.dbInfo.getConnectorDBInfoId());
	}
}
