/*
 * Provides helpers that connect to Desktop Central, Patch Manager Plus and MDM servers, check them
 * and store their connection details. A static block loads module and field metadata once, when
 * the class loads. getResponseFromURL is the shared HTTP GET helper behind every remote call here,
 * and it signals failure with an empty string. getAccessToken logs in with user credentials, then
 * checks the server build through the discover endpoint, falling back to serverinfo.
 * checkBuildVersionAndValidity does the same check for MDM with an API key. fetchModules flattens
 * the server's module list into table names, and fetchModulesList prunes a module response against
 * such a list.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRDCUtil implements ZRDCConstants{
	private static Logger logger = Logger.getLogger(ZRDCUtil.class.getName());
	/**
	 * These three maps are assigned at the end of the static block as unmodifiable views, so they
	 * are non-null even when loading fails.
	 */
	public static final Map<String, JSONDefaultLoader.Module> DC_MOD_DETAILS_MAP;
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> DC_MODULEID_FIELDS_MAP;
	public static final Map<String, ArrayList<String>> MOD_VS_TABLES;
	/**
	 * Filled in the static block from the PATCH_MANAGER_PLUS_OP module details, following that
	 * map's key order.
	 */
	public static LinkedHashMap<String,String> modNamesVsDisplayName = new LinkedHashMap<String,String>();
	public static ArrayList<String>moduleNames = new ArrayList<String>();
	public static LinkedHashMap<String,JSONDefaultLoader.Module> allModsInfo = null;
	
	public static ConnectorCommonInfo info;
	static {
    	// The working maps start out empty so the final fields can still be assigned after the try
    	// block, even if it throws partway through.
    	Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> DC_MODULEID_FIELDS_UNM_MAP = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
    	LinkedHashMap<String, JSONDefaultLoader.Module> DC_MOD_DETAILS_UNM_MAP = new LinkedHashMap<String, JSONDefaultLoader.Module>();
    	Map<String, ArrayList<String>> MODID_VS_HIERARCHY_UNM_MAP = new HashMap<String, ArrayList<String>>();
    	Map<String, ArrayList<String>> MOD_VS_TABLES_UNM_MAP = new HashMap<String, ArrayList<String>>();
    	try {
    		info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.DESKTOP_CENTRAL_OP.getGroup());
    		DC_MOD_DETAILS_UNM_MAP = info.getModuleDetails(ConnectorService.DESKTOP_CENTRAL_OP.getService());

    		DC_MODULEID_FIELDS_UNM_MAP = info.getModVsFldDet(ConnectorService.DESKTOP_CENTRAL_OP.getService());
    		allModsInfo = ZRDCCommonInfo.getInstance().getModuleDetails(ConnectorService.PATCH_MANAGER_PLUS_OP.getService());
    		moduleNames = new ArrayList<String>(allModsInfo.keySet());
    		for(String modName : moduleNames) {
    			modNamesVsDisplayName.put(modName,allModsInfo.get(modName).getStringVal("displayName"));
    		}
		} 
    	catch(Exception e) {
    		// Only the exception message is logged, and class initialization still completes with
    		// whatever was loaded.
    		logger.log(Level.INFO,"Desktop Central Static initialization for fields failed----> "+e.getMessage());	
    	}
	    DC_MOD_DETAILS_MAP = Collections.unmodifiableMap(DC_MOD_DETAILS_UNM_MAP);
    	DC_MODULEID_FIELDS_MAP = Collections.unmodifiableMap(DC_MODULEID_FIELDS_UNM_MAP);
    	MOD_VS_TABLES = Collections.unmodifiableMap(MOD_VS_TABLES_UNM_MAP);
    }
	
	/**
	 * Maps each selected module to its "templateName" in the same order. An unknown module adds a
	 * null entry, because getAttrVal returns null for it.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList){
    	ArrayList<String> tempSelModList = new ArrayList<String>();    	 
    	for(String selMod: selModsList){
    		tempSelModList.add(getAttrVal(selMod, "templateName")); 
    	}    	
    return tempSelModList;
    }
	
	/**
	 * A missing module makes get return null. The resulting NullPointerException is caught and
	 * logged, and the method returns null.
	 */
	public static String getAttrVal(String mod, String attr){
    	try{
    		return DC_MOD_DETAILS_MAP.get(mod).getStringVal(attr);
    	}
    	catch(Exception e){
    		logger.log(Level.SEVERE,"exception",e);
    	}
		return null;
    }
	
	public static void updateAuthToken(long connDBInfoId, String authToken)throws Exception{
		String updateQuery = SQLQueryAPI.getSQLString("UpdateDCAuthToken", new Object[][]{{"CONNDBINFOID",connDBInfoId},{"AUTHTOKEN",authToken}});
		SQLQueryAPI.executeUpdate(updateQuery,null);
	}
	
 	/**
 	 * Passes the literal string "null" as the sub-service, so none of the sub-service comparisons
 	 * match and no MDM or signature handling applies.
 	 */
 	public static String getResponseFromURL(String address, String authToken){ 			
 	return	getResponseFromURL(address, authToken, "null");
 	}
 	
	/**
	 * Issues a GET and returns the body only on 200. For an MDM sub-service, a 403 returns
	 * MDM_API_KEY_INVALID. Any other status is thrown into the catch and logged, and the method
	 * returns "". For example, a 500 from Desktop Central gives "", which callers treat as no
	 * response.
	 */
	public static String getResponseFromURL(String address, String authToken, String subService){
		TargetURL turl = null;
		int status = 0;
		String response = "";
		try{
			turl = new TargetURL(address, TargetURL.Method.GET);
			// An empty token marks the unauthenticated login call from getAccessToken, so a
			// User-Agent tag is sent in place of an Authorization header.
			if(! authToken.equals("")) {
	    		turl.addHeader(DC_AUTH_KEY, authToken, true, false);
	    	} else {
	    		turl.addHeader(DC_TFA_KEY, DC_TFA_VALUE, true, false);
	    	}
			if(subService.equals(PATCHMANAGER_CLOUD) && address.contains(ENABLE_CONSENT)){
				turl.addParam(ISC_SIGNATURE, SecurityUtil.sign(), true, false, false);
			}
	    	status = turl.execute(true);
	    	if(status == STATUS_OK){
	    		response = turl.getResponseAsString();
	    	} else if(status == 403 && subService.equals(MOBILE_DEVICE_MANAGER_OP)) {
	    		response = MDM_API_KEY_INVALID;
	    	}else {
    			// The throw routes every other status into the catch, so response stays "".
    			throw new Exception();
    		}
		} catch(Exception e) {
			if(status == STATUS_OK && status == 0) {
				logger.log(Level.SEVERE,"exception",e);
			} else {
				logger.log(Level.SEVERE,"Error while getting response from Desktop Central via API. Status = ", status);
			}
	    }
		return response;
	}
	
	public static void insDCConnDetails(Long connDBInfoId, Long dbId, ZDBRequest req, String service) throws Exception{
		
		ZRDCCommonInfo dcci = ZRDCCommonInfo.getInstance();

		// On-premise builds take the address from the ACCOUNT parameter, and other builds use the
		// configured base URL.
		String address = ZDBUtil.IS_ONPREMISE_BUILD ? req.getParameter("ACCOUNT") : getBaseURL();
		String userName = !service.equals(DESKTOPCENTRAL_ONPREMISE) && !service.equals(PATCHMANAGER_OP) ? req.getEmailId() : req.getParameter("CLIENTNAME");
		// Only the two on-premise sub-services read user name and auth type from the request. MDM
		// gets "MDM", and any other sub-service gets the request email and "Local Authentication".
		String authType  = !service.equals(DESKTOPCENTRAL_ONPREMISE) && !service.equals(PATCHMANAGER_OP)? (service.equals(MOBILE_DEVICE_MANAGER_OP)?"MDM" : "Local Authentication") : req.getParameter("AUTHTYPE");
		if(ZDBUtil.IS_ONPREMISE_BUILD){
			// toLowerCase throws if the chosen value is null, so on on-premise builds the user
			// name and auth type must be present.
			userName=userName.toLowerCase();
			authType=authType.toLowerCase();
		}
		// On-premise builds store the supplied token encrypted. Other builds store a one-hour
		// OAuth token with the cloud prefix.
		String authToken = ZDBUtil.IS_ONPREMISE_BUILD ? EARUtil.encrypt(req.getParameter("TOKEN")):"Zoho-oauthtoken "+ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(), SERVICE_NAME, dcci.getConsumerKey(service), SCOPE);
		String sql = SQLQueryAPI.getSQLString("InsertIntoDCConnDetails", new Object[][]{{"CONNDBINFOID",connDBInfoId},{"ADDRESS",address},{"USERNAME",userName},{"AUTHTYPE",authType},{"AUTHTOKEN",authToken}});
		SQLQueryAPI.execute(sql,null);
	}

 	/**
 	 * Maps the two on-premise sub-services to USER_INPUT, MDM to API_KEY and Patch Manager Plus
 	 * cloud to INTERNAL. Any other value gives 0.
 	 */
 	private static int getAuthTypeBasedOnSubService(String subService) {
		if((subService.equals(DESKTOPCENTRAL_ONPREMISE) || subService.equals(PATCHMANAGER_OP))){
			return USER_INPUT;
		} else if(subService.equals(MOBILE_DEVICE_MANAGER_OP)){
			return API_KEY;
		}  else if(subService.equals(ZRDCConstants.PATCHMANAGER_CLOUD)){
			return INTERNAL;
		}
		return 0;
	}
 	
 	public static JSONObject getAccessToken(ZDBRequest req,boolean isReauth, String service)throws Exception{
 		JSONObject resp = new JSONObject();
 		I18NMap i18n = I18NAPI.get(req); 	
 		String address = ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT"));
 		String name = req.getParameter("BASIC_AUTH_USERNAME");
 		String password = req.getParameter("BASIC_AUTH_PASSWORD");
 		Long reqBuildVersion = Long.valueOf(service.equals(DESKTOPCENTRAL_ONPREMISE) ? DC_SUPPORTED_FROM_BUILD : PMP_OP_SUPPORTED_FROM_BUILD);
 		// On reauthentication the auth domain is always used. Otherwise "Basic" mode selects local
 		// authentication, and any other mode uses the domain name.
 		String authType = isReauth? req.getParameter("AUTH_DOMAIN"):(req.getParameter("AUTH_MODE").equals("Basic")?DC_LOCAL_AUTHENTICATION:req.getParameter("AUTH_DOMAIN")) ;
 		
 		try{
 			// Credentials travel URL-encoded in the query string, and the user name is lowercased
 			// before encoding.
 			String authAddress  = address+AUTHENTICATION_API+"?username="+URLEncoder.encode(name.toLowerCase(), "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
			if(authType.equals(DC_LOCAL_AUTHENTICATION)){
				authAddress += "&auth_type="+URLEncoder.encode(authType, "UTF-8");
			} else {
				// Domain logins send ad_authentication together with the lowercased domain name.
				authAddress += "&auth_type="+DC_DOMAIN_AUTHENTICATION+"&domainName="+URLEncoder.encode(authType.toLowerCase(), "UTF-8");
			}
			String apiResponse = ZRDCUtil.getResponseFromURL(authAddress, "");
			if(!apiResponse.equals(""))
			{		
				JSONObject receivedResponse = new JSONObject(apiResponse);
				String status = (String) receivedResponse.get("status");
				String authToken = "";
				if(status.equals(ZRDCConstants.DC_SUCCESS_RESPONSE)){
					authToken = receivedResponse.getJSONObject("message_response").getJSONObject("authentication").getJSONObject("auth_data").getString("auth_token");
					String getBuildVersion = address+PRODUCT_VERSION;
					apiResponse = getResponseFromURL(getBuildVersion, authToken);
					receivedResponse = new JSONObject(apiResponse);
					Long buildVersion = 0L ;
					// A discover status of neither success nor error leaves buildVersion at 0,
					// which always fails the check below.
					if(receivedResponse.get("status").equals(ZRDCConstants.DC_SUCCESS_RESPONSE)){
		 				buildVersion = receivedResponse.getJSONObject("message_response").getJSONObject("discover").getJSONObject("server_data").getLong("build_no");
		 			} else if(receivedResponse.get("status").equals(ZRDCConstants.DC_ERROR_RESPONSE)){
		 				apiResponse = getResponseFromURL(address+PRODUCT_VERSION_SERVERINFO, authToken);
		 				receivedResponse = new JSONObject(apiResponse);
		 				buildVersion = receivedResponse.getJSONObject("message_response").getJSONObject("serverinfo").getJSONObject("server_data").getLong("build_no");
		 			} 
					// For example, build 100400 passes for Desktop Central (at least 100361) but
					// fails for Patch Manager Plus on-premise (below 100545).
					if(buildVersion < reqBuildVersion) {
						String errorResponse = service.equals(ZRDCConstants.DESKTOPCENTRAL_ONPREMISE) ? i18n.g("zrpt.connector.dc.unsupportedversion") : i18n.g("zrpt.connector.pmpop.unsupportedversion");
						resp.put("STATUS_MESSAGE", errorResponse);
						resp.put("MESSAGE_TYPE", ZRDCConstants.UNSUPPORTED_VERSION);
						resp.put("STATUS", ZRDCConstants.DC_ERROR_RESPONSE);
					} else {
						resp.put("STATUS", status);
		 				resp.put("access_token", authToken);
		 				resp.put("account", address);
		 				resp.put("client_name", req.getParameter("BASIC_AUTH_USERNAME"));
		 				resp.put("auth_domain", req.getParameter("AUTH_DOMAIN"));
					}
				} else { 
					// A non-success login copies the server's error description and message type
					// into the result.
					resp.put("STATUS_MESSAGE", receivedResponse.get("error_description"));
					resp.put("MESSAGE_TYPE", receivedResponse.get("message_type"));
					resp.put("STATUS", status);
				}
			} else {
				resp.put("STATUS_MESSAGE", ZRDCConstants.DC_ERROR_NO_API_RESPONSE);
				resp.put("STATUS", ZRDCConstants.DC_ERROR_RESPONSE);
			}
 		}catch(Exception e){
 			e.printStackTrace();
 		}
 		return resp;
 	}
 	
 	/**
 	 * The CLIENTSECRET parameter is the MDM API key and is sent as the Authorization value.
 	 * Passing the service lets a 403 come back as MDM_API_KEY_INVALID.
 	 */
 	public static JSONObject checkBuildVersionAndValidity(ZDBRequest req, String service){
 		JSONObject resp = new JSONObject();
 		String apiResponse = "";
 		try {
 			I18NMap i18n = I18NAPI.get(req); 	
 			String address = ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT"));
 			String authAddress  = address+ZRDCConstants.MDM_PRODUCT_VERSION;
 			apiResponse = getResponseFromURL(authAddress, req.getParameter("CLIENTSECRET"),service);
 			if(apiResponse.equals(MDM_API_KEY_INVALID)) {
 				resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.autherror"));
 	 			resp.put("MESSAGE_TYPE", AUTH_ERROR);
 	 			resp.put("STATUS", ZRDCConstants.DC_ERROR_RESPONSE);
 				
 			} else if(apiResponse.equals("")) {
 				resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.noresponsefromserver"));
 	 			resp.put("MESSAGE_TYPE", AUTH_ERROR);
 	 			resp.put("STATUS", ZRDCConstants.DC_ERROR_RESPONSE);
 			} else {
 				JSONObject receivedResponse = new JSONObject(apiResponse);
 				Long buildVersion = receivedResponse.getLong("build_number");
 				// For example, a server reporting build 92849 is rejected, and one reporting 92850
 				// succeeds.
 				if(buildVersion < Long.parseLong(MDM_SUPPORTED_FROM_BUILD)) {
	 				resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.unsupportedversion"));
	 	 			resp.put("MESSAGE_TYPE", UNSUPPORTED_VERSION);
	 	 			resp.put("STATUS", ZRDCConstants.DC_ERROR_RESPONSE);
	 			} else {
	 				resp.put("STATUS", ZRDCConstants.DC_SUCCESS_RESPONSE);
					resp.put("access_token", req.getParameter("CLIENTSECRET"));
					resp.put("account", address);
					resp.put("subService", req.getParameter("SUBSERVICE"));
	 			}
 			}
 		
 		} catch(Exception e) {
 			// Parse failures are logged with the raw response, and the result may be empty.
 			logger.log(Level.SEVERE, "Mobile Device Manager Plus - error while verifying build version of MDM. Received API response -> ",apiResponse);
 		}
 		return resp;
 	}

 	public static JSONObject getModuleDetails(String modName) throws Exception {
    	ArrayList<String> selMods = new ArrayList<String>();
    	
		// A module name with no entry makes get return null, and addAll then throws.
		selMods.addAll(MOD_VS_TABLES.get(modName));
		JSONObject selModVsFields = new JSONObject();
    	for(String mod:selMods){
    		JSONArray columnsList = new JSONArray(DC_MODULEID_FIELDS_MAP.get(mod).keySet());  		
        	selModVsFields.put(mod, columnsList);
    	}
    	return selModVsFields;
    }
 	
 	/**
 	 * Filters the server's "modules" array in place, and only when its size differs from
 	 * receivedModules. The same object is returned.
 	 */
 	public static JSONObject fetchModulesList(ArrayList<String> receivedModules, JSONObject orgDetsResp, String subService) throws Exception{
 		if(receivedModules.size() != orgDetsResp.getJSONArray("modules").length()){
 			for(int currentModule = 0 ; currentModule < orgDetsResp.getJSONArray("modules").length() ; currentModule++){
 				String tableName = (String) orgDetsResp.getJSONArray("modules").getJSONObject(currentModule).get("name");
 				// For Desktop Central on-premise, every MDM table is removed. For other
 				// sub-services except MDM, only "Restrictions" is removed.
 				Boolean deleteMDMTableFromDC = subService.equals(ZRDCConstants.DESKTOPCENTRAL_ONPREMISE)?Arrays.asList(ZRDCConstants.MDM_TABLES).contains(tableName):
 																																					(!subService.equals(ZRDCConstants.MOBILE_DEVICE_MANAGER_OP) && tableName.equals(ZRDCConstants.MDM_RESTRICTION_TABLE));
 				// Transpose tables are always removed, as is any table missing from
 				// receivedModules, except "Restrictions".
 				if(deleteMDMTableFromDC || Arrays.asList(ZRDCConstants.MDM_TRANSPOSE_TABLES).contains(tableName) 
 						|| (!receivedModules.contains(tableName) && !tableName.equals(ZRDCConstants.MDM_RESTRICTION_TABLE))){
 					// Removal shifts later entries down by one, so the index is stepped back to
 					// examine the entry that moved into this slot.
 					orgDetsResp.getJSONArray("modules").remove(currentModule);
 					currentModule-- ;
 				}
 			}
 		}
 		return orgDetsResp;
 	}
 	
	public static ArrayList<String> fetchModules(String address, String authToken){
		return fetchModules(address, authToken,"null");
	}
	/**
	 * The host comes from a global setting with a built-in default, and the result has no trailing
	 * slash.
	 */
	public static String getBaseURL() {
		String patchManagerPlusHost = ZDBGlobalSettings.get("conn.patchmanagerplus.host","support.vendor.example");
		String baseUrl = "https://";
		baseUrl += patchManagerPlusHost;
		return baseUrl;
	}
	
	/**
	 * MDM uses its own modules path, and every other sub-service uses MODULES_API. The result
	 * flattens each module's tableDetails into table names, in order. For example, two modules
	 * with 2 and 3 tables give 5 names.
	 */
	public static ArrayList<String> fetchModules(String address, String authToken, String subService) {
		ArrayList<String> modules = new ArrayList<String>();
		String apiResponse = "";
		address = (address+((subService.equals(MOBILE_DEVICE_MANAGER_OP))?MDM_MODULES_API:MODULES_API));
		try {
			apiResponse = getResponseFromURL(address,authToken,subService);
			JSONObject receivedResponse = new JSONObject(apiResponse);
			JSONArray receivedModules = receivedResponse.getJSONObject("message_response").getJSONArray("modules");
			int size = receivedModules.length();
			for(int i=0;i<size;i++){
				JSONArray objectInArray = receivedModules.getJSONObject(i).getJSONArray("tableDetails");
				for(int j=0; j < objectInArray.length();j++){
					modules.add((objectInArray.getJSONObject(j)).getString("tableName"));
				}
			}
		} catch(JSONException e) {
			// Only JSON errors are caught, so the method returns whatever names were collected
			// before the failure, possibly none.
			logger.log(Level.SEVERE,"Desktop Central error while fetching modules. Received API response -> ",apiResponse);
		}
		return modules;
	}

}
