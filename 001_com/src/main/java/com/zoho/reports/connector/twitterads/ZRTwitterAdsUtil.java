/*
 * Talks to the Twitter Ads REST API with OAuth 1.0a signed requests, turns its JSON replies into
 * CSV rows for import, and keeps connection, campaign and stats-job bookkeeping in SQL tables.
 * Signing happens in addAutherizationHeader, which every request here calls after its last
 * addParam; checkHTTPStatus then turns any non-200 reply into a ZDBException keyed by the API's
 * error code. Bulk modules are paged by cursor and written by writeResponse, whose id batches
 * become the parent ids of child modules. Stats modules poll finished jobs and expand each time
 * series into one row per day in writeAsyncResponse. Module and field metadata are read from the
 * ZRTwitterAdsCommonInfo singleton, and each download method records its outcome in the module
 * info's downloadStatus, which checkIfToBeDownloaded, getValidLastFetchTime and
 * areAllModsDownloadCompleted read back.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.connector.twitter.ZRTwitterUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method is static, so the only shared state is the static fields below. The implemented
 * interfaces supply the constants used here without qualification, such as
 * TWITTERADS_ACCESS_DENIED, TWITTERADS_RATE_LIMIT_EXCEEDED and TWITTERADS_ALLOWED_ACCESS.
 */
public class ZRTwitterAdsUtil implements ZRTwitterAdsConstants, ZRTwitterAdsErrorCodes, ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRTwitterAdsUtil.class.getName());

    /**
     * Maps a module name to its ancestor chain, nearest parent first. For example, a module whose
     * parent is B, where B's parent is C, maps to [B, C], and a top-level module maps to an empty
     * list. The map is a plain, unsynchronized HashMap and is filled only by loadParentMods while
     * the class initialises.
     */
    static HashMap<String, ArrayList<String>> mod_vs_parentmods = new HashMap<String, ArrayList<String>>();

    /**
     * Holds the two placement names the API reports stats under. getActiveEntitiesIn90Days writes
     * the same two literals when it builds a synthetic entry for an account.
     */
    private static ArrayList<String> twitterads_placements;

    public static XMLDefaultLoader xmlLoader = null;

    static {
        // The list is filled locally and then assigned to twitterads_placements after the try
        // block, so the field receives whatever was added even if an exception was logged.
        ArrayList<String> PLACEMENTS = new ArrayList<String>();
        try {

            PLACEMENTS.add("ALL_ON_TWITTER");
            PLACEMENTS.add("PUBLISHER_NETWORK");

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception While Loading Static Fields Twitter Ads Integration :: Trace :: {0}", new Object[]{Arrays.toString(e.getStackTrace())});
        }

        twitterads_placements = PLACEMENTS;
        // Runs after the placements are set. Any exception inside loadParentMods is logged and
        // swallowed there, so it does not abort class initialisation, although the parent map may
        // then be only partly filled.
        loadParentMods();
    }

    /**
     * For each module in the service's metadata, follows parentModule links upward and records
     * every name it visits, in order, until it reaches a module that has no parentModule. Each
     * chain must end in such a module. If a parentModule names a module absent from the metadata,
     * the lookup yields no module and the next getStringVal call throws. The catch then logs it,
     * and no further modules are added to the map.
     */
    private static void loadParentMods() {
        try {
            ZRTwitterAdsCommonInfo ci = ZRTwitterAdsCommonInfo.getInstance();
            for (String module : ci.getModuleDetails(ConnectorService.TWITTERADS.getService()).keySet()) {
                JSONDefaultLoader.Module mod = (JSONDefaultLoader.Module) ci.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
                boolean done = true;
                String immedieteParent = mod.getStringVal("parentModule");
                ArrayList<String> parentMods = new ArrayList<String>();
                // walk up the parent chain until the top-level module
                while (done) {

                    if (immedieteParent == null) {
                        done = false;
                        break;
                    }
                    parentMods.add(immedieteParent);
                    JSONDefaultLoader.Module parentMod = (JSONDefaultLoader.Module) ci.getModuleDetails(ConnectorService.TWITTERADS.getService()).get(immedieteParent);
                    immedieteParent = parentMod.getStringVal("parentModule");
                }
                mod_vs_parentmods.put(module, parentMods);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception while loading Parent Module in Twitter Ads");
        }
    }

    /**
     * First leg of the OAuth flow: POSTs the callback URL to the request-token endpoint. The
     * request is signed with the consumer key and secret only, because no user token exists yet;
     * the two token arguments are null.
     */
    static String getRequestToken(String redirectUrl, String consumerKey, String consumerSecret) throws Exception {
        TargetURL targetURL = new TargetURL(getRequestTokenURL(), TargetURL.Method.POST);
        // The parameter must be added before addAutherizationHeader runs, so that the callback is
        // part of the signed parameter set.
        targetURL.addParam("oauth_callback", redirectUrl, false, true, false);
        addAutherizationHeader(targetURL, "POST", consumerKey, consumerSecret, null, null);
        int status = targetURL.execute();
        checkHTTPStatus(status, targetURL, null);
        // The reply is form-encoded, and the value of the first key=value pair is returned. For a
        // body a=X&b=Y this yields X. A first pair without '=' throws
        // ArrayIndexOutOfBoundsException.
        return targetURL.getResponseAsString().split("&")[0].split("=")[1];
    }

    /**
     * Exchanges the verified request token for user credentials and builds the token record the
     * connector stores. The access-token reply is split by position: pair 0 is the token, pair 1
     * the secret, pair 2 the user id and pair 3 the screen name. A reply with fewer than four
     * pairs throws. The token and secret are encrypted with EARUtil before being stored in the
     * object, while the user id and name are kept as plain text.
     */
    static JSONObject getTokenDetailsResponse(ZDBRequest req, String oauthToken, String oauthVerifier, String consumerKey, String consumerSecret) throws Exception {
        String resp = getAccessToken(oauthToken, oauthVerifier, consumerKey, consumerSecret);
        String accessToken = resp.split("&")[0].split("=")[1];
        String accessTokenSecret = resp.split("&")[1].split("=")[1];
        String userIdStr = resp.split("&")[2].split("=")[1];
        String screenName = resp.split("&")[3].split("=")[1];
        // The raw, not yet encrypted token pair is used here, because the account-settings request
        // must be signed with it.
        String dataTimeZone = getUserTimeZone(req, accessToken, accessTokenSecret);
        JSONObject tokenObj = new JSONObject();
        tokenObj.put("access_token", EARUtil.encrypt(accessToken));
        tokenObj.put("access_token_secret", EARUtil.encrypt(accessTokenSecret));
        tokenObj.put("user_id", userIdStr);
        tokenObj.put("user_name", screenName);
        // getUserTimeZone returns a mapped zone name, GMT-based when the lookup failed, and it is
        // wrapped into the connector's time-zone object.
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject(dataTimeZone));
        return tokenObj;
    }

    /**
     * Second leg of the OAuth flow: sends oauth_token and oauth_verifier as parameters, signs with
     * the consumer pair only, and returns the raw form-encoded body for getTokenDetailsResponse to
     * split.
     */
    private static String getAccessToken(String oauthToken, String oauthVerifier, String consumerKey, String consumerSecret) throws Exception {
        TargetURL targetURL = new TargetURL(getAccessTokenURL(), TargetURL.Method.POST);
        targetURL.addParam("oauth_token", oauthToken, true, true, false);
        targetURL.addParam("oauth_verifier", oauthVerifier, true, true, false);
        addAutherizationHeader(targetURL, "POST", consumerKey, consumerSecret, null, null);
        int status = targetURL.execute();
        checkHTTPStatus(status, targetURL, null);
        String resp = targetURL.getResponseAsString();
        return resp;
    }

    /**
     * Reads time_zone.name from the user's account settings. The request is signed with the plain
     * Twitter connector's consumer key and secret, not the Ads ones, together with the user's
     * token pair. The method starts from GMT and keeps it when the field is absent or when any
     * step throws, including a non-200 status; that failure is only logged with the user's ZUID.
     * Both outcomes pass through ZRTwitterUtil.getZRTimezone before returning.
     */
    private static String getUserTimeZone(ZDBRequest req, String accessToken, String accessTokenSecret) throws Exception {
        String timeZone = "GMT";
        try {

            String consumerKey = ConnectorUtil.getConsumerKey(ConnectorService.TWITTER);
            String consumerSecret = ConnectorUtil.getConsumerSecret(ConnectorService.TWITTER);
            TargetURL targetURL = new TargetURL(ZRTwitterUtil.getAccountSettingsURL(), TargetURL.Method.GET);
            addAutherizationHeader(targetURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
            int status = targetURL.execute();
            checkHTTPStatus(status, targetURL, null);
            JSONObject actInfo = new JSONObject(targetURL.getResponseAsString());
            if (actInfo.has("time_zone")) {
                timeZone = ConnectorUtil.getStringFrmJSONObjWithdef(actInfo.getJSONObject("time_zone"), "name", timeZone);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "TwitterAds Time zone  missing  in Account setting  API for ZUID {0}", new Object[]{req.getZUID()});
        }
        return ZRTwitterUtil.getZRTimezone(timeZone);
    }

    /**
     * Lists the ad accounts the token pair can access. When accountId is non-null, the list is
     * narrowed through account_ids. A reply without a data key yields an empty array, while a
     * non-200 reply throws through checkHTTPStatus.
     */
    static JSONArray getAccounts(ZDBRequest req, String accessToken, String accessTokenSecret, String accountId) throws Exception {
        String consumerKey = ConnectorUtil.getConsumerKey(ConnectorService.TWITTERADS);
        String consumerSecret = ConnectorUtil.getConsumerSecret(ConnectorService.TWITTERADS);
        // The base URL embeds the API version from getVersion, so the request goes to the version
        // configured for this user.
        TargetURL targetURL = new TargetURL(getTwitterAdsBaseURL(req) + "/accounts", TargetURL.Method.GET);
        if (accountId != null) {
            targetURL.addParam("account_ids", accountId, false, true, false);
        }
        addAutherizationHeader(targetURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = targetURL.execute();
        checkHTTPStatus(status, targetURL, null);
        String response = targetURL.getResponseAsString();
        return new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(response), "data", "[]"));
    }

    /**
     * Returns the name of the listed account whose id equals accountId. accountId must be non-null
     * because equals is called on it. When nothing matches, including an empty list, the miss is
     * logged with the user's ZUID and TWITTERADS_ACCESS_DENIED is thrown.
     */
    static String getAccountName(ZDBRequest req, String accessToken, String accessTokenSecret, String accountId) throws Exception {
        JSONArray accounts = getAccounts(req, accessToken, accessTokenSecret, accountId);
        for (int i = 0; i < accounts.length(); i++) {
            if (accountId.equals(ConnectorUtil.getStringFrmJSONObj(accounts.getJSONObject(i), "id"))) {
                return ConnectorUtil.getStringFrmJSONObj(accounts.getJSONObject(i), "name");
            }
        }
        LOGGER.log(Level.INFO, "User Does Not Have Acess to Add Account {0} :: User Id {1}", new Object[]{accountId, req.getZUID()});
        throw new ZDBException(TWITTERADS_ACCESS_DENIED);
    }

    /**
     * Builds display metadata for the requested fields; the LinkedHashMap keeps iteration in
     * fieldsOrdering order. When entityLevel is non-null, it replaces module as the key for both
     * field and module metadata. Every name in fieldsOrdering must be a field of that key;
     * otherwise fieldsDets is null and getStringVal throws.
     */
    public static LinkedHashMap<String, JSONObject> getSysFieldsInfo(String module, ArrayList<String> fieldsOrdering, String entityLevel) throws Exception {
        LinkedHashMap<String, JSONObject> fieldVsFieldInfo = new LinkedHashMap<String, JSONObject>();
        String respModule = entityLevel != null ? entityLevel : module;
        LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modDets = ZRTwitterAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService());
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = modDets.get(respModule);
        JSONDefaultLoader.Module modElement = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(respModule);
        String parentMod = modElement.getStringVal("parentModule");
        // parentModElement is dereferenced only in the entityLevel id branch below, so a top-level
        // module without an entity level never touches it.
        JSONDefaultLoader.Module parentModElement = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(parentMod);
        boolean isParentModule = modElement.getBooleanVal("isParent", false);

        for (String field : fieldsOrdering) {
            JSONObject fieldInfo = new JSONObject();
            JSONDefaultLoader.Field fieldsDets = fieldsInfo.get(field);
            String dispName = fieldsDets.getStringVal("displayName");
            String dataType = fieldsDets.getStringVal("type");
            fieldInfo.put("uniqueId", field);
            fieldInfo.put("dispName", dispName);
            fieldInfo.put("dataType", dataType);
            fieldInfo.put("isParentModField", isParentModule);
            // Only with an entity level does the id column become a lookup into the parent table,
            // named by parentModule and keyed by the parent's pKColName. Every row also carries
            // the module's own isParent flag.
            if (entityLevel != null && "id".equals(field)) {
                fieldInfo.put("isLookUpCol", true);
                String parentPKCol = parentModElement.getStringVal("pKColName");
                fieldInfo.put("parentTable", parentMod);
                fieldInfo.put("parentPkCol", parentPKCol);
            }
            fieldVsFieldInfo.put(field, fieldInfo);
        }
        return fieldVsFieldInfo;
    }

    /**
     * Fetches one page of the account's campaigns, sorted newest first. cursor continues from a
     * previous page, and isLazyLoading adds count=100; otherwise no count is sent. The result
     * holds the campaigns and, only when the reply had a non-null next_cursor, that cursor.
     * Callers therefore test has("next_cursor") to decide whether to ask for another page.
     */
    static JSONObject getCampaignsForAdAccount(ZDBRequest req, String accessToken, String accessTokenSecret, String accoutId, String consumerKey, String consumerSecret, String cursor, boolean isLazyLoading) throws Exception {
        String campaignDownloadURL = getModuleDownloadURL(req, "Campaigns", accoutId);
        TargetURL turl = new TargetURL(campaignDownloadURL, TargetURL.Method.GET);
        turl.addParam("account_id", accoutId, false, true, false);
        turl.addParam("sort_by", "created_at-desc", false, true, false);
        if (cursor != null) {
            turl.addParam("cursor", cursor, false, true, false);
        }
        if (isLazyLoading) {
            turl.addParam("count", "100", false, true, false);
        }
        addAutherizationHeader(turl, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = turl.execute();
        checkHTTPStatus(status, turl, null);
        JSONObject response = new JSONObject(turl.getResponseAsString());
        JSONArray campaigns = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(response, "data", "[]"));
        String next_cursor = ConnectorUtil.getStringFrmJSONObj(response, "next_cursor");
        JSONObject campaignResponse = new JSONObject();
        campaignResponse.put("campaigns", campaigns);
        if ((response.has("next_cursor")) && (!response.isNull("next_cursor"))) {
            campaignResponse.put("next_cursor", next_cursor);
        }
        return campaignResponse;
    }

    /**
     * Collects campaigns that were active during the last duration days under either placement;
     * getEntitiesObjectInDuration subtracts duration as days. It then fetches their details with
     * one request, sending the ids comma-joined in campaign_ids. Only that single request is made,
     * and its next_cursor is not read. When no campaign was active, campaign_ids is sent empty.
     */
    static JSONObject getCampaignsForPastNMonths(ZDBRequest req, String accountId, int duration, Long connDBInfoId, String accessToken, String accessTokenSecret, String consumerKey, String consumerSecret) throws Exception {
        HashMap<String, HashMap<String, JSONObject>> activEntities = getEntitiesObjectInDuration(req, accountId, duration, "CAMPAIGN", connDBInfoId, consumerKey, consumerSecret, accessToken, accessTokenSecret, null);
        Set<String> allEntities = new HashSet<String>();
        // Ids are pooled from both placements into a set, so a campaign that was active under both
        // is requested once.
        activEntities.keySet().forEach((placement) -> {
            allEntities.addAll(activEntities.get(placement).keySet());
        });
        JSONArray campaigns = new JSONArray();
        String campaignDownloadURL = getModuleDownloadURL(req, "Campaigns", accountId);
        TargetURL turl = new TargetURL(campaignDownloadURL, TargetURL.Method.GET);
        turl.addParam("account_id", accountId, false, true, false);
        turl.addParam("sort_by", "created_at-desc", false, true, false);
        turl.addParam("campaign_ids", String.join(",", allEntities), false, true, false);
        addAutherizationHeader(turl, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = turl.execute();
        checkHTTPStatus(status, turl, null);
        JSONObject response = new JSONObject(turl.getResponseAsString());
        JSONArray newCampaigns = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(response, "data", "[]"));
        newCampaigns.forEach(campaign -> {
            campaigns.put(campaign);
        });
        JSONObject campaignResponse = new JSONObject();
        campaignResponse.put("campaigns", campaigns);
        return campaignResponse;
    }

    /**
     * Builds a window that ends now and starts duration calendar days earlier, e.g. duration 30
     * gives [now minus 30 days, now], then delegates to getEntitiesObjectByPeriod. duration is
     * unboxed, so a null value throws NullPointerException.
     */
    static HashMap<String, HashMap<String, JSONObject>> getEntitiesObjectInDuration(ZDBRequest req,String accountId, Integer duration, String entity, Long connDBInfoId, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, ArrayList<String> entitiesToFilter) throws Exception {
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, -1 * duration);
        Date pastNMonthDate = cal.getTime();
        return getEntitiesObjectByPeriod(req, accountId, pastNMonthDate, currentDate, entity, connDBInfoId, consumerKey, consumerSecret, accessToken, accessTokenSecret, entitiesToFilter);
    }

    /**
     * Calls the active-entities endpoint once for each chunk of at most 90 days from
     * getFullFetchPeriodInNdays. It merges the results into placement -> entity id ->
     * {activity_start_time, activity_end_time} in epoch milliseconds. An entity seen in several
     * chunks keeps its earliest start and latest end, so [10,20] and [25,40] merge into [10,40],
     * and the gap between them is lost.
     */
    static HashMap<String, HashMap<String, JSONObject>> getEntitiesObjectByPeriod(ZDBRequest req,String accountId, Date fromdate, Date todate, String entity, Long connDBInfoId, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, ArrayList<String> entitiesToFilter) throws Exception {
        HashMap<String, HashMap<String, JSONObject>> allActiveEntities = new HashMap<String, HashMap<String, JSONObject>>();
        // Note the argument order: getFullFetchPeriodInNdays takes the end date first and the
        // start date second.
        ArrayList<String[]> fetchPeriods = getFullFetchPeriodInNdays(todate, fromdate, 90);
        for (String[] period : fetchPeriods) {
            HashMap<String, HashMap<String, JSONObject>> activEntities = getActiveEntitiesIn90Days(req,accountId, period[0], period[1], entity, connDBInfoId, consumerKey, consumerSecret, accessToken, accessTokenSecret, entitiesToFilter);
            for (String placement : activEntities.keySet()) {
                HashMap<String, JSONObject> activEntitiesForPlacement = activEntities.get(placement);
                // An existing placement map is updated in place; the put at the end of the loop
                // stores the same object again.
                HashMap<String, JSONObject> alreadyAvblEntitesForPlacement = allActiveEntities.keySet().contains(placement) ? allActiveEntities.get(placement) : new HashMap<String, JSONObject>();
                for (String activEntity : activEntitiesForPlacement.keySet()) {
                    Long activityStartTime = Long.parseLong(ConnectorUtil.getStringFrmJSONObj(activEntitiesForPlacement.get(activEntity), "activity_start_time"));
                    Long activityEndTime = Long.parseLong(ConnectorUtil.getStringFrmJSONObj(activEntitiesForPlacement.get(activEntity), "activity_end_time"));
                    JSONObject activityTimes = alreadyAvblEntitesForPlacement.keySet().contains(activEntity) ? alreadyAvblEntitesForPlacement.get(activEntity) : new JSONObject();
                    Long leastActivTime = activityTimes.has("activity_start_time") ? Math.min(activityTimes.getLong("activity_start_time"), activityStartTime) : activityStartTime;
                    Long HighestactivityEndTime = activityTimes.has("activity_end_time") ? Math.max(activityTimes.getLong("activity_end_time"), activityEndTime) : activityEndTime;
                    activityTimes.put("activity_start_time", leastActivTime.longValue());
                    activityTimes.put("activity_end_time", HighestactivityEndTime.longValue());
                    alreadyAvblEntitesForPlacement.put(activEntity, activityTimes);
                }
                allActiveEntities.put(placement, alreadyAvblEntitesForPlacement);
            }

        }
        return allActiveEntities;
    }

    /**
     * Asks the active_entities endpoint which entities of the given type had activity between
     * formDate and toDate, both in yyyy-MM-dd, and groups them under every placement each entity
     * reports. ACCOUNT is answered without a request: the account is entered as active for the
     * whole period under both placements. When entitiesToFilter is non-null, the query is narrowed
     * to those campaign ids. No limit on the span is enforced here; getEntitiesObjectByPeriod
     * supplies chunks of at most 90 days.
     */
    static HashMap<String, HashMap<String, JSONObject>> getActiveEntitiesIn90Days(ZDBRequest req, String accountId, String formDate, String toDate, String entity, Long connDBInfoId, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, ArrayList<String> entitiesToFilter) throws Exception {
        HashMap<String, HashMap<String, JSONObject>> placementVsEntities = new HashMap<String, HashMap<String, JSONObject>>();
        if (entity.equals("ACCOUNT")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            HashMap<String, JSONObject> accVsAccDetails = new HashMap<>();
            JSONObject accDetails = new JSONObject();
            // Both dates are parsed as yyyy-MM-dd in the JVM default zone, so the stored bounds
            // are that zone's midnights of the two days.
            accDetails.put("activity_start_time", dateFormat.parse(formDate).getTime()).put("activity_end_time", dateFormat.parse(toDate).getTime());
            accVsAccDetails.put(accountId, accDetails);
            placementVsEntities.put("ALL_ON_TWITTER", accVsAccDetails);
            // Both placements share one inner map instance, so a change to the account entry under
            // one placement shows under the other.
            placementVsEntities.put("PUBLISHER_NETWORK", accVsAccDetails);
            return placementVsEntities;
        }
        TargetURL entitiesURL = new TargetURL(getActiveEntitiesURL(req,accountId), TargetURL.Method.GET);
        entitiesURL.addParam("entity", entity, false, true, false);
        entitiesURL.addParam("start_time", formDate, false, true, false);
        entitiesURL.addParam("end_time", toDate, false, true, false);
        if (entitiesToFilter != null) {
            entitiesURL.addParam("campaign_ids", String.join(",", entitiesToFilter), false, true, false);
        }

        addAutherizationHeader(entitiesURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = entitiesURL.execute();
        // connDBInfoId is passed so that a failure is logged against this connection.
        checkHTTPStatus(status, entitiesURL, connDBInfoId);
        JSONObject entitiesResp = entitiesURL.getResponseAsJSONObject();
        JSONArray entities = getDataArray(entitiesResp);
        for (int i = 0; i < entities.length(); i++) {
            JSONObject entityObj = entities.getJSONObject(i);
            // An entity without a placements key contributes nothing, and one listing both
            // placements is recorded under each of them.
            JSONArray placements = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(entityObj, "placements", "[]"));
            for (Object placement : placements) {
                HashMap<String, JSONObject> entitiesToReturn = null;
                if (placementVsEntities.containsKey(placement)) {
                    entitiesToReturn = placementVsEntities.get(placement);
                } else {
                    entitiesToReturn = new HashMap<String, JSONObject>();
                }
                String activeEntity = ConnectorUtil.getStringFrmJSONObj(entityObj, "entity_id");
                String activityStartTime = ConnectorUtil.getStringFrmJSONObj(entityObj, "activity_start_time");
                String activityEndTime = ConnectorUtil.getStringFrmJSONObj(entityObj, "activity_end_time");
                // In both patterns, Z is a quoted literal, so API timestamps are read in the JVM
                // default zone, the same zone used for the clamping bounds parsed from formDate
                // and toDate.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                SimpleDateFormat dateFormatWithoutTime = new SimpleDateFormat("yyyy-MM-dd");
                JSONObject activityTimes = entitiesToReturn.keySet().contains(activeEntity) ? entitiesToReturn.get(activeEntity) : new JSONObject();
                // If an entity repeats under the same placement, its window widens to the earliest
                // start and the latest end. For example, 08:00–12:00 followed by 10:00–18:00 gives
                // 08:00–18:00.
                Long leastActivTime = activityTimes.has("activity_start_time") ? Math.min(activityTimes.getLong("activity_start_time"), dateFormat.parse(activityStartTime).getTime()) : dateFormat.parse(activityStartTime).getTime();
                Long HighestactivityEndTime = activityTimes.has("activity_end_time") ? Math.max(activityTimes.getLong("activity_end_time"), dateFormat.parse(activityEndTime).getTime()) : dateFormat.parse(activityEndTime).getTime();
                // clamp the activity window to the requested period
                activityTimes.put("activity_start_time", Math.max(leastActivTime, dateFormatWithoutTime.parse(formDate).getTime()));
                // Example of the clamp: with formDate day 1, toDate day 3 and an entity active
                // from day 0 to day 5, the stored window runs from day 1 midnight to day 3
                // midnight. The end bound is therefore the start of the toDate day.
                activityTimes.put("activity_end_time", Math.min(HighestactivityEndTime, dateFormatWithoutTime.parse(toDate).getTime()));
                // Only a new entity is inserted, because an existing entry has already been
                // updated in place through activityTimes.
                if (!entitiesToReturn.keySet().contains(activeEntity)) {
                    entitiesToReturn.put(activeEntity, activityTimes);
                }
                placementVsEntities.put((String) placement, entitiesToReturn);
            }
        }
        return placementVsEntities;
    }

    /**
     * Spans all entities of one placement, from the earliest activity_start_time to the latest
     * activity_end_time, and splits that span into periods of durationForEachJob days through
     * getFullFetchPeriodInNdays. The map must be non-empty: on an empty stream, Optional.get
     * throws NoSuchElementException. The parallel stream affects only how the extremes are found,
     * not their values.
     */
    static ArrayList<String[]> getActiveEntitiesInDurationOfNDays(HashMap<String, JSONObject> activeEntitiesForPlacement, int durationForEachJob) throws Exception {
        Long maxEndTime = activeEntitiesForPlacement.entrySet().parallelStream().max(Comparator.comparingLong(entity -> entity.getValue().getLong("activity_end_time"))).get().getValue().getLong("activity_end_time");
        Long minStartTime = activeEntitiesForPlacement.entrySet().parallelStream().min(Comparator.comparingLong(entity -> entity.getValue().getLong("activity_start_time"))).get().getValue().getLong("activity_start_time");
        ArrayList<String[]> periods = getFullFetchPeriodInNdays(new Date(maxEndTime), new Date(minStartTime), durationForEachJob);
        return periods;
    }

    /**
     * Follows next_cursor page by page until a page arrives without one, collecting every campaign
     * in page order. It returns them under the key campaigns, in the same shape as a single page.
     * No count is sent, because isLazyLoading is false. A failure on any page propagates, so no
     * partial list is returned.
     */
    static JSONObject getAllCampaignsForAdAccount(ZDBRequest req, String accessToken, String accessTokenSecret, String accoutId, String consumerKey, String consumerSecret) throws Exception {
        String nextCursor = null;
        boolean done = true;
        ArrayList allCamp = new ArrayList<>();
        while (done) {
            JSONObject campResp = getCampaignsForAdAccount(req, accessToken, accessTokenSecret, accoutId, consumerKey, consumerSecret, nextCursor, false);
            JSONArray camp = campResp.getJSONArray("campaigns");
            allCamp.addAll(camp.toList());
            if (campResp.has("next_cursor") && !campResp.isNull("next_cursor")) {
                nextCursor = campResp.getString("next_cursor");
            } else {
                done = false;
            }
        }
        JSONObject campaignResponse = new JSONObject();
        JSONArray allCampaigns = new JSONArray();
        allCamp.forEach(camp -> {
            allCampaigns.put(camp);
        });
        campaignResponse.put("campaigns", allCampaigns);
        return campaignResponse;
    }

    /**
     * Downloads modules whose reply is a single object keyed by interest rather than a paged list.
     * For Audience Insights (Campaign), it first finds the audience types available for imported
     * or new campaigns, then requests each campaign and interaction-type pair. Any other module is
     * requested once with audience_type ALL_ON_TWITTER. downloadStatus becomes 800 for a
     * rate-limit failure and otherwise 300 in mode 1 or 600 in other modes; on success it becomes
     * 200 in mode 1 or 500. The writers are closed in every case.
     */
    static void downloadSynchronusChildModData(ZDBRequest req, String module, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, HashMap<String, ZRTwitterAdsModuleInfo> modVsModuleInfo, String accoutId, int mode, ZRTwitterAdsDBInfo dbInfo) throws Exception {
        ZRTwitterAdsModuleInfo moduleInfo = modVsModuleInfo.get(module);
        try {
            if ("Audience Insights (Campaign)".equals(module)) {
                ArrayList<HashMap<String, List>> campaVsIntrests = getAllAvailableAudienceTypes(req, consumerKey, consumerSecret, accessToken, accessTokenSecret, accoutId, dbInfo);
                TargetURL moduleDownloadURL = new TargetURL(getModuleDownloadURL(req, module, accoutId), TargetURL.Method.GET);
                for (HashMap<String, List> camVsIntrests : campaVsIntrests) {
                    for (String campaign : camVsIntrests.keySet()) {
                        List intrests = camVsIntrests.get(campaign);
                        for (Object intrest : intrests) {
                            moduleDownloadURL.addParam("audience_type", "CAMPAIGN", false, true, false);
                            moduleDownloadURL.addParam("audience_value", campaign, false, true, false);
                            moduleDownloadURL.addParam("interaction_type", (String) intrest, false, true, false);
                            moduleDownloadURL.addParam("account_id", accoutId, false, true, false);
                            addAutherizationHeader(moduleDownloadURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                            int status = moduleDownloadURL.execute();
                            checkHTTPStatus(status, moduleDownloadURL, dbInfo.connectorDBInfoId);
                            writeSyncChildResponse(moduleDownloadURL, moduleInfo);
                        }
                    }
                }
            } else {
                TargetURL moduleDownloadURL = new TargetURL(getModuleDownloadURL(req, module, accoutId), TargetURL.Method.GET);
                moduleDownloadURL.addParam("audience_type", "ALL_ON_TWITTER", false, true, false);
                addAutherizationHeader(moduleDownloadURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                int status = moduleDownloadURL.execute();
                checkHTTPStatus(status, moduleDownloadURL, dbInfo.connectorDBInfoId);
                writeSyncChildResponse(moduleDownloadURL, moduleInfo);
            }
        } catch (Exception ex) {
            // The failure status is recorded before rethrowing, so the caller still receives the
            // original exception, with the status already set.
            if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
                moduleInfo.downloadStatus = 800;
            } else {
                moduleInfo.downloadStatus = mode == 1 ? 300 : 600;
            }
            throw ex;
        } finally {
            moduleInfo.closeWriters();
        }
        // This line is reached only when no exception escaped the try block, so it never
        // overwrites a failure status set by the catch.
        moduleInfo.downloadStatus = mode == 1 ? 200 : 500;

    }

    /**
     * Lists the account's available_audiences and keeps entries of type CAMPAIGN whose
     * audience_value appears in dbInfo.campaignsImported or dbInfo.newCampaigns. Each kept entry
     * becomes its own one-key map, from campaign id to its interaction types as a plain List, so a
     * campaign listed twice yields two maps. Entries of other types or with a null type are
     * skipped. A missing interaction_types gives an empty list and therefore no requests for that
     * campaign.
     */
    static ArrayList<HashMap<String, List>> getAllAvailableAudienceTypes(ZDBRequest req, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, String accoutId, ZRTwitterAdsDBInfo dbInfo) throws Exception {
        ArrayList<HashMap<String, List>> campaignAudiences = new ArrayList<>();
        TargetURL url = new TargetURL("https://ads-api.twitter.com/" + getVersion(req) + "/insights/accounts/#accountId#/available_audiences".replaceAll("#(accountId)#", accoutId), TargetURL.Method.GET);
        addAutherizationHeader(url, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = url.execute();
        checkHTTPStatus(status, url, dbInfo.connectorDBInfoId);
        JSONArray dataArr = getDataArray(new JSONObject(url.getResponseAsString()));
        dataArr.forEach(audiences -> {
            JSONObject audience = (JSONObject) audiences;
            HashMap<String, List> campaignAud = new HashMap<>();
            if ((audience.has("audience_type") && !audience.isNull("audience_type") && audience.getString("audience_type").equals("CAMPAIGN"))) {
                String campaignId = ConnectorUtil.getStringFrmJSONObjWithdef(audience, "audience_value", "");
                if (dbInfo.campaignsImported.contains(campaignId) || dbInfo.newCampaigns.contains(campaignId)) {
                    JSONArray interactionTypes = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(audience, "interaction_types", "[]"));
                    campaignAud.put(campaignId, interactionTypes.toList());
                    campaignAudiences.add(campaignAud);
                }
            }
        });
        return campaignAudiences;
    }

    /**
     * Downloads a bulk, cursor-paged module for a set of parent ids and writes each item as a CSV
     * row. Parent ids come from dbInfo for Accounts and from dbInfo's campaign selection for
     * Campaigns. Any other module takes them from its parent module's info, which writeResponse
     * filled while writing that parent, so a parent module must be downloaded before its children.
     * Two passes run, full fetch then incremental, each calling getDownloadedEntities with 10.
     * Status codes are set as in downloadSynchronusChildModData.
     */
    static void downloadSynchronusModData(ZDBRequest req, String module, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, HashMap<String, ZRTwitterAdsModuleInfo> modVsModuleInfo, String accoutId, int mode, ZRTwitterAdsDBInfo dbInfo) throws Exception {
        ZRTwitterAdsModuleInfo moduleInfo = modVsModuleInfo.get(module);
        String moduleDownloadURL = getModuleDownloadURL(req, module, accoutId);
        JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
        String parentModule = modDets.getStringVal("parentModule");
        try {
            // first pass: full fetch entities, second pass: incremental entities
            for (int i = 0; i < 2; i++) {
                ArrayList<String> parentEntities;
                // Pass 0 is the full-fetch pass and pass 1 the incremental one. The flag is passed
                // to the campaign and parent-id lookups and to writeResponse, so the two id sets
                // stay separate.
                boolean isFullFetchCampaignDownload = i == 0 ? true : false;
                if (module.equals("Accounts")) {
                    // Accounts runs in exactly one pass. With mode 2, the check is true only when
                    // the flag is false, which is pass 1; with any other mode, it is true only in
                    // pass 0. Its single parent id is the account id itself.
                    boolean accountCheck = ((mode == 2) != isFullFetchCampaignDownload);
                    if (!accountCheck) {
                        continue;
                    }
                    parentEntities = new ArrayList<String>();
                    parentEntities.add(dbInfo.getAccountId());
                } else if (module.equals("Campaigns")) {
                    // Campaigns are seeded from dbInfo's selection of campaigns to download for
                    // this pass, not from a parent module, and then read back through the same
                    // getDownloadedEntities call as other modules.
                    moduleInfo.assignDownloadedEntities(dbInfo.getCampaignsToBeDownloaded(true, isFullFetchCampaignDownload), isFullFetchCampaignDownload);
                    parentEntities = moduleInfo.getDownloadedEntities(10, isFullFetchCampaignDownload);
                } else {
                    parentEntities = modVsModuleInfo.get(parentModule).getDownloadedEntities(10, isFullFetchCampaignDownload);
                }
                // requestKey, from the module metadata, names the query parameter that carries the
                // parent id.
                String entitityParam = modDets.getStringVal("requestKey");
                boolean done = true;
                String nextCursor = null;
                for (String parentEntity : parentEntities) {
                    while (done) {
                        // An empty parent id ends the paging loop without making a request.
                        if ("".equals(parentEntity)) {
                            done = false;
                            break;
                        }
                        TargetURL turl = new TargetURL(moduleDownloadURL, TargetURL.Method.GET);
                        turl.addParam("account_id", accoutId, false, true, false);
                        if (nextCursor != null) {
                            turl.addParam("cursor", nextCursor, false, true, false);
                        }
                        // The parent id and cursor are added before addAutherizationHeader,
                        // because the signature covers only the parameters present when it is
                        // built.
                        turl.addParam(entitityParam, parentEntity, false, true, false);
                        addAutherizationHeader(turl, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                        int status = turl.execute();
                        checkHTTPStatus(status, turl, dbInfo.connectorDBInfoId);
                        JSONObject response = new JSONObject();
                        JSONArray resToParse = null;
                        // Tweets come from the non-Ads API, which replies with a bare JSON array.
                        // response then stays an empty object, so reqParams is empty and
                        // next_cursor is absent, and paging stops after this single request.
                        if (!"Tweets".equals(module)) {
                            response = new JSONObject(turl.getResponseAsString());
                            resToParse = getDataArray(response);
                        } else {
                            resToParse = new JSONArray(turl.getResponseAsString());
                        }
                        JSONObject requestObj = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(response, "request", "{}"));
                        JSONObject reqParams = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(requestObj, "params", "{}"));
                        // Every module except Campaigns hands its written ids to its module info,
                        // where child modules pick them up as parent ids.
                        writeResponse(resToParse, moduleInfo, !"Campaigns".equals(module), isFullFetchCampaignDownload, reqParams);
                        nextCursor = ConnectorUtil.getStringFrmJSONObj(response, "next_cursor");
                        // In org.json, isNull is true both for an explicit null and for a missing
                        // key, so paging also stops when the reply omits the cursor.
                        if (response.isNull("next_cursor")) {
                            done = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
                moduleInfo.downloadStatus = 800;
            } else {
                moduleInfo.downloadStatus = mode == 1 ? 300 : 600;
            }
            throw ex;
        } finally {
            moduleInfo.closeWriters();
        }
        moduleInfo.downloadStatus = mode == 1 ? 200 : 500;
    }

    /**
     * Finishes an asynchronous stats module. Each stored job in status 2 is polled; when the poll
     * reply carries a url, the gzip result is fetched, decompressed, expanded into rows and the
     * job is marked status 1. A poll reply without a url throws
     * TWITTERADS_ASYNC_DOWNLOADURL_NOTFOUND. Jobs in status 0 are counted first: if any exist and
     * every status-2 job succeeds, the module gets 800 in mode 1 and otherwise 800 or 100 (see
     * below), instead of the success code 200 in mode 1 or 500.
     */
    static void downloadAsyncModules(ZDBRequest req, ZRTwitterAdsModuleInfo moduleInfo, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, String accountId, int mode, boolean isFullFetchReq) throws Exception {
        // Double-brace initialisation builds an anonymous ArrayList subclass that holds the single
        // status 2.
        ArrayList<String> jobsToDownload = getAsyncJobsToDownload(moduleInfo.getModuleInfoId(), new ArrayList<Integer>() {
            {
                add(2);
            }
        });
        boolean isCurrentDownloadCompleted = false;
        boolean areJobsPending = false;
        // Status-0 jobs are counted once, before any download, so status changes during this call
        // do not affect the final status.
        ArrayList<String> jobsYetToBeSucceeded = getAsyncJobsToDownload(moduleInfo.getModuleInfoId(), new ArrayList<Integer>() {
            {
                add(0);
            }
        });
        if (jobsYetToBeSucceeded.size() > 0) {
            areJobsPending = true;
        }
        try {
            for (String job : jobsToDownload) {
                TargetURL turl = new TargetURL(getPollURL(accountId, req), TargetURL.Method.GET);
                turl.addParam("job_ids", job, false, true, false);
                addAutherizationHeader(turl, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                int status = turl.execute();
                checkHTTPStatus(status, turl, moduleInfo.getModuleInfoId());
                JSONObject asyncJobResponse = new JSONObject(turl.getResponseAsString());
                JSONArray data = getDataArray(asyncJobResponse);
                // Only the first data element is read, which matches the single job id sent; an
                // empty data array throws.
                JSONObject jsobResp = data.getJSONObject(0);
                if ((jsobResp.has("url")) && !jsobResp.isNull("url")) {
                    String url = ConnectorUtil.getStringFrmJSONObj(jsobResp, "url");
                    TargetURL gzipResponseURL = new TargetURL(url, TargetURL.Method.GET);
                    addAutherizationHeader(gzipResponseURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
                    status = gzipResponseURL.execute();
                    checkHTTPStatus(status, gzipResponseURL, moduleInfo.getModuleInfoId());
                    String response = ConnectorUtil.decompressGZIPEncodedResponse(gzipResponseURL.getResponseStream());
                    JSONObject respObj = new JSONObject(response);
                    writeAsyncResponse(respObj, moduleInfo);
                    // Each job is marked status 1 right after its rows are written. If a later job
                    // fails, the earlier ones no longer match the status-2 query on the next call.
                    updateTWAdsDownalodInfo(moduleInfo.getModuleInfoId(), 1, job);
                } else {
                    throw new ZDBException(TWITTERADS_ASYNC_DOWNLOADURL_NOTFOUND, null, null, turl.getResponseAsString());
                }
            }
            isCurrentDownloadCompleted = true;
        } catch (Exception ex) {
            if ((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(TWITTERADS_RATE_LIMIT_EXCEEDED)) {
                // On a rate-limit failure, mode 1 records 800. Other modes record 800 when the
                // module status is already 800 or this is a full-fetch request, and 100 otherwise.
                // Any other failure records 300 in mode 1, and otherwise 800 or 600 by the same
                // test.
                moduleInfo.downloadStatus = mode == 1 ? 800 : ((moduleInfo.getModuleStatus() == 800) || isFullFetchReq) ? 800 : 100;
            } else {
                moduleInfo.downloadStatus = mode == 1 ? 300 : ((moduleInfo.getModuleStatus() == 800) || isFullFetchReq) ? 800 : 600;
            }
            throw ex;
        } finally {
            moduleInfo.closeWriters();
            // The finally block also runs after a failure, but both branches require
            // isCurrentDownloadCompleted, which stays false then, so the status set by the catch
            // is kept.
            if (areJobsPending && isCurrentDownloadCompleted) {
                moduleInfo.downloadStatus = mode == 1 ? 800 : ((moduleInfo.getModuleStatus() == 800) || isFullFetchReq) ? 800 : 100;
            } else if (isCurrentDownloadCompleted) {
                moduleInfo.downloadStatus = mode == 1 ? 200 : 500;
            }
        }
    }

    /**
     * Maps each selected module to the parentMods list held by its module info; the lists are
     * shared, not copied. A selected module without an info entry throws NullPointerException.
     */
    static HashMap<String, ArrayList<String>> getModVsParentMods(ZRTwitterAdsDBInfo dbInfo, HashMap<String, ZRTwitterAdsModuleInfo> modVsModuleInfo) throws Exception {
        HashMap<String, ArrayList<String>> modVsParentMods = new HashMap<>();
        for (String selMod : dbInfo.selModules) {
            modVsParentMods.put(selMod, modVsModuleInfo.get(selMod).parentMods);
        }
        return modVsParentMods;
    }

    /**
     * Turns one stats job result into rows: one per entity, per segment and per day of
     * time_series_length. Days are counted from the start_time request parameter, one calendar day
     * per index, so a series of length 3 starting on day D yields rows dated D, D+1 and D+2 in
     * yyyy-MM-dd. Each metric is read at the same index; a metric that is absent, or null or
     * missing at that index, is written as 0.
     */
    static void writeAsyncResponse(JSONObject response, ZRTwitterAdsModuleInfo moduleInfo) throws Exception {
        JSONObject req = new JSONObject(ConnectorUtil.getStringFrmJSONObj(response, "request"));
        JSONObject reqParams = new JSONObject(ConnectorUtil.getStringFrmJSONObj(req, "params"));
        String start = ConnectorUtil.getStringFrmJSONObj(reqParams, "start_time");
        String placement = ConnectorUtil.getStringFrmJSONObj(reqParams, "placement");
        // time_series_length must be present and numeric; otherwise parseInt throws before any row
        // of this response is written.
        int timeSeriesLength = Integer.parseInt(ConnectorUtil.getStringFrmJSONObj(response, "time_series_length"));
        SimpleDateFormat reqDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        JSONArray respToParse = getDataArray(response);
        for (int i = 0; i < respToParse.length(); i++) {
            String entityId = ConnectorUtil.getStringFrmJSONObj(respToParse.getJSONObject(i), "id");
            JSONArray entityData = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(respToParse.getJSONObject(i), "id_data", "[]"));
            for (int seg = 0; seg < entityData.length(); seg++) {
                JSONObject segmentData = entityData.getJSONObject(seg);
                // The calendar is reset to start_time for every segment, so each segment's rows
                // begin on the same day.
                Date statDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(start);
                cal.setTime(statDate);
                String segment = ConnectorUtil.getStringFrmJSONObjWithdef(segmentData, "segment", null);
                String segmentName = "";
                // An entry without a segment writes an empty string in its dimension columns.
                if (segment != null) {
                    segmentName = ConnectorUtil.getStringFrmJSONObj(new JSONObject(segment), "segment_name");
                }
                JSONObject metrics = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(segmentData, "metrics", "{}"));
                // one row per day of the time series
                for (int time = 0; time < timeSeriesLength; time++) {
                    CSVPrinter writer = moduleInfo.getFileWriter();
                    String date = reqDateFormat.format(cal.getTime());
                    cal.add(Calendar.DATE, 1);
                    for (String field : moduleInfo.fieldsOrderList) {
                        // Field metadata is looked up under entityLevel rather than the module
                        // name, so entityLevel must name a module in the service's metadata.
                        JSONDefaultLoader.Field fieldDets = ZRTwitterAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(moduleInfo.entityLevel).get(field);
                        String value = "";
                        if (isDimension(fieldDets)) {
                            value = segmentName;
                        } else if ("id".equals(field)) {
                            value = entityId;
                        } else if ("day".equals(field)) {
                            value = date;
                        } else if ("placement".equals(field)) {
                            value = placement;
                        } else {
                            value = "0";
                            JSONArray fieldMetric;
                            // A metric value may be a plain array or an object whose array sits
                            // under the field's path attribute, which defaults to metric. For
                            // example, {metric:[1,2,3]} writes 2 at time index 1.
                            if (metrics.has(field) && !metrics.isNull(field) && (metrics.get(field) instanceof JSONObject)) {
                                String iterator = fieldDets.getStringVal("path", "metric");
                                fieldMetric = metrics.getJSONObject(field).isNull(iterator) ? null : metrics.getJSONObject(field).getJSONArray(iterator);
                            } else {
                                fieldMetric = (metrics.has(field) && !metrics.isNull(field)) ? metrics.getJSONArray(field) : null;
                            }
                            if ((fieldMetric != null) && (!fieldMetric.isNull(time))) {
                                value = fieldMetric.getString(time);
                            }
                        }
                        writer.print(value);
                    }
                    moduleInfo.IncRowCount();
                    writer.println();
                }
            }
        }

    }

    /**
     * Expects data to be an object keyed by interest, each value holding a results array. Each
     * result becomes one row: the interest column gets the key, and every other column goes
     * through getProperValueToWrite with the reply's echoed request params. A reply without data
     * writes no rows.
     */
    static void writeSyncChildResponse(TargetURL moduleDownloadURL, ZRTwitterAdsModuleInfo modInfo) throws Exception {
        JSONObject responseObj = new JSONObject(moduleDownloadURL.getResponseAsString());
        JSONObject intrests = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(responseObj, "data", "{}"));
        JSONObject requestObj = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(responseObj, "request", "{}"));
        JSONObject reqParams = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(requestObj, "params", "{}"));
        for (String intrest : intrests.keySet()) {
            JSONObject interestObj = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(intrests, intrest, "{}"));
            JSONArray resultsForIntrest = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(interestObj, "results", "[]"));
            for (int i = 0; i < resultsForIntrest.length(); i++) {
                CSVPrinter writer = modInfo.getFileWriter();
                JSONObject response = resultsForIntrest.getJSONObject(i);
                for (int j = 0; j < modInfo.fieldsOrderList.size(); j++) {
                    String field = modInfo.fieldsOrderList.get(j);
                    String value = "";
                    if ("interest".equals(field)) {
                        value = intrest;
                    } else {
                        value = getProperValueToWrite(modInfo, reqParams, response, field);
                    }
                    writer.print(value);
                }
                modInfo.IncRowCount();
                writer.println();
            }
        }
    }

    /**
     * Writes each reply item as one CSV row, in fieldsOrderList order. When
     * assignDownloadEntitites is set, it also passes the row ids to the module info in groups:
     * tweet_id for Promoted Tweets and id otherwise. With 45 rows, ids go over as 20, 20 and a
     * final 5 on the last row. If the id field is not in fieldsOrderList, no ids are collected.
     */
    static void writeResponse(JSONArray responseToParse, ZRTwitterAdsModuleInfo modInfo, boolean assignDownloadEntitites, boolean isFullFetchCampaignDownload, JSONObject reqParams) throws Exception {
        ArrayList<String> entityIds = new ArrayList<String>();
        for (int i = 0; i < responseToParse.length(); i++) {
            CSVPrinter writer = modInfo.getFileWriter();
            JSONObject response = responseToParse.getJSONObject(i);
            for (int j = 0; j < modInfo.fieldsOrderList.size(); j++) {
                String field = modInfo.fieldsOrderList.get(j);
                String value = getProperValueToWrite(modInfo, reqParams, response, field);
                writer.print(value);
                // The test runs per column, so the id column may sit anywhere in the ordering; the
                // final partial batch is flushed when the last row's id column is written.
                if ((modInfo.getModuleString().equals("Promoted Tweets") ? "tweet_id" : "id").equals(field) && assignDownloadEntitites) {
                    entityIds.add(value);
                    // hand over the collected ids in batches of 20
                    if ((entityIds.size() == 20) || (i == responseToParse.length() - 1)) {
                        modInfo.addDownloadedEntities(entityIds, isFullFetchCampaignDownload);
                        entityIds = new ArrayList<String>();
                    }
                }
            }
            modInfo.IncRowCount();
            writer.println();
        }

    }

    /**
     * Chooses how to read a field. isFiledFromHeader fields come from the request params echoed in
     * the reply. An object value is read through the field's path attribute, an array is joined
     * with commas, and anything else is read as a string with an empty default. A name with a ->
     * suffix is looked up by the part before it, and for an object value the length of the array
     * under path is written instead, or 0 when it is not an array. For example, a->n with path p
     * and {p:[x,y]} writes 2.
     */
    static String getProperValueToWrite(ZRTwitterAdsModuleInfo modInfo, JSONObject reqParams, JSONObject response, String field) throws Exception {
        JSONDefaultLoader.Field fieldDets = ZRTwitterAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(modInfo.getModuleString()).get(field);
        String iterator = fieldDets.getStringVal("path");
        boolean reqHeaderField = fieldDets.getBooleanVal("isFiledFromHeader", false);
        boolean isCountNeededinPath = field.split("->").length > 1 ? true : false;
        field = field.split("->")[0];
        String value = "";
        if (reqHeaderField) {
            value = ConnectorUtil.getStringFrmJSONObjWithdef(reqParams, field, "");
        } else if (response.has(field) && response.get(field) instanceof JSONObject && iterator != null) {
            value = response.getJSONObject(field).getString(iterator);
            if (isCountNeededinPath) {
                value = response.getJSONObject(field).get(iterator) instanceof JSONArray ? Integer.toString(response.getJSONObject(field).getJSONArray(iterator).length()) : "0";
            }
        } else if (response.has(field) && response.get(field) instanceof JSONArray) {
            // Every element must be readable through getString. Elements are joined without
            // spaces, so [a,b] becomes a,b.
            ArrayList<String> list = getArrayList(response.getJSONArray(field));
            value = String.join(",", list);
        } else {
            value = ConnectorUtil.getStringFrmJSONObjWithdef(response, field, "");
        }
        return value;
    }

    /**
     * Copies the elements in order, each read with JSONArray.getString.
     */
    static ArrayList<String> getArrayList(JSONArray json) throws Exception {
        ArrayList<String> listResp = new ArrayList<String>();
        for (int i = 0; i < json.length(); i++) {
            listResp.add(json.getString(i));
        }
        return listResp;
    }

    /**
     * Confirms that the token's user still holds a permission listed in TWITTERADS_ALLOWED_ACCESS
     * for the account, by reading data.permissions from authenticated_user_access. One matching
     * permission is enough. An empty or missing list is logged with the user's ZUID and throws
     * TWITTERADS_ACCESS_DENIED, while a non-200 reply throws earlier through checkHTTPStatus.
     */
    static void checkIfAccountStillAssociated(ZDBRequest req, String accountId, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret) throws Exception {
        boolean isAssociated = false;
        String userAccessURL = getTwitterAdsBaseURL(req) + "/accounts/" + accountId + "/authenticated_user_access";
        TargetURL targetURL = new TargetURL(userAccessURL, TargetURL.Method.GET);
        addAutherizationHeader(targetURL, "GET", consumerKey, consumerSecret, accessToken, accessTokenSecret);
        int status = targetURL.execute();
        checkHTTPStatus(status, targetURL, null);
        JSONObject response = new JSONObject(targetURL.getResponseAsString());
        JSONObject dataObj = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(response, "data", "{}"));
        JSONArray permissions = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(dataObj, "permissions", "[]"));
        for (int i = 0; i < permissions.length(); i++) {
            if (TWITTERADS_ALLOWED_ACCESS.contains(permissions.get(i))) {
                isAssociated = true;
                break;
            }
        }
        if (!isAssociated) {
            LOGGER.log(Level.INFO, "User Does Not Have Acess to Add Account {0} :: User Id {1}", new Object[]{accountId, req.getZUID()});
            throw new ZDBException(TWITTERADS_ACCESS_DENIED);
        }
    }

    /**
     * Keeps only the selected names that are default modules and wraps each as $$name$$,
     * preserving selMods order. For example, [Campaigns, other] gives [$$Campaigns$$] when other
     * is not in the metadata.
     */
    static ArrayList<String> getTemplateModNames(ArrayList<String> selMods, ZDBRequest req) throws Exception {
        ArrayList<String> templateNames = new ArrayList<String>();
        for (String modName : selMods) {
            if (checkDefaultModule(modName)) {
                templateNames.add("$$" + modName + "$$");
            }
        }
        return templateNames;
    }

    /**
     * Applies the same test as isDefaultModule: membership in the service's module metadata.
     */
    static boolean checkDefaultModule(String modId) {
        return ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).containsKey(modId);
    }

    /**
     * Builds the OAuth Authorization header from the base URL, the HTTP method, the parameters
     * currently on targetURL (sorted by a TreeMap) and both key pairs, then adds an Accept header
     * for JSON. Since the signature is built from the parameters present at this moment, every
     * request in this class adds its parameters before calling this. The service argument is
     * always TWITTERADS, even when getUserTimeZone signs with the Twitter consumer pair. The token
     * arguments are null in both token-acquisition requests.
     */
    static void addAutherizationHeader(TargetURL targetURL, String method, String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret) throws Exception {
        String authHeader = ZRTwitterUtil.getAuthorizationHeaderString(targetURL.getBaseURL(), method, accessToken, accessTokenSecret, new TreeMap<>(ZRTwitterUtil.getParams(targetURL.getParams())), consumerKey, consumerSecret, ConnectorService.TWITTERADS.getService());
        targetURL.addHeader("Authorization", authHeader, true, false);
        targetURL.addHeader("Accept", "application/json", false, false);
    }

    static String getTwitterBaseURL() {
        // The host for the OAuth and Tweets endpoints can be configured through
        // conn.twitterads.baseurl, while the Ads endpoints below use the fixed Ads API host.
        return ZDBGlobalSettings.get("conn.twitterads.baseurl", "https://api.twitter.com");
    }

    static String getRequestTokenURL() throws Exception {
        return getTwitterBaseURL() + "/oauth/request_token";
    }

    /**
     * The request token is appended as given, without URL encoding, to form the authenticate URL.
     */
    static String getUserAuthenticationURL(String requestToken) {
        StringBuilder uathenticationURL = new StringBuilder();
        uathenticationURL.append(getTwitterBaseURL());
        uathenticationURL.append("/oauth/authenticate");
        uathenticationURL.append("?oauth_token=").append(requestToken);
        return uathenticationURL.toString();
    }

    static String getAccessTokenURL() {
        return getTwitterBaseURL() + "/oauth/access_token";
    }

    static String getVersion(ZDBRequest req) throws Exception {
        // A per-user property takes precedence over the system property, with 6 as the fallback.
        // Every Ads API URL in this class embeds this version.
        return ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "conn.twitterads.version", "6");
    }

    static String getTwitterAdsBaseURL(ZDBRequest req) throws Exception {
        return "https://ads-api.twitter.com/" + getVersion(req);
    }

    static String getPollURL(String accountId, ZDBRequest req) throws Exception {
        String regex = "#(accountId)#";
        // #accountId# in the path is replaced with the account id, the same placeholder convention
        // that getModuleDownloadURL applies to module URLs.
        return "https://ads-api.twitter.com/" + getVersion(req) + "/stats/jobs/accounts/#accountId#".replaceAll(regex, accountId);
    }

    static String getActiveEntitiesURL(ZDBRequest req, String accountId) throws Exception {
        String regex = "#(accountId)#";
        return "https://ads-api.twitter.com/" + getVersion(req) + "/stats/accounts/#accountId#/active_entities".replaceAll(regex, accountId);
    }

    static boolean isDefaultModule(String module) {
        return ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).keySet().contains(module);
    }

    /**
     * Returns false for an unknown module, and also whenever reading the isParent flag throws, so
     * a metadata error is treated as not a parent.
     */
    static boolean isParentModule(String module) {
        try {
            if (!isDefaultModule(module)) {
                return false;
            }
            return ((JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module)).getBooleanVal("isParent", false);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A field whose serviceDataType is absent defaults to metric, so only an explicit dimension
     * value counts.
     */
    static boolean isDimension(JSONDefaultLoader.Field filedInfo) throws Exception {
        return filedInfo.getStringVal("serviceDataType", "metric").equals("dimension");
    }

    /**
     * True only when the module is in the metadata and sets isBulkFetch; an unknown module, or an
     * error while reading the flag, gives false.
     */
    static boolean isSynchronousDownloadModule(String module) {
        try {
            if (!isDefaultModule(module)) {
                return false;
            }
            return ((JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module)).getBooleanVal("isBulkFetch", false);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds a stats request from the selected fields. metrics becomes the comma-joined, distinct
     * segmentation attributes of those fields in first-seen order, and segmentation becomes a
     * dimension field's fieldForRequest, or the field's own name when that is absent. For example,
     * segmentation values X, X and Y plus a dimension d give metrics X,Y and segmentation d. With
     * several dimensions the last one wins; with none, segmentation is null and JSONObject.put
     * drops the key.
     */
    static JSONObject getMetricsAndSegmentations(ArrayList<String> selFields, String module) throws Exception {
        JSONObject response = new JSONObject();
        ArrayList<String> metrics = new ArrayList<String>();
        String segmentation = null;
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = ZRTwitterAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(module);
        for (int i = 0; i < selFields.size(); i++) {
            String field = selFields.get(i);
            JSONDefaultLoader.Field fieldInfo = fieldDets.get(field);
            String metricSegmentation = fieldInfo.getStringVal("segmentation");
            boolean isDimension = isDimension(fieldInfo);
            if (metricSegmentation != null && !"".equals(metricSegmentation) && !metrics.contains(metricSegmentation)) {
                metrics.add(metricSegmentation);
            } else if (isDimension) {
                String requestField = fieldInfo.getStringVal("fieldForRequest");
                segmentation = requestField != null ? requestField : field;
            }
        }
        response.put("metrics", String.join(",", metrics));
        response.put("segmentation", segmentation);
        return response;
    }

    /**
     * Returns true immediately for parent modules and in mode 1; otherwise it returns true only
     * when one of the deleted columns is a dimension. Every name in delCols must be a field of the
     * module, or the null field lookup throws.
     */
    public static boolean checkIfDimensionDeleted(String module, ArrayList<String> delCols, int mode) throws Exception {
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = ZRTwitterAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWITTERADS.getService()).get(module);
        JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
        if (modDets.getBooleanVal("isParent", false) || mode == 1) {
            return true;
        }
        for (String column : delCols) {
            if (isDimension(fieldDets.get(column))) {
                return true;
            }
        }
        return false;
    }

    static JSONArray getDataArray(JSONObject response) throws Exception {
        // A reply without data gives an empty array, so loops over the result simply do nothing.
        return new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(response, "data", "[]"));
    }

    /**
     * Appends the module's url metadata to the Ads base URL, or for Tweets to the configurable
     * base plus tweetsversion, and replaces #accountId#. The module must exist in the metadata;
     * otherwise modDets is null and getStringVal throws.
     */
    static String getModuleDownloadURL(ZDBRequest req, String module, String accountId) throws Exception {
        JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
        String modURL = ("Tweets".equals(module) ? getTwitterBaseURLWithVersion(req) : getTwitterAdsBaseURL(req)) + modDets.getStringVal("url");
        String regex = "#(accountId)#";
        return modURL.replaceAll(regex, accountId);
    }

    static String getTwitterBaseURLWithVersion(ZDBRequest req) throws Exception {
        // The default /1.1 includes its leading slash, so a configured value must also start with
        // one to form a valid path.
        return getTwitterBaseURL() + ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "conn.twitterads.tweetsversion", "/1.1");
    }

    static long getValidLastFetchTime(ZRTwitterAdsModuleInfo modInfo, long syncStartTime, long lastModuleFetchTime, long fromDate, long zuid) throws Exception {
        // Picks which given time to return. A module still to download (status neither 200 nor
        // 500) gets fromDate when its status is 800 and lastModuleFetchTime otherwise. A finished
        // module gets syncStartTime, unless QA mode is on for zuid, in which case the fixed
        // constant is returned. For example, status 600 returns lastModuleFetchTime and status 500
        // returns syncStartTime.
        return checkIfToBeDownloaded(modInfo) ? (modInfo.downloadStatus == 800) ? fromDate : lastModuleFetchTime : isQAModeDownload(zuid) ? 1570665600000L : syncStartTime;
    }

    static boolean checkIfToBeDownloaded(ZRTwitterAdsModuleInfo modInfo) throws Exception {
        // Only 200 and 500 count as finished; every other status means the module still has to be
        // downloaded.
        return ((modInfo.downloadStatus != 200) && (modInfo.downloadStatus != 500));
    }

    // splits the period into consecutive date ranges of at most daysPerEachJob days
    static ArrayList<String[]> getFullFetchPeriodInNdays(Date toDate, Date fromDate, Integer daysPerEachJob) throws Exception {
        // Produces yyyy-MM-dd [start, end] pairs, with each next start one day after the previous
        // end, so consecutive ranges neither overlap nor leave gaps. With fromDate at midnight of
        // day 0, toDate on day 200 and 90 days per job, noOfJobs is 2 and the ranges are days
        // 0–90, 91–181 and 182–200. When fromDate is not before the truncated toDate, the list is
        // empty.
        ArrayList<String[]> periodsToReturn = new ArrayList<String[]>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // toDate is cut back to its UTC day boundary by the modulo on epoch milliseconds, while
        // the formatter below prints in the JVM default zone.
        toDate = new Date(toDate.getTime() - toDate.getTime() % (24 * 60 * 60 * 1000L));
        long noOfJobs = (toDate.getTime() - fromDate.getTime()) / (daysPerEachJob * 24 * 60 * 60 * 1000L);
        long formDateToBeFetched = fromDate.getTime();
        boolean done = true;
        do {
            long todateToBeFetched = 0;
            // A full chunk is used only while whole jobs remain and the chunk still fits before
            // toDate; otherwise the last range ends at toDate and the loop is set to stop.
            if (noOfJobs >= 1 && (formDateToBeFetched + daysPerEachJob * 24 * 60 * 60 * 1000L <= toDate.getTime())) {
                todateToBeFetched = formDateToBeFetched + daysPerEachJob * 24 * 60 * 60 * 1000L;
            } else {
                todateToBeFetched = toDate.getTime();
                done = false;
            }
            if (todateToBeFetched > formDateToBeFetched) {
                periodsToReturn.add(new String[]{formatter.format(formDateToBeFetched), formatter.format(todateToBeFetched)});
                // 86400000 is one day in milliseconds, so the next range starts the day after this
                // one ends.
                formDateToBeFetched = todateToBeFetched + 86400000L;
                noOfJobs--;
            } else {
                done = false;
            }
        } while (done && noOfJobs >= 0);
        return periodsToReturn;
    }

    static void checkHTTPStatus(int status, TargetURL turl, Long connDBInfoId) throws Exception {
        // Any status other than 200 is treated as an error. The body is logged with the id passed
        // in, which is null for account and token calls and the module info id in
        // downloadAsyncModules. Its first errors code then decides the thrown ZDBException, which
        // always carries the body. A rate limit maps to the code that the download methods record
        // as 800. User and account problems map to access denied. UNAUTHORIZED_ACCESS and a
        // missing campaign, funding instrument or line item map to unauthorised access. Everything
        // else, including NO ERROR CODE, is unhandled.
        if (status != 200) {
            String errorResponse = turl.getResponseAsString();
            LOGGER.log(Level.INFO, "Twitter Ads ::: Exception Response {0} for ConnDBInfoId {1} ", new Object[]{errorResponse, connDBInfoId});
            String code = getErrorResponseCode(errorResponse);
            switch (code) {
                case "TWEET_RATE_LIMIT_EXCEEDED":
                    throw new ZDBException(TWITTERADS_RATE_LIMIT_EXCEEDED, null, null, errorResponse);
                case "USER_NOT_FOUND":
                case "CURRENT_USER_SUSPENDED":
                case "ACCOUNT_NOT_FOUND":
                case "ACCOUNT_LOCKED_OUT":
                    throw new ZDBException(TWITTERADS_ACCESS_DENIED, null, null, errorResponse);
                case "UNAUTHORIZED_ACCESS":
                    throw new ZDBException(TWITTERADS_UNAUTHORISED_ACCESS, null, null, errorResponse);
                case "CAMPAIGN_NOT_FOUND":
                case "FUNDING_INSTRUMENT_NOT_FOUND":
                case "LINE_ITEM_NOT_FOUND":
                    throw new ZDBException(TWITTERADS_UNAUTHORISED_ACCESS, null, null, errorResponse);
                default:
                    throw new ZDBException(TWITTERADS_UNHANDLED_EXCEPTION, null, null, errorResponse);
            }
        }
    }

    private static String getErrorResponseCode(String response) throws Exception {
        // The body must be JSON with a non-empty errors array. Otherwise parsing or get(0) throws
        // a JSONException, which leaves checkHTTPStatus in place of a ZDBException.
        JSONObject resp = new JSONObject(response);
        JSONArray errorResponse = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(resp, "errors", "[]"));
        JSONObject errorResponseObj = (JSONObject) errorResponse.get(0);
        return ConnectorUtil.getStringFrmJSONObjWithdef(errorResponseObj, "code", "NO ERROR CODE");
    }

    static void insertIntoZRTwitterAdsConnInfo(long connDBInfoId, String userName, String userId, String accessToken, String accessTokenSecret, String accId) throws Exception {
        // Binds the values by name into the ZDBInsTwitterAdsConnInfo template and either joins the
        // current transaction or creates one.
        String sql = SQLQueryAPI.getSQLString("ZDBInsTwitterAdsConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"USERID", userId}, {"ACCOUNTID", accId}, {"ACCESSTOKEN", accessToken}, {"ACCESSTOKENSECRET", accessTokenSecret}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void insertIntoZRTwitterAdsModuleInfo(List modInfo) throws Exception {
        // An empty list does nothing; otherwise the whole list is bound to MODULEINFO in a single
        // statement.
        if (modInfo.size() == 0) {
            return;
        }
        String sql = SQLQueryAPI.getSQLString("ZAInsTwitterAdsModuleInfo", new Object[][]{{"MODULEINFO", modInfo}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void insertTwitterAdsCampaigns(Long connDBInfoId, ArrayList<Object[]> campaigs) throws Exception {
        // Null or empty input is skipped. Unlike most writes here, this one and insertNewCampaigns
        // run without the EXISTING_OR_CREATE_TXN option.
        if (campaigs == null || campaigs.isEmpty()) {
            return;
        }
        String sql = SQLQueryAPI.getSQLString("ZAInsZRTwitterAdsCampaignsInfo", new Object[][]{{"CAMPAIGNINFO", campaigs}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    static void insertNewCampaigns(Long connDBInfoId, ArrayList<String> campaigs) throws Exception {
        if (campaigs == null || campaigs.isEmpty()) {
            return;
        }
        // Each id becomes the row {connDBInfoId, id, 0} and goes through the same insert template
        // as insertTwitterAdsCampaigns.
        ArrayList<Object[]> campaignsToInsert = new ArrayList<Object[]>();
        campaigs.forEach(campaignId -> {
            campaignsToInsert.add(new Object[]{connDBInfoId, campaignId, 0});
        });
        String sql = SQLQueryAPI.getSQLString("ZAInsZRTwitterAdsCampaignsInfo", new Object[][]{{"CAMPAIGNINFO", campaignsToInsert}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    static void insertIntoTWAdsDownloadInfo(long connDBInfoId, ArrayList<Object[]> downloadlist) throws Exception {
        // Null or empty lists are skipped; the rows are bound to DOWNLOADINFO in one statement.
        if (downloadlist == null || downloadlist.isEmpty()) {
            return;
        }
        String sql = SQLQueryAPI.getSQLString("ZDBInsTWAdsDownloadInfo", new Object[][]{{"DOWNLOADINFO", downloadlist}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static HashMap<String, String> getCustomModuleEntityLevels(long connDBInfoId) throws Exception {
        // Rows are read by position as (module, entity level) strings; when a module repeats, the
        // last row's level is kept.
        HashMap<String, String> modVsEntityLevel = new HashMap<>();
        String sql = SQLQueryAPI.getSQLString("ZAGetEntityLevel", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        ArrayList<Object[]> custModEntityDets = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
        custModEntityDets.forEach(customMod -> {
            modVsEntityLevel.put((String) customMod[0], (String) customMod[1]);
        });
        return modVsEntityLevel;
    }

    static boolean areAllModsDownloadCompleted(ArrayList<String> selMods, HashMap<String, ZRTwitterAdsModuleInfo> modIdVsmodInfoMap) throws Exception {
        for (String mod : selMods) {
            if (checkIfToBeDownloaded(modIdVsmodInfoMap.get(mod))) {
                return false;
            }
        }
        return true;
    }

    static boolean isQAModeDownload(Long zuid) throws Exception {
        // A per-user switch read from global settings; getValidLastFetchTime consults it.
        return ZDBGlobalSettings.isNewImplmn(zuid, "conn.twitterads.qa.enable");
    }

    static ArrayList<Object[]> getCustomModuleEntityLevelsAsList(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZAGetEntityLevel", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }

    static ArrayList<Object[]> getAllCampaigns(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZAGetTwitterAdsCampaignInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        // This query passes a null adapter, unlike the neighbouring queries, which build one from
        // the id.
        return SQLQueryAPI.getAsListOfArray(sql, null);
    }

    static ArrayList<Object[]> getAsyncJobsToMonitor(long connDBInfoId, List<Integer> status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetTWAdsDownloadInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"STATUS", status}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }

    static ArrayList<String> getAsyncJobsToDownload(long connModInfoId, ArrayList<Integer> status) throws Exception {
        // status is a list, so one query can match several job states; downloadAsyncModules
        // queries 2 and 0 separately.
        String sql = SQLQueryAPI.getSQLString("ZDBGetTWAdsDownloadInfoForStatus", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"STATUS", status}});
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connModInfoId));
    }

    static void updateTWAdsDownalodInfo(Long connModInfoId, int status, String jobId) throws Exception {
        // Sets the status of one job of the module; downloadAsyncModules sets it to 1 after the
        // job's rows are written.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateTWAdsDownloadInfo", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"JOBID", jobId}, {"STATUS", status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void updateTWAdsDownalodInfoByStatus(Long connModInfoId, int fromStatus, int toStatus) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateTWAdsDownloadInfoByStatus", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"FROMSTATUS", fromStatus}, {"TOSTATUS", toStatus}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void updateTWAdsCampaignInfo(Long connDBInfoId, int toStatus, List<String> campaignIds) throws Exception {
        // An empty id list returns early, and a null list throws on size().
        if (campaignIds.size() == 0) {
            return;
        }
        String sql = SQLQueryAPI.getSQLString("ZAUpdateTwitterAdsCampaignsInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"TOSTATUS", toStatus}, {"CAMPAIGNID", campaignIds}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void updateTWAdsCampaignInfoByStatus(Long connDBInfoId, int toStatus, int fromStatus) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZAUpdateTwitterAdsCampaignsInfoByStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"TOSTATUS", toStatus}, {"FROMSTATUS", fromStatus}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void updateTwitterAdsConnInfo(Long connectorDBInfo, String accessToken, String accessTokenSecret, String userId, String userName) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZAUpdateTwitterAdsDBInfo", new Object[][]{{"USERNAME", userName}, {"USERID", userId}, {"ACCESSTOKEN", accessToken}, {"ACCESSTOKENSECRET", accessTokenSecret}, {"CONNDBINFOID", connectorDBInfo}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfo).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static ArrayList<String> getEntitiesToBeDeleted(ZDBRequest req, ZRTwitterAdsModuleInfo moduleInfo, String fkCol, ArrayList<String> parentModEntites) throws Exception {
        // Returns null, not an empty list, when there are no parent ids. Otherwise it resolves the
        // module's pKColName (from entityLevel when set) and fkCol to column ids through the
        // view's lower-cased display-name map. It then passes those ids, the first viewDet entry
        // and the parent ids to ConnectorUtil.getChildEntitiesForParent, copying the result into a
        // new list. Both column names must exist in the view, or indexing the missing entry
        // throws.
        if (parentModEntites == null || parentModEntites.size() == 0) {
            return null;
        }
        ViewConfig vc = ZDBCacheAPI.getConfig(moduleInfo.getObjId(), req);
        String module = (moduleInfo.entityLevel != null) ? moduleInfo.entityLevel : moduleInfo.getModuleString();
        JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) ZRTwitterAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.TWITTERADS.getService()).get(module);
        String pkCol = modDets.getStringVal("pKColName");
        String pkColId = (String) vc.allViewColLCaseDispNameMap.get(pkCol.toLowerCase())[1];
        String fkColId = (String) vc.allViewColLCaseDispNameMap.get(fkCol.toLowerCase())[1];
        return new ArrayList<>(ConnectorUtil.getChildEntitiesForParent(pkColId, (String) vc.viewDet[0], fkColId, parentModEntites));
    }

    static void deleteCampaignsInStatus(Long connectorDBInfoId, List<Integer> status) throws Exception {
        // The whole status list is bound in one statement for this connection.
        String sql = SQLQueryAPI.getSQLString("ZADelTwitterAdsCampaignInfo", new Object[][]{{"CONNDBINFOID", connectorDBInfoId}, {"STATUS", status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static void deleteDownlaadInfoForConnector(Long connectorDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZADelTwitterAdsDBInfo", new Object[][]{{"CONNDBINFOID", connectorDBInfoId}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    static ArrayList<Object[]> checkIfAccImportedInDB(long dbId, String acccId) throws Exception {
        // The query is keyed by database id and account id together.
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForAccInTwitterAdsDB", new Object[][]{{"DBID", dbId}, {"ACCOUNTID", acccId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
    }
}
