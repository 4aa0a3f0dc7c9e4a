/*
 * Microsoft Dynamics CRM (Web API, OData v4) helpers of the connector. Sign-in goes through the
 * Azure AD OAuth endpoint named by the conn.mscrm.authurl setting; the client is the service's
 * consumer key and secret, or on premise the keys kept in op_CLIENTID and op_CLIENTSECRET. A
 * module is an entity keyed by its logical name, and its fields are the entity's readable
 * attributes keyed by the Web API property name ("_x_value" for lookups).
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static helpers. Implementing the constants and error-code interfaces lets names such as
 * AUTHURL, SELECT, FILTER and MSCRM_MISSING_AUDIT_READ_PRIVIEGE be used unqualified; the only
 * shared state is the two on-premise client keys.
 */
public class ZRMSCRMUtil implements ZRMSCRMConstants, ZRMSCRMErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRMSCRMUtil.class.getName());
	/**
	 * Read by getClientId and getClientSecret only when ZDBUtil.IS_ONPREMISE_BUILD is set; cloud
	 * builds take the keys from ZRMSCRMCommonInfo instead.
	 */
	public static String op_CLIENTID = "";
	public static String op_CLIENTSECRET = "";

	/**
	 * Attribute types and the column types they are imported as; other types are not supported.
	 */
	public static final Map<String, Long> MSCRM_DATATYPE_MAPPING;
	static
	{
		// getEntities drops every attribute whose AttributeType is not a key here. Lookup, Owner
		// and Customer map to plain text and are the types flagged as lookups, while Integer and
		// BigInt both become NUMBER.
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put("String", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Memo", ZDBUserDefinedTypeAPI.MULTI_LINE);
		map.put("Integer", ZDBUserDefinedTypeAPI.NUMBER);
		map.put("BigInt", ZDBUserDefinedTypeAPI.NUMBER);
		map.put("Decimal", ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
		map.put("Double", ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
		map.put("Money", ZDBUserDefinedTypeAPI.CURRENCY);
		map.put("DateTime", ZDBUserDefinedTypeAPI.DATE);
		map.put("Boolean", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Picklist", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("State", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Status", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Lookup", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Owner", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Customer", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("Uniqueidentifier", ZDBUserDefinedTypeAPI.PLAIN);
		map.put("EntityName", ZDBUserDefinedTypeAPI.PLAIN);
		// Wrapped unmodifiable, so callers can only read the mapping.
		MSCRM_DATATYPE_MAPPING = Collections.unmodifiableMap(map);
	}

	/**
	 * An entity of the organization.
	 */
	public static class ZRMSCRMModule
	{
		/**
		 * The key of the map getEntities returns and the name matched against the standard modules
		 * of the defaults.
		 */
		public String logicalName;
		/**
		 * The EntitySetName, the collection name of the entity in Web API URLs.
		 */
		public String apiName;
		public String localizedName;
		public String metadatid;
		/**
		 * PrimaryIdAttribute of the definition; null when the metadata leaves it out.
		 */
		public String pkColumn;
		public boolean isCustom;
		/**
		 * Whether the signed-in user may read the entity's records (prvRead privilege).
		 */
		public boolean canRead;
		/**
		 * Keyed by the attribute's apiName, in the order the metadata lists the attributes.
		 */
		public LinkedHashMap<String, ZRMSCRMAttribute> fields = new LinkedHashMap<String, ZRMSCRMAttribute>();

		public String getPkColumn()
		{
			return pkColumn;
		}
	}

	/**
	 * An attribute of an entity; a lookup also names the entities and the column it refers to.
	 */
	public static class ZRMSCRMAttribute
	{
		public String apiName;
		public String localizedName;
		/**
		 * Always a key of MSCRM_DATATYPE_MAPPING, because getEntities skips the other types.
		 */
		public String mscrmDatatype;
		/**
		 * Set only for Money attributes whose logical name ends in "_base", for example
		 * "revenue_base".
		 */
		public boolean isBaseCurrency;
		public String currencyFormat;
		public String format = MSCRM_DATETIME_FORMAT;
		public boolean isLookup;
		/**
		 * Referenced entities taken from the one-to-many relationships, each listed once; a
		 * Customer or Owner lookup can name several.
		 */
		public List<String> lookupEntity = new ArrayList<String>();
		/**
		 * Overwritten by each new target that is added, so with several targets it holds the
		 * referenced attribute of the last relationship read.
		 */
		public String lookupColumn;
		/**
		 * True when the attribute's AttributeOf is set.
		 */
		public boolean needToSkip;
	}

	/**
	 * The same URL goes into the sign-in link and into the code exchange, since OAuth 2 requires
	 * the redirect_uri of both steps to match.
	 */
	public static String getRedirectURL(ZDBRequest req)
	{
		return req.getServerURL() + req.getReportsContextName() + "/connector/mscrm/ZRMSCRMRedirect.jsp";
	}

	private static String getAuthBaseURL()
	{
		// Without the setting the multi-tenant Azure AD endpoint is used; "/authorize" and
		// "/token" are appended to this base.
		return ZDBGlobalSettings.get(AUTHURL, "https://login.microsoftonline.com/common/oauth2");
	}

	private static String getClientId() throws Exception
	{
		return ZDBUtil.IS_ONPREMISE_BUILD ? op_CLIENTID : ZRMSCRMCommonInfo.getInstance().getConsumerKey(ConnectorService.MSCRM.getService());
	}

	private static String getClientSecret() throws Exception
	{
		return ZDBUtil.IS_ONPREMISE_BUILD ? op_CLIENTSECRET : ZRMSCRMCommonInfo.getInstance().getConsumerSecret(ConnectorService.MSCRM.getService());
	}

	/**
	 * The sign-in page; re-authorisation asks the user to consent again.
	 */
	public static String getLoginUrl(ZDBRequest req, boolean isReauth) throws Exception
	{
		TargetURL url = new TargetURL(getAuthBaseURL() + "/authorize", TargetURL.Method.GET);
		url.addParam("client_id", getClientId(), false, true, false);
		url.addParam("response_type", "code", false, true, false);
		url.addParam("redirect_uri", getRedirectURL(req), false, true, false);
		// "consent" makes the user grant access again, while "select_account" only lets them pick
		// the account to sign in with.
		url.addParam("prompt", isReauth ? "consent" : "select_account", false, true, false);
		return url.getFullURI().toString();
	}

	/**
	 * Adds the client id and secret to the caller's list, so the list is changed by the call. Any
	 * status other than 200 ends in CONN_AUTH_NEEDED carrying the response body, and a 200 answer
	 * must be a JSON object or parsing throws.
	 */
	private static JSONObject getToken(List<BasicNameValuePair> params) throws Exception
	{
		params.add(new BasicNameValuePair("client_id", getClientId()));
		params.add(new BasicNameValuePair("client_secret", getClientSecret()));
		TargetURL url = new TargetURL(getAuthBaseURL() + "/token", TargetURL.Method.POST);
		url.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status != 200)
		{
			LOGGER.log(Level.INFO, "MSCRM token request failed, status {0}", status);
			throw new ZDBException(com.zoho.reports.connector.ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, response);
		}
		return new JSONObject(response);
	}

	/**
	 * Exchanges the code of the sign-in for the instance (ACCOUNT) and returns the refresh token,
	 * encrypted, as "token".
	 */
	public static JSONObject getRefreshToken(ZDBRequest req) throws Exception
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// GRAND_TYPE_AUTH is the grant type of the code exchange, and the ACCOUNT parameter (the
		// instance URL) is the resource the token is asked for.
		params.add(new BasicNameValuePair("grant_type", GRAND_TYPE_AUTH));
		params.add(new BasicNameValuePair("code", req.getRequiredParam("CODE")));
		params.add(new BasicNameValuePair("redirect_uri", getRedirectURL(req)));
		params.add(new BasicNameValuePair("resource", req.getRequiredParam("ACCOUNT")));
		JSONObject token = getToken(params);
		JSONObject json = new JSONObject();
		// Only the refresh token of the answer is kept, and it is encrypted here so it can be
		// stored or sent back as it is; getOrgAndModuleDetails decrypts it from the TOKEN
		// parameter.
		json.put("token", EARUtil.encrypt(token.getString("refresh_token")));
		return json;
	}

	/**
	 * A new access token ("token") for the instance, with the refresh token ("refresh_token") and
	 * instance URL ("instanceurl") of the answer.
	 */
	public static JSONObject getAccessTokenFromRefreshToken(String refreshToken, String instanceURL) throws Exception
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "refresh_token"));
		params.add(new BasicNameValuePair("refresh_token", refreshToken));
		params.add(new BasicNameValuePair("resource", instanceURL));
		JSONObject token = getToken(params);
		JSONObject json = new JSONObject();
		// getString fails when the answer has no access_token. The optString fallbacks keep the
		// given refresh token and instance URL when the answer does not return new ones.
		json.put("token", token.getString("access_token"));
		json.put("refresh_token", token.optString("refresh_token", refreshToken));
		json.put("instanceurl", token.optString("resource", instanceURL));
		return json;
	}

	/**
	 * The Web API root of an instance, ending with a slash.
	 */
	public static String getOrgBaseURL(String instanceURL)
	{
		// Removes at most one trailing slash before the path is appended: "X/" becomes "X", while
		// "X//" becomes "X/".
		String url = instanceURL.endsWith("/") ? instanceURL.substring(0, instanceURL.length() - 1) : instanceURL;
		return url + MSCRM_WEBAPI_PATH;
	}

	/**
	 * Runs a Web API GET with the access token and returns the answer; other statuses than 200
	 * fail with the connection error.
	 */
	public static String executeURL(TargetURL url, String token) throws Exception
	{
		// Headers are added to the TargetURL passed in, so each request needs a new TargetURL, as
		// downloadDeletedIds builds for every page.
		url.addHeader("Authorization", "Bearer " + token, true, false);
		url.addHeader("OData-MaxVersion", "4.0", false, false);
		url.addHeader("OData-Version", "4.0", false, false);
		url.addHeader("Accept", "application/json", false, false);
		// Asks the server to include all instance annotations in its JSON answers.
		url.addHeader("Prefer", "odata.include-annotations=\"*\"", false, false);
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status != 200)
		{
			LOGGER.log(Level.INFO, "MSCRM call failed, status {0} : {1}", new Object[]{status, response});
			// Any status other than 200 fails with CONN_CONNECTION_FAILED, carrying the status and
			// the body.
			throw new ZDBException(com.zoho.reports.connector.ConnectorErrorCodes.CONN_CONNECTION_FAILED, null, null, status, response);
		}
		return response;
	}

	private static JSONObject get(String url, String token) throws Exception
	{
		return new JSONObject(executeURL(new TargetURL(url, TargetURL.Method.GET), token));
	}

	/**
	 * The signed-in user's organization: orgid, orgname, useremail and username.
	 */
	public static JSONObject getUserOrgDetails(String token, String baseUrl) throws Exception
	{
		// WhoAmI gives the user and organization ids that the next two reads need; a missing name
		// or email becomes an empty string in the result.
		JSONObject whoAmI = get(baseUrl + "WhoAmI", token);
		JSONObject user = get(baseUrl + "systemusers(" + whoAmI.getString("UserId") + ")?$select=internalemailaddress,fullname", token);
		JSONObject org = get(baseUrl + "organizations(" + whoAmI.getString("OrganizationId") + ")?$select=name", token);
		JSONObject json = new JSONObject();
		json.put("orgid", whoAmI.getString("OrganizationId"));
		json.put("orgname", org.optString("name", ""));
		json.put("useremail", user.optString("internalemailaddress", ""));
		json.put("username", user.optString("fullname", ""));
		return json;
	}

	/**
	 * The ids of the privileges the signed-in user holds through its roles.
	 */
	public static HashSet<String> getAllPrivileges(String token, String baseUrl) throws Exception
	{
		String userId = get(baseUrl + "WhoAmI", token).getString("UserId");
		// The user's role privileges carry only ids, so hasPrivilege maps privilege names to ids
		// through the organization's privilege list.
		JSONArray privileges = get(baseUrl + "systemusers(" + userId + ")/Microsoft.Dynamics.CRM.RetrieveUserPrivileges()", token).getJSONArray("RolePrivileges");
		HashSet<String> ids = new HashSet<String>();
		for(int i = 0; i < privileges.length(); i++)
		{
			ids.add(privileges.getJSONObject(i).getString("PrivilegeId"));
		}
		return ids;
	}

	/**
	 * Scans the list of {name, privilegeid} pairs, matching the name without regard to case, and
	 * returns true only when the user's id set holds the id of that name.
	 */
	private static boolean hasPrivilege(String name, JSONArray privileges, HashSet<String> userPrvIds)
	{
		for(int i = 0; i < privileges.length(); i++)
		{
			JSONObject privilege = privileges.getJSONObject(i);
			if(name.equalsIgnoreCase(privilege.optString("name")) && userPrvIds.contains(privilege.optString("privilegeid")))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Deleted records are found through the audit history, which the user must be able to read.
	 */
	public static void checkAuditReadPrivileges(String token, String baseUrl, JSONArray privileges, HashSet<String> userPrvIds) throws Exception
	{
		// Throws instead of returning false, so a caller that continues knows the audit history
		// can be read.
		if(!hasPrivilege("prvReadAuditSummary", privileges, userPrvIds))
		{
			throw new ZDBException(MSCRM_MISSING_AUDIT_READ_PRIVIEGE);
		}
	}

	/**
	 * Turning auditing on needs the right to change the organization settings.
	 */
	public static boolean checkAuditWritePrivileges(String token, String baseUrl, JSONArray privileges, HashSet<String> userPrvIds) throws Exception
	{
		// Returns the result rather than throwing, leaving the caller to decide what to do when
		// auditing cannot be turned on.
		return hasPrivilege("prvWriteOrganization", privileges, userPrvIds);
	}

	/**
	 * True when the organization and every given entity audit changes.
	 */
	public static boolean isAuditEnabled(String token, String baseUrl, ArrayList<String> modules) throws Exception
	{
		String orgId = get(baseUrl + "WhoAmI", token).getString("OrganizationId");
		// Checks the organization-wide flag first and returns false without reading any entity.
		// With an empty module list the result is simply the organization flag, and a missing flag
		// counts as off.
		if(!get(baseUrl + "organizations(" + orgId + ")?$select=isauditenabled", token).optBoolean("isauditenabled", false))
		{
			return false;
		}
		for(String module : modules)
		{
			JSONObject entity = get(baseUrl + "EntityDefinitions(LogicalName='" + module + "')?$select=IsAuditEnabled", token);
			// IsAuditEnabled of an entity is an object whose Value holds the flag; the first
			// entity without auditing ends the check.
			if(!entity.getJSONObject("IsAuditEnabled").optBoolean("Value", false))
			{
				return false;
			}
		}
		return true;
	}

	private static String getLabel(JSONObject json, String key)
	{
		// Follows key, then USERLOCALIZEDLABEL, then Label, and gives null when any step is
		// missing, so callers fall back to the logical name.
		JSONObject label = json.optJSONObject(key) == null ? null : json.getJSONObject(key).optJSONObject(USERLOCALIZEDLABEL);
		return label == null ? null : label.optString("Label", null);
	}

	/**
	 * The organization's entities with their readable attributes; lookups get their target from
	 * the one-to-many relationships.
	 */
	public static HashMap<String, ZRMSCRMModule> getEntities(String token, String baseUrl) throws Exception
	{
		HashMap<String, ZRMSCRMModule> entities = new HashMap<String, ZRMSCRMModule>();
		// The user's privilege ids and the name-to-id list are fetched once here and reused by
		// hasPrivilege for every entity.
		HashSet<String> userPrvIds = getAllPrivileges(token, baseUrl);
		JSONArray privileges = get(baseUrl + "privileges?$select=name,privilegeid", token).getJSONArray("value");
		JSONArray defs = get(baseUrl + "EntityDefinitions?$select=LogicalName,SchemaName,EntitySetName,PrimaryIdAttribute,MetadataId,DisplayName,IsCustomEntity&$expand=Attributes($select=LogicalName,AttributeType,DisplayName,AttributeOf,IsValidForRead)", token).getJSONArray("value");
		for(int i = 0; i < defs.length(); i++)
		{
			JSONObject def = defs.getJSONObject(i);
			// Entities without an EntitySetName cannot be read through the Web API; they are left
			// out, and so are their relationships below.
			if(def.isNull("EntitySetName"))
			{
				continue;
			}
			ZRMSCRMModule module = new ZRMSCRMModule();
			module.logicalName = def.getString(LOGICALNAME);
			module.apiName = def.getString("EntitySetName");
			module.metadatid = def.getString(METADATAID);
			module.pkColumn = def.optString("PrimaryIdAttribute", null);
			module.isCustom = def.optBoolean("IsCustomEntity", false);
			// The read privilege is named after the schema name: SchemaName "Account" is checked
			// as "prvReadAccount".
			module.canRead = hasPrivilege("prvRead" + def.optString("SchemaName"), privileges, userPrvIds);
			String label = getLabel(def, DISPLAYNAME);
			module.localizedName = label != null ? label : module.logicalName;
			JSONArray attrs = def.getJSONArray("Attributes");
			for(int j = 0; j < attrs.length(); j++)
			{
				JSONObject attr = attrs.getJSONObject(j);
				String type = attr.optString(ATTRIBUTETYPE);
				// An attribute without IsValidForRead counts as readable; only an explicit false
				// drops it.
				if(!MSCRM_DATATYPE_MAPPING.containsKey(type) || !attr.optBoolean("IsValidForRead", true))
				{
					continue;
				}
				ZRMSCRMAttribute field = new ZRMSCRMAttribute();
				field.mscrmDatatype = type;
				field.isLookup = "Lookup".equals(type) || "Owner".equals(type) || "Customer".equals(type);
				String logicalName = attr.getString(LOGICALNAME);
				// A lookup is read through its value property, so logical name "parentcustomerid"
				// becomes key "_parentcustomerid_value".
				field.apiName = field.isLookup ? "_" + logicalName + "_value" : logicalName;
				String attrLabel = getLabel(attr, DISPLAYNAME);
				field.localizedName = attrLabel != null ? attrLabel : logicalName;
				field.isBaseCurrency = "Money".equals(type) && logicalName.endsWith("_base");
				// Attributes derived from another one (names of lookups, ...) are not selectable.
				field.needToSkip = !attr.isNull("AttributeOf");
				module.fields.put(field.apiName, field);
			}
			entities.put(module.logicalName, module);
		}
		JSONArray relations = get(baseUrl + "RelationshipDefinitions/Microsoft.Dynamics.CRM.OneToManyRelationshipMetadata?$select=ReferencedEntity,ReferencedAttribute,ReferencingEntity,ReferencingAttribute", token).getJSONArray("value");
		for(int i = 0; i < relations.length(); i++)
		{
			JSONObject relation = relations.getJSONObject(i);
			ZRMSCRMModule module = entities.get(relation.getString("ReferencingEntity"));
			// Only lookup fields carry the "_x_value" key, so relationships whose referencing
			// attribute is not a kept lookup, or whose entity was skipped, find nothing.
			ZRMSCRMAttribute field = module == null ? null : module.fields.get("_" + relation.getString("ReferencingAttribute") + "_value");
			if(field != null && !field.lookupEntity.contains(relation.getString("ReferencedEntity")))
			{
				// A Customer lookup referencing both account and contact ends with lookupEntity
				// [account, contact] and the lookupColumn of the relationship read last.
				field.lookupEntity.add(relation.getString("ReferencedEntity"));
				field.lookupColumn = relation.getString("ReferencedAttribute");
			}
		}
		return entities;
	}

	/**
	 * Maps each logical name to its display name, for the entities getEntities returned.
	 */
	public static HashMap<String, String> getModIdVsDispName(HashMap<String, ZRMSCRMModule> entities)
	{
		HashMap<String, String> modIdVsDispName = new HashMap<String, String>();
		for(ZRMSCRMModule module : entities.values())
		{
			modIdVsDispName.put(module.logicalName, module.localizedName);
		}
		return modIdVsDispName;
	}

	/**
	 * The organization and the entities offered for setup: the standard modules of the defaults
	 * and every custom entity, as {logicalName, displayName, pk, isCustom}. A stored connector
	 * signs in with its own token, a new one with the request's ACCOUNT and TOKEN.
	 */
	public static JSONObject getOrgAndModuleDetails(ZDBRequest req, Long connDBInfoId) throws Exception
	{
		String instanceURL;
		String refreshToken;
		// A stored connector reads its instance and decrypted refresh token from the database,
		// while setup reads them from ACCOUNT and TOKEN. Only the access token of the refreshed
		// answer is used here.
		if(connDBInfoId != null)
		{
			ZRMSCRMDBInfo dbInfo = new ZRMSCRMDBInfo(connDBInfoId, req);
			instanceURL = dbInfo.getInstanceURL();
			refreshToken = dbInfo.getRefreshToken();
		}
		else
		{
			instanceURL = req.getRequiredParam("ACCOUNT");
			refreshToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
		}
		String token = getAccessTokenFromRefreshToken(refreshToken, instanceURL).getString("token");
		String baseUrl = getOrgBaseURL(instanceURL);
		Map<String, JSONDefaultLoader.Module> stdModules = ZRMSCRMCommonInfo.getInstance().getModuleDetails(ConnectorService.MSCRM.getService());
		JSONArray modules = new JSONArray();
		for(ZRMSCRMModule module : getEntities(token, baseUrl).values())
		{
			// Offered entities are every custom one plus the non-custom ones listed in the
			// defaults; their order follows the HashMap and is not defined.
			if(module.isCustom || stdModules.containsKey(module.logicalName))
			{
				JSONObject json = new JSONObject();
				json.put("logicalName", module.logicalName);
				json.put("displayName", module.localizedName);
				json.put("pk", module.pkColumn);
				// The flag comes from the defaults rather than IsCustomEntity, so an entity that
				// is marked custom but also listed in the defaults is sent with isCustom false.
				json.put("isCustom", !stdModules.containsKey(module.logicalName));
				modules.put(json);
			}
		}
		// The user and organization fields come first and the module list is added under
		// "modules".
		JSONObject details = getUserOrgDetails(token, baseUrl);
		details.put("modules", modules);
		return details;
	}

	private static ArrayList<JSONObject> getSelectedModules(ZDBRequest req) throws Exception
	{
		ArrayList<JSONObject> modules = new ArrayList<JSONObject>();
		// Each element of ZOHO_SELECTED_MODULES must be a string holding JSON object text, since
		// it is read with getString and parsed again.
		JSONArray ja = new JSONArray(req.getParam("ZOHO_SELECTED_MODULES"));
		for(int i = 0; i < ja.length(); i++)
		{
			modules.add(new JSONObject(ja.getString(i)));
		}
		return modules;
	}

	/**
	 * The selected modules by kind: 0 standard (with template views), 1 custom.
	 */
	public static HashMap<Integer, ArrayList<String>> getModuleTypes(ZDBRequest req) throws Exception
	{
		Map<String, JSONDefaultLoader.Module> stdModules = ZRMSCRMCommonInfo.getInstance().getModuleDetails(ConnectorService.MSCRM.getService());
		HashMap<Integer, ArrayList<String>> types = new HashMap<Integer, ArrayList<String>>();
		// Key 0 is always present, even when empty; key 1 appears only when a custom module is
		// selected. For example, standard account with custom new_x gives {0: [account], 1:
		// [new_x]}.
		types.put(0, new ArrayList<String>());
		for(JSONObject module : getSelectedModules(req))
		{
			String name = module.getString("logicalName");
			int type = stdModules.containsKey(name) ? 0 : 1;
			types.computeIfAbsent(type, k -> new ArrayList<String>()).add(name);
		}
		return types;
	}

	public static HashMap<String, String> getDisplayNames(ZDBRequest req) throws Exception
	{
		HashMap<String, String> dispNames = new HashMap<String, String>();
		for(JSONObject module : getSelectedModules(req))
		{
			// Without a displayName the logical name is shown.
			dispNames.put(module.getString("logicalName"), module.optString("displayName", module.getString("logicalName")));
		}
		return dispNames;
	}

	/**
	 * The refresh token is stored encrypted.
	 */
	public static void insertMSCRMConnInfo(long connDBInfoId, String instanceURL, String refreshToken, String orgId, String userName) throws Exception
	{
		// Takes the plain refresh token and encrypts it, whereas updateRefreshToken takes one that
		// is already encrypted.
		SQLQueryAPI.executeUpdate("ZDBInsMSCRMDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"MSCRMORGID", orgId}, {"INSTANCEURL", instanceURL}, {"ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken)}}, null);
	}

	/**
	 * The token is stored as given (the request carries it encrypted).
	 */
	public static void updateRefreshToken(long connDBInfoId, String encryptedRefreshToken, String userName) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBMSCRMUpdateToken", new Object[][]{{"USERNAME", userName}, {"ENCRYPTED_REFRESHTOKEN", encryptedRefreshToken}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * The filter time of an incremental fetch, in UTC.
	 */
	public static String getTimeForSyncUrl(Long time)
	{
		// A new SimpleDateFormat on every call keeps calls on different threads from sharing one;
		// a null time fails with NullPointerException when it is unboxed.
		SimpleDateFormat format = new SimpleDateFormat(MSCRM_DATEFORMAT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}

	/**
	 * Writes the ids of the records deleted since the given time (delete operations of the audit
	 * history) to one CSV file with the header DELETEDIDS.
	 */
	public static void downloadDeletedIds(File dir, ZDBRequest req, long fromTime, String token, String baseUrl) throws Exception
	{
		// The millisecond suffix keeps files from separate runs apart in the same directory;
		// closing the writer ends the file even when a page fails.
		try(FileWriter fw = new FileWriter(new File(dir, "DELETEDIDS_" + System.currentTimeMillis() + ".csv")))
		{
			CSVPrinter csv = new CSVPrinter(fw);
			csv.print("DELETEDIDS");
			csv.println();
			TargetURL url = new TargetURL(baseUrl + "audits", TargetURL.Method.GET);
			url.addParam(SELECT, "_objectid_value", false, true, false);
			// Operation 3 selects delete entries of the audit history, and "gt" leaves out entries
			// created exactly at fromTime.
			url.addParam(FILTER, "operation eq 3 and createdon gt " + getTimeForSyncUrl(fromTime), false, true, false);
			while(url != null)
			{
				JSONObject json = new JSONObject(executeURL(url, token));
				JSONArray records = json.getJSONArray("value");
				for(int i = 0; i < records.length(); i++)
				{
					// A record without _objectid_value is written as an empty row.
					csv.print(records.getJSONObject(i).optString("_objectid_value"));
					csv.println();
				}
				// The next link already holds the select and filter, so a bare GET is built from
				// it; paging stops when an answer has no next link.
				url = json.has("@odata.nextLink") ? new TargetURL(json.getString("@odata.nextLink"), TargetURL.Method.GET) : null;
			}
		}
	}

	public static String getModuleStatus(ZDBRequest req, int status)
	{
		switch(status)
		{
			case MOD_NOT_INITIATE_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			case MOD_IMPORT_FAILURE:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
			case MOD_SYNC_INITIATED_STATUS:
				return I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
			// Every other status, success included, shows the sync success text.
			default:
				return I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
		}
	}
}
