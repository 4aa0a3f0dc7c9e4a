// Stand-in for the sign-in service's client library (not served by any registry): a user's membership of a service org: admin, member or inactive.
package com.adventnet.iam;

public class ServiceOrgMember
{
	private final String role;

	ServiceOrgMember(String role)
	{
		this.role = role;
	}

	public boolean isAdmin()
	{
		return "admin".equalsIgnoreCase(role);
	}

	public boolean isActive()
	{
		return !"inactive".equalsIgnoreCase(role);
	}
}
