/*
 * Every counter goes through count, which adds to a field of a hash in STATS through the pipeline
 * only while canUseRedis(STATS) holds; otherwise the figure is dropped without an error. Most keys
 * begin with RedisUtil.dateString, so each day fills fresh hashes. Paired counters such as _STATS
 * and _TIME share field names, so dividing the time by the count gives an average per field.
 * Running threads sit in one hash per module and type, and storeThreadInfo and endThreadInfo must
 * be called with the same name, module and type to match up.
 */
package com.adventnet.zoho.db.redis;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

/**
 * Keeps the server's statistics in the STATS name space, counted per day (or hour): cache hits and
 * misses, slow queries, column store requests, pregeneration, exports, lookups, lazy loads and
 * the background threads that run.
 */
public class RedisStats implements RedisConstants
{
	private static final Logger LOGGER = Logger.getLogger(RedisStats.class.getName());
	/**
	 * 15 * 60 = 900 seconds.
	 */
	private static final int LAZYLOAD_EXPIRY_SECS = 15 * 60;

	private static void count(String key, String field, long value)
	{
		if(RedisUtil.canUseRedis(STATS))
		{
			RedisPipeAPI.hincrBy(STATS, key, field, value);
		}
	}

	/**
	 * A null request or a request without the owner attribute yields null, and storeCacheStats
	 * then skips its per-owner hash.
	 */
	private static Object owner(ZDBRequest req)
	{
		return req == null ? null : req.getAttribute("ZDB_OWNER_ZU_ID");
	}

	public static void storeDataCacheStats(ZDBRequest req, String status)
	{
		count(RedisUtil.dateString + "_DATACACHE_STATS", status, 1L);
	}

	/**
	 * The call is counted once in _DATACACHE_STATS, and its time is added under the same status in
	 * _DATACACHE_TIME.
	 */
	public static void storeDataCacheStats(ZDBRequest req, String status, long timeTaken)
	{
		storeDataCacheStats(req, status);
		count(RedisUtil.dateString + "_DATACACHE_TIME", status, timeTaken);
	}

	public static void storeCacheStats(ZDBRequest req, String status)
	{
		count(RedisUtil.dateString + "_CACHE_STATS", status, 1L);
		Object ownerZuid = owner(req);
		if(ownerZuid != null)
		{
			count(RedisUtil.dateString + "_CACHE_STATS_" + ownerZuid, status, 1L);
		}
	}

	/**
	 * Misses land in the same hashes as other statuses, with the field prefixed: a reason of
	 * EXPIRED becomes the field _MISS:EXPIRED.
	 */
	public static void storeCacheMissStats(ZDBRequest req, String reason)
	{
		storeCacheStats(req, "_MISS:" + reason);
	}

	public static void storeSlowQueryStats(int type, String dbMasterId, String ownerZuid)
	{
		count(RedisUtil.dateString + "_SLOWQUERY_STATS_" + type, ownerZuid + ":" + dbMasterId, 1L);
	}

	public static void storeSlowQueryStats(int type, String dbMasterId, String ownerZuid, String sql)
	{
		storeSlowQueryStats(type, dbMasterId, ownerZuid);
		if(RedisUtil.canUseRedis(STATS))
		{
			// The sorted set is scored by the current time in milliseconds; the member holds
			// owner, database and SQL, so repeating the same query only moves its score forward.
			RedisPipeAPI.zadd(STATS, RedisUtil.dateString + "_SLOWQUERIES_" + type, ownerZuid + ":" + dbMasterId + ":" + sql, System.currentTimeMillis());
		}
	}

	public static void storePregenProcessStats(long timeTaken, String priority, String status)
	{
		count(RedisUtil.dateString + "_PREGEN_PROCESS_STATS", priority + ":" + status, 1L);
		count(RedisUtil.dateString + "_PREGEN_PROCESS_TIME", priority + ":" + status, timeTaken);
	}

	public static void storeColDBRequestLogStats(long timeTaken, String zuid, String dbId, String type, int statusCode, String colDBIP)
	{
		storeColDBRequestLogStats(timeTaken, zuid, dbId, type, statusCode, colDBIP, false);
	}

	public static void storeColDBRequestLogStats(long timeTaken, String zuid, String dbId, String type, int statusCode, String colDBIP, boolean fallback)
	{
		// The fallback flag only appends :FALLBACK to the field, which keeps fallback calls apart
		// from direct calls with the same type, status and server.
		String field = type + ":" + statusCode + ":" + colDBIP + (fallback ? ":FALLBACK" : "");
		count(RedisUtil.dateString + "_COLDB_REQUEST_STATS", field, 1L);
		count(RedisUtil.dateString + "_COLDB_REQUEST_TIME", field, timeTaken);
		// The per-user hash counts calls by database and type only; no time is added there.
		count(RedisUtil.dateString + "_COLDB_REQUEST_STATS_" + zuid, dbId + ":" + type, 1L);
	}

	public static void storeCustomExportInfo(long timeTaken, boolean isSubGrid)
	{
		String field = isSubGrid ? "SUBGRID" : "LOCAL";
		count(RedisUtil.dateString + "_CUSTOMEXPORT_STATS", field, 1L);
		count(RedisUtil.dateString + "_CUSTOMEXPORT_TIME", field, timeTaken);
	}

	public static void storeLookupStats(Long colType, String zuid)
	{
		count(RedisUtil.dateString + "_LOOKUP_STATS", colType + ":" + zuid, 1L);
	}

	public static void storeStatusByTime(String timeString, String name, long value)
	{
		// The key is the given time string joined directly to the name, and the value is added to
		// the field VALUE rather than set.
		count(timeString + name, "VALUE", value);
	}

	/**
	 * Keeps the result of a lazily loaded chart part for its clients to fetch, for 15 minutes.
	 */
	public static void storeLazyLoadData(String key, String json)
	{
		if(RedisUtil.canUseRedis(GENERAL))
		{
			RedisAPI.setExpire(GENERAL, key, json, LAZYLOAD_EXPIRY_SECS);
		}
	}

	public static void storeThreadInfo(long startTime, String threadName, String zuid, String module, String type)
	{
		if(RedisUtil.canUseRedis(STATS))
		{
			// The field is host:thread, so a second call for the same thread on the same host
			// overwrites its zuid:startTime value.
			RedisAPI.hset(STATS, "RUNNING_THREADS_" + module + type, com.adventnet.zoho.db.util.ZDBGeneralUtil.hostAddr + ":" + threadName, zuid + ":" + startTime);
		}
	}

	public static void endThreadInfo(String threadName, String module, String type) throws Exception
	{
		if(RedisUtil.canUseRedis(STATS))
		{
			Jedis jedis = RedisConnectionUtil.getConnection(STATS);
			try
			{
				jedis.hdel("RUNNING_THREADS_" + module + type, com.adventnet.zoho.db.util.ZDBGeneralUtil.hostAddr + ":" + threadName);
			}
			finally
			{
				RedisConnectionUtil.returnConnection(jedis);
			}
		}
	}

	/**
	 * Starts the day's pregeneration prediction: once a day (the first caller wins), every prediction
	 * set of the day before that has no set for today yet is carried over with its scores halved.
	 */
	public static void predict(String today)
	{
		try
		{
			// setnxex returns 0 when the day's marker already exists, so only the first caller on
			// any server goes on; the marker expires after two days.
			if(!RedisUtil.canUseRedis(STATS) || RedisAPI.setnxex(STATS, "PREDICTION_DONE_" + today, 2 * 24 * 3600, "1") == 0)
			{
				return;
			}
			java.util.Calendar c = java.util.Calendar.getInstance();
			// today must be in yyyyMMdd form, or parse throws and the catch below wraps it in
			// IllegalStateException. Calendar carries the minus one day across month and year
			// ends.
			c.setTime(new java.text.SimpleDateFormat("yyyyMMdd").parse(today));
			c.add(java.util.Calendar.DATE, -1);
			String yesterday = new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
			Jedis jedis = RedisConnectionUtil.getConnection(STATS);
			try
			{
				String cursor = ScanParams.SCAN_POINTER_START;
				// The SCAN count is only a hint for each batch, and the pattern matches every key
				// that starts with yesterday's date and _PREDICTION.
				ScanParams params = new ScanParams().match(yesterday + "_PREDICTION*").count(SCAN_COUNT);
				int carried = 0;
				do
				{
					ScanResult<String> res = jedis.scan(cursor, params);
					for(String key : res.getResult())
					{
						// Only the date prefix is swapped, so the rest of the key stays the same
						// for today.
						String newKey = today + key.substring(yesterday.length());
						// Keys that are not sorted sets are skipped, and an existing set for today
						// is never overwritten. The exists check also keeps a key that SCAN
						// returns twice from being carried twice.
						if("zset".equals(jedis.type(key)) && !jedis.exists(newKey))
						{
							// A weight of 0.5 on the single source set halves every score, so a
							// member scored 8 yesterday starts today at 4.
							jedis.zunionstore(newKey, new redis.clients.jedis.ZParams().weightsByDouble(0.5), key);
							carried++;
						}
					}
					cursor = res.getStringCursor();
				}
				while(!ScanParams.SCAN_POINTER_START.equals(cursor));
				LOGGER.log(Level.INFO, "Prediction for {0}: {1} sets carried over", new Object[]{today, carried});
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

	private static final int SCAN_COUNT = 500;
}
