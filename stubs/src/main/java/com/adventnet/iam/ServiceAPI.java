// Stand-in for the sign-in service's client library (not served by any registry): the services the directory knows (service.&lt;name&gt;.id).
package com.adventnet.iam;

public class ServiceAPI
{
	/** The service, or null when the directory has no id for it. */
	public Service getService(String serviceName) throws IAMException
	{
		String id = IAMDirectory.get().getProperty("service." + serviceName + ".id");
		return id == null ? null : new Service(Integer.parseInt(id.trim()));
	}
}
