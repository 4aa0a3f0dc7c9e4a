package com.zoho.bi.serverframework.redis;

import com.zoho.bi.serverframework.config.SFWConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;

/**
 * The Jedis connection pools named in the configuration ("Redis.Pools": {name: {"Host": host,
 * "Port": port, "Password": password, "MaxTotal": n, "Timeout": ms}}).
 */
public class RedisPool
{
	private static final Logger LOGGER = Logger.getLogger(RedisPool.class.getName());
	private static final Map<String, JedisPool> POOLS = new ConcurrentHashMap<String, JedisPool>();

	public static void constructRedisPools()
	{
		JSONObject pools = SFWConfiguration.RedisConfig.getPools();
		for(String name : pools.keySet())
		{
			JSONObject conf = pools.getJSONObject(name);
			JedisPoolConfig poolConfig = new JedisPoolConfig();
			poolConfig.setMaxTotal(conf.optInt("MaxTotal", poolConfig.getMaxTotal()));
			String password = conf.optString("Password", null);
			JedisPool pool = new JedisPool(poolConfig, conf.optString("Host", Protocol.DEFAULT_HOST), conf.optInt("Port", Protocol.DEFAULT_PORT),
					conf.optInt("Timeout", Protocol.DEFAULT_TIMEOUT), (password == null || password.isEmpty()) ? null : password);
			JedisPool old = POOLS.put(name, pool);
			if(old != null)
			{
				old.destroy();
			}
			LOGGER.log(Level.INFO, "Redis pool {0} constructed", name);
		}
	}

	public static JedisPool getPool(String name)
	{
		return name == null ? null : POOLS.get(name);
	}
}
