/*
 * Service-wide settings for the DC connector group, held as one eagerly created instance. It
 * decides whether the integration is enabled or beta, lists sync interval choices, and builds
 * ZRDCDBInfo objects. It also names the scheduler tasks and variables for initial, regular and
 * sync-now fetches. For auth and setup screens it reads a connection's row from ZDBDCConnDetails
 * and checks token validity against the remote server. It builds module lists through ZRDCUtil,
 * using a stored token, request parameters or a one-hour OAuth token depending on service and
 * build.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ZRDCCommonInfo extends ConnectorCommonInfo implements ZRDCConstants {

    /**
     * Created when the class loads; the private constructor keeps it the only instance, reached
     * through getInstance.
     */
    private static ZRDCCommonInfo zrdcCommonInfo = new ZRDCCommonInfo();
    /**
     * Each array holds a task name, the task class to run, and the schedule variable that carries
     * the connection id.
     */
    public static final String[] DESKTOP_CENTRAL_INITIAL_SCH_DETAILS = new String[]{"DCInitialSchTask", "com.zoho.reports.connector.desktopcentral.ZRDCInitialSchTask", "DESKTOPCENTRALINITIALCONNDBID"};
    public static final String[] DESKTOP_CENTRAL_SYNC_SCH_DETAILS = new String[]{"DCSyncSchTask", "com.zoho.reports.connector.desktopcentral.ZRDCSyncSchTask", "DESKTOPCENTRALSYNCCONNDBID"};
    /**
     * Shares its name and class with the regular sync entry and differs only in the variable key.
     */
    public static final String[] DESKTOP_CENTRAL_SYNC_SCHNOW_DETAILS = new String[]{"DCSyncSchTask", "com.zoho.reports.connector.desktopcentral.ZRDCSyncSchTask", "DESKTOPCENTRALSYNCNOWCONNDBID"};

    private ZRDCCommonInfo() {
        super(ConnectorService.DESKTOP_CENTRAL_OP.getGroup());
    }

    public static ZRDCCommonInfo getInstance() {
        return zrdcCommonInfo;
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception{
        // The service counts as enabled either by the base rule or by a per-user global setting
        // under this service's enable key.
        return super.isEnabled(req, service) || ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
    }

    @Override
    public boolean isBeta(String service) {
        // Cloud builds defer to the base class; on-premise builds mark exactly two services as
        // beta and every other service as not.
        if (!ZDBUtil.IS_ONPREMISE_BUILD) {
            return super.isBeta(service);
        }
        if(service.equals("mobiledevicemanagerop") || service.equals("patchmanagerplusop")){
            return true;
        }
        return false;
    }

    public LinkedHashMap<String, String> getSchOptions(ZDBRequest req, boolean qaMode) throws Exception {
        // LinkedHashMap keeps insertion order, so options list from one hour up to twelve hours.
        // "instant" comes last, and only when instant sync is available for DESKTOP_CENTRAL_OP.
        LinkedHashMap<String, String> schOptions = new LinkedHashMap<>();
        schOptions.put("1_hours", "One hour");
        schOptions.put("2_hours", I18NAPI.g(req, "zrpt.schsettings.2hour"));
        schOptions.put("3_hours", I18NAPI.g(req, "zrpt.schsettings.3hour"));
        schOptions.put("6_hours", I18NAPI.g(req, "zrpt.schsettings.6hour"));
        schOptions.put("12_hours", I18NAPI.g(req, "zrpt.schsettings.12hour"));
        if(isInstantSyncAvl(req, ConnectorService.DESKTOP_CENTRAL_OP.getService()))
        {
         schOptions.put("instant",I18NAPI.g(req, "zrpt.schsettings.instant"));
        }
        return schOptions;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRDCDBInfo(connectorDBInfoId, req);
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenObj = ZRDCConnector.checkDetailsAndProcess(req, service);
        return tokenObj;
    }

    @Override
    public boolean isModStatusReq(String service) {        
        // Module status tracking is never required for this group.
        return false;
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        String orgName = null;
        // The base URL is returned as the single "portals" value, without any remote call.
        orgName = ZRDCUtil.getBaseURL();
        JSONObject portalsObj = new JSONObject();
        portalsObj.put("portals", orgName);
        return portalsObj;
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // For a new connection (null id) only the base details are returned.
        if (connDBInfoId == null) {
            return authDets;
        }
        ZRDCConnector conn = new ZRDCConnector(connDBInfoId, req);
        // The re-auth check runs before any stored details are read.
        conn.checkifReAuthAllowed();
        Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBDCConnDetails", connDBInfoId);
        // Index 0 is reported as both client name key and account name, index 3 as the auth
        // domain, and index 4 as the sub-service.
        authDets.put("clientNameKey", connDBInfoDetails[0]);
        authDets.put("account_name", connDBInfoDetails[0]);
        authDets.put("auth_domain", connDBInfoDetails[3]);
        if(service.equals("desktopcentralop") || service.equals("patchmanagerplusop") || service.equals("mobiledevicemanagerop")){
            // Only the three listed services get auth_mode: "local_authentication" maps to Basic,
            // and any other domain value maps to Domain.
            if(!connDBInfoDetails[3].equals("local_authentication")) {
                authDets.put("auth_mode", "Domain");
            } else {
                authDets.put("auth_mode", "Basic");
            }
        }
        authDets.put("sub_service", connDBInfoDetails[4]);
        // The mobile device service gets a live check through getTokenValidity; other services get
        // the stored value at index 1.
        authDets.put("is_token_valid", connDBInfoDetails[4].equals("mobiledevicemanagerop")? getTokenValidity(req) : connDBInfoDetails[1]);
        return authDets;
    }
    
    /**
     * Reads the connection id from the request attribute "conndbinfoid", so that attribute must
     * hold a numeric string. It sends a GET to the stored address plus the module report path,
     * with the decrypted stored token as Authorization. A 200 reply gives the localized active
     * message, and any other code gives the revoked one.
     */
    public static String getTokenValidity(ZDBRequest req) throws Exception{
        Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBDCConnDetails", Long.parseLong((String) req.getAttribute("conndbinfoid")));
        TargetURL turl = new TargetURL(connDBInfoDetails[0]+"/api/v1/mdm/reports/modules", TargetURL.Method.GET);
        turl.addHeader("Authorization", EARUtil.decrypt(connDBInfoDetails[2]), true, false);
        int responseCode = turl.execute(true);
        if(responseCode == 200){
            return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
        } else {
            return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
        }
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // Starts from ZRDCUtil's module and field maps. The service branches below replace this
        // with fetchModulesList output, and other services get it unchanged.
        JSONObject orgDetsResp = ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRDCUtil.DC_MODULEID_FIELDS_MAP, this, connDBInfoId, null, ZRDCUtil.DC_MOD_DETAILS_MAP);
        if(service.equals("desktopcentralop") || service.equals("mobiledevicemanagerop") || service.equals("patchmanagerplusop")){
            String address = null;
            String authToken = null;
            // A saved connection uses its stored address and decrypted token. A new one takes
            // TOKEN from the request, plus ACCOUNT on on-premise builds or the base URL on cloud
            // builds.
            if (connDBInfoId != null) 
            {                
                Object[] connDBInfoDetails = ConnectorUtil.getDBDetails("ZDBDCConnDetails", connDBInfoId);
                authToken = EARUtil.decrypt(connDBInfoDetails[2]);
                address = (String) connDBInfoDetails[0];
            } 
            else 
            {
                authToken = req.getParameter("TOKEN");
                if(ZDBUtil.IS_ONPREMISE_BUILD) {
                    address = req.getParameter("ACCOUNT");         
                } else     
                {
                    address = ZRDCUtil.getBaseURL();  //Zoho Cloud
                }        
            }
            ArrayList<String> modules = ZRDCUtil.fetchModules(address, authToken, service);
            orgDetsResp = ZRDCUtil.fetchModulesList(modules, orgDetsResp, service);
        } else if(service.equals("patchmanagerpluscloud")){
            // A fresh one-hour OAuth token is requested on every call for this service.
            String oAuthToken = "Zoho-oauthtoken " + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(), "PatchManagerPlusCloud", zrdcCommonInfo.getConsumerKey(service), SCOPE);
            if (connDBInfoId != null) 
            {
                ArrayList<String> modules = ZRDCUtil.fetchModules(ZRDCUtil.getBaseURL(), oAuthToken, service);
                orgDetsResp = ZRDCUtil.fetchModulesList(modules, orgDetsResp, service);
            } 
            else 
            {
                // For a new connection, consent is enabled first, and modules are fetched only
                // when the reply's status is "success"; otherwise the map-based response is
                // returned. The reply is parsed as JSON, so a non-JSON reply throws here.
                JSONObject isEnabled = new JSONObject(ZRDCConnector.enableConsentInDc(req, oAuthToken));
                if(isEnabled.getString("status").equals("success")){
                    ArrayList<String> modules = ZRDCUtil.fetchModules(ZRDCUtil.getBaseURL(), oAuthToken, service);
                    orgDetsResp = ZRDCUtil.fetchModulesList(modules, orgDetsResp, service);
                }
            }
        }
        return orgDetsResp;
    }
    
    public static String validateAddress(String account) throws Exception {
        URL url = new URL(account);
        return url.getProtocol()+"://"+url.getHost()+(url.getPort() == -1 ? "" : ":"+url.getPort());
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return DESKTOP_CENTRAL_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return DESKTOP_CENTRAL_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return DESKTOP_CENTRAL_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.zrdc.accountname");
    }

}
