/*
 * QuickBooks Online's stored setup: the QuickBooksOnlineDBInfo row of ZDBGetQBConnDBDetails, read
 * by the CONN_DB_QBOOKS_* positions of ZRQBooksConstants. The OAuth2 access and refresh tokens
 * (the refresh token sits in the "access token secret" slot) are stored encrypted and kept plain
 * here; a renewal replaces them in memory after storing them.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRQBooksDBInfo extends ConnectorDBInfo implements ZRQBooksConstants
{
	private String accessToken;
	private String accessTokenSecret;

	public ZRQBooksDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetQBConnDBDetails";
	}

	@Override
	public void processDBInfo() throws Exception
	{
		super.processDBInfo();
		accessToken = EARUtil.decrypt(connDBInfoDetails[CONN_DB_QBOOKS_ACCESSTOKEN]);
		accessTokenSecret = EARUtil.decrypt(connDBInfoDetails[CONN_DB_QBOOKS_ACCESSTOKENSECRET]);
	}

	public String getCompanyId()
	{
		return String.valueOf(connDBInfoDetails[CONN_DB_QBOOKS_COMPANYID]);
	}

	public String getAccessToken()
	{
		return accessToken == null ? "" : accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public String getAccessTokenSecret()
	{
		return accessTokenSecret == null ? "" : accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret)
	{
		this.accessTokenSecret = accessTokenSecret;
	}

	/**
	 * DISCONNECTED holds QB_COMPANY_DISCONNECTED (0) once the company was disconnected and
	 * QB_COMPANY_CONNECTED (1) otherwise.
	 */
	@Override
	public boolean isConnectorDisconnected()
	{
		Object disconnected = connDBInfoDetails[CONN_DB_QBOOKS_DISCONNECTED];
		return disconnected != null && ((Number) disconnected).intValue() == QB_COMPANY_DISCONNECTED;
	}
}
