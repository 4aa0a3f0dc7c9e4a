package com.adventnet.zoho.db.redis;

import com.zoho.bi.serverframework.redis.command.RedisAPI;

/**
 * Flags kept in the CRITICAL name space that all servers read.
 */
public class RedisCriticalAPI implements RedisConstants
{
	/**
	 * Sets the flag that tells the servers to clear their cached column store metadata.
	 */
	public static void setClearProperty(int value)
	{
		RedisAPI.set(CRITICAL, "COLDB_META_CACHE_CLEAR", String.valueOf(value));
	}
}
