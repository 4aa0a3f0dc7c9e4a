/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.action;

/** The user a bundle call is made for, with the user's bundle role. */
public class ZohoBundleUser
{
	private final long zuid;
	private final boolean superAdminOrAdmin;

	public ZohoBundleUser(long zuid, boolean superAdminOrAdmin)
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
