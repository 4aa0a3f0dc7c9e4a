/*
 * Supplies the OpManager-specific settings and setup steps to the shared connector framework
 * through one shared instance built from the OPM service group. Each schedule detail array holds a
 * task name, the task class name and the schedule variable that carries the connection id; sync
 * and sync-now use the same task class and differ only in that variable. Setup validation and
 * token retrieval both parse the required primary URL and the optional secondary URL, then resolve
 * one accessible domain through OPMUtil before going further.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OPMCommonInfo extends ConnectorCommonInfo implements OPMConstants {

	private static final String[] OPM_INITIAL_SCH_DETAILS = {"OPMInitialTask", OPMInitialTask.class.getName(), INITIAL_SCH_VAR_NAME};
	private static final String[] OPM_SYNC_SCH_DETAILS = {"OPMSyncTask", OPMSyncTask.class.getName(), SYNC_SCH_VAR_NAME};
	private static final String[] OPM_SYNC_SCHNOW_DETAILS = {"OPMSyncTask", OPMSyncTask.class.getName(), SYNC_SCHNOW_VAR_NAME};
		
	/**
	 * Created eagerly when the class loads; with the constructor private, getInstance always
	 * returns this same object.
	 */
	private static OPMCommonInfo opmCommonInfo = new OPMCommonInfo();
	
	private OPMCommonInfo(){
		super(ConnectorService.OPM.getGroup());
	}
	
	public static OPMCommonInfo getInstance(){
		return opmCommonInfo;
	}

	@Override
	public String[] getInitialFetchSchDetails() {
		return OPM_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return OPM_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() {
		return OPM_SYNC_SCHNOW_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		return new OPMDBInfo(connectorDBInfoId, req);
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req){
		I18NMap i18n = I18NAPI.get(req);
		return i18n.f("zrpt.conn.js.itom.primaryurl", i18n.g("zrpt.conn.js.opm"));
	}
	
	@Override
	public JSONObject getClientSchOptions(ZDBRequest req, boolean qaMode, String service) throws Exception{
		JSONArray scheduleTypes = new JSONArray();
		JSONArray hourlyTypes = new JSONArray();
		JSONObject clientSchOptions = new JSONObject();
		
		scheduleTypes.put("hours");
		scheduleTypes.put("45_minutes");
		scheduleTypes.put("30_minutes");
		scheduleTypes.put("15_minutes");
		hourlyTypes.put("1");
		hourlyTypes.put("3");
		hourlyTypes.put("6");
		hourlyTypes.put("12");
		
		clientSchOptions.put("scheduleTypes", scheduleTypes);
		clientSchOptions.put("hourlyTypes", hourlyTypes);
		
		return clientSchOptions;
	}
	
	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception{
		// The permission check runs before any URL work. The duplicate-connection check then uses
		// the domain resolved by OPMUtil, not the raw parameters. ACCOUNT is required, while
		// SEC_ACCOUNT defaults to an empty string.
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
		String secondaryServer = ConnectorUtil.getParsedURL(req.getParam("SEC_ACCOUNT", ""));
		String validDomain = OPMUtil.getAccessibleDomain(primaryServer, secondaryServer);
		ConnectorUtil.throwIfConnectionExists(validDomain, req.getZUID());
	}

	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception{
		JSONObject authDetails = new JSONObject();
		// A non-null connection id marks re-authentication. Only in that case, and only after
		// checkifReAuthAllowed has run, are the stored URLs, client name, access token and token
		// validity added.
		boolean isReAuth = connDBInfoId != null;
		authDetails.put("is_authentication_required", isUserAuthenticationReq(service));
		authDetails.put("auth_type", getAuthType(req, service));
		if(isReAuth){
			OPMConnector conn = new OPMConnector(connDBInfoId, req);
			conn.checkifReAuthAllowed();
			authDetails.put("account", conn.getDBInfo().getPrimaryServerURL());
			authDetails.put("sec_account", conn.getDBInfo().getSecondaryServerURL());
			authDetails.put("account_name", conn.getClientName());
			authDetails.put("access_token", conn.getDBInfo().getAccessToken());
			authDetails.put("is_token_valid", conn.getTokenValidity(req));
		}
		return authDetails;
	}
	
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception{
		JSONObject tokenDetails = new JSONObject();
		String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
		String secondaryServer = ConnectorUtil.getParsedURL(req.getParam("SEC_ACCOUNT", ""));
		String validDomain = OPMUtil.getAccessibleDomain(primaryServer, secondaryServer);
        // The key is checked against the license details API and for build compatibility before
        // anything is returned. The parsed URLs, not the resolved domain, become account and
        // sec_account, and only the encrypted key is put in the result.
        String apiKey = req.getRequiredParam("TOKEN");
		OPMUtil.checkConnection(validDomain, apiKey, OPM_LICENSEDETAILS_API);
		OPMUtil.checkBuildCompatability(validDomain, apiKey);
		tokenDetails.put("account", primaryServer);
		tokenDetails.put("sec_account", secondaryServer);
		tokenDetails.put("access_token", EARUtil.encrypt(apiKey));
		return tokenDetails;
	}
	
    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
    	return ConnectorUtil.getModVsFieldsFromJSON(req, service, OPMUtil.MODID_VS_FIELDS, this, connDBInfoId, null, OPMUtil.MODID_VS_DETAILS);
    }
}
