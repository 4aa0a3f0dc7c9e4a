/*
 * Pregeneration worker that parses each queued job as JSON and records it as a successful data
 * cache creation. It runs unless the success-entry setting is false, and its fetch limit setting
 * defaults to ten.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import org.json.JSONObject;

public class DataCacheSuccessEntryThread extends PregenerationThread {

    public DataCacheSuccessEntryThread(String clusterID, long startTime, int type) {
        super(clusterID, startTime, type);
    }

    @Override
    public boolean canProcess() {
        return Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.success.entry.enabled", "true"));
    }

    @Override
    public void doIntermediateWorks() {

    }

    @Override
    public void initInputParams() {
        fetchLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.pregen.datacache.success.entry.fetchlimit", "10"));
        relStartTime = (long) 60 * 60 * 1000l; // 1 hour
    }

    @Override
    public void pregenerate(String job) throws Exception {
        // A job that is not valid JSON throws here, before any entry is written.
        JSONObject jobJson = new JSONObject(job);
        DataCacheUtil.addEntryForDCCreationSuccess(jobJson);
    }
}
