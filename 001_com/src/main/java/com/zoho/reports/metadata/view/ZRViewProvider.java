/*
 * Static lookups of view metadata from the cache, keyed by view id. The private constructor
 * throws, so the class cannot be instantiated.
 */
package com.zoho.reports.metadata.view;

import com.zoho.reports.cache.ZRCacheProvider;

public final class ZRViewProvider {

    private ZRViewProvider() {
        throw new AssertionError();
    }

    public static ZRView getMetadata(long viewId) throws Exception {
        return ZRCacheProvider.getCache(viewId, ZRView.class);
    }

    public static long getdbIdFromViewId(long viewId) throws Exception {
        // Loads the whole cached ZRView and returns only its database id; any cache failure
        // propagates as Exception.
        return ZRCacheProvider.getCache(viewId, ZRView.class).getDbId();
    }
}
