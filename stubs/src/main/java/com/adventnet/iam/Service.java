// Stand-in for the sign-in service's client library (not served by any registry): a service of the directory.
package com.adventnet.iam;

public class Service
{
	private final int serviceId;

	Service(int serviceId)
	{
		this.serviceId = serviceId;
	}

	public int getServiceId()
	{
		return serviceId;
	}
}
