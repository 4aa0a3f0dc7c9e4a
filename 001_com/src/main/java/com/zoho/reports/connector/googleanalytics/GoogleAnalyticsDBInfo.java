/*
 * The stored Google Analytics connection (ZDBGetGAnalDBDetails): the view (profile) id, the
 * Google account's email and the start date of the initial fetch, by the PROFILEID, EMAIL and
 * STARTDATE positions. The view's name is the connector's client name.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class GoogleAnalyticsDBInfo extends ConnectorDBInfo implements GoogleAnalyticsConstants
{
	public GoogleAnalyticsDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetGAnalDBDetails";
	}

	public String getProfileId()
	{
		return String.valueOf(connDBInfoDetails[PROFILEID]);
	}

	public String getEmail()
	{
		return (String) connDBInfoDetails[EMAIL];
	}

	public String getStartDate()
	{
		return (String) connDBInfoDetails[STARTDATE];
	}

	public String getProfileName()
	{
		return super.getClientName();
	}
}
