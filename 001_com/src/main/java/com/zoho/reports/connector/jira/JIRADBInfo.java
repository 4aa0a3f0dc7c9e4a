/*
 * The stored Jira connection (GetJiraConnDetails): server host, port and protocol (on-premise),
 * basic auth key, the encrypted OAuth client id and secret with the cloud site id (cloud), the
 * stored token and the webhook id; and the selected projects of JiraImportedProjIds (PROJID,
 * ISNEW: 0 imported, 1 to add, 2 to remove).
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.ArrayList;

public class JIRADBInfo extends ConnectorDBInfo
{
	private static final int HOST = 0;
	private static final int PORT = 1;
	private static final int PROTOCOL = 2;
	private static final int CLIENTID = 4;
	private static final int CLIENTSECRET = 5;
	private static final int USERID = 6;
	private static final int REFRESHTOKEN = 7;
	private static final int WEBHOOKID = 8;

	public JIRADBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "GetJiraConnDetails";
	}

	/**
	 * Cloud sites are reached through the Atlassian API gateway by their site id; an on-premise
	 * server by its own protocol, host and port (-1 when the URL had none).
	 */
	public String getBaseURL()
	{
		String service = getConnServiceName();
		if(ConnectorService.JIRASOFT_CLOUD.getService().equals(service) || ConnectorService.JIRASD_CLOUD.getService().equals(service))
		{
			return "https://api.atlassian.com/ex/jira/" + connDBInfoDetails[USERID];
		}
		String port = String.valueOf(connDBInfoDetails[PORT]);
		return connDBInfoDetails[PROTOCOL] + "://" + connDBInfoDetails[HOST] + ("-1".equals(port) || port.isEmpty() ? "" : ":" + port);
	}

	public String getRefreshToken()
	{
		return (String) connDBInfoDetails[REFRESHTOKEN];
	}

	public String getClientID() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[CLIENTID]);
	}

	public String getClientSecret() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[CLIENTSECRET]);
	}

	public Long getWebhookID()
	{
		return connDBInfoDetails[WEBHOOKID] == null ? null : ((Number) connDBInfoDetails[WEBHOOKID]).longValue();
	}

	public void setWebhookID(long webhookID) throws Exception
	{
		JIRAConnUtil.updateWebhookID(connectorDBInfoId, webhookID);
		connDBInfoDetails[WEBHOOKID] = webhookID;
	}

	public ArrayList<String> getImportedProjs() throws Exception
	{
		return getProjsWithStatus(0);
	}

	public ArrayList<String> getToAddProjs() throws Exception
	{
		return getProjsWithStatus(1);
	}

	private ArrayList<String> getProjsWithStatus(int status) throws Exception
	{
		ArrayList<String> projs = new ArrayList<String>();
		for(Object[] proj : JIRAConnUtil.getSelectedProjects(connectorDBInfoId))
		{
			if(((Number) proj[1]).intValue() == status)
			{
				projs.add(String.valueOf(proj[0]));
			}
		}
		return projs;
	}
}
