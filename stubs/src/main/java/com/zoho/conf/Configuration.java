// Stand-in for the container's configuration (not served by any registry): reads the app's settings.
package com.zoho.conf;

import com.zoho.sas.container.AppResources;

public class Configuration
{
	public static String getString(String key)
	{
		return AppResources.getProperty(key);
	}
}
