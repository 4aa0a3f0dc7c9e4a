/*
 * Supplies Salesforce-specific answers to the connector framework's hooks: scheduler task
 * descriptors, the SFDBInfo for a connection, module status text, authorization details, token
 * exchange and module/field info. Most of the actual work is delegated to SFUtil. getInstance
 * returns one eagerly built instance. Authorization details start from the base class result and
 * add Salesforce keys. On-premise builds get extra keys, and reauthentication adds details read
 * from the existing SFConnector.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class SFCommonInfo extends ConnectorCommonInfo implements SFConstants, ConnectorConstants {

    private static final  SFCommonInfo SF_COMMON_INFO_INSTANCE = new SFCommonInfo();

    /**
     * Each descriptor holds a task name, a task class and a third identifier; sync and sync-now
     * differ only in that third string.
     */
    public static final String[] SF_INITIAL_SCH_DETAILS = new String[]{"SFInitialSchTask", "com.zoho.reports.connector.salesforce.ZDBSFInitialSchTask", "CONNINITIALDBID"};
    public static final String[] SF_SYNC_SCH_DETAILS = new String[]{"SFSyncSchTask", "com.zoho.reports.connector.salesforce.ZDBSFSyncSchTask", "CONNSYNCDBID"};
    public static final String[] SF_SYNC_SCHNOW_DETAILS = new String[]{"SFSyncSchTask", "com.zoho.reports.connector.salesforce.ZDBSFSyncSchTask", "CONNSYNCNOWDBID"};


    public SFCommonInfo(){
        super(ConnectorService.SF.getGroup());
    }


    public static SFCommonInfo getInstance(){
        return SF_COMMON_INFO_INSTANCE;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return SF_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return SF_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails(){
        return SF_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public SFDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new SFDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getModStatus(ZDBRequest req, int status, int dbStatus){
        // dbStatus is ignored; the text depends only on the module status.
        return SFUtil.getModuleStatus(req,status);
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        boolean isReauth = connDBInfoId != null;

        // Keys set below replace any same-named keys in the base result.
        JSONObject json = super.getAuthDetails(req, service, connDBInfoId);
        json.put("is_authentication_required",true);
        json.put("is_client_credentials_required", false);
        json.put("auth_type", getAuthType(req,service));
        json.put("is_org_model", isOrgModel(service));
        json.put("redirect_url",SFUtil.getRedirectURL(req));
        json.put("user_authentication_url",SFUtil.getAuthURL(req));

        if(ZDBUtil.IS_ONPREMISE_BUILD){
            // Keys count as present whenever op_CLIENTID is not an empty string.
            json.put("is_keys_present", !SFUtil.op_CLIENTID.equalsIgnoreCase(""));
            json.put("showCopyRedirectUrl", true);
        }
        if(isReauth){
            SFConnector conn = new SFConnector(connDBInfoId.longValue(),req);
            // The reauthentication check runs before any account detail is read.
            conn.checkifReAuthAllowed();
            json.put("account_name",conn.dbInfo.getUserName());
            json.put("instance_url",conn.dbInfo.getInstanceURL());
            json.put("is_token_valid",conn.getTokenValidity(req));
            if(ZDBUtil.IS_ONPREMISE_BUILD){
                // The client id and secret are added only on on-premise builds, and only when the
                // requesting user owns the keys for this service's consumer-key property.
                boolean isKeysOwner = ConnectorUtil.isKeysOwner(req.getZUID(), getInstance().getConsumerKeyPropName(service));
                json.put("is_keys_owner",isKeysOwner);
                if(isKeysOwner){
                    json.put("client_id",SFUtil.op_CLIENTID);
                    json.put("client_secret",SFUtil.op_CLIENTSECRET);
                }
            }

        }
        return json;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        return SFUtil.getRefreshToken(req);
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // dbId and portalId are not used; only the request and connDBInfoId reach SFUtil.
        return SFUtil.getModuleFieldsInfo(req,connDBInfoId);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req,"zr.org.js.orgname");
    }
}
