package com.zoho.bi.serverframework.redis.command;

import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.RedisUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.params.sortedset.ZAddParams;

/**
 * Redis commands on a name space, each run on a connection of its own through RedisCommand.
 * Without a connection a command returns null (0 or false where the result is a primitive).
 */
public class RedisAPI implements RedisConstants
{
	private static long toLong(Object val)
	{
		return val == null ? 0L : ((Number)val).longValue();
	}

	public static String get(RedisNameSpace ns, final String key)
	{
		return (String)RedisCommand.execute(ns, jedis -> jedis.get(key));
	}

	public static String set(RedisNameSpace ns, final String key, final String value)
	{
		return (String)RedisCommand.execute(ns, jedis -> jedis.set(key, value));
	}

	/** Sets the value with an expiry in seconds. */
	public static String setExpire(RedisNameSpace ns, final String key, final String value, final int seconds)
	{
		return (String)RedisCommand.execute(ns, jedis -> jedis.setex(key, seconds, value));
	}

	/** Sets the value only when the key is absent, with an expiry in seconds: 1 when set, else 0. */
	public static Long setnxex(RedisNameSpace ns, final String key, final long seconds, final String value)
	{
		return (Long)RedisCommand.execute(ns, jedis -> "OK".equals(jedis.set(key, value, "NX", "EX", seconds)) ? 1L : 0L);
	}

	public static Long expire(RedisNameSpace ns, final String key, final int seconds)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.expire(key, seconds));
	}

	public static boolean exists(RedisNameSpace ns, final String key)
	{
		return Boolean.TRUE.equals(RedisCommand.execute(ns, jedis -> jedis.exists(key)));
	}

	public static long del(RedisNameSpace ns, final String key)
	{
		return toLong(RedisCommand.execute(ns, jedis -> jedis.del(key)));
	}

	/**
	 * Deletes a key; a hash is emptied in slices of HDEL_LIMIT fields first so that no single
	 * command blocks the server for long.
	 */
	public static long safeDelete(RedisNameSpace ns, final String key)
	{
		return toLong(RedisCommand.execute(ns, jedis -> {
			if("hash".equals(jedis.type(key)))
			{
				String cursor = ScanParams.SCAN_POINTER_START;
				do
				{
					ScanResult<Map.Entry<String, String>> res = jedis.hscan(key, cursor, new ScanParams().count(HDEL_LIMIT));
					List<String> fields = new ArrayList<String>();
					for(Map.Entry<String, String> ent : res.getResult())
					{
						fields.add(ent.getKey());
					}
					if(!fields.isEmpty())
					{
						jedis.hdel(key, fields.toArray(new String[fields.size()]));
					}
					cursor = res.getStringCursor();
				}
				while(!ScanParams.SCAN_POINTER_START.equals(cursor));
			}
			return jedis.del(key);
		}));
	}

	public static Set<String> keys(RedisNameSpace ns, final String pattern)
	{
		return (Set<String>)RedisCommand.execute(ns, jedis -> jedis.keys(pattern));
	}

	public static String hget(RedisNameSpace ns, final String key, final String field)
	{
		return (String)RedisCommand.execute(ns, jedis -> jedis.hget(key, field));
	}

	public static long hset(RedisNameSpace ns, final String key, final String field, final String value)
	{
		return toLong(RedisCommand.execute(ns, jedis -> jedis.hset(key, field, value)));
	}

	public static Map<String, String> hgetAll(RedisNameSpace ns, final String key)
	{
		return (Map<String, String>)RedisCommand.execute(ns, jedis -> jedis.hgetAll(key));
	}

	/** The values of the fields, in their order; null where a field is absent. */
	public static List<String> hmget(RedisNameSpace ns, final String key, final String... fields)
	{
		return (List<String>)RedisCommand.execute(ns, jedis -> jedis.hmget(key, fields));
	}

	public static String hmset(RedisNameSpace ns, final String key, final Map<String, String> map)
	{
		return (String)RedisCommand.execute(ns, jedis -> jedis.hmset(key, map));
	}

	public static Long sadd(RedisNameSpace ns, final String key, final String... members)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.sadd(key, members));
	}

	public static Long sadd(RedisNameSpace ns, final String key, final Collection<String> members)
	{
		return members.isEmpty() ? Long.valueOf(0L) : sadd(ns, key, members.toArray(new String[members.size()]));
	}

	public static Long srem(RedisNameSpace ns, final String key, final Collection<String> members)
	{
		if(members.isEmpty())
		{
			return 0L;
		}
		final String[] arr = members.toArray(new String[members.size()]);
		return (Long)RedisCommand.execute(ns, jedis -> jedis.srem(key, arr));
	}

	public static boolean sismember(RedisNameSpace ns, final String key, final String member)
	{
		return Boolean.TRUE.equals(RedisCommand.execute(ns, jedis -> jedis.sismember(key, member)));
	}

	public static Set<String> smembers(RedisNameSpace ns, final String key)
	{
		return (Set<String>)RedisCommand.execute(ns, jedis -> jedis.smembers(key));
	}

	public static Long sunionstore(RedisNameSpace ns, final String dstKey, final String... keys)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.sunionstore(dstKey, keys));
	}

	public static Long zadd(RedisNameSpace ns, final String key, final String member, final double score)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.zadd(key, score, member));
	}

	public static Long zadd(RedisNameSpace ns, final String key, final Map<String, Double> scoreMembers)
	{
		if(scoreMembers.isEmpty())
		{
			return 0L;
		}
		return (Long)RedisCommand.execute(ns, jedis -> jedis.zadd(key, scoreMembers));
	}

	/** Adds the member only when it is not in the sorted set yet. */
	public static long zaddnx(RedisNameSpace ns, final String key, final String member, final double score)
	{
		return toLong(RedisCommand.execute(ns, jedis -> jedis.zadd(key, score, member, ZAddParams.zAddParams().nx())));
	}

	public static Long zrem(RedisNameSpace ns, final String key, final String member)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.zrem(key, member));
	}

	public static Double zscore(RedisNameSpace ns, final String key, final String member)
	{
		return (Double)RedisCommand.execute(ns, jedis -> jedis.zscore(key, member));
	}

	public static Long zrevrank(RedisNameSpace ns, final String key, final String member)
	{
		return (Long)RedisCommand.execute(ns, jedis -> jedis.zrevrank(key, member));
	}

	public static Set<String> zrevrange(RedisNameSpace ns, final String key, final long start, final long end)
	{
		return (Set<String>)RedisCommand.execute(ns, jedis -> jedis.zrevrange(key, start, end));
	}

	public static Set<String> zrevrangeByScore(RedisNameSpace ns, final String key, final double max, final double min, final int offset, final int count)
	{
		return (Set<String>)RedisCommand.execute(ns, jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
	}

	/** Members with scores between min and max, in ascending order, as member to score. */
	public static Map<String, Double> zrangeByScoreWithScores(RedisNameSpace ns, final String key, final double min, final double max)
	{
		return (Map<String, Double>)RedisCommand.execute(ns, jedis -> RedisUtil.getMapFromTupleSet(jedis.zrangeByScoreWithScores(key, min, max)));
	}

	/** The number of set bits between the bit offsets start and end, both included. */
	public static long bitcount(RedisNameSpace ns, final String key, final long start, final long end)
	{
		return toLong(RedisCommand.execute(ns, jedis -> {
			long from = Math.max(start, 0L);
			if(end < from)
			{
				return 0L;
			}
			byte[] bytes = jedis.getrange(key.getBytes(), from / 8, end / 8);
			long count = 0;
			for(long bit = from; bit <= end; bit++)
			{
				int idx = (int)(bit / 8 - from / 8);
				if(idx < bytes.length && (bytes[idx] & (0x80 >> (bit % 8))) != 0)
				{
					count++;
				}
			}
			return count;
		}));
	}

	/** The offset of the first set bit between the bit offsets start and end, or -1 when none is. */
	public static long bitPos(RedisNameSpace ns, final String key, final long start, final long end)
	{
		Object pos = RedisCommand.execute(ns, jedis -> {
			long from = Math.max(start, 0L);
			if(end < from)
			{
				return -1L;
			}
			byte[] bytes = jedis.getrange(key.getBytes(), from / 8, end / 8);
			for(long bit = from; bit <= end; bit++)
			{
				int idx = (int)(bit / 8 - from / 8);
				if(idx < bytes.length && (bytes[idx] & (0x80 >> (bit % 8))) != 0)
				{
					return bit;
				}
			}
			return -1L;
		});
		return pos == null ? -1L : ((Number)pos).longValue();
	}
}
