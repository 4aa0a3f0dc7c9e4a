/*
 * Singleton that supplies the ServiceNow-specific parts of the shared connector setup flow. It
 * builds the auth popup details, turns submitted credentials into stored token data, lists modules
 * and fields with labels read from the instance, gives cleanup periods, rejects a duplicate
 * instance and names the scheduler tasks. Every credential path branches on the two auth modes,
 * "Basic" and "OAuth 2.0". Basic sends a Base64 string built from username and password, and OAuth
 * sends an access token. getOrgDetails decrypts the same request parameter names that
 * getTokenFromCode returns encrypted when no connector record exists yet.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SNowCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, SNowConstants
{
    private static final Logger LOGGER = Logger.getLogger(SNowCommonInfo.class.getName());

    /**
     * Created eagerly at class load. Together with the private constructor, this makes getInstance
     * the only way to obtain an instance.
     */
    private static SNowCommonInfo snConnectorCommonInfo = new SNowCommonInfo();

    private SNowCommonInfo()
    {
        super(ConnectorService.SNOW.getGroup());
    }
    public static SNowCommonInfo getInstance()
    {
        return snConnectorCommonInfo;
    }

    /**
     * Each array holds a task name, a task class name and a schedule variable name, in that order.
     * The three schedule getters below return these arrays unchanged.
     */
    public static final String[] SNOW_INITIAL_SCH_DETAILS = new String[]{"SNowTaskForInitialSync", "com.zoho.reports.connector.servicenow.SNowTaskForInitialSync", "SNCONNINITIALDBID"};
    public static final String[] SNOW_SYNC_SCH_DETAILS    = new String[]{"SNowTaskForSubsequentSyncBySchedule", "com.zoho.reports.connector.servicenow.SNowTaskSubsequentSync", "SNCONNSYNCDBID"};
    public static final String[] SNOW_SYNC_SCHNOW_DETAILS = new String[]{"SNowTaskForSubsequentSyncBySyncNow", "com.zoho.reports.connector.servicenow.SNowTaskSubsequentSync", "SNCONNSYNCNOWDBID"};
    public static final String[] PLUGIN_SCH_DETAILS = new String[]{"SNowPluginScheduleTask","com.zoho.reports.connector.servicenow.SNowPluginTask","SNowInstance"};

    @Override
    public String getClientNameMsg(ZDBRequest req)
    {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.servicenow.instancedomain");
    }

    @Override
    public boolean isSplHandlingNeededForOAuth(String service)
    {
        // Returns true for every service name, including null.
        return Boolean.TRUE;
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception
    {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        authDets.put("showCopyRedirectUrl", true);
        // A non-null connector record id means an existing connection is being re-authorised. Null
        // means a new setup.
        boolean isReauth = connDBInfoId!=null;
        authDets.put("is_org_model", super.isOrgModel(service));
        String redirectUrl = getRedirectURL(req);
        authDets.put("redirect_url", redirectUrl);
        SNowDBInfo sNowDBInfo = null;
        if(isReauth)
        {
            SNowConnector sNowConn = new SNowConnector(connDBInfoId, req);
            // Runs before any stored details are read or added to the response.
            sNowConn.checkifReAuthAllowed();
            authDets.put("is_token_valid", sNowConn.getTokenValidity(connDBInfoId));
            // A second info object is read for the same record. The instance URL and auth mode
            // come from the connector's own dbInfo, while the username and client id come from
            // this one.
            sNowDBInfo = new SNowDBInfo(connDBInfoId);
            //To show instance url in reauth instance input
            authDets.put("account", ((SNowDBInfo) sNowConn.dbInfo).getInstanceUrl());
            //To show the appropriate auth mode to reauth in reauth popup
            String authMode = sNowConn.dbInfo.getAuthMode();
            authDets.put("AUTH_MODE", authMode);
            // Auth modes other than the two literal values add no mode-specific fields to the
            // response.
            if(authMode.equals("Basic"))
            {
                authDets.put("BASIC_AUTH_USERNAME", sNowDBInfo.getBasicUserName());
                // The stored password is never sent back. The page always receives an empty string
                // for it.
                authDets.put("BASIC_AUTH_PASSWORD", "");
                authDets.put("auth_type","Basic");
                authDets.put("is_client_credentials_required",false);
            }
            else if (authMode.equals("OAuth 2.0"))
            {
                authDets.put("CLIENTID", sNowDBInfo.getClientId());
                authDets.put("auth_type","OAuth 2.0");
                // The instance placeholder in the auth URL template is filled with the stored
                // instance URL. The client id placeholder is appended and left unfilled in the
                // returned URL.
                authDets.put("user_authentication_url",SNowUtil.getAuthURL(redirectUrl).replace("{{INSTANCEURL_TO_BE_REPLACED}}", sNowDBInfo.getInstanceUrl()) + "{{CLIENTID_TO_BE_REPLACED}}");
            }
        }
        else
        {
            // For a new setup the instance is not known yet, so the URL keeps both placeholders.
            authDets.put("user_authentication_url",SNowUtil.getAuthURL(redirectUrl) + "{{CLIENTID_TO_BE_REPLACED}}");
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception
    {
        String authMode=req.getRequiredParam("AUTH_MODE");
        JSONObject tokenObj=new JSONObject();
        JSONObject userDetails=new JSONObject();
        String accessCred="";
        // The submitted account is normalised with getBaseUrl. Both the stored account and every
        // remote call below use the normalised value.
        String bUrl=SNowUtil.getBaseUrl(req.getRequiredParam("ACCOUNT"));
        tokenObj.put("account", bUrl);
        tokenObj.put("AUTH_MODE", authMode);
        // Stays "" in OAuth mode and is still passed to checkIsAdmin.
        String username = "";
        if(authMode.equals("Basic"))
        {
            username = req.getRequiredParam("BASIC_AUTH_USERNAME");
            String password = req.getRequiredParam("BASIC_AUTH_PASSWORD");
            // The stored values are encrypted, while accessCred keeps the plain Base64 credential
            // needed for the remote call on the next line.
            tokenObj.put("BASIC_AUTH_USERNAME", EARUtil.encrypt(username));
            tokenObj.put("BASIC_AUTH_PASSWORD", EARUtil.encrypt(password));
            accessCred=SNowUtil.getBase64EncodedByteString(username,password);
        }
        else if(authMode.equals("OAuth 2.0"))
        {
            String code = req.getRequiredParam("CODE");
            // Built from the server URL and context through SNowUtil, not through getRedirectURL,
            // which appends a different path.
            String redirectUrl = SNowUtil.getSNowAppRedirectUrl(req.getServerURL() + req.getReportsContextName());
            String clientId = req.getRequiredParam("CLIENTID");
            String clientSecret = req.getRequiredParam("CLIENTSECRET");
            tokenObj.put("client_id", clientId);
            tokenObj.put("client_secret",clientSecret);
            JSONObject tokenDets = SNowUtil.getAccessTokenInfo(bUrl, code, clientId, clientSecret, redirectUrl);
            // Only the exact description "access_denied" maps to SNOW_ACCESS_DENIED. Other error
            // responses go on to getString("access_token"), which throws a JSONException when the
            // key is absent.
            if(tokenDets.has("error_description") && tokenDets.getString("error_description").equals("access_denied") )
            {
                throw new ZDBException(SNowErrorCodes.SNOW_ACCESS_DENIED, null, null, "Access Denied at ServiceNow due to invalid client details");
            }
            tokenObj.put("access_token", EARUtil.encrypt(tokenDets.getString("access_token")));
            tokenObj.put("refresh_token", EARUtil.encrypt(tokenDets.getString("refresh_token")));
            accessCred=tokenDets.getString("access_token");
        }
        // Uses the plain credential from either mode. The returned user details supply the user
        // id, name, email and time zone stored with the token.
        userDetails = SNowUtil.checkIsAdmin(bUrl, accessCred, authMode, username);
        tokenObj.put("user_id", userDetails.getString("userSysId"));
        tokenObj.put("user_name",userDetails.getString("user.user_name"));
        tokenObj.put("email_id",userDetails.getString("user.email"));
        String zrTimeZone = userDetails.getString("user.time_zone");
        // An empty time zone from the instance falls back to "GMT" before it is turned into a time
        // zone object.
        if(zrTimeZone == null || zrTimeZone.equals(""))
        {
            zrTimeZone = "GMT";
        }
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject(zrTimeZone));
        return tokenObj;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception
    {
        JSONObject orgDetsResp = new JSONObject();
        LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<String, JSONObject>();
        HashMap<String, HashMap<String, Object[]>> defaultFields = new HashMap<String, HashMap<String, Object[]>>();
        HashMap<String, HashMap<String, Object[]>> customFields = new HashMap<String, HashMap<String, Object[]>>();

        String accessCred="";
        // This default is always overwritten, by the stored mode in one branch and by the required
        // AUTH_MODE parameter in the other.
        String authMode="OAuth 2.0";
        String accountUrl=null;
        String basicAuthUName = null;
        String basicAuthPwd = null;
        if(connDBInfoId != null)
        {
            // Existing connection: the instance URL, mode and secrets come from the stored record,
            // not from the request.
            SNowDBInfo sNowDBInfo = new SNowDBInfo(connDBInfoId);
            accountUrl=sNowDBInfo.getInstanceUrl();
            authMode = sNowDBInfo.getAuthMode();
            if(authMode.equals("Basic"))
            {
                basicAuthUName = sNowDBInfo.getBasicUserName();
                basicAuthPwd = sNowDBInfo.getBasicPassword();
                accessCred = SNowUtil.getBase64EncodedByteString(basicAuthUName, basicAuthPwd);
            }
            else if(authMode.equals("OAuth 2.0"))
            {
                accessCred = sNowDBInfo.getAccessToken();
            }
        }
        else
        {
            // New setup: ACCOUNT is read with getParam, not getRequiredParam, while AUTH_MODE and
            // the Basic credentials are required.
            accountUrl=SNowUtil.getBaseUrl(req.getParam("ACCOUNT"));
            authMode=req.getRequiredParam("AUTH_MODE");
            if(authMode.equals("Basic"))
            {
                basicAuthUName = EARUtil.decrypt(req.getRequiredParam("BASIC_AUTH_USERNAME"));
                basicAuthPwd = EARUtil.decrypt(req.getRequiredParam("BASIC_AUTH_PASSWORD"));
                accessCred = SNowUtil.getBase64EncodedByteString(basicAuthUName, basicAuthPwd);
            }
            else if(authMode.equals("OAuth 2.0"))
            {
                // The OAuth token is read from TOKEN, not from the access_token key that
                // getTokenFromCode returns.
                accessCred=EARUtil.decrypt(req.getParam("TOKEN"));
            }
        }
        // All four remote lookups run up front, even when module selection is unavailable and
        // their results go unused.
        HashMap<String, String> modNamesVsLabels = SNowUtil.getModulesLabels(accountUrl,accessCred,authMode);
        HashMap<String, LinkedHashMap<String, Object[]>> apiTablesAndFieldsLabels = SNowUtil.collectSNowFieldsLabelNames(authMode, accessCred, accountUrl);
        defaultFields = SNowUtil.getDefaultFieldsOfAllModules(apiTablesAndFieldsLabels,accountUrl,authMode,accessCred);
        customFields = SNowUtil.getCustomFieldsOfAllModules(accountUrl,authMode,accessCred);

        JSONArray modDetArr = new JSONArray();
        // When module selection is unavailable, the response carries an empty modules array.
        if(isModuleSelectionAvbl(service))
        {
            // Modules follow the key order of SNowUtil.allModsInfo. The output keeps that order
            // because modVsModInfo is a LinkedHashMap.
            ArrayList<String> moduleNames = new ArrayList<String>(SNowUtil.allModsInfo.keySet());
            for(String module : moduleNames)
            {
                JSONDefaultLoader.Module modElement = SNowUtil.allModsInfo.get(module);
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = SNowUtil.allFieldsInfo.get(module);

                JSONObject modDets = ConnectorUtil.parseDetailsForModule(req, modElement, module, this, fieldsInfo, null, service);
                // Junction tables keep the label from parseDetailsForModule. Other modules take
                // the label the instance returns for their API table name.
                if(!(SNowUtil.isJunctionTable(module)))
                {
                    modDets.put("displayLabel",modNamesVsLabels.get(SNowUtil.getApiTable(module)));
                }
                JSONArray fieldsDets = modDets.getJSONArray("fields");

                HashMap<String, Object[]> defFields = defaultFields.get(module);
                if(!(SNowUtil.isJunctionTable(module)))
                {
                    // Each field id already in the module description is expected to have an entry
                    // in defFields. Element 0 of that entry replaces the field's display label.
                    if(defFields!=null && defFields.size()>0)
                    {
                        for(int i=0;i<fieldsDets.length();i++)
                        {
                            JSONObject fieldInfo = fieldsDets.getJSONObject(i);
                            String dfName = fieldInfo.getString("id");
                            fieldInfo.put("displayLabel", (String) defFields.get(dfName)[0]);
                            // Writing at index i replaces the entry in place, so the field count
                            // and order stay the same.
                            fieldsDets.put(i, fieldInfo);
                        }
                    }
                }

                HashMap<String, Object[]> custFields = customFields.get(module);
                // Custom fields are appended after the predefined ones, for junction tables as
                // well. Element 0 of each value is the label and element 1 is the data type, and a
                // custom field is never marked mandatory.
                if(custFields!=null && custFields.size()>0)
                {
                    Set keys = custFields.keySet();
                    Iterator itr = keys.iterator();
                    while (itr.hasNext()) 
                    {
                        JSONObject fieldInfo = new JSONObject();
                        String cfName = (String) itr.next();
                        String dispName = (String) custFields.get(cfName)[0];
                        String dataType = (String) custFields.get(cfName)[1];
                        fieldInfo.put("id", cfName);
                        fieldInfo.put("displayLabel" , dispName);
                        fieldInfo.put("type", dataType);
                        fieldInfo.put("isCustomField",true);
                        fieldInfo.put("isMandatory", false);
                        fieldsDets.put(fieldInfo);
                    }
                }
                modDets.put("fields", fieldsDets);
                modVsModInfo.put(module, modDets);
            }
        }
        // Copies the modules into the array in the insertion order kept by the LinkedHashMap.
        Iterator infoIterator = modVsModInfo.keySet().iterator();
        while (infoIterator.hasNext())
        {
            String mod = (String) infoIterator.next();
            modDetArr.put(modVsModInfo.get(mod));
        }
        orgDetsResp.put("modules", modDetArr);
        return orgDetsResp;
    }

    @Override
    public HashMap<Integer,String> getCleanupOpts(ZDBRequest req)
    {
        HashMap<Integer, String> map = new HashMap<Integer,String>();
        // Keys are periods in months. Key 1 maps to the 30-day label, so 1 stands for about one
        // month of data. A HashMap gives no fixed iteration order for these options.
        map.put(24, I18NAPI.g(req, "zrpt.conn.js.fetchdata.24months"));
        map.put(18, I18NAPI.g(req, "zrpt.conn.js.fetchdata.18months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
        map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
        map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
        return map;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String orgName, String orgIds) throws Exception
    {
        // The framework's checks run first. The instance check below applies only when a target
        // database id is given.
        super.checkIfUserCanSetup(req, service, dbId, orgName, orgIds);
        if(dbId!=null)
        {
            ArrayList<String> importedInstances = SNowUtil.getImportedInstances(req,dbId);
            String inComingInstance = SNowUtil.getBaseUrl(req.getParam("ACCOUNT"));
            // The incoming account is normalised with getBaseUrl before the lookup. Example: if
            // the database already holds this instance, SNOW_ALREADY_IMPORTED_INSTANCE is thrown
            // with that URL. A missing ACCOUNT skips the check.
            if(inComingInstance!=null && importedInstances.contains(inComingInstance))
            {
                throw new ZDBException(SNowErrorCodes.SNOW_ALREADY_IMPORTED_INSTANCE, new Object[]{inComingInstance}, null);
            }
        }
    }

    @Override
    public String[] getInitialFetchSchDetails()
    {
        return SNOW_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails()
    {
        return SNOW_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails()
    {
        return SNOW_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service)
    {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.servicenow");
    }

    @Override
    public ConnectorDBInfo  getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
    {
        return new SNowDBInfo(connectorDBInfoId,req);
    }

    @Override
    public String getRedirectURL(ZDBRequest req)
    {
        // Absolute URL of the redirect page, built from this server's URL and the reports context
        // name.
        return req.getServerURL() + req.getReportsContextName() + "/connector/servicenow/ZRSNowRedirect.jsp";
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception
    {
        // Enabled if the framework already enables the service. Otherwise it is enabled only when
        // the per-user new implementation flag is on and the current solution is not on a custom
        // domain.
        return super.isEnabled(req, service) ||
                (ZDBGlobalSettings.isNewImplmn(req.getZUID(),getEnableKey(service)) && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain());
    }
}
