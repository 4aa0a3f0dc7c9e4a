/*
 * The stored AdWords connection (ZRGADFetchConnDBInfo): the account (client customer) id, whether
 * it is a manager (MCC) account, and the Google account's email, by the GAD_* positions.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRGADConnectorDBInfo extends ConnectorDBInfo implements ZRGADConstants
{
	public ZRGADConnectorDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRGADFetchConnDBInfo";
	}

	public String getAccountId()
	{
		return String.valueOf(connDBInfoDetails[GAD_ACCOUNTID]);
	}

	public boolean isMCC()
	{
		Object isMCC = connDBInfoDetails[GAD_ISMCC];
		return isMCC instanceof Boolean ? (Boolean) isMCC : isMCC != null && ((Number) isMCC).intValue() == 1;
	}

	public String getEmailId()
	{
		return (String) connDBInfoDetails[GAD_EMAIL];
	}
}
