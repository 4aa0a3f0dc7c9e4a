/*
 * Supplies the Mailchimp parts of the shared connector setup flow. These are the scheduler details
 * for initial, recurring and sync-now runs, the per-connector DB info, the campaign list for
 * sub-entity selection, the OAuth details, and the exchange of an authorization code for a token
 * plus account metadata. getTokenFromCode returns the token encrypted, and getSubEntities decrypts
 * it again before calling Mailchimp. One instance is created when the class loads, and getInstance
 * returns it.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MChimpCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,MChimpConstants, MChimpErrorCodes {
    private static MChimpCommonInfo mchimpCommonInfo = new MChimpCommonInfo();
    /**
     * Each schedule array holds a task name, the task class to run, and the schedule variable that
     * carries the connector DB id. The sync task reads MCHIMPSYNCCONNDBID or
     * MCHIMPSYNCNOWCONNDBID, so the two sync arrays share a class and differ only in that key.
     */
    private static final String[] MCHIMP_INITIAL_MONITOR_SCHEDULER_DETAILS = {"MChimpInitialSchedulerTask", "com.zoho.reports.connector.mailchimp.ZRMChimpInitialSchTask","MCHIMPINITIALCONNDBID"};
    private static final String[] MCHIMP_SYNC_SCH_DETAILS = {"MChimpSyncSchTask", "com.zoho.reports.connector.mailchimp.ZRMChimpSyncSchTask","MCHIMPSYNCCONNDBID"};
    private static final String[] MCHIMP_SYNCNOW_SCH_DETAILS = {"MChimpSyncSchTask", "com.zoho.reports.connector.mailchimp.ZRMChimpSyncSchTask","MCHIMPSYNCNOWCONNDBID"};

    public MChimpCommonInfo() {
        super(ConnectorService.MCHIMP.getGroup());
    }

    public static ConnectorCommonInfo getInstance() {
        return mchimpCommonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return MCHIMP_INITIAL_MONITOR_SCHEDULER_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return MCHIMP_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return MCHIMP_SYNCNOW_SCH_DETAILS;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new MChimpDBInfo(connectorDBInfoId,req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req,"zrpt.conn.js.accname");
    }

    @Override
    public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        String accessToken = req.getParam("TOKEN");
        String dataCentre = req.getParam("ACCOUNT");
        JSONArray campaignDetails = new JSONArray();
        List<MChimpUtil.Campaign> campaignList = null;

        if(connDBInfoId != null){
            MChimpConnector mc = new MChimpConnector(connDBInfoId,req,false);
            accessToken = ((MChimpDBInfo) mc.dbInfo).getAccessToken();
            dataCentre = ((MChimpDBInfo) mc.dbInfo).getDataCenter();
            campaignList = MChimpUtil.getCampaignsfromMchimp(EARUtil.decrypt(accessToken), dataCentre, req, null, null);
        }
        else{
            Integer cursor = null;
            // Only the setup path forwards a cursor, parsed from the CURSOR parameter; a
            // non-numeric value throws NumberFormatException.
            if(req.getParam("CURSOR") != null) {
                cursor = Integer.parseInt(req.getParam("CURSOR"));
            }
            campaignList = MChimpUtil.getCampaignsfromMchimp(EARUtil.decrypt(accessToken), dataCentre, req, null, null, cursor);
        }

        for(MChimpUtil.Campaign campaign: campaignList){
            JSONObject camp = new JSONObject();
            String campaignId = campaign.getCampaignId();
            String campaignName = campaign.getCampaignTitle();
            // An untitled campaign falls back to its subject line, so the picker still shows a
            // name.
            if(campaignName.equals("")){
                campaignName = campaign.getSubjTitle();
            }
            String sentTime = campaign.getSendTime();
            String listId = campaign.getListId();
            camp.put("id", campaignId);
            camp.put("name", campaignName);
            camp.put("sent_time", sentTime);
            camp.put("list_id", listId);
            campaignDetails.put(camp);
        }
        JSONObject accountDets = new JSONObject();
        accountDets.put("campaigns", campaignDetails);
        return accountDets;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // The shared ConnectorUtil helper builds the module and field details from MChimpUtil's
        // module-to-default-columns and module-id-to-details maps.
        JSONObject orgDetsResp = ConnectorUtil.getModVsFieldsFromJSON(req, service, MChimpUtil.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, MChimpUtil.MODID_VS_DETAILS);
        return orgDetsResp;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String account, String accIds) throws Exception {
        // Besides the generic setup check, importing into an existing database reads the USERID
        // and USERNAME parameters. MChimpUtil uses them to check whether that account is already
        // imported there.
        this.checkAndThorwIfUserCanSetup(req.getZUID(),req,service);
        if(dbId!=null){
            MChimpUtil.checkIfAccImportedInDB(dbId, req.getRequiredParam("USERID"), req.getRequiredParam("USERNAME"));
        }
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception{
        // A non-null connector id means an existing connection is being re-authenticated.
        boolean isReauth = connDBInfoId != null;
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("redirect_url", req.getServerURL() + req.getReportsContextName() + "/connector/mailchimp/ZRMChimpRedirect.jsp");
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            authDets.put("showCopyRedirectUrl", true);
        }
        // The configured client id and secret go into the response only when the service needs
        // special OAuth handling. In addition, either MChimpUtil.op_CLIENTID must be empty, or the
        // call must be a re-authentication by the owner of the consumer keys.
        if(isSplHandlingNeededForOAuth(service) &&
                (MChimpUtil.op_CLIENTID.equals("") || ((isReauth) && ConnectorUtil.isKeysOwner(req.getZUID(), getConsumerKeyPropName(service))))){
            authDets.put("client_id", MChimpUtil.op_CLIENTID);
            authDets.put("client_secret", MChimpUtil.op_CLIENTSECRET);
        }
        authDets.put("user_authentication_url", MChimpUtil.getUserAuthURL(req));
        if(isReauth){
            // checkifReAuthAllowed runs before the account name and token validity are read, so
            // any exception it raises ends the call with no response.
            MChimpConnector zc = new MChimpConnector(connDBInfoId, req, true);
            zc.checkifReAuthAllowed();
            authDets.put("account_name", zc.getClientName());
            authDets.put("is_token_valid", zc.getTokenValidity(req));
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception{
        String code = req.getParam("CODE");
        // Exchanges the CODE parameter for an access token, then reads the data centre, user id
        // and account name from the metadata. The data centre is returned as "account", the same
        // parameter that getSubEntities reads as the data centre.
        String access_token = MChimpUtil.getAccessToken(code,req);
        JSONObject metaData = MChimpUtil.getMetaDataObject(access_token);
        String dataCentre = metaData.getString("dc");
        String accountId = metaData.getString("user_id");
        String accountName = metaData.getString("accountname");
        JSONObject account_details = new JSONObject();
        account_details.put("access_token", EARUtil.encrypt(access_token));
        account_details.put("account", dataCentre);
        account_details.put("user_id", accountId);
        account_details.put("user_name", accountName);
        // The data time zone is fixed to GMT for every Mailchimp account.
        account_details.put("data_timezone",ConnectorUtil.getTimeZoneObject("GMT"));
        return account_details;
    }

}
