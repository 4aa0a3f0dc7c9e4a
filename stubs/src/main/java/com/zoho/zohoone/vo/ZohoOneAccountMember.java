// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): a member of a suite account.
package com.zoho.zohoone.vo;

public class ZohoOneAccountMember
{
	private final long zuid;

	public ZohoOneAccountMember(long zuid)
	{
		this.zuid = zuid;
	}

	public long getZuid()
	{
		return zuid;
	}
}
