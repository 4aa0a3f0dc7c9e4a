/*
 * Shared helpers for the Facebook Competitive Analytics connector. They cover module metadata
 * lookups, a per-user limit on tracked pages, Graph API page lookups and searches that attach a
 * picture URL to each page, mapping metric names to query fields, CSV header writing and
 * access-token validation. The static info and modDetails fields are filled once when the class
 * loads, so every module helper reads that one map. Page search merges a direct id lookup with a
 * keyword search, and both decrypt the stored access token before sending it.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.connector.fbpages.FBPagesCommonInfo;
import com.zoho.reports.connector.fbpages.FBPagesErrorCodes;
import com.zoho.reports.connector.fbpages.FBPagesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBCompUtil implements FBCompConstants, IntegDefaultsConstants {

    public static XMLDefaultLoader xmlLoader = null;

    private static final Logger LOGGER = Logger.getLogger(FBCompUtil.class.getName());

    private static ConnectorCommonInfo info = FBCompCommonInfo.getInstance();

    /**
     * Module details are keyed by module id. LinkedHashMap keeps insertion order, which
     * getTemplateNames and getModuleNames both follow.
     */
    public static LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = info.getModuleDetails(ConnectorService.FBCOMP.getService());

    /**
     * Adds one templateName per module, in module-id order, so two modules sharing a template give
     * a repeated entry.
     */
    public static ArrayList<String> getTemplateNames() throws Exception {

        ArrayList<String> templateList = new ArrayList<>();

        for (String modId : modDetails.keySet()) {
            templateList.add(modDetails.get(modId).getStringVal("templateName"));
        }

        return templateList;
    }

    public static int getPagesLimit(ZDBRequest req) throws Exception {
        // The literal "5" is passed as the fallback value for fbcomp.pages.limit.
        return FBPagesUtil.getIntPropFromUserOrSys("fbcomp.pages.limit", "5", req);
    }

    public static void checkPagesLimit(int size, ZDBRequest req) throws Exception {
        int limit = getPagesLimit(req);
        // A size equal to the limit passes. With a limit of 5, a size of 6 throws
        // FBP_PAGES_LIMIT_ERR, which carries the limit as its message argument.
        if (size > limit) {
            throw new ZDBException(FBPagesErrorCodes.FBP_PAGES_LIMIT_ERR, new Object[]{limit}, null);
        }
    }

    public static ArrayList<String> getModuleNames() {
        // Returns a new list, so changes to it do not touch the module map.
        return new ArrayList<>(modDetails.keySet());
    }

    public static String constructFBPageDPURL(String pageID) throws IOException {
        // Builds the URL without any request and without encoding the id. For example, id 123
        // gives FB_GRAPH_API_URL followed by /123/picture.
        return FB_GRAPH_API_URL + "/" + pageID + "/picture";
    }

    /**
     * Treats the query as a possible page id and fetches that node directly. Null means no match:
     * a query with a space returns null without any request, and so does any non-200 status.
     */
    public static JSONObject searchUsingPageID(String query, String accessToken) throws Exception {
        //If it has spaces, it can't be an ID
        if (query.contains(" ")) {
            return null;
        }
        TargetURL url = new TargetURL(FB_GRAPH_API_URL + "/" + query, TargetURL.Method.GET);
        // The stored token is encrypted and is decrypted only for this parameter.
        url.addParam("access_token", EARUtil.decrypt(accessToken), true, true, false);
        int status = url.execute();
        url.logURL();
        String responseStr = url.getResponseAsString();
        if (status == 200) {
            JSONObject response = new JSONObject(responseStr);
            // The response must contain an id field, because addImageURLToPageData calls
            // getString("id") and throws JSONException when it is missing.
            addImageURLToPageData(response);
            return response;
        } else //PAGE_ID not found
        {
            return null;
        }
    }

    public static JSONObject addImageURLToPageData(JSONObject page) throws JSONException, IOException {
        String pageID = page.getString("id");
        page.put("img_url", FBCompUtil.constructFBPageDPURL(pageID));
        return page;
    }

    /**
     * Returns the direct id match first, then the keyword results with that same page left out,
     * each given an img_url. The keyword request is sent before the id lookup.
     */
    public static JSONArray searchFBPages(String query, String accessToken) throws Exception {
        TargetURL url = new TargetURL(FB_PAGE_SEARCH_URL, TargetURL.Method.GET);
        url.addParam("q", query, false, true, false);
        url.addParam("access_token", EARUtil.decrypt(accessToken), true, true, false);
        // Up to 1000 results are requested in a single call, and no further pages are fetched.
        url.addParam("limit", "1000", false, true, false);
        int status = url.execute();
        url.logURL();
        String responseStr = url.getResponseAsString();
        JSONArray dataWithImageURL = new JSONArray();
        JSONObject pageIDResult = searchUsingPageID(query, accessToken);
        if (pageIDResult != null) {
            dataWithImageURL.put(pageIDResult);
        }
        if (status == 200) {
            JSONObject response = new JSONObject(responseStr);
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject page = data.getJSONObject(i);
                String pageID;
                // Skips the search hit whose id equals the direct match, so the page appears only
                // once. For example, a query 123 that finds page 123 both ways yields one entry,
                // at index 0.
                if (pageIDResult != null && (pageID = page.getString("id")).equals(pageIDResult.getString("id"))) {
                    continue;
                }
                FBCompUtil.addImageURLToPageData(page);
                dataWithImageURL.put(page);
            }
            return dataWithImageURL;
        } else if (pageIDResult != null) {
            return dataWithImageURL;
        } else {
            LOGGER.log(Level.INFO, "Error during Facebook Page Search : {0}", responseStr);
            // Only when both lookups fail is the raw response logged and wrapped in
            // FBP_UNKNOWN_RESPONSE_ERR.
            throw new ZDBException(FBPagesErrorCodes.FBP_UNKNOWN_RESPONSE_ERR, null, null, responseStr);
        }
    }

    public static void writeHeaders(CSVPrinter csv, List<String> headers) {
        // Each header becomes one field of a single record, and an empty list writes only the
        // record end.
        for (String header : headers) {
            csv.print(header);
        }
        csv.println();
    }

    public static String getFieldQueryString(String field) {
        String fieldQuery;
        // Reaction names become a typed reactions summary aliased back to the same name, so "like"
        // becomes reactions.type(LIKE).summary(true).as(like) and its count returns under "like".
        // "comments" asks only for the summary count through limit(0), "type" reads attachments
        // media_type, and any other name passes through unchanged.
        switch (field) {
            case "like":
                fieldQuery = "reactions.type(LIKE).summary(true).as(like)";
                break;
            case "love":
                fieldQuery = "reactions.type(LOVE).summary(true).as(love)";
                break;
            case "wow":
                fieldQuery = "reactions.type(WOW).summary(true).as(wow)";
                break;
            case "haha":
                fieldQuery = "reactions.type(HAHA).summary(true).as(haha)";
                break;
            case "sad":
                fieldQuery = "reactions.type(SAD).summary(true).as(sad)";
                break;
            case "angry":
                fieldQuery = "reactions.type(ANGRY).summary(true).as(angry)";
                break;
            case "comments":
                fieldQuery = "comments.limit(0).summary(true)";
                break;
            case "type":
                fieldQuery = "attachments{media_type}";
                break;
            default:
                fieldQuery = field;
                break;
        }
        return fieldQuery;
    }
    
    /**
     * Checks a user token against the debug-token endpoint. It authenticates with an app token
     * made of the FBPAGES consumer key, a pipe and the consumer secret, and decrypts the user
     * token first when isEncrypted is set.
     */
    public static boolean isTokenValid(String authToken, boolean isEncrypted) throws Exception {

        if(isEncrypted){
            authToken = EARUtil.decrypt(authToken);
        }
        ConnectorCommonInfo info = FBPagesCommonInfo.getInstance();
        String appToken = info.getConsumerKey(ConnectorService.FBPAGES.getService()) + "|" + info.getConsumerSecret(ConnectorService.FBPAGES.getService());
        TargetURL url = new TargetURL(FB_DEBUG_TOKEN, TargetURL.Method.GET);
        url.addParam("input_token", authToken, true, true, false);
        String response = FBPagesUtil.getResponseFromAPI(url, appToken, false);
        boolean isValid = Boolean.FALSE;
        // A parse failure or a missing data or is_valid field counts as invalid instead of
        // throwing. Errors from the request itself still propagate, because getResponseFromAPI
        // runs outside this try.
        try {
            JSONObject jResp = new JSONObject(response);
            JSONObject jData = jResp.getJSONObject("data");
            isValid = jData.getBoolean("is_valid");
        } catch (Exception ex) {
            isValid = Boolean.FALSE;
            LOGGER.log(Level.INFO, "Exception while validating FB Authtoken ::: {0}", ex);
        }
        return isValid;
    }
}
