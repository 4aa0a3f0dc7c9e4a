/*
 * Sets up and runs a connector that copies report data from a remote ads API into database tables.
 * setup copies template tables, stores the connector, module and account rows, then schedules an
 * initial fetch and a sync. initialProcess and sync download each account's data as CSV files into
 * per-module, per-mode directories and then import those files into the module tables. Instance
 * fields pass results from one step to the next, so call order matters: iscDetails must be loaded
 * before any download, campaign rows must be written before ad-group batches, and
 * fillFieldsDetails must run before getImportConfig. Modules in initFetchModList are fetched and
 * imported in initial mode even during a sync.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ganalytics.ZRGAUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 1 means the initial fetch and mode 2 a sync; that number picks the download directory, the
 * date range, the import type and the cleanup that runs before import.
 */
public class ZRGADConnector extends Connector implements ConnectorConstants, ZDBIntegConstants, ZRGADConstants, ZDBReportAPIConstants {

	static final Logger LOGGER = Logger.getLogger(ZRGADConnector.class.getName());
	/**
	 * Set only by getDate, as yyyyMMdd strings; the download loop in iterateNDownloadData uses
	 * local long values of the same names instead.
	 */
	public String stDate;
	public String endDate;
	Long dbId = null;
	/**
	 * Starts at 30 and is overwritten for each report module by findInitialFetchInterval before
	 * that module's windows are built.
	 */
	int dayInterval = 30;
	/**
	 * Filled by setup from getSelectedModList; userSelectedModNames is built from it index by
	 * index, so the two lists stay parallel.
	 */
	ArrayList<String> userSelectedModIds;
	ArrayList<String> userSelectedModNames;
	HashMap<String, Long> newModules = new HashMap<String, Long>();
	/**
	 * Modules that must be fetched from their full cleanup range and imported in initial mode.
	 * Entries come from three places: a module row whose status slot (index 1) is 0, a newly added
	 * column, or a deleted column whose serviceDataType is "none". Lookups use contains, so a
	 * module is added at most once.
	 */
	ArrayList<String> initFetchModList = new ArrayList<String>();
	/**
	 * fieldNames and fieldTypes are parallel lists rebuilt for every module by fillFieldsDetails
	 * and handed by reference to the ImportConfig from getImportConfig.
	 */
	ArrayList<String> fieldNames = null;
	ArrayList<Long> fieldTypes = null;
	/**
	 * Collects one column-change object per selected module during handleColSelDeSel;
	 * delRemovedCols then applies them.
	 */
	ArrayList <ConnectorColumnModification> colModObjList = new ArrayList<ConnectorColumnModification>();
	/**
	 * Campaign ids collected by writeCampaignInfo and drained batch by batch by the ad-group
	 * download in downloadParentTableData, so it is empty again once that download finishes.
	 */
	ArrayList<Long>campaignList = new ArrayList<Long>();
	/**
	 * Auth details from TargetURL.getISCAuth for "GAdwordsAPI"; every remote call below passes
	 * them along, so they must be loaded first.
	 */
	Object[] iscDetails = null;
	/**
	 * Account details fetched in setup; insGADInfo reads its "isMCC" flag.
	 */
	JSONObject accountDets = new JSONObject();

	public ZRGADConnector() throws Exception {
		super(ConnectorService.GAD.getGroup());
	}

	public ZRGADConnector(long connDBInfoId, ZDBRequest req) throws Exception {
		super(ConnectorService.GAD.getGroup(), connDBInfoId, req);
	}
	
	/**
	 * Turns the FROMDATE request parameter from yyyy-MM-dd into yyyyMMdd and sets endDate to today
	 * in the JVM default zone; a missing or badly formatted FROMDATE makes the parse throw.
	 */
	public void getDate(ZDBRequest req) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		stDate = format.format(new SimpleDateFormat("yyyy-MM-dd").parse(req.getParam("FROMDATE")));
		endDate = format.format(System.currentTimeMillis());
	}
	
	/**
	 * Maps every selected module id to its "templateName"; an id missing from MODID_VS_DETAILS
	 * makes the get return null, and the following call then throws.
	 */
	void fillModNameList() throws Exception {
		userSelectedModNames = new ArrayList<String>();
		for (String modId: userSelectedModIds) {
			userSelectedModNames.add(GAdwordsReports.MODID_VS_DETAILS.get(modId).getStringVal("templateName"));
		}
	}
	
	
	/**
	 * orgId is not used; the work is done by setup.
	 */
	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
		setup(req, dbId, service);
	}
	
	/**
	 * Order matters here: the account details and selected modules must be known before tables are
	 * copied, the database id must exist before storeInitialInfo writes rows against it, and the
	 * cache is marked modified only after all metadata writes.
	 */
	public void setup(ZDBRequest req, Long dbId, String service) throws Exception {
		accountDets = ZRGADUtil.getCurAccountDets(req,req.getRequiredParam("EMAILID"), req.getRequiredLongParam("ORGID"),null);
		userSelectedModIds = getSelectedModList(req, service);
		fillModNameList();
		this.dbId = dbId;
		// A null dbId means a new database is created from the templates; otherwise the templates
		// are copied into the existing one under a suffix.
		boolean isNewDB = (dbId == null);
		HashMap<String, String> modVsDispName = null;		//template name vs display name for existing db
		if (!isNewDB) {
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getParam("ORGNAME"), dbId);
			// For an existing database the copied tables may be renamed, so the returned
			// template-name to display-name map is what lets storeInitialInfo find each table's
			// objId.
			modVsDispName = copyInSameDB(req, userSelectedModNames, connSuffix, dbId, service);
		}
		else {
			this.dbId = copyDatabase(req, userSelectedModNames, false, service);
		}
		// Later steps read the database id from the request attribute, so it is set before
		// storeInitialInfo runs.
		req.setAttribute("DBID", this.dbId);
		storeInitialInfo(req, modVsDispName, isNewDB, service);
		ZDBCacheAPI.setDBConfigModified(this.dbId);
		ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, "GAdwordsAPI", GADWORDS_SERVICE_NAME);
		// The initial schedule runs initialProcess; the sync schedule is added here with status
		// false and is switched on by initialProcess once the first import succeeds.
		addInitialSch(req);
		addSyncSch(req, false);
	}

	
	/**
	 * Errors are passed to handleConnErrorOnInitial rather than thrown. The finally block always
	 * deletes the downloaded files and removes the initial schedule, so a failed initial run is
	 * not retried by that schedule.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		try {
			this.iscDetails = TargetURL.getISCAuth(req.getZUID(), "GAdwordsAPI");
			downloadAdwordsData(req, 1);
			importData(req, 1);
			// Reached only when download and import both succeeded, so sync runs never start on a
			// database with a failed first load.
			changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req, 1);
			sendInitialSuccessMail(req);
		} 
		catch(Exception e) {
				handleConnErrorOnInitial(req, e);
		}
		finally {
			deleteAllDownloadedFiles(req, false);
			removeInitialSch();
		}
	}

	public void sync(ZDBRequest req) throws Exception {
		try {
			this.iscDetails = TargetURL.getISCAuth(req.getZUID(), "GAdwordsAPI");
			// Module and column changes are applied before the download because they can add
			// entries to initFetchModList, and delRemovedCols must drop columns before new files
			// are imported against the table.
			doPreSyncOperations(req);
			handleModuleSelDeSel(req, this, GAdwordsReports.MODID_VS_DETAILS, null);
			handleColSelDeSel(req);
			delRemovedCols();
			downloadAdwordsData(req, 2);
			importData(req, 2);
			doPostSchedulerSuccessOperations(req, 2);
		} 
		catch(Exception e) {
			handleConnErrorOnSync(req, e);
		}
		finally{	
			deleteAllDownloadedFiles(req, false);
		}
	}
	
	@Override
	public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
		// Two error codes get their own mail templates (invalid credentials and permission
		// denied); every other exception, including a ZDBException with another code, falls back
		// to the parent class mail.
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		ConnectorUtil.getTimeInStr(System.currentTimeMillis());
		if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZRGADErrorCodes.GAD_INVALID_CREDENTIALS)) {
			ConnectorUtil.sendMailForIntegUsers("GAD_INVALID_TOKEN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
		}
		else if (ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZRGADErrorCodes.GAD_USER_PERM_DENIED)) {
			ConnectorUtil.sendMailForIntegUsers("GAD_ACCESS_DENIED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
		}
		else {
			super.sendFailureMailToUser(req, ex, isInitialMode);
		}
	}
	
	
	/**
	 * Only the "gpr" module has geo columns. In a new transaction it reloads the selected fields,
	 * and for each selected key of GEO_MANDCOL_DETAILS it adds the mapped column to the table if
	 * no column with that display name exists yet. The name check is case-insensitive because
	 * allViewColLCaseDispNameMap is keyed by lowercased names.
	 */
	void addGeoDefCols(final ZDBRequest req, final String mod, final Long objId) throws Exception { //Adding geo location columns
		if(!mod.equals("gpr")) {
			return;
		}
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				dbInfo.loadSelectedFieldsFromDB();
				
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				
				Iterator itr = GAdwordsReports.GEO_MANDCOL_DETAILS.keySet().iterator();
				while(itr.hasNext()){
					String key = (String) itr.next();
					
					if(dbInfo.getSelFieldsList("gpr").contains(key)) {
						String value = GAdwordsReports.GEO_MANDCOL_DETAILS.get(key);
						HashMap<String,JSONDefaultLoader.Field> fieldList = GAdwordsReports.MOD_VS_DEFAULT_COLS.get("gpr");
						JSONDefaultLoader.Field attributes = fieldList.get(value);
						
						if(vc.allViewColLCaseDispNameMap.get((attributes.getStringVal("displayName")).toLowerCase()) == null){
							// A missing "geoRole" attribute gives -1.
							int geoRole = attributes.getStringVal("geoRole") != null ? Integer.parseInt(attributes.getStringVal("geoRole")) : -1;
							
							ZDBMetaDataAPI.addNewColumn(objId, attributes.getStringVal("displayName"), Long.parseLong(attributes.getStringVal("type")), geoRole, req, false, true);
						}
					}
				}
				return true;
			}
		}, null);
	}
	
	/**
	 * Each changed module gets its own transaction, so a failure in one module's changes leaves
	 * the earlier modules' deletions in place. Entries that are null or that have neither deleted
	 * nor modified columns are skipped.
	 */
	void delRemovedCols() throws Exception {
		if (colModObjList.isEmpty()) {
			return;
		}
		for (final ConnectorColumnModification colModObj: colModObjList) {
			if (colModObj == null || !(colModObj.isColDeleted || colModObj.isColModified)) {
				continue;
			}
			LOGGER.log(Level.INFO, "Going to delete the removed columns for DBID :: {0}", new Object[]{dbId});
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					// Deleted columns are removed before modified columns are updated, within the
					// same transaction.
					colModObj.doDelColProcess();
					colModObj.doModColProcess();
					return true;
				}
			}, null);
		}
	}
	
	/**
	 * Allocates the connector id and writes the connector row, with the existing-database flag set
	 * to 0 for a new database and 1 otherwise. It then writes one module row per selected module
	 * as {connModInfoId, connDBInfoId, 0, objId, initTime, moduleId} and marks each table as a
	 * system table. It returns module id to objId, which setup does not use.
	 */
	public HashMap<String, Long> storeInitialInfo(ZDBRequest req, HashMap<String, String> modVsDispName, boolean isNewDB, String service) throws Exception {
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
		long initTime = System.currentTimeMillis();
		String clientName = req.getParam("ORGNAME");
		String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, clientName, dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getParam("TZ", "GMT"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, req.getIntParam("CLEANUPMONTHS", 0), clientName, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
		List<Object[]> modInfo = new ArrayList<Object[]>();
		HashMap<String, Long> modVsObjId = new HashMap<String, Long>();		//module id vs objId for the selected modules
		HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);	//display name vs objId for the whole database
		for (int i = 0; i < userSelectedModIds.size(); i++) {
			String view = userSelectedModIds.get(i), dispName = GAdwordsReports.MODID_VS_DETAILS.get(view).getStringVal("templateName");
			if (modVsDispName != null) {
				// In an existing database the template name is translated to the table's actual
				// display name before the objId lookup; if that name is not found, unboxing the
				// null objId on the next line throws.
				dispName = modVsDispName.get(dispName);
			}
			long objId = dispNameVsObjId.get(dispName);
			modVsObjId.put(view, objId);
			
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);
			Object[] entArr = {connModInfoId, connDBInfoId, 0, objId, initTime, view};
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		insGADInfo(req, connDBInfoId);
		// Reloaded after the inserts so that dbInfo, which later steps and the rename below depend
		// on, reflects the rows just written.
		dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
		// Only on-premise builds whose settings allow it keep the client id and secret, encrypted,
		// against this connector.
		if (ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.canStoreKeysinDB(info.getConsumerSecretPropName(service), ConnectorService.GAD.getService()) ) {
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerKeyPropName(service), EARUtil.encrypt(ZRGADUtil.op_CLIENTID));
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerSecretPropName(service), EARUtil.encrypt(ZRGADUtil.op_CLIENTSECRET));
		}
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Replaces the "$" placeholder in view and column display names with the connector suffix,
		// so copied tables in one database do not clash.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());	//Placeholder name replacement for display names(view, column)
		insertSelCols(req, service);
		return modVsObjId;
	}
	
	/**
	 * Stores the account id, the MCC flag as 1 or 0, and the email for this connector; getBoolean
	 * throws if accountDets has no "isMCC" key.
	 */
	void insGADInfo(ZDBRequest req, long connDBInfoId) throws Exception {
		int isMcc = accountDets.getBoolean("isMCC") ? 1 : 0;
		String sql = SQLQueryAPI.getSQLString("InsZRGADConnInfo", new Object[][]{
			{"CONNDBINFOID", connDBInfoId}, {"ADWORDSCLIENTID", req.getParam("ORGID")}, {"ISMCC", isMcc},{"EMAIL", req.getParam("EMAILID")}
		});
		SQLQueryAPI.execute(sql, null);
	}
	
	/**
	 * Mode 1 gives "TRUNCATEADD" the first time and "APPEND" after that. In mode 2, parent tables
	 * use "UPDATEADD" so existing rows are matched and updated, and report tables use "APPEND"
	 * because importData has already cleared the refetched date range. For example, mode 2 with a
	 * module not in PARENT_TABLE_LIST gives "APPEND".
	 */
	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod) {
		String impType = "APPEND";
		if (importMode == 1) {
			impType = isFirstTime ? "TRUNCATEADD" : "APPEND";
		}
		else {
			if(GAdwordsReports.PARENT_TABLE_LIST.contains(mod)) {
				impType = "UPDATEADD";
			}
		}
		LOGGER.log(Level.INFO, "Coming Here {0}", new Object[]{impType});
		return impType;
	}
	
	/**
	 * Lists every account reachable from the stored email and flags modules with status 0 for an
	 * initial fetch. For each account it downloads the parent tables first and then the report
	 * modules, so each account's campaign ids are collected before that account's ad-group batches
	 * are fetched.
	 */
	void downloadAdwordsData(ZDBRequest req, int mode) throws Exception {
		String mail = ((ZRGADConnectorDBInfo) dbInfo).getEmailId();
		String accountId = ((ZRGADConnectorDBInfo) dbInfo).getAccountId();
		boolean isMCC = ((ZRGADConnectorDBInfo) dbInfo).isMCC();
		
		List<String> accList = ZRGADUtil.getAllAccounts(dbInfo.connDBInfoDetails, mail, req, this.iscDetails);
		
		Iterator<String> iterator = accList.iterator();
		
		for(String mod : dbInfo.selModules) {
			Object[] modInfo = dbInfo.getModDetsArr(mod);
			if((Integer) modInfo[1] == 0 && !initFetchModList.contains(mod)) {
				initFetchModList.add(mod);
			}
		}	
		//Handling for MCC flags
		if(isMCC) {
			String response = ZRGADUtil.getCustomerInfo(accountId, mail, req, this.iscDetails);
			writeJsonAsCSV(response, accountId, "getAccountInfo", mode, req);
		}
		
	
		while(iterator.hasNext()) {
			String acc = iterator.next();
			downloadParentTableData(acc, req, mode, mail);
			iterateNDownloadData(acc, req, mode, mail); 
		}
	}
	
	/**
	 * Walks PARENT_TABLE_LIST and skips modules that are not selected. The "getAdGroupInfo" branch
	 * takes its campaign ids from campaignList, which only writeCampaignInfo fills, so it sees
	 * only ids from campaign responses already written in this run.
	 */
	void downloadParentTableData(String accId, ZDBRequest req, int mode, String mail) throws Exception {
		for(String mod: GAdwordsReports.PARENT_TABLE_LIST) {
			if(!dbInfo.selModules.contains(mod) || (mod.equals("getAccountInfo") && ((ZRGADConnectorDBInfo)dbInfo).isMCC())) {
				continue;
			}
			if(mod.equals("getAdGroupInfo")) {
				// The do-while runs at least once, so an empty campaignList still gives one
				// request with no campId parameter.
				do{
					 ArrayList<Long>list = new ArrayList<Long>();

					 String defaultCampCount = ZDBGlobalSettings.get("gad.campaign.default.fetch", "50");
					 // The batch size is the user property if set, else the global setting, else
					 // 50. For example, 120 ids with a size of 50 give batches of 50, 50 and 20.
					 int campCount = Integer.parseInt(ZDBUserProps.getUserProp("gad.campaign.fetch.count" ,req, defaultCampCount));

					for(int i = 0 ; i < this.campaignList.size() && i < campCount ; i++) {
						list.add(this.campaignList.get(i));
					}
					// removeAll drops every occurrence of each batched id, so a campaign id listed
					// twice is fetched only once.
					this.campaignList.removeAll(list);
					
					constructAndDownloadUrl(mod, accId, req, mode, mail, list);
				 }while(!this.campaignList.isEmpty());

			}
			else {
				constructAndDownloadUrl(mod, accId, req, mode, mail, null);
			}
		}
	}
	
	/**
	 * Builds the parent-table URL for one account and module, optionally adds the campaign ids,
	 * sends a GET request and writes the JSON response to CSV. When there is no current ticket the
	 * call is treated as ISC and uses iscDetails.
	 */
	void constructAndDownloadUrl(String mod, String accId, ZDBRequest req, int mode, String mail, ArrayList<Long> campIdList) throws Exception {
		TargetURL url = ZRGADUtil.getParentDownloadURL(accId, mail, mod);
		LOGGER.log(Level.INFO, "Log {0} download URL for DBID {1} :: module {2} :: {3}", new Object[]{"GAD :: ", dbInfo.getDBID(), mod, url.getURLForLogging()});
        boolean isISC = IAMUtil.getCurrentTicket() == null;

		if(campIdList != null && !campIdList.isEmpty()) {
			// The ids go in as one bracketed value around the CSV string that getListAsCSV builds
			// with '"' as its quote character.
			url.addParam("campId", "[" + ZDBGeneralUtil.getListAsCSV(campIdList, '"', true) + "]", false, true, false);
		}

        String response = ZRGADUtil.connectAdwordsViaGet(url, isISC, req, this.iscDetails);
		writeJsonAsCSV(response, accId, mod, mode, req);
	}
	
	/**
	 * Writes one CSV file per call, named from the account id and the current milliseconds, in the
	 * module's directory for this mode. Only the writer whose module name matches produces output,
	 * so unmatched modules leave an empty file. A JSON parse error is logged along with the raw
	 * response and is raised as GAD_DATA_DOWNLOAD_ERROR; the writer is always closed.
	 */
	void writeJsonAsCSV(String response, String accId, String mod, int mode, ZDBRequest req) throws Exception {
		File modDir = createAndGetModDataDir(mod, mode);
		File file = ZDBFileUtil.createPermanFile(accId + System.currentTimeMillis(), ".csv", modDir.getAbsolutePath() + File.separator);
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		CSVPrinter printer = new CSVPrinter(writer);
        printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		try {
			writeAccountInfo(response,accId,mod,printer);
			writeCampaignInfo(response,accId,mod,printer);
			writeAdgroupInfo(response,mod,printer);
		}
		catch(JSONException je) {
			LOGGER.log(Level.INFO, " JSON Response from Gadgets :: {0} ", new Object[]{response});
			throw new ZDBException(ZRGADErrorCodes.GAD_DATA_DOWNLOAD_ERROR,new Object[]{ ZDBDomainAPI.defInst.getSupportMailId(req)},null);
		}
		finally {
			closeWriter(writer);
		}
    }

    /**
     * Each row under response.result.rows has the account name at index 1, the account id at index
     * 0 and the MCC flag at index 2. Rows flagged as MCC are left out, so only client accounts are
     * written.
     */
    void writeAccountInfo(String response, String accId, String mod, CSVPrinter printer) throws Exception {
		if(mod.equals("getAccountInfo")) {
			JSONObject jsonObj = null;
			JSONArray array = null;
			jsonObj = new JSONObject(response);
			array = jsonObj.getJSONObject("response").getJSONObject("result").getJSONArray("rows");
			printer.println("\"Account\",\"Account ID\"");
			for(int i = 0; i < array.length(); i++) {
				JSONArray jsonArr = array.getJSONArray(i);
				if(!jsonArr.getBoolean(2)) {		// Is Mcc Flag
					printer.print(jsonArr.getString(1));
					printer.println(jsonArr.getString(0));
				}
			}
    	}
	}

	/**
	 * Writes nothing, not even the header, when "response" is not an object or has no "Success"
	 * key. The "Success" value is a string that holds a JSON array, so it is parsed a second time.
	 */
	void writeCampaignInfo(String response, String accId, String mod, CSVPrinter printer) throws Exception {
		if(!mod.equals("getCampaignInfo")) {
			return;
		}
		Object responeObject = new JSONObject(response).get("response");
		if(!(responeObject instanceof JSONObject)) {
			LOGGER.log(Level.INFO, "Campaign API respone :: {0}", new Object[]{response});
			return;
		}	
		if(!((JSONObject)(responeObject)).has("Success")) {
			LOGGER.log(Level.INFO, "Campaign API respone Success tag not persent  :: {0}", new Object[]{response});
			return;
		}									
		JSONArray respArr = new JSONArray(((JSONObject)(responeObject)).getString("Success"));
		printer.println("\"Account ID\",\"Campaign ID\",\"Campaign\",\"Campaign state\"");
		for(int i = 0; i < respArr.length(); i++) {
			 JSONObject obj = respArr.getJSONObject(i);
			 
			 // The account id is printed before the campaign fields are read; a row missing "cid",
			 // "cname" or "cstatus" throws JSONException, which is caught and logged only when the
			 // row has "cinfo".
			 printer.print(accId);

			 try {
				 long campId = Long.parseLong(obj.getString("cid"));
				 printer.print(campId + "");
				 // The id is added to campaignList before name and status are read, so a row that
				 // fails later still feeds the ad-group batches.
				 this.campaignList.add(campId);
				 printer.print(obj.getString("cname"));
				 printer.println(obj.getString("cstatus"));
			 }
			 catch(JSONException je) {
				if(obj.has("cinfo")) {
					LOGGER.log(Level.INFO, "Campaign API respone :: {0}", new Object[]{response});
				}
			 }
		}
	}

	/**
	 * Follows the same response checks as writeCampaignInfo. Only the first "adgDetails" entry of
	 * each item is written, paired with that item's "campId".
	 */
	void writeAdgroupInfo(String response, String mod, CSVPrinter printer) throws Exception {
		if(!mod.equals("getAdGroupInfo")) {
			return;
		}
		Object responeObject = new JSONObject(response).get("response");
    	if(!(responeObject instanceof JSONObject)) {
			LOGGER.log(Level.INFO, "Adgroup Info API respone :: {0}", new Object[]{response});
    		return;
    	}	
    	if(!((JSONObject)(responeObject)).has("Success")) {
			LOGGER.log(Level.INFO, "AdgroupInfo API respone Success tag not persent  :: {0}", new Object[]{response});
    		return;
    	}									
		JSONArray respArr = new JSONArray(((JSONObject)(responeObject)).getString("Success"));
		printer.println("\"Ad groupd ID\",\"Ad group\",\"Ad group state\",\"Campaign ID\"");
    	for(int i = 0; i < respArr.length(); i++) {
    		JSONObject obj = respArr.getJSONObject(i);
    		String campId = obj.getString("campId");
			JSONObject adDetails = obj.getJSONArray("adgDetails").getJSONObject(0);
			printer.print(adDetails.getString("adgid"));
			printer.print(adDetails.getString("adgname"));
			printer.print(adDetails.getString("adgstatus"));
			printer.println(campId);
    	}
	}

	/**
	 * Handles every selected module not in PARENT_TABLE_LIST. For each one it builds the field
	 * list, picks the date range, probes for a window size the API accepts, and then downloads one
	 * CSV per window.
	 */
	void iterateNDownloadData(String accId, ZDBRequest req, int mode, String mail) throws Exception {
		Iterator<String> it = dbInfo.selModules.iterator();
		boolean isQAEnabledUser = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zrgadwords.qa_enable_zuid");
		while (it.hasNext()) {
			String report = it.next();
			if(GAdwordsReports.PARENT_TABLE_LIST.contains(report)) {
				continue;
			}
			TargetURL targetURL = ZRGADUtil.getDataDownloadURL(accId, mail, report);			//Target URL
			appendFields(report, targetURL);												//Fields to append to URL
			Long[] dates = new Long[2];
			// QA-enabled users get fixed ranges, one for mode 1 and another for mode 2, instead of
			// ranges derived from the stored fetch times.
			if(isQAEnabledUser) {
				if(mode == 1) {
					dates[0] = new SimpleDateFormat("yyyyMMdd").parse("20170301").getTime();
					dates[1] = new SimpleDateFormat("yyyyMMdd").parse("20170307").getTime();
				}
				else {
					dates[0] = new SimpleDateFormat("yyyyMMdd").parse("20170308").getTime();
					dates[1] = new SimpleDateFormat("yyyyMMdd").parse("20170314").getTime();					
				}
			}
			else {
				dates = fetchDateFrmDB(dbInfo.getConnectorDBInfoId(), mode, report);		//Start and end dates
			}
			long stDate = dates[0];
			long endDate = dates[1];
			// The span is passed as whole days by integer division of milliseconds, so a 20.5-day
			// range probes 20 days.
			dayInterval = findInitialFetchInterval(targetURL, stDate, endDate, (int) (((endDate - stDate) / (24 * 60 * 60 * 1000))), 0, req);
			LOGGER.log(Level.INFO, "Day Interval for connDBInfoId :: {0} module :: {1} Stat Date {2} :: End Date {3}", new Object[]{dayInterval, report, stDate, endDate});
			// Each window runs from stDate to stDate plus dayInterval days, capped at endDate, and
			// the next window starts one day later. With dayInterval 7 over a 20-day range the
			// windows are days 0–7, 8–15 and 16–20.
			for (; stDate <= endDate; stDate += (dayInterval * 24L * 60 * 60 * 1000) + 24 * 60 * 60 * 1000) {
				long var = (stDate + (dayInterval * 24L * 60 * 60 * 1000) > endDate) ? endDate : stDate + (dayInterval * 24L * 60 * 60 * 1000);
				targetURL.addParam("sdate", ZRGAUtil.getFormattedDate(stDate, "yyyyMMdd"), false, true, false);
				targetURL.addParam("edate", ZRGAUtil.getFormattedDate(var, "yyyyMMdd"), false, true, false);
				LOGGER.log(Level.INFO, "Log {0} download URL for DBID {1} :: module {2} :: {3}", new Object[]{"GAD :: ", dbInfo.getDBID(), report, targetURL.getURLForLogging()});
				boolean isISC = IAMUtil.getCurrentTicket() == null;
				InputStream is = ZRGADUtil.connectAdwordsViaGetAndGetResponseAsStream(targetURL, isISC, req, this.iscDetails);
				// Modules marked for an initial fetch write into the mode 1 directory even during
				// a sync, which matches the mode that importData uses for them.
				writeResponseAsCSV(is, accId, report, ((initFetchModList != null && initFetchModList.contains(report)) ? 1 : mode));
			}
		}
	}
	
	/**
	 * For an initial or re-initial fetch, the start is the current time minus cleanupMonths months
	 * in the database time zone; cleanupMonths 0 therefore starts now. Otherwise the start is the
	 * module's stored time at index 3 minus the service fetch interval, so the window overlaps the
	 * last fetch. The end is always now.
	 */
	Long[] fetchDateFrmDB(long connDBInfoId, int mode, String mod) throws Exception {
		Long[] dates = new Long[2];
		if(mode == 1 || initFetchModList.contains(mod)) {
			TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(tz);
			cal.add(Calendar.MONTH, dbInfo.getCleanupMonths() * -1);
			dates[0] = cal.getTimeInMillis();
		}
		else {
			Object[] modDets = dbInfo.getModDetsArr(mod);
			dates[0] = (Long) modDets[3] - info.getFetchInterval(dbInfo.getConnServiceName());
			LOGGER.log(Level.INFO, "Start Date Idenfiication (Initial) :: {0} :: {1}", new Object[]{mod, dates[0]});
		}
		dates[1] = System.currentTimeMillis();
		return dates;
	}
	
	/**
	 * Probes the API with a window of `days` days from stDate, three times in a row; success keeps
	 * that size. On failure a span over 30 days drops to 30 and a span of 8 to 30 drops to 7, then
	 * the probe runs again recursively; a span of 7 or less throws GAD_DOWNLOAD_FAILURE. For
	 * example, 90 fails, then 30 fails, then 7 fails and the method throws. The probe leaves sdate
	 * and edate on the shared URL, and the caller's loop overwrites them.
	 */
	int findInitialFetchInterval(TargetURL url, long stDate, long endDate, int days, int retryCount, ZDBRequest req) throws Exception {
		String toDate = ZRGAUtil.getFormattedDate((stDate + (days * 24L * 60 * 60 * 1000) > endDate ? endDate : stDate + (days * 24L * 60 * 60 * 1000)), "yyyyMMdd");
		try {
			int i = 0;
			do {
				url.addParam("sdate", ZRGAUtil.getFormattedDate(stDate, "yyyyMMdd"), false, true, false);
                url.addParam("edate", toDate, false, true, false);
				LOGGER.log(Level.INFO, "Interval URL :: {0}", new Object[]{url.getURLForLogging()});
				boolean isISC = IAMUtil.getCurrentTicket() == null;
		        ZRGADUtil.connectAdwordsViaGet(url, isISC, req, iscDetails);
			}
			while(++i < 3);
			
			return days;
		}
		catch(Exception e) {
			RequestLogUtil.logException(req, e, false);
			// retryCount is reset to 1 and incremented before each recursive call, so it stays at
			// 2 and the recursion ends because the window shrinks each time.
			if(retryCount < 4) {
				if(days > 7) {
					if(days <= 30) {
						days = 7;
						retryCount = 1;
					}
					else {
						days = 30;
						retryCount = 1;
					}
				}
				else {
					LOGGER.log(Level.INFO, "{0} days data download failed for connDBInfoId :: {1} :: retry count {2} :: {3}", new Object[]{days, dbInfo.getConnectorDBInfoId(), retryCount, e.getMessage()});
					throw new ZDBException(ZRGADErrorCodes.GAD_DOWNLOAD_FAILURE);
				}
				LOGGER.log(Level.INFO, "{0} days data download failed for connDBInfoId :: {1} :: retry count {2} :: {3}", new Object[]{days, dbInfo.getConnectorDBInfoId(), retryCount, e.getMessage()});
				++retryCount;
				return findInitialFetchInterval(url, stDate, endDate, days, retryCount, req);
			}
			else {
				LOGGER.log(Level.INFO, "{0} days data download failed for connDBInfoId :: {1} :: retry count {2} :: {3}", new Object[]{days, dbInfo.getConnectorDBInfoId(), retryCount, e.getMessage()});
				throw new ZDBException(ZRGADErrorCodes.GAD_DOWNLOAD_FAILURE);
			}
		}	
	}
	
	/**
	 * Reloads module details and compares each selected module's chosen fields with its table
	 * through ConnectorColumnModification. Added columns force a full re-initial fetch, since old
	 * rows lack the new values. Deleted columns force one only when their serviceDataType is
	 * "none". Every comparison object is kept for delRemovedCols.
	 */
	void handleColSelDeSel(ZDBRequest req) throws Exception {
		dbInfo.loadModDetails();
		for (Iterator<String> it = dbInfo.getSelModList().iterator(); it.hasNext();) {
			String mod = it.next();
			Object[] modDetails = dbInfo.getModDetsArr(mod);
			HashMap<String, Object[]> fieldDetails = ZRGADUtil.getAllFieldsDets(mod,dbInfo.getSelFieldsList(mod));
			ConnectorColumnModification conColMod = new ConnectorColumnModification((Long) modDetails[2], req, fieldDetails, null);
			if (conColMod.isColAdded && !initFetchModList.contains(mod)) {
				LOGGER.log(Level.INFO, "New column added for the module :: {0} , fields :: {1}", new Object[]{mod, conColMod.newColFields});
				initFetchModList.add(mod);
			}
			handleGeoColMod(mod, (Long) modDetails[2], req, conColMod);
			if(conColMod.isColDeleted) {
				for(String delCol : conColMod.delColFields) {
					LOGGER.log(Level.INFO, "Deleted columns for the module {0} :: {1}", new Object[]{mod, delCol});
					LinkedHashMap<String,JSONDefaultLoader.Field> fieldsMap	= GAdwordsReports.MOD_VS_DEFAULT_COLS.get(mod);
					JSONDefaultLoader.Field attMap = fieldsMap.get(delCol);
					if("none".equals(attMap.getStringVal("serviceDataType")) && !initFetchModList.contains(mod)) {
						LOGGER.log(Level.INFO, " Inital Bulk fetch added for this moduel {0} and columnme {1}", new Object[]{mod,delCol});
						initFetchModList.add(mod);
					}
					handleGeoColDel(mod, (Long) modDetails[2], req, delCol, conColMod);
				}
			}
			colModObjList.add(conColMod);
		}
	}
	
	/**
	 * For "gpr", deleting a geo key column also queues its mapped display column for deletion. If
	 * that display column is not in the table, the map returns null and indexing it throws.
	 */
	void handleGeoColDel(String mod, long objId, ZDBRequest req, String delCol, ConnectorColumnModification conColMod) throws Exception { //Removing geo location columns
		
		if(mod.equals("gpr")) {
			if(GAdwordsReports.GEO_MANDCOL_DETAILS.containsKey(delCol)) {
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				String displayName = GAdwordsReports.MOD_VS_DEFAULT_COLS.get("gpr").get(GAdwordsReports.GEO_MANDCOL_DETAILS.get(delCol)).getStringVal("displayName");
				Long colId = (Long)vc.allViewColLCaseDispNameMap.get(displayName.toLowerCase())[0];
				conColMod.delCols.add(colId);
				conColMod.setDelColXMLStr(colId);
			}
		}
	}
	
	//Check for the name change
	void handleGeoColMod(String mod, long objId, ZDBRequest req, ConnectorColumnModification conColMod) throws Exception {
		// For "gpr", every selected geo key whose mapped display column already exists gets a
		// modify entry that reapplies the configured name, type and geoRole (-1 when unset), so a
		// renamed column is brought back in line.
		if (!mod.equals("gpr")) {
			return;
		}
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Iterator<String> it = GAdwordsReports.GEO_MANDCOL_DETAILS.keySet().iterator();
		ArrayList<String> selFields = dbInfo.getSelFieldsList("gpr");

		while (it.hasNext()) {
			String key = it.next();
			if (selFields.contains(key)) {
				String value = GAdwordsReports.GEO_MANDCOL_DETAILS.get(key);
				HashMap<String, JSONDefaultLoader.Field> fieldList = GAdwordsReports.MOD_VS_DEFAULT_COLS.get("gpr");
				JSONDefaultLoader.Field attributes = fieldList.get(value);
				
				String dispName = attributes.getStringVal("displayName");
				if(vc.allViewColLCaseDispNameMap.get(dispName.toLowerCase()) != null){
					
					Long colId	= (Long)vc.allViewColLCaseDispNameMap.get(dispName.toLowerCase())[0];
					int geoRole = (attributes.getStringVal("geoRole") != null)? Integer.parseInt(attributes.getStringVal("geoRole")) : -1;
					
					conColMod.setModColXMLStr(vc.viewColsMap.get(colId), dispName, Long.parseLong(attributes.getStringVal("type")), geoRole);
				}	
			}
		}
	}
	
	/**
	 * Sends the selected fields as one bracketed, comma-separated "fields" parameter, using each
	 * stored name without its first two characters. A field is left out only when "skipForClient"
	 * is present and does not parse to true. If no field remains, lastIndexOf returns -1 and
	 * deleteCharAt throws.
	 */
	void appendFields(String report, TargetURL url) throws Exception {
		ArrayList<String> fieldList = dbInfo.getSelFieldsList(report);
		String ogColName;
		StringBuilder fields = new StringBuilder();
		HashMap<String,JSONDefaultLoader.Field> modFieldList = GAdwordsReports.MOD_VS_DEFAULT_COLS.get(report);
		for(String colName:fieldList) {
			ogColName = colName.substring(2);
			JSONDefaultLoader.Field attributes = modFieldList.get(colName);
			
			if ((attributes.getStringVal("skipForClient")) != null && !Boolean.parseBoolean((attributes.getStringVal("skipForClient")))){
				continue;
			}
			
			fields.append(ogColName).append(",");
		}
		fields.deleteCharAt(fields.lastIndexOf(","));
		url.addParam("fields", "[" + fields.toString() + "]", false, true, false);
    }
	
	/**
	 * Streams the response into a file in the module's directory for this mode and then splits it,
	 * so only the split files remain there.
	 */
	void writeResponseAsCSV(InputStream is, String accId, String report, int mode) throws Exception {
		File modDir = createAndGetModDataDir(report, mode);
		File file = ZDBFileUtil.createPermanFile(accId + System.currentTimeMillis(), ".csv", modDir.getAbsolutePath() + File.separator);
		ZDBImportUtil.writeInputStream(is, file);
		splitLargeToSmallFiles(file, modDir.getAbsolutePath() + File.separator);
    }

	/**
	 * Copies the header into every chunk file and starts a new chunk whenever the parser's line
	 * number reaches a multiple of 200000. Chunk files are named by the current milliseconds in
	 * dir. When input ends, the last chunk is closed and the source file is deleted; a file that
	 * holds only a header yields no chunk.
	 */
	public void splitLargeToSmallFiles(File file, String dir) throws Exception {
		CSVParser parser = new CSVParser(new InputStreamReader(new FileInputStream(file), "UTF-8"), CSVStrategy.DEFAULT_STRATEGY);
		CSVPrinter writer = null;
		BufferedWriter fileWriter = null;
		String[] colHeaders = parser.getLine();
		while(true) {
			String[] line = parser.getLine();
			
			if(fileWriter == null && line != null){
				fileWriter = new BufferedWriter(new FileWriter(dir + File.separator +System.currentTimeMillis()+".csv"));
				writer = new CSVPrinter(fileWriter);
				writer.println(colHeaders);
			}
			if(line == null){
				closeWriter(fileWriter);
				closeWriter(fileWriter);
				file.delete();
				return;
			}
			writer.println(line);
			if(parser.getLineNumber() % 200000 == 0) {
				closeWriter(fileWriter);
				fileWriter = null; 
			}
		}
	}
	
	/**
	 * Exceptions raised on close are logged and not rethrown, so a cleanup failure never hides the
	 * outcome of the caller.
	 */
	void closeWriter(Writer w){
		try{
			if(w != null) {
				w.close();
			}
		}
		catch(Exception e){
			LOGGER.log(Level.INFO, "Exception occurred while splitting files");
		}
	}
	
	//Import data
	
	public void importData(final ZDBRequest req, int mode) throws Exception {
		// For every running module it picks the mode (1 if re-initial), adds geo columns, and
		// loads field names and types. It then clears the "Day" data for sync imports of report
		// modules, imports the files, and marks the module row with status 4 after an initial
		// import or 1 after a sync.
		HashMap<String, Object[]> runningModDetails = dbInfo.getRunningModsMap();
		for (Iterator<Map.Entry<String, Object[]>> it = runningModDetails.entrySet().iterator(); it.hasNext();) {
			int temMode = mode;
			Map.Entry<String, Object[]> entry = it.next();
			final String mod = entry.getKey();
			Object[] modDetails = entry.getValue();
			final long objId = (Long) modDetails[2];
			long connModId = (Long) modDetails[0];
			
			LOGGER.log(Level.INFO, "Importing module :: {0}", new Object[]{mod});
			if(initFetchModList.contains(mod)){
				temMode = 1;
				LOGGER.log(Level.INFO, "Google Adwords module {0} going to reinit", new Object[]{mod});
			}
			addGeoDefCols(req, mod, objId);
			fillFieldsDetails(dbInfo.getSelFieldsList(mod), GAdwordsReports.MOD_VS_DEFAULT_COLS.get(mod));
			if(temMode == 2 && !GAdwordsReports.PARENT_TABLE_LIST.contains(mod)){
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					public boolean executeCode(Object callBackData) throws Exception {
						LOGGER.log(Level.INFO, "Cleanup  Existing Data module :: {0}", new Object[]{mod});
						ZRGAUtil.cleanupModuleData(objId, req, "Day", dbInfo);
						return true;
					}
				}, null);
			}
			importModData(mod, objId, temMode, modDetails, req);
			int status = (temMode == 1 ? 4 : 1);
			ConnectorUtil.updConnModStatusInNewTxn(connModId, status);
		}
	}
	
	/**
	 * For each geo key, fills the mapped name column from the "AdwordsGeoLocation" table's "Name"
	 * by matching "CriteriaID" against the key column. Only rows whose key is not '--' and whose
	 * name column is still null are updated, so rows filled earlier are left alone. It runs only
	 * when both columns exist, each key in its own transaction.
	 */
	public static void updateAdwordsGeoData(final ZDBRequest req, final ViewConfig vc) throws Exception {
		Iterator<String> itr = GAdwordsReports.GEO_MANDCOL_DETAILS.keySet().iterator();
		while (itr.hasNext()) {
			final String key = itr.next();
			final JSONDefaultLoader.Field attr = GAdwordsReports.MOD_VS_DEFAULT_COLS.get("gpr").get(GAdwordsReports.GEO_MANDCOL_DETAILS.get(key));
			JSONDefaultLoader.Field attributes = GAdwordsReports.MOD_VS_DEFAULT_COLS.get("gpr").get(key);
			
			String childLookUpColId	= ConnectorUtil.getColumnName1(vc,attributes.getStringVal("displayName"));
			String childUpdColId	= ConnectorUtil.getColumnName1(vc,attr.getStringVal("displayName"));
			final String tempTableName = vc.getTableName();
			
			if(childLookUpColId != null && childUpdColId != null){
				ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					public boolean executeCode(Object callBackData) throws Exception {
						long startTime = System.currentTimeMillis();

						String criteria = "and  t1."+childLookUpColId+" != '--' and t1."+childUpdColId+" is null";
						
						ConnectorUtil.updateExtraColDetInfo("AdwordsGeoLocation", tempTableName, "Name", childUpdColId, "CriteriaID", childLookUpColId, criteria);
						
						long endTime = System.currentTimeMillis();
						LOGGER.log(Level.SEVERE, "Update GeoLocation Index ::" + (endTime - startTime));
						return true;
					}
				}, null);
			}
		}
	}

	/**
	 * Imports every .csv file in the module's directory for this mode, and only logs when there
	 * are none. Matching columns are placed on the request as "ZDBEXCOLLIST" before import. Module
	 * details are updated only after all files are imported.
	 */
	private void importModData(final String modId, final long objId, final int mode, final Object[] modDetails, final ZDBRequest req) throws Exception {
		File dir = getModuleDataDir(modId, mode);
		String[] impFileList = dir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				if (name.endsWith(".csv")) {
					return true;
				}
				return false;
			}
		});
		if (impFileList != null && impFileList.length != 0) {
			LOGGER.log(Level.INFO, "Google Adwords File list size for module id {0} no. of file {1} , mode {2}", new Object[]{modId,impFileList.length,mode});
			String[] matchCols = getMatchingCols(modId);
			ImportConfig ic = getImportConfig(dir);
			setModInImpConfig(ic,modId);
			req.setAttribute("ZDBEXCOLLIST", matchCols);
			// Sync imports of report modules first delete rows from the start of the overlap
			// window, so refetched days are not imported twice.
			if(mode == 2 && !GAdwordsReports.PARENT_TABLE_LIST.contains(modId)) {
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					public boolean executeCode(Object callBackData) throws Exception {
						deleteRecords(objId, req, modId);
						return true;
					}
				}, null);
			}
			LOGGER.log(Level.INFO,"Google AdWords : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}, connDBInfoId: {4}", new Object[]{dbInfo.getDBID(),modId,dir.list().length,mode,dbInfo.getConnectorDBInfoId()});
			existImportWithNewTxnForAllFiles(req, ic, objId, dir.list(), mode, modId);
			updateModDetails(req, modId, modDetails, dbInfo);
			LOGGER.log(Level.INFO, "Google AdWords : Import Process completed for module = {0} and dbId = {1} , importmode : {2}, connDBInfoId: {3}",new Object[]{ modId, dbInfo.getDBID(),mode,dbInfo.getConnectorDBInfoId()});
		}
		else {
			LOGGER.log(Level.INFO, "Google Adwords File list empty for module id {0}", new Object[]{modId});
		}
	}
	
	@Override
	public void handleSpecialOperations(ZDBRequest req, String mod, long objId) throws Exception {
		if(mod.equalsIgnoreCase("gpr")){
			updateAdwordsGeoData(req, ZDBCacheAPI.getConfig(objId, req));
			LOGGER.log(Level.INFO, "Google AdWords : Geo Name update Completed for the current batch - objId = {1}, dbId = {2} , conndbinfoid : {2}", new Object[]{mod, objId,dbInfo.getDBID(),dbInfo.getConnectorDBInfoId()});
		}
	}
	
	/**
	 * In one transaction, records the column details of the imported fields and sets the module's
	 * last fetch time to now.
	 */
	private void updateModDetails(final ZDBRequest req, final String modId, final Object[] modDetails, final ConnectorDBInfo dbInfo) throws Exception {
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			public boolean executeCode(Object callBackData) throws Exception {
				LOGGER.log(Level.INFO, "Updating Module Details");
				LinkedHashMap<String,JSONDefaultLoader.Field> fieldsMap	= GAdwordsReports.MOD_VS_DEFAULT_COLS.get(modId);
				ZRGADConnectorModInfo modInfo = new ZRGADConnectorModInfo(dbInfo.getDBID(), dbInfo.getSelFieldsList(modId), modDetails, fieldsMap, req);
				modInfo.updateColDetailsInfoInDB();
				ConnectorUtil.updConnModLastFetchTime((Long) modDetails[0], System.currentTimeMillis());
				return true;
			}
		}, null);
	}
	
	/**
	 * Marks the import config for "gpr" so the import treats its geo columns accordingly.
	 */
	void setModInImpConfig(ImportConfig ic, String mod) throws Exception {
		if (mod.equals("gpr") ) {
			ic.isGADGeoMod = true;
		}
	}

	
	/**
	 * Collects the display names of fields flagged "isMatchingCol" (false when unset), in the
	 * field map's order; importModData uses them as the match columns for the import.
	 */
	String[] getMatchingCols(String mod) throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		HashMap<String, JSONDefaultLoader.Field> fieldList = GAdwordsReports.MOD_VS_DEFAULT_COLS.get(mod);
		for(Map.Entry<String, JSONDefaultLoader.Field> fieldEntry : fieldList.entrySet()) {
			JSONDefaultLoader.Field field = (JSONDefaultLoader.Field) fieldEntry.getValue();
			if(field.getBooleanVal("isMatchingCol",Boolean.valueOf(false))) {
				list.add(field.getStringVal("displayName"));
			}
		}
		String[] array = new String[list.size()];
		list.toArray(array);
		return array;
	}
	
	/**
	 * Takes the module's stored time at index 3, moves it back to midnight in the JVM default zone
	 * by formatting and parsing, subtracts the fetch interval, and deletes rows whose "day" column
	 * falls from that time onward. For example, a stored time of 15:30 gives midnight that day
	 * minus the interval.
	 */
	void deleteRecords(final long objId, final ZDBRequest req, final String modId) throws Exception {
		ViewConfig vc	= ZDBCacheAPI.getConfig(objId, req);
        Object[] modDets = dbInfo.getModDetsArr(modId);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String date = formatter.format(new Date((Long) modDets[3]));
		long time = new SimpleDateFormat("yyyyMMdd").parse(date).getTime();
		time = time - info.getFetchInterval(dbInfo.getConnServiceName());
		ConnectorUtil.doCleanUpFromTime(vc, (Long) vc.allViewColLCaseDispNameMap.get("day")[0], false, time, dbInfo, req, false, false);
	}

	/**
	 * Builds the two parallel lists in the order of the selected fields; a field missing from the
	 * default-column map makes attributes null and throws.
	 */
	void fillFieldsDetails(ArrayList<String> list, LinkedHashMap<String,JSONDefaultLoader.Field> fields) throws Exception {
		Iterator<String> it = list.iterator();
		fieldTypes = new ArrayList<Long>();
		fieldNames = new ArrayList<String>();
		while (it.hasNext()) {
			String field = it.next();
			JSONDefaultLoader.Field attributes = fields.get(field);
			fieldTypes.add(Long.parseLong(attributes.getStringVal("type")));
			fieldNames.add(attributes.getStringVal("displayName"));
		}
	}

	/**
	 * Relies on fieldTypes and fieldNames having been filled for the same module, and adds one
	 * default currency entry per field so the lists line up. The files have a header row, a comma
	 * delimiter, a double-quote quote character and yyyy-MM-dd dates.
	 */
	ImportConfig getImportConfig(File dir) {
		ImportConfig ic = new ImportConfig();
		ic.typeUpgradable = false;
		ic.headerPresent = true;
		ic.onImError = 0;
		ic.delimChar = ',';
		ic.quoteChar = '"';
		ic.dateFormat = "yyyy-MM-dd";
		ic.dataTypes = fieldTypes;
		ic.fieldNames = fieldNames;
		String[] defaultCurrencyInfo = { "en;US;", "1", "0" };
		for (int i = 0; i < ic.fieldNames.size(); i++) {
			ic.currencyCountry.add(defaultCurrencyInfo);
		}
		ic.setColumnSize();
		ic.skipTop = 0;
		ic.impFileDir = dir.getAbsolutePath() + File.separator;
		ic.useSlave = false;
		return ic;
	}
	
	@Override
	public String getClientName() {
		return dbInfo.getClientName();
	}
	
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		String email = req.getParam("EMAILID");
		boolean confirmed = req.getBooleanParam("CONFIRMED", false);
		String accountId = ((ZRGADConnectorDBInfo) dbInfo).getAccountId();

		JSONArray accounts = ZRGADUtil.getAccountsListForClientAPI(req, email, null).getJSONArray("accounts");
		boolean matched = false;
		for (int i=0; i<accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if (account.getString("accountId").equals(accountId)) {
				matched = true;
				break;
			}
		}
		if (!matched) {
			throw new ZDBException(ZRGADErrorCodes.GAD_USER_PERM_DENIED, null, null);
		}
		
		String oldEmail = ((ZRGADConnectorDBInfo) dbInfo).getEmailId();
		if (!confirmed && !email.equals(oldEmail)) {
			returnValues.put("confirmed", false);
			returnValues.put("message", I18NAPI.get(req).f("zrpt.conn.js.account_change", info.getDisplayName(req, dbInfo.getConnServiceName()), email, oldEmail));
		}
		else {
			ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, "GAdwordsAPI", GADWORDS_SERVICE_NAME);
			ZRGADUtil.updateGADEmail(dbInfo.getConnectorDBInfoId(), email);
			returnValues.put("confirmed", true);
			returnValues.put("client_name", getClientName());
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
		}
	}
	
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
		try {
			TargetURL.getISCAuth(req.getZUID(), "GAdwordsAPI");
		} catch (ZDBException ex) {
			if (ex.isInstanceOf(CONN_AUTH_NEEDED)) {
				return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			}
		}
		return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
	}
	
}
