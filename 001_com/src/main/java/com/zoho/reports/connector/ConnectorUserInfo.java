/*
 * The ConnectorUserInfo row of one connected account (unique id and service): which user set the
 * connector up, in which workspace, and whether that connector is still live.
 */
package com.zoho.reports.connector;

public class ConnectorUserInfo implements ConnectorConstants
{
	private Object[] userInfo;

	/**
	 * Row columns: CONNECTOR_UNIQUEID, ZUID, DBID, CONNECTORDBINFOID, SERVICENAME; null when the
	 * account has no connector.
	 */
	public ConnectorUserInfo(String connUniqueId, String service) throws Exception
	{
		this.userInfo = ConnectorUtil.getConnUserInfo(connUniqueId, service);
	}

	public Long getZuId()
	{
		return userInfo == null ? null : ((Number) userInfo[1]).longValue();
	}

	public Long getDBId()
	{
		return userInfo == null ? null : ((Number) userInfo[2]).longValue();
	}

	/**
	 * Live means the connector's common row still carries LIVE_DB as its delete status.
	 */
	public boolean isDBActive() throws Exception
	{
		if(userInfo == null || userInfo[3] == null)
		{
			return false;
		}
		Object[] commonInfo = ConnectorUtil.getCommonConnDBInfo(((Number) userInfo[3]).longValue());
		return commonInfo != null && ((Number) commonInfo[6]).intValue() == LIVE_DB;
	}
}
