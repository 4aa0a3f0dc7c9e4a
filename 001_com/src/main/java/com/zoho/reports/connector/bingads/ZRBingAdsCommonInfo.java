/*
 * Bing Ads specific settings and setup steps for the connector framework, kept in one shared
 * instance. It names the scheduled tasks and their schedule variables, fixes the cleanup choices
 * and the fetch interval, and shapes the module and field descriptions loaded from the JSON
 * defaults. During setup it builds the OAuth details and turns an authorization code into
 * encrypted tokens plus account identity. It also lists the accounts a token can reach, returns
 * the module tree with child modules nested under their parents, and rejects an account already
 * imported into the same database.
 */
package com.zoho.reports.connector.bingads;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRBingAdsCommonInfo extends ConnectorCommonInfo implements ZRBingAdsConstants, ZRBingAdsErrorCodes, IntegDefaultsConstants {

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static ZRBingAdsCommonInfo bingadsCommonInfo =  new ZRBingAdsCommonInfo();

    /**
     * Each array holds a schedule name, the task class to run and the schedule variable that
     * carries the connection id. The variable names must match the literal names the task classes
     * read.
     */
    public static final String[] BINGADS_INITIAL_SCH_DETAILS = {"ZRBingAdsInitialSchTask", "com.zoho.reports.connector.bingads.ZRBingAdsInitialSchTask", "BINGADSINITIALCONNDBID"};
    public static final String[] BINGADS_SYNCFETCH_SCH_DETAILS = {"ZRBingAdsSyncSchTask", "com.zoho.reports.connector.bingads.ZRBingAdsSyncSchTask", "BINGADSSYNCFETCHCONNDBID"};
    public static final String[] BINGADS_ASYNCMONITOR_SCH_DETAILS = {"ZRBingAdsAsyncMonitorSchTask", "com.zoho.reports.connector.bingads.ZRBingAdsAsyncMonitorSchTask", "BINGADSASYNCMONITORCONNDBID"};
    /**
     * Sync-now runs the same task class as the periodic sync, but under its own schedule name and
     * variable.
     */
    public static final String[] BINGADS_SYNCNOW_SCH_DETAILS = {"ZRBingAdsSyncNowSchTask", "com.zoho.reports.connector.bingads.ZRBingAdsSyncSchTask", "BINGADSSYNCNOWCONNDBID"};

    public static ZRBingAdsCommonInfo getInstance() {
        return bingadsCommonInfo;
    }

    private ZRBingAdsCommonInfo() {
        super(ConnectorService.BINGADS.getGroup());
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return BINGADS_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return BINGADS_SYNCFETCH_SCH_DETAILS;
    }

    /**
     * No schedule option map is returned at all, and the next method reports periodic sync as
     * never allowed for any user.
     */
    @Override
    public LinkedHashMap<String, String> getSchOptions(ZDBRequest req, boolean qaMode, String service) {
        return null;
    }

    @Override
    public boolean getPeriodicSyncAllowedForUser(ZDBRequest req, String service) throws Exception {
        return false;
    }

    public String[] getAsyncJobsMonitorSchDetails() {
        return BINGADS_ASYNCMONITOR_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return BINGADS_SYNCNOW_SCH_DETAILS;
    }

    public String getAuthType(ZDBRequest req) {
        return "OAuth 2.0";
    }

    @Override
    public HashMap<Integer, String> getCleanupOpts(ZDBRequest req) {
        // Keys are retention periods in months (3, 6 and 12), and the values are the localized
        // labels shown for them.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(3, I18NAPI.g(req, "zrpt.conn.cleanupsettings.3months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.cleanupsettings.6months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.cleanupsettings.1year"));
        return map;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRBingAdsDBInfo(connectorDBInfoId, req);
    }

    @Override
    public Long getFetchInterval(String service) {
        // defaults to two days in milliseconds
        return Long.parseLong(ZDBGlobalSettings.get(service+".sync.interval.time", "172800000"));
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.fbads.account");
    }

    @Override
    public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
        // A field counts as mandatory when its JSON definition marks it isDefault, with a missing
        // flag giving "false". The value is stored as a string, and fieldsInfo must hold an entry
        // for field.
        fieldInfo.put("isMandatory", (fieldsInfo.get(field).getBooleanVal("isDefault", false)).toString());
        return fieldInfo;
    }

    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
        // Parent modules cannot be selected on their own, so disable_selection mirrors isParent.
        // parentMods falls back to the string "false" when allParents is absent.
        modInfo.put("isParent", (modElement.getBooleanVal("isParent")).toString());
        modInfo.put("disable_selection", modElement.getBooleanVal("isParent"));
        modInfo.put("parentMods", modElement.getStringVal("allParents", "false"));
        return modInfo;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        // The token arrives encrypted and is decrypted only for the account lookup; just the
        // accounts part of the lookup result is returned.
        String accessToken = req.getRequiredParam("TOKEN");
        req.getRequiredParam("USERID");
        JSONObject userDetails = ZRBingAdsUtil.getAccountInfo(EARUtil.decrypt(accessToken), req);
        JSONObject accountDets = new JSONObject();
        accountDets.put("accounts", userDetails.get("accounts"));
        return accountDets;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBinfoId, String portalId) throws Exception {
        JSONObject orgDetsResp = new JSONObject();
        Map<String, JSONDefaultLoader.Module> modules = getModuleDetails(ConnectorService.BINGADS.getService());
        Iterator it = modules.keySet().iterator();
        LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<>();
        ArrayList<String> modsToRemove = new ArrayList<>();
        // When module selection is not available for the service, no module is collected and the
        // response carries an empty modules array.
        if (isModuleSelectionAvbl(service)) {
            while (it.hasNext()) {
                String module = (String) it.next();
                JSONDefaultLoader.Module modElement = (JSONDefaultLoader.Module) modules.get(module);
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = getModVsFldDet(ConnectorService.BINGADS.getService()).get(module);
                JSONObject modDets = ConnectorUtil.parseDetailsForModule(req, modElement, module, this, fieldsInfo, null, service);
                modVsModInfo.put(module, modDets);
            }
        }
        // nest child modules under their parents and drop them from the top level
        Iterator infoIterator = modVsModInfo.keySet().iterator();
        // Example: if module B lists parentModule ["A"], B's JSONObject is appended to A's
        // sub_modules and B is marked for removal, so the output keeps A at the top level with B
        // inside it. Putting an existing key back into the map does not change its structure, so
        // this iteration is not disturbed.
        while (infoIterator.hasNext()) {
            String mod = (String) infoIterator.next();
            JSONDefaultLoader.Module modElement = (JSONDefaultLoader.Module) modules.get(mod);
            String parentMods = modElement.getStringVal("parentModule", null);
            if(parentMods != null && !"".equals(parentMods)) {
                JSONObject modInfo = modVsModInfo.get(mod);
                // parentModule holds a JSON array string, so one module can be nested under
                // several parents at once.
                JSONArray parents = new JSONArray(parentMods);
                for(int i = 0; i < parents.length(); i++) {
                    JSONObject parentModInfo = modVsModInfo.get(parents.get(i));
                    // The same JSONObject instance is shared rather than copied, so sub-modules
                    // added to a child later still appear under every parent that holds it.
                    JSONArray submods = parentModInfo.has("sub_modules") ? parentModInfo.getJSONArray("sub_modules") : new JSONArray();
                    submods.put(modInfo);
                    parentModInfo.put("sub_modules", submods);
                    modVsModInfo.put((String) parents.get(i), parentModInfo);
                }
                modsToRemove.add(mod);
            }
        }
        JSONArray temp = new JSONArray();
        // Top-level order follows the insertion order of the module definitions, minus every
        // module that was nested.
        modVsModInfo.forEach((key, obj) -> {
            if (!modsToRemove.contains(key)) temp.put(obj);
        });
        orgDetsResp.put("modules", temp);
        return orgDetsResp;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception {
        // The user-level check runs first; the duplicate-account check applies only when a
        // database id is given.
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        if(dbId!=null) {
            Object[] connDbInfoId = ZRBingAdsUtil.checkIfAccImportedInDB(dbId, accIds);
            if(connDbInfoId != null) {
                // The error carries the account name so the message can name which account is
                // already imported.
                throw new ZDBException(BINGADS_ALREADY_IMPORTED, new Object[] {account}, null);
            }
        }
    }


    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // A connection id means re-authentication of an existing connection. The connector must
        // allow it before the stored user name and the current token validity are added.
        boolean isReauth = connDBInfoId != null;
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("redirect_url", ZRBingAdsUtil.getRedirectURL(req.getServerURL()+req.getReportsContextName()));
        authDets.put("user_authentication_url", ZRBingAdsUtil.getUserAuthURL(req.getServerURL()+req.getReportsContextName()));
        if(isReauth) {
            ZRBingAdsConnector zc = new ZRBingAdsConnector(connDBInfoId, req);
            zc.checkifReAuthAllowed();
            authDets.put("account_name", zc.dbInfo.connDBInfoDetails[BINGADS_DB_USERNAME]);
            authDets.put("is_token_valid", zc.getTokenValidity(req));
        }
        return authDets;
    }



    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenObj = new JSONObject();
        String code = req.getRequiredParam("CODE");
        JSONObject tokenDets = ZRBingAdsUtil.getAccessToken(code, req);
        // Tokens are returned only in encrypted form, while the raw access token is used once to
        // fetch the user's id and name. The data time zone is always GMT.
        tokenObj.put("access_token", EARUtil.encrypt(tokenDets.getString("access_token")));
        tokenObj.put("refresh_token", EARUtil.encrypt(tokenDets.getString("refresh_token")));
        JSONObject userDetails = ZRBingAdsUtil.getAccountInfo(tokenDets.getString("access_token"), req);
        tokenObj.put("user_id", userDetails.getString("userId"));
        tokenObj.put("user_name", userDetails.getString("userName"));
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject("GMT"));
        return tokenObj;
    }
}
