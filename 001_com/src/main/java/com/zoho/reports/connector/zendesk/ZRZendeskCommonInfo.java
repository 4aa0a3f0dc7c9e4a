/*
 * Supplies the Zendesk connector's shared settings and its OAuth steps. It names the scheduled
 * task classes and describes the authentication form. It builds the authorization URL and
 * exchanges an authorization code for an encrypted token plus account details. On-premise builds
 * take the client id and secret from the request and return them to the caller. Other builds use
 * the configured consumer key and secret. On re-authentication, a connector is loaded from the
 * stored connector DB info id, and its subdomain and stored credentials replace the placeholders.
 */
package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class ZRZendeskCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,ZRZendeskConstants,ZRZendeskErrorCodes{

    /**
     * Created eagerly and returned by getInstance; the constructor is private, so every caller
     * shares this object.
     */
    private static ZRZendeskCommonInfo zdCommonInfo = new ZRZendeskCommonInfo();

    /**
     * Each schedule array holds a task name, the task class, and the schedule variable from which
     * that class reads the connector DB info id.
     */
    public static final String[] ZENDESK_INITIAL_SCH_DETAILS = {"ZRZendeskInitialSchTask","com.zoho.reports.connector.zendesk.ZRZendeskInitialSchTask","ZENDESKINITIALCONNDBID"};

    public static final String[] ZENDESK_SYNC_SCH_DETAILS = {"ZRZendeskSyncSchTask","com.zoho.reports.connector.zendesk.ZRZendeskSyncSchTask","ZENDESKSYNCCONNDBID"};

    public static final String[] ZENDESK_INCFETCH_SCH_DETAILS = {"ZRZendeskIncFetchSchTask","com.zoho.reports.connector.zendesk.ZRZendeskIncFetchSchTask","ZENDESKINCFETCHCONNDBID"};

    /**
     * Uses the same class as the regular sync but a different variable; ZRZendeskSyncSchTask
     * accepts either variable name.
     */
    public static final String[] ZENDESK_SYNC_SCHNOW_DETAILS = {"ZRZendeskSyncSchTask","com.zoho.reports.connector.zendesk.ZRZendeskSyncSchTask","ZENDESKSYNCNOWCONNDBID"};

    private ZRZendeskCommonInfo() {
        super(ConnectorService.ZENDESK.getGroup());
    }

    public static ZRZendeskCommonInfo getInstance() {
        return zdCommonInfo;
    }

    public String[] getInitialFetchSchDetails() {
        return ZENDESK_INITIAL_SCH_DETAILS;
    }

    public String[] getSyncFetchSchDetails() {
        return ZENDESK_SYNC_SCH_DETAILS;
    }

    public String[] getSyncNowSchDetails() {
        return ZENDESK_SYNC_SCHNOW_DETAILS;
    }

    public String[] getIncFetchSchDetails(){
        return ZENDESK_INCFETCH_SCH_DETAILS;
    }

    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception{
        // Builds a fresh ZRZendeskDBInfo on every call; nothing is cached.
        return new ZRZendeskDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req,"zrpt.conn.subdomain");
    }

    @Override
    public String getModStatus(ZDBRequest req, int status, int dbStatus) {
        // Only status is passed on; dbStatus takes no part in the result.
        return ZRZendeskUtil.getModuleStatus(req, status);
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        JSONObject orgDetsResp = ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRZendeskUtil.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, ZRZendeskUtil.MODID_VS_DETAILS);
        return orgDetsResp;
    }
    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String subDomain, String portalId) throws Exception {
        // The permission check runs first; the subdomain check below runs only when importing into
        // an existing database.
        checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
        if (dbId != null) {
            // getRequiredParam makes ACCOUNT mandatory on this path.
            ZRZendeskUtil.checkIfSubdomainImportedInDB(dbId, req.getRequiredParam("ACCOUNT"));
        }
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // A non-null connector DB info id marks a re-authentication of an existing connection
        // rather than a first setup.
        boolean isReauth = connDBInfoId != null;

        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("auth_type", "OAuth 2.0");
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("redirect_url", ZRZendeskUtil.getRedirectURL(req.getScheme()+"://"+req.getDomainName()+req.getReportsContextName(), req));
        authDets.put("user_authentication_url", getUserAuthURL(req.getScheme()+"://"+req.getDomainName()+req.getReportsContextName(), req, connDBInfoId, service));

        if(ZDBUtil.IS_ONPREMISE_BUILD){
            authDets.put("showCopyRedirectUrl",true);
        }
        // Re-authentication reloads the connector so the form can show the stored email, the bare
        // subdomain and whether the current token still works.
        if(isReauth){
            ZRZendeskConnector zc = new ZRZendeskConnector(connDBInfoId, req);
            zc.checkifReAuthAllowed();
            authDets.put("account_name", ((ZRZendeskDBInfo)zc.dbInfo).getEmailId());
            // A stored account such as "acme.zendesk.com" is split on dots, giving "acme".
            authDets.put("sudDomain", zc.subDomain.split("\\.")[0]);
            authDets.put("is_token_valid", zc.getTokenValidity(req));

            if(ZDBUtil.IS_ONPREMISE_BUILD) {
                authDets.put("client_id", EARUtil.decrypt(ConnectorUtil.getConnOAuthValueForKey(connDBInfoId, getInstance().getConsumerKeyPropName(service))));
                authDets.put("client_secret", EARUtil.decrypt(ConnectorUtil.getConnOAuthValueForKey(connDBInfoId, getInstance().getConsumerSecretPropName(service))));
            }
        }
        return authDets;
    }

    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        JSONObject tokenObj = new JSONObject();
        // Both CODE and ACCOUNT are required; ACCOUNT is the bare subdomain, so "acme" becomes
        // host "acme.zendesk.com".
        String authCode = req.getRequiredParam("CODE");
        String subDomain = req.getRequiredParam("ACCOUNT");
        String domainNameWithContext = req.getScheme()+"://"+req.getDomainName()+req.getReportsContextName();
        String accessToken = "";
        String clientId = "";
        String clientSecret = "";

        // On-premise builds take the client credentials from the request; other builds use the
        // configured consumer key and secret for the service.
        clientId = ZDBUtil.IS_ONPREMISE_BUILD ? req.getRequiredParam("CLIENTID") : getConsumerKey(service);
        clientSecret = ZDBUtil.IS_ONPREMISE_BUILD ? req.getRequiredParam("CLIENTSECRET") : getConsumerSecret(service);

        accessToken = ZRZendeskUtil.getAccessToken(domainNameWithContext, subDomain+".zendesk.com", authCode, (ZDBRequestHttpImpl)req, clientId, clientSecret);
        JSONObject user = ZRZendeskUtil.getCurrentUser(subDomain+".zendesk.com", accessToken);

        // Only admin users pass; the token is exchanged and checked before anything is returned,
        // so a non-admin gets ZENDESK_ADMIN_ONLY_ALLOWED and no token object.
        if(!user.getString("role").equals("admin")){
            throw new ZDBException(ZENDESK_ADMIN_ONLY_ALLOWED, null, null);
        }

        String zrTimeZone = ZRZendeskUtil.getZRTimezone(user.getString("time_zone"));
        // The access token leaves this method only in encrypted form.
        tokenObj.put("access_token", EARUtil.encrypt(accessToken));
        tokenObj.put("email_id", user.getString("email"));
        tokenObj.put("account", subDomain+".zendesk.com");
        // The user's time zone is mapped to the product's time zone before being wrapped.
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject(zrTimeZone));

        if(ZDBUtil.IS_ONPREMISE_BUILD) {
            tokenObj.put("client_id",clientId); //No i18n
            tokenObj.put("client_secret",clientSecret); //No i18n
        }
        return tokenObj;
    }

    public static String getUserAuthURL(String domainNameWithContext, ZDBRequest req, Long connDBInfoId, String service) throws Exception {
        ConnectorCommonInfo cci = getInstance();
        // On first authentication the subdomain is not known yet, so a literal placeholder stays
        // in the URL.
        String subdomain = "{{subdomain}}";
        String clientId;
        boolean isReAuth = connDBInfoId != null;

        // With special OAuth handling, a first setup also leaves the client id as a placeholder,
        // while re-authentication decrypts the one stored for this connection.
        if(cci.isSplHandlingNeededForOAuth(service)){
            if(!isReAuth) {
                clientId = "{{clientid}}";
            } else{
                clientId = EARUtil.decrypt(ConnectorUtil.getConnOAuthValueForKey(connDBInfoId, cci.getConsumerKeyPropName(service)));
            }
        } else {
            clientId = cci.getConsumerKey(ConnectorService.ZENDESK.getService());
        }

        // Re-authentication replaces the placeholder with the stored subdomain, cut at its first
        // dot.
        if(isReAuth){
            ZRZendeskConnector zc = new ZRZendeskConnector(connDBInfoId, req);
            subdomain = zc.subDomain.split("\\.")[0];
        }

        return "https://"+subdomain+".zendesk.com/oauth/authorizations/new?response_type=code&redirect_uri="+ZRZendeskUtil.getRedirectURL(domainNameWithContext, req)+"&scope="+"read"+"&client_id="+clientId+"&state="+(isReAuth? "reAuth" : "auth");
    }


}
