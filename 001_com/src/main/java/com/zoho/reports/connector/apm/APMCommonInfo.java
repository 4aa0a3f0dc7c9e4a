/*
 * Supplies the APM-specific steps of the shared connector setup flow: scheduler task descriptors,
 * schedule choices, the setup permission check, API key validation and filtering modules by APM
 * build. One instance is created eagerly and shared through getInstance. During setup,
 * getTokenFromCode resolves the reachable server from the primary and secondary URLs, probes it
 * with the API key and returns the encrypted key with the server's build number. getOrgDetails
 * then uses a build number, taken from the stored connection on re-auth or from the EDITION
 * parameter otherwise, to hide modules that need a newer build. getAuthDetails reads stored
 * connection values back only when a connection id is given.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class APMCommonInfo extends ConnectorCommonInfo implements APMConstants,IntegDefaultsConstants {
	
	private static final Logger LOGGER = Logger.getLogger(APMCommonInfo.class.getName());
	/**
	 * Each descriptor holds a task name, the task class name and the scheduler variable name; the
	 * sync and sync-now descriptors share the same task class and differ only in the variable.
	 */
	private static final String[] APM_INITIAL_SCH_DETAILS = new String [] {"APMInitialTask",APMInitialTask.class.getName(), INITIAL_SCH_VAR_NAME};
    private static final String[] APM_SYNC_SCH_DETAILS = new String [] {"APMSyncTask",APMSyncTask.class.getName(), SYNC_SCH_VAR_NAME};
    private static final String[] APM_SYNC_SCHNOW_DETAILS = new String [] {"APMSyncTask",APMSyncTask.class.getName(), SYNC_SCHNOW_VAR_NAME};
    /**
     * Created when the class loads; the private constructor binds it to the APM service group, so
     * every caller shares this one instance.
     */
    private static APMCommonInfo apmCommonInfo = new APMCommonInfo();

    private APMCommonInfo() {
    	super(ConnectorService.APM.getGroup());
    }
    
    public static APMCommonInfo getInstance() {
    	return apmCommonInfo;
    }
    
	@Override
	public String[] getInitialFetchSchDetails() {
		return APM_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return APM_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() {
		return APM_SYNC_SCHNOW_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		return new APMDBInfo(connectorDBInfoId, req);
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) {
		I18NMap i18n = I18NAPI.get(req);
		// The primary URL label is formatted with the localized APM product name as its argument.
		return i18n.f("zrpt.conn.js.itom.primaryurl", i18n.g("zrpt.conn.js.apm"));
	}

	@Override
	public JSONObject getClientSchOptions(ZDBRequest req, boolean qaMode, String service) {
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
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception {
		// The permission check runs first, so a user who may not set up the connector fails before
		// any URL parsing or server probe.
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		
		String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
    	String secondaryServer = ConnectorUtil.getParsedURL(req.getParam("SEC_ACCOUNT",""));

    	// The duplicate check uses whichever domain APM answers on, not the raw primary URL typed
    	// by the user.
    	String validDomain = APMUtil.getAccessibleDomain(primaryServer, secondaryServer);
		ConnectorUtil.throwIfConnectionExists(validDomain, req.getZUID());
	}

	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		JSONObject authDetails = new JSONObject();
		// A non-null connection id means an existing connection is being re-authenticated, so its
		// stored values are returned to fill the form.
		boolean isReAuth = connDBInfoId != null;

		authDetails.put("is_authentication_required", isUserAuthenticationReq(service));
		authDetails.put("auth_type", getAuthType(req, service));

		if(isReAuth) {
			APMConnector conn = new APMConnector(connDBInfoId, req);
			conn.checkifReAuthAllowed();
			authDetails.put("account", conn.getDBInfo().getPrimaryServerURL());
			authDetails.put("sec_account", conn.getDBInfo().getSecondaryServerURL());
			authDetails.put("account_name", conn.getClientName());
			authDetails.put("access_token", conn.getDBInfo().getAccessToken());
			authDetails.put("edition", conn.getDBInfo().getBuildNumber());
			authDetails.put("is_token_valid", conn.getTokenValidity(req));
		}

		return authDetails;
	}

	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
		JSONObject tokenDetails = new JSONObject();
    	
    	String primaryServer = ConnectorUtil.getParsedURL(req.getRequiredParam("ACCOUNT"));
    	String secondaryServer = ConnectorUtil.getParsedURL(req.getParam("SEC_ACCOUNT",""));
    	
    	String validDomain = APMUtil.getAccessibleDomain(primaryServer, secondaryServer);
    	
    	String apiKey = req.getRequiredParam("TOKEN");
    	APMUtil.checkConnection(validDomain, apiKey, APM_GETQUERYOUTPUT_API);
    	int buildNo = APMUtil.checkBuildCompatability(validDomain, apiKey);
    	
    	// The parsed URLs are returned, not the resolved validDomain, so both addresses stay
    	// available for later resolution.
    	tokenDetails.put("account", primaryServer);
    	tokenDetails.put("sec_account", secondaryServer);
    	// The key is checked in plain form above but leaves this method only in encrypted form.
    	tokenDetails.put("access_token", EARUtil.encrypt(apiKey));
    	tokenDetails.put("edition", buildNo);
    	
    	return tokenDetails;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
		Integer apmLeastSupportedBuild = APMUtil.getLeastSupportedAPMBuild();

		boolean isReAuth = connDBInfoId != null;
		int apmBuildNo;
		if(isReAuth) {
			apmBuildNo = ((APMDBInfo)getConnectorDBInfo(connDBInfoId, req)).getBuildNumber();
		}
		else {
			// Without EDITION the least supported build is assumed, so only modules requiring no
			// newer build stay listed.
			apmBuildNo = req.getIntParam("EDITION",apmLeastSupportedBuild);
		}

		// A copy is filtered while the original map is iterated, which avoids modifying a map
		// during its own forEach; the TreeMap also orders modules by id string.
		Map<String,JSONDefaultLoader.Module> modVsDetails = new TreeMap<>(APMUtil.MODID_VS_DETAILS);

		// Drop modules that need a newer APM build than the connected one
		APMUtil.MODID_VS_DETAILS.forEach((modStr,module)->{
			try {
				// A module without an "edition" falls back to the least supported build. Example:
				// connected build 12500 and module edition "13000" gives 12500 < 13000, so the
				// module is removed.
				int moduleSupportedBuild = Integer.parseInt( module.getStringVal("edition",apmLeastSupportedBuild.toString()) );
				if(apmBuildNo < moduleSupportedBuild) {
					modVsDetails.remove(modStr);
				}
			}
			catch(Exception e) {
				// A module whose edition fails to parse is logged and kept in the list.
				LOGGER.log(Level.SEVERE, "Exception while parsing the module details. ErrorTrace: ", e);
			}
		});
		return ConnectorUtil.getModVsFieldsFromJSON(req, service, APMUtil.MODID_VS_FIELDS, this, connDBInfoId, null, modVsDetails);
	}
}
