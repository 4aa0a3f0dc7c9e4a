/*
 * Supplies the Twitter-specific settings and OAuth steps that the generic connector base class
 * calls through its overridden hooks, from one eagerly built shared instance. The schedule methods
 * hand back fixed three-string arrays of task name, task class and key. Authorisation takes two
 * requests: getAuthDetails obtains a request token and its user authentication URL, then
 * getTokenFromCode trades that token and the returned verifier for a token object. getOrgDetails
 * later decrypts the stored token and secret to run a paged user search.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRTwitterConstants {
    /**
     * Private, so outside code gets the shared instance through getInstance rather than building
     * its own.
     */
    private ZRTwitterCommonInfo() {
        super(ConnectorService.TWITTER.getGroup());
    }

    private static ZRTwitterCommonInfo ztCommonInfo = new ZRTwitterCommonInfo();
    /**
     * Each array holds a task name, the task class and a key; sync and sync-now share the same
     * task class and differ only in the key.
     */
    public static final String[] TWITTER_INITIAL_SCH_DETAILS = new String[] {"ZRTwitterInitialSchTask", "com.zoho.reports.connector.twitter.ZRTwitterInitialSchTask", "TWITTERINITIALCONNDBID"};
    public static final String[] TWITTER_SYNC_SCH_DETAILS = new String[] {"ZRTwitterSyncSchTask", "com.zoho.reports.connector.twitter.ZRTwitterSyncSchTask", "TWITTERSYNCCONNDBID"};
    public static final String[] TWITTER_APILIMIT_SCH_DETAILS = new String[] {"ZRTwitterIncFetchSchTask", "com.zoho.reports.connector.twitter.ZRTwitterIncFetchSchTask", "TWITTERAPILIMITSCHEDULE"};
    public static final String[] TWITTER_SYNC_SCHNOW_DETAILS = new String[] {"ZRTwitterSyncSchTask", "com.zoho.reports.connector.twitter.ZRTwitterSyncSchTask", "TWITTERSYNCNOWCONNDBID"};

    public static ZRTwitterCommonInfo getInstance() {
        return ztCommonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return TWITTER_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return TWITTER_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return TWITTER_SYNC_SCHNOW_DETAILS;
    }

    public String[] getRetryFetchSchDetails() {
        return TWITTER_APILIMIT_SCH_DETAILS;
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.twitter");
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRTwitterDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.twitter.username");
    }

    @Override
    public String getRedirectURL(ZDBRequest req) {
        // Built from the request's server URL and context name, so the redirect follows whichever
        // host and context served the request.
        return req.getServerURL() + req.getReportsContextName() + "/connector/twitter/ZRTwitterRedirect.jsp";
    }

    @Override
    public Integer maxSubEntitiesAllowed(ZDBRequest req) throws Exception {
        return ZRTwitterUtil.getMaxAllowedUsersPerConnector(req, ConnectorService.TWITTER.getService());
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        // Adds Twitter's request token and authentication URL to the base details; the URL is
        // built from the same token it carries.
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        String requestToken = ZRTwitterUtil.getRequestToken(req, ConnectorService.TWITTER.getService());
        authDets.put("user_authentication_url", ZRTwitterUtil.getUserAuthenticationURL(requestToken));
        authDets.put("request_token", requestToken);
        // Only for an existing connector: checkifReAuthAllowed runs before the account name and
        // token validity are added, so an exception there ends the call.
        if (connDBInfoId != null) {
            ZRTwitterConnector conn = new ZRTwitterConnector(connDBInfoId, req);
            conn.checkifReAuthAllowed();
            authDets.put("account_name", conn.dbInfo.getClientName());
            authDets.put("is_token_valid", conn.getTokenValidity(req));
        }

        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        // Both parameters are required; REQUESTTOKEN should be the request_token that
        // getAuthDetails returned earlier.
        String oauthToken = req.getRequiredParam("REQUESTTOKEN");
        String oauthVerifier = req.getRequiredParam("CODE");
        JSONObject tokenObj = ZRTwitterUtil.getTokenObject(req, oauthToken, oauthVerifier, ConnectorService.TWITTER.getService());
        return tokenObj;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String queryStr) throws Exception {
        JSONObject data = new JSONObject();
        // The token and secret arrive encrypted and are decrypted before the search call.
        String accessToken = EARUtil.decrypt(req.getParam("TOKEN"));
        String accessTokenSecret = EARUtil.decrypt(req.getParam("SECRET"));

        // A missing PAGENUMBER means the first page, "1".
        String pageNumber = req.getParam("PAGENUMBER", "1");

        JSONArray usersArray = ZRTwitterUtil.getSearchResults(accessToken, accessTokenSecret, queryStr, pageNumber, req, ConnectorService.TWITTER.getService());

        // The search results are reduced to selected keys before they go under search_results.
        usersArray = ZRTwitterUtil.filterUsefulKeys(usersArray);
        data.put("search_results", usersArray);
        return data;
    }
}
