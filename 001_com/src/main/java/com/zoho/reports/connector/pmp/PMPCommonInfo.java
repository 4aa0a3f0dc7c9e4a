package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PMPCommonInfo extends ConnectorCommonInfo implements PMPConstants {
    private static final Logger LOGGER = Logger.getLogger(PMPCommonInfo.class.getName());
    private static PMPCommonInfo pmpCommonInfo = new PMPCommonInfo();
    
    private PMPCommonInfo() {
        super(ConnectorService.PASSWORDMANAGERPRO.getGroup());
    }
    
    public static PMPCommonInfo getInstance(){
        return pmpCommonInfo;
    }
    
    /**
     * Each array holds a task name, a task class and the scheduler variable key that stores the
     * connection id. Scheduled and sync-now runs differ only in that key, which is why PMPSyncTask
     * reads either key.
     */
    private static final String[] PMP_INITIAL_SCH_DETAILS = new String[] {"PMPInitialTask", "com.zoho.reports.connector.pmp.PMPInitialTask", PMPConstants.TASK_INITIAL_SYNC};
    private static final String[] PMP_SYNC_SCH_DETAILS = new String[] {"PMPSyncTask", "com.zoho.reports.connector.pmp.PMPSyncTask", PMPConstants.TASK_SCH_SYNC};
    private static final String[] PMP_SYNC_SCHNOW_DETAILS = new String[] {"PMPSyncTask", "com.zoho.reports.connector.pmp.PMPSyncTask", PMPConstants.TASK_SYNC_NOW};
    
    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new PMPDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.getValForRequest(req, "zrpt.conn.js.instance");
    }
    
    @Override
    public HashMap<Integer, String> getFetchFromOpts(ZDBRequest req) {
        // Keys are month counts; 99 matches ALL_DATA and means all data.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.last3months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.last6months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.last1year"));
        map.put(99, I18NAPI.g(req, "zrpt.conn.fetchdata.all"));
        return map;
    }
    
    @Override
    public String[] getInitialFetchSchDetails() {
        // The shared static array itself is returned, so callers must not change its elements.
        return PMP_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return PMP_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return PMP_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenDets = new JSONObject();
        String pmpUrl = req.getParam("ACCOUNT");
        String appToken = req.getParam("TOKEN");
        String connDispName = pmpCommonInfo.getDisplayName(req, service);
        
        // Null and empty values are both rejected before any network call is made.
        if (pmpUrl == null || appToken == null || pmpUrl.isEmpty() || appToken.isEmpty()) {
            throw new ZDBException(PMPErrorCodes.PMP_URL_OR_APPTOKEN_MISSING, new Object[] {connDispName}, null, "#ERROR: "+connDispName+" Instance URL or AppToken is missing in the request.");
        }
        
        pmpUrl = checkConnectivity(pmpUrl, connDispName);
        checkBuildNoAndProductName(pmpUrl, connDispName, service);
        validateAppToken(pmpUrl, appToken, connDispName);
        
        tokenDets.put("access_token", EARUtil.encrypt(appToken));
        tokenDets.put("account", pmpUrl);
        return tokenDets;
    }
    
    private String checkConnectivity (String pmpUrl, String connDispName) {
        Socket socket = new Socket();
        URL url = null;
        try {
            url = new URL(pmpUrl);
            String host = url.getHost();
            int port = url.getPort();
            String protocol = url.getProtocol();
            if (port == -1) {
                port = protocol.equals("https") ? 443 : 80;
            }
            socket.connect(new InetSocketAddress(host, port), 5000);
            return (protocol + "://" + host + ":" + port);
        }
        catch (MalformedURLException e){
            throw new ZDBException (PMPErrorCodes.PMP_URL_INVALID, new Object[] {connDispName}, null, "#ERROR: "+connDispName+" Instance URL is malformed.");
        }
        catch (Exception e){
            throw new ZDBException (PMPErrorCodes.PMP_INSTANCE_NOT_REACHABLE, new Object[] {connDispName}, null, "#ERROR: "+connDispName+" Instance Url is not reachable.");
        }
        finally {
            // The socket is closed on every path; a close failure is only logged, so it cannot
            // replace the outcome.
            try {
                socket.close();
            }
            catch (IOException ex) {
                LOGGER.log(Level.INFO, "An exception occurred in checkConnectivity by {0}", ex);
            }
        }
    }
    /**
     * A build of 0 means the build endpoint gave no reply, and then nothing is checked. Password
     * Manager Pro needs at least build 10301. PAM360 must report exactly PAM360 as its product
     * name before its build is held to at least 4000. Other services pass unchecked.
     */
    public void checkBuildNoAndProductName(String pmpUrl, String connDispName, String service) throws Exception {
        int buildNumber = getBuildNumber(pmpUrl);
        LOGGER.log(Level.INFO, "#checkBuildNoAndProductName# Build number is: {0}", buildNumber);
        if (buildNumber == 0) {
            return;
        }
        if (service.equals(ConnectorService.PASSWORDMANAGERPRO.getService())) {
            if (buildNumber < PMP_SUPPORTED_BUILD_NO) {
                throw new ZDBException(PMPErrorCodes.PMP_UNSUPPORTED_BUILD, null, null, "#ERROR: " + connDispName + " build no. is unsupported.");
            }
        }
        else if (service.equals(ConnectorService.PAM360.getService())) {
            String productName = getProductName(pmpUrl);
            LOGGER.log(Level.INFO, "#checkBuildNoAndProductName# Product name is: {0}", productName);
            if (!productName.equals(PAM_PRODUCT_NAME)) {
                throw new ZDBException(PMPErrorCodes.PMP_URL_INVALID, new Object[] {connDispName}, null, "#ERROR: Integrating with wrong Application Name. Please try with any valid " + connDispName + " Instance URL.");
            }
            if (buildNumber < PAM_SUPPORTED_BUILD_NO) {
                throw new ZDBException(PMPErrorCodes.PMP_UNSUPPORTED_BUILD, null, null, "#ERROR: " + connDispName + " build no. is unsupported. You have to upgrade your " + connDispName + " instance.");
            }
        }
    }
    
    public int getBuildNumber (String pmpUrl) {
        String url = pmpUrl + PMP_BUILDNO_URL;
        String resp = PMPUtil.doApiCall(url, TargetURL.Method.GET);
        LOGGER.log(Level.INFO, "#getBuildNumber# Build number is: {0}", resp);
        if (resp == null || resp.isEmpty()) {
            return 0;
        }
        // A non-numeric reply makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(resp.trim());
    }

    public String getProductName(String pmpUrl) {
        String url = pmpUrl + PMP_PRODUCT_NAME_URL;
        String resp = PMPUtil.doApiCall(url, TargetURL.Method.GET);
        if (resp == null || resp.isEmpty()) {
            // An empty name then fails the PAM360 product check.
            return "";
        }
        return resp.trim();
    }
    
    /**
     * Requests at most one user audit entry from the last seven days, only to see whether the
     * token is accepted. A null or empty reply raises nothing. A reply lacking operation or result
     * makes JSONObject throw, and any status other than Success throws PMP_APPTOKEN_INVALID.
     */
    public void validateAppToken(String pmpUrl, String appToken, String connDispName) {
        String url = pmpUrl + PMP_AUDIT_API + "?APP_AUTHTOKEN=" + appToken + "&AUDITTYPE=" + "User" + "&DURATION=" + "LAST_7_DAYS" + "&STARTINDEX=" + "0" + "&LIMIT=" + "1";
        String resp = PMPUtil.doApiCall(url, TargetURL.Method.GET);
        if (resp != null && !resp.isEmpty()) {
            JSONObject receivedResponse = new JSONObject(resp);
            JSONObject operation = receivedResponse.getJSONObject("operation");
            JSONObject result = operation.getJSONObject("result");
            if (!result.get("status").equals("Success")) {
                throw new ZDBException(PMPErrorCodes.PMP_APPTOKEN_INVALID, new Object[] {connDispName}, null, "#ERROR: " + connDispName + " AppToken is not valid.");
            }
        }
    }
    
    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // A non-null id means an existing connection is being reauthorised.
        boolean isReauth = connDBInfoId != null ? true : false;
        
        ZDBDomainMap dm = req.getDomainMap();
        String serverURL = dm.getServerAliasURL(req);
        URL aplusURL = new URL(serverURL);
        
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", isUserAuthenticationReq(service));
        authDets.put("is_client_credentials_required", isClientCredentialsReq(req, service));
        authDets.put("auth_type", getAuthType(req, service));
        authDets.put("host", aplusURL.getHost());
        // URL.getPort gives -1 when the alias URL has no explicit port.
        authDets.put("port", aplusURL.getPort());
        
        if (isReauth) {
            PMPConnector pmp = new PMPConnector(connDBInfoId.longValue(), req);
            // Runs before any stored account details are added to the reply.
            pmp.checkifReAuthAllowed();
            
            authDets.put("account", pmp.getClientName());
            authDets.put("account_name", pmp.getClientName());
            authDets.put("is_token_valid", pmp.getTokenValidity(req));
        }
        
        return authDets;
    }
    
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // Module and field lists come from ConnectorUtil, using the PMP module maps and this
        // instance.
        JSONObject modulesList = ConnectorUtil.getModVsFields(req, service, PMPUtil.PMP_MODULEID_FIELDS_MAP, this, connDBInfoId, null, PMPUtil.PMP_MOD_DETAILS_MAP);
        return modulesList;
    }
}
