/*
 * Base for time-boxed workers that drain a per-type, per-cluster Redis sorted set of jobs. run
 * records thread stats, calls initInputParams and then process. process keeps fetching batches
 * whose scores fall inside the window set by relStartTime and relEndTime. It sleeps when a fetch
 * is empty. Otherwise it hands each job to pregenerate with a request ID, thread-local and IAM
 * user set around it. This repeats until 15 minutes after startTime. Subclasses supply the gate
 * (canProcess), the window and limit, the per-pass refresh and the per-job work, all through these
 * package-private fields.
 */
package com.zoho.reports.pregen;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.logs.logclient.LogClientThreadLocal;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class PregenerationThread implements Runnable, RedisConstants, CacheConstants {
    private static final Logger LOGGER = Logger.getLogger(PregenerationThread.class.getName());
    String clusterID;
    long startTime;
    static final String PREGEN_THREAD_DUMMY_ZUID = "-786";
    /**
     * Upper bound on how many jobs one fetch removes from the queue.
     */
    int fetchLimit = 5;
    long relStartTime;
    /**
     * With relEndTime at 0, the upper score bound of a fetch is the current time.
     */
    long relEndTime =   0L;
    String key;
    int type;

    ZDBRequest req = PregenUtil.getPregenDummyReq();

    public PregenerationThread(String clusterID,long startTime, int type) {
        this.clusterID = clusterID;
        this.startTime = startTime;
        this.type = type;
    }

    public abstract void initInputParams();
    public void run() {

        try
        {
            String threadName = Thread.currentThread().getName();
            // endThreadInfo is reached only when process returns normally. An exception from
            // initInputParams or process is logged, and the thread then ends.
            RedisStats.storeThreadInfo(startTime, threadName, PREGEN_THREAD_DUMMY_ZUID, "PREGEN", PREGEN_TYPES[type]);
            initInputParams();
            process();
            RedisStats.endThreadInfo(threadName, "PREGEN", PREGEN_TYPES[type]);
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE, "Redis Pregen Error for " + Thread.currentThread().getName()+" Trace : " ,e);
        }
    }

    public Set<String> getInputToProcess()
    {
        long curTime = System.currentTimeMillis();
        // The score range is curTime - relStartTime to curTime - relEndTime. For example, with
        // relStartTime 7200000 and relEndTime 900000, the range covers entries scored 2 hours to
        // 15 minutes ago. Fetched entries are removed from the set as they are read.
        return RedisUtil.zrangeGetAndDelete(GENERAL,"PREGENERATION_QUEUE"+PREGEN_TYPES[type]+clusterID,curTime - relStartTime,curTime - relEndTime,fetchLimit,true,true);
    }

    public void process() throws Exception
    {
        String actualThreadName = Thread.currentThread().getName();
        if(!canProcess())
        {
            LOGGER.log(Level.INFO, "Not allowed to process for thread {0}",actualThreadName);
            return;
        }
        LOGGER.log(Level.INFO, "Started {0}",actualThreadName);
        // Pause in milliseconds after an empty fetch before the next try (default 2000).
        long sleepTime = Long.parseLong(ZDBGlobalSettings.get("pregen.main.thread.sleep.time", "2000"));
        do{
            doIntermediateWorks();
            Set<String> jobs = getInputToProcess();

            if((jobs == null) || (jobs.size() <= 0)) 
            {
                ZDBGeneralUtil.sleepFor(sleepTime);
            }
            else
            {
                // Called again just before the batch so that settings used by pregenerate are
                // fresh for these jobs.
                doIntermediateWorks();
                for(String job : jobs)
                {
                    // The current thread-local and IAM user are captured before setup, so the
                    // finally block can restore them after each job.
                    Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
                    User threadUser = IAMUtil.getCurrentUser();
                    try
                    {
                        LogClientThreadLocal.setRequestID(PregenUtil.getPregenReqID());
                        LOGGER.log(Level.INFO, "Started processing {0}. For job {1}",new Object[]{actualThreadName,job});
                        // Each job renames the thread to the base name plus the job, so names do
                        // not pile up across jobs.
                        Thread.currentThread().setName(actualThreadName.concat(job));
                        long processStartTime = System.currentTimeMillis();
                        PregenUtil.setTLAndIAMIfPossible(job, req);

                        pregenerate(job);

                        long timeTaken = System.currentTimeMillis() - processStartTime;
                        RedisHistogram.add(14, PREGEN_TYPES[type], timeTaken);
                        LOGGER.log(Level.INFO, "Time taken for processing {0}. For job {1} is {2}",new Object[]{actualThreadName,job, timeTaken });
                        // The deadline is checked after each successful job. The break leaves the
                        // rest of this batch unprocessed, and the loop condition then also ends
                        // the thread.
                        if(this.isTimeExceeds())
                        {
                            LOGGER.log(Level.SEVERE, "Time exceeded for thread {0} So exiting",Thread.currentThread().getName());
                            break;
                        }
                    }
                    catch(Exception e)
                    {
                        // A failing job is logged and counted by type, and the loop moves on to
                        // the next job.
                        LOGGER.log(Level.SEVERE, "Exception occured during Pregen", e);
                        PregenUtil.logPregenExceptions(type, e);
                    }
                    finally
                    {
                        PregenUtil.unSetThreadLocalAndIAM(threadLocal, threadUser, req);
                    }

                }
            }
        }while(!(isTimeExceeds()));
        LOGGER.log(Level.INFO, "Ended {0}",actualThreadName);
    }

    public abstract boolean canProcess();

    public abstract void pregenerate(String job) throws Exception;

    private boolean isTimeExceeds()
    {
        // The deadline is a fixed 900000 ms after startTime, however long the jobs took. A job
        // already running when it passes still completes.
        return (System.currentTimeMillis() > startTime + 15*60*1000);
    }

    public abstract void doIntermediateWorks();
}
