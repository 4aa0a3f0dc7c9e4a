/*
 * Pairs a view id with its set of share entries and derives, from those entries, the set of
 * shared-to ids and the set of shared-to names.
 */
package com.zoho.reports.metadata.view;

import com.zoho.reports.metadata.share.ZRShareInfo;

import java.io.Serializable;
import java.util.Set;
import java.util.stream.Collectors;

public final class ZRViewShareInfo implements Serializable {

    private final long viewId;
    private final Set<ZRShareInfo> shareDetails;

    public ZRViewShareInfo(long viewId, Set<ZRShareInfo> shareDetails) {
        this.viewId = viewId;
        this.shareDetails = shareDetails;
    }

    public Set<ZRShareInfo> getShareDetails() {
        return shareDetails;
    }

    public long getViewId() {
        return viewId;
    }

    public Set<Long> getSharedZohoUsers() {
        // Entries whose shared-to id equals -10 are left out. The Set merges duplicates, so two
        // entries for the same id give one element.
        return shareDetails.stream().filter(zrShareInfo -> zrShareInfo.getSharedToId() != -10L).map(ZRShareInfo::getSharedToId).collect(Collectors.toSet());
    }

    public Set<String> getSharedUsers() {
        // No entry is filtered here, unlike getSharedZohoUsers, so entries skipped there still
        // contribute their name.
        return shareDetails.stream().map(ZRShareInfo::getSharedTo).collect(Collectors.toSet());
    }

}
