// Stand-in for the sign-in service's client library (not served by any registry): the details of a service org.
package com.adventnet.iam;

public class ServiceOrgData
{
	private final ServiceOrg serviceOrg;

	public ServiceOrgData(ServiceOrg serviceOrg)
	{
		this.serviceOrg = serviceOrg;
	}
}
