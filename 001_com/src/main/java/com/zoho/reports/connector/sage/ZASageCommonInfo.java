/*
 * Supplies the Sage-specific answers to the connector framework's hooks: scheduler task
 * descriptors, the per-connection DB info, OAuth details and token exchange, the business list,
 * the module catalogue grouped by category, and status and cleanup labels. getInstance returns a
 * single instance that is created when the class loads. getTokenFromCode hands tokens back only in
 * EARUtil-encrypted form. getOrgList, getOrgDetails and checkIfUserCanSetup later read the
 * encrypted token from the TOKEN request parameter and decrypt it. Where a SageUtil call takes
 * only the request, the decrypted token is first stored as the ACCESSTOKEN attribute. Paths for an
 * existing connection instead build a SageConnector from its connDBInfoId.
 */
package com.zoho.reports.connector.sage;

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

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZASageCommonInfo extends ConnectorCommonInfo implements SageConstants, IntegDefaultsConstants {

    /**
     * Each descriptor holds three strings: a task name, the fully qualified task class, and a
     * third identifier. The sync and sync-now descriptors share the task name and class and differ
     * only in that third string.
     */
    public static final String[] SAGE_INITIAL_SCH_DETAILS = new String[]{"SageInitalSchTask", "com.zoho.reports.connector.sage.SageInitialSchTask", "SAGEINITIALCONNDBID"};
    public static final String[] SAGE_SYNC_SCH_DETAILS = new String[]{"SageSyncSchTask", "com.zoho.reports.connector.sage.SageSyncSchTask", "SAGESYNCCONNDBID"};
    public static final String[] SAGE_SYNCNOW_SCH_DETAILS = new String[]{"SageSyncSchTask", "com.zoho.reports.connector.sage.SageSyncSchTask", "SAGESYNCNOWCONNDBID"};
    public static final String[] SAGE_INC_SCH_DETAILS = new String[]{"SageIncSchTask", "com.zoho.reports.connector.sage.SageIncSchTask", "SAGEINCCONNDBID"};

    /**
     * Built eagerly and returned by getInstance; the constructor stays public, so other instances
     * can still be created.
     */
    private static ZASageCommonInfo sageCommonInfo = new ZASageCommonInfo();

    public ZASageCommonInfo(){
        super(ConnectorService.SAGE.getGroup());
    }

    public static ConnectorCommonInfo getInstance(){
        return sageCommonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return SAGE_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return SAGE_SYNC_SCH_DETAILS;
    }

    public String[] getIncSchDetails(){
        return SAGE_INC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails(){
        return SAGE_SYNCNOW_SCH_DETAILS;
    }


    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        // A new SageConnDBInfo is built on every call; nothing is cached here.
        return new SageConnDBInfo(connectorDBInfoId, req);
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // A non-null connDBInfoId means an existing connection is being reauthenticated; null
        // means first-time setup.
        boolean isReauth = connDBInfoId != null;

        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required",true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("auth_type", getAuthType(req,service));
        authDets.put("is_org_model", isOrgModel(service));
        // The redirect URL and the user auth details are both derived from the server URL joined
        // with the reports context name; getUserAuthDetails fills authDets in place.
        authDets.put("redirect_url",SageUtil.getRedirectURL(req.getServerURL()+req.getReportsContextName()));
        SageUtil.getUserAuthDetails(req.getServerURL()+req.getReportsContextName(),authDets);

        // Only on reauthentication is the stored connector loaded, to report its account name and
        // whether its saved token is still valid.
        if(isReauth){
            SageConnector sc = new SageConnector(connDBInfoId,req);
            authDets.put("account_name",sc.getClientName());
            authDets.put("is_token_valid",sc.getTokenValidity(req));
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenObj = new JSONObject();
        // getRequiredParam demands the authorization code. Both returned tokens are encrypted
        // before being put in the result, the user id comes from requested_by_id, and the data
        // timezone is always fixed to GMT.
        String code = req.getRequiredParam("CODE");
        JSONObject tokenDets = SageUtil.getAccessToken(code,req);
        tokenObj.put("access_token",EARUtil.encrypt(tokenDets.getString("access_token")));
        tokenObj.put("refresh_token",EARUtil.encrypt(tokenDets.getString("refresh_token")));
        tokenObj.put("user_id",tokenDets.getString("requested_by_id"));
        tokenObj.put("data_timezone",ConnectorUtil.getTimeZoneObject("GMT"));
        return tokenObj;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        // TOKEN is expected to carry the encrypted access token produced by getTokenFromCode; the
        // business list is returned to the UI under the key Businesses.
        String accessToken = EARUtil.decrypt(req.getParameter("TOKEN"));
        JSONArray allBusinesses = SageUtil.getAllBusinesses(accessToken);
        JSONObject businessListForUI = new JSONObject();
        businessListForUI.put("Businesses", allBusinesses);
        return businessListForUI;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String orgId) throws Exception {
        // For an existing connection the access token is renewed and the business id stored with
        // the connection replaces the orgId argument. During first setup the decrypted token is
        // stored as the ACCESSTOKEN attribute before the subscription lookup, which receives only
        // req and orgId.
        if(connDBInfoId != null){
            SageConnector conn = new SageConnector(connDBInfoId,req);
            SageUtil.renewAccessToken(req, connDBInfoId);
            orgId = ((SageConnDBInfo)conn.dbInfo).getBusinessId();
        }
        else{
            String accessToken = EARUtil.decrypt(req.getParam("TOKEN"));
            req.setAttribute("ACCESSTOKEN", accessToken);
        }
        // The subscription is only used by checkAndSkipModule: a value of START removes
        // stock_items from the catalogue.
        String subscription = SageUtil.getSubscription(req,orgId);
        JSONObject modules = ConnectorUtil.getModVsFieldsFromJSON(req,service,SageUtil.MODIDENTIFIER_VS_FIELDDET,this,connDBInfoId,null,SageUtil.MODIDENTIFIER_VS_MODDETAILS);
        JSONArray modArr = modules.getJSONArray("modules");
        // Per-user global setting; while it is off, sales_quotes and sales_estimates are left out.
        boolean enableSalesQuoteEstimate=  ZDBGlobalSettings.isNewImplmn(req.getZUID(),"conn.sage.enable.sales_modules");
        JSONArray categoryArray = new JSONArray();
        // LinkedHashMap keeps categories in the order they first appear. For example, modules
        // A(cat X), B(cat Y), C(cat X) give X:[A,C] followed by Y:[B].
        LinkedHashMap<String, JSONArray> categoryVsModules = new LinkedHashMap<>();
        for (int i=0;i<modArr.length();i++)
        {
            JSONObject modObj = modArr.getJSONObject(i);
            if(!checkAndSkipModule(subscription,modObj,enableSalesQuoteEstimate))
            {
                String group = modObj.getString("category");
                if (!categoryVsModules.containsKey(group)) {
                    categoryVsModules.put(group, new JSONArray());
                }
                JSONArray modulesArr = categoryVsModules.get(group);
                modulesArr.put(modObj);
            }
        }
        // Each category becomes an object with displayName and its modules, and the result is
        // wrapped as {"categories": [...]}.
        for (Map.Entry<String, JSONArray> entry : categoryVsModules.entrySet()) {
            JSONObject obj = new JSONObject();
            obj.put("displayName", entry.getKey());
            obj.put("modules",entry.getValue());
            categoryArray.put(obj);
        }
        return new JSONObject().put("categories",categoryArray);
    }

    /**
     * Returns true when the module must be dropped. For example, with subscription START and the
     * flag on, stock_items is skipped while sales_quotes is kept. With the flag off and any other
     * subscription, only sales_quotes and sales_estimates are skipped.
     */
    private boolean checkAndSkipModule(String subscription, JSONObject modObj, boolean enableSalesQuoteEstimate){
        return (("sales_quotes".equals(modObj.getString("name"))|| "sales_estimates".equals(modObj.getString("name")))
                && !enableSalesQuoteEstimate)
                || ("START".equals(subscription)&& "stock_items".equals(modObj.getString("name")));
    }

    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modObj) throws Exception {
        String parentModule = modObj.getStringVal("parentModule");
        modInfo.put("parentMod",parentModule);
        // A module counts as a parent when its parentModule is null or empty; only parent modules
        // receive a category key.
        boolean isParent = (parentModule == null || parentModule.isEmpty());
        modInfo.put("isParent",isParent);
        if(isParent)
        {
            modInfo.put("category",modObj.getStringVal("category"));
        }
        return modInfo;
    }

    @Override
    public HashMap<Integer, String> getCleanupOpts(ZDBRequest req) {
        // Keys are month counts, with 1 labelled as 30 days and 0 meaning all data. Because this
        // is a HashMap, iteration does not follow insertion order.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(1, I18NAPI.g(req,"zrpt.conn.js.fetchdata.30days"));
        map.put(3, I18NAPI.g(req,"zrpt.conn.js.fetchdata.3months"));
        map.put(6, I18NAPI.g(req,"zrpt.conn.js.fetchdata.6months"));
        map.put(12, I18NAPI.g(req,"zrpt.conn.js.fetchdata.12months"));
        map.put(24, I18NAPI.g(req,"zrpt.conn.js.fetchdata.24months"));
        map.put(0, I18NAPI.g(req,"zrpt.conn.fetchdata.all"));
        return map;
    }

    @Override
    public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
        // Every field of a sub-module, meaning one whose module definition has a non-empty
        // parentModule, is forced mandatory. Fields of parent modules are returned unchanged.
        boolean isSubMod = ConnectorUtil.isNotNullAndNotEmpty(SageUtil.MODIDENTIFIER_VS_MODDETAILS.get(module).getStringVal("parentModule"));
        if(isSubMod)
            fieldInfo.put("isMandatory",true);
        return fieldInfo;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req,"zr.org.js.business");
    }

    @Override
    public String getDBStatus(ZDBRequest req, int status){
        // Maps a numeric DB status to localized text. Codes 4, 5, 9 and 10 all give
        // sync-in-progress, and any code outside 0 to 10 leaves the result null.
        String statusText=null;
        switch(status) {
            case 0:
                statusText= I18NAPI.getValForRequest(req,"zrpt.conn.js.initfetch_in_progress" );
                break;
            case 1:
                statusText=I18NAPI.getValForRequest(req, "zrpt.connector.sync.success");
                break;
            case 2:
                statusText=I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure");
                break;
            case 3:
                statusText=I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
                break;
            case 4:
            case 9:
            case 10:
                statusText=I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
                break;
            case 5:
                statusText=I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
                break;
            case 6:
                statusText = I18NAPI.getValForRequest(req,"zrpt.conn.admintakeover.inprogress");
                break;
            case 7:
                statusText = I18NAPI.getValForRequest(req,"zrpt.conn.throttle.inprogress");
                break;
            case 8:
                statusText = I18NAPI.getValForRequest(req,"zrpt.conn.mod_partial_fetch");
                break;
        }
        return statusText;
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        // Both checks must pass; because of short-circuiting, the per-user global setting for this
        // service's enable key is not queried when the base check fails.
        return super.isEnabled(req,service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalID) throws Exception {
        // The base checks run first. When a dbId is given, setup is refused if SageUtil finds any
        // connection for this portalID already imported into that DB.
        super.checkIfUserCanSetup(req, service, dbId, portalName, portalID);
        if(dbId!=null) {
            List<Long> connDbInfoId = SageUtil.checkIfAccImportedInDB(dbId, portalID);
            if(connDbInfoId!=null &&!connDbInfoId.isEmpty())
                throw new ZDBException(ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB, new Object[]{getDisplayName(req,service),portalName,getClientNameMsg(req).toLowerCase()}, null);
        }

        // The decrypted token is stored as the ACCESSTOKEN attribute before the full-access check,
        // which receives only req and portalID; a user without full access is rejected.
        String accessToken=EARUtil.decrypt(req.getParam("TOKEN"));
        req.setAttribute("ACCESSTOKEN", accessToken);
        boolean hasFullAccess = SageUtil.checkIfUserHasFullAccess(req, portalID);
        if(!hasFullAccess){
            throw new ZDBException(SageErrorCodes.ZR_SAGE_USER_DOES_NOT_HAVE_FULLACCESS, new Object[]{getDisplayName(req, service), portalName, getClientNameMsg(req).toLowerCase()}, null);
        }
    }
}
