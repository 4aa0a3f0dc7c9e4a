/*
 * Builds HTTP requests from the reporting connector to the finance services' REST APIs, sends
 * them, and turns failed responses into ZDBException errors. Most builders only put together a
 * TargetURL with query parameters on a host chosen by getBaseURL; the caller executes it.
 * connectZBooks, initiateFetchForDelRecs and initiateBulkFetchForModule authenticate, execute and
 * check the request themselves. They use either ISC auth, with a per-call copy of the request's
 * ISCOBJ array, or an OAuth header taken from ACCESSTOKEN. Each response they execute goes through
 * throwExpIfInvalidHttpResponse, which maps a service error code found in a JSON body to a local
 * error code.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constants and error-code interfaces so their service names and codes can be used
 * without qualification.
 */
public class ZRZBooksConnectionUtil implements ZRZBooksConstants, ZRZBooksErrorCodes
{
	private static Logger logger = Logger.getLogger(ZRZBooksConnectionUtil.class.getName());
	public static String getBaseURL()
	{
		return getBaseURL(ZBOOKS_SERVICE_NAME);
	}
	public static String getBaseURL(String service){
		String finance=null;
		if(ZBOOKS_SERVICE_NAME.equals(service)){
			finance=ZDBGlobalSettings.get("zr.zbooks.host", "books.zoho.com");
		}else if(ZSUBSCRIPTIONS_SERVICE_NAME.equals(service)){
			finance=ZDBGlobalSettings.get("zr.zsubscriptions.host", "subscriptions.zoho.com");
		}else if(ZSTORE_SERVICE_NAME.equals(service)){
			finance=ZDBGlobalSettings.get("zr.zstore.host", "commerce.zoho.com/store");
		}else if(ZCOMMERCE_SERVICE_NAME.equals(service)){
			finance=ZDBGlobalSettings.get("zr.zcommerce.host", "commerce.zoho.com");
		}else if(ZINVENTORY_SERVICE_NAME.equals(service)){
			finance=ZDBGlobalSettings.get("zr.zinventory.host", "inventory.zoho.com");
		}
		// The trailing slash is required because every builder below appends "api/..." directly to
		// this string.
		String baseUrl= "https://" + finance + "/";
		return baseUrl;
	}
	/**
	 * Lists the user's admin organizations; orgId is sent as a query parameter rather than in the
	 * path.
	 */
	public static TargetURL getAllOrgs(ZDBRequest req, String orgId) throws Exception
	{
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/organizations/user", TargetURL.Method.GET);
		url.addParam("show_admin_orgs_only", "true", false, false, false);
		url.addParam("organization_id", orgId, false, false, false);
		Object appType = req.getAttribute("appType");
		// Only a request attribute appType equal to "commerce" adds app_name=store; a null or any
		// other value leaves it out.
		if(appType != null && appType.equals("commerce")) {
			url.addParam("app_name", "store", false, false, false);
		}
		return url;
	}
	public static TargetURL getAllModules(String orgId)
	{
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/zohoreports/modules", TargetURL.Method.GET);
		url.addParam("organization_id", orgId, false, false, false);
		return url;
	}
	/**
	 * Unlike the other builders, the org id goes into the path itself and no organization_id
	 * parameter is added.
	 */
	public static TargetURL getOrgDetail(String orgId)
	{
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/organizations/"+orgId, TargetURL.Method.GET);
		return url;
	}
	public static TargetURL connectZBooks(TargetURL url, boolean isISC, ZDBRequest req) throws Exception
	{
		return connectZBooks(url, isISC, req, true);
		
	}
	public static TargetURL connectZBooks(TargetURL url, boolean isISC, ZDBRequest req, boolean throwErr) throws Exception{
		return connectZBooks(url, isISC, req, throwErr, ZBOOKS_SERVICE_NAME);
	}
	/**
	 * Executes an already built url and returns the same instance, so the caller reads the
	 * response from it. Any non-2xx status or null response throws ZRZBOOKS_CONNECTION_FAILED or a
	 * mapped code.
	 */
	public static TargetURL connectZBooks(TargetURL url, boolean isISC, ZDBRequest req, boolean throwErr, String modService) throws Exception
	{
		CloseableHttpResponse resp = null;
		Object[] zdbISCObj = null;
		if (isISC) {
			Object[] zdbISCObjOld = (Object[]) req.getAttribute("ISCOBJ");
			// Copies the array so that overwriting slot 4 below does not change the array stored
			// on the request, which later calls reuse. The request must carry ISCOBJ whenever
			// isISC is true.
			zdbISCObj = new Object[zdbISCObjOld.length];
			for (int i = 0; i < zdbISCObjOld.length; i++) {
				zdbISCObj[i] = zdbISCObjOld[i];
			}
			// Subscriptions and inventory need their own ISC scope in slot 4; books keeps the
			// scope already in the request's array.
			if ((ZSUBSCRIPTIONS_SERVICE_NAME.equals(modService)) || (ZINVENTORY_SERVICE_NAME.equals(modService)) ) {
				zdbISCObj[4] = ZRZBooksUtil.getISCScopeForService(modService);
			}
		}
		// Books, subscriptions and inventory use ISC auth; when isISC is false the copied array
		// stays null. Store, commerce and any other name take the OAuth branch.
		if ( (ZBOOKS_SERVICE_NAME.equals(modService)) || (ZSUBSCRIPTIONS_SERVICE_NAME.equals(modService)) || (ZINVENTORY_SERVICE_NAME.equals(modService)) ) {
			url.appendISCAuth(isISC, zdbISCObj, req);
			url.execute();
			resp = url.getResponse();
			throwExpIfInvalidHttpResponse(resp);
		} else {
			// The token comes from the request parameter first, then the request attribute.
			String accessToken = getAcessTokenFromReq(req);
			url.addHeader("Authorization", "Zoho-oauthtoken "+accessToken, true, false);
			url.execute();
			resp = url.getResponse();
			throwExpIfInvalidHttpResponse(resp);
		}
		return url;
		
	}
	public static TargetURL getCRMIntegEnabled(String orgId) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/crm/dashboard", TargetURL.Method.GET);
		url.addParam("organization_id", orgId, false, false, false);
		url.addParam("from_crm", "false", false, false, false);
		return url;
	}
	/**
	 * Builds the callback URL handed to the service as notification_url; nothing is sent here.
	 * mode must be non-null. Example: dbId 7, connDBInfoID 9, mode "DELETE" gives DBID=7,
	 * CONNDBINFOID=9, no CONNMODINFOID, and MODE=DELETE plus the fixed format and action
	 * parameters.
	 */
	public static String getNotifyURL(Long dbId, Long connDBInfoID, Long connModInfoId, String mode) throws Exception
	{
		String baseUrl = "http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi";
		TargetURL url = new TargetURL(baseUrl, TargetURL.Method.GET);
		url.addParam("DBID", dbId+"", false, false, false);
		// The module id is omitted for DELETE mode and when it is null; getDelNotifyURL relies on
		// this by passing null.
		if (!mode.equals("DELETE") && connModInfoId != null) {
			url.addParam("CONNMODINFOID", connModInfoId+"", false, false, false);
		}
		url.addParam("CONNDBINFOID",connDBInfoID+"", false, false, false);
		url.addParam("ZOHO_OUTPUT_FORMAT", "xml", false, false, false);
		url.addParam("ZOHO_ERROR_FORMAT", "xml", false, false, false);
		url.addParam("ZOHO_API_VERSION", "1.0", false, false, false);
		url.addParam("ZOHO_ACTION", "INITIALBOOKSNOTIFY", false, false, false);
		url.addParam("MODE", mode, false, false, false);
		return url.getFullURI().toString();
	}
	/**
	 * Sends the whole JSON text as the JSONString query parameter of a PUT; the caller executes
	 * it.
	 */
	public static TargetURL notifyZBooks(String jsonResp, String orgId)
	{
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/integrations/zohoreports", TargetURL.Method.PUT);
		url.addParam("JSONString",jsonResp,false, false, false);
		url.addParam("organization_id", orgId, false, false, false);
		return url;
	}
	/**
	 * Same check as the CloseableHttpResponse overload below, but reads status, headers and body
	 * through the TargetURL. A null url throws zdbErrCode directly.
	 */
	public static void throwExpIfInvalidHttpResponse(TargetURL url, ZDBErrorCode zdbErrCode) throws Exception
	{
		if (url == null)
			throw new ZDBException(zdbErrCode);
		int httpStatusCode = url.getResponse().getStatusLine().getStatusCode();
		// Integer division accepts only 200–299: 204/100 is 2 and passes, while 404/100 is 4 and
		// fails.
		if (httpStatusCode / 100 != 2) {
			String respStr = url.getResponseAsString();
			String messageToLog = "##ZBooks Check if Valid HTTPResponse Response : ##" + respStr + "##Status##"+ httpStatusCode;
			logger.log(Level.INFO, messageToLog); 
			Header contentTypeHeader = url.getResponse().getFirstHeader("Content-Type");
			String contentType =contentTypeHeader.getValue();
			try
			{
				// The comparison is exact apart from case, so a Content-Type with any other
				// spelling or parameters skips JSON parsing and falls through to zdbErrCode.
				if(contentType.equalsIgnoreCase("application/json;charset=UTF-8"))
				{
				String resp = url.getResponseAsString();
				JSONObject json = new JSONObject(resp);
				String errCodeFromResp = ConnectorUtil.getStringFrmJSONObj(json,"code");
				if (ZRZBooksUtil.zBooksErrCodeToZDBErrCode.keySet().contains(errCodeFromResp)) {
					
						throw new ZDBException(ZRZBooksUtil.zBooksErrCodeToZDBErrCode.get(errCodeFromResp), null, null, respStr, messageToLog);
					}
				}
			}
			catch(JSONException jsonEx)
			{
					throw new ZDBException(ZRZBOOKS_IMPROPER_JSON, null, null, respStr, messageToLog);
			}
			// Reached when the body is not JSON, has no "code", or has a code missing from the
			// mapping table; the caller's generic error code is thrown with the body and log text
			// attached.
			throw new ZDBException(zdbErrCode, null, null, respStr, messageToLog);
		}
	}
	/**
	 * Defaults the failure code to ZRZBOOKS_CONNECTION_FAILED.
	 */
	public static void throwExpIfInvalidHttpResponse(CloseableHttpResponse resp) throws Exception
	{
		throwExpIfInvalidHttpResponse(resp, ZRZBOOKS_CONNECTION_FAILED); 
	}
	public static void throwExpIfInvalidHttpResponse(CloseableHttpResponse httpResp, ZDBErrorCode zdbErrCode) throws Exception
	{
		if (httpResp == null)
			throw new ZDBException(zdbErrCode);
		int httpStatusCode = httpResp.getStatusLine().getStatusCode();
		if (httpStatusCode / 100 != 2) {
			HttpEntity entity = httpResp.getEntity();
			// The entity is read once into respStr, which is then reused both for the log line and
			// for JSON parsing.
			String respStr = EntityUtils.toString(entity, "UTF-8");
			String messageToLog = "##ZBooks Check if Valid HTTPResponse Response : ##" + respStr + "##Status##"+ httpStatusCode;
			logger.log(Level.INFO, messageToLog);
			Header contentTypeHeader = httpResp.getFirstHeader("Content-Type");


			String contentType =contentTypeHeader.getValue();
			try
			{
				if(contentType.equalsIgnoreCase("application/json;charset=UTF-8"))
				{
				 JSONObject json = new JSONObject(respStr);
				 String errCodeFromResp = ConnectorUtil.getStringFrmJSONObj(json,"code");
				 if (ZRZBooksUtil.zBooksErrCodeToZDBErrCode.keySet().contains(errCodeFromResp)) {
					
						throw new ZDBException(ZRZBooksUtil.zBooksErrCodeToZDBErrCode.get(errCodeFromResp), null, null, respStr, messageToLog);
					}
				}
			}
			catch(JSONException jsonEx)
			{
					throw new ZDBException(ZRZBOOKS_IMPROPER_JSON, null, null, respStr, messageToLog);
			}
			throw new ZDBException(zdbErrCode, null, null, respStr, messageToLog);
		}
	}
	/**
	 * Delete notifications carry no module id, so null is passed and mode is fixed to DELETE.
	 */
	public static String getDelNotifyURL(Long dbId, Long connDbInfoID) throws Exception
	{
		return getNotifyURL(dbId, connDbInfoID, null, "DELETE");
	}
	/**
	 * Asks the service to export transactions deleted since lastFetchTime and report to notifyURL;
	 * the call returns nothing and fails with ZDBOOKS_INITIATION_FAILED or a mapped code.
	 */
	public static void initiateFetchForDelRecs(ZDBRequest req, long orgId, String notifyURL, long lastFetchTime, ArrayList<Long> orgList, String modFilter) throws Exception
	{ 
		// Copied like in connectZBooks; slot 4 is not changed here, so the request's own scope is
		// used.
		Object[] zdbISCObjOld = (Object[]) req.getAttribute("ISCOBJ");
		Object[] zdbISCObj = new Object[zdbISCObjOld.length];
		for (int i = 0; i < zdbISCObjOld.length; i++) {
			zdbISCObj[i] = zdbISCObjOld[i];
		}
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/internal/zohoreports/deletedtransactions", TargetURL.Method.POST);
		url.addParam("notification_url", notifyURL, false, false, false);
		if ( modFilter != null ) {
			// With modFilter "Invoice" the parameter becomes filter_by=TransactionType.Invoice;
			// null sends no filter.
			url.addParam("filter_by", "TransactionType."+modFilter, false, false, false);
		}
		// The start time is formatted in GMT with the sync pattern, for example a value ending in
		// +0000.
		url.addParam("deleted_time_start", ConnectorUtil.getGMTTimeString(ZBOOKS_SYNC_DATETIME_FORMAT, lastFetchTime), false, false, false);
		url.addParam("accept", "csv", false, false, false);
		url.addParam("organization_id", orgId+"", false, false, false);
		if (orgList != null && orgList.size() > 0 ) {
			url.addParam("organization_list", ZDBGeneralUtil.getListAsCSV(orgList), false, false, false);
		}
		// This request always uses ISC auth, whatever service the connection belongs to.
		url.appendISCAuth(true, zdbISCObj, req);
		url.execute();
		CloseableHttpResponse resp = url.getResponse();
		logger.log(Level.INFO, "Zoho Books :: Initiating Del. Data Fetch, Notification URL {0} , ZUID : {1}", new Object[] { url.getURLForLogging(), Long.valueOf(req.getZUID()) });
		throwExpIfInvalidHttpResponse(resp, ZDBOOKS_INITIATION_FAILED);
	}
	/**
	 * Starts a bulk export of one module for the given service and returns the executed url. A
	 * null lastModifiedTime requests all records; a value sends last_modified_time.
	 */
	public static TargetURL initiateBulkFetchForModule(ZDBRequest req, long orgId, String module, String notifyURL, ArrayList<String> fields, Long lastModifiedTime, ArrayList<Long> orgList, String service)
			throws Exception
	{
		CloseableHttpResponse resp = null;
	
		Object[] zdbISCObjOld = (Object[]) req.getAttribute("ISCOBJ");
		Object[] zdbISCObj = new Object[zdbISCObjOld.length];
		for (int i = 0; i < zdbISCObjOld.length; i++) {
			zdbISCObj[i] = zdbISCObjOld[i];
		}
		String iscScope = ZRZBooksUtil.getISCScopeForService(service); 
		String baseURL = getBaseURL(service);
	
		// Both host and API version depend on service.
		TargetURL url = new TargetURL(baseURL + "api/" + ZRZBooksUtil.getApiVerForService(service)  + "/internal/export/bulkfetch", TargetURL.Method.POST);
		url.addParam("organization_id", orgId+"", false, false, false);
		url.addParam("entity", module, false, false, false);
		url.addParam("notification_url", notifyURL, false, false, false);
		url.addParam("selected_columns", ZDBGeneralUtil.getListAsCSV(fields), false, false, false);
		// active_services is sent only for modules listed in addActiveServicesParam and only when
		// the request has FINANCESERVICES set.
		if ((ZRZBooksUtil.addActiveServicesParam.contains(module)) && (req.getAttribute("FINANCESERVICES") != null)) {
			url.addParam("active_services", (String)req.getAttribute("FINANCESERVICES"), false, false, false);
		}
		if (lastModifiedTime != null) {
			url.addParam("last_modified_time", ConnectorUtil.getGMTTimeString(ZBOOKS_SYNC_DATETIME_FORMAT, lastModifiedTime), false, false, false);
		}
		if ((orgList != null) && (orgList.size() > 0)) {
			url.addParam("organization_list", ZDBGeneralUtil.getListAsCSV(orgList), false, false, false);
		}

		
		// Same scope swap as connectZBooks, done on the private copy.
		if ( (ZSUBSCRIPTIONS_SERVICE_NAME.equals(service)) || (ZINVENTORY_SERVICE_NAME.equals(service)) ) {
			zdbISCObj[4] = iscScope;
		}
		
		// Services outside these three authenticate with the OAuth token instead of ISC.
		if ( (ZSUBSCRIPTIONS_SERVICE_NAME.equals(service)) || (ZBOOKS_SERVICE_NAME.equals(service)) || (ZINVENTORY_SERVICE_NAME.equals(service)) ) {
			url.appendISCAuth(true, zdbISCObj, req);
			url.execute();
			resp = url.getResponse();
			logger.log(Level.INFO, "Zoho Books Initiated URL for Module - {0} : {1}", new Object[] { module, url.getURLForLogging() });
			throwExpIfInvalidHttpResponse(resp, ZDBOOKS_INITIATION_FAILED);
		} else {
			String accessToken = getAcessTokenFromReq(req);
			url.addHeader("Authorization", "Zoho-oauthtoken "+accessToken, true, false);
			url.execute();
			resp = url.getResponse();
			logger.log(Level.INFO, "Zoho Books Initiated URL for Module - {0} : {1}", new Object[] { module, url.getURLForLogging() });
			throwExpIfInvalidHttpResponse(resp, ZDBOOKS_INITIATION_FAILED);
		}
		return url;
		
	}
	/**
	 * Builds, without executing, the download request for a file id on the given service's host
	 * and API version.
	 */
	public static TargetURL downloadDataFromDFS(Long orgId, Long fileId, String service)
	{
		String baseURL = getBaseURL(service);
		TargetURL url = new TargetURL(baseURL + "api/"  + ZRZBooksUtil.getApiVerForService(service)  + "/zohoreports/download", TargetURL.Method.GET);
		url.addParam("organization_id", orgId+"", false, false, false);
		url.addParam("file_id",fileId+"",false, false, false);
		return url;
	}
	/**
	 * A non-null ACCESSTOKEN request parameter takes precedence over the request attribute of the
	 * same name.
	 */
	private static String getAcessTokenFromReq(ZDBRequest req) {
		if ( req.getParam("ACCESSTOKEN") != null ) {
			return req.getParam("ACCESSTOKEN");
		}
		return (String) req.getAttribute("ACCESSTOKEN");
	}
	/**
	 * portalId is sent as organization_id on a POST; the caller executes the request.
	 */
	public static TargetURL getURLForISCGen(String portalId) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "api/v3/crm/zbzsckey", TargetURL.Method.POST);
		url.addParam("organization_id", portalId+"", false, false, false);
		return url;
	}
}
