/*
 * Connects a reporting database to the LinkedIn Ads API: it builds the OAuth and REST URLs,
 * exchanges codes and refresh tokens for access tokens, and stores connection rows through named
 * SQL templates. Module and field metadata are loaded once, in the static block, into read-only
 * maps that every lookup helper reads. fetchAndWriteFullData is the import entry point: it picks
 * the account, analytics or paged-search fetcher by module id, and each fetcher turns JSON
 * elements into CSV rows through writeSingleRow and getValueFromJSONObject. Every HTTP call passes
 * through executeHttpMethod or checkHTTPStatus, so a status other than 200 surfaces as a
 * ZDBException with a connector error code.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRLinkedinAdsUtil implements ConnectorConstants, SQLQueryColConstants, ZRLinkedinAdsConstants, ZRLinkedinAdsErrorCodes, ZDBMetaDataConstants, IntegDefaultsConstants
{
	private static final Logger LOGGER  = Logger.getLogger(ZRLinkedinAdsUtil.class.getName());
	/**
	 * Module id to module metadata (url, isParent, templateName, displayName), read by
	 * getAttrValueForMod, makeAPICallandWiteCSV and getModIdVsDispName.
	 */
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	/**
	 * Module id to its ordered field definitions. getSysFieldsInfo and getFieldAttribute read it,
	 * and both assume the module is present.
	 */
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_SYS_FIELDS;
	/**
	 * Shared connector descriptor, assigned once in the static block and then used to read the
	 * module and field maps.
	 */
	public static ConnectorCommonInfo info;
	static
	{
		// The placeholders are empty maps, so a lookup that fails in the try leaves its map empty
		// instead of null.
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
		LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<>();
		try
		{
			ZRLinkedinAdsUtil.info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.LINKEDINADS.getGroup());
			modDetails = info.getModuleDetails(ConnectorService.LINKEDINADS.getService());
			MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.LINKEDINADS.getService());
		}
		catch(Exception e)
		{
			// Failures are only logged. Class loading still succeeds, and later lookups on an
			// empty map return null.
			LOGGER.log(Level.INFO, "XMLDefaultLoader ", e);
		}
		// Wrapped as unmodifiable views, so callers cannot change the shared metadata.
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
		MOD_VS_SYS_FIELDS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
	}
	
	/**
	 * The same path must be used both in the authorization URL and in the code exchange in
	 * getAccessToken, because both build redirect_uri from this method.
	 */
	public static String getRedirectURL(String domainNameWithContext)
	{
		return domainNameWithContext + "/connector/linkedinads/ZRLinkedinAdsRedirect.jsp";
	}

	public static String getBaseURL()
	{
		return ZDBGlobalSettings.get("linkedinads.baseurl.key", "https://www.linkedin.com");
	}
	
	public static String getAccessURL()
	{
		return ZDBGlobalSettings.get("linkedinads.baseurl.key", "https://api.linkedin.com");
	}
	/**
	 * Builds the consent URL with the client id, a fixed space-separated scope list,
	 * response_type=code and the redirect URI. The code that comes back is later passed to
	 * getAccessToken.
	 */
	public static String getUserAuthURL(String domainNameWithContext) throws Exception
	{
		return  getBaseURL() +"/oauth/v2/authorization?client_id=" + ConnectorUtil.getConsumerKey(ConnectorService.LINKEDINADS) + "&scope=r_ads r_basicprofile w_organization_social r_emailaddress r_ads_reporting&response_type=code&redirect_uri=" + getRedirectURL(domainNameWithContext);
	}
	
	public static String getAccessTokenURL()
	{
		return getBaseURL() + "/oauth/v2/accessToken";
	}
	
	public static String getAccountsURL()
	{
		return getAccessURL() + "/v2/adAccountsV2" ;
	}
	public static String getPerformanceURL()
	{
		return getAccessURL() + "/v2/adAnalyticsV2" ;
	}
	public static String getUserInfoUrl()
	{
		return getAccessURL() + "/v2/me" ;
	}
	/**
	 * Every API read goes through here. It attaches the bearer token and JSON headers, runs the
	 * request and lets checkHTTPStatus turn any status other than 200 into a ZDBException, so
	 * callers can read the response body only after a 200.
	 */
	static void executeHttpMethod(TargetURL targetURL ,String accessToken) throws Exception
	{
		targetURL.addHeader("Authorization", "Bearer " + accessToken, true, false);
		targetURL.addHeader("Content-Type", "application/json", true, false);
		targetURL.addHeader("Connection", "Keep-Alive", false, false);
		int status = -1;
		status = targetURL.execute();
		ZRLinkedinAdsUtil.checkHTTPStatus(status, targetURL);
	}
	/**
	 * Returns one JSON descriptor per system field of the module, in the module's field-definition
	 * order and keyed by field id. A null currency becomes "USD". A geoRole is read only for
	 * GEO-typed fields, and every other field gets "-1".
	 */
	public static LinkedHashMap<String, JSONObject> getSysFieldsInfo(String module, ArrayList <String> fieldsOrdering, String currency , String service) throws Exception
	{
		LinkedHashMap<String, JSONObject> fieldVsFieldInfo = new LinkedHashMap<String, JSONObject>();
		LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = MOD_VS_SYS_FIELDS.get(module);
		for(Map.Entry<String, JSONDefaultLoader.Field> field :  fieldsMap.entrySet())
		{
			JSONObject fieldInfo = new JSONObject();
			JSONDefaultLoader.Field fieldDets = field.getValue();
			String id = field.getKey();
			String call = fieldDets.getStringVal("serviceDataType");
			String dispName = fieldDets.getStringVal("displayName");
			String dataType = fieldDets.getStringVal("type");
			String geoRole = ZDBUserDefinedTypeAPI.GEO.equals(dataType) ? fieldDets.getStringVal("geoRole") : "-1";
			fieldInfo.put("currencydisp", currency == null ? "USD" : currency);
			fieldInfo.put("uniqueId", id);
			fieldInfo.put("dispName", dispName);
			fieldInfo.put("dataType", dataType);
			// Modules marked isParent="true" carry dates as epoch milliseconds ("MILLI"). Others
			// use the yyyy-MM-dd text that getValueFromJSONObject produces for Date fields.
			fieldInfo.put("csvDateFormat", getAttrValueForMod(module, "isParent").equals("true") ? "MILLI" : "yyyy-MM-dd");
			fieldInfo.put("geoRole", geoRole);
			fieldInfo.put("call", call);
			fieldVsFieldInfo.put(id, fieldInfo);
		}
		return fieldVsFieldInfo;
	}
	
	/**
	 * Looks up whether the account already has an import in the given database. The result is the
	 * first row as an array, and the caller interprets it.
	 */
	public static Object[] checkIfAccImportedInDB(long dbId, String acccId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForAccInLinkedInAdsDB", new Object[][]{{"DBID", dbId}, {"ACCOUNTID", acccId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(Long.valueOf(dbId)));
	}
	public static JSONObject getUserInfo(String accessToken,ZDBRequest req) throws Exception
	{
		JSONObject userInfo = null;
		TargetURL targetURL = new TargetURL(getUserInfoUrl(), TargetURL.Method.GET);
		try
		{
			executeHttpMethod(targetURL, accessToken);
			userInfo = new JSONObject(targetURL.getResponseAsString());
			return userInfo;
		}
		catch (SocketException se)
		{
			LOGGER.log(Level.INFO, "{0} Socket Exception caught while getting AccessTokenResponse for Target URL= {1}", new Object[]
			{ ZRLinkedinAdsUtil.getConnectorKeyForLogging(), targetURL.getFullURI() });
			throw new ZDBException(LINKEDINADS_SOCKET_EXCEPTION);
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	/**
	 * Searches for ACTIVE accounts of type BUSINESS or ENTERPRISE. Only this single response is
	 * parsed, with no paging loop.
	 */
	public static JSONObject getAllAccountInfo(String accessToken,ZDBRequest  req)throws Exception
	{
		JSONObject accountsInfo = null;
		TargetURL targetURL = new TargetURL(getAccountsURL(), TargetURL.Method.GET);
		targetURL.addParam("q","search",false,true,false);
		targetURL.addParam("search.type.values[0]","BUSINESS",false,true,false);
		targetURL.addParam("search.type.values[1]","ENTERPRISE",false,true,false);
		targetURL.addParam("search.status.values[0]","ACTIVE",false,true,false);
		executeHttpMethod(targetURL, accessToken);
		accountsInfo = new JSONObject(targetURL.getResponseAsString());
		return accountsInfo;
	}
	/**
	 * Fetches one account by id. A response whose status is "CANCELED" becomes
	 * LINKEDINADS_CANCELED_ACCOUNT, and org.json's getString throws if the status key is absent.
	 */
	public static JSONObject getAccountInfo(String accessToken, String accountId, ZDBRequest req)throws Exception
	{
		JSONObject accountsInfo = null;
		TargetURL targetURL = new TargetURL(getAccountsURL() + "/" + accountId, TargetURL.Method.GET);
		try
		{
			executeHttpMethod(targetURL, accessToken);
			accountsInfo = new JSONObject(targetURL.getResponseAsString());
			if(accountsInfo !=null && accountsInfo.getString("status").equals("CANCELED"))
			{
				throw new ZDBException(LINKEDINADS_CANCELED_ACCOUNT, null, null, "You Linkedin ads account has been canceld");
			}
			return accountsInfo;
	    }
		catch (SocketException se)
		{
			LOGGER.log(Level.INFO, "{0} Socket Exception caught while getting AccessTokenResponse for Target URL={1} ZUID = {2}", new Object[]
			{ ZRLinkedinAdsUtil.getConnectorKeyForLogging(), targetURL.getResponseAsString() , req.getZUID()});
			throw new ZDBException(LINKEDINADS_SOCKET_EXCEPTION);
		}
		catch (Exception e)
		{
			throw e;
		} 
	}
	public static String getConnectorKeyForLogging() throws Exception
	{
		return ConnectorService.LINKEDINADS.getService();
	}
	/**
	 * QA mode needs two things: the global flag must be exactly "true", and the user must be
	 * enabled in the QA user setting. getPerformanceData uses it to swap in a fixed date window
	 * and a test account.
	 */
	public static boolean isQAModeEnabled(long zuid)
	{
		String qaMode = ZDBGlobalSettings.get("conn.linkedinads.qa.testing.enable");
		return qaMode!=null  && qaMode.equals("true") && ZDBGlobalSettings.isNewImplmn(zuid, "conn.linkedinads.qa.testing.users");
	}
	/**
	 * The body is read before branching, so the logs and exception message include it. Only status
	 * 200 passes. 401 and the revoked-grant 400 both map to token expiry, other 400s to
	 * LINKEDINADS_BAD_REQUEST, which the fetchers use to shrink their requests, and 404, 500 and
	 * 504 to their own codes. Anything else is unhandled.
	 */
	private static void checkHTTPStatus(int status, TargetURL targetURL) throws Exception
	{
		String responseObj  =targetURL.getResponseAsString();
		LOGGER.log(Level.INFO, "Linkedin Ads :::  URL {0}", new Object[]
		{ targetURL.getBaseURL() });
		String messageToLog = ZRLinkedinAdsUtil.getConnectorKeyForLogging() + "  #Response : " + responseObj + "#Status : " + status;
		if (status != 200)
		{
			LOGGER.log(Level.INFO, "Linkedin Ads ::: Exception Response {0} for URL {1}", new Object[]
			{ responseObj , targetURL.getBaseURL()});
			if (status == 401)
			{
				throw new ZDBException(LINKEDINADS_TOKEN_EXPIRY, null, null, messageToLog);
			}
			else if(status == 400)
			{
				if(responseObj.contains("The provided authorization grant or refresh token is invalid, expired or revoked."))
				{
					throw new ZDBException(LINKEDINADS_TOKEN_EXPIRY, null, null, messageToLog);
				}
				else
				{
					throw new ZDBException(LINKEDINADS_BAD_REQUEST, null, null, messageToLog);
				}
			}
			else if(status == 504)
			{
				throw new ZDBException(LINKEDINADS_TIMEOUT_EXCEPTION , null, null, messageToLog);
			}
			else if(status == 404)
			{
				throw new ZDBException(LINKEDINADS_USER_REMOVED_FROM_ACCOUNT , null, null, messageToLog);
			}
			else if(status == 500)
			{
				throw new ZDBException(LINKEDINADS_INTERNAL_SERVER_ERROR , null, null, messageToLog);
			}
			else
			{
				throw new ZDBException(LINKEDINADS_UNHANDLED_ERROR, null, null, messageToLog);
			}
		}
	}
	/**
	 * Returns the attribute of one field, or "" when the attribute is absent. The module and field
	 * must both exist in MOD_VS_SYS_FIELDS.
	 */
	public static String getFieldAttribute(String module, String field, String attr) throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = MOD_VS_SYS_FIELDS.get(module);
		return  fieldsInfo.get(field).getStringVal(attr, "");
	}

	/**
	 * Parent modules always report true. For other modules the result is true as soon as one
	 * deleted column is a "dimension" field, and an empty list gives false.
	 */
	public static boolean checkIfDimensionDeleted(String module,ArrayList<String> delCols,int mode) throws Exception
	{
		if(getAttrValueForMod(module, "isParent").equals("true"))
		{
			return true;
		}
		for(int i=0;i<delCols.size();i++)
		{
			if("dimension".equals(ZRLinkedinAdsUtil.getFieldAttribute(module,delCols.get(i),"serviceDataType")))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Maps each selected module id to its templateName attribute and keeps the input order.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList <String>selModList) throws Exception
	{
		ArrayList<String> tempSelModList=new ArrayList();
		for(String mod:selModList)
		{
			tempSelModList.add(getAttrValueForMod(mod, "templateName"));
		}
		return tempSelModList;
	}

	/**
	 * A missing nested value for a BOOLEAN column is written as "false", and any other type as an
	 * empty cell.
	 */
	private static String defaultValue(Long dataType)
	{
		if(BOOLEAN.equals(dataType))
		{
			return "false";
		}
		return "";
	}

	/**
	 * Keeps the text after the last colon, so "urn:li:sponsoredAccount:507" gives "507". A value
	 * without a colon comes back whole.
	 */
	private static String getIdFromReference(String value)
	{
		String[] parts = value.split(":");
		return parts[parts.length-1];
	}

	/**
	 * Resolves one CSV cell. Keys with "->" walk the nested objects, the calltype picks a special
	 * form (Date, variables, FK), and anything else is read as a string with "" as the default.
	 */
	public static String getValueFromJSONObject(JSONObject obj, String key,Long dataType,String calltype) throws Exception
	{
		String value="";
		String[] traverseArr = key.split("->");
		String jsonKey = traverseArr[traverseArr.length-1];
		boolean pass = true;
		if(key.contains("->"))
		{
			pass = false;
			// Each intermediate segment must exist and be non-null. A break leaves pass false, so
			// the column falls back to defaultValue.
			for(int i=0;i<traverseArr.length-1;i++)
			{
				if(obj.has(traverseArr[i]) && obj.get(traverseArr[i])!= JSONObject.NULL)
				{
					obj = obj.getJSONObject(traverseArr[i]);
					pass = true;
				}
				else
				{
					pass = false;
					break;
				}
			}
			if(pass)
			{
				// Date objects are rendered as year-month-day, with month and day zero-padded:
				// month 3 and day 5 in year Y give "Y-03-05". Integer.parseInt throws if month or
				// day is missing, because that would parse "".
				if(calltype.equals("Date") && obj.has(jsonKey) && obj.get(jsonKey) != JSONObject.NULL)
				{
					obj = obj.getJSONObject(jsonKey);
					String day = ConnectorUtil.getStringFrmJSONObjWithdef(obj, "day", "");
					String month = ConnectorUtil.getStringFrmJSONObjWithdef(obj, "month", "");
					String year = ConnectorUtil.getStringFrmJSONObjWithdef(obj, "year", "");
					String date = year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day));
					return date;
				}
				value = ConnectorUtil.getStringFrmJSONObjWithdef(obj, jsonKey, "");
			}
			else
			{
				value = defaultValue(dataType);
			}
		}
		else
		{
			// For a creative's variables, only the title of a TextAdCreativeVariables payload is
			// taken, and any other creative type gives an empty cell.
			if(calltype.equals("variables") && obj.getJSONObject("variables").has("data"))
			{
				if(obj.getJSONObject("variables").getJSONObject("data").has("com.linkedin.ads.TextAdCreativeVariables"))
				{
					value = obj.getJSONObject("variables").getJSONObject("data").getJSONObject("com.linkedin.ads.TextAdCreativeVariables").getString("title");
				}
				else
				{
					value="";
				}
			}
			else
			{
				value = ConnectorUtil.getStringFrmJSONObjWithdef(obj, key, "");
				// FK columns hold references whose trailing id is kept, as getIdFromReference
				// shows. An empty value is left as it is.
				if(calltype.equals("FK") && !value.equals(""))
				{
					value = getIdFromReference(value);
				}
			}
		}
		return value;
	}

	/**
	 * Writes one CSV record from one JSON element. keys, dataTypes and callTypes are parallel
	 * lists, so index i of each describes column i. On failure the element and the column index
	 * are logged before rethrowing.
	 */
	public static void writeSingleRow(JSONObject jsonObject, CSVPrinter writer,ArrayList<String> keys ,ArrayList<Long> dataTypes, ArrayList<String> callTypes) throws Exception
	{
		String value;
		int iter=0;
		try
		{
			for (iter=0; iter<keys.size(); iter++)
			{
				value = getValueFromJSONObject(jsonObject,keys.get(iter),dataTypes.get(iter),callTypes.get(iter));
				writer.print(value);
			}
			writer.println();
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "Linkedin Ads:::  writeSignleRow  error {0}  position(index) {1} ", new Object[]
			{ jsonObject, iter });
			throw e;
		}
	}
	
	/**
	 * Single-row module: one GET for the connector's account, limited to the selected fields,
	 * written as exactly one row.
	 */
	public static void getAccountsData(ZRLinkedinAdsConnector zc, int mode, ZRLinkedinAdsModuleInfo linkedinadsModinfo,int impMode,ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes) throws Exception
	{
		JSONObject jsonObject = null;
		CSVPrinter writer =linkedinadsModinfo.getFileWriter();
		TargetURL targetURL = new TargetURL(getAccountsURL() + "/" + zc.accountId, TargetURL.Method.GET);
		targetURL.addParam("fields",getSelectedFields(keys),false,true,false);
		ZRLinkedinAdsUtil.executeHttpMethod(targetURL, zc.accessToken);
		jsonObject = new JSONObject(targetURL.getResponseAsString());
		if (jsonObject != null)
		{
			ZRLinkedinAdsUtil.writeSingleRow(jsonObject, writer, keys, dataTypes, callTypes);
			linkedinadsModinfo.IncRowCount();
		}
	}
	
	/**
	 * Paged search for list modules: it pages by start/count over the module's URL, filtered to
	 * the connector's account. A LINKEDINADS_BAD_REQUEST is taken as an oversized page and retried
	 * with half the count.
	 */
	public static void makeAPICallandWiteCSV(String moduleName, int mode, ZRLinkedinAdsConnector zc, ZRLinkedinAdsModuleInfo linkedinadsModinfo,ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes) throws Exception
	{
		CSVPrinter writer =linkedinadsModinfo.getFileWriter();
		int start = 0;
		// Page size starts at 1000 and halves on each bad request: 1000, 500, 250, 125, 62, 31,
		// 15, 7. Once count is below 10, the next bad request is rethrown.
		int count = 1000;
		JSONObject jsonObject=null;
		JSONObject paging=null;
		boolean responseOverLoad = false;
		JSONArray resultArray = null;
		TargetURL targetURL = new TargetURL(getAccessURL()+MODID_VS_DETAILS.get(moduleName).getStringVal("url"), TargetURL.Method.GET);
		targetURL.addParam("q","search",false,true,false);
		targetURL.addParam("fields",getSelectedFields(keys),false,true,false);
		targetURL.addParam("search.account.values[0]","urn:li:sponsoredAccount:" + zc.accountId,false,true,false);				
		while(true)
		{
			responseOverLoad = false;
			// Once the module's row count reaches maxRowsPerFile, the writer is fetched again from
			// the module info before more rows are written.
			if(ZRLinkedinAdsModuleInfo.maxRowsPerFile <=linkedinadsModinfo.rowcount)
			{
				writer=linkedinadsModinfo.getFileWriter();
			}
			// start and count are re-added on every pass, so a retry after halving asks for the
			// same start with the smaller count.
			targetURL.addParam("start",Integer.toString(start),false,true,false);
			targetURL.addParam("count",Integer.toString(count),false,true,false);
			try
			{
				ZRLinkedinAdsUtil.executeHttpMethod(targetURL, zc.accessToken);
				jsonObject = new JSONObject(targetURL.getResponseAsString());
				if (jsonObject != null &&jsonObject.has("elements"))
				{
					resultArray = jsonObject.getJSONArray("elements");
					for (int iter=0; iter<resultArray.length(); iter++)
					{
						ZRLinkedinAdsUtil.writeSingleRow(resultArray.getJSONObject(iter), writer, keys, dataTypes, callTypes);
						linkedinadsModinfo.IncRowCount();
					}
				}
				else
				{
					// A response without "elements" ends paging at once.
					break;
				}
			}
			catch(Exception ex)
			{
				if(count >=10 && ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(LINKEDINADS_BAD_REQUEST))
				{
					responseOverLoad = true;
				}
				else
				{
					LOGGER.log(Level.INFO, "Linkedin Ads::: Failed for writing CSV File and row Count {3} Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString(),linkedinadsModinfo.rowcount });
					throw ex;
				}
			}
			if(responseOverLoad)
			{
				// The retry skips the paging step below, because jsonObject does not hold a valid
				// page for this attempt.
				count=count/2;
				continue;
			}
			paging = jsonObject.getJSONObject("paging");
			// Advances while the reported total exceeds the rows requested so far. With total 2500
			// and count 1000, start goes 0, 1000, 2000, and then 2500 > 3000 fails and the loop
			// stops.
			if(paging!=null && paging.has("total") && paging.getInt("total")>count+start)
			{
				start=start+count;
				continue;
			}
			else
			{
				break;
			}
		}
		LOGGER.log(Level.INFO, "Linkedin Ads::: Completed for writing CSV File and row Count {3} Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString(),linkedinadsModinfo.rowcount });
	}
	
	/**
	 * Derives the analytics pivot from the module id by dropping the last word. Earlier words are
	 * joined without a separator except the final one, which gets "_", and a trailing "s" is
	 * removed before uppercasing. "Campaign Group Performance" gives "CAMPAIGN_GROUP", and
	 * "Campaigns Performance" gives "CAMPAIGN".
	 */
	public static String getAdPerformancePivotValue(String modId)
	{
		String[] arrOfStr = modId.split(" ");
		String pivot ="";
		int i;
		for(i = 0; i < arrOfStr.length-2; i++)
			pivot = pivot + arrOfStr[i];
		pivot = pivot+(i==0 ? arrOfStr[i]:"_"+arrOfStr[i]);
		pivot = pivot.charAt(pivot.length()-1) =='s' ? pivot.substring(0, pivot.length()-1):pivot;
		return pivot.toUpperCase();
	}
	
	/**
	 * Nests a split key path into projection syntax from the innermost part outward, so
	 * ["a","b","c"] gives "a:(b:(c))".
	 */
	public static String getKeys(String[] keys)
	{
		String key = keys[keys.length - 1];
		for(int i = keys.length - 2; i >= 0 ; i--)
		{
			StringBuilder value = new StringBuilder();
			value.append(keys[i]);
			value.append(":(" + key +")");
			key = value.toString();
		}
		return key;
	}
	
	/**
	 * Builds the "fields" projection from the column keys. Plain keys become "key," and keys with
	 * "->" are grouped under their first segment, with deeper paths nested by getKeys. For
	 * ["id","account->name"] the output is "id," plus "account:(name,)", in HashMap iteration
	 * order.
	 */
	public static String getSelectedFields(ArrayList<String> keys)
	{
		HashMap<String, List<String>> fieldList = new HashMap();
		StringBuilder value=new StringBuilder();
		for(int i = 0; i < keys.size(); i++)
		{
			String key = keys.get(i);
			if(key.contains("->"))
			{
				int index = key.indexOf("->");
				if(fieldList.containsKey(key.substring(0,index)))
				{
					List <String> list = fieldList.get(key.substring(0,index));
					if(list == null)
					{
						list = new ArrayList<String>();
					}
					list.add(key.substring(index + 2,key.length()));
				}
				else
				{
					ArrayList <String> list = new ArrayList<String>();
					list.add(key.substring(index + 2,key.length()));
					fieldList.put(key.substring(0,index),list);
				}
			}
			else
			{
				fieldList.put(key,null);
			}
		}
		for(Map.Entry<String, List<String>> entry : fieldList.entrySet())
		{
			StringBuilder childvalue = new StringBuilder();
			List <String> list = entry.getValue();
			value.append(entry.getKey());
			if(list == null)
			{
				value.append(",");
			}
			else
			{
				for(int iter = 0; iter < list.size(); iter++)
				{
					if(list.get(iter).contains("->"))
					{
						childvalue.append(getKeys(list.get(iter).split("->")));
					}
					else
					{
						childvalue.append(list.get(iter));
					}
					childvalue.append(",");
				}
				value.append(":(" + childvalue + ")");
			}
		}
		return value.toString();
	}
	
	/**
	 * Daily analytics for one pivot, fetched in date windows from startDate up to now. A "too much
	 * data" bad request halves the window and retries, and after a successful window the next one
	 * starts the day after its end. The loop returns once a window would start after the current
	 * time, or breaks when a response has no elements.
	 */
	public static void getPerformanceData(String modId, int mode, ZRLinkedinAdsConnector zc, ZRLinkedinAdsModuleInfo linkedinadsModinfo,int impMode, boolean isFullFetchReq,ArrayList<String> keys, ArrayList<Long> dataTypes, ArrayList<String> callTypes, ZDBRequest req) throws Exception
	{
		int day = 0;
		int month = 0;
		int year = 0;
		Calendar cal = null;
		int months = zc.dbInfo.getCleanupMonths();
		// diffMonth, or diffDay when the month difference is zero, is the span added to a window
		// start to get its end. The first window runs from startDate to now, and its span is
		// shrunk only after an overload.
		int diffMonth = months,diffDay = 40;
		Calendar tempCal = null;
		boolean firstTime = false;
		long startDate,endDate = System.currentTimeMillis();
		CSVPrinter writer =linkedinadsModinfo.getFileWriter();
		TimeZone tz = TimeZone.getTimeZone(zc.dbInfo.getTimeZone());
		JSONObject jsonObject=null;
		JSONArray resultArray = null;
		boolean responseOverLoad = false,responseOverLoadinQamode = false;
		TargetURL targetURL = new TargetURL(getPerformanceURL(), TargetURL.Method.GET);
		targetURL.addParam("q","analytics",false,true,false);
		targetURL.addParam("pivot",getAdPerformancePivotValue(modId),false,true,false);		
		targetURL.addParam("accounts[0]","urn:li:sponsoredAccount:" + zc.accountId,false,true,false);
		targetURL.addParam("timeGranularity", "DAILY", false, true, false);
		targetURL.addParam("fields",getSelectedFields(keys),false,true,false);
		if(!isFullFetchReq)
		{
			long leastRecToBeDel = linkedinadsModinfo.getLastFetchTime(ConnectorService.LINKEDINADS.getService());
			// Incremental runs restart from the last fetch time rounded down to a whole day of
			// epoch milliseconds (86400000 ms), so the last partial day is fetched again.
			leastRecToBeDel = leastRecToBeDel - (leastRecToBeDel % (24 * 60 * 60 * 1000L));
			cal = Calendar.getInstance();
			cal.setTimeInMillis(leastRecToBeDel);
			startDate = leastRecToBeDel;
		}
		else
		{
			cal = Calendar.getInstance();
			cal.setTimeZone(tz);
			// Full fetches go back the connector's cleanup months in the database time zone.
			cal.add(Calendar.MONTH, -1*months);
			startDate = cal.getTimeInMillis();
		}
		if(isQAModeEnabled(req.getZUID()))
		{
			//startdate  = 12/31/2017 4:00 p.m
			startDate = 1514764800000L;
			//enddate = 1/9/2018 4:00 p.m
			endDate = 1515542400000L;
			targetURL.addParam("accounts[0]","urn:li:sponsoredAccount:" + ZDBGlobalSettings.get("conn.linkedinads.qa.testing.accountid"),false,true,false);
		}
		while (true)
		{
			Calendar startcal = Calendar.getInstance();
			startcal.setTimeInMillis(startDate);
			// After a successful window, the next start is moved one day past the previous end, so
			// the day at the window boundary is not requested twice.
			if(firstTime)
			{
				startcal.set(Calendar.DAY_OF_MONTH, startcal.get(Calendar.DAY_OF_MONTH)+1);
				startDate=startcal.getTimeInMillis();
			}
			firstTime=false;
			day=startcal.get(Calendar.DAY_OF_MONTH);
			month=startcal.get(Calendar.MONTH)+1;
			year=startcal.get(Calendar.YEAR);
			targetURL.addParam("dateRange.start.day",Integer.toString(day),false,true,false);
			targetURL.addParam("dateRange.start.month",Integer.toString(month),false,true,false);
			targetURL.addParam("dateRange.start.year",Integer.toString(year),false,true,false);
			Calendar endCal=Calendar.getInstance();
			endCal.setTimeInMillis(endDate);
			day=endCal.get(Calendar.DAY_OF_MONTH);
			month=endCal.get(Calendar.MONTH)+1;
			year=endCal.get(Calendar.YEAR);
			targetURL.addParam("dateRange.end.day",Integer.toString(day),false,true,false);
			targetURL.addParam("dateRange.end.month",Integer.toString(month),false,true,false);
			targetURL.addParam("dateRange.end.year",Integer.toString(year),false,true,false);
			
			if(ZRLinkedinAdsModuleInfo.maxRowsPerFile <=linkedinadsModinfo.rowcount)
			{
				writer=linkedinadsModinfo.getFileWriter();
			}
			try
			{
				// Termination check: once the window start is in the future, everything up to now
				// has been fetched.
				if(System.currentTimeMillis() < startDate)
				{
					return;
				}
				ZRLinkedinAdsUtil.executeHttpMethod(targetURL, zc.accessToken);
				jsonObject = new JSONObject(targetURL.getResponseAsString());
				if (jsonObject != null &&jsonObject.has("elements"))
				{
					resultArray = jsonObject.getJSONArray("elements");
					for (int iter=0; iter<resultArray.length(); iter++)
					{
						ZRLinkedinAdsUtil.writeSingleRow(resultArray.getJSONObject(iter), writer, keys, dataTypes, callTypes);
						linkedinadsModinfo.IncRowCount();
					}
				}
				else
				{
					break;
				}
			}
			catch(Exception ex)
			{
				if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(LINKEDINADS_BAD_REQUEST))
				{
					jsonObject = new JSONObject(targetURL.getResponseAsString());
					if(!jsonObject.has("message"))
					{
						throw ex;
					}
					// Only this message shrinks the window. The month gap between the window's
					// start and end is halved, so a start in month 3 and an end in month 9 of the
					// same year give 6 months, then 3. Within a single month, diffDay is halved
					// instead, starting from 40.
					if(jsonObject.getString("message").contains("The request returns too much data"))
					{
						int diffYear = endCal.get(Calendar.YEAR ) - startcal.get(Calendar.YEAR ) ;
						diffMonth = diffYear * 12 + endCal.get(Calendar.MONTH) - startcal.get(Calendar.MONTH);
						if(diffMonth == 0)
						{
							diffDay = diffDay/2;
						}
						else
						{
							diffMonth = diffMonth/2;
						}
						responseOverLoad=true;
						responseOverLoadinQamode=true;
					}
					else
					{
						LOGGER.log(Level.INFO, "Linkedin Ads::: Failed for writing CSV File and row Count {3} Parsing Data for module {2} mode {0} for connectorDBInfoID {1} Satrt Date {4} End Date {5}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString(),linkedinadsModinfo.rowcount,startDate,endDate });
						throw ex;
					}
				}
				else
				{
					LOGGER.log(Level.INFO, "Linkedin Ads::: Failed for writing CSV File and row Count {3} Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString(),linkedinadsModinfo.rowcount });
					throw ex;
				}
			}
			// In QA mode only the fixed window is fetched, and the loop continues only to retry it
			// after an overload.
			if(ZRLinkedinAdsUtil.isQAModeEnabled(req.getZUID()) && !responseOverLoadinQamode)
			{
				break;
			}
			responseOverLoadinQamode = false ;
			tempCal = Calendar.getInstance();
			tempCal.setTimeZone(tz);
			// Success moves the window forward from the old end. After an overload the start
			// stays, and only the end is pulled in by the reduced span.
			if(!responseOverLoad)
			{
				tempCal.setTimeInMillis(endDate); 
				startDate=endDate;
				firstTime = true;
			}
			else
			{
				tempCal.setTimeInMillis(startDate);
			}
			if(diffMonth != 0)
			{
				tempCal.add(Calendar.MONTH,1*diffMonth);
			}
			else
			{
				tempCal.add(Calendar.DAY_OF_MONTH,1*diffDay);
			}
			endDate=tempCal.getTimeInMillis();
			responseOverLoad=false;
		}
	}
	/**
	 * Dispatch by module id: "Accounts" fetches one row, any id containing "Performance" uses the
	 * analytics loop, and everything else uses the paged search, which receives impMode as its
	 * mode argument for logging. Writers are always closed in finally. downloadStatus becomes 5 or
	 * 2 on failure and 4 or 1 on success, depending on whether impMode is 1.
	 */
	public static void fetchAndWriteFullData(String modId, ZDBRequest req, ZRLinkedinAdsConnector zc, int mode, ZRLinkedinAdsModuleInfo linkedinadsModinfo, int impMode,boolean isFullFetchReq) throws Exception
	{
		boolean done = false;
		LOGGER.log(Level.INFO, "Linkedin Ads::: Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString() });
		try
		{
			try
			{
				LOGGER.log(Level.INFO, "{0} Fetching Accounts Started for Insights Linkedin ads for ZUID {1}", new Object[]
				{ ZRLinkedinAdsUtil.getConnectorKeyForLogging(), req.getZUID() });
				if(modId.equals("Accounts"))
				{
					getAccountsData(zc,  mode, linkedinadsModinfo, impMode,linkedinadsModinfo.usrSelFields,linkedinadsModinfo.getFieldInfoList(1),linkedinadsModinfo.getCallType());
				}
				else if(modId.contains("Performance"))
				{
					getPerformanceData(modId, mode, zc, linkedinadsModinfo, impMode, isFullFetchReq, linkedinadsModinfo.usrSelFields, linkedinadsModinfo.getFieldInfoList(1), linkedinadsModinfo.getCallType(), req);
				}
				else
				{
					makeAPICallandWiteCSV(modId, impMode, zc, linkedinadsModinfo,linkedinadsModinfo.usrSelFields,linkedinadsModinfo.getFieldInfoList(1),linkedinadsModinfo.getCallType());
				}
			}
			catch (Exception e)
			{
				LOGGER.log(Level.INFO, "Linkedin Ads::: Failed Parsing Data for module {2} mode {0} for connectorDBInfoID {1}", new Object[] { mode, zc.dbInfo.connectorDBInfoId, linkedinadsModinfo.getModuleString() });
				linkedinadsModinfo.downloadStatus = ((impMode == 1) ? 5 : 2);
				throw e;
			}
			done = true;
		}
		finally
		{
			linkedinadsModinfo.closeWriters();
			if (done)
			{
				linkedinadsModinfo.downloadStatus = ((impMode == 1) ? 4 : 1);
			}
		}
	}
	
	/**
	 * Exchanges a refresh token for a new access token with a form POST carrying the client
	 * credentials. A revoked or expired grant comes back as a 400, which checkHTTPStatus maps to
	 * LINKEDINADS_TOKEN_EXPIRY.
	 */
	public static JSONObject getAccessTokenFromRefreshToken(String refreshToken,ZDBRequest req) throws Exception
	{
		int status = -1;
		JSONObject toeknObj = null;
		try
		{
			TargetURL url = new TargetURL(ZRLinkedinAdsUtil.getAccessTokenURL(),TargetURL.Method.POST); 
			url.addHeader("Content-Type", "x-www-form-urlencoded", false, false);
			url.addParam("client_id",ConnectorUtil.getConsumerKey(ConnectorService.LINKEDINADS), true, true,false);
			url.addParam("client_secret",ConnectorUtil.getConsumerSecret(ConnectorService.LINKEDINADS), true, true,false);
			url.addParam("grant_type", "refresh_token", false, true, false);
			url.addParam("refresh_token", refreshToken,true,true,false);
			status = url.execute();
			ZRLinkedinAdsUtil.checkHTTPStatus(status, url);
			toeknObj = new JSONObject(url.getResponseAsString());
			return toeknObj;
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.INFO, "Linkedin Ads::: failer for get access token from refreshtoken ZUID {0}",new Object[]{req.getZUID()});
			throw ex;
		}
	}
	
	/**
	 * Inside one transaction it refreshes the stored user name and client name from the live
	 * profile and account, writing each only when it differs from the value passed in. A cancelled
	 * account or an HTTP error throws out of the callback.
	 */
	public static void updateUserName(final String userName,final String accesstoken,final Long connectorDBInfoId,final ZDBRequest req,final String accountId,final String clientName) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				JSONObject userinfo = getUserInfo(accesstoken,req);
				if(userinfo!=null && !(userName.equals(userinfo.getString("localizedFirstName"))))
				{
					updUserName(userinfo.getString("localizedFirstName"),  connectorDBInfoId);
				}
				JSONObject accountInfo = ZRLinkedinAdsUtil.getAccountInfo(accesstoken, accountId, req);
				if(accountInfo!=null && !(accountInfo.getString("name").equals(clientName)))
				{
					ConnectorUtil.updateClientName(connectorDBInfoId, accountInfo.getString("name"));
				}
				return true;
			}
		}, null);
	}
	/**
	 * Exchanges an authorization code from the redirect page for tokens. redirect_uri is rebuilt
	 * from the request's server URL and context, so it matches the one in getUserAuthURL only when
	 * the same base was used there.
	 */
	public static JSONObject getAccessToken(String code,ZDBRequest req) throws Exception
	{
		int status = -1;
		JSONObject toeknObj = null;
		try
		{
			TargetURL url = new TargetURL(getAccessTokenURL(),TargetURL.Method.POST);
			url.addHeader("Content-Type", "x-www-form-urlencoded", false, false);
			url.addParam("client_id",ConnectorUtil.getConsumerKey(ConnectorService.LINKEDINADS), true, true,false);
			url.addParam("grant_type", "authorization_code", false, true, false);
			url.addParam("redirect_uri",getRedirectURL(req.getServerURL() + req.getReportsContextName()), false, true,false);
			url.addParam("code",code, false, true,false);
			url.addParam("client_secret",ConnectorUtil.getConsumerSecret(ConnectorService.LINKEDINADS), false, true,false);
			status = url.execute();
			ZRLinkedinAdsUtil.checkHTTPStatus(status, url);
			toeknObj = new JSONObject(url.getResponseAsString());
			return toeknObj;
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.INFO, "Linkedin Ads::: failer for get access token");
			throw ex;
		}
	}
	
	/**
	 * Reads a module attribute from MODID_VS_DETAILS. An unknown module id fails with a
	 * NullPointerException.
	 */
	public static String getAttrValueForMod(String mod,String attr) throws Exception
	{
		return MODID_VS_DETAILS.get(mod).getStringVal(attr);
	}
	
	/**
	 * Inserts the connection's user, account and tokens, joining the caller's transaction or
	 * opening one.
	 */
	public static void insertIntoZRLinkedinAdsConnInfo(long connDBInfoId,  String userName, String userId, String refreshToken, String accId, String accessToken) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBInsLinkedInAdsConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"USERID", userId}, {"REFRESHTOKEN", refreshToken}, {"ACCOUNTID", accId}, {"ACCESSTOKEN", accessToken}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	public static void updLinkedinAdsConnInformations(long connDBInfoId, String userName, String userId, String refreshToken, String accessToken) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBUpdLinkedInAdsConnInfos", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERNAME", userName}, {"USERID", userId}, {"REFRESHTOKEN", refreshToken}, {"ACCESSTOKEN", accessToken}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	/**
	 * Unlike the two statements above, this update is executed with no adapter or transaction
	 * option.
	 */
	public static void updUserName(String userName, long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBUpdLinkedInAdsUsername", new Object[][]
		{{"CONNDBINFOID", connDBInfoId},{"USERNAME",userName}});
		SQLQueryAPI.executeUpdate(sql, null);
	}

	/**
	 * Returns a new, unordered copy mapping each module id to its displayName.
	 */
	public static HashMap<String,String> getModIdVsDispName() throws Exception
	{
		HashMap<String,String> modDetails = new HashMap<String, String>();
		for(Map.Entry<String,JSONDefaultLoader.Module> modMap: MODID_VS_DETAILS.entrySet())
		{
			modDetails.put(modMap.getKey(), modMap.getValue().getStringVal("displayName"));
		}
		return modDetails;
	}
}
