/*
 * Static helpers for a Facebook Ads connector. They run the OAuth code exchange, call the Graph
 * API through TargetURL, and map API errors to ZDBException codes. They also build per-module
 * fetch URLs split into date windows, page through report results and write each record as a CSV
 * row through the module info's writer. Connection details and report-run rows are stored through
 * named SQL templates. Every HTTP call goes through getAPIResponse or postReq, so checkHTTPStatus
 * decides how failures surface. fetchAndWriteFullData drives a download and leaves the outcome in
 * downloadStatus, which checkIfToBeDownloaded, isImpCompletedForMod and getValidLastFetchTime read
 * later.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.InputStream;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLException;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.io.IOUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members; the implemented interfaces supply the error codes and settings used
 * unqualified below, such as FBADS_TIMEOUT_EXCEPTION and FBADS_REQLOWER_DATA.
 */
public class ZRFBAdsUtil implements ZRFBAdsConstants, ZRFBAdsErrorCodes, ConnectorConstants, SQLQueryColConstants, IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRFBAdsUtil.class.getName());
        /**
         * Both getUserAuthURL and getAccessToken call this, so the redirect URI sent when
         * authorising and when exchanging the code stays identical, which OAuth requires for the
         * exchange to succeed.
         */
        public static String getAuthURL(String domainNameWithContext)
    {
        return domainNameWithContext + "/connector/businessmanager/ZRBusinessManagerRedirect.jsp";
    }
    
    /**
     * The app token is stored encrypted under the fbads.app.token global setting and is decrypted
     * on every call; debugAccessToken needs it to inspect user tokens.
     */
    public static String getAppAccessToken() throws Exception
    {
        return EARUtil.decrypt(ZDBGlobalSettings.get("fbads.app.token"));
    }
    
    /**
     * Runs three calls in sequence: the authorization code is exchanged for a short-lived token,
     * that token for a long-lived one, and the long-lived token is inspected to learn its user id.
     * The result holds accessToken and userId. A missing access_token in a reply is read with an
     * empty default and is sent on to the next call as is.
     */
    public static JSONObject getAccessToken(String code, String domainNameWithContext) throws Exception
    {
        JSONObject userdetails = new JSONObject();
        
        TargetURL url = new TargetURL(getFBAdsBaseURL()+"oauth/access_token", TargetURL.Method.GET);
        
        url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.FBADS), true, true, false);

        url.addParam("redirect_uri", getAuthURL(domainNameWithContext), false, true, false);
        
        url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.FBADS), true, true, false);
        
        url.addParam("code", code, false, true, false);
        
        String shortLivedAccessToken = ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(getAPIResponse(url)), "access_token", "");
        
        String longLivedAccessToken = getLongLivedAccessToken(shortLivedAccessToken);
        
        userdetails.put("accessToken",longLivedAccessToken);
        userdetails.put("userId", debugAccessToken(longLivedAccessToken));
        
        return userdetails;
    }
    
    /**
     * Uses the fb_exchange_token grant with the app's key and secret and returns the new
     * access_token, read with an empty default.
     */
    public static String getLongLivedAccessToken (String shortLivedAccessToken) throws Exception
    {
        TargetURL url = new TargetURL(getFBAdsBaseURL()+"oauth/access_token", TargetURL.Method.GET);
        
        url.addParam("grant_type", "fb_exchange_token", false, true, false);
        
        url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.FBADS), false, true, false);
        
        url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.FBADS), true, true, false);
        
        url.addParam("fb_exchange_token", shortLivedAccessToken, false, true, false);
        
        return ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(getAPIResponse(url)), "access_token", "");
    }
    
    /**
     * Calls the debug_token endpoint, authenticated with the app token, to read the id of the user
     * who owns the given token. The reply's data member is parsed as JSON, so a reply without it
     * fails here, because org.json rejects the empty default as input.
     */
    public static String debugAccessToken(String accessToken) throws Exception
    {
        TargetURL url = new TargetURL("https://graph.facebook.com/debug_token", TargetURL.Method.GET);
        
        url.addParam("input_token", accessToken, true, true, false);
        
        url.addParam("access_token", getAppAccessToken(), false, true, false);
        
        JSONObject debugStatus = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(getAPIResponse(url)), "data", ""));
        
        return ConnectorUtil.getStringFrmJSONObjWithdef (debugStatus, "user_id", "");
    }
    
    /**
     * Follows paging.next links until a page has none and appends each page's data entries, so the
     * result holds every ad account's id and name across all pages. The page size comes from the
     * conn.fbads.accounts.perpage property, with 25 as the default.
     */
    public static JSONArray getAccountDetails(ZDBRequest req, String accessToken, String userId) throws Exception
    {
        JSONArray accounts = new JSONArray();
        
        TargetURL url = new TargetURL(getFBAdsBaseURL()+userId+"/adaccounts", TargetURL.Method.GET);
        
        // Here true means keep looping; it is cleared only when a page comes back without a next
        // link.
        boolean done = true;
        
        do
        {
            url.addParam("access_token", accessToken, true, true, false);
            url.addParam("fields", "id,name", false, true, false);
            url.addParam("limit", ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "conn.fbads.accounts.perpage", "25"), false, true, false);
        
            JSONObject response = new JSONObject(getAPIResponse(url));

            LOGGER.log(Level.INFO, "Accounts For the User {0}", new Object[]{userId});
        
            JSONObject paging = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef (response, "paging", "{}"));

            // The next link becomes the URL for the following pass; the current page's data is
            // still appended below before the loop test.
            if(paging.has("next"))
            {
                url = new TargetURL(ConnectorUtil.getStringFrmJSONObjWithdef (paging, "next", ""), TargetURL.Method.GET);
                LOGGER.log(Level.INFO, url.getURLForLogging());
            }
            else
            {
                done = false;
            }

            // A page without data fails here, since new JSONArray rejects the empty default.
            JSONArray temp = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef (response, "data", ""));
            
            for(int i=0;i<temp.length();i++)
            {
                accounts.put(temp.get(i));
            }
        }
        while(done);
        
        return accounts;
    }
    
    /**
     * Reads the name of the user node, with an empty default.
     */
    public static String getUserName(String userId, String accessToken) throws Exception
    {
        TargetURL url = new TargetURL(getFBAdsBaseURL()+userId, TargetURL.Method.GET);
        
        url.addParam("access_token", accessToken, true, true, false);
        
        return ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(getAPIResponse(url)), "name", "");
    }
    
    public static String getAccountName(String accid, String accessToken) throws Exception
    {
        TargetURL url = new TargetURL(getFBAdsBaseURL()+accid, TargetURL.Method.GET);
        
        url.addParam("fields", "name", false, true, false);
        
        url.addParam("access_token", accessToken, true, true, false);
        
        return ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(getAPIResponse(url)), "name", "");
    }
    
    /**
     * The value comes from the fbads.maxtime.asyncjob property, default 15; a non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public static int getMaxTimeForJob(ZDBRequest req) throws Exception
    {
        return Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "fbads.maxtime.asyncjob", "15"));
    }
    
    /**
     * Fetches every account page for the user and looks for an exact, case-sensitive match on the
     * account id. Each call therefore costs a full account listing. A null authenticatedAcc throws
     * a NullPointerException once any account is present.
     */
    public static boolean isValidUserForAccunt(ZDBRequest req, String accessToken, String userId, String authenticatedAcc) throws Exception
    {
        JSONArray accounts = getAccountDetails(req, accessToken, userId);
        
        for(int j=0;j<accounts.length();j++)
            {
                JSONObject account = accounts.getJSONObject(j);
                
                String accountId = account.getString("id");
                
                if(authenticatedAcc.equals(accountId))
                {
                    return true;
                }
            }
        return false;
    }
    
    /**
     * Returns field id mapped to {uniqueId, dispName, dataType}, in the order given by
     * fieldsOrdering, taken from the module's field definitions. Every id must exist in those
     * definitions, otherwise fieldDets is null and the call throws. A repeated id keeps its first
     * position but holds the later object.
     */
    public static LinkedHashMap<String, JSONObject> getSysFieldsInfo (String module,ArrayList<String> fieldsOrdering) throws Exception
    {
        LinkedHashMap<String, JSONObject> fieldVsFieldInfo = new LinkedHashMap<String, JSONObject>();
        
        LinkedHashMap<String,JSONDefaultLoader.Field> fieldsInfo = ZRFBAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.FBADS.getService()).get(module);

        for(int i=0;i<fieldsOrdering.size();i++)
        {
            JSONObject fieldInfo = new JSONObject();
            
            String field = fieldsOrdering.get(i);
            
            JSONDefaultLoader.Field fieldDets = fieldsInfo.get(field);
            
            String dispName = fieldDets.getStringVal("displayName");
            
            String dataType = fieldDets.getStringVal("type");
            
            fieldInfo.put("uniqueId", field);
            fieldInfo.put("dispName", dispName);
            fieldInfo.put("dataType", dataType);
            
            fieldVsFieldInfo.put(field, fieldInfo);
        }
        return fieldVsFieldInfo;
    }
    
    /**
     * Executes the request and returns the body only for HTTP 200; any other status is turned into
     * an exception by checkHTTPStatus, so callers never see a non-200 body. Socket and SSL errors
     * become FBADS_TIMEOUT_EXCEPTION, which fetchAndWriteFullData and downloadAsyncAsJSON treat as
     * resumable. Anything else, including the ZDBException from checkHTTPStatus, is logged and
     * rethrown unchanged.
     */
    public static String getAPIResponse(TargetURL turl) throws Exception
    {
        LOGGER.log(Level.INFO, "Facebook Ads :: Triggering getRequest for URL {0} ", new Object[]{turl.getURLForLogging()});
        InputStream stream = null;
        String response="";
        try
        {
                int reponsecode = turl.execute();                
                // Throws for every non-200 status, so the test below always holds when it is
                // reached.
                checkHTTPStatus(reponsecode,turl);
                if (reponsecode == 200)
                {
                    response = turl.getResponseAsString();
                }
        }
        catch (SocketException e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw new ZDBException(FBADS_TIMEOUT_EXCEPTION, null, null, e.toString());
        }
        catch (SSLException e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw new ZDBException(FBADS_TIMEOUT_EXCEPTION, null, null, e.toString());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw e;
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        return response;
    }
    
    /**
     * Uses the same status and exception handling as getAPIResponse, without the request log
     * before execution.
     */
    public static String postReq(TargetURL turl,String accessToken, long connDBInfoId) throws Exception
    {
        InputStream stream = null;
        String response = "";
        try
        {
            int reponsecode = turl.execute();
            checkHTTPStatus(reponsecode,turl);
            if (reponsecode == 200)
            {
                response = turl.getResponseAsString();
            }
        }
        catch (SocketException e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw new ZDBException(FBADS_TIMEOUT_EXCEPTION, null, null, e.toString());
        }
        catch (SSLException e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw new ZDBException(FBADS_TIMEOUT_EXCEPTION, null, null, e.toString());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception occured while Triggering URL : {0},and Exception : {1}", new Object[]{turl.getURLForLogging(), e.toString()});
            throw e;
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        return response;
    }
    
    /**
     * Maps a non-200 reply to a ZDBException. The body is parsed as JSON, and both
     * error.error_subcode and error.code are checked against each group in turn, so the first
     * group that matches wins. A body that isn't JSON makes the JSONObject constructor throw
     * instead. Errors that match no group but whose message asks to retry later count as rate
     * limiting; all others become FBADS_CONNECTION_EXCPTN carrying the product name.
     */
    private static void checkHTTPStatus(int status, TargetURL httpResponse) throws Exception
    {
        if (status != 200)
        {
                String resp = httpResponse.getResponseAsString();
            String messageToLog = "#Response : " + resp
                    + "#Status : " + status;
            LOGGER.log(Level.INFO, "Facebook Ads ::: Error Response {0}", messageToLog);
            String errSubCode = ConnectorUtil.getStringFrmJSONObjWithdef (getErrorResponseObj(new JSONObject(resp)), "error_subcode", "");
            String errCode = ConnectorUtil.getStringFrmJSONObjWithdef (getErrorResponseObj(new JSONObject(resp)), "code", "");
            String errMsg = ConnectorUtil.getStringFrmJSONObjWithdef (getErrorResponseObj(new JSONObject(resp)), "message", "");

            // Checked first, so a reply whose code falls here maps to FBADS_UNAUTHORISED_ACCESS
            // even when its subcode belongs to a later group.
            if (errSubCode.equals("190") || errCode.equals("190"))
            {
                    throw new ZDBException(FBADS_UNAUTHORISED_ACCESS, null, null, messageToLog);
            }
            else if (errSubCode.equals("100") || errSubCode.equals("1359102") || errSubCode.equals("1487006") || errSubCode.equals("1487211") || errCode.equals("100") || errCode.equals("1359102") || errCode.equals("1487006") || errCode.equals("1487211"))
            {
                    throw new ZDBException(FBADS_INVALID_ENDPOINT, null, null, messageToLog);
            }
            else if (errSubCode.equals("4") || errSubCode.equals("17") || errSubCode.equals("1487742") || errCode.equals("4") || errCode.equals("17") || errCode.equals("1487742"))
            {
                    throw new ZDBException(FBADS_INC_APILIMIT_EXCEEDED, null, null, messageToLog);
            }
            else if (errSubCode.equals("10") || errSubCode.equals("1487194") || errSubCode.equals("200") || errSubCode.equals("294") || errSubCode.equals("1487124") || errCode.equals("10") || errCode.equals("1487194") || errCode.equals("200") || errCode.equals("294") || errCode.equals("1487124"))
            {
                    throw new ZDBException(FBADS_ACCESS_DENIED, null, null, messageToLog);
            }
            else if (errSubCode.equals("1487202") || errCode.equals("1487202"))
            {
                    throw new ZDBException(FBADS_INVALID_OBJECT, null, null, messageToLog);
            }
            else if (errSubCode.equals("99") || errSubCode.equals("1") || errCode.equals("99") || errCode.equals("1"))
            {
                    // FBADS_REQLOWER_DATA is the error downloadAsyncAsJSON reacts to by halving
                    // its page size and retrying the same page.
                    throw new ZDBException(FBADS_REQLOWER_DATA, null, null, messageToLog);
            }
            else if (errMsg.contains("Please retry your request later"))
            {
                    throw new ZDBException(FBADS_INC_APILIMIT_EXCEEDED, null, null, messageToLog);
            }

            throw new ZDBException(FBADS_CONNECTION_EXCPTN, new Object[]
                            {
                                    ZDBDomainAPI.getProductName()
                            }, null, messageToLog);
        }
    }
    
    /**
     * Returns the error member only when it is a JSON object, otherwise an empty object. In the
     * empty case the lookups in checkHTTPStatus fall back to their defaults and the generic
     * connection error is thrown.
     */
    public static JSONObject getErrorResponseObj (JSONObject resp) throws Exception
    {
        return resp.has("error") && resp.get("error") instanceof JSONObject ? resp.getJSONObject("error") : new JSONObject();
    }
    
    /**
     * Reads the whole entity into a string, using the platform default charset as this IOUtils
     * overload does. Any failure is logged and yields an empty string instead of an exception.
     */
    public static String getResponseString(CloseableHttpResponse httpResponse)
    {
        String errorResponse = "";
        try
        {
                errorResponse = IOUtils.toString(httpResponse.getEntity().getContent());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "Facebook Ads ::: Exception while reading the response from client :{0}", e);
        }
        return errorResponse;
    }
    
    /**
     * Module names, in the key order of the service's module map.
     */
    public static ArrayList<String> getAllModules()
    {
        return new ArrayList<String>(ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).keySet());
    }
    
    /**
     * Returns the path attribute of a field's definition, or empty if unset; getFromJSONArray uses
     * it to pick a member out of object elements. An unknown module or field throws a
     * NullPointerException.
     */
    public static String getFieldKey(String module, String field) throws Exception
    {
        JSONDefaultLoader.Field fieldDets = ZRFBAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.FBADS.getService()).get(module).get(field);
        
        return fieldDets.getStringVal("path", "");
    }
    
    /**
     * Maps each selected module to its templateName, keeping order and duplicates; an unknown
     * module name throws a NullPointerException.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
    {
        ArrayList<String> tempSelModList = new ArrayList<>();
        
        for(String mod: selModList)
        {
            JSONDefaultLoader.Module modDets = ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).get(mod);
            tempSelModList.add(modDets.getStringVal("templateName"));
        }
        return tempSelModList;
    }
    
    /**
     * Import mode 1 counts as complete at status 200 and any other mode at 500, the same values
     * fetchAndWriteFullData stores on success.
     */
    public static boolean isImpCompletedForMod(int mode, ZRFBAdsModuleInfo fbadsmodinfo)
    {
        return (fbadsmodinfo.getModuleStatus() == (mode == 1 ? 200 : 500));
    }
    
    /**
     * Downloads one module's data into its CSV writers and records the outcome in
     * fbadsmodinfo.downloadStatus. Batch modules are fetched afresh from generated URLs. Other
     * modules replay their stored report runs with status 2, each resumed from its saved cursor
     * and page size and then marked 1. The writers are always closed.
     */
    public static void fetchAndWriteFullData(int mode, String accessToken, long connDBInfoId, String accId, ZRFBAdsModuleInfo fbadsmodinfo, LinkedHashMap<String,JSONObject> fieldInfo, int impMode, JSONObject status, String fromDate, boolean isFullFetchReq, long zuid) throws Exception
    {
        boolean done = false;
        
        boolean shouldDownCon = false;
        
        // A status of 700 stops the download before any request is made.
        if(fbadsmodinfo.downloadStatus == 700) 
        {
            LOGGER.log(Level.INFO, "Facebook Ads :: Exception while monitoring Async Jobs: for ConnectorDBInfo : {1}", new Object[]{connDBInfoId});
            throw new ZDBException(FBADS_ERROR_WHILE_JONMONITORING, null, null, "");
        }
        
        ArrayList<Integer> statusRange = new ArrayList<>();

        JSONDefaultLoader.Module modDets = ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).get(fbadsmodinfo.getModuleString());

        statusRange.add(2);
        statusRange.add(0);

        // Each row is read as run id, saved record count, saved cursor and status. One query loads
        // both statuses, and the split below filters the rows in memory.
        ArrayList<Object[]> runsNCompToBeComp = getReportRunIdsForModule(fbadsmodinfo.getModuleInfoId(), statusRange);

        ArrayList<Object[]> reportRuns = getReportRunIdsForModuleNStat(runsNCompToBeComp, 2);

        ArrayList<Object[]> runsNotSucc = getReportRunIdsForModuleNStat(runsNCompToBeComp, 0);

        try
        {
            LOGGER.log(Level.INFO, "FBAds::: Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[]
            {
                mode, connDBInfoId, fbadsmodinfo.getModuleString()
            });

            if ("batch".equals(modDets.getStringVal("fetchType")))
            {
                // For batch modules the stored report runs are not used; each URL is switched to
                // GET and streamed from its first page.
                ArrayList<TargetURL> url = getModuleFetchBatchURL(fbadsmodinfo.getModuleString(), accessToken, mode, accId, fbadsmodinfo.usrSelFields, fromDate, zuid);

                for (int i = 0; i < url.size(); i++)
                {
                    url.get(i).setMethod(TargetURL.Method.GET);
                    downloadAsyncAsJSON(fbadsmodinfo, accessToken, mode, url.get(i), null, null, connDBInfoId);
                }
                done = true;
            }
            else
            {
                for (int i = 0; i < reportRuns.size(); i++)
                {
                    Object[] report = reportRuns.get(i);
                    
                    LOGGER.log(Level.INFO, "FBAds::: Parsing Data for Asynchronous module {2}  with report runs {3} mode {0} for connectorDBInfoID {1}", new Object[]
                    {
                        mode, connDBInfoId, fbadsmodinfo.getModuleString(), (String) report[0]
                    });
                    
                    TargetURL insightsResp = getReportRunURL((String) report[0], accessToken, true);
                    // The saved record count and cursor are passed when present, so an interrupted
                    // run continues after the last page it wrote instead of starting over.
                    downloadAsyncAsJSON(fbadsmodinfo, accessToken, mode, insightsResp, report[1] != null ? Integer.toString((Integer) report[1]) : null, report[2] != null ? (String) report[2] : null, connDBInfoId);
                    
                    // A run is marked 1 only after all its pages were written. A failure leaves it
                    // at status 2 with whatever cursor downloadAsyncAsJSON saved.
                    updateDowloadInfo(fbadsmodinfo.getModuleInfoId(), (String) report[0], 1);

                }
                done = true;
                // Runs still at status 0 mean data remains to be fetched, so success is then
                // recorded with the retry status rather than as complete.
                shouldDownCon = runsNotSucc.size() == 0 ? false : true;
            }
        }
        catch (Exception ex)
        {
            // For retryable failures, impMode 1 gets 800. Other modes get 800 when the module was
            // already at 800 or a full fetch is required, else 100. Example: impMode 2, module
            // status 500, no full fetch, rate limit gives 100.
            if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(FBADS_INC_APILIMIT_EXCEEDED) || ((ZDBException) ex).isInstanceOf(FBADS_TIMEOUT_EXCEPTION)))
            {
                fbadsmodinfo.downloadStatus = impMode == 1 ? 800 : fbadsmodinfo.getModuleStatus() == 800 || isFullFetchReq ? 800 : 100;
            }
            else
            {
                // Other failures use 300 for impMode 1 and 600 otherwise, still keeping 800 for a
                // module already at 800 or when a full fetch is required.
                fbadsmodinfo.downloadStatus = impMode == 1 ? 300 : fbadsmodinfo.getModuleStatus() == 800 || isFullFetchReq ? 800 : 600;
            }
            throw ex;
        }
        finally
        {
            // Runs on both success and failure so the CSV output is always released. After an
            // exception done is still false, so the status set in catch is kept.
            fbadsmodinfo.closeWriters();
            
            if(shouldDownCon && done){
                    fbadsmodinfo.downloadStatus = impMode == 1 ? 800 : fbadsmodinfo.getModuleStatus() == 800 || isFullFetchReq ? 800 : 100;
            }
            else if (done)
            {
                fbadsmodinfo.downloadStatus = impMode == 1 ? 200 : 500;
            }
        }
    }
    
    /**
     * Keeps the rows whose fourth element equals status; a null there throws a
     * NullPointerException on unboxing.
     */
    public static ArrayList<Object[]> getReportRunIdsForModuleNStat(ArrayList<Object[]> runsNCompToBeComp, int status) throws Exception
    {
        ArrayList<Object[]> runsToRe = new ArrayList<>();

        for (int i = 0; i < runsNCompToBeComp.size(); i++)
        {
            Object[] runs = runsNCompToBeComp.get(i);

            if ((Integer) runs[3] == status)
            {
                runsToRe.add(runs);
            }
        }
        return runsToRe;
    }
    
    /**
     * Fetches every page starting from insightsResp and writes its records through
     * writeAsyncRespToCSV. With no cursor it starts at page size 1000. With a cursor it resumes
     * after that cursor, using recCount as the page size, so recCount must then hold a number.
     */
    public static void downloadAsyncAsJSON(ZRFBAdsModuleInfo fbadsmodinfo, String accessToken, int mode, TargetURL insightsResp, String recCount, String cursor, long connDBInfoId) throws Exception
    {
        int limit = 1000;
        
        if(cursor == null)
        {
            insightsResp.addParam("limit", Integer.toString(limit), false, true, false);
        }
        else
        {
            limit = Integer.parseInt(recCount);
            insightsResp.addParam("limit", Integer.toString(limit), false, true, false);
            insightsResp.addParam("after", cursor, false, true, false);
        }
        
        boolean done = true;
        
        JSONObject paging = null;
        
        // insightsResp keeps the run's base URL for the run id lookup below, while pagenatedURL
        // moves on to each next link.
        TargetURL pagenatedURL = insightsResp;
            
        while(done)
        {
            try
            {
                LOGGER.log(Level.INFO, "Facebook Ads :: Downloading data as JSON for url {0} for ConnDBInfoId {1} for module {2}", new Object[]{pagenatedURL.getURLForLogging(), connDBInfoId, fbadsmodinfo.getModuleString()});

                String ayncinsightResp = getAPIResponse(pagenatedURL);

                writeAsyncRespToCSV(new JSONObject(ayncinsightResp), fbadsmodinfo);
                
                // paging always describes the last page that was fully written, so its after
                // cursor is the point to resume from.
                paging = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef (new JSONObject(ayncinsightResp), "paging", "{}"));
                
                if(paging.has("next"))
                {
                    pagenatedURL = new TargetURL(ConnectorUtil.getStringFrmJSONObjWithdef (paging, "next", ""), TargetURL.Method.GET);
                    LOGGER.log(Level.INFO, pagenatedURL.getURLForLogging());
                    continue;
                }

                done = false;
            }
            catch(Exception ex)
            {
                // Halves the page size and retries the same URL. Starting from 1000 the sizes go
                // 500, 250, 125, 62, 31, 15, then 7, which is under 10 and throws
                // FBADS_RECPER_CALL_ERROR. At most six smaller retries are made.
                if((ex instanceof ZDBException) && ((ZDBException)ex).isInstanceOf(FBADS_REQLOWER_DATA))
                {
                    limit /= 2;
                    if(limit < 10){
                        throw new ZDBException(FBADS_RECPER_CALL_ERROR);
                    }
                    pagenatedURL.addParam("limit", Integer.toString(limit), false, true, false);
                    continue;
                }
                else if((ex instanceof ZDBException) && (((ZDBException)ex).isInstanceOf(FBADS_INC_APILIMIT_EXCEEDED) || ((ZDBException)ex).isInstanceOf(FBADS_TIMEOUT_EXCEPTION)))
                {
                    // The cursor is saved only when at least one page was written; a failure on
                    // the first page saves nothing, so the run keeps its earlier saved position.
                    if(paging != null)
                    {
                        JSONObject cursors = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef (paging, "cursors", "{}"));

                        String after = ConnectorUtil.getStringFrmJSONObj(cursors, "after");

                        // Splitting the base URL on slashes gives scheme, empty part, host,
                        // version and run id, so index 4 is the run id as built by
                        // getReportRunURL. This holds only while the API version setting is a
                        // single path segment.
                        String reportRunId = insightsResp.getBaseURL().split("/")[4];

                        // Stores the cursor and the current page size on the run row;
                        // fetchAndWriteFullData reads them back as the record count and cursor for
                        // the next attempt.
                        updNextPageRunIds(after, limit, fbadsmodinfo.getModuleInfoId(), reportRunId);
                    }
                    throw ex;
                }
                else throw ex;
            }
        }
    }
    
    /**
     * Builds a CSV export request for a run, naming the export after the module and mode; the
     * request is only built here, not executed.
     */
    public static TargetURL getExportreportURL(String runId, ZRFBAdsModuleInfo fbadsmodinfo, String accessToken,int mode) throws Exception
    {
        TargetURL turl = new TargetURL("https://www.facebook.com/ads/ads_insights/export_report", TargetURL.Method.GET);
        
        turl.addParam("report_run_id", runId, false, true, false);
        
        turl.addParam("name", fbadsmodinfo.getModuleString() + "_" + mode, false, true, false);
        
        turl.addParam("format", "csv", false, true, false);
        
        turl.addParam("access_token", accessToken, true, true, false);
        
        turl.addParam("locale", "en_US", false, true, false);
        
        return turl;
    }
    
    /**
     * Points at the run node itself or, with isInsights, its insights edge. downloadAsyncAsJSON
     * relies on the run id being the path segment right after the version.
     */
    public static TargetURL getReportRunURL(String runId, String accessToken,boolean isInsights) throws Exception
    {
        TargetURL turl = new TargetURL(getFBAdsBaseURL() + runId + (isInsights ? "/insights" : ""), TargetURL.Method.GET);

        turl.addParam("access_token", accessToken, true, true, false);

        return turl;
    }
    
    /**
     * Returns the earliest date_start among the written rows, starting from the current time. A
     * row without a date_start column contributes 0, which then becomes the minimum. Accounts
     * replies are a single object and are written as one row.
     */
    public static long writeAsyncRespToCSV(JSONObject asyncResp, ZRFBAdsModuleInfo fbadsmodinfo) throws Exception
    {
        JSONArray data = new JSONArray();
        
        if (fbadsmodinfo.getModuleString().equals("Accounts"))
        {
            data = new JSONArray().put(asyncResp);
        }
        else
        {
            data = getDataArray(asyncResp);
        }
        
        long startDate = System.currentTimeMillis();
        
        for (int j = 0; j < data.length(); j++)
        {
            long tempStartDate = writeData(data.getJSONObject(j), fbadsmodinfo);
            startDate = (startDate > tempStartDate) ? tempStartDate : startDate;
        }
        return startDate;
    }
    
    /**
     * A reply without a data array is treated as one record.
     */
    public static JSONArray getDataArray(JSONObject resp) throws Exception
    {
        return resp.has("data") && resp.get("data") instanceof JSONArray ? resp.getJSONArray("data") : new JSONArray().put(resp);
    }
    
    /**
     * Writes one CSV row with one cell per entry in fieldsOrderList, in that order, and bumps the
     * module's row count. Returns the row's date_start as epoch milliseconds, or 0 when that
     * column isn't listed.
     */
    public static long writeData(JSONObject reponse, ZRFBAdsModuleInfo fbadsmodInfo) throws Exception
    {
        CSVPrinter writer = fbadsmodInfo.getFileWriter();
        
        long startDate = 0L;
        
        for(int j =0;j<fbadsmodInfo.fieldsOrderList.size();j++)
        {
            String value;

            String fieldWithValueNAttr = fbadsmodInfo.fieldsOrderList.get(j);

            // An entry is either a plain path or path>actionType-suffix; a dash marks an action
            // field, and the text between > and the dash is the action type to match. Example:
            // actions>link_click-x reads path actions and looks for action_type link_click. An
            // entry with a dash but no > fails at index 1.
            String onlyFieldNValue = fieldWithValueNAttr.split("-")[0];

            String onlyField = onlyFieldNValue.split(">")[0];

            value = iterateNGetValue(onlyField, reponse, fbadsmodInfo, fieldWithValueNAttr.split("-").length > 1, fieldWithValueNAttr.split("-").length > 1 ? onlyFieldNValue.split(">")[1] : "");

            writer.print(value);
            
            // Compared against the whole entry, so only a plain date_start column sets the start
            // date.
            if(fbadsmodInfo.fieldsOrderList.get(j).equals("date_start"))
            {
                startDate = getLongStartDate(value);
            }
        }
        
        fbadsmodInfo.IncRowCount();
        
        writer.println();
        
        return startDate;
    }
    
    /**
     * Walks the @-separated path segments. An object value switches temObj to what
     * getFromJSONObject returns for that segment, an array value is turned into text, and a scalar
     * is read as a string. A missing or null segment leaves value unchanged, so the result is the
     * last value found, or empty.
     */
    public static String iterateNGetValue(String onlyField, JSONObject reponse, ZRFBAdsModuleInfo fbadsmodInfo, boolean isActionType, String valToCmp) throws Exception
    {
        String value = "";
        
        JSONObject temObj = reponse;
        
        for (int k = 0; k < onlyField.split("@").length; k++)
        {
            String field = onlyField.split("@")[k];
            
            if (temObj.has(field) && !temObj.isNull(field) && temObj.get(field) instanceof JSONObject)
            {
                temObj = getFromJSONObject(reponse, field);
            }
            else if (temObj.has(field) && !temObj.isNull(field) && temObj.get(field) instanceof JSONArray)
            {
                if(isActionType)
                {
                    // For action fields the array is searched for the entry whose action_type
                    // equals valToCmp, and that entry's value member is returned.
                    value = gerValueForActionFields(temObj.has(field) && !temObj.isNull(field) ? temObj.getJSONArray(field) : new JSONArray(), "action_type", valToCmp, "value", fbadsmodInfo);
                }
                else
                {
                    value = getFromJSONArray(temObj, onlyField, fbadsmodInfo.getModuleString());
                }
            }
            else if (temObj.has(field) && !temObj.isNull(field))
            {
                value = ConnectorUtil.getStringFrmJSONObjWithdef (temObj, field, "");
            }
        }
        return value;
    }
    
    /**
     * Returns keyToValue of the first element whose field equals valueToCmp, or empty when none
     * matches. Every element before the match must be an object, or getJSONObject throws.
     */
    public static String gerValueForActionFields(JSONArray arr, String field, String valueToCmp, String keyToValue, ZRFBAdsModuleInfo fbadsmodInfo) throws Exception
    {
        for(int i=0;i<arr.length();i++)
        {
            JSONObject action = arr.getJSONObject(i);
            
            if (iterateNGetValue(field, action, fbadsmodInfo, false, "").equals(valueToCmp))
            {
                return ConnectorUtil.getStringFrmJSONObjWithdef (action, keyToValue, "");
            }
        }
        return "";
    }
    
    /**
     * Parses yyyy-MM-dd in the JVM default time zone and returns the epoch milliseconds of that
     * local midnight; any other format throws ParseException.
     */
    public static long getLongStartDate(String startDate) throws Exception
    {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        
        Date fromDateToBeFetched = dateFormat.parse(startDate);
        
        return fromDateToBeFetched.getTime();
    }
    
    /**
     * Returns an empty object when the key is absent or JSON null; a value that is not an object
     * makes getJSONObject throw.
     */
    public static JSONObject getFromJSONObject(JSONObject resp, String field) throws Exception
    {
        return resp.has(field) && resp.get(field) != JSONObject.NULL ? resp.getJSONObject(field) : new JSONObject();
    }
    
    /**
     * Joins array elements with commas. Object elements contribute the member named by the field's
     * path attribute, other elements their string form. No comma is added while val is still
     * empty, so [a, b] gives a,b but ["", x] gives x.
     */
    public static String getFromJSONArray(JSONObject resp, String field, String module) throws Exception
    {
        String val = "";

        JSONArray objresp = resp.has(field) && !resp.isNull(field) ? resp.getJSONArray(field) : new JSONArray();
        
        for (int i = 0; i < objresp.length(); i++)
        {
            if (objresp.get(i) instanceof JSONObject)
            {
                val += ("".equals(val) ? "" : ",") + ConnectorUtil.getStringFrmJSONObjWithdef (objresp.getJSONObject(i), getFieldKey(module, field), "");
            }
            else
            {
                val += ("".equals(val) ? "" : ",") + objresp.getString(i);
            }
        }
        return val;
    }
    
    /**
     * Returns the request URLs for a module. A batch module gets a single URL. Any other module is
     * split into consecutive windows from fromDate to the end date, and each window's time_range
     * text is passed to getModuleFetchURL. fromDate must be a form java.util.Date(String) can
     * parse, such as the dd MMM yyyy text from getTimeToFetchInDate or getSyncInterval.
     */
    public static ArrayList<TargetURL> getModuleFetchBatchURL(String module, String accessToken, int mode, String accId, ArrayList<String> selFields, String fromDate, long zuid) throws Exception
    {
        TargetURL baseURL = new TargetURL("https://graph.facebook.com", TargetURL.Method.POST);
        
        baseURL.addParam("access_token", accessToken, true, true, false);
        
        JSONDefaultLoader.Module modDets = ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).get(module);
        
        String reqType = modDets.getStringVal("fetchType");
        
        boolean isTestingMode = isQAModeEnabled(zuid);

        ArrayList<TargetURL> asyncReqs = new ArrayList<>();

        if (reqType.equals("batch"))
        {
            TargetURL turl = getModuleFetchURL(module, mode, accId, accessToken, selFields, fromDate);
            
            asyncReqs.add(turl);
        }
        else
        {
            boolean done = true;
            
            DateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat toDateFormat = new SimpleDateFormat("dd MMM yyyy");
            
            // The end is today's local midnight: today is formatted as dd MMM yyyy and parsed
            // back, which drops the time of day. QA mode replaces it with a fixed value chosen by
            // mode.
            long toDateTobeFetched = isTestingMode ? (mode == 1 ? 1517270400000L : 1517356800000L) : new java.util.Date(toDateFormat.format(new Date())).getTime();
            
            // In QA mode, mode 1 starts from a fixed date string; other modes keep the given
            // fromDate.
            fromDate = isTestingMode ? (mode == 1 ? "20 Jan 2018" : fromDate) : fromDate;
            
            java.util.Date fromDateToBeFetched = new java.util.Date(fromDate);
            
            int month = fromDateToBeFetched.getMonth();
            
            do
            {
                String timerange = "{'since':'" + fromDateFormat.format(fromDateToBeFetched);

                // Each window ends 30 days after its since. Example with fromDate F and today F+70
                // days: windows F to F+30, F+31 to F+61, then F+62 to F+70. The last window is cut
                // at the end date and ends the loop.
                Long seconds = fromDateToBeFetched.getTime() + 30L * 24L * 60L * 60L * 1000L;
                
                if (seconds < new java.util.Date().getTime() && seconds < toDateTobeFetched)
                {
                    fromDateToBeFetched = new Date(seconds);
                    done = fromDateToBeFetched.getTime() <= toDateTobeFetched ? true : false;
                }
                else
                {
                    // The last window ends at the end date or now, whichever is earlier, but never
                    // before its since, so a window is never reversed.
                    fromDateToBeFetched = toDateTobeFetched < new Date().getTime()? checkIfValidDate(new Date(toDateTobeFetched), fromDateToBeFetched) : checkIfValidDate(new Date(), fromDateToBeFetched);
                    done = false;
                }

                timerange += "','until':'" + fromDateFormat.format(fromDateToBeFetched) + "'}";
                
                asyncReqs.add(getModuleFetchURL(module, mode, accId, accessToken, selFields, timerange.toString()));
                // The next window starts the day after this until, so no day appears in two
                // windows.
                fromDateToBeFetched.setDate(fromDateToBeFetched.getDate() + 1);
            }
            while (done);
        }

        return asyncReqs;
    }
    
    /**
     * Returns the later of the two dates, or until when they are equal.
     */
    public static Date checkIfValidDate(Date until, Date since) throws Exception
    {
        return until.getTime()>=since.getTime() ? until : since;
    }
    
    /**
     * QA mode requires the global flag to be exactly true and isNewImplmn to accept the user for
     * the fbads.qa.testing.users setting.
     */
    public static boolean isQAModeEnabled(long zuid)
    {
        String qaMode = ZDBGlobalSettings.get("fbads.qa.testing.enable");
        return(qaMode != null && qaMode.equals("true") && ZDBGlobalSettings.isNewImplmn(zuid, "fbads.qa.testing.users"));
    }
    
    /**
     * Builds an account-level request: the module's url suffix is appended to the account id,
     * selected metrics go in fields, and dimensions go in breakdowns. Modules with a requestKey
     * also get level, time_increment 1, the time range and the CSV export settings. For those
     * modules fromDate is the time_range text built by getModuleFetchBatchURL.
     */
    public static TargetURL getModuleFetchURL(String module, int mode,String accountId, String accessToken, ArrayList<String> selfields, String fromDate) throws Exception
    {
        Object[] procfields = getSelFieldsStrng(selfields, module);

        JSONDefaultLoader.Module modDets = ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).get(module);
        
        String urlAppend = modDets.getStringVal("url");
        
        TargetURL turl = new TargetURL(getFBAdsBaseURL() + accountId + (urlAppend != null ? urlAppend : ""), TargetURL.Method.POST);
        
        turl.addParam("access_token", accessToken, true, true, false);
        
        turl.addParam("fields", (String) procfields[0], false, true, false);
        
        turl.addParam("access_token", accessToken, true, true, false);

        if (!"".equals(modDets.getStringVal("requestKey", "")))
        {
            turl.addParam("level", modDets.getStringVal("requestKey"), false, true, false);
            
            SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            
            turl.addParam("time_increment", "1", false, true, false);
            
            turl.addParam("time_range", fromDate.toString(), false, true, false);
    
            turl.addParam("export_format", "csv", false, true, false);
            
            turl.addParam("export_name", module + "_" + mode, false, true, false);
            
            turl.addParam("locale", "en_US", false, true, false);
        }
        
        // breakdowns is sent only when at least one dimension was selected.
        if (!"".equals(procfields[1]))
        {
            turl.addParam("breakdowns", (String) procfields[1], false, true, false);
        }
        
        return turl;
    }
    
    /**
     * Fields default to metric; only serviceDataType dimension counts as a breakdown.
     */
    public static boolean isBreakDownField (JSONDefaultLoader.Field info) throws Exception
    {
        return info.getStringVal("serviceDataType", "metric").equals("dimension");
    }
    
    /**
     * Splits the selected fields into metrics and breakdowns, keeping only the part before @ and
     * skipping ids not defined for the module. Metrics are de-duplicated but breakdowns are not.
     * Example: with actions@a, actions@b and a dimension age all defined, fields becomes actions
     * and breakdowns becomes age.
     */
    public static Object[] getSelFieldsStrng(ArrayList<String> selfields, String module) throws Exception
    {
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = ZRFBAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.FBADS.getService()).get(module);
        
        ArrayList<String> selFieldsStr = new ArrayList<>();
        
        ArrayList<String> selBreakDowns = new ArrayList<>();
        
        for(int i=0;i<selfields.size();i++)
        {
            String field = selfields.get(i);
            
            if(fieldsInfo.get(field) != null)
            {
                if(!isBreakDownField(fieldsInfo.get(field)))
                {
                    if(!selFieldsStr.contains(selfields.get(i).split("@")[0]))
                        selFieldsStr.add(selfields.get(i).split("@")[0]);
                }
                else
                {
                    selBreakDowns.add(selfields.get(i).split("@")[0]);
                }
            }
        }
        return new Object[]
        {
            String.join(",", selFieldsStr), String.join(",", selBreakDowns)
        };
    }
    
    /**
     * Finds the column by case-insensitive display name and passes the second element of its map
     * entry to doModuleCleanup; an unknown name throws a NullPointerException.
     */
    public static void cleanupModuleData(Long objId, ZDBRequest req, String colDispName, ConnectorDBInfo dbInfo) throws Exception
    {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        
        ConnectorUtil.doModuleCleanup(vc, (String) vc.allViewColLCaseDispNameMap.get(colDispName.toLowerCase())[1], dbInfo, req, false);
    }
    
    /**
     * Returns true for parent modules and for mode 1 whatever was deleted. Otherwise it returns
     * true only when a deleted column has a segmentation other than empty or COMB_5. Every deleted
     * column must be defined for the module.
     */
    public static boolean checkIfDimensionDeleted(String module, Boolean isColDeleted, ArrayList<String> delCols, int mode) throws Exception
    {
        JSONDefaultLoader.Module modDets = ZRFBAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.FBADS.getService()).get(module);
        
        if(modDets.getBooleanVal("isParent", Boolean.FALSE) || mode == 1)
        {
            return true;
        }
        else
        {
            for(int i=0;i<delCols.size();i++)
            {
                JSONDefaultLoader.Field fieldDets = ZRFBAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.FBADS.getService()).get(module).get(delCols.get(i));

                String breakDown = fieldDets.getStringVal("segmentation", "");

                if(!"".equals(breakDown) && !"COMB_5".equals(breakDown))
                    return true;
            }
            return false;
        }
    }
    
    /**
     * Formats the time as dd MMM yyyy in the JVM default zone, the text form fromDate takes in
     * getModuleFetchBatchURL and getValidLastFetchTime.
     */
    public static String getSyncInterval(long lastSyncTime) throws Exception
    {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        java.util.Date fromDateToBeFetched = new Date(lastSyncTime);
        return dateFormat.format(fromDateToBeFetched);
    }
    
    /**
     * True for every status other than the completion values 200 and 500, failure statuses
     * included.
     */
    public static boolean checkIfToBeDownloaded(ZRFBAdsModuleInfo fbadsmodinfo) throws Exception
    {
        return (fbadsmodinfo.downloadStatus != 200 && fbadsmodinfo.downloadStatus != 500) ? true : false;
    }
        
    /**
     * Decides whether a breakdown option is disabled for the current combination selection.
     * Examples: with COMB_5 alone selected, COMB_1 stays enabled but COMB_3 is disabled; with
     * COMB_2 selected, COMB_1 is disabled. An empty selection disables nothing, and nobreakdown or
     * a selected value is never disabled.
     */
    public static boolean checkIfToBeDisabled(String breakdown, ArrayList<String> combSel) throws Exception
    {
        boolean isDis = false;
            if(combSel.size() == 0)
            {
                return false;
            }

            // COMB_5 stays enabled whenever COMB_3 is not selected.
            if(breakdown.equals("COMB_5") && !combSel.contains("COMB_3"))
                return false;
            
            if(!combSel.contains(breakdown) && !breakdown.equals("nobreakdown") && !(combSel.contains("COMB_5") && combSel.size() == 1 && !breakdown.equals("COMB_3")))
            {
                isDis = true;
            }
        return isDis;
    }
    
    /**
     * Picks the time to store as the module's last fetch. While the module still needs
     * downloading, status 800 stores fromDate's time so the next run restarts there, and other
     * pending statuses keep the previous value. A completed module stores the sync start time, or
     * a fixed constant in QA mode. fromDate is parsed in every case, so an unparseable value
     * throws IllegalArgumentException.
     */
    public static long getValidLastFetchTime(ZRFBAdsModuleInfo fbadsmodinfo, long syncStartTime, long lastModuleFetchTime, String fromDate, long zuid) throws Exception
    {
        java.util.Date fromDateToBeFetched = new java.util.Date(fromDate);
        
        long fetchTimeToBeStored = checkIfToBeDownloaded(fbadsmodinfo) ? (fbadsmodinfo.downloadStatus == 800 ? fromDateToBeFetched.getTime() : lastModuleFetchTime) : (isQAModeEnabled(zuid) ? 1517270400000L : syncStartTime);
        
        return fetchTimeToBeStored;
    }
    
    /**
     * Returns now minus lastNMonths calendar months, with the month arithmetic done in the given
     * zone; 0 returns 0 rather than now. An unknown zone id falls back to GMT, as
     * TimeZone.getTimeZone does.
     */
    public static long getTimeToFetchInMilli(int lastNMonths, String timeZone) throws Exception
    {
       if (lastNMonths == 0)
       {
           return 0;
       }
       TimeZone tz = TimeZone.getTimeZone(timeZone);
        
       Calendar cal = Calendar.getInstance();
       
       cal.setTimeZone(tz);

       cal.add(Calendar.MONTH, -1* lastNMonths);
       
       return cal.getTimeInMillis();
    }
    
    /**
     * Paths are appended directly, so the fbads.api.version setting must end with a slash, as its
     * default does.
     */
    public static String getFBAdsBaseURL() throws Exception
    {
        return "https://graph.facebook.com/" + ZDBGlobalSettings.get("fbads.api.version", "v4.0/");
    }
    
    public static String getFBAdsURL() throws Exception
    {
        return "https://www.facebook.com" + ZDBGlobalSettings.get("https://www.facebook.com", "/v3.2");
    }
    
    /**
     * Formats the instant as dd MMM yyyy in the JVM default zone, not in timeZone, producing the
     * text form used as fromDate.
     */
    public static String getTimeToFetchInDate(int lastNMonths, String timeZone) throws Exception
    {
        long timeInMilli = getTimeToFetchInMilli(lastNMonths, timeZone);
        DateFormat toDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return toDateFormat.format(new Date(timeInMilli));
    }
    
    /*
     **************************Methods to handle storing of Business Manager Info to ZRFBAdsConnInfo table**************************
     */
    
    public static void insertIntoZRFBAdsConnInfo(long connDBInfoId, String userName, String userId, String accessToken, String fromDate, String accId) throws Exception
    {
        // Stores the connection's user, token, start date and account through the
        // ZDBInsFBAdsConnInfo template; unlike the other writes here it passes no adapter.
        String sql = SQLQueryAPI.getSQLString("ZDBInsFBAdsConnInfo", new Object[][]
        {
                {"CONNDBINFOID", connDBInfoId},
                {"USERNAME", userName},
                {"USERID", userId},
                {"ACCESSTOKEN", accessToken},
                {"FROMDATE",fromDate},
                {"ACCOUNTID",accId}
        });

        SQLQueryAPI.executeUpdate(sql, null);
    }
    
    public static void updateZRFBAdsConnInfo(long connDBInfoId, String userName, String userId, String accessToken) throws Exception
    {
        // Only the user name, user id and token are supplied to the template.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdFBAdsConnInfo", new Object[][]
        {
                {"CONNDBINFOID", connDBInfoId},
                {"USERNAME", userName},
                {"USERID", userId},
                {"ACCESSTOKEN", accessToken}
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void insertIntoZRFBAdsDownloadInfo(long connDBInfoId, ArrayList<Object[]> downloadlist) throws Exception
    {
        // A null or empty list writes nothing; otherwise all rows go to the template in a single
        // update.
        if(downloadlist == null || downloadlist.isEmpty())
        {
            return;
        }
        
        String sql = SQLQueryAPI.getSQLString("ZDBInsFBAdsDownloadInfo", new Object[][]
        {
                {"DOWNLOADINFO", downloadlist}
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static ArrayList<Object[]> getAllreportRunIds(long connDBInfoId, int status) throws Exception
    {
        // Run rows for a connection, filtered by one status value.
        String sql = SQLQueryAPI.getSQLString("ZRZGetAllReportRunIds", new Object[][]
        {
                {"CONNDBINFOID", connDBInfoId},
                {"STATUS", status}
        });
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }
    
    public static ArrayList<Object[]> getReportRunIdsForModule(long connModInfoId, List<Integer> status) throws Exception
    {
        // Accepts a list of statuses. fetchAndWriteFullData passes 2 and 0 and reads each row as
        // run id, record count, cursor and status.
        String sql = SQLQueryAPI.getSQLString("ZRReportRunIdsForMod", new Object[][]
        {
                {"CONNMODINFOID", connModInfoId},
                {"STATUS", status}
        });
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connModInfoId));
    }
    
    public static void updateDowloadInfo(long connectorModInfoId, String reportRunId, int status) throws Exception
    {
        // fetchAndWriteFullData sets status 1 once all of a run's pages are written.
        String sql = SQLQueryAPI.getSQLString("ZRFBAdsUpdateDownloadInfo", new Object[][]
        {
                {"REPORTRUNID", reportRunId},
                {"CONNMODINFOID", connectorModInfoId},
                {"STATUS", status},
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void updateImpstatus(long connectorModInfoId) throws Exception
    {
        // Moves every run of the module from status 1 to 3 in one update.
        String sql = SQLQueryAPI.getSQLString("ZRFBAdsUpdAllDownloadedRunIds", new Object[][]
        {
                {"UPDSTATUS", 3},
                {"CONNMODINFOID", connectorModInfoId},
                {"STATUS", 1},
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void deleteRunIdsDowloadInfo(long connectorModInfoId, String reportRunIds) throws Exception
    {
        // reportRunIds is handed to the template as a single string.
        String sql = SQLQueryAPI.getSQLString("ZRFBAdsDeleteRunIdsDownloadInfo", new Object[][]
        {
                {"CONNMODINFOID", connectorModInfoId},
                {"REPORTRUNID", reportRunIds}
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void deleteAllRunIdsDowloadInfo(long connDBInfoId) throws Exception
    {
        // Removes the run rows for the whole connection.
        String sql = SQLQueryAPI.getSQLString("ZRFBAdsDeleteAllRunIds", new Object[][]
        {
                {"CONNDBINFOID", connDBInfoId}
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static void updNextPageRunIds(String after, int limit, long connectorModInfoId, String reportRunId) throws Exception
    {
        // Saves the resume cursor and page size that downloadAsyncAsJSON had reached;
        // fetchAndWriteFullData reads them back when it replays the run.
        String sql = SQLQueryAPI.getSQLString("ZRFBAdsNextPageRunIds", new Object[][]
        {
                {"NEXTPAGE", after},
                {"RECORDCOUNT", limit},
                {"CONNMODINFOID", connectorModInfoId},
                {"REPORTRUNID", reportRunId}
        });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorModInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    public static ArrayList<Object[]> checkIfAccImportedInDB(long dbId, String acccId) throws Exception
    {
        // Returns the rows for the given account under dbId; an empty list means none were found.
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForAccInFBAdsDB", new Object[][]
        {
                {"DBID", dbId},
                {"ACCOUNTID", acccId}
        });
        
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
    }
    
    public static String getUserAuthURL(String domainNameWithContext) throws Exception
    {
        // Builds the authorization dialog address requesting only the ads_read scope; its redirect
        // is the same one getAccessToken sends with the code.
        return "https://www.facebook.com/dialog/oauth?"
                        + "client_id=" + ConnectorUtil.getConsumerKey(ConnectorService.FBADS)
                        + "&redirect_uri=" + getAuthURL(domainNameWithContext)
                        + "&scope=ads_read";
    }
}
