/*
 * Sage's stored setup: the SageConnInfo row of the SageConnDBInfo query (BUSINESSID 0,
 * ENCRYPTED_REFRESHTOKEN 1, USERID 2) on top of the common connector row.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class SageConnDBInfo extends ConnectorDBInfo implements SageConstants
{
	public SageConnDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "SageConnDBInfo";
	}

	public String getBusinessId()
	{
		return (String) connDBInfoDetails[0];
	}

	/**
	 * The token is stored encrypted and handed out plain, as renewAccessToken expects it.
	 */
	public String getRefreshToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[1]);
	}

	public String getUserId()
	{
		return (String) connDBInfoDetails[2];
	}
}
