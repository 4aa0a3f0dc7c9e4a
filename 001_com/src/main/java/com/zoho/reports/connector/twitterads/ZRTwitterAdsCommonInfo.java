/*
 * Supplies the connector framework with the ad-service-specific pieces: scheduler task details,
 * the OAuth request-token flow, account and campaign lookups, and the module and field tree shown
 * to the client. A single instance is built when the class loads, and its constructor adds to each
 * alias module's field map the metric fields of the module it aliases, before any caller reads
 * module metadata. Request parameters carry state between calls: REQUESTTOKEN and CODE feed the
 * token exchange, and the encrypted TOKEN and SECRET are decrypted here for the account, campaign
 * and setup checks. getOrgDetails builds the module tree and then calls getSubEntities for the
 * campaign list.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterAdsCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRTwitterAdsConstants, ZRTwitterAdsErrorCodes, IntegDefaultsConstants
{
	/**
	 * Eager singleton created during class initialization, so a failure in the constructor
	 * surfaces the first time the class is used.
	 */
	private static ZRTwitterAdsCommonInfo twitterAdsCommonInfo = new ZRTwitterAdsCommonInfo();

	/**
	 * Each array holds, in order, a task name, the task's class name and a scheduler variable
	 * name; the third entries match the *_VAR_NAME constants.
	 */
	private static final String[] TWITTERADS_INITIAL_SCH_DETAILS = {"ZRTwitterAdsInitialSchTask", "com.zoho.reports.connector.twitterads.ZRTwitterAdsInitialSchTask", "TWITTERADSINITIALCONNDBID"};
	private static final String[] TWITTERADS_SYNCFETCH_SCH_DETAILS = {"ZRTwitterAdsSyncSchTask", "com.zoho.reports.connector.twitterads.ZRTwitterAdsSyncSchTask", "TWITTERADSSYNCFETCHCONNDBID"};
	private static final String[] TWITTERADS_ASYNCMONITOR_SCH_DETAILS = {"ZRTwitterAdsAsyncMonitorSchTask", "com.zoho.reports.connector.twitterads.ZRTwitterAdsAsyncMonitorSchTask", "TWITTERADSASYNCMONITORCONNDBID"};
	/**
	 * Sync-now runs the same task class as the sync fetch, but under its own task name and
	 * variable.
	 */
	private static final String[] TWITTERADS_SYNCNOW_SCH_DETAILS = {"ZRTwitterAdsSyncNowSchTask", "com.zoho.reports.connector.twitterads.ZRTwitterAdsSyncSchTask", "TWITTERADSSYNCNOWCONNDBID"};

	private ZRTwitterAdsCommonInfo()
	{
		super(ConnectorService.TWITTERADS.getGroup());

		try
		{
			LinkedHashMap<String, JSONDefaultLoader.Module> modDets = getModuleDetails(ConnectorService.TWITTERADS.getService());
			LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modVsFields = getModVsFldDet(ConnectorService.TWITTERADS.getService()); 
			for (String module : modDets.keySet()) 
			{
				JSONDefaultLoader.Module modObj = modDets.get(module);
				// The "ORIGINALMOD" default marks a module with no aliasModuleOf entry, and only
				// alias modules are changed.
				String aliasMod = modObj.getStringVal("aliasModuleOf", "ORIGINALMOD");
				if(!"ORIGINALMOD".equals(aliasMod))
				{
					// copy the allowed metric fields of the aliased module into this alias module
					LinkedHashMap<String, JSONDefaultLoader.Field> fields = modVsFields.get(module);
					LinkedHashMap<String, JSONDefaultLoader.Field> filedsOfAliasModule = modVsFields.get(aliasMod);
					// Used only when the module JSON has no aliasModFieldGroups, so such an alias
					// takes metrics of every listed segmentation.
					ArrayList<String> allMetricGroups = new ArrayList<String>(){{add("GENRIC");add("ENGAGEMENT");add("BILLING");add("VIDEO");add("MEDIA");add("WEB_CONVERSION");add("MOBILE_CONVERSION");add("LIFE_TIME_VALUE_MOBILE_CONVERSION");}};
					List dimGroupOfAliasMod = modObj.getListValue("aliasModFieldGroups", allMetricGroups);
					for(String field : filedsOfAliasModule.keySet())
					{
						JSONDefaultLoader.Field info = filedsOfAliasModule.get(field);
						// A field with no segmentation counts as "GENRIC", which passes the
						// default list but can be left out by a module's own list.
						String fieldSegmentation = info.getStringVal("segmentation", "GENRIC");
						boolean canThisMetricBeadded = dimGroupOfAliasMod.contains(fieldSegmentation);
						// Fields default to metric, and only serviceDataType "dimension" is
						// excluded. For example, a field with segmentation VIDEO and no
						// serviceDataType is copied when the group list contains VIDEO.
						boolean isDimension = info.getStringVal("serviceDataType", "metric").equals("dimension");
						if(!isDimension && canThisMetricBeadded)
						{
							// A field the alias module already defines keeps its own definition
							// and is never overwritten.
							if(!fields.containsKey(field))
							{
								fields.put(field, info);
							}
						}
					}
					// Writes the merged map back into the loader so that later getModVsFldDet and
					// getModuleDetails reads see the copied fields.
					jsonLoader.addFieldsToModuleForService(ConnectorService.TWITTERADS.getService(),module,fields);
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure during merging is reported as a defaults parse error for this connector
			// group.
			throw new ZDBException(ConnectorErrorCodes.INTEG_DEFAULTS_PARSE_ERROR,new Object[]{getGroup()},ex);
		}
	}
	
	public static ZRTwitterAdsCommonInfo getInstance()
	{
		return twitterAdsCommonInfo;
	}

	
	public String[] getInitialFetchSchDetails()
	{
		return TWITTERADS_INITIAL_SCH_DETAILS;
	}
	
	public String[] getSyncFetchSchDetails()
	{
		return TWITTERADS_SYNCFETCH_SCH_DETAILS;
	}

	public String[] getAsyncJobsMonitorSchDetails()
	{
		return TWITTERADS_ASYNCMONITOR_SCH_DETAILS;
	}
	
	public String[] getSyncNowSchDetails()
	{
		return TWITTERADS_SYNCNOW_SCH_DETAILS;
	}
	
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		return new ZRTwitterAdsDBInfo(connectorDBInfoId, req);
	}

	public String getRedirectURL(ZDBRequest req)
	{
		// Example: server URL plus context name plus REDIRECT_TOKEN_URL gives the full callback
		// URL passed to the token provider.
		return req.getServerURL() + req.getReportsContextName() + REDIRECT_TOKEN_URL;
	}
	
	public JSONObject getCommonInfoObject(ZDBRequest req, String service) throws Exception
	{
		JSONObject json = super.getCommonInfoObject(req, service);
		
		// The limit is read from the conn.twitterads.custommod.limit property, with "50" as the
		// fallback.
		json.put("custom_modules_limit", ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "conn.twitterads.custommod.limit", "50"));
		
		return json;
	}
	
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception
	{
		JSONObject authDetails = super.getAuthDetails(req, service, connDBInfoId);

		String redirectURL = getRedirectURL(req);

		// Every call fetches a new request token using the connector's consumer key and secret,
		// and the user authentication URL is built from that token.
		String requestToken = ZRTwitterAdsUtil.getRequestToken(redirectURL,ConnectorUtil.getConsumerKey(ConnectorService.TWITTERADS),ConnectorUtil.getConsumerSecret(ConnectorService.TWITTERADS));
		authDetails.put("is_org_model", isOrgModel(service));
		authDetails.put("redirect_url", redirectURL);
		authDetails.put("request_token", requestToken);
		authDetails.put("user_authentication_url", ZRTwitterAdsUtil.getUserAuthenticationURL(requestToken));

		// Only for an existing connection: the re-auth check runs first, then the stored account
		// name and current token validity are added.
		if (connDBInfoId != null)
		{
			ZRTwitterAdsConnector zc = new ZRTwitterAdsConnector(connDBInfoId,req);
			zc.checkifReAuthAllowed();
			authDetails.put("account_name", zc.dbInfo.getClientName());
			authDetails.put("is_token_valid", zc.getTokenValidity(req));
		}

		return authDetails;
	}

	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception
	{
		// The request token and the verifier returned to the redirect page are exchanged, together
		// with the consumer credentials, for access-token details.
		String oauthToken = req.getRequiredParam("REQUESTTOKEN");
		String oauthVerifier = req.getRequiredParam("CODE");
		String consumerKey = ConnectorUtil.getConsumerKey(ConnectorService.TWITTERADS);
		String consumerKeySecret = ConnectorUtil.getConsumerSecret(ConnectorService.TWITTERADS);
		
		return ZRTwitterAdsUtil.getTokenDetailsResponse(req, oauthToken, oauthVerifier, consumerKey, consumerKeySecret);
	}

	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception
	{
		JSONObject orgList = new JSONObject();
		String accessToken = req.getRequiredParam("TOKEN");
		String accessTokenSecret = req.getRequiredParam("SECRET");
		
		// TOKEN and SECRET arrive encrypted and are decrypted before the lookup; an empty account
		// list is raised as an error instead of being returned.
		JSONArray accounts = ZRTwitterAdsUtil.getAccounts(req, EARUtil.decrypt(accessToken), EARUtil.decrypt(accessTokenSecret), null);
		if (accounts.length() == 0)
		{
			throw new ZDBException(TWITTERADS_NO_ADACCOUNT);
		}
		orgList.put("accounts", accounts);
		return orgList;
	}

	@Override
	public HashMap<Integer, String> getCleanupOpts(ZDBRequest req)
	{
		HashMap<Integer, String> map = new HashMap<>();

		// Keys are the retention periods in months: 3, 6 and 12.
		map.put(3, I18NAPI.g(req, "zrpt.conn.cleanupsettings.3months"));
		map.put(6, I18NAPI.g(req, "zrpt.conn.cleanupsettings.6months"));
		map.put(12, I18NAPI.g(req, "zrpt.conn.cleanupsettings.1year"));

		return map;
	}

	@Override
	public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modDets) throws Exception
	{
		modInfo.put("isParent",modDets.getBooleanVal("isParent",false));
		modInfo.put("isSynchronousModule", modDets.getBooleanVal("isBulkFetch", false));
		// True for every parent module except Promoted Accounts, so that is the only parent the
		// client can select directly.
		modInfo.put("disable_selection", !module.equals(TWITTERADS_PROMOTED_ACCOUNT) && modDets.getBooleanVal("isParent",false));
		// String.join throws NullPointerException when the module has no entry in
		// mod_vs_parentmods, so every module needs one.
		modInfo.put("parentMods",String.join(",", ZRTwitterAdsUtil.mod_vs_parentmods.get(module)));
		modInfo.put("aliasModuleOf",modDets.getStringVal("aliasModuleOf","ORGINALMODULE"));
		return modInfo;
	}

	@Override
	public boolean getPeriodicSyncAllowedForUser(ZDBRequest req, String service) throws Exception
	{
		// Periodic sync is always reported as not allowed for this connector.
		return false;
	}

	@Override
	public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo,LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception
	{
		JSONDefaultLoader.Field fieldDets = fieldsInfo.get(field);
		fieldInfo.put("isDim", ZRTwitterAdsUtil.isDimension(fieldDets));
		// The default allows every dimension and is the same list as TWITTERADS_ALL_DIMENSIONS.
		fieldInfo.put("canSelectDimension", fieldDets.getStringVal("canSelectDimension", "AGE,GENDER,INTERESTS,KEYWORDS,LANGUAGES,LOCATIONS,PLATFORMS,APP_STORE_CATEGORY,NONSEGMENTED"));
		fieldInfo.put("segmentation", fieldDets.getStringVal("segmentation", "Default"));

		return fieldInfo;
	}
	
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception
	{
		// Checks run in order: the generic setup permission, then whether the decrypted
		// credentials can still reach the accounts, then duplicate import.
		checkAndThorwIfUserCanSetup(req.getZUID(),req, service);

		String accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
		String accessTokenSecret = EARUtil.decrypt(req.getRequiredParam("SECRET"));
		
		ZRTwitterAdsUtil.checkIfAccountStillAssociated(req, accIds, getConsumerKey(service), getConsumerSecret(service), accessToken, accessTokenSecret);

		if (dbId != null)
		{
			// When a workspace id is given, any existing row for these account ids means the
			// account is already imported into it.
			ArrayList<Object[]> connDbInfoId = ZRTwitterAdsUtil.checkIfAccImportedInDB(dbId, accIds);
			if (connDbInfoId.size() != 0)
			{
				throw new ZDBException(TWITTERADS_ALREADY_IMPORTED, new Object[]{account}, null);
			}

		}
	}
	
	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception
	{
		// Two passes are needed because children may come before or after their parent. The first
		// pass builds parent entries keyed by module name; the second attaches children and emits
		// the parents in module order.
		LinkedHashMap<String, JSONDefaultLoader.Module> mods = getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService());
		JSONObject modulesAndFields = new JSONObject();
		JSONArray orgDetails = new JSONArray();
		LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<>();
		for (Iterator it = mods.keySet().iterator(); it.hasNext();)
		{
			String module = (String) it.next();
			JSONDefaultLoader.Module modDetails = mods.get(module);
			boolean isParentModule = modDetails.getBooleanVal("isParent", false);
			if (isParentModule)
			{
				LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(module);
				JSONObject modDets = ConnectorUtil.parseDetailsForModule(req, modDetails, module, this, fieldsInfo, null,service);
				// A parent flagged skipForClient is left out of the map entirely.
				if (modDets.has("skipForClient") && Boolean.parseBoolean(modDets.get("skipForClient").toString()))
				{
					continue;
				}
				modVsModInfo.put(module, modDets);
			}
		}
		for (Iterator it = mods.keySet().iterator(); it.hasNext();)
		{
			String module = (String) it.next();
			JSONDefaultLoader.Module modDetails = mods.get(module);
			boolean isParentModule = modDetails.getBooleanVal("isParent", false);
			if (!isParentModule)
			{
				String parentModule = modDetails.getStringVal("parentModule");
				JSONObject parentModuleInfo = modVsModInfo.get(parentModule);
				LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(module);
				JSONObject childModDets = ConnectorUtil.parseDetailsForModule(req, modDetails, module, this, fieldsInfo, null,service);
				if (childModDets.has("skipForClient") && Boolean.parseBoolean(childModDets.get("skipForClient").toString()))
				{
					continue;
				}
				// Reuses the parent's existing array, so children gather in module order under one
				// sub_modules key.
				JSONArray submods = parentModuleInfo.has("sub_modules") ? parentModuleInfo.getJSONArray("sub_modules") : new JSONArray();
				submods.put(childModDets);
				parentModuleInfo.put("sub_modules", submods);
			}
			else
			{
				// The parent object is added by reference, so children attached to it later in
				// this pass still appear in the output.
				orgDetails.put(modVsModInfo.get(module));
			}
		}
		modulesAndFields.put("modules", orgDetails);
		modulesAndFields.put("sub_entities",this.getSubEntities(req,service,connDBInfoId));
		return modulesAndFields;
	}
	
	@Override
	public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception
	{
		String consumerKey = getConsumerKey(ConnectorService.TWITTERADS.getService());
		String consumerSecret = getConsumerSecret(ConnectorService.TWITTERADS.getService());
		// A CURSOR of "0" requests all campaigns; any other value N requests campaigns from the
		// past N*30 days. For example, "3" gives 90 days.
		String cursor =  req.getParam("CURSOR");
		String token,tokenSecret,account;
		// An existing connection uses its stored credentials and account; a new setup takes
		// encrypted TOKEN and SECRET and the ORGID from the request.
		if(connDBInfoId != null )
		{
			ZRTwitterAdsConnector conn = new ZRTwitterAdsConnector(connDBInfoId, req);
			ZRTwitterAdsDBInfo dbInfo = (ZRTwitterAdsDBInfo) conn.dbInfo;
			token = dbInfo.getAccessToken();
			tokenSecret = dbInfo.getAccessTokenSecret();
			account = dbInfo.getAccountId();
		}
		else
		{
			token = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
			tokenSecret = EARUtil.decrypt(req.getRequiredParam("SECRET"));
			account = req.getRequiredParam("ORGID");
		}
		JSONObject campaignsForAdAccount;
		if(cursor.equals("0"))
		{
			campaignsForAdAccount = ZRTwitterAdsUtil.getAllCampaignsForAdAccount(req, token, tokenSecret, account, consumerKey, consumerSecret);
		}
		else
		{
			campaignsForAdAccount = ZRTwitterAdsUtil.getCampaignsForPastNMonths(req,account,Integer.parseInt(cursor)*30,null,token,tokenSecret,consumerKey,consumerSecret);
		}
		JSONArray campaigns = campaignsForAdAccount.getJSONArray("campaigns");
		// An account without campaigns cannot be set up, so an empty list is an error.
		if(campaigns.length()==0)
		{
			throw new ZDBException(TWITTERADS_NO_CAMPAIGNS_INACCOUNT);
		}
		return campaignsForAdAccount;
	}
	
	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception
	{
		// The base enable check and the per-user new-implementation flag must both pass.
		return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req)
	{
		return I18NAPI.g(req, "zrpt.fbads.account");
	}
}
