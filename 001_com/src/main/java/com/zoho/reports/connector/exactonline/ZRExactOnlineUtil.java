/*
 * Exact Online REST API and storage helpers of the connector. Module definitions come from the
 * connector's defaults: "url" (the resource path under /api/v1/<division>/), "pKColName" (the key
 * column), "parentModule"/"subModule" (a line module fetched together with its header module),
 * "updateEvent" (the webhook topic telling of changes) and "templateName". Calls go to
 * https://start.exactonline.<domain> with the OAuth access token of the connector.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVPrinter;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRExactOnlineUtil implements ZRExactOnlineConstants, ZRExactOnlineErrorCodes, IntegDefaultsConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRExactOnlineUtil.class.getName());
	/**
	 * Group 1 captures the signed millisecond count, so "/Date(86400000)/" yields "86400000";
	 * matches() requires the whole value to have this shape.
	 */
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)\\)/");

	/**
	 * These maps are filled once, when the class loads, from the connector defaults; every lookup
	 * below reads them.
	 */
	public static final LinkedHashMap<String, JSONDefaultLoader.Module> MODID_VS_DETAILS = ZRExactOnlineCommonInfo.getInstance().getModuleDetails(ConnectorService.EXACTONLINE.getService());
	public static final LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS = ZRExactOnlineCommonInfo.getInstance().getModVsFldDet(ConnectorService.EXACTONLINE.getService());
	public static final HashMap<String, String> MOD_VS_SUB_MODULE = new HashMap<String, String>();
	public static final HashMap<String, String> MOD_VS_PKCOL = new HashMap<String, String>();
	public static final HashMap<String, String> MOD_NAME_VS_WEBHOOK_TOPIC = new HashMap<String, String>();
	static
	{
		// Every module gets a key-column entry, which may map to null. Only modules that define a
		// sub module or an update event get entries in the other two maps.
		for(Map.Entry<String, JSONDefaultLoader.Module> module : MODID_VS_DETAILS.entrySet())
		{
			String subModule = module.getValue().getStringVal(M_SUBMODULE);
			if(subModule != null)
			{
				MOD_VS_SUB_MODULE.put(module.getKey(), subModule);
			}
			MOD_VS_PKCOL.put(module.getKey(), module.getValue().getStringVal(M_PKCOLUMNNAME));
			String topic = module.getValue().getStringVal(M_UPDATEEVENT);
			if(topic != null)
			{
				MOD_NAME_VS_WEBHOOK_TOPIC.put(module.getKey(), topic);
			}
		}
	}

	public static String getAttrValueForMod(String module, String attr)
	{
		// An unknown module id makes get return null, so the call that follows throws
		// NullPointerException.
		return MODID_VS_DETAILS.get(module).getStringVal(attr);
	}

	public static String getParentModule(String module)
	{
		String parent = getAttrValueForMod(module, M_PARENTMODULE);
		// An empty parentModule value counts the same as a missing one.
		return parent == null || parent.isEmpty() ? null : parent;
	}

	public static ArrayList<String> getTempSelModsList(ArrayList<String> modules)
	{
		ArrayList<String> templateNames = new ArrayList<String>();
		for(String module : modules)
		{
			// The output keeps the input order, and a module without templateName adds null.
			templateNames.add(getAttrValueForMod(module, M_TEMPLATENAME));
		}
		return templateNames;
	}

	public static String getDefDisplayName(JSONDefaultLoader.Field field)
	{
		return field.getStringVal(F_DISPLAYNAME);
	}

	public static Long getDefDatatype(JSONDefaultLoader.Field field)
	{
		return field.getLongVal(F_TYPE);
	}

	public static int getGeoRole(JSONDefaultLoader.Field field)
	{
		// A field with no geo role gives -1.
		return field.getLongVal(F_GEOROLE, -1L).intValue();
	}

	private static String getBaseURL(String domain)
	{
		return EXACT_ONLINE_URL_WITHOUT_DOMAIN + domain;
	}

	public static String getRedirectURL(String domainNameWithContext)
	{
		return domainNameWithContext + "/connector/exactonline/ZRExactOnlineRedirect.jsp";
	}

	public static String getUserAuthURL(String domainNameWithContext, String domain, String clientID)
	{
		// The redirect URI here must be the same as the one sent at the token exchange below,
		// because OAuth requires the redirect_uri to match. Neither one is URL-encoded in this
		// code.
		return getBaseURL(domain) + "/api/oauth2/auth?client_id=" + clientID + "&redirect_uri=" + getRedirectURL(domainNameWithContext) + "&response_type=code&force_login=0";
	}

	public static TargetURL getAccessTokenURL(String domain)
	{
		return new TargetURL(getBaseURL(domain) + "/api/oauth2/token", TargetURL.Method.POST);
	}

	public static JSONObject getAccessToken(String clientID, String clientSecret, String code, String domain, ZDBRequest req) throws Exception
	{
		TargetURL url = getAccessTokenURL(domain);
		url.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
		url.addParam("code", code, true, false, false);
		url.addParam("client_id", clientID, true, false, false);
		url.addParam("client_secret", clientSecret, true, false, false);
		url.addParam("redirect_uri", getRedirectURL(req.getServerURL() + req.getReportsContextName()), false, false, false);
		url.addParam("grant_type", "authorization_code", false, false, false);
		// No access token is passed here, so getResponse adds no bearer header, and a 400 reply
		// maps to the wrong-client-secret error.
		return new JSONObject(getResponse(req, url, null));
	}

	/**
	 * Runs a call, with the access token when one is given. 401 needs a new authorisation, 400 on
	 * the token endpoint means a wrong client secret, 403 no permission and 429 an API limit
	 * (daily when the daily remainder is gone).
	 */
	public static String getResponse(ZDBRequest req, TargetURL url, String accessToken) throws Exception
	{
		if(accessToken != null)
		{
			// The Accept header is only added when a token is present, so only authorised calls
			// ask for JSON.
			url.addHeader("Authorization", "Bearer " + accessToken, true, false);
			url.addHeader("Accept", "application/json", false, false);
		}
		int status = url.execute();
		String response = url.getResponseAsString();
		switch(status)
		{
			case 200:
			case 201:
			case 204:
				return response;
			case 400:
				// A 400 reply counts as a wrong client secret only on calls made without a token,
				// which is the token exchange; any other 400 is unhandled.
				throw new ZDBException(accessToken == null ? EXACT_ONLINE_WRONG_CLIENT_SECRET : EXACT_ONLINE_UNHANDLED_ERROR, null, null, response);
			case 401:
				throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, response);
			case 403:
				throw new ZDBException(EXACT_ONLINE_NO_PERMISSION, null, null, response);
			case 429:
				// The daily limit is detected by the word "daily" in the response body; any other
				// 429 counts as the general API limit.
				throw new ZDBException(response != null && response.contains("daily") ? EXACT_ONLINE_DAILY_LIMIT : EXACT_ONLINE_API_LIMIT, null, null, response);
			default:
				LOGGER.log(Level.INFO, "Exact Online call failed, status {0} : {1}", new Object[]{status, response});
				// Only this branch logs, and it passes the status code into the exception as well
				// as the body.
				throw new ZDBException(EXACT_ONLINE_UNHANDLED_ERROR, null, null, status, response);
		}
	}

	/**
	 * The rows of an answer ({"d":{"results":[...]}} or {"d":[...]}).
	 */
	private static JSONArray getResults(JSONObject response)
	{
		Object d = response.get(EXACT_ONLINE_D_RESULTS);
		// If d is an object without a results array, getJSONArray throws, and so does a missing d.
		return d instanceof JSONArray ? (JSONArray) d : ((JSONObject) d).getJSONArray(EXACT_ONLINE_RESULTS);
	}

	private static JSONObject get(ZDBRequest req, String url, String accessToken) throws Exception
	{
		return new JSONObject(getResponse(req, new TargetURL(url, TargetURL.Method.GET), accessToken));
	}

	/**
	 * The signed-in user (Email, CurrentDivision, ...).
	 */
	public static JSONObject getAccountInfo(String accessToken, String domain, ZDBRequest req) throws Exception
	{
		// Only the first result is used, because Me returns the one signed-in user.
		return getResults(get(req, getBaseURL(domain) + EXACT_ONLINE_URL_PART_1 + "current/Me", accessToken)).getJSONObject(0);
	}

	public static String getNewEmailID(String accessToken, String domain, ZDBRequest req) throws Exception
	{
		// A missing Email gives an empty string, not null.
		return getAccountInfo(accessToken, domain, req).optString("Email", "");
	}

	/**
	 * The divisions (companies) the user can reach, as {Code, Description}.
	 */
	public static JSONArray getCompanies(String accessToken, String domain, String division, ZDBRequest req) throws Exception
	{
		return getResults(get(req, getBaseURL(domain) + EXACT_ONLINE_URL_PART_1 + division + "/system/Divisions?$select=Code,Description", accessToken));
	}

	public static ArrayList<String> getCompaniesList(String accessToken, ZDBRequest req, String domain, Long division) throws Exception
	{
		ArrayList<String> codes = new ArrayList<String>();
		JSONArray companies = getCompanies(accessToken, domain, String.valueOf(division), req);
		for(int i = 0; i < companies.length(); i++)
		{
			// The Code may be numeric in JSON, so String.valueOf keeps the list in text form.
			codes.add(String.valueOf(companies.getJSONObject(i).get("Code")));
		}
		return codes;
	}

	public static String getNewCompanyName(String accessToken, String domain, String division, ZDBRequest req) throws Exception
	{
		JSONArray companies = getCompanies(accessToken, domain, division, req);
		for(int i = 0; i < companies.length(); i++)
		{
			// The match is on the textual form, so division "123" matches a numeric Code of 123.
			// If no Code matches, the method returns an empty string.
			if(division.equals(String.valueOf(companies.getJSONObject(i).get("Code"))))
			{
				return companies.getJSONObject(i).optString("Description", "");
			}
		}
		return "";
	}

	/**
	 * An Exact Online client (app) is set up by one user; on re-authorisation it may not belong to
	 * another connector.
	 */
	public static void checkIfUserCanSetup(ZDBRequest req, String clientId, Long connDBInfoId, String emailId, boolean isReAuth) throws Exception
	{
		Object[] connUserInfo = ConnectorUtil.getConnUserInfo(clientId, ConnectorService.EXACTONLINE.getService());
		if(isReAuth)
		{
			// On re-authorisation the check only fails when the client is already held by a
			// different connection id. A client with no stored owner passes.
			if(connUserInfo != null && !connDBInfoId.equals(((Number) connUserInfo[3]).longValue()))
			{
				throw new ZDBException(EXACT_ONLINE_CONN_DB_ALREADY_EXISTS_IN_DIFF_ORG, new Object[]{emailId}, null);
			}
			return;
		}
		ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.EXACTONLINE.getService(), "CLIENT", emailId, clientId);
	}

	public static void checkIfDivisionImportedInDB(Long dbId, Long division) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForDivInExactOnlineDB", new Object[][]{{"ORGID", division}, {"DBID", dbId}});
		// Finding any row at all means this division already feeds a connector in this workspace.
		if(!SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId)).isEmpty())
		{
			throw new ZDBException(EXACT_ONLINE_ALREADY_IMPORTED, null, null, dbId, division);
		}
	}

	/**
	 * The client id, client secret, webhook secret and refresh token arrive encrypted and are
	 * stored so.
	 */
	public static void insertIntoExactOnlineDBInfo(long connDBInfoId, String emailId, Long orgId, String domain, String clientId, String clientSecret, String webhookSecret, String refreshToken) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBInsExactOnlineDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"EMAILID", emailId}, {"ORGID", orgId}, {"DOMAIN", domain}, {"CLIENTID", clientId}, {"CLIENTSECRET", clientSecret}, {"WEBHOOKSECRET", webhookSecret}, {"REFRESHTOKEN", refreshToken}}, null);
	}

	/**
	 * Stores a new (encrypted) refresh token; the row is written again with its other values.
	 */
	public static void updateExactOnlineDBInfo(long connDBInfoId, String refreshToken) throws Exception
	{
		Object[] row = ConnectorUtil.getDBDetails("ZAExactOnlineDBInfo", connDBInfoId);
		// Every stored column except the refresh token is passed back exactly as read, so the
		// values that were stored encrypted stay encrypted.
		insertIntoExactOnlineDBInfo(connDBInfoId, (String) row[EXACT_ONLINE_DB_EMAIL_ID], ((Number) row[EXACT_ONLINE_DB_ORG_ID]).longValue(), (String) row[EXACT_ONLINE_DB_DOMAIN], (String) row[EXACT_ONLINE_DB_CLIENT_ID], (String) row[EXACT_ONLINE_DB_CLIENT_SECRET], (String) row[EXACT_ONLINE_DB_WEBHOOK_SECRET], refreshToken);
	}

	public static String getWebHookSecret(Long connDBInfoId) throws Exception
	{
		// This builds a ZRExactOnlineDBInfo with a null request only to read the webhook secret.
		return new ZRExactOnlineDBInfo(connDBInfoId, null).getWebhookSecret();
	}

	private static String getDivisionURL(ZRExactOnlineConnector conn)
	{
		// The trailing slash lets module paths such as "webhooks/..." or the module url attribute
		// be appended directly.
		return getBaseURL(conn.domain) + EXACT_ONLINE_URL_PART_1 + conn.division + "/";
	}

	/**
	 * The connector's webhook subscriptions, id to topic.
	 */
	public static HashMap<String, String> getAllWebhooksFromAPI(ZRExactOnlineConnector conn, ZDBRequest req) throws Exception
	{
		HashMap<String, String> webhooks = new HashMap<String, String>();
		JSONArray results = getResults(get(req, getDivisionURL(conn) + "webhooks/WebhookSubscriptions?$select=ID,Topic", conn.accessToken));
		for(int i = 0; i < results.length(); i++)
		{
			// The ID is the map key, so a repeated ID would keep only the topic read last.
			webhooks.put(results.getJSONObject(i).getString("ID"), results.getJSONObject(i).getString("Topic"));
		}
		return webhooks;
	}

	public static String getKeyFromValue(Map<String, String> map, String value)
	{
		for(Map.Entry<String, String> entry : map.entrySet())
		{
			// If several ids share the same topic, the one returned depends on HashMap iteration
			// order.
			if(entry.getValue().equals(value))
			{
				return entry.getKey();
			}
		}
		return null;
	}

	public static void deleteWebhook(ZRExactOnlineConnector conn, String webhookId, ZDBRequest req) throws Exception
	{
		// The id goes into OData key syntax, guid'<id>', inside the resource path.
		getResponse(req, new TargetURL(getDivisionURL(conn) + "webhooks/WebhookSubscriptions(guid'" + webhookId + "')", TargetURL.Method.DELETE), conn.accessToken);
	}

	/**
	 * Subscribes the module's topic with the connector webhook address and stores the new id.
	 */
	public static void addWebhook(ZRExactOnlineConnector conn, ZRExactOnlineModuleInfo modInfo, ZDBRequest req) throws Exception
	{
		TargetURL url = new TargetURL(getDivisionURL(conn) + "webhooks/WebhookSubscriptions", TargetURL.Method.POST);
		url.addHeader("Content-Type", "application/json", false, false);
		JSONObject body = new JSONObject();
		// The callback points at this server's connector webhook endpoint, taken from the current
		// request.
		body.put("CallbackURL", req.getServerURL() + req.getReportsContextName() + "/connwebhook?ZOHO_ACTION=EXACTONLINENOTIFY");
		body.put("Topic", MOD_NAME_VS_WEBHOOK_TOPIC.get(modInfo.getLabel()));
		url.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
		JSONObject response = new JSONObject(getResponse(req, url, conn.accessToken));
		Object d = response.get(EXACT_ONLINE_D_RESULTS);
		// Creating a subscription returns a single entity, so d is read as an object here and not
		// through getResults.
		ConnectorUtil.updConnModWebhookID(modInfo.getModuleInfoId(), ((JSONObject) d).getString("ID"));
	}

	/**
	 * Downloads a module (and its selected line module) into its CSV files. A full fetch reads
	 * every record; an incremental one those modified since the last fetch. Paging follows the
	 * __next links; when the API limit stops the download, its skip token is kept to resume.
	 */
	public static void obtainAPIResponse(ZRExactOnlineConnector conn, ZRExactOnlineModuleInfo modInfo, int mode, ZDBRequest req) throws Exception
	{
		String module = modInfo.getLabel();
		// Only mode 2 can be incremental, and only for a module not marked as full fetch. Mode 1,
		// or mode 2 with modVsFetchType true, reads everything. Mode 2 with false or no entry
		// filters by modified date.
		boolean isFullFetch = mode != 2 || Boolean.TRUE.equals(conn.modVsFetchType.get(module));
		fetchModule(conn, modInfo, isFullFetch, mode, req);
		String subModule = MOD_VS_SUB_MODULE.get(module);
		// A line module is fetched only when the user selected it, and it uses the same full or
		// incremental choice as its header module.
		if(subModule != null && conn.modIdVsmodInfoMap.containsKey(subModule))
		{
			fetchModule(conn, conn.modIdVsmodInfoMap.get(subModule), isFullFetch, mode, req);
		}
	}

	private static void fetchModule(ZRExactOnlineConnector conn, ZRExactOnlineModuleInfo modInfo, boolean isFullFetch, int mode, ZDBRequest req) throws Exception
	{
		String module = modInfo.getLabel();
		TargetURL url = new TargetURL(getDivisionURL(conn) + getAttrValueForMod(module, M_URL), TargetURL.Method.GET);
		// The $select list follows usrSelFields, the same order the CSV header uses, so columns
		// line up with values.
		url.addParam(EXACT_ONLINE_URL_SELECT_PARAM, String.join(",", modInfo.usrSelFields), false, true, false);
		if(!isFullFetch)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The last fetch time plus the division offset is formatted in UTC. For example, 0 +
			// 3600000 gives datetime'1970-01-01T01:00:00'.
			url.addParam(EXACT_ONLINE_URL_FILTER_PARAM, EXACT_ONLINE_MODIFIED + " ge datetime'" + format.format(new Date(modInfo.getLastFetchTime(null) + conn.timeOffSet)) + "'", false, true, false);
		}
		if(!modInfo.getSkipToken().isEmpty())
		{
			// A stored token resumes the page where the previous run stopped at the API limit.
			url.addParam(EXACT_ONLINE_URL_SKIP_PARAM, modInfo.getSkipToken(), false, true, false);
		}
		// The writer is opened with its header on the first call and reused after that, so the
		// header is written once per file.
		CSVPrinter writer = modInfo.getFileWriter();
		try
		{
			while(url != null)
			{
				JSONObject response;
				try
				{
					response = new JSONObject(getResponse(req, url, conn.accessToken));
				}
				catch(ZDBException ex)
				{
					if(ex.isInstanceOf(EXACT_ONLINE_API_LIMIT) || ex.isInstanceOf(EXACT_ONLINE_DAILY_LIMIT))
					{
						// The rows so far are imported; the rest is fetched from here next time.
						String next = url.getFullURI().toString();
						// This keeps the text after "<skip param>=" up to the next "&". For
						// example "...skip=abc&x=1" gives "abc". A URL without the parameter
						// stores "", so the next run starts from the first page.
						modInfo.setSkipToken(next.contains(EXACT_ONLINE_URL_SKIP_PARAM + "=") ? next.substring(next.indexOf(EXACT_ONLINE_URL_SKIP_PARAM + "=") + EXACT_ONLINE_URL_SKIP_PARAM.length() + 1).split("&")[0] : "");
						modInfo.setDownloadedMode(mode);
						// Stopping at the limit records 6 for mode 1 and 7 otherwise, against 4
						// and 1 on completion below.
						modInfo.setDownloadStatus(mode == 1 ? 6 : 7);
						// Returning here still runs the finally block that closes the file, but it
						// skips the token reset and the log line after the loop.
						return;
					}
					// Any other error leaves the stored skip token, mode and status unchanged and
					// still closes the file.
					throw ex;
				}
				JSONArray results = getResults(response);
				for(int i = 0; i < results.length(); i++)
				{
					JSONObject row = results.getJSONObject(i);
					for(String field : modInfo.usrSelFields)
					{
						// A selected field missing from a row gives null from opt, which getValue
						// writes as an empty cell.
						writer.print(getValue(row.opt(field), conn.timeOffSet));
					}
					writer.println();
					modInfo.rowcount++;
				}
				Object d = response.get(EXACT_ONLINE_D_RESULTS);
				// Only an object-shaped d can carry a next link; an array answer ends paging after
				// one page.
				String next = d instanceof JSONObject ? ((JSONObject) d).optString(EXACT_ONLINE_NEXT, null) : null;
				// A missing or empty next link ends the loop, and each later page is fetched from
				// the full link the API returned.
				url = next == null || next.isEmpty() ? null : new TargetURL(next, TargetURL.Method.GET);
			}
		}
		finally
		{
			modInfo.closeWriter();
		}
		// Clearing the token means the next run begins from the first page again.
		modInfo.setSkipToken("");
		modInfo.setDownloadedMode(mode);
		modInfo.setDownloadStatus(mode == 1 ? 4 : 1);
		LOGGER.log(Level.INFO, "Exact Online ::: {0} rows fetched for module {1}", new Object[]{modInfo.rowcount, module});
	}

	/**
	 * Dates come as /Date(millis)/ and are written in the division's time (server offset added).
	 */
	private static String getValue(Object value, long timeOffSet)
	{
		// Both Java null and JSON null become an empty cell.
		if(value == null || JSONObject.NULL.equals(value))
		{
			return "";
		}
		String str = String.valueOf(value);
		Matcher matcher = JSON_DATE.matcher(str);
		if(matcher.matches())
		{
			SimpleDateFormat format = new SimpleDateFormat(EXACT_ONLINE_DATE_FORMAT);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Dates get the offset added and are then formatted in UTC, so "/Date(0)/" with an
			// offset of 3600000 prints as 01:00 on 1970-01-01. Any value that does not match, such
			// as a number or boolean, is written through String.valueOf.
			return format.format(new Date(Long.parseLong(matcher.group(1)) + timeOffSet));
		}
		return str;
	}
}
