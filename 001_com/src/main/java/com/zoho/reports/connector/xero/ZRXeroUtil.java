/*
 * Loads Xero module and field metadata once when the class is loaded, then acts as the shared
 * helper for fetching Xero API data over OAuth 1.0a and turning JSON responses into CSV rows. The
 * static maps built at load time drive query building, parsing and module lookups: module details,
 * field details, line-item and allocation parents, primary keys and matching columns. Requests go
 * through getDataFromXeroAPI, which builds an accessor for the build type and calls getResource on
 * a lazily created shared XeroClient. checkHTTPStatus maps non-200 statuses to ZDBException codes,
 * and a token-expiry code triggers a refresh, a database update and a retry. Budget reports are
 * fetched one year at a time by doParsingForReportMod.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;
import net.oauth.OAuthServiceProvider;
import net.oauth.client.OAuthResponseMessage;
import net.oauth.client.httpclient4.HttpClient4;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRXeroUtil implements ZRXeroConstants,ConnectorConstants,ZRXeroErrorCodes, IntegDefaultsConstants
{
	/**
	 * The logger is named after ZRXeroConnector rather than this class, so these messages appear
	 * under the connector's logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(ZRXeroConnector.class.getName());
	/**
	 * Module name to configured module details, in configuration order; this map is empty if
	 * loading failed in the static block.
	 */
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	/**
	 * Module name to its field details, keyed by field name in configured order; it is read-only
	 * after class load.
	 */
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_FIELD_DETS;
	/**
	 * Module name to the displayName values of fields flagged isMatchingCol; getMatchingCols reads
	 * this map.
	 */
	public static final Map<String, ArrayList<String>> MOD_VS_MATCHCOLS = new HashMap<>();
	//Below map has mod->PK mapping which will be used while processing del rec (FetchDelRec module)
	public static final Map<String, String> XERO_PK_COLS_MAP = new HashMap<>();
	/**
	 * Every module that is neither skipped nor flagged isLine, in configuration order.
	 */
	public static List<String> xero_Modules = new ArrayList<>();
	/**
	 * Non-skipped modules flagged isDefault; a line module can appear here as well.
	 */
	public static List<String> xero_Default_Modules = new ArrayList<>();
	/**
	 * Line module to its parentModule; hasLineModule and getLineModule search the values, so one
	 * parent can have several line modules.
	 */
	public static Map<String, String> lineItems_Mapping = new HashMap<>();
	/**
	 * Modules whose name contains "Allocations" mapped to their parentModule; a module can be in
	 * both this map and lineItems_Mapping.
	 */
	public static Map<String, String> allocations_mapping = new HashMap<>();
	/**
	 * Report module to report name; doParsingForReportMod appends the value to the query module
	 * name to form the endpoint, so only "Overall Budget" is usable there.
	 */
	public static final Map<String, String> MODULE_REPORT_NAME_MAPPING;
	/**
	 * Shared partner-app consumer, set once by initializePartnerAppConsumer; getNewAccessor binds
	 * every accessor to it.
	 */
	public static OAuthConsumer consumer;
	/**
	 * Shared OAuth client, created lazily by initOAuthXeroClient and reused by all requests.
	 */
	public static XeroClient oauthXeroClient;
	public static ConnectorCommonInfo info;

	/**
	 * Two separate try blocks: a failure while loading leaves empty maps but still assigns the
	 * final fields, and a failure while indexing stops at that module, so modules later in
	 * configuration order are not indexed.
	 */
	static
	{
		Map<String, String> moduleReportNameMap = new HashMap<>();
		moduleReportNameMap.put("Overall Budget", "BudgetSummary");
		MODULE_REPORT_NAME_MAPPING = Collections.unmodifiableMap(moduleReportNameMap);

		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
		LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<String, JSONDefaultLoader.Module>();
		try
		{
			// In SAS builds the consumer is created during class loading; if that throws, module
			// and field details are not loaded either, because both share this try.
			info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.XERO.getGroup());
			if(ZDBUtil.IS_SAS_BUILD){
				initializePartnerAppConsumer();
			}
			modDetails = info.getModuleDetails(ConnectorService.XERO.getService());
			MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.XERO.getService());
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "ERROR in Static block initialization for XERO >>>>>  : {0}",new Object[] {e.getMessage()});
		}
		// The read-only wrappers are assigned outside the try, so the final fields are always set,
		// even to empty maps.
		MOD_VS_FIELD_DETS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
		try
		{
			for(String module:MODID_VS_DETAILS.keySet())
			{
				if(!MODID_VS_DETAILS.get(module).getBooleanVal("skipModule",false))
				{
					// A module flagged isLine is kept out of xero_Modules and recorded in
					// lineItems_Mapping below, so line modules are reached only through their
					// parent.
					if(!MODID_VS_DETAILS.get(module).getBooleanVal("isLine",false))
					{
						xero_Modules.add(module);
					}
					if(MODID_VS_DETAILS.get(module).getBooleanVal("isDefault",false))
					{
						xero_Default_Modules.add(module);
					}
					if(MODID_VS_DETAILS.get(module).getBooleanVal("isLine",false))
					{
						String baseMod = MODID_VS_DETAILS.get(module).getStringVal("parentModule");
						lineItems_Mapping.put(module, baseMod);
					}

					if(MODID_VS_DETAILS.get(module).getStringVal("name").contains("Allocations"))
					{

						String baseMod = MODID_VS_DETAILS.get(module).getStringVal("parentModule");
						allocations_mapping.put(module, baseMod);
					}
					// Each indexed module must have field details; a module with none throws here
					// and ends indexing for the remaining modules.
					LinkedHashMap<String,JSONDefaultLoader.Field> fieldDets = MOD_VS_FIELD_DETS.get(module);
					ArrayList<String> matchColsList = new ArrayList<>();
					for(String fieldName : fieldDets.keySet()){
						JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
						boolean isPK = fieldInfo.getBooleanVal("isPk", false);
						boolean isMatchingField = fieldInfo.getBooleanVal("isMatchingCol", false);

						if(isPK){
							// If several fields of a module are flagged isPk, the last one in
							// field order wins.
							XERO_PK_COLS_MAP.put(module, fieldName);//Since xero uses own pk, pls note that we have CSV_header name in zoho
						}
						if(isMatchingField){
							// Matching columns are stored by display name, not by field key.
							matchColsList.add(fieldInfo.getStringVal("displayName"));
						}
					}
					MOD_VS_MATCHCOLS.put(module, matchColsList);
				}
			}   
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "ERROR in Static block initialization for XERO >>>>>  : {0}",new Object[] {e.getMessage()});
		}
	}	
	
	/**
	 * Builds the default query parameters for a module from its configured criteria, orderBy,
	 * paging and includeArchived values; empty or null settings add nothing. The deleted-status
	 * filter is appended only to an existing criteria: with criteria X and needDelRecs false,
	 * "where" becomes X&&Status!="DELETED". With no criteria, no status filter is sent.
	 */
	public static Map<String, String> addDefaultQueryMap(String module,boolean needDelRecs) throws Exception
	{
		String activeStatus = "";
		if(!needDelRecs)
		{
			activeStatus = "&&Status!=\"DELETED\"";//removing deleted
		}
		Map<String,String> defaultQueryParam=new HashMap<String,String>();
		// The module must be present in MODID_VS_DETAILS, or the lookup fails before any parameter
		// is added.
		String whereQuery=MODID_VS_DETAILS.get(module).getStringVal("criteria");
		String orderBy=MODID_VS_DETAILS.get(module).getStringVal("orderBy");
		String pagingVar=MODID_VS_DETAILS.get(module).getStringVal("paging");
		String includeArchived=MODID_VS_DETAILS.get(module).getStringVal("includeArchived");
		if(whereQuery!=null && !whereQuery.equals(""))
		{
			defaultQueryParam.put("where", whereQuery+activeStatus);
		}
		if(orderBy!=null && !orderBy.equals(""))
		{
			defaultQueryParam.put("order", orderBy);
		}
		if(pagingVar!=null && !pagingVar.equals(""))
		{
			// The paging setting names the parameter itself: "offset" starts at 0, while any other
			// name, such as a page counter, starts at 1.
			defaultQueryParam.put(pagingVar, pagingVar.equals("offset")?"0":"1");
		}
		if(includeArchived!=null && !includeArchived.equals(""))
		{
			defaultQueryParam.put("includeArchived", includeArchived);
		}
		// The cash-basis journals module reuses the journals endpoint and differs only by this
		// paymentsOnly flag.
		if("Journals - Cash Basis".equals(module)){//param = paymentsOnly
			defaultQueryParam.put("paymentsOnly","true");
		}
		return defaultQueryParam;

	}

	/**
	 * Resolves the PKCS12 key file used for partner-app signing under the app context path's
	 * connector/xero/conf directory; the two path helpers below use the same base.
	 */
	public static String getPrivateKeyFileLoc() 
	{

		return AppResources.getProperty("app.contextPath")+File.separator+"connector"+File.separator+"xero"+File.separator+"conf"+File.separator+"public_privatekey.pfx";
	}

	public static String getPrivateAppPrivateKeyFileLoc()
	{
		return AppResources.getProperty("app.contextPath")+File.separator+"connector"+File.separator+"xero"+File.separator+"conf"+File.separator+"privateapp"+File.separator+"privatekey.pem";
	}

	public static String entrustCertifPath()
	{
		return AppResources.getProperty("app.contextPath") + File.separator+"connector"+File.separator+"xero"+File.separator+"conf"+File.separator+"ZR_Xero_Entrust_Cer.p12"; //No I18N
	}

	/**
	 * Password used to unlock the key entry read from the PKCS12 file in
	 * initializePartnerAppConsumer.
	 */
	public static String getPrivateFilePass()
	{
		return "<PRIVATE_KEY_FILE_PASSWORD>";
	}

	/**
	 * Password paired with the certificate file returned by entrustCertifPath.
	 */
	public static String getEntrustFilePass()
	{
		return "<ENTRUST_FILE_PASSWORD>";
	}
	
	/**
	 * Sets up the shared consumer only once; later calls return at once. The consumer is signed
	 * with RSA-SHA1, using service-provider URLs from global settings and the connector's key and
	 * secret.
	 */
	public static void initializePartnerAppConsumer() throws Exception {
		if(consumer != null) {
			return;
		}
		LOGGER.log(Level.INFO,"XERO::: One time Initializing PartnerApp Consumer");
		OAuthServiceProvider XERO_PARTNER_SERV_PROVIDER = new OAuthServiceProvider(ZDBGlobalSettings.get("zr.xero.partnerapp.requesturl"),ZDBGlobalSettings.get("zr.xero.partnerapp.authorizeurl"),ZDBGlobalSettings.get("zr.xero.partnerapp.accesstokenurl"));
		consumer = new OAuthConsumer("",ConnectorUtil.getConsumerKey(ConnectorService.XERO), ConnectorUtil.getConsumerSecret(ConnectorService.XERO), XERO_PARTNER_SERV_PROVIDER);
		consumer.setProperty(OAuth.OAUTH_SIGNATURE_METHOD, OAuth.RSA_SHA1);
		try (InputStream oauthPKCS12Stream = new FileInputStream(ZRXeroUtil.getPrivateKeyFileLoc())){
			KeyStore oauthKeyStore = KeyStore.getInstance("PKCS12"); // NO I18N
			// The store is opened with a null password; only the key entry itself is unlocked with
			// getPrivateFilePass.
			oauthKeyStore.load(oauthPKCS12Stream, null);

			PrivateKey oauthKey = null;
			// Every alias is visited; when several are key entries the last one wins, and when
			// none is, the property below is set to null.
			for (Enumeration<String> e = oauthKeyStore.aliases(); e.hasMoreElements(); ) {
				String alias = e.nextElement();
				if (oauthKeyStore.isKeyEntry(alias)) // NO I18N
				{
					oauthKey = (PrivateKey) oauthKeyStore.getKey(alias, ZRXeroUtil.getPrivateFilePass().toCharArray());
				}
			}
			consumer.setProperty("RSA-SHA1.PrivateKey",oauthKey);
		}
	}
	
	/**
	 * Lazily creates the shared client. On-premise builds get a plain HttpClient4 and never create
	 * the partner consumer. Other builds create the consumer first, then a pooled client. Only a
	 * failure while building the client is turned into ZR_XERO_CONNECTION_EXCPTN; errors from the
	 * consumer setup propagate unchanged.
	 */
	public static void initOAuthXeroClient() throws Exception {
		if(oauthXeroClient != null) {
			return;
		}
		if(ZDBUtil.IS_ONPREMISE_BUILD) {
			oauthXeroClient = new XeroClient(new HttpClient4());
			LOGGER.log(Level.INFO,"Here :  XERO::: New Oauth client Created for ONPREMISE");
			return;
		}
		
		initializePartnerAppConsumer();
		try {
			oauthXeroClient = new XeroClient(new HttpClient4(new XeroPartnerHttpClientPool()));
			LOGGER.log(Level.INFO,"XERO::: New Oauth client Created");
		}
		catch(Exception ex) {
			LOGGER.log(Level.INFO,"XERO::: Error while Xero Client Initialization" + ex.getMessage());
			throw new ZDBException(ZR_XERO_CONNECTION_EXCPTN,new Object[] {ZDBDomainAPI.getProductName()},null);
		}
		
	}
	

	/**
	 * Copies each header onto the accessor as a property, so the headers stay on that accessor for
	 * later calls. The query parameters are sent as an entry list on a GET to the configured API
	 * endpoint plus the module path, for example "Organisations". The response body is returned
	 * unread for the caller.
	 */
	public static OAuthResponseMessage getResource(OAuthAccessor accessor,String module, Map<String, String> queryParamMap,Map<String, String> headerMap) throws Exception
	{   
		if(headerMap != null)
		{
			Iterator<Map.Entry<String, String>> entries = headerMap.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				accessor.setProperty(entry.getKey(), entry.getValue());
			}
		}
		List<Map.Entry<String,String>> qParamList = new ArrayList<Map.Entry<String,String>>();
		if(queryParamMap != null)
		{
			qParamList.addAll(queryParamMap.entrySet());
		}

		String apiURL = ZDBGlobalSettings.get("zr.xero.partnerapp.apiendpoint") + module;
		LOGGER.log(Level.INFO,"XERO::: URL for the API request {0}",new Object[] {apiURL});
		initOAuthXeroClient();
		OAuthResponseMessage respMsg = (OAuthResponseMessage) oauthXeroClient.invoke(accessor, "GET", apiURL, qParamList);// NO I18N
		// Each call waits 250 ms after the response, so 40 paged calls take at least 10 seconds of
		// sleep.
		Thread.sleep(250);	//delay each request by 250 ms
		return respMsg;
	}

	/**
	 * First leg of OAuth 1.0a: the accessor starts with the consumer key and secret in its token
	 * fields, and getRequestTokenResponse fills in the request token and token secret. The result
	 * holds these in plain text together with the authorize URL, which carries the callback and
	 * the request token.
	 */
	public static JSONObject getRequestToken(String domainNameWithContext) throws Exception
	{
		JSONObject requestTokenJSON = new JSONObject();
		String redirectURL = domainNameWithContext + "/connector/xero/ZRXeroOAuthRedirect.jsp";  // No I18N
		LOGGER.log(Level.INFO,"XERO::: getting Request Token ");

		List<Map.Entry<String, String>> p = new ArrayList<Map.Entry<String, String>>(1);
		p.add(new OAuth.Parameter("oauth_callback", redirectURL));// NO I18N

		OAuthAccessor accessor = getNewAccessor(ConnectorUtil.getConsumerKey(ConnectorService.XERO), ConnectorUtil.getConsumerSecret(ConnectorService.XERO)); 
		try {
			initOAuthXeroClient();
			oauthXeroClient.getRequestTokenResponse(accessor,null,p);
		} catch (OAuthProblemException o) {
			LOGGER.log(Level.INFO,"Xero:: Oauth Exception while getting Request Token, Http Status code is :: {0} ",new Object[] {o.getHttpStatusCode()});
			// For a non-200 status, checkHTTPStatus turns the OAuth problem into a ZDBException
			// code, which ends the method here.
			checkHTTPStatus(o.getHttpStatusCode(), o.getProblem(),(String)o.getParameters().get("oauth_problem_advice"));// No I18N		   

		}
		String authorizationURL =OAuth.addParameters(accessor.consumer.serviceProvider.userAuthorizationURL,
				"oauth_callback",
				redirectURL,
				OAuth.OAUTH_TOKEN, accessor.requestToken);

		requestTokenJSON.put("requestToken", accessor.requestToken);// No I18N
		requestTokenJSON.put("requestTokenSecret", accessor.tokenSecret);// No I18N
		requestTokenJSON.put("authorizeURL", authorizationURL);// No I18N

		LOGGER.log(Level.INFO,"XERO::: getRequestToken success");
		return requestTokenJSON;
	}

	/**
	 * Exchanges a token for an access token. When refresh is false, oauth_param is the verifier
	 * from the authorization redirect; when it is true, oauth_param is the stored session handle.
	 * The result is three encrypted strings in a fixed order: [0] access token, [1] token secret,
	 * [2] session handle. updateAccessToken depends on this order.
	 */
	public static Object[] getNewAccessToken(String token, String tokenSecret, boolean refresh,String oauth_param) throws Exception
	{
		Object[] accessTokenInfo = new Object[3];
		List<Map.Entry<String, String>> p = new ArrayList<Map.Entry<String, String>>(1);
		if(!refresh)//refresh flag or authorise
		{
			p.add(new OAuth.Parameter(OAuth.OAUTH_VERIFIER, oauth_param));

		}
		else
		{
			p.add(new OAuth.Parameter("oauth_session_handle", oauth_param));
		}

		LOGGER.log(Level.INFO,"XERO::: getting access Token, isRefresh ::: {0} ",new Object[] {refresh});

		OAuthAccessor accessor = getNewAccessor(token, tokenSecret);//NO I18N
		try {
			initOAuthXeroClient();
			oauthXeroClient.getAccessToken(accessor, "GET", p); // NO I18N
		} catch (OAuthProblemException o) {
			LOGGER.log(Level.INFO,"XERO::: Oauth Exception while getting access Token, Http Status code is :: {0} ",new Object[] {o.getHttpStatusCode()});
			checkHTTPStatus(o.getHttpStatusCode(), o.getProblem(),(String)o.getParameters().get("oauth_problem_advice"));// NO I18N    	   

		}

		accessTokenInfo[0] = EARUtil.encrypt(accessor.accessToken);
		accessTokenInfo[1] = EARUtil.encrypt(accessor.tokenSecret);
		// The session handle is read from the shared client through getSessionHandle, not from the
		// accessor.
		accessTokenInfo[2] = EARUtil.encrypt(oauthXeroClient.getSessionHandle());

		LOGGER.log(Level.INFO,"XERO::: Got access Token SUCCESS");

		return accessTokenInfo;
	}

	/**
	 * The accessor is bound to the shared consumer, so initializePartnerAppConsumer must have run
	 * for signing to work.
	 */
	public static OAuthAccessor getNewAccessor(String token,String tokenSecret) throws Exception
	{
		OAuthAccessor accessor = new OAuthAccessor(consumer);
		accessor.accessToken = token;
		accessor.tokenSecret = tokenSecret;
		return accessor;
	}
	
	/**
	 * Reads the stored tokens from the connection; the token-expiry retry comes back through this
	 * overload, so it picks up the tokens reloaded by processDBInfo.
	 */
	public static String getDataFromXeroAPI(ConnectorDBInfo connDBInfo,String module,Map<String,String> queryMap, Map<String,String> reqHeaderMap) throws Exception
	{
		return getDataFromXeroAPI(connDBInfo, ((ZRXeroDBInfo)connDBInfo).getAccessToken(), ((ZRXeroDBInfo)connDBInfo).getAccessTokenSecret(), module, queryMap, reqHeaderMap);
	}

	/**
	 * Uses a cheap Organisations call as a probe; any token or connection error propagates to the
	 * caller.
	 */
	public static void checkTokenValidity(ConnectorDBInfo connDbInfo) throws Exception {
		//used to verify if token is still valid when editing connection
		getDataFromXeroAPI(connDbInfo, "Organisations", null, null);
	}

	/**
	 * Builds the accessor for the build type, performs the call and checks the status. In SAS
	 * builds the given token and secret are used with the partner consumer. In on-premise builds a
	 * private-app consumer uses the access token as its key and the PEM file contents as its RSA
	 * key, with no secret. In any other build the accessor stays null.
	 */
	public static String getDataFromXeroAPI(ConnectorDBInfo connDBInfo,String token,String tokenSecret,String module,Map<String,String> queryMap, Map<String,String> reqHeaderMap) throws Exception
	{
		OAuthAccessor accessor = null;
		if(ZDBUtil.IS_SAS_BUILD){
			accessor = getNewAccessor(token, tokenSecret);
		}
		else if(ZDBUtil.IS_ONPREMISE_BUILD){
			OAuthServiceProvider XERO_PARTNER_SERV_PROVIDER = new OAuthServiceProvider(null,null,null);
			ZRXeroDBInfo xerdbinfo = (ZRXeroDBInfo)connDBInfo;
			// The access token comes from connDBInfo when it is given, and otherwise from the
			// token argument, as in getOrgData, which passes null.
			String accessToken = xerdbinfo != null ? xerdbinfo.getAccessToken() : token;
			OAuthConsumer privateAppConsumer = new OAuthConsumer(null, accessToken, null, XERO_PARTNER_SERV_PROVIDER);
			privateAppConsumer.setProperty(OAuth.OAUTH_SIGNATURE_METHOD,OAuth.RSA_SHA1);
			privateAppConsumer.setProperty("RSA-SHA1.PrivateKey",ZDBFileUtil.getFileAsString(ZRXeroUtil.getPrivateAppPrivateKeyFileLoc()));
			accessor=new OAuthAccessor(privateAppConsumer);
			accessor.accessToken=accessToken;
		}

		String responseMessageStr = "";
		OAuthResponseMessage responseMessage = null;
		int statusCode = 200;

		try{
			responseMessage = ZRXeroUtil.getResource(accessor, module, queryMap,reqHeaderMap);
			responseMessageStr = OAuthMessage.readAll(responseMessage.getBodyAsStream(),"UTF-8"); //No I18N
			statusCode = responseMessage.getHttpResponse().getStatusCode();
			// A response that arrives without an OAuth exception is still checked; its body is
			// passed as both problem and advice, so substrings such as "token_expired" in the body
			// are matched.
			checkHTTPStatus(statusCode, responseMessageStr, responseMessageStr);
			return responseMessageStr;
		}catch(Exception oauthEx){
			// Only OAuthProblemException is translated into an error code; any other exception is
			// rethrown as it is.
			if(oauthEx instanceof OAuthProblemException){
				LOGGER.log(Level.INFO, "XERO::: OAuthProblemException : {0}" ,((OAuthProblemException)oauthEx).toString());
				Map<String, Object> oauthExcptnParams = ((OAuthProblemException)oauthEx).getParameters();
				String oautProbAdvice = (String) oauthExcptnParams.get("oauth_problem_advice");
				Integer httpStatusCode = ((OAuthProblemException)oauthEx).getHttpStatusCode();
				String ouathProblem = ((OAuthProblemException)oauthEx).getProblem();

				try {
					ZRXeroUtil.checkHTTPStatus(httpStatusCode, ouathProblem, oautProbAdvice);
				}
				catch(Exception zdbExp) {
					// On token expiry, the session handle refreshes the token and the new values
					// are stored. The request is then repeated through the connDBInfo overload so
					// it uses the refreshed tokens. An error from the refresh propagates instead
					// of the original error.
					if(zdbExp instanceof ZDBException && ((ZDBException)zdbExp).errCode.equals(ZRXeroErrorCodes.ZR_XERO_TOKEN_EXPIRY)) {
						ZRXeroUtil.updateAccessToken(connDBInfo, token, tokenSecret);
						return getDataFromXeroAPI(connDBInfo, module, queryMap,reqHeaderMap);
					}
					else if(zdbExp instanceof ZDBException && ((ZDBException)zdbExp).errCode.equals(ZRXeroErrorCodes.ZR_XERO_RATE_LIMIT_EXCEEDED)) {
						// For a rate-limit error, the X-Rate-Limit-Problem header is read from the
						// raw response text. "minute" becomes the per-minute limit code; any other
						// value falls through and rethrows the general rate-limit exception.
						String apiThrottleType = getValueFromMultiLineTxt((String)oauthExcptnParams.get(net.oauth.http.HttpMessage.RESPONSE),"X-Rate-Limit-Problem");
						String messageToLog = "#Xero OAuthProblemException ::: " + (OAuthProblemException)oauthEx;
						if(apiThrottleType != null && apiThrottleType.equalsIgnoreCase("minute")) {
							throw new ZDBException(ZR_XERO_PER_MIN_API_LMT_EXP,null,null,messageToLog);
						}
					}
					throw zdbExp;
				}
			}
			throw oauthEx;
		}

	}



	/**
	 * Scans the text line by line; for each line containing key, it keeps the part between the
	 * first and second colon, trimmed. The last matching line wins, so "X-Rate-Limit-Problem:
	 * minute" yields "minute". Null text gives null.
	 */
	private static String getValueFromMultiLineTxt(String text,String key) throws IOException {
		String value = null;
		if(text != null) {
			BufferedReader bufReader = new BufferedReader(new StringReader(text));
			String line=null;

			while( (line=bufReader.readLine()) != null )
			{
				if(line.contains(key)) {
					value = line.split(":")[1].trim();
				}
			}
		}
		return value;
	}

	/**
	 * Returns normally only for status 200; every other status throws. For 401, substrings of
	 * oauthProb are tested in order and the first match decides: "token_expired" gives
	 * ZR_XERO_TOKEN_EXPIRY, and an unmatched or null problem gives the connection error. For 503,
	 * "exceeded" gives ZR_XERO_RATE_LIMIT_EXCEEDED and anything else gives
	 * ZR_XERO_TEMP_API_OUTAGE.
	 */
	private static void checkHTTPStatus(int status,String oauthProb,String problemAdvice) throws Exception{
		LOGGER.log(Level.INFO,"XERO::: HTTPStatus  : {0}",new Object[] {status});
		if(status!=200)
		{
			String messageToLog = "#Xero::: Response#" + oauthProb + " " + problemAdvice + "#Status Code#"+ status ;
			switch(status)
			{
			case 401://Unauthorised
				if(oauthProb != null) {
					if(oauthProb.contains("token_expired"))//token expired error
					{
						throw new ZDBException(ZR_XERO_TOKEN_EXPIRY,null,null,messageToLog);
					}
					else if(oauthProb.contains("token_rejected"))
					{
						throw new ZDBException(ZR_XERO_TOKEN_REJECTED,null,null,messageToLog);
					}
					else if(oauthProb.contains("timestamp_refused"))
					{
						throw new ZDBException(ZR_XERO_TIMESTAMP_REFUSED,null,null,messageToLog);
					}
					else if(oauthProb.contains("signature_invalid"))
					{
						throw new ZDBException(ZR_XERO_SIGNATURE_INVALID,null,null,messageToLog);
					}
					else if(oauthProb.contains("consumer_key_unknown"))
					{
						throw new ZDBException(ZR_XERO_CONSUMERKEY_UNKNOWN,null,null,messageToLog);
					}
				}
				throw new ZDBException(ZR_XERO_CONNECTION_EXCPTN,new Object[] {ZDBDomainAPI.getProductName()},null,messageToLog);
			case 503: //503 Service Unavailable - Rate limit exceeded
				if(oauthProb != null && oauthProb.contains("exceeded"))
				{
					throw new ZDBException(ZR_XERO_RATE_LIMIT_EXCEEDED,null,null,messageToLog);
				}
				throw new ZDBException(ZR_XERO_TEMP_API_OUTAGE,null,null,messageToLog);
			default :
				throw new ZDBException(ZR_XERO_CONNECTION_EXCPTN,new Object[] {ZDBDomainAPI.getProductName()},null,messageToLog);
			}
		}
	}

	/**
	 * Moves the last fetch time back by the sync interval, so consecutive syncs overlap. With the
	 * default 600000 ms, a fetch at 10:00:00 becomes 09:50:00 before formatDate's zone shift.
	 */
	public static String formatLastFetchedTime(long lastFetchedTime)
	{
		return formatDate(lastFetchedTime - getFetchInterval(), "yyyy-MM-dd'T'HH:mm:ss"); // No I18N
	}

	public static String formatDate(long timeInMillis,String date_format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(date_format);
		// Subtracting the default zone's raw offset and then formatting in that same zone prints
		// UTC wall-clock time. In UTC+5:30, 12:00 UTC is shifted to 06:30 UTC, which prints as
		// local 12:00. The raw offset excludes daylight saving, so during DST the printed time
		// differs from UTC by the DST amount.
		Date date = new Date(timeInMillis - TimeZone.getDefault().getRawOffset());
		return sdf.format(date);
	}
	public static Long getFetchInterval(){

		// The sync interval in milliseconds comes from a global setting, default 600000 (10
		// minutes); a non-numeric value throws NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("xero.sync.interval.time", "600000"));
	}

	public static String getBaseModule(String view)
	{
		// Allocation parents are checked before line-item parents, so a module in both maps
		// resolves to its allocation parent; a base module gives null.
		String baseMod = allocations_mapping.get(view);
		if(baseMod == null){
			baseMod = lineItems_Mapping.get(view);
		}
		return baseMod;
	}

	public static boolean isLineItemModule(String module){
		return lineItems_Mapping.containsKey(module);
	}

	public static ArrayList<String> getLineModule(String baseModule)
	{
		return getLineModule(baseModule, lineItems_Mapping);
	}
	/**
	 * Collects every key whose mapped parent equals baseModule; the order follows the map's
	 * iteration order.
	 */
	public static ArrayList<String> getLineModule(String baseModule, Map<String, String> lineItemMap)
	{
		ArrayList<String> childModules = new ArrayList<>();
		Iterator<String> it = lineItemMap.keySet().iterator();
		String lineModule = null;
		while(it.hasNext())
		{
			lineModule = it.next();
			if(lineItemMap.get(lineModule).equals(baseModule))
			{
				childModules.add(lineModule);
			}
		}
		return childModules;
	}

	public static boolean isAllocModule(String module){
		return allocations_mapping.containsKey(module);
	}

	/**
	 * containsValue tells whether the module is the parent of some allocation or line module, not
	 * whether it is one itself.
	 */
	public static boolean hasAllocModule(String module){
		return allocations_mapping.containsValue(module);
	}
	public static boolean hasLineModule(String module)
	{
		return lineItems_Mapping.containsValue(module);
	}

	/**
	 * Uses the first organisation returned; an empty Organisations array makes get(0) throw
	 * JSONException.
	 */
	public static String getCompanyCurrency(ConnectorDBInfo dbInfo) throws Exception{
		String resourceResponse = getDataFromXeroAPI(dbInfo,"Organisations",null,null);
		JSONObject responseJSON = new JSONObject(resourceResponse);
		JSONArray orgArr = (JSONArray)responseJSON.getJSONArray("Organisations");
		JSONObject jRec = (JSONObject)orgArr.get(0);
		String baseCurrency = jRec.getString("BaseCurrency");
		return baseCurrency;
	}

	/**
	 * Passes a null connection, so the tokens are taken from the arguments.
	 */
	public static JSONObject getOrgData(String accessToken,String accessTokenSecret) throws Exception{
		String resourceResponse = getDataFromXeroAPI(null,accessToken,accessTokenSecret, "Organisations",null,null);
		JSONArray orgArr = new JSONObject(resourceResponse).getJSONArray("Organisations");
		JSONObject orgData = (JSONObject)orgArr.get(0);
		return orgData;
	}

	public static JSONArray getTrackingCategories(ConnectorDBInfo dbInfo) throws Exception{
		String resourceResponse = getDataFromXeroAPI(dbInfo,"TrackingCategories",null,null);
		// Returns null when the response has no TrackingCategories key, so callers must handle
		// null.
		JSONArray trackingCategories = (new JSONObject(resourceResponse)).has("TrackingCategories") ? (new JSONObject(resourceResponse)).getJSONArray("TrackingCategories") : null;
		return trackingCategories;
	}
	/**
	 * Display names come out in configured field order, because the field details map is a
	 * LinkedHashMap.
	 */
	public static String[] getMatchingCols(String mod) throws Exception{
		ArrayList<String> list = MOD_VS_MATCHCOLS.get(mod);
		String [] array = list.toArray(new String[0]);
		return array;
	}
	/**
	 * Writes each record of a response page as CSV rows. For delete-record modules, the record's
	 * primary-key value first goes to delLineFileWriter, whatever its status, when line modules
	 * are being written. Records whose status is DELETED are also written to delFileWriter and
	 * produce no data rows. Remaining records produce one base row and, for each line module, one
	 * row per child element.
	 */
	public static void parseJSONToCSV(JSONArray jArr,String module,HashMap<String,ConnectorFieldInfo> baseCompfieldMap,
			CSVPrinter basewriter, HashMap<String,Object[]> lineModWriterAndFields,
			CSVPrinter delFileWriter,CSVPrinter delLineFileWriter,boolean isWriteBaseMod,boolean isWriteLineMod, Map<String, String> trackingCategOptions) throws Exception 
	{
		for(int i = 0 ; i < jArr.length() ; i++)
		{	  
			JSONObject jRec = (JSONObject)jArr.get(i);
			// The module must be configured; isDelRecords selects the primary-key handling using
			// XERO_PK_COLS_MAP.
			if(MODID_VS_DETAILS.get(module).getBooleanVal("isDelRecords", false))//delete records
			{
				String recStatus = jRec.has("Status")?jRec.getString("Status"):"";
				String recID = null;
				if(jRec.has(XERO_PK_COLS_MAP.get(module))){
					recID = jRec.getString(XERO_PK_COLS_MAP.get(module));
					if(recID!=null){
						if(isWriteLineMod && delLineFileWriter!=null){
							delLineFileWriter.println(recID);
						}
						//checking for status deleted is needed for xero FetchDelRec since status is also sent in response for FetcDelRec requests
						if(recStatus.equalsIgnoreCase("DELETED")){
							if(delFileWriter!=null){
								delFileWriter.println(recID);
							}
							continue;
						}	
					}
				}
			}
			if(isWriteBaseMod){

				// Column order is the key iteration order of baseCompfieldMap, so any header for
				// this file has to come from the same map.
				Iterator<String> fieldsIt = baseCompfieldMap.keySet().iterator();
				while(fieldsIt.hasNext())
				{
					String fieldKey = fieldsIt.next();
					ZRXeroFieldInfo fInfo = (ZRXeroFieldInfo)baseCompfieldMap.get(fieldKey);
					String data = getDataForElement(jRec, module, fInfo, trackingCategOptions);
					basewriter.print(data !=null ? data : "");

				}
				basewriter.println();
			}
			if(isWriteLineMod)
			{
				for(Map.Entry<String,Object[]> entry : lineModWriterAndFields.entrySet())
				{
					// Each map value holds the CSVPrinter at index 0 and the field map at index 1;
					// childNode names the JSON array in the parent record that holds this line
					// module's rows.
					String apiKeyForLineElement = MODID_VS_DETAILS.get(entry.getKey()).getStringVal("childNode");

					writeLineJSONToCSV(jRec, module, apiKeyForLineElement, (HashMap)entry.getValue()[1], (CSVPrinter)entry.getValue()[0], trackingCategOptions);
				}

			}
		}
	}


	/**
	 * Resolves one field value from a record. Tracking fields and paths containing ":" go to
	 * getDataForSpecialField. A path containing "->" walks nested objects, so "Contact->Name"
	 * reads jRec.Contact.Name and gives "" when Contact is missing or null. Any other field reads
	 * the path, or the field's unique name when there is no path. Date columns are then normalized
	 * by parseDateField.
	 */
	public static String getDataForElement(JSONObject jRec, String module, ZRXeroFieldInfo fInfo,  Map<String, String> trackingCategOptions) throws Exception
	{
		String data = "";
		ZRXeroFieldInfo.XeroField xf = fInfo.getXeroField();
		String fieldKey = xf.fieldUniqueName;
		String path = xf.isTrackingField ? null : ((JSONDefaultLoader.Field)xf.fieldDets).getStringVal("path");
		boolean specialType = xf.isTrackingField ? true : (path == null ? false : path.contains(":")); //Tracking fields are all special fields.
		if(!xf.isTrackingField)	fieldKey = (path != null ? path : fieldKey); 

		if(!specialType)
		{

			if(path != null && path.contains("->"))
			{
				String[] traverseArr = path.split("->");
				JSONObject innerJsonObj = jRec;
				boolean pass = false;				
				// Walks every segment except the last; pass becomes true only if each step finds a
				// non-null object.
				for(int i =0;i<traverseArr.length-1;i++)
				{
					if(!innerJsonObj.has(traverseArr[i]) || innerJsonObj.isNull(traverseArr[i]))
					{
						data = "";
						pass = false;
						break;
					}
					innerJsonObj = innerJsonObj.getJSONObject(traverseArr[i]);
					pass = true;
				}
				if(pass)
				{
					String key = traverseArr[traverseArr.length-1];
					data = ConnectorUtil.getStringFrmJSONObj(innerJsonObj,key);

				}

			}
			else
			{

				data = ConnectorUtil.getStringFrmJSONObj(jRec,fieldKey);
			}
		}
		else
		{


			data = getDataForSpecialField(xf, module, fInfo, jRec, fieldKey, trackingCategOptions);
		}

		if(fInfo.isDateColumn())
		{
			data = parseDateField(data);
		}
		return data;
	}

	/**
	 * Tracking fields read the module's responseKey, split on commas into array key, sub-key and
	 * value key, and match on the field's display name. The array key gets a "Sales" or
	 * "Purchases" prefix when the field name contains "_Sales" or "_Purchases". Other special
	 * fields use a "Type:Key" path, with subType and subTypeValue taken from the field
	 * configuration.
	 */
	private static String getDataForSpecialField(ZRXeroFieldInfo.XeroField xf, String module, ZRXeroFieldInfo fInfo ,JSONObject jRec,String fieldKey, Map<String, String> orgtrackingCategOptions) throws Exception
	{
		String data = "";
		String cType = "";
		String cSubTypeKey = "";
		String cSubTypeValue = "";

		//special fields may reside in AccountAttributes Tracking<n> fields are also handled as its response in API is same.
		if(xf.isTrackingField)
		{
			String responseParser = MODID_VS_DETAILS.get(module).getStringVal("responseKey");
			List<String> parseResp = new ArrayList<String>(Arrays.asList(responseParser.split(","))); //No I18N	
			cType = parseResp.get(0);
			cSubTypeValue = fInfo.getZRDisplayName(); //Tracking1, Tracking2..TrackingN 
			if(fieldKey.contains("_Sales")) {
				cType = "Sales" + cType;
			}
			else if(fieldKey.contains("_Purchases")) {
				cType = "Purchases" + cType;
			}
			cSubTypeKey = parseResp.get(1);
			fieldKey = parseResp.get(2);
			// For a display name with the _UCF_TAG suffix, the text before the suffix is the
			// category to match, and the option value found there is converted to its option ID.
			if(cSubTypeValue.contains("_UCF_TAG"))
			{
				String optionVal = processSpecialFieldToGetData(jRec, cType, cSubTypeKey, cSubTypeValue.split("_UCF_TAG")[0], fieldKey);
				data = getIDForTheTrackingCategOptionVal(orgtrackingCategOptions,optionVal);
			}
			else
			{
				data = processSpecialFieldToGetData(jRec, cType, cSubTypeKey, cSubTypeValue, fieldKey);
			}

		}
		else {
			String arr[] = fieldKey.split(":"); // No I18N
			cType = arr[0];
			fieldKey = arr[1];
			cSubTypeKey = ((JSONDefaultLoader.Field)xf.fieldDets).getStringVal("subType");
			cSubTypeValue = ((JSONDefaultLoader.Field)xf.fieldDets).getStringVal("subTypeValue");
			data = processSpecialFieldToGetData(jRec, cType, cSubTypeKey, cSubTypeValue, fieldKey);
		}

		return data;
	}


	/**
	 * Searches the option map for a key whose value equals optionVal and returns the first one in
	 * iteration order; a null or empty optionVal gives "".
	 */
	private static String getIDForTheTrackingCategOptionVal( Map<String, String> orgtrackingCategOptions, String optionVal)
	{
		Iterator<String> it = orgtrackingCategOptions.keySet().iterator();
		String id="";
		if(optionVal == null || optionVal.equals("")) {
			return id;
		}
		while(it.hasNext())
		{
			id = it.next();
			if(orgtrackingCategOptions.get(id).equals(optionVal))
			{
				break;
			}
		}
		return id;
	}

	/**
	 * Scans the array under cType for elements that have cSubTypeKey and whose value for it is a
	 * substring of cSubTypeValue. It takes fieldKey from each match and does not stop at the
	 * first, so the last matching element wins. When the array is missing or empty, the result is
	 * "".
	 */
	private static String processSpecialFieldToGetData(JSONObject jRec,String cType,String cSubTypeKey,String cSubTypeValue,String fieldKey) throws JSONException
	{
		String data = ""; 
		if(jRec.has(cType))
		{

			JSONArray cTypeArr = jRec.getJSONArray(cType);
			if(cTypeArr.length()>0)
			{
				for(int i=0;i<cTypeArr.length();i++)
				{
					JSONObject cTypeElement = cTypeArr.getJSONObject(i);
					if(cTypeElement.has(cSubTypeKey) && cSubTypeValue.contains(cTypeElement.getString(cSubTypeKey)) && cTypeElement.has(fieldKey)){
						data = cTypeElement.getString(fieldKey);

					}
				}
			}
		}
		return data;
	}

	/**
	 * Writes one CSV row per element of the child array named apiKeyForLineElement; a missing or
	 * empty array writes nothing. Fields whose configuration sets isLine are read from the parent
	 * record, and all others, including tracking fields, from the child element.
	 */
	public static void writeLineJSONToCSV(JSONObject  parentRec,String module,String apiKeyForLineElement,HashMap<String,
			ConnectorFieldInfo> lineCompFieldMap, CSVPrinter writer, Map<String, String> trackingCategOptions) throws Exception
	{
		JSONArray childArr = parentRec.has(apiKeyForLineElement)?parentRec.getJSONArray(apiKeyForLineElement ):null;
		if(childArr != null && childArr.length()>0)
		{
			for(int i = 0; i<childArr.length(); i++)
			{   
				Iterator<String> fieldsIt = lineCompFieldMap.keySet().iterator();
				JSONObject childRec = (JSONObject)childArr.get(i);
				while(fieldsIt.hasNext())
				{
					String fieldKey = fieldsIt.next();
					String data = "";

					ZRXeroFieldInfo fInfo = (ZRXeroFieldInfo)lineCompFieldMap.get(fieldKey);
					ZRXeroFieldInfo.XeroField xf = fInfo.getXeroField();

					boolean isParentElement = false;
					isParentElement = xf.isTrackingField ? false : ((JSONDefaultLoader.Field)xf.fieldDets).getBooleanVal("isLine",false);


					if(isParentElement)//Elements like IsBanked, Attachement are part of parent and not of children
					{
						data = getDataForElement(parentRec, module, fInfo, trackingCategOptions);
					}
					else
					{
						data = getDataForElement(childRec, module, fInfo, trackingCategOptions);

					}
					writer.print(data != null ? data : "");
				}
				writer.println();
			}
		}
	}

	/**
	 * Reads the first report's Rows. The header row's cells give month labels, and for each titled
	 * Section every Row writes one CSV line per amount cell: account ID, first of that month,
	 * account name, amount. The month label comes from the header cell at the same index. The
	 * result is true when any titled section exists, even without rows, which keeps the loop in
	 * doParsingForReportMod running.
	 */
	public static Boolean parseBudgetReportData(JSONArray budgetMainRows, String module,CSVPrinter csvFile) throws JSONException, ParseException{

		ArrayList<String> monthList=new ArrayList<>();
		Boolean modHasRec = false;
		budgetMainRows = budgetMainRows.getJSONObject(0).getJSONArray("Rows");

		/*first row is the header row holding the month names in its cells.
		 *section rows hold rows of cells: the first cell has the account name as Value and the account id in Attributes,
		 *the remaining cells hold the amounts per month
		 */ 
		Integer mainRowCount = budgetMainRows!=null?budgetMainRows.length():0;
		if(mainRowCount==0)
		{
			return false;
		}
		JSONObject headerRow = budgetMainRows.getJSONObject(0);

		/*extracting month names for each budget file*/
		if(headerRow != null && getStringFromJO(headerRow, "RowType").equals("Header") && headerRow.has("Cells"))
		{
			JSONArray headerCells = (JSONArray)headerRow.getJSONArray("Cells");
			for(int j=0 ; j< headerCells.length(); j++)
			{
				monthList.add(getStringFromJO(headerCells.getJSONObject(j), "Value"));

			}
		}

		/*extracting account name, account id and acc perAMounts */
		for(int i=1; i<mainRowCount; i++)	//starting from 1 to ignore header row
		{
			JSONObject mainRow = budgetMainRows.getJSONObject(i);
			String rowTitle = getStringFromJO(mainRow, "Title");
			if(getStringFromJO(mainRow, "RowType").equals("Section") && !rowTitle.equals(""))
			{
				modHasRec = true;
				JSONArray secRows = mainRow.has("Rows") ?  mainRow.getJSONArray("Rows") : null;
				if(secRows != null)
				{
					for(int j=0 ; j<secRows.length(); j++)
					{
						JSONObject secRow = secRows.getJSONObject(j);
						if(getStringFromJO(secRow, "RowType").equals("Row") && secRow.has("Cells"))
						{
							/*getting account name and accountid from cells 1st elem is a JO with both name and ID*/
							JSONArray secRowCells = secRow.getJSONArray("Cells");
							JSONObject accDet = secRowCells!=null?secRowCells.getJSONObject(0) : null;
							JSONObject accAttributes = accDet!=null && accDet.has("Attributes") ?  accDet.getJSONArray("Attributes").getJSONObject(0) : null;
							String accName = getStringFromJO(accDet,"Value");
							String accID =  getStringFromJO(accAttributes,"Value");

							// Cell 0 holds the account, so amounts start at index 1; a header
							// label "Jan-24" becomes "01-Jan-24", which prints as "01-Jan-2024
							// 00:00:00".
							for(int k=1;k<secRowCells.length();k++)
							{
								csvFile.print(accID);
								/*printing date in desired format*/
								csvFile.print(getDesiredDateFormat("01-"+monthList.get(k),"dd-MMM-yy","dd-MMM-yyyy HH:mm:ss")); 
								csvFile.print(accName);
								// println writes the amount as the last field and ends the CSV
								// record.
								csvFile.println(getStringFromJO(secRowCells.getJSONObject(k), "Value"));
							}
						}
					}
				}
			}
		}
		return modHasRec;
	}


	/**
	 * Both formats use the default locale, so month abbreviations are parsed and printed in that
	 * locale.
	 */
	private static String getDesiredDateFormat(String dateInString,String fromDateFormat,String toDateFormat) throws ParseException 
	{
		Date date = new SimpleDateFormat(fromDateFormat).parse(dateInString);
		return new SimpleDateFormat(toDateFormat).format(date);
		
	}
	/**
	 * Returns "" when the object is null or lacks the key, so the callers above can compare the
	 * result without null checks.
	 */
	private static String getStringFromJO(JSONObject jObject,String key) throws JSONException
	{
		return (jObject!=null && jObject.has(key)) ? jObject.getString(key) : "";
	}
	/**
	 * Null or empty input is returned unchanged, a value that DATEPATTERN does not match gives
	 * null, and anything else is printed as "dd-MMM-yyyy HH:mm:ss" in UTC.
	 */
	private static String parseDateField(String utcDate)
	{
		if(utcDate!=null && !utcDate.equals(""))
		{
			Long finalTime = parseDateFieldLong(utcDate);
			if(finalTime == null)
			{
				return null;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return sdf.format(new Date(finalTime));
		}
		return utcDate;

	}
	public static Long parseDateFieldLong(String utcDate)
	{
		Matcher match = DATEPATTERN.matcher(utcDate);
		if(!match.find())
		{
			return null;
		}
		// The three capture groups of DATEPATTERN are joined with commas and split. When only the
		// first group matched, the empty trailing parts are dropped by split and the value is
		// plain milliseconds.
		String[] dArr = match.replaceFirst("$1,$2,$3").split(",");
		if(dArr.length == 1)
		{
			long time = Long.parseLong(dArr[0].toString());
			return time;
		}

		// The third group is read as HHMM. "0530" with "+" gives 5 h 30 min, which is 19,800,000
		// ms added, so 1700000000000 becomes 1700019800000.
		int offsetHH = Integer.parseInt(dArr[2].toString())/100;
		int offsetMM = (Integer.parseInt(dArr[2].toString())%100);
		long offSetmillisec = 60 * (offsetHH * 60 + offsetMM) * 1000; //NO I18N
		long time = Long.parseLong(dArr[0].toString());
		String sign = dArr[1].toString();

		long finalTime = sign.equals("+") ? (time + offSetmillisec) : (time - offSetmillisec);
		return finalTime;
	}


	/**
	 * Maps each selected module to its configured templateName, keeping the input order; every
	 * module must be configured.
	 */
	public static ArrayList<String> getTemplateSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> tempSelModList = new ArrayList<>();
		for (String mod : selModList){
			tempSelModList.add(MODID_VS_DETAILS.get(mod).getStringVal("templateName"));
		}
		return tempSelModList;	
	}
	/**
	 * Translates a module status code into a localized message for the request; codes 50 and 150
	 * share the partial-failure text, and any unlisted code returns null.
	 */
	public static String getModuleStatus(ZDBRequest req,int status){

		String str=null;
		switch(status)
		{
		case 3:str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
		break;
		case 50:str = I18NAPI.getValForRequest(req, "zrpt.table.importdetails.partialfailure");
		break;
		case 110:str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
		break;
		case 150:str = I18NAPI.getValForRequest(req, "zrpt.table.importdetails.partialfailure");
		break;
		case 100:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
		break;
		case 200:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
		break;
		case 400:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure");
		break;
		case 500:str =I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
		break;
		case 0:str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
		break;
		}
		return str;
	}

	public static void insertXeroConnInfo(long connDBInfoId,ZDBRequest req) throws Exception 
	{
		String accessToken = req.getParameter("TOKEN");
		String accessTokenSecret = req.getParameter("SECRET");
		String orgShortCode = req.getParameter("ORGID");
		String sessionHandle = req.getParam("REFRESHTOKEN");
		// FROM_DATE must already be set on the request as a Long; a missing attribute fails when
		// it is unboxed.
		long importDataFrom = (Long)req.getAttribute("FROM_DATE");
		insUpdateXeroDBInfo(accessToken,accessTokenSecret,sessionHandle,orgShortCode,importDataFrom,connDBInfoId);
	}


	/**
	 * Inserts or updates the connection's row with a single named query. The token arguments are
	 * stored as given, in the ENCRYPTED_ columns, so callers pass values that are already
	 * encrypted, such as those from getNewAccessToken.
	 */
	public static void insUpdateXeroDBInfo(String token,String tokenSecret,String sessionHandle,String orgShortCode,Long importDataFrom, long connDBInfoID) throws Exception {
		SQLQueryAPI.executeUpdate("ZDBInsUpdXeroDBInfo", new Object[][] {	 {"ORGSHORTCODE",orgShortCode}, 
			{"CONNDBINFOID",Long.valueOf(connDBInfoID)},
			{"IMPFROMDATE",importDataFrom},  
			{"ENCRYPTED_ACCESSTOKEN", token},
			{"ENCRYPTED_ACCESSTOKENSECRET", tokenSecret},
			{"ENCRYPTED_SESSIONHANDLE", sessionHandle}},new RptSQLAdapter(Long.valueOf(connDBInfoID)), true);
	}
	private static void updateAccessToken(ConnectorDBInfo connDBInfo,String oldToken,String oldTokenSecret) throws Exception
	{
		LOGGER.log(Level.INFO, "Xero ::: Inside update Access Token, refreshing the expired token");
		// Refreshes with the old token and the stored session handle; the values returned are
		// already encrypted and are stored as they are.
		Object[] accessTokenInfo = getNewAccessToken(oldToken, oldTokenSecret, true,((ZRXeroDBInfo)connDBInfo).getSessionHandle());
		if(accessTokenInfo != null) {
			String accessToken = (String)accessTokenInfo[0];
			String accessTokenSecret = (String)accessTokenInfo[1];
			String sessionHandle = (String)accessTokenInfo[2];
			// Storing the tokens and reloading the connection run in one transaction, so
			// processDBInfo sees the new tokens before the caller retries.
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception{
					insUpdateXeroDBInfo(accessToken,accessTokenSecret,sessionHandle,((ZRXeroDBInfo)connDBInfo).getOrgShortCode(),((ZRXeroDBInfo)connDBInfo).getImportFromDate(), connDBInfo.connectorDBInfoId);
					connDBInfo.processDBInfo();
					return true;
				}
			}, null);
		}
		LOGGER.log(Level.INFO, "Xero ::: Updated Access Token in DB, expired token has been refreshed");	
	}

	/**
	 * Fetches the budget report one year at a time, starting at reportStartDate and writing rows
	 * to baseCSVWrt. The caller's queryMap gains a "date" entry that is replaced before each
	 * request.
	 */
	public static void doParsingForReportMod(ConnectorDBInfo dbInfo,String module,Map<String,String> queryMap ,CSVPrinter baseCSVWrt,Long reportStartDate) throws Exception {
		Boolean modHasRecords=true;
		Long fetchDataStartTime=reportStartDate;
		queryMap.put("date",formatDate(reportStartDate,"dd-MMM-yyyy")); //No I18N

		int loopCounter = 0;
		int MAX_LOOP_ALLOWED = 20;
		// The loop continues while the last response had a titled section, or while the next start
		// date is before one year from now. The counter check stops it after at most 21 requests.
		while(modHasRecords || (fetchDataStartTime<incrementDateByYear(System.currentTimeMillis(),1)))
		{
			if(loopCounter++ > MAX_LOOP_ALLOWED) {
				break;
			}
			modHasRecords=false;
			// The endpoint is the module's qryModName followed by the report name, for example
			// qryModName/BudgetSummary for "Overall Budget".
			String responseStr = getDataFromXeroAPI(dbInfo, MODID_VS_DETAILS.get(module).getStringVal("qryModName")+"/"+MODULE_REPORT_NAME_MAPPING.get(module), queryMap , null);
			JSONObject responseJSON = new JSONObject(responseStr);

			JSONArray jArr = (JSONArray)responseJSON.getJSONArray(MODID_VS_DETAILS.get(module).getStringVal("qryModName"));
			modHasRecords=parseBudgetReportData(jArr,module,baseCSVWrt);

			fetchDataStartTime = incrementDateByYear(fetchDataStartTime,1);
			queryMap.put("date",formatDate(fetchDataStartTime,"dd-MMM-yyyy"));//No I18N

		}
	}

	/**
	 * Subtracts the default zone's raw offset before adding years, so the result is shifted as
	 * well. In UTC+5:30, adding one year gives the input plus one year minus 5.5 hours.
	 */
	private static Long incrementDateByYear(Long timeInMilli,Integer noOfYears){
		Date date = new Date(timeInMilli - TimeZone.getDefault().getRawOffset());
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(date);
		calDate.add(Calendar.YEAR,noOfYears);
		return calDate.getTimeInMillis();
	}

	public static String getRedirectURL(String domainNameWithContext) throws Exception
	{
		return domainNameWithContext + "/connector/xero/ZRXeroOAuthRedirect.jsp";  // No I18N
	}

	/**
	 * Same request-token leg as getRequestToken, but it writes into the supplied JSON, with the
	 * request token and its secret encrypted, under the key names this flow expects.
	 */
	public static void getUserAuthDetails(String domainNameWithContext, JSONObject authDets) throws Exception
	{
		LOGGER.log(Level.INFO,"XERO::: getting Request Token ");

		List<Map.Entry<String, String>> p = new ArrayList<Map.Entry<String, String>>(1);
		p.add(new OAuth.Parameter("oauth_callback", getRedirectURL(domainNameWithContext)));// NO I18N

		OAuthAccessor accessor = getNewAccessor(ConnectorUtil.getConsumerKey(ConnectorService.XERO), ConnectorUtil.getConsumerSecret(ConnectorService.XERO)); 
		try {
			initOAuthXeroClient();
			oauthXeroClient.getRequestTokenResponse(accessor,null,p);
		} catch (OAuthProblemException o) {
			LOGGER.log(Level.INFO,"Xero:: Oauth Exception while getting Request Token, Http Status code is :: {0} ",new Object[] {o.getHttpStatusCode()});
			checkHTTPStatus(o.getHttpStatusCode(), o.getProblem(),(String)o.getParameters().get("oauth_problem_advice"));// No I18N		   

		}
		String authorizationURL =OAuth.addParameters(accessor.consumer.serviceProvider.userAuthorizationURL,
				"oauth_callback",
				getRedirectURL(domainNameWithContext),
				OAuth.OAUTH_TOKEN, accessor.requestToken);

		authDets.put("user_authentication_url",authorizationURL);
		authDets.put("request_token", EARUtil.encrypt(accessor.requestToken));
		authDets.put("request_token_secret", EARUtil.encrypt(accessor.tokenSecret));
		LOGGER.log(Level.INFO,"XERO::: getRequestToken success");
	}

	/**
	 * Accepts a start time no older than 25 months before now, using a GMT calendar, and no later
	 * than now. A null, older or future value throws ZR_XERO_INVALID_FROMDATE.
	 */
	public static void checkIfFetchFromDateValid(Long fetchFromDate) throws Exception {
		TimeZone tz = TimeZone.getTimeZone("GMT");
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		cal.add(Calendar.MONTH, -25);
		long twoYearsBack = cal.getTimeInMillis();
		long now = System.currentTimeMillis();
		if(fetchFromDate==null || fetchFromDate<twoYearsBack || fetchFromDate>now){
			throw new ZDBException(ZR_XERO_INVALID_FROMDATE);
		}
	}
}
