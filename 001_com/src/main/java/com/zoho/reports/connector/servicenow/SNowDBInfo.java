/*
 * ServiceNow's stored setup: the SNowDBInfo row of SNowGetConnectorDetails (INSTANCEURL 0,
 * BASIC_AUTH_UNAME 1, BASIC_AUTH_PWD 2, SNOW_EMAILID 3, REFRESH_TOKEN 4) on top of the common
 * connector row, whose auth mode is "Basic" or "OAuth 2.0". Credentials are stored encrypted and
 * handed out plain; an OAuth access token is fetched with the refresh token on first use.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

public class SNowDBInfo extends ConnectorDBInfo implements SNowConstants
{
	private String accessToken;
	private String instanceVersion;

	public SNowDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	/**
	 * Loads only the stored rows, for callers that have no request.
	 */
	public SNowDBInfo(long connectorDBInfoId) throws Exception
	{
		super(connectorDBInfoId);
		processDBInfo();
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "SNowGetConnectorDetails";
	}

	public String getInstanceUrl()
	{
		return (String) connDBInfoDetails[0];
	}

	public String getBasicUserName() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[1]);
	}

	public String getBasicPassword() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[2]);
	}

	public String getBase64EncodedStrForBasicAuth() throws Exception
	{
		return SNowUtil.getBase64EncodedByteString(getBasicUserName(), getBasicPassword());
	}

	public String getEmailId()
	{
		return (String) connDBInfoDetails[3];
	}

	public String getRefreshToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[4]);
	}

	/**
	 * The client credentials the connection stored, else the ones configured for the service.
	 */
	public String getClientId() throws Exception
	{
		String clientId = ConnectorUtil.getConnOAuthValueForKey(connectorDBInfoId, "servicenow.consumer.key");
		return clientId != null ? EARUtil.decrypt(clientId) : ConnectorUtil.getConsumerKey(ConnectorService.SNOW);
	}

	public String getClientSecret() throws Exception
	{
		String clientSecret = ConnectorUtil.getConnOAuthValueForKey(connectorDBInfoId, "servicenow.consumer.secret");
		return clientSecret != null ? EARUtil.decrypt(clientSecret) : ConnectorUtil.getConsumerSecret(ConnectorService.SNOW);
	}

	public String getAccessToken() throws Exception
	{
		if(accessToken == null)
		{
			accessToken = SNowUtil.fetchAccessToken(getInstanceUrl(), getClientId(), getClientSecret(), getRefreshToken());
		}
		return accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public String getInstanceVersion()
	{
		return instanceVersion;
	}

	public void setInstanceVersion(String instanceVersion)
	{
		this.instanceVersion = instanceVersion;
	}

	/**
	 * Where a full fetch starts: the connector's fetch-from time, or the beginning when none was
	 * chosen.
	 */
	public long getSyncFromTime()
	{
		Long fetchFrom = getDataFetchFromTime();
		return fetchFrom == null ? 0L : fetchFrom;
	}
}
