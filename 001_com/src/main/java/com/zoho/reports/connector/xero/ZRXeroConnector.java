/*
 * Connects a reporting database to an accounting organisation through the Xero API: it copies
 * template tables, fetches each module's records into CSV files and imports them into those
 * tables. Setup runs create, then setupProcess, then storeInitialInfo and insertSelCols. These
 * record the setup, module and selected-field rows and add an initial schedule and a sync
 * schedule. Each initial, sync or throttled run follows one order: processFieldList fills
 * moduleInfoMap, downloadData writes CSVs and fills importedModInfo, and doImportData imports
 * everything in one transaction and updates module statuses. Active tracking categories add extra
 * columns to modules flagged addSpclFields. When the API rate limit is hit, handleError imports
 * what was already downloaded and schedules a throttled fetch to resume later.
 */
package com.zoho.reports.connector.xero;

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
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is to handle Xero Connector related business logics to create and
 * maintain the setup.
 */
public class ZRXeroConnector extends Connector implements ZRXeroConstants, IntegDefaultsConstants {

	private static final Logger LOGGER = Logger.getLogger(ZRXeroConnector.class.getName());

	/**
	 * Per-run module details keyed by module name, rebuilt by processFieldList. downloadData,
	 * doImportData, delChildIfBaseRecModOrDel and doTagFieldsUpdate read it, so processFieldList
	 * must run first in every run.
	 */
	public HashMap<String, ZRXeroModuleInfo> moduleInfoMap;
	/**
	 * Module name to {import mode as Integer, last record time as long}. downloadData stores -1 as
	 * the time, and replaces it with the last fetched record's time only when the rate limit cuts
	 * a download short. A value other than -1 therefore marks a partial import.
	 */
	public HashMap<String, Object[]> importedModInfo = new HashMap<>();
	/**
	 * Active tracking category id to name, plus a paired entry with "_UCF_TAG" appended to both id
	 * and name. It stays null until getOrgTrackingDets finds at least one category.
	 */
	LinkedHashMap<String, String> trackingCategories;
	/**
	 * Active tracking option id to option name; downloadData hands it to the CSV parser.
	 */
	LinkedHashMap<String, String> trackingOptionsMap;

	public ZRXeroConnector() throws Exception {
		super(ConnectorService.XERO.getGroup());
	}

	public ZRXeroConnector(long connDBInfoId, ZDBRequest req) throws Exception {
		super(ConnectorService.XERO.getGroup(), connDBInfoId, req);
	}

	/**
	 * Expects create to have set the NEWTABLEMODE and DBID request attributes. Without
	 * NEWTABLEMODE the unboxing cast below throws a NullPointerException.
	 */
	public Long setupProcess(ZDBRequest req, String service) throws Exception {
		ArrayList<String> selectedViews = getSelectedModList(req, service);
		Long dbId = null;
		boolean newTableMode = (boolean) req.getAttribute("NEWTABLEMODE");

		// Only the template names of the selected views are copied; the view ids themselves go on
		// to storeInitialInfo.
		ArrayList<String> templateSelModsList = ZRXeroUtil.getTemplateSelModsList(selectedViews);

		// With no target database a new one is created from the templates. Otherwise the templates
		// are copied into the given database under a connector suffix, so the copied names differ
		// from tables already there.
		if (!newTableMode) {
			dbId = copyDatabase(req, templateSelModsList, false, service);
		} else {
			dbId = (Long) req.getAttribute("DBID");
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getParam("COMPANY_NAME"), dbId);
			copyInSameDB(req, templateSelModsList, connSuffix, dbId, service);
		}

		storeInitialInfo(req, dbId, selectedViews, newTableMode, service);
		LOGGER.log(Level.INFO, "Xero Setup created DBID : {0} , IsNewDB : {1}", new Object[] { dbId, newTableMode });

		// The schedules are added only after the setup, module and field rows exist.
		addInitialSch(req);
		addSyncSch(req, false);

		return dbId;
	}

	/**
	 * Inserts the setup row, one module row per selected view, the Xero connection info and the
	 * user row. It then renames the copied objects and stores the selected fields. dbSetup is 0
	 * when a new database was created and 1 when tables were added to an existing one.
	 */
	public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews, boolean newTableMode, String service) throws Exception {

		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		String tZone = "GMT";
		// With no CLEANUPMONTHS parameter the value stored is 0.
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
		String connName = req.getParam("ORGNAME", "");
		String orgShortCode = req.getParam("ORGID", "");
		long initTime = System.currentTimeMillis();
		int dbSetup = (!newTableMode) ? 0 : 1;
		String connSuffix = getConnSuffixForSetupCreation(req, service, dbSetup, connName, dbId);

		// SCHEDULETIME is required here, so setup fails when the request lacks it.
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, tZone, req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, connName, dbSetup, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);

		List<Object[]> modInfo = new ArrayList<>();
		for (int i = 0; i < selViews.size(); i++) {
			String viewId = selViews.get(i);
			// Each selected view id must be a key of MODID_VS_DETAILS. Its template name locates
			// the copied table's object id inside dbId.
			long objId = ConnectorUtil.getObjIdForEntityName(ZRXeroUtil.MODID_VS_DETAILS.get(viewId).getStringVal("templateName"), dbId);
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			// Marks every copied table as a system table through a view property.
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);

			Object[] entArr = { connModInfoId, connDBInfoId, 0, objId, initTime, viewId };
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		ZRXeroUtil.insertXeroConnInfo(connDBInfoId, req);
		// dbInfo is reloaded for the new setup id. insertSelCols and getOrgTrackingDets read
		// dbInfo, so this must come before them.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		ConnectorUtil.insConnectorUserInfo(orgShortCode, req.getZUID(), dbId, connDBInfoId, service);
		ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
		// Replaces the "$$" placeholder in the dependent object names with the connector suffix.
		ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());

		insertSelCols(req, service);
		ZDBCacheAPI.setDBConfigModified(dbId);

	}

	/**
	 * Resolves the selected modules from the request and stores their field rows against the
	 * already loaded dbInfo.
	 */
	@Override
	public void insertSelCols(ZDBRequest req, String service) throws Exception {
		ArrayList<String> selModules = getSelectedModList(req, service);
		insertSelCols(selModules);
	}

	/**
	 * Builds one ConnSelModules row per module, with a new sequence id, and one field row for each
	 * of that module's default fields. Modules flagged addSpclFields also get tracking fields.
	 * With one active category id C, a Contacts-type module gets C_Sales, C_Purchases,
	 * C_UCF_TAG_Sales and C_UCF_TAG_Purchases, and any other flagged module gets C and C_UCF_TAG.
	 */
	public void insertSelCols(ArrayList<String> selModules) throws Exception {
		ArrayList<Object[]> modList = new ArrayList<Object[]>();
		ArrayList<Object[]> fieldList = new ArrayList<Object[]>();
		// The short-circuit calls the API for tracking categories only when Tracking Categories is
		// selected. The call also fills trackingCategories and trackingOptionsMap.
		boolean includeTrackingCateg = selModules.contains("Tracking Categories") && getOrgTrackingDets();
		// Copies the key set because getTrackingFieldKeys returns the live key view of
		// trackingCategories.
		ArrayList<String> trackingFieldKeys = includeTrackingCateg ? new ArrayList<String>(getTrackingFieldKeys()) : null;
		for (int i = 0; i < selModules.size(); i++) {

			String mod = selModules.get(i);

			long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");

			Object[] selModDets = new Object[] { modSeq, dbInfo.getConnectorDBInfoId(), mod };
			modList.add(selModDets);

			Iterator<String> fieldsIt = ZRXeroUtil.MOD_VS_FIELD_DETS.get(mod).keySet().iterator();

			while (fieldsIt.hasNext()) {
				String fieldKey = fieldsIt.next();

				addSelColDets(fieldList, modSeq, fieldKey);
			}

			if (includeTrackingCateg && trackingFieldKeys != null && ZRXeroUtil.MODID_VS_DETAILS.get(mod).getBooleanVal("addSpclFields", false)) {
				if (ZRXeroUtil.MODID_VS_DETAILS.get(mod).getStringVal("qryModName").equals("Contacts")) {
					for (String fieldKey : trackingFieldKeys) {
						addSelColDets(fieldList, modSeq, fieldKey + "_Sales");
						addSelColDets(fieldList, modSeq, fieldKey + "_Purchases");
					}
				} else {
					for (String fieldKey : trackingFieldKeys) {
						addSelColDets(fieldList, modSeq, fieldKey);
					}
				}
			}

		}

		// Both inserts run in bulk once every module has been processed, so the module rows are
		// stored before the field rows that point to them.
		ConnectorUtil.insConnSelMods(modList);
		ConnectorUtil.insConnFields(fieldList);
	}

	/**
	 * Each field row is a pair of {selected-module sequence id, field key}.
	 */
	void addSelColDets(ArrayList<Object[]> fieldList, Long modSeq, String fieldKey) {
		Object[] fieldCols = new Object[2];

		fieldCols[0] = modSeq;
		fieldCols[1] = fieldKey;
		fieldList.add(fieldCols);
	}

	/**
	 * Rebuilds both tracking maps from the API on every call. It returns true whenever at least
	 * one category comes back, even when none is active, in which case the maps stay empty.
	 * Categories lacking TrackingCategoryID, Name or Status are skipped.
	 */
	private boolean getOrgTrackingDets() throws Exception {

		JSONArray orgTrackingFieldDets = ZRXeroUtil.getTrackingCategories(dbInfo);
		if (orgTrackingFieldDets != null && orgTrackingFieldDets.length() > 0) {
			trackingCategories = new LinkedHashMap<String, String>();
			trackingOptionsMap = new LinkedHashMap<String, String>();
			for (int i = 0; i < orgTrackingFieldDets.length(); i++) {
				JSONObject tc = orgTrackingFieldDets.getJSONObject(i);
				if (tc.has("TrackingCategoryID") && tc.has("Name") && tc.has("Status")) {
					if (tc.getString("Status").equalsIgnoreCase("ACTIVE")) {
						trackingCategories.put(tc.getString("TrackingCategoryID"), tc.getString("Name"));
						// The paired entry gives each category a second column. For id "abc" named
						// "Region", the map gets "abc"→"Region" and
						// "abc_UCF_TAG"→"Region_UCF_TAG". doTagFieldsUpdate strips the suffix to
						// find the name column again.
						trackingCategories.put(tc.getString("TrackingCategoryID") + "_UCF_TAG", tc.getString("Name") + "_UCF_TAG");
						JSONArray tcOptions = orgTrackingFieldDets.getJSONObject(i).getJSONArray("Options");
						for (int j = 0; j < tcOptions.length(); j++) {
							JSONObject to = tcOptions.getJSONObject(j);
							// An option is kept only if its Status equals "Active", ignoring case,
							// and it has a TrackingOptionID.
							if (to.has("Status") && to.getString("Status").equalsIgnoreCase("Active") && to.has("TrackingOptionID")) {
								trackingOptionsMap.put(to.getString("TrackingOptionID"), to.getString("Name"));

							}
						}
					}

				}

			}
			return true;
		}
		return false;

	}

	/**
	 * Runs only when the xero.tagopt.update setting is on for the user, the module is flagged
	 * addSpclFields and tracking keys were loaded earlier in this run. moduleInfoMap must hold
	 * both the module and "Tracking Categories". For each tag column it links the module table to
	 * the TrackingOptionID and OptionName columns of the Tracking Categories table through
	 * updateExtraColDetInfo.
	 */
	public void doTagFieldsUpdate(ZDBRequest req, String modName) throws Exception {
		if (ZDBGlobalSettings.isNewImplmn(req.getZUID(), "xero.tagopt.update") && ZRXeroUtil.MODID_VS_DETAILS.get(modName).getBooleanVal("addSpclFields", false) && getTrackingFieldKeys() != null && getTrackingFieldKeys().size() > 0) {

			LOGGER.log(Level.INFO, "XERO:::: Inside doTagFieldsUpdate ConnDBInfoId {0}, module : {1}", new Object[] { dbInfo.connectorDBInfoId, modName });

			ZRXeroModuleInfo xeroModInfo = moduleInfoMap.get(modName);
			ViewConfig modVC = ZDBCacheAPI.getConfig(xeroModInfo.getObjId(), req);

			ZRXeroModuleInfo trckCategModInfo = moduleInfoMap.get("Tracking Categories");
			ViewConfig trackingCategVC = ZDBCacheAPI.getConfig(trckCategModInfo.getObjId(), req);

			ConnectorFieldInfo tagOptId = trckCategModInfo.getFieldInfo("TrackingOptionID");
			ConnectorFieldInfo tagOptName = trckCategModInfo.getFieldInfo("OptionName");
			if (xeroModInfo.getXeroMod().trackingFieldMapDets != null) {
				for (String field : xeroModInfo.getXeroMod().trackingFieldMapDets.keySet()) {
					ZRXeroFieldInfo ccf = (ZRXeroFieldInfo) xeroModInfo.getFieldInfo(field);
					// Only the "_UCF_TAG" columns are handled. Each one's partner is found by
					// dropping the suffix, so "Region_UCF_TAG" pairs with "Region".
					if (ccf.getConnUniqueName().contains("_UCF_TAG")) {

						String trckOptId_dispName_inMod = ccf.getZRDisplayName();
						String trckOptName_DispName_inMod = trckOptId_dispName_inMod.replace("_UCF_TAG", "");

						// Each lookup matches a column by display name in the table's view columns
						// and takes the detail at index 1.
						String trckOptID_CID_inMod = (String) ConnectorUtil.getZDBColumnDet(trckOptId_dispName_inMod, modVC.viewCols, 1);

						String trckOptName_CID_inMod = (String) ConnectorUtil.getZDBColumnDet(trckOptName_DispName_inMod, modVC.viewCols, 1);

						String trackOptID_CID_inTC = (String) ConnectorUtil.getZDBColumnDet(tagOptId.getZRDisplayName(), trackingCategVC.viewCols, 1);

						String trackOptName_CID_inTC = (String) ConnectorUtil.getZDBColumnDet(tagOptName.getZRDisplayName(), trackingCategVC.viewCols, 1);

						LOGGER.log(Level.INFO, "XERO:::: Successfull TagFieldsUpdate ConnDBInfoId {0}, module : {1},trckOptId_dispName_inMod {2}, trckOptName_DispName_inMod {3} ", new Object[] { dbInfo.connectorDBInfoId, modName, trckOptId_dispName_inMod, trckOptName_DispName_inMod });

						ConnectorUtil.updateExtraColDetInfo(trackingCategVC.getTableName(), modVC.getTableName(), trackOptName_CID_inTC, trckOptName_CID_inMod, trackOptID_CID_inTC, trckOptID_CID_inMod, "");

					}
				}
			}
		}
	}

	/**
	 * Returns an empty set before any categories are loaded. After that it returns the live key
	 * set in insertion order, not a copy.
	 */
	private Set<String> getTrackingFieldKeys() throws Exception {
		if (trackingCategories == null) {
			return new TreeSet<String>();
		}

		return trackingCategories.keySet();
	}

	/**
	 * Runs the first full fetch: clear the download files, build the fields in mode 1, download,
	 * import, then turn off the initial schedule and turn on the sync schedule. Any failure goes
	 * through handleError and is rethrown. The finally block removes the initial schedule and the
	 * downloaded files whether the run succeeded or not.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {

		try {

			LOGGER.log(Level.INFO, "XERO:::: Inital Process started for the connectorid : {0}", dbInfo.connectorDBInfoId);

			deleteAllDownloadedFiles(req, true);
			processFieldList(req, 1);
			downloadData(req, 1, false);
			doImportData(req);

			removeSched(1);
			changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req, 1);
			sendInitialSuccessMail(req);

			LOGGER.log(Level.INFO, "XERO:::: Inital Process successful for the connectorid : {0}", dbInfo.connectorDBInfoId);

		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Xero Initial Fetch Failure for dbid : {0}", new Object[] { dbInfo.getDBID() });
			handleError(1, req, ex);
			throw ex;
		} finally {
			removeSched(1);
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Resumes a fetch that was stopped by the API rate limit. With isThrottleHandler true,
	 * downloadData skips modules already complete for the mode and resumes incomplete ones from
	 * their stored fetch time. In sync mode the changed child rows are deleted before import, as
	 * in syncProcess.
	 */
	public void throttleFetchProcess(ZDBRequest req, int mode) throws Exception {

		try {
			LOGGER.log(Level.INFO, "XERO ::: Throttle Fetch Started for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId() + " , mode : " + mode);
			deleteAllDownloadedFiles(req, true);
			processFieldList(req, mode);
			// The pending throttle schedule is cleared before downloading. If the limit is hit
			// again, handleError adds a new one.
			removeSched(4);
			downloadData(req, mode, true);
			if (isSyncMode(mode)) {
				delChildIfBaseRecModOrDel(req);
			}
			changeSyncSchStatus(true);
			doImportData(req);
			doPostSchedulerSuccessOperations(req, mode);
			if (isInitialMode(mode)) {
				sendInitialSuccessMail(req);
			}
			LOGGER.log(Level.INFO, "XERO ::: Throttle Fetch Completed for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId() + " , mode : " + mode);
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "XERO ::: Exception on Throttle Fetch process for ConnDBInfoId : {0} , mode {1}, Exception {2}", new Object[] { dbInfo.getConnectorDBInfoId(), mode, ex.getMessage() });
			handleError(mode, req, ex);
			throw ex;
		} finally {
			deleteAllDownloadedFiles(req, false);
		}

	}

	// mode 1: initial, 2: sync, 4: throttle handler
	private void removeSched(int mode) throws Exception {
		// Any mode other than 1, 2 or 4 leaves all schedules untouched.
		switch (mode) {
		case 1:
			removeInitialSch();
			break;
		case 2:
			removeSyncSch();
			break;
		case 4:
			removeThrottleSch();
			break;
		}
	}

	/**
	 * Points this setup's throttle schedule, keyed by the connector id as a Long, at the "none"
	 * scheduler and runs it as the admin user.
	 */
	private void removeThrottleSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRXeroCommonInfo) info).getThrottleFetchSchDetails(), true, null, ((Long) dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Rebuilds moduleInfoMap for every running module. Each module's field list is its default
	 * fields in definition order followed by any tracking fields, and the company currency and
	 * tracking categories are fetched once per call. Contacts-type modules map "abc_Sales" to
	 * "Region_Sales" and "abc_Purchases" to "Region_Purchases". Other flagged modules take the raw
	 * keys and the whole trackingCategories map.
	 */
	private void processFieldList(ZDBRequest req, int mode) throws Exception {
		moduleInfoMap = new HashMap<String, ZRXeroModuleInfo>();
		String companyCurrencyValue = ZRXeroUtil.getCompanyCurrency(dbInfo);
		// The Tracking Categories check uses all selected modules, while the loop below covers
		// only the running modules list.
		boolean includeTrackingCateg = dbInfo.selModules.contains("Tracking Categories") && getOrgTrackingDets();
		Iterator<String> ite = dbInfo.getRunningModsList().listIterator();
		while (ite.hasNext()) {

			String module = ite.next();
			LOGGER.log(Level.INFO, "XERO ::: Fields processing for the module : {0}", module);
			LinkedHashMap<String, JSONDefaultLoader.Field> defaultfieldsInfo = new LinkedHashMap<String, JSONDefaultLoader.Field>();
			boolean hasTrackingFields = false;

			defaultfieldsInfo.putAll(ZRXeroUtil.MOD_VS_FIELD_DETS.get(module));
			ArrayList<String> fields = new ArrayList<String>();
			fields.addAll(defaultfieldsInfo.keySet());

			LinkedHashMap<String, String> trackingFieldMapDets = new LinkedHashMap<String, String>();
			if (includeTrackingCateg && ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("addSpclFields", false)) {
				// When categories were returned but none are active the map is empty, so the
				// module gets no tracking fields and hasTrackingFields stays false.
				if (trackingCategories != null && trackingCategories.size() > 0) {
					hasTrackingFields = true;

					if (ZRXeroUtil.MODID_VS_DETAILS.get(module).getStringVal("qryModName").equals("Contacts")) {
						for (String fKey : getTrackingFieldKeys()) {
							fields.add(fKey + "_Sales");
							fields.add(fKey + "_Purchases");

							trackingFieldMapDets.put(fKey + "_Sales", trackingCategories.get(fKey) + "_Sales");
							trackingFieldMapDets.put(fKey + "_Purchases", trackingCategories.get(fKey) + "_Purchases");
						}
					} else {
						fields.addAll(getTrackingFieldKeys());
						trackingFieldMapDets.putAll(trackingCategories);
					}

				}
			}

			ZRXeroModuleInfo.XeroModInfo xeroInfo = new ZRXeroModuleInfo.XeroModInfo(companyCurrencyValue, defaultfieldsInfo, trackingFieldMapDets, hasTrackingFields);
			ZRXeroModuleInfo xeroModInfo = new ZRXeroModuleInfo(dbInfo.getDBID(), fields, dbInfo.getModDetsArr(module), xeroInfo, req);
			moduleInfoMap.put(module, xeroModInfo);

			// The module info must be in moduleInfoMap before its selected fields are processed
			// for this mode.
			xeroModInfo.processSelectedFields(mode);

			LOGGER.log(Level.INFO, "XERO :::: Fields processed for the module : {0} , list of fields {1}", new Object[] { module, fields });
		}
	}

	/**
	 * For each selected module it picks the import mode and the If-Modified-Since value, then
	 * decides whether the module gets its own file or is written through its base module. It pages
	 * through the API and writes rows via parseJSONToCSV, and records the module in
	 * importedModInfo. Each module's writers are closed in its own finally block, including when
	 * continue skips the module.
	 */
	private void downloadData(ZDBRequest req, int actualImpMode, boolean isThrottleHandler) throws Exception {
		createDownloadDir();
		for (String module : dbInfo.selModules) {
			LOGGER.log(Level.INFO, "Xero ::: Downloading Data for the module : {0}, importmode :: {1}", new Object[] { module, actualImpMode });

			ZRXeroModuleInfo xeroModInfo = getModInfo(module);

			// A copy, because the Journals branch below nulls its own reference to the map.
			LinkedHashMap<String, ConnectorFieldInfo> fieldMap = new LinkedHashMap<String, ConnectorFieldInfo>(xeroModInfo.getCompFieldMapInUsrSelFieldOrder());
			LinkedHashMap<String, ConnectorFieldInfo> lineFieldMap = null;
			// Stays -1 unless records arrive. Only the rate-limit catch copies it into
			// importedModInfo.
			long lastRecUpdatedTime = -1L;
			int noOfRows = 0;
			boolean modHasRecords = true;
			File delFile = null;

			File file = null;
			BufferedWriter bwBase = null;
			BufferedWriter bwLine = null;
			BufferedWriter bwDelLine = null;
			BufferedWriter bwDel = null;
			ArrayList<BufferedWriter> bwLineArr = new ArrayList<BufferedWriter>();
			boolean isBaseDwnld = true;
			boolean isLineDwnld = false;
			CSVPrinter lineCSVWrt = null;
			CSVPrinter baseCSVWrt = null;
			CSVPrinter lineCSVDelWrt = null;
			CSVPrinter baseCSVDelWrt = null;
			HashMap<String, Object[]> modlineCSVWrtMap = new HashMap<String, Object[]>();

			try {

				Map<String, String> queryMap = new HashMap<String, String>();
				HashMap<String, String> reqHeaderMap = new HashMap<String, String>();
				String modForAPICall = ZRXeroUtil.MODID_VS_DETAILS.get(module).getStringVal("qryModName");

				int modStatus = xeroModInfo.getModuleStatus();
				ConnectorColumnModification xColMod = new ConnectorColumnModification(xeroModInfo.getObjId(), req, xeroModInfo.getFieldsMapForColMod());
				// A column added since the last import forces mode 1, so the whole module is
				// fetched again.
				int importModeForMod = xColMod.isColAdded ? 1 : actualImpMode;
				// Bulk-fetch modules send no If-Modified-Since header.
				String lastFetchedTime = Boolean.parseBoolean(ZRXeroUtil.MODID_VS_DETAILS.get(module).getStringVal("isBulkFetch")) ? null : setLastFetchTime(module, importModeForMod, isThrottleHandler, modStatus);

				// A throttled run skips modules already complete for their mode (status 100 for
				// initial, 200 otherwise). Allocation modules are never downloaded on their own
				// here.
				if ((isThrottleHandler && isImpCompletedForMod(importModeForMod, modStatus)) || ZRXeroUtil.isAllocModule(module)) {
					continue;
				}

				// Files go into a directory per module and import mode, which importDataInTable
				// reads back.
				File modDir = createAndGetModDataDir(module, importModeForMod);
				file = ZDBFileUtil.createPermanFile(module, ".csv", modDir.getAbsolutePath() + "/");
				bwBase = new BufferedWriter(new FileWriter(file));
				baseCSVWrt = new CSVPrinter(bwBase);

				// Note: Deletion activity if applicable
				if (!isNewModule(xeroModInfo) && ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("isDelRecords", false)) {
					// Deleted ids are collected only for modules that already hold data and are
					// flagged isDelRecords.
					delFile = getDeleteRowFile(module);
				}

				// If the deletion file already exists no writer is opened, and parseJSONToCSV
				// receives null for it.
				if (delFile != null && !delFile.exists()) {
					bwDel = new BufferedWriter(new FileWriter(delFile));
					baseCSVDelWrt = new CSVPrinter(bwDel);
					baseCSVDelWrt.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
					// The header "DELETEDIDS" is the column name that doDeleteRowProcess later
					// passes to deleteRecords.
					baseCSVDelWrt.println("DELETEDIDS");
				}

				writeCSVHeaders(baseCSVWrt, fieldMap);
				// The default query includes the deletion-related parameters only when a deletion
				// file is in play.
				queryMap = ZRXeroUtil.addDefaultQueryMap(module, delFile != null);
				// Journals and Tracking Categories are written as line data. The base writer
				// becomes the line writer and the base references are nulled, so parseJSONToCSV
				// writes only through modlineCSVWrtMap.
				if (modForAPICall.equals("Journals") || module.equals("Tracking Categories")) {
					isLineDwnld = true;
					bwLine = bwBase;
					lineCSVWrt = new CSVPrinter(bwLine);
					lineFieldMap = fieldMap;
					isBaseDwnld = false;

					bwBase = null;
					baseCSVWrt = null;
					fieldMap = null;

					Object[] modDet = { lineCSVWrt, lineFieldMap };
					modlineCSVWrtMap.put(module, modDet);
					bwLineArr.add(bwLine);

				} else if (ZRXeroUtil.hasLineModule(module)) {

					// A base module writes the CSVs of its selected line modules during the same
					// download. A line module whose view is new (status 0 or an added column) gets
					// mode 1. Its file is opened unless the line view is new while the base is
					// not; that case is fetched in the line-item branch below.
					isBaseDwnld = true;
					ArrayList<String> lineModNames = ZRXeroUtil.getLineModule(module);

					boolean genLineCSVDelFile = true;
					for (String lineModName : lineModNames) {
						if (dbInfo.selModules.contains(lineModName)) {

							ZRXeroModuleInfo xeroLineModInfo = getModInfo(lineModName);
							ConnectorColumnModification xLineColMod = new ConnectorColumnModification(xeroLineModInfo.getObjId(), req, xeroLineModInfo.getFieldsMapForColMod());
							boolean isLineNewView = isNewModule(xeroLineModInfo) || xLineColMod.isColAdded;
							boolean isBaseNewView = isNewModule(xeroModInfo);

							Integer importModeForLineMod = isLineNewView ? 1 : importModeForMod;
							// Records the line module's mode with time -1, so the check further
							// down does not overwrite it.
							importedModInfo.put(lineModName, new Object[] { importModeForLineMod, lastRecUpdatedTime });

							if ((isLineNewView && isBaseNewView) || !isLineNewView) {
								isLineDwnld = true;
								bwLine = createFileForLineItem(lineModName, importModeForLineMod);
								bwLineArr.add(bwLine);

								lineFieldMap = new LinkedHashMap<String, ConnectorFieldInfo>(xeroLineModInfo.getCompFieldMapInUsrSelFieldOrder());

								lineCSVWrt = new CSVPrinter(bwLine);
								writeCSVHeaders(lineCSVWrt, lineFieldMap);

								Object[] modDet = { lineCSVWrt, lineFieldMap };
								modlineCSVWrtMap.put(lineModName, modDet);

								if (!isLineNewView) {
									// One "_CHILD" deletion file per base module, opened for the
									// first line module that already has data. For a new line view
									// the child deletion writer passed to the parser is null.
									if (genLineCSVDelFile) {
										bwDelLine = new BufferedWriter(new FileWriter(getDeleteRowFile(module + "_CHILD")));
										lineCSVDelWrt = new CSVPrinter(bwDelLine);
										lineCSVDelWrt.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
										lineCSVDelWrt.println("DELETEDIDS");
										genLineCSVDelFile = false;
									}
								} else {
									lineCSVDelWrt = null;
								}

							}

						}
					}

				} else if (ZRXeroUtil.isLineItemModule(module) && !ZRXeroUtil.isAllocModule(module)) {

					// A line-item module is downloaded by itself only when its base already has
					// data and the line view is new or gained a column. Example: base status 200
					// and line status 0 gives mode 1 and its own file. Every other case is
					// skipped, because the base download writes its rows.
					ZRXeroModuleInfo xeroBaseModInfo = getModInfo(ZRXeroUtil.getBaseModule(module));
					boolean isBaseNewView = isNewModule(xeroBaseModInfo);
					ConnectorColumnModification xLineColMod = new ConnectorColumnModification(xeroModInfo.getObjId(), req, xeroModInfo.getFieldsMapForColMod());
					boolean isLineNewView = isNewModule(xeroModInfo) || xLineColMod.isColAdded;
					importModeForMod = isLineNewView ? 1 : importModeForMod;
					if (isBaseNewView || !isLineNewView) {
						continue;
					}

					isLineDwnld = true;
					lineFieldMap = new LinkedHashMap<String, ConnectorFieldInfo>(xeroModInfo.getCompFieldMapInUsrSelFieldOrder());
					bwLine = createFileForLineItem(module, importModeForMod);

					bwLineArr.add(bwLine);
					lineCSVWrt = new CSVPrinter(bwLine);
					writeCSVHeaders(lineCSVWrt, lineFieldMap);

					Object[] modDet = { lineCSVWrt, lineFieldMap };
					modlineCSVWrtMap.put(module, modDet);

					// The base CSV created above is not used for a line-item module and is marked
					// for deletion when the JVM exits.
					file.deleteOnExit();
					isBaseDwnld = false;
					baseCSVWrt = null;
					bwBase = null;

				}

				LOGGER.log(Level.INFO, "Xero ::: Start CSV Data write for the Module :: {0}, DirectoryName :: {1}, lastfetchedtime :: {2} , isBase :: {3}, isLine :: {4}  ", new Object[] { module, modDir.getName(), lastFetchedTime, isBaseDwnld, isLineDwnld });

				if (lastFetchedTime != null) {
					reqHeaderMap.put("if-modified-since", lastFetchedTime);

				}

				Integer page = 1;
				String offset = "0";

				// Keeps any entry already written for this module as a line module of an earlier
				// base.
				if (!importedModInfo.containsKey(module)) {
					importedModInfo.put(module, new Object[] { importModeForMod, lastRecUpdatedTime });
				}

				noOfRows = 0;
				// "Overall Budget" is written through a single report parse from the import start
				// date, with no paging.
				if ("Overall Budget".equals(module)) {
					ZRXeroUtil.doParsingForReportMod(dbInfo, module, queryMap, baseCSVWrt, getImportStartDate());
				} else {
					while (modHasRecords) {

						String resourceResponse = ZRXeroUtil.getDataFromXeroAPI(dbInfo, modForAPICall, queryMap, reqHeaderMap);

						JSONObject responseJSON = new JSONObject(resourceResponse);

						// The records sit in an array named after the module's API name.
						JSONArray jArr = responseJSON.getJSONArray(modForAPICall);
						Integer recCountInThisAPICall = jArr.length();
						noOfRows += recCountInThisAPICall;
						// The loop ends unless a full page asks for another call.
						modHasRecords = false;
						if (recCountInThisAPICall > 0) {
							JSONObject lastRecInResponse = (JSONObject) jArr.get(recCountInThisAPICall - 1);

							if (lastRecInResponse.has("CreatedDateUTC") || lastRecInResponse.has("UpdatedDateUTC")) {
								// CreatedDateUTC is used when present, otherwise UpdatedDateUTC.
								lastRecUpdatedTime = ZRXeroUtil.parseDateFieldLong(lastRecInResponse.getString(lastRecInResponse.has("CreatedDateUTC") ? "CreatedDateUTC" : "UpdatedDateUTC"));
							}

							// Another call is made only when the query pages by page or offset and
							// this call returned at least 100 records. For 250 records the calls
							// return 100, 100 and 50 and the loop stops. For exactly 200, a third
							// call returns 0 records and the loop ends.
							if ((queryMap.keySet().contains("page") || queryMap.keySet().contains("offset")) && (recCountInThisAPICall >= 100)) {
								modHasRecords = true;

								if (modForAPICall.equals("Journals")) {
									// Journals page by offset, using the JournalNumber of the last
									// record returned.
									offset = lastRecInResponse.getString("JournalNumber");
									queryMap.put("offset", offset);
									LOGGER.log(Level.INFO, "Xero ::: Module :: {0},  Offset of Last Rec in this API call is :: {1}", new Object[] { module, offset });
								} else {

									page++;
									queryMap.put("page", page.toString());

									LOGGER.log(Level.INFO, "Xero ::: Module :: {0},  page :: {1}", new Object[] { module, page.toString() });
								}

							} else {
								modHasRecords = false;
								// The query map is dropped after the last page; the loop does not
								// run again for this module.
								queryMap = null;
							}

							// Rows are written after the next-page decision, so this batch is
							// written whether or not another page follows.
							ZRXeroUtil.parseJSONToCSV(jArr, module, fieldMap, baseCSVWrt, modlineCSVWrtMap, baseCSVDelWrt, lineCSVDelWrt, isBaseDwnld, isLineDwnld, trackingOptionsMap);
						}

					}
				}

			} catch (Exception ex) {
				// On a rate-limit error with nothing downloaded, the module is dropped so nothing
				// is imported for it. Otherwise its entry, and the entries of its line modules,
				// keep their mode and take the last record's time. This makes the import partial
				// and lets a throttled run resume from that time. Every exception is rethrown.
				if ((ex instanceof ZDBException) && (((ZDBException) ex).isInstanceOf(ZRXeroErrorCodes.ZR_XERO_RATE_LIMIT_EXCEEDED) || (((ZDBException) ex).isInstanceOf(ZRXeroErrorCodes.ZR_XERO_PER_MIN_API_LMT_EXP)))) {

					LOGGER.log(Level.INFO, "Xero ::: Rate limit exceeded while downloading data, importedModInfo :: {0},  error :: {1}", new Object[] { importedModInfo.keySet(), ex.getMessage() });
					if (noOfRows == 0) {
						importedModInfo.remove(module);
					} else {

						if (ZRXeroUtil.hasLineModule(module) && isLineDwnld) {

							ArrayList<String> lineModNames = ZRXeroUtil.getLineModule(module);
							for (String lineModName : lineModNames) {
								if (lineModName != null) {
									importedModInfo.put(lineModName, new Object[] { importedModInfo.get(lineModName)[0], lastRecUpdatedTime });
								}

							}
						}

						importedModInfo.put(module, new Object[] { importedModInfo.get(module)[0], lastRecUpdatedTime });
					}

				}
				LOGGER.log(Level.INFO, "Xero ::: Error while downloading data, importedModInfo :: {0},  error :: {1}", new Object[] { importedModInfo.keySet(), ex.getMessage() });
				throw ex;

			} finally {
				// Closes the base, deletion and line writers. A failure while closing is only
				// printed and does not replace an exception from the try block.
				try {
					if (bwBase != null) {
						bwBase.close();
					}
					if (bwDel != null) {
						bwDel.close();
					}
					if (bwDelLine != null) {
						bwDelLine.close();
					}
					for (BufferedWriter bw : bwLineArr) {
						if (bw != null) {
							bw.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}

			// Reached only when the module finished without an exception.
			LOGGER.log(Level.INFO, "Xero :::  Data CSV file for module = {0} and dbId ={1} has been written, Total No of records = {2}", new Object[] { module, dbInfo.getDBID(), noOfRows });
		}
	}

	/**
	 * Writes a single header row of display names in the map's key order. Every value must be a
	 * ZRXeroFieldInfo or the cast fails.
	 */
	public static void writeCSVHeaders(CSVPrinter writer, LinkedHashMap<String, ConnectorFieldInfo> fieldMap) {

		Iterator<String> fields = fieldMap.keySet().iterator();
		while (fields.hasNext()) {
			String fieldName = fields.next();
			ZRXeroFieldInfo fieldInfo = (ZRXeroFieldInfo) fieldMap.get(fieldName);
			String displayName = fieldInfo.getZRDisplayName();
			writer.print(displayName);
		}
		writer.println();
	}

	private ZRXeroModuleInfo getModInfo(String module) {
		return moduleInfoMap.get(module);
	}

	/**
	 * A module status of 0 means the module has never been imported.
	 */
	private boolean isNewModule(ZRXeroModuleInfo xeroModInfo) {
		return xeroModInfo.getModuleStatus() == 0;
	}

	/**
	 * Picks the If-Modified-Since value. Sync mode, or a throttled resume of an incomplete import,
	 * uses the module's stored last fetch time. Initial mode with applyDateFilter set to false
	 * (the default is true) fetches everything. In all other cases the import start date is used,
	 * except for bulk-fetch modules, which get null.
	 */
	private String setLastFetchTime(String module, int importMode, boolean isThrottleHandler, int modStatus) throws Exception {
		String lastFetchedTime = null;
		if (isSyncMode(importMode) || (isThrottleHandler && isPrevImportIncomplete(importMode, module))) {
			lastFetchedTime = getModInfo(module).getLastFetchTimeStr();
		} else if (isInitialMode(importMode) && (!ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("applyDateFilter", true))) {
			lastFetchedTime = null;
		} else {
			lastFetchedTime = ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("isBulkFetch", false) ? null : ZRXeroUtil.formatLastFetchedTime(getImportStartDate());
		}

		return lastFetchedTime;
	}

	/**
	 * Creates the mode-specific directory for a line module and a new CSV in it. The caller owns
	 * the returned writer and must close it, which downloadData does through bwLineArr.
	 */
	public BufferedWriter createFileForLineItem(String lineModName, Integer importMode) throws Exception {
		File modDir = ConnectorUtil.getConnectorModDataDir(dbInfo.getConnectorDBInfoId(), lineModName, importMode);
		modDir.mkdir();
		File file = ZDBFileUtil.createPermanFile(lineModName, ".csv", modDir.getAbsolutePath() + "/");
		Writer bw = new BufferedWriter(new FileWriter(file));
		return (BufferedWriter) bw;
	}

	/**
	 * Completion statuses are 100 for initial mode and 200 otherwise, the same values
	 * getModStatusByMode returns for type 1.
	 */
	private boolean isImpCompletedForMod(int mode, int status) {
		return (status == (isInitialMode(mode) ? 100 : 200));
	}

	/**
	 * Reads the module status from index 1 of its details. 50 (initial) or 150 (otherwise) is the
	 * partial status that getModStatusByMode returns for type 0.
	 */
	private boolean isPrevImportIncomplete(int mode, String module) {
		Object[] modInfo = dbInfo.getModDetsArr(module);
		return ((Integer) modInfo[1]) == (isInitialMode(mode) ? 50 : 150);

	}

	private boolean isInitialMode(int mode) {
		return mode == 1;
	}

	private boolean isSyncMode(int mode) {
		return mode == 2;
	}

	/**
	 * The module must already be in importedModInfo; any time other than -1 marks a partial
	 * import.
	 */
	private boolean isCurrImportPartial(String module) {
		return ((long) importedModInfo.get(module)[1]) != -1L;
	}

	/**
	 * Returns early when the module's data directory is not a directory, since File.list then
	 * gives null; an empty directory still goes ahead. Sync and throttled imports pass the
	 * module's matching columns as ZDBEXCOLLIST. Column details are stored again after modes 1 and
	 * 3, and after mode 2 for a new view, but not after throttled mode 4.
	 */
	private void importDataInTable(String module, long objId, int importMode, ZDBRequest req, boolean isThrottledModule) throws Exception {
		File viewDataDir = getModuleDataDir(module, importMode);
		if (viewDataDir.list() == null) {
			return;
		}

		ZRXeroModuleInfo xeroModInfo = getModInfo(module);
		boolean isNewView = isNewModule(xeroModInfo);
		ImportConfig ic = getImpConfig(viewDataDir, xeroModInfo);
		ic.dateFormat = "dd-MMM-yyyy HH:mm:ss";
		ic.isCRMInteg = true;

		if (importMode == 2 || isThrottledModule) {
			req.setAttribute("ZDBEXCOLLIST", ZRXeroUtil.getMatchingCols(module));
		}

		// throttled imports run in mode 4
		importMode = isThrottledModule ? 4 : importMode;

		LOGGER.log(Level.INFO, "XERO : has more imports for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[] { dbInfo.getDBID(), module, viewDataDir.list().length, importMode });

		existImportForTable(req, ic, objId, viewDataDir.list(), importMode, module);

		if (importMode == 1 || importMode == 3 || (importMode == 2 && isNewView)) {
			xeroModInfo.updateColDetailsInfoInDB();
		}

		LOGGER.log(Level.INFO, "XERO : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[] { module, dbInfo.getDBID(), importMode });
	}

	/**
	 * Maps the import mode to a load type. Modes 1 and 3 use TRUNCATEADD for a first import or a
	 * bulk-fetch module, and APPEND otherwise. Modes 2 and 4 use TRUNCATEADD for a new view or a
	 * bulk-fetch module, APPEND for the two credit note line-item modules, and UPDATEADD for the
	 * rest. Any other mode gives null.
	 */
	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod) {
		ZRXeroModuleInfo xeroModInfo = getModInfo(mod);
		boolean isNewView = isNewModule(xeroModInfo);
		boolean alwaysTruncAddForMod = false;
		try {
			// If the module has no details entry the exception is swallowed and the flag stays
			// false.
			alwaysTruncAddForMod = (boolean) ZRXeroUtil.MODID_VS_DETAILS.get(mod).getBooleanVal("isBulkFetch", false);
		} catch (Exception ex) {

		}
		switch (importMode) {
		case 1:
		case 3: {
			return (isFirstTime || alwaysTruncAddForMod) ? "TRUNCATEADD" : "APPEND";
		}

		case 2:
		case 4: {
			return isNewView || alwaysTruncAddForMod ? "TRUNCATEADD" : ("Sales Credit Note LineItems".equals(mod) || "Purchases Credit Note LineItems".equals(mod)) ? "APPEND" : "UPDATEADD";
		}
		}

		return null;
	}

	/**
	 * Runs the same steps as the initial fetch in mode 2, after first applying module selection
	 * changes and marking the running modules. Changed child rows are deleted before the import.
	 * Failures go through handleError and are rethrown, and the downloaded files are removed in
	 * every case.
	 */
	public void syncProcess(ZDBRequest req) throws Exception {

		try {
			LOGGER.log(Level.INFO, "Xero::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);

			doPreSyncOperations(req);
			handleModuleSelDeSel(req, this, ZRXeroUtil.MODID_VS_DETAILS, null);

			changeModStatus();
			processFieldList(req, 2);
			downloadData(req, 2, false);
			delChildIfBaseRecModOrDel(req);
			doImportData(req);
			doPostSchedulerSuccessOperations(req, 2);

			LOGGER.log(Level.INFO, "Xero::: Sync Process successful for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Xero::: Sync Failure for ConnDbInfoId : {0}", new Object[] { dbInfo.getConnectorDBInfoId() });
			handleError(2, req, ex);
			throw ex;
		} finally {
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Every running module with a status other than 0 is set to 110, each update in its own
	 * transaction; new modules keep 0.
	 */
	private void changeModStatus() throws Exception {
		Iterator<String> ite = dbInfo.getRunningModsList().listIterator();
		while (ite.hasNext()) {
			String module = ite.next();
			HashMap<String, Object[]> modInfo = dbInfo.getRunningModsMap();
			Long connModInfoId = (Long) modInfo.get(module)[0];
			int status = (Integer) modInfo.get(module)[1];
			if (status != 0) {
				ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 110L);

			}

		}
	}

	/**
	 * Imports every module in importedModInfo inside one transaction. The timeout comes from the
	 * xero.sync.import_tx_timeout setting, default 19600. Each module first has its dropped and
	 * modified columns applied, then is imported. In mode 2, tag fields are relinked and rows are
	 * deleted for base modules. A failing module gets the error status for its mode (400 or 500)
	 * and the exception is rethrown, so later modules are not imported.
	 */
	public void doImportData(final ZDBRequest req) throws Exception {

		int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("xero.sync.import_tx_timeout", "19600"));

		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				Iterator<String> impModules = importedModInfo.keySet().iterator();

				while (impModules.hasNext()) {
					String module = impModules.next();
					int mode = (Integer) importedModInfo.get(module)[0];

					ZRXeroModuleInfo xeroModInfo = getModInfo(module);

					// A module counts as throttled when its stored status is partial or this
					// download stopped part way.
					boolean isThrottledModule = isPrevImportIncomplete(mode, module) || isCurrImportPartial(module);

					try {
						ConnectorColumnModification xColMod = new ConnectorColumnModification(xeroModInfo.getObjId(), req, xeroModInfo.getFieldsMapForColMod());
						xColMod.doDelColProcess();
						xColMod.doModColProcess();
						importDataInTable(module, ((Long) dbInfo.getModDetsArr(module)[2]), mode, req, isThrottledModule);

						// The mode here is the one stored in importedModInfo. A throttled sync
						// module keeps mode 2, so it also gets tag updates and row deletions.
						if (mode == 2) {
							doTagFieldsUpdate(req, module);

							if (!ZRXeroUtil.isLineItemModule(module)) {
								if (ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("isDelRecords", false)) {
									doDeleteRowProcess(xeroModInfo.getObjId(), module, req);
								}
							}

						}
						postImportOperations(module, xeroModInfo, mode);
						LOGGER.log(Level.INFO, "Xero ::: Data Imported for the module : {0}", module);

					}

					catch (Exception ex) {
						LOGGER.log(Level.INFO, "XERO ::: Error in data import for the module : {0}", module);
						ConnectorUtil.updConnModStatus(xeroModInfo.getModuleInfoId(), getModStatusByMode(mode, -1));
						throw ex;
					}
				}
				// The cached config is marked modified once, after all modules are imported.
				ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
				return true;

			}

		}, null, syncTransactionTimeOut);

	}

	/**
	 * Resets the currency symbol unless the module sets formatCurrency to true. A partial import
	 * stores the partial status and the last record's time as the fetch time, so the next fetch
	 * resumes from there. A complete import stores the completed status and startTime. Example: a
	 * complete mode 2 import stores 200, a partial one stores 150.
	 */
	protected void postImportOperations(String module, ZRXeroModuleInfo xeroModInfo, int mode) throws Exception {
		if (!Boolean.parseBoolean(ZRXeroUtil.MODID_VS_DETAILS.get(module).getStringVal("formatCurrency"))) {
			ConnectorUtil.resetCurrencySymbol((Long) dbInfo.getModDetsArr(module)[2]);
		}
		ConnectorUtil.updConnModStatus(xeroModInfo.getModuleInfoId(), isCurrImportPartial(module) ? getModStatusByMode(mode, 0) : getModStatusByMode(mode, 1));
		ConnectorUtil.updConnModLastFetchTime(xeroModInfo.getModuleInfoId(), isCurrImportPartial(module) ? (long) importedModInfo.get(module)[1] : startTime);

	}

	// type 1: completed, -1: error, otherwise partially completed
	private long getModStatusByMode(int mode, int type) {
		// Example: mode 1 gives 100, 400 or 50, and modes 2 and 3 give 200, 500 or 150. Any other
		// mode, such as 4, returns 0.
		int modStatus = 0;
		switch (mode) {
		case 1:
			return type == 1 ? 100 : (type == -1 ? 400 : 50);
		case 2:
		case 3:
			return type == 1 ? 200 : (type == -1 ? 500 : 150);
		}

		return modStatus;
	}

	/**
	 * Runs in a new transaction of its own. It points the throttle schedule at a one-time run
	 * after the delay and passes the database owner's ZUID and MODE, which is "INIT" for mode 1
	 * and "SYNC" otherwise. Any value of dailyOrPerMinute other than "daily", ignoring case, gives
	 * the short delay.
	 */
	public void addThrottleSchInNewTxn(final ZDBRequest req, final int mode, final String dailyOrPerMinute) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				final String impMode = isInitialMode(mode) ? "INIT" : "SYNC";
				HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();

				// one day for the daily limit, two minutes otherwise
				long schValue = dailyOrPerMinute.equalsIgnoreCase("daily") ? 86400000L : 120000L;
				DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);

				addtnlParamsMap.put("ZUID", new String[] { String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long" });
				addtnlParamsMap.put("MODE", new String[] { impMode, "java.lang.String" });
				ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", ZDBSchedulerUtil.getOneTimeSchedulerName(schValue), ((ZRXeroCommonInfo) info).getThrottleFetchSchDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
				return true;
			}

		}, null);

	}

	/**
	 * For rate-limit errors it imports what was downloaded, schedules the throttled fetch, turns
	 * off the sync schedule, sets the connector status to 7 and, in mode 1, removes the initial
	 * schedule. Any failure during those steps, and every other error, goes to handleCommonErr.
	 * The caller still rethrows the original exception.
	 */
	private void handleError(int mode, ZDBRequest req, Exception ex) throws Exception {

		RequestLogUtil.logException(req, ex, true);

		if ((ex instanceof ZDBException) && (((ZDBException) ex).isInstanceOf(ZRXeroErrorCodes.ZR_XERO_RATE_LIMIT_EXCEEDED) || (((ZDBException) ex).isInstanceOf(ZRXeroErrorCodes.ZR_XERO_PER_MIN_API_LMT_EXP)))) {
			try {

				// A per-minute limit error gives "minute"; every other rate-limit error is treated
				// as daily.
				String dailyOrPerMinute = ((ZDBException) ex).isInstanceOf(ZRXeroErrorCodes.ZR_XERO_PER_MIN_API_LMT_EXP) ? "minute" : "daily";
				LOGGER.log(Level.INFO, "Xero ::: Starting import for Throttle Failure of ConnDbInfoId : {0} , mode {1}, API throttle Type : {2}", new Object[] { dbInfo.getConnectorDBInfoId(), mode, dailyOrPerMinute });

				// Importing first saves the partial data and the last-record times, which the
				// throttled run then resumes from.
				doImportData(req);

				addThrottleSchInNewTxn(req, mode, dailyOrPerMinute);

				changeSyncSchStatus(false);

				updateConnectorDBStatus(7);
				if (mode == 1) {
					removeInitialSch();
				}
				LOGGER.log(Level.INFO, "Xero :::  Throttled import completed, ConnDbInfoId : {0} , mode {1}, API throttle Type : {2}", new Object[] { dbInfo.getConnectorDBInfoId(), mode, dailyOrPerMinute });

			} catch (Exception e) {
				handleCommonErr(mode, req, e);
			}
		} else {
			handleCommonErr(mode, req, ex);
		}

	}

	private void handleCommonErr(int mode, ZDBRequest req, Exception ex) throws Exception {
		// Only modes 1 and 2 have a handler; any other mode does nothing here.
		switch (mode) {
		case 1:
			handleConnErrorOnInitial(req, ex);
			break;
		case 2:
			handleConnErrorOnSync(req, ex);
			break;
		}

	}

	/**
	 * Reads the module's deletion CSV, if there is one, and deletes the table rows whose
	 * primary-key column, taken from XERO_PK_COLS_MAP, matches a value in the DELETEDIDS column.
	 */
	private void doDeleteRowProcess(long objId, String module, ZDBRequest req) throws Exception {
		String baseModule = module;
		File file = getDeleteRowFile(baseModule);

		if (!file.exists()) {
			return;
		}

		ZRXeroModuleInfo xeroModInfo = getModInfo(module);
		ZRXeroFieldInfo xPKColFieldInfo = (ZRXeroFieldInfo) xeroModInfo.getFieldInfo(ZRXeroUtil.XERO_PK_COLS_MAP.get(baseModule));
		String pkColName = xPKColFieldInfo.getZRDisplayName();
		int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, pkColName, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);

		LOGGER.log(Level.INFO, "XERO Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
	}

	/**
	 * Inside a transaction, for each imported line-item or allocation module that already has
	 * data, it deletes the rows whose base-module key is listed in the base module's "_CHILD"
	 * deletion file. This runs before doImportData in sync and throttled sync runs.
	 */
	public void delChildIfBaseRecModOrDel(final ZDBRequest req) throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				Iterator<String> rm = importedModInfo.keySet().iterator();

				while (rm.hasNext()) {
					String module = rm.next();

					ZRXeroModuleInfo xeroModInfo = getModInfo(module);
					boolean isNewView = isNewModule(xeroModInfo);

					if ((ZRXeroUtil.isAllocModule(module) || ZRXeroUtil.isLineItemModule(module)) && !isNewView) {
						String baseModule = ZRXeroUtil.getBaseModule(module);
						// The line table is searched by the base module's primary-key field.
						ZRXeroFieldInfo xPKColFieldInfo = (ZRXeroFieldInfo) xeroModInfo.getFieldInfo(ZRXeroUtil.XERO_PK_COLS_MAP.get(baseModule));
						String pkColName = xPKColFieldInfo.getZRDisplayName();
						File delLineFile = getDeleteRowFile(baseModule + "_CHILD");

						if (!delLineFile.exists() || delLineFile == null) {
							continue;
						}

						int updatedRowCount = ConnectorUtil.deleteRecords(delLineFile, dbInfo.getDBID(), ((ZRXeroModuleInfo) xeroModInfo).getObjId(), pkColName, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);

						LOGGER.log(Level.INFO, "Xero Base Module Modified Line Items Deleted Rows Count for objId : " + ((ZRXeroModuleInfo) xeroModInfo).getObjId() + " , rowcount : " + updatedRowCount);
					}

				}

				return true;

			}

		}, null);

	}

	@Override
	public String getClientName() {
		return dbInfo.getClientName();

	}

	/**
	 * The import start date is element 4 of the setup details and must be a Long.
	 */
	public long getImportStartDate() {
		return (long) dbInfo.connDBInfoDetails[4];

	}

	/**
	 * Expired or rejected tokens send the invalid-token mail and a temporary API outage sends the
	 * outage mail. Any other error falls back to the parent's failure mail.
	 */
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		if ((ex instanceof ZDBException) && (((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TOKEN_EXPIRY) || ((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TOKEN_REJECTED))) {
			ConnectorUtil.sendMailForIntegUsers("XERO_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBDomainAPI.getProductName(req));
		} else if ((ex instanceof ZDBException) && ((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TEMP_API_OUTAGE)) {
			ConnectorUtil.sendMailForIntegUsers("XERO_API_OUTAGE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), ZDBDomainAPI.getProductName(req));
		} else {
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	/**
	 * Every module status in this setup is reset to 0 in a new transaction before the parent
	 * re-setup. isNewModule then treats every module as new, so it is imported with TRUNCATEADD.
	 */
	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception {
		ConnectorUtil.updAllConModStatusInConnDBInNewTxn(dbInfo.getConnectorDBInfoId(), 0L);

		super.reInitialSetup(req);
	}

	/**
	 * Rewrites the connection info with empty token, secret and session values, keeping the
	 * organisation short code, the import start date and the setup id.
	 */
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		ZRXeroUtil.insUpdateXeroDBInfo("", "", "", ((ZRXeroDBInfo) dbInfo).getOrgShortCode(), ((ZRXeroDBInfo) dbInfo).getImportFromDate(), dbInfo.getConnectorDBInfoId());

	}

	/**
	 * Returns null until dbInfo and its details are loaded.
	 */
	@Override
	public String getUniqueClientId() {
		return dbInfo != null && dbInfo.connDBInfoDetails != null && ((ZRXeroDBInfo) dbInfo).getOrgShortCode() != null ? (((ZRXeroDBInfo) dbInfo).getOrgShortCode()) : null;

	}

	/**
	 * Computes the fetch-from date as now minus CLEANUPMONTHS calendar months in GMT; 6 months on
	 * 31 August gives 28 or 29 February. A non-null dbId selects new-table mode. If the
	 * organisation already has a setup owned by this user, the connection info is refreshed before
	 * the error is rethrown. Otherwise setupProcess runs.
	 */
	@Override
	public void create(final ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		String companyName = req.getParam("ORGNAME", "");
		String orgShortCode = req.getParam("ORGID", "");

		Long fetchFromPastNMonths = req.getRequiredLongParam("CLEANUPMONTHS");

		TimeZone tz = TimeZone.getTimeZone("GMT");
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		cal.add(Calendar.MONTH, fetchFromPastNMonths.intValue() * -1);
		long fetchFromDate = cal.getTimeInMillis();
		req.setAttribute("FROM_DATE", fetchFromDate);
		// The date is checked before any setup work begins.
		ZRXeroUtil.checkIfFetchFromDateValid(fetchFromDate);
		boolean newTableMode = dbId != null;
		req.setAttribute("NEWTABLEMODE", newTableMode);
		req.setAttribute("DBID", dbId);
		try {
			ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.XERO.getService(), "Company", companyName, orgShortCode);
		} catch (ZDBException ex) {
			if (ex.isInstanceOf(ConnectorErrorCodes.CONN_DB_ALREADY_EXISTS_IN_ORG)) {
				Object[] connOrgInfo = ConnectorUtil.getConnUserInfo(orgShortCode, ConnectorService.XERO.getService());
				// From the existing setup's row, element 3 is its setup id and element 1 its
				// owner.
				final long connDBInfoId = (long) connOrgInfo[3];
				Long existingSetupOwner = (Long) connOrgInfo[1];
				if (existingSetupOwner == req.getZUID()) {
					// The refresh runs in a separate new transaction, because the exception is
					// rethrown right after.
					ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {

						@Override
						public boolean executeCode(Object callBackData) throws Exception {
							ZRXeroUtil.insertXeroConnInfo(connDBInfoId, req);
							return true;
						}
					}, new Object[] { req });
				}
			}
			// Every setup check failure stops creation here.
			throw ex;
		}
		setupProcess(req, service);

	}

	/**
	 * Returns the "active" text unless the token check fails with an expired, rejected or
	 * unknown-consumer-key error, in which case it returns the "revoked" text. Any other error is
	 * thrown on. Re-auth permission and read-only mode are checked first.
	 */
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		checkifReAuthAllowed();
		ConnectorUtil.checkNThrowIfROModeEnabled();
		String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
		try {
			ZRXeroUtil.checkTokenValidity(dbInfo);
		} catch (Exception ex) {
			if ((ex instanceof ZDBException) && (((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TOKEN_EXPIRY) || ((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TOKEN_REJECTED) || ((ZDBException) ex).errCode.equals(ZRXeroErrorCodes.ZR_XERO_CONSUMERKEY_UNKNOWN))) {
				validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			} else {
				throw ex;
			}
		}
		return validity;
	}

	/**
	 * Decrypts the new token, secret and refresh token from the request, then reads the
	 * organisation's short code using the new token. A different organisation is rejected with a
	 * mismatch error. Otherwise the tokens are encrypted again and stored, keeping the import
	 * start date.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {

		String accessToken = EARUtil.decrypt(req.getParameter("TOKEN"));
		String accessTokenSecret = EARUtil.decrypt(req.getParameter("SECRET"));
		String sessionHandle = EARUtil.decrypt(req.getParameter("REFRESHTOKEN"));
		String currOrgShortCode = ZRXeroUtil.getOrgData(accessToken, accessTokenSecret).getString("ShortCode");
		ZRXeroDBInfo xeroDbInfo = (ZRXeroDBInfo) dbInfo;

		LOGGER.log(Level.INFO, "Xero ::: Re-auth initiated, Actual Org :: {0} and current org :: {1}, About to update XeroDBInfo with new Tokens ", new Object[] { xeroDbInfo.getOrgShortCode(), currOrgShortCode });

		if (!currOrgShortCode.equals(xeroDbInfo.getOrgShortCode())) {
			throw new ZDBException(ZRXeroErrorCodes.ZR_XERO_COMPANY_MISMATCH, new Object[] { currOrgShortCode, xeroDbInfo.getOrgShortCode() }, null);
		}

		ZRXeroUtil.insUpdateXeroDBInfo(EARUtil.encrypt(accessToken), EARUtil.encrypt(accessTokenSecret), EARUtil.encrypt(sessionHandle), currOrgShortCode, xeroDbInfo.getImportFromDate(), xeroDbInfo.connectorDBInfoId);

		LOGGER.log(Level.INFO, "Xero ::: Re-auth Success, Actual Org :: {0} and current org :: {1}, updated with new Tokens ", new Object[] { xeroDbInfo.getOrgShortCode(), currOrgShortCode });

		returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
		returnValues.put("confirmed", true);

	}

}
