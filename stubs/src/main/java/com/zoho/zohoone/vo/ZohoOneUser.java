// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): a suite user.
package com.zoho.zohoone.vo;

public class ZohoOneUser
{
	private final long zuid;
	private final boolean superAdminOrAdmin;

	public ZohoOneUser(long zuid, boolean superAdminOrAdmin)
	{
		this.zuid = zuid;
		this.superAdminOrAdmin = superAdminOrAdmin;
	}

	public long getZuid()
	{
		return zuid;
	}

	public boolean isSuperAdminOrAdmin()
	{
		return superAdminOrAdmin;
	}
}
