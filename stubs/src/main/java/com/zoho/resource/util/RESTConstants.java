// Stand-in for the accounts service's REST client (not served by any registry): the HTTP headers a call may set.
package com.zoho.resource.util;

public class RESTConstants
{
	public enum HTTPHeader
	{
		DISABLE_MAIL("X-DISABLE-MAIL");

		private final String name;

		HTTPHeader(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}
}
