package com.adventnet.zoho.db.onpremise.settings;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * The advanced settings of an on-premise server, kept as system properties.
 */
public class ZROPAdvSettingsUtil
{
	public static void setAdvancedSetting(String key, String value)
	{
		try
		{
			ZDBUtil.updateOrInsertSysPropValue(key, value);
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * "true" when the product event notifications are shown (the default), else "false".
	 */
	public static String isNotificationsEnabled()
	{
		return ZDBUtil.getZdbSysProbValue("zrop.notifications.enabled", "true");
	}
}
