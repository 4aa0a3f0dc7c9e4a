/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.action;

/** The bundle organization a service org belongs to. */
public class ZohoBundleOrg
{
	private final long orgId;
	private final boolean crmPlus;
	private final String redirectURL;

	public ZohoBundleOrg(long orgId, boolean crmPlus, String redirectURL)
	{
		this.orgId = orgId;
		this.crmPlus = crmPlus;
		this.redirectURL = redirectURL;
	}

	public long getOrgId()
	{
		return orgId;
	}

	public boolean isCRMPlus()
	{
		return crmPlus;
	}

	public String getRedirectURL()
	{
		return redirectURL;
	}
}
