/*
 * Supports a Twitter Insights import by loading each module's metadata and default columns once,
 * when the class loads, and mapping module names to Twitter API calls whose rows are written
 * through a CSVPrinter. fetchAndWriteFullData sends a module through writeDataForMod to the
 * timeline, user or follower/following fetch and then closes the module's writers. Follower and
 * following lists are paged by cursor, and the ids on each page go to user lookups in batches of
 * 100. The remaining methods check, insert and update stored authentication records through named
 * SQL queries keyed by database or connection id.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;
import com.zoho.reports.connector.twitter.ZRTwitterErrorCodes;
import com.zoho.reports.connector.twitter.ZRTwitterUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterInsUtil implements ConnectorConstants, SQLQueryColConstants, ZDBMetaDataConstants, ZRTwitterConstants, ZRTwitterErrorCodes, IntegDefaultsConstants
{
    private static final Logger LOGGER = java.util.logging.Logger.getLogger(ZRTwitterInsUtil.class.getName());
    /**
     * Module id to module details, used for attribute lookups and display names; it stays empty if
     * loading failed before the module details were read.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Module id to its default fields; each inner LinkedHashMap keeps the fields in their
     * configured order.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Connector info fetched in the static block; it stays null if that fetch throws.
     */
    public static ConnectorCommonInfo info;
    /**
     * If any step throws, the stack trace is printed and any map not yet assigned keeps its empty
     * default, so the class still initializes and later lookups of a missing module return null.
     */
    static
    {
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<String, JSONDefaultLoader.Module>();

        try
        {
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.TWITTER_INSIGHTS.getService());
            MOD_DETAILS = info.getModuleDetails(ConnectorService.TWITTER_INSIGHTS.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.TWITTER_INSIGHTS.getService());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Both maps are exposed only as unmodifiable views, so callers cannot change the shared
        // metadata.
        MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS = Collections.unmodifiableMap(MOD_DETAILS);
    }

    /**
     * An unknown module makes get return null, and this call then throws a NullPointerException.
     */
    public static String getAttrValueForMod(String mod, String attr) throws Exception
    {
        return MODID_VS_DETAILS.get(mod).getStringVal(attr);
    }

    /**
     * Returns a fresh, mutable copy of the field names in the inner map's insertion order, so
     * callers may edit it without touching the shared map.
     */
    public static ArrayList<String> getDefaultFields(String mod)
    {
        return new ArrayList<String>(MOD_VS_DEFAULT_COLS.get(mod).keySet());
    }

    /**
     * Builds a list with one entry per selected module, in the same order, holding that module's
     * "templateName" attribute.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
    {
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for (String mod : selModList)
        {
            tempSelModList.add(ZRTwitterInsUtil.getAttrValueForMod(mod, "templateName"));
        }
        return tempSelModList;
    }

    /**
     * Only "Followers" gets the follower-ids URL; every other name, including modules unrelated to
     * follows, falls through to the friends-ids URL.
     */
    public static String getFollwersOrFollwingURLForModule(String mod)
    {
        if(mod.equals("Followers"))
        {
            return ZRTwitterInsUtil.getFollowerIDsURL();
        }

        return ZRTwitterInsUtil.getFollowingIDsURL();
    }

    public static String getFollowerIDsURL()
    {
        return ZRTwitterUtil.getEndPointURL()+"/1.1/followers/ids.json";
    }

    public static String getFollowingIDsURL()
    {
        return ZRTwitterUtil.getEndPointURL()+"/1.1/friends/ids.json";
    }

    /**
     * Fetches one page of follower or friend ids and retries only on SocketException, with a
     * backoff that doubles after each failure.
     */
    public static JSONObject getFollowersOrFollowingForMod(String accessToken, String accessTokenSecret, String module, String cursorStr, String service) throws Exception
    {
        JSONObject jsonResponse = null;

        TargetURL targetURL = new TargetURL(ZRTwitterInsUtil.getFollwersOrFollwingURLForModule(module), TargetURL.Method.GET);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("count", "5000");
        paramsMap.put("cursor", cursorStr);
        boolean done = false;
        String twitterConsumerKey = ConnectorUtil.getConsumerKey(ConnectorService.TWITTER_INSIGHTS);
        String twitterConsumerSecret = ConnectorUtil.getConsumerSecret(ConnectorService.TWITTER_INSIGHTS);

        // Example with a start of 1000 ms and a max of 8000 ms: sleeps of 1000, 2000, 4000 and
        // 8000 follow failed tries, and the next failure doubles the wait to 16000, which exceeds
        // the max and throws.
        long sleepTime = ZRTwitterUtil.getSocketExceptionSleepTime();
        while (!done)
        {
            try{
                // The request parameters are copied into a TreeMap so they reach the GET call
                // sorted by key, together with the consumer key and secret read above.
                ZRTwitterUtil.executeHttpGetMethod(targetURL, accessToken, accessTokenSecret, new TreeMap<String, Object>(ZRTwitterUtil.getParams(targetURL.getParams()))
                        , twitterConsumerKey, twitterConsumerSecret, service);
                jsonResponse = new JSONObject(targetURL.getResponseAsString());
                done = true;
            }
            catch(SocketException se)
            {
                LOGGER.log(Level.INFO,"{0} Socket Exception caught while fetching {1} Details for Target URL={2}", new Object[]{service, module,targetURL.getURLForLogging()});
                se.printStackTrace();
                // Sleeping before the size check means that even the final failed attempt waits
                // before the exception is thrown.
                Thread.sleep(sleepTime);
                sleepTime *= 2;
                if(sleepTime > ZRTwitterUtil.getSocketExceptionMaxSleepTime())
                {
                    throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
                }
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return jsonResponse;
    }

    /**
     * Pages through the ids starting from cursor "-1". It stops when Twitter returns the cursor
     * "0" or when the ids already fetched reach the configured maximum.
     */
    static void getFollowersOrFollowing(ZDBRequest req, String accessToken, String accessTokenSecret, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, String mod, CSVPrinter writer) throws Exception
    {
        String cursorStr = "-1";

        int maxFetchCount = ZRTwitterUtil.getMaxFollowersFollowingCount(req, ConnectorService.TWITTER_INSIGHTS.getService(), mod);
        int totalCount = 0;
        // totalCount grows a whole page at a time, so the last page can push the total past
        // maxFetchCount.
        while(!cursorStr.equals("0") && (totalCount < maxFetchCount))
        {
            JSONObject jsonResponse = ZRTwitterInsUtil.getFollowersOrFollowingForMod(accessToken, accessTokenSecret, mod, cursorStr, ConnectorService.TWITTER_INSIGHTS.getService());
            JSONArray userIds = jsonResponse.getJSONArray("ids");
            cursorStr = jsonResponse.getString("next_cursor_str");
            int count = userIds.length();
            String queryStr = "";
            // User ids are looked up in batches of 100
            for(int i = 0; i < count; i++)
            {
                // Example with 250 ids: at i=100 the string holding ids 0 to 99 is sent and
                // restarted with id 100. At i=200 ids 100 to 199 are sent. The check after the
                // loop sends ids 200 to 249.
                if(i != 0 && i % 100 == 0)
                {
                    ZRTwitterUtil.getUsers(accessToken, accessTokenSecret, queryStr,keys,dataTypes,callTypes,mod,writer, ConnectorService.TWITTER_INSIGHTS.getService());
                    queryStr = "";
                }
                if(i % 100 == 0)
                {
                    queryStr = userIds.getString(i);
                }
                else
                {
                    queryStr = queryStr + "," + userIds.getString(i);
                }
            }
            // This sends the last partial batch; for a page with no ids the string stays empty and
            // no lookup is made.
            if(queryStr != null && !queryStr.equals(""))
            {
                ZRTwitterUtil.getUsers(accessToken, accessTokenSecret, queryStr,keys,dataTypes,callTypes,mod,writer, ConnectorService.TWITTER_INSIGHTS.getService());
            }
            totalCount += count;
        }
    }

    /**
     * Sends each module name to its fetcher: the three timeline modules fetch tweets, "Handle
     * Information" looks up the single user, and "Following" or "Followers" page through ids. Any
     * other name writes nothing.
     */
    private static void writeDataForMod(String module, String userId, String accessToken, String accessTokenSecret, CSVPrinter writer, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, ZDBRequest req) throws Exception
    {
        if(module.equals("Profile Timeline") || module.equals("Home Timeline") || module.equals("Mentions Timeline")) //Timeline modules fetch tweets
        {
            LOGGER.log(Level.INFO, "{0} Fetching tweets Started for Insights TWITTERUSERID={1} for ZUID={2}", new Object[]{ConnectorService.TWITTER_INSIGHTS.getService(), userId, req.getZUID()});
            ZRTwitterUtil.getTweets(accessToken, accessTokenSecret, userId, keys, dataTypes, callTypes, module, writer, req, ConnectorService.TWITTER_INSIGHTS.getService());
            LOGGER.log(Level.INFO, "{0} Fetching tweets Completed for Insights TWITTERUSERID={1} for ZUID={2}", new Object[]{ConnectorService.TWITTER_INSIGHTS.getService(), userId, req.getZUID()});
        }
        else if(module.equals("Handle Information"))
        {
            ZRTwitterUtil.getUsers(accessToken, accessTokenSecret, userId,keys,dataTypes,callTypes,module,writer, ConnectorService.TWITTER_INSIGHTS.getService());
        }
        else if(module.equals("Following") || module.equals("Followers"))
        {
            ZRTwitterInsUtil.getFollowersOrFollowing(req, accessToken, accessTokenSecret, keys ,dataTypes, callTypes, module, writer);
        }
    }

    /**
     * The finally block closes the module's writers whether the fetch succeeds or throws, so a
     * failed fetch does not leave the CSV output open.
     */
    public static void fetchAndWriteFullData(String modId, int mode, String userId, String accessToken, String accessTokenSecret, ZRTwitterInsModuleInfo twitterInsModuleInfo, ZDBRequest req) throws Exception
    {
        try
        {
            writeDataForMod(modId, userId, accessToken, accessTokenSecret, twitterInsModuleInfo.getFileWriter(), twitterInsModuleInfo.usrSelFields, twitterInsModuleInfo.getFieldInfoList(1), twitterInsModuleInfo.getCallTypes(), req);
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            twitterInsModuleInfo.closeWriters();
        }
    }

    /**
     * Throws a ZDBException with the already-imported code when the database already has a row for
     * this authenticated user id. It returns normally only when no such row exists.
     */
    public static void checkIfAuthUserAlreadyPresentInDB(long dbId,String authUser) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetTwitterInsightsClientsPresentInDB", new Object[][]{
            {"DBID", dbId},{"AUTHENTICATEDUSERID",authUser}});
        ArrayList<Object[]> connDBInfoIdList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        if(connDBInfoIdList.size() > 0)
        {
            throw new ZDBException(TWITTER_USER_ALREADY_IMPORTED);
        }
    }

    /**
     * Updates the stored screen name for one connection record; passing null gives no explicit
     * adapter or transaction option.
     */
    public static void updateTwitterInsightsAuthScreenName(long connDBInfoId,String screenName) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBupdateTwitterInsightsAuthUsername", new Object[][]{
            {"CONNDBINFOID", connDBInfoId},
            {"AUTHENTICATEDUSERNAME", screenName}
        },null);
    }

    /**
     * Overwrites the stored user name, id and tokens for a connection. It uses an adapter for that
     * connection that joins an existing transaction or creates one.
     */
    public static void updateTwitterInsDBInfo(long connDBInfoId,String authUser, Long userId,String accessToken,String accessTokenSecret) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdTwitterInsightsDBInfo", new Object[][]{
            {"CONNDBINFOID", connDBInfoId},
            {"AUTHENTICATEDUSERNAME", authUser},
            {"AUTHENTICATEDUSERID", userId},
            {"ACCESSTOKEN", accessToken},
            {"ACCESSTOKENSECRET", accessTokenSecret}
        }, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    /**
     * Inserts the same columns as the update above, but with null options instead of the
     * transaction-aware adapter.
     */
    public static void insertTwitterInsDBInfo(long connDBInfoId,String authUser, Long userId,String accessToken,String accessTokenSecret) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBInsTwitterInsightsDBInfo", new Object[][]{
            {"CONNDBINFOID",connDBInfoId},
            {"AUTHENTICATEDUSERNAME", authUser},
            {"AUTHENTICATEDUSERID", userId},
            {"ACCESSTOKEN", accessToken},
            {"ACCESSTOKENSECRET", accessTokenSecret}
        }, null);

    }

    /**
     * Builds a new unordered HashMap of module id to its "displayName" attribute on each call.
     */
    public static HashMap<String,String> getModIdVsDispName() throws Exception
    {
        HashMap<String,String> modDetails = new HashMap<String,String>();
        for (Map.Entry<String, JSONDefaultLoader.Module> modMap : MODID_VS_DETAILS.entrySet())
        {
            modDetails.put(modMap.getKey(), modMap.getValue().getStringVal("displayName"));
        }
        return modDetails;
    }
}
