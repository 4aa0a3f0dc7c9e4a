/*
 * Supplies the HubSpot connector's setup data to the shared connector framework through one eager
 * singleton: scheduler task descriptors, the auth-screen JSON, the token exchange from an OAuth
 * code, and the portal's modules and fields. Setup runs in order. getTokenFromCode turns the CODE
 * parameter into an encrypted refresh token. The client sends that token back as REFRESHTOKEN to
 * checkIfUserCanSetup and getOrgDetails, which decrypt it and read the hub ID and domain through
 * HSUtil. Once a connection exists, getAuthDetails and getOrgDetails can instead rebuild an
 * HSConnector from its stored connection info id.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSCommonInfo  extends ConnectorCommonInfo implements HSConstants{
	/**
	 * Created once at class load; the private constructor registers the HubSpot group with the
	 * base class, so every caller shares this one instance.
	 */
	private static HSCommonInfo hsCommonInfo = new HSCommonInfo();
	private HSCommonInfo(){
		super(ConnectorService.HUBSPOT.getGroup());
	}
	
	public static HSCommonInfo getInstance(){
		return hsCommonInfo;
	}
	
	/**
	 * Each descriptor holds a task name, the task class to run and the scheduler variable that
	 * carries the database id. The sync and sync-now entries share name and class and differ only
	 * in the variable, and HSSyncSchTask reads whichever of the two is set.
	 */
	public static final String[] HUBSPOT_INITIAL_SCH_DETAILS = {"HubSpotInitialSchTask","com.zoho.reports.connector.hspot.HSInitialSchTask","HUBSPOTCONNINITIALDBID"}; 
	public static final String[] HUBSPOT_SYNC_SCH_DETAILS    = {"HubSpotSyncSchTask","com.zoho.reports.connector.hspot.HSSyncSchTask","HUBSPOTCONNSYNCDBID"};
	public static final String[] HUBSPOT_SYNC_SCHNOW_DETAILS    = {"HubSpotSyncSchTask","com.zoho.reports.connector.hspot.HSSyncSchTask","HUBSPOTCONNSYNCNOWDBID"};

	@Override
	public String[] getInitialFetchSchDetails(){
		return HUBSPOT_INITIAL_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails(){
		return HUBSPOT_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails(){
		return HUBSPOT_SYNC_SCHNOW_DETAILS;
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req){
		return I18NAPI.getValForRequest(req, "zrpt.hubspot.portal");
	}
	
	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req)throws Exception{
		return new HSDBInfo(connectorDBInfoId,req);
	}
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req,String service,Long dbId,String portalName,String portalId)throws Exception{
		// REFRESHTOKEN arrives encrypted, as getTokenFromCode produced it, so it is decrypted
		// before use.
		String refreshToken =EARUtil.decrypt( req.getRequiredParam("REFRESHTOKEN"));
		String[] userInfo = HSUtil.getUserInfo(req, refreshToken);
		String hubID = userInfo[HUBSPOT_USERINFO_HUBID];
		String hubDomain = userInfo[HUBSPOT_USERINFO_HUBDOMAIN];
		// The hub is passed to the shared check as a label of the form "domain(id)", so hub 123
		// with domain example gives "example(123)", and again as the bare hub ID.
		ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.HUBSPOT.getService(), "HUB", hubDomain+"("+hubID+")", hubID);
	}
	@Override
	public boolean updateFormat(Long zuId,String service)throws Exception{
		// A per-user switch, looked up in global settings under "conn.<service>.apply.format.zuid"
		// for this zuid.
		return ZDBGlobalSettings.isNewImplmn(zuId,"conn."+service+".apply.format.zuid");
	}
	@Override
	public JSONObject getAuthDetails(ZDBRequest req,String service,Long connDBInfoId)throws Exception{
		JSONObject authDets = new JSONObject();
		String domainNameWithContext = HSUtil.getDomainNameWithContext(req);
		authDets.put("is_authentication_required", true);
		authDets.put("is_client_credentials_required", false);
		authDets.put("is_org_model", false);
		authDets.put("auth_type", getAuthType(req,service));
		authDets.put("redirect_url", HSUtil.getRedirectURL(domainNameWithContext));
		authDets.put("user_authentication_url", HSUtil.getAuthURL(domainNameWithContext));
		authDets.put("hide_info_for_singleapp",doHideForSingleApp(req, service));
		// On-premise only: is_keys_present is false when the configured client id is empty.
		if (ZDBUtil.IS_ONPREMISE_BUILD) {
			authDets.put("is_keys_present", !HSUtil.op_CLIENTID.equalsIgnoreCase(""));
			authDets.put("showCopyRedirectUrl", true);
		}
		// For an existing connection, re-auth permission is checked first and may throw; only then
		// are the stored account name and the current token validity added.
		if(connDBInfoId != null){
			HSConnector conn = new HSConnector(connDBInfoId,req);
			conn.checkifReAuthAllowed();
			authDets.put("account_name", conn.dbInfo.getUserName());
			authDets.put("is_token_valid", conn.getTokenValidity(req));
			if (ZDBUtil.IS_ONPREMISE_BUILD) {
				// The client id and secret are returned only to the user who owns the keys.
				boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(),getInstance().getConsumerKeyPropName(service));
				authDets.put("is_keys_owner", isKeysOwner);
				if(isKeysOwner){
					authDets.put("client_id",HSUtil.op_CLIENTID);
					authDets.put("client_secret",HSUtil.op_CLIENTSECRET);
				}
			}
		}
		return authDets;
	}
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service)throws Exception{
		JSONObject tokenDets = new JSONObject();
		String code = req.getRequiredParam("CODE");
		String refreshToken = HSUtil.getRefreshToken(req, code);
		// Only the encrypted refresh token is returned; it comes back as REFRESHTOKEN in later
		// setup calls.
		tokenDets.put("refresh_token", EARUtil.encrypt(refreshToken));
		return tokenDets;
	}
	@Override
	public JSONObject getOrgDetails(ZDBRequest req,String service,Long dbId,Long connDBInfoId, String portalId)throws Exception{
		String refreshToken;
		// A token in the request takes priority. Otherwise the stored token of the existing
		// connection is used, and with neither an unauthorized error is thrown.
		if(req.getParameterMap().containsKey("REFRESHTOKEN")){
			refreshToken =EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN"));
		}else{
			if(connDBInfoId == null){
				throw new ZDBException(HSErrorCodes.HUBSPOT_UNAUTHORIZED);
			}
			HSConnector conn = new HSConnector(connDBInfoId,req);
			refreshToken = conn.dbInfo.getRefreshToken();
		}
		String[] userInfo = HSUtil.getUserInfo(req, refreshToken);
		String orgId = userInfo[HUBSPOT_USERINFO_HUBID];
		String orgName = userInfo[HUBSPOT_USERINFO_HUBDOMAIN];
		List<HSUtil.HSModule> modulesList= HSUtil.getModules(req, refreshToken,getModuleDetails(ConnectorService.HUBSPOT.getService()));
		JSONObject orgDetails = new JSONObject();
		JSONArray modules = new JSONArray();
		JSONObject modFields = new JSONObject();
		// Every module is marked mandatory, and each field's isMandatory mirrors the property's
		// isDefault flag. The same fields array is put both under the module and into mod_fields
		// keyed by module id, so both views share one object.
		for(HSUtil.HSModule module: modulesList){
			JSONObject moduleJSON = new JSONObject();
			moduleJSON.put("name", module.getID());
			moduleJSON.put("displayLabel", module.getLabel());
			moduleJSON.put("mandatory",true);
			List<HSUtil.HSProperty> fieldsList = module.getProperties();
			JSONArray fields = new JSONArray();
			for(HSUtil.HSProperty field:fieldsList){
				JSONObject fieldJSON = new JSONObject();
				fieldJSON.put("id", field.getName());
				fieldJSON.put("displayLabel", field.getLabel());
				fieldJSON.put("type", field.getType());
				fieldJSON.put("isMandatory", field.isDefault);
				fields.put(fieldJSON);
			}
			modFields.put(module.getID(),fields);
			moduleJSON.put("fields", fields);
			modules.put(moduleJSON);
		}
		orgDetails.put("modules", modules);
		orgDetails.put("mod_fields", modFields);
		orgDetails.put("orgId", orgId);
		orgDetails.put("orgName", orgName);
		return orgDetails;
	}

}
