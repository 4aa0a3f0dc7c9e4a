package com.adventnet.zoho.db.redis;

import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;

/**
 * Histograms of timings per metric (chart parse, drill down, pregeneration, old cache age ...):
 * each value is counted in its power-of-two bucket, per hour, in the STATS name space.
 */
public class RedisHistogram implements RedisConstants
{
	public static void add(int metric, long value)
	{
		add(metric, null, value);
	}

	/**
	 * The same, counted apart for each kind of the metric (e.g. the pregeneration type).
	 */
	public static void add(int metric, String kind, long value)
	{
		if(RedisUtil.canUseRedis(STATS))
		{
			long bucket = value <= 0 ? 0 : Long.highestOneBit(value);
			RedisPipeAPI.hincrBy(STATS, RedisUtil.hourString + "_HISTOGRAM_" + metric + (kind == null ? "" : "_" + kind), String.valueOf(bucket), 1L);
		}
	}
}
