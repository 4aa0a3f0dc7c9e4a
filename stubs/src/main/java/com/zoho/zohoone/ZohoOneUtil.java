// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): the suite's actions and the suite user of the current call, which the host would set; without the host there is none.
package com.zoho.zohoone;

import com.zoho.zohoone.vo.ZohoOneUser;

public class ZohoOneUtil
{
	public enum Action
	{
		ACCOUNT, MEMBER, SUBSCRIPTION
	}

	public enum Operation
	{
		ADD, UPDATE, DELETE
	}

	private static final ThreadLocal<ZohoOneUser> CURRENT = new ThreadLocal<ZohoOneUser>();

	/** The suite user the host's current call is made for, null outside such a call. */
	public static ZohoOneUser getCurrentZohoOneUser()
	{
		return CURRENT.get();
	}

	/** The suite's page for the org: setting "zohoone.server.url", then /&lt;orgId&gt;/&lt;page&gt;?service=&lt;service&gt;. */
	public static String getRedirectURL(long orgId, String page, String serviceName, Object params)
	{
		return com.zoho.sas.container.AppResources.getProperty("zohoone.server.url", "") + "/" + orgId + "/" + page + "?service=" + serviceName;
	}
}
