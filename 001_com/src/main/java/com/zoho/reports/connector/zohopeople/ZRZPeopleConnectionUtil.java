/*
 * Builds the People API request targets and runs them with an OAuth token, turning failures into
 * ZDBException. Most builders join the host configured under zdb.zpeople.host with a fixed path
 * and POST parameters, including portalId. getNotifyURL instead builds a callback URI on the
 * analytics server, which the fetch request passes to People as followUrl. Both connect methods
 * append the token, execute the request and reject any non-200 status; the string variant also
 * checks the JSON body through handleResponse, except for the organisations call.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.TargetURL;

import java.io.InputStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class ZRZPeopleConnectionUtil implements ZRZPeopleConstants, ZRZPeopleErrorCodes,ConnectorConstants
{
    private static Logger logger = Logger.getLogger(ZRZPeopleConnectionUtil.class.getName());
    //------------------------------> API URLS <------------------------------
    public static String getBaseURL(){
       return ZDBGlobalSettings.get("zdb.zpeople.host"); //No I18N
    }
    public static TargetURL getAllOrgURL() 
    {
    	String baseURL = getBaseURL();
    	TargetURL trgt = new TargetURL(baseURL+"/api/getOrganisations", TargetURL.Method.POST);
        return trgt;
    }
    
    public static TargetURL getUserOrgDetailsURL(String orgID) 
    {
    	String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL+"/api/advanalytics/getUserOrgDetails", TargetURL.Method.POST);
        trgt.addParam("portalId", orgID, false, false, false);
        return trgt;
    }
    
    public static TargetURL getFormsWithComponentsUrl(String orgID) 
    {
    	String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL+"/api/advanalytics/getFormsWithComponents", TargetURL.Method.POST);
        trgt.addParam("portalId", orgID, false, false, false);
        return trgt;
    }
    
    public static TargetURL getFetchAllrecodsURL(String orgID, String formLinkName, String viewName, String subFormID, URI notifyURL, String colList, ZRZPeopleConnector conn, boolean isTempForm, int fetchMode) throws Exception
    {
    	String baseURL = getBaseURL();
    	// Temporary forms and modes 1 and 3 use the full-fetch endpoint, and any other mode uses
    	// the modified-time endpoint; for example, fetchMode 2 on a non-temporary form calls
    	// getRecordsByModifiedTime.
    	String url = (isTempForm || (fetchMode == 1) || (fetchMode == 3)) ? "/api/advanalytics/getAllRecords" : "/api/advanalytics/getRecordsByModifiedTime";
        TargetURL tarurl = new TargetURL(baseURL+url, TargetURL.Method.POST);
        tarurl.addParam("portalId", orgID, false, false, false);
        tarurl.addParam("formId", formLinkName, false, false, false);
        
        if(subFormID != null){
        	tarurl.addParam("subformId", subFormID , false, false, false);  // NO I18N
		}
        
        String componentlist  = colList;
        // colList is sent as fcId exactly as given.
        tarurl.addParam("fcId",componentlist, false, false, false);
        
        // Append modified time if mode = 2
        if((fetchMode == 2) && !isTempForm) {
        	tarurl.addParam("searchColumn", "MODIFIEDTIME", false, false, false);  //No I18N
        	tarurl.addParam("searchValue", conn.getModLastFetchTime(viewName)+"", false, false, false);  //No I18N
        }
        
        // Append notify url
        tarurl.addParam("followUrl", notifyURL.toString(), false, false, false);  //No I18N
        
        return tarurl;
    }
    
    public static TargetURL getDataDownloadURL(String orgID, String downloadID)
    {
    	String baseURL = getBaseURL();
    	TargetURL tarurl = new TargetURL(baseURL+"/api/advanalytics/getRecordsAsZip", TargetURL.Method.POST);
        tarurl.addParam("portalId", orgID, false, false, false);
        tarurl.addParam("path", downloadID, false, false, false);
        return tarurl;
    }
    
    public static TargetURL getDeletedRecordsURL(String orgID, String formLinkName, long lastModTime, String subFormId)
    {
    	String baseURL = getBaseURL();
    	TargetURL tarurl = new TargetURL(baseURL+"/api/advanalytics/getAllDeletedRecords", TargetURL.Method.POST);
        tarurl.addParam("portalId", orgID, false, false, false);
        tarurl.addParam("formId", formLinkName, false, false, false);
        if(subFormId != null){
        	tarurl.addParam("subformId", subFormId , false, false, false); ///No I18N
		}
        tarurl.addParam("modifiedTime", lastModTime+"", false, false, false); //No I18N
        return tarurl;
    }
    
    public static URI getNotifyURL(String viewName,int mode,ZRZPeopleConnector conn)throws Exception
    {
        // conn.dbInfo is cast, so the connector must carry a ZRZPeopleDBInfo or this throws
        // ClassCastException.
        ZRZPeopleDBInfo zpi=(ZRZPeopleDBInfo)conn.dbInfo;
        
        // The scheme is fixed as http and the host comes from the analytics server setting.
        String baseUrl="http://"+ZDBGeneralUtil.getAnalyticsServerUrl()+"/integapi";// No I18N
        TargetURL targetURL=new TargetURL(baseUrl,TargetURL.Method.POST);
        targetURL.addParam("ZOHO_ACTION","ZPEOPLENOTIFY",false,false,false);// No I18N
        targetURL.addParam("ZOHO_OUTPUT_FORMAT","xml",false,false,false);// No I18N
        targetURL.addParam("ZOHO_ERROR_FORMAT","xml",false,false,false);// No I18N
        targetURL.addParam("ZOHO_API_VERSION","1.0",false,false,false);// No I18N
        
        // The connector info id, DB id, form name and mode are written into the callback URI as
        // query parameters.
        targetURL.addParam("CONNECTORDBINFOID",zpi.getConnectorDBInfoId()+"",false,false,false);// No I18N
    	targetURL.addParam("DBID",zpi.getDBID()+"",false,false,false);
        targetURL.addParam("FORMID",viewName,false,false,false);
        targetURL.addParam("MODE",mode+"",false,false,false);
        
        // The parameters are folded into a full URI, which getFetchAllrecodsURL sends as
        // followUrl.
        return targetURL.getFullURI();
    }
    
    public static TargetURL notifyPeopleTeamAboutConnectorStatus(String orgID,  String status)
    {
    	String baseURL = getBaseURL();
    	TargetURL tarurl = new TargetURL(baseURL+"/api/advanalytics/updateReportsDbStatus", TargetURL.Method.POST);
        tarurl.addParam("portalId", orgID, false, false, false);
        tarurl.addParam("status", status, false, false, false);
        return tarurl;
    }
    //------------------------------> API URLS <------------------------------
    public static InputStream connectToZohoPeoplegetRespStream(TargetURL url, ZDBRequest req,String userOAuthToken) throws Exception
    {
        url.appendOAuth(userOAuthToken);
        // The stream is taken before the status check; on a non-200 status the body is also read
        // as a string for the log.
        int status=url.execute();
        InputStream respStream=url.getResponseStream();
        if(status !=200){
        	String resp = url.getResponseAsString();
        	String messageToLog = "##Response##"+resp+"##Status##"+status;
        	logger.log(Level.INFO, messageToLog);
        	// The error carries the service name and the support mail id as message arguments,
        	// plus the loggable form of the URL.
        	throw new ZDBException(ZOHO_PEOPLE_CONNECTION_ERROR,new Object[]{ZRZPeopleUtil.getServiceName(req),req.getDomainMap().getSupportMailId(req)},null,url.getURLForLogging());
        }
        return respStream;
    }
    
    public static String connectToZohoPeopleGetRespString(TargetURL url, ZDBRequest req,String userOAuthToken) throws Exception
    {
    	url.appendOAuth(userOAuthToken);
        int status=url.execute();
        String resp = url.getResponseAsString();
        if(status !=200){
        	String messageToLog = "##Response##"+resp+"##Status##"+status;
        	logger.log(Level.INFO, messageToLog);
        	throw new ZDBException(ZOHO_PEOPLE_CONNECTION_ERROR,new Object[]{ZRZPeopleUtil.getServiceName(req),req.getDomainMap().getSupportMailId(req)},null,url.getURLForLogging());
        }
        // Organisation-list responses skip handleResponse, so only their HTTP status is checked.
        if(!(url.getFullURI().getPath().contains("api/getOrganisations"))) {
        	handleResponse(status, resp,req,url, ZRZPeopleUtil.getServiceName(req));
        
        }
        return resp;
    }
    
    private static void handleResponse(Integer stausCode, String resp, ZDBRequest req, TargetURL url, String serviceName) throws Exception{
    	String supportMailID = req.getDomainMap().getSupportMailId(req);
    	try {
    		// The body must parse as a JSON array. An empty array raises the empty-response error,
    		// and a first element equal to 0 raises the error-response code, so a body starting [0
    		// is rejected while one starting [1 passes. A first element that is not an integer
    		// makes parseInt throw.
    		JSONArray jresp = new JSONArray(resp);
		    if (jresp == null || jresp.length() == 0){
		    	throw new ZDBException(ZOHO_PEOPLE_EMPTY_API_RESPONSE,new Object[]{serviceName,supportMailID},null,url.getURLForLogging());
		    }else if(Integer.parseInt(jresp.get(0).toString()) == 0) 
	        {
		    	String messageToLog = "##Response##"+resp+"##Status##"+stausCode;
		    	logger.log(Level.INFO, "##ZOHO PEOPLE ERROR RESPONSE## ::"+messageToLog);
		    	throw new ZDBException(ZOHO_PEOPLE_ERROR_REPSONSE,new Object[]{serviceName,supportMailID},null,url.getURLForLogging());
	        }
    	}catch (Exception exp) {
    		// Every failure, including the ZDBExceptions raised above, is logged with the URL and
    		// rethrown unchanged.
    		logger.log(Level.INFO, "Error in API Fetch :: Details :: {0}::", url.getURLForLogging());
    		throw exp;
		}
    }
    
    
}
