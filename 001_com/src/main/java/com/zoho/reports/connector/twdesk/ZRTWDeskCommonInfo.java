/*
 * Holds the connector-wide settings and setup hooks for the twdesk service through one shared
 * instance. That instance hands out the scheduler task descriptors, the cleanup period choices and
 * the per-connection DB info. During setup, getTokenFromCode checks the supplied subdomain and API
 * key through ZRTWDeskUtil.validate and rejects non-admin users; it returns the encrypted key, the
 * user's email, the subdomain and the timezone. checkIfUserCanSetup stops the same subdomain from
 * being imported twice into one database. On reauthorisation, getAuthDetails builds a
 * ZRTWDeskConnector to report the stored email and whether the token still works.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the three constant interfaces so that their scheduler names, detail indexes and error
 * codes can be used unqualified.
 */
public class ZRTWDeskCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,ZRTWDeskConstants,ZRTWDeskErrorCodes{

	/**
	 * Created eagerly, and the constructor is private, so getInstance always returns this one
	 * object.
	 */
	private static ZRTWDeskCommonInfo twdCommonInfo = new ZRTWDeskCommonInfo();
	/**
	 * Each descriptor holds a task name, the fully qualified task class, and the scheduler
	 * variable that carries the connection id; for example, ZRTWDeskInitialSchTask reads
	 * TWDESKINITIALCONNDBID back.
	 */
	public static final String[] TWDESK_INITIAL_SCH_DETAILS  = new String[]{"ZRTWDeskInitialSchTask", "com.zoho.reports.connector.twdesk.ZRTWDeskInitialSchTask", INITIAL_SCH_VAR_NAME};
	public static final String[] TWDESK_INCFETCH_SCH_DETAILS = new String[]{"ZRTWDeskIncrementalSchTask", "com.zoho.reports.connector.twdesk.ZRTWDeskIncFetchSchTask", INCFETCH_SCH_VAR_NAME};
	public static final String[] TWDESK_SYNCFETCH_SCH_DETAILS  = new String[]{"ZRTWDeskSyncSchTask", "com.zoho.reports.connector.twdesk.ZRTWDeskSyncSchTask", SYNCFETCH_SCH_VAR_NAME};
	/**
	 * Same task name and class as the sync descriptor, with only the variable differing;
	 * ZRTWDeskSyncSchTask accepts either variable name when it reads the connection id.
	 */
	public static final String[] TWDESK_SYNCNOW_SCH_DETAILS  = new String[]{"ZRTWDeskSyncSchTask", "com.zoho.reports.connector.twdesk.ZRTWDeskSyncSchTask", SYNCNOW_SCH_VAR_NAME};
	
	public static ZRTWDeskCommonInfo getInstance(){
		return twdCommonInfo;
	}
	
	private ZRTWDeskCommonInfo(){
		// Registers this info under the connector group of ConnectorService.TWDESK.
		super(ConnectorService.TWDESK.getGroup());
	}

	@Override
	public String[] getInitialFetchSchDetails() {
		return TWDESK_INITIAL_SCH_DETAILS;
	}

	public String[] getIncFetchSchDetails() {
		return TWDESK_INCFETCH_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return TWDESK_SYNCFETCH_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails() {
		return TWDESK_SYNCNOW_SCH_DETAILS;
	}

	public String getConnectorKey() {
		return "twdesk";
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception{
		return new ZRTWDeskDBInfo(connectorDBInfoId,req);
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) {
		// The client name prompt uses the site address label, because a connection is identified
		// by its subdomain (the ACCOUNT parameter).
		return I18NAPI.g(req, "zrpt.conn.js.siteaddress");
	}

	public boolean isUserValidationReqinReAuth(ZDBRequest req) throws Exception {
		return true;
	}
	
	@Override
	public HashMap<Integer, String> getCleanupOpts(ZDBRequest req){
		HashMap<Integer, String> map = new HashMap<>();
		// Keys are month counts; for example, choosing 12 maps to the 12-month label.
		map.put(6,I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
		map.put(12,I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
		map.put(18,I18NAPI.g(req, "zrpt.conn.js.fetchdata.18months"));
		map.put(24,I18NAPI.g(req, "zrpt.conn.js.fetchdata.24months"));
		return map;
	}
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String orgName, String portalId) throws Exception {
		// The generic permission check runs first, so the subdomain lookup happens only for a user
		// who may set up.
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		// With no target database there is nothing to clash with, so the duplicate-subdomain check
		// is skipped.
		if (dbId != null) {
			String subDomain = req.getParam("ACCOUNT");
			if (ZRTWDeskUtil.checkIfSubdomainImportedInDB(dbId, subDomain)) {
				throw new ZDBException(TWDESK_ALREADY_IMPORTED_SUBDOMAIN, new Object[] { subDomain }, null);
			}
		}
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req,String service,Long dbId,Long connDBinfoId,String portalId) throws Exception{
		return ConnectorUtil.getModVsFieldsFromJSON(req, ConnectorService.TWDESK.getService(),getModVsFldDet(ConnectorService.TWDESK.getService()), this, connDBinfoId, null,getModuleDetails(ConnectorService.TWDESK.getService()));
	}
	
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		// A non-null connection id means the connection already exists, so this call is a
		// reauthorisation.
		boolean isReauth = connDBInfoId != null;
		JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
		authDets.put("is_org_model", isOrgModel(service));
		if(isReauth) {
			ZRTWDeskConnector zc = new ZRTWDeskConnector(connDBInfoId, req);
			// The email stored at index TWDESK_DB_EMAILID is shown as the account name.
			authDets.put("account_name", (String)zc.dbInfo.connDBInfoDetails[TWDESK_DB_EMAILID]);
			authDets.put("is_token_valid", zc.getTokenValidity(req));		
		}
		return authDets;
	}

	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
		try{
			JSONObject tokenObj = new JSONObject();
			String apikey = req.getRequiredParam("TOKEN");
			String subdomain = req.getRequiredParam("ACCOUNT");
			JSONObject userDetails = ZRTWDeskUtil.validate(subdomain,apikey);
			// Only the exact string "false" rejects the user; any other isAdmin value lets setup
			// go on.
			if("false".equals(ConnectorUtil.getStringFrmJSONObj(userDetails, "isAdmin"))){
				throw new ZDBException(TWDESK_ADMIN_ONLY_ALLOWED, null, null, "Admin Permissions Revoked for the user");
			}
			
			// The raw API key is stored encrypted as the access token.
			tokenObj.put("access_token", EARUtil.encrypt(apikey));
			tokenObj.put("email_id", userDetails.getString("email"));
			tokenObj.put("account", subdomain);
			tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject(userDetails.getString("zrTimezone")));
			return tokenObj;
		}
		catch(Exception ex){
			// An invalid-endpoint error raised during validation is reported as an invalid site;
			// every other exception, including the admin-only one, is rethrown unchanged.
			if(ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(TWDESK_INVALID_ENDPOINT)){
				throw new ZDBException(TWDESK_INVALID_SITE, null, null);
			}
			throw ex;
		}
	}

}
