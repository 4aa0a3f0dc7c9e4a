package com.zoho.bi.serverframework.redis.pipeline;

import com.zoho.bi.serverframework.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The commands buffered for one name space, waiting for a RedisPipeThread to send them in a
 * pipeline. At most PIPE_QUEUE_LIMIT commands wait; more are dropped.
 */
class RedisPipeQueue implements RedisConstants
{
	private static final Logger LOGGER = Logger.getLogger(RedisPipeQueue.class.getName());

	private final RedisNameSpace nameSpace;
	private final ConcurrentLinkedQueue<Map<String, Object>> queue = new ConcurrentLinkedQueue<Map<String, Object>>();
	private final AtomicInteger size = new AtomicInteger();
	private volatile boolean jobRunning = false;
	final Runnable job;

	RedisPipeQueue(RedisNameSpace nameSpace)
	{
		this.nameSpace = nameSpace;
		this.job = new RedisPipeThread(this);
	}

	void add(Map<String, Object> command)
	{
		if(size.incrementAndGet() > PIPE_QUEUE_LIMIT)
		{
			size.decrementAndGet();
			LOGGER.log(Level.WARNING, "Redis pipe queue of {0} is full, command dropped", nameSpace);
			return;
		}
		queue.add(command);
	}

	Map<String, Object> poll()
	{
		Map<String, Object> command = queue.poll();
		if(command != null)
		{
			size.decrementAndGet();
		}
		return command;
	}

	boolean isEmpty()
	{
		return queue.isEmpty();
	}

	RedisNameSpace getNameSpace()
	{
		return nameSpace;
	}

	boolean getJobRunningStatus()
	{
		return jobRunning;
	}

	void setJobRunningStatus(boolean running)
	{
		this.jobRunning = running;
	}
}
