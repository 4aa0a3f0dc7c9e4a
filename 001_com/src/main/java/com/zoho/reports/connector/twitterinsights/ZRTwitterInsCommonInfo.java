/*
 * Supplies the Twitter Insights connector's fixed settings and authorization steps to the shared
 * connector framework through one instance created when the class loads. The four schedule arrays
 * are handed out unchanged by their getters. Authorization runs in two calls: getAuthDetails gets
 * a request token and builds the user authentication URL from it, and getTokenFromCode later sends
 * that token and the returned verifier to get the token object. Setup checks run before a
 * connection is tied to a database.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;
import com.zoho.reports.connector.twitter.ZRTwitterUtil;

import org.json.JSONObject;

public class ZRTwitterInsCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,ZRTwitterConstants,IntegDefaultsConstants
{
	/**
	 * The constructor is private, so the field below holds the only instance; it passes the
	 * Twitter Insights group to the parent.
	 */
	private ZRTwitterInsCommonInfo()
	{
		  super(ConnectorService.TWITTER_INSIGHTS.getGroup());
	}
	
	private static ZRTwitterInsCommonInfo ztinsCommonInfo = new ZRTwitterInsCommonInfo();
	
	/**
	 * Each schedule array lists, in order, a task name, that task's fully qualified class and a
	 * key name.
	 */
	public static final String[] TWITTER_INITIAL_SCH_DETAILS = new String[]{
		"ZRTwitterInsInitialSchTask",
		"com.zoho.reports.connector.twitterinsights.ZRTwitterInsInitialSchTask",
		"TWITTERINSIGHTSINITIALCONNDBID"
		};
	
	public static final String[] TWITTER_SYNC_SCH_DETAILS = new String[]{
	    	"ZRTwitterInsSyncSchTask",
			"com.zoho.reports.connector.twitterinsights.ZRTwitterInsSyncSchTask",
			"TWITTERINSIGHTSSYNCCONNDBID"
			};
	
	public static final String[] TWITTER_APILIMIT_SCH_DETAILS = new String[]{
    	"ZRTwitterInsIncFetchSchTask",
		"com.zoho.reports.connector.twitterinsights.ZRTwitterInsIncFetchSchTask",
		"TWITTERINSIGHTSAPILIMITSCHEDULE"
		};
	
	/**
	 * This uses the same task class as the sync schedule but its own key name, so sync-now runs
	 * the sync task under a separate key.
	 */
	public static final String[] TWITTER_SYNC_SCHNOW_DETAILS = new String[]{
    		"ZRTwitterInsSyncSchTask",
			"com.zoho.reports.connector.twitterinsights.ZRTwitterInsSyncSchTask",
			"TWITTERINSIGHTSSYNCNOWCONNDBID"
			};
	
	public static ZRTwitterInsCommonInfo getInstance()
    {
		
        return ztinsCommonInfo;
    }
	
	@Override
	public String[] getInitialFetchSchDetails()
	{
		return TWITTER_INITIAL_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails()
	{
		return TWITTER_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails()
	{
	return TWITTER_SYNC_SCHNOW_DETAILS;
	}

	public String[] getRetryFetchSchDetails()
	{
		return TWITTER_APILIMIT_SCH_DETAILS;
	}
	
	@Override
	public String getDisplayName(ZDBRequest req,String service)
	{
		return I18NAPI.getValForRequest(req,"zrpt.connector.js.twitterinsights");	
	}
	
	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req) throws Exception
	{
		return new ZRTwitterInsDBInfo(connectorDBInfoId,req);
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req)
	{
		return I18NAPI.g(req,"zrpt.twitter.username");
	}
	
	@Override
	public String getRedirectURL(ZDBRequest req)
	{
		// The URL is the server URL, then the reports context name, then a fixed JSP path under
		// the Twitter connector.
		return req.getServerURL() + req.getReportsContextName() + "/connector/twitter/ZRTwitterRedirect.jsp";
	}
	
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception
	{
		JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
		// The token is fetched first because the authentication URL is built from it; it is also
		// returned so the caller can send it back as REQUESTTOKEN.
		String requestToken = ZRTwitterUtil.getRequestToken(req,ConnectorService.TWITTER_INSIGHTS.getService());
		authDets.put("user_authentication_url", ZRTwitterUtil.getUserAuthenticationURL(requestToken));
		authDets.put("request_token", requestToken);
		
		// A null id means a new connection, so the account name and token validity fields are left
		// out.
		if(connDBInfoId !=null)
		{
			ZRTwitterInsConnector conn = new ZRTwitterInsConnector(connDBInfoId, req);
			// This runs before the account fields are read; if it throws, no auth details are
			// returned.
			conn.checkifReAuthAllowed();
			authDets.put("account_name", conn.dbInfo.getClientName());
			authDets.put("is_token_valid", conn.getTokenValidity(req));
		}
		return authDets;
	}
	
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req,String service) throws Exception 
	{
		// Both parameters are required: the request token from getAuthDetails and the verifier,
		// sent as CODE.
		String oauthToken = req.getRequiredParam("REQUESTTOKEN");
		String oauthVerifier = req.getRequiredParam("CODE");
		JSONObject tokenObj = ZRTwitterUtil.getTokenObject(req,oauthToken,oauthVerifier,ConnectorService.TWITTER_INSIGHTS.getService());
		return tokenObj;
	}
	
	@Override
	public JSONObject getOrgDetails(ZDBRequest req,String service,Long dbId, Long connDBInfoId,String orgId) throws Exception
	{
		ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.TWITTER_INSIGHTS.getGroup());
		return ConnectorUtil.getModVsFieldsFromJSON(req,service,ZRTwitterInsUtil.MOD_VS_DEFAULT_COLS,ci,connDBInfoId,null,ZRTwitterInsUtil.MODID_VS_DETAILS);
	}
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req,String service,Long dbId,String account,String accIds) throws Exception
	{
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		// The duplicate user check runs only when a database id is given; the USERID parameter is
		// turned into a string by concatenating it with "".
		if(dbId!=null)
		{
			ZRTwitterInsUtil.checkIfAuthUserAlreadyPresentInDB(dbId,req.getRequiredLongParam("USERID")+"");
		}
	}
}
