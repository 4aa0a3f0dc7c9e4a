/*
 * SurveyMonkey helpers: the module and field definitions of the connector defaults, the OAuth
 * exchange, the v3 API calls (surveys, survey details, collectors, bulk responses) and the stored
 * connection and survey selection. fetchNWriteAllData writes one CSV per module and survey, whose
 * columns are the module's fields in definition order: each field name is a key, or a "a->b"
 * path, of the row object built for the record, and date fields are written in SM_DATETIME_FORMAT
 * (GMT). The API host comes from the setting surveymonkey.server.url.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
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
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

/**
 * A holder of static methods only; the two interfaces supply the module names, setting keys, page
 * size, formats and error codes used unqualified below.
 */
public class ZRSMUtil implements ZRSMConstants, ZRSMErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRSMUtil.class.getName());

	/**
	 * Module key to its definition from the connector defaults; getAllModsList and
	 * getTempSelModsList walk it, so both lists come out in the same order.
	 */
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	/**
	 * Module to its fields keyed by field name, where each name is the JSON path read by getValue;
	 * writeRows and addFieldInfoInImpConfig iterate the same map, so each CSV column lines up with
	 * its ImportConfig entry.
	 */
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
	/**
	 * Answer option module to the two Responses columns (lower-case display names) it fills: the
	 * option's text is written to the first where the second holds the option's id.
	 */
	public static final Map<String, String[]> RESP_EXTRA_COL_MAP;

	/**
	 * Both maps start empty, so a failure to load the defaults is only logged and the class still
	 * initialises, with whichever map was not loaded left empty.
	 */
	static
	{
		Map<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<>();
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modFields = new LinkedHashMap<>();
		try
		{
			ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SURVEYMONKEY.getGroup());
			modDetails = info.getModuleDetails(ConnectorService.SURVEYMONKEY.getService());
			modFields = info.getModVsFldDet(ConnectorService.SURVEYMONKEY.getService());
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "SurveyMonkey : module defaults could not be loaded", e);
		}
		// The wrappers keep callers from changing the shared defaults through these fields.
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
		MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(modFields);
		Map<String, String[]> extraCols = new LinkedHashMap<>();
		// The four keys are the option modules that addOptions fills from a question's choices,
		// rows, cols and other entries.
		extraCols.put(CHOICES, new String[]{"choice", "choice id"});
		extraCols.put(ROWS, new String[]{"row", "row id"});
		extraCols.put(COLUMNS, new String[]{"column", "column id"});
		extraCols.put(OTHERS, new String[]{"other", "other id"});
		RESP_EXTRA_COL_MAP = Collections.unmodifiableMap(extraCols);
	}

	/**
	 * A fresh list, so the caller may change it without touching the unmodifiable map.
	 */
	public static ArrayList<String> getAllModsList()
	{
		return new ArrayList<String>(MODID_VS_DETAILS.keySet());
	}

	/**
	 * Template names, one per module and in the same order as getAllModsList, so positions in the
	 * two lists match.
	 */
	public static ArrayList<String> getTempSelModsList()
	{
		ArrayList<String> tempModList = new ArrayList<String>();
		for(String mod : MODID_VS_DETAILS.keySet())
		{
			tempModList.add(getAttrValueForMod(mod, "templateName"));
		}
		return tempModList;
	}

	/**
	 * Reads one string attribute of the module's definition, such as "templateName".
	 */
	public static String getAttrValueForMod(String mod, String attr)
	{
		return MODID_VS_DETAILS.get(mod).getStringVal(attr);
	}

	// ---- OAuth and account ----

	private static String getServerURL()
	{
		// The configured host, or the public SurveyMonkey API host when the setting has no value;
		// every OAuth and "/v3/..." path is appended to it.
		return ZDBGlobalSettings.get(SM_SERVER_URL, "https://api.surveymonkey.com");
	}

	/**
	 * The token exchange must send the same redirect_uri as the authorize request, and both build
	 * it from this one method.
	 */
	public static String getRedirectURL(ZDBRequest req) throws Exception
	{
		return req.getServerURL() + req.getReportsContextName() + "/connector/surveymonkey/ZRSMRedirect.jsp";
	}

	/**
	 * The user is sent here to approve access; SurveyMonkey then calls the redirect page with a
	 * code for getAccessTokenFromAuthCode.
	 */
	public static String getAuthURL(ZDBRequest req) throws Exception
	{
		return getServerURL() + "/oauth/authorize?response_type=code&client_id=" + ConnectorUtil.getConsumerKey(ConnectorService.SURVEYMONKEY) + "&redirect_uri=" + getRedirectURL(req);
	}

	/**
	 * Trades the code for a token with a POST carrying the client id and secret, the code, the
	 * same redirect URI and the grant type; execute maps any non-200 status to an error.
	 */
	public static String getAccessTokenFromAuthCode(ZDBRequest req, String code) throws Exception
	{
		TargetURL url = new TargetURL(getServerURL() + "/oauth/token", TargetURL.Method.POST);
		url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.SURVEYMONKEY), false, false, false);
		url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.SURVEYMONKEY), true, false, false);
		url.addParam("code", code, true, false, false);
		url.addParam("redirect_uri", getRedirectURL(req), false, false, false);
		url.addParam("grant_type", GRAND_TYPE_AUTH, false, false, false);
		// JSONObject.getString throws when the reply has no access_token, so a malformed reply
		// fails here rather than storing an empty token.
		return new JSONObject(execute(url)).getString("access_token");
	}

	public static String getCurrentUserEmail(String accessToken) throws Exception
	{
		// A refused token surfaces as SM_UNAUTHORISED_ACCESS from execute, and a reply without
		// email throws from getString.
		return new JSONObject(get("/v3/users/me", accessToken, null)).getString("email");
	}

	// ---- API calls ----

	private static String get(String path, String accessToken, Map<String, String> params) throws Exception
	{
		// Every call carries the token as a Bearer header and returns the raw body; callers parse
		// it themselves.
		TargetURL url = new TargetURL(getServerURL() + path, TargetURL.Method.GET);
		url.addHeader("Authorization", "Bearer " + accessToken, true, false);
		// When the setting named by API_KEY is absent, no api_key parameter is sent.
		String apiKey = ZDBGlobalSettings.get(API_KEY);
		if(apiKey != null)
		{
			url.addParam("api_key", apiKey, true, true, false);
		}
		// A null params map means no extra parameters.
		for(Map.Entry<String, String> param : params == null ? new HashMap<String, String>().entrySet() : params.entrySet())
		{
			url.addParam(param.getKey(), param.getValue(), false, true, false);
		}
		return execute(url);
	}

	/**
	 * A refused token (401) or a bad request (400) gets its own error, which the token check and
	 * the sync error handling look for; other failures are connection errors.
	 */
	private static String execute(TargetURL url) throws Exception
	{
		// Only 200 counts as success, so any other status, even 201, ends in one of the three
		// errors below; the body is attached to the exception.
		int status = url.execute();
		String resp = url.getResponseAsString();
		if(status == 200)
		{
			return resp;
		}
		LOGGER.log(Level.INFO, "SurveyMonkey : status {0} for {1}", new Object[]{status, url.getURLForLogging()});
		// 403 is folded into the same unauthorised error as 401.
		if(status == 401 || status == 403)
		{
			throw new ZDBException(SM_UNAUTHORISED_ACCESS, null, null, resp);
		}
		if(status == 400)
		{
			throw new ZDBException(SM_BAD_REQUEST, null, null, resp);
		}
		throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{"SurveyMonkey"}, null, resp);
	}

	/**
	 * One page of the account's surveys; cursor is the page number, the first when null.
	 */
	public static JSONArray getPaginatedSurveys(String accessToken, String cursor) throws Exception
	{
		// Returns only the data array and no total, so callers detect the last page by a short
		// page, as getAllSurveys does.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("per_page", String.valueOf(MAX_COUNT_PER_PAGE));
		// A cursor other than null or empty is sent as given, without being parsed.
		params.put("page", cursor == null || cursor.isEmpty() ? "1" : cursor);
		return new JSONObject(get("/v3/surveys", accessToken, params)).getJSONArray("data");
	}

	/**
	 * Stops at the first page shorter than MAX_COUNT_PER_PAGE: with a page size of 50 and 120
	 * surveys, pages 1 and 2 are full and page 3 holds 20; with exactly 100, a third request
	 * returns 0 and ends the loop.
	 */
	public static JSONArray getAllSurveys(String accessToken) throws Exception
	{
		JSONArray allSurveys = new JSONArray();
		for(int page = 1; ; page++)
		{
			JSONArray surveys = getPaginatedSurveys(accessToken, String.valueOf(page));
			for(int i = 0; i < surveys.length(); i++)
			{
				allSurveys.put(surveys.getJSONObject(i));
			}
			if(surveys.length() < MAX_COUNT_PER_PAGE)
			{
				return allSurveys;
			}
		}
	}

	public static Long getCreatedTimeForSurvey(String surveyId, String accessToken) throws Exception
	{
		// Epoch milliseconds of the survey's date_created, parsed by parseTime.
		return parseTime(new JSONObject(get("/v3/surveys/" + surveyId, accessToken, null)).getString("date_created"));
	}

	public static String getGMTTimeString(long time)
	{
		// A new SimpleDateFormat per call, since that class is not thread-safe; the output is GMT
		// with no offset, e.g. time 0 gives midnight of the epoch day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date(time));
	}

	/**
	 * SurveyMonkey times are ISO-8601, with or without an offset; without one they are GMT.
	 */
	private static long parseTime(String time)
	{
		try
		{
			// A value with an offset such as Z or +05:30 parses here; one without throws
			// DateTimeParseException and is read as UTC below.
			return OffsetDateTime.parse(time).toInstant().toEpochMilli();
		}
		catch(Exception e)
		{
			// If this parse fails too, its DateTimeParseException reaches the caller.
			return LocalDateTime.parse(time).toInstant(ZoneOffset.UTC).toEpochMilli();
		}
	}

	// ---- data download ----

	/**
	 * Writes the details, pages, questions, answer options and collectors of each survey, and its
	 * respondents with their answers, modified after lastFetchTime when given. The ids of the
	 * respondents written are listed in the "Respondents_ModIds" file, so a sync replaces their
	 * old answers.
	 */
	public static void fetchNWriteAllData(ArrayList<String> surveys, String accessToken, HashMap<String, File> modVsFileDirMap, HashMap<String, Object[]> runningMods, String lastFetchTime) throws Exception
	{
		// The caller must map this key to a file, else exists() throws a NullPointerException.
		File modIdsFile = modVsFileDirMap.get("Respondents_ModIds");
		// The file is opened for append, so repeated calls add to one MODIFIEDIDS column and the
		// header is written only when the file is created.
		boolean writeModIdsHeader = !modIdsFile.exists();
		// Closing the writer in try-with-resources keeps the ids written before a failure in the
		// file.
		try(Writer modIdsWriter = new FileWriter(modIdsFile, true))
		{
			CSVPrinter modIds = new CSVPrinter(modIdsWriter);
			if(writeModIdsHeader)
			{
				modIds.println(new String[]{"MODIFIEDIDS"});
			}
			for(String surveyId : surveys)
			{
				// Rows are collected per survey and written before the next survey starts, so only
				// one survey's rows are held in memory.
				HashMap<String, ArrayList<JSONObject>> modRows = new HashMap<String, ArrayList<JSONObject>>();
				// The details reply is itself the Surveys row and also holds the nested pages and
				// questions walked below.
				JSONObject details = new JSONObject(get("/v3/surveys/" + surveyId + "/details", accessToken, null));
				addRow(modRows, SURVEYS, details);
				JSONArray pages = details.optJSONArray("pages");
				for(int p = 0; pages != null && p < pages.length(); p++)
				{
					// put returns the same object, so survey_id is added in place to the page
					// inside details.
					JSONObject page = pages.getJSONObject(p).put("survey_id", surveyId);
					addRow(modRows, PAGES, page);
					JSONArray questions = page.optJSONArray("questions");
					for(int q = 0; questions != null && q < questions.length(); q++)
					{
						// The question carries survey_id and page_id, and addOptions copies
						// survey_id from it to each option.
						JSONObject question = questions.getJSONObject(q).put("survey_id", surveyId).put("page_id", page.optString("id"));
						addRow(modRows, QUESTIONS, question);
						JSONObject answers = question.optJSONObject("answers");
						addOptions(modRows, CHOICES, answers == null ? null : answers.optJSONArray("choices"), question);
						addOptions(modRows, ROWS, answers == null ? null : answers.optJSONArray("rows"), question);
						addOptions(modRows, COLUMNS, answers == null ? null : answers.optJSONArray("cols"), question);
						// The other entry is a single object, so it is wrapped in a one-element
						// array for addOptions.
						if(answers != null && answers.optJSONObject("other") != null)
						{
							addOptions(modRows, OTHERS, new JSONArray().put(answers.getJSONObject("other")), question);
						}
					}
				}
				for(JSONObject collector : getAllPages("/v3/surveys/" + surveyId + "/collectors", accessToken, null))
				{
					addRow(modRows, COLLECTORS, collector.put("survey_id", surveyId));
				}
				// Without lastFetchTime every response is asked for; with it the string is sent as
				// given as start_modified_at, so only responses modified since then come back.
				HashMap<String, String> respParams = new HashMap<String, String>();
				if(lastFetchTime != null)
				{
					respParams.put("start_modified_at", lastFetchTime);
				}
				for(JSONObject respondent : getAllPages("/v3/surveys/" + surveyId + "/responses/bulk", accessToken, respParams))
				{
					addRow(modRows, RESPONDENTS, respondent.put("survey_id", surveyId));
					// The respondent's id is listed whether or not Respondents or Responses is
					// among the running modules.
					modIds.println(new String[]{respondent.optString("id")});
					addResponses(modRows, respondent, surveyId);
				}
				for(Map.Entry<String, ArrayList<JSONObject>> rows : modRows.entrySet())
				{
					// Rows of a module missing from either map are built and dropped; a module
					// with no rows for the survey gets no file, while Surveys always has one row.
					if(modVsFileDirMap.containsKey(rows.getKey()) && runningMods.containsKey(rows.getKey()))
					{
						// Each module's value is a directory holding one <surveyId>.csv, and
						// writeRows overwrites it, so a rerun replaces that survey's file.
						writeRows(rows.getKey(), rows.getValue(), new File(modVsFileDirMap.get(rows.getKey()), surveyId + ".csv"));
					}
				}
			}
		}
	}

	private static ArrayList<JSONObject> getAllPages(String path, String accessToken, HashMap<String, String> params) throws Exception
	{
		ArrayList<JSONObject> records = new ArrayList<JSONObject>();
		// Copies the caller's params, so adding per_page and page never changes the caller's map.
		HashMap<String, String> pageParams = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		pageParams.put("per_page", String.valueOf(MAX_COUNT_PER_PAGE));
		for(int page = 1; ; page++)
		{
			pageParams.put("page", String.valueOf(page));
			JSONArray data = new JSONObject(get(path, accessToken, pageParams)).getJSONArray("data");
			for(int i = 0; i < data.length(); i++)
			{
				records.add(data.getJSONObject(i));
			}
			// Same short-page rule as getAllSurveys; every record of every page is held in memory
			// until returned.
			if(data.length() < MAX_COUNT_PER_PAGE)
			{
				return records;
			}
		}
	}

	private static void addOptions(HashMap<String, ArrayList<JSONObject>> modRows, String mod, JSONArray options, JSONObject question)
	{
		// A null options array adds nothing; each option gets the question's survey_id and id, so
		// the question must already carry survey_id.
		for(int i = 0; options != null && i < options.length(); i++)
		{
			addRow(modRows, mod, options.getJSONObject(i).put("survey_id", question.optString("survey_id")).put("question_id", question.optString("id")));
		}
	}

	/**
	 * One row per answer of the respondent, with the respondent, survey, page and question ids.
	 */
	private static void addResponses(HashMap<String, ArrayList<JSONObject>> modRows, JSONObject respondent, String surveyId)
	{
		// Walks pages, then questions, then answers; a question without answers adds no row, and a
		// respondent with two pages of one question holding three answers each adds six rows.
		JSONArray pages = respondent.optJSONArray("pages");
		for(int p = 0; pages != null && p < pages.length(); p++)
		{
			JSONArray questions = pages.getJSONObject(p).optJSONArray("questions");
			for(int q = 0; questions != null && q < questions.length(); q++)
			{
				JSONObject question = questions.getJSONObject(q);
				JSONArray answers = question.optJSONArray("answers");
				for(int a = 0; answers != null && a < answers.length(); a++)
				{
					JSONObject answer = answers.getJSONObject(a);
					// Each answer object is changed in place to carry the respondent, survey, page
					// and question ids.
					answer.put("respondent_id", respondent.optString("id")).put("survey_id", surveyId).put("page_id", pages.getJSONObject(p).optString("id")).put("question_id", question.optString("id"));
					addRow(modRows, RESPONSES, answer);
				}
			}
		}
	}

	private static void addRow(HashMap<String, ArrayList<JSONObject>> modRows, String mod, JSONObject row)
	{
		// Creates the module's list on its first row; rows keep the order they were added.
		modRows.computeIfAbsent(mod, m -> new ArrayList<JSONObject>()).add(row);
	}

	private static void writeRows(String mod, ArrayList<JSONObject> rows, File file) throws Exception
	{
		// mod must have defaults in MOD_VS_DEFAULT_COLS, else the loop below fails with a
		// NullPointerException; mkdirs makes the module directory if it is missing.
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = MOD_VS_DEFAULT_COLS.get(mod);
		file.getParentFile().mkdirs();
		try(Writer writer = new FileWriter(file))
		{
			CSVPrinter printer = new CSVPrinter(writer);
			ArrayList<String> header = new ArrayList<String>();
			for(JSONDefaultLoader.Field field : fields.values())
			{
				header.add(field.getStringVal("displayName"));
			}
			printer.println(header.toArray(new String[0]));
			for(JSONObject row : rows)
			{
				for(Map.Entry<String, JSONDefaultLoader.Field> field : fields.entrySet())
				{
					String value = getValue(row, field.getKey());
					// A date such as 10:00:00+05:30 is parsed to an instant and written as
					// 04:30:00 GMT in SM_DATETIME_FORMAT; an empty value stays empty.
					if(isDate(field.getValue()) && !value.isEmpty())
					{
						SimpleDateFormat sdf = new SimpleDateFormat(SM_DATETIME_FORMAT);
						sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
						value = sdf.format(new Date(parseTime(value)));
					}
					printer.print(value);
				}
				printer.println();
			}
		}
	}

	private static String getValue(JSONObject row, String path)
	{
		// For path "a->b" on {"a":{"b":5}} the result is "5"; a missing key, a JSON null or a step
		// into a non-object gives "", and an array is written as its JSON text.
		String[] keys = path.split("->");
		Object value = row;
		for(String key : keys)
		{
			if(!(value instanceof JSONObject) || !((JSONObject) value).has(key) || ((JSONObject) value).isNull(key))
			{
				return "";
			}
			value = ((JSONObject) value).get(key);
		}
		return String.valueOf(value);
	}

	private static boolean isDate(JSONDefaultLoader.Field field)
	{
		// A missing type counts as not a date.
		Long type = field.getLongVal("type");
		return ZDBUserDefinedTypeAPI.DATE.equals(type) || ZDBUserDefinedTypeAPI.DATE_AS_DATE.equals(type);
	}

	/**
	 * Column names, types and formats of the module's CSV columns, in field order.
	 */
	@SuppressWarnings("unchecked")
	public static void addFieldInfoInImpConfig(ImportConfig ic, String mod)
	{
		// The six lists are replaced, so the config describes only this module, and entries are
		// added in the same field order as the CSV columns, entry i describing column i.
		ic.fieldNames = new ArrayList();
		ic.dataTypes = new ArrayList();
		ic.currencyCountry = new ArrayList();
		ic.crmConfig = new ArrayList();
		ic.geoDataTypes = new ArrayList();
		ic.showCurrencySymbol = new ArrayList();
		for(JSONDefaultLoader.Field field : MOD_VS_DEFAULT_COLS.get(mod).values())
		{
			boolean isDate = isDate(field);
			ic.fieldNames.add(field.getStringVal("displayName"));
			ic.dataTypes.add(field.getLongVal("type"));
			ic.currencyCountry.add(ZDBSheetFormat.DEFAULT_CURRENCY_INFO);
			// Date fields get SM_DATETIME_FORMAT in the first two slots and others null; the sixth
			// slot is the negation of the field's isHidden flag, which defaults to false.
			ic.crmConfig.add(new Object[]{isDate ? SM_DATETIME_FORMAT : null, isDate ? SM_DATETIME_FORMAT : null, 2, true, isDate, !field.getBooleanVal("isHidden", false), null});
			ic.geoDataTypes.add(-1);
			ic.showCurrencySymbol.add(true);
		}
	}

	// ---- stored connection and survey selection ----

	public static void insertSMConnInfo(long connDBInfoId, String encAccessToken, String emailId, boolean addNewSurveysByDef) throws Exception
	{
		// The token is stored as passed, so the caller must pass it encrypted;
		// ZRSMDBInfo.getAccessToken decrypts it on reading.
		String sql = SQLQueryAPI.getSQLString("ZDBInsSMConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"EMAILID", emailId}, {"ADDNEWSURVEYSBYDEFAULT", addNewSurveysByDef}, {"ENCRYPTED_ACCESSTOKEN", encAccessToken}});
		// Joins the caller's transaction when there is one, else runs in its own.
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void updateSMConnInfo(long connDBInfoId, String encAccessToken, String emailId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBUpdSMConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"EMAILID", emailId}, {"ENCRYPTED_ACCESSTOKEN", encAccessToken}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void updateAddNewSurveysByDef(long connDBInfoId, boolean addNewSurveysByDef) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBUpdSMAddSurveysByDef", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"ADDNEWSURVEYSBYDEFAULT", addNewSurveysByDef}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void insertSMImpSurveys(long connDBInfoId, JSONArray surveyIds, int status) throws Exception
	{
		// Stores in the caller's transaction, or one of its own when there is none.
		insertSMImpSurveys(connDBInfoId, surveyIds, status, false);
	}

	/**
	 * inNewTxn stores the surveys in a transaction of their own, kept whatever happens to the
	 * caller's.
	 */
	public static void insertSMImpSurveys(long connDBInfoId, JSONArray surveyIds, int status, boolean inNewTxn) throws Exception
	{
		ArrayList<Object[]> surveyInfo = new ArrayList<Object[]>();
		for(int i = 0; i < surveyIds.length(); i++)
		{
			// Each row is {CONNDBINFOID, SURVEYID, STATUS}, with one status for every survey of
			// the array.
			surveyInfo.add(new Object[]{connDBInfoId, surveyIds.getString(i), status});
		}
		insertSMImpSurveys(connDBInfoId, surveyInfo, inNewTxn);
	}

	/**
	 * surveyInfo rows are {CONNDBINFOID, SURVEYID, STATUS}.
	 */
	public static void insertSMImpSurveys(Long connDBInfoId, List<Object[]> surveyInfo, boolean inNewTxn) throws Exception
	{
		// An empty list runs no statement.
		if(surveyInfo.isEmpty())
		{
			return;
		}
		String sql = SQLQueryAPI.getSQLString("ZDBInsSMImpSurveys", new Object[][]{{"SURVEYINFO", surveyInfo}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(inNewTxn ? TransactionOption.NEW_TXN_SUSPEND_IFEXISTING : TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void updateSMImpSurveysStatus(long connDBInfoId, List<String> surveyIds, int status) throws Exception
	{
		// An empty list runs no statement and changes nothing.
		if(surveyIds.isEmpty())
		{
			return;
		}
		String sql = SQLQueryAPI.getSQLString("ZDBUpdSMImpSurveysStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"SURVEYIDS", surveyIds.toArray()}, {"STATUS", status}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static void removeSMSurveyIds(long connDBInfoId, List<String> surveyIds) throws Exception
	{
		// An empty list runs no statement and removes nothing.
		if(surveyIds.isEmpty())
		{
			return;
		}
		String sql = SQLQueryAPI.getSQLString("ZDBDelSMImpSurveyIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"SURVEYIDS", surveyIds.toArray()}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static HashMap<Integer, ArrayList<String>> getStatusVsSurveysMap(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetSMImpSurveyIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		HashMap<Integer, ArrayList<String>> statusVsSurveys = new HashMap<Integer, ArrayList<String>>();
		for(Object[] survey : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId)))
		{
			// Groups survey ids by stored STATUS, so rows {a,0}, {b,1}, {c,0} give {0:[a,c],
			// 1:[b]}; a status with no surveys has no key and get returns null for it.
			statusVsSurveys.computeIfAbsent(((Number) survey[1]).intValue(), s -> new ArrayList<String>()).add(String.valueOf(survey[0]));
		}
		return statusVsSurveys;
	}

	/**
	 * An account is imported once per workspace.
	 */
	public static void checkIfAccImportedInDB(long dbId, String emailId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForSMAccInDB", new Object[][]{{"DBID", dbId}, {"EMAILID", emailId}});
		List<?> connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
		// Any row for this email in the workspace means the account already has a connection
		// there, and the error carries the email.
		if(connDBInfoIds != null && !connDBInfoIds.isEmpty())
		{
			throw new ZDBException(ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB, new Object[]{emailId}, null);
		}
	}
}
