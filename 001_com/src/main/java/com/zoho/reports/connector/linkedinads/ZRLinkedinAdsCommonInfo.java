/*
 * Provides the LinkedIn Ads connector's shared setup logic as a single instance, returned by
 * getInstance. The OAuth flow runs through it: getAuthDetails supplies redirect and auth URLs,
 * getTokenFromCode swaps the returned code for encrypted tokens, getOrgList lists ad accounts for
 * such a token, and getOrgDetails returns the modules that can be imported. It also supplies the
 * scheduler task descriptors and the cleanup-period options. checkIfUserCanSetup refuses a setup
 * when the chosen accounts are already imported into the target database.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.HashMap;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRLinkedinAdsCommonInfo extends ConnectorCommonInfo implements ZRLinkedinAdsConstants, ZRLinkedinAdsErrorCodes,IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRLinkedinAdsCommonInfo.class.getName());

    /**
     * Eager singleton; the private constructor means getInstance is the only way to obtain one.
     */
    private static ZRLinkedinAdsCommonInfo zrlinkedinadscommoninfo = new ZRLinkedinAdsCommonInfo();

    /**
     * Each descriptor is {task name, task class, schedule variable name}; the variable carries the
     * connDBInfoId that the task reads back.
     */
    public static final String[] LINKEDINADS_INITIAL_SCH_DETAILS    = {"ZRLinkedinAdsInitialSchTask", "com.zoho.reports.connector.linkedinads.ZRLinkedinAdsInitialSchTask", INITIAL_SCH_VAR_NAME};

    public static final String[] LINKEDINADS_SYNCFETCH_SCH_DETAILS  = {"ZRLinkedinAdsSyncSchTask", "com.zoho.reports.connector.linkedinads.ZRLinkedinAdsSyncSchTask", SYNCFETCH_SCH_VAR_NAME};

    /**
     * Sync-now reuses the sync-fetch task class but stores its id under a separate schedule
     * variable.
     */
    public static final String[] LINKEDINADS_SYNCNOW_SCH_DETAILS    = {"ZRLinkedinAdsSyncNowSchTask", "com.zoho.reports.connector.linkedinads.ZRLinkedinAdsSyncSchTask", SYNC_SCHNOW_VAR_NAME};

    private ZRLinkedinAdsCommonInfo()
    {
        super(ConnectorService.LINKEDINADS.getGroup());
    }

    public String[] getInitialFetchSchDetails()
    {
        return LINKEDINADS_INITIAL_SCH_DETAILS;
    }

    public String[] getSyncFetchSchDetails()
    {
        return LINKEDINADS_SYNCFETCH_SCH_DETAILS;
    }

    public String[] getSyncNowSchDetails()
    {
        return LINKEDINADS_SYNCNOW_SCH_DETAILS;
    }

    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
    {
        return new ZRLinkedinAdsDBInfo(connectorDBInfoId, req);
    }

    public static ZRLinkedinAdsCommonInfo getInstance()
    {
        return zrlinkedinadscommoninfo;
    }

    /**
     * Keys are month counts (3, 6, 12) mapped to localized labels for the data-retention choice.
     */
    public HashMap<Integer,String> getCleanupOpts(ZDBRequest req){
        HashMap<Integer,String> map = new HashMap<>();
        map.put(3, I18NAPI.g(req,  "zrpt.conn.js.fetchdata.3months"));
        map.put(6, I18NAPI.g(req,  "zrpt.conn.js.fetchdata.6months"));
        map.put(12, I18NAPI.g(req,  "zrpt.conn.js.fetchdata.12months"));
        return map;
    }

    /**
     * Both the base enablement check and the per-user new-implementation flag for this service's
     * enable key must be true.
     */
    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
    }

    /**
     * The permission check always runs first; the duplicate-import check runs only when a target
     * database is given.
     */
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception {
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        if(dbId != null) {
            Object[] connDbInfoId = ZRLinkedinAdsUtil.checkIfAccImportedInDB(dbId, accIds);
            if (connDbInfoId != null) {
                // The account display name is passed as the message argument so the error can name
                // it.
                throw new ZDBException(LINKEDINADS_ALREADY_IMPORTED, new Object[]{account}, null);
            }
        }
    }

    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.fbads.account");
    }

    /**
     * Exchanges the CODE request parameter for tokens; the access and refresh tokens are returned
     * encrypted, and the plain access token is used only for the user-info lookup.
     */
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject userInfo = null;
        JSONObject tokenObj = new JSONObject();
        String oauthVerifier = req.getRequiredParam("CODE");
        JSONObject tokenDets = ZRLinkedinAdsUtil.getAccessToken(oauthVerifier, req);
        tokenObj.put("access_token", EARUtil.encrypt(tokenDets.getString("access_token")));
        tokenObj.put("refresh_token", EARUtil.encrypt(tokenDets.getString("refresh_token")));
        userInfo = ZRLinkedinAdsUtil.getUserInfo(tokenDets.getString("access_token"), req);
        // When no user info comes back, the result holds only the two tokens, with no user_id or
        // user_name.
        if(userInfo != null) {
            tokenObj.put("user_id", userInfo.getString("id"));
            tokenObj.put("user_name", userInfo.getString("localizedFirstName"));
        }
        return tokenObj;
    }

    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // A non-null connection id means an existing connection is being re-authorized.
        boolean isReauth = connDBInfoId != null;
        authDets.put("is_org_model", this.isOrgModel(service));
        authDets.put("redirect_url", ZRLinkedinAdsUtil.getRedirectURL(req.getServerURL() + req.getReportsContextName()));
        authDets.put("user_authentication_url", ZRLinkedinAdsUtil.getUserAuthURL(req.getServerURL() + req.getReportsContextName()));
        // The re-auth check runs before any connection-specific fields are added, so if it throws,
        // none of them are added.
        if(isReauth){
            ZRLinkedinAdsConnector zc = new ZRLinkedinAdsConnector(connDBInfoId, req);
            zc.checkifReAuthAllowed();
            // Index LINKEDINADS_DB_USERNAME (0) of the stored connection details holds the account
            // name shown to the user.
            authDets.put("account_name", zc.dbInfo.connDBInfoDetails[LINKEDINADS_DB_USERNAME]);
            authDets.put("is_token_valid", zc.getTokenValidity(req));
        }
        return authDets;
    }

    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception{
        // TOKEN is the encrypted access token produced by getTokenFromCode, so it is decrypted
        // before the API call.
        String accessToken = req.getRequiredParam("TOKEN");
        JSONArray accounts = new JSONArray();
        JSONArray accountArray = null;
        JSONObject account = null;
        JSONObject accountDatail = ZRLinkedinAdsUtil.getAllAccountInfo(EARUtil.decrypt(accessToken), req);
        accountArray = accountDatail.getJSONArray("elements");
        if (accountArray != null) {
            for (int iter = 0; iter < accountArray.length(); iter++) {
                account = accountArray.getJSONObject(iter);
                JSONObject acc = new JSONObject();
                acc.put("accountId", account.getString("id"));
                acc.put("accountName", account.getString("name"));
                accounts.put(acc);
            }
            // An empty account list becomes LINKEDINADS_NO_ADACCOUNT instead of an empty response.
            if ((accounts.length()) == 0) {
                throw new ZDBException(LINKEDINADS_NO_ADACCOUNT);
            }
        }
        JSONObject accountDets=new JSONObject();
        accountDets.put("accounts",accounts);
        return accountDets;
    }

    /**
     * Copies the module's allParents value and isParent flag from the JSON defaults into the
     * module info sent to the client.
     */
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
        modInfo.put("parentMods", modElement.getStringVal("allParents"));
        modInfo.put("isParent", modElement.getBooleanVal("isParent"));
        return modInfo;
    }

    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBinfoId, String portalId) throws Exception {
        String accountType = null;
        String accesstoken = null;
        String accountId = null;
        // For an existing connection, the stored token and account are used after
        // checkAccessTokenExpire runs; otherwise they come from the TOKEN (encrypted) and ORGID
        // request parameters.
        if(connDBinfoId!=null){
            ZRLinkedinAdsConnector con = new ZRLinkedinAdsConnector(connDBinfoId, req);
            con.checkAccessTokenExpire(req);
            accesstoken = con.accessToken;
            accountId = con.accountId;
        }else{
            accesstoken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
            accountId = req.getParam("ORGID");
        }
        accountType = (String) ZRLinkedinAdsUtil.getAccountInfo(accesstoken, accountId, req).getString("type");
        JSONObject orgDetsResp = ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRLinkedinAdsUtil.MOD_VS_SYS_FIELDS, this, connDBinfoId, null, ZRLinkedinAdsUtil.MODID_VS_DETAILS);
        JSONArray mod = orgDetsResp.getJSONArray("modules");
        for(int i=0;i < mod.length();i++){
            JSONObject module = mod.getJSONObject(i);
            // Every module is marked so that the user cannot change its selection.
            module.put("disable_selection", true);
            // The match is by substring, so for ENTERPRISE accounts both "Campaign Groups" and
            // "Campaign Groups Performance" are dropped.
            if(accountType!=null &&  accountType.equals("ENTERPRISE") && module.getString("name").contains("Campaign Groups")) {
                mod.remove(i);
                // Stepping back re-examines the element that shifted into slot i; with [A,
                // Campaign Groups, Campaign Groups Performance], removing slot 1 moves the
                // performance module into slot 1, and it is checked and removed next.
                i--;
            }
        }
        return orgDetsResp;
    }
}
