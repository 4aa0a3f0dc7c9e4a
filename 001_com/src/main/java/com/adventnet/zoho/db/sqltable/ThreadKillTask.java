package com.adventnet.zoho.db.sqltable;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a task in a thread of its own for at most a given time; the caller decides what to do with
 * a task that has not finished by then (interrupt it).
 */
public class ThreadKillTask
{
	private static final Logger LOGGER = Logger.getLogger(ThreadKillTask.class.getName());

	/** Starts the task and waits for it up to maxTime milliseconds; returns its thread. */
	public Thread execute(Runnable task, long maxTime) throws InterruptedException
	{
		Thread thread = new Thread(task, "ThreadKillTask");
		thread.start();
		thread.join(maxTime);
		return thread;
	}

	/** Records the failure of a task. */
	public void excHandling(Exception ex)
	{
		LOGGER.log(Level.SEVERE, "Task failed", ex);
	}
}
