package com.zoho.bi.serverframework.redis;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Hands out and takes back Redis connections. The configuration names the class to use
 * ("Redis.RedisConnectionHandler"); this one takes connections from the name space's pool and
 * selects its database number. An application may extend it.
 */
public class RedisConnectionHandler
{
	/** A connection for the name space, or null when its pool is not configured. */
	public Jedis getConnection(RedisNameSpace nameSpace) throws Exception
	{
		JedisPool pool = RedisPool.getPool(nameSpace.getPoolName());
		if(pool == null)
		{
			return null;
		}
		Jedis jedis = pool.getResource();
		if(jedis.getDB() != nameSpace.getDBNumber())
		{
			jedis.select(nameSpace.getDBNumber());
		}
		return jedis;
	}

	public void returnConnection(Jedis jedis)
	{
		jedis.close();
	}
}
