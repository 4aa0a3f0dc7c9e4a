/*
 * The stored connection of the older Google Analytics connector (the CONN_DET_QUERY row): the
 * common connector columns followed by the view's client id and name, the fetched date range, the
 * Google account email, account and web property ids and the auth token status, by the positions
 * of ZRGAnalyticsConstants.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRGAnalyticsDBInfo extends ConnectorDBInfo implements ZRGAnalyticsConstants
{
	public ZRGAnalyticsDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return CONN_DET_QUERY;
	}
}
