/*
 * Static helpers for the connector: they read and write the connector's stored project selections
 * through named SQL templates, and they download JSON pages over HTTP with Basic authentication,
 * retrying on some error statuses. The project list flow is as follows:
 * getProjectsDetailsByCompany pages through the projects endpoint using downloadData, and
 * updSelProjs turns the user's choice into status-tagged rows that storeProjIds writes. Module and
 * field metadata is loaded once in the static block and exposed as read-only maps. The status
 * values 0, 1, 2 and 3 are passed into the templates and compared against the rows those templates
 * return.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.twdesk.ZRTWDeskUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. Implementing the constant interfaces lets error codes such as
 * TW_WRONG_APIKEY be used without qualification.
 */
public class TWUtil implements TWConstants,TWErrorCodes,SQLQueryColConstants,ConnectorConstants{
	private static final Logger LOGGER = Logger.getLogger(TWUtil.class.getName());
    public static final List<String> SUP_MODULES;
    /**
     * SUP_MODULES wraps this same list as a view, so anything added to excludeList also shows
     * through SUP_MODULES.
     */
    public static final List<String> excludeList = new ArrayList<String>();
    /**
     * Filled in the static block; stays null if loading the metadata throws.
     */
    public static Map<String,JSONDefaultLoader.Module> mod_details;
    public static ConnectorCommonInfo info;
    public static Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> mod_vs_fields_dets;
    public static final Map<String,JSONDefaultLoader.Module>MODID_VS_DETAILS;
    public static final Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>>MOD_VS_DEFAULT_COLS;

	static {
		// If either metadata load throws, the exception is only printed. The unmodifiable wrappers
		// below need non-null maps, so both loads must succeed for the class to initialise.
		try {
			info = new TWCommonInfo();
			mod_details=info.getModuleDetails(ConnectorService.TW.getService());
			mod_vs_fields_dets=info.getModVsFldDet(ConnectorService.TW.getService());
		} catch (Exception e) {
			e.printStackTrace();
		} 
		    // Collections.unmodifiableMap returns a read-only view of the loaded map, not a copy.
		    MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(mod_vs_fields_dets);
			MODID_VS_DETAILS = Collections.unmodifiableMap(mod_details);
			excludeList.add("milestoneowner");excludeList.add("subtask");excludeList.add("taskowner");excludeList.add("subcategory");excludeList.add("Task Owner");excludeList.add("Milestone Owner");excludeList.add("User Rates");
			SUP_MODULES = Collections.unmodifiableList(excludeList);
	}
	/**
	 * Each row of the TWGetSelProjs template for this connector is returned as an Object[].
	 */
	public static ArrayList<Object[]> getSelectedProjects(Long connDBInfoId) throws Exception {
		final String sql = SQLQueryAPI.getSQLString("TWGetSelProjs", new Object[][] { { "CONNDBINFOID", connDBInfoId } });
		return SQLQueryAPI.getAsListOfArray(sql, null);
	}

	/**
	 * Runs the same query as getSelectedProjects but keeps only column 1 as strings. updSelProjs
	 * uses these values as the previously stored project ids.
	 */
	public static ArrayList<String> getProjectIds(Long connDBInfoId) throws Exception {
		final String sql = SQLQueryAPI.getSQLString("TWGetSelProjs", new Object[][] { { "CONNDBINFOID", connDBInfoId } });
		return SQLQueryAPI.getAsList(sql, 1, null);
	}
	
	/**
	 * The template receives status 3 and the per-user row limit. isNewProjsAdded reads column 1 of
	 * these rows as an int status.
	 */
	public static ArrayList<Object[]> getToImportProjects(Long connDBInfoId, long zuId) throws Exception {
		final String sql = SQLQueryAPI.getSQLString("TWGetToImportProjs", new Object[][] { { "CONNDBINFOID", connDBInfoId },{"STATUS",3},{"LIMIT",getDownloadProjectsLimit(zuId)} });
		return SQLQueryAPI.getAsListOfArray(sql, null);
	}
	
	public static ArrayList<String> getImportedOrganisations(ZDBRequest req, long dbId) throws Exception {
		final String sql = SQLQueryAPI.getSQLString("TWGetImpOrgs", new Object[][] { { "DBID", dbId } });
		return SQLQueryAPI.getAsList(sql, 1, null);
	}

	/**
	 * The API key is stored encrypted. getProjectsDetailsByCompany decrypts the key read back from
	 * TWDBInfo before downloading.
	 */
	public static void updAuthDetails(String siteAdd, String apiKey, Long connDBInfoId) throws Exception {

		final String sql = SQLQueryAPI.getSQLString("TWUpdAuthDetails",
				new Object[][] { { "SITEADDRESS", siteAdd }, { "CONNDBINFOID", connDBInfoId }, {"ENCRYPTED_APIKEY", EARUtil.encrypt(apiKey)} });
		SQLQueryAPI.executeUpdate(sql, null);
	}

	public static void updAutoSync(ZDBRequest req, Long connDBInfoId) throws Exception{

		// Falls back to true when NEWENTITIESAUTOSYNC is absent from the request.
		Boolean newAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", true);

		final String sql = SQLQueryAPI.getSQLString("TWUpdAutoSync",
				new Object[][] { { "NEW_AUTO_SYNC", newAutoSync }, { "CONNDBINFOID", connDBInfoId } });

		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}

	public static void deleteProjIds(ArrayList<String> delProjs, long connectorDBInfoId, int delProject) throws Exception {
		// A null or empty list issues no statement. The delete runs in a new transaction that
		// suspends any current one, so it commits independently of the caller.
		if (delProjs != null && delProjs.size() > 0) {
			final String sql = SQLQueryAPI.getSQLString( "TWDeleteProjIdsWithStatus",
					new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "PROJID", delProjs },
							{ "STATUS", delProject } });
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		}
	}
	public static void updateProjStatus(long connectorDBInfoId,ArrayList<String> projs,int delProject)throws Exception{
		// Unlike deleteProjIds, there is no empty-list guard here; it also runs in its own new
		// transaction.
		final String sql = SQLQueryAPI.getSQLString("TWUpdateProjectStatus",new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "PROJID", projs },{ "STATUS", delProject } });
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		
	}
	public static void updateProjStatusTo(long connectorDBInfoId, int fromStatus,int toStatus)throws Exception{
		// Moves every project of this connector that has status fromStatus to toStatus.
		final String sql = SQLQueryAPI.getSQLString("TWUpdateImportedProjectStatus",new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "FROMSTATUS", fromStatus },{ "TOSTATUS", toStatus } });
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
	/**
	 * Clears all stored selections. updSelProjs calls it right before storeProjIds to rewrite the
	 * whole set.
	 */
	public static void delStoredProjIds(Long connDBInfoId) throws Exception {

		final String sql = SQLQueryAPI.getSQLString("TWDelSelProjs", new Object[][] { { "CONNDBINFOID", connDBInfoId } });

		SQLQueryAPI.executeUpdate(sql, null);
	}
	
	/**
	 * Each row is {connDBInfoId, projectId, status}, as built by updSelProjs and insAutoSyncProjs.
	 */
	public static void storeProjIds(List<Object[]> toStore) throws Exception{
		final String sql = SQLQueryAPI.getSQLString("TWInsSelProjs", new Object[][] { { "PROJ", toStore} });
		SQLQueryAPI.executeUpdate(sql, null);
	}
	
	public static int getDownloadProjectsLimit(long zuId) throws Exception{
		// The per-user property defaults to "1000". parseInt throws NumberFormatException if the
		// stored value is not an integer.
		return Integer.parseInt(ZDBUserProps.getUserProp("conn.tw.proj.download.limit",null,zuId,"1000"));
	}

	public static void unlinkTimelogsFromTaks(ViewConfig vc, String delTaskIds) throws Exception {
		// The table name comes from vc.viewDet[0], and each column is resolved by its display
		// name. The deleted task ids go into the template as one string.
		final String sql = SQLQueryAPI.getSQLString("TWUnlinkTimelogsFromTask",
				new Object[][] { { "TABLE_NAME", vc.viewDet[0]},
					{"TASK_ID", ConnectorUtil.getColumnName(vc, "Task Id")},
					{"TASK_NAME", ConnectorUtil.getColumnName(vc, "Task Name")},
					{"TASKLIST_ID", ConnectorUtil.getColumnName(vc, "Task List Id")},
					{"DELETED_IDS", delTaskIds} });
		SQLQueryAPI.executeUpdate(sql, null);
	}
	
	/**
	 * Returns {response code, body text, response message, header map}. Error statuses are
	 * detected from the IOException text that HttpURLConnection produces for codes of 400 and
	 * above.
	 */
	public static Object[] downloadData(TargetURL tempUrl,String apiKey, int failureCount) throws Exception {
		try {
			HttpURLConnection connection = null;
			LOGGER.log(Level.INFO, "{0} download url :: {1} ", new Object[] {"TW ::: ", tempUrl.getURLForLogging() });
			URL targetUrl = new URL(tempUrl.getFullURI().toString());
			connection = (HttpURLConnection) targetUrl.openConnection();
			connection.setRequestMethod("GET");
			// The key is sent as the Basic-auth user name with an empty password, so "key:" is
			// Base64-encoded.
			String userpassword = (apiKey + ":");
			connection.setRequestProperty("Authorization",("Basic " + ZDBGeneralUtil.encodeBase64(userpassword)));
			// getInputStream sends the request and throws on error statuses. Because of that, the
			// catch below runs before any response array is built.
			InputStream responseStream = connection.getInputStream();
			Map headerFields = connection.getHeaderFields();
			StringWriter writer = new StringWriter();
			IOUtils.copy(responseStream, writer);
			Object[] response = new Object[4];
			response[0] = connection.getResponseCode();
			response[1] = writer.toString();
			response[2] = connection.getResponseMessage();
			response[3] = headerFields;
			return response;
		} catch (Exception e) {
			// 401 becomes TW_WRONG_APIKEY. 403 is logged and returns null, so callers must handle
			// a null result.
			if (e.getMessage().contains("Server returned HTTP response code: 401")) {
				throw new ZDBException(TW_WRONG_APIKEY);
			}
			 else if(e.getMessage().contains("Server returned HTTP response code: 403")){
					LOGGER.log(Level.SEVERE, e.getMessage());	
					return null;
					}
			 else if(e.getMessage().contains("Server returned HTTP response code: 429")){
					LOGGER.log(Level.INFO, e.getMessage());	
					// After 429 the method waits 15 seconds and retries with the same
					// failureCount, so these retries are not counted toward any limit.
					Thread.sleep(15000);
					return downloadData(tempUrl, apiKey, failureCount);
			 }
			 else if (e.getMessage().contains("Server returned HTTP response code: 502")) {
				 LOGGER.log(Level.SEVERE, e.getMessage());
				 // For 502, starting from 0 the calls with counts 0 through 4 each wait 5 seconds
				 // and retry. The call with count 5 throws, giving six attempts in all.
				 if(failureCount==5)	
					throw new ZDBException(TW_MOMENTARY_EXCPTN,new Object[] {ZDBDomainAPI.getProductName()} ,null,e.getMessage());
				 Thread.sleep(5000);
				 return downloadData(tempUrl, apiKey, failureCount+1);				
			}
			else{
				// Every other failure is logged with the loggable URL and rethrown as
				// TW_CONNECTION_EXCPTN carrying the original message.
				LOGGER.log(Level.SEVERE,"{0} :: data download failed. Unknown error occurred. URL :: {1}. Response :: {2}", new Object[] { "TW ::: ", tempUrl.getURLForLogging(), e.getMessage() });
				throw new ZDBException(TW_CONNECTION_EXCPTN,new Object[] {ZDBDomainAPI.getProductName()} ,null,e.getMessage());
				}
 
	  }
	}
	public static int getTWImportTimeout(long zuId) throws Exception {
		// Defaults to 3600. The global setting replaces it only when the per-user flag is enabled.
		int timeOut = 3600;
		if (ZDBGlobalSettings.isNewImplmn(zuId, "zr.tw.increase_user_import_timeout")) {
			timeOut = Integer.parseInt(ZDBGlobalSettings.get("zr.tw.import_transaction_timeout"));
		}
		return timeOut;
	}

	/**
	 * arr holds one JSONArray per page of projects. Projects are grouped as company id, then
	 * project id, then project JSON, alongside a company id to name map. Returns {grouping,
	 * names}. A repeated project id within a company replaces the earlier one.
	 */
	private static Object[] getCompanyVSProjDetailsMap(JSONArray arr) throws JSONException {
		HashMap<String, String> compIdvsCompName = new HashMap<String, String>();
		HashMap<String, HashMap<String, JSONObject>> companyIdvsprojDets = new HashMap<String, HashMap<String, JSONObject>>();
		for (int i = 0; i < arr.length(); i++) {
			JSONArray projects = arr.getJSONArray(i);
			for (int j = 0; j < projects.length(); j++) {
				JSONObject proj = projects.getJSONObject(j);
				String projectId = proj.getString("id");
				JSONObject companyNameObj = proj.getJSONObject("company");
				String companyId = (String) companyNameObj.get("id");
				String companyName = (String) companyNameObj.get("name");
				compIdvsCompName.put(companyId, companyName);
				HashMap<String, JSONObject> projIdvsProjresp = new HashMap<String, JSONObject>();
				// When the company already exists, the freshly created map is discarded and the
				// existing one is extended.
				if (companyIdvsprojDets.keySet().contains(companyId)) {
					projIdvsProjresp = companyIdvsprojDets.get(companyId);
					projIdvsProjresp.put(projectId, proj);
					companyIdvsprojDets.put(companyId, projIdvsProjresp);
				} else {
					projIdvsProjresp.put(projectId, proj);
					companyIdvsprojDets.put(companyId, projIdvsProjresp);

				}

			}
		}
		return new Object[] { companyIdvsprojDets, compIdvsCompName };
	}
	
	public static JSONObject getProjectsDetailsByCompany(ZDBRequest req, Long connDBInfoId) throws Exception {
		JSONObject companyIdvsprojDetsJSON = new JSONObject();
		String baseUrl = null;
		String apiKey = null;

		// Credentials come either from the stored connection or from the ACCOUNT and SECRET
		// parameters. Both paths pass the key through EARUtil.decrypt below, so SECRET is expected
		// in encrypted form.
		if (connDBInfoId != null) {
			TWDBInfo twbdInfo = new TWDBInfo(connDBInfoId, req);
			baseUrl = twbdInfo.getBaseURL();
			apiKey = (String) twbdInfo.connDBInfoDetails[0];
		} else {
			baseUrl = req.getRequiredParam("ACCOUNT");
			apiKey = req.getRequiredParam("SECRET");
		}

		TargetURL url = TWConnectionUtil.getProjectsUrl(baseUrl, req.getZUID());
		int pageNo = 1;
		JSONArray arr = null;
		JSONObject obj = new JSONObject();
		arr = new JSONArray();
		while (true) {
			// Each request asks for 500 projects per page.
			url.addParam("pageSize", "500", false, false, false);
			url.addParam("page", pageNo+"", false, false, false);
			Object[] resp = downloadData(url,EARUtil.decrypt(apiKey),0);
			// A null response, such as one from a 403, or a page with an empty projects array
			// throws TW_NO_PROJS. An account with no projects therefore raises an error instead of
			// returning an empty list.
			if (resp != null && resp[3] != null && resp[1] != null && new JSONObject((String) resp[1]).getJSONArray("projects").length() >= 1) {
				Map headerFields = (Map) resp[3];
				int pages = Integer.parseInt((String) ((List) headerFields.get("X-Pages")).get(0));
				String jResp = (String) resp[1];
				obj = new JSONObject(jResp);
				arr.put(obj.getJSONArray("projects"));
				pageNo++;
				// The loop stops once the page number passes the X-Pages header. For example, with
				// X-Pages "3", pages 1, 2 and 3 are fetched, then pageNo becomes 4 and the loop
				// breaks.
				if (pageNo > pages) {
					break;
				}
			} else {
				LOGGER.log(Level.INFO, "Got empty response for Projects URL is :: {0}", new Object[] { url.getURLForLogging() });
				throw new ZDBException(TW_NO_PROJS);
			}
		}
		LOGGER.log(Level.INFO,"JSON Array :: " + arr.toString());
		JSONArray projectsJSONArray = new JSONArray();
		// Flattens all pages into one array of {ProjId, ProjName, CompanyId, CompanyName} objects
		// under the key "Projects".
		for (int i = 0; i < arr.length(); i++) {
			JSONArray projects = arr.getJSONArray(i);
			for (int j = 0; j < projects.length(); j++) {
				JSONObject projectJSON = new JSONObject();
				JSONObject proj = projects.getJSONObject(j);
				String projectId = proj.getString("id");
				String projectName = proj.getString("name");
				JSONObject companyNameObj = proj.getJSONObject("company");
				String companyId = (String) companyNameObj.get("id");
				String companyName = (String) companyNameObj.get("name");
				projectJSON.put("ProjId", projectId);
				projectJSON.put("ProjName", projectName);
				projectJSON.put("CompanyId", companyId);
				projectJSON.put("CompanyName", companyName);
				projectsJSONArray.put(projectJSON);
			}
		}
		companyIdvsprojDetsJSON.put("Projects", projectsJSONArray);

		return companyIdvsprojDetsJSON;
	}

	
	/**
	 * Rewrites the stored selection. A selected project gets status 1 if it is neither imported
	 * nor pending deletion, and 0 otherwise. A previously stored project that is no longer
	 * selected and not in the to-add list gets status 2. For example, with imported [A], toAdd
	 * [C], old [A,B,C] and selected [A,D], the rows are A:0, D:1 and B:2, and C is omitted.
	 */
	public static void updSelProjs(ZDBRequest req, TWConnector conn) throws Exception {

		TWDBInfo tDBInfo = (TWDBInfo) conn.dbInfo;
		String selProjs = req.getParam("SUBENTITIES");
		JSONArray selectedProjs = new JSONArray(selProjs);
		ArrayList<String> importedProjs = tDBInfo.getImportedProjs();
		ArrayList<String> toDelProjs = tDBInfo.getTodelProjs();
		ArrayList<String> toAddProjs = tDBInfo.getToAddProjs();
		List<Object[]> toStore = new ArrayList<Object[]>();
		Long connDBInfoId = tDBInfo.connectorDBInfoId;
		// oldProjs is read before the to-add rows are deleted, so it still includes them. That is
		// why the second loop skips projects in toAddProjs.
		ArrayList<String> oldProjs = TWUtil.getProjectIds(connDBInfoId);
		ArrayList<String> newProjs = new ArrayList<String>();
		
		if (toAddProjs != null && toAddProjs.size() > 0) {
			deleteProjIds(toAddProjs, connDBInfoId, 1);
		}
		
		for (int i = 0; i < selectedProjs.length(); i++) {
			String proj = (String) selectedProjs.get(i);
			// importedProjs and toDelProjs must be non-null here, since contains is called on
			// both.
			if (!importedProjs.contains(proj) && !toDelProjs.contains(proj)) {
				toStore.add(new Object[] { connDBInfoId, proj, 1 });
				newProjs.add(proj);
			} else {
				toStore.add(new Object[] { connDBInfoId, proj, 0 });
				newProjs.add(proj);
			}
		}
		for (int j = 0; j < oldProjs.size(); j++) {
			if (!newProjs.contains(oldProjs.get(j)) && !toAddProjs.contains(oldProjs.get(j)) ) {
				toStore.add(new Object[] { connDBInfoId, oldProjs.get(j), 2 });
			}
		}
		// The delete and the insert run through SQLQueryAPI without an explicit new transaction,
		// unlike deleteProjIds.
		delStoredProjIds(connDBInfoId);
		storeProjIds(toStore);
	}
	
	public static void insAutoSyncProjs(final ArrayList<String> projList,final Long connDBInfoId) throws Exception{
		// Every listed project is inserted with status 1 inside a separate new transaction.
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				ArrayList<Object[]> list=new ArrayList<Object[]>();
				for (int i=0;i<projList.size();i++){
					String proj=projList.get(i);
					Object[] cntrModInfo={connDBInfoId,proj,1};
					list.add(cntrModInfo);
				}
				final String sql = SQLQueryAPI.getSQLString("TWInsSelProjs", new Object[][] { { "PROJ", list} });
				SQLQueryAPI.executeUpdate(sql, null);
				return true;
			}
		},null);
	}
	/**
	 * A normal return counts as valid, which includes a 403 that yields null. A 401 surfaces as
	 * TW_WRONG_APIKEY, and the catch rethrows any exception unchanged.
	 */
	public static boolean validateAPIKey(TargetURL url, String apiKey) throws Exception {
		try {
			downloadData(url,apiKey,0);
			return true;
		} catch (Exception e) {	
			throw e;
		}
	}
	
	/**
	 * Returns 1 as soon as a row's column 1 is not 2, and 0 otherwise. For example, statuses
	 * [2,2,0] give 1, and an empty list gives 0. The int cast requires that column to hold an
	 * Integer.
	 */
	public static int checkIfatleastOneProjectselectedForSync(ArrayList<Object[]> selectedProjects) {
		Iterator<Object[]> proj = selectedProjects.iterator();
		int count =0;
		while (proj.hasNext()) {
			Object[] project = proj.next();
			int projSts = (int) project[1];
			if (projSts !=2) {
				count = count+1;
				break;
			}
		}
		return count;
	}
	
	public static boolean isNewProjsAdded(long connectorDBInfoId,long zuid) throws Exception{
		
		// Only rows returned by TWGetToImportProjs, limited per user, are checked for status 1.
		ArrayList<Object[]> selectedProjects = TWUtil.getToImportProjects(connectorDBInfoId, zuid);
		Iterator<Object[]> proj = selectedProjects.iterator();
		while (proj.hasNext()) {
			Object[] project = proj.next();
			int projSts = (int) project[1];
			if (projSts ==1) {
					return true;
				}
			}
		return false;	
	}
	
	public static void getNextTWProjDBName(ZDBRequest req,String prefix) throws Exception{
		long zuid = req.getZUID();
		// The template receives the prefix length plus one. For the prefix "Sales", the prefix
		// becomes "Sales Analytics - " (18 characters), so 19 is passed.
		prefix+=" Analytics - ";
		Object result = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("NextZProjDBNameIndex",
				new Object[][] { { "OWNER_ZUID", zuid }, { "PREFIXNAME", prefix },
						{ "PREFIXNAMELENGTH", prefix.length() + 1 } },true),null);
		// A null query result falls back to index 1, giving for example "Sales Analytics - 1". The
		// name goes into the TWDBNAME request attribute rather than being returned.
		String dbName = prefix + ((result != null) ? ((Number) result).intValue() : 1);
		req.setAttribute("TWDBNAME", dbName);
	}
	
	public static String getSubDomain(String url) {
		return url.split("/")[2].split("\\.")[0];
	}
	
	public static boolean needTogetDataAccrossProjects(long zuId) {
		return ZDBGlobalSettings.isNewImplmn(zuId, "conn.tw.getall.projectsdata");
	}
	
	public static boolean isThisModExcludedToGetAllData(String module) {
		 // Only "User Rates" is excluded, and the list is rebuilt on every call.
		 ArrayList<String> excludedMods = new ArrayList<String>();
		 excludedMods.add("User Rates");
		 if(excludedMods.contains(module)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getValueForKey(JSONObject respObj, String col) throws Exception {
		String val = "";
		// A col of the form "field@key" selects a nested value, and anything after a second "@" is
		// ignored. Without an "@", field equals col and fieldKey is empty.
		String field = col.split("@").length > 1 ? col.split("@")[0] : col;
		String fieldKey = col.split("@").length > 1 ? col.split("@")[1] : "";
		// Object or array values go to ZRTWDeskUtil with the sub-key. Otherwise the full col is
		// read as a string. A missing key yields "". For example, "company@name" with "company" as
		// an object reads its "name".
		if (respObj.has(field) && respObj.get(field) instanceof JSONObject) {
			val = ZRTWDeskUtil.getFromJSONObject(respObj, field, fieldKey);
		} else if (respObj.has(field) && respObj.get(field) instanceof JSONArray) {
			val = ZRTWDeskUtil.getFromJSONArray(respObj, field, fieldKey);
		} else if (respObj.has(col)) {
			val = respObj.getString(col);
		}
		return val;
	}
	
}
