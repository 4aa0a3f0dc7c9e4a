/*
 * The stored Creator connection (ZDBGetCreatorConnDetails): the imported application's id.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRCreatorDBInfo extends ConnectorDBInfo
{
	public ZRCreatorDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetCreatorConnDetails";
	}

	public Long getAppId()
	{
		// Casts through Number so the first stored detail gives a long whatever numeric type it
		// holds; a null there throws NullPointerException before it can be returned.
		return ((Number) connDBInfoDetails[0]).longValue();
	}
}
