package com.adventnet.zoho.db.redis;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Whether a request may be answered from a cache that is older than the data: when the column
 * store itself serves data as of an older time, a data cache built after that time is current
 * enough.
 */
public class RedisCacheUtil
{
	private static final String SERVING_OLD_CACHE = "COLDB_SERVING_OLD_CACHE";

	public static void setColDBServingOldCache(ZDBRequest req, long latencyTimeStamp)
	{
		req.setAttribute(SERVING_OLD_CACHE, latencyTimeStamp);
	}

	public static boolean canServeOldCacheForDataCache(ZDBRequest req, long cacheTime)
	{
		Object ts = req.getAttribute(SERVING_OLD_CACHE);
		return ts != null && ((Number) ts).longValue() <= cacheTime;
	}
}
