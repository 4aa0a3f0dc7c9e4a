/*
 * Computes SRL data for whole databases taken from the type-9 pregeneration queue. Each job is a
 * plain database id, parsed and passed to lockAndComputeSRL under an internal scheduler request.
 * The static helpers feed that queue and filter it. addDbIdToSRLGenQueue scores entries with a
 * priority-based delay, so the base fetch, whose window ends at now, picks them up only once the
 * delay passes. canProcessSRLForDB applies an owner restriction and a blacklist.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.srl.ZDBSRLUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SRLDataGenerationThread extends PregenerationThread{


    public static final String SRLDATAUPDATION_SCHEDULE_USER_NAME = "SrlDataUpdationScheduler";
    public static final long SRLDATAUPDATION_SCHEDULE_USER_ZUID = -7l;
    public static final String SRLDATAUPDATION_SCHEDULE_USER_EMAILID = "reports@mail.example";
    /**
     * Any priority other than LOW or MEDIUM, including null, queues the database at the current
     * time.
     */
    public static final Integer LOW_PRIORITY = 0;
    public static final Integer MEDIUM_PRIORITY = 1;
    public static final Integer HIGH_PRIORITY = 2;
    /**
     * Delays in milliseconds: 1800000 for low priority and 900000 for medium.
     */
    public static final Long LOW_PRIO_TIME_CALC = 30 * 60 * 1000L;
    public static final Long MEDIUM_PRIO_TIME_CALC = 15 * 60 * 1000L;

    public SRLDataGenerationThread(String clusterID,long startTime, int type) {
        super(clusterID,startTime, type);
    }
    public static final Logger LOGGER = Logger.getLogger(SRLDataGenerationThread.class.getName());


    @Override
    public boolean canProcess() {
        return isSRLDataGenerationThreadEnabled();
    }


    public static boolean isSRLDataGenerationThreadEnabled(){ // To disable/enable this service
        return Boolean.parseBoolean(ZDBGlobalSettings.get("srl.data.generation.thread.enable", "true")) ; // default :: true
    }

    /**
     * Exceptions here are logged at INFO and never reach the caller.
     */
    public static void addDbIdToSRLGenQueue(Long dbId, Long clusterId, Integer priority){

        try{
            if(dbId != null && isSRLDBQueueAdditionEnabled())
            {
                if(clusterId == null)
                {
                    // A null clusterId falls back to the thread-local DB master id, which also
                    // chooses the queue key.
                    clusterId = APIFactoryProvider.getThreadLocalAPI().getDBMasterId();
                }
                Long time = System.currentTimeMillis();
                // A null score means the database is not queued yet. For example, a new
                // low-priority id is scored now + 1800000 and becomes fetchable 30 minutes later.
                if(RedisAPI.zscore(GENERAL, "PREGENERATION_QUEUE" + PREGEN_TYPES[9] + clusterId, dbId.toString()) == null) { //not existing in queue.
                    if(SRLDataGenerationThread.LOW_PRIORITY.equals(priority)) {
                        time = System.currentTimeMillis() + SRLDataGenerationThread.LOW_PRIO_TIME_CALC;
                    }
                    if(SRLDataGenerationThread.MEDIUM_PRIORITY.equals(priority)) {
                        time = System.currentTimeMillis() + SRLDataGenerationThread.MEDIUM_PRIO_TIME_CALC;
                    }
                    PregenUtil.addToPregenQueue(9, clusterId, dbId.toString(), time);
                } else if(SRLDataGenerationThread.MEDIUM_PRIORITY.equals(priority)) {
                    time = System.currentTimeMillis() + SRLDataGenerationThread.MEDIUM_PRIO_TIME_CALC;
                    PregenUtil.addToPregenQueue(9, clusterId, dbId.toString(), time);
                }
                // This line is logged even when an already-queued id was left untouched.
                LOGGER.log(Level.INFO,"Added dbid to srl queue dbid::{0}", new Object[] {dbId});
            }
        }
        catch(Exception e){
            LOGGER.log(Level.INFO,"Exception while adding dbid to queue for srl::"+dbId, e  );
        }
    }


    public static boolean isSRLDBQueueAdditionEnabled(){ // To disable/enable srl dbid addition to queue
        return Boolean.parseBoolean(ZDBGlobalSettings.get("srl.data.queue.addition.enable", "true")) ; // default :: true
    }

    public static boolean canProcessSRLForDB(Long dbId, ZDBRequest request) {
        boolean isSRLEnabledForUser = true;
        // The owner check runs only when this setting is true. If the lookup throws,
        // isSRLEnabledForUser stays true.
        if (Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.srl.process.zoho.users.alone","false"))) {
            try{
                String email = ZDBSecurityAPI.getDBOwnerEmailId(dbId,request);
                isSRLEnabledForUser = ZDBSecurityProvider.isZohoCorpUser(email);
            }
            catch(Exception e){
                LOGGER.log(Level.SEVERE,"Exception while checking if internal user in srl processing for dbid::"+dbId, e);
            }
        }
        return isSRLEnabledForUser &&
                (ZDBGlobalSettings.get("zdb.srl.scheduled.dbids.blacklist","").indexOf("#"+dbId+"#") == -1);
    }

    public void doIntermediateWorks() {

    }

    @Override
    public void initInputParams() {
        // relEndTime keeps its default of 0, so entries scored up to the current time, and back 24
        // hours, are fetched, two at a time by default.
        fetchLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.pregen.datamod.srl.fetchlimit", "2"));
        relStartTime = 86400000L; //24Hours
    }

    @Override
    public void pregenerate(String job) throws Exception {
        // A job that is not a number throws here. The base loop logs it and continues.
        Long dbId = Long.parseLong(job);
        processDBForSRL(dbId);
    }

    public void processDBForSRL(Long dbId) throws Exception {
        // A fresh internal request under the scheduler identity is built for each database, rather
        // than using the inherited req.
        ZDBRequest req = new ZDBRequestInternalThreadImpl(SRLDATAUPDATION_SCHEDULE_USER_NAME, SRLDATAUPDATION_SCHEDULE_USER_EMAILID, null, SRLDataGenerationThread.SRLDATAUPDATION_SCHEDULE_USER_ZUID);
        Long ZDBSRLDBIDRETRIEVALBUFFERTIME = Long.parseLong(ZDBGlobalSettings.get("zdb.srl.retrieval.buffer.time", "0"));
        ZDBSRLUtil.lockAndComputeSRL(dbId, ZDBSRLDBIDRETRIEVALBUFFERTIME, req, true);
    }


}
