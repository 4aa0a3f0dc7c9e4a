package com.zoho.bi.serverframework.redis;

/**
 * Failures of the Redis layer.
 */
public class RedisExceptions extends RuntimeException
{
	public static final RedisExceptions CANNOT_OPEN_CONNECTION = new RedisExceptions("Cannot open a Redis connection");

	public RedisExceptions(String message)
	{
		super(message);
	}
}
