/*
 * SurveyGizmo helpers: the module and field definitions of the connector defaults, the v5 REST
 * calls (account, surveys, responses) and the stored connection, survey selection and per module
 * and survey download state.
 *
 * fetchAndWriteFullData writes, for every module being downloaded, the surveys whose download row
 * has status 0: one row per survey for "Survey", one per response for "Survey Respondent", and one
 * per answer (or answered option) for "Survey Response". Each field's uniqueId is a key, or an
 * "a->b" path, of the row object: the API's survey, response or answer object with "survey_id"
 * (and for answers "response_id") added. Date fields are written in GMT. Responses resume from the
 * stored page and, once the module holds data, only those submitted since the stored fetch time
 * are asked for. A module whose surveys all finish gets 200 (initial) or 600 (sync), else 100.
 */
package com.zoho.reports.connector.surveygizmo;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRSurveyGizmoUtil implements ZRSurveyGizmoConstants, ZRSurveyGizmoErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRSurveyGizmoUtil.class.getName());

	private static final String DOWNLOAD_TABLE = "ZRSurveyGizmoDownloadInfo";

	// ---- modules and fields ----

	private static Map<String, JSONDefaultLoader.Module> getModules()
	{
		return ZRSurveyGizmoCommonInfo.getInstance().getModuleDetails(ConnectorService.SURVEYGIZMO.getService());
	}

	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> tempSelModList = new ArrayList<String>();
		for(String mod : selModList)
		{
			tempSelModList.add(getModules().get(mod).getStringVal("templateName"));
		}
		return tempSelModList;
	}

	/**
	 * Field vs {uniqueId, dispName, dataType} from the module's defaults, in definition order.
	 */
	public static LinkedHashMap<String, JSONObject> getSysFieldsInfo(String module) throws Exception
	{
		LinkedHashMap<String, JSONObject> fieldsInfo = new LinkedHashMap<String, JSONObject>();
		Map<String, JSONDefaultLoader.Field> defaults = ZRSurveyGizmoCommonInfo.getInstance().getModVsFldDet(ConnectorService.SURVEYGIZMO.getService()).get(module);
		for(Map.Entry<String, JSONDefaultLoader.Field> field : defaults.entrySet())
		{
			fieldsInfo.put(field.getKey(), new JSONObject().put("uniqueId", field.getKey()).put("dispName", field.getValue().getStringVal("displayName")).put("dataType", field.getValue().getLongVal("type")));
		}
		return fieldsInfo;
	}

	/**
	 * Every field of the module is imported.
	 */
	public static ArrayList<String> getSelFields(LinkedHashMap<String, JSONObject> fieldsVsFieldInfo)
	{
		return new ArrayList<String>(fieldsVsFieldInfo.keySet());
	}

	private static long getCompletedStatus(int mode)
	{
		return mode == 1 ? SG_MOD_INITIAL_COMPLETED : SG_MOD_SYNC_COMPLETED;
	}

	/**
	 * True when the module's stored status already marks this mode's download complete.
	 */
	public static boolean isImpCompletedForMod(int mode, ZRSurveyGizmoModuleInfo sgmodInfo)
	{
		return sgmodInfo.getModuleStatus() == getCompletedStatus(mode);
	}

	/**
	 * True when this run left the module complete for the mode; a module without module info was
	 * not part of the run.
	 */
	public static boolean isImpCompletedForModule(int mode, ZRSurveyGizmoModuleInfo sgmodInfo)
	{
		return sgmodInfo == null || sgmodInfo.getDownloadSatus() == getCompletedStatus(mode);
	}

	// ---- API calls ----

	private static String getServerURL(String account)
	{
		String defaultURL = ZDBGlobalSettings.get(SG_SERVER_URL, SG_DEFAULT_SERVER_URL);
		return (account == null ? defaultURL : ZDBGlobalSettings.get(SG_SERVER_URL + "." + account.toLowerCase(), defaultURL)) + SG_API_VERSION;
	}

	/**
	 * A refused key (401), a refused object (403), the rate limit (429) and a server failure (500,
	 * often a page too large) each get their own error; other failures are connection errors.
	 */
	private static JSONObject get(String account, String apikey, String apikeysecret, String path, Map<String, String> params) throws Exception
	{
		TargetURL url = new TargetURL(getServerURL(account) + path, TargetURL.Method.GET);
		url.addParam("api_token", apikey, true, true, false);
		url.addParam("api_token_secret", apikeysecret, true, true, false);
		for(Map.Entry<String, String> param : params == null ? new HashMap<String, String>().entrySet() : params.entrySet())
		{
			url.addParam(param.getKey(), param.getValue(), false, true, false);
		}
		int status = url.execute();
		String resp = url.getResponseAsString();
		JSONObject json = ConnectorUtil.isJson(resp) ? new JSONObject(resp) : null;
		if(status == 200 && json != null && json.optBoolean("result_ok", true))
		{
			return json;
		}
		if(status == 200)
		{
			status = json == null ? 500 : json.optInt("code", 500);
		}
		LOGGER.log(Level.INFO, "SurveyGizmo : status {0} for {1}", new Object[]{status, url.getURLForLogging()});
		switch(status)
		{
			case 401:
				throw new ZDBException(SURVEYGIZMO_UNAUTHORISED_ACCESS, null, null, resp);
			case 403:
				throw new ZDBException(SURVEYGIZMO_ACCESS_DENIED, null, null, resp);
			case 429:
				throw new ZDBException(SURVEYGIZMO_INC_APILIMIT_EXCEEDED, null, null, resp);
			case 500:
				throw new ZDBException(SURVEYGIZMO_COMMON_ERROR, null, null, resp);
			default:
				throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{"SurveyGizmo"}, null, resp);
		}
	}

	private static HashMap<String, String> getPageParams(int page, int pageCount)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("resultsperpage", String.valueOf(pageCount));
		return params;
	}

	/**
	 * {email id of the account, 1 when the key may list the account's users (administrators only),
	 * else 0}.
	 */
	public static Object[] validate(String apikey, String apikeysecret, String account) throws Exception
	{
		JSONObject resp = get(account, apikey, apikeysecret, "/account", null);
		JSONObject accountDets = resp.optJSONObject("data") != null ? resp.getJSONObject("data") : resp.getJSONArray("data").getJSONObject(0);
		int isAdmin = 1;
		try
		{
			get(account, apikey, apikeysecret, "/accountuser", getPageParams(1, 1));
		}
		catch(ZDBException ex)
		{
			if(!ex.isInstanceOf(SURVEYGIZMO_ACCESS_DENIED))
			{
				throw ex;
			}
			isAdmin = 0;
		}
		return new Object[]{ConnectorUtil.getStringFrmJSONObjWithdef(accountDets, "contact_email", ""), isAdmin};
	}

	/**
	 * Every survey of the account as {id, name, status, creaetedTime}.
	 */
	public static JSONArray getSurveyList(String apikey, String apikeysecret, String account) throws Exception
	{
		JSONArray surveys = new JSONArray();
		int totalPages = 1;
		for(int page = 1; page <= totalPages; page++)
		{
			JSONObject resp = get(account, apikey, apikeysecret, "/survey", getPageParams(page, SG_MAX_PAGE_COUNT));
			totalPages = resp.optInt("total_pages", 1);
			addSurveys(surveys, resp.getJSONArray("data"));
		}
		return surveys;
	}

	/**
	 * One page of the account's surveys; cursor is the page number, the first when empty.
	 */
	public static JSONArray getSurveyList(String apikey, String apikeysecret, String account, String cursor) throws Exception
	{
		JSONArray surveys = new JSONArray();
		int page = cursor == null || cursor.isEmpty() ? 1 : Integer.parseInt(cursor);
		addSurveys(surveys, get(account, apikey, apikeysecret, "/survey", getPageParams(page, SG_MAX_PAGE_COUNT)).getJSONArray("data"));
		return surveys;
	}

	private static void addSurveys(JSONArray surveys, JSONArray data)
	{
		for(int i = 0; i < data.length(); i++)
		{
			JSONObject survey = data.getJSONObject(i);
			surveys.put(new JSONObject().put("id", survey.optString("id")).put("name", survey.optString("title")).put("status", survey.optString("status")).put("creaetedTime", survey.optString("created_on")));
		}
	}

	/**
	 * An API time in milliseconds; 0 for an empty value.
	 */
	public static Long getTimeinMilliSecs(String time) throws Exception
	{
		if(time == null || time.trim().isEmpty())
		{
			return 0L;
		}
		String value = time.trim();
		SimpleDateFormat sdf = new SimpleDateFormat(value.length() > SG_DATE_FORMAT.length() ? SG_DATE_FORMAT + " z" : SG_DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone(SG_API_TIMEZONE));
		return sdf.parse(value).getTime();
	}

	private static String formatTime(long time, String timeZone)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(SG_DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		return sdf.format(new Date(time));
	}

	// ---- data download ----

	/**
	 * Downloads every module that has a writer. The ids of the responses whose answers are written
	 * go to deleteRowFile, so their old answers are removed before the append. The writers are
	 * closed whatever happens, so what was written can still be imported after a rate limit.
	 */
	public static void fetchAndWriteFullData(String apikey, String apikeysecret, long connDBInfoId, HashMap<String, ZRSurveyGizmoModuleInfo> modIdVsmodInfoMap, HashMap<String, LinkedHashMap<String, JSONObject>> modVsFieldInfo, int mode, File deleteRowFile, boolean isTestRespReq, String account, int pageCount) throws Exception
	{
		ArrayList<ZRSurveyGizmoModuleInfo> runningMods = new ArrayList<ZRSurveyGizmoModuleInfo>();
		for(ZRSurveyGizmoModuleInfo sgmodInfo : modIdVsmodInfoMap.values())
		{
			if(sgmodInfo.writer != null)
			{
				sgmodInfo.setDownloadStatus(SG_MOD_PARTIAL_STATUS);
				runningMods.add(sgmodInfo);
			}
		}
		Writer delWriter = null;
		try
		{
			CSVPrinter delIds = null;
			for(ZRSurveyGizmoModuleInfo sgmodInfo : runningMods)
			{
				String mod = sgmodInfo.getModuleString();
				LinkedHashMap<String, JSONObject> fields = modVsFieldInfo.get(mod);
				ArrayList<String> header = new ArrayList<String>();
				for(String field : sgmodInfo.getSelectedFields())
				{
					header.add(sgmodInfo.getFieldInfo(field).getZRDisplayName());
				}
				sgmodInfo.writer.println(header.toArray(new String[0]));
				if(SG_SURVEY_RESPONSE.equals(mod) && delIds == null)
				{
					deleteRowFile.getParentFile().mkdirs();
					delWriter = new FileWriter(deleteRowFile);
					delIds = new CSVPrinter(delWriter);
					delIds.println(new String[]{"MODIFIEDIDS"});
				}
				// A module at 0 or 300 is imported afresh, so its responses are all asked for.
				boolean isFullFetch = sgmodInfo.getModuleStatus() == 0 || sgmodInfo.getModuleStatus() == 300;
				for(Object[] survey : getSurveyGizmoDownloadInfo(sgmodInfo.getModuleInfoId(), 0))
				{
					String surveyId = String.valueOf(survey[0]);
					long lastFetchTime = isFullFetch || survey[1] == null ? 0 : ((Number) survey[1]).longValue();
					int page = survey[2] == null ? 1 : Math.max(1, ((Number) survey[2]).intValue());
					sgmodInfo.srvyVsFetchTime().put(surveyId, String.valueOf(System.currentTimeMillis()));
					sgmodInfo.srvyVsPage().put(surveyId, String.valueOf(page));
					if(SG_SURVEY.equals(mod))
					{
						JSONObject surveyDets = get(account, apikey, apikeysecret, "/survey/" + surveyId, null).getJSONObject("data");
						writeRow(sgmodInfo, fields, surveyDets.put("survey_id", surveyId));
					}
					else if(SG_SURVEY_RESPONDENT.equals(mod) || SG_SURVEY_RESPONSE.equals(mod))
					{
						fetchResponses(apikey, apikeysecret, account, surveyId, lastFetchTime, page, pageCount, isTestRespReq, sgmodInfo, fields, delIds);
					}
					else
					{
						LOGGER.log(Level.WARNING, "SurveyGizmo : no data source for the module {0}, ConnectorDBInfoId : {1}", new Object[]{mod, connDBInfoId});
					}
					sgmodInfo.getDownloadedSurveys().add(surveyId);
				}
				sgmodInfo.setDownloadStatus(getCompletedStatus(mode));
				LOGGER.log(Level.INFO, "SurveyGizmo : download completed for the module {0}, surveys {1}, ConnectorDBInfoId : {2}", new Object[]{mod, sgmodInfo.getDownloadedSurveys(), connDBInfoId});
			}
		}
		finally
		{
			if(delWriter != null)
			{
				delWriter.close();
			}
			for(ZRSurveyGizmoModuleInfo sgmodInfo : runningMods)
			{
				sgmodInfo.fileWriter.close();
			}
		}
	}

	/**
	 * Pages through the survey's responses from the given page, recording the next page to ask for
	 * after each one written.
	 */
	private static void fetchResponses(String apikey, String apikeysecret, String account, String surveyId, long lastFetchTime, int page, int pageCount, boolean isTestRespReq, ZRSurveyGizmoModuleInfo sgmodInfo, LinkedHashMap<String, JSONObject> fields, CSVPrinter delIds) throws Exception
	{
		boolean isAnswers = SG_SURVEY_RESPONSE.equals(sgmodInfo.getModuleString());
		int totalPages;
		do
		{
			HashMap<String, String> params = getPageParams(page, pageCount);
			if(lastFetchTime > 0)
			{
				params.put("filter[field][0]", "date_submitted");
				params.put("filter[operator][0]", ">=");
				params.put("filter[value][0]", formatTime(lastFetchTime, SG_API_TIMEZONE));
			}
			JSONObject resp = get(account, apikey, apikeysecret, "/survey/" + surveyId + "/surveyresponse", params);
			totalPages = resp.optInt("total_pages", 0);
			JSONArray responses = resp.getJSONArray("data");
			for(int i = 0; i < responses.length(); i++)
			{
				JSONObject response = responses.getJSONObject(i);
				if(!isTestRespReq && ("1".equals(response.optString("is_test_data")) || "true".equals(response.optString("is_test_data"))))
				{
					continue;
				}
				if(isAnswers)
				{
					delIds.println(new String[]{response.optString("id")});
					writeAnswers(sgmodInfo, fields, response, surveyId);
				}
				else
				{
					writeRow(sgmodInfo, fields, response.put("survey_id", surveyId));
				}
			}
			page++;
			sgmodInfo.srvyVsPage().put(surveyId, String.valueOf(page));
		}
		while(page <= totalPages);
	}

	/**
	 * One row per answered question of the response, or per answered option where the question
	 * has options.
	 */
	private static void writeAnswers(ZRSurveyGizmoModuleInfo sgmodInfo, LinkedHashMap<String, JSONObject> fields, JSONObject response, String surveyId) throws Exception
	{
		JSONObject surveyData = response.optJSONObject("survey_data");
		if(surveyData == null)
		{
			return;
		}
		for(Iterator<String> it = surveyData.keys(); it.hasNext();)
		{
			JSONObject answer = surveyData.optJSONObject(it.next());
			if(answer == null)
			{
				continue;
			}
			answer.put("survey_id", surveyId).put("response_id", response.optString("id"));
			JSONObject options = answer.optJSONObject("options");
			if(options == null)
			{
				writeRow(sgmodInfo, fields, answer);
				continue;
			}
			for(Iterator<String> opts = options.keys(); opts.hasNext();)
			{
				JSONObject option = options.getJSONObject(opts.next());
				writeRow(sgmodInfo, fields, new JSONObject(answer.toString()).put("answer_id", option.optString("id")).put("option", option.optString("option")).put("answer", option.optString("answer")));
			}
		}
	}

	private static void writeRow(ZRSurveyGizmoModuleInfo sgmodInfo, LinkedHashMap<String, JSONObject> fields, JSONObject row) throws Exception
	{
		for(String field : sgmodInfo.getSelectedFields())
		{
			JSONObject fieldInfo = fields.get(field);
			String value = getValue(row, fieldInfo.getString("uniqueId"));
			Long type = fieldInfo.getLong("dataType");
			if(!value.isEmpty() && (ZDBUserDefinedTypeAPI.DATE.equals(type) || ZDBUserDefinedTypeAPI.DATE_AS_DATE.equals(type)))
			{
				value = formatTime(getTimeinMilliSecs(value), "GMT");
			}
			sgmodInfo.writer.print(value);
		}
		sgmodInfo.writer.println();
	}

	private static String getValue(JSONObject row, String path)
	{
		Object value = row;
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

	// ---- stored connection ----

	/**
	 * The key and secret are stored as given, already encrypted.
	 */
	public static void insertIntoZRSurveyGizmoConnInfo(long connDBInfoId, String apikey, String apikeysecret, boolean addNewSurveysByDef, String emailId, String account) throws Exception
	{
		DataObject data = DataAccess.constructDataObject();
		Row row = new Row("ZRSurveyGizmoConnInfo");
		row.set("CONNDBINFOID", connDBInfoId);
		row.set("ENCRYPTED_APIKEY", apikey);
		row.set("ENCRYPTED_APIKEYSECRET", apikeysecret);
		row.set("ADDNEWSURVEYSBYDEFAULT", addNewSurveysByDef);
		row.set("EMAILID", emailId);
		row.set("ISTESTRESPREQ", false);
		row.set("GRID", account);
		row.set("PAGECOUNT", SG_MAX_PAGE_COUNT);
		data.addRow(row);
		DataAccess.add(data);
	}

	public static void updateSGDBInfo(long connDBInfoId, String apikey, String apikeysecret, String emailId) throws Exception
	{
		SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZDBUpdSGDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"EMAILID", emailId}, {"ENCRYPTED_APIKEY", apikey}, {"ENCRYPTED_APIKEYSECRET", apikeysecret}}), getUpdAdapter(connDBInfoId));
	}

	public static void updateNewSurveysByDef(long connDBInfoId, boolean addNewSurveysByDef) throws Exception
	{
		SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZDBUpdSGAddSurveysByDef", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"ADDNEWSURVEYSBYDEFAULT", addNewSurveysByDef}}), getUpdAdapter(connDBInfoId));
	}

	public static void updatePageCount(long connDBInfoId, int pageCount) throws Exception
	{
		SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZDBUpdSGPagecount", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"PAGECOUNT", pageCount}}), getUpdAdapter(connDBInfoId));
	}

	private static RptSQLAdapter getUpdAdapter(long connDBInfoId)
	{
		return new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN);
	}

	/**
	 * An account is imported once per workspace.
	 */
	public static void checkIfAccImportedInDB(Long dbId, String emailId) throws Exception
	{
		if(emailId == null)
		{
			return;
		}
		DataObject data = DataAccess.get("ZRSurveyGizmoConnInfo", new Criteria(new Column("ZRSurveyGizmoConnInfo", "EMAILID"), emailId, 0));
		for(Iterator<Row> rows = data.getRows("ZRSurveyGizmoConnInfo"); rows.hasNext();)
		{
			Long connDBInfoId = ((Number) rows.next().get("CONNDBINFOID")).longValue();
			if(dbId.equals(ConnectorUtil.getDBIDFromConnDBInfoId(connDBInfoId)))
			{
				throw new ZDBException(ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB, new Object[]{emailId}, null);
			}
		}
	}

	// ---- survey selection ----

	public static void insertSurveyGizmoImpSurveys(long connDBInfoId, JSONArray surveyIds, int status) throws Exception
	{
		ArrayList<Object[]> surveyList = new ArrayList<Object[]>();
		for(int i = 0; i < surveyIds.length(); i++)
		{
			surveyList.add(new Object[]{connDBInfoId, String.valueOf(surveyIds.get(i)), status});
		}
		insertSurveyGizmoImpSurveys(connDBInfoId, surveyList);
	}

	/**
	 * surveyList rows are {CONNDBINFOID, SURVEYID, STATUS}: 0 selected, 1 selected again, 2
	 * unselected.
	 */
	public static void insertSurveyGizmoImpSurveys(long connDBInfoId, List<Object[]> surveyList) throws Exception
	{
		if(surveyList.isEmpty())
		{
			return;
		}
		DataObject data = DataAccess.constructDataObject();
		for(Object[] survey : surveyList)
		{
			Row row = new Row("ZRSurveyGizmoImpSurveys");
			row.set("CONNDBINFOID", survey[0]);
			row.set("SURVEYID", String.valueOf(survey[1]));
			row.set("STATUS", survey[2]);
			data.addRow(row);
		}
		DataAccess.add(data);
	}

	/**
	 * {SURVEYID, STATUS} of every stored survey of the connection.
	 */
	public static ArrayList<Object[]> getSurveyGizmoImportedSurveys(long connDBInfoId) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetSurveyGizmoImpSurveyIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}}), new RptSQLAdapter(connDBInfoId));
	}

	/**
	 * {SURVEYID, STATUS, LASTFETCHTIME, PAGEID} of every stored survey of the connection.
	 */
	public static ArrayList<Object[]> getCompSurveyGizmoImportedSurveys(long connDBInfoId) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetCompSurveyGizmoImpSurveyIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}}), new RptSQLAdapter(connDBInfoId));
	}

	public static void removeSGSurveyIds(long connDBInfoId, List<String> surveyIds) throws Exception
	{
		if(surveyIds.isEmpty())
		{
			return;
		}
		SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZDBDelSGImpSurveyIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"SURVEYIDS", surveyIds.toArray()}}), getUpdAdapter(connDBInfoId));
	}

	// ---- download state per module and survey ----

	/**
	 * {CONNMODINFOID, SURVEYID, STATUS, LASTFETCHTIME, PAGEID} of every module of the connection.
	 */
	public static ArrayList<Object[]> getAllDownloadinfo(long connDBInfoId) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetAllSurveyGizmoDownloadInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}}), new RptSQLAdapter(connDBInfoId));
	}

	/**
	 * {SURVEYID, LASTFETCHTIME, PAGEID} of the module's surveys with the given status.
	 */
	public static ArrayList<Object[]> getSurveyGizmoDownloadInfo(long connModInfoId, int status) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetSurveyGizmoDownloadInfo", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"STATUS", status}}), null);
	}

	/**
	 * Rows are {CONNMODINFOID, SURVEYID, LASTFETCHTIME, STATUS}. A new survey of a module is added
	 * from page 1; one already stored only takes the status, keeping its fetch time and page, so a
	 * sync asks for the responses submitted since the last one.
	 */
	public static void insertSurveyGizmoDownloadInfo(long connDBInfoId, List<Object[]> modVsSurvey) throws Exception
	{
		HashMap<String, Object[]> stored = new HashMap<String, Object[]>();
		for(Object[] info : getAllDownloadinfo(connDBInfoId))
		{
			stored.put(info[0] + "_" + info[1], info);
		}
		DataObject data = DataAccess.constructDataObject();
		boolean hasNewRows = false;
		for(Object[] sryMod : modVsSurvey)
		{
			Object[] info = stored.get(sryMod[0] + "_" + sryMod[1]);
			if(info != null)
			{
				updateSGDownloadInfo(((Number) sryMod[0]).longValue(), ((Number) sryMod[3]).intValue(), String.valueOf(sryMod[1]), info[3] == null ? 0 : ((Number) info[3]).longValue(), info[4] == null ? 1 : ((Number) info[4]).intValue());
				continue;
			}
			Row row = new Row(DOWNLOAD_TABLE);
			row.set("CONNMODINFOID", sryMod[0]);
			row.set("SURVEYID", String.valueOf(sryMod[1]));
			row.set("LASTFETCHTIME", sryMod[2]);
			row.set("STATUS", sryMod[3]);
			row.set("PAGEID", 1);
			data.addRow(row);
			hasNewRows = true;
		}
		if(hasNewRows)
		{
			DataAccess.add(data);
		}
	}

	public static void updateSGDownloadInfo(long connModInfoId, int status, String surveyId, long lastFetchTime, int pageId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdSZRSurveyGizmoDownloadInfo", new Object[][]{{"STATUS", status}, {"LASTFETCHTIME", lastFetchTime}, {"PAGEID", pageId}, {"CONNMODINFOID", connModInfoId}, {"SURVEYID", surveyId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void removeSGDownloadInfo(long connDBInfoId, List<String> surveyIds) throws Exception
	{
		if(surveyIds.isEmpty())
		{
			return;
		}
		SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZDBDelSGDownloadInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"SURVEYIDS", surveyIds.toArray()}}), getUpdAdapter(connDBInfoId));
	}
}
