package com.adventnet.zoho.db.redis;

import com.zoho.bi.serverframework.redis.RedisNameSpace;

/**
 * The Redis name spaces of the product; the Redis configuration ("Redis.NameSpaces") gives each its
 * pool and database number.
 */
public interface RedisConstants
{
	RedisNameSpace GENERAL = RedisNameSpace.getNameSpace("GENERAL");
	RedisNameSpace STATS = RedisNameSpace.getNameSpace("STATS");
	RedisNameSpace CRITICAL = RedisNameSpace.getNameSpace("CRITICAL");
	RedisNameSpace COLUMNARDB = RedisNameSpace.getNameSpace("COLUMNARDB");
	RedisNameSpace GEODATADUMP = RedisNameSpace.getNameSpace("GEODATADUMP");
	RedisNameSpace CACHE = RedisNameSpace.getNameSpace("CACHE");
}
