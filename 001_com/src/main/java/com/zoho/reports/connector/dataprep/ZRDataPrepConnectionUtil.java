/*
 * Issues HTTP calls to the remote data-prep service. Each public fetch method builds a URL under
 * getBaseURL, escapes its path segments with encodePathSegment, sends the request through
 * connectDprepAndGetRespAsStr and parses the body as a JSON object. connectDataPrep attaches
 * either an OAuth access token or internal service authentication and executes the request. It
 * turns any status other than 200, 201 or 202 into a ZDBException carrying
 * ZOHO_DATAPREP_CONNECTION_FAILED. In ZRDataPrepUtil, the listings use service authentication and
 * sync status uses OAuth.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.TargetURL;

import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZRDataPrepConnectionUtil implements ZRDataPrepConstants, ZRDataPrepErrorCodes {

    private static final Logger LOGGER = Logger.getLogger(ZRDataPrepConnectionUtil.class.getName());

    private static final String DATAPREP_INTERNAL_URL_CONFIG = "dataprep.internal.domain";
    private static final String ZA_DATAPREP_URL_CEKEY = "conn.dataprep.cekey";

    public static String getBaseURL() {
        String dataPrepHost = ZDBGeneralUtil.getServerOrCEURL(DATAPREP_INTERNAL_URL_CONFIG, ZA_DATAPREP_URL_CEKEY);
        String baseUrl = "http://" + dataPrepHost;
        return baseUrl;
    }

    public static JSONObject getAllPortals(ZDBRequest req, boolean isOAuth, String accessToken) throws Exception {
        String baseUrl = getBaseURL() + "/dataprepapi/portalsetups/list_portals";
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.GET);
        JSONObject result = new JSONObject(connectDprepAndGetRespAsStr(req, targetURL, isOAuth, accessToken));
        return result;
    }

    public static JSONObject getAllProjects(ZDBRequest req, String portalName, boolean isOAuth, String accessToken) throws Exception {
        String baseUrl = getBaseURL() + "/workspace/" + encodePathSegment(portalName) + "/dataprepapi/projects";
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.GET);
        JSONObject result = new JSONObject(connectDprepAndGetRespAsStr(req, targetURL, isOAuth, accessToken));
        return result;
    }

    public static JSONObject getDataSets(ZDBRequest req, String portalName, String projectId, boolean isOAuth, String accessToken) throws Exception {
        String baseUrl = getBaseURL() + "/workspace/" + encodePathSegment(portalName) + "/dataprepapi/projects/" + encodePathSegment(projectId) + "/datasets";
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.GET);
        JSONObject result = new JSONObject(connectDprepAndGetRespAsStr(req, targetURL, isOAuth, accessToken));
        return result;
    }

    public static JSONObject storeExpSchConfig(ZDBRequest req, String portalName, String dSetId, JSONObject params, boolean isOAuth, String accessToken) throws Exception {
        String baseUrl = getBaseURL() + "/workspace/" + encodePathSegment(portalName) + "/dataprepapi/datasets/" + encodePathSegment(dSetId) + "/export_schedule";
        // The POST sends the whole schedule configuration as one input_data parameter holding the
        // JSON text of params.
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.POST);
        targetURL.addParam("input_data", params.toString(), false, false, false);
        JSONObject result = new JSONObject(connectDprepAndGetRespAsStr(req, targetURL, isOAuth, accessToken));
        return result;
    }

    public static JSONObject getDSetSyncStatus(ZDBRequest req, String portalName, String dSetId, boolean isOAuth, String accessToken) throws Exception {
        String baseUrl = getBaseURL() + "/workspace/" + encodePathSegment(portalName) + "/dataprepapi/datasets/" + encodePathSegment(dSetId) + "/sync_status";
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.GET);
        JSONObject result = new JSONObject(connectDprepAndGetRespAsStr(req, targetURL, isOAuth, accessToken));
        return result;
    }

    /**
     * URLEncoder does form encoding, which turns spaces into '+'. Replacing '+' with %20 gives
     * path-style spacing and leaves real plus signs alone, since those are already encoded as %2B.
     * Example: 'Sales Q1+Q2' becomes 'Sales%20Q1%2BQ2'. A null value becomes the text 'null'.
     */
    private static String encodePathSegment(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * The body is read only after connectDataPrep returns without throwing, so a failed status
     * never reaches the JSON parsing in the callers.
     */
    public static String connectDprepAndGetRespAsStr(ZDBRequest req, TargetURL targetURL, boolean isOAuth, String accessToken) throws Exception {
        connectDataPrep(req, targetURL, isOAuth, accessToken);
        return targetURL.getResponseAsString();
    }

    public static void connectDataPrep(ZDBRequest req, TargetURL targetURL, boolean isOAuth, String accessToken) throws Exception {
        try {
            if (isOAuth) {
                targetURL.appendOAuth(accessToken);
            } else {
                // Without OAuth, internal service authentication built from the request is
                // attached in place of a user token.
                targetURL.appendISCAuth(false, null, req);
            }
            LOGGER.log(Level.INFO, "Zoho Data Prep URL {0}", targetURL.getURLForLogging());
            int status = targetURL.execute();
            // Redirects, errors and any 2xx code other than these three all fail. The body is read
            // first so it can be logged with the status before the exception is thrown.
            if (status != 200 && status != 201 && status != 202) {
                String resp = targetURL.getResponseAsString();
                String messageToLog = "DataPrep  Response " + resp + "Status " + status;
                LOGGER.log(Level.INFO, messageToLog);
                throw new ZDBException(ZOHO_DATAPREP_CONNECTION_FAILED, new Object[]{I18NAPI.g(req, "zrpt.connector.js.survey")}, null);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
}
