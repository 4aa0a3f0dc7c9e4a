package com.adventnet.zoho.db.redis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Transaction;

/**
 * Redis helpers of the product. dateString (yyyyMMdd), hourString (yyyyMMddHH), curMinString and
 * curMinInt (minute of the day) are the keys' time parts, kept current by a timer.
 */
public class RedisUtil implements RedisConstants
{
	public static volatile String dateString;
	public static volatile String hourString;
	public static volatile String curMinString;
	public static volatile int curMinInt;

	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "RedisUtilClock");
		t.setDaemon(true);
		return t;
	});

	static
	{
		updateTimeStrings();
		TIMER.scheduleAtFixedRate(RedisUtil::updateTimeStrings, 1, 1, TimeUnit.SECONDS);
	}

	private static void updateTimeStrings()
	{
		Date now = new Date();
		dateString = new SimpleDateFormat("yyyyMMdd").format(now);
		hourString = new SimpleDateFormat("yyyyMMddHH").format(now);
		curMinInt = getMinuteofTheDayInt(now);
		curMinString = String.valueOf(curMinInt);
	}

	public static int getMinuteofTheDayInt(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/**
	 * Whether Redis is in use (setting sfw.can.use.redis) and the name space has a pool.
	 */
	public static boolean canUseRedis(RedisNameSpace ns)
	{
		return com.zoho.bi.serverframework.redis.RedisUtil.canUseRedis() && ns.getPoolName() != null;
	}

	public static Set<String> zrangeGetAndDelete(RedisNameSpace ns, String key, double min, double max, int limit, boolean delete)
	{
		return zrangeGetAndDelete(ns, key, min, max, limit, delete, false);
	}

	/**
	 * The members of the sorted set scored between min and max (at most limit, highest scores first
	 * when reverse), removed from the set in the same transaction when delete.
	 */
	public static Set<String> zrangeGetAndDelete(RedisNameSpace ns, String key, double min, double max, int limit, boolean delete, boolean reverse)
	{
		try
		{
			Jedis jedis = RedisConnectionUtil.getConnection(ns);
			try
			{
				jedis.watch(key);
				Set<String> members = reverse ? jedis.zrevrangeByScore(key, max, min, 0, limit) : jedis.zrangeByScore(key, min, max, 0, limit);
				if(!delete || members.isEmpty())
				{
					jedis.unwatch();
					return members;
				}
				Transaction t = jedis.multi();
				t.zrem(key, members.toArray(new String[members.size()]));
				return t.exec() == null ? new LinkedHashSet<String>() : members;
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

	/**
	 * Writes members of the column store's user metadata: each entry is {key, member, value} and
	 * sets one hash field; the answers come back in order.
	 */
	public static List<Object> updateMetaDataForColDBUser(String[][] keyMemberValues) throws Exception
	{
		Jedis jedis = RedisConnectionUtil.getConnection(COLUMNARDB);
		try
		{
			Transaction t = jedis.multi();
			for(String[] kmv : keyMemberValues)
			{
				t.hset(kmv[0], kmv[1], kmv[2]);
			}
			List<Object> res = t.exec();
			return res != null ? res : new ArrayList<Object>();
		}
		finally
		{
			RedisConnectionUtil.returnConnection(jedis);
		}
	}

	public static String[] setToStringArray(Set<String> set)
	{
		return set.toArray(new String[set.size()]);
	}

	public static Long[] setToLongArray(Set<?> set)
	{
		Long[] arr = new Long[set.size()];
		int i = 0;
		for(Object o : set)
		{
			arr[i++] = objectToLong(o);
		}
		return arr;
	}

	/**
	 * A number read from Redis; 0 for a missing value.
	 */
	public static long objectToLong(Object o)
	{
		if(o == null)
		{
			return 0L;
		}
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString().trim());
	}

	/**
	 * A user whose work the background jobs may take: not listed in pregen.blocked.users.
	 */
	public static boolean isValidUser(Long zuid)
	{
		return zuid != null && zuid > 0 && !ZDBGlobalSettings.isNewImplmn(zuid, "pregen.blocked.users");
	}

	/**
	 * The host of a cluster (setting cluster.ip.&lt;id&gt;), this server for an unknown cluster.
	 */
	public static String getClusterIp(Object clusterId)
	{
		return ZDBGlobalSettings.get("cluster.ip." + clusterId, com.adventnet.zoho.db.util.ZDBGeneralUtil.hostAddr);
	}
}
