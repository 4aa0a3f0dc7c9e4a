/*
 * Supplies the Exact Online connector's shared settings and its OAuth setup steps through one
 * eagerly built instance. getAuthDetails builds the data for the authorization form.
 * getTokenFromCode exchanges the code the user brings back for tokens and account details,
 * encrypting every secret before it is returned. getOrgList then lists the companies of a
 * division, and getOrgDetails groups the module definitions by category for selection. The four
 * scheduler arrays link the initial, sync, sync-now and incremental fetch jobs to a task name, a
 * task class and the schedule variable that carries the connection id.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRExactOnlineCommonInfo extends ConnectorCommonInfo implements ZRExactOnlineConstants {


    /**
     * Private so the only instance is the static one below; the base class is given the group of
     * ConnectorService.EXACTONLINE.
     */
    private ZRExactOnlineCommonInfo() {
        super(ConnectorService.EXACTONLINE.getGroup());
    }

    /**
     * Built once when the class loads, so getInstance never returns null.
     */
    private static ZRExactOnlineCommonInfo exactOnlineCommonInfo = new ZRExactOnlineCommonInfo();

    public static ZRExactOnlineCommonInfo getInstance() {
        return exactOnlineCommonInfo;
    }

    /**
     * Each array holds the task name, the task class and the schedule variable name; the third
     * entry must equal the matching *_SCH_VAR_NAME constant, because the task reads the connection
     * id back under that name.
     */
    public static final String[] EXACT_ONLINE_INITIAL_SCH_DETAILS = new String[]{"ZRExactOnlineInitialSchTask", "com.zoho.reports.connector.exactonline.ZRExactOnlineInitialSchTask", "EXACTONLINEINITIALCONNDBID"};
    public static final String[] EXACT_ONLINE_SYNCFETCH_SCH_DETAILS = {"ZRExactOnlineSyncSchTask", "com.zoho.reports.connector.exactonline.ZRExactOnlineSyncSchTask", "EXACTONLINESYNCFETCHCONNDBID"};
    /**
     * Sync-now runs the same ZRExactOnlineSyncSchTask class as the regular sync, but under its own
     * task name and variable.
     */
    public static final String[] EXACT_ONLINE_SYNCNOW_SCH_DETAILS = {"ZRExactOnlineSyncNowSchTask", "com.zoho.reports.connector.exactonline.ZRExactOnlineSyncSchTask", "EXACTONLINESYNCNOWCONNDBID"};
    public static final String[] EXACT_ONLINE_INC_FETCH_SCH_DETAILS = {"ZRExactOnlineIncFetchSchTask", "com.zoho.reports.connector.exactonline.ZRExactOnlineIncFetchSchTask", "EXACTONLINEINCFETCHCONNDBID"};


    @Override
    public String[] getInitialFetchSchDetails() {
        return EXACT_ONLINE_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return EXACT_ONLINE_SYNCFETCH_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return EXACT_ONLINE_SYNCNOW_SCH_DETAILS;
    }

    public String[] getIncFetchSchDetails() {
        return EXACT_ONLINE_INC_FETCH_SCH_DETAILS;
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoID) throws Exception {
        JSONObject authDetails = super.getAuthDetails(req, service, connDBInfoID);
        // Server URL plus reports context; both the user auth URL and the redirect URL are built
        // from this base.
        String domainNameWithContext = req.getServerURL() + req.getReportsContextName();
        // A non-null connection id means an existing connection is being re-authorized, so its
        // stored details are sent back to prefill the form.
        boolean isReAuth = connDBInfoID != null;

        authDetails.put("is_org_model", isOrgModel(service));
        // The "{{domain}}" and "{{clientID}}" placeholders stay in the URL for the client to fill;
        // on re-auth the domain placeholder is replaced by the stored domain, while the client id
        // stays a placeholder.
        authDetails.put("user_authentication_url", ZRExactOnlineUtil.getUserAuthURL(domainNameWithContext, "{{domain}}", "{{clientID}}"));
        authDetails.put("redirect_url",ZRExactOnlineUtil.getRedirectURL(domainNameWithContext));
        if (isReAuth) {
            ZRExactOnlineConnector conn = new ZRExactOnlineConnector(connDBInfoID, req);
            // Runs before any stored detail is read, so if it throws, none of the connection's
            // details are added.
            conn.checkifReAuthAllowed();
            ZRExactOnlineDBInfo dbinfo = (ZRExactOnlineDBInfo) conn.dbInfo;
            String domain = dbinfo.getDomain();
            authDetails.put("account_name", conn.getClientName());
            authDetails.put("is_token_valid", conn.getTokenValidity(req));
            authDetails.put("domain", ((ZRExactOnlineDBInfo) conn.dbInfo).getDomain());
            authDetails.put("user_authentication_url", ZRExactOnlineUtil.getUserAuthURL(domainNameWithContext, domain, "{{clientID}}"));
            // The DBInfo getters decrypt these values, so the stored client id, client secret and
            // webhook secret are returned here in plain form.
            authDetails.put("exact_client_id", dbinfo.getClientID());
            authDetails.put("exact_client_secret", dbinfo.getClientSecret());
            authDetails.put("exact_webhook_secret", dbinfo.getWebhookSecret());
        }
        authDetails.put("showCopyRedirectUrl", true);
        return authDetails;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        // All five request values are read as required parameters; ACCOUNT is the Exact Online
        // domain used for every API call below.
        String exactDomain = req.getRequiredParam("ACCOUNT");
        JSONObject tokenObject = new JSONObject();
        String authCode = req.getRequiredParam("CODE");
        String clientID = req.getRequiredParam("CLIENTID");
        String clientSecret = req.getRequiredParam("CLIENTSECRET");

        JSONObject tokenDetails = ZRExactOnlineUtil.getAccessToken(clientID, clientSecret, authCode, exactDomain, req);
        // The plain access token is kept in a local for the account info call, while only its
        // encrypted form goes into the result.
        String access_token = tokenDetails.getString("access_token");
        tokenObject.put("access_token", EARUtil.encrypt(access_token));
        tokenObject.put("refresh_token", EARUtil.encrypt(tokenDetails.getString("refresh_token")));
        JSONObject userDetails = ZRExactOnlineUtil.getAccountInfo(access_token, exactDomain, req);
        // Email and CurrentDivision from the account info become email_id and org_id, which the
        // stored connection later shows as Email ID and Org ID.
        tokenObject.put("email_id", userDetails.get("Email"));
        // The SECRET parameter is not used in the token exchange; it is only encrypted and stored
        // with the tokens.
        tokenObject.put("access_token_secret", EARUtil.encrypt(req.getRequiredParam("SECRET")));
        tokenObject.put("org_id", userDetails.get("CurrentDivision"));
        tokenObject.put("client_id", EARUtil.encrypt(clientID));
        tokenObject.put("client_secret", EARUtil.encrypt(clientSecret));
        // The domain is the only credential-related value stored unencrypted; getAuthDetails later
        // reads it back without decryption.
        tokenObject.put("account", exactDomain);
        return tokenObject;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        String exactDomain = req.getRequiredParam("ACCOUNT");
        // The token arrives in encrypted form, as getTokenFromCode returned it, and is decrypted
        // before the companies call.
        String accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
        // The CLIENTNAME parameter carries the division whose companies are listed.
        String division = req.getRequiredParam("CLIENTNAME");
        JSONArray companies = ZRExactOnlineUtil.getCompanies(accessToken, exactDomain, division, req);
        JSONObject companyDetails = new JSONObject();
        companyDetails.put("companies", companies);
        return companyDetails;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String orgId) throws Exception {
        JSONObject modules = ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRExactOnlineUtil.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, ZRExactOnlineUtil.MODID_VS_DETAILS);
        JSONArray modArr = modules.getJSONArray("modules");
        JSONArray categoryArray = new JSONArray();
        // LinkedHashMap keeps categories in the order they first appear, e.g. modules with
        // categories A, B, A give [A:{m1,m3}, B:{m2}].
        LinkedHashMap<String, JSONArray> categoryVsModules = new LinkedHashMap();
        for (int i = 0; i < modArr.length(); i++) {
            JSONObject modObj = modArr.getJSONObject(i);
            // The category comes from addModuleCustomParametersFromJSON, which sets it only on
            // parent modules.
            String group = modObj.getString("category");
            if (!(categoryVsModules.containsKey(group))) {
                categoryVsModules.put(group, new JSONArray());
            }
            JSONArray modulesArr = categoryVsModules.get(group);
            modulesArr.put(modObj);
        }
        for (Map.Entry<String, JSONArray> entry : categoryVsModules.entrySet()) {
            JSONObject obj = new JSONObject();
            obj.put("displayName", entry.getKey());
            obj.put("modules", entry.getValue());
            categoryArray.put(obj);
        }
        return new JSONObject().put("categories", categoryArray);
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connDBInfoID, ZDBRequest req) throws Exception {
        return new ZRExactOnlineDBInfo(connDBInfoID, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.js.exactonline.division");
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        // Enabled only when the base check passes and the global setting under this service's
        // enable key is on for the caller's ZUID.
        return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
    }

    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
        String parentModule = modElement.getStringVal("parentModule");
        modInfo.put("parentModule", parentModule);
        // A module counts as a parent when its parentModule is null or empty.
        boolean isParent = parentModule == null || parentModule.isEmpty() ? true : false;
        modInfo.put("isParent", isParent);
        if (isParent) {
            modInfo.put("category", modElement.getStringVal("category"));
        }
        return modInfo;
    }

}
