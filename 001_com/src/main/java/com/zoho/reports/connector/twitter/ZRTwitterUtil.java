/*
 * Pulls data from the Twitter REST API through OAuth 1.0a-signed HTTP calls and turns it into CSV
 * files and column metadata for import. It also runs the token handshake, rate-limit and user
 * lookups, and stores connection details. On import, fetchAndWriteFullData opens a temp CSV.
 * writeDefHeaderData writes the header row and fills a TwitterDataHolder with parallel per-column
 * lists. writeDataForMod pages through timelines or looks up users, and writeSingleRow maps each
 * JSON object to one row through getValueFromJSONObject; finally the holder's lists are copied
 * into the ImportConfig. Every request passes through executeHttpMethod: it signs the request with
 * getAuthorizationHeaderString, executes it and turns non-200 replies into ZDBException via
 * checkStatus. Most fetch loops retry on SocketException, doubling the sleep until it passes a
 * configured maximum. Module, column, language and time-zone tables are loaded once, in static
 * blocks at class load.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.twitterinsights.ZRTwitterInsConnector;
import com.zoho.reports.connector.twitterinsights.ZRTwitterInsUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers; the implemented interfaces supply constants such as error codes,
 * data-type ids and default keys, which the code uses unqualified.
 */
public class ZRTwitterUtil implements ZRTwitterConstants, ConnectorConstants, SQLQueryColConstants, ZDBMetaDataConstants, ZRTwitterErrorCodes, IntegDefaultsConstants
{
    /**
     * Maps a Twitter account time-zone name to a Java time-zone id; filled and wrapped as
     * unmodifiable by the last static block.
     */
    public static final Map<String, String> TWITTER_VS_ZR_TIMEZONE_MAP;
    private static final Logger LOGGER = Logger.getLogger(ZRTwitterUtil.class.getName());

    /**
     * A null or unlisted name falls back to "GMT": "Chennai" gives "IST", while a name missing
     * from the map gives "GMT".
     */
    public static String getZRTimezone(String zdTimeZone) {
        if(zdTimeZone != null && TWITTER_VS_ZR_TIMEZONE_MAP.containsKey(zdTimeZone)) {
            return TWITTER_VS_ZR_TIMEZONE_MAP.get(zdTimeZone);
        } else {
            // default to GMT
            return "GMT";
        }
    }
    /**
     * Module id to its loaded details; insertion order comes from the loader, and it stays empty
     * if loading failed at class init.
     */
    public static final Map<String, JSONDefaultLoader.Module>  MODID_VS_DETAILS;
    /**
     * Module id to its default columns, keyed by field key in column order; writeDefHeaderData
     * casts each value back to LinkedHashMap so that order is kept.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Common connector info for the plain Twitter service, set once by the static block below; it
     * stays null if that lookup throws.
     */
    public static ConnectorCommonInfo info;
    
    static {
        // Empty defaults, so that if loading throws the final maps are empty rather than null, and
        // lookups return null instead of failing at class init.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<String, JSONDefaultLoader.Module>();
        try{
            // Any exception here is only printed, so class loading always finishes; later
            // getAttrValueForMod calls then fail on the missing module.
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.TWITTER.getService());
            MOD_DETAILS = info.getModuleDetails(ConnectorService.TWITTER.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.TWITTER.getService());
        }
        catch(Exception e){
        e.printStackTrace();
        }
        // Wraps whatever was loaded so callers cannot change the shared tables; iteration order of
        // the source maps is kept.
        MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS = Collections.unmodifiableMap(MOD_DETAILS);
    }
    
    public static String getAttrValueForMod(String mod, String attr) throws Exception {
        // An unknown module id has no entry, so the get returns null and the call throws
        // NullPointerException.
        return MODID_VS_DETAILS.get(mod).getStringVal(attr);
    }
    
    public static ArrayList<String> getAllModsList() {
        // A fresh list each call, in the module map's iteration order, so callers may modify it.
        return new ArrayList<String>(MODID_VS_DETAILS.keySet());
    }
    
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception {
        // Each selected module id is replaced by its "templateName" attribute, keeping input order
        // and duplicates.
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for (String mod : selModList) {
            tempSelModList.add(getAttrValueForMod(mod, "templateName"));
        }
        return tempSelModList;
    }
    
    /**
     * Writes the header record and registers each column in zd, in the LinkedHashMap order of the
     * module's field config. writeSingleRow later prints cells in the same zd.keys order, so
     * headers and data stay aligned. fieldDetsMap receives, per field key, an array of display
     * name, data type and geo role.
     */
    private static void writeDefHeaderData(String mod, ZRTwitterUtil.TwitterDataHolder zd, CSVPrinter writer, HashMap<String, Object[]> fieldDetsMap) throws Exception {
        // A module id absent from the config gives null here, and the loop then throws
        // NullPointerException.
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldConf = (LinkedHashMap<String, JSONDefaultLoader.Field>) MOD_VS_DEFAULT_COLS.get(mod);
        
        for(Map.Entry<String, JSONDefaultLoader.Field> field : fieldConf.entrySet()){
            JSONDefaultLoader.Field fieldDets = field.getValue();
            String dispName = fieldDets.getStringVal("displayName");
            Long dataType =  fieldDets.getLongVal("type");
            String callType =  fieldDets.getStringVal("serviceDataType");
            // The geo role is read only for GEO columns, defaulting to -1 when the field has none;
            // every other type gets -1.
            Integer geoRole = (ZDBUserDefinedTypeAPI.GEO).equals(dataType)?(fieldDets.getLongVal("geoRole", -1L)).intValue():-1;
            writer.print(dispName);
            // Default columns are always registered as system fields that are not date-only.
            addImportConfigAttrs(field.getKey(), zd, dispName, dataType, callType, geoRole, true, false);      
            fieldDetsMap.put(field.getKey(), new Object[]{dispName,dataType,geoRole});
        }
        // Ends the header record; data rows follow in the same writer.
        writer.println();
    }
    
    /**
     * Builds per-column import settings as a positional array: 0 CSV date pattern, 1 display date
     * pattern, 2 decimal places, 3 negative-sign flag, 4 change-time-zone flag, 5 visibility. Slot
     * 6 is allocated but left null.
     */
    public static Object[] getCRMConfig(Long dataType,boolean isSysField,boolean isDateOnlyField) {
        Object[] crmConfigArr = new Object[7];
        crmConfigArr[0] = (Object)getCSVDateFrmt(isDateOnlyField);
        crmConfigArr[1] = (Object)getDisplayDateFrmt(isDateOnlyField);
        crmConfigArr[2] = (Object)getDecimalPlace();
        crmConfigArr[3] = (Object)getNegativeSign();
        crmConfigArr[4] = (Object)getChangeTimeZone(dataType,isSysField);
        crmConfigArr[5] = (Object)getColVisible();
        return crmConfigArr;
    }
    
    public static String getCSVDateFrmt(boolean isDateOnlyField)
    {
        // Same pattern for date-only and full date columns; it matches what getProperDateStr
        // writes into the CSV.
        return "yyyy-MM-dd HH:mm:ss";
    }
    
    public static String getDisplayDateFrmt(boolean isDateOnlyField)
    {
        return "yyyy-MM-dd HH:mm:ss";
    }
    
    public static int getDecimalPlace()
    {
        return 2;
    }
    
    public static boolean getNegativeSign()
    {
        return true;
    }
    
    public static boolean getChangeTimeZone(Long dataType,boolean isSysField)
    {
        // True for every data type and field kind; the arguments do not affect the result.
        return Boolean.valueOf(true);
    }
    
    public static boolean getColVisible()
    {
        return Boolean.valueOf(true);
    }
    
    public static Long getDefDatatype(JSONDefaultLoader.Field fieldConf) throws Exception {
       return fieldConf.getLongVal("type");
    }
    
    public static String getCallType(JSONDefaultLoader.Field fieldConf) throws Exception {
        return fieldConf.getStringVal("serviceDataType");
    }
            
    /**
     * Appends one entry to each parallel list in td; index i of every list describes column i. Any
     * new list must be added here too, or column metadata shifts against the CSV.
     */
    private static void addImportConfigAttrs(String key, TwitterDataHolder td, String dispName, Long dataType, String callType, Integer geoRole, boolean isSysField, boolean isDateOnlyField)
    {
        td.keys.add(key);
        td.headers.add(dispName);
        td.dataTypes.add(dataType);
        td.callTypes.add(callType);
        td.geoDataTypes.add(geoRole);
        // Every column gets the same default currency array reference.
        td.currencyFormat.add(getCurrencyFormat());
        td.crmConfig.add(ZRTwitterUtil.getCRMConfig(dataType, isSysField, isDateOnlyField));
    }
    
    public static String getDefDisplayName(JSONDefaultLoader.Field fieldConf) throws Exception {
        return fieldConf.getStringVal("displayName");
    }
    
    /**
     * Parses Twitter's created_at form with the offset it carries and prints it in GMT. For
     * example "Wed Oct 10 20:19:24 +0000 2018" becomes "2018-10-10 20:19:24". Empty or unparsable
     * text makes parse throw ParseException out to the caller.
     */
    private static String getProperDateStr(String datestr) throws Exception {
        // Converts Twitter's date string into yyyy-MM-dd HH:mm:ss in GMT
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Locale.ENGLISH lets English day and month names parse whatever the server's default
        // locale is.
        SimpleDateFormat old=new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        old.setLenient(true);
        old.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Output zone is GMT, so offsets in the input are normalized away.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        date = old.parse(datestr);
        return sdf.format(date);
    }
    
    public static String[] getCurrencyFormat()
    {
        // Returns the shared default array itself; callers get the same instance each time.
        return ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }
    
    /**
     * Resolves array-valued fields from a "->" path. The first segment is an optional parent
     * object, the second the array key, and the third the element property. With isLength it
     * returns the element count as text. Otherwise it joins the property over all elements with
     * commas, e.g. "entities->hashtags->text" over [{text:"a"},{text:"b"}] gives "a,b". For a
     * "type" property it returns only the first element's label. Paths need at least two segments,
     * and three when isLength is false.
     */
    private static String getJsonArrayStrOrLength(JSONObject obj, String fieldName, boolean isLength) throws Exception {
        // Fallback for a missing array: "0" for counts, "" for values.
        String val = isLength?"0" : ""; // No I18N
        String[] traverseArr = fieldName.split("->");
        // If the parent segment is absent or null, obj stays the original object and the array key
        // is looked up there.
        if(traverseArr.length > 0 && obj.has(traverseArr[0]) && obj.get(traverseArr[0]) != JSONObject.NULL) {
            obj = obj.getJSONObject(traverseArr[0]);
        }
        String key = traverseArr[1];
        if(!obj.has(key) || obj.isNull(key)) {
            // A missing or null array yields "Text" for any path containing "type", otherwise the
            // fallback.
            return fieldName.contains("type")?"Text":val; //No I18N
        }
        // Throws JSONException if the value under the key is not an array.
        JSONArray jsonArray = obj.getJSONArray(key);
        if(isLength) {
            return jsonArray.length()+"";
        }
        String objStr = traverseArr[2]; //value
        if(jsonArray.length() > 0) {
            val = jsonArray.getJSONObject(0).getString(objStr);
            // Media type is taken from the first element only and passed through
            // getProperTweetType, e.g. "animated_gif" becomes "Animated GIF".
            if(objStr.equals("type")) {
                return getProperTweetType(val);
            } else {
                for(int i=1;i<jsonArray.length();i++) {
                    val = val+","+jsonArray.getJSONObject(i).getString(objStr); //No I18N
                }
            }
        }
        // Reached for an empty array or a non-"type" property; a path containing "type" still
        // returns "Text" here.
        return fieldName.contains("type")?"Text":val; //No I18N
    }
    
    /**
     * Turns the three known media codes into display labels; any other code is returned unchanged.
     */
    private static String getProperTweetType(String val) {
        if(val.equals("photo")) { //No I18N
            return "Photo";
        }
        if(val.equals("animated_gif")) { //No I18N
            return "Animated GIF";
        }
        if(val.equals("video")) { //No I18N
            return "Video";
        }
        
        return val;
    }
    
    /**
     * Reads one cell value by a "->" path. For non-array call types it walks the intermediate
     * objects, then reads the last segment with a default chosen by callType. Array call types
     * hand the whole path to getJsonArrayStrOrLength, which does its own walk. Language codes
     * become names and date columns are reformatted. A broken path returns defaultValue(dataType).
     * For example, "resources->statuses->/statuses/user_timeline->reset" with callType "none"
     * walks three objects and reads "reset".
     */
    private static String getValueFromJSONObject(JSONObject obj, String key, String callType, Long dataType) throws Exception{
        String value = "";
        String[] traverseArr = key.split("->");
        String jsonKey = traverseArr[traverseArr.length-1];
        // Starts true so single-segment keys and array call types skip the walk and read from obj
        // directly.
        boolean pass=true;
        if(key.contains("->") && !callType.contains("array")) { //No I18N
            // A "->" key always has at least two segments, so the loop runs at least once; pass
            // ends true only if every step found a non-null object.
            pass = false;
            for(int i=0;i<traverseArr.length-1;i++) {
                /*
                * obj value may be a valid JSONObject before the last jsonkey.But the value of the key may be null.so we have to //No I18N
                * make pass as false.
                */
                if(!obj.has(traverseArr[i]) || obj.get(traverseArr[i]) == JSONObject.NULL) {
                    pass =  false;
                    break;
                }
                // Throws JSONException if an intermediate value exists but is not an object.
                obj = obj.getJSONObject(traverseArr[i]);
                pass = true;
            }
        }
        if(pass){
            if(callType.equals("boolean")) {
                // Missing booleans become "false" and missing metrics "0", so those columns are
                // never blank.
                value = ConnectorUtil.getStringFrmJSONObjWithdef(obj, jsonKey, "false"); //No I18N
            } else if(callType.equals("metric")) {
                value = ConnectorUtil.getStringFrmJSONObjWithdef(obj, jsonKey, "0"); //No I18N
            } else if(callType.equals("array_length")) {
                value = getJsonArrayStrOrLength(obj, key, true);
            } else if(callType.equals("array")){
                value = getJsonArrayStrOrLength(obj, key, false);
            } else{
                value = ConnectorUtil.getStringFrmJSONObjWithdef(obj, jsonKey, "");
            }
            
            // Matches on the last path segment, so a nested "...->lang" is mapped too; unknown or
            // empty codes become "Undetermined".
            if(jsonKey.equals("lang")) {
               value = getLanguage(value);
            }
            // Only DATETYPE and DATE_AS_DATE columns are converted; a missing date value reaches
            // getProperDateStr as text and can throw there.
            return (DATETYPE.equals(dataType) || DATE_AS_DATE.equals(dataType))?getProperDateStr(value):value;
        }
        else{
            // Used only when the path could not be walked, not when the final key is missing.
            return defaultValue(dataType);
        }
    }
    
    /**
     * Keeps boolean columns parseable when a parent object is absent; every other type gets an
     * empty cell.
     */
    private static String defaultValue(Long dataType) {
        if(BOOLEAN.equals(dataType)) {
            return "false";
        }
        return "";
    }
    
    /**
     * The parameter is a language code, e.g. "en-gb" gives "British English".
     */
    private static String getLanguage(String key) throws JSONException {
        if(TWITTERLANGUAGES_MAP.containsKey(key)) {
            return TWITTERLANGUAGES_MAP.get(key);    
        }
        
        return "Undetermined";
    }
    
    /**
     * Writes one CSV record, one cell per column in keys order; keys, dataTypes and callTypes are
     * index-aligned lists from the holder.
     */
    private static void writeSingleRow(String mod, JSONObject obj, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, CSVPrinter writer) throws Exception {
        // Resolved once per row; for non-retweets it is obj itself, so routed columns read the
        // same object.
        JSONObject retweetObj = getRetweetObjIfPresent(obj);
        for(int i=0;i<keys.size();i++) {
            // Columns chosen by ifRetweetObjNeed read the original tweet inside a retweet, so full
            // text, counts and entities describe the retweeted content.
            String val = getValueFromJSONObject(ifRetweetObjNeed(keys.get(i),callTypes.get(i)) ? retweetObj : obj, keys.get(i),callTypes.get(i),dataTypes.get(i));
            writer.print(val);
        }
        writer.println();
    }
    
    private static boolean ifRetweetObjNeed(String key, String callType) {
        // Matches whole keys only, so "full_text" is routed but a path ending in full_text is not;
        // every array or array_length column is routed.
        return callType.contains("array") || key.equals("full_text") || key.equals("retweet_count") || key.equals("favorite_count"); //No I18N
    }
    
    private static JSONObject getRetweetObjIfPresent(JSONObject obj) throws Exception {
         // A present but JSON-null retweeted_status is treated as absent.
         if (obj.has("retweeted_status") && !obj.isNull("retweeted_status")) { //No I18N
           obj = obj.getJSONObject("retweeted_status"); //No I18N
         }
         return obj;
    }
    
    /**
     * The group name picks the connector info that builds the OAuth callback URL for this request.
     */
    public static String getRedirectURl(ZDBRequest req, String group) throws Exception {
       ConnectorCommonInfo cmnInfo = ZRConnectorFactory.getConnectorCommonInfo(group);
        return cmnInfo.getRedirectURL(req);
    }
    
    public static String getEndPointURL() {
        // Base host is a global setting with the public API as default; every URL builder below
        // appends its path to it, so changing the setting redirects all calls.
        return ZDBGlobalSettings.get("zr.twitter.endpoint.url", "https://api.twitter.com"); //No I18N
    }
    
    public static String getUserTimeLineURL() {
        return getEndPointURL()+"/1.1/statuses/user_timeline.json"; //No I18N
    }
    
    public static String getAccessTokenURL() {
        return getEndPointURL()+"/oauth/access_token"; //No I18N   
    }
    
    public static String getSearchResultsURL() {
        return getEndPointURL()+"/1.1/users/search.json"; //No I18N
    }
    
    public static String getRequestTokenURL() {
        return getEndPointURL()+"/oauth/request_token"; //No I18N  
    }
    
    public static String getUserAuthenticationURL(String requestToken) {
        // The request token is appended as given, without URL encoding.
        return getEndPointURL()+"/oauth/authenticate?oauth_token="+requestToken; //No I18N
    }
    
    public static String getLookUpUsersURL() {
        return getEndPointURL()+"/1.1/users/lookup.json"; //No I18N
    }
    
    public static String getApiLimitResetTimeURL() {
        return getEndPointURL()+"/1.1/application/rate_limit_status.json"; //No I18N
    }
    
    public static String getAccountSettingsURL() {
        return getEndPointURL()+"/1.1/account/settings.json"; //No I18N
    }
    
    public static String getHomeTimeLineURL() {
        return getEndPointURL()+"/1.1/statuses/home_timeline.json"; //No I18N
    }
    
    public static String getMentionsTimeLineURL() {
        return getEndPointURL()+"/1.1/statuses/mentions_timeline.json"; //No I18N
    }
    
    /**
     * Picks the timeline endpoint. For Twitter Insights, "Profile Timeline" and "Home Timeline"
     * are named, and any other module name gets the mentions timeline. Plain Twitter always uses
     * the user timeline. Other services give null.
     */
    public static String getTimeLineURLForModule(String mod, String connService) {
        if(connService.equals(ConnectorService.TWITTER_INSIGHTS.getService())) {
            if(mod.equals("Profile Timeline")) //No I18N
                return getUserTimeLineURL();
            else if(mod.equals("Home Timeline")) //No I18N
                return getHomeTimeLineURL();
            return getMentionsTimeLineURL();
        } else if(connService.equals(ConnectorService.TWITTER.getService())) {
            return getUserTimeLineURL();
        }
        return null;
    }
    
    /**
     * Reads the account's time-zone name from the account settings endpoint and converts it with
     * getZRTimezone. Any non-200 reply is logged, not thrown, and the result falls back to "GMT".
     * The consumer key and secret are those of ConnectorService.TWITTER whatever service is
     * passed.
     */
    public static String getUserTimeZone(ZDBRequest req,String accessToken,String accessTokenSecret, String service) throws Exception{
        String timeZone = null;
        String twitterConsumerKey = ConnectorUtil.getConsumerKey(ConnectorService.TWITTER);
        String twitterConsumerSecret = ConnectorUtil.getConsumerSecret(ConnectorService.TWITTER);
        TargetURL targetURL = new TargetURL(getAccountSettingsURL(), TargetURL.Method.GET);
        // No params map is passed because the request has no query parameters; the signature
        // covers only the oauth fields.
        targetURL.addHeader("Authorization", getAuthorizationHeaderString(getAccountSettingsURL(), "GET", accessToken, accessTokenSecret, null, twitterConsumerKey, twitterConsumerSecret, service), false, false);
        targetURL.addHeader("Accept", "application/json", false, false);
        int status = targetURL.execute();
        if(status == 200) {
            JSONObject actInfo = new JSONObject(targetURL.getResponseAsString());
            if(actInfo.has("time_zone")) { // No I18N
                // The current null is the default, so a time_zone object without "name" still
                // leads to "GMT".
                timeZone = ConnectorUtil.getStringFrmJSONObjWithdef((actInfo.getJSONObject("time_zone")), "name", timeZone); // No I18N
            }
        } else {
            LOGGER.log(Level.INFO, "{0} Twitter Time zone  missing  in Account setting  API for ZUID={1}  response returned= {2}", new Object[] { service, req.getZUID(), targetURL.getResponseAsString() });
        }
        return getZRTimezone(timeZone);
    }
    
    
    /**
     * One lookup call for the whole comma-separated id list; each returned user becomes one CSV
     * row.
     */
    public static void getUsers(String accessToken, String accessTokenSecret, String userID, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, String mod, CSVPrinter writer, String service) throws Exception{
        JSONArray userObjArray = getLookUpUsersArray(accessToken, accessTokenSecret, userID, service);
        for (int i=0; i< userObjArray.length(); i++) {
            writeSingleRow(mod, userObjArray.getJSONObject(i), keys, dataTypes, callTypes, writer);
        }   
    }
    
    /**
     * Pages backwards through one handle's timeline using the max_id cursor, writing each tweet as
     * a row. It stops on an empty page or once tweetsFetched reaches the per-handle limit. The
     * limit is checked only after a full page, so up to 199 extra tweets can be written: with
     * limit 10000 and full pages of 200 it stops after 50 pages.
     */
    public static void getTweets(String accessToken, String accessTokenSecret, String userID, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, String mod, CSVPrinter writer, ZDBRequest req, String connService) throws Exception {
        ConnectorService service  = ConnectorService.getByService(connService);
        String twitterConsumerKey = ConnectorUtil.getConsumerKey(service);
        String twitterConsumerSecret = ConnectorUtil.getConsumerSecret(service);    
        JSONArray jsonArray = null;
        // Starts one below Long.MAX_VALUE so it differs from prev_id and the loop runs at least
        // once.
        Long max_id = 9223372036854775806L,prev_id= Long.MAX_VALUE;
        TargetURL targetURL = new TargetURL(getTimeLineURLForModule(mod, connService), TargetURL.Method.GET);
        targetURL.addParam("user_id", userID, false, true, false);
        targetURL.addParam("max_id", Long.toString(max_id), false, true, false);
        // 200 per page and extended mode, which makes tweets carry the full_text field that
        // columns and the retweet routing read.
        targetURL.addParam("count", "200", false, true, false); //No I18N
        targetURL.addParam("exclude_replies", "false", false, true, false); //No I18N
        targetURL.addParam("tweet_mode", "extended", false, true, false); //No I18N
        
        long sleepTime = getSocketExceptionSleepTime();
        long resetSleepTime = sleepTime;
        // Limit comes from a user or system property, default 10000.
        int tweetsLimit = getMaxTweetsLimitPerHandle(req, connService);
        int tweetsFetched = 0;
        while(prev_id != max_id) {
            // Saved before the request so an empty page leaves max_id equal to prev_id and the
            // loop ends.
            prev_id = max_id;
            // Sets the current cursor for this pass before the params are copied into the
            // signature map.
            targetURL.addParam("max_id", Long.toString(max_id), false, true, false); // No I18N
            LOGGER.log(Level.INFO, "{0} Target URL for User Time Line Request ={1} for ZUID={2}", new Object[] { connService, targetURL.getURLForLogging(), req.getZUID() });
            try
            {
                // The params copy is sorted and signed with the request, so the signature always
                // covers the current max_id.
                executeHttpGetMethod(targetURL, accessToken, accessTokenSecret, new TreeMap(getParams(targetURL.getParams())), twitterConsumerKey, twitterConsumerSecret, connService);
                String response = targetURL.getResponseAsString();
                LOGGER.log(Level.INFO, "{0} User Time Line Response Received for Target URL={1} for ZUID={2}", new Object[] { connService, targetURL.getURLForLogging(), req.getZUID() });
                jsonArray = new JSONArray(response);
                if(jsonArray != null) {
                    for (int i=0; i< jsonArray.length(); i++) {
                        JSONObject userObj = jsonArray.getJSONObject(i);
                        writeSingleRow(mod, userObj, keys, dataTypes, callTypes, writer);
                        // After the loop the cursor holds the id of the page's last tweet.
                        max_id = userObj.getLong("id"); //No I18n
                    }
                    tweetsFetched+=jsonArray.length();
                }
                // A successful page resets the backoff, so the retry limit applies to consecutive
                // socket failures only.
                sleepTime = resetSleepTime;
                if((prev_id != max_id) && (tweetsFetched < tweetsLimit)) {
                    // Subtracting one makes the next page start below the last tweet already
                    // written, so it is not written twice.
                    max_id = max_id-1;
                } else {
                    break;
                }
            }
            catch(SocketException se)
            {
                // Forces the while condition to hold so the same page is requested again with the
                // unchanged cursor.
                prev_id = Long.MAX_VALUE;
                LOGGER.log(Level.INFO, "{0} Socket Exception caught while fetching Tweets for Target URL={1} for ZUID={2} No of Tweets Fetched={3} Exception:", new Object[] { connService, targetURL.getURLForLogging(), req.getZUID(), tweetsFetched });
                se.printStackTrace();
                // Backoff doubles from the configured start; with defaults of 1000 and 120000 ms
                // it sleeps 1, 2, 4, 8, 16, 32 and 64 seconds, and the seventh failure throws.
                Thread.sleep(sleepTime);
                sleepTime = sleepTime * 2;
                if(sleepTime > getSocketExceptionMaxSleepTime()) {
                    throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
                }
            }
            catch(Exception e) {
                // Other errors, including ZDBException from checkStatus, are not retried.
                throw e;
            }
        }
    }
    
    public static long getSocketExceptionMaxSleepTime(){
        // Maximum backoff in milliseconds before socket retries give up; default 120000.
        return Long.parseLong(ZDBGlobalSettings.get("zr.twitter.socketexception.maxsleeptime", "120000")); // No I18N
    }
    
    public static long getSocketExceptionSleepTime(){
        // Starting backoff in milliseconds for socket retries; default 1000.
        return Long.parseLong(ZDBGlobalSettings.get("zr.twitter.socketexception.sleeptime", "1000")); // No I18N
    }
    
    /**
     * Dispatches by module name. "Tweets" fetches each handle's timeline in array order into the
     * same writer, so one CSV holds every handle's tweets one after another. "Handles" makes a
     * single lookup for all ids. Any other module gets no data rows.
     */
    private static void writeDataForMod(String module, JSONArray userIDS, String accessToken, String accessTokenSecret, CSVPrinter writer, ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, ArrayList<String> ids, ZDBRequest req, String service) throws Exception {
        if(module.equals("Tweets")) { //No I18N
            for (int i=0; i< userIDS.length(); i++) {
                LOGGER.log(Level.INFO, "{0} Fetching tweets Started for i={1} TWITTERUSERID={2} for ZUID={3}", new Object[]{service, i, userIDS.getString(i), req.getZUID()});
                getTweets(accessToken,accessTokenSecret,userIDS.getString(i),keys, dataTypes, callTypes, module, writer,req,service);
                LOGGER.log(Level.INFO, "{0} Fetching tweets Completed for i={1} TWITTERUSERID={2} for ZUID={3}", new Object[]{service, i, userIDS.getString(i), req.getZUID()});
            }
        } else if(module.equals("Handles")) { //No I18N
            // The ids are joined with commas, e.g. ["1","2"] gives "1,2"; an empty array throws
            // JSONException here.
            String userIDSList = userIDS.getString(0);
            for(int i=1; i<userIDS.length();i++) {
                 userIDSList = userIDSList+","+userIDS.getString(i); //No I18N
            }
            getUsers(accessToken, accessTokenSecret, userIDSList, keys, dataTypes, callTypes, module, writer, service);
        }
    }
    
    /**
     * Builds one module's import file: a temp CSV named from modId in modDir, with the header,
     * then the rows, then a flush and close. The ImportConfig is updated only after writing
     * succeeds, and it gets the holder's lists in the same order as the CSV columns. On failure
     * the exception propagates after the file is closed, and ic is left unchanged.
     */
    public static void fetchAndWriteFullData(String modId, int impMode, JSONArray userIdsArray, String accessToken, String accessTokenSecret, ImportConfig ic, HashMap<String, Object[]> fieldDetsMap, HashMap<String, HashMap<String, String>> custFieldMap, File modDir, long objId, ZDBRequest req, String service) throws Exception
    {
        ZRTwitterUtil.TwitterDataHolder td = new ZRTwitterUtil.TwitterDataHolder();
        File newFile = File.createTempFile(modId+"_", ".csv", modDir);
        Writer fw = new FileWriter(newFile);
        CSVPrinter writer = new CSVPrinter(fw);
        // The default strategy sets the delimiter and quoting used for every cell written below.
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        try {
            // The header must be written first, because it fills td.keys, dataTypes and callTypes,
            // which drive every data row.
            ZRTwitterUtil.writeDefHeaderData(modId, td, writer, fieldDetsMap);
            ZRTwitterUtil.writeDataForMod(modId, userIdsArray, accessToken, accessTokenSecret, writer, td.keys, td.dataTypes, td.callTypes, td.pkIds, req, service);
            // Pushes buffered text to the file before close and before the ImportConfig points at
            // it.
            fw.flush();
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // Close errors are printed and do not replace an exception already thrown from the try
            // block.
            if (fw != null) {
                try
                {
                    fw.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Assigns the holder's list objects themselves, so ic shares them with td.
        ic.fieldNames = td.headers;
        ic.dataTypes = td.dataTypes;
        ic.currencyCountry = td.currencyFormat;
        ic.crmConfig = td.crmConfig;
        ic.geoDataTypes = td.geoDataTypes;
   }

    
    /**
     * Returns quietly on 200; every other status throws a ZDBException carrying the service, body
     * and status for logging. Unlisted statuses fall through to the internal-server-error code.
     */
    public static void checkStatus(int status, TargetURL targetURL, String service) throws Exception {
        if (status != 200) {
            String resp = targetURL.getResponseAsString(); 
            String messageToLog = service+" #Response : " + resp + "#Status : " + status;
            // For 401 the body is parsed as JSON, so a non-JSON body throws JSONException instead.
            // "Not authorized." maps to the protected-handles error, and error code 89 maps to
            // expired token. Anything else is plain unauthorised.
            if (status == 401) {
                JSONObject errorObj = new JSONObject(resp);
                if(ConnectorUtil.getStringFrmJSONObj(errorObj, "error").equals("Not authorized.")) { // No I18N
                    throw new ZDBException(TWITTER_PROTECTED_HANDLES_EXCEPTION, null, null, messageToLog);
                }
                // "errors": [ { "code": 89, "message": "Invalid or expired token." } ]	
                if(errorObj.has("errors") && errorObj.getJSONArray("errors").length() != 0) { //No I18N
                    JSONObject codeObj = errorObj.getJSONArray("errors").getJSONObject(0); //No I18N
                    if(ConnectorUtil.getStringFrmJSONObj(codeObj, "code").equals("89")) {  // No I18N
                        throw new ZDBException(TWITTER_ACCESS_TOKEN_EXPIRED, null, null, messageToLog);
                    }
                }
                throw new ZDBException(TWITTER_UNAUTHORISED_ACCESS, null, null, messageToLog);
            }
            if (status == 404) {
                throw new ZDBException(TWITTER_INVALID_ENDPOINT, null, null, messageToLog);
            }
            
            if (status == 400) {
                throw new ZDBException(TWITTER_BAD_REQUEST, null, null, messageToLog);
            }
            
            if(status == 429) {
                throw new ZDBException(TWITTER_RATELIMIT_EXCEEDED, null, null, messageToLog);
            }
            
            if(status == 410) {
                throw new ZDBException(TWITTER_APIRESOURCE_TURNEDOFF, null, null, messageToLog);
            }
            
            if(status == 420) {
                throw new ZDBException(TWITTER_APPLICATION_EXHAUSTED, null, null, messageToLog);
            }
            
            if(status == 503) {
                throw new ZDBException(TWITTER_SERVICE_UNAVAILABLE, null, null, messageToLog);
            }
            
            // 500 and 504 share one code; 502 has its own below.
            if(status == 500 || status == 504) {
                throw new ZDBException(TWITTER_INTERNAL_SERVER_ERROR, null, null, messageToLog);
            }
            
            if(status == 502) {
                throw new ZDBException(TWITTER_BAD_GATEWAY, null, null, messageToLog);
            }
            
            throw new ZDBException(TWITTER_INTERNAL_SERVER_ERROR, null, null, messageToLog);
        }
    }
    
    /**
     * First OAuth step: a POST with only the callback URL and no token, so the header carries no
     * oauth_token and the signing key is the consumer secret plus "&". Socket failures retry with
     * the same doubling backoff as the other fetch loops.
     */
    public static String getRequestToken(ZDBRequest req,String service) throws Exception {
        String requestToken = null;
        TargetURL targetURL = new TargetURL(getRequestTokenURL(), TargetURL.Method.POST);
        targetURL.addParam("oauth_callback", getRedirectURl(req,ConnectorService.getByService(service).getGroup()), false, true, false); //No I18N
        LOGGER.log(Level.INFO, "{0} Twitter Target URL for Request Token {1} for ZUID={2}", new Object[] { service, targetURL.getURLForLogging(), req.getZUID() });
        boolean done = false;
        long sleepTime = getSocketExceptionSleepTime();
        while(!done){
        try
        {
            // oauth_callback is in the params map so it is part of the signature, as OAuth
            // requires.
            executeHttpPostMethod(targetURL, null, null, new TreeMap(getParams(targetURL.getParams())),service);
            // Takes the value of the first form pair, e.g.
            // "oauth_token=AAA&oauth_token_secret=BBB" gives "AAA"; a body without "=" in its
            // first pair throws ArrayIndexOutOfBoundsException.
            requestToken = targetURL.getResponseAsString().split("&")[0].split("=")[1]; // No I18N
            done = true;
        }
        catch (SocketException se)
        {
            LOGGER.log(Level.INFO, "{0} Socket Exception caught while getting Request Token Response for Target URL={1}", new Object[] { service, targetURL.getURLForLogging() });
            se.printStackTrace();
            Thread.sleep(sleepTime);
            sleepTime = sleepTime * 2;
            if(sleepTime > getSocketExceptionMaxSleepTime()) {
                throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        }
        return requestToken;
    }
    
    /**
     * Exchanges the authorised request token and verifier for an access token, returning the raw
     * form-encoded body. getTokenObject splits that body by position.
     */
    public static String getAccessTokenResponse(String oauthToken,String oauthVerifier,ZDBRequest req, String service) throws Exception {
        TargetURL targetURL = new TargetURL(getAccessTokenURL(), TargetURL.Method.POST);
        targetURL.addParam("oauth_token", oauthToken, true, true, false); //No I18N
        targetURL.addParam("oauth_verifier", oauthVerifier, true, true, false); //No I18N
        LOGGER.log(Level.INFO, "{0} Twitter Target URL for getting AccessToken Response {1} for ZUID={2}", new Object[] { service, targetURL.getURLForLogging(), req.getZUID() });
        String accessToken = null;
        boolean done = false;
        long sleepTime = getSocketExceptionSleepTime();
        while(!done) {
        try
        {
            // No access token exists yet, so the request is signed like the request-token call,
            // with only the consumer secret as key.
            executeHttpPostMethod(targetURL, null, null, new TreeMap(getParams(targetURL.getParams())),service);
            accessToken = targetURL.getResponseAsString();
            done = true;
        }
        catch (SocketException se)
        {
            LOGGER.log(Level.INFO, "{0} Socket Exception caught while getting AccessTokenResponse for Target URL={1}", new Object[] { service, targetURL.getURLForLogging() });
            se.printStackTrace();
            Thread.sleep(sleepTime);
            sleepTime = sleepTime * 2;
            if(sleepTime > getSocketExceptionMaxSleepTime()) {
                throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        }
        return accessToken;
    }  
     
     /**
      * Joins the id array with commas, e.g. ["1","2"] becomes "1,2", and delegates; an empty array
      * throws JSONException.
      */
     public static JSONArray getUsersJSONArray(String accessToken, String accessTokenSecret, JSONArray userIDS, Boolean todecryptAccessTokenSecret, String service) throws Exception {
         String userIDSList = userIDS.getString(0);
         for(int i=1; i<userIDS.length();i++) {
             userIDSList = userIDSList+","+userIDS.getString(i); //No I18N
         }
         return getUsersJSONArray(accessToken, accessTokenSecret, userIDSList, todecryptAccessTokenSecret, service);
     }
     
     public static JSONArray getUsersJSONArray(String accessToken,String accessTokenSecret,String queryStr,Boolean todecryptAccessTokenSecret, String service) throws Exception{
         // When the flag is set the tokens are stored, encrypted values and are decrypted before
         // signing.
         if(todecryptAccessTokenSecret){
             accessToken = EARUtil.decrypt(accessToken);
             accessTokenSecret = EARUtil.decrypt(accessTokenSecret);
         }
         return getUsersJSONArray(accessToken,accessTokenSecret,queryStr,service);
    }
     
    public static JSONArray getUsersJSONArray(String accessToken, String accessTokenSecret, String queryStr, String service) throws Exception{
        // The full lookup result is trimmed to the display fields by filterUsefulKeys.
        return filterUsefulKeys(getLookUpUsersArray(accessToken, accessTokenSecret, queryStr, service));
    }
    
    /**
     * POSTs the comma-separated ids to the lookup endpoint and returns Twitter's user objects
     * unmodified. Socket failures retry with doubling backoff, and other errors propagate at once.
     */
    public static JSONArray getLookUpUsersArray(String accessToken, String accessTokenSecret, String queryStr, String service) throws Exception {
        JSONArray usersArray = null;
        TargetURL targetURL = new TargetURL(getLookUpUsersURL(), TargetURL.Method.POST);
        targetURL.addParam("user_id", queryStr, false, true, false); //No I18N
        boolean done = false;
        long sleepTime = ZRTwitterUtil.getSocketExceptionSleepTime();
        while (done==false){
        try
        {      
             executeHttpPostMethod(targetURL, accessToken, accessTokenSecret, new TreeMap(getParams(targetURL.getParams())),service);               
             usersArray = new JSONArray(targetURL.getResponseAsString());
             done = true;
        }
         catch (SocketException se)
         {
             LOGGER.log(Level.INFO, "{0}Socket Exception caught while fetching Handle Details for Target URL=", new Object[]{service, targetURL.getURLForLogging()});
             se.printStackTrace();
             Thread.sleep(sleepTime);
             sleepTime = sleepTime * 2;
             if(sleepTime > getSocketExceptionMaxSleepTime()) {
                 throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
             }
         }
         catch (Exception e)
         {
             throw e;
         }
         }
         return usersArray;
    }
    
    /**
     * Null key selects the user_timeline reset value in the method below.
     */
    public static Long getApiLimitResetTime(String accessToken, String accessTokenSecret, ZDBRequest req, String service) throws Exception {
        return getApiLimitResetTime(accessToken, accessTokenSecret, req, null, service);
    }
    
    /**
     * Fetches rate-limit status for the users, statuses, followers and friends families and reads
     * one value by a "->" path. The default path is the statuses user_timeline "reset" entry. It
     * returns 0 when the path is missing, and any non-numeric value throws NumberFormatException.
     */
    public static Long getApiLimitResetTime(String accessToken, String accessTokenSecret, ZDBRequest req, String resetTimeKey, String connService) throws Exception {
        ConnectorService service  = ConnectorService.getByService(connService);
        TargetURL targetURL = new TargetURL(getApiLimitResetTimeURL(), TargetURL.Method.GET);
        targetURL.addParam("resources","users,statuses,followers,friends", false, true, false); //No I18N
        Long resetTime = 0L ;
        long sleepTime = ZRTwitterUtil.getSocketExceptionSleepTime();
        LOGGER.log(Level.INFO, "{0} Twitter Target URL for getting rate limit status for selected resources (users,statuses,followers,friends) and resetTimeKey= {1} = {2} for ZUID={3}", new Object[] { connService, resetTimeKey, targetURL.getURLForLogging(), req.getZUID() });
        boolean done = false;
        String twitterConsumerKey = ConnectorUtil.getConsumerKey(service);
        String twitterConsumerSecret = ConnectorUtil.getConsumerSecret(service);
        while(!done){
            try
            {
                executeHttpGetMethod(targetURL, accessToken, accessTokenSecret, new TreeMap(getParams(targetURL.getParams())),twitterConsumerKey,twitterConsumerSecret, connService);
                JSONObject jsonObj = new JSONObject(targetURL.getResponseAsString());
                if(resetTimeKey == null ) {
                    resetTimeKey = "resources->statuses->/statuses/user_timeline->reset"; //No I18N
                }
                // callType "none" takes the plain string branch; POSITIVE_NUMBER is not a date or
                // boolean type, so a missing path gives "".
                String resetVal = getValueFromJSONObject(jsonObj, resetTimeKey, "none", POSITIVE_NUMBER); // No I18N
                resetTime = resetVal.equals("") ? resetTime : Long.parseLong(resetVal);
                done = true;
            }
            catch (SocketException se)
            {
                LOGGER.log(Level.INFO, "{0} Socket Exception caught while  getting rate limit status  for Target URL={1} for ZUID={2} Exception:", new Object[] { connService, targetURL.getURLForLogging(), req.getZUID() });
                se.printStackTrace();
                Thread.sleep(sleepTime);
                sleepTime = sleepTime * 2;
                if(sleepTime > getSocketExceptionMaxSleepTime()) {
                    throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
                }
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return resetTime ;
    }
    
    /**
     * Signs against the base URL without its query string, while the query parameters enter the
     * signature through paramsMap. That map must hold the same names and values the request sends,
     * or Twitter rejects the signature. It then sends Accept JSON, executes the request, and
     * throws through checkStatus on any non-200 status.
     */
    static void executeHttpMethod(String methodType, TargetURL targetURL, String accessToken, String accessTokenSecret, TreeMap<String, Object> paramsMap, String twitterConsumerKey, String twitterConsumerSecret, String service) throws Exception {
        targetURL.addHeader("Authorization", getAuthorizationHeaderString(targetURL.getBaseURL(), methodType, accessToken, accessTokenSecret, paramsMap, twitterConsumerKey, twitterConsumerSecret, service), false, false); //No I18N
        targetURL.addHeader("Accept", "application/json", false, false); //No I18N
        int status = -1;
        // A SocketException from execute propagates to the callers' retry loops.
        status = targetURL.execute();
        checkStatus(status, targetURL, service);
    }
    public static void executeHttpGetMethod(TargetURL targetURL, String accessToken, String accessTokenSecret,
            TreeMap<String, Object> paramsMap, String twitterConsumerKey, String twitterConsumerSecret,String service)
            throws Exception
    {
       // GET callers supply the consumer key and secret themselves.
       executeHttpMethod("GET", targetURL, accessToken, accessTokenSecret, paramsMap, twitterConsumerKey, twitterConsumerSecret, service);
    }
     /**
      * POST looks up the consumer credentials from the named service.
      */
     static void executeHttpPostMethod(TargetURL targetURL, String accessToken, String accessTokenSecret, TreeMap<String, Object> paramsMap,String connService) throws Exception {
        ConnectorService service  = ConnectorService.getByService(connService);
        executeHttpMethod("POST", targetURL, accessToken, accessTokenSecret, paramsMap, ConnectorUtil.getConsumerKey(service), ConnectorUtil.getConsumerSecret(service), connService);
     }

     
    /**
     * Searches users by free text, 20 per page, for the given page number; socket failures retry
     * with doubling backoff.
     */
    static JSONArray getSearchResults(String accessToken,String accessTokenSecret, String queryStr, String pageNumber, ZDBRequest req, String connService) throws Exception {
        ConnectorService service  = ConnectorService.getByService(connService);
        JSONArray usersArray = null;
        TargetURL targetURL = new TargetURL(getSearchResultsURL(), TargetURL.Method.GET);
        targetURL.addParam("q", queryStr, false, true, false); //No I18N
        targetURL.addParam("count", "20", false, true, false); //No I18N
        targetURL.addParam("page", pageNumber, false, true, false); //No I18N
        long sleepTime = ZRTwitterUtil.getSocketExceptionSleepTime();
        String twitterConsumerKey = ConnectorUtil.getConsumerKey(service);
        String twitterConsumerSecret = ConnectorUtil.getConsumerSecret(service);
        boolean done = false;
        while (done==false){
        try
        {
            LOGGER.log(Level.INFO,"Twitter Target URL for getting Suggestions for QueryString="+queryStr+"#########"+targetURL.getURLForLogging()+" for ZUID="+req.getZUID());
            executeHttpGetMethod(targetURL, accessToken, accessTokenSecret, new TreeMap(getParams(targetURL.getParams())),twitterConsumerKey,twitterConsumerSecret,connService);
            usersArray = new JSONArray(targetURL.getResponseAsString());
            done = true;
        }
        catch (SocketException se)
        {
            LOGGER.log(Level.INFO, "{0} Socket Exception caught for getting Suggestions for QueryString= for Target URL={1}for ZUID={2} Exception: ", new Object[] { connService, targetURL.getURLForLogging(), req.getZUID() });
            se.printStackTrace();
            Thread.sleep(sleepTime);
            sleepTime = sleepTime * 2;
            if(sleepTime > getSocketExceptionMaxSleepTime()) {
                throw new ZDBException(TWITTER_SOCKET_EXCEPTION);
            }
         }
        catch (Exception e)
        {
            throw e;
        }
        }
        return usersArray;
    }
    
    /**
     * HMAC-SHA1 of the base string under the signing key, Base64-encoded. Both use the platform
     * default charset; the base string is ASCII because every part of it is percent-encoded.
     */
    private static String computeSignature(String baseString, String keyString) throws GeneralSecurityException, UnsupportedEncodingException {
    SecretKey secretKey = null;

    byte[] keyBytes = keyString.getBytes();
    secretKey = new SecretKeySpec(keyBytes, "HmacSHA1"); //No I18N

    Mac mac = Mac.getInstance("HmacSHA1"); //No I18N

    mac.init(secretKey);

    byte[] text = baseString.getBytes();

    return new String(Base64.encodeBase64(mac.doFinal(text))).trim();
     }
    
    /**
     * Builds an OAuth 1.0a Authorization header. The oauth fields and the request params are
     * merged in a TreeMap, so they sort by name. They are percent-encoded into a parameter string,
     * and the base string is METHOD&enc(url)&enc(params). It is signed with
     * consumerSecret&enc(tokenSecret) and the signature is added to the map. Every map entry,
     * including request params such as count, then goes into the header as key="value" pairs, e.g.
     * OAuth count="200", max_id="...", oauth_consumer_key="...".
     */
    public static String getAuthorizationHeaderString(String twitter_endpoint_url, String method, String oauth_token, String oauth_token_secret, TreeMap<String, Object> paramsMap, String twitterConsumerKey, String twitterConsumerSecret, String service) throws Exception {
        // A fresh random UUID per call without hyphens gives a 32-character nonce.
        String oauth_nonce = UUID.randomUUID().toString().replaceAll("-", ""); // No I18N
        // OAuth timestamp is whole seconds since the epoch.
        String oauth_timestamp = (new Long(System.currentTimeMillis() / 1000)).toString();
        TreeMap<String, Object> map = new TreeMap<String, Object>();
           
        map.put("oauth_consumer_key", twitterConsumerKey); //No I18N
        map.put("oauth_nonce", oauth_nonce); //No I18N
        map.put("oauth_signature_method", "HMAC-SHA1"); //No I18N
        map.put("oauth_timestamp", oauth_timestamp); //No I18N
        map.put("oauth_version", "1.0"); //No I18N
        if(oauth_token != null) { //If it is Request_Token this would be null
           if(oauth_token.equals("")) {
               //token is expired
               throw new ZDBException(TWITTER_ACCESS_TOKEN_EXPIRED);
           }
           map.put("oauth_token", oauth_token); //No I18N
        }
        
        if(paramsMap != null) {
            // Request params join the oauth fields so the signature covers them; a param named
            // like an oauth field would overwrite it.
            map.putAll(paramsMap);
        }
        String parameter_string = "";
        Set<String> keys = map.keySet();
	// TreeMap key order gives the sorted parameter order the signature base string needs; only the
	// first pair lacks the leading "&".
	for (String key : keys) {
		if (parameter_string.equals("")) {
                    parameter_string = parameter_string + encode(key) + "=" + encode(map.get(key)); //No I18N
		} else {
                    parameter_string = parameter_string + "&" + encode(key) + "=" + encode(map.get(key)); //No I18N
		}
	}
        String signature_base_string = method + "&" + encode(twitter_endpoint_url) + "&" + encode(parameter_string); //No I18N
	// With no token secret, as for request and access token calls, the key ends in "&" with
	// nothing after it.
	String oauth_signature, signing_key = twitterConsumerSecret + "&"; //No I18N  
   
	if (oauth_token_secret != null) {
            signing_key += encode(oauth_token_secret);
	}
        oauth_signature = computeSignature(signature_base_string, signing_key);
        // Added after signing, so the signature is not part of its own base string.
        map.put("oauth_signature", oauth_signature); //No I18N
        String DST = "OAuth"; //No I18N
	 keys = map.keySet();
         for(String key: keys){
             // A null value only logs its key here; encode is still called on it.
             if (map.get(key) == null) {
                 LOGGER.log(Level.INFO, "{0} Null Pointer Exception Occurring in GetAuthorizationHeaderString For Key={1}", new Object[]{service, key});
             }
            // DST equals "OAuth" only before the first pair, so the first pair follows a space and
            // the rest follow ", ".
            if (DST.equals("OAuth")) {
                DST = DST + " " + encode(key) + "=\"" + encode(map.get(key)) + "\""; //No I18N
            } else {
                DST = DST + ", " + (encode(key) + "=\"" + encode(map.get(key))) + "\""; //No I18N
            }
        }       
    return DST;
   }
    
    /**
     * Percent-encodes per OAuth rules by correcting URLEncoder's form encoding: "+" becomes %20,
     * "*" becomes %2A and %7E goes back to "~". For example "a b*~" encodes to "a+b*%7E" and ends
     * as "a%20b%2A~". The value must be a String, or the cast throws ClassCastException.
     */
    public static String encode(Object value) throws Exception
    {
	String encoded = null;
	encoded = URLEncoder.encode((String) value, "UTF-8"); //No I18N

	StringBuilder buf = new StringBuilder(encoded.length());
	for (int i = 0; i < encoded.length(); i++)
	{
            char focus = encoded.charAt(i);
            if (focus == '*')
            {
                buf.append("%2A"); //No I18N
            }
            else if (focus == '+')
            {
                buf.append("%20"); //No I18N
            }
            else if (focus == '%' && (i + 1) < encoded.length()
                    && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') //No I18N
            {
                buf.append('~');
                i += 2;
            }
            else
            {
                buf.append(focus);
            }
        }
        return buf.toString();
    }
    
    /**
     * Saves the comma-separated selected user ids for a connection through a named update query.
     */
    public static void updateTwitterDBInfoUsers(long connDBInfoId,String userIds) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBupdateTwitterDBInfoUsers", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "USERSIDS", userIds } }, null);
    }
    
    /**
     * Stores the authenticated screen name, e.g. after getTokenValidity sees it changed.
     */
    public static void updateTwitterAuthScreenName(long connDBInfoId,String screenName) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBupdateTwitterAuthUsername", new Object[][] { { "CONNDBINFOID",connDBInfoId }, { "AUTHENTICATEDUSERNAME",screenName } }, null);
    }

    public static void updateTwitterDBInfo(long connDBInfoId, String authUser, Long userId, String accessToken, String accessTokenSecret) throws Exception
    {
        // Runs in the caller's transaction if one exists, otherwise in a new one.
        SQLQueryAPI.executeUpdate("ZDBUpdTwitterDBInfo", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "AUTHENTICATEDUSERNAME", authUser }, { "AUTHENTICATEDUSERID", userId }, { "ACCESSTOKEN", accessToken }, { "ACCESSTOKENSECRET", accessTokenSecret } }, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    /**
     * Inserts the connection's auth user, selected users and tokens in one row; the callers pass
     * whatever token form they hold.
     */
    public static void insertTwitterDBInfo(long connDBInfoId, String authUser, Long userId, String screenNames, String accessToken, String accessTokenSecret) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBInsTwitterDBInfo", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "AUTHENTICATEDUSERNAME", authUser }, { "AUTHENTICATEDUSERID", userId }, { "USERSIDS", screenNames }, { "ACCESSTOKEN", accessToken }, { "ACCESSTOKENSECRET", accessTokenSecret } }, null);
    }
    
     /**
      * Twitter language code to display name, used by getLanguage; unmodifiable after the block
      * below.
      */
     public static final Map<String, String> TWITTERLANGUAGES_MAP;
    
     static
     {
        // Static blocks run in source order, so this table is built after the module tables and
        // before the time-zone table.
        HashMap<String,String> TWITTERLANGUAGES = new HashMap<String,String>();
        TWITTERLANGUAGES.put("id", "Indonesian"); //No I18N
        TWITTERLANGUAGES.put("msa", "Malay"); //No I18N
        TWITTERLANGUAGES.put("ca", "Catalan"); //No I18N
        TWITTERLANGUAGES.put("cs", "Czech"); //No I18N
        TWITTERLANGUAGES.put("da", "Danish"); //No I18N
        TWITTERLANGUAGES.put("de", "German"); //No I18N
        TWITTERLANGUAGES.put("en", "English"); //No I18N
        TWITTERLANGUAGES.put("en-gb", "British English"); //No I18N
        TWITTERLANGUAGES.put("es", "Spanish"); //No I18N
        TWITTERLANGUAGES.put("eu", "Basque"); //No I18N
        TWITTERLANGUAGES.put("fil", "Filipino"); //No I18N
        TWITTERLANGUAGES.put("fr", "French"); //No I18N
        TWITTERLANGUAGES.put("ga", "Irish"); //No I18N
        TWITTERLANGUAGES.put("gl", "Galician"); //No I18N
        TWITTERLANGUAGES.put("hr", "Croatian"); //No I18N
        TWITTERLANGUAGES.put("it", "Italian"); //No I18N
        TWITTERLANGUAGES.put("xx-lc", "Lolcat"); //No I18N
        TWITTERLANGUAGES.put("hu", "Hungarian"); //No I18N
        TWITTERLANGUAGES.put("nl", "Dutch"); //No I18N
        TWITTERLANGUAGES.put("no", "Norwegian"); //No I18N
        TWITTERLANGUAGES.put("pl", "Polish"); //No I18N
        TWITTERLANGUAGES.put("pt", "Portuguese"); //No I18N
        TWITTERLANGUAGES.put("ro", "Romanian"); //No I18N
        TWITTERLANGUAGES.put("sk", "Slovak"); //No I18N
        TWITTERLANGUAGES.put("fi", "Finnish"); //No I18N
        TWITTERLANGUAGES.put("sv", "Swedish"); //No I18N
        TWITTERLANGUAGES.put("vi", "Vietnamese"); //No I18N
        TWITTERLANGUAGES.put("tr", "Turkish"); //No I18N
        TWITTERLANGUAGES.put("el", "Greek"); //No I18N
        TWITTERLANGUAGES.put("bg", "Bulgarian"); //No I18N
        TWITTERLANGUAGES.put("ru", "Russian"); //No I18N
        TWITTERLANGUAGES.put("sr", "Serbian"); //No I18N
        TWITTERLANGUAGES.put("uk", "Ukrainian"); //No I18N
        TWITTERLANGUAGES.put("he", "Hebrew"); //No I18N
        TWITTERLANGUAGES.put("ur", "Urdu"); //No I18N
        TWITTERLANGUAGES.put("ar", "Arabic"); //No I18N
        TWITTERLANGUAGES.put("fa", "Persian"); //No I18N
        TWITTERLANGUAGES.put("mr", "Marathi"); //No I18N
        TWITTERLANGUAGES.put("hi", "Hindi"); //No I18N
        TWITTERLANGUAGES.put("bn", "Bangla"); //No I18N
        TWITTERLANGUAGES.put("gu", "Gujarati"); //No I18N
        TWITTERLANGUAGES.put("ta", "Tamil"); //No I18N
        TWITTERLANGUAGES.put("kn", "Kannada"); //No I18N
        TWITTERLANGUAGES.put("th", "Thai"); //No I18N
        TWITTERLANGUAGES.put("ko", "Korean"); //No I18N
        TWITTERLANGUAGES.put("ja", "Japanese"); //No I18N
        TWITTERLANGUAGES.put("zh-cn", "Simplified Chinese"); //No I18N
        TWITTERLANGUAGES.put("zh-tw", "Traditional Chinese"); //No I18N
        TWITTERLANGUAGES_MAP = Collections.unmodifiableMap(TWITTERLANGUAGES);
     }
     
     static
    {        
        // Twitter's time-zone names to Java ids or short aliases; a key put twice keeps the later
        // value.
        HashMap<String, String> TWITTER_VS_ZR_TIMEZONE_MAP_UNM = new HashMap<String, String>();
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("International Date Line West","Etc/GMT+11");  //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Midway Island","Pacific/Midway");  //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Samoa","Pacific/Samoa"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Hawaii","US/Hawaii");  //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Alaska","AST");  //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific Time (US & Canada)","Canada/Pacific"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tijuana","America/Tijuana"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Mountain Time (US & Canada)","Canada/Mountain");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Arizona","US/Arizona"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Chihuahua","America/Chihuahua");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Mazatlan","America/Mazatlan");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Central Time (US & Canada)","Canada/Central");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Saskatchewan","Canada/Saskatchewan");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Guadalajara","Etc/GMT+6");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Mexico City","Mexico/General");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Monterrey","America/Monterrey");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Central America","US/Central");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Eastern Time (US & Canada)","Canada/Eastern");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Indiana (East)","US/East-Indiana");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Bogota","America/Bogota");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Lima","America/Lima");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Quito","America/Guayaquil");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Atlantic Time (Canada)","Canada/Atlantic");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Caracas","America/Caracas");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("La Paz","America/La_Paz");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Georgetown","America/Guyana");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Newfoundland","Canada/Newfoundland"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Santiago","America/Santiago");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Brasilia","Brazil/East");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Buenos Aires","America/Buenos_Aires");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Greenland","America/Godthab");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Mid-Atlantic","Etc/GMT+2");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Azores","Atlantic/Azores");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Cape Verde Is.","Atlantic/Cape_Verde");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Dublin","Dublin,Europe/Dublin");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Edinburgh","GMT");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Lisbon","Europe/Lisbon");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("London","Europe/London");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Casablanca","Africa/Casablanca");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Monrovia","Africa/Monrovia");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("UTC","Etc/UTC");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Belgrade","Europe/Belgrade");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Bratislava","Europe/Bratislava");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Budapest","Europe/Budapest");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Ljubljana","Europe/Ljubljana");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Prague","Europe/Prague");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Sarajevo","Europe/Sarajevo");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Skopje","Europe/Skopje");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Warsaw","Europe/Warsaw");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Skopje","Europe/Skopje");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Zagreb","Europe/Zagreb");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Brussels","Europe/Brussels");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Copenhagen","Europe/Copenhagen");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Madrid","Europe/Madrid");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Paris","Europe/Paris");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Amsterdam","Europe/Amsterdam");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Berlin","Europe/Berlin");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Rome","Europe/Rome");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Stockholm","Europe/Stockholm");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Vienna","Europe/Vienna");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Bucharest","Europe/Bucharest");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Bern","Etc/GMT-1");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Cairo","Africa/Cairo");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Helsinki","Europe/Helsinki");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kiev","Europe/Kiev");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Riga","Europe/Riga");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Sofia","Europe/Sofia");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tallinn","Europe/Tallinn");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kyiv","EET"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Athens","Europe/Athens");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Vilnius","Europe/Vilnius");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Jerusalem","Asia/Jerusalem");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Harare","Africa/Harare");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Pretoria","CAT"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Cairo","Africa/Cairo");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("West Central Africa","Etc/GMT+1");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Moscow","Europe/Moscow");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Istanbul","Europe/Istanbul");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Minsk","Europe/Minsk");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("St. Petersburg","Etc/GMT-3");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Volgograd","Europe/Volgograd");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kuwait","Asia/Kuwait");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Riyadh","Asia/Riyadh");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Nairobi","Africa/Nairobi");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Baghdad","Asia/Baghdad");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tehran","Asia/Tehran");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Abu Dhabi","Asia/Dubai");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Muscat","Asia/Muscat");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Baku","Asia/Baku");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tbilisi","Asia/Tbilisi");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Yerevan","Asia/Yerevan");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kabul","Asia/Kabul");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Ekaterinburg","Asia/Ekaterinburg");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Islamabad","PLT");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Karachi","Asia/Karachi");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tashkent","Asia/Tashkent");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Sri Jayawardenepura","Asia/Colombo");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Chennai","IST"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Calcutta","Asia/Calcutta");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Mumbai","IST"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("New Delhi","IST");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kathmandu","Asia/Katmandu");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Astana","BST");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Dhaka","Asia/Dhaka");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Almaty","Asia/Almaty");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Urumqi","Asia/Urumqi");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Rangoon","Asia/Rangoon");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Novosibirsk","Asia/Novosibirsk");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Bangkok","Asia/Bangkok");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Jakarta","Asia/Jakarta");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Hanoi","Etc/GMT-7");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Beijing","CTT");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Chongqing","Asia/Chongqing");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Hong Kong","Asia/Hong_Kong");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Kuala Lumpur","Asia/Kuala_Lumpur");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Taipei","Asia/Taipei");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Singapore","Asia/Singapore");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Perth","Australia/Perth");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Irkutsk","Asia/Irkutsk");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Seoul","Asia/Seoul");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Tokyo","Asia/Tokyo");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Osaka","JST");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Sapporo","JST");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Ulaan Bataar","Asia/Ulaanbaatar");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Yakutsk","Asia/Yakutsk");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Darwin","Asia/Darwin"); //No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Vladivostok","Asia/Vladivostok");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Brisbane","Australia/Brisbane");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Guam","Pacific/Guam");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Port Moresby","Pacific/Guam");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Solomon Is.","SST");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Adelaide","Australia/Adelaide");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Canberra","Australia/Canberra");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Melbourne","Australia/Melbourne");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Sydney","Australia/Sydney");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Hobart","Australia/Hobart");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Canberra","Australia/Canberra");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Magadan","Asia/Magadan");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("New Caledonia","Etc/GMT-11");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Fiji","Pacific/Fiji");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Auckland","Pacific/Auckland");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Marshall Is.","Kwajalein");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Wellington","Etc/GMT-13");//No I18N
        TWITTER_VS_ZR_TIMEZONE_MAP_UNM.put("Nuku'alofa","Etc/GMT-13");//No I18N

        // Published unmodifiable, so getZRTimezone reads a table that cannot change after class
        // init.
        TWITTER_VS_ZR_TIMEZONE_MAP = Collections.unmodifiableMap(TWITTER_VS_ZR_TIMEZONE_MAP_UNM);
    }
    
     /**
    *  This method is to get final filtered JSONArray which consists only useful keys.
    */
    public static JSONArray filterUsefulKeys(JSONArray usersArray) throws JSONException
    {        
        // Replaces each element in place, so the caller's array is changed and returned rather
        // than copied.
        for(int i=0;i<usersArray.length();i++)
        {
            usersArray.put(i, getFilteredJSONObject(usersArray.getJSONObject(i)));
        }
        return usersArray;
    }


    // A static inner class to hold import config details of twitter
    public static class TwitterDataHolder
    {
        /**
         * Parallel per-column lists filled by addImportConfigAttrs: index i of headers, dataTypes,
         * currencyFormat, crmConfig, keys, callTypes and geoDataTypes all describe the i-th CSV
         * column.
         */
        private ArrayList<String> headers = new ArrayList<String>();
        private ArrayList<Long> dataTypes = new ArrayList<Long>();
        private ArrayList<String[]> currencyFormat = new ArrayList<String[]>();
        private ArrayList<Object[]> crmConfig = new ArrayList<Object[]>();
        /**
         * JSON paths per column, read by writeSingleRow in this order.
         */
        private ArrayList<String> keys = new ArrayList<String>();
        private ArrayList<String> callTypes = new ArrayList<String>();
        /**
         * Geo role per column, -1 for columns that are not GEO.
         */
        private ArrayList<Integer> geoDataTypes = new ArrayList<Integer>();
        private ArrayList<String> pkIds = new ArrayList<String>();
    }
    
    private static JSONObject getFilteredJSONObject(JSONObject user) throws JSONException
    {
        JSONObject obj = new JSONObject();
        obj.put("name", user.getString("name"));
        obj.put("screen_name", user.getString("screen_name"));
        obj.put("user_id", user.getString("id_str"));
        obj.put("imageURL", user.getString("profile_image_url_https"));
        obj.put("protected", user.getString("protected"));
        obj.put("@screen_name", ("@"+user.getString("screen_name")));
        return obj;
    }
    
    /**
     * Reads "zr.<service>.maxallowedusers.limit" from user then system properties, default 5; a
     * non-integer value throws NumberFormatException.
     */
    public static int getMaxAllowedUsersPerConnector(ZDBRequest req, String service) throws Exception{
        String property = ("zr."+service+".maxallowedusers.limit"); //No I18N
        return Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, property, "5"));
    }
    
    /**
     * The module name is part of the property, "zr.<service>.max<module>.limit", default 10000.
     */
    public static int getMaxFollowersFollowingCount(ZDBRequest req, String service, String module) throws Exception {
        String property = ("zr."+service+".max"+module+".limit"); //No I18N
        return Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, property, "10000"));
    }
    
    /**
     * Per-handle cap read by getTweets, property "zr.<service>.maxtweetsperhandle.limit", default
     * 10000.
     */
    public static int getMaxTweetsLimitPerHandle(ZDBRequest req, String connService) throws Exception {
        String property = ("zr."+connService+".maxtweetsperhandle.limit"); //No I18N
        return Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, property, "10000"));
    }
    
    public static String renameClient(String clientName,Long dbId) throws Exception
    {   
        /*
         * If the client name is already used by Twitter or Twitter-Insights clients of the database,
         * it is renamed with a sequence number, e.g. client-1, client-2.
         */
        List<String> services = new ArrayList<String>(Arrays.asList(ConnectorService.TWITTER.getService(),ConnectorService.TWITTER_INSIGHTS.getService()));
        // Matches existing clients of this database across both Twitter services; column 1 of each
        // row is read as a suffix string.
        String sql = SQLQueryAPI.getSQLString("ZDBGetClientNameAndSuffix", new Object[][] { { "CLIENTNAME", clientName }, { "DBID", dbId }, { "SERVICE", services } });
        ArrayList<Object[]> resultList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        int count = resultList.size();
        String clientSuffix = "-";
        // With rows found, the count is reduced by 2 if the first row's suffix is non-empty and by
        // 3 otherwise, and a non-negative result n gives name "-" (n+1). Three rows with an empty
        // first suffix give "client-1"; three rows with a non-empty one give "client-2"; one row
        // leaves the name as is.
        if(count > 0)
        {
            String firstRecordSuffix = (String)resultList.get(0)[1];
            if(!firstRecordSuffix.isEmpty())
            {
                count = count - 2;
            }
            else
            {
                count = count - 3;
            }
            if(count>=0)
            {
                clientName = (clientName + clientSuffix) + Long.toString(count+1);
            }
        }
        return clientName;
    }
    
    public static String getAuthScreenName(String accessToken, String accessTokenSecret, String userID, String service) throws Exception
    {
        // First user of the lookup; an empty result array throws JSONException.
        JSONObject userObj = getLookUpUsersArray(accessToken, accessTokenSecret, userID, service).getJSONObject(0);
        return userObj.getString("screen_name");
    }
    
    /**
     * Finishes the OAuth handshake and builds the object to store. It reads token, secret, user id
     * and screen name by position from a body like
     * "oauth_token=T&oauth_token_secret=S&user_id=42&screen_name=abc". It then fetches the time
     * zone with the plain tokens, and stores the tokens encrypted.
     */
    public static JSONObject getTokenObject(ZDBRequest req, String oauthToken, String oauthVerifier, String service) throws Exception{
        String resp = getAccessTokenResponse(oauthToken, oauthVerifier, req, service);
        String accessToken = resp.split("&")[0].split("=")[1]; // No I18N
        String accessTokenSecret = resp.split("&")[1].split("=")[1];
        String userIdStr = resp.split("&")[2].split("=")[1];
        String screenName = resp.split("&")[3].split("=")[1];
        // Must run before encryption because signing needs the plain token and secret.
        String twitterDataTimeZone = getUserTimeZone(req, accessToken, accessTokenSecret, service);
        JSONObject tokenObj = new JSONObject();
        if(service.equals(ConnectorService.TWITTER.getService())) {
            // Only plain Twitter stores the authenticated user's details; false means the tokens
            // here are already plain.
            tokenObj.put("auth_user",getUsersJSONArray(accessToken, accessTokenSecret, userIdStr, false, service)); // No I18N
        }
        tokenObj.put("access_token",EARUtil.encrypt(accessToken)); // No I18N
        tokenObj.put("access_token_secret",EARUtil.encrypt(accessTokenSecret)); // No I18N
        tokenObj.put("user_id", userIdStr); // No I18N
        tokenObj.put("user_name",screenName); // No I18N
        tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject(twitterDataTimeZone)); // No I18N
        return tokenObj;
    }
    
    /**
     * Returns an active or revoked message by looking up the authenticated user with the stored
     * tokens. A reply without screen_name counts as revoked. If the screen name changed, the
     * stored name and client name are updated through the connector class of the matching service.
     * Expired-token errors, including an empty stored token, map to revoked; every other error is
     * rethrown.
     */
    public static String getTokenValidity(ZDBRequest req, String accessToken, String accessTokenSecret, Long authenticatedUserId, String service, Long connDBInfoId) throws Exception 
    {
        String validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"); //No I18N
        try
        {
            JSONObject user = getLookUpUsersArray(accessToken, accessTokenSecret, Long.toString(authenticatedUserId), service).getJSONObject(0);
            if(!user.has("screen_name")) { //No I18N
                // user is not an expired user, we got some response without any screen name
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked"); //No I18N
            } else{
                if(service.equals(ConnectorService.TWITTER.getService())) {
                    // Built only to read the screen name currently stored for this connection.
                    ZRTwitterConnector zc = new ZRTwitterConnector(connDBInfoId,req);
                    if(!user.getString("screen_name").equals(zc.authenticatedScreenName)) {
                        updateTwitterAuthScreenName(connDBInfoId,user.getString("screen_name")); // No I18N
                        LOGGER.log(Level.INFO,"Screen Name has been Changed from "+zc.authenticatedScreenName+"  to "+user.getString("screen_name")+"for CONNDBINFOID="+connDBInfoId);
                        zc.authenticatedScreenName = user.getString("screen_name"); 
                        ConnectorUtil.updateClientName(connDBInfoId, user.getString("screen_name")); // No I18N
                    }
                } else{
                    ZRTwitterInsConnector zc = new ZRTwitterInsConnector(connDBInfoId, req);
                    if(!user.getString("screen_name").equals(zc.authenticatedScreenName)) {
                        ZRTwitterInsUtil.updateTwitterInsightsAuthScreenName(connDBInfoId,user.getString("screen_name")); // No I18N
                        LOGGER.log(Level.INFO,"Screen Name has been Changed from "+zc.authenticatedScreenName+"  to "+user.getString("screen_name")+"for CONNDBINFOID="+connDBInfoId);
                        zc.authenticatedScreenName = user.getString("screen_name");
                        ConnectorUtil.updateClientName(connDBInfoId, user.getString("screen_name")); // No I18N
                    }
                }
            }
        }
        catch(Exception ex){
            // checkStatus code 89 and the empty-token check in getAuthorizationHeaderString both
            // raise this code.
            if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(TWITTER_ACCESS_TOKEN_EXPIRED)) {
                validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked"); //No I18N
            }
            else {
                throw ex;
            }
        }
        return validity;
    }
    
    /**
     * Copies request params into an unmodifiable map in their original order; a repeated name
     * keeps its last value. Callers wrap it in a TreeMap to sort it for signing.
     */
    public static Map<String, String> getParams(List<TargetURL.KeyValuePair> keys)
    {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        keys.forEach(keyPair -> map.put(keyPair.getName(), keyPair.getValue()));
        return Collections.unmodifiableMap(map);
    }
}
