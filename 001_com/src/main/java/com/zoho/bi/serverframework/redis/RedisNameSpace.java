package com.zoho.bi.serverframework.redis;

import com.zoho.bi.serverframework.SFWConstants;
import com.zoho.bi.serverframework.config.SFWConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * A named Redis space: the pool it takes connections from and the database number it selects.
 * One instance stands per name; the configuration ("Redis.NameSpaces": {name: {"Pool": pool,
 * "DBNumber": n}}) fills in its pool and number when it is loaded.
 */
public class RedisNameSpace implements SFWConstants
{
	private static final Map<String, RedisNameSpace> NAMESPACES = new ConcurrentHashMap<String, RedisNameSpace>();

	private final String name;
	private volatile String poolName;
	private volatile int dbNumber;

	private RedisNameSpace(String name)
	{
		this.name = name;
	}

	/** The name space of the given name; its pool stays unset until the configuration names it. */
	public static RedisNameSpace getNameSpace(String name)
	{
		return NAMESPACES.computeIfAbsent(name, RedisNameSpace::new);
	}

	public static void constructRedisNameSpaces()
	{
		JSONObject nameSpaces = SFWConfiguration.RedisConfig.getNameSpaces();
		for(String name : nameSpaces.keySet())
		{
			JSONObject conf = nameSpaces.getJSONObject(name);
			RedisNameSpace ns = getNameSpace(name);
			ns.poolName = conf.getString(POOL_KEY);
			ns.dbNumber = conf.optInt(DB_NUMBER, 0);
		}
	}

	public String getName()
	{
		return name;
	}

	public String getPoolName()
	{
		return poolName;
	}

	public int getDBNumber()
	{
		return dbNumber;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
