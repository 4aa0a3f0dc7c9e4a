/*
 * Settings of the Jira connector group (Jira Software / Service Desk, cloud and on-premise): its
 * scheduler tasks, stored connection, module attributes, and the cloud OAuth steps (authorisation
 * URL, code exchange, site lookup) and project list that setup shows.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import org.json.JSONObject;

public class JIRAConnCommInfo extends ConnectorCommonInfo
{
	private static final String[] JIRA_INITIAL_SCH_DETAILS = new String[]{"JIRAInitialTask", JIRAInitialTask.class.getName(), "INITIALCONNDBID"};
	/**
	 * Sync and sync-now run the same task; only the schedule variable tells them apart.
	 */
	private static final String[] JIRA_SYNC_SCH_DETAILS = new String[]{"JIRASyncTask", JIRASyncTask.class.getName(), "SYNCCONNDBID"};
	private static final String[] JIRA_SYNC_SCHNOW_DETAILS = new String[]{"JIRASyncTask", JIRASyncTask.class.getName(), "SYNCNOWCONNDBID"};
	private static JIRAConnCommInfo jiraCommonInfo = new JIRAConnCommInfo();

	private JIRAConnCommInfo()
	{
		super(ConnectorService.JIRASOFT_OP.getGroup());
	}

	public static JIRAConnCommInfo getInstance()
	{
		return jiraCommonInfo;
	}

	@Override
	public String[] getInitialFetchSchDetails()
	{
		return JIRA_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails()
	{
		return JIRA_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails()
	{
		return JIRA_SYNC_SCHNOW_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		return new JIRADBInfo(connectorDBInfoId, req);
	}

	/**
	 * Reads the module definitions loaded by JIRAConnUtil.initModuleDetails for the running service.
	 */
	public String getAttrValueForMod(String mod, String attr) throws Exception
	{
		return JIRAConnUtil.modidVsDetails.get(mod).getStringVal(attr);
	}

	/**
	 * Cloud setup signs in through Atlassian: the client fills its OAuth client id into the
	 * authorisation URL, and the redirect URL must be registered with that client.
	 */
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception
	{
		JSONObject authDetails = super.getAuthDetails(req, service, connDBInfoId);
		if(ConnectorService.JIRASOFT_CLOUD.getService().equals(service))
		{
			authDetails.put("user_authentication_url", JIRAConnUtil.getAuthenticationURL(req, "{{clientID}}", service));
			authDetails.put("redirect_url", JIRAConnUtil.getRedirectURL(req, service));
		}
		return authDetails;
	}

	/**
	 * Exchanges the cloud OAuth code for tokens and looks up the first Jira site the user can
	 * reach; the site id is stored as the connection's user id and its name as the account name.
	 */
	@Override
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception
	{
		JSONObject tokenDets = new JSONObject();
		if(ConnectorService.JIRASOFT_CLOUD.getService().equals(service))
		{
			String[] tokens = JIRAConnUtil.generateAccessToken(req, req.getRequiredParam("CODE"), req.getRequiredParam("CLIENTID"), req.getRequiredParam("CLIENTSECRET"), service);
			String[] site = JIRAConnUtil.getUserInfoFromAccessToken(tokens[0]);
			tokenDets.put("access_token", EARUtil.encrypt(tokens[0]));
			tokenDets.put("refresh_token", tokens[1]);
			tokenDets.put("user_id", site[0]);
			tokenDets.put("user_name", EARUtil.encrypt(site[1]));
		}
		return tokenDets;
	}

	/**
	 * The projects that can be selected: for a stored connection through its own base URL and
	 * token, for a new on-premise one from the given account URL and token.
	 */
	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String orgId) throws Exception
	{
		if(connDBInfoId != null)
		{
			JIRAConnector conn = new JIRAConnector(connDBInfoId, req);
			JIRADBInfo dbInfo = conn.getDBInfo();
			String accessToken = ConnectorService.JIRASOFT_CLOUD.getService().equals(service) ? JIRAConnUtil.getAccessTokenFromRefreshToken(dbInfo.getRefreshToken(), dbInfo.getClientID(), dbInfo.getClientSecret()) : dbInfo.getRefreshToken();
			return JIRAConnUtil.getJiraProjects(req, connDBInfoId, dbInfo.getBaseURL() + "/rest/api/2/project", accessToken, service);
		}
		return JIRAConnUtil.getJiraProjects(req, null, req.getRequiredParam("ACCOUNT") + "/rest/api/2/project", req.getRequiredParam("TOKEN"), service);
	}
}
