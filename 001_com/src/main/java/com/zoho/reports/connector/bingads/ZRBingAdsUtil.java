/*
 * Helpers of the Bing Ads connector: the SOAP calls to the Bing Ads services (customer
 * management, reporting and bulk download), the OAuth token calls, and the bookkeeping of the
 * asynchronous requests in ZRBingAdsDownloadInfo (CONNMODINFOID, REQUESTID, STATUS, FROMDATE,
 * TODATE, CREATEDTIME). A request row moves from 0 (submitted) to 2 (polled as done), 1 (file
 * downloaded) and 3 (imported).
 * Module definitions (JSON defaults) name, besides templateName, pollService, pollAction and
 * downloadVariavble: "service" and "action" (where and how the request is submitted),
 * "reportType" (report requests, e.g. AccountPerformanceReport) or "downloadEntity" (bulk
 * downloads, e.g. Campaigns), and "pkColumn" (the key column of parent tables). Fields may carry
 * "isDimension".
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.io.FileUtils;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ZRBingAdsUtil implements ZRBingAdsConstants, ZRBingAdsErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRBingAdsUtil.class.getName());
	/**
	 * Holds one row per submitted request; every read below narrows it by CONNMODINFOID.
	 */
	private static final String DOWNLOAD_TABLE = "ZRBingAdsDownloadInfo";
	/**
	 * Name space of the GetUser and GetAccountsInfo elements, in both the header and the body.
	 */
	private static final String CUSTOMER_NAMESPACE = "https://bingads.microsoft.com/Customer/v12";

	/**
	 * Module vs the display name of its key column, the match column of update imports.
	 */
	public static final Map<String, String> MOD_VS_PKCOL;

	/**
	 * Runs once at class load; if the definitions can't be loaded the failure is only logged and
	 * MOD_VS_PKCOL stays an empty unmodifiable map, so the class still initialises.
	 */
	static
	{
		Map<String, String> pkCols = new HashMap<String, String>();
		try
		{
			for(Map.Entry<String, JSONDefaultLoader.Module> entry : getModules().entrySet())
			{
				pkCols.put(entry.getKey(), entry.getValue().getStringVal("pkColumn"));
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "Bing Ads module definitions could not be loaded: {0}", e.getMessage());
		}
		MOD_VS_PKCOL = Collections.unmodifiableMap(pkCols);
	}

	/**
	 * Asks ZRBingAdsCommonInfo on each call rather than caching; every lookup below by module id
	 * goes through it.
	 */
	static Map<String, JSONDefaultLoader.Module> getModules() throws Exception
	{
		return ZRBingAdsCommonInfo.getInstance().getModuleDetails(ConnectorService.BINGADS.getService());
	}

	/**
	 * One SOAP call: the service URL, the envelope (header and body) and the action.
	 */
	public static class ZRBingAdsURLHolder
	{
		public String url;
		/**
		 * Start and end of a report window, set only by getModuleFetchBatchURL for report
		 * requests; null for bulk downloads.
		 */
		public Long startDate;
		public Long toDate;
		Document doc;
		String action;

		/**
		 * The envelope becomes the document element of doc, which a DOM document can hold only
		 * once, so each holder needs a fresh document, as every caller here makes with
		 * getDocumentBuilder(null).
		 */
		public ZRBingAdsURLHolder(String url, Element header, Element body, Document doc, String action)
		{
			this.url = url;
			this.doc = doc;
			this.action = action;
			Element envelope = doc.createElementNS(BINGADS_ENVOLOPE_NAMESPACE, "s:Envelope");
			envelope.appendChild(header);
			Element bodyElement = doc.createElementNS(BINGADS_ENVOLOPE_NAMESPACE, "s:Body");
			bodyElement.appendChild(body);
			envelope.appendChild(bodyElement);
			doc.appendChild(envelope);
		}

		/**
		 * Serialises the whole document, so the text is exactly the envelope built in the
		 * constructor.
		 */
		public String getPostBodyXMLAsString() throws Exception
		{
			StringWriter writer = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		}

		public Map<String, String> getRequestParameters()
		{
			// The SOAPAction header is the only one; getPostResponse sends these as HTTP headers
			// and logs SOAPAction on failure.
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("SOAPAction", action);
			return headers;
		}
	}

	/**
	 * A new empty document, or the given XML parsed without name spaces (elements keep their
	 * prefixed names, as "a:AccountInfo").
	 */
	public static Document getDocumentBuilder(String xml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Only the building path is name space aware, so requests carry real name spaces while
		// lookups in answers must match the literal prefix the server used.
		if(xml == null)
		{
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().newDocument();
		}
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static String getDeveloperToken()
	{
		return ZDBGlobalSettings.get(BINGADS_DEVELOPER_TOKEN);
	}

	/**
	 * A null text leaves the element empty, for containers and nil markers; the child is returned
	 * so calls can nest to build a path in one expression.
	 */
	static Element addChild(Document doc, Element parent, String namespace, String name, String text)
	{
		Element child = doc.createElementNS(namespace, name);
		if(text != null)
		{
			child.setTextContent(text);
		}
		parent.appendChild(child);
		return child;
	}

	/**
	 * The SOAP header with the action, the tokens and, when given, the account and customer.
	 */
	public static Element getHeader(String accessToken, String developerToken, Document doc, String action, String namespace, String accountId, String userId)
	{
		// Children are written in a fixed order, action, token, account, customer, developer
		// token, and a null action, account or user id is simply left out.
		Element header = doc.createElementNS(BINGADS_ENVOLOPE_NAMESPACE, "s:Header");
		if(action != null)
		{
			addChild(doc, header, namespace, "Action", action);
		}
		addChild(doc, header, namespace, "AuthenticationToken", accessToken);
		if(accountId != null)
		{
			addChild(doc, header, namespace, "CustomerAccountId", accountId);
		}
		if(userId != null)
		{
			addChild(doc, header, namespace, "CustomerId", userId);
		}
		addChild(doc, header, namespace, "DeveloperToken", developerToken);
		return header;
	}

	public static Element getPollBody(Document doc, String namespace, String requestId, String action)
	{
		Element body = doc.createElementNS(namespace, action + "Request");
		// Bulk polls name the id RequestId and report polls ReportRequestId; the body element is
		// the action plus "Request".
		addChild(doc, body, namespace, BINGADS_BULK_SERVICE_ACTION.equals(action) ? "RequestId" : "ReportRequestId", requestId);
		return body;
	}

	public static Element getUserInfoBody(Document doc, String namespace)
	{
		Element body = doc.createElementNS(namespace, "GetUserRequest");
		// UserId is sent as an explicit nil, so GetUser answers for the user the token belongs to.
		addChild(doc, body, namespace, "UserId", null).setAttributeNS(BINGADS_SCHEMA_NAMEPACE, "i:nil", "true");
		return body;
	}

	/**
	 * Posts a SOAP envelope. Call rate faults fail with BINGADS_INC_APILIMIT_EXCEEDED, refused
	 * tokens with BINGADS_UNAUTHORISED_ACCESS, other faults with BINGADS_BAD_REQUEST and a timed out
	 * call with BINGADS_TIMEOUT_EXCEPTION.
	 */
	public static String getPostResponse(String url, Map<String, String> urlParams, String body, Map<String, String> headers, Connector conn, ZDBRequest req) throws Exception
	{
		TargetURL target = new TargetURL(url, TargetURL.Method.POST);
		if(urlParams != null)
		{
			for(Map.Entry<String, String> param : urlParams.entrySet())
			{
				target.addParam(param.getKey(), param.getValue(), false, true, false);
			}
		}
		// TargetURL only builds the address here, with urlParams in its query; the request itself
		// is sent by the client below.
		HttpPost post = new HttpPost(target.getFullURI());
		// Read time-out from the setting bingads.read.timeout, 300000 ms (five minutes) when
		// unset; a non-numeric setting throws NumberFormatException.
		post.setConfig(RequestConfig.custom().setSocketTimeout(Integer.parseInt(ZDBGlobalSettings.get("bingads.read.timeout", "300000"))).build());
		for(Map.Entry<String, String> header : headers.entrySet())
		{
			post.addHeader(header.getKey(), header.getValue());
		}
		post.setEntity(new StringEntity(body, ContentType.create("text/xml", "UTF-8")));
		// createSystem honours the JVM's proxy and network properties; client and response are
		// closed on every path.
		try(CloseableHttpClient client = HttpClients.createSystem(); CloseableHttpResponse resp = client.execute(post))
		{
			int status = resp.getStatusLine().getStatusCode();
			String response = EntityUtils.toString(resp.getEntity(), "UTF-8");
			if(status == 200)
			{
				return response;
			}
			LOGGER.log(Level.INFO, "Bing Ads call {0} for connector {1} failed with status {2} :: {3}", new Object[]{headers.get("SOAPAction"), conn != null && conn.dbInfo != null ? conn.dbInfo.connectorDBInfoId : null, status, response});
			// The checks run in this order, so a 401 whose body names a call rate fault is
			// reported as the API limit, not as an unauthorised token.
			if(response.contains("CallRateExceeded") || response.contains("<Code>117</Code>"))
			{
				throw new ZDBException(BINGADS_INC_APILIMIT_EXCEEDED, null, null, response);
			}
			if(status == 401 || response.contains("AuthenticationTokenExpired") || response.contains("InvalidCredentials"))
			{
				throw new ZDBException(BINGADS_UNAUTHORISED_ACCESS, null, null, response);
			}
			throw new ZDBException(BINGADS_BAD_REQUEST, null, null, response);
		}
		catch(SocketTimeoutException e)
		{
			throw new ZDBException(BINGADS_TIMEOUT_EXCEPTION, null, e, url);
		}
	}

	/**
	 * The GetAccountsInfo answer of the token's user (of the customer, when given).
	 */
	public static String getAccountInfoDetails(String accessToken, String userId, String customerId, ZDBRequest req) throws Exception
	{
		Document doc = getDocumentBuilder(null);
		Element body = doc.createElementNS(CUSTOMER_NAMESPACE, "GetAccountsInfoRequest");
		// Without customerId the request body is empty and the answer covers every account the
		// token's user sees.
		if(customerId != null)
		{
			addChild(doc, body, CUSTOMER_NAMESPACE, "CustomerId", customerId);
		}
		ZRBingAdsURLHolder holder = new ZRBingAdsURLHolder(BINGADS_CUSTOMER_MANAGEMENT_SRVC, getHeader(accessToken, getDeveloperToken(), doc, "GetAccountsInfo", CUSTOMER_NAMESPACE, null, null), body, doc, "GetAccountsInfo");
		return getPostResponse(holder.url, null, holder.getPostBodyXMLAsString(), holder.getRequestParameters(), null, req);
	}

	static String[] getUser(String accessToken, ZDBRequest req) throws Exception
	{
		Document doc = getDocumentBuilder(null);
		ZRBingAdsURLHolder holder = new ZRBingAdsURLHolder(BINGADS_CUSTOMER_MANAGEMENT_SRVC, getHeader(accessToken, getDeveloperToken(), doc, "GetUser", CUSTOMER_NAMESPACE, null, null), getUserInfoBody(doc, CUSTOMER_NAMESPACE), doc, "GetUser");
		Document user = getDocumentBuilder(getPostResponse(holder.url, null, holder.getPostBodyXMLAsString(), holder.getRequestParameters(), null, req));
		Element userElement = (Element) user.getElementsByTagName("User").item(0);
		// The answer must hold a User element with a:Id and a:FirstName; the first of each is
		// taken, giving {id, first name}.
		return new String[]{userElement.getElementsByTagName("a:Id").item(0).getTextContent(), userElement.getElementsByTagName("a:FirstName").item(0).getTextContent()};
	}

	/**
	 * The token's user and accounts: {"userId", "userName", "accounts":[{"id", "name"}]}.
	 */
	public static JSONObject getAccountInfo(String accessToken, ZDBRequest req) throws Exception
	{
		// Two SOAP calls, GetUser then GetAccountsInfo; accounts keep the order of the answer.
		String[] user = getUser(accessToken, req);
		JSONArray accounts = new JSONArray();
		NodeList accountList = getDocumentBuilder(getAccountInfoDetails(accessToken, user[0], null, req)).getElementsByTagName("a:AccountInfo");
		for(int i = 0; i < accountList.getLength(); i++)
		{
			Element account = (Element) accountList.item(i);
			accounts.put(new JSONObject().put("id", account.getElementsByTagName("a:Id").item(0).getTextContent()).put("name", account.getElementsByTagName("a:Name").item(0).getTextContent()));
		}
		return new JSONObject().put("userId", user[0]).put("userName", user[1]).put("accounts", accounts);
	}

	/**
	 * {user id, user name} of the token's user when it still sees the account, else null.
	 */
	public static Object[] isValidUserToReAuth(String accessToken, String accountId, Connector conn, ZDBRequest req) throws Exception
	{
		JSONObject info = getAccountInfo(accessToken, req);
		JSONArray accounts = info.getJSONArray("accounts");
		for(int i = 0; i < accounts.length(); i++)
		{
			// Ids are compared as exact strings, so the stored account id must be in the same form
			// the service returns.
			if(accounts.getJSONObject(i).getString("id").equals(accountId))
			{
				return new Object[]{info.getString("userId"), info.getString("userName")};
			}
		}
		return null;
	}

	public static String getRedirectURL(String domainNameWithContext)
	{
		// getAccessToken rebuilds this same address from the request, and OAuth requires the code
		// exchange to send the redirect_uri used at authorisation, so both come from here.
		return domainNameWithContext + "/connector/bingads/ZRBingAdsRedirect.jsp";
	}

	public static String getUserAuthURL(String domainNameWithContext) throws Exception
	{
		// The redirect and scope are URL-encoded, the client id is added as it is; offline_access
		// asks for a refresh token alongside the access token.
		return BINGADS_OAUTH_URL + "?client_id=" + ZRBingAdsCommonInfo.getInstance().getConsumerKey(ConnectorService.BINGADS.getService()) + "&response_type=code&redirect_uri=" + URLEncoder.encode(getRedirectURL(domainNameWithContext), "UTF-8") + "&scope=" + URLEncoder.encode("https://ads.microsoft.com/msads.manage offline_access", "UTF-8");
	}

	static JSONObject getToken(String grantType, String grantKey, String grant, String redirectURL) throws Exception
	{
		String service = ConnectorService.BINGADS.getService();
		TargetURL url = new TargetURL(BINGADS_ACCESSTOKEN_URL, TargetURL.Method.POST);
		url.addParam("grant_type", grantType, false, false, false);
		url.addParam(grantKey, grant, true, false, false);
		url.addParam("client_id", ZRBingAdsCommonInfo.getInstance().getConsumerKey(service), false, false, false);
		url.addParam("client_secret", ZRBingAdsCommonInfo.getInstance().getConsumerSecret(service), true, false, false);
		if(redirectURL != null)
		{
			url.addParam("redirect_uri", redirectURL, false, false, false);
		}
		// Any status but 200, a refused refresh token included, fails as
		// BINGADS_UNAUTHORISED_ACCESS with the response body.
		int status = url.execute();
		if(status != 200)
		{
			throw new ZDBException(BINGADS_UNAUTHORISED_ACCESS, null, null, url.getResponseAsString());
		}
		return url.getResponseAsJSONObject();
	}

	/**
	 * Trades an authorisation code for the tokens.
	 */
	public static JSONObject getAccessToken(String code, ZDBRequest req) throws Exception
	{
		return getToken("authorization_code", "code", code, getRedirectURL(req.getServerURL() + req.getReportsContextName()));
	}

	public static JSONObject getAccessTokenFromRefreshToken(String refreshToken, ZDBRequest req, Connector conn) throws Exception
	{
		return getToken("refresh_token", "refresh_token", refreshToken, null);
	}

	public static boolean isQAModeEnabled(Long zuid)
	{
		// Both the global switch and the user's membership of the QA user list are required.
		return Boolean.parseBoolean(ZDBGlobalSettings.get(BINGADS_QA_TESTING_ENABLED, "false")) && ZDBGlobalSettings.isNewImplmn(zuid, BINGADS_QA_TESTING_USERS);
	}

	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> names = new ArrayList<String>();
		for(String mod : selModList)
		{
			// Names come in the order of selModList; every module must be in the definitions.
			names.add(getModules().get(mod).getStringVal("templateName"));
		}
		return names;
	}

	/**
	 * Field vs {uniqueId, dispName, dataType, csvDateFormat, geoRole} from the module's defaults.
	 */
	public static LinkedHashMap<String, JSONObject> getSysFieldsInfo(String module, ArrayList<String> fields) throws Exception
	{
		Map<String, JSONDefaultLoader.Field> defaults = ZRBingAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.BINGADS.getService()).get(module);
		LinkedHashMap<String, JSONObject> fieldsInfo = new LinkedHashMap<String, JSONObject>();
		for(String field : fields)
		{
			JSONDefaultLoader.Field attr = defaults.get(field);
			// Every field must be in the module's defaults; type is parsed as a long, and
			// csvDateFormat and geoRole fall back to BINGADS_DATE_FORMAT and "-1".
			fieldsInfo.put(field, new JSONObject().put("uniqueId", field).put("dispName", attr.getStringVal("displayName")).put("dataType", Long.parseLong(attr.getStringVal("type")))
					.put("csvDateFormat", attr.getStringVal("csvDateFormat", BINGADS_DATE_FORMAT)).put("geoRole", attr.getStringVal("geoRole", "-1")));
		}
		return fieldsInfo;
	}

	/**
	 * True when one of the deleted columns is a dimension, whose loss changes every row.
	 */
	public static boolean checkIfDimensionDeleted(String module, boolean isColDeleted, Collection<String> delColFields, int mode) throws Exception
	{
		if(!isColDeleted || delColFields == null)
		{
			return false;
		}
		Map<String, JSONDefaultLoader.Field> defaults = ZRBingAdsCommonInfo.getInstance().getModVsFldDet(ConnectorService.BINGADS.getService()).get(module);
		for(String field : delColFields)
		{
			// Fields missing from the defaults, or without isDimension, count as non-dimensions;
			// the first dimension found ends the search.
			if(defaults.get(field) != null && defaults.get(field).getBooleanVal("isDimension", false))
			{
				return true;
			}
		}
		return false;
	}

	static String formatDate(long time, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Formatted in GMT, so the text doesn't depend on the server's time zone.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date(time));
	}

	static void addDate(Document doc, Element parent, String namespace, String name, long time)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(time);
		Element date = addChild(doc, parent, namespace, name, null);
		addChild(doc, date, namespace, "Day", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		// Calendar.MONTH counts from 0, so January is written as Month 1; all three parts are
		// taken in GMT.
		addChild(doc, date, namespace, "Month", String.valueOf(cal.get(Calendar.MONTH) + 1));
		addChild(doc, date, namespace, "Year", String.valueOf(cal.get(Calendar.YEAR)));
	}

	/**
	 * The requests that fetch a module: one bulk download for parent tables, or one report request
	 * per window of "bingads.report.batch.days" days from fromDate to toDate (today when null).
	 * Null for modules that are not fetched asynchronously.
	 */
	public static ArrayList<ZRBingAdsURLHolder> getModuleFetchBatchURL(ZDBRequest req, String accId, String module, String accessToken, String userId, ArrayList<String> selFields, Long fromDate, Long toDate) throws Exception
	{
		JSONDefaultLoader.Module modDets = getModules().get(module);
		String action = modDets.getStringVal("action");
		// A module with no "action" yields null rather than an empty list.
		if(action == null)
		{
			return null;
		}
		// Bulk downloads, known by their pollAction, use the campaign management name space; every
		// other module the reporting one.
		String namespace = BINGADS_BULK_SERVICE_ACTION.equals(modDets.getStringVal("pollAction")) ? BINGADS_CAMPAIGN_MANAGEMENT_NAMESPACE : BINGADS_REPORT_NAMESPACE;
		ArrayList<ZRBingAdsURLHolder> urls = new ArrayList<ZRBingAdsURLHolder>();
		String reportType = modDets.getStringVal("reportType");
		if(reportType == null)
		{
			// Without a reportType the module is one bulk download of the whole account's entity
			// data, with no date range, so its holder keeps startDate and toDate null.
			Document doc = getDocumentBuilder(null);
			Element body = doc.createElementNS(namespace, action + "Request");
			addChild(doc, addChild(doc, body, namespace, "AccountIds", null), BING_ADS_ARRAY_NAMESPACE, "a1:long", accId);
			addChild(doc, body, namespace, "DataScope", "EntityData");
			addChild(doc, addChild(doc, body, namespace, "DownloadEntities", null), namespace, "DownloadEntity", modDets.getStringVal("downloadEntity"));
			addChild(doc, body, namespace, "DownloadFileType", "Csv");
			addChild(doc, body, namespace, "FormatVersion", "6.0");
			urls.add(new ZRBingAdsURLHolder(modDets.getStringVal("service"), getHeader(accessToken, getDeveloperToken(), doc, action, namespace, accId, userId), body, doc, action));
			return urls;
		}
		long day = 24L * 60 * 60 * 1000;
		long end = toDate != null ? toDate : System.currentTimeMillis();
		long window = Long.parseLong(ZDBGlobalSettings.get("bingads.report.batch.days", "90")) * day;
		// The loop steps window plus one day, so windows share no day: with the default of 90
		// days, a range from day 0 to day 200 gives windows 0 to 90, 91 to 181 and 182 to 200.
		// fromDate must not be null, and a fromDate after the end gives an empty list.
		for(long start = fromDate; start <= end; start += window + day)
		{
			long stop = Math.min(start + window, end);
			Document doc = getDocumentBuilder(null);
			Element body = doc.createElementNS(namespace, action + "Request");
			Element report = addChild(doc, body, namespace, "ReportRequest", null);
			// The type attribute picks the concrete report as reportType plus "Request", and each
			// selected field becomes a reportType plus "Column" element.
			report.setAttributeNS(BINGADS_SCHEMA_NAMEPACE, "i:type", reportType + "Request");
			addChild(doc, report, namespace, "Format", "Csv");
			addChild(doc, report, namespace, "ReportName", module);
			// Daily rows are asked for, including data the service has not yet completed.
			addChild(doc, report, namespace, "ReturnOnlyCompleteData", "false");
			addChild(doc, report, namespace, "Aggregation", "Daily");
			Element columns = addChild(doc, report, namespace, "Columns", null);
			for(String field : selFields)
			{
				addChild(doc, columns, namespace, reportType + "Column", field);
			}
			addChild(doc, addChild(doc, addChild(doc, report, namespace, "Scope", null), namespace, "AccountIds", null), BING_ADS_ARRAY_NAMESPACE, "a1:long", accId);
			Element time = addChild(doc, report, namespace, "Time", null);
			addDate(doc, time, namespace, "CustomDateRangeEnd", stop);
			addDate(doc, time, namespace, "CustomDateRangeStart", start);
			ZRBingAdsURLHolder holder = new ZRBingAdsURLHolder(modDets.getStringVal("service"), getHeader(accessToken, getDeveloperToken(), doc, action, namespace, accId, userId), body, doc, action);
			holder.startDate = start;
			holder.toDate = stop;
			urls.add(holder);
		}
		return urls;
	}

	/**
	 * Stores the submitted requests: {connModInfoId, request id, status, from date, to date,
	 * submit time}.
	 */
	public static void insertIntoZRBingAdsDownloadInfo(long connDBInfoId, ArrayList<Object[]> requests) throws Exception
	{
		// An empty list writes nothing; each array must follow the javadoc's order, since values
		// are set by position.
		if(requests.isEmpty())
		{
			return;
		}
		DataObject data = DataAccess.constructDataObject();
		for(Object[] request : requests)
		{
			Row row = new Row(DOWNLOAD_TABLE);
			row.set("CONNMODINFOID", request[0]);
			row.set("REQUESTID", request[1]);
			row.set("STATUS", request[2]);
			row.set("FROMDATE", request[3]);
			row.set("TODATE", request[4]);
			row.set("CREATEDTIME", request[5]);
			data.addRow(row);
		}
		DataAccess.add(data);
		LOGGER.log(Level.INFO, "Bing Ads :: {0} requests stored for connector {1}", new Object[]{requests.size(), connDBInfoId});
	}

	static Date toDate(Object value) throws Exception
	{
		// Null and Date values, Timestamps included, pass through; text longer than 10 characters,
		// the length of yyyy-MM-dd, is read with a time of day, and both patterns use the server's
		// default time zone.
		if(value == null || value instanceof Date)
		{
			return (Date) value;
		}
		return new SimpleDateFormat(String.valueOf(value).length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(String.valueOf(value));
	}

	/**
	 * The stored range of a request split in two halves: {from1, to1, from2, to2}. A one-day range
	 * gives two halves that start on the same day.
	 */
	static Date[] splitRange(Object fromValue, Object toValue) throws Exception
	{
		Date from = toDate(fromValue), to = toDate(toValue);
		if(from == null || to == null)
		{
			// Either end missing gives four nulls instead of failing.
			return new Date[4];
		}
		long day = 24L * 60 * 60 * 1000;
		// Whole days, truncated: for from day 0 and to day 9, days is 9, to1 is day 4 and the
		// second half runs from day 5 to day 9; a range under one day gives {from, from, from,
		// to}.
		long days = (to.getTime() - from.getTime()) / day;
		Date to1 = new Date(from.getTime() + (days / 2) * day);
		return new Date[]{from, to1, days == 0 ? from : new Date(to1.getTime() + day), to};
	}

	static Iterator<Row> getRequestRows(long connModInfoId, Criteria extra) throws Exception
	{
		Criteria crit = new Criteria(new Column(DOWNLOAD_TABLE, "CONNMODINFOID"), connModInfoId, 0);
		// extra, when given, is ANDed with the module filter; rows come from one fresh read of the
		// table.
		return DataAccess.get(DOWNLOAD_TABLE, extra == null ? crit : crit.and(extra)).getRows(DOWNLOAD_TABLE);
	}

	/**
	 * The connector's requests in the given status: {connModInfoId, request id, status, module,
	 * from1, to1, from2, to2, seconds since submission}.
	 */
	public static ArrayList<Object[]> getAllrequestIds(long connDBInfoId, int status) throws Exception
	{
		ArrayList<Object[]> requests = new ArrayList<Object[]>();
		// Each module of the connector is read in turn; mod[0] serves as its module info id and
		// mod[4] as its module, per the layout in the javadoc.
		for(Object[] mod : ConnectorUtil.getConnModDetailsAsStr(connDBInfoId).values())
		{
			Iterator<Row> rows = getRequestRows((Long) mod[0], new Criteria(new Column(DOWNLOAD_TABLE, "STATUS"), status, 0));
			while(rows.hasNext())
			{
				Row row = rows.next();
				Date[] range = splitRange(row.get("FROMDATE"), row.get("TODATE"));
				Date created = toDate(row.get("CREATEDTIME"));
				// Age in whole seconds from now; a row without CREATEDTIME reports 0.
				requests.add(new Object[]{mod[0], row.get("REQUESTID"), status, mod[4], range[0], range[1], range[2], range[3], created == null ? 0L : (System.currentTimeMillis() - created.getTime()) / 1000});
			}
		}
		return requests;
	}

	/**
	 * {request id, from1, to1, from2, to2} of the given requests of a module.
	 */
	public static ArrayList<Object[]> getReqIdsMeta(long connModInfoId, ArrayList<String> reqIds) throws Exception
	{
		ArrayList<Object[]> meta = new ArrayList<Object[]>();
		Iterator<Row> rows = getRequestRows(connModInfoId, null);
		while(rows.hasNext())
		{
			Row row = rows.next();
			// Stored ids are compared through String.valueOf, so numeric and text ids both match
			// the strings in reqIds.
			if(reqIds.contains(String.valueOf(row.get("REQUESTID"))))
			{
				Date[] range = splitRange(row.get("FROMDATE"), row.get("TODATE"));
				meta.add(new Object[]{row.get("REQUESTID"), range[0], range[1], range[2], range[3]});
			}
		}
		return meta;
	}

	public static void deleteAllRunIdsDowloadInfo(long connDBInfoId) throws Exception
	{
		// The named queries below take their parameters as {name, value} pairs.
		SQLQueryAPI.executeUpdate("ZRBingAdsDeleteAllRunIds", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
	}

	public static void deleteRunIdsDowloadInfo(long connModInfoId, String requestId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZRBingAdsDeleteRunIdsDownloadInfo", new Object[][]{{"REQUESTID", requestId}, {"CONNMODINFOID", connModInfoId}}, null);
	}

	public static void updateDowloadInfo(long connModInfoId, String requestId, int status) throws Exception
	{
		// Moves one request to a new status, matched by both request id and module.
		SQLQueryAPI.executeUpdate("ZRBingAdsUpdateDownloadInfo", new Object[][]{{"STATUS", status}, {"REQUESTID", requestId}, {"CONNMODINFOID", connModInfoId}}, null);
	}

	/**
	 * Marks the module's downloaded requests as imported.
	 */
	public static void updateImpstatus(long connModInfoId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZRBingAdsUpdAllDownloadedRunIds", new Object[][]{{"UPDSTATUS", BINGADS_ACT_MOD_RUNIMPORT_COMPLETED}, {"CONNMODINFOID", connModInfoId}, {"STATUS", BINGADS_ACT_MOD_RUNDOWNLOAD_COMPLETED}}, null);
	}

	public static void insertIntoZRBingAdsConnInfo(long connDBInfoId, String userName, String userId, String refreshToken, int fetchPeriod, String accountId) throws Exception
	{
		DataObject data = DataAccess.constructDataObject();
		Row row = new Row("ZRBingAdsConnInfo");
		row.set("CONNDBINFOID", connDBInfoId);
		row.set("USERNAME", userName);
		row.set("USERID", userId);
		// The refresh token is stored encrypted with EARUtil.
		row.set("REFRESHTOKEN", EARUtil.encrypt(refreshToken));
		row.set("ACCOUNTID", accountId);
		data.addRow(row);
		DataAccess.add(data);
		LOGGER.log(Level.INFO, "Bing Ads connection {0} stored for account {1}, fetching {2} months", new Object[]{connDBInfoId, accountId, fetchPeriod});
	}

	/**
	 * Stores a new refresh token (given decrypted).
	 */
	public static void updRefreshToken(String refreshToken, long connDBInfoId) throws Exception
	{
		// Encrypts the given plain token, whereas updateZRFBAdsConnInfo below stores its token as
		// given.
		SQLQueryAPI.executeUpdate("ZDBUpdRefreshToken", new Object[][]{{"REFRESHTOKEN", EARUtil.encrypt(refreshToken)}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * Stores the user and the refresh token (given encrypted) of a connection.
	 */
	public static void updateZRFBAdsConnInfo(long connDBInfoId, String userName, String userId, String refreshToken) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdBingAdsConnInfo", new Object[][]{{"USERNAME", userName}, {"USERID", userId}, {"REFRESHTOKEN", refreshToken}, {"CONNDBINFOID", connDBInfoId}}, null);
	}

	/**
	 * {CONNDBINFOID, CLIENTNAME} of a connection of the database that imports the account, or null.
	 */
	public static Object[] checkIfAccImportedInDB(Long dbId, String accountId) throws Exception
	{
		// Only the first result row is returned.
		return SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetConnDBIdForAccInBingAdsDB", new Object[][]{{"ACCOUNTID", accountId}, {"DBID", dbId}}), null);
	}

	/**
	 * Accounts are read directly; other modules only when some of their requests are done.
	 */
	public static boolean checkIfToBeDownloaded(ZRBingAdsModuleInfo modInfo) throws Exception
	{
		if(BINGADS_ACCOUNTS.equals(modInfo.getModuleString()))
		{
			return true;
		}
		// True once at least one of the module's requests has been polled as done (status 2),
		// without waiting for the rest.
		return getRequestRows(modInfo.getModuleInfoId(), new Criteria(new Column(DOWNLOAD_TABLE, "STATUS"), BINGADS_ACT_MOD_RUNPOLL_SUCCESS, 0)).hasNext();
	}

	/**
	 * Writes the accounts the user sees, one row each, with the selected fields read from the
	 * account elements of the same name.
	 */
	public static void parseAccoutDetails(String accessToken, String userId, ZRBingAdsModuleInfo modInfo, Connector conn, ZDBRequest req) throws Exception
	{
		NodeList accounts = getDocumentBuilder(getAccountInfoDetails(accessToken, userId, null, req)).getElementsByTagName("a:AccountInfo");
		for(int i = 0; i < accounts.getLength(); i++)
		{
			Element account = (Element) accounts.item(i);
			CSVPrinter writer = modInfo.getFileWriter();
			for(String field : modInfo.usrSelFields)
			{
				// Each selected field is read from the account's child element of the same name
				// under the "a:" prefix; a missing one writes an empty cell, so every row has one
				// cell per selected field.
				NodeList value = account.getElementsByTagName("a:" + field);
				writer.print(value.getLength() > 0 ? value.item(0).getTextContent() : "");
			}
			writer.println();
			modInfo.IncRowCount();
		}
		modInfo.closeWriters();
		// A module not yet started becomes imported; any other status becomes sync.
		modInfo.setDownloadStatus(modInfo.getDownloadSatus() == MOD_NOT_INITIATE_STATUS ? MOD_IMPORTED_STATUS : MOD_SYNC_STATUS);
	}

	/**
	 * Downloads the files of the module's finished requests into the module's files, in the
	 * selected fields' order. A request whose file cannot be had is kept for a retry. The module
	 * is done (200 initial, 500 sync) once no request is pending, else it stays in progress (800
	 * for a full fetch, 100 otherwise).
	 */
	public static void fetchAndWriteFullData(ZDBRequest req, ZRBingAdsConnector conn, int mode, ZRBingAdsModuleInfo modInfo, int importMode, boolean isFullFetch, Long zuid) throws Exception
	{
		JSONDefaultLoader.Module modDets = getModules().get(modInfo.getModuleString());
		String action = modDets.getStringVal("pollAction");
		String namespace = BINGADS_BULK_SERVICE_ACTION.equals(action) ? BINGADS_CAMPAIGN_MANAGEMENT_NAMESPACE : BINGADS_REPORT_NAMESPACE;
		// The connector's done requests of every module are read and those of other modules
		// skipped, so each request of this module is polled again to learn its file address.
		for(Object[] request : getAllrequestIds(conn.dbInfo.connectorDBInfoId, BINGADS_ACT_MOD_RUNPOLL_SUCCESS))
		{
			if(!request[0].equals(modInfo.getModuleInfoId()))
			{
				continue;
			}
			String requestId = (String) request[1];
			Document doc = getDocumentBuilder(null);
			ZRBingAdsURLHolder holder = new ZRBingAdsURLHolder(modDets.getStringVal("pollService"), getHeader(conn.accessToken, getDeveloperToken(), doc, action, namespace, conn.accountId, conn.userId), getPollBody(doc, namespace, requestId, action), doc, action);
			Document poll = getDocumentBuilder(getPostResponse(holder.url, null, holder.getPostBodyXMLAsString(), holder.getRequestParameters(), conn, req));
			// Bulk polls answer with ResultFileUrl and report polls with ReportDownloadUrl.
			NodeList urlNodes = poll.getElementsByTagName(BINGADS_BULK_SERVICE_ACTION.equals(action) ? "ResultFileUrl" : "ReportDownloadUrl");
			String fileURL = urlNodes.getLength() > 0 ? urlNodes.item(0).getTextContent().trim() : "";
			try
			{
				// An empty address still marks the request downloaded (status 1) without writing
				// any rows.
				if(!fileURL.isEmpty())
				{
					writeFile(fileURL, modInfo);
				}
				// Both the download and the status update sit in the try, so a failure of either
				// sends the request to the retry path below; a failing poll above is not caught
				// and propagates.
				modInfo.setModDownloaded();
				updateDowloadInfo(modInfo.getModuleInfoId(), requestId, BINGADS_ACT_MOD_RUNDOWNLOAD_COMPLETED);
			}
			catch(Exception e)
			{
				LOGGER.log(Level.INFO, "Bing Ads :: file of request {0} could not be read: {1}", new Object[]{requestId, e.getMessage()});
				// The request keeps status 2 and is queued on modInfo for a retry.
				modInfo.addReqToBeRetried(requestId);
			}
		}
		modInfo.closeWriters();
		// Pending means some request is still in status 0, not yet polled as done.
		boolean pending = getRequestRows(modInfo.getModuleInfoId(), new Criteria(new Column(DOWNLOAD_TABLE, "STATUS"), BINGADS_ACT_MOD_RUNNOTCOMPLETED, 0)).hasNext();
		modInfo.setDownloadStatus(pending ? (isFullFetch ? MOD_INC_FETCH_INPROGRESS_WITH_FULLFETCH : MOD_INC_FETCH_INPROGRESS_WITHOUT_FULLFETCH) : (importMode == 1 ? MOD_IMPORTED_STATUS : MOD_SYNC_STATUS));
	}

	/**
	 * Downloads a zipped result file and copies the rows of its csv files under the header row
	 * that names the selected fields; the header lines and the footer of the file are left out.
	 */
	static void writeFile(String fileURL, ZRBingAdsModuleInfo modInfo) throws Exception
	{
		// A fresh temporary directory per call, deleted in the finally block whether or not the
		// copy succeeds.
		File dir = Files.createTempDirectory("bingads").toFile();
		try(CloseableHttpClient client = HttpClients.createSystem(); CloseableHttpResponse resp = client.execute(new HttpGet(fileURL)))
		{
			try(InputStream is = resp.getEntity().getContent())
			{
				ConnectorUtil.writeZIPAndExtractCSVFilesToDir(is, dir);
			}
			// Each extracted csv is read on its own, so the header positions are found again for
			// every file.
			for(File csv : dir.listFiles())
			{
				try(FileReader reader = new FileReader(csv))
				{
					CSVParser parser = new CSVParser(reader);
					List<String> fields = modInfo.usrSelFields;
					int[] positions = null;
					int headerLength = 0;
					String[] line;
					while((line = parser.getLine()) != null)
					{
						// Lines before the first one that contains every selected field are
						// skipped; if no line qualifies, the file contributes no rows.
						if(positions == null)
						{
							List<String> header = java.util.Arrays.asList(line);
							if(header.containsAll(fields))
							{
								headerLength = line.length;
								positions = new int[fields.size()];
								for(int i = 0; i < fields.size(); i++)
								{
									// indexOf takes the first column of a name; for header [A, B,
									// C] and selected fields [C, A], positions is [2, 0].
									positions[i] = header.indexOf(fields.get(i));
								}
							}
							continue;
						}
						// The header's length, not the number of selected fields, sets the minimum
						// cells a row needs to be written.
						if(line.length < headerLength)
						{
							continue;
						}
						CSVPrinter writer = modInfo.getFileWriter();
						for(int position : positions)
						{
							writer.print(position < line.length ? line[position] : "");
						}
						writer.println();
						modInfo.IncRowCount();
					}
				}
			}
		}
		finally
		{
			FileUtils.deleteQuietly(dir);
		}
	}

	/**
	 * The time the module's next fetch starts from: the run's start once the module is done, else
	 * the stored time, so unfinished ranges are fetched again.
	 */
	public static Long getValidLastFetchTime(ZRBingAdsModuleInfo modInfo, long startTime, Long storedTime, long fetchPeriod, Long zuid)
	{
		int status = modInfo.getDownloadSatus();
		if(status == MOD_INC_FETCH_INPROGRESS_WITH_FULLFETCH)
		{
			// A full fetch still in progress restarts from the initial fetch start passed in
			// fetchPeriod, a time in milliseconds.
			return fetchPeriod;
		}
		// An incremental fetch in progress resumes from storedTime when one exists; a finished
		// module, or no stored time, moves on to startTime.
		return status == MOD_INC_FETCH_INPROGRESS_WITHOUT_FULLFETCH && storedTime != null ? storedTime : startTime;
	}
}
