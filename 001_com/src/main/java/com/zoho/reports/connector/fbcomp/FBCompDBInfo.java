/*
 * The stored Facebook connection (ZDBGetFBPDBInfo): the Facebook user id, the user's access token
 * as stored (encrypted; FBPagesUtil decrypts it for each call) and the start time of the data.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class FBCompDBInfo extends ConnectorDBInfo implements FBCompConstants
{
	public FBCompDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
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
}
