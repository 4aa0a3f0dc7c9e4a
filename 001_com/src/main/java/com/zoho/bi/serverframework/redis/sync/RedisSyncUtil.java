package com.zoho.bi.serverframework.redis.sync;

import com.zoho.bi.serverframework.config.SFWProps;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.RedisUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.lang.management.ManagementFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RedisSyncUtil
{

	private static final Logger LOGGER = Logger.getLogger(RedisSyncUtil.class.getName());
	private static final String LEADER_KEY = "SFW_LEADER";
	/** This server among the servers sharing the Redis: its process and host. */
	private static final String SERVER_ID = ManagementFactory.getRuntimeMXBean().getName();

	/**
	 * Whether this server is the leader of the servers sharing the default name space: the first to
	 * take the leader key, which it keeps while it asks again within the expiry
	 * (sfw.leader.expiry.in.sec, 60).
	 */
	public static boolean isLeader() {
		return appLevelLock(RedisUtil.getDefaultRedisNameSpace(), LEADER_KEY, SERVER_ID, SFWProps.getInt("sfw.leader.expiry.in.sec", 60));
	}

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
