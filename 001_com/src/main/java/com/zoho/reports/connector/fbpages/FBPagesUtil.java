/*
 * Facebook Graph API and storage helpers of the Facebook Pages and Facebook competitor connectors.
 * The user's access token is kept encrypted (as the setup request carries it and FBPConnDBInfo
 * stores it) and is decrypted only for a call; page access tokens come plain from the pages list.
 * Selected pages live in FBPPagesInfo with a status: FB_PAGE_STATUS_INIT for a page still to be
 * fetched in full, FB_PAGE_STATUS_SYNC_SUCCESS once fetched, FB_PAGE_STATUS_DELETED for a page to
 * be removed.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.fbcomp.FBCompUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBPagesUtil implements FBPagesConstants
{
	private static final Logger LOGGER = Logger.getLogger(FBPagesUtil.class.getName());
	private static final List<String> POST_FIELDS = Arrays.asList("created_time", "type", "link", "post_id", "page_id", "message", "comments", "shares");

	/**
	 * A page the user manages, from the pages list of the user's token.
	 */
	public static class FBPage
	{
		private JSONObject page;

		FBPage(JSONObject page)
		{
			this.page = page;
		}

		public String getId()
		{
			return page.optString("id", "");
		}

		public String getName()
		{
			return page.optString("name", "");
		}

		public String getAbout()
		{
			return page.optString("about", "");
		}

		public String getDescription()
		{
			return page.optString("description", "");
		}

		public String getCategory()
		{
			return page.optString("category", "");
		}

		public String getFanCount()
		{
			return String.valueOf(page.optLong("fan_count", 0));
		}

		public String getAccessToken()
		{
			return page.optString("access_token", null);
		}

		public String getImgUrl()
		{
			return FB_GRAPH_API_URL + "/" + getId() + "/picture";
		}
	}

	/**
	 * A post of a page with its counts and lifetime insight metrics (metric name to value).
	 */
	public static class FBPost
	{
		private JSONObject post;
		public Map<String, Object> insightMetrics = new HashMap<String, Object>();

		FBPost(JSONObject post)
		{
			this.post = post;
			JSONArray insights = post.has("insights") ? post.getJSONObject("insights").optJSONArray("data") : null;
			for(int i = 0; insights != null && i < insights.length(); i++)
			{
				JSONObject metric = insights.getJSONObject(i);
				JSONArray values = metric.optJSONArray("values");
				if(values != null && values.length() > 0)
				{
					insightMetrics.put(metric.getString("name"), values.getJSONObject(0).opt("value"));
				}
			}
		}

		public String getId()
		{
			return post.optString("id", "");
		}

		public Date getCreatedTime() throws Exception
		{
			return new SimpleDateFormat(FBP_FBDATE_FORMAT).parse(post.getString("created_time"));
		}

		public String getType()
		{
			return post.optString("status_type", "");
		}

		public String getLink()
		{
			return post.optString("permalink_url", "");
		}

		public String getMessage()
		{
			return post.optString("message", "");
		}

		public long getCommentsCount()
		{
			return post.has("comments") ? post.getJSONObject("comments").getJSONObject("summary").optLong("total_count", 0) : 0;
		}

		public long getSharesCount()
		{
			return post.has("shares") ? post.getJSONObject("shares").optLong("count", 0) : 0;
		}
	}

	public static String getRedirectURI(ZDBRequest req)
	{
		return req.getServerURL() + req.getReportsContextName() + "/connector/fbpages/FBPagesRedirect.jsp";
	}

	private static String getAuthURL(ZDBRequest req, String[] scopes, boolean isReAuth) throws Exception
	{
		TargetURL url = new TargetURL(FB_AUTH_URL, TargetURL.Method.GET);
		url.addParam("client_id", FBPagesCommonInfo.getInstance().getConsumerKey(ConnectorService.FBPAGES.getService()), false, true, false);
		url.addParam("redirect_uri", getRedirectURI(req), false, true, false);
		url.addParam("scope", String.join(",", scopes), false, true, false);
		url.addParam("response_type", "code", false, true, false);
		if(isReAuth)
		{
			url.addParam("auth_type", "rerequest", false, true, false);
		}
		return url.getFullURI().toString();
	}

	public static String getAuthURL(ZDBRequest req, String[] scopes) throws Exception
	{
		return getAuthURL(req, scopes, false);
	}

	/**
	 * Asks Facebook to show the permission dialog again, for permissions the user declined.
	 */
	public static String getReAuthURL(ZDBRequest req, String[] scopes) throws Exception
	{
		return getAuthURL(req, scopes, true);
	}

	/**
	 * Exchanges the OAuth code for a user access token and returns it encrypted.
	 */
	public static String generateAccessToken(ZDBRequest req, String code) throws Exception
	{
		FBPagesCommonInfo info = FBPagesCommonInfo.getInstance();
		String service = ConnectorService.FBPAGES.getService();
		TargetURL url = new TargetURL(FB_GEN_ACCESS_TOKEN_URL, TargetURL.Method.GET);
		url.addParam("client_id", info.getConsumerKey(service), false, true, false);
		url.addParam("client_secret", info.getConsumerSecret(service), true, true, false);
		url.addParam("redirect_uri", getRedirectURI(req), false, true, false);
		url.addParam("code", code, true, true, false);
		JSONObject response = new JSONObject(execute(url));
		return EARUtil.encrypt(response.getString("access_token"));
	}

	/**
	 * The id (0) and name (1) of the user of an encrypted access token.
	 */
	public static String[] getUserInfoFromAccessToken(ZDBRequest req, String accessToken) throws Exception
	{
		TargetURL url = new TargetURL(FB_USER_INFO_URL, TargetURL.Method.GET);
		url.addParam("fields", "id,name", false, true, false);
		JSONObject user = new JSONObject(getResponseFromAPI(url, accessToken));
		return new String[]{user.getString("id"), user.optString("name", "")};
	}

	public static String getResponseFromAPI(TargetURL url, String accessToken) throws Exception
	{
		return getResponseFromAPI(url, accessToken, true);
	}

	/**
	 * Runs a Graph call with the token (decrypted first when isEncrypted) and returns the answer.
	 */
	public static String getResponseFromAPI(TargetURL url, String accessToken, boolean isEncrypted) throws Exception
	{
		url.addParam("access_token", isEncrypted ? EARUtil.decrypt(accessToken) : accessToken, true, true, false);
		return execute(url);
	}

	/**
	 * Facebook errors: code 190 is an invalid or expired token, 200 to 299 and 10 missing
	 * permissions, and 100 an unknown field; anything else is an unknown answer.
	 */
	private static String execute(TargetURL url) throws Exception
	{
		int status = url.execute();
		String response = url.getResponseAsString();
		if(status == 200)
		{
			return response;
		}
		LOGGER.log(Level.INFO, "Facebook call failed, status {0} : {1}", new Object[]{status, response});
		JSONObject error = response == null || !response.trim().startsWith("{") ? null : new JSONObject(response).optJSONObject("error");
		int code = error == null ? -1 : error.optInt("code", -1);
		if(code == 190)
		{
			throw new ZDBException(FBPagesErrorCodes.FBP_INVALID_TOKEN_ERR, null, null, response);
		}
		if(code == 10 || (code >= 200 && code < 300))
		{
			throw new ZDBException(FBPagesErrorCodes.FBP_API_PERMISSION_ERR, null, null, response);
		}
		throw new ZDBException(FBPagesErrorCodes.FBP_UNKNOWN_RESPONSE_ERR, null, null, response);
	}

	/**
	 * All pages of the user of an encrypted token, following the result pages.
	 */
	public static List<FBPage> getPagesListForUser(String accessToken) throws Exception
	{
		List<FBPage> pages = new ArrayList<FBPage>();
		TargetURL url = new TargetURL(FB_PAGES_LIST_URL, TargetURL.Method.GET);
		url.addParam("fields", "id,name,about,description,category,fan_count,access_token", false, true, false);
		JSONObject response = new JSONObject(getResponseFromAPI(url, accessToken));
		while(true)
		{
			JSONArray data = response.optJSONArray("data");
			for(int i = 0; data != null && i < data.length(); i++)
			{
				pages.add(new FBPage(data.getJSONObject(i)));
			}
			String next = response.has("paging") ? response.getJSONObject("paging").optString("next", null) : null;
			if(next == null)
			{
				return pages;
			}
			response = new JSONObject(execute(new TargetURL(next, TargetURL.Method.GET)));
		}
	}

	public static FBPage getPageInfo(String pageId, List<FBPage> pages)
	{
		for(FBPage page : pages)
		{
			if(page.getId().equals(pageId))
			{
				return page;
			}
		}
		return null;
	}

	/**
	 * The latest posts of a page, at most limit, with their counts and the lifetime metrics of the
	 * Post Insights module; requests are made in batches of the post batch size.
	 */
	public static List<FBPost> getPostsForPage(String pageId, String pageToken, int limit) throws Exception
	{
		List<String> metrics = new ArrayList<String>(FBPagesCommonInfo.getInstance().getModVsFldDet(ConnectorService.FBPAGES.getService()).get(POST_INSIGHTS).keySet());
		metrics.removeAll(POST_FIELDS);
		List<FBPost> posts = new ArrayList<FBPost>();
		TargetURL url = new TargetURL(FB_PAGE_INSIGHTS_URL + pageId + "/posts", TargetURL.Method.GET);
		url.addParam("fields", "id,created_time,message,status_type,permalink_url,shares,comments.summary(true).limit(0)" + (metrics.isEmpty() ? "" : ",insights.metric(" + String.join(",", metrics) + ")"), false, true, false);
		url.addParam("limit", ZDBGlobalSettings.get(FB_POST_BATCH_SIZE_KEY, FB_POSTS_BATCH), false, true, false);
		JSONObject response = new JSONObject(getResponseFromAPI(url, pageToken, false));
		while(posts.size() < limit)
		{
			JSONArray data = response.optJSONArray("data");
			for(int i = 0; data != null && i < data.length() && posts.size() < limit; i++)
			{
				posts.add(new FBPost(data.getJSONObject(i)));
			}
			String next = response.has("paging") ? response.getJSONObject("paging").optString("next", null) : null;
			if(next == null)
			{
				break;
			}
			response = new JSONObject(execute(new TargetURL(next, TargetURL.Method.GET)));
		}
		return posts;
	}

	public static TargetURL getInsightsURL(String pageId, List<String> metrics, String since, String until, String period)
	{
		TargetURL url = new TargetURL(FB_PAGE_INSIGHTS_URL + pageId + "/insights", TargetURL.Method.GET);
		url.addParam(FB_PARAM_METRIC, String.join(",", metrics), false, true, false);
		url.addParam(FB_PARAM_SINCE, since, false, true, false);
		url.addParam(FB_PARAM_UNTIL, until, false, true, false);
		url.addParam(FB_PARAM_PERIOD, period, false, true, false);
		return url;
	}

	/**
	 * A user property named key, else the global setting, else defaultValue.
	 */
	public static int getIntPropFromUserOrSys(String key, String defaultValue, ZDBRequest req) throws Exception
	{
		return Integer.parseInt(ZDBUserProps.getUserProp(key, req, ZDBGlobalSettings.get(key, defaultValue)));
	}

	public static int getPagesLimit(ZDBRequest req) throws Exception
	{
		return getIntPropFromUserOrSys(FB_PAGES_LIMIT_KEY, FB_PAGES_LIMIT, req);
	}

	public static void checkPagesLimit(int size, ZDBRequest req) throws Exception
	{
		int limit = getPagesLimit(req);
		if(size > limit)
		{
			throw new ZDBException(FBPagesErrorCodes.FBP_PAGES_LIMIT_ERR, new Object[]{limit}, null);
		}
	}

	public static int getPostLimit(ZDBRequest req) throws Exception
	{
		return getIntPropFromUserOrSys(FB_POST_LIMIT_KEY, FB_POST_LIMIT, req);
	}

	public static int getCleanUpMonths(ZDBRequest req) throws Exception
	{
		return getIntPropFromUserOrSys(FB_CLEANUP_KEY, FB_CLEANUP_MONTHS, req);
	}

	public static boolean isTokenValid(String authToken, boolean isEncrypted) throws Exception
	{
		return FBCompUtil.isTokenValid(authToken, isEncrypted);
	}

	public static boolean isDefaultModule(String module)
	{
		return FBPagesCommonInfo.getInstance().getModuleDetails(ConnectorService.FBPAGES.getService()).get(module).getBooleanVal("isDefault", false);
	}

	public static List<String> getModTemplateNames(List<String> modules)
	{
		Map<String, JSONDefaultLoader.Module> modDetails = FBPagesCommonInfo.getInstance().getModuleDetails(ConnectorService.FBPAGES.getService());
		List<String> templateNames = new ArrayList<String>();
		for(String module : modules)
		{
			templateNames.add(modDetails.get(module).getStringVal("templateName"));
		}
		return templateNames;
	}

	/**
	 * Only one connector of a Facebook user per workspace and service.
	 */
	public static void checkUserCanSetupInDB(Long dbId, String userId, String service) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBCountFBPConnIds", new Object[][]{{"DBID", dbId}, {"APPUSERID", userId}, {"SERVICE", service}});
		Object count = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
		if(count != null && ((Number) count).longValue() > 0)
		{
			throw new ZDBException(com.zoho.reports.connector.ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB, null, null, dbId, userId);
		}
	}

	/**
	 * The start time of the data is the setup time moved back by the cleanup months.
	 */
	public static void insertFBPagesConnDBInfo(long connDBInfoId, String userId, String authToken, long cleanUpMonths) throws Exception
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, (int) -cleanUpMonths);
		SQLQueryAPI.executeUpdate("ZDBInsFBPConnDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"APPUSERID", userId}, {"USERAUTHTOKEN", authToken}, {"STARTDATE", cal.getTimeInMillis()}}, null);
	}

	public static void updateFBAuthToken(long connDBInfoId, String authToken) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdFBPConnDBInfo", new Object[][]{{"USERAUTHTOKEN", authToken}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * Rows of (CONNDBINFOID, PAGEID, PAGESTATUS).
	 */
	public static void insertFBSelPages(ArrayList<Object[]> pagesInfo) throws Exception
	{
		if(!pagesInfo.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZDBInsFBPSelPages", new Object[][]{{"PAGESINFO", pagesInfo}}, null);
		}
	}

	/**
	 * The selected pages as (PAGEID, PAGESTATUS).
	 */
	public static ArrayList<Object[]> getFBSelPages(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetFBPSelPageList", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		ArrayList<Object[]> pages = SQLQueryAPI.getAsListOfArray(sql, null);
		for(Object[] page : pages)
		{
			page[0] = String.valueOf(page[0]);
			page[1] = ((Number) page[1]).intValue();
		}
		return pages;
	}

	public static List<String> getFBSelPagesID(long connDBInfoId) throws Exception
	{
		return getFBSelPagesID(connDBInfoId, false);
	}

	/**
	 * The selected page ids; pages marked deleted are included only when withDeleted is set.
	 */
	public static List<String> getFBSelPagesID(long connDBInfoId, boolean withDeleted) throws Exception
	{
		List<String> ids = new ArrayList<String>();
		for(Object[] page : getFBSelPages(connDBInfoId))
		{
			if(withDeleted || (Integer) page[1] != FB_PAGE_STATUS_DELETED)
			{
				ids.add((String) page[0]);
			}
		}
		return ids;
	}

	public static void deleteFBSelPages(List<String> pageIds, long connDBInfoId) throws Exception
	{
		if(!pageIds.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZDBDelFBPSelPages", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"PAGEIDS", pageIds}}, null);
		}
	}

	public static void updatePageStatus(List<String> pageIds, long connDBInfoId, int status) throws Exception
	{
		if(!pageIds.isEmpty())
		{
			SQLQueryAPI.executeUpdate("ZDBUpdFBPSelPages", new Object[][]{{"PAGESTATUS", status}, {"CONNDBINFOID", connDBInfoId}, {"PAGEIDS", pageIds}}, null);
		}
	}

	/**
	 * New pages are added for a full fetch, dropped pages are marked deleted (their data goes at
	 * the next sync) and pages chosen again are fetched in full again.
	 */
	public static void processModifiedPages(List<String> pagesToAdd, List<String> pagesToDel, List<String> pagesToUpd, long connDBInfoId) throws Exception
	{
		ArrayList<Object[]> pagesInfo = new ArrayList<Object[]>();
		for(String pageId : pagesToAdd)
		{
			pagesInfo.add(new Object[]{connDBInfoId, pageId, FB_PAGE_STATUS_INIT});
		}
		insertFBSelPages(pagesInfo);
		updatePageStatus(pagesToDel, connDBInfoId, FB_PAGE_STATUS_DELETED);
		updatePageStatus(pagesToUpd, connDBInfoId, FB_PAGE_STATUS_INIT);
	}

	/**
	 * The unique ids of the rows of a report table whose match column compares (operator) with the
	 * given SQL value; table and column names are the table's own identifiers.
	 */
	public static List<String> getUniqueIds(String tableName, ZDBRequest req, String matchColumnName, String uniqueColumnName, String matchValue, String operator) throws Exception
	{
		String sql = "select " + uniqueColumnName + " from " + tableName + " where " + matchColumnName + " " + operator + " " + matchValue;
		List<String> ids = new ArrayList<String>();
		for(Object id : SQLQueryAPI.getAsList(sql, 1, null))
		{
			ids.add(String.valueOf(id));
		}
		return ids;
	}

	public static JSONObject getJSONObject(JSONObject json, String key)
	{
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray getJSONArray(JSONObject json, String key)
	{
		return json == null || json.optJSONArray(key) == null ? new JSONArray() : json.getJSONArray(key);
	}

	public static String getJSONString(JSONObject json, String key)
	{
		return json == null ? "" : json.optString(key, "");
	}

	public static int getJSONInt(JSONObject json, String key)
	{
		return json == null ? 0 : json.optInt(key, 0);
	}
}
