/*
 * Supplies the survey connector's setup hooks to the shared connector framework through one
 * instance created when the class loads. The framework reads the scheduler details from here to
 * start the initial and sync tasks, and those tasks read the same variable names back. Setup goes
 * through four steps: getAuthDetails builds the OAuth link, getTokenFromCode swaps the returned
 * code for an encrypted token, getSubEntities pages through surveys with that token, and
 * checkIfUserCanSetup runs before import. When a connection already exists, its id is passed in so
 * that its saved token is used instead.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRSMCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRSMConstants, ZRSMErrorCodes {
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares this
	 * one object.
	 */
	private static ZRSMCommonInfo smCommonInfo = new ZRSMCommonInfo();

	private ZRSMCommonInfo() {
		super(ConnectorService.SURVEYMONKEY.getGroup());		
	}
	
	public static ZRSMCommonInfo getInstance() {
		return smCommonInfo;
	}
	
	/**
	 * Each array holds the task name, the task class and the scheduler variable that carries the
	 * connection id; the task class reads that variable back.
	 */
	public static final String[] SM_INITIAL_SCH_DETAILS = {"ZRSMInitialSchTask", "com.zoho.reports.connector.surveymonkey.ZRSMInitialSchTask", INITIAL_SCH_VAR_NAME};
	public static final String[] SM_SYNC_SCH_DETAILS = {"ZRSMSyncSchTask", "com.zoho.reports.connector.surveymonkey.ZRSMSyncSchTask", SYNC_SCH_VAR_NAME};
	/**
	 * Uses the same task class as the scheduled sync, and only the variable name differs, because
	 * ZRSMSyncSchTask reads either name.
	 */
	public static final String[] SM_SYNC_SCHNOW_DETAILS = {"ZRSMSyncSchTask", "com.zoho.reports.connector.surveymonkey.ZRSMSyncSchTask", SYNC_SCHNOW_VAR_NAME};
	
	@Override
	public String[] getInitialFetchSchDetails() {
		return SM_INITIAL_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails() {
		return SM_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails() {
		return SM_SYNC_SCHNOW_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		return new ZRSMDBInfo(connectorDBInfoId, req);
	}

	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		// A non-null id means an existing connection is being re-authorised rather than set up.
		boolean isReauth = (connDBInfoId != null);
		JSONObject authDets = new JSONObject();
		authDets.put("is_authentication_required", true);
		authDets.put("is_client_credentials_required", false);
		authDets.put("auth_type", "OAuth 2.0");
		authDets.put("redirect_url", ZRSMUtil.getRedirectURL(req));
		// The state value is appended with '&', so the auth URL is expected to already carry a
		// query string.
		authDets.put("user_authentication_url", ZRSMUtil.getAuthURL(req) + "&state="+ (isReauth ? "reAuth" : "auth"));
		if(isReauth) {
			ZRSMConnector zc = new ZRSMConnector(connDBInfoId.longValue(), req);
			// Runs before any account details are added, so a refusal throws and no partial
			// response is returned.
			zc.checkifReAuthAllowed();
			// Slot 1 of the stored connection details holds the account email.
			authDets.put("account_name", (String) zc.dbInfo.connDBInfoDetails[SM_DB_EMAILID]);
			authDets.put("is_token_valid", zc.getTokenValidity(req));
		}
		return authDets;
	}

	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
		JSONObject tokenObj = new JSONObject();
		String code = req.getRequiredParam("CODE");
		String accessToken = ZRSMUtil.getAccessTokenFromAuthCode(req, code);
		// Only the encrypted token leaves this method; the plain token is used just for the email
		// lookup below.
		tokenObj.put("access_token", EARUtil.encrypt(accessToken));
		tokenObj.put("email_id", ZRSMUtil.getCurrentUserEmail(accessToken));
		// The timezone is fixed to GMT for every account.
		tokenObj.put("data_timezone", ConnectorUtil.getTimeZoneObject("GMT"));
		return tokenObj;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
		JSONObject surveysList = ConnectorUtil.getModVsFieldsFromJSON(req, service, ZRSMUtil.MOD_VS_DEFAULT_COLS, this, connDBInfoId, null, ZRSMUtil.MODID_VS_DETAILS);
		return surveysList;
	}
	
	@Override
	public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		String token;
		if(connDBInfoId == null) {
			// With no connection yet, the token is read from the TOKEN parameter and decrypted,
			// matching the encrypted form that getTokenFromCode returns.
			token = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
		}
		else {
			ZRSMConnector zc = new ZRSMConnector(connDBInfoId.longValue(), req);
			token = zc.accessToken;
		}
		// CURSOR is read with getParam rather than getRequiredParam, so it may be absent.
		JSONArray surveys = ZRSMUtil.getPaginatedSurveys(token, req.getParam("CURSOR"));
		JSONObject surveysList = new JSONObject();
		// Any empty page, the first or a later one, fails with SM_NO_LIVESURVEY_PRESENT instead of
		// returning an empty list.
		if(surveys.length() == 0){
			throw new ZDBException(SM_NO_LIVESURVEY_PRESENT);
		}
		surveysList.put("surveys", surveys);
		return surveysList;
	}
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service,	Long dbId, String portalName, String portalId) throws Exception {
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		String emailId = req.getParam("EMAILID");
		// The already-imported check applies only when adding into an existing database; EMAILID
		// may be null here.
		if(dbId != null) {
			ZRSMUtil.checkIfAccImportedInDB(dbId, emailId);
		}
	}
	
}
