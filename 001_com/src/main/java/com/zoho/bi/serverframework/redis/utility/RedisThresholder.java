/*
 * Decides whether one API call by a user may proceed. It uses per-minute Redis hashes keyed by
 * date, user and minute of the day, with the time taken from the Redis server clock. Three counts
 * are checked in order: calls in the current sub-minute window, calls of the given API type, and
 * calls in the minute. The type and minute counts include a share of the previous minute, scaled
 * by how much of the current minute is left. An allowed call increments all three counters; a
 * blocked call extends the keys' expiry and records them in a per-user set. Any exception allows
 * the call.
 */
package com.zoho.bi.serverframework.redis.utility;

import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import redis.clients.jedis.Jedis;

public class RedisThresholder implements RedisConstants
{
	public static final  Logger LOGGER = Logger.getLogger(RedisThresholder.class.getName());
	public static boolean canAllowAPI(RedisNameSpace nameSpace, String userID, String apiType, long minuteLimit, long secLimit, long typeLimit,long secondsWindow,String dateString)
	{
		Jedis jedis = null;
		try
		{
			boolean canAllow = true;

			jedis= RedisConnectionUtil.getConnection(nameSpace);
			// The first element of jedis.time() is server seconds. Multiplying by 1000 gives
			// milliseconds, and the modulo keeps milliseconds since midnight UTC; for example,
			// 00:01:30 gives 90000.
			long curTimeStamp = Long.parseLong(jedis.time().get(0)) * 1000 % (24*60*60*1000);
			// Example: 90000 is 30000 ms into minute 1, so curPercentage is 50 and prevPercentage
			// is 50.
			long curPercentage = curTimeStamp % 60000 * 100 / 60000;
			long prevPercentage = 100 - curPercentage;

			long curMin = curTimeStamp / 60000;
			// With secondsWindow 10, 90000 gives 30000/10000 = 3. A secondsWindow of 0 throws
			// ArithmeticException, which the catch turns into an allowed call.
			long curSecInWindow = curTimeStamp % 60000 / (secondsWindow * 1000);
			// At minute 0 this is -1, a key this code never writes, so no previous share is added.
			long prevMin = curMin - 1;
			String redisKey = dateString+"_APIFREQUENCY_"+userID+"::";
			String curMinKey = redisKey +curMin;
			String prevMinKey = redisKey +prevMin;
			Map<String,String> thresholdMap =jedis.hgetAll(curMinKey);

			long minuteValue = 0 ;
			long secValue = 0;
			long typeValue = 0;
			long prevMinuteValue = 0;
			long prevTypeValue = 0;
			if(thresholdMap!=null && thresholdMap.size()>0)
			{
				minuteValue = getValueFromMap(thresholdMap, "_MINUTE_LEVEL_");
				secValue = getValueFromMap(thresholdMap, "_SECOND_LEVEL_::"+curSecInWindow);
				typeValue = getValueFromMap(thresholdMap, "_TYPE_LEVEL_::"+apiType);
            }
			Map<String,String> apiPrevMap = jedis.hgetAll(prevMinKey);
			if(apiPrevMap!=null && apiPrevMap.size()>0)
			{
				Long prevMinLastUpdatedTime = apiPrevMap.get("_LAST_UPDATED_TIME")!=null?Long.parseLong(apiPrevMap.get("_LAST_UPDATED_TIME")) : 0;
				// The previous minute counts only if it was last written under 60000 ms ago,
				// comparing milliseconds of the day.
				boolean canCheckPreviousMin = curTimeStamp - prevMinLastUpdatedTime < 60000;
				// getPreviousValue caps the old count at the limit before scaling. Example: 150
				// calls with limit 100 at prevPercentage 50 adds 50.
				prevMinuteValue = canCheckPreviousMin?getPreviousValue(apiPrevMap.get("_MINUTE_LEVEL_"),prevPercentage,minuteLimit):0;
				prevTypeValue = canCheckPreviousMin?getPreviousValue(apiPrevMap.get("_TYPE_LEVEL_::"+apiType),prevPercentage,typeLimit):0;
			}

			// secLimit is per second, so it is scaled to the window: 5 per second over a 10-second
			// window gives 50.
			secLimit *= secondsWindow;

			minuteValue+= prevMinuteValue;
			typeValue += prevTypeValue;

			// The checks use >, so a count equal to the limit still lets this call through, and it
			// becomes limit+1.
			if (secValue > secLimit)
			{
				LOGGER.log(Level.INFO,"Frequency Seconds Limit exceeded for user:{0} . Value:{1} . MaxValue {2}. Cur Second Window : {3}",
						new Object[]{userID,secValue,secLimit,curSecInWindow});
				canAllow = false;
			}
			else if (typeValue > typeLimit)
			{
				LOGGER.log(Level.INFO,"Frequency API Type Limit exceeded for user:{0} . Value:{1} . MaxValue {2} . Type:{3}",
						new Object[]{userID,typeValue,typeLimit,apiType});
				canAllow = false;
			}
			else if (minuteValue > minuteLimit)
			{
				LOGGER.log(Level.INFO,"Frequency Minute Limit exceeded for user:{0} . Value:{1}  . MaxValue {2}. CurMinute:{3}",
						new Object[]{userID,minuteValue,minuteLimit, curMin});
				canAllow = false;
			}
			if (!canAllow)
			{
				// Blocked keys are kept 1296000 s instead of the usual 900 s, so entries in the
				// exceeded set still name existing hashes.
				jedis.expire(curMinKey,1296000);
				String keys[] = new String[]{curMinKey};
				// The previous minute is recorded only when it added to the minute total.
				if(prevMinuteValue > 0)
				{
					keys = new String[]{curMinKey,prevMinKey};
					jedis.expire(prevMinKey,1296000);
				}
				jedis.sadd(dateString+"_APIFREQUENCY_"+"_EXCEEDED_MINUTES"+userID, keys);
				LOGGER.log(Level.INFO, "API Threshold blocked for user:{0} APIType:{1}", new Object[]{userID,apiType} );
			}
			else {
				minuteValue = jedis.hincrBy(curMinKey, "_MINUTE_LEVEL_", 1);
				// Expiry is set only when the minute counter is first created, so later calls do
				// not push it back.
				if (minuteValue == 1) {
					jedis.expire(curMinKey, 900);
				}
				jedis.hincrBy(curMinKey, "_SECOND_LEVEL_::" + curSecInWindow, 1);
				jedis.hincrBy(curMinKey, "_TYPE_LEVEL_::" + apiType, 1);
				// The next minute's call reads this value to decide whether this minute is recent
				// enough to count.
				jedis.hset(curMinKey, "_LAST_UPDATED_TIME", "" + curTimeStamp);
				LOGGER.log(Level.INFO, "API Allowed for user:{0} APIType:{1}", new Object[]{userID, apiType});
			}
			return canAllow;
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Exception in RedisThresholder ",e);
		}
		finally
		{
			RedisConnectionUtil.returnConnection(jedis);
		}
		return true;
	}

	private static long getPreviousValue(String prevString, long prevPercentage, long limit) {
		if(prevString == null)
		{
			return 0;
		}
		long prevValue = Long.parseLong(prevString);
		return prevValue > limit ? getPercentageValue(limit,prevPercentage) : getPercentageValue(prevValue,prevPercentage);
	}

	private static long getPercentageValue(long value, long percentage) {
		return (value * percentage)/100;
	}

	private static long getValueFromMap(Map<String,String> map, String key) {
		String value = map.get(key);
		return value != null ? Long.parseLong(value) : 0;
	}
	
}
