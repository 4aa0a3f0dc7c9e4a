/*
 * Eventbrite connector settings and setup flow, built as one shared instance created once by the
 * static initializer and handed out by getInstance. It supplies the schedule task descriptors, the
 * per-user event limit and the OAuth redirect and authorize URLs. The setup calls run in this
 * order: getUserAuthURL sends the user to Eventbrite, getTokenFromCode turns the returned code
 * into an encrypted token plus account id and name, then getSubEntities lists the account's events
 * for selection. Module attributes come from the JSON module definitions loaded for the Eventbrite
 * service.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZREventBriteCommonInfo extends ConnectorCommonInfo implements ZREventBriteConstants, ZREventBriteErrorCodes, IntegDefaultsConstants
{
	/**
	 * Each descriptor is a triple of schedule task name, implementing class and the variable name
	 * that carries the connector id; the third entries match the SCH_VAR_NAME constants in
	 * ZREventBriteConstants.
	 */
	public static final String[] EVENTBRITE_INITIAL_SCH_DETAILS = new String[] {"ZREventBriteInitialSchTask","com.zoho.reports.connector.eventbrite.ZREventBriteInitialSchTask","EVENTBRITEINITIALCONNDBID"};
	public static final String[] EVENTBRITE_SYNCFETCH_SCH_DETAILS = new String[] {"ZREventBriteSyncSchTask","com.zoho.reports.connector.eventbrite.ZREventBriteSyncSchTask","EVENTBRITESYNCFETCHCONNDBID"};
	/**
	 * Sync-now uses the same task class as the periodic sync and differs only in task name and id
	 * variable.
	 */
	public static final String[] EVENTBRITE_SYNCNOW_SCH_DETAILS = new String[] {"ZREventBriteSyncNowSchTask","com.zoho.reports.connector.eventbrite.ZREventBriteSyncSchTask","EVENTBRITESYNCNOWCONNDBID"};
	/**
	 * Set once in the static block; the private constructor means no other instance can be made.
	 */
	private static ZREventBriteCommonInfo ebCommonInfo;
	
	static
	{
		ebCommonInfo = new ZREventBriteCommonInfo();
	}
	private ZREventBriteCommonInfo()
	{
		super(ConnectorService.EVENTBRITE.getGroup());
	}
	
	public static ConnectorCommonInfo getInstance()
	{
		return ebCommonInfo;
	}
	
	@Override
	public Integer maxSubEntitiesAllowed(ZDBRequest req) throws Exception
	{
		return Integer.parseInt(ZDBUserProps.getUserProp("conn.eventbrite.events.limit",req, "20"));
	}
	@Override
	public String getSubEntityKey(ZDBRequest req)
	{
		return I18NAPI.g(req, "zrpt.conn.js.events");
	}

	@Override
	public String[] getInitialFetchSchDetails() {
		return EVENTBRITE_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return EVENTBRITE_SYNCFETCH_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() {
		return EVENTBRITE_SYNCNOW_SCH_DETAILS;
	}
	
	/**
	 * Maps each selected module name to its "templateName" attribute, keeping the input order; an
	 * empty input gives an empty list.
	 */
	public ArrayList<String> getSelModsTempltNameList(ArrayList<String> selModList) throws Exception
    {
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for(String mod : selModList)
        {
            tempSelModList.add(getAttrValueForMod(mod,"templateName"));
        }
        return tempSelModList;
    }
    
    /**
     * Looks the module up in the Eventbrite module definitions and reads one string attribute,
     * such as "url" or "responseKey" used by the download code.
     */
    public String getAttrValueForMod(String mod,String attr) throws Exception
    {
        return ((JSONDefaultLoader.Module)getModuleDetails(ConnectorService.EVENTBRITE.getService()).get(mod)).getStringVal(attr);
    }
    
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req) throws Exception
	{
    	return new ZREventBriteDBInfo(connectorDBInfoId,req);
    }

	/**
	 * Copies the module's "allParents" attribute into the module info under "parentMods" and
	 * returns the same object it was given.
	 */
	public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo,String module,JSONDefaultLoader.Module modElement) throws Exception{
		modInfo.put("parentMods", modElement.getStringVal("allParents"));
		return modInfo;
	}
	
	@Override
	public String getRedirectURL(ZDBRequest req) {
		return ConnectorUtil.getServerURLWithScheme(req) + "/connector/eventbrite/ZREventBriteRedirect.jsp";
	}
	
	/**
	 * The redirect_uri sent here must be the same one getRedirectURL gives to the token request in
	 * the connection util.
	 */
	public String getUserAuthURL(ZDBRequest req) throws Exception{
		return EVENTBRITE_AUTH_URL+"?response_type=code&client_id="+ConnectorUtil.getConsumerKey(ConnectorService.EVENTBRITE)+"&response_type=code&redirect_uri="+getRedirectURL(req);
	}
	
	@Override
	public boolean isEnabled(ZDBRequest req,String service) throws Exception{
		return super.isEnabled(req,service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
	}
	
	/**
	 * After the base checks, when a target database is given, refuses setup if the Eventbrite user
	 * from the USERID parameter already has connector entries in that database; the error quotes
	 * USERNAME and labels it an organization.
	 */
	public void checkIfUserCanSetup(ZDBRequest req,String service,Long dbId, String portalName, String portalId) throws Exception
	{
		super.checkIfUserCanSetup(req,service, dbId, portalName, portalId);
		if(dbId != null){
			List<Long> connDbInfoId = ZREventBriteUtil.checkIfOrgImportedInDB(req.getRequiredParam("USERID"),dbId);
			if(connDbInfoId != null && !connDbInfoId.isEmpty()) 
			{    
				String orgName = "\"" + req.getRequiredParam("USERNAME") +"\"";
				throw new ZDBException(ConnectorErrorCodes.CONNECTOR_ALREADY_IMPORTED_IN_DB,new Object[]{getDisplayName(req, service),orgName,"organization"},null);
			}
		}
	}

	public JSONObject getAuthDetails(ZDBRequest req,String service,Long connDBInfoId) throws Exception
	{
		JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
		authDets.put("is_org_model",isOrgModel(service));
		authDets.put("redirect_url", getRedirectURL(req));
		authDets.put("user_authentication_url",getUserAuthURL(req));
		// Only an existing connector has stored credentials. Re-auth permission is checked before
		// the account name and token validity are read.
		if(connDBInfoId != null)
		{
			ZREventBriteConnector ebc = new ZREventBriteConnector(connDBInfoId,req);
			ebc.checkifReAuthAllowed();
			authDets.put("account_name", ebc.dbInfo.getClientName());
			authDets.put("is_token_valid",ebc.getTokenValidity(req));
		}
		return authDets;
	}
	
	/**
	 * Exchanges the CODE parameter for an access token. Only the encrypted form is returned, but
	 * the plain token is used right away to fetch the account id and name.
	 */
	public JSONObject getTokenFromCode(ZDBRequest req,String service) throws Exception
	{
		JSONObject tokenObj = new JSONObject();
		String code = req.getRequiredParam("CODE");
		String token = ZREventBriteUtil.getAccessToken(code,req);
		tokenObj.put("access_token",EARUtil.encrypt(token));
		JSONObject userDetails = ZREventBriteUtil.getAccountInfo(token,req);
		tokenObj.put("user_id", userDetails.getString("userId"));
		tokenObj.put("user_name", userDetails.getString("userName"));
		return tokenObj;
	}

	public JSONObject getOrgDetails(ZDBRequest req,String service,Long dbId, Long connDBInfoId, String portalId) throws Exception{
		return ConnectorUtil.getModVsFieldsFromJSON(req, service, getModVsFldDet(service), ebCommonInfo, connDBInfoId, null,getModuleDetails(service));	
	}

	/**
	 * For a setup still in progress, the token and account id come from request parameters, and
	 * the token arrives encrypted as getTokenFromCode returned it. For a saved connector they come
	 * from its stored DB info.
	 */
	public JSONObject getSubEntities(ZDBRequest req,String service, Long connDBInfoId) throws Exception
	{
		String accessToken = "";
		String orgId = "";
		if(connDBInfoId == null)
		{
			accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
			orgId = req.getRequiredParam("USERID");
		}
		else
		{
			ZREventBriteDBInfo eb = (ZREventBriteDBInfo) getConnectorDBInfo(connDBInfoId,req);
			accessToken = eb.getAccessToken();
			orgId = eb.getOrgId();	
		}
		JSONArray eventsArr = ZREventBriteUtil.getEventsList(accessToken,orgId);
		JSONObject eventsList = new JSONObject();
		// An account with no events cannot continue setup, so an empty list is raised as an error
		// rather than returned.
		if(eventsArr.length() <= 0)
		{
			throw new ZDBException(EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION);
		}
		eventsList.put("Events",eventsArr);
		return eventsList;
	}
	
	/**
	 * Adds an "Event Status Details" table, built from the service's "eventStatusDesc" value,
	 * after the tables the base class supplies.
	 */
	public JSONArray getAdminPageDescriptionTbls(String service) throws Exception
	{
		JSONArray descTbls = super.getAdminPageDescriptionTbls(service);
		descTbls.put(ConnectorUtil.constructJSONForAdminPageDesc((JSONArray)getValue("eventStatusDesc",service), "Event Status Details"));
		return descTbls;
	}
}
