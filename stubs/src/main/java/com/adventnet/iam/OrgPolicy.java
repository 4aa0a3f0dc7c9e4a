// Stand-in for the sign-in service's client library (not served by any registry): an org's policy, here the most users an org may have.
package com.adventnet.iam;

public class OrgPolicy
{
	private int maxAllowedUsers = -1;

	public void setMaxAllowedUsers(int maxAllowedUsers)
	{
		this.maxAllowedUsers = maxAllowedUsers;
	}

	public int getMaxAllowedUsers()
	{
		return maxAllowedUsers;
	}
}
