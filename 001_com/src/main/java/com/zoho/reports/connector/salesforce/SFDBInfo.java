/*
 * Salesforce's stored setup: the SFConnDBInfo row of ZDBGetSFDBDetails (USERNAME 0,
 * ENCRYPTED_REFRESHTOKEN 1, INSTANCEURL 2, SFORGID 3) on top of the common connector row.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class SFDBInfo extends ConnectorDBInfo implements SFConstants
{
	public SFDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetSFDBDetails";
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[0];
	}

	/**
	 * The token is stored encrypted and handed out plain.
	 */
	public String getRefreshToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[1]);
	}

	public String getInstanceURL()
	{
		return (String) connDBInfoDetails[2];
	}

	/**
	 * An older setup has no organisation id stored: that reads as "".
	 */
	public String getOrgId()
	{
		return connDBInfoDetails[3] == null ? "" : (String) connDBInfoDetails[3];
	}
}
