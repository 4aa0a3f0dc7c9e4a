/*
 * Validates connections to endpoint management servers, stores their connection details, and
 * filters the modules they expose. A static initializer loads module and field metadata once per
 * class load into shared static maps, which the lookup methods read. If loading throws, the
 * initializer logs the failure, and any map not yet filled stays empty. The two
 * checkBuildVersionAndValidity methods call a server version API with the supplied key and report
 * the outcome in a JSON object rather than throwing, except for a malformed address. fetchModules
 * gathers table names from a modules API, and fetchModulesList uses such a list to prune the
 * server's module list in place.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.net.MalformedURLException;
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

/**
 * Implements the constants and error code interfaces so that names such as
 * DC_SUPPORTED_FROM_BUILD, PRODUCT_VERSION and INVALID_URL resolve without qualification.
 */
public class ZRDCUtil implements ZRDCConstants, ZRDCErrorCodes {

    private static Logger logger = Logger.getLogger(ZRDCUtil.class.getName());

    /**
     * Module metadata for the DESKTOP_CENTRAL_OP service, keyed by module name; getAttrVal reads
     * attributes from it.
     */
    public static final Map<String, JSONDefaultLoader.Module> DC_MOD_DETAILS_MAP;

    /**
     * Field metadata per module, keyed by module id; getModuleDetails turns each inner map's key
     * set into a column list.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> DC_MODULEID_FIELDS_MAP;

    /**
     * Read by getModuleDetails to expand a module name into its table names.
     */
    public static final Map<String, ArrayList<String>> MOD_VS_TABLES;

    /**
     * Display names in the key order of allModsInfo, filled by the static initializer. The map is
     * public and mutable, so it is shared by every caller.
     */
    public static LinkedHashMap<String, String> modNamesVsDisplayName = new LinkedHashMap<>();

    public static ArrayList<String> moduleNames = new ArrayList<>();

    /**
     * Stays null if the initializer fails before the patch manager metadata is loaded.
     */
    public static LinkedHashMap<String, JSONDefaultLoader.Module> allModsInfo = null;

    public static ConnectorCommonInfo info;

    static {
        // Loading into locals first lets each final field be assigned exactly once after the try,
        // whether loading succeeds or fails.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> DC_MODULEID_FIELDS_UNM_MAP = new HashMap<>();
        LinkedHashMap<String, JSONDefaultLoader.Module> DC_MOD_DETAILS_UNM_MAP = new LinkedHashMap<>();
        Map<String, ArrayList<String>> MOD_VS_TABLES_UNM_MAP = new HashMap<>();
        try {
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.DESKTOP_CENTRAL_OP.getGroup());
            DC_MOD_DETAILS_UNM_MAP = info.getModuleDetails(ConnectorService.DESKTOP_CENTRAL_OP.getService());
            DC_MODULEID_FIELDS_UNM_MAP = info.getModVsFldDet(ConnectorService.DESKTOP_CENTRAL_OP.getService());

            // Patch manager metadata comes from ZRDCCommonInfo, not from the connector group info
            // used above.
            allModsInfo = ZRDCCommonInfo.getInstance().getModuleDetails(ConnectorService.PATCH_MANAGER_PLUS_OP.getService());
            moduleNames = new ArrayList<String>(allModsInfo.keySet());
            for (String modName : moduleNames) {
                modNamesVsDisplayName.put(modName, allModsInfo.get(modName).getStringVal("displayName"));
            }
        } catch (Exception e) {
            // Logged at INFO and swallowed so the class still loads; maps keep whatever was
            // assigned before the exception.
            logger.log(Level.INFO, "Desktop Central Static initialization for fields failed----> " + e.getMessage());
        }
        // Unmodifiable wrappers stop callers from changing the shared metadata.
        DC_MOD_DETAILS_MAP = Collections.unmodifiableMap(DC_MOD_DETAILS_UNM_MAP);
        DC_MODULEID_FIELDS_MAP = Collections.unmodifiableMap(DC_MODULEID_FIELDS_UNM_MAP);
        MOD_VS_TABLES = Collections.unmodifiableMap(MOD_VS_TABLES_UNM_MAP);

    }

    /**
     * Maps each selected module to its "templateName" attribute, keeping the input order; for
     * example ["A","B"] gives [templateName of A, templateName of B], with a null entry for any
     * unknown module.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList) {

        ArrayList<String> tempSelModList = new ArrayList<String>();

        for (String selMod : selModsList) {
            tempSelModList.add(getAttrVal(selMod, "templateName"));

        }

        return tempSelModList;

    }

    /**
     * An unknown module makes get return null, so the resulting NullPointerException is logged at
     * SEVERE and null is returned.
     */
    public static String getAttrVal(String mod, String attr) {
        try {
            return DC_MOD_DETAILS_MAP.get(mod).getStringVal(attr);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "exception", e);
        }
        return null;
    }

    /**
     * Overwrites the stored token through the "UpdateDCAuthToken" query for the given connection
     * id.
     */
    public static void updateAuthToken(long connDBInfoId, String authToken) throws Exception {
        String updateQuery = SQLQueryAPI.getSQLString("UpdateDCAuthToken", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "AUTHTOKEN", authToken } });
        SQLQueryAPI.executeUpdate(updateQuery, null);
    }

    /**
     * Builds the address, user name, auth type and token for one connection and inserts them as a
     * single row. On an on-premise build the address comes from ACCOUNT, user name and auth type
     * are blanked, and the TOKEN parameter is stored encrypted with EARUtil. Otherwise the address
     * is getBaseURL(), and the token is an OAuth header value whose one-hour token is fetched with
     * the service's consumer key.
     */
    public static void insDCConnDetails(Long connDBInfoId, Long dbId, ZDBRequest req, String service) throws Exception {
        ZRDCCommonInfo dcci = ZRDCCommonInfo.getInstance();
         String address = ZDBUtil.IS_ONPREMISE_BUILD ? req.getParameter("ACCOUNT") : getBaseURL();
        String userName = ((service.equals("desktopcentralop") || service.equals("patchmanagerplusop")) ? req.getParameter("CLIENTNAME") : req.getEmailId());
        // For the two op services AUTHTYPE comes from the request; mobiledevicemanagerop gets
        // "MDM", and any other service "Local Authentication".
        String authType = ((service.equals("desktopcentralop") || service.equals("patchmanagerplusop")) ? req.getParameter("AUTHTYPE") : ((service.equals("mobiledevicemanagerop")) ? "MDM" : "Local Authentication"));
         // Runs after the two assignments above, so on-premise builds always store empty strings
         // for both.
         if(ZDBUtil.IS_ONPREMISE_BUILD){ userName=""; authType="";}
        String authToken = ZDBUtil.IS_ONPREMISE_BUILD ? EARUtil.encrypt(req.getParameter("TOKEN")) : ("Zoho-oauthtoken " + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(), "PatchManagerPlusCloud", dcci.getConsumerKey(service), SCOPE));

       
        String sql = SQLQueryAPI.getSQLString("InsertIntoDCConnDetails", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "ADDRESS", address }, { "USERNAME", userName }, { "AUTHTYPE", authType }, { "AUTHTOKEN", authToken } });
        SQLQueryAPI.execute(sql, null);
    }

    /**
     * Returns 1 for desktopcentralop or patchmanagerplusop, 3 for mobiledevicemanagerop, 2 for
     * patchmanagerpluscloud and 0 for anything else; a null argument throws NullPointerException.
     */
    private static int getAuthTypeBasedOnSubService(String subService) {
        if (subService.equals("desktopcentralop")||subService.equals("patchmanagerplusop")) {
            return 1;
        } else if (subService.equals("mobiledevicemanagerop")) {
            return 3;
        } else if (subService.equals("patchmanagerpluscloud")) {
            return 2;
        }
        return 0;

    }
    

    /**
     * Sends the CLIENTSECRET value as the Authorization header to the product version API and
     * reads the build number from it. When that API reports "error", the method retries against
     * the server info API. It then compares the build with the service's minimum and returns a
     * JSON object holding either error fields or the connection values.
     */
    public static JSONObject checkBuildVersionAndValidityDC(ZDBRequest req, boolean isReauth, String service) throws Exception {
        JSONObject resp = new JSONObject();
        I18NMap i18n = I18NAPI.get(req);
        int statusCode = 0;
        String apiResponse = "";
       
        try {
            String address = ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT"));
            String authToken = req.getParameter("CLIENTSECRET");
            String status = "";
            // desktopcentralop uses its own minimum build; every other service is checked against
            // the patch manager minimum.
            Long reqBuildVersion = service.equals("desktopcentralop") ? DC_SUPPORTED_FROM_BUILD : PMP_OP_SUPPORTED_FROM_BUILD;
            TargetURL turl = new TargetURL(address + PRODUCT_VERSION, TargetURL.Method.GET);
            turl.addHeader("Authorization", authToken, true, false);
            statusCode = turl.execute(true);
           // Any non-200 status jumps to the catch, which adds error fields only for 0 or 404; a
           // 401, for example, returns an empty object.
           if (statusCode != 200) {
                throw new Exception();
            }
            apiResponse = turl.getResponseAsString();
            JSONObject receivedResponse = new JSONObject(apiResponse);
            Long buildVersion = 0l;

            // If status is neither "success" nor "error", buildVersion stays 0 and is compared as
            // such.
            if (receivedResponse.get("status").equals("success")) {
                buildVersion = receivedResponse.getJSONObject("message_response").getJSONObject("discover").getJSONObject("server_data").getLong("build_no");
            
            // Fall back to the server info API
            } else if (receivedResponse.get("status").equals("error")) {

                turl = new TargetURL(address + "/api/1.3/desktop/serverinfo", TargetURL.Method.GET);
                turl.addHeader("Authorization", authToken, true, false);
                statusCode = turl.execute(true);

                if(statusCode !=200){
            throw new Exception();
        }
        apiResponse = turl.getResponseAsString();
                receivedResponse = new JSONObject(apiResponse);
                
                // A non-string status would throw ClassCastException here, which the catch below
                // logs.
                status = (String) receivedResponse.get("status");
                if(status.equals("error"))
                {
                    // These fields are added before the throw so they survive in the returned
                    // object; statusCode is 200 here, so the catch adds nothing more.
                    resp.put("STATUS", "error");
                    resp.put("STATUS_MESSAGE","Username and password did not match");
                      resp.put("MESSAGE_TYPE",receivedResponse.get("message_type"));
                     throw new Exception(); 
                }
                buildVersion = receivedResponse.getJSONObject("message_response").getJSONObject("serverinfo").getJSONObject("server_data").getLong("build_no");
    }
            String logMsg = "Build version of " + service + " = " + buildVersion;
            logger.log(Level.INFO, logMsg);
            if (buildVersion < reqBuildVersion) {
                String errorResponse = service.equals("desktopcentralop") ? i18n.g("zrpt.connector.dc.unsupportedversion") : i18n.g("zrpt.connector.pmpop.unsupportedversion");

                resp.put("STATUS_MESSAGE", errorResponse);
                resp.put("MESSAGE_TYPE", "Unsupported version");
                resp.put("STATUS", "error");

            } else {

                // STATUS carries the fallback API's status, so it is an empty string when the
                // primary API answered with "success".
                resp.put("STATUS", status);
                resp.put("access_token", authToken);
                resp.put("account", address);
                resp.put("client_name", req.getParameter("BASIC_AUTH_USERNAME"));
                resp.put("auth_domain", req.getParameter("AUTH_DOMAIN"));  

            }
        } catch (MalformedURLException ex) {
             // The only failure passed on to the caller; every other exception ends in the catch
             // below.
             throw new ZDBException(INVALID_URL);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error while getting response from Desktop Central via API. Status = {0}", statusCode);


            // statusCode is still 0 when the failure came before any response was received.
            if(statusCode==0||statusCode==404){
                resp.put("STATUS_MESSAGE", "No API response");
                resp.put("STATUS", "error");
            }
            logger.log(Level.SEVERE, "API response received = {0}", apiResponse);
            logger.log(Level.SEVERE, "exception", e);
        }
        return resp;

    }

    /**
     * Queries the server details API with CLIENTSECRET and compares build_number with
     * MDM_SUPPORTED_FROM_BUILD. A status of 401 or 403 becomes an authorization error, an empty
     * body a no-response error, and any other non-200 status goes to the catch. The method
     * declares no checked exceptions, so the ZDBException it throws must be unchecked.
     */
    public static JSONObject checkBuildVersionAndValidityMDM(ZDBRequest req) {

        JSONObject resp = new JSONObject();
        String apiResponse = "";
        int statusCode = 0;
        I18NMap i18n = I18NAPI.get(req);
        try {

            String address = ZRDCCommonInfo.validateAddress(req.getParameter("ACCOUNT"));
            TargetURL turl = new TargetURL(address + "/api/v1/mdm/server_details", TargetURL.Method.GET);
            turl.addHeader("Authorization", req.getParameter("CLIENTSECRET"), true, false);
            statusCode = turl.execute(true);
            if (statusCode == 200) {
                apiResponse = turl.getResponseAsString();
            } else if (statusCode==401 ||statusCode ==403) {
                // A sentinel value that routes to the authorization error branch below; a real
                // body with the same text would take that branch too.
                apiResponse="Invalid API Key";
            }else{
                throw new Exception();
            }

                if (apiResponse.equals("Invalid API Key")) {
                    resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.autherror"));
                    resp.put("MESSAGE_TYPE", "Authorization error");
                    resp.put("STATUS", "error");
                } else if(apiResponse.equals("")){
                    resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.noresponsefromserver"));
                    resp.put("MESSAGE_TYPE", "Authorization error");
                    resp.put("STATUS", "error");
                } else {
                     // A body that is not a JSON object, or that lacks build_number, throws here
                     // and ends in the catch with statusCode 200.
                     JSONObject receivedResponse = new JSONObject(apiResponse);

                      Long buildVersion = receivedResponse.getLong("build_number");
                      String logMsg = "Build version of Mobile Device Manager = " + buildVersion;
                      logger.log(Level.INFO, logMsg);

                     if (buildVersion < MDM_SUPPORTED_FROM_BUILD) {
                         
                      
                    resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.unsupportedversion"));
                    resp.put("MESSAGE_TYPE", "Unsupported version");
                    resp.put("STATUS", "error");

                } else {

                    resp.put("STATUS", "success");
                    resp.put("access_token", req.getParameter("CLIENTSECRET"));
                    resp.put("account", address);
                    resp.put("subService", req.getParameter("SUBSERVICE"));

                }
                }

        } 
        catch (MalformedURLException ex) {
             throw new ZDBException(INVALID_URL);
        } 
        

        catch (Exception e) {

            
                // Only statusCode 0 fills error fields; a 500 or a parse failure after a 200
                // returns an empty object.
                if(statusCode==0){
                     resp.put("STATUS_MESSAGE", i18n.g("zrpt.connector.mdm.noresponsefromserver"));
                     resp.put("MESSAGE_TYPE", "Authorization error");
                    resp.put("STATUS", "error");
                }
                 logger.log(Level.SEVERE, "Error while getting response from Mobile Device Manager via API. Status = {0}", statusCode);
                logger.log(Level.SEVERE, "Received API response -> {0}", apiResponse);
                logger.log(Level.SEVERE, "exception", e);
        }
        return resp;
    }

    /**
     * Maps each table of the named module to a JSON array of its field names, in the field map's
     * iteration order. A name absent from MOD_VS_TABLES makes addAll throw a NullPointerException.
     */
    public static JSONObject getModuleDetails(String modName) throws Exception {

        ArrayList<String> selMods = new ArrayList<>();
        selMods.addAll(MOD_VS_TABLES.get(modName));
        JSONObject selModVsFields = new JSONObject();

        for (String mod : selMods) {
            JSONArray columnsList = new JSONArray(DC_MODULEID_FIELDS_MAP.get(mod).keySet());
            selModVsFields.put(mod, columnsList);
        }
        return selModVsFields;
    }

    /**
     * Prunes orgDetsResp's "modules" array in place and returns the same object. For the two op
     * services MDM_TABLES entries are removed; for other services except mobiledevicemanagerop
     * "Restrictions" is removed. MDM_TRANSPOSE_TABLES entries are always removed, as is any table
     * missing from receivedModules other than "Restrictions".
     */
    public static JSONObject fetchModulesList(ArrayList<String> receivedModules, JSONObject orgDetsResp, String subService) throws Exception{
     
        // Equal counts skip all pruning, even if the names differ.
        if (receivedModules.size() != orgDetsResp.getJSONArray("modules").length()) { 
           
          for (int currentModule = 0; currentModule < orgDetsResp.getJSONArray("modules").length(); currentModule++) {
            String tableName = (String) orgDetsResp.getJSONArray("modules").getJSONObject(currentModule).get("name");
           Boolean deleteMDMTableFromDC = subService.equals("desktopcentralop") || subService.equals("patchmanagerplusop") ? Arrays.asList(MDM_TABLES).contains(tableName) : (!subService.equals("mobiledevicemanagerop") && tableName.equals("Restrictions"));         
            if (deleteMDMTableFromDC||Arrays.asList(MDM_TRANSPOSE_TABLES).contains(tableName)||(!receivedModules.contains(tableName) && !tableName.equals("Restrictions"))) {
              

              orgDetsResp.getJSONArray("modules").remove(currentModule);
              // Stepping back re-checks the element shifted into this slot; for [X,Y,Z] with X and
              // Y removed, Y is tested next instead of being skipped.
              currentModule--;
            }
          }
        }
        return orgDetsResp;
    }
    
    /**
     * Reads the host from the "conn.patchmanagerplus.host" global setting, falling back to a
     * default, and prefixes https.
     */
    public static String getBaseURL() {
        String patchManagerPlusHost = ZDBGlobalSettings.get("conn.patchmanagerplus.host", "support.example");
        String baseUrl = "https://" + patchManagerPlusHost;
        return baseUrl;
    }

     /**
      * Calls the MDM modules API for mobiledevicemanagerop and MODULES_API otherwise, then
      * collects every tableDetails[].tableName across all modules in response order. Any failure
      * is logged and the list gathered so far is returned, which may be empty or partial.
      */
     public static ArrayList<String> fetchModules(String address, String authToken, String subService) {
        ArrayList<String> modules = new ArrayList<>();
        int status = 0;
        String apiResponse = "";
        address = address + (subService.equals("mobiledevicemanagerop") ? "/api/v1/mdm/reports/modules" : MODULES_API);
        try {
            TargetURL turl = new TargetURL(address, TargetURL.Method.GET);
             turl.addHeader("Authorization", authToken, true, false);
            // Consent parameters and a signature are added only for patchmanagerpluscloud requests
            // whose address contains CONSENT_API.
            if (subService.equals("patchmanagerpluscloud") && address.contains(CONSENT_API)) {
                turl.addParam("status", "true", false, false, false); 
                turl.addParam("iscsignature", SecurityUtil.sign(), true, false, false);
        }
            status = turl.execute(true);
            if (status == 200) {
                apiResponse = turl.getResponseAsString();
            } else if (status == 401 && subService.equals("mobiledevicemanagerop")) {
                // The sentinel is not JSON, so parsing fails on the next line, the JSONException
                // handler logs it, and an empty list is returned.
                apiResponse = "Invalid API Key";
            } else {
                throw new Exception();
            }
            JSONObject receivedResponse = new JSONObject(apiResponse);
            JSONArray receivedModules = receivedResponse.getJSONObject("message_response").getJSONArray("modules");
            int size = receivedModules.length();
            for (int i = 0; i < size; i++) {
                JSONArray objectInArray = receivedModules.getJSONObject(i).getJSONArray("tableDetails");
                for (int j = 0; j < objectInArray.length(); j++) {
                    modules.add(objectInArray.getJSONObject(j).getString("tableName"));
                }
            }
        } catch (JSONException e) {
            logger.log(Level.SEVERE, "Desktop Central error while fetching modules. Received API response -> {0}", apiResponse);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching modules list", e);
        }
        return modules;
    }

}
