/*
 * Singleton describing the Zoho Campaigns connector. It supplies the scheduler task details,
 * creates ZCampaignsDBInfo for a connector, decides whether the connector is enabled, and lists
 * portals and sent campaigns through ZCampaignsUtil using an access token derived from a refresh
 * token. When a refresh token is fetched for the user rather than read from a connector, it is
 * revoked in a finally block once the call ends.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZCampaignsCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,ZCampaignsConstants
{
	/**
	 * Shared instance returned by getInstance; the constructor stays public.
	 */
	private static ZCampaignsCommonInfo zcampaignsCommonInfo = new ZCampaignsCommonInfo();
	/**
	 * Each array holds the task name, the task class and the schedule variable that carries the
	 * connector db id. The sync and sync-now entries share the task name and class and differ only
	 * in that variable.
	 */
	private static final String[] ZCAMPAIGNS_INITIAL_MONITOR_SCHEDULER_DETAILS = {"ZCampaignsInitialSchedulerTask", "com.zoho.reports.connector.zcampaigns.ZRZCampaignsInitialSchTask","ZCAMPAIGNSINITIALCONNDBID"}; //No I18N
	private static final String[] ZCAMPAIGNS_SYNC_SCH_DETAILS = {"ZCampaignsSyncSchTask", "com.zoho.reports.connector.zcampaigns.ZRZCampaignsSyncSchTask","ZCAMPAIGNSSYNCCONNDBID"};//No I18N
	private static final String[] ZCAMPAIGNS_SYNCNOW_SCH_DETAILS = {"ZCampaignsSyncSchTask", "com.zoho.reports.connector.zcampaigns.ZRZCampaignsSyncSchTask","ZCAMPAIGNSSYNCNOWCONNDBID"};//No I18N
	private static final String[] ZCAMPAIGNS_DATA_SYNC_SCH_DETAILS = {"ZCampaignsDataSyncSchTask", "com.zoho.reports.connector.zcampaigns.ZRZCampaignsDataSyncSchTask","ZCAMPAIGNSDATASYNCCONNDBID"};//No I18N
	private static final String[] ZCAMPAIGNS_NEW_CAMPAIGN_SYNC_SCH_DETAILS = {"ZCampaignsNewDataSyncSchTask", "com.zoho.reports.connector.zcampaigns.ZRZCampaignsNewDataSyncSchTask","ZCAMPAIGNSNEWDATACONNDBID"};//No I18N
	
	public ZCampaignsCommonInfo()
	{
		super(ConnectorService.ZCAMPAIGNS.getGroup());
	}
	
	public static ConnectorCommonInfo getInstance() 
	{
		return zcampaignsCommonInfo;
	}

	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req)throws Exception 
	{
		return new ZCampaignsDBInfo(connectorDBInfoId, req);
	}

	@Override
	public String[] getInitialFetchSchDetails() 
	{
		return ZCAMPAIGNS_INITIAL_MONITOR_SCHEDULER_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() 
	{
		return ZCAMPAIGNS_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() 
	{
		return ZCAMPAIGNS_SYNCNOW_SCH_DETAILS;
	}

	public String[] getDataSyncSchDetails() 
	{
		return ZCAMPAIGNS_DATA_SYNC_SCH_DETAILS;
	}

	public String[] getNewDataSyncSchDetails() 
	{
		return ZCAMPAIGNS_NEW_CAMPAIGN_SYNC_SCH_DETAILS;
	}

	@Override
	public String getDisplayName(ZDBRequest req, String service) 
	{
		return I18NAPI.getValForRequest(req, "zrpt.connector.js.zcampaigns");
	}

	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception 
	{
		// True when the base check passes. Otherwise all of these must hold: Fuji domain, the
		// new-implementation flag for this user and enable key, no custom domain on the request, a
		// SAS build, and no custom domain on the current solution.
		return super.isEnabled(req, service) || (ZDBDomainAPI.defInst.isFuji() && ZDBGlobalSettings.isNewImplmn(req.getZUID(),getEnableKey(service)) && !req.getDomainMap().isCustomDomain() && ZDBUtil.IS_SAS_BUILD &&!ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain());
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) 
	{
		return I18NAPI.g(req, "zr.org.js.orgname");
	}

	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service,Long dbId,String portalName, String portalId) throws Exception 
	{
		// Passes "organisation" as the entity; dbId and portalName are not used.
		ConnectorUtil.checkIfUserCanSetup(req, service, "organisation", null,portalId);//No I18N
	}

	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception 
	{
		// Stays null if getRefreshTokenForUser throws, so the finally block revokes only a token
		// that was obtained.
		String refreshToken = null;
		try
		{
			refreshToken = ZCampaignsUtil.getRefreshTokenForUser(req);
			String oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, refreshToken);
			JSONArray portals = ZCampaignsUtil.getAllPortals(req, oAuthToken);	
			JSONObject portalsObj = new JSONObject();
			portalsObj.put("portals", portals);
			return portalsObj;
		}
		finally
		{
			if(refreshToken != null)
			{
				req.setAttribute("REFRESHTOKEN", refreshToken);
				ConnectorUtil.revokeInternalRefreshToken(req);
			}
		}
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId,Long connDbInfoId,String portalId) throws Exception 
	{
		// Module and field details come from the static maps in ZCampaignsUtil; dbId and portalId
		// are not used.
		return ConnectorUtil.getModVsFieldsFromJSON(req, service, ZCampaignsUtil.MOD_VS_DEFAULT_COLS, this, connDbInfoId,null,ZCampaignsUtil.MODID_VS_DETAILS);
	}

	@Override
	public JSONObject getSubEntities(ZDBRequest req, String service,Long connDBInfoId) throws Exception 
	{
		// Starts as an empty string, so a failure before a token is fetched skips the revocation
		// below.
		String oAuthToken = "";//No I18N
	    String refreshToken = "" ;//No I18N
		JSONObject sentCampaigns = null;
		String orgId = "";//No I18N
		try
		{		
			
			// With an existing connector, its stored refresh token and org id are used and the
			// org's role and plan are checked. Otherwise a user token is fetched and the org id
			// comes from the ORGID request parameter.
			if(connDBInfoId != null)
			{
				ZCampaignsConnector zc = new ZCampaignsConnector(connDBInfoId, req, false);
				orgId = zc.getUniqueClientId();
				refreshToken = zc.getRefreshToken();
				oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, refreshToken);
				ZCampaignsUtil.checkIfValidOrgRoleAndPlan(req,orgId,oAuthToken);//No I18N
			}
			else
			{
				refreshToken = ZCampaignsUtil.getRefreshTokenForUser(req);
				oAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, refreshToken);
				orgId = req.getParam("ORGID");//No I18N
			}
			sentCampaigns = ZCampaignsUtil.getSentCampaignsListForClientAPI(req, oAuthToken, orgId);		
		}
		finally
		{
			// Revokes only the token fetched for the user; a connector's stored token is kept.
			if(connDBInfoId == null && !refreshToken.equals(""))//No I18N
			{
				req.setAttribute("REFRESHTOKEN", refreshToken);
				ConnectorUtil.revokeInternalRefreshToken(req);
			}
		}
		return sentCampaigns;
	}
}
