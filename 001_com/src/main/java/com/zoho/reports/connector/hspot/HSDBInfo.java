/*
 * The stored HubSpot connection (ZDBGetHubSpotDBDetails): the user who authorised it, the
 * encrypted refresh token and the hub id, by the HUBSPOT_DB_* positions. The hub's domain is the
 * connector's client name.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class HSDBInfo extends ConnectorDBInfo implements HSConstants
{
	public HSDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetHubSpotDBDetails";
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[HUBSPOT_DB_USERNAME];
	}

	/**
	 * Decrypted; an emptied token (after a takeover) stays empty.
	 */
	public String getRefreshToken() throws Exception
	{
		String token = (String) connDBInfoDetails[HUBSPOT_DB_REFRESHTOKEN];
		return token == null || token.isEmpty() ? "" : EARUtil.decrypt(token);
	}

	public String getHubID()
	{
		return connDBInfoDetails[HUBSPOT_DB_HUBID] == null ? "" : String.valueOf(connDBInfoDetails[HUBSPOT_DB_HUBID]);
	}

	public String getHubName()
	{
		return getClientName();
	}
}
