package com.adventnet.zoho.db.redis;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;

/**
 * Quality checks of the caches: a request marked for it (parameter ZR_REDIS_QA, with the setting
 * redis.qa.enabled) is answered from the cache and the source, and the two are compared.
 */
public class RedisQAUtil implements RedisConstants
{
	private static final Logger LOGGER = Logger.getLogger(RedisQAUtil.class.getName());

	public static boolean isRedisQAEnabled(ZDBRequest req)
	{
		return req != null && Boolean.parseBoolean(ZDBGlobalSettings.get("redis.qa.enabled", "false")) && Boolean.parseBoolean(req.getParameter("ZR_REDIS_QA"));
	}

	/**
	 * A request of the image (screenshot) checks, which must not be served from a data cache.
	 */
	public static boolean isZAImageCheckReq(ZDBRequest req)
	{
		return req != null && Boolean.parseBoolean(req.getParameter("ZA_IMAGE_CHECK"));
	}

	public static boolean isPregenQAEnabled()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("pregen.qa.enabled", "false"));
	}

	public static void compareDataDiff(ZDBRequest req, ZAQueryIO queryIO, ZADataProvider fromCache, ZADataProvider original, String cacheQuery)
	{
		boolean same = Objects.equals(fromCache.getDataList(), original.getDataList());
		RedisPipeAPI.hincrBy(STATS, RedisUtil.dateString + "_DATACACHE_QA", same ? "MATCH" : "MISMATCH", 1L);
		if(!same)
		{
			LOGGER.log(Level.WARNING, "Data cache result differs for view {0}, query {1}", new Object[]{queryIO.getViewID(), cacheQuery});
		}
	}
}
