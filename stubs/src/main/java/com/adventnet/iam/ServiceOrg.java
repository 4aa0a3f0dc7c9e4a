// Stand-in for the sign-in service's client library (not served by any registry): a service org of the directory.
package com.adventnet.iam;

public class ServiceOrg
{
	private final long zsoid;

	ServiceOrg(long zsoid)
	{
		this.zsoid = zsoid;
	}

	public long getZSOID()
	{
		return zsoid;
	}

	/** The creator's id, -1 when the directory names none. */
	public long getCreatedBy()
	{
		String by = IAMDirectory.get().getProperty("serviceorg." + zsoid + ".createdby");
		return by == null ? -1 : Long.parseLong(by.trim());
	}

	public String getOrgName()
	{
		return IAMDirectory.get().getProperty("serviceorg." + zsoid + ".name");
	}
}
