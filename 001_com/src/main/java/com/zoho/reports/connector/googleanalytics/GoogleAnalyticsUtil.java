/*
 * Reads Google Analytics account, property, profile, goal and column metadata through a configured
 * gadgets server, then uses it to build module and column selection JSON and to download report
 * rows into CSV files. Most remote calls build a TargetURL with one of the URL builder methods
 * near the end of the file and send it through getResponse. getResponse adds auth info, runs the
 * request and passes the reply to checkResponseForErrors. That method turns each error reply into
 * a ZDBException error code, and the callers retry only on the timeout and rate-limit codes. The
 * static nested types hold the parsed metadata. The SQL helpers run named queries through
 * SQLQueryAPI to record connection details and remove earlier rows.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAnalyticsUtil implements GoogleAnalyticsConstants,ConnectorConstants,GoogleAnalyticsErrorCodes,SQLQueryColConstants, IntegDefaultsConstants
{
    private static Logger logger = Logger.getLogger(GoogleAnalyticsUtil.class.getName());

    /**
     * Public mutable settings. getAuthorizeURL reads op_CLIENTID and uses the literal placeholder
     * {{clientid}} while it is still the empty string.
     */
    public  static String op_CLIENTSECRET = "";
    public  static String op_CLIENTID     = "";

    /**
     * Describes one report column from the metadata feed. The type and data type text are turned
     * into the GoogleAnalyticsConstants integers when the object is built, so callers compare
     * getType() against GANAL_METRIC or GANAL_DIMENSION.
     */
    public static class Column
    {
        private String id;
        private String group;
        private String uiName;
        private String description;
        private int type;
        private int dataType;
        /**
         * Read-only lookups filled once in the static block below. Keys are the exact upper-case
         * words used in the metadata feed, and lookups are case-sensitive.
         */
        private static Map<String,Integer> gAnalTypeMap;
        private static Map<String,Integer> gAnalDataTypeMap;
        
        static
        {
            Map<String,Integer> GANAL_TYPE_MAP_UNM_MAP = new HashMap<String,Integer>();
            Map<String,Integer> GANAL_DATATYPE_MAP_UNM_MAP = new HashMap<String,Integer>();
            
            GANAL_TYPE_MAP_UNM_MAP.put("METRIC",GoogleAnalyticsConstants.GANAL_METRIC);
            GANAL_TYPE_MAP_UNM_MAP.put("DIMENSION",GoogleAnalyticsConstants.GANAL_DIMENSION);
            
            GANAL_DATATYPE_MAP_UNM_MAP.put("STRING",GoogleAnalyticsConstants.GANAL_STRING);
            GANAL_DATATYPE_MAP_UNM_MAP.put("INTEGER",GoogleAnalyticsConstants.GANAL_INTEGER);
            GANAL_DATATYPE_MAP_UNM_MAP.put("PERCENT",GoogleAnalyticsConstants.GANAL_PERCENT);
            GANAL_DATATYPE_MAP_UNM_MAP.put("TIME",GoogleAnalyticsConstants.GANAL_TIME);
            GANAL_DATATYPE_MAP_UNM_MAP.put("CURRENCY",GoogleAnalyticsConstants.GANAL_CURRENCY);
            GANAL_DATATYPE_MAP_UNM_MAP.put("FLOAT",GoogleAnalyticsConstants.GANAL_FLOAT);
            
            gAnalTypeMap = Collections.unmodifiableMap(GANAL_TYPE_MAP_UNM_MAP);
            gAnalDataTypeMap = Collections.unmodifiableMap(GANAL_DATATYPE_MAP_UNM_MAP);
        }

        /**
         * The type and dataType lookups are unboxed into int fields. A word missing from the maps,
         * for example "metric" in lower case, makes get return null and the constructor throws
         * NullPointerException.
         */
        public Column(String id,String uiName,String description,String type,String dataType,String group)
        {

            this.id = id;
            this.uiName = uiName;
            this.description = description;
            this.type = gAnalTypeMap.get(type);
            this.dataType = gAnalDataTypeMap.get(dataType);
            this.group = group;
        }

        public String getId() {
            return id;
        }
        
        public String getGroup() {
            return group;
        }

        public String getUiName() {
            return uiName;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public int getDataType() {
            return dataType;
        }
        
    }
    
    /**
     * Groups the web properties of one account. getAccountsList fills the public properties list,
     * and only accounts that end up with at least one property are built.
     */
    public static class Account
    {
        private String id;
        private String name;
        public ArrayList<WebProperty> properties = new ArrayList<WebProperty>();
        
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
    
    /**
     * Groups the profiles of one web property. The accountId field is the key that getAccountsList
     * uses to attach the property to its account.
     */
    public static class WebProperty
    {
       private String id;
       private String name;
       private String accountId;
       public ArrayList<Profile> profiles = new ArrayList<Profile>();
       
       public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    }
    
    /**
     * Profile (view) data read from the profile listing. It carries the account and web property
     * ids that the goal and custom column URLs need.
     */
    public static class Profile
    {
        private String siteURL;
        private String timeZone;
        private String webPropertyId;
        private String profileName;
        private String profileId;
        private String currency;
        private String accountId;
        
        public Profile(String url,String profileName,String profileId,String webPropertyId,String accountId,String currency,String timeZone){
            this.siteURL = url;
            this.profileName = profileName;
            this.profileId = profileId;
            this.webPropertyId = webPropertyId;
            this.accountId = accountId;
            this.currency = currency;
            this.timeZone = timeZone;
           
        }

        public String getProfileName() {
            return profileName;
        }
        public String getProfileId(){
            return profileId;
        }
        
        public String getWebPropertyId(){
            return webPropertyId;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getSiteURL() {
            return siteURL;
        }

        public String getAccountId() {
            return accountId;
        }
        
        /**
         * Two profiles are equal when their profileIds match. The other fields are ignored, so
         * copies of the same profile with different names or URLs still count as duplicates in
         * sets and lists.
         */
        @Override
        public boolean equals(Object obj){
            if(obj instanceof Profile){
                Profile prof = (Profile)obj;
                return Objects.equals(this.profileId, prof.getProfileId());
            }
            else return false;
        }
        
        /**
         * Hashes only profileId, which keeps hashCode consistent with equals.
         */
        @Override
        public int hashCode(){
            return profileId.hashCode();
        }
    }
    
    /**
     * Numeric goal id and name. getGoalsRelatedColumns uses them to build the goal metric ids and
     * labels.
     */
    public static class Goal
    {
        int id;
        String name;
        
        public Goal(int id,String name){
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    
    /**
     * The three settings below are read from ZDBGlobalSettings on each call. Every URL builder
     * prefixes its path with the host URL returned here.
     */
    public static String getGadgetsHostURL() throws Exception
    {
        return ZDBGlobalSettings.get("gadgets.server.url");
    }
    
    public static String getGadgetsServiceName() throws Exception
    {
        return ZDBGlobalSettings.get("gadgets.service.name");
    }
    
    public static String getGadgetsISCScope() throws Exception
    {
        return ZDBGlobalSettings.get("gadgets.iscscope");
    }
    
    /**
     * With isISC true, the request carries ISC auth built from the caller's ZUID and the
     * configured scope. Otherwise appendISCAuth is called with false and no auth data.
     */
    public static void addAuthInfo(ZDBRequest req,TargetURL url,Boolean isISC) throws Exception
    {
        if(isISC)
        {
            Object[] auth = TargetURL.getISCAuth(req.getZUID(), GoogleAnalyticsUtil.getGadgetsISCScope());
            url.appendISCAuth(true, auth,req);
        }
        else
        {
            url.appendISCAuth(false, null,req);
        }
    }
    
    /**
     * Starts the retry chain of getResponse with no initial wait.
     */
    public static String getRespFromGadgets(TargetURL url,ZDBRequest req,Boolean isISC) throws Exception
    {
        return getResponse(url, req, isISC, 0l);  
    }
    
    /**
     * Sends the request and returns the body, retrying only when checkResponseForErrors reports
     * GANAL_RATE_LIMIT_EXCEED. Other error codes are thrown at once.
     */
    public static String getResponse(TargetURL url,ZDBRequest req,Boolean isISC,long sleepTime) throws Exception
    {
        // sleepTime is in seconds. The wait comes before the request, so each retry pauses first
        // and then re-adds auth and runs the same TargetURL again.
        Thread.sleep(sleepTime * 1000);
        addAuthInfo(req,url,isISC);
        int code = url.execute(true);
        String response = url.getResponseAsString();
        try
        {
            checkResponseForErrors(response,code,req);
            return response;
        }
        catch(ZDBException ex)
        {
            if(ex.errCode.equals(GANAL_RATE_LIMIT_EXCEED))
            {
                if(sleepTime < 64)
                {
                    // Doubles the wait after each rate-limit failure: 0, 2, 4, 8, 16, 32, 64
                    // seconds. That is seven attempts and 126 seconds of waiting in all. A failure
                    // on the 64-second attempt fails the sleepTime < 64 test and the exception is
                    // rethrown.
                    sleepTime = sleepTime == 0 ? 2 : (sleepTime * 2);
                    return getResponse(url, req, isISC, sleepTime);
                }
                else
                {
                    throw ex;
                }
            }
            else
            {
                throw ex;
            }
        }
    }
    
    /**
     * Makes three remote calls in turn: accounts here, then web properties, then profiles inside
     * getWebPropertiesList. It then nests the results. Accounts without a listed property are
     * dropped, and properties without a profile were already dropped, so every account returned
     * has at least one profile.
     */
    public static ArrayList<Account> getAccountsList(String mailId, ZDBRequest req,Boolean isIsc) throws Exception
    {
        TargetURL url = GoogleAnalyticsUtil.getAccountInfoURL(mailId);
        String response = getRespFromGadgets(url,req,isIsc);
        
        JSONObject jResp = new JSONObject(response);
        JSONArray items = jResp.getJSONObject("response").getJSONArray("items");
        ArrayList<Account> accountsList = new ArrayList<Account>();
        // Groups the properties by accountId so each account can pick up its list with one map
        // lookup instead of scanning all properties.
        ArrayList<WebProperty> propertiesList = getWebPropertiesList(mailId, req,isIsc);
        HashMap<String,ArrayList<WebProperty>> propertiesMap = new HashMap<String,ArrayList<WebProperty>>();
        for(WebProperty property : propertiesList){
            if(propertiesMap.containsKey(property.getAccountId())){
                propertiesMap.get(property.getAccountId()).add(property);
            }
            else{
                propertiesMap.put(property.getAccountId(),new ArrayList<GoogleAnalyticsUtil.WebProperty>(Arrays.asList(property)));
            }
        }
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject accountsJSON = items.getJSONObject(i);
            String accName = accountsJSON.getString("name");
            String accId = accountsJSON.getString("id");
            // Accounts with no entry in propertiesMap are left out of the result.
            if(propertiesMap.containsKey(accId)){
                Account account = new Account();
                account.setId(accId);
                account.setName(accName);
                account.properties.addAll(propertiesMap.get(accId));
                accountsList.add(account);
            }
            
        }
        return accountsList;
    }
    
    /**
     * Builds WebProperty objects whose profiles come from getProfilesList, grouped by
     * webPropertyId. A property with no profile is skipped.
     */
    public static ArrayList<WebProperty> getWebPropertiesList(String mailId, ZDBRequest req,Boolean isIsc) throws Exception
	{
        TargetURL url = GoogleAnalyticsUtil.getWebPropertyInfoURL(mailId);
        String response = getRespFromGadgets(url,req,isIsc);
        JSONObject jResp = new JSONObject(response);
        JSONArray items = jResp.getJSONObject("response").getJSONArray("items");
        ArrayList<WebProperty> webPropertiesList = new ArrayList<GoogleAnalyticsUtil.WebProperty>();
        // This inner call makes a second request. A rate-limit or error reply there fails the
        // whole listing.
        ArrayList<Profile> profilesList = getProfilesList(mailId, req,isIsc);
        HashMap<String,ArrayList<Profile>> profilesMap = new HashMap<String,ArrayList<Profile>>();
        for(Profile profile : profilesList){
            if(profilesMap.containsKey(profile.getWebPropertyId())){
                profilesMap.get(profile.webPropertyId).add(profile);
            }
            else{
                profilesMap.put(profile.getWebPropertyId(),new ArrayList<GoogleAnalyticsUtil.Profile>(Arrays.asList(profile)));
            }
        }
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject webPropertiesJSON = items.getJSONObject(i);
            String wpName = webPropertiesJSON.getString("name");
            String wpId = webPropertiesJSON.getString("id");
            // accountId is read only for kept properties. For them the field is required, and
            // getString throws JSONException if it is absent.
            if(profilesMap.containsKey(wpId)){
                String accountId = webPropertiesJSON.getString("accountId");
                WebProperty webProperty = new WebProperty();
                webProperty.setId(wpId);
                webProperty.setName(wpName);
                webProperty.setAccountId(accountId);
                webProperty.profiles.addAll(profilesMap.get(wpId));
                webPropertiesList.add(webProperty);
            }
        }
        return webPropertiesList;
    }
    
    /**
     * Lists every profile across all accounts and properties, because the URL builder sends "all"
     * for both. Every field except websiteUrl is required, and getString throws JSONException on a
     * missing one.
     */
    public static ArrayList<Profile> getProfilesList(String mailId, ZDBRequest req,Boolean isIsc) throws Exception
	{
        TargetURL url = GoogleAnalyticsUtil.getProfileInfoURL(mailId);
        String response = getRespFromGadgets(url,req,isIsc);
        JSONObject jResp = new JSONObject(response);
        JSONArray items = jResp.getJSONObject("response").getJSONArray("items");
        ArrayList<Profile> profilesList = new ArrayList<GoogleAnalyticsUtil.Profile>();
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject profileJSON = items.getJSONObject(i);
            String profileName = profileJSON.getString("name");
            String profileId = profileJSON.getString("id");
            // A profile without a website URL gets an empty string rather than failing.
            String profileUrl = profileJSON.has("websiteUrl") ? profileJSON.getString("websiteUrl") : "";
            String webId = profileJSON.getString("webPropertyId");
            String accountId = profileJSON.getString("accountId");
            String timeZone = profileJSON.getString("timezone");
            String currency = profileJSON.getString("currency");
            Profile profile = new GoogleAnalyticsUtil.Profile(profileUrl,profileName,profileId,webId,accountId,currency,timeZone);
            profilesList.add(profile);
        }
        return profilesList;
    }
    
    /**
     * Parses the goal list of one profile. goalId is read with getInt, so a non-numeric id throws
     * JSONException. The parameter order here (profileId before webPropId) differs from
     * getGoalsURL, which this method reorders.
     */
    public static ArrayList<Goal> getGoalsList(String mailId,String accountId, String profileId, String webPropId, ZDBRequest req,Boolean isISC) throws Exception
    {
        TargetURL url = GoogleAnalyticsUtil.getGoalsURL(mailId, accountId, webPropId, profileId);
        String response = getRespFromGadgets(url,req,isISC);
        JSONObject jResp = new JSONObject(response);
        JSONArray items = jResp.getJSONObject("response").getJSONArray("items");
        ArrayList<Goal> goalsList = new ArrayList<GoogleAnalyticsUtil.Goal>();
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject goalJSON = items.getJSONObject(i);
            int goalId = goalJSON.getInt("id");
            String goalName = goalJSON.getString("name");
            Goal goal = new GoogleAnalyticsUtil.Goal(goalId, goalName);
            goalsList.add(goal);
        }
        return goalsList;
    }
    
    /**
     * Returns the columns a user can pick, keyed case-insensitively by id. It combines the
     * filtered standard metadata with goal columns and custom metrics and dimensions, and then
     * adds ga:nextPagePath. The profile and email come from getEmailAndProfileFromReq.
     */
    public static Map<String,Column> getColumnsDetailsMap(ZDBRequest req,boolean isISC) throws Exception
	{
        // The case-insensitive TreeMap lets a lookup such as "GA:SESSIONS" find "ga:sessions". It
        // also keeps the keys sorted.
        Map<String,Column> columnsDetailsMap = new TreeMap<String,GoogleAnalyticsUtil.Column>(String.CASE_INSENSITIVE_ORDER);
        String[] emailProf = getEmailAndProfileFromReq(req);
        // Looked up first so goal and custom columns can be fetched for this profile. An unknown
        // profile id throws GANAL_PROFILE_EXIST_ERROR before any metadata is read.
        Profile profile = getProfileInfo(emailProf[1],emailProf[0],req,isISC);
        TargetURL url = GoogleAnalyticsUtil.getColumnMetaDataURL(emailProf[0]);
        String response = getRespFromGadgets(url, req,isISC);
        JSONObject jResponse = new JSONObject(response);
        
        JSONArray items = jResponse.getJSONObject("response").getJSONArray("items");
        
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject item =  items.getJSONObject(i);
            JSONObject attributes = item.getJSONObject("attributes");
            // Deprecated columns never reach the map, so modules cannot select them.
            if(attributes.getString("status").equals("DEPRECATED"))
            {
            	continue;
            }
            String id = item.getString("id");
            String type = attributes.getString("type");
            String dataType = attributes.getString("dataType");
            String group = attributes.getString("group");
            String uiName = attributes.getString("uiName");
            // Replaces the feed's display name for this one id before the XX filter below runs.
            if (id.equalsIgnoreCase("ga:sessionDurationBucket")) {
                uiName = "Session Duration Bucket";
            }
            // Column names containing XX are skipped; the indexed goal and custom columns are
            // added separately below.
            if(uiName.indexOf("XX") != -1)
            {
                continue;
            }
            String description = attributes.getString("description");
            // Inside the Time group only ga:date is kept. For example ga:year in Time is skipped,
            // while ga:date is kept. Outside Time, the two named groups are skipped entirely and
            // every other group, such as Page Tracking, is kept.
            if(group.equals("Time") ? !id.equals("ga:date") : (group.equals("Custom Variables or Columns") || group.equals("Lifetime Value and Cohorts")))
            {
                continue;
            }
            Column column = new Column(id, uiName, description, type, dataType, group);
            columnsDetailsMap.put(id,column);
        }
        // Goal and custom column failures are only logged, so the standard columns still return.
        // If the goal call succeeds and the custom call fails, the goal columns stay in the map.
        try
        {
            columnsDetailsMap.putAll(getGoalsRelatedColumns(emailProf[0],profile,req,isISC));
            columnsDetailsMap.putAll(getCustomMetricsDimensions(emailProf[0],profile,req,isISC));
        }
        catch (Exception ex)
        {
            logger.log(Level.INFO,"Google Analytics Custom Columns Fetch failed for user :: " + req.getEmailId());
        }
        
        // Put last, so this fixed definition replaces any ga:nextPagePath entry from the feed.
        columnsDetailsMap.put("ga:nextPagePath",new Column("ga:nextPagePath","Next Page","","DIMENSION","STRING","Page Tracking"));
        return columnsDetailsMap;
    }
    
    /**
     * Reads the metadata feed straight from the public Google Analytics API, without the gadgets
     * server, auth or error checking. Nothing is filtered here, deprecated columns included, and
     * the keys are lower-cased ids in a plain HashMap.
     */
    public static Map<String,Column> getStandardGAColumns() throws Exception{
        Map<String,Column> standardColumnsMap = new HashMap<String, GoogleAnalyticsUtil.Column>();
        TargetURL url = new TargetURL("https://www.googleapis.com/analytics/v3/metadata/ga/columns",TargetURL.Method.GET);
        url.execute();
        String response = url.getResponseAsString();
        JSONObject jResponse = new JSONObject(response);
        JSONArray items = jResponse.getJSONArray("items");
        for(int i=0 ; i<items.length();i++){
            JSONObject item =  items.getJSONObject(i);
            JSONObject attributes = item.getJSONObject("attributes");
            String id = item.getString("id");
            String type = attributes.getString("type");
            String dataType = attributes.getString("dataType");
            String group = attributes.getString("group");
            String uiName = attributes.getString("uiName");
            String description = attributes.getString("description");
            Column column = new Column(id, uiName, description, type, dataType, group);
            // Lower-casing the key lets callers match ids regardless of case, as long as they
            // lower-case the id before lookup.
            standardColumnsMap.put(id.toLowerCase(),column);
        }
        return standardColumnsMap;
    }
    
    /**
     * Builds six metric columns per goal. For two goals that gives twelve columns, all in the Goal
     * Conversions group.
     */
    public static Map<String,Column> getGoalsRelatedColumns(String mailId,Profile profile,ZDBRequest req,boolean isISC) throws Exception
	{
        Map<String,Column> goalsColumnsMap = new HashMap<String, GoogleAnalyticsUtil.Column>();
        ArrayList<Goal> goals = GoogleAnalyticsUtil.getGoalsList(mailId, profile.getAccountId(), profile.getProfileId(), profile.getWebPropertyId(),req,isISC);
        ArrayList<String[]> goalMetrics = new ArrayList<String[]>();
        String prefix = "ga:goal";
        goalMetrics.add(new String[]{"Starts","Starts","INTEGER"});
        goalMetrics.add(new String[]{"Value","Value","CURRENCY"});
        goalMetrics.add(new String[]{"Abandons","Abandons","INTEGER"});
        goalMetrics.add(new String[]{"Completions","Completions","INTEGER"});
        goalMetrics.add(new String[]{"ConversionRate","Conversion Rate","PERCENT"});
        goalMetrics.add(new String[]{"AbandonRate","Abandon Rate","PERCENT"});
        for(String[] metrics : goalMetrics){
            for(Goal goal : goals){
                // For goal 3 named Signup and the Starts entry, the id is ga:goal3Starts and the
                // label is "Goal 3 Starts (Signup)".
                String id = prefix + goal.getId() + metrics[0];
                String uiName = "Goal "+ goal.getId() + " "+ metrics[1] + " (" + goal.getName() + ")";
                Column column = new Column(id, uiName, "", "METRIC", metrics[2], "Goal Conversions");
                goalsColumnsMap.put(id,column);
            }
        }
        return goalsColumnsMap;
    }
    
    /**
     * Makes two requests with the same URL: custom metrics first, then custom dimensions. Both go
     * into one map keyed by the id from the reply, so a dimension with the same id as a metric
     * replaces it.
     */
    public static Map<String,Column> getCustomMetricsDimensions(String mailId,Profile profile,ZDBRequest req,Boolean isISC) throws Exception
	{
        Map<String,Column> customCols = new HashMap<String, GoogleAnalyticsUtil.Column>();
        TargetURL url = GoogleAnalyticsUtil.getCustomColsURL(mailId, profile.getAccountId(), profile.getWebPropertyId(), profile.getProfileId());
        // The first request is sent with customMode=customMetrics; every custom metric becomes a
        // FLOAT metric column.
        url.addParam("customMode","customMetrics",false,true,false);
        String response = getRespFromGadgets(url, req,isISC);
        JSONObject jResp = new JSONObject(response);
        JSONArray items = jResp.getJSONObject("response").getJSONArray("items");
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject colsJSON = items.getJSONObject(i);
            String id = colsJSON.getString("id");
            int index = colsJSON.getInt("index");
            String name = colsJSON.getString("name") + " (Custom Metric "+ index + ")";
            String dataType = "FLOAT";
            Column column = new Column(id,name,"","METRIC",dataType,"Custom Metrics and Dimensions");
            customCols.put(id,column);
        }
        // For the second request the URL also carries customMode=customDimensions, and every
        // result becomes a STRING dimension column.
        url.addParam("customMode","customDimensions",false,true,false);
        response = getRespFromGadgets(url,req,isISC);
        jResp = new JSONObject(response);
        items = jResp.getJSONObject("response").getJSONArray("items");
        for(int i=0 ; i<items.length();i++)
        {
            JSONObject colsJSON = items.getJSONObject(i);
            String id = colsJSON.getString("id");
            int index = colsJSON.getInt("index");
            String name = colsJSON.getString("name") + " (Custom Dimension "+ index + ")";
            String dataType = "STRING";
            Column column = new Column(id,name,"","DIMENSION",dataType,"Custom Metrics and Dimensions");
            customCols.put(id,column);
        }
        return customCols;
    }
    
    /**
     * Fetches the full profile list and scans it for an exact, case-sensitive id match. No match
     * throws GANAL_PROFILE_EXIST_ERROR.
     */
    public static Profile getProfileInfo(String profileId,String mailId, ZDBRequest req,boolean isIsc) throws Exception
    {
        ArrayList<Profile> profiles = getProfilesList(mailId,req,isIsc);
        for(Profile profile : profiles)
        {
            if(profile.getProfileId().equals(profileId))
            {
                return profile;
            }
        }
        throw new ZDBException(GANAL_PROFILE_EXIST_ERROR);
    }
    /**
     * <p>Creates a JSONObject with default module details from JSON.
     *</p>
     * @param req
     * @return JSONObject for default modules
     * @throws Exception
     */
    public static JSONObject getDefaultModulesJSON(ZDBRequest req) throws Exception{
        // Each default module from the loaded JSON defaults gets its fields split into metrics and
        // dimensions. Fields missing from the column map are dropped silently. Because null is
        // passed for the selections, getModuleDetsJSON marks every column and module as checked.
        JSONObject defaultModuleDets = new JSONObject();
        ConnectorCommonInfo info = GoogleAnalyticsCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleDetails = info.getModuleDetails(ConnectorService.GOOGLE_ANALYTICS.getService());
        Set<String> modules = moduleDetails.keySet();

        // One column fetch serves all modules, since getColumnsDetailsMap makes several remote
        // calls. isISC is false here, so the calls run without ISC auth.
        Map<String,Column> columnsMap = getColumnsDetailsMap(req,false);
        for(String module : modules)
        {
            String moduleDisplayName = moduleDetails.get(module).getStringVal("displayName");
            Set<String> fields = (moduleDetails.get(module)).getFields().keySet();
            ArrayList<Column> metricCols = new ArrayList<GoogleAnalyticsUtil.Column>();
            ArrayList<Column> dimensionCols = new ArrayList<GoogleAnalyticsUtil.Column>();
            for(String field : fields){
                if(columnsMap.containsKey(field)){
                    Column column = columnsMap.get(field);
                    if(column.getType() == GANAL_DIMENSION){
                        dimensionCols.add(column);
                    }
                    else if(column.getType() == GANAL_METRIC){
                        metricCols.add(column);
                    }
                }
            }
            JSONObject moduleJSON = getModuleDetsJSON(module, moduleDisplayName,metricCols,dimensionCols,null,null);
            defaultModuleDets.put(module,moduleJSON);
        }
        return defaultModuleDets;
    }
    
    /**
     * Default modules map to the displayName from the loaded JSON. Any other id, such as a custom
     * module, is returned as given.
     */
    public static String getModDisplayName(String modId) throws Exception{
        ConnectorCommonInfo info = GoogleAnalyticsCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleDetails = info.getModuleDetails(ConnectorService.GOOGLE_ANALYTICS.getService());
        if(checkDefaultModule(modId)){
            return moduleDetails.get(modId).getStringVal("displayName");
        }
        else return modId;
    }
    
    /**
     * Every key here is a default module, so each value is that module's configured displayName.
     */
    public static HashMap<String,String> getModIdVsDispName() throws Exception{
        HashMap<String, String> modIdVsDispName = new HashMap<String, String>();
        ConnectorCommonInfo info = GoogleAnalyticsCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleDetails = info.getModuleDetails(ConnectorService.GOOGLE_ANALYTICS.getService());
        for(String modId : moduleDetails.keySet()){
            modIdVsDispName.put(modId, getModDisplayName(modId));
        }
        return modIdVsDispName;
    }
    /**
     * <p>Creates a JSONObject with all module details (predefined + custom)
     * </p>
     * @param selectedModFieldsMap
     * @param req
     * @return JSONObject
     * @throws Exception
     */
    public static JSONObject getSelectedModulesJSON(Map<String, ArrayList<String>> selectedModFieldsMap, ZDBRequest req) throws Exception
    {
        // Custom modules are the selected keys that are not default modules. Their columns come
        // from the caller's selected field list, not from the module JSON.
        ConnectorCommonInfo info = GoogleAnalyticsCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleDetails = info.getModuleDetails(ConnectorService.GOOGLE_ANALYTICS.getService());
        JSONObject selectedModulesDets = new JSONObject();
        Set<String> modules = new HashSet<String>();
        Map<String,Column> columnsMap = getColumnsDetailsMap(req,false);
        // The union of default and selected modules means every default module appears in the
        // result even when it was not selected, and then it is marked unchecked.
        modules.addAll(moduleDetails.keySet());
        modules.addAll(selectedModFieldsMap.keySet());
        for(String module : modules){
            String moduleDisplayName = null;
            ArrayList<Column> metrics = new ArrayList<GoogleAnalyticsUtil.Column>();
            ArrayList<Column> dimensions = new ArrayList<GoogleAnalyticsUtil.Column>();
            
            // For a default module, every configured field found in the column map is listed. The
            // checked flag of each column is settled later against the caller's selection.
            if(checkDefaultModule(module))
            {
                moduleDisplayName = (moduleDetails.get(module)).getStringVal("displayName");
                Set<String> fields = (moduleDetails.get(module)).getFields().keySet();
                for(String field : fields){
                    if(columnsMap.containsKey(field)){
                        Column column = columnsMap.get(field);
                    if(column.getType() == GANAL_DIMENSION){
                        dimensions.add(column);
                    }
                    else if(column.getType() == GANAL_METRIC){
                        metrics.add(column);
                    }
                    }
                }
            }
            else
            {
                // Here selectedModFieldsMap.get(module) is never null, because a non-default
                // module can only come from that map's keys.
                moduleDisplayName = module; //same as module name for a custom module
                ArrayList<String> columnNames = selectedModFieldsMap.get(module);
                for(String columnName : columnNames){
                    if(columnsMap.containsKey(columnName)){
                        Column column = columnsMap.get(columnName);
                        if(column.getType() == GANAL_DIMENSION){
                            dimensions.add(column);
                        }
                        else if(column.getType() == GANAL_METRIC){
                            metrics.add(column);
                        }
                    }
                }
                
            }
            // For a default module that was not selected, the selected-column list is null. All
            // its columns are then checked, while the module itself is unchecked.
            JSONObject moduleJSON = getModuleDetsJSON(module, moduleDisplayName, metrics, dimensions, selectedModFieldsMap.get(module),selectedModFieldsMap.keySet());
            selectedModulesDets.put(module,moduleJSON);
        }
        return selectedModulesDets;
    }
    
    /**
     * Builds the JSON for one module. Column checked flags follow selectedColumns when it is given
     * and are true when it is null. The module checked flag is false only for a default module
     * that is absent from a non-null selectedModules.
     */
    private static JSONObject getModuleDetsJSON(String module,String moduleDisplayName,ArrayList<Column> metrics,ArrayList<Column> dimensions,ArrayList<String> selectedColumns,Set<String> selectedModules) throws JSONException{
        JSONObject moduleJSON = new JSONObject();
        JSONArray metricsArray = new JSONArray();
        JSONArray dimensionsArray = new JSONArray();
        for(Column metric : metrics){
            JSONObject metricObject = new JSONObject();
            metricObject.put("columnId",metric.getId());
            metricObject.put("columnUiName",metric.getUiName());
            // With a selection list, a metric is checked only if its exact id is in the list. This
            // match is case-sensitive, unlike the column map lookup.
            if(selectedColumns != null){
                metricObject.put("checked",selectedColumns.contains(metric.getId()));
            }
            else{
                metricObject.put("checked",true);
            }
            metricsArray.put(metricObject);
        }
        for(Column dimension : dimensions){
            JSONObject dimensionObject = new JSONObject();
            dimensionObject.put("columnId",dimension.getId());
            dimensionObject.put("columnUiName",dimension.getUiName());
            if(selectedColumns != null){
                dimensionObject.put("checked",selectedColumns.contains(dimension.getId()));
            }
            else{
                dimensionObject.put("checked",true);
            }
            dimensionsArray.put(dimensionObject);
        }
        moduleJSON.put("moduleId",module);
        moduleJSON.put("moduleUiName",moduleDisplayName);
        moduleJSON.put("isCustomModule",!GoogleAnalyticsUtil.checkDefaultModule(module));
        // Custom modules are always checked, because only default modules are tested against
        // selectedModules.
        boolean checked = true;
        if(checkDefaultModule(module)){
            if(selectedModules != null){
                if((!selectedModules.contains(module))){
                    checked = false;
                }
            }
        }        
        moduleJSON.put("checked",checked);
        moduleJSON.put("metrics",metricsArray);
        moduleJSON.put("dimensions",dimensionsArray);
        return moduleJSON;
    }
    /**
     * <p>Retrieves templatenames for a list of module identifiers.
     * </p>
     * @param selMods list of module identifiers
     * @param info
     * @param service
     * @return ArrayList<String> list of template names
     * @throws Exception
     */
    public static ArrayList<String> getTemplateModNames(ArrayList<String> selMods,ConnectorCommonInfo info,String service) throws Exception
    {
        // Only default modules have a templateName, so custom module ids are skipped and the
        // result can be shorter than selMods.
        ArrayList<String> templateNames = new ArrayList<String>();
        for(String modName:selMods)
        {
            if(checkDefaultModule(modName))
            {
                JSONDefaultLoader.Module module = (JSONDefaultLoader.Module) info.getModuleDetails(service).get(modName);
                templateNames.add(module.getStringVal("templateName"));
            }
        }
        return templateNames;
    }
    
    /**
     * A module is a default one exactly when its id is a key in the loaded Google Analytics module
     * details.
     */
    public static boolean checkDefaultModule(String modId)
    {
        ConnectorCommonInfo info = GoogleAnalyticsCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleDetails = info.getModuleDetails(ConnectorService.GOOGLE_ANALYTICS.getService());
        if(moduleDetails.containsKey(modId))
        {
            return true;
        }
        else
        {
            return false;
        }        
    }
    
    /**
     * Rebuilds the full column map with ISC auth on every call, so each call makes several remote
     * requests. An id not in the map gives null and throws NullPointerException on getType.
     */
    public static Integer getColumnType(String columnStr,ZDBRequest req) throws Exception{
        Column column = getColumnsDetailsMap(req,true).get(columnStr);
        return column.getType();
    }
    
    /**
     * Checks a metric and dimension combination by requesting one row of today's report. A 400
     * reply becomes GANAL_INVALID_COMBINATION_ERROR in checkResponseForErrors. The call has no
     * retry and uses non-ISC auth.
     */
    public static void validateDimensionsAndMetricsCombination(String mailId,String profileId,JSONArray metrics, JSONArray dimensions,ZDBRequest req) throws Exception{
        Date today = new Date();
        // Today's date in yyyy-MM-dd form, the same format the report request expects for both
        // startDate and endDate.
        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(today);
        TargetURL url = getReportsURL(mailId, profileId);
        url.addParam("startDate", todayStr, false, false, false);
        url.addParam("endDate", todayStr,false,false,false);
        url.addParam("dimensions", dimensions.toString(),false,false,false);
        url.addParam("metrics", metrics.toString(), false,false,false);
        // A single row is enough, since only the error status matters and the data is discarded.
        url.addParam("pageSize", "1",false,false,false);
        addAuthInfo(req, url, false);
        int code = url.execute(true);
        String response = url.getResponseAsString();
        checkResponseForErrors(response, code, req);
    }
    
    /**
     * Pages through one module's report for a date range and writes the rows into CSV temp files
     * in gAnalDir. A new file starts every 100000 rows. The header row is written at the top of
     * each file. The method returns rowsDownloaded plus the report's total rowCount, or
     * rowsDownloaded unchanged when the report has no rows.
     */
    public static int  getDataAndCreateCSVFile(String modName, GoogleAnalyticsModelInfo gAnalModelInfo,String mailId,String profileId,String startDate,String endDate,ZDBRequest req,Long zuId,File gAnalDir,int mode,long dbId,int rowsDownloaded) throws Exception
    {
        TargetURL url = GoogleAnalyticsUtil.getReportsURL(mailId,profileId);
        url.addParam("startDate", startDate,false,false,false);
        url.addParam("endDate", endDate,false,false,false);
        JSONArray metrics = new JSONArray();
        for(String metricName : gAnalModelInfo.getSelMetricsOfModule(modName))
        {
            metrics.put(metricName);
        }
        JSONArray dimensions = new JSONArray();
        for(String dimensionName : gAnalModelInfo.getSelDimesionsOfModule(modName)){
            dimensions.put(dimensionName);
        }
        url.addParam("dimensions", dimensions.toString(),false,false,false);
        url.addParam("metrics", metrics.toString(), false,false,false);
        // Pages hold at most 10000 rows, so the 100000-row file limit below is reached after ten
        // full pages.
        url.addParam("pageSize", "10000",false,false,false);
        
        boolean hasMore = true;
        boolean isHeaderNeeded = true;
        BufferedWriter bw = null;
        int rowCount=0;
        Integer rowsEncountered=0;
        Integer rowsInCurrentFile=0;
        int fileNum=0;
        int loopCounter = 0;
        // retryCount counts consecutive failures on the current page and is reset after each
        // success. loopCounter counts every loop pass, including retries.
        int retryCount = 0;
        int pageCount = 0;
        try
        {
        	// The file name prefix joins the module name and the date range. createNewFile adds
        	// the file number and a random part, so repeated runs do not clash.
        	bw = createNewFile(gAnalDir, modName + startDate + "_" + endDate, fileNum);
            CSVPrinter writer = new CSVPrinter(bw);
            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
	        while(hasMore)
	        {
	            pageCount++;
                // The post-increment compares the old value, so the 10001st pass throws
                // GANAL_LOOPING_ERROR. Retried passes count toward that limit.
                if(loopCounter++ == 10000){
                    throw new ZDBException(GANAL_LOOPING_ERROR,null,null,req.getZUID());
                }
	            url.logURL();
	            String resp = null;
	            try
	            {
	                addAuthInfo(req, url, true);
	                int code = url.execute(true);
	                resp = url.getResponseAsString();
	                checkResponseForErrors(resp, code,req);
	            }
	            catch (ZDBException ex)
	            {
	                // A page is tried five times at most: the first four failures retry and the
	                // fifth rethrows. Only timeout and rate-limit errors wait, for 2, 4, 8 and 16
	                // seconds; other errors retry at once.
	                if(++retryCount < 5)
	                {
	                    if(ex.errCode.equals(GANAL_CONNECTION_TIMEOUT_ERROR) || ex.errCode.equals(GANAL_RATE_LIMIT_EXCEED))
	                    {
	                        Thread.sleep((long)(Math.pow(2, retryCount)) * 1000);
	                    }
	                    logger.log(Level.INFO,"Google Analytics :: Connection Timeout error occured. Retrying. Retry Count : " + retryCount);
	                    continue;
	                }
	                else
	                {
	                    throw ex;
	                }
	            }
	            // Reset after a successful page so each page gets its own five attempts.
	            retryCount = 0;
	            JSONObject jResp = new JSONObject(resp);
	            
	            JSONArray reports = jResp.getJSONObject("response").getJSONArray("reports");
	            JSONObject reportsObj = reports.getJSONObject(0);
	            
	            // The header is taken from the first successful page's columnHeader, so it matches
	            // the column order of the data rows below.
	            if(isHeaderNeeded)
	            {
					isHeaderNeeded = false;
					writeHeaderToCSV(modName, reportsObj, writer);
		        }
	            JSONObject data = reportsObj.getJSONObject("data");
	            // A report with no rows returns before any row check or count. The header-only
	            // file is still closed by the finally block.
	            if(!data.has("rows")){
	            	logger.log(Level.INFO,"Google Analytics Integration Logs :: No rows found for module :: " + modName + " for ZUID :: " + zuId + " :: " + resp);
	            	return rowsDownloaded;
	            }
	            JSONArray rows = data.getJSONArray("rows");
	            
	            // rowCount is the report's total across all pages, not this page's size. It ends
	            // the loop once rowsEncountered reaches it.
	            rowCount = data.getInt("rowCount");
	            
	            // The running total plus the full report size is passed on every page, before the
	            // page's rows are written, so the check sees the whole report's projected size.
	            ZDBPaymentAPI.isNewRowAllowed(zuId,rowsDownloaded + rowCount,true,dbId,req);
	            
	            int rowLength = rows.length();
	            // These counters add the full page size, including rows skipped below for (other).
	            // Skipped rows therefore still count toward the file limit and the completion
	            // test.
	            rowsInCurrentFile+=rowLength;
	            rowsEncountered+=rowLength;
	            // Position of the date dimension among this module's dimensions. Only the value at
	            // that position is reformatted.
	            int dateIndex = gAnalModelInfo.getDateIndexOfModule(modName);
	            
	            for(int i=0 ; i<rowLength ; i++){
	                JSONObject row = rows.getJSONObject(i);
	                JSONArray dimensionsArr = row.getJSONArray("dimensions");
	                
	                //a row with an (other) dimension is logged and not written
	                boolean hasOther = false;
	                // A row is dropped if any of its dimensions is exactly (other). The check runs
	                // first so no partial row is printed before the skip.
	                for(int j=0; j<dimensionsArr.length(); j++)
	                {
	                	String dimensionValue = dimensionsArr.getString(j);
	                	if(dimensionValue.equals("(other)"))
	                	{
	                		logger.log(Level.INFO,"Google Analytics Integration Logs :: (other) encountered in a row :: "+ row.toString());
	                		hasOther = true;
	                		break;
	                	}
	                }
	                if(hasOther)
	                {
	                	continue;
	                }
	                
	                for(int j=0; j<dimensionsArr.length(); j++){
	                    String dimensionValue = dimensionsArr.getString(j);
	                    // The date dimension comes as yyyyMMdd and is written as yyyy-MM-dd. A
	                    // value that does not parse throws ParseException and stops the download.
	                    if(j==dateIndex){
	                    	DateFormat gFormat = new SimpleDateFormat("yyyyMMdd");
	                    	Date gDate = gFormat.parse(dimensionValue);
	                    	DateFormat zrFormat = new SimpleDateFormat("yyyy-MM-dd");
	                    	String dateString = zrFormat.format(gDate);
	                        writer.print(dateString);
	                    }
	                    else{
	                        writer.print(dimensionValue);
	                    }
	                }
	                JSONArray metricsArr = row.getJSONArray("metrics");
	                // Only the first entry of the metrics array is read, which holds the values
	                // for the single date range requested. Its values follow the metric header
	                // order.
	                JSONArray values = metricsArr.getJSONObject(0).getJSONArray("values");
	                for(int j=0 ; j<values.length();j++){
	                    String metricValue = values.getString(j);
	                    writer.print(metricValue);
	                }
	                writer.println();
	            }
	            // Once 100000 rows have been counted, the file is closed and a new one opens with
	            // a header. Because this runs before the completion test, a last page that brings
	            // the count to 100000 still opens a new file holding just the header.
	            if(rowsInCurrentFile>=100000)
	            {
            		closeStream(bw);
	                fileNum++;
		            bw = createNewFile(gAnalDir, modName + startDate + "_" + endDate, fileNum);	                
	                writer = new CSVPrinter(bw);
	                writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
	                writeHeaderToCSV(modName, reportsObj, writer);	          
	                rowsInCurrentFile=0;
	            }
	            // Ends the download once every reported row has been counted. The total rowCount
	            // is added to rowsDownloaded, skipped (other) rows included.
	            if(rowsEncountered>=rowCount)
	            {
	                logger.log(Level.INFO,"Google Analytics API Page Count :: start={0}, end={1} :: count={2}",new Object[]{startDate,endDate,pageCount});
	                rowsDownloaded+=rowCount;
	                logger.log(Level.INFO,"Goolge Analytics API downloaded rows count = {0}", rowsDownloaded);
	                return rowsDownloaded;
	            }
	            // Asks for the next page with the token from this reply. If more rows are expected
	            // but no token is present, getString throws JSONException.
	            String nextPageToken = reportsObj.getString("nextPageToken");
	            url.addParam("pageToken",nextPageToken,false,false,false);
	        }
        }
        finally
        {
        	closeStream(bw);
        }
        return rowsDownloaded;
    }
    
    /**
     * Writes dimension names and then metric names from the report's columnHeader, in the same
     * order the data rows are printed.
     */
    private static void writeHeaderToCSV(String modName, JSONObject reportsObj, CSVPrinter writer) throws Exception
    {
        JSONObject headers = reportsObj.getJSONObject("columnHeader");
        JSONArray dimensionLabels = headers.getJSONArray("dimensions");
        for(int i=0;i<dimensionLabels.length();i++)
        {
            String dimensionUniqueName1 = dimensionLabels.getString(i);
            writer.print(dimensionUniqueName1);
        }
        
        JSONObject metricHeader = headers.getJSONObject("metricHeader");
        JSONArray metricLabelTypes = metricHeader.getJSONArray("metricHeaderEntries");
        for(int i=0 ; i<metricLabelTypes.length();i++)
        {
            JSONObject metricLabelTypeObj = metricLabelTypes.getJSONObject(i);
                String metricUniqueName1 = metricLabelTypeObj.getString("name");
                writer.print(metricUniqueName1);
        }
        writer.println();
    }
    
    /**
     * Turns a failed reply into a ZDBException whose error code the callers branch on. The body is
     * parsed before the status test, so even a 200 reply must be valid JSON.
     */
    public static void checkResponseForErrors(String response,int respCode,ZDBRequest req) throws Exception
    {
        JSONObject jResp = new JSONObject(response);
        if(respCode == 200)
        {
            return;
        }
        // The code maps this status to GANAL_CONNECTION_TIMEOUT_ERROR, one of the two codes that
        // the CSV download waits on and retries.
        if(respCode == 5400)
        {
            logger.log(Level.INFO,"Google Analytics Integration Logs :: Error Response :: " + response + " For ZUID :: " + req.getZUID());
            throw new ZDBException(GANAL_CONNECTION_TIMEOUT_ERROR,null,null,req.getZUID(),response);
        }
        logger.log(Level.INFO,"Google Analytics Integration Logs :: Error Response :: " + response + " For ZUID :: " + req.getZUID());
        JSONObject errorResp =  jResp.getJSONObject("response");
        // When message is plain text, only "Unauthorized" maps to token expiry and any other text
        // is unknown. Otherwise message must be an object holding an error with a numeric code.
        if(errorResp.get("message") instanceof String)
        {
            String message = errorResp.getString("message");
            if(message.equals("Unauthorized"))
            {
                throw new ZDBException(GANAL_TOKEN_EXPIRED_ERROR,null,null,req.getZUID(),response);
            }
            else
            {
                throw new ZDBException(GANAL_UNKNOWN_ERROR_RESP,null,null,req.getZUID(),response);
            }
        }
        JSONObject error = errorResp.getJSONObject("message").getJSONObject("error");
        int errCode = error.getInt("code");
        // A 403 becomes a rate-limit error only when the first error's reason is a rate or quota
        // limit. Any other 403, including one without reasons, becomes GANAL_NOPROFILES_ERROR.
        if(errCode == 403)
        {
            if(error.has("errors")){
                if(error.getJSONArray("errors").getJSONObject(0).has("reason")){
                    String reason = error.getJSONArray("errors").getJSONObject(0).getString("reason");
                    if(reason.equalsIgnoreCase("userRateLimitExceeded") || reason.equalsIgnoreCase("rateLimitExceeded") || reason.equalsIgnoreCase("quotaExceeded")){
                        throw new ZDBException(GANAL_RATE_LIMIT_EXCEED,null,null,req.getZUID(),response);
                    }
                }
            }
            throw new ZDBException(GANAL_NOPROFILES_ERROR,null,null,req.getZUID(),response);
        }
        else if(errCode == 429)
        {
            throw new ZDBException(GANAL_RATE_LIMIT_EXCEED,null,null,req.getZUID(),response);
        }
        else if(errCode == 401)
        {
            throw new ZDBException(GANAL_TOKEN_EXPIRED_ERROR,null,null,req.getZUID(),response);
        }
        else if(errCode == 400)
        {
            throw new ZDBException(GANAL_INVALID_COMBINATION_ERROR,null,null,req.getZUID(),response);
        }
        else
        {
            throw new ZDBException(GANAL_UNKNOWN_ERROR_RESP,null,null,req.getZUID(),response);
        }
    }
    
    /**
     * A per-user property overrides the global setting, which defaults to "10". A value that is
     * not an integer throws NumberFormatException.
     */
    public static int getCustomModuleCount(ZDBRequest req) throws Exception
    {
        String customModuleKey = "googleanalytics.custommodule.limit";
        int customModuleLimit = Integer.parseInt(ZDBUserProps.getUserProp(customModuleKey, req, ZDBGlobalSettings.get(customModuleKey,"10")));
        return customModuleLimit;
    }
    /**
     * <p>Inserts the connection details through the ZDBInsGAnalConnDBInfo query.
     * </p>
     * @param connDBInfoId
     * @param profileId
     * @param email
     * @param startDate
     * @throws Exception
     */
    public static void insGAnalConnDBInfo(long connDBInfoId, long profileId, String email, String startDate) throws Exception
    {
        // Each pair binds a placeholder of the named query to a value. The profile id is stored as
        // a long here, while the REST calls pass it as text.
        SQLQueryAPI.executeUpdate("ZDBInsGAnalConnDBInfo", new Object[][]
        {
                {"CONNDBINFOID", connDBInfoId},
                {"PROFILEID", profileId},
                {"EMAIL", email},
                {"STARTDATE", startDate}
        },null);
    }
    /**
     * <p>Updates the module identifier of the given connector module.</p>
     * @param newModId
     * @param connModInfoId
     * @throws Exception
     */
    public static void renameModuleId(String newModId, long connModInfoId) throws Exception
    {
       // The SQL text is built from the named query with its values filled in, then run directly.
       String sql = SQLQueryAPI.getSQLString("ZDBUpdGAnalConnModInfo", 
                new Object[][]{
                {"MODULEIDENTIFIER", newModId},
                {"CONNMODINFOID", connModInfoId}
                }
                );
        SQLQueryAPI.execute(sql,null);
    }
    /**
     * <p>Update's the Google Analytics profile email</p>
     * @param connDBInfoId
     * @param email
     * @throws Exception
     */
    public static void updateGAnalEmail(long connDBInfoId,String email) throws Exception{
        // Rewrites the stored email for one connection, which the REST calls send as mailId.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdGAnalEmail", 
                new Object[][]{
                {"CONNDBINFOID", connDBInfoId},
                {"EMAIL", email}
                }
                );
        SQLQueryAPI.execute(sql,null);
    }
    /**
     * <p>Deletes the data loaded before presync operation and returns the number of rows deleted.</p>
     * @param tableName
     * @param req
     * @param columnName
     * @param time
     * @return No.of rows deleted
     * @throws Exception
     */
    public static int delPreSyncRecords(String tableName,ZDBRequest req,String columnName,long time)  throws Exception
    {
        // Runs the cleanup query with an epoch-style long time. The overload below passes a date
        // string under the same TIME key to a different named query.
        int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBGAnalDoPreSyncCleanup",
        new Object[][]
        {   
            {"TABLENAME", tableName},
            {"COLUMNNAME", columnName},
            {"TIME",time}
        },null);
        return updatedRowCount;
    }
    /**
     * <p>Deletes the data loaded before presync operation from the given date and returns the number of rows deleted.</p>
     * @param tableName
     * @param req
     * @param columnName
     * @param date
     * @return No. of rows deleted
     * @throws Exception
     */
    public static int delPreSyncRecords(String tableName,ZDBRequest req,String columnName,String date) throws Exception
	{
        // Same cleanup with a date string bound to TIME. Its format must match what the
        // ZDBGAnalDoPreSyncCleanupNewDate query expects.
        int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBGAnalDoPreSyncCleanupNewDate",
                        new Object[][]
                        {
                            {"TABLENAME", tableName},
                            {"COLUMNNAME", columnName},
                            {"TIME",date}
                        },null);
        return updatedRowCount;
    }
    
    /**
     * First checks the current profile table. If the profile is not found and the
     * googleanalytics.oldnew.in.samedb switch is not on for this ZUID, it also checks the older
     * table. A non-null first value from either query means the profile exists.
     */
    public static boolean isProfileAlreadyCreated(long dbId, long profileId, ZDBRequest req) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGAnalCheckProfile", new Object[][] {
            {"DBID", dbId},
            {"PROFILEID", profileId} });
        Object result = SQLQueryAPI.getFirstValue(sql, null);
        if(result != null)
            return true;
        if(!ZDBGlobalSettings.isNewImplmn(req.getZUID(), "googleanalytics.oldnew.in.samedb"))
        {
            sql = SQLQueryAPI.getSQLString("ZDBGAnalCheckProfileInOld", new Object[][] {
                    {"DBID", dbId},
                    {"PROFILEID", profileId} });
            result = SQLQueryAPI.getFirstValue(sql, null);
            if(result!=null)
                return true;
        }
        return false;
    }
    
    /**
     * The return path differs by build type: on-premise builds use /gotooauth.do and other builds
     * use the JSP page, both under the server URL and the context name.
     */
    public static String getGoogleAnalyticsRedirectURL(ZDBRequest req) throws Exception{
        String serverUrl = req.getServerURL() + req.getReportsContextName();
        return serverUrl + (ZDBUtil.IS_ONPREMISE_BUILD ? "/gotooauth.do" : "/connector/googleanalytics/ZRGoogleAnalyticsRedirect.jsp");
    }
    
    /**
     * On-premise builds send the user straight to Google's OAuth endpoint with read-only analytics
     * and email scopes. access_type=offline with forced approval asks for a refresh token on every
     * consent. Other builds send the user to the gadgets server's /auth/google page, which handles
     * the OAuth flow.
     */
    public static String getAuthorizeURL(ZDBRequest req) throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            // An empty client id is replaced by the literal text {{clientid}}, so the URL is still
            // built before the id is configured.
            String clientId = op_CLIENTID.equalsIgnoreCase("") ? "{{clientid}}" : op_CLIENTID;
            return "https://accounts.google.com/o/oauth2/auth" + "?response_type=code" + "&redirect_uri=" + URLEncoder.encode(getGoogleAnalyticsRedirectURL(req),"UTF-8") + "&scope=" + URLEncoder.encode("https://www.googleapis.com/auth/analytics.readonly https://www.googleapis.com/auth/userinfo.email","UTF-8") + "&state=ganalytics&access_type=offline&approval_prompt=force&client_id="+clientId;
        }
       // All four parameters are added with the same flags, and the finished URI string is
       // returned rather than executed.
       TargetURL url = new TargetURL(getGadgetsHostURL() + "/auth/google",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("authScopes", "GANALYTICS.READ",false,true,false);
        url.addParam("serURL",getGoogleAnalyticsRedirectURL(req),false,true,false);
        url.addParam("multipleAccounts","true",false,true,false);
        return url.getFullURI().toString();
    }
    
    /**
     * Lists profiles for every account and web property, because both ids are "all".
     * getProfileInfo relies on this list covering every profile.
     */
    public static TargetURL getProfileInfoURL(String mailId) throws Exception
    {
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getprofileinfo",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        url.addParam("accountId","all",false,true,false);
        url.addParam("webPropId","all",false,true,false);
        return url;
    }
    
    /**
     * Covers every account of the mailbox. getWebPropertiesList groups the results by
     * webPropertyId against the profile list.
     */
    public static TargetURL getWebPropertyInfoURL(String mailId) throws Exception
	{
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getwebproperties",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("accountId","all",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        return url;
    }
    
    /**
     * Accounts of the given mailbox. getAccountsList pairs them with properties by id.
     */
    public static TargetURL getAccountInfoURL(String mailId) throws Exception
    {
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getaccountinfo",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        return url;
    }
    
    /**
     * Standard column metadata fetched through the gadgets server. getColumnsDetailsMap filters
     * the result.
     */
    public static TargetURL getColumnMetaDataURL(String mailId) throws Exception
    {
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getcolumnmetadata",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        return url;
    }
    
    /**
     * The parameter order is (accountId, webPropId, profileId), which getGoalsList passes in that
     * order.
     */
    public static TargetURL getGoalsURL(String mailId,String accountId,String webPropId,String profileId) throws Exception
	{
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getgoalslist",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        url.addParam("accountId",accountId,false,true,false);
        url.addParam("webPropId",webPropId,false,true,false);
        url.addParam("profileId",profileId,false,true,false);
        return url;
    }
    
    /**
     * The same URL is reused for both custom listings. getCustomMetricsDimensions adds the
     * customMode parameter before each send.
     */
    public static TargetURL getCustomColsURL(String mailId,String accountId,String webPropId,String profileId) throws Exception
	{
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getcustomdata",TargetURL.Method.GET);
        url.addParam("zservice", "zreports",false,true,false);
        url.addParam("response_type","raw",false,true,false);
        url.addParam("mailId",mailId,false,true,false);
        url.addParam("accountId",accountId,false,true,false);
        url.addParam("webPropId",webPropId,false,true,false);
        url.addParam("profileId",profileId,false,true,false);
        return url;
    }
    
    /**
     * The reports call is a POST, and its parameters use false for the fourth flag, unlike the GET
     * builders above. Callers add the dates, dimensions, metrics and page parameters.
     */
    public static TargetURL getReportsURL(String mailId,String profileId) throws Exception
	{
        TargetURL url = new TargetURL(getGadgetsHostURL() + GA_API_URL + "/getreports",TargetURL.Method.POST);
        url.addParam("zservice", "zreports",false,false,false);
        url.addParam("response_type","raw",false,false,false);
        url.addParam("reportMode","getReportsData",false,false,false);
        // The profile id gets a ga: prefix, so profile 12345 becomes tableId ga:12345.
        url.addParam("tableId","ga:"+profileId,false,false,false);
        url.addParam("mailId",mailId,false,false,false);
        return url;
    }
    /**
     * <p>Returns the date the given number of months back from today.</p>
     * @param cleanupMonths
     * @return startDate cleanupMonths months back from today
     */
    public static String getStartDate(int cleanupMonths)
    {
    	// Calendar.add moves back whole months and keeps the day of month where that month has it;
    	// otherwise it uses the month's last day. For example, cleanupMonths 3 moves three months
    	// back.
    	Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH,-1*cleanupMonths);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }
    
    /**
     * Joins the stream's lines with no separator, because readLine strips the line ends. It
     * decodes with the platform default charset. A failure while closing is printed and not
     * thrown.
     */
    public static String convertInputStreamToString(InputStream response) throws Exception
    {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try
        {
        br = new BufferedReader(new InputStreamReader(response));
        String str = br.readLine();
        while(str != null)
        {
            sb.append(str);
            str = br.readLine();
        }
        }
        catch(Exception e){
            throw e;
        }
        finally
        {
            if(br != null)
            {
                try
                {
                br.close();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
    
    private static BufferedWriter createNewFile(File gAnalDir,String modId,int fileNum) throws Exception
    {
    	BufferedWriter bw = null;
    	// createTempFile puts a random part between the prefix and .csv, so file numbers and date
    	// ranges can repeat without overwriting. FileWriter writes in the platform default
    	// charset.
    	File file = File.createTempFile(modId + "_" + fileNum + "_", ".csv",gAnalDir);
        bw = new BufferedWriter(new FileWriter(file));
        return bw;
    }
    
    /**
     * Closing does nothing for null and never throws, so the finally block in the CSV download
     * cannot hide an earlier exception.
     */
    private static void closeStream(BufferedWriter bw) throws Exception
    {
        if(bw != null)
        {
            try
            {
                bw.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A failure while closing is only logged at INFO through the caller's logger.
     */
    public static void closeReader(Reader br,Logger logger){
        try
        {
            if(br != null)
                br.close();
        }
        catch(Exception e)
        {
            logger.log(Level.INFO,"Exception during closing the reader object :: ",e.getMessage());
        }
    }
    
    /**
     * Index 0 is the email and index 1 the profile id. Request attributes win over request
     * parameters, and a non-string profile attribute is turned into text with String.valueOf.
     * Either entry can be null when neither source has it.
     */
    public static String[] getEmailAndProfileFromReq(ZDBRequest req)
    {
    	String[] result = new String[2];

    	if(req.getAttribute("emailId")!=null)
    	{
    		result[0]=(String)req.getAttribute("emailId");
    	}
    	else
    	{
    		result[0]=req.getParam("EMAILID");
    	}
    	if(req.getAttribute("profileId")!=null)
    	{
    		result[1]=String.valueOf(req.getAttribute("profileId"));
    	}
    	else
    	{
    		result[1]=req.getParam("PROFILEID");
    	}
    	return result;
    }
    
    
    /**
     * Maps Google Analytics data types to ZDB column types. TIME and FLOAT both become decimal
     * numbers. The map is read-only after the static block.
     */
    public static final Map<Integer, Long> GANAL_DATATYPE_MAP;
    static
    {
        Map<Integer, Long> GANAL_DATATYPE_UNM_MAP = new HashMap<Integer, Long>();
        GANAL_DATATYPE_UNM_MAP.put(GANAL_STRING, ZDBUserDefinedTypeAPI.PLAIN);
        GANAL_DATATYPE_UNM_MAP.put(GANAL_INTEGER, ZDBUserDefinedTypeAPI.NUMBER);
        GANAL_DATATYPE_UNM_MAP.put(GANAL_PERCENT, ZDBUserDefinedTypeAPI.PERCENT);
        GANAL_DATATYPE_UNM_MAP.put(GANAL_TIME, ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
        GANAL_DATATYPE_UNM_MAP.put(GANAL_CURRENCY, ZDBUserDefinedTypeAPI.CURRENCY);
        GANAL_DATATYPE_UNM_MAP.put(GANAL_FLOAT, ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
        GANAL_DATATYPE_MAP = Collections.unmodifiableMap(GANAL_DATATYPE_UNM_MAP);
    }

    /**
     * Thirty seconds, returned in milliseconds as 30000.
     */
    public static int getGoogleAnalyticsTimeOut()
	{
		return 30 * 1000;
	}
    
}
