/*
 * Holds the Facebook Ads connector's fixed settings and setup steps as one shared instance. It
 * names the scheduler tasks for initial, sync, sync-now and async-monitor runs, and lists cleanup
 * periods and the fetch interval. It shapes module and field metadata for setup, lists the user's
 * ad accounts, nests child modules under their parents, and blocks accounts already imported into
 * the same database. It also turns an OAuth code into an encrypted access token.
 */
package com.zoho.reports.connector.fbads;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRFBAdsCommonInfo extends ConnectorCommonInfo implements ZRFBAdsConstants, ZRFBAdsErrorCodes, IntegDefaultsConstants {

    /**
     * Created once when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static ZRFBAdsCommonInfo fbadsCommonInfo = new ZRFBAdsCommonInfo();
    /**
     * Each array holds the task name, the task class and the schedule variable carrying the
     * connector DB id; for example, FBADSASYNCMONITORCONNDBID is the variable
     * ZRFBAdsAsyncMonitorSchTask reads.
     */
    public static final String[]  FBADS_INITIAL_SCH_DETAILS={"ZRFBAdsInitialSchTask", "com.zoho.reports.connector.fbads.ZRFBAdsInitialSchTask", "FBADSINITIALCONNDBID"};
    public static final String[]  FBADS_SYNCFETCH_SCH_DETAILS={"ZRFBAdsSyncSchTask", "com.zoho.reports.connector.fbads.ZRFBAdsSyncSchTask", "FBADSSYNCFETCHCONNDBID"};
    public static final String[]  FBADS_ASYNCMONITOR_SCH_DETAILS ={"ZRFBAdsAsyncMonitorSchTask", "com.zoho.reports.connector.fbads.ZRFBAdsAsyncMonitorSchTask", "FBADSASYNCMONITORCONNDBID"};
    /**
     * Sync-now reuses the ZRFBAdsSyncSchTask class and differs from the sync fetch only in task
     * name and variable.
     */
    public static final String[]  FBADS_SYNCNOW_SCH_DETAILS={"ZRFBAdsSyncNowSchTask", "com.zoho.reports.connector.fbads.ZRFBAdsSyncSchTask", "FBADSSYNCNOWCONNDBID"};
    
    public static ZRFBAdsCommonInfo getInstance() {
      return fbadsCommonInfo;
    }
    
    private ZRFBAdsCommonInfo()
    {
        super(ConnectorService.FBADS.getGroup());
    }
    
    @Override
    public String[] getInitialFetchSchDetails() {
        return FBADS_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return FBADS_SYNCFETCH_SCH_DETAILS;
    }

    @Override
    public LinkedHashMap<String,String> getSchOptions(ZDBRequest req, boolean qaMode, String service) {
        // Always returns null rather than a map of schedule options.
        return null;
    }
        
    public String[] getAsyncJobsMonitorSchDetails()
    {
      return FBADS_ASYNCMONITOR_SCH_DETAILS;
    }
    
    @Override
    public String[] getSyncNowSchDetails() {
      return FBADS_SYNCNOW_SCH_DETAILS;
    }
    
    @Override
    public HashMap<Integer, String> getCleanupOpts(ZDBRequest req) {
        // Keys are month counts (3, 6 and 12) mapped to localized labels, and 12 is labelled as
        // one year.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(3, I18NAPI.g(req, "zrpt.conn.cleanupsettings.3months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.cleanupsettings.6months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.cleanupsettings.1year"));
        return map;
    }
    
    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRFBAdsDBInfo(connectorDBInfoId, req);
    }
    
    @Override
    public Long getFetchInterval(String service) {
        // Reads <service>.sync.interval.time in milliseconds; the default of 172800000 is 48 hours
        // (172800000 / 3600000), and a non-numeric setting throws NumberFormatException.
        return Long.parseLong(ZDBGlobalSettings.get(service+".sync.interval.time", "172800000"));
    }
    
    @Override
    public String getClientNameMsg(ZDBRequest request) {
        return I18NAPI.g(request, "zrpt.fbads.account");
    }
    
    @Override
    public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
        // The field must exist in fieldsInfo. isDefault, false when missing, becomes the
        // "true"/"false" string isMandatory, and segmentation falls back to notComboFiled.
        JSONDefaultLoader.Field fieldDets = fieldsInfo.get(field);
        fieldInfo.put("isMandatory", fieldDets.getBooleanVal("isDefault", Boolean.valueOf(false)).booleanValue() ? "true" : "false");
        fieldInfo.put("combinationType", fieldDets.getStringVal("segmentation", "notComboFiled"));
        return fieldInfo;
    }
    
    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
        // isParent feeds both the string isParent and the boolean disable_selection, so every
        // parent module is also marked disable_selection true.
        modInfo.put("isParent", modElement.getBooleanVal("isParent", Boolean.valueOf(false)).booleanValue()?"true":"false");
        modInfo.put("disable_selection", modElement.getBooleanVal("isParent",Boolean.valueOf(false)));
        modInfo.put("parentMods", modElement.getStringVal("allParents"));
        return modInfo;
    }
    
    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception{
        // TOKEN is decrypted with EARUtil before use, which matches the encrypted form that
        // getTokenFromCode returns.
        String accessToken = req.getRequiredParam("TOKEN");
        String userId = req.getRequiredParam("USERID");
        JSONArray userDetails = ZRFBAdsUtil.getAccountDetails(req, EARUtil.decrypt(accessToken), userId);
        // With no ad accounts, setup stops with FBADS_NO_ADACCOUNT.
        if(userDetails.length() == 0){
            throw new ZDBException(FBADS_NO_ADACCOUNT);
        }
        JSONObject accountDets = new JSONObject();
        accountDets.put("accounts", userDetails);
        return accountDets;
    }
    
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        JSONObject orgDetsResp = new JSONObject();
        Iterator it = getModuleDetails(service).keySet().iterator();
        LinkedHashMap<String, JSONObject> modVsModInfo = new LinkedHashMap<>();
        ArrayList<String> modsToRemove = new ArrayList<>();
        // Modules are collected only when module selection is available; otherwise the response
        // carries an empty modules array.
        if(isModuleSelectionAvbl(service)){
            while(it.hasNext()){
                String module = (String)it.next();
                JSONDefaultLoader.Module modElement = (JSONDefaultLoader.Module)getModuleDetails(service).get(module);
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = (LinkedHashMap)getModVsFldDet(service).get(module);
                JSONObject modDets = ConnectorUtil.parseDetailsForModule(req, modElement, module, this, fieldsInfo, null, service);
                modVsModInfo.put(module, modDets);
            }
        }
        Iterator infoIterator = modVsModInfo.keySet().iterator();
        // A module whose parentModule setting is a non-empty JSON array of names is appended to
        // the sub_modules of every listed parent, then dropped from the top level. For example, if
        // B lists ["A"], the output is [A with sub_modules [B]] rather than [A, B]. Each listed
        // parent must be a collected module, or the lookup returns null and the next line fails.
        while(infoIterator.hasNext()){
            String mod = (String) infoIterator.next();
            JSONDefaultLoader.Module modElement = (JSONDefaultLoader.Module)getModuleDetails(service).get(mod);
            String parentMods = modElement.getStringVal("parentModule", "");
            if(parentMods != null && !"".equals(parentMods)) { // checking for parent mods if it is child
                JSONObject modInfo = modVsModInfo.get(mod); //getting child info
                JSONArray parents = new JSONArray(parentMods);
                for(int i=0; i< parents.length(); i++){
                    JSONObject parentModInfo = modVsModInfo.get(parents.get(i));
                    JSONArray submods = parentModInfo.has("sub_modules") ? parentModInfo.getJSONArray("sub_modules") : new JSONArray();
                    submods.put(modInfo);
                    parentModInfo.put("sub_modules", submods);
                    modVsModInfo.put((String)parents.get(i), parentModInfo);
                }
                modsToRemove.add(mod);
            }
        }
        JSONArray temp = new JSONArray();
        modVsModInfo.forEach((key, obj) -> {
            if(!modsToRemove.contains(key)){
                temp.put(obj);
            }
        });
        orgDetsResp.put("modules", temp);
        return orgDetsResp;
    }
    
    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception {
        // The permission check runs first. The duplicate check runs only when a target database is
        // given, and any row returned for accIds rejects setup, naming the account in the message.
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        if(dbId !=  null){
            ArrayList<Object[]> connDbInfoId  = ZRFBAdsUtil.checkIfAccImportedInDB(dbId, accIds);
            if(connDbInfoId.size() != 0){
                throw new ZDBException(FBADS_ALREADY_IMPORTED, new Object[]{account}, null);
            }
        }
    }
    
    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // A non-null connDBInfoId marks re-authentication of an existing connection, which adds
        // its stored account name and current token validity.
        boolean isReauth = connDBInfoId != null;
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("auth_type", getAuthType(req, service));
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("redirect_url", ZRFBAdsUtil.getAuthURL(req.getServerURL()+req.getReportsContextName()));
        authDets.put("user_authentication_url", ZRFBAdsUtil.getUserAuthURL(req.getServerURL()+req.getReportsContextName()));
        if(isReauth){
            ZRFBAdsConnector zc = new ZRFBAdsConnector(connDBInfoId, req);
            authDets.put("account_name", zc.dbInfo.connDBInfoDetails[0]);
            authDets.put("is_token_valid", zc.getTokenValidity(req));
        }
        return authDets;
    }
    
    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception{
        JSONObject tokenObj = new JSONObject();
        String code = req.getRequiredParam("CODE");
        JSONObject userDetails = ZRFBAdsUtil.getAccessToken(code, req.getServerURL()+req.getReportsContextName());
        // Only the encrypted token goes into the response; the plain token is used just to fetch
        // the user name, and the data time zone is always GMT.
        tokenObj.put("access_token", EARUtil.encrypt(userDetails.getString("accessToken")));
        tokenObj.put("user_id", userDetails.getString("userId"));
        tokenObj.put("user_name", ZRFBAdsUtil.getUserName(userDetails.getString("userId"), userDetails.getString("accessToken")));
        tokenObj.put("data_timezone",ConnectorUtil.getTimeZoneObject("GMT"));
        return tokenObj;
    }
}
