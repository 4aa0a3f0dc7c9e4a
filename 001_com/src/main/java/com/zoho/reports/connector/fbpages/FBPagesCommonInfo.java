/*
 * Supplies the Facebook Pages connector's settings to the shared connector framework through one
 * shared instance: the scheduler task class and variable name for each fetch kind, the cleanup
 * choices, and the JSON for each setup step. Setup runs in order. getAuthDetails gives the OAuth
 * URLs. getTokenFromCode turns the returned code into an access token plus the user's id and name.
 * getOrgDetails then lists the user's pages and the modules and fields that can be chosen. For a
 * stored connector, getAuthDetails and getOrgDetails rebuild an FBPagesConnector from its id to
 * reach the saved account and token.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBPagesCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, FBPagesConstants, IntegDefaultsConstants {

	/**
	 * Eagerly built instance handed out by getInstance; the public constructor still allows other
	 * instances to be made.
	 */
	private static FBPagesCommonInfo fbPagesCommonInfo = new FBPagesCommonInfo();
	/**
	 * Each entry holds the task's simple class name, its full class name and the schedule variable
	 * name; the third value must match the constant the task reads back, here
	 * INITIAL_SCH_VAR_NAME.
	 */
	private static final String[] FBPAGES_INITIAL_SCHEDULER_DETAILS = {FBPagesInitialSchTask.class.getSimpleName(),FBPagesInitialSchTask.class.getName(),"FBPAGESINITIALCONNDBID"};
	private static final String[] FBPAGES_SYNC_SCH_DETAILS = {FBPagesSyncSchTask.class.getSimpleName(), FBPagesSyncSchTask.class.getName(), "FBPAGESSYNCCONNDBID"};
	/**
	 * Uses the same task class as the regular sync and differs only in the variable name;
	 * FBPagesSyncSchTask passes both names when it reads the connector id.
	 */
	private static final String[] FBPAGES_SYNCNOW_SCH_DETAILS = {FBPagesSyncSchTask.class.getSimpleName(), FBPagesSyncSchTask.class.getName(), "FBPAGESSYNCNOWCONNDBID"};

	public FBPagesCommonInfo() {
		super(ConnectorService.FBPAGES.getGroup());
	}

	public static FBPagesCommonInfo getInstance() {
		return fbPagesCommonInfo;
	}

	@Override
	public String[] getInitialFetchSchDetails() {
		return FBPAGES_INITIAL_SCHEDULER_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return FBPAGES_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() {
		return FBPAGES_SYNCNOW_SCH_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		 return new FBPagesDBInfo(connectorDBInfoId, req);
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.getValForRequest(req, "zrpt.conn.js.profile_name");
	}

	@Override
	public HashMap<Integer, String> getCleanupOpts(ZDBRequest req) {
		// Keys are month counts and values are the localized labels, so key 1 carries the
		// thirty-day label; a HashMap keeps no order, so the map itself carries no display order.
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
		map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
		map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
		map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
		map.put(18, I18NAPI.g(req, "zrpt.conn.js.fetchdata.18months"));
		map.put(24, I18NAPI.g(req, "zrpt.conn.js.fetchdata.24months"));
		return map;
	}

	@Override
	public JSONObject getCommonInfoObject(ZDBRequest req, String service) throws Exception {
		JSONObject commonInfo = super.getCommonInfoObject(req, service);
		commonInfo.put("max_subentities_allowed", FBPagesUtil.getPagesLimit(req));
		return commonInfo;
	}

	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		JSONObject authDets = new JSONObject();
		authDets.put("is_authentication_required", true);
		authDets.put("is_client_credentials_required", false);
		authDets.put("is_org_model", false);
		authDets.put("auth_type", "OAuth 2.0");
		authDets.put("redirect_url", FBPagesUtil.getRedirectURI(req));
		authDets.put("user_authentication_url", FBPagesUtil.getAuthURL(req, FB_SCOPES));
		// With a stored connector id the reply switches to reauthorization: checkifReAuthAllowed
		// runs first, then the re-auth URL overwrites the first-time URL, and the saved display
		// name and the current token validity are added.
		if(connDBInfoId != null) {
			FBPagesConnector conn = new FBPagesConnector(connDBInfoId, req);
			conn.checkifReAuthAllowed();
			authDets.put("user_authentication_url", FBPagesUtil.getReAuthURL(req, FB_SCOPES));
			authDets.put("account_name", conn.fbdbInfo.getFBDisplayName());
			authDets.put("is_token_valid", conn.getTokenValidity(req));
		}
		return authDets;
	}
	
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
		JSONObject tokenDets = new JSONObject();
		String code = req.getRequiredParam("CODE");
		String accessToken = FBPagesUtil.generateAccessToken(req, code);
		// The user info array is read as the id at index 0 and the name at index 1.
		String[] userInfo = FBPagesUtil.getUserInfoFromAccessToken(req, accessToken);
		tokenDets.put("access_token", accessToken);
		tokenDets.put("user_id", userInfo[0]);
		tokenDets.put("user_name", userInfo[1]);
		return tokenDets;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
		String accessToken;
		// A TOKEN request parameter takes precedence; otherwise the token comes from the saved
		// connector, and with no connector id the call fails with FBP_API_PERMISSION_ERR.
		if (req.getParameterMap().containsKey("TOKEN")) {
			accessToken = req.getRequiredParam("TOKEN");
		}
		else {
			if (connDBInfoId == null) {
				throw new ZDBException(FBPagesErrorCodes.FBP_API_PERMISSION_ERR);
			}
			FBPagesConnector conn = new FBPagesConnector(connDBInfoId, req);
			accessToken = conn.fbdbInfo.getAuthToken();
		}
		List<FBPagesUtil.FBPage> pages = FBPagesUtil.getPagesListForUser(accessToken);
		JSONArray pagesJSON = new JSONArray();
		for(FBPagesUtil.FBPage page : pages) {
			JSONObject pageJSON = new JSONObject();
			pageJSON.put("fb_page_id", page.getId());
			pageJSON.put("fb_page_category", page.getCategory());
			pageJSON.put("fb_page_name", page.getName());
			pageJSON.put("fb_page_img_url", page.getImgUrl());
			pagesJSON.put(pageJSON);
		}
		// Modules and fields come from the service's default definitions, in the maps' iteration
		// order. A module is mandatory when FBPagesUtil.isDefaultModule says so, and a field's
		// isMandatory reads isDefault with true given as the second argument.
		Map<String, JSONDefaultLoader.Module> modFieldsMap = getModuleDetails(ConnectorService.FBPAGES.getService());
		JSONArray modules = new JSONArray();
		JSONObject modFields = new JSONObject();
		for (String modName : modFieldsMap.keySet()) {
			JSONDefaultLoader.Module modDet = modFieldsMap.get(modName);
			Map<String, JSONDefaultLoader.Field> fieldsMap = modDet.getFields();
			JSONObject module = new JSONObject();
			module.put("name", modName);
			module.put("displayLabel", modName);
			module.put("mandatory", FBPagesUtil.isDefaultModule(modName));
			JSONArray fields = new JSONArray();
			for (String fieldId : fieldsMap.keySet()) {
				JSONObject field = new JSONObject();
				JSONDefaultLoader.Field fieldInfo = fieldsMap.get(fieldId);
				String displayLabel = fieldInfo.getStringVal("displayName");
				long type = fieldInfo.getLongVal("type");
				boolean isMandatory = fieldInfo.getBooleanVal("isDefault", true);
				field.put("id", fieldId);
				field.put("displayLabel", displayLabel);
				field.put("type", type);
				field.put("isMandatory", isMandatory);
				fields.put(field);
			}
			module.put("fields", fields);
			modules.put(module);
		}
		JSONObject orgDetails = new JSONObject();
		orgDetails.put("modules", modules);
		orgDetails.put("modfields", modFields);
		orgDetails.put("pages", pagesJSON);
		return orgDetails;
	}
}
