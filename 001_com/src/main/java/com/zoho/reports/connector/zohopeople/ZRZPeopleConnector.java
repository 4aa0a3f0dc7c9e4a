/*
 * Sets up, loads and keeps in sync database tables filled from a remote forms service, one table
 * per selected form or sub form. create gets the OAuth tokens and org details, then setupProcess
 * and importNewAppInExistingDB build the tables, store the connector and module records, add the
 * schedulers and ask the remote side to export each form. Later runs go through initialProcess
 * (mode 1), initiateSyncProcess followed by syncProcess (mode 2), or newColSync (mode 3). Each of
 * these downloads the export files, turns the CSV headers into view info through processFieldList
 * and imports the rows. loadViewsNFieldsMap must run before anything that reads the form maps,
 * isSubForm or the disabled lists, because all of these read the instance state it fills.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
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
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides information specific to Zoho People Connectors. Handles
 * processing and importing data for Zoho People Connectors in this class.
 */
public class ZRZPeopleConnector extends Connector implements ZRZPeopleConstants, ZRZPeopleErrorCodes {
	private static Logger logger = Logger.getLogger(ZRZPeopleConnector.class.getName());

	/**
	 * Per-form view info, rebuilt from scratch by processFieldList or loadModndFieldsFrEditSetup;
	 * until one of them runs for a form, getViewInfo returns null for it.
	 */
	public HashMap<String, ZRZPeopleViewInfo> viewIdVsInfoMap;
	public JSONObject curAppDets;
	/**
	 * Set from the required ORGID request parameter in importNewAppInExistingDB; the later runs
	 * read the org id from the stored connector info instead.
	 */
	public Long orgId;
	/**
	 * Kept from the second constructor so that sync methods with no request parameter
	 * (initiateSyncProcess, syncProcess, getAndWriteDeletedIdsCSVFile, the post-delete and enable
	 * hooks) have one; it stays null when the no-argument constructor is used.
	 */
	ZDBRequest req;
	/**
	 * Form name to its field JSON array, slot 1 of the remote forms lookup;
	 * processSubFormFieldsInfo reads each key as a parent form name.
	 */
	public HashMap<String, JSONArray> viewIdvsFieldDetsMap;
	/**
	 * Form name to its details object; its componentId is the id sent to the remote side for
	 * top-level forms.
	 */
	public HashMap<String, JSONObject> viewIdvsDetsMap;
	public JSONArray viewDetsArr;
	/**
	 * Replaced as a whole by loadViewsNFieldsMap; forms listed here are skipped by fetch,
	 * deleted-id writing, field processing and sync import, but are never pruned from the
	 * selection.
	 */
	public ArrayList<String> disabledFormsList = new ArrayList<>();
	/**
	 * Filled by processSubFormFieldsInfo with the ids of sub forms marked not visible; these get
	 * the same skipping as disabled forms.
	 */
	public ArrayList<String> disabledSubFormsList = new ArrayList<>();
	/**
	 * Forms added by handleModSelDeSel during this run; initiateDataFetch uses membership to pick
	 * the initial-style status codes and to build the fetch URL for them.
	 */
	public ArrayList<String> newMods = new ArrayList<>();
	/**
	 * Sub form id to its parent and field details, rebuilt by processSubFormFieldsInfo; its key
	 * set is exactly what isSubForm tests.
	 */
	public HashMap<String, SubFormFieldInfo> subFormIdVsFieldDetsMap;

	public ZRZPeopleConnector() throws Exception {
		super(ConnectorService.ZOHOPEOPLE.getGroup());
	}

	/**
	 * Binds the instance to an existing connector record, as the scheduled runs and edit flows
	 * need.
	 */
	public ZRZPeopleConnector(long connDBInfoId, ZDBRequest req) throws Exception {
		super(ConnectorService.ZOHOPEOPLE.getGroup(), connDBInfoId, req);
		this.req = req;
	}

	public ZRZPeopleViewInfo getViewInfo(String viewId) {
		return viewIdVsInfoMap.get(viewId);
	}

	/**
	 * Links a sub form id to its parent form's componentId and name; the constructor needs a
	 * subformfields array in the details and throws JSONException without it.
	 */
	public static class SubFormFieldInfo {
		public String subFormId;
		public String parentFormId;
		public String parentFormName;
		public JSONObject subFormDetails;
		public JSONArray subFormFields;

		public SubFormFieldInfo(String subFormId, String parentFormId, String parentFormName, JSONObject subFormDetails) throws JSONException {
			this.subFormId = subFormId;
			this.parentFormId = parentFormId;
			this.parentFormName = parentFormName;
			this.subFormDetails = subFormDetails;
			this.subFormFields = subFormDetails.getJSONArray("subformfields");
		}
	}

	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		try {
			String serviceName = ZRZPeopleUtil.getZPeopleServiceName();
			String oauthRefreshToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), null);
			// The token is put on the request first so that the revoke in the catch block can find
			// it even if a later step fails.
			req.setAttribute("REFRESHTOKEN", oauthRefreshToken);
			String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, req.getZUID(), serviceName, info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()), oauthRefreshToken);
			String[] orgDets = ZRZPeopleUtil.getOrgDets(req, orgId, userOAuthToken);
			setupProcess(req, dbId, orgDets, oauthRefreshToken, userOAuthToken);
		} catch (Exception e) {
			ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
			throw e;
		}
	}

	/**
	 * Checks the selected field count before anything is created; a null dbId means a new database
	 * is made, otherwise the tables go into the given one. The Created notification is sent only
	 * after the import setup returns.
	 */
	public Long setupProcess(ZDBRequest req, Long dbId, String[] orgDets, String oauthRefreshToken, String userOAuthToken) throws Exception {
		preCheckFieldsCount(req, ConnectorService.ZOHOPEOPLE.getService());
		boolean isInDB = dbId != null;
		dbId = importNewAppInExistingDB(req, isInDB, dbId, orgDets, oauthRefreshToken, userOAuthToken);
		ZRZPeopleUtil.notifyDBStatusToPeopleTeam(req, "Created", (ZRZPeopleDBInfo) dbInfo);
		return dbId;
	}

	/**
	 * Writes one connector record and one module record per selected view, all stamped with the
	 * same initTime and status 0, then stores the org link with the encrypted refresh token. Slots
	 * 1, 2 and 3 of orgDets are used here. Every selected view must have an entry in
	 * viewIdvsObjIdMap, because a missing one fails when unboxed to long.
	 */
	public void storeInitialInfo(ZDBRequest req, HashMap<String, Long> viewIdvsObjIdMap, long dbId, ArrayList<String> selViews, boolean isInDB, String[] orgDets, String oauthRefreshToken) throws Exception {
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		long initTime = System.currentTimeMillis();
		// Cleanup months default to 0 when the parameter is absent.
		int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
		// The third argument is 0 for a new database and 1 for tables added to an existing one.
		String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.ZOHOPEOPLE.getService(), !isInDB ? 0 : 1, orgDets[1], dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, orgDets[2], req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanupMonths, orgDets[1], isInDB ? 1 : 0, connSuffix, req.getZUID(), 0, ConnectorService.ZOHOPEOPLE.getService(), TemplateAPI.NULL_OBJECT, 0);
		List<Object[]> modInfo = new ArrayList<>();
		for (int i = 0; i < selViews.size(); i++) {
			String viewId = selViews.get(i);
			long objId = viewIdvsObjIdMap.get(viewId);

			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			// Marks the new table with the zdb.system.table view property before it is recorded as
			// a connector module.
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			// entArr = { connModInfoId, connDBInfoId, 0, objId, initTime, viewId }
			Object[] entArr = new Object[] { connModInfoId, connDBInfoId, 0, objId, initTime, viewId };
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		ZRZPeopleUtil.insertPeopleConnInfo(connDBInfoId, orgId, orgDets[3], EARUtil.encrypt(oauthRefreshToken));

		// dbInfo is loaded only after the inserts, so getDepViewList and insertSelCols see the new
		// connector and module rows.
		this.dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
		// Dependent objects carry a "$$" placeholder in their names, which is replaced by the
		// connector suffix here.
		ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
		insertSelCols(req, ConnectorService.ZOHOPEOPLE.getService());
	}

	/**
	 * Order matters: the remote form maps are loaded first, because the default-form template
	 * lookup and createTables read them. The template objects are copied, the per-form tables are
	 * created, records and schedulers are stored, the selected fields are reloaded, and only then
	 * is the mode-1 export requested.
	 */
	public long importNewAppInExistingDB(ZDBRequest req, boolean isInDB, Long dbId, String[] orgDets, String oauthRefreshToken, String userOAuthToken) throws Exception {
		orgId = req.getRequiredLongParam("ORGID");
		loadViewsNFieldsMap(req, orgId.toString(), userOAuthToken);
		ZRZPeopleUtil.loadDefaultFormsFromXML();
		ArrayList<String> selViews = getSelectedModList(req, ConnectorService.ZOHOPEOPLE.getService());
		// A new database is made by copying the template for the selected default forms; for an
		// existing database the same objects are copied in with the setup suffix.
		if (!isInDB) {
			dbId = copyDatabase(req, ZRZPeopleUtil.getDefaultPeopleForms(selViews), false, ConnectorService.ZOHOPEOPLE.getService());
		} else {
			String connSuffix = getConnSuffixForSetupCreation(req, ConnectorService.ZOHOPEOPLE.getService(), 1, orgDets[1], dbId);
			copyInSameDB(req, ZRZPeopleUtil.getDefaultPeopleForms(selViews), connSuffix, dbId, ConnectorService.ZOHOPEOPLE.getService());
		}
		HashMap<String, Long> viewIdvsObjIdMap = ZRZPeopleUtil.createTables(req, dbId, selViews, this);

		storeInitialInfo(req, viewIdvsObjIdMap, dbId, selViews, isInDB, orgDets, oauthRefreshToken);
		addInitialSch(req);
		addSyncSch(req, false);
		((ZRZPeopleDBInfo) dbInfo).loadSelectedFieldsFromDB();
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for (String mod : selViews) {
			map.put(mod, getSelFieldsList(mod));
		}
		initiateDataFetch(req, map, 1, orgId.toString());

		ConnectorUtil.insConnectorUserInfo(orgId.toString(), req.getZUID(), dbId, dbInfo.getConnectorDBInfoId(), ConnectorService.ZOHOPEOPLE.getService());
		return dbId;
	}

	/**
	 * For each form in the map, asks the remote side to export its selected columns and to call
	 * back on the notify URL, then updates the module status. Codes depend on mode and on whether
	 * the form is newly added. A disabled form gets 900 when it is an existing form in a
	 * non-initial mode, otherwise 400. After a request, an existing form in sync gets 600 and the
	 * rest get 100. For example, mode 2 with a form not in newMods gives 600, and mode 1 gives
	 * 100. Every form must be present in the running modules map.
	 */
	public void initiateDataFetch(ZDBRequest req, HashMap<String, ArrayList<String>> map, int mode, String orgId) throws Exception {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, zpi.getConnAdminZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()), zpi.getRefreshToken());
		for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
			String formId = entry.getKey();
			String formCompId = null;
			if (disabledFormsList.contains(formId) || disabledSubFormsList.contains(formId)) {
				ConnectorUtil.updConnModStatus((Long) dbInfo.getRunningModsMap().get(formId)[0], mode != 1 && !newMods.contains(formId) ? 900L : 400L);
				logger.log(Level.INFO, "CONNDBINFOID :: {0} and FormId got disabled {1} ", new Object[] { zpi.getConnectorDBInfoId(), formId });
				continue;
			}
			// Only top-level forms have a componentId in viewIdvsDetsMap; sub forms are looked up
			// through their parent below.
			if (!isSubForm(formId)) {
				formCompId = viewIdvsDetsMap.get(formId).get("componentId").toString();
			}
			URI notifyURL = ZRZPeopleConnectionUtil.getNotifyURL(formId, mode, this);
			ArrayList<String> colList = map.get(formId);
			String parentFormID, parentFormName, subFormId;
			// A sub form is requested through its parent's id and name with its own id added; a
			// top-level form is its own parent, using its componentId and its form name, with no
			// sub form id.
			if (isSubForm(formId)) {
				parentFormID = subFormIdVsFieldDetsMap.get(formId).parentFormId;
				parentFormName = subFormIdVsFieldDetsMap.get(formId).parentFormName;
				subFormId = formId;
			} else {
				parentFormID = formCompId;
				parentFormName = formId;
				subFormId = null;
			}
			// The column list's toString form, such as "[ID, Name]", is turned into a
			// comma-separated value for the request.
			TargetURL dfsURL = ZRZPeopleConnectionUtil.getFetchAllrecodsURL(orgId, parentFormID, parentFormName, subFormId, notifyURL, ZRZPeopleUtil.getCommaSeperatedValuesFromArrayList(colList.toString()), this, newMods.contains(formId), mode);
			logger.log(Level.INFO, "DFS Fetch URL for CONNDBINFOID {0} and FormId {1} is {2} ", new Object[] { zpi.getConnectorDBInfoId(), formId, dfsURL.getURLForLogging() });

			// The response is only logged; the status is set to the requested code whatever the
			// response holds.
			String resp = ZRZPeopleConnectionUtil.connectToZohoPeopleGetRespString(dfsURL, req, userOAuthToken);
			ConnectorUtil.updConnModStatus((Long) dbInfo.getRunningModsMap().get(formId)[0], mode != 1 && !newMods.contains(formId) ? 600L : 100L);
			logger.log(Level.INFO, "Zoho People Response for CONNDBINFOID :: {0} -- FormId :: {1} -- Resp {2}", new Object[] { zpi.getConnectorDBInfoId(), formId, resp });
		}
	}

	/**
	 * Runs the initial fetch and import, sends the initial success mail and
	 * enables the sync scheduler. The initial scheduler info is removed and the
	 * downloaded files are deleted in all cases.
	 *
	 * @param req
	 * @throws Exception
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		// On success the order is: pre-fetch steps, license check, fetch and import, success mail,
		// removal of the initial scheduler, enabling of the sync scheduler, then the post-success
		// steps. The finally block deletes downloaded files and removes the initial scheduler on
		// failure as well, so a failed initial run does not repeat on that scheduler.
		try {
			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			doPreInitialFetchOperations(req);
			checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
			doInitialProcess(req, zpi);
			sendInitialSuccessMail(req);
			removeInitialSch();
			changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req, 1);
		} catch (Exception ex) {
			logger.log(Level.INFO, "Error in Zoho People InitialProcess for CONNDBINFOID :" + dbInfo.getConnectorDBInfoId() + " ### Exception :: " + ex.getMessage());
			throw ex;
		} finally {
			deleteAllDownloadedFiles(req, false);
			removeInitialSch();
		}
	}

	/**
	 * Process to fetch data from source and import the downloaded data for
	 * initial process
	 * 
	 * @param req
	 * @param zpi
	 * @throws Exception
	 */
	public void doInitialProcess(ZDBRequest req, ZRZPeopleDBInfo zpi) throws Exception {
		// Pruning runs first because it reloads the remote form maps that the download,
		// processFieldList and importData all read.
		rmvDelViewsInZCFromSelMods(req, zpi);
		ZRZPeopleUtil.downloadZPPLData(req, this, 1);
		processFieldList(req, 1);
		importData(req, 1);
	}

	/**
	 * Doing pre sync operations, removes deleted forms from the selected modules,
	 * handles module selection and deselection and triggers the sync
	 * 
	 * @throws Exception
	 */
	public void initiateSyncProcess() throws Exception {
		// Uses the stored request field. Deleted forms are pruned before the selection is compared
		// with the running modules, so a form removed at the source is treated as deselected, and
		// the sync fetch is triggered only after that.
		try {
			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			doPreSyncOperations(req);
			rmvDelViewsInZCFromSelMods(req, zpi);
			handleModSelDeSel(req);
			triggerSync(req);
		} catch (Exception e) {
			logger.log(Level.INFO, "Error in Zoho People Sync Trigger for CONNDBINFOID :" + dbInfo.getConnectorDBInfoId() + " ### Exception :: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Creates tables for newly added module and drop the views of deselected module
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void handleModSelDeSel(ZDBRequest req) throws Exception {
		// Compares the running modules with the current selection in one transaction. For example,
		// running {A, B} and selected {B, C} drops A's dependent views and module rows and adds C.
		// New default forms are copied from the template and renamed; the other new forms get
		// fresh tables, module records with status 0 and suffixed names. New forms are added to
		// newMods and the module details are reloaded so that later steps see them.
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				HashMap<String, Object[]> viewDetails = dbInfo.getRunningModsMap();
				ArrayList<String> currentModList = new ArrayList<>(viewDetails.keySet());
				ArrayList<Long> toDelModObjIds = new ArrayList<>();
				ArrayList<String> delMod = new ArrayList<>();
				ArrayList<String> newModList = new ArrayList<>();
				for (Iterator<String> iterator = currentModList.iterator(); iterator.hasNext();) {
					String viewId = iterator.next();
					if (!dbInfo.selModules.contains(viewId)) {
						// Slot 2 of a running module entry holds the table's object id.
						toDelModObjIds.add((Long) viewDetails.get(viewId)[2]);
						delMod.add(viewId);
					}
				}
				if (!toDelModObjIds.isEmpty()) {
					ConnectorUtil.deleteDependViews(toDelModObjIds, dbInfo.getDBID(), req);
					ConnectorUtil.deleteConnModDetails(dbInfo.getConnectorDBInfoId(), delMod);
					RequestLogUtil.addToAddtnlLogParams(req, ":: Modules Deleted ::" + delMod);
				}
				for (Iterator<String> iterator = dbInfo.selModules.iterator(); iterator.hasNext();) {
					String viewId = iterator.next();
					if (!currentModList.contains(viewId)) {
						newModList.add(viewId);
					}
				}
				if (!newModList.isEmpty()) {
					RequestLogUtil.addToAddtnlLogParams(req, ":: New Modules to be Copied :: " + newModList);
					List<Object[]> modInfo = new ArrayList<>();
					ZRZPeopleUtil.loadDefaultFormsFromXML();
					HashMap<Long, Long> srcVsDest = new HashMap<>();
					String connName = dbInfo.getConnSuffix();
					// Default forms found among the new ones are copied together from the
					// template, using the template names of both the new and the existing forms so
					// that dependencies between them can be resolved. They are then removed from
					// newModList, so createTables builds only the non-default forms.
					ArrayList<String> defaultFormsList = ZRZPeopleUtil.getDefaultFormsListInNewForms(newModList);
					if (defaultFormsList != null && !defaultFormsList.isEmpty()) {
						newModules = copyNewModulesFromTemplate(ZRZPeopleUtil.getExistingModsTemplateName(newModList), defaultFormsList, ZRZPeopleUtil.getExistingModsTemplateName(currentModList), ZRZPeopleUtil.modid_vs_details, req, srcVsDest, connName, null);
						for (String mod : newModules.keySet()) {
							if (defaultFormsList.contains(mod)) {
								String viewName = ZRZPeopleUtil.getProperDispTableName(mod, subFormIdVsFieldDetsMap, viewIdvsDetsMap);
								ConnectorUtil.renameObjWithProperSuffix(req, viewName, dbInfo.getDBID(), newModules.get(mod));
							}
						}
						// Objects copied from the template use a single "$" placeholder, unlike
						// the "$$" used for created tables.
						ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(), req, "$", connName, dbInfo.getDBID());
						newModList.removeAll(defaultFormsList);
					}
					HashMap<String, Long> viewIdvsObjIdMap = ZRZPeopleUtil.createTables(req, dbInfo.getDBID(), newModList, ZRZPeopleConnector.this);
					ArrayList<Object> objIds = new ArrayList<Object>();
					for (Iterator<String> iterator = newModList.iterator(); iterator.hasNext();) {
						String viewId = iterator.next();
						long objId = viewIdvsObjIdMap.get(viewId);
						String viewName = ZRZPeopleUtil.getProperDispTableName(viewId, subFormIdVsFieldDetsMap, viewIdvsDetsMap);
						ConnectorUtil.renameObjWithProperSuffix(req, viewName, dbInfo.getDBID(), objId);
						objIds.add(objId);
						long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
						AdminAction.addViewProps("zdb.system.table", "true", objId, req);
						// entArr = { connModInfoId, connDBInfoId, 0, objId, current time, viewId }
						Object[] entArr = new Object[] { connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, System.currentTimeMillis(), viewId };
						modInfo.add(entArr);
					}
					if (modInfo != null && !modInfo.isEmpty()) {
						ConnectorUtil.insConnectorModInfo(modInfo);
						ConnectorUtil.renameDBObjects(objIds.toArray(), req, "$$", connName, dbInfo.getDBID());
					}
					// Both the created forms and the template-copied forms count as new for this
					// run's fetch status codes.
					newMods.addAll(newModList);
					newMods.addAll(newModules.keySet());
					dbInfo.loadModDetails();
				}
				return true;
			}
		}, null);
	}

	/**
	 * Triggers the data fetch from source for sync mode.
	 * 
	 * @param req
	 * @throws Exception
	 */
	private void triggerSync(ZDBRequest req) throws Exception {
		// Inside one transaction, clears the old download ids, requests a mode-2 export of the
		// selected fields for every selected module, then turns on the sync monitor scheduler so
		// the callbacks can be watched.
		long connDBInfoId = dbInfo.getConnectorDBInfoId();
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
				ZRZPeopleUtil.clearDownloadIds(connDBInfoId);
				int mode = 2;
				HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
				for (String mod : dbInfo.selModules) {
					map.put(mod, getSelFieldsList(mod));
				}
				initiateDataFetch(req, map, mode, zpi.getOrgId().toString());
				updateSyncMonitorSch(connDBInfoId + "", getMonitorSchedulerName(2));
				logger.log(Level.INFO, "Zoho People Sync triggered successfully for CONNDBINFOID {0}", connDBInfoId);
				return true;
			}
		}, null);
	}

	/**
	 * Sets the sync monitor schedule for this connector to the named interval;
	 * removeSyncMonitorSch passes "none" through the same call to switch it off.
	 */
	private void updateSyncMonitorSch(String connDBInfoId, String schedulerName) throws Exception {
		ZDBSchedulerUtil.updateSchedule(connDBInfoId, "java.lang.Long", schedulerName, ZRZPeopleCommonInfo.ZPEOPLE_SYNC_SCH_MONITOR_DETS, true, null, null, null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Do actual sync process like fetch newly added and updated data from source,
	 * write the deleted ids, process the field list for changes to be made in
	 * table and import the data to the table.
	 * 
	 * @throws Exception
	 */
	public void syncProcess() throws Exception {
		// Stale files are cleared before downloading. Deleted-row ids are fetched after the data
		// download and before import, so doDeleteRowProcess finds the file for each module. The
		// finally block always removes the sync monitor scheduler and deletes the downloaded
		// files, whether the sync succeeds or fails.
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		try {
			deleteAllDownloadedFiles(req, true);
			rmvDelViewsInZCFromSelMods(req, zpi);
			ZRZPeopleUtil.downloadZPPLData(req, this, 2);
			getAndWriteDeletedIdsCSVFile();
			processFieldList(req, 2);
			doSyncImportOnly(req);
		} catch (Exception ex) {
			logger.log(Level.INFO, "Zoho People failed in syncProcess for CONNDBINFOID" + zpi.getConnectorDBInfoId());
			throw ex;
		} finally {
			removeSyncMonitorSch(zpi.getConnectorDBInfoId() + "");
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * For each running module that is not disabled, asks the remote side for rows deleted since
	 * the module's adjusted last fetch time and writes them to that module's delete-row file. Sub
	 * forms are queried through their parent's id with their own id added.
	 */
	private void getAndWriteDeletedIdsCSVFile() throws Exception {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		ArrayList<String> toImportModules = zpi.getRunningModsList();
		String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, zpi.getConnAdminZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(dbInfo.getConnServiceName()), zpi.getRefreshToken());
		for (String formId : toImportModules) {
			if (disabledFormsList.contains(formId) || disabledSubFormsList.contains(formId)) {
				continue;
			}
			String parentFormId, subFormId;
			if (isSubForm(formId)) {
				parentFormId = subFormIdVsFieldDetsMap.get(formId).parentFormId;
				subFormId = formId;
			} else {
				parentFormId = viewIdvsDetsMap.get(formId).get("componentId").toString();
				subFormId = null;
			}
			ZRZPeopleUtil.writeDelRowCSVFile(parentFormId, getModLastFetchTime(formId), getDeleteRowFile(formId), req, subFormId, userOAuthToken, zpi.getOrgId().toString());
		}
	}

	/**
	 * Removes forms and sub forms that no longer exist in the source from the
	 * selected modules
	 * 
	 * @param req
	 * @param zpi
	 * @throws Exception
	 */
	public void rmvDelViewsInZCFromSelMods(ZDBRequest req, ZRZPeopleDBInfo zpi) throws Exception {
		// Gets a fresh access token, reloads the remote form maps, and then in a transaction drops
		// from the selection (in memory and in storage) each form that is in neither the form map
		// nor the sub form map. Disabled forms and sub forms are kept even though they may be
		// absent from the maps. Removal goes through the iterator because selModules is changed
		// while it is being walked.
		String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, zpi.getConnAdminZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(dbInfo.getConnServiceName()), zpi.getRefreshToken());
		loadViewsNFieldsMap(req, zpi.getOrgId().toString(), userOAuthToken);
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				Iterator<String> ite = dbInfo.selModules.listIterator();
				while (ite.hasNext()) {
					String viewId = ite.next();
					if (!viewIdvsFieldDetsMap.containsKey(viewId) && !subFormIdVsFieldDetsMap.containsKey(viewId) && !disabledFormsList.contains(viewId) && !disabledSubFormsList.contains(viewId)) {
						logger.log(Level.INFO, "Zoho People deleted View for CONNDBINFOID " + dbInfo.getConnectorDBInfoId() + " : " + viewId);
						ite.remove();
						ConnectorUtil.delConnSelMod(dbInfo.getConnectorDBInfoId(), viewId);
					}
				}
				return true;
			}
		}, null);
	}

	/**
	 * Process field list from the headers of the downloaded files and load the
	 * view info of each selected form. This call is made while doing initial and
	 * import process, for edit setup process, loadModndFieldsFrEditSetup call is
	 * made which loads the module and field details.
	 * 
	 * @param req
	 * @param mode
	 * @throws Exception
	 */
	public void processFieldList(ZDBRequest req, int mode) throws Exception {
		// Builds one view info per selected, enabled module from the first downloaded file of that
		// module: its CSV header row gives the column order, and each header is paired with the
		// remote field details. In mode 3 a module with no readable directory listing is skipped.
		// An empty directory raises EMPTY_CSV_ZIP and an empty header line raises EMPTY_CSV_FILE,
		// both carrying the support mail id.
		viewIdVsInfoMap = new HashMap<String, ZRZPeopleViewInfo>();
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext()) {
			String viewId = ite.next();
			if (disabledFormsList.contains(viewId) || disabledSubFormsList.contains(viewId)) {
				continue;
			}
			Map<String, JSONObject> totalHeaders = new HashMap<String, JSONObject>();
			File dir = getModuleDataDir(viewId, mode);
			String[] fileArr = dir.list();
			if (fileArr == null && mode == 3) {
				logger.log(Level.INFO, "No files found for FormID {0} for CONNDBINFOID :: {1} ", new Object[] { viewId, dbInfo.getConnectorDBInfoId() });
				continue;
			} else if (fileArr.length == 0) {
				throw new ZDBException(EMPTY_CSV_ZIP, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, Long.valueOf(dbInfo.getDBID()), viewId);
			}
			// the first downloaded file supplies the data headers
			File entityFile = new File(dir.getAbsolutePath() + File.separator + fileArr[0]);
			BufferedReader reader = new BufferedReader(new FileReader(entityFile));

			CSVParser parser = new CSVParser(reader);

			// getLine reads the first CSV record, which is the header row.
			String[] dataHeaders = parser.getLine();
			if (dataHeaders == null || dataHeaders.length == 0) {
				throw new ZDBException(EMPTY_CSV_FILE, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, Long.valueOf(dbInfo.getDBID()), viewId);
			}

			// The file size and the first two lines of the file are added to the request log to
			// help trace bad downloads.
			StringBuilder debugInfo = new StringBuilder();
			debugInfo.append("Zoho People FORM :: ").append(viewId);

			long fileLength = entityFile.length();
			debugInfo.append("\nENTITY FILE SIZE :: ").append(fileLength);
			debugInfo.append("\nENTITY FILE CONTENT (first two lines) :: \n");
			String entityFileContent = ZDBFileUtil.getFileAsString(entityFile.getAbsolutePath(), 2);
			debugInfo.append(entityFileContent);
			debugInfo.append("\n");

			RequestLogUtil.addToAddtnlLogParams(req, debugInfo.toString());
			logger.log(Level.INFO, debugInfo.toString());

			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			// A top-level form's fields come from the form map; otherwise the sub form's own field
			// array is used. Date fields are read with the org's date format.
			LinkedHashMap<String, JSONObject> fields = ZRZPeopleUtil.getFieldMapFromFieldDets(viewIdvsFieldDetsMap.containsKey(viewId) ? viewIdvsFieldDetsMap.get(viewId) : subFormIdVsFieldDetsMap.get(viewId).subFormFields, zpi.getOrgDateFormat());
			for (int i = 0; i < dataHeaders.length; i++) {
				// A header with no matching remote field is stored with a null value rather than
				// left out.
				totalHeaders.put(dataHeaders[i], fields.get(dataHeaders[i]));
			}
			ArrayList<String> csvHeader = new ArrayList<>(Arrays.asList(dataHeaders));
			ZRZPeopleViewInfo zpv = new ZRZPeopleViewInfo(dbInfo.getDBID(), csvHeader, dbInfo.getModDetsArr(viewId), totalHeaders, req);
			zpv.processSelectedFields(mode);
			viewIdVsInfoMap.put(viewId, zpv);
		}
	}

	/**
	 * This call is to load the table(module) and field details during edit setup
	 * process. These details are loaded in processFieldList during import and sync
	 * process.
	 * 
	 * @param req
	 * @param mode
	 * @throws Exception
	 */
	public void loadModndFieldsFrEditSetup(ZDBRequest req, int mode) throws Exception {
		// Builds the same view info as processFieldList, but from the stored selected fields
		// instead of CSV headers, because no files are downloaded while a setup is being edited.
		// Modules without stored details are skipped, as are disabled ones.
		viewIdVsInfoMap = new HashMap<String, ZRZPeopleViewInfo>();
		Iterator<String> ite = dbInfo.selModules.listIterator();
		while (ite.hasNext()) {
			String viewId = ite.next();
			Object[] modDetsArr = dbInfo.getModDetsArr(viewId);
			if (modDetsArr == null || disabledFormsList.contains(viewId) || disabledSubFormsList.contains(viewId)) {
				continue;
			}
			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			LinkedHashMap<String, JSONObject> fields = ZRZPeopleUtil.getFieldMapFromFieldDets(viewIdvsFieldDetsMap.containsKey(viewId) ? viewIdvsFieldDetsMap.get(viewId) : subFormIdVsFieldDetsMap.get(viewId).subFormFields, zpi.getOrgDateFormat());
			ArrayList<String> selFields = dbInfo.getSelFieldsList(viewId);
			ZRZPeopleViewInfo zpv = new ZRZPeopleViewInfo(dbInfo.getDBID(), selFields, modDetsArr, fields, req);
			zpv.processSelectedFields(mode);
			viewIdVsInfoMap.put(viewId, zpv);
		}
	}

	/**
	 * Check if a given formId is a subFormId or not. Returns true if it is subForm
	 * otherwise returns false
	 * 
	 * @param viewId
	 * @return
	 */
	private boolean isSubForm(String viewId) {
		// Only meaningful after loadViewsNFieldsMap has built the sub form map.
		return subFormIdVsFieldDetsMap.containsKey(viewId);
	}

	public void loadViewsNFieldsMap(ZDBRequest req, String orgId, String userOAuthToken) throws Exception {
		// The result slots are, in order: the raw forms array, the form-to-fields map, the
		// form-to-details map and the disabled forms list.
		Object[] viewNFields = ZRZPeopleUtil.getViewsNFieldsFromZohoPeople(req, orgId, userOAuthToken);
		viewDetsArr = (JSONArray) viewNFields[0];
		viewIdvsFieldDetsMap = (HashMap<String, JSONArray>) viewNFields[1];
		viewIdvsDetsMap = (HashMap<String, JSONObject>) viewNFields[2];
		disabledFormsList = (ArrayList<String>) viewNFields[3];
		// Must follow the assignments above, since it walks viewIdvsFieldDetsMap and reads
		// componentId from viewIdvsDetsMap.
		processSubFormFieldsInfo();
	}

	/**
	 * Rebuilds the sub form map from every form's fields, linking each sub form to its parent's
	 * componentId and form name. Hidden sub forms are still mapped, so isSubForm stays true for
	 * them, and they are also listed as disabled.
	 */
	private void processSubFormFieldsInfo() throws JSONException {
		subFormIdVsFieldDetsMap = new HashMap<String, SubFormFieldInfo>();
		for (Map.Entry<String, JSONArray> e : viewIdvsFieldDetsMap.entrySet()) {
			String parentFormName = e.getKey();
			String parentFormId = viewIdvsDetsMap.get(parentFormName).getString("componentId");
			JSONArray fields = e.getValue();
			for (int i = 0; i < fields.length(); i++) {
				JSONObject field = fields.getJSONObject(i);
				// field type 31 is a sub form
				if (field.getInt("type") == 31) {
					String subFormId = field.getString("id");
					boolean isVisible = field.getBoolean("isVisible");
					if (!isVisible) {
						disabledSubFormsList.add(subFormId);
					}
					subFormIdVsFieldDetsMap.put(subFormId, new SubFormFieldInfo(subFormId, parentFormId, parentFormName, field));
				}
			}
		}
	}

	/**
	 * Do import data to the db table for the newly downloaded data. Call to this
	 * method is made except for edit setup process. Based on mode type, import data
	 * is called.
	 * 
	 * @param req
	 * @param mode
	 * @throws Exception
	 */
	public void importData(ZDBRequest req, int mode) throws Exception {
		// For each selected module with view info, applies column changes, imports the files, adds
		// a PARENT_ID lookup to the parent's ID for sub forms, and commits the status (400 in mode
		// 1, 900 otherwise) with the run's start time as last fetch time in its own transaction.
		// Lookups and the cache invalidation are done once, after all modules have been imported.
		logger.log(Level.INFO, "IMPORT DATA STARTED FOR CONNDBINFOID {0} and MODE {1}", new Object[] { dbInfo.getConnectorDBInfoId(), mode });
		ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
		for (int i = 0; i < dbInfo.selModules.size(); i++) {
			String viewId = dbInfo.selModules.get(i);
			ZRZPeopleViewInfo zpv = getViewInfo(viewId);
			if (zpv == null) {
				logger.log(Level.INFO, "Zoho People : Import skipped as there is no ViewInfo for VIEWID :: " + viewId + " Mode :: " + mode);
				continue;
			}
			long objId = zpv.getObjId();
			// Column changes are applied before the import so that the table already matches the
			// CSV columns when the rows are loaded.
			doColModAloneInNewTxn(objId, req, zpv, true);
			logger.log(Level.INFO, "Zoho People : Going to import data for VIEWID :: " + viewId);
			importDataInTable(viewId, objId, mode, req);
			logger.log(Level.INFO, "Zoho People : Import data completed for VIEWID :: " + viewId);
			if (isSubForm(viewId)) {
				zpv.addLookUpInfo("PARENT_ID", subFormIdVsFieldDetsMap.get(viewId).parentFormName, "ID");
			}
			lookupList.addAll(zpv.lookupInfo);
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					ConnectorUtil.updConnModStatus(zpv.getModuleInfoId(), mode == 1 ? 400L : 900L);
					ConnectorUtil.updConnModLastFetchTime(zpv.getModuleInfoId(), startTime);
					return true;
				}
			}, null);
		}
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				updateLookupDet(req, lookupList);
				ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()), req);
				return true;
			}
		}, null);
	}

	@Override
	public void handleConnErrorOnSync(ZDBRequest req, Exception ex) throws Exception {
		if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CONN_ANOTHER_SYNC_INPROGRESS)) {
			RequestLogUtil.logException(req, ex, true);
			return;
		}
		removeSyncMonitorSch(dbInfo.getConnectorDBInfoId() + "");
		super.handleConnErrorOnSync(req, ex);
	}

	public void removeSyncMonitorSch(String schInfo) throws Exception {
		updateSyncMonitorSch(schInfo, "none");
	}

	@Override
	public ArrayList<String> getNewModsToDelOnSyncFailure() throws Exception {
		ArrayList<String> newModList = new ArrayList<>();
		newModList = ConnectorUtil.getInCompleteSyncNewMods(dbInfo.getConnectorDBInfoId(), 400);
		return newModList;
	}

	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		String productName = ZRZPeopleUtil.getServiceName(req);
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		String date = getNextSchTime(req);
		if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZOHO_PEOPLE_LICENSE_NOT_ALLOWED)) {
			ConnectorUtil.sendMailForIntegUsers("ZPEOPLE_LICENSE_NOT_ALLOWED_WARNING_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), productName, dbConfig.getDBName(), date, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
		} else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZOHO_PEOPLE_NOT_ADMIN)) {
			ConnectorUtil.sendMailForIntegUsers("PROJECTS_REMOVED_FROM_ORG_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), productName, dbConfig.getDBName(), dbInfo.getClientName(), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
		} else {
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}

	/**
	 * Imports all the downloaded files of the view into its table. For sync of an
	 * existing view and for new column sync, rows are matched on the matching
	 * columns.
	 * 
	 * @param viewId
	 * @param objId
	 * @param importMode
	 * @param req
	 * @throws Exception
	 */
	private void importDataInTable(String viewId, long objId, int importMode, ZDBRequest req) throws Exception {
		// Imports every downloaded file of the view, each in a new transaction, and then saves the
		// column details in a separate transaction. A module counts as new while its status is
		// below 400. In mode 3, and in mode 2 for an existing module, existing rows are matched on
		// key columns instead of being appended.
		ZRZPeopleViewInfo zcv = getViewInfo(viewId);
		File viewDataDir = getModuleDataDir(viewId, importMode);
		boolean isNewView = getViewInfo(viewId).getModuleStatus() < 400;
		ImportConfig ic = getImpConfig(viewDataDir, zcv);
		// columns used to match existing rows
		if (importMode == 3 || (importMode == 2 && !isNewView)) {
			// Attendance_Summary_Report uses its own set of match columns; every other form
			// matches on ID.
			String[] matchingCols = viewId.equals("Attendance_Summary_Report") ? PEOPLE_ATTENDANCE_MATCH_COL : new String[] { "ID" };
			req.setAttribute("ZDBEXCOLLIST", matchingCols);
		}
		logger.log(Level.INFO, "Zoho People : Import has more pages for dbid : {0} , connDBInfoId = {1} entity : {2} , no. of files : {3} , importmode : {4}", new Object[] { dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), viewId, viewDataDir.list().length, importMode });
		existImportWithNewTxnForAllFiles(req, ic, objId, viewDataDir.list(), importMode, viewId);
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				zcv.updateColDetailsInfoInDB();
				return true;
			}
		}, null);
		logger.log(Level.INFO, "Zoho People : Import Process completed for view = {0} dbId = {1}, connDBInfoId = {2} , importmode : {3}", new Object[] { viewId, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), importMode });
	}

	/**
	 * Update lookup information for the imported tables
	 * 
	 * @param req
	 * @param lookupList
	 * @throws Exception
	 */
	private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
		// Nothing is linked when no lookups were collected or no view info was built.
		if (lookupList.isEmpty() || viewIdVsInfoMap.isEmpty()) {
			return;
		}
		HashMap<String, Long> entityVsObjId = new HashMap<String, Long>();
		ArrayList<Long> objIds = new ArrayList<>();
		// Every running module's table is registered, not only the imported ones, so a lookup can
		// point at any connector table.
		for (String moduleName : dbInfo.getRunningModsMap().keySet()) {
			long objId = (Long) dbInfo.getModDetsArr(moduleName)[2];
			entityVsObjId.put(moduleName, objId);
			objIds.add(objId);
		}
		ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), lookupList, entityVsObjId, objIds);
		connLookup.updateLookupInfo();
	}

	/**
	 * to perform re initialisation setup
	 */
	@Override
	public void reInitialSetup(ZDBRequest req) throws Exception {
		// The last fetch time is updated before the new fetch starts, and the base re-initial
		// steps run only after the mode-1 export has been requested.
		logger.log(Level.INFO, "Zoho People : Started Re-Initial Setup for CONNDBINFOID : {0}", dbInfo.connectorDBInfoId);
		updateConnectorDBLastFetchTime();
		initialSetup(req);
		super.reInitialSetup(req);
	}

	/**
	 * Resets the module status, reloads the forms and triggers a fresh data fetch
	 * for re initialisation
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void initialSetup(ZDBRequest req) throws Exception {
		// Disables the sync scheduler, resets each running module to status 0 with the current
		// time, and clears the downloaded files. It then reloads the remote forms and applies the
		// selection changes in a new transaction, so they are committed before the fetch. Finally
		// it reloads the selected fields, clears the download ids and requests a full mode-1
		// export.
		final ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		long connDBInfoId = zpi.getConnectorDBInfoId();
		changeSyncSchStatus(false);
		ConnectorUtil.updateRunningModStatusAndLastfetchedTime(connDBInfoId, 0, System.currentTimeMillis());
		deleteAllDownloadedFiles(req, true);
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, zpi.getConnAdminZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(dbInfo.getConnServiceName()), zpi.getRefreshToken());
				loadViewsNFieldsMap(req, zpi.getOrgId().toString(), userOAuthToken);
				handleModSelDeSel(req);
				return true;
			}
		}, null);
		zpi.loadSelectedFieldsFromDB();
		ZRZPeopleUtil.clearDownloadIds(connDBInfoId);
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for (String mod : zpi.getSelModList()) {
			map.put(mod, getSelFieldsList(mod));
		}
		initiateDataFetch(req, map, 1, zpi.getOrgId().toString());
	}

	@Override
	public String getClientName() {
		return dbInfo.getClientName();
	}

	/**
	 * Sync import for each enabled module: drop and alter columns first, then import the rows,
	 * delete the rows removed at the source, and rename the table if the form's name changed. When
	 * an existing module gained columns, the module keeps its status, and afterwards a mode-3
	 * fetch of ID plus the new columns is requested with a monitor scheduler. Otherwise the
	 * post-success steps run at once.
	 */
	public void doSyncImportOnly(ZDBRequest req) throws Exception {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		logger.log(Level.INFO, "IMPORT DATA STARTED FOR CONNDBINFOID {0} and MODE {1}", new Object[] { dbInfo.getConnectorDBInfoId(), 2 });
		HashMap<String, ArrayList<String>> newColFields = new HashMap<String, ArrayList<String>>();
		ArrayList<Object[]> lookupList = new ArrayList<Object[]>();
		for (int k = 0; k < dbInfo.selModules.size(); k++) {
			HashMap<String, Long> fieldOrgDatatypeMap = null;
			String viewId = dbInfo.selModules.get(k);
			if (disabledFormsList.contains(viewId) || disabledSubFormsList.contains(viewId)) {
				continue;
			}
			ZRZPeopleViewInfo zpv = getViewInfo(viewId);
			long objId = zpv.getObjId();
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			ZRZPeopleColModification colMod = new ZRZPeopleColModification(objId, req, zpv.getFieldsMapForColMod());
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					colMod.doDelColProcess();
					colMod.doModColProcess();
					return true;
				}
			}, null);
			// Here a module at status 400 still counts as new, unlike in importDataInTable, which
			// uses a strict "below 400" test.
			boolean isNewView = zpv.getModuleStatus() <= 400;
			if (!isNewView && colMod.isColAdded) {
				ArrayList<String> newColList = new ArrayList<String>();
				newColList.add("ID");
				newColList.addAll(colMod.newColFields);
				newColFields.put(viewId, newColList);
				fieldOrgDatatypeMap = new HashMap<String, Long>();
				for (String newField : colMod.newColFields) {
					ConnectorFieldInfo cfi = zpv.getFieldInfo(newField);
					fieldOrgDatatypeMap.put(newField, cfi.getZRColumnType());
					// The original column type of each new field is saved and the type is set to
					// -2 while the sync files are imported; setOrgDatatypesForNewFields restores
					// it afterwards.
					cfi.setZRColumnType(-2L);
				}
			}
			importDataInTable(viewId, objId, 2, req);
			if (isSubForm(viewId)) {
				zpv.addLookUpInfo("PARENT_ID", subFormIdVsFieldDetsMap.get(viewId).parentFormName, "ID");
			}
			lookupList.addAll(zpv.lookupInfo);
			if (!isNewView && colMod.isColAdded) {
				// The view's selection is narrowed to the new columns so that the later mode-3 run
				// processes only them. The types are restored before ID and PARENT_ID are
				// inserted, because the saved type map holds only the new fields and a missing
				// entry would fail when unboxed.
				zpv.usrSelFields = colMod.newColFields;
				setOrgDatatypesForNewFields(fieldOrgDatatypeMap, viewId);
				zpv.usrSelFields.add(0, "ID");
				if (isSubForm(viewId)) {
					zpv.usrSelFields.add(1, "PARENT_ID");
				}
				zpv.fieldsOrderList = new ArrayList<>();
			}
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					doDeleteRowProcess(objId, viewId, req);
					String viewName = ZRZPeopleUtil.getProperDispTableName(viewId, subFormIdVsFieldDetsMap, viewIdvsDetsMap);
					// A non-empty suffix is added in parentheses, so "Leave" with suffix "Org1"
					// becomes "Leave (Org1)", before comparison with the current display name.
					viewName = !dbInfo.getConnSuffix().equals("") ? viewName + " (" + dbInfo.getConnSuffix() + ")" : viewName;
					if (!isNewView && ZRZPeopleUtil.isViewNameModified(viewName, vc.getDisplayName())) {
						ConnectorUtil.renameObjWithProperSuffix(req, viewName, dbInfo.getDBID(), objId);
					}
					// A module awaiting its new-column fetch keeps its status and last fetch time
					// until that fetch completes.
					if (!colMod.isColAdded || isNewView) {
						ConnectorUtil.updConnModStatus(zpv.getModuleInfoId(), 900L);
						ConnectorUtil.updConnModLastFetchTime(zpv.getModuleInfoId(), startTime);
					}
					return true;
				}
			}, null);
		}
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				updateLookupDet(req, lookupList);
				if (newColFields.isEmpty()) {
					doPostSchedulerSuccessOperations(req, 2);
				} else if (!newColFields.isEmpty()) {
					initiateDataFetch(req, newColFields, 3, zpi.getOrgId().toString());
					addNewColMonitorSch();
				}
				ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()), req);
				return true;
			}
		}, null);
	}

	/**
	 * Checks every minute for the new-column export callbacks; removeNewColMonitorSch turns the
	 * same schedule off with "none".
	 */
	public void addNewColMonitorSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZRZPeopleCommonInfo) info).getNewColMonitorDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	public void removeNewColMonitorSch() throws Exception {
		ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZPeopleCommonInfo) info).getNewColMonitorDetails(), true, null, Long.valueOf(dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Without a delete-row file the module has nothing to delete. Otherwise rows whose numeric ID
	 * matches a value in the file's DELETEDIDS column are removed.
	 */
	private void doDeleteRowProcess(long objId, String viewId, ZDBRequest req) throws Exception {
		File file = getDeleteRowFile(viewId);
		if (!file.exists()) {
			return;
		}
		int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, "ID", ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, "DELETEDIDS", 0);
		logger.log(Level.INFO, "Zoho People Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
	}

	/**
	 * Restores the column type saved before import for each field now in the user selection; every
	 * such field must have an entry in the map.
	 */
	private void setOrgDatatypesForNewFields(HashMap<String, Long> fieldOrgDatatypeMap, String viewId) {
		ZRZPeopleViewInfo zpv = getViewInfo(viewId);
		for (String newField : zpv.usrSelFields) {
			ConnectorFieldInfo cfi = zpv.getFieldInfo(newField);
			cfi.setZRColumnType(fieldOrgDatatypeMap.get(newField).longValue());
		}
	}

	@Override
	public String getImportType(int importMode, boolean isFirstTime, String module) {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		switch (importMode) {
			case 1:
				return isFirstTime ? "TRUNCATEADD" : "UPDATEADD";
			case 2:
				return zpi.isnewModule(module, importMode) ? "APPEND" : "UPDATEADD";
			case 3:
				return "UPDATE";
		}
		return null;
	}

	/**
	 * The remote maps are reloaded before processFieldList, which needs them to resolve fields and
	 * sub forms. The monitor scheduler and the downloaded files are removed whatever the outcome.
	 */
	public void newColSync(ZDBRequest req) throws Exception {
		try {
			ZRZPeopleUtil.downloadZPPLData(req, this, 3);
			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, zpi.getConnAdminZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(dbInfo.getConnServiceName()), zpi.getRefreshToken());
			loadViewsNFieldsMap(req, zpi.getOrgId().toString(), userOAuthToken);
			processFieldList(req, 3);
			importData(req, 3);
			doPostSchedulerSuccessOperations(req, 2);
		} finally {
			removeNewColMonitorSch();
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * Uses slot 3 of the module details minus the configured fetch interval so that consecutive
	 * fetch windows overlap; a stored time of 1,000,000 with an interval of 300,000 gives 700,000.
	 */
	public long getModLastFetchTime(String formId) throws Exception {
		return (Long) dbInfo.getModDetsArr(formId)[3] - info.getFetchInterval(ConnectorService.ZOHOPEOPLE.getService());
	}

	/**
	 * True once the wait interval has passed since the sync started; for example, a start of 1,000
	 * with an interval of 500 is exceeded from 1,501 ms onward.
	 */
	public boolean isNotifyIntervalExceeds(long syncStartTime) throws Exception {
		return syncStartTime + info.getSyncWaitTimeInterval(ConnectorService.ZOHOPEOPLE.getService()) < System.currentTimeMillis();
	}

	@Override
	public void doPostDeleteConnectorOperations() throws Exception {
		try {
			ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
			String refreshToken = zpi.getRefreshToken();
			req.setAttribute("REFRESHTOKEN", refreshToken);
			if (zpi.getDBStatus() == 6) {
				logger.log(Level.INFO, "Zoho People Team Notify Skipped ::: CONNDBINFOID = " + zpi.getConnectorDBInfoId() + " :: STATUS AS DELETED");
			} else {
				ZRZPeopleUtil.notifyDBStatusToPeopleTeam(req, "Deleted", zpi);
			}
			super.doPostDeleteConnectorOperations();
		} finally {
			ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
		}
	}

	@Override
	public void doPostEnableConnectorOperations() throws Exception {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		ZRZPeopleUtil.notifyDBStatusToPeopleTeam(req, "Restored", zpi);
		super.doPostEnableConnectorOperations();
	}

	@Override
	public void handleAdminTakeOverSuccess(ZDBRequest req) throws Exception {
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) dbInfo;
		ZRZPeopleUtil.notifyDBStatusToPeopleTeam(req, "Restored", zpi);
		String refreshToken = zpi.getRefreshToken();
		req.setAttribute("REFRESHTOKEN", refreshToken);
		ZRZPeopleUtil.updatePeopleConnInfo(dbInfo.getConnectorDBInfoId(), "OAUTH_REFRESHTOKEN", "");
		ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
		super.handleAdminTakeOverSuccess(req);
	}

	/**
	 * Revokes the current refresh token, stores a newly generated refresh token
	 * for the connector and enables the sync scheduler.
	 * 
	 * @param req
	 * @throws Exception
	 */
	@Override
	public void internalReauthenticate(ZDBRequest req) throws Exception {
		checkifReAuthAllowed();
		ConnectorUtil.checkNThrowIfROModeEnabled();
		String serviceName = ZRZPeopleUtil.getZPeopleServiceName();
		String oauthRefreshToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, info.getConsumerKey(dbInfo.getConnServiceName()), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), dbInfo.getConnectorDBInfoId());
		req.setAttribute("REFRESHTOKEN", oauthRefreshToken);
		ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);

		try {
			oauthRefreshToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, info.getConsumerKey(dbInfo.getConnServiceName()), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), null);
			req.setAttribute("REFRESHTOKEN", oauthRefreshToken);
			ZRZPeopleUtil.updatePeopleConnInfo(dbInfo.getConnectorDBInfoId(), "OAUTH_REFRESHTOKEN", EARUtil.encrypt(oauthRefreshToken));
		} catch (Exception e) {
			ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
			throw e;
		}
		changeSyncSchStatus(true);
	}

	@Override
	public String getUniqueClientId() {
		// The org id identifies the client.
		return ((ZRZPeopleDBInfo) dbInfo).getOrgId().toString();
	}

	@Override
	public JSONObject getConfig(ZDBRequest req) throws Exception {
		JSONObject config = super.getConfig(req);
		String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, req.getZUID(), ZRZPeopleUtil.getZPeopleServiceName(), info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()), ((ZRZPeopleDBInfo) dbInfo).getRefreshToken());
		loadViewsNFieldsMap(req, getUniqueClientId(), userOAuthToken);
		config.put("selected_modsandfields", getSelectedModulesAndFields());
		return config;
	}

	/**
	 * Folds each selected sub form into its parent's entry: the sub form's fields and its own id
	 * are added to the parent's field list, and the sub form entry itself is dropped. For example,
	 * parent Leave with fields [a] and sub form S1 with fields [x] gives Leave with fields [a, x,
	 * S1]. Sub form fields are attached only when their parent is also in the selection.
	 */
	private JSONArray getSelectedModulesAndFields() throws Exception {
		JSONArray selModFields = getSelModFields();
		JSONArray updatedSelModFields = new JSONArray();
		JSONObject modDetails;
		HashMap<String, JSONArray> modulevsSubFields = new HashMap<String, JSONArray>();
		for (int i = 0; i < selModFields.length(); i++) {
			modDetails = selModFields.getJSONObject(i);
			String modName = (String) modDetails.get("name");
			if (isSubForm(modName)) {
				String parentFormName = subFormIdVsFieldDetsMap.get(modName).parentFormName;
				JSONArray subFields = (JSONArray) modDetails.get("fields");
				subFields.put(modName);
				if (modulevsSubFields.get(parentFormName) != null) {
					JSONArray existingSubFields = modulevsSubFields.get(parentFormName);
					for (int j = 0; j < subFields.length(); j++) {
						existingSubFields.put(subFields.get(j));
					}
					modulevsSubFields.put(parentFormName, existingSubFields);
				} else {
					modulevsSubFields.put(parentFormName, subFields);
				}
			}
		}
		// The second pass keeps only top-level forms and attaches the sub form fields gathered in
		// the first pass.
		for (int i = 0; i < selModFields.length(); i++) {
			modDetails = selModFields.getJSONObject(i);
			String modName = (String) modDetails.get("name");
			if (isSubForm(modName)) {
				continue;
			}
			if (modulevsSubFields.keySet().contains(modName)) {
				JSONArray subFields = modulevsSubFields.get(modName);
				JSONArray fields = (JSONArray) modDetails.get("fields");
				for (int j = 0; j < subFields.length(); j++) {
					fields.put(subFields.get(j));
				}
				modDetails.put("fields", fields);
			}
			updatedSelModFields.put(modDetails);
		}
		return updatedSelModFields;
	}

}
