/*
 * Supplies the FBCOMP connector's service settings and its authorization steps to the shared
 * connector framework through one eagerly created instance. Simple getters hand back scheduler
 * task details, a database-info factory and localized cleanup choices. The authorization flow runs
 * in order: getAuthDetails builds the sign-in URL, getTokenFromCode trades the returned code for
 * an access token and user identity, and getOrgDetails searches pages with that token. For an
 * existing connection, the token stored with it is used instead. URL and token calls go to
 * FBPagesUtil; the page limit and page search go to FBCompUtil.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.fbpages.FBPagesUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBCompCommonInfo extends ConnectorCommonInfo implements FBCompConstants {
	private static FBCompCommonInfo thisObj = new FBCompCommonInfo();

	//Scheduler classes
	private final static String[] INITIAL_SCHEDULER_DETAILS = new String[]{FBCompInitialSchTask.class.getSimpleName(), FBCompInitialSchTask.class.getName(), "FBCOMPINITIALCONNDBID"};
	private final static String[] SYNC_SCHEDULER_DETAILS = new String[]{FBCompSyncSchTask.class.getSimpleName(), FBCompSyncSchTask.class.getName(), "FBCOMPSYNCCONNDBID"};
	/**
	 * Each array holds the task's simple class name, its full class name and a key string. Sync
	 * and sync-now use the same task class and differ only in that key.
	 */
	private final static String[] SYNC_NOW_SCHEDULER_DETAILS = new String[]{FBCompSyncSchTask.class.getSimpleName(), FBCompSyncSchTask.class.getName(), "FBCOMPSYNCNOWCONNDBID"};

	public FBCompCommonInfo(){
		super(ConnectorService.FBCOMP.getGroup());
	}
	
	public static FBCompCommonInfo getInstance() {
		return thisObj;
	}
	
	@Override
	public String[] getInitialFetchSchDetails(){
		return INITIAL_SCHEDULER_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails(){
		return SYNC_SCHEDULER_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails(){
		return SYNC_NOW_SCHEDULER_DETAILS;
	}
	
	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception{
		return new FBCompDBInfo(connectorDBInfoId, req);
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.getValForRequest(req, "zrpt.conn.js.profile_name");
	}

	@Override
	public String getRedirectURL(ZDBRequest req){
		return FBPagesUtil.getRedirectURI(req);
	}
	
	@Override
	public HashMap<Integer, String> getCleanupOpts(ZDBRequest req){
		// A new map is built on each call. Keys count months, so key 1 is labelled as 30 days.
		HashMap<Integer, String> map = new HashMap<>();
		map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
		map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
		map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
		map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
		return map;
	}
	
	@Override
	public JSONObject getCommonInfoObject(ZDBRequest req, String service) throws Exception{
		JSONObject commonInfo = super.getCommonInfoObject(req, service);
		// Adds the page limit to the base class's common fields without removing any of them.
		commonInfo.put("max_subentities_allowed", FBCompUtil.getPagesLimit(req));
		return commonInfo;
	}
	
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception{
		JSONObject authDets = new JSONObject();
		authDets.put("is_authentication_required", isAuthReq(service));
		authDets.put("is_client_credentials_required", isClientCredentialsReq(req, service));
		authDets.put("is_org_model", isOrgModel(service));
		authDets.put("auth_type", getAuthType(req, service));
		authDets.put("redirect_url", getRedirectURL(req));
		authDets.put("user_authentication_url", FBPagesUtil.getAuthURL(req, FB_SCOPES));
		
		// With an existing connection, checkifReAuthAllowed runs before any connection-specific
		// field is added. The sign-in URL set above is then replaced by the re-authorization URL.
		if(connDBInfoId != null){
			FBCompConnector conn = new FBCompConnector(connDBInfoId, req);
			conn.checkifReAuthAllowed();
			authDets.put("user_authentication_url", FBPagesUtil.getReAuthURL(req, FB_SCOPES));
			authDets.put("account_name", conn.dbInfo.getClientName());
			authDets.put("is_token_valid", conn.getTokenValidity(req));
		}
		return authDets;
	}
	
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception{
		JSONObject tokenDets = new JSONObject();
		String code = req.getRequiredParam("CODE");
		String accessToken = FBPagesUtil.generateAccessToken(req, code);
		// The code expects the user id at index 0 and the user name at index 1.
		String[] userInfo = FBPagesUtil.getUserInfoFromAccessToken(req, accessToken);
		tokenDets.put("access_token", accessToken);
		tokenDets.put("user_id", userInfo[0]);
		tokenDets.put("user_name", userInfo[1]);
		return tokenDets;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception{
		String accessToken;
		String query = req.getRequiredParam("CLIENTNAME");
		// An existing connection reuses its stored token. A new one must pass TOKEN, normally the
		// value that getTokenFromCode returned.
		if(connDBInfoId != null){
			FBCompDBInfo dbInfo = new FBCompDBInfo(connDBInfoId, req);
			accessToken = dbInfo.getAuthToken();
		}
		else{
			accessToken = req.getRequiredParam("TOKEN");
		}
		JSONArray searchResults = FBCompUtil.searchFBPages(query, accessToken);
		JSONObject orgList = new JSONObject();
		orgList.put("results", searchResults);
		return orgList;
	} 

}
