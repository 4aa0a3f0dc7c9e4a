package com.adventnet.zoho.za;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/** Settings of the report queries. */
public class ZAQueryUtil
{
	/** Whether text compares case-insensitively (no BINARY casts): zr.query.caseinsensitive. */
	public static boolean removeCastAsBinary(ZDBRequest req, Long dbId)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.query.caseinsensitive", "false"));
	}

	public static String getZRTimeOutMsg(ZDBRequest req) throws Exception
	{
		return ZAUtil.getZRTimeOutMsg(req);
	}

	/** How long a report query may run (zr.analytics.query.timeout, seconds), else the given default. */
	public static long getAnalyticsQueryTimeOut(Long dbId, ZDBRequest req, long defaultTimeOut)
	{
		return Long.parseLong(ZDBGlobalSettings.get("zr.analytics.query.timeout", String.valueOf(defaultTimeOut)));
	}
}
