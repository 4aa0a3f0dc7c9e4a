/*
 * Static helpers for calling the remote API: listing portals, reading one portal, starting an
 * export and downloading its CSV archive, plus building the callback URL the remote side uses to
 * notify this server. Every call goes through executeAPICall, which signs the request and picks
 * ISC authentication for online calls or OAuth for offline ones. Offline calls read the access
 * token from a request attribute, so addAuthTokenToReq must run before initiateExport or
 * downloadCSV. Endpoint URLs join two global settings, server URL and API version, with a portal
 * screen name and a path constant.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZSalesIQConnectionUtil implements ZSalesIQConstants, ZSalesIQErrorCodes {

    public static final Logger LOGGER = Logger.getLogger(ZSalesIQConnectionUtil.class.getName());

    public static JSONArray getPortals(ZDBRequest req) throws Exception {
        JSONObject response;
        try {
            TargetURL url = new TargetURL(getPortalsListURL(), TargetURL.Method.GET);
            // Adds the additional_params value "role,plan" to the portal list request.
            url.addParam(PARAM_ADDITIONAL_PARAMS, ROLE + "," + PLAN, false, true, false);
            // Online call: authenticated with ISC credentials, not with a stored OAuth token.
            executeAPICall(req, url, true);
            response = url.getResponseAsJSONObject();
        } catch (Exception ex) {
            // Every failure while building, sending or parsing the request is rethrown as
            // ZSALESIQ_PORTALS_FETCH_FAILED with the cause attached.
            throw new ZDBException(ZSALESIQ_PORTALS_FETCH_FAILED, null, ex);
        }
        // This read sits outside the try, so a response without a "data" array raises the JSON
        // library's exception rather than the wrapped error.
        return response.getJSONArray("data");
    }

    public static JSONObject getPortalInfo(ZDBRequest req, String screenName) throws Exception {
        // Unlike getPortals, failures here propagate unwrapped.
        TargetURL url = new TargetURL(getPortalsListURL() + "/" + screenName, TargetURL.Method.GET);
        executeAPICall(req, url, true);
        JSONObject response = url.getResponseAsJSONObject();
        return response.getJSONObject("data");
    }

    public static String getNotifyURL(ZDBRequest req, long dbId, long connDBInfoId, String moduleName, String mode) {
        // Builds the notification URL on this server's /integapi endpoint. It carries the action
        // name, json output and error formats, API version 1.0, and the database id, connector
        // record id, module name and mode, so each callback can be matched to one module of one
        // connector.
        String baseUrl = ConnectorUtil.getServerURL() + "/integapi";
        TargetURL url = new TargetURL(baseUrl, TargetURL.Method.GET);
        url.addParam("ZOHO_ACTION", "SALESIQNOTIFY", false, false, false);
        url.addParam("ZOHO_OUTPUT_FORMAT", "json", false, false, false);
        url.addParam("ZOHO_ERROR_FORMAT", "json", false, false, false);
        url.addParam("ZOHO_API_VERSION", "1.0", false, false, false);
        url.addParam("DBID", String.valueOf(dbId), false, false, false);
        url.addParam("CONNDBINFOID", String.valueOf(connDBInfoId), false, false, false);
        url.addParam("MODULENAME", moduleName, false, false, false);
        url.addParam("MODE", mode, false, false, false);
        return url.getFullURI().toString();
    }

    public static void addAuthTokenToReq(ZDBRequest req, String refreshToken, String consumerKey, long ownerZuid) throws Exception {
        // Exchanges the stored refresh token for an access token and keeps it on the request for
        // later offline calls in the same request.
        String accessToken = ConnectorUtil.getUserOAuthToken(req, consumerKey, SERVICE_NAME, refreshToken, ownerZuid);
        req.setAttribute(ACCESS_TOKEN, accessToken);
    }

    public static int executeAPICall(ZDBRequest req, TargetURL url, boolean isOnline) throws Exception {
        // isOnline chooses the authentication scheme; the offline branch depends on an access
        // token already stored on the request.
        if (isOnline) {
            url.appendISCAuth(false, null, null);
        } else {
            url.appendOAuth(getAccessTokenFromReq(req));
        }
        // The signature parameter is added in both branches, after authentication. The HTTP status
        // from execute is returned without checking, so callers decide what counts as success.
        url.addParam("iscsignature", SecurityUtil.sign(), true, true, false);
        return url.execute();
    }

    public static String getAccessTokenFromReq(ZDBRequest req) {
        return (String) req.getAttribute(ACCESS_TOKEN);
    }

    public static String getRefreshTokenFromUser(ZDBRequest req, String clientId) throws Exception {
        String[] scopeList = ConnectorUtil.getFullOAuthAPIScopes(SCOPE_LIST, SERVICE_NAME);
        String refreshToken = ConnectorUtil.generateInternalOAuthRefreshToken(req, clientId, SERVICE_NAME, scopeList, req.getZUID());
        return refreshToken;
    }

    /**
     * qaMode 0 or any unknown value sends the caller's startTime. Mode 1 reads the initial-fetch
     * override, and mode 2 reads the sync override; each falls back to startTime when unset. For
     * example, mode 2 with no setting and startTime 1000 yields "1000".
     */
    private static String getFromTime(long startTime, int qaMode) {
        String defaultValue = String.valueOf(startTime);
        switch (qaMode) {
            case 0:
            default:
                return defaultValue;
            case 1:
                return ZDBGlobalSettings.get(QA_MODE_INITIAL_FROM, defaultValue);
            case 2:
                return ZDBGlobalSettings.get(QA_MODE_SYNC_FROM, defaultValue);
        }
    }

    private static String getToTime(int qaMode) {
        // The default is the current time, taken when this method is called; modes 1 and 2 may
        // replace it with the configured QA end time.
        String defaultValue = String.valueOf(System.currentTimeMillis());
        switch (qaMode) {
            case 0:
            default:
                return defaultValue;
            case 1:
                return ZDBGlobalSettings.get(QA_MODE_INITIAL_TO, defaultValue);
            case 2:
                return ZDBGlobalSettings.get(QA_MODE_SYNC_TO, defaultValue);
        }
    }

    public static int initiateExport(ZDBRequest req, String orgId, long startTime, String callBackURL, int modStatus, int qaMode) throws Exception {
        TargetURL url = new TargetURL(getExportInitiateURL(orgId), TargetURL.Method.GET);
        url.addParam(PARAM_FROM_TIME, getFromTime(startTime, qaMode), false, true, false);
        url.addParam(PARAM_TO_TIME, getToTime(qaMode), false, true, false);
        url.addParam(PARAM_CALLBACKURL, callBackURL, false, true, false);
        int status = executeAPICall(req, url, false);
        // A 204 response means no data for the range. The module is marked empty, and no response
        // body is read and no error is raised.
        if (status == 204) {
            LOGGER.log(Level.INFO, "SalesIQ - Empty data encountered");
            return MOD_EMPTY_DATA;
        }
        String response = url.getResponseAsString();
        // 200 and 202 are the only other accepted codes; anything else raises
        // ZSALESIQ_EXPORT_INIT_FAILED carrying the response body.
        if (status != 200 && status != 202) {
            LOGGER.log(Level.INFO, "Export failed :: {0}", response);
            throw new ZDBException(ZSALESIQ_EXPORT_INIT_FAILED, null, null, response);
        }
        LOGGER.log(Level.INFO, "Export visitors inititated ::: {0}", response);
        // On success the caller's status is handed back unchanged, so the caller chooses which
        // MOD_* value follows a started export.
        return modStatus;
    }

    public static void downloadCSV(ZDBRequest req, long fileId, File dir, String orgId) throws Exception {
        TargetURL url = new TargetURL(getDownloadCSVURL(orgId), TargetURL.Method.GET);
        url.addParam(PARAM_ID, String.valueOf(fileId), false, true, false);
        int status = executeAPICall(req, url, false);
        // Only status 200 is treated as success. The body is read as a ZIP archive and its CSV is
        // extracted into dir under a name taken from fileId.
        if (status == 200) {
            InputStream is = url.getResponseStream();
            ConnectorUtil.downloadZIPAndExtractCSVToDir(is, dir, String.valueOf(fileId));
        } else {
            throw new ZDBException(ZSALESIQ_DOWNLOAD_FAILED, null, null, url.getResponseAsString());
        }
    }

    public static void revokeRefreshToken(ZDBRequest req) {
        // Revocation never throws. Both a false result and an exception are only logged, so
        // callers continue whether or not the token was revoked.
        try {
            boolean isRevoked = ConnectorUtil.revokeInternalRefreshToken(req);
            if (isRevoked) {
                LOGGER.log(Level.INFO, "SalesIQ Refresh Token deletion success");
            } else {
                LOGGER.log(Level.INFO, "SalesIQ Refresh Token deletion failure");
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "SalesIQ Refresh Token deletion failure");
        }
    }

    public static String getPortalsListURL() {
        return getSalesIQServerURL() + API_PORTALS_URL;
    }

    public static String getExportInitiateURL(String screenName) {
        return getSalesIQServerURL() + "/" + screenName + API_INIT_EXPORT;
    }

    public static String getDownloadCSVURL(String screenName) {
        return getSalesIQServerURL() + "/" + screenName + API_DOWNLOAD_CSV;
    }

    public static String getSalesIQServerURL() {
        // The two settings are joined with nothing between them. With server S and version V,
        // screen name p gives an export URL of S + V + "/p" + API_INIT_EXPORT.
        return ZDBGlobalSettings.get("conn.zsalesiq.server.url") + ZDBGlobalSettings.get("conn.zsalesiq.api.version");
    }
}
