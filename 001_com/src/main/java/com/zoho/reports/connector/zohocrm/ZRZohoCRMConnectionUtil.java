/*
 * Builds Zoho CRM REST endpoint addresses and calls them on behalf of a ZDBRequest, returning JSON
 * text or raw response streams. Each public fetch method pairs a URL builder with a connect
 * helper. Most URL builders start from getBaseURL, so the request's INSTANCEURL attribute decides
 * which host is contacted. GET calls go through setAuthenticationAndConnectURLMethod, which
 * chooses ticket or OAuth access-token authentication. Revocation, notification and bulk-read
 * start use their own POST paths.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectionUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRZohoCRMConnectionUtil {

    /**
     * Passed as the timeout argument to every ZRConnectionUtil connect call in this class;
     * notifyZCRM and initiateCRMBulkFetch do not use it.
     */
    private static int default_connection_time = 100000;
    private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMConnectionUtil.class.getName()); 

    // Uses the request's INSTANCEURL when present, otherwise the configured CRM host
    private static String getBaseURL(ZDBRequest req)
    {
        String crmHost = ZDBGlobalSettings.get("zdb.newzohocrm.host");
        // The configured host gets an http scheme prepended here, but a non-empty INSTANCEURL
        // replaces the whole prefix, scheme included. Callers append paths starting with a slash,
        // so INSTANCEURL must carry its own scheme and should not end with a slash.
        String baseUrl = "http://"+crmHost;
        
        if(req.getAttribute("INSTANCEURL") != null && !req.getAttribute("INSTANCEURL").equals(""))
        {
            baseUrl = req.getAttribute("INSTANCEURL").toString();
        }

        return baseUrl;
    }
    
    /**
     * <code>This method returns only the modules list JSON.</code>
     *
     * @param req access token, INSTANCEURL, USETICKET
     * @return modules details as json
     * @throws Exception
     *
     */
    public static String getModules(ZDBRequest req) throws Exception {
        // The result is returned only when the reply has status 200 and parses as a JSON object or
        // array; any other reply raises ZDBException with CRM_CONNECTION_FAILED.
        return setAuthenticationAndConnectURL(req, getModulesURL(req));
    }

    /**
     * <code>This method returns the field details of the module passed as json.</code>
     *
     * @param req access token, INSTANCEURL, USETICKET
     * @param module module name for which the field details is needed
     * @return fields json string
     * @throws Exception
     */
    public static String getFields(ZDBRequest req, String module) throws Exception {
        ZRConnectionUtil.TargetURL fieldUrl = getFieldsURL(req);
        // The module name is added as a query parameter alongside the service parameter already
        // set by getFieldsURL.
        fieldUrl.addParam("module", module, false);
        return setAuthenticationAndConnectURL(req, fieldUrl);
    }

    /**
     * <code>This method returns the org details as json</code>
     *
     * @param req access token, INSTANCEURL, USETICKET
     * @return org details as json string
     * @throws Exception
     */
    public static String getOrgDetails(ZDBRequest req) throws Exception {
        ZRConnectionUtil.TargetURL orgUrl = getOrgDetailsURL(req);
        return setAuthenticationAndConnectURL(req, orgUrl);
    }

    /**
     * <code>This method returns the user details as json</code>
     *
     * @param req access token, INSTANCEURL, USETICKET
     * @return user details as json string
     * @throws Exception
     */
    public static String getUserDetails(ZDBRequest req) throws Exception {
        ZRConnectionUtil.TargetURL userDetsUrl = getUserDetailsURL(req);
        return setAuthenticationAndConnectURL(req, userDetsUrl);
    }
    
    /**
     * Fetches the status JSON of the bulk read job with this id, using the same 200-and-valid-JSON
     * check as the other string fetches.
     */
    public static String getDownloadDets(ZDBRequest req,Long id) throws Exception{
        ZRConnectionUtil.TargetURL downloadDetsURL = getDownloadDetsURL(req, id);
        return setAuthenticationAndConnectURL(req, downloadDetsURL);
    }
    
    /**
     * Streams the bulk read job's result. It returns null when CRM answers 204, so callers must
     * handle a null stream.
     */
    public static InputStream getDownloadFile(ZDBRequest req,Long id) throws Exception{
        ZRConnectionUtil.TargetURL downloadDetsURL = getDownloadURL(req, id);
        return setAuthenticationAndConnectURLStream(req, downloadDetsURL, null);
    }
    
    /**
     * Returns true only when a non-empty REFRESHTOKEN attribute was posted to the IAM revoke
     * endpoint and the reply status was exactly 200.
     */
    public static boolean revokeRefreshToken(ZDBRequest req)throws Exception{
        ZRConnectionUtil.TargetURL revokeURL = getRevokeRefreshTokenURL(req);
        if(req.getAttribute("REFRESHTOKEN") != null && !req.getAttribute("REFRESHTOKEN").equals("")){
            String refreshToken = req.getAttribute("REFRESHTOKEN").toString();
            // The token is sent as a query parameter named token on the revoke URL, not in a
            // request body.
            revokeURL.addParam("token", refreshToken,true);
            // The request's ZUID is parsed into a Long here, so a ZUID that is not numeric makes
            // Long.valueOf throw before any request is sent.
            PostMethod post = ZRConnectionUtil.connectViaHttpPost(revokeURL, Long.valueOf(req.getZUID()), Boolean.FALSE, req, null, default_connection_time, false, null);
            LOGGER.log(Level.INFO, "Zoho CRM revokeRefreshToken URL - " + revokeURL.getURLForLogging());
            String resp = post.getResponseBodyAsString();
            String messageToLog = "##Response##" + resp + "##Status##" + post.getStatusCode();
            LOGGER.log(Level.INFO,messageToLog);
            return post.getStatusCode()==200?true:false;
        }
        // Without a non-empty refresh token, no request is made and the method reports failure.
        return false;
    }
    
    /**
     * Posts to CRM's internal notify endpoint, authenticated by the signature from
     * SecurityUtil.sign rather than an access token. The reply status and body are only logged, so
     * a non-200 reply does not raise.
     */
    public static void notifyZCRM(ZDBRequest req,Long dbId)throws Exception{
        TargetURL notifyURL = new TargetURL(getBaseURL(req)+"/crm/v2/__internal/settings/integration/zanalytics/actions/notify", TargetURL.Method.POST);
        notifyURL.addHeader("X-ZOHO-SERVICE","reports",false,false);

        if(req.getAttribute("ORGID") != null && !req.getAttribute("ORGID").equals(""))
        {
            String orgId = req.getAttribute("ORGID").toString();
            notifyURL.addHeader("X-CRM-ORG",orgId,false,false);
        }
        
        StringEntity requestEntity = null;

        // The body is attached only when dbId is non-null. For example, dbId 42 and ZUID 7 give
        // {"zanalytics":[{"DBID":"42","CONFZUID":"7"}]}, with both values sent as strings.
        if(dbId != null)
        {
            JSONArray arr = new JSONArray();
            JSONObject info = new JSONObject();
            info.put("DBID", String.valueOf(dbId));
            info.put("CONFZUID", String.valueOf(req.getZUID()));
            arr.put(info);

            JSONObject json = new JSONObject();
            json.put("zanalytics", arr);

            
            requestEntity = new StringEntity(json.toString(),ContentType.APPLICATION_JSON);
            notifyURL.setEntity(requestEntity);
        }
        
        notifyURL.addParam("iscsignature",SecurityUtil.sign(),true,true,false);
        LOGGER.log(Level.INFO,"##ZCRM Notify URL {0}",new Object[]{notifyURL.getURLForLogging()});
        int status = notifyURL.execute();
        String resp = notifyURL.getResponseAsString();
        String messageToLog = "##ZCRM Notify Response" + "##"+ resp + "##Status##" + status;
        LOGGER.log(Level.INFO,messageToLog);
    }
    
    /**
     * Starts a CRM bulk read job by posting qryJson with Apache HttpClient. Authentication always
     * uses the OAuth access token, whatever USETICKET holds.
     */
    public static String initiateCRMBulkFetch(ZDBRequest req,JSONObject qryJson)throws Exception{
        String accessToken = getAcessTokenFromReq(req);

        ZRConnectionUtil.TargetURL bulkFetchURL = getBulkFetchURL(req);
        
        StringEntity entity = new StringEntity(qryJson.toString(),ContentType.APPLICATION_JSON);

        HttpClient httpClient = HttpClientBuilder.create().build();
        HttpPost request = new HttpPost(bulkFetchURL.getFullUrl());
        
        request.setEntity(entity);
        
        // The Zoho-oauthtoken prefix plus a space is the Authorization scheme used here. A null
        // token would produce the literal text null after the prefix.
        request.setHeader("Authorization", "Zoho-oauthtoken "+accessToken);
        if(req.getAttribute("ORGID") != null && !req.getAttribute("ORGID").equals(""))
        {
            String orgId = req.getAttribute("ORGID").toString();
            request.setHeader("X-CRM-ORG",orgId);
        }
        
        request.setHeader("X-ZOHO-SERVICE","reports");
        HttpResponse response = httpClient.execute(request);
        HttpEntity ds = response.getEntity();
        
        // The body is returned whatever the status. It is neither checked for HTTP status nor
        // validated as JSON, unlike setAuthenticationAndConnectURL, so callers must inspect it
        // themselves. EntityUtils falls back to UTF-8 only when the response declares no charset.
        String responseString = EntityUtils.toString(ds, "UTF-8");
        
        return responseString;
    }
    
    /**
     * Requests deleted records of a module as CSV through the stream path, so the result may be
     * null on a 204 reply. This path adds no X-CRM-ORG header.
     */
    public static InputStream getDeletedFile(ZDBRequest req,String modId,boolean isPermanent) throws Exception{
        ZRConnectionUtil.TargetURL downloadDetsURL = getDeleteFileURL(req,modId,isPermanent);
        HashMap<String, String> headers = new HashMap();
        headers.put("Accept", "text/csv");
        return setAuthenticationAndConnectURLStream(req, downloadDetsURL, headers);
    }

    /**
     * Lists the CRM organizations visible to the authenticated user. getCRMOrgList restricts the
     * list to the production environment.
     */
    public static String getUserOrgListJSON(ZDBRequest req) throws Exception{
        ZRConnectionUtil.TargetURL targetURL = getCRMOrgList(req);
        return setAuthenticationAndConnectURL(req, targetURL);
    }

    /**
     * <code>returns the URL needed for the fields details fetch</code>
     *
     * @param req - request, may carry the INSTANCEURL attribute
     * @return TargetURL - required URL
     * @throws Exception
     */
    public static ZRConnectionUtil.TargetURL getFieldsURL(ZDBRequest req) throws Exception {
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl + "/crm/v2/settings/fields");
        targetURL.addParam("service", "analytics", false);
        return targetURL;
    }

    /**
     * <code>returns the URL needed for the Modules details fetch</code>
     *
     * @param req - request, may carry the INSTANCEURL attribute
     * @return TargetURL - required URL
     * @throws Exception
     */
    public static ZRConnectionUtil.TargetURL getModulesURL(ZDBRequest req) throws Exception {
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl + "/crm/v2/settings/modules");

        // A per-ZUID feature setting picks the service parameter. When the setting is on, the
        // modules request says analytics; otherwise it says reports.
        boolean isZCRMSubFrmLinkingEnabled = ZDBGlobalSettings.isNewImplmn(req.getZUID(),"newzohocrm.subfrmlinking.enabled");
        targetURL.addParam("service", isZCRMSubFrmLinkingEnabled?"analytics":"reports", false);
        
        return targetURL;
    }

    /**
     * <code>returns the URL needed for the Organization details fetch</code>
     *
     * @param req - request, may carry the INSTANCEURL attribute
     * @return TargetURL - required URL
     */
    public static ZRConnectionUtil.TargetURL getOrgDetailsURL(ZDBRequest req) {
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl + "/crm/v2/org");

        return targetURL;
    }

    /**
     * <code>returns the URL needed for the user details fetch</code>
     *
     * @param req - request, may carry the INSTANCEURL attribute
     * @return TargetURL- requested URL
     */
    public static ZRConnectionUtil.TargetURL getUserDetailsURL(ZDBRequest req){
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl + "/crm/v2/users");
        // Asks only for the user owning the credentials, not the full user list.
        targetURL.addParam("type", "CurrentUser", false);

        return targetURL;
    }
    
    public static ZRConnectionUtil.TargetURL getDeleteFileURL(ZDBRequest req,String modId,boolean isPermanent){
        String baseUrl = getBaseURL(req);
        // modId is placed directly into the path. isPermanent true asks for type=permanent, false
        // for type=all.
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl +"/crm/v2/"+modId+"/deleted");
        targetURL.addParam("type",isPermanent ? "permanent":"all", false);

        return targetURL;
    }
    
    public static ZRConnectionUtil.TargetURL getBulkFetchURL(ZDBRequest req){
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl +"/crm/bulk/v2/read");

        return targetURL;
    }

    /**
     * The bare job path returns job details. getDownloadURL appends /result to the same path to
     * fetch the produced data.
     */
    public static ZRConnectionUtil.TargetURL getDownloadDetsURL(ZDBRequest req,Long bulkJobId){
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl +"/crm/bulk/v2/read/"+bulkJobId);
        return targetURL;
    }
    
    public static ZRConnectionUtil.TargetURL getDownloadURL(ZDBRequest req,Long bulkJobId){
        String baseUrl = getBaseURL(req);
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(baseUrl +"/crm/bulk/v2/read/"+bulkJobId+"/result");
        return targetURL;
    }

    public static ZRConnectionUtil.TargetURL getCRMOrgList(ZDBRequest req) {
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(getBaseURL(req)+"/crm/v2/organizations");
        targetURL.addParam("env_type", "production", false);
        return targetURL;
    }
    
    public static ZRConnectionUtil.TargetURL getRevokeRefreshTokenURL(ZDBRequest req) {
        // The revoke endpoint comes from the IAM server, so INSTANCEURL has no effect on it.
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(IAMProxy.getIAMServerURL()+"/oauth/v2/token/revoke");
        return targetURL;
    }
    
    public static ZRConnectionUtil.TargetURL getZCRMNotifyURL(ZDBRequest req) {
        ZRConnectionUtil.TargetURL targetURL = new ZRConnectionUtil.TargetURL(getBaseURL(req)+"/crm/v2/__internal/settings/integration/zanalytics/actions/notify");
        return targetURL;
    }
    
    private static GetMethod setAuthenticationAndConnectURLMethod(ZDBRequest req, ZRConnectionUtil.TargetURL url,HashMap<String, String> headers) throws Exception{
        // Ticket mode is chosen only when the USETICKET attribute equals Boolean.TRUE. A String
        // such as "true" does not equal a Boolean, so it falls through to the access-token branch.
        boolean isTicket = req.getAttribute("USETICKET") != null ? req.getAttribute("USETICKET").equals(true) : false;

        // The headers map is passed on only in the ticket branch. The access-token branch calls
        // connectViaHttpGetUsingAuthToken without it.
        headers = headers != null ? headers : new HashMap();
        if(isTicket){
            return ZRConnectionUtil.connectViaHttpGet(url, req.getZUID(), false, req , null, default_connection_time,headers,false);
        }
        else{
            // In the access-token branch, the token comes from getAcessTokenFromReq, where a
            // request parameter takes precedence over the attribute.
            String accessToken = getAcessTokenFromReq(req);
            return ZRConnectionUtil.connectViaHttpGetUsingAuthToken(url, req, default_connection_time,accessToken);
        }
    }
    
    private static String setAuthenticationAndConnectURL(ZDBRequest req, ZRConnectionUtil.TargetURL url) throws Exception {
        HashMap<String, String> headers = new HashMap();
        headers.put("X-ZOHO-SERVICE", "reports");

        // As elsewhere, an empty ORGID string is treated the same as a missing one, and no org
        // header is sent.
        if(req.getAttribute("ORGID") != null && !req.getAttribute("ORGID").equals(""))
        {
            String orgId = req.getAttribute("ORGID").toString();
            headers.put("X-CRM-ORG", orgId);
        }
        
        GetMethod getMethod = setAuthenticationAndConnectURLMethod(req,url,headers);
        
    	// The body is read before the status check so that failing replies are logged with their
    	// content too.
    	String resp = getMethod.getResponseBodyAsString();
        int status = getMethod.getStatusCode();

    	LOGGER.log(Level.INFO,"CRM Connection: ZUID - "+req.getZUID()+" URL - "+url.getURLForLogging() + "Response code - "+status + "  Response - "+resp);

        // Both conditions must hold. For example, a 200 reply carrying an HTML error page fails
        // isJSONValid and ends in the CRM_CONNECTION_FAILED exception.
        if(status == 200 && isJSONValid(resp)){
            return resp;
        }
        
        throw new ZDBException(ZRZohoCRMErrorCodes.CRM_CONNECTION_FAILED, null, null);
    }
    
    private static InputStream setAuthenticationAndConnectURLStream(ZDBRequest req, ZRConnectionUtil.TargetURL url,HashMap<String, String> headers) throws Exception {
        if(headers == null)
        {
            headers = new HashMap();
        }

        // Any X-ZOHO-SERVICE value supplied by the caller is overwritten with reports.
        headers.put("X-ZOHO-SERVICE", "reports");

        GetMethod getMethod = setAuthenticationAndConnectURLMethod(req,url,headers);
        
        LOGGER.log(Level.INFO,"CRM Connection: ZUID - "+req.getZUID()+" URL - "+url.getURLForLogging() + "Response code - "+getMethod.getStatusCode());
        
        int status = getMethod.getStatusCode();
        // Only 200 and 204 are accepted. A 204 yields null rather than an empty stream, and any
        // other status throws before the body is touched.
        if(status != 200 && status != 204){
        	throw new ZDBException(ZRZohoCRMErrorCodes.CRM_CONNECTION_FAILED, null, null);
        }
        else if(status == 204)
        {
            return null;
        }
        else{
        	return getMethod.getResponseBodyAsStream();
        }
        
    }
    
    /**
     * Accepts text that parses as either a JSON object or a JSON array. For example, "{}" passes
     * on the first parse, "[1,2]" fails the object parse but passes the array parse, and "ok"
     * fails both and returns false.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    
    private static String getAcessTokenFromReq(ZDBRequest req){
        // A non-null ACCESSTOKEN request parameter wins over the attribute of the same name. When
        // neither is set, the method returns null.
        if(req.getParam("ACCESSTOKEN") != null){
            return req.getParam("ACCESSTOKEN");
        }
        return (String)req.getAttribute("ACCESSTOKEN");
    }
}
