/*
 * Keeps one RedisPipeQueue per RedisNameSpace in a static concurrent map, creating it on first
 * request, and replays one buffered command map onto a Jedis Pipeline. executeRedisCommandInPipe
 * reads KEY, MEMBER and VALUE, then dispatches on TYPE to zadd, zincrby, hincrBy or sadd.
 */
package com.zoho.bi.serverframework.redis.pipeline;

import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import redis.clients.jedis.Pipeline;

/**
 * The pipe queues by name space, and the sending of one buffered command on a pipeline. A command
 * is a map of TYPE, KEY, MEMBER and VALUE.
 */
class RedisPipeUtil implements RedisConstants
{
	private static final Map<RedisNameSpace, RedisPipeQueue> QUEUES = new ConcurrentHashMap<RedisNameSpace, RedisPipeQueue>();

	static Set<RedisNameSpace> getAllRedisPipeQueueNames()
	{
		return QUEUES.keySet();
	}

	static RedisPipeQueue getRedisPipeQueue(RedisNameSpace nameSpace)
	{
		// computeIfAbsent makes concurrent first calls for one name space share a single queue,
		// built with that name space as its constructor argument.
		return QUEUES.computeIfAbsent(nameSpace, RedisPipeQueue::new);
	}

	static void executeRedisCommandInPipe(Map<String, Object> command, Pipeline pipe)
	{
		if(command == null)
		{
			return;
		}
		String key = (String)command.get(KEY);
		String member = (String)command.get(MEMBER);
		Object value = command.get(VALUE);
		// A null TYPE throws NullPointerException from the string switch; an unknown one is
		// rejected in default.
		switch((String)command.get(TYPE))
		{
			case ZADD:
				// VALUE must be a Number here and in the two cases below, or the cast throws
				// ClassCastException.
				pipe.zadd(key, ((Number)value).doubleValue(), member);
				break;
			case ZINCRBY:
				pipe.zincrby(key, ((Number)value).doubleValue(), member);
				break;
			case HINCRBY:
				pipe.hincrBy(key, member, ((Number)value).longValue());
				break;
			case SADD:
				pipe.sadd(key, member);
				break;
			default:
				throw new IllegalArgumentException("Unknown pipe command " + command.get(TYPE));
		}
	}
}
