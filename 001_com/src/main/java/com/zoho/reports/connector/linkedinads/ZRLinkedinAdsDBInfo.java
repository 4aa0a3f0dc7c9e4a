/*
 * The stored LinkedIn Ads connection (ZRLinkedInAdsDBInfo query): user, the encrypted refresh and
 * access tokens, and the imported ad account, read by the LINKEDINADS_DB_* positions. The tokens
 * are given decrypted.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRLinkedinAdsDBInfo extends ConnectorDBInfo implements ZRLinkedinAdsConstants
{
	public ZRLinkedinAdsDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRLinkedInAdsDBInfo";
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[LINKEDINADS_DB_USERNAME];
	}

	public String getUserId()
	{
		return (String) connDBInfoDetails[LINKEDINADS_DB_USERID];
	}

	public String getRefreshToken() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[LINKEDINADS_DB_REFRESHTOKEN]);
	}

	public String getAccountId()
	{
		return (String) connDBInfoDetails[LINKEDINADS_DB_IMPACCOUNT];
	}

	public String getAccessToken() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[LINKEDINADS_DB_ACCESSTIOKEN]);
	}
}
