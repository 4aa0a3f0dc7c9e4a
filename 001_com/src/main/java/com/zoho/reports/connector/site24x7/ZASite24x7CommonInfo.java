/*
 * Supplies the Site24x7 connector's settings to the shared connector framework: localized labels,
 * data-retention choices, scheduler task descriptors, the enable check and the per-connection DB
 * info object. During setup it fetches the organisation account and the monitor attribute metadata
 * from Site24x7 through ZASite24x7Util. When a connection id is given it uses that connection's
 * own access token, and otherwise it makes an IAM ticket call. getOrgDetails returns the fixed
 * Outages and Performance modules and, when sub-entity selection is available, the result of
 * getSubEntities. getSubEntities tags each monitor with its category, clears default selections
 * for existing connections, and regroups attributes so infrastructure monitors also carry their
 * matching child-entity attributes.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZASite24x7CommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZASite24x7Constants, ZASite24x7ErrorCodes, IntegDefaultsConstants
{
	/**
	 * Shared instance returned by getInstance, created when the class loads; the public
	 * constructor still allows other instances.
	 */
	private static ZASite24x7CommonInfo zaSite24x7CommonInfo = new ZASite24x7CommonInfo();
	
	/**
	 * Each schedule descriptor holds a task name, the task class to run and a variable name, and
	 * the variable names repeat the *_VAR_NAME values in ZASite24x7Constants. Sync and sync-now
	 * run the same task class and differ only in the variable name.
	 */
	public static final String[] ZASITE24X7_INITIAL_SCH_DETAILS = {"ZASite24x7InitialSchTask", "com.zoho.reports.connector.site24x7.ZASite24x7InitialSchTask", "ZASITE24X7INITIALCONNDBID"};
	public static final String[] ZASITE24X7_SYNC_SCH_DETAILS = {"ZASite24x7SyncSchTask", "com.zoho.reports.connector.site24x7.ZASite24x7SyncSchTask", "ZASITE24X7SYNCCONNDBID"};
	public static final String[] ZASITE24X7_SYNC_SCHNOW_DETAILS = {"ZASite24x7SyncSchTask", "com.zoho.reports.connector.site24x7.ZASite24x7SyncSchTask", "ZASITE24X7SYNCNOWCONNDBID"};
	public static final String[] ZASITE24X7_UPDATE_DATA_SCH_DETAILS = {"ZASite24x7UpdateDataSchTask", "com.zoho.reports.connector.site24x7.ZASite24x7UpdateDataSchTask", "ZASITE24X7SYNCUPDATECONNDBID"};
	public static final String[] ZASITE24X7_NEWATTRIBUTE_DATA_SCH_DETAILS = {"ZASite24x7NewAttributeSynTask", "com.zoho.reports.connector.site24x7.ZASite24x7NewAttributeSynTask", "ZASITE24X7SYNCNEWATTRIBUTE"};
	
	public ZASite24x7CommonInfo()
	{
		super(ConnectorService.SITE24X7.getGroup());
	}
	
	@Override
	public HashMap<Integer,String> getCleanupOpts(ZDBRequest req){
		// Keys are month counts (3, 6 and 12) mapped to localized labels; a HashMap keeps no
		// display order.
		HashMap<Integer,String> map=new HashMap<Integer,String>();
		map.put(3, I18NAPI.g(req,"zrpt.conn.js.fetchdata.3months"));
		map.put(6, I18NAPI.g(req,"zrpt.conn.js.fetchdata.6months"));
		map.put(12, I18NAPI.g(req,"zrpt.conn.js.fetchdata.12months"));
		return map;
	}
	
	@Override
	public String getDisplayName(ZDBRequest req,String service) {
		return I18NAPI.getValForRequest(req,"zrpt.connector.js.site24x7");
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.g(req, "zr.org.js.orgname");
	}
	
	public String[] getNewAttributeSchDetails() {
		return ZASITE24X7_NEWATTRIBUTE_DATA_SCH_DETAILS;
	}
	
	@Override
	public String[] getInitialFetchSchDetails() {
		return ZASITE24X7_INITIAL_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails() {
		return ZASITE24X7_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails() {
		return ZASITE24X7_SYNC_SCHNOW_DETAILS;
	}
	
	public String[] getSyncUpdateMonitorDetails() {
		return ZASITE24X7_UPDATE_DATA_SCH_DETAILS;
	}
	
	public static ZASite24x7CommonInfo getInstance()
	{
		return zaSite24x7CommonInfo;
	}
	
	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		return new ZASite24x7DBInfo(connectorDBInfoId, req);
	}
	
	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception{
		// Both the framework's own check and the per-user global setting for this service's enable
		// key must pass.
		return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
	}
	@Override
	public void checkIfUserCanSetup(ZDBRequest req,String service, Long dbId, String portalName, String currOrgId) throws Exception 
	{
		// The portal name and db id are not passed on; the check runs at organisation level with
		// the current org id.
		ConnectorUtil.checkIfUserCanSetup(req,service,"organisation",null,currOrgId);
	}
	
	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception 
	{
		// No connection exists here, so the org lookup always goes through the IAM ticket with a
		// null token.
		boolean isIAMTicketCall = true;
		JSONObject orgDetails = new JSONObject();
		JSONObject result = new JSONObject();
		JSONArray orglist = new JSONArray();
		orgDetails= ZASite24x7Util.getOrglist(null,req,isIAMTicketCall);
		// A response without data gives an empty accounts array rather than an error, and at most
		// one account is ever listed.
		if(orgDetails.has("data"))
		{
			JSONObject org1 = new JSONObject();
			orgDetails = orgDetails.getJSONObject("data");
			org1.put("orgId",  orgDetails.getString("app_account_id"));
			org1.put("orgName",  orgDetails.getString("org_name"));
			orglist.put(org1);
		}
		result.put("accounts", orglist);
		return result;
	}
	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBinfoId, String portalId) throws Exception {
		boolean isIAMTicketCall = true;
		JSONObject orgDetails = new JSONObject();
		String accesstoken = null; 
		// With a saved connection, the stored token is refreshed and used instead of the IAM
		// ticket.
		if (connDBinfoId != null) {
			isIAMTicketCall = false;
			ZASite24x7Connector con = new ZASite24x7Connector(connDBinfoId, req);
			con.getAccessToken(req);
			accesstoken = con.accessToken;
		}
		orgDetails = ZASite24x7Util.getOrglist(accesstoken,req,isIAMTicketCall);
		if(orgDetails.has("data")) 
		{
			orgDetails = orgDetails.getJSONObject("data");
			// Role and plan are validated only when the org response carries data; otherwise the
			// module list is still returned.
			ZASite24x7Util.checkIfValidOrgRoleAndPlan(req, null, orgDetails);
		}
		JSONObject responseObj = new JSONObject();
		// Outages is always checked and mandatory, while Performance starts unchecked.
		JSONObject downtime = new JSONObject();
		downtime.put("name", "Outages");
		downtime.put("isChecked", true);
		downtime.put("isMandatory", true);
		JSONObject performance = new JSONObject();
		performance.put("name", "Performance");
		performance.put("isChecked", false);
		JSONArray allModulesInfoForClient = new JSONArray();
		allModulesInfoForClient.put(downtime);
		allModulesInfoForClient.put(performance);
		responseObj.put("modules", allModulesInfoForClient);
		if(issubEntitySelAvbll(service)){
			responseObj.put("sub_entities",getSubEntities(req,service,connDBinfoId));
		}
		return responseObj;
	}
	
	public JSONObject constructCategoryObject(String categoryName, JSONArray attributeList) throws Exception{
		JSONObject categoryObject = new JSONObject();
		categoryObject.put("displayName", categoryName);
		categoryObject.put("attributes", attributeList);
		return categoryObject;
	}
	/**
	 * Appends one category entry holding arr under displayName type, changing arr's objects in
	 * place. Empty arrays add nothing, so callers cannot count on a fixed number of categories.
	 * Each monitor key gets the category appended after an @. For example, key URL in Internet
	 * Services Performance becomes URL@Internet Services Performance, and addCategoryForAttributes
	 * later splits that suffix off again.
	 */
	public void mergeJsonArray(JSONArray srcArr,JSONArray arr,String type, ZASite24x7Connector site24x7Connector,boolean isChildMonitorAttributes) throws Exception {
		if(arr.length() == 0){
			return;
		}
		for(int i=0; i< arr.length(); i++){
			JSONObject monitor = arr.getJSONObject(i);
			String key = monitor.getString("key");
			monitor.put("key", key + "@" +type);
			JSONArray attributesArray = monitor.getJSONArray("attributes");
			for(int itr =0 ; itr < attributesArray.length() ; itr++) {
				// When an existing connection already has monitor details, every attribute and its
				// monitor lose their default selection. On a new setup the connector is null, so
				// the defaults stay.
				if(!(site24x7Connector == null) && site24x7Connector.monitorDetails.size() > 0){
					attributesArray.getJSONObject(itr).put("default_selection", false);
					monitor.put("default_selection", false);
				}
				// Records on each attribute whether it came from the child monitor list.
				attributesArray.getJSONObject(itr).put("isChildMoniotorAttributes", isChildMonitorAttributes);
			}
		}
		JSONObject categoriesObj = new JSONObject();
		categoriesObj.put("displayName", type);
		categoriesObj.put("monitor", arr);
		srcArr.put(categoriesObj);
	}
	
	// Groups each monitor's attributes into categories, adding child entity attributes to matching infrastructure monitors
	public void addCategoryForAttributes(JSONArray srcArr, JSONArray arr) throws JSONException,Exception{
		String[] categoryName = { "Internet Services Monitor Attributes","Infrastructure Monitor Attributes" };
		boolean isNonLocationMonitor = false;
		for(int monitorIter = 0 ; monitorIter < srcArr.length(); monitorIter++) {
			// Only the Infrastructure Performance category is matched against child monitors and
			// labelled with infrastructure attributes; Internet Services monitors just get their
			// own attributes wrapped.
			if(srcArr.getJSONObject(monitorIter).getString("displayName").equals("Infrastructure Performance")) {
				isNonLocationMonitor = true;
			}
			JSONArray parentMonitorList = srcArr.getJSONObject(monitorIter).getJSONArray("monitor");
			for(int iter = 0 ; iter < parentMonitorList.length() ; iter++) {
				JSONObject parentMonitor = parentMonitorList.getJSONObject(iter);
				boolean isChildMonitorPresent = false;
				JSONObject childMonitor = null;
				// Child and parent are matched on the part of the key before the @, so
				// URL@Infrastructure Performance matches URL@Child Entity Performance, and the
				// first match wins.
				for(int i = 0 ; arr != null && i < arr.length() && isNonLocationMonitor ; i++) {
					childMonitor = arr.getJSONObject(i);
					String childMomnitorKey = childMonitor.getString("key").split("@")[0];
					String parentMonitorKey = parentMonitor.getString("key").split("@")[0];
					if(parentMonitorKey.equals(childMomnitorKey)) {
						isChildMonitorPresent = true;
						break;
					}
				}
				JSONArray parentAndChildAttributesList = new JSONArray();
				// Index 1 selects the infrastructure label and index 0 the internet services
				// label.
				parentAndChildAttributesList.put(constructCategoryObject(categoryName[isNonLocationMonitor?1:0], parentMonitor.getJSONArray("attributes")));
				if(isChildMonitorPresent) {
					parentAndChildAttributesList.put(constructCategoryObject("Child Entity Monitor Attributes", childMonitor.getJSONArray("attributes")));
				}
				// The flat attribute list is replaced by a list of category objects, so running
				// this twice on the same list would nest the categories again.
				parentMonitor.put("attributes", parentAndChildAttributesList);
			}
			// Reset so the next category is not treated as infrastructure.
			isNonLocationMonitor = false; 
		}
	}
	
	@Override
	public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo,String module, JSONDefaultLoader.Module modElement) throws Exception
	{
		modInfo.put("parentMods",modElement.getStringVal("allParents"));
		modInfo.put("isParent",modElement.getBooleanVal("isParent"));
		return modInfo;
	}
	
	@Override
	public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception 
	{
		JSONObject monitor = new JSONObject();
		JSONArray categorieslist = new JSONArray();
		JSONArray childMonitorList = null;
		ZASite24x7Connector con = null;
		boolean isIAMTicketCall = true;
		String accesstoken = null;
		if (connDBInfoId != null) {
			isIAMTicketCall = false;
			con = new ZASite24x7Connector(connDBInfoId, req);
			con.getAccessToken(req);
			accesstoken = con.accessToken;
		}
		JSONObject monitorAttr = ZASite24x7Util.getAttributDetails(accesstoken,req,isIAMTicketCall);
		if(!monitorAttr.has("data")) {
			// A response without data becomes an error that carries the domain's support mail id.
			throw new ZDBException(SITE24X7_EMPTY_MONITOR_ATTRIBUTE,new Object[] {ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)},null,connDBInfoId,null);
		}
		monitorAttr = monitorAttr.getJSONObject("data");
		// Order matters: child monitors are merged last so the check below can find them at the
		// end of the list.
		mergeJsonArray(categorieslist,monitorAttr.getJSONArray("location_monitors"), "Internet Services Performance", con,false);
		mergeJsonArray(categorieslist,monitorAttr.getJSONArray("nonlocation_monitors"), "Infrastructure Performance",con,false);
		mergeJsonArray(categorieslist,monitorAttr.getJSONArray("child_monitors"), "Child Entity Performance", con, true);
		// If all three monitor groups are empty, the organisation has no monitors and setup stops.
		if(categorieslist.length() == 0){
			throw new ZDBException(SITE24X7_EMPTY_MONITOR_ORG, null, null);
		}
		// Child Entity Performance is removed from the visible categories and passed on
		// separately. If child_monitors was empty, the last entry is some other category, so
		// childMonitorList stays null, which addCategoryForAttributes accepts.
		if(categorieslist.getJSONObject(categorieslist.length()-1).getString("displayName").equals("Child Entity Performance")) {
			childMonitorList = categorieslist.getJSONObject(categorieslist.length()-1).getJSONArray("monitor");
			categorieslist.remove(categorieslist.length()-1);
		}
		addCategoryForAttributes(categorieslist,childMonitorList);
		return monitor.put("monitor",categorieslist);
	}
	
}
