// Stand-in for the solutions platform's plug-in library (not served by any registry; the platform host is not part of this server): app (solution) details, which the platform would give, from the settings "zplatform.appinfo.<key>" as JSON text; null when none is set.
package com.zoho.zplatform;

import com.zoho.sas.container.AppResources;


public class SolutionUtil
{
	/** The details of the app the parameters name (app domain or app URL): the setting zplatform.appinfo.&lt;that value&gt;. */
	public static String fetchAppInfoFromPlatform(int lookupType, java.util.HashMap<String, String> params)
	{
		String key = params.containsKey("appDomain") ? params.get("appDomain") : params.get("appUrl");
		return key == null ? null : AppResources.getProperty("zplatform.appinfo." + key);
	}

	public static String getAppInfoByZAAID(long zaaid)
	{
		return AppResources.getProperty("zplatform.appinfo." + zaaid);
	}
}
