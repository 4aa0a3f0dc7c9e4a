package com.zoho.bi.serverframework.redis.sync;

import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RedisSyncUtil
{

	private static final Logger LOGGER = Logger.getLogger(RedisSyncUtil.class.getName());

	public static Boolean appLevelLock(RedisNameSpace cluster, String key, String value, int expiryTime) {

		boolean isLockAcquired = acquireLock(cluster, key, value, expiryTime);

		if (isLockAcquired) {
			// Leader Elected
			LOGGER.log(Level.INFO, "Leader Elected for key : {0} , value : {1}", new Object[] { key, value });
			return true;
		}

		String leader = RedisAPI.get(cluster, key);

		if (value.equals(leader)) {
			// Already Leader Elected
			RedisAPI.expire(cluster, key, expiryTime);
			return true;
		}

		return false;
	}
	
	public static boolean threadLevelLock(RedisNameSpace cluster, RedisLockTask task, Object callBackData, String key, int exp_time) throws Exception	{
		boolean isLockAcquired = acquireLock(cluster, key, "LOCK", exp_time);
		if(isLockAcquired)	{
			boolean status = task.executeCode(callBackData);
			releaseLock(cluster, key);
			return status;
		}
		return false;
	}

	public static boolean threadLevelLock(RedisNameSpace cluster, RedisLockTask task, Object callBackData, String key) throws Exception	{
		return threadLevelLock(cluster, task, callBackData, key, 120);
	}

	public static void releaseLock(RedisNameSpace cluster, String key) {
		RedisAPI.del(cluster, key);
	}

	public static boolean acquireLock(RedisNameSpace cluster, String key, String value, int expiryTime) {
		Long lockValue = RedisAPI.setnxex(cluster, key, expiryTime, value);
		if(lockValue == null) {
			lockValue =(long) -1;
		}
		return lockValue==1;
	}

}
