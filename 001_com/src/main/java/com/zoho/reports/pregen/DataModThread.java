/*
 * Pulls data-modification jobs from the shared pregeneration queue and sends each one either to a
 * sync queue or to cache generation plus an SRL entry. The base class drives the loop:
 * initInputParams sets the queue time window once, doIntermediateWorks refreshes the interval and
 * window end before each fetch and batch, and pregenerate routes each job by reading OWNER_ZUID,
 * DBID and ALREADY_SYNCED from its JSON.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.columnardb.ColDBAdminUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class DataModThread extends PregenerationThread{

    private static final Logger LOGGER = Logger.getLogger(DataModThread.class.getName());

    /**
     * This field hides the inherited req, so pregenerate passes this DATAMOD dummy request, while
     * the base loop's thread-local setup still uses the inherited one.
     */
    ZDBRequest req = ZDBRequest.getDummyRequest("REDIS_PREGENERATION", "cachingDummyMail@mail.example", "DATAMOD", -4L);

    int interval;
    Long processStartTime;

    public DataModThread(String key,long startTime,int type)
    {
        super(key,startTime,type);
    }

    @Override
    public boolean canProcess() {
        return true;
    }

    @Override
    public void initInputParams() {
        fetchLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.pregen.data.mod.fetchlimit", "5"));
        // With the default of 15 minutes, relEndTime is 900000 ms, so only jobs scored between 2
        // hours ago and 15 minutes ago are fetched.
        relStartTime = 7200000L; //2Hours
        relEndTime = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.process.min.time","15")) * 60000L;
    }

    @Override
    public void doIntermediateWorks() {
        // The interval read here is passed to cacheGenerationEntryForDataMod for every job in the
        // next batch.
        interval = PregenUtil.getPropertyValue(4, 2);
        processStartTime = System.currentTimeMillis() + PregenUtil.getPropertyValue(4, 0) * 60000L;
        // relEndTime is read again on each pass, so a settings change narrows or widens the window
        // without a restart.
        relEndTime = Integer.parseInt(ZDBGlobalSettings.get("pregen.datamod.process.min.time","15")) * 60000L;

    }

    @Override
    public void pregenerate(String job) throws Exception {
        JSONObject jobJson = new JSONObject(job);
        long ownerZuId      = jobJson.getLong("OWNER_ZUID");
        long dbId           = jobJson.getLong("DBID");
        boolean isAlreadySynced = jobJson.optBoolean("ALREADY_SYNCED");
        // All four checks must pass to go to the sync queue. A job flagged ALREADY_SYNCED, or one
        // with that key missing, since optBoolean then gives false, falls through to cache
        // generation.
        if(ColDBAdminUtil.isVectorwiseUser(dbId, req) && PregenUtil.canDoPregenSync(ownerZuId) && !isAlreadySynced && PregenUtil.isPregenSyncEnabled())
        {
            PregenUtil.addToSyncQueue(job, clusterID);
            LOGGER.log(Level.INFO, "Added to sync Queue");
        }
        else
        {
            PregenUtil.cacheGenerationEntryForDataMod(req,jobJson,System.currentTimeMillis(), interval);
            PregenUtil.pregenerateEntryForSRL(req,jobJson);
            LOGGER.log(Level.INFO, "Added to cache gen Queue and SRL");
        }
    }
}
