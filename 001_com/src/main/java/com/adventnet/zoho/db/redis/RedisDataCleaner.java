package com.adventnet.zoho.db.redis;

import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;

import redis.clients.jedis.Jedis;

/**
 * Removes stale entries from Redis: the pregeneration jobs of a view and its failed jobs, and the
 * column store sync entries of deleted tables.
 */
public class RedisDataCleaner implements RedisConstants
{
	private static final Logger LOGGER = Logger.getLogger(RedisDataCleaner.class.getName());

	/**
	 * Removes from the owner's pregeneration param map every job of the view (job field OBJID).
	 */
	public static void deleteParamMapsOfObj(Long owner, Long objId) throws Exception
	{
		String key = "PREGENERATION_PARAMMAP_" + owner;
		Jedis jedis = RedisCacheAPI.getRedisConnection(owner);
		try
		{
			for(String job : jedis.hkeys(key))
			{
				JSONObject json = new JSONObject(job);
				if(json.has("OBJID") && objId.longValue() == json.getLong("OBJID"))
				{
					jedis.hdel(key, job);
				}
			}
		}
		finally
		{
			RedisCacheAPI.returnRedisConnection(jedis, owner);
		}
	}

	/**
	 * Drops a failed job from the owner's param map and records it, with its error, among the day's
	 * failed pregeneration entries.
	 */
	public static void deleteFailedEntry(Long zuId, Long parentId, Long owner, String job, Exception e, boolean isVw) throws Exception
	{
		RedisCacheAPI.hdel(owner, "PREGENERATION_PARAMMAP_" + owner, job);
		RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "PREGEN_FAILED_ENTRIES_" + (isVw ? "VW_" : "") + "EXCEPTION", job, System.currentTimeMillis());
		RedisPipeAPI.hincrBy(STATS, RedisUtil.dateString + "_PREGEN_FAILED_PARENTS", zuId + ":" + parentId, 1L);
		LOGGER.log(Level.INFO, "Failed pregeneration job {0} removed: {1}", new Object[]{job, e.getMessage()});
	}

	/**
	 * Removes the sync entries given as {key, member} from the sorted sets of the column store.
	 */
	public static void deleteRedisColDBSyncEntries(Set<String[]> keyMembers)
	{
		try
		{
			Jedis jedis = RedisConnectionUtil.getConnection(COLUMNARDB);
			try
			{
				for(String[] km : keyMembers)
				{
					jedis.zrem(km[0], km[1]);
				}
			}
			finally
			{
				RedisConnectionUtil.returnConnection(jedis);
			}
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
