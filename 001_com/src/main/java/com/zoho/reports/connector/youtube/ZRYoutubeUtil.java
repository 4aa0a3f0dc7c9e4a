/*
 * YouTube helpers: the module and field definitions of the connector defaults, the Google OAuth
 * exchange, the YouTube Data API (the channel and its uploaded videos) and the YouTube Analytics
 * API (reports of the module's dimensions and metrics), and the stored connection and download
 * state. A module's fields are keyed by API name: a Data API field is a "a->b" path in the
 * channel or video resource, an analytics field a report column. A module whose dimensions
 * include "video" is reported video by video; pageNumber counts the videos done, so a fetch
 * stopped by the rate limit (status 7 initially, 9 in a sync) resumes at the next video.
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, and the module tables are filled once, when the class loads. Constants
 * and error codes come from the two implemented interfaces and are used by their simple names.
 */
public class ZRYoutubeUtil implements ZRYoutubeConstants, ZRYoutubeErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRYoutubeUtil.class.getName());

	/**
	 * Maps each module id to its definition in the connector defaults, kept in the defaults'
	 * order. The map is empty when loading failed.
	 */
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	/**
	 * Maps each module id to its fields, keyed by API name and kept in definition order. That
	 * order gives the CSV header that writeResources writes.
	 */
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
	/**
	 * Module to the display name of its matching column (the field flagged "isMatchingCol").
	 */
	public static final Map<String, String> MOD_VS_PKCOL;
	/**
	 * The union of the dimensions of every module. It is filled only during class loading and is
	 * read by checkIfDimensionDeleted.
	 */
	private static final HashSet<String> ALL_DIMENSIONS = new HashSet<String>();

	/**
	 * Fills local maps first and publishes them read-only at the end. A failure part way therefore
	 * leaves the tables empty or partly filled but never null, and the class still loads after the
	 * error is logged.
	 */
	static
	{
		Map<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<>();
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modFields = new LinkedHashMap<>();
		Map<String, String> pkCols = new HashMap<>();
		try
		{
			ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.YOUTUBE.getGroup());
			modDetails = info.getModuleDetails(ConnectorService.YOUTUBE.getService());
			modFields = info.getModVsFldDet(ConnectorService.YOUTUBE.getService());
			for(Map.Entry<String, LinkedHashMap<String, JSONDefaultLoader.Field>> mod : modFields.entrySet())
			{
				for(JSONDefaultLoader.Field field : mod.getValue().values())
				{
					// Only the first field flagged isMatchingCol counts for each module, in
					// definition order; any later flagged field is skipped.
					if(field.getBooleanVal("isMatchingCol", false) && !pkCols.containsKey(mod.getKey()))
					{
						pkCols.put(mod.getKey(), field.getStringVal("displayName"));
					}
				}
				// A module missing from the module details adds no dimensions, because
				// getDimensions treats a null module as having none.
				ALL_DIMENSIONS.addAll(getDimensions(modDetails.get(mod.getKey())));
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Youtube : module defaults could not be loaded", e);
		}
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
		MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(modFields);
		MOD_VS_PKCOL = Collections.unmodifiableMap(pkCols);
	}

	/**
	 * Splits the comma-separated dimensions value, so "day,video" gives [day, video]. A null
	 * module, a missing value or an empty string gives an empty list. Parts are not trimmed, so
	 * "day, video" keeps a leading space on its second entry.
	 */
	private static List<String> getDimensions(JSONDefaultLoader.Module module)
	{
		String dimensions = module == null ? null : module.getStringVal(YOUTUBE_DIMENSIONS);
		return dimensions == null || dimensions.isEmpty() ? new ArrayList<String>() : Arrays.asList(dimensions.split(","));
	}

	public static ArrayList<String> getAllModsList()
	{
		// Returns a new list on each call, so callers can change it without touching the table.
		return new ArrayList<String>(MODID_VS_DETAILS.keySet());
	}

	/**
	 * Keeps the order and size of selModList, giving one templateName per selected module.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList)
	{
		ArrayList<String> tempSelModList = new ArrayList<String>();
		for(String mod : selModList)
		{
			tempSelModList.add(getAttrValueForMod(mod, "templateName"));
		}
		return tempSelModList;
	}

	/**
	 * Throws NullPointerException for a module id that is not in MODID_VS_DETAILS.
	 */
	public static String getAttrValueForMod(String mod, String attr)
	{
		return MODID_VS_DETAILS.get(mod).getStringVal(attr);
	}

	public static String getDefDisplayName(JSONDefaultLoader.Field field)
	{
		return field.getStringVal("displayName");
	}

	public static Long getDefDatatype(JSONDefaultLoader.Field field)
	{
		return field.getLongVal("type");
	}

	/**
	 * Returns -1 when the field has no geoRole.
	 */
	public static int getGeoRole(JSONDefaultLoader.Field field)
	{
		return field.getLongVal("geoRole", -1L).intValue();
	}

	/**
	 * Users listed in conn.youtube.qa.testing.users fetch fixed date ranges.
	 */
	public static boolean isQAModeEnabled(long zuid)
	{
		return ZDBGlobalSettings.isNewImplmn(zuid, YOUTUBE_QA_TESTING_USERS);
	}

	/**
	 * The QA fetch time: the fixed QA start plus the initial days, or the module's last fetch plus
	 * the sync days.
	 */
	public static long getAdjustedModuleFetchTimeForQA(ZRYoutubeModuleInfo modInfo, int cleanupMonths, int mode)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mode == 1 ? 1546300800000L : modInfo.getLastFetchTime(ConnectorService.YOUTUBE.getService()));
		// Adding to DAY_OF_YEAR carries into the following year, so 30 days after December 20
		// lands in January.
		cal.add(Calendar.DAY_OF_YEAR, mode == 1 ? YOUTUBE_DAYS_FOR_INITIAL_QA : YOUTUBE_DAYS_FOR_SYNC_QA);
		return cal.getTimeInMillis();
	}

	/**
	 * A deleted dimension column changes the grouping of the report, so the module is fetched in
	 * full.
	 */
	public static boolean checkIfDimensionDeleted(ArrayList<String> delColFields, int mode)
	{
		// An empty delColFields returns false. The first name found among the dimensions of any
		// module, not only the changed one, returns true at once.
		for(String field : delColFields)
		{
			if(ALL_DIMENSIONS.contains(field))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A module not fetched in this run (null) counts as complete; a fetch stopped by the rate
	 * limit does not.
	 */
	public static boolean isImpCompletedForModule(int mode, ZRYoutubeModuleInfo modInfo)
	{
		return modInfo == null || (modInfo.getDownloadStatus() != MOD_RETRY_INIT_FETCH && modInfo.getDownloadStatus() != MOD_RETRY_SYNC_FETCH);
	}

	// ---- OAuth and account ----

	public static String getRedirectURL(String domainNameWithContext)
	{
		// Both getUserAuthURL and the token exchange build the redirect through this method, and
		// the two values must be equal for Google to accept the code.
		return domainNameWithContext + "/connector/youtube/ZRYoutubeRedirect.jsp";
	}

	public static String getUserAuthURL(String domainNameWithContext) throws Exception
	{
		// access_type=offline with prompt=consent asks Google for a refresh token on every
		// consent. The auth version comes from a setting, v2 by default.
		return YOUTUBE_AUTH_URL + "o/oauth2/" + ZDBGlobalSettings.get(YOUTUBE_AUTH_VERSION_KEY, "v2") + "/auth?response_type=code&access_type=offline&prompt=consent&client_id=" + ConnectorUtil.getConsumerKey(ConnectorService.YOUTUBE) + "&redirect_uri=" + getRedirectURL(domainNameWithContext) + "&scope=" + YOUTUBE_SCOPES;
	}

	public static TargetURL getAccessTokenURL()
	{
		// The token endpoint version comes from a setting, v4 by default.
		return new TargetURL(YOUTUBE_REFRESH_DATA_API_URL + "oauth2/" + ZDBGlobalSettings.get(YOUTUBE_ACCESS_TOKEN_VERSION_KEY, "v4") + "/token", TargetURL.Method.POST);
	}

	public static JSONObject getAccessToken(String code, ZDBRequest req) throws Exception
	{
		TargetURL url = getAccessTokenURL();
		url.addParam("code", code, true, false, false);
		url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.YOUTUBE), true, false, false);
		url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.YOUTUBE), true, false, false);
		// The redirect is rebuilt from the request's server URL and context, so it equals the one
		// in the authorisation URL only when that URL was built from the same base.
		url.addParam("redirect_uri", getRedirectURL(req.getServerURL() + req.getReportsContextName()), false, false, false);
		url.addParam("grant_type", "authorization_code", false, false, false);
		// Sends no bearer token and allows zero retries, so a server error during the code
		// exchange fails at once.
		return new JSONObject(getResponse(url, null, req, 0));
	}

	/**
	 * The Google account behind the token, as {userId, userName}.
	 */
	public static JSONObject getAccountInfo(String accessToken, ZDBRequest req) throws Exception
	{
		JSONObject user = new JSONObject(getResponse(new TargetURL(YOUTUBE_REFRESH_DATA_API_URL + "oauth2/v2/userinfo", TargetURL.Method.GET), accessToken, req, 0));
		// When the userinfo answer has no name, the account id stands in for the name.
		return new JSONObject().put("userId", user.getString("id")).put("userName", user.optString("name", user.getString("id")));
	}

	/**
	 * The account must own a channel; TOKEN is the encrypted access token of the setup.
	 */
	public static void checkIfChannelExists(ZDBRequest req) throws Exception
	{
		// TOKEN arrives encrypted and is decrypted only for this call. Through getDataAPIResponse
		// the request is retried twice on server errors.
		JSONObject channels = new JSONObject(getDataAPIResponse("channels", "part=id&mine=true", EARUtil.decrypt(req.getRequiredParam("TOKEN")), req));
		JSONArray items = channels.optJSONArray("items");
		if(items == null || items.length() == 0)
		{
			throw new ZDBException(YOUTUBE_ACCOUNT_ERROR);
		}
	}

	/**
	 * Runs the request, with the bearer token when one is given, and turns Google's errors into
	 * the connector's: a refused token asks for authentication again, the daily quota and the
	 * rate limit get their own errors; server errors are tried again retryCount times.
	 */
	public static String getResponse(TargetURL url, String accessToken, ZDBRequest req, int retryCount) throws Exception
	{
		if(accessToken != null)
		{
			url.addHeader("Authorization", "Bearer " + accessToken, true, false);
		}
		// Any status other than 200 counts as a failure, including other 2xx codes.
		int status = url.execute();
		String resp = url.getResponseAsString();
		if(status == 200)
		{
			return resp;
		}
		LOGGER.log(Level.INFO, "Youtube : status {0} for {1}, response {2}", new Object[]{status, url.getURLForLogging(), resp});
		// The checks run in order: first 401 or invalid_grant, then the rate limit, then the daily
		// quota. A 403 whose body names both rateLimitExceeded and quotaExceeded is therefore
		// reported as the rate limit.
		if(status == 401 || (status == 400 && resp != null && resp.contains("invalid_grant")))
		{
			throw new ZDBException(YOUTUBE_REAUTHENTICATE, null, null, resp);
		}
		if(status == 429 || (status == 403 && resp != null && (resp.contains("rateLimitExceeded") || resp.contains("userRateLimitExceeded"))))
		{
			throw new ZDBException(YOUTUBE_RATE_LIMIT, null, null, resp);
		}
		if(status == 403 && resp != null && (resp.contains("dailyLimitExceeded") || resp.contains("quotaExceeded")))
		{
			throw new ZDBException(YOUTUBE_DAILY_LIMIT, null, null, resp);
		}
		// With retryCount 2 a request is sent at most three times. A 500 on the last try, or any
		// status not matched above such as 404, ends in CONN_CONNECTION_FAILED with the response
		// attached.
		if(status >= 500 && retryCount > 0)
		{
			return getResponse(url, null, req, retryCount - 1);
		}
		throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{"YouTube"}, null, resp);
	}

	private static String getDataAPIResponse(String resource, String query, String accessToken, ZDBRequest req) throws Exception
	{
		// The Data API version comes from a setting, v3 by default, and the query string is
		// appended exactly as given.
		String url = YOUTUBE_REFRESH_DATA_API_URL + "youtube/" + ZDBGlobalSettings.get(YOUTUBE_DATA_API_VERSION_KEY, "v3") + "/" + resource + "?" + query;
		return getResponse(new TargetURL(url, TargetURL.Method.GET), accessToken, req, 2);
	}

	// ---- download ----

	/**
	 * Writes the channel and its uploaded videos when those modules are selected, and returns the
	 * uploaded videos (id to title) for the per-video reports.
	 */
	public static LinkedHashMap<String, String> writeChannelAndVideoDetails(ZRYoutubeConnector conn, int mode, ZDBRequest req) throws Exception
	{
		// Insertion order keeps the videos in the order the playlist pages return them.
		LinkedHashMap<String, String> videoIds = new LinkedHashMap<String, String>();
		JSONArray channels = new JSONObject(getDataAPIResponse("channels", "part=snippet,statistics,contentDetails&mine=true", conn.accessToken, req)).optJSONArray("items");
		// An account without a channel fails here, before any module is written.
		if(channels == null || channels.length() == 0)
		{
			throw new ZDBException(YOUTUBE_ACCOUNT_ERROR);
		}
		ArrayList<JSONObject> videos = new ArrayList<JSONObject>();
		for(int c = 0; c < channels.length(); c++)
		{
			JSONObject channel = channels.getJSONObject(c);
			// Each channel's uploads playlist lists its videos. A channel without contentDetails
			// or without that playlist throws JSONException.
			String uploads = channel.getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");
			String pageToken = null;
			do
			{
				// Pages of up to 50 items are followed through nextPageToken until an answer has
				// no token.
				JSONObject page = new JSONObject(getDataAPIResponse("playlistItems", "part=contentDetails&maxResults=50&playlistId=" + uploads + (pageToken == null ? "" : "&pageToken=" + pageToken), conn.accessToken, req));
				ArrayList<String> ids = new ArrayList<String>();
				JSONArray items = page.optJSONArray("items");
				for(int i = 0; items != null && i < items.length(); i++)
				{
					ids.add(items.getJSONObject(i).getJSONObject("contentDetails").getString("videoId"));
				}
				if(!ids.isEmpty())
				{
					// The ids of one page, at most 50, go into a single videos call that asks for
					// snippet, statistics and contentDetails.
					JSONArray details = new JSONObject(getDataAPIResponse("videos", "part=snippet,statistics,contentDetails&id=" + String.join(",", ids), conn.accessToken, req)).optJSONArray("items");
					for(int i = 0; details != null && i < details.length(); i++)
					{
						JSONObject video = details.getJSONObject(i);
						videoIds.put(video.getString("id"), video.getJSONObject("snippet").optString("title"));
						videos.add(video);
					}
				}
				// optString with a null default ends the loop on the last page.
				pageToken = page.optString("nextPageToken", null);
			}
			while(pageToken != null);
		}
		// Channel rows are written only after all the videos are fetched, so a failure while
		// paging writes neither module.
		ArrayList<JSONObject> channelRows = new ArrayList<JSONObject>();
		for(int c = 0; c < channels.length(); c++)
		{
			channelRows.add(channels.getJSONObject(c));
		}
		writeResources(conn, CHANNEL_DETAILS, channelRows, mode);
		writeResources(conn, VIDEO_DETAILS, videos, mode);
		return videoIds;
	}

	private static void writeResources(ZRYoutubeConnector conn, String mod, ArrayList<JSONObject> resources, int mode) throws Exception
	{
		// A module not selected for this run has no module info and is skipped, although its data
		// was already fetched.
		ZRYoutubeModuleInfo modInfo = conn.modIdVsmodInfoMap.get(mod);
		if(modInfo == null)
		{
			return;
		}
		modInfo.addModDir(conn.createAndGetModDataDir(mod, mode));
		// The header lists every default field of the module, while the values of each row follow
		// modInfo.fieldsOrderList.
		ArrayList<String> header = new ArrayList<String>(MOD_VS_DEFAULT_COLS.get(mod).keySet());
		try
		{
			for(JSONObject resource : resources)
			{
				// The writer is fetched for each row so that the header is written once, before
				// the first row, and not at all when there are no rows.
				CSVPrinter writer = getWriterWithHeader(modInfo, header);
				for(String field : modInfo.fieldsOrderList)
				{
					// Each field is a "->" path into the resource, so snippet->title reads
					// resource.snippet.title.
					writer.print(getValue(resource, field));
				}
				writer.println();
				modInfo.increaseRowCount();
			}
		}
		finally
		{
			// The writers are closed even when a row fails.
			modInfo.closeWriters();
		}
		// Reached only after every row was written. Mode 1 gets 4 and other modes get 1, the same
		// pair writeAnalyticsAPIResponse sets on completion.
		modInfo.setDownloadStatus(mode == 1 ? 4 : 1);
	}

	private static CSVPrinter getWriterWithHeader(ZRYoutubeModuleInfo modInfo, ArrayList<String> header) throws Exception
	{
		CSVPrinter writer = modInfo.getFileWriter();
		// writeHeader is cleared after the header is first written, so later rows skip it.
		if(modInfo.writeHeader)
		{
			modInfo.writeDataHeader(header);
			modInfo.writeHeader = false;
		}
		return writer;
	}

	/**
	 * Walks the path key by key and returns an empty string when a step is missing, null or not an
	 * object. For the path a->b, {"a":{"b":5}} gives "5", while {"a":7} gives "" because 7 is not
	 * an object. A final value that is an object or array is printed as its JSON text.
	 */
	private static String getValue(JSONObject resource, String path)
	{
		Object value = resource;
		for(String key : path.split("->"))
		{
			if(!(value instanceof JSONObject) || !((JSONObject) value).has(key) || ((JSONObject) value).isNull(key))
			{
				return "";
			}
			value = ((JSONObject) value).get(key);
		}
		return String.valueOf(value);
	}

	/**
	 * Writes the module's analytics report from fromDate to toDate (yyyy-MM-dd): its dimensions
	 * and the selected metrics, channel wide, or video by video when "video" is a dimension. On
	 * the rate limit the module keeps the page reached and the retry status, and the error goes
	 * up for the connector to import what was written and retry later.
	 */
	public static void writeAnalyticsAPIResponse(String fromDate, String toDate, ZRYoutubeModuleInfo modInfo, ZRYoutubeConnector conn, File modDir, ZDBRequest req, long videoObjID, int mode) throws Exception
	{
		JSONDefaultLoader.Module module = MODID_VS_DETAILS.get(modInfo.module);
		List<String> dimensions = getDimensions(module);
		ArrayList<String> metrics = new ArrayList<String>();
		// Every selected field that is not one of the module's dimensions is requested as a
		// metric.
		for(String field : modInfo.getSelectedFields())
		{
			if(!dimensions.contains(field))
			{
				metrics.add(field);
			}
		}
		modInfo.addModDir(modDir);
		// Counting restarts at zero on each call. The skipped pages count up again to
		// initPageNumber, so after a stop pageNumber equals the index of the video that failed.
		modInfo.resetPageNumber();
		boolean isRetry = modInfo.getDownloadStatus() == MOD_RETRY_INIT_FETCH || modInfo.getDownloadStatus() == MOD_RETRY_SYNC_FETCH;
		// A fresh fetch starts at the first video, and only a retry status resumes. For example,
		// initPageNumber 3 skips videos 0 to 2 and fetches from the fourth.
		int startPage = isRetry ? modInfo.initPageNumber : 0;
		// Without a video dimension the list holds a single null, which makes one channel-wide
		// report. With it, each video is one page. An empty video map runs no report but still
		// reaches the completed status.
		List<String> filters = dimensions.contains("video") ? new ArrayList<String>(conn.videoIds.keySet()) : Collections.singletonList((String) null);
		try
		{
			for(int i = 0; i < filters.size(); i++)
			{
				if(i < startPage)
				{
					modInfo.increasePageNumber();
					continue;
				}
				writeReport(fromDate, toDate, modInfo, conn, req, dimensions, metrics, filters.get(i));
				modInfo.increasePageNumber();
			}
			// After every page succeeds, the page count goes back to 0.
			modInfo.resetPageNumber();
			modInfo.setDownloadStatus(mode == 1 ? 4 : 1);
		}
		catch(ZDBException ex)
		{
			// Only the rate and daily limits set a retry status. Other errors leave the status
			// unchanged and still propagate.
			if(ex.isInstanceOf(YOUTUBE_RATE_LIMIT) || ex.isInstanceOf(YOUTUBE_DAILY_LIMIT))
			{
				modInfo.setDownloadStatus(mode == 1 ? MOD_RETRY_INIT_FETCH : MOD_RETRY_SYNC_FETCH);
			}
			throw ex;
		}
		finally
		{
			modInfo.closeWriters();
		}
	}

	private static void writeReport(String fromDate, String toDate, ZRYoutubeModuleInfo modInfo, ZRYoutubeConnector conn, ZDBRequest req, List<String> dimensions, ArrayList<String> metrics, String videoId) throws Exception
	{
		// The Analytics API is paged by a startIndex that counts from 1, in steps of 200: 1, 201,
		// 401 and so on.
		int maxResults = 200;
		for(int startIndex = 1; ; startIndex += maxResults)
		{
			// ids=channel==MINE asks for the report of the channel owned by the token's account.
			StringBuilder url = new StringBuilder(YOUTUBE_ANALYTICS_API_BASE_URL).append(ZDBGlobalSettings.get(YOUTUBE_ANALYTICS_API_VERSION_KEY, "v2")).append("/reports?ids=channel==MINE");
			url.append("&startDate=").append(fromDate).append("&endDate=").append(toDate);
			url.append("&metrics=").append(String.join(",", metrics));
			if(!dimensions.isEmpty())
			{
				url.append("&dimensions=").append(String.join(",", dimensions));
			}
			if(videoId != null)
			{
				// A video id restricts the report to that one video.
				url.append("&filters=video==").append(videoId);
			}
			url.append("&startIndex=").append(startIndex).append("&maxResults=").append(maxResults);
			JSONObject report = new JSONObject(getResponse(new TargetURL(url.toString(), TargetURL.Method.GET), conn.accessToken, req, 2));
			// The column headers are read from each answer, so fields are matched to cells by name
			// rather than by their position in the request.
			JSONArray columnHeaders = report.getJSONArray("columnHeaders");
			ArrayList<String> header = new ArrayList<String>();
			for(int i = 0; i < columnHeaders.length(); i++)
			{
				header.add(columnHeaders.getJSONObject(i).getString("name"));
			}
			JSONArray rows = report.optJSONArray("rows");
			for(int r = 0; rows != null && r < rows.length(); r++)
			{
				JSONArray row = rows.getJSONArray(r);
				CSVPrinter writer = getWriterWithHeader(modInfo, header);
				for(String field : modInfo.fieldsOrderList)
				{
					// A selected field missing from the answer's columns, or a null cell, prints
					// as an empty string, so each row has one value per fieldsOrderList entry.
					int index = header.indexOf(field);
					writer.print(index < 0 || row.isNull(index) ? "" : String.valueOf(row.get(index)));
				}
				writer.println();
				modInfo.increaseRowCount();
			}
			// A page with fewer than 200 rows, or with no rows, is the last. A report of exactly
			// 400 rows therefore takes a third request, which returns none.
			if(rows == null || rows.length() < maxResults)
			{
				return;
			}
		}
	}

	// ---- stored connection and download state ----

	public static void insertIntoYoutubeDBInfo(long connDBInfoId, String userId, String encRefreshToken) throws Exception
	{
		// The named query ZRInsYoutubeDBInfo receives its values by column name: the connection
		// id, the user id and the refresh token.
		String sql = SQLQueryAPI.getSQLString("ZRInsYoutubeDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"USERID", userId}, {"REFRESHTOKEN", encRefreshToken}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void updateYoutubeDBInfo(long connDBInfoId, String encRefreshToken) throws Exception
	{
		// Passes only the connection id and the new refresh token to the update query.
		String sql = SQLQueryAPI.getSQLString("ZRUpdateYoutubeDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"REFRESHTOKEN", encRefreshToken}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	/**
	 * Stores the video the module's report reached, 0 once it completed.
	 */
	public static void updateYoutubeDownloadInfo(ZRYoutubeModuleInfo modInfo) throws Exception
	{
		// The stored page is modInfo.getPageCount(), and the SQL adapter is chosen by the module
		// info id.
		String sql = SQLQueryAPI.getSQLString("ZRInsYoutubeDownloadInfo", new Object[][]{{"CONNMODINFOID", modInfo.getModuleInfoId()}, {"CONNMONINFOID", modInfo.getModuleInfoId()}, {"PAGENUMBER", modInfo.getPageCount()}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(modInfo.getModuleInfoId()).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static ArrayList<Object[]> getAllDownloadinfo(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRGetYoutubeDownloadInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
	}

	/**
	 * A Google account is imported once per workspace.
	 */
	public static void checkIfUserImportedInDB(long dbId, String userId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForAccInYoutubeDB", new Object[][]{{"DBID", dbId}, {"USERID", userId}});
		// Any connection id found for this user in the database throws
		// CONNECTOR_ALREADY_IMPORTED_IN_DB with the user id. A null or empty result lets the
		// import go on.
		List<?> connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
		if(connDBInfoIds != null && !connDBInfoIds.isEmpty())
		{
			throw new ZDBException(ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB, new Object[]{userId}, null);
		}
	}
}
