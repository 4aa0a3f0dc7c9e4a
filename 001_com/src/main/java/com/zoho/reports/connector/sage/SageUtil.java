/*
 * Connects the reporting connector to a remote accounting API. It builds the OAuth authorization
 * link, trades codes and refresh tokens for access tokens, fetches paged module data and business
 * details, and turns the JSON rows into CSV through SageModuleInfo writers. Module and field
 * definitions are loaded once, when the class loads, into two read-only maps that the later
 * lookups depend on. Requests go through getResponse, which turns non-2xx statuses into
 * ZDBException codes and, when a connection id is given, renews an expired access token and
 * retries. Tokens travel between calls on the ZDBRequest attributes ACCESSTOKEN and REFRESHTOKEN.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constant interfaces so their error codes and names can be used without
 * qualification. Every member is static.
 */
class SageUtil implements SageConstants, ConnectorConstants, IntegDefaultsConstants, SageErrorCodes{

    private static final Logger LOGGER = Logger.getLogger(SageUtil.class.getName());
    /**
     * Maps a module identifier to its fields, keyed by field name in loaded order.
     * headersForModule reads display names from it.
     */
    static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MODIDENTIFIER_VS_FIELDDET;
	/**
	 * Maps a module identifier to module settings such as templateName, subModules, criteria and
	 * childNode. A get for an identifier that is not present returns null, so the chained
	 * getStringVal calls below would throw a NullPointerException.
	 */
	static final Map<String, JSONDefaultLoader.Module> MODIDENTIFIER_VS_MODDETAILS;

    static {
        // These start empty so that, if loading fails, both maps still exist but every later
        // lookup returns null.
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MODIDENTIFIER_VS_FIELDDET_DUMMY = new HashMap<>();
        try {
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SAGE.getGroup());
            MOD_DETAILS = info.getModuleDetails(ConnectorService.SAGE.getService());
            MODIDENTIFIER_VS_FIELDDET_DUMMY = info.getModVsFldDet(ConnectorService.SAGE.getService());
            
        }catch(Exception e) {
            LOGGER.log(Level.INFO, e.getStackTrace().toString());
        }
        // Both maps are wrapped read-only so callers cannot change the shared definitions after
        // class load.
        MODIDENTIFIER_VS_FIELDDET = Collections.unmodifiableMap(MODIDENTIFIER_VS_FIELDDET_DUMMY);
        MODIDENTIFIER_VS_MODDETAILS = Collections.unmodifiableMap(MOD_DETAILS);
	}
	/**
	 * Puts the browser authorization link into authDets under user_authentication_url, which
	 * starts the authorization-code grant.
	 */
	static void getUserAuthDetails(String domainNameWithContext, JSONObject authDets) throws Exception {
		LOGGER.log(Level.INFO, "conn.sage.log ::: Auth Details");
		String authorizationURL = getUserAuthURL(domainNameWithContext);
		authDets.put("user_authentication_url", authorizationURL);
    }
    
    /**
     * Builds the authorization link from the consumer key, the redirect page under the given
     * domain and context, and a fixed scope and response type. getAccessToken rebuilds the same
     * redirect for the code exchange, as OAuth requires.
     */
    private static String getUserAuthURL(String domainNameWithContext) throws Exception {
        return "https://www.sageone.com/oauth2/auth/central"+"?filter=apiv3.1"+"&client_id="+ ConnectorUtil.getConsumerKey(ConnectorService.SAGE)+"&redirect_uri="+ getRedirectURL(domainNameWithContext) +"&scope=full_access&response_type=code";
    }
    
    /**
     * A domain-with-context value D gives D followed by /connector/sage/SageRedirect.jsp.
     */
    static String getRedirectURL(String domainNameWithContext) {
        return domainNameWithContext+"/connector/sage/SageRedirect.jsp";
    }
    
    /**
     * Exchanges an authorization code for tokens with a form-encoded POST. The redirect URI is
     * rebuilt from the request's server URL and context so it matches the one in the authorization
     * link. This path uses the getResponse variant without retry, so any failure surfaces as the
     * ZDBException thrown by checkHTTPStatus.
     */
    static JSONObject getAccessToken(String code , ZDBRequest req) throws Exception{
        TargetURL url= new TargetURL("https://oauth.accounting.sage.com/token", TargetURL.Method.POST);
        url.addParam("client_id",ConnectorUtil.getConsumerKey(ConnectorService.SAGE),true,false,false);
        url.addParam("client_secret",ConnectorUtil.getConsumerSecret(ConnectorService.SAGE),true,false,false);
        url.addParam("code",code,true,false,false);
        url.addParam("grant_type","authorization_code",false,false,false);
        url.addParam("redirect_uri",getRedirectURL(req.getServerURL()+req.getReportsContextName()),false,false,false);
        url.addParam("response_type","code",false,false,false);
        url.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);

        return new JSONObject(getResponse(url));
    }

    /**
     * Passes no request and no connection id, so an expired token is never renewed on this path.
     */
    private static String getResponse(TargetURL url) throws Exception {
        return getResponse(url,null,null,0);
    }

    /**
     * Runs the request and raises a ZDBException for any non-2xx status. On an expired-token error
     * it renews the token, replaces the Authorization header and calls itself with count+1.
     * Callers with a connection id start count at 1, so at most five renewals happen (counts 1 to
     * 5) before the error is rethrown. Any other error, or a null connDBInfoId, is rethrown at
     * once.
     */
    private static String getResponse(TargetURL url, ZDBRequest req, Long connDBInfoId, int count) throws Exception {
        url.logURL();        
        String response= "";
        try
        {
            url.execute();
            response =	url.getResponseAsString();
            checkHTTPStatus(url.getResponse(), response,req);
            return response;
        }
        catch(ZDBException ex)
        {
            // Renew the expired access token and retry the request
            if(ex.errCode.equals(ZR_SAGE_ACCESSTOKENEXPIRED) && count <= 5 )
            {	
                // Renewal needs the connection id to store the new refresh token. req must also be
                // non-null here, because renewAccessToken reads its attributes.
                if(connDBInfoId != null) {
                    renewAccessToken(req, connDBInfoId);
                    // The same TargetURL is reused, with its header replaced by the token that
                    // renewAccessToken just placed on the request.
                    url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);
                    return getResponse(url, req, connDBInfoId, count+1);
                }
            }
            throw ex;
        }
    }

    /**
     * Returns quietly for a 2xx status. Otherwise it logs the body and throws a ZDBException
     * chosen by status. A JSON body, or the first element of a JSON array body, is parsed so that
     * 400 and 401 responses can be told apart by error_description and $dataCode.
     */
    private static void checkHTTPStatus(CloseableHttpResponse response, String respStr, ZDBRequest req) throws Exception {
        int status = response.getStatusLine().getStatusCode();
        JSONObject respObj=null;
        // Integer division maps 200 through 299 to 2.
        if (status / 100 == 2){
            return;
        }
        String messageToLog = "conn.sage.log Error response from Sage #Response : "+respStr+"#Status : "+status;
        LOGGER.log(Level.INFO, "conn.sage.log ->SAGEERRORRESPONSE : {0} , STATUS : {1}", new Object[]{respStr, status});
        Header contentTypeHeader= response.getFirstHeader("Content-Type");
        String contentType= contentTypeHeader.getValue();
        try
        {
            // The body is parsed only when the content type equals application/json, ignoring
            // case. In every other case respObj stays null.
            if(contentType.equalsIgnoreCase("application/json")) 
            {
                if (isJsonArray(respStr)){
                    JSONArray respArr = new JSONArray(respStr);
                    respObj=respArr.getJSONObject(0);
                }else{
                    respObj= new JSONObject(respStr);
                }
            }	
        }
        catch(JSONException jsonEx)
        {
            // Malformed JSON in an error body becomes CONN_IMPROPER_JSON with the connector's
            // display name, before the status is even examined.
            throw new ZDBException(ConnectorErrorCodes.CONN_IMPROPER_JSON, new Object[] {ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SAGE.getGroup()).getDisplayName(req, ConnectorService.SAGE.getService())}, null);
        }
        switch (status){
            case 400:				
                String errorDescription = ConnectorUtil.getStringFrmJSONObj(respObj, "error_description");
                // A rejected refresh token means the stored grant can no longer be used, so the
                // user is asked to authorize again.
                if(errorDescription.contains("the submitted refresh_token is invalid")) {
                    throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED,null,null,messageToLog);			
                }
                else {
                    throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[] {ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SAGE.getGroup()).getDisplayName(req, ConnectorService.SAGE.getService())}, null);			
                }
            case 401:
                String dataCode = ConnectorUtil.getStringFrmJSONObj(respObj, "$dataCode");	
                // Only this data code produces ZR_SAGE_ACCESSTOKENEXPIRED, which is the single
                // error getResponse retries after renewing.
                if ("AccessTokenExpiredError".equals(dataCode)){
                    throw new ZDBException(ZR_SAGE_ACCESSTOKENEXPIRED, null, null, messageToLog);
                }else{
                    throw new ZDBException(ZR_SAGE_UNAUTHORISED, null, null, messageToLog);					
                }
            case 404:
                throw new ZDBException(ZR_SAGE_METHOD_NOT_ALLOWED, null, null, messageToLog);
            case 405:
                throw new ZDBException(ZR_SAGE_RESOURCE_NOTFOUND, null, null, messageToLog);
            case 409:
                throw new ZDBException(ZR_SAGE_REQ_CONFLICT, null, null, messageToLog);
            case 429:
                throw new ZDBException(ZR_SAGE_REQUEST_LIMIT_REACHED, null, null, messageToLog);
            case 500:
                throw new ZDBException(ZR_SAGE_SERVICE_UNAVAILABLE, null, null, messageToLog);
            case 503:
                throw new ZDBException(ZR_SAGE_INTERNAL_SERVER_ERROR, null, null, messageToLog);
            // Statuses without their own case, such as 403 or 502, fall back to a generic
            // connection failure that names the connector.
            default:
                throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[] {ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SAGE.getGroup()).getDisplayName(req, ConnectorService.SAGE.getService())}, null);
        }
    }

    /**
     * Attempts a full array parse and reports whether it succeeded. The parsed array is thrown
     * away, so checkHTTPStatus parses the body again.
     */
    private static boolean isJsonArray(String respStr) {
        try
        {
            new JSONArray(respStr);
        }
        catch(JSONException jsonEx)
        {
            return false;
        }
        return true;
    }

    /**
     * Every data call is a GET against the v3.1 API with the module path appended, for example
     * businesses/ followed by an id.
     */
    private static TargetURL getBaseURL(String module) {    
        return new TargetURL("https://api.accounting.sage.com/v3.1/"+module, TargetURL.Method.GET);
    }

    /**
     * Lists the businesses the access token can reach by returning the $items array of the
     * response. There is no renewal on this path, so the token must still be valid.
     */
    static JSONArray getAllBusinesses(String accessToken) throws Exception {
        TargetURL url = getBaseURL("businesses");
        url.addHeader("Authorization", "Bearer " + accessToken,true,false);
        JSONObject respJsonObj = new JSONObject(getResponse(url));
        return respJsonObj.getJSONArray("$items");
    }

    /**
     * Maps each selected module identifier to its templateName, keeping the same order. An
     * identifier that is missing from the module map throws a NullPointerException.
     */
    static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception {
        ArrayList<String> tempSelModList = new ArrayList<>();
        for(String mod : selModList){
            tempSelModList.add(MODIDENTIFIER_VS_MODDETAILS.get(mod).getStringVal("templateName"));
        }
        return tempSelModList;
    }

    /**
     * Stores one row that links the connection to the business id (taken from connName), the
     * refresh token and the user id. It joins the caller's transaction or starts a new one.
     */
    static void insertIntoSageConnInfo(long connDBInfoId, String connName, String refreshToken, String userId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("InsIntoSageConnInfo", new Object[][] {{"CONNDBINFOID", connDBInfoId}, {"BUSINESSID",connName}, {"ENCRYPTED_REFRESHTOKEN", refreshToken}, {"USERID", userId}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    /**
     * Replaces only the stored refresh token. renewAccessToken calls it with the encrypted value
     * after each successful renewal.
     */
    static void updateSageConnInfo(long connDBInfoId,  String refreshToken) throws Exception {
        String sql = SQLQueryAPI.getSQLString("UpdateSageConnInfo", new Object[][] {{"CONNDBINFOID", connDBInfoId}, {"ENCRYPTED_REFRESHTOKEN", refreshToken}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    /**
     * Works like updateSageConnInfo but also rewrites the stored user id.
     */
    static void updateSageConnInfoWithUserId(long connDBInfoId,  String refreshToken, String userId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("UpdateSageConnInfoWithUserId", new Object[][] {{"CONNDBINFOID", connDBInfoId}, {"ENCRYPTED_REFRESHTOKEN", refreshToken}, {"USERID", userId}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    /**
     * Trades the refresh token held in the request attributes for a new token pair, stores the new
     * refresh token encrypted for the connection, and puts both tokens back on the request so
     * later calls use them. The database write happens before the attributes change, so if the
     * write fails the request keeps the old tokens.
     */
    static void renewAccessToken(ZDBRequest req, long connectorDBInfoId) throws Exception {
        LOGGER.log(Level.INFO, "conn.sage.log{0} ::: renewAccessToken", new Object[]{connectorDBInfoId});
        String refToken = (String) req.getAttribute("REFRESHTOKEN");
        // A null or empty refresh token cannot be renewed, so the user must authorize again.
        if(!ConnectorUtil.isNotNullAndNotEmpty(refToken))
        {
            String messageToLog = "EMPTY_REFRESHTOKEN";
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED,null,null,messageToLog);
        }
        TargetURL url= new TargetURL("https://oauth.accounting.sage.com/token", TargetURL.Method.POST);
        url.addParam("client_id",ConnectorUtil.getConsumerKey(ConnectorService.SAGE),true,false,false);
        url.addParam("client_secret",ConnectorUtil.getConsumerSecret(ConnectorService.SAGE),true,false,false);
        url.addParam("grant_type","refresh_token",false,false,false);
        url.addParam("refresh_token",refToken,true,false,false);
        url.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
        
        // Uses the getResponse variant without retry, so a failing renewal cannot trigger another
        // renewal. A 400 response reporting an invalid refresh token comes back as
        // CONN_AUTH_NEEDED.
        JSONObject tokenObj = new JSONObject(getResponse(url));
        updateSageConnInfo(connectorDBInfoId, EARUtil.encrypt(tokenObj.getString("refresh_token")));
        req.setAttribute("REFRESHTOKEN", tokenObj.getString("refresh_token"));
        req.setAttribute("ACCESSTOKEN", tokenObj.getString("access_token"));
        LOGGER.log(Level.INFO, "conn.sage.log{0} ::: renewAccessToken success", new Object[]{connectorDBInfoId});
    }

    /**
     * Fetches one page of up to 200 records from apiName for the business named in X-Business. In
     * deleted mode only deleted_since is sent, and fetchTime must be non-null because it is
     * unboxed for getUTCTimeString. Otherwise the attributes list is sent, plus
     * updated_or_created_since when fetchTime is set. Module criteria are added last, and an
     * expired token is renewed through getResponse.
     */
    static JSONObject downloadDataFromSage(String attributes, ZDBRequest req, Long connDBInfoId, String apiName, String module, int page, Long fetchTime, boolean isFetchDelRecords, String businessId) throws Exception{
        TargetURL url= getBaseURL(apiName);
        url.addParam("items_per_page", "200", false,false,false);
        url.addParam("page", String.valueOf(page), false,false,false);        
        url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);
        url.addHeader("Content-Type", "application/json", false,false);
        url.addHeader("X-Business", businessId, false,false);
        
        if(isFetchDelRecords)
            url.addParam("deleted_since", getUTCTimeString(fetchTime), false,false,false);
        else {
            url.addParam("attributes", attributes, false,false,false);        
            if(fetchTime!=null) {
                url.addParam("updated_or_created_since", getUTCTimeString(fetchTime), false,false,false);
            }
        }
        addModuleSpecificParam(url,module);
        return new JSONObject(getResponse(url,req,connDBInfoId,1));
    }

    /**
     * Splits the module's comma-separated subModules setting, so "a,b" gives [a, b]. Without
     * sub-modules it returns an immutable empty list, so callers must not add to it.
     */
    static List<String> getSubModArr(String module, boolean hasSubModule) throws Exception {
        List<String> modList = Collections.emptyList();
        if(hasSubModule) {
            String[] subModuleStr = MODIDENTIFIER_VS_MODDETAILS.get(module).getStringVal("subModules").split(",");
            modList = new ArrayList<String>(Arrays.asList(subModuleStr));
        }
        return modList;
    }
    
    /**
     * Adds each key=value pair from the module's semicolon-separated criteria as a query
     * parameter; for example, "a=1;b=2" adds a=1 and b=2. Null or empty criteria add nothing.
     */
    private static void addModuleSpecificParam(TargetURL url, String module) throws Exception {
        String criteriaStr = MODIDENTIFIER_VS_MODDETAILS.get(module).getStringVal("criteria");
        if(!ConnectorUtil.isNotNullAndNotEmpty(criteriaStr))
            return;
        String[] nCriteria = criteriaStr.split(";");
        for(String criteria : nCriteria) {
            String[] keyValue = criteria.split("=");
            url.addParam(keyValue[0], keyValue[1], false,false,false);
        }
    }

    /**
     * For modules flagged delSplHandling, a row whose deleted field reads true is left out of the
     * data CSV. In differential mode (2) its id is also written to the deleted-ids file. Unflagged
     * modules return false, so their rows go on to be written.
     */
    private static boolean handleModulesWithDeletedTrue(SageModuleInfo sageModule, JSONObject row, int mode) throws Exception {
        if(!sageModule.delSplHandling)
            return false;
        // parseBoolean yields false for a missing field, because getValue returns an empty string
        // in that case.
        boolean isDeletedRow = Boolean.parseBoolean(getValue(row, "deleted"));

        if(isDeletedRow && mode == 2)
            parseAndWriteDelIdsInCsv(new JSONArray().put(row), sageModule);
    
        return isDeletedRow;
    }
    
    /**
     * Walks the rows of one module. Each row is written to that module's CSV if the module was
     * chosen for import, and then each chosen sub-module found under its childNode key is
     * processed. A child array recurses with the current row as parent, while a single child
     * object is written directly. A parent row skipped as deleted also skips its sub-modules.
     * Sub-modules are still visited when the parent module itself is not chosen.
     */
    static void parseJSONtoCSV(JSONArray data, SageModuleInfo sageModule, HashMap<String, SageModuleInfo> modIdVsModInfo, JSONObject parentRow, int mode, ArrayList<String> toImportModules) throws Exception {
        for(int i= 0; i<data.length() ;i++) {
            JSONObject row = data.getJSONObject(i);

            if(toImportModules.contains(sageModule.module)) {
                if(handleModulesWithDeletedTrue(sageModule, row, mode))
                    continue;       
                getDataFromJSONObj(sageModule, row, parentRow, mode);
            }
            
            if(sageModule.hasSubModule) {
                for(String subMod : sageModule.subModules){
                    if(toImportModules.contains(subMod)) {
                        SageModuleInfo subModuleInfo = modIdVsModInfo.get(subMod);
                        String subModKey = MODIDENTIFIER_VS_MODDETAILS.get(subMod).getStringVal("childNode"); 
                        if(row.has(subModKey)) {
                            if(row.get(subModKey) instanceof JSONArray)
                                parseJSONtoCSV(row.getJSONArray(subModKey), subModuleInfo, modIdVsModInfo, row, mode, toImportModules);
                            else if(row.get(subModKey) instanceof JSONObject) 
                                getDataFromJSONObj(subModuleInfo, row.getJSONObject(subModKey), row, mode);
                        }
                    }                    
                }
            }
        }
    }

    /**
     * Writes one CSV row for the module, opening the file and writing the header first when
     * needed. When a parent row is given, a field containing $ is read from the parent after its
     * first character is dropped; for example, $id reads the parent's id. In differential mode,
     * modules that have sub-modules also record the id column in the deleted-ids file.
     */
    private static void getDataFromJSONObj(SageModuleInfo sageModule, JSONObject row, JSONObject parentRow, int mode) throws Exception {
        writeHeadersInCSV(sageModule);
        for(String field : sageModule.colToFetch) {
            String value = field.contains("$") && parentRow != null ? getValue(parentRow, field.substring(1)) : getValue(row, field);
            sageModule.writer.print(value);

            // 1 - Full , 2 - Differential
            if(mode == 2 && sageModule.hasSubModule) {
                if("id".equals(field)) {
                    sageModule.delIdWriter.println(value);
                }
            }
        }
        // Ends the record and adds it to the module's row count.
        sageModule.writer.println();
        sageModule.increaseRowCount();
    }
    
    /**
     * Reads a field as text and returns an empty string when it is absent. The form a->b->c walks
     * nested objects a, then b, and reads c, giving an empty string at any missing or null link.
     * The form lines:id reads id from the first element of the array lines. Any other name is read
     * directly from row.
     */
    private static String getValue(JSONObject row, String field) {
        String data = "";
        if(field.contains("->")){
            String[] traverseArr = field.split("->");
            JSONObject innerJsonObj = row;
            boolean pass = false;
            for(int i =0; i<traverseArr.length-1; i++){
                if(innerJsonObj.has(traverseArr[i]) && !innerJsonObj.isNull(traverseArr[i])){
                    innerJsonObj = innerJsonObj.getJSONObject(traverseArr[i]);
                    pass = true;
                }else{
                    data = "";
                    pass=false;
                    break; 
                }
            }
            if(pass){
                String key = traverseArr[traverseArr.length-1];
                data = ConnectorUtil.getStringFrmJSONObjWithdef(innerJsonObj, key,"");
            }
            
        }
        else if(field.contains(":")){
            String[] traverseArr = field.split(":");
            JSONArray arr = row.has(traverseArr[0])?row.getJSONArray(traverseArr[0]):null;
            if(arr!=null)
                data = arr.getJSONObject(0).has(traverseArr[1])?String.valueOf(arr.getJSONObject(0).get(traverseArr[1])):"";
        }else{
            data = ConnectorUtil.getStringFrmJSONObjWithdef(row, field,"");
        }
        return data;
    }

    /**
     * Maps the selected field names to display names in selection order and skips names that the
     * module does not define.
     */
    private static ArrayList<String> headersForModule(String module, ArrayList<String> selFields) throws Exception{
        ArrayList<String> headerList = new ArrayList<String>();
        LinkedHashMap<String, JSONDefaultLoader.Field> allFields = MODIDENTIFIER_VS_FIELDDET.get(module);
        for(String selField : selFields) {
            if(!allFields.containsKey(selField)){ 
                continue;
            }
            headerList.add(allFields.get(selField).getStringVal("displayName"));
        }
       return headerList;
    }

    /**
     * Formats epoch milliseconds as UTC in ISO-8601 form with a Z suffix. A new SimpleDateFormat
     * is built on each call, so calls never share its mutable state.
     */
    private static String getUTCTimeString(long lastFetchTime) {
        Date lastFetchDate = new Date(lastFetchTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(lastFetchDate);
    }

    /**
     * Opens or reuses the module's deleted-ids writer, then writes each row's id on its own line.
     * A row without an id produces an empty line.
     */
    static void parseAndWriteDelIdsInCsv(JSONArray data, SageModuleInfo sageModule) throws Exception {
        sageModule.getDelFileWriter(false); 
        for(int i= 0; i<data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            String value = getValue(row, "id");
            sageModule.delIdWriter.println(value);
        }
    }

    /**
     * Opens the data file and writes the header once per module. Clearing writeHeader makes later
     * rows skip the header.
     */
    static void writeHeadersInCSV(SageModuleInfo sageModule) throws Exception {
        sageModule.getFileWriter() ;
        if(sageModule.writeHeader) {
            sageModule.writeHeaderToCSV(headersForModule(sageModule.module, sageModule.colToFetch));  
            sageModule.writeHeader=false;
        }
    }

    /**
     * Returns the first column of every row that matches the connector module id and the type.
     */
    public static ArrayList<Long> getAllDFSWithType(Long connModId, Long type) throws Exception {    
        String qry = SQLQueryAPI.getSQLString("GetAllDFSWithType", new Object[][] {{"CONNMODID", connModId}, {"TYPE", type}});
        return SQLQueryAPI.getAsList(qry,1,null);
    }

    /**
     * Reads the base currency id from the financial settings, renewing the token if needed.
     * Returns an empty string when the response has no base_currency.
     */
    public static String getBaseCurrency(ZDBRequest req, Long connDBInfoId) throws Exception {
        TargetURL url= getBaseURL("financial_settings");
        url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);

        JSONObject respJsonObj = new JSONObject(getResponse(url,req,connDBInfoId,1));
        return respJsonObj.has("base_currency")?respJsonObj.getJSONObject("base_currency").getString("id"):"";
    }

    /**
     * Lists the connection ids in the given database that are already tied to the business id. An
     * empty list means the business is not yet imported into that database.
     */
    public static List<Long> checkIfAccImportedInDB(Long dbId, String businessId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("GetConnsInsideDB", new Object[][]{{"DBID",dbId},{"BUSINESSID",businessId}});
        List<Long> connDBInfoIds = SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));
        return connDBInfoIds;
    }

    /**
     * Calls the same business path as getSubscription and checkIfUserHasFullAccess, but with token
     * renewal. Returns the country id, or an empty string when none is present.
     */
    public static String getCountry(ZDBRequest req, long connDBInfoId,String businessId) throws Exception {
        TargetURL url= getBaseURL("businesses/"+businessId);
        url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);

        JSONObject respJsonObj = new JSONObject(getResponse(url,req,connDBInfoId,1));
        return respJsonObj.has("country")?respJsonObj.getJSONObject("country").getString("id"):"";
    }

    /**
     * Grants full access straight away when the user's setting is enabled. Otherwise it fetches
     * the business and returns true only if user_roles contains business_owner or system_manager.
     * This fetch does not renew tokens.
     */
    public static boolean checkIfUserHasFullAccess(ZDBRequest req, String businessId) throws Exception {
        boolean usrHasFullAccess = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.sage.enable.integration");
        if(usrHasFullAccess)
            return usrHasFullAccess;

        TargetURL url= getBaseURL("businesses/"+businessId);
        url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);
        JSONObject respJsonObj = new JSONObject(getResponse(url));
        if(respJsonObj.has("user_roles")){
            List<Object> roles = respJsonObj.getJSONArray("user_roles").toList();
            for(Object role: roles){
                if("business_owner".equals(role.toString()) || "system_manager".equals(role.toString())) {
                    usrHasFullAccess = true;
                    break;
                }
            }
        }
        return usrHasFullAccess;
    }

    /**
     * Returns the id of the first listed subscription, or ACCOUNTING when the business response
     * has no subscriptions key. An empty subscriptions array throws. This fetch does not renew
     * tokens.
     */
    public static String getSubscription(ZDBRequest req, String businessId) throws Exception {
        String subscription = "ACCOUNTING";
        TargetURL url= getBaseURL("businesses/"+businessId);
        url.addHeader("Authorization", "Bearer " + req.getAttribute("ACCESSTOKEN"),true,false);
        JSONObject respJsonObj = new JSONObject(getResponse(url));
        if(respJsonObj.has("subscriptions")){
            subscription = respJsonObj.getJSONArray("subscriptions").getJSONObject(0).getString("id");
        }
        return subscription;
    }
}
