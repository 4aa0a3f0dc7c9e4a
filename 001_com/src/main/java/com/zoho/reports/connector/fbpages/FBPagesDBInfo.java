/*
 * The stored Facebook connection (ZDBGetFBPDBInfo): the Facebook user id, the user's access token
 * as stored (encrypted; FBPagesUtil decrypts it for each call) and the start time of the data.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.List;

public class FBPagesDBInfo extends ConnectorDBInfo implements FBPagesConstants
{
	public FBPagesDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetFBPDBInfo";
	}

	public String getAppUserID()
	{
		return String.valueOf(connDBInfoDetails[0]);
	}

	public String getAuthToken()
	{
		return (String) connDBInfoDetails[1];
	}

	public Long getStartTime()
	{
		return connDBInfoDetails[2] == null ? null : Long.valueOf(String.valueOf(connDBInfoDetails[2]));
	}

	/**
	 * The connection's user name, stored as the connector's client name.
	 */
	public String getFBDisplayName()
	{
		return getClientName();
	}

	public List<String> getSelectedPages() throws Exception
	{
		return FBPagesUtil.getFBSelPagesID(connectorDBInfoId);
	}
}
