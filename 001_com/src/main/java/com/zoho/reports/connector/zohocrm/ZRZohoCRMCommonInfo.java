/*
 * Supplies the Zoho CRM connector's fixed settings and UI data to the shared connector framework
 * through one eagerly created instance. The schedule arrays give, per phase, the task class and
 * variable name to schedule; most overrides return constant flags, localized strings or
 * global-setting values. The methods that contact CRM for org lists, org details and auth details
 * first put attributes on the request, then delegate to the CRM util or a new connector and shape
 * the result into JSON for the UI.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZohoCRMCommonInfo extends ConnectorCommonInfo implements ZRZohoCRMConstants {

    /**
     * Private, so getInstance, backed by the static commonInfo field, is the only source of the
     * object.
     */
    private ZRZohoCRMCommonInfo() {
        super(ConnectorService.ZOHOCRM.getGroup());
    }

    public static ZRZohoCRMCommonInfo getInstance() {
        return commonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return CRM_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return CRM_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return CRM_SYNC_SCHNOW_DETAILS;
    }

    public String[] getNewColMonitorDetails() {
        return CRM_NEW_COL_SCH_DETAILS;
    }

    public String[] getNewModMonitorDetails() {
        return CRM_NEW_MOD_SCH_DETAILS;
    }

    public String[] getSyncUpdateMonitorDetails() {
        return CRM_UPDATE_DATA_SCH_DETAILS;
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.zcrm");
    }

    @Override
    public boolean isModStatusReq(String service) {
        return false;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRZohoCRMDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getConnectorAddOnName(String service) {
        return null;
    }

    @Override
    public long getConnectorPlanID(String service) {
        return 0l;
    }

    @Override
    public long getSyncWaitTimeInterval(String service) {
        // Falls back to the default string when the setting is absent; a non-numeric setting makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(ZDBGlobalSettings.get("crm.max.time.interval", "43200000"));
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
        // All five conditions must hold: the default domain instance is US, EU, IN or CN, the
        // per-user flag for this service's enable key is on, neither the request domain nor the
        // current solution is a custom domain, and this is a SAS build. The region check comes
        // first, so the other lookups are skipped outside those regions.
        return (dm.isZohoUS() || dm.isZohoEU() || dm.isZohoIN() || dm.isZohoCN()) && ZDBGlobalSettings.isNewImplmn(req.getZUID(),getEnableKey(service)) && !req.getDomainMap().isCustomDomain() && ZDBUtil.IS_SAS_BUILD && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain();
    }

    @Override
    public int getMaxFieldCount(ZDBRequest req, String service) {
        return 100;
    }

    @Override
    public boolean isSubNameAvbl(String service) {
        return false;
    }

    @Override
    public boolean isAuthReq(String service) {
        return true;
    }

    @Override
    public boolean isBeta(String service) {
        return true;
    }

    @Override
    public boolean isInstantSyncAvl(ZDBRequest req,String service) throws Exception{
        return ZDBGlobalSettings.isNewImplmn(req.getZUID(),"zr.integ.crm.instant.sync.enable");
    }

    @Override
    public String getHelpLink(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req,"zrpt.links.js.crmanaltyicshelp");
    }

    @Override
    public String getModStatus(ZDBRequest req, int modStat, int dbStat) {
        return null;
    }

    @Override
    public String getAuthType(ZDBRequest req, String service) {
        return "internal";
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = new JSONObject();
        // These four keys are the same on every call; is_org_model is put as a string while the
        // other flags are booleans.
        authDets.put("is_authentication_required", false);
        authDets.put("is_client_credentials_required", false);
        authDets.put("auth_type", getAuthType(req, service));
        authDets.put("is_org_model", "true");
        if (connDBInfoId != null) {
            // Only when a connection id is given is a connector built and its token validity
            // added; an exception from checkifReAuthAllowed propagates, so no JSON is returned.
            ZRZohoCRMConnector conn = new ZRZohoCRMConnector(connDBInfoId, req, true);
            conn.checkifReAuthAllowed();
            authDets.put("is_token_valid", conn.getTokenValidity(req));
        }
        return authDets;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        req.setAttribute("USETICKET", true);
        HashMap<String, Object[]> hm = ZRZohoCRMUtil.getUserOrgLists(req);
        JSONArray arr = new JSONArray();
        int i = 0;
        for (Map.Entry<String, Object[]> entry : hm.entrySet()) {
            String orgId = entry.getKey();
            Object[] orgDets = entry.getValue();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("isMappedWithCRM", false);
            // HashMap iteration order is unspecified, so the default org is whichever entry comes
            // first, and later entries omit isDefault rather than setting it false. An empty map
            // yields an empty portals array with no default.
            if (i == 0) {
                jsonObj.put("isDefault", true);
            }
            // Index 0 of each map value is taken as the org name; every entry is reported as admin
            // and not mapped with CRM.
            jsonObj.put("organizationName", orgDets[0]);
            jsonObj.put("id", orgId);
            jsonObj.put("isAdmin", true);

            arr.put(jsonObj);
            i++;
        }
        JSONObject accountDets = new JSONObject();
        accountDets.put("portals", arr);

        return accountDets;

    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String orgId) throws Exception {
        req.setAttribute("USETICKET", true);
        // The chosen org id reaches the util only through this request attribute, alongside
        // USETICKET.
        req.setAttribute("ORGID", orgId);
        return ZRZohoCRMUtil.getModuleAndFieldsDetsForUI(req);
    }

    @Override
    public boolean isOrgModel(String service) throws Exception {
        return true;
    }

    @Override
    public JSONObject getUserInfo(ZDBRequest req, String service) throws Exception
    {
        // The org.json put returns the same object, so the parent's keys stay and
        // extra_module_needed is added from the per-user subform-linking flag.
        return super.getUserInfo(req,service).put("extra_module_needed",ZDBGlobalSettings.isNewImplmn(Long.valueOf(req.getZUID()),"newzohocrm.subfrmlinking.enabled"));       
    }

    /**
     * Created during class initialization, before the arrays below; the constructor reads none of
     * them, and the getters read them only when called.
     */
    private static ZRZohoCRMCommonInfo commonInfo = new ZRZohoCRMCommonInfo();
    /**
     * Each array holds a task name, the fully qualified task class and a schedule variable name.
     */
    public static final String[] CRM_INITIAL_SCH_DETAILS = {"ZRZohoCRMInitialSchTask", "com.zoho.reports.connector.zohocrm.ZRZohoCRMInitialSchTask", "ZCRMINITIALCONNDBID"};
    public static final String[] CRM_SYNC_SCH_DETAILS = {"ZRZohoCRMSyncSchTask", "com.zoho.reports.connector.zohocrm.ZRZohoCRMSyncSchTask", "ZCRMSYNCCONNDBID"};
    /**
     * Same task class as the scheduled sync; only the variable name differs for sync now.
     */
    public static final String[] CRM_SYNC_SCHNOW_DETAILS = {"ZRZohoCRMSyncSchTask", "com.zoho.reports.connector.zohocrm.ZRZohoCRMSyncSchTask", "ZCRMSYNCNOWCONNDBID"};
    public static final String[] CRM_NEW_COL_SCH_DETAILS = {"ZRZohoCRMSNewColSchTask", "com.zoho.reports.connector.zohocrm.ZRZohoCRMMonitorSchTask", "ZCRMNEWCOLCONNDBID"};
    /**
     * New-module scheduling reuses the initial task class and the initial variable name.
     */
    public static final String[] CRM_NEW_MOD_SCH_DETAILS = {"ZRZohoCRMNewModSchTask", "com.zoho.reports.connector.zohocrm.ZRZohoCRMInitialSchTask", "ZCRMINITIALCONNDBID"};
    public static final String[] CRM_UPDATE_DATA_SCH_DETAILS = {"ZRZohoCRMUpdDataSchTask","com.zoho.reports.connector.zohocrm.ZRZohoCRMUpdateDataSchTask","ZCRMSYNCUPDATECONNDBID"};
}
