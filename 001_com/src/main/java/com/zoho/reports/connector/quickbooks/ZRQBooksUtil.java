/*
 * Holds the QuickBooks connector helpers. A static initializer reads the module and field metadata
 * once and builds lookup tables: the module list, line-item versus parent modules, matching
 * columns, primary-key display names and per-edition field maps. The OAuth2 helpers build the
 * authorization URL, trade the returned code for tokens, renew the tokens and revoke them. Every
 * data call builds an API URL and goes through connectQBooks, which passes each response to
 * handleErrorResposne so fault bodies become ZDBExceptions. On on-premise builds the client id and
 * secret live in the mutable statics op_CLIENTID and op_CLIENTSECRET, which only the token
 * exchange fills, so it must run before renewal or disconnection can use them.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader.Field;
import com.zoho.reports.connector.JSONDefaultLoader.Module;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ZRQBooksUtil implements ZRQBooksConstants,ZRQBooksErrorCodes,ConnectorConstants,IntegDefaultsConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRQBooksUtil.class.getName());
	/**
	 * Shared by all requests and empty until createOAuth2AccessToken receives a CLIENTSECRET
	 * parameter. renewAccessToken, disconnectFromQBooks and updateQBooksConnInfo read it on
	 * on-premise builds.
	 */
	public static String op_CLIENTSECRET = "";
	/**
	 * Filled the same way as op_CLIENTSECRET, from the CLIENTID parameter. getQBOAuthorizationURL
	 * also tests it for the empty string to decide whether a placeholder goes into the URL.
	 */
	public static String op_CLIENTID = "";
	/**
	 * Module names in the iteration order of allModsInfo, which is a LinkedHashMap, so the
	 * metadata order is kept.
	 */
	public static final List<String> ZRQB_MODULES = new ArrayList<String>();
	/**
	 * Holds only modules whose metadata has a non-empty parentModule. getBaseModule and
	 * isLineItemModule answer from this map.
	 */
	public static final Map<String, String> LINE_VS_MAIN_MAPPING = new HashMap<String, String>();//HashMap<"Estimate Lines Items", "Estimates">
	/**
	 * The reverse of LINE_VS_MAIN_MAPPING: each parent module maps to every child module naming
	 * it, in metadata order.
	 */
	public static final Map<String, ArrayList<String>> MAIN_VS_LINES_MAPPING = new HashMap<String, ArrayList<String>>();//HashMap<"Estimates", "Estimate Lines Items">
	/**
	 * Module name to the field ids flagged isMatchingCol. Every module gets an entry, and the list
	 * is empty when no field is flagged.
	 */
	public static final Map<String, List<String>> MATCHINGCOLS_FIELDNAME = new HashMap<String, List<String>>();
	/**
	 * Module name to the display name of its isPk field. If several fields are flagged, the last
	 * one iterated overwrites the earlier ones.
	 */
	public static final Map<String, String> DELETEPKCOLS = new HashMap<String, String>();
	/**
	 * Edition key ("us", "in", "gb", "ca", "au", "fr") to module to the fields shown in that
	 * edition. Every edition holds every module, possibly with an empty field map.
	 */
	public static final Map<String, Map<String, LinkedHashMap<String, Field>>> EDITION_BASED_FIELDS_MAPPING = new HashMap<String, Map<String, LinkedHashMap<String, Field>>>();
	
	/**
	 * Set in the static block. It stays null if getModuleDetails throws, and isLinkedTxnModule and
	 * the loops below then fail.
	 */
	public static LinkedHashMap<String, Module> allModsInfo = null;
	public static LinkedHashMap<String, LinkedHashMap<String, Field>> allFieldsInfo = null;
	
	/**
	 * Runs once when the class loads. Any exception is logged at INFO and swallowed, so the tables
	 * above can be left empty or half filled without the class failing to load.
	 */
	static
	{
		try
		{
			allModsInfo = ZRQBooksCommonInfo.getInstance().getModuleDetails(ConnectorService.QUICKBOOKS.getService());
			allFieldsInfo = ZRQBooksCommonInfo.getInstance().getModVsFldDet(ConnectorService.QUICKBOOKS.getService());
			
			Map<String, LinkedHashMap<String, Field>> us_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			Map<String, LinkedHashMap<String, Field>> in_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			Map<String, LinkedHashMap<String, Field>> uk_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			Map<String, LinkedHashMap<String, Field>> ca_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			Map<String, LinkedHashMap<String, Field>> au_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			Map<String, LinkedHashMap<String, Field>> fr_edition_fields_mapping = new HashMap<String, LinkedHashMap<String, Field>>();
			
			for(String module : allModsInfo.keySet())
			{
				Module mod = allModsInfo.get(module);
				ZRQB_MODULES.add(module);
				
				// Module VS Line Items Module Mapping for QuickBooks
				String parentModule = mod.getStringVal("parentModule");
				// A module with no parentModule appears in neither direction of the line-item
				// mappings, which isMainModuleWithoutLineItems relies on.
				if(parentModule != null && !parentModule.isEmpty())
				{
					LINE_VS_MAIN_MAPPING.put(module, parentModule);
					
					// Get-or-create: the put below is what stores a newly created list. For a
					// parent seen before it just puts the same list back.
					ArrayList<String> childMods = MAIN_VS_LINES_MAPPING.get(parentModule);
					if(childMods == null)
					{
						childMods = new ArrayList<String>();
					}
					childMods.add(module);
					MAIN_VS_LINES_MAPPING.put(parentModule, childMods);
				}
				
				// A module present in allModsInfo but missing here makes fieldsMap null, and the
				// loop below throws into the static catch.
				LinkedHashMap<String, Field> fieldsMap = allFieldsInfo.get(module);
				
				List<String> matchingColfieldName = new ArrayList<String>();
				
				LinkedHashMap<String, Field> us_fields = new LinkedHashMap<String, Field>();
				LinkedHashMap<String, Field> in_fields = new LinkedHashMap<String, Field>();
				LinkedHashMap<String, Field> uk_fields = new LinkedHashMap<String, Field>();
				LinkedHashMap<String, Field> ca_fields = new LinkedHashMap<String, Field>();
				LinkedHashMap<String, Field> au_fields = new LinkedHashMap<String, Field>();
				LinkedHashMap<String, Field> fr_fields = new LinkedHashMap<String, Field>();
				
				for(Iterator<Map.Entry<String, Field>> it = fieldsMap.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<String, Field> entry = it.next();
					String fieldId = entry.getKey();
					
					Field fieldInfo = entry.getValue();
					String displayName = fieldInfo.getStringVal("displayName");
					
					boolean isPK = fieldInfo.getBooleanVal("isPk", false);
					if(isPK)
					{
						DELETEPKCOLS.put(module, displayName);
					}
					boolean isMatchingCol = fieldInfo.getBooleanVal("isMatchingCol", false);
					if(isMatchingCol)
					{
						matchingColfieldName.add(fieldId);
					}
					
					// The edition value is tested with substring checks, so one string can name
					// several editions. For example "us,gb" puts the field into the us and gb maps
					// only, while a null or empty edition puts it into all six.
					String edition = fieldInfo.getStringVal("edition");
					
					if(edition == null || edition.isEmpty())
					{
						us_fields.put(fieldId, fieldInfo);
						in_fields.put(fieldId, fieldInfo);
						uk_fields.put(fieldId, fieldInfo);
						ca_fields.put(fieldId, fieldInfo);
						au_fields.put(fieldId, fieldInfo);
						fr_fields.put(fieldId, fieldInfo);
					}
					else
					{
						// Module field mapping for different editions of QuickBooks
						if(edition.contains("us"))
						{
							us_fields.put(fieldId, fieldInfo);
						}
						if(edition.contains("in"))
						{
							in_fields.put(fieldId, fieldInfo);
						}
						if(edition.contains("gb"))
						{
							uk_fields.put(fieldId, fieldInfo);
						}
						if(edition.contains("ca"))
						{
							ca_fields.put(fieldId, fieldInfo);
						}
						if(edition.contains("au"))
						{
							au_fields.put(fieldId, fieldInfo);
						}
						if(edition.contains("fr"))
						{
							fr_fields.put(fieldId, fieldInfo);
						}
					}
				}
				
				// Each module is added to all six edition maps even when its map for an edition is
				// empty, so lookups by module never return null for a known module.
				us_edition_fields_mapping.put(module, us_fields);
				in_edition_fields_mapping.put(module, in_fields);
				uk_edition_fields_mapping.put(module, uk_fields);
				ca_edition_fields_mapping.put(module, ca_fields);
				au_edition_fields_mapping.put(module, au_fields);
				fr_edition_fields_mapping.put(module, fr_fields);
				
				MATCHINGCOLS_FIELDNAME.put(module, matchingColfieldName);
			}
			
			EDITION_BASED_FIELDS_MAPPING.put("us", us_edition_fields_mapping);
			EDITION_BASED_FIELDS_MAPPING.put("in", in_edition_fields_mapping);
			// The map built as the uk map is stored under "gb", the key getModuleFieldsForEdition
			// looks up.
			EDITION_BASED_FIELDS_MAPPING.put("gb", uk_edition_fields_mapping);
			EDITION_BASED_FIELDS_MAPPING.put("ca", ca_edition_fields_mapping);
			EDITION_BASED_FIELDS_MAPPING.put("au", au_edition_fields_mapping);
			EDITION_BASED_FIELDS_MAPPING.put("fr", fr_edition_fields_mapping);
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.INFO, "Static variables Initialization error: {0}" ,ex);
		}
	}

	/**
	 * Method to build the OAuth2 URL which authorizes the user in QB's Authorization Page
	 *
	 * @param req
	 * @param state - Identifies the API call type.
	 * @return {@code String} OAuth2 Authorization URL
	 * @throws Exception
	 */
	public static String getQBOAuthorizationURL(ZDBRequest req, String state) throws Exception
	{
		String clientId = AppResources.getProperty("qbo_oauth2_clientid");
		String oAuth2URL = AppResources.getProperty("qbo_oauth2_auth_url");
		
		if(ZDBUtil.IS_ONPREMISE_BUILD)
		{
			// On-premise only. For the "New" state with no client id stored yet, the literal
			// "{{clientid}}" goes into the URL. Otherwise the stored op_CLIENTID is used, even if
			// it is still empty.
			clientId = state.equals("New") && op_CLIENTID.equalsIgnoreCase("") ? "{{clientid}}" : op_CLIENTID;
		}
		
		// The redirect URI is appended unencoded and must equal the one createOAuth2AccessToken
		// sends with the code, as OAuth2 requires. Both calls therefore take it from
		// getRedirectURL.
		String authURL = oAuth2URL + "?" + "client_id="+clientId+"&response_type=code&scope=com.intuit.quickbooks.accounting&redirect_uri="+getRedirectURL(req)+"&state="+state;
		return authURL;
	}

	/**
	 * Method to get access token and company Id for current QB organization
	 *
	 * @param req
	 * @return
	 */
	public static JSONObject createOAuth2AccessToken(ZDBRequest req) throws Exception
	{
		// The company (realm) id and authorization code come back as request parameters after the
		// user approves on the QuickBooks page.
		String realmId = req.getParameter("ACCOUNT");
		String authCode = req.getParameter("CODE");
		
		String clientId = AppResources.getProperty("qbo_oauth2_clientid");
		String clientSecret = AppResources.getProperty("qbo_oauth2_clientsecret");
		String url = AppResources.getProperty("qbo_oauth2_token_bearer_url");
		
		if (ZDBUtil.IS_ONPREMISE_BUILD)
		{
			// The assignment inside the conditional stores a posted CLIENTID into the static
			// op_CLIENTID, so later renewals on this server use it. When the parameter is absent,
			// the value stored earlier is reused. The secret on the next line works the same way.
			clientId = req.getParameter("CLIENTID") != null ? op_CLIENTID = req.getRequiredParam("CLIENTID"):op_CLIENTID;
			clientSecret = req.getParameter("CLIENTSECRET") != null ? op_CLIENTSECRET = req.getRequiredParam("CLIENTSECRET"):op_CLIENTSECRET;
		}
		
		// Client credentials are sent as HTTP Basic authentication: the Base64 encoding of
		// "id:secret" in UTF-8.
		String id = clientId + ":" + clientSecret;
		String authStr = "Basic " + DatatypeConverter.printBase64Binary(id.getBytes("UTF-8"));
		
		JSONObject responseObj = new JSONObject();
		
		TargetURL trgtURL = new TargetURL(url, TargetURL.Method.POST);
		trgtURL.addHeader("Accept", "application/json", false, false);
		trgtURL.addHeader("Authorization", authStr, false, false);
		trgtURL.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
		trgtURL.addHeader("Host", "oauth.platform.intuit.com", false, false);
		
		trgtURL.addParam("grant_type", "authorization_code", false, false, false);
		trgtURL.addParam("state", "token", false, false, false);
		trgtURL.addParam("code", authCode, false, false, false);
		trgtURL.addParam("redirect_uri", getRedirectURL(req), false, false, false);
		
		// On any status other than 200 no exception is thrown and an empty JSON object is
		// returned, so callers must check for the keys before using them.
		int status = trgtURL.execute();
		if(status == 200)
		{
			String resp = trgtURL.getResponseAsString();
			JSONObject json = new JSONObject(resp);
			responseObj.put("companyId", realmId);
			// Both tokens are returned encrypted, but getCompanyName receives the plain access
			// token because the API call needs it unencrypted.
			responseObj.put("refresh_token", EARUtil.encrypt(json.getString("refresh_token")));
			responseObj.put("access_token", EARUtil.encrypt(json.getString("access_token")));
			
			responseObj.put("companyName", getCompanyName(realmId, json.getString("access_token"), req));
		}
		
		return responseObj;
	}

	/**
	 * Method to get new access token from QB
	 *
	 * @param qbInfo
	 * @throws Exception
	 */
	public static void renewAccessToken(ZRQBooksDBInfo qbInfo) throws Exception
	{
		String clientId = AppResources.getProperty("qbo_oauth2_clientid");
		String clientSecret = AppResources.getProperty("qbo_oauth2_clientsecret");
		String url = AppResources.getProperty("qbo_oauth2_token_bearer_url");
		
		if (ZDBUtil.IS_ONPREMISE_BUILD)
		{
			clientId = op_CLIENTID;
			clientSecret = op_CLIENTSECRET;
		}
		
		TargetURL trgtURL = new TargetURL(url, TargetURL.Method.POST);

		String id = clientId + ":" + clientSecret;
		String authStr = "Basic " + DatatypeConverter.printBase64Binary(id.getBytes("UTF-8"));
		trgtURL.addHeader("Accept", "application/json", false, false);
		trgtURL.addHeader("Authorization", authStr, false, false);
		trgtURL.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
		trgtURL.addHeader("Host", "oauth.platform.intuit.com", false, false);
		trgtURL.addHeader("Cache-Control", "no-cache", false, false);
		
		trgtURL.addParam("grant_type", "refresh_token", false, false, false);
		trgtURL.addParam("refresh_token", qbInfo.getAccessTokenSecret(), false, false, false);
		
		int status = trgtURL.execute();
		String resp = trgtURL.getResponseAsString();
		if(status == 200)
		{
			JSONObject json = new JSONObject(resp);
			// The new tokens are persisted, encrypted, before the in-memory qbInfo is updated with
			// the plain values. Later calls in the same run then use the fresh access token
			// without reloading it.
			encryptAndUpdateOauth2Tokens(json.getString("access_token"), json.getString("refresh_token"), qbInfo.connectorDBInfoId);
			qbInfo.setAccessToken(json.getString("access_token"));
			qbInfo.setAccessTokenSecret(json.getString("refresh_token"));
			return;
		}
		// Any non-200 reply is logged with its body and raised as ZR_QB_TOKEN_RENEWAL_ERROR
		// carrying the response text.
		LOGGER.log(Level.INFO, "Renewal Failed: Status: {0}, Response:  {1}", new Object[]{status, resp});
		throw new ZDBException(ZR_QB_TOKEN_RENEWAL_ERROR, new Object[]{resp}, null);
	}
	
	/**
	 * Method to disconnect ZR from QuickBooks
	 * @param accessToken
	 * @param req
	 * @throws Exception
	 */
	public static void disconnectFromQBooks(String accessToken, ZDBRequest req) throws Exception
	{
		try
		{
			// On premise the credentials come from the statics, which are empty until a token
			// exchange has run on this server.
			String ClientId = ZDBUtil.IS_ONPREMISE_BUILD == true? op_CLIENTID:AppResources.getProperty("qbo_oauth2_clientid");
			String ClientSecret = ZDBUtil.IS_ONPREMISE_BUILD == true? op_CLIENTSECRET:AppResources.getProperty("qbo_oauth2_clientsecret");
			
			String url = "https://developer.api.intuit.com/v2/oauth2/tokens/revoke";
			
			TargetURL trgtURL = new TargetURL(url, TargetURL.Method.POST);
			
			String id = ClientId + ":" + ClientSecret;
			String authStr = "Basic " + DatatypeConverter.printBase64Binary(id.getBytes("UTF-8"));
			trgtURL.addHeader("Accept", "application/json", false, false);
			trgtURL.addHeader("Authorization", authStr, false, false);
			trgtURL.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
			
			// The token passed in by the caller is the one submitted for revocation;
			// disconnectQBConnector passes the access token.
			trgtURL.addParam("token", accessToken, false, false, false);
			
			int status = trgtURL.execute();
			if(status != 200) 
			{
				LOGGER.log(Level.INFO, "Disconnection Failed: Status: {0}, Response:  {1}", new Object[]{status, trgtURL.getResponseAsString()});
				throw new ZDBException(ZR_QB_DISCONNECT_ERROR, null, null);
			}
			LOGGER.log(Level.INFO, "Successfully Disconnected from QB");
		}
		catch(Exception ex)
		{
			// Every failure is wrapped here, including the ZR_QB_DISCONNECT_ERROR thrown above for
			// a non-200 status. Callers therefore always see this outer exception, which carries
			// the product name.
			throw new ZDBException(ZR_QB_DISCONNECT_ERROR, new Object[]{ZDBDomainAPI.getProductName(req)}, ex);
		}
	}

	/**
	 * Method to fetch Data from QuickBooks Connection for Connect and Sync
	 *
	 * @param companyId
	 * @param accessToken
	 * @param query
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String queryQuickBooks(String companyId, String accessToken, String query, ZDBRequest req) throws Exception
	{
		// The query text is URL-encoded as UTF-8, so "select *from Company" is sent as
		// "select+*from+Company". Every query is pinned to minorversion 35.
		String queryURL = ZDBGlobalSettings.get("qbo_base_url")+"/"+companyId+"/query?query="+URLEncoder.encode(query, "UTF-8")+"&minorversion=35";
		return connectQBooks(accessToken, queryURL,req);
	}

	/**
	 * Method to fetch Deleted record IDs for each module from QuickBooks
	 * @param companyId
	 * @param accessToken
	 * @param module
	 * @param lastFetchedTime
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String fetchDeletedData(String companyId, String accessToken, String module, String lastFetchedTime, ZDBRequest req) throws Exception
	{
		// Uses the change-data-capture endpoint with the module name lowercased. lastFetchedTime
		// is appended without encoding.
		String queryURL = ZDBGlobalSettings.get("qbo_base_url")+"/"+companyId+"/cdc?entities="+module.toLowerCase()+"&changedSince="+lastFetchedTime;
		return connectQBooks(accessToken, queryURL,req);
	}

	/**
	 * Method to Fetch the General Ledger Report Data for transaction modules
	 * @param companyId
	 * @param accessToken
	 * @param moduleName
	 * @param startDate
	 * @param endDate
	 * @param mode
	 * @param conn
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String fetchQBTxnListData(String companyId, String accessToken, String moduleName, String startDate, String endDate, int mode, ZRQBooksConnector conn, ZDBRequest req) throws Exception
	{
		List<String> fields = new ArrayList<>();
		// Builds the report column list from the "header" metadata of each field selected for
		// import under the given mode, in the order that list returns.
		for(Iterator<String> it = conn.getFieldListToImport(moduleName, mode).iterator(); it.hasNext();)
		{
			String fieldName = it.next();
			String header = allFieldsInfo.get(moduleName).get(fieldName).getStringVal("header");
			// The contains test uses the header from metadata, while the value added may be the
			// one getTxnHeaderName returns for amount, debit or credit.
			if(!fields.contains(header)) {
				header = ZRQBooksUtil.getTxnHeaderName(fieldName, header, conn.isMultiCurrencyEnabledInQB());
				fields.add(header);
			}
		}

		// Only the "Accrual Transactions" module requests the accrual basis; every other module
		// gets "Cash". Column names are joined with commas and dates are appended unencoded.
		String queryURL = ZDBGlobalSettings.get("qbo_base_url")+"/"+companyId+"/reports/GeneralLedger?columns="+String.join(",", fields)+"&accounting_method="+(moduleName.equals("Accrual Transactions") ? "Accrual" : "Cash")+"&start_date="+startDate+"&end_date="+endDate;
		LOGGER.log(Level.INFO, "GeneralLedger: Module:{0},  Query:{1} ", new Object[]{moduleName, queryURL});
		// Every call blocks the calling thread for 325 ms before the request, so a loop of report
		// calls makes at most about three requests per second.
		Thread.sleep(325L);
		return connectQBooks(accessToken, queryURL,req);
	}
	
	/**
	 * method to get the Transaction modules native amount field names against currency
	 * Exclusive for Single Vs Multi Currency Company in QBooks based on the company preference 
	 * @param fieldName
	 * @param header
	 * @param isMultiCurrencyEnabled
	 * @return
	 */
	public static String getTxnHeaderName(String fieldName, String header, boolean isMultiCurrencyEnabled)
	{
		// Only amount, debit and credit are remapped; any other field keeps the header passed in.
		// For example, debit in a multi-currency company becomes "debt_home_amt", and in a
		// single-currency one "debt_amt".
		if(fieldName.equals("amount"))
		{
			header = isMultiCurrencyEnabled ? "subt_nat_home_amount" : "subt_nat_amount";
		}
		if(fieldName.equals("debit"))
		{
			header = isMultiCurrencyEnabled ? "debt_home_amt" : "debt_amt";
		}
		if(fieldName.equals("credit"))
		{
			header = isMultiCurrencyEnabled ? "credit_home_amt" : "credit_amt";
		}
		return header;
	}

	/**
	 * Method to get the base currency in QB Organization
	 * @param dbInfo
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String getCompanyCurrency(ZRQBooksDBInfo dbInfo, ZDBRequest req) throws Exception
	{
		// Reads the first Preferences record. Missing keys make getJSONObject or getString throw
		// JSONException instead of returning null.
		String prefResponse = queryQuickBooks(dbInfo.getCompanyId(), dbInfo.getAccessToken(), "select *from Preferences" , req);
		JSONObject jsonResp = new JSONObject(prefResponse);
		
		JSONObject prefObj = jsonResp.getJSONObject("QueryResponse").getJSONArray("Preferences").getJSONObject(0);
				
		String currency = prefObj.getJSONObject("CurrencyPrefs").getJSONObject("HomeCurrency").getString("value");
		
		return currency;
	}

	/**
	 * Method to determine multicurrency is enabled/disabled in QBooks Connector
	 * @param companyId
	 * @param accessToken
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static boolean isMultiCurrencyEnabledInQBooks(String companyId, String accessToken, ZDBRequest req) throws Exception
	{
		String prefResponse = queryQuickBooks(companyId, accessToken, "select *from Preferences" , req);
		JSONObject jsonResp = new JSONObject(prefResponse);
		
		JSONObject prefObj = jsonResp.getJSONObject("QueryResponse").getJSONArray("Preferences").getJSONObject(0);
		
		String multiCurrencyStatus = prefObj.getJSONObject("CurrencyPrefs").getString("MultiCurrencyEnabled");
		
		// Boolean.parseBoolean gives true only for "true" in any letter case, so any other value
		// counts as single currency.
		return Boolean.parseBoolean(multiCurrencyStatus);
	}

	/**
	 * Method to get the Company Name
	 * @param companyId
	 * @param accessToken
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String getCompanyName(String companyId, String accessToken, ZDBRequest req) throws Exception
	{
		String prefResponse = queryQuickBooks(companyId, accessToken, "select *from Company" , req);
		JSONObject jsonResp = new JSONObject(prefResponse);
		
		// Only the first Company record is used.
		JSONObject prefObj = jsonResp.getJSONObject("QueryResponse").getJSONArray("Company").getJSONObject(0);
		
		String companyName = prefObj.getString("CompanyName");
		
		return companyName;
	}


	/**
	 * Collectively returns the Custom fields of all the modules in QB
	 * @param companyId
	 * @param accessTokenSecret
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static HashMap<String,JSONArray> getCustomFields(String companyId, String accessTokenSecret, ZDBRequest req) throws Exception
	{
		HashMap<String,JSONArray> custFields = new HashMap<String,JSONArray>();
		String prefResponse = queryQuickBooks(companyId, accessTokenSecret, "select *from Preferences" , req);
		JSONObject jsonResp = new JSONObject(prefResponse);
		
		JSONObject prefObj = jsonResp.getJSONObject("QueryResponse").getJSONArray("Preferences").getJSONObject(0);
		// Only the element at index 1 of the sales CustomField array is read, and only when the
		// array holds more than one element. Otherwise no sales module gets an entry in the
		// returned map.
		JSONArray sales = prefObj.getJSONObject("SalesFormsPrefs").getJSONArray("CustomField");
		if(sales.length()>1)
		{
			JSONArray customFieldArr = new JSONArray();
			JSONArray customfields = sales.getJSONObject(1).getJSONArray("CustomField");
			for(int i=0;i<customfields.length();i++)
			{
				JSONObject obj = (JSONObject)customfields.get(i);
				String name = obj.getString("Name");
				if(name.contains("SalesCustomName"))
				{
					// The id is the last character of the name, so "SalesCustomName2" yields "2".
					// A number with more than one digit would keep only its final digit.
					String idVal = name.substring(name.length()-1, name.length());
					JSONObject fieldInfo = new JSONObject();
					fieldInfo.put("id" , idVal);
					fieldInfo.put("displayLabel" , obj.getString("StringValue"));
					fieldInfo.put("type" , 1);
					fieldInfo.put("isCustomField", false);
					fieldInfo.put("isMandatory", false);
					customFieldArr.put(fieldInfo);
				}
			}
			// The same JSONArray instance is stored under all five sales modules, so a change made
			// through one entry is seen through all of them.
			custFields.put("Estimates", customFieldArr);
			custFields.put("Invoices", customFieldArr);
			custFields.put("Sales Receipts", customFieldArr);
			custFields.put("Credit Memos", customFieldArr);
			custFields.put("Refund Receipts", customFieldArr);
		}
		
		JSONArray purchase = prefObj.getJSONObject("VendorAndPurchasesPrefs").getJSONArray("POCustomField");
		if(purchase.length()>1)
		{
			JSONArray customFieldArr = new JSONArray();
			// Mirrors the sales branch for the purchase preferences, but the result is stored only
			// for "Purchase Orders".
			JSONArray customfields = purchase.getJSONObject(1).getJSONArray("CustomField");
			for(int i=0;i<customfields.length();i++)
			{
				JSONObject obj = (JSONObject)customfields.get(i);
				String name = obj.getString("Name");
				if(name.contains("PurchaseCustomName"))
				{
					String idVal = name.substring(name.length()-1, name.length());
					JSONObject fieldInfo = new JSONObject();
					fieldInfo.put("id" , idVal);
					fieldInfo.put("displayLabel" , obj.getString("StringValue"));
					fieldInfo.put("type",1);
					fieldInfo.put("isCustomField", false);
					fieldInfo.put("isMandatory", false);
					customFieldArr.put(fieldInfo);
				} 
			}
			custFields.put("Purchase Orders", customFieldArr);
		}
		return custFields;
	}

	/**
	 * Determine the QBooks edition
	 * @param companyId
	 * @param accessTokenSecret
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String getQBOEdition(String companyId, String accessTokenSecret, ZDBRequest req) throws Exception
	{
		String prefResponse = queryQuickBooks(companyId, accessTokenSecret, "select *from Company" , req);
		JSONObject jsonResp = new JSONObject(prefResponse);
		// Returns the Country value of the first Company record unchanged.
		// getModuleFieldsForEdition lowercases its argument, so a value such as "GB" would select
		// the "gb" map.
		String country = jsonResp.getJSONObject("QueryResponse").getJSONArray("Company").getJSONObject(0).getString("Country");
		return country;
	}

	/**
	 * Creates a new connection with QBooks
	 * @param accessToken
	 * @param url
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static String connectQBooks(String accessToken, String url, ZDBRequest req) throws Exception
	{
		String resposneStr = null;
		try 
		{
			LOGGER.log(Level.INFO, "QBooks URL: {0}", url);
			TargetURL trgtURL = new TargetURL(url, TargetURL.Method.GET);
			trgtURL.addHeader("Accept", "application/json", false, false);
			// All data calls authenticate with the plain access token as a Bearer header; callers
			// holding an encrypted token must decrypt it first.
			trgtURL.addHeader("Authorization", "Bearer " + accessToken, true, false);
			int status = trgtURL.execute();
			String respContentType = trgtURL.getResponseType();
			LOGGER.log(Level.INFO, " # QuickBooks Response CONTENT TYPE :: {0}", respContentType);
			resposneStr = trgtURL.getResponseAsString();
			LOGGER.log(Level.INFO, "HTTP Status: {0}", status);
			// The body is checked whatever the HTTP status is. A body that parses as JSON and has
			// no "fault" key is returned as a success, while a non-JSON body is raised as
			// ZR_QB_INVALID_JSON_RESPONSE.
			handleErrorResposne(resposneStr, req);
			return resposneStr;
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	/**
	 * Determine whether QB response is a failure response or success response
	 * 
	 * @param responseStr
	 * @throws Exception
	 */
	public static void handleErrorResposne(String responseStr, ZDBRequest req) throws Exception
	{
		ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.QUICKBOOKS.getGroup());
		// The full body is logged here only when the per-user response-logging check allows it.
		if(info.isLogResponseForUser(req, ConnectorService.QUICKBOOKS.getService()))
		{
			LOGGER.log(Level.INFO, "Sample Response: {0}", responseStr);
		}
		
		try
		{
			JSONObject json = new JSONObject(responseStr);
			if(json.has("fault"))
			{
				// Only the first entry of the fault's error array is examined.
				JSONObject errObj = json.getJSONObject("fault").getJSONArray("error").getJSONObject(0);
				String code = errObj.getString("code");
				LOGGER.log(Level.INFO, "QuickBooks API failure Response: {0}", responseStr);
				// 3200 and 3100 become ZR_QB_AUTH_EXCEPTION without the body; every other fault
				// code carries the full response text in the exception.
				if(code.equals("3200") || code.equals("3100"))
				{
					throw new ZDBException(ZR_QB_AUTH_EXCEPTION);
				}
				else if(code.equals("3001")) //Error Code: 3001 - request has been throttled
				{
					throw new ZDBException(ZR_QB_THROTTLE_EXCEEDED, new Object[]{responseStr}, null);
				}
				else
				{
					throw new ZDBException(ZR_QB_API_ERROR_RESPONSE, new Object[]{responseStr}, null);
				}
			}
		}
		catch(JSONException e)
		{
			LOGGER.log(Level.INFO, "Sample Response: {0}", responseStr);
			throw new ZDBException(ZR_QB_INVALID_JSON_RESPONSE, new Object[]{responseStr}, null);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Return the value of the passed attribute of the Element elt
	 * 
	 * @param elt
	 *            Element
	 * @param attribute
	 *            attribute name
	 * @return value of the attribute
	 */
	public static String getAttrValForElement(Element elt, String attribute)
	{
		// A null element gives null. A present element without the attribute gives the DOM default
		// of an empty string.
		return elt != null ? elt.getAttribute(attribute) : null;
	}
	
	/**
	 * Method to get the Server URL for the Redirection to QuickBooks Auth Page
	 *
	 * @param req
	 * @return
	 */
	public static String getServerURLForRedirection(ZDBRequest req)
	{
		String url = ConnectorUtil.getServerURLWithScheme(req);
		// String.replace swaps every occurrence of "analytics" in the URL, not just the host part.
		url = url.replace("analytics", "reports");
		
		if(ZDBUtil.IS_ONPREMISE_BUILD)
		{
			// On premise the scheme-based URL is discarded and the request's server URL plus
			// reports context is used, the same value getDomainNameWithContext returns.
			url = req.getServerURL() + req.getReportsContextName();
		}
		
		return url;
	}
	
	/**
	 * Method to get the Redirect URL of the Quickbooks Auth
	 * (Redirect URL is the server URL followed by /connector/quickbooks/ZRQBooksRedirect.jsp)
	 *
	 * @param req
	 * @return
	 */
	public static String getRedirectURL(ZDBRequest req)
	{
		// Both getQBOAuthorizationURL and createOAuth2AccessToken use this value, which keeps the
		// two OAuth2 steps consistent.
		return getServerURLForRedirection(req) + "/connector/quickbooks/ZRQBooksRedirect.jsp";
	}
	
	/**
	 * Method to get the ZR Server URL with Context
	 *
	 * @param req
	 * @return
	 */
	public static String getDomainNameWithContext(ZDBRequest req)
	{
		return req.getServerURL() + req.getReportsContextName();
	}
	
	/**
	 * Method to check the given QB Organization is whether supported from ZR or not.
	 * @param allEditionSupported
	 * @param toCheckEdition
	 * @return
	 * @throws Exception
	 */
	public static boolean isEditionSupported(String allEditionSupported, String toCheckEdition) throws Exception 
	{
		// The list is split on bare commas and matched exactly, case-sensitive and untrimmed.
		// "us,gb" supports "gb", but "us, gb" does not, because the element is " gb".
		List<String> editions = Arrays.asList(allEditionSupported.split(","));
		
		return editions.contains(toCheckEdition);
	}

	/**
	 * Method to write the headers onto the CSV from the field display headers.
	 * @param writer
	 * @param fieldMap
	 * @param selFields
	 * @throws Exception
	 */
    public static void writeCSVHeaders(CSVPrinter writer, LinkedHashMap<String, Field> fieldMap, ArrayList<String> selFields) throws Exception
    {
         // With selFields null every field is written in fieldMap order; otherwise only the
         // selected fields are written, in selFields order. A selected name missing from fieldMap
         // makes fld null, and the getStringVal call throws NullPointerException.
         for(Iterator<String> field = (selFields == null)? fieldMap.keySet().iterator() : selFields.iterator();field.hasNext();)
         {
             String fieldName = field.next();
             Field fld = fieldMap.get(fieldName);
             String displayName = fld.getStringVal("displayName");
             
             writer.print(displayName);
         }
         // Ends the header record so the data rows begin on the next line.
         writer.println();
    }
    
    /**
     * Method to format the lastfetched time stamp from ZReports to QuickBooks expected format My Reports  = [1525452863029  yyyy-MM-dd'T'HH:mm:ss.SSS'Z']  
     * & QuickBooks = [2018-05-04T19:35:19.829Z]
     * Based upon the Interval time aced to convert from ZR Server system timezone to QuickBooks GMT timezone
     * @param lastFetchedTime
     * @param moduleName
     * @return
     * @throws Exception
     */
    public static String formatLastFetchedTime(Long lastFetchedTime, String moduleName) throws Exception
    {
    	LOGGER.log(Level.INFO, "Last Fetched Time Stored in ZReports :: {0}", lastFetchedTime.toString());
    	
    	String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    	
    	// Transaction modules send plain dates, matching the start_date and end_date style that
    	// fetchQBTxnListData appends.
    	if(moduleName.equals("Accrual Transactions") || moduleName.equals("Cash Transactions"))
    	{
    		dateFormat = "yyyy-MM-dd";
    	}
    	// On premise the full timestamp is used for every module, overriding the date-only format
    	// chosen just above.
    	if(ZDBUtil.IS_ONPREMISE_BUILD)
    	{
    		dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    	}
    	
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    	
    	//Subtract the local machine timezone offset and the sync interval from the stored time.
    	TimeZone zrTimeZone = TimeZone.getTimeZone(ZDBGlobalSettings.get("qbooks.zrlocalmachine.timezone"));
    	
    	// Subtracts the raw offset, which ignores daylight saving, and the sync interval (default
    	// 900000 ms). For example 1525452863029 with a +05:30 offset (19800000) gives
    	// 1525452863029 − 19800000 − 900000 = 1525432163029. An unrecognised timezone ID yields
    	// GMT, whose offset is 0.
    	Date zrDate = new Date(lastFetchedTime - zrTimeZone.getRawOffset() - Long.parseLong(ZDBGlobalSettings.get("qb.interval.time", "900000")));
    	// The adjusted instant is then printed in the configured QuickBooks timezone. The trailing
    	// 'Z' is a literal, whatever that zone is.
    	sdf.setTimeZone(TimeZone.getTimeZone(ZDBGlobalSettings.get("qbooks.timezone")));
    	
    	String qbDateStr = sdf.format(zrDate);
    	
    	LOGGER.log(Level.INFO, "Last Fetched formatted String {0}", qbDateStr);
    	
    	return qbDateStr;
    }
    
    public static Map<String, LinkedHashMap<String, Field>> getModuleFieldsForEdition(String edition)
    {
    	LOGGER.log(Level.INFO, "Identified QuickBooks Edition: {0}, ZUID: {1}", new Object[]{edition, ZDBSecurityAPI.getZUID()});
    	
    	// Lookup is case-insensitive through lowercasing; an unknown edition falls back to the
    	// "us" map. The shared static map itself is returned, not a copy, so callers must not
    	// change it.
    	if(EDITION_BASED_FIELDS_MAPPING.containsKey(edition.toLowerCase()))
    	{
    		return EDITION_BASED_FIELDS_MAPPING.get(edition.toLowerCase());
    	}
    	LOGGER.log(Level.INFO, "Serving QBooks US Edition for ZUID: {0}", new Object[]{ZDBSecurityAPI.getZUID()});
    	return EDITION_BASED_FIELDS_MAPPING.get("us");
    }
    
    public static String getBaseModule(String lineModule)
    {
		// Returns null for any module that is not a line-item module.
		return LINE_VS_MAIN_MAPPING.get(lineModule);	   
    }
    
    public static boolean isLineItemModule(String module)
    {
    	return LINE_VS_MAIN_MAPPING.containsKey(module);
    }
    
    public static boolean isMainModuleWithoutLineItems(String module)
    {
    	// True for a module that is neither a child nor a parent in the line-item mappings. Names
    	// unknown to the metadata also return true.
    	return !isLineItemModule(module) && !MAIN_VS_LINES_MAPPING.containsKey(module);
    }
    
    /**
     *  Method to check whether the current requested module is linked transaction module or not.
     * @param module
     * @return
     */
    public static boolean isLinkedTxnModule(String module) throws Exception
    {
    	// An unknown module name makes modElt null, and the next line throws NullPointerException.
    	Module modElt = allModsInfo.get(module);
		return modElt.getBooleanVal("isLinkingMod", false);
    }
    
    /**
     * Method to get the linked transaction module Name based on the base modules & Implicit/Explicit based on the selModules
     * @param moduleName
     * @param selModules
     * @return
     */
    public static String getLinkedTxnModuleName(String moduleName, List<String> selModules)
    {
    	String linkedTxnMod = null;
    	
    	// The checks are independent, but since moduleName can equal only one value at most one of
    	// them fires. For example "Bills" with "Bill Payments" selected gives "Bill Payment
    	// Transactions", and null is returned when none applies.
    	if(moduleName.equals("Estimates") && selModules.contains("Invoices"))
    	{
    		linkedTxnMod = "Estimate Invoice Transactions";
    	}
    	
    	if(moduleName.equals("Invoices") && selModules.contains("Payments"))
    	{
    		linkedTxnMod = "Invoice Payment Transactions";
    	}
    	
    	// Unlike the other cases, this one tests selModules for the linked module's own name.
    	if(moduleName.equals("Payments") && selModules.contains("Payment CreditMemo Transactions"))
    	{
    		linkedTxnMod = "Payment CreditMemo Transactions";
    	}
    	
    	if(moduleName.equals("Bills") && selModules.contains("Bill Payments"))
    	{
    		linkedTxnMod = "Bill Payment Transactions";
    	}
    	
    	if(moduleName.equals("Bill Payments") && selModules.contains("Vendor Credits"))
    	{
    		linkedTxnMod = "VendorCredit BillPayment Transactions";
    	}
    	
    	return linkedTxnMod;
    }
    
	/**
     * Disconnects the QB Connector in ZR
     *
     * @param connDBInfoId
     * @param req
     * @throws Exception
     */
    public static void disconnectQBConnector(long connDBInfoId, ZDBRequest req) throws Exception
    {  	
    	// The remote revoke runs before any local change. If disconnectFromQBooks throws, the sync
    	// schedule and the disconnected flag are left untouched.
    	ZRQBooksConnector qbi = new ZRQBooksConnector(connDBInfoId, req);
		qbi.checkEditSettings();
		
		ZRQBooksDBInfo qbInfo = (ZRQBooksDBInfo)qbi.dbInfo;

		//disconnect from QB servers
		ZRQBooksUtil.disconnectFromQBooks(qbInfo.getAccessToken(), req);
		
		//change the sync status, so that it wont work in recurring schedules
		qbi.changeSyncSchStatus(false);
		
		//set the disconnected flag in database
		ZRQBooksUtil.updateDisconnectInfo(connDBInfoId, 0);
    }
    
    /**
     * Checks whether the transaction modules are enabled for the user
     * @param req
     * @return
     * @throws Exception
     */
    public static boolean enableTxnModules(ZDBRequest req) throws Exception
    {
    	// Whether the transaction modules are on is decided by ZDBGlobalSettings for this user's
    	// ZUID under the "qbo.enable.txn.modules" key.
    	return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "qbo.enable.txn.modules");
    }
    
    /**
	 * Insert QuickBooks connection info into DB
	 *
	 * @param connDBInfoId
	 * @param req
	 * @throws Exception
	 */
	public static void insertQBooksConnInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		String companyID = req.getParameter("ORGID");
		String accessToken = req.getParameter("TOKEN");
		String refreshToken = req.getParameter("REFRESHTOKEN");
		// TOKEN and REFRESHTOKEN go unchanged into the ENCRYPTED_ columns, which matches
		// updateQBooksConnInfo decrypting TOKEN before use. The token creation time is set to now.
		String query = SQLQueryAPI.getSQLString("ZDBInsQBOConnInfo", new Object[][] {
				{ "CONNDBINFOID", connDBInfoId },
				{ "COMPANYID", companyID },
				{ "TOKENCREATEDTIME", System.currentTimeMillis() },
				{ "ENCRYPTED_ACCESSTOKEN", accessToken }, //accessToken
				{ "ENCRYPTED_ACCESSTOKENSECRET", refreshToken } }); //refreshToken
		SQLQueryAPI.executeUpdate(query, null);
	}

	/**
	 * Method to Update the tokens & Disconnect & Reconnect Info after the
	 * Connection has been established with QB Servers successfully
	 * 
	 * @param connDBInfoId
	 * @param oauth2json
	 * @param req
	 * @throws Exception
	 */
	public static void updateQBooksConnInfo(long connDBInfoId, JSONObject oauth2json, ZDBRequest req) throws Exception
	{
		ZRQBooksConnector qbc   = new ZRQBooksConnector(connDBInfoId, req);
		// The sync schedule is switched on before the company check below, so it has already run
		// when a mismatch exception is thrown.
		qbc.changeSyncSchStatus(true);
		ZRQBooksDBInfo qbDbInfo = (ZRQBooksDBInfo)qbc.dbInfo;
		
		ZRQBooksCommonInfo qbci = ZRQBooksCommonInfo.getInstance();
		
		String currentCompanyId = req.getParameter("ORGID");
		
		String accessToken = req.getParameter("TOKEN");
		String refreshToken = req.getParameter("REFRESHTOKEN");
		
		// The stored form of the token is encrypted, so it is decrypted only for this API call.
		String currentCompanyName = ZRQBooksUtil.getCompanyName(currentCompanyId, EARUtil.decrypt(accessToken), req);
		String storedCompanyName  = qbDbInfo.getClientName();
		String storedCompanyId    = qbDbInfo.getCompanyId();
		
		// A reconnect must authorize the same company id that was stored before. Otherwise the
		// exception reports both names and ids, and no tokens are written.
		if(!currentCompanyId.equals(storedCompanyId))
		{
		    throw new ZDBException(ZR_QB_COMPANY_MISMATCH,new Object[] {storedCompanyName, storedCompanyId, currentCompanyName, currentCompanyId}, null);
		}
		
		// The tokens are already encrypted, so they go straight to updateOauth2Tokens and skip
		// encryptAndUpdateOauth2Tokens.
		updateOauth2Tokens(accessToken, refreshToken, connDBInfoId);
		
		//set the disconnect flag in DB
		ZRQBooksUtil.updateDisconnectInfo(connDBInfoId, 1);
		
		String service = ConnectorService.QUICKBOOKS.getService();

		// For OnPrem : if the user owns the connector keys, store the
		// current connector key details for the owner
		if (ZDBUtil.IS_ONPREMISE_BUILD
				&& ConnectorUtil.isKeysOwner(req.getZUID(), qbci.getConsumerKeyPropName(service))) {
			ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), qbci.getConsumerKeyPropName(service),
					EARUtil.encrypt(ZRQBooksUtil.op_CLIENTID));
			ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), qbci.getConsumerSecretPropName(service),
					EARUtil.encrypt(ZRQBooksUtil.op_CLIENTSECRET));
		}
		
		//keep the stored client name in sync with the connected company's name
		if(!currentCompanyName.equals(storedCompanyName))
		{
			ConnectorUtil.updateClientName(connDBInfoId, currentCompanyName);
		}
		
		// Fills the caller's JSON object with the confirmation, the current company name and the
		// localized token-status text.
		oauth2json.put("confirmed", true);
		oauth2json.put("client_name", currentCompanyName);
		oauth2json.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
	}
	
	/**
	 * Method to Update the  Disconnect Info
	 * @param connDBInfoId
	 * @param disconnected
	 * @throws Exception
	 */
	public static void updateDisconnectInfo(long connDBInfoId, int disconnected) throws Exception
	{
		// The flag value is taken as given; this file passes 0 when disconnecting and 1 after a
		// reconnect.
		String updateQuery = SQLQueryAPI.getSQLString("ZDBUpdateQBooksDisconnectInfo",
				new Object[][] {{"DISCONNECTED", disconnected}, {"CONNDBINFOID", connDBInfoId}});
		SQLQueryAPI.executeUpdate(updateQuery, null);
	}
	
	/**
	 * Method to Encrypt and store the new OAuth2 informations
	 * @param accessToken
	 * @param refreshToken
	 * @param connDbInfoId
	 * @throws Exception
	 */
	public static void encryptAndUpdateOauth2Tokens(final String accessToken, final String refreshToken, final long connDbInfoId) throws Exception
	{
		// Encrypts both tokens inside the callback passed to invokeInNewTransaction and stores
		// them through updateOauth2Tokens. renewAccessToken calls this before updating its
		// in-memory copy.
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
		{
			@Override
			public boolean executeCode(Object callBackData) throws Exception 
			{    
				updateOauth2Tokens(EARUtil.encrypt(accessToken), EARUtil.encrypt(refreshToken), connDbInfoId);
				return true;
			}
		}, null);
	}

	/**
	 * Store the new Oauth2 tokens received
	 * @param accessToken
	 * @param refreshToken
	 * @param connDbInfoId
	 * @throws Exception
	 */
	public static void updateOauth2Tokens(String accessToken, String refreshToken, long connDbInfoId) throws Exception
	{
		// Every token write resets TOKENCREATEDTIME to the current time. The callers pass tokens
		// that are already encrypted.
		long curTime = System.currentTimeMillis();
		String updateQuery = SQLQueryAPI.getSQLString("ZDBUpdateQBooksRefreshToken", new Object[][]{{"TOKENCREATEDTIME", curTime}, {"CONNDBINFOID", connDbInfoId}, {"ENCRYPTED_ACCESSTOKEN", accessToken}, {"ENCRYPTED_ACCESSTOKENSECRET", refreshToken}});
		SQLQueryAPI.executeUpdate(updateQuery, null);
	}
	
	/**
	 * Method to Update the connector Information in Transaction
	 * @param query
	 * @param connDBInfoId
	 * @throws Exception
	 */
	public static void updateQueryInTransaction(String query, long connDBInfoId) throws Exception
	{
		// Runs the given update through invokeInTransaction, not the new-transaction variant used
		// above, with an RptSQLAdapter built from the connector id.
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(Long.valueOf(connDBInfoId)));
				return true;
			}
		}, null);
		
	}
}
