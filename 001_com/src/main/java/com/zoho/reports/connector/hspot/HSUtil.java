/*
 * HubSpot API and storage helpers of the connector. Calls are authorised with an access token
 * obtained from the stored refresh token through the OAuth endpoint; the client is the service's
 * consumer key and secret, or on premise the keys kept in op_CLIENTID and op_CLIENTSECRET.
 * Modules come from the connector's defaults ("url" bulk fetch path, "syncUrl" recently-modified
 * path); owners and pipelines take their fields from the defaults, the CRM objects from the
 * account's property definitions, with the defaults' key and lookup fields first.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HSUtil implements HSConstants
{
	private static final Logger LOGGER = Logger.getLogger(HSUtil.class.getName());
	/**
	 * Only on-premise builds read these, through getClientId and getClientSecret; until they are
	 * assigned they stay empty strings, and token calls then send empty client credentials.
	 */
	public static String op_CLIENTID = "";
	public static String op_CLIENTSECRET = "";
	/**
	 * Only these modules get the account's property definitions added in getModules; every other
	 * module keeps just the fields from the defaults.
	 */
	private static final List<String> API_PROPERTY_MODULES = java.util.Arrays.asList(MODULE_CONTACT, MODULE_COMPANY, MODULE_DEAL);

	/**
	 * A field of a module: its name, label and column type; a key field identifies a record and a
	 * lookup field refers to a column of another module.
	 */
	public static class HSProperty
	{
		private String moduleId;
		private String name;
		private String label;
		private long type;
		/**
		 * Stays -1 when the defaults give no geoRole; properties read from the API always keep -1.
		 */
		private int geoRole = -1;
		private boolean key;
		public boolean isDefault;
		/**
		 * isCurrency and currency are set only for API properties; currency is the account's
		 * single currency, given to each such property whether or not it shows a currency symbol.
		 */
		public boolean isCurrency;
		private String currency;
		/**
		 * getDefaultProperty sets isLookup exactly when parentTable is non-null; API properties
		 * are never lookups.
		 */
		public boolean isLookup;
		public String parentTable;
		public String parentColumn;

		public String getModuleId()
		{
			return moduleId;
		}

		public String getName()
		{
			return name;
		}

		public String getLabel()
		{
			return label;
		}

		public long getType()
		{
			return type;
		}

		public int getGeoRole()
		{
			return geoRole;
		}

		public boolean isKey()
		{
			return key;
		}

		public String getCurrency()
		{
			return currency;
		}
	}

	/**
	 * A module (object type) of the account with its fields.
	 */
	public static class HSModule
	{
		private String id;
		private String label;
		private String bulkFetchURL;
		/**
		 * Equals bulkFetchURL when the defaults give no syncUrl.
		 */
		private String syncUpdateURL;
		/**
		 * getModules fills this with the default fields in the defaults' order, then the account's
		 * API properties in response order.
		 */
		private List<HSProperty> properties = new ArrayList<HSProperty>();

		public String getID()
		{
			return id;
		}

		public String getLabel()
		{
			return label;
		}

		public String getBulkFetchURL()
		{
			return bulkFetchURL;
		}

		public String getSyncUpdateURL()
		{
			return syncUpdateURL;
		}

		public List<HSProperty> getProperties()
		{
			return properties;
		}

		/**
		 * Builds a new list on each call, in property order; it is empty when no default field has
		 * isPk, since API properties are never keys.
		 */
		public List<HSProperty> getKeyColumns()
		{
			List<HSProperty> keys = new ArrayList<HSProperty>();
			for(HSProperty property : properties)
			{
				if(property.isKey())
				{
					keys.add(property);
				}
			}
			return keys;
		}
	}

	/**
	 * The redirect URL built from this goes into the sign-in URL and both token grants; OAuth
	 * rejects a grant whose redirect_uri differs from the sign-in one, so all must come from the
	 * same server URL and context.
	 */
	public static String getDomainNameWithContext(ZDBRequest req)
	{
		return req.getServerURL() + req.getReportsContextName();
	}

	public static String getRedirectURL(String domainNameWithContext)
	{
		return domainNameWithContext + "/connector/hubspot/HSRedirect.jsp";
	}

	private static String getClientId() throws Exception
	{
		return ZDBUtil.IS_ONPREMISE_BUILD ? op_CLIENTID : HSCommonInfo.getInstance().getConsumerKey(ConnectorService.HUBSPOT.getService());
	}

	public static String getClientSecret() throws Exception
	{
		return ZDBUtil.IS_ONPREMISE_BUILD ? op_CLIENTSECRET : HSCommonInfo.getInstance().getConsumerSecret(ConnectorService.HUBSPOT.getService());
	}

	/**
	 * The sign-in page; the authorisation host is the AUTH_URL setting.
	 */
	public static String getAuthURL(String domainNameWithContext) throws Exception
	{
		// The AUTH_URL global setting overrides the public authorisation page; the client id, the
		// redirect URL and the single contacts scope become query parameters.
		TargetURL url = new TargetURL(ZDBGlobalSettings.get(AUTH_URL, "https://app.hubspot.com/oauth/authorize"), TargetURL.Method.GET);
		url.addParam("client_id", getClientId(), false, true, false);
		url.addParam("redirect_uri", getRedirectURL(domainNameWithContext), false, true, false);
		url.addParam("scope", "contacts", false, true, false);
		return url.getFullURI().toString();
	}

	/**
	 * Adds the client credentials to the caller's list, so that list is changed, posts it
	 * form-encoded to OAUTH_URL and parses a 200 body as JSON; any other status is logged with the
	 * body and thrown as HUBSPOT_CONNECTION_EXCEPTION.
	 */
	private static JSONObject getToken(List<NameValuePair> params) throws Exception
	{
		params.add(new BasicNameValuePair("client_id", getClientId()));
		params.add(new BasicNameValuePair("client_secret", getClientSecret()));
		TargetURL url = new TargetURL(OAUTH_URL, TargetURL.Method.POST);
		url.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status != 200)
		{
			LOGGER.log(Level.INFO, "HubSpot token request failed, status {0} : {1}", new Object[]{status, response});
			throw new ZDBException(HSErrorCodes.HUBSPOT_CONNECTION_EXCEPTION, null, null, response);
		}
		return new JSONObject(response);
	}

	/**
	 * Exchanges the one-time code returned to the redirect page; only the refresh token is kept,
	 * the access token in the same reply is dropped, and getString throws if the reply lacks
	 * refresh_token.
	 */
	public static String getRefreshToken(ZDBRequest req, String code) throws Exception
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "authorization_code"));
		params.add(new BasicNameValuePair("redirect_uri", getRedirectURL(getDomainNameWithContext(req))));
		params.add(new BasicNameValuePair("code", code));
		return getToken(params).getString("refresh_token");
	}

	/**
	 * A new access token; logToken adds it (masked) to the log line of the call.
	 */
	public static String getAccessTokenFromRefreshToken(ZDBRequest req, String refreshToken, boolean logToken) throws Exception
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "refresh_token"));
		params.add(new BasicNameValuePair("redirect_uri", getRedirectURL(getDomainNameWithContext(req))));
		params.add(new BasicNameValuePair("refresh_token", refreshToken));
		String accessToken = getToken(params).getString("access_token");
		// The log line carries only the ZUID; the token itself is not written here.
		if(logToken)
		{
			LOGGER.log(Level.INFO, "HubSpot access token refreshed for ZUID {0}", req.getZUID());
		}
		return accessToken;
	}

	/**
	 * The user (0), hub id (1) and hub domain (2) of a refresh token.
	 */
	public static String[] getUserInfo(ZDBRequest req, String refreshToken) throws Exception
	{
		// The path is OAUTH_URL with every "/token" replaced by "/refresh-tokens/" and the token
		// appended; refreshToken is passed as null, so no Authorization header is sent.
		JSONObject info = new JSONObject(getJSONResponse(req, OAUTH_URL.replace("/token", "/refresh-tokens/") + refreshToken, null, null));
		// hub_id is required (get throws when it is missing) and is turned into text, while user
		// and hub_domain fall back to "".
		return new String[]{info.optString("user", ""), String.valueOf(info.get("hub_id")), info.optString("hub_domain", "")};
	}

	/**
	 * A GET of the path (relative to API_URL unless absolute) with the parameters; a refresh token
	 * makes it an authorised call. HubSpot's result window limits fail with
	 * HUBSPOT_MAXIMUM_FETCH_EXCEEDED, other errors with HUBSPOT_CONNECTION_EXCEPTION.
	 */
	public static String getJSONResponse(ZDBRequest req, String path, List<NameValuePair> params, String refreshToken) throws Exception
	{
		// The "http" prefix check covers https too; any other path is appended to API_URL.
		TargetURL url = new TargetURL(path.startsWith("http") ? path : API_URL + path, TargetURL.Method.GET);
		if(params != null)
		{
			for(NameValuePair param : params)
			{
				url.addParam(param.getName(), param.getValue(), false, true, true);
			}
		}
		// Each authorised call first makes its own refresh-token grant, so one getModules run with
		// property modules costs an extra token request per call.
		if(refreshToken != null)
		{
			url.addHeader("Authorization", "Bearer " + getAccessTokenFromRefreshToken(req, refreshToken, false), true, false);
		}
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status == 200)
		{
			return response;
		}
		// A body containing any of the limit texts becomes a fetch-limit error, checked before
		// logging; a null body skips the check and falls to the connection error, which also
		// carries the status.
		for(String limitResponse : MAXIMUM_LIMIT_ERROR_RESPONSES)
		{
			if(response != null && response.contains(limitResponse))
			{
				throw new ZDBException(HSErrorCodes.HUBSPOT_MAXIMUM_FETCH_EXCEEDED, null, null, response);
			}
		}
		LOGGER.log(Level.INFO, "HubSpot call failed, status {0} : {1}", new Object[]{status, response});
		throw new ZDBException(HSErrorCodes.HUBSPOT_CONNECTION_EXCEPTION, null, null, status, response);
	}

	/**
	 * Maps a HubSpot property type to a column type, for example "phone_number" to PLAIN and
	 * "datetime" to DATE_AS_DATE; unknown types, including the "" that optString gives for a
	 * missing type, yield INVALIDTYPE.
	 */
	private static long getColumnType(String hsType)
	{
		switch(hsType)
		{
			case "string":
			case "enumeration":
			case "bool":
			case "phone_number":
				return ZDBUserDefinedTypeAPI.PLAIN;
			case "number":
				return ZDBUserDefinedTypeAPI.DECIMAL_NUMBER;
			case "date":
			case "datetime":
				return ZDBUserDefinedTypeAPI.DATE_AS_DATE;
			default:
				return ZDBUserDefinedTypeAPI.INVALIDTYPE;
		}
	}

	/**
	 * The defaults must give a numeric type, since Long.parseLong throws otherwise; displayName
	 * falls back to the field name, and isPk, isDefault and geoRole default to false, false and
	 * -1.
	 */
	private static HSProperty getDefaultProperty(String moduleId, String name, JSONDefaultLoader.Field field)
	{
		HSProperty property = new HSProperty();
		property.moduleId = moduleId;
		property.name = name;
		property.label = field.getStringVal("displayName", name);
		property.type = Long.parseLong(field.getStringVal("type"));
		property.geoRole = field.getLongVal("geoRole", -1L).intValue();
		property.key = field.getBooleanVal("isPk", false);
		property.isDefault = field.getBooleanVal("isDefault", false);
		property.parentTable = field.getStringVal("parentTable");
		property.parentColumn = field.getStringVal("parentCol");
		property.isLookup = property.parentTable != null;
		return property;
	}

	/**
	 * The account's modules, in the order of the defaults.
	 */
	public static List<HSModule> getModules(ZDBRequest req, String refreshToken, Map<String, JSONDefaultLoader.Module> moduleDetails) throws Exception
	{
		List<HSModule> modules = new ArrayList<HSModule>();
		// Shared across modules: the account currency is fetched once, at the first property
		// module, and reused; modules outside API_PROPERTY_MODULES never trigger the call.
		String currency = null;
		for(String moduleId : moduleDetails.keySet())
		{
			JSONDefaultLoader.Module details = moduleDetails.get(moduleId);
			HSModule module = new HSModule();
			module.id = moduleId;
			module.label = details.getStringVal("displayName", moduleId);
			module.bulkFetchURL = details.getStringVal("url");
			module.syncUpdateURL = details.getStringVal("syncUrl", module.bulkFetchURL);
			for(Map.Entry<String, JSONDefaultLoader.Field> field : details.getFields().entrySet())
			{
				module.properties.add(getDefaultProperty(moduleId, field.getKey(), field.getValue()));
			}
			if(API_PROPERTY_MODULES.contains(moduleId))
			{
				if(currency == null)
				{
					// A reply without a currency field yields "USD".
					currency = new JSONObject(getJSONResponse(req, "/integrations/v1/me", null, refreshToken)).optString("currency", "USD");
				}
				JSONArray apiProperties = new JSONArray(getJSONResponse(req, "/properties/v1/" + moduleId + "/properties", null, refreshToken));
				for(int i = 0; i < apiProperties.length(); i++)
				{
					JSONObject apiProperty = apiProperties.getJSONObject(i);
					String name = apiProperty.getString("name");
					// Names already defined by the defaults are skipped, so the defaults' key and
					// lookup definitions win and no field appears twice; hidden properties are
					// skipped as well.
					if(details.getFields().containsKey(name) || apiProperty.optBoolean("hidden", false))
					{
						continue;
					}
					HSProperty property = new HSProperty();
					property.moduleId = moduleId;
					property.name = name;
					property.label = apiProperty.optString("label", name);
					property.type = getColumnType(apiProperty.optString("type"));
					property.isCurrency = apiProperty.optBoolean("showCurrencySymbol", false);
					property.currency = currency;
					module.properties.add(property);
				}
			}
			modules.add(module);
		}
		return modules;
	}

	/**
	 * Linear search by exact id; returns the first match, or null when no module has that id.
	 */
	public static HSModule getModuleByID(List<HSModule> modules, String moduleId)
	{
		for(HSModule module : modules)
		{
			if(module.getID().equals(moduleId))
			{
				return module;
			}
		}
		return null;
	}

	/**
	 * Keys follow HashMap order, not the defaults' order; a repeated id keeps the last label.
	 */
	public static HashMap<String, String> getModIDVsDisplayName(List<HSModule> modules)
	{
		HashMap<String, String> modIdVsName = new HashMap<String, String>();
		for(HSModule module : modules)
		{
			modIdVsName.put(module.getID(), module.getLabel());
		}
		return modIdVsName;
	}

	/**
	 * The refresh token is stored encrypted.
	 */
	public static void insertHubSpotDBInfo(long connDBInfoId, String userName, String refreshToken, String hubId) throws Exception
	{
		// The token is encrypted even when empty here, unlike updHubSpotDBInfo.
		SQLQueryAPI.executeUpdate("ZDBInsHubSpotDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"HUBID", hubId}, {"ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken)}}, null);
	}

	public static void updHubSpotDBInfo(long connDBInfoId, String userName, String refreshToken, String hubId) throws Exception
	{
		// An empty token is stored as "" instead of being encrypted, which lets
		// HSDBInfo.getRefreshToken return "" without decrypting; PostgreSQL builds use their own
		// query variant.
		SQLQueryAPI.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "ZDBUpdHubSpotDBInfo_pgsql" : "ZDBUpdHubSpotDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"HUBID", hubId}, {"ENCRYPTED_REFRESHTOKEN", refreshToken.isEmpty() ? "" : EARUtil.encrypt(refreshToken)}}, null);
	}

	/**
	 * Hex SHA-256 of the text, as HubSpot signs its webhook calls.
	 */
	public static String sha256(String text) throws Exception
	{
		// Hashes the UTF-8 bytes; the 32-byte digest becomes 64 lowercase hex characters.
		return Hex.encodeHexString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Imported, synced and new-column-success states all show the success text; any status not
	 * listed, including unknown ones, shows the failure text.
	 */
	public static String getModuleStatus(ZDBRequest req, int status)
	{
		switch(status)
		{
			case MOD_NOT_INITIATE_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			case MOD_IMPORTED_STATUS:
			case MOD_SYNC_STATUS:
			case MOD_NEW_COL_SUCESS:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
			default:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
		}
	}
}
