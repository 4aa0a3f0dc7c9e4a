/*
 * Routes each cache command for a resource to the name space that getRedisNameSpace picks for it.
 * Five commands go through RedisAPI with that name space; hdel and zrangeByScore borrow a Jedis
 * connection from the pool and hand it back in a finally block.
 */
package com.adventnet.zoho.db.redis;

import java.util.List;
import java.util.Set;

import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import redis.clients.jedis.Jedis;

/**
 * The Redis cache of a workspace (or user): commands on the name space that holds its caches.
 * A resource's name space is CACHE_&lt;n&gt; when the configuration shards the cache
 * (setting redis.cache.shards, n = id mod shards), else CACHE.
 */
public class RedisCacheAPI implements RedisConstants
{
	public static RedisNameSpace getRedisNameSpace(long resourceId)
	{
		// The setting is read on every call, so a change to the shard count sends the same id to a
		// different name space. A value that is not a number makes parseInt throw.
		int shards = Integer.parseInt(com.adventnet.zoho.db.common.ZDBGlobalSettings.get("redis.cache.shards", "0"));
		// floorMod keeps the shard index non-negative even for a negative id: id 10 with 4 shards
		// gives CACHE_2, and id -7 gives CACHE_1. A count of 0 or less means the single CACHE name
		// space.
		return shards > 0 ? RedisNameSpace.getNameSpace("CACHE_" + Math.floorMod(resourceId, shards)) : CACHE;
	}

	/**
	 * The Long id is unboxed for getRedisNameSpace, so a null id throws NullPointerException.
	 */
	public static Jedis getRedisConnection(Long resourceId) throws Exception
	{
		return RedisConnectionUtil.getConnection(getRedisNameSpace(resourceId));
	}

	public static void returnRedisConnection(Jedis jedis, Long resourceId)
	{
		if(jedis != null)
		{
			RedisConnectionUtil.returnConnection(jedis);
		}
	}

	public static String hget(Long resourceId, String key, String field)
	{
		return RedisAPI.hget(getRedisNameSpace(resourceId), key, field);
	}

	public static Long hset(Long resourceId, String key, String field, String value)
	{
		return RedisAPI.hset(getRedisNameSpace(resourceId), key, field, value);
	}

	public static List<String> hmget(Long resourceId, String key, String... fields)
	{
		return RedisAPI.hmget(getRedisNameSpace(resourceId), key, fields);
	}

	public static Long hdel(Long resourceId, String key, String field) throws Exception
	{
		Jedis jedis = getRedisConnection(resourceId);
		// The finally block returns the connection to the pool even when the command throws.
		try
		{
			return jedis.hdel(key, field);
		}
		finally
		{
			returnRedisConnection(jedis, resourceId);
		}
	}

	public static Long sadd(Long resourceId, String key, String member)
	{
		return RedisAPI.sadd(getRedisNameSpace(resourceId), key, member);
	}

	public static boolean sismember(Long resourceId, String key, String member)
	{
		return RedisAPI.sismember(getRedisNameSpace(resourceId), key, member);
	}

	public static Set<String> zrangeByScore(Long resourceId, String key, long min, long max, int offset, int count) throws Exception
	{
		Jedis jedis = getRedisConnection(resourceId);
		try
		{
			return jedis.zrangeByScore(key, min, max, offset, count);
		}
		finally
		{
			returnRedisConnection(jedis, resourceId);
		}
	}
}
