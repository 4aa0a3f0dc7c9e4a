/*
 * A single background thread wakes every second and scans every registered pipe queue name space.
 * It submits a queue's job to a fixed-size pool when the queue holds commands and its job is not
 * marked running. startScheduler must be called once to begin dispatch. The pool size comes from
 * sfw.redis.pipe.thread.count (default 5) and is re-read before each submission, so a changed
 * property resizes the pool. If the loop throws, dispatch stops and the pool is shut down.
 */
package com.zoho.bi.serverframework.redis.pipeline;

import com.zoho.bi.serverframework.config.SFWProps;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RedisPipeCommandScheduler extends Thread {

    private static final Logger LOGGER = Logger.getLogger(RedisPipeCommandScheduler.class.getName());

    private static RedisPipeCommandScheduler scheduler = new RedisPipeCommandScheduler();

    private static int currentPipeThreadCount = SFWProps.getInt("sfw.redis.pipe.thread.count", 5);

    private static ThreadPoolExecutor pipeCommandExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(currentPipeThreadCount);

    /**
     * Thread.start throws IllegalThreadStateException on a second call, so later calls to
     * startScheduler only log a warning.
     */
    private static boolean schedulerStarted = false;

    private RedisPipeCommandScheduler() {
    }

    public static void startScheduler() {
        if (!schedulerStarted) {
            scheduler.start();
            schedulerStarted = true;

            LOGGER.log(Level.INFO, "RedisPipeCommandScheduler started");
        }
        else {
            LOGGER.log(Level.WARNING, "RedisPipeCommandScheduler already started. Avoid calling this method twice");
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(1000);

                for (RedisNameSpace nameSpace : RedisPipeUtil.getAllRedisPipeQueueNames()) {
                    RedisPipeQueue redisPipeQueue = RedisPipeUtil.getRedisPipeQueue(nameSpace);

                    // Skipping a queue whose job is running keeps the same job from being handed
                    // to two pool threads at once.
                    if (!redisPipeQueue.isEmpty() && !redisPipeQueue.getJobRunningStatus()) {
                        checkPipeThreadCount();
                        pipeCommandExecutor.submit(redisPipeQueue.job);
                    }
                }
            }
        }
        catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error while dispatching the jobs", e);
        }
        finally {
            // The loop has no exit, so this runs only after an exception, including an interrupt
            // during sleep. After shutdown the pool accepts no more jobs.
            pipeCommandExecutor.shutdown();
        }
    }

    private static void checkPipeThreadCount() {
        int newPipeThreadCount = SFWProps.getInt("sfw.redis.pipe.thread.count", 5);

        if (currentPipeThreadCount != newPipeThreadCount) {
            currentPipeThreadCount = newPipeThreadCount;
            // Only the core size changes. For example, lowering the property from 5 to 3 sets the
            // core size to 3 on the next dispatch.
            pipeCommandExecutor.setCorePoolSize(newPipeThreadCount);
        }
    }
}
