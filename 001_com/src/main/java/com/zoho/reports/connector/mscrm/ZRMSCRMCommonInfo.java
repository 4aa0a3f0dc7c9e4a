/*
 * Supplies the MSCRM-specific answers that the shared connector framework asks for while setting
 * up and running scheduled fetches. It gives the scheduler descriptors for the initial, sync and
 * sync-now tasks, a factory for the connector's DB info, and status and org lookups delegated to
 * ZRMSCRMUtil. It also builds the JSON that drives the authentication screen and exchanges tokens
 * for the org listing. One eagerly created instance is shared through getInstance, and the private
 * constructor binds it to the MSCRM service group.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class holds all the connector related method definitions which would be called either while scheduler creation or as a part of the scheduler execution
 */
public class ZRMSCRMCommonInfo extends ConnectorCommonInfo implements ZRMSCRMConstants {
    private static ZRMSCRMCommonInfo mscrmCommonInfo = new ZRMSCRMCommonInfo();
    /**
     * Each descriptor holds three entries: the task name, the task class, and the schedule
     * variable that carries the connector DB info id. The third entries must equal the variable
     * names in ZRMSCRMConstants that the task classes read back.
     */
    public static final String[] MSCRM_INITIAL_SCH_DETAILS = {"MSCRMInitialSchTask", "com.zoho.reports.connector.mscrm.ZRMSCRMInitialSchTask", "MSCRMINITIALCONNDBID"};
    /**
     * The sync and sync-now descriptors share the same task name and class and differ only in
     * their variable name. ZRMSCRMSyncSchTask reads both names, so one task class serves both.
     */
    public static final String[] MSCRM_SYNC_SCH_DETAILS = {"MSCRMSyncSchTask", "com.zoho.reports.connector.mscrm.ZRMSCRMSyncSchTask", "MSCRMSYNCCONNDBID"};
    public static final String[] MSCRM_SYNC_SCHNOW_DETAILS = {"MSCRMSyncSchTask", "com.zoho.reports.connector.mscrm.ZRMSCRMSyncSchTask", "MSCRMSYNCNOWCONNDBID"};

    private ZRMSCRMCommonInfo() {
        super(ConnectorService.MSCRM.getGroup());
    }

    public static ZRMSCRMCommonInfo getInstance() {
        return mscrmCommonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return MSCRM_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return MSCRM_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return MSCRM_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public ZRMSCRMDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRMSCRMDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zr.org.js.orgname");
    }

    /**
     * Only status is mapped; dbStatus is ignored.
     */
    @Override
    public String getModStatus(ZDBRequest req, int status, int dbStatus) {
        return ZRMSCRMUtil.getModuleStatus(req, status);
    }

    /**
     * Only connDBInfoId is used; service, dbId and portalId do not affect the result.
     */
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        return ZRMSCRMUtil.getOrgAndModuleDetails(req, connDBInfoId);
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // A null id means a first-time connection; a non-null id means an existing connection is
        // being re-authenticated.
        boolean isReauth = (connDBInfoId != null);
        JSONObject json = super.getAuthDetails(req, service, connDBInfoId);
        json.put("is_authentication_required", true);
        json.put("is_client_credentials_required", false);
        json.put("auth_type", getAuthType(req, service));
        json.put("is_org_model", isOrgModel(service));
        json.put("redirect_url", ZRMSCRMUtil.getRedirectURL(req));
        json.put("user_authentication_url", ZRMSCRMUtil.getLoginUrl(req, isReauth));
        // On-premise builds need their own client keys, so the screen is told whether a client id
        // is configured and to show the redirect URL for copying.
        if (ZDBUtil.IS_ONPREMISE_BUILD) {
            json.put("is_keys_present", !ZRMSCRMUtil.op_CLIENTID.equalsIgnoreCase(""));
            json.put("showCopyRedirectUrl", true);
        }
        if (isReauth) {
            // checkifReAuthAllowed runs before any account detail is added, so an exception from
            // it stops the response from being built.
            ZRMSCRMConnector conn = new ZRMSCRMConnector(connDBInfoId, req);
            conn.checkifReAuthAllowed();
            json.put("account_name", conn.dbInfo.getClientName());
            json.put("instance_url", conn.dbInfo.getInstanceURL());
            json.put("is_token_valid", conn.getTokenValidity(req));
            if (ZDBUtil.IS_ONPREMISE_BUILD) {
                // The client id and secret are returned only when the requesting user owns the
                // configured keys for this service.
                boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(), getInstance().getConsumerKeyPropName(service));
                json.put("is_keys_owner", isKeysOwner);
                if (isKeysOwner) {
                    json.put("client_id", ZRMSCRMUtil.op_CLIENTID);
                    json.put("client_secret", ZRMSCRMUtil.op_CLIENTSECRET);
                }
            }
        }
        return json;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject json = ZRMSCRMUtil.getRefreshToken(req);
        return json;
    }

    /**
     * Reads the instance URL from ACCOUNT and an encrypted refresh token from TOKEN. It decrypts
     * the token, swaps it for an access token, and queries the user's org at the instance URL
     * followed by the Web API path. The result is a one-element "orgs" array.
     */
    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        String instanceURL = req.getParam("ACCOUNT");
        String token = EARUtil.decrypt(req.getParam("TOKEN"));
        token = ZRMSCRMUtil.getAccessTokenFromRefreshToken(token, instanceURL).getString("token");
        JSONObject data = new JSONObject();
        data.put("orgs", new JSONArray().put(ZRMSCRMUtil.getUserOrgDetails(token, instanceURL+ ZRMSCRMConstants.MSCRM_WEBAPI_PATH)));
        return data;
    }
}
