/*
 * Shapes remote data-prep responses into the JSON the connector UI reads and manages the user's
 * OAuth tokens. Portal and org-detail listings call ZRDataPrepConnectionUtil with internal service
 * authentication. Sync status first exchanges a stored refresh token for an access token. Tokens
 * are issued under the client id from ZRDataPrepCommonInfo and the scopes in ZRDataPrepConstants.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRDataPrepUtil implements ZRDataPrepConstants, ZDBMetaDataConstants {

    /**
     * Keeps only the portals whose PORTAL_OWNER equals the caller's ZUID, and reports each one
     * with its portal name as both id and name plus an empty orgdetails array. If no portal
     * matches, portals is an empty array.
     */
    public static JSONObject getOwnedPortals(ZDBRequest req) throws Exception {
        JSONObject result = ZRDataPrepConnectionUtil.getAllPortals(req, false, null);
        JSONObject response = new JSONObject();
        JSONArray portalArr = new JSONArray();
        JSONArray allPortal = result.getJSONObject("portalsetting").getJSONArray("portal");
        for (int i = 0; i < allPortal.length(); i++) {
            JSONObject portal = allPortal.getJSONObject(i);
            if (portal.getLong("PORTAL_OWNER") == req.getZUID()) {
                JSONObject portalJson = new JSONObject();
                JSONArray detsArr = new JSONArray();
                portalJson.put("id", portal.getString("PORTAL_NAME"));
                portalJson.put("name", portal.getString("PORTAL_NAME"));
                portalJson.put("orgdetails", detsArr);
                portalArr.put(portalJson);
            }
        }
        response.put("portals", portalArr);
        return response;
    }

    /**
     * Makes one projects call and then one dataset call per project, flattening every dataset into
     * a single list tagged with its project id and name. Example: project A with datasets d1 and
     * d2 and project B with none take three remote calls and yield two entries, both tagged with
     * A.
     */
    public static JSONObject getOrgDetails(ZDBRequest req, String portalName) throws Exception {
        JSONObject projects = ZRDataPrepConnectionUtil.getAllProjects(req, portalName, false, null);
        JSONArray prjtsArr = projects.getJSONArray("projects");
        JSONArray dataSetsByCategory = new JSONArray();
        for (int i = 0; i < prjtsArr.length(); i++) {
            JSONObject prjs = prjtsArr.getJSONObject(i);
            String projId = prjs.getString("id");
            String projName = prjs.getString("name");
            JSONObject datasets = ZRDataPrepConnectionUtil.getDataSets(req, portalName, projId, false, null);
            JSONArray datasetArr = datasets.getJSONArray("datasets");
            for (int j = 0; j < datasetArr.length(); j++) {
                JSONObject dset = datasetArr.getJSONObject(j);
                String dsetId = dset.getString("id");
                String dsetName = dset.getString("name");
                JSONObject dSetObj = new JSONObject();
                dSetObj.put("dataSetId", dsetId);
                dSetObj.put("dataSetName", dsetName);
                dSetObj.put("projId", projId);
                dSetObj.put("projName", projName);
                dataSetsByCategory.put(dSetObj);
            }
        }
        JSONObject response = new JSONObject();
        response.put("orgName",portalName);
        response.put("sub_entities", new JSONObject().put("dataSets", dataSetsByCategory));
        return response;
    }
    
    /**
     * Reads the first entry of dataset.dataset and adds the keys the UI reads, copied from name,
     * last_imported_time and next_import_time. An empty array makes getJSONObject(0) throw.
     */
    public static JSONObject getDSetSyncStatus(ZDBRequest req, String portalName, String dSetId, long zuId, String refreshToken, String serviceName) throws Exception {
        String accessToken = getAccessTokenFromRefreshToken(req, refreshToken, serviceName);
        JSONObject datasets = ZRDataPrepConnectionUtil.getDSetSyncStatus(req, portalName, dSetId, true, accessToken);
        JSONObject obj = datasets.getJSONObject("dataset").getJSONArray("dataset").getJSONObject(0);
        obj.put("entityName", obj.getString("name"));
        obj.put("status",obj.getString("status"));
        obj.put("lastSyncTime", obj.getString("last_imported_time"));
        obj.put("nextSyncTime", obj.getString("next_import_time"));
        return obj;
    }
    
    public static String getDataPrepIAMClientID() throws Exception {
        return ZRDataPrepCommonInfo.getInstance().getConsumerKey(ConnectorService.DATAPREP.getService());
    }

    public static String getRefreshTokenForUser(ZDBRequest req, String serviceName) throws Exception {
        // The refresh token is requested with the constant scopes expanded for this service name,
        // and it is returned encrypted by EARUtil.
        String refreshToken = ConnectorUtil.generateInternalOAuthRefreshToken(req, getDataPrepIAMClientID(), serviceName, ConnectorUtil.getFullOAuthAPIScopes(DATAPREP_OAUTH_SCOPES, serviceName), req.getZUID());
        return EARUtil.encrypt(refreshToken);
    }

    public static String getAccessTokenFromRefreshToken(ZDBRequest req, String refreshToken, String serviceName) throws Exception {
        try {
            return ConnectorUtil.getUserOAuthToken(req, getDataPrepIAMClientID(), serviceName, refreshToken, req.getZUID());
        } catch (Exception ex) {
            // Any failure in the exchange, whatever its cause, is reported as CONN_AUTH_NEEDED
            // with the ZUID in the message, and the original exception is not passed on.
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, "DataPrep Refreshtoken expired for ZUID: " + req.getZUID());
        }
    }
    
    /**
     * Only the exact configuration value true enables this, and a missing property defaults to
     * false. While it is false, ZRDataPrepConnector.create does not send the schedule
     * configuration.
     */
    public static boolean isDPrepBuildUpdated() {
        return "true".equals(ZDBGeneralUtil.getPropFromConfiguration("conn.dataprep.build.updated", "false"));
    }
}
