package com.adventnet.zoho.za.DynDrill;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;

/**
 * Dynamic drill-down: drilling a chart to any column the user may see, not only to the drill path
 * the report sets up.
 */
public class ZADynDrillUtil
{
	/** The drill type a share gets unless it names one: 1, the report's own drill path. */
	public static final Integer DEFAULTDRILLTPE_INDEX = 1;

	/** On for the users the zr.dyndrill.enabled setting names ("true" for all). */
	public static boolean isDynDrillEnabled(ZDBRequest req)
	{
		return ZRMapUtil.isPropEnabledForUser("zr.dyndrill.enabled", req);
	}
}
