/*
 * Connects a reporting product to the Mailchimp API: it exchanges an OAuth code for an access
 * token, lists sent campaigns page by page, downloads module records into CSV temp files and
 * stores connection and campaign rows through named SQL queries. A static block loads module
 * definitions and ordered field definitions into two read-only maps, and the fetch and write
 * methods look modules up there by id. fetchData picks a top-level URL or one URL per parent id,
 * and parseJSONAndWrite pages through each URL with offset and count. writeInFile turns every
 * record into a CSV row, using sub-objects gathered by fetchSubObjAndSubCalls. When
 * checkResponseStatus reports an unknown status, countDivisionForErrorCases retries the page in
 * smaller chunks. The static op_CLIENTID and op_CLIENTSECRET are shared by every caller of
 * getAccessToken and getUserAuthURL.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members. It implements the constant interfaces so that error codes such as
 * MCHIMP_LOOPING_ERROR can be used without qualification.
 */
public class MChimpUtil implements MChimpConstants, MChimpErrorCodes, ConnectorConstants, IntegDefaultsConstants{

    private static Logger logger = Logger.getLogger(MChimpUtil.class.getName());
    /**
     * Static and mutable, so every request shares it. getAccessToken overwrites it whenever a
     * request carries CLIENTID and reuses the last stored value when one does not. getUserAuthURL
     * reads it as well.
     */
    public static String op_CLIENTID = "";
    public static String op_CLIENTSECRET = "";

    /**
     * Maps a module id to its definition. The code reads the keys "templateName", "allParents",
     * "url", "responseKey", "childNode", "subCalls" and "subCallObjNames" from it. If static
     * loading failed the map is empty and every lookup returns null.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Maps a module id to its fields, kept in insertion order. writeHeaderToFile and writeInFile
     * both iterate this same map, so header cells and row cells stay aligned column by column.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;

    /**
     * Set in the static block and stays null if the factory lookup throws.
     */
    public static ConnectorCommonInfo info;
    static {
        // Both maps start empty so the final fields are still assigned if loading throws. The
        // class then loads with empty lookups instead of failing its initialization.
        java.util.Map<java.lang.String, java.util.LinkedHashMap<java.lang.String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
        java.util.LinkedHashMap<java.lang.String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();

        try {
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.MCHIMP.getGroup());

            MOD_DETAILS = info.getModuleDetails(ConnectorService.MCHIMP.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.MCHIMP.getService());
        }
        catch (Exception e)
        {
            // The failure is only logged. Later calls that look up a module will hit null entries.
            logger.log(Level.INFO, "MailChimp Static initialization for modules and fields failed----> ", e.getMessage());
        }

        // Wrapping the maps keeps callers from changing the shared definitions after startup.
        MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS = Collections.unmodifiableMap(MOD_DETAILS);
    }

    /**
     * Replaces each selected module id with its "templateName" attribute and keeps the input
     * order. An id that is missing from MODID_VS_DETAILS makes getAttrVal throw a
     * NullPointerException.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList) throws Exception{
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for(String selMod : selModsList){
            tempSelModList.add(getAttrVal(selMod, "templateName"));
        }
        return tempSelModList;
    }

    /**
     * The map lookup returns null for an unknown module id, and calling getStringVal on it then
     * throws.
     */
    public static String getAttrVal(String mod, String attr) throws Exception{
        return MODID_VS_DETAILS.get(mod).getStringVal(attr);
    }

    /**
     * Value holder for one sent campaign as returned by the campaign list endpoint. listId ties
     * the campaign to its audience list, and getSelectedCampaignVsListMapFromReq pairs the two.
     */
    public static class Campaign {
        private String campaignTitle;
        private String campaignId;
        private String sendTime;
        private String subjTitle;
        private String listId;
        /**
         * sendTime is normalised at once to "yyyy-MM-dd HH:mm:ss" by getProperDateFormat, so a
         * send time that cannot be parsed makes the constructor throw.
         */
        public Campaign(String campaignId, String campaignTitle, String sendTime, String subjTitle, String listId, Long connDBInfoId) throws Exception
        {
            this.campaignId = campaignId;
            this.campaignTitle = campaignTitle;
            this.sendTime = getProperDateFormat(sendTime, true);
            this.subjTitle = subjTitle;
            this.listId = listId;
        }
        public String getCampaignId() {
            return campaignId;
        }
        public String getCampaignTitle() {
            return campaignTitle;
        }
        public String getSendTime() {
            return sendTime;
        }
        public String getSubjTitle() {
            return subjTitle;
        }
        public String getListId() {
            return listId;
        }
    }

    /**
     * Exchanges an OAuth authorization code for an access token. When the service needs special
     * OAuth handling, the client credentials come from the request or the static fields. Otherwise
     * they come from the configured consumer key and secret.
     */
    public static String getAccessToken(String code, ZDBRequest req) throws Exception{
        ConnectorCommonInfo cci = MChimpCommonInfo.getInstance();
        String clientId;
        String clientSecret;
        if(cci.isSplHandlingNeededForOAuth(ConnectorService.MCHIMP.getService()))
        {
            // When CLIENTID is present it is stored into op_CLIENTID and used. When it is absent,
            // the value stored by an earlier call is used, or the empty string if no call ever
            // stored one. CLIENTSECRET follows the same rule.
            clientId = (req.getParameter("CLIENTID") != null) ? (op_CLIENTID = req.getRequiredParam("CLIENTID")) : op_CLIENTID;
            clientSecret = (req.getParameter("CLIENTSECRET") != null) ? (op_CLIENTSECRET = req.getRequiredParam("CLIENTSECRET")) : op_CLIENTSECRET;
        }
        else
        {
            clientId = cci.getConsumerKey(ConnectorService.MCHIMP.getService());
            clientSecret = cci.getConsumerSecret(ConnectorService.MCHIMP.getService());
        }

        TargetURL url = getAccessTokenURL(code);

        url.addParam("grant_type", "authorization_code", false, false, false);
        url.addParam("client_secret", clientSecret, true, false, false);
        url.addParam("client_id", clientId, true, false, false);
        String serverUrl = req.getServerURL() + req.getReportsContextName();
        // The redirect_uri is built from the same server URL, context name and JSP path as in
        // getUserAuthURL. OAuth requires the token request to repeat the redirect_uri used in the
        // authorize step.
        String redirectUrl = serverUrl + "/connector/mailchimp/ZRMChimpRedirect.jsp";
        url.addParam("redirect_uri", redirectUrl, false, false, false);
        url.addParam("code", code, true, false, false);

        int status = url.execute();
        String response = url.getResponseAsString();

        // Any status other than 200 throws before the body is parsed. A 200 body without
        // "access_token" makes getString throw a JSONException.
        checkResponseStatus(response, status, req.getZUID(), null, req);

        JSONObject access_token_obj = new JSONObject(response);
        return access_token_obj.getString("access_token");
    }

    /**
     * Fetches account metadata with an "OAuth <token>" Authorization header. The status code is
     * not checked, so a body that is not JSON fails in the JSONObject constructor.
     */
    public static JSONObject getMetaDataObject(String access_token) throws Exception{
        TargetURL url = getMetaDataURL();
        url.addHeader("Authorization", "OAuth "+access_token, true, false);

        url.execute();

        String response = url.getResponseAsString();

        JSONObject metadata = new JSONObject(response);

        return metadata;
    }

    /**
     * Collects every sent campaign, 100 per request, until the page just read reaches total_items.
     * For example, with 230 campaigns the pages return 100, 100 and 30 items at offsets 0, 100 and
     * 200, and the third page stops the loop because 30 + 200 is not below 230.
     */
    public static List<Campaign> getCampaignsfromMchimp(String access_token, String dataCentre, ZDBRequest req, Long lastFetchTime, Long connDBInfoId) throws Exception{
        int loopCounter = 0;

        List<Campaign> campaignsList = new ArrayList<Campaign>();
        long zuId = req.getZUID();

        TargetURL url = getCampaignsFetchURL(access_token, dataCentre, lastFetchTime);
        Integer count = 100;
        int maxLoopCount = Integer.MAX_VALUE;
        // The optional per-user property caps the number of pages. A value of "250" gives ceil(250
        // / 100) = 3 pages, so at most 300 campaigns are fetched. A value that is not numeric
        // throws NumberFormatException.
        String maxCampFetchForUserStr = ZDBUserProps.getUserProp("mailchimp.max.campaigns.fetch", req, null, zuId);
        if(maxCampFetchForUserStr != null){
            double maxCampFetchForUser = Double.parseDouble(maxCampFetchForUserStr);
            maxLoopCount = (int) Math.ceil(maxCampFetchForUser/count);
        }
        Integer offset = 0;
        boolean containsMore = true;

        while(containsMore && loopCounter < maxLoopCount)
        {
                // The counter is compared before it is incremented, so the error is raised when a
                // 1001st request is about to be made. This bounds the loop even when no user cap
                // is set.
                if(loopCounter++ == 1000){
                        throw new ZDBException(MCHIMP_LOOPING_ERROR, null, null, connDBInfoId);
                }
                // offset and count are added again on every pass so that each request carries the
                // offset as updated by the previous page.
                url.addParam("offset", offset.toString(), false, true, false);
                url.addParam("count", count.toString(), false, true, false);

                // responseConfig[0] is total_items and responseConfig[1] is the number of
                // campaigns returned on this page.
                int[] responseConfig = addCampaignsForURL(url, campaignsList, connDBInfoId, req);
                if(!(responseConfig[1] + offset < responseConfig[0])){
                        containsMore = false;
                }else
                {
                        offset += responseConfig[1];
                }
        }
        return campaignsList;
    }

    /**
     * Builds the campaign list URL with the token as the apikey parameter, the newest sends first
     * and only campaigns with status "sent". When lastFetchTime is given it also adds
     * since_send_time.
     */
    public static TargetURL getCampaignsFetchURL(String access_token, String dataCentre, Long lastFetchTime) throws Exception
        {
                TargetURL url = getCampaignsURL(dataCentre);
                url.addParam("apikey", access_token, true, true, false);
                if(lastFetchTime != null)
                {
                        // lastFetchTime is epoch milliseconds. SimpleDateFormat renders it in the
                        // JVM default time zone without an offset.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(lastFetchTime);
                        url.addParam("since_send_time", sdf.format(date), false, true, false);
                }
                url.addParam("sort_field", "send_time", false, true, false);
                url.addParam("sort_dir", "DESC", false, true, false);
                url.addParam("status","sent",false, true, false);
                return url;
        }

        /**
         * Runs one request, appends a Campaign for each element of "campaigns" to campaignsList
         * and returns {total_items, page length}. Campaigns parsed before a failure stay in the
         * list.
         */
        public static int[] addCampaignsForURL(TargetURL url, List<Campaign> campaignsList, Long connDBInfoId, ZDBRequest req) throws Exception{
               String response = "";
                long zuId = req.getZUID();
                int totalItems = 0;
                JSONArray campaignObjects = null;

                try
                {
                        logger.log(Level.INFO, "URL for fetch Campaigns Map :: "+url.getURLForLogging()+" For ZUID :: "+zuId);
                        int status = url.execute();
                        response = url.getResponseAsString();
                        checkResponseStatus(response, status, zuId, connDBInfoId, req);
                        JSONObject campaignResp = new JSONObject(response);
                        campaignObjects = campaignResp.getJSONArray("campaigns");
                        for(int i = 0; i < campaignObjects.length(); i++)
                        {
                                JSONObject campaign = campaignObjects.getJSONObject(i);
                                String campaignId = campaign.getString("id");
                                JSONObject setting = campaign.getJSONObject("settings");
                                JSONObject recepient = campaign.getJSONObject("recipients");
                                String campaignTitle = setting.getString("title");
                                String sendTime = campaign.getString("send_time");
                                // subject_line is optional in the settings object, and an empty
                                // string is stored when it is missing.
                                String subjLine = "";
                                if(setting.has("subject_line"))
                                {
                                        subjLine = setting.getString("subject_line");
                                }
                                String listId = recepient.getString("list_id");
                                Campaign camp = new Campaign(campaignId, campaignTitle, sendTime, subjLine, listId, connDBInfoId);
                                campaignsList.add(camp);
                        }
                        // total_items is read after the loop. If it is missing, the catch block
                        // turns the failure into a parsing error even though this page's campaigns
                        // were already added.
                        totalItems = campaignResp.getInt("total_items");
                }
                catch(Exception ex)
                {
                        // Only an invalid-key error from checkResponseStatus keeps its own code,
                        // re-raised with the product name. A 403, an unknown status and any JSON
                        // problem all become MCHIMP_CAMPAIGN_LIST_PARSING_ERROR.
                        if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(MCHIMP_APIKEY_INVALID)){
                                throw new ZDBException(MCHIMP_APIKEY_INVALID, new Object[]{ZDBDomainAPI.getProductName(req)}, null, connDBInfoId);
                        }
                        else{
                                logger.log(Level.INFO, "Campaign Parsing Error Response :: "+response+"For ZUID :: "+zuId);
                                throw new ZDBException(MCHIMP_CAMPAIGN_LIST_PARSING_ERROR, null, null, connDBInfoId);
                        }
                }
                // campaignObjects cannot be null here, because every path that leaves it null has
                // already thrown.
                return new int[]{totalItems, campaignObjects.length()};
        }

    /**
     * Fetches one page of 100 campaigns for a one-based cursor. A null cursor means the first
     * page, and cursor 3 gives offset (3 - 1) * 100 = 200. total_items is ignored.
     */
    public static List<Campaign> getCampaignsfromMchimp(String access_token, String dataCentre, ZDBRequest req, Long lastFetchTime, Long connDBInfoId, Integer cursor) throws Exception{
        List<Campaign> campaignsList = new ArrayList<Campaign>();

        TargetURL url = getCampaignsFetchURL(access_token, dataCentre, lastFetchTime);
        Integer count = 100;
        int maxLoopCount = Integer.MAX_VALUE;
        String maxCampFetchForUserStr = ZDBUserProps.getUserProp("mailchimp.max.campaigns.fetch", req, null, req.getZUID());
        if(maxCampFetchForUserStr != null){
            double maxCampFetchForUser = Double.parseDouble(maxCampFetchForUserStr);
            maxLoopCount = (int) Math.ceil(maxCampFetchForUser/count);
            // With a user cap of 250 there are 3 pages, so cursor 4 returns an empty list without
            // making a request. A null cursor skips this check.
            if(cursor != null && cursor > maxLoopCount){
                return campaignsList;
            }
        }
        Integer offset = (cursor == null ? 0 : (cursor - 1 ) * count);
        url.addParam("offset", offset.toString(), false, true, false);
        url.addParam("count", count.toString(), false, true, false);
        addCampaignsForURL(url, campaignsList, connDBInfoId, req);
        return campaignsList;
    }

    /**
     * Reads SELECTEDCOLS as a JSON object whose keys are campaign ids and whose values are arrays
     * starting with the list id. For example {"c1":["l1"]} gives c1 mapped to l1. Elements after
     * index 0 are ignored, and an empty array makes getString(0) throw.
     */
    public static HashMap<String, String> getSelectedCampaignVsListMapFromReq(ZDBRequest req) throws Exception{
        HashMap<String, String> campaignMap = new HashMap<>();
        String resp = req.getParam("SELECTEDCOLS");
        if(ZDBUtil.IS_ONPREMISE_BUILD && resp != null){
            // On on-premise builds the parameter arrives Java-escaped, with each array wrapped in
            // quotes. It is unescaped and the quote before "[" and after "]" is dropped so the
            // arrays parse as real JSON arrays.
            resp = StringEscapeUtils.unescapeJava(resp).replace("\"[", "[").replace("]\"", "]");
        }
        org.json.JSONObject jresp = new org.json.JSONObject(resp);
        Iterator<?> keys = jresp.keys();
        while(keys.hasNext())
        {
                String campaignId = (String)keys.next();
                JSONArray jarr = jresp.getJSONArray(campaignId);
                String listId = jarr.getString(0);
                campaignMap.put(campaignId, listId);
        }
        return campaignMap;
    }

        /**
         * Writes one module's records into CSV files under mChimpDir. For a top-level module it
         * returns the filter list it passed in; for a child module it returns null.
         */
        public static ArrayList<String> fetchData(String modId, String access_token, String dataCentre, ArrayList<String> selCampaigns, ArrayList<String> listIds, File mChimpDir, long zuId, long connDBInfoId, ZDBRequest req) throws Exception
        {
                JSONDefaultLoader.Module modDetails = MODID_VS_DETAILS.get(modId);
                String parentMod = modDetails.getStringVal("allParents");
                String call = modDetails.getStringVal("url");

                // A module with no parent is fetched once from its own URL. Campaigns is filtered
                // by selCampaigns and every other top-level module by listIds. writeInFile removes
                // each id it finds, except for Automations, so the returned list then holds only
                // the ids that appeared on no page.
                if(parentMod.equals(""))
                {
                        TargetURL url = new TargetURL((getAPIBaseURL(dataCentre)+call), TargetURL.Method.GET);
                        url.addParam("apikey", access_token, true, true, false);
                        parseJSONAndWrite(modId, url, access_token, dataCentre, modDetails, (modId.equals("Campaigns")) ? selCampaigns : listIds, mChimpDir, zuId, connDBInfoId, req);
                        return (modId.equals("Campaigns")) ? selCampaigns : listIds;
                }
                else
                {
                        // A child module's URL template has "$$" replaced by each parent id.
                        // allParents equal to "campaigns" selects campaign ids, and any other
                        // value selects list ids. Iterating over a copy protects the loop from
                        // later changes to the caller's list. null is passed as the filter, so
                        // child records are not filtered.
                        ArrayList<String> parentIds = new ArrayList<String>((parentMod.equals("campaigns")) ? selCampaigns : listIds);
                        for(String parentId: parentIds)
                        {
                                String callWithParentId = call.replace("$$", parentId);
                                TargetURL url = new TargetURL((getAPIBaseURL(dataCentre)+callWithParentId), TargetURL.Method.GET);
                                url.addParam("apikey", access_token, true, true, false);
                                parseJSONAndWrite(modId, url, access_token, dataCentre, modDetails, null, mChimpDir, zuId, connDBInfoId, req);
                        }
                }
                return null;
        }

        /**
         * Writes one URL's records to a new temp CSV, header first, then one request per page of
         * `count` records. count comes from the global setting "mailchimp.recordcount.request",
         * 1000 by default.
         */
        public static void parseJSONAndWrite(String modId, TargetURL url, String access_token, String dataCentre, JSONDefaultLoader.Module modDetails, ArrayList<String> campaignOrList, File mChimpDir, long zuId, long connDBInfoId, ZDBRequest req) throws Exception
        {
                BufferedWriter bw = null;
                String response = "";
                HashMap <String, JSONObject> subObjMap = null;
                int loopCounter = 0;
                int totalItems = 0;
                try
                {
                        int fileNum = 1;
                        bw = createNewFile(mChimpDir, fileNum, modId);
                        CSVPrinter writer = new CSVPrinter(bw);
                        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                        writeHeaderToFile(writer, modId);
                        boolean hasMore = true;
                        Integer offset = 0;
                        Integer count = Integer.parseInt(ZDBGlobalSettings.get("mailchimp.recordcount.request", "1000"));
                        int recordCount = 1;
                        String arrName = modDetails.getStringVal("responseKey");

                        int maxLoopCount = Integer.MAX_VALUE;
                        // For Campaigns only, the user cap is turned into a page count using this
                        // method's page size: a cap of 2500 with count 1000 gives 3 pages. The
                        // same sort and status filters as the campaign list are added.
                        if (modId.equals("Campaigns"))
                        {
                            String maxCampFetchForUserStr = ZDBUserProps.getUserProp("mailchimp.max.campaigns.fetch", req, null, zuId);
                            if(maxCampFetchForUserStr != null){
                                double maxCampFetchForUser = Double.parseDouble(maxCampFetchForUserStr);
                                maxLoopCount = (int) Math.ceil(maxCampFetchForUser/count);
                            }
                            url.addParam("sort_field", "send_time", false, true, false);
                            url.addParam("sort_dir", "DESC", false, true, false);
                            url.addParam("status","sent",false, true, false);
                        }

                        // With total_items 2500 and count 1000, the pages return 1000, 1000 and
                        // 500 records. After the third page 500 + 2000 is not below 2500, so
                        // paging stops.
                        while(hasMore && loopCounter < maxLoopCount)
                        {
                                // Guard of 10000 passes, counted the same way as in
                                // getCampaignsfromMchimp, so the check happens before the 10001st
                                // pass.
                                if(loopCounter++ == 10000){
                                        throw new ZDBException(MCHIMP_LOOPING_ERROR, null, null, connDBInfoId);
                                }
                                // Replaced on each page so the catch block logs only the
                                // sub-objects seen while writing the last page.
                                subObjMap = new HashMap<String, JSONObject>();
                                url.addParam("offset", offset.toString(), false, true, false);
                                url.addParam("count", count.toString(), false, true, false);
                                logger.log(Level.INFO, "URL for mod "+ modId + " :: " + url.getURLForLogging()+" For ZUID :: "+zuId);
                                int status = url.execute();
                                response = url.getResponseAsString();
                                try{
                                    checkResponseStatus(response, status, zuId, connDBInfoId, req);
                                }
                                catch(Exception ex)
                                {
                                    // The page range [offset, offset + count) is re-fetched in
                                    // chunks of 200, with count / 200 chunks, for example 5 when
                                    // count is 1000. If count is below 200 the integer division
                                    // gives 0, no chunk is requested and the page is skipped.
                                    if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(MCHIMP_UNKNOWN_RESPONSE))
                                    {
                                            // Retry this page in smaller chunks so a single bad record does not fail the whole page
                                            Integer arr[] = countDivisionForErrorCases(offset, 200, (count/200), totalItems, url, zuId, modDetails, campaignOrList, dataCentre, access_token, connDBInfoId, modId, fileNum, bw, mChimpDir, recordCount, writer, subObjMap);
                                            // The offset moves on by a full page whatever offset
                                            // the retry reached. totalItems is taken from the
                                            // retry, so if no chunk ever returned data it stays 0
                                            // and paging ends.
                                            offset = offset + count;
                                            totalItems = arr[1];
                                            if(!(offset < totalItems))
                                            {
                                                    hasMore = false;
                                            }
                                            continue;
                                    }
                                    throw ex;
                                }
                                // Rows are written before the data check. When the response lacks
                                // the array key, the offset is left unchanged, so the same page is
                                // requested again on the next pass, bounded only by maxLoopCount
                                // and the 10000-pass guard.
                                writeInFile(response, modDetails, campaignOrList, subObjMap, dataCentre, access_token, zuId, connDBInfoId, writer, recordCount, modId, fileNum, bw, mChimpDir);
                                if(!containsData(response, arrName))
                                {
                                        continue;
                                }
                                JSONObject resp = new JSONObject(response);
                                JSONArray modArr = resp.getJSONArray(arrName);
                                totalItems = resp.getInt("total_items");
                                // Paging continues only when the page was full and records remain.
                                // A short page ends the loop even if total_items reports more
                                // records.
                                if(modArr.length() + offset < totalItems && modArr.length() == count)
                                {
                                        offset = offset + modArr.length();
                                }
                                else
                                {
                                        hasMore = false;
                                }
                        }
                }
                catch (Exception ex)
                {
                        // Logs the last raw response and each sub-object gathered for that page,
                        // then rethrows. The finally block closes the writer on both the normal
                        // path and the error path.
                        logger.log(Level.INFO, "Response :: "+response+"ZUID :: "+ zuId);
                        if(subObjMap != null)
                        {
                                for(String subObjName: subObjMap.keySet())
                                {
                                logger.log(Level.INFO, "Response for the subObject" + subObjName + " response :: " + subObjMap.get(subObjName).toString() + " For ZUID :: " + zuId);
                            }
                        }
                        throw ex;
                }
                finally
                {
                        closeStream(bw);
                }
        }

        /**
         * Re-requests a failed range in chunks of `count`, for up to loopLimit chunks, and writes
         * each chunk that succeeds. It returns {offset after the last chunk tried, latest
         * totalItems}, and the caller uses the second value to decide whether paging continues.
         */
        private static Integer[] countDivisionForErrorCases(Integer offset, Integer count, int loopLimit, int totalItems, TargetURL url, long zuId, JSONDefaultLoader.Module modDetails, ArrayList<String> campaignOrList, String dataCentre, String access_token, long connDBInfoId, String modId, int fileNum, BufferedWriter bw, File mChimpDir, int recordCount, CSVPrinter writer, HashMap<String, JSONObject> subObjMap) throws Exception{
                String response = "";
                int loop = 1;
                String arrName = modDetails.getStringVal("responseKey");
                boolean errorOccured = false;
                Integer[] arr = null;
                // A totalItems of 0 means the total is not yet known, so chunks are still tried.
                // Once a chunk reports the total, the loop stops at the end of the data.
                while(loop <= loopLimit && (offset < totalItems || totalItems == 0))
                {
                        // The offset moves on by one chunk before every request except the first.
                        // It does not move when the previous chunk failed and a deeper call
                        // already returned an offset past that chunk. Example: chunk 200 at 2200
                        // fails, the 10-record pass covers 2200 to 2390 and returns 2400, and the
                        // next 200-chunk starts at 2400.
                        if(loop > 1 && !errorOccured)
                        {
                                offset = offset + count;
                        }
                        loop++;
                        url.addParam("offset", offset.toString(), false, true, false);
                        url.addParam("count", count.toString(), false, true, false);
                        int status = url.execute();
                        response = url.getResponseAsString();
                        try{
                            // No connection id or request is passed, so any error raised here
                            // carries neither.
                            checkResponseStatus(response, status, zuId, null, null);
                            if(!containsData(response, arrName))
                            {
                                continue;
                            }
                            // Only a chunk that returned data clears the flag, so the next pass
                            // advances the offset normally.
                            errorOccured = false;
                            JSONObject resp = new JSONObject(response);
                            // total_items is refreshed from each successful chunk, which can end
                            // the loop early when the data runs out.
                            totalItems = Integer.parseInt(resp.getString("total_items"));
                            writeInFile(response, modDetails, campaignOrList, subObjMap, dataCentre, access_token, zuId, connDBInfoId, writer, recordCount, modId, fileNum, bw, mChimpDir);
                        }
                        catch(Exception ex)
                        {
                            if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(MCHIMP_UNKNOWN_RESPONSE))
                            {
                                    // Split the failed chunk further: 200 -> 10 -> 1, and skip a single record that still fails
                                    switch(count){
                                            case 200:
                                                    errorOccured = true;
                                                    arr = countDivisionForErrorCases(offset, 10, 20, totalItems, url, zuId, modDetails, campaignOrList, dataCentre, access_token, connDBInfoId, modId, fileNum, bw, mChimpDir, recordCount, writer, subObjMap);
                                                    offset = arr[0];
                                                    totalItems = arr[1];
                                            break;

                                            case 10:
                                                    errorOccured = true;
                                                    arr = countDivisionForErrorCases(offset, 1, 10, totalItems, url, zuId, modDetails, campaignOrList, dataCentre, access_token, connDBInfoId, modId, fileNum, bw, mChimpDir, recordCount, writer, subObjMap);
                                                    offset = arr[0];
                                                    totalItems = arr[1];
                                            break;

                                            // A single record that still fails is only logged.
                                            // errorOccured stays false at this level, so the next
                                            // pass moves the offset by one and skips that record.
                                            case 1:
                                                    logger.log(Level.INFO, "MailChimp Integration Failure Logs :: Single Record fetch failed for User ZUID :: "+zuId+" Url :: "+url.getURLForLogging());
                                                    logger.log(Level.INFO, "Response for failed request :: "+response);
                                            break;

                                            // Any other chunk size is rethrown, as are errors that
                                            // are not of the unknown-response kind.
                                            default:
                                                    throw ex;
                                    }
                            }
                            else
                            {
                                throw ex;
                            }
                        }
                }
                // Moves the offset past the last chunk tried. For example, starting at 2000 with
                // 200 × 5 chunks, the last chunk is at 2800 and 3000 is returned.
                offset = offset + count;
                return new Integer[]{offset, totalItems};
        }

        /**
         * Parses the response again and is true only when the module's array key is present. A
         * body that is not JSON throws.
         */
        private static boolean containsData(String response, String arrayName) throws Exception
        {
                JSONObject jresp = new JSONObject(response);
                return jresp.has(arrayName);
        }

        /**
         * Writes one CSV row for each element of the responseKey array, with columns in the order
         * of MOD_VS_DEFAULT_COLS. The writer, stream and counters are parameters, so any file
         * rollover made here stays local to this call.
         */
        public static void writeInFile(String response, JSONDefaultLoader.Module modDetails, ArrayList<String> campaignOrList, HashMap <String, JSONObject> subObjMap, String dataCentre, String access_token, long zuId, long connDBInfoId, CSVPrinter writer, int recordCount, String modId, int fileNum, BufferedWriter bw, File mChimpDir) throws Exception{
                JSONObject resp = new JSONObject(response);
                String arrName = modDetails.getStringVal("responseKey");
                if(!resp.has(arrName))
                {
                        return;
                }
                JSONArray modArr = resp.getJSONArray(arrName);
                for(int i=0; i < modArr.length(); i++)
                {
                    JSONObject modObj = modArr.getJSONObject(i);
                    String parentId = null;

                    // With a filter list, and for any module but Automations, a record is kept
                    // only when its id is in the list. The id is then removed, so a later
                    // duplicate of it is skipped and the list ends up holding only ids that were
                    // never seen. Without a filter, parentId stays null.
                    if(campaignOrList != null && !modId.equals("Automations"))
                    {
                        parentId = modObj.getString("id");
                        if(!campaignOrList.contains(parentId))
                        {
                            continue;
                        }
                        else
                        {
                            campaignOrList.remove(parentId);
                        }
                    }
                    // Fills subObjMap with this record's nested objects and sub-call results
                    // before the columns are read. The map is overwritten for each record.
                    fetchSubObjAndSubCalls(modDetails, modObj, subObjMap, parentId, dataCentre, access_token, zuId, connDBInfoId);
                    LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS.get(modId);
                    for(String fieldName: fieldDets.keySet())
                    {
                        JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
                        String obj = fieldInfo.getStringVal("path");
                        String value = "";
                        // A path of "" reads the field from the record itself. "$$" reads it from
                        // the top-level response, a value shared by every row on the page. Any
                        // other path names a sub-object in subObjMap.
                        if(obj.equals(""))
                        {
                            value = modObj.has(fieldName) ? modObj.getString(fieldName) : "";
                        }
                        else if(obj.equals("$$"))
                        {
                            value = resp.has(fieldName) ? resp.getString(fieldName) : "";
                        }
                        else
                        {
                            value = subObjMap.get(obj).has(fieldName) ? subObjMap.get(obj).getString(fieldName) : "";
                        }

                        // Percent fields are multiplied by 100 as a float, so "0.5" is written as
                        // "50.0". An empty value skips this branch and is written as it is.
                        Boolean percentMultiplyNeeded = (fieldInfo.getStringVal("serviceDataType","") .equals("percent"));
                        // For array fields, the value must be JSON array text. It is written as
                        // the subType key of each element joined with commas, so
                        // [{"name":"a"},{"name":"b"}] with subType name becomes "a,b".
                        String arrayField = (fieldInfo.getStringVal("serviceDataType","") .equals("array")) ? fieldInfo.getStringVal("subType") : null;

                        if(percentMultiplyNeeded && value != null && !"".equals(value))
                        {
                            Float percentValue = Float.parseFloat(value);
                            percentValue = (float) (percentValue * 100);
                            writer.print(percentValue.toString());
                        }
                        else if(arrayField != null)
                        {
                            writer.print(getParsedStringFromJSONArray(new JSONArray(value), arrayField));
                        }
                        else
                        {
                            Long type = fieldInfo.getLongVal("type");
                            // Date columns are normalised by getProperDateFormat, with a time part
                            // only when serviceDataType is "datetime". An empty value stays empty.
                            if (type.equals(ZDBMetaDataConstants.DATETYPE) || type.equals(ZDBMetaDataConstants.DATE_AS_DATE))
                            {
                                boolean isDateTime = fieldInfo.getStringVal("serviceDataType","") .equals("datetime"); 
                                value = getProperDateFormat(value, isDateTime);
                            }
                            writer.print(value);
                        }
                    }
                    writer.println();

                    recordCount++;

                    // After 100000 rows in this call, the current file is closed and a new temp
                    // file with the next number is opened with its own header, and the counter
                    // restarts at 0.
                    if(recordCount == 100000)
                    {
                            closeStream(bw);
                            recordCount = 0;
                            fileNum++;
                            bw = createNewFile(mChimpDir, fileNum, modId);
                            writer = new CSVPrinter(bw);
                            writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                            writeHeaderToFile(writer, modId);
                    }
                }
        }

        /**
         * Joins the `key` value of each object in the array with commas. An object without the key
         * adds an empty entry, and an empty array gives "".
         */
        public static String getParsedStringFromJSONArray(JSONArray arrayObj, String key) throws Exception{
                String resToReturn = "";
                for(int i=0; i<arrayObj.length(); i++)
                {
                        JSONObject respObj = arrayObj.getJSONObject(i);
                        resToReturn = resToReturn + (resToReturn == "" ? "" :",") + (respObj.has(key) ? respObj.getString(key) : "");
                }
                return resToReturn;
        }

        /**
         * Collects the extra objects a row may need into `map`. Each name in the comma-separated
         * "childNode" is taken from the record, or stored as an empty object when absent so that
         * later field lookups yield "". Each comma-separated "subCalls" path then has "$$"
         * replaced by parentId and is requested.
         */
        public static void fetchSubObjAndSubCalls(JSONDefaultLoader.Module mod, JSONObject modObj, HashMap <String, JSONObject> map, String parentId, String dataCentre, String access_token, long zuId, long connDBInfoId) throws Exception
        {
                String subObjNames =  mod.getStringVal("childNode", "");
                if(!subObjNames.equals(""))
                {
                        List<String> subObjNamesList = new ArrayList<String>(Arrays.asList(subObjNames.split(",")));
                        for(String subObjName: subObjNamesList)
                        {
                                map.put(subObjName, modObj.has(subObjName) ? modObj.getJSONObject(subObjName) : new JSONObject());
                        }
                }
                String subCalls = mod.getStringVal("subCalls", "");
                if(subCalls.equals(""))
                {
                        return;
                }
                List<String> subCallsList = new ArrayList<String>(Arrays.asList(subCalls.split(",")));
                for(String subCallName: subCallsList)
                {
                        subCallName = subCallName.replace("$$", parentId);
                        TargetURL url = new TargetURL((getAPIBaseURL(dataCentre)+subCallName), TargetURL.Method.GET);
                        url.addParam("apikey", access_token, true, true, false);
                        logger.log(Level.INFO, "URL for subObj call :: " + subCallName + " :: " + url.getURLForLogging()+" for ZUID :: "+zuId);
                        int status = url.execute();
                        String resp = url.getResponseAsString();
                        // A non-200 sub-call fails the whole record and its page.
                        checkResponseStatus(resp, status, zuId, connDBInfoId, null);
                        JSONObject jResp = new JSONObject(resp);

                        // The same "subCallObjNames" list is applied to every sub-call response,
                        // so a later sub-call overwrites a key set by an earlier one. A name
                        // missing from a response makes getJSONObject throw.
                        String subCallObjNames = mod.getStringVal("subCallObjNames", "");
                        List<String> subCallObjNamesList = new ArrayList<String>(Arrays.asList(subCallObjNames.split(",")));
                        for(String subCallObjName: subCallObjNamesList)
                        {
                                map.put(subCallObjName, jResp.getJSONObject(subCallObjName));
                        }
                }
        }
        /**
         * Only 200 passes. 403 maps to MCHIMP_ACCESS_DENIED and 401 to MCHIMP_APIKEY_INVALID.
         * Every other status, other 2xx codes included, maps to MCHIMP_UNKNOWN_RESPONSE, which the
         * paging code treats as retryable in smaller chunks. Non-200 bodies are logged first.
         */
        public static void checkResponseStatus(String response, int statusCode, long zuId, Long connDBInfoId, ZDBRequest req) throws Exception{
                if(statusCode == 200) {
                        return;
                }
                else{
                        logger.log(Level.INFO, "Response :: "+response+" ZUID :: "+zuId);
                        switch(statusCode)
                        {
                                case 403: throw new ZDBException(MCHIMP_ACCESS_DENIED, new Object[]{ZDBDomainAPI.getProductName(req)}, null, connDBInfoId);
                                case 401: throw new ZDBException(MCHIMP_APIKEY_INVALID, new Object[]{ZDBDomainAPI.getProductName(req)}, null, connDBInfoId);
                                default: throw new ZDBException(MCHIMP_UNKNOWN_RESPONSE, new Object[]{ZDBDomainAPI.getProductName(req)}, null, connDBInfoId);
                        }
                }
        }

        /**
         * Removes stored campaign details for campaigns and lists passed in. Each delete is
         * skipped when its list is empty, and both run in their own transactions as set in the
         * methods they call.
         */
        public static void delCampAndListDeletedInMChimp(ArrayList<String> delCampaignsList, ArrayList<String> delListIds, long connDBInfoId) throws Exception
        {
                if(!delCampaignsList.isEmpty())
                {
                        delMChimpCampaignDetsWithCampaign(connDBInfoId, delCampaignsList);
                }
                if(!delListIds.isEmpty())
                {
                        delMChimpLists(connDBInfoId, delListIds);
                }
        }

        /**
         * Prints each field's "displayName" in the same map order writeInFile uses for values,
         * then ends the line. A module with no field map throws here.
         */
        public static void writeHeaderToFile(CSVPrinter writer, String modId) throws Exception{
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS.get(modId);
                for(String fieldName : fieldDets.keySet())
                {
                    JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
                    String fieldDispName = fieldInfo.getStringVal("displayName");
                    writer.print(fieldDispName);
                }
                writer.println();
        }

        /**
         * The access token is stored only after passing through EARUtil.encrypt.
         * updMChimpConnDBInfo does the same, so stored tokens are read back in the same form.
         */
        public static void insMChimpConnDBInfo(long connDBInfoId, String access_token, String dataCentre, String accountID, boolean isAutoSync) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBInsMChimpConnDBInfo",
                                new Object[][] {
                                                { "CONNDBINFOID", connDBInfoId },
                                                { "DATACENTRE", dataCentre },
                                                { "ACCOUNTID", accountID },
                                                { "AUTO_SYNC", isAutoSync },
                                                { "ENCRYPTED_ACCESS_TOKEN", EARUtil.encrypt(access_token) } },
                                null);
        }

        /**
         * Runs in whatever transaction the caller has, since null options are passed.
         */
        public static void insMChimpCampaignDetails(ArrayList<Object[]> campaignInfo) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBInsMChimpCampaignDetails",
                                new Object[][] { { "CAMPAIGNDETAILS", campaignInfo } }, null);
        }

        /**
         * Same insert as insMChimpCampaignDetails, but with NEW_TXN_SUSPEND_IFEXISTING on an
         * adapter bound to connDBInfoId, instead of the caller's options.
         */
        public static void insMChimpCampaignDetailsInNewTxn(ArrayList<Object[]> campaignInfo, long connDBInfoId) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBInsMChimpCampaignDetails",
                                new Object[][] { { "CAMPAIGNDETAILS", campaignInfo } }, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }

        /**
         * Returns the rows of the named query as object arrays. The column order is set by that
         * query.
         */
        public static ArrayList<Object[]> getSetupCampaignDets(long connDBInfoId) throws Exception{
                String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetSelCampaignsDets",
                                new Object[][] {
                                                { "CONNDBINFOID", connDBInfoId } });
                return SQLQueryAPI.getAsListOfArray(sqlQuery, null);
        }

        public static void delMChimpCampaignDets(long connDBInfoId) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBDelCampaignsDets",
                                new Object[][] { { "CONNDBINFOID", connDBInfoId } }, null);
        }

        public static void delMChimpCampaignDetsWithCampaign(long connDBInfoId, ArrayList<String> campaignIds) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBDelCampaignsDetsWithCampaign",
                                new Object[][] {
                                                { "CAMPAIGNID", campaignIds },
                                                { "CONNDBINFOID", connDBInfoId } },
                                                new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }

        public static void delMChimpLists(long connDBInfoId, ArrayList<String> listIds) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBDelListCampaignsDets",
                                new Object[][] {
                                                { "LISTID", listIds },
                                                { "CONNDBINFOID", connDBInfoId } },
                                                new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }

        /**
         * Returns the first value of the query cast to String, so the query's first column must
         * hold a string or null.
         */
        public static String getAccIDFromMChimpConnDBID(long connDBInfoId) throws Exception{
                String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetMChimpAccID",
                                new Object[][] {
                                                { "CONNDBINFOID", connDBInfoId } });
                return (String) SQLQueryAPI.getFirstValue(sqlQuery, null);
        }

        public static void updMChimpConnDBInfo(long connDBInfoId, String access_token, String dataCentre) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBUpdMChimpConnDBInfo",
                                new Object[][] {
                                                { "CONNDBINFOID", connDBInfoId },
                                                { "DATACENTRE", dataCentre },
                                                { "ENCRYPTED_ACCESS_TOKEN", EARUtil.encrypt(access_token) } },
                                null);
        }

        public static void updMchimpAutoSync(long connDBInfoId, boolean isAutoSync) throws Exception{
                SQLQueryAPI.executeUpdate("ZDBUpdMChimpAutoSync", new Object[][] {
                                { "AUTO_SYNC", isAutoSync },
                                { "CONNDBINFOID", connDBInfoId } }, null);
        }

         /**
          * Throws MCHIMP_ALREADY_IMPORTED_ACCOUNT when dbId already has any connection for
          * accountId. accountName is used only in the error message.
          */
         public static void checkIfAccImportedInDB(Long dbId, String accountId, String accountName)
                throws Exception {
                String sql = SQLQueryAPI.getSQLString("ZDBGetMchimpConnDBIdForAcIdInDB", new Object[][]{
                        {"DBID", dbId},
                        {"ACCOUNTID", accountId}
                });
                List<Long> connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                if(connDBInfoIds != null && !connDBInfoIds.isEmpty()){
                        throw new ZDBException(MCHIMP_ALREADY_IMPORTED_ACCOUNT, new Object[] {accountName}, null);
                }
        }

        public static String getAuthBaseURL() throws Exception{
                return ZDBGlobalSettings.get("mailchimp.auth.base.url");
        }

        public static final String getAPIBaseURL(String dataCentre) throws Exception{
            return "https://"+dataCentre+ZDBGlobalSettings.get("mailchimp.api.base.url");
        }

        public static String getUserAuthURL(ZDBRequest req) throws Exception{
            String clientId;
            if(MChimpCommonInfo.getInstance().isSplHandlingNeededForOAuth(ConnectorService.MCHIMP.getService())){
                // With special OAuth handling, an empty stored client id is replaced by the
                // literal placeholder "{{clientid}}" in the returned URL.
                clientId = op_CLIENTID.equalsIgnoreCase("") ? "{{clientid}}" : op_CLIENTID;
            }else{
                clientId = ConnectorUtil.getConsumerKey(ConnectorService.MCHIMP);
            }
            // The redirect URL must match the one getAccessToken sends, so both are built the same
            // way.
            String redirectUrl = req.getServerURL() + req.getReportsContextName() + "/connector/mailchimp/ZRMChimpRedirect.jsp";
            return getAuthBaseURL()+"authorize?response_type=code&client_id="+clientId+"&redirect_uri="+ redirectUrl;
        }

        public static TargetURL getAccessTokenURL(String code) throws Exception{
            // Token requests are POSTed to "/token" under the configured auth base URL. The
            // authorization code is added as a parameter by getAccessToken, not here.
            final TargetURL url = new TargetURL(getAuthBaseURL()+"/token", TargetURL.Method.POST);
            return url;
        }

        public static TargetURL getMetaDataURL() throws Exception{
            final TargetURL url = new TargetURL(getAuthBaseURL()+"/metadata", TargetURL.Method.GET);
            return url;
        }

        public static TargetURL getCampaignsURL(String dataCentre) throws Exception
        {
                // The list endpoint URL alone. getCampaignsFetchURL adds the key and filters.
                TargetURL url = new TargetURL(getAPIBaseURL(dataCentre)+"campaigns", TargetURL.Method.GET);
                return url;
        }
            
        /**
         * Empty input returns "". Text containing "T" is parsed as an ISO-8601 timestamp with a
         * zone offset, and anything else as a plain date. The result is formatted in the JVM
         * default time zone as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", and text that cannot be
         * parsed throws ParseException.
         */
        private static String getProperDateFormat(String date, boolean isDateTime) throws Exception
        {
        if(date.length() == 0)
        {
                return "";
        }
        String format  = (date.indexOf("T") != -1) ? "yyyy-MM-dd'T'HH:mm:ssX" : "yyyy-MM-dd";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        Date d = sd.parse(date);
        if(isDateTime)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(d);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
        }

        private static BufferedWriter createNewFile(File mChimpDir, int fileNum, String modId) throws Exception{
            BufferedWriter bw = null;
            // createTempFile adds a unique part between the "<modId>_<fileNum>_" prefix and
            // ".csv", so repeated runs in the same directory do not collide. FileWriter uses the
            // platform default charset.
            File file = File.createTempFile(modId+"_"+fileNum+"_", ".csv", mChimpDir);
            bw = new BufferedWriter(new FileWriter(file));
            return bw;
        }

        /**
         * Close failures are printed and swallowed, so a close in a finally block does not replace
         * the exception already in flight.
         */
        private static void closeStream(BufferedWriter bw) throws Exception{
            if(bw != null)
            {
                    try
                    {
                            bw.close();
                    }
                    catch(Exception e)
                    {
                            e.printStackTrace();
                    }
            }
        }

        /**
         * campDets is a JSON array of selected campaign ids, and each element is cast to String.
         * Only campaigns present in campaignList appear in the result, so a selected id missing
         * from that list is dropped.
         */
        public static HashMap<String, String> getSelectedCampaignVsListMapFromReq(ZDBRequest req, JSONArray campDets, List<Campaign> campaignList) throws Exception
        {
            ArrayList<String> selectedCampaigns = new ArrayList<>();
            campDets.forEach(key -> {
            selectedCampaigns.add((String)key);
            });
            HashMap<String, String> campaignVsListMap = new HashMap<>();
            for(Campaign campaign : campaignList)
            {
                    String campaignId = campaign.getCampaignId();
                    String listId = campaign.getListId();
                    if(selectedCampaigns.contains(campaignId))
                    {
                            campaignVsListMap.put(campaignId, listId);
                    }
            }
            return campaignVsListMap;	
        }
}
