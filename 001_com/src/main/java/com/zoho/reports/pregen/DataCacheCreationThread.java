/*
 * Pregeneration worker that builds a data cache from each queued JSON job. It runs unless a global
 * enable flag is false, and its fetch limit setting defaults to two.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.logging.Logger;

import org.json.JSONObject;

public class DataCacheCreationThread extends PregenerationThread {

    private static final Logger LOGGER = Logger.getLogger(DataCacheCreationThread.class.getName());

    /**
     * Placeholder request used until the first job arrives; each job replaces it with a request
     * for that job's owner.
     */
    ZDBRequest req = PregenUtil.getPregenDataCacheDummyReq(-4L);

    public DataCacheCreationThread(String clusterID, long startTime, int type) {
        super(clusterID, startTime, type);
    }

    @Override
    public boolean canProcess() {
        return Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.creation.enabled", "true"));
    }
    @Override
    public void doIntermediateWorks() {

    }

    @Override
    public void initInputParams() {
        fetchLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.pregen.datacache.creation.fetchlimit", "2"));
        relStartTime = (long) 60 * 60 * 1000l; // 1 hour
    }

    @Override
    public void pregenerate(String job) throws Exception {
        JSONObject jobJson = new JSONObject(job);
        // getLong throws when OWNER_ZUID is absent, so such a job fails before any cache is built.
        Long ownerZuId = jobJson.getLong("OWNER_ZUID");
        // request on behalf of the job's owner
        req = PregenUtil.getPregenDataCacheDummyReq(ownerZuId);

        DataCacheUtil.createDC(jobJson, req);
    }

}
