/*
 * The stored Facebook Ads connection (ZRFBAdsDBInfo query): user name, user id, encrypted access
 * token and the imported ad account, read by the FBADS_DB_* positions.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ZRFBAdsDBInfo extends ConnectorDBInfo implements ZRFBAdsConstants
{
	public ZRFBAdsDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRFBAdsDBInfo";
	}

	/**
	 * The fetch start stored at setup, in "dd MMM yyyy": the setup time moved back by the cleanup
	 * months in the connector's time zone; the epoch when the months are 0, as
	 * ZRFBAdsUtil.getTimeToFetchInMilli gives then.
	 */
	public String getFetchPeriod()
	{
		int months = getCleanupMonths();
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZone()));
		cal.setTimeInMillis(months == 0 ? 0 : getCreatedTime());
		cal.add(Calendar.MONTH, -months);
		return new SimpleDateFormat("dd MMM yyyy").format(cal.getTime());
	}
}
