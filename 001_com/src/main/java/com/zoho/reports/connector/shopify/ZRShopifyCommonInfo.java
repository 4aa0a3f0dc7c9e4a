/*
 * Shopify-specific connector settings, held as one shared instance. The class supplies scheduler
 * task details, creates the DB info object, exchanges an OAuth code for an encrypted token and
 * fills in the auth page details. getOrgDetails reads shop data, either from request parameters
 * during a new setup or from a stored connection. It drops payment modules the store cannot use
 * and nests child modules under their parents. checkIfUserCanSetup blocks importing the same
 * account twice into one DB, and getDBStatus turns status codes into localized messages.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRShopifyCommonInfo extends ConnectorCommonInfo implements ZRShopifyConstants,ZRShopifyErrorCodes,ConnectorErrorCodes,IntegDefaultsConstants{
	
	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
	 */
	private static ZRShopifyCommonInfo shopifyCommonInfo = new ZRShopifyCommonInfo();
	/**
	 * Each array holds a task name, the task class and the scheduler variable name, matching the
	 * variable-name constants in ZRShopifyConstants. Sync and sync-now share the first two entries
	 * and differ only in the variable.
	 */
	public static final String[] SHOPIFY_INITIAL_SCH_DETAILS = {"ZRShopifyInitalSchTask","com.zoho.reports.connector.shopify.ZRShopifyInitialSchTask",
		"SHOPIFYINITIALCONNDBID"};
	public static final String[] SHOPIFY_SYNC_SCH_DETAILS = {"ShopifySyncSchTask","com.zoho.reports.connector.shopify.ZRShopifySyncSchTask",
		"SHOPIFYSYNCCONNDBID"};
	public static final String[] SHOPIFY_SYNC_SCHNOW_DETAILS = {"ShopifySyncSchTask","com.zoho.reports.connector.shopify.ZRShopifySyncSchTask",
		"SHOPIFYSYNCNOWCONNDBID"};
	public static final String[] SHOPIFY_INC_FETCH_DETAILS = {"ZRShopifyIncFetchTask","com.zoho.reports.connector.shopify.ZRShopifyIncFetchTask",
		"SHOPIFYINCFETCHCONNDBID"};

	public static ZRShopifyCommonInfo getInstance() {
		return shopifyCommonInfo;
	}

	private ZRShopifyCommonInfo() {
		super(ConnectorService.SHOPIFY.getGroup());
	}

	public String[] getInitialFetchSchDetails() {
		return SHOPIFY_INITIAL_SCH_DETAILS;
	}

	public String[] getSyncFetchSchDetails() {
		return SHOPIFY_SYNC_SCH_DETAILS;
	}

	public String[] getSyncNowSchDetails() {
		return SHOPIFY_SYNC_SCHNOW_DETAILS;
	}

	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,
			ZDBRequest req) throws Exception {
		return new ZRShopifyDBInfo(connectorDBInfoId, req);
	}

	public JSONObject getTokenFromCode(ZDBRequest req, String service)
			throws Exception {
		JSONObject tokenObj = new JSONObject();
		String code = req.getRequiredParam("CODE");
		JSONObject tokenDets = ZRShopifyUtil.getAccessToken(code,req);
		// Only the encrypted token goes into the result; the plain token is used once more, just
		// below, to read the account.
		tokenObj.put("access_token", EARUtil.encrypt(tokenDets.getString("access_token")));
		JSONObject userDetails = ZRShopifyUtil.getAccountInfo(tokenDets.getString("access_token"),
				req.getRequiredParam("ACCOUNT"),req);
		// emailid comes from the account's userId and account from its username.
		tokenObj.put("emailid", userDetails.getString("userId"));
		tokenObj.put("account", userDetails.getString("username"));
		tokenObj.put("data_timezone", userDetails.getString("timezone"));
		return tokenObj;
	}

	public JSONObject getAuthDetails(ZDBRequest req, String service,
			Long connDBInfoId) throws Exception {
		// A non-null id means an existing connection is being re-authorised.
		boolean isReauth = connDBInfoId != null;
		JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
		authDets.put("is_authentication_required", true);
		authDets.put("is_client_credentials_required", false);
		authDets.put("is_org_model", isOrgModel(service));
		authDets.put("redirect_url", ZRShopifyUtil.getRedirectURL(req.getServerURL()+req.getReportsContextName()));
		authDets.put("user_authentication_url", ZRShopifyUtil.getUserAuthURL(req.getServerURL()+req.getReportsContextName()));
		if(isReauth) {
			ZRShopifyConnector conn = new ZRShopifyConnector(connDBInfoId, req);
			// Runs before any reauth-specific field is added, so a refusal leaves only the generic
			// details built above.
			conn.checkifReAuthAllowed();
			// Overwrites the generic URL set a few lines up with one built for this connection.
			authDets.put("user_authentication_url", ZRShopifyUtil.getUserAuthURL(req.getServerURL()+req.getReportsContextName(),conn));
			// Keeps the domain up to its last ".myshopify", e.g. "acme.myshopify.com" gives
			// "acme"; a domain without that text makes lastIndexOf return -1 and substring throw.
			authDets.put("account_name", conn.domainName.substring(0,conn.domainName.lastIndexOf(".myshopify"))); 
			authDets.put("is_token_valid", conn.getTokenValidity(req));
		}
		return authDets;
	}

	/**
	 * Keys are months of history, with 1 labelled as 30 days and 0 as all data. A HashMap keeps no
	 * insertion order.
	 */
	public HashMap<Integer, String> getCleanupOpts(ZDBRequest req) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
		map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
		map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
		map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
		map.put(24, I18NAPI.g(req, "zrpt.conn.js.fetchdata.24months"));
		map.put(0, I18NAPI.g(req, "zrpt.conn.fetchdata.all"));
		return map;
	}
	
	public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
		// Stores the module's allParents value under the key parentMods.
		modInfo.put("parentMods", modElement.getStringVal("allParents"));
		return modInfo;
	}
	
	public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
		// Every field is marked mandatory whatever the inputs are.
		fieldInfo.put("isMandatory", true);
		return fieldInfo;
	}

	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.g(req, "zrpt.dbsettings.variables.js.domain");
	}
	
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBinfoId, String portalId)
			throws Exception {
		JSONObject shopInfo = null;
		// A null id means a new setup, with account and encrypted token taken from request
		// parameters. Otherwise the stored domain and the decrypted stored token are used.
		if(connDBinfoId == null) {
			shopInfo = new JSONObject(ZRShopifyUtil.getShopData(req.getParam("ACCOUNT"), EARUtil.decrypt(req.getParam("TOKEN")),req));
		}
		else {
			ZRShopifyConnector conn = new ZRShopifyConnector(connDBinfoId, req);
			shopInfo = new JSONObject(ZRShopifyUtil.getShopData(conn.domainName, ((ZRShopifyDBInfo)conn.dbInfo).getAccessToken(),req));
		}
		JSONObject info = shopInfo.getJSONObject("shop");
		JSONObject orgDetsResp = new JSONObject();
		// modVsModInfo is a LinkedHashMap, so the modules keep the key order of MODID_VS_DETAILS
		// in the output.
		Iterator it = ZRShopifyUtil.MODID_VS_DETAILS.keySet().iterator();
		LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<String, JSONObject>();
		ArrayList<String> modsToRemove = new ArrayList<>();
		while (it.hasNext()) {
			String _module = (String) it.next();
			JSONDefaultLoader.Module modElement = ZRShopifyUtil.MODID_VS_DETAILS.get(_module);
			LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRShopifyUtil.MOD_VS_DEFAULT_COLS.get(_module);
			JSONObject modDets = ConnectorUtil.parseDetailsForModule(req, modElement, _module, this, fieldsInfo, null, service);
			// Payment modules are listed only for stores eligible for payments
			if(_module.equals("Payouts") || _module.equals("Disputes") || _module.equals("Transactions")) {
				// getBoolean needs eligible_for_payments in the shop data. The continue keeps
				// these three modules from being added unconditionally below.
				if(info.getBoolean("eligible_for_payments") && ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.shopify.payouts")) {
					modVsModInfo.put(_module, modDets);
				}
				continue;
			}
			modVsModInfo.put(_module, modDets);
		}

		// Nest child modules under their parent module
		Iterator<String> infoIterator = modVsModInfo.keySet().iterator();
		// The put further down only replaces the value of a key that already exists, which is not
		// a structural change, so this iterator stays valid. Each child's parentModule must name a
		// module kept in modVsModInfo.
		while(infoIterator.hasNext()) {
			String mod = infoIterator.next();
			String parentMods = ZRShopifyUtil.MODID_VS_DETAILS.get(mod).getStringVal("parentModule");
			if(parentMods != null && !"".equals(parentMods)) {
				JSONObject modInfo = modVsModInfo.get(mod);
				JSONObject parentModInfo = modVsModInfo.get(parentMods);
				// Reusing an existing sub_modules array lets several children gather under one
				// parent; the first child creates it.
				JSONArray submods = parentModInfo.has("sub_modules") ? parentModInfo.getJSONArray("sub_modules") : new JSONArray();
				submods.put(modInfo);
				parentModInfo.put("sub_modules", submods);
				modVsModInfo.put(parentMods, parentModInfo);
				modsToRemove.add(mod);
			}
		}
		JSONArray temp = new JSONArray();
		// Children already nested are skipped here, so a parent A with child B yields one
		// top-level entry, A, whose sub_modules holds B.
		for (Map.Entry<String, JSONObject> entry : modVsModInfo.entrySet()) {
			String mod = entry.getKey();
			if(modsToRemove.contains(mod))
				continue;
			temp.put(entry.getValue());
		}
		orgDetsResp.put("modules", temp);
		return orgDetsResp;
	}
	
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception{
		super.checkIfUserCanSetup(req, service, dbId, portalName, portalId);
		// Only when importing into an existing DB: an account already imported there raises
		// CONNECTOR_ALREADY_IMPORTED_IN_DB, with display name, account and lowercased client label
		// as message arguments.
		if(dbId != null) {
			Object[] connDbInfoId = ZRShopifyUtil.checkIfAccImportedInDB(dbId, req.getRequiredParam("ACCOUNT"));
			if(connDbInfoId != null) {
				throw new ZDBException(CONNECTOR_ALREADY_IMPORTED_IN_DB, new Object[]{getDisplayName(req, service), req.getRequiredParam("ACCOUNT"), getClientNameMsg(req).toLowerCase()}, null);
			}
		}
	}

	public String[] getIncFetchSchDetails() {
		return SHOPIFY_INC_FETCH_DETAILS;
	}
	
	/**
	 * Codes 4, 5, 21 and 22 all show the sync-in-progress message; an unlisted code returns null.
	 */
	public String getDBStatus(ZDBRequest req,int status)
	{
		String str = null;
		switch(status)
		{
		case 0: str = I18NAPI.getValForRequest(req,"zrpt.conn.js.initfetch_in_progress");
		break;
		case 1: str = I18NAPI.getValForRequest(req,"zrpt.connector.sync.success");
		break;
		case 2: str = I18NAPI.getValForRequest(req,"zrpt.conn.mod_initfetch_failure");
		break;
		case 3: str = I18NAPI.getValForRequest(req,"zrpt.conn.mod_sync_failure");
		break;
		case 4: str = I18NAPI.getValForRequest(req,"zrpt.conn.js.sync_in_progress");
		break;
		case 5: str = I18NAPI.getValForRequest(req,"zrpt.conn.js.sync_in_progress");
		break;
		case 6: str = I18NAPI.getValForRequest(req,"zrpt.conn.admintakeover.inprogress");
		break;
		case ZRShopifyConstants.DB_NEW_COL_SYNC_STATUS: str = I18NAPI.getValForRequest(req,"zrpt.conn.js.sync_in_progress");
		break;
		case ZRShopifyConstants.DB_NEW_MOD_SYNC_STATUS: str = I18NAPI.getValForRequest(req,"zrpt.conn.js.sync_in_progress");
		break;
		case 7: str = I18NAPI.getValForRequest(req,"zrpt.conn.throttle.inprogress");
		break;
		case 8: str = I18NAPI.getValForRequest(req,"zrpt.conn.mod_partial_fetch");
		break;
		default:;
		}
		return str;
	}
}
