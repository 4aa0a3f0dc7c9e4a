/*
 * The stored Bing Ads connection (ZRBingAdsDBInfo query): the common connector columns followed by
 * the Microsoft user, the encrypted refresh token and the imported account, read by the
 * BINGADS_DB_* positions.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.Calendar;
import java.util.TimeZone;

public class ZRBingAdsDBInfo extends ConnectorDBInfo implements ZRBingAdsConstants
{
	public ZRBingAdsDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRBingAdsDBInfo";
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[BINGADS_DB_USERNAME];
	}

	public String getUserId()
	{
		return (String) connDBInfoDetails[BINGADS_DB_USERID];
	}

	public String getRefreshToken()
	{
		return (String) connDBInfoDetails[BINGADS_DB_REFRESHTOKEN];
	}

	public String getAccountId()
	{
		return (String) connDBInfoDetails[BINGADS_DB_IMPACCOUNT];
	}

	/**
	 * Start of the initial fetch: the setup time moved back by the fetch period in months, in the
	 * connector's time zone; 0 when the period is 0 (all data).
	 */
	public long getFetchPeriod()
	{
		int months = ((Number) connDBInfoDetails[BINGADS_DB_FETCHPERIOD]).intValue();
		if(months == 0)
		{
			return 0;
		}
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZone()));
		cal.setTimeInMillis(getCreatedTime());
		cal.add(Calendar.MONTH, -months);
		return cal.getTimeInMillis();
	}
}
