/*
 * Static helpers for a Jira connector. They choose the module handler for a stored module row,
 * call the REST API with either RSA-SHA1 signed OAuth 1.0a or OAuth 2.0 bearer tokens, run the
 * authorization-code and refresh-token exchanges, store connection and project-selection rows
 * through named SQL queries, and flatten raw JSON field values into strings. doApiCall is the
 * common request path: the stored auth mode or the given service picks the signing scheme,
 * checkStatus turns non-200 replies into ZDBException codes, and doApiCall then retries a 429 or
 * logs other codes and returns an empty string. The static module maps are shared state filled by
 * initModuleDetails. For parsing, parseCustomFieldValue chooses by field type among
 * getFieldFromJson, getFieldFromJO, getFieldFromJA and getDateString.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.connector.ZRConnectionUtil;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.ParameterStyle;
import net.oauth.client.OAuthClient;
import net.oauth.client.httpclient4.HttpClient4;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Implementing the error-code interface lets the constants such as JIRA_TOO_MANY_REQUESTS and
 * JIRA_CANT_GET_AT be used here without qualification.
 */
public class JIRAConnUtil implements JIRAConnErrorCodes
{
    
    private static final Logger LOGGER = Logger.getLogger(JIRAConnUtil.class.getName());
    public static XMLDefaultLoader xmlLoader = null;
    /**
     * Module details for the service, filled by initModuleDetails and shared by every caller in
     * the JVM; stays null until that method succeeds.
     */
    public static Map<String, JSONDefaultLoader.Module> modidVsDetails;
    /**
     * Default columns per module, held as an insertion-ordered map of fields, filled in the same
     * call as modidVsDetails.
     */
    public static Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modVsDefaultCols;
    public static com.zoho.reports.connector.ConnectorCommonInfo info;

    /**
     * Loads the common connector info for the on-premise group, then fetches the module and column
     * maps for the given service into the static fields.
     */
    public static void initModuleDetails(String service)
    {
	try
	{
	    info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.JIRASOFT_OP.getGroup());

	    modidVsDetails = info.getModuleDetails(service);
	    modVsDefaultCols = info.getModVsFldDet(service);
	}
	catch (Exception e)
	{
	    LOGGER.log(Level.SEVERE, "#{0}# Exception while initialising module and columns details in Jira. Error: {1}", new Object[] { service, e.getStackTrace().toString() });
	}
    }

    /**
     * Returns true only when a TCP connect to host:port finishes within timeout milliseconds;
     * nothing is sent over the socket.
     */
    public static boolean isHostPortReachable(String host, int port, int timeout)
    {
	Socket socket = new Socket();
	boolean reachable = false;

	try
	{
	    socket.connect(new InetSocketAddress(host, port), timeout);
	    reachable = true;
	}
	catch (IOException e)
	{
	    try
	    {
		reachable = false;
		socket.close();
	    }
	    catch (IOException ex)
	    {
		LOGGER.log(Level.INFO, "An exception occurred by", ex);
	    }
	}
	finally
	{
	    try
	    {
		socket.close();
	    }
	    catch (IOException ex)
	    {
		LOGGER.log(Level.INFO, "An exception occurred by", ex);
	    }
	}
	return reachable;
    }

    /**
     * Builds the module handler named by element 4 of the stored module row. The same conn, row
     * and request go to each constructor. A name outside the listed cases throws, and a null name
     * makes the string switch throw a NullPointerException.
     */
    public static JiraModule getJiraModule(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception
    {
	JiraModule jiraModule;
	String moduleName = (String) connModInfoDet[4];

	switch (moduleName)
	{
	    case "Issues":
		jiraModule = new Issues(conn, connModInfoDet, req);
		break;
	    case "Worklogs":
		jiraModule = new WorkLogs(conn, connModInfoDet, req);
		break;
	    case "Projects":
		jiraModule = new Projects(conn, connModInfoDet, req);
		break;
	    case "Versions":
		jiraModule = new Versions(conn, connModInfoDet, req);
		break;
	    case "Components":
		jiraModule = new Components(conn, connModInfoDet, req);
		break;
	    case "Issue Types":
		jiraModule = new IssueTypes(conn, connModInfoDet, req);
		break;
	    case "Users":
		jiraModule = new Users(conn, connModInfoDet, req);
		break;
	    case "Affected Versions":
		jiraModule = new AffectedVersions(conn, connModInfoDet, req);
		break;
	    case "Fix Versions":
		jiraModule = new FixVersions(conn, connModInfoDet, req);
		break;
	    case "Components Mapping":
		jiraModule = new ComponentsMapping(conn, connModInfoDet, req);
		break;
	    case "Sprints":
		jiraModule = new Sprints(conn, connModInfoDet, req);
		break;
	    case "Sprints Mapping":
		jiraModule = new SprintsMapping(conn, connModInfoDet, req);
		break;
	    case "Projects vs Users":
		jiraModule = new ProjectsVsUsers(conn, connModInfoDet, req);
		break;
	    case "Date":
		jiraModule = new DateClass(conn, connModInfoDet, req);
		break;
	    case "Timekey":
		jiraModule = new TimeKey(conn, connModInfoDet, req);
		break;
	    default:
		throw new Exception("Invalid module name : " + moduleName);
	}
	return jiraModule;
    }

    /**
     * -----------------------------
     * Response Parser
     * -----------------------------
     */

    public static String parseCustomFieldValue(Object field, CustomField customField, String service) throws Exception
    {
	String parsedValue;
	switch (customField.type)
	{
	    case "number":
		parsedValue = String.valueOf(field);
		break;
	    case "date":
	        String dateFormat = (service.equals(ConnectorService.JIRASOFT_OP.getService()) || service.equals(ConnectorService.JIRASOFT_CLOUD.getService())) ? "yyyy-MM-dd'T'HH:mm:ss.SSSz" : "yyyy-MM-dd";
		parsedValue = getDateString((String) field, dateFormat);
		break;
	    case "datetime":
		parsedValue = getDateString((String) field, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
		break;
	    case "user":
		parsedValue = (String) getFieldFromJson(field, "key");
		break;
	    case "option":
		parsedValue = (String) getFieldFromJson(field, "value");
		break;
	    case "sprint":
		parsedValue = parseSprint(field);
		break;
	    case "group":
		parsedValue = (String) getFieldFromJson(field, "name");
		break;
	    case "sd-customerrequesttype":
		// Request-type values are nested: the requestType object is pulled out first, then its id
		// is read.
		parsedValue = (String) getFieldFromJson(getFieldFromJO(field, "requestType"), "id");
		break;
	    default:
		parsedValue = String.valueOf(field);
	}
	// Strips every occurrence of the text "null", so a missing value, which String.valueOf renders
	// as "null", becomes an empty cell. The match is on the substring anywhere in the value, not
	// only on the whole value.
	parsedValue=parsedValue.replaceAll("null", "");
	return parsedValue;
    }

    /**
     * Extracts sprint ids from a JSON array of sprint description strings. For each string it
     * takes the text from "id=" up to "rapidViewId" and drops the leading "id=". For example
     * "...[id=12,rapidViewId=3...]" yields "12,", and two sprints give "12,13,". The final
     * substring then removes the trailing separator, giving "12,13". A null array gives "".
     */
    public static String parseSprint(Object field)
    {
	JSONArray array = (JSONArray) field;
	if (array == null)
	{
	    return "";
	}
	else
	{
	    StringBuilder str = new StringBuilder();

	    for (Object obj : array)
	    {
		String sprintObj = (String) obj;
		// Throws StringIndexOutOfBoundsException if an element lacks either marker, because
		// indexOf then returns -1.
		str.append(sprintObj.substring(sprintObj.indexOf("id="), sprintObj.indexOf("rapidViewId")).substring(3));
	    }
	    // Guards the trim below: with no appended text, str.length() - 1 would be -1 and substring
	    // would throw.
	    if (str.toString().equals(""))
	    {
		return str.toString();
	    }
	    return str.toString().substring(0, str.length() - 1);
	}
    }

    /**
     * --------------------------
     * API Helper methods
     * --------------------------
     */
     
    public static JSONArray getCustomFields(ZDBRequest req, JIRAConnector jiraConn, String accessToken) throws Exception
    {
	Map<String,String> params = new HashMap<>();
	String fieldsObj = doApiCall(req, jiraConn.getDBInfo().connectorDBInfoId, jiraConn.getDBInfo().getBaseURL() + "/rest/api/2/field", "GET", accessToken, params, null);
	return (JSONArray) new JSONParser().parse(fieldsObj);      
    }

    public static void updateWebhookID(long connectorDBInfoId, long webhookID) throws Exception
    {

	// Runs inside the caller's transaction when one exists, otherwise in a new one.
	SQLQueryAPI.executeUpdate("UpdateJIRAWebhookID", new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "WEBHOOKID", webhookID } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));

    }

    public static void updateJiraRefreshToken(long connDBInfoId, String refreshToken) throws Exception
    {
	SQLQueryAPI.executeUpdate("UpdateJiraRefreshToken", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "REFRESHTOKEN", refreshToken } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

   /**
    * The stored service name decides what is written. On-premise connections get only the refresh
    * token, cloud connections get the user id and the refresh token, and any other service writes
    * nothing.
    */
   public static void updateJIRAConnDbInfo(ZDBRequest req, long connDBInfoId, String basicAuthKey, String userId, String refreshToken) throws Exception
    {
	JIRADBInfo jiraDBInfo = new JIRADBInfo(connDBInfoId, req);
	if(jiraDBInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_OP.getService()))
	{
	    SQLQueryAPI.executeUpdate("UpdateJiraRefreshToken", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "REFRESHTOKEN", refreshToken } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));      	
	}
	else if(jiraDBInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_CLOUD.getService()))
	{
	    SQLQueryAPI.executeUpdate("UpdateJiraCloudDetails", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "USERID", userId }, { "REFRESHTOKEN", refreshToken } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));      
	}
    }

    public static void insertJIRAConnDbInfo(long connDBInfoId, String authMode, String basicAuthKey, String clientID, String clientSecret, String userId, String refreshToken, String host, String port, String protocol, String service) throws Exception
    {
	// The auth mode is saved first and for every service. The service-specific detail row is
	// inserted only for the two known services.
	ConnectorUtil.updConnAuthMode(connDBInfoId, authMode);
	if (service.equals(ConnectorService.JIRASOFT_OP.getService()))
	{
	    SQLQueryAPI.executeUpdate("InsJiraOnpremDetails", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "REFRESHTOKEN", refreshToken }, { "HOST", host }, { "PORT", port }, { "PROTOCOL", protocol } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	else if (service.equals(ConnectorService.JIRASOFT_CLOUD.getService()))
	{
	    SQLQueryAPI.executeUpdate("InsJiraCloudDetails", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "CLIENTID", clientID }, { "CLIENTSECRET", clientSecret }, { "USERID", userId }, { "REFRESHTOKEN", refreshToken } }, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));            
	}
    }

    /**
     * Same as the full overload with a null service, so the signing scheme is chosen only from the
     * stored auth mode of connDBInfoId.
     */
    public static String doApiCall(ZDBRequest req, Long connDBInfoId, String url, String method, String accesstoken, Map<String , String> params, String postContent) throws Exception
    {
        return doApiCall(req, connDBInfoId, url, method, accesstoken, params, postContent, null);
    }

    /**
     * Sends one REST request and returns its body as a string. The stored auth mode, or else the
     * service argument, chooses the scheme: "OAuth 1.0a" or on-premise uses a signed OAuth 1.0a
     * request, and "OAuth 2.0" or cloud uses a bearer token. An empty string comes back when
     * neither scheme matches, when an OAuth 2.0 call uses a method other than GET or POST, and
     * when a ZDBException other than 429 is caught. Other exception types propagate to the caller.
     */
    public static String doApiCall(ZDBRequest req, Long connDBInfoId, String url, String method, String accesstoken, Map<String , String> params, String postContent, String service) throws Exception
    {
	try{
	JIRADBInfo jiraDBInfo = null;
	if (connDBInfoId != null)
	{
	    jiraDBInfo = new JIRADBInfo(connDBInfoId, req);
	}
	// A non-null connDBInfoId is checked first, so the stored auth mode wins over the service
	// argument when both are given.
	if((jiraDBInfo != null && jiraDBInfo.getAuthMode().equals("OAuth 1.0a")) || (service != null && service.equals(ConnectorService.JIRASOFT_OP.getService())))
	{
		OAuthClient client = new OAuthClient(new HttpClient4());
		OAuthConsumer consumer = new OAuthConsumer(null, "YOUR_CONSUMER_KEY", null, null);
		consumer.setProperty("RSA-SHA1.PrivateKey", "YOUR_RSA_PRIVATE_KEY");
		consumer.setProperty("oauth_signature_method", "RSA-SHA1");

		OAuthAccessor accessor = new OAuthAccessor(consumer);
		accessor.accessToken = accesstoken;
        // The POST body is wrapped as a UTF-8 stream for the signed message. GET calls pass a null
        // body.
        InputStream is=postContent==null?null:new ByteArrayInputStream(postContent.getBytes(StandardCharsets.UTF_8));
        OAuthMessage resp = accessor.newRequestMessage(method, url, params != null ? params.entrySet() : null, is);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
        // The timeout comes from the global setting jirasoft.conn.timeout, default 60000, and is
        // sent along as a header entry with the other headers.
        headers.put("http.connection.timeout",String.valueOf(ZDBGlobalSettings.get("jirasoft.conn.timeout", "60000")));
		resp.getHeaders().addAll(headers.entrySet());
		// ParameterStyle.BODY places the OAuth and request parameters in the request body rather
		// than in an Authorization header.
		resp = client.access(resp, ParameterStyle.BODY);
		return resp.readBodyAsString();
		}
		else if((jiraDBInfo != null && jiraDBInfo.getAuthMode().equals("OAuth 2.0")) || (service != null && service.equals(ConnectorService.JIRASOFT_CLOUD.getService())))
		{
		    if(method.equals("GET"))
		    {
			// The bearer token is added as the Authorization header, and each entry of params is
			// added to the request with addParam.
			ZRConnectionUtil.TargetURL targetURL =  new ZRConnectionUtil.TargetURL(url);
			targetURL.addHeader("Accept", "application/json", false);
			targetURL.addHeader("Content-Type", "application/json", false);
			targetURL.addHeader("Authorization", "Bearer "+ accesstoken, true);
			if(params != null && !params.isEmpty())
			{
			    for(Map.Entry<String, String> entry: params.entrySet())
			    {
				targetURL.addParam(entry.getKey(), entry.getValue(), false);
			    }
			}
			int statusCode = (int) targetURL.executeHttpGetMethod();
			// Any non-200 status throws a ZDBException here, which the catch below handles.
			checkStatus(statusCode,targetURL);
			return targetURL.getResponseAsString();
		    }
		    else if(method.equals("POST"))
		    {
			ZRConnectionUtil.TargetURL targetURL =  new ZRConnectionUtil.TargetURL(url);
			targetURL.addHeader("Accept", "application/json", false);
			targetURL.addHeader("Authorization", "Bearer "+ accesstoken, true);
			if(params != null && !params.isEmpty())
			{
			    for(Map.Entry<String, String> entry: params.entrySet())
			    {
				targetURL.addParam(entry.getKey(), entry.getValue(), false);
			    }
			}   
			// The POST body is sent as JSON with an explicit application/json content type.
			HttpEntity data = new StringEntity(postContent, ContentType.APPLICATION_JSON);
			targetURL.setEntity(data);
			int statusCode = (int) targetURL.executeHttpPostMethod();
			checkStatus(statusCode,targetURL);
			return targetURL.getResponseAsString();
		    }
		}
	}
	catch(ZDBException ex)
	{
		// For HTTP 429 the limit comes from the setting jira.api.failure.count, default 5. While
		// the count is below it, the thread sleeps five seconds and repeats the identical request
		// recursively; otherwise the exception is rethrown.
		if(ex.isInstanceOf(JIRA_TOO_MANY_REQUESTS)){
            int failureCount = 0;
            int maxFailureCount = Integer.parseInt(ZDBGlobalSettings.get("jira.api.failure.count", "5"));
            if(failureCount < maxFailureCount){
                Thread.sleep(5000);
                LOGGER.log(Level.SEVERE, "#{0}# Error code 429 - Too many requests exception occurs, going to retry the API after 5 seconds. Failure count: {1}", new Object[] { service, failureCount });
                return doApiCall(req, connDBInfoId, url, method, accesstoken, params, postContent, service);
            }
            else
            {
                throw ex;
            }
        }
		// Every other ZDBException, such as a 401 or 403, is logged with the URL and turned into
		// an empty response, so callers that parse the result must cope with "".
		LOGGER.log(Level.SEVERE, "#{0}# Exception occurred in the Jira Api call for the url: {1} Exception: {2}", new Object[] { service, url, ex });
		return "";
	}
	    return "";
    }

    /**
     * Returns the project rows saved for the connection. Element 0 of each row is the project id,
     * as updSelProjs reads it.
     */
    public static ArrayList<Object[]> getSelectedProjects(Long connDBInfoId) throws Exception
    {
	String sql = SQLQueryAPI.getSQLString("JiraGetSelProjs", new Object[][] { { "CONNDBINFOID", connDBInfoId } });
	return SQLQueryAPI.getAsListOfArray(sql, null);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it deletes the listed project ids together
     * with the given status in its own new transaction, suspending any current one, so it commits
     * apart from the caller's work.
     */
    public static void deleteProjIds(ArrayList<String> delProjs, long connectorDBInfoId, int delProject) throws Exception
    {
	if (delProjs != null && delProjs.size() > 0)
	{
	    String sql = SQLQueryAPI.getSQLString("JiraDeleteProjIdsWithStatus", new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "PROJID", delProjs }, { "STATUS", delProject } });

	    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));

	}
    }

    /**
     * Inserts all rows in one statement. Each row is {connDBInfoId, projectId, status}, as built
     * in updSelProjs.
     */
    public static void storeProjIds(List<Object[]> toStore) throws Exception
    {
	String sql = SQLQueryAPI.getSQLString("JiraInsSelProjs", new Object[][] { { "PROJ", toStore } });
	SQLQueryAPI.executeUpdate(sql, null);
    }

    /**
     * Runs in a new transaction, suspending any current one, so each status change commits on its
     * own.
     */
    public static void updateProjStatusTo(long connectorDBInfoId, String projId, int toStatus) throws Exception
    {
	String sql = SQLQueryAPI.getSQLString("JiraUpdateImportedProjectStatus", new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "PROJID", projId }, { "TOSTATUS", toStatus } });

	SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

     /**
      * Syncs the stored project selection with the SUBENTITIES request parameter, a JSON array of
      * project ids. For example, with {A,B} stored and {B,C} selected, A is marked status 2 and
      * then deleted, C is inserted with status 0, and B is left unchanged.
      */
     public static void updSelProjs(ZDBRequest req, JIRAConnector conn, long connDBInfoId) throws Exception
    {
	// Create new array with input projs
	ArrayList<String> selectedProjs = new ArrayList<>();
	org.json.JSONArray jsonArray= new org.json.JSONArray(req.getParam("SUBENTITIES")); 
	for(int i=0; i< jsonArray.length() ; i++) 
	     selectedProjs.add(jsonArray.get(i).toString());
	
	// New Array with ImportedProj Id`s
	ArrayList<Object[]> existingProjDetails = getSelectedProjects(connDBInfoId);

	ArrayList<String> toDelProjs = new ArrayList<>();
	ArrayList<String> toAddProjs = new ArrayList<>();
	List<Object[]> toStore = new ArrayList<>();
	ArrayList<String> tmp = new ArrayList<>();

	// Check for projects to delete
	for (Object[] o : existingProjDetails)
	{
	    // tmp collects every stored id so that the second loop can find ids that are newly
	    // selected.
	    tmp.add((String) o[0]);
	    if (!selectedProjs.contains((String) o[0]))
	    {
		toDelProjs.add((String) o[0]);
		// Each removed project is first updated to status 2 one by one; the batch delete below
		// then matches on that same status.
		updateProjStatusTo(connDBInfoId, (String) o[0], 2);
	    }
	}

	// Check for projects to insert
	for (String s : selectedProjs)
	{
	    if (!tmp.contains(s))
	    {
		toAddProjs.add(s);
		// New projects start at status 0, the state that getModuleStatus reports as "to be
		// initiated".
		toStore.add(new Object[] { connDBInfoId, s, 0 });
	    }
	}

	deleteProjIds(toDelProjs, connDBInfoId, 2);

	if (toStore.size() > 0)
	{
	    storeProjIds(toStore);
	}
    }


    /**
     * Builds the consent URL for the OAuth 2.0 authorization-code flow. It asks for read scopes
     * plus offline_access, so that the token exchange also returns a refresh token, and sends a
     * fixed state value. The redirect URI is URL-encoded because it is itself a query value.
     */
    public static String getAuthenticationURL(ZDBRequest req, String clientID, String service)throws Exception
    {
	return "https://auth.atlassian.com/authorize?audience=api.atlassian.com&client_id="+ clientID +"&scope=read:jira-user%20read:jira-work%20offline_access&redirect_uri="+URLEncoder.encode(getRedirectURL(req,service))+"&state=jirasoftware&response_type=code&prompt=consent";
    }

    /**
     * On-premise redirects omit the reports context name while cloud redirects include it. Any
     * other service gets "", so the URL parameter built from it is empty.
     */
    public static String getRedirectURL(ZDBRequest req, String service)throws Exception
    {
	if(service.equals(ConnectorService.JIRASOFT_OP.getService()))
	{
	    return req.getServerURL()+"/connector/jira/JiraOnpremRedirect.jsp";
	}
	else if(service.equals(ConnectorService.JIRASOFT_CLOUD.getService()))
	{
	    return req.getServerURL()+req.getReportsContextName()+"/connector/jira/JiraCloudRedirect.jsp";
	}
	return "";
    }

     /**
      * Exchanges an authorization code for tokens and returns {accessToken, refreshToken}. The
      * redirect_uri must equal the one sent in the consent URL, which is why it is rebuilt with
      * the same getRedirectURL call.
      */
     public static String[] generateAccessToken(ZDBRequest req, String code, String clientID, String clientSecret, String service) throws Exception
    {
	String[] tokens = new String[2];
	ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL("https://auth.atlassian.com/oauth/token");
	url.addHeader("Content-Type","application/json",false);
	JSONObject data = new JSONObject();
	data.put("grant_type", "authorization_code");
	data.put("client_id", clientID);
	data.put("client_secret", clientSecret);
	data.put("code", code);
	data.put("redirect_uri", getRedirectURL(req,service));
	
	HttpEntity posData = new StringEntity(data.toString(),ContentType.APPLICATION_JSON);
	url.setEntity(posData);
	int statusCode = (int) url.executeHttpPostMethod();
	// A non-200 reply throws a status-specific ZDBException here, before the body is parsed.
	checkStatus(statusCode,url);
	String response = url.getResponseAsString();
	if(statusCode == 200)
	{
	    org.json.JSONObject resp = new org.json.JSONObject(response);
	    tokens[0] = resp.getString("access_token");
	    tokens[1] = resp.getString("refresh_token");
	    return tokens;
	}
	LOGGER.log(Level.SEVERE, "#{0}# Could not generate accesstoken. Status Code : {1} Error Response : {2} ",new Object[] { service, statusCode, response });
	throw new ZDBException(JIRA_CANT_GET_AT);
    }
    
     /**
      * Looks up the sites the token can reach and returns {id, name} of the first one only. An
      * empty array makes getJSONObject(0) throw a JSONException.
      */
     public static String[] getUserInfoFromAccessToken(String accessToken) throws Exception
    {
	String[] info = new String[2];
	ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL("https://api.atlassian.com/oauth/token/accessible-resources");
	url.addHeader("Accept","application/json",false);
	url.addHeader("Authorization","Bearer "+ accessToken,true);
	
	int statusCode = (int) url.executeHttpGetMethod();
	checkStatus(statusCode,url);
	String response = url.getResponseAsString();
	if(statusCode == 200)
	{
	    org.json.JSONArray jArr = new org.json.JSONArray(response);
	    org.json.JSONObject jResp = jArr.getJSONObject(0);
	    info[0] = jResp.getString("id");
	    info[1] = jResp.getString("name");
	    return info;
	}
	LOGGER.log(Level.INFO, "#JIRA# Could not get userinfo from accessToken. Status Code : {0} Error Response : {1} ",new Object[] { statusCode, response });
	throw new ZDBException(JIRA_CANT_GET_USERID);
    }


    /**
     * Uses the refresh-token grant to get a new access token and returns only that token. Any new
     * refresh token in the reply is not read here.
     */
    public static String getAccessTokenFromRefreshToken(String refreshToken,String clientID, String clientSecret) throws Exception
    {
	ZRConnectionUtil.TargetURL url = new ZRConnectionUtil.TargetURL("https://auth.atlassian.com/oauth/token");
	url.addHeader("Content-Type","application/json",false);

	JSONObject data = new JSONObject();
	data.put("grant_type", "refresh_token");
	data.put("client_id", clientID);
	data.put("client_secret", clientSecret);
	data.put("refresh_token", refreshToken);
	
	HttpEntity posData = new StringEntity(data.toString(),ContentType.APPLICATION_JSON);
	url.setEntity(posData);
    int statusCode = (int) url.executeHttpPostMethod();
	checkStatus(statusCode,url);
	String response = url.getResponseAsString();
	if(statusCode == 200)
	{
	    org.json.JSONObject resp = new org.json.JSONObject(response);
	    return resp.getString("access_token");
	}
	LOGGER.log(Level.INFO, "Status Code : {0} Error Response : {1} ",new Object[] { statusCode, response });
	throw new ZDBException(JIRA_CANT_GET_AT);
    }

     /**
      * Lists projects with lead, project keys and issue types expanded, and reshapes the reply
      * into {"projects":[{"id":..,"title":..}]}. Each project's name becomes "title". An empty
      * string from doApiCall is not a JSON array, so the org.json constructor throws.
      */
     public static org.json.JSONObject getJiraProjects(ZDBRequest req, Long connDBInfoId, String url, String accessToken, String service) throws Exception
    {
	 String response = "";
	 Map<String, String> params = new HashMap<>();
	 params.put("expand","lead,projectKeys,issueTypes");
	 response = doApiCall(req,connDBInfoId, url ,"GET",accessToken,params,null,service);
	 org.json.JSONObject projects = new org.json.JSONObject();
	 org.json.JSONArray projectsArr = new org.json.JSONArray();
	 org.json.JSONArray projArr = new org.json.JSONArray(response);
	 for(int i=0; i<projArr.length(); i++)
	 {
	     JSONObject proj = new JSONObject();
	     org.json.JSONObject project = projArr.getJSONObject(i);
	     proj.put("id", project.get("id"));
	     proj.put("title", project.get("name"));
	     projectsArr.put(proj);
	 }
	 projects.put("projects", projectsArr);
	 return projects;
    }

     /**
      * Returns normally only for status 200; every other status, including other 2xx codes,
      * throws. 400, 401, 403, 405 and 429 map to their own codes, and everything else maps to
      * JIRA_UNKNOWN_ERROR. The response body and the status go into the exception message.
      */
     public static void checkStatus(int status, ZRConnectionUtil.TargetURL urlMeth)throws Exception
    {
	if(status!=200)
	{
		String resp = urlMeth.getResponseAsString();
		String messageToLog = "#Response : "+  resp + "#Status : "+status;
		if(status == 400)
		{
			throw new ZDBException(JIRA_BAD_REQUEST,null,null,messageToLog);
		}
		else if(status == 401)
		{
			throw new ZDBException(JIRA_ACCESS_DENIED,null,null,messageToLog);
		}
		else if(status == 403)
		{
			throw new ZDBException(JIRA_FORBIDDEN,null,null,messageToLog);
		}
		else if(status == 405)
		{
			throw new ZDBException(JIRA_METHOD_NOT_ALLOWED,null,null,messageToLog);
		}
		else if(status == 429)
		{
			throw new ZDBException(JIRA_TOO_MANY_REQUESTS,null,null,messageToLog);
		}
		else
		{
			throw new ZDBException(JIRA_UNKNOWN_ERROR,null,null,messageToLog);
		}
	}
    }

    /**
     * Maps a stored module status code (0 to 5) to its localized label for the request's locale.
     * Any other code returns null.
     */
    public static String getModuleStatus(ZDBRequest req,int status)
    {
	String str = null;

	switch (status)
	{
	    case 0:
		str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
		break;
	    case 1:
		str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
		break;
	    case 2:
		str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
		break;
	    case 3:
		str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
		break;
	    case 4:
		str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
		break;
	    case 5:
		str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure");
		break;
	}
	return str;
    }

    /**
     * Reads one key from a JSON object given either as a parsed json-simple object or as JSON
     * text. A null input gives null, and a value equal to the string "null" also gives null. Any
     * other type, including a JSON array, throws.
     */
    public static Object getFieldFromJO(Object jsonObj, String field) throws Exception
    {
	if (jsonObj == null)
	    return null;
	if (jsonObj instanceof String)
	    jsonObj = new JSONParser().parse((String) jsonObj);
	if (jsonObj instanceof JSONObject)
	{
	    Object parsedField = ((JSONObject) jsonObj).get(field);

            if(parsedField instanceof String && parsedField.equals("null"))
            {
                return null;
            }
	    return parsedField;
	}
	throw new Exception("The given argument is not of type jsonObject : " + jsonObj);
    }

    /**
     * Flattens a field to a string. For an object it returns that key's value through
     * String.valueOf, so a missing key becomes "null". For an array it returns the key's value
     * from each element, comma-joined. A null input gives "". JSON text passed as a String is
     * neither type and throws.
     */
    public static String getFieldFromJson(Object json, String field) throws Exception
    {
	if (json instanceof JSONObject)
	    return String.valueOf(getFieldFromJO(json, field));

	if (json instanceof JSONArray)
	    return getFieldFromJACommaSep(json, field);
	if (json == null)
	    return "";
	throw new Exception("Invalid input json --> " + json);
    }

    /**
     * Joins the per-element values with commas and then removes the trailing comma when there was
     * at least one element. For example, [{"name":"a"},{"name":"b"}] with "name" gives "a,b", and
     * an empty array gives "".
     */
    public static String getFieldFromJACommaSep(Object jsonArray, String field) throws Exception
    {
	StringBuilder resultString = new StringBuilder();
	List<Object> response = getFieldFromJA(jsonArray, field);

	for (Object str : response)
	{
	    resultString.append(str).append(",");
	}

	if (response.size() > 0)
	    resultString.deleteCharAt(resultString.length() - 1);
	return resultString.toString();
    }

    /**
     * Accepts a json-simple array or JSON text and returns the field's value from each element in
     * order; null gives an empty list. Each element must itself be a JSON object or JSON text,
     * otherwise getFieldFromJO throws.
     */
    public static List<Object> getFieldFromJA(Object jsonArray, String fields) throws Exception
    {
	ArrayList<Object> fieldsArray = new ArrayList<Object>();

	if (jsonArray == null)
	    return fieldsArray;

	if (jsonArray instanceof String)
	    jsonArray = new JSONParser().parse((String) jsonArray);

	if (jsonArray instanceof JSONArray)
	{
	    for (Object obj : (JSONArray) jsonArray)
	    {
		fieldsArray.add(getFieldFromJO(obj, fields));
	    }
	    return fieldsArray;
	}
	throw new Exception("The given argument is not of type jsonArray : " + jsonArray);
    }

    

    /**
     * Reformats a date to yyyy-MM-dd HH:mm:ss. For example, "2020-01-05T10:20:30.000UTC" read with
     * yyyy-MM-dd'T'HH:mm:ss.SSSz becomes "2020-01-05 10:20:30" in the JVM default time zone.
     */
    public static String getDateString(String dateString, String inDateFormat) throws ParseException
    {
	return getDateString(dateString, inDateFormat, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Converts a date string between formats. Null, "null" and empty input give "". A null
     * inDateFormat reads the input as epoch milliseconds, and a null outDateFormat returns epoch
     * milliseconds as text. When parsing fails, the input is returned unchanged.
     */
    public static String getDateString(String dateString, String inDateFormat, String outDateFormat) throws ParseException
    {
	String zropDate;

	if (dateString == null || dateString.equals("null") || dateString.length() <= 0)
	{
	    return "";
	}
	try
	{
	    Date date;

	    if (inDateFormat == null)
	    {
		// A non-numeric string here throws NumberFormatException, which the ParseException catch
		// below does not handle.
		date = new Date(Long.parseLong(dateString));
	    }
	    else
	    {
		// A new SimpleDateFormat is built on each call rather than shared.
		date = new SimpleDateFormat(inDateFormat).parse(dateString);
	    }
	    zropDate = String.valueOf(outDateFormat == null ? date.getTime() : new SimpleDateFormat(outDateFormat).format(date));

	}
	catch (ParseException e)
	{
	    zropDate = dateString;
	}
	return zropDate;
    }
}
