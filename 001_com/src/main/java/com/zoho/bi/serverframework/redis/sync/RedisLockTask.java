package com.zoho.bi.serverframework.redis.sync;

/**
 * Code that RedisSyncUtil runs while it holds a lock.
 */
public interface RedisLockTask
{
	public boolean executeCode(Object callBackData) throws Exception;
}
