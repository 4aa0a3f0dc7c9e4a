/*
 * Pregeneration worker that treats each queued job as a user id, a colon and a view id, and
 * creates card snapshot images for that view's cached data; canProcess always allows it, and its
 * fetch limit comes from a global setting that defaults to five.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.ui.ZRSCardSnapshotUtil;

import java.util.logging.Logger;

public class CardSnapshotCacheGenThread extends PregenerationThread implements Runnable {

    public static final Logger LOGGER = Logger.getLogger(CardSnapshotCacheGenThread.class.getName());

    public CardSnapshotCacheGenThread(String clusterID, long startTime, int type) {
        super(clusterID, startTime, type);
    }

    @Override
    public boolean canProcess() {
        return true;
    }

    @Override
    public void initInputParams() {
        fetchLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.pregen.card.snapshot.fetchlimit", "5"));
        relStartTime = (long) 60 * 60 * 1000l; // 1 hour
    }

    @Override
    public void doIntermediateWorks() {

    }

    @Override
    public void pregenerate(String job) throws Exception {
        // A job with no colon makes split[1] throw, and any text after a second colon is ignored.
        String[] split  = job.split(":");
        String userZUID = split[0];
        String viewID = split[1];
        ZRSCardSnapshotUtil.createImageForCachedViews(userZUID, viewID);
    }

}
