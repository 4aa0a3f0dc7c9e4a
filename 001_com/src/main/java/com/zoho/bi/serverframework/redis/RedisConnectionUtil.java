package com.zoho.bi.serverframework.redis;

import com.zoho.bi.serverframework.factory.SFWFactory;

import redis.clients.jedis.Jedis;

/**
 * Takes connections through the configured RedisConnectionHandler. While Redis is switched off
 * (sfw.can.use.redis) there is no connection.
 */
public class RedisConnectionUtil
{
	public static Jedis getConnection(RedisNameSpace nameSpace) throws Exception
	{
		if(!RedisUtil.canUseRedis() || nameSpace == null)
		{
			return null;
		}
		return SFWFactory.getRedisConnectionHandler().getConnection(nameSpace);
	}

	public static void returnConnection(Jedis jedis)
	{
		if(jedis == null)
		{
			return;
		}
		try
		{
			SFWFactory.getRedisConnectionHandler().returnConnection(jedis);
		}
		catch(Exception e)
		{
			jedis.close();
		}
	}
}
