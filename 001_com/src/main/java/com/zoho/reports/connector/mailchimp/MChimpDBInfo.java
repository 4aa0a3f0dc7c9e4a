/*
 * The stored Mailchimp connection (ZDBGetMChimpDBDetails): the encrypted access token, the data
 * centre of the account, the account id and the auto sync flag. The token is given as stored;
 * callers decrypt it for each call.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class MChimpDBInfo extends ConnectorDBInfo implements MChimpConstants
{
	public MChimpDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetMChimpDBDetails";
	}

	public String getAccessToken()
	{
		return (String) connDBInfoDetails[0];
	}

	public String getDataCenter()
	{
		return (String) connDBInfoDetails[1];
	}
}
