/*
 * Handles POST calls from a ServiceNow plugin and its pages, dispatching on the ZOHO_ACTION
 * parameter. When ZOHO_OPERATION is PLUGINAPIREQUEST, the caller is checked by validateUser, or by
 * a ServiceNow OAuth code exchange for INITIATESNOWINTEG. A client-portal user token then comes
 * from getUserTokens, and the request is forwarded to the tenant domain's /pluginapi. Other
 * actions call the store payment API, authenticate portal users and build an SSO redirect, and
 * change users or admins through the domain's /integapi. Role changes are mirrored on ServiceNow
 * through updateUserRole, and user lists, integration setup (doIntegration) and mails are handled
 * too. User props written inside new transactions and progress/status properties pushed to the
 * instance through SNowUtil.checkAndUpdate carry the state between calls.
 */
package com.zoho.reports.plugin;

import com.adventnet.iam.ClientPortalAPI;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIMetaData;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.PluginDomainMap;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultUserHandler;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.google.api.client.util.Base64;
import com.zoho.accounts.Accounts;
import com.zoho.accounts.AccountsProto;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.servicenow.SNowCommonInfo;
import com.zoho.reports.connector.servicenow.SNowDBInfo;
import com.zoho.reports.connector.servicenow.SNowErrorCodes;
import com.zoho.reports.connector.servicenow.SNowUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.resource.AuthHeader;
import com.zoho.resource.CodecUtil;
import com.zoho.resource.URI;
import com.zoho.resource.util.RESTConstants;
import com.zoho.store.StoreConf;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields, so one servlet instance can serve concurrent requests; all per-call
 * state lives in locals of doPost and the static helpers.
 */
public class PluginActions extends HttpServlet
{
    private static final Logger LOGGER = Logger.getLogger(PluginActions.class.getName());

    /**
     * GET is not served: the call goes to HttpServlet's default doGet, which rejects the method,
     * so every plugin action must arrive as POST.
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        super.doGet(req, resp);
    }

    /**
     * Reads the action, runs exactly one branch, and writes returnJson as text/plain UTF-8. Early
     * returns write their own copy first. Any exception in a branch is caught at the end, logged,
     * and the current returnJson, still "failure" unless a branch changed it, is written.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException
    {
        String action = null;
        // Starts as failure so that any path that exits or throws before a branch sets success
        // still tells the caller the action did not complete.
        JSONObject returnJson = new JSONObject();
        returnJson.put("status", "failure");
        JSONObject userTokens = null;
        try
        {
            ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
            String zoho_Operation = req.getParameter("ZOHO_OPERATION");
            action = req.getParameter("ZOHO_ACTION");
            // Proxy path. A null ZOHO_OPERATION skips it, but a null ZOHO_ACTION makes the
            // action.equals calls below throw, which ends in the generic failure response.
            if(zoho_Operation!=null && zoho_Operation.equals("PLUGINAPIREQUEST"))
            {
                // connDBInfoId 0 means no token was decoded, and the CONNDBINFOID parameter is
                // then not added to the forwarded call. accessToken stays empty except on the
                // INITIATESNOWINTEG path, where it holds the ServiceNow token used for progress
                // updates.
                long connDBInfoId=0;
                String zaId = "";
                PostMethod post=null;
                String instance="";
                String accessToken="";
                // The && order matters: INITIATESNOWINTEG has no plugin bearer token yet, so
                // validateUser is only evaluated for other actions. If validation fails, control
                // falls to the final else, which answers "Invalid Secret Token or email id".
                if (!action.equals("INITIATESNOWINTEG") && validateUser(req))
                {
                    // Repeats the token parsing from validateUser: the text after "Bearer " is
                    // decrypted and split on dots into four base64-serialized parts. Index 2 is
                    // the connector DB info id and index 3 the zaid.
                    String pluginToken = req.getHeader("Authorization").split("Bearer ")[1];
                    String[] data = EARUtil.decrypt(pluginToken).split("\\.");
                    // The serialized object is a String holding the numeric id, so it is cast and
                    // then parsed to long. A non-numeric value throws and ends in the failure
                    // response.
                    connDBInfoId = Long.parseLong((String) ZDBGeneralUtil.base64StringToObject(String.valueOf(data[2])));
                    zaId = (String) ZDBGeneralUtil.base64StringToObject(String.valueOf(data[3]));
                    PluginData pluginData = new PluginData(connDBInfoId);
                    // The forwarded call runs as the integration's admin: the email and zuid come
                    // from the PluginData row for the decoded connector id, not from the caller.
                    userTokens = getUserTokens(pluginData.adminEmail, zaId, pluginData.adminZuid);
                    // If the zaid has no domain, getPluginDomainURL returns an empty string and
                    // the URL becomes the relative path /pluginapi.
                    post = new PostMethod(getPluginDomainURL(zaId)+"/pluginapi");
                }
                else if(action.equals("INITIATESNOWINTEG"))
                {
                    String code = req.getParameter("CODE");
                    String clId =  req.getParameter("CLIENT_ID");
                    // The client secret arrives URL-encoded and is decoded once here with the
                    // platform default charset, so a '+' in the raw parameter turns into a space.
                    String clSecret = URLDecoder.decode(req.getParameter("CLIENT_SECRET"));
                    instance = req.getParameter("INSTANCE_URL");
                    // Rejects the instance before any outbound call, so the code exchange and
                    // later requests only go to hosts that pass isServiceNowInstance.
                    if(!isServiceNowInstance(instance))
                    {
                        LOGGER.log(Level.WARNING, "#snowPlugin-Invalid servicenow instance url received for the action:'{0}'", new Object[] {action});
                        returnJson.put("response", "Invalid instance URL");
                        resp.setContentType("text/plain; charset=UTF-8");
                        resp.getWriter().println(returnJson.toString());
                        return;
                    }
                    // Exchanges the OAuth code at the instance. The redirect URI sent with it is
                    // the instance URL plus a fixed plugin redirect page.
                    JSONObject tokens = SNowUtil.getAccessTokenInfo(instance, code, clId, clSecret, instance + "/x_manen_analytics_oauth_redirect.do");
                    // An OAuth error response carries error and error_description. The description
                    // is passed straight back to the caller as the response text.
                    if(tokens.has("error"))
                    {
                        LOGGER.log(Level.WARNING, "#snowPlugin-ServiceNow Access Token generation failed");
                        returnJson.put("response", tokens.getString("error_description"));
                        resp.setContentType("text/plain; charset=UTF-8");
                        resp.getWriter().println(returnJson.toString());
                        return;
                    }
                    accessToken=tokens.getString("access_token");
                    String host = getHostNameFromInstance(instance);
                    zaId=ZDBDomainAPI.getZAIDFromDomainName(host);

                    // When zaId is null the server URL is used without /pluginapi. On that path
                    // userTokens stays null, so this PostMethod is built but not executed. The
                    // token parameters added next match what the non-proxy INITIATESNOWINTEG
                    // branch reads.
                    post = new PostMethod(zaId==null ? req.getServerURL() : getPluginDomainURL(zaId)+"/pluginapi");
                    post.addParameter("ACCESS_TOKEN",tokens.getString("access_token"));
                    post.addParameter("REFRESH_TOKEN",tokens.getString("refresh_token"));

                    // No tenant yet: namespace creation runs on a separate thread, and this
                    // request answers right away with the success and progress values set in the
                    // userTokens == null block below.
                    if(zaId==null || zaId.equals(""))
                    {
                        CreateNameSpaceForUser NameSpaceObj = new CreateNameSpaceForUser(clId, clSecret, instance,tokens.getString("access_token"),
                                tokens.getString("refresh_token"), "", req.getParameter("USER_DATA"));
                        NameSpaceObj.start();
                        LOGGER.log(Level.INFO, "#snowPlugin-NameSpace creation thread started for instance {0}", new Object[] {instance});
                    }
                    else
                    {
                        // Existing tenant: the admin's service-org namespace is created here if
                        // the id is missing or its schema is absent, before any forwarded call
                        // needs it.
                        Long adminZUID = ZDBDomainAPI.getAdminZUIDFromZAID(zaId);
                        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(adminZUID);
                        if(zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId)) {
                            ZDBLoginUtil.createNameSpace(adminZUID, zaId, ZDBPaymentUtil.getDummyRequest());
                        }
                        // Unlike the bearer-token path, the token here is for the email in
                        // USER_DATA, the ServiceNow user who started setup, not the stored plugin
                        // admin. Missing or invalid USER_DATA JSON throws.
                        userTokens = getUserTokens(new JSONObject(req.getParameter("USER_DATA")).getString("email"),zaId,ZDBDomainAPI.getAdminZUIDFromZAID(zaId));
                        LOGGER.log(Level.INFO,"#snowPlugin-Using access to restore the user token on servicenow or to retry the failed initial configuration.\nUser details: ZAID:##{0}##\nZUID:##{1}##",new Object[]{zaId,adminZUID});
                    }
                }
                else
                {
                    LOGGER.log(Level.WARNING, "#snowPlugin-Invalid servicenow token or invalid user attempted the call for the action:'{0}'", new Object[] {action});
                    returnJson.put("response", "Invalid Secret Token or email id");
                        resp.setContentType("text/plain; charset=UTF-8");
                        resp.getWriter().println(returnJson.toString());
                        return;
                }
                // userTokens is null only on the INITIATESNOWINTEG path where no token was
                // requested, or, when zaId is set, if getUserTokens returned null.
                if(userTokens == null)
                {
                    if(zaId!=null && !zaId.equals(""))
                    {
                        LOGGER.log(Level.WARNING, "#snowPlugin-Failed to generate user token for existing portal user\nUser details: ZAID:##{0}##", new Object[]{zaId});
                        returnJson.put("response","Failed to generate user Token");
                    }
                    else
                    {
                        // The new-tenant case reports success and sets the instance properties
                        // progress to 10 and status to 0, while the background namespace thread
                        // continues.
                        returnJson.put("status","success");
                        SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "progress", new JSONObject().put("prop_value", "10"));
                        SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "status", new JSONObject().put("prop_value", "0"));
                    }
                }
                else
                {
                    // getUserTokens uses "success", "failure" and "error" as status values; only
                    // "success" forwards the request, and the other two share the generic failure
                    // reply.
                    if(userTokens.getString("status").equals("success"))
                    {
                        post.addRequestHeader("Authorization", "Zoho-oauthtoken " + userTokens.getString("access_token"));
                        // Every parameter except ZOHO_OPERATION is copied, including repeated
                        // values. Dropping it keeps the forwarded request from carrying the proxy
                        // marker.
                        Map<String, String[]> params = req.getParameterMap();
                        for(String param : params.keySet())
                        {
                            if(!param.equals("ZOHO_OPERATION"))
                            {
                                for(String p : params.get(param))
                                {
                                    post.addParameter(param,p);
                                }
                            }
                        }
                        // Only the bearer-token path sets connDBInfoId, so INITIATESNOWINTEG
                        // forwards without CONNDBINFOID.
                        if(connDBInfoId!=0)
                        {
                            post.addParameter("CONNDBINFOID",String.valueOf(connDBInfoId));
                        }
                        HttpClient client=new HttpClient();
                        ConnectorUtil.setProxyForLocalDBExtConnection(client);
                        // The HTTP client is routed through the proxy set by ConnectorUtil for
                        // outbound connector traffic before the call.
                        int status = client.executeMethod(post);
                        if(status==200)
                        {
                            // On 200 the remote JSON body replaces returnJson entirely, so the
                            // caller receives the remote status and fields as they are.
                            returnJson = new JSONObject(post.getResponseBodyAsString());
                        }
                        else
                        {
                            LOGGER.log(Level.INFO, "#snowPlugin-Failed to run Plugin API for action:'{0}'\nStatus:{1}", new Object[]{action, status});
                            returnJson.put("response","Unexpected Error - Operation Failed");
                        }
                    }
                    else
                    {
                        LOGGER.log(Level.INFO, "#snowPlugin-Failed to login the user. Cause: {0}", userTokens.getString("cause"));
                        returnJson.put("response","Unexpected Error - Operation Failed");
                    }
                }
            }
            else if (action.equals("GETSUBSCRIPTIONDETAILS")) {
                LOGGER.log(Level.INFO, "#snowPlugin- getsubscriptiondetails api triggered");
                returnJson = getSubscriptionDetails(req);
            }
            else if (action.equals("PAYMENTHANDLING")){
                // The current user's zuid and service-org id identify the customer at the store;
                // soid is sent as customId and echoed in the success response.
                long zuId = IAMUtil.getCurrentUser().getZUID();
                long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
                String payPeriod = req.getParameter("PAYPERIOD");
                String addOnCount = req.getParameter("ADDONCOUNT");
                String url = StoreConf.getPaymentsURL() + "/store";
                String type = req.getParameter("OPERATION");
                LOGGER.log(Level.INFO, "#snowPlugin- payments api call initiated for operation {0}",new Object[]{type});
                // Shared payload for every operation. profileId is included only for users already
                // on a paid plan, so a first purchase goes without it.
                JSONObject json = new JSONObject();
                if(ZDBPaymentAPI.isPaidPlanUser(req))
                    json.put("profileId",ZDBPaymentAPI.getUserProfileId(zuId, req));
                json.put("zuid",String.valueOf(zuId));
                json.put("serviceId",String.valueOf(ZDBPricingConstants.SNOW_PLUGIN_SERVICE_ID));
                // The plan id comes from ZDBPaymentCache for the key 18, the same key
                // getSubscriptionDetails and GETUSERSLIST use, so all three report the same plan.
                json.put("plan",String.valueOf(ZDBPaymentCache.getPlanId(18)));
                json.put("payPeriod",payPeriod);
                json.put(ZDBPricingConstants.SNOW_PLUGIN_ADDON_PID+"",addOnCount);
                // Both flags come from global settings, and a missing value parses as false. The
                // second chooses between platformcustomer.do with an Authorization header and
                // partnerclient.do without one.
                Boolean isQueryParam = Boolean.parseBoolean(ZDBGlobalSettings.get("plugin.storeapi.use.query.params"));
                Boolean usePlatformCustomerAPI = Boolean.parseBoolean(ZDBGlobalSettings.get("plugin.storeapi.authentication.enabled"));
                TargetURL method = null;
                // Price calculation goes as a GET on either endpoint. The other three operations
                // switch to POST only when the platform customer API is enabled.
                if(type.equals("CALCULATEPRICE"))
                {
                    method = new TargetURL(url+(usePlatformCustomerAPI ? "/platformcustomer.do" : "/partnerclient.do"), TargetURL.Method.GET);
                    method.addParam("method", "calculatePrice", false, isQueryParam, false);
                    method.addParam("customId", String.valueOf(soid), false, isQueryParam, false);
                    method.addParam("zaid", String.valueOf(req.getZAID()), false, isQueryParam, false);
                    method.addParam("json", json.toString(), false, isQueryParam, false);
                }
                else if(type.equals("FETCHTOKEN"))
                {
                    method = new TargetURL(url+(usePlatformCustomerAPI ? "/platformcustomer.do" : "/partnerclient.do"), usePlatformCustomerAPI ? TargetURL.Method.POST : TargetURL.Method.GET);
                    method.addParam("method", "fetchToken", false, isQueryParam, false);
                    method.addParam("customId", String.valueOf(soid), false, isQueryParam, false);
                    method.addParam("zaid", String.valueOf(req.getZAID()), false, isQueryParam, false);
                    method.addParam("json", json.toString(), false, isQueryParam, false);
                }
                else if (type.equals("CANCELSUBSCRIPTION"))
                {
                    if(!ZDBPaymentAPI.isPaidPlanUser(req))
                    {
                        returnJson.put("response", "Not a paid subscription");
                        resp.setContentType("text/plain; charset=UTF-8");
                        resp.getWriter().println(returnJson.toString());
                        return;
                    }
                    json.remove("serviceId");
                    json.remove("plan");
                    json.remove("payPeriod");
                    json.remove(ZDBPricingConstants.SNOW_PLUGIN_ADDON_PID+"");
                    json.put("freePlanId",ZDBPaymentCache.getTrialPlanId(ZDBPaymentCache.getPlanId(0)));
                    method = new TargetURL(url+(usePlatformCustomerAPI ? "/platformcustomer.do" : "/partnerclient.do"), usePlatformCustomerAPI ? TargetURL.Method.POST : TargetURL.Method.GET);
                    method.addParam("method", "cancelSubscription", false, isQueryParam, false);
                    method.addParam("customId", String.valueOf(soid), false, isQueryParam, false);
                    method.addParam("zaid", String.valueOf(req.getZAID()), false, isQueryParam, false);
                    method.addParam("json", json.toString(), false, isQueryParam, false);
                }
                else if (type.equals("MODIFYSUBSCRIPTION"))
                {
                    String token = req.getParameter("TOKEN");
                    // Only an empty TOKEN is rejected here; a missing TOKEN passes this check and
                    // is put into the payload as null.
                    if(!ZDBPaymentAPI.isPaidPlanUser(req) || (token!= null && token.equals("")))
                    {
                        returnJson.put("response", "Not a paid subscription or Invalid token");
                        resp.setContentType("text/plain; charset=UTF-8");
                        resp.getWriter().println(returnJson.toString());
                        return;
                    }

                    // For modification customId is carried inside the JSON payload, and currency
                    // is fixed to USD, instead of being sent as a separate parameter.
                    json.put("customId", soid);
                    json.put("token", token);
                    json.put("currency", "USD");
                    method = new TargetURL(url+(usePlatformCustomerAPI ? "/platformcustomer.do" : "/partnerclient.do"), usePlatformCustomerAPI ? TargetURL.Method.POST : TargetURL.Method.GET);
                    method.addParam("method", "modifySubscription", false, isQueryParam, false);
                    method.addParam("zaid", String.valueOf(req.getZAID()), false, isQueryParam, false);
                    method.addParam("json", json.toString(), false, isQueryParam, false);
                }

                // The Authorization header is added only for platformcustomer.do: either the
                // caller's own ticket or a partner token from getStoreToken, chosen by
                // plugin.storeapi.use.client.token.
                if(usePlatformCustomerAPI) {
                    LOGGER.log(Level.INFO,"#snowPlugin- using platformcustomer.do endpoint for payment api");
                    Boolean useClientToken = Boolean.parseBoolean(ZDBGlobalSettings.get("plugin.storeapi.use.client.token"));
                    String accessToken = "";
                    if (useClientToken) {
                        LOGGER.log(Level.INFO,"#snowPlugin- using client token for payment api");
                        accessToken = IAMUtil.getCurrentTicket();
                    }else{
                        LOGGER.log(Level.INFO,"#snowPlugin- using partner token for payment api");
                        accessToken = getStoreToken();
                    }
                    method.addHeader("Authorization", "Zoho-oauthtoken " + accessToken, true, false);
                }

                // On 200 only token and dueNow are copied from the store reply, as empty strings
                // when absent, plus soid. Any other status leaves status as failure and logs the
                // body.
                int status = method.execute();
                if (status == 200) {
                    LOGGER.log(Level.INFO, "#snowPlugin- payment api({0}) succeeded with status 200",new Object[]{type});
                    json = method.getResponseAsJSONObject();
                    returnJson.put("status", "success");
                    returnJson.put("token",json.has("token")?json.getString("token"):"");
                    returnJson.put("soid", String.valueOf(soid));
                    returnJson.put("dueNow",json.has("dueNow")?json.getString("dueNow"):"");
                }else{
                    returnJson.put("response","Unexpected Error - Operation Failed");
                    LOGGER.log(Level.WARNING, "#snowPlugin- FETCH TOKEN CALL FAILED, RESPONSE: {0}", new Object[]{method.getResponseAsString()});
                }
            }
             else if (action.equals("AUTHENTICATE"))
            {
                // CONNDBINFOID must be numeric or parsing throws. The zaid for the redirect comes
                // from the current user, while the portal lookup uses the request's domain map.
                long conndbinfoid = Long.parseLong(req.getParameter("CONNDBINFOID"));
                String email = req.getParameter("EMAILID");
                String zaid = IAMUtil.getCurrentUser().getZaid();
                String userId = req.getParameter("USERID");
                String userName = req.getParameter("USERNAME");
                String firstName = req.getParameter("FIRSTNAME");
                String lastName = req.getParameter("LASTNAME");
                // The domain map is cast to PluginDomainMap, so this action only works on plugin
                // domains; another map type throws ClassCastException and ends in failure.
                PluginDomainMap dm = (PluginDomainMap) req.getDomainMap();
                // Looks up the portal user by email with the domain's ACP secret. If the user is
                // absent, one is created with PORTAL auth, mail suppressed, and the current user's
                // language, then fetched back.
                AccountsProto.Account.User user = ZRClientPortalAPI.getClientUser(dm.getZAID(), email, dm.getACPSecretKey());
                if(user == null)
                {
                    AuthHeader ah = new AuthHeader();
                    ah.setAcpSecret(dm.getACPSecretKey());
                    URI clientUser = Accounts.getUserURI(req.getZAID()).setAuthHeader(ah).addHeader(RESTConstants.HTTPHeader.DISABLE_MAIL.getName(), "true").POST(
                            AccountsProto.Account.User.newBuilder().setAuthType("PORTAL").addUserEmail(AccountsProto.Account.User.UserEmail.newBuilder().setEmailId(email))
                                    .setLanguageCode(IAMUtil.getCurrentUser().getLanguage()).setDisplayName(userName).setFirstName(firstName).setLastName(lastName).build());
                    user = (AccountsProto.Account.User) clientUser.GET();
                }

                Long userZuid = Long.parseLong(user.getZuid());
                //Populate correct user id only if one doesn't exist
                String pluginUserId = ZDBUserProps.getUserProp("snow.plugin.userid", userZuid);
                // Both flags are reported before any binding, so the caller learns whether access
                // was already requested and whether the account owner is on the free plan, even
                // when the email check fails.
                String isAccessRequested = ZDBUserProps.getUserProp("snow.plugin.access.requested", userZuid);
                returnJson.put("accessRequested", (isAccessRequested!=null && isAccessRequested.equals("true")));
                returnJson.put("isFreePlanUser", ZDBPaymentAPI.isFreePlan(IAMUtil.getCurrentUser().getZUID(), req));
                long newUserZuid = userZuid;
                // First login binds the ServiceNow user id to this portal user in its own
                // transaction. Later logins must present the same id; a different one returns
                // emailMismatch before any share check.
                if((pluginUserId==null || pluginUserId.equals("")) && !userId.equals("")){
                    ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
                        ZDBUserProps.updateUserProp("snow.plugin.userid", userId, newUserZuid);
                        return true;
                    };
                    ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
                }
                else if(!pluginUserId.equals(userId))
                {
                    // Returned before the license and share checks, so a mismatched user receives
                    // no admin list.
                    returnJson.put("message", "emailMismatch");
                    resp.setContentType("text/plain; charset=UTF-8");
                    resp.getWriter().println(returnJson.toString());
                    return;
                }
                PluginData data = new PluginData(conndbinfoid);
                boolean validUser = false;
                // Shared users of the workspace arrive as one comma-separated string. The email
                // must be in that list or equal the plugin admin email, and also be in the plan's
                // active-user list for this zaid.
                ArrayList<String> shareUsersList = new ArrayList<>(Arrays.asList(ZDBSecurityAPI.fetchSharedUsers(data.dbid, req).split(",")));
                UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(req.getZUID(), req);
                ArrayList<String> allActiveUsers = (ArrayList<String>) upConf.getActiveUsersList().get(req.getZAID());
                if(shareUsersList.contains(email) || email.equals(data.adminEmail))
                {
                    if(allActiveUsers.contains(email))
                        validUser=true;
                    else
                        returnJson.put("message","inactiveUser");
                }
                // inactiveUser from the block above takes precedence. Otherwise a user who is
                // neither shared nor admin gets invalidUser.
                if(!validUser)
                {
                    if(!returnJson.has("message"))
                        returnJson.put("message","invalidUser");
                }
                else
                {
                    String wsUrl = getPluginDomainURL(zaid)+"/workspace/"+data.dbid;
                    String serviceName = IAMProxy.getInstance().getCurrentServiceName();
                    String accountsPortalUrl = IAMProxy.getInstance().getClientServerURL();
                    String redirUrl = accountsPortalUrl+"/accounts/csamlrequest/"+zaid+"?redirect_uri="+URLEncoder.encode(wsUrl)+"&serviceName="+serviceName;
                    returnJson.put("status","success");
                    returnJson.put("redirUrl",redirUrl);
                }
                // On failure the caller gets the admins plus the DB owner, minus the requesting
                // email, as people to ask for access.
                if(returnJson.getString("status").equals("failure"))
                {
                    ArrayList adminUsers = ZDBSecurityAPI.getAdminMemberEmailIds(ZDBSecurityAPI.getAdminMembers(data.dbid, req));
                    adminUsers.add(ZDBSecurityAPI.getDBOwnerEmailId(data.dbid, req));
                    adminUsers.remove(email);
                    returnJson.put("adminsList",new JSONArray(adminUsers));
                }
            }
            else if (action.equals("MANAGEUSERS"))
            {
                String operation = req.getParameter("OPERATION");
                LOGGER.log(Level.INFO, "#snowPlugin- Manage Users api triggered- Operation: {0}", new Object[]{operation});
                // Multiple EMAILIDS values are joined with commas and sent as one ZOHO_EMAILS
                // value; the same joined string is used for the admin check and the mail
                // recipient.
                String email = String.join(",", req.getParameterValues("EMAILIDS"));
                long conndbinfoid = Long.parseLong(req.getParameter("CONNDBINFOID"));
                PluginData data = new PluginData(conndbinfoid);
                String zaid = IAMUtil.getCurrentUser().getZaid();
                // The admin state is taken before the change, so a deactivation can remove the
                // ServiceNow admin role first.
                boolean isAdmin = ZDBSecurityAPI.getAdminMemberEmailIds(ZDBSecurityAPI.getAdminMembers(data.dbid, req)).contains(email)||ZDBSecurityAPI.getDBOwnerEmailId(data.dbid,req).equals(email);
                PostMethod post = new PostMethod(getPluginDomainURL(zaid)+"/integapi");
                post.addRequestHeader("Authorization", "Zoho-oauthtoken " + IAMUtil.getCurrentTicket());
                post.addParameter("ZOHO_API_VERSION","1.0");
                post.addParameter("ZOHO_ERROR_FORMAT","JSON");
                post.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
                post.addParameter("ZOHO_DOMAINNAME", ZDBDomainAPI.getDomainNameFromZAID(zaid));
                post.addParameter("ZOHO_EMAILS",email);
                post.addParameter("ZOHO_ACTION",operation);
                // The users_count changes only adjust the numbers returned to the caller. With
                // limit 5 and count 5, 5-5>0 is false, so activation falls to the license-exceeded
                // branch, as does any unknown OPERATION.
                if (operation.equals("ACTIVATEUSER") && data.users_limit-data.users_count>0)
                    data.users_count++;
                else if (operation.equals("DEACTIVATEUSER"))
                {
                    // For a deactivated admin the ServiceNow role is removed before the analytics
                    // call, and the removal stays even if that call later fails.
                    if(isAdmin)
                    {
                        LOGGER.log(Level.INFO,"#snowPlugin- Admin User is being deactivated. Removing role on servicenow.");
                        updateUserRole(new SNowDBInfo(conndbinfoid),"REMOVEDBOWNER",email);
                    }
                    data.users_count--;
                }
                else
                {
                    // Returns the user and row usage next to the limits so the caller can show why
                    // activation was refused.
                    LOGGER.log(Level.INFO,"#snowPlugin- Activate user api triggered when users count is at maximum");
                    returnJson.put("response","license exceeded");
                    returnJson.put("limit",data.users_limit);
                    returnJson.put("used",String.valueOf(data.users_count));
                    returnJson.put("rowsUsed",String.valueOf(ZRResource.getRowCountOfDB(data.dbid)));
                    returnJson.put("rowsLimit",String.valueOf(ZDBPaymentAPI.getAllowedNoOfRows(IAMUtil.getCurrentUser().getZUID(), req)));
                    resp.setContentType("text/plain; charset=UTF-8");
                    resp.getWriter().println(returnJson.toString());
                    return;
                }
                // Nothing is written to returnJson for a non-200 status, so the reply stays
                // failure without a response text.
                HttpClient client=new HttpClient();
                ConnectorUtil.setProxyForLocalDBExtConnection(client);
                int status = client.executeMethod(post);
                if(status==200)
                {
                    LOGGER.log(Level.INFO,"#snowPlugin- Role change successful on analytics side");
                    String mailType="deactivation", fromAddress, replyTo, eMailSuffix, message, subject, toAddress;
                    // After reactivation the admin state is read again, since the user's role is
                    // only visible once the analytics call has succeeded; admins get the
                    // ServiceNow role back.
                    if(operation.equals("ACTIVATEUSER")) {
                        mailType= "reactivation";
                        isAdmin = ZDBSecurityAPI.getAdminMemberEmailIds(ZDBSecurityAPI.getAdminMembers(data.dbid, req)).contains(email)||ZDBSecurityAPI.getDBOwnerEmailId(data.dbid,req).equals(email);
                        if(isAdmin){
                            LOGGER.log(Level.INFO,"#snowPlugin- admin user is being reactivated. Adding role on servicenow.");
                            updateUserRole(new SNowDBInfo(conndbinfoid),"ADDDBOWNER",email);
                        }
                    }
                    // The mail text comes from the domain's templates keyed by mailType,
                    // deactivation or reactivation. The message also gets a link to the plugin
                    // explorer page on the domain's INSTANCE.
                    ZDBDomainMap dm = (ZDBDomainMap)ZDBDomainAPI.getDomainMapFromZAID(req.getZAID());
                    subject= dm.getMailContent(req, "plugin.user."+mailType+".subject");
                    message= dm.getMailContent(req, "plugin.user."+mailType+".message", dm.domainMap.get("INSTANCE")+"/nav_to.do?uri=%2Fx_manen_analytics_explorer.do");
                    toAddress=email;
                    replyTo=fromAddress= dm.getSupportMailId(null);
                    eMailSuffix=dm.getEMailSuffix(req);
                    // The mail is sent before success is set, so a send exception makes the whole
                    // action reply failure even though the role change already happened.
                    ZDBMailUtil.send(subject, message, toAddress, replyTo, fromAddress, true, true, eMailSuffix,null, "system_generated", dm.getDomainName(),null);
                    LOGGER.log(Level.INFO,"#snowPlugin- Role change mail sent");
                    returnJson.put("status","success");
                    returnJson.put("response",post.getResponseBodyAsString());
                    returnJson.put("limit",data.users_limit);
                    returnJson.put("used",String.valueOf(data.users_count));
                    returnJson.put("rowsUsed",String.valueOf(ZRResource.getRowCountOfDB(data.dbid)));
                    returnJson.put("rowsLimit",String.valueOf(ZDBPaymentAPI.getAllowedNoOfRows(IAMUtil.getCurrentUser().getZUID(), req)));
                }
            }
            else if (action.equals("ADDORREMOVEADMIN"))
            {
                // Admin add or remove for one or more users on the workspace of the given
                // connector DB info.
                long conndbinfoid = Long.parseLong(req.getParameter("CONNDBINFOID"));
                String emails = String.join(",", req.getParameterValues("EMAILIDS"));
                String operation = req.getParameter("OPERATION");
                LOGGER.log(Level.INFO, "#snowPlugin- Change Admin Role api triggered. Operation :{0}", new Object[]{operation});
                PluginData data = new PluginData(conndbinfoid);
                SNowDBInfo info = new SNowDBInfo(conndbinfoid);

                // The license check counts the emails against free slots and applies to both add
                // and remove. With limit 10, used 8 and three emails, 2 < 3, so the call is
                // refused.
                if (data.users_limit-data.users_count < req.getParameterValues("EMAILIDS").length)
                {
                    LOGGER.log(Level.INFO,"#snowPlugin- Number of users tried to add as admins exceeds the available license limit");
                    returnJson.put("response","license exceeded");
                    returnJson.put("limit",data.users_limit);
                    returnJson.put("used",String.valueOf(data.users_count));
                    resp.setContentType("text/plain; charset=UTF-8");
                    resp.getWriter().println(returnJson.toString());
                    return;
                }
                String zaid = IAMUtil.getCurrentUser().getZaid();
                PostMethod post = new PostMethod(getPluginDomainURL(zaid)+"/integapi");
                post.addRequestHeader("Authorization", "Zoho-oauthtoken " + IAMUtil.getCurrentTicket());
                post.addParameter("ZOHO_API_VERSION","1.0");
                post.addParameter("ZOHO_ERROR_FORMAT","JSON");
                post.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
                post.addParameter("ZOHO_DOMAINNAME", ZDBDomainAPI.getDomainNameFromZAID(zaid));
                post.addParameter("DBID",String.valueOf(data.dbid));
                post.addParameter("ZOHO_EMAILS",emails);
                post.addParameter("ZOHO_ACTION",operation);
                // The invite mail parameter is set for both operations; only the subject and
                // message differ between ADDDBOWNER and other operations.
                post.addParameter("ZOHO_INVITE_MAIL","true");
                String subject="", message="";
                String userName = req.getParameter("USERNAME");

                // ADDDBOWNER mails an invitation naming USERNAME and linking to the explorer page
                // on the ServiceNow instance. Any other operation uses the admin-change notice
                // without a link.
                if(operation.equals("ADDDBOWNER"))
                {
                    String link = info.getInstanceUrl() + "/nav_to.do?uri=%2Fx_manen_analytics_explorer.do";
                    subject = I18NAPI.get(req).g("servicenow.zrpt.invitemsg.addadminusr.subject");
                    message = I18NAPI.get(req).f("servicenow.zrpt.invitemsg.addadminusr.msg", userName, link);
                }
                else
                {
                    subject = I18NAPI.get(req).g("servicenow.zrpt.mailnotsend.add_admin_user_subject");
                    message = I18NAPI.get(req).f("servicenow.zrpt.mailnotsend.addadminiusr.msg", userName);
                }

                post.addParameter("ZOHO_MAIL_SUBJECT",subject);
                post.addParameter("ZOHO_MAIL_MESSAGE",message);
                HttpClient client=new HttpClient();
                ConnectorUtil.setProxyForLocalDBExtConnection(client);
                // ServiceNow roles change only after the analytics side returns 200, so a failed
                // call leaves both sides unchanged.
                int status = client.executeMethod(post);
                if(status==200)
                {
                    LOGGER.log(Level.INFO,"#snowPlugin- Role change api call succeeded");
                    returnJson.put("response",post.getResponseBodyAsString());
                    // updateUserRole runs before success is set; if it throws, the reply becomes
                    // failure even though the analytics roles have already changed.
                    updateUserRole(info,operation,emails);
                    returnJson.put("status","success");
                }
            }
            else if(action.equals("GETUSERSLIST"))
            {
                String conndbinfoid = req.getParameter("CONNDBINFOID");
                String currentUser = req.getParameter("USERID");
                LOGGER.log(Level.INFO,"#snowPlugin- get userslist api triggered by user(servicenow userid): {0}",new Object[]{currentUser});
                PluginData data = new PluginData(Long.parseLong(conndbinfoid));
                // The count is taken from PluginData at the start and returned as used.
                int count = data.users_count;
                JSONArray out= new JSONArray();
                // Each row is read as [email, state, role label]; the map keys rows by email, so a
                // duplicate email keeps only its last row.
                ArrayList<Object[]> dbowners = ZDBReportAPIMetaData.getUsers(req);
                SNowDBInfo info = new SNowDBInfo(Long.parseLong(conndbinfoid));
                Map<String,Object[]> usersList = new HashMap<>();
                dbowners.forEach(o -> usersList.put(String.valueOf(o[0]),o));
                String emails = StringUtils.join(usersList.keySet(),',');
                // ServiceNow is asked about all these emails at once. If that call fails, an empty
                // array comes back and every user below is listed as Non-existent User.
                JSONArray snowUserDetails = getUserDetailsFromEmails(info,emails);
                // Users matched on ServiceNow get their user_name as id and are removed from the
                // map, so the second loop only sees unmatched emails. A ServiceNow email with no
                // local row is skipped.
                snowUserDetails.forEach(o -> {
                    JSONObject user = (JSONObject) o;
                    String em = user.getString("email");
                    Object[] userDetails = usersList.get(em);
                    if(userDetails==null)
                        return;
                    // Role labels are mapped as User to User, Admin to Account Admin, and anything
                    // else to Admin; the unmatched loop below maps anything but User to Admin.
                    String role = userDetails[2].equals("User")?"User":(userDetails[2].equals("Admin")?"Account Admin":"Admin");
                    out.put(new JSONObject().put("email",em).put("state",usersList.get(em)[1]).put("role",role).put("id",user.getString("user_name")));
                    usersList.remove(em);
                });
                usersList.forEach((k,v)->{
                    String role = v[2].equals("User")?"User":"Admin";
                    out.put(new JSONObject().put("email",k).put("state",v[1]).put("role",role).put("id","Non-existent User"));
                });

                long zuId = IAMUtil.getCurrentUser().getZUID();
                long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
                JSONObject planDetails = new JSONObject();
                planDetails.put("soid", String.valueOf(soid));
                planDetails.put("zuid", String.valueOf(zuId));
                planDetails.put("profileId", ZDBPaymentAPI.getUserProfileId(zuId, req));
                // The plan details match getSubscriptionDetails: the trial plan id is taken for
                // the plan key 18.
                planDetails.put("trialPlanId", ZDBPaymentCache.getTrialPlanId(ZDBPaymentCache.getPlanId(18)));
                planDetails.put("isPaidPlanUser", ZDBPaymentAPI.isPaidPlanUser(req));
                planDetails.put("isFreePlanUser", ZDBPaymentAPI.isFreePlan(zuId, req));
                returnJson.put("planDetails",planDetails);
                returnJson.put("status","success");
                returnJson.put("response",out);
                returnJson.put("limit",String.valueOf(data.users_limit));
                returnJson.put("used",String.valueOf(count));
                returnJson.put("rowsUsed",String.valueOf(ZRResource.getRowCountOfDB(data.dbid)));
                returnJson.put("rowsLimit",String.valueOf(ZDBPaymentAPI.getAllowedNoOfRows(zuId, req)));
                Object userPlanDet[] = (Object[]) ZDBPaymentAPI.getUserPlanAsArray(zuId,req);
                // The renewal date is element 8 of the plan array returned by getUserPlanAsArray
                // and is cast to String.
                returnJson.put("renewal_date",(String)userPlanDet[8]);
            }
            else if (action.equals("INITIATESNOWINTEG"))
            {
                // Receiving end of the forwarded INITIATESNOWINTEG call: the token parameters
                // added by the proxy branch arrive here, and the current user's zaid picks the
                // tenant.
                String clId =  req.getParameter("CLIENT_ID");
                String clSecret = URLDecoder.decode(req.getParameter("CLIENT_SECRET"));
                String instance = req.getParameter("INSTANCE_URL");
                String accessToken = req.getParameter("ACCESS_TOKEN");
                String refreshToken = req.getParameter("REFRESH_TOKEN");
                // doIntegration catches its own exceptions and reports progress to the instance,
                // so this branch leaves returnJson at failure whatever the outcome.
                doIntegration(clId, clSecret, instance, accessToken, refreshToken, IAMUtil.getCurrentUser().getZaid(), req.getParameter("USER_DATA"));
            }
            else if (action.equals("DELETEUSERS"))
            {
                long conndbinfoid = Long.parseLong(req.getParameter("CONNDBINFOID"));
                String email = req.getParameter("EMAILID");
                LOGGER.log(Level.INFO,"#snowPlugin- Delete User api triggered. Deleting the user {0}",new Object[]{email});
                PluginData data = new PluginData(conndbinfoid);
                String zaid = IAMUtil.getCurrentUser().getZaid();
                // The admin list is read before removal, so the role can still be taken off on
                // ServiceNow once the user is gone.
                ArrayList adminUsers = ZDBSecurityAPI.getAdminMemberEmailIds(ZDBSecurityAPI.getAdminMembers(data.dbid, req));
                PostMethod post = new PostMethod(getPluginDomainURL(zaid)+"/integapi");
                post.addRequestHeader("Authorization", "Zoho-oauthtoken " + IAMUtil.getCurrentTicket());
                post.addParameter("ZOHO_ACTION","REMOVEUSER");
                post.addParameter("ZOHO_API_VERSION","1.0");
                post.addParameter("ZOHO_ERROR_FORMAT","JSON");
                post.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
                post.addParameter("ZOHO_EMAILS",email);
                post.addParameter("ZOHO_DOMAINNAME",ZDBDomainAPI.getDomainNameFromZAID(zaid));
                HttpClient client=new HttpClient();
                ConnectorUtil.setProxyForLocalDBExtConnection(client);
                // REMOVEUSER is sent for the single EMAILID. The ServiceNow role is removed only
                // after a 200 and only if the email was an admin.
                int status = client.executeMethod(post);
                if(status==200)
                {
                    LOGGER.log(Level.INFO,"#snowPlugin- Delete user api succeeded");
                    if(adminUsers.contains(email))
                    {
                        LOGGER.log(Level.INFO,"#snowPlugin- Removing the role on servicenow for the user {0}",new Object[]{email});
                        updateUserRole(new SNowDBInfo(conndbinfoid),"REMOVEDBOWNER",email);
                    }
                    returnJson.put("status", "success");
                    returnJson.put("response","Successfully removed User");
                    returnJson.put("limit",data.users_limit);
                    // Used users are counted again from active shared users of the current user
                    // after the removal, not from PluginData.
                    int count = (int)ZRResource.getActiveSharedUserCountForAnUser(IAMUtil.getCurrentUser().getZUID());
                    returnJson.put("used",String.valueOf(count));
                    returnJson.put("rowsUsed",String.valueOf(ZRResource.getRowCountOfDB(data.dbid)));
                    returnJson.put("rowsLimit",String.valueOf(ZDBPaymentAPI.getAllowedNoOfRows(IAMUtil.getCurrentUser().getZUID(), req)));
                }
            }
            else if (action.equals("MAILAPI"))
            {
                // The mail branch settings come from the domain map of the request's zaid. The
                // support address is the default recipient and the requester is the reply-to.
                ZDBDomainMap dm= (ZDBDomainMap) ZDBDomainAPI.getDomainMapFromZAID(req.getZAID());
                String  type = req.getParameter("MAILTYPE");
                LOGGER.log(Level.INFO,"#snowPlugin- MailAPI triggered for the operation: {0}",new Object[]{type});
                String fromAddress = req.getParameter("EMAILID");
                String userName = req.getParameter("USERNAME");
                String mailType = "user_generated";
                String toAddress = dm.getSupportMailId(req);
                String subject = "";
                String message = "";
                String eMailSuffix=dm.getEMailSuffix(req);
                String replyTo = req.getEmailId();
                // In development mode mail goes to the requester instead of support.
                if (ZDBGeneralUtil.isDevelopmentMode())
                    toAddress = req.getEmailId();
                // MAILTYPE picks the content. An unknown type sends a mail with empty subject and
                // message, and the send attempt is still made.
                if(type.equals("GENERAL"))
                {
                    JSONObject mailData = new JSONObject(req.getParameter("MAILDATA"));
                    subject = mailData.getString("subject");
                    message = mailData.getString("message");
                }
                else if(type.equals("CONTACTSUPPORT"))
                {

                    // CONTACTSUPPORT sets a fixed subject by requestType: FEATURE, DEMO, or
                    // anything else as a general request.
                    JSONObject mailData = new JSONObject(req.getParameter("MAILDATA"));
                    String reqType = mailData.getString("requestType");
                    if(reqType!= null && reqType.equals("FEATURE"))
                        subject="ServiceNow marketplace plugin - Feature request";
                    else if(reqType!= null && reqType.equals("DEMO"))
                        subject="ServiceNow marketplace plugin - Demo request";
                    else
                        subject="ServiceNow marketplace plugin - General request";
                    message= mailData.getString("message");
                }
                else if(type.equals("REQUESTACCESS"))
                {
                    // Both request types first mark the portal user as having requested access,
                    // which AUTHENTICATE later reports as accessRequested. A portal user missing
                    // for the email throws.
                    AccountsProto.Account.User user = ZRClientPortalAPI.getClientUser(dm.getZAID(), fromAddress, dm.getACPSecretKey());
                    Long userZuid = Long.parseLong(user.getZuid());
                    ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
                        ZDBUserProps.updateUserProp("snow.plugin.access.requested", "true", userZuid);
                        return true;
                    };
                    ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
                    JSONObject mailData = new JSONObject(req.getParameter("MAILDATA"));
                    // The mail goes to the address given in MAILDATA. It is sent from support with
                    // the requester as reply-to, using the domain's templates with USERNAME.
                    toAddress = mailData.getString("toAddress");
                    replyTo = fromAddress;
                    fromAddress = dm.getSupportMailId(req);
                    mailType = "system_generated";
                    subject= dm.getMailContent(req, "plugin.request.access.subject", userName);
                    message= dm.getMailContent(req, "plugin.request.access.message", userName);
                }
                else if (type.equals("REQUESTACTIVATION"))
                {
                    AccountsProto.Account.User user = ZRClientPortalAPI.getClientUser(dm.getZAID(), fromAddress, dm.getACPSecretKey());
                    Long userZuid = Long.parseLong(user.getZuid());
                    ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
                        ZDBUserProps.updateUserProp("snow.plugin.access.requested", "true", userZuid);
                        return true;
                    };
                    ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
                    JSONObject mailData = new JSONObject(req.getParameter("MAILDATA"));
                    toAddress = mailData.getString("toAddress");
                    replyTo = fromAddress;
                    fromAddress = dm.getSupportMailId(req);
                    mailType = "system_generated";
                    subject= dm.getMailContent(req, "plugin.request.activation.subject", userName);
                    // The activation request mail also links to the plugin subscription page on
                    // the domain's INSTANCE.
                    message= dm.getMailContent(req, "plugin.request.activation.message", userName, dm.domainMap.get("INSTANCE")+"/nav_to.do?uri=%2Fx_manen_analytics_subscription.do");
                }
                // A send failure is logged and swallowed. No status is set in this branch, so the
                // reply keeps its initial status either way.
                try {
                    ZDBMailUtil.send(subject, message, toAddress, replyTo, fromAddress, true, true, eMailSuffix,null, mailType, dm.getDomainName(),null);
                } catch (Exception e) {
                    LOGGER.log(Level.INFO,"#snowPlugin-Failed to send the mail");
                }
            }
        }
        catch(Exception e)
        {   if(e instanceof ZDBException && ((ZDBException)e).isInstanceOf(SNowErrorCodes.SNOW_ACCESS_DENIED))
            returnJson.put("accessDenied","true");
            // An SNOW_ACCESS_DENIED error also sets accessDenied to "true" so the caller can tell
            // it apart. Everything else only logs, and the current returnJson is written below.
            LOGGER.log(Level.INFO,"#snowPlugin-Exception during Plugin action:{0}\n## Cause:{1}",new Object[] {action, e.getMessage()});
            LOGGER.log(Level.SEVERE,"#snowPlugin-## Error Trace:",e);
        }
        // Shared reply for branches that did not return early, including after an exception.
        resp.setContentType("text/plain; charset=UTF-8");
        resp.getWriter().println(returnJson.toString());
    }

    public static String getPluginDomainURL(String zaid) {
        LOGGER.log(Level.INFO, "#snowPlugin- PluginActions.getPluginDomainURL triggered");
        try {
                return "https://"+ZDBDomainAPI.getDomainNameFromZAID(zaid);
        } catch (Exception e) {
            return "";
        }
    }

    protected static String getJWTRedirectURL(String zaid){
        LOGGER.log(Level.INFO, "#snowPlugin- JWTRedirectURL fetched for zaid:{0}", new Object[]{zaid});
        try {
            // The redirect URL comes from a global setting template whose --host-- placeholder is
            // replaced by the zaid's domain. An exception, including a missing setting, gives an
            // empty redirect_uri.
            return (ZDBGlobalSettings.get("snow.client.portal.jwtredirect").replace("--host--",ZDBDomainAPI.getDomainNameFromZAID(zaid)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Scopes come from a setting template with --service-- replaced by the current service name; a
     * missing setting throws here.
     */
    protected static String getClientScopes(){
        return (ZDBGlobalSettings.get("snow.client.portal.scopes").replace("--service--",IAMProxy.getInstance().getCurrentServiceName()));
    }

    protected static String getHostNameFromInstance(String instance){
        return instance.split("//")[1].split(".service-now.com")[0]+"."+PluginConstants.SNOW_PLUGIN_CNAME;
    }

    /**
     * Accepts only URLs whose host ends with .service-now.com (checked in lower case), has a
     * non-empty prefix, and has no user info. Any URL parse failure returns false.
     */
    private static boolean isServiceNowInstance(String instance){
        try {
            java.net.URL url = new java.net.URL(instance);
            String host = url.getHost();
            String suffix = ".service-now.com";
            if(url.getUserInfo() != null || host == null || host.length() <= suffix.length() || !host.toLowerCase().endsWith(suffix)) {
                return false;
            }
            String prefix = host.substring(0, host.length() - suffix.length());
            return getHostNameFromInstance(instance).equals(prefix + "." + PluginConstants.SNOW_PLUGIN_CNAME);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The accounts client-server URL plus a configured path, which still holds a --zaid--
     * placeholder filled in by getUserTokens.
     */
    private static String getClientPortalUrl(){
        String url = IAMProxy.getInstance().getClientServerURL()+ZDBGlobalSettings.get("snow.client.portal.accounts.url");
        // Unless the setting parses as true, the first "https" in the URL becomes "http". A
        // missing setting therefore downgrades.
        Boolean enableHttps = Boolean.parseBoolean(ZDBGlobalSettings.get("plugin.storeapi.clientportal.enablehttps"));
        if(!enableHttps){
            url = url.replaceFirst("https","http");
        }
        return url;
    }

    /**
     * Summarises the caller's plan for the plugin: store ids, paid and free flags, pay frequency,
     * and user usage from the PluginData of CONNDBINFOID.
     */
    private JSONObject getSubscriptionDetails(ZDBRequestHttpImpl req) throws Exception{
        long zuId = IAMUtil.getCurrentUser().getZUID();
        long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        long conndbinfoid = Long.parseLong(req.getParameter("CONNDBINFOID"));
        PluginData data = new PluginData(conndbinfoid);
        JSONObject out = new JSONObject();
        out.put("serviceid",String.valueOf(ZDBPricingConstants.SNOW_PLUGIN_SERVICE_ID));
        out.put("planid",String.valueOf(ZDBPaymentCache.getPlanId(18)));
        out.put("addonid",String.valueOf(ZDBPricingConstants.SNOW_PLUGIN_ADDON_PID));
        out.put("soid",String.valueOf(soid));
        out.put("zuid",String.valueOf(zuId));
        out.put("profileId",ZDBPaymentAPI.getUserProfileId(zuId, req));
        boolean isPaidUser = ZDBPaymentAPI.isPaidPlanUser(req);
        out.put("isPaidPlanUser", isPaidUser);
        //pay frequency check
        String billingPeriod = "0"; //0->Free plan
        // Free users report 0. Paid users map element 9 of the plan array: Monthly to 1, Quarterly
        // to 2, Half-Yearly to 3, and any other value to 4. A failure reading it falls back to 0.
        if(isPaidUser)
        {
            try{
                billingPeriod = (String)((Object[]) ZDBPaymentAPI.getUserPlanAsArray(zuId, req)) [9];
                billingPeriod = "Monthly".equals(billingPeriod) ? "1" : "Quarterly".equals(billingPeriod) ? "2" : "Half-Yearly".equals(billingPeriod) ? "3" : "4";
            }
            catch (Exception e)
            {
                billingPeriod="0";
                LOGGER.log(Level.INFO,"#snowPlugin-Error in getting billing period");
            }
        }
        out.put("payFrequency",billingPeriod);
        out.put("isFreePlanUser", ZDBPaymentAPI.isFreePlan(zuId,req));
        out.put("usersCount", data.users_count);
        out.put("usersLimit", data.users_limit);
        out.put("trialPlanId", ZDBPaymentCache.getTrialPlanId(ZDBPaymentCache.getPlanId(18)));
        out.put("zaid", IAMUtil.getCurrentUser().getZaid());
        return out;
    }

    /**
     * Issues a short-lived HS256 token for the given email, signed with the jwt_secret from the
     * client portal OAuth config. The zaid is found through a SQL lookup of the plugin domain.
     */
    public static String getJWT(String userToken, String domain) throws Exception{
        String email=userToken;
        LOGGER.log(Level.INFO, "#snowPlugin- JWTRedirect called for the domain: {0}", new Object[]{domain});
        // The zaid lookup runs against the share-info namespace. An unknown domain gives a null
        // zaid, and the client portal calls below then act on it.
        String sql=SQLQueryAPI.getSQLString("GetPluginZAIDFromDomain", new Object[][]{{"DOMAIN", domain}});
        String zaid=(String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
        ClientPortalAPI cp = IAMProxy.getInstance().getClientPortalAPI(zaid);
        String creds = cp.getClientPortalConfiguration(zaid, "clientOauthConfig");
        JSONObject clCreds = new JSONObject(creds);
        String key = clCreds.getString("jwt_secret");
        // 4 * 60 * 1000 = 240000 ms. The token is valid from four minutes before issue to four
        // minutes after, in epoch milliseconds under not_before and not_after.
        long JWT_EXPIRY_TIME = 4 * 60 * 1000;
        JSONObject headerjob = new JSONObject();
        headerjob.put("alg", "HS256");
        headerjob.put("typ", "JWT");
        // Header and body are encoded with CodecUtil and joined with a dot; that exact string is
        // what gets signed.
        String ench = CodecUtil.BASE64_ENCODE(headerjob.toString().getBytes(), false);
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("email_verified", true);
        body.put("not_before", System.currentTimeMillis() - JWT_EXPIRY_TIME);
        body.put("not_after", System.currentTimeMillis() + JWT_EXPIRY_TIME);
        String encb = CodecUtil.BASE64_ENCODE(body.toString().getBytes(), false);
        String signPayLoad = ench + "." + encb;

        // The HMAC key and payload bytes use the platform default charset through getBytes().
        SecretKey macKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(macKey);
        byte[] digest = mac.doFinal(signPayLoad.getBytes());
        // The signature is URL-safe Base64 without padding and appended as the third dot-separated
        // part.
        String sig = Base64.encodeBase64URLSafeString(digest);
        String output = ench + "." + encb + "." + sig;
        return output;
    }

    /**
     * Static entry for other classes. The info is cast to SNowDBInfo and all exceptions, including
     * a failed cast, are logged and not rethrown.
     */
    public static void updatePluginUserRole(ConnectorDBInfo info, String operation, String emails)
    {
        LOGGER.log(Level.INFO,"#snowPlugin- Users Role being removed on downgrade call");
        try{
            new PluginActions().updateUserRole((SNowDBInfo) info,operation,emails);
        }
        catch(Exception e)
        {
            LOGGER.log(Level.WARNING,"#snowPlugin-Failed to update the role of the users: {0}\n{1}",new Object[]{emails,e});
        }
    }

    /**
     * Posts {ACTION, EMAILS} as JSON to the plugin's admin-management endpoint on the instance,
     * using the stored ServiceNow access token. The outcome is only logged; callers are not told
     * whether the role changed.
     */
    private void updateUserRole(SNowDBInfo info, String operation, String emails) throws Exception{
        LOGGER.log(Level.INFO,"#snowPlugin- Role Modification api called. Operation:{0}",new Object[]{operation});
        TargetURL post = new TargetURL(info.getInstanceUrl()+"/api/x_manen_analytics/update/manageadmin", TargetURL.Method.POST);
        post.addHeader("Authorization", "Bearer " + info.getAccessToken(), true, false);
        post.addHeader("Content-Type", "application/json", false, false);
        JSONObject params = new JSONObject();
        params.put("ACTION",operation);
        params.put("EMAILS",emails);
        StringEntity entity = new StringEntity(params.toString(), ContentType.APPLICATION_JSON);
        post.setEntity(entity);
        post.execute();
        int status = post.execute();
        // A 200 is treated as success only if result.status in the reply equals "success". Other
        // statuses produce no log entry.
        if(status==200)
        {
            if(post.getResponseAsJSONObject().getJSONObject("result").get("status").equals("success"))
                LOGGER.log(Level.INFO,"#snowPlugin- USER ROLE UPDATED SUCCESSFULLY");
            else
                LOGGER.log(Level.INFO,"#snowPlugin- USER ROLE UPDATING FAILED");
        }
    }

    /**
     * Queries ServiceNow's sys_user table with emailIN and the URL-encoded comma list, asking only
     * for name, user_name and email. A non-200 status logs the reply and returns an empty array.
     */
    private JSONArray getUserDetailsFromEmails(SNowDBInfo info, String emails)throws Exception{

        LOGGER.log(Level.INFO,"#snowPlugin- servicenow api to get user detais from emails is triggered");
        JSONArray userDetails = new JSONArray();
        TargetURL get = new TargetURL(info.getInstanceUrl()+"/api/now/table/sys_user?sysparm_query=emailIN"+ URLEncoder.encode(emails)+"&sysparm_fields=name%2Cuser_name%2Cemail", TargetURL.Method.GET);
        get.addHeader("Authorization", "Bearer " + info.getAccessToken(), true, false);
        get.addHeader("Content-Type", "application/json", false, false);
        get.addHeader("Accept", "application/json", false, false);
        int status = get.execute();
        if(status==200)
        {
            // The result array is returned as is; GETUSERSLIST reads email and user_name from each
            // entry.
            userDetails = (JSONArray) get.getResponseAsJSONObject().get("result");
        }
        else
        {
            LOGGER.log(Level.SEVERE,"#snowPlugin-Failed to fetch users list from servicenow.\nStatus:{0}\nResponse:{1}",new Object[]{status,get.getResponseAsString()});
        }
        return userDetails;
    }

    /**
     * Returns a JSON object whose status is "success" (with access_token), "failure" (IAM answered
     * without a token) or "error" (HTTP failure or exception), with a cause for the last two.
     */
    private static JSONObject getUserTokens(String email, String zaid, Long zuId)
    {
        LOGGER.log(Level.INFO, "#snowPlugin- Accounts access token api triggered");
        JSONObject tokens=null;
        try
        {
            // The client id and secret come from the zaid's client portal OAuth config, the same
            // config getJWT reads its secret from.
            ClientPortalAPI cp = IAMProxy.getInstance().getClientPortalAPI(zaid);
            String creds = cp.getClientPortalConfiguration(zaid, "clientOauthConfig");
            JSONObject clCreds = new JSONObject(creds);
            String url = getClientPortalUrl().replace("--zaid--",zaid);
            String grantType = "client_mobile_sso";

            // A stored refresh token switches the grant to refresh_token and the endpoint from
            // mobile/remote/auth to token. The value is kept encrypted in user props and decrypted
            // before sending.
            String refresh_token =  ZDBUserProps.getUserProp("snow.plugin.refresh_token", zuId);
            if(refresh_token!=null && !refresh_token.equals("")){
                LOGGER.log(Level.INFO,"#snowPlugin- refresh token available, hence using it instead of generating new access token");
                grantType = "refresh_token";
                url=url.replace("mobile/remote/auth","token");
                refresh_token = EARUtil.decrypt(refresh_token);
            }
            else{
                LOGGER.log(Level.INFO,"#snowPlugin- refreshtoken unavailable, hence generating a new pair");
                refresh_token = "";
            }

            // plugin.secure.params.enable decides the third addParam flag for the client id and
            // secret. The refresh token always passes true.
            Boolean secureTokens = Boolean.parseBoolean(ZDBGlobalSettings.get("plugin.secure.params.enable"));

            TargetURL method = new TargetURL(url, TargetURL.Method.POST);
            method.addParam("client_id", clCreds.getString("client_id"), secureTokens,false,false);
            method.addParam("client_secret", clCreds.getString("client_secret"), secureTokens,false,false);
            method.addParam("redirect_uri",getJWTRedirectURL(zaid),false,false,false);
            method.addParam("grant_type",grantType,false,false,false);
            method.addParam("refresh_token",refresh_token,true,false,false);
            method.addParam("scope",getClientScopes(),false,false,false);
            // user_token carries the email; for client_mobile_sso the accounts side presumably
            // resolves it through the JWT redirect URI sent with it.
            method.addParam("user_token",email,false,false,false);
            int status = method.execute();
            if(status==200)
            {
                LOGGER.log(Level.INFO,"#snowPlugin- Token generation api returned 200 status");
                tokens=method.getResponseAsJSONObject();
                // If the refresh grant is rejected with unconfirmed_user or invalid_code, one new
                // client_mobile_sso request is made on the original URL without the refresh token.
                // A second failure is only logged, and the first reply is then judged below.
                if(tokens.has("error") && (tokens.getString("error").equals("unconfirmed_user") || tokens.getString("error").equals("invalid_code"))){
                    LOGGER.log(Level.INFO,"#snowPlugin-Error from IAM : {0}",new Object[]{tokens.toString()});
                    LOGGER.log(Level.INFO,"#snowPlugin- Generating a new token pair as there was an error with the previous call");
                    url = getClientPortalUrl().replace("--zaid--",zaid);
                    method = new TargetURL(url, TargetURL.Method.POST);
                    method.addParam("client_id", clCreds.getString("client_id"),secureTokens,false,false);
                    method.addParam("client_secret", clCreds.getString("client_secret"),secureTokens,false,false);
                    method.addParam("redirect_uri",getJWTRedirectURL(zaid),false,false,false);
                    method.addParam("grant_type","client_mobile_sso",false,false,false);
                    method.addParam("scope",getClientScopes(),false,false,false);
                    method.addParam("user_token",email,false,false,false);
                    status = method.execute();
                    if(status==200)
                    {
                        LOGGER.log(Level.INFO, "#snowPlugin- Second call to IAM returned in a 200 status");
                        tokens = method.getResponseAsJSONObject();
                    }
                    else
                    {
                        LOGGER.log(Level.SEVERE,"#snowPlugin-Failed to Generate access token for plugin user\nStatus:{0}\nResponse:{1}",new Object[]{status,method.getResponseAsString()});
                    }
                }
                // Any reply with access_token counts as success. A new refresh token is stored
                // encrypted for the zuid in its own transaction, so the next call can use the
                // refresh grant.
                if(tokens.has("access_token")) {
                    LOGGER.log(Level.INFO, "#snowPlugin- access token generated successfully");
                    if (tokens.has("refresh_token")) {
                        String refToken = tokens.getString("refresh_token");
                        ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                            ZDBUserProps.updateUserProp("snow.plugin.refresh_token", EARUtil.encrypt(refToken), zuId);
                            return true;
                        }, null);
                        LOGGER.log(Level.INFO, "#snowPlugin-Updated refresh token in userprops for plugin user : {0}",new Object[]{zuId});
                    }
                    tokens.put("status", "success");
                }
                else
                {
                    LOGGER.log(Level.INFO,"#snowPlugin-Response from IAM : {0}",new Object[]{tokens.toString()});
                    tokens.put("status", "failure");
                    tokens.put("cause", "AccessToken not fetched");
                }
            }
            else if (status==502)
            {
                // A 502 is reported as error with a fixed cause; other non-200 statuses use the
                // raw response body as the cause.
                LOGGER.log(Level.WARNING, "#snowPlugin-BAD_GATEWAY- IAM Client Portal possibly down");
                tokens = new JSONObject().put("status","error").put("cause","IAM Client Portal down");
            }
            else
            {
                LOGGER.log(Level.WARNING,"#snowPlugin-HttpStatus :{0}\nResponse:{1}",new Object[]{status,method.getResponseAsString()});
                tokens = new JSONObject().put("status","error").put("cause",method.getResponseAsString());
            }
        }
        catch(Exception e)
        {
            // Any exception, such as a missing client_id in the config or a missing setting, gives
            // error with a generic cause instead of being rethrown.
            tokens = new JSONObject().put("status","error").put("cause","Un-expected Error");
            LOGGER.log(Level.SEVERE,"#snowPlugin-FAILED TO GENERATE CLIENT USER TOKENS ", e);
        }
        return tokens;
    }

    /**
     * Accepts the bearer token only if it decrypts into exactly four parts, the zaid's domain is a
     * plugin domain, and a stored plugin row matches the instance, plugin id and connector id from
     * the token.
     */
    private boolean validateUser(ZDBRequestHttpImpl req)
    {
        // This line is outside the try, so a missing Authorization header or one without "Bearer "
        // throws to doPost's catch instead of returning false.
        String token = req.getHeader("Authorization").split("Bearer ")[1];
        try
        {
            String[] data = EARUtil.decrypt(token).split("\\.");
            if(data.length!=4)
                return false;
            String zaid = (String) ZDBGeneralUtil.base64StringToObject(String.valueOf(data[3]));
            // dm is null when the zaid's domain is not among the plugin domain maps; that is
            // checked together with the SQL result below.
            ZDBDomainMap dm = (ZDBDomainMap) ZDBDomainAPI.getPluginDMMaps().get(ZDBDomainAPI.getDomainNameFromZAID(zaid));
            long connDBInfoId = Long.parseLong((String) ZDBGeneralUtil.base64StringToObject(String.valueOf(data[2])));
            // Parts 0, 1 and 2 are the instance, plugin id and connector DB info id, each
            // base64-serialized. The plugin id and connector id must parse as longs.
            String sql = SQLQueryAPI.getSQLString("getPluginDataToValidate", new Object[][]{{"INSTANCE", ZDBGeneralUtil.base64StringToObject(String.valueOf(data[0]))},
                    {"PLUGINID",Long.parseLong((String) ZDBGeneralUtil.base64StringToObject(String.valueOf(data[1])))},
                    {"CONNDBINFOID",connDBInfoId}});
            Object[] details = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(connDBInfoId));
            // An empty or missing row, or an unknown domain, rejects the token; any decode or SQL
            // exception is logged and also rejects it.
            if(details==null || details.length==0 || dm==null) {
                LOGGER.log(Level.INFO, "#snowPlugin- Invalid User- user details unavailable");
                return false;
            }
        }
        catch(Exception e)
        {
            LOGGER.log(Level.WARNING, "#snowPlugin- Invalid User- exception orrured",e);
            return false;
        }
        LOGGER.log(Level.INFO, "#snowPlugin- User Validated");
        return true;
    }

    /**
     * Completes or restores the ServiceNow integration for a tenant. It reports progress and
     * status through instance properties and does not throw; failures set progress 0 and status 3.
     */
    protected static void doIntegration(String clientId, String clientSecret, String instance, String accessToken, String refreshToken, String zaId, String userData) {
        LOGGER.log(Level.INFO, "#snowPlugin- doIntegration method called");
        try {
            Long zuid = ZDBDomainAPI.getAdminZUIDFromZAID(zaId);
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
            // Stops without any update when the admin has no service-org id or the lookup returns
            // -9753, so no progress is reported in that case.
            if(zsoId==null || zsoId==-9753L)
            {
                return;
            }
            // Later SQL and DB work in this thread runs against this service-org's domain.
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
            // quotes in the instance value are doubled so it stays inside the SQL literal
            String safeInstance = instance == null ? null : instance.replace("'", "''");
            // A null instance becomes the text null inside the quotes and matches no real row.
            String checkSql = "select CONNDBINFOID from PluginDetails where instance='" + safeInstance + "'";
            Object res = SQLQueryAPI.getFirstValue(checkSql, new RptSQLAdapter(zsoId.toString()));
            String admin_email = ZDBZIDUtil.getEmailIdFromZUID(zuid);
            // An existing row means a reconnect. The OAuth credentials and tokens are stored again
            // and the plugin details refreshed, all in one new transaction, and then progress 100
            // and status 1 are pushed to the instance.
            if (res != null)
            {
                LOGGER.log(Level.INFO,"#snowPlugin-##Plugin Integration already exists. Restoring token on ServiceNow.\nZAID:{0}\nZUID:{1}",new Object[]{zaId,zuid});
                ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
                    ConnectorUtil.updConnOAuthInfo(zuid, (Long)res, "servicenow.consumer.key", EARUtil.encrypt(clientId));
                    ConnectorUtil.updConnOAuthInfo(zuid, (Long)res, "servicenow.consumer.secret", EARUtil.encrypt(clientSecret));
                    // Only the refresh token and encrypted client credentials are stored; the
                    // current ServiceNow access token is used for the property updates but not
                    // saved here.
                    SNowUtil.updateSNowDBInfo((Long)res, "OAuth 2.0",instance , null + "", null + "", admin_email, EARUtil.encrypt(refreshToken));
                    SNowDBInfo info = new SNowDBInfo((Long) res);
                    PluginData data = new PluginData((Long)res);
                    SNowUtil.updatePluginDetails(info, data.pid);
                    SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "progress", new JSONObject().put("prop_value", "100"));
                    SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "status", new JSONObject().put("prop_value", "1"));
                    return true;
                };
                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
            }
            else
            {
                LOGGER.log(Level.INFO,"#snowPlugin-##Plugin- No integration exists. Adding schedule to do fresh Integration.");
                // No row means a fresh integration. A scheduled task keyed by the instance
                // receives the credentials and tokens, with tokens encrypted, plus an access token
                // for the admin; the ServiceNow user id is stored, and progress is set to 20.
                ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
                    HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
                    addtnlParamsMap.put("ZUID", new String[]{String.valueOf(zuid), "java.lang.String"});
                    addtnlParamsMap.put("CLIENT_ID", new String[]{clientId, "java.lang.String"});
                    addtnlParamsMap.put("CLIENT_SECRET", new String[]{clientSecret, "java.lang.String"});
                    addtnlParamsMap.put("INSTANCE_URL", new String[]{instance, "java.lang.String"});
                    // If getUserTokens returns no access_token, getString throws inside the
                    // transaction. The schedule is then not added and the catch below reports
                    // status 3.
                    addtnlParamsMap.put("CURRENT_TOKEN", new String[]{getUserTokens(admin_email, zaId,zuid).getString("access_token"), "java.lang.String"});
                    addtnlParamsMap.put("ACCESS_TOKEN", new String[]{EARUtil.encrypt(accessToken), "java.lang.String"});
                    addtnlParamsMap.put("REFRESH_TOKEN", new String[]{EARUtil.encrypt(refreshToken), "java.lang.String"});
                    addtnlParamsMap.put("ADMIN_EMAIL", new String[]{admin_email, "java.lang.String"});
                    addtnlParamsMap.put("USER_DATA", new String[]{userData, "java.lang.String"});
                    // The schedule is registered on the connector thread pool with the instance as
                    // its name, so a second fresh attempt for the same instance updates the same
                    // schedule.
                    ZDBSchedulerUtil.updateScheduleWithAddtnlParams(instance, "java.lang.String", "2_Minutes", SNowCommonInfo.PLUGIN_SCH_DETAILS, true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
                    // Stores the ServiceNow userId from USER_DATA for the admin zuid, so
                    // AUTHENTICATE later compares against it.
                    ZDBUserProps.updateUserProp("snow.plugin.userid", new JSONObject(userData).getString("userId"), zuid);
                    SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "progress", new JSONObject().put("prop_value", "20"));
                    return true;
                };
                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
                // Status 0 is set only after the transaction commits, so the instance sees
                // progress 20 with status 0 while the scheduled task runs.
                SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "status", new JSONObject().put("prop_value", "0"));
                LOGGER.log(Level.INFO, "#snowPlugin- Successfully added one time schedule to do the initial integration");
            }
        } catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, "#snowPlugin-Failed to do integration with Servicenow", e);   //No I18N
            try
            {
                LOGGER.log(Level.INFO, "#snowPlugin-Updating status for retry on servicenow");
                // The retry markers are pushed best-effort; if the instance cannot be reached,
                // this second failure is only logged.
                SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "progress", new JSONObject().put("prop_value", "0"));
                SNowUtil.checkAndUpdate(instance, accessToken, "prop_key", "status", new JSONObject().put("prop_value", "3"));
            }
            catch(Exception ex)
            {
                LOGGER.log(Level.WARNING, "#snowPlugin-Failed to update the retry status on servicenow",ex);
            }
        }
    }


    /**
     * Gets a partner access token through the refresh_token grant at the IAM token endpoint, using
     * the encrypted client id, secret and refresh token from global settings.
     */
    protected static String getStoreToken(){
        LOGGER.log(Level.INFO, "#snowPlugin- partner token being used");
        String access_token = "";
        try{
            TargetURL url = new TargetURL(IAMProxy.getIAMServerURL() + "/oauth/v2/token", TargetURL.Method.POST);
            url.addParam("client_id", EARUtil.decrypt(ZDBGlobalSettings.get("plugin.storeapi.partner.clientid")), true, false, false);
            url.addParam("client_secret", EARUtil.decrypt(ZDBGlobalSettings.get("plugin.storeapi.partner.clientsecret")), true, false, false);
            url.addParam("redirect_uri", ZDBGlobalSettings.get("plugin.storeapi.partner.redirecturl"), false, false, false);
            url.addParam("grant_type", "refresh_token", false, false, false);
            url.addParam("refresh_token", EARUtil.decrypt(ZDBGlobalSettings.get("plugin.storeapi.partner.refreshtoken")), true, false, false);
            int status = url.execute();
            // A 200 without access_token, any other status, or an exception all give an empty
            // string. PAYMENTHANDLING then sends an Authorization header with no token value.
            if (status == 200) {
                JSONObject resp = url.getResponseAsJSONObject();
                access_token = resp.has("access_token")?resp.getString("access_token"):"";
            } else
                LOGGER.log(Level.SEVERE, "#snowPlugin-Failed to generate Token for Store Partner account.\nStatus:{0}\nResponse:{1}", new Object[]{status, url.getResponseAsString()});
        }catch (Exception e) {
            LOGGER.log(Level.SEVERE, "#snowPlugin-Failed to generate Token for Store Partner account",e);
        }

        return access_token;
    }

}
