/*
 * Supplies the Xero-specific settings and behaviour that the generic connector code asks for:
 * scheduler task descriptors, localized labels, authentication details, token exchange, the
 * organisation list, the module selection tree, cleanup periods and the setup check. One eagerly
 * built instance is shared through getInstance. Several methods branch on
 * ZDBUtil.IS_ONPREMISE_BUILD. Cloud builds use an OAuth exchange through ZRXeroUtil. On-premise
 * builds take a single user-supplied token. getOrgDetails builds module entries through
 * ConnectorUtil.parseDetailsForModule, which is given this object as an argument, and then folds
 * child modules under their parents.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRXeroCommonInfo extends ConnectorCommonInfo implements ZRXeroConstants, IntegDefaultsConstants {

    /**
     * Built once at class load; the private constructor makes getInstance the only way to obtain
     * it.
     */
    private static ZRXeroCommonInfo xeroCommonInfo = new ZRXeroCommonInfo();
    /**
     * Each array holds a schedule name, the task class to run and the scheduler variable that
     * carries the connection id; ZRXeroInitialSchTask reads INITIAL_SCH_VAR_NAME back from its
     * schedule.
     */
    public static final String[] XERO_INITIAL_SCH_DETAILS = new String[]{"XeroInitialSchTask", "com.zoho.reports.connector.xero.ZRXeroInitialSchTask", INITIAL_SCH_VAR_NAME};
    public static final String[] XERO_SYNC_SCH_DETAILS = new String[]{"XeroSyncSchTask", "com.zoho.reports.connector.xero.ZRXeroSyncSchTask", SYNC_SCH_VAR_NAME};
    /**
     * Shares the schedule name and task class with the regular sync entry and differs only in the
     * variable name.
     */
    public static final String[] XERO_SYNC_SCHNOW_DETAILS = new String[]{"XeroSyncSchTask", "com.zoho.reports.connector.xero.ZRXeroSyncSchTask", SYNC_SCHNOW_VAR_NAME};
    public static final String[] XERO_THROTTLE_SYNC_DETAILS = new String[]{"XeroThrottleSchTask", "com.zoho.reports.connector.xero.ZRXeroThrottleSchTask", INIT_API_THROTTLE_VAR_NAME};

    private ZRXeroCommonInfo() {
        super(ConnectorService.XERO.getGroup());
    }

    public static ZRXeroCommonInfo getInstance() {
        return xeroCommonInfo;
    }

    public String getConnectorKey() {
        return "xero";
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return XERO_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return XERO_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return XERO_SYNC_SCHNOW_DETAILS;
    }

    public String[] getThrottleFetchSchDetails() {
        return XERO_THROTTLE_SYNC_DETAILS;
    }

    @Override
    public String getDisplayName(ZDBRequest request, String serviceName) {
        return I18NAPI.getValForRequest(request, "zrpt.connector.js.xero");
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long conndbId, ZDBRequest request) throws Exception {
        return new ZRXeroDBInfo(conndbId, request);
    }

    @Override
    public String getClientNameMsg(ZDBRequest request) {
        return I18NAPI.g(request,"zrpt.xero.companyname");
    }

    @Override
    public String getModStatus(ZDBRequest request, int importStatus, int isEditable) {
        return ZRXeroUtil.getModuleStatus(request, importStatus);
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest request, String serviceName, Long connDBInfoId) throws Exception {
        // A non-null connection id means an existing connection is being reauthenticated, so its
        // account name and token validity are added below.
        boolean isReauth = connDBInfoId != null;
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("auth_type", getAuthType(request, serviceName));
        authDets.put("is_org_model", isOrgModel(serviceName));
        // Cloud builds get a redirect URL, and ZRXeroUtil writes further user auth fields into
        // authDets. On-premise builds get only a public key text from the i18n bundle.
        if (!ZDBUtil.IS_ONPREMISE_BUILD) {
            authDets.put("redirect_url", ZRXeroUtil.getRedirectURL(request.getServerURL() + request.getReportsContextName()));
            ZRXeroUtil.getUserAuthDetails(request.getServerURL() + request.getReportsContextName(), authDets);
        } else {
            authDets.put("publicKey", I18NAPI.getValForRequest(request, "zrop.connector.keys.xero.certificate"));
        }
        if(isReauth) {
            ZRXeroConnector xc = new ZRXeroConnector(connDBInfoId, request);
            authDets.put("account_name", xc.getClientName());
            authDets.put("is_token_valid", xc.getTokenValidity(request));
            if(ZDBUtil.IS_ONPREMISE_BUILD) {
                // Only on-premise responses carry the decrypted stored access token.
                authDets.put("access_token", ((ZRXeroDBInfo)xc.dbInfo).getAccessToken());
            }
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest request, String serviceName) throws Exception {
        JSONObject account_details = new JSONObject();
        if (!ZDBUtil.IS_ONPREMISE_BUILD) {
            // The request token and secret come back encrypted and are decrypted before they are
            // exchanged together with the CODE verifier. Positions 0, 1 and 2 of the result become
            // the access token, the secret and the refresh token.
            String oauthVerifier = request.getParameter("CODE");
            String requestToken = EARUtil.decrypt(request.getParameter("REQUESTTOKEN"));
            String requestTokenSecret = EARUtil.decrypt(request.getParameter("SECRET"));
            Object[] accessTokenInfo = ZRXeroUtil.getNewAccessToken(requestToken, requestTokenSecret, false, oauthVerifier);
            account_details.put("access_token", accessTokenInfo[0]);
            account_details.put("access_token_secret", accessTokenInfo[1]);
            account_details.put("refresh_token", accessTokenInfo[2]);
        } else {
            // The user's TOKEN is stored encrypted. The secret and refresh token are encrypted
            // empty strings, so both branches return the same three keys.
            account_details.put("access_token", EARUtil.encrypt(request.getRequiredParam("TOKEN")));
            account_details.put("access_token_secret", EARUtil.encrypt(""));
            account_details.put("refresh_token", EARUtil.encrypt(""));
        }
        return account_details;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest request, String serviceName) throws Exception {
        // Exactly one organisation is returned, with its ShortCode and LegalName renamed and
        // wrapped in a one-element array under "Organisation".
        JSONObject organisation = ZRXeroUtil.getOrgData(EARUtil.decrypt(request.getParameter("TOKEN")), EARUtil.decrypt(request.getParameter("SECRET")));
        JSONObject organisationDet = new JSONObject();
        organisationDet.put("orgShortCode", organisation.get("ShortCode"));
        organisationDet.put("companyName", organisation.get("LegalName"));
        return new JSONObject().put("Organisation", new JSONArray().put(organisationDet));
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest request, String serviceName, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        JSONObject orgDetsResp = new JSONObject();
        LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<>();
        ArrayList<String> modsToRemove = new ArrayList<>();
        // The LinkedHashMap keeps the key order of MODID_VS_DETAILS and skips modules flagged
        // skipModule. When module selection is unavailable, the map stays empty and "modules" ends
        // up as an empty array.
        if(isModuleSelectionAvbl(serviceName)) {
            for (String module : ZRXeroUtil.MODID_VS_DETAILS.keySet()) {
                if(ZRXeroUtil.MODID_VS_DETAILS.get(module).getBooleanVal("skipModule", false)){
                    continue ;
                }

                JSONDefaultLoader.Module modElement = ZRXeroUtil.MODID_VS_DETAILS.get(module);
                LinkedHashMap<String,JSONDefaultLoader.Field> fieldsInfo = ZRXeroUtil.MOD_VS_FIELD_DETS.get(module);
                JSONObject modDets = ConnectorUtil.parseDetailsForModule(request, modElement, module, this, fieldsInfo, null, serviceName);
                modVsModInfo.put(module, modDets);
            }
        }
        Iterator infoIterator = modVsModInfo.keySet().iterator();
        while(infoIterator.hasNext()){
            String mod = (String) infoIterator.next();
            JSONDefaultLoader.Module modElement = ZRXeroUtil.MODID_VS_DETAILS.get(mod);
            // parentModule is wrapped in brackets and parsed as JSON-array content. For example,
            // the value "A","B" lists the module under both A and B.
            String parentMods = modElement.getStringVal("parentModule");
            if(parentMods != null && !"".equals(parentMods)){
                JSONObject modInfo = modVsModInfo.get(mod);
                JSONArray parents = new JSONArray("["+parentMods+"]");
                for(int i=0; i<parents.length(); i++){
                    JSONObject parentModInfo = modVsModInfo.get(parents.get(i));
                    // A parent's sub_modules array gathers its children in map order; put on an
                    // existing key keeps the parent's position in the map.
                    JSONArray submods = parentModInfo.has("sub_modules") ? parentModInfo.getJSONArray("sub_modules"): new JSONArray();
                    submods.put(modInfo);
                    parentModInfo.put("sub_modules", submods);
                    modVsModInfo.put((String) parents.get(i), parentModInfo);
                }
                // A child is nested inside its parents and left out of the top-level list built
                // below.
                modsToRemove.add(mod);
            }
        }
        JSONArray temp = new JSONArray();
        modVsModInfo.forEach((key,obj)-> {
            if(!modsToRemove.contains(key)) {
                temp.put(obj);
            }
        });
        orgDetsResp.put("modules", temp);
        return orgDetsResp;
    }

    @Override
    public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
        // Every field is marked mandatory, whatever the inputs.
        fieldInfo.put("isMandatory", true);
        return fieldInfo;
    }

    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modObj) throws Exception {
        String parentModule = modObj.getStringVal("parentModule");
        // mandatory follows isDefault, which is false when absent. Selection is disabled for any
        // module whose name contains "Allocations". isParent uses the same null-or-empty test as
        // getOrgDetails.
        modInfo.put("mandatory", modObj.getBooleanVal("isDefault",false));
        modInfo.put("disable_selection", modObj.getStringVal("name").contains("Allocations"));
        modInfo.put("parentMod", parentModule);
        boolean isParent = parentModule==null || "".equals(parentModule);
        modInfo.put("isParent", isParent);
        return modInfo;
    }

    @Override
    public HashMap<Integer, String> getCleanupOpts(ZDBRequest request) {
        // Keys are month counts from 3 to 24, and values are their localized labels. The raw
        // HashMap gives no iteration order.
        HashMap map = new HashMap();
        map.put(3, I18NAPI.g(request, "zrpt.conn.js.fetchdata.3months"));
        map.put(6, I18NAPI.g(request, "zrpt.conn.js.fetchdata.6months"));
        map.put(12, I18NAPI.g(request, "zrpt.conn.js.fetchdata.12months"));
        map.put(18, I18NAPI.g(request, "zrpt.conn.js.fetchdata.18months"));
        map.put(24, I18NAPI.g(request, "zrpt.conn.js.fetchdata.24months"));
        return map;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest request, String serviceName, Long dbId, String portalName, String portalId) throws Exception {
        // Any ZDBException is rethrown. For CONN_DB_ALREADY_EXISTS_IN_ORG, if the existing owner
        // (slot 1) is the current user, the existing connection (slot 3) first gets the token,
        // secret, refresh token and org code from this request.
        try {
            ConnectorUtil.checkIfUserCanSetup(request, ConnectorService.XERO.getService(), "Company", portalName, portalId);
        } catch (ZDBException ex) {
            if ((ex.isInstanceOf(ConnectorErrorCodes.CONN_DB_ALREADY_EXISTS_IN_ORG))) {
                Object connOrgInfo[] = ConnectorUtil.getConnUserInfo(portalId, ConnectorService.XERO.getService());
                long connDBInfoId = (Long) connOrgInfo[3];
                Long existingSetupOwner = (Long)connOrgInfo[1];
                if(existingSetupOwner.longValue() == request.getZUID()){
                    // The update runs through invokeInNewTransaction, and the exception at the end
                    // is thrown after it returns, so the caller still sees the error.
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                        @Override
                        public boolean executeCode(Object obj) throws Exception {
                            String accessToken, accessTokenSecret, orgShortCode, refreshToken;
                            accessToken = request.getParameter("TOKEN");
                            accessTokenSecret = request.getParameter("SECRET");
                            orgShortCode = request.getParameter("ORGID");
                            refreshToken = request.getParam("REFRESHTOKEN");

                            ZRXeroUtil.insUpdateXeroDBInfo(accessToken, accessTokenSecret, refreshToken, orgShortCode,
                                    1L, connDBInfoId);
                            return true;
                        }
                    }, new Object[]{request});
                }
            }
            throw ex;
        }
    }
}
