/*
 * Helpers of the Google AdWords connector. AdWords data comes through the gadgets server (the
 * Google data service, whose URL is the "gadgets.server.url" setting), authorised with the user's
 * ticket or the stored ISC ticket of the "GAdwordsAPI" scope. Account lists come back as
 * {"response":{"result":{"rows":[[accountId, accountName, isMCC], ...]}}}.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRGADUtil implements ZRGADConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRGADUtil.class.getName());

	/**
	 * On-premise OAuth client of the connector, filled from the stored connector keys at start.
	 */
	public static String op_CLIENTID = "";
	public static String op_CLIENTSECRET = "";

	static String getGadgetsHostURL() throws Exception
	{
		return ZDBGlobalSettings.get("gadgets.server.url");
	}

	static TargetURL getAPIURL(String call, String mail, String accId) throws Exception
	{
		TargetURL url = new TargetURL(getGadgetsHostURL() + GAD_API_URL + "/" + call, TargetURL.Method.GET);
		url.addParam("zservice", "zreports", false, true, false);
		url.addParam("mailId", mail, false, true, false);
		if(accId != null)
		{
			url.addParam("clientCustomerId", accId, false, true, false);
		}
		return url;
	}

	/**
	 * URL of a parent table call (getAccountInfo, getCampaignInfo, getAdGroupInfo) for one account.
	 */
	public static TargetURL getParentDownloadURL(String accId, String mail, String mod) throws Exception
	{
		return getAPIURL(mod, mail, accId);
	}

	/**
	 * URL of a report download for one account; the caller adds the fields and the date range.
	 */
	public static TargetURL getDataDownloadURL(String accId, String mail, String report) throws Exception
	{
		TargetURL url = getAPIURL("getReport", mail, accId);
		url.addParam("report", report, false, true, false);
		return url;
	}

	static void execute(TargetURL url, boolean isISC, ZDBRequest req, Object[] iscDetails) throws Exception
	{
		url.appendISCAuth(isISC, iscDetails, req);
		int status = url.execute();
		if(status == 200)
		{
			return;
		}
		String response = url.getResponseAsString();
		LOGGER.log(Level.INFO, "GAD :: status {0} response {1}", new Object[]{status, response});
		if(status == 401)
		{
			throw new ZDBException(ZRGADErrorCodes.GAD_INVALID_CREDENTIALS, null, null);
		}
		if(status == 403)
		{
			throw new ZDBException(ZRGADErrorCodes.GAD_USER_PERM_DENIED, null, null);
		}
		throw new ZDBException(ZRGADErrorCodes.GAD_DOWNLOAD_FAILURE, null, null);
	}

	public static String connectAdwordsViaGet(TargetURL url, boolean isISC, ZDBRequest req, Object[] iscDetails) throws Exception
	{
		execute(url, isISC, req, iscDetails);
		return url.getResponseAsString();
	}

	public static InputStream connectAdwordsViaGetAndGetResponseAsStream(TargetURL url, boolean isISC, ZDBRequest req, Object[] iscDetails) throws Exception
	{
		execute(url, isISC, req, iscDetails);
		return url.getResponseStream();
	}

	static boolean isISC(Object[] iscDetails)
	{
		return iscDetails != null;
	}

	/**
	 * The client accounts under a manager (MCC) account, as the gadgets server lists them.
	 */
	public static String getCustomerInfo(String accountId, String mail, ZDBRequest req, Object[] iscDetails) throws Exception
	{
		return connectAdwordsViaGet(getParentDownloadURL(accountId, mail, ACPR_PAR), isISC(iscDetails), req, iscDetails);
	}

	/**
	 * The accounts to fetch: the clients of a manager account (managers left out), or the stored
	 * account itself.
	 */
	public static List<String> getAllAccounts(Object[] connDBInfoDetails, String mail, ZDBRequest req, Object[] iscDetails) throws Exception
	{
		String accountId = String.valueOf(connDBInfoDetails[GAD_ACCOUNTID]);
		Object isMCC = connDBInfoDetails[GAD_ISMCC];
		List<String> accounts = new ArrayList<String>();
		if(isMCC instanceof Boolean ? (Boolean) isMCC : isMCC != null && ((Number) isMCC).intValue() == 1)
		{
			JSONArray rows = new JSONObject(getCustomerInfo(accountId, mail, req, iscDetails)).getJSONObject("response").getJSONObject("result").getJSONArray("rows");
			for(int i = 0; i < rows.length(); i++)
			{
				if(!rows.getJSONArray(i).getBoolean(2))
				{
					accounts.add(rows.getJSONArray(i).getString(0));
				}
			}
		}
		else
		{
			accounts.add(accountId);
		}
		return accounts;
	}

	/**
	 * The accounts the Google login can reach: {"accounts":[{"accountId", "accountName", "isMCC"}]}.
	 * Without ISC details the call runs with the current user's ticket.
	 */
	public static JSONObject getAccountsListForClientAPI(ZDBRequest req, String email, Object[] iscDetails) throws Exception
	{
		String response = connectAdwordsViaGet(getAPIURL("getAccounts", email, null), isISC(iscDetails), req, iscDetails);
		JSONArray rows = new JSONObject(response).getJSONObject("response").getJSONObject("result").getJSONArray("rows");
		JSONArray accounts = new JSONArray();
		for(int i = 0; i < rows.length(); i++)
		{
			JSONArray row = rows.getJSONArray(i);
			JSONObject account = new JSONObject();
			account.put("accountId", row.getString(0));
			account.put("accountName", row.getString(1));
			account.put("isMCC", row.getBoolean(2));
			accounts.put(account);
		}
		return new JSONObject().put("accounts", accounts);
	}

	/**
	 * The details of one account of the login; GAD_USER_PERM_DENIED when the login cannot reach it.
	 */
	public static JSONObject getCurAccountDets(ZDBRequest req, String email, Long accountId, Object[] iscDetails) throws Exception
	{
		JSONArray accounts = getAccountsListForClientAPI(req, email, iscDetails).getJSONArray("accounts");
		for(int i = 0; i < accounts.length(); i++)
		{
			if(accounts.getJSONObject(i).getString("accountId").equals(String.valueOf(accountId)))
			{
				return accounts.getJSONObject(i);
			}
		}
		throw new ZDBException(ZRGADErrorCodes.GAD_USER_PERM_DENIED, null, null);
	}

	/**
	 * Selected field vs {display name, type[, geoRole]} for the column comparison of a module.
	 */
	public static HashMap<String, Object[]> getAllFieldsDets(String mod, ArrayList<String> selFields) throws Exception
	{
		HashMap<String, Object[]> fieldDets = new HashMap<String, Object[]>();
		HashMap<String, JSONDefaultLoader.Field> fields = GAdwordsReports.MOD_VS_DEFAULT_COLS.get(mod);
		for(String field : selFields)
		{
			JSONDefaultLoader.Field attr = fields.get(field);
			String geoRole = attr.getStringVal("geoRole");
			fieldDets.put(field, geoRole != null ? new Object[]{attr.getStringVal("displayName"), Long.parseLong(attr.getStringVal("type")), Integer.parseInt(geoRole)}
					: new Object[]{attr.getStringVal("displayName"), Long.parseLong(attr.getStringVal("type"))});
		}
		return fieldDets;
	}

	public static void updateGADEmail(long connDBInfoId, String email) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZRUpdGADEmailId", new Object[][]{{"EMAIL", email}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * The AdWords account ids already imported into a database.
	 */
	public static List<String> getImportedAccounts(Long dbId) throws Exception
	{
		List<String> accounts = new ArrayList<String>();
		for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRGetGADAccountsInDB", new Object[][]{{"DBID", dbId}, {"SERVICENAME", ConnectorService.GAD.getService()}}), 1, null))
		{
			accounts.add(String.valueOf(id));
		}
		return accounts;
	}

	/**
	 * Where Google (on premise) or the gadgets server sends the user back to; a re-authentication
	 * carries the connector id.
	 */
	public static String getRedirectURL(ZDBRequest req, boolean isNew, Long connDBInfoId) throws Exception
	{
		String url = req.getServerURL() + req.getReportsContextName() + (ZDBUtil.IS_ONPREMISE_BUILD ? "/gotooauth.do" : "/connector/gad/ZRGADRedirect.jsp");
		return (isNew || connDBInfoId == null || ZDBUtil.IS_ONPREMISE_BUILD) ? url : url + "?CONNDBINFOID=" + connDBInfoId;
	}

	public static String getAuthURL(ZDBRequest req, boolean isNew, Long connDBInfoId) throws Exception
	{
		if(ZDBUtil.IS_ONPREMISE_BUILD)
		{
			String clientId = op_CLIENTID.equalsIgnoreCase("") ? "{{clientid}}" : op_CLIENTID;
			return "https://accounts.google.com/o/oauth2/auth?response_type=code&redirect_uri=" + URLEncoder.encode(getRedirectURL(req, isNew, connDBInfoId), "UTF-8") + "&scope=" + URLEncoder.encode("https://www.googleapis.com/auth/adwords https://www.googleapis.com/auth/userinfo.email", "UTF-8") + "&state=" + ConnectorService.GAD.getService() + "&access_type=offline&approval_prompt=force&client_id=" + clientId;
		}
		TargetURL url = new TargetURL(getGadgetsHostURL() + "/auth/google", TargetURL.Method.GET);
		url.addParam("zservice", "zreports", false, true, false);
		url.addParam("authScopes", "GADWORDS.READ", false, true, false);
		url.addParam("serURL", getRedirectURL(req, isNew, connDBInfoId), false, true, false);
		return url.getFullURI().toString();
	}
}
