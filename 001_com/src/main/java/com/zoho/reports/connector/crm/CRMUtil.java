/*
 * Helpers of the Zoho CRM connector. What it shares with the newer CRM connector (column lookups,
 * stage sorting, the CRMConnModInfo/CRMConnDBInfo rows, line item deletes) comes from
 * ZRZohoCRMUtil; the rest talks to the CRM server through its JSON calls
 * (/crm/private/json/<Module or Info>/<call>), which answer:
 *   getOrgDetails  {"org":{"id","timezone","name_format","license_details":{"paid","paid_type","trial_type"}}}
 *   getOrgList     {"organizations":[{"id","name","type","api_url"}]}
 *   getModules     {"modules":[{"api_name","singular_label","plural_label","id","custom"}]}
 *   getFields      {"fields":[{"id","api_name","field_label","column_name","data_type","pick_list_values"}]}
 *   getCurrentUser {"response":{...}} or {"response":{"error":{"code","message"}}}
 * Calls run with the stored ISC ticket of the CRM scope (or the user's ticket) and name the
 * organisation in the X-CRM-ORG header.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.IntegrationAPIAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.connector.ZRConnectionUtil;
import com.zoho.reports.connector.zohocrm.ZRZohoCRMUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpMethod;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CRMUtil extends ZRZohoCRMUtil implements CRMConstants
{
	private static final Logger LOGGER = Logger.getLogger(CRMUtil.class.getName());
	private static final int TIME_OUT = 100000;

	/**
	 * Module vs the display names of its key columns (the match columns of an update import).
	 */
	public static final Map<String, String[]> FK_COLUMN_NAME;
	/**
	 * Module vs the display name of the column its deleted record ids are matched on.
	 */
	public static final Map<String, String> DELETE_COLUMN_NAME;
	/**
	 * CRM data type (upper case) vs column type.
	 */
	public static final Map<String, Long> CRM_DATATYPE_MAP;
	public static final Map<String, Element> MODID_VS_DETAILS;

	static
	{
		Map<String, String[]> fkCols = new HashMap<String, String[]>();
		fkCols.put("Users", new String[]{"USER_ID"});
		fkCols.put(LEADS_TXT, new String[]{"LEADID"});
		fkCols.put(ACCOUNTS_TXT, new String[]{"ACCOUNTID"});
		fkCols.put(CONTACTS_TXT, new String[]{"CONTACTID"});
		fkCols.put("Potentials", new String[]{"POTENTIALID"});
		fkCols.put("PotStageHistory", new String[]{"POTENTIALSTAGEHISTORYID"});
		fkCols.put(CAMPAIGN_TXT, new String[]{"CAMPAIGNID"});
		fkCols.put("CampaignLeadRel", new String[]{"CAMPAIGNID", "LEADID"});
		fkCols.put("CampaignCntRel", new String[]{"CAMPAIGNID", "CONTACTID"});
		fkCols.put(TASKS_TXT, new String[]{"ACTIVITYID"});
		fkCols.put(EVENTS_TXT, new String[]{"ACTIVITYID"});
		fkCols.put(CALLS_TXT, new String[]{"ACTIVITYID"});
		fkCols.put(CASES_TXT, new String[]{"CASEID"});
		fkCols.put(SOLUTIONS_TXT, new String[]{"SOLUTIONID"});
		fkCols.put(PRODUCTS_TXT, new String[]{"PRODUCTID"});
		fkCols.put(VENDORS_TXT, new String[]{"VENDORID"});
		fkCols.put(PRICEBOOK_TXT, new String[]{"PRICEBOOKID"});
		fkCols.put(QUOTES_TXT, new String[]{"QUOTEID"});
		fkCols.put(SALESORDER_TXT, new String[]{"SALESORDERID"});
		fkCols.put(PURCHASEORDER_TXT, new String[]{"PURCHASEORDERID"});
		fkCols.put(INVOICES_TXT, new String[]{"INVOICEID"});
		Map<String, String> delCols = new HashMap<String, String>();
		for(Map.Entry<String, String[]> entry : fkCols.entrySet())
		{
			delCols.put(entry.getKey(), entry.getValue()[entry.getValue().length - 1]);
		}
		// Line items are keyed by their order and product; their deletes go by the order id.
		for(Map.Entry<String, String> entry : INVENTORY_REL_MODULES_MAP.entrySet())
		{
			fkCols.put(entry.getKey(), new String[]{fkCols.get(entry.getValue())[0], "PRODUCTID"});
			delCols.put(entry.getKey(), fkCols.get(entry.getValue())[0]);
		}
		FK_COLUMN_NAME = Collections.unmodifiableMap(fkCols);
		DELETE_COLUMN_NAME = Collections.unmodifiableMap(delCols);

		Map<String, Long> types = new HashMap<String, Long>();
		types.put(DT_INTEGER, NUMBER);
		types.put(DT_BIGINT, NUMBER);
		types.put(DT_LOOKUP, NUMBER);
		types.put(DT_AUTONUMBER, PLAINTEXT);
		types.put(DT_TEXT, PLAINTEXT);
		types.put(DT_EMAIL, PLAINTEXT);
		types.put(DT_PHONE, PLAINTEXT);
		types.put(DT_PICK_LIST, PLAINTEXT);
		types.put(DT_TEXTAREA, MULTI_LINE);
		types.put(DT_MULTISELECT_PICK_LIST, MULTI_LINE);
		types.put(DT_WEBSITE, URL);
		types.put(DT_BOOLEAN, BOOLEAN);
		types.put(DT_DOUBLE, DECIMAL_NUMBER);
		types.put(DT_CURRENCY, CURRENCY);
		types.put(DT_DATE, DATETYPE);
		types.put(DT_DATETIME, DATETYPE);
		CRM_DATATYPE_MAP = Collections.unmodifiableMap(types);

		Map<String, Element> modDetails = new LinkedHashMap<String, Element>();
		try
		{
			modDetails = new XMLDefaultLoader(ConnectorConstants.DEFAULT_XML_FILE).setService(ConnectorService.CRM.getService()).getModIdVsTableDetails();
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "CRM module definitions could not be loaded: {0}", e.getMessage());
		}
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
	}

	/**
	 * A CRM module with its fields (field id vs field).
	 */
	public static class CRMModules
	{
		private String modId;
		private String modName;
		private String pluralName;
		private boolean isCustom;
		private HashMap<Long, CRMFields> fields;

		public CRMModules(String modId, String modName, String pluralName, boolean isCustom, HashMap<Long, CRMFields> fields)
		{
			this.modId = modId;
			this.modName = modName;
			this.pluralName = pluralName;
			this.isCustom = isCustom;
			this.fields = fields;
		}

		public String getModId()
		{
			return modId;
		}

		public String getModName()
		{
			return modName;
		}

		public String getPluralName()
		{
			return pluralName;
		}

		public boolean isCustom()
		{
			return isCustom;
		}

		public HashMap<Long, CRMFields> getFields()
		{
			return fields;
		}
	}

	/**
	 * A CRM field: its column name in CRM, its label and its data type.
	 */
	public static class CRMFields
	{
		private String colName;
		private String label;
		private String type;

		public CRMFields(String colName, String label, String type)
		{
			this.colName = colName;
			this.label = label;
			this.type = type;
		}

		public String getColName()
		{
			return colName;
		}

		public String getFieldLabel()
		{
			return label;
		}

		public String getDispName()
		{
			return label;
		}

		public String getType()
		{
			return type;
		}
	}

	static String getHost(String instanceURL)
	{
		return CRMConnectionUtil.getHost(instanceURL);
	}

	/**
	 * Runs a CRM call for the user zuid and returns its body; a status other than 200 fails with
	 * CRM_CONNECTION_FAILED unless acceptError is set.
	 */
	static String callCRM(ZRConnectionUtil.TargetURL url, boolean isISC, ZDBRequest req, Long zuid, Long orgId, boolean acceptError) throws Exception
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("X-ZOHO-SERVICE", "reports");
		if(orgId != null)
		{
			headers.put("X-CRM-ORG", String.valueOf(orgId));
		}
		HttpMethod method = ZRConnectionUtil.connectViaHttpGet(url, zuid, isISC, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, headers, false);
		String resp = method.getResponseBodyAsString();
		if(method.getStatusCode() != 200 && !acceptError)
		{
			LOGGER.log(Level.INFO, "CRM call {0} status {1} response {2}", new Object[]{url.getURLForLogging(), method.getStatusCode(), resp});
			throw new ZDBException(CRMErrorCodes.CRM_CONNECTION_FAILED, null, null, method.getStatusCode());
		}
		return resp;
	}

	static JSONObject callCRM(String host, String path, boolean isISC, ZDBRequest req, Long orgId) throws Exception
	{
		return new JSONObject(callCRM(new ZRConnectionUtil.TargetURL(host + "/crm/private/json/" + path), isISC, req, req.getZUID(), orgId, false));
	}

	/**
	 * True for a CRM portal user (user property "zr.crm.portaluser"), whose CRM calls run with the
	 * key the portal hands over instead of the user's own ISC ticket.
	 */
	public static boolean isPortalUser(Long zuid) throws Exception
	{
		return "true".equals(ZDBUserProps.getUserProp("zr.crm.portaluser", zuid));
	}

	/**
	 * Stores the portal's key as the user's ticket of the CRM scope.
	 */
	public static void setAuthTokenForPortalUser(Long zuid, String zscKey) throws Exception
	{
		String key = EARUtil.encrypt(zscKey);
		SQLQueryAPI.executeUpdate("ZDBUpdateISCTicketsForUser", new Object[][]{{"ISCZUID", zuid}, {"ISCSCOPE", ZOHO_CRM_ISC_SCOPE}, {"CONFIGUREDZUID", zuid}, {"ENCRYPTED_ISCTICKET", key}, {"ENCRYPTED_ZSCKEY", key}}, new RptSQLAdapter(ZDBGeneralUtil.getCommonNameSpaceForUser(zuid)));
	}

	static JSONObject getOrgDetails(String host, boolean isISC, ZDBRequest req, Long orgId) throws Exception
	{
		return callCRM(host, "Info/getOrgDetails", isISC, req, orgId).getJSONObject("org");
	}

	public static long getOrgIdOfUser(String baseURL, boolean isISC, ZDBRequest req) throws Exception
	{
		return getOrgDetails(baseURL, isISC, req, null).getLong("id");
	}

	public static String getTimeZoneOfUser(boolean isISC, ZDBRequest req, long orgId, String instanceURL) throws Exception
	{
		return getOrgDetails(getHost(instanceURL), isISC, req, orgId).getString("timezone");
	}

	/**
	 * The order of the name parts in CRM, as "First Name,Last Name,Salutation" and the like.
	 */
	public static String getCRMDisplayFormat(ZDBRequest req, long orgId, String instanceURL) throws Exception
	{
		return getOrgDetails(getHost(instanceURL), true, req, orgId).getString("name_format");
	}

	/**
	 * The CRM organisations of the user: org id vs {name, type, API end point}.
	 */
	public static HashMap<String, Object[]> getUserOrgLists(boolean isISC, ZDBRequest req) throws Exception
	{
		HashMap<String, Object[]> orgs = new HashMap<String, Object[]>();
		JSONArray orgArr = callCRM(CRMConnectionUtil.getBaseURL(), "Info/getOrgList", isISC, req, null).optJSONArray("organizations");
		for(int i = 0; orgArr != null && i < orgArr.length(); i++)
		{
			JSONObject org = orgArr.getJSONObject(i);
			orgs.put(org.getString("id"), new Object[]{org.optString("name", "Production"), org.getString("type"), org.getString("api_url")});
		}
		return orgs;
	}

	public static String getApiEndPointOfOrg(ZDBRequest req, boolean isISC, long orgId) throws Exception
	{
		Object[] org = getUserOrgLists(isISC, req).get(String.valueOf(orgId));
		return org != null ? (String) org[2] : CRMConnectionUtil.getBaseURL();
	}

	/**
	 * The current user's record in CRM, or CRM's error answer for a user it refuses.
	 */
	public static String getUserStatus(ZDBRequest req, String instanceURL, Long orgId) throws Exception
	{
		return callCRM(new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/private/json/Users/getCurrentUser"), true, req, req.getZUID(), orgId, true);
	}

	/**
	 * Upgrades the user's plan when the CRM organisation is on the ultimate edition.
	 */
	public static void upgradeIfCRMUltimate(ZDBRequest req, long orgId) throws Exception
	{
		JSONObject license = getOrgDetails(CRMConnectionUtil.getBaseURL(), true, req, orgId).optJSONObject("license_details");
		if(license != null && "ultimate".equals(license.getBoolean("paid") ? license.optString("paid_type") : license.optString("trial_type")))
		{
			IntegrationAPIAction.initiateCRMUltimate(req, true);
		}
	}

	/**
	 * The CRM modules of the organisation: module name vs {singular label, plural label, module id,
	 * is custom}.
	 */
	public static LinkedHashMap<String, Object[]> getAllCRMModule(boolean isISC, ZDBRequest req, Long orgId, String instanceURL) throws Exception
	{
		LinkedHashMap<String, Object[]> modules = new LinkedHashMap<String, Object[]>();
		JSONArray modArr = callCRM(getHost(instanceURL), "Info/getModules", isISC, req, orgId).getJSONArray("modules");
		for(int i = 0; i < modArr.length(); i++)
		{
			JSONObject mod = modArr.getJSONObject(i);
			modules.put(mod.getString("api_name"), new Object[]{mod.getString("singular_label"), mod.getString("plural_label"), mod.getString("id"), mod.optBoolean("custom")});
		}
		return modules;
	}

	/**
	 * Splits the selected modules into standard (key 0) and custom (key 1) ones; modules CRM does
	 * not list are left out.
	 */
	public static HashMap<Integer, ArrayList<String>> getCRMUserSelectedMod(ArrayList<String> selMods, Map<String, Object[]> crmModules) throws Exception
	{
		HashMap<Integer, ArrayList<String>> hm = new HashMap<Integer, ArrayList<String>>();
		for(String mod : selMods)
		{
			if(crmModules.containsKey(mod))
			{
				int key = Boolean.TRUE.equals(crmModules.get(mod)[CRM_MOD_TYPE]) ? 1 : 0;
				if(!hm.containsKey(key))
				{
					hm.put(key, new ArrayList<String>());
				}
				hm.get(key).add(mod);
			}
		}
		return hm;
	}

	/**
	 * Display name of the key column of a custom module.
	 */
	public static String getCustomModulePK(String modName)
	{
		return modName.toUpperCase() + "ID";
	}

	static JSONArray getFieldsJSON(ZDBRequest req, Long zuid, String module, boolean isISC, Long orgId, String instanceURL) throws Exception
	{
		String resp = callCRM(new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/private/json/" + module + "/getFields"), isISC, req, zuid, orgId, false);
		return new JSONObject(resp).getJSONArray("fields");
	}

	static HashMap<Long, CRMFields> toFieldsMap(JSONArray fieldArr) throws Exception
	{
		HashMap<Long, CRMFields> fields = new LinkedHashMap<Long, CRMFields>();
		for(int i = 0; i < fieldArr.length(); i++)
		{
			JSONObject field = fieldArr.getJSONObject(i);
			fields.put(field.getLong("id"), new CRMFields(field.getString("column_name"), field.getString("field_label"), field.getString("data_type")));
		}
		return fields;
	}

	/**
	 * The fields of a CRM module: field id vs field.
	 */
	public static HashMap<Long, CRMFields> getFieldsMapForEntity(ZDBRequest req, String module, boolean isISC, long orgId, String instanceURL) throws Exception
	{
		return toFieldsMap(getFieldsJSON(req, req.getZUID(), module, isISC, orgId, instanceURL));
	}

	/**
	 * The main and custom modules of the organisation with their fields.
	 */
	public static HashMap<String, CRMModules> getCRMAllFields(ZDBRequest req, boolean isISC, Long orgId, String instanceURL) throws Exception
	{
		HashMap<String, CRMModules> modules = new HashMap<String, CRMModules>();
		for(Map.Entry<String, Object[]> entry : getAllCRMModule(isISC, req, orgId, instanceURL).entrySet())
		{
			Object[] mod = entry.getValue();
			boolean isCustom = Boolean.TRUE.equals(mod[CRM_MOD_TYPE]);
			if(isCustom || CRM_MAIN_MODULES_LIST.contains(entry.getKey()))
			{
				HashMap<Long, CRMFields> fields = toFieldsMap(getFieldsJSON(req, req.getZUID(), entry.getKey(), isISC, orgId, instanceURL));
				modules.put(entry.getKey(), new CRMModules((String) mod[CRM_MOD_ID], (String) mod[CRM_MOD_SINGULAR_POS], (String) mod[CRM_MOD_PLURAL_POS], isCustom, fields));
			}
		}
		return modules;
	}

	/**
	 * The modules in table order (CRM_MODULES_LIST), then the custom ones.
	 */
	public static LinkedHashMap<String, CRMModules> getOrderedMap(HashMap<String, CRMModules> modules)
	{
		LinkedHashMap<String, CRMModules> ordered = new LinkedHashMap<String, CRMModules>();
		for(String mod : CRM_MODULES_LIST)
		{
			if(modules.containsKey(mod))
			{
				ordered.put(mod, modules.get(mod));
			}
		}
		for(Map.Entry<String, CRMModules> entry : modules.entrySet())
		{
			if(!ordered.containsKey(entry.getKey()))
			{
				ordered.put(entry.getKey(), entry.getValue());
			}
		}
		return ordered;
	}

	/**
	 * CRM field id vs the display name of its column in the table.
	 */
	public static HashMap<String, String> getActualDispNameMap(ZDBRequest req, Long objId) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		HashMap<String, String> map = new HashMap<String, String>();
		for(Map.Entry<Long, String> entry : vc.getConnColDetails().entrySet())
		{
			Object[] col = vc.viewColsMap.get(entry.getKey());
			if(col != null && entry.getValue() != null)
			{
				map.put(entry.getValue(), (String) col[2]);
			}
		}
		return map;
	}

	/**
	 * CRM field id vs column id of the table's columns, with the fields read from CRM for the user
	 * zuid.
	 */
	public static HashMap<String, Long> getFieldInfoWithZUIDAndModName(ZDBRequest req, Long zuid, Long objId, String modName, String baseURL, Long orgId) throws Exception
	{
		HashMap<String, Long> colIdByField = new HashMap<String, Long>();
		for(Map.Entry<Long, String> entry : ZDBCacheAPI.getConfig(objId, req).getConnColDetails().entrySet())
		{
			colIdByField.put(entry.getValue(), entry.getKey());
		}
		HashMap<String, Long> fieldDets = new HashMap<String, Long>();
		for(Long fieldId : toFieldsMap(getFieldsJSON(req, zuid, modName, true, orgId, baseURL)).keySet())
		{
			Long colId = colIdByField.get(String.valueOf(fieldId));
			if(colId != null)
			{
				fieldDets.put(String.valueOf(fieldId), colId);
			}
		}
		return fieldDets;
	}

	/**
	 * Sorts the deal stages of the Potentials table in CRM's order and sets the forecast formula
	 * from their forecast types.
	 */
	public static void reArrageUserStage(long potObjId, ZDBRequest req, long orgId, String instanceURL) throws Exception
	{
		JSONArray fields = getFieldsJSON(req, req.getZUID(), "Potentials", true, orgId, instanceURL);
		reArrangeStages(req, potObjId, new JSONObject().put("fields", fields));
	}

	/**
	 * Stage labels in sort order, from sort order vs {label, stage type}.
	 */
	public static ArrayList<String> getCRMStage(Map<Integer, String[]> stageDetails)
	{
		ArrayList<String> stages = new ArrayList<String>();
		for(String[] stage : new TreeMap<Integer, String[]>(stageDetails).values())
		{
			stages.add(stage[0]);
		}
		return stages;
	}

	/**
	 * Stage type ("closed won", "closed lost", "open") vs the comma-joined labels of its stages.
	 */
	public static HashMap<String, String> getStageBasedOnForecast(Map<Integer, String[]> stageDetails)
	{
		HashMap<String, String> forecast = new HashMap<String, String>();
		for(String[] stage : new TreeMap<Integer, String[]>(stageDetails).values())
		{
			forecast.put(stage[1], forecast.containsKey(stage[1]) ? forecast.get(stage[1]) + "," + stage[0] : stage[0]);
		}
		return forecast;
	}

	/**
	 * Tells CRM which workspace holds its data, so it can offer the reports.
	 */
	public static void notifyCRM(String instanceURL, ZDBRequest req, Long dbId) throws Exception
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(getHost(instanceURL) + "/crm/private/json/Info/notifyAnalytics");
		url.addParam("DBID", String.valueOf(dbId), false);
		url.addParam("CONFZUID", String.valueOf(req.getZUID()), false);
		HttpMethod method = ZRConnectionUtil.connectViaHttpPost(url, req.getZUID(), true, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, true, null);
		LOGGER.log(Level.INFO, "CRM notify for DBID {0} status {1}", new Object[]{dbId, method.getStatusCode()});
	}

	/**
	 * Asks CRM to report the module's changes as they happen; returns the subscription id.
	 */
	public static String subscribeInstantSyncForModule(ZDBRequest req, String modId, boolean isISC) throws Exception
	{
		ZRConnectionUtil.TargetURL notifyURL = new ZRConnectionUtil.TargetURL("http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi");
		notifyURL.addParam("ZOHO_ACTION", "CRMINSTANTSYNCNOTIFY", false);
		notifyURL.addParam("MODULE", modId, false);
		notifyURL.addParam("ZUID", String.valueOf(req.getZUID()), false);
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(CRMConnectionUtil.getBaseURL() + "/crm/private/json/" + modId + "/subscribeNotification");
		url.addParam("notifyUrl", notifyURL.getFullUrl(), false);
		HttpMethod method = ZRConnectionUtil.connectViaHttpPost(url, req.getZUID(), isISC, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, true, null);
		String resp = method.getResponseBodyAsString();
		if(method.getStatusCode() != 200)
		{
			throw new ZDBException(CRMErrorCodes.CRM_KAFKA_SUBSCRIBE_ERROR, null, null, resp);
		}
		return new JSONObject(resp).getString("id");
	}

	public static void unSubscribeInstantSyncForModule(ZDBRequest req, String modId, String syncId, boolean isISC) throws Exception
	{
		ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL(CRMConnectionUtil.getBaseURL() + "/crm/private/json/" + modId + "/unsubscribeNotification");
		url.addParam("id", syncId, false);
		HttpMethod method = ZRConnectionUtil.connectViaHttpPost(url, req.getZUID(), isISC, req, ZOHO_CRM_ISC_SCOPE, TIME_OUT, true, null);
		LOGGER.log(Level.INFO, "CRM instant sync of {0} unsubscribed, status {1}", new Object[]{modId, method.getStatusCode()});
	}

	public static void updateCRMInstantSyncId(long connModInfoId, String syncId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateCRMInstantSyncIdInMod", new Object[][]{{"CRMINSTANTSYNCID", syncId}, {"CONNMODINFOID", connModInfoId}}, null);
	}

	public static void updateCRMDBInstantSyncStatus(long connDBInfoId, int status) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateCRMInstantSyncStatusInDB", new Object[][]{{"ISINSTANTSYNCENABLED", status}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	public static String getModuleStatus(ZDBRequest req, int status)
	{
		switch(status)
		{
			case MOD_NOT_INITIATE_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			case MOD_SUSPEND_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_suspended");
			case MOD_INITIATE_STATUS:
			case MOD_INITIAL_NOTIFY:
				return I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
			case MOD_IMPORTED_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
			case MOD_SYNC_INITIATED_STATUS:
			case MOD_SYNC_BULK_DATA_STATUS:
			case MOD_SYNC_NOTIFY_STATUS:
			case MOD_NEW_COL_INITIATE:
			case MOD_NEW_COL_NOTIFY:
				return I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
			default:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
		}
	}

	/**
	 * True when an element named tag holds exactly value.
	 */
	public static boolean isValidRequest(Document doc, String tag, String value)
	{
		NodeList nodes = doc.getElementsByTagName(tag);
		for(int i = 0; i < nodes.getLength(); i++)
		{
			if(value.equals(nodes.item(i).getTextContent().trim()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Text of the first element named tag, or null.
	 */
	public static String getTagValue(Document doc, String tag)
	{
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
	}
}
