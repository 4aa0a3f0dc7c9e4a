package com.zoho.bi.serverframework.redis.pipeline;

import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.RedisUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Redis writes that need no answer: they are buffered per name space and sent in pipelines by
 * the RedisPipeCommandScheduler. Nothing is buffered while Redis is switched off.
 */
public class RedisPipeAPI implements RedisConstants
{
	private static void add(RedisNameSpace ns, String type, String key, String member, Object value)
	{
		if(ns == null || !RedisUtil.canUseRedis())
		{
			return;
		}
		Map<String, Object> command = new HashMap<String, Object>();
		command.put(TYPE, type);
		command.put(KEY, key);
		command.put(MEMBER, member);
		command.put(VALUE, value);
		RedisPipeUtil.getRedisPipeQueue(ns).add(command);
	}

	public static void zadd(RedisNameSpace ns, String key, String member, double score)
	{
		add(ns, ZADD, key, member, score);
	}

	public static void zincrBy(RedisNameSpace ns, String key, double increment, String member)
	{
		add(ns, ZINCRBY, key, member, increment);
	}

	public static void hincrBy(RedisNameSpace ns, String key, String field, long value)
	{
		add(ns, HINCRBY, key, field, value);
	}

	public static void sadd(RedisNameSpace ns, String key, String member)
	{
		add(ns, SADD, key, member, null);
	}
}
