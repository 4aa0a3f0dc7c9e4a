package com.zoho.reports.connector.salesforce;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.security.ZDBPermissionConstants;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.sforce.async.AsyncApiException;
import com.sforce.async.AsyncExceptionCode;
import com.sforce.async.BulkConnection;
import com.sforce.async.ConcurrencyMode;
import com.sforce.async.ContentType;
import com.sforce.async.JobInfo;
import com.sforce.async.OperationEnum;
import com.sforce.soap.partner.Connector;
import com.sforce.soap.partner.DescribeGlobalResult;
import com.sforce.soap.partner.DescribeGlobalSObjectResult;
import com.sforce.soap.partner.DescribeSObjectResult;
import com.sforce.soap.partner.Field;
import com.sforce.soap.partner.FieldType;
import com.sforce.soap.partner.PartnerConnection;
import com.sforce.soap.partner.QueryResult;
import com.sforce.soap.partner.fault.InvalidSObjectFault;
import com.sforce.soap.partner.fault.LoginFault;
import com.sforce.soap.partner.fault.UnexpectedErrorFault;
import com.sforce.soap.partner.sobject.SObject;
import com.sforce.ws.ConnectionException;
import com.sforce.ws.ConnectorConfig;
import com.zoho.reports.connector.ConnectorAddOn;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used as util class
 * for implementing Salesforce Connector service.
 */
public class SFUtil implements SFConstants, ConnectorConstants, SQLQueryColConstants {

    /**
     * Logger for this class.
     */
    private static final Logger LOGGER = Logger.getLogger(SFUtil.class.getName());

    public static final Map<FieldType, Long> SF_DATA_TYPE_MAP;

    /**
     * The list of ordered module's api name.
     */
    public static final List<String> MODULE_DISPLAY_ORDER;

    /**
     * Loaded modules contain all module that are loaded in default connector.
     */
    public static final List<String> LOADED_MODULES;
    /**
     * This map for set the loaded modules and its fields.
     */
    public static final Map<String, ArrayList<String>> DEFAULT_MODULE_FIELD_MAP;

    public static ZDBTemplateDBHandler sfTempDBHolder = null;

    public static final List<String> ACTIVITIESINVOLVEDMODULES;

    /**
     * Below Module's does not support ownername field, If user select the fields of these modules,
     * Ownername need to be removed from the field list.
     */
    public static final List<String> OWNER_NAME_SKIP_MODULE;

    public static final List<String> SKIP_LIST;

    public static final List<String> DEFAULT_MODULES =
            new ArrayList<String>() {
                {
                    add("User");
                    add("Account");
                    add("Contact");
                    add("Opportunity");
                }
            };

    /**
     * ClientID given by the user when special OAuth handling is needed,
     * kept in this static variable for reference.
     */
    public static String op_CLIENTID = "";
    /**
     * ClientSecret given by the user when special OAuth handling is needed,
     * kept in this static variable for reference.
     */
    public static String op_CLIENTSECRET = "";

    static {
        Map<String, ArrayList<String>> modFieldMap = new LinkedHashMap<String, ArrayList<String>>();

        LinkedList<String> loadedModulesList = new LinkedList<>();
        ConnectorCommonInfo ci = SFCommonInfo.getInstance();
        Map<String, JSONDefaultLoader.Module> moduleMap = ci.getModuleDetails(ConnectorService.SF.getService());
        try {
            modFieldMap = new LinkedHashMap<String, ArrayList<String>>();
            for (Map.Entry<String, JSONDefaultLoader.Module> entry : moduleMap.entrySet()) {
                String moduleName = entry.getKey();
                boolean isLoaded = false;
                JSONDefaultLoader.Module module = entry.getValue();
                isLoaded = !module.getBooleanVal("fieldLazyLoad");
                if (isLoaded) {
                    loadedModulesList.add(moduleName);
                }
                ArrayList<String> fields = new ArrayList<String>(module.getFields().keySet());
                modFieldMap.put(moduleName, fields);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "SF static initialization failed", ex);
        }
        DEFAULT_MODULE_FIELD_MAP = Collections.unmodifiableMap(modFieldMap);
        MODULE_DISPLAY_ORDER = Collections.unmodifiableList(new ArrayList<>(DEFAULT_MODULE_FIELD_MAP.keySet()));
        LOADED_MODULES = Collections.unmodifiableList(loadedModulesList);

        Map<FieldType, Long> SF_DATA_TYPE_UNM_MAP = new HashMap<FieldType, Long>();
        SF_DATA_TYPE_UNM_MAP.put(FieldType._int, ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.percent, ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType._boolean, ZDBUserDefinedTypeAPI.getSubTypeIdForName("BOOLEAN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.currency, ZDBUserDefinedTypeAPI.getSubTypeIdForName("CURRENCY"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType._double, ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.datetime, ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.date, ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.textarea, ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.email, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.url, ZDBUserDefinedTypeAPI.getSubTypeIdForName("URL"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.multipicklist, ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.picklist, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.phone, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.id, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.string, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_UNM_MAP.put(FieldType.reference, ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
        SF_DATA_TYPE_MAP = Collections.unmodifiableMap(SF_DATA_TYPE_UNM_MAP);

        List<String> ACT_INVOLVE_MODULE_UNM = new ArrayList<>();
        ACT_INVOLVE_MODULE_UNM.add("Account");
        ACT_INVOLVE_MODULE_UNM.add("Contact");
        ACT_INVOLVE_MODULE_UNM.add("Lead");
        ACT_INVOLVE_MODULE_UNM.add("Opportunity");
        ACTIVITIESINVOLVEDMODULES = Collections.unmodifiableList(ACT_INVOLVE_MODULE_UNM);

        List<String> OWNER_NAME_SKIP_MODULE_UNM = new ArrayList<>();
        OWNER_NAME_SKIP_MODULE_UNM.add("User");
        OWNER_NAME_SKIP_MODULE_UNM.add("Contract");
        OWNER_NAME_SKIP_MODULE_UNM.add("OpportunityHistory");
        OWNER_NAME_SKIP_MODULE_UNM.add("Order");
        OWNER_NAME_SKIP_MODULE_UNM.add("OrderItem");
        OWNER_NAME_SKIP_MODULE_UNM.add("Quote");
        OWNER_NAME_SKIP_MODULE_UNM.add("QuoteLineItem");
        OWNER_NAME_SKIP_MODULE_UNM.add("OpportunityLineItem");
        OWNER_NAME_SKIP_MODULE_UNM.add("Product2");
        OWNER_NAME_SKIP_MODULE_UNM.add("Pricebook2");
        OWNER_NAME_SKIP_MODULE_UNM.add("PricebookEntry");
        OWNER_NAME_SKIP_MODULE_UNM.add("Campaign");
        OWNER_NAME_SKIP_MODULE_UNM.add("CampaignMember");
        OWNER_NAME_SKIP_MODULE = Collections.unmodifiableList(OWNER_NAME_SKIP_MODULE_UNM);

        SKIP_LIST = new ArrayList<String>() {
            {
                add("OpportunityHistory");
            }
        };
    }

    /**
     * To get selected modules based on it's standard and custom module.
     *
     * @param sf_module_map list of salesforce modules
     * @param selMod        selected modules
     * @param stdCustomSelModMap map of selected modules stdCustom wise
     * @throws Exception
     */
    public static void getSelModStr(Map<String, String> sf_module_map, ArrayList<String> selMod, HashMap<Integer, ArrayList<String>> stdCustomSelModMap) throws Exception {
        for (Iterator<String> iterator = selMod.iterator(); iterator.hasNext(); ) {
            String modId = iterator.next();
            if (sf_module_map.containsKey(modId)) {
                String val = sf_module_map.get(modId);
                if (LOADED_MODULES.contains(val)) {
                    ArrayList<String> stdMods = stdCustomSelModMap.get(0);
                    if (stdMods == null) {
                        stdMods = new ArrayList<>();
                    }
                    stdMods.add(val);
                    stdCustomSelModMap.put(0, stdMods);
                } else {
                    ArrayList<String> customMods = stdCustomSelModMap.get(1);
                    if (customMods == null) {
                        customMods = new ArrayList<>();
                    }
                    customMods.add(val);
                    stdCustomSelModMap.put(1, customMods);
                }
            }
        }
    }

    /**
     * SF_DEMO_DLG property is used to identify the demo dialog box is shown to user or not.
     * The value of SF_DEMO_DLG is read by using getUserProp(), defaulting to "true";
     * if that value is true show dialog box,
     * else dialogbox has been seen by user, do not show again.
     *
     * @param req-request
     * @throws Exception
     */
    public static String isShowDemoDlg(ZDBRequest req) throws Exception {
        return ZDBUserProps.getUserProp("SF_DEMO_DLG", req, "true");
    }

    /**
     * To get the query string based on module and field name.
     *
     * @param mod       module name
     * @param fieldList list of fields
     * @return returns the query in string
     * @throws Exception
     */
    public static String getQueryStr(String mod, List<String> fieldList) throws Exception {
        String qry = "Select ";
        for (int i = 0; i < fieldList.size(); i++) {
            if (i != 0) {
                qry += ",";
            }
            qry += fieldList.get(i);
        }
        qry += " from " + mod;
        return qry;
    }

    /**
     * insert the SFDB information
     *
     * @param connDBInfoId     connector id
     * @param userName         salesforce user name
     * @param instanceURL      salesforce URL
     * @param refreshToken     refresh token
     * @param orgId            salesforce organization id
     */
    public static void insertSFDBInfo(long connDBInfoId, String userName, String instanceURL, String refreshToken, String orgId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsSFDBInfo",
                new Object[][]{{"CONNDBINFOID", connDBInfoId},
                        {"USERNAME", userName},
                        {"INSTANCEURL", instanceURL},
                        {"SFORGID", orgId},
                        {"ENCRYPTED_REFRESHTOKEN", refreshToken}
                },
                null);
    }

    /**
     * update the SFDB information
     *
     * @param connDBInfoId     connector id
     * @param userEmail        salesforce user name
     * @param instanceURL      salesforce URL
     * @param refreshToken refresh token
     * @param orgId            salesforce organization id
     */
    public static void updSFDBInfo(long connDBInfoId, String userEmail,
                                   String instanceURL, String refreshToken, String orgId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdSFDBInfo",
                new Object[][]{{"CONNDBINFOID", connDBInfoId},
                        {"USERNAME", userEmail},
                        {"INSTANCEURL", instanceURL},
                        {"SFORGID", orgId},
                        {"ENCRYPTED_REFRESHTOKEN", refreshToken}
                },
                null, true);
    }


    /**
     * To get the last fetch time in required format.
     *
     * @param lastFetchTime last fetched time
     * @return returns lastFetchtime in required format
     * @throws Exception
     */
    public static String getGMTTimeString(long lastFetchTime) throws Exception {
        lastFetchTime = lastFetchTime - CRMUtil.getFetchInterval();
        if (ZDBUtil.IS_ONPREMISE_BUILD) {
            lastFetchTime = lastFetchTime - Long.parseLong("9600000");
        }
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = new Date(lastFetchTime);
        return simpledateformat.format(date);
    }

    /**
     * To create a connection based on user name, password and token.
     *
     * @param userName email id
     * @param password password
     * @param token    security token
     * @return returns PartnerConnection obj for coneection
     * @throws Exception
     */
    public static PartnerConnection getSFConnection(String userName, String password, String token) throws Exception {
        try {
            ConnectorConfig config = new ConnectorConfig();
            config.setUsername(userName);
            config.setPassword(password + token);
            if (Boolean.valueOf(ConnectorUtil.ProxySettings.isproxyenabled())) {
                config.setProxy(ConnectorUtil.ProxySettings.getHost(), ConnectorUtil.ProxySettings.getPort());
                config.setProxyUsername(ConnectorUtil.ProxySettings.getUsername());
                config.setProxyPassword(ConnectorUtil.ProxySettings.getPassword());
            }
            PartnerConnection conn = Connector.newConnection(config);
            return conn;
        } catch (LoginFault ex) {
            throw new ZDBException(SFErrorCodes.SF_LOGIN_INVALID, null, null);
        } catch (Exception ex) {
            throw new ZDBException(SFErrorCodes.SF_CONNECTION_EXCPTN, new Object[]{ZDBDomainAPI.getProductName()}, null);
        }
    }

    /**
     * To create the connection based on Oauth details .
     *
     * @param accessToken access token
     * @param instanceURL instance URL
     * @return returns PartnerConnection obj for coneection
     * @throws Exception
     */
    public static PartnerConnection getSFOAuthConnection(String accessToken, String instanceURL) throws Exception {
        ConnectorConfig config = new ConnectorConfig();
        config.setServiceEndpoint(instanceURL);
        config.setSessionId(accessToken);
        config.setManualLogin(true);

        if (Boolean.valueOf(ConnectorUtil.ProxySettings.isproxyenabled())) {
            config.setProxy(ConnectorUtil.ProxySettings.getHost(), ConnectorUtil.ProxySettings.getPort());
            config.setProxyUsername(ConnectorUtil.ProxySettings.getUsername());
            config.setProxyPassword(ConnectorUtil.ProxySettings.getPassword());
        }
        PartnerConnection conn = Connector.newConnection(config);
        try {
            // Verifies that both the SOAP and the Bulk API are usable with this session.
            conn.describeGlobal().getSobjects();
            BulkConnection bulkConnection = getBulkConnection(conn);
            JobInfo job = new JobInfo();
            job.setObject("User");
            job.setOperation(OperationEnum.query);
            job.setConcurrencyMode(ConcurrencyMode.Parallel);
            job.setContentType(ContentType.CSV);
            job = bulkConnection.createJob(job);
            return conn;
        } catch (Exception e) {
            if (e instanceof UnexpectedErrorFault) {
                throw new ZDBException(SFErrorCodes.SF_UNABLE_TO_CONNECT, new Object[]{((UnexpectedErrorFault) e).getExceptionMessage(), ZDBDomainAPI.getProductName()}, null);
            } else if (e instanceof AsyncApiException) {
                if (((AsyncApiException) e).getExceptionCode().equals(AsyncExceptionCode.FeatureNotEnabled)) {
                    throw new ZDBException(SFErrorCodes.SF_ASYNC_API_NOT_ENABLED, new Object[]{ZDBDomainAPI.getProductName()}, null);
                } else {
                    throw new ZDBException(SFErrorCodes.SF_BULK_API_NOT_WORKING, new Object[]{ZDBDomainAPI.getProductName()}, null);
                }
            } else {
                throw new ZDBException(SFErrorCodes.SF_CONNECTION_EXCPTN, new Object[]{ZDBDomainAPI.getProductName()}, null, "Salesforce Connection Exception - Message :  " + e.getMessage());
            }
        }
    }

    /**
     * To get service End point without orgID.
     *
     * @param instanceURL instance URL
     * @return returns instance URL service
     */
    public static String getInstanceURLWithOutOrgId(String instanceURL) {
        return instanceURL + "/services/Soap/u/45.0";
    }

    /**
     * To get service End point with orgID.
     *
     * @param instanceURL instance URL
     * @param orgId       organization id
     * @return returns instance URL service
     */
    public static String getInstanceURLWithOrgId(String instanceURL, String orgId) {
        return getInstanceURLWithOutOrgId(instanceURL) + "/" + orgId;
    }

    /**
     * To get access token to the respective user with refresh token.
     *
     * @param req          request object
     * @param refreshToken input refresh token
     * @return returns access token
     * @throws Exception
     */
    public static String getAccessToken(ZDBRequest req, String refreshToken) throws Exception {
        boolean isSandBox = req != null && ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.sf.sandbox.enabled");
        String sfEnv = isSandBox ? SF_ENVIRONMENT.replace("login", "test") : SF_ENVIRONMENT;
        TargetURL url = new TargetURL(sfEnv, TargetURL.Method.POST);
        url.addParam("refresh_token", refreshToken, true, false, false);
        url.addParam("grant_type", "refresh_token", false, false, false);
        String clientId = "";
        String clientSecret = "";
        ConnectorCommonInfo cci = SFCommonInfo.getInstance();
        if (cci.isSplHandlingNeededForOAuth(ConnectorService.SF.getService())) {
            clientId = op_CLIENTID;
            clientSecret = op_CLIENTSECRET;
        } else {
            clientId = ConnectorUtil.getConsumerKey(ConnectorService.SF);
            clientSecret = ConnectorUtil.getConsumerSecret(ConnectorService.SF);
        }
        url.addParam("client_id", clientId, false, false, false);
        url.addParam("client_secret", clientSecret, true, false, false);
        int status = url.execute();
        String accessToken = "";
        String response = url.getResponseAsString();
        if (status == 200) {
            JSONObject jsonObj = new JSONObject(response);
            accessToken = (String) jsonObj.get("access_token");
            return accessToken;
        } else {
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, response);
        }
    }

    /**
     * Description - To get the Partner Connection from refresh token.
     *
     * @param req          request object
     * @param refreshToken the refresh token used to get new access token.
     * @param instanceURL  instance URL
     * @return PartnerConnection object
     * @throws Exception
     */
    public static PartnerConnection getConnFromRefreshToken(ZDBRequest req, String refreshToken, String instanceURL) throws Exception {
        return getSFOAuthConnection(getAccessToken(req, refreshToken), getInstanceURLWithOutOrgId(instanceURL));
    }

    /**
     * To get the refresh token with the required details oauth code, account and user time zone.
     *
     * @param req request object
     * @return returns respective refresh token
     * @throws Exception
     */
    public static JSONObject getRefreshToken(ZDBRequest req) throws Exception {
        ConnectorCommonInfo cci = SFCommonInfo.getInstance();
        String code = req.getRequiredParam("CODE");
        String clientId = "";
        String clientSecret = "";
        if (cci.isSplHandlingNeededForOAuth(ConnectorService.SF.getService())) {
            clientId = req.getParameter("CLIENTID") != null ? (op_CLIENTID = req.getRequiredParam("CLIENTID")) : op_CLIENTID;
            clientSecret = req.getParameter("CLIENTSECRET") != null ? (op_CLIENTSECRET = req.getRequiredParam("CLIENTSECRET")) : op_CLIENTSECRET;
        } else {
            clientId = ConnectorUtil.getConsumerKey(ConnectorService.SF);
            clientSecret = ConnectorUtil.getConsumerSecret(ConnectorService.SF);
        }
        if (code.equals("null")) {
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED);
        }
        boolean isSandBox = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.sf.sandbox.enabled");
        String sfEnv = isSandBox ? SF_ENVIRONMENT.replace("login", "test") : SF_ENVIRONMENT;
        TargetURL url = new TargetURL(sfEnv, TargetURL.Method.POST);
        url.addParam("code", code, true, false, false);
        url.addParam("grant_type", "authorization_code", false, false, false);
        url.addParam("client_id", clientId, false, false, false);
        url.addParam("client_secret", clientSecret, true, false, false);
        url.addParam("redirect_uri", getRedirectURL(req), false, false, false);
        url.addParam("format", "json", false, false, false);
        int status = url.execute();
        String response = url.getResponseAsString();
        if (status == 200) {
            JSONObject jsonObj = new JSONObject(response);
            req.setAttribute("INSTANCEURL", jsonObj.getString("instance_url"));
            req.setAttribute("REFRESHTOKEN",jsonObj.getString("refresh_token"));
            JSONObject responseJson  = new JSONObject();
            responseJson.put("refresh_token",EARUtil.encrypt(jsonObj.getString("refresh_token")));
            responseJson.put("account",jsonObj.getString("instance_url"));
            responseJson.put("data_timezone",getSFUserTimeZone(req, jsonObj.getString("refresh_token"), jsonObj.getString("instance_url")));
            return responseJson;
        } else {
            JSONObject js = new JSONObject(response);
            if (js.getString("error").contains("invalid_client")) {
                throw new ZDBException(SFErrorCodes.SF_INVALID_CLIENT_DETAILS, new Object[]{ZDBDomainAPI.getProductName(req)}, null, response);
            } else {
                throw new ZDBException(SFErrorCodes.SF_CONNECTION_EXCPTN, new Object[]{ZDBDomainAPI.getProductName(req)}, null, response);
            }
        }
    }

    /**
     * <p>
     * REST endpoint is needed to use BulkConnection.
     * The partner connection only has the SOAP end point.
     * Using that end point REST end point will be generated.
     * </p>
     *
     * @param partnerConnection - Partner connection
     * @return BulkApiConnection - returns bulk api connection
     * @throws ConnectionException  can be any kind of issue in connection
     * @throws AsyncApiException    may during getting create job.
     */
    public static BulkConnection getBulkConnection(PartnerConnection partnerConnection) throws ConnectionException, AsyncApiException {
        ConnectorConfig partnerConfig = partnerConnection.getConfig();
        ConnectorConfig config = new ConnectorConfig();
        if (Boolean.valueOf(ConnectorUtil.ProxySettings.isproxyenabled())) {
            config.setProxy(ConnectorUtil.ProxySettings.getHost(), ConnectorUtil.ProxySettings.getPort());
            config.setProxyUsername(ConnectorUtil.ProxySettings.getUsername());
            config.setProxyPassword(ConnectorUtil.ProxySettings.getPassword());
        }
        config.setSessionId(partnerConnection.getConfig().getSessionId());
        String soapEndpoint = partnerConfig.getServiceEndpoint();
        String apiVersion = "45.0";
        String restEndpoint = soapEndpoint.substring(0, soapEndpoint.indexOf("Soap/")) + "async/" + apiVersion;
        config.setRestEndpoint(restEndpoint);
        config.setCompression(true);
        config.setTraceMessage(false);
        BulkConnection connection = new BulkConnection(config);
        return connection;
    }

    /**
     * Description - To logout from salesforce.
     *
     * @param connection PartnerConnection object of salesforce connection
     * @throws Exception
     */
    public static void logout(PartnerConnection connection) throws Exception {
        try {
            connection.logout();
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Salesforce logout exception");
        }
    }

    public static JSONObject getSFUserTimeZone(ZDBRequest req, String refreshToken, String instanceUrl) throws Exception {
        PartnerConnection conn = getConnFromRefreshToken(req, refreshToken, instanceUrl);
        String timeZone = conn.getUserInfo().getUserTimeZone();
        return ConnectorUtil.getTimeZoneObject(ZDBTimeZoneUtil.TIMEZONE_MAP.containsKey(timeZone) ? timeZone : "GMT");
    }

    /**
     * To get auth URL for respective salesforce domain.
     *
     * @param req request object
     * @return returns auth url
     * @throws Exception
     */
    public static String getAuthURL(ZDBRequest req) throws Exception {
        ConnectorCommonInfo cci = SFCommonInfo.getInstance();
        String clientId = "";
        if (cci.isSplHandlingNeededForOAuth(ConnectorService.SF.getService())) {
            clientId = op_CLIENTID.equalsIgnoreCase("") ? "{{clientid}}" : op_CLIENTID;
        } else {
            clientId = ConnectorUtil.getConsumerKey(ConnectorService.SF);
        }
        boolean isSandBox = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.sf.sandbox.enabled");
        String authUrl = "https://" + (isSandBox ? "test" : "login") + ".salesforce.com";
        return authUrl + "/services/oauth2/authorize?response_type=code&client_id=" + clientId + "&redirect_uri=" + getRedirectURL(req);
    }

    /**
     * To get redirect URL for each user request.
     *
     * @param req request object
     * @return returns redirect url for each request
     * @throws Exception
     */
    public static String getRedirectURL(ZDBRequest req) throws Exception {
        return req.getServerURL() + req.getReportsContextName() + "/salesforce/SFRedirect.jsp";
    }

    /**
     * To get the user status for the subscription.
     *
     * @param req request object
     * @return returns the respective user add-on status.
     * @throws Exception
     */
    public static int getUserStatus(ZDBRequest req) throws Exception {
        ConnectorAddOn connectorAddOn = ZRConnectorService.getConnectorService(req, req.getZUID(), ConnectorService.SF.getService());
        boolean isConnectorAllowed = connectorAddOn.isConnectServiceAllowed();
        if (isConnectorAllowed) {
            return 1;
        } else if (connectorAddOn.getStatus() == 0) {
            return 0;
        } else if (connectorAddOn.getStatus() == 2) {
            return 2;
        } else {
            return -1;
        }
    }

    public static void addSFWebTabPerm(ZDBRequest request,long objId) throws Exception{
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                request.getDomainMap();
                Long.valueOf(request.getZUID());
                String sharedByZAID = null;
                sharedByZAID = request.getZAID();
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
                Map permissions = vc.getPermissions(request);
                Object[] permsObjArray = (Object[])(Object[])permissions.get(-40L);
                if(permsObjArray == null) {
                    Object[][] sfPermInfo = new Object[1][25];
                    Long surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
                    sfPermInfo[0][0] = surrKeyVal;
                    sfPermInfo[0][1] = Long.valueOf(objId);
                    sfPermInfo[0][2] = "sf web tab";
                    sfPermInfo[0][3] = -40L;
                    sfPermInfo[0][4] = Long.valueOf(request.getZUID());
                    sfPermInfo[0][5] = null;
                    sfPermInfo[0][6] = Boolean.valueOf(false);
                    sfPermInfo[0][7] = "-100";
                    sfPermInfo[0][8] = (Object)sharedByZAID;
                    sfPermInfo[0][9] = (Object)ZADynDrillUtil.DEFAULTDRILLTPE_INDEX;
                    ZDBSecurityAPI.fillPermissionArray(sfPermInfo,ZDBPermissionConstants.READONLY_PERMS, 0, 10);
                    SQLQueryAPI.executeUpdate("ZDBInsertUpdatePermission",new Object[][]{{"PERMINFO",sfPermInfo}},new RptSQLAdapter(Long.valueOf(objId)));
                    ZDBCacheAPI.setConfigModifiedAtDBLevel(vc.getDBID(), request);
                }
                return true;
            }

        },null);
    }

    /**
     * To obtain the map of modules supported by an account
     * @param connection Partnerconnection object used to call api
     * @param needFields fields of the loaded modules will be retrieved if true
     * @return Returns SFModWrapper which contain details about all supported modules.
     */
    public static SFModWrapper getSFModuleInfo(PartnerConnection connection,boolean needFields) throws Exception
    {
        ArrayList<String> supportedStdModules = new ArrayList<String>(SFUtil.MODULE_DISPLAY_ORDER);
        ArrayList<String> customModules = getCustomModulesOnly(connection);
        ArrayList<String> moduleList = new  ArrayList<String>();
        moduleList.addAll(supportedStdModules);
        moduleList.addAll(customModules);
        Map<String,String[]> entityIdentifiers = getSFEntityIds(connection,moduleList);
        SFModWrapper wrapper = new SFModWrapper().setNeedFields(needFields);
        for(String modName : entityIdentifiers.keySet())
        {
            if(entityIdentifiers.containsKey(modName))
            {
                String[] info = entityIdentifiers.get(modName);
                String apiName = modName;
                boolean isCustom = customModules.contains(apiName) ? true : false;
                String id = modName;
                String pluralName = info[1];
                boolean isReplicateable = Boolean.parseBoolean(info[2]);
                wrapper.add(isCustom,apiName,id,pluralName,connection,isReplicateable);
            }
        }
        return wrapper;
    }

    public static SFModWrapper getSFModuleWrapper(PartnerConnection connection,ArrayList<String> moduleIdList) throws Exception
    {
        ArrayList<String> customModules = getCustomModulesOnly(connection);
        Map<String,String[]> entityIdentifiers = getSFEntityIdVsName(connection);
        SFModWrapper wrapper = new SFModWrapper().setNeedFields(false);
        for(String modId : entityIdentifiers.keySet())
        {
            String[] info = entityIdentifiers.get(modId);
            String apiName = info[0];
            boolean isCustom = customModules.contains(apiName);
            String id = modId;
            String pluralName = info[1];
            boolean isReplicateable = Boolean.parseBoolean(info[2]);
            wrapper.add(isCustom,apiName,id,pluralName,connection,isReplicateable);
        }
        for(String mod : moduleIdList)
        {
            wrapper.sf_mod_map.put(mod,mod);
        }
        return wrapper;
    }

    /**
     *  Get all custom modules supported by an account
     * @param partnerConnection -Partnerconnection object used to call api
     * @return Returns the api names of the custom modules.
     * @throws Exception
     */
    private static ArrayList<String> getCustomModulesOnly(PartnerConnection partnerConnection) throws Exception {
        ArrayList<String> temp = new ArrayList<String>();
        ArrayList<String> customModules = new ArrayList<String>();
        DescribeGlobalResult dgr = partnerConnection.describeGlobal();
        DescribeGlobalSObjectResult[] dgsr = dgr.getSobjects();
        for (DescribeGlobalSObjectResult dsr : dgsr) {
            if (dsr.getCustom()) {
                customModules.add(dsr.getName());
            } else {
                temp.add(dsr.getName());
            }
        }
        return customModules;
    }

    /**
     * To get the EntityID and it's respective label of the module
     * @param connection Partnerconnection object used to call api
     * @param moduleList ArrayList used to check if the module is already found in supported moduleList
     * @return Returns Map of api name vs {entity id, plural label, replicateable flag}.
     */
    public static Map<String,String[]> getSFEntityIds(PartnerConnection connection,ArrayList<String> moduleList) throws Exception
    {
        HashMap<String,String[]> hm = new HashMap<>();
        SObject[] records = getEntityIds(connection);
        for (int i = 0; i < records.length; i++) {
            String apiName = (String) records[i].getField("QualifiedApiName");
            if(moduleList.contains(apiName))
            {
                String id = (String) records[i].getField("Id");
                String pluralName = (String) records[i].getField("PluralLabel");
                String isReplicateable = (String) records[i].getField("IsReplicateable");
                hm.put(apiName,new String[]{id,pluralName,isReplicateable});
            }
        }
        return hm;
    }

    public static Map<String,String[]> getSFEntityIdVsName(PartnerConnection connection) throws Exception
    {
        HashMap<String,String[]> hm = new HashMap<>();
        SObject[] records = getEntityIds(connection);
        for (int i = 0; i < records.length; i++) {
            String apiName = (String) records[i].getField("QualifiedApiName");
            String id = (String) records[i].getField("Id");
            String pluralName = (String) records[i].getField("PluralLabel");
            String isReplicateable =(String) records[i].getField("IsReplicateable");
            hm.put(id,new String[]{apiName,pluralName,isReplicateable});
        }
        return hm;
    }

    private static SObject[] getEntityIds(PartnerConnection connection) throws Exception
    {
        try {
            connection.setQueryOptions(2000);
            QueryResult qr = connection.query("select Id,QualifiedApiName,PluralLabel,IsReplicateable from EntityDefinition where IsReplicateable = true");
            SObject[] records = qr.getRecords();
            return records;
        }
        catch (InvalidSObjectFault fault)
        {
            LOGGER.log(Level.INFO, "Entity Definition not supported for the User ::::: {0}", fault.toString());
            return null;
        }
    }

    /**
     *   To get CustomModulesLimit for Current Organization
     * @param zuId user id
     * @return return the limit configured for the user, otherwise the default limit.
     * @throws Exception
     */

    public static int getCustomModulesLimit(long zuId) throws Exception {
        int default_limit = Integer.parseInt(ZDBGlobalSettings.get("sf.default.cust_mod.limit", "25"));
        String limitSetting = ZDBGlobalSettings.get("sf.user.cust_mod.limit");
        if(limitSetting == null || limitSetting.equals(""))
        {
            return default_limit;
        }
        else
        {
            JSONObject jsonObj = new JSONObject(ZDBGlobalSettings.get("sf.user.cust_mod.limit"));
            int limit = jsonObj.has(zuId+"") ? jsonObj.getInt(zuId+"") :  default_limit;
            return limit;
        }
    }

    /**
     * To store the details of the modules.
     * <p>This wrapper class is used to store all the details related to SF modules like ModId and EntityId conversion
     * ,all the details of the module's like fields list and custom modules versus standard modules</p>
     */
    public static class SFModWrapper {
        public Map<String, SFModules> sfmodDet = new HashMap<>();
        public Map<String, String> sf_mod_map = new HashMap<>();
        public Map<String, String> sf_reverse_mod_map = new HashMap<>();
        boolean needFields;

        public SFModWrapper setNeedFields(boolean needFields) {
            this.needFields = needFields;
            return this;
        }

        public void add(boolean isCustom, String apiName, String id, String pluralName, PartnerConnection conn,boolean isReplicateable) throws Exception {
            SFModules sf = new SFModules(isCustom, apiName, id, pluralName, needFields, conn,isReplicateable);
            sfmodDet.put(apiName, sf);
            sf_mod_map.put(id, apiName);
            sf_reverse_mod_map.put(apiName, id);
        }

        public ArrayList<String> getSFOrderedModules() {
            List<String> temp= new ArrayList<String>(sf_reverse_mod_map.keySet());
            temp.removeAll(MODULE_DISPLAY_ORDER);
            ArrayList<String> arr = new ArrayList<String>();
            for (String modName : MODULE_DISPLAY_ORDER) {
                if (sf_reverse_mod_map.keySet().contains(modName)) {
                    arr.add(modName);
                }
            }
            arr.addAll(temp);
            return arr;
        }

        public Map<String, String> getSFModMap() {
            return sf_mod_map;
        }
    }

    /**
     * SFModules structure is used to store all the details related to SF modules like ModId and EntityId conversion
     * ,all the details and fields of the module's
     */
    public static class SFModules {
        public boolean isCustom;
        public String apiName;
        public String id;
        public String pluralName;
        public boolean isFieldsAreAvailable;
        public boolean isReplicateable;
        public HashMap<String, String> fields = new HashMap<>();

        public SFModules(boolean isCustom, String apiName, String id, String pluralName, boolean needFields, PartnerConnection conn,boolean isReplicateable) throws Exception {
            this.isCustom = isCustom;
            this.apiName = apiName;
            this.id = id;
            this.pluralName = pluralName;
            this.isFieldsAreAvailable = needFields;
            this.isReplicateable = isReplicateable;
            if (needFields && LOADED_MODULES.contains(apiName)) {
                fields = getFields(conn,apiName);
            }
        }

        public String getApiName() {
            return apiName;
        }

        public String getId() {
            return id;
        }

        public String getPluralName() {
            return pluralName;
        }

        public boolean isIsCustom() {
            return isCustom;
        }

        public HashMap<String, String> getFields() {
            return fields;
        }

        public boolean isRelicateable() {
            return isReplicateable;
        }

        public boolean isIsFieldsAreAvailable() {
            return isFieldsAreAvailable;
        }

        /**
         * To get the fields list of particular module.
         * @param conn         - Partner Connection to be passed to api overload of salesforce connection
         * @param apiName   - Salesforce module name
         * @return  return the field api name vs label
         * @throws ConnectionException
         */
        public static HashMap<String, String> getFields(PartnerConnection conn, String apiName) throws ConnectionException {
            HashMap<String, String> hm = new HashMap<>();
            try {
                DescribeSObjectResult dsr = conn.describeSObject(apiName);
                Field[] describedFields = dsr.getFields();
                for (int i = 0; i < describedFields.length; i++) {
                    Field field = describedFields[i];
                    if (!field.getType().equals(FieldType.address) && !field.getType().equals(FieldType.location)) { // address and location fields are skipped
                        hm.put(field.getName(), field.getLabel());
                    }
                }
            } catch (InvalidSObjectFault exc) {
                LOGGER.log(Level.INFO, "SFINFO :::::::::::: Salesforce CRM Module {0} is not supported for the User", new Object[]{apiName});
            }
            return hm;
        }
    }

    /**
     * Removes the modules listed in SKIP_LIST unless skipped modules are enabled for the user.
     * @param zuId  user id
     * @param arr -Input ArrayList object,applied condition to remove/skip module’s that are not supported
     * @return  Returns the select modules array list by removing the modules which are not applicable to user
     */
    public static ArrayList<String> checkAndRemoveModules(Long zuId, ArrayList<String> arr)throws Exception{
        if(!ZDBGlobalSettings.isNewImplmn(zuId, "sf.include.skipped.modules"))
            arr.removeAll(SKIP_LIST);
        return arr;
    }


    public static ArrayList<String> getSortedList(ArrayList<String> selModList){
        List<String> temp= new ArrayList<String>(selModList);
        temp.removeAll(MODULE_DISPLAY_ORDER);
        ArrayList<String> arr = new ArrayList<String>();
        for (String modName : MODULE_DISPLAY_ORDER) {
            if (selModList.contains(modName)) {
                arr.add(modName);
            }
        }
        arr.addAll(temp);
        return arr;
    }

    public static String getModuleStatus(ZDBRequest req,int status){
        String msg = null;
        switch (status) {
            case 0:
                msg = I18NAPI.getValForRequest(req,"zrpt.zpinteg.mod_to_be_initiated");
                break;
            case 100:
                msg = I18NAPI.getValForRequest(req,"zrpt.conn.mod_initfetch_success");
                break;
            case 200:
                msg = I18NAPI.getValForRequest(req,"zrpt.conn.mod_sync_success");
                break;
            case 300:
                msg = I18NAPI.getValForRequest(req,"zrpt.conn.mod_newcol_sucess");
                break;
           default:
               break;
        }
        return msg;
    }

    /**
     * To get the required module configuration details.
     * @param req request object
     * @param connDbInfoId object id of connector
     * @return returns the module data to be loaded for configuration
     * @throws Exception
     */
    public static JSONObject getModuleFieldsInfo(ZDBRequest req,Long connDbInfoId) throws Exception{
        SFConnector conn;
        List<String> selModules = null;
        String refreshToken;
        String instanceURL;
        if(connDbInfoId != null){
            conn = new SFConnector(connDbInfoId.longValue(), req);
            refreshToken= conn.dbInfo.getRefreshToken();
            instanceURL = conn.dbInfo.getInstanceURL();
            selModules = conn.dbInfo.selModules;
        }
        else{
            instanceURL = req.getParameter("ACCOUNT");
            ZDBImportUtil.checkPrivateIPAndThrowException(new URL(instanceURL).getHost());
            refreshToken=EARUtil.decrypt(req.getParameter("REFRESHTOKEN"));
        }
        PartnerConnection connection = getConnFromRefreshToken(req, refreshToken, instanceURL);
        SFModWrapper sfModInfo = getSFModuleInfo(connection, true);
        JSONObject response = new JSONObject();
        JSONArray arr = new JSONArray();
        String moduleName = req.getParam("MODULE");
        if (moduleName != null) {
            sfModInfo = getSFModuleInfo(connection, false);
            SFModules module = sfModInfo.sfmodDet.get(moduleName);
            if (module != null) {
                JSONObject moduleJson = new JSONObject();
                moduleJson.put("name", module.getId());
                moduleJson.put("apiName", moduleName);
                JSONArray fieldsArr = new JSONArray();
                for (Map.Entry<String, String> entry : SFModules.getFields(connection, moduleName).entrySet()) {
                    JSONObject field = new JSONObject();
                    field.put("id", entry.getKey());
                    field.put("displayLabel", entry.getValue());
                    field.put("isMandatory", entry.getKey().equals("Id"));
                    fieldsArr.put(field);
                }
                moduleJson.put("fields", fieldsArr);
                arr.put(moduleJson);
            }
            else {
                throw new ZDBException(SFErrorCodes.SF_MODULE_NOT_SUPPORTED,new Object[]{moduleName},null);
            }
        }
        else {
            for(String moduleApiName : checkAndRemoveModules(req.getZUID(),sfModInfo.getSFOrderedModules())) {
                SFModules module = sfModInfo.sfmodDet.get(moduleApiName);
                JSONArray fieldsArr = new JSONArray();
                HashMap<String, String> fields = (selModules != null && !SFUtil.LOADED_MODULES.contains(module.getApiName()) && selModules.contains(module.getId())) ? SFModules.getFields(connection, module.getApiName()) : module.getFields();
                JSONObject moduleJson = new JSONObject();
                moduleJson.put("name", module.id);
                moduleJson.put("apiName", module.getApiName());
                moduleJson.put("displayLabel", module.getPluralName());
                moduleJson.put("mandatory", DEFAULT_MODULES.contains(moduleApiName));
                moduleJson.put("needOnTheFlyFields", fields.isEmpty());
                List<String> defaultModuleFields = SFUtil.DEFAULT_MODULE_FIELD_MAP.get(sfModInfo.sf_mod_map.get(module.getApiName()));
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    JSONObject field = new JSONObject();
                    field.put("id", entry.getKey());
                    field.put("displayLabel", entry.getValue());
                    field.put("isMandatory", defaultModuleFields != null && defaultModuleFields.contains(entry.getKey()) || entry.getKey().equals("Id"));
                    fieldsArr.put(field);
                }
                moduleJson.put("fields", fieldsArr);
                arr.put(moduleJson);
            }
        }
        response.put("modules",arr);
        logout(connection);
        return response;
    }
}
