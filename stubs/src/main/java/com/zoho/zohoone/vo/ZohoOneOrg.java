// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): a suite org and how the suite treats it.
package com.zoho.zohoone.vo;

public class ZohoOneOrg
{
	private final long orgId;
	private final boolean zohoOne;
	private final boolean creatorPlus;
	private final boolean directory;
	private final boolean redirectOnAddUser;
	private final String redirectURL;

	public ZohoOneOrg(long orgId, boolean zohoOne, boolean creatorPlus, boolean directory, boolean redirectOnAddUser, String redirectURL)
	{
		this.orgId = orgId;
		this.zohoOne = zohoOne;
		this.creatorPlus = creatorPlus;
		this.directory = directory;
		this.redirectOnAddUser = redirectOnAddUser;
		this.redirectURL = redirectURL;
	}

	public long getOrgId()
	{
		return orgId;
	}

	public boolean isZohoOne()
	{
		return zohoOne;
	}

	public boolean isCreatorPlus()
	{
		return creatorPlus;
	}

	public boolean isDirectory()
	{
		return directory;
	}

	public boolean canRedirectOnAddUser()
	{
		return redirectOnAddUser;
	}

	public String getRedirectURL()
	{
		return redirectURL;
	}
}
