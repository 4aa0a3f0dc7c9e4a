package com.adventnet.zoho.db.integ;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Which import sources the import screen offers: cloud databases and local databases through the
 * agent are offered when the setting turns them on for all (zr.clouddb.enabled,
 * zr.localdb.enabled) or lists the user (zr.clouddb.enabled.users, zr.localdb.enabled.users).
 */
public class ZDBIntegrationUtil
{
	public static boolean canShowCloudDbOpt(ZDBRequest req)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.clouddb.enabled", "false")) || ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.clouddb.enabled.users");
	}

	public static boolean canShowLocaldbServiceOpt(ZDBRequest req)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.localdb.enabled", "false")) || ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.localdb.enabled.users");
	}
}
